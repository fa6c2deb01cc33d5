/*
 * Immutable triple of client IP, user agent and browser identifier, all fixed in the constructor;
 * nulls are stored as given.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.goweb;

public class OrigemPedidoGoWeb {

	private final String ip;
	private final String userAgent;
	private final String idNavegador;

	public OrigemPedidoGoWeb(String ip, String userAgent, String idNavegador) {
		this.ip = ip;
		this.userAgent = userAgent;
		this.idNavegador = idNavegador;
	}

	public String getIp() {
		return ip;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public String getIdNavegador() {
		return idNavegador;
	}

}
