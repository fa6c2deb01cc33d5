/*
 * Plain record of ECF identification for a branch: serial number, brand, model, type and an
 * additional MF string, stamped with both a date and a date-time. All fields are nullable
 * references. The id accessors override AbstractPojo's, and no method checks or combines the
 * values.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class RegistroE3Paf extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * data and dataHora are stored separately, so the date part of dataHora need not match data.
	 * Callers that need both must set both.
	 */
	private LocalDate data;
	private LocalDateTime dataHora;
	private String ecfSerie;
	private Long idFilial;
	private String marcaEcf;
	/**
	 * Kept as a free string, with no format applied.
	 */
	private String mfAdicional;
	private String modeloEcf;
	private String tipoEcf;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getEcfSerie() {
		return ecfSerie;
	}

	public void setEcfSerie(String ecfSerie) {
		this.ecfSerie = ecfSerie;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getMarcaEcf() {
		return marcaEcf;
	}

	public void setMarcaEcf(String marcaEcf) {
		this.marcaEcf = marcaEcf;
	}

	public String getMfAdicional() {
		return mfAdicional;
	}

	public void setMfAdicional(String mfAdicional) {
		this.mfAdicional = mfAdicional;
	}

	public String getModeloEcf() {
		return modeloEcf;
	}

	public void setModeloEcf(String modeloEcf) {
		this.modeloEcf = modeloEcf;
	}

	public String getTipoEcf() {
		return tipoEcf;
	}

	public void setTipoEcf(String tipoEcf) {
		this.tipoEcf = tipoEcf;
	}
}
