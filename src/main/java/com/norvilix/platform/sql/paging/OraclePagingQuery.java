package com.norvilix.platform.sql.paging;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Oracle database paging 처리를 위한 SQL 을 구성한다.
 * 
 */
public class OraclePagingQuery extends PagingQuery {
	private int startRownum;
	private int endRownum;
	private List<Integer> pageParams;
	
	public OraclePagingQuery(int page, int rowPerPage) {
		super(page, rowPerPage);

		// For example, page 3 with 10 rows per page gives RN between 21 and 30.
		this.endRownum = this.page * this.rowPerPage;
		// start position 은 index base 1 이다.
		this.startRownum = this.endRownum - this.rowPerPage + 1;

		this.pageParams = new ArrayList<Integer>(2);
		this.pageParams.add(this.startRownum);
		this.pageParams.add(this.endRownum);
	}

	/**
	 * rownum is assigned in the outer select over the finished inner query, so the ordering of
	 * orgQuery decides which rows fall in the range.
	 */
	public String getPagingQuery(String orgQuery) {
		// paging 처리를 위한 SQL
		StringBuffer sbBuffer = new StringBuffer(orgQuery.length() + 64)
				.append("SELECT * FROM ( SELECT T1.*, rownum AS RN FROM (")
				.append(orgQuery)
				.append(" ) T1 )")
				.append(" WHERE RN BETWEEN ? AND ?");
	    return sbBuffer.toString();
	}
	
	/**
	 * paging 처리를 위한 parameter - start position (1부터 시작) - end position (1부터 시작)
	 */
	public List<Integer> getPagingPrams() {
	    return this.pageParams;
	}
}
