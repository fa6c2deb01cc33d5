package br.telnerio.commons.domain.pojo;


public class AnaliseGestaoCustoPreco extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idFilial;
	private Long idProduto;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
}
