/*
 * Builds the local TEF settings panel as two stacked forms. The first form holds the configured
 * TEF name, the DLL path with its chooser button, the serial port, the filial and PDV codes, a
 * warning label, the QR code size and two check boxes. The second form holds the store and cash
 * register fields and a selection button. Every field except the warning label is created lazily
 * by its public getter and cached, so the forms and outside code that fill or read values work on
 * the same objects. Fields a user must not type into are disabled when created, so only code can
 * set their values.
 */
package evdemex.view.pdvconf.local.tef;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.awt.Color;

import evdemex.view.pdvconf.SerialComboModel;

public class TefGeralPanelLocal extends UnicoFormPanel {

	private UnicoTextField txtTefConfigurado;
	private UnicoLabel lblCaminhoDll;
	private UnicoTextField txtCaminhoDll;
	private UnicoButton btnEscolherDll;
	private UnicoComboBox cmbPortaSerial;
	private UnicoTextField txtFilial;
	private UnicoTextField txtPdv;
	private UnicoCheckBox chkExibirQRCodeMonitor;
	private UnicoNumberField txtTamanhoQrCode;
	
	private UnicoCheckBox chkIdentificarCpfPeloPinpad;
	private UnicoTextField txtNomeLoja;
	private UnicoTextField txtIdCaixa;
	private UnicoTextField txtNomeCaixa;
	private UnicoButton btnCaixa;

	/**
	 * Both forms are built here, so every cached component already exists once construction
	 * returns. The general form is added before the second one.
	 */
	public TefGeralPanelLocal() {
		super();		
		add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getFormGeral(), true);
		add(ChamadaMenu.IIiiIiiiiIIii(""), getFormMercadoPago(), true);		
	}

	/**
	 * Components are handed to the form in exactly this sequence, so moving a call changes where
	 * that field sits. The DLL path is split into a label, then its text field, then the chooser
	 * button, with the chooser following the path field directly.
	 */
	private UnicoForm getFormGeral() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 
				getTxtTefConfigurado(), 20, false, true);
		form.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getLblCaminhoDll(), false);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, getTxtCaminhoDll(), 80, false, false);
		form.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), null, getBtnEscolherDll(), 17, false, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getCmbPortaSerial(), 20, false, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getTxtFilial(), 20, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getTxtPdv(), 20, false);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), getLblAviso(), true);
		form.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtTamanhoQrCode(), 15, false);
		form.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), null, getChkExibirQRCodeMonitor(), 30, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, getChkIdentificarCpfPeloPinpad(), 60, true);
		return form;
	}
	
	/**
	 * Unlike the general form, this form gets a caption argument. Its three text fields are all
	 * disabled, so the only control a user can act on here is the button added last.
	 */
	private UnicoForm getFormMercadoPago() {
		UnicoForm form = new UnicoForm(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getTxtNomeLoja(), 80, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getTxtNomeCaixa(), 50, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getTxtIdCaixa(), 50, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, getBtnCaixa(), 15, false, true);
		return form;
	}

	/**
	 * The combo starts empty. Its model comes from SerialComboModel.portasNumeradas with a
	 * one-element array, so the list of choices is whatever that factory builds from that single
	 * entry.
	 */
	public UnicoComboBox getCmbPortaSerial() {
		if (cmbPortaSerial == null) {
			cmbPortaSerial = new UnicoComboBox("");
			cmbPortaSerial.setModel(SerialComboModel.portasNumeradas(new String[] { ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("") }));
		}
		return cmbPortaSerial;
	}
	
	public UnicoTextField getTxtFilial() {
		if (txtFilial == null) {
			// The expression -(-4) evaluates to 4, so this field is built with the same kind of
			// integer argument as the PDV field below, which gets 3.
			txtFilial = new UnicoTextField(-(-4), "");
		}
		return txtFilial;
	}

	public UnicoTextField getTxtPdv() {
		if (txtPdv == null) {
			txtPdv = new UnicoTextField(3, "");
		}
		return txtPdv;
	}
	
	public UnicoCheckBox getChkExibirQRCodeMonitor() {
		if(chkExibirQRCodeMonitor == null) {
			chkExibirQRCodeMonitor = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), "");
		}
		return chkExibirQRCodeMonitor;
	}
	
	public UnicoNumberField getTxtTamanhoQrCode() {
		if(txtTamanhoQrCode == null) {
			txtTamanhoQrCode = new UnicoNumberField("", "");
		}
		return txtTamanhoQrCode;
	}	

	/**
	 * Disabled right after creation, so the user can see the configured TEF but only code can
	 * change it.
	 */
	public UnicoTextField getTxtTefConfigurado() {
		if (txtTefConfigurado == null) {
			txtTefConfigurado = new UnicoTextField(20, "");
			txtTefConfigurado.setEnabled(false);
		}
		return txtTefConfigurado;
	}

	public UnicoLabel getLblCaminhoDll() {
		if (lblCaminhoDll == null) {
			lblCaminhoDll = new UnicoLabel(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		}
		return lblCaminhoDll;
	}

	public UnicoButton getBtnEscolherDll() {
		if (btnEscolherDll == null) {
			btnEscolherDll = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
							IconesFactory.Botoes.ABRIRPASTA);
		}
		return btnEscolherDll;
	}

	/**
	 * Component.setName gives the field an AWT name, so code can find it by name rather than
	 * through this getter.
	 */
	public UnicoTextField getTxtCaminhoDll() {
		if (txtCaminhoDll == null) {
			txtCaminhoDll = new UnicoTextField(28575 & 4704, "");
			txtCaminhoDll.setName(ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtCaminhoDll;
	}

	/**
	 * This label is not cached: each call builds a new one, so only the instance added in
	 * getFormGeral is on screen. Both 0&2 and 0&5 evaluate to 0, making the text pure red.
	 */
	private UnicoLabel getLblAviso(){
		UnicoLabel label;
		label = new UnicoLabel(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		label.setForeground(new Color(255, 0&2, 0&5));
		return label;
	}

	public UnicoCheckBox getChkIdentificarCpfPeloPinpad() {
		if(chkIdentificarCpfPeloPinpad == null) {
			chkIdentificarCpfPeloPinpad = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), "");
		}
		return chkIdentificarCpfPeloPinpad;
	}

	/**
	 * Disabled like the caixa fields that follow, so the store name is filled only by code, for
	 * example after the button from getBtnCaixa is used.
	 */
	public UnicoTextField getTxtNomeLoja() {
		if (txtNomeLoja == null) {
			txtNomeLoja = new UnicoTextField(250, "");
			txtNomeLoja.setEnabled(false);
		}
		return txtNomeLoja;
	}
	
	public UnicoTextField getTxtIdCaixa() {
		if (txtIdCaixa == null) {
			txtIdCaixa = new UnicoTextField(250, "");
			txtIdCaixa.setEnabled(false);
		}
		return txtIdCaixa;
	}

	public UnicoTextField getTxtNomeCaixa() {
		if (txtNomeCaixa == null) {
			txtNomeCaixa = new UnicoTextField(250, "");
			txtNomeCaixa.setEnabled(false);
		}
		return txtNomeCaixa;
	}

	/**
	 * This is the one control in the second form that is not disabled at creation; no action is
	 * attached here, so a caller must add it through this getter.
	 */
	public UnicoButton getBtnCaixa() {
		if (btnCaixa == null) {
			btnCaixa = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.SELECIONAR);
		}
		return btnCaixa;
	}

}
