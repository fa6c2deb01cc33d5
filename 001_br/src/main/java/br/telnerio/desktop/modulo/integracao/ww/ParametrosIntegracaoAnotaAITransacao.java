/*
 * Edits one branch's ParametroIntegracaoAnotaAI in a transaction window, loading and saving it
 * through the Filial found by idFilial. The constructor sets mode 1 and calls setIdBinding, which
 * reads the branch, decrypts a non-empty stored token and fills the view. Before saving,
 * verificaGravar rejects an enabled integration with no token. getObjeto then encrypts the token,
 * enforces a length limit, attaches the parameters to a freshly read Filial and returns that
 * Filial for persistence. An informational message is shown after a successful save.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoAnotaAI;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;

import evdemex.Genexus.Encryption;

public class ParametrosIntegracaoAnotaAITransacao extends JanelaTransacao<ParametrosIntegracaoAnotaAIView> {

	private Long idFilial;

	public ParametrosIntegracaoAnotaAITransacao(Long id) throws UnicoMensagemUsuarioException {
		super(null, NfseManagerView.IIiiIiiiiIIii(""));
		// idFilial is assigned before setIdBinding runs, because that override reads this field
		// instead of its argument.
		this.idFilial = id;
		setFormPanel(new ParametrosIntegracaoAnotaAIView());
		setRegraNegocio(FilialRN.getInstance());
		setModo(1);
		setIdBinding(null);
	}

	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		super.depoisGravar();
		MensagemSistema.showMensagemInformacao(UnicoStatusBar.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
	}

	@Override
	public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
		// The argument is ignored: the superclass always receives null, and the branch chosen in
		// the constructor decides what is shown.
		super.setIdBinding(null);
		Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
		ParametroIntegracaoAnotaAI parametrosIntegracaoAnotaAI = filial.getParametrosIntegracaoAnotaAI();
		if (!Util.stringNullOrEmpty(parametrosIntegracaoAnotaAI.getTokenAnotaAI())) {
			parametrosIntegracaoAnotaAI
					.setTokenAnotaAI(Encryption.decrypt64(parametrosIntegracaoAnotaAI.getTokenAnotaAI()));
		}
		getFormPanel().populaView(parametrosIntegracaoAnotaAI);
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
		ParametroIntegracaoAnotaAI parametrosIntegracaoAnotaAI = (ParametroIntegracaoAnotaAI) super.getObjeto();
		if (!Util.stringNullOrEmpty(parametrosIntegracaoAnotaAI.getTokenAnotaAI())) {
			parametrosIntegracaoAnotaAI.setTokenAnotaAI(Encryption.encrypt64(parametrosIntegracaoAnotaAI.getTokenAnotaAI()));
			// The limit applies to the encrypted text, so a token whose encrypted form is 501
			// characters is refused even when the plain token is shorter.
			if (parametrosIntegracaoAnotaAI.getTokenAnotaAI().length() > 500) {
				throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""),
						NfseManagerView.IIiiIiiiiIIii(""));
			}
		}
		filial.setParametrosIntegracaoAnotaAI(parametrosIntegracaoAnotaAI);
		return filial;
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// The check only runs in modes 0 and 1; the constructor sets mode 1.
		if ((getModo() == 1 || getModo() == 0)) {
			ParametroIntegracaoAnotaAI parametrosIntegracaoAnotaAI = (ParametroIntegracaoAnotaAI) super.getObjeto();
			if (parametrosIntegracaoAnotaAI.isHabilitadoAnotaAI() && Util.stringNullOrEmpty(parametrosIntegracaoAnotaAI.getTokenAnotaAI())) {
				throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""),
						NfseManagerView.IIiiIiiiiIIii(""));
			}
		}
		super.verificaGravar();
	}
}
