package Sistema.Componentes;

import Sistema.Util.FontePdv;

import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableTwo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableCellRenderer;

import evdemex.AparenciaEvdeMex;

/**
 * Tabela onde se pode definir a fonte do cabecalho.
 */
public class EvlarixTable<E> extends UnicoTableTwo<E> {

	private JPanel panelWithScroll;
	private JScrollPane scroll;
	/**
	 * When true, getCellRenderer returns the superclass renderer without the MasterCellRenderer
	 * wrapper.
	 */
	private boolean desligarMasterCellRenderer;

	public EvlarixTable(UnicoTableModelTwo unicoTableModelTwo) {
		super(unicoTableModelTwo);
		EvlarixTable tabelaTmp = this;
		tabelaTmp.setRowHeight(40);
		tabelaTmp.setFillsViewportHeight(true);
		tabelaTmp.setFocusable(false);
		tabelaTmp.setFont(FontePdv.NORMAL_18);
		tabelaTmp.setBackground(AparenciaEvdeMex.getTema().getCorTabelaFundo());
		tabelaTmp.setForeground(AparenciaEvdeMex.getTema().getCorTabelaFrente());
		// The grid color is only replaced when the theme defines a header border color; otherwise
		// the table's default stays.
		if (AparenciaEvdeMex.getTema().getCorCabecalhoTabelaBorda() != null) {
			tabelaTmp.setGridColor(AparenciaEvdeMex.getTema().getCorCabecalhoTabelaBorda());
		}
		tabelaTmp.setOpaque(false);
		// The table sits in its own Scroll inside a BorderLayout panel, and that panel is what
		// getPanelWithScroll returns.
		this.scroll = new Scroll(tabelaTmp);
		this.scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.scroll.setViewportBorder(BorderFactory.createEmptyBorder());
		this.panelWithScroll = new JPanel();
		this.panelWithScroll.setLayout(new BorderLayout());
		this.panelWithScroll.add(this.scroll);
	}

	public void setDesligarMasterCellRenderer(boolean desligarMasterCellRenderer) {
		this.desligarMasterCellRenderer = desligarMasterCellRenderer;
	}
	
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		EvlarixTable tabelaTmp = this;
		// A new wrapper is built on every call, around whatever renderer the superclass picks for
		// that cell.
		return tabelaTmp.desligarMasterCellRenderer ?
				 super.getCellRenderer(row, column) 
				 : new MasterCellRenderer(super.getCellRenderer(row, column)) ;
	}
	
	public void setHeaderFont(Font font) {
		this.getTableHeader().setFont(font);
	}

	public JPanel getPanelWithScroll() {
		return this.panelWithScroll;
	}

	public JScrollPane getScroll() {
		return scroll;
	}

	/**
	 * Retorna o objeto selecionado na tabela. <br/>
	 * É lançado <code>ClassCastException</code> se usado sem necessidade em relação ao tipo real usado pela tabela.
	 */
	public E getObjetoSelecionado() {
		// getSelectedRow gives -1 when nothing is selected, so that case returns null instead of
		// reading the model.
		if (this.getSelectedRow() > -1) {
			return ((E) this.getModelo().get(this.getSelectedRow()));
		} else {
			return null;
		}
	}

	/**
	 * Corrige a cor do conteudo das linhas para models da classe {@link br.telnerio.desktop.UnicoTableModelTwo}.
	 */
	private static class MasterCellRenderer implements TableCellRenderer {

		private TableCellRenderer originalRenderer;

		private MasterCellRenderer(TableCellRenderer originalRenderer) {
			this.originalRenderer = originalRenderer;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus,
				int row, int column) {
			JComponent componente = (JComponent)this.originalRenderer.getTableCellRendererComponent(table, value,
					selected, hasFocus, row, column);
			// Buttons are returned as the original renderer built them, so their own colors are
			// kept.
			if (componente instanceof JButton) {
				return componente;
			}
			// Selected cells use the table's selection colors and are made opaque so that
			// background is painted. Other cells take the table foreground and stay transparent so
			// whatever is behind them shows through.
			if (selected) {
				componente.setBackground(table.getSelectionBackground());
				componente.setForeground(table.getSelectionForeground());
				componente.setOpaque(true);
			} else {
				componente.setForeground(table.getForeground());
				componente.setOpaque(false);
			}
			return componente;
		}

	}

}
