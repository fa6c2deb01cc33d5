/*
 * Maps the ListaNFSe element to a list of ConsultaNFSe beans, each written as a repeated
 * ConsultaNFSe child with no wrapping list element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaNFSe")
public class ListaNFSe {
	
	@XStreamImplicit(itemFieldName = "ConsultaNFSe")
	private List<ConsultaNFSe> ConsultaNFSe;

	public List<ConsultaNFSe> getConsultaNFSe() {
		return ConsultaNFSe;
	}

	public void setConsultaNFSe(List<ConsultaNFSe> consultaNFSe) {
		ConsultaNFSe = consultaNFSe;
	}
	
}
