/*
 * Plain holder for one E13 record as filled by extrairTotalizadorReducaoz: a CRZ counter, a
 * 7-character totalizer code and a two-decimal accumulated value, with no checks in its setters.
 */
package evdemex.importacao;

import java.math.BigDecimal;

public class ImportaAtoCotepe1704_E13 {
	private int crz;
	private String codigoTotalizador;
	private BigDecimal valorAcumulado;

	public int getCrz() {
		return crz;
	}

	public void setCrz(int crz) {
		this.crz = crz;
	}

	public String getCodigoTotalizador() {
		return codigoTotalizador;
	}

	public void setCodigoTotalizador(String codigoTotalizador) {
		this.codigoTotalizador = codigoTotalizador;
	}

	public BigDecimal getValorAcumulado() {
		return valorAcumulado;
	}

	public void setValorAcumulado(BigDecimal valorAcumulado) {
		this.valorAcumulado = valorAcumulado;
	}
}
