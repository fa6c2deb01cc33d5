package br.telnerio.commons.sped.contribuicoes.blococ;

import java.math.BigDecimal;
import java.time.LocalDate;

public class RegistroC395 {

	private BigDecimal registroC396;
	private String codigoModelo;
	private String codigoParticipante;
	private LocalDate dataDocumento;
	private String numeroDocumento;
	private String serie;
	private BigDecimal valorDocumento;

	public BigDecimal getRegistroC396() {
		return registroC396;
	}

	public void setRegistroC396(BigDecimal registroC396) {
		this.registroC396 = registroC396;
	}

	public String getCodigoModelo() {
		return codigoModelo;
	}

	public void setCodigoModelo(String codigoModelo) {
		this.codigoModelo = codigoModelo;
	}

	public String getCodigoParticipante() {
		return codigoParticipante;
	}

	public void setCodigoParticipante(String codigoParticipante) {
		this.codigoParticipante = codigoParticipante;
	}

	public LocalDate getDataDocumento() {
		return dataDocumento;
	}

	public void setDataDocumento(LocalDate dataDocumento) {
		this.dataDocumento = dataDocumento;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public BigDecimal getValorDocumento() {
		return valorDocumento;
	}

	public void setValorDocumento(BigDecimal valorDocumento) {
		this.valorDocumento = valorDocumento;
	}
}
