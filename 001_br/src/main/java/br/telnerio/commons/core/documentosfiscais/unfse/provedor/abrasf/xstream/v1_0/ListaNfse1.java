/*
 * Groups the CompNfse entries of a query reply as a list.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaNfse")
public class ListaNfse1 {

	/**
	 * Implicit list: repeated CompNfse elements bind here directly, with no wrapper, and the field
	 * stays null when the reply has none.
	 */
	@XStreamImplicit(itemFieldName = "CompNfse")
	private List<TcCompNfse1> CompNfse;

	public List<TcCompNfse1> getCompNfse() {
		return CompNfse;
	}

	public void setCompNfse(List<TcCompNfse1> compNfse) {
		CompNfse = compNfse;
	}

}
