/*
 * Holds a list of access keys that XStream writes as repeated refNFe elements directly under the
 * parent, with no wrapper element for the list.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.List;

public class GrupoNotasAntecipacaoPagamento {

	@XStreamImplicit(itemFieldName = "refNFe")
	private List<String> chavesAcesso;

	public List<String> getChavesAcesso() {
		return chavesAcesso;
	}

	public void setChavesAcesso(List<String> chavesAcesso) {
		this.chavesAcesso = chavesAcesso;
	}
}
