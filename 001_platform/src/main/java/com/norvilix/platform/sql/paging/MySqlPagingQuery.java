package com.norvilix.platform.sql.paging;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * MySQL database paging 처리를 위한 SQL 을 구성한다. <br>
 * <br>
 * <br>
 * 
 */
public class MySqlPagingQuery extends PagingQuery {

	private final int startRownum;

	private final List<Integer> pageParams;

	public MySqlPagingQuery(int page, int rowPerPage) {
		super(page, rowPerPage);

		// MYSQL은 인덱스 0부터 시작함.
		this.startRownum = ((page - 1) * rowPerPage);

		this.pageParams = new ArrayList<>(2);
		this.pageParams.add(this.startRownum);
		this.pageParams.add(rowPerPage);
	}

	@Override
	public String getPagingQuery(String query) {

		// paging 처리를 위한 SQL
		StringBuilder sb = new StringBuilder(query.length() + 16).append(query).append(" LIMIT ?, ?");

		return sb.toString();
	}

	@Override
	public List<Integer> getPagingPrams() {
		return this.pageParams;
	}

	public int getStartRownum() {
		return startRownum;
	}
}
