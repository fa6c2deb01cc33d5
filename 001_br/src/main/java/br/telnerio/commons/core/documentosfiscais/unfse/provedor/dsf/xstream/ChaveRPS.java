/*
 * Holds the <ChaveRPS> key: InscricaoPrestador, SerieRPS, NumeroRPS, DataEmissaoRPS and
 * RazaoSocialPrestador. All of them are text except the issue date, a LocalDate converted through
 * XStreamLocalDateConverter2.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

@XStreamAlias("ChaveRPS")
public class ChaveRPS {
	private String InscricaoPrestador;
	/**
	 * SerieRPS and NumeroRPS stay strings, so their exact text, including leading zeros, is kept.
	 */
	private String SerieRPS;
	private String NumeroRPS;
	/**
	 * Uses XStreamLocalDateConverter2 rather than the converter in Cabecalho or the LocalDateTime
	 * converter in ConsultaNFSe, even though ConsultaNFSe has an element with the same name.
	 * Changing one of these converters leaves the others unaffected.
	 */
	@XStreamConverter(XStreamLocalDateConverter2.class)
	private LocalDate DataEmissaoRPS;
	private String RazaoSocialPrestador;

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
	public LocalDate getDataEmissaoRPS() {
		return DataEmissaoRPS;
	}

	/**
	 * @param dataEmissaoRPS
	 *            the dataEmissaoRPS to set
	 */
	public void setDataEmissaoRPS(LocalDate dataEmissaoRPS) {
		// Stores only a date, so a value copied from ConsultaNFSe's LocalDateTime must be reduced
		// first, for example with toLocalDate().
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



	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
