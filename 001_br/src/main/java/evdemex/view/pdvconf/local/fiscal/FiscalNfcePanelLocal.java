/*
 * Assembles a settings panel of nine form rows: a certificate-type choice, a path field, three
 * buttons, password and alias fields, a checkbox and a three-entry layout choice. The constructor
 * calls getFormGeral, which fetches each widget through its getter and places it in a UnicoForm
 * row by row. Each getter creates its widget on the first call and caches it in a field, so the
 * form and any outside caller share one instance. No listeners or values are wired here.
 */
package evdemex.view.pdvconf.local.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoCertificadoNfe;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class FiscalNfcePanelLocal extends UnicoFormPanel {

	private UnicoEnumComboBox<TipoCertificadoNfe> cmbTipoCertificado;
	private UnicoTextField txtCaminho;
	private UnicoTextField txtAlias;
	private UnicoPasswordField txtSenha;
	private UnicoButton btnDescobrirDll;
	private UnicoButton btnCertificado;
	private UnicoButton btnLimparCertificado;
	private UnicoCheckBox chkValidarNumero;
	private UnicoComboBox cmbLayoutDanfe;

	public FiscalNfcePanelLocal() {
		super();
		// The third argument (2 ^ 3) != 0 evaluates to true. getFormGeral builds a new form on
		// every call, but the widgets inside it are the cached ones.
		add(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getFormGeral(), (2 ^ 3) != 0);
	}

	public UnicoForm getFormGeral() {
		/*
		 * linha 1
		 */
		final FiscalNfcePanelLocal localFinal = this;
		final UnicoForm form = new UnicoForm("");

		// The fourth argument is a plain int built by masking (0x3b & 0x5d = 25 here, 80 in row
		// 2). The trailing flag is true here but false in row 2, because 3 ^ 3 is 0.
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") , localFinal.getCmbTipoCertificado(), 0x3b & 0x5d, (2 ^ 3) != 0);

		/*
		 * linha 2
		 */
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")  , localFinal.getTxtCaminho(), 0x7f & 0x50, (3 ^ 3) != 0);

		/*
		 * linha 3
		 */
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), null, localFinal.getBtnDescobrirDll(), 0x57 & 0x3c, (3 >> 2) != 0, (3 >> 2) != 0);
		/*
		 * linha 4
		 */
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), null, localFinal.getBtnCertificado(), 0x79 & 0x17, (3 & 4) != 0, (3 & 4) != 0);
		/*
		 * linha 5
		 */
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), null, localFinal.getBtnLimparCertificado(), 0x4f & 0x3f, (2 & 5) != 0, (4 ^ 5) != 0);
		/*
		 * linha 6
		 */
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), localFinal.getTxtSenha(), 0x1b & 0x7d, (3 & 5) != 0);
		/*
		 * linha 7
		 */
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), localFinal.getTxtAlias(), 0x56 & 0x79, (4 ^ 5) != 0);
		/*
		 * linha 8
		 */
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), null, localFinal.getChkValidarNumero(), 0x5f & 0x34, (3 & 5) != 0);
		
		/*
		 * linha 9
		 */
		form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), localFinal.getCmbLayoutDanfe(), 0x5e & 0x3f, (3 & 5) != 0);

		return form;
	}

	public UnicoEnumComboBox<TipoCertificadoNfe> getCmbTipoCertificado() {
		if (cmbTipoCertificado == null) {
			cmbTipoCertificado = new UnicoEnumComboBox<TipoCertificadoNfe>(TipoCertificadoNfe.class, TesteImpressao.IIiiIiiiiIIii(""));
			// Clears whatever the constructor filled from the enum class. It then adds a null
			// entry first so the box can show no choice, followed by A3 and MSCAPI only; any other
			// constant of the enum is left out.
			cmbTipoCertificado.removeAllItems();
			cmbTipoCertificado.addItem(null);
			cmbTipoCertificado.addItem(TipoCertificadoNfe.A3);
			cmbTipoCertificado.addItem(TipoCertificadoNfe.MSCAPI);
		}
		return cmbTipoCertificado;
	}

	public UnicoTextField getTxtCaminho() {
		if (txtCaminho == null) {
			txtCaminho = new UnicoTextField(0x364b & 0x4bb4, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			// Both flags evaluate to false (3 >> 2 is 0, 3 ^ 3 is 0), so the path field can't be
			// typed in or used and its text can only be set by code. The size argument is 0x364b &
			// 0x4bb4 = 512.
			txtCaminho.setEditavel(3 >> 2 != 0);
			txtCaminho.setEnabled((3 ^ 3) != 0);
		}
		return txtCaminho;
	}

	public UnicoTextField getTxtAlias() {
		if (txtAlias == null) {
			txtAlias = new UnicoTextField(0xf2e & 0x72d1, TesteImpressao.IIiiIiiiiIIii(""));
			txtAlias.setEditavel(3 >> 2 != 0);
			// Here 2 & 5 is 0, so the alias field is also read-only and disabled.
			txtAlias.setEnabled((2 & 5) != 0);
		}
		return txtAlias;
	}

	public UnicoPasswordField getTxtSenha() {
		if (txtSenha == null) {
			txtSenha = new UnicoPasswordField(0x7f & 0x38, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			// 3 & 4 is 0, so the password field starts neither editable nor enabled.
			txtSenha.setEditavel((3 & 4) != 0);
			txtSenha.setEnabled((3 & 4) != 0);
		}
		return txtSenha;
	}

	public UnicoButton getBtnDescobrirDll() {
		if (btnDescobrirDll == null) {
			btnDescobrirDll = new UnicoButton(TesteImpressao.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
		}
		return btnDescobrirDll;
	}

	public UnicoButton getBtnCertificado() {
		if (btnCertificado == null) {
			btnCertificado = new UnicoButton(TesteImpressao.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
		}
		return btnCertificado;
	}

	public UnicoButton getBtnLimparCertificado() {
		if (btnLimparCertificado == null) {
			btnLimparCertificado = new UnicoButton(TesteImpressao.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			// (2 & 5) != 0 is false, so this button never takes keyboard focus, while the other
			// two buttons keep their default.
			btnLimparCertificado.setFocusable((2 & 5) != 0);
		}
		return btnLimparCertificado;
	}

	public UnicoCheckBox getChkValidarNumero() {
		if (chkValidarNumero == null) {
			chkValidarNumero = new UnicoCheckBox(TesteImpressao.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}
		return chkValidarNumero;
	}

	public UnicoComboBox getCmbLayoutDanfe() {
		if (cmbLayoutDanfe == null) {
			cmbLayoutDanfe = new UnicoComboBox("");
			// The three entries are added in a fixed order, and no selection is set here.
			cmbLayoutDanfe.addItem(TesteImpressao.IIiiIiiiiIIii(""));
			cmbLayoutDanfe.addItem(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			cmbLayoutDanfe.addItem(TesteImpressao.IIiiIiiiiIIii(""));
		}
		return cmbLayoutDanfe;
	}
}
