/*
 * Carries the parameters for computing financial charges: percentages for interest, fine and
 * early-payment discount, a day count for each, flags for skipping Saturdays and Sundays, and an
 * int selecting the interest calculation method. It only stores values, with no defaults and no
 * validation. The code that computes the charges must handle the BigDecimal fields being null and
 * the ints being 0 when they were never set.
 */
package evdemex.pojo;

import java.math.BigDecimal;

public class ParametroCalculoEncargoFinanceiro {

	/**
	 * The three percentages are BigDecimal so they keep exact decimals, and each is null until its
	 * setter is called.
	 */
	private BigDecimal percentualJuros;
	private BigDecimal percentualMulta;
	private BigDecimal percentualDescontoAntecipacao;
	/**
	 * These two flags start false, so weekend days are counted unless a caller turns them on.
	 */
	private boolean desconsideraSabado;
	private boolean desconsideraDomingo;
	private int diasJuros;
	private int diasMulta;
	private int diasDescontoAntecipado;
	/**
	 * This is a bare int code. Nothing here limits its range or names its values, so the meaning
	 * of each number lives wherever the calculation is done.
	 */
	private int formaCalculoJuros;
	
	public BigDecimal getPercentualJuros() {
		return percentualJuros;
	}
	public void setPercentualJuros(BigDecimal percentualJuros) {
		this.percentualJuros = percentualJuros;
	}
	public BigDecimal getPercentualMulta() {
		return percentualMulta;
	}
	public void setPercentualMulta(BigDecimal percentualMulta) {
		this.percentualMulta = percentualMulta;
	}
	public BigDecimal getPercentualDescontoAntecipacao() {
		return percentualDescontoAntecipacao;
	}
	public void setPercentualDescontoAntecipacao(BigDecimal percentualDescontoAntecipacao) {
		this.percentualDescontoAntecipacao = percentualDescontoAntecipacao;
	}
	public boolean isDesconsideraSabado() {
		return desconsideraSabado;
	}
	public void setDesconsideraSabado(boolean desconsideraSabado) {
		this.desconsideraSabado = desconsideraSabado;
	}
	public boolean isDesconsideraDomingo() {
		return desconsideraDomingo;
	}
	public void setDesconsideraDomingo(boolean desconsideraDomingo) {
		this.desconsideraDomingo = desconsideraDomingo;
	}
	public int getDiasJuros() {
		return diasJuros;
	}
	public void setDiasJuros(int diasJuros) {
		this.diasJuros = diasJuros;
	}
	public int getDiasMulta() {
		return diasMulta;
	}
	public void setDiasMulta(int diasMulta) {
		this.diasMulta = diasMulta;
	}
	public int getDiasDescontoAntecipado() {
		return diasDescontoAntecipado;
	}
	public void setDiasDescontoAntecipado(int diasDescontoAntecipado) {
		this.diasDescontoAntecipado = diasDescontoAntecipado;
	}
	public int getFormaCalculoJuros() {
		return formaCalculoJuros;
	}
	public void setFormaCalculoJuros(int formaCalculoJuros) {
		this.formaCalculoJuros = formaCalculoJuros;
	}
	
}
