/*
 * Declares a single contract: implementers return their title string through getTitle().
 */
package com.elsavan.examination.mvp.ui.fragments.tabviewfrag;

public interface TabFragment {

    String getTitle();

}
