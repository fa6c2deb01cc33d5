/*
 * Bundles the result of processing post-sale notifications: the notifications, a WhatsApp
 * integration type and a list of error messages.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.whatsapp.TipoIntegracaoWhatsAppEnum;

import java.util.ArrayList;
import java.util.List;

public class NotificacaoPosVendaProcessado {

	private List<Notificacao> notificacoes;

	private TipoIntegracaoWhatsAppEnum tipoIntegracaoWhatsAppEnum;

	private List<String> erros;

	/**
	 * When unset, returns a new empty list without storing it, so anything added to that list is
	 * lost; call setNotificacoes to keep the items.
	 */
	public List<Notificacao> getNotificacoes() {
		if (notificacoes == null) {
			return new ArrayList<>();
		}
		return notificacoes;
	}

	public void setNotificacoes(List<Notificacao> notificacoes) {
		this.notificacoes = notificacoes;
	}

	public TipoIntegracaoWhatsAppEnum getTipoIntegracaoWhatsAppEnum() {
		return tipoIntegracaoWhatsAppEnum;
	}

	public void setTipoIntegracaoWhatsAppEnum(TipoIntegracaoWhatsAppEnum tipoIntegracaoWhatsAppEnum) {
		this.tipoIntegracaoWhatsAppEnum = tipoIntegracaoWhatsAppEnum;
	}

	/**
	 * Same rule as getNotificacoes, applied to the error list.
	 */
	public List<String> getErros() {
		if (erros == null) {
			return new ArrayList<>();
		}
		return erros;
	}

	public void setErros(List<String> erros) {
		this.erros = erros;
	}

}
