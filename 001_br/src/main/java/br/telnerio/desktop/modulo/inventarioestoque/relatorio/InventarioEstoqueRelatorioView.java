/*
 * Collects the parameters for an inventory-of-stock report in a window built on JanelaRelatorio2,
 * and runs the report when executar is called. Each input component is created by its getter on
 * first use, so getFormPanelParametros and executar share the same instances and therefore the
 * values the user typed. The print-model combo decides which outputs and the per-taxation total
 * check box are enabled. executar checks that a branch is chosen and, under some cost settings,
 * that no average-cost calculation is pending, then hands every field's value to
 * InventarioEstoqueRelatorio and returns its Remessa.
 */
package br.telnerio.desktop.modulo.inventarioestoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModeloImpressaoInventario;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioMensalRN;
import br.telnerio.commons.modulo.inventarioestoque.relatorio.InventarioEstoqueRelatorio;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldListaProdutos;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class InventarioEstoqueRelatorioView extends JanelaRelatorio2 {

	/**
	 * These fields stay null until their getter first runs, so code should read them through the
	 * getters rather than directly.
	 */
	private UnicoDateField editDataInventario;
	private UnicoNumberField editNumeroPaginaInicial;
	private UnicoTextField editLivro;
	UnicoEnumComboBox<ModeloImpressaoInventario> comboModelo;
	private UnicoEnumComboBox<TipoCalculoCusto> comboCalculoCusto;
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoCheckBox checkTotalPorTributacao;
	private UnicoEnumCheckBoxListComboBox<TipoProduto> checkListTipoProduto;

	private UnicoPromptTextFieldListaProdutos ediListaProdutos;

	public InventarioEstoqueRelatorioView() {
		super(null, ItemFiltro.IIiiIiiiiIIii(""), true);
		// The outputs are synced with the combo here because the combo's initial POR_PRODUTO
		// selection is set before its listener is attached and so never fires it; for that model
		// every output flag is false.
		habilitarDesabilitarSaidas(getComboModelo().getSelectedItem());
	}

	private UnicoDateField getEditDataInventario() {
		if (editDataInventario == null) {
			// The field is mandatory and is prefilled with the current date from DataHoraFactory.
			editDataInventario = new UnicoDateField(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			editDataInventario.setObrigatorio(true);
			editDataInventario.setValor(DataHoraFactory.getData());
		}
		return editDataInventario;
	}

	private UnicoNumberField getEditNumeroPaginaInicial() {
		if (editNumeroPaginaInicial == null) {
			editNumeroPaginaInicial = new UnicoNumberField("", ItemFiltro.IIiiIiiiiIIii(""));
			// Page numbering defaults to 1; executar calls intValue on this value without a null
			// check, so the field relies on always holding a number.
			editNumeroPaginaInicial.setValor(1);
			editNumeroPaginaInicial.setObrigatorio(true);
		}
		return editNumeroPaginaInicial;
	}

	private UnicoPromptTextFieldListaProdutos getEdiListaProdutos() {
		if (ediListaProdutos == null) {
			ediListaProdutos = new UnicoPromptTextFieldListaProdutos();
		}
		return ediListaProdutos;
	}

	private UnicoEnumComboBox<TipoCalculoCusto> getComboCalculoCusto() {
		if (comboCalculoCusto == null) {
			comboCalculoCusto = new UnicoEnumComboBox<>(TipoCalculoCusto.class, "");
		}
		return comboCalculoCusto;
	}

	public UnicoEnumComboBox<ModeloImpressaoInventario> getComboModelo() {
		if (comboModelo == null) {
			comboModelo = new UnicoEnumComboBox<ModeloImpressaoInventario>(ModeloImpressaoInventario.class, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			// The default selection is set before addItemListener, so it does not reach the
			// listener below.
			comboModelo.setSelectedItem(ModeloImpressaoInventario.POR_PRODUTO);
			comboModelo.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(final ItemEvent iie) {
					// On each selection event both dependents follow the current model: outputs
					// through habilitarDesabilitarSaidas, and the total-per-taxation check box,
					// which is enabled only for SIMPLIFICADOS.
					habilitarDesabilitarSaidas(comboModelo.getSelectedItem());
					getCheckTotalPorTributacao().setEnabled(ModeloImpressaoInventario.SIMPLIFICADOS.equals(comboModelo.getSelectedItem()));
				}
			});
		}
		return comboModelo;
	}

	final void habilitarDesabilitarSaidas(final ModeloImpressaoInventario modeloEscolhido) {
		// A null model throws NullPointerException, since equals is called on it.
		final boolean isModeloSimplificado = modeloEscolhido.equals(ModeloImpressaoInventario.SIMPLIFICADOS);

		// The same flag is passed for all five arguments, so the outputs are either all enabled
		// (SIMPLIFICADOS) or all disabled (any other model).
		habilitaSaidas(isModeloSimplificado, isModeloSimplificado, isModeloSimplificado, isModeloSimplificado, isModeloSimplificado);
	}

	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial(true, true, false);
		}
		return cbxFilial;
	}

	private UnicoTextField getEditLivro() {
		if (editLivro == null) {
			editLivro = new UnicoTextField(10, "");
		}
		return editLivro;
	}

	public UnicoCheckBox getCheckTotalPorTributacao() {
		if (checkTotalPorTributacao == null) {
			checkTotalPorTributacao = new UnicoCheckBox(ItemFiltro.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			// Starts disabled to match the initial POR_PRODUTO model; only the combo listener
			// enables it later.
			checkTotalPorTributacao.setEnabled(false);
		}
		return checkTotalPorTributacao;
	}

	public UnicoEnumCheckBoxListComboBox<TipoProduto> getCheckListTipoProduto() {
		if (checkListTipoProduto == null) {
			checkListTipoProduto = new UnicoEnumCheckBoxListComboBox<TipoProduto>(TipoProduto.class, ItemFiltro.IIiiIiiiiIIii(""));
			// The initially checked types come from the current branch's properties, computed once
			// when the component is created.
			checkListTipoProduto.setValor(getListaTiposProduto());
		}
		return checkListTipoProduto;
	}

	private List<TipoProduto> getListaTiposProduto() {
		// Each of the twelve property ids from 282 to 293 is read as a boolean for the Contexto's
		// current filial, and each true one adds one TipoProduto in this fixed order; if none is
		// true the list is empty.
		List<TipoProduto> listaTiposProduto = new ArrayList<>();
		Filial filial = Contexto.getInstance().getFilial();

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 282)) {
			listaTiposProduto.add(TipoProduto.MERCADORIA_PARA_REVENDA);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 283)) {
			listaTiposProduto.add(TipoProduto.MATERIA_PRIMA);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 284)) {
			listaTiposProduto.add(TipoProduto.EMBALAGEM);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 285)) {
			listaTiposProduto.add(TipoProduto.PRODUTO_EM_PROCESSO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 286)) {
			listaTiposProduto.add(TipoProduto.PRODUTO_ACABADO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 287)) {
			listaTiposProduto.add(TipoProduto.SUBPRODUTOS);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 288)) {
			listaTiposProduto.add(TipoProduto.PRODUTO_INTERMEDIARIO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 289)) {
			listaTiposProduto.add(TipoProduto.MATERIAL_USO_CONSUMO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 290)) {
			listaTiposProduto.add(TipoProduto.ATIVO_IMOBILIZADO);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 291)) {
			listaTiposProduto.add(TipoProduto.SERVICOS);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 292)) {
			listaTiposProduto.add(TipoProduto.OUTROS_INSUMOS);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 293)) {
			listaTiposProduto.add(TipoProduto.OUTROS);
		}

		return listaTiposProduto;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Stops with a user message when no branch is selected.
		if (Util.listNullOrEmpty(getCbxFilial().getFiliais(true))) {
			throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
		}

		// The pending-cost check runs only when GESTAO_CUSTO_PRECO is inactive and the
		// cost-calculation combo is at position 1 or 3; any other position skips it.
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
				&& (getComboCalculoCusto().getSelectedIndex() == 1 || getComboCalculoCusto().getSelectedIndex() == 3)) {

			LocalDate dataInventario = getEditDataInventario().getLocalDate();

			// An empty inventory date falls back to today, but only for this check.
			if (dataInventario == null) {
				dataInventario = DataHoraFactory.getData();
			}

			final String ano = String.valueOf(dataInventario.getYear());

			// The month is looked up by an id equal to the month number, so a date in March gives
			// the MesFiscal with id 3, while ano holds the year as text.
			final MesFiscal mes = EnumUtils.getPorId(MesFiscal.class, dataInventario.getMonthValue());

			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTO_MEDIO_MENSAL)) {
				// With CUSTO_MEDIO_MENSAL active the check is per company, using the idEmpresa of
				// the context's filial; otherwise daily average cost is checked for the branch id
				// chosen in the filial combo.
				if (CustoMedioMensalRN.getInstance().isExisteRegistrosPendentesDeCalculo(Contexto.getInstance().getFilial().getIdEmpresa(), ano, mes)) {
					throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
				}

			} else if (CustoMedioDiarioRN.getInstance().isExisteRegistrosPendentesDeCalculo(getCbxFilial().getComboFilial().getValorLong(), ano, mes)) {
				throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
			}
		}

		// The checked product types are passed as they stand, including an empty list when nothing
		// is checked.
		final List<TipoProduto> listaTipoProduto = getCheckListTipoProduto().getValor();

		Long idProduto = null;

		// idProduto stays null when no product has been chosen.
		if (getEdiListaProdutos().getValor() != null) {
			idProduto = getEdiListaProdutos().getValor().getId();
		}

		// The report receives combo positions from getSelectedIndex, not enum values, so
		// reordering the constants of ModeloImpressaoInventario or TipoCalculoCusto changes what
		// is requested; getFiliais is called here without the true argument used in the check at
		// the top.
		final Remessa remessaExecucao = new InventarioEstoqueRelatorio().getRelatorio(Contexto.getInstance().getSessao(), //
				getSaidaRelatorio(), //
				getCbxFilial().getFiliais(), //
				getEditDataInventario().getLocalDate(), //
				getComboModelo().getSelectedIndex(), //
				getComboCalculoCusto().getSelectedIndex(), //
				Util.string2int(getEditLivro().getValorString()), //
				getEditNumeroPaginaInicial().getValor().intValue(), //
				null, true, getCheckTotalPorTributacao().isSelected(), listaTipoProduto, idProduto);

		return remessaExecucao;
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		// Components are added in display order; since the getters create them lazily, this is
		// usually where they are first built.
		final UnicoFormPanel formPanel = new UnicoFormPanel<>();
		final UnicoForm form = new UnicoForm();
		// Parâmetros

		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, true);
		form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getEditDataInventario(), 15, true);
		form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getCheckListTipoProduto(), 50, true);

		// The product prompt and its text display are added as a pair, and only when
		// FAMILIA_PRODUTO is active; otherwise the user cannot pick a single product in this form.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getEdiListaProdutos(), 19, false, false);
			form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), null, getEdiListaProdutos().getTextDisplay(), 30, false, true);
		}

		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), getComboCalculoCusto(), 36, false, true);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), getEditLivro(), 8, true);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), getEditNumeroPaginaInicial(), 8, true);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), getComboModelo(), 30, false, true);
		form.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), "", getCheckTotalPorTributacao(), 80, false, true);

		// The finished form is wrapped in the panel the base window shows as its parameter area.
		formPanel.add(ItemFiltro.IIiiIiiiiIIii(""), form, true);
		return formPanel;
	}
}
