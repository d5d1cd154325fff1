/*
 * Queues insert, update and delete statements, each as a map of type text, statement id and
 * parameter data, then runs them in queued order inside one transaction taken from the injected
 * transaction manager. add appends to a list held on the instance, and executeAll must follow to
 * run that list. executeAll empties the list both when the batch commits and when it rolls back,
 * so each queued batch runs at most once. The returned array holds each statement's affected-row
 * count, in the order the statements were added.
 */
package com.norvilix.platform.persistent;

import com.norvilix.platform.collection.BaseData;
import com.norvilix.platform.collection.BaseList;

import org.mybatis.spring.support.SqlSessionDaoSupport;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * <B>Compound Transaction 이용을 위한 DAO Class </B>
 * <PRE>
 * <B>1. 설명</B> Mybatis를 이용하여 Compound Transaction을 수행한다.
 * <B>2. 특징</B>
 * </PRE>
 */
public class CompoundDao extends SqlSessionDaoSupport
{
	
	/**
	 * Keys of each queued entry map, shared by add and executeAll.
	 */
	private final static String QUERY_TYPE		= "QUERY_TYPE";
	private final static String QUERY_ID		= "QUERY_ID";
	private final static String QUERY_DATA		= "QUERY_DATA";

    /**
	 *  1) 설     명	: Query유형
	 *  2) 처리내용	:
	 */
	public enum QueryType{
		/**
		 * executeAll has no branch for this type, so a SELECT entry runs nothing and its count
		 * slot stays 0.
		 */
		SELECT("Select"),				//조회
		INSERT("Insert"),				//등록
		UPDATE("Update"),				//수정
		DELETE("Delete"),				//삭제
		;

		private String type;					//유형
		
		QueryType(String type){
			this.type = type;
		}
		public String getType(){
			return type;
		}
		
		/**
		 * Returns the display text, the same value that add stores and executeAll compares
		 * against.
		 */
		public String toString(){
			return type;
		}
	}

	/**
	 * Pending statements kept between add calls, until executeAll clears them.
	 */
	private final BaseList compoundList = new BaseList();
	
	@Autowired
    private PlatformTransactionManager dataSourceTransactionManager;

    public void setDataSourceTransactionManager(PlatformTransactionManager dataSourceTransactionManager) {
        this.dataSourceTransactionManager = dataSourceTransactionManager;
    }
	
    /**
     * <PRE>
     * 1. 개      요	: 일반 쿼리를 추가한다.(Insert, Update, Delete)
     * 2. 처리내용	: Insert, Update, Delete 쿼리를 추가한다.
     * </PRE>
     * @param queryType - 쿼리타입(Insert, Update, Delete)
     * @param queryId - 데이터맵파일의 쿼리아이디
     * @param queryData - 조건쿼리에 들어갈 BaseData
     */
	public boolean add(QueryType queryType, String queryId, BaseData queryData)
	{
		BaseData compoundData = new BaseData();
	    compoundData.setString(QUERY_TYPE, queryType.getType());
		compoundData.setString(QUERY_ID, queryId);
		compoundData.set(QUERY_DATA, queryData);
		
		compoundList.add(compoundData);
		return true;
		
	}
	
	/**
	 * <PRE>
	 * 1. 개     요 : 등록된 Query들을 실행한다.
	 * 2. 처리내용 : 등록된 Query를 실행하고 transaction처리를 한다.
	 * </PRE>
	 * 
	 * @return
	 */
	public int[] executeAll() throws Exception
	{
		// Sized before the loop so that slot i matches the i-th queued entry.
		int[] countArray = new int[compoundList.size()];
        
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setName("transaction-" + System.currentTimeMillis());
        // REQUIRED joins a transaction already active on the thread, or starts a new one if there
        // is none.
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);

        TransactionStatus status = dataSourceTransactionManager.getTransaction(def);

        try {
            for (int i = 0; i < compoundList.size(); i++) {
                if (QueryType.INSERT.getType().equals(compoundList.get(i).getString(QUERY_TYPE))) {
                    countArray[i] = getSqlSession().insert(compoundList.get(i).getString(QUERY_ID), compoundList.get(i).get(QUERY_DATA));
                } else if (QueryType.UPDATE.getType().equals(compoundList.get(i).getString(QUERY_TYPE))) {
                    countArray[i] = getSqlSession().update(compoundList.get(i).getString(QUERY_ID), compoundList.get(i).get(QUERY_DATA));
                } else if (QueryType.DELETE.getType().equals(compoundList.get(i).getString(QUERY_TYPE))) {
                    countArray[i] = getSqlSession().delete(compoundList.get(i).getString(QUERY_ID), compoundList.get(i).get(QUERY_DATA));
                }
            }
        } catch (Exception e) {
            // Cleared before rolling back, so the failed batch cannot be executed again; the
            // exception is then rethrown to the caller.
            compoundList.clear();
            dataSourceTransactionManager.rollback(status);
            e.printStackTrace();
            throw e;
        }

        // Reached only when every statement succeeded; the list is emptied and all the changes are
        // committed together.
        compoundList.clear();
        dataSourceTransactionManager.commit(status);

        return countArray;
	}


}
