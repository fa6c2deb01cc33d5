/*
 * Builds the parameter window for the report produced by CurvaABCProdutosRelatorio, over either
 * products or services, and turns the chosen filters into one getRelatorio call. Each input widget
 * is created lazily by its getter and kept in a field. The constructor, the item listener,
 * getFormPanelParametros and executar therefore all work on the same instances, whichever of them
 * runs first. When the SERVICO module is active, the constructor restores the product/service
 * choice from property 655, and executar writes the current choice back to it. Changing that
 * choice rebuilds the model list and enables or clears the product-only and service-only filters.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoOrdenacaoCurvaABCProdutos;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.servico.regranegocio.HierarquiaGrupoServicoRN;
import br.telnerio.commons.modulo.vendas.relatorio.CurvaABCProdutosRelatorio;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.Modelo;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.TipoFiltroProdutoServico;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoPromptTextFieldListaProdutos;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

/**
 * Report window whose form comes from getFormPanelParametros and whose run step is executar, both
 * overridden from JanelaRelatorio2.
 */
public class CurvaABCProdutosView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 2618150319735272656L;
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoHierarquiaComponente cbxHierarquiaProduto;
	/**
	 * Filled with REPRESENTANTE entities; executar reads the ids of its selected items as the
	 * vendor filter.
	 */
	UnicoCheckBoxListComboBox<Entidade> cbxVendedor;
	private UnicoPromptTextFieldEntidade editFornecedor;
	private UnicoEnumComboBox<Modelo> comboModelo;
	private UnicoEnumComboBox<TipoFiltroProdutoServico> comboTipoFiltroProdutoServico;
	private UnicoCheckBox checkImprimirProdutos;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoEnumComboBox<TipoOrdenacaoCurvaABCProdutos> comboOrdenacaoRelatorio;
	private UnicoHierarquiaComponente cbxFamilia;
	private UnicoAutoCompletionComboBox comboMarca;
	private UnicoEnumComboBox<IPPT> comboIPPT;
	private UnicoEnumComboBox<TipoPedidoEvlarix> comboTipoPedidoEvlarix;
	private UnicoHierarquiaComponente cbxHierarquiaGrupoServico;
	private UnicoPromptTextFieldListaProdutos ediListaProdutos;

	public CurvaABCProdutosView() {
		// The title gets a second text appended only when the SERVICO module is active; otherwise
		// an empty string is appended.
		super(null, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")
				+ (ModuloManager.getInstance().isAtivo(Modulo.SERVICO) ? ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("") : ""),
				true);
		// Both branches call the getter, which builds the combo and attaches its item listener, so
		// these setValor calls act on a combo whose listener is already in place.
		if (ModuloManager.getInstance().isAtivo(Modulo.SERVICO)) {
			// 655: propriedade com o último tipo de filtro (produto/serviço) usado
			final Integer tipoFiltro = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(),
					655);
			// Maps the stored integer id back to the matching TipoFiltroProdutoServico constant.
			TipoFiltroProdutoServico tipo = EnumUtils.getPorId(TipoFiltroProdutoServico.class, tipoFiltro);
			getComboTipoFiltroProdutoServico().setValor(tipo);

		} else {
			// Without the SERVICO module the filter is fixed on PRODUTO and disabled, so services
			// cannot be chosen.
			getComboTipoFiltroProdutoServico().setValor(TipoFiltroProdutoServico.PRODUTO);
			getComboTipoFiltroProdutoServico().setEnabled(false);
		}
	}

	/**
	 * Same lazy pattern as every getter here: create on first call, return the stored instance
	 * afterwards. The supplier search is limited to TipoEntidade.FORNECEDOR.
	 */
	public UnicoPromptTextFieldEntidade getEditFornecedor() {
		if (this.editFornecedor == null)
			this.editFornecedor = new UnicoPromptTextFieldEntidade(TipoEntidade.FORNECEDOR);
		return this.editFornecedor;
	}

	public UnicoHierarquiaComponente getCbxHierarquiaProduto() {
		if (this.cbxHierarquiaProduto == null) {
			// Unlike the family hierarchy built at 215, this one is also given false for
			// setSelecionaApenasUltimoNivel.
			this.cbxHierarquiaProduto = new UnicoHierarquiaComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
			this.cbxHierarquiaProduto.setSelecionaApenasUltimoNivel(false);
		}
		return this.cbxHierarquiaProduto;
	}

	public UnicoCheckBoxListComboBox<Entidade> getCbxVendedor() {
		if (this.cbxVendedor == null) {
			this.cbxVendedor = new UnicoCheckBoxListComboBox<Entidade>(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), null, true);

			// The combo's entries come from this callback rather than being loaded here; it asks
			// EntidadeRN for the REPRESENTANTE entities.
			cbxVendedor.setCarregarComboboxListener(() -> {
				return EntidadeRN.getInstance().getSelectCombo(TipoEntidade.REPRESENTANTE);
			});

		}
		return this.cbxVendedor;
	}

	public UnicoHierarquiaComponente getCbxHierarquiaGrupoServico() {
		if (this.cbxHierarquiaGrupoServico == null) {
			// Service-group counterpart of the product hierarchy, also set with false for
			// setSelecionaApenasUltimoNivel. The listener enables it only when SERVICO is chosen.
			this.cbxHierarquiaGrupoServico = new UnicoHierarquiaComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, HierarquiaGrupoServicoRN.getInstance());
			this.cbxHierarquiaGrupoServico.setSelecionaApenasUltimoNivel(false);
		}
		return this.cbxHierarquiaGrupoServico;
	}

	public UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (this.cbxFilial == null) {
			this.cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	public UnicoPeriodoComponente getEditPeriodo() {
		if (this.editPeriodo == null) {
			this.editPeriodo = new UnicoPeriodoComponente();
			// The period defaults to the first through the last day of the current month, as given
			// by DataHoraFactory.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return this.editPeriodo;
	}

	/**
	 * Product-list filter. It appears on the form only when FAMILIA_PRODUTO is active, but
	 * executar always reads it and sends null when nothing is chosen.
	 */
	private UnicoPromptTextFieldListaProdutos getEdiListaProdutos() {
		if (this.ediListaProdutos == null) {
			this.ediListaProdutos = new UnicoPromptTextFieldListaProdutos();
		}
		return this.ediListaProdutos;
	}

	public UnicoEnumComboBox<Modelo> getComboModelo() {
		if (this.comboModelo == null) {
			this.comboModelo = new UnicoEnumComboBox<Modelo>(Modelo.class, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
		}
		return this.comboModelo;
	}

	public UnicoEnumComboBox<TipoFiltroProdutoServico> getComboTipoFiltroProdutoServico() {
		if (this.comboTipoFiltroProdutoServico == null) {
			this.comboTipoFiltroProdutoServico = new UnicoEnumComboBox<TipoFiltroProdutoServico>(TipoFiltroProdutoServico.class, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));

			// PRODUTO is set before addItemListener, so this first value does not run the listener
			// code below.
			this.comboTipoFiltroProdutoServico.setValor(TipoFiltroProdutoServico.PRODUTO);

			this.comboTipoFiltroProdutoServico.addItemListener(event -> {
				// Swing fires DESELECTED for the old item and SELECTED for the new one, so only
				// SELECTED is handled. This runs the sync once per change.
				if (event.getStateChange() == ItemEvent.SELECTED) {

					if (this.comboTipoFiltroProdutoServico.getSelectedItem() != null) {
						// The model choices are narrowed to the models of the chosen filter type.
						// When GRUPO_SERVICO is active, all Modelo values are offered instead.
						Modelo[] modelos = this.comboTipoFiltroProdutoServico.getSelectedItem().getModelos();
						if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRUPO_SERVICO)) {
							modelos = Modelo.values();
						}
						getComboModelo().setListaValores(modelos);
					}

					final TipoFiltroProdutoServico tipo = this.comboTipoFiltroProdutoServico.getSelectedItem();

					// Product-only filters (hierarchy, supplier, IPPT and, below, family) are
					// enabled only for PRODUTO, and the service-group hierarchy only for SERVICO.
					// A null tipo makes every equals false, so all of them are disabled.
					getCbxHierarquiaProduto().setEnabled(TipoFiltroProdutoServico.PRODUTO.equals(tipo));
					getEditFornecedor().setEnabled(TipoFiltroProdutoServico.PRODUTO.equals(tipo));
					getComboIPPT().setEnabled(TipoFiltroProdutoServico.PRODUTO.equals(tipo));
					getCbxHierarquiaGrupoServico().setEnabled(TipoFiltroProdutoServico.SERVICO.equals(tipo));

					// Family is toggled only when FAMILIA_PRODUTO is active, the same condition
					// under which the form shows it.
					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
						getCbxFamilia().setEnabled(TipoFiltroProdutoServico.PRODUTO.equals(tipo));
					}

					// executar reads these values whether or not the widgets are enabled. Leaving
					// PRODUTO therefore clears them, so a disabled product filter cannot still
					// narrow a service report.
					if (!TipoFiltroProdutoServico.PRODUTO.equals(tipo)) {
						getComboIPPT().setSelectedIndex(0);
						getCbxHierarquiaProduto().setValor(null);
						getEditFornecedor().setValor((Long) null);
						if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO))
							getCbxFamilia().setValor(null);
					}

				}
			});

		}
		return this.comboTipoFiltroProdutoServico;
	}

	public UnicoCheckBox getCheckImprimirProdutos() {
		if (this.checkImprimirProdutos == null) {
			// The checkbox label gets a second text appended only when the SERVICO module is
			// active.
			this.checkImprimirProdutos = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")
					+ (ModuloManager.getInstance().isAtivo(Modulo.SERVICO) ? EstacionamentoPdvConfForm.IIiiIiiiiIIii("")
							: ""),
					"");
		}
		return this.checkImprimirProdutos;
	}

	public UnicoEnumComboBox<TipoOrdenacaoCurvaABCProdutos> getComboOrdenacao() {
		if (this.comboOrdenacaoRelatorio == null) {
			this.comboOrdenacaoRelatorio = new UnicoEnumComboBox<TipoOrdenacaoCurvaABCProdutos>(TipoOrdenacaoCurvaABCProdutos.class, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
		}
		return this.comboOrdenacaoRelatorio;
	}

	public UnicoEnumComboBox<TipoPedidoEvlarix> getComboTipoPedidoEvlarix() {
		if (this.comboTipoPedidoEvlarix == null)
			this.comboTipoPedidoEvlarix = new UnicoEnumComboBox<TipoPedidoEvlarix>(TipoPedidoEvlarix.class, true, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		return this.comboTipoPedidoEvlarix;
	}

	private UnicoHierarquiaComponente getCbxFamilia() {
		if (this.cbxFamilia == null)
			this.cbxFamilia = new UnicoHierarquiaComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
		return this.cbxFamilia;
	}

	public UnicoAutoCompletionComboBox getComboMarca() {
		if (this.comboMarca == null) {
			this.comboMarca = new UnicoAutoCompletionComboBox(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null);
			this.comboMarca.setCarregarComboboxListener(() -> {
				return MarcaRN.getInstance().getCombo(Contexto.getInstance().getSessao());
			});
		}
		return comboMarca;
	}

	public UnicoEnumComboBox<IPPT> getComboIPPT() {
		if (this.comboIPPT == null) {
			this.comboIPPT = new UnicoEnumComboBox<IPPT>(IPPT.class, true, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
			// MERCADORIA_DE_TERCEIROS is removed from the choices, so it can never be sent as the
			// IPPT filter.
			this.comboIPPT.removeItem(IPPT.MERCADORIA_DE_TERCEIROS);
		}
		return this.comboIPPT;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Each selected object is cast to ItemComboBox and its id to Long. For example, two
		// selected items with ids 7 and 12 give [7, 12]. A null selection leaves the list empty.
		List<Long> vendedores = new ArrayList<>();
		Object[] objs = this.getCbxVendedor().getSelectedObjects();
		if (objs != null) {
			for (Object obj : objs) {
				ItemComboBox item = (ItemComboBox) obj;
				vendedores.add((Long) item.getId());
			}
		}
		// The current filter id is saved to property 655 before the report is built. The
		// constructor reads that property when the window is next opened.
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 655,
				this.getComboTipoFiltroProdutoServico().getValor().getId());
		// Only the id of the chosen product list is sent; it is null when none is chosen.
		Long listaProdutos = this.getEdiListaProdutos().getValor() != null ? this.getEdiListaProdutos().getValor().getId() : null;
		// Arguments go by position, so their order must match getRelatorio's parameters. The
		// ordering combo is used only when UnicoSistema.isGnioOrPlus() is true; otherwise
		// VALOR_VENDA is always sent.
		return new CurvaABCProdutosRelatorio().getRelatorio(this.getSaidaRelatorio(), this.getEditPeriodo().getDataInicial(),
				this.getEditPeriodo().getDataFinal(), this.getCbxHierarquiaProduto().getValor(), this.getEditFornecedor().getValor(),
				this.getCbxFilial().getFiliais(), this.getCbxFamilia().getValor(), this.getComboModelo().getValor(),
				this.getCheckImprimirProdutos().isSelected(), (UnicoSistema.isGnioOrPlus()) ? this.getComboOrdenacao().getValor() : TipoOrdenacaoCurvaABCProdutos.VALOR_VENDA, this.getComboTipoFiltroProdutoServico().getValor(),
				this.getComboTipoPedidoEvlarix().getValor(), this.getCbxHierarquiaGrupoServico().getValor(), this.getComboMarca().getValorLong(),
				this.getComboIPPT().getValor(), vendedores, listaProdutos);
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		// Builds a single form inside the panel; the order of the addFormComponente calls below is
		// the order in which the fields are added.
		UnicoFormPanel<?> panel = new UnicoFormPanel<>();

		UnicoForm form = new UnicoForm(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), null, this.getCbxFilial(), 0, true);

		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), this.getEditPeriodo(), 50, false, true);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), this.getComboTipoFiltroProdutoServico(), 35, true);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), this.getComboIPPT(), 50, false, true);

		// The TipoPedidoEvlarix filter is added only with the EVLARIX module. executar still reads
		// its value in every case.
		if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX))
			form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getComboTipoPedidoEvlarix(), 35, false, true);

		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), this.getCbxVendedor(), 35, false, true);
		// The supplier entry field and its getTextDisplay companion are added as two consecutive
		// components.
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "", this.getEditFornecedor(), 20, false, false);
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), null, this.getEditFornecedor().getTextDisplay(), 50, false, true);
		// The product-list field and its text display are added only when FAMILIA_PRODUTO is
		// active.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), this.getEdiListaProdutos(), 20, false, false);
			form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, this.getEdiListaProdutos().getTextDisplay(), 50, false, true);
		}
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), this.getCbxHierarquiaProduto(), 70, false, true);
		// The service-group hierarchy is shown only when GRUPO_SERVICO is active; its enabled
		// state still follows the listener.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRUPO_SERVICO)) {
			form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), this.getCbxHierarquiaGrupoServico(), 70, false, true);
		}

		// Same feature check as the family toggling in the item listener.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), this.getCbxFamilia(), 50, false, true);
		}

		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), this.getComboMarca(), 50, false, true);
		// The ordering combo is always shown, but executar uses its value only when isGnioOrPlus()
		// holds.
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), this.getComboOrdenacao(), 35, false, true);
		// The model combo's choices are replaced by the item listener whenever the product/service
		// filter changes.
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), this.getComboModelo(), 35, true);
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), "", this.getCheckImprimirProdutos(), 40, false, true);

		panel.add(form);

		return panel;
	}

}
