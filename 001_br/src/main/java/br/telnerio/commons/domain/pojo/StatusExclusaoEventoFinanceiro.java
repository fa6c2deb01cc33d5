package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class StatusExclusaoEventoFinanceiro extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String mensagem;
	@BDTransient
	private TipoMensagem tipoMensagem;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public TipoMensagem getTipoMensagem() {
		return tipoMensagem;
	}

	public void setTipoMensagem(TipoMensagem tipoMensagem) {
		this.tipoMensagem = tipoMensagem;
	}

	/**
	 * DEFAULT: the message is shown and the document is not deleted; CONTINUA: the user confirms
	 * the deletion; EXCLUIR: deleted without asking.
	 */
	public enum TipoMensagem {
		NENHUMA, NEGACAO, QUESTIONAMENTO, ERRO, ALERTA, INFORMACAO, DEFAULT, CONTINUA, EXCLUIR
	}
}
