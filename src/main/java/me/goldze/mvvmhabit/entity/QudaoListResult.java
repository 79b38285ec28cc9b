/*
 * The channels returned by getQudaoInfos, held under data.
 */
package me.goldze.mvvmhabit.entity;

import java.util.List;

public class QudaoListResult {
    private List<QudaoBean> data;

    public List<QudaoBean> getData() {
        return data;
    }
}
