/*
 * Mutable request naming a reference date, an ECF serial and a crz value, filled either by the
 * three-argument constructor or by the setters.
 */
package evdemex.dto.blocox;

import br.telnerio.commons.core.sistema.StatelessRequest;

import java.time.LocalDate;

public class BlocoXRequest extends StatelessRequest {

	private LocalDate dataReferencia;
	private String ecfSerie;
	/**
	 * This is a primitive int, so a request built with the empty constructor carries 0, not null.
	 */
	private int crz;

	public BlocoXRequest() {
		
	}

	public BlocoXRequest(LocalDate dataReferencia, String ecfSerie, int crz) {
		this.dataReferencia = dataReferencia;
		this.ecfSerie = ecfSerie;
		this.crz = crz;
	}

	public LocalDate getDataReferencia() {
		return this.dataReferencia;
	}

	public void setDataReferencia(LocalDate dataReferencia) {
		this.dataReferencia = dataReferencia;
	}

	public String getEcfSerie() {
		return this.ecfSerie;
	}

	public void setEcfSerie(String ecfSerie) {
		this.ecfSerie = ecfSerie;
	}

	public int getCrz() {
		return this.crz;
	}

	public void setCrz(int crz) {
		this.crz = crz;
	}
}
