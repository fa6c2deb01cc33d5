/*
 * Lookup field for AdministradoraCartao records. The isCarteiraDigital flag chosen at construction
 * picks one of two suffixes for the superclass text. It is also passed, with the active-only
 * filter, each time setSomenteAtivo rebuilds the prompt controller.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class UnicoPromptTextFieldAdministradoraCartao extends UnicoPromptTextField<AdministradoraCartao,AdministradoraCartaoRN>{
	/**
	 * Set once in the constructor and read by every setSomenteAtivo call.
	 */
	private boolean isCarteiraDigital;

	public UnicoPromptTextFieldAdministradoraCartao(boolean isCarteiraDigital) {
		super(20, PdvConfCaminhoDasAbas.IIiiIiiiiIIii("")+(isCarteiraDigital?Controle.IIiiIiiiiIIii(""):PdvConfCaminhoDasAbas.IIiiIiiiiIIii("")));
		// Must precede the setSomenteAtivo call below, which reads this field; otherwise the first
		// controller would be built with false.
		this.isCarteiraDigital = isCarteiraDigital;
		this.setSomenteAtivo(false);
	}
	
	/**
	 * Replaces the whole prompt controller with one built for the given filter; the constructor
	 * starts it with false.
	 */
	public void setSomenteAtivo(boolean somenteAtivo){
		this.setPromptControler(AdministradoraCartaoRN.getInstance().getPrompt(Contexto.getInstance().getSessao(),isCarteiraDigital,somenteAtivo));
	}
	
}
