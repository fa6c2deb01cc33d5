/*
 * Maps the NotasCanceladas element to RPS beans read from repeated Nota children, with no wrapping
 * list element between them.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("NotasCanceladas")
public class NotasCanceladas {
	
	@XStreamImplicit(itemFieldName = "Nota")
	private List<RPS> Nota;

	public List<RPS> getNota() {
		return Nota;
	}

	public void setNota(List<RPS> nota) {
		Nota = nota;
	}

}
