/*
 * Parameter panel for the iFood integration, together with the dialog that authorizes the app and
 * stores the access token. The panel holds the merchant id, the order monitor PDV, a price list
 * combo, a surcharge percentage and a button that opens ConcederAcessoDialog. All of these, the
 * button included, follow the enable checkbox through getCamposDependentes. The dialog asks the
 * iFood client for a user code as it is built, shows that code next to a button for the
 * verification URL, and on save trades the typed authorization code for a token. It then persists
 * the token inside a database transaction.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoIfood;
import br.telnerio.commons.modulo.ifood.regranegocio.TokenIfoodRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.Timer;

import evlarix.integracao.ifood.IFoodLog;
import evlarix.integracao.ifood.client.IfoodHttpsClient;
import evlarix.integracao.ifood.jsonv2.Token;
import evlarix.integracao.ifood.jsonv2.UserCode;

public class ParametrosIntegracaoIfoodView extends ParametrosIntegracaoHabilitavelView<ParametroIntegracaoIfood> {

	private UnicoTextField txtMerchantId;
	private UnicoNumberField numNumeroPdvMonitorPedidos;
	UnicoComboBoxPautaPreco comboPautaPreco;
	private UnicoNumberField percentualAcrescimo;
	private UnicoButton btnConcederAcesso;

	public ParametrosIntegracaoIfoodView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getChkHabilitada(), 15, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtMerchantId(), 40, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getNumNumeroPdvMonitorPedidos(), 10, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboPautaPreco(), 30, false);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getPercentualAcrescimo(), 10, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getBtnConcederAcesso(), 20, true);
		this.add("", form, true);
		// Every dependent field starts disabled, including the access button, until the checkbox
		// state is applied.
		habilitarCampos(false);
	}

	@Override
	UnicoCheckBox getChkHabilitada() {
		if (chkHabilitada == null) {
			chkHabilitada = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
			// The change listener is attached once, when the checkbox is first created.
			chkHabilitada.addChangeListener(new ParametrosIntegracaoIfoodView$2(this));
		}
		return chkHabilitada;
	}

	private UnicoTextField getTxtMerchantId() {
		if (txtMerchantId == null) {
			txtMerchantId = new UnicoTextField(255, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtMerchantId;
	}

	private UnicoNumberField getNumNumeroPdvMonitorPedidos() {
		if (numNumeroPdvMonitorPedidos == null) {
			numNumeroPdvMonitorPedidos = new UnicoNumberField(ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return numNumeroPdvMonitorPedidos;
	}

	// o acrescimo so vale para os precos sem pauta propria
	private UnicoComboBoxPautaPreco getComboPautaPreco() {
		if (comboPautaPreco == null) {
			comboPautaPreco = new UnicoComboBoxPautaPreco(true);
			comboPautaPreco.setRetornarZeroSeNenhumSelecionado(true);
			comboPautaPreco.addActionListener(new ParametrosIntegracaoIfoodView$1(this));
		}
		return comboPautaPreco;
	}

	UnicoNumberField getPercentualAcrescimo() {
		if (percentualAcrescimo == null) {
			percentualAcrescimo = new UnicoNumberField(6, 2, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return percentualAcrescimo;
	}

	private UnicoButton getBtnConcederAcesso() {
		if (btnConcederAcesso == null) {
			btnConcederAcesso = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONECTAR);
			// The dialog's constructor calls the iFood client. A RuntimeException from that
			// request, or from showing the dialog, is caught here and passed to
			// UnicoTratamentoExcecao, so it does not escape the event handler.
			btnConcederAcesso.addActionListener(e -> {
				try {
					new ConcederAcessoDialog().setVisible(true);
				} catch (RuntimeException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return btnConcederAcesso;
	}

	@Override
	Component[] getCamposDependentes() {
		// The access button is a dependent field, so a new authorization can only start while the
		// integration is enabled.
		return new Component[] {getTxtMerchantId(), getNumNumeroPdvMonitorPedidos(), getComboPautaPreco(), getPercentualAcrescimo(), getBtnConcederAcesso()};
	}

	/**
	 * Autorizacao do aplicativo no portal do iFood: mostra o codigo e o endereco de verificacao,
	 * recebe o codigo de autorizacao devolvido pelo portal e grava o token da filial.
	 */
	static class ConcederAcessoDialog extends UnicoDialog {

		/**
		 * One client per dialog. The same instance requests the user code in the constructor and
		 * exchanges the token in gravarObjeto.
		 */
		private final IfoodHttpsClient httpsClient = new IfoodHttpsClient(IFoodLog.INT_FIS);
		/**
		 * Fetched once, when the dialog is built. Its code is shown to the user, and gravarObjeto
		 * later reuses its authorizationCodeVerifier, so the token request is paired with this
		 * same user code request.
		 */
		private final UserCode userCode;
		String urlVerificacao;
		UnicoButton btnCopiarUrl;
		private UnicoTextField txtCodigoAutorizacao;

		ConcederAcessoDialog() {
			super(ChamadaMenu.IIiiIiiiiIIii(""));
			// This network request runs in the constructor, before the dialog is shown, so if it
			// fails the dialog is never displayed.
			this.userCode = httpsClient.userCode();
			// Uses the complete verification URL when the response has one, and falls back to the
			// plain verificationUrl when it is null.
			this.urlVerificacao = userCode.verificationUrlComplete != null ? userCode.verificationUrlComplete : userCode.verificationUrl;
		}

		@Override
		protected JPanel criarContentPanel() {
			UnicoTextField txtUserCode = new UnicoTextField(50, ChamadaMenu.IIiiIiiiiIIii(""));
			txtUserCode.setText(userCode.userCode);
			// Read-only, so the user code shown is exactly the one returned by the client.
			txtUserCode.setEditable(false);

			UnicoFormPanel panel = new UnicoFormPanel();
			UnicoForm form = new UnicoForm("");
			form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), txtUserCode, 20, true);
			form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getBtnCopiarUrl(), 20, true);
			form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtCodigoAutorizacao(), 40, true);
			panel.add(ChamadaMenu.IIiiIiiiiIIii(""), form, true);
			return panel;
		}

		private UnicoButton getBtnCopiarUrl() {
			if (btnCopiarUrl == null) {
				btnCopiarUrl = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.DUPLICAR);
				final String textoOriginal = btnCopiarUrl.getText();
				// Single-shot timer that restores the text captured in textoOriginal 2000 ms after
				// it is started. It is handed to the button's action listener.
				Timer timer = new Timer(2000, e -> btnCopiarUrl.setText(textoOriginal));
				timer.setRepeats(false);
				btnCopiarUrl.addActionListener(new ParametrosIntegracaoIfoodView$ConcederAcessoDialog$2(this, timer));
			}
			return btnCopiarUrl;
		}

		private UnicoTextField getTxtCodigoAutorizacao() {
			if (txtCodigoAutorizacao == null) {
				txtCodigoAutorizacao = new UnicoTextField(255, ChamadaMenu.IIiiIiiiiIIii(""));
			}
			return txtCodigoAutorizacao;
		}

		@Override
		public void gravarObjeto() throws UnicoMensagemUsuarioException {
			String codigo = getTxtCodigoAutorizacao().getText();
			// A null or empty authorization code stops the save with a user message before any
			// request to iFood.
			if (Util.stringNullOrEmpty(codigo)) {
				throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
			}
			// The token request runs before the transaction opens. The code is trimmed, so stray
			// spaces around a pasted code are not sent.
			Token token = httpsClient.token(codigo.trim(), userCode.authorizationCodeVerifier);
			// Persisting the token runs in its own transaction. A UnicoMensagemUsuarioException
			// rolls it back and is rethrown, so the dialog can report the message.
			try {
				ConnectionSql.inicioTransacao();
				TokenIfoodRN.getInstance().persistirToken(token, DataHoraFactory.getDataHora(), Contexto.getInstance().getSessao());
				ConnectionSql.commit();
			} catch (UnicoMensagemUsuarioException e) {
				ConnectionSql.rollback();
				throw e;
			}
		}
	}
}
