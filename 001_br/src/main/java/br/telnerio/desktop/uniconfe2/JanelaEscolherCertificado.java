/*
 * Dialog for choosing one certificate alias from a given list. The constructor fills an obligatory
 * combo and preselects its first entry. criarContentPanel places that combo in a single form, and
 * getRetorno reads the choice after the dialog closes.
 */
package br.telnerio.desktop.uniconfe2;

import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;

import java.util.List;

import javax.swing.JPanel;

/**
 * Escolha do certificado digital (alias) entre os encontrados no repositório.
 */
public class JanelaEscolherCertificado extends UnicoDialog {

	public static final long serialVersionUID = 1L;

	private UnicoComboBox comboCertificados;

	public JanelaEscolherCertificado(List<String> certificados) {
		super("");
		// Closing the window disposes it instead of only hiding it.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// A null list leaves the combo empty. When at least one alias is present the first is
		// preselected, so confirming without touching the combo returns that alias.
		if (certificados != null) {
			getComboCertificados().add(certificados);
			if (getComboCertificados().getItemCount() > 0) {
				getComboCertificados().setSelectedIndex(0);
			}
		}
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", "", getComboCertificados(), 60, true);
		UnicoFormPanel painelPrincipal = new UnicoFormPanel();
		painelPrincipal.add("", form, true);
		return painelPrincipal;
	}

	private UnicoComboBox getComboCertificados() {
		if (comboCertificados == null) {
			comboCertificados = new UnicoComboBox("");
			comboCertificados.setObrigatorio(true);
		}
		return comboCertificados;
	}

	/**
	 * @return o alias do certificado escolhido, ou null quando cancelado
	 */
	public String getRetorno() {
		// Returns null when the dialog was not confirmed or nothing is selected. Otherwise it
		// returns the selected item's text.
		if (isOk() && getComboCertificados().getSelectedItem() != null) {
			return getComboCertificados().getSelectedItem().toString();
		}
		return null;
	}
}
