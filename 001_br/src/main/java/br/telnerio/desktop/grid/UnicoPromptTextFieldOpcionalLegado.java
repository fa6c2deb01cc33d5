/*
 * Prompt text field for Opcional values whose lookup controller is built by OpcionalCommonRN from
 * the current Contexto session, which is read once at construction.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Opcional;
import br.telnerio.commons.domain.regranegocio.OpcionalCommonRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.licenca.LicencaView;

public class UnicoPromptTextFieldOpcionalLegado extends UnicoPromptTextField<Opcional, OpcionalCommonRN> {

	public UnicoPromptTextFieldOpcionalLegado() {
		super(50, LicencaView.IIiiIiiiiIIii("")); 
		setPromptControler(OpcionalCommonRN.getInstance().getPrompt(Contexto.getInstance().getSessao()));
	}
	
}
