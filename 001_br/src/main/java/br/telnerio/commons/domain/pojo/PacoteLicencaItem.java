package br.telnerio.commons.domain.pojo;


public class PacoteLicencaItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricaoProduto;
	private Long idPacoteLicenca;
	private Long idProduto;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public Long getIdPacoteLicenca() {
		return idPacoteLicenca;
	}

	public void setIdPacoteLicenca(Long idPacoteLicenca) {
		this.idPacoteLicenca = idPacoteLicenca;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
}
