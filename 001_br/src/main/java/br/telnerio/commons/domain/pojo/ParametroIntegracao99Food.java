/*
 * Holds the settings for one integration: the appShopId99Food string, a nullable
 * numeroPdvMonitorPedidos99Food, and the habilitado99Food and homologacao99Food switches, both
 * false until set. It extends AbstractPojo but has no identity of its own: getId always returns
 * null and setId discards its argument.
 */
package br.telnerio.commons.domain.pojo;

public class ParametroIntegracao99Food extends AbstractPojo {

	private String appShopId99Food;
	private Integer numeroPdvMonitorPedidos99Food;
	private boolean habilitado99Food;
	private boolean homologacao99Food;

	@Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long id) {
	}

	public String getAppShopId99Food() {
		return appShopId99Food;
	}

	public void setAppShopId99Food(String appShopId99Food) {
		this.appShopId99Food = appShopId99Food;
	}

	public Integer getNumeroPdvMonitorPedidos99Food() {
		return numeroPdvMonitorPedidos99Food;
	}

	public void setNumeroPdvMonitorPedidos99Food(Integer numeroPdvMonitorPedidos99Food) {
		this.numeroPdvMonitorPedidos99Food = numeroPdvMonitorPedidos99Food;
	}

	public boolean isHabilitado99Food() {
		return habilitado99Food;
	}

	public void setHabilitado99Food(boolean habilitado99Food) {
		this.habilitado99Food = habilitado99Food;
	}

	public boolean isHomologacao99Food() {
		return homologacao99Food;
	}

	public void setHomologacao99Food(boolean homologacao99Food) {
		this.homologacao99Food = homologacao99Food;
	}
}
