/*
 * Builds the parameter window for a stock position report and runs the report from the values the
 * user picks. The GESTAO_CUSTO_PRECO functionality decides which way it goes:
 * getFormPanelParametros lays out one of two forms, and executar hands the filters to either
 * PosicaoEstoqueRelatorio or PosicaoEstoqueRelatorioGestao. Every component is built lazily by its
 * getter on first call and cached in a field, so layout code, listeners and executar all share the
 * same instances. Listeners tie components together: branch choice drives the total-stock check
 * and the stock location loader, the balance date drives the expedition check, the manufacturer
 * drives the brand list, and the grouping drives the separation checks. In the non-management
 * path, executar checks average-cost state before building the report and may throw a user message
 * instead.
 */
package br.telnerio.desktop.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoSaldoRelatorio;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioMensalRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.estoque.relatorio.PosicaoEstoqueRelatorio;
import br.telnerio.commons.modulo.estoque.relatorio.PosicaoEstoqueRelatorioGestao;
import br.telnerio.commons.modulo.estoque.relatorio.TipoAgrupamentoPosicaoEstoque;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoFiltroGradeRelatorio;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoPromptTextFieldListaProdutos;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.DefaultComboBoxModel;

/**
 * The fields below stay null until their getter runs; code that needs a component must go through
 * the getter and not the field, except in listeners that are only attached after the getter has
 * filled the field.
 */
@SuppressFBWarnings("EI_EXPOSE_REP")
public class PosicaoEstoqueView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 1726448794694457925L;
	private UnicoDateField comboDataSaldo;
	/**
	 * Package-private rather than private, and read directly by the focus listener in
	 * getCbxFilial, which runs only after this field is assigned.
	 */
	UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoHierarquiaComponente cbxHierarquia;
	private UnicoCheckBox checkImprimirInformacoesVenda;
	private UnicoCheckBox checkImprimirDadosExpedicao;
	private UnicoCheckBox checkApenasSaldoPositivo;
	private UnicoCheckBox checkApenasSaldoNegativo;
	private UnicoCheckBox checkApenasSaldoZero;
	private UnicoCheckBox checkImprimirEstoqueTotal;
	private UnicoCheckBox checkProdutoInativo;
	private UnicoCheckBox checkExibirVariacao;
	private UnicoCheckBox checkExibirNumeroSerie;
	private UnicoEnumComboBox<TipoCalculoCusto> comboCalculoCusto;
	private UnicoComboBox comboImprimirCampo;
	private UnicoEnumComboBox comboSaldoGestao;
	private UnicoPromptTextFieldEntidade txtFornecedor;
	UnicoAutoCompletionComboBox comboFabricante;
	private UnicoAutoCompletionComboBox comboMarca;
	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoPromptTextFieldListaProdutos txtListaProdutos;
	private UnicoCheckBox checkSaldoPorLocalEstoque;
	private UnicoCheckBoxListComboBox<LocalEstoque> comboLocalEstoque;
	private UnicoFiltroGradeRelatorio componenteFiltroGrade;

	private UnicoHierarquiaComponente cbxFamilia;

	private UnicoEnumButtonGroup<TipoAgrupamentoPosicaoEstoque> enumGroupTipoAgrupamento;
	private UnicoCheckBox checkSepararPorMarca;
	private UnicoCheckBox checkSepararPorGrupo;
	private UnicoEnumCheckBoxListComboBox<TipoProduto> checkListTipoProduto;
	private UnicoCheckBox checkImprimirEan;
	private UnicoCheckBox checkImprimirReferencia;
	private UnicoCheckBox checkImprimirNcm;
	private UnicoCheckBox checkImprimirSaldoPedidoCompra;
	private UnicoCheckBox checkImprimirValorizacaoPeloCusto;
	private UnicoCheckBox checkImprimirValorizacaoPeloPreco;
	private UnicoCheckBox checkProdutosComSaldoPositivo;
	private UnicoCheckBox checkInativo;
	
	private UnicoCheckBox checkTotalizarPorProduto;

	/**
	 * The print output panel is switched to landscape right after construction, so landscape is
	 * the default orientation until the user changes it.
	 */
	public PosicaoEstoqueView() {
		super(null, Fontes.IIiiIiiiiIIii(""), true);
		getSaidaImpressaoPanel().getRadPaisagem().setSelected(true);
	}

	/**
	 * Creates the branch chooser once and attaches two listeners to its multi-branch combo; both
	 * listeners read the chooser's current selection when they fire, not when they are attached.
	 */
	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if ((cbxFilial == null)) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();

			// Runs each time the multi-branch combo loses focus: with two or more branches chosen
			// the total-stock check is enabled, with one it is disabled. It is unselected on every
			// focus loss, so a choice made for an earlier set of branches never carries over to a
			// new one.
			this.cbxFilial.getComboMultiFilial().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					PosicaoEstoqueView.this.getCheckImprimirEstoqueTotal().setEnabled(
							PosicaoEstoqueView.this.cbxFilial.getFiliais().size() > 1);
					PosicaoEstoqueView.this.getCheckImprimirEstoqueTotal().setSelected(false);

				}
			});

			// Fires only on SELECTED events, only when the LOCAL_ESTOQUE functionality is active,
			// and only when at least one branch id is chosen. It reinstalls a loader equal to the
			// one getComboLocalEstoque sets, and that loader reads the branch ids again when it
			// actually runs.
			cbxFilial.getComboMultiFilial().addItemListener(e -> {
                if (e.getStateChange() == ItemEvent.SELECTED && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && !Util.listNullOrEmpty(cbxFilial.getIdsFiliais())) {
					getComboLocalEstoque().setCarregarComboboxListener(() ->
                            LocalEstoqueRN.getInstance().getComboPorFilial(
                                Contexto.getInstance().getSessao(), getCbxFilial().getIdsFiliais(), false, new Integer[] {3, 2}));
                }
            });

		}
		return this.cbxFilial;
	}

	/**
	 * The date field starts at today's date, is mandatory, and keeps focus while its content is
	 * invalid.
	 */
	private UnicoDateField getCbxDataSaldo() {
		if ((this.comboDataSaldo == null)) {
			this.comboDataSaldo = new UnicoDateField(NfseManagerView.IIiiIiiiiIIii(""));
			this.comboDataSaldo.setLocalDate(DataHoraFactory.getData());
			this.comboDataSaldo.setPermiteSairCampoQuandoInvalido(false);
			this.comboDataSaldo.setObrigatorio(true);
			// A date after today raises a user message and is rejected. A valid past date
			// unselects and disables the expedition check, and a date equal to today enables it
			// again. For example, yesterday turns expedition data off; moving back to today only
			// enables the check and leaves it unselected.
			this.comboDataSaldo.addValidador((component, texto) -> {
                if (PosicaoEstoqueView.this.comboDataSaldo.getLocalDate().isAfter(DataHoraFactory.getData())) {
                    throw new UnicoMensagemUsuarioException(Fontes.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
}

                if (PosicaoEstoqueView.this.comboDataSaldo.getLocalDate().compareTo(DataHoraFactory.getData()) != 0) {
                    getCheckImprimirDadosExpedicao().setSelected(false);
                    getCheckImprimirDadosExpedicao().setEnabled(false);
                } else {
                    getCheckImprimirDadosExpedicao().setEnabled(true);
}
            });
		}
		return this.comboDataSaldo;
	}

	/**
	 * Restricts the prompt to entities of type FORNECEDOR; executar passes the selected value to
	 * both report classes.
	 */
	private UnicoPromptTextFieldEntidade getTxtFornecedor() {
		if ((this.txtFornecedor == null)) {
			this.txtFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] {TipoEntidade.FORNECEDOR});
		}
		return this.txtFornecedor;
	}

	/**
	 * Manufacturer combo whose options come from EntidadeRN entries of type FABRICANTE. The
	 * anonymous subclass reloads the brand list after every setValor call, so a value set from
	 * code also filters the brands.
	 */
	final UnicoAutoCompletionComboBox getComboFabricante() {
		if ((this.comboFabricante == null)) {
			this.comboFabricante = new UnicoAutoCompletionComboBox(Fontes.IIiiIiiiiIIii(""), null) {

				@Override
				public void setValor(Object valor) {
					super.setValor(valor);
					carregaComboMarca();
				}
			};
			this.comboFabricante
					.setCarregarComboboxListener(() -> EntidadeRN.getInstance().getSelectCombo(TipoEntidade.FABRICANTE));

			// Remembers the value when focus is gained, so focus loss can tell whether the user
			// changed it.
			this.comboFabricante.addFocusListener(new FocusAdapter() {
				private Object valorAntigo = null;

				@Override
				public void focusGained(FocusEvent e) {
					this.valorAntigo = PosicaoEstoqueView.this.comboFabricante.getValor();
				}

				@Override
				public void focusLost(FocusEvent e) {
					Object valor;
					// The brand list is reloaded when the manufacturer is now empty, or when its
					// value differs from the one held at focus gain; leaving the field with the
					// same non-null value does not reload it.
					if (((valor = PosicaoEstoqueView.this.getComboFabricante().getValor()) == null) || !valor.equals(this.valorAntigo)) {
						PosicaoEstoqueView.this.getComboMarca().atualizaDados();
					}
				}
			});

		}

		return this.comboFabricante;
	}

	/**
	 * The brand loader asks MarcaRN for the brands of the manufacturer id returned by getValorLong
	 * at load time, so each atualizaDados call lists only the brands of the manufacturer chosen at
	 * that moment.
	 */
	final UnicoAutoCompletionComboBox getComboMarca() {
		if ((this.comboMarca == null)) {
			this.comboMarca = new UnicoAutoCompletionComboBox(NfseManagerView.IIiiIiiiiIIii(""), null);
			this.comboMarca
					.setCarregarComboboxListener(() -> MarcaRN
                            .getInstance().getSelectCombo(getComboFabricante().getValorLong()));
		}
		return this.comboMarca;
	}

	/**
	 * Reloads brands only when a manufacturer is set; clearing the manufacturer through setValor
	 * leaves the brand list untouched, and only the focus-loss listener reloads it in that case.
	 */
	final void carregaComboMarca() {
		if ((getComboFabricante().getValor() != null)) {
			getComboMarca().atualizaDados();
		}
	}

	/**
	 * Single product prompt limited to PRODUTO registrations; its whole value goes to the report,
	 * unlike the product list field.
	 */
	private UnicoPromptTextFieldProduto getTxtProduto() {
		if ((this.txtProduto == null)) {
			this.txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return this.txtProduto;
	}

	/**
	 * executar reads only the id of this field's value, as idProduto, or null when nothing is
	 * chosen.
	 */
	private UnicoPromptTextFieldListaProdutos getTxtListaProdutos() {
		if ((this.txtListaProdutos == null)) {
			this.txtListaProdutos = new UnicoPromptTextFieldListaProdutos();
		}
		return this.txtListaProdutos;
	}

	/**
	 * Product group hierarchy that also accepts intermediate levels, not just leaves.
	 */
	private UnicoHierarquiaComponente getCbxHierarquia() {
		if ((this.cbxHierarquia == null)) {
			this.cbxHierarquia = new UnicoHierarquiaComponente(Fontes.IIiiIiiiiIIii(""), null,
					HierarquiaGrupoProdutoRN.getInstance());
			this.cbxHierarquia.setSelecionaApenasUltimoNivel(false);
		}
		return this.cbxHierarquia;
	}

	/**
	 * Offers every TipoCalculoCusto constant; executar casts the selected item back to
	 * TipoCalculoCusto, so the model must hold only those constants.
	 */
	private UnicoEnumComboBox<TipoCalculoCusto> getComboCalculoCusto() {

		if ((this.comboCalculoCusto == null)) {
			this.comboCalculoCusto = new UnicoEnumComboBox(TipoCalculoCusto.class, NfseManagerView.IIiiIiiiiIIii(""));
		}
		return this.comboCalculoCusto;
	}

	/**
	 * Holds two fixed text options; executar passes the selected index, 0 or 1, not the text, so
	 * reordering the entries changes what the report receives.
	 */
	private UnicoComboBox getComboImprimirCampo() {
		if ((this.comboImprimirCampo == null)) {
			this.comboImprimirCampo = new UnicoComboBox("");
			this.comboImprimirCampo.setModel(new DefaultComboBoxModel(new String[] {Fontes.IIiiIiiiiIIii(""),
					NfseManagerView.IIiiIiiiiIIii("")}));
		}
		return this.comboImprimirCampo;
	}

	/**
	 * While this check is selected, the per-location balance check is disabled; unselecting it
	 * enables that check again. The listener never changes the other check's selection.
	 */
	public UnicoCheckBox getCheckImprimirDadosExpedicao() {
		if ((this.checkImprimirDadosExpedicao == null)) {
			this.checkImprimirDadosExpedicao = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
			this.checkImprimirDadosExpedicao.addItemListener(e -> this
                    .getCheckSaldoPorLocalEstoque().setEnabled(!this.checkImprimirDadosExpedicao.isSelected()));
		}
		return this.checkImprimirDadosExpedicao;
	}

	public UnicoCheckBox getCheckImprimirInformacoesVenda() {
		if ((this.checkImprimirInformacoesVenda == null)) {
			this.checkImprimirInformacoesVenda = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""),
					NfseManagerView.IIiiIiiiiIIii(""));

		}
		return this.checkImprimirInformacoesVenda;
	}

	/**
	 * The positive, negative and zero balance checks below all start selected, so by default no
	 * balance sign is left out.
	 */
	private UnicoCheckBox getCheckApenasSaldoPositivo() {
		if ((this.checkApenasSaldoPositivo == null)) {
			this.checkApenasSaldoPositivo = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""));
			this.checkApenasSaldoPositivo.setText(NfseManagerView.IIiiIiiiiIIii(""));
			this.checkApenasSaldoPositivo.setSelected(true);
		}
		return this.checkApenasSaldoPositivo;
	}

	private UnicoCheckBox getCheckApenasSaldoNegativo() {
		if ((this.checkApenasSaldoNegativo == null)) {
			this.checkApenasSaldoNegativo = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""));
			this.checkApenasSaldoNegativo.setText(NfseManagerView.IIiiIiiiiIIii(""));
			this.checkApenasSaldoNegativo.setSelected(true);
		}
		return this.checkApenasSaldoNegativo;
	}

	private UnicoCheckBox getCheckApenasSaldoZero() {
		if ((this.checkApenasSaldoZero == null)) {
			this.checkApenasSaldoZero = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""));
			this.checkApenasSaldoZero.setText(NfseManagerView.IIiiIiiiiIIii(""));
			this.checkApenasSaldoZero.setSelected(true);
		}
		return this.checkApenasSaldoZero;
	}

	/**
	 * Starts disabled; only the branch combo's focus listener enables it, when more than one
	 * branch is chosen.
	 */
	final UnicoCheckBox getCheckImprimirEstoqueTotal() {
		if ((this.checkImprimirEstoqueTotal == null)) {
			this.checkImprimirEstoqueTotal = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""));
			this.checkImprimirEstoqueTotal.setText(NfseManagerView.IIiiIiiiiIIii(""));
			this.checkImprimirEstoqueTotal.setEnabled(false);
		}
		return this.checkImprimirEstoqueTotal;
	}

	private UnicoCheckBox getCheckProdutoInativo() {
		if ((this.checkProdutoInativo == null)) {
			this.checkProdutoInativo = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""));
			this.checkProdutoInativo.setText(NfseManagerView.IIiiIiiiiIIii(""));
		}
		return this.checkProdutoInativo;
	}

	private UnicoCheckBox getCheckSaldoPorLocalEstoque() {
		if ((this.checkSaldoPorLocalEstoque == null)) {
			this.checkSaldoPorLocalEstoque = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
		}
		return this.checkSaldoPorLocalEstoque;
	}

	/**
	 * Starts checked. Each click enables or disables the grid filter panel to match the check;
	 * this getter does not set the panel's initial state.
	 */
	private UnicoCheckBox getCheckExibirVariacao() {
		if ((this.checkExibirVariacao == null)) {
			this.checkExibirVariacao = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
			this.checkExibirVariacao.setValor(true);
			this.checkExibirVariacao.addActionListener(e -> this
                    .getPainelFiltroGrade().setEnabled(this.getCheckExibirVariacao().getValorBoolean()));
		}
		return this.checkExibirVariacao;
	}

	/**
	 * Starts unchecked. Each click disables the date field while the check is selected and enables
	 * it otherwise, and resets the date to today both times, so a serial-number report always uses
	 * the current date.
	 */
	private UnicoCheckBox getCheckExibirNumeroSerie() {
		if ((this.checkExibirNumeroSerie == null)) {
			this.checkExibirNumeroSerie = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
			this.checkExibirNumeroSerie.setValor(false);
			this.checkExibirNumeroSerie.addActionListener(e -> {
                this.getCbxDataSaldo().setEnabled(!this.getCheckExibirNumeroSerie().getValorBoolean());
                this.getCbxDataSaldo().setLocalDate(DataHoraFactory.getData());
            });
		}

		return this.checkExibirNumeroSerie;
	}

	/**
	 * Loads stock locations for the ids of the branches currently chosen, read through
	 * getCbxFilial when the list loads; the false flag and the {3, 2} array are passed on to
	 * LocalEstoqueRN unchanged.
	 */
	public UnicoCheckBoxListComboBox<LocalEstoque> getComboLocalEstoque() {
		if ((this.comboLocalEstoque == null)) {
			this.comboLocalEstoque = new UnicoCheckBoxListComboBox(Fontes.IIiiIiiiiIIii(""), null, true);
			this.comboLocalEstoque.setCarregarComboboxListener(
					() -> LocalEstoqueRN.getInstance().getComboPorFilial(
							Contexto.getInstance().getSessao(), getCbxFilial().getIdsFiliais(), false, new Integer[] {3, 2}));

		}
		return this.comboLocalEstoque;
	}

	private UnicoFiltroGradeRelatorio getPainelFiltroGrade() {
		if ((this.componenteFiltroGrade == null)) {
			this.componenteFiltroGrade = new UnicoFiltroGradeRelatorio();
		}
		return this.componenteFiltroGrade;
	}

	/**
	 * Product family hierarchy, built like the group hierarchy and also open to non-leaf levels.
	 */
	private UnicoHierarquiaComponente getCbxFamilia() {
		if ((this.cbxFamilia == null)) {
			this.cbxFamilia = new UnicoHierarquiaComponente(NfseManagerView.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
			this.cbxFamilia.setSelecionaApenasUltimoNivel(false);
		}
		return this.cbxFamilia;
	}

	/**
	 * Offers only the grouping types returned by getTiposAgrupamento and starts at NENHUM, a value
	 * that constant is always part of. Each item change recomputes which separation checks may be
	 * used.
	 */
	public UnicoEnumButtonGroup<TipoAgrupamentoPosicaoEstoque> getEnumGroupTipoAgrupamento() {
		if ((this.enumGroupTipoAgrupamento == null)) {
			this.enumGroupTipoAgrupamento = new UnicoEnumButtonGroup<TipoAgrupamentoPosicaoEstoque>(Fontes.IIiiIiiiiIIii(""),
					TipoAgrupamentoPosicaoEstoque.class, getTiposAgrupamento());
			this.enumGroupTipoAgrupamento.setValor(TipoAgrupamentoPosicaoEstoque.NENHUM);
			this.enumGroupTipoAgrupamento.addItemListener(e -> this.atualizarChecksSeparacao());
		}

		return this.enumGroupTipoAgrupamento;
	}

	/**
	 * Starts disabled; only atualizarChecksSeparacao enables it, when grouping by FABRICANTE.
	 */
	private UnicoCheckBox getCheckSepararPorMarca() {
		if ((this.checkSepararPorMarca == null)) {
			this.checkSepararPorMarca = new UnicoCheckBox(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""));
			this.checkSepararPorMarca.setEnabled(false);
		}
		return this.checkSepararPorMarca;
	}

	/**
	 * Starts disabled; enabled by atualizarChecksSeparacao for FABRICANTE or MARCA grouping.
	 */
	private UnicoCheckBox getCheckSepararPorGrupo() {
		if ((this.checkSepararPorGrupo == null)) {
			this.checkSepararPorGrupo = new UnicoCheckBox(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""));
			this.checkSepararPorGrupo.setEnabled(false);
		}
		return this.checkSepararPorGrupo;
	}

	/**
	 * FABRICANTE enables both separation checks, MARCA enables only the group check, and any other
	 * type, NENHUM included, disables both. For example, switching from FABRICANTE to MARCA
	 * disables and clears the brand check but keeps the group check usable.
	 */
	private void atualizarChecksSeparacao() {
		final TipoAgrupamentoPosicaoEstoque tipo = this.getEnumGroupTipoAgrupamento().getValor();
		boolean agrupaFabricante = TipoAgrupamentoPosicaoEstoque.FABRICANTE.equals(tipo);
		this.habilitarCheckSeparacao(this.getCheckSepararPorMarca(), agrupaFabricante);

		boolean agrupaFabricanteOuMarca = agrupaFabricante || TipoAgrupamentoPosicaoEstoque.MARCA.equals(tipo);
		this.habilitarCheckSeparacao(this.getCheckSepararPorGrupo(), agrupaFabricanteOuMarca);
	}

	/**
	 * Disabling a check also unselects it, so a choice the user can no longer see or change is
	 * never sent to the report.
	 */
	private void habilitarCheckSeparacao(UnicoCheckBox check, boolean habilitado) {
		check.setEnabled(habilitado);
		if (!habilitado) {
			check.setSelected(false);
		}
	}

	/**
	 * When fabricante and marca may be shown, every constant is kept in declaration order;
	 * otherwise FABRICANTE and MARCA are dropped and all the rest are kept.
	 */
	private List<TipoAgrupamentoPosicaoEstoque> getTiposAgrupamento() {
		boolean exibirFabricanteMarca = this.isExibirFabricanteMarca();
		return Arrays.stream(TipoAgrupamentoPosicaoEstoque.values())
                .filter(tipo -> exibirFabricanteMarca || (tipo != TipoAgrupamentoPosicaoEstoque.FABRICANTE
                        && tipo != TipoAgrupamentoPosicaoEstoque.MARCA))
                .collect(Collectors.toList());
	}

	/**
	 * Always false in management mode, whatever MarcaRN reports; the same test decides both the
	 * grouping options and whether the manufacturer, brand and separation components are laid out.
	 */
	private boolean isExibirFabricanteMarca() {
		return !this.isGestaoCustoPreco() && MarcaRN.getInstance().isExibirMarcaFabricante();
	}

	/**
	 * The initial selection comes from getListaTiposProduto, read from the current branch's
	 * properties when the component is first built.
	 */
	public UnicoEnumCheckBoxListComboBox<TipoProduto> getCheckListTipoProduto() {
		if ((this.checkListTipoProduto == null)) {

			this.checkListTipoProduto = new UnicoEnumCheckBoxListComboBox(TipoProduto.class,
					NfseManagerView.IIiiIiiiiIIii(""));
			this.checkListTipoProduto.setValor(this.getListaTiposProduto());

		}
		return this.checkListTipoProduto;
	}

	// Tipos de produto marcados por padrão conforme as propriedades 282 a 293 da filial atual
	private List<TipoProduto> getListaTiposProduto() {
		// Each property that reads true adds one type in a fixed order; when none is true the list
		// is empty and no product type starts checked.
		List<TipoProduto> lista = new ArrayList<>();
		Filial filialAtual = Contexto.getInstance().getFilial();

		if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 282))) {
			lista.add(TipoProduto.MERCADORIA_PARA_REVENDA);
		}

		if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 283))) {
			lista.add(TipoProduto.MATERIA_PRIMA);
		}
		if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 284))) {
			lista.add(TipoProduto.EMBALAGEM);
		}
		if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 285))) {
			lista.add(TipoProduto.PRODUTO_EM_PROCESSO);
		}
		if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 286))) {
			lista.add(TipoProduto.PRODUTO_ACABADO);
		}
		if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 287))) {
			lista.add(TipoProduto.SUBPRODUTOS);
		}
		if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 288))) {
			lista.add(TipoProduto.PRODUTO_INTERMEDIARIO);
		}
		if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 289))) {
			lista.add(TipoProduto.MATERIAL_USO_CONSUMO);
		}
		if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 290))) {
			lista.add(TipoProduto.ATIVO_IMOBILIZADO);
		}
		if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 291))) {
			lista.add(TipoProduto.SERVICOS);
		}
		if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 292))) {
			lista.add(TipoProduto.OUTROS_INSUMOS);
		}
		if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 293))) {
			lista.add(TipoProduto.OUTROS);
		}
		return lista;
	}

	/**
	 * EAN printing starts selected; the print detail checks are read only by the management
	 * report.
	 */
	public UnicoCheckBox getCheckImprimirEan() {
		if (checkImprimirEan == null) {
			checkImprimirEan = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""),
					NfseManagerView.IIiiIiiiiIIii(""));
			checkImprimirEan.setSelected(true);
		}
		return checkImprimirEan;
	}


	public UnicoCheckBox getCheckImprimirReferencia() {
		if (checkImprimirReferencia == null) {
			checkImprimirReferencia = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""),
					NfseManagerView.IIiiIiiiiIIii(""));
		}
		return checkImprimirReferencia;
	}

	public UnicoCheckBox getCheckImprimirNcm() {
		if (checkImprimirNcm == null) {
			checkImprimirNcm = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""),
					NfseManagerView.IIiiIiiiiIIii(""));
		}
		return checkImprimirNcm;
	}

	public UnicoCheckBox getCheckImprimirSaldoPedidoCompra() {
		if (checkImprimirSaldoPedidoCompra == null) {
			checkImprimirSaldoPedidoCompra = new UnicoCheckBox(
					Fontes.IIiiIiiiiIIii(""),
					NfseManagerView.IIiiIiiiiIIii(""));
		}
		return checkImprimirSaldoPedidoCompra;
	}

	/**
	 * Cost valuation starts selected, price valuation does not.
	 */
	public UnicoCheckBox getCheckImprimirValorizacaoPeloCusto() {
		if (checkImprimirValorizacaoPeloCusto == null) {
			checkImprimirValorizacaoPeloCusto = new UnicoCheckBox(
					Fontes.IIiiIiiiiIIii(""),
					NfseManagerView.IIiiIiiiiIIii(""));
			checkImprimirValorizacaoPeloCusto.setSelected(true);
		}
		return checkImprimirValorizacaoPeloCusto;
	}

	public UnicoCheckBox getCheckImprimirValorizacaoPeloPreco() {
		if (checkImprimirValorizacaoPeloPreco == null) {
			checkImprimirValorizacaoPeloPreco = new UnicoCheckBox(
					Fontes.IIiiIiiiiIIii(""),
					NfseManagerView.IIiiIiiiiIIii(""));
		}
		return checkImprimirValorizacaoPeloPreco;
	}

	/**
	 * Built with one of two label pairs depending on management mode, and selected in both cases.
	 */
	public UnicoCheckBox getCheckProdutosComSaldoPositivo() {
		if (checkProdutosComSaldoPositivo == null) {
			checkProdutosComSaldoPositivo = isGestaoCustoPreco()
					? new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""),
							NfseManagerView.IIiiIiiiiIIii(""))
					: new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""),
							NfseManagerView.IIiiIiiiiIIii(""));
			checkProdutosComSaldoPositivo.setSelected(true);
		}
		return checkProdutosComSaldoPositivo;
	}


	public UnicoCheckBox getCheckInativo() {
		if (checkInativo == null) {
			checkInativo = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""),
					NfseManagerView.IIiiIiiiiIIii(""));
		}
		return checkInativo;
	}

	public UnicoCheckBox getCheckTotalizarPorProduto() {
		if (checkTotalizarPorProduto == null) {
			checkTotalizarPorProduto = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""),
					NfseManagerView.IIiiIiiiiIIii(""));
		}
		return checkTotalizarPorProduto;
	}

	/**
	 * Gathers every filter from the components and returns the Remessa produced by one of the two
	 * report classes; a failed cost check ends with UnicoMensagemUsuarioException and no report.
	 */
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {

		List<Long> idsLocalEstoque = new ArrayList<>();
		Object objs[];
		// getSelectedObjects may return null, which leaves the id list empty. Each entry is cast
		// to ItemComboBox and its id to Long, which holds as long as the combo is filled only by
		// LocalEstoqueRN.
		if ((objs = getComboLocalEstoque().getSelectedObjects()) != null) {
			for (Object connComboBox : objs) {
				ItemComboBox poc = (ItemComboBox) connComboBox;
				idsLocalEstoque.add((Long) poc.getId());
			}
		}
		// The id comes from the product list field; the single product field is passed separately
		// as its full value.
		Long idProduto = getTxtListaProdutos().getValor() != null
				? getTxtListaProdutos().getValor().getId()
				: null;

		// In the non-management path the average cost is validated first through
		// CustoMedioDiarioRN, with the balance date as both the start and the end of the period
		// and the chosen branches.
		if ((!isGestaoCustoPreco())) {
			CustoMedioDiarioRN.getInstance()
					.validarCustoMedio(this.getComboCalculoCusto().getValor(), getCbxDataSaldo().getLocalDate(),
							getCbxDataSaldo().getLocalDate(), this.getCbxFilial().getFiliais());
			// The pending-calculation check runs only for CUSTO_MEDIO_ATUAL and CUSTO_MEDIO_DATA.
			// With no date it falls back to today.
			if (this.getComboCalculoCusto().getSelectedItem() == TipoCalculoCusto.CUSTO_MEDIO_ATUAL
					|| this.getComboCalculoCusto().getSelectedItem() == TipoCalculoCusto.CUSTO_MEDIO_DATA) {
				LocalDate dataValidacao = getCbxDataSaldo().getLocalDate() == null ? DataHoraFactory.getData()
						: getCbxDataSaldo().getLocalDate();
				String ano = String.valueOf(dataValidacao.getYear());
				// The month number from 1 to 12 is mapped to MesFiscal by id, and the year is sent
				// as text; a date in March gives the MesFiscal with id 3 and its four-digit year
				// as a string.
				MesFiscal mes = EnumUtils.getPorId(MesFiscal.class, dataValidacao.getMonthValue());
				for (Filial filial : this.getCbxFilial().getFiliais()) {
				    // With CUSTO_MEDIO_MENSAL active, pending work is checked per company through
				    // filial.getIdEmpresa(); otherwise it is checked per branch through
				    // filial.getId(). The first branch with pending records throws and stops the
				    // loop.
				    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTO_MEDIO_MENSAL)) {
                        if (CustoMedioMensalRN.getInstance()
                                .isExisteRegistrosPendentesDeCalculo(filial.getIdEmpresa(), ano, mes)) {
                            throw new UnicoMensagemUsuarioException(Fontes.IIiiIiiiiIIii(""),
                                    NfseManagerView.IIiiIiiiiIIii(""));
}

                    } else {
                        if (CustoMedioDiarioRN.getInstance()
                              .isExisteRegistrosPendentesDeCalculo(filial.getId(), ano, mes)) {
                            throw new UnicoMensagemUsuarioException(Fontes.IIiiIiiiiIIii(""),
                                    NfseManagerView.IIiiIiiiiIIii(""));
}

                    }
                }
			}
			// All arguments are positional and many are booleans in a row, so any change here must
			// keep the exact order the report method expects. The cost type is sent twice: as its
			// integer id and as its description.
			return new PosicaoEstoqueRelatorio().getRelatorio(Contexto.getInstance().getSessao(),
					this.getSaidaRelatorio(), this.getCbxFilial().getFiliais(),
					this.getCbxDataSaldo().getLocalDate(), idsLocalEstoque, this.getCbxHierarquia().getValor(),
					this.getTxtFornecedor().getValor(), this.getTxtProduto().getValor(),
					this.getCbxFamilia().getValor(), this.getCbxFamilia().getTextoSelecionado(),
					this.getCheckImprimirEstoqueTotal().isSelected(),
					this.getCheckSaldoPorLocalEstoque().isSelected(), this.getCheckApenasSaldoPositivo().isSelected(),
					this.getCheckApenasSaldoNegativo().isSelected(), this.getCheckApenasSaldoZero().isSelected(),
					this.getComboImprimirCampo().getSelectedIndex(),
					((TipoCalculoCusto) this.getComboCalculoCusto().getSelectedItem()).getIdInt(),
					this.getCheckProdutoInativo().isSelected(),
					((TipoCalculoCusto) this.getComboCalculoCusto().getSelectedItem()).getDescricao(),
					this.getPainelFiltroGrade().getLinhasSelecionadas(),
					this.getPainelFiltroGrade().getColunasSelecionadas(),
					this.getEnumGroupTipoAgrupamento().getValor(),
					this.getCheckImprimirDadosExpedicao().isSelected(),
					this.getCheckImprimirInformacoesVenda().isSelected(), this.getCheckExibirVariacao().isSelected(),
					this.getCheckExibirNumeroSerie().isSelected(), this.getCheckListTipoProduto().getValor(),
					idProduto, this.getComboFabricante().getValorLong(), this.getComboMarca().getValorLong(),
					this.getCheckSepararPorMarca().isSelected(), this.getCheckSepararPorGrupo().isSelected());

		} else {
			// The management path skips every cost validation and passes the cost type enum, the
			// balance type from the saldo combo and the print detail checks instead of the
			// balance-sign and expedition options.
			return new PosicaoEstoqueRelatorioGestao().getRelatorio(Contexto.getInstance().getSessao(),
					this.getSaidaRelatorio(), this.getCbxFilial().getFiliais(),
					this.getCheckListTipoProduto().getValor(), this.getCbxDataSaldo().getLocalDate(),
					this.getCbxHierarquia().getValor(), this.getCbxFamilia().getValor(),
					this.getTxtFornecedor().getValor(), this.getTxtProduto().getValor(),
					this.getComboCalculoCusto().getValor(), this.getEnumGroupTipoAgrupamento().getValor(),
					this.getCheckImprimirEan().isSelected(), this.getCheckImprimirReferencia().isSelected(),
					this.getCheckImprimirNcm().isSelected(), this.getCheckImprimirSaldoPedidoCompra().isSelected(),
					this.getCheckImprimirValorizacaoPeloCusto().isSelected(),
					this.getCheckImprimirValorizacaoPeloPreco().isSelected(),
					this.getComboSaldoGestao().getValor(), this.getCheckInativo().isSelected(),
					this.getCheckTotalizarPorProduto().isSelected(), idsLocalEstoque, idProduto);

		}
	}

	/**
	 * Asks FuncionalidadeManager on every call without caching, so layout, labels and executar
	 * each see the state current at their own call.
	 */
	private boolean isGestaoCustoPreco() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
	}

	/**
	 * Both layouts register the branch chooser with setComponenteDefault before adding it.
	 */
	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		return isGestaoCustoPreco() ? getFormPanelGestao() : getFormPanel();
	}

	/**
	 * Management layout: one form holding the filters and a nested print-details form, placed in a
	 * single panel with no grid filter panel.
	 */
	private UnicoFormPanel<?> getFormPanelGestao() {

		setComponenteDefault(getCbxFilial());

		UnicoFormPanel painel = new UnicoFormPanel();

		UnicoForm faPG = new UnicoForm();
		faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), (String) null, getCbxFilial(), 0, true);
		// The stock location filter appears only when LOCAL_ESTOQUE is active; otherwise executar
		// still sends an empty id list.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getComboLocalEstoque(), 50, true);
		}
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getCheckListTipoProduto(),
				50, true);
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""),
				Fontes.IIiiIiiiiIIii(""),
				getCbxDataSaldo(), 15, false, true);
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""),
				Fontes.IIiiIiiiiIIii(""), getCbxHierarquia(), 50, false, true);
		// Family filter and product list are added only when FAMILIA_PRODUTO is active, and the
		// same test guards the product list below.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getCbxFamilia(), 50, false, true);
		}
		// Each prompt field is followed by its getTextDisplay component on the same form, so the
		// chosen entity or product can be shown next to its code.
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "",
				getTxtFornecedor(), 25, false, false);
		faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), (String) null, getTxtFornecedor().getTextDisplay(), 50, false, true);
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getTxtProduto(), 25, false, false);
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), (String) null, getTxtProduto().getTextDisplay(), 50, false, true);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getTxtListaProdutos(),
					25, false, false);
			faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), (String) null, getTxtListaProdutos().getTextDisplay(), 50, false, true);
		}
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getComboCalculoCusto(), 36, false, true);
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getComboSaldoGestao(), 15, false, true);
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getCheckInativo(), 50, false, true);
		// The product totalization check appears only when companies are enabled in the system, or
		// with an enterprise or demonstration license; if it is hidden it stays unselected and is
		// still read by executar.
		if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()
				|| LicencaManager.getInstance().isEnterprise()
				|| LicencaManager.getInstance().isDemonstracao()) {
			faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", getCheckTotalizarPorProduto(), 50, false, true);
		}
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getEnumGroupTipoAgrupamento(), true);
		
        // Print detail checks go into their own titled form, which is then added to the main form
        // as one component.
        UnicoForm detalhesImpressao = new UnicoForm(Fontes.IIiiIiiiiIIii(""));
        detalhesImpressao.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getCheckImprimirEan(), 50, false, true);
        detalhesImpressao.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", getCheckImprimirReferencia(), 50, false, true);
        detalhesImpressao.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getCheckImprimirNcm(), 50, false, true);
        detalhesImpressao.addFormComponente(Fontes.IIiiIiiiiIIii(""),
                "", getCheckImprimirSaldoPedidoCompra(), 50, false, true);
        detalhesImpressao.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""),
                "", getCheckImprimirValorizacaoPeloCusto(), 50, false, true);
        detalhesImpressao.addFormComponente(Fontes.IIiiIiiiiIIii(""),
                "", getCheckImprimirValorizacaoPeloPreco(), 50, false, true);
        detalhesImpressao.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""),
                "", getCheckImprimirEan(), 50, false, true);
        
        // Adds the nested print-details form as a single entry of the main form.
        faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", detalhesImpressao, true);
        
		painel.add(NfseManagerView.IIiiIiiiiIIii(""), faPG, true);
		return painel;
	}

	/**
	 * Standard layout: filters plus the balance, expedition and separation options in one form,
	 * followed by the grid filter panel.
	 */
	private UnicoFormPanel<?> getFormPanel() {
		setComponenteDefault(getCbxFilial());

		final UnicoFormPanel painel = new UnicoFormPanel();

		final UnicoForm faPG = new UnicoForm();
		faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), (String) null, this.getCbxFilial(), 0, true);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getComboLocalEstoque(), 50, true);
		}
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getCheckListTipoProduto(), 50, true);
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""),
				Fontes.IIiiIiiiiIIii(""),
				this.getCbxDataSaldo(), 15, false, true);
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""),
				Fontes.IIiiIiiiiIIii(""), this.getCbxHierarquia(), 50, false, true);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getCbxFamilia(), 50, false, true);
		}
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "",
				this.getTxtFornecedor(), 25, false, false);
		faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), (String) null, this.getTxtFornecedor().getTextDisplay(), 50, false, true);
		// Manufacturer and brand appear under the same condition as the FABRICANTE and MARCA
		// grouping options, so the separation checks added later are only shown together with
		// them.
		if (this.isExibirFabricanteMarca()) {
			faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getComboFabricante(), 50, false, true);
			faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getComboMarca(), 50, false,
					true);

		}

		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getTxtProduto(), 25, false, false);
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), (String) null, this.getTxtProduto().getTextDisplay(), 50, false, true);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), this.getTxtListaProdutos(),
					25, false, false);
			faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), (String) null, this.getTxtListaProdutos().getTextDisplay(), 50, false, true);
		}
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getComboCalculoCusto(), 36, false, true);
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getComboImprimirCampo(), 32, false, true);
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", this.getEnumGroupTipoAgrupamento(), true);

		// The expedition check is laid out only when the EXPEDICAO module is active; the balance
		// date validator still toggles it either way.
		if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
			faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", this.getCheckImprimirDadosExpedicao(), 50, false, true);
		}

		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", this.getCheckImprimirInformacoesVenda(), 50, false, true);

		faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", this.getCheckApenasSaldoPositivo(), 50, false, true);
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", this.getCheckApenasSaldoNegativo(), 50, false, true);
		faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", this.getCheckApenasSaldoZero(), 50, false, true);
		faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", this.getCheckProdutoInativo(), 50, false, true);

		// Variation and serial-number checks depend on their functionalities; when hidden, their
		// defaults (true and false) are still sent to the report.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO)) {
			faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", this.getCheckExibirVariacao(), 50, false, true);
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.NUMERO_SERIE)) {
			faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", this.getCheckExibirNumeroSerie(), 50, false, true);
		}

		// Always laid out, but it stays disabled until the branch combo loses focus with more than
		// one branch chosen.
		faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", this.getCheckImprimirEstoqueTotal(), 50, false, true);


		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", this.getCheckSaldoPorLocalEstoque(), 50, false, true);
		}

		if (this.isExibirFabricanteMarca()) {
			faPG.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", this.getCheckSepararPorMarca(), 50, false, true);
			faPG.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", this.getCheckSepararPorGrupo(), 50, false, true);
		}

		// The parameter form and the grid filter panel are added as two separate sections of the
		// panel.
		painel.add(Fontes.IIiiIiiiiIIii(""), faPG, true);
		painel.add(NfseManagerView.IIiiIiiiiIIii(""), this.getPainelFiltroGrade(), true);
		return painel;
	}

	/**
	 * Balance type combo for the management report; it preselects the first TipoSaldoRelatorio
	 * entry, so executar gets a value even if the user never opens it.
	 */
	private UnicoEnumComboBox<TipoSaldoRelatorio> getComboSaldoGestao() {
		if ((this.comboSaldoGestao == null)) {
			this.comboSaldoGestao = new UnicoEnumComboBox(TipoSaldoRelatorio.class, "");
			this.comboSaldoGestao.setSelectedIndex(0);
		}
		return this.comboSaldoGestao;
	}

}
