package com.norvilix.platform.dao;

import com.norvilix.platform.common.Paging;
import com.norvilix.platform.model.Model;
import com.norvilix.platform.model.Pageable;
import com.norvilix.platform.model.Sort;
import com.norvilix.platform.util.StringUtil;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * interface of generic data access object
 * (the members after the core ones delegate to the core)
 * @param <M> model type
 * @param <ID> model id type
 */
public interface GenericDao<M extends Model<ID>, ID> {

    /**
     * create a model and get created data
     * 
     * @param model
     * @return created data
     */
    M create(M model);

    /**
     * get a model
     * 
     * @param id
     */
    M get(ID id);

    /**
     * update a model
     * 
     * @return 0:update fail 1:update success
     */
    int update(M model);

    /**
     * delete a model
     * 
     * @param id
     * @return count of deleted rows(0: delete fail 1:delete success)
     */
    int delete(ID id);

    /**
     * delete a model
     * 
     * @param model
     * @return count of deleted rows(0: delete fail 1:delete success)
     */
    int delete(M model);

    /**
     * total count
     * 
     * @return total data count
     */
    int getTotalCount();

    /**
     * condition count
     * 
     * @param model
     * @return count of data matching condition
     */
    int searchCount(M model);

    /**
     * search whole data
     * 
     * @return whole search data
     */
    List<M> searchAll();

    /**
     * search data with paging
     * 
     * @param nPage
     * @param nNumberOfRows
     * @return search data with paging
     */
    List<M> search(int nPage, int nNumberOfRows);

    /**
     * search a model
     * 
     * @param model
     * @return whole search data
     */
    List<M> search(M model);

    /**
     * search model with paging
     * 
     * @param model
     * @param nPage
     * @param nNumberOfRows
     * @return data of paging
     */
    List<M> search(M model, int nPage, int nNumberOfRows);

    /**
     * search a model with paging and sorting
     * 
     * @param model
     * @param nPage
     * @param nNumberOfRows
     * @param sortCriterion
     * @param sortDirection
     * @return whole data
     */
    List<M> search(M model, int nPage, int nNumberOfRows, String sortCriterion, String sortDirection);

    /**
     * search whole data with sort
     * 
     * @param sort
     * @return whole data
     */
    List<M> search(Sort... sort);

    /**
     * search data with condition and sort
     * 
     * @param model
     * @param sort
     * @return data of paging
     */
    List<M> search(M model, Sort... sort);

    /**
     * search whole data with paging
     * 
     * @param pageable
     * @return data for paging
     */
    List<M> search(Pageable pageable);

    /**
     * search data with paging and sort
     * 
     * @param model
     * @param pageable
     * @return data for paging
     */
    List<M> search(M model, Pageable pageable);

    /** delete a model */
    @SuppressWarnings("unchecked")
    default int deleteById(Serializable id) {
        // The cast is unchecked, so an id of the wrong type is not caught here; it fails only
        // where the implementation uses it.
        return delete((ID) id);
    }

    /** @return whole data */
    default List<M> getAll() {
        return searchAll();
    }

    /** get a model */
    @SuppressWarnings("unchecked")
    default M getById(Serializable id) {
        return get((ID) id);
    }

    /** @return data of paging */
    default List<M> getList(int page, int rowsPerPage) {
        return search(page, rowsPerPage);
    }

    /** @return data of paging */
    default List<M> getList(Paging p) {
        // Casting null to M selects search(M, Paging), so no condition applies and only the paging
        // and sort of p narrow the result.
        return search((M) null, p);
    }

    /** @return data matching condition for paging (sorted when the paging has a sort criterion) */
    default List<M> search(M prototype, Paging p) {
        // An empty sort criterion goes to the unsorted three-argument search. Otherwise the
        // criterion and direction go to the five-argument search.
        if (StringUtil.isEmpty(p.getSortCriterion())) {
            return search(prototype, p.getPage(), p.getRowPerPage());
        }
        return search(prototype, p.getPage(), p.getRowPerPage(), p.getSortCriterion(), p.getSortDirection());
    }

    /** @return new id (null when the implementation has none) */
    default Long getNewId() {
        // Implementations that generate ids override this, so callers must allow for null.
        return null;
    }

    /** @return "sequence.nextval" (null when the implementation has none) */
    default String getSeqNextval() {
        return null;
    }

    /** @return class of model (null when the implementation has none) */
    default Class<M> getPersistentClass() {
        return null;
    }

    /** @return hibernate session factory (null when the implementation has none) */
    default SessionFactory getSessionFactory() {
        return null;
    }

    /** @return current DB session (null when the implementation has none) */
    default Session getCurrentSession() {
        return null;
    }

    /** @return total data count */
    default long count() {
        // The int count is widened to long, so the result never exceeds Integer.MAX_VALUE.
        return getTotalCount();
    }

    /** @return count of data matching condition */
    default long count(M exampleInstance) {
        return searchCount(exampleInstance);
    }

    /** get a model */
    default M findById(ID id) {
        return get(id);
    }

    /** @return whole data */
    default List<M> find() {
        return searchAll();
    }

    /** @return whole data with sort */
    default List<M> find(Sort sort) {
        // The single Sort is passed on as a one-element array to the varargs search(Sort...).
        return search(sort);
    }

    /** @return data for paging */
    default List<M> find(Pageable pageable) {
        return search(pageable);
    }

    /** @return data matching condition */
    default List<M> find(M exampleInstance) {
        return search(exampleInstance);
    }

    /** @return data matching condition for paging */
    default List<M> find(M exampleInstance, Pageable pageable) {
        return search(exampleInstance, pageable);
    }

    /** @return data matching condition with sort */
    default List<M> find(M exampleInstance, Sort sort) {
        return search(exampleInstance, sort);
    }

    /** @return first model (null when there is none) */
    default M findOne() {
        // The cast selects findOne(M) over findOne(Sort), since a bare null would match both.
        return findOne((M) null);
    }

    /** @return first model with sort (null when there is none) */
    default M findOne(Sort sort) {
        return findOne(null, sort);
    }

    /** @return first model matching condition (null when there is none) */
    default M findOne(M exampleInstance) {
        // Page 1 with one row per page fetches at most one match, so the list holds zero or one
        // element.
        List<M> list = search(exampleInstance, new Pageable(1, 1));
        return list.isEmpty() ? null : list.get(0);
    }

    /** @return first model matching condition with sort (null when there is none) */
    default M findOne(M exampleInstance, Sort sort) {
        List<M> list = search(exampleInstance, new Pageable(1, 1, sort));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * create a model without id, update a model with id
     * 
     * @return 0:save fail 1:save success
     */
    default int save(M instance) {
        // A null id is the only sign of a new model. The return value of create is ignored, and 1
        // is reported whenever create returns without throwing.
        if (instance.getId() == null) {
            create(instance);
            return 1;
        }
        return update(instance);
    }
}
