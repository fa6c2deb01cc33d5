/*
 * A Swing dialog for editing one extra field's description, type and mask, with optional row, size
 * and required controls. The constructor seeds the values, and a listener on the type combo keeps
 * the mask field's enabled state and the read-only hint in step with the chosen type. Each
 * component is created lazily by its getter, so the constructor and the form builder share the
 * same instance whichever runs first. Callers run gravarObjeto to validate before reading the
 * chosen values through the public getters.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoExtra;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;

import javax.swing.JPanel;

import unnamed.IIiIiiiiiIIII;

public class JanelaConfigurarCampoExtra extends UnicoDialog {
	public static final long serialVersionUID = 6735766921655772548L;
	private UnicoTextField txtDescricao;
	private UnicoEnumComboBox<TipoCampoExtra> comboTipoCampoExtra;
	private UnicoTextField txtMascara;
	private UnicoTextField txtDica;
	private UnicoComboBox comboLinha;
	private UnicoCheckBox chkObrigatorio;
	private UnicoNumberField txtTamanho;
	
	public JanelaConfigurarCampoExtra(String descricao, TipoCampoExtra tipo, String mascara) {
		super(IIiIiiiiiIIII.IiiIIiiiiiiii(""));
		getTxtDescricao().setValor(descricao);
		getComboTipoCampoExtra().setValor(tipo);
		getTxtMascara().setValor(mascara);
		// Runs once directly so the mask and hint match the initial type without depending on a
		// selection event from setValor.
		configuraCampoMascaraPorTipoCampo();
	}
	
	private UnicoEnumComboBox<TipoCampoExtra> getComboTipoCampoExtra() {
		if (comboTipoCampoExtra == null) {
			comboTipoCampoExtra = new UnicoEnumComboBox<TipoCampoExtra>(TipoCampoExtra.class,
					IIiIiiiiiIIII.IiiIIiiiiiiii(""));
			// Each type change recomputes the mask state and hint, so editing the mask stays in
			// step with the current type.
			comboTipoCampoExtra.addItemListener(evento -> configuraCampoMascaraPorTipoCampo());
		}
		return comboTipoCampoExtra;
	}
	
	// The mask field only applies to types that accept a mask
	private void configuraCampoMascaraPorTipoCampo() {
		TipoCampoExtra tipo = (TipoCampoExtra) getComboTipoCampoExtra().getValor();
		
		// A null type matches none of the four checks, so the mask stays enabled. Choosing INTEIRO
		// disables it, and the next step clears it.
		getTxtMascara().setEnabled(!TipoCampoExtra.INTEIRO.equals(tipo)  &&
				                   !TipoCampoExtra.CHECBOX.equals(tipo)  &&
				                   !TipoCampoExtra.DATA.equals(tipo)     &&
				                   !TipoCampoExtra.DATA_HORA.equals(tipo));
		
		// Clearing a disabled mask keeps getMascaraCampo from returning a mask left over from an
		// earlier type.
		if (!getTxtMascara().isEnabled()) {
			getTxtMascara().setValor(null);
		}
		
		getTxtDica().setValor(getDica(tipo));
	}
	
	/**
	 * COMBO and MULTIPLA_SELECAO share one hint. A null type, or any type not listed, falls
	 * through to the empty string, which blanks the hint.
	 */
	private String getDica(TipoCampoExtra tipo) {
		if (tipo != null) {
			if (tipo.equals(TipoCampoExtra.COMBO) || tipo.equals(TipoCampoExtra.MULTIPLA_SELECAO)) {
				return IIiIiiiiiIIII.IiiIIiiiiiiii("");
			} else if (tipo.equals(TipoCampoExtra.MASCARA)) {
				return IIiIiiiiiIIII.IiiIIiiiiiiii("");
			} else if (tipo.equals(TipoCampoExtra.NUMERO)) {
				return IIiIiiiiiIIII.IiiIIiiiiiiii("");
			} else if (tipo.equals(TipoCampoExtra.TEXTO)) {
				return IIiIiiiiiIIII.IiiIIiiiiiiii("");
			}
		}
		
		return "";
	}
	
	public String getDescricaoCampo() {
		return getTxtDescricao().getValorString();
	}
	
	public String getMascaraCampo() {
		return getTxtMascara().getValorString();
	}
	
	public TipoCampoExtra getTipoCampoExtra() {
		return (TipoCampoExtra) getComboTipoCampoExtra().getValor();
	}
	
	private UnicoTextField getTxtMascara() {
		if (txtMascara == null) {
			txtMascara = new UnicoTextField(50000, IIiIiiiiiIIII.IiiIIiiiiiiii(""));
		}
		return txtMascara;
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(20, IIiIiiiiiIIII.IiiIIiiiiiiii(""));
			txtDescricao.setObrigatorio(true);
		}
		
		return txtDescricao;
	}
	
	private UnicoTextField getTxtDica() {
		if (txtDica == null) {
			txtDica = new UnicoTextField(2056, IIiIiiiiiIIII.IiiIIiiiiiiii(""));
			// Not editable and not focusable, so tab navigation skips the hint and the user cannot
			// change it.
			txtDica.setEditable(false);
			txtDica.setFocusable(false);
		}
		return txtDica;
	}
	
	public UnicoCheckBox getChkObrigatorio() {
		if (chkObrigatorio == null) {
			chkObrigatorio = new UnicoCheckBox(IIiIiiiiiIIII.IiiIIiiiiiiii(""),
					IIiIiiiiiIIII.IiiIIiiiiiiii(""));
		}
		
		return chkObrigatorio;
	}
	
	public UnicoComboBox getComboLinha() {
		if (comboLinha == null) {
			comboLinha = new UnicoComboBox(IIiIiiiiiIIII.IiiIIiiiiiiii(""));
		}
		return comboLinha;
	}
	
	public UnicoNumberField getTxtTamanho() {
		if (txtTamanho == null) {
			txtTamanho = new UnicoNumberField("", IIiIiiiiiIIII.IiiIIiiiiiiii(""));
			txtTamanho.setRetornarNullSeBranco(true);
		}
		return txtTamanho;
	}
	
	/**
	 * Fills the combo with 1 to limite and selects the one-based linha. For example, linha 3 with
	 * limite 5 adds 1 to 5 and selects index 2, which shows 3.
	 */
	public void setLinha(int linha, int limite) {
		for (int linhaAux = 1; linhaAux <= limite; linhaAux++) {
			getComboLinha().addItem(linhaAux);
		}
		
		int index = linha - 1;
		getComboLinha().setSelectedIndex(index);
	}
	
	@Override
	protected JPanel criarContentPanel() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", IIiIiiiiiIIII.IiiIIiiiiiiii(""), getTxtDescricao(), 30, true);
		form.addFormComponente(IIiIiiiiiIIII.IiiIIiiiiiiii(""), IIiIiiiiiIIII.IiiIIiiiiiiii(""),
				getComboTipoCampoExtra(), 30, true);
		form.addFormComponente(IIiIiiiiiIIII.IiiIIiiiiiiii(""), IIiIiiiiiIIII.IiiIIiiiiiiii(""),
				getTxtMascara(),60, true);
		form.addFormComponente(IIiIiiiiiIIII.IiiIIiiiiiiii(""), IIiIiiiiiIIII.IiiIIiiiiiiii(""),
				getTxtDica(), 70, true);
		
		// This class returns false, so the row, size and required controls are left out of the
		// form. An override returning true adds them.
		if (isConfiguradorExtra()) {
			form.addFormComponente(IIiIiiiiiIIII.IiiIIiiiiiiii(""), IIiIiiiiiIIII.IiiIIiiiiiiii(""),
					getComboLinha(), 8, false);
			form.addFormComponente(IIiIiiiiiIIII.IiiIIiiiiiiii(""), IIiIiiiiiIIII.IiiIIiiiiiiii(""),
					getTxtTamanho(), 8, false);
			form.addFormComponente(IIiIiiiiiIIII.IiiIIiiiiiiii(""), "", getChkObrigatorio(), 30, true);
		}
		
		return form;
	}
	
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		getTxtDescricao().validar();
		
		// A mask is required only for the MASCARA type. Focus moves to the empty mask before the
		// exception is thrown, so the user lands on the field to fill.
		if (TipoCampoExtra.MASCARA.equals(getComboTipoCampoExtra().getValor()) && Util.stringNullOrEmpty(getTxtMascara().getValorString())) {
			UtilDesktop.setFocoNoComponente(getTxtMascara());
			throw new UnicoMensagemUsuarioException(IIiIiiiiiIIII.IiiIIiiiiiiii(""),
					IIiIiiiiiIIII.IiiIIiiiiiiii(""));
		}
		
		if (!getTxtDescricao().isValido()) {
			UtilDesktop.setFocoNoComponente(getTxtDescricao());
			throw new UnicoMensagemUsuarioException(IIiIiiiiiIIII.IiiIIiiiiiiii(""),
					IIiIiiiiiIIII.IiiIIiiiiiiii(""));
		}
	}
	
	public boolean isConfiguradorExtra() {
		return false;
	}
}
