/*
 * Mutable bean for a messaging integration setting: an API key, a phone number, a send wait time
 * and a TipoIntegracaoWhatsAppEnum, with plain accessors and no validation.
 */
package br.telnerio.commons.domain.pojo.whatsapp;

import br.telnerio.commons.core.whatsapp.TipoIntegracaoWhatsAppEnum;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ConfiguracaoWhatsApp extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Held and returned as a plain String; the setter does no format or emptiness check.
	 */
	private String apiKey;
	private String telefone;
	/**
	 * An Integer wrapper, so it can be null; no unit or range is enforced here.
	 */
	private Integer tempoEsperaEnvio;
	private TipoIntegracaoWhatsAppEnum tipoIntegracao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public Integer getTempoEsperaEnvio() {
		return tempoEsperaEnvio;
	}

	public void setTempoEsperaEnvio(Integer tempoEsperaEnvio) {
		this.tempoEsperaEnvio = tempoEsperaEnvio;
	}

	public TipoIntegracaoWhatsAppEnum getTipoIntegracao() {
		return tipoIntegracao;
	}

	public void setTipoIntegracao(TipoIntegracaoWhatsAppEnum tipoIntegracao) {
		this.tipoIntegracao = tipoIntegracao;
	}
}
