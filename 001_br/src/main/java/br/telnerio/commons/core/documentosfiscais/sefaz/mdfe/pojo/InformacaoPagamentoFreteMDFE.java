/*
 * Describes one freight payment of an MDF-e for XStream XML mapping. It covers who is responsible
 * for the payment, the contract value and its breakdown, the payment form, any advance, the
 * instalment terms and the bank details. The class holds no logic. The identity fields pass
 * through project converters during XML conversion, and the repeated parts are written as implicit
 * lists. XStream leaves out any field that is still null, so callers fill only the parts that
 * apply before serializing.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamCNPJConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.manifesto.IndicadorFormaPagamento;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigDecimal;
import java.util.List;

public class InformacaoPagamentoFreteMDFE {

	@XStreamAlias("xNome")
	private String nomeResponsavel;
	
	/**
	 * The CPF goes through XStreamApenasNumeroConverter, while the CNPJ below uses
	 * XStreamCNPJConverter. The setters store whatever text they receive, and only these
	 * converters act on it during XML conversion.
	 */
	@XStreamConverter(value = XStreamApenasNumeroConverter.class)
	@XStreamAlias("CPF")
	private String cpfResponsavel;
	
	@XStreamConverter(value=XStreamCNPJConverter.class)
	@XStreamAlias("CNPJ")
	private String cnpjResponsavel;
	
	/**
	 * CPF, CNPJ and the foreign id are independent fields, and nothing here ensures that only one
	 * is filled. Each one that is not null is written.
	 */
	@XStreamAlias("idEstrangeiro")
	private String idEstrangeiroResponsavel;
	
	/**
	 * Each component becomes its own Comp element directly under this one. A null list writes no
	 * Comp element.
	 */
	@XStreamImplicit(itemFieldName="Comp")
	private List<ComponentePagamentoFreteMDFE> componentesPagamentoFreteMDFE;
	
	@XStreamAlias("vContrato")
	private BigDecimal valorContrato;
	
	/**
	 * Held as a plain Integer and written as its number under indAltoDesemp; no converter or range
	 * check applies to it.
	 */
	@XStreamAlias("indAltoDesemp")
	private Integer indicadorAltoDesempenho;
	
	/**
	 * Converted by XStreamEnumConverter, so the XML carries the text that this converter produces
	 * for IndicadorFormaPagamento instead of XStream's default enum mapping.
	 */
	@XStreamConverter(value = XStreamEnumConverter.class)
	@XStreamAlias("indPag")
	private IndicadorFormaPagamento indicadorFormaPagamento;
	
	@XStreamAlias("vAdiant")
	private BigDecimal valorAdiantamento;
	
	/**
	 * Writes one infPrazo element per instalment entry, with no wrapper, like the components list.
	 */
	@XStreamImplicit(itemFieldName="infPrazo")
	private List<InformacaoPagamentoPrazoFreteMDFE> informacoesPagamentoPrazoFreteMDFE;
	
	@XStreamAlias("infBanc")
	private InformacaoBancoPagamentoFreteMDFE informacaoBancoPagamentoFreteMDFE;

	public String getNomeResponsavel() {
		return nomeResponsavel;
	}

	public void setNomeResponsavel(String nomeResponsavel) {
		this.nomeResponsavel = nomeResponsavel;
	}

	public String getCpfResponsavel() {
		return cpfResponsavel;
	}

	public void setCpfResponsavel(String cpfResponsavel) {
		this.cpfResponsavel = cpfResponsavel;
	}

	public String getCnpjResponsavel() {
		return cnpjResponsavel;
	}

	public void setCnpjResponsavel(String cnpjResponsavel) {
		this.cnpjResponsavel = cnpjResponsavel;
	}

	public String getIdEstrangeiroResponsavel() {
		return idEstrangeiroResponsavel;
	}

	public void setIdEstrangeiroResponsavel(String idEstrangeiroResponsavel) {
		this.idEstrangeiroResponsavel = idEstrangeiroResponsavel;
	}

	public List<ComponentePagamentoFreteMDFE> getComponentesPagamentoFreteMDFE() {
		return componentesPagamentoFreteMDFE;
	}

	public void setComponentesPagamentoFreteMDFE(List<ComponentePagamentoFreteMDFE> componentesPagamentoFreteMDFE) {
		this.componentesPagamentoFreteMDFE = componentesPagamentoFreteMDFE;
	}

	public BigDecimal getValorContrato() {
		return valorContrato;
	}

	public void setValorContrato(BigDecimal valorContrato) {
		this.valorContrato = valorContrato;
	}

	public IndicadorFormaPagamento getIndicadorFormaPagamento() {
		return indicadorFormaPagamento;
	}

	public void setIndicadorFormaPagamento(IndicadorFormaPagamento indicadorFormaPagamento) {
		this.indicadorFormaPagamento = indicadorFormaPagamento;
	}

	public List<InformacaoPagamentoPrazoFreteMDFE> getInformacoesPagamentoPrazoFreteMDFE() {
		return informacoesPagamentoPrazoFreteMDFE;
	}

	public void setInformacoesPagamentoPrazoFreteMDFE(
			List<InformacaoPagamentoPrazoFreteMDFE> informacoesPagamentoPrazoFreteMDFE) {
		this.informacoesPagamentoPrazoFreteMDFE = informacoesPagamentoPrazoFreteMDFE;
	}

	public InformacaoBancoPagamentoFreteMDFE getInformacaoBancoPagamentoFreteMDFE() {
		return informacaoBancoPagamentoFreteMDFE;
	}

	public void setInformacaoBancoPagamentoFreteMDFE(
			InformacaoBancoPagamentoFreteMDFE informacaoBancoPagamentoFreteMDFE) {
		this.informacaoBancoPagamentoFreteMDFE = informacaoBancoPagamentoFreteMDFE;
	}

	public Integer getIndicadorAltoDesempenho() {
		return indicadorAltoDesempenho;
	}

	public void setIndicadorAltoDesempenho(Integer indicadorAltoDesempenho) {
		this.indicadorAltoDesempenho = indicadorAltoDesempenho;
	}

	public BigDecimal getValorAdiantamento() {
		return valorAdiantamento;
	}

	public void setValorAdiantamento(BigDecimal valorAdiantamento) {
		this.valorAdiantamento = valorAdiantamento;
	}
	
}
