package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto;

/**
 * Holds the outcome of sending a product: an error text, the error list and a status, all as plain
 * Strings.
 */
public class RetornoEnvioProdutoCommerceHub2bEcommerce {

	private String error;
	/**
	 * A single String, not a List.
	 */
	private String listaErros;
	private String status;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getListaErros() {
		return listaErros;
	}

	public void setListaErros(String listaErros) {
		this.listaErros = listaErros;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
