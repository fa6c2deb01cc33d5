/*
 * Carries in one flat <ConsultaNFSe> element the fields of both ChaveNFe and ChaveRPS side by
 * side, plus TipoRecolhimento and three monetary values. Unlike ChaveRPS, the issue date here is a
 * LocalDateTime with its own converter, and the amounts go through
 * XStreamBigDecimalComPontoConverter. No field has an initial value, so each is omitted from the
 * output until set.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverterNfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDateTime;

@XStreamAlias("ConsultaNFSe")
public class ConsultaNFSe {
	
	/**
	 * InscricaoPrestador, NumeroNFe and CodigoVerificacao repeat the ChaveNFe fields, and
	 * SerieRPS, NumeroRPS and DataEmissaoRPS repeat the ChaveRPS fields. Values can be copied one
	 * to one, except that the date type differs.
	 */
	private String InscricaoPrestador;
	private String NumeroNFe;
	private String CodigoVerificacao;
	private String SerieRPS;
	private String NumeroRPS;
	/**
	 * Converted as a LocalDateTime through XStreamLocalDateTimeConverterNfse. ChaveRPS holds the
	 * same element name as a LocalDate, so copying from a ChaveRPS needs a time added, for example
	 * with atStartOfDay().
	 */
	@XStreamConverter(XStreamLocalDateTimeConverterNfse.class)
	private LocalDateTime DataEmissaoRPS;
	private String RazaoSocialPrestador;
	/**
	 * TipoRecolhimento is free text, and no set of allowed codes is checked here.
	 */
	private String TipoRecolhimento;
	/**
	 * The three amounts share XStreamBigDecimalComPontoConverter with the totals in Cabecalho and
	 * the values in Deducao, so a change to that converter affects all of them together.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorDeduzir;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorTotal;
	/**
	 * Aliquota is held as given, and no relation to ValorTotal or ValorDeduzir is computed or
	 * checked here.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal Aliquota;

	/**
	 * @return the inscricaoPrestador
	 */
	public String getInscricaoPrestador() {
		return InscricaoPrestador;
	}

	/**
	 * @param inscricaoPrestador
	 *            the inscricaoPrestador to set
	 */
	public void setInscricaoPrestador(String inscricaoPrestador) {
		InscricaoPrestador = inscricaoPrestador;
	}

	/**
	 * @return the numeroNFe
	 */
	public String getNumeroNFe() {
		return NumeroNFe;
	}

	/**
	 * @param numeroNFe
	 *            the numeroNFe to set
	 */
	public void setNumeroNFe(String numeroNFe) {
		NumeroNFe = numeroNFe;
	}

	/**
	 * @return the codigoVerificacao
	 */
	public String getCodigoVerificacao() {
		return CodigoVerificacao;
	}

	/**
	 * @param codigoVerificacao
	 *            the codigoVerificacao to set
	 */
	public void setCodigoVerificacao(String codigoVerificacao) {
		CodigoVerificacao = codigoVerificacao;
	}

	/**
	 * @return the serieRPS
	 */
	public String getSerieRPS() {
		return SerieRPS;
	}

	/**
	 * @param serieRPS
	 *            the serieRPS to set
	 */
	public void setSerieRPS(String serieRPS) {
		SerieRPS = serieRPS;
	}

	/**
	 * @return the numeroRPS
	 */
	public String getNumeroRPS() {
		return NumeroRPS;
	}

	/**
	 * @param numeroRPS
	 *            the numeroRPS to set
	 */
	public void setNumeroRPS(String numeroRPS) {
		NumeroRPS = numeroRPS;
	}

	/**
	 * @return the dataEmissaoRPS
	 */
	public LocalDateTime getDataEmissaoRPS() {
		return DataEmissaoRPS;
	}

	/**
	 * @param dataEmissaoRPS
	 *            the dataEmissaoRPS to set
	 */
	public void setDataEmissaoRPS(LocalDateTime dataEmissaoRPS) {
		// Keeps the full date and time exactly as passed in; a null value leaves the element out
		// when the object is written.
		DataEmissaoRPS = dataEmissaoRPS;
	}

	/**
	 * @return the razaoSocialPrestador
	 */
	public String getRazaoSocialPrestador() {
		return RazaoSocialPrestador;
	}

	/**
	 * @param razaoSocialPrestador
	 *            the razaoSocialPrestador to set
	 */
	public void setRazaoSocialPrestador(String razaoSocialPrestador) {
		RazaoSocialPrestador = razaoSocialPrestador;
	}

	/**
	 * @return the tipoRecolhimento
	 */
	public String getTipoRecolhimento() {
		return TipoRecolhimento;
	}

	/**
	 * @param tipoRecolhimento
	 *            the tipoRecolhimento to set
	 */
	public void setTipoRecolhimento(String tipoRecolhimento) {
		TipoRecolhimento = tipoRecolhimento;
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

	/**
	 * @return the valorTotal
	 */
	public BigDecimal getValorTotal() {
		return ValorTotal;
	}

	/**
	 * @param valorTotal
	 *            the valorTotal to set
	 */
	public void setValorTotal(BigDecimal valorTotal) {
		ValorTotal = valorTotal;
	}

	/**
	 * @return the aliquota
	 */
	public BigDecimal getAliquota() {
		return Aliquota;
	}

	/**
	 * @param aliquota
	 *            the aliquota to set
	 */
	public void setAliquota(BigDecimal aliquota) {
		Aliquota = aliquota;
	}

}
