package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.tree.TreeComboBoxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.combobox.TreeComboBox;
import com.jidesoft.combobox.TreeComboBoxSearchable;
import com.jidesoft.swing.AutoCompletion;
import com.jidesoft.swing.SelectAllUtils;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

@SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "C\u00f3digo foi deixado por garantia")
public class UnicoTreeCombobox extends TreeComboBox implements UnicoFormComponent, ComponenteComBotaoPrompt {
	public static final long serialVersionUID = 7500385645720560437L;
	private String dica;
	String dicaErro;
	private String nomeCampo;
	Integer idTrabalharCom;
	UnicoButton btnCadastro;
	private DefaultTreeModel model;
	private String msgObrigatorio;
	private boolean obrigatorio;
	private boolean obrigatorioPorVisao;
	private Object valorDefault;
	boolean showPopupOnFocus;
	private boolean selecionaApenasUltimoNivel;
	private List<UnicoValidadorListener> listaValidadores;

	boolean permiteSairCampoQuandoInvalido;
	/**
	 * Determina se este componente deve ser validado com os demais componentes ao
	 * GRAVAR o formul\u00e1rio
	 */
	private boolean validaComponenteAoGravar;

	private TreePath itemSelecionado;
	private boolean colorirComponenteComFoco;
	/**
	 * Indica se o combobox est\u00e1 no estado edit\u00e1vel (habilitado) ou n\u00e3o editavel
	 * (desabilitado)
	 */
	private boolean editavel;

	/** Fun\u00e7\u00f5es de controle atreladas a este combo */
	private TreeComboBoxControler treeComboBoxControler;
	/**
	 * Define a\u00e7\u00f5es para ser disparadas quando existir sele\u00e7\u00e3o especifica atrav\u00e9s de um
	 * prompt
	 */
	transient AcaoSelecaoPromptListener acaoSelecaoPromptListener;

	/**
	 * Indica se o valor est\u00e1 sendo atribu\u00eddo via c\u00f3digo (setValor/setValorString). Neste caso o
	 * auto completar compara os textos de forma literal, sem diferenciar mai\u00fasculas e min\u00fasculas.
	 */
	boolean atribuindoValor;

	private boolean campoNaoConfiguravel;

	/**
	 * Construtor padr\u00e3o do componente
	 *
	 * @param dica
	 *            Texto de "ajuda" que ser\u00e1 exibido no rodap\u00e9 da aplica\u00e7\u00e3o ao receber foco
	 * @param idUsuarioPrograma
	 *            id do programa de cadastro aberto pelo prompt (F11). D\u00e1 a possibilidade
	 *            de criar itens na \u00e1rvore
	 * @param treeComboBoxControler
	 *            fun\u00e7\u00f5es de controle atreladas a este combo
	 */
	public UnicoTreeCombobox(String dica, Integer idUsuarioPrograma, TreeComboBoxControler treeComboBoxControler) {
		super();
		this.dica = dica;
		this.idTrabalharCom = idUsuarioPrograma;
		setToolTipText(dica);
		this.treeComboBoxControler = treeComboBoxControler;

		selecionaApenasUltimoNivel = true;
		listaValidadores = new ArrayList<UnicoValidadorListener>();
		permiteSairCampoQuandoInvalido = true;
		validaComponenteAoGravar = true;
		colorirComponenteComFoco = true;
		editavel = true;

		UnicoTreeCombobox$1 focusListener = new UnicoTreeCombobox$1(this, dica);

		getEditor().getEditorComponent().addFocusListener(focusListener);
		addFocusListener(focusListener);

		(getEditor().getEditorComponent()).addKeyListener(new UnicoTreeCombobox$2(this, idUsuarioPrograma));

		addComponentListener(new UnicoTreeCombobox$3(this));

		model = new DefaultTreeModel(montaArvoreHierarquia());
		setTreeModel(model);

		JTextField textField = (JTextField) getEditor().getEditorComponent();
		textField.setInputVerifier(new UnicoTreeCombobox$4(this));

		addValidador(new UnicoTreeCombobox$5(this));
		TreeComboBoxSearchable searchable = new UnicoTreeCombobox$6(this, this);
		searchable.setRecursive(true);
		searchable.setShowPopupDuringSearching(false);
		new AutoCompletion((JTextField) getEditor().getEditorComponent(), searchable);
		UtilDesktop.configuraCampo(UnicoTreeCombobox.this);
	}

	@Override
	protected JTextField createTextField() {
		JTextField tf = super.createTextField();
		SelectAllUtils.install(tf);
		return tf;
	}

	@Override
	public void setEnabled(boolean enabled) {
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

	public void setSelectedItemReminder(Object object) {
		selectedItemReminder = object;
	}

	/**
	 * @return {@link #selecionaApenasUltimoNivel}
	 */
	public boolean isSelecionaApenasUltimoNivel() {
		return selecionaApenasUltimoNivel;
	}

	/**
	 * Quando true define que apenas os itens do \u00daltimo Nivel ser\u00e3o selecion&aacute;veis.<br/>
	 * <br/>
	 * O valor padr\u00e3o \u00e9 <code><b>true</b></code>.
	 *
	 * @param selecionaApenasUltimoNivel
	 *            {@link #selecionaApenasUltimoNivel}
	 */
	public void setSelecionaApenasUltimoNivel(
			boolean selecionaApenasUltimoNivel) {
		this.selecionaApenasUltimoNivel = selecionaApenasUltimoNivel;
	}

	@Override
	protected boolean isValidSelection(TreePath tp) {
		if (selecionaApenasUltimoNivel && tp != null) {
			if (itemSelecionadoIsUltimoNivel(tp)) {
				itemSelecionado = tp;
				return true;
			}
			return false;
		}
		itemSelecionado = tp;
		return true;
	}

	private boolean itemSelecionadoIsUltimoNivel(Object objeto) {
		TreePath tp = (TreePath) objeto;

		if (tp == null) {
			return false;
		}
		if (((Nivel) tp.getLastPathComponent()).getChildCount() == 0) {
			return true;
		}
		return false;
	}

	@Override
	public void setSelectedItem(Object object) {
		super.setSelectedItem(object);
		if (object == null) {
			itemSelecionado = null;
		} else if (object instanceof TreePath) {
			itemSelecionado = (TreePath) object;
		}
	}

	private List criaListaNivel() {
		List lista = new ArrayList();
		for (Object cabecaArray : treeComboBoxControler.getDados()) {
			Object[] linha = (Object[]) cabecaArray;
			Nivel nivel = new Nivel(linha);
			lista.add(nivel);
			adicionaNivelFilho(linha, nivel);
		}
		return lista;
	}

	@SuppressWarnings("unchecked")
	private void adicionaNivelFilho(Object[] linha, Nivel nivel) {
		if (linha[linha.length - 1] instanceof List) {
			for (Object corpoArray : (List<Object>) linha[linha.length - 1]) {
				Object[] linhaFilha = (Object[]) corpoArray;
				Nivel nivelfilho = new Nivel(linhaFilha);
				nivel.add(nivelfilho);
				adicionaNivelFilho(linhaFilha, nivelfilho);
			}
		}
	}

	private DefaultMutableTreeNode montaArvoreHierarquia() {
		Nivel raiz = new Nivel("Grupos");
		for (Nivel nivel : (List<Nivel>) criaListaNivel()) {
			raiz.add(nivel);
		}
		return raiz;
	}

	public String getTextoSelecionado() {
		String retornoTextoSelecionado = null;
		if (itemSelecionado != null) {
			Nivel nivel = (Nivel) itemSelecionado.getLastPathComponent();
			retornoTextoSelecionado = nivel.getDescricao();
		}
		return retornoTextoSelecionado;
	}

	/* ============================= */

	@Override
	public String getDica() {
		return this.dica;
	}

	/* Atualiza a dica(tooltip e statusbar) do campo. */
	@Override
	public void setDica(String dica) {
		this.dica = dica;
		this.setToolTipText(dica);
	}

	@Override
	public String getNomeCampo() {
		return this.nomeCampo;
	}

	@Override
	public void setNomeCampo(String nomeCampo) {
		this.nomeCampo = nomeCampo;
	}

	/* Define o valor propriamente dito do combo */
	@Override
	public void setValor(Object valor) {
		setValorSelecionado(valor);
		if (valor != null) {
			this.dicaErro = null;
		}
	}

	/* Recupera o valor propriamente dito do combo. */
	@Override
	public Object getValor() {
		return getValorSelecionado();
	}

	public Long getValorLong() {
		return (Long) getValor();
	}

	@Override
	public void setObrigatorio(String msgObrigatorio) {
		this.msgObrigatorio = msgObrigatorio;
		this.setObrigatorio(true);
	}

	/* Define se o componente \u00e9 ou n\u00e3o obrigat\u00f3rio */
	@Override
	public void setObrigatorio(boolean valor) {
		if (!obrigatorioPorVisao) {
			this.obrigatorio = valor;
			this.repaint();
		}
	}

	@Override
	public boolean isObrigatorio() {
		return this.obrigatorio;
	}

	/* Mensagem que ser\u00e1 retornada caso o campo n\u00e3o seja informado. */
	@Override
	public String getMsgObrigatorio() {
		if (this.msgObrigatorio != null) {
			return this.msgObrigatorio;
		}
		return this.dica;
	}

	@Override
	public void setValorDefault(Object valorDefault) {
		this.valorDefault = valorDefault;
	}

	@Override
	public Object getValorDefault() {
		return this.valorDefault;
	}

	@Override
	public void aplicaValorDefault() {
		setValor(valorDefault);
	}

	@Override
	public boolean isValido() {
		return dicaErro == null;
	}

	@Override
	public void marcarInvalido(String dicaErro) {
		this.dicaErro = dicaErro;
		this.repaint();
	}

	@Override
	public void marcarValido() {
		this.dicaErro = null;
		this.repaint();
	}

	@Override
	@Deprecated
	public void setPermiteSairCampoQuandoInvalido(
			boolean permiteSairCampoQuandoInvalido) {
		this.permiteSairCampoQuandoInvalido = permiteSairCampoQuandoInvalido;
	}

	@Override
	public void setValidaComponenteAoGravar(boolean validarComponenteAoSalvar) {
		this.validaComponenteAoGravar = validarComponenteAoSalvar;
	}

	@Override
	public boolean isValidaComponenteAoGravar() {
		return this.validaComponenteAoGravar;
	}

	/* ============================== */

	public boolean isUltimoNivel() {
		TreePath tp = (TreePath) (getSelectedItem());
		if (tp != null) {
			Nivel nivel = (Nivel) tp.getLastPathComponent();

			if (nivel.children() == null || !nivel.children().hasMoreElements()) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * @return o n\u00f3 da \u00e1rvore selecionado no combo, ou null
	 */
	public DefaultMutableTreeNode getTreeNodeSelecionado() {
		TreePath tp = (TreePath) (getSelectedItem());
		return tp == null ? null : (DefaultMutableTreeNode) tp.getLastPathComponent();
	}

	private void setValorSelecionado(Object valor) {
		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) model
				.getRoot();
		atribuindoValor = true;
		if (valor == null) {
			setSelectedItem(null);
		} else {
			buscaNivel((Nivel) treeNode, valor);
		}
		atribuindoValor = false;
	}

	/**
	 * Seleciona o item cuja descri\u00e7\u00e3o corresponde ao texto informado, sem diferenciar
	 * mai\u00fasculas e min\u00fasculas.
	 *
	 * @param valor
	 *            descri\u00e7\u00e3o do item a ser selecionado
	 */
	public void setValorString(String valor) {
		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) model
				.getRoot();
		atribuindoValor = true;
		if (valor == null) {
			setSelectedItem(null);
		} else {
			buscaNivelString((Nivel) treeNode, valor);
		}
		atribuindoValor = false;
	}

	public Object getValorSelecionado() {
		String textoDigitado = ((JTextComponent) (getEditor().getEditorComponent())).getText();
		if (textoDigitado == null || textoDigitado.isEmpty()) {
			itemSelecionado = null;
		}
		return (itemSelecionado == null)
				? null
				: ((Nivel) itemSelecionado.getLastPathComponent()).getId();
	}

	private boolean buscaNivel(Nivel nivel, Object valor) {
		boolean retorno = false;
		for (int loop = 0; loop < nivel.getChildCount(); loop++) {
			Nivel nivelFilho = (Nivel) nivel.getChildAt(loop);
			// O valor deve ter 100% de compatiblidade com o id do n\u00edvel
			if (nivelFilho.getId().equals(valor)) {
				retorno = true;
				TreePath treePath = new TreePath(nivelFilho.getPath());
				if (selecionaApenasUltimoNivel) {
					if (itemSelecionadoIsUltimoNivel(treePath)) {
						setSelectedItem(treePath);
					}
				} else {
					setSelectedItem(treePath);
				}
				return retorno;
			} else if (!nivelFilho.isLeaf()) {
				retorno = buscaNivel(nivelFilho, valor);
				// Se a busca encontrar o valor deve sair dos loops para chegar ao retorno de true em todas as recurs\u00f5es
				if (retorno) {
					return retorno;
				}
			}
		}
		return retorno;
	}

	/**
	 * Busca recursivamente o n\u00edvel cuja descri\u00e7\u00e3o corresponde ao texto informado
	 * e o seleciona.
	 */
	private boolean buscaNivelString(Nivel nivel, String valor) {
		boolean retorno = false;
		for (int loop = 0; loop < nivel.getChildCount(); loop++) {
			Nivel nivelFilho = (Nivel) nivel.getChildAt(loop);
			if (valor.equalsIgnoreCase(nivelFilho.getDescricao())) {
				retorno = true;
				TreePath treePath = new TreePath(nivelFilho.getPath());
				if (selecionaApenasUltimoNivel) {
					if (itemSelecionadoIsUltimoNivel(treePath)) {
						setSelectedItem(treePath);
					}
				} else {
					setSelectedItem(treePath);
				}
				return retorno;
			} else if (!nivelFilho.isLeaf()) {
				retorno = buscaNivelString(nivelFilho, valor);
				// Se a busca encontrar o valor deve sair dos loops para chegar ao retorno de true em todas as recurs\u00f5es
				if (retorno) {
					return retorno;
				}
			}
		}
		return retorno;
	}

	/**
	 * M\u00e9todo para atualizar os dados do combo.
	 */
	public void atualizaDados() {
		Object itemSelecionado = null;
		if (getSelectedItem() != null) {
			itemSelecionado = getSelectedItem();
		}
		model = new DefaultTreeModel(montaArvoreHierarquia());
		setTreeModel(null);
		setTreeModel(model);

		if (itemSelecionado != null) {
			setSelectedItem(itemSelecionado);
		}
	}

	/* N\u00f3 da \u00e1rvore que representa um n\u00edvel do combo */
	class Nivel extends DefaultMutableTreeNode {
		private Object[] linha;
		private String descricao;

		public Nivel(Object[] linha) {
			this.linha = linha;
		}

		public Nivel(String descricao) {
			this.descricao = descricao;
		}

		public Object getId() {
			if (linha != null) {
				return linha[treeComboBoxControler.getIdxColunaID()];
			}
			return null;
		}

		public String getDescricao() {
			if (this.descricao != null) {
				return this.descricao;
			} else {
				return treeComboBoxControler.getValorDescricaoCombo(linha);
			}
		}

		@Override
		public String toString() {
			return getDescricao();
		}
	}

	public boolean isShowPopupOnFocus() {
		return showPopupOnFocus;
	}

	public void setShowPopupOnFocus(boolean showPopupOnFocus) {
		this.showPopupOnFocus = showPopupOnFocus;
	}

	@Override
	public boolean validar() {
		return validar(((JTextComponent) getEditor().getEditorComponent()).getText());
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		UtilDesktop.paintStatus(g, this, dicaErro == null, isObrigatorio());
	}

	final boolean validar(String valor) {
		dicaErro = null;
		boolean retornoValidacao = true;
		int i = 0;
		for (; i < listaValidadores.size(); i++) {
			UnicoValidadorListener validador = listaValidadores.get(i);
			try {
				validador.validaCampo(this, valor);
			} catch (UnicoMensagemUsuarioException ex) {
				dicaErro = ex.getMessage();
				retornoValidacao = false;
				break;
			}
		}
		repaint();
		return retornoValidacao;
	}

	/**
	 * Insere um novo validador ao componente
	 *
	 * @param listener
	 *            interface <i>{@link UnicoValidadorListener}</i> que indica o
	 *            validador.
	 */
	@Override
	public void addValidador(UnicoValidadorListener listener) {
		listaValidadores.add(listener);
	}

	/**
	 * Insere o validador no index indicado
	 */
	@Override
	public void insereValidador(int index, UnicoValidadorListener listener) {
		listaValidadores.add(index, listener);
	}

	/**
	 * Remove o validador da cole\u00e7\u00e3o de validadores indicados na index
	 */
	@Override
	public UnicoValidadorListener removeValidador(int index) {
		return listaValidadores.remove(index);
	}

	/**
	 * Indica se dever\u00e1 ser aplicado o padr\u00e3o de cores para componentes que
	 * recebem foco. O padr\u00e3o \u00e9 verdadeiro, ou seja, ativo por padr\u00e3o.
	 */
	@Override
	public boolean isColorirComponenteComFoco() {
		return this.colorirComponenteComFoco;
	}

	/**
	 * Modifica a varivael que indica se dever\u00e1 ser aplicado o padr\u00e3o de cores
	 * para componentes que recebem foco. O padr\u00e3o j\u00e1 \u00e9 verdadeiro.
	 */
	@Override
	public void setColorirComponenteComFoco(boolean colorirComponenteComFoco) {
		this.colorirComponenteComFoco = colorirComponenteComFoco;
	}

	@Override
	public String getErro() {
		return this.dicaErro;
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
	public boolean isCampoNaoConfiguravel() {
		return campoNaoConfiguravel;
	}

	@Override
	public void setCampoNaoConfiguravel(boolean campoNaoConfiguravel) {
		this.campoNaoConfiguravel = campoNaoConfiguravel;
	}

	final boolean isDentroDeDialog() {
		Component componentePai = this;
		do {
			componentePai = componentePai.getParent();
			if (componentePai == null) {
				return false;
			}
		} while (!(componentePai instanceof JDialog));
		return true;
	}

	@Override
	public void setAcaoSelecaoPromptListener(
			AcaoSelecaoPromptListener acaoSelecaoPromptListener) {
		this.acaoSelecaoPromptListener = acaoSelecaoPromptListener;
	}

	@Override
	public int getLarguraReal() {
		return 0;
	}

	/**
	 * Atualiza a propriedade de controle de filtro de inativos do componente
	 */
	public void setComportamentoComponenteInativo(
			ComportamentoComponenteRegistroInativo comportamentoComponenteRegistroInativo) {
		treeComboBoxControler
				.setFiltrarInativos(comportamentoComponenteRegistroInativo
						.equals(ComportamentoComponenteRegistroInativo.NAO_PERMITIR));
		atualizaDados();
	}

	/**
	 * Seta uma lista de condicoes para o componente
	 */
	public void setCondicoes(List<Condicao> condicoes) {
		treeComboBoxControler.limparCondicoes();
		if (!Util.listNullOrEmpty(condicoes)) {
			for (Condicao c : condicoes) {
				treeComboBoxControler.addCondicao(c);
			}
		}
		atualizaDados();
	}

	public void setIdTrabalharCom(Integer idTrabalharCom) {
		this.idTrabalharCom = idTrabalharCom;
	}

	/**
	 * Abre o programa de cadastro vinculado ao campo em modo prompt; ao fech\u00e1-lo,
	 * os dados do combo s\u00e3o recarregados e o valor retornado \u00e9 selecionado.
	 */
	final void chamaTrabalharCom() throws UnicoMensagemUsuarioException {
		if (idTrabalharCom != null) {
			final Janela janelaTrabalharCom = UnicoCommandBar.getInstance().getPrograma().get(idTrabalharCom).getJanela();
			janelaTrabalharCom.setModoPrompt("");
			final Janela janelaPai = getJanelaPai();
			if (janelaPai != null) {
				janelaTrabalharCom.setIdJanelaPai(janelaPai.getId());
			}
			TrabalharComFrame.addDocument(janelaTrabalharCom)
			.addDocumentComponentListener(new UnicoTreeCombobox$7(this, janelaPai, janelaTrabalharCom));
		}
	}

	private Janela getJanelaPai() {
		Component componentePai = this;
		Janela janela = null;
		while (janela == null) {
			componentePai = componentePai.getParent();
			if (componentePai instanceof Janela) {
				janela = (Janela) componentePai;
				return janela;
			}
			if (componentePai == null) {
				break;
			}
		}
		return null;
	}

	@Override
	public boolean isObrigatorioPorVisao() {
		return obrigatorioPorVisao;
	}

	@Override
	public void setObrigatorioPorVisao(boolean obrigatorioPorVisao) {
		setObrigatorio(obrigatorioPorVisao);
		this.obrigatorioPorVisao = obrigatorioPorVisao;
	}
}
