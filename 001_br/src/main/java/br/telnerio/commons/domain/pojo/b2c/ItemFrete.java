/*
 * Describes one freight item: a product id and code, three dimensions, a weight, a unit price, a
 * quantity, a total and a TipoEmbalagemShop packaging type. Setters store the values unchanged,
 * and total is never computed from preco and quantidade here.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEmbalagemShop;
import java.math.BigDecimal;

public class ItemFrete extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The code gives no unit for the dimensions or the weight; EmbalagemEntrega uses the same
	 * field names, so both must use the same units before they are compared.
	 */
	private BigDecimal altura;
	private String codigoProduto;
	private BigDecimal comprimento;
	private Long idProduto;
	private BigDecimal largura;
	private BigDecimal peso;
	private BigDecimal preco;
	/**
	 * quantidade is a BigDecimal, so fractional amounts are allowed. For example, preco 10.00
	 * times quantidade 1.5 gives 15.000, because a product's scale is the sum of the two scales.
	 */
	private BigDecimal quantidade;
	private TipoEmbalagemShop tipoEmbalagemShop;
	private BigDecimal total;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAltura() {
		return altura;
	}

	public void setAltura(BigDecimal altura) {
		this.altura = altura;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public BigDecimal getComprimento() {
		return comprimento;
	}

	public void setComprimento(BigDecimal comprimento) {
		this.comprimento = comprimento;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public BigDecimal getLargura() {
		return largura;
	}

	public void setLargura(BigDecimal largura) {
		this.largura = largura;
	}

	public BigDecimal getPeso() {
		return peso;
	}

	public void setPeso(BigDecimal peso) {
		this.peso = peso;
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

	public TipoEmbalagemShop getTipoEmbalagemShop() {
		return tipoEmbalagemShop;
	}

	public void setTipoEmbalagemShop(TipoEmbalagemShop tipoEmbalagemShop) {
		this.tipoEmbalagemShop = tipoEmbalagemShop;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}
}
