/*
 * A panel that stacks a table of ItemVenda rows, a legend label, and an inner borderless form. The
 * form holds an item value display, two fixed-choice combos, percentage, amount, net value and
 * minimum price inputs, and a reason combo. Every widget is built on the first call to its getter
 * and cached, so the constructor and outside callers share the same instances. Almost all inputs
 * start disabled, and the reason combo starts with no items, so other code must enable and fill
 * them through the public getters. getItensVenda reads the rows straight from the table model.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.ComboBox;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.FormattedTextDisplay;
import Sistema.Componentes.Label;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.PdvTableModel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.RN.GeraDanfeMei;
import Sistema.Remoto.Model.ParcelaFinanciamentoPretendido;
import Sistema.Util.FontePdv;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JScrollPane;

public class DescontoAcrescimoView extends FormPanel {

	/**
	 * Each row describes one table column: two strings, the column class, and an integer. The
	 * integers 15, 50, 15, 10 and 10 add up to 100, and getTableModel turns on percentual column
	 * adjustment for this model. The three BigDecimal columns use the renderer that getTable
	 * registers.
	 */
	private Object[][] colunas = new Object[][] {
			new Object[] {ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), String.class, 15},
					new Object[] {ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), String.class, 50},
					new Object[] {ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), BigDecimal.class, 15},
					new Object[] {ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), BigDecimal.class, 10},
					new Object[] {ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), BigDecimal.class, 10},
	};

	private FormPanel formPanel;
	private ComboBox cmbFuncao;
	private ComboBox cmbMotivoDesconto;
	private ComboBox cmbTodosProdutos;
	private JScrollPane scrollTable;
	private Tabela table;
	private PdvTableModel<DescontoAcrescimoView.ItemVenda> tableModel;
	private NumericInput txtPercentual;
	private NumericInput txtValorDescontoAcrescimo;
	private FormattedTextDisplay txtValorItem;
	private NumericInput txtValorLiquido;
	private Label legenda;
	private NumericInput txtPrecoMinimo;

	public DescontoAcrescimoView() {
		super(Densidade.ALTA);

		// The order of these calls sets the vertical order: table, then legend, then the inner
		// form; each is added with true as the third argument.
		addComponent(getScrollTable(),  "", true);
		addComponent(getLegenda(),  "", true);
		addComponent(getFormPanel(),  "", true);
	}

	private FormPanel getFormPanel() {
		if (formPanel == null) {
			// Fields are added in display order, and the reason and all-products combos are passed
			// true like the blocks in the constructor.
			formPanel = new FormPanel(Densidade.ALTA);
			formPanel.addComponent(getTxtValorItem(), ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
			formPanel.addComponent(getCmbFuncao(), GeraDanfeMei.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTxtPercentual(), ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTxtValorDescontoAcrescimo(), GeraDanfeMei.IIiiIiiIIiIi(""));
			formPanel.addComponent(getTxtValorLiquido(), ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
			formPanel.addComponent(getCmbMotivoDesconto(), GeraDanfeMei.IIiiIiiIIiIi(""), true);
			formPanel.addComponent(getCmbTodosProdutos(), ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), true);
			formPanel.addComponent(getTxtPrecoMinimo(), GeraDanfeMei.IIiiIiiIIiIi(""));
			formPanel.setComBorda(false);
			// The minimum price input is already invisible from its getter; hiding its label as
			// well leaves no visible trace of that row.
			formPanel.getLabel(getTxtPrecoMinimo()).setVisible(false);
		}
		return formPanel;
	}

	public ComboBox getCmbFuncao() {
		if (this.cmbFuncao == null) {
			this.cmbFuncao = new ComboBox();
			// Only the width is fixed at 200 pixels; the height stays at the combo's own preferred
			// height.
			this.cmbFuncao.setPreferredSize(new Dimension(200, this.cmbFuncao.getPreferredSize().height));
			// The combo has exactly two choices, and nothing in this class changes them.
			this.cmbFuncao.setModel(new DefaultComboBoxModel<>(new String[] {ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""),}));
		}
		return this.cmbFuncao;
	}

	public Label getLegenda() {
		if (legenda == null) {
			this.legenda = new Label(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
		}
		return legenda;
	}
	public ComboBox getCmbMotivoDesconto() {
		if (cmbMotivoDesconto == null) {
			cmbMotivoDesconto = new ComboBox();
			// The combo starts disabled and with no model items, so it has no choices until other
			// code supplies them.
			cmbMotivoDesconto.setEnabled(false);
		}
		return cmbMotivoDesconto;
	}
	public ComboBox getCmbTodosProdutos() {
		if (this.cmbTodosProdutos == null) {
			this.cmbTodosProdutos = new ComboBox();
			// Two fixed choices, listed in the opposite string order to cmbFuncao, and the combo
			// starts disabled.
			this.cmbTodosProdutos.setModel(new DefaultComboBoxModel<>(new String[] {GeraDanfeMei.IIiiIiiIIiIi(""), ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""),}));
			this.cmbTodosProdutos.setEnabled(false);
		}
		return this.cmbTodosProdutos;
	}

	private JScrollPane getScrollTable() {
		if (scrollTable == null) {
			scrollTable = new Scroll();
			scrollTable.setViewportView(getTable());
			// A width of 0 leaves the width to the layout, while the table area asks for 200
			// pixels of height.
			scrollTable.setPreferredSize(new Dimension(0, 200));
		}
		return scrollTable;
	}

	public NumericInput getTxtPercentual() {
		if (txtPercentual == null) {
			// (4 ^ 0x16) is 18, and 18 / 19 is 0 in integer division, so the second argument is 0.
			txtPercentual = new NumericInput(GeraDanfeMei.IIiiIiiIIiIi(""), (4 ^ 0x16) / 19);
			// 6 ^ 16 is 22, and 22 % 15 is 7, so the test is false and the percentage starts
			// disabled.
			txtPercentual.setEnabled((6 ^ 16) % 15 == 0);
		}
		return txtPercentual;
	}

	public NumericInput getTxtValorDescontoAcrescimo() {
		if (txtValorDescontoAcrescimo == null) {
			// 0xF & 0x55 is 5, and 5 / 8 is 0, so the second argument is 0.
			txtValorDescontoAcrescimo = new NumericInput(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), (0xF & 0x55) / 8);
			// Both operands are below 0x10000, so their XOR is too, and >>> 29 gives 0. That is
			// not greater than 4, so the field starts disabled.
			txtValorDescontoAcrescimo.setEnabled((0x76E1 ^ 0x1EA5) >>> 29 > 4);
		}

		return txtValorDescontoAcrescimo;
	}

	public FormattedTextDisplay getTxtValorItem() {
		if (txtValorItem == null) {
			txtValorItem = new FormattedTextDisplay();
			// -(-4) is 4, the SwingConstants.RIGHT value, so the item value is right-aligned.
			txtValorItem.setHorizontalAlignment(-(-4));
			// 3 & 4 is 0, so the display is not focusable and tabbing skips it.
			txtValorItem.setFocusable((3 & 4) != 0);
		}
		return txtValorItem;
	}

	public NumericInput getTxtValorLiquido() {
		if (txtValorLiquido == null) {
			txtValorLiquido = new NumericInput(GeraDanfeMei.IIiiIiiIIiIi(""), 3 & 4);
			// 2 & 50 is 2, and 2 % 4 is 2, so the test is false and the net value starts disabled.
			txtValorLiquido.setEnabled((2 & 50) % 4 == 0);
		}
		return txtValorLiquido;
	}

	public NumericInput getTxtPrecoMinimo() {
		if (txtPrecoMinimo == null) {
			txtPrecoMinimo = new NumericInput(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""), 2 & 5);
			// 3 ^ 3 is 0, so both calls pass false: the minimum price input can hold a value but
			// is neither focusable nor shown.
			txtPrecoMinimo.setFocusable((3 ^ 3) != 0);
			txtPrecoMinimo.setVisible((3 ^ 3) != 0);
		}

		return txtPrecoMinimo;
	}

	/* Tabela */
	/**
	 * Este método inicializa table
	 * 
	 * @return Tabela
	 */
	public Tabela getTable() {
		if (table == null) {
			// getTableModel runs here before the model is used, which assigns the tableModel field
			// that the ajustarTamanhoColunas call below reads directly.
			table = new Tabela(getTableModel());
			table.setRowHeight(30);
			table.setRowMargin(-(-5));
			table.setFont(FontePdv.NORMAL_14);
			// (2 & 25) is 0, and 0 >>> 3 is 0, which is the ListSelectionModel.SINGLE_SELECTION
			// value, so only one row can be selected.
			table.setSelectionMode((2 & 25) >>> 3);
			table.requestFocus();
			// The renderer applies to every column whose class in colunas is BigDecimal.
			table.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer(true, 2));
			tableModel.ajustarTamanhoColunas(table);
		}

		return table;
	}

	/**
	 * Este módulo inicializa tableModel
	 * 
	 * @return PdvTableModel<ItemVenda>
	 */
	public PdvTableModel<ItemVenda> getTableModel() {
		if (tableModel == null) {
			tableModel = new PdvTableModel<>(colunas);
			// 2 ^ 3 is 1, so this passes true.
			tableModel.setAjusteColunaPercentual((2 ^ 3) != 0);
		}
		return tableModel;
	}

	public List<ItemVenda> getItensVenda() {
		// The returned list comes from the model that backs the table, so it reflects whatever
		// rows the model currently holds.
		return getTableModel().getLista();
	}

	/**
	 * A plain row bean with no logic. Its object fields start as null and estaEmPromocao starts as
	 * false, and each setter stores its argument as given, including null.
	 */
	public static class ItemVenda {

		private Long id;
		private String produto;
		private String nome;
		private boolean estaEmPromocao;
		private BigDecimal valor;
		private BigDecimal valorDesconto;
		private BigDecimal valorAcrescimo;
		private String numeroDav;

		/**
		 * Este m√©todo retorna id
		 * 
		 * @return Long
		 */
		public Long getId() {
			return this.id;
		}

		/**
		 * Este m√©todo define id
		 * 
		 * @param id
		 */
		public void setId(Long id) {
			this.id = id;
		}

		/**
		 * Este m√©todo retorna produto
		 * 
		 * @return String
		 */
		public String getProduto() {
			return this.produto;
		}

		/**
		 * Este m√©todo define produto
		 * 
		 * @param produto
		 */
		public void setProduto(String produto) {
			this.produto = produto;
		}

		/**
		 * Este m√©todo retorna nome
		 * 
		 * @return String
		 */
		public String getNome() {
			return this.nome;
		}

		/**
		 * Este m√©todo define nome
		 * 
		 * @param nome
		 */
		public void setNome(String nome) {
			this.nome = nome;
		}

		/**
		 * Este m√©todo retorna estaEmPromocao
		 * 
		 * @return boolean
		 */
		public boolean isEstaEmPromocao() {
			return this.estaEmPromocao;
		}

		/**
		 * Este m√©todo define estaEmPromocao
		 * 
		 * @param estaEmPromocao
		 */
		public void setEstaEmPromocao(boolean estaEmPromocao) {
			this.estaEmPromocao = estaEmPromocao;
		}

		/**
		 * Este m√©todo retorna valor
		 * 
		 * @return BigDecimal
		 */
		public BigDecimal getValor() {
			return this.valor;
		}

		/**
		 * Este m√©todo define valor
		 * 
		 * @param valor
		 */
		public void setValor(BigDecimal valor) {
			this.valor = valor;
		}

		/**
		 * Este m√©todo retorna valorDesconto
		 * 
		 * @return BigDecimal
		 */
		public BigDecimal getValorDesconto() {
			return this.valorDesconto;
		}

		/**
		 * Este m√©todo define valorDesconto
		 * 
		 * @param valorDesconto
		 */
		public void setValorDesconto(BigDecimal valorDesconto) {
			this.valorDesconto = valorDesconto;
		}

		/**
		 * Este m√©todo retorna valorAcrescimo
		 * 
		 * @return BigDecimal
		 */
		public BigDecimal getValorAcrescimo() {
			return this.valorAcrescimo;
		}

		/**
		 * Este m√©todo define valorAcrescimo
		 * 
		 * @param valorAcrescimo
		 */
		public void setValorAcrescimo(BigDecimal valorAcrescimo) {
			this.valorAcrescimo = valorAcrescimo;
		}

		/**
		 * Este m√©todo retorna numeroDav
		 * 
		 * @return String
		 */
		public String getNumeroDav() {
			return this.numeroDav;
		}

		/**
		 * Este m√©todo define numeroDav
		 * 
		 * @param numeroDav
		 */
		public void setNumeroDav(String numeroDav) {
			this.numeroDav = numeroDav;
		}
	}
}
