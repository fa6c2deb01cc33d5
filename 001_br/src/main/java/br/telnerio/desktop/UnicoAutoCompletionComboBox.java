/*
 * Auto-completing editable Swing combo whose ItemComboBox entries are loaded on demand from a
 * business-rule object or a loading listener, with validation status painted on the component.
 * carregaCombo refills the shared model and restores the prior selection; by default focus gain
 * triggers it, as do the popup opening or a keystroke while unloaded, and the data-source setters.
 * Values pass as item ids through getValor and setValor, or as list indices before any id-based
 * load. Validators run in list order, and the first failure stores its message in dicaErro, which
 * isValido and paint read. A function key can open a related program window whose returned value
 * is then selected.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.swing.AutoCompletion;
import com.jidesoft.swing.AutoCompletionComboBox;
import com.jidesoft.swing.ComboBoxSearchable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.DefaultButtonModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

@SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Código foi deixado por garantia")
public class UnicoAutoCompletionComboBox extends AutoCompletionComboBox implements
		UnicoFormComponent, ComponenteComBotaoPrompt {

	public static final long serialVersionUID = 2923729287950931307L;

	/**
	 * Tooltip text; also the fallback message when no msgObrigatorio was given.
	 */
	private String dica;

	private String nomeCampo;

	/**
	 * Program opened by the key binding and chamaTrabalharCom; when null, neither is active.
	 */
	Integer idTrabalharCom;

	// se ativo, carraga o combo ao ganhar o foco
	private boolean loadDataOnFocus = true;

	// se ativo, ao ganhar o foco o popup do combo é aberto
	private boolean showPopupOnFocus;

	/**
	 * When set, it follows the combo's enabled state, visibility and name.
	 */
	UnicoButton btnCadastro;

	/**
	 * When true, values are item ids and the lazy-load hooks are active; carregaCombo sets it.
	 */
	protected boolean populadoPorSelect;

	private String msgObrigatorio;

	private boolean obrigatorio;
	
	/**
	 * While true, setObrigatorio(boolean) is ignored, which locks the required flag.
	 */
	private boolean obrigatorioPorVisao;
	
	private Object valorDefault;

	/**
	 * Current error message; null means valid. isValido, getErro and paint read it.
	 */
	private String dicaErro;

	private List<UnicoValidadorListener> listaValidadores;

	/**
	 * When false, a failing validator also shows a warning balloon with its message.
	 */
	private boolean permiteSairCampoQuandoInvalido = true;

	private boolean validaComponenteAoGravar = true;
	
	/**
	 * Together with populadoPorSelect it decides whether the popup and typing hooks must load the
	 * list first.
	 */
	protected boolean comboCarregado;
	
	/**
	 * True only while carregaCombo runs; exposed through isCarregandoDados.
	 */
	private boolean carregandoDados;
	
	protected DefaultComboBoxModel model;
	
	/**
	 * Created in createAutoCompletion and detached from the model during bulk edits so it is not
	 * notified item by item.
	 */
	private ComboBoxSearchable searchable;

	private boolean colorirComponenteComFoco = true;

	private boolean editavel = true;
	/**
	 * When false, any other key pressed in the editor inside a Janela reopens the popup.
	 */
	private boolean pularCampoComEnter = true;
	
	private AbstractRegraNegocio regraNegocio;
	private UnicoCarregarComboboxListener carregarComboboxListener;
	private boolean campoNaoConfiguravel;
	
	/**
	 * When set and a prompt selection window is open, losing focus hands the value to it instead
	 * of validating.
	 */
	private transient AcaoSelecaoPromptListener acaoSelecaoPromptListener;

	  /** Indica que o componente está em processo de layout ({@code doLayout}); enquanto ativo,
	   * o método {@code getSize} não ajusta o valor de {@code width} pela maior string da lista.
	   */
	  private boolean layingOut;
	
	public UnicoAutoCompletionComboBox(String dica, Integer idTrabalharCom) {
		this.dica = dica;
		this.idTrabalharCom = idTrabalharCom;

		this.listaValidadores = new ArrayList<>();
		setToolTipText(dica);

		model = new DefaultComboBoxModel();
		this.setModel(model);
		
		// Bindings go in the ancestor-of-focused map, so the key works while the inner editor has
		// focus; they are only added when idTrabalharCom is set and access is not denied, F6 on
		// Mac and F11 elsewhere, both mapped to ExecutaAction.
		InputMap inputMap = this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		if (idTrabalharCom != null && Contexto.getInstance().getPermissao(this.idTrabalharCom) != TipoPermissao.ACESSO_NEGADO) {
			if (Util.isMac()) {
				inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0),
						ParametrosLF.IIiiIiiiiIIii("")); //$NON-NLS-1$

				this.getActionMap().put(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), new ExecutaAction()); //$NON-NLS-1$
			} else {
				inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0),
						ParametrosLF.IIiiIiiiiIIii("")); //$NON-NLS-1$

				this.getActionMap().put(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), new ExecutaAction()); //$NON-NLS-1$
			}
		}

		FocusListener focusListener = new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				// With a prompt selection open, the value goes to the listener and validation is
				// skipped entirely.
				if (Janela.getTelaSelecaoPromptAberto() && Objects.nonNull(acaoSelecaoPromptListener)) {
					final UnicoAutoCompletionComboBox combo = UnicoAutoCompletionComboBox.this;
					acaoSelecaoPromptListener.selecionoValorNoPrompt(combo.getValor(), combo);
					return;
				}

				// Inside a JDialog this only runs while the combo is showing, and it re-validates
				// only a field already marked invalid.
				if ((!isDentroDeDialog() || (isDentroDeDialog() && isShowing())) && !UnicoAutoCompletionComboBox.this.isValido()) {
					setFocusable(false);
					((JTextField) getEditor().getEditorComponent()).selectAll();
					validar();
					setFocusable(true);
				}
			}

			@Override
			public void focusGained(final FocusEvent e) {
				// loadDataOnFocus starts true, so by default every focus gain reloads the whole
				// list through load.
				if (loadDataOnFocus) {
					load();
				}
				if (showPopupOnFocus && !isPopupVisible() && isShowing()) {
					// invokeLater defers the popup until the current focus event has been
					// dispatched.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							showPopup();
						}
					});
				}
			}
		};
		// The same listener is attached to both the editor and the combo, so each focus change can
		// reach it through either.
		getEditor().getEditorComponent().addFocusListener(focusListener);
		this.addFocusListener(focusListener);

		getEditor().getEditorComponent().addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Up and Down are consumed here so later key handlers skip them, and the method
				// returns before the Enter handling.
				if (e.isActionKey() && (e.getKeyCode() == KeyEvent.VK_UP
						|| e.getKeyCode() == KeyEvent.VK_DOWN)) {
					e.consume();
					return;
				}
				Container focusCycleRootAncestor = ((JTextField) getEditor().getEditorComponent()).getFocusCycleRootAncestor();
				// On Enter inside a Janela, the highlight is removed while the caret stays where
				// it was, so any completed text remains but is no longer selected.
				if (Util.isPressionado(e, KeyEvent.VK_ENTER)
						&& focusCycleRootAncestor instanceof  Janela) {
					int offset = ((JTextField) getEditor().getEditorComponent()).getCaretPosition();
					((JTextField) getEditor().getEditorComponent()).select(0, 0);
					((JTextField) getEditor().getEditorComponent()).setCaretPosition(offset);
				} else if (!pularCampoComEnter && focusCycleRootAncestor instanceof  Janela) {
					// Any other key inside a Janela reopens the popup after the event completes
					// when pularCampoComEnter is false.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							showPopup();
						}
					});
				}
			}
		});

		addComponentListener(new UnicoAutoCompletionComboBox$3(this));

		// Se o campo possuir regra ou o valor digitado estiver invalido
		((JTextField) getEditor().getEditorComponent())
				.setInputVerifier(new InputVerifier() {
					@Override
					public boolean verify(JComponent input) {
						return verificaValores(input);
					}

					private boolean verificaValores(JComponent input) {
						return valorValidado(input) && validar();
					}

					private boolean valorValidado(JComponent input) {
						return (input instanceof UnicoComboBox && !((UnicoComboBox) input).isValido())
								|| (input instanceof UnicoAutoCompletionComboBox && !((UnicoAutoCompletionComboBox) input).isValido())
								|| (input instanceof UnicoNumberField && !((UnicoNumberField) input).isValido())
								|| (input instanceof UnicoTextField && !((UnicoTextField) input).isValido());
					}
				});

		// Exige um valor quando o campo é obrigatório
		this.addValidador(new UnicoValidadorListener() {
			@Override
			public void validaCampo(UnicoFormComponent component, String value) throws UnicoMensagemUsuarioException {
				// An empty value counts the same as null; the message wraps getMsgObrigatorio
				// between two fixed texts. Being added in the constructor, this validator runs
				// before any added later with addValidador.
				if (isObrigatorio() && (value == null || value.equalsIgnoreCase(""))) {
					throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""),
							new StringBuilder().insert(0, VendasDAO.IIiiIiiiiIIii("")).append(getMsgObrigatorio())
									.append(WindowListenerBuilder.IIiiIiiiiIIii("")).toString());
				}
			}
		});

		// Carrega o combo sob demanda ao abrir o popup
		this.addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// The opening popup is hidden, filled and shown again so it opens on the loaded
				// list; this happens once, because carregaCombo sets comboCarregado.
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
		// The effective state is enabled && editavel; setEditavel alone changes nothing until
		// setEnabled is called again.
		super.setEnabled(enabled && editavel);
		if (btnCadastro != null) {
			btnCadastro.setEnabled(enabled && editavel);
		}
	}

	@Override
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
		if (btnCadastro != null) {
			btnCadastro.setVisible(aFlag);
		}
	}

	@Override
	protected AutoCompletion createAutoCompletion() {
		// The searchable is kept in a field so the model listeners can be detached and reattached
		// around reloads; the popup stays closed while searching.
		searchable = new ComboBoxSearchable(this);
		searchable.setShowPopupDuringSearching(false);
		return new AutoCompletion((JTextComponent) getEditor().getEditorComponent(), searchable) {
			@Override
			protected AutoCompletionDocument createDocument() {
				return new AutoCompletionDocument() {
					@Override
					public void insertString(int offset, String str, AttributeSet a)
							throws BadLocationException {
						// The first character typed into an unloaded combo loads the list before
						// insertion, so completion searches real items.
						if (!comboCarregado && populadoPorSelect) {
							carregaCombo();
						}
						super.insertString(offset, str, a);
					}
				};
			}
		};
	}

	public ComboBoxSearchable getSearchable() {
		return searchable;
	}

	/**
	 * Paired with installListenerToModel around every bulk model edit in this class.
	 */
	private void unistallListenersFromModel() {
		model.removeListDataListener(searchable);
		this.removePropertyChangeListener(ParametrosLF.IIiiIiiiiIIii(""), searchable); //$NON-NLS-1$
	}

	private void installListenerToModel() {
		this.getModel().addListDataListener(searchable);
		this.addPropertyChangeListener(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), searchable); //$NON-NLS-1$
	}

	/**
	 * Opens the program idTrabalharCom in prompt mode as a document linked to the nearest Janela,
	 * and returns early if there is none. obrigatorio is cleared only while the window is set up
	 * and is restored before returning, not when it closes. When the document closes with a return
	 * value, the combo reloads, selects that value and calls doOperacao.
	 */
	final void chamaTrabalharCom() throws UnicoMensagemUsuarioException {
		if (this.idTrabalharCom != null) {
			boolean previousObrigatorio = isObrigatorio();

			// Instancia o documento referente ao TrabalharCom|TrabalharSe
			final JanelaTrabalharCom trabalharCom = (JanelaTrabalharCom) UnicoCommandBar.getInstance().getPrograma().get(this.idTrabalharCom).getJanela();
			trabalharCom.setModoPrompt("");

			// Encontra a janela pai atual
			final Janela jPai = getJanelaPai();
			if (jPai == null) {
				return;
			}
			trabalharCom.setIdJanelaPai(jPai.getId());
			// Recording this combo lets the parent window know which field had focus when the
			// prompt opened.
			jPai.setUltimoComponenteComFoco(this);
			this.setObrigatorio(false);

			// Adiciona o programa |TrabalharCom|TrabalharSe| na lista de janelas disponíveis
			final DocumentComponent docfrm = TrabalharComFrame.addDocument(trabalharCom);
			docfrm.addDocumentComponentListener(new DocumentComponentAdapter() {
				@Override
				public void documentComponentClosing(DocumentComponentEvent e) {
					// The reload comes first so a record just created in the opened window is in
					// the list before setValorSelecionado looks it up.
					if (trabalharCom.getValorRetornoPrompt() != null) {
						// o cadastro feito no T.C. deve ser exibido
						// selecionado:
						UnicoAutoCompletionComboBox.this.carregaCombo();
						UnicoAutoCompletionComboBox.this
								.setValorSelecionado(trabalharCom.getValorRetornoPrompt());
						UnicoAutoCompletionComboBox.this.doOperacao();
					}
				}

				@Override
				public void documentComponentClosed(DocumentComponentEvent e) {
					if (jPai != null) {
						// Brings the parent window back to the front once the opened document has
						// closed.
						TrabalharComFrame.setDocumentToForeground(jPai);
					}
				}
			});

			this.setObrigatorio(previousObrigatorio);
		}
	}

	/**
	 * Returns the nearest Janela ancestor, or null when the parent chain ends without one.
	 */
	private Janela getJanelaPai() {
		Janela jPai = null;
		Component componente = this;
		while (componente != null) {
			componente = componente.getParent();
			if (componente instanceof Janela && jPai == null) {
				jPai = (Janela) componente;
				break;
			}
		}

		return jPai;
	}

	/**
	 * Walks up the parents and returns true at the first JDialog, or false when the chain reaches
	 * null.
	 */
	final boolean isDentroDeDialog() {
		Component componente = this;
		do {
			componente = componente.getParent();
			if (componente == null) {
				return false;
			}
		} while (!(componente instanceof JDialog));
		return true;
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
	 * Popula o combobox com os itens da regra de negócio ou do listener de carga,
	 * mantendo o item selecionado.
	 */
	protected void carregaCombo() {
		// Marks the reload for isCarregandoDados; it is reset only after the last step.
		carregandoDados = true;
		
		if (model == null) {
			model = new DefaultComboBoxModel();
			this.setModel(model);
		}
		
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// From here on, getValor returns item ids instead of indices.
		populadoPorSelect = true;

		// Guarda o item selecionado atual
		ItemComboBox selectedItem = null;
		// Only an ItemComboBox selection is remembered; text that does not match an item is lost
		// in the reload.
		if (getSelectedItem() instanceof ItemComboBox) {
			selectedItem = (ItemComboBox) getSelectedItem();
		}
		
		// Limpa o combo
		unistallListenersFromModel();
		removeAllItems();
		// Set before filling, so even with no data source or a null controller the combo counts as
		// loaded and the lazy hooks stop firing.
		comboCarregado = true;
		
		if (this.regraNegocio != null || carregarComboboxListener != null) {
			UnicoComboboxControler unicoComboboxControler = buscarComboboxControler();
			
			if (unicoComboboxControler != null && unicoComboboxControler.getValores() != null) {
				// Every value must be an ItemComboBox, or the cast throws ClassCastException.
				for (Object value : unicoComboboxControler.getValores()) {
					//Adiciona o item do combo à lista de itens
					this.model.addElement((ItemComboBox) value);
				}
			}
		}
		
		// Seta o item selecionado novamente
		if (selectedItem != null) {
			// The previous id is looked up again; for example, a Long 42 matches a reloaded item
			// whose id prints as 42, and if it is gone the selection becomes -1.
			setValorSelecionado(selectedItem.getId());
		} else {
			setSelectedIndex(-1);
			// With no previous selection, both the index and the text are cleared.
			setValorSelecionado(null);
		}
		
		installListenerToModel();

		this.setCursor(Cursor.getDefaultCursor());
		carregandoDados = false;
	}

	/**
	 * Carrega os itens do combo ao receber o foco; sobrescrito vazio para nao carregar.
	 */
	public void load() {
		carregaCombo();
	}

	/**
	 * Executado depois que um item foi escolhido no cadastro aberto pelo combo.
	 */
	public void doOperacao() {
	}

	/**
	 * Método público para ser chamado quando for necessário "atualizar" os itens do combo.
	 */
	public void atualizaDados() {
		// Unlike load, nothing happens when no data source is set, so manually added items stay.
		if (this.regraNegocio != null || carregarComboboxListener != null) {
			carregaCombo();
		}
	}

	/**
	 * Appends an item with the searchable detached; selecting it goes through the overridden
	 * setSelectedItem, which fires a property change.
	 */
	public void adicionaItem(Object id, String valor, boolean setSelecionado) {
		ItemComboBox iCombo = new ItemComboBox(id, valor);
		if (model == null) {
			model = new DefaultComboBoxModel();
		}

		unistallListenersFromModel();
		this.model.addElement(iCombo);
		installListenerToModel();

		if (setSelecionado) {
			setSelectedItem(iCombo);			
		}
	}
	
	public void removeItemByID(Object id) {
		// Ids are compared as strings, ignoring case, and only the first match is removed; for
		// example, id 7L removes an item whose id is the String 7. Every item must be an
		// ItemComboBox.
		for (int i = 0; i < this.getItemCount() ; i++) {
			String idItem = valor2String(((ItemComboBox) this.getItemAt(i)).getId());
			if (idItem != null && idItem.equalsIgnoreCase(valor2String(id))) {
				this.removeItemAt(i);
				break;
			}
		}
	}

	/**
	 * In id mode it returns the selected item's id, or null. Otherwise it returns the selected
	 * index as an Integer, so with the third item picked in an unloaded combo the result is 2.
	 */
	protected Object getValorSelecionado() {
		if (populadoPorSelect) {
			if (getSelectedItem() != null && getSelectedItem() instanceof ItemComboBox) {
				return ((ItemComboBox) getSelectedItem()).getId();
			} else {
				return null;
			}
		}

		if (getSelectedIndex() == -1) {
			return null;
		}

		return getSelectedIndex();
	}

	/**
	 * For an ItemComboBox it returns the id; otherwise it returns the selected object itself, or
	 * null.
	 */
	public Object getIDItemSelecionado() {
		Object o;
		if (((o = getSelectedItem()) != null) && (o instanceof ItemComboBox)) {
			return ((ItemComboBox) o).getId();
		}
		return o;
	}

	public String getTextoSelecionado() {
		return ((JTextField) getEditor().getEditorComponent()).getText();
	}

	/**
	 * An empty combo ignores every call. A Long is matched by string form, and only once the list
	 * is loaded. An Integer is used as a list index and must lie between -1 and the item count
	 * minus one. Any other type is matched with equals on the id, and no match leaves the
	 * selection unchanged.
	 */
	private void setValorSelecionado(Object valor) {

		if (getItemCount() == 0) {
			return;
		}

		if (valor == null) {
			setSelectedIndex(-1);
		} else if (valor instanceof Long) {
			if (comboCarregado) {
				boolean found = false;
				String id;
				for (int i = 0; i < getItemCount(); i++) {
					if ((id = valor2String(((ItemComboBox) getItemAt(i)).getId())) != null
							&& id.equalsIgnoreCase(valor2String(valor))) {
						found = true;
						setSelectedIndex(i);
						break;
					}
				}

				if (!found) {
					// A Long with no matching id clears the selection instead of keeping the old
					// one.
					setSelectedIndex(-1);
				}
			}
		} else if (valor instanceof Integer) {
			setSelectedIndex(((Integer) valor).intValue());
		} else {
			for (int i = 0; i < getItemCount(); i++) {
				if (valor.equals(((ItemComboBox) getItemAt(i)).getId())) {
					setSelectedIndex(i);
					break;
				}
			}
		}
	}

	/**
	 * The loop does not stop at a match, so the last item whose text starts with texto wins,
	 * case-sensitively. For example, with Ana and Anabel and texto Ana, Anabel is selected, and an
	 * empty texto selects the last item. With no match the selection is unchanged.
	 */
	public void setValorSelecionadoByTexto(String texto) {
		if (texto == null) {
			setSelectedIndex(-1);
		} else {
			for (int i = 0; i < getItemCount(); i++) {
				if (getItemAt(i).toString().startsWith(texto)) {
					setSelectedIndex(i);
				}
			}
		}
	}

	public void setTexto(String texto) {
		((JTextComponent) getEditor().getEditorComponent()).setText(texto);
	}

	protected String valor2String(Object valor) {
		if (valor == null) {
			return null;
		}
		if (valor instanceof String) {
			return (String) valor;
		} else {
			return valor.toString();
		}
	}

	public void setPopuladoPorSelect(boolean populadoPorSelect) {
		this.populadoPorSelect = populadoPorSelect;
	}

	public void setComboCarregado(boolean comboCarregado) {
		this.comboCarregado = comboCarregado;
	}

	/**
	 * Hook run after each selection change of the combo (selected and deselected events); subclasses react to it.
	 */
	public void resolverEvento(java.awt.event.ItemEvent ev) {
	}

	@Override
	protected void fireItemStateChanged(java.awt.event.ItemEvent e) {
		// Listeners are notified first, then the subclass hook runs for both the deselect and the
		// select event.
		super.fireItemStateChanged(e);
		resolverEvento(e);
	}

	@Override
	public String getDica() {
		return dica;
	}

	@Override
	public void setDica(String dica) {
		this.dica = dica;
		this.setToolTipText(dica);
	}

	@Override
	public String getNomeCampo() {
		return nomeCampo;
	}

	@Override
	public void setNomeCampo(String nomeCampo) {
		this.nomeCampo = nomeCampo;
	}

	@Override
	public void setValor(Object valor) {
		// The old value is read before the change so the property event carries both old and new
		// values.
		Object anterior = getValor();
		this.setValorSelecionado(valor);
		// Only a non-null value clears the error; setting null keeps any current error message.
		if (valor != null) {
			dicaErro = null;
		}
		// The event carries the requested value even when no item matched it.
		this.firePropertyChange(ParametrosLF.IIiiIiiiiIIii(""), anterior, valor); //$NON-NLS-1$
		// The caret moves to 0 so the start of the selected text is visible.
		if (getSelectedIndex() > -1) {
			((JTextComponent) getEditor().getEditorComponent()).setCaretPosition(0);
		}
	}

	@Override
	public void setSelectedItem(Object anObject) {
		Object anterior = getSelectedItem();
		super.setSelectedItem(anObject);
		// Component.firePropertyChange skips equal non-null values, so reselecting the same item
		// sends no event.
		this.firePropertyChange(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), anterior, anObject); //$NON-NLS-1$
	}

	public String getValorString() {
		Object o;
		// These typed getters return null on a type mismatch; for example, getValorLong returns
		// null when the combo is in index mode and the value is an Integer.
		if ((o=getValorSelecionado()) instanceof String) {
			return (String) o;
		}
		return null;
	}

	public Long getValorLong() {
		Object o;
		if ((o=getValorSelecionado()) instanceof Long) {
			return (Long) o;
		}
		return null;
	}

	public Integer getValorInteger() {
		Object o;
		if ((o=getValorSelecionado()) instanceof Integer) {
			return (Integer) o;
		}
		return null;
	}

	@Override
	public Object getValor() {
		return getValorSelecionado();
	}

	@Override
	public void setObrigatorio(String msgObrigatorio) {
		this.msgObrigatorio = msgObrigatorio;
		// Goes through setObrigatorio(boolean), so it is ignored while obrigatorioPorVisao is
		// locked, though the message is still stored.
		this.setObrigatorio(true);
	}

	@Override
	public void setObrigatorio(boolean obrigatorio) {
		if (!obrigatorioPorVisao) {
			this.obrigatorio = obrigatorio;			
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
		}
		return dica;
	}

	@Override
	public void setValorDefault(Object valor) {
		this.valorDefault = valor;
	}

	@Override
	public Object getValorDefault() {
		return valorDefault;
	}

	@Override
	public void aplicaValorDefault() {
		// Goes through setValor, so the default also fires the property change and clears the
		// error when it is non-null.
		this.setValor(valorDefault);
	}

	/**
	 * Retorna todos os ids presentes dentro do combobox
	 */
	public List<Long> getIds() {
		// Every item id must be a Long, or the cast throws ClassCastException.
		List<Long> list = new ArrayList<>();

		for (int i = 0; i < this.getItemCount(); i++) {
			ItemComboBox item = (ItemComboBox) this.getItemAt(i);
			list.add((Long) item.getId());
		}

		return list;
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		boolean valido = dicaErro == null;

		// The status is drawn over the normal painting and counts as valid only when dicaErro is
		// null.
		UtilDesktop.paintStatus(g, this, valido, isObrigatorio());
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// Runs on every look-and-feel change, so the adjustments are reapplied each time.
		ajustarAparenciaWindows();
	}

	private void ajustarAparenciaWindows() {
		if (!isUiWindows()) {
			return;
		}

		setBorder(UIManager.getBorder(ParametrosLF.IIiiIiiiiIIii(""))); //$NON-NLS-1$

		// Replaces the model of each JButton child, such as the arrow button, with the one defined
		// below.
		final Component[] componentes = this.getComponents();
		Arrays.stream(componentes)
				.filter(JButton.class::isInstance)
				.map(JButton.class::cast)
				.forEach(b -> b.setModel(new ModeloBotaoSetaSemPressaoPersistente()));

		UtilDesktop.restaurarBordaRendererComboJava8(UnicoAutoCompletionComboBox.this);
	}

	private boolean isUiWindows() {
		// Compares the UI delegate's class name against a fixed text; a null UI counts as false.
		return this.getUI() != null && ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("").equals(this.getUI().getClass().getName()); //$NON-NLS-1$
	}

	@Override
	public Dimension getPreferredSize() {
		return UtilDesktop.compensarAlturaComboJava8(this, super.getPreferredSize(), isPreferredSizeSet());
	}

	@Override
	public Dimension getMinimumSize() {
		return UtilDesktop.compensarAlturaComboJava8(this, super.getMinimumSize(), isMinimumSizeSet());
	}

	@Override
	protected void paintComponent(Graphics g) {
		// No visual do Windows com combo editável, apenas preenche o fundo
		if (isEditable() && isUiWindows()) {
			// On this path the super painting is skipped, and a non-opaque combo paints nothing
			// here.
			if (isOpaque()) {
				g.setColor(getBackground());
				g.fillRect(0, 0, getWidth(), getHeight());
			}
			return;
		}
		super.paintComponent(g);
	}

	/**
	 * setPressed(true) is ignored while the button is not armed; a release always passes through.
	 */
	private static class ModeloBotaoSetaSemPressaoPersistente extends DefaultButtonModel {
		@Override
		public void setPressed(boolean b) {
			// Ignora o estado pressionado enquanto o botão não estiver armado
			if (b && !isArmed())
				return;
			super.setPressed(b);
		}
	}

	@Override
	public boolean validar() {
		// Validation works on the editor text, not on the selected id, so the required check sees
		// what was typed.
		return validar(((JTextField) getEditor().getEditorComponent())
				.getText());
	}

	/**
	 * Clears the error first, then runs the validators in order and stops at the first exception.
	 * An empty list leaves the field valid, and the repaint updates the status mark.
	 */
	final boolean validar(String value) {

		boolean valido = true;

		dicaErro = null;

		int i = 0;
		UnicoValidadorListener validador;
		while (i < listaValidadores.size()) {
			validador = listaValidadores.get(i);
			try {
				validador.validaCampo(this, value);
			} catch (UnicoMensagemUsuarioException e) {
				dicaErro = e.getMessage();
				if (!permiteSairCampoQuandoInvalido) {
					MensagemSistema.showMensagemBalaoAtencao(this, dicaErro);
				}
				valido = false;
				break;
			}
			i++;
		}

		this.repaint();

		return valido;
	}

	@Override
	public void addValidador(UnicoValidadorListener validador) {
		this.listaValidadores.add(validador);
	}

	@Override
	public void insereValidador(int posicao, UnicoValidadorListener validador) {
		// A validator inserted at 0 runs before the required check; a position outside the list
		// throws IndexOutOfBoundsException.
		this.listaValidadores.add(posicao, validador);
	}

	@Override
	public UnicoValidadorListener removeValidador(int posicao) {
		return this.listaValidadores.remove(posicao);
	}

	@Override
	public boolean isValido() {
		// This reflects the last validation or marking call and is not recomputed here.
		return dicaErro == null;
	}

	@Override
	public void marcarInvalido(String mensagem) {
		this.dicaErro = mensagem;
		this.repaint();
	}

	@Override
	public void marcarValido() {
		this.dicaErro = null;
		this.repaint();
	}

	@Override
	@Deprecated
	public void setPermiteSairCampoQuandoInvalido(boolean permiteSairCampoQuandoInvalido) {
		this.permiteSairCampoQuandoInvalido = permiteSairCampoQuandoInvalido;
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
	
	public boolean isCarregandoDados() {
		return carregandoDados;
	}

	private UnicoComboboxControler buscarComboboxControler() {
		// The loading listener takes precedence over the business rule; the rule receives the
		// current session.
		if (carregarComboboxListener != null) {
			return carregarComboboxListener.getCombo();
		}
		if (regraNegocio != null) {
			return regraNegocio.getCombo(Contexto.getInstance().getSessao());
		}
		return null;
	}
	
	public void setRegraNegocio(AbstractRegraNegocio regraNegocio) {
		this.regraNegocio = regraNegocio;
		// Assigning a data source reloads the list immediately.
		carregaCombo();
	}
	
	public void setCarregarComboboxListener(UnicoCarregarComboboxListener carregarComboboxListener) {
		this.carregarComboboxListener = carregarComboboxListener;
		carregaCombo();
	}

	public void setPularCampoComEnter(boolean pularCampoComEnter) {
		this.pularCampoComEnter = pularCampoComEnter;
	}

	@Override
	public void setEditavel(boolean editavel) {
		this.editavel = editavel;
	}

	@Override
	public boolean isEditavel() {
		return editavel;
	}

	@Override
	public void setName(String name) {
		if (name != null) {
			// Removes a fixed text from the name before storing it; the button gets a fixed prefix
			// followed by the same name.
			name = name.replace(ParametrosLF.IIiiIiiiiIIii(""),""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		super.setName(name);
		if (btnCadastro != null) {
			btnCadastro.setName(new StringBuilder().insert(0, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).append(name).toString()); //$NON-NLS-1$
		}
	}

	  /** Marca o processo de layout para que {@code getSize} não ajuste a largura enquanto ele ocorre.
	   */
	  @Override public void doLayout()
	  {
	    try {
	      this.layingOut = true;
	      super.doLayout();
	    } finally {
	      this.layingOut = false;
	    }
	  }

	  /** Força o ajuste do campo combobox pela fonte, que é a largura da maior string contida
	   * na lista de valores possíveis do combobox, acrescida de uma margem.
	   */
	  @Override public Dimension getSize()
	  {
	    // The widening only changes the returned Dimension, which Component.getSize builds fresh.
	    // For example, an item text 130 pixels wide gives 150 with the margin, so a combo 120 wide
	    // reports 150.
	    Dimension dim = super.getSize();
	    if (!this.layingOut)
	    {
	      int width = dim.width;
	      FontMetrics fm = this.getFontMetrics(this.getFont());
	      for (int i=0; i < this.getModel().getSize(); i++)
	      {
	        Object item = this.getModel().getElementAt(i);
	        if (item != null)
	        {
	          int vlTemp = fm.stringWidth(item.toString()) + 20;
	          if (vlTemp > width) { width = vlTemp; }
	        }
	      }
	      dim.width = Math.max(dim.width, width);
	    }
	    return dim;
	  }

	private class ExecutaAction extends AbstractAction {

		@Override
		public void actionPerformed(ActionEvent e) {
			// The key binding does nothing while the combo is disabled.
			if (isEnabled()) {
				try {
					chamaTrabalharCom();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			}
		}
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
	public void setAcaoSelecaoPromptListener(AcaoSelecaoPromptListener acaoSelecaoPromptListener) {
		this.acaoSelecaoPromptListener = acaoSelecaoPromptListener;
	}

	@Override
	public boolean isObrigatorioPorVisao() {
		return obrigatorioPorVisao;
	}

	@Override
	public void setObrigatorioPorVisao(boolean obrigatorioPorVisao) {
		// setObrigatorio runs before the lock is stored, so turning it on sets obrigatorio to true
		// while the lock is still open.
		this.setObrigatorio(obrigatorioPorVisao);
		this.obrigatorioPorVisao = obrigatorioPorVisao;
	}

	@Override
	public int getLarguraReal() {
		return 0;
	}

	public void setIdTrabalharCom(Integer idTrabalharCom) {
		this.idTrabalharCom = idTrabalharCom;
	}
}
