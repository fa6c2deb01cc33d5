/*
 * Maps the ListaNfse element: each CompNfse child is collected straight into a list, and alert
 * messages and a page value sit beside the list.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemAlertaRetorno2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaNfse")
public class ListaNfseGoiania {
	/**
	 * Implicit list, so the CompNfse elements sit directly under ListaNfse with no extra container
	 * element; renaming itemFieldName changes which child elements are collected.
	 */
	@XStreamImplicit(itemFieldName = "CompNfse")
	private List<TcCompNfseGoiania> CompNfse;
	private ListaMensagemAlertaRetorno2 ListaMensagemAlertaRetorno;
	/**
	 * Kept as a String, so XStream copies the element text as is, with no numeric parsing or range
	 * check.
	 */
	private String Pagina;

	public List<TcCompNfseGoiania> getCompNfse() {
		return CompNfse;
	}

	public void setCompNfse(List<TcCompNfseGoiania> compNfse) {
		CompNfse = compNfse;
	}

	public ListaMensagemAlertaRetorno2 getListaMensagemAlertaRetorno() {
		return ListaMensagemAlertaRetorno;
	}

	public void setListaMensagemAlertaRetorno(ListaMensagemAlertaRetorno2 listaMensagemAlertaRetorno) {
		ListaMensagemAlertaRetorno = listaMensagemAlertaRetorno;
	}

	public String getPagina() {
		return Pagina;
	}

	public void setPagina(String pagina) {
		Pagina = pagina;
	}

}
