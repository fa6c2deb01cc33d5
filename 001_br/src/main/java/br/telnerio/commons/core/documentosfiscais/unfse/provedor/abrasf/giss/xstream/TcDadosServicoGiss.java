/*
 * Gathers service data for XStream, each field written as a tipos-prefixed child whose text is the
 * string exactly as set, with no formatting or validation here. XStream emits elements in field
 * declaration order, not accessor order, and skips null fields, so optional elements vanish when
 * left unset; the values and item list are nested objects whose own annotations shape their
 * children.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcListaItensServico;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DadosServico")		
public class TcDadosServicoGiss {

	/**
	 * Nested object; its own type's aliases decide the child elements under tipos:Valores.
	 */
	@XStreamAlias("tipos:Valores")		
	private TcValoresDeclaracaoServicoGiss Valores;
	
	@XStreamAlias("tipos:IssRetido")	
	private String IssRetido;
	
	@XStreamAlias("tipos:ResponsavelRetencao")		
	private String ResponsavelRetencao;
	
	@XStreamAlias("tipos:ItemListaServico")		
	private String ItemListaServico;
	
	@XStreamAlias("tipos:CodigoCnae")		
	private String CodigoCnae;
	
	@XStreamAlias("tipos:CodigoTributacaoMunicipio")		
	private String CodigoTributacaoMunicipio;
	
	/**
	 * Although its accessors sit last, this field's position makes CodigoNbs come out after
	 * CodigoTributacaoMunicipio and before Discriminacao; moving the declaration changes the XML
	 * order.
	 */
	@XStreamAlias("tipos:CodigoNbs")		
	private String CodigoNbs;
	
	@XStreamAlias("tipos:Discriminacao")	
	private String Discriminacao;
	
	/**
	 * Separate from MunicipioIncidencia below; both are free strings and nothing here ties them
	 * together.
	 */
	@XStreamAlias("tipos:CodigoMunicipio")	
	private String CodigoMunicipio;
	
	@XStreamAlias("tipos:CodigoPais")		
	private String CodigoPais;
	
	@XStreamAlias("tipos:ExigibilidadeISS")	
	private String ExigibilidadeISS;
	
	@XStreamAlias("tipos:MunicipioIncidencia")	
	private String MunicipioIncidencia;
	
	@XStreamAlias("tipos:NumeroProcesso")		
	private String NumeroProcesso;
	
	/**
	 * Typed with the class from the v2_02 package rather than a Giss one, so the children under
	 * tipos:ListaItensServico follow that class's aliases.
	 */
	@XStreamAlias("tipos:ListaItensServico")	
	private TcListaItensServico ListaItensServico;

	public TcValoresDeclaracaoServicoGiss getValores() {
		return Valores;
	}

	public void setValores(TcValoresDeclaracaoServicoGiss valores) {
		Valores = valores;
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

	public TcListaItensServico getListaItensServico() {
		return ListaItensServico;
	}

	public void setListaItensServico(TcListaItensServico listaItensServico) {
		ListaItensServico = listaItensServico;
	}

	/**
	 * Placed after the other accessors, but only the field's declaration position sets where the
	 * element appears.
	 */
	public String getCodigoNbs() {
		return CodigoNbs;
	}

	public void setCodigoNbs(String codigoNbs) {
		CodigoNbs = codigoNbs;
	}
	
}
