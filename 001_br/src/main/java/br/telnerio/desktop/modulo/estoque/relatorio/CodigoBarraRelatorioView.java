/*
 * Collects the filters for the bar code report (a product group hierarchy, one product and an EAN
 * checkbox) and hands them to CodigoBarraRelatorio. Each input is built lazily by its getter and
 * kept in a field. This means getFormPanelParametros lays out the same instances that executar
 * later reads. executar passes the current session from Contexto and the chosen output from
 * getSaidaRelatorio together with the three filter values.
 */
package br.telnerio.desktop.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.estoque.relatorio.CodigoBarraRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class CodigoBarraRelatorioView extends JanelaRelatorio2 {

	
	private UnicoHierarquiaComponente cbxHierarquia;
	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoCheckBox chkEan;

	public CodigoBarraRelatorioView() {
		super(null, NfeManagerView.IIiiIiiiiIIii(""),true);
		// Sets landscape as the default print orientation. The user can still change it on the
		// output panel.
		getSaidaImpressaoPanel().getRadPaisagem().setSelected(true);

	}

	public UnicoHierarquiaComponente getCbxHierarquia() {
		if (cbxHierarquia == null) {
			cbxHierarquia = new UnicoHierarquiaComponente(GradeManager.IIiiIiiiiIIii(""), null,HierarquiaGrupoProdutoRN.getInstance());
			// Turns off the last-level-only restriction, so a group at any level of the hierarchy
			// can be chosen as the filter.
			cbxHierarquia.setSelecionaApenasUltimoNivel(false);
		}
		return cbxHierarquia;
	}

	private UnicoPromptTextFieldProduto getTxtProduto() {
		// The prompt is typed to PRODUTO, so lookups through it list only that kind of product
		// registration.
		if (txtProduto == null)
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		return txtProduto;
	}

	private UnicoCheckBox getChkEAN() {
		if (chkEan == null) {
			chkEan = new UnicoCheckBox(NfeManagerView.IIiiIiiiiIIii(""));
			chkEan.setText(GradeManager.IIiiIiiiiIIii(""));
			// Starts checked, so the EAN flag sent to the report is true unless the user clears
			// it.
			chkEan.setSelected(true);
		}
		return chkEan;
	}
	
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {

		// The arguments follow the parameter order of CodigoBarraRelatorio.getRelatorio. The
		// values are read at the moment the report runs, not when the form was built.
		return new CodigoBarraRelatorio().getRelatorio(Contexto.getInstance()
				.getSessao(), this.getSaidaRelatorio(), this.getCbxHierarquia()
				.getValor(), this.getTxtProduto().getValor(), this.getChkEAN()
				.isSelected());
	}

	// ------------------------------ PARAMETROS ----------------------------

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(NfeManagerView.IIiiIiiiiIIii(""));
		form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getCbxHierarquia(), 50, false, true);
		form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getTxtProduto(), 25, false, false);
		// The product prompt's display text is added as a separate form component beside the code
		// field. Both come from the single cached prompt, so they stay in step.
		form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), null, this.getTxtProduto().getTextDisplay(), 50, false, true);
		form.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""), "", this.getChkEAN(), 50, false, false);
		formPanel.add(GradeManager.IIiiIiiiiIIii(""), form, true);
		return formPanel;
	}

}
