/*
 * Records one incoming event by its event id, event type and order id, with a flag marking whether
 * it has been processed.
 */
package br.telnerio.commons.domain.pojo;


public class Evento99Food extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String eventId;
	private String eventType;
	private String orderId;
	/**
	 * Primitive, so a new instance starts as false and the flag can never be null.
	 */
	private boolean processado;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public boolean getProcessado() {
		return processado;
	}

	public void setProcessado(boolean processado) {
		this.processado = processado;
	}
}
