/*
 * Holds the settings for one integration: a nullable numeroPdvMonitorPedidosGoomer, the
 * storeIdGoomer, clientIdGoomer and clientSecretGoomer strings, and habilitadoGoomer, which is
 * false until set. The three strings are stored and returned unchanged, with no trimming or
 * validation.
 */
package br.telnerio.commons.domain.pojo;

public class ParametroIntegracaoGoomer extends AbstractPojo {
	
	private Integer numeroPdvMonitorPedidosGoomer;
    private String storeIdGoomer;
    private String clientIdGoomer;
    private String clientSecretGoomer;
    private boolean habilitadoGoomer;

	/**
	 * Identity is stubbed: getId always returns null and setId ignores its argument, so two
	 * instances with different settings are never distinguished by id.
	 */
	@Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long id) {
	}

	public Integer getNumeroPdvMonitorPedidosGoomer() {
		return numeroPdvMonitorPedidosGoomer;
	}

	public void setNumeroPdvMonitorPedidosGoomer(Integer numeroPdvMonitorPedidosGoomer) {
		this.numeroPdvMonitorPedidosGoomer = numeroPdvMonitorPedidosGoomer;
	}

	public String getStoreIdGoomer() {
		return storeIdGoomer;
	}

	public void setStoreIdGoomer(String storeIdGoomer) {
		this.storeIdGoomer = storeIdGoomer;
	}

	public String getClientIdGoomer() {
		return clientIdGoomer;
	}

	public void setClientIdGoomer(String clientIdGoomer) {
		this.clientIdGoomer = clientIdGoomer;
	}

	public String getClientSecretGoomer() {
		return clientSecretGoomer;
	}

	public void setClientSecretGoomer(String clientSecretGoomer) {
		this.clientSecretGoomer = clientSecretGoomer;
	}

	public boolean isHabilitadoGoomer() {
		return habilitadoGoomer;
	}

	public void setHabilitadoGoomer(boolean habilitadoGoomer) {
		this.habilitadoGoomer = habilitadoGoomer;
	}
}
