/*
 * Links a product to a company by their Long ids, one pair per record plus its own id. Nothing
 * here checks that either id is set or unique.
 */
package br.telnerio.commons.domain.pojo;


public class ProdutoEmpresa extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idEmpresa;
	private Long idProduto;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
}
