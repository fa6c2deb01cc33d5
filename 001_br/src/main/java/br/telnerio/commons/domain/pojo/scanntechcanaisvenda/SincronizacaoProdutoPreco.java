/*
 * Carries one price to synchronise for a product under the idPauta and idFilial ids, with every
 * reference kept as a Long value rather than an object.
 */
package br.telnerio.commons.domain.pojo.scanntechcanaisvenda;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class SincronizacaoProdutoPreco extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idFilial;
	private Long idPauta;
	private Long idProduto;
	/**
	 * Null until set; BigDecimal.equals is scale-sensitive, so 10.0 and 10.00 differ there while
	 * compareTo returns 0.
	 */
	private BigDecimal preco;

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

	public Long getIdPauta() {
		return idPauta;
	}

	public void setIdPauta(Long idPauta) {
		this.idPauta = idPauta;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}
}
