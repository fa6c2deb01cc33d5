package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * Erros child of the answer header: each Erro element holds the text of one error.
 */
public class CabecalhoErros {

	@XStreamImplicit(itemFieldName = "Erro")
	private List<String> Erro;

	public List<String> getErro() {
		return Erro;
	}

	public void setErro(List<String> erro) {
		Erro = erro;
	}
}
