package com.norvilix.platform.dao;

import com.norvilix.platform.common.Paging;
import com.norvilix.platform.model.Model;

import java.io.Serializable;
import java.util.List;

public interface GenericDao<E extends Model> {
	
	E create(E model);
	
	int deleteById(Serializable id);
	
	List<E> getAll();
	
	E getById(Serializable id);
	
	int getTotalCount();
	
	List<E> getList(int page, int rowsPerPage);
	
	List<E> getList(Paging p);
	
	Long getNewId();
	
	String getSeqNextval();
	
	int searchCount(E prototype);
	
	List<E> search(E prototype);
	
	List<E> search(E prototype, int page, int rowsPerPage);
	
	List<E> search(E prototype, Paging p);
	
	int update(E model);
	
}
