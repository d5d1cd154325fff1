package com.norvilix.platform.persistent;

import com.norvilix.platform.collection.BaseData;
import com.norvilix.platform.collection.BaseList;
import com.norvilix.platform.log.TraceLog;

import org.apache.ibatis.session.RowBounds;
import org.mybatis.spring.support.SqlSessionDaoSupport;

/**
 * <B>Common Query를 사용하기 위한 DAO Class </B>
 * <PRE>
 * <B>1. 설명</B> Mybatis를 이용하는 일반적인 Query 수행
 * <B>2. 특징</B>
 * </PRE>
 */
public class CommonDao extends SqlSessionDaoSupport
{
	
    /**
     * <PRE>
     * 1. 개      요 : 일반 조회 쿼리를 실행한다.
     * 2. 처리내용 : 조회 쿼리를 실행하고 결과를 BaseList에 담은 후 리턴한다.
     * </PRE>
     * 
     * @param queryId
     * @param queryData
     * @return
     */
    public BaseList commonQuery(String queryId, BaseData queryData)
    {
        BaseList result = new BaseList();
        // The MyBatis result list is copied into a new BaseList, so an empty result gives an empty
        // BaseList.
        result.addAll(getSqlSession().selectList(queryId, queryData));
        return result;
    }
    
    /**
     * <PRE>
     * 1. 개      요 : 일반 조회 쿼리를 실행한다.
     * 2. 처리내용 : 조회 쿼리를 실행하고 결과를 BaseList에 담은 후 리턴한다.
     * </PRE>
     * 
     * @param queryId
     * @param queryData
     * @param page 조회할 페이지
     * @param row 페이지당 조회할 row수
     * @return
     */
    public BaseList commonQuery(String queryId, BaseData queryData, int page, int row)
    {
        BaseList result = new BaseList();
        // Pages start at 1. For example, page 3 with 20 rows skips 40 rows. RowBounds skips rows
        // in MyBatis rather than in the SQL, so the skipped rows are still read.
        int start = (page - 1) * row;
        result.addAll(getSqlSession().selectList(queryId, queryData, new RowBounds(start, row)));
        return result;
    }
    
    /**
     * <PRE>
     * 1. 개      요 : 일반 조회 쿼리를 실행한다.
     * 2. 처리내용 : 조회 쿼리를 실행하고 결과를 BaseList에 담은 후 리턴한다.
     * </PRE>
     * 
     * @param queryId
     * @param queryData
     * @param page 조회할 페이지
     * @param row 페이지당 조회할 row수
     * @param sortCriterion 정렬기준
     * @param direction 정렬순서
     * @return
     */
    public BaseList commonQuery(String queryId, BaseData queryData, int page, int row, String sortCriterion, String direction)
    {
        BaseList result = new BaseList();
        int start = (page - 1) * row;
        // These keys are written into the caller's queryData, so the same object carries them into
        // any later query.
        queryData.setString("SORT_CRITERION", sortCriterion);
        queryData.setString("SORT_DIRECTION", direction);
        result.addAll(getSqlSession().selectList(queryId, queryData, new RowBounds(start, row)));
        return result;
    }

    /**
     * <PRE>
     * 1. 개      요 : 일반 조회 쿼리를 실행한다.
     * 2. 처리내용 : 조회 쿼리를 실행하고 결과를 BaseList에 담은 후 리턴한다.
     * 				 표준 QUERY LIMIT START, SIZE 파라미터를 넣어준다.
     * </PRE>
     * 
     * @param queryId
     * @param queryData
     * @param page 조회할 페이지
     * @param row 페이지당 조회할 row수
     * @return
     */
    public BaseList commonQueryByLimit(String queryId, BaseData queryData, int page, int row)
    {
        BaseList result = new BaseList();
        int start = (page - 1) * row;
        // Unlike RowBounds, these values take effect only if the mapped SQL refers to LIMIT_START
        // and LIMIT_COUNT.
        queryData.setInt("LIMIT_START", start);
        queryData.setInt("LIMIT_COUNT", row);

        // 로그를 찍어 확인한다.
        TraceLog.debug("[conditions:%s]", queryData.toString());

        result.addAll(getSqlSession().selectList(queryId, queryData));
        return result;
    }

    /**
     * <PRE>
     * 1. 개      요 : 일반 조회 쿼리를 실행한다.
     * 2. 처리내용 : 조회 쿼리를 실행하고 결과를 BaseList에 담은 후 리턴한다.
     * 				 표준 QUERY LIMIT START, SIZE 파라미터를 넣어준다.
     * </PRE>
     * 
     * @param queryId
     * @param queryData
     * @param page 조회할 페이지
     * @param row 페이지당 조회할 row수
     * @param sortCriterion 정렬기준
     * @param direction 정렬순서
     * @return
     */
    public BaseList commonQueryByLimit(String queryId, BaseData queryData, int page, int row, String sortCriterion, String direction)
    {
        BaseList result = new BaseList();
        // Uses the same page arithmetic as the RowBounds variants. Sort and limit keys are all set
        // on queryData before the query runs.
        int start = (page - 1) * row;
        queryData.setString("SORT_CRITERION", sortCriterion);
        queryData.setString("SORT_DIRECTION", direction);
        queryData.setInt("LIMIT_START", start);
        queryData.setInt("LIMIT_COUNT", row);
        result.addAll(getSqlSession().selectList(queryId, queryData));
        return result;
    }

    /**
     * <PRE>
     * 1. 개      요 : 한 건의 레코드만을 조회한다.
     * 2. 처리내용 : 조회 쿼리를 실행하고 결과를 BaseData에 담은 후 리턴한다.
     * </PRE>
     * 
     * @param queryId
     * @param queryData
     * @return
     */
    public BaseData commonQueryForSingle(String queryId, BaseData queryData)
    {
        // selectOne returns null when no row matches and throws when more than one row is
        // returned.
        return getSqlSession().selectOne(queryId, queryData);
    }
    
    /**
     * <PRE>
     * 1. 개      요 : 쿼리를 실행한다.
     * 2. 처리내용 : 쿼리를 실행하고 결과를 int에 담은 후 리턴한다.
     * </PRE>
     * 
     * @param queryId
     * @param queryData
     * @return
     */
    public int commonUpdate(String queryId, BaseData queryData)
    {
        // Returns the affected row count reported by MyBatis.
        return getSqlSession().update(queryId, queryData);
    }
    
    /**
     * <PRE>
     * 1. 개      요 : 쿼리를 실행한다.
     * 2. 처리내용 : 쿼리를 실행하고 결과를 int에 담은 후 리턴한다.
     * </PRE>
     * 
     * @param queryId
     * @param queryData
     * @return
     */
    public int commonInsert(String queryId, BaseData queryData)
    {
        return getSqlSession().insert(queryId, queryData);
    }

    /**
     * <PRE>
     * 1. 개      요 : 쿼리를 실행한다.
     * 2. 처리내용 : 쿼리를 실행하고 결과를 int에 담은 후 리턴한다.
     * </PRE>
     * 
     * @param queryId
     * @param queryData
     * @return
     */
    public int commonDelete(String queryId, BaseData queryData)
    {
        return getSqlSession().delete(queryId, queryData);
    }

}
