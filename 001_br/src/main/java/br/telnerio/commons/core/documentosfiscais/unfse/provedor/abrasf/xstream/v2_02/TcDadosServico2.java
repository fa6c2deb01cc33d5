/*
 * Holds the DadosServico element: a Valores block, retention and classification codes,
 * Discriminacao, location codes, an optional ListaItensServico and several extra codes. Every
 * field except Valores and ListaItensServico is a String, so codes and flags pass through as raw
 * text with no checks or conversion. XStream writes each non-null field as a child element named
 * exactly like the field, in declaration order, and reads matching elements back into those
 * fields.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DadosServico")
public class TcDadosServico2 {
	/**
	 * Valores is declared first, so its element always comes before the other children when it is
	 * present.
	 */
	private TcValoresDeclaracaoServico2 Valores;

	/**
	 * IssRetido is stored as text, so whatever flag value the caller sets is copied into the
	 * element as it is.
	 */
	private String IssRetido;

	private String ResponsavelRetencao;
	
	private String ItemListaServico;

	private String CodigoCnae;

	private String CodigoTributacaoMunicipio;

	private String CodigoServicoNacional;

	/**
	 * CodigoNbs, CodigoNBS and cNBS are three separate fields mapped to three differently named
	 * elements. Setting one leaves the others null, so the caller decides which element appears by
	 * choosing the setter.
	 */
	private String CodigoNbs;

	private String Discriminacao;

	/**
	 * CodigoMunicipio, MunicipioIncidencia and MunicipioPrestacao are separate elements, each held
	 * as raw text and filled only through its own setter.
	 */
	private String CodigoMunicipio;

	private String CodigoPais;

	private String ExigibilidadeISS;

	private String MunicipioIncidencia;

	private String NumeroProcesso;
	
	private String MunicipioPrestacao;

	private String CodigoNBS;

	/**
	 * The lower-case c means this element is written as cNBS, and its accessors are named getcNBS
	 * and setcNBS to keep that spelling.
	 */
	private String cNBS;

	/**
	 * CIndOp and CClassTribReg keep their upper-case first letter in their element names, unlike
	 * cNBS.
	 */
	private String CIndOp;

	private String CClassTribReg;

	/**
	 * When ListaItensServico is null, no ListaItensServico element is written.
	 */
	private TcListaItensServico ListaItensServico;

	public TcValoresDeclaracaoServico2 getValores() {
		return Valores;
	}

	public void setValores( TcValoresDeclaracaoServico2 valores ) {
		this.Valores = valores;
	}

	public String getIssRetido() {
		return IssRetido;
	}
	
	public void setIssRetido( String issRetido ) {
		this.IssRetido = issRetido;
	}
	
	public String getResponsavelRetencao() {
		return ResponsavelRetencao;
	}

	public void setResponsavelRetencao( String responsavelRetencao ) {
		this.ResponsavelRetencao = responsavelRetencao;
	}

	public String getItemListaServico() {
		return ItemListaServico;
	}

	public void setItemListaServico( String itemListaServico ) {
		this.ItemListaServico = itemListaServico;
	}

	public String getCodigoCnae() {
		return CodigoCnae;
	}

	public void setCodigoCnae( String codigoCnae ) {
		this.CodigoCnae = codigoCnae;
	}

	public String getCodigoTributacaoMunicipio() {
		return CodigoTributacaoMunicipio;
	}

	public void setCodigoTributacaoMunicipio( String codigoTributacaoMunicipio ) {
		this.CodigoTributacaoMunicipio = codigoTributacaoMunicipio;
	}

	public String getDiscriminacao() {
		return Discriminacao;
	}

	public void setDiscriminacao( String discriminacao ) {
		this.Discriminacao = discriminacao;
	}
	
	public String getCodigoMunicipio() {
		return CodigoMunicipio;
	}
	
	public void setCodigoMunicipio( String codigoMunicipio ) {
		this.CodigoMunicipio = codigoMunicipio;
	}

	public String getCodigoPais() {
		return CodigoPais;
	}

	public void setCodigoPais( String codigoPais ) {
		this.CodigoPais = codigoPais;
	}

	public String getExigibilidadeISS() {
		return ExigibilidadeISS;
	}

	public void setExigibilidadeISS( String exigibilidadeISS ) {
		this.ExigibilidadeISS = exigibilidadeISS;
	}

	public String getMunicipioIncidencia() {
		return MunicipioIncidencia;
	}

	public void setMunicipioIncidencia( String municipioIncidencia ) {
		this.MunicipioIncidencia = municipioIncidencia;
	}

	public String getNumeroProcesso() {
		return NumeroProcesso;
	}

	public void setNumeroProcesso( String numeroProcesso ) {
		this.NumeroProcesso = numeroProcesso;
	}

	public TcListaItensServico getListaItensServico() {
		return ListaItensServico;
	}

	public void setListaItensServico( TcListaItensServico listaItensServico ) {
		this.ListaItensServico = listaItensServico;
	}
	
	public String getCodigoServicoNacional() {
		return CodigoServicoNacional;
	}
	
	public void setCodigoServicoNacional( String codigoServicoNacional ) {
		this.CodigoServicoNacional = codigoServicoNacional;
	}
	
	public String getCodigoNBS() {
		return CodigoNBS;
	}
	
	public void setCodigoNBS( String codigoNBS ) {
		this.CodigoNBS = codigoNBS;
	}
	
	public String getCodigoNbs() {
		return CodigoNbs;
	}
	
	public void setCodigoNbs( String codigoNbs ) {
		this.CodigoNbs = codigoNbs;
	}
	
	public String getMunicipioPrestacao() {
		return MunicipioPrestacao;
	}
	
	public void setMunicipioPrestacao( String municipioPrestacao ) {
		this.MunicipioPrestacao = municipioPrestacao;
	}

	public String getCIndOp() {
		return CIndOp;
	}

	/**
	 * The parameter name drops the C prefix, but the value is still stored in CIndOp and written
	 * as that element.
	 */
	public void setCIndOp( String indOp ) {
		this.CIndOp = indOp;
	}

	public String getCClassTribReg() {
		return CClassTribReg;
	}

	/**
	 * Likewise, the shorter parameter name has no effect here: the value goes to CClassTribReg and
	 * keeps that element name.
	 */
	public void setCClassTribReg( String classTribReg ) {
		this.CClassTribReg = classTribReg;
	}

	public String getcNBS() {
		return cNBS;
	}

	public void setcNBS( String cNBS ) {
		this.cNBS = cNBS;
	}
}
