/*
 * Gives each GenericService operation a body that passes its arguments unchanged to the DAO a
 * subclass supplies through getGenericDao, and returns the DAO's result as is. The class-level
 * @Transactional means that, when Spring proxies a subclass bean, each public call made through
 * the proxy runs in a transaction. No state is held here, and the DAO is fetched again on every
 * call, so a subclass fully controls which DAO serves each request.
 */
package com.norvilix.platform.service;

import com.norvilix.platform.dao.GenericDao;
import com.norvilix.platform.model.Model;
import com.norvilix.platform.model.Pageable;
import com.norvilix.platform.model.Sort;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Calls from one of these methods to another inside the same bean do not pass through the Spring
 * proxy, so they get no transaction handling of their own.
 */
@Transactional
public abstract class AbstractGenericService<M extends Model<ID>, ID> implements
		GenericService<M, ID> {
	/**
	 * Every method below calls this first. It must return a non-null DAO for the same model and ID
	 * types, or each call fails with a NullPointerException.
	 */
	protected abstract GenericDao<M, ID> getGenericDao();

	public M create(M model) {
		return getGenericDao().create(model);
	}

	public M get(ID id) {
		return getGenericDao().get(id);
	}

	public int update(M model) {
		return getGenericDao().update(model);
	}

	public int delete(ID id) {
		return getGenericDao().delete(id);
	}

	public int delete(M model) {
		return getGenericDao().delete(model);
	}

	public int getTotalCount() {
		return getGenericDao().getTotalCount();
	}

	@Override
	public int searchCount(M model) {
		return getGenericDao().searchCount(model);
	}

	public List<M> searchAll() {
		return getGenericDao().searchAll();
	}

	public List<M> search(int page, int rowPerPage) {
		return getGenericDao().search(page, rowPerPage);
	}
	
	public List<M> search(M model) {
		return getGenericDao().search(model);
	}

	public List<M> search(M model, int page, int rowPerPage) {
		return getGenericDao().search(model, page, rowPerPage);
	}

	@Override
	public List<M> search(M model, int page, int rowPerPage,
			String sortCriterion, String sortDirection) {
		// No checking of sortCriterion or sortDirection happens here; they reach the DAO exactly
		// as given.
		return getGenericDao().search(model, page, rowPerPage, sortCriterion,
				sortDirection);
	}

	@Override
	public List<M> search(Sort... sorts) {
		return getGenericDao().search(sorts);
	}

	@Override
	public List<M> search(M model, Sort... sorts) {
		return getGenericDao().search(model, sorts);
	}

	@Override
	public List<M> search(Pageable pageable) {
		return getGenericDao().search(pageable);
	}

	@Override
	public List<M> search(M model, Pageable pageable) {
		return getGenericDao().search(model, pageable);
	}

	public M findById(ID id) {
		return getGenericDao().findById(id);
	}

	public long count() {
		return getGenericDao().count();
	}

	public long count(M model) {
		return getGenericDao().count(model);
	}

	public M findOne() {
		return getGenericDao().findOne();
	}

	public M findOne(M model) {
		return getGenericDao().findOne(model);
	}

	public M findOne(M model, Sort sort) {
		return getGenericDao().findOne(model, sort);
	}

	public M findOne(Sort sort) {
		return getGenericDao().findOne(sort);
	}

	public List<M> find() {
		return getGenericDao().find();
	}

	public List<M> find(Sort sort) {
		return getGenericDao().find(sort);
	}

	public List<M> find(Pageable pageable) {
		return getGenericDao().find(pageable);
	}

	public List<M> find(M model) {
		return getGenericDao().find(model);
	}

	public List<M> find(M model, Pageable pageable) {
		return getGenericDao().find(model, pageable);
	}

	public List<M> find(M model, Sort sort) {
		return getGenericDao().find(model, sort);
	}

	public int save(M model) {
		return getGenericDao().save(model);
	}
}
