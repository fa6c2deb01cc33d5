/*
 * A Swing panel for editing one product's per-packaging entries inside a promotion. The top form
 * holds a packaging combo, a promotional value or discount percentage, and, when the cost/price
 * management feature is on, read-only derived pricing fields; the table below lists the entries,
 * with include, alter and delete buttons. setPromocaoProduto loads the product's active sale
 * packagings, binds the table to the product's own entry list and sets decimal places; gravar then
 * copies the form into a new or selected entry of that list. Typing in the price inputs or
 * changing packaging runs calcularPrecificacao, which asks PrecoProdutoRN for a pricing and fills
 * the derived fields. The field objeto is the entry being edited, and null means the next save
 * appends a new one.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import static br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem.LUCRO_MANUAL;
import static br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem.PRECO_MANUAL;
import static br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem.COMPRAVENDA;
import static br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem.VENDA;
import static java.math.BigDecimal.ZERO;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.PrecoProdutoDerivado;
import br.telnerio.commons.domain.pojo.PromocaoEmbalagem;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.KeyReleasedKeyListener;
import br.telnerio.desktop.MouseClickedListener;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.TableCellRenderer;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

/**
 * The parent PromocaoView supplies the price calculation mode and display options that decide
 * which form fields and table columns exist. These are read while the panel is built, so the
 * layout is fixed from then on.
 */
public class PromocaoEmbalagemView extends UnicoFormPanel<PromocaoEmbalagem> {

	private UnicoComboBox comboEmbalagem;
	private UnicoNumberField txtValor;
	private UnicoNumberField txtPercentual;
	private UnicoNumberField editPrecoFinalPromocao;
	private UnicoNumberField editCusto;
	private UnicoNumberField editPercentualLucroMargem;
	private UnicoNumberField editPercentualMarkdown;
	private UnicoNumberField editPercentualMarkup;
	private UnicoNumberField editCmv;
	private UnicoNumberField editPontoEquilibrio;
	private UnicoNumberField editCustoAquisicao;

	/**
	 * The product entry being edited. It is null until setPromocaoProduto runs and again after
	 * limparPromocao; gravar refuses to save while it is null, and the combo listener skips
	 * recalculation.
	 */
	private PromocaoProduto promocaoProduto;
	/**
	 * Fallback base price from the product registration, used when the selected packaging has no
	 * price of its own. It is zero when the product lookup returns null.
	 */
	private BigDecimal precoBaseProduto;
	/**
	 * The entry under edit, taken from the table rows by alterar so that gravar changes that row
	 * in place. limpar resets it to null, which puts the form in new-entry mode.
	 */
	private PromocaoEmbalagem objeto;
	/**
	 * Decimal places copied from the product in setPromocaoProduto. They round the discounted base
	 * price and choose the table renderers' precision, and they stay 0 until a product is set.
	 */
	int casasDecimaisPreco;
	int casasDecimaisCusto;

	UnicoTable<PromocaoEmbalagem> table;
	private UnicoButton btnGravar;
	private UnicoButton btnIncluir;
	private UnicoButton btnAlterar;
	private UnicoButton btnExcluir;

	final PromocaoView promocaoView;
	/**
	 * Lazily filled model column indexes. The value -1 means the percentage column has not been
	 * resolved; the sets stay null until the first cell render needs them.
	 */
	private int colunaPercentual = -1;
	private Set<Integer> colunasCusto;
	private Set<Integer> colunasPreco;

	/**
	 * promocaoView must be assigned before getForm and getPanelTable run, because both query it
	 * for the mode and options. configurarTable comes last because it needs the table already
	 * placed in its parent container.
	 */
	public PromocaoEmbalagemView(PromocaoView promocaoView) {
		this.promocaoView = promocaoView;
		setLayout(new BorderLayout());
		setTitulo(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		var panelContent = new UnicoFormPanel<>();
		panelContent.setLayout(new BorderLayout());
		panelContent.add(getForm(), ItemFiltro.IIiiIiiiiIIii(""));
		panelContent.add(getPanelTable(), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		add(panelContent, ItemFiltro.IIiiIiiiiIIii(""));
		configurarTable();
	}

	/**
	 * When the parent resizes, a table narrower than the area stretches its columns to fill it.
	 * Otherwise auto-resize is switched off so the columns keep their preferred widths.
	 */
	private void configurarTable() {
		table.getParent().addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				boolean tabelaMenorQueArea = table.getPreferredSize().width < table.getParent().getWidth();
				if (tabelaMenorQueArea) {
					table.setAutoResizeMode(UnicoTable.AUTO_RESIZE_ALL_COLUMNS);
					return;
				}
				table.setAutoResizeMode(UnicoTable.AUTO_RESIZE_OFF);

			}
		});
	}

	/**
	 * Adds the fields in display order: packaging, value, percentage, then the pricing fields, and
	 * the save button last.
	 */
	private UnicoForm getForm() {
		var form = new UnicoForm("");
		form.addFormComponente(//
				EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
				ItemFiltro.IIiiIiiiiIIii(""), //
				getComboEmbalagem(), //
				25, //
				false, //
				false);
		form.addFormComponente(//
				EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
				ItemFiltro.IIiiIiiiiIIii(""), //
				getTxtValor(), //
				15, //
				false, //
				false);

		form.addFormComponente(//
				EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
				ItemFiltro.IIiiIiiiiIIii(""), //
				getTxtPercentual(), //
				15, //
				false, //
				false);
		// With the feature off, only packaging, value, percentage and save appear on the form. The
		// derived fields are still created lazily by limpar and calcularPrecificacao, so they
		// exist without being shown.
		if (isGestaoCustoPreco()) {
			var modoCalculoPreco = promocaoView.getModoCalculoPreco();
			form.addFormComponente(//
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
					ItemFiltro.IIiiIiiiiIIii(""), //
					getEditPrecoFinalPromocao(), //
					15, //
					false, //
					ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(modoCalculoPreco));
			form.addFormComponente(//
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
					ItemFiltro.IIiiIiiiiIIii(""), //
					getEditCusto(), //
					12, //
					false, //
					false);

			// Only one mode-specific group is added: the markdown field, the markup field, or the
			// margin-of-contribution group. Any other mode adds none of them.
			if (ModoCalculoPreco.MARKDOWN.equals(modoCalculoPreco)) {
				form.addFormComponente(//
						EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
						ItemFiltro.IIiiIiiiiIIii(""), //
						getEditPercentualMarkdown(), //
						12, //
						false, //
						false);
			} else if (ModoCalculoPreco.MARKUP.equals(modoCalculoPreco)) {
				form.addFormComponente(//
						EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
						ItemFiltro.IIiiIiiiiIIii(""), //
						getEditPercentualMarkup(), //
						12, //
						false, //
						false);
			} else if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(modoCalculoPreco)) {
				if (promocaoView.isVisualizarCustoAquisicao()) {
					form.addFormComponente(//
							EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
							ItemFiltro.IIiiIiiiiIIii(""), //
							getEditCustoAquisicao(), //
							12, //
							false, //
							false);
				}
				form.addFormComponente(//
						EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
						ItemFiltro.IIiiIiiiiIIii(""), //
						getEditCmv(), //
						12, //
						false, //
						false);
				form.addFormComponente(//
						EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
						ItemFiltro.IIiiIiiiiIIii(""), //
						getEditPontoEquilibrio(), //
						12, //
						false, //
						false);
				// The label follows isPrecificarPorLucroBruto. calcularPrecificacao uses the same
				// flag to decide which margin percentage it writes into this field.
				form.addFormComponente(//
						EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
						promocaoView.isPrecificarPorLucroBruto() ? ItemFiltro.IIiiIiiiiIIii("") : EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
						getEditPercentualLucroMargem(), //
						10, //
						false, //
						false);
			}

		}
		form.addFormComponente(//
				ItemFiltro.IIiiIiiiiIIii(""), //
				null, //
				getBtnGravar(), 10, //
				false, //
				false);
		return form;
	}

	private UnicoTableBotoesPanel getPanelTable() {
		var panelTable = new UnicoTableBotoesPanel();
		panelTable.setTable(getTable());
		panelTable.addBotao(getBtnIncluir());
		panelTable.addBotao(getBtnAlterar());
		panelTable.addBotao(getBtnExcluir());
		return panelTable;
	}

	/**
	 * The renderer shows each packaging through getDescricaoEmbalagem. The blank null entry added
	 * first by setPromocaoProduto keeps the default rendering.
	 */
	private UnicoComboBox getComboEmbalagem() {
		if (comboEmbalagem == null) {
			comboEmbalagem = new UnicoComboBox(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			comboEmbalagem.setRenderer(new BasicComboBoxRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
					super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					if (value != null) {
						Embalagem embalagem = (Embalagem)value;
						this.setText(getDescricaoEmbalagem(embalagem));
					}
					return this;
				}
			});
			// Swing fires an item event for both deselection and selection, so one change can
			// trigger two calculations. Each run has its result overwritten by the next.
			comboEmbalagem.addItemListener(event -> {
				if (isGestaoCustoPreco() && promocaoProduto != null) {
					calcularPrecificacao(PRECO_MANUAL);
				}
			});
		}
		return comboEmbalagem;
	}

	/**
	 * On every key release the value/percentage enabling is refreshed first. The service call
	 * happens only when isCalcularPreco accepts the key, so navigation keys do not recalculate.
	 */
	private UnicoNumberField getTxtValor() {
		if (txtValor == null) {
			txtValor = new UnicoNumberField("", ItemFiltro.IIiiIiiiiIIii(""));
			txtValor.addKeyListener((KeyReleasedKeyListener)event -> {
				habilitarCampos();
				if (isGestaoCustoPreco() && isCalcularPreco(event)) {
					calcularPrecificacao(PRECO_MANUAL);
				}
			});
		}
		return txtValor;
	}

	/**
	 * Accepts a typed character found in the lookup string, or Backspace and Delete. Those two
	 * keys change the field's content without producing a character.
	 */
	final boolean isCalcularPreco(KeyEvent event) {
		return EstacionamentoPdvConfForm.IIiiIiiiiIIii("").contains(String.valueOf(event.getKeyChar())) || (event.getKeyCode() == KeyEvent.VK_BACK_SPACE || event.getKeyCode() == KeyEvent.VK_DELETE);
	}

	private UnicoNumberField getTxtPercentual() {
		if (txtPercentual == null) {
			txtPercentual = new UnicoNumberField("", ItemFiltro.IIiiIiiiiIIii(""));
			txtPercentual.addKeyListener((KeyReleasedKeyListener)keyEvent -> {
				habilitarCampos();
				if (isGestaoCustoPreco() && isCalcularPreco(keyEvent)) {
					calcularPrecificacao(TipoCalculoPrecoMargem.PRECO_MANUAL);
				}
			});
		}
		return txtPercentual;
	}

	/**
	 * Chooses the base sent to the service in order of priority. In profit mode, the margin
	 * percentage itself is sent. Otherwise a typed value is sent as it is. Otherwise a percentage
	 * is applied to the packaging price, or to precoBaseProduto when that price is null or zero,
	 * through Util.valorComDesconto. Example: with value 7.90 typed, 7.90 is sent even if a
	 * percentage is also set.
	 */
	protected void calcularPrecificacao(TipoCalculoPrecoMargem tipoCalculo) {
		Long idProduto = promocaoProduto.getIdProduto();
		Embalagem embalagem = (Embalagem)getComboEmbalagem().getSelectedItem();
		// Returns without touching the derived fields when the product id is null or zero, or when
		// the blank packaging is selected.
		if (Util.longNullOuZero(idProduto) || embalagem == null) return;

		var precoBase = !Util.bigDecimalNullOrZero(embalagem.getPreco()) ? embalagem.getPreco() : precoBaseProduto;
		boolean isCalculoLucro = LUCRO_MANUAL.equals(tipoCalculo) || TipoCalculoPrecoMargem.LUCRO_BRUTO_MANUAL.equals(tipoCalculo);
		if (isCalculoLucro) {
			// For example, typing 30 in the margin field sends 30 with LUCRO_MANUAL, and the price
			// that comes back is written into txtValor below.
			precoBase = getEditPercentualLucroMargem().getValor();
		} else if (!Util.bigDecimalNullOrZero(getTxtValor().getValor())) {
			precoBase = getTxtValor().getValor();
		} else if (!Util.bigDecimalNullOrZero(getTxtPercentual().getValor())) {
			precoBase = Util.valorComDesconto(precoBase, getTxtPercentual().getValor(), casasDecimaisPreco);
		}

		try {
			var sessao = Contexto.getInstance().getSessao();
			var precificacao = PrecoProdutoRN.getInstance().gerarPrecificacaoCalculadaPromocao(//
					sessao, //
					idProduto, //
					promocaoView.getModoCalculoPreco(), //
					precoBase, //
					embalagem.getId(), //
					tipoCalculo);

			// The result carries derived pricings for the product's packagings. Only the one whose
			// id matches the selected packaging is used.
			Optional<PrecoProdutoDerivado> precificacaoEmbalagem = precificacao.getEmbalagens()//
					.stream()//
					.filter(embalagemDerivada -> embalagemDerivada.getIdEmbalagem().equals(embalagem.getId()))//
					.findFirst();
			if (precificacaoEmbalagem.isPresent()) {
				var embalagemDerivada = precificacaoEmbalagem.get();
				getEditCusto().setValor(embalagemDerivada.getCusto());
				getEditPercentualMarkdown().setValor(embalagemDerivada.getPercentualMarkdown());
				getEditPercentualMarkup().setValor(embalagemDerivada.getPercentualMarkup());
				getEditPontoEquilibrio().setValor(embalagemDerivada.getPontoEquilibrioMargem());
				getEditCustoAquisicao().setValor(embalagemDerivada.getCustoAquisicao());
				getEditCmv().setValor(embalagemDerivada.getCustoMercadoriaVendida());
				// In profit mode the user typed the margin, so the computed price becomes the
				// value. Otherwise the margin is the output. setValor raises no key event, so
				// writing a field here does not re-enter this method.
				if (isCalculoLucro) {
					getTxtValor().setValor(embalagemDerivada.getPreco());
				} else {
					getEditPercentualLucroMargem().setValor(promocaoView.isPrecificarPorLucroBruto() ? embalagemDerivada.getPercentualLucroBrutoMargem() : embalagemDerivada.getPercentualLucroMargem());
				}
				getEditPrecoFinalPromocao().setValor(embalagemDerivada.getPreco());
			} else {
				// With no matching packaging, the cost, markdown, markup, margin and CMV are
				// zeroed. The final price, acquisition cost and break-even fields keep their
				// previous values.
				getEditCusto().setValor(ZERO);
				getEditPercentualMarkdown().setValor(ZERO);
				getEditPercentualMarkup().setValor(ZERO);
				getEditPercentualLucroMargem().setValor(ZERO);
				getEditCmv().setValor(ZERO);
			}
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * The final promotional price is display-only, filled by calcularPrecificacao and by alterar.
	 * setPromocaoProduto sets its decimal places from the product.
	 */
	public UnicoNumberField getEditPrecoFinalPromocao() {
		if (editPrecoFinalPromocao == null) {
			editPrecoFinalPromocao = new UnicoNumberField("", "");
			editPrecoFinalPromocao.setEnabled(false);
		}
		return editPrecoFinalPromocao;
	}

	public UnicoNumberField getEditCusto() {
		if (editCusto == null) {
			editCusto = new UnicoNumberField("", "");
			editCusto.setEnabled(false);
		}
		return editCusto;
	}

	/**
	 * Percent-style fields start at two decimals. setPromocaoProduto later switches CMV and
	 * break-even to the product's price decimals.
	 */
	public UnicoNumberField getEditCmv() {
		if (editCmv == null) {
			editCmv = new UnicoNumberField("", "");
			editCmv.setComportamentoAtual(0);
			editCmv.setEnabled(false);
			editCmv.setCasasDecimais(2);
		}
		return editCmv;
	}

	/**
	 * Starts disabled and is enabled by habilitarCampos. Typing recalculates in profit mode, using
	 * gross or net profit according to the parent's flag; the field is only placed on the form in
	 * margin-of-contribution mode.
	 */
	public UnicoNumberField getEditPercentualLucroMargem() {
		if (editPercentualLucroMargem == null) {
			editPercentualLucroMargem = new UnicoNumberField("", "");
			editPercentualLucroMargem.setComportamentoAtual(0);
			editPercentualLucroMargem.setEnabled(false);
			editPercentualLucroMargem.setCasasDecimais(2);
			editPercentualLucroMargem.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent keyEvent) {
					if (isCalcularPreco(keyEvent)) {
						calcularPrecificacao(promocaoView.isPrecificarPorLucroBruto() ? TipoCalculoPrecoMargem.LUCRO_BRUTO_MANUAL : TipoCalculoPrecoMargem.LUCRO_MANUAL);
					}
				}
			});
		}
		return editPercentualLucroMargem;
	}

	public UnicoNumberField getEditPontoEquilibrio() {
		if (editPontoEquilibrio == null) {
			editPontoEquilibrio = new UnicoNumberField("", "");
			editPontoEquilibrio.setComportamentoAtual(0);
			editPontoEquilibrio.setEnabled(false);
			editPontoEquilibrio.setCasasDecimais(2);
		}
		return editPontoEquilibrio;
	}

	/**
	 * Shown on the form only when the parent allows viewing the acquisition cost, but it is always
	 * filled by calcularPrecificacao.
	 */
	public UnicoNumberField getEditCustoAquisicao() {
		if (editCustoAquisicao == null) {
			editCustoAquisicao = new UnicoNumberField("", "");
			editCustoAquisicao.setEnabled(false);
		}
		return editCustoAquisicao;
	}

	public UnicoNumberField getEditPercentualMarkdown() {
		if (editPercentualMarkdown == null) {
			editPercentualMarkdown = new UnicoNumberField("", "");
			editPercentualMarkdown.setComportamentoAtual(0);
			editPercentualMarkdown.setEnabled(false);
			editPercentualMarkdown.setCasasDecimais(2);
		}
		return editPercentualMarkdown;
	}

	public UnicoNumberField getEditPercentualMarkup() {
		if (editPercentualMarkup == null) {
			editPercentualMarkup = new UnicoNumberField("", "");
			editPercentualMarkup.setComportamentoAtual(0);
			editPercentualMarkup.setEnabled(false);
			editPercentualMarkup.setCasasDecimais(2);
		}
		return editPercentualMarkup;
	}

	/**
	 * Cells in price columns get a BigDecimalCellRenderer whose decimals come from the cost or
	 * price decimal places. For example, with cost decimals 4 and price decimals 2, cost columns
	 * show four places and the other price columns two. A cost column takes cost decimals only
	 * because getColunasPreco also contains it.
	 */
	private UnicoTable<PromocaoEmbalagem> getTable() {
		if (table == null) {
			table = new UnicoTable<>(getColunas()) {
				@SuppressWarnings("unchecked")
				@Override
				public TableCellRenderer getCellRenderer(int row, int column) {
					if (getColunasPreco().stream()//
							.anyMatch(coluna -> coluna == column)) {
						return new BigDecimalCellRenderer(2, getColunasCusto().stream().anyMatch(coluna -> coluna == column) ? casasDecimaisCusto : casasDecimaisPreco);
					}
					return super.getCellRenderer(row, column);
				}

				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
					Component component = super.prepareRenderer(renderer, row, column);
					// Skipped for selected rows so the selection highlight stays visible. The
					// black foreground keeps text readable on the coloured backgrounds.
					if (isGestaoCustoPreco() && !isRowSelected(row)) {
						// destaca a coluna de percentual: amarelo sem valor, vermelho negativo, verde positivo
						if (getColunaPercentual() == column) {
							var valorPercentual = (BigDecimal)getValueAt(row, column);
							if (Util.bigDecimalNullOrZero(valorPercentual)) {
								component.setBackground(UnicoPaletaCor.YELLOW.getCor());
							} else if (valorPercentual.compareTo(ZERO) <= 0) {
								component.setBackground(UnicoPaletaCor.RED.getCor());
							} else {
								component.setBackground(UnicoPaletaCor.GREEN.getCor());
							}
						}
						component.setForeground(Color.BLACK);
					}
					return component;
				}
			};
			// A double click behaves like the Alterar button, loading the clicked row into the
			// form.
			table.addMouseListener((MouseClickedListener)event -> {
				if (event.getClickCount() > 1) {
					alterar();
				}
			});
			table.setPreferredScrollableViewportSize(new Dimension(80, 80));
		}

		return table;
	}

	/**
	 * Validation errors from gravar appear as a message and the form keeps its values, so the user
	 * can correct them.
	 */
	private UnicoButton getBtnGravar() {
		if (btnGravar == null) {
			btnGravar = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii("")
					, IconesFactory.Botoes.GRAVAR);
			btnGravar.addActionListener(e -> {
				try {
					gravar();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return btnGravar;
	}

	/**
	 * Only clears the form into new-entry mode. The row is created when gravar runs.
	 */
	private UnicoButton getBtnIncluir() {
		if (btnIncluir == null) {
			btnIncluir = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii("")
					, IconesFactory.Botoes.INCLUIR);
			btnIncluir.addActionListener(e -> {
				limpar();

			});
		}
		return btnIncluir;
	}

	private UnicoButton getBtnAlterar() {
		if (btnAlterar == null) {
			btnAlterar = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii("")
					, IconesFactory.Botoes.ALTERAR);
			btnAlterar.addActionListener(e -> {
				alterar();
			});
		}
		return btnAlterar;
	}

	private UnicoButton getBtnExcluir() {
		if (btnExcluir == null) {
			btnExcluir = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii("")
					, IconesFactory.Botoes.EXCLUIR);
			btnExcluir.addActionListener(e -> {
				excluir();
			});
		}
		return btnExcluir;
	}

	/**
	 * The columns must be added under the same conditions that getColunaPercentual,
	 * getColunasPreco and getColunasCusto use to look them up by identifier. JTable.getColumn
	 * throws IllegalArgumentException for an identifier it does not have.
	 */
	private List<UnicoTableModelTwoColuna> getColunas() {
		UnicoTableModelTwoColuna.Builder tableBuilder = UnicoTableModelTwoColuna.builder()//
				.novaColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))//
				.descricao(ItemFiltro.IIiiIiiiiIIii(""));
		tableBuilder.novaColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))//
				.descricao(ItemFiltro.IIiiIiiiiIIii(""))//
				.render(new BigDecimalCellRenderer(6));
		tableBuilder.novaColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))//
				.descricao(ItemFiltro.IIiiIiiiiIIii(""));
		tableBuilder = tableBuilder.render(new BigDecimalCellRenderer(2, 2));
		tableBuilder.novaColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))//
				.descricao(ItemFiltro.IIiiIiiiiIIii(""));
		tableBuilder = tableBuilder.render(new BigDecimalCellRenderer(2, 2));
		// The cost/price columns mirror the form: two common columns, then one column per mode.
		// Margin mode adds acquisition cost only when it is visible, plus three more columns.
		if (isGestaoCustoPreco()) {
			tableBuilder.novaColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))//
					.descricao(ItemFiltro.IIiiIiiiiIIii(""))//
					.render(new BigDecimalCellRenderer());
			tableBuilder.novaColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))//
					.descricao(ItemFiltro.IIiiIiiiiIIii(""))//
					.render(new BigDecimalCellRenderer());
			var modoCalculoPreco = promocaoView.getModoCalculoPreco();
			if (ModoCalculoPreco.MARKDOWN.equals(modoCalculoPreco)) {
				tableBuilder.novaColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))//
						.descricao(ItemFiltro.IIiiIiiiiIIii(""))//
						.render(new BigDecimalCellRenderer(2, 2));
			} else if (ModoCalculoPreco.MARKUP.equals(modoCalculoPreco)) {
				tableBuilder.novaColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))//
						.descricao(ItemFiltro.IIiiIiiiiIIii(""))//
						.render(new BigDecimalCellRenderer(2, 2));
			} else if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(modoCalculoPreco)) {
				if (promocaoView.isVisualizarCustoAquisicao()) {
					tableBuilder.novaColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))//
							.descricao(ItemFiltro.IIiiIiiiiIIii(""))//
							.render(new BigDecimalCellRenderer());
				}
				tableBuilder.novaColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))//
						.descricao(ItemFiltro.IIiiIiiiiIIii(""))//
						.render(new BigDecimalCellRenderer());
				tableBuilder.novaColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))//
						.descricao(ItemFiltro.IIiiIiiiiIIii(""))//
						.render(new BigDecimalCellRenderer());
				tableBuilder.novaColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))//
						.descricao(ItemFiltro.IIiiIiiiiIIii(""))//
						.render(new BigDecimalCellRenderer(2, 2));
			}
		}

		return tableBuilder.getLista();
	}

	/**
	 * Keeps the value and the percentage mutually exclusive. For example, value 5.00 disables the
	 * percentage. A percentage of 10 with value 0 disables the value and the margin field. With
	 * both at zero, all three are enabled.
	 */
	private void habilitarCampos() {
		var valor = getTxtValor().getValor();
		var percentual = getTxtPercentual().getValor();
		if (valor.compareTo(ZERO) > 0) {
			getTxtValor().setEnabled(true);
			getTxtPercentual().setEnabled(false);
			getEditPercentualLucroMargem().setEnabled(true);
		} else if (percentual.compareTo(ZERO) > 0) {
			getTxtValor().setEnabled(false);
			getTxtPercentual().setEnabled(true);
			getEditPercentualLucroMargem().setEnabled(false);
		} else {
			getTxtValor().setEnabled(true);
			getTxtPercentual().setEnabled(true);
			getEditPercentualLucroMargem().setEnabled(true);
		}
	}

	/**
	 * Zeroes the fields and selects index 0, which setPromocaoProduto makes the blank entry; the
	 * item listener then returns early because no packaging is selected. habilitarCampos runs last
	 * so the enabled states match the zeroed inputs.
	 */
	private void limpar() {
		this.objeto = null;
		getComboEmbalagem().setEnabled(true);
		getComboEmbalagem().grabFocus();
		getTxtValor().setValor(ZERO);
		getEditCusto().setValor(ZERO);
		getEditPercentualMarkdown().setValor(ZERO);
		getEditPercentualMarkup().setValor(ZERO);
		getEditPercentualLucroMargem().setValor(ZERO);
		getEditCmv().setValor(ZERO);
		getEditPrecoFinalPromocao().setValor(ZERO);
		getTxtPercentual().setValor(ZERO);
		if (getComboEmbalagem().getItemCount() > 0) {
			getComboEmbalagem().setSelectedIndex(0);
		}
		getEditCustoAquisicao().setValor(ZERO);
		getEditPontoEquilibrio().setValor(ZERO);
		habilitarCampos();
	}

	/**
	 * Does nothing without a selected row. The combo is disabled so an edited entry keeps its
	 * packaging, which is also why gravar checks for duplicates only on new entries.
	 */
	private void alterar() {
		int linha = getTable().getSelectedRow();

		if (linha > -1) {
			this.objeto = getTable().getObjeto(linha);
			getComboEmbalagem().setEnabled(false);
			// Changing the selection fires the item listener before the value and percentage are
			// loaded. The saved values set just after overwrite whatever that calculation
			// produced.
			getComboEmbalagem().setSelectedIndex(getIndiceEmbalagem(objeto.getIdEmbalagem()));
			getTxtValor().setValor(objeto.getValor());
			getTxtPercentual().setValor(objeto.getPercentual());
			getEditCusto().setValor(objeto.getCusto());
			getEditPercentualMarkdown().setValor(objeto.getPercentualMarkdown());
			getEditPercentualMarkup().setValor(objeto.getPercentualMarkup());
			getEditPercentualLucroMargem().setValor(objeto.getPercentualMargem());
			getEditCmv().setValor(objeto.getCmv());
			getEditPrecoFinalPromocao().setValor(objeto.getValorPromocao());
			// Focus goes to whichever input the entry was saved with: the percentage when it is
			// non-zero, otherwise the value.
			if (!Util.bigDecimalNullOrZero(objeto.getPercentual())) {
				UtilDesktop.setFocoNoComponente(getTxtPercentual());
			} else {
				UtilDesktop.setFocoNoComponente(getTxtValor());
			}
		}
	}

	/**
	 * Removes the selected row from the table's data source and refreshes the model. Nothing
	 * happens without a selection.
	 */
	private void excluir() {
		int linha = getTable().getSelectedRow();
		if (linha > -1) {
			getTable().getFonteDados().remove(linha);
			getTable().getModelo().fireTableDataChanged();
		}
	}

	/**
	 * Checks run in order: form validation, product present, packaging chosen, then value or
	 * percentage non-zero. Any failure throws before anything in the list is modified.
	 */
	private void gravar() throws UnicoMensagemUsuarioException {
		validaForm();
		if (promocaoProduto == null) {
			throw new UnicoMensagemUsuarioException(//
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
					ItemFiltro.IIiiIiiiiIIii(""));
		}
		Embalagem embalagem = (Embalagem)getComboEmbalagem().getSelectedItem();
		if (embalagem == null) {
			throw new UnicoMensagemUsuarioException(//
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
					ItemFiltro.IIiiIiiiiIIii(""));
		}

		var valor = getTxtValor().getValor();
		var percentual = getTxtPercentual().getValor();
		if (valor.compareTo(ZERO) == 0 && percentual.compareTo(ZERO) == 0) {
			throw new UnicoMensagemUsuarioException(//
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
					ItemFiltro.IIiiIiiiiIIii(""));
		}
		// In new-entry mode, the same packaging id already present in the table is rejected, with
		// its description in the message. Otherwise the new entry is appended first and filled
		// below through the same reference.
		if (objeto == null) {
			var possuiEmbalagem = getTable().getFonteDados()//
					.stream()//
					.anyMatch(produtoEmbalagem -> produtoEmbalagem.getIdEmbalagem().equals(embalagem.getId()));
			if (possuiEmbalagem) {
				throw new UnicoMensagemUsuarioException(//
						EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), //
						new StringBuilder()//
								.append(ItemFiltro.IIiiIiiiiIIii(""))//
								.append(getDescricaoEmbalagem(embalagem))
								.append(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))//
								.toString());
			} else {
				objeto = new PromocaoEmbalagem();
				getTable().getFonteDados().add(objeto);
			}
		}

		objeto.setIdProduto(promocaoProduto.getIdProduto());
		objeto.setIdEmbalagem(embalagem.getId());
		objeto.setUnidadeMedida(embalagem.getNomeUnidadeMedida());
		objeto.setFatorConversao(embalagem.getFatorConversao());
		objeto.setValor(valor);
		objeto.setPercentual(percentual);
		objeto.setCusto(getEditCusto().getValor());
		objeto.setPercentualMarkdown(getEditPercentualMarkdown().getValor());
		objeto.setPercentualMarkup(getEditPercentualMarkup().getValor());
		objeto.setPercentualMargem(getEditPercentualLucroMargem().getValor());
		objeto.setValorPromocao(getEditPrecoFinalPromocao().getValor());
		objeto.setCustoAquisicao(getEditCustoAquisicao().getValor());
		objeto.setPontoEquilibrio(getEditPontoEquilibrio().getValor());
		objeto.setCmv(getEditCmv().getValor());
		// limpar resets objeto to null, so the next save starts a new entry. The model refresh
		// then redraws the changed row.
		limpar();
		getTable().getModelo().fireTableDataChanged();
	}

	/**
	 * A linear search over the combo items that skips the blank null entry. It returns -1 when the
	 * id is absent, and JComboBox.setSelectedIndex treats -1 as clearing the selection.
	 */
	private int getIndiceEmbalagem(Long idEmbalagem) {
		for (int i = 0; i < getComboEmbalagem().getItemCount(); i++) {
			Embalagem embalagem = (Embalagem)getComboEmbalagem().getItemAt(i);
			if (embalagem != null && embalagem.getId().equals(idEmbalagem)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Joins the unit name, a separator, the conversion factor formatted with a mask for the
	 * packaging's decimal places, and a suffix. Both the combo renderer and the
	 * duplicate-packaging message use it.
	 */
	final String getDescricaoEmbalagem(Embalagem embalagem) {
		return new StringBuilder()//
				.append(embalagem.getNomeUnidadeMedida())
				.append(ItemFiltro.IIiiIiiiiIIii(""))
				.append(Util.bigDecimal2String(embalagem.getFatorConversao(), Util.getMascaraQuantidade(embalagem.getCasasDecimais())))
				.append(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))
				.toString();
	}

	/**
	 * The table is bound to Collections.emptyList, which is immutable. gravar rejects the null
	 * promocaoProduto before reaching the add, and the form fields themselves are not cleared
	 * here.
	 */
	public void limparPromocao() {
		this.promocaoProduto = null;
		getTable().setFonteDados(Collections.emptyList());
		getTable().getModelo().fireTableDataChanged();
	}

	/**
	 * The product is looked up first so the decimal places are set before any value is displayed.
	 * When the lookup returns null, the base price stays zero and the previous decimals remain.
	 */
	public void setPromocaoProduto(PromocaoProduto promocaoProduto) {
		var produto = ProdutoRN.getInstance().buscarPorId(promocaoProduto.getIdProduto());
		this.promocaoProduto = promocaoProduto;
		this.precoBaseProduto = BigDecimal.ZERO;
		if (produto != null) {
			precoBaseProduto = ProdutoRN.getInstance().getPrecoBaseCadastroProduto(Contexto.getInstance().getSessao(), produto);
			casasDecimaisPreco = produto.getCasasDecimais();
			casasDecimaisCusto = produto.getCasasDecimaisPrecoCusto();
			getTxtValor().setCasasDecimais(produto.getCasasDecimais());
			getEditCmv().setCasasDecimais(produto.getCasasDecimais());
			getEditPontoEquilibrio().setCasasDecimais(produto.getCasasDecimais());
			getEditCusto().setCasasDecimais(produto.getCasasDecimaisPrecoCusto());
			getEditCustoAquisicao().setCasasDecimais(produto.getCasasDecimaisPrecoCusto());
			getEditPrecoFinalPromocao().setCasasDecimais(produto.getCasasDecimais());
		}

		// Only active packagings of type VENDA or COMPRAVENDA are offered. A leading null item
		// gives the combo a blank choice, which limpar selects.
		var tiposEmbalagem = new TipoEmbalagem[]{VENDA, COMPRAVENDA};
		List<Embalagem> embalagens = EmbalagemRN.getInstance().buscarListaAtivaPorTipo(promocaoProduto.getIdProduto(), false, tiposEmbalagem);
		getComboEmbalagem().removeAllItems();
		getComboEmbalagem().addItem(null);
		for (Embalagem embalagem : embalagens) {
			getComboEmbalagem().addItem(embalagem);
		}
		limpar();
		// The table is bound to the product's own entry list, so rows added or removed here change
		// that list.
		getTable().setFonteDados(promocaoProduto.getEmbalagens());
		getTable().getModelo().fireTableDataChanged();
		if (isGestaoCustoPreco() && produto != null && getComboEmbalagem().getSelectedItem() != null) {
			calcularPrecificacao(PRECO_MANUAL);
		}
	}

	/**
	 * Resolves the highlighted percentage column once, from the column that matches the mode. It
	 * stays -1, and is rechecked on each call, when the feature is off or the mode has no such
	 * column.
	 */
	final int getColunaPercentual() {
		if (isGestaoCustoPreco() && colunaPercentual == -1) {
			ModoCalculoPreco modoCalculoPreco = promocaoView.getModoCalculoPreco();
			if (ModoCalculoPreco.MARKDOWN.equals(modoCalculoPreco)) {
				colunaPercentual = getTable().getColumn(ItemFiltro.IIiiIiiiiIIii("")).getModelIndex();
			} else if (ModoCalculoPreco.MARKUP.equals(modoCalculoPreco)) {
				colunaPercentual = getTable().getColumn(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")).getModelIndex();
			} else if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(modoCalculoPreco)) {
				colunaPercentual = getTable().getColumn(ItemFiltro.IIiiIiiiiIIii("")).getModelIndex();
			}
		}
		return colunaPercentual;
	}

	/**
	 * Built on the first cell render and then cached. The cost columns are included here because
	 * getCellRenderer consults the cost set only for columns already in this set.
	 */
	public Set<Integer> getColunasPreco() {
		if (colunasPreco == null) {
			colunasPreco = new HashSet<>();
			colunasPreco.add(getTable().getColumn(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")).getModelIndex());
			if (isGestaoCustoPreco()) {
				colunasPreco.add(getTable().getColumn(ItemFiltro.IIiiIiiiiIIii("")).getModelIndex());
				colunasPreco.add(getTable().getColumn(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")).getModelIndex());
				if (promocaoView.isVisualizarCustoAquisicao()) {
					colunasPreco.add(getTable().getColumn(ItemFiltro.IIiiIiiiiIIii("")).getModelIndex());
				}
				if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(promocaoView.getModoCalculoPreco())) {
					colunasPreco.add(getTable().getColumn(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")).getModelIndex());
					colunasPreco.add(getTable().getColumn(ItemFiltro.IIiiIiiiiIIii("")).getModelIndex());
				}
			}
		}
		return colunasPreco;
	}

	/**
	 * Contains the cost column, plus the acquisition-cost column when it is visible. The set is
	 * empty when the feature is off.
	 */
	public Set<Integer> getColunasCusto() {
		if (colunasCusto == null) {
			colunasCusto = new HashSet<>();
			if (isGestaoCustoPreco()) {
				colunasCusto.add(getTable().getColumn(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")).getModelIndex());
				if (promocaoView.isVisualizarCustoAquisicao()) {
					colunasCusto.add(getTable().getColumn(ItemFiltro.IIiiIiiiiIIii("")).getModelIndex());
				}
			}
		}
		return colunasCusto;
	}

	/**
	 * Queried on every call, while the form fields and column caches are fixed once built. Turning
	 * the feature on or off later changes only the listeners and the highlighting.
	 */
	final boolean isGestaoCustoPreco() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
	}

}
