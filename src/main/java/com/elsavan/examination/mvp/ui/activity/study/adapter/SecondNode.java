/*
 * Contract for a second-level directory node: only id and name.
 */
package com.elsavan.examination.mvp.ui.activity.study.adapter;

/**
 * 第二级目录节点
 */
public interface SecondNode {
    String getNodeId();
    String getNodeName();
}
