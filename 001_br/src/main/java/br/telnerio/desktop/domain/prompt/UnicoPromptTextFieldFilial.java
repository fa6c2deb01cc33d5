/*
 * Lookup field for Filial records. It passes 50 and a text from VendasDAO to the superclass. The
 * prompt controller comes from FilialCommonRN for the current session, with null as getPrompt's
 * second argument.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;

public class UnicoPromptTextFieldFilial extends UnicoPromptTextField<Filial,FilialCommonRN> {
	
	public UnicoPromptTextFieldFilial(){
		super(50,VendasDAO.IIiiIiiiiIIii(""));
			setPromptControler(FilialCommonRN.getInstance().getPrompt(Contexto.getInstance().getSessao(),null));

	}
	
}
