/*
 * Shows a read-only history summary for one customer entity: registration date, payment total,
 * credit limits, credits and return balance, orders, and first and last purchases. initComponents
 * calls the lazy panel getters in a fixed order, and they create the disabled fields once.
 * carregaDadosHistorico later queries the business-rule singletons with the stored client id and
 * writes the results into those same fields. Two feature flags shape both steps:
 * LIMITE_CREDITO_FORMA_PGMTO swaps the limit form for a per-payment-method table, and
 * SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO hides the return balance and skips loading it. With the
 * client id null or zero, loading does nothing.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.entidade.ConfiguracaoLimiteCredito;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto;
import br.telnerio.commons.domain.pojo.enuns.TipoRetornoDataValorCompraCliente;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeDependenteRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoFormaPgmtoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.util.AtualizadorArquivos;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds its five section panels to itself; every panel, table and field member below stays null
 * until its getter first runs, and each getter then returns that same instance.
 */
public class EntidadeHistoricoView extends UnicoFormPanel {

	/**
	 * General section: registration date on the left form, total received payments on the right.
	 */
	private UnicoFormPanel panelHistoricoGeral;
	private UnicoDateField editDataCadastro;
	private UnicoNumberField editTotalPagamentos;

	/**
	 * Limit section; its content is chosen by the limit-by-payment-method flag only when the panel
	 * is first built, so a later flag change does not rebuild it.
	 */
	private UnicoFormPanel panelHistoricoLimite;
	private UnicoNumberField editLimiteCredito;
	private UnicoNumberField editLimiteDisponivel;
	private UnicoNumberField editDividaAtual;
	private UnicoNumberField editDividaDependentes;
	/**
	 * Per-payment-method limit rows; the table starts with the five-column layout and
	 * carregaDadosHistorico may switch it to the six-column one.
	 */
	private UnicoTable<LimiteCreditoFormaPgmto> tabelaHistoricoLimiteCreditoFormaPgmto;
	private UnicoTableBotoesPanel tablePanelLimiteFormPgmto;

	/**
	 * Credits section; the return-balance field is placed here only while the financial module
	 * does not control that balance.
	 */
	private UnicoFormPanel panelHistoricoCreditos;
	private UnicoNumberField editCreditoAtual;
	private UnicoNumberField editSaldoDevolucao;

	/**
	 * Orders section: dates of the last, largest and smallest order plus count on one form, and
	 * the matching values plus average on the other.
	 */
	private UnicoFormPanel panelHistoricoPedidos;
	private UnicoDateField editDataUltimoPedido;
	private UnicoNumberField editValorUltimoPedido;
	private UnicoDateField editDataMaiorPedido;
	private UnicoDateField editDataMenorPedido;
	private UnicoNumberField editValorMaiorPedido;
	private UnicoNumberField editValorMenorPedido;
	private UnicoNumberField editQuantidadeTotalPedido;
	private UnicoNumberField editValorMedioPedido;

	/**
	 * Purchases section, built by a private getter and added last by initComponents.
	 */
	private UnicoFormPanel panelHistoricoCompra;
	private UnicoDateField txtDataPrimeiraCompra;
	private UnicoNumberField txtValorPrimeiraCompra;
	private UnicoDateField txtDataUltimaCompra;
	private UnicoNumberField txtValorUltimaCompra;
	private UnicoNumberField editTotalCompras;

	/**
	 * Parent entity view; when present, carregaDadosHistorico takes limit rows from its table
	 * instead of the database.
	 */
	private EntidadeView entidadeView;
	/**
	 * Customer whose history is loaded; null or zero turns carregaDadosHistorico into a no-op.
	 */
	private Long idCliente;

	/**
	 * Copies the client id from the parent view once, at construction; a later change of customer
	 * in that view is not followed unless setIdCliente is called again.
	 */
	public EntidadeHistoricoView(EntidadeView entidadeView) {
		super();
		setEntidadeView(entidadeView);
		setIdCliente(entidadeView.getIdCliente());
		this.initComponents();
	}

	/**
	 * Leaves entidadeView and idCliente null: setIdCliente must be called before
	 * carregaDadosHistorico, and limit rows will then come from LimiteCreditoFormaPgmtoRN.
	 */
	public EntidadeHistoricoView() {
		this.initComponents();
	}

	/**
	 * Adds the sections in display order: general, limit, credits, orders, purchases. Each getter
	 * builds its panel and fields on this first call.
	 */
	private void initComponents() {
		this.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getPanelHistoricoGeral(), true);
		this.add(AtualizadorArquivos.IIiiIiiiiIIii(""), getPanelHistoricoLimite(), true);
		this.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getPanelHistoricoCreditos(), true);
		this.add(AtualizadorArquivos.IIiiIiiiiIIii(""), getPanelHistoricoPedidos(), true);
		this.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), getPanelHistoricoCompra(), true);
	}

	/**
	 * Two side-by-side forms with one field each; the date uses width 15 and the number width 20,
	 * the same widths used by the other sections.
	 */
	public UnicoFormPanel getPanelHistoricoGeral() {
		if (null == this.panelHistoricoGeral) {
			this.panelHistoricoGeral = new UnicoFormPanel();
			this.panelHistoricoGeral.setTitulo(AtualizadorArquivos.IIiiIiiiiIIii(""));
			UnicoForm UnicoForm = new UnicoForm();
			UnicoForm.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), this.getEditDataCadastro(), 15, false, true);
			this.panelHistoricoGeral.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), UnicoForm, false);

			UnicoForm UnicoForm2 = new UnicoForm();
			UnicoForm2.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getEditTotalPagamentos(), 20, false, true);
			this.panelHistoricoGeral.add(AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoForm2, false);
		}
		return this.panelHistoricoGeral;
	}

	/**
	 * Flag off: a titled form with limit, current debt, available limit and dependents' debt. Flag
	 * on: only the table panel, while those four fields are still created and filled by
	 * carregaDadosHistorico without being placed here.
	 */
	public UnicoFormPanel getPanelHistoricoLimite() {
		if (null == this.panelHistoricoLimite) {
			this.panelHistoricoLimite = new UnicoFormPanel();

			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO)) {
				this.panelHistoricoLimite.setTitulo(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
				UnicoForm UnicoForm = new UnicoForm();
				UnicoForm.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
						ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getEditLimiteCredito(), 20, false, true);
				UnicoForm.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
						ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getEditDividaAtual(), 20, false, true);
				UnicoForm.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
						ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getEditLimiteDisponivel(), 20, false, true);
				UnicoForm.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
						ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getEditDividaDependentes(), 20, false, true);
				this.panelHistoricoLimite.add(AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoForm, true);
			} else {
				this.panelHistoricoLimite.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
						this.getTablePanelLimiteFormPgmto(), true);
			}
		}
		return this.panelHistoricoLimite;
	}

	/**
	 * The current-credit form is always added; the second form depends on
	 * isFinanceiroControlaSaldoDevolucao, the same check carregaDadosHistorico uses before loading
	 * the balance.
	 */
	public UnicoFormPanel getPanelHistoricoCreditos() {
		if (null == this.panelHistoricoCreditos) {
			this.panelHistoricoCreditos = new UnicoFormPanel();
			this.panelHistoricoCreditos.setTitulo(AtualizadorArquivos.IIiiIiiiiIIii(""));
			UnicoForm UnicoForm = new UnicoForm();
			UnicoForm.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), this.getEditCreditoAtual(), 20, false, true);
			this.panelHistoricoCreditos.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), UnicoForm, false);

			if (!isFinanceiroControlaSaldoDevolucao()) {
				UnicoForm UnicoForm2 = new UnicoForm();
				UnicoForm2.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
						ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getEditSaldoDevolucao(), 20, false, true);
				this.panelHistoricoCreditos.add(AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoForm2, false);
			}
		}

		return this.panelHistoricoCreditos;
	}

	/**
	 * Like every field getter here, creates the widget disabled so it only displays values set by
	 * carregaDadosHistorico.
	 */
	public UnicoDateField getEditDataCadastro() {
		if (null == this.editDataCadastro) {
			this.editDataCadastro = new UnicoDateField("");
			this.editDataCadastro.setEnabled(false);
		}
		return this.editDataCadastro;
	}

	/**
	 * Shown only when the limit-by-payment-method flag is off, but always receives the overall
	 * limit at load time.
	 */
	public UnicoNumberField getEditLimiteCredito() {
		if (null == this.editLimiteCredito) {
			this.editLimiteCredito = new UnicoNumberField("", "");
			this.editLimiteCredito.setEnabled(false);
		}
		return this.editLimiteCredito;
	}

	/**
	 * Receives the value computed from the per-method accumulator in carregaDadosHistorico, not a
	 * plain lookup.
	 */
	public UnicoNumberField getEditLimiteDisponivel() {
		if (null == this.editLimiteDisponivel) {
			this.editLimiteDisponivel = new UnicoNumberField("", "");
			this.editLimiteDisponivel.setEnabled(false);
		}
		return this.editLimiteDisponivel;
	}

	/**
	 * Placed in the purchases section; filled with the invoiced total from EntidadeRN.
	 */
	public UnicoNumberField getEditTotalCompras() {
		if (null == this.editTotalCompras) {
			this.editTotalCompras = new UnicoNumberField("", "");
			this.editTotalCompras.setEnabled(false);
		}
		return this.editTotalCompras;
	}

	/**
	 * Placed in the general section; filled with the RECEBER financial total.
	 */
	public UnicoNumberField getEditTotalPagamentos() {
		if (null == this.editTotalPagamentos) {
			this.editTotalPagamentos = new UnicoNumberField("", "");
			this.editTotalPagamentos.setEnabled(false);
		}
		return this.editTotalPagamentos;
	}

	public UnicoNumberField getEditDividaAtual() {
		if (null == this.editDividaAtual) {
			this.editDividaAtual = new UnicoNumberField("", "");
			this.editDividaAtual.setEnabled(false);
		}
		return this.editDividaAtual;
	}

	/**
	 * Holds the debt of dependents taken from the overall limit lookup.
	 */
	public UnicoNumberField getEditDividaDependentes() {
		if (null == this.editDividaDependentes) {
			this.editDividaDependentes = new UnicoNumberField("", "");
			this.editDividaDependentes.setEnabled(false);
		}
		return this.editDividaDependentes;
	}

	/**
	 * Created lazily like the others; it is only placed and filled when the return balance is not
	 * controlled by the financial module.
	 */
	public UnicoNumberField getEditSaldoDevolucao() {
		if (null == this.editSaldoDevolucao) {
			this.editSaldoDevolucao = new UnicoNumberField("", "");
			this.editSaldoDevolucao.setDica(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			this.editSaldoDevolucao.setEnabled(false);
		}
		return this.editSaldoDevolucao;
	}

	/**
	 * Always placed in the credits section and filled from FinanceiroDadoRN.
	 */
	public UnicoNumberField getEditCreditoAtual() {
		if (null == this.editCreditoAtual) {
			this.editCreditoAtual = new UnicoNumberField("", "");
			this.editCreditoAtual.setDica(AtualizadorArquivos.IIiiIiiiiIIii(""));
			this.editCreditoAtual.setEnabled(false);
		}
		return this.editCreditoAtual;
	}

	/**
	 * Starts at 550x150; carregaDadosHistorico widens it to 600 when the detail columns for a
	 * dependent are shown.
	 */
	public UnicoTableBotoesPanel getTablePanelLimiteFormPgmto() {
		if (null == this.tablePanelLimiteFormPgmto) {
			this.tablePanelLimiteFormPgmto = new UnicoTableBotoesPanel();
			this.tablePanelLimiteFormPgmto.setPreferredSize(new Dimension(550, 150));
			this.tablePanelLimiteFormPgmto.setTitulo(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			this.tablePanelLimiteFormPgmto.setTable(this.getTabelaHistoricoLimiteCreditoFormaPgmto());
		}

		return this.tablePanelLimiteFormPgmto;
	}

	/**
	 * Header reordering is disabled, so on screen the columns always keep the order built by
	 * getColunasHistoricoLimiteFormaPgmto, including after reconfigurarTable swaps the list.
	 */
	private UnicoTable<LimiteCreditoFormaPgmto> getTabelaHistoricoLimiteCreditoFormaPgmto() {
		if (null == this.tabelaHistoricoLimiteCreditoFormaPgmto) {
			this.tabelaHistoricoLimiteCreditoFormaPgmto = new UnicoTable<LimiteCreditoFormaPgmto>(this.getColunasHistoricoLimiteFormaPgmto(false));
			this.tabelaHistoricoLimiteCreditoFormaPgmto.getTableHeader().setReorderingAllowed(false);
		}

		return this.tabelaHistoricoLimiteCreditoFormaPgmto;
	}

	/**
	 * Builds the column list in a fixed order. With false: widths 100, 80, 60, 100, 80, so five
	 * columns and 420 in total. With true: 100, 100, 80, 60, 60, 80, so six columns and 480 in
	 * total. The first column is the only one without the numeric renderer.
	 */
	private List<UnicoTableModelTwoColuna> getColunasHistoricoLimiteFormaPgmto(boolean isExibirDetalheLimiteCredito) {
		// A single renderer instance is shared by every numeric column of the list.
		BigDecimalCellRenderer cellRenderer = new BigDecimalCellRenderer(2);

		List<UnicoTableModelTwoColuna> coluna = new ArrayList();

		coluna.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 100));
		// Extra column present only in the detailed layout, second position.
		if (isExibirDetalheLimiteCredito) {
			coluna.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 100, cellRenderer));
		}
		coluna.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 80, cellRenderer));
		// Another detail-only column, placed before the column common to both layouts.
		if (isExibirDetalheLimiteCredito) {
			coluna.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 60, cellRenderer));
		}
		coluna.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 60, cellRenderer));
		// Column present only in the short layout, so the two layouts differ by more than one
		// added column.
		if (!isExibirDetalheLimiteCredito) {
			coluna.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 100, cellRenderer));
		}
		coluna.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""),
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 80, cellRenderer));

		return coluna;
	}

	/**
	 * Left form holds three order dates and the order count (width 16); right form holds the last,
	 * largest, smallest and average values.
	 */
	public UnicoFormPanel getPanelHistoricoPedidos() {
		if (null == this.panelHistoricoPedidos) {
			this.panelHistoricoPedidos = new UnicoFormPanel();
			this.panelHistoricoPedidos.setTitulo(AtualizadorArquivos.IIiiIiiiiIIii(""));

			UnicoForm UnicoForm = new UnicoForm();
			UnicoForm.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), this.getEditDataUltimoPedido(), 15, false, true);
			UnicoForm.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), this.getEditDataMaiorPedido(), 15, false, true);
			UnicoForm.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), this.getEditDataMenorPedido(), 15, false, true);
			UnicoForm.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), this.getEditQuantidadeTotalPedido(), 16, false, true);
			this.panelHistoricoPedidos.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), UnicoForm, false);

			UnicoForm UnicoForm2 = new UnicoForm();
			UnicoForm2.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getEditValorUltimoPedido(), 20, false, true);
			UnicoForm2.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getEditValorMaiorPedido(), 20, false, true);
			UnicoForm2.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getEditValorMenorPedido(), 20, false, true);
			UnicoForm2.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getEditValorMedioPedido(), 20, false, true);

			this.panelHistoricoPedidos.add(AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoForm2, false);
		}

		return this.panelHistoricoPedidos;
	}

	/**
	 * Filled from buscarUltimoPedido only when that call returns an order.
	 */
	public UnicoDateField getEditDataUltimoPedido() {
		if (null == this.editDataUltimoPedido) {
			this.editDataUltimoPedido = new UnicoDateField("");
			this.editDataUltimoPedido.setEnabled(false);
		}
		return this.editDataUltimoPedido;
	}

	public UnicoNumberField getEditValorUltimoPedido() {
		if (null == this.editValorUltimoPedido) {
			this.editValorUltimoPedido = new UnicoNumberField("", "");
			this.editValorUltimoPedido.setEnabled(false);
		}
		return this.editValorUltimoPedido;
	}

	/**
	 * Filled from buscarMaiorPedido; a null result leaves whatever it held before.
	 */
	public UnicoDateField getEditDataMaiorPedido() {
		if (null == this.editDataMaiorPedido) {
			this.editDataMaiorPedido = new UnicoDateField("");
			this.editDataMaiorPedido.setEnabled(false);
		}
		return this.editDataMaiorPedido;
	}

	public UnicoNumberField getEditValorMaiorPedido() {
		if (null == this.editValorMaiorPedido) {
			this.editValorMaiorPedido = new UnicoNumberField("", "");
			this.editValorMaiorPedido.setEnabled(false);
		}
		return this.editValorMaiorPedido;
	}

	/**
	 * Filled from buscarMenorPedido; a null result leaves whatever it held before.
	 */
	public UnicoDateField getEditDataMenorPedido() {
		if (null == this.editDataMenorPedido) {
			this.editDataMenorPedido = new UnicoDateField("");
			this.editDataMenorPedido.setEnabled(false);
		}
		return this.editDataMenorPedido;
	}

	public UnicoNumberField getEditValorMenorPedido() {
		if (null == this.editValorMenorPedido) {
			this.editValorMenorPedido = new UnicoNumberField("", "");
			this.editValorMenorPedido.setEnabled(false);
		}
		return this.editValorMenorPedido;
	}

	/**
	 * Set unconditionally from buscarQuantidadePedidos.
	 */
	public UnicoNumberField getEditQuantidadeTotalPedido() {
		if (null == this.editQuantidadeTotalPedido) {
			this.editQuantidadeTotalPedido = new UnicoNumberField("", "");
			this.editQuantidadeTotalPedido.setEnabled(false);
		}
		return this.editQuantidadeTotalPedido;
	}

	/**
	 * Set unconditionally from buscarValorMedioPedidos.
	 */
	public UnicoNumberField getEditValorMedioPedido() {
		if (null == this.editValorMedioPedido) {
			this.editValorMedioPedido = new UnicoNumberField("", "");
			this.editValorMedioPedido.setEnabled(false);
		}
		return this.editValorMedioPedido;
	}

	/**
	 * Left form: first and last purchase dates plus total purchases; right form: first and last
	 * purchase values.
	 */
	private UnicoFormPanel getPanelHistoricoCompra() {
		if (null == this.panelHistoricoCompra) {
			this.panelHistoricoCompra = new UnicoFormPanel();
			this.panelHistoricoCompra.setTitulo(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));

			UnicoForm UnicoForm = new UnicoForm();
			UnicoForm.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getTxtDataPrimeiraCompra(), 15, false, true);
			UnicoForm.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getTxtDataUltimaCompra(), 15, false, true);
			UnicoForm.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.getEditTotalCompras(), 20, false, true);
			this.panelHistoricoCompra.add(AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoForm, false);

			UnicoForm UnicoForm2 = new UnicoForm();
			UnicoForm2.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), this.getTxtValorPrimeiraCompra(), 20, false, true);
			UnicoForm2.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), this.getTxtValorUltimaCompra(), 20, false, true);

			this.panelHistoricoCompra.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), UnicoForm2, false);
		}

		return this.panelHistoricoCompra;
	}

	/**
	 * Unlike the other date fields, gets a label argument at construction.
	 */
	private UnicoDateField getTxtDataPrimeiraCompra() {
		if (txtDataPrimeiraCompra == null) {
			txtDataPrimeiraCompra = new UnicoDateField(AtualizadorArquivos.IIiiIiiiiIIii(""));
			txtDataPrimeiraCompra.setEnabled(false);
		}
		return txtDataPrimeiraCompra;
	}

	/**
	 * Shows zero, never null, because carregaDadosHistorico replaces a null lookup with
	 * BigDecimal.ZERO.
	 */
	private UnicoNumberField getTxtValorPrimeiraCompra() {
		if (txtValorPrimeiraCompra == null) {
			txtValorPrimeiraCompra = new UnicoNumberField("", ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			txtValorPrimeiraCompra.setEnabled(false);
		}
		return txtValorPrimeiraCompra;
	}

	/**
	 * Set directly from the lookup result, with no null replacement.
	 */
	private UnicoDateField getTxtDataUltimaCompra() {
		if (txtDataUltimaCompra == null) {
			txtDataUltimaCompra = new UnicoDateField(AtualizadorArquivos.IIiiIiiiiIIii(""));
			txtDataUltimaCompra.setEnabled(false);
		}
		return txtDataUltimaCompra;
	}

	/**
	 * Shows zero when no last purchase value is found.
	 */
	private UnicoNumberField getTxtValorUltimaCompra() {
		if (txtValorUltimaCompra == null) {
			txtValorUltimaCompra = new UnicoNumberField("", ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			txtValorUltimaCompra.setEnabled(false);
		}
		return txtValorUltimaCompra;
	}

	/**
	 * May return null when the no-argument constructor was used.
	 */
	public EntidadeView getEntidadeView() {
		return entidadeView;
	}

	/**
	 * Changing the view here affects only where carregaDadosHistorico reads limit rows from;
	 * idCliente is not updated.
	 */
	public void setEntidadeView(EntidadeView entidadeView) {
		this.entidadeView = entidadeView;
	}

	/**
	 * Loads every field for idCliente, one lookup after another, without clearing fields first. A
	 * lookup that returns null for an entity or order leaves the previous value in place. The
	 * limit block must run before the available-limit calculation, because it fills the
	 * accumulator that calculation reads.
	 */
	public void carregaDadosHistorico() {
		if (!Util.longNullOuZero(this.getIdCliente())) {
			Entidade entidade = EntidadeRN.getInstance().buscarPorId(this.getIdCliente());
			if (null != entidade) {
				this.getEditDataCadastro().setValor(entidade.getDataCadastro());
			}

			// Reused for the three order lookups; each result is checked for null before its date
			// and value are written.
			Dav pedido;

			// ultimo pedido
			pedido = DavRN.getInstance().buscarUltimoPedido(this.getIdCliente());
			if (null != pedido) {
				this.getEditDataUltimoPedido().setValor(pedido.getData());
				this.getEditValorUltimoPedido().setValor(pedido.getValor());
			}

			// maior pedido
			pedido = DavRN.getInstance().buscarMaiorPedido(this.getIdCliente());
			if (null != pedido) {
				this.getEditDataMaiorPedido().setValor(pedido.getData());
				this.getEditValorMaiorPedido().setValor(pedido.getValor());
			}

			// menor pedido
			pedido = DavRN.getInstance().buscarMenorPedido(this.getIdCliente());
			if (null != pedido) {
				this.getEditDataMenorPedido().setValor(pedido.getData());
				this.getEditValorMenorPedido().setValor(pedido.getValor());
			}
			// The count, average, invoiced total and received total are written even when zero or
			// null, with no check.
			this.getEditQuantidadeTotalPedido()
					.setValor(DavRN.getInstance().buscarQuantidadePedidos(this.getIdCliente()));
			this.getEditValorMedioPedido()
					.setValor(DavRN.getInstance().buscarValorMedioPedidos(this.getIdCliente()));
			this.getEditTotalCompras()
					.setValor(EntidadeRN.getInstance()
							.buscaValorFaturadoPorEntidadeNotaCupom(Contexto.getInstance().getSessao(), this.getIdCliente()));
			this.getEditTotalPagamentos()
					.setValor(FinanceiroLancamentoRN.getInstance().buscarValorPorEntidade(this.getIdCliente(),
							TipoFinanceiro.RECEBER));
			// Sum over per-method rows of limit minus available credit; it stays zero when the
			// flag is off or no rows exist.
			BigDecimal limiteCalculadoFormaPagamento = BigDecimal.ZERO;

			// One configuration for the session branch, shared by every per-method lookup and by
			// the overall lookup below, so all of them use the same settings.
			ConfiguracaoLimiteCredito configLimiteCredito = new ConfiguracaoLimiteCredito(
					Contexto.getInstance().getSessao().getFilial());
			// Same flag as in getPanelHistoricoCreditos, so the field is loaded only when it was
			// placed.
			if (!isFinanceiroControlaSaldoDevolucao())
				this.getEditSaldoDevolucao().setValor(getValorDevolucao());
			this.getEditCreditoAtual().setValor(getCalculaValorCreditoAtual());

			// The per-method block runs only with the flag on; the overall lookup after it runs in
			// both cases.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO)) {
				List<LimiteCreditoFormaPgmto> limites = new ArrayList<>();

				// Rows come from the parent view's table after clonar(), and the loop below writes
				// computed values into those objects.
				if (this.getEntidadeView() != null) {
					this.getEntidadeView().getTabelaLimiteCreditoFormaPgmto().getFonteDados()
							.forEach(f -> limites.add((LimiteCreditoFormaPgmto) f.clonar()));
				} else {
					// Without a parent view, rows are read for this client from
					// LimiteCreditoFormaPgmtoRN.
					limites.addAll(LimiteCreditoFormaPgmtoRN.getInstance().buscaPorCliente(this.getIdCliente()));
				}

				// Local copy, because it may be replaced by the parent's id when the dependent has
				// no rows of its own.
				Long idCliente = this.getIdCliente();

				/** busca a entidade pai, se não houver pai, retorna nulo **/
				Entidade clientePai = EntidadeDependenteRN.getInstance().getPaiDoDependente(idCliente);
				if (null != clientePai) {
					// Dependent with no rows of its own: the parent's rows are loaded, and the
					// loop below queries limits with the parent's id.
					if (Util.listNullOrEmpty(limites)) {
						idCliente = clientePai.getId();
						limites.addAll(LimiteCreditoFormaPgmtoRN.getInstance().buscaPorCliente(idCliente));
					} else {
						this.getTablePanelLimiteFormPgmto().setPreferredSize(new Dimension(600, 150));
						this.getTabelaHistoricoLimiteCreditoFormaPgmto().reconfigurarTable(this.getColunasHistoricoLimiteFormaPgmto(true));
					}
				}

				// Each row gets limit, debt, dependents' debt and available credit from
				// buscaLimiteCredito for the chosen id, its payment method and the shared
				// configuration.
				for (LimiteCreditoFormaPgmto limite : limites) {
					LimiteCreditoEntidade limiteCreditoEntidade = EntidadeRN.getInstance().buscaLimiteCredito(idCliente,
							limite.getIdFormaPgmto(), configLimiteCredito);
					limite.setValorLimiteCredito(limiteCreditoEntidade.getLimiteCredito());
					limite.setDivida(limiteCreditoEntidade.getDivida());
					limite.setDividaDependentes(limiteCreditoEntidade.getDividaDependentes());
					limite.setCreditoDisponivel(limiteCreditoEntidade.getLimiteCreditoDisponivel());

					// When a parent limit exists, the parent's debt excludes this client's part;
					// for example, a parent total debt of 900 and a client debt of 200 give 700.
					if (null != limiteCreditoEntidade.getLimiteCreditoPai()) {
						limite.setDividaPai(limiteCreditoEntidade.getLimiteCreditoPai().getDividaTotal()
								.subtract(limiteCreditoEntidade.getDivida()));
						limite.setValorLimiteCreditoPai(limiteCreditoEntidade.getLimiteCreditoPai().getLimiteCredito());
					}
					// Adds used limit per row: a limit of 1000 with 700 available adds 300, and a
					// limit of 500 with 500 available adds 0, so the total is 300.
					limiteCalculadoFormaPagamento = limiteCalculadoFormaPagamento
							.add(limite.getValorLimiteCredito().subtract(limite.getCreditoDisponivel()));
				}

				// Replaces the table data and then fires the change, so the rows are redrawn with
				// the values written in the loop.
				this.getTabelaHistoricoLimiteCreditoFormaPgmto().setFonteDados(limites);
				this.getTabelaHistoricoLimiteCreditoFormaPgmto().fireTableDataChanged();
			}

			// Overall lookup, always with this client's own id, even when the rows above came from
			// the parent.
			LimiteCreditoEntidade limiteCreditoEntidade = EntidadeRN.getInstance().buscaLimiteCredito(this.getIdCliente(),
					configLimiteCredito);
			// Available limit below: with an accumulator of zero it is the lookup's own available
			// value; otherwise it is limit minus (total debt minus accumulator). For example, a
			// limit of 2000, a total debt of 800 and an accumulator of 300 give 2000 - 500 = 1500.
			this.getEditDividaAtual().setValor(limiteCreditoEntidade.getDivida());
			this.getEditDividaDependentes().setValor(limiteCreditoEntidade.getDividaDependentes());

			/**
			 * se o limiteCalculadoFormaPagamento for igual a ZERO, deve usar o saldo
			 * esperado
			 */
			this.getEditLimiteDisponivel()
					.setValor(Util.bigDecimalNullOrZero(limiteCalculadoFormaPagamento)
							? limiteCreditoEntidade.getLimiteCreditoDisponivel()
							: limiteCreditoEntidade.getLimiteCredito().subtract(
									limiteCreditoEntidade.getDividaTotal().subtract(limiteCalculadoFormaPagamento)));
			// Filled whether or not the form that holds it was placed.
			this.getEditLimiteCredito().setValor(limiteCreditoEntidade.getLimiteCredito());

			// datas e valores da primeira e da última compra, conforme o tipo de retorno
			this.getTxtDataPrimeiraCompra().setValor(
					EntidadeRN.getInstance().buscarDataValorCompraCliente(this.getIdCliente(),
							TipoRetornoDataValorCompraCliente.DATA_PRIMEIRA_COMPRA));
			// Dates are set from the same lookup, with a different return type than the values
			// that follow.
			this.getTxtDataUltimaCompra().setValor(EntidadeRN.getInstance().buscarDataValorCompraCliente(
					this.getIdCliente(), TipoRetornoDataValorCompraCliente.DATA_ULTIMA_COMPRA));
			// The lookup result is cast to BigDecimal, so a result of any other type throws
			// ClassCastException here.
			java.math.BigDecimal valorPrimeiraCompra = (java.math.BigDecimal) (EntidadeRN.getInstance()
					.buscarDataValorCompraCliente(this.getIdCliente(),
							TipoRetornoDataValorCompraCliente.VALOR_PRIMEIRA_COMPRA));
			// A null value becomes zero, so the field never shows an empty value.
			this.getTxtValorPrimeiraCompra()
					.setValor(valorPrimeiraCompra == null ? java.math.BigDecimal.ZERO : valorPrimeiraCompra);
			java.math.BigDecimal valorUltimaCompra = (java.math.BigDecimal) (EntidadeRN.getInstance()
					.buscarDataValorCompraCliente(this.getIdCliente(),
							TipoRetornoDataValorCompraCliente.VALOR_ULTIMA_COMPRA));
			// Same null-to-zero rule as for the first purchase value.
			this.getTxtValorUltimaCompra()
					.setValor(valorUltimaCompra == null ? java.math.BigDecimal.ZERO : valorUltimaCompra);
		}
	}

	/**
	 * Return balance for idCliente from DevolucaoRN; it is read only when the financial module
	 * does not control that balance.
	 */
	public BigDecimal getValorDevolucao() {
		return DevolucaoRN.getInstance().getSaldoDevolucao(this.getIdCliente());
	}

	/**
	 * Balance for the client from FinanceiroDadoRN, called with false as its second argument;
	 * shown as the current credit.
	 */
	public BigDecimal getCalculaValorCreditoAtual() {
		return FinanceiroDadoRN.getInstance().buscaSaldoPorEntidade(this.getIdCliente(), false);
	}

	/**
	 * Read both when the credits panel is built and on each load, so the two checks follow the
	 * same flag.
	 */
	public boolean isFinanceiroControlaSaldoDevolucao() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO);
	}

	/**
	 * Read by every lookup in carregaDadosHistorico; null or zero makes that method do nothing.
	 */
	public Long getIdCliente() {
		return idCliente;
	}

	/**
	 * Must be set before carregaDadosHistorico when the no-argument constructor was used; setting
	 * it does not reload the fields.
	 */
	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

}
