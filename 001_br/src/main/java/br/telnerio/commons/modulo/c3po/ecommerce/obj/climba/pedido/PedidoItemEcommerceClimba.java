/*
 * Binds one order line item to and from JSON with Jackson, mapping English keys onto fields
 * through @JsonProperty. Prices and values are BigDecimal, the two flags are primitive booleans,
 * and the item's variants are a nested list of AtributoEcommerceClimba objects. The accessors
 * store and return values unchanged.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.atributo.AtributoEcommerceClimba;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

public class PedidoItemEcommerceClimba {
	
	@JsonProperty(value = "id")
	private String id;
	
	@JsonProperty(value = "name")
	private String nome;
	
	/**
	 * A boxed Integer, so a line with no "sequence" key keeps null instead of 0.
	 */
	@JsonProperty(value = "sequence")
	private Integer sequenciaItem;
	
	/**
	 * The product id is held as a String, so no numeric parsing happens on read.
	 */
	@JsonProperty(value = "productId")
	private String codigoProduto;
	
	@JsonProperty(value = "sku")
	private String sku;
	
	/**
	 * Boxed, so a missing quantity shows up as null and unboxing it in arithmetic would throw
	 * NullPointerException.
	 */
	@JsonProperty(value = "quantity")
	private Integer quantidade;
	
	/**
	 * BigDecimal keeps the decimal value exactly as read, with no binary floating-point rounding.
	 */
	@JsonProperty(value = "sellingPrice")
	private BigDecimal precoVenda;
	
	/**
	 * Primitive boolean, so the flag is false when the key is absent from the JSON.
	 */
	@JsonProperty(value = "giftPaperEnabled")
	private boolean presente;
	
	@JsonProperty(value = "giftPaperValue")
	private BigDecimal valorPapelPresente;
	
	@JsonProperty(value = "discountValue")
	private BigDecimal desconto;
	
	/**
	 * Read from the "price" key, separate from "sellingPrice"; no code here derives one from the
	 * other or from the discount.
	 */
	@JsonProperty(value = "price")
	private BigDecimal precoVendaDescAcres;
	
	/**
	 * Primitive like presente, so it defaults to false; the JSON key is "freebie" from the
	 * annotation.
	 */
	@JsonProperty(value = "freebie")
	private boolean isBrinde;
	
	/**
	 * Stays null when "orderItemVariants" is missing. The getter returns this same list reference,
	 * so changes made through it change this item.
	 */
	@JsonProperty(value = "orderItemVariants")
	private List<AtributoEcommerceClimba> listaItemVariante;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Integer getSequenciaItem() {
		return sequenciaItem;
	}

	public void setSequenciaItem(Integer sequenciaItem) {
		this.sequenciaItem = sequenciaItem;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public Integer getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Integer quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPrecoVenda() {
		return precoVenda;
	}

	public void setPrecoVenda(BigDecimal precoVenda) {
		this.precoVenda = precoVenda;
	}

	public boolean isPresente() {
		return presente;
	}

	public void setPresente(boolean presente) {
		this.presente = presente;
	}

	public BigDecimal getValorPapelPresente() {
		return valorPapelPresente;
	}

	public void setValorPapelPresente(BigDecimal valorPapelPresente) {
		this.valorPapelPresente = valorPapelPresente;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getPrecoVendaDescAcres() {
		return precoVendaDescAcres;
	}

	public void setPrecoVendaDescAcres(BigDecimal precoVendaDescAcres) {
		this.precoVendaDescAcres = precoVendaDescAcres;
	}

	public boolean isBrinde() {
		return isBrinde;
	}

	public void setBrinde(boolean isBrinde) {
		this.isBrinde = isBrinde;
	}

	public List<AtributoEcommerceClimba> getListaItemVariante() {
		return listaItemVariante;
	}

	public void setListaItemVariante(List<AtributoEcommerceClimba> listaItemVariante) {
		this.listaItemVariante = listaItemVariante;
	}
	
	
}
