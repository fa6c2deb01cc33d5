/*
 * Fields shared by every response type here: a success flag, a request identifier and a date-time,
 * all with plain accessors and default Jackson naming.
 */
package br.telnerio.commons.core.integracaomercafacil.model.response;

import java.time.LocalDateTime;

public class GenericMercaFacilResponse {
	private boolean success;

	private String requestId;
	
	private LocalDateTime dateTime;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public LocalDateTime getDateTime() {
		return dateTime;
	}

	public void setDateTime(LocalDateTime dateTime) {
		this.dateTime = dateTime;
	}

	

	/**
	 * Only casts; nothing is converted.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
