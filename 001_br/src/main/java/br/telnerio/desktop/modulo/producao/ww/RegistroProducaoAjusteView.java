/*
 * Shows the production adjustment items loaded for a given id in a table and lets the user change
 * one item's adjusted quantity at a time. Selecting a row, through the alter button or a
 * double-click, clones that item and shows its product, unit and quantity in the header fields.
 * The OK button writes the clone back into the same table row. The fields idItem and
 * itemRegistroProducaoAjuste carry that pending edit between the two steps. gravarObjeto then
 * sends the whole list to RegistroProducaoAjusteRN inside one transaction. Each component is built
 * lazily by its getter on first use.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoAjuste;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItemLote;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoAjusteRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.table.TableCellRenderer;

public class RegistroProducaoAjusteView extends UnicoDialog {

	public static final long serialVersionUID = 1L;

	private UnicoPromptTextFieldProduto editProduto;
	private UnicoTextField editUnidadeMedida;
	private UnicoNumberField editQuantidadeAjustada;
	private UnicoButton botaoOkProduto;

	private UnicoTable<RegistroProducaoAjuste> tableItens;
	/**
	 * Clone of the row being edited. carregaProdutoParaAlterar sets it and salvarItemAlterado
	 * reads it, so the table row is untouched until OK is pressed.
	 */
	private RegistroProducaoAjuste itemRegistroProducaoAjuste;

	private UnicoFormPanel panelCabecalho;
	private UnicoFormPanel panelCentral;
	private UnicoButton botaoAlterar;

	/**
	 * Table row index of the item being edited, with -1 meaning no edit is pending;
	 * salvarItemAlterado does nothing while it is -1.
	 */
	private int idItem = -1;

	/**
	 * A null or zero id leaves the table empty, and so does an empty result. Business exceptions
	 * are shown to the user instead of escaping the constructor.
	 */
	public RegistroProducaoAjusteView(Long id) {
		super(ShortCutUtil.IIiiIiiiiIIii(""));
		if (!Util.longNullOuZero(id)) {
			try {
				List<RegistroProducaoAjuste> lista = RegistroProducaoAjusteRN.getInstance().buscarItensParaAjuste(id);
				if (Util.listNullOrEmpty(lista)) {
					return;
				}
				// Setting the data source does not repaint by itself, so the change event is fired
				// right after.
				this.getTableItens().setFonteDados(lista);
				this.getTableItens().fireTableDataChanged();
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}

		}

	}

	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			// Disabled because the product comes only from the selected row, never from typing.
			editProduto.setEnabled(false);
		}
		return editProduto;
	}

	public UnicoTextField getEditUnidadeMedida() {
		if (editUnidadeMedida == null) {
			editUnidadeMedida = new UnicoTextField(50, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			editUnidadeMedida.setEnabled(false);
		}
		return editUnidadeMedida;
	}

	public UnicoNumberField getEditQuantidadeAjustada() {
		if (editQuantidadeAjustada == null) {
			editQuantidadeAjustada = new UnicoNumberField("", "");
		}
		return editQuantidadeAjustada;
	}

	public UnicoButton getBotaoOkProduto() {
		if (botaoOkProduto == null) {
			botaoOkProduto = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoOkProduto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Rejects zero and negative quantities, such as 0 or -2.5, with a warning and
					// returns focus to the field; only a positive value reaches
					// salvarItemAlterado.
					if (RegistroProducaoAjusteView.this.getEditQuantidadeAjustada().getValor().compareTo(BigDecimal.ZERO) <= 0) {
						MensagemSistema.showMensagemAtencao(Controle.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
						RegistroProducaoAjusteView.this.getEditQuantidadeAjustada().requestFocus();
						return;
					}
					RegistroProducaoAjusteView.this.salvarItemAlterado();
				}
			});
		}
		return botaoOkProduto;
	}

	private UnicoButton getBotaoAlterar() {
		if (botaoAlterar == null) {
			botaoAlterar = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			botaoAlterar.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
			botaoAlterar.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						// Errors raised while loading, such as a lot-controlled product with
						// several lots, are shown as a message instead of leaving the listener.
						carregaProdutoParaAlterar();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}
			});
		}
		return botaoAlterar;
	}

	private UnicoFormPanel getPanelCabecalho() {
		if (panelCabecalho == null) {
			panelCabecalho = new UnicoFormPanel();
			UnicoForm formEdit = new UnicoForm();

			formEdit.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getEditProduto(), 20, false);

			formEdit.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getEditProduto().getTextDisplay(), 70, false);
			formEdit.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getEditUnidadeMedida(), 5, false);

			formEdit.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getEditQuantidadeAjustada(), 10, false);
			formEdit.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getBotaoOkProduto(), null, 9, true);

			panelCabecalho.add(ShortCutUtil.IIiiIiiiiIIii(""), formEdit, true);

			panelCabecalho.packAllForms();
		}
		return panelCabecalho;
	}

	private UnicoFormPanel getPanelCentral() {
		if (panelCentral == null) {
			panelCentral = new UnicoFormPanel();
			UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
			panel.setPreferredSize(new Dimension(900, 400));
			panel.setTitulo(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			panel.setTable(getTableItens());
			panel.addBotao(getBotaoAlterar());
			panelCentral.add(ShortCutUtil.IIiiIiiiiIIii(""), panel, true);

			panelCentral.packAllForms();
		}
		return panelCentral;
	}

	@SuppressWarnings("serial")
	public UnicoTable<RegistroProducaoAjuste> getTableItens() {
		if (tableItens == null) {
			tableItens = new UnicoTable<RegistroProducaoAjuste>(getColunasTableModel()) {

				@Override
				public TableCellRenderer getCellRenderer(int row, int column) {
					// Columns 3 and 4 are drawn with the decimal places of the unit whose code is
					// in column 2. For example, a unit with 3 decimal places gives
					// BigDecimalCellRenderer(0, 3). A blank or unknown code falls back to the
					// default renderer, and the unit is looked up on every render of these cells.
					if (column == 3 || column == 4) {
						String codigoUnidadeMedida = (String) this.getValueAt(row, 2);

						if (!Util.stringNullOrEmpty(codigoUnidadeMedida)) {
							Unidademedida unidadeMedida = UnidademedidaCommonRN.getInstance().buscarPorCodigo(codigoUnidadeMedida);
							if (unidadeMedida != null) {
								return new BigDecimalCellRenderer(0, unidadeMedida.getCasasdecimais());
							}
						}
					}

					return super.getCellRenderer(row, column);
				}
			};

			tableItens.addMouseListener(new java.awt.event.MouseAdapter() {
				@Override
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// Any click count of 2 or more counts as a double-click and does the same as
					// the alter button.
					if (e.getClickCount() >= 2) {
						try {
							RegistroProducaoAjusteView.this.carregaProdutoParaAlterar();
						} catch (UnicoMensagemUsuarioException excecao) {
							UnicoTratamentoExcecao.tratarErro(excecao);
							return;
						}
					}
				}
			});
			// The renderer reads columns 2, 3 and 4 by view index, so letting the user move
			// columns would pair values with the wrong unit.
			tableItens.getTableHeader().setReorderingAllowed(false);
		}
		return tableItens;
	}

	/**
	 * Does nothing when no row is selected. A lot-controlled product with more than one lot throws
	 * before any field is filled.
	 */
	final void carregaProdutoParaAlterar() throws UnicoMensagemUsuarioException {
		if (getTableItens().getSelectedRow() >= 0) {
			idItem = this.getTableItens().getSelectedRow();

			itemRegistroProducaoAjuste = RegistroProducaoAjusteRN.getInstance().clonar((RegistroProducaoAjuste) getTableItens().getModelo().get(idItem));

			Produto produto = itemRegistroProducaoAjuste.getItem().getProduto();

			// For a lot-controlled product with exactly one lot, a copy of that lot is set on the
			// adjustment. If the product has no lots, the lot stays unset.
			if (produto != null && produto.isPossuiLote()) {
				List<RegistroProducaoItemLote> lotes = itemRegistroProducaoAjuste.getItem().getLotes();
				if (!Util.listNullOrEmpty(lotes)) {
					if (lotes.size() > 1) {
						throw new UnicoMensagemUsuarioException(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
					}

					RegistroProducaoItemLote lote = (RegistroProducaoItemLote) lotes.get(0).clonar();
					itemRegistroProducaoAjuste.setLote(lote);
				}
			}

			// mantem id na lista original
			RegistroProducaoAjuste itemAjusteOriginal = (RegistroProducaoAjuste) getTableItens().getFonteDados().get(idItem);
			// The id is taken from the data-source entry at the same index instead of relying on
			// clonar, so the row replaced later keeps its identity.
			itemRegistroProducaoAjuste.setId(itemAjusteOriginal.getId());

			this.getEditProduto().setValor(itemRegistroProducaoAjuste.getIdProduto());

			RegistroProducaoItem item = itemRegistroProducaoAjuste.getItem();
			String unidademedida = item.getUnidadeMedida();
			this.getEditUnidadeMedida().setValor(unidademedida);
			// The decimal places come from the item's unit and are set before the value, so the
			// value is shown at that precision.
			this.getEditQuantidadeAjustada().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(unidademedida));

			this.getEditQuantidadeAjustada().setValor(itemRegistroProducaoAjuste.getQuantidadeAjustada());

		}
	}

	/**
	 * Defines five columns, indexes 0 to 4; the renderer in getTableItens depends on indexes 2, 3
	 * and 4 keeping this order.
	 */
	public List<UnicoTableModelTwoColuna> getColunasTableModel() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();

		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), "", 80));
		colunas.add(new UnicoTableModelTwoColuna(ShortCutUtil.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), 300));
		colunas.add(new UnicoTableModelTwoColuna(ShortCutUtil.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), 5));
		colunas.add(new UnicoTableModelTwoColuna("", ShortCutUtil.IIiiIiiiiIIii(""), 70));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), 70));

		return colunas;
	}

	/**
	 * Runs only after carregaProdutoParaAlterar has loaded a row. Resetting idItem afterwards
	 * makes a second OK click a no-op until another row is chosen.
	 */
	final void salvarItemAlterado() {
		if (idItem > -1 && itemRegistroProducaoAjuste != null) {
			itemRegistroProducaoAjuste.setQuantidadeAjustada(this.getEditQuantidadeAjustada().getValor());
			// Replaces the row at the stored index with the edited clone, so the list keeps its
			// size and order.
			this.getTableItens().getModelo().set(idItem, itemRegistroProducaoAjuste);
			this.getTableItens().fireTableDataChanged();
			limpaValores();
			idItem = -1;
		}
	}

	/**
	 * Clears the header fields after a save so they show no stale item.
	 */
	private void limpaValores() {
		this.getEditQuantidadeAjustada().aplicaValorDefault();
		this.getEditProduto().setValor((Long) null);
		this.getEditUnidadeMedida().setText(null);
	}

	@Override
	protected JPanel criarContentPanel() {
		// Adds the header form and then the table panel, both built lazily by their getters.
		UnicoFormPanel panel = new UnicoFormPanel();
		panel.add(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), this.getPanelCabecalho(), true);
		panel.add(ShortCutUtil.IIiiIiiiiIIii(""), this.getPanelCentral(), true);
		return panel;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// An empty or null list returns before any transaction is opened.
		List<RegistroProducaoAjuste> lista = this.tableItens.getModelo().getFonteDados();
		if (Util.listNullOrEmpty(lista)) {
			return;
		}

		// All items are included within one transaction. If incluirItensAjusteProducao throws, the
		// exception propagates before commit is reached.
		ConnectionSql.inicioTransacao();
		RegistroProducaoAjusteRN.getInstance().incluirItensAjusteProducao(Contexto.getInstance().getSessao(), lista);
		ConnectionSql.commit();

	}
}
