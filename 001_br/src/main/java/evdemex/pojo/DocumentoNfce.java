/*
 * Describes an NFC-e document by branch, series, number and date, with its status and environment
 * held as library enums. Every field starts null and is set through plain accessors.
 */
package evdemex.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import java.time.LocalDate;

public class DocumentoNfce extends AbstractPojo {

	private Long id;
	private String filial;
	private String serie;
	/**
	 * Series and number are strings, so leading zeros survive and comparisons are textual: "10"
	 * sorts before "9".
	 */
	private String numero;
	private LocalDate data;
	private StatusNfce statusNfce;
	private TipoAmbienteNfe tipoAmbiente;

	/**
	 * Overrides the id accessors of AbstractPojo, so code handling the base type reads and writes
	 * this field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public StatusNfce getStatusNfce() {
		return statusNfce;
	}

	public void setStatusNfce(StatusNfce statusNfce) {
		this.statusNfce = statusNfce;
	}

	public TipoAmbienteNfe getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}
}
