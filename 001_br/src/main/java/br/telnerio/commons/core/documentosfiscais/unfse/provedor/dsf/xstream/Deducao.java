/*
 * Describes one <Deducao> element: who deducts and what kind of deduction it is, the
 * CPFCNPJReferencia and NumeroNFReferencia it refers to, and three BigDecimal amounts. Nothing
 * here computes or cross-checks the amounts. ValorDeduzir and PercentualDeduzir are stored exactly
 * as set or parsed, so any relation between them and ValorTotalReferencia is up to the caller.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("Deducao")
public class Deducao {

	/**
	 * DeducaoPor and TipoDeducao are plain strings, and no fixed set of values is enforced here.
	 */
	private String DeducaoPor;
	private String TipoDeducao;
	/**
	 * Kept as text, so formatting characters and leading zeros in CPFCNPJReferencia pass through
	 * unchanged.
	 */
	private String CPFCNPJReferencia;
	private String NumeroNFReferencia;
	/**
	 * All three amounts use XStreamBigDecimalComPontoConverter, which is shared with Cabecalho and
	 * ConsultaNFSe.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorTotalReferencia;
	/**
	 * Held as a BigDecimal, so a value such as 12.5 is stored exactly rather than as a binary
	 * fraction.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal PercentualDeduzir;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorDeduzir;

	/**
	 * @return the deducaoPor
	 */
	public String getDeducaoPor() {
		return DeducaoPor;
	}

	/**
	 * @param deducaoPor
	 *            the deducaoPor to set
	 */
	public void setDeducaoPor(String deducaoPor) {
		DeducaoPor = deducaoPor;
	}

	/**
	 * @return the tipoDeducao
	 */
	public String getTipoDeducao() {
		return TipoDeducao;
	}

	/**
	 * @param tipoDeducao
	 *            the tipoDeducao to set
	 */
	public void setTipoDeducao(String tipoDeducao) {
		TipoDeducao = tipoDeducao;
	}

	/**
	 * @return the cPFCNPJReferencia
	 */
	public String getCPFCNPJReferencia() {
		return CPFCNPJReferencia;
	}

	/**
	 * @param cPFCNPJReferencia
	 *            the cPFCNPJReferencia to set
	 */
	public void setCPFCNPJReferencia(String cPFCNPJReferencia) {
		CPFCNPJReferencia = cPFCNPJReferencia;
	}

	/**
	 * @return the numeroNFReferencia
	 */
	public String getNumeroNFReferencia() {
		return NumeroNFReferencia;
	}

	/**
	 * @param numeroNFReferencia
	 *            the numeroNFReferencia to set
	 */
	public void setNumeroNFReferencia(String numeroNFReferencia) {
		NumeroNFReferencia = numeroNFReferencia;
	}

	/**
	 * @return the valorTotalReferencia
	 */
	public BigDecimal getValorTotalReferencia() {
		return ValorTotalReferencia;
	}

	/**
	 * @param valorTotalReferencia
	 *            the valorTotalReferencia to set
	 */
	public void setValorTotalReferencia(BigDecimal valorTotalReferencia) {
		ValorTotalReferencia = valorTotalReferencia;
	}

	/**
	 * @return the percentualDeduzir
	 */
	public BigDecimal getPercentualDeduzir() {
		return PercentualDeduzir;
	}

	/**
	 * @param percentualDeduzir
	 *            the percentualDeduzir to set
	 */
	public void setPercentualDeduzir(BigDecimal percentualDeduzir) {
		PercentualDeduzir = percentualDeduzir;
	}

	/**
	 * @return the valorDeduzir
	 */
	public BigDecimal getValorDeduzir() {
		return ValorDeduzir;
	}

	/**
	 * @param valorDeduzir
	 *            the valorDeduzir to set
	 */
	public void setValorDeduzir(BigDecimal valorDeduzir) {
		ValorDeduzir = valorDeduzir;
	}

}
