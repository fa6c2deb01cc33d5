/*
 * Shows a piece of text in an editable multi-line text area inside a dialog, then gives it back
 * with the line breaks undone. The constructor converts a separator string in the input into
 * platform newlines. getTextoDetalhe converts them back, so the caller gets text in its original
 * format. The text area is created lazily and shared between the constructor and
 * criarContentPanel.
 */
package br.telnerio.desktop.view;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;

import javax.swing.JPanel;

/** 
 * JanelaDetalheCampo
 * <p>
 * Tela para apresentar o conteúdo de um campo de texto com multiplas linhas.
 * <p>
 */
public class JanelaDetalheCampo extends UnicoDialog {

	public static final long serialVersionUID = 490509237555321923L;

	private UnicoTextArea txtDetalhe;

	public JanelaDetalheCampo(String value, int tamanhoMaximo) {
		super(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		// Passes 0 (3 >> 2), which in Swing's WindowConstants means the window's close button does
		// nothing by itself.
		setDefaultCloseOperation(3 >> 2);
		// A null value leaves the text area empty, and getTextoDetalhe then returns an empty
		// string.
		if (value != null) {
			value = value.replace(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Util.newLine());
			getTxtDetalhe().setText(value);
		}
		// Zero or a negative number sets no length limit.
		if (tamanhoMaximo > 0) {
			getTxtDetalhe().setTamanhoMaximo(tamanhoMaximo);
		}
		// This call is what always creates txtDetalhe, so getTextoDetalhe can read the field
		// directly.
		getTxtDetalhe().requestFocus();
	}

	@Override
	protected JPanel criarContentPanel() {
		JanelaDetalheCampo thiis = this;
		UnicoForm formConteudo = new UnicoForm("");
		// The numeric arguments evaluate to 65 and 6, and the boolean flags to true, true, false,
		// false, true, in that order.
		formConteudo.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), "", thiis.getTxtDetalhe(), 0x79 & 0x47, 0x36 & 0x4f, (3 & 7) != 0, (5 & 3) != 0, (3 >> 2) != 0, (3 >> 2) != 0, ((0x76 ^ 0x2A) & (0x10 ^ 0x63)) != 0);
		// --------------------------------------------------------------------
		UnicoFormPanel panel = new UnicoFormPanel();
		// The flag expression evaluates to true.
		panel.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), formConteudo, ((-(-1)) & 1) != 0);
		panel.packAllForms();
		// --------------------------------------------------------------------
		return panel;
	}

	private UnicoTextArea getTxtDetalhe() {
		if (txtDetalhe == null) {
			txtDetalhe = new UnicoTextArea("");
		}
		return txtDetalhe;
	}

	/**
	 * Reverses the constructor's conversion by turning each platform newline back into the
	 * separator string.
	 */
	public String getTextoDetalhe() {
		return (txtDetalhe.getText().replace(Util.newLine(), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
	}
}
