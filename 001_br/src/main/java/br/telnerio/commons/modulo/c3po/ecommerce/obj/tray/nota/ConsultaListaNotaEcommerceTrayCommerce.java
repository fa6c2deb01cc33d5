package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * <p>
 * Classe que representa a lista de notas retornada do E-commerce.
 * </p>
 */
public class ConsultaListaNotaEcommerceTrayCommerce {
	/**
	 * Filled from the "OrderInvoices" array, where each element wraps one invoice under
	 * "OrderInvoice".
	 */
	@JsonProperty(value = "OrderInvoices")
	private List<ConsultaNotaEcommerceTrayCommerce> listaNotas;

	public List<ConsultaNotaEcommerceTrayCommerce> getListaNotas() {
		return listaNotas;
	}

	public void setListaNotas(List<ConsultaNotaEcommerceTrayCommerce> listaNotas) {
		this.listaNotas = listaNotas;
	}
}
