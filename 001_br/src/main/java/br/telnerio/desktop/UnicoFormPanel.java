/*
 * A Swing form container that lays out data-bound components in rows or columns, optionally inside
 * tabs, and moves an object of type E in and out of them. Components enter through add, which
 * fills the current row panel or, for tabbed forms, hands the component to the inner form of the
 * latest tab. Recursive walks over the component tree then assign table names, pack, clear,
 * validate and collect form items. populaView pushes an object and its list properties into
 * components and bound tables, getObjeto reads them back, and validaForm runs synchronization
 * hooks before gathering error messages. Lookups by name use a lazily cached item map, so they
 * reflect the tree as it stood when the map was first built.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.CampoVisaoCadastro;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.jidesoft.combobox.AbstractComboBox;
import com.jidesoft.combobox.FileChooserComboBox;
import com.jidesoft.utils.JideFocusTracker;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * E is the object type the form edits; when a subclass fixes it, getGenericSuperClass recovers
 * that class at construction, and its lower-cased simple name becomes the default table for the
 * form's UnicoForm children.
 */
public class UnicoFormPanel<E extends AbstractPojo> extends UnicoPanel {

    public static final long serialVersionUID = -989321495032973225L;
    
    /**
     * Orientation values: with LINHA the main panel stacks row panels vertically and each row
     * fills left to right; COLUNA swaps both axes.
     */
    public static final int LINHA = 0;
    
    public static final int COLUNA = 1;

    /**
     * Row (or column) panel that currently receives components; add replaces it with a fresh one
     * after a component added with novaLinha.
     */
    private JPanel panelAtual;

    private JPanel panelPrincipal;

    /**
     * Set only by the tabbed constructors; when non-null, isTab is true and add forwards
     * everything to unicoFormPanel, while panelPrincipal and panelAtual stay null.
     */
    private UnicoTabbedPane tabbedPane;

    /**
     * Inner form of the most recently created tab, replaced by each addNovaTab call, so forwarded
     * components always land in the last tab opened.
     */
    private UnicoFormPanel unicoFormPanel;

    private E objetoPojo;

    /**
     * Snapshot cloned from the object in populaView; throwExceptionSeCadastrado compares ids
     * against it to tell the record being edited from another one.
     */
    protected E objetoPojoOriginal;

    /**
     * Every component passed to add, by column name, including those forwarded to a tab's inner
     * form; a repeated name replaces the earlier entry.
     */
    private Map<String, Component> componentesPanel = new LinkedHashMap<String, Component>();
    
    /**
     * Lazy cache of getFormItens(this), built by getComponentesForm while empty and emptied by
     * limparMapComponentesForm.
     */
    private Map<String, UnicoFormItem> componentesForm = new LinkedHashMap<String, UnicoFormItem>();
    
    private Map<String, UnicoFormItem> componentesFormParaConfigurador = new LinkedHashMap<String, UnicoFormItem>();
    
    /**
     * Table bindings: the key is the object property holding a list, the value the table showing
     * it; populaView and getObjeto copy data between them.
     */
    private Map<String, UnicoTable> tables = new LinkedHashMap<String, UnicoTable> ();    
    
    private Component componentDefault;
    
    private Component ultimoComponentComFoco;

    private boolean setouNomesDosComponentes;
    
    /**
     * Guards eventoMostraFormPanel so the focus tracker is installed only once, however often the
     * form is shown.
     */
    private boolean monitorandoMudancaValores;

    /**
     * Raised by the focus tracker when a watched field loses focus with a changed value; reset
     * each time the form is shown.
     */
    private boolean valoresAlterados;
    
    private JideFocusTracker focusTrackerMudancaValor;

    /**
     * Messages collected by validaCampos during one validaForm call; cleared at its start.
     */
    private List<String> erros = new ArrayList<String>();
    
    /**
     * Component that carries the unique-code validator; see setComponenteSequenciador.
     */
    private UnicoFormComponent componenteSequenciador;
    
    /**
     * Class used for the default table name and handed to nested panels and tabs; null when no
     * type argument can be resolved.
     */
    private Class classeGenerica;
    
    /**
     * Explicit table name; when set it wins over the class-derived name for children that have
     * none.
     */
    private String tabela;
    
    /**
     * Tab id to the index the tab had when addNovaTab created it; hiding tabs does not change
     * these numbers, see getTabIndexVisivel.
     */
    private Map<String, Integer> tabIndeces = new HashMap<String, Integer>();
    
    private JanelaTransacao transacao;
    
    private int orientacao;

    /**
     * Buttons gathered from UnicoTableBotoesPanel children and from nested form panels, so the
     * outermost panel ends up holding all of them.
     */
    private Set<AbstractButton> listaBotoesUnicoTablePanelBotoes = new HashSet<AbstractButton>();

    /**
     * Raised once packAllForms finishes; nothing in this class lowers it again.
     */
    private boolean executouPackAllForms;

    /**
     * Names of components that were mandatory when first computed; built once and never refreshed.
     */
    private List<String> camposObrigatoriosDefault;

    /**
     * Zero means the font size is not fixed; both sizes are passed to every UnicoForm during
     * packAll.
     */
    private int tamanhoFixoFonteLabel;

    private int tamanhoFixoFonteCampo;

    /**
     * Overwritten by each nested form panel passed to add.
     */
    private boolean ocultarQuandoObrigatorio;

    /**
     * Forwarded to FormUtil both when populating and when reading the object.
     */
    private boolean verificarSeItemBinding=true;

    private boolean permitirConfigurarCampos=true;

    /**
     * When true, setClasseGenerica ignores every call, so the current class survives propagation
     * from parent panels and tabs.
     */
    private boolean anularSetClasseGenerica;

    /**
     * True while populaView is filling the components; exposed through isPopulandoView.
     */
    private boolean populandoView;

    /**
     * When false, a parent's validaCampos skips this panel and everything inside it.
     */
    private boolean validarAoGravar=true;

    /**
     * When false, a parent's getFormItens leaves out this panel's items, so they are neither
     * populated nor read with the parent's object.
     */
    private boolean bindComFormPrincipal  = true;


    /**
     * Cria um pnel na orientacao vertical.
     */
    public UnicoFormPanel() {
        this(UnicoFormPanel.LINHA);
    }

    /**
     * Cria um panel na orientacao informada.
     *
     * @param orientacao orientacao dos campos no panel.
     */
    public UnicoFormPanel(int orientacao) {
        super();
        this.orientacao = orientacao;

        // The outer FlowLayout keeps panelPrincipal at its preferred size, left-aligned with no
        // gaps.
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        panelPrincipal = new JPanel();
        // The main panel stacks along the axis opposite to each row panel's; an orientation other
        // than LINHA or COLUNA leaves JPanel's default FlowLayout.
        if (orientacao == UnicoFormPanel.LINHA) {
            panelPrincipal.setLayout(new BoxLayout(panelPrincipal, BoxLayout.Y_AXIS));
        } else if (orientacao == UnicoFormPanel.COLUNA) {
            panelPrincipal.setLayout(new BoxLayout(panelPrincipal, BoxLayout.X_AXIS));
        }
        // The first row must exist before any add, since addComponentePanelAtual writes to
        // panelAtual directly.
        configuraPanelAtual();
        panelPrincipal.add(panelAtual);
        add(panelPrincipal);

        classeGenerica = getGenericSuperClass();
    }


    /**
     * Tabbed form: builds no row panels of its own, only a tab pane whose first tab, keyed by name
     * and titled titulo, receives the components.
     */
    public UnicoFormPanel(String name, String titulo, int orientacao) {
        super();
        this.orientacao = orientacao;

        // Resolved before addNovaTab, which hands the class to the new tab's inner form.
        classeGenerica = getGenericSuperClass();

        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT, 1, 1);
        setLayout(flowLayout);

        tabbedPane = new UnicoTabbedPane();
        setTabbedPaneName(name);
        add(tabbedPane);

        addNovaTab(name, titulo);
    }

    /**
     * Builds a new row panel laid out across the axis the main panel stacks on, without attaching
     * it; callers add it to panelPrincipal.
     */
    private void configuraPanelAtual() {
        panelAtual = new JPanel();
        if (orientacao == UnicoFormPanel.LINHA) {
            panelAtual.setLayout(new BoxLayout(panelAtual, BoxLayout.X_AXIS));
        } else if (orientacao == UnicoFormPanel.COLUNA) {
            panelAtual.setLayout(new BoxLayout(panelAtual, BoxLayout.Y_AXIS));
        }
    }


    /**
     * Retorna o tamanho fixo da fonte usada nos campos. Obs: O valor zero deverah forcar a nao fixacao do tamanho.
     * @return tamanhoFonteFixaCampo.
     */
    public int getTamanhoFixoFonteCampo() {
        return tamanhoFixoFonteCampo;
    }


    /**
     * Seta o tamanho fixo da fonte usada nos campos. Obs: deverah ser Zero para nao fixar o tamanho.
     * @param tamanhoFonteFixaCampo taamanho da fonte dos campos.
     */
    public void setTamanhoFixoFonteCampo(int tamanhoFonteFixaCampo) {
        this.tamanhoFixoFonteCampo = tamanhoFonteFixaCampo;
    }


    /**
     * Retorna o tamanho fixo da fonte usada nos labels. Obs: O valor zero deverah forcar a nao fixacao do tamanho.
     * @return tamanhoFonteFixaLabel.
     */
    public int getTamanhoFixoFonteLabel() {
        return tamanhoFixoFonteLabel;
    }


    /**
     * Seta o tamanho fixo da fonte usada nos labels. Obs: deverah ser Zero para nao fixar o tamanho.
     * @param tamanhoFonteFixaLabel taamanho da fonte dos labels.
     */
    public void setTamanhoFixoFonteLabel(int tamanhoFonteFixaLabel) {
        this.tamanhoFixoFonteLabel = tamanhoFonteFixaLabel;
    }


    public UnicoFormPanel(String name, String titulo) {
        this(name, titulo, UnicoFormPanel.LINHA);
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
        // Pushes the name down to nested panels and to UnicoForm children that still have no
        // table.
        setTabelaFormFilhos(this, tabela);
    }

    public Component getComponentDefault() {
        return componentDefault;
    }

    public void setComponentDefault(Component componentDefault) {
        this.componentDefault = componentDefault;
    }

    private void addComponentePanelAtual(Component componente, int index) {
        // A negative index appends; otherwise the component is inserted at that position within
        // the current row.
        if (index > -1) {
            panelAtual.add(componente, index);
        } else {
            panelAtual.add(componente);
        }
    }

    public void add(String columnName, Component componente, boolean novaLinha) {
        add(columnName, componente, -1, novaLinha);
    }

    public void add(String columnName, Component componente, int index, boolean novaLinha) {
        // Buttons of table button panels and of nested form panels are hoisted into this panel's
        // set before the component is placed.
        if (componente instanceof UnicoTableBotoesPanel) {
            Collection<AbstractButton> botoes = ((UnicoTableBotoesPanel) componente).getBotoesPanel().values();
            if (botoes != null && botoes.size() > 0) {
                getListaBotoesUnicoTablePanelBotoes().addAll(botoes);
            }
        } else if (componente instanceof UnicoFormPanel) {
            UnicoFormPanel formPanel = ((UnicoFormPanel) componente);
            if (formPanel.getListaBotoesUnicoTablePanelBotoes().size() > 0) {
                getListaBotoesUnicoTablePanelBotoes().addAll(formPanel.getListaBotoesUnicoTablePanelBotoes());
            }
            // The nested panel's ocultarQuandoObrigatorio overwrites this panel's own, so the last
            // nested panel added decides it.
            setOcultarQuandoObrigatorio(formPanel.isOcultarQuandoObrigatorio());
        }

        // Registered before the tab check, so forwarded components are listed here too.
        componentesPanel.put(columnName, componente);
        // In a tabbed form the current tab's inner form first receives this panel's table and
        // class, then gets the component through the same add.
        if (tabbedPane != null) {
            unicoFormPanel.setTabela(this.getTabela());
            this.unicoFormPanel.setClasseGenerica(classeGenerica);
            unicoFormPanel.add(columnName, componente, index, novaLinha);
            return;
        }

        // novaLinha closes the row: the component goes into the current row and a new empty row is
        // appended for the next add.
        if (novaLinha) {
            addComponentePanelAtual(componente, index);
            configuraPanelAtual();
            panelPrincipal.add(panelAtual);
        } else {
            addComponentePanelAtual(componente, index);
        }

        // A UnicoForm without a table gets this panel's table, or else the class-derived name,
        // e.g. class Cliente gives cliente.
        if (componente instanceof UnicoForm) {
            if (((UnicoForm) componente).getTabela() == null) {
                if (getTabela() != null) {
                    ((UnicoForm) componente).setTabela(getTabela());
                } else {
                    ((UnicoForm) componente).setTabela(getTabelaBaseDados());
                }            
            }
        } else if (componente instanceof UnicoFormPanel) {
            // A nested panel always receives an explicit table; without one, it takes this panel's
            // class only when it has none of its own.
            if (getTabela() != null) {                
                ((UnicoFormPanel) componente).setTabela(getTabela());
            } else if (((UnicoFormPanel) componente).getClasseGenerica() == null) {
                ((UnicoFormPanel) componente).setClasseGenerica(classeGenerica);
            }
        }
    }

    public UnicoTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /**
     * Lower-cased simple class name, e.g. PedidoVenda gives pedidovenda; null when no class is
     * set.
     */
    private String getTabelaBaseDados() {
        if (classeGenerica != null) {
            return classeGenerica.getSimpleName().toLowerCase();
        }
        return null;
    }

    public void addTableBinding(String tableColumnName, UnicoTable unicoTable) {
        tables.put(tableColumnName, unicoTable);
    }

    /**
     * Needs the tabbed constructor, since tabbedPane is dereferenced. The new inner form becomes
     * the target of later add calls, and its index is recorded as tab count minus one, e.g. 2 for
     * the third tab.
     */
    public void addNovaTab(String columnName, String titulo) {
        unicoFormPanel = new UnicoFormPanel(orientacao);
        unicoFormPanel.setClasseGenerica(classeGenerica);
        unicoFormPanel.setName(columnName);
        tabbedPane.add(titulo, unicoFormPanel);
        tabIndeces.put(columnName, tabbedPane.getTabCount() - 1);
    }

    public int getTabIndex(String columnName) {
        // Creation-time index for the tab id, or -1 when the id was never registered.
        if (tabIndeces.get(columnName) != null) {
            return tabIndeces.get(columnName);
        }else {            
            return -1;
        }
    }

    
    /**
     * Retorna o Indice da tab visivel. Obs. se a tab nao for encontrada, retorna -1.
     *
     * @param columnName
     * @return Retorna o indece da tab visivel.
     */
    public int getTabIndexVisivel(String columnName) {
        // Converts the creation index into a position among shown tabs by subtracting the hidden
        // tabs before it. Example: tabs 0 to 3 with tab 1 hidden, index 3 gives 2. Index 0 and -1
        // come back unchanged.
        int amountHidden = 0;
        int index = getTabIndex(columnName);
        if (index > 0) {
            for (int i = 0; i < index; i++) {
                if (!getTabbedPane().isTabVisivel(i)) {
                    amountHidden++;
                }
            }
            index -= amountHidden;
        }

        return index;
    }

    public String getTabID(int indice) {
        // Reverse lookup over tabIndeces; the Integer is unboxed for the comparison, and null is
        // returned when no tab has that index.
        for (Map.Entry<String, Integer> entry : tabIndeces.entrySet()) {
            String tabID = entry.getKey();
            Integer tabIndex = entry.getValue();
            if (tabIndex == indice) {
                return tabID;
            }
        }
        return null;
    }

    public void setTabEnabled(String columnName, boolean value) {
        // Applies the change here, then searches descendants so nested tabbed form panels with a
        // tab of the same id change too.
        if (getTabIndex(columnName) > -1) {
            tabbedPane.setEnabledAt(getTabIndex(columnName), value);
        }
        setTabEnabled(this, columnName, value);
    }

    public JPanel getTab(String columnName) {
        if (getTabIndex(columnName) > -1) {
            return (JPanel) tabbedPane.getComponentTab(getTabIndex(columnName));
        }
        return null;
    }

    /**
     * Stops descending at each UnicoFormPanel because that panel's own setTabEnabled continues the
     * search below it.
     */
    private void setTabEnabled(Container container, String columnName, boolean value) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component componente = container.getComponent(i);
            if (componente instanceof UnicoFormPanel) {                
                ((UnicoFormPanel) componente).setTabEnabled(columnName, value);
            } else if (componente instanceof Container) {
                setTabEnabled((Container) componente, columnName, value);
            }
        }
    }

    public void setTabTitle(String columnName, String titulo) {
        // Titles go by visible position, while hideTab and showTab below use the creation index.
        int index = getTabIndexVisivel(columnName);
        if (index >= 0) {
            getTabbedPane().setTitleAt(index, titulo);
        }
    }

    public void hideTab(String columnName) {
        int index = getTabIndex(columnName);
        // Hides only a tab that is still shown, so repeated calls do nothing.
        if (index >= 0 && getTabbedPane().isTabVisivel(index)) {
            getTabbedPane().hideTab(index);
        }
    }

    public void showTab(String columnName) {
        int index = getTabIndex(columnName);
        if (index >= 0) {
            getTabbedPane().showTab(index);
        }
    }

    public Class getClasseGenerica() {
        return classeGenerica;
    }

    public void setClasseGenerica(Class classeGenerica) {
        // Ignored entirely while anularSetClasseGenerica is on. A non-null class pushes its
        // derived table name to children; null is just stored.
        if (anularSetClasseGenerica) {
            return;
        }
        
        this.classeGenerica = classeGenerica;
        if (classeGenerica != null) {            
            setTabelaFormFilhos(this, getTabelaBaseDados());
        }
    }


    /**
     * Limpa o form inteiro colocando os valores default de cada componente.
     */
    public void limpaForm() {
        limpaForm(this);
    }

    /**
     * Sets every UnicoFormComponent to its default value; such components are not searched for
     * nested ones.
     */
    private void limpaForm(Container container) {
        for (int i= 0; i < container.getComponentCount();i ++) {
            Component componente = container.getComponent(i);                        
            if (componente instanceof UnicoFormComponent) {                
                ((UnicoFormComponent) componente).aplicaValorDefault();
            } else if (componente instanceof Container) {                
                limpaForm((Container) componente);
            } 
        }        
    }
    
    /**
     * Nested panels take this panel's table, or else its class, which recurses through their own
     * setters; UnicoForm children get tabelaBaseDados only while their table is still null. Other
     * containers are walked with the same name.
     */
    private void setTabelaFormFilhos(Container container, String tabelaBaseDados) {
        for (int i= 0; i < container.getComponentCount();i ++) {
            Component componente = container.getComponent(i);                        
            if (componente instanceof UnicoFormPanel) {                
                if (getTabela() != null) {
                    ((UnicoFormPanel) componente).setTabela(getTabela());
                }else {                
                    ((UnicoFormPanel) componente).setClasseGenerica(classeGenerica);
                }
            } else if (componente instanceof UnicoForm) {
                if (((UnicoForm) componente).getTabela() == null) {                    
                    ((UnicoForm) componente).setTabela(tabelaBaseDados);
                }
            } else if (componente instanceof Container) {                
                setTabelaFormFilhos((Container) componente, tabelaBaseDados);
            }            
        }
    }

    /**
     * Retorna o componente que sequencia o preenchimento do form.
     */
    public UnicoFormComponent getComponenteSequenciador() {
        return componenteSequenciador;
    }

    public void setComponenteSequenciador(UnicoFormComponent componenteSequenciador) {
        this.componenteSequenciador = componenteSequenciador;
        // The validator sits at position 0 of the component's list; another call adds a further
        // one without removing earlier ones.
        componenteSequenciador.insereValidador(0, new UnicoFormPanel$1(this));
    }

    /**
     * Retorna um map com os componentes do form: item -> componente form.
     * 
     * @param container onde a busca serah efetuada.
     * @return Map com os form itens.
     */
    protected Map<String, UnicoFormItem> getFormItens(Container container) {
        // Walks the tree in component order; with putAll, a later item with the same key replaces
        // an earlier one. A UnicoForm contributes its own list plus items of forms nested in it. A
        // UnicoExtraComponente is not read as a form, though as a container it is still walked.
        // Nested panels answer for themselves, or contribute nothing when not bound to the main
        // form.
        Map<String, UnicoFormItem> listaFormItens = new LinkedHashMap<String, UnicoFormItem>();
        for (int i= 0; i < container.getComponentCount();i ++) {            
            Component componente = container.getComponent(i);
            
            Map<String, UnicoFormItem> listaFormItensForm = new LinkedHashMap<String, UnicoFormItem>();
            if (componente instanceof UnicoForm && !(componente instanceof UnicoExtraComponente)) {
                listaFormItensForm = ((UnicoForm) componente).getListaFormItens();
                listaFormItensForm.putAll(getFormItens((Container)componente));
            } else if (componente instanceof UnicoFormPanel) {
                UnicoFormPanel subForm = (UnicoFormPanel) componente;
                if (subForm.isBindComFormPrincipal()) {                    
                    listaFormItensForm = subForm.getFormItens(subForm);
                }                                
            } else if (componente instanceof Container) {                
                listaFormItensForm = getFormItens((Container)componente);
            }
            if (!listaFormItensForm.isEmpty()) {                
                listaFormItens.putAll(listaFormItensForm);
            }
        }
        return listaFormItens;
    } 
    
    private Map<String, UnicoFormItem> getFormItensConfigurador(Container container) {
        // Same walk as getFormItens, but a UnicoForm marked not user-configurable and a panel that
        // forbids configuration are not read as units; both are then walked as plain containers,
        // so qualifying forms nested in them can still appear. bindComFormPrincipal is not checked
        // here.
        Map<String, UnicoFormItem> listaFormItens = new LinkedHashMap<String, UnicoFormItem>();
        for (int i= 0; i < container.getComponentCount();i ++) {            
            Component componente = container.getComponent(i);
            
            Map<String, UnicoFormItem> listaFormItensForm = new LinkedHashMap<String, UnicoFormItem>();
            if (componente instanceof UnicoForm && !((UnicoForm) componente).isNaoConfiguravelUsuario() && !(componente instanceof UnicoExtraComponente)) {
                listaFormItensForm = ((UnicoForm) componente).getListaFormItens();
                listaFormItensForm.putAll(getFormItensConfigurador((Container)componente));
            } else if (componente instanceof UnicoFormPanel && ((UnicoFormPanel)componente).isPermitirConfigurarCampos()) {
                listaFormItensForm = ((UnicoFormPanel)componente).getFormItensConfigurador((UnicoFormPanel)componente);
            } else if (componente instanceof Container) {                
                listaFormItensForm = getFormItensConfigurador((Container)componente);
            }
            if (!listaFormItensForm.isEmpty()) {                
                listaFormItens.putAll(listaFormItensForm);
            }
        }
        return listaFormItens;
    } 


    /**
     * Popula o form com o objeto informado.
     *
     * @param objetoPojo
     */
    public void setObjeto(E objetoPojo) {
        // Same as populaView but turns the checked exception into the unchecked UnicoException.
        try {
            populaView(objetoPojo);
        } catch (UnicoMensagemUsuarioException e) {
            throw new UnicoException(GoConfigCampo.IIiiIiiiiIIii(""), e);
        }
    }

    /**
     * Popula os componentes do form e as tabelas vinculadas com o objeto informado.
     * @param objetoPojo
     * @throws UnicoMensagemUsuarioException
     */
    public void populaView(E objetoPojo) throws UnicoMensagemUsuarioException {
        // Order: the flag goes up, the object and a clone are kept, FormUtil fills every bound
        // item, then each bound table gets the list read from the property named by its key. With
        // a null object the items still go to FormUtil, but tables keep their data and the
        // previous original is kept.
        this.populandoView = true;
        this.objetoPojo = objetoPojo;
        if (objetoPojo != null) {
            this.objetoPojoOriginal = (E) objetoPojo.clonar();
        }
        // The item map is walked fresh here instead of read from the cache.
        FormUtil.populaForm(getFormItens(this), objetoPojo, verificarSeItemBinding);
        if(objetoPojo != null) {            
            for (Iterator it = tables.entrySet().iterator(); it.hasNext();) {
                Map.Entry<String, UnicoTable> tableConfig = (Map.Entry<String, UnicoTable>) it.next();
                Object lista = BeanUtil.get(objetoPojo, tableConfig.getKey());
                tableConfig.getValue().setFonteDados((List) lista);
            }
        }
        this.populandoView = false;
    }
    
    protected Class getGenericSuperClass() {
        // Type argument of the direct generic superclass, or of the one a level up. Example:
        // CadastroProduto extends UnicoFormPanel<Produto> yields Produto, and a subclass of
        // CadastroProduto also yields Produto through the second branch. Otherwise null.
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];        
        }else if(getClass().getGenericSuperclass() != null && ((Class)getClass().getGenericSuperclass()).getGenericSuperclass() instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) ((Class)getClass().getGenericSuperclass()).getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return null;
    }
    
    public E getObjeto() throws UnicoMensagemUsuarioException {
        // FormUtil builds or fills the object from a fresh item walk using classeGenerica, then
        // each table's current data source is written back into its property, so table edits
        // travel with the object.
        objetoPojo = (E) FormUtil.getObjeto(objetoPojo, getFormItens(this), classeGenerica, verificarSeItemBinding);
        for (Iterator it = tables.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, UnicoTable> tableConfig = (Map.Entry<String, UnicoTable>) it.next();
            BeanUtil.set(objetoPojo, tableConfig.getKey(), tableConfig.getValue().getModelo().getFonteDados());            
        }        
        return (E) objetoPojo;
    }

    public E getObjetoOriginal() {
        return objetoPojoOriginal;
    }

    public void verificaPermissoesPorTab() {
        // Only for tabbed forms with a transaction and registration view: tabs whose view entry
        // says not visible are hidden by creation index, and tabs without an entry are left as
        // they are. Nothing here shows a hidden tab again.
        if (transacao != null && transacao.getVisaoCadastro() != null && isTab()) {
            for (Iterator<Map.Entry<String, Integer>> iterator = tabIndeces.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry<String, Integer> entry = iterator.next();
                String tabID = entry.getKey();
                CampoVisaoCadastro campoVisaoCadastro = transacao.getVisaoCadastro().getCampoVisaoCadastro(tabID);
                if (campoVisaoCadastro != null) {
                    Integer tabIndex = entry.getValue();
                    if (!campoVisaoCadastro.isVisivel()) {
                        tabbedPane.hideTab(tabIndex);
                    }
                }
            }
        }
    }

    public void packAllForms() {
        // The mandatory list is captured before packing, tabs are then filtered by view
        // permission, and every form is packed; the flag records that this ran.
        getCamposObrigatoriosDefault();
        verificaPermissoesPorTab();
        packAll(this);
        executouPackAllForms = true;
    }

    public void setTabbedPaneName(String name) {
        if (tabbedPane != null) {
            tabbedPane.setName(name);
        }
    }

    private void packAll(Container panel) {
        if (panel != null) {
            for (int i = 0; i < panel.getComponentCount(); i++) {
                Component component = panel.getComponent(i);
                // Each UnicoForm gets a table if missing, the transaction's view when there is
                // one, the fixed font sizes and a pack.
                if (component instanceof UnicoForm) {
                    if (((UnicoForm) component).getTabela() == null) {
                        if (getTabela() != null) {
                            ((UnicoForm) component).setTabela(getTabela());
                        } else {
                            ((UnicoForm) component).setTabela(getTabelaBaseDados());
                        }
                    }
                    if (transacao != null && transacao.getVisaoCadastro() != null) {
                        ((UnicoForm) component).setVisaoCadastro(transacao.getVisaoCadastro());
                    }
                    ((UnicoForm) component).setTamanhoFixoFonteCampo(tamanhoFixoFonteCampo);
                    ((UnicoForm) component).setTamanhoFixoFonteLabel(tamanhoFixoFonteLabel);
                    ((UnicoForm) component).pack();
                } else if (component instanceof UnicoFormPanel) {
                    UnicoFormPanel unicoFormPanel = (UnicoFormPanel) component;
                    unicoFormPanel.setTamanhoFixoFonteCampo(tamanhoFixoFonteCampo);
                    unicoFormPanel.setTamanhoFixoFonteLabel(tamanhoFixoFonteLabel);
                    // setTransacao comes after the font sizes, so with a non-null transaction its
                    // sizes replace the ones just copied from this panel.
                    unicoFormPanel.setTransacao(transacao);
                    unicoFormPanel.packAllForms();
                } else if (component instanceof Container) {
                    packAll((Container) component);
                }
            }
        }
    }

    public void repackAllForms() {
        repackAll(this);
        this.repaint();
    }

    /**
     * Lighter pass than packAll: it only assigns missing tables and repacks, with no view or font
     * settings.
     */
    private void repackAll(Container panel) {
        if (panel != null) {
            for (int i = 0; i < panel.getComponentCount(); i++) {
                Component component = panel.getComponent(i);
                if (component instanceof UnicoForm) {
                    if (((UnicoForm) component).getTabela() == null) {
                        if (getTabela() != null) {
                            ((UnicoForm) component).setTabela(getTabela());
                        } else {
                            ((UnicoForm) component).setTabela(getTabelaBaseDados());
                        }
                    }
                    ((UnicoForm) component).repack();
                } else if (component instanceof UnicoFormPanel) {
                    ((UnicoFormPanel) component).repackAllForms();
                } else if (component instanceof Container) {
                    repackAll((Container) component);
                }
            }
        }
    }

    /**
     * Valida componentes do form. Todo componentes que tiver tipo construido diferente de
     * <code>UnicoFormComponent</code> nao sera avalido.
     *
     * @throws UnicoMensagemUsuarioException
     */
    public void validaForm() throws UnicoMensagemUsuarioException {
        // Clears old errors, runs the synchronization hooks of all nested panels, then validates
        // with system popups turned off, so errors are only gathered, and turns popups back on.
        // Any error produces one exception whose message is a header string followed by one line
        // per error, each after a separator string; the field passed is null.
        erros.clear();
        sincronizarCampos(this);
        MensagemSistema.setMostraPopup(false);
        validaCampos(this);
        MensagemSistema.setMostraPopup(true);
        if (!erros.isEmpty()) {
            StringBuilder builder = new StringBuilder(DicaDoDia.IIiiIiiiiIIii(""));
            for (String error : erros) {
                builder.append(Util.newLine()).append(GoConfigCampo.IIiiIiiiiIIii("")).append(error);
            }
            throw new UnicoMensagemUsuarioException(null, builder.toString());
        }
    }

    public void sincronizarDados() throws UnicoMensagemUsuarioException{        
        sincronizarCampos(this);
    }


    private void sincronizarCampos(Container container) throws UnicoMensagemUsuarioException {
        // Calls the hook on this container when it is a form panel, then on every descendant,
        // parents before children; an exception from any hook stops the walk.
        if (container instanceof UnicoFormPanel) {
            ((UnicoFormPanel) container).sincronizarDadosAoValidar();
        }

        Component[] childrenArray = container.getComponents();
        for (Component child : childrenArray) {
            if (child instanceof Container) {
                sincronizarCampos((Container) child);
            }
        }
    }
    
    /**
     * Empty hook for subclasses to copy pending data into the form before validation; an exception
     * thrown here aborts validaForm.
     */
    protected void sincronizarDadosAoValidar() throws UnicoMensagemUsuarioException{ 
        
    }
    
    private void validaCampos(Container container) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component component = container.getComponent(i);            
            // A component is checked only if visible, enabled, inside a visible parent and flagged
            // for validation on save; validar is not called once isValido is false. A component
            // failing those conditions is still walked if it is a container. Panels with
            // validarAoGravar off and UnicoCadastroLista containers are skipped.
            if (component instanceof UnicoFormComponent && component.isVisible() && component.isEnabled() && component.getParent().isVisible() && ((UnicoFormComponent) component).isValidaComponenteAoGravar()) {
                if (!((UnicoFormComponent) component).isValido() || !((UnicoFormComponent) component).validar()) {
                    erros.add(((UnicoFormComponent) component).getErro());
                }                                
            }else if (component instanceof UnicoFormPanel) {
                UnicoFormPanel unicoFormPanel = (UnicoFormPanel) component;
                if (unicoFormPanel.isValidarAoGravar()) {                    
                    validaCampos(unicoFormPanel);
                }
            } else if (component instanceof Container && !(component instanceof UnicoCadastroLista)) {
                validaCampos((Container) component);
            }
        }        
    }

    /**
     * Retorna o componente do form como <code>UnicoFormComponent</code>.
     *
     * @param name propriedade do objeto, field.
     * @return retorna o componente.
     * @see br.telnerio.desktop.UnicoFormComponent
     */
    public UnicoFormComponent getFormComponente(String name) {
        // Null when no bound item has that name.
        return (UnicoFormComponent) getComponente(name);
    }

    /**
     * Retorna o valor String do componente.
     *
     * @param name propriedade do objeto, field.
     * @return String, com o valor do componente.
     */
    public String getValorString(String name) {
        Component componente = getComponente(name);
        String valor = null;
        // Type checks run in order, so an auto-completion combo uses its selected text before any
        // generic combo branch is tried. An empty string becomes null; whitespace is returned as
        // is.
        if (componente instanceof UnicoExtraComponente){
        	valor = ((UnicoExtraComponente)componente).getValor(); 
        }else if (componente instanceof UnicoAutoCompletionComboBox) {
            valor = ((UnicoAutoCompletionComboBox) componente).getTextoSelecionado();
        }else if (componente instanceof UnicoComboBoxObjeto) {
            valor = (String) ((UnicoComboBoxObjeto) componente).getValor();
        } else if (componente instanceof UnicoComboBox) {
            valor = ((UnicoComboBox) componente).getTextoSelecionado();
        } else if (componente instanceof UnicoAutoCompletionComboBox) {
            valor = String.valueOf(((UnicoAutoCompletionComboBox) componente).getSelectedItem());
        } else if (componente instanceof UnicoTextField || componente instanceof UnicoMaskField || componente instanceof UnicoTextArea) {
            valor = (String) ((UnicoFormComponent) componente).getValor();                            
        } 
        
        if (valor != null && valor.isEmpty()) {
            valor = null;
        }

        return valor;
    }

    /**
     * Retorna o valor Enum do o componente.
     *
     * @param name do componente no form.
     * @return Retorna o valor no formato enum.
     */
    public AbstractEnum getValorEnum(String name) {
        Component componente = getComponente(name);
        AbstractEnum obj = null;
        // Null unless the component is an enum combo holding an AbstractEnum.
        if (componente instanceof UnicoEnumComboBox) {
            if ((((UnicoEnumComboBox) componente).getValor() instanceof AbstractEnum)) {
                obj = (AbstractEnum) ((UnicoEnumComboBox) componente).getValor();
            }
        }
        return obj;
    }

    /**
     * Retorna o valor long do componente.
     *
     * @param name do componente.
     * @return retorna o valor do tipo long.
     */
    public Long getValorLong(String name) {
        Component componente = getComponente(name);
        Long valor = null;

        if (componente == null) {
            return valor;
        } else if (componente instanceof UnicoAutoCompletionComboBox) {
            valor = (Long) ((UnicoAutoCompletionComboBox) componente).getValor();
        } else if (componente instanceof UnicoComboBoxPautaPreco) {
            valor = (((UnicoComboBoxPautaPreco) componente).getValor());
        } else if (componente instanceof UnicoTreeCombobox) {
            valor = (Long) (((UnicoTreeCombobox) componente).getValor());
        } else if (componente instanceof UnicoTableComboBox) {
            valor = (Long) ((UnicoTableComboBox) componente).getValor();
        } else if (componente instanceof UnicoEntidadeComponente) {
            valor = ((UnicoEntidadeComponente) componente).getValor();
        } else if (componente instanceof UnicoNumberField) {
            valor = ((UnicoNumberField) componente).getValor().longValue();
        } else if (componente instanceof UnicoPromptTextField) {
            AbstractPojo objeto = (AbstractPojo) ((UnicoPromptTextField) componente).getValor();
            valor = objeto != null ? objeto.getId() : null;
        } 

        return valor;
    }

    /**
     * Retorna o valor localDate do componente.
     *
     * @param name propriedade do objeto, field.
     * @return Retorna a data, UnicoDateField convertido para LocalDate.
     */
    public LocalDate getValorLocalDate(String name) {
        Component componente = getComponente(name);

        if (componente == null) {
            return null;
        }

        // Assumes the named component is a UnicoDateField; null only when no component has the
        // name.
        return DataHoraFactory.date2LocalDate(((UnicoDateField) componente).getValor());
    }


    /**
     * Retorna o valor localDateTime do componente.
     *
     * @param name propriedade do objeto, field.
     * @return Retorna a data, UnicoDateTimeField convertido para LocalDateTime.
     */
    public LocalDateTime getValorLocalDateTime(String name) {
        Component componente = getComponente(name);

        if (componente == null) {
            return null;
        }

        return DataHoraFactory.date2LocalDateTime(((UnicoDateTimeField) componente).getValor());
    }    
    
    /**
     * Retorna o valor BigDecimal do componente.
     *
     * @param name atributo do objeto no qual o component esta associado.
     * @return Retorna o valor no formato BigDecimal.
     */
    public BigDecimal getValorBigDecimal(String name) {
        Component componente = getComponente(name);

        // Separates missing from empty: no component gives null, an empty number field gives zero.
        // Assumes a UnicoNumberField.
        if (componente == null) {
            return null;
        } else if (((UnicoNumberField) componente).getValor() == null) {
            return BigDecimal.ZERO;
        }

        return ((UnicoNumberField) componente).getValor();
    }


    /**
     * Retorna o valor inteiro do componente.
     *
     * @param name propriedade do objeto, field.
     * @return Integer, com o valor do field.
     */
    public Integer getValorInteger(String name) {
        Component componente = getComponente(name);
        // Number fields truncate with intValue, e.g. 3.7 gives 3. A combo whose first item is an
        // Integer returns the selected item; otherwise the selected index, e.g. items A, B, C with
        // B chosen gives 1. An empty auto-completion combo gives 0.
        if (componente instanceof UnicoNumberField) {
            BigDecimal value = ((UnicoNumberField) componente).getValor();
            if (value != null) {
                return value.intValue();
            } else {
                return null;
            }
        } else if (componente instanceof UnicoCheckBox) {
            return (Integer) ((UnicoCheckBox) componente).getValor();
        } else if (componente instanceof UnicoComboBoxMoeda) {
            return ((UnicoComboBoxMoeda) componente).getValor();
        } else if (componente instanceof UnicoComboBoxObjeto) {
            return (Integer) ((UnicoComboBoxObjeto) componente).getValor();
        } else if (componente instanceof UnicoComboBox) {
            if (((UnicoComboBox) componente).getItemCount() > 0 && ((UnicoComboBox) componente).getItemAt(0) instanceof Integer) {
                return (Integer) ((UnicoComboBox) componente).getSelectedItem();
            }
            return ((UnicoComboBox) componente).getSelectedIndex();
        } else if (componente instanceof UnicoAutoCompletionComboBox) {
            return (((UnicoAutoCompletionComboBox) componente).getValor() != null ? ((Integer) ((UnicoAutoCompletionComboBox) componente).getValor()) : 0);
        }
        return null;
    }

    /**
     * Retorna o valor boolean do componente.
     *
     * @param name propriedade do objeto, field.
     * @return Boolean
     */
    public Boolean getValorBoolean(String name) {
        Component componente = getComponente(name);
        // Only the value 1 means true; any component that is not a radio button is treated as a
        // UnicoCheckBox.
        if (componente instanceof UnicoRadioButton) {
            return ((Integer) ((UnicoRadioButton) componente).getValor() == 1 ? true : false);
        } else {
            return ((Integer) ((UnicoCheckBox) componente).getValor() == 1 ? true : false);
        }
    }

    /**
     * Retorna o valor File do componente.
     *
     * @param name propriedade do objeto, field.
     * @return File.
     */
    public File getValorFile(String name) {
        Component componente = getComponente(name);
        // Null for any other component type.
        if (componente instanceof FileChooserComboBox) {
            return (File) ((FileChooserComboBox) componente).getSelectedItem();
        }

        return null;
    }

    public void eventoMostraFormPanel(Janela janela) {
        // Each showing resets the changed flag; the tracker is installed only on the first.
        valoresAlterados = false;
        if (!monitorandoMudancaValores) {
            setMonitorValoresAlterados(this);
            monitorandoMudancaValores = true;
        }
    }

    public void eventoFechaFormPanel(Janela janela) {
    }

    private void setMonitorValoresAlterados(Container container) {
        // The tracker watches focus across this whole panel. A field counts as changed when it is
        // enabled and visible and either a date field reports a change against its last value, or
        // a text field or extra text area holds text different from its own component name. The
        // flag is only ever raised here.
        focusTrackerMudancaValor = new JideFocusTracker(this);
        focusTrackerMudancaValor.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                Component component = e.getComponent();
                if (component instanceof UnicoDateField) {
                    UnicoDateField dateField = (UnicoDateField) component;
                    if (dateField.isAlterado(dateField.getUltimoValor()) && component.isEnabled() && component.isVisible()) {
                        valoresAlterados = true;
                    }
                } else if (component instanceof UnicoDateTimeField) {
                    UnicoDateTimeField dateTimeField = (UnicoDateTimeField) component;
                    if (dateTimeField.isAlterado(dateTimeField.getUltimoValor()) && component.isEnabled() && component.isVisible()) {
                        valoresAlterados = true;
                    }
                } else if (component instanceof JTextField) {
                    JTextField textField = (JTextField) component;
                    if (textField.getText() != null && !textField.getText().equals(textField.getName()) && component.isEnabled() && component.isVisible()) {
                        valoresAlterados = true;
                    }
                } else if (component instanceof UnicoTextAreaExtra) {
                    UnicoTextAreaExtra unicoTextAreaExtra = (UnicoTextAreaExtra) component;
                    if (unicoTextAreaExtra.getText() != null && !unicoTextAreaExtra.getText().equals(unicoTextAreaExtra.getName()) && component.isEnabled() && component.isVisible()) {
                        valoresAlterados = true;
                    }
                }                                
            }

        });
    }


    /**
     * Retorna true caso o usuario alterou algum valor no form.
     *
     * @return true, caso houve alguma mudanc?a.
     */
    public boolean isValoresAlterados() {
        return valoresAlterados;
    }

    /**
     * Seta a mudanc?a dos dados no form.
     *
     * @param valoresAlterados
     */
    public void setValoresAlterados(boolean valoresAlterados) {
        this.valoresAlterados = valoresAlterados;
    }

    /**
     * Retorna o componentes que tem key igual a <code>name</code>.
     *
     * @param name associado ao componente na view.
     * @return retorna o componente
     */
    public Component getComponente(String name) {
        // Reads the cached item map, so components added after the first lookup are missed until
        // the cache is cleared.
        if (getComponentesForm().containsKey(name)) {
            return (Component) getComponentesForm().get(name).getComponent();
        } else {
            return null;
        }
    }
    
    public Map<String, UnicoFormItem> getComponentesForm() {
        // Rebuilt whenever it is empty, so a form with no bound items walks its tree on every
        // call.
        if (componentesForm.isEmpty()) {
            componentesForm = getFormItens(this);
        }
        return componentesForm;
    }
    

    public Map<String, UnicoFormItem> getComponentesFormParaConfigurador() {
        // Cached like getComponentesForm; no method in this class clears it.
        if (componentesFormParaConfigurador.isEmpty()) {
            componentesFormParaConfigurador = getFormItensConfigurador(this);
        }
        return componentesFormParaConfigurador;
    }
    
    protected void limparMapComponentesForm() { 
        // Call after changing the component tree so the next lookup rebuilds the map.
        componentesForm.clear();
    }
    
    public List<String> getCamposObrigatoriosDefault() {
        // Built on first call from the cached item map and then kept; later changes to mandatory
        // flags are not reflected.
        if (camposObrigatoriosDefault == null) {
            camposObrigatoriosDefault = new ArrayList<String>();
            for (Map.Entry<String, UnicoFormItem> entry : getComponentesForm().entrySet()) {
                UnicoFormItem unicoFormItem = entry.getValue();
                if ((unicoFormItem).getComponent() instanceof UnicoFormComponent && ((UnicoFormComponent) unicoFormItem.getComponent()).isObrigatorio() ) {
                    camposObrigatoriosDefault.add(entry.getKey());
                }
            }
        }
        return camposObrigatoriosDefault;
    }

    public JanelaTransacaoImpressao getImpressao() {
        // Lists each printable bound component, in item-map order, with a label and a value. The
        // label starts as the item title, is replaced by the associated label (its original text
        // for UnicoLabelExtra), then by a check box's or radio button's own text, and is trimmed.
        JanelaTransacaoImpressao impressao = new JanelaTransacaoImpressao();
        for (String nomeComponente : getComponentesForm().keySet()) {
            UnicoFormItem unicoFormItem = getComponentesForm().get(nomeComponente);
            UnicoComponent component = unicoFormItem.getComponent();
            if (component instanceof UnicoFormComponent && unicoFormItem.isImpresso()) {
                String label = unicoFormItem.getTitulo();
                if (unicoFormItem.getLabelAssossiado() != null) {
                    if (unicoFormItem.getLabelAssossiado() instanceof UnicoLabelExtra) {
                        label = ((UnicoLabelExtra) unicoFormItem.getLabelAssossiado()).getTextoOriginal();
                    } else {
                        label = unicoFormItem.getLabelAssossiado().getText();
                    }
                }
                if (component instanceof UnicoCheckBox) {
                    label = ((UnicoCheckBox) component).getText();
                } else if (component instanceof UnicoRadioButton) {
                    label = ((UnicoRadioButton) component).getText();
                }

                if (label != null) {
                    label = label.trim();
                }

                // Check boxes and radio buttons print as booleans with value 1 as true; combos
                // print the selected item or editor text; anything else prints its value's text,
                // or empty text when null.
                if (component instanceof UnicoCheckBox || component instanceof UnicoRadioButton) {
                    impressao.add(label, ((Integer) ((UnicoFormComponent) component).getValor() == 1 ? true : false));
                } else if (component instanceof JComboBox) {
                    String valor = "";
                    if (((JComboBox) component).getSelectedItem() != null) {
                        valor = ((JComboBox) component).getSelectedItem().toString();
                    }
                    impressao.add(label, valor);
                } else if (component instanceof AbstractComboBox) {
                    String valor = "";
                    if (component instanceof UnicoCheckBoxListComboBox) {
                        if (((AbstractComboBox) component).getSelectedItem() != null) {
                            Object[] selectedItem = (Object[]) ((AbstractComboBox) component).getSelectedItem();
                            StringBuilder sb = new StringBuilder();
                            // Joins the selected items with a separator string before each item
                            // after the first, e.g. A, B, C gives A, separator, B, separator, C.
                            Arrays.asList(selectedItem).forEach(x -> {
                                sb.append((sb.length() == 0 ? x.toString() : new StringBuilder().insert(0, GoConfigCampo.IIiiIiiiiIIii("")).append(x.toString()).toString()));
                            });
                            valor = sb.toString();
                        }
                    } else {
                        // Other JIDE combos print whatever their text editor shows.
                        valor = ((JTextField) ((AbstractComboBox) component).getEditor().getEditorComponent()).getText();
                    }
                    impressao.add(label, valor);
                } else {
                    String valor = "";
                    if (((UnicoFormComponent) component).getValor() != null) {
                        valor = ((UnicoFormComponent) component).getValor().toString();
                    }
                    impressao.add(label, valor);
                }
            }
        }
        return impressao;
    }

    /**
     * Retorna o ultimo componente que teve foco no form.
     *
     * @return Component.
     */
    public Component getUltimoComponentComFoco() {
        return ultimoComponentComFoco;
    }


    public void setUltimoComponentComFoco(Component ultimoComponentComFoco) {
        this.ultimoComponentComFoco = ultimoComponentComFoco;
    }


    public JanelaTransacao getTransacao() {
        return transacao;
    }


    public void setTransacao(JanelaTransacao transacao) {
        this.transacao = transacao;
        // A non-null transaction overwrites both fixed font sizes with its own.
        if (transacao != null) {
            setTamanhoFixoFonteCampo(transacao.getTamanhoFonteFixaCampo());
            setTamanhoFixoFonteLabel(transacao.getTamanhoFonteFixaLabel());
        }
    }

    public void liberaFormPanel() {
        // Drops the references to focus, default component, tracker and transaction, and empties
        // every auto-completion combo's model in the tree.
        ultimoComponentComFoco = null;
        componentDefault = null;
        liberaComponentes(this);
        
        focusTrackerMudancaValor = null;
        transacao = null;
    }

    private void liberaComponentes(Container container) {        
        for (int i= 0; i < container.getComponentCount();i ++) {            
            Component componente = container.getComponent(i);                        
            
            // Assumes each auto-completion combo uses a DefaultComboBoxModel; other containers are
            // searched recursively.
            if (componente instanceof UnicoAutoCompletionComboBox) {
                ((DefaultComboBoxModel) ((UnicoAutoCompletionComboBox) componente).getModel()).removeAllElements(); 
            } else if (componente instanceof Container) {                
                liberaComponentes((Container)componente);
            }
        }        
    }

    public void setNamesToComponents() {
        // Only raises the flag; nothing else happens here.
        if (!setouNomesDosComponentes) {
            setouNomesDosComponentes = true;
        }
    }


    public boolean isTab() {
        if (this.tabbedPane != null) {
            return true;
        } else {
            return false;
        }
    }
    
    public Set<AbstractButton> getListaBotoesUnicoTablePanelBotoes() {
        // Recreated if ever null, so callers always get a set.
        if (listaBotoesUnicoTablePanelBotoes == null){
            listaBotoesUnicoTablePanelBotoes = new HashSet<AbstractButton>();
        }
        return listaBotoesUnicoTablePanelBotoes;
    }    

    public boolean isExecutouPackAllForms() {
        return executouPackAllForms;
    }

    public boolean isOcultarQuandoObrigatorio() {
        return ocultarQuandoObrigatorio;
    }

    public void setOcultarQuandoObrigatorio(boolean ocultarQuandoObrigatorio) {
        this.ocultarQuandoObrigatorio = ocultarQuandoObrigatorio;
    }

    public boolean isVerificarSeItemBinding() {
        return verificarSeItemBinding;
    }

    public void setVerificarSeItemBinding(boolean verificarSeItemBinding) {
        this.verificarSeItemBinding = verificarSeItemBinding;
    }

    public void setAnularSetClasseGenerica(boolean anularSetClasseGenerica) {
        this.anularSetClasseGenerica = anularSetClasseGenerica;
    }

    public boolean isPopulandoView() {
        return populandoView;
    }

    public void setPopulandoView(boolean populandoView) {
        this.populandoView = populandoView;
    }

    public boolean isPermitirConfigurarCampos() {
        return permitirConfigurarCampos;
    }

    public void setPermitirConfigurarCampos(boolean permitirConfigurarCampos) {
        this.permitirConfigurarCampos = permitirConfigurarCampos;
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        // The tab pane name becomes a prefix string followed by the panel name, replacing the
        // plain name the tabbed constructor set.
        if (tabbedPane != null && name != null) {
            tabbedPane.setName(new StringBuilder().insert(0, DicaDoDia.IIiiIiiiiIIii("")).append(name).toString());
        }
    }

    public Map<String, Component> getComponentesPanel() {
        return componentesPanel;
    }

    protected void throwExceptionSeCadastrado(AbstractPojo objeto, String campo, Supplier<String> message) throws UnicoMensagemUsuarioException {
        // Throws when a record was found and it is not the one being edited: with no original
        // snapshot any hit counts, otherwise only a different id. Example: editing id 5, a hit
        // with id 5 passes and id 7 throws. The message is built only when thrown.
        if (objeto != null && (objetoPojoOriginal == null || !objetoPojoOriginal.getId().equals(objeto.getId()))) {
            throw new UnicoMensagemUsuarioException(campo, message.get());
        }
    }
    
    public boolean isValidarAoGravar() {
        return validarAoGravar;
    }

    public void setValidarAoGravar(boolean validarAoGravar) {
        this.validarAoGravar = validarAoGravar;
    }
    
    public void setBindComFormPrincipal(boolean bindComFormPrincipal) {
        this.bindComFormPrincipal = bindComFormPrincipal;
    }
    
    public boolean isBindComFormPrincipal() {
        return bindComFormPrincipal;
    }   

    /** Ajusta a janela que contem o painel ao tamanho dele; paineis embutidos podem redefinir. */
    public void redimensionarJanela() {
        java.awt.Window janela = javax.swing.SwingUtilities.getWindowAncestor(this);
        // Does nothing when the panel is not inside a window.
        if (janela != null) {
            janela.pack();
        }
    }
}
