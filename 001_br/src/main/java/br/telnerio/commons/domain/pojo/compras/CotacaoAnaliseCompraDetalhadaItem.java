/*
 * Persistable item for a quantity of one product, with an optional variation, allocated to a
 * branch within a quote. The no-argument constructor leaves every reference null and quantity at
 * zero. The five-argument constructor fills product, quote, branch, quantity and variation but not
 * id, which comes only through setId. filial and descricaoVariacao are the only fields marked
 * BDTransient, and neither constructor sets them.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

public class CotacaoAnaliseCompraDetalhadaItem extends AbstractPojo {

	private Long id;
	private Long idCotacao;
	private Long idFilial;

	private Long idProduto;
	/**
	 * Zero only for the no-argument constructor; the full constructor and setQuantidade copy their
	 * argument as given, so a null argument leaves this null.
	 */
	private BigDecimal quantidade = BigDecimal.ZERO;
	private String variacao;

	@BDTransient
	private String filial;

	@BDTransient
	private String descricaoVariacao;

	public CotacaoAnaliseCompraDetalhadaItem() {
	}

	/**
	 * Arguments come in the order product, quote, branch, quantity, variation, unlike the field
	 * order; swapping the three Long ids still compiles and silently misassigns them.
	 */
	public CotacaoAnaliseCompraDetalhadaItem(Long pIdProduto, Long pIdCotacao, Long pIdFilial, BigDecimal pQuantidade,
			String pVariacao) {
		super();
		this.idProduto = pIdProduto;
		this.idCotacao = pIdCotacao;
		this.idFilial = pIdFilial;
		this.quantidade = pQuantidade;
		this.variacao = pVariacao;
	}

	@Override
	public Long getId() {
		return this.id;
	}

	public Long getIdCotacao() {
		return this.idCotacao;
	}

	public void setIdCotacao(Long idCotacao) {
		this.idCotacao = idCotacao;
	}

	public Long getIdFilial() {
		return this.idFilial;
	}

	public void setIdFilial(Long pIdFilial) {
		this.idFilial = pIdFilial;
	}

	public Long getIdProduto() {
		return this.idProduto;
	}

	public void setIdProduto(Long pIdProduto) {
		this.idProduto = pIdProduto;
	}

	public BigDecimal getQuantidade() {
		return this.quantidade;
	}

	public void setQuantidade(BigDecimal pQuantidade) {
		this.quantidade = pQuantidade;
	}

	@Override
	public void setId(Long pId) {
		this.id = pId;
	}

	public String getVariacao() {
		return this.variacao;
	}

	public void setVariacao(String pVariacao) {
		this.variacao = pVariacao;
	}

	public String getFilial() {
		return this.filial;
	}

	public void setFilial(String pFilial) {
		this.filial = pFilial;
	}

	public String getDescricaoVariacao() {
		return this.descricaoVariacao;
	}

	public void setDescricaoVariacao(String pDescricaoVariacao) {
		this.descricaoVariacao = pDescricaoVariacao;
	}
}
