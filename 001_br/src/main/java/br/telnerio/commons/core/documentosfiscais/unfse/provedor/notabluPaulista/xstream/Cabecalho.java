/*
 * XStream mapping for the "Cabecalho" header element used by the request classes in this package.
 * xmlns and Versao are written as attributes, and every other field becomes a child element named
 * exactly like the field, including its capital letters. Dates and decimals go through the named
 * converters instead of XStream's defaults. XStream leaves out fields that are null, so only the
 * values that have been set appear in the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

@XStreamAlias("Cabecalho")
public class Cabecalho {
	@XStreamAsAttribute
	private String xmlns;
	@XStreamAsAttribute
	private String Versao = "1";
	private TpInformacoesLote InformacoesLote;
	private TpCPFCNPJ CPFCNPJRemetente;
	private Boolean transacao;
	private Boolean Sucesso;
	/**
	 * The two dates are converted by XStreamLocalDateConverter, not by XStream's built-in
	 * handling.
	 */
	@XStreamConverter(value = XStreamLocalDateConverter.class)
	private LocalDate dtInicio;
	@XStreamConverter(value = XStreamLocalDateConverter.class)
	private LocalDate dtFim;
	private Integer QtdRPS;
	/**
	 * Both totals use XStreamBigDecimalComPontoConverter2 for their text form.
	 */
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal ValorTotalServicos;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal ValorTotalDeducoes;
	private Long NumeroLote;
	


	public TpInformacoesLote getInformacoesLote() {
		return InformacoesLote;
	}

	public void setInformacoesLote(TpInformacoesLote informacoesLote) {
		InformacoesLote = informacoesLote;
	}

	public String getVersao() {
		return Versao;
	}

	public void setVersao(String versao) {
		Versao = versao;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public TpCPFCNPJ getCPFCNPJRemetente() {
		return CPFCNPJRemetente;
	}

	public void setCPFCNPJRemetente(TpCPFCNPJ cPFCNPJRemetente) {
		CPFCNPJRemetente = cPFCNPJRemetente;
	}

	/**
	 * Unlike isSucesso, this returns the stored Boolean as is, so it can be null.
	 */
	public Boolean isTransacao() {
		return transacao;
	}

	public void setTransacao(Boolean transacao) {
		this.transacao = transacao;
	}

	public LocalDate getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(LocalDate dtInicio) {
		this.dtInicio = dtInicio;
	}

	public LocalDate getDtFim() {
		return dtFim;
	}

	public void setDtFim(LocalDate dtFim) {
		this.dtFim = dtFim;
	}

	public Integer getQtdRPS() {
		return QtdRPS;
	}

	public void setQtdRPS(Integer qtdRPS) {
		QtdRPS = qtdRPS;
	}

	public BigDecimal getValorTotalServicos() {
		return ValorTotalServicos;
	}

	public void setValorTotalServicos(BigDecimal valorTotalServicos) {
		ValorTotalServicos = valorTotalServicos;
	}

	public BigDecimal getValorTotalDeducoes() {
		return ValorTotalDeducoes;
	}

	public void setValorTotalDeducoes(BigDecimal valorTotalDeducoes) {
		ValorTotalDeducoes = valorTotalDeducoes;
	}

	public Long getNumeroLote() {
		return NumeroLote;
	}

	public void setNumeroLote(Long numeroLote) {
		NumeroLote = numeroLote;
	}

	public Boolean isSucesso() {
		// 3 >> 2 is 0 and 0 != 0 is false, so a missing value becomes false and is stored in the
		// field. Once this getter has been called, later serialization writes Sucesso as false
		// instead of omitting it.
		if (Sucesso == null) Sucesso = 3 >> 2 != 0;
		return Sucesso;
	}

	public void setSucesso(Boolean sucesso) {
		Sucesso = sucesso;
	}

}
