/*
 * Dialog that collects the filters for the report of product purchases by supplier and hands them
 * to CompraProdutoFornecedorRelatorio to build the result. Every input component is created lazily
 * by its getter and kept in a field, so the constructor, the form layout and executar all share
 * the same instances. getFormPanelParametros lays the components out, adding some only when a
 * licensed feature or module is active. When the user runs the report, executar may first check
 * that average costs are calculated for the chosen months and companies, and then reads every
 * component's current value into a single report call.
 */
package br.telnerio.desktop.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAgrupamentoRelatorioComprasFornecedor;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoFiltroData;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioMensalRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.relatorio.CompraProdutoFornecedorRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoCusto;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoPromptTextFieldListaProdutos;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.SwingConstants;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

/**
 * Report prompt window for purchases by supplier; the third constructor argument of
 * JanelaRelatorio2 is passed as true.
 */
public class CompraProdutoFornecedorView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 9084483409809069777L;
	private UnicoEscolhaEmpresaFilial comboFilial;
	private UnicoEnumComboBox<TipoFiltroData> comboTipoData;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoPromptTextFieldListaProdutos ediListaProdutos;
	private UnicoHierarquiaComponente cbxGrupoDeProduto;
	private UnicoHierarquiaComponente cbxFamilia;
	private UnicoPromptTextFieldEntidade editFornecedor;
	private UnicoPromptTextFieldEntidade ediComprador;
	UnicoAutoCompletionComboBox comboFabricante;
	private UnicoAutoCompletionComboBox comboMarca;
	private UnicoButtonGroup buttonGroup;
	private UnicoEnumCheckBoxListComboBox<TipoProduto> checkListTipoProduto;
	private UnicoTextArea txtAreaCfop;
	private UnicoLabel lbCfop;
	private UnicoCheckBox checkCfop;
	private UnicoEnumComboBox<TipoCalculoCusto> comboCalculoCusto;

	/**
	 * Tela de PROMPT para o usuário escolher os parametros
	 */
	public CompraProdutoFornecedorView() {
		// getLbCfop() must run before lbCfop is read directly on the next line, because it is the
		// getter that creates the label.
		super(null, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), true);
		// The new font keeps the label's font name and size and changes only the style to bold.
		Font font = new Font(getLbCfop().getFont().getFontName(), Font.BOLD, lbCfop.getFont().getSize());
		getLbCfop().setFont(font);
		getLbCfop().setHorizontalAlignment(SwingConstants.LEFT);
	}

	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
		}
		return editPeriodo;
	}

	private UnicoEnumComboBox<TipoFiltroData> getComboTipoData() {
		if (comboTipoData == null) {
			comboTipoData = new UnicoEnumComboBox<>(TipoFiltroData.class, GerenciadorTarefas.IIiiIiiiiIIii(""));
		}
		return comboTipoData;
	}

	private UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return editProduto;
	}

	private UnicoPromptTextFieldListaProdutos getEdiListaProdutos() {
		if (ediListaProdutos == null) {
			ediListaProdutos = new UnicoPromptTextFieldListaProdutos();
		}
		return ediListaProdutos;
	}

	private UnicoHierarquiaComponente getCbxHierarquia() {
		if (cbxGrupoDeProduto == null) {
			cbxGrupoDeProduto = new UnicoHierarquiaComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null,
					HierarquiaGrupoProdutoRN.getInstance());
			cbxGrupoDeProduto.setSelecionaApenasUltimoNivel(false);
		}
		return cbxGrupoDeProduto;
	}

	private UnicoPromptTextFieldEntidade getEditFornecedor() {
		if (editFornecedor == null) {
			editFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.FORNECEDOR });
		}
		return editFornecedor;
	}

	private UnicoPromptTextFieldEntidade getEdiComprador() {
		if (ediComprador == null) {
			ediComprador = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.COMPRADOR });
		}
		return ediComprador;
	}

	private UnicoEscolhaEmpresaFilial getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoEscolhaEmpresaFilial();
		}
		return comboFilial;
	}

	private UnicoEnumCheckBoxListComboBox<TipoProduto> getCheckListTipoProduto() {
		if (checkListTipoProduto == null) {
			checkListTipoProduto = new UnicoEnumCheckBoxListComboBox<>(TipoProduto.class,
					GerenciadorTarefas.IIiiIiiiiIIii(""));
			checkListTipoProduto.setValor(getListaTiposProduto());
		}
		return checkListTipoProduto;
	}

	/**
	 * Returns the product types that ProdutoRN treats as inventory types for the filial of the
	 * current context; the type check list starts with these selected.
	 */
	private List<TipoProduto> getListaTiposProduto() {
		Filial filial = Contexto.getInstance().getFilial();
		return ProdutoRN.getInstance().buscarListaTipoProdutoInventario(filial);
	}

	/**
	 * Reads the value of each filter component and returns the report output. The optional product
	 * list, supplier and fabricante/marca filters are passed as ids or null. The average cost
	 * check runs only when the cost management feature is off and the chosen calculation type uses
	 * CUSTO_MEDIO. In that case, a pending cost calculation stops the report with an exception for
	 * the user before anything is built.
	 */
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// No list chosen gives a null id, which the report receives as "no list filter".
		Long idListaProdutos = getEdiListaProdutos().getValor() != null
				? getEdiListaProdutos().getValor().getId() : null;
		if (!isGestaoCustoPreco()
				&& ((TipoCalculoCusto) getComboCalculoCusto().getSelectedItem()).getTipoCusto() == TipoCusto.CUSTO_MEDIO) {
			validarCustoMedio();
		}
		Filial filial = Contexto.getInstance().getFilial();
		return new CompraProdutoFornecedorRelatorio().getRelatorio(filial, getSaidaRelatorio(),
				getComboFilial().getFiliais(), (TipoFiltroData) getComboTipoData().getSelectedItem(),
				getEditProduto().getValor(), getEditFornecedor().getValor() != null
						? getEditFornecedor().getValor().getId() : null,
				getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(),
				getCbxHierarquia().getValor(), getCheckListTipoProduto().getValor(),
				getComboFamilia().getValor(), getComboMarca().getValorLong(), getComboFabricante().getValorLong(),
				getAgrupamentoSelecionado(), getTxtAreaCfop().getValorSring(), idListaProdutos,
				getEdiComprador().getValor(), (TipoCalculoCusto) getComboCalculoCusto().getValor(),
				getCheckCfop().isSelected());
	}

	/**
	 * Walks month by month from the first day of the start month to the first day of the end
	 * month, both months included. For each month it asks, for every selected filial, whether cost
	 * records are still pending calculation. For example, a period from the 15th of March to the
	 * 10th of May checks March, April and May. An empty start date falls back to twelve months
	 * before today, and an empty end date to the current month, which gives thirteen months in
	 * all.
	 */
	private void validarCustoMedio() throws UnicoMensagemUsuarioException {
		// withDayOfMonth(1) sets both ends to the first of the month, so the compareTo loop
		// condition compares whole months and ignores the day.
		LocalDate dataInicial = getEditPeriodo().getDataInicial() == null
				? DataHoraFactory.getData().minusMonths(12).withDayOfMonth(1)
				: getEditPeriodo().getDataInicial().withDayOfMonth(1);
		LocalDate dataFinal = getEditPeriodo().getDataFinal() == null
				? DataHoraFactory.getData().withDayOfMonth(1)
				: getEditPeriodo().getDataFinal().withDayOfMonth(1);
		while (dataInicial.compareTo(dataFinal) <= 0) {
			String ano = String.valueOf(dataInicial.getYear());
			// MesFiscal is looked up by its id, which matches the calendar month number from 1 to
			// 12.
			MesFiscal mes = EnumUtils.getPorId(MesFiscal.class, dataInicial.getMonthValue());
			for (Filial filial : getComboFilial().getFiliais()) {
				// With monthly average cost active, pending records are looked up per company
				// (getIdEmpresa). Otherwise the daily average cost rule is used, keyed by the
				// filial id.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTO_MEDIO_MENSAL)) {
					boolean isExiste = CustoMedioMensalRN.getInstance().isExisteRegistrosPendentesDeCalculo(
							filial.getIdEmpresa(), ano, mes);
					// The first month and filial with pending records throws at once, so no later
					// month or filial is checked.
					if (isExiste) {
						throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
								GerenciadorTarefas.IIiiIiiiiIIii(""));
					}
				} else {
					boolean isExiste = CustoMedioDiarioRN.getInstance().isExisteRegistrosPendentesDeCalculo(
							filial.getId(), ano, mes);
					if (isExiste) {
						throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
								GerenciadorTarefas.IIiiIiiiiIIii(""));
					}
				}
			}
			// Moves to the next month. Since both ends are on day 1, the loop ends right after the
			// end month.
			dataInicial = dataInicial.plusMonths(1);
		}
	}

	/**
	 * Builds the parameter form in display order: filial, date type and period, product, optional
	 * product list, supplier, optional buyer, then the product classification filters, cost type,
	 * CFOP block and grouping radio buttons. Each prompt text field is added with its
	 * getTextDisplay component right after it.
	 */
	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		UnicoFormPanel formPanel = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm();

		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, getComboFilial(), 50, false,
				true);

		form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				getComboTipoData(), 36, false, true);
		form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				getEditPeriodo(), 50, false, true);

		form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
				getEditProduto(), 22, false, false);
		form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), 47,
				false, true);

		
		// The product list field is shown only with the FAMILIA_PRODUTO feature. When hidden, its
		// component is still created lazily in executar and yields a null id.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
					getEdiListaProdutos(), 22, false, false);
			form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null,
					getEdiListaProdutos().getTextDisplay(), 47, false, true);
		}
		
		
		form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), "",
				getEditFornecedor(), 22, false, false);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null,
				getEditFornecedor().getTextDisplay(), 47, false, true);

		// The buyer field appears only with the COMPRAS module active. The same check in
		// getButtonGroupAgrupamento hides the buyer grouping option.
		if (ModuloManager.getInstance().isAtivo(Modulo.COMPRAS)) {
			form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					getEdiComprador(), 22, false, false);
			form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), null,
					getEdiComprador().getTextDisplay(), 47, false, true);
		}

		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
				getCheckListTipoProduto(), 70, false, true);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
				getCbxHierarquia(), 70, false, true);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
					getComboFamilia(), 70, false, true);
		}
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
				getComboFabricante(), 70, false, true);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
				getComboMarca(), 70, false, true);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
				getComboCalculoCusto(), 36, false, true);
		
		// An empty label is placed before the CFOP caption, ahead of the CFOP text area and check
		// box.
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, new UnicoLabel(""), 0, 0,
				false, false);
		form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), null, getLbCfop(), 300, 0,
				false, true);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
				getTxtAreaCfop(), 70, 3, false, true);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "", getCheckCfop(), 50,
				2, true);
		
		form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), "", getButtonGroupAgrupamento(), 30,
				false, true);
		formPanel.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), form, true);
		return formPanel;
	}

	/**
	 * Filtro de produtos
	 */
	final UnicoAutoCompletionComboBox getComboMarca() {
		if (comboMarca == null) {
			comboMarca = new UnicoAutoCompletionComboBox(GerenciadorTarefas.IIiiIiiiiIIii(""), 1000076);
			comboMarca.setCarregarComboboxListener(
					() -> MarcaRN.getInstance().getSelectCombo(getComboFabricante().getValorLong()));
		}
		return comboMarca;
	}

	/**
	 * Reloads the marca options only when a fabricante is chosen; the setValor override of the
	 * fabricante combo calls this method.
	 */
	final void carregaComboMarca() {
		if (getComboFabricante().getValor() != null) {
			getComboMarca().atualizaDados();
		}
	}

	/**
	 * Filtro de produtos
	 */
	final UnicoAutoCompletionComboBox getComboFabricante() {
		if (comboFabricante == null) {
			comboFabricante = new UnicoAutoCompletionComboBox(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 68) {
				@Override
				public void setValor(Object valor) {
					super.setValor(valor);
					carregaComboMarca();
				}
			};
			comboFabricante
					.setCarregarComboboxListener(() -> EntidadeRN.getInstance().getSelectCombo(TipoEntidade.FABRICANTE));
			comboFabricante.addFocusListener(new FocusAdapter() {
				// Holds the value seen when the combo gained focus; it is compared on focus loss
				// to detect a change made by the user.
				private Object valorAntigo = null;

				@Override
				public void focusGained(final FocusEvent e) {
					valorAntigo = comboFabricante.getValor();
				}

				@Override
				public void focusLost(final FocusEvent e) {
					Object valorAtual = getComboFabricante().getValor();
					// Marca is reloaded when the value changed or is empty. Leaving an empty
					// fabricante reloads it too, so the marca list stays in line with "no
					// fabricante".
					if (valorAtual == null || !valorAtual.equals(valorAntigo)) {
						getComboMarca().atualizaDados();
					}
				}
			});
		}
		return comboFabricante;
	}

	private UnicoHierarquiaComponente getComboFamilia() {
		if (cbxFamilia == null) {
			cbxFamilia = new UnicoHierarquiaComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), null,
					FamiliaProdutoRN.getInstance());
			cbxFamilia.setSelecionaApenasUltimoNivel(false);
		}
		return cbxFamilia;
	}

	/**
	 * Builds one radio button per grouping type, in enum order, keyed by the enum id as text.
	 * COMPRADOR is left out when the COMPRAS module is inactive. The PRODUTO option is selected at
	 * the start.
	 */
	private UnicoButtonGroup getButtonGroupAgrupamento() {
		if (buttonGroup == null) {
			buttonGroup = new UnicoButtonGroup(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));

			List<TipoAgrupamentoRelatorioComprasFornecedor> lista = buscaListaRadioButton();
			boolean ishabilitaCompra = ModuloManager.getInstance().isAtivo(Modulo.COMPRAS);
			// The counter rises only for buttons actually added, so the i % 2 flag alternates over
			// the visible buttons and not over every enum constant.
			int i = 0;
			for (TipoAgrupamentoRelatorioComprasFornecedor tipoAgrupamentoRelatorio : lista) {
				if (!ishabilitaCompra && tipoAgrupamentoRelatorio
						.equals(TipoAgrupamentoRelatorioComprasFornecedor.COMPRADOR)) {
					continue;
				}
				UnicoRadioButton radioButton = new UnicoRadioButton(tipoAgrupamentoRelatorio.getDescricao(),
						tipoAgrupamentoRelatorio.getDescricao());
				buttonGroup.addRadioButton(String.valueOf(tipoAgrupamentoRelatorio.getId()), radioButton, 35,
						i % 2 != 0);
				i++;
			}
			((UnicoRadioButton) buttonGroup
					.getFormItem(String.valueOf(TipoAgrupamentoRelatorioComprasFornecedor.PRODUTO.getId()))
					.getComponent()).setSelected(true);
		}
		return buttonGroup;
	}

	/**
	 * Returns a mutable copy of all enum constants, in declaration order.
	 */
	private List<TipoAgrupamentoRelatorioComprasFornecedor> buscaListaRadioButton() {
		return new ArrayList<>(Arrays.asList(TipoAgrupamentoRelatorioComprasFornecedor.class.getEnumConstants()));
	}

	/**
	 * Finds the first selected radio button and turns its key back into the enum through its id.
	 * Returns null if no button is selected.
	 */
	private TipoAgrupamentoRelatorioComprasFornecedor getAgrupamentoSelecionado() {
		TipoAgrupamentoRelatorioComprasFornecedor selecionado = null;
		for (Map.Entry<String, UnicoFormItem> item : getButtonGroupAgrupamento().getListaItens().entrySet()) {
			if (((UnicoRadioButton) item.getValue().getComponent()).isSelected()) {
				selecionado = EnumUtils.getPorId(TipoAgrupamentoRelatorioComprasFornecedor.class,
						Integer.parseInt(item.getKey()));
				break;
			}
		}
		return selecionado;
	}

	private UnicoTextArea getTxtAreaCfop() {
		if (txtAreaCfop == null) {
			txtAreaCfop = new UnicoTextArea("");
		}
		return txtAreaCfop;
	}

	private UnicoLabel getLbCfop() {
		if (lbCfop == null) {
			lbCfop = new UnicoLabel(GerenciadorTarefas.IIiiIiiiiIIii(""));
		}
		return lbCfop;
	}

	public UnicoCheckBox getCheckCfop() {
		if (checkCfop == null) {
			checkCfop = new UnicoCheckBox(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					GerenciadorTarefas.IIiiIiiiiIIii(""));
		}
		return checkCfop;
	}

	/**
	 * The cost calculation combo offers only the options returned by
	 * TipoCalculoCusto.getCustosNaData(), not every enum constant.
	 */
	private UnicoEnumComboBox<TipoCalculoCusto> getComboCalculoCusto() {
		if (comboCalculoCusto == null) {
			comboCalculoCusto = new UnicoEnumComboBox<>(TipoCalculoCusto.class, TipoCalculoCusto.getCustosNaData(),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return comboCalculoCusto;
	}

	/**
	 * When this feature is active, executar skips the pending average cost check.
	 */
	private boolean isGestaoCustoPreco() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
	}
}
