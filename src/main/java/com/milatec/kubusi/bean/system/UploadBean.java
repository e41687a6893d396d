package com.milatec.kubusi.bean.system;

import java.util.List;

/**
 * 上传结果: one entry per uploaded file, in order.
 */
public class UploadBean {
    private List<ImageBean> list;

    public List<ImageBean> getList() {
        return list;
    }
}
