/*
 * XStream-mapped nfd document of a note: identification data, the taker's data as flat text
 * fields, repeated fatura and servico children, retained amounts, construction deductions and a
 * municipal-taxation flag. Element names come from the lowercase field names except where an
 * annotation says otherwise, and the amounts and the emission date go through dedicated
 * converters. The class holds data only, so every rule on which fields are filled belongs to
 * whoever builds it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter2;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

@XStreamAlias("nfd")
public class NotaSmarapd {

	/**
	 * Identification values are text, so codes and numbers are written exactly as set, leading
	 * zeros included.
	 */
	private String numeronfd;

	private String codseriedocumento;

	private String codnaturezaoperacao;

	private String codigocidade;

	private String inscricaomunicipalemissor;

	/**
	 * Uses XStreamLocalDateConverter2, the same converter as the cancellation date of
	 * CancelarNotaSmarapd, so both dates share one text form.
	 */
	@XStreamConverter(XStreamLocalDateConverter2.class)
	private LocalDate dataemissao;

	/**
	 * The taker's fields are independent strings; none is required or checked here, and XStream
	 * leaves a null one out of the XML.
	 */
	private String razaotomador;

	private String nomefantasiatomador;

	private String enderecotomador;

	private String cidadetomador;

	private String estadotomador;

	private String paistomador;

	private String fonetomador;

	private String faxtomador;

	private String ceptomador;

	private String bairrotomador;

	private String emailtomador;

	/**
	 * One field for both CPF and CNPJ, so the caller decides the digits and any punctuation.
	 */
	private String cpfcnpjtomador;

	private String inscricaoestadualtomador;

	private String inscricaomunicipaltomador;

	private String observacao;

	/**
	 * Implicit collection: each item becomes a fatura element directly under nfd with no wrapping
	 * list element, and reading collects repeated fatura elements back into this list; a null list
	 * writes none.
	 */
	@XStreamImplicit(itemFieldName = "fatura")
	private List<FaturaSmarapd> fatura;

	/**
	 * Same implicit layout as fatura, with one servico element per item.
	 */
	@XStreamImplicit(itemFieldName = "servico")
	private List<ServicoSmarapd> servico;

	/**
	 * These six retained amounts and the construction deduction total go through
	 * XStreamBigDecimalComVirgulaConverter instead of XStream's default BigDecimal handling, so
	 * their text form is set by that converter.
	 */
	@XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
	private BigDecimal pis;

	@XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
	private BigDecimal cofins;

	@XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
	private BigDecimal csll;

	@XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
	private BigDecimal irrf;

	@XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
	private BigDecimal inss;

	@XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
	private BigDecimal vlroutros;

	/**
	 * Free text paired with totaldeducoesconstrucao; the two are set separately and nothing here
	 * checks that they agree.
	 */
	private String descdeducoesconstrucao;

	@XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
	private BigDecimal totaldeducoesconstrucao;

	/**
	 * A primitive, so it defaults to false and is always written; an nfd read without this element
	 * leaves it false.
	 */
	private boolean tributadonomunicipio;

	/**
	 * A single invoice number held apart from the fatura list; neither is derived from the other
	 * here.
	 */
	private String numerofatura;

	public String getNumeronfd() {
		return numeronfd;
	}

	public void setNumeronfd(String numeronfd) {
		this.numeronfd = numeronfd;
	}

	public String getCodseriedocumento() {
		return codseriedocumento;
	}

	public void setCodseriedocumento(String codseriedocumento) {
		this.codseriedocumento = codseriedocumento;
	}

	public String getCodnaturezaoperacao() {
		return codnaturezaoperacao;
	}

	public void setCodnaturezaoperacao(String codnaturezaoperacao) {
		this.codnaturezaoperacao = codnaturezaoperacao;
	}

	public String getCodigocidade() {
		return codigocidade;
	}

	public void setCodigocidade(String codigocidade) {
		this.codigocidade = codigocidade;
	}

	public String getInscricaomunicipalemissor() {
		return inscricaomunicipalemissor;
	}

	public void setInscricaomunicipalemissor(String inscricaomunicipalemissor) {
		this.inscricaomunicipalemissor = inscricaomunicipalemissor;
	}

	public LocalDate getDataemissao() {
		return dataemissao;
	}

	public void setDataemissao(LocalDate dataemissao) {
		this.dataemissao = dataemissao;
	}

	public String getRazaotomador() {
		return razaotomador;
	}

	public void setRazaotomador(String razaotomador) {
		this.razaotomador = razaotomador;
	}

	public String getNomefantasiatomador() {
		return nomefantasiatomador;
	}

	public void setNomefantasiatomador(String nomefantasiatomador) {
		this.nomefantasiatomador = nomefantasiatomador;
	}

	public String getEnderecotomador() {
		return enderecotomador;
	}

	public void setEnderecotomador(String enderecotomador) {
		this.enderecotomador = enderecotomador;
	}

	public String getCidadetomador() {
		return cidadetomador;
	}

	public void setCidadetomador(String cidadetomador) {
		this.cidadetomador = cidadetomador;
	}

	public String getEstadotomador() {
		return estadotomador;
	}

	public void setEstadotomador(String estadotomador) {
		this.estadotomador = estadotomador;
	}

	public String getPaistomador() {
		return paistomador;
	}

	public void setPaistomador(String paistomador) {
		this.paistomador = paistomador;
	}

	public String getFonetomador() {
		return fonetomador;
	}

	public void setFonetomador(String fonetomador) {
		this.fonetomador = fonetomador;
	}

	public String getFaxtomador() {
		return faxtomador;
	}

	public void setFaxtomador(String faxtomador) {
		this.faxtomador = faxtomador;
	}

	public String getCeptomador() {
		return ceptomador;
	}

	public void setCeptomador(String ceptomador) {
		this.ceptomador = ceptomador;
	}

	public String getBairrotomador() {
		return bairrotomador;
	}

	public void setBairrotomador(String bairrotomador) {
		this.bairrotomador = bairrotomador;
	}

	public String getEmailtomador() {
		return emailtomador;
	}

	public void setEmailtomador(String emailtomador) {
		this.emailtomador = emailtomador;
	}

	public String getCpfcnpjtomador() {
		return cpfcnpjtomador;
	}

	public void setCpfcnpjtomador(String cpfcnpjtomador) {
		this.cpfcnpjtomador = cpfcnpjtomador;
	}

	public String getInscricaoestadualtomador() {
		return inscricaoestadualtomador;
	}

	public void setInscricaoestadualtomador(String inscricaoestadualtomador) {
		this.inscricaoestadualtomador = inscricaoestadualtomador;
	}

	public String getInscricaomunicipaltomador() {
		return inscricaomunicipaltomador;
	}

	public void setInscricaomunicipaltomador(String inscricaomunicipaltomador) {
		this.inscricaomunicipaltomador = inscricaomunicipaltomador;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public List<FaturaSmarapd> getFatura() {
		return fatura;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show up when the note
	 * is written.
	 */
	public void setFatura(List<FaturaSmarapd> fatura) {
		this.fatura = fatura;
	}

	public List<ServicoSmarapd> getServico() {
		return servico;
	}

	/**
	 * Same as setFatura: the list is kept by reference, not copied.
	 */
	public void setServico(List<ServicoSmarapd> servico) {
		this.servico = servico;
	}

	public BigDecimal getPis() {
		return pis;
	}

	public void setPis(BigDecimal pis) {
		this.pis = pis;
	}

	public BigDecimal getCofins() {
		return cofins;
	}

	public void setCofins(BigDecimal cofins) {
		this.cofins = cofins;
	}

	public BigDecimal getCsll() {
		return csll;
	}

	public void setCsll(BigDecimal csll) {
		this.csll = csll;
	}

	public BigDecimal getIrrf() {
		return irrf;
	}

	public void setIrrf(BigDecimal irrf) {
		this.irrf = irrf;
	}

	public BigDecimal getInss() {
		return inss;
	}

	public void setInss(BigDecimal inss) {
		this.inss = inss;
	}

	public BigDecimal getVlroutros() {
		return vlroutros;
	}

	public void setVlroutros(BigDecimal vlroutros) {
		this.vlroutros = vlroutros;
	}

	public String getDescdeducoesconstrucao() {
		return descdeducoesconstrucao;
	}

	public void setDescdeducoesconstrucao(String descdeducoesconstrucao) {
		this.descdeducoesconstrucao = descdeducoesconstrucao;
	}

	public BigDecimal getTotaldeducoesconstrucao() {
		return totaldeducoesconstrucao;
	}

	public void setTotaldeducoesconstrucao(BigDecimal totaldeducoesconstrucao) {
		this.totaldeducoesconstrucao = totaldeducoesconstrucao;
	}

	public boolean isTributadonomunicipio() {
		return tributadonomunicipio;
	}

	public void setTributadonomunicipio(boolean tributadonomunicipio) {
		this.tributadonomunicipio = tributadonomunicipio;
	}

	public String getNumerofatura() {
		return numerofatura;
	}

	public void setNumerofatura(String numerofatura) {
		this.numerofatura = numerofatura;
	}
}
