/*
 * Names four header-frame kinds and offers identity checks on them. HTTP_20_HEADERS answers false
 * to every check, including isReplyOrHeaders.
 */
package unnamed;

public enum FrameType {

	SPDY_SYN_STREAM(),
	SPDY_REPLY(),
	SPDY_HEADERS(),
	HTTP_20_HEADERS();

	public boolean isSynStream() {
		return this == SPDY_SYN_STREAM;
	}

	public boolean isReply() {
		return this == SPDY_REPLY;
	}

	public boolean isHeaders() {
		return this == SPDY_HEADERS;
	}

	public boolean isReplyOrHeaders() {
		return this == SPDY_REPLY || this == SPDY_HEADERS;
	}
}
