/*
 * Holds all the fields of one layout 1 GNRE guide and maps them to XML through XStream. Each alias
 * carries the element name of the layout, the two identification-type enums go through
 * XStreamEnumConverter, and the two dates go through XStreamLocalDateConverter. Callers fill the
 * object through its setters: receita accepts a String or an Integer, and extra fields are added
 * one at a time with addCampoExtra. Nothing here checks values or required fields, so whatever is
 * set is what gets written.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoIdentificacaoContribuinte;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives this class the element name TDadosGNRE when XStream processes its annotations.
 */
@XStreamAlias("TDadosGNRE")
/**
 * Data of one guide in layout 1 of the GNRE batch (TDadosGNRE), with the c-numbered element names of that layout.
 */
public class GuiaGnreV1 extends GuiaGnre {

	@XStreamAlias("c01_UfFavorecida")
	private String ufFavorecida;

	/**
	 * Elements come out in the order these fields are declared, not by their c numbers:
	 * c02_receita is followed by c25, c26 and c27, and only then by c03.
	 */
	@XStreamAlias("c02_receita")
	private String receita;

	@XStreamAlias("c25_detalhamentoReceita")
	private String detalhamentoReceita;

	/**
	 * An Integer in this layout, while ItemGnre in layout 2 keeps produto as a String.
	 */
	@XStreamAlias("c26_produto")
	private Integer produto;

	/**
	 * Uses XStreamEnumConverter instead of XStream's default enum handling, which would write the
	 * constant name such as CNPJ; the enum's ids are 1 for CNPJ and 2 for CPF.
	 */
	@XStreamAlias("c27_tipoIdentificacaoEmitente")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoIdentificacaoContribuinte tipoIdentificacaoEmitente;

	/**
	 * Declared right after c27, so the identification type comes before the identifier in the
	 * output.
	 */
	@XStreamAlias("c03_idContribuinteEmitente")
	private IdContribuinte idContribuinteEmitente;

	/**
	 * Layout 1 keeps the type of the origin document (c28) and its number (c04) as two separate
	 * elements, whereas layout 2 joins them in one DocumentoOrigem element that has a tipo
	 * attribute.
	 */
	@XStreamAlias("c28_tipoDocOrigem")
	private String tipoDocumentoOrigem;

	@XStreamAlias("c04_docOrigem")
	private String documentoOrigem;

	/**
	 * XStream writes a BigDecimal with toString, so the scale follows the value as it was set:
	 * 10.5 and 10.50 produce different text.
	 */
	@XStreamAlias("c06_valorPrincipal")
	private BigDecimal valorPrincipal;

	@XStreamAlias("c10_valorTotal")
	private BigDecimal valorTotal;

	/**
	 * Read and written through XStreamLocalDateConverter, as c33_dataPagamento is; that converter
	 * sets the text format of the date.
	 */
	@XStreamAlias("c14_dataVencimento")
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate vencimento;

	@XStreamAlias("c15_convenio")
	private String convenio;

	/**
	 * c16 to c22 describe the emitter by name, state registration, address, city, state, postal
	 * code and phone. Each is a plain String written as given, and no length or format is checked
	 * here.
	 */
	@XStreamAlias("c16_razaoSocialEmitente")
	private String razaoSocialEmitente;

	@XStreamAlias("c17_inscricaoEstadualEmitente")
	private String inscricaoEstadualEmitente;

	@XStreamAlias("c18_enderecoEmitente")
	private String enderecoEmitente;

	@XStreamAlias("c19_municipioEmitente")
	private String municipioEmitente;

	@XStreamAlias("c20_ufEnderecoEmitente")
	private String ufEnderecoEmitente;

	@XStreamAlias("c21_cepEmitente")
	private String cepEmitente;

	@XStreamAlias("c22_telefoneEmitente")
	private String telefoneEmitente;

	/**
	 * Same enum and converter as the emitter's type, and it is likewise placed before its
	 * identifier, c35.
	 */
	@XStreamAlias("c34_tipoIdentificacaoDestinatario")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoIdentificacaoContribuinte tipoIdentificacaoDestinatario;

	@XStreamAlias("c35_idContribuinteDestinatario")
	private IdContribuinte idContribuinteDestinatario;

	/**
	 * c36 to c38 describe the recipient with plain Strings that are written as set.
	 */
	@XStreamAlias("c36_inscricaoEstadualDestinatario")
	private String inscricaoEstadualDestinatario;

	@XStreamAlias("c37_razaoSocialDestinatario")
	private String razaoSocialDestinatario;

	@XStreamAlias("c38_municipioDestinatario")
	private String municipioDestinatario;

	/**
	 * Written after c38, even though it is numbered lower, because output follows declaration
	 * order.
	 */
	@XStreamAlias("c33_dataPagamento")
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate pagamento;

	/**
	 * Declared near the end, so c05 appears late in the guide despite its low number.
	 */
	@XStreamAlias("c05_referencia")
	private PeriodoReferencia periodoReferencia;

	/**
	 * A guide built with new starts with an empty list, which lets addCampoExtra work straight
	 * away; the list is wrapped in a c39_camposExtras element.
	 */
	@XStreamAlias("c39_camposExtras")
	private List<CampoExtra> camposExtras = new ArrayList<>();

	/**
	 * A Long, so the identifier can be left unset; XStream writes no element for a null field.
	 */
	@XStreamAlias("c42_identificadorGuia")
	private Long identificadorGuia;

	public String getUfFavorecida() {
		return ufFavorecida;
	}

	public void setUfFavorecida(String ufFavorecida) {
		this.ufFavorecida = ufFavorecida;
	}

	public String getReceita() {
		return receita;
	}

	public void setReceita(String receita) {
		this.receita = receita;
	}

	/**
	 * Overload for numeric revenue codes such as TipoReceita ids, so 100102 is stored as "100102".
	 * The null check keeps the field null, since String.valueOf on a null Integer would give the
	 * text "null".
	 */
	public void setReceita(Integer receita) {
		this.receita = receita == null ? null : String.valueOf(receita);
	}

	public String getDetalhamentoReceita() {
		return detalhamentoReceita;
	}

	public void setDetalhamentoReceita(String detalhamentoReceita) {
		this.detalhamentoReceita = detalhamentoReceita;
	}

	public Integer getProduto() {
		return produto;
	}

	public void setProduto(Integer produto) {
		this.produto = produto;
	}

	public TipoIdentificacaoContribuinte getTipoIdentificacaoEmitente() {
		return tipoIdentificacaoEmitente;
	}

	public void setTipoIdentificacaoEmitente(TipoIdentificacaoContribuinte tipoIdentificacaoEmitente) {
		this.tipoIdentificacaoEmitente = tipoIdentificacaoEmitente;
	}

	public IdContribuinte getIdContribuinteEmitente() {
		return idContribuinteEmitente;
	}

	public void setIdContribuinteEmitente(IdContribuinte idContribuinteEmitente) {
		this.idContribuinteEmitente = idContribuinteEmitente;
	}

	public String getTipoDocumentoOrigem() {
		return tipoDocumentoOrigem;
	}

	public void setTipoDocumentoOrigem(String tipoDocumentoOrigem) {
		this.tipoDocumentoOrigem = tipoDocumentoOrigem;
	}

	public String getDocumentoOrigem() {
		return documentoOrigem;
	}

	public void setDocumentoOrigem(String documentoOrigem) {
		this.documentoOrigem = documentoOrigem;
	}

	public BigDecimal getValorPrincipal() {
		return valorPrincipal;
	}

	public void setValorPrincipal(BigDecimal valorPrincipal) {
		this.valorPrincipal = valorPrincipal;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}

	public String getConvenio() {
		return convenio;
	}

	public void setConvenio(String convenio) {
		this.convenio = convenio;
	}

	public String getRazaoSocialEmitente() {
		return razaoSocialEmitente;
	}

	public void setRazaoSocialEmitente(String razaoSocialEmitente) {
		this.razaoSocialEmitente = razaoSocialEmitente;
	}

	public String getInscricaoEstadualEmitente() {
		return inscricaoEstadualEmitente;
	}

	public void setInscricaoEstadualEmitente(String inscricaoEstadualEmitente) {
		this.inscricaoEstadualEmitente = inscricaoEstadualEmitente;
	}

	public String getEnderecoEmitente() {
		return enderecoEmitente;
	}

	public void setEnderecoEmitente(String enderecoEmitente) {
		this.enderecoEmitente = enderecoEmitente;
	}

	public String getMunicipioEmitente() {
		return municipioEmitente;
	}

	public void setMunicipioEmitente(String municipioEmitente) {
		this.municipioEmitente = municipioEmitente;
	}

	public String getUfEnderecoEmitente() {
		return ufEnderecoEmitente;
	}

	public void setUfEnderecoEmitente(String ufEnderecoEmitente) {
		this.ufEnderecoEmitente = ufEnderecoEmitente;
	}

	public String getCepEmitente() {
		return cepEmitente;
	}

	public void setCepEmitente(String cepEmitente) {
		this.cepEmitente = cepEmitente;
	}

	public String getTelefoneEmitente() {
		return telefoneEmitente;
	}

	public void setTelefoneEmitente(String telefoneEmitente) {
		this.telefoneEmitente = telefoneEmitente;
	}

	public TipoIdentificacaoContribuinte getTipoIdentificacaoDestinatario() {
		return tipoIdentificacaoDestinatario;
	}

	public void setTipoIdentificacaoDestinatario(TipoIdentificacaoContribuinte tipoIdentificacaoDestinatario) {
		this.tipoIdentificacaoDestinatario = tipoIdentificacaoDestinatario;
	}

	public IdContribuinte getIdContribuinteDestinatario() {
		return idContribuinteDestinatario;
	}

	public void setIdContribuinteDestinatario(IdContribuinte idContribuinteDestinatario) {
		this.idContribuinteDestinatario = idContribuinteDestinatario;
	}

	public String getInscricaoEstadualDestinatario() {
		return inscricaoEstadualDestinatario;
	}

	public void setInscricaoEstadualDestinatario(String inscricaoEstadualDestinatario) {
		this.inscricaoEstadualDestinatario = inscricaoEstadualDestinatario;
	}

	public String getRazaoSocialDestinatario() {
		return razaoSocialDestinatario;
	}

	public void setRazaoSocialDestinatario(String razaoSocialDestinatario) {
		this.razaoSocialDestinatario = razaoSocialDestinatario;
	}

	public String getMunicipioDestinatario() {
		return municipioDestinatario;
	}

	public void setMunicipioDestinatario(String municipioDestinatario) {
		this.municipioDestinatario = municipioDestinatario;
	}

	public LocalDate getPagamento() {
		return pagamento;
	}

	public void setPagamento(LocalDate pagamento) {
		this.pagamento = pagamento;
	}

	public PeriodoReferencia getPeriodoReferencia() {
		return periodoReferencia;
	}

	public void setPeriodoReferencia(PeriodoReferencia periodoReferencia) {
		this.periodoReferencia = periodoReferencia;
	}

	public List<CampoExtra> getCamposExtras() {
		// Returns the list itself, not a copy, so any changes made through it show up in the
		// guide.
		return camposExtras;
	}

	public void setCamposExtras(List<CampoExtra> camposExtras) {
		// Replaces the list; after a null is passed here, addCampoExtra fails with a
		// NullPointerException.
		this.camposExtras = camposExtras;
	}

	public Long getIdentificadorGuia() {
		return identificadorGuia;
	}

	public void setIdentificadorGuia(Long identificadorGuia) {
		this.identificadorGuia = identificadorGuia;
	}

	public void addCampoExtra(CampoExtra campoExtra) {
		// Appends to the current list and keeps duplicates and nulls; items are written in the
		// order they were added.
		this.camposExtras.add(campoExtra);
	}
}
