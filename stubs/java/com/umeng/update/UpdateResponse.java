/*
 * Stand-in for the Umeng update SDK's UpdateResponse (com.umeng.update, not served by any
 * registry): what the update check found. See UmengUpdateAgent.
 */
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The offered version's name, or null when there is none. */
	public String version;

	public UpdateResponse(String version) {
		this.version = version;
	}
}
