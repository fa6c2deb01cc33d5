/*
 * Deprecated request envelope that pairs a Head with a body kept as text; the convenience
 * constructors build the Head from version, user name and token.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

@Deprecated
public class RequestREST {
	
	private Head head;
	private String body;
	
	public RequestREST() {
		
	}
	
	public RequestREST(Head head) {
		setHead(head);
	}
	
	public RequestREST(String versaoSistema, String userName, String authToken) {
		setHead(new Head(versaoSistema, userName, authToken));
	}
	
	public RequestREST(String versaoSistema, String userName, String authToken, Object body) {
		setHead(new Head(versaoSistema, userName, authToken));
		setBody(body);
	}
	
	public Head getHead() {
		return head;
	}
	
	public void setHead(Head head) {
		this.head = head;
	}
	
	public String getBody() {
		return body;
	}
	
	/**
	 * The body is stored through toString(), and a null argument leaves any earlier body unchanged
	 * instead of clearing it.
	 */
	public void setBody(Object body) {
		if (body!= null) {
			this.body = body.toString();
		}
	}
}
