package br.telnerio.commons.domain.pojo;


public class TributacaoNacionalISS extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	private Long idTributacaoPai;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdTributacaoPai() {
		return idTributacaoPai;
	}

	public void setIdTributacaoPai(Long idTributacaoPai) {
		this.idTributacaoPai = idTributacaoPai;
	}
}
