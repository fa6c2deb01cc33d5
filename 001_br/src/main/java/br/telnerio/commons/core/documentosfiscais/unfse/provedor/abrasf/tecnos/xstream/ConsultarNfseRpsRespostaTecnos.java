/*
 * XStream binding for the ConsultarNfseRpsResposta reply, whose single ListaNfse child element is
 * read into the shared ListaNfse2 type.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaNfse2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfseRpsResposta")
public class ConsultarNfseRpsRespostaTecnos {

	private ListaNfse2 ListaNfse;

	public ListaNfse2 getListaNfse() {
		return ListaNfse;
	}

	public void setListaNfse(ListaNfse2 listaNfse) {
		ListaNfse = listaNfse;
	}
}
