/*
 * Holds an amount taken for one year and month. ano and mes are primitive ints that read 0 when
 * unset, while tomado starts null.
 */
package evdemex.pojo;

import java.math.BigDecimal;

public class DividaMensal {

	private int ano;
	private int mes;
	private BigDecimal tomado;

	public int getAno() {
		return ano;
	}

	public void setAno(int ano) {
		this.ano = ano;
	}

	public int getMes() {
		return mes;
	}

	public void setMes(int mes) {
		this.mes = mes;
	}

	public BigDecimal getTomado() {
		return tomado;
	}

	public void setTomado(BigDecimal tomado) {
		this.tomado = tomado;
	}
}
