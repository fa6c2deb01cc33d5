/*
 * Top-level size table exchanged as JSON through Jackson: ids for the table, domain, site and
 * seller, a type, measure type and conversion type, the main and secondary attribute ids, a
 * template id, a table-level attribute list and the rows. Each row is a TabelaMedidaColunaML with
 * its own attribute list of the same element type, so both levels share one attribute shape.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.tabelamedida;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TabelaMedidaML {

	@JsonProperty("id")
    private String id;
	/**
	 * Kept as a raw Object, so Jackson binds whatever JSON arrives to its generic maps, lists,
	 * strings or numbers, and callers must cast.
	 */
	@JsonProperty("names")
    private Object nomes;
	@JsonProperty("domain_id")
    private String idDominio;
	@JsonProperty("site_id")
    private String idSite;
	@JsonProperty("type")
    private String tipo;
	/**
	 * Boxed Long, so a missing seller_id stays null.
	 */
	@JsonProperty("seller_id")
    private Long idVendedor;
	@JsonProperty("measure_type")
    private String measure;
	@JsonProperty("main_attribute_id")
    private String atributoPrincipal;
	@JsonProperty("secondary_attribute_id")
    private String atributoSecundario;
	@JsonProperty("attributes")
    private List<TabelaMedidaAtributoML> atributos;
	/**
	 * Binds the JSON rows array despite the field name; each element is one row.
	 */
	@JsonProperty("rows")
    private List<TabelaMedidaColunaML> colunas;
	@JsonProperty("template_id")
    private String template;
	/**
	 * The getter and setter keep the tipoConvension spelling, so bean-property code must use that
	 * name while the JSON key stays conversion_type.
	 */
	@JsonProperty("conversion_type")
    private String tipoConvension;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Object getNomes() {
		return nomes;
	}
	public void setNomes(Object nomes) {
		this.nomes = nomes;
	}
	public String getIdDominio() {
		return idDominio;
	}
	public void setIdDominio(String idDominio) {
		this.idDominio = idDominio;
	}
	public String getIdSite() {
		return idSite;
	}
	public void setIdSite(String idSite) {
		this.idSite = idSite;
	}
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public Long getIdVendedor() {
		return idVendedor;
	}
	public void setIdVendedor(Long idVendedor) {
		this.idVendedor = idVendedor;
	}
	public String getMeasure() {
		return measure;
	}
	public void setMeasure(String measure) {
		this.measure = measure;
	}
	public String getAtributoPrincipal() {
		return atributoPrincipal;
	}
	public void setAtributoPrincipal(String atributoPrincipal) {
		this.atributoPrincipal = atributoPrincipal;
	}
	public String getAtributoSecundario() {
		return atributoSecundario;
	}
	public void setAtributoSecundario(String atributoSecundario) {
		this.atributoSecundario = atributoSecundario;
	}
	public List<TabelaMedidaAtributoML> getAtributos() {
		return atributos;
	}
	public void setAtributos(List<TabelaMedidaAtributoML> atributos) {
		this.atributos = atributos;
	}
	public List<TabelaMedidaColunaML> getColunas() {
		return colunas;
	}
	public void setColunas(List<TabelaMedidaColunaML> colunas) {
		this.colunas = colunas;
	}
	public String getTemplate() {
		return template;
	}
	public void setTemplate(String template) {
		this.template = template;
	}
	public String getTipoConvension() {
		return tipoConvension;
	}
	public void setTipoConvension(String tipoConvension) {
		this.tipoConvension = tipoConvension;
	}
	
	

}
