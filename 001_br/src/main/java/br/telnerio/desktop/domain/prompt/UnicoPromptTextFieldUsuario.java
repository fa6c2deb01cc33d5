/*
 * Prompt text field for user records, wired like the other prompt fields: base setup, then the
 * user rule's prompt for the current session.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;

public class UnicoPromptTextFieldUsuario extends UnicoPromptTextField<Usuario, UsuarioCommonRN> {

	/**
	 * Fixed serial version identifier; serialized forms stay compatible only while it is
	 * unchanged.
	 */
	public static final long serialVersionUID = 2080934093514595623L;

	/**
	 * Construtor padrao
	 */
	public UnicoPromptTextFieldUsuario() {
		// The numeric argument evaluates to 14 (0x7e & 0xf).
		super(0x7e & 0xf, ActionExcluirProdutosSemMovimentacao.getTextoAcao(""));
		setPromptControler(UsuarioCommonRN.getInstance().getPrompt(Contexto.getInstance().getSessao()));
	}

}
