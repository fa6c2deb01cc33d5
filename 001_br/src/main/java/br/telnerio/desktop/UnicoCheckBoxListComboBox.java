/*
 * A multi-select checkbox combo box form field that loads its items from a combobox controller,
 * converts checked items to and from stored values, and tracks required and error state for
 * painting and the status bar. Items are loaded by carregaCombo, either right away when a business
 * rule or listener is set, or on the first popup or Down key while populadoPorSelect is true and
 * comboCarregado is false. getValor and setValor switch on populadoPorSelect: loaded items are
 * matched by ItemComboBox id, other items by their text. When idTrabalharCom is set, a button
 * beside the field opens another window in prompt mode and selects the value it returns.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import com.jidesoft.combobox.CheckBoxListComboBox;
import com.jidesoft.combobox.MultiSelectListChooserPanel;
import com.jidesoft.converter.ConverterContext;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.swing.CheckBoxList;
import com.jidesoft.swing.JideButton;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.KeyStroke;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

@SuppressWarnings("serial")
public class UnicoCheckBoxListComboBox<E> extends CheckBoxListComboBox implements UnicoFormComponent {

	public static final long serialVersionUID = -62553077352249777L;

	/**
	 * Hint text used as the tooltip, shown in the status bar on focus, and used as the
	 * required-field message when msgObrigatorio is null.
	 */
	private String dica;

	private String nomeCampo;

	/**
	 * Id of the program opened by the lookup; when null, no button is created and
	 * chamaTrabalharCom does nothing.
	 */
	private Integer idTrabalharCom;

	private boolean loadDataOnFocus = true;

	/**
	 * When true, gaining focus opens the popup if it is not already open.
	 */
	boolean showPopupOnFocus = false;

	/**
	 * Lookup button placed just right of the combo inside the same parent; it follows this field's
	 * enabled and visible state.
	 */
	JideButton btnCadastro;

	/**
	 * True once items come from carregaCombo; switches getValor and setValor between id-based and
	 * text-based matching.
	 */
	boolean populadoPorSelect = false;

	private String msgObrigatorio;

	private boolean obrigatorio;

	private boolean obrigatorioPorVisao;

	private Object valorDefault = null;

	/**
	 * Non-null means the field is invalid; the text goes to the status bar on focus and paint
	 * marks the field with it.
	 */
	String dicaErro;

	private List<UnicoValidadorListener> listaValidadores;

	private boolean validaComponenteAoGravar = true;

	/**
	 * Set by carregaCombo so that the popup and Down key load items only once.
	 */
	boolean comboCarregado = false;

	/**
	 * carregaCombo and addItem write to this model; setListaValores installs a different model
	 * without updating this field.
	 */
	private DefaultComboBoxModel model;

	private boolean colorirComponenteComFoco = true;

	private boolean editavel = true;

	private AbstractRegraNegocio regraNegocio;

	private UnicoCarregarComboboxListener carregarComboboxListener;

	private boolean campoNaoConfiguravel;

	/**
	 * When true, createListChooserPanel adds the check-all and uncheck-all buttons to the popup
	 * panel.
	 */
	private boolean selecionarTodos;

	public UnicoCheckBoxListComboBox(String dica, Integer idTrabalharCom) {
		this(dica, idTrabalharCom, false);
	}

	public UnicoCheckBoxListComboBox(String dica, Integer idTrabalharCom, boolean selecionarTodos) {
		super();
		this.dica = dica;
		this.idTrabalharCom = idTrabalharCom;
		listaValidadores = new ArrayList<UnicoValidadorListener>();
		this.selecionarTodos = selecionarTodos;
		setToolTipText(dica);
		setEditable(false);
		model = new DefaultComboBoxModel();
		setModel(model);
		// F11 is bound in the input map for when focus is anywhere inside this field;
		// ExecutaAction is registered in the action map under its own name.
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0), GerenciadorBackup.IIiiIiiiiIIii(""));
		getActionMap().put(MouseListenerBuilder.IIiiIiiiiIIii(""), new ExecutaAction());

		// One listener is attached to both the editor component and the combo, so the status bar
		// updates whichever of the two takes focus.
		FocusListener focusListener = new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				// A pending error message takes priority over the hint.
				if (dicaErro == null) {
					UnicoStatusBar.setDica(dica);
				} else {
					UnicoStatusBar.setErro(dicaErro);
				}
				UnicoStatusBar.setTamanho("");
				if (showPopupOnFocus && !isPopupVisible()) {
					showPopup();
				}
			}

			@Override
			public void focusLost(FocusEvent e) {
				UnicoStatusBar.setDica("");
				UnicoStatusBar.setTamanho("");
			}
		};

		// Acertando o transferFocus do campo
		addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					((Component) e.getSource()).transferFocus();
				}
			}

		});
		getEditor().getEditorComponent().addFocusListener(focusListener);
		addFocusListener(focusListener);

		// On the editor, Enter moves focus on, and any key other than Escape opens the popup.
		getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					((Component) e.getSource()).transferFocus();
				} else if (!isPopupVisible() && e.getKeyCode() != KeyEvent.VK_ESCAPE) {
					showPopup();
				}

				if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					// carregaCombo ends by hiding the popup, so showPopup is called again to
					// reopen it with the loaded items.
					if (!comboCarregado && populadoPorSelect) {
						hidePopup();
						carregaCombo();
						showPopup();
					}
				}
			}
		});

		addComponentListener(new ComponentAdapter() {

			private void posicionaBotao() {
				if (btnCadastro != null) {
					// Places the button at the combo's right edge with the same y, so it moves
					// whenever the combo does.
					btnCadastro.setLocation(getLocation().x + getWidth(), getLocation().y);
				}
			}

			@Override
			public void componentResized(ComponentEvent e) {
				// A new 20-pixel-wide button is created and added to the parent on each resize
				// event; btnCadastro then refers to the newest one.
				if (idTrabalharCom != null) {
					btnCadastro = new JideButton(IconesFactory.getImageIcon(IconesFactory.Botoes.PESQUISAR_F11));
					btnCadastro.setSize(20, getHeight());
					btnCadastro.setRequestFocusEnabled(false);
					btnCadastro.setFocusable(false);
					btnCadastro.setEnabled(isEnabled());
					posicionaBotao();
					btnCadastro.addActionListener(new ExecutaAction());
					getParent().add(btnCadastro);
				}
			}

			@Override
			public void componentMoved(ComponentEvent e) {
				posicionaBotao();
			}

		});

		// Valida se o campo é obrigatório
		addValidador(new UnicoValidadorListener() {
			@Override
			public void validaCampo(UnicoFormComponent component, String valor) throws UnicoMensagemUsuarioException {
				// A null or empty value fails only when the field is required; the message is
				// built around getMsgObrigatorio.
				if (isObrigatorio() && (valor == null || valor.equalsIgnoreCase("")))
					throw new UnicoMensagemUsuarioException(SpoolerApp.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii("") + getMsgObrigatorio() + SpoolerApp.IIiiIiiiiIIii(""));
			}
		});

		addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// The same lazy load as the Down key, run before the popup first appears.
				if (!comboCarregado && populadoPorSelect) {
					hidePopup();
					carregaCombo();
					showPopup();
				}
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});

		UtilDesktop.configuraCampo(this);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The effective state is enabled AND editavel; for example, setEnabled(true) with editavel
		// false still disables the field and its button.
		super.setEnabled(enabled && editavel ? true : false);
		if (btnCadastro != null) {
			btnCadastro.setEnabled(enabled && editavel ? true : false);
		}
	}

	@Override
	public void setVisible(boolean visivel) {
		super.setVisible(visivel);
		if (btnCadastro != null) {
			btnCadastro.setVisible(visivel);
		}
	}

	/**
	 * Opens the program registered under idTrabalharCom as a document in prompt mode, linked to
	 * the enclosing window if there is one. When that document closes, the items are reloaded and
	 * any value it returned is selected as a one-element list.
	 */
	private void chamaTrabalharCom() throws UnicoMensagemUsuarioException {
		if (idTrabalharCom != null) {
			final Janela janela = UnicoCommandBar.getInstance().getPrograma().get(idTrabalharCom).getJanela();
			janela.setModoPrompt("");
			final Janela janelaPai;
			if ((janelaPai = getJanelaPai()) != null) {
				janela.setIdJanelaPai(janelaPai.getId());
			}
			TrabalharComFrame.addDocument(janela).addDocumentComponentListener(new DocumentComponentAdapter() {
				@Override
				public void documentComponentClosed(DocumentComponentEvent documentEvent) {
					// Reloading clears the selection, so it must run before the returned value is
					// applied.
					atualizaDados();
					Object valorRetornoPrompt;
					if ((valorRetornoPrompt = janela.getValorRetornoPrompt()) != null) {
						setValor(Arrays.asList(valorRetornoPrompt));
						UtilDesktop.setFocoNoComponente(UnicoCheckBoxListComboBox.this);
					}
				}

				@Override
				public void documentComponentActivated(DocumentComponentEvent documentEvent) {
					if (janelaPai != null) {
						// Records this field as the parent window's last focused component
						// whenever the opened document is activated.
						janelaPai.setUltimoComponenteComFoco(UnicoCheckBoxListComboBox.this);
					}
				}
			});
		}
	}

	/**
	 * Walks up the parent chain from the first parent and returns the nearest Janela ancestor, or
	 * null if there is none.
	 */
	private Janela getJanelaPai() {
		Janela janela = null;
		Component parent = this;
		while (janela == null && parent != null) {
			parent = parent.getParent();
			if (parent instanceof Janela) {
				janela = (Janela) parent;
				break;
			}
		}
		return janela;
	}

	public boolean isLoadDataOnFocus() {
		return loadDataOnFocus;
	}

	public void setLoadDataOnFocus(boolean loadDataOnFocus) {
		this.loadDataOnFocus = loadDataOnFocus;
	}

	public boolean isShowPopupOnFocus() {
		return showPopupOnFocus;
	}

	public void setShowPopupOnFocus(boolean showPopupOnFocus) {
		this.showPopupOnFocus = showPopupOnFocus;
	}

	/**
	 * Clears the model, then adds each value of the chosen controller as an ItemComboBox. The
	 * model stays empty when neither a rule nor a listener is set, or when the controller or its
	 * values are null.
	 */
	protected void carregaCombo() {
		model.removeAllElements();

		// seta o cursor de espera
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// Both flags are set before loading, so an empty result still counts as loaded and is not
		// retried from the popup.
		populadoPorSelect = true;

		comboCarregado = true;

		UnicoComboboxControler combo;

		if ((regraNegocio != null || carregarComboboxListener != null) && (combo = buscarComboboxControler()) != null) {
			if (combo.getValores() != null) {
				for (Iterator iterator2 = combo.getValores().iterator(); iterator2.hasNext();) {
					model.addElement((ItemComboBox) iterator2.next());
				}
			}
		}

		// The selection is cleared after each load; callers restore it through setValor.
		setSelectedIndex(-1);

		// restaura o cursor padrão
		setCursor(Cursor.getDefaultCursor());

		hidePopup();
	}

	/**
	 * The listener takes precedence over the business rule; null when neither is set.
	 */
	private UnicoComboboxControler buscarComboboxControler() {
		if (carregarComboboxListener != null) {
			// Se existir um listener, ele será utilizado. Portanto, a regra de negócio não será usada
			return carregarComboboxListener.getCombo();
		} else if (regraNegocio != null) {
			return regraNegocio.getCombo(Contexto.getInstance().getSessao());
		}
		return null;
	}

	public void setRegraNegocio(AbstractRegraNegocio regraNegocio) {
		this.regraNegocio = regraNegocio;
		carregaCombo();
	}

	public void setCarregarComboboxListener(UnicoCarregarComboboxListener listener) {
		this.carregarComboboxListener = listener;
		carregaCombo();
	}

	/**
	 * The text is split with String.split, so separador is a regular expression: "A,B,C" with ","
	 * gives three items, while "." or "|" must be escaped. Null or empty text leaves the model
	 * unchanged.
	 */
	public void setListaValores(String valoresSeparadosPorVirgulas, String separador) {
		if (!Util.stringNullOrEmpty(valoresSeparadosPorVirgulas)) {
			setModel(new DefaultComboBoxModel(valoresSeparadosPorVirgulas.split(separador)));
		}
	}

	public void addItem(Object item) {
		model.addElement(item);
	}

	public void atualizaDados() {
		carregaCombo();
	}

	/**
	 * In id mode, returns the ids of the checked items in order, for example [3, 7]. Otherwise,
	 * returns the selected index as an Integer, or null when it is -1.
	 */
	private Object getValorSelecionado() {
		if (populadoPorSelect) {
			if (getSelectedObjects() != null) {
				List list = new ArrayList<>();
				Object[] selectedObjects = getSelectedObjects();
				for (int i = 0; i < selectedObjects.length; i++) {
					Object object = selectedObjects[i];
					ItemComboBox comboBox = (ItemComboBox) object;
					list.add(comboBox.getId());
				}
				return list;
			}
		} else {
			if (getSelectedIndex() == -1) {
				return null;
			} else {
				return getSelectedIndex();
			}
		}
		return null;
	}

	/**
	 * Returns the display text of each selected object, or null when there is no selection array.
	 */
	List<String> getValorTextoSelecionado() {
		if (getSelectedObjects() != null) {
			return Stream.of(getSelectedObjects()).map(Object::toString).collect(Collectors.toList());
		}
		return null;
	}

	/**
	 * Selects the first item whose id equals the given id; with no match, the selection is left as
	 * it was.
	 */
	public void setSelectPorId(Long id) {
		for (int i = 0; i < getModel().getSize(); i++) {
			ItemComboBox item = (ItemComboBox) getModel().getElementAt(i);
			if (item.getId().equals(id)) {
				setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Null clears the selection. In id mode, only a List is used: each element selects the first
	 * item with an equal id, and if nothing matches, the selection is cleared. For example, [5, 9]
	 * with only id 5 present checks just item 5. In text mode, List elements are matched
	 * case-insensitively against toString, and no match leaves the selection unchanged.
	 */
	private void setValorSelecionado(Object valor) {
		if (valor == null) {
			setSelectedIndex(-1);
			return;
		}

		if (populadoPorSelect) {
			boolean selecionou = false;
			List listSelectedObjects = new ArrayList<>();
			if (getModel().getSize() > 0) {
				if (valor instanceof List) {
					List l = (List) valor;
					for (int ii = 0; ii < l.size(); ii++) {
						Object object = l.get(ii);
						for (int i = 0; i < getModel().getSize(); i++) {
							ItemComboBox item = (ItemComboBox) getModel().getElementAt(i);
							if (item.getId().equals(object)) {
								listSelectedObjects.add(item);
								selecionou = true;
								break;
							}
						}
					}
				}
			}

			if (!selecionou) {
				setSelectedIndex(-1);
				return;
			} else {
				setSelectedObjects(listSelectedObjects.toArray());
			}
		} else {
			if (valor instanceof List) {
				List selectedObjects = new ArrayList();
				for (Iterator iterator = ((List<String>) valor).iterator(); iterator.hasNext();) {
					String item = (String) iterator.next();
					for (int i = 0; i < getModel().getSize(); i++) {
						Object object = getModel().getElementAt(i);
						if (object.toString().equalsIgnoreCase(item)) {
							selectedObjects.add(object);
							break;
						}
					}
				}
				if (!selectedObjects.isEmpty()) {
					setSelectedObjects(selectedObjects.toArray());
				}
			}
		}
	}

	public void selecionarTodos() {
		// Builds the indices 0 to size-1, for example {0, 1, 2} for three items, and checks them
		// all.
		int[] indices = new int[getModel().getSize()];
		for (int i = 0; i < indices.length; i++)
			indices[i] = i;

		setSelectedIndices(indices);
	}

	public void setPopuladoPorSelect(boolean populadoPorSelect) {
		this.populadoPorSelect = populadoPorSelect;
	}

	public void setComboCarregado(boolean comboCarregado) {
		this.comboCarregado = comboCarregado;
	}

	@Override
	public String getDica() {
		return dica;
	}

	@Override
	public void setDica(String dica) {
		this.dica = dica;
		setToolTipText(dica);
	}

	@Override
	public String getNomeCampo() {
		return nomeCampo;
	}

	@Override
	public void setNomeCampo(String nomeInterno) {
		nomeCampo = nomeInterno;
	}

	@Override
	public void setValor(Object valor) {
		setValorSelecionado(valor);
		// Only a non-null value clears the error; setValor(null) keeps any error message.
		if (valor != null) {
			dicaErro = null;
		}
	}

	@Override
	public Object getValor() {
		return getValorSelecionado();
	}

	/**
	 * Assumes every selected item is an ItemComboBox whose id is a Long.
	 */
	public List<Long> getListaIdSelecionado() {
		List list = new ArrayList<Long>();
		Object[] selectedObjects = getSelectedObjects();
		if (selectedObjects != null) {
			for (int i = 0; i < selectedObjects.length; i++) {
				ItemComboBox object = (ItemComboBox) selectedObjects[i];
				list.add(((Long) object.getId()));
			}
		}
		return list;
	}

	@Override
	public void setObrigatorio(String msg) {
		msgObrigatorio = msg;
		setObrigatorio(true);
	}

	@Override
	public void setObrigatorio(boolean obrigatorio) {
		// While obrigatorioPorVisao is true, calls are ignored. Turning required on also reruns
		// configuraCampo.
		if (!obrigatorioPorVisao) {
			this.obrigatorio = obrigatorio;
			if (obrigatorio) {
				UtilDesktop.configuraCampo(this);
			}
		}
	}

	@Override
	public boolean isObrigatorio() {
		return obrigatorio;
	}

	@Override
	public String getMsgObrigatorio() {
		if (msgObrigatorio != null) {
			return msgObrigatorio;
		} else {
			return dica;
		}
	}

	@Override
	public void setValorDefault(Object valorDefault) {
		this.valorDefault = valorDefault;
	}

	@Override
	public Object getValorDefault() {
		return valorDefault;
	}

	@Override
	public void aplicaValorDefault() {
		setValor(valorDefault);
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		UtilDesktop.paintStatus(g, this, dicaErro == null, isObrigatorio());
	}

	/**
	 * Returns true unconditionally; the error state is exposed through isValido and getErro
	 * instead.
	 */
	@Override
	public boolean validar() {
		return true;
	}

	@Override
	public void addValidador(UnicoValidadorListener validador) {
		listaValidadores.add(validador);
	}

	@Override
	public void insereValidador(int index, UnicoValidadorListener validador) {
		listaValidadores.add(index, validador);
	}

	@Override
	public UnicoValidadorListener removeValidador(int index) {
		return listaValidadores.remove(index);
	}

	@Override
	public boolean isValido() {
		return dicaErro == null ? true : false;
	}

	@Override
	public void marcarInvalido(String mensagemErro) {
		dicaErro = mensagemErro;
		repaint();
	}

	@Override
	public void marcarValido() {
		dicaErro = null;
		repaint();
	}

	@Override
	@Deprecated
	public void setPermiteSairCampoQuandoInvalido(boolean permitirSair) {
	}

	@Override
	public void setValidaComponenteAoGravar(boolean validaComponenteAoGravar) {
		this.validaComponenteAoGravar = validaComponenteAoGravar;
	}

	@Override
	public boolean isValidaComponenteAoGravar() {
		return validaComponenteAoGravar;
	}

	@Override
	public boolean isColorirComponenteComFoco() {
		return colorirComponenteComFoco;
	}

	@Override
	public void setColorirComponenteComFoco(boolean colorirComponenteComFoco) {
		this.colorirComponenteComFoco = colorirComponenteComFoco;
	}

	@Override
	public String getErro() {
		return dicaErro;
	}

	/**
	 * Shared by the lookup button and the key binding. Inside this class, isEnabled resolves to
	 * the action's own AbstractAction flag, not the combo's.
	 */
	private class ExecutaAction extends AbstractAction {
		ExecutaAction() {
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (isEnabled()) {
				try {
					chamaTrabalharCom();
				} catch (UnicoMensagemUsuarioException e2) {
					// User-facing errors from opening the lookup are handed to the common error
					// handler instead of propagating.
					UnicoTratamentoExcecao.tratarErro(e2);
				}
			}
		}
	}

	@Override
	public void setEditavel(boolean editavel) {
		// Only stores the flag; it takes effect the next time setEnabled is called.
		this.editavel = editavel;
	}

	@Override
	public boolean isEditavel() {
		return editavel;
	}

	@Override
	public boolean isCampoNaoConfiguravel() {
		return campoNaoConfiguravel;
	}

	@Override
	public void setCampoNaoConfiguravel(boolean campoNaoConfiguravel) {
		this.campoNaoConfiguravel = campoNaoConfiguravel;
	}

	@Override
	public boolean isObrigatorioPorVisao() {
		return obrigatorioPorVisao;
	}

	@Override
	public void setObrigatorioPorVisao(boolean obrigatorioPorVisao) {
		// setObrigatorio runs before the flag is stored, so the new value applies. For example,
		// setObrigatorioPorVisao(false) after true leaves obrigatorio true, because the old flag
		// still blocks that call.
		setObrigatorio(obrigatorioPorVisao);
		this.obrigatorioPorVisao = obrigatorioPorVisao;
	}

	public void setLista(List<E> list) {
		// Checks the given objects; the list must not be null.
		setSelectedObjects(list.toArray());
	}

	/**
	 * Copies the selected objects with an unchecked cast to E.
	 */
	public List<E> getLista() {
		List<E> list = new ArrayList<>();
		Object[] selectedObjects = getSelectedObjects();
		for (Object selectedObject : selectedObjects) {
			list.add((E) selectedObject);
		}
		return list;
	}

	@Override
	protected MultiSelectListChooserPanel createListChooserPanel(ComboBoxModel model, Class<?> type, ConverterContext context) {
		// When selecionarTodos is true, the panel the base class builds for the popup gets the
		// extra buttons before it is returned.
		MultiSelectListChooserPanel panel = super.createListChooserPanel(model, type, context);
		if (selecionarTodos) {
			adicionarBotoesMarcarTodos(panel);
		}
		return panel;
	}

	/**
	 * Adds a check-all button and an uncheck-all button to the chooser panel; both act on its
	 * CheckBoxList. Uncheck-all calls selectNone only when at least one box is checked.
	 */
	public static void adicionarBotoesMarcarTodos(final MultiSelectListChooserPanel panel) {
		UnicoButton btnMarcarTodos = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.SELECIONAR);
		btnMarcarTodos.addActionListener(e -> {
			CheckBoxList list = (CheckBoxList) panel.getList();
			list.selectAll();
		});
		UnicoButton btnDesmarcarTodos = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
		btnDesmarcarTodos.addActionListener(e -> {
			CheckBoxList list = (CheckBoxList) panel.getList();
			int[] indices = list.getCheckBoxListSelectedIndices();
			if (indices.length > 0) {
				list.selectNone();
			}
		});

		// The negative empty border (-5 top and bottom, -4 left) pulls the button row tighter
		// against the panel edges.
		int margem = -5;
		javax.swing.JPanel panelMarcarTodos = new javax.swing.JPanel();
		panelMarcarTodos.setBorder(BorderFactory.createEmptyBorder(margem, -4, margem, 0));
		panelMarcarTodos.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		panelMarcarTodos.add(btnMarcarTodos);
		panelMarcarTodos.add(btnDesmarcarTodos);

		// The row is added to the chooser panel under a layout constraint from the same helper
		// used for the button labels.
		panel.add(panelMarcarTodos, GerenciadorBackup.IIiiIiiiiIIii(""));
	}
}
