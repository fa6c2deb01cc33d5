/*
 * Holds one import declaration and its list of additions as XStream maps them from XML.
 * Field-level converters shape the values. Dates go through XStreamLocalDateConverter and the two
 * coded fields through XStreamEnumConverter into their enum types. The acquirer's CNPJ and CPF are
 * routed through XStreamCNPJConverter and XStreamApenasNumeroConverter respectively. Additions can
 * be set as a whole list or appended one at a time, and the list stays null until either happens.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamCNPJConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import br.telnerio.commons.domain.pojo.enuns.FormaIntermedioImportacao;
import br.telnerio.commons.domain.pojo.enuns.TipoViaTransporteInternacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class DeclaracaoImportacaoNFE {

	@XStreamAlias("nDI")
	private String numeroDI;

	/**
	 * Registration and clearance dates are independent fields. Nothing checks that clearance comes
	 * on or after registration, and either may be null when its element is missing.
	 */
	@XStreamAlias("dDI")
	@XStreamConverter(value = XStreamLocalDateConverter.class)
	private LocalDate dataRegistroDI;

	@XStreamAlias("xLocDesemb")
	private String localDesembaraco;

	@XStreamAlias("UFDesemb")
	private String estadoDesembaraco;

	@XStreamAlias("dDesemb")
	@XStreamConverter(value = XStreamLocalDateConverter.class)
	private LocalDate dataDesembaraco;

	/**
	 * The element text is turned into a TipoViaTransporteInternacional constant by
	 * XStreamEnumConverter. How text and constants correspond is decided there, not in this class.
	 */
	@XStreamAlias("tpViaTransp")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private TipoViaTransporteInternacional viaTransporteInternacional;

	/**
	 * BigDecimal keeps the amount's decimal digits exactly as they appear in the XML.
	 */
	@XStreamAlias("vAFRMM")
	private BigDecimal valorAFRMM;

	/**
	 * Uses the same enum converter as the transport route, here targeting
	 * FormaIntermedioImportacao.
	 */
	@XStreamAlias("tpIntermedio")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private FormaIntermedioImportacao formaIntermedioImportacao;

	/**
	 * The CNPJ and CPF of the acquirer go through different converters, so the two identity
	 * strings are shaped differently on their way in and out. Both may be filled or both null,
	 * since no exclusivity is enforced.
	 */
	@XStreamAlias("CNPJ")
	@XStreamConverter(value = XStreamCNPJConverter.class)
	private String cnpjAdquirenteEncomendante;

	@XStreamAlias("CPF")
	@XStreamConverter(value = XStreamApenasNumeroConverter.class)
	private String cpfAdquirenteEncomendante;

	/**
	 * A plain string; it is not checked against estadoDesembaraco or any list of states.
	 */
	@XStreamAlias("UFTerceiro")
	private String estadoAdquirenteEncomendante;

	@XStreamAlias("cExportador")
	private String codigoExportador;

	/**
	 * Each addition is written as its own adi element directly under the declaration with no
	 * wrapper element, and repeated adi elements read back into this list in document order.
	 */
	@XStreamImplicit(itemFieldName = "adi")
	private List<AdicaoDeclaracaoImportacaoNFE> adicoes;

	public String getNumeroDI() {
		return numeroDI;
	}

	public void setNumeroDI(String numeroDI) {
		this.numeroDI = numeroDI;
	}

	public LocalDate getDataRegistroDI() {
		return dataRegistroDI;
	}

	public void setDataRegistroDI(LocalDate dataRegistroDI) {
		this.dataRegistroDI = dataRegistroDI;
	}

	public String getLocalDesembaraco() {
		return localDesembaraco;
	}

	public void setLocalDesembaraco(String localDesembaraco) {
		this.localDesembaraco = localDesembaraco;
	}

	public String getEstadoDesembaraco() {
		return estadoDesembaraco;
	}

	public void setEstadoDesembaraco(String estadoDesembaraco) {
		this.estadoDesembaraco = estadoDesembaraco;
	}

	public LocalDate getDataDesembaraco() {
		return dataDesembaraco;
	}

	public void setDataDesembaraco(LocalDate dataDesembaraco) {
		this.dataDesembaraco = dataDesembaraco;
	}

	public TipoViaTransporteInternacional getViaTransporteInternacional() {
		return viaTransporteInternacional;
	}

	public void setViaTransporteInternacional(TipoViaTransporteInternacional viaTransporteInternacional) {
		this.viaTransporteInternacional = viaTransporteInternacional;
	}

	public BigDecimal getValorAFRMM() {
		return valorAFRMM;
	}

	public void setValorAFRMM(BigDecimal valorAFRMM) {
		this.valorAFRMM = valorAFRMM;
	}

	public FormaIntermedioImportacao getFormaIntermedioImportacao() {
		return formaIntermedioImportacao;
	}

	public void setFormaIntermedioImportacao(FormaIntermedioImportacao formaIntermedioImportacao) {
		this.formaIntermedioImportacao = formaIntermedioImportacao;
	}

	public String getCnpjAdquirenteEncomendante() {
		return cnpjAdquirenteEncomendante;
	}

	public void setCnpjAdquirenteEncomendante(String cnpjAdquirenteEncomendante) {
		this.cnpjAdquirenteEncomendante = cnpjAdquirenteEncomendante;
	}

	public String getCpfAdquirenteEncomendante() {
		return cpfAdquirenteEncomendante;
	}

	public void setCpfAdquirenteEncomendante(String cpfAdquirenteEncomendante) {
		this.cpfAdquirenteEncomendante = cpfAdquirenteEncomendante;
	}

	public String getEstadoAdquirenteEncomendante() {
		return estadoAdquirenteEncomendante;
	}

	public void setEstadoAdquirenteEncomendante(String estadoAdquirenteEncomendante) {
		this.estadoAdquirenteEncomendante = estadoAdquirenteEncomendante;
	}

	public String getCodigoExportador() {
		return codigoExportador;
	}

	public void setCodigoExportador(String codigoExportador) {
		this.codigoExportador = codigoExportador;
	}

	/**
	 * Returns the live list, or null if no addition was ever set or added.
	 */
	public List<AdicaoDeclaracaoImportacaoNFE> getAdicoes() {
		return adicoes;
	}

	/**
	 * Stores the caller's list by reference, so later addAdicao calls append to that same list.
	 */
	public void setAdicoes(List<AdicaoDeclaracaoImportacaoNFE> adicoes) {
		this.adicoes = adicoes;
	}

	/**
	 * Creates an ArrayList on the first call so callers need not call setAdicoes first. Additions
	 * keep call order, which is the order they are written, and null or duplicate entries are
	 * appended as given.
	 */
	public void addAdicao(AdicaoDeclaracaoImportacaoNFE adicao) {
		if (this.adicoes == null) {
			this.adicoes = new ArrayList<>();
		}

		this.adicoes.add(adicao);
	}
}
