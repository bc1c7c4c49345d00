package com.qualario.vinikswhatsgroup.responsies;

import com.qualario.vinikswhatsgroup.models.GroupData;

import java.util.List;

/**
 * The server's answer: success, the types or groups, and where the next page starts.
 */
public class GroupDataResponse {
    private boolean isSuccess;
    private List<GroupData> data;
    public Pagination pagination;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public List<GroupData> getData() {
        return data;
    }

    public static class Pagination {
        public String offset;
    }
}
