/*
 * Holds a product critique from XML import. The raw values read from the XML (NCM, CEST, scale
 * indicator, manufacturer CNPJ, EANs, origin, benefit code and unit description) sit beside the
 * new Produto and a grade flag. Every field is filled through setters with no validation. Type,
 * description and order are all derived from the PRODUTO constant.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaDetalheImportacaoXML;

/**
 * Representa uma crítica de produtos na importação do XML.
 * 
 * <p>Mantém uma referência para o produto e grade, e seu tipo.
 *
 */
public class DetalheImportacaoXMLProduto extends DetalheImportacaoXML {

	private String ncmXml;
	private String cestXml;
	private IndicadorEscalaRelevante escalaXml;
	private String cnpjFabricanteXml;
	private String eanTributavelXml;
	private OrigemProduto origemProdutoXml;
	private String codigoBeneficioXml;
	private String eanXml;
	private String descricaoUnidadeMedidaXml;
	/**
	 * This field is primitive, so it reads false until setPossuiGrade(true) is called, whereas the
	 * String and enum fields above read null until set.
	 */
	private boolean possuiGrade;
	
	private Produto produtoNovo;
	
	public String getNcmXml() {
		return ncmXml;
	}
	public void setNcmXml(String ncmXml) {
		this.ncmXml = ncmXml;
	}
	public String getCestXml() {
		return cestXml;
	}
	public void setCestXml(String cestXml) {
		this.cestXml = cestXml;
	}
	public IndicadorEscalaRelevante getEscalaXml() {
		return escalaXml;
	}
	public void setEscalaXml(IndicadorEscalaRelevante escalaXml) {
		this.escalaXml = escalaXml;
	}
	public String getCnpjFabricanteXml() {
		return cnpjFabricanteXml;
	}
	public void setCnpjFabricanteXml(String cnpjFabricanteXml) {
		this.cnpjFabricanteXml = cnpjFabricanteXml;
	}
	public String getEanTributavelXml() {
		// Unlike the other XML getters, a null taxable EAN is returned as an empty string, so
		// callers can call String methods on it without a null check. The field itself stays null.
		if (this.eanTributavelXml == null) {
			return "";
		}
		return eanTributavelXml;
	}
	public void setEanTributavelXml(String eanTributavelXml) {
		this.eanTributavelXml = eanTributavelXml;
	}
	public OrigemProduto getOrigemProdutoXml() {
		return origemProdutoXml;
	}
	public void setOrigemProdutoXml(OrigemProduto origemProdutoXml) {
		this.origemProdutoXml = origemProdutoXml;
	}
	public String getCodigoBeneficioXml() {
		return codigoBeneficioXml;
	}
	public void setCodigoBeneficioXml(String codigoBeneficioXml) {
		this.codigoBeneficioXml = codigoBeneficioXml;
	}
	public String getEanXml() {
		return eanXml;
	}
	public void setEanXml(String eanXml) {
		this.eanXml = eanXml;
	}
	public String getDescricaoUnidadeMedidaXml() {
		return descricaoUnidadeMedidaXml;
	}
	public void setDescricaoUnidadeMedidaXml(String descricaoUnidadeMedidaXml) {
		this.descricaoUnidadeMedidaXml = descricaoUnidadeMedidaXml;
	}
	public Produto getProdutoNovo() {
		return produtoNovo;
	}

	public void setProdutoNovo(Produto produtoNovo) {
		this.produtoNovo = produtoNovo;
	}

	public boolean isPossuiGrade() {
		return possuiGrade;
	}

	public void setPossuiGrade(boolean possuiGrade) {
		this.possuiGrade = possuiGrade;
	}

	@Override
	public TipoCriticaDetalheImportacaoXML getTipoCritica() {
		return TipoCriticaDetalheImportacaoXML.PRODUTO;
	}

	/**
	 * Both this method and getOrdem delegate to the PRODUTO constant, so changing getTipoCritica
	 * changes the description and the ordering together.
	 */
	@Override
	public String getDescricaoDetalhe() {
		return getTipoCritica().getDescricao();
	}
	
	@Override
	public Integer getOrdem() {
		return getTipoCritica().getOrdem();
	}
}
