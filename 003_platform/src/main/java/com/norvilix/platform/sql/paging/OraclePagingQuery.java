package com.norvilix.platform.sql.paging;

import java.util.ArrayList;
import java.util.List;

public class OraclePagingQuery extends PagingQuery {
	private int startRownum;
	private int endRownum;
	private List<Integer> pageParams;
	
	public OraclePagingQuery(int page, int rowPerPage) {
		super(page, rowPerPage);

		this.endRownum = this.page * this.rowPerPage;
		this.startRownum = this.endRownum - this.rowPerPage + 1;

		this.pageParams = new ArrayList<Integer>(2);
		this.pageParams.add(this.startRownum);
		this.pageParams.add(this.endRownum);
	}

	public String getPagingQuery(String orgQuery) {
		StringBuffer sbBuffer = new StringBuffer(orgQuery.length() + 64)
				.append("SELECT * FROM ( SELECT T1.*, rownum AS RN FROM (")
				.append(orgQuery)
				.append(" ) T1 )")
				.append(" WHERE RN BETWEEN ? AND ?");
	    return sbBuffer.toString();
	}
	
	public List<Integer> getPagingPrams() {
	    return this.pageParams;
	}
}
