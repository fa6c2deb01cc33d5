/*
 * Wraps the CompNfse entries of a ListaNfse element so that XStream can read them into one list.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaNfse")
public class ListaNfse1 {

	/**
	 * Being implicit, the list has no wrapper element of its own, and each child named CompNfse
	 * becomes one list item in document order.
	 */
	@XStreamImplicit(itemFieldName = "CompNfse")
	private List<TcCompNfse1> CompNfse;

	public List<TcCompNfse1> getCompNfse() {
		return CompNfse;
	}

	public void setCompNfse(List<TcCompNfse1> compNfse) {
		this.CompNfse = compNfse;
	}

}
