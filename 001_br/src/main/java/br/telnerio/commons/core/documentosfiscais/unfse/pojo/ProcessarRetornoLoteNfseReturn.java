package br.telnerio.commons.core.documentosfiscais.unfse.pojo;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;

import java.util.List;

/**
 * Result of processing a batch return: a list of RetornoProvedor entries. It does not extend
 * PojoRemotoNfseBase, and the list is stored and returned by reference without copying.
 */
public class ProcessarRetornoLoteNfseReturn {

	private List<RetornoProvedor> listaRetornoProvedor;

	public List<RetornoProvedor> getListaRetornoProvedor() {
		return listaRetornoProvedor;
	}

	public void setListaRetornoProvedor(List<RetornoProvedor> listaRetornoProvedor) {
		this.listaRetornoProvedor = listaRetornoProvedor;
	}

}
