/*
 * Contract for a first-level directory node: id, name, second-level children, spread flag.
 */
package com.elsavan.examination.mvp.ui.activity.study.adapter;

import java.util.List;

/**
 * 第一级目录节点
 */
public interface FirstNode {
    String getNodeId();
    String getNodeName();
    List<? extends SecondNode> getChildList();
    boolean isSpread();
}
