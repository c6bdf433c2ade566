package com.elsavan.examination.utils;

/**
 * Iterator-like data source whose items can also be added through add.
 */
public interface IRequestProvider<T> {
	/**
	 * 是否有下一项
	 * @return
	 */
	boolean hasNext();
	
	/**
	 * 获取下一个提供的数据对象
	 * @return T
	 */
	T next();

	/**
	 * 添加数据对象
	 * @param obj
	 */
	void add(T obj);
	
	/**
	 * 数据项总数
	 * @return 
	 */
	int size();
}
