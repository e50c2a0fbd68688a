/*
 * Wraps a parsed scan result and exposes its type and its display text.
 */
package com.dradadex.executor;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public class ResultHandler {
	private ParsedResult result;

	public ResultHandler(ParsedResult result) {
		this.result = result;
	}

	public CharSequence getDisplayContents() {
		String contents = result.getDisplayResult();
		// Only carriage returns are removed, so CRLF line breaks become plain newlines.
		contents = contents.replace("\r", "");
		return contents;
	}

	public final ParsedResultType getType() {
		return result.getType();
	}
}
