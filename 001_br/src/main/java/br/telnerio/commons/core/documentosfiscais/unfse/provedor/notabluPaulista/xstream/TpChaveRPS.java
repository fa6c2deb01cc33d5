/*
 * Plain mutable holder with no logic: each of the three string fields is stored and returned
 * exactly as given, so null, empty or padded values pass through untouched and any format rule
 * belongs to the code that fills it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

/**
 * Key of an RPS (tpChaveRPS): provider registration, series and number.
 */
public class TpChaveRPS {

	private String InscricaoPrestador;
	private String SerieRPS;
	private String NumeroRPS;

	public String getInscricaoPrestador() {
		return InscricaoPrestador;
	}

	public void setInscricaoPrestador(String InscricaoPrestador) {
		this.InscricaoPrestador = InscricaoPrestador;
	}

	public String getSerieRPS() {
		return SerieRPS;
	}

	public void setSerieRPS(String SerieRPS) {
		this.SerieRPS = SerieRPS;
	}

	public String getNumeroRPS() {
		return NumeroRPS;
	}

	public void setNumeroRPS(String NumeroRPS) {
		this.NumeroRPS = NumeroRPS;
	}
}
