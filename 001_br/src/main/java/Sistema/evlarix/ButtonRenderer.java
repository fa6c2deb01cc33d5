package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.RN.Fechamento.ValidaRegistroUsuario;

import br.telnerio.commons.core.IconesFactory;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws every cell of a table column as the same icon button inside a transparent panel with 2
 * pixels of padding. The cell value, selection and focus are ignored.
 */
public class ButtonRenderer extends DefaultTableCellRenderer {
    protected JButton botao;
    private JPanel panel;

    /**
     * Loads the icon through IconesFactory from the given path and delegates to the icon
     * constructor.
     */
    public ButtonRenderer(String path) {
        this(IconesFactory.getImageIcon(path));
    }

    public ButtonRenderer(ImageIcon icon) {
        super();
        botao = new BotaoEvlarix("");
        botao.setIcon(icon);
        botao.setFocusPainted(false);
        // With no border and no focus painting, only the icon shows.
        botao.setBorder(null);
        panel = new JPanel(new BorderLayout());
        // Transparent so the table's cell background shows around the button.
        panel.setOpaque(false);
        panel.add(botao, ValidaRegistroUsuario.decodificar(""));
        int margem = 1+1;
        panel.setBorder(BorderFactory.createEmptyBorder(margem, margem, margem, margem));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {        
        // The same panel is returned for every row, so all rows look alike. Renderers only paint,
        // so the button itself does not receive clicks.
        return panel;
    }
}
