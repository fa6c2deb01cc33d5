/*
 * Holds the JSON body sent to update one product variation: prices, stock, dimensions, barcode,
 * image id and the variation's option values. The JSON key for each field comes from its
 * @JsonProperty. The getters and setters only fill or read the fields. A caller builds an
 * instance, sets just the values it wants sent, and serializes it.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

public class AtualizarVariacaoCommerceNuvemShopEcommerce {
	
	/**
	 * Each field carries NON_NULL, so a field left unset stays out of the JSON body. Prices are
	 * BigDecimal, so they go out with the scale they were given.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("price")
	private BigDecimal preco;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("promotional_price")
	private BigDecimal precoPromocao;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("stock")
	private Integer estoque;
	/**
	 * As a primitive boolean this value can never be null, so NON_NULL never drops it. It is
	 * always written under the key shown, false unless setEmEstoque(true) was called.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("stock_manegement")
	private boolean emEstoque; 
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("weight")
	private BigDecimal preso;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("width")
	private BigDecimal largura;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("height")
	private BigDecimal altura;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("depth")
	private BigDecimal comprimento;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("barcode")
	private String codigoBarras;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("image_id")
	private Integer idImagem;
	/**
	 * A null list is left out, but an empty list is still written as an empty JSON array.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("values")
	private List<ValorVariacaoCommerceNuvemShopEcommerce> listaValor;
	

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
	public Integer getEstoque() {
		return estoque;
	}
	public void setEstoque(Integer estoque) {
		this.estoque = estoque;
	}
	public boolean isEmEstoque() {
		return emEstoque;
	}
	public void setEmEstoque(boolean emEstoque) {
		this.emEstoque = emEstoque;
	}
	public BigDecimal getPreso() {
		return preso;
	}
	public void setPreso(BigDecimal preso) {
		this.preso = preso;
	}
	public BigDecimal getLargura() {
		return largura;
	}
	public void setLargura(BigDecimal largura) {
		this.largura = largura;
	}
	public BigDecimal getAltura() {
		return altura;
	}
	public void setAltura(BigDecimal altura) {
		this.altura = altura;
	}
	public BigDecimal getComprimento() {
		return comprimento;
	}
	public void setComprimento(BigDecimal comprimento) {
		this.comprimento = comprimento;
	}
	public String getCodigoBarras() {
		return codigoBarras;
	}
	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}
	public Integer getIdImagem() {
		return idImagem;
	}
	public void setIdImagem(Integer idImagem) {
		this.idImagem = idImagem;
	}
	public List<ValorVariacaoCommerceNuvemShopEcommerce> getListaValor() {
		return listaValor;
	}
	public void setListaValor(List<ValorVariacaoCommerceNuvemShopEcommerce> listaValor) {
		this.listaValor = listaValor;
	}

	
	
}
