/*
 * Builds the self-checkout order subtotal screen: a title over a cached background image, a touch
 * table listing the order, and a bottom grid of read-only fields for the take-away choice, the
 * customer document and the total. Each component is created lazily by its getter, so it is built
 * once on first request and reused by both the layout code and outside callers. The table model
 * flattens every item into one row, followed by rows for its "sem" and "com" add-ons. Touches on
 * the minus and plus columns reach the listener as a quantity change of minus one or one. Callers
 * push data through the model's setItens and through the setValorTotal, setDocumentoConsumidor and
 * setParaViagem setters.
 */
package Sistema.View.SelfCheckout.Gourmet;

import Sistema.Componentes.Label;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.TextInput;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Control.Selfcheckout.Gourmet.CacheImagem;
import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.RN.CarregaItemPromocao;
import Sistema.RN.Mercafacil.AplicaDescontoMercafacil;
import Sistema.Util.FontePdv;
import Sistema.View.TransparentPanel;
import Sistema.evlarix.ButtonRenderer;
import Sistema.evlarix.EvlarixWordWrapCellRenderer;

import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.BackgroundPanel;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.PrecoCellRenderer;

import tellevia.jni.FISCAL;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemOpcional;

import evdemex.AparenciaEvdeMex;
import evdemex.TemaPdv;

public class GourmetSelfCheckoutSubtotalizaPanel extends RoundedPanel {
	
	/**
	 * Column indexes shared by the model, the column renderers and the touch handler; they must
	 * stay in the same order as the entries of the model's colunas array, or values, renderers and
	 * button clicks land on the wrong column.
	 */
	private static final int DESCRICAO = 0;
	private static final int PRECO_UNITARIO = 1;
	private static final int QUANTIDADE = 2;
	private static final int DESCONTO = 3;
	private static final int VALOR_TOTAL = 4;
	private static final int QTD_MENOS = 5;
	private static final int QTD_MAIS = 6;	
	
	/**
	 * Supplies the font sizes and the table button size used throughout; the button size doubles
	 * as the row height and header height.
	 */
	MetricasGourmetSelfCheckout metricas = new MetricasGourmetSelfCheckout();	
	
	private TemaPdv tema = AparenciaEvdeMex.getTema();
	
	private Scroll scroll;
	private TouchTable tabela;
	/**
	 * Receives the quantity changes triggered from the table; the touch handler calls it without a
	 * null check.
	 */
	GourmetSelfCheckoutSubtotalizaPanelListener listener;
	
	private ModeloItensSubtotal modelo;
	
	private TextInput txtDocumentoConsumidor;
	private NumericInput txtTotal;
	private Label lblTotal;
	private Label lblDocumentoConsumidor;
	private Label lblParaViagem;
	private TextInput txtParaViagem;
	private BackgroundPanel panelImagemTitulo;
	private EvlarixLabel labelTitulo;

	public GourmetSelfCheckoutSubtotalizaPanel(GourmetSelfCheckoutSubtotalizaPanelListener listener) {
		super();
		this.listener = listener;
		// The listener field is assigned before the components are built, so it is already set
		// when the table and its touch handler are created.
		initComponents();
	}
	
	private void initComponents() {
		this.setLayout(new BorderLayout(5, 5));
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		RoundedPanel panelTotais = new RoundedPanel();
		panelTotais.setComBorda(false);
		// Two rows by three columns with a 20 pixel horizontal gap; GridLayout fills row by row,
		// so the three labels form the top row and each field lands directly under its label.
		panelTotais.setLayout(new GridLayout(2, 3, 20, 0));
		panelTotais.add(getLblParaViagem());
		panelTotais.add(getLblDocumentoConsumidor());
		panelTotais.add(getLblTotal());
		panelTotais.add(getTxtParaViagem());
		panelTotais.add(getTxtDocumentoConsumidor());
		panelTotais.add(getTxtTotal());
		
		add(getPanelImagemTitulo(), FISCAL.IIiiIiiIIiIi(""));
		add(getScroll(), AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
		add(panelTotais, FISCAL.IIiiIiiIIiIi(""));
	}
		

	public JLabel getLabelTitulo(){
		if(labelTitulo == null){
			labelTitulo = new EvlarixLabel(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, metricas.getTamanhoFonteH1());
		}
		return labelTitulo;
	}
	
	private BackgroundPanel getPanelImagemTitulo(){
		if(panelImagemTitulo == null){
			// The title label sits in a panel filled with the theme's frame colour, and that panel
			// is laid over the background image with a 15 pixel empty margin.
			TransparentPanel panelTitulosCardapio = new TransparentPanel(0.85f, new BorderLayout(), 20);
			panelTitulosCardapio.setOpaque(false);
			panelTitulosCardapio.setBackground(tema.getCorMolduraFundo());
			panelTitulosCardapio.add(getLabelTitulo(), FISCAL.IIiiIiiIIiIi(""));
			
			// The image comes from the shared CacheImagem singleton, looked up by key, so repeated
			// panels do not reload it.
			BufferedImage image = CacheImagem.getInstance().get(AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
			panelImagemTitulo = new BackgroundPanel(image, 1.0f);			
			panelImagemTitulo.setLayout(new BorderLayout());
			panelImagemTitulo.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
			panelImagemTitulo.add(panelTitulosCardapio, FISCAL.IIiiIiiIIiIi(""));
		}
		return panelImagemTitulo;
	}
	
	/**
	 * Formats the total with Util.formataNumero and shows it in the non-focusable total field;
	 * nothing here recomputes it from the table rows.
	 */
	public void setValorTotal(BigDecimal total){
		getTxtTotal().setText(Util.formataNumero(total, AplicaDescontoMercafacil.IIiiIiiIIiIi(""), 2));
	}
	
	private Label getLblTotal() {
		if(lblTotal == null){
			lblTotal = new Label(FISCAL.IIiiIiiIIiIi(""));
			lblTotal.setFont(FontePdv.derivar(Font.BOLD, metricas.getTamanhoFonteH3()));
		}
		return lblTotal;
	}

	private Label getLblDocumentoConsumidor() {
		if(lblDocumentoConsumidor == null){
			lblDocumentoConsumidor = new Label(AplicaDescontoMercafacil.IIiiIiiIIiIi(""));		
			lblDocumentoConsumidor.setFont(FontePdv.derivar(Font.BOLD, metricas.getTamanhoFonteH3()));			
		}
		return lblDocumentoConsumidor;
	}
	
	private Label getLblParaViagem() {
		if(lblParaViagem == null){
			lblParaViagem = new Label(FISCAL.IIiiIiiIIiIi(""));
			lblParaViagem.setFont(FontePdv.derivar(Font.BOLD, metricas.getTamanhoFonteH3()));
		}
		return lblParaViagem;
	}
		
	private NumericInput getTxtTotal() {
		if(txtTotal == null){
			// Not focusable and right-aligned, so it works as a display only; the preferred width
			// of 0 lets the grid cell decide the width, while the height is fixed at 40.
			txtTotal = new NumericInput(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), 1);
			txtTotal.setFont(FontePdv.derivar(Font.BOLD, metricas.getTamanhoFonteH3()));			
			txtTotal.setFocusable(false);
			txtTotal.setPreferredSize(new Dimension(0, 40));
			txtTotal.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return txtTotal;
	}
	
	public Scroll getScroll(){
		if(scroll == null){
			// Building the scroll forces the table, and through it the model, to be created on
			// first call.
			scroll = new TouchScroll<TouchTable>(getTabela());
		}
		return scroll;
	}
	
	/**
	 * A single model instance is shared by the table, the touch handler and the button renderer,
	 * which all index into its getDados list by row.
	 */
	public ModeloItensSubtotal getModelo(){
		if(modelo == null){
			modelo = new ModeloItensSubtotal();
		}
		return modelo;
	}
	
	private TouchTable getTabela(){
		if(tabela == null){
			tabela = new TouchTable(getModelo());
			tabela.setFont(FontePdv.derivar(Font.BOLD, metricas.getTamanhoFonteGrid()));
			tabela.setFocusable(false);
			tabela.setOpaque(false);
			tabela.setRowHeight(metricas.getTamanhoBotaoTabela());
			tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// The header gets its own renderer so that it uses the header font size and has the
			// same height as a table row.
			tabela.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer(){
				private Dimension tamanhoHeader = new Dimension(0, metricas.getTamanhoBotaoTabela());	
				private Font font = FontePdv.derivar(Font.BOLD, metricas.getTamanhoFonteCabecalhoGrid());
				
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					// Alignment is set on every call because this one renderer component is reused
					// for all header columns; without the else branch, columns drawn after the
					// description would keep its left alignment.
					if(column == DESCRICAO){
						setHorizontalAlignment(LEFT);
					}else{
						setHorizontalAlignment(RIGHT);
					}
					setPreferredSize(tamanhoHeader);
					setFont(font);					
					return comp;
				}
			});
			
			// The description column wraps text, so long product names with combination text stay
			// inside the row instead of being cut off.
			EvlarixWordWrapCellRenderer cell = new EvlarixWordWrapCellRenderer();
			cell.setFont(tabela.getFont());
			cell.setForeground(tabela.getForeground());
			cell.setOpaque(false);	
			tabela.getColumnModel().getColumn(DESCRICAO).setCellRenderer(cell);
			tabela.getColumnModel().getColumn(PRECO_UNITARIO).setCellRenderer(new SelfCheckoutPrecoCellRenderer());
			tabela.getColumnModel().getColumn(QUANTIDADE).setCellRenderer(new SelfCheckoutQuantidadeCellRenderer());
			tabela.getColumnModel().getColumn(DESCONTO).setCellRenderer(new SelfCheckoutPrecoCellRenderer());
			tabela.getColumnModel().getColumn(VALOR_TOTAL).setCellRenderer(new SelfCheckoutPrecoCellRenderer());
			tabela.getColumnModel().getColumn(QTD_MENOS).setCellRenderer(new ItemButtonRenderer());
			tabela.getColumnModel().getColumn(QTD_MAIS).setCellRenderer(new ItemButtonRenderer());	
			// The button columns are capped at the button size so the minus and plus buttons do
			// not stretch when the table widens; the description gets a 350 pixel preferred width.
			tabela.getColumnModel().getColumn(QTD_MENOS).setMaxWidth(metricas.getTamanhoBotaoTabela());
			tabela.getColumnModel().getColumn(QTD_MAIS).setMaxWidth(metricas.getTamanhoBotaoTabela());
			tabela.getColumnModel().getColumn(DESCRICAO).setPreferredWidth(350);
			// Cell selection is turned off; interaction goes through the touch listener below
			// instead of selection events.
			tabela.setCellSelectionEnabled(false);
			tabela.setTouchListener(new TouchTable.TouchTableListener() {
				
				@Override
				public void touch(int row, int col) {
					// The row index maps straight into the model's list. Item rows and add-on rows
					// go to different listener methods. Touches on other columns, or on rows of
					// any other type, do nothing. What happens when a quantity reaches zero is
					// left to the listener.
					Object obj = getModelo().getDados().get(row);
					if(obj instanceof ContaClienteItem){
						ContaClienteItem item = (ContaClienteItem) obj;
						if(col == QTD_MENOS){
							listener.addQuantidadeItem(item, BigDecimal.ONE.negate());
						}else if(col == QTD_MAIS){
							listener.addQuantidadeItem(item, BigDecimal.ONE);
						}
					}else if(obj instanceof ContaClienteItemOpcional){
						ContaClienteItemOpcional opcional = (ContaClienteItemOpcional) obj;
						if(col == QTD_MENOS){
							listener.addQuantidadeOpcional(opcional, BigDecimal.ONE.negate());
						}else if(col == QTD_MAIS){
							listener.addQuantidadeOpcional(opcional, BigDecimal.ONE);
						}				
					}
				}
				
			});
		}
		return tabela;
	}
		
	public TextInput getTxtDocumentoConsumidor() {
		if(txtDocumentoConsumidor == null){
			txtDocumentoConsumidor = new TextInput(18);
			txtDocumentoConsumidor.setFont(FontePdv.derivar(Font.BOLD, metricas.getTamanhoFonteH3()));
			txtDocumentoConsumidor.setPreferredSize(new Dimension(0, 40));
			// Read-only; its text is set only through setDocumentoConsumidor.
			txtDocumentoConsumidor.setEditable(false);
		}
		return txtDocumentoConsumidor;
	}
	
	public TextInput getTxtParaViagem() {
		if(txtParaViagem == null){
			txtParaViagem = new TextInput(255);
			txtParaViagem.setFont(FontePdv.derivar(Font.BOLD, metricas.getTamanhoFonteH3()));
			txtParaViagem.setPreferredSize(new Dimension(0, 40));
			txtParaViagem.setEditable(false);
		}
		return txtParaViagem;
	}
	
	public void setDocumentoConsumidor(String documento){
		// A null or empty document shows a fixed text; anything else is shown after CPFCNPJ
		// formatting.
		if(Util.stringNullOrEmpty(documento)){
			getTxtDocumentoConsumidor().setText(FISCAL.IIiiIiiIIiIi(""));
		}else{
			getTxtDocumentoConsumidor().setText(CPFCNPJ.formataCpfCnpj(documento));			
		}
	}
	
	public void setParaViagem(boolean paraViagem){
		// The shown text is a fixed prefix followed by one of two texts, chosen by the flag.
		getTxtParaViagem().setText(new StringBuilder().append(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).append(paraViagem?FISCAL.IIiiIiiIIiIi(""):AplicaDescontoMercafacil.IIiiIiiIIiIi("")).toString());
	}
	
	public static class ModeloItensSubtotal extends AbstractTableModel{
		/**
		 * There are seven headers, one per column index above; the last two are empty because
		 * those columns hold only the minus and plus buttons.
		 */
		private String[] colunas = {
				CarregaItemPromocao.IIiiIiiIIiIi(""),
				ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""),
				CarregaItemPromocao.IIiiIiiIIiIi(""),
				ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""),
				CarregaItemPromocao.IIiiIiiIIiIi(""),
				"",
				""};	
		private List<Object> dados;
		
		public ModeloItensSubtotal() {
			dados = new ArrayList<Object>();
		}
		
		public List<Object> getDados(){
			return dados;
		}
		
		/**
		 * Rebuilds the rows from scratch. For example, item A with one "sem" add-on and two "com"
		 * add-ons, followed by item B, gives the rows A, A-sem, A-com, A-com, B. The rows hold the
		 * objects themselves, so a repaint shows their current values. A null list throws before
		 * fireTableDataChanged, after the old rows have already been cleared.
		 */
		public void setItens(List<ContaClienteItem> itens){
			dados.clear();
			for(ContaClienteItem item: itens){
				dados.add(item);
				dados.addAll(item.getOpcionaisTipoSem());
				dados.addAll(item.getOpcionaisTipoCom());
			}
			fireTableDataChanged();
		}

		@Override
		public int getRowCount() {
			return dados.size();
		}

		@Override
		public int getColumnCount() {
			return colunas.length;
		}
		
		@Override
		public String getColumnName(int column) {
			return colunas[column];
		}
		
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Button columns, and rows that are neither items nor add-ons, return null. For add-on
			// rows the discount is always zero, which the price renderer shows as a blank cell.
			Object obj = dados.get(rowIndex);
			if(obj instanceof ContaClienteItem){
				ContaClienteItem item = (ContaClienteItem) obj;
				if(columnIndex == DESCRICAO){
					// The description combines the product name with its combination text through
					// Util.joinSemVazios, using the given separator.
					return Util.joinSemVazios(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), item.getNomeProduto(), item.getCombinadosOpcionaisStr());
				}else if(columnIndex == PRECO_UNITARIO){
					return item.getPrecoUnitario();
				}else if(columnIndex == QUANTIDADE){
					return item.getQuantidade();
				}else if(columnIndex == DESCONTO){
					return item.getDescontoPromocao();
				}else if(columnIndex == VALOR_TOTAL){
					return item.getValorLiquido();
				}
			}else if(obj instanceof ContaClienteItemOpcional){
				ContaClienteItemOpcional opcional = (ContaClienteItemOpcional) obj;
				if(columnIndex == DESCRICAO){
					// An add-on's description is built from a prefix, the com/sem type
					// description, a separator and the add-on name.
					return new StringBuilder().append(CarregaItemPromocao.IIiiIiiIIiIi("")).append(opcional.getComSem().getDescricao()).append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")).append(opcional.getNome()).toString();
				}else if(columnIndex == PRECO_UNITARIO){
					return opcional.getValor();
				}else if(columnIndex == QUANTIDADE){
					return opcional.getQuantidade();
				}else if(columnIndex == DESCONTO){
					return BigDecimal.ZERO;
				}else if(columnIndex == VALOR_TOTAL){
					return opcional.getValorTotal();
				}
			}
			return null;
		}
				
	}
	
	/**
	 * One instance is created per button column; the icon is chosen by column index, and the row's
	 * object type sets the background and visibility.
	 */
	private class ItemButtonRenderer extends ButtonRenderer{
		
		public ItemButtonRenderer() {
			super("");			
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			Object obj = getModelo().getDados().get(row);
			// The add-on type is checked before the item type. Add-on rows get a brighter
			// background so they stand apart from their parent item's buttons.
			if(obj instanceof ContaClienteItemOpcional){
				// The button component is reused for every row, so background and visibility have
				// to be set again on each call, or a hidden button from one row would stay hidden
				// on the next.
				botao.setBackground(tema.getCorBotaoFundo().brighter());				
				botao.setVisible(true);
			}else if(obj instanceof ContaClienteItem){
				botao.setBackground(tema.getCorBotaoFundo());
				botao.setVisible(true);
			}else if(obj instanceof ContaClienteItemCombinacao){
				botao.setVisible(false);
			}
			if (column == QTD_MENOS) {
				botao.setIcon(IconeGourmetSelfCheckout.MENOS.getIcon());
			} else if(column == QTD_MAIS){
				botao.setIcon(IconeGourmetSelfCheckout.MAIS.getIcon());				
			}			
			return comp;
		}
		
	}
	
	private class SelfCheckoutQuantidadeCellRenderer extends BigDecimalCellRenderer{
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Object object = value;
			// A null or zero quantity is shown as an empty cell, so a quantity of 0 appears blank
			// rather than as "0". The early return skips the parent renderer's formatting for that
			// cell.
			if(object instanceof BigDecimal && Util.bigDecimalNullOrZero((BigDecimal) object)){
				setValue("");
				return this;
			}
			return super.getTableCellRendererComponent(table, object, isSelected, hasFocus, row, column);
		}
		
	}
	
	private class SelfCheckoutPrecoCellRenderer extends PrecoCellRenderer{
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Object object = value;
			// Same blanking rule for prices: zero discounts, including every add-on's discount,
			// appear as empty cells rather than as a formatted zero.
			if(object instanceof BigDecimal && Util.bigDecimalNullOrZero((BigDecimal) object)){
				setValue("");
				return this;
			}
			return super.getTableCellRendererComponent(table, object, isSelected, hasFocus, row, column);
		}
		
	}
}
