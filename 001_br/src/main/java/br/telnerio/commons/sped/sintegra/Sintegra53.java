/*
 * Keeps one document row whose baseIcmsST, icmsST and despesas totals start at zero and grow
 * through the soma methods. The remaining fields are read and set directly within the package.
 */
package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.domain.regranegocio.AbstractRemota;

import java.math.BigDecimal;
import java.time.LocalDate;

public class Sintegra53  extends AbstractRemota {
	String inscricaoEstadual;
	String cnpjCpf;
	LocalDate emissao;
	String estado;
	String modelo;
	String serie;
	String numeroNotaFiscal;
	String cfop;
	String tipoEmissao;
	BigDecimal baseIcmsST;
	BigDecimal icmsST;
	BigDecimal despesas;
	String situacao;
	String codigoAntecipacao;

	public Sintegra53() {
		super();
		this.baseIcmsST = BigDecimal.ZERO;
		this.icmsST = BigDecimal.ZERO;
		this.despesas = BigDecimal.ZERO;
	}

	/**
	 * Each call adds on top of earlier calls, and a null value throws NullPointerException.
	 */
	void somaBaseIcmsST(final BigDecimal valor) {
		this.baseIcmsST = this.baseIcmsST.add(valor);
	}

	void somaIcmsST(final BigDecimal valor) {
		this.icmsST = this.icmsST.add(valor);
	}

	void somaDespesas(final BigDecimal valor) {
		this.despesas = this.despesas.add(valor);
	}
}
