/*
 * Lookup field for CategoriaCliente records. It passes 20 and a text from
 * LicencaDispositivoPdvConf to the superclass, then installs the prompt controller that
 * CategoriaClienteRN builds for the current session.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.entidade.CategoriaCliente;
import br.telnerio.commons.modulo.entidade.regranegocio.CategoriaClienteRN;
import br.telnerio.desktop.UnicoPromptTextField;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class UnicoPromptTextFieldCategoriaCliente extends UnicoPromptTextField<CategoriaCliente,CategoriaClienteRN> {

	public UnicoPromptTextFieldCategoriaCliente() {
		super(20, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
		setPromptControler(CategoriaClienteRN.getInstance().getPrompt(Contexto.getInstance().getSessao()));
	}

}
