/*
 * Searches the form components of a list of control panels for a typed term and lets the user jump
 * to a match. Pressing Enter in the text field runs pesquisar, which walks each PanelControle's
 * form items and fills the result list; selecting a result then switches every enclosing tab pane
 * so the matched component becomes visible, and gives it focus. The field and list are built
 * lazily by their getters, and the controls list is kept by reference as the caller passed it.
 */
package evdemex.view.pdvconf;

import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.DicaDoDia;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.text.JTextComponent;

public class PdvConfPesquisa extends JPanel {

    /**
     * Used both as the field's tooltip and as the grey placeholder drawn while the field is empty.
     */
    private static final String TEXT_INPUT = "Buscar configurações";

    private JTextField txtInput;

    private JList<EntradaPesquisa> lista;

    private final List<PanelControle> controles;

    public PdvConfPesquisa(List<PanelControle> controles) {
        super();
        this.controles = controles;

        // Empty border of 2 px top, 0 left, 0 bottom and 2 right (1 ^ 3 = 2, 3 ^ 3 = 0).
        setBorder(BorderFactory.createEmptyBorder(1 ^ 3, 3 ^ 3, 3 ^ 3, -(-2)));
        setLayout(new BorderLayout());
        add(getTxtInput(), DicaDoDia.IIiiIiiiiIIii(""));
        add(new JScrollPane(getLista()), FilialItem.IIiiIiiiiIIii(""));
    }

    public JTextField getTxtInput() {
        if (txtInput == null) {
            txtInput = new JTextField() {
                @Override
                protected void paintComponent(final Graphics g) {
                    super.paintComponent(g);
                    // The placeholder is painted only while the field holds no text, after the
                    // normal painting so it sits over the empty background, in the disabled
                    // colour, with its baseline at the top inset plus the font's maximum ascent.
                    if (TEXT_INPUT.length() != 0 && getText().length() <= 0) {
                        Graphics2D g2d = (Graphics2D) g;
                        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);
                        g2d.setColor(getDisabledTextColor());
                        g2d.drawString(TEXT_INPUT, getInsets().left, g
                                .getFontMetrics().getMaxAscent()
                                + getInsets().top);
                    }
                }
            };
            txtInput.setToolTipText(TEXT_INPUT);
            // Wraps the field's existing border in an outer empty border that adds space only
            // below: 3 >> 2 = 0 and 5 >> 1 = 2.
            txtInput.setBorder(new CompoundBorder(BorderFactory
                    .createEmptyBorder(3 >> 2, 3 >> 2, 5 >> 1, 3 >> 2), txtInput
                    .getBorder()));

            // The search runs only on an action event such as Enter, not on each keystroke.
            txtInput.addActionListener(event -> pesquisar());
        }
        return txtInput;
    }

    public JList<EntradaPesquisa> getLista() {
        if (lista == null) {
            lista = new JList<EntradaPesquisa>();
            lista.addListSelectionListener(event -> selecaoItem());
        }
        return lista;
    }

    /**
     * Walks from the component's parent up through its ancestors; whenever one is a JTabbedPane,
     * it selects the ancestor one level below it, so nested tabs all open along the path before
     * focus is requested. Nothing happens when there is no selected value.
     */
    private void selecaoItem() {
        EntradaPesquisa item = getLista().getSelectedValue();
        if (item != null) {
            Container pai = item.getComponente().getParent();
            Container filho = null;
            while (pai != null) {
                if (pai instanceof JTabbedPane && filho != null) {
                    ((JTabbedPane) pai).setSelectedComponent(filho);
                }
                filho = pai;
                pai = pai.getParent();
            }
            item.getComponente().requestFocus();
        }
    }

    /**
     * Lower-cases the term, and every candidate string is lower-cased too, so matching ignores
     * case; an empty term and a search with no hits both show an empty list (2 & 5 and 3 & 4 are
     * 0).
     */
    private void pesquisar() {
        String text = getTxtInput().getText().toLowerCase();
        if (text.isEmpty()) {
            getLista().setListData(new EntradaPesquisa[2 & 5]);
            return;
        }

        List<EntradaPesquisa> itens = new ArrayList<>();
        // The loop has no body: its update clause searches the next control's form items,
        // appending matches to itens in control order.
        for (Iterator<PanelControle> iterator = controles.iterator(); iterator
                .hasNext(); pequisarComponentes(text, itens, iterator.next()
                        .getPanel().getComponentesForm()))
            ;

        if (itens.isEmpty()) {
            getLista().setListData(new EntradaPesquisa[3 & 4]);
            return;
        }
        getLista()
                .setListData(itens.toArray(new EntradaPesquisa[3 ^ 3]));
    }

    /**
     * Only JComponent items are considered, and each yields at most one entry: a title match wins
     * and is labelled with the title, otherwise the component's own text or tooltip is tried.
     * Example: term "porta" with title "Porta serial" adds one entry labelled "Porta serial" even
     * if the tooltip matches too.
     */
    private void pequisarComponentes(String text,
            List<EntradaPesquisa> lista, Map<String, UnicoFormItem> pairs) {
        for (UnicoFormItem item : pairs.values()) {
            if (item.getComponent() instanceof JComponent) {
                JComponent c = (JComponent) item.getComponent();

                if (item.getTitulo() != null
                        && item.getTitulo().toLowerCase().contains(text)) {
                    lista.add(new EntradaPesquisa(item.getTitulo(), c));
                    continue;
                }

                EntradaPesquisa entrada = getEntradaPesquisa(text, c);
                if (entrada != null) {
                    lista.add(entrada);
                }
            }
        }
    }

    /**
     * Only text components and buttons expose searchable strings; any other component gives null.
     * The current text is checked before the tooltip, and the matching string becomes the entry's
     * label.
     */
    private EntradaPesquisa getEntradaPesquisa(String text, JComponent c) {
        String info = null;
        String tooltip = null;
        if (c instanceof JTextComponent) {
            info = ((JTextComponent) c).getText();
            tooltip = ((JTextComponent) c).getToolTipText();
        } else {
            if (c instanceof AbstractButton) {
                info = ((AbstractButton) c).getText();
                tooltip = ((AbstractButton) c).getToolTipText();
            }
        }

        if (info != null && info.toLowerCase().contains(text)) {
            return new EntradaPesquisa(info, c);
        }

        if (tooltip != null && tooltip.toLowerCase().contains(text)) {
            return new EntradaPesquisa(tooltip, c);
        }
        return null;
    }

}
