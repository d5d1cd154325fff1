/*
 * Builds MySQL paging SQL by appending a LIMIT clause with two placeholders, and precomputes the
 * zero-based offset and row count to bind to them.
 */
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
    private int startRownum;
    private List<Integer> pageParams;

    public MySqlPagingQuery(int page, int rowPerPage) {
        super(page, rowPerPage);

        // MYSQL은 인덱스 0부터 시작함.
        this.startRownum = (this.page - 1) * this.rowPerPage;

        this.pageParams = new ArrayList<Integer>(2);
        // The offset goes first and the row count second, matching the order in LIMIT ?, ?; for
        // example, page 3 with 10 rows per page gives 20 and 10.
        this.pageParams.add(this.startRownum);
        this.pageParams.add(this.rowPerPage);
    }

    @Override
    public String getPagingQuery(String orgQuery) {
        // paging 처리를 위한 SQL
        StringBuffer sbBuffer = new StringBuffer(orgQuery.length() + 16).append(orgQuery).append(" LIMIT ?, ?");
        return sbBuffer.toString();
    }

    @Override
    public List<Integer> getPagingPrams() {
        return this.pageParams;
    }

    public int getStartRownum() {
        return this.startRownum;
    }
}
