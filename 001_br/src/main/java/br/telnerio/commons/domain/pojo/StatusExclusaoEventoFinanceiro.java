package br.telnerio.commons.domain.pojo;


public class StatusExclusaoEventoFinanceiro extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String mensagem;
	private String tipoMensagem;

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

	public String getTipoMensagem() {
		return tipoMensagem;
	}

	public void setTipoMensagem(String tipoMensagem) {
		this.tipoMensagem = tipoMensagem;
	}
}
