/*
 * Panel for editing a stock adjustment and its items, with a second table of counts when it is
 * built with contagem set. Header combos (type, reason, stock location, cost center) sit in
 * formGeral. An item form (unit, quantity, unit cost, total, item cost center) and the item table
 * come after it. Components are created on first use by their getters, and most receive listeners
 * built with a reference to this view. The item list lives in the item table's data source, which
 * getItens returns. getAjusteEstoque and salvarInventarioEstoque copy the screen values into the
 * adjustment object.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.AjusteEstoqueContagem;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.MotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.MovimentacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.StatusAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteEstoque;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MotivoAjusteEstoqueRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.modulo.edi.ww.JanelaImportaDadosColetor;

import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * Ajuste (ou contagem) de estoque: tipo de movimento, motivo, local de estoque, centro de custo e os
 * itens ajustados; na contagem mostra tambem as contagens realizadas.
 */
public class AjusteEstoqueView extends UnicoFormPanel<AjusteEstoque> {

	public static final long serialVersionUID = 1L;

	final int idFunc;
	/**
	 * Fixed at construction: it decides whether the count table is added and whether
	 * isColunaSaldoEstoque can return true.
	 */
	final boolean contagem;
	/**
	 * Set by configuraTelaPorMotivo and read by the collector import, which passes on its movement
	 * type.
	 */
	MotivoAjusteEstoque motivo;

	UnicoEnumComboBox<TipoAjusteEstoque> comboTipo;
	UnicoAutoCompletionComboBox comboMotivo;
	UnicoLocalEstoqueComboBox comboLocalEstoqueOrigem;
	UnicoTreeCombobox comboCentroCusto;
	UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedida;
	UnicoTable<AjusteEstoqueItem> tableItens;

	private UnicoTreeCombobox comboCentroCustoItem;
	private UnicoNumberField txtQtde;
	private UnicoNumberField txtCustoUnitario;
	private UnicoNumberField txtTotal;
	private UnicoTable<AjusteEstoqueContagem> tableContagem;
	private UnicoForm formGeral;
	private AjusteEstoque ajusteEstoque;

	public AjusteEstoqueView(int idFunc, boolean contagem) {
		this.idFunc = idFunc;
		this.contagem = contagem;
		initComponents();
	}

	private void initComponents() {
		// Order of the layout: header form, item form, item table, and the count table only when
		// contagem is set.
		add("", getFormGeral(), true);
		UnicoForm formItem = new UnicoForm("");
		formItem.addFormComponente("", "", getComboUnidadeMedida(), 10, false);
		formItem.addFormComponente("", "", getTxtQtde(), 12, false);
		formItem.addFormComponente("", "", getTxtCustoUnitario(), 14, false);
		formItem.addFormComponente("", "", getTxtTotal(), 14, false);
		formItem.addFormComponente("", "", getComboCentroCustoItem(), 30, true);
		add("", formItem, true);
		add("", new JScrollPane(getTableItens()), true);
		if (contagem) {
			add("", new JScrollPane(getTableContagem()), true);
		}
		setComponentDefault(getComboTipo());
	}

	public UnicoForm getFormGeral() {
		if (formGeral == null) {
			formGeral = new UnicoForm("");
			formGeral.addFormComponente("", "", getComboTipo(), 20, false);
			formGeral.addFormComponente("", "", getComboMotivo(), 30, true);
			formGeral.addFormComponente("", "", getComboLocalEstoqueOrigem(), 30, false);
			formGeral.addFormComponente("", "", getComboCentroCusto(), 30, true);
		}
		return formGeral;
	}

	// ---------------------------------------------------------------- dados

	/** O ajuste montado a partir da tela, com os itens da tabela. */
	public AjusteEstoque getAjusteEstoque() throws UnicoMensagemUsuarioException {
		// The object is taken from getObjeto when none is cached yet or while an original object
		// is being edited. Otherwise the cached one is reused.
		if (ajusteEstoque == null || getObjetoOriginal() != null) {
			ajusteEstoque = getObjeto();
		}
		if (ajusteEstoque != null) {
			// The header values are written on every call, so the latest combo choices always
			// apply.
			ajusteEstoque.setTipoMovimento(getComboTipo().getSelectedItem());
			ajusteEstoque.setIdMotivo(getComboMotivo().getValorLong());
			ajusteEstoque.setIdCentroCusto(getComboCentroCusto().getValorLong());
		}
		return ajusteEstoque;
	}

	public List<AjusteEstoqueItem> getItens() {
		List<AjusteEstoqueItem> itens = getTableItens().getFonteDados();
		// A null data source gives a fresh empty list, which is not attached to the table. This is
		// why the import below sets the list back as the data source after adding to it.
		return itens == null ? new ArrayList<>() : itens;
	}

	/** Guarda os itens da tabela no ajuste, pendente ate o processamento. */
	public void salvarInventarioEstoque() throws UnicoMensagemUsuarioException {
		AjusteEstoque ajuste = getAjusteEstoque();
		if (ajuste == null) {
			return;
		}
		// Items with no cost center inherit the header's, and items that have one keep it. For
		// example, with header 5, an item with null becomes 5 and an item with 7 stays 7.
		Long idCentroCustoPadrao = getComboCentroCusto().getValorLong();
		for (AjusteEstoqueItem item : getItens()) {
			if (item.getIdCentroCusto() == null) {
				item.setIdCentroCusto(idCentroCustoPadrao);
			}
		}
		// PENDENTE is set only when no status exists yet, so an existing status is kept.
		if (ajuste.getStatus() == null) {
			ajuste.setStatus(StatusAjusteEstoque.PENDENTE);
		}
		ajuste.setListaInventarioEstoqueItem(getItens());
	}

	/** Importa itens lidos por coletor de dados conforme o motivo escolhido. */
	public ActionListener getListenerImportacaoColetor() {
		return e -> {
			// With no reason chosen, a null movement type is passed. The imported items are read
			// after setVisible returns.
			JanelaImportaDadosColetor janela = new JanelaImportaDadosColetor(AjusteEstoqueItem.class,
					motivo == null ? null : motivo.getMovimentacao());
			janela.setVisible(true);
			List<AjusteEstoqueItem> importados = janela.getItensAjusteEstoque();
			// Imported items are appended to the current ones, not put in their place. The table
			// is notified and the view is flagged as changed only when something arrived.
			if (!Util.listNullOrEmpty(importados)) {
				List<AjusteEstoqueItem> itens = getItens();
				itens.addAll(importados);
				getTableItens().setFonteDados(itens);
				getTableItens().fireTableDataChanged();
				setValoresAlterados(true);
			}
		};
	}

	/** Imprime os itens do ajuste. */
	public void imprime(String titulo) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(getItens())) {
			// Printing an empty list is refused with a message under the given title and empty
			// text.
			throw new UnicoMensagemUsuarioException(titulo, "");
		}
		try {
			getTableItens().print();
		} catch (PrinterException e) {
			// A printer failure reaches the user as a message carrying the exception's text.
			throw new UnicoMensagemUsuarioException(titulo, e.getMessage());
		}
	}

	// ---------------------------------------------------------------- comportamento da tela

	boolean isGestaoCustoPreco() {
		// Depends on whether the GESTAO_CUSTO_PRECO licence feature is active.
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
	}

	boolean isLevantamentoOuContagem() {
		TipoAjusteEstoque tipo = getComboTipo().getSelectedItem();
		return tipo == TipoAjusteEstoque.LEVANTAMENTO || tipo == TipoAjusteEstoque.CONTAGEM;
	}

	void calculaTotal() {
		// Total is quantity times unit cost; for example 3 × 2.50 gives 7.50.
		getTxtTotal().setValor(getTxtQtde().getValor().multiply(getTxtCustoUnitario().getValor()));
	}

	/** Com valorizacao (quantidade e valor) o custo do item pode ser digitado. */
	void configuraTelaPorMotivo(Long idMotivo) {
		// A null id clears motivo without a lookup.
		motivo = idMotivo == null ? null : MotivoAjusteEstoqueRN.getInstance().buscarPorId(idMotivo);
		// Only a QUANTIDADE_E_VALOR reason lets the cost be typed and shows the total. Any other
		// reason, or none, disables the cost field and hides the total.
		boolean comValor = motivo != null && motivo.getMovimentacao() == MovimentacaoMotivoAjusteEstoque.QUANTIDADE_E_VALOR;
		getTxtCustoUnitario().setEnabled(comValor);
		getTxtTotal().setVisible(comValor);
		// The form is repacked after the visibility change so that the layout follows it.
		getFormGeral().repack();
	}

	void atualizaTelaPorTipoMovimento() {
		boolean levantamento = isLevantamentoOuContagem();
		// For LEVANTAMENTO or CONTAGEM the per-item cost center is hidden; other types show it.
		getComboCentroCustoItem().setVisible(!levantamento);
	}

	void atualizarSaldoEstoqueItens() {
		Long idFilial = Contexto.getInstance().getFilial().getId();
		// The field is read directly rather than through its getter. This works because
		// initComponents builds it through getFormGeral.
		Long idLocal = comboLocalEstoqueOrigem.getValorLong();
		for (AjusteEstoqueItem item : getItens()) {
			// Each item's balance is looked up at the current date for the session's branch and
			// the chosen stock location.
			item.setSaldoEstoque(MovimentoEstoqueRN.getInstance().getSaldoEstoqueNaData(idFilial, idLocal, item.getIdProduto(), null, 0,
					DataHoraFactory.getData()));
		}
		getTableItens().fireTableDataChanged();
	}

	/** Carrega o item escolhido na tabela nos campos de edicao. */
	void updateInventarioEstoqueItem() {
		int linha = getTableItens().getSelectedRow();
		// With no row selected (-1), the edit fields are left untouched.
		if (linha < 0) {
			return;
		}
		// The table row index is used as the list index, so it matches only while the table shows
		// the rows in list order.
		AjusteEstoqueItem item = getItens().get(linha);
		getTxtQtde().setValor(item.getQuantidade());
		getTxtCustoUnitario().setValor(item.getPrecoUnitario());
		getComboCentroCustoItem().setValor(item.getIdCentroCusto());
		calculaTotal();
	}

	/** O tipo de movimento so pode ser trocado enquanto o ajuste nao tem itens. */
	void atualizarButtonGroupTipoContagem() {
		// The type combo is enabled only while the item list is empty.
		getComboTipo().setEnabled(getItens().isEmpty());
	}

	/** Na contagem, a coluna de saldo em estoque e a ultima da tabela. */
	boolean isColunaSaldoEstoque(int coluna) {
		// For example, with 6 columns, index 5 is the balance column. It always returns false when
		// contagem is not set.
		return contagem && coluna == getTableItens().getColumnCount() - 1;
	}

	// ---------------------------------------------------------------- componentes

	public UnicoEnumComboBox<TipoAjusteEstoque> getComboTipo() {
		if (comboTipo == null) {
			comboTipo = new UnicoEnumComboBox<>(TipoAjusteEstoque.class, "");
			comboTipo.addFocusListener(new AjusteEstoqueView$8(this));
		}
		return comboTipo;
	}

	public UnicoAutoCompletionComboBox getComboMotivo() {
		if (comboMotivo == null) {
			comboMotivo = new UnicoAutoCompletionComboBox("", null);
			comboMotivo.setRegraNegocio(MotivoAjusteEstoqueRN.getInstance());
			comboMotivo.addFocusListener(new AjusteEstoqueView$6(this));
			comboMotivo.addFocusListener(new AjusteEstoqueView$3(this));
		}
		return comboMotivo;
	}

	public UnicoLocalEstoqueComboBox getComboLocalEstoqueOrigem() {
		if (comboLocalEstoqueOrigem == null) {
			comboLocalEstoqueOrigem = new UnicoLocalEstoqueComboBox("", null);
			comboLocalEstoqueOrigem.addFocusListener(new AjusteEstoqueView$7(this));
		}
		return comboLocalEstoqueOrigem;
	}

	public UnicoTreeCombobox getComboCentroCusto() {
		if (comboCentroCusto == null) {
			comboCentroCusto = new UnicoTreeCombobox("", 1339,
					CentroCustoRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getFilial().getIdEmpresa()));
			comboCentroCusto.addFocusListener(new AjusteEstoqueView$11(this));
		}
		return comboCentroCusto;
	}

	public UnicoTreeCombobox getComboCentroCustoItem() {
		if (comboCentroCustoItem == null) {
			comboCentroCustoItem = new UnicoTreeCombobox("", 1339,
					CentroCustoRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getFilial().getIdEmpresa()));
		}
		return comboCentroCustoItem;
	}

	public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedida() {
		if (comboUnidadeMedida == null) {
			comboUnidadeMedida = new AjusteEstoqueView$4(this);
			comboUnidadeMedida.addFocusListener(new AjusteEstoqueView$5(this));
		}
		return comboUnidadeMedida;
	}

	public UnicoNumberField getTxtQtde() {
		if (txtQtde == null) {
			txtQtde = new UnicoNumberField("");
			txtQtde.addKeyListener(new AjusteEstoqueView$12(this));
		}
		return txtQtde;
	}

	public UnicoNumberField getTxtCustoUnitario() {
		if (txtCustoUnitario == null) {
			txtCustoUnitario = new UnicoNumberField("");
			// Quantity and unit cost get a key listener of the same helper class.
			txtCustoUnitario.addKeyListener(new AjusteEstoqueView$12(this));
		}
		return txtCustoUnitario;
	}

	public UnicoNumberField getTxtTotal() {
		if (txtTotal == null) {
			txtTotal = new UnicoNumberField("");
			// Disabled because calculaTotal fills it in; it is never typed.
			txtTotal.setEnabled(false);
		}
		return txtTotal;
	}

	public UnicoTable<AjusteEstoqueItem> getTableItens() {
		if (tableItens == null) {
			tableItens = new UnicoTable<>();
			// Starting with an empty list lets getItens return the table's own list, which the
			// import appends to.
			tableItens.setFonteDados(new ArrayList<>());
			tableItens.addMouseListener(new AjusteEstoqueView$10(this));
		}
		return tableItens;
	}

	public UnicoTable<AjusteEstoqueContagem> getTableContagem() {
		if (tableContagem == null) {
			tableContagem = new UnicoTable<>();
			// The count table also starts with an empty data source.
			tableContagem.setFonteDados(new ArrayList<>());
			tableContagem.addComponentListener(new AjusteEstoqueView$1(this, tableContagem));
		}
		return tableContagem;
	}
}
