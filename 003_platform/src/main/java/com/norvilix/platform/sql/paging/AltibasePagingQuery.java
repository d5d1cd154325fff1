package com.norvilix.platform.sql.paging;

import java.util.ArrayList;
import java.util.List;

public class AltibasePagingQuery extends PagingQuery {
    private int startRownum;
    private List<Integer> pageParams;

    public AltibasePagingQuery(int page, int rowPerPage) {
        super(page, rowPerPage);

        // Altibase LIMIT offset is 1-based
        this.startRownum = (this.page - 1) * this.rowPerPage + 1;

        this.pageParams = new ArrayList<Integer>(2);
        this.pageParams.add(this.startRownum);
        this.pageParams.add(this.rowPerPage);
    }

    @Override
    public String getPagingQuery(String orgQuery) {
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
