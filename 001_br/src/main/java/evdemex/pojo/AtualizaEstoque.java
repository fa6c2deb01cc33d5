/*
 * Carries the identification of an ECF device (serial number, additional MF letter, type, brand
 * and model) together with a timestamp, as a plain mutable bean marked @Deprecated.
 */
package evdemex.pojo;

import java.time.LocalDateTime;

@Deprecated
public class AtualizaEstoque {

	private String ecfNumeroSerie;
	private String ecfLetraMFAdicional;
	private String ecfTipo;
	private String ecfMarca;
	private String ecfModelo;
	/**
	 * LocalDateTime has no zone or offset, so the moment it names depends on how the reader
	 * interprets local time.
	 */
	private LocalDateTime dataHora;

	public String getEcfNumeroSerie() {
		return ecfNumeroSerie;
	}

	public void setEcfNumeroSerie(String ecfNumeroSerie) {
		this.ecfNumeroSerie = ecfNumeroSerie;
	}

	public String getEcfLetraMFAdicional() {
		return ecfLetraMFAdicional;
	}

	public void setEcfLetraMFAdicional(String ecfLetraMFAdicional) {
		this.ecfLetraMFAdicional = ecfLetraMFAdicional;
	}

	public String getEcfTipo() {
		return ecfTipo;
	}

	public void setEcfTipo(String ecfTipo) {
		this.ecfTipo = ecfTipo;
	}

	public String getEcfMarca() {
		return ecfMarca;
	}

	public void setEcfMarca(String ecfMarca) {
		this.ecfMarca = ecfMarca;
	}

	public String getEcfModelo() {
		return ecfModelo;
	}

	public void setEcfModelo(String ecfModelo) {
		this.ecfModelo = ecfModelo;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

}
