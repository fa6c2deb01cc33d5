/*
 * Builds a dialog with one required date field that asks for a reopening date for average cost.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import javax.swing.JPanel;

public class JanelaReabrirCustoMedio extends UnicoDialog {
	
	private UnicoDateField editReabertura;
	
	public JanelaReabrirCustoMedio() {
		super(SenhaMagicaDialog.IIiiIiiiiIIii(""));
	}
	
	@Override
	protected JPanel criarContentPanel() {		
		UnicoForm form = new UnicoForm();		
		form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getEditReabertura(), 0x2f & 0x5f, true);
		
		UnicoFormPanel panel;
		(panel = new UnicoFormPanel()).add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), form, true);	
		
		return panel;
	}
	
	/**
	 * Created lazily and marked required, so the dialog's validation rejects an empty date.
	 */
	public UnicoDateField getEditReabertura() {
		if (editReabertura == null) { 
			editReabertura = new UnicoDateField(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			editReabertura.setObrigatorio(true);
		}
		return editReabertura;
	}	

}
