/*
 * Lets a user change their password in a dialog. The constructor loads the user once by id, and
 * `criarContentPanel` lays out three mandatory password fields that the getters create on first
 * use. The fields are the current password, the new password and its confirmation, and each
 * carries its own validator. On save, `gravarObjeto` runs `validaSenha`, which validates the whole
 * form, stores a fresh BCrypt hash of the new password through `UsuarioCommonRN` and marks the
 * dialog ok.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.BCrypt;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;

import javax.swing.JPanel;

public class AlterarSenha extends UnicoDialog {

	public static final long serialVersionUID = -4744113511781696423L;

	/**
	 * Loaded once in the constructor; its stored hash is what the current-password validator
	 * checks against, and the same object is passed on when the new hash is saved.
	 */
	private Usuario usuario;
	private UnicoPasswordField txtConfirmaNovaSenha;
	private UnicoPasswordField txtNovaSenha;
	private UnicoPasswordField txtSenhaAntiga;
	private UnicoFormPanel panelDados;

	public AlterarSenha(Long usuarioId) {
		super(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		usuario = UsuarioCommonRN.getInstance().buscarPorId(usuarioId);
	}

	@Override
	protected JPanel criarContentPanel() {
		// `validaSenha` calls `validaForm` on this panel, so this method must have run before a
		// save or `panelDados` is still null.
		this.panelDados = new UnicoFormPanel();
		UnicoForm pnlContent = new UnicoForm("");

		pnlContent.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
				PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTxtSenhaAntiga(), 30, true);
		pnlContent.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
				PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTxtNovaSenha(), 30, true);
		pnlContent.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
				PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTxtConfirmaNovaSenha(), 30, true);

		panelDados.add(WindowListenerBuilder.IIiiIiiiiIIii(""), pnlContent, true);

		return panelDados;
	}

	/**
	 * Created only on the first call, so the form and the validators all share the same field
	 * instance.
	 */
	public UnicoPasswordField getTxtConfirmaNovaSenha() {

		if (txtConfirmaNovaSenha == null) {
			txtConfirmaNovaSenha = new UnicoPasswordField(256,
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			txtConfirmaNovaSenha.setObrigatorio(true);
			// The confirmation must match the new password exactly
			txtConfirmaNovaSenha.addValidador(new UnicoValidadorListener() {

				@Override
				public void validaCampo(UnicoFormComponent component, String text)
						throws UnicoMensagemUsuarioException {
					// Text containing the `TemaFactory`-supplied value is rejected before the
					// match check, so that case gets its own message.
					if (text.contains(TemaFactory.IIiiIiiiiIIii(""))) {
						throw new UnicoMensagemUsuarioException(
								ComprovanteVasilhame.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
					} else if (!text.equals((String) getTxtNovaSenha().getValor())) {
						throw new UnicoMensagemUsuarioException(
								ComprovanteVasilhame.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return txtConfirmaNovaSenha;
	}

	public UnicoPasswordField getTxtNovaSenha() {

		// Lazily built like the other fields; the confirmation validator and `validaSenha` both
		// read its value.
		if (txtNovaSenha == null) {
			txtNovaSenha = new UnicoPasswordField(256,
					WindowListenerBuilder.IIiiIiiiiIIii(""));
			txtNovaSenha.setObrigatorio(true);
			txtNovaSenha.addValidador(new UnicoValidadorListener() {

				@Override
				public void validaCampo(UnicoFormComponent component, String text)
						throws UnicoMensagemUsuarioException {
					if (text.contains(SpoolerApp.IIiiIiiiiIIii(""))) {
						throw new UnicoMensagemUsuarioException(
								VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return txtNovaSenha;
	}

	public UnicoPasswordField getTxtSenhaAntiga() {

		if (txtSenhaAntiga == null) {
			txtSenhaAntiga = new UnicoPasswordField(256,
					PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			txtSenhaAntiga.setObrigatorio(true);
			txtSenhaAntiga.addValidador(new UnicoValidadorListener() {

				@Override
				public void validaCampo(UnicoFormComponent component, String text)
						throws UnicoMensagemUsuarioException {
					// `checkpw` rehashes the typed text with the salt stored inside the saved hash
					// and compares the results, so no plain password is kept or needed.
					if (!BCrypt.checkpw(text, usuario.getSenha())) {
						throw new UnicoMensagemUsuarioException(UnicoFocusTracker.IIiiIiiiiIIii(""),
								TemaFactory.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return txtSenhaAntiga;
	}

	private void validaSenha() throws UnicoMensagemUsuarioException {

		// The dialog stays not ok if form validation or the update throws; only a completed update
		// reaches `setOk(true)`.
		this.setOk(false);
		panelDados.validaForm();
		UsuarioCommonRN.getInstance().atualizaSenha(Contexto.getInstance().getSessao(), usuario,
				BCrypt.hashpw(getTxtNovaSenha().getValorString(), BCrypt.gensalt()));
		MensagemSistema.showMensagemInformacao(WindowListenerBuilder.IIiiIiiiiIIii(""),
				PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		this.setOk(true);
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Saving is just the validation-and-update sequence; any user-message exception goes up to
		// the caller unchanged.
		validaSenha();
	}
}
