/*
 * Maps a ListaNfse element to the list of CompNfseTinus entries that ConsultarLoteRpsRespostaTinus
 * reads.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaNfse")
public class ListaNfseTinus {

	/**
	 * This is an implicit collection, so each CompNfse element sits directly under ListaNfse with
	 * no wrapper. The list stays null when no CompNfse element appears.
	 */
	@XStreamImplicit(itemFieldName = "CompNfse")
	private List<CompNfseTinus> compNfse;

	public List<CompNfseTinus> getCompNfse() {
		return compNfse;
	}

	public void setCompNfse(List<CompNfseTinus> compNfse) {
		this.compNfse = compNfse;
	}

}
