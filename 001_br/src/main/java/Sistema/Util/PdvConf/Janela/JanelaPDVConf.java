/*
 * Builds the main configuration window. It sets up the look and feel and the context, asks a
 * ControlePDVConf for its tabs, and surrounds them with save and server buttons and a search
 * panel. The controller owns the tabs and the save, server and exit actions. The window only
 * routes button clicks and window closing to it, and gives it a callback that brings to front the
 * tab holding a component of a given class. The search panel matches typed text against the form
 * items of every tab, and selecting a hit selects each enclosing tab and focuses the component. A
 * global key dispatcher adds Alt+F1 to toggle the capture glass pane and Alt+F2 to copy a tab path
 * to the clipboard.
 */
package Sistema.Util.PdvConf.Janela;

import Sistema.Imagens.EvdeMexImagem;
import Sistema.RN.CriticaFinanciamentoTef;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.Util.PdvConf.Aba.Aba;
import Sistema.Util.PdvConf.Aba.AplicativoAba;
import Sistema.Util.PdvConf.Aba.NfceSatAba;
import Sistema.Util.PdvConf.Aba.EvlarixAba;
import Sistema.Util.PdvConf.CapturaTelaPDVConf;
import Sistema.Util.PdvConf.Controle.ControlePDVConf;
import Sistema.View.ForcarCargaBase;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.plaf.LookAndFeelFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

public class JanelaPDVConf extends JFrame {

    private final JTabbedPane tabbedPane;
    private final JPanel panelBtn;
    private final JButton gravarBtn;
    private final JButton gravarFecharBtn;
    private final JButton gravarNoServidorBtn;
    private final JButton recuperarDoServidorBtn;
    /**
     * Created lazily by getForcarCargaBase, which is why it is not final.
     */
    private JButton forcarCargaBase;
    /**
     * Assigned in inicializaControlePrincipal; carregaAbas, carregaEventos and the button handlers
     * all read it, so it must be set before they run.
     */
    private ControlePDVConf controle;

    /**
     * Order matters here. The context and look and feel are set before any component is built, and
     * the controller is created before carregaAbas and carregaEventos, which read it. The frame is
     * shown only at the end, after the glass pane and key dispatcher are in place.
     */
    public JanelaPDVConf(String[] args) {
        this.inicializarContexto();
        this.inicializaJide();
        this.setSize(new Dimension(1280, 720));
        this.setLocationRelativeTo(null);
        this.setTitle(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.setIconImages(carregaIcones());
        this.setLayout(new BorderLayout());

        UIManager.put(BuscaFechamento.IIiiIiiIIiIi(""), Boolean.TRUE);

        AbstractTema.setInstance(TemaFactory.getTema());

        this.inicializaControlePrincipal(args);

        this.tabbedPane = new JTabbedPane();
        this.tabbedPane.setFont(new Font(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), Font.BOLD, 10));
        // Adds the controller's tabs and also attaches the search panel to the frame.
        this.carregaAbas();
        this.add(this.tabbedPane, BuscaFechamento.IIiiIiiIIiIi(""));

        this.gravarBtn = new JButton(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), EvdeMexImagem.PDV_CONF_GRAVAR.getImgIcon());
        this.gravarFecharBtn = new JButton(BuscaFechamento.IIiiIiiIIiIi(""), EvdeMexImagem.PDV_CONF_GRAVAR.getImgIcon());
        this.gravarNoServidorBtn = new JButton(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), EvdeMexImagem.PDV_CONF_GRAVAR_SERVIDOR.getImgIcon());
        this.recuperarDoServidorBtn = new JButton(BuscaFechamento.IIiiIiiIIiIi(""), EvdeMexImagem.PDV_CONF_RECUPERAR_SERVIDOR.getImgIcon());

        this.panelBtn = new JPanel();
        this.panelBtn.setLayout(new BoxLayout(this.panelBtn, BoxLayout.X_AXIS));
        this.panelBtn.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        this.panelBtn.add(Box.createHorizontalStrut(30));
        this.panelBtn.add(this.gravarBtn);
        this.panelBtn.add(Box.createHorizontalStrut(5));
        this.panelBtn.add(this.gravarFecharBtn);
        this.panelBtn.add(Box.createHorizontalStrut(5));
        this.panelBtn.add(this.gravarNoServidorBtn);
        this.panelBtn.add(Box.createHorizontalStrut(5));
        this.panelBtn.add(this.recuperarDoServidorBtn);
        this.panelBtn.add(Box.createHorizontalStrut(5));
        this.panelBtn.add(this.getForcarCargaBase());

        JPanel border = new JPanel(new BorderLayout());

        border.add(this.panelBtn, CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
        border.add(panel, BuscaFechamento.IIiiIiiIIiIi(""));
        this.add(border, CriticaFinanciamentoTef.IIiiIiiIIiIi(""));

        // Runs after all four buttons exist; the force-load button attaches its own listener in
        // getForcarCargaBase.
        this.carregaEventos();

        final CapturaTelaPDVConf capTela = new CapturaTelaPDVConf(this);
        capTela.setOpaque(false);
        capTela.setVisible(false);
        // The capture layer starts hidden and non-opaque, so the tabs stay visible beneath it when
        // it is toggled on.
        this.setGlassPane(capTela);
        // Alt+F1 toggles the screen capture layer; Alt+F2 copies the tab path of the component under the mouse
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent e) {
                if (e.getID() == KeyEvent.KEY_PRESSED) {
                    if (e.getKeyCode() == KeyEvent.VK_F1 && e.isAltDown()) {
                        capTela.repaint();
                        capTela.setVisible(!capTela.isVisible());
                    }

                    if (e.getKeyCode() == KeyEvent.VK_F2 && e.isAltDown()) {
                        caminhoDasAbas();
                    }
                }
                // Returning false lets every key event, including these shortcuts, continue
                // through normal dispatch.
                return false;
            }
        });
        this.setVisible(true);
    }

    /**
     * Builds a path string for the component under the mouse and copies it to the clipboard. The
     * title comes from label or button text, or from the UnicoForm item whose component is the one
     * found. Each enclosing tab title is then prefixed with a separator while walking up, so the
     * outermost tab comes first: a field titled Porta in tab Rede inside tab Geral gives Geral,
     * separator, Rede, separator, Porta.
     */
    final void caminhoDasAbas() {
        // Null when the mouse is outside the frame, in which case nothing is copied.
        Point posicao = this.getMousePosition();

        if (posicao == null) {
            return;
        }

        // Returns the deepest visible component at that point, or null.
        Component locXY = this.findComponentAt(posicao);

        if (locXY == null) {
            return;
        }

        String title = "";
        Component abaParent = null;
        Container parent = locXY.getParent();

        if (locXY instanceof JLabel) {
            title = ((JLabel) locXY).getText();
        } else if (locXY instanceof AbstractButton) {
            title = ((AbstractButton) locXY).getText();
        } else if (parent instanceof UnicoForm) {
            busca:
            {
                // Scans the form's items for the one holding this exact component; if none
                // matches, the labeled block is left and the title stays empty.
                Iterator iterator = ((UnicoForm) parent).getListaItens().values().iterator();
                UnicoFormItem unicoFormItem;
                do {
                    if (!iterator.hasNext()) {
                        break busca;
                    }
                } while ((unicoFormItem = (UnicoFormItem) iterator.next()).getComponent() != locXY);

                if (unicoFormItem.getTitulo() != null && !unicoFormItem.getTitulo().isEmpty()) {
                    title = unicoFormItem.getTitulo();
                    // For a combo box, the current selection is appended after a separator.
                    if (locXY instanceof JComboBox) {
                        title = new StringBuilder().insert(0, title).append(BuscaFechamento.IIiiIiiIIiIi("")).append(((JComboBox) locXY).getSelectedItem()).toString();
                    }
                }
            }
        }

        // Prefixes the title with the titles of the enclosing tabs
        while (parent != null) {
            // abaParent is the child of parent on the path just walked, so indexOfComponent tells
            // whether that child is one of this pane's tabs; on the first pass it is still null.
            if (parent instanceof JTabbedPane && abaParent != null) {
                if (((JTabbedPane) parent).indexOfComponent(abaParent) > -1) {
                    JTabbedPane abas = (JTabbedPane) parent;
                    String aba = abas.getTitleAt(abas.indexOfComponent(abaParent));
                    // With no title of its own, the innermost matching tab title becomes the
                    // title.
                    if (title == null || title.isEmpty()) {
                        title = aba;
                    } else {
                        title = new StringBuilder().insert(0, aba).append(CriticaFinanciamentoTef.IIiiIiiIIiIi("")).append(title).toString();
                    }
                }
            }

            abaParent = parent;
            parent = parent.getParent();
        }

        // An empty result leaves the clipboard untouched.
        if (title != null && !title.isEmpty()) {
            UtilDesktop.setClipboard(title);
        }
    }

    /**
     * Runs the license check, then installs exactly one look and feel: a Linux branch with font
     * overrides, a Mac branch with font overrides and a system property, or the library default
     * elsewhere; the early returns keep the branches exclusive. Reflective look-and-feel failures
     * are wrapped in UnicoException, which propagates out of the constructor.
     */
    private void inicializaJide() {
        UtilDesktop.verificarLicenca();

        try {
            if (Util.isLinux()) {
                UIManager.setLookAndFeel(BuscaFechamento.IIiiIiiIIiIi(""));
                LookAndFeelFactory.installJideExtension(4);
                UIManager.put(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), new Font(BuscaFechamento.IIiiIiiIIiIi(""), Font.PLAIN, 10));
                UIManager.put(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), new Font(BuscaFechamento.IIiiIiiIIiIi(""), Font.PLAIN, 10));
                UIManager.put(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), new Font(BuscaFechamento.IIiiIiiIIiIi(""), Font.PLAIN, 11));
                UIManager.put(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), new Font(BuscaFechamento.IIiiIiiIIiIi(""), Font.PLAIN, 11));
                UIManager.put(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), new Font(BuscaFechamento.IIiiIiiIIiIi(""), Font.PLAIN, 11));
                UIManager.put(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), new Font(BuscaFechamento.IIiiIiiIIiIi(""), Font.PLAIN, 11));
                UIManager.put(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), new Font(BuscaFechamento.IIiiIiiIIiIi(""), Font.PLAIN, 11));
                return;
            }

            if (Util.isMac()) {
                UIManager.setLookAndFeel(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
                LookAndFeelFactory.installJideExtension(4);
                UIManager.put(BuscaFechamento.IIiiIiiIIiIi(""), new Font(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), Font.PLAIN, 10));
                UIManager.put(BuscaFechamento.IIiiIiiIIiIi(""), new Font(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), Font.PLAIN, 10));
                System.setProperty(BuscaFechamento.IIiiIiiIIiIi(""), CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
                return;
            }

            UtilDesktop.instalarLookAndFeelPadraoComExtensao();
        } catch (UnsupportedLookAndFeelException | ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
            throw new UnicoException(BuscaFechamento.IIiiIiiIIiIi(""), ex);
        }
    }

    /**
     * Sets a Filial with id -1 and an empty code as the context's filial before the controller and
     * tabs are created.
     */
    private void inicializarContexto() {
        Filial filial = new Filial();
        filial.setId(-1L);
        filial.setCodigo("");
        Contexto.getInstance().setFilial(filial);
    }

    /**
     * The callback reads tabbedPane when it runs, not when it is created, so it only works once
     * the constructor has assigned the tab pane.
     */
    private void inicializaControlePrincipal(String[] args) {
        this.controle = new ControlePDVConf(false, args, (classe)
                -> {
            irParaComponentePorClasse(tabbedPane, classe);
        });
    }

    /**
     * gravarBtn passes false and gravarFecharBtn passes true to aoGravar; the server buttons hand
     * this window to the controller.
     */
    private void carregaEventos() {
        this.gravarBtn.addActionListener(
                (e) -> {
                    this.controle.aoGravar(false);
                });
        this.gravarFecharBtn.addActionListener(
                (e) -> {
                    this.controle.aoGravar(true);
                });
        this.gravarNoServidorBtn.addActionListener(
                (e) -> {
                    this.controle.aoGravarNoServidor(this);
                });
        this.recuperarDoServidorBtn.addActionListener(
                (e) -> {
                    this.controle.aoRecuperarDoServidor(this);
                });
        // With EXIT_ON_CLOSE, JFrame notifies window listeners before exiting, so aoSair runs
        // before the JVM terminates.
        this.addWindowListener(
                new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                controle.aoSair();
            }
        });
    }

    /**
     * Adds one tab per controller tab, in the controller's order, then builds the search panel
     * over those same tabs.
     */
    private void carregaAbas() {
        List<Aba> abas = this.controle.getAbas();

        for (Aba aba : abas) {
            // The tab count before addTab is the index the new tab receives, which its mnemonic
            // needs.
            int index = this.tabbedPane.getTabCount();
            this.tabbedPane.addTab(aba.getTitulo(), aba);
            this.atribuirAtalhoAba(aba, index);
        }

        final String placeholder = CriticaFinanciamentoTef.IIiiIiiIIiIi("");
        // Paints the placeholder in the disabled color only while the field is empty and the
        // placeholder is non-empty; the baseline sits at the top inset plus the font's max ascent.
        JTextField searchText = new JTextField() {
            @Override
            protected void paintComponent(Graphics pG) {
                super.paintComponent(pG);

                if (placeholder.length() == 0 || this.getText().length() > 0) {
                    return;
                }

                Graphics2D g = (Graphics2D) pG;
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.setColor(this.getDisabledTextColor());
                g.drawString(placeholder, this.getInsets().left, pG.getFontMetrics().getMaxAscent() + this.getInsets().top);
            }
        };
        searchText.setToolTipText(BuscaFechamento.IIiiIiiIIiIi(""));
        searchText.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0), searchText.getBorder()));
        final JList result = new JList();
        JPanel searchPanel = new JPanel();
        searchPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 2));
        searchPanel.setLayout(new BorderLayout());
        searchPanel.add(searchText, CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
        searchPanel.add(new JScrollPane(result), BuscaFechamento.IIiiIiiIIiIi(""));
        // Fixes the preferred width at 140 pixels while keeping the computed height.
        searchPanel.setPreferredSize(new Dimension(140, searchPanel.getPreferredSize().height));
        // Shared by the search and selection listeners: result index i refers to entries.get(i),
        // because both are rebuilt together on each search.
        final List<EntradaBusca> entries = new ArrayList<>();

        // Fires when Enter is pressed in the field; an empty query clears the results.
        searchText.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent pE) {
                entries.clear();
                if (searchText.getText() != null && !searchText.getText().isEmpty()) {
                    // Matching is case-insensitive: the query and each candidate are lowercased
                    // before contains.
                    String query = searchText.getText().toLowerCase();
                    for (int i = 0; i < abas.size(); i++) {
                        searchUnicoForm(query, abas.get(i).getComponentesForm(), entries);
                    }
                }

                String[] listaResult = new String[entries.size()];
                for (int i = 0; i < entries.size(); i++) {
                    listaResult[i] = entries.get(i).description;
                }

                result.setListData(listaResult);
                result.repaint();
            }

            // For each item with a JComponent, the item title is tried first, then the text, then
            // the tooltip of text components and buttons. The first match becomes the shown
            // description, so each item yields at most one entry.
            private void searchUnicoForm(String query,
                    Map<String, UnicoFormItem> componentesForm, List<EntradaBusca> entries) {
                for (UnicoFormItem item : componentesForm.values()) {
                    if (item != null && item.getComponent() != null
                            && item.getComponent() instanceof JComponent) {
                        JComponent jc = (JComponent) item.getComponent();
                        String description = null;
                        if (item.getTitulo() != null
                                && item.getTitulo().toLowerCase().contains(query)) {
                            description = item.getTitulo();
                        } else {
                            String txt = null;
                            String tip = null;
                            if (jc instanceof JTextComponent) {
                                txt = ((JTextComponent) jc).getText();
                                tip = ((JTextComponent) jc).getToolTipText();
                            } else if (jc instanceof AbstractButton) {
                                txt = ((AbstractButton) jc).getText();
                                tip = ((AbstractButton) jc).getToolTipText();
                            }
                            if (txt != null && txt.toLowerCase().contains(query)) {
                                description = txt;
                            } else if (tip != null && tip.toLowerCase().contains(query)) {
                                description = tip;
                            }
                        }
                        // Items with no match add nothing, which keeps entries and the result list
                        // aligned.
                        if (description != null) {
                            EntradaBusca entry = new EntradaBusca(JanelaPDVConf.this);
                            entry.description = description;
                            entry.component = jc;
                            entries.add(entry);
                        }
                    }
                }
            }
        });

        // Walks up from the hit's parent and, in every JTabbedPane on the way, selects the child
        // just passed. Nested tabs are therefore opened from the inside out before focus is
        // requested.
        result.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent pE) {
                // getSelectedIndex is -1 when nothing is selected, and that case is ignored.
                if (result.getSelectedIndex() >= 0) {
                    EntradaBusca entry = entries.get(result.getSelectedIndex());
                    Container parent = entry.component.getParent();
                    Container before = null;
                    while (parent != null) {
                        if (parent instanceof JTabbedPane) {
                            if (before != null) {
                                ((JTabbedPane) parent).setSelectedComponent(before);
                            }
                        }
                        before = parent;
                        parent = parent.getParent();
                    }
                    // Focus is requested only after all enclosing tabs are selected, so the
                    // component is showing.
                    entry.component.requestFocus();
                }
            }
        });

        this.add(searchPanel, CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
    }

    /**
     * Only Evlarix, Aplicativo and NfceSat tabs get keyboard mnemonics (G, A and N); other tabs
     * get none.
     */
    private void atribuirAtalhoAba(Aba aba, int index) {
        if (aba instanceof EvlarixAba) {
            tabbedPane.setMnemonicAt(index, KeyEvent.VK_G);
        } else if (aba instanceof AplicativoAba) {
            tabbedPane.setMnemonicAt(index, KeyEvent.VK_A);
        } else if (aba instanceof NfceSatAba) {
            tabbedPane.setMnemonicAt(index, KeyEvent.VK_N);
        }
    }

    /**
     * Supplies the icon in sizes from 16 to 256 so the platform can pick one per context, plus the
     * download image.
     */
    private List<Image> carregaIcones() {
        List<Image> icones = new ArrayList<>();
        icones.add(EvdeMexImagem.PDV_CONF_ICONE16.getImgIcon().getImage());
        icones.add(EvdeMexImagem.PDV_CONF_ICONE24.getImgIcon().getImage());
        icones.add(EvdeMexImagem.PDV_CONF_ICONE32.getImgIcon().getImage());
        icones.add(EvdeMexImagem.PDV_CONF_ICONE64.getImgIcon().getImage());
        icones.add(EvdeMexImagem.PDV_CONF_ICONE128.getImgIcon().getImage());
        icones.add(EvdeMexImagem.PDV_CONF_ICONE256.getImgIcon().getImage());
        icones.add(EvdeMexImagem.PDV_CONF_DOWN.getImgIcon().getImage());
        return icones;
    }

    /**
     * Created on the first call and cached, so its listener is attached only once. When the
     * ForcarCargaBase dialog reports isOk, a warning message is shown and the configuration is
     * saved with aoGravar(true), the same call gravarFecharBtn makes.
     */
    public JButton getForcarCargaBase() {
        if (this.forcarCargaBase == null) {
            this.forcarCargaBase = new JButton();
            this.forcarCargaBase.setText(BuscaFechamento.IIiiIiiIIiIi(""));
            this.forcarCargaBase.setIcon(EvdeMexImagem.PDV_CONF_DOWN.getImgIcon());
            this.forcarCargaBase.addActionListener(
                    (e) -> {
                        if (new ForcarCargaBase().isOk()) {
                            MensagemSistema.showMensagemAtencao(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""));
                            this.controle.aoGravar(true);
                        }
                    });
        }

        return this.forcarCargaBase;
    }

    /**
     * Depth-first search of obj's JComponent descendants for those whose class equals classe
     * exactly; subclasses do not match. A match is brought to front and not searched further, but
     * its siblings still are, so with several matches the last one visited leaves its tabs
     * selected.
     */
    private void irParaComponentePorClasse(JComponent obj, Class classe) {
        Component[] components = obj.getComponents();
        for (int i = 0; i < components.length; i++) {
            Component component = components[i];
            if (component instanceof JComponent) {
                JComponent jComponent = (JComponent) component;
                if (jComponent.getClass().equals(classe)) {
                    irParaComponente(jComponent);
                } else {
                    irParaComponentePorClasse(jComponent, classe);
                }
            }
        }
    }

    /**
     * Starts at obj itself and checks indexOfComponent before selecting, so a JTabbedPane child
     * that is not one of its tabs is never passed to setSelectedComponent.
     */
    private void irParaComponente(Component obj) {
        Component parent = obj;
        Component before = null;
        while (parent != null) {
            if (parent instanceof JTabbedPane) {
                if (before != null) {
                    if (((JTabbedPane) parent).indexOfComponent(before) > -1) {
                        ((JTabbedPane) parent).setSelectedComponent(before);
                    }
                }
            }
            before = parent;
            parent = parent.getParent();
        }
    }
}
