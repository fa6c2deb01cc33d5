/*
 * XStream binding for the service data of an RPS declaration: the declared values block plus the
 * tax, classification, location and description codes of the service. Values is the only nested
 * object. Everything else is a String written as given, so flags such as IssRetido and
 * ExigibilidadeISS and codes such as ItemListaServico get no type checks here and must already be
 * in the form the receiver expects.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("tcDadosServico")
public class TcDadosServicoTecnos {

	/**
	 * Nested element that holds the monetary values; if it is null, the Values element is left out
	 * entirely.
	 */
	private TcValoresDeclaracaoServicoTecnos Valores;
	/**
	 * Written unchanged as text, like the other codes below.
	 */
	private String IssRetido;
	private String ResponsavelRetencao;
	private String ItemListaServico;
	private String CodigoCnae;
	private String CodigoTributacaoMunicipio;
	private String Discriminacao;
	/**
	 * Child elements follow this declaration order when written, so inserting a field in the
	 * middle moves its element in the output.
	 */
	private String CodigoMunicipio;
	private String CodigoPais;
	private String ExigibilidadeISS;
	private String MunicipioIncidencia;
	private String NumeroProcesso;
	/**
	 * CodigoNBS and CodigoServicoNacional are the last elements written. Their accessors below
	 * come in a different order, which has no effect on the XML.
	 */
	private String CodigoNBS;
	private String CodigoServicoNacional;

	public TcValoresDeclaracaoServicoTecnos getValores() {
		return Valores;
	}

	public void setValores(TcValoresDeclaracaoServicoTecnos valores) {
		this.Valores = valores;
	}

	public String getIssRetido() {
		return IssRetido;
	}

	public void setIssRetido(String issRetido) {
		IssRetido = issRetido;
	}

	public String getResponsavelRetencao() {
		return ResponsavelRetencao;
	}

	public void setResponsavelRetencao(String responsavelRetencao) {
		ResponsavelRetencao = responsavelRetencao;
	}

	public String getItemListaServico() {
		return ItemListaServico;
	}

	public void setItemListaServico(String itemListaServico) {
		ItemListaServico = itemListaServico;
	}

	public String getCodigoCnae() {
		return CodigoCnae;
	}

	public void setCodigoCnae(String codigoCnae) {
		CodigoCnae = codigoCnae;
	}

	public String getCodigoTributacaoMunicipio() {
		return CodigoTributacaoMunicipio;
	}

	public void setCodigoTributacaoMunicipio(String codigoTributacaoMunicipio) {
		CodigoTributacaoMunicipio = codigoTributacaoMunicipio;
	}

	public String getDiscriminacao() {
		return Discriminacao;
	}

	public void setDiscriminacao(String discriminacao) {
		Discriminacao = discriminacao;
	}

	public String getCodigoMunicipio() {
		return CodigoMunicipio;
	}

	public void setCodigoMunicipio(String codigoMunicipio) {
		CodigoMunicipio = codigoMunicipio;
	}

	public String getCodigoPais() {
		return CodigoPais;
	}

	public void setCodigoPais(String codigoPais) {
		CodigoPais = codigoPais;
	}

	public String getExigibilidadeISS() {
		return ExigibilidadeISS;
	}

	public void setExigibilidadeISS(String exigibilidadeISS) {
		ExigibilidadeISS = exigibilidadeISS;
	}

	public String getMunicipioIncidencia() {
		return MunicipioIncidencia;
	}

	public void setMunicipioIncidencia(String municipioIncidencia) {
		MunicipioIncidencia = municipioIncidencia;
	}

	public String getNumeroProcesso() {
		return NumeroProcesso;
	}

	public void setNumeroProcesso(String numeroProcesso) {
		NumeroProcesso = numeroProcesso;
	}

	public String getCodigoServicoNacional() {
		return CodigoServicoNacional;
	}

	public void setCodigoServicoNacional(String codigoServicoNacional) {
		CodigoServicoNacional = codigoServicoNacional;
	}

	public String getCodigoNBS() {
		return CodigoNBS;
	}

	public void setCodigoNBS(String codigoNBS) {
		CodigoNBS = codigoNBS;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
