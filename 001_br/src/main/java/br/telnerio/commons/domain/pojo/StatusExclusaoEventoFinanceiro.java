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
	 * NEGACAO, QUESTIONAMENTO and NENHUMA (set by the rules) are the same answers under the rules' names.
	 */
	public enum TipoMensagem {
		ERRO, ALERTA, INFORMACAO, DEFAULT, CONTINUA, EXCLUIR;

		public static final TipoMensagem NEGACAO = DEFAULT;
		public static final TipoMensagem QUESTIONAMENTO = CONTINUA;
		public static final TipoMensagem NENHUMA = EXCLUIR;
	}
}
