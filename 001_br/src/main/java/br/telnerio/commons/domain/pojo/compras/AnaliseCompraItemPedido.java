/*
 * Holds one quantity line tied to a branch key, a product key and a variation string, plus two
 * display texts and a Long link to an order item. PedidoCompraItem keeps a list of these in
 * itensAnaliseCompra. An instance is either built empty or through the four-argument constructor,
 * which fills the keys, the quantity and the variation but not the texts or the item link.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class AnaliseCompraItemPedido extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricaoVariacao;
	private String filial;
	/**
	 * The Long key idFilial and the text filial both exist, and the constructor fills only the
	 * key.
	 */
	private Long idFilial;
	private Long idItemPedido;
	private Long idProduto;
	private BigDecimal quantidade;
	private String variacao;

	public AnaliseCompraItemPedido() {
	}

	/**
	 * Sets idFilial, idProduto, quantidade and variacao only. The fields id, idItemPedido, filial
	 * and descricaoVariacao stay null until set.
	 */
	public AnaliseCompraItemPedido(Long idFilial, Long idProduto, BigDecimal quantidade, String variacao) {
		this.idFilial = idFilial;
		this.idProduto = idProduto;
		this.quantidade = quantidade;
		this.variacao = variacao;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricaoVariacao() {
		return descricaoVariacao;
	}

	public void setDescricaoVariacao(String descricaoVariacao) {
		this.descricaoVariacao = descricaoVariacao;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdItemPedido() {
		return idItemPedido;
	}

	public void setIdItemPedido(Long idItemPedido) {
		this.idItemPedido = idItemPedido;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getVariacao() {
		return variacao;
	}

	public void setVariacao(String variacao) {
		this.variacao = variacao;
	}
}
