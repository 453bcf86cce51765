/*
 * Callbacks for a data load that reports an untyped result or error object.
 */
package com.iflytek.ahceo.interfaces;

public interface IBaseInterfaceWithData {

	void  loadeDataFailure(Object errorObj);
	
	
	void  loadeDataSuccess(Object obj);
}
