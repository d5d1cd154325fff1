package com.norvilix.platform.sql;

import com.norvilix.platform.sql.condition.Condition;
import com.norvilix.platform.sql.paging.PagingQuery;
import com.norvilix.platform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Select 문장을 만들어 주기 위한 클래스.
 * SQL Select 문장을 만들어 내기 위해 사용되는 클래스 이다.
 * 외부에서 이 클래스의 addSelectToken 메소드를 통해서 컬럼을 지정할 수 있으며
 * select 절에 할당된 select 컬럼과 where 조건절의 파라미터를 생성.
 * An SQL <tt>SELECT</tt> statement.
 *
 */
public class Select {

    /** the select clauses */
    private StringBuilder selectClause       = new StringBuilder( 128 );

    /** the from clauses */
    private String fromClause;

    /** the where clauses */
    private StringBuilder whereClause  = new StringBuilder(128);

    /** the order by clauses */
    private String orderByClause;

    /** the select comment */
    private String comment;
    
    /** group by clause **/
    private String groupByClause;

    /** the parameters */
    private List<Object>     parameters;
    
    /** the paging query */
    private PagingQuery	pagingQuery;

    /**
     * 전달된 내용을 가진 Select 객체를 생성하는 생성자
     *
     * @param fromClause select ~ from절의 내용
     */
    public Select( String fromClause ) {
        this.fromClause = fromClause;
    }
    
    /**
     * Select 객체 생성시에 지정된 from절의 내용을 반환한다.
     */
    public String getFromClause() {
    	return fromClause;
    }

    /**
     * SQL Select문장을 생성해서 내보내 준다.
     *
     * @return SQL Select문장
     */
    public String toSqlString() {
        // Clause order is fixed: comment, select, from, where, group by, order by. Empty parts are
        // left out.
        StringBuilder buf = new StringBuilder( 256 );
        if ( comment != null ) {
            buf.append("/* ").append(comment).append(" */ ");
        }
        // With no tokens or an empty select clause, all columns are selected.
        if (selectClause.length() == 0) {
           buf.append("select *");
        } else {
           buf.append("select ").append(selectClause);
        }
        buf.append(" from ").append(fromClause);
        if (whereClause.length() > 0) {
           buf.append(" where ").append(whereClause);
        }
        if (StringUtil.isNotEmpty(groupByClause)) {
        	buf.append(" group by ").append( groupByClause );
        }
        if (!StringUtil.isEmpty(orderByClause)) {
           buf.append(" order by ").append(orderByClause);
        }
        
        // Paging wraps the whole finished statement, comment and order by included.
        if (pagingQuery != null) {
        	return pagingQuery.getPagingQuery(buf.toString());
        }
        
        return buf.toString();
    }
    
    /**
     * 전달된 컬럼들을 select ~ from 절에 쓰일 컬럼으로 추가한다. 비어 있는 컬럼 이름은 건너뛴다.
     * @param columnNames selet[컬럼 이름] from table 의 컬럼 이름
     * @return 현재 Select 객체
     */
    public Select addSelectTokens(String[] columnNames) {
    	// Skips names that StringUtil.isEmpty reports as empty. addSelectToken itself appends
    	// whatever it gets.
    	for(int i = 0;i < columnNames.length;i++) {
    		if (!StringUtil.isEmpty(columnNames[i])) {
    			this.addSelectToken(columnNames[i]);
    		}
    	}
    	return this;
    }

    /**
     * 전달된 컬럼을 select ~ from 절에 쓰일 컬럼으로 추가한다.
     * @param columnName selet[컬럼 이름] from table 의 컬럼 이름
     * @return 현재 Select 객체
     */
    public Select addSelectToken( final String columnName ) {
        // Tokens are comma-separated in call order. This also appends after text set by
        // setSelectClause.
        if (selectClause.length() > 0) {
            selectClause.append(", ");
        }
        selectClause.append(columnName);

        return this;
    }

    /**
     * 전달된 Condition을 where절의 조건으로 추가한다.
     * where절에 and로 연결되어 추가된다.
     * 
     * @param condition 컬럼 이름과 값을 가진 Condition 객체
     */
    public Select addCondition(Condition condition) {
        // Conditions are joined with and. Their parameters are appended in the same order as their
        // placeholders.
        if (whereClause.length() > 0) {
            whereClause.append(" and ");
        }
        whereClause.append(condition.conditionString());
        if (parameters == null)
            parameters = new ArrayList<Object>();
        parameters.addAll(condition.getParameters());

        return this;
    }

    /**
     * group by 절을 지정한다.
     *
     * @param groupByClause group by에 포함될 내용
     */
    public void setGroupByClause(String groupByClause) {
    	this.groupByClause = groupByClause;
    }

    /**
     * order by 절을 지정한다, 이 메소드가 호출되면 이전에 지정한 order by 절은 무시되고
     * 이 메소드에 전달된 내용만이 order by절에 지정된다.
     *
     * @param orderClause order by에 포함될 조건절
     */
    public void setOrderByClause(final String orderClause) {
    	this.orderByClause = orderClause;
    }
    
    /**
     * 페이징 쿼리를 지정한다. 생성된 select 문장은 전달된 PagingQuery 객체를 통해 페이징 쿼리로 변환된다.
     * @param pagingQuery 페이징 쿼리
     */
    public void setPaging( final PagingQuery pagingQuery) {
    	this.pagingQuery = pagingQuery;
    }

    /**
     * SQL문 앞에 포함될 코멘트를 설정한다.
     *
     * @param comment an SQL comment
     */
    public void setComment(final String comment) {
        this.comment = comment;
    }

    /**
     * select ~ from 절의 내용을 지정한다, 이 메소드가 호출되면 이전에 지정한 컬럼들은 모두 무시되고
     * 이 메소드에 전달된 내용만이 select절에 지정된다.
     *
     * @param selectClause select에 포함될 내용
     */
    public void setSelectClause(String selectClause) {
        // Replaces earlier tokens. Tokens added afterwards are appended after a comma.
        this.selectClause = new StringBuilder(selectClause);
    }
    
    /**
     * select ~ from 절의 select 절에 지정된 문장을 내보내 준다.
     */
    public String getSelectClause() {
    	return this.selectClause.toString();
    }

    /**
     * where 절을 지정한다, 이 메소드가 호출되면 이전에 지정한 조건문들은 모두 무시되고
     * 이 메소드에 전달된 조건문만이 where절에 지정된다.
     *
     * @param whereClause select ~ where 절의 조건문
     */
    public void setWhereClause(final String whereClause, final List parameters) {
        this.whereClause = new StringBuilder(whereClause);
        // The list is copied, so later changes to the caller's list are not seen. Null stays null
        // and means no parameters.
        this.parameters = parameters == null ? null : new ArrayList<Object>(parameters);
    }

    /**
     * where 절을 지정한다, 이 메소드가 호출되면 이전에 지정한 조건문들은 모두 무시되고
     * 이 메소드에 전달된 조건문만이 where절에 지정된다.
     *
     * @param whereClause select ~ where 절의 조건문
     */
    public void setWhereClause(final String whereClause, final Object... parameters) {
        this.whereClause = new StringBuilder(whereClause);
        // The values are copied into a new list. A call with no values leaves it empty.
        this.parameters = new ArrayList<Object>(parameters.length);
        for (final Object parameter : parameters) {
            this.parameters.add(parameter);
        }
    }

    /**
     * select ~ where 절의 조건문을 반환한다.
     */
    public String getWhereClause() {
        return whereClause.toString();
    }
    
    /**
     * 조건에 설정된 파라미터 값을 배열로 변환시켜서 내보낸다.
     * @return 전달된 Condition 에 설정된 파라미터 값을 배열로 변환시킨 값.
     */
    public Object[] getParameters() {
    	Object[] params = null;
    	// Paging parameters go after the where parameters, so the paging query must place its
    	// placeholders after all of the statement's own.
    	if (pagingQuery != null) {
    		List<Object> paramsWithPaging = new ArrayList<Object>();
    		if (parameters != null) {
    			paramsWithPaging.addAll(parameters);
    		}
    		paramsWithPaging.addAll(pagingQuery.getPagingPrams());
    		params = paramsWithPaging.toArray();
    	} else if (parameters != null) {
    		params = parameters.toArray();
    	} else {
    		// Never returns null: returns an empty array when there are no parameters and no
    		// paging.
    		params = new Object[0];
    	}
    	return params;
    }
}
