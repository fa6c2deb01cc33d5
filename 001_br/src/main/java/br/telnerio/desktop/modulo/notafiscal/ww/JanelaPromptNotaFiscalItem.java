/*
 * Dialog with a prompt field for a nota fiscal item and that field's own display text field, laid
 * out in one form. The constructor hands the given id to the prompt field, and getItemSelecionado
 * returns whatever item the prompt field holds afterwards. Both the constructor and the form reach
 * the field through one lazy getter.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldNotaFiscalItem;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;

import javax.swing.JPanel;

public class JanelaPromptNotaFiscalItem extends UnicoDialog
{
	private UnicoPromptTextFieldNotaFiscalItem editNotaFiscalItem;

	public JanelaPromptNotaFiscalItem(Long idNotaFiscal)
	{
		super(FilialItem.IIiiIiiiiIIii(""));
		// Goes through the lazy getter, so the constructor and criarContentPanel share one field
		// instance whichever of them runs first.
		getEditNotaFiscalItem().setValor(idNotaFiscal);
	}

	protected JPanel criarContentPanel()
	{
		UnicoForm form = new UnicoForm("");
		String titulo = ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("");
		String dica = FilialItem.IIiiIiiiiIIii("");
		UnicoPromptTextFieldNotaFiscalItem editNotaFiscalItem = getEditNotaFiscalItem();
		// 3 >> 2 is 0, so both boolean options are passed as false; the prompt field gets size 15.
		int flag = 3 >> 2;
		form.addFormComponente(titulo, dica, editNotaFiscalItem, 15, flag != 0, flag != 0);
		String titulo2 = ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("");
		UnicoTextField textDisplay = getEditNotaFiscalItem().getTextDisplay();
		// 5 >> 3 is also 0; the display field has no hint and gets size 60 with the same false
		// options.
		int flag2 = 5 >> 3;
		form.addFormComponente(titulo2, null, textDisplay, 60, flag2 != 0, flag2 != 0);
		return form;
	}

	public UnicoPromptTextFieldNotaFiscalItem getEditNotaFiscalItem()
	{
		if (editNotaFiscalItem == null)
		{
			editNotaFiscalItem = new UnicoPromptTextFieldNotaFiscalItem();
		}
		return editNotaFiscalItem;
	}

	public NotaFiscalItem getItemSelecionado()
	{
		// Reads the value straight from the prompt field, with no check made here.
		return getEditNotaFiscalItem().getValor();
	}
}
