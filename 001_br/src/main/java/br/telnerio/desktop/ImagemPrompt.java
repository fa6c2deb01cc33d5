/*
 * Builds a prompt text field for CadastroImagem records. The superclass gets a constant and the
 * string returned by SenhaMagicaDialog.IIiiIiiiiIIii, and the controller comes from
 * CadastroImagemRN using the current Contexto session.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.CadastroImagem;
import br.telnerio.commons.modulo.cadastros.regranegocio.CadastroImagemRN;
import br.telnerio.desktop.util.SenhaMagicaDialog;

public class ImagemPrompt extends UnicoPromptTextField<CadastroImagem, CadastroImagemRN> {

	public ImagemPrompt() {
		super(0x1e & 0x6f, SenhaMagicaDialog.IIiiIiiiiIIii(""));
		super.setPromptControler(CadastroImagemRN.getInstance().getPrompt(Contexto.getInstance().getSessao()));
	}
}
