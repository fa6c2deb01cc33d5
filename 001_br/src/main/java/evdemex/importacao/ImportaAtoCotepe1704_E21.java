/*
 * Plain holder for one E21 record. It keeps the coo, ccf and gnf counters, the payment-means text
 * and its amount as BigDecimal, with no checks.
 */
package evdemex.importacao;

import java.math.BigDecimal;

/**
 * Registro E21 do arquivo do Ato Cotepe 17/04 lido da memória da ECF.
 */
public class ImportaAtoCotepe1704_E21 {

	/**
	 * The int counters read as 0 when never set.
	 */
	private int coo;
	private int ccf;
	private int gnf;
	private String meioPagamento;
	private BigDecimal valor;

	public int getCoo() {
		return coo;
	}

	public void setCoo(int coo) {
		this.coo = coo;
	}

	public int getCcf() {
		return ccf;
	}

	public void setCcf(int ccf) {
		this.ccf = ccf;
	}

	public int getGnf() {
		return gnf;
	}

	public void setGnf(int gnf) {
		this.gnf = gnf;
	}

	public String getMeioPagamento() {
		return meioPagamento;
	}

	public void setMeioPagamento(String meioPagamento) {
		this.meioPagamento = meioPagamento;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
