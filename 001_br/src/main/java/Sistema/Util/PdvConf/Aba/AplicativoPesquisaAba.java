/*
 * Search-settings form made of a combo box with four fixed options, a number field and three
 * checkboxes. Each control is created once by its private getter and cached. The constructor
 * registers the controls in display order through addFormComponente. The combo box and the number
 * field rows pass a second label, while the checkbox rows pass null instead.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.GeraDanfeMei;
import Sistema.Util.PdvConf.Controle.AbstractControle;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;

import javax.swing.DefaultComboBoxModel;

public class AplicativoPesquisaAba extends UnicoForm {

	private UnicoComboBox cmbTamanhoFontePesquisa;
	private UnicoNumberField textNumeroProdutosPrompt;
	private UnicoCheckBox chkPesquisaProdutoInicioDescricao;
	private UnicoCheckBox chkPesquisaProdutoReferencia;
	private UnicoCheckBox chkPesquisaNomeVenda;

	public AplicativoPesquisaAba() {
		// 0x5f & 0x3e is 30 and 6 ^ 1 is 7, so this row gets 30 and a true flag.
		addFormComponente(GeraDanfeMei.IIiiIiiIIiIi(""),
				AbstractControle.IIiiIiiIIiIi(""),
				getCmbTamanhoFontePesquisa(), 0x5f & 0x3e, ( 6 ^1) != 0);
		// 0x1f & 0x7e is also 30, and 3 & 5 is 1, so the flag is true.
		addFormComponente(GeraDanfeMei.IIiiIiiIIiIi(""),
				AbstractControle.IIiiIiiIIiIi(""),
				getTextNumeroProdutosPrompt(), 0x1f & 0x7e, ( 3 & 5 ) != 0);
		// The three checkbox rows get 60 (0x3c & 0x7f, 0x7c & 0x3f, 0x3f & 0x7c), and each of
		// their flags evaluates to true.
		addFormComponente(GeraDanfeMei.IIiiIiiIIiIi(""), null,
				getChkPesquisaProdutoInicioDescricao(), 0x3c & 0x7f, -(-1) != 0);
		addFormComponente(AbstractControle.IIiiIiiIIiIi(""), null,
				getChkPesquisaProdutoReferencia(), 0x7c & 0x3f, 5 >> 2 != 0);
		addFormComponente(GeraDanfeMei.IIiiIiiIIiIi(""), null,
				getChkPesquisaNomeVenda(), 0x3f & 0x7c, ( 4 ^ 5) != 0);
	}

	private UnicoComboBox getCmbTamanhoFontePesquisa() {
		if (cmbTamanhoFontePesquisa == null) {
			cmbTamanhoFontePesquisa = new UnicoComboBox("");
			// The model is fixed at four entries; nothing else in this form adds options.
			cmbTamanhoFontePesquisa.setModel(new DefaultComboBoxModel<>(new String[] { AbstractControle.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""),
			    AbstractControle.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi("") }));
		}
		return cmbTamanhoFontePesquisa;
	}

	private UnicoNumberField getTextNumeroProdutosPrompt() {
		if (textNumeroProdutosPrompt == null) {
			textNumeroProdutosPrompt = new UnicoNumberField(AbstractControle.IIiiIiiIIiIi(""));
			// 0x1e & 0x67 is 6, the value passed to setTamanho.
			textNumeroProdutosPrompt.setTamanho(0x1e & 0x67);
		}
		return textNumeroProdutosPrompt;
	}

	private UnicoCheckBox getChkPesquisaProdutoInicioDescricao() {
		if (chkPesquisaProdutoInicioDescricao == null) {
			chkPesquisaProdutoInicioDescricao = new UnicoCheckBox("");
			chkPesquisaProdutoInicioDescricao.setText(GeraDanfeMei.IIiiIiiIIiIi(""));
		}
		return chkPesquisaProdutoInicioDescricao;
	}

	private UnicoCheckBox getChkPesquisaProdutoReferencia() {
		if (chkPesquisaProdutoReferencia == null) {
			chkPesquisaProdutoReferencia = new UnicoCheckBox("");
			chkPesquisaProdutoReferencia.setText(AbstractControle.IIiiIiiIIiIi(""));
		}
		return chkPesquisaProdutoReferencia;
	}

	private UnicoCheckBox getChkPesquisaNomeVenda() {
		if (chkPesquisaNomeVenda == null) {
			chkPesquisaNomeVenda = new UnicoCheckBox("");
			chkPesquisaNomeVenda.setText(GeraDanfeMei.IIiiIiiIIiIi(""));
		}
		return chkPesquisaNomeVenda;
	}

}
