package com.norvilix.platform.common;

import com.norvilix.platform.util.StringUtil;

/**
 * 페이징에 필요한 변수를 제공한다.
 */
public class Paging {

	private static final String DEFAULT_SORT_DIRECTION = "desc";

	private static final int DEFAULT_PAGESIZE = 10;

	int page;
	int rowPerPage;
	int rowcount; 
	String sortCriterion;
	String sortDirection;

	public Paging() {
		// Defaults to page 1 with 10 rows, no total row count and no sort criterion.
		this(1, DEFAULT_PAGESIZE, 0, null, null);
	}

	public Paging(int page, int rowPerPage) {
		this(page, rowPerPage, 0, null, null);
	}

	public Paging(int page, int rowPerPage, String sortCriterion, String sortDirection) {
		this(page, rowPerPage, 0, sortCriterion, sortDirection);
	}

	public Paging(String strPage, int rowPerPage, String sortCriterion, String sortDirection) {
		this(getPageByString(strPage), rowPerPage, 0, sortCriterion, sortDirection);
	}

	public Paging(String strPage, int rowPerPage, int rowcount, String sortCriterion, String sortDirection) {
		this(getPageByString(strPage), rowPerPage, rowcount, sortCriterion, sortDirection);
	}

	public Paging(int page, int rowPerPage, int rowcount, String sortCriterion, String sortDirection) {
		this.page = page;
		this.rowPerPage = rowPerPage;
		this.rowcount = rowcount;
		this.sortCriterion = sortCriterion;
		// A null or empty direction falls back to "desc" here only; setSortDirection stores
		// whatever it is given.
		this.sortDirection = (sortDirection==null || sortDirection.isEmpty()) ? DEFAULT_SORT_DIRECTION : sortDirection;
	}

	/**
	 * 요청한 page 를 반환합니다.
	 *
	 * @return 요청한 page.
	 */
	public int getPage() {
		return page;
	}

	/**
	 * 요청할 페이지를 설정합니다.
	 *
	 * @param 요청할 페이지.
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * 페이지당 row 를 반환합니다.
	 *
	 * @return 페이지당 row.
	 */
	public int getRowPerPage() {
		return rowPerPage;
	}

	/**
	 * 페이지당 row 를 설정합니다.
	 *
	 * @param 페이지당 row.
	 */
	public void setRowPerPage(int rowPerPage) {
		this.rowPerPage = rowPerPage;
	}

	/**
	 * 총 row 를 반환합니다.
	 *
	 * @return 총 row.
	 */
	public int getRowcount() {
		return rowcount;
	}

	/**
	 * 총 row 를 설정합니다.
	 *
	 * @param 총 row.
	 */
	public void setRowcount(int rowcount) {
		this.rowcount = rowcount;
	}

	/**
	 * 정렬기준을 반환합니다.
	 *
	 * @return 정렬기준.
	 */
	public String getSortCriterion() {
		return sortCriterion;
	}

	/**
	 * 정렬방향을 반환합니다.
	 *
	 * @return 정렬방향.
	 */
	public String getSortDirection() {
		return sortDirection;
	}

	/**
	 * 정렬기준을 설정합니다.
	 *
	 * @param 정렬기준.
	 */
	public void setSortCriterion(String sortCriterion) {
		this.sortCriterion = sortCriterion;
	}

	/**
	 * 정렬방향을 설정합니다.
	 *
	 * @param 정렬방향.
	 */
	public void setSortDirection(String sortDirection) {
		this.sortDirection = sortDirection;
	}

	/**
	 * 시작 row 번호를 반환합니다.
	 * 시작row 번호는 페이지 번호와 페이지별 row수 기반으로 생성됩니다.
	 * @return 시작 row 번호
	 */
	public int getStartRowno() {
		// Row numbers are 1-based and inclusive. For example, page 3 with 10 rows per page gives
		// rows 21 to 30 from this method and getEndRowno.
		return ((page - 1) * rowPerPage) + 1;
	}

	/**
	 * 마지막 row 번호를 반환합니다.
	 * 마지막row 번호는 페이지 번호와 페이지별 row수 기반으로 생성됩니다.
	 * @return 마지막 row 번호
	 */
	public int getEndRowno() {
		return (page) * rowPerPage;
	}
	
	/**
	 * Rounds up so a partial last page counts as a page. For example, 25 rows at 10 per page gives
	 * 3. rowPerPage must not be 0, or the division throws ArithmeticException.
	 */
	public int getFullPageSize() {
		int fullPageSize = rowcount/rowPerPage;		
		if( (rowcount%rowPerPage) > 0 ) fullPageSize++;
		return fullPageSize;
	}

	/**
	 * Empty or non-numeric input yields page 1. The parse failure is printed, not thrown.
	 */
	public static int getPageByString(String page) {
		int pageNum = 1;
		if(StringUtil.isEmpty(page))
			page = "1";
		else {
			try {
				pageNum = Integer.parseInt(page);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}		
		return pageNum;		
	}
}
