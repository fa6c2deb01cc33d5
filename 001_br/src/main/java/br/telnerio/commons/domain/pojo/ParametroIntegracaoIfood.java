/*
 * Holds the settings for one integration: merchantIdIfood, a nullable
 * numeroPdvMonitorPedidosIfood, a price-list id, a percentage increase and an enabled flag. No
 * value is derived here, so consumers read each field as it was set. getId always returns null and
 * setId does nothing.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ParametroIntegracaoIfood extends AbstractPojo {
	private String merchantIdIfood;
	private Integer numeroPdvMonitorPedidosIfood;
	/**
	 * This field is a boxed Long, so an unset price list reads as null rather than 0.
	 */
	private Long pautaPrecoIfood;
	/**
	 * Unlike the percentages in ParametroCalculoEncargo, this BigDecimal has no ZERO default and
	 * stays null until set, so any arithmetic on it needs a null check first.
	 */
	private BigDecimal percentualAcrescimoIfood;
	private boolean habilitadoIfood;

	@Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long id) {
	}

	public String getMerchantIdIfood() {
		return merchantIdIfood;
	}

	public void setMerchantIdIfood(String merchantIdIfood) {
		this.merchantIdIfood = merchantIdIfood;
	}

	public Integer getNumeroPdvMonitorPedidosIfood() {
		return numeroPdvMonitorPedidosIfood;
	}

	public void setNumeroPdvMonitorPedidosIfood(Integer numeroPdvMonitorPedidosIfood) {
		this.numeroPdvMonitorPedidosIfood = numeroPdvMonitorPedidosIfood;
	}

	public Long getPautaPrecoIfood() {
		return pautaPrecoIfood;
	}

	public void setPautaPrecoIfood(Long pautaPrecoIfood) {
		this.pautaPrecoIfood = pautaPrecoIfood;
	}

	public BigDecimal getPercentualAcrescimoIfood() {
		return percentualAcrescimoIfood;
	}

	public void setPercentualAcrescimoIfood(BigDecimal percentualAcrescimoIfood) {
		this.percentualAcrescimoIfood = percentualAcrescimoIfood;
	}

	public boolean isHabilitadoIfood() {
		return habilitadoIfood;
	}

	public void setHabilitadoIfood(boolean habilitadoIfood) {
		this.habilitadoIfood = habilitadoIfood;
	}
}
