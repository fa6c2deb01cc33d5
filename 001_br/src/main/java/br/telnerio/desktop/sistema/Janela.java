package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.VisaoTela;
import br.telnerio.commons.domain.regranegocio.VisaoTelaCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoItemAcao;
import br.telnerio.desktop.UnicoPanelButton;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.util.FontesSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * Classe Janela.
 * Base de todas as janelas abertas como documento na janela principal
 * (transações, trabalhar com, relatórios).
 *
 * @see TrabalharComFrame
 */
public class Janela extends JPanel {

	public static final long serialVersionUID = 1L;

	private String id;

	private String idOriginal;

	private String titulo;

	private String tituloOriginal;

	private String subtitulo;

	private String complementoTitulo;

	private String idJanelaPai;

	private int idPrograma;

	private Component componenteDefault;

	private Component ultimoComponenteComFoco;

	private UnicoFocusTracker focusTracker;

	private boolean apenasVisualizar;

	private JPanel panelTrabalho;

	private final List<Component> panelsTrabalho = new ArrayList<>();

	private UnicoPanelButton panelBotoes;

	private UnicoButton btnFechar;

	private boolean permiteGravarVisaoTela;

	private boolean visaoTelaPorFilial;

	private int idTelaVisao;

	private int tamanhoFonteFixaCampo;

	private int tamanhoFonteFixaLabel;

	private int tamanhoFonteFixaBotao;

	private int tamanhoFonteFixaLinhasTable;

	private int tamanhoFonteFixaTab;

	private int tamanhoFonteFixaTituloTable;

	public Janela() {
		this(null, null);
	}

	/**
	 * @param id - identificador da janela (documento); quando nulo é gerado um.
	 * @param titulo - título que será apresentado na janela.
	 */
	public Janela(String id, String titulo) {
		this(id, titulo, null);
	}

	/**
	 * @param id - identificador da janela (documento); quando nulo é gerado um.
	 * @param titulo - título que será apresentado na janela.
	 * @param subtitulo - subtítulo apresentado no topo da janela.
	 */
	public Janela(String id, String titulo, String subtitulo) {
		super(new BorderLayout());
		this.id = (id == null || id.trim().isEmpty()) ? getClass().getName() + System.identityHashCode(this) : id;
		this.idOriginal = this.id;
		this.titulo = titulo;
		this.tituloOriginal = titulo;
		this.subtitulo = subtitulo;
		initComponentes();
	}

	private void initComponentes() {
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		if (subtitulo != null && !subtitulo.trim().isEmpty()) {
			JLabel lbSubtitulo = new JLabel(subtitulo);
			lbSubtitulo.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
			add(lbSubtitulo, BorderLayout.NORTH);
		}
		add(getPanelTrabalho(), BorderLayout.CENTER);
		add(getPanelBotoes(), BorderLayout.SOUTH);
		addButtonDefault(getBtnFechar());
	}

	// ------------------------------------------------------------------ identificacao

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return identificador com que a janela foi criada
	 */
	public String getIdOriginal() {
		return idOriginal;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getTituloOriginal() {
		return tituloOriginal;
	}

	/**
	 * Acrescenta um complemento ao título original (ex.: código do registro).
	 *
	 * @param complemento nulo restaura o título original
	 */
	public void setComplementoTitulo(String complemento) {
		this.complementoTitulo = complemento;
		if (complemento == null || complemento.isEmpty()) {
			this.titulo = tituloOriginal;
		} else {
			this.titulo = (tituloOriginal == null ? "" : tituloOriginal) + complemento;
		}
	}

	public String getComplementoTitulo() {
		return complementoTitulo;
	}

	public String getIdJanelaPai() {
		return idJanelaPai;
	}

	public void setIdJanelaPai(String idJanelaPai) {
		this.idJanelaPai = idJanelaPai;
	}

	public int getIdPrograma() {
		return idPrograma;
	}

	public void setIdPrograma(int idPrograma) {
		this.idPrograma = idPrograma;
	}

	/**
	 * Atualiza a janela principal quando a filial alterada é a do contexto.
	 *
	 * @param filial filial gravada
	 */
	public void atualizaContextoFilial(Filial filial) {
		if (Contexto.getInstance() != null && Contexto.getInstance().getFilial() != null
				&& Contexto.getInstance().getFilial().getId().equals(filial.getId()) && Launcher.getLauncher() != null
				&& Launcher.getLauncher().getJanelaPrincipal() != null) {
			Launcher.getLauncher().getJanelaPrincipal().setFilial(filial);
		}
	}

	// ------------------------------------------------------------------ foco

	public Component getComponenteDefault() {
		return componenteDefault;
	}

	public void setComponenteDefault(Component componenteDefault) {
		this.componenteDefault = componenteDefault;
	}

	public Component getUltimoComponenteComFoco() {
		return ultimoComponenteComFoco;
	}

	public void setUltimoComponenteComFoco(Component ultimoComponenteComFoco) {
		this.ultimoComponenteComFoco = ultimoComponenteComFoco;
	}


	public void setFocusTracker(UnicoFocusTracker focusTracker) {
		this.focusTracker = focusTracker;
	}

	// ------------------------------------------------------------------ paineis e botoes

	public JPanel getPanelTrabalho() {
		if (panelTrabalho == null) {
			panelTrabalho = new JPanel();
			panelTrabalho.setLayout(new JideBoxLayout(panelTrabalho, JideBoxLayout.Y_AXIS, 5));
		}
		return panelTrabalho;
	}

	public List<Component> getPanelsTrabalho() {
		return panelsTrabalho;
	}

	/**
	 * Adiciona um painel na área de trabalho da janela, abaixo dos já adicionados.
	 *
	 * @param painel painel a adicionar
	 */
	public void addPainelTrabalho(Component painel) {
		addPainelTrabalho(painel, -1);
	}

	/**
	 * Adiciona um painel na área de trabalho da janela na posição informada.
	 *
	 * @param painel painel a adicionar
	 * @param posicao posição na área de trabalho; -1 adiciona no final
	 */
	public void addPainelTrabalho(Component painel, int posicao) {
		if (painel == null) {
			return;
		}
		panelsTrabalho.remove(painel);
		if (posicao < 0 || posicao > getPanelTrabalho().getComponentCount()) {
			posicao = -1;
		}
		getPanelTrabalho().add(painel, JideBoxLayout.FLEXIBLE, posicao);
		if (posicao < 0 || posicao > panelsTrabalho.size()) {
			panelsTrabalho.add(painel);
		} else {
			panelsTrabalho.add(posicao, painel);
		}
		getPanelTrabalho().revalidate();
	}

	public UnicoPanelButton getPanelBotoes() {
		if (panelBotoes == null) {
			panelBotoes = new UnicoPanelButton();
		}
		return panelBotoes;
	}

	public void addButtonAcao(UnicoButton botao) {
		getPanelBotoes().addBotaoAcao(botao);
	}

	public void addButtonAcao(UnicoButton botao, int posicao) {
		getPanelBotoes().addBotaoAcao(botao, posicao);
	}

	/**
	 * Acrescenta o botao de acao ja visivel ou escondido.
	 */
	public void addButtonAcao(UnicoButton botao, boolean visivel) {
		botao.setVisible(visivel);
		getPanelBotoes().addBotaoAcao(botao);
	}

	public void addButtonAcao(UnicoSplitButton botao) {
		getPanelBotoes().addBotaoAcao(botao);
	}

	public void addButtonAcao(UnicoSplitButton botao, int posicao) {
		getPanelBotoes().addBotaoAcao(botao, posicao);
	}

	public void addButtonDefault(UnicoButton botao) {
		getPanelBotoes().addBotaoDefault(botao);
	}

	public UnicoButton getBtnFechar() {
		if (btnFechar == null) {
			btnFechar = criarBotaoFechar(null, null, IconesFactory.Botoes.FECHAR);
		}
		return btnFechar;
	}

	/**
	 * Troca o botão fechar por um com o texto, dica e ícone informados.
	 */
	public void configurarBotaoFechar(String texto, String dica, String icone) {
		UnicoButton anterior = btnFechar;
		btnFechar = criarBotaoFechar(texto, dica, icone);
		if (anterior != null) {
			Container pai = anterior.getParent();
			if (pai != null) {
				pai.remove(anterior);
			}
		}
		addButtonDefault(btnFechar);
	}

	private UnicoButton criarBotaoFechar(String texto, String dica, String icone) {
		UnicoButton botao = new UnicoButton(texto, dica, icone);
		botao.setNomeAcao(texto);
		botao.addActionListener((ActionEvent e) -> {
			try {
				fechar();
			} catch (UnicoMensagemUsuarioException ex) {
				UnicoTratamentoExcecao.tratarErro(ex);
			}
		});
		configuraTeclaAtalho(java.awt.event.KeyEvent.VK_ESCAPE, botao.getActionPerformed());
		return botao;
	}

	/**
	 * @return botões e itens de menu de ação da janela
	 */
	public List<UnicoItemAcao> getListaUnicoItemAcao() {
		return buscarItensAcao(this);
	}

	private List<UnicoItemAcao> buscarItensAcao(Container container) {
		List<UnicoItemAcao> itens = new ArrayList<>();
		if (container != null) {
			for (int c = 0; c < container.getComponentCount(); c++) {
				Component component = container.getComponent(c);
				if (component instanceof UnicoItemAcao) {
					itens.add((UnicoItemAcao) component);
				}
				if (component instanceof UnicoSplitButton) {
					itens.addAll(buscarItensAcao(((UnicoSplitButton) component).getPopupMenu()));
				} else if (component instanceof Container) {
					itens.addAll(buscarItensAcao((Container) component));
				}
			}
		}
		return itens;
	}

	// ------------------------------------------------------------------ teclas de atalho

	public void configuraTeclaAtalho(int tecla, ActionListener acao) {
		configuraTeclaAtalho(this, tecla, 0, acao);
	}

	public void configuraTeclaAtalho(int tecla, int modificadores, ActionListener acao) {
		configuraTeclaAtalho(this, tecla, modificadores, acao);
	}

	/**
	 * Registra a tecla de atalho no componente, ativa enquanto o foco estiver
	 * dentro dele.
	 */
	public static void configuraTeclaAtalho(JComponent componente, int tecla, int modificadores,
			final ActionListener acao) {
		if (componente == null || acao == null) {
			return;
		}
		KeyStroke keyStroke = KeyStroke.getKeyStroke(tecla, modificadores);
		componente.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, keyStroke);
		componente.getActionMap().put(keyStroke, new AbstractAction() {

			public static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				acao.actionPerformed(e);
			}
		});
	}

	// ------------------------------------------------------------------ ciclo de vida

	/**
	 * Evento disparado antes da janela ser exibida.
	 */
	protected void eventoAoAbrirJanela() throws UnicoMensagemUsuarioException {
		atribuirFontesPersonalizadas(this);
		if (permiteGravarVisaoTela()) {
			carregarVisaTela();
		}
		carregarValoresTela();
	}

	/**
	 * Carrega na tela, ao abrir a janela, os valores ja gravados; as janelas que os exibem o sobrescrevem.
	 */
	protected void carregarValoresTela() {
	}

	/**
	 * Evento disparado depois da janela ser exibida.
	 */
	protected void eventoDepoisDeAbrirJanela() {
		Component componente = getComponenteDefault();
		if (componente != null && componente.isFocusable()) {
			UtilDesktop.setFocoNoComponente(componente);
		}
	}

	/**
	 * Evento disparado depois da janela ser fechada.
	 */
	protected void eventoDepoisDeFecharJanela() throws UnicoMensagemUsuarioException {
	}

	/**
	 * Executado no inicio do fechamento da janela; uma excecao interrompe o fechamento.
	 */
	protected void eventoAntesDeFecharJanela() throws UnicoMensagemUsuarioException {
	}

	/**
	 * Executa a tarefa com o cursor de espera; a recusa com mensagem e exibida ao usuario.
	 */
	public void tarefa(br.telnerio.commons.core.sistema.UnicoConsumerInterface tarefa) {
		java.awt.Cursor cursor = getCursor();
		setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
		try {
			tarefa.consumir();
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		} finally {
			setCursor(cursor);
		}
	}

	/**
	 * Fecha a janela (documento).
	 */
	public void fechar() throws UnicoMensagemUsuarioException {
		eventoAntesDeFecharJanela();
		if (permiteGravarVisaoTela()) {
			gravarVisaoTela();
		}
		TrabalharComFrame.removeDocument(getId());
		eventoDepoisDeFecharJanela();
	}

	/**
	 * Libera as referências da janela ao ser removida.
	 */
	public void liberarJanela() {
		componenteDefault = null;
		ultimoComponenteComFoco = null;
		focusTracker = null;
	}

	// ------------------------------------------------------------------ modo

	public boolean isApenasVisualizar() {
		return apenasVisualizar;
	}

	/**
	 * Habilita ou desabilita os botões de ação da janela.
	 */
	public void setApenasVisualizar(boolean apenasVisualizar) {
		this.apenasVisualizar = apenasVisualizar;
		getPanelBotoes().enableBotoesAcao(!apenasVisualizar);
	}

	/**
	 * Coloca a janela em modo de seleção (prompt). Sobrescrito pelas janelas que o permitem.
	 *
	 * @param colunaRetornoPrompt coluna cujo valor será retornado
	 */
	public void setModoPrompt(String colunaRetornoPrompt) {
	}

	/**
	 * @return valor selecionado no modo prompt
	 */
	public Object getValorRetornoPrompt() {
		return null;
	}

	public void setValorInicialPesquisa(String valorInicialPesquisa) {
	}

	/**
	 * @return true se existe uma janela aberta em modo de seleção (prompt)
	 */
	public static boolean getTelaSelecaoPromptAberto() {
		for (Janela janela : TrabalharComFrame.getListaJanelaPorInstancia(JanelaTrabalharCom.class)) {
			if (((JanelaTrabalharCom) janela).isModoPrompt()) {
				return true;
			}
		}
		return false;
	}

	// ------------------------------------------------------------------ visão da tela

	/**
	 * Habilita a gravação dos valores dos campos da tela (visão) por perfil de usuário.
	 *
	 * @param permite true grava os valores ao fechar e os recarrega ao abrir
	 * @param idTela identificador da tela na visão
	 */
	protected void setPermiteGravarVisaoTela(boolean permite, int idTela) {
		setPermiteGravarVisaoTela(permite, idTela, false);
	}

	/**
	 * @param porFilial true grava a visão separada por filial
	 */
	protected void setPermiteGravarVisaoTela(boolean permite, int idTela, boolean porFilial) {
		this.permiteGravarVisaoTela = permite;
		this.idTelaVisao = idTela;
		this.visaoTelaPorFilial = porFilial;
	}

	public boolean permiteGravarVisaoTela() {
		return permiteGravarVisaoTela;
	}

	public void setTelaGravarVisao(int idTela) {
		setPermiteGravarVisaoTela(true, idTela, visaoTelaPorFilial);
	}

	/**
	 * Recarrega nos campos da tela os valores gravados na visão do perfil do usuário.
	 */
	public void carregarVisaTela() {
		if (Contexto.getInstance().getUsuario() == null) {
			return;
		}
		List<VisaoTela> visoes = VisaoTelaCommonRN.getInstance().getVisaoTelaPorIdTela(idTelaVisao,
				Contexto.getInstance().getUsuario().getIdPerfil(),
				visaoTelaPorFilial && Contexto.getInstance().getSessao() != null ? Contexto.getInstance().getSessao().getIdFilial() : null);
		if (visoes == null || visoes.isEmpty()) {
			return;
		}
		Map<String, String> valores = new HashMap<>();
		for (VisaoTela visao : visoes) {
			valores.put(visao.getCampo(), visao.getValor());
		}
		for (Component campo : getCamposVisaoTela(this, new ArrayList<>())) {
			if (valores.containsKey(campo.getName())) {
				String valor = valores.get(campo.getName());
				if (campo instanceof AbstractButton) {
					((AbstractButton) campo).setSelected(Boolean.parseBoolean(valor));
				} else {
					((JTextComponent) campo).setText(valor);
				}
			}
		}
	}

	/**
	 * Grava os valores atuais dos campos da tela na visão do perfil do usuário.
	 */
	public void gravarVisaoTela() throws UnicoMensagemUsuarioException {
		if (Contexto.getInstance().getUsuario() == null) {
			return;
		}
		Long idPerfil = Contexto.getInstance().getUsuario().getIdPerfil();
		List<VisaoTela> visoes = new ArrayList<>();
		for (Component campo : getCamposVisaoTela(this, new ArrayList<>())) {
			String valor = campo instanceof AbstractButton ? String.valueOf(((AbstractButton) campo).isSelected())
					: ((JTextComponent) campo).getText();
			visoes.add(VisaoTelaCommonRN.getInstance().buscarVisaoTelaPorIdTelaCampo(idPerfil, idTelaVisao,
					campo.getName(), getTituloOriginal(), valor));
		}
		ConnectionSql.inicioTransacao();
		boolean concluido = false;
		try {
			VisaoTelaCommonRN.getInstance().gravarVisaoTela(Contexto.getInstance().getSessao(), idTelaVisao, idPerfil, visoes,
					visaoTelaPorFilial);
			ConnectionSql.commit();
			concluido = true;
		} finally {
			if (!concluido) {
				ConnectionSql.rollback();
			}
		}
	}

	/**
	 * Campos editáveis nomeados da tela (texto e marcação) que compõem a visão.
	 */
	private List<Component> getCamposVisaoTela(Container container, List<Component> campos) {
		for (int c = 0; c < container.getComponentCount(); c++) {
			Component component = container.getComponent(c);
			if (component instanceof UnicoFormComponent && component.getName() != null
					&& (component instanceof JTextComponent || component instanceof JToggleButton)) {
				campos.add(component);
			} else if (component instanceof Container) {
				getCamposVisaoTela((Container) component, campos);
			}
		}
		return campos;
	}

	// ------------------------------------------------------------------ fontes

	protected void atribuirFontesPersonalizadas(Container container) {
		if (Contexto.getInstance().getUsuario() == null) {
			return;
		}
		if (container instanceof JPanel && ((JPanel) container).getBorder() instanceof TitledBorder) {
			FontesSistema.aplicaFonteCondicional((TitledBorder) ((JPanel) container).getBorder(),
					FontesSistema.LABEL, tamanhoFonteFixaLabel);
		}
		for (int c = 0; c < container.getComponentCount(); c++) {
			Component component = container.getComponent(c);
			if (component instanceof UnicoTableBotoesPanel) {
				atribuirFontesPersonalizadas((Container) component);
			}
			if (component instanceof JButton || component instanceof JideSplitButton) {
				FontesSistema.aplicaFonteCondicional((JComponent) component, FontesSistema.BOTAO, tamanhoFonteFixaBotao);
				if (component instanceof JideSplitButton) {
					for (int i = 0; i < ((JideSplitButton) component).getItemCount(); i++) {
						JMenuItem menuItem = ((JideSplitButton) component).getItem(i);
						FontesSistema.aplicaFonteCondicional(menuItem, FontesSistema.BOTAO, tamanhoFonteFixaBotao);
					}
				}
			} else if (component instanceof JTabbedPane) {
				FontesSistema.aplicaFonteCondicional((JComponent) component, FontesSistema.TAB, tamanhoFonteFixaTab);
				atribuirFontesPersonalizadas((Container) component);
			} else if (component instanceof JLabel) {
				FontesSistema.aplicaFonteCondicional((JComponent) component, FontesSistema.LABEL, tamanhoFonteFixaLabel);
			} else if (component instanceof JTable) {
				FontesSistema.aplicaFonteCondicional((JComponent) component, FontesSistema.LINHA_TABLE,
						tamanhoFonteFixaLinhasTable);
				FontesSistema.aplicaFonteCondicional(((JTable) component).getTableHeader(), FontesSistema.TITULO_TABLE,
						tamanhoFonteFixaTituloTable);
			} else if (component instanceof UnicoFormComponent) {
				FontesSistema.aplicaFonteCondicional((JComponent) component, FontesSistema.CAMPO, tamanhoFonteFixaCampo);
			} else if (component instanceof UnicoForm) {
				((UnicoForm) component).setTamanhoFixoFonteCampo(tamanhoFonteFixaCampo);
				((UnicoForm) component).setTamanhoFixoFonteLabel(tamanhoFonteFixaLabel);
				atribuirFontesPersonalizadas((Container) component);
			} else if (component instanceof UnicoFormPanel) {
				((UnicoFormPanel) component).setTamanhoFixoFonteCampo(tamanhoFonteFixaCampo);
				((UnicoFormPanel) component).setTamanhoFixoFonteLabel(tamanhoFonteFixaLabel);
				atribuirFontesPersonalizadas((Container) component);
			} else if (component instanceof Container) {
				atribuirFontesPersonalizadas((Container) component);
			}
		}
	}

	/**
	 * Usa em todos os componentes da janela o tamanho de fonte dos campos da preferencia do usuario.
	 */
	public void setTamanhoTodasFontes() {
		if (FontesSistema.isAplicaFontesPersonalizadas()) {
			setTamanhoTodasFontes(FontesSistema.getTamanhoFonte(FontesSistema.CAMPO));
		}
	}

	/**
	 * Fixa o mesmo tamanho de fonte para todos os tipos de componente da janela.
	 */
	public void setTamanhoTodasFontes(int tamanho) {
		tamanhoFonteFixaBotao = tamanho;
		tamanhoFonteFixaCampo = tamanho;
		tamanhoFonteFixaLabel = tamanho;
		tamanhoFonteFixaLinhasTable = tamanho;
		tamanhoFonteFixaTab = tamanho;
		tamanhoFonteFixaTituloTable = tamanho;
	}

	public int getTamanhoFonteFixaBotao() {
		return tamanhoFonteFixaBotao;
	}

	public void setTamanhoFonteFixaBotao(int tamanhoFonteFixaBotao) {
		this.tamanhoFonteFixaBotao = tamanhoFonteFixaBotao;
	}

	public int getTamanhoFonteFixaCampo() {
		return tamanhoFonteFixaCampo;
	}

	public void setTamanhoFonteFixaCampo(int tamanhoFonteFixaCampo) {
		this.tamanhoFonteFixaCampo = tamanhoFonteFixaCampo;
	}

	public int getTamanhoFonteFixaLabel() {
		return tamanhoFonteFixaLabel;
	}

	public void setTamanhoFonteFixaLabel(int tamanhoFonteFixaLabel) {
		this.tamanhoFonteFixaLabel = tamanhoFonteFixaLabel;
	}

	public int getTamanhoFonteFixaLinhasTable() {
		return tamanhoFonteFixaLinhasTable;
	}

	public void setTamanhoFonteFixaLinhasTable(int tamanhoFonteFixaLinhasTable) {
		this.tamanhoFonteFixaLinhasTable = tamanhoFonteFixaLinhasTable;
	}

	public int getTamanhoFonteFixaTab() {
		return tamanhoFonteFixaTab;
	}

	public void setTamanhoFonteFixaTab(int tamanhoFonteFixaTab) {
		this.tamanhoFonteFixaTab = tamanhoFonteFixaTab;
	}

	public int getTamanhoFonteFixaTituloTable() {
		return tamanhoFonteFixaTituloTable;
	}

	public void setTamanhoFonteFixaTituloTable(int tamanhoFonteFixaTituloTable) {
		this.tamanhoFonteFixaTituloTable = tamanhoFonteFixaTituloTable;
	}
}
