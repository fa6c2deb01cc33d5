package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacaoitem;

public class ConsultaDerivacaoItemMagazordEcommerce {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
