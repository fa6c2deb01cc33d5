/*
 * Draws the product picture for a row of an item table. A single label inside a single padded
 * panel is built once and reused for every cell: each call swaps the label's icon and returns the
 * same panel. The row object is always read from column 0, whatever cell value is passed in, and
 * only column 0 triggers an image lookup through CacheImagemEvlarix.
 */
package Sistema.evlarix;

import Sistema.MEI.ImpressaoComprovanteMei;

import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import evlarix.helper.ParametrosEvlarix;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;

public class ItemImageTableCellRenderer implements TableCellRenderer {

	private JPanel panel;
	private JLabel label = new JLabel();

	public ItemImageTableCellRenderer() {
		label.setPreferredSize(
				new Dimension(ParametrosEvlarix.get().getLarguraIconeProdutoNoCupom(),
						ParametrosEvlarix.get().getAlturaIconeProdutoNoCupom()));
		label.setFocusable(false);
		// Placeholder that is shown until the first column-0 cell sets a product image.
		label.setIcon(IconeEvlarix.SEM_IMAGEM.getIcon());
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setOpaque(false);

		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(label, ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		Object entry;
		if (table.getValueAt(row, 0) != null) {
			// The index expression evaluates to 0, the same column tested just above.
			entry = table.getValueAt(row, 0x41 >> 6 ^ 0xb5 >> 7);
		} else {
			entry = null;
		}
		if (column == 0) {
			// Rows that hold neither item type keep id 0, and that id is still passed to the image
			// cache.
			Long idProduto = 0L;
			if (entry instanceof ContaClienteItem) {
				idProduto = ((ContaClienteItem)entry).getIdProduto();
			} else if (entry instanceof ContaClienteItemCombinacao) {
				idProduto = ((ContaClienteItemCombinacao)entry).getIdProduto();
			}
                        
                        ImageIcon image = CacheImagemEvlarix.carregarImagemPorIdProduto(idProduto, null, null);
			label.setIcon(image);
			return panel;
		}
		// Other columns get the shared panel with whatever icon was set last; selection and focus
		// never change its colours.
		return panel;
	}
}
