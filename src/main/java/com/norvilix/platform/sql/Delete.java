package com.norvilix.platform.sql;

import com.norvilix.platform.sql.condition.Condition;

import java.util.ArrayList;
import java.util.List;

/**
 * Delete 명령을 DB에서 실행될 수 있도록 문자열로 변환시켜 주는 클래스.
 * An SQL <tt>DELETE</tt> statement.
 *
 */
public class Delete {
    /** the table name. example, customer */
    private String    tableName;

    /** the optional comment, inserted as a sql comment before the delete keyword. */
    private String    comment;

    /** the optional where clause */
    private StringBuilder whereClause = new StringBuilder(128);

    /** condition parameters */
    private List      parameters;

    /**
     * 전달된 테이블 이름을 가진 Delete 객체를 생성하는 생성자
     *
     * @param tableName 테이블 이름
     */
    public Delete(String tableName) {
        this.tableName = tableName;
    }
    
    /**
     * Delete 객체 생성시에 지정된 테이블 이름을 반환한다.
     */
    public String getTableName() {
    	return tableName;
    }

    /**
     * 현재 저장되어 있는 Delete 객체의 정보를 스트링으로 만들어서 반환시킨다.
     */
    public String toSqlString() {
        StringBuilder buf = new StringBuilder( 256 );
        if ( comment != null ) {
            buf.append("/* ").append(comment).append(" */ ");
        }
        buf.append("delete from ").append(tableName);
        // With no conditions, no where clause is written, so the statement removes every row of
        // the table.
        if (whereClause.length() > 0) {
           buf.append(" where ").append(whereClause);
        }
        return buf.toString();
    }

    /**
     * 전달된 Condition을 where절의 조건으로 추가한다.
     * 전달된 Condition은 where절에 and로 연결되어 추가된다.
     *
     * @param condition 컬럼 이름과 값을 가진 Condition 객체
     */
    public Delete addCondition(Condition condition) {
        // Conditions are joined with and in call order. Their parameters are appended in the same
        // order, so they line up with the placeholders.
        if (whereClause.length() > 0) {
            whereClause.append(" and ");
        }
        whereClause.append(condition.conditionString());
        // Created on first use. getParameters treats null as no parameters.
        if (parameters == null)
            parameters = new ArrayList();
        parameters.addAll(condition.getParameters());

        return this;
    }

    /**
     * where 절을 지정한다, 이 메소드가 호출되면 이전에 지정한 조건문들은 모두 무시되고
     * 이 메소드에 전달된 조건문만이 where절에 지정된다.
     *
     * @param whereClause delete ~ where 절의 조건문
     */
    public void setWhereClause ( String whereClause, List parameters) {
        // The list is kept as given, not copied, and may be null. A later addCondition appends
        // into it when it is not null.
        this.whereClause = new StringBuilder(whereClause);
        this.parameters = parameters;
    }

    /**
     * where 절을 지정한다, 이 메소드가 호출되면 이전에 지정한 조건문들은 모두 무시되고
     * 이 메소드에 전달된 조건문만이 where절에 지정된다.
     *
     * @param whereClause delete ~ where 절의 조건문
     */
    public void setWhereClause ( String whereClause, Object... parameters) {
        this.whereClause = new StringBuilder(whereClause);
        // The varargs are copied into a new list, so a call with no values leaves an empty list.
        this.parameters = new ArrayList(parameters.length);
        for (Object parameter : parameters) {
            this.parameters.add(parameter);
        }
    }

    /**
     * delete ~ where 절의 조건문을 반환한다.
     */
    public String getWhereClause() {
        return whereClause.toString();
    }

    /**
     * 전달된 값을 sql delete 문장앞에 포함될 코멘트로 지정한다.
     *
     * @param comment an SQL comment
     */
    public void setCommnet(String comment) {
        this.comment = comment;
    }
    
    /**
     * 조건에 설정된 파라미터 값을 배열로 변환시켜서 내보낸다.
     * @return 전달된 Condition 에 설정된 파라미터 값을 배열로 변환시킨 값.
     */
    public Object[] getParameters() {
    	// Never returns null: returns an empty array when nothing was set.
    	if (parameters == null) {
    		return new Object[0];
    	}
    	return parameters.toArray();
    }

}
