/*
 * Holds the settings for one integration: a nullable numeroPdvMonitorPedidosAnotaAI, the
 * tokenAnotaAI string, and habilitadoAnotaAI, which is false until set. getId always returns null
 * and setId discards its argument, so instances are never told apart by id.
 */
package br.telnerio.commons.domain.pojo;

public class ParametroIntegracaoAnotaAI extends AbstractPojo {

	private Integer numeroPdvMonitorPedidosAnotaAI;
    private String tokenAnotaAI;
    private boolean habilitadoAnotaAI;

	@Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long id) {
	}

	public Integer getNumeroPdvMonitorPedidosAnotaAI() {
		return numeroPdvMonitorPedidosAnotaAI;
	}

	public void setNumeroPdvMonitorPedidosAnotaAI(Integer numeroPdvMonitorPedidosAnotaAI) {
		this.numeroPdvMonitorPedidosAnotaAI = numeroPdvMonitorPedidosAnotaAI;
	}

	public String getTokenAnotaAI() {
		return tokenAnotaAI;
	}

	public void setTokenAnotaAI(String tokenAnotaAI) {
		this.tokenAnotaAI = tokenAnotaAI;
	}

	public boolean isHabilitadoAnotaAI() {
		return habilitadoAnotaAI;
	}

	public void setHabilitadoAnotaAI(boolean habilitadoAnotaAI) {
		this.habilitadoAnotaAI = habilitadoAnotaAI;
	}
}
