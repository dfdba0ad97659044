/*
 * Linked list of log records in which put appends at the tail, so iteration follows the order the
 * records were added.
 */
package com.fenmedor.sso.tbb;

import java.util.LinkedList;

public class LogItemCollection extends LinkedList {

	public void put(LogItem log) {
		super.add(log);
	}
}
