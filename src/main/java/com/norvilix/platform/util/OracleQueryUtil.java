/*
 * Wraps an Oracle query to return one page, numbering rows by rownum and keeping those in the
 * page's range.
 */
package com.norvilix.platform.util;

public class OracleQueryUtil {
	
	public static String getPagingQuery(String query, int pageNum, int rowPerPage) {
		StringBuffer sbBuffer = new StringBuffer(200);
		// Pages start at 1: page 3 with 10 rows per page keeps rows 21 to 30.
		int endRownum = pageNum * rowPerPage;
		int startRownum = endRownum - rowPerPage + 1;
		sbBuffer.append("SELECT * FROM ( SELECT T1.*, rownum AS RN FROM (").append(query).append(" ) T1 )") 
				.append(" WHERE RN BETWEEN ").append(startRownum).append(" AND ").append(endRownum);
		return sbBuffer.toString();
	}
	
	
}
