/*
 * A multi-select check-box combo box that lists the constants of an enum class, or a supplied
 * list, and plugs into the form framework. Values go in and out either as lists of the selected
 * items or as lists of ids read from AbstractEnum items. The constructor fills the model once,
 * clears the selection, wires focus and key listeners that update the status bar and move focus on
 * Enter, and registers a required-field validator. The error text in dicaErro is shared state: the
 * focus handlers show it, paint draws the status from it, and isValido reads it.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.combobox.CheckBoxListComboBox;
import com.jidesoft.combobox.MultiSelectListChooserPanel;
import com.jidesoft.converter.ConverterContext;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import evdemex.view.ImplantarHashPafNfce;

public class UnicoEnumCheckBoxListComboBox<E> extends CheckBoxListComboBox implements UnicoFormComponent {

  public static final long serialVersionUID = -150594649781313329L;
  /**
   * Hint used as tooltip and status-bar text on focus; getMsgObrigatorio also falls back to it.
   */
  String dica;
  private String nomeCampo;
  /**
   * When true, gaining focus opens the popup if it is closed.
   */
  boolean showPopupOnFocus = false;
  private String msgObrigatorio;
  private boolean obrigatorio;
  /**
   * While true, setObrigatorio(boolean) ignores its argument, so the mandatory state can only
   * change through setObrigatorioPorVisao.
   */
  private boolean obrigatorioPorVisao;
  private Object valorDefault = null;
  /**
   * Null means valid; a non-null value is the error message shown in the status bar on focus and
   * passed to paintStatus as invalid.
   */
  String dicaErro;
  /**
   * Validators are only stored here; this class adds, inserts and removes them, and registers the
   * mandatory check in the constructor.
   */
  private List<UnicoValidadorListener> listaValidadores;
  private boolean validaComponenteAoGravar = true;
  private boolean colorirComponenteComFoco = true;
  /**
   * Backing model, filled once in the constructor; selection methods below search it by index.
   */
  private DefaultComboBoxModel model;
  private boolean editavel = true;
  /**
   * Enum class that supplies the default constants and, in setListaIdSelecionado, the id type used
   * to convert incoming ids.
   */
  private final Class<E> classe;
  private boolean campoNaoConfiguravel;

  /**
   * Read only in createListChooserPanel, so it affects only chooser panels built after it is set.
   */
  private boolean exibirBotoesMarcarTodos;

  public UnicoEnumCheckBoxListComboBox(final Class<E> classe, final String dica) {
    this(classe, dica, null);
  }

  /**
   * A non-null, non-empty valores replaces the enum constants as the list of choices.
   */
  public UnicoEnumCheckBoxListComboBox(final Class<E> classe, final String dica, final List valores) {
    super();
    this.dica = dica;
    this.listaValidadores = new ArrayList<>();

    setToolTipText(this.dica);
    // The expression is false, so the box takes no typed text.
    setEditable((1 + 1) == 3);

    this.classe = classe;
    model = new DefaultComboBoxModel<>();
    setModel(model);
    // A null or empty valores falls back to every constant of classe.
    Object[] listAAdicionar = valores != null && !Util.listNullOrEmpty(valores) ? valores.toArray() : classe.getEnumConstants();
    for (Object enumConstant : listAAdicionar) {
      model.addElement(enumConstant);
    }
    // Starts with nothing checked; also runs setValorSelecionado with null, which sets index -1.
    setValor(null);
    // One listener is shared by the combo and its editor component, so focus on either updates the
    // status bar the same way.
    final FocusListener focusListener = new FocusListener() {
      @Override
      public void focusGained(final FocusEvent e) {
        if (dicaErro == null) {
          UnicoStatusBar.setDica(UnicoEnumCheckBoxListComboBox.this.dica);
        }
        else {
          UnicoStatusBar.setErro(dicaErro);
        }
        // Clears the size field, which this component does not use.
        UnicoStatusBar.setTamanho("");
        if (showPopupOnFocus && !isPopupVisible()) {
          showPopup();
        }
      }

      @Override
      public void focusLost(final FocusEvent e) {
        UnicoStatusBar.setDica("");
        UnicoStatusBar.setTamanho("");
      }
    };

    // Enter moves focus to the next component instead of acting on the list.
    addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(final KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          ((Component) e.getSource()).transferFocus();
        }
      }
    });
    getEditor().getEditorComponent().addFocusListener(focusListener);
    addFocusListener(focusListener);

    // In the editor, any key other than Enter or Escape opens a closed popup, so typing starts a
    // selection; Escape is left out so it can close the popup.
    getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(final KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          ((Component) e.getSource()).transferFocus();
        }
        else if (!isPopupVisible() && e.getKeyCode() != KeyEvent.VK_ESCAPE) {
          showPopup();
        }

      }
    });
    // The value reaches this check as a String; when the field is mandatory, null or empty text
    // throws a user-message exception built around getMsgObrigatorio.
    addValidador((campo, valor) -> {
      if (isObrigatorio()) {
        if (valor == null || valor.equalsIgnoreCase("")) {
          final StringBuilder msgErro = new StringBuilder();
          msgErro.append(ImplantarHashPafNfce.IIiiIiiiiIIii("")).append(getMsgObrigatorio()).append(GerenciadorTarefas.IIiiIiiiiIIii(""));
          throw new UnicoMensagemUsuarioException(GerenciadorTarefas.IIiiIiiiiIIii(""), msgErro.toString());
        }
      }
    });
    // Runs after the listeners and validator exist, so the field setup sees a fully wired
    // component.
    UtilDesktop.configuraCampo(this);
  }

  public boolean isShowPopupOnFocus() {
    return showPopupOnFocus;
  }

  public void setShowPopupOnFocus(final boolean showPopupOnFocus) {
    this.showPopupOnFocus = showPopupOnFocus;
  }

  @Override
  public String getDica() {
    return this.dica;
  }

  @Override
  public void setDica(final String dica) {
    this.dica = dica;
    this.setToolTipText(dica);
  }

  @Override
  public String getNomeCampo() {
    return this.nomeCampo;
  }

  @Override
  public void setNomeCampo(final String nomeCampo) {
    this.nomeCampo = nomeCampo;
  }

  @Override
  public void setValor(final Object valor) {
    // A non-null value clears the error; only List values change the selection, any other type
    // leaves it as it was.
    if (valor != null) {
      dicaErro = null;
      if (valor instanceof List) {
        setValorSelecionado((List<E>) valor);
      }
    }
    else {
      setValorSelecionado(null);
    }
  }

  /**
   * Each element of valor is matched by equals against the model, and the model's own instance is
   * kept. Example: model [A, B, C] and valor [B, X] selects [B]; valor [X] matches nothing and
   * sets index -1.
   */
  private void setValorSelecionado(final List<E> valor) {
    boolean valorEncontrado = false;
    final List<Object> selectedObjects = new ArrayList<>();
    if (getModel().getSize() > 0) {
      if (valor != null) {
        for (int ii = 0; ii < valor.size(); ii++) {
          Object itemBd = valor.get(ii);
          for (int i = 0; i < getModel().getSize(); i++) {
            Object item = getModel().getElementAt(i);
            if (itemBd.equals(item)) {
              selectedObjects.add(item);
              valorEncontrado = true;
              break;
            }
          }
        }
      }
    }
    if (!valorEncontrado) {
      setSelectedIndex(-1);
    }
    else {
      setSelectedObjects(selectedObjects.toArray());
    }
  }

  /**
   * Returns null when the combo reports no selected objects, otherwise a new list with each item
   * cast unchecked to E.
   */
  private List<E> getValorSelecionado() {
    if (getSelectedObjects() != null) {
      final List<E> l = new ArrayList<>();
      final Object[] selecionados = getSelectedObjects();
      for (int i = 0; i < selecionados.length; i++) {
        l.add((E) selecionados[i]);
      }
      return l;
    }
    else {
      return null;
    }
  }

  public String getListaSelecionadaString() {
    return getListaSelecionadaString(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
  }

  /**
   * Joins the ids of the selected items with separador; no selection list gives an empty string.
   * Each item must be an AbstractEnum or the cast throws.
   */
  public String getListaSelecionadaString(final String separador) {
    String idService = "";
    final List<E> valor = getValorSelecionado();
    if (valor != null) {
      idService = Util.list2String((List) valor.stream().map(entidade -> ((AbstractEnum) entidade).getId()).collect(Collectors.toList()), separador);
    }
    return idService;
  }

  /**
   * Returns an empty list rather than null when there is no selection list.
   */
  public <T> List<T> getListaIdsSelecionados() {
    List<T> listaId = new ArrayList<>();
    final List<E> valor = getValorSelecionado();
    if (valor != null) {
      listaId = (List) valor.stream().map(entidade -> ((AbstractEnum) entidade).getId()).collect(Collectors.toList());
    }
    return listaId;
  }

  public void setListaIdSelecionado(final List<Object> listaId) {
    // Id type declared by the enum; only Integer triggers conversion below.
    final Class tipoGenerico = AbstractEnum.getTipoGenerico(classe);

    final List<Object> listaIdService = listaId != null ? listaId.stream().map(idService -> {
      Object id = idService;
      // For Integer ids, a value whose digits are non-empty is parsed from its full text, so "7"
      // becomes 7 and can match an Integer id in contains.
      if (!Util.stringNullOrEmpty(Util.apenasNumeros(idService.toString())) && tipoGenerico == Integer.class) {
        id = Integer.parseInt(idService.toString());
      }
      return id;
    }).collect(Collectors.toList()) : new ArrayList<>();
    boolean valorEncontrado = false;
    final List<Object> selectedObjects = new ArrayList<>();
    if (getModel().getSize() > 0) {
      for (int i = 0; i < getModel().getSize(); i++) {
        final AbstractEnum item = (AbstractEnum) getModel().getElementAt(i);
        // contains uses equals, so an id of the wrong type, such as the String "7" against Integer
        // 7, never matches; hence the conversion above.
        if (listaIdService.contains(item.getId())) {
          selectedObjects.add(item);
          valorEncontrado = true;
        }
      }
    }
    // No match, or a null or empty listaId, clears the selection with index -1.
    if (!valorEncontrado || selectedObjects.size() == 0) {
      setSelectedIndex(-1);
    }
    else {
      setSelectedObjects(selectedObjects.toArray());
    }
  }

  @Override
  public List<E> getValor() {
    return getValorSelecionado();
  }

  @Override
  public void setObrigatorio(final String msgObrigatorio) {
    // Giving a message also marks the field mandatory.
    this.msgObrigatorio = msgObrigatorio;
    this.setObrigatorio(true);
  }

  @Override
  public void setObrigatorio(final boolean obrigatorio) {
    // Ignored while obrigatorioPorVisao is true; turning mandatory on reapplies the field setup.
    if (!obrigatorioPorVisao) {
      this.obrigatorio = obrigatorio;
      if (obrigatorio) {
        UtilDesktop.configuraCampo(this);
      }
    }
  }

  @Override
  public boolean isObrigatorio() {
    return this.obrigatorio;
  }

  @Override
  public String getMsgObrigatorio() {
    // Falls back to the hint text when no explicit message was set.
    if (msgObrigatorio != null) {
      return msgObrigatorio;
    }
    else {
      return this.dica;
    }
  }

  @Override
  public void setValorDefault(final Object valor) {
    this.valorDefault = valor;
  }

  @Override
  public Object getValorDefault() {
    return valorDefault;
  }

  @Override
  public void aplicaValorDefault() {
  }

  @Override
  public void paint(final Graphics arg0) {
    super.paint(arg0);
    // Draws the validity and mandatory status over the normal painting.
    UtilDesktop.paintStatus(arg0, this, dicaErro == null, isObrigatorio());
  }

  @Override
  public boolean validar() {
    return true;
  }

  @Override
  public void addValidador(final UnicoValidadorListener validador) {
    this.listaValidadores.add(validador);
  }

  @Override
  public void insereValidador(final int indice, final UnicoValidadorListener validador) {
    this.listaValidadores.add(indice, validador);
  }

  @Override
  public UnicoValidadorListener removeValidador(final int indice) {
    return this.listaValidadores.remove(indice);
  }

  @Override
  public boolean isValido() {
    return dicaErro == null;
  }

  @Override
  public void marcarInvalido(final String mensagem) {
    this.dicaErro = mensagem;
    // Repaint so paint redraws the status with the new error state.
    repaint();
  }

  @Override
  public void marcarValido() {
    this.dicaErro = null;
    repaint();
  }

  @Override
  @Deprecated
  public void setPermiteSairCampoQuandoInvalido(final boolean permiteSairCampoQuandoInvalido) {
  }

  @Override
  public void setValidaComponenteAoGravar(final boolean validaComponenteAoGravar) {
    this.validaComponenteAoGravar = validaComponenteAoGravar;
  }

  @Override
  public boolean isValidaComponenteAoGravar() {
    return this.validaComponenteAoGravar;
  }

  @Override
  public boolean isColorirComponenteComFoco() {
    return colorirComponenteComFoco;
  }

  @Override
  public void setColorirComponenteComFoco(final boolean colorirComponenteComFoco) {
    this.colorirComponenteComFoco = colorirComponenteComFoco;
  }

  @Override
  public String getErro() {
    return this.dicaErro;
  }

  @Override
  public void setEditavel(final boolean editavel) {
    this.editavel = editavel;
  }

  @Override
  public boolean isEditavel() {
    return editavel;
  }

  @Override
  public void setEnabled(final boolean enabled) {
    // The box is enabled only when editavel is also true; changing editavel later takes effect
    // only on the next setEnabled call.
    super.setEnabled(enabled && editavel);
  }

  @Override
  public boolean isCampoNaoConfiguravel() {
    return campoNaoConfiguravel;
  }

  @Override
  public void setCampoNaoConfiguravel(final boolean campoNaoConfiguravel) {
    this.campoNaoConfiguravel = campoNaoConfiguravel;
  }

  @Override
  public boolean isObrigatorioPorVisao() {
    return obrigatorioPorVisao;
  }

  @Override
  public void setObrigatorioPorVisao(final boolean obrigatorioPorVisao) {
    // setObrigatorio runs before the flag is stored, so switching to true applies the mandatory
    // state; while the flag is already true the call is ignored and obrigatorio keeps its value.
    this.setObrigatorio(obrigatorioPorVisao);
    this.obrigatorioPorVisao = obrigatorioPorVisao;
  }

  public void setExibirBotoesMarcarTodos(final boolean exibirBotoesMarcarTodos) {
    this.exibirBotoesMarcarTodos = exibirBotoesMarcarTodos;
  }

  @Override
  protected MultiSelectListChooserPanel createListChooserPanel(final ComboBoxModel objectComboBoxModel, final Class<?> clazz,
                                                               final ConverterContext context) {
    MultiSelectListChooserPanel listChooserPanel = super.createListChooserPanel(objectComboBoxModel, clazz, context);
    if (exibirBotoesMarcarTodos) {
      // Adds the mark-all buttons through the shared helper of the check-box list combo.
      UnicoCheckBoxListComboBox.adicionarBotoesMarcarTodos(listChooserPanel);
    }
    return listChooserPanel;
  }
}
