/*
 * Swing panel for editing the point-of-sale terminal's general and server-connection settings,
 * backed by the ControlePdv held in the controller's configuration. The constructor builds three
 * sections, fills them from ControlePdv and leaves them read-only with only Alterar enabled.
 * alterar unlocks the fields. gravar copies them into ControlePdv, persists them, refreshes the
 * branch context and the server configuration, then locks the panel again. cancelar reloads the
 * last values from ControlePdv instead. tipoServidorListener recomputes which controls are enabled
 * from the network checkbox and the server-type index, and it runs after every change of the
 * panel's enabled state.
 */
package Sistema.Util.PdvConf;

import Sistema.Control.PdvControl;
import Sistema.Model.Configuracao;
import Sistema.Model.ControlePdv;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;
import Sistema.RN.TotalizaVasilhame;
import Sistema.Remoto.AbstractClient;
import Sistema.Remoto.ClientPdv;
import Sistema.Remoto.ClientPdvLocal;
import Sistema.Remoto.ClientPdvREST;
import Sistema.Remoto.ClientPdvSpring;
import Sistema.Remoto.ClientWS;
import Sistema.Remoto.ConfiguracaoServidorPdv;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.MapConfig;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.config.ConfigChavePadrao;
import br.telnerio.commons.domain.pojo.config.PdvChave;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.util.function.Consumer;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings({"serial", "rawtypes"})
public class PdvConfPanelGeral extends UnicoFormPanel {

	private UnicoButton btnAlterar;
	private UnicoButton btnGravar;
	private UnicoButton btnCancelar;
	private UnicoButton btnTestar;
	private UnicoNumberField txtNumeroPdv;
	private UnicoTextField txtFilial;
	private UnicoCheckBox chkRede;
	private UnicoComboBox cmbTipo;
	private UnicoTextField txtIp;
	private UnicoNumberField txtPorta;
	private JLabel lblInfoPorta;
	private UnicoTextField txtContaWeb;
	private UnicoTextField txtChaveAcessoWeb;
	private UnicoComboBox cmbMacAddress;
	private UnicoCheckBox chkServidorSecundario;
	private UnicoCheckBox chkAtualizaBaseLocalAutomaticamente;
	private UnicoCheckBox chkAtualizarMesmaVersaoWeb;
	private UnicoPanel panelMsg;

	// Model instance taken once at construction: exibirDados reads it and gravar writes into it,
	// so cancelar restores whatever gravar last stored, or the startup values if nothing was
	// saved.
	private ControlePdv controlePdv;
	private PdvControl pc;
	// Told whether the panel is idle: it receives false when editing starts in alterar, and true
	// when editing ends in gravar or cancelar.
	private Consumer<Boolean> listener;
	private UnicoCheckBox chkSatServidorSecundario;
	private UnicoNumberField txtPortaServidorSecundario;

	public PdvConfPanelGeral(PdvControl pc, Consumer<Boolean> listener) {
		this.pc = pc;
		this.listener = listener;
		this.controlePdv = pc.getConfiguracao().getControlePdv();

		add(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), getFormGeral(), true);
		add(TotalizaVasilhame.IIiiIiiIIiIi(""), getPanelModo(), true);
		add(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), getPanelBotoes(), true);
		packAllForms();

		// The whole panel starts locked; Alterar is re-enabled right after so it is the only way
		// into edit mode.
		setEnabled(false);
		getBtnAlterar().setEnabled(true);

		// Fields are filled only after the layout exists, because exibirDados goes through the
		// same lazy getters the layout used.
		exibirDados();
		// Called explicitly because setSelected on the network checkbox does not raise the action
		// event that normally triggers it. With the panel disabled, this call only sets the Testar
		// button and the port info text.
		tipoServidorListener();
	}

	private UnicoForm getFormGeral() {
		UnicoForm form = new UnicoForm(TotalizaVasilhame.IIiiIiiIIiIi(""));
		form.addFormComponente(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), getTxtFilial(), 15,
				false, true);
		form.addFormComponente(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), getTxtNumeroPdv(), 15,
				false, true);
		return form;
	}

	private UnicoPanel getPanelModo() {
		UnicoPanel panelRede = new UnicoPanel(new BorderLayout(15, 5));
		panelRede.add(getChkRede(), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
		panelRede.add(getPanelMsg(), TotalizaVasilhame.IIiiIiiIIiIi(""));

		UnicoForm form = new UnicoForm(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
		form.addFormComponente(TotalizaVasilhame.IIiiIiiIIiIi(""), null, getChkServidorSecundario(), 35,
				false, true);
		form.addFormComponente(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), null, getChkSatServidorSecundario(),
				55, false, true);
		form.addFormComponente(TotalizaVasilhame.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""),
				getTxtPortaServidorSecundario(), 15, false, true);

		UnicoFormPanel panel = new UnicoFormPanel();
		panel.setTitulo(TotalizaVasilhame.IIiiIiiIIiIi(""));
		panel.add(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), panelRede, true);
		panel.add(TotalizaVasilhame.IIiiIiiIIiIi(""), getFormServidor(), true);
		panel.add(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), form, true);
		return panel;
	}

	private UnicoLabel getLabel(String s) {
		UnicoLabel lbl = new UnicoLabel(s);
		lbl.setForeground(Color.RED);
		return lbl;
	}

	// Lazily built stack of four red labels laid out vertically. The labels are created through
	// getLabel. tipoServidorListener later enables the stack only while network mode is on and the
	// panel is being edited.
	private UnicoPanel getPanelMsg() {
		if (panelMsg == null) {
			panelMsg = new UnicoPanel();
			panelMsg.setLayout(new BoxLayout(panelMsg, BoxLayout.Y_AXIS));
			panelMsg.add(getLabel(TotalizaVasilhame.IIiiIiiIIiIi("")));
			panelMsg.add(getLabel(ConsultaClubeMercafacil.IIiiIiiIIiIi("")));
			panelMsg.add(getLabel(TotalizaVasilhame.IIiiIiiIIiIi("")));
			panelMsg.add(getLabel(ConsultaClubeMercafacil.IIiiIiiIIiIi("")));
			panelMsg.setEnabled(false);
		}
		return panelMsg;
	}

	private UnicoForm getFormServidor() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(TotalizaVasilhame.IIiiIiiIIiIi(""), null, getChkAtualizaBaseLocalAutomaticamente(), 50,
				false, true);
		form.addFormComponente(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), null, getChkAtualizarMesmaVersaoWeb(), 50,
				false, true);
		form.addFormComponente(TotalizaVasilhame.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), getCmbTipo(), 30,
				false, true);
		form.addFormComponente(TotalizaVasilhame.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), getTxtIp(), 30,
				false, true);
		form.addFormComponente(TotalizaVasilhame.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""), getTxtPorta(), 15,
				false, false);
		// The port info label gets its own panel so that tipoServidorListener can change its text
		// for each server type.
		form.addFormComponente(TotalizaVasilhame.IIiiIiiIIiIi(""), null, getPanelInfoPorta(), 30,
				true);
		form.addFormComponente(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), getTxtContaWeb(), 45,
				false, true);
		form.addFormComponente(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), getTxtChaveAcessoWeb(), 45,
				false, true);
		form.addFormComponente(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), getCmbMacAddress(), 30,
				false, true);
		form.addFormComponente(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), null, getBtnTestar(), 25,
				false, false);
		return form;
	}

	private JPanel getPanelBotoes() {
		JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		pnlBtn.add(getBtnAlterar());
		pnlBtn.add(getBtnGravar());
		pnlBtn.add(getBtnCancelar());
		return pnlBtn;
	}

	private UnicoNumberField getTxtNumeroPdv() {
		if (txtNumeroPdv == null) {
			txtNumeroPdv = new UnicoNumberField(TotalizaVasilhame.IIiiIiiIIiIi(""), "");
		}
		return txtNumeroPdv;
	}

	private UnicoTextField getTxtFilial() {
		if (txtFilial == null) {
			txtFilial = new UnicoTextField(4, "");
			txtFilial.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return txtFilial;
	}

	private UnicoCheckBox getChkRede() {
		if (chkRede == null) {
			chkRede = new UnicoCheckBox(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""));
			chkRede.addActionListener(e -> tipoServidorListener());
		}
		return chkRede;
	}

	// Server type combo with four entries; the selected index, 0 to 3, is what gravar stores as
	// the server type. Index 0 yields ClientPdvREST in getClientPdv and every other index yields
	// ClientPdvSpring. Indexes 2 and 3 also unlock the web account fields.
	private UnicoComboBox getCmbTipo() {
		if (cmbTipo == null) {
			cmbTipo = new UnicoComboBox("");
			cmbTipo.addItem(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
			cmbTipo.addItem(TotalizaVasilhame.IIiiIiiIIiIi(""));
			cmbTipo.addItem(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
			cmbTipo.addItem(TotalizaVasilhame.IIiiIiiIIiIi(""));
			// An item change fires twice, once for the deselected entry and once for the selected
			// one. This is harmless because tipoServidorListener only recomputes state from the
			// current selection.
			cmbTipo.addItemListener(e -> tipoServidorListener());
			// the first type cannot be picked from the popup; it falls back to the second
			cmbTipo.addActionListener(e -> {
				// The check applies only while the popup is open, so a stored type 0 can still be
				// shown when exibirDados sets the index in code.
				if (cmbTipo.isPopupVisible() && cmbTipo.getSelectedIndex() == 0) {
					cmbTipo.setSelectedIndex(1);
				}
			});
		}
		return cmbTipo;
	}

	private UnicoTextField getTxtIp() {
		if (txtIp == null) {
			txtIp = new UnicoTextField(256, "");
		}
		return txtIp;
	}

	private UnicoNumberField getTxtPorta() {
		if (txtPorta == null) {
			txtPorta = new UnicoNumberField(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), "");
		}
		return txtPorta;
	}

	private UnicoTextField getTxtContaWeb() {
		if (txtContaWeb == null) {
			txtContaWeb = new UnicoTextField(256, "");
		}
		return txtContaWeb;
	}

	private UnicoTextField getTxtChaveAcessoWeb() {
		if (txtChaveAcessoWeb == null) {
			txtChaveAcessoWeb = new UnicoTextField(256, "");
		}
		return txtChaveAcessoWeb;
	}

	// The blank first entry stands for no MAC address; gravar stores the selected item cast to
	// String.
	private UnicoComboBox getCmbMacAddress() {
		if (cmbMacAddress == null) {
			cmbMacAddress = new UnicoComboBox("");
			cmbMacAddress.addItem("");
			cmbMacAddress.add(Util.getListaEnderecoMac());
		}
		return cmbMacAddress;
	}

	private UnicoCheckBox getChkServidorSecundario() {
		if (chkServidorSecundario == null) {
			chkServidorSecundario = new UnicoCheckBox(TotalizaVasilhame.IIiiIiiIIiIi(""), "");
			// Keeps the dependency chain secondary server, then SAT, then secondary port. Because
			// it tests the panel's isEnabled(), the dependent fields stay locked in read-only mode
			// even when the boxes are ticked.
			chkServidorSecundario.addChangeListener(e -> {
				getChkSatServidorSecundario().setEnabled(isEnabled() && chkServidorSecundario.isSelected());
				getTxtPortaServidorSecundario().setEnabled(getChkSatServidorSecundario().isEnabled() && getChkSatServidorSecundario().isSelected());
			});
		}
		return chkServidorSecundario;
	}

	private UnicoCheckBox getChkAtualizaBaseLocalAutomaticamente() {
		if (chkAtualizaBaseLocalAutomaticamente == null) {
			chkAtualizaBaseLocalAutomaticamente = new UnicoCheckBox(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), "");
		}
		return chkAtualizaBaseLocalAutomaticamente;
	}

	private UnicoCheckBox getChkAtualizarMesmaVersaoWeb() {
		if (chkAtualizarMesmaVersaoWeb == null) {
			chkAtualizarMesmaVersaoWeb = new UnicoCheckBox(TotalizaVasilhame.IIiiIiiIIiIi(""), "");
		}
		return chkAtualizarMesmaVersaoWeb;
	}

	public UnicoButton getBtnAlterar() {
		if (btnAlterar == null) {
			btnAlterar = new UnicoButton(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), IconesFactory.Botoes.ALTERAR);
			btnAlterar.setFocusable(false);
			btnAlterar.addActionListener(e -> alterar());
		}
		return btnAlterar;
	}

	public UnicoButton getBtnCancelar() {
		if (btnCancelar == null) {
			btnCancelar = new UnicoButton(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), IconesFactory.Botoes.CANCELAR);
			btnCancelar.setFocusable(false);
			btnCancelar.addActionListener(e -> cancelar());
		}
		return btnCancelar;
	}

	public UnicoButton getBtnGravar() {
		if (btnGravar == null) {
			btnGravar = new UnicoButton(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), IconesFactory.Botoes.GRAVAR);
			btnGravar.setFocusable(false);
			btnGravar.addActionListener(e -> gravar());
		}
		return btnGravar;
	}

	public UnicoButton getBtnTestar() {
		if (btnTestar == null) {
			btnTestar = new UnicoButton(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), IconesFactory.Botoes.CONECTAR);
			btnTestar.setFocusable(false);
			btnTestar.addActionListener(e -> testarConexao());
		}
		return btnTestar;
	}

	// Always tests the primary server (argument false), so with network mode on, getClientPdv
	// first writes the on-screen, unsaved values into Configuracao. The result is therefore a test
	// of what is typed, not of what was saved. There are three outcomes: a successful ping shows
	// the server URL wrapped at 80 characters, a failure with no URL shows a message without it,
	// and any other failure shows the wrapped URL.
	private void testarConexao() {
		getParent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ClientPdv clientPdv = getClientPdv(false);
		AbstractClient client = (AbstractClient) clientPdv;
		if (clientPdv.ping()) {
			String urlServidor = Util.quebraStringEmLinhas(client.getUrlServidor(), 80);
			pc.exibeMensagem(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi("") + urlServidor, true, true);
		} else if (client.getUrlServidor() == null) {
			pc.exibeMensagem(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), true, true);
		} else {
			pc.exibeMensagem(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi("") + Util.quebraStringEmLinhas(client.getUrlServidor(), 80), true, true);
		}
		getParent().setCursor(Cursor.getDefaultCursor());
	}

	// Example: with network on and type index 2, avancado is true, so the web account, access key
	// and same-version update controls unlock. With index 1 the same controls lock while the IP,
	// port and MAC fields stay open.
	private void tipoServidorListener() {
		boolean rede = getChkRede().isSelected();
		boolean avancado = rede && (getCmbTipo().getSelectedIndex() == 2 || getCmbTipo().getSelectedIndex() == 3);
		// The Testar button and the port info text are updated even in read-only mode; everything
		// inside the isEnabled block is left untouched so that a locked panel stays locked.
		getBtnTestar().setEnabled(rede);

		// The port info label shows one text for index 0 and another for indexes 1 to 3.
		getLblInfoPorta().setText(getCmbTipo().getSelectedIndex() > 0 ? ConsultaClubeMercafacil.IIiiIiiIIiIi("") : TotalizaVasilhame.IIiiIiiIIiIi(""));

		if (isEnabled()) {
			getCmbTipo().setEnabled(rede);
			getTxtIp().setEnabled(rede);
			getTxtPorta().setEnabled(rede);
			getCmbMacAddress().setEnabled(rede);
			getLblInfoPorta().setEnabled(rede);
			getPanelMsg().setEnabled(rede);
			getChkServidorSecundario().setEnabled(rede);
			getChkAtualizaBaseLocalAutomaticamente().setEnabled(rede);

			getChkAtualizarMesmaVersaoWeb().setEnabled(avancado);
			getTxtContaWeb().setEnabled(avancado);
			getTxtChaveAcessoWeb().setEnabled(avancado);

			// The secondary-server chain is recomputed here in the same order as its change
			// listeners, because enabling the secondary checkbox must happen before SAT can follow
			// it, and SAT before the port.
			getChkSatServidorSecundario().setEnabled(getChkServidorSecundario().isEnabled() && getChkServidorSecundario().isSelected());
			getTxtPortaServidorSecundario().setEnabled(getChkSatServidorSecundario().isEnabled() && getChkSatServidorSecundario().isSelected());
		}
	}

	// setEnabled(true) must come before tipoServidorListener; otherwise the listener skips its
	// enable block and every field stays locked.
	private void alterar() {
		setEnabled(true);
		tipoServidorListener();

		getBtnAlterar().setEnabled(false);
		listener.accept(false);
		UtilDesktop.setFocoNoComponente(getTxtFilial());
	}

	// Fields go into ControlePdv first and persistence then reads them back from ControlePdv, so
	// the model and the stored configuration hold the same values.
	private void gravar() {
		controlePdv.setNumero(getTxtNumeroPdv().getValor().intValue());
		controlePdv.setFilial(getTxtFilial().getText());
		controlePdv.setModoRede(getChkRede().isSelected());
		controlePdv.setServidorSecundario(getChkServidorSecundario().isSelected());
		controlePdv.setTipoServidor(getCmbTipo().getSelectedIndex());
		controlePdv.setIpServidor(getTxtIp().getText());
		controlePdv.setPortaServidor(getTxtPorta().getValor().intValue());
		controlePdv.setContaWeb(getTxtContaWeb().getText());
		controlePdv.setChaveAcessoWeb(getTxtChaveAcessoWeb().getText());
		controlePdv.setMacAddress((String) getCmbMacAddress().getSelectedItem());
		controlePdv.setAtualizarBase(getChkAtualizaBaseLocalAutomaticamente().isSelected());
		controlePdv.setAtualizarVersaoWeb(getChkAtualizarMesmaVersaoWeb().isSelected());
		controlePdv.setSatServidorSecundario(getChkSatServidorSecundario().isSelected());
		controlePdv.setPortaServidorSecundario(getTxtPortaServidorSecundario().getValor().intValue());

		// The MapConfig is loaded with twelve keys. The secondary-server and SAT flags are not
		// among them; they are saved through ControleRN in the same session before config.gravar.
		MapConfig config = new MapConfig();
		config.carregar(new ConfigChavePadrao[] {
			PdvChave.NUMERO,
			PdvChave.FILIAL,
			PdvChave.MODO_REDE,
			PdvChave.TIPO_SERVIDOR,
			PdvChave.IP_SERVIDOR,
			PdvChave.PORTA_SERVIDOR,
			PdvChave.CONTA_WEB,
			PdvChave.CHAVE_ACESSO_WEB,
			PdvChave.MAC_ADDRESS,
			PdvChave.ATUALIZAR_BASE,
			PdvChave.ATUALIZAR_VERSAO_WEB,
			PdvChave.PORTA_SERVIDOR_SECUNDARIO
		});
		config.setValor(PdvChave.NUMERO, controlePdv.getNumero());
		config.setValor(PdvChave.FILIAL, controlePdv.getFilial());
		config.setValor(PdvChave.MODO_REDE, controlePdv.isModoRede());
		config.setValor(PdvChave.TIPO_SERVIDOR, controlePdv.getTipoServidor());
		config.setValor(PdvChave.IP_SERVIDOR, controlePdv.getIpServidor());
		config.setValor(PdvChave.PORTA_SERVIDOR, controlePdv.getPortaServidor());
		config.setValor(PdvChave.CONTA_WEB, controlePdv.getContaWeb());
		config.setValor(PdvChave.CHAVE_ACESSO_WEB, controlePdv.getChaveAcessoWeb());
		config.setValor(PdvChave.MAC_ADDRESS, controlePdv.getMacAddress());
		config.setValor(PdvChave.ATUALIZAR_BASE, controlePdv.isAtualizarBase());
		config.setValor(PdvChave.ATUALIZAR_VERSAO_WEB, controlePdv.isAtualizarVersaoWeb());
		config.setValor(PdvChave.PORTA_SERVIDOR_SECUNDARIO, controlePdv.getPortaServidorSecundario());

		// If the save raises UnicoMensagemUsuarioException, the message is shown and the method
		// carries on. The context refresh, the configuration refresh and the lock-back to
		// read-only still run.
		try {
			Sessao sessao = Sessao.createSessao();
			ControleRN.getInstance().setServidorPdvSecundario(controlePdv.isServidorSecundario(), sessao);
			ControleRN.getInstance().setSatServidorSecundario(controlePdv.isSatServidorSecundario(), sessao);
			config.gravar(sessao);
		} catch (UnicoMensagemUsuarioException e) {
			pc.exibeMensagem(e);
		}

		atualizarContexto();
		// Pushes the just-saved values into Configuracao and rebuilds the server configuration, so
		// later clients use the new address and type.
		atualizarConfiguracoes();

		setEnabled(false);
		tipoServidorListener();
		getBtnAlterar().setEnabled(true);
		listener.accept(true);
	}

	// Discards edits by reloading from ControlePdv. The panel is disabled before
	// tipoServidorListener so that the listener leaves the fields locked.
	private void cancelar() {
		setEnabled(false);
		exibirDados();
		tipoServidorListener();

		getBtnAlterar().setEnabled(true);
		listener.accept(true);
	}

	// The network checkbox is set before the type index because setSelectedIndex can fire the item
	// listener, which reads the checkbox. The stored server type must be between 0 and 3, since
	// JComboBox rejects an index outside its items.
	private void exibirDados() {
		getTxtNumeroPdv().setValor(controlePdv.getNumero());
		getTxtFilial().setValor(controlePdv.getFilial());
		getChkRede().setSelected(controlePdv.isModoRede());
		getCmbTipo().setSelectedIndex(controlePdv.getTipoServidor());
		getTxtIp().setText(controlePdv.getIpServidor());
		getTxtPorta().setValor(controlePdv.getPortaServidor());
		getTxtContaWeb().setValor(controlePdv.getContaWeb());
		getTxtChaveAcessoWeb().setValor(controlePdv.getChaveAcessoWeb());
		getCmbMacAddress().setSelectedItem(controlePdv.getMacAddress());
		getChkAtualizaBaseLocalAutomaticamente().setSelected(controlePdv.isAtualizarBase());
		getChkAtualizarMesmaVersaoWeb().setSelected(controlePdv.isAtualizarVersaoWeb());
		// Setting the secondary checkbox fires its change listener, which recomputes whether the
		// SAT checkbox and the secondary port field are enabled.
		getChkServidorSecundario().setSelected(controlePdv.isServidorSecundario());
		getChkSatServidorSecundario().setSelected(controlePdv.isSatServidorSecundario());
		getTxtPortaServidorSecundario().setValor(controlePdv.getPortaServidorSecundario());
	}

	// Reads the branch code from the text field, which matches ControlePdv once gravar has copied
	// it there, and makes the looked-up branch current in the application context.
	private void atualizarContexto() {
		String codigo = getTxtFilial().getText();
		Contexto.getInstance().setFilial(FilialRN.getInstance().buscarPorCodigo(codigo));
	}

	// When the secondary-server box is ticked, this always returns the local client, whatever the
	// network settings are.
	public ClientPdv getClientPdv() {
		return getClientPdv(getChkServidorSecundario().isSelected());
	}

	// Choice: network on and not secondary gives REST for type 0 or Spring for types 1 to 3, after
	// refreshing the configuration. Every other case gives ClientPdvLocal. Example: network on,
	// type 3, secondary false gives ClientPdvSpring.
	public ClientPdv getClientPdv(boolean servidorSecundario) {
		if (getChkRede().isSelected() && !servidorSecundario) {
			atualizarConfiguracoes();
			if (getCmbTipo().getSelectedIndex() == 0) {
				return new ClientPdvREST();
			} else {
				return new ClientPdvSpring();
			}
		} else {
			return new ClientPdvLocal(pc);
		}
	}

	// The server type, IP, port, web account and key come from the on-screen fields, while the
	// branch and terminal number come from ControlePdv. Before gravar runs, the latter two
	// therefore still hold the last saved values.
	private void atualizarConfiguracoes() {
		Configuracao config = pc.getConfiguracao();
		config.setaPropriedade(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), Integer.toString(getCmbTipo().getSelectedIndex()));
		config.setaPropriedade(TotalizaVasilhame.IIiiIiiIIiIi(""), getTxtIp().getValorString());
		config.setaPropriedade(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), Integer.toString(getTxtPorta().getValor().intValue()));
		config.setaPropriedade(TotalizaVasilhame.IIiiIiiIIiIi(""), getTxtContaWeb().getText());
		config.setaPropriedade(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), getTxtChaveAcessoWeb().getText());

		config.setaPropriedade(TotalizaVasilhame.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
		config.setaPropriedade(TotalizaVasilhame.IIiiIiiIIiIi(""), controlePdv.getFilial());
		config.setaPropriedade(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), Integer.toString(controlePdv.getNumero()));

		// The ClientWS singleton's URL is cleared before the new server configuration is
		// installed, so a URL built from the earlier settings is not kept.
		ClientWS.getInstance().setUrl(null);
		pc.setConfigServidor(new ConfiguracaoServidorPdv(config));
	}

	// Starts disabled and red; tipoServidorListener enables it with network mode and swaps its
	// text by server type.
	private JLabel getLblInfoPorta() {
		if (lblInfoPorta == null) {
			lblInfoPorta = new JLabel("");
			lblInfoPorta.setForeground(Color.RED);
			lblInfoPorta.setEnabled(false);
		}
		return lblInfoPorta;
	}

	private UnicoPanel getPanelInfoPorta() {
		UnicoPanel panel = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(getLblInfoPorta());
		return panel;
	}

	// Starts disabled and is only enabled through the secondary-server checkbox, either from its
	// change listener or from tipoServidorListener. When ticked while the panel is editable, it
	// unlocks the secondary port field.
	private UnicoCheckBox getChkSatServidorSecundario() {
		if (chkSatServidorSecundario == null) {
			chkSatServidorSecundario = new UnicoCheckBox(TotalizaVasilhame.IIiiIiiIIiIi(""), "");
			chkSatServidorSecundario.addChangeListener(e -> {
				getTxtPortaServidorSecundario().setEnabled(isEnabled() && chkSatServidorSecundario.isSelected());
			});
			chkSatServidorSecundario.setEnabled(false);
		}
		return chkSatServidorSecundario;
	}

	// Starts disabled; it opens only when the SAT checkbox is both enabled and ticked. gravar
	// reads its value as an int for PORTA_SERVIDOR_SECUNDARIO.
	private UnicoNumberField getTxtPortaServidorSecundario() {
		if (txtPortaServidorSecundario == null) {
			txtPortaServidorSecundario = new UnicoNumberField(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), "");
			txtPortaServidorSecundario.setEnabled(false);
		}
		return txtPortaServidorSecundario;
	}

}
