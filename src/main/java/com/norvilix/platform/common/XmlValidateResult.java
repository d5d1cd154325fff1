/*
 * Collects validation errors into four parallel records: the count, line, column and message.
 * Entry i of each list describes the same error, because addError appends to all three lists and
 * raises the count together.
 */
package com.norvilix.platform.common;

import java.util.ArrayList;
import java.util.List;

public class XmlValidateResult {
	
	private int errorCount = 0;
	private List<Integer> errorLineList = new ArrayList<Integer>();
	private List<Integer> errorColumnList = new ArrayList<Integer>();
	private List<String> errorMessageList = new ArrayList<String>();

	public void addError(int linenumber, int columnNumber, String errMsg) {
		errorCount++;
		errorLineList.add(linenumber);
		errorColumnList.add(columnNumber);
		errorMessageList.add(errMsg);
	}

	public boolean isValid() {
		return (errorCount == 0);
	}

	public String getErrorMessage() {
		StringBuffer errorMsg = new StringBuffer();
		if (errorCount > 0) {
			errorMsg.append("\n[Invalid XML error count : ").append(errorCount).append("]\n");
			for (int i = 0; i < errorCount; i++) {
				errorMsg.append("Line:").append(errorLineList.get(i))
						.append(" Column:").append(errorColumnList.get(i))
						.append(" Message:").append(errorMessageList.get(i))
						.append("\n");
			}
		}
		return errorMsg.toString();
	}

	public int getErrorCount() {
		return errorCount;
	}

	/**
	 * The three getters return the internal lists themselves, not copies.
	 */
	public List<Integer> getErrorColumnList() {
		return errorColumnList;
	}

	public List<Integer> getErrorLineList() {
		return errorLineList;
	}

	public List<String> getErrorMessageList() {
		return errorMessageList;
	}

}
