/*
 * Holds three BigDecimal series sums set once by the constructor; no setters exist, so the values
 * never change after creation, and nulls are kept.
 */
package br.telnerio.commons.domain.pojo.dashboard;

import java.math.BigDecimal;

public class SomaSeries {
	private BigDecimal serie1;
	private BigDecimal serie2;
	private BigDecimal serie3;

	public SomaSeries(BigDecimal serie1, BigDecimal serie2, BigDecimal serie3) {
		this.serie1 = serie1;
		this.serie2 = serie2;
		this.serie3 = serie3;
	}

	public BigDecimal getSerie1() {
		return serie1;
	}

	public BigDecimal getSerie2() {
		return serie2;
	}

	public BigDecimal getSerie3() {
		return serie3;
	}
}
