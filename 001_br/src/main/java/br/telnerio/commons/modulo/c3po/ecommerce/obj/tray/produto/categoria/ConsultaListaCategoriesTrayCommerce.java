package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria;

public class ConsultaListaCategoriesTrayCommerce {

	private String listaCategoria;
	private String id;
	private String codigoStatus;

	public String getListaCategoria() {
		return listaCategoria;
	}

	public void setListaCategoria(String listaCategoria) {
		this.listaCategoria = listaCategoria;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCodigoStatus() {
		return codigoStatus;
	}

	public void setCodigoStatus(String codigoStatus) {
		this.codigoStatus = codigoStatus;
	}
}
