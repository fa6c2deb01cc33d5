/*
 * Shows a list of Desmontagem records in a top table and, for the selected one, its items and
 * origins in two side-by-side tables below. Selecting a row in the top table updates the shared
 * desmontagemSelecionada field, which refills the lower tables and sets whether the lot button is
 * enabled. Button actions then work on that field: they remove or re-point items, origins or the
 * product, call DesmontagemRN to recompute, drop the record from the top list once it has no
 * origins left, and reload the lower tables. Which buttons and titles appear depends on lot
 * control and on an integer property of the current filial, read when the panel is built.
 */
package br.telnerio.desktop.modulo.desmontagem;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ComponenteSaldoPreferencias;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemItem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemLote;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemOrigem;
import br.telnerio.commons.domain.pojo.desmontagem.FormaGeracaoDesmontagem;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.produto.ww.JanelaLote;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.TableCellRenderer;

/**
 * Form panel for reviewing generated Desmontagem records before they are used; all tables and
 * buttons are created lazily by their getters, so initComponents and later code can call those
 * getters in any order.
 */
public class DesmontagensView extends UnicoFormPanel<Desmontagem> {

	final public static long serialVersionUID = 1;

	/**
	 * Package-private, unlike the other tables; its rows are the same list that every delete and
	 * product-change action removes records from.
	 */
	UnicoTable<Desmontagem> tableDesmontagens;

	private UnicoTable<DesmontagemItem> tableItens;

	private UnicoTable<DesmontagemOrigem> tableOrigens;

	private UnicoButton botaoInformarLotes;
	private UnicoButton botaoExcluirDesmontagem;
	private UnicoButton botaoAlterarProdutoDesmontagem;
	private UnicoButton botaoExcluirItem;
	private UnicoButton botaoExcluirOrigem;
	private UnicoButton botaoTrocarMestreItem;
	private UnicoButton botaoTrocarMestreOrigem;

	/**
	 * Set only by the no-argument carregaDadosDesmontagem when the top table's selection changes;
	 * the delete, change-product and lot actions read it instead of the current selection.
	 */
	private Desmontagem desmontagemSelecionada;

	/**
	 * initComponents must run before the data is set so that the top table and its selection
	 * listener already exist when the rows are loaded.
	 */
	public DesmontagensView(List<Desmontagem> desmontagens) {
		super();
		this.setLayout(new BorderLayout());
		this.initComponents();
		this.getTableDesmontagens().setFonteDados(desmontagens);
		this.getTableDesmontagens().fireTableDataChanged();

	}

	/**
	 * Builds three titled table panels: desmontagens on top, items and origins in a one-row,
	 * two-column grid below. Buttons are added according to lot control and to the integer
	 * property 966 read for the current filial.
	 */
	public void initComponents() {
		setLayout(new BorderLayout());

		// Painel das Desmontagens
		UnicoTableBotoesPanel painelDesmontagens = new UnicoTableBotoesPanel();
		painelDesmontagens.setTitulo(WhatsAppEnvio.IIiiIiiiiIIii(""));
		painelDesmontagens.setTable(
				getTableDesmontagens(),
				22,
				30);
		painelDesmontagens.addBotao(getBotaoAlterarProdutoDesmontagem());
		painelDesmontagens.addBotao(getBotaoExcluirDesmontagem());

		// The lot button is added only when the system controls lots, but its getter is still
		// called from carregaDadosDesmontagem, so the button object exists either way.
		if (LoteRN.getInstance().isSistemaControlaLote()) {
			painelDesmontagens.addBotao(getBotaoInformarLotes());
		}

		UnicoTableBotoesPanel painelItens = new UnicoTableBotoesPanel();
		painelItens.setLarguraPadraoBotao(100);
		painelItens.setTitulo(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		painelItens.setTable(
				getTableItens(),
				22,
				30);

		// Property 966 is compared with FormaGeracaoDesmontagem ids. Only when it equals VENDAS
		// can the user change the product of, or delete, single items and origins.
		if (FormaGeracaoDesmontagem.VENDAS.getId()
				.equals(PropriedadeRN.getInstance()
						.getPropriedadeInt(
								Contexto.getInstance().getFilial(),
								966))) {
			painelItens.addBotao(getBotaoTrocarMestreItem());
			painelItens.addBotao(getBotaoExcluirItem());
		}

		UnicoTableBotoesPanel painelOrigens = new UnicoTableBotoesPanel();
		painelOrigens.setLarguraPadraoBotao(100);

		// Under ESTIMATIVA the origins panel gets a different title; any other value, VENDAS
		// included, takes the else branch.
		if (FormaGeracaoDesmontagem.ESTIMATIVA.getId()
				.equals(PropriedadeRN.getInstance()
						.getPropriedadeInt(
								Contexto.getInstance().getFilial(),
								966))) {
			painelOrigens.setTitulo(WhatsAppEnvio.IIiiIiiiiIIii(""));
		} else {
			painelOrigens.setTitulo(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		}
		painelOrigens.setTable(
				getTableOrigens(),
				22,
				30);
		if (FormaGeracaoDesmontagem.VENDAS.getId()
				.equals(PropriedadeRN.getInstance()
						.getPropriedadeInt(
								Contexto.getInstance().getFilial(),
								966))) {
			painelOrigens.addBotao(getBotaoTrocarMestreOrigem());
			painelOrigens.addBotao(getBotaoExcluirOrigem());
		}

		this.add(painelDesmontagens, WhatsAppEnvio.IIiiIiiiiIIii(""));

		// GridLayout(1, 2) splits the lower area equally: items on the left, origins on the right,
		// in the order they are added.
		UnicoPanel painelCentral = new UnicoPanel(new GridLayout(1, 2));
		painelCentral.add(painelItens);
		painelCentral.add(painelOrigens);

		this.add(painelCentral, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
	}

	/**
	 * Lazily builds the top table with a renderer that colours one column by the record's status
	 * and resets every other cell. The table's selection listener drives the whole detail view.
	 */
	public UnicoTable<Desmontagem> getTableDesmontagens() {
		if (tableDesmontagens == null) {
			tableDesmontagens = new UnicoTable<Desmontagem>(
					getColunasDesmontagens()) {

				// Colore a célula conforme o status de geração da desmontagem
				@Override
				public java.awt.Component prepareRenderer(
						TableCellRenderer renderer,
						int row,
						int column) {
					Component component = super.prepareRenderer(
							renderer,
							row,
							column);
					// Selected rows are left alone so the table's own selection colours still
					// show.
					if (!isRowSelected(row)) {
						// Only the column whose identifier matches this key takes the status
						// colour; every other column falls through to white.
						if (tableDesmontagens.getColumnModel()
								.getColumn(column)
								.getIdentifier().equals(
										ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
												""))) {

							Desmontagem desmontagem = getObjeto(row);

							if (desmontagem != null &&
									desmontagem.getStatusGeracao() != null) {
								component.setBackground(
										desmontagem.getStatusGeracao().getCor());
							} else {
								// Swing reuses one renderer component for many cells, so the
								// colour has to be set on every call, including this fallback.
								// Otherwise a status colour would carry over into later cells.
								component.setBackground(Color.WHITE);
							}
						} else {
							component.setBackground(Color.WHITE);
						}
						component.setForeground(Color.BLACK);
					}
					return component;
				}

			};
			tableDesmontagens.setPreferredScrollableViewportSize(
					new java.awt.Dimension(
							1024,
							180));
			// Every selection change, including one caused by a data refresh, reloads the items,
			// the origins and the lot button state.
			tableDesmontagens.getSelectionModel().addListSelectionListener(
					e -> DesmontagensView.this.carregaDadosDesmontagem());
			tableDesmontagens.setFillsViewportHeight(true);
			tableDesmontagens.setRowHeight(20);
		}
		return tableDesmontagens;
	}

	/**
	 * Reads the top table's current selection into desmontagemSelecionada (null when nothing is
	 * selected) and then refreshes the detail tables from it.
	 */
	private void carregaDadosDesmontagem() {
		desmontagemSelecionada = (Desmontagem) getTableDesmontagens()
				.getObjetoSelecionado();
		this.carregaDadosDesmontagem(desmontagemSelecionada);
	}

	/**
	 * Points the item and origin tables at the record's own lists, so removals made on those lists
	 * by the actions below show up after the fire calls at the end.
	 */
	private void carregaDadosDesmontagem(Desmontagem desmontagem) {
		if (desmontagem != null) {
			getTableItens().setFonteDados(
					desmontagem.getItens());

			getTableOrigens().setFonteDados(
					desmontagem.getListaOrigens());
			// Enables the lot button only when DesmontagemRN says the record's product uses lots.
			getBotaoInformarLotes().setEnabled(
					DesmontagemRN.getInstance().isUtilizaLote(
							Contexto.getInstance().getSessao(),
							desmontagem.getIdProduto()));

		} else {
			// With no record, both detail tables are emptied and the lot button is disabled, so no
			// lot action can run without a selection.
			getTableItens().setFonteDados(null);

			getTableOrigens().setFonteDados(null);
			getBotaoInformarLotes().setEnabled(false);
		}
		// Both tables are refreshed in every case, because setFonteDados alone is followed here by
		// an explicit change notification.
		getTableItens().fireTableDataChanged();
		getTableOrigens().fireTableDataChanged();

	}

	/**
	 * Builds the top table's columns. Eight are always present and two more depend on the balance
	 * preferences, so the table has 8, 9 or 10 columns. For example, with both isAtual and
	 * isPrevisto true it has 10.
	 */
	private List<UnicoTableModelTwoColuna> getColunasDesmontagens() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""),
				""));
		colunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
				WhatsAppEnvio.IIiiIiiiiIIii(""),
				new LocalDateTimeCellRenderer("")));
		colunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
				"",
				80, null, null, WhatsAppEnvio.IIiiIiiiiIIii("")));
		colunas.add(
				new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
						WhatsAppEnvio.IIiiIiiiiIIii(""),
						250, null, null,
						ImportarAtivacaoRN.IIiiIiiiiIIii("")));
		colunas.add(
				new UnicoTableModelTwoColuna("", WhatsAppEnvio.IIiiIiiiiIIii(""),
						100, new BigDecimalCellRenderer()));

		// The balance preferences are read once, when the columns are built, so a change in them
		// shows only when a new panel is created.
		ComponenteSaldoPreferencias verificaTipoSaldoComponente = ProdutoRN
				.getInstance()
				.verificaTipoSaldoComponente(
						Contexto.getInstance().getSessao(), false);

		// An extra numeric column is added when the current balance is shown; the next check does
		// the same for the forecast balance.
		if (verificaTipoSaldoComponente.isAtual()) {
			colunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					100, new BigDecimalCellRenderer()));
		}

		if (verificaTipoSaldoComponente.isPrevisto()) {
			colunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					100, new BigDecimalCellRenderer()));
		}

		colunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
				WhatsAppEnvio.IIiiIiiiiIIii(""),
				100, new BigDecimalCellRenderer()));

		colunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
				WhatsAppEnvio.IIiiIiiiiIIii(""),
				100, new BigDecimalCellRenderer(
						0, 2)));

		colunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
				WhatsAppEnvio.IIiiIiiiiIIii(""),
				120));

		return colunas;
	}

	/**
	 * Lazily builds the items table. Its selection listener also controls the two item buttons.
	 */
	public UnicoTable<DesmontagemItem> getTableItens() {
		if (tableItens == null) {
			tableItens = new UnicoTable<>(getColunasItens());
			tableItens.getSelectionModel().addListSelectionListener(
					e -> {
						DesmontagemItem itemSelecionado = tableItens
								.getObjetoSelecionado();
						// Both item buttons are enabled when no item is selected or the item is
						// not a loss (isPerda). Selecting a loss item disables them both.
						getBotaoExcluirItem().setEnabled(itemSelecionado == null ||
								!itemSelecionado.isPerda());

						getBotaoTrocarMestreItem()
								.setEnabled(itemSelecionado == null ||
										!itemSelecionado.isPerda());
					});
			tableItens.setFillsViewportHeight(true);
			tableItens.setRowHeight(20);
		}
		return tableItens;
	}

	/**
	 * Five item columns; the last three use BigDecimalCellRenderer, the last one with the (0, 2)
	 * arguments.
	 */
	private List<UnicoTableModelTwoColuna> getColunasItens() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

		colunas.add(
				new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""), "",
						100, null, null,
						WhatsAppEnvio.IIiiIiiiiIIii("")));
		colunas.add(
				new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
						WhatsAppEnvio.IIiiIiiiiIIii(""),
						350, null, null,
						ImportarAtivacaoRN.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna("",
				WhatsAppEnvio.IIiiIiiiiIIii(""),
				130,
				new BigDecimalCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
				WhatsAppEnvio.IIiiIiiiiIIii(""),
				130,
				new BigDecimalCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
				WhatsAppEnvio.IIiiIiiiiIIii(""),
				130,
				new BigDecimalCellRenderer(
						0, 2)));

		return colunas;
	}

	/**
	 * The origins table has no selection listener, so its buttons stay enabled whatever row is
	 * selected.
	 */
	public UnicoTable<DesmontagemOrigem> getTableOrigens() {
		if (tableOrigens == null) {
			tableOrigens = new UnicoTable<>(getColunasOrigens());
			tableOrigens.setFillsViewportHeight(true);
			tableOrigens.setRowHeight(20);
		}
		return tableOrigens;
	}

	/**
	 * Five origin columns; only the last one is numeric.
	 */
	private List<UnicoTableModelTwoColuna> getColunasOrigens() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

		colunas.add(
				new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
						WhatsAppEnvio.IIiiIiiiiIIii(""),
						100, null, null,
						ImportarAtivacaoRN.IIiiIiiiiIIii("")));
		colunas.add(
				new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""),
						ImportarAtivacaoRN.IIiiIiiiiIIii(""),
						100, null, null,
						WhatsAppEnvio.IIiiIiiiiIIii("")));
		colunas.add(
				new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""), "",
						100, null, null,
						WhatsAppEnvio.IIiiIiiiiIIii("")));
		colunas.add(
				new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
						WhatsAppEnvio.IIiiIiiiiIIii(""),
						300, null, null,
						ImportarAtivacaoRN.IIiiIiiiiIIii("")));

		colunas.add(
				new UnicoTableModelTwoColuna("", WhatsAppEnvio.IIiiIiiiiIIii(""),
						130, new BigDecimalCellRenderer()));

		return colunas;
	}

	/**
	 * The delete button acts on the top table's live selection, not on desmontagemSelecionada.
	 */
	public UnicoButton getBotaoExcluirDesmontagem() {
		if (botaoExcluirDesmontagem == null) {
			botaoExcluirDesmontagem = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			botaoExcluirDesmontagem.addActionListener(
					e -> DesmontagensView.this.excluirDesmontagem());
		}
		return botaoExcluirDesmontagem;
	}

	/**
	 * Does nothing without a selected row or when the user does not answer YES.
	 */
	private void excluirDesmontagem() {
		Desmontagem desmontagem = getTableDesmontagens()
				.getObjetoSelecionado();
		if (desmontagem != null) {
			if (MensagemSistema.showMensagemPerguntaYESNO(
					ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
				// The record is removed from the table's backing list in memory only;
				// DesmontagemRN is not called here.
				getTableDesmontagens().getFonteDados().remove(desmontagem);
				getTableDesmontagens().fireTableDataChanged();
				// The no-argument overload is used so that the selection after the removal
				// (possibly none) becomes desmontagemSelecionada and the detail tables are cleared
				// or refilled to match.
				carregaDadosDesmontagem();
			}
		}
	}

	/**
	 * Errors of type UnicoMensagemUsuarioException raised by the change are caught here and passed
	 * to UnicoTratamentoExcecao instead of escaping the listener.
	 */
	public UnicoButton getBotaoAlterarProdutoDesmontagem() {
		if (botaoAlterarProdutoDesmontagem == null) {
			botaoAlterarProdutoDesmontagem = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			botaoAlterarProdutoDesmontagem.addActionListener(
					e -> {
						try {
							DesmontagensView.this
									.alterarProdutoDesmontagem();
						} catch (
								br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException ex) {
							UnicoTratamentoExcecao.tratarErro(ex);
						}
					});
		}
		return botaoAlterarProdutoDesmontagem;
	}

	/**
	 * Opens the product dialog modally. Only when it is confirmed does DesmontagemRN change the
	 * selected record's main product, after which the detail tables are reloaded from the same
	 * record.
	 */
	private void alterarProdutoDesmontagem()
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		if (desmontagemSelecionada != null) {
			JanelaAlterarProdutoMestre alterarProdutoMestre = new JanelaAlterarProdutoMestre();
			alterarProdutoMestre.setVisible(true);
			if (alterarProdutoMestre.isOk()) {
				DesmontagemRN.getInstance().alterarProdutoMestreDesmontagem(
						Contexto.getInstance().getSessao(),
						desmontagemSelecionada,
						alterarProdutoMestre.getEditProduto().getValor());
				carregaDadosDesmontagem(desmontagemSelecionada);
			}
		}
	}

	public UnicoButton getBotaoExcluirItem() {
		if (botaoExcluirItem == null) {
			botaoExcluirItem = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			botaoExcluirItem.addActionListener(
					e -> DesmontagensView.this.excluirItem());
		}
		return botaoExcluirItem;
	}

	/**
	 * Removes the selected item from the current record, asks DesmontagemRN to recompute the
	 * origins, and drops the whole record from the top list if that leaves no origins.
	 */
	private void excluirItem() {
		DesmontagemItem item = getTableItens().getObjetoSelecionado();
		if (item != null) {
			if (MensagemSistema.showMensagemPerguntaYESNO(
					ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
				desmontagemSelecionada.getItens().remove(item);
				// The origins are recomputed after the item is removed, so the emptiness check
				// below sees the updated origin list.
				DesmontagemRN.getInstance().atualizaOrigensDesmontagem(
						desmontagemSelecionada);
				if (Util.listNullOrEmpty(desmontagemSelecionada.getListaOrigens())) {
					getTableDesmontagens().getFonteDados()
							.remove(desmontagemSelecionada);
					getTableDesmontagens().fireTableDataChanged();
				}
				// Reloads from the removed record itself, so the detail tables still show its
				// now-changed lists even when it has left the top table.
				carregaDadosDesmontagem(desmontagemSelecionada);
			}
		}
	}

	public UnicoButton getBotaoExcluirOrigem() {
		if (botaoExcluirOrigem == null) {
			botaoExcluirOrigem = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			botaoExcluirOrigem.addActionListener(
					e -> DesmontagensView.this.excluirOrigem());
		}
		return botaoExcluirOrigem;
	}

	/**
	 * Removing an origin works the other way round from removing an item: the origin list is
	 * changed first, and the items are recomputed only when origins remain.
	 */
	private void excluirOrigem() {
		DesmontagemOrigem origem = getTableOrigens().getObjetoSelecionado();
		if (origem != null) {
			if (MensagemSistema.showMensagemPerguntaYESNO(
					ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
				desmontagemSelecionada.getListaOrigens().remove(origem);
				// When the last origin goes, the record leaves the top list and its items are not
				// recomputed.
				if (Util.listNullOrEmpty(desmontagemSelecionada
						.getListaOrigens())) {
					getTableDesmontagens().getFonteDados()
							.remove(desmontagemSelecionada);
					getTableDesmontagens().fireTableDataChanged();
				} else {
					DesmontagemRN.getInstance().atualizaItensDesmontagem(
							desmontagemSelecionada);
				}
				carregaDadosDesmontagem(desmontagemSelecionada);
			}
		}
	}

	public UnicoButton getBotaoTrocarMestreItem() {
		if (botaoTrocarMestreItem == null) {
			botaoTrocarMestreItem = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			botaoTrocarMestreItem.addActionListener(
					e -> {
						try {
							DesmontagensView.this.trocarMestreItem();
						} catch (
								br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException ex) {
							UnicoTratamentoExcecao.tratarErro(ex);
						}
					});
		}
		return botaoTrocarMestreItem;
	}

	/**
	 * Changes the main product of the selected item through DesmontagemRN. The full list of
	 * records is passed along, and afterwards the current record is dropped if it no longer has
	 * origins.
	 */
	private void trocarMestreItem()
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		DesmontagemItem selecionado = getTableItens().getObjetoSelecionado();
		if (selecionado != null) {
			JanelaAlterarProdutoMestre alterarProdutoMestre = new JanelaAlterarProdutoMestre();
			alterarProdutoMestre.setVisible(true);
			if (alterarProdutoMestre.isOk()) {
				// Both the list of records and the current record are handed over, because the
				// follow-up checks the current record's origins and refreshes the whole top table.
				DesmontagemRN.getInstance().alterarProdutoMestreItem(
						Contexto.getInstance().getSessao(), getTableDesmontagens().getFonteDados(),
						desmontagemSelecionada, selecionado,
						alterarProdutoMestre.getEditProduto().getValor());
				if (Util.listNullOrEmpty(desmontagemSelecionada.getListaOrigens())) {
					getTableDesmontagens().getFonteDados()
							.remove(desmontagemSelecionada);
				}
				// The top table is refreshed whether or not a record was removed.
				getTableDesmontagens().fireTableDataChanged();
				carregaDadosDesmontagem(desmontagemSelecionada);
			}
		}
	}

	public UnicoButton getBotaoTrocarMestreOrigem() {
		if (botaoTrocarMestreOrigem == null) {
			botaoTrocarMestreOrigem = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			botaoTrocarMestreOrigem.addActionListener(
					e -> {
						try {
							DesmontagensView.this
									.trocarMestreOrigem();
						} catch (
								br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException ex) {
							UnicoTratamentoExcecao.tratarErro(ex);
						}
					});
		}
		return botaoTrocarMestreOrigem;
	}

	/**
	 * Same flow as trocarMestreItem, but for the selected origin, through
	 * alterarProdutoMestreOrigem.
	 */
	private void trocarMestreOrigem()
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		DesmontagemOrigem selecionado = getTableOrigens().getObjetoSelecionado();
		if (selecionado != null) {
			JanelaAlterarProdutoMestre alterarProdutoMestre = new JanelaAlterarProdutoMestre();
			alterarProdutoMestre.setVisible(true);
			if (alterarProdutoMestre.isOk()) {

				DesmontagemRN.getInstance().alterarProdutoMestreOrigem(
						Contexto.getInstance().getSessao(), getTableDesmontagens().getFonteDados(),
						desmontagemSelecionada, selecionado,
						alterarProdutoMestre.getEditProduto().getValor());
				// If the change leaves the current record without origins, it is taken out of the
				// top list before the refresh.
				if (Util.listNullOrEmpty(desmontagemSelecionada.getListaOrigens())) {
					getTableDesmontagens().getFonteDados()
							.remove(desmontagemSelecionada);
				}
				getTableDesmontagens().fireTableDataChanged();
				carregaDadosDesmontagem(desmontagemSelecionada);
			}
		}
	}

	/**
	 * Created disabled; only carregaDadosDesmontagem enables it, for a record whose product uses
	 * lots.
	 */
	public UnicoButton getBotaoInformarLotes() {
		if (botaoInformarLotes == null) {
			botaoInformarLotes = new UnicoButton(
					"", ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.DETALHAR);
			botaoInformarLotes.setEnabled(false);
			botaoInformarLotes.addActionListener(
					e -> DesmontagensView.this.informarLotes());
		}
		return botaoInformarLotes;
	}

	/**
	 * Lets the user assign lots to the selected record's product. Nothing happens unless the
	 * branch handles that product's lots manually.
	 */
	private void informarLotes() {

		// Whether expired lots may be picked comes from the current filial and is passed to the
		// lot window.
		final boolean permitirVencidos = Contexto.getInstance().getFilial()
				.isPermitirBaixarLoteVencido();

		final Long idProduto = desmontagemSelecionada.getIdProduto();
		Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);

		// When lots are not manual for this filial and product, the method returns without opening
		// anything.
		if (LoteRN.getInstance().isLoteManual(Contexto.getInstance().getFilial(), produto)) {
			// Opens the lot window for an outgoing movement (TipoMovimento.SAIDA), prefilled with
			// the record's current lots.
			JanelaLote janela = new JanelaLote<>(
					DesmontagemLote.class,
					produto,
					null, TipoMovimento.SAIDA,
					false,
					desmontagemSelecionada.getLotes(),
					permitirVencidos, null, null);
			// The expected quantity is the record's own quantity, so the lots chosen in the window
			// are measured against it.
			janela.setQtdEsperada(desmontagemSelecionada.getQuantidade());
			janela.setVisible(true);
			// Only a confirmed window replaces the lots, and the generation status is recomputed
			// right after, which can change the row colour in the top table.
			if (janela.isOk()) {
				desmontagemSelecionada.setLotes(janela.getLotes());
				DesmontagemRN.getInstance().atualizaStatusGeracaoDesmontagem(
						Contexto.getInstance().getSessao(), desmontagemSelecionada);
			}
		}
	}
}
