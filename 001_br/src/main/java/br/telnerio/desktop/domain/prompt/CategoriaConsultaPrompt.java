/*
 * Lookup field for CategoriaConsultaPdv records. The constructor passes 14 and a helper text to
 * UnicoPromptTextField, then installs the prompt controller that CategoriaConsultaPdvRN builds for
 * the current session.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.CategoriaConsultaPdv;
import br.telnerio.commons.modulo.produto.regranegocio.CategoriaConsultaPdvRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.util.SwingExceptionHandler;

public class CategoriaConsultaPrompt extends UnicoPromptTextField<CategoriaConsultaPdv, CategoriaConsultaPdvRN> {

	public CategoriaConsultaPrompt() {
		super(14, SwingExceptionHandler.IIiiIiiiiIIii(""));
		this.setPromptControler(CategoriaConsultaPdvRN.getInstance().getPrompt(Contexto.getInstance().getSessao()));
	}
}
