package br.telnerio.desktop.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewerLimiteLinhasExcelException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.financeiro.GrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.NaturezaGrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.OrigemInformacaoGrupoDRE;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.financeiro.enums.ModoCalculoCustoDRE;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRE2;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREDetalhe;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREPeriodo;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREReceitaOperacionalBruta;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRERelatorio2;
import br.telnerio.commons.modulo.vendas.regranegocio.DRE2RN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.financeiro.ww.JanelaConfiguracaoDRE;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaSaidaImpressao;
import br.telnerio.desktop.tree.UnicoManualTreeTableModel;
import br.telnerio.desktop.tree.UnicoManualTreeTablePanel;
import br.telnerio.desktop.tree.UnicoTreeTableRow;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TreeTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JTable;
import javax.swing.SwingWorker;

public class DREView2 extends Janela {

	private UnicoPeriodoComponente editPeriodo;
	private UnicoEscolhaEmpresaFilial comboFilial;
	private UnicoForm formFiltros;

	UnicoManualTreeTablePanel treeTablePanel;
	private UnicoButton btnGerar;
	private UnicoButton btnImprimirRelatorio;
	private UnicoButton btnConfiguracao;

	boolean execucaoWorkerCompleta = false;
	DRE2 dre = null;
	int cont = 1;

	public DREView2() {
		super(null, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		montarComponentesNaTela();
		configurarBotoes();
	}

	public UnicoButton getBtnGerar() {
		if (btnGerar == null) {
			btnGerar = new UnicoButton(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					UnicoTratamentoExcecao.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnGerar.setNomeAcao(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			btnGerar.addActionListener(evento -> gerarRelatorio());
			configuraTeclaAtalho(KeyEvent.VK_F10, btnGerar.getActionPerformed());
		}
		return btnGerar;
	}

	public UnicoButton getBtnImprimirRelatorio() {
		if (btnImprimirRelatorio == null) {
			btnImprimirRelatorio = new UnicoButton(
					UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			btnImprimirRelatorio.setNomeAcao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			btnImprimirRelatorio
					.addActionListener(evento -> imprimirRelatorio());
			configuraTeclaAtalho(KeyEvent.VK_F11,
					btnImprimirRelatorio.getActionPerformed());
		}
		return btnImprimirRelatorio;
	}

	public UnicoButton getBtnConfiguracao() {
		if (btnConfiguracao == null) {
			btnConfiguracao = new UnicoButton(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					UnicoTratamentoExcecao.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
			btnConfiguracao.addActionListener(evento -> new JanelaConfiguracaoDRE());
		}
		return btnConfiguracao;
	}

	public void configurarBotoes() {
		addButtonAcao(getBtnGerar());
		addButtonAcao(getBtnImprimirRelatorio());
		addButtonAcao(getBtnConfiguracao());
	}

	final UnicoEscolhaEmpresaFilial getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoEscolhaEmpresaFilial();
		}
		return comboFilial;
	}

	public UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setObrigatorio(true);
		}
		return editPeriodo;
	}

	public UnicoForm getFormFiltros() {
		if (formFiltros == null) {
			formFiltros = new UnicoForm(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
			formFiltros.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), null, getComboFilial(), 0,
					true);
			formFiltros.addFormComponente(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
					UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getEditPeriodo(), 50, false, true);
			formFiltros.pack();
		}
		return formFiltros;
	}

	public UnicoManualTreeTablePanel getTreeTablePanel() {
		if (treeTablePanel == null) {
			treeTablePanel = new UnicoManualTreeTablePanel();
			treeTablePanel.getTreeTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			treeTablePanel.getTreeTable().getTableHeader().setReorderingAllowed(false);
			treeTablePanel.getTreeTable().setDoubleClickEnabled(false);
			treeTablePanel.getTreeTable().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent me) {
					if (me.getClickCount() > 1) {
						acaoClickTreeTable();
					}
				}
			});

			// Listener para movimento do mouse sobre a treetable
			treeTablePanel.getTreeTable().addMouseMotionListener(new MouseMotionAdapter() {
				@Override
				public void mouseMoved(MouseEvent me) {
					// 1. Obter o ponto do mouse
					Point point = me.getPoint();
					// 2. Obter o número da linha aplicando o ponto na treetable
					int row = treeTablePanel.getTreeTable().rowAtPoint(point);
					if (row >= 0) {
						// 3. Obter a linha
						Row treeTableRow = ((TreeTableModel) treeTablePanel.getTreeTable().getModel()).getRowAt(row);
						if (treeTableRow != null) {
							DREViewValorLinha valorLinha = (DREViewValorLinha) ((UnicoTreeTableRow) treeTableRow)
									.getValor();
							// 4. Se existir valor valida a condicao
							if (valorLinha != null
									&& ((valorLinha.isLink() && !Util.listNullOrEmpty(valorLinha.getValoresDetalheDre()))
											|| (valorLinha.isResumoPorMeioPagamento()
													&& valorLinha.getReceitaOperacionalBruta() != null))) {
								// 5. Atualiza o cursor da view
								setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
							} else {
								setCursor(Cursor.getDefaultCursor());
							}
						}
					} else {
						setCursor(Cursor.getDefaultCursor());
					}
				}
			});
		}
		return treeTablePanel;
	}

	final void acaoClickTreeTable() {
		// Obtem a row
		UnicoTreeTableRow treeTableRow = getTreeTablePanel().getLinhaSelecionada();
		if (treeTableRow != null) {
			// Obtem o valor da linha
			DREViewValorLinha valorLinha = (DREViewValorLinha) treeTableRow.getValor();
			// Se existir valor
			if (valorLinha != null) {
				// Verifica se tem valor da lista de meios de pagamentos
				if (valorLinha.isResumoPorMeioPagamento() && valorLinha.getReceitaOperacionalBruta() != null) {
					DREViewMeiosPagamento pagamento = new DREViewMeiosPagamento();
					JanelaProgresso progresso = new JanelaProgresso();
					progresso.setTitle(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
					progresso.getProgressBar().setIndeterminate(true);
					new SwingWorker<Boolean, Void>() {
						@Override
						public Boolean doInBackground() {
							pagamento.carregaMeiosPagamento(valorLinha.getReceitaOperacionalBruta(),
									getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal());
							return true;
						}

						@Override
						public void done() {
							try {
								get();
								setCursor(Cursor.getDefaultCursor());
							} catch (ExecutionException | InterruptedException e) {
								UnicoTratamentoExcecao.logar(e);
							}
							progresso.setVisible(false);
						}
					}.execute();
					progresso.setVisible(true);
					pagamento.setVisible(true);
					// Verifica se tem link e se tem valor da lista de detalhes
				} else if (valorLinha.isLink() && valorLinha.getValoresDetalheDre() != null
						&& !valorLinha.getValoresDetalheDre().isEmpty()) {
					// Cria a nova view
					DREViewDetalhes detalhes = new DREViewDetalhes();
					// Envia a lista de detalhes
					detalhes.setDetalhesDre(valorLinha.getValoresDetalheDre());
					// Abre a view
					detalhes.setVisible(true);
				}
			}
		}
	}

	private void montarComponentesNaTela() {
		UnicoPanel mainPanel = new UnicoPanel(new BorderLayout());
		mainPanel.add(getFormFiltros(), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		mainPanel.add(getTreeTablePanel(), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		add(mainPanel, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
	}

	/**
	 * @return List
	 */
	final List<TipoProduto> getListaTiposProduto() {
		// Inicializa a lista
		List<TipoProduto> listaTiposProdutos = new ArrayList<>();
		// Obtem a filial atual
		Filial filialAtual = Contexto.getInstance().getFilial();

		// Se o parâmetro de Mercadoria para Revenda estiver ativo
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 282)) {
			listaTiposProdutos.add(TipoProduto.MERCADORIA_PARA_REVENDA);
		}

		// Se o parâmetro de Matéria Prima estiver ativo
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 283)) {
			listaTiposProdutos.add(TipoProduto.MATERIA_PRIMA);
		}

		// Se o parâmetro de Embalagem estiver ativo
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 284)) {
			listaTiposProdutos.add(TipoProduto.EMBALAGEM);
		}

		// Se o parâmetro de Produto em Processo estiver ativo
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 285)) {
			listaTiposProdutos.add(TipoProduto.PRODUTO_EM_PROCESSO);
		}

		// Se o parâmetro de Produto Acabado estiver ativo
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 286)) {
			listaTiposProdutos.add(TipoProduto.PRODUTO_ACABADO);
		}

		// Se o parâmetro de Subprodutos estiver ativo
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 287)) {
			listaTiposProdutos.add(TipoProduto.SUBPRODUTOS);
		}

		// Se o parâmetro de Produto Intermediário estiver ativo
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 288)) {
			listaTiposProdutos.add(TipoProduto.PRODUTO_INTERMEDIARIO);
		}

		// Se o parâmetro de Material de uso e consumo estiver ativo
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 289)) {
			listaTiposProdutos.add(TipoProduto.MATERIAL_USO_CONSUMO);
		}

		// Se o parâmetro de Ativo Imobilizado estiver ativo
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 290)) {
			listaTiposProdutos.add(TipoProduto.ATIVO_IMOBILIZADO);
		}

		// Se o parâmetro de Serviços estiver ativo
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 291)) {
			listaTiposProdutos.add(TipoProduto.SERVICOS);
		}

		// Se o parâmetro de Outros Insumos estiver ativo
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 292)) {
			listaTiposProdutos.add(TipoProduto.OUTROS_INSUMOS);
		}

		// Se o parâmetro de Outros estiver ativo
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 293)) {
			listaTiposProdutos.add(TipoProduto.OUTROS);
		}

		return listaTiposProdutos;
	}

	/**
	 * @param descricao, descricao da linha
	 * @param total,     valor total
	 * @param negrito,   negrito ativo ou não
	 * @param link,      contem link
	 * @param valores,   lista de valores da treeview
	 * @return UnicoTreeTableRow
	 */
	private UnicoTreeTableRow criarUnicoTreeTableRow(String descricao, BigDecimal total, boolean negrito, boolean link,
			List<DREDetalhe> valores, List<DREPeriodo> listaPeriodo, boolean processarNegativo) {
		// Cria o objeto
		return criarUnicoTreeTableRow(descricao, total, negrito, link, valores, false, null, listaPeriodo,
				processarNegativo);
	}

	private UnicoTreeTableRow criarUnicoTreeTableRow(String descricao, BigDecimal total, boolean negrito, boolean link,
			List<DREDetalhe> valores, boolean resumoPorMeioPagamentto,
			DREReceitaOperacionalBruta receitaOperacionalBruta, List<DREPeriodo> listaPeriodo,
			boolean processarNegativo) {
		// Inicializa o objeto da lista
		UnicoTreeTableRow treeTableRow = new UnicoTreeTableRow(
				getValoresColunas(descricao, total, listaPeriodo, processarNegativo));
		// Cria o objeto de valor
		DREViewValorLinha valorLinha = new DREViewValorLinha();
		// Se negrito
		valorLinha.setNegrito(negrito);
		// Se link
		valorLinha.setLink(link);
		// Valores do link
		valorLinha.setValoresDetalheDre(valores);
		// Se possui meio de pagamentos
		valorLinha.setResumoPorMeioPagamento(resumoPorMeioPagamentto);
		// Lista de meios de pagamentos
		valorLinha.setReceitaOperacionalBruta(receitaOperacionalBruta);
		// Seta o valor do objeto da linha da arvore
		treeTableRow.setValor(valorLinha);

		// Retorna o objeto
		return treeTableRow;
	}

	final void preencherTreeViewDRE() {
		dre.carregarDados();

		List<Row> listaTreeTableRow = new ArrayList<>();
		BigDecimal lucroTotalGrupoDRE = BigDecimal.ZERO;

		List<DREPeriodo> listaPeridoLucroTotalGrupoDRE = dre.getNovaListaPeriodo();

		// Para cada grupo preenche a partir do tipo
		for (GrupoDRE grupoDRE : dre.getGruposDRE()) {
			BigDecimal totalGrupoDRE = BigDecimal.ZERO;

			List<DREPeriodo> listaPeriodoGrupoDRE = dre.getNovaListaPeriodo();

			// Se igual
			if (grupoDRE.getNatureza().equals(NaturezaGrupoDRE.IGUAL)) {
				String descricao = grupoDRE.getNatureza().getDescricao()
						+ ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + grupoDRE.getDescricao();
				UnicoTreeTableRow treeTableRow = criarUnicoTreeTableRow(descricao, lucroTotalGrupoDRE, true, false, null,
						listaPeridoLucroTotalGrupoDRE, false);
				listaTreeTableRow.add(treeTableRow);
				// Se Resultado Financeiro
			} else if (OrigemInformacaoGrupoDRE.ACRESCIMOS_ABATIMENTOS_FINANCEIRO.equals(grupoDRE.getOrigem())) {
				// Atualiza o total
				totalGrupoDRE = dre.getResultadoFinanceiro().getTotal();
				// Atualiza a lista de periodo
				dre.somaListaDREPeriodo(listaPeriodoGrupoDRE,
						dre.getResultadoFinanceiro().getListaPeriodoTotal());
				// Cria o objeto, adiciona na lista
				String descricao = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
				BigDecimal total = dre.getResultadoFinanceiro().getTotal();
				List<DREPeriodo> listaPeriodo = dre.getResultadoFinanceiro().getListaPeriodoTotal();
				boolean negrito = true;
				boolean link = false;
				UnicoTreeTableRow treeTableRowRfTotal = criarUnicoTreeTableRow(descricao, total, negrito, link, null,
						listaPeriodo, false);
				listaTreeTableRow.add(treeTableRowRfTotal);

				// Receitas financeiras
				String descricaoReceitasFinanceiras = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
				BigDecimal valorReceitasFinanceiras = dre.getResultadoFinanceiro().getValorReceitasFinanceiras();
				List<DREPeriodo> listaPeriodoReceitasFinanceiras = dre.getResultadoFinanceiro()
						.getListaPeriodoReceitasFinanceiras();
				UnicoTreeTableRow treeTableRowRfReceitas = criarUnicoTreeTableRow(descricaoReceitasFinanceiras,
						valorReceitasFinanceiras, false, false, null, listaPeriodoReceitasFinanceiras, false);
				// Se possui valor de Juros recebido
				if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorJurosRecebido())) {
					// Título
					String descricaoJurosRecebido = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorJurosRecebido = dre.getResultadoFinanceiro().getValorJurosRecebido();
					// Valor é negrito
					boolean negritoJurosRecebido = false;
					// Possui link
					boolean linkJurosRecebido = true;
					// Lista de valores do link
					List<DREDetalhe> valoresLinkJurosRecebido = dre.getResultadoFinanceiro().getListaJurosRecebido();
					// Lista de periodo JurosRecebido
					List<DREPeriodo> listaPeriodoJurosRecebido = dre.getResultadoFinanceiro()
							.getListaPeriodoJurosRecebidos();
					// Linha de juros recebido
					UnicoTreeTableRow treeTableRowJurosRecebido = criarUnicoTreeTableRow(descricaoJurosRecebido,
							valorJurosRecebido, negritoJurosRecebido, linkJurosRecebido, valoresLinkJurosRecebido,
							listaPeriodoJurosRecebido, false);
					// Adiciona a linha como filha das receitas financeiras
					treeTableRowRfReceitas.addChild(treeTableRowJurosRecebido);
				}
				// Fim - Se possui valor de Juros recebido
				// Se possui valor de Multa recebida
				if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorMultaRecebida())) {
					// Título
					String descricaoMultaRecebida = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorMultaRecebida = dre.getResultadoFinanceiro().getValorMultaRecebida();
					// Valor é negrito
					boolean negritoMultaRecebida = false;
					// Possui link
					boolean linkMultaRecebida = true;
					// Lista de valores do link
					List<DREDetalhe> valoresLinkMultaRecebida = dre.getResultadoFinanceiro().getListaMultaRecebida();
					// Lista de periodo MultaRecebida
					List<DREPeriodo> listaPeriodoMultaRecebida = dre.getResultadoFinanceiro()
							.getListaPeriodoMultaRecebida();
					// Linha de Multa recebida
					UnicoTreeTableRow treeTableRowMultaRecebida = criarUnicoTreeTableRow(descricaoMultaRecebida,
							valorMultaRecebida, negritoMultaRecebida, linkMultaRecebida, valoresLinkMultaRecebida,
							listaPeriodoMultaRecebida, false);
					// Adiciona a linha como filha das receitas financeiras
					treeTableRowRfReceitas.addChild(treeTableRowMultaRecebida);
				}
				// Fim - Se possui valor de Multa recebida
				// Se possui valor de Acrescimo recebido
				if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorAcrescimoRecebido())) {
					// Título
					String descricaoAcrescimoRecebida = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorAcrescimoRecebida = dre.getResultadoFinanceiro().getValorAcrescimoRecebido();
					// Valor é negrito
					boolean negritoAcrescimoRecebida = false;
					// Possui link
					boolean linkAcrescimoRecebida = true;
					// Lista de valores do link
					List<DREDetalhe> valoresLinkAcrescimoRecebida = dre.getResultadoFinanceiro()
							.getListaAcrescimoRecebido();
					// Lista de periodo AcrescimoRecebido
					List<DREPeriodo> listaPeriodoAcrescimoRecebido = dre.getResultadoFinanceiro()
							.getListaPeriodoAcrescimoRecebido();
					// Linha de acrescimo recebido
					UnicoTreeTableRow treeTableRowAcrescimoRecebido = criarUnicoTreeTableRow(descricaoAcrescimoRecebida,
							valorAcrescimoRecebida, negritoAcrescimoRecebida, linkAcrescimoRecebida,
							valoresLinkAcrescimoRecebida, listaPeriodoAcrescimoRecebido, false);
					// Adiciona a linha como filha das receitas financeiras
					treeTableRowRfReceitas.addChild(treeTableRowAcrescimoRecebido);
				}
				// Fim - Se possui valor de Acrescimo recebido
				// Se possui valor de Desconto de pagamentos
				if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorDescontoPagamento())) {
					// Título
					String descricaoDescontoPagamento = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorDescontoPagamento = dre.getResultadoFinanceiro().getValorDescontoPagamento();
					// Valor é negrito
					boolean negritoDescontoPagamento = false;
					// Possui link
					boolean linkDescontoPagamento = true;
					// Lista de valores do link
					List<DREDetalhe> valoresLinkDescontoPagamento = dre.getResultadoFinanceiro()
							.getListaDescontoPagamentos();
					// Lista de periodo
					List<DREPeriodo> listaPeriodoDescontoPagamento = dre.getResultadoFinanceiro()
							.getListaPeriodoDescontoPagamento();
					// Linha de desconto de pagamentos
					UnicoTreeTableRow treeTableRowDescontoPagamento = criarUnicoTreeTableRow(
							descricaoDescontoPagamento, valorDescontoPagamento, negritoDescontoPagamento,
							linkDescontoPagamento, valoresLinkDescontoPagamento, listaPeriodoDescontoPagamento,
							false);
					// Adiciona a linha como filha das receitas financeiras
					treeTableRowRfReceitas.addChild(treeTableRowDescontoPagamento);
				}
				// Fim desconto pagamentos
				// Da treetable row receitas financeiras
				treeTableRowRfTotal.addChild(treeTableRowRfReceitas);

				// Despesas financeiras
				String descricaoDespesasFinanceiras = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
				BigDecimal valorDespesasFinanceiras = dre.getResultadoFinanceiro().getValorDespesasFinanceiras();
				List<DREPeriodo> listaPeriodoDespesasFinanceiras = dre.getResultadoFinanceiro()
						.getListaPeriodoDespesasFinanceiras();
				UnicoTreeTableRow treeTableRowRfDespesas = criarUnicoTreeTableRow(descricaoDespesasFinanceiras,
						valorDespesasFinanceiras, false, false, null, listaPeriodoDespesasFinanceiras, false);
				// Se possui valor de Juros Pagos
				if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorJurosPago())) {
					// Título
					String descricaoJurosPago = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorJurosPago = dre.getResultadoFinanceiro().getValorJurosPago();
					// Valor é negrito
					boolean negritoJurosPago = false;
					// Possui link
					boolean linkJurosPago = true;
					// Lista de valores do link
					List<DREDetalhe> valoresLinkJurosPago = dre.getResultadoFinanceiro().getListaJurosPago();
					// Lista de periodo
					List<DREPeriodo> listaPeriodoJurosPago = dre.getResultadoFinanceiro().getListaPeriodoJurosPago();
					// Linha de juros pago
					UnicoTreeTableRow treeTableRowJurosPago = criarUnicoTreeTableRow(descricaoJurosPago, valorJurosPago,
							negritoJurosPago, linkJurosPago, valoresLinkJurosPago, listaPeriodoJurosPago, false);
					// Adiciona a linha como filha das despesas financeiras
					treeTableRowRfDespesas.addChild(treeTableRowJurosPago);
				}
				// Fim - Se possui valor de Juros Pagos
				// Se possui valor de Multa paga
				if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorMultaPaga())) {
					// Título
					String descricaoMultaPaga = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorMultaPaga = dre.getResultadoFinanceiro().getValorMultaPaga();
					// Valor é negrito
					boolean negritoMultaPaga = false;
					// Possui link
					boolean linkMultaPaga = true;
					// Lista de valores do link
					List<DREDetalhe> valoresLinkMultaPaga = dre.getResultadoFinanceiro().getListaMultaPaga();
					// Lista de periodo
					List<DREPeriodo> listaPeriodoMultaPaga = dre.getResultadoFinanceiro().getListaPeriodoMultaPaga();
					// Linha de multa paga
					UnicoTreeTableRow treeTableRowMultaPaga = criarUnicoTreeTableRow(descricaoMultaPaga, valorMultaPaga,
							negritoMultaPaga, linkMultaPaga, valoresLinkMultaPaga, listaPeriodoMultaPaga, false);
					// Adiciona a linha como filha das despesas financeiras
					treeTableRowRfDespesas.addChild(treeTableRowMultaPaga);
				}
				// Fim - Se possui valor de Multa paga
				// Se possui valor de acrescimo pago
				if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorAcrescimoPago())) {
					// Título
					String descricaoAcrescimoPaga = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorAcrescimoPaga = dre.getResultadoFinanceiro().getValorAcrescimoPago();
					// Valor é negrito
					boolean negritoAcrescimoPaga = false;
					// Possui link
					boolean linkAcrescimoPaga = true;
					// Lista de valores do link
					List<DREDetalhe> valoresLinkAcrescimoPaga = dre.getResultadoFinanceiro().getListaAcrescimoPago();
					// Lista de periodo
					List<DREPeriodo> listaPeriodoAcrescimoPaga = dre.getResultadoFinanceiro()
							.getListaPeriodoAcrescimoPago();
					// Linha de acrescimo pago
					UnicoTreeTableRow treeTableRowAcrescimoPaga = criarUnicoTreeTableRow(descricaoAcrescimoPaga,
							valorAcrescimoPaga, negritoAcrescimoPaga, linkAcrescimoPaga, valoresLinkAcrescimoPaga,
							listaPeriodoAcrescimoPaga, false);
					// Adiciona a linha como filha das despesas financeiras
					treeTableRowRfDespesas.addChild(treeTableRowAcrescimoPaga);
				}
				// Fim - Se possui valor de acrescimo pago
				// Se possui valor de Desconto de recebimentos total
				if (!Util.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorDescontoRecebimentoTotal())) {
					// Título
					String descricaoDescontoRecebidoTotal = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorDescontoRecebidoTotal = dre.getResultadoFinanceiro()
							.getValorDescontoRecebimentoTotal();
					// Valor é negrito
					boolean negritoDescontoRecebidoTotal = false;
					// Possui link
					boolean linkDescontoRecebidoTotal = true;
					// Lista de valores do link
					List<DREDetalhe> valoresLinkDescontoRecebidoTotal = dre.getResultadoFinanceiro()
							.getListaDescontoRecebimentosTotal();
					// Lista de periodo
					List<DREPeriodo> listaPeriodoDescontoRecebidoTotal = dre.getResultadoFinanceiro()
							.getListaPeriodoDescontoRecebimento();
					// Linha de desconto de recebimentos
					UnicoTreeTableRow treeTableRowDescontoRecebidoTotal = criarUnicoTreeTableRow(
							descricaoDescontoRecebidoTotal, valorDescontoRecebidoTotal, negritoDescontoRecebidoTotal,
							linkDescontoRecebidoTotal, valoresLinkDescontoRecebidoTotal,
							listaPeriodoDescontoRecebidoTotal, false);
					// Adiciona a linha como filha das despesas financeiras
					treeTableRowRfDespesas.addChild(treeTableRowDescontoRecebidoTotal);
				}
				// Fim - Se possui valor de Desconto de recebimentos total
				if (!Util
						.bigDecimalNullOrZero(dre.getResultadoFinanceiro().getValorDescontoRecebimentoTaxaCartao())) {
					// Título
					String descricaoDescontoRecebimentoTaxaCartao = ActionGeradorArquivoMatrizNacionalDIA
							.IIiiIiiiiIIii("")
							+ dre.getResultadoFinanceiro().getDescricaoPlanoDeContasTaxaCartao();
					// Valor
					BigDecimal valorDescontoRecebidoTotal = dre.getResultadoFinanceiro()
							.getValorDescontoRecebimentoTaxaCartao();
					// Valor é negrito
					boolean negritoDescontoRecebidoTotal = false;
					// Possui link
					boolean linkDescontoRecebidoTotal = true;
					// Lista de valores do link
					List<DREDetalhe> valoresLinkDescontoRecebidoTotal = dre.getResultadoFinanceiro()
							.getListaDescontoRecebimentosTaxaCartao();
					// Lista de periodo
					List<DREPeriodo> listaPeriodoDescontoRecebidoTotal = dre.getResultadoFinanceiro()
							.getListaPeriodoDescontoRecebimentoTaxaCartao();
					// Linha de desconto de recebimentos com taxa de cartão
					UnicoTreeTableRow treeTableRowDescontoRecebidoTotal = criarUnicoTreeTableRow(
							descricaoDescontoRecebimentoTaxaCartao, valorDescontoRecebidoTotal,
							negritoDescontoRecebidoTotal, linkDescontoRecebidoTotal, valoresLinkDescontoRecebidoTotal,
							listaPeriodoDescontoRecebidoTotal, false);
					// Adiciona a linha como filha das despesas financeiras
					treeTableRowRfDespesas.addChild(treeTableRowDescontoRecebidoTotal);
				}

				// Da treetable row despesas financeiras
				treeTableRowRfTotal.addChild(treeTableRowRfDespesas);

				// Se custo sem plano de contas
			} else if (OrigemInformacaoGrupoDRE.CUSTO_SEM_PLANO_CONTAS.equals(grupoDRE.getOrigem())) {
				// Atualiza o total
				totalGrupoDRE = dre.getTotalGrupoDRE(grupoDRE);
				// Lista de detalhes
				List<DREDetalhe> listaDetalhes = new ArrayList<>();
				// Obtem o mapa de detalhes planos de contas
				Map<Long, List<DREDetalhe>> mapPlanoContaDetalhes = dre.getMapGrupoPlanoContaDetalhes()
						.getOrDefault(grupoDRE, new HashMap<>());

				// Para cada plano de conta detalhe
				for (Map.Entry<Long, List<DREDetalhe>> planoContaDetalhe : mapPlanoContaDetalhes.entrySet()) {
					// Adiciona a lista de detalhe
					listaDetalhes.addAll(planoContaDetalhe.getValue());
				}

				// Atualiza a lista
				trataDetalheGrupoDRE(dre, grupoDRE, listaPeriodoGrupoDRE, listaDetalhes);

				// Cria o objeto, adiciona na lista
				String descricao = grupoDRE.getNatureza().getDescricao() + UnicoTratamentoExcecao.IIiiIiiiiIIii("")
						+ grupoDRE.getDescricao();
				// Valor total da linha
				BigDecimal total = dre.getTotalGrupoDRE(grupoDRE);
				// Lista de periodo da linha
				List<DREPeriodo> listaPeriodoGrupoDREDetalhes = dre.carregaListaPeriodo(listaDetalhes);
				boolean negrito = true;
				boolean link = true;

				// Cria linha principal
				UnicoTreeTableRow treeTableRowCustoPrincipal = criarUnicoTreeTableRow(descricao, total, negrito, link,
						listaDetalhes, listaPeriodoGrupoDREDetalhes, false);
				// Adiciona linha na lista de rows
				listaTreeTableRow.add(treeTableRowCustoPrincipal);

				// Se custo com plano de contas
			} else if (OrigemInformacaoGrupoDRE.PLANO_CONTAS.equals(grupoDRE.getOrigem())) {
				// Atualiza o total
				totalGrupoDRE = dre.getTotalGrupoDRE(grupoDRE);

				// Atualiza a lista
				dre.somaListaDREPeriodo(listaPeriodoGrupoDRE, dre.getListaPeriodoGrupoDRE(grupoDRE));

				// Cria o objeto, adiciona na lista
				String descricao = grupoDRE.getNatureza().getDescricao()
						+ ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + grupoDRE.getDescricao();
				// Total
				BigDecimal total = dre.getTotalGrupoDRE(grupoDRE);
				boolean negrito = true;
				boolean link = false;
				UnicoTreeTableRow treeTableRowB = criarUnicoTreeTableRow(descricao, total, negrito, link, null,
						dre.getListaPeriodoGrupoDRE(grupoDRE), false);
				// Adiciona na lista
				listaTreeTableRow.add(treeTableRowB);

				// Se existe map do grupo com plano de contas detalhes
				if (!Util.mapNullOrEmpty(dre.getMapGrupoPlanoContaDetalhes())) {
					// Obtem o map do grupo atual
					Map<Long, List<DREDetalhe>> mapPlanoContaDetalhe = dre.getMapGrupoPlanoContaDetalhes()
							.get(grupoDRE);
					// Se existe
					if (!Util.mapNullOrEmpty(mapPlanoContaDetalhe)) {
						// Para cada entrada
						for (Map.Entry<Long, List<DREDetalhe>> grupoPlanoContaDetalhe : mapPlanoContaDetalhe
								.entrySet()) {
							// Obtem id do plano de conta
							Long planoContaId = grupoPlanoContaDetalhe.getKey();
							// Obtem a lista
							List<DREDetalhe> listaDetalheDRE = grupoPlanoContaDetalhe.getValue();
							// Busca no banco o plano de conta
							HierarquiaPlanoContas planoConta = HierarquiaPlanoContasRN.getInstance()
									.buscarPorId(planoContaId);
							// Nome do plano de conta ou o padrão quando não encontrado
							String nomePlanoConta;
							if (planoConta != null) {
								nomePlanoConta = planoConta.getNome();
							} else {
								nomePlanoConta = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
							}
							UnicoTreeTableRow row = criarUnicoTreeTableRow(nomePlanoConta,
									dre.getTotalPlanoConta(grupoDRE, planoContaId), false, true, listaDetalheDRE,
									dre.carregaListaPeriodo(listaDetalheDRE),
									grupoDRE.getNatureza().equals(NaturezaGrupoDRE.MENOS));
							// Adiciona na tabela
							treeTableRowB.addChild(row);
						}
					}
				}
				// Se vendas de produtos e serviços
			} else if (OrigemInformacaoGrupoDRE.VENDAS_PRODUTOS_SERVICOS.equals(grupoDRE.getOrigem())) {
				// Atualiza o total
				totalGrupoDRE = dre.getReceitaOperacionalBruta().getValorTotal();

				dre.somaListaDREPeriodo(listaPeriodoGrupoDRE, dre.getReceitaOperacionalBruta().getListaPeriodoTotal());

				// Cria o objeto, adiciona na lista
				String descricao = grupoDRE.getNatureza().getDescricao()
						+ ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + grupoDRE.getDescricao();
				// Total
				BigDecimal total = dre.getReceitaOperacionalBruta().getValorTotal();
				// Negrito
				boolean negrito = true;
				// Não possui link
				boolean link = false;
				// Cria linha principal
				UnicoTreeTableRow treeTableRowReceitaOperacionalBruta = criarUnicoTreeTableRow(descricao, total,
						negrito, link, null, true, dre.getReceitaOperacionalBruta(),
						dre.getReceitaOperacionalBruta().getListaPeriodoTotal(), false);
				// Adiciona na lista
				listaTreeTableRow.add(treeTableRowReceitaOperacionalBruta);

				// Monta a linha de Venda Mercadorias
				String tituloVendaMercadorias = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
				total = dre.getReceitaOperacionalBruta().getVendaMercadoriasTotal();
				negrito = false;
				link = true;
				UnicoTreeTableRow rowVenda = criarUnicoTreeTableRow(tituloVendaMercadorias, total, negrito, link,
						dre.getReceitaOperacionalBruta().getListaVendaMercadorias(),
						dre.getReceitaOperacionalBruta().getListaPeriodoVendaMercadoria(), false);
				treeTableRowReceitaOperacionalBruta.addChild(rowVenda);

				// Monta a linha de Prestação de Serviços
				String tituloPrestacaoServico = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
				total = dre.getReceitaOperacionalBruta().getPrestacaoServicoTotal();
				negrito = false;
				link = true;
				UnicoTreeTableRow rowPrestacao = criarUnicoTreeTableRow(tituloPrestacaoServico, total, negrito, link,
						dre.getReceitaOperacionalBruta().getListaPrestacaoServico(),
						dre.getReceitaOperacionalBruta().getListaPeriodoPrestacaoServico(), false);
				treeTableRowReceitaOperacionalBruta.addChild(rowPrestacao);

				// Se estoques
			} else if (OrigemInformacaoGrupoDRE.ESTOQUE.equals(grupoDRE.getOrigem())) {
				// Atualiza o total
				totalGrupoDRE = dre.getTotalCMVCustosOperacionaisDRE().negate();

				dre.subtraiListaDREPeriodo(listaPeriodoGrupoDRE, dre.getListaPeriodoCMVCustosOperacionaisDRE());

				// Cria o objeto, adiciona na lista
				String descricao = grupoDRE.getNatureza().getDescricao() + UnicoTratamentoExcecao.IIiiIiiiiIIii("")
						+ grupoDRE.getDescricao();
				// Total
				BigDecimal total = dre.getTotalCMVCustosOperacionaisDRE().negate();
				// Negrito
				boolean negrito = true;
				// Possui link
				boolean link = true;
				UnicoTreeTableRow treeTableRowCmvCusto = criarUnicoTreeTableRow(descricao, total, negrito, link, null,
						dre.getListaPeriodoCMVCustosOperacionaisDRE(), true);
				// Adiciona a linha
				listaTreeTableRow.add(treeTableRowCmvCusto);

				// Se deduções de receita bruta
			} else if (OrigemInformacaoGrupoDRE.DEDUCOES.equals(grupoDRE.getOrigem())) {
				// Atualiza o total
				totalGrupoDRE = dre.getDeducoesReceitaBruta().getTotal().negate();

				dre.subtraiListaDREPeriodo(listaPeriodoGrupoDRE, dre.getDeducoesReceitaBruta().getListaPeriodoTotal());

				// Cria o objeto, adiciona na lista
				String descricao = grupoDRE.getNatureza().getDescricao()
						+ ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + grupoDRE.getDescricao();
				// Valor
				BigDecimal total = dre.getDeducoesReceitaBruta().getTotal().negate();
				// Valor é negrito
				boolean negrito = true;
				// Não possui link
				boolean link = false;
				// Cria linha deducoes com valor total
				UnicoTreeTableRow treeTableRowDeducoes = criarUnicoTreeTableRow(descricao, total, negrito, link, null,
						dre.getDeducoesReceitaBruta().getListaPeriodoTotal(), true);
				// Adiciona linha na lista
				listaTreeTableRow.add(treeTableRowDeducoes);

				// Linha DEVOLUCOES
				// Título
				String descricaoDevolucoes = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
				// Valor
				BigDecimal valorDevolucoes = dre.getDeducoesReceitaBruta().getValorDevolucoes().negate();
				// Valor é negrito
				boolean negritoDevolucoes = false;
				// Possui link
				boolean linkDevolucoes = true;
				// Cria linha devolucoes
				UnicoTreeTableRow treeTableRowDeducoesDevolucoes = criarUnicoTreeTableRow(descricaoDevolucoes,
						valorDevolucoes, negritoDevolucoes, linkDevolucoes,
						dre.getDeducoesReceitaBruta().getListaDevolucoes(),
						dre.getDeducoesReceitaBruta().getListaPeriodoDevolucoes(), true);
				// Se existem Filiais Lucro Real/Lucro Presumido
				if (dre.isPossuiFilialLucroRealPresumido()) {
					// Linha deducoes ICMS
					// Título
					String descricaoDeducoesICMS = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorDeducoesICMS = dre.getDeducoesReceitaBruta().getValorIcms().negate();
					// Valor é negrito
					boolean negritoDeducoesICMS = false;
					// Possui link
					boolean linkDeducoesICMS = true;
					// Cria linha ICMS
					UnicoTreeTableRow treeTableRowDeducoesICMS = criarUnicoTreeTableRow(descricaoDeducoesICMS,
							valorDeducoesICMS, negritoDeducoesICMS, linkDeducoesICMS,
							dre.getDeducoesReceitaBruta().getListaIcms(),
							dre.getDeducoesReceitaBruta().getListaPeriodoICMS(), true);

					// Linha deducoes PIS
					// Título
					String descricaoDeducoesPis = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorDeducoesPis = dre.getDeducoesReceitaBruta().getValorPis().negate();
					// Valor é negrito
					boolean negritoDeducoesPis = false;
					// Possui link
					boolean linkDeducoesPis = true;
					// Cria linha PIS
					UnicoTreeTableRow treeTableRowDeducoesPis = criarUnicoTreeTableRow(descricaoDeducoesPis,
							valorDeducoesPis, negritoDeducoesPis, linkDeducoesPis,
							dre.getDeducoesReceitaBruta().getListaPis(),
							dre.getDeducoesReceitaBruta().getListaPeriodoPis(), true);

					// Linha deducoes COFINS
					// Título
					String descricaoDeducoesCofins = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorDeducoesCofins = dre.getDeducoesReceitaBruta().getValorCofins().negate();
					// Valor é negrito
					boolean negritoDeducoesCofins = false;
					// Possui link
					boolean linkDeducoesCofins = true;
					// Cria linha COFINS
					UnicoTreeTableRow treeTableRowDeducoesCofins = criarUnicoTreeTableRow(descricaoDeducoesCofins,
							valorDeducoesCofins, negritoDeducoesCofins, linkDeducoesCofins,
							dre.getDeducoesReceitaBruta().getListaCofins(),
							dre.getDeducoesReceitaBruta().getListaPeriodoCofins(), true);

					// Linha deducoes ISS
					// Título
					String descricaoDeducoesIss = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorDeducoesIss = dre.getDeducoesReceitaBruta().getValorIss().negate();
					// Valor é negrito
					boolean negritoDeducoesIss = false;
					// Possui link
					boolean linkDeducoesIss = true;
					// Cria linha ISS
					UnicoTreeTableRow treeTableRowDeducoesIss = criarUnicoTreeTableRow(descricaoDeducoesIss,
							valorDeducoesIss, negritoDeducoesIss, linkDeducoesIss,
							dre.getDeducoesReceitaBruta().getListaIss(),
							dre.getDeducoesReceitaBruta().getListaPeriodoIss(), true);

					// Linha deducoes ISS Retido
					// Título
					String descricaoDeducoesIssRetido = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorDeducoesIssRetido = dre.getDeducoesReceitaBruta().getValorIssRetido().negate();
					// Valor é negrito
					boolean negritoDeducoesIssRetido = false;
					// Possui link
					boolean linkDeducoesIssRetido = true;
					// Cria linha ISS Retido
					UnicoTreeTableRow treeTableRowDeducoesIssRetido = criarUnicoTreeTableRow(descricaoDeducoesIssRetido,
							valorDeducoesIssRetido, negritoDeducoesIssRetido, linkDeducoesIssRetido,
							dre.getDeducoesReceitaBruta().getListaIssRetido(),
							dre.getDeducoesReceitaBruta().getListaPeriodoIssRetido(), true);

					// Linha deducoes Imposto Renda
					// Título
					String descricaoDeducoesImpostoRenda = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorDeducoesImpostoRenda = dre.getDeducoesReceitaBruta().getValorImpostoRenda()
							.negate();
					// Valor é negrito
					boolean negritoDeducoesImpostoRenda = false;
					// Possui link
					boolean linkDeducoesImpostoRenda = true;
					// Cria linha Imposto de Renda
					UnicoTreeTableRow treeTableRowDeducoesImpostoRenda = criarUnicoTreeTableRow(
							descricaoDeducoesImpostoRenda, valorDeducoesImpostoRenda, negritoDeducoesImpostoRenda,
							linkDeducoesImpostoRenda, dre.getDeducoesReceitaBruta().getListaImpostoRenda(),
							dre.getDeducoesReceitaBruta().getListaPeriodoImpostoRenda(), true);

					// Linha deducoes INSS
					// Título
					String descricaoDeducoesInss = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorDeducoesInss = dre.getDeducoesReceitaBruta().getValorInss().negate();
					// Valor é negrito
					boolean negritoDeducoesInss = false;
					// Possui link
					boolean linkDeducoesInss = true;
					// Cria linha INSS
					UnicoTreeTableRow treeTableRowDeducoesInss = criarUnicoTreeTableRow(descricaoDeducoesInss,
							valorDeducoesInss, negritoDeducoesInss, linkDeducoesInss,
							dre.getDeducoesReceitaBruta().getListaInss(),
							dre.getDeducoesReceitaBruta().getListaPeriodoInss(), true);

					// Linha deducoes CSLL
					// Título
					String descricaoDeducoesCsll = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorDeducoesCsll = dre.getDeducoesReceitaBruta().getValorCSLL().negate();
					// Valor é negrito
					boolean negritoDeducoesCsll = false;
					// Possui link
					boolean linkDeducoesCsll = true;
					// Cria linha CSLL
					UnicoTreeTableRow treeTableRowDeducoesCsll = criarUnicoTreeTableRow(descricaoDeducoesCsll,
							valorDeducoesCsll, negritoDeducoesCsll, linkDeducoesCsll,
							dre.getDeducoesReceitaBruta().getListaCSLL(),
							dre.getDeducoesReceitaBruta().getListaPeriodoCSLL(), true);

					// Linha deducoes ipi
					// Título
					String descricaoDeducoesIpi = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorDeducoesIpi = dre.getDeducoesReceitaBruta().getValorIpi().negate();
					// Valor é negrito
					boolean negritoDeducoesIpi = false;
					// Possui link
					boolean linkDeducoesIpi = true;
					// Cria linha IPI
					UnicoTreeTableRow treeTableRowDeducoesIpi = criarUnicoTreeTableRow(descricaoDeducoesIpi,
							valorDeducoesIpi, negritoDeducoesIpi, linkDeducoesIpi,
							dre.getDeducoesReceitaBruta().getListaIpi(),
							dre.getDeducoesReceitaBruta().getListaPeriodoIpi(), true);

					// Linha deducoes ICMS ST
					// Título
					String descricaoDeducoesIcmsSt = UnicoTratamentoExcecao.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorDeducoesIcmsSt = dre.getDeducoesReceitaBruta().getValorIcmsst().negate();
					// Valor é negrito
					boolean negritoDeducoesIcmsSt = false;
					// Possui link
					boolean linkDeducoesIcmsSt = true;
					// Cria linha ICMS ST
					UnicoTreeTableRow treeTableRowDeducoesIcmsSt = criarUnicoTreeTableRow(descricaoDeducoesIcmsSt,
							valorDeducoesIcmsSt, negritoDeducoesIcmsSt, linkDeducoesIcmsSt,
							dre.getDeducoesReceitaBruta().getListaIcmsst(),
							dre.getDeducoesReceitaBruta().getListaPeriodoIcmsSt(), true);
					// Filhos Deduções/ICMS
					treeTableRowDeducoes.addChild(treeTableRowDeducoesICMS);
					// Filhos Deduções/PIS
					treeTableRowDeducoes.addChild(treeTableRowDeducoesPis);
					// Filhos Deduções/COFINS
					treeTableRowDeducoes.addChild(treeTableRowDeducoesCofins);
					// Se ISS for 0, não cria a linha
					if (dre.getDeducoesReceitaBruta().getValorIss().compareTo(BigDecimal.ZERO) != 0) {
						// Filhos Deduções/ISS
						treeTableRowDeducoes.addChild(treeTableRowDeducoesIss);
					}
					// Se Iss Retido for 0, não cria a linha
					if (dre.getDeducoesReceitaBruta().getValorIssRetido().compareTo(BigDecimal.ZERO) != 0) {
						// Filhos Deduções/ISS Retido
						treeTableRowDeducoes.addChild(treeTableRowDeducoesIssRetido);
					}
					// Se Imposto de Renda for 0, não cria a linha
					if (dre.getDeducoesReceitaBruta().getValorImpostoRenda().compareTo(BigDecimal.ZERO) != 0) {
						// Filhos Deduções/Imposto de Renda
						treeTableRowDeducoes.addChild(treeTableRowDeducoesImpostoRenda);
					}
					// Se Inss for 0, não cria a linha
					if (dre.getDeducoesReceitaBruta().getValorInss().compareTo(BigDecimal.ZERO) != 0) {
						// Filhos Deduções/INSS
						treeTableRowDeducoes.addChild(treeTableRowDeducoesInss);
					}
					// Se CSLL for 0, não cria a linha
					if (dre.getDeducoesReceitaBruta().getValorCSLL().compareTo(BigDecimal.ZERO) != 0) {
						// Filhos Deduções/CSLL
						treeTableRowDeducoes.addChild(treeTableRowDeducoesCsll);
					}
					// Se IPI for 0, não cria a linha
					if (dre.getDeducoesReceitaBruta().getValorIpi().compareTo(BigDecimal.ZERO) != 0) {
						// Filhos Deduções/IPI
						treeTableRowDeducoes.addChild(treeTableRowDeducoesIpi);
					}
					// Se ICMS ST for 0, não cria a linha
					if (dre.getDeducoesReceitaBruta().getValorIcmsst().compareTo(BigDecimal.ZERO) != 0) {
						// Filhos Deduções/ICMS ST
						treeTableRowDeducoes.addChild(treeTableRowDeducoesIcmsSt);
					}
				} // Fim - Se existem Filiais Lucro Real/Lucro Presumido
					// Filhos Deduções/Devoluções
				treeTableRowDeducoes.addChild(treeTableRowDeducoesDevolucoes);
				// Se existem Filiais Simples Nacional
				if (dre.isPossuiFilialSimplesNacional()) {
					// Linha deducoes Simples Nacional
					// Título
					String descricaoDeducoesSimplesNacional = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
					// Valor
					BigDecimal valorDeducoesSimplesNacional = dre.getDeducoesReceitaBruta().getValorSimplesNacional()
							.negate();
					// Valor é negrito
					boolean negritoDeducoesSimplesNacional = false;
					// Possui link
					boolean linkDeducoesSimplesNacional = true;
					// Cria linha simples nacional
					UnicoTreeTableRow treeTableRowDeducoesSimplesNacional = criarUnicoTreeTableRow(
							descricaoDeducoesSimplesNacional, valorDeducoesSimplesNacional,
							negritoDeducoesSimplesNacional, linkDeducoesSimplesNacional,
							dre.getDeducoesReceitaBruta().getListaSimplesNacional(),
							dre.getDeducoesReceitaBruta().getListaPeriodoSimplesNacional(), true);
					// Filhos Deduções/Simples Nacional
					treeTableRowDeducoes.addChild(treeTableRowDeducoesSimplesNacional);
				} // Fim - Se existem Filiais Simples Nacional
					// FIM - Se deduções de receita bruta
			}
			if (!grupoDRE.getNatureza().equals(NaturezaGrupoDRE.IGUAL)) {
				// Atualiza o valor total do grupo
				lucroTotalGrupoDRE = lucroTotalGrupoDRE.add(totalGrupoDRE);
				// Atualiza a lista de periodo
				dre.somaListaDREPeriodo(listaPeridoLucroTotalGrupoDRE, listaPeriodoGrupoDRE);
			}
		}

		// Cria o objeto de render
		PrecoCellRenderer precoCellRenderer = new PrecoCellRenderer(2, "");
		// Adiciona no mapa
		getTreeTablePanel().getMapRenderer().put(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), precoCellRenderer);

		// adiciona a lista de linhas ao painel
		getTreeTablePanel().setModel(getTreeTableModel(listaTreeTableRow, dre));
	}

	/**
	 * @param listaTreeTableRows
	 * @param dre
	 * @return TreeTableModel
	 */
	private TreeTableModel<?> getTreeTableModel(List<Row> listaTreeTableRows, DRE2 dre) {
		// Inicializa a quantidade de colunas
		int quantidadeColunas = 2;
		// Inicializa coluna descricao
		String colunas[] = { ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
				UnicoTratamentoExcecao.IIiiIiiiiIIii("") };
		// Inicializa as larguras
		int larguras[] = { 350, 500 };

		// Se for comparativo mensal inicializa com base na lista de períodos
		if (dre.isComparativoMensal()) {
			quantidadeColunas = dre.getListaPeriodo().size() + 1;
			colunas = new String[quantidadeColunas];
			larguras = new int[quantidadeColunas];

			colunas[0] = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
			larguras[0] = 350;
			// Contador de colunas
			int indice = 1;
			// Lista de periodos
			for (DREPeriodo dreIndicadorPeriodo : dre.getListaPeriodo()) {
				// Preenche o array
				colunas[indice] = dreIndicadorPeriodo.getMesAno();
				larguras[indice] = 150;
				indice++;
			}
		}
		// Cria o objeto
		return new UnicoManualTreeTableModel(listaTreeTableRows, colunas, larguras, quantidadeColunas) {

			@Override
			public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
				// Obtem a linha do row
				Row row = getRowAt(rowIndex);
				// Linha nula
				DREViewValorLinha valorLinha = null;
				// Se for uma line especifica
				if (row instanceof UnicoTreeTableRow) {
					// Obtem o valor
					valorLinha = (DREViewValorLinha) ((UnicoTreeTableRow) row).getValor();
				}
				// Inicializa o estilo padrão
				CellStyle defaultStyle = new CellStyle();
				// Se possui valor de linha
				if (valorLinha != null) {
					if (valorLinha.isNegrito() && valorLinha.isResumoPorMeioPagamento()
							&& valorLinha.getReceitaOperacionalBruta() != null) {
						// Atualiza a fonte
						defaultStyle.setFontStyle(Font.BOLD);
						// Atualiza a cor
						defaultStyle.setForeground(Color.BLUE);
					} else {
						// Se for negrito
						if (valorLinha.isNegrito()) {
							// Define em negrito
							defaultStyle.setFontStyle(Font.BOLD);
						}
					}
					// Se for link
					if (valorLinha.isLink() && valorLinha.getValoresDetalheDre() != null
							&& !valorLinha.getValoresDetalheDre().isEmpty()) {
						// Estilo de link
						defaultStyle.setFontStyle(4);
						// Inicializa a cor do link
						defaultStyle.setForeground(Color.BLUE);
					}
				}
				return defaultStyle;
			}

			@Override
			public boolean isCellStyleOn() {
				return true;
			}
		};
	}

	private void gerarRelatorio() {

		execucaoWorkerCompleta = false;
		// Cria a janela de progresso
		JanelaProgresso progresso = new JanelaProgresso(true, new Dimension(460, 83), false);
		// Define que a janela não deve pegar o foco
		progresso.setFocusable(false);
		// Define que a barra de progresso deve exibir a porcetagem
		progresso.getProgressBar().setStringPainted(true);
		// Define que a barra de progresso não deve ser deterministica
		progresso.getProgressBar().setIndeterminate(false);
		// Define o titulo
		progresso.setTitle(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));

		CustoProdutoListener custoProdutoListener = new CustoProdutoListener() {

			@Override
			public void setTotalLinhas(int totalLinhas) {
				progresso.getProgressBar().setMaximum(totalLinhas);
				cont = 1;
			}

			@Override
			public void setMensagem(String mensagem) {
				progresso.atualizaLabelAcao(mensagem);
			}

			@Override
			public void atualizador() {
				progresso.getProgressBar().setValue((cont++));
			}

		};

		// Inicia o Worker que irá manter a progress bar sendo atualizada
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			@Override
			protected Boolean doInBackground() {

				boolean fetcharPrevio = ConnectionSql.iniciarFetchSize();

				try {
					// Recupera o tipo de calculo da propriedade
					TipoCalculoCusto tipoCalculoCusto = EnumUtils.getPorId(TipoCalculoCusto.class,
							PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 805));

					// Recupera o modo de cálculo dos custos
					ModoCalculoCustoDRE modoCalculoCustoDRE = EnumUtils.getPorId(ModoCalculoCustoDRE.class,
							PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 804));

					boolean regrasEntrada = PropriedadeRN.getInstance()
							.getPropriedadeBoolean(Contexto.getInstance().getFilial(), 807);

					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

					CustoMedioDiarioRN.getInstance().validarCustoMedio(tipoCalculoCusto, getEditPeriodo().getDataInicial(),
							getEditPeriodo().getDataFinal(), getComboFilial().getFiliais());

					// Nulifica a lista dre
					dre = null;
					// Desativa o teste da conexão durante o processo
					ConnectionSql.desabilitarTesteConexao();
					// Cria a lista dre controle do relatorio
					dre = DRE2RN.getInstance().montaDRE(Contexto.getInstance().getSessao(), getComboFilial().getFiliais(),
							tipoCalculoCusto, getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(),
							regrasEntrada, getListaTiposProduto(), modoCalculoCustoDRE, custoProdutoListener);
					// Atualiza o possuiFilialSimplesNAcional
					dre.setPossuiFilialSimplesNacional(
							getComboFilial().getFiliais().stream().anyMatch(Filial::isSimplesNacional));
					// Atualiza o possuiFilialLucroRealPresumido
					dre.setPossuiFilialLucroRealPresumido(getComboFilial().getFiliais().stream()
							.anyMatch(filial -> filial.isSimplesNacional() ? false : true));

					// Preenche a treeview do relatório DRE
					preencherTreeViewDRE();

				} catch (UViewerLimiteLinhasExcelException e) {
					UnicoTratamentoExcecao.tratarErro(
							new UnicoMensagemUsuarioException(e.getCodigoErro(), e.getMensagemSemCodigoDeErro()));
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				} catch (OutOfMemoryError e) {
					try {
						throw new UnicoMensagemUsuarioException(ContasPagarReceberDAO.IIiiIiiiiIIii(""),
								CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
					} catch (UnicoMensagemUsuarioException f) {
						UnicoTratamentoExcecao.tratarErro(f);
					}
				} catch (NullPointerException e) {
					try {
						LogSistema.escreveStackTrace(Log.ERROFATAL, e);
						throw new UnicoMensagemUsuarioException(ContasPagarReceberDAO.IIiiIiiiiIIii(""),
								CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
					} catch (UnicoMensagemUsuarioException f) {
						UnicoTratamentoExcecao.tratarErro(f);
					}
				} finally {
					setCursor(Cursor.getDefaultCursor());

					if (fetcharPrevio) {
						ConnectionSql.finalizarFetchSize();
					}
				}
				// Habilita o teste durante o processo
				ConnectionSql.habilitarTesteConexao();

				return true;
			}

			@Override
			protected void done() {
				// Habilita o teste durante o processo
				ConnectionSql.habilitarTesteConexao();
				// Atualiza quando finalizar execução
				execucaoWorkerCompleta = true;

				progresso.setVisible(false);
			}

		};
		worker.execute();
		progresso.setVisible(true);
	}

	/**
	 * Gera a remessa do relatório DRE
	 * 
	 * @throws UnicoMensagemUsuarioException, tratar a mensagem de erro caso algum
	 *                                        problema ocorra.
	 * @return Remessa, dados prontos para enviar remessa
	 */
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Se for nulo significa que não acionou o botao gerar antes do executar.
		if (dre == null) {
			gerarRelatorio();
		}
		while (!execucaoWorkerCompleta) {
			try {
				wait();
			} catch (Throwable e) {
				UnicoTratamentoExcecao.logar(e);
			}
		}
		SaidaRelatorio saida = getSaidaRelatorio();
		if (saida == null) {
			return null;
		}

		TipoCalculoCusto tipoCalculoCusto = EnumUtils.getPorId(TipoCalculoCusto.class,
				PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 805));
		DRERelatorio2 relatorio = new DRERelatorio2();
		return relatorio.getRemessaDre(dre, saida, getComboFilial().getFiliais(), tipoCalculoCusto,
				getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), false, false, false, false, false,
				false, false, false, false);

	}

	public void imprimirRelatorio() {
		try {
			Remessa remessa = executar();

			// Se o remessa for nulo não enviar para a janela de relatorio
			if (remessa == null) {
				return;
			}
			JanelaRelatorio2.visualizar(remessa);
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * @return SaidaRelatorio
	 * @throws UnicoMensagemUsuarioException
	 */
	public SaidaRelatorio getSaidaRelatorio() throws UnicoMensagemUsuarioException {
		JanelaSaidaImpressao janelaSaida = new JanelaSaidaImpressao(null, false);
		if (janelaSaida.isOk()) {
			janelaSaida.getSaidaImpressao().gravarPreferencias();
			int tipo = janelaSaida.getSaidaImpressao().getSaida();
			String arquioCsv = janelaSaida.getSaidaImpressao().getDelimitador();
			boolean paisagem = janelaSaida.getSaidaImpressao().isImprimirPaisagem();
			return new SaidaRelatorio(tipo, arquioCsv, paisagem);
		}
		return null;
	}

	/**
	 * @param descricao, Título
	 * @param totalLinha, Valor total
	 * @param listaPeriodo, Lista de períodos
	 * @param processarNegativo, Inverte o sinal dos valores dos períodos
	 * @return Object[]
	 */
	private Object[] getValoresColunas(String descricao, BigDecimal totalLinha, List<DREPeriodo> listaPeriodo,
			boolean processarNegativo) {
		// Inicializa a quantidade de colunas
		int quantidadeColunas = 2;
		// Se for comparativo mensal inicializa com base na quantidade de períodos
		if (dre.isComparativoMensal()) {
			quantidadeColunas = dre.getListaPeriodo().size();
			quantidadeColunas++;
		}
		Object valores[] = new Object[quantidadeColunas];
		valores[0] = descricao;

		// Se for comparativo mensal
		if (dre.isComparativoMensal()) {
			int indice = 1;
			for (DREPeriodo periodoGeral : dre.getListaPeriodo()) {
				BigDecimal valorPeriodo = BigDecimal.ZERO;
				// Se a lista de parametro de entrada não estiver vazia
				if (!Util.listNullOrEmpty(listaPeriodo)) {
					// Filtra a lista pelo mesAno
					valorPeriodo = listaPeriodo.stream()
							.filter(periodo -> periodo.getMesAno().equalsIgnoreCase(periodoGeral.getMesAno()))
							.map(DREPeriodo::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
				}
				valores[indice++] = processarNegativo ? valorPeriodo.negate() : valorPeriodo;
			}
		} else {
			valores[valores.length - 1] = totalLinha;
		}
		return valores;
	}

	private void trataDetalheGrupoDRE(DRE2 dre, GrupoDRE grupoDRE, List<DREPeriodo> listaPeriodoGrupoDRE,
			List<DREDetalhe> listaDREDetalhe) {
		// Natureza MENOS subtrai os períodos, as demais somam
		if (grupoDRE.getNatureza().equals(NaturezaGrupoDRE.MENOS)) {
			dre.subtraiListaDREPeriodo(listaPeriodoGrupoDRE, dre.carregaListaPeriodo(listaDREDetalhe));
		} else {
			dre.somaListaDREPeriodo(listaPeriodoGrupoDRE, dre.carregaListaPeriodo(listaDREDetalhe));
		}
	}
}
