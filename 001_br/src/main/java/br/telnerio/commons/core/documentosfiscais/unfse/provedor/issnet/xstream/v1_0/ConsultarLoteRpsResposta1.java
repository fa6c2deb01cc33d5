/*
 * Target type that XStream fills when reading a ConsultarLoteRpsResposta reply. The reply holds
 * either a ListaNfse of the issued invoices or a ListaMensagemRetorno, and each is matched by its
 * field name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarLoteRpsResposta")
public class ConsultarLoteRpsResposta1 {

	private ListaNfse1 ListaNfse;

	private ListaMensagemRetorno ListaMensagemRetorno;

	public ListaNfse1 getListaNfse() {
		return ListaNfse;
	}

	public void setListaNfse(ListaNfse1 nfse) {
		this.ListaNfse = nfse;
	}

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno retorno) {
		this.ListaMensagemRetorno = retorno;
	}


	/**
	 * Casts its argument to String without converting it. A null passes through as null, and any
	 * non-String object throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
