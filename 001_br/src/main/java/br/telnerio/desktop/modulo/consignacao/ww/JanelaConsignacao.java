/*
 * Builds a Swing window that turns the items of a chosen invoice into a consignment, in one of two
 * modes fixed at construction by a branch boolean property. In checkbox mode, choosing an invoice
 * loads all its items into the table, where the user ticks rows and sets quantities, using the
 * variation grid for products with active variations. In barcode mode, the user types or scans
 * products, and each one is matched against the cached invoice items; on processing, the
 * consignment is built from what remains of each invoice item after the scanned quantities are
 * subtracted. The client field filters the invoice combo, and changing the client or the invoice
 * clears the table. Processing may first ask for fiscal operations, then hands the items to
 * NotaFiscalRN to build a Consignacao, which is passed to NotaFiscalTransacao2.gerarNotaFiscal or
 * DavTransacao.criaDav, or saved alone.
 */
package br.telnerio.desktop.modulo.consignacao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.ItemConsignacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoConsignacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalVariacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaOperacaoFiscalConsignacao;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransacao2;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.pvdav.ww.DavTransacao;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Janela de consignação a partir dos itens de uma nota fiscal.
 */
public class JanelaConsignacao extends Janela {

	/**
	 * Used both as the number format of the quantity field and as the column key looked up by the
	 * quantity button.
	 */
	private static final String QUANTIDADE = "";
	private UnicoEnumComboBox<TipoDocumentoConsignacao> comboConsignacao;
	private UnicoTable<ItemConsignacao> tableItens;
	/**
	 * Client picker, package-private and built lazily by getEntidadeComponente, whose focus
	 * handler rebuilds the invoice combo filter.
	 */
	UnicoEntidadeComponente entidadeComponente;
	private UnicoTableComboBox comboNota;
	private UnicoLabel labelTotalizador;
	private UnicoButton btnQuantidade;
	private UnicoNumberField quantidade;
	/**
	 * Read once from a branch property when the window is created; every getter and handler
	 * branches on it, so the mode cannot change for the life of the window.
	 */
	boolean incluirComCodigoBarras = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
			256);
	private UnicoPromptTextFieldProduto txtProduto;
	/**
	 * Cache of the chosen invoice's items for barcode mode, filled lazily by
	 * getListaItensNotaFiscal and set back to null when the invoice focus handler sees a different
	 * invoice.
	 */
	List<NotaFiscalItem> listaItensNotaFiscal;

	/**
	 * Lays out the header form (type, client, invoice), the optional product entry form, the items
	 * table with its mode-specific button and the totals label, then registers the process action
	 * on F10.
	 */
	public JanelaConsignacao() {
		super("", Controle.IIiiIiiiiIIii(""));

		UnicoFormPanel panel = new UnicoFormPanel();

		UnicoForm form = new UnicoForm("");
		form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
				Controle.IIiiIiiiiIIii(""), getComboConsignacao(), 30, true);
		form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), "",
				getEntidadeComponente(), 100, true);
		form.addFormComponente(Controle.IIiiIiiiiIIii(""),
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getComboNota(), 100, true);
		panel.add(Controle.IIiiIiiiiIIii(""), form, true);

		// The product entry row exists only in barcode mode, where items are added by product
		// rather than ticked.
		if (incluirComCodigoBarras) {
			UnicoForm data = new UnicoForm(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
			data.addFormComponente(Controle.IIiiIiiiiIIii(""),
					ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getTxtProduto(), 25, false);

			data.addFormComponente(Controle.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 60,
					false);

			panel.add(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), data, true);
		}

		UnicoTableBotoesPanel panePedidos = new UnicoTableBotoesPanel();
		if (incluirComCodigoBarras) {
			panePedidos.setTitulo(Controle.IIiiIiiiiIIii(""));
			// Removemos o produto e atualizamos totalizador
			UnicoButton btnExcluir = new UnicoButton(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			// Removes the selected row and re-totals; nothing happens when no row is selected
			// (index -1). Removing a row also frees its quantity for later scans, because
			// permiteIncluirNotaFiscalItem sums the rows currently present.
			btnExcluir.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (getTableItens().getSelectedRow() >= 0) {
						getTableItens().getModelo().remove(getTableItens().getSelectedRow());
						getTableItens().getModelo().fireTableDataChanged();

						totalizarItens();
					}
				}
			});
			panePedidos.addBotao(btnExcluir);
		} else {
			panePedidos.setTitulo(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		}

		panePedidos.setTable(getTableItens());
		// Checkbox mode edits the quantities of loaded rows instead, so it gets the quantity
		// button in place of the delete button.
		if (!this.incluirComCodigoBarras) {
			panePedidos.addBotao(getBtnQuantidade());
		}

		panel.add(Controle.IIiiIiiiiIIii(""), panePedidos, true);

		panel.add(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getLabelTotalizador(), true);

		panel.packAllForms();

		addPainelTrabalho(panel);

		UnicoButton btnProcessar = new UnicoButton(Controle.IIiiIiiiiIIii(""),
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
				IconesFactory.Botoes.PROCESSAR);

		btnProcessar.setNomeAcao(Controle.IIiiIiiiiIIii(""));
		// Business errors raised while processing are shown to the user and leave the window open,
		// since fechar is reached only after generation returns.
		btnProcessar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					processarConsignacao();
				} catch (UnicoMensagemUsuarioException e2) {
					UnicoTratamentoExcecao.tratarErro(e2);
				}
			}

		});

		configuraTeclaAtalho(KeyEvent.VK_F10, btnProcessar.getActionPerformed());
		addButtonAcao(btnProcessar);

		// Seta o foco no combo por padrão.
		setComponenteDefault(getComboConsignacao());

	}

	/**
	 * Lazily builds the product prompt; Enter runs addProduto, and on a business error the message
	 * is shown and focus returns to the prompt so the user can try again.
	 */
	public UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			txtProduto.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						try {
							addProduto();
						} catch (UnicoMensagemUsuarioException e2) {
							UnicoTratamentoExcecao.tratarErro(e2);
							UtilDesktop.setFocoNoComponente(getTxtProduto());
						}
					}
				}
			});
		}
		return txtProduto;

	}

	public UnicoEntidadeComponente getEntidadeComponente() {
		if (entidadeComponente == null) {
			entidadeComponente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
			entidadeComponente.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.PERMITIR);
			entidadeComponente.addFocusListener(new FocusAdapter() {

				@Override
				public void focusLost(FocusEvent e) {

					// Each time the client field loses focus, the invoice filter is rebuilt from
					// scratch: conditions are cleared, and for a non-null, non-zero client a
					// reference plus an AND ( field = client ) group is added before the combo
					// reloads. With no client, the conditions are cleared but the combo is not
					// reloaded here.
					Long notansForIdPessoa = entidadeComponente.getValor();
					
					// limpa as condições da consulta das notas
					getComboNota().getGridControler().limparCondicoes();

					if (!Util.longNullOuZero(notansForIdPessoa)) {
						getComboNota().getGridControler().addReferencia(new Referencia(ExceptionHandler.IIiiIiiiiIIii("")));
						getComboNota().getGridControler().addCondicao(new Condicao(OperadorLogico.E));
						getComboNota().getGridControler().addCondicao(new Condicao(Separador.ABRE_PARENTESIS));
						getComboNota().getGridControler().addCondicao(new Condicao(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Operador.IGUAL, notansForIdPessoa));
						getComboNota().getGridControler().addCondicao(new Condicao(Separador.FECHA_PARENTESIS));
						getComboNota().atualizaCombo();
					}
					// The chosen invoice and the table rows are cleared on every focus loss, even
					// when the client did not change, so the table never keeps rows from a
					// previously chosen invoice.
					getComboNota().setValor(null);
					getTableItens().getModelo().clear();
					getTableItens().getModelo().fireTableDataChanged();
				}
			});
		}
		return entidadeComponente;
	}

	/**
	 * Lazily builds the invoice combo over the grid NotaFiscalRN supplies for consignment,
	 * searching on column 1.
	 */
	public UnicoTableComboBox getComboNota() {
		if (comboNota == null) {
			comboNota = new UnicoTableComboBox(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), null);
			comboNota.setGridControler(NotaFiscalRN.getInstance().getGridComboConsignacao(Contexto.getInstance().getSessao(), null));
			comboNota.setColunaPesquisa(1);
			comboNota.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				// Invoice id held when the editor gained focus, compared on focus loss to tell
				// whether the user switched invoices.
				private Long idUltimaNota;

				// Guarda a nota selecionada ao ganhar o foco.
				@Override
				public void focusGained(FocusEvent arg0) {
					idUltimaNota = getComboNota().getValorLong();
				}

				@Override
				public void focusLost(FocusEvent e) {

					// Checkbox mode reloads the full item list on each focus loss while an invoice
					// is chosen, replacing any ticks and quantities already entered.
					if (!incluirComCodigoBarras) {
						Long idNota;
						if ((idNota = getComboNota().getValorLong()) != null) {
							carregaItens(idNota);
						}
					} else {
						// Barcode mode keeps scanned rows while the invoice is unchanged. A
						// different invoice, or no previous one, drops the cached items and the
						// rows, so matching restarts against the new invoice. Example: focus
						// gained on 12 and lost on 12 keeps the rows; lost on 15 clears them.
						Long idNota = getComboNota().getValorLong();
						if (idUltimaNota == null || !idUltimaNota.equals(idNota)) {
							listaItensNotaFiscal = null;
							getTableItens().getModelo().clear();
							getTableItens().getModelo().fireTableDataChanged();
						}
					}

				}
			});
		}
		return comboNota;
	}

	public UnicoEnumComboBox<TipoDocumentoConsignacao> getComboConsignacao() {
		if (comboConsignacao == null) {
			comboConsignacao = new UnicoEnumComboBox<TipoDocumentoConsignacao>(TipoDocumentoConsignacao.class, Controle.IIiiIiiiiIIii(""));
		}
		return comboConsignacao;
	}

	/**
	 * The label is assigned before totalizarItens runs, so the nested getLabelTotalizador call
	 * inside it returns this instance instead of recursing.
	 */
	public UnicoLabel getLabelTotalizador() {
		if (labelTotalizador == null) {
			labelTotalizador = new UnicoLabel();
			labelTotalizador.setFont(new Font(labelTotalizador.getFont().getName(), Font.BOLD, 12));
			labelTotalizador.setUtilizarSufixoLabel(false);
			totalizarItens();
		}
		return labelTotalizador;
	}

	/**
	 * Lazily builds the items table with the columns for the current mode; click handling on the
	 * checkbox column exists only in checkbox mode.
	 */
	public UnicoTable<ItemConsignacao> getTableItens() {
		if (tableItens == null) {
			tableItens = new UnicoTable<ItemConsignacao>(getColunasTableItens());
			tableItens.setPreferredScrollableViewportSize(new Dimension(850, 300));
			if (!this.incluirComCodigoBarras) {
				tableItens.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent evento) {

						// Only clicks on column 0, the checkbox column added first in checkbox
						// mode, act; the selected object is taken as the clicked row's item.
						int coluna = getTableItens().columnAtPoint(evento.getPoint());
						int row = getTableItens().rowAtPoint(evento.getPoint()); // linha
						ItemConsignacao itemVenda = (ItemConsignacao) getTableItens().getObjetoSelecionado();

						if (coluna == 0 && itemVenda != null && itemVenda.getNotaFiscalItem() != null) {
							long idItemProduto = itemVenda.getNotaFiscalItem().getIdProduto();
							try {
								// A ticked product with active variations takes its quantity from
								// the variation grid, checked against the invoice quantity. In any
								// other case, the quantity cell is set to the full invoice
								// quantity when the row is ticked, or to zero when it is unticked.
								if (itemVenda.isSelecao() && VariacaoRN.getInstance().isVariacaoAtiva(idItemProduto)) {
									itemVenda.setItemProduto(ProdutoRN.getInstance().buscarPorId(idItemProduto));
									chamaJanelaGrade(itemVenda, null);
									validaQuantidade(itemVenda.getQuantidade(), itemVenda.getQuantidadeTotal());
								} else {
									getTableItens().setValueAt(itemVenda.isSelecao() ? itemVenda.getQuantidadeTotal() : BigDecimal.ZERO, row, getTableItens().getIndexColuna("quantidade"));
								}

								// A full data change clears the JTable selection, so the clicked
								// row is selected again before the totals are recomputed.
								getTableItens().fireTableDataChanged();
								getTableItens().setRowSelectionInterval(row, row);

								totalizarItens();
							} catch (UnicoMensagemUsuarioException e) {
								((ItemConsignacao) getTableItens().getObjetoSelecionado()).setSelecao(false);
								((ItemConsignacao) getTableItens().getObjetoSelecionado()).setQuantidade(BigDecimal.ZERO);
								// After a rejected quantity, such as a grid total above the
								// invoice quantity, the row has just been unticked and zeroed;
								// re-totalling here keeps the label in step before the message is
								// shown.
								totalizarItens();
								UnicoTratamentoExcecao.tratarErro(e);
							}
						}

					}
				});
			}
		}
		return tableItens;
	}

	/**
	 * Builds the column list. The checkbox column and one value column appear only in checkbox
	 * mode, so column positions differ between the modes and column 0 is the checkbox only in
	 * checkbox mode.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTableItens() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>(2);
		if (!this.incluirComCodigoBarras) {
			colunas.add(new UnicoTableModelTwoColuna("", "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		}
		colunas.add(new UnicoTableModelTwoColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), "", 100));
		colunas.add(new UnicoTableModelTwoColuna("", Controle.IIiiIiiiiIIii(""), 315));
		colunas.add(new UnicoTableModelTwoColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), 30));
		colunas.add(new UnicoTableModelTwoColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer()));
		if (!this.incluirComCodigoBarras) {
			colunas.add(new UnicoTableModelTwoColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer()));
		}
		colunas.add(new UnicoTableModelTwoColuna("", ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(Controle.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(Controle.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer()));
		return colunas;
	}

	/**
	 * Loads the items of the invoice currently in the combo on the first call and returns the
	 * cached list afterwards, until the invoice focus handler resets it.
	 */
	public List<NotaFiscalItem> getListaItensNotaFiscal() {
		if (listaItensNotaFiscal == null) {
			listaItensNotaFiscal = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(getComboNota().getValorLong());
		}
		return listaItensNotaFiscal;
	}

	/**
	 * Sums quantity and total over the table rows, counting only ticked rows in checkbox mode and
	 * every row in barcode mode, and writes both sums into the label. Example: ticked rows of 2 at
	 * 10.00 and 1 at 5.00, plus an unticked row, give 3 and 15.00.
	 */
	final void totalizarItens() {
		BigDecimal totalQuantidade = BigDecimal.ZERO;
		BigDecimal totalItens = BigDecimal.ZERO;
		for (ItemConsignacao item : getTableItens().getModelo().getFonteDados()) {
			if (!this.incluirComCodigoBarras && !item.isSelecao()) { continue; }
			totalQuantidade = totalQuantidade.add(item.getQuantidade());
			totalItens = totalItens.add(item.getTotal());
		}
		getLabelTotalizador().setText(Controle.IIiiIiiiiIIii("") + Util.bigDecimal2String(totalQuantidade, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""))
		        + Controle.IIiiIiiiiIIii("") + Util.bigDecimal2String(totalItens, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
	}

	/**
	 * Finds the invoice item a scanned product should consume. This is the first item with the
	 * same product id (and, for variation products, a stored variation equal to hashcodeVariacao)
	 * whose quantity is not yet used up by table rows. Returns null when nothing matches. Any free
	 * match returns at once, so reaching the end with the flag set means every match was used up;
	 * that case is raised as a business error after the typed variations are cleared.
	 */
	private NotaFiscalItem buscarItem(Long idProduto, boolean isVariacao, int hashcodeVariacao) throws UnicoMensagemUsuarioException {

		boolean possuiItenExcedente = false;
		for (NotaFiscalItem item : getListaItensNotaFiscal()) {
			if (item.getIdProduto().equals(idProduto)) {
				if (isVariacao) {

					// Variation products are compared through the variations stored for each
					// candidate item, fetched one item at a time.
					List<NotaFiscalVariacao> variacoes = NotaFiscalVariacaoRN.getInstance().buscarListaPorIdNotaFiscalItem(new Long[] { item.getId() });

					for (NotaFiscalVariacao novaVar : variacoes) {
						if (novaVar.getVariacao().equals(hashcodeVariacao)) {
							possuiItenExcedente = permiteIncluirNotaFiscalItem(item);
							if (!possuiItenExcedente) { return item; }
						}
					}

				} else {
					possuiItenExcedente = permiteIncluirNotaFiscalItem(item);
					if (!possuiItenExcedente) { return item; }
				}
			}
		}

		if (possuiItenExcedente) {
			getTxtProduto().limpaVariacoes();
			throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));

		}

		return null;

	}

	/**
	 * Adds one scanned product as a row. It requires an invoice and quietly refocuses when no
	 * product is typed. It then resolves variations and quantity, matches an invoice item through
	 * buscarItem, prices the row, appends it and resets the prompt for the next scan.
	 */
	final void addProduto() throws UnicoMensagemUsuarioException {

		if (getComboNota().getValorLong() == null) {
			getTxtProduto().limpaVariacoes();
			throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		}

		if (getTxtProduto().getValor() == null) {
			UtilDesktop.setFocoNoComponente(getTxtProduto());
			return;
		}

		Produto produto = getTxtProduto().getValor();

		ItemConsignacao novo = new ItemConsignacao();
		// setando item do produto
		novo.setItemProduto(produto);

		// Same branch property as incluirComCodigoBarras, read again on each scan.
		boolean editarQuantidadeNotaEntrada = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 256);
		boolean isVariacaoAtiva = VariacaoRN.getInstance().isVariacaoAtiva(produto.getId());
		boolean isSerie = produto.isNumeroSerie();
		boolean isVariacaoInclusa = !getTxtProduto().getVariacoes().isEmpty();

		// Variacao ativa e varicao não informada, chama a janela grade para selecioar variacao
		if (isVariacaoAtiva && !isVariacaoInclusa) {
			// The grid fills the row's variation map and quantity; if the user cancels it, the row
			// gets neither and focus returns to the prompt.
			chamaJanelaGrade(novo, getTxtProduto());
		}

		// Edita a quantidade diretamente apenas se não for numero de serie e não possuir a variacao ativa
		// ou se possuir a variacao ativa mas já ter colocado a variacao na digitacao
		if (editarQuantidadeNotaEntrada && !isSerie && (!isVariacaoAtiva || (isVariacaoAtiva && isVariacaoInclusa))) {
			novo.setQuantidade(BigDecimal.ONE);
		}

		NotaFiscalItem itemEncontrado;
		// The variation key is the hash of the key set, taken from the typed variations or from
		// the grid. By the Set contract this is the sum of the key hashes, so Integer keys 3 and 7
		// give 10.
		if ((itemEncontrado = buscarItem(produto.getId(), produto.isPossuiVariacao(), isVariacaoInclusa ? getTxtProduto().getVariacoes().keySet().hashCode() : novo
		        .getListVariacaoQuantidade().keySet().hashCode())) != null) {

			novo.setNotaFiscalItemOriginal(itemEncontrado);
			// The invoice item's full quantity is stored as this row's ceiling.
			novo.setQuantidadeTotal(itemEncontrado.getQuantidade());

			// Calcula o desconto se possuir
			novo.setDesconto(
			        Util.valorDesconto(novo.getPrecoUnitario().multiply(novo.getQuantidade()), itemEncontrado.getPercentualDesconto(), 2));
			// Total is price times quantity minus the discount, rounded half-even to two places;
			// for example, 12.50 times 2 is 25.00, and less a 2.50 discount gives 22.50.
			novo.setTotal(novo.getPrecoUnitario().multiply(novo.getQuantidade()).subtract(novo.getDesconto())
			        .setScale(2, BigDecimal.ROUND_HALF_EVEN));

			// valida a quantidade
			validaQuantidade(itemEncontrado.getQuantidade(), itemEncontrado.getQuantidade());

			getTableItens().getModelo().add(novo);
			getTableItens().getModelo().fireTableDataChanged();

			// Clearing the prompt and its variations readies the next scan, and focus goes back to
			// the prompt.
			getTxtProduto().setValor((Produto) null);
			getTxtProduto().limpaVariacoes();

			UtilDesktop.setFocoNoComponente(getTxtProduto());
			totalizarItens();

		} else {
			// No invoice item matched, so the typed variations are cleared before the message is
			// raised.
			getTxtProduto().limpaVariacoes();
			throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		}

	}

	/**
	 * Returns true when the rows already taken from this invoice item sum to at least its
	 * quantity, meaning it is used up. Example: an invoice quantity of 5 with rows of 2 and 3 sums
	 * to 5, so true; a single row of 2 gives false.
	 */
	private boolean permiteIncluirNotaFiscalItem(NotaFiscalItem item) {
		BigDecimal quantidadeJaEscolhida = BigDecimal.ZERO;

		for (ItemConsignacao paraTotalizar : getTableItens().getModelo().getFonteDados()) {
			if (paraTotalizar.getNotaFiscalItemOriginal().equals(item)) {
				quantidadeJaEscolhida = quantidadeJaEscolhida.add(paraTotalizar.getQuantidade());
			}
		}

		if (quantidadeJaEscolhida.compareTo(item.getQuantidade()) >= 0) { return true; }
		return false;
	}

	/**
	 * Replaces the table content with one row per invoice item, each built by the ItemConsignacao
	 * constructor and waiting to be ticked.
	 */
	final void carregaItens(Long idNotaFiscal) {

		List<NotaFiscalItem> itensNota = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);

		getTableItens().getModelo().clear();
		List<ItemConsignacao> itens = new ArrayList<ItemConsignacao>();
		for (NotaFiscalItem item : itensNota) {
			itens.add(new ItemConsignacao(item));
		}

		getTableItens().setFonteDados(itens);
		getTableItens().getModelo().fireTableDataChanged();

	}
	
	/**
	 * Collects ticked rows as invoice items. Each row's quantity and variation map are written
	 * into the invoice item object the row holds, so those objects are changed in place.
	 */
	private List<NotaFiscalItem> getItensSelecionados() {
		List<NotaFiscalItem> itens = new ArrayList<NotaFiscalItem>();
		for (int row = 0; row < getTableItens().getRowCount(); row++) {
			ItemConsignacao item = (ItemConsignacao) getTableItens().getModelo().get(row);
			if (item.isSelecao()) {
				NotaFiscalItem notaFiscalItem = item.getNotaFiscalItem();
				notaFiscalItem.setQuantidade(item.getQuantidade());
				notaFiscalItem.setVariacoes(item.getListVariacaoQuantidade());
				itens.add(notaFiscalItem);
			}
		}
		return itens;
	}

	/**
	 * Builds the item list for the consignment, then either asks for fiscal operations or goes
	 * straight to generation; the window closes only after generation returns without error.
	 */
	final void processarConsignacao() throws UnicoMensagemUsuarioException {
		List<NotaFiscalItem> listaNotasFiscalItem = new ArrayList<NotaFiscalItem>();
		
		if (incluirComCodigoBarras) {
			// Barcode mode cannot proceed without the invoice's item list.
			if (Util.listNullOrEmpty(getListaItensNotaFiscal())) { throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")); }
			// For each invoice item, the scanned rows taken from it are summed and their variation
			// maps collected; only the unscanned part goes into the consignment. Example: an
			// invoice quantity of 10 with scans of 3 gives a clone of quantity 7, while fully
			// scanned items give no clone.
			for (NotaFiscalItem item : getListaItensNotaFiscal()) {
				BigDecimal quantidadeJaEscolhida = BigDecimal.ZERO;
				List<Map<Integer, Integer>> variacoes = new ArrayList<Map<Integer, Integer>>();
				for (ItemConsignacao paraTotalizar : getTableItens().getModelo().getFonteDados()) {
					if (paraTotalizar.getNotaFiscalItemOriginal().equals(item)) {
						quantidadeJaEscolhida = quantidadeJaEscolhida.add(paraTotalizar.getQuantidade());
						if (!Util.mapNullOrEmpty(paraTotalizar.getListVariacaoQuantidade())) {
							variacoes.add(paraTotalizar.getListVariacaoQuantidade());
						}
					}
				}

				// Items whose scanned sum equals their quantity are skipped. Others are cloned, so
				// the cached invoice item keeps its original quantity.
				if (quantidadeJaEscolhida.compareTo(item.getQuantidade()) != 0) {
					NotaFiscalItem clone = NotaFiscalItemRN.getInstance().clonar(item);
					clone.setQuantidade(item.getQuantidade().subtract(quantidadeJaEscolhida));
					if (!Util.mapNullOrEmpty(clone.getVariacoes())) {
						// Each variation count of the clone is reduced by the counts scanned for
						// that variation id. Example: a clone of {5:4, 6:6} with scans {5:1} and
						// {6:2} becomes {5:3, 6:4}.
						for (Integer id : clone.getVariacoes().keySet()) {
							Integer qtd = clone.getVariacoes().get(id);
							for (Map<Integer, Integer> varOut : variacoes) {
								if (varOut.containsKey(id)) {
									qtd -= varOut.get(id);
								}
							}

							clone.getVariacoes().put(id, qtd);
						}
					}

					// A positive discount is recomputed for the new quantity through
					// Util.valorComDesconto with the item's percentage, scaled half-even to two
					// places.
					if (clone.getDesconto().compareTo(BigDecimal.ZERO) > 0) {
						clone.setDesconto(
								Util.valorComDesconto(clone.getPrecoUnitario().multiply(clone.getQuantidade()),
										clone.getPercentualDesconto(), 2).setScale(2, BigDecimal.ROUND_HALF_EVEN));
					}
					listaNotasFiscalItem.add(clone);
				}
			}
		} else {
			// Checkbox mode sends the ticked rows with their chosen quantities.
			listaNotasFiscalItem = getItensSelecionados();
		}

		// When this branch property is on, the user picks inbound and outbound fiscal operations
		// in a dialog pre-filled from two more branch properties. The dialog is told whether an
		// invoice with items will be produced.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
				372)) {
			boolean possuiItens = TipoDocumentoConsignacao.NOTAFISCAL
					.equals(getComboConsignacao().getSelectedItem())
					&& !Util.listNullOrEmpty(listaNotasFiscalItem);

			JanelaEscolhaOperacaoFiscalConsignacao janelaOperacao = new JanelaEscolhaOperacaoFiscalConsignacao(
					possuiItens);
			janelaOperacao.getComboOperacaoFiscalEntrada()
					.setValor(PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(),
							419));
			janelaOperacao.getComboOperacaoFiscalSaida()
					.setValor(PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(),
							420));
			janelaOperacao.setVisible(true);
			// Cancelling the dialog generates nothing and keeps this window open with its rows.
			if (janelaOperacao.isOk()) {
				// Chama o método de criação da nota de consignação
				gerarNotasConsignacao(janelaOperacao.getComboOperacaoFiscalEntrada().getValorLong(),
						janelaOperacao.getComboOperacaoFiscalSaida().getValorLong(), listaNotasFiscalItem);
				fechar();
			}

		} else {
			// Chama o método de criação da nota de consignação
			gerarNotasConsignacao(null, null, listaNotasFiscalItem);
			fechar();
		}
	}

	/**
	 * Asks NotaFiscalRN to build the Consignacao from the chosen invoice, the items, the document
	 * type and the optional fiscal operations. With items, the document type decides whether
	 * NotaFiscalTransacao2.gerarNotaFiscal runs or a DAV is created inside a transaction; other
	 * types produce nothing further. With no items, only the consignment record is saved, in its
	 * own transaction, and a message is shown.
	 */
	private void gerarNotasConsignacao(Long operacaoEntrada, Long operacaoSaida,
			List<NotaFiscalItem> listaNotasFiscalItem) throws UnicoMensagemUsuarioException {
		// Chama o método da regra para gerar a consignação com os itens que foram incluídos
		Consignacao consignacao = NotaFiscalRN.getInstance().getConsignacao(Contexto.getInstance().getSessao(),
				getComboNota().getValorLong(), listaNotasFiscalItem,
				(TipoDocumentoConsignacao) getComboConsignacao().getSelectedItem(), operacaoEntrada, operacaoSaida);

		if (!Util.listNullOrEmpty(listaNotasFiscalItem)) {
			if (consignacao.getTipoDocumentoConsignacao().equals(TipoDocumentoConsignacao.NOTAFISCAL)) {
				NotaFiscalTransacao2.gerarNotaFiscal(consignacao);
			} else if (consignacao.getTipoDocumentoConsignacao().equals(TipoDocumentoConsignacao.PREVENDA)) {
				// The DAV is created between inicioTransacao and commit, so it is committed only
				// if criaDav returns normally.
				ConnectionSql.inicioTransacao();
				DavTransacao.criaDav(consignacao);
				ConnectionSql.commit();
			}
		} else {
			// Grava a consignação sem nota fiscal.
			ConnectionSql.inicioTransacao();
			NotaFiscalRN.getInstance().gravarConsignacao(Contexto.getInstance().getSessao(), consignacao, null);
			ConnectionSql.commit();
			MensagemSistema.showMensagemInformacao(Controle.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		}
	}

	/**
	 * Opens the variation grid for the item's product when it is a variation product with
	 * variations active, at the user's branch and without stock checks; serial-number products use
	 * selection column 1, others use -1. On OK, the item gets the grid's variation map and its
	 * distributed quantity as an integer, and the grid's changed flag is returned. Otherwise it
	 * returns false, refocusing the given prompt when the grid was cancelled.
	 */
	final boolean chamaJanelaGrade(ItemConsignacao item, UnicoPromptTextFieldProduto txtItemProduto)
			throws UnicoMensagemUsuarioException {

		boolean variacaoAlterada = false;

		if (VariacaoRN.getInstance().isVariacao(item.getItemProduto().getId())
				&& VariacaoRN.getInstance().isVariacaoAtiva(item.getItemProduto().getId())) {

			Integer colunaSelecao = -1;

			if (item.getItemProduto().isNumeroSerie()) {
				colunaSelecao = 1;
			}

			// Filial atual do usuário para a grade
			Long idFilial = Contexto.getInstance().getFilial().getId();

			final GradeManager grade = new GradeManager(item.getItemProduto().getId(), colunaSelecao, false);
			grade.setVariacoes("");
			grade.setIdFilial(idFilial);
			grade.setVerificarEstoque(false);
			grade.setVisible(true);

			if (grade.isOk()) {

				// intValue drops any fraction, so a distributed 3.7 becomes 3.
				BigDecimal quantidadeSelecionada = new BigDecimal(grade.getQuantidadeDistribuida().intValue());

				item.setListVariacaoQuantidade(grade.getMapVariacoes());
				item.setQuantidade(quantidadeSelecionada);

				variacaoAlterada = grade.isVariacaoAlterada();

			} else {
				if (txtItemProduto != null) {
					UtilDesktop.setFocoNoComponente(txtItemProduto);
				}
				return false;
			}

		} else {
			return false;
		}

		return variacaoAlterada;
	}

	/**
	 * Lazily builds the required quantity field used by the quantity button. Its setValor ignores
	 * null or empty input, such as a cancelled input dialog, so the field keeps the value it
	 * already held. Text that is not a number shows an error and also leaves the value as it was.
	 */
	public UnicoNumberField getQuatidade() {
		if (quantidade == null) {

			quantidade = new UnicoNumberField(Controle.IIiiIiiiiIIii("")) {
				@Override
				public void setValor(Object value) {
					if (value == null || Util.stringNullOrEmpty(value.toString())) { return; }

					try {
						super.setValor(new BigDecimal(value.toString()));
					} catch (NumberFormatException e2) {
						UnicoTratamentoExcecao.tratarErro(
								new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii("")));
					}
				}
			};
			quantidade.setObrigatorio(true);
			quantidade.setFormato(QUANTIDADE);

		}
		return quantidade;

	}

	/**
	 * Lets the user type a new quantity for the selected, ticked row. Products with active
	 * variations are refused, since their quantity comes from the grid, and the typed value must
	 * not exceed the invoice quantity. Any business error unticks and zeroes the selected row,
	 * re-totals and shows the message.
	 */
	public UnicoButton getBtnQuantidade() {
		if (btnQuantidade == null) {
			btnQuantidade = new UnicoButton(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			btnQuantidade.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (isLinhaSelecionada()) {
						try {
							ItemConsignacao itemVenda = (ItemConsignacao) getTableItens().getObjetoSelecionado();
							if (itemVenda.isSelecao()) {

								if (VariacaoRN.getInstance().isVariacao(itemVenda.getNotaFiscalItem().getIdProduto())
										&& VariacaoRN.getInstance().isVariacaoAtiva(itemVenda.getNotaFiscalItem().getIdProduto())) {
									throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""),
											ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
								}

								getQuatidade().setValor(JOptionPane.showInputDialog(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")));
								validaQuantidade(getQuatidade().getValor(), itemVenda.getQuantidadeTotal());

								itemVenda.setQuantidade(getQuatidade().getValor());

								// The cell is written as well as the item, so the table shows the
								// new value before the totals are recomputed.
								getTableItens().setValueAt(getQuatidade().getValor(), getTableItens().getSelectedRow(), getTableItens().getIndexColuna(QUANTIDADE));
								totalizarItens();
							}

						} catch (UnicoMensagemUsuarioException e1) {
							((ItemConsignacao) getTableItens().getObjetoSelecionado()).setSelecao(false);
							((ItemConsignacao) getTableItens().getObjetoSelecionado()).setQuantidade(BigDecimal.ZERO);
							totalizarItens();
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}
				}
			});
		}
		return btnQuantidade;

	}

	/**
	 * Throws when the quantity exceeds the maximum; equal values pass, so 5 against 5 is accepted
	 * and 6 against 5 is refused.
	 */
	public void validaQuantidade(BigDecimal quantidade, BigDecimal quantidadeMaxima)
			throws UnicoMensagemUsuarioException {
		if (quantidade.compareTo(quantidadeMaxima) > 0) {
			throw new UnicoMensagemUsuarioException(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""));
		}

	}

	/**
	 * getSelectedRow returns -1 when no row is selected.
	 */
	public boolean isLinhaSelecionada() {
		if (getTableItens().getSelectedRow() != -1) { return true; }
		return false;
	}

}
