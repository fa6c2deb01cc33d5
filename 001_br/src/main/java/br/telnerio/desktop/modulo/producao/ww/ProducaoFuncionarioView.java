/*
 * Provides the edit form for a ProducaoFuncionario record: a code field, an inactive checkbox, a
 * name field and two auto-completion combos. initComponent creates each component through its lazy
 * getter and adds it to one UnicoForm. comboFilial is created and added only when LicencaManager
 * reports an enterprise license. comboFuncao takes its entries from ProducaoFuncaoRN, which links
 * each employee to a record edited in ProducaoFuncaoView.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoFuncionario;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoFuncaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;

public class ProducaoFuncionarioView extends UnicoFormPanel<ProducaoFuncionario> 
{
	private UnicoCheckBox chkInativo;
	private UnicoTextField txtCodigo;
	private UnicoTextField txtNome;
	private UnicoAutoCompletionComboBox comboFilial;
	private UnicoAutoCompletionComboBox comboFuncao;

	public ProducaoFuncionarioView()
	{
		super();
		initComponent();
	}
	
	private void initComponent()
	{
		UnicoForm form = new UnicoForm();
		form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "", getTxtCodigo(), 16, false);
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getChkInativo(), 30, true);
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtNome(), 50, true);
		// Without an enterprise license getComboFilial is never called, so comboFilial stays null
		// and its required flag is never checked.
		if(LicencaManager.getInstance().isEnterprise())
			form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getComboFilial(), 50, true);
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getComboFuncao(), 50, true);
		
		add(form);
	}
	
	
	private UnicoTextField getTxtCodigo()
    {
		if(txtCodigo == null)
		{
			txtCodigo = new UnicoTextField("");
			// Registers the code field with the base panel through setComponenteSequenciador, in
			// the same way as the code field in ProducaoFuncaoView.
			setComponenteSequenciador(txtCodigo);
		}
        return txtCodigo;
    }

	private UnicoTextField getTxtNome()
    {
		if(txtNome == null)
		{
			// Unlike the two combos, the name field is not marked required here.
			txtNome = new UnicoTextField("");
		}
        return txtNome;
    }

	private UnicoCheckBox getChkInativo()
    {
       if(chkInativo == null)
       {
    	   chkInativo = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
       }
        return chkInativo;
    }
	
	private UnicoAutoCompletionComboBox getComboFilial()
    {
        if(comboFilial ==null)
        {
        	comboFilial = new UnicoAutoCompletionComboBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""),null);
        	// Choices come from FilialRN. The combo is required whenever it is on the form.
        	comboFilial.setRegraNegocio(FilialRN.getInstance());
        	comboFilial.setObrigatorio(true);
        }
        return comboFilial;
    }
	
	private UnicoAutoCompletionComboBox getComboFuncao()
    {
		if(comboFuncao == null)
		{
			comboFuncao = new UnicoAutoCompletionComboBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), 820);
			// Choices come from the ProducaoFuncaoRN instance, which also supplies the grid in
			// ProducaoFuncaoWW. A function must be chosen before the record is complete.
			comboFuncao.setRegraNegocio(ProducaoFuncaoRN.getInstance());
			comboFuncao.setObrigatorio(true);
		}
        return comboFuncao;
    }

}
