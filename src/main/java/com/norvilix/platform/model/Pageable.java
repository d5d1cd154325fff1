/*
 * Holds paging and sort parameters, normalising input so a page below 1 becomes 1 and a row count
 * of 0 or less means one page holding every row.
 */
package com.norvilix.platform.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

//들어오는 파라메터를 정리한다. 1. page, rowPerPage 2. sort 필요한 필드의 정렬방향
public class Pageable {

    private final int page;  //페이지
    private final int rowPerPage;
    private final List<Sort> sorts;

    public Pageable(int page, int rowPerPage) {
        this(page, rowPerPage, (List<Sort>) Collections.EMPTY_LIST);
    }

    public Pageable(int page, int rowPerPage, Sort... orders) {
        this(page, rowPerPage, Arrays.asList(orders));

    }

    public Pageable(int page, int rowPerPage, List<Sort> sorts) {
        if (page <= 0) {
            page = 1;
        }

        if (rowPerPage <= 0) {      //rowPerPage가 0 이하이면 전체를 한 페이지로 본다.
            rowPerPage = Integer.MAX_VALUE;
        }

        this.page = page;
        this.rowPerPage = rowPerPage;
        this.sorts = sorts;
    }

    public int getRowPerPage() {
        return rowPerPage;
    }

    public int getPage() {
        return page;
    }

    public List<Sort> getSorts() {
        return sorts;
    }

    /**
     * Multiplies in long and caps the result, so page 3 with 20 rows gives offset 40, while page 2
     * with the Integer.MAX_VALUE row count is capped at Integer.MAX_VALUE.
     */
    public int getOffset() {
        return (int) Math.min((long) (page - 1) * rowPerPage, Integer.MAX_VALUE);
    }


}
