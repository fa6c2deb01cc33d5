/*
 * Links a product price record (idPrecoProduto) to a branch (idFilial) under its own id. The Audit
 * annotation sets isGravarAuditoria to false for this type, and the id accessors override
 * inherited ones.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.annotations.Audit;

@Audit(isGravarAuditoria=false)
public class PrecoProdutoFilial extends AbstractPojo {

	private Long id;
	private Long idPrecoProduto;
	private Long idFilial;

	

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	
	public Long getIdPrecoProduto() {
		return idPrecoProduto;
	}

	public void setIdPrecoProduto(Long idPrecoProduto) {
		this.idPrecoProduto = idPrecoProduto;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

}
