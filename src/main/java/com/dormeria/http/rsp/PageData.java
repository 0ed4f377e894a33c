/*
 * Paging fields, the current page and a more-available flag, shared by paged payloads.
 */
package com.dormeria.http.rsp;

public class PageData {
    public boolean has_more;
    public int page;
}
