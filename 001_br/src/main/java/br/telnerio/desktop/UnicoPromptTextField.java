/*
 * Text field that turns a typed code into a pojo of type E and keeps that object as its value.
 * When focus is lost, the code is resolved through the PromptControler filters. If nothing is
 * found, the field either opens a selection (the controller's UnicoPromptWindow or a trabalhar-com
 * program given by idTrabalharCom) or marks itself invalid. atribuirValor and limparValor are the
 * only places that change valor; each mirrors it into the field text and the description and code
 * displays, then runs the valor listeners. Selection listeners are told separately through
 * avisarSelecao.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.swing.JideButton;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Campo de texto que localiza um objeto pelo código digitado e, quando não o
 * encontra (ou com F11), abre a tela de seleção (prompt) para escolhê-lo.
 *
 * @param <E> tipo do objeto selecionado
 * @param <RN> regra de negócio do objeto
 */
public class UnicoPromptTextField<E extends AbstractPojo, RN extends AbstractRegraNegocio> extends UnicoTextField {

	public static final long serialVersionUID = 1L;

	/** Comportamento do campo quando o código digitado não localiza um objeto. */
	public enum COMPORTAMENTO_AO_NAO_ENCONTRAR_OBJETO {
		/**
		 * CHAMAR_PROMPT opens the selection with the typed text as the initial search;
		 * MENSAGEM_ERRO clears the value and marks the field invalid.
		 */
		CHAMAR_PROMPT, MENSAGEM_ERRO
	}

	private E valor;

	/**
	 * When null, typed codes never resolve and the prompt window cannot be built; only the
	 * trabalhar-com path remains.
	 */
	private PromptControler<E, RN> promptControler;

	/**
	 * Built lazily by getPromptWindow and dropped by setPromptControler, so it always matches the
	 * current controller's grid.
	 */
	private UnicoPromptWindow<E> promptWindow;

	private UnicoTextField textDisplay;

	/**
	 * Updated only once created through getCodigoDisplay; textDisplay, by contrast, is created on
	 * the first value change.
	 */
	private UnicoTextField codigoDisplay;

	/** prompt pela janela de seleção do controlador */
	public static final int TIPO_PROMPT_JANELA = 0;

	/** prompt pelo trabalhar com do programa (idTrabalharCom) */
	public static final int TIPO_PROMPT_TRABALHAR_COM = 1;

	private Integer idTrabalharCom;

	private int tipoPrompt = TIPO_PROMPT_JANELA;

	/**
	 * True reloads the prompt grid before showing it; false only applies the initial filter.
	 */
	private boolean atualizarGrid = true;

	/**
	 * Set to true only after a choice in the prompt window and reset by limparValor; atribuirValor
	 * leaves it unchanged.
	 */
	private boolean valorRetornadoDePrompt;

	private final transient List<UnicoPromptListener<E>> promptListeners = new ArrayList<>();

	private final transient List<ValorListener> valorListeners = new ArrayList<>();

	COMPORTAMENTO_AO_NAO_ENCONTRAR_OBJETO comportamentoAoNaoEncontrarObjeto = COMPORTAMENTO_AO_NAO_ENCONTRAR_OBJETO.CHAMAR_PROMPT;

	boolean adicionarBotaoCadastro = true;

	JideButton btnCadastro;

	/**
	 * True moves focus to the next component after a prompt selection; false keeps focus on this
	 * field.
	 */
	boolean pularParaProximoCampoAoFecharPrompt = true;

	boolean chamarPromptSeCampoBranco;

	transient AcaoSelecaoPromptListener acaoSelecaoPromptListener;

	public UnicoPromptTextField(int tamanho, String dica) {
		super(tamanho, dica);
		addKeyListener(new UnicoPromptTextFieldKeyAdapter(this));
		addAncestorListener(new UnicoPromptTextFieldAncestorListener(this));
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// A temporary focus loss, such as switching windows, skips the lookup; errors are
				// handed to UnicoTratamentoExcecao instead of propagating.
				if (!e.isTemporary()) {
					try {
						buscarPeloTexto();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			}
		});
	}

	public UnicoPromptTextField(int tamanho, String dica, Integer idTrabalharCom) {
		this(tamanho, dica);
		this.idTrabalharCom = idTrabalharCom;
	}

	/**
	 * Localiza o objeto pelo texto digitado. Sem objeto encontrado (ou com
	 * mais de um), segue o comportamento configurado.
	 */
	protected void buscarPeloTexto() throws UnicoMensagemUsuarioException {
		String texto = getText() == null ? "" : getText().trim();
		// Empty text clears the value only if one existed, then notifies with the old object and
		// null; empty text with no value does nothing.
		if (texto.isEmpty()) {
			if (valor != null) {
				E anterior = valor;
				setValor((Object) null);
				avisarSelecao(anterior, null);
			}
			return;
		}
		// Example: with a value whose main column is "15" and text "15", leaving the field again
		// neither queries nor notifies again.
		if (valor != null && texto.equals(getTextoValor(valor))) {
			return;
		}
		E anterior = valor;
		E encontrado;
		try {
			encontrado = buscarPorTexto(texto);
		} catch (UnicoMensagemUsuarioException e) {
			// Clearing before rethrowing keeps a stale object from staying behind text that failed
			// to resolve.
			limparValor();
			throw e;
		}
		if (encontrado != null) {
			setValor(encontrado);
			avisarSelecao(anterior, encontrado);
		} else if (COMPORTAMENTO_AO_NAO_ENCONTRAR_OBJETO.CHAMAR_PROMPT.equals(comportamentoAoNaoEncontrarObjeto)) {
			chamaPrompt(texto);
		} else {
			limparValor();
			marcarInvalido(getMsgObrigatorio());
		}
	}

	/**
	 * Localiza o objeto pelo texto digitado (filtros do prompt).
	 *
	 * @return objeto encontrado ou null quando nenhum ou mais de um
	 */
	protected E buscarPorTexto(String texto) throws UnicoMensagemUsuarioException {
		if (promptControler == null) {
			return null;
		}
		// The filters must run first, since getObjeto reads the controller's result of that
		// filtering.
		promptControler.executaFiltros(texto);
		return promptControler.getObjeto();
	}

	/**
	 * @return regra de negócio usada para buscar o objeto pelo identificador
	 */
	protected AbstractRegraNegocio getRegraNegocio() {
		return promptControler == null ? null : promptControler.getGridControler().getRegraNegocio();
	}

	private void avisarSelecao(E anterior, E selecionado) throws UnicoMensagemUsuarioException {
		// Prompt listeners run in registration order, then the single action listener runs; an
		// exception from any of them stops the rest and reaches the caller.
		for (UnicoPromptListener<E> promptListener : promptListeners) {
			promptListener.carregarDados(selecionado);
		}
		if (acaoSelecaoPromptListener != null) {
			acaoSelecaoPromptListener.aposSelecaoPrompt(anterior, selecionado);
		}
	}

	/**
	 * Abre a tela de seleção: o trabalhar com configurado ou a janela de prompt.
	 *
	 * @param valorInicial texto inicial da pesquisa
	 */
	protected void chamaPrompt(String valorInicial) throws UnicoMensagemUsuarioException {
		// Example: idTrabalharCom 5 with TIPO_PROMPT_JANELA but no controller still opens the
		// trabalhar-com program; without both an id and a controller, nothing opens.
		if (idTrabalharCom != null && (tipoPrompt == TIPO_PROMPT_TRABALHAR_COM || promptControler == null)) {
			chamaTrabalharCom(valorInicial);
			return;
		}
		if (promptControler == null) {
			return;
		}
		// Captured before the window opens, so listeners get the value held before this selection.
		E anterior = valor;
		UnicoPromptWindow<E> janela = getPromptWindow();
		janela.setValorPesquisaInicial(valorInicial);
		if (atualizarGrid) {
			janela.atualizaGrid();
		} else {
			janela.atribuiFiltroInicial();
		}
		janela.setVisible(true);
		// The selection is read as soon as setVisible returns.
		E selecionado = janela.getObjetoSelecionado();
		if (selecionado != null) {
			setValor(selecionado);
			setValorRetornadoDePrompt(true);
			if (pularParaProximoCampoAoFecharPrompt) {
				UtilDesktop.setFocoNoProximoComponente(this);
			} else {
				UtilDesktop.setFocoNoComponente(this);
			}
			avisarSelecao(anterior, selecionado);
		} else if (anterior == null) {
			limparValor();
		} else {
			setText(getTextoValor(anterior));
		}
	}

	private void chamaTrabalharCom(String valorInicial) throws UnicoMensagemUsuarioException {
		// Nothing is assigned here; the document listener added below receives this field, the
		// opened window and the parent window.
		final Janela janelaTrabalharCom = UnicoCommandBar.getInstance().getPrograma().get(idTrabalharCom).getJanela();
		janelaTrabalharCom.setModoPrompt("");
		manipularJanelaTrabalharCom(janelaTrabalharCom);
		if (!Util.stringNullOrEmpty(valorInicial)) {
			SwingUtilities.invokeLater(() -> janelaTrabalharCom.setValorInicialPesquisa(valorInicial));
		}
		final Janela janelaPai = getJanelaPai();
		// Null when the field is not inside a Janela, in which case no parent id or focus return
		// point is recorded.
		if (janelaPai != null) {
			janelaTrabalharCom.setIdJanelaPai(janelaPai.getId());
			janelaPai.setUltimoComponenteComFoco(this);
		}
		TrabalharComFrame.addDocument(janelaTrabalharCom)
				.addDocumentComponentListener(new UnicoPromptTextFieldDocumentListener(this, janelaTrabalharCom, janelaPai));
	}

	/**
	 * Permite ajustar a janela trabalhar com aberta como prompt antes de exibi-la.
	 */
	protected void manipularJanelaTrabalharCom(Janela janela) {
	}

	protected Janela getJanelaPai() {
		return (Janela) SwingUtilities.getAncestorOfClass(Janela.class, this);
	}

	/**
	 * Botão ao lado do campo que abre a tela de seleção.
	 */
	public JideButton getBtnCadastro() {
		// Created once. setEnabled and setEditable keep its enabled state equal to enabled and
		// editable, and a click opens the prompt with no initial search.
		if (btnCadastro == null) {
			btnCadastro = new JideButton(IconesFactory.getImageIcon(IconesFactory.Botoes.PESQUISAR));
			btnCadastro.setFocusable(false);
			btnCadastro.setToolTipText(getDica());
			btnCadastro.setEnabled(isEnabled() && isEditable());
			btnCadastro.addActionListener(e -> {
				try {
					chamaPrompt(null);
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return btnCadastro;
	}

	// ------------------------------------------------------------------ valor

	public E getValor() {
		return valor;
	}

	public Long getValorLong() {
		return valor == null ? null : valor.getId();
	}

	/**
	 * Atribui o valor: objeto, identificador (número) ou código (texto).
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setValor(Object novoValor) {
		// Dispatches by type: a pojo is assigned directly, a Number is truncated to long and
		// looked up by id (12.9 becomes 12), and anything else is treated as a code via toString.
		if (novoValor == null) {
			limparValor();
		} else if (novoValor instanceof AbstractPojo) {
			atribuirValor((E) novoValor);
		} else if (novoValor instanceof Number) {
			setValor(Long.valueOf(((Number) novoValor).longValue()));
		} else {
			setValorString(novoValor.toString());
		}
	}

	@SuppressWarnings("unchecked")
	public void setValor(Long id) {
		// No id or no business rule clears the value; a null result from buscarPorId also ends in
		// limparValor.
		if (id == null || getRegraNegocio() == null) {
			limparValor();
		} else {
			atribuirValor((E) getRegraNegocio().buscarPorId(id));
		}
	}

	/**
	 * Atribui o valor localizado pelo código informado.
	 */
	public void setValorString(String codigo) {
		try {
			// Unlike buscarPeloTexto, an empty code or a lookup that finds nothing never opens the
			// prompt, and no selection listener is called.
			atribuirValor(Util.stringNullOrEmpty(codigo) ? null : buscarPorTexto(codigo.trim()));
		} catch (UnicoMensagemUsuarioException e) {
			limparValor();
			marcarInvalido(e.getMessage());
		}
	}

	private void atribuirValor(E novoValor) {
		if (novoValor == null) {
			limparValor();
			return;
		}
		valor = novoValor;
		// Sets the field text from getTextoValor and marks the field valid, but does not call
		// avisarSelecao; callers notify selection themselves.
		super.setValor(getTextoValor(novoValor));
		getTextDisplay().setText(getDescricaoValor(novoValor));
		if (codigoDisplay != null) {
			codigoDisplay.setText(Util.all2Atring(novoValor.getCodigo()));
		}
		marcarValido();
		executaListenersValor();
	}

	private void limparValor() {
		valor = null;
		super.setValor((Object) null);
		getTextDisplay().setText(null);
		if (codigoDisplay != null) {
			codigoDisplay.setText(null);
		}
		// Also resets valorRetornadoDePrompt, so a cleared field never reports a prompt origin.
		setValorRetornadoDePrompt(false);
		executaListenersValor();
	}

	public void addValorListener(ValorListener valorListener) {
		valorListeners.add(valorListener);
	}

	private void executaListenersValor() {
		for (ValorListener valorListener : valorListeners) {
			// Each listener's exception is handled on its own, so the remaining listeners still
			// run.
			try {
				valorListener.afterSetValor();
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	/**
	 * @return texto do campo para o objeto (coluna principal do prompt)
	 */
	protected String getTextoValor(E objeto) {
		if (objeto == null) {
			return null;
		}
		// The controller's main column takes precedence; without it, the object's code is shown.
		if (promptControler != null && promptControler.getColunaPrincipal() != null) {
			return promptControler.getValorColunaPrincipal(objeto);
		}
		return Util.all2Atring(objeto.getCodigo());
	}

	/**
	 * @return descrição exibida ao lado do campo (primeira coluna secundária do prompt)
	 */
	protected String getDescricaoValor(E objeto) {
		if (objeto != null && promptControler != null && !Util.listNullOrEmpty(promptControler.getColunasSecundarias())) {
			// Only the first secondary column is read, by property name through BeanUtil.
			ColunaSQL coluna = promptControler.getColunasSecundarias().get(0);
			return Util.all2Atring(BeanUtil.get(objeto, coluna.getNome(), new Object[0]));
		}
		return null;
	}

	public boolean isValorRetornadoDePrompt() {
		return valorRetornadoDePrompt;
	}

	public void setValorRetornadoDePrompt(boolean valorRetornadoDePrompt) {
		this.valorRetornadoDePrompt = valorRetornadoDePrompt;
	}

	/**
	 * Campo somente leitura com o código do objeto selecionado.
	 */
	public UnicoTextField getCodigoDisplay() {
		if (codigoDisplay == null) {
			codigoDisplay = new UnicoTextField(getDica());
			codigoDisplay.setEditable(false);
			codigoDisplay.setFocusable(false);
			// Initialized from the current value because atribuirValor skips this display while it
			// does not exist.
			codigoDisplay.setText(valor == null ? null : Util.all2Atring(valor.getCodigo()));
		}
		return codigoDisplay;
	}

	/**
	 * @return janela de seleção (prompt) quando já criada
	 */
	public UnicoPromptWindow<E> getWindow() {
		return promptWindow;
	}

	public boolean isTextDisplayInicializado() {
		return textDisplay != null;
	}

	/**
	 * Campo somente leitura com a descrição do objeto selecionado.
	 */
	public UnicoTextField getTextDisplay() {
		if (textDisplay == null) {
			textDisplay = new UnicoTextField(getDica());
			textDisplay.setEditable(false);
			textDisplay.setFocusable(false);
		}
		return textDisplay;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (btnCadastro != null) {
			btnCadastro.setEnabled(enabled && isEditable());
		}
	}

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		if (btnCadastro != null) {
			btnCadastro.setEnabled(editable && isEnabled());
		}
	}

	// ------------------------------------------------------------------ prompt

	public PromptControler<E, RN> getPromptControler() {
		return promptControler;
	}

	public void setPromptControler(PromptControler<E, RN> promptControler) {
		this.promptControler = promptControler;
		// Dropping the window makes the next getPromptWindow build one from the new controller's
		// grid.
		this.promptWindow = null;
	}

	public UnicoPromptWindow<E> getPromptWindow() {
		if (promptWindow == null && promptControler != null) {
			promptWindow = new UnicoPromptWindow<E>(promptControler.getGridControler());
			promptWindow.setTitle(getDica());
		}
		return promptWindow;
	}

	public void setColunaVisivel(String nomeColuna, boolean visivel) {
		// Builds the window if needed; without a controller, this does nothing.
		if (getPromptWindow() != null) {
			getPromptWindow().setColunaVisivel(nomeColuna, visivel);
		}
	}


	public void setAtualizarGrid(boolean atualizarGrid) {
		this.atualizarGrid = atualizarGrid;
	}


	/**
	 * @param tipoPrompt {@link #TIPO_PROMPT_JANELA} ou {@link #TIPO_PROMPT_TRABALHAR_COM}
	 */
	public void setTipoPrompt(int tipoPrompt) {
		// Not validated: any value other than TIPO_PROMPT_TRABALHAR_COM behaves like
		// TIPO_PROMPT_JANELA when a controller is set.
		this.tipoPrompt = tipoPrompt;
	}


	public void setIdTrabalharCom(Integer idTrabalharCom) {
		this.idTrabalharCom = idTrabalharCom;
	}


	public void setComportamentoAoNaoEncontrarObjeto(COMPORTAMENTO_AO_NAO_ENCONTRAR_OBJETO comportamento) {
		this.comportamentoAoNaoEncontrarObjeto = comportamento;
	}


	public void setAdicionarBotaoCadastro(boolean adicionarBotaoCadastro) {
		this.adicionarBotaoCadastro = adicionarBotaoCadastro;
	}

	public boolean isPularParaProximoCampoAoFecharPrompt() {
		return pularParaProximoCampoAoFecharPrompt;
	}




	public void setAcaoSelecaoPromptListener(AcaoSelecaoPromptListener acaoSelecaoPromptListener) {
		this.acaoSelecaoPromptListener = acaoSelecaoPromptListener;
	}

	public void addPromptListener(UnicoPromptListener<E> promptListener) {
		promptListeners.add(promptListener);
	}
}
