/*
 * Describes one product variation for JSON exchange through Jackson: SKU, attributes, stock
 * quantity, unit description, weights, dimensions, barcode and a list of per-price-list prices.
 * Setters only store values and nothing is validated, so callers must fill in whatever the JSON
 * consumer requires. Lists are stored as given, so a caller that keeps a reference and changes the
 * list also changes this object. Unset fields stay null, and Jackson writes them out as null,
 * except for the three dimensions.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.produto;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.atributo.AtributoEcommerceClimba;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ProdutoVariacaoEcommerceClimba {

	@JsonProperty(value = "sku")
	private String sku;
	@JsonProperty(value = "attributes")
	private List<AtributoEcommerceClimba> listaAtributo;
	@JsonProperty(value = "quantity")
	private Integer quantidade;
	@JsonProperty(value = "typeSalesUnit")
	private String descricaoUnidadeMedida;
	@JsonProperty(value = "description")
	private String descricao;
	@JsonProperty(value = "grossWeight")
	private Integer pesoBruto;
	@JsonProperty(value = "netWeight")
	private Integer pesoLiquido;
	/**
	 * The three dimension fields carry NON_DEFAULT inclusion, so Jackson leaves height, width and
	 * length out of the serialized JSON when they are null or zero; the other Integer fields are
	 * written even when null.
	 */
	@JsonProperty(value = "height")
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private Integer alturaCm;
	@JsonProperty(value = "width")
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private Integer larguraCm;
	@JsonProperty(value = "length")
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private Integer comprimentoCm;
	@JsonProperty(value = "barCode")
	private String codigoBarras;
	/**
	 * Each entry pairs a price list id with its amounts, so one variation can carry a different
	 * price per list; the list starts null, not empty.
	 */
	@JsonProperty(value = "prices")
	private List<ProdutoPrecoEcommerceClimba> listaPreco;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public List<AtributoEcommerceClimba> getListaAtributo() {
		return listaAtributo;
	}

	public void setListaAtributo(List<AtributoEcommerceClimba> listaAtributo) {
		this.listaAtributo = listaAtributo;
	}

	public Integer getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Integer quantidade) {
		this.quantidade = quantidade;
	}

	public String getDescricaoUnidadeMedida() {
		return descricaoUnidadeMedida;
	}

	public void setDescricaoUnidadeMedida(String descricaoUnidadeMedida) {
		this.descricaoUnidadeMedida = descricaoUnidadeMedida;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Integer getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(Integer pesoBruto) {
		this.pesoBruto = pesoBruto;
	}

	public Integer getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(Integer pesoLiquido) {
		this.pesoLiquido = pesoLiquido;
	}

	public Integer getAlturaCm() {
		return alturaCm;
	}

	public void setAlturaCm(Integer alturaCm) {
		this.alturaCm = alturaCm;
	}

	public Integer getLarguraCm() {
		return larguraCm;
	}

	public void setLarguraCm(Integer larguraCm) {
		this.larguraCm = larguraCm;
	}

	public Integer getComprimentoCm() {
		return comprimentoCm;
	}

	public void setComprimentoCm(Integer comprimentoCm) {
		this.comprimentoCm = comprimentoCm;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public List<ProdutoPrecoEcommerceClimba> getListaPreco() {
		return listaPreco;
	}

	public void setListaPreco(List<ProdutoPrecoEcommerceClimba> listaPreco) {
		this.listaPreco = listaPreco;
	}

}
