/*
 * Holds one PDV rental record identified by IP, MAC, an optional forced MAC and serial number,
 * plus a start time. Its identity key prefers serial, then forced MAC, then MAC; equality compares
 * only the effective MAC.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Serializable;
import java.time.LocalDateTime;

public class LocacaoPDV implements Serializable {

	public static final long serialVersionUID = 7197936794308718977L;

	private String identificador;
	private String mac;
	private String macForcado;
	private String numeroSerie;
	private String ip;

	private LocalDateTime inicio;

	public LocacaoPDV() {
	}

	public LocacaoPDV(String identificador, String ip, String mac) {
		this.identificador = identificador;
		this.ip = ip;
		this.mac = mac;
	}

	public String getIdentificador() {
		return identificador;
	}

	public String getMac() {
		return mac;
	}

	public String getIp() {
		return ip;
	}

	public LocalDateTime getInicio() {
		return inicio;
	}

	public void setInicio(LocalDateTime inicio) {
		this.inicio = inicio;
	}

	public String getMacForcado() {
		return macForcado;
	}

	public void setMacForcado(String macForcado) {
		this.macForcado = macForcado;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	/**
	 * Priority is serial number, then forced MAC, then MAC: with serial null and forced MAC "F1"
	 * the result is "F1"; with both null, the plain mac.
	 */
	public String getNumeroSerieOuMacOuMacForcado() {
		if(!Util.stringNullOrEmpty(this.numeroSerie)) {
			return this.numeroSerie;
		}

		if(!Util.stringNullOrEmpty(this.macForcado)) {
			return this.macForcado;
		}

		return this.mac;
	}

	@Override
	@SuppressFBWarnings(value = { "NP_EQUALS_SHOULD_HANDLE_NULL_ARGUMENT", "BC_EQUALS_METHOD_SHOULD_WORK_FOR_ALL_OBJECTS",
			"HE_EQUALS_USE_HASHCODE" }, justification = "Falso positivo")
	public boolean equals(Object obj) {
		// Serial number plays no part here; the forced MAC replaces mac whenever it is non-null, a
		// null check unlike the null-or-empty test in getNumeroSerieOuMacOuMacForcado.
		LocacaoPDV locacaoPDV = (LocacaoPDV) obj;
		String thisMac = (this.macForcado != null ? this.macForcado : this.mac);
		String locacaoMac = (locacaoPDV.getMacForcado() != null ? locacaoPDV.getMacForcado() : locacaoPDV.getMac());
		// Comparison ignores case, so "AA:01" equals "aa:01".
		return thisMac.equalsIgnoreCase(locacaoMac);
	}
}
