/*
 * Shows the installment value of a financing table row in a single number field inside a form
 * dialog. The constructor fills the field through the lazy getter, and criarContentPanel places
 * that same instance in the form, so the value appears whatever order the two run in.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoParcelas;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;

import javax.swing.JPanel;

public class JanelaDescontoPrestacao extends UnicoDialog {
	
	public static final long serialVersionUID = -3654696624346102802L;

	private UnicoNumberField editValorPrestacao;
	
	public JanelaDescontoPrestacao(TabelaFinanciamentoParcelas parcelas) {
		super(PainelDePrecoMain.IIiiIiiiiIIii(""));
		
		// parcelas must be non-null, since its installment value is read straight away.
		getEditValorPrestacao().setValor(parcelas.getValorPrestacao());
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel contentPanel = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm();
		
		form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), 
				PainelDePrecoMain.IIiiIiiiiIIii(""), 
				getEditValorPrestacao(), 
				20, 
				false, 
				true);
		contentPanel.add(VendasDAO.IIiiIiiiiIIii(""), form, true);
		
		return contentPanel;
	}
	
	public UnicoNumberField getEditValorPrestacao() {
		// The field is created once and reused on every later call.
		if (editValorPrestacao == null) {
			editValorPrestacao = new UnicoNumberField(
					"", //$NON-NLS-1$
					PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return editValorPrestacao;
	}
	
}
