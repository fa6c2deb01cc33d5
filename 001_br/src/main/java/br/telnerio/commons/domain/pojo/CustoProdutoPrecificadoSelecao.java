/*
 * Links one product price record to one cost-selection record through three Long identifiers, with
 * plain accessors and no logic. The Audit annotation sets isGravarAuditoria to false.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.annotations.Audit;

@SuppressWarnings("serial")
@Audit(isGravarAuditoria = false)
public class CustoProdutoPrecificadoSelecao extends AbstractPojo {

	/**
	 * Identifier of this link record itself, exposed through the getId and setId that AbstractPojo
	 * requires.
	 */
	private Long id;
	private Long idPrecoProduto;
	private Long idCustoProdutoSelecao;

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

	public Long getIdCustoProdutoSelecao() {
		return idCustoProdutoSelecao;
	}

	public void setIdCustoProdutoSelecao(Long idCustoProdutoSelecao) {
		this.idCustoProdutoSelecao = idCustoProdutoSelecao;
	}

}
