package br.telnerio.commons.domain.pojo.enuns;

/**
 * Public SMTP services with an attachment size limit; the id is the fragment of the SMTP host name
 * that identifies the service.
 */
public enum TipoServidorSmtp implements AbstractEnum<String> {

	GMAIL("gmail", "Gmail", 25),
	OUTLOOK("outlook", "Outlook", 20),
	OFFICE365("office365", "Office 365", 25),
	YAHOO("yahoo", "Yahoo", 25);

	private final String id;
	private final String descricao;
	private final int tamanhoAnexo;

	TipoServidorSmtp(String id, String descricao, int tamanhoAnexo) {
		this.id = id;
		this.descricao = descricao;
		this.tamanhoAnexo = tamanhoAnexo;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/** Tamanho maximo dos anexos, em megabytes. */
	public int getTamanhoAnexo() {
		return tamanhoAnexo;
	}
}
