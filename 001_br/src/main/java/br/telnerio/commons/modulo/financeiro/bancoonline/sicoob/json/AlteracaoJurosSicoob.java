/*
 * Holds a change to late-payment interest as a type code, a start date and an amount, and
 * BoletoAlteracaoSicoob carries it in its jurosMora field. Each value is a public field with a
 * matching getter and setter, so code can fill or read it either way.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

import java.math.BigDecimal;
import java.time.LocalDate;

public class AlteracaoJurosSicoob {
	
	public int tipoJurosMora;
	
	public LocalDate dataJurosMora;
	
	public BigDecimal valorJurosMora;

	/**
	 * Leaves tipoJurosMora at 0 and both object fields null until a setter or a direct field write
	 * fills them.
	 */
	public AlteracaoJurosSicoob() {
		super();
	}
	
	public AlteracaoJurosSicoob(int tipoJurosMora, LocalDate dataJurosMora, BigDecimal valorJurosMora) {
		super();
		this.tipoJurosMora = tipoJurosMora;
		this.dataJurosMora = dataJurosMora;
		this.valorJurosMora = valorJurosMora;
	}

	public int getTipoJurosMora() {
		return tipoJurosMora;
	}

	public void setTipoJurosMora(int tipoJurosMora) {
		this.tipoJurosMora = tipoJurosMora;
	}

	public LocalDate getDataJurosMora() {
		return dataJurosMora;
	}

	public void setDataJurosMora(LocalDate dataJurosMora) {
		this.dataJurosMora = dataJurosMora;
	}

	public BigDecimal getValorJurosMora() {
		return valorJurosMora;
	}

	public void setValorJurosMora(BigDecimal valorJurosMora) {
		this.valorJurosMora = valorJurosMora;
	}
	
	
}
