/*
 * Wraps the NOTAS element and collects its NOTA children into a single list.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("NOTAS")
public class NotasIssOnline {

	/**
	 * Implicit collection: NOTA elements sit directly under NOTAS with no wrapper element for the
	 * list, and each becomes one NotaIssOnline in document order.
	 */
	@XStreamImplicit(itemFieldName="NOTA")
	private List<NotaIssOnline> notas;

	public List<NotaIssOnline> getNotas() {
		return notas;
	}

	public void setNotas(List<NotaIssOnline> notas) {
		this.notas = notas;
	}

}
