/*
 * Form panel for editing a revision status, laying out a code field, an inactive checkbox and a
 * description field in a single UnicoForm that is added to the panel. Each widget is created
 * lazily by its getter, so the first call builds it and later calls return the same instance.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoRevisaoStatus;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;

import unnamed.UtilStringsB;

public class ProducaoRevisaoStatusView extends UnicoFormPanel<ProducaoRevisaoStatus> {
	private UnicoTextField txtCodigo, txtDescricao;
	private UnicoCheckBox chkInativo;
	
	public ProducaoRevisaoStatusView()
	{
		initComponente();
	}
	
	private void initComponente() {
		UnicoForm form =  new UnicoForm();
		// The widths 16, 30 and 50 and the boolean flags are passed through to UnicoForm as given.
		form.addFormComponente(UtilStringsB.decodifica(""), "", getTxtCodigo(), 16, false);
		form.addFormComponente(UtilStringsB.decodifica(""), UtilStringsB.decodifica(""), getChkInativo(), 30, true);
		form.addFormComponente("", UtilStringsB.decodifica(""), getTxtDescricao(), 50, true);
		// The form is added only after all three components have been registered on it.
		add(form);
	}
	
	private UnicoTextField getTxtCodigo()
	{
		if(txtCodigo == null)
		{
			txtCodigo = new UnicoTextField(UtilStringsB.decodifica(""));
			// The code field is the only component passed to setComponenteSequenciador, and this
			// happens only on its first creation.
			setComponenteSequenciador(txtCodigo);
		}
		return txtCodigo;
	}
	
	private UnicoTextField getTxtDescricao()
	{
		if(txtDescricao == null)
			txtDescricao = new UnicoTextField(UtilStringsB.decodifica(""));
		return txtDescricao;
	}

	private UnicoCheckBox getChkInativo() {
		if(chkInativo == null)
			chkInativo = new UnicoCheckBox(UtilStringsB.decodifica(""));
		return chkInativo;
	}
}
