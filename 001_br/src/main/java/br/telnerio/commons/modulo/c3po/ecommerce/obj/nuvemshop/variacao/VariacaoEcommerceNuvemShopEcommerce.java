/*
 * Holds one product variation: SKU, stock, prices, image id, barcodes, dimensions and a list of
 * variation values. Fields pass through unchanged and none is derived from another.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao;

import java.math.BigDecimal;
import java.util.List;
public class VariacaoEcommerceNuvemShopEcommerce {

	private String sku;
	/**
	 * A boxed Integer, so null means "not set" and stays distinct from zero stock.
	 */
	private Integer estoque;
	private BigDecimal preco;
	private BigDecimal precoPromocao;
	private Integer idImagem;
	private String codigoBarras;
	/**
	 * Null until set, because it is not created here, so callers must guard before iterating.
	 */
	private List<ValorVariacaoCommerceNuvemShopEcommerce> listaValor;
	/**
	 * A separate BigDecimal from preco; neither is copied into the other, so each must be set on
	 * its own.
	 */
	private BigDecimal preso;
	private String variacao;
	/**
	 * Independent of codigoBarras above; setting one leaves the other unchanged.
	 */
	private String ean;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public Integer getEstoque() {
		return estoque;
	}

	public void setEstoque(Integer estoque) {
		this.estoque = estoque;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getPrecoPromocao() {
		return precoPromocao;
	}

	public void setPrecoPromocao(BigDecimal precoPromocao) {
		this.precoPromocao = precoPromocao;
	}

	public Integer getIdImagem() {
		return idImagem;
	}

	public void setIdImagem(Integer idImagem) {
		this.idImagem = idImagem;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public List<ValorVariacaoCommerceNuvemShopEcommerce> getListaValor() {
		return listaValor;
	}

	public void setListaValor(List<ValorVariacaoCommerceNuvemShopEcommerce> listaValor) {
		this.listaValor = listaValor;
	}

	public BigDecimal getPreso() {
		return preso;
	}

	public void setPreso(BigDecimal preso) {
		this.preso = preso;
	}

	public String getVariacao() {
		return variacao;
	}

	public void setVariacao(String variacao) {
		this.variacao = variacao;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}
	/**
	 * These four have setters only, so they can be written but not read back through this class.
	 * emEstoque is a primitive boolean and reads false until set, while the other three stay null.
	 */
	private BigDecimal altura;
	private BigDecimal comprimento;
	private boolean emEstoque;
	private BigDecimal largura;

	public void setAltura(BigDecimal altura) {
		this.altura = altura;
	}

	public void setComprimento(BigDecimal comprimento) {
		this.comprimento = comprimento;
	}

	public void setEmEstoque(boolean emEstoque) {
		this.emEstoque = emEstoque;
	}

	public void setLargura(BigDecimal largura) {
		this.largura = largura;
	}
}
