/*
 * Form panel for the commission recalculation window. It holds a seller prompt that accepts
 * COMISSIONADO, REPRESENTANTE and TECNICO entities, that prompt's display text, start and end date
 * fields that are not marked required, and a checkbox for updating commission percentages. Each
 * component is built on the first call to its getter, so the form and the window share one
 * instance of each.
 */
package br.telnerio.desktop.modulo.comissao.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;

public class ComissaoVendedorRecalculoView extends UnicoFormPanel {

	public static final long serialVersionUID = 7259808753089360262L;
	private UnicoPromptTextFieldEntidade editVendedor;
	private UnicoDateField editPeriodoInicial;
	private UnicoDateField editPeriodoFinal;
    /**
     * Read by the window's grava and passed on as the atualizarPercentuaisComissao flag.
     */
    private UnicoCheckBox checkAtualizarPercentuaisComissao;

	public ComissaoVendedorRecalculoView() {
		super();
		initComponents();
		setComponentDefault(getEditVendedor());
	}

	public void initComponents() {
		UnicoForm form = new UnicoForm();		
		form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditVendedor(), 20, false);
		// The display text of the seller prompt is placed as its own entry beside the prompt.
		form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null, getEditVendedor().getTextDisplay(), 50, true);
		form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getEditPeriodoInicial(), 15, false);
		form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getEditPeriodoFinal(), 15, true);
        // The checkbox is the last entry, after both dates.
        form.addFormComponente( SpoolerApp.IIiiIiiiiIIii(""), null, getCheckAtualizarPercentuaisComissao(), 50, true );
		this.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), form, true);
	}

	public UnicoPromptTextFieldEntidade getEditVendedor() {
		if (editVendedor == null) {
			editVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.COMISSIONADO, TipoEntidade.REPRESENTANTE, TipoEntidade.TECNICO);
		}
		return editVendedor;
	}

	public UnicoDateField getEditPeriodoInicial() {
		if (editPeriodoInicial == null) {
			// Unlike the base view, neither date field is marked required here, so either one may
			// be left empty when saving.
			editPeriodoInicial = new UnicoDateField(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editPeriodoInicial;
	}

	public UnicoDateField getEditPeriodoFinal() {
		if (editPeriodoFinal == null) {
			editPeriodoFinal = new UnicoDateField(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		}
		return editPeriodoFinal;
	}

    public UnicoCheckBox getCheckAtualizarPercentuaisComissao() {
        if ( checkAtualizarPercentuaisComissao == null ) {
            checkAtualizarPercentuaisComissao = new UnicoCheckBox( SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii("") );
            // The checkbox starts ticked, so grava passes true unless the user unticks it. The
            // window's sairDepoisGravar does not touch it, so its state carries over to the next
            // run.
            checkAtualizarPercentuaisComissao.setSelected( true );
        }
        return checkAtualizarPercentuaisComissao;
    }
}
