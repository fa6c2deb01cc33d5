/*
 * Collects the Erro elements of an Erros block into a list.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.abase;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("Erros")
public class ErrosAbase {
	
	/**
	 * Because the collection is implicit, each Erro child sits directly under Erros with no extra
	 * wrapper element.
	 */
	@XStreamImplicit(itemFieldName = "Erro")
	@XStreamAlias("Erros")
	private List<ErroAbase> listaErros;

	
	public List<ErroAbase> getListaErros() {
		return listaErros;
	}

	
	public void setListaErros(List<ErroAbase> listaErros) {
		this.listaErros = listaErros;
	}
}
