/*
 * Swing window for pricing products. It fills pricing rows stored per user from one of three
 * filter views (purchase-note items, products, or already-priced history), shows them in a colored
 * grid, and applies the price formations the user edits. The filter radio group drives the screen:
 * it swaps the filter card, rebuilds the grid and enables or disables the pricing buttons. Each
 * search clears three cached lists (pricing rows, price formations, packagings), fills the rows in
 * a background worker and reloads the caches. The composition dialog, the readjust dialog and the
 * save action then read and change those same cached lists.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.IconesFactory.Botoes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumPrecificado;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.domain.pojo.Precificado;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.StatusPrecoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoFormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.preco.enums.TipoFiltroPrecificacao;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.preco.regranegocio.PrecificacaoRN;
import br.telnerio.commons.modulo.preco.regranegocio.PrecificadoRN;
import br.telnerio.commons.modulo.preco.relatorio.PrecificacaoRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoLegenda;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoUsuarioComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaProduto;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaPromptNotaFiscal;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaSaidaImpressao;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.lowagie.text.Font;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

/**
 * Extends Janela, whose addPainelTrabalho, addButtonAcao, configuraTeclaAtalho and getTitulo are
 * used here. Every component is created lazily by its getter, so code must reach components
 * through the getters, not the fields, or it may find null.
 */
public class PrecificacaoView extends Janela {

	private UnicoPanel panelRodapeTable;

	private UnicoTablePanel<PrecificacaoRN> tableItens;
	private UnicoEnumButtonGroup<TipoFiltroPrecificacao> enumGroupTipoPrecificacao;
	private UnicoEntidadeComponente componenteFornecedor;
	private UnicoHierarquiaComponente componenteGrupo;
	private UnicoHierarquiaComponente componenteFamilia;
	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoTextField txtNomeProduto;
	private UnicoPeriodoComponente periodoComponenteItem;
	private UnicoTextField txtNumeroNotaFiscal;
	private UnicoTextField txtModeloNotaFiscal;
	private UnicoTextField txtSerieNotaFiscal;
	private UnicoEntidadeComponente componenteFornecedorNotaFiscal;
	private UnicoButton btnPromptNotaFiscal;
	private UnicoLabel lbAchouNotaFiscal;
	private UnicoLabel lbEmpresaFilial;
	private UnicoFilialComboBox cbxEmpresaFilial;
	private UnicoFilialComboBox cbxEmpresaFilialNota;
	private UnicoFilialComboBox cbxEmpresaFilialPrecificado;
	private UnicoUsuarioComboBox cbxUsuariosPrecificacao;
	private UnicoCheckBox chkItensNaoPrecificados;
	private UnicoCheckBox chkItensCustoAlterado;
	private UnicoButton btnAplicarFiltro;
	private UnicoPeriodoComponente periodoComponentePrecificados;
	private UnicoButton btnGerarEtiquetas;
	private UnicoButton btnImprimirPrecificados;
	private UnicoButton btnPrecificar;
	private UnicoButton btnPrecificarItens;
	UnicoButton btnGravar;

	private UnicoForm formItensPendentes;
	private UnicoForm formProdutos;
	private UnicoForm formPrecificado;
	private JanelaReajusteItensPrecificacao janelaReajusteItensPrecificacao;
	/**
	 * Id of the purchase note last found by buscarNotaFiscal. During save it can also be taken
	 * from the first pending item's note, but only while it is still null or zero.
	 */
	Long idNotaFiscalGlobal;
	/**
	 * Tracks the enabled state of the three pricing buttons. It is true only while the
	 * PRECIFICADOS view is selected, through bloquearPrecificacao.
	 */
	boolean precificacaoBloqueada = Boolean.FALSE;

	/**
	 * Lazily loaded by their getters and reset by limparEstadoReajusteItens before each search.
	 * The composition dialog, the readjust dialog and the save worker all work on these same list
	 * instances, so they must stay the same between a search and the save.
	 */
	private List<FormacaoPreco> formacoesPrecoItensSelecionados;
	private List<Precificacao> precificacoesItensSelecionados;
	private List<Embalagem> embalagensItensSelecionados;
	int cont;

	/**
	 * Builds the filter panel before the grid. By then the radio group already holds
	 * ITENS_NOTAFISCAL when getTableItens reads it to size the grid and when isMostraComboFiliais
	 * is called. It then registers the five action buttons and makes sure property 203 holds a
	 * supported calculation mode.
	 */
	public PrecificacaoView() {
		super(null, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		cont = 1;
		UnicoPanel panel = new UnicoPanel(new BorderLayout());
		panel.add(getPanelFiltro(), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		panel.add(getTableItens(), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		addPainelTrabalho(panel);

		addButtonAcao(getBtnGravar());
		addButtonAcao(getBtnPrecificar());
		addButtonAcao(getBtnPrecificarItens());
		addButtonAcao(getBtnGerarEtiquetas());
		addButtonAcao(getBtnImprimirPrecificados());

		// 203: propriedade do modo de cálculo do preço de vendas
		String value = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 203);

		// Any stored value other than the MARKUP or MARGEM_CONTRIBUICAO id, null included, is
		// overwritten with MARGEM_CONTRIBUICAO. That way the later string comparisons against
		// getModoCalculoPrecoVendas meet one of the two ids.
		if (!ModoCalculoPreco.MARKUP.getId().toString().equals(value)
				&& !ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString().equals(value)) {
			gravarModoCalculoPreco(ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
		}

		// Called for its side effects: it creates the readjust dialog once and loads the user's
		// pricing rows into the cache. The formation list is still null here, so no values are
		// copied into formations yet.
		getJanelaReajusteItensPrecificacao();
	}

	/**
	 * Same setup as the default constructor, then preloads the given purchase note into the note
	 * filter and runs the search at once. A null id, or an id with no note, leaves the window
	 * unfiltered.
	 */
	public PrecificacaoView(Long idNotaFiscal) {
		super(null, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		cont = 1;
		UnicoPanel panel = new UnicoPanel(new BorderLayout());
		panel.add(getPanelFiltro(), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		panel.add(getTableItens(), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		addPainelTrabalho(panel);

		addButtonAcao(getBtnGravar());
		addButtonAcao(getBtnPrecificar());
		addButtonAcao(getBtnPrecificarItens());
		addButtonAcao(getBtnGerarEtiquetas());
		addButtonAcao(getBtnImprimirPrecificados());

		String value = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 203);

		if (!ModoCalculoPreco.MARKUP.getId().toString().equals(value)
				&& !ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString().equals(value)) {
			gravarModoCalculoPreco(ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
		}

		getJanelaReajusteItensPrecificacao();
		buscarNotaFiscalComId(idNotaFiscal);
	}

	/**
	 * Persists the mode through the current session. A refused write is shown to the user and
	 * construction continues with whatever the property then holds.
	 */
	private void gravarModoCalculoPreco(final String value) {
		try {
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 203, value);
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * Builds the grid only once, but recomputes its preferred viewport width on every call, so
	 * later calls after a filter switch resize it as well.
	 */
	protected UnicoTablePanel<PrecificacaoRN> getTableItens() {
		if (tableItens == null) {
			tableItens = new UnicoTablePanel<PrecificacaoRN>();

			// The first grid is queried with user id -1L instead of the session user. Rows for the
			// user appear only after filtrar installs a grid built for the session user id.
			GridControler gridControler = PrecificacaoRN.getInstance().getGridTipoFiltroIdUsuario(
					Contexto.getInstance().getSessao(), TipoFiltroPrecificacao.ITENS_NOTAFISCAL,
					-1L, isMostraComboFiliais());

			tableItens.setGridControler(gridControler);
			tableItens.createTable();
			tableItens.getTable().setPreferredScrollableViewportSize(new Dimension(1350, 100));
			// A double-click release on the grid opens the price composition for the selected row.
			// Errors are shown to the user instead of being propagated.
			tableItens.getTable().addMouseListener(new MouseListener() {
				@Override
				public void mouseReleased(java.awt.event.MouseEvent e) {
					if (e.getClickCount() == 2) {
						try {
							chamarJanelaComporPreco();
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}
				}

				public void mouseClicked(java.awt.event.MouseEvent e) {
				}

				public void mousePressed(java.awt.event.MouseEvent e) {
				}

				public void mouseEntered(java.awt.event.MouseEvent e) {
				}

				public void mouseExited(java.awt.event.MouseEvent e) {
				}
			});

			// Runs for every rendered cell. The column tested first takes its color from another
			// cell's text: SIM is green, PENDENTE yellow, anything else red. Every other cell is
			// reset to white. The rest of the callback adds range coloring to one column only, and
			// never in the PRECIFICADOS view.
			tableItens.setConfiguradorTableCellRenderer((component, row, column) -> {
				if (column == tableItens.getTable().getIndexColuna(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""))) {
					String value = (String) tableItens.getTable().getValueAt(row,
							tableItens.getTable().getIndexColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
					if (EnumPrecificado.SIM.getDescricao().equalsIgnoreCase(value)) {
						component.setBackground(UnicoPaletaCor.GREEN.getCor());
					} else if (EnumPrecificado.PENDENTE.getDescricao().equalsIgnoreCase(value)) {
						component.setBackground(UnicoPaletaCor.YELLOW.getCor());
					} else {
						component.setBackground(UnicoPaletaCor.RED.getCor());
					}
				} else {
					component.setBackground(Color.WHITE);
				}

				// Range coloring applies to a single column; every other cell keeps the color set
				// above and the callback ends here.
				if (column != tableItens.getTable().getIndexColuna(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")))
					return;

				if (getEnumGroupTipoPrecificacao().getValor().equals(TipoFiltroPrecificacao.PRECIFICADOS))
					return;

				int colunaMargemMinima = tableItens.getTable().getIndexColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
				int colunaMargemMaxima = tableItens.getTable().getIndexColuna(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
				int colunaMarkupMinimo = tableItens.getTable().getIndexColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
				int colunaMarkupMaximo = tableItens.getTable().getIndexColuna(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
				int colunaPercentualAjustado = tableItens.getTable().getIndexColuna(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

				BigDecimal margemMinima = (BigDecimal) tableItens.getTable().getValueAt(row, colunaMargemMinima);
				BigDecimal margemMaxima = (BigDecimal) tableItens.getTable().getValueAt(row, colunaMargemMaxima);
				BigDecimal markupMinimo = (BigDecimal) tableItens.getTable().getValueAt(row, colunaMarkupMinimo);
				BigDecimal markupMaximo = (BigDecimal) tableItens.getTable().getValueAt(row, colunaMarkupMaximo);
				BigDecimal percentualAjustado = (BigDecimal) tableItens.getTable().getValueAt(row, colunaPercentualAjustado);

				// Empty minimum, maximum or adjusted cells count as zero, so a row with no limits
				// skips the yellow and green tests that follow.
				margemMinima = margemMinima != null ? margemMinima : BigDecimal.ZERO;
				margemMaxima = margemMaxima != null ? margemMaxima : BigDecimal.ZERO;
				markupMinimo = markupMinimo != null ? markupMinimo : BigDecimal.ZERO;
				markupMaximo = markupMaximo != null ? markupMaximo : BigDecimal.ZERO;
				percentualAjustado = percentualAjustado != null ? percentualAjustado : BigDecimal.ZERO;

				// Later tests override earlier ones. In markup mode with minimum 30 and maximum
				// 50, adjusted 60 turns yellow, 40 turns green and 20 turns red. When minimum and
				// maximum are both zero, a positive adjusted value keeps the color set above and a
				// negative one turns red.
				if (ModoCalculoPreco.MARKUP.getId().toString().equals(getModoCalculoPrecoVendas())) {
					if (markupMaximo.compareTo(BigDecimal.ZERO) > 0 && percentualAjustado.compareTo(markupMaximo) > 0) {
						component.setBackground(UnicoPaletaCor.YELLOW.getCor());
					}

					if (markupMinimo.compareTo(BigDecimal.ZERO) > 0
							&& percentualAjustado.compareTo(markupMinimo) >= 0
							&& percentualAjustado.compareTo(markupMaximo) <= 0) {
						component.setBackground(UnicoPaletaCor.GREEN.getCor());
					}

					if (percentualAjustado.compareTo(markupMinimo) < 0) {
						component.setBackground(UnicoPaletaCor.RED.getCor());
					}
				} else {
					if (margemMaxima.compareTo(BigDecimal.ZERO) > 0 && percentualAjustado.compareTo(margemMaxima) > 0) {
						component.setBackground(UnicoPaletaCor.YELLOW.getCor());
					}

					if (margemMinima.compareTo(BigDecimal.ZERO) > 0 && percentualAjustado.compareTo(margemMinima) >= 0
							&& percentualAjustado.compareTo(margemMaxima) <= 0) {
						component.setBackground(UnicoPaletaCor.GREEN.getCor());
					}

					if (percentualAjustado.compareTo(margemMinima) < 0) {
						component.setBackground(UnicoPaletaCor.RED.getCor());
					}
				}
			});

			// Registers PrecoCellRenderer instances by column key: the first two with argument 0,
			// the rest with 2. imprimeTabela prints the text produced by the cell renderer the
			// table returns, so this formatting can reach printed output.
			tableItens.getMapRenderer().put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					new PrecoCellRenderer(0, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			tableItens.getMapRenderer().put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					new PrecoCellRenderer(0, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			tableItens.getMapRenderer().put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					new PrecoCellRenderer(2, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			tableItens.getMapRenderer().put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					new PrecoCellRenderer(2, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			tableItens.getMapRenderer().put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					new PrecoCellRenderer(2, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			tableItens.getMapRenderer().put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					new PrecoCellRenderer(2, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			tableItens.getMapRenderer().put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					new PrecoCellRenderer(2, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			tableItens.getMapRenderer().put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					new PrecoCellRenderer(2, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			tableItens.getMapRenderer().put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					new PrecoCellRenderer(2, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			tableItens.getMapRenderer().put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					new PrecoCellRenderer(2, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			tableItens.getMapRenderer().put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					new PrecoCellRenderer(2, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			tableItens.getMapRenderer().put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					new PrecoCellRenderer(2, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			tableItens.getMapRenderer().put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					new PrecoCellRenderer(2, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));

			// The footer panel is a single shared instance; montarPainelRodapeTable empties and
			// refills it whenever the filter type changes.
			tableItens.addComponenteRodape(getPanelRodapeTable());
		}

		// Relies on the radio group already holding a value. Example: ITENS_NOTAFISCAL with
		// properties 6 and 12 on gives 1350 + 400 + 125 + 125 = 2000 pixels, while PRODUTOS with
		// none of the four on stays at 1350.
		if (tableItens != null) {
			int width = 1350;

			if (getEnumGroupTipoPrecificacao().getValor().equals(TipoFiltroPrecificacao.ITENS_NOTAFISCAL)) {
				width = width + 400;
			}

			// propriedades que exibem colunas adicionais na grade
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 6)) {
				width = width + 125;
			}
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 9)) {
				width = width + 125;
			}
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 12)) {
				width = width + 125;
			}
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 15)) {
				width = width + 125;
			}
			tableItens.getTable().setPreferredScrollableViewportSize(new Dimension(width, 100));
		}

		return tableItens;
	}

	/**
	 * Swaps the grid query. reconfigurar rebuilds the column set, which the filter-type listener
	 * needs because each view has its own columns. filtrar passes false and only reloads the rows.
	 */
	private void configurarTableItens(GridControler gridControler, boolean reconfigurar) {
		getTableItens().setGridControler(gridControler);
		if (reconfigurar) {
			getTableItens().reconfigurarTablePanel(gridControler.getColunas(), null, false);
		}

		getTableItens().atualizaTabela();
	}

	/**
	 * Note-item filter card. The filial combo is added only when price-per-filial is active, yet
	 * buscarNotaFiscal and filtrar read that combo in every case.
	 */
	private UnicoForm getFormItensPendentes() {
		if (formItensPendentes == null) {
			formItensPendentes = new UnicoForm("");

			formItensPendentes.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getPeriodoComponenteItem(), true);

			if (isHabilitaPrecoPorFilial()) {
				formItensPendentes.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), "", getCbxEmpresaFilialNota(), 53, false, true);
			}

			// columnSpan is fixed at 1, so every columnSpan != 1 argument below passes false.
			int columnSpan = 1;

			formItensPendentes.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getTxtNumeroNotaFiscal(), 16, columnSpan != 1,
					columnSpan != 1);
			formItensPendentes.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getTxtModeloNotaFiscal(), 14, columnSpan != 1,
					columnSpan != 1);
			formItensPendentes.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getTxtSerieNotaFiscal(), 10, columnSpan != 1,
					columnSpan != 1);

			formItensPendentes.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getComponenteFornecedorNotaFiscal(), 40, columnSpan != 1,
					columnSpan != 1);

			formItensPendentes.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getBtnPromptNotaFiscal(), 20, false);
			formItensPendentes.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getLbAchouNotaFiscal(), 20, true);
			formItensPendentes.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), "", getChkItensNaoPrecificados(),
					50, false, true);
			formItensPendentes.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getChkItensCustoAlterado(),
					50, false, true);
			// The card starts with the not-found icon until a note lookup succeeds.
			configurarLabelNotaFiscal(false, "");
		}

		return formItensPendentes;
	}

	/**
	 * The family field is added only when FAMILIA_PRODUTO is active, but isFiltroInformado,
	 * filtrar and imprimeTabela still create and read getComponenteFamilia. Without the feature it
	 * receives no input through this form.
	 */
	private UnicoForm getFormProdutos() {
		if (formProdutos == null) {
			formProdutos = new UnicoForm("");
			formProdutos.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getTxtProduto(), 15, false, false);
			formProdutos.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 50, false, true);

			formProdutos.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getTxtNomeProduto(), 66, false, true);

			formProdutos.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getComponenteFornecedor(), 70, false, true);

			formProdutos.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getComponenteGrupo(), 70, false, true);

			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
				formProdutos.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
						getComponenteFamilia(), 70, false, true);
			}
		}

		return formProdutos;
	}

	/**
	 * History filter card. The filial combo row exists only with price-per-filial; without it,
	 * filtrar ignores that combo and searches the current filial.
	 */
	private UnicoForm getFormPrecificado() {
		if (formPrecificado == null) {
			formPrecificado = new UnicoForm("");

			formPrecificado.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), new UnicoLabel(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")), 86, false);

			formPrecificado.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getPeriodoComponentePrecificados(), true);

			formPrecificado.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", new UnicoLabel(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")),
					89, false);
			formPrecificado.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getCbxUsuariosPrecificacao(), 66, false, true);

			if (isHabilitaPrecoPorFilial()) {
				formPrecificado.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), "", new UnicoLabel(""), 89, false);
				formPrecificado.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getCbxEmpresaFilialPrecificado(), 66, false, true);
			}
		}
		return formPrecificado;
	}

	/**
	 * The three filter cards share one CardLayout keyed by the TipoFiltroPrecificacao id string.
	 * The listener is registered before setValor, so if setting the value fires an item event, the
	 * first card, grid and footer are prepared the same way as for a user switch.
	 */
	protected UnicoPanel getPanelFiltro() {

		UnicoFormPanel panel = new UnicoFormPanel();

		UnicoForm formEmpresaFilial = new UnicoForm();
		if (isHabilitaPrecoPorFilial()) {
			formEmpresaFilial.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), "", getLbEmpresaFilial(), 89, false);
			formEmpresaFilial.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", getCbxEmpresaFilial(), 66, true);
		}

		UnicoPanel cardPanel = new UnicoPanel(new CardLayout());
		cardPanel.add(getFormItensPendentes(), TipoFiltroPrecificacao.ITENS_NOTAFISCAL.getId().toString());
		cardPanel.add(getFormProdutos(), TipoFiltroPrecificacao.PRODUTOS.getId().toString());
		cardPanel.add(getFormPrecificado(), TipoFiltroPrecificacao.PRECIFICADOS.getId().toString());

		panel.add(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), cardPanel, true);
		panel.add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), formEmpresaFilial, true);

		panel.packAllForms();

		// On each new selection the listener shows the matching card and replaces the grid with a
		// -1L user query, rebuilding its columns. It then shows or hides the filial combo and
		// rebuilds the legend. PRECIFICADOS uses PrecificadoRN with no dates and empty filial and
		// user arrays; the other views use PrecificacaoRN.
		getEnumGroupTipoPrecificacao().addItemListener(event -> {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				((CardLayout) cardPanel.getLayout()).show(cardPanel, getEnumGroupTipoPrecificacao().getValor().getId().toString());

				if (getEnumGroupTipoPrecificacao().getValor().equals(TipoFiltroPrecificacao.PRECIFICADOS)) {
					GridControler gridControler = PrecificadoRN.getInstance().getGridTipoFiltroIdUsuario(Contexto.getInstance().getSessao(),
							-1L, null, null, new Long[0], new Long[0]);
					configurarTableItens(gridControler, true);
				} else {
					GridControler gridControler = PrecificacaoRN.getInstance().getGridTipoFiltroIdUsuario(Contexto.getInstance().getSessao(),
							getEnumGroupTipoPrecificacao().getValor(), -1L, isMostraComboFiliais());
					configurarTableItens(gridControler, true);
				}

				if (isMostraComboFiliais()) {
					getCbxEmpresaFilial().setVisible(true);
					getLbEmpresaFilial().setVisible(true);
				} else {
					getCbxEmpresaFilial().setVisible(false);
					getLbEmpresaFilial().setVisible(false);
				}

				montarPainelRodapeTable();
			}
		});

		getEnumGroupTipoPrecificacao().setValor(TipoFiltroPrecificacao.ITENS_NOTAFISCAL);
		getEnumGroupTipoPrecificacao().pack();

		UnicoPanel buttonsPanel = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		buttonsPanel.add(getBtnAplicarFiltro());

		UnicoPanel mainPanel = new UnicoPanel(new BorderLayout());
		mainPanel.add(getEnumGroupTipoPrecificacao(), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		mainPanel.add(panel, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		mainPanel.add(buttonsPanel, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		return mainPanel;
	}

	/**
	 * With no selection the answer is true. PRECIFICADOS always gives false. Otherwise
	 * REPLICAR_CUSTO_PRECO gives false, and REPLICAR_PRECO gives false only for ITENS_NOTAFISCAL.
	 * Example: PRODUTOS with REPLICAR_PRECO shows the combo, while ITENS_NOTAFISCAL with
	 * REPLICAR_PRECO hides it. When false, callers use only the current filial.
	 */
	private boolean isMostraComboFiliais() {
		boolean isMostraComboFiliais = true;

		if (getEnumGroupTipoPrecificacao().getValor() != null) {
			if (getEnumGroupTipoPrecificacao().getValor().equals(TipoFiltroPrecificacao.PRECIFICADOS)) {
				isMostraComboFiliais = false;
			} else {
				TipoReplicacaoPrecoCusto tipoReplicacao = getTipoReplicacao(Contexto.getInstance().getFilial());
				if (TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.equals(tipoReplicacao)) {
					isMostraComboFiliais = false;
				} else if (getEnumGroupTipoPrecificacao().getValor().equals(TipoFiltroPrecificacao.ITENS_NOTAFISCAL)
						&& TipoReplicacaoPrecoCusto.REPLICAR_PRECO.equals(tipoReplicacao)) {
					isMostraComboFiliais = false;
				}
			}
		}

		return isMostraComboFiliais;
	}

	private UnicoPanel getPanelRodapeTable() {
		if (panelRodapeTable == null) {
			panelRodapeTable = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		}
		return panelRodapeTable;
	}

	/**
	 * The legend explains the range colors. PRECIFICADOS ends with an empty footer, matching the
	 * renderer, which skips range coloring in that view.
	 */
	private void montarPainelRodapeTable() {
		getPanelRodapeTable().removeAll();
		TipoFiltroPrecificacao tipoFiltro = getEnumGroupTipoPrecificacao().getValor();
		if (TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(tipoFiltro)) {
			getPanelRodapeTable().add(new UnicoLabel(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			getPanelRodapeTable().add(new UnicoLegenda(UnicoPaletaCor.GREEN.getCor(), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
			getPanelRodapeTable().add(new UnicoLegenda(UnicoPaletaCor.YELLOW.getCor(), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			getPanelRodapeTable().add(new UnicoLegenda(UnicoPaletaCor.RED.getCor(), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
		}

		if (TipoFiltroPrecificacao.PRODUTOS.equals(tipoFiltro)) {
			getPanelRodapeTable().add(new UnicoLabel(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			getPanelRodapeTable().add(new UnicoLegenda(UnicoPaletaCor.GREEN.getCor(), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
			getPanelRodapeTable().add(new UnicoLegenda(UnicoPaletaCor.YELLOW.getCor(), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
			getPanelRodapeTable().add(new UnicoLegenda(UnicoPaletaCor.RED.getCor(), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
		}
	}

	private UnicoButton getBtnGerarEtiquetas() {
		if (btnGerarEtiquetas == null) {
			btnGerarEtiquetas = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					Botoes.IMPRIMIR);
			btnGerarEtiquetas.addActionListener(arg -> gerarEtiquetas());
			this.configuraTeclaAtalho(KeyEvent.VK_F5, btnGerarEtiquetas.getActionPerformed());
		}

		return btnGerarEtiquetas;
	}

	/**
	 * Builds labels from the checked rows. In PRECIFICADOS each id is a Precificado; in the other
	 * views it is a Precificacao, turned into a Precificado with the current calculation mode.
	 * Rows of other filials are then dropped, so only current-filial prices are printed. An empty
	 * grid opens nothing.
	 */
	private void gerarEtiquetas() {
		if (getTableItens().getTable().getRowCount() > 0) {
			List<Precificado> listaProdutos = new ArrayList<Precificado>();
			Precificacao precificacao;
			Precificado precificado;

			for (Long precificacaoId : buscarIdsSelecionados()) {
				if (TipoFiltroPrecificacao.PRECIFICADOS.equals(getEnumGroupTipoPrecificacao().getValor())) {
					precificado = PrecificadoRN.getInstance().buscarPorId(precificacaoId);
					listaProdutos.add(precificado);
				} else {
					precificacao = PrecificacaoRN.getInstance().buscarPorId(precificacaoId);
					precificado = PrecificadoRN.getInstance().getPrecificado(precificacao, getModoCalculoPrecoVendas());
					listaProdutos.add(precificado);
				}
			}

			Long idFilialAtual = Contexto.getInstance().getFilial().getId();

			// Removal is done in a second pass so the list is not changed while it is being
			// iterated.
			List<Precificado> removerListaProdutos = new ArrayList<Precificado>();
			for (Precificado iter : listaProdutos) {
				if (!iter.getIdFilial().equals(idFilialAtual)) {
					removerListaProdutos.add(iter);
				}
			}

			for (Precificado remover : removerListaProdutos) {
				listaProdutos.remove(remover);
			}

			try {
				TrabalharComFrame.addDocument(new EmissaoEtiquetaProduto(listaProdutos, null));
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	private UnicoButton getBtnImprimirPrecificados() {
		if (btnImprimirPrecificados == null) {
			btnImprimirPrecificados = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					Botoes.IMPRIMIR);
			btnImprimirPrecificados.addActionListener(arg -> imprimirGrid());
			this.configuraTeclaAtalho(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, btnImprimirPrecificados.getActionPerformed());
		}
		return btnImprimirPrecificados;
	}

	/**
	 * F8 opens the price composition for the selected row, the same action as a double-click on
	 * the grid.
	 */
	final UnicoButton getBtnPrecificar() {
		if (btnPrecificar == null) {
			btnPrecificar = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					Botoes.GRAVAR);
			btnPrecificar.addActionListener(arg -> {
				try {
					chamarJanelaComporPreco();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});

			this.configuraTeclaAtalho(KeyEvent.VK_F8, btnPrecificar.getActionPerformed());
		}

		return btnPrecificar;
	}

	private UnicoButton getBtnGravar() {
		if (btnGravar == null) {
			btnGravar = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Botoes.GRAVAR);
			// Saving runs in a SwingWorker. The background step first writes the formation values
			// back into the pending note items, then applies the prices. done() deletes the user's
			// pricing rows, refreshes the grid and shows any collected messages as a report. With
			// an empty grid only an information message appears.
			btnGravar.addActionListener(arg -> {
				if (getTableItens().getTable().getRowCount() > 0) {
					JanelaProgresso telaProgresso = new JanelaProgresso(true, new Dimension(460, 83), false);
					telaProgresso.setFocusable(false);
					telaProgresso.getProgressBar().setStringPainted(true);
					telaProgresso.getProgressBar().setIndeterminate(false);
					telaProgresso.setTitle(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));

					// fecha a janela de progresso ao terminar a gravação
					PropertyChangeListener executar = new PropertyChangeListener() {
						@Override
						public void propertyChange(PropertyChangeEvent event) {
							if (SwingWorker.StateValue.DONE.equals(event.getNewValue())) {
								telaProgresso.setVisible(false);
								telaProgresso.dispose();
							}
						}
					};

					new SwingWorker<List<Long>, Void>() {
						// Filled through precificarItens by aplicarAlteracoesPrecoPrecificacao. It
						// is read only in done(), after get() has confirmed the background step
						// completed.
						private final List<String> excecoes = new ArrayList<>();

						{
							addPropertyChangeListener(executar);
						}

						@Override
						protected List<Long> doInBackground() throws Exception {
							atualizarItensNotasFiscaisPrecificacao();
							return precificarItens(null, excecoes);
						}

						@Override
						protected void done() {
							try {
								get();
								limpar();
								if (!excecoes.isEmpty()) {
									imprimirExcecoesArquivo(excecoes);
								}
							} catch (InterruptedException | ExecutionException | UnicoMensagemUsuarioException e) {
								UnicoTratamentoExcecao.tratarErro(e);
							}
						}
					}.execute();
					// Shown after execute, so the worker is already running; the DONE listener
					// closes and disposes it.
					telaProgresso.setVisible(true);
				} else {
					MensagemSistema.showMensagemInformacao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
							RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
				}
			});

			this.configuraTeclaAtalho(KeyEvent.VK_F10, btnGravar.getActionPerformed());
		}

		return btnGravar;
	}

	/**
	 * F3 opens the readjust dialog only when at least one row is checked. An empty grid does
	 * nothing; a grid with no checked row shows a message.
	 */
	private UnicoButton getBtnPrecificarItens() {
		if (btnPrecificarItens == null) {
			btnPrecificarItens = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					Botoes.GRAVAR);
			btnPrecificarItens.addActionListener(arg -> {
				if (getTableItens().getTable().getRowCount() > 0) {
					if (!Util.listNullOrEmpty(buscarIdsSelecionados())) {
						// The getter also copies limits and costs from the cached pricing rows
						// into the cached formations just before the dialog appears.
						getJanelaReajusteItensPrecificacao().setVisible(true);
					} else {
						MensagemSistema.showMensagemInformacao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
								PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
					}
				}
			});

			this.configuraTeclaAtalho(KeyEvent.VK_F3, btnPrecificarItens.getActionPerformed());
		}

		return btnPrecificarItens;
	}

	/**
	 * Runs in the save worker before precificarItens. For each cached row still PENDENTE whose
	 * note item exists, it copies the formation for that product and filial into the item and
	 * saves it.
	 */
	final void atualizarItensNotasFiscaisPrecificacao() throws UnicoMensagemUsuarioException {
		NotaFiscalItem item;

		for (Precificacao precificacao : getPrecificacoesItensSelecionados()) {
			item = NotaFiscalItemRN.getInstance().buscarPorId(precificacao.getIdNotaFiscalItem());

			if (item != null && (EnumPrecificado.PENDENTE.getId().equals(precificacao.getPrecificado()))) {
				if (Util.longNullOuZero(idNotaFiscalGlobal))
					idNotaFiscalGlobal = item.getIdnotafiscal();

				atualizarNotaFiscalItem(item, FormacaoPrecoRN.getInstance().pequisarListaProdutoFilial(precificacao.getIdProduto(),
						precificacao.getIdFilial(), getFormacoesPrecoItensSelecionados()));

				NotaFiscalItemCommonRN.getInstance().gravar(1, item, Contexto.getInstance().getSessao());
			}
		}
	}

	/**
	 * Copies the edited formation into the note item and marks it as priced by the user. It
	 * expects a non-null formation whenever the item is non-null. The other-tax and other-value
	 * cost fields are copied only when FormacaoPrecoRN permits them; otherwise the item keeps its
	 * own values.
	 */
	private void atualizarNotaFiscalItem(NotaFiscalItem notaFiscalItem, FormacaoPreco formacaoPreco) {
		if (notaFiscalItem != null) {
			notaFiscalItem.setPrecificado(true);
			notaFiscalItem.setStatusPrecoItem(StatusPrecoCompra.PRECO_ALTERADO_USUARIO);
			notaFiscalItem.setFreteOutrasDespesas(formacaoPreco.getValorFreteOutrasDespesas());
			notaFiscalItem.setValorICMSSTEntrada(formacaoPreco.getValorIcmsStEntrada());

			if (FormacaoPrecoRN.getInstance().isPermiteOutrosImpostosCusto(Contexto.getInstance().getSessao())) {
				notaFiscalItem.setOutrosImpostosCusto(formacaoPreco.getPercentualOutrosImpostosCusto());
				notaFiscalItem.setValorOutrosImpostosCusto(formacaoPreco.getValorOutrosImpostosCusto());
			}

			if (FormacaoPrecoRN.getInstance().isPermiteOutrosValoresCusto(Contexto.getInstance().getSessao())) {
				notaFiscalItem.setOutrosValoresCusto(formacaoPreco.getValorOutrosValoresCusto());
				notaFiscalItem.setPercentualOutrosValoresCusto(formacaoPreco.getPercentualOutrosValoresCusto());
			}

			notaFiscalItem.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
			notaFiscalItem.setPontoEquilibrio(formacaoPreco.getPontoEquilibrio());
			notaFiscalItem.setCustoOperacional(formacaoPreco.getPercentualCustoIndireto());
			notaFiscalItem.setOutrosImpostosPreco(formacaoPreco.getPercentualOutrosImpostosPreco());
			notaFiscalItem.setComissaoPreco(formacaoPreco.getPercentualComissao());
			notaFiscalItem.setValorICMSSaida(formacaoPreco.getPercentualIcmsSaida());
			notaFiscalItem.setAliquotaPisCofinsSaidaPreco(formacaoPreco.getPercentualPisCofinsSaida());
			notaFiscalItem.setPercentualIPISaida(formacaoPreco.getPercentualDespesasVariaveisVenda());

			notaFiscalItem.setModoCalculoPreco(formacaoPreco.getModoCalculoPreco());
			notaFiscalItem.setTipoValorCustoFormacaoPrecoVenda(formacaoPreco.getTipoValorCalculoCusto().getId());

			// Only the fields of the formation's mode are written: margin mode sets gross and
			// adjusted profit, markup mode sets the calculated and adjusted markup. The other pair
			// keeps its previous values.
			if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(formacaoPreco.getModoCalculoPreco())) {
				notaFiscalItem.setLucroBruto(formacaoPreco.getPercentualLucroCalculado());
				notaFiscalItem.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
			} else {
				notaFiscalItem.setPercentualMarkupCalculado(formacaoPreco.getPercentualMarkupCalculado());
				notaFiscalItem.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
			}

			notaFiscalItem.setPrecoVendaAjustado(formacaoPreco.getPrecoVendaAjustado());

			notaFiscalItem.setPrecoVendaAjustadoPauta1(formacaoPreco.getPrecoVendaAjustadoPauta1());
			notaFiscalItem.setPrecoVendaAjustadoPauta2(formacaoPreco.getPrecoVendaAjustadoPauta2());
			notaFiscalItem.setPrecoVendaAjustadoPauta3(formacaoPreco.getPrecoVendaAjustadoPauta3());
			notaFiscalItem.setPrecoVendaAjustadoPauta4(formacaoPreco.getPrecoVendaAjustadoPauta4());

			notaFiscalItem.setPercentualPrecoMinimoVenda(formacaoPreco.getPercentualPrecoMinimoVenda());

			notaFiscalItem.setPrecoMinimoVenda(formacaoPreco.getPrecoMinimoVenda());
			notaFiscalItem.setAplicaPrecoCalculado(false);
			// Without a scheduled date on the formation, the item's price schedule date becomes
			// the current date from DataHoraFactory.
			notaFiscalItem.setDataProgramacaoPreco(
					formacaoPreco.getDataProgramada() != null ? formacaoPreco.getDataProgramada() : DataHoraFactory.getData());
			notaFiscalItem.setPrecoVendaModificado(true);

			notaFiscalItem.setReplicarFormacao(formacaoPreco.getTipoReplicacaoPrecoProduto());
			notaFiscalItem.setReplicarCusto(formacaoPreco.isReplicarCusto());
		}
	}

	/**
	 * Prints only when rows exist, because imprimeTabela reads row 0 to decide which columns are
	 * boolean. The output dialog's preferences are saved only after printing has run.
	 */
	private void imprimirGrid() {
		if (getTableItens().getTable().getRowCount() == 0) {
			return;
		}

		try {
			JanelaSaidaImpressao dialog = new JanelaSaidaImpressao(null, true);
			if (!dialog.isOk())
				return;

			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			imprimeTabela(dialog.getSaidaImpressao());
			dialog.getSaidaImpressao().gravarPreferencias();
			this.setCursor(Cursor.getDefaultCursor());
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * Turns column widths into integer percentages of the total visible width, skipping boolean
	 * columns (checked on row 0) and zero-width ones. Example: widths 100, 200 and 100 give 25, 50
	 * and 25, then the first column gains 4 to end at 29. Three equal columns truncate to 33 each
	 * and end as 37, 33, 33.
	 */
	private void imprimeTabela(SaidaImpressaoPanel saidaImpressao) throws UnicoMensagemUsuarioException {
		List<Integer> colunasIntegrar = new ArrayList<>();
		int totalColunas = 0;
		for (int j = 0; j < getTableItens().getTable().getColumnModel().getColumnCount(); j++) {

			if (!(getTableItens().getTable().getValueAt(0, j) instanceof Boolean)) {
				final int width = getTableItens().getTable().getColumnModel().getColumn(j).getWidth();

				if (width > 0) {
					colunasIntegrar.add(width);
					totalColunas += width;
				}
			}
		}
		int[] colunas = new int[colunasIntegrar.size()];

		for (int i = 0, j = 0; j < colunasIntegrar.size(); i++, j++) {
			colunas[i] = colunasIntegrar.get(j);
		}
		for (int i = 0; i < colunas.length; i++) {
			colunas[i] = (int) ((((float) colunas[i]) / totalColunas) * 100.0F);
		}
		colunas[0] = colunas[0] + 4;

		final int rowCount = getTableItens().getTable().getRowCount();

		// The report title is the window title joined to the filter type description. The
		// parameters written next record the active filter values in the report header.
		final UViewer prt = new UViewer(true,
				getTitulo() + RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")
						+ getEnumGroupTipoPrecificacao().getValor().getDescricao(),
				saidaImpressao.getSaida(), saidaImpressao.getDelimitador(), saidaImpressao.isImprimirPaisagem(), saidaImpressao.getExtensao(), colunas);

		prt.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
		prt.inicioRelatorio();
		prt.setZebrado(true);

		// Each view prints only its own filter fields, and empty fields are left out of the
		// header.
		if (TipoFiltroPrecificacao.PRODUTOS.equals(getEnumGroupTipoPrecificacao().getValor())) {
			if (getTxtProduto().getValor() != null) {
				prt.escreveParametro(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getTxtProduto().getValor().toString());
			}

			if (getComponenteFornecedor().getValor() != null) {
				prt.escreveParametro(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getComponenteFornecedor().getEntidade().getNome());
			}

			if (getComponenteGrupo().getValor() != null) {
				prt.escreveParametro(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getComponenteGrupo().getValorString());
			}

			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
				if (getComponenteFamilia().getValor() != null) {
					prt.escreveParametro(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getComponenteFamilia().getValorString());
				}
			}
		} else if (TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(getEnumGroupTipoPrecificacao().getValor())) {
			LocalDate dataInicial = getPeriodoComponenteItem().getDataInicial();
			LocalDate dataFinal = getPeriodoComponenteItem().getDataFinal();
			StringBuilder periodo = new StringBuilder();
			if (dataInicial != null) {
				periodo.append(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")).append(Util.formataDataHora(dataInicial, ""))
						.append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			}
			if (dataFinal != null) {
				periodo.append(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")).append(Util.formataDataHora(dataFinal, ""));
			}
			if (!periodo.toString().isEmpty()) {
				prt.escreveParametro(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), periodo.toString());
			}

			// Calling buscarNotaFiscal with false repeats the lookup without rewriting the note
			// fields. It still updates the found/not-found label and, on success,
			// idNotaFiscalGlobal.
			NotaFiscal notaFiscal = buscarNotaFiscal(false);
			if (notaFiscal != null) {
				prt.escreveParametro(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), notaFiscal.getNumeroNotaFiscal());
			}

			prt.escreveParametro(getChkItensNaoPrecificados().getText(),
					(getChkItensNaoPrecificados().isSelected() ? RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("") : PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));

			prt.escreveParametro(getChkItensCustoAlterado().getText(),
					(getChkItensCustoAlterado().isSelected() ? RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("") : PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));
		} else if (TipoFiltroPrecificacao.PRECIFICADOS.equals(getEnumGroupTipoPrecificacao().getValor())) {
			LocalDateTime dataInicial = getPeriodoComponentePrecificados().getDataHoraInicial();
			LocalDateTime dataFinal = getPeriodoComponentePrecificados().getDataHoraFinal();
			StringBuilder periodo = new StringBuilder();
			if (dataInicial != null) {
				periodo.append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")).append(Util.formataDataHora(dataInicial, ""))
						.append(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			}
			if (dataFinal != null) {
				periodo.append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")).append(Util.formataDataHora(dataFinal, ""));
			}
			if (!periodo.toString().isEmpty()) {
				prt.escreveParametro(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), periodo.toString());
			}
		}

		prt.inicioTitulo();
		// The header uses the same column test as the width array, so titles line up with widths.
		// A column counts as numeric when its SQL value class is a Number subtype.
		for (int j = 0; j < getTableItens().getTable().getColumnModel().getColumnCount(); j++) {
			if (!(getTableItens().getTable().getValueAt(0, j) instanceof Boolean)) {
				final int width = getTableItens().getTable().getColumnModel().getColumn(j).getWidth();

				if (width > 0) {
					boolean numerico = false;
					ColunaSQL colunaSQL = getTableItens().getGridControler()
							.getColunaSQL(getTableItens().getTable().getColumnModel().getColumn(j).getIdentifier().toString());

					if (colunaSQL != null && colunaSQL.getClasseValor() != null) {
						numerico = Number.class.isAssignableFrom(colunaSQL.getClasseValor());
					}

					prt.escreveTitulo(getTableItens().getTable().getColumnName(j), numerico);
				}
			}
		}

		prt.fimTitulo();

		Object o;

		// Row cells are filtered by preferred width and the SQL column's selection flag instead.
		// Each value goes through its cell renderer, and when the renderer returns a JLabel, its
		// displayed text is what gets printed.
		for (int row = 0; row < rowCount; row++) {
			int col = 0;
			prt.inicioLinha();
			for (; col < getTableItens().getTable().getColumnCount(); col++) {

				if (getTableItens().getTable().getColumnModel().getColumn(col).getPreferredWidth() > 0) {

					ColunaSQL colunaSQL = getTableItens().getGridControler()
							.getColunaSQL(getTableItens().getTable().getColumnModel().getColumn(col).getIdentifier().toString());
					if (colunaSQL != null && !colunaSQL.isSelecao()) {
						o = getTableItens().getTable().getValueAt(row, col);
						boolean numerico = o instanceof Number;

						TableCellRenderer renderer = getTableItens().getTable().getCellRenderer(row, col);
						if (renderer == null) {
							o = "";
						} else {
							Component c = renderer.getTableCellRendererComponent(getTableItens().getTable(), o, false, false, row, col);
							o = c instanceof JLabel ? ((JLabel) c).getText() : o;
						}

						if (o == null) {
							prt.escreveColuna("");
						} else if (numerico) {
							BigDecimal valor = o instanceof BigDecimal ? (BigDecimal) o : Util.string2BigDecimal(Util.all2Atring(o));
							if (valor != null && valor.scale() > 6) {
								valor = valor.setScale(6, RoundingMode.HALF_EVEN);
							}
							prt.escreveColuna(valor);
						} else {
							prt.escreveColuna(String.valueOf(o));
						}
					}
				}
			}
			prt.fimLinha();
		}
		prt.fimRelatorio();

		JanelaRelatorio2.visualizar(prt.getRemessa());
	}

	/**
	 * For a note-item row, loads the item's note and lets PrecificacaoViewHelper check for a more
	 * recent movement of the product before the dialog opens.
	 */
	private void antesDeChamarJanelaComporPreco(Precificacao precificacao) {
		// origem 2: item de nota fiscal
		if (precificacao.getOrigem() == 2) {
			NotaFiscalItem item = NotaFiscalItemRN.getInstance().buscarPorId(precificacao.getIdNotaFiscalItem());
			NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(item.getIdnotafiscal());
			PrecificacaoViewHelper.getInstance().verificarSeExisteMovimentoMaisRecente(notaFiscal, precificacao.getIdProduto());
		}
	}

	private boolean isHabilitaPrecoPorFilial() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
	}

	/**
	 * Opens the price composition dialog for the selected row and, on OK, stores the result in the
	 * cached lists and the database. The row id names a Precificado in PRECIFICADOS and a
	 * Precificacao in the other views. The product must exist. With no selected row the method
	 * returns silently.
	 */
	private void chamarJanelaComporPreco() throws UnicoMensagemUsuarioException {
		if (!getTableItens().isLinhaSelecionada())
			return;
		Long idPrecificado = getTableItens().getValorFromLinhaSelecionadaLong("");
		TipoFiltroPrecificacao tipoFiltro = getEnumGroupTipoPrecificacao().getValor();
		Long idProduto = getTableItens().getValorFromLinhaSelecionadaLong(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		Precificacao precificacao;

		if (TipoFiltroPrecificacao.PRECIFICADOS.equals(tipoFiltro)) {
			Precificado precificado = PrecificadoRN.getInstance().buscarPorId(idPrecificado);
			precificacao = PrecificacaoRN.getInstance().getPrecificacao(precificado);
		} else if (TipoFiltroPrecificacao.PRODUTOS.equals(tipoFiltro)) {
			precificacao = PrecificacaoRN.getInstance().buscarPorId(idPrecificado);
		} else {
			// In the note view a row without an id raises a user message instead of opening the
			// dialog; the list never holds more than that one id.
			List<Long> ids = new ArrayList<>();
			if (idPrecificado != null) {
				ids.add(idPrecificado);
			}
			if (Util.listNullOrEmpty(ids)) {
				throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
						RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			}

			if (ids.size() > 1) {
				throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
						RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			}

			precificacao = PrecificacaoRN.getInstance().buscarPorId(ids.get(0));
		}

		Produto produto = ProdutoRN.getInstance().buscarPorId(precificacao.getIdProduto());

		if (produto == null) {
			throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}

		antesDeChamarJanelaComporPreco(precificacao);

		// The formation is taken from the cached list, so the changes made to it after OK (origin,
		// flags, timestamp) land on the same instance the save worker later applies.
		FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().obterFormacaoPrecoPrecificacao(getFormacoesPrecoItensSelecionados(), precificacao);

		JanelaFormacaoPreco janelaPrecificacao = isHabilitaPrecoPorFilial() ? new JanelaFormacaoPreco(precificacao.getIdProduto(),
				precificacao.getOrigem(), precificacao.getIdFilial(), formacaoPreco)
				: new JanelaFormacaoPreco(precificacao.getIdProduto(), precificacao.getOrigem(), formacaoPreco);
		// The filial selector is disabled, keeping the dialog on the row's filial.
		janelaPrecificacao.getPanelFormacaoPreco().getComboFilial().setEnabled(false);
		janelaPrecificacao.getPanelFormacaoPreco().dispararEventoEdicaoPreco();

		// Only for a note item not yet priced in the note view: the dialog receives the note's
		// quantity, conversion factor and previous cost, plus the item, product and CFOP data.
		if (precificacao.getOrigem() == 2 && TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(tipoFiltro)
				&& !formacaoPreco.isPrecificado()) {
			NotaFiscalItem item = NotaFiscalItemRN.getInstance().buscarPorId(precificacao.getIdNotaFiscalItem());
			janelaPrecificacao.informarDetalhesItemNfe(item.getIdnotafiscal(), item.getQuantidade(), item.getFatorConversao());
			janelaPrecificacao.getPanelFormacaoPreco().preencherCustoAnteriorNotaAtual();

			NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(item.getIdnotafiscal());
			NaturezaOperacao naturezaOperacao = CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop());

			// A manual entry here means an entry note whose emission type is not PROPRIA.
			boolean isEntradaNFManual = notaFiscal.isNotaEntrada() && !TipoEmissaoNotaFiscal.PROPRIA.equals(notaFiscal.getTipoEmissao());
			PrecificacaoViewHelper.getInstance().popularJanelaComporPrecoPorNotaFiscalItem(janelaPrecificacao, item, produto, naturezaOperacao,
					isEntradaNFManual);
		}

		// In margin mode the product's billing commission is looked up through invokeLater, so it
		// runs on the event thread after this handler has queued it. A non-zero rate is set in the
		// dialog, and the values are then recalculated.
		Integer modoPreco = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 203);

		if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().equals(modoPreco)) {
			SwingUtilities.invokeLater(() -> {
				Comissao comissao = null;
				try {
					comissao = ComissaoRN.getInstance().getComissao(Contexto.getInstance().getFilial(), null, precificacao.getIdProduto(), null,
							Long.valueOf(0), null);
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}

				if (comissao != null && !Util.bigDecimalNullOrZero(comissao.getTaxaComissaoFaturamento(true))) {
					janelaPrecificacao.setComissao(comissao.getTaxaComissaoFaturamento(true), false);
					janelaPrecificacao.calcularMostrarValoresPorTipoValor();
				}
			});
		}

		janelaPrecificacao.setVisible(true);

		// On cancel nothing is changed or saved.
		if (janelaPrecificacao.isOk()) {
			if (TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(tipoFiltro)) {
				formacaoPreco.setOrigemCusto(OrigemCusto.NOTA_FISCAL);
			} else {
				formacaoPreco.setOrigemCusto(OrigemCusto.USUARIO);
			}

			formacaoPreco.setPrecificado(true);
			formacaoPreco.setPrecoAlterado(true);
			// The alteration time is stored on the formation. precificarItens later passes the
			// formations through ordenarFormacoesPrecoPorAlteracao.
			formacaoPreco.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));

			// Each returned packaging replaces any equal one already cached, leaving a single,
			// latest copy in the list.
			List<Embalagem> embalagens = janelaPrecificacao.getPanelFormacaoPreco().getEmbalagens();
			if (embalagens != null) {
				for (Embalagem embalagem : embalagens) {
					getEmbalagensItensSelecionados().remove(embalagem);
					getEmbalagensItensSelecionados().add(embalagem);
				}
			}

			Long idFamilia = null;
			Long idGrupo = null;
			Long idFornecedor = null;
			Long idProdutoEspecifico = null;

			// Replication by family, group or supplier copies this composition to the related
			// cached formations and collects their product ids. The family, group or supplier id
			// is kept for preencherValoresDasFormacoesDePrecoNasPrecificacoes. With none of the
			// three, the single product id is used instead.
			List<Long> idsProdutosReplicar = new ArrayList<>();
			if (TipoReplicacaoFormacaoPreco.FAMILIA.equals(formacaoPreco.getTipoReplicacaoPrecoProduto())) {
				idsProdutosReplicar.addAll(FormacaoPrecoRN.getInstance().replicarComposicaoPrecoParaFamilia(Contexto.getInstance().getSessao(),
						precificacao.getIdFilial(), formacaoPreco, getFormacoesPrecoItensSelecionados()));
				idFamilia = formacaoPreco.getProduto().getIdFamilia();
			}

			if (TipoReplicacaoFormacaoPreco.GRUPO.equals(formacaoPreco.getTipoReplicacaoPrecoProduto())) {
				idsProdutosReplicar
						.addAll(FormacaoPrecoRN.getInstance().replicarComposicaoPrecoParaGrupo(Contexto.getInstance().getSessao(),
								precificacao.getIdFilial(), formacaoPreco, getFormacoesPrecoItensSelecionados()));
				idGrupo = formacaoPreco.getProduto().getIdHierarquia();
			}

			if (TipoReplicacaoFormacaoPreco.FORNECEDOR.equals(formacaoPreco.getTipoReplicacaoPrecoProduto())) {
				idsProdutosReplicar.addAll(FormacaoPrecoRN.getInstance().replicarComposicaoPrecoParaFornecedor(Contexto.getInstance().getSessao(),
						precificacao.getIdFilial(), formacaoPreco, getFormacoesPrecoItensSelecionados()));
				idFornecedor = formacaoPreco.getProduto().getIdFornecedor();
			}

			if (idFamilia == null && idGrupo == null && idFornecedor == null) {
				idProdutoEspecifico = precificacao.getIdProduto();
			}

			if (isHabilitaPrecoPorFilial()) {
				FormacaoPrecoRN.getInstance().replicarComposicaoPrecoFilialParaFiliaisListaProduto(Contexto.getInstance().getSessao(),
						precificacao.getIdFilial(), precificacao.getIdProduto(), getFormacoesPrecoItensSelecionados());
			}

			PrecificacaoRN.getInstance().preencherValoresDasFormacoesDePrecoNasPrecificacoes(getPrecificacoesItensSelecionados(),
					getFormacoesPrecoItensSelecionados(), idProduto, idProdutoEspecifico, idFamilia, idGrupo, idFornecedor,
					getTipoReplicacao(Contexto.getInstance().getFilial()));

			// The edited product is added to the replicated ids so it is marked as priced too. The
			// whole cached pricing list is then saved and the grid reloaded.
			idsProdutosReplicar.add(produto.getId());
			PrecificacaoRN.getInstance().marcarItemComoPrecificadoProdutoFilial(idsProdutosReplicar, idProduto, getPrecificacoesItensSelecionados(),
					getTipoReplicacao(Contexto.getInstance().getFilial()));
			PrecificacaoRN.getInstance().gravarLista(Contexto.getInstance().getSessao(), getPrecificacoesItensSelecionados());
			getTableItens().atualizaTabela();
		}
	}

	private UnicoEntidadeComponente getComponenteFornecedor() {
		if (componenteFornecedor == null) {
			componenteFornecedor = new UnicoEntidadeComponente(TipoEntidade.FORNECEDOR);
		}
		return componenteFornecedor;
	}

	private UnicoHierarquiaComponente getComponenteGrupo() {
		if (componenteGrupo == null) {
			componenteGrupo = new UnicoHierarquiaComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 9,
					HierarquiaGrupoProdutoRN.getInstance());
		}
		return componenteGrupo;
	}

	private UnicoHierarquiaComponente getComponenteFamilia() {
		if (componenteFamilia == null) {
			componenteFamilia = new UnicoHierarquiaComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					1336, FamiliaProdutoRN.getInstance());
		}
		return componenteFamilia;
	}

	private UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO, true, false);
		}
		return txtProduto;
	}

	private UnicoTextField getTxtNomeProduto() {
		if (txtNomeProduto == null) {
			txtNomeProduto = new UnicoTextField(100,
					PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}
		return txtNomeProduto;
	}

	private UnicoPeriodoComponente getPeriodoComponenteItem() {
		if (periodoComponenteItem == null) {
			periodoComponenteItem = new UnicoPeriodoComponente(true);
		}
		return periodoComponenteItem;
	}

	private UnicoPeriodoComponente getPeriodoComponentePrecificados() {
		if (periodoComponentePrecificados == null) {
			periodoComponentePrecificados = new UnicoPeriodoComponente(true);
		}
		return periodoComponentePrecificados;
	}

	private UnicoTextField getTxtNumeroNotaFiscal() {
		if (txtNumeroNotaFiscal == null) {
			txtNumeroNotaFiscal = new UnicoTextField(20,
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			// Each note field runs a lookup when it loses focus, so typing the number alone can
			// already find and fill the note.
			txtNumeroNotaFiscal.addFocusListener(getFocusAdapterBuscarNota());
		}
		return txtNumeroNotaFiscal;
	}

	private UnicoTextField getTxtModeloNotaFiscal() {
		if (txtModeloNotaFiscal == null) {
			txtModeloNotaFiscal = new UnicoTextField(5, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			txtModeloNotaFiscal.addFocusListener(getFocusAdapterBuscarNota());
		}
		return txtModeloNotaFiscal;
	}

	private UnicoTextField getTxtSerieNotaFiscal() {
		if (txtSerieNotaFiscal == null) {
			txtSerieNotaFiscal = new UnicoTextField(5, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			txtSerieNotaFiscal.addFocusListener(getFocusAdapterBuscarNota());
		}
		return txtSerieNotaFiscal;
	}

	private UnicoEntidadeComponente getComponenteFornecedorNotaFiscal() {
		if (componenteFornecedorNotaFiscal == null) {
			componenteFornecedorNotaFiscal = new UnicoEntidadeComponente(TipoEntidade.FORNECEDOR);
			componenteFornecedorNotaFiscal.addFocusListener(getFocusAdapterBuscarNota());
		}

		return componenteFornecedorNotaFiscal;
	}

	private UnicoLabel getLbEmpresaFilial() {
		if (lbEmpresaFilial == null) {
			lbEmpresaFilial = new UnicoLabel(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}
		return lbEmpresaFilial;
	}

	private UnicoFilialComboBox getCbxEmpresaFilial() {
		if (cbxEmpresaFilial == null) {
			// Property 781 decides whether the combo is built with a null empresa id or with the
			// current filial's empresa id. All filials are preselected when isMostraComboFiliais
			// is true.
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 781)) {
				cbxEmpresaFilial = new UnicoFilialComboBox(null, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), null, true);
			} else {
				cbxEmpresaFilial = new UnicoFilialComboBox(Contexto.getInstance().getFilial().getIdEmpresa(), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
						null, true);
			}

			if (isMostraComboFiliais()) {
				cbxEmpresaFilial.selecionarTodos();
			}
		}

		return cbxEmpresaFilial;
	}

	private UnicoUsuarioComboBox getCbxUsuariosPrecificacao() {
		if (cbxUsuariosPrecificacao == null) {
			// All users are preselected, so the history search covers every user until the
			// selection is narrowed.
			cbxUsuariosPrecificacao = new UnicoUsuarioComboBox("", null);
			cbxUsuariosPrecificacao.selecionarTodos();
		}

		return cbxUsuariosPrecificacao;
	}

	private UnicoFilialComboBox getCbxEmpresaFilialNota() {
		if (cbxEmpresaFilialNota == null) {
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 781)) {
				cbxEmpresaFilialNota = new UnicoFilialComboBox(null, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), null,
						false);
			} else {
				cbxEmpresaFilialNota = new UnicoFilialComboBox(Contexto.getInstance().getFilial().getIdEmpresa(), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
						null, false);
			}

			// Hidden when prices are not replicated. buscarNotaFiscal still reads its selection
			// and falls back to the session filial when nothing is selected.
			if (TipoReplicacaoPrecoCusto.NAO_REPLICAR.equals(getTipoReplicacao(Contexto.getInstance().getFilial()))) {
				cbxEmpresaFilialNota.setVisible(false);
			}
		}

		return cbxEmpresaFilialNota;
	}

	private UnicoFilialComboBox getCbxEmpresaFilialPrecificado() {
		if (cbxEmpresaFilialPrecificado == null) {
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 781)) {
				cbxEmpresaFilialPrecificado = new UnicoFilialComboBox(null, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), null, false);
			} else {
				cbxEmpresaFilialPrecificado = new UnicoFilialComboBox(Contexto.getInstance().getFilial().getIdEmpresa(),
						PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), null, false);
			}

			// Without replication, every filial is selected before the combo is hidden, so the
			// selection read by filtrar for the history search includes all of them.
			if (TipoReplicacaoPrecoCusto.NAO_REPLICAR.equals(getTipoReplicacao(Contexto.getInstance().getFilial()))) {
				cbxEmpresaFilialPrecificado.selecionarTodos();
				cbxEmpresaFilialPrecificado.setVisible(false);
			}
		}

		return cbxEmpresaFilialPrecificado;
	}

	private UnicoLabel getLbAchouNotaFiscal() {
		if (lbAchouNotaFiscal == null) {
			lbAchouNotaFiscal = new UnicoLabel("");
			lbAchouNotaFiscal.setHorizontalAlignment(SwingConstants.LEFT);
			lbAchouNotaFiscal.setComplementaTextoComSufixoForm(false);
		}

		return lbAchouNotaFiscal;
	}

	private UnicoButton getBtnPromptNotaFiscal() {
		if (btnPromptNotaFiscal == null) {
			btnPromptNotaFiscal = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					Botoes.PESQUISAR);
			// The prompt lists entry notes limited to the item period. A chosen note fills the
			// note fields and sets the found icon.
			btnPromptNotaFiscal.addActionListener(arg -> {
				JanelaPromptNotaFiscal janela = new JanelaPromptNotaFiscal() {

					@Override
					protected GridControler getGridController() {
						return NotaFiscalRN.getInstance().getGridPrompt(Contexto.getInstance().getSessao(), TipoNotaFiscal.ENTRADA, true,
								getPeriodoComponenteItem().getDataInicial(), getPeriodoComponenteItem().getDataFinal());
					}
				};

				janela.setVisible(true);
				Long idNotaFiscal = null;
				if (janela.isOk()) {
					idNotaFiscal = janela.getIdNotaFiscalSelecionado();
					if (!Util.longNullOuZero(idNotaFiscal)) {
						NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
						atribuiValoresCamposNotaFiscal(notaFiscal);
					}
				}
			});
		}

		return btnPromptNotaFiscal;
	}

	/**
	 * A new adapter is created for each field. Each focus loss calls buscarNotaFiscal(true), which
	 * rewrites all note fields when exactly one note matches.
	 */
	private FocusAdapter getFocusAdapterBuscarNota() {
		FocusAdapter focusAdapter = new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				buscarNotaFiscal(true);
			}
		};

		return focusAdapter;
	}

	/**
	 * Fills the note fields from the stored note, ticks the not-priced option, repeats the lookup
	 * and runs the filter. acaoBtnAplicarFiltro(null) adds no extra id restriction.
	 */
	private void buscarNotaFiscalComId(Long id) {
		if (id == null)
			return;

		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(id);

		if (notaFiscal == null) {
			return;
		}

		getComponenteFornecedorNotaFiscal().setIdEntidade(notaFiscal.getIdEntidade());
		getTxtNumeroNotaFiscal().setText(notaFiscal.getNumeroNotaFiscal());
		getTxtModeloNotaFiscal().setText(notaFiscal.getSerie());
		getTxtSerieNotaFiscal().setText(notaFiscal.getModelo());
		getChkItensNaoPrecificados().setSelected(true);
		this.buscarNotaFiscal(true);
		this.acaoBtnAplicarFiltro(null);
	}

	/**
	 * Searches entry notes by number alone; when more than one matches, it repeats the search with
	 * model, series and supplier. Only exactly one result counts. For example, number 123 found in
	 * two filials stays not found unless the second search narrows it to one. With no filial
	 * selected, the session filial is used. An empty number means not found.
	 */
	private NotaFiscal buscarNotaFiscal(boolean isSairCampoFornecedor) {
		NotaFiscal notaFiscal = null;

		String numeroNotaFiscal = getTxtNumeroNotaFiscal().getText();
		String modeloNota = getTxtModeloNotaFiscal().getValorString();
		String serieNota = getTxtSerieNotaFiscal().getValorString();

		Long idEntidade = getComponenteFornecedorNotaFiscal().getValor();
		Long[] idsFiliais = getCbxEmpresaFilialNota().getIdsFiliais(false);

		if (Util.arrayNullOrEmpty(idsFiliais)) {
			idsFiliais = new Long[1];
			idsFiliais[0] = Contexto.getInstance().getSessao().getIdFilial();
		}

		if (!Util.stringNullOrEmpty(numeroNotaFiscal)) {
			List<NotaFiscal> lista = NotaFiscalRN.getInstance().buscarListaNota(numeroNotaFiscal, null, null, idsFiliais, TipoNotaFiscal.ENTRADA, null);

			if (lista.size() > 1) {
				lista = NotaFiscalRN.getInstance().buscarListaNota(numeroNotaFiscal, modeloNota, serieNota, idsFiliais, TipoNotaFiscal.ENTRADA, idEntidade);
			}

			if (lista.size() == 1) {
				notaFiscal = lista.get(0);

				if (isSairCampoFornecedor) {
					atribuiValoresCamposNotaFiscal(notaFiscal);
				}
			}
		}

		// The label is refreshed on every call, but the id is kept only on success; a failed
		// lookup leaves the earlier idNotaFiscalGlobal unchanged.
		configurarLabelNotaFiscal(notaFiscal != null, "");

		if (notaFiscal != null) {
			idNotaFiscalGlobal = notaFiscal.getId();
		}

		return notaFiscal;
	}

	private void atribuiValoresCamposNotaFiscal(NotaFiscal notaFiscal) {
		getTxtNumeroNotaFiscal().setValor(notaFiscal.getNumeroNotaFiscal());
		getTxtModeloNotaFiscal().setValor(notaFiscal.getSerie());
		getTxtSerieNotaFiscal().setValor(notaFiscal.getModelo());
		getComponenteFornecedorNotaFiscal().setValor(notaFiscal.getIdEntidade());
		configurarLabelNotaFiscal(true, "");
	}

	private void configurarLabelNotaFiscal(boolean isEncontrouNotaFiscal, String mensagem) {
		if (isEncontrouNotaFiscal) {
			getLbAchouNotaFiscal().setIcon(IconesFactory.getImageIcon(Botoes.GRAVAR));
		} else {
			getLbAchouNotaFiscal().setIcon(IconesFactory.getImageIcon(Botoes.CANCELAR));
		}
		getLbAchouNotaFiscal().setText(mensagem);
	}

	private UnicoCheckBox getChkItensNaoPrecificados() {
		if (chkItensNaoPrecificados == null) {
			chkItensNaoPrecificados = new UnicoCheckBox(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}
		return chkItensNaoPrecificados;
	}

	private UnicoCheckBox getChkItensCustoAlterado() {
		if (chkItensCustoAlterado == null) {
			chkItensCustoAlterado = new UnicoCheckBox(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}
		return chkItensCustoAlterado;
	}

	private UnicoEnumButtonGroup<TipoFiltroPrecificacao> getEnumGroupTipoPrecificacao() {
		if (enumGroupTipoPrecificacao == null) {
			enumGroupTipoPrecificacao = new UnicoEnumButtonGroup<>(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					TipoFiltroPrecificacao.class);
			// Pricing buttons are disabled in the history view and enabled in the other two.
			enumGroupTipoPrecificacao.addChangeListener(arg -> {
				if (getEnumGroupTipoPrecificacao().getValor() == TipoFiltroPrecificacao.PRECIFICADOS) {
					bloquearPrecificacao();
				} else {
					liberarPrecificacao();
				}
			});
		}

		return enumGroupTipoPrecificacao;
	}

	private UnicoButton getBtnAplicarFiltro() {
		if (btnAplicarFiltro == null) {
			btnAplicarFiltro = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					Botoes.GRAVAR);
			btnAplicarFiltro.addActionListener(arg -> acaoBtnAplicarFiltro(null));

		}

		return btnAplicarFiltro;
	}

	/**
	 * Asks for confirmation when isFiltroInformado finds no criterion, and stops on NO. It then
	 * clears the cached lists so filtrar reloads them, and runs filtrar in a worker behind a
	 * progress window. idsAuxRestringir is passed unchanged to buscarItensPrecificacao.
	 */
	final void acaoBtnAplicarFiltro(List<Long> idsAuxRestringir) {
		if (!isFiltroInformado()) {
			if (MensagemSistema.showMensagemPerguntaYESNO(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")) == JOptionPane.NO_OPTION) {
				return;
			}
		}

		limparEstadoReajusteItens();

		JanelaProgresso telaProgresso = new JanelaProgresso();
		telaProgresso.setTitle(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")
				+ getEnumGroupTipoPrecificacao().getValor().getDescricao().toLowerCase());

		new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				filtrar(idsAuxRestringir);
				return null;
			}

			@Override
			protected void done() {
				telaProgresso.setVisible(false);
				telaProgresso.dispose();

				try {
					get();
				} catch (InterruptedException | ExecutionException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			}
		}.execute();
		telaProgresso.setVisible(true);
	}

	/**
	 * Creates the dialog once. On every call, for each cached formation, it finds the first cached
	 * pricing row of the same product and copies its limits, costs, last purchase price and
	 * break-even point, also setting the calculated sale price from that row's purchase price.
	 * Formations without a matching row are untouched; nothing is copied while formations are not
	 * loaded.
	 */
	private JanelaReajusteItensPrecificacao getJanelaReajusteItensPrecificacao() {
		if (janelaReajusteItensPrecificacao == null) {
			janelaReajusteItensPrecificacao = new JanelaReajusteItensPrecificacao(this);
		}

		List<Precificacao> listaPrecificacoes = getPrecificacoesItensSelecionados();

		if (formacoesPrecoItensSelecionados != null) {
			for (FormacaoPreco formacaoPreco : formacoesPrecoItensSelecionados) {
				Precificacao itemPrecificacao = listaPrecificacoes.stream()
						.filter(item -> formacaoPreco.getIdProduto().equals(item.getIdProduto())).findFirst().orElse(null);

				if (itemPrecificacao != null) {
					formacaoPreco.setPercentualMarkupMargemMinimo(itemPrecificacao.getPercentualMarkupMinimo());
					formacaoPreco.setPercentualMarkupMargemMaximo(itemPrecificacao.getPercentualMarkupMaximo());
					formacaoPreco.setPercentualCalculadoPrecoMinimo(itemPrecificacao.getLucroBrutoMinimo());
					formacaoPreco.setPercentualCalculadoPrecoMaximo(itemPrecificacao.getLucroBrutoMaximo());
					formacaoPreco.setCustoCompra(itemPrecificacao.getCustoNovo());
					formacaoPreco.setCustoAquisicao(itemPrecificacao.getCustoAquisicao());
					formacaoPreco.setPrecoUltimaCompra(itemPrecificacao.getPrecoCompra());
					formacaoPreco.setPontoEquilibrio(itemPrecificacao.getPontoEquilibrio());

					formacaoPreco.setPrecoVendaCalculado(itemPrecificacao.getPrecoCompra());
				}
			}
		}

		return janelaReajusteItensPrecificacao;
	}

	/**
	 * Chooses which cached formations to apply and sends them, ordered, to ProdutoRN. The list is
	 * copied, but the formations are the cached objects, so the current mode is stamped on them as
	 * well. Returns the ids from aplicarAlteracoesPrecoPrecificacao, or null when nothing remains.
	 */
	final List<Long> precificarItens(CustoProdutoListener custoProdutoListener, List<String> excecoes) {
		List<FormacaoPreco> formacoesAplicacaoValor = new ArrayList<>(getFormacoesPrecoItensSelecionados());
		ModoCalculoPreco modoCalculoPreco = ModoCalculoPreco.MARKUP.getId().toString().equals(getModoCalculoPrecoVendas())
				? ModoCalculoPreco.MARKUP
				: ModoCalculoPreco.MARGEM_CONTRIBUICAO;
		formacoesAplicacaoValor.forEach(formacaoPreco -> formacaoPreco.setModoCalculoPreco(modoCalculoPreco));

		// One formation's rebaixa serves for all; on an empty formation list get() throws
		// NoSuchElementException.
		BigDecimal rebaixa = formacoesAplicacaoValor.stream().map(FormacaoPreco::getRebaixa).collect(Collectors.toList()).stream()
				.findAny().get();

		// Note view: the note is reloaded only when the note id differs from the previous row's.
		// Price programming is allowed only when PrecificacaoViewHelper reports no more recent
		// movement of the product. In that case a positive rebaixa is saved on the note item and
		// the product's priced formations are collected. Non-pending rows contribute nothing, and
		// this result replaces the working list.
		if (TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(getEnumGroupTipoPrecificacao().getValor())) {
			List<FormacaoPreco> formacoesPreco = new ArrayList<>();
			Long idNotaFiscal = 0L;
			NotaFiscal notaFiscal = null;

			for (Precificacao precificacaoItem : getPrecificacoesItensSelecionados()) {
				boolean isHabilitaProgramacaoPreco = false;

				if (EnumPrecificado.PENDENTE.getId().equals(precificacaoItem.getPrecificado())) {
					if (Util.longNullOuZero(idNotaFiscal) || !idNotaFiscal.equals(precificacaoItem.getIdNotaFiscal())) {
						idNotaFiscal = precificacaoItem.getIdNotaFiscal();
						notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
					}

					if (notaFiscal != null) {
						if (Util.stringNullOrEmpty(PrecificacaoViewHelper.getInstance().buscarNumeroNotaFiscalMovimentoMaisRecente(notaFiscal,
								precificacaoItem.getIdProduto()))) {
							isHabilitaProgramacaoPreco = true;
						}
					} else {
						// When the note is not found, its id is read from the item's stored fields
						// and that note is checked instead.
						Map<String, Object> campos = NotaFiscalItemRN.getInstance().buscarValoresPorID(precificacaoItem.getIdNotaFiscalItem(),
								new String[] { RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("") });
						NotaFiscal notaFiscalItem = NotaFiscalRN.getInstance()
								.buscarPorId((Long) campos.get(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));

						if (Util.stringNullOrEmpty(PrecificacaoViewHelper.getInstance().buscarNumeroNotaFiscalMovimentoMaisRecente(notaFiscalItem,
								precificacaoItem.getIdProduto()))) {
							isHabilitaProgramacaoPreco = true;
						}
					}

					if (isHabilitaProgramacaoPreco && !Util.longNullOuZero(precificacaoItem.getIdNotaFiscalItem())
							&& rebaixa.compareTo(BigDecimal.ZERO) > 0) {
						NotaFiscalItemRN.getInstance().gravarValorRebaixa(precificacaoItem.getIdNotaFiscalItem(), rebaixa);
					}
				}

				// A priced formation already collected for the same product and filial makes this
				// row add nothing more, so duplicate pending rows do not duplicate formations.
				if (isHabilitaProgramacaoPreco) {
					if (formacoesPreco.stream().filter(
							item -> item.getIdProduto().equals(precificacaoItem.getIdProduto()) && item.getIdFilial().equals(precificacaoItem.getIdFilial())
									&& item.isPrecificado())
							.findFirst().isPresent()) {
						continue;
					}

					formacoesPreco.addAll(formacoesAplicacaoValor.stream().filter(item -> item.getIdProduto().equals(precificacaoItem.getIdProduto())
							&& item.isPrecificado()).collect(Collectors.toList()));
				}
			}

			formacoesAplicacaoValor = formacoesPreco;
		}

		// Example: product 10 is pending in filial 1 and has formations in filials 1 and 2.
		// NAO_REPLICAR keeps only the filial 1 formation. Other replication types keep both,
		// because they match on product only.
		if (TipoReplicacaoPrecoCusto.NAO_REPLICAR.equals(getTipoReplicacao(Contexto.getInstance().getFilial()))) {
			List<FormacaoPreco> formacoesNaoReplicar = new ArrayList<>();
			for (FormacaoPreco formacaoPreco : formacoesAplicacaoValor) {
				// The field is read directly; the getter call at the start of this method has
				// already loaded it.
				Optional<Precificacao> optPrecificacao = precificacoesItensSelecionados.stream().filter(precificacao ->

				EnumPrecificado.PENDENTE.getId().equals(precificacao.getPrecificado()) && precificacao.getIdProduto().equals(formacaoPreco.getIdProduto())
						&& precificacao.getIdFilial().equals(formacaoPreco.getIdFilial()))
						.findFirst();

				if (optPrecificacao.isPresent()) {
					formacoesNaoReplicar.add(formacaoPreco);
				}
			}

			formacoesAplicacaoValor = formacoesNaoReplicar;
		} else {
			List<Long> idsProdutos = precificacoesItensSelecionados.stream()
					.filter(item -> EnumPrecificado.PENDENTE.getId().equals(item.getPrecificado())).map(Precificacao::getIdProduto)
					.collect(Collectors.toList());

			formacoesAplicacaoValor = formacoesAplicacaoValor.stream().filter(fp -> idsProdutos.contains(fp.getIdProduto())).collect(Collectors.toList());
		}

		// Formations are ordered and applied inside ProdutoRN. From the save action
		// custoProdutoListener is null.
		if (!Util.listNullOrEmpty(formacoesAplicacaoValor)) {
			return ProdutoRN.getInstance().aplicarAlteracoesPrecoPrecificacao(Contexto.getInstance().getSessao(),
					FormacaoPrecoRN.getInstance().ordenarFormacoesPrecoPorAlteracao(formacoesAplicacaoValor), isHabilitaPrecoPorFilial(),
					custoProdutoListener, excecoes);
		}

		return null;
	}

	final boolean isHabilitaProgramarPreco() {
		return PropriedadeRN.getInstance().isProgramacaoReajustePreco(Contexto.getInstance().getFilial());
	}

	/**
	 * Null caches are reloaded by their getters on next use. Packagings restart as an empty list
	 * instead of null because chamarJanelaComporPreco adds to it directly.
	 */
	public void limparEstadoReajusteItens() {
		this.setFormacoesPrecoItensSelecionados(null);
		this.setPrecificacoesItensSelecionados(null);
		this.setEmbalagensItensSelecionados(new ArrayList<>());
	}

	/**
	 * Loads formations once per search, for the distinct products of the cached rows. They are
	 * taken for the current filial, or for the combo's filials when isMostraComboFiliais is true.
	 * The result stays null only while the pricing list is null.
	 */
	public List<FormacaoPreco> getFormacoesPrecoItensSelecionados() {
		List<Precificacao> listaPrecificacoes = getPrecificacoesItensSelecionados();

		if (formacoesPrecoItensSelecionados == null && listaPrecificacoes != null) {
			List<Long> idsProdutos = listaPrecificacoes.stream().map(Precificacao::getIdProduto).distinct().collect(Collectors.toList());

			Long[] idsFiliais = new Long[1];
			idsFiliais[0] = Contexto.getInstance().getFilial().getId();

			if (isMostraComboFiliais()) {
				idsFiliais = getCbxEmpresaFilial().getIdsFiliais(false);
			}

			formacoesPrecoItensSelecionados = FormacaoPrecoRN.getInstance().pesquisarFormacoesPreco(Contexto.getInstance().getSessao(), idsProdutos,
					idsFiliais, getEnumGroupTipoPrecificacao().getValor());
		}

		return formacoesPrecoItensSelecionados;
	}

	/**
	 * Loads the pricing rows stored for the logged-in user; after a search these are the rows
	 * filtrar has just had written.
	 */
	public List<Precificacao> getPrecificacoesItensSelecionados() {
		if (precificacoesItensSelecionados == null) {
			precificacoesItensSelecionados = PrecificacaoRN.getInstance().buscaListaPorIdUsuario(Contexto.getInstance().getUsuario().getId());
		}

		return precificacoesItensSelecionados;
	}

	public void setFormacoesPrecoItensSelecionados(List<FormacaoPreco> formacoesPrecoItensSelecionados) {
		this.formacoesPrecoItensSelecionados = formacoesPrecoItensSelecionados;
	}

	public void setPrecificacoesItensSelecionados(List<Precificacao> precificacoesItensSelecionados) {
		this.precificacoesItensSelecionados = precificacoesItensSelecionados;
	}

	public void setEmbalagensItensSelecionados(List<Embalagem> embalagensItensSelecionados) {
		this.embalagensItensSelecionados = embalagensItensSelecionados;
	}

	/**
	 * Null until limparEstadoReajusteItens first runs, which every search does before loading
	 * rows.
	 */
	public List<Embalagem> getEmbalagensItensSelecionados() {
		return embalagensItensSelecionados;
	}

	/**
	 * Returns true when the current view has at least one criterion: a date or a found note for
	 * items, any product field for products, a date for history. No selection returns false. The
	 * note check runs buscarNotaFiscal and so also updates its label.
	 */
	private boolean isFiltroInformado() {
		TipoFiltroPrecificacao tipoFiltro = getEnumGroupTipoPrecificacao().getValor();
		if (TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(tipoFiltro)) {
			return !(getPeriodoComponenteItem().getDataHoraInicial() == null && getPeriodoComponenteItem().getDataHoraFinal() == null
					&& buscarNotaFiscal(false) == null);
		} else if (TipoFiltroPrecificacao.PRODUTOS.equals(tipoFiltro)) {
			return !(getTxtProduto().getValor() == null && getTxtNomeProduto().getValorString() == null && getComponenteFornecedor().getValor() == null
					&& getComponenteGrupo().getValor() == null && getComponenteFamilia().getValor() == null);
		} else if (TipoFiltroPrecificacao.PRECIFICADOS.equals(tipoFiltro)) {
			return !(getPeriodoComponentePrecificados().getDataHoraInicial() == null && getPeriodoComponentePrecificados().getDataHoraFinal() == null);
		}

		return false;
	}

	/**
	 * Deletes every pricing row stored for the session user, so the grid stays empty until the
	 * next search.
	 */
	final void limpar() {
		PrecificacaoRN.getInstance().excluirPorIdUsuario(Contexto.getInstance().getSessao(), Contexto.getInstance().getSessao().getIdUsuario());
		getTableItens().atualizaTabela();
	}

	/**
	 * Runs off the event thread. Connection testing is paused and resumed after success or a
	 * user-message failure. Outside history it has PrecificacaoRN fill the user's rows from all
	 * filters (dates only for note items), then builds the grid. History builds a PrecificadoRN
	 * grid from period, users and filials. The two getters then reload the cleared caches.
	 */
	final void filtrar(List<Long> idsAuxRestringir) throws UnicoMensagemUsuarioException {
		ConnectionSql.desabilitarTesteConexao();
		try {

			TipoFiltroPrecificacao tipoFiltro = getEnumGroupTipoPrecificacao().getValor();

			GridControler gridControler;

			Long idProduto = null;
			if (getTxtProduto().getValor() != null) {
				idProduto = getTxtProduto().getValor().getId();
			}

			if (!TipoFiltroPrecificacao.PRECIFICADOS.equals(tipoFiltro)) {
				LocalDateTime dataInicial = null;
				LocalDateTime dataFinal = null;
				if (TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(tipoFiltro)) {
					dataInicial = getPeriodoComponenteItem().getDataHoraInicial();
					dataFinal = getPeriodoComponenteItem().getDataHoraFinal();
				}

				Long idNotaFiscal = null;
				NotaFiscal notaFiscal = buscarNotaFiscal(false);
				if (notaFiscal != null) {
					idNotaFiscal = notaFiscal.getId();
				}

				Long[] idsFiliais = new Long[1];
				idsFiliais[0] = Contexto.getInstance().getFilial().getId();

				if (isMostraComboFiliais()) {
					idsFiliais = getCbxEmpresaFilial().getIdsFiliais(false);
				}

				// Note filials come from their combo only with price-per-filial; without it the
				// current filial is forced.
				Long[] idsFiliaisNota = getCbxEmpresaFilialNota().getIdsFiliais(false);

				if (!isHabilitaPrecoPorFilial()) {
					idsFiliaisNota = new Long[1];
					idsFiliaisNota[0] = Contexto.getInstance().getFilial().getId();
				}

				PrecificacaoRN.getInstance().buscarItensPrecificacao(Contexto.getInstance().getSessao(), tipoFiltro,
						Contexto.getInstance().getSessao().getIdUsuario(), idProduto, getTxtNomeProduto().getValorString(),
						getComponenteFornecedor().getValor(), getComponenteGrupo().getValor(), getComponenteFamilia().getValor(), idNotaFiscal,
						dataInicial, dataFinal, getChkItensNaoPrecificados().isSelected(), getChkItensCustoAlterado().isSelected(), idsFiliais,
						idsFiliaisNota, idsAuxRestringir);

				gridControler = PrecificacaoRN.getInstance().getGridTipoFiltroIdUsuario(Contexto.getInstance().getSessao(), tipoFiltro,
						Contexto.getInstance().getSessao().getIdUsuario(), isMostraComboFiliais());
			} else {
				LocalDateTime dataInicial = getPeriodoComponentePrecificados().getDataHoraInicial();
				LocalDateTime dataFinal = getPeriodoComponentePrecificados().getDataHoraFinal();
				Long[] idsUsuarios = getCbxUsuariosPrecificacao().getIdsUsuarios(false);
				Long[] idsFiliais = getCbxEmpresaFilialPrecificado().getIdsFiliais(false);

				if (!isHabilitaPrecoPorFilial()) {
					idsFiliais = new Long[1];
					idsFiliais[0] = Contexto.getInstance().getFilial().getId();
				}

				gridControler = PrecificadoRN.getInstance().getGridTipoFiltroIdUsuario(Contexto.getInstance().getSessao(),
						Contexto.getInstance().getSessao().getIdUsuario(), dataInicial, dataFinal, idsFiliais, idsUsuarios);
			}

			getPrecificacoesItensSelecionados();
			getFormacoesPrecoItensSelecionados();
			configurarTableItens(gridControler, false);
		} catch (UnicoMensagemUsuarioException ex) {
			ConnectionSql.habilitarTesteConexao();
			throw ex;
		}
		ConnectionSql.habilitarTesteConexao();
	}

	/**
	 * Read fresh on every call and compared as a string against the mode ids.
	 */
	final String getModoCalculoPrecoVendas() {
		return PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 203);
	}

	private void bloquearPrecificacao() {
		precificacaoBloqueada = true;
		getBtnGravar().setEnabled(false);
		getBtnPrecificar().setEnabled(false);
		getBtnPrecificarItens().setEnabled(false);
	}

	private void liberarPrecificacao() {
		precificacaoBloqueada = false;
		getBtnGravar().setEnabled(true);
		getBtnPrecificar().setEnabled(true);
		getBtnPrecificarItens().setEnabled(true);
	}

	/**
	 * An absent or unknown value of property 588 becomes NAO_REPLICAR; the extra null check covers
	 * getPorId returning null anyway.
	 */
	private TipoReplicacaoPrecoCusto getTipoReplicacao(Filial filial) {
		// 588: propriedade de replicação de custo/preço entre filiais
		final Integer parametro = PropriedadeRN.getInstance().getPropriedadeInt(filial, 588);
		TipoReplicacaoPrecoCusto replicarPreco = EnumUtils.getPorId(TipoReplicacaoPrecoCusto.class, parametro,
				TipoReplicacaoPrecoCusto.NAO_REPLICAR);

		if (replicarPreco == null)
			replicarPreco = TipoReplicacaoPrecoCusto.NAO_REPLICAR;

		return replicarPreco;
	}

	/**
	 * Shows the collected messages as a report through JanelaRelatorio2.
	 */
	public void imprimirExcecoesArquivo(List<String> excecoes) throws UnicoMensagemUsuarioException {
		JanelaRelatorio2.visualizar(new PrecificacaoRelatorio().getRelatorio(excecoes));
	}

	/**
	 * Collects the ids of rows whose first column is checked, in row order and without duplicates.
	 * An empty grid yields an empty list. Expects a non-null value in the first column of every
	 * row.
	 */
	public List<Long> buscarIdsSelecionados() {
		final int lastRow = getTableItens().getTable().getRowCount();
		int row = 0;
		List<Long> listaSelecionados = new ArrayList<>();

		if (!Util.intNullOuZero(lastRow)) {
			for (; row <= (lastRow - 1); row++) {
				if (getTableItens().getTable().getValueAt(row, 0).equals(true)) {
					Long precificacaoId = (Long) getTableItens().getTable().getValorPorIdColuna("", row);
					if (!listaSelecionados.contains(precificacaoId)) {
						listaSelecionados.add(precificacaoId);
					}
				}
			}
		}

		return listaSelecionados;
	}
}
