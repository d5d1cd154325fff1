package com.norvilix.platform.dao;

import com.norvilix.platform.model.Model;
import com.norvilix.platform.model.Pageable;
import com.norvilix.platform.model.Sort;

import java.util.List;

/**
 * interface of generic data access object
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
}
