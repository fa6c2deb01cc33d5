/*
 * Holds one ListaDesejo entry: a key, an entity id, a product id and name, a price, a quantity, a
 * total, an item type and a variation number. Values are stored as set, so this class does not
 * keep total in step with preco and quantidade.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoItemCarrinhoCompras;
import java.math.BigDecimal;

public class ListaDesejo extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * chave is a String kept beside the numeric ids, and nothing here requires it to be unique or
	 * non-null.
	 */
	private String chave;
	private Long idEntidade;
	private Long idProduto;
	private String nomeProduto;
	private BigDecimal preco;
	private BigDecimal quantidade;
	private TipoItemCarrinhoCompras tipoItem;
	private BigDecimal total;
	/**
	 * An Integer, so it may be null; unboxing it directly, as in int v = getVariacao(), throws
	 * NullPointerException.
	 */
	private Integer variacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public TipoItemCarrinhoCompras getTipoItem() {
		return tipoItem;
	}

	public void setTipoItem(TipoItemCarrinhoCompras tipoItem) {
		this.tipoItem = tipoItem;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public Integer getVariacao() {
		return variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}
}
