package br.telnerio.commons.core.whatsapp;

/**
 * Tipo de mensagem enviada pelo WhatsGW; a descricao e o valor do parametro type da API.
 */
public enum TipoMensagemWhatsApp {

	TEXT("text"),
	DOCUMENT("document");

	private final String descricao;

	private TipoMensagemWhatsApp(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
