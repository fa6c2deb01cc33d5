/*
 * Holds the settings for one integration: a base URL, a nullable numeroPdvMonitorPedidosAbrahao, a
 * token string and an enabled flag. getId always returns null and setId ignores its input. Only
 * the URL getter has logic, which supplies a built-in default.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;

public class ParametroIntegracaoAbrahao extends AbstractPojo {
	
	private static final String URL_PADRAO = "https://developers.parceiro.example/api/v1";
	
	private String urlAbrahao;
	private Integer numeroPdvMonitorPedidosAbrahao;
    private String tokenAbrahao;
    private boolean habilitadoAbrahao;

	@Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long id) {
	}

	public Integer getNumeroPdvMonitorPedidosAbrahao() {
		return numeroPdvMonitorPedidosAbrahao;
	}

	public void setNumeroPdvMonitorPedidosAbrahao(Integer numeroPdvMonitorPedidosAbrahao) {
		this.numeroPdvMonitorPedidosAbrahao = numeroPdvMonitorPedidosAbrahao;
	}

	public String getTokenAbrahao() {
		return tokenAbrahao;
	}

	public void setTokenAbrahao(String tokenAbrahao) {
		this.tokenAbrahao = tokenAbrahao;
	}

	public boolean isHabilitadoAbrahao() {
		return habilitadoAbrahao;
	}

	public void setHabilitadoAbrahao(boolean habilitadoAbrahao) {
		this.habilitadoAbrahao = habilitadoAbrahao;
	}

    /**
     * This getter fills the default lazily. When Util.stringNullOrEmpty flags the field,
     * URL_PADRAO is written into the field itself, so the getter changes state, and every later
     * read sees the default until setUrlAbrahao replaces it.
     */
    public String getUrlAbrahao() {
	    if (Util.stringNullOrEmpty(urlAbrahao))
	        urlAbrahao = URL_PADRAO;
        return urlAbrahao;
    }

    public void setUrlAbrahao(String urlAbrahao) {
        this.urlAbrahao = urlAbrahao;
    }
}
