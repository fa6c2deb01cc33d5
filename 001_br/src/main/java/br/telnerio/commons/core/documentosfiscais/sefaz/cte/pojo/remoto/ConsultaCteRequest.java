package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;

/**
 * Request to the remote sender to query the situation of a CT-e by its key.
 */
public class ConsultaCteRequest extends PojoRemoto {

	private String chave;

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}
}
