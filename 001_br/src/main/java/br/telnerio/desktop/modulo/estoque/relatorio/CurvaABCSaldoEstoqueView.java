/*
 * Collects the filters for the ABC curve report on stock balance: product group hierarchy,
 * supplier, product family and stock location. It passes them, with the session and the chosen
 * output, to CurvaABCSaldoEstoqueRelatorio. Components are created lazily and cached in fields, so
 * the form and executar share the same instances. The stock location and family inputs appear on
 * the form only when their licensed features are active. executar still reads all four components
 * either way, so a hidden component contributes whatever value it holds untouched.
 */
package br.telnerio.desktop.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.estoque.relatorio.CurvaABCSaldoEstoqueRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class CurvaABCSaldoEstoqueView extends JanelaRelatorio2 {
	public static final long serialVersionUID = -2577439154220255081L;

	private UnicoHierarquiaComponente cbxHierarquia;
	private UnicoPromptTextFieldEntidade txtFornecedor;
	private UnicoHierarquiaComponente cbxFamilia;
	private UnicoLocalEstoqueComboBox cbxLocalEstoque;

	public CurvaABCSaldoEstoqueView() {
		super(null, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), true);
	}

	public UnicoHierarquiaComponente getCbxHierarquia() {
		if (cbxHierarquia == null) {
			cbxHierarquia = new UnicoHierarquiaComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
			// Lets any level of the group hierarchy be selected, not only the deepest one.
			cbxHierarquia.setSelecionaApenasUltimoNivel(false);
		}
		return cbxHierarquia;
	}

	public UnicoPromptTextFieldEntidade getTxtFornecedor() {
		if (txtFornecedor == null) {
			// Restricted to FORNECEDOR entities, so only suppliers can be picked as the filter.
			txtFornecedor = new UnicoPromptTextFieldEntidade(TipoEntidade.FORNECEDOR);
		}

		return txtFornecedor;
	}

	private UnicoHierarquiaComponente getCbxFamilia() {
		if (cbxFamilia == null) {
			// Unlike the group hierarchy, the family component keeps its default selection-level
			// behaviour.
			cbxFamilia = new UnicoHierarquiaComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
		}
		return cbxFamilia;
	}
	
	public UnicoLocalEstoqueComboBox getCbxLocalEstoque() {
		if (cbxLocalEstoque == null) {
			cbxLocalEstoque = new UnicoLocalEstoqueComboBox(ComprovanteVasilhame.IIiiIiiiiIIii(""), null);
		}
		return cbxLocalEstoque;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// The family is sent twice, as its selected value and as its display text. The stock
		// location is read as a long through getValorLong. The argument order must match
		// getRelatorio's parameters.
		return new CurvaABCSaldoEstoqueRelatorio().getRelatorio(Contexto.getInstance().getSessao(), getSaidaRelatorio(), this.getCbxHierarquia().getValor(), this.getTxtFornecedor()
				.getValor(), this.getCbxFamilia().getValor(), this.getCbxFamilia().getTextoSelecionado(), this.getCbxLocalEstoque().getValorLong());
	}


	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		UnicoFormPanel<?> formPanel = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		form.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), this.getCbxHierarquia(), 60, true);
		// The stock location input is shown only under the LOCAL_ESTOQUE feature. Without it the
		// user cannot set a location, but executar still reads the combo.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			form.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), this.getCbxLocalEstoque(), 60, false, true);
		}
		form.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), "", this.getTxtFornecedor(), 20, false);
		// The supplier's display text sits on the same line as its code field. Both belong to the
		// one cached prompt.
		form.addFormComponente("", null, this.getTxtFornecedor().getTextDisplay(), 39, true);

		// The family filter is offered only when the FAMILIA_PRODUTO license feature is active.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), this.getCbxFamilia(), 60, false, true);
		}

		formPanel.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), form, true);

		return formPanel;
	}
}
