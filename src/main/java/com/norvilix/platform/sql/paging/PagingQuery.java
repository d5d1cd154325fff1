/*
 * Holds the page number and rows per page for subclasses that wrap a query for paging and supply
 * the values bound to its placeholders.
 */
package com.norvilix.platform.sql.paging;

import java.util.List;

public abstract class PagingQuery {
	protected int page;
	protected int rowPerPage;
	
	protected PagingQuery(int page, int rowPerPage){
		this.page = page;
		this.rowPerPage = rowPerPage;
	}

	public abstract String getPagingQuery(String orgQuery);
	
	public abstract List<Integer> getPagingPrams(); 
	
	public int getPage() {
		return page;
	}

	public int getRowPerPage() {
		return rowPerPage;
	}
}
