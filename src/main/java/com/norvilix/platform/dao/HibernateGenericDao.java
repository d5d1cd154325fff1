package com.norvilix.platform.dao;

import com.norvilix.platform.model.Direction;
import com.norvilix.platform.model.Model;
import com.norvilix.platform.model.Pageable;
import com.norvilix.platform.model.Sort;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.Arrays;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * abstract class of hibernate data access object
 * 
 * @param <M> model type
 * @param <ID> model id type
 */
public abstract class HibernateGenericDao<M extends Model<ID>, ID> extends HibernateDaoSupport implements GenericDao<M, ID> {

    /** class of model */
    private final Class<M> persistentClass;

    /**
     * generic constructor
     */
    @SuppressWarnings("unchecked")
    public HibernateGenericDao() {
        // This reads the first type argument of the direct superclass. A concrete DAO must
        // therefore extend this class directly with concrete type arguments. A raw or
        // still-generic superclass makes the cast throw ClassCastException at construction.
        persistentClass = (Class<M>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * @return class of model
     */
    public Class<M> getPersistentClass() {
        return persistentClass;
    }

    /**
     * @return current DB session
     */
    public Session getCurrentSession() {
        // Hibernate throws when no session is bound to the current context, so callers must run
        // inside one.
        return getSessionFactory().getCurrentSession();
    }

    /**
     * @return Criteria of hibernate
     */
    protected abstract Criteria getCriteria(M model);

    /**
     * create a model and get created data
     * 
     * @param model
     * @return created data
     */
    public M create(M model) {
        getCurrentSession().save(model);
        return model;
    }

    /**
     * get a model
     * 
     * @param id
     */
    public M get(ID id) {
        // Hibernate returns null when no row has this id. The id must implement Serializable or
        // the cast throws.
        return (M) getCurrentSession().get(persistentClass, (Serializable) id);
    }

    /**
     * update a model
     * 
     * @return 0:update fail 1:update success
     */
    public int update(M model) {
        // This always reports 1; a failure surfaces as an exception from Hibernate, never as 0.
        getCurrentSession().update(model);
        return 1;
    }

    /**
     * delete a model
     * 
     * @param id
     * @return count of deleted rows(0: delete fail 1:delete success)
     */
    public int delete(ID id) {
        // Loading first turns a missing id into a return of 0 rather than a failed delete.
        M model = get(id);
        if (model != null) {
            return delete(model);
        }
        return 0;
    }

    /**
     * delete a model
     * 
     * @param model
     * @return count of deleted rows(0: delete fail 1:delete success)
     */
    public int delete(M model) {
        getCurrentSession().delete(model);
        return 1;
    }

    /**
     * total count
     * 
     * @return total data count
     */
    public int getTotalCount() {
        // getCriteria must accept a null model and treat it as no condition.
        return searchCount(null);
    }

    /**
     * condition count
     * 
     * @param model
     * @return count of data matching condition
     */
    public int searchCount(M model) {
        Criteria criteria = getCriteria(model);
        criteria.setProjection(Projections.rowCount());
        // The rowCount projection yields a Long, and intValue truncates counts above
        // Integer.MAX_VALUE.
        return ((Long) criteria.uniqueResult()).intValue();
    }

    /**
     * search whole data
     * 
     * @return whole data
     */
    public List<M> searchAll() {
        M model = null;
        return search(model);
    }

    /**
     * search data with paging
     * 
     * @param nPage
     * @param nNumberOfRows
     * @return search data with paging
     */
    public List<M> search(int nPage, int nNumberOfRows) {
        return search((M) null, nPage, nNumberOfRows);
    }

    /**
     * search a model
     * 
     * @param model
     * @return whole search data
     */
    public List<M> search(M model) {
        Criteria criteria = getCriteria(model);
        return criteria.list();
    }

    /**
     * search model with paging
     * 
     * @param page
     * @param numberOfRows
     * @return data of paging
     */
    public List<M> search(M model, int page, int numberOfRows) {
        Criteria criteria = getCriteria(model);
        // Pages are 1-based: page 3 with 10 rows starts at row 20. A page of 0 or less sets no
        // offset, so the first rows are returned.
        if (page > 0) {
            int startRow = (page - 1) * numberOfRows;
            criteria.setFirstResult(startRow);
        }
        criteria.setMaxResults(numberOfRows);
        return criteria.list();
    }

    /**
     * search a model with paging and sorting
     * 
     * @param page
     * @param numberOfRows
     * @param sortCriterion
     * @param sortDirection
     * @return whole data
     */
    public List<M> search(M model, int page, int numberOfRows, String sortCriterion,
            String sortDirection) {
        Criteria criteria = getCriteria(model);
        if (page > 0) {
            int startRow = (page - 1) * numberOfRows;
            criteria.setFirstResult(startRow);
        }
        // Any direction other than "asc", case-insensitive and including null, sorts descending.
        criteria.addOrder(("asc".equalsIgnoreCase(sortDirection)) ? Order
                .asc(sortCriterion) : Order.desc(sortCriterion));
        criteria.setMaxResults(numberOfRows);
        return criteria.list();
    }

    /**
     * search whole data with sort
     * 
     * @param sort
     * @return whole data
     */
    public List<M> search(Sort... sort) {
        // The null is taken as the model, so no condition applies.
        return search(null, sort);
    }

    /**
     * search data with condition and sort
     * 
     * @param model
     * @param sort
     * @return data of paging
     */
    public List<M> search(M model, Sort... sort) {
        Criteria criteria = getCriteria(model);
        addOrderToCriterion(criteria, sort);
        return criteria.list();
    }

    /**
     * search whole data with paging
     * 
     * @param pageable
     * @return data for paging
     */
    public List<M> search(Pageable pageable) {
        return search((M) null, pageable);
    }

    /**
     * search data with paging and sort
     * 
     * @param model
     * @param pageable
     * @return data for paging
     */
    public List<M> search(M model, Pageable pageable) {
        Criteria criteria = getCriteria(model);
        // A null pageable returns all matches with no offset, limit or order.
        if (pageable != null) {
            criteria.setFirstResult(pageable.getOffset());
            criteria.setMaxResults(pageable.getRowPerPage());
            addOrderToCriterion(criteria, pageable.getSorts());
        }
        return criteria.list();
    }

    /**
     * add sort orders to criteria
     * 
     * @param criteria
     * @param sorts
     */
    private void addOrderToCriterion(Criteria criteria, Sort... sorts) {
        addOrderToCriterion(criteria, Arrays.asList(sorts));
    }

    /**
     * add sort orders to criteria
     * 
     * @param criteria
     * @param sorts
     */
    private void addOrderToCriterion(Criteria criteria, List<Sort> sorts) {
        // Without sorts no order is added, and the row order is whatever the database returns.
        if (sorts == null || sorts.size() == 0) return;
        for (Sort sort : sorts) {
            // Orders are added in list order, so the first sort is the primary one. Every
            // direction other than ASC sorts descending.
            if (sort.getDirection().equals(Direction.ASC)) {
                criteria.addOrder(Order.asc(sort.getProperty()));
            } else {
                criteria.addOrder(Order.desc(sort.getProperty()));
            }
        }
    }
}
