package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray;

import java.util.List;

public class RespostaEnvioEcommerceTrayCommerce {

	private List<Object> causa;

	public List<Object> getCausa() {
		return causa;
	}

	public void setCausa(List<Object> causa) {
		this.causa = causa;
	}
}
