/*
 * Dialog for finding and opening a menu program by typing part of its name. getModel collects the
 * menu items the current user may open, getField wraps that model in a JIDE filter text field, and
 * getLista shows the field's filtered view. Choosing an item with Enter or a double click calls
 * gravarObjeto, which runs the item through the command bar and closes the dialog. The three
 * components are built lazily and refer to one another, so the order of the first calls matters.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemMenu;
import br.telnerio.commons.core.sistema.UnicoMenu;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.UnicoCommandBar;

import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.SearchableUtils;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.Position;

public class JanelaBuscarPrograma extends UnicoDialog {

    public static final long serialVersionUID = -2924118914393140344L;

    private QuickListFilterField field;
    private JList lista;
    private DefaultListModel<ItemMenu> model;

    public JanelaBuscarPrograma() {
        super(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoPanel filtropanel = new UnicoPanel(new BorderLayout());
        filtropanel.setBorder(BorderFactory.createEmptyBorder(-(-5), -(-5), -(-5), -(-5)));
        // getField must run before getLista. getField assigns field before it calls getLista, and
        // getLista reads getField().getDisplayListModel(). In this order lista is built once, and
        // the list bound by setList is the one kept.
        filtropanel.add(getField());
        SearchableUtils.installSearchable(getLista());

        UnicoPanel listpanel = new UnicoPanel(new BorderLayout());
        // 5 >> 3 is 0, so there is no top or bottom padding and 5 pixels on each side; the filter
        // panel above has 5 pixels on all sides.
        listpanel.setBorder(BorderFactory.createEmptyBorder((5 >> 3), -(-5), (5 >> 3), -(-5)));
        listpanel.add(new JScrollPane(getLista()));

        UnicoPanel panel = new UnicoPanel(new BorderLayout());
        panel.add(filtropanel, MainPvDav.IIiiIiiiiIIii(""));
        panel.add(listpanel, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        return panel;
    }

    public QuickListFilterField getField() {
        if (field == null) {
            field = new QuickListFilterField(getModel());
            field.setList(getLista());
            field.getTextField().addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent event) {
                    // 0x7c & 0x2b is 40, KeyEvent.VK_DOWN. The down arrow moves focus from the
                    // text into the list and selects the first match (3 >> 2 is 0), if there is
                    // one.
                    if (event.getKeyCode() == (0x7c & 0x2b)) {
                        getLista().requestFocus();
                        if (getLista().getModel().getSize() > 0) {
                            getLista().setSelectedIndex(3 >> 2);
                        }
                    }
                };
            });
        }
        return field;
    }

    public JList getLista() {
        if (lista == null) {
            // The list shows the filter field's display model, so only items matching the typed
            // text appear, not the whole model.
            lista = new JList<ItemMenu>(getField().getDisplayListModel()) {
                @Override
                public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
                    // -4 >> 2 is -1, meaning no match, which turns off JList's own jump to an item
                    // by typed prefix. Keyboard search is left to the Searchable installed in
                    // criarContentPanel.
                    return -4 >> 2;
                }
            };
            // 0x35 & 0x5e is 20 visible rows.
            lista.setVisibleRowCount(0x35 & 0x5e);
            lista.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent event) {
                    // 0x5a & 0x2f is 10, KeyEvent.VK_ENTER.
                    if (event.getKeyCode() == (0x5a & 0x2f)) {
                        try {
                            gravarObjeto();
                        } catch (UnicoMensagemUsuarioException e) {
                            // User-facing errors from running the item go to the shared handler
                            // instead of escaping the listener.
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                };
            });
            lista.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent event) {
                    // 1 ^ 3 is 2, so only a double click opens the item.
                    if (event.getClickCount() == (1 ^ 3)) {
                        try {
                            gravarObjeto();
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                };
            });

        }
        return lista;
    }

    public DefaultListModel<ItemMenu> getModel() {
        if (model == null) {
            model = new DefaultListModel<>();

            // Without a command bar on the main window, the model stays empty and the dialog lists
            // nothing.
            if (Launcher.getLauncher().getJanelaPrincipal().getCommandBar() != null) {
                UnicoMenu menu = UnicoMenu.getInstance();
                Map<Long, ItemMenu> mapMenu = new HashMap<Long, ItemMenu>();

                menu.getListaMenu().forEach(subMenu -> {

                    // An item is kept only if it has a positive id, a permission other than
                    // ACESSO_NEGADO and type 5 >> 1 = 2, and is released for the current session.
                    if (subMenu.getId() > 0 && Contexto.getInstance().getPermissao(subMenu.getId()) != TipoPermissao.ACESSO_NEGADO) {

                        if (subMenu.getTipo() == (5 >> 1)) {
                            if (subMenu.isItemMenuLiberado(Contexto.getInstance().getSessao())) {
                                // Items are keyed by id, so items that share an id collapse to the
                                // last one seen.
                                mapMenu.put((long) subMenu.getId(), subMenu);
                            }
                        }

                    }

                });

                // Items are added in HashMap iteration order, not in menu order.
                mapMenu.values().forEach(
                        item -> model.addElement(item));

            }
        }
        return model;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // The ok flag is cleared first and stays false even after an item runs.
        setOk(false);
        // -4 >> 2 is -1, so this block runs only when a row is selected; otherwise the dialog
        // stays open. It reads the lista field directly, so getLista must have been called first.
        if (lista.getSelectedIndex() > -4 >> 2) {
            ItemMenu item = (ItemMenu) lista.getSelectedValue();
            UnicoCommandBar.getInstance().executaItemMenu(item);
            dispose();
        }
    }

}
