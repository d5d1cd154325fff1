package com.norvilix.platform.sql.paging;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Altibase database paging 처리를 위한 SQL 을 구성한다.
 * 
 */
public class AltibasePagingQuery extends PagingQuery {

	private final int startRownum;

	private final List<Integer> pageParams;

	public AltibasePagingQuery(int page, int rowPerPage) {
		super(page, rowPerPage);
		// start position 은 index base 1 이다.
		// Altibase LIMIT offset is 1-based
		this.startRownum = ((page - 1) * rowPerPage) + 1;
		// For example, page 3 with 10 rows per page binds 21 and 10 to "LIMIT ?, ?": the start row
		// first, then the row count.
		this.pageParams = new ArrayList<>(2);
		this.pageParams.add(this.startRownum);
		this.pageParams.add(rowPerPage);
	}

	/**
	 * The paging placeholders follow all of the query's own placeholders, so these values must be
	 * bound last.
	 */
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
