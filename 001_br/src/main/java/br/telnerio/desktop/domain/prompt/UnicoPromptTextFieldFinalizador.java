/*
 * Lookup field for Finalizador records. It passes 14 and a text from CompatibilidadeMacOs to
 * UnicoPromptTextField, then installs the prompt controller that FinalizadorCommonRN builds for
 * the current session.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.FinalizadorCommonRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

public class UnicoPromptTextFieldFinalizador extends UnicoPromptTextField<Finalizador,FinalizadorCommonRN> {

	public UnicoPromptTextFieldFinalizador() {
		super(14, CompatibilidadeMacOs.IIiiIiiiiIIii(""));
		setPromptControler(FinalizadorCommonRN.getInstance().getPrompt(Contexto.getInstance().getSessao()));

	}
}
