/*
 * Transaction window for ControleSerieAtualizacao records; unlike the others, it creates its own
 * ControleSerieAtualizacaoRN with new instead of calling getInstance. After the base class binds
 * an id, mode 1 disables the code and version fields.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.crm.regranegocio.ControleSerieAtualizacaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ControleSerieAtualizacaoTransacao
		extends
		JanelaTransacao<ControleSerieAtualizacaoView> {

	public static final long serialVersionUID = -992393773015155813L;

	public ControleSerieAtualizacaoTransacao(String id, String nome) {
		super(id, nome);
		setFormPanel(new ControleSerieAtualizacaoView());
		setRegraNegocio(new ControleSerieAtualizacaoRN());
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		// The base binding runs first; the fields are disabled only after it returns.
		super.setIdBinding(id);
		// código e versão não podem ser alterados no modo 1
		if (getModo() == 1) {
			// (2 & 1) != 0 is 0 != 0, so this is setEnabled(false); other modes leave both fields
			// as they were.
			getFormPanel().getEditCodigo().setEnabled((2 & 1) != 0);
			getFormPanel().getEditVersao().setEnabled((2 & 1) != 0);
		}
	}

}
