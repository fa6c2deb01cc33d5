/*
 * Reduces a FilaPedidoGoWeb to its uuid, status and message through the de factory, so the entity
 * itself is not what gets passed on.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.goweb;

import br.telnerio.commons.domain.pojo.uniplusgo.FilaPedidoGoWeb;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.StatusFilaPedidoGoWeb;

public class FilaPedidoGoWebStatusDTO {

	private String uuid;
	private StatusFilaPedidoGoWeb status;
	private String mensagem;

	/**
	 * Copies the three values at call time, so later changes to the entity's fields do not show
	 * here; a null argument throws NullPointerException.
	 */
	public static FilaPedidoGoWebStatusDTO de(FilaPedidoGoWeb filaPedidoGoWeb) {
		final FilaPedidoGoWebStatusDTO dto = new FilaPedidoGoWebStatusDTO();
		dto.setUuid(filaPedidoGoWeb.getUuid());
		dto.setStatus(filaPedidoGoWeb.getStatus());
		dto.setMensagem(filaPedidoGoWeb.getMensagem());
		return dto;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public StatusFilaPedidoGoWeb getStatus() {
		return status;
	}

	public void setStatus(StatusFilaPedidoGoWeb status) {
		this.status = status;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}


	/**
	 * Only casts its argument to String: null comes back as null and any other type throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
