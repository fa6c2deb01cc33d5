/*
 * Provides a search dialog that shows a subclass's data list in a table with a quick text filter
 * and returns the row the user picked. Subclasses supply the columns and the data list. getTable
 * builds the table once from them. The constructor's varargs name the key fields. When a row is
 * selected, getSelecionado reads those key fields from the table and scans the data list for the
 * first element whose key values are all equal.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

import com.jidesoft.grid.QuickTableFilterField;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class JanelaPesquisaItens<E> extends UnicoDialog {

    private UnicoTable<E> table;
    /**
     * Field names used both as table column ids and as Map keys or bean property names. They
     * identify the source element of a selected row.
     */
    private List<String> camposChave;

    /**
     * @param titulo
     */
    protected JanelaPesquisaItens(String titulo, String... campos) {
        super(titulo);
        camposChave = Arrays.asList(campos);
        getBotaoOk().setText(TemaCorUtil.IIiiIiiiiIIii(""));
        // The constants evaluate to setBounds(0, 0, 700, 300), and the next line then centres the
        // window on the screen.
        setBounds(3 & 4, 2 & 5, 0x67bf & 0x1afc, 0x1b7d & 0x65ae);
        setLocationRelativeTo(null);
        configurarTable();
    }

    private void configurarTable() {
        // Reads the field directly, not through getTable. This requires that the table was already
        // created and placed in a container, as criarContentPanel does by wrapping it in a
        // JScrollPane.
        table.getParent().addComponentListener(new JanelaPesquisaItens$1(this));
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.telnerio.desktop.UnicoDialog#criarContentPanel()
     */
    @Override
    protected JPanel criarContentPanel() {
        JanelaPesquisaItens itens = this;
        UnicoPanel painel;
        int i = -(-5);
        painel = new UnicoPanel(new BorderLayout(i, i));
        UnicoPanel painelAlias = painel;
        int b = -(-5);
        painelAlias.setBorder(BorderFactory.createEmptyBorder(b, b, b, b));

        QuickTableFilterField quickTableFilterField;
        QuickTableFilterField filtro = quickTableFilterField = new QuickTableFilterField(itens.getTable().getModel());

        filtro.setHintText(WindowListenerBuilder.IIiiIiiiiIIii(""));
        itens.getTable().setModel(filtro.getDisplayTableModel());
        // Columns are configured after the model swap, so they apply to the filtered model that is
        // now installed.
        itens.getTable().configurarColunas();

        painel.add(filtro, TemaCorUtil.IIiiIiiiiIIii(""));
        painelAlias.add(new JScrollPane(itens.getTable()), WindowListenerBuilder.IIiiIiiiiIIii(""));

        return painel;
    }

    /**
     * @return the table
     */
    private UnicoTable<E> getTable() {
        if (table == null) {
            // The table is created through the overridable criarTable hook and filled once with
            // getFonteDados. Later calls return this same table.
            table = criarTable();
            table.setFonteDados(getFonteDados());
        }
        return table;
    }

    protected UnicoTable<E> criarTable() {
        return new UnicoTable<>(getColunas());
    }

    /**
     * @return the colunas
     */
    public abstract List<UnicoTableModelTwoColuna> getColunas();

    /**
     * @return the fonteDados
     */
    public abstract List<E> getFonteDados();

    /*
     * (non-Javadoc)
     * 
     * @see br.telnerio.desktop.UnicoDialog#gravarObjeto()
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // -4 >> 2 is -1, so ok is true only when a row is selected. For example, row 0 gives true
        // and no selection (-1) gives false.
        setOk(getTable().getSelectedRow() > -4 >> 2 ? 3 >> 1 != 0 : false);
    }

    @SuppressWarnings("unchecked")
    public E getSelecionado() {
        JanelaPesquisaItens itens = this;
        int i;
        // Returns null when no row is selected.
        if ((i = itens.getTable().getSelectedRow()) > -4 >> 2) {
            Map map = new HashMap<>(itens.camposChave.size());
            Iterator iterator;
            Iterator iterator1 = iterator = itens.camposChave.iterator();
            while (iterator1.hasNext()) {
                String next = (String) iterator.next();
                iterator1 = iterator;
                // Collects the selected row's value for each key field. For example, with keys
                // ["codigo"] and a selected row showing codigo 42, the map is {codigo=42}.
                map.put(next, itens.getTable().getValorPorIdColuna(next, i));
            }

            // Calls getFonteDados again and returns the first element that matches, so with
            // duplicate keys the earliest element wins. With no key fields the map is empty, and
            // the first element matches.
            for (Object o : itens.getFonteDados()) {
                if (itens.verificaSeAchouLinha(o, map)) {
                    return (E) o;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("rawtypes")
    private boolean verificaSeAchouLinha(E o, Map<String, Object> map) {
        JanelaPesquisaItens itens = this;
        for (Map.Entry entry : map.entrySet()) {
            Object valor;
            Object valor1;
            // Map elements are read by key. Any other element is read as a bean property through
            // BeanUtil with an empty argument array.
            if (o instanceof Map) {
                valor = ((Map) o).get(entry.getKey());
                valor1 = valor;
            } else {
                valor = BeanUtil.get(o, (String) entry.getKey(), new Object[3 ^ 3]);
                valor1 = valor;
            }

            // A null value in the element never matches, even when the table value is also null.
            if (valor == null || !valor1.equals(entry.getValue())) {
                return false;
            }
        }
        return true;
    }
}
