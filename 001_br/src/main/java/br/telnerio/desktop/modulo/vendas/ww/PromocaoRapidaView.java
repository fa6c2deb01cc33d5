/*
 * Form for a quick promotion on one fixed product: it loads the product by id, shows it and its
 * name read-only, and asks for period and price. It also asks for branches when prices are per
 * branch, and for a family flag when that feature is active and the product has a family. Each
 * component is created lazily by its getter, so the constructor can fill the product and price
 * precision before initComponents lays the fields out. PromocaoRapidaTransacao reads every field
 * through these getters when saving.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

public class PromocaoRapidaView extends UnicoFormPanel<Promocao> {

	private UnicoFilialComboBox comboFilial;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoEnumComboBox<EnumSimNao> comboFamilia;
	private UnicoNumberField editPreco;
	
	public PromocaoRapidaView(Long idProduto) {
		// The loaded product supplies the name shown, the family check in initComponents, and the
		// prompt's value.
		Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
		getEditProduto().setValor(produto);
		getEditProduto().getTextDisplay().setValor(produto.getNome());
		// Price precision follows the product's configured decimal places.
		getEditPreco().setCasasDecimais(ProdutoRN.getInstance().getCasasDecimais(idProduto));
		initComponents(produto);
		// Initial focus goes to the final date because the initial date is already filled with
		// today's date.
		setComponentDefault(getEditPeriodo().getTxtDataFinal());
	}

	protected UnicoForm initComponents(Produto produto) {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getEditProduto(), 22, false, false);
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), 56, false, true);
		// The branch combo appears only when the current branch prices per branch; getComboFilial
		// still creates it when the save reads its branches, preselected with the current branch.
		if (PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())){
			form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getComboFilial(), 79, false, true);	
		}
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getEditPeriodo(), 22, false, true);
		// The family choice appears only when FAMILIA_PRODUTO is active and the product has a
		// non-null, non-zero family id.
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO) && !Util.longNullOuZero(produto.getIdFamilia())) {
			form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getComboFamilia(), 12, false, true);
		}
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getEditPreco(), 12, false, true);
		add(form);
		return form;
	}
	
	public UnicoFilialComboBox getComboFilial() {
		if (comboFilial == null) {
			// Required, and preselected with the current branch in Contexto.
			comboFilial = new UnicoFilialComboBox(null, "", null, false);
			comboFilial.setObrigatorio(true);
			comboFilial.setSelectPorId(Contexto.getInstance().getFilial().getId());
		}
		return comboFilial;
	}
	
	public UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null){
			editPeriodo = new UnicoPeriodoComponente();
			// The period starts today, and a period is required.
			editPeriodo.setDataInicial(DataHoraFactory.getData());
			editPeriodo.setObrigatorio(true);
		}
		return editPeriodo;
	}
	
	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null){
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO, true, false, true, true, TipoEmbalagem.COMPRA);
			// Disabled because the product is fixed by the constructor and cannot be changed here.
			editProduto.setEnabled(false);
			editProduto.setObrigatorio(true);
		}
		return editProduto;
	}
	
	public UnicoEnumComboBox<EnumSimNao> getComboFamilia() {
		if (comboFamilia == null) {
			// Offers EnumSimNao values and is required whenever it is shown.
			comboFamilia = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, true, "");
			comboFamilia.setObrigatorio(true);
		}
		return comboFamilia;
	}
	
	public UnicoNumberField getEditPreco() {
		if (editPreco == null){
			editPreco = new UnicoNumberField("", ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
			editPreco.setObrigatorio(true);
			editPreco.setComportamentoAtual(1);
		}
		return editPreco;
	}

}
