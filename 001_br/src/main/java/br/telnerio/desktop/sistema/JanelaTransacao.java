package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.CampoVisaoCadastro;
import br.telnerio.commons.domain.pojo.VisaoCadastro;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.AlteracaoCadastroCommonRN;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.SemaforoCommonRN;
import br.telnerio.commons.domain.regranegocio.VisaoCadastroCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoExtraComponente;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabelExtra;
import br.telnerio.desktop.UnicoPopupMenu;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Classe JanelaTransacao.
 * Esta classe é a base para todas as transações do sistema.
 *
 * @param <E> the generic type
 * @see UnicoFormPanel
 */
public class JanelaTransacao<E extends UnicoFormPanel> extends Janela {

    /** The Constant serialVersionUID. */
    public static final long serialVersionUID = -4248869801017401539L;

    /** The modo. */
    private int modo;

    /** The form panel. */
    private E formPanel;

    /** The objeto gravado. */
    private AbstractPojo objetoGravado;

    /** The regra negocio. */
    private AbstractRegraNegocio regraNegocio;

    /** The btn gravar. */
    private UnicoButton btnGravar;
    
    /** The btn imprimir. */
    private UnicoButton btnImprimir;

    /** The lista componentes enable. */
    private List<Component> listaComponentesEnable = new ArrayList<>();

    /** The pergunta se deseja salvar dados alterados. */
    private boolean perguntaSeDesejaSalvarDadosAlterados = Boolean.TRUE;

    /** The visao cadastro. */
    private VisaoCadastro visaoCadastro;

    /** The alias visao cadastro. */
    private String aliasVisaoCadastro;

    /** The popup menu configurar cadastro. */
    private UnicoPopupMenu popupMenuConfigurarCadastro;

    /** The fechar ao gravar. */
    private boolean fecharAoGravar = Boolean.TRUE;
    
    /** The executar depois de gravar. */
    private boolean executarDepoisDeGravar = Boolean.TRUE;

    /** The millis original. */
    private Long millisOriginal;

    /** The usar transacao ao gravar. */
    private boolean usarTransacaoAoGravar = Boolean.TRUE;

    /** The verifica alteracoes registro. */
    private boolean verificaAlteracoesRegistro = Boolean.TRUE;

    /** The verifica time millis. */
    private boolean verificaTimeMillis = Boolean.TRUE;
    
    private boolean gravandoObjeto;

    private boolean ok;

    /**
     * Instancia um novo unico janela transacao.
     *
     * @param nome - nome da Janela.
     * @param titulo - título que será apresentado na Janela.
     */
    public JanelaTransacao(String nome, String titulo) {
    	super(nome, titulo);
    	modo = 0;
    	initComponents();
    }

    /**
     * Instancia um novo unico janela transacao.
     *
     * @param nome - nome da Janela.
     * @param titulo - título que será apresentado na Janela.
     * @param modo - modo da Transação.
     */
    public JanelaTransacao(String nome, String titulo, int modo) {
    	super(nome, titulo);
    	this.modo = modo;
    	initComponents();
    }

    /**
     * Instancia um novo unico janela transacao.
     *
     * @param nome - nome da Janela.
     * @param titulo - título que será apresentado na Janela.
     * @param subtitulo subtitulo da janela.
     * @param modo - modo da Transação.
     */
    public JanelaTransacao(String nome, String titulo, String subtitulo, int modo) {
    	super(nome, titulo, subtitulo);
    	this.modo = modo;
    	initComponents();
    }

    /**
     * Instancia um novo unico janela transacao.
     *
     * @param nome - nome da Janela.
     * @param titulo - título que será apresentado na Janela.
     * @param alias - alias da visão de cadastro
     */
	public JanelaTransacao(String nome, String titulo, String alias) {
		super(nome, titulo);
		aliasVisaoCadastro = alias;
    	initComponents();
	}

	/**
	 * Metodo que verifica se usa a visão de cadastro (Configuração dos campos das janelas)
	 *
	 * @return true, se usa
	 */
    protected boolean isUsarVisaoCadastro() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VISAO_CADASTRO);
	}

	/**
     * Inits the Components.
     */
    private void initComponents() {

		if (isUsarVisaoCadastro()) {
			String tabela = null;
			String aliasTabela = null;
			if (getJanelaTrabalharComPai() != null) {
				tabela = getJanelaTrabalharComPai().getTablePanel().getTabela();
				aliasTabela = getJanelaTrabalharComPai().getTablePanel().getAliasTabela();
			}
			if (null != Contexto.getInstance().getUsuario()) {
				if (!Util.stringNullOrEmpty(aliasVisaoCadastro)) {
					visaoCadastro = VisaoCadastroCommonRN.getInstance().getVisaoAtualCadastroPorIdPerfilAliasTabela(
							Contexto.getInstance().getUsuario().getIdPerfil(), aliasVisaoCadastro);
				} else if (!Util.stringNullOrEmpty(aliasTabela)) {
					visaoCadastro = VisaoCadastroCommonRN.getInstance().getVisaoAtualCadastroPorIdPerfilAliasTabela(
							Contexto.getInstance().getUsuario().getIdPerfil(), aliasTabela);
				} else {
					visaoCadastro = VisaoCadastroCommonRN.getInstance().getVisaoAtualCadastroPorIdPerfilTabela(
							Contexto.getInstance().getUsuario().getIdPerfil(), tabela);
				}
			}
		}

		configurarBotaoFechar(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);

		if (transacaoPossuiGravacao()) {
			addButtonAcao(getBtnGravar());
		}
		
		addButtonAcao(getBtnImprimir());

		configuraTeclaAtalho(KeyEvent.VK_HOME, KeyEvent.CTRL_DOWN_MASK + KeyEvent.SHIFT_DOWN_MASK,
			new ActionListener() {
		        @Override
		        public void actionPerformed(ActionEvent e) {
		        	focoNoPrimeiroComponente(JanelaTransacao.this);
		        }
		    }
		);
	}

	/**
	 * Verifica se a transacao possui gravação.
	 *
	 * @return true, se a transacao possui gravação
	 */
	protected boolean transacaoPossuiGravacao() {
		return true;
	}

	/**
	 * Gets the popup menu configurar cadastro.
	 *
	 * @return the popup menu configurar cadastro
	 */
	public UnicoPopupMenu getPopupMenuConfigurarCadastro() {
		if (popupMenuConfigurarCadastro == null) {
			popupMenuConfigurarCadastro = new UnicoPopupMenu();
			popupMenuConfigurarCadastro.addItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new ActionListener() {
			
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						configurarCadastro();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			
			});
		}
		return popupMenuConfigurarCadastro;
	}

	/**
	 * Configurar cadastro.
	 *
	 * @throws UnicoMensagemUsuarioException the unico mensagem usuario exception
	 */
	final void configurarCadastro() throws UnicoMensagemUsuarioException {
		JanelaConfigurarCadastro janelaConfigurarCadastro = new JanelaConfigurarCadastro(this);
		janelaConfigurarCadastro.setVisible(true);
		if (janelaConfigurarCadastro.isOk()) {
			int operacao = 1;
			if (visaoCadastro == null) {
				String tabela = null;
				String aliasTabela = null;
				if (getJanelaTrabalharComPai() != null) {
					tabela = getJanelaTrabalharComPai().getTablePanel().getTabela();
					aliasTabela = getJanelaTrabalharComPai().getTablePanel().getAliasTabela();
				}
				visaoCadastro = new VisaoCadastro();
				visaoCadastro.setAtual(Boolean.TRUE);
				visaoCadastro.setDescricao(getTituloOriginal());
				visaoCadastro.setTabela(tabela);
				if (!Util.stringNullOrEmpty(aliasVisaoCadastro)) {
					visaoCadastro.setAlias(aliasVisaoCadastro);
				} else {
					visaoCadastro.setAlias(aliasTabela);
				}
				visaoCadastro.setIdPerfil(Contexto.getInstance().getUsuario().getIdPerfil());
				operacao = 0;
			}
			visaoCadastro.setCampos(janelaConfigurarCadastro.getListaCampoVisaoCadastro());
			VisaoCadastroCommonRN.getInstance().gravar(operacao, visaoCadastro, Contexto.getInstance().getSessao());
		}
	}

	/**
	 * Define se a transação será imprimivel.
	 *
	 * @param imprimivel the new transacao imprimivel
	 */
	public void setTransacaoImprimivel(boolean imprimivel) {
		btnImprimir.setVisible(imprimivel);
	}
	
	/**
	 * Metodo que informa se pode imprimir a transação
	 *
	 * @return true, se pode imprimir, caso contrário, false
	 */
	protected boolean podeImprimir() {
		return true;
	}


	/**
	 * Metodo responsavel por imprimir o relatorio da transação.
	 *
	 * @throws UnicoMensagemUsuarioException the unico mensagem usuario exception
	 */
	protected void imprimir() throws UnicoMensagemUsuarioException {
		if (getFormPanel() != null && getFormPanel().getImpressao() != null) {
			getFormPanel().getImpressao().imprime(getTitulo());
		}
	}

	/**
	 * Gets the form panel.
	 *
	 * @return the form panel
	 */
	public E getFormPanel() {
    	return formPanel;
    }

	/**
	 * Sets the form panel.
	 *
	 * @param formPanel the new form panel
	 */
	public void setFormPanel(E formPanel) {
		this.formPanel = formPanel;

		if (getFormPanel() != null) {
			addPainelTrabalho(formPanel);

			if (getJanelaTrabalharComPai() != null) {
				setTamanhoFonteFixaBotao(getJanelaTrabalharComPai().getTamanhoFonteFixaBotao());
				setTamanhoFonteFixaCampo(getJanelaTrabalharComPai().getTamanhoFonteFixaCampo());
				setTamanhoFonteFixaLabel(getJanelaTrabalharComPai().getTamanhoFonteFixaLabel());
				setTamanhoFonteFixaLinhasTable(getJanelaTrabalharComPai().getTamanhoFonteFixaLinhasTable());
				setTamanhoFonteFixaTab(getJanelaTrabalharComPai().getTamanhoFonteFixaTab());
				setTamanhoFonteFixaTituloTable(getJanelaTrabalharComPai().getTamanhoFonteFixaTituloTable());
				
			}

			getFormPanel().setTransacao(this);

			if (getFormPanel().isExecutouPackAllForms()) {
				getFormPanel().repackAllForms();
			} else {
				getFormPanel().packAllForms();
			}
		}
    }

	/**
	 * Gets the regra negocio.
	 *
	 * @return the regra negocio
	 */
	public AbstractRegraNegocio getRegraNegocio() {
		return regraNegocio;
	}

	/**
	 * Sets the regra negocio.
	 *
	 * @param regraNegocio the new regra negocio
	 */
	public void setRegraNegocio(AbstractRegraNegocio regraNegocio) {
		this.regraNegocio = regraNegocio;
	}

	/**
	 * Gets the componente default.
	 *
	 * @return componente default da tela
	 */
	@Override
	public Component getComponenteDefault() {
		if (formPanel != null && super.getComponenteDefault() == null) {
			return formPanel.getComponentDefault();
		}
		return super.getComponenteDefault();
	}

	/**
	 * Monta a transação através do identificador do objeto POJO.
	 *
	 * @param id NÃO obrigatório.
	 * @throws UnicoMensagemUsuarioException - caso ocorra um erro no serviço de
	 * buscar um objeto pelo identificador.
	 */
	public void setIdBinding(Object id)
			throws UnicoMensagemUsuarioException {
		this.setComplementoTitulo(null);
		if (getRegraNegocio() != null) {
			AbstractPojo objeto = buscarObjeto(id);
			if (objeto != null) {
				millisOriginal = objeto.getCurrentTimeMillis();
				verificarAlteracaoRegistro(objeto.getId());
			}
			getFormPanel().populaView(objeto);
		}

		if (getFormPanel().getComponenteSequenciador() != null) {
			((Component) getFormPanel().getComponenteSequenciador()).setEnabled(getModo() == 0 ? true : false);
		}
	}

	/**
	 * Verificar alteracao registro.
	 *
	 * @param id the id
	 * @throws UnicoMensagemUsuarioException the unico mensagem usuario exception
	 */
	protected void verificarAlteracaoRegistro(Long id)
			throws UnicoMensagemUsuarioException {
		if ((getModo() == 1 || getModo() == 2)
				&& Contexto.getInstance().getSessao() != null
				&& getRegraNegocio() != null && id != null) {
			ConnectionSql.inicioTransacao();
			AlteracaoCadastroCommonRN.getInstance().verificarAlteracao(Contexto.getInstance().getSessao(),
					Contexto.getInstance().getSessao().getIdUsuario(), getRegraNegocio().getTabela(), id);
			ConnectionSql.commit();
		}
	}

	/**
	 * Buscar objeto.
	 *
	 * @param id the id
	 * @return the abstract pojo
	 */
	protected AbstractPojo buscarObjeto(Object id) {
		return getRegraNegocio().buscarPorId((Long) id);
    }

	/**
	 * Verifica campo sequenciador.
	 *
	 * @throws UnicoMensagemUsuarioException the unico mensagem usuario exception
	 */
	protected void verificaCampoSequenciador() throws UnicoMensagemUsuarioException {
		if (formPanel.getComponenteSequenciador() != null && formPanel
				.getComponenteSequenciador().isValidaComponenteAoGravar()) {
			if (getRegraNegocio().existeCodigoUnico(Contexto.getInstance().getSessao(), formPanel
					.getComponenteSequenciador().getValor())) {
				throw new UnicoMensagemUsuarioException(MainPvDav.IIiiIiiiiIIii(""), 
						ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
						+ formPanel.getComponenteSequenciador().getDica().toLowerCase() + MainPvDav.IIiiIiiiiIIii(""));
			}
		}
	}

	/**
	 * Valida o form.
	 *
	 * @throws UnicoMensagemUsuarioException the unico mensagem usuario exception
	 */
	protected void validaForm() throws UnicoMensagemUsuarioException {
		formPanel.validaForm();
	}

	/**
	 * Verifica se a transação pode ser gravada e a grava.
	 *
	 * @throws UnicoMensagemUsuarioException the unico mensagem usuario exception
	 */
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		verificaLicenca();

		if (formPanel != null && !isApenasVisualizar()) {
			LogSistema.escreve(Log.INFO, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + getTitulo());
			validaForm();

			if (modo == 2) {
				if (MensagemSistema.showMensagemPerguntaYESNO(MainPvDav.IIiiIiiiiIIii(""),
						ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")) != 0) {
					return;
				}
			} else if (modo == 0) {
				verificaCampoSequenciador();
			} else if (
					modo == 1 && millisOriginal != null && verificaTimeMillis) {
				Long id;
				id = getFormPanel().getObjetoOriginal() != null ? getFormPanel()
						.getObjetoOriginal().getId() : getObjeto().getId();
				if (millisOriginal.compareTo(SGBDManager.getInstance().buscarDataHoraObjeto(
						getRegraNegocio().getTabela(), id)) != 0) {
					throw new UnicoMensagemUsuarioException(MainPvDav.IIiiIiiiiIIii(""),
							ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
				}
			}

			if (usarTransacaoAoGravar) {
				ConnectionSql.inicioTransacao();
			}

			grava(Contexto.getInstance().getSessao());

			if (usarTransacaoAoGravar) {
				ConnectionSql.commit();
			}
			if(executarDepoisDeGravar) {
				depoisGravar();
			}
			sairDepoisGravar();
		}
    }

	/**
	 * Grava.
	 *
	 * @param sessao the sessao
	 * @throws UnicoMensagemUsuarioException the unico mensagem usuario exception
	 */
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		if (getModo() != 4) {
			if (getRegraNegocio() != null) {
				objetoGravado = getObjeto();
				gravarObjeto(getModo(), objetoGravado, sessao);
			}
		}
	}

    /**
     * Grava o objeto no banco de dados.
     * 
     * @param modo the modo
     * @param objeto the objeto
     * @param sessao the sessao
     * @throws UnicoMensagemUsuarioException the unico mensagem usuario exception
     */
    protected void gravarObjeto(int modo, AbstractPojo objeto, Sessao sessao)
            throws UnicoMensagemUsuarioException {
        getRegraNegocio().gravar(modo, objeto, sessao);
    }

	/**
	 * Retorna o objeto editado na tela.
	 *
	 * @return objeto
	 * @throws UnicoMensagemUsuarioException the unico mensagem usuario exception
	 */
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		return getFormPanel().getObjeto();
    }

	/**
	 * Gets the objeto gravado.
	 *
	 * @return the objeto gravado
	 */
	protected AbstractPojo getObjetoGravado() {
		return objetoGravado;
	}

	/**
	 * Sets the objeto gravado.
	 *
	 * @param objetoGravado the new objeto gravado
	 */
	protected void setObjetoGravado(AbstractPojo objetoGravado) {
		this.objetoGravado = objetoGravado;
	}

	/**
	 * Depois gravar.
	 *
	 * @throws UnicoMensagemUsuarioException the unico mensagem usuario exception
	 */
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		if (getRegraNegocio() != null) {
			if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
				SemaforoCommonRN.getInstance()
					.travarTabela(Contexto.getInstance().getSessao(), getRegraNegocio().getTabela());
				GravarAuditoriaUsuario.getInstance().gravar(
						Contexto.getInstance().getSessao(), getRegraNegocio().getTabela(),
						modo, getFormPanel().getObjetoOriginal(), getObjetoGravado());
			}
		}
	}
    
    /**
     * Sair depois gravar.
     */
    protected void sairDepoisGravar() {
		ok = true;
		atualizarTrabalharComPai();
		if (fecharAoGravar) {
			TrabalharComFrame.removeDocument(getId());
			liberarAlteracaoRegistro();
		}
	}

	/** The window was saved (set before it closes after saving). */
	public boolean isOk() {
		return ok;
	}

	/**
	 * Atualizar trabalhar com pai.
	 */
	protected void atualizarTrabalharComPai() {
		Janela janela = null;
		if ((janela = (Janela) TrabalharComFrame.getJanelaTrabalharCom(getIdJanelaPai())) != null) {
			if (janela instanceof JanelaTrabalharCom) {
				((JanelaTrabalharCom) janela).atualizaTabela();
			}
		}
	}

	/* (non-Javadoc)
	 * @see br.telnerio.desktop.sistema.Janela#fechar()
	 */
	@Override
	public void fechar() throws UnicoMensagemUsuarioException {
		boolean fecharJanela = true;
		if (getFormPanel() != null && perguntaSeDesejaSalvarDadosAlterados && (getModo() == 0
				|| getModo() == 1) && getFormPanel().isValoresAlterados()
				&& verificaAlteracoesRegistro) {
			int retorno = MensagemSistema.showMensagemPerguntaYESNOCANCEL(MainPvDav.IIiiIiiiiIIii(""),
					ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			if (retorno == 0) {
				// Ao gravar, o fechamento fica a cargo de sairDepoisGravar
				fecharJanela = false;
				chamarVerificaGravar();
			} else if (retorno == 2) {
				return;
			}
		}
		if (fecharJanela) {
			if (getFormPanel() != null) {
				getFormPanel().eventoFechaFormPanel(this);
			}
			super.fechar();
			liberarAlteracaoRegistro();
		}
	}

	/**
	 * Liberar alteracao registro.
	 */
	protected void liberarAlteracaoRegistro() {
		if ((getModo() == 1 || getModo() == 2)
				&& Contexto.getInstance().getSessao() != null
				&& getRegraNegocio() != null && getFormPanel() != null) {
			if (getFormPanel().getObjetoOriginal() != null && getFormPanel().getObjetoOriginal().getId() != null) {
				AlteracaoCadastroCommonRN.getInstance().liberarAlteracao(Contexto.getInstance().getSessao(),
						Contexto.getInstance().getSessao().getIdUsuario(),getRegraNegocio().getTabela(),
						getFormPanel().getObjetoOriginal().getId());
			}
		}
	}

	/**
	 * Chamado quando ocorre erro ao gravar, antes do tratamento padrão.
	 */
	protected void tratarExcecaoAoGravar() {
	}

	/**
	 * Checks if is pergunta se deseja salvar dados alterados.
	 *
	 * @return true, if is pergunta se deseja salvar dados alterados
	 */
	public boolean isPerguntaSeDesejaSalvarDadosAlterados() {
		return perguntaSeDesejaSalvarDadosAlterados;
	}

	/**
	 * Sets the pergunta se deseja salvar dados alterados.
	 *
	 * @param perguntaSeDesejaSalvarDadosAlterados the new pergunta se deseja salvar dados alterados
	 */
	public void setPerguntaSeDesejaSalvarDadosAlterados(boolean perguntaSeDesejaSalvarDadosAlterados) {
		this.perguntaSeDesejaSalvarDadosAlterados = perguntaSeDesejaSalvarDadosAlterados;
	}

	/**
	 * Gets the modo.
	 *
	 * @return the modo
	 */
	public int getModo() {
		return modo;
	}

	/**
	 * Sets the modo.
	 *
	 * @param modo the new modo
	 */
	public void setModo(int modo) {
		this.modo = modo;
	}

	/**
	 * Ajusta frame.
	 *
	 * @param panel the panel
	 * @param modo the modo
	 * @param btnGravar the btn gravar
	 */
	public void ajustaFrame(Container panel, int modo, JButton btnGravar) {
		if (panel == null) {
			return;
		}
		listaComponentesEnable.clear();
		buscaCamposEnableForm();
		buscaCamposEnableJanela(panel);

		switch (modo) {
			case 0: {
				configuraCampos(panel, true, true);
				btnGravar.setText(MainPvDav.IIiiIiiiiIIii(""));
				btnGravar.setEnabled(true);
				break;
			}
			case 1:
			case 5: {
				configuraCampos(panel, true, true);
				btnGravar.setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
				btnGravar.setEnabled(true);
				break;
			}
			case 2: {
				configuraCampos(panel, false, true);
				btnGravar.setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
				btnGravar.setEnabled(true);
				setUltimoComponenteComFoco(btnGravar);
				setComponenteDefault(btnGravar);
				break;
			}
			case 4: {
				configuraCampos(panel, false, true);
				btnGravar.setEnabled(false);
				setUltimoComponenteComFoco(getBtnFechar());
				setComponenteDefault(getBtnFechar());
				break;
			}
			case 7: {
				configuraCampos(panel, true, true);
				btnGravar.setText(MainPvDav.IIiiIiiiiIIii(""));
				btnGravar.setEnabled(true);
				break;
			}
			
			default: {
				break;
			}
		}
	}

	/**
	 * Configura campos.
	 *
	 * @param panel the panel
	 * @param habilitar the habilitar
	 * @param aplicaValorDefault the aplica valor default
	 */
	/*
	 * Habilita e desabilita os campos do formulário de acordo com o modo da transação
	 * 
	 */
	public void configuraCampos(Container panel, boolean habilitar, boolean aplicaValorDefault) {
		for (int i = 0; i < panel.getComponentCount(); i++) {
			Component component = panel.getComponent(i);

			if(!(component instanceof UnicoFormComponent)
					&& !(component instanceof UnicoExtraComponente)) {
				if (component instanceof AbstractButton) {
					UtilDesktop.setEnableComponente(component, habilitar);
				} else if (component instanceof UnicoLabelExtra) {
					UtilDesktop.setEnableComponente(component, habilitar);
				} else if (component instanceof JTable) {
					UtilDesktop.setEnableComponente(component, habilitar);
				} else if (component instanceof Container) {
					configuraCampos((Container) component, habilitar, aplicaValorDefault);
				}
	    	} else {
	    		if (!listaComponentesEnable.contains(component)) {
	    			if (component instanceof UnicoFormComponent) {
	    				component.setEnabled(habilitar);
    				} else if (component instanceof UnicoExtraComponente) {
    					UtilDesktop.setEnableComponente(component, habilitar);
	    			}
				}
				component.repaint();

				if (component instanceof UnicoFormComponent && aplicaValorDefault) {
					((UnicoFormComponent) component).aplicaValorDefault();
				}
	    	}
		}
	}

	/**
	 * Busca campos enable form.
	 */
	private void buscaCamposEnableForm() {
		if (getFormPanel() != null) {
			LinkedHashMap<String, UnicoFormItem> map
				= (LinkedHashMap<String, UnicoFormItem>) getFormPanel().getComponentesForm();
			for (Map.Entry<String, UnicoFormItem> entry : map.entrySet()) {
				Component component = (Component) entry.getValue().getComponent();
				if (!component.isEnabled()) {
					listaComponentesEnable.add(component);
				}
			}
		}
	}

	/**
	 * Busca campos enable janela.
	 *
	 * @param panel the panel
	 */
	private void buscaCamposEnableJanela(Container panel) {
		for (int i = 0; i < panel.getComponentCount(); i++) {
			Component component = panel.getComponent(i);
			if (component instanceof UnicoFormComponent) {
	    		if (!component.isEnabled()) {
					listaComponentesEnable.add(component);
				}
	    	} else if (component instanceof Container) {
				buscaCamposEnableJanela((Container) component);
			}
		}
	}

	/**
	 * Gets the btn gravar.
	 *
	 * @return the btn gravar
	 */
	public UnicoButton getBtnGravar() {
		if (btnGravar == null) {
			btnGravar = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""),
					ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnGravar.setNomeAcao(MainPvDav.IIiiIiiiiIIii(""));
			btnGravar.addActionListener((ActionEvent evt) -> {
				chamarVerificaGravar();
			});
			configuraTeclaAtalho(KeyEvent.VK_F10, btnGravar.getActionPerformed());
		}
		return btnGravar;
	}

	/**
	 * Chamar verifica gravar.
	 */
	protected void chamarVerificaGravar() {
        gravandoObjeto = true;
        try {
            if (formPanel != null) {
                formPanel.sincronizarDados();
            }
            verificaGravar();
        } catch (UnicoMensagemUsuarioException e) {
        	tratarExcecaoAoGravar();
            UnicoTratamentoExcecao.tratarErro(e);
        }
        gravandoObjeto = false;
    }
	
	/**
	 * Gets the btn imprimir.
	 *
	 * @return the btn imprimir
	 */
	public UnicoButton getBtnImprimir() {
		if (btnImprimir == null) {
			btnImprimir = new UnicoButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
			btnImprimir.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnImprimir.addActionListener((ActionEvent evt) -> {
				try {
					imprimir();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
			btnImprimir.setVisible(false);
			configuraTeclaAtalho(KeyEvent.VK_P,
					KeyEvent.CTRL_DOWN_MASK, btnImprimir.getActionPerformed());
		}
		return btnImprimir;
	}

    /* (non-Javadoc)
     * @see br.telnerio.desktop.sistema.Janela#getUltimoComponenteComFoco()
     */
    @Override
    public Component getUltimoComponenteComFoco() {
    	if (getFormPanel() != null) {
    		return getFormPanel().getUltimoComponentComFoco();
    	} else {
    		return super.getUltimoComponenteComFoco();
    	}
    }
    
    /* (non-Javadoc)
     * @see br.telnerio.desktop.sistema.Janela#setUltimoComponenteComFoco(java.awt.Component)
     */
    @Override
    public void setUltimoComponenteComFoco(Component ultimoComponenteComFoco) {
    	super.setUltimoComponenteComFoco(ultimoComponenteComFoco);
    	if (getFormPanel() != null) {
    		getFormPanel().setUltimoComponentComFoco(ultimoComponenteComFoco);
    	}
    }

    /**
	 * Evento exibir transacao.
	 */
	public void eventoExibirTransacao() {
		setNomesToComponents();
		ajustaFrame(formPanel, modo, btnGravar);
		if (getJanelaTrabalharComPai() != null) {
			if (isUsarVisaoCadastro()
				&& Contexto.getInstance().getUsuario().isAdministrador()) {
				getPopupMenuConfigurarCadastro().setComponentePai(this);
			}
		}
		atribuirFontesPersonalizadas(this);
	}
    
    public void setNomesToComponents() {
        if(formPanel!=null) {
            formPanel.setNamesToComponents();
        }
    }
    	
    /**
	 * Foca no primeiro componente.
	 *
	 * @param panel the panel
	 * @return true, if successful
	 */
	final boolean focoNoPrimeiroComponente(Container panel) {
		for (int i = 0; i < panel.getComponentCount(); i++) {
			Component component = panel.getComponent(i);
			if (component instanceof UnicoFormComponent) {
				if(component.isEnabled()) {
					UtilDesktop.setFocoNoComponente(component);
					return true;
				}
			} else if (component instanceof Container) {
				boolean teste = focoNoPrimeiroComponente((Container) component);
				if (teste) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Gets the visao cadastro.
	 *
	 * @return the visao cadastro
	 */
	public VisaoCadastro getVisaoCadastro() {
		return visaoCadastro;
	}

	/**
	 * Gets the janela trabalhar com pai.
	 *
	 * @return the janela trabalhar com pai
	 */
	protected JanelaTrabalharCom getJanelaTrabalharComPai() {
		Janela janela;
		if ((janela = TrabalharComFrame.getJanela(getIdJanelaPai())) != null) {
			if (janela instanceof JanelaTrabalharCom) {
				return (JanelaTrabalharCom) janela;
			}
		}
		return null;
	}

	/**
	 * Gets the campo visao cadastro.
	 *
	 * @param idCampo the id campo
	 * @return the campo visao cadastro
	 */
	public CampoVisaoCadastro getCampoVisaoCadastro(String idCampo) {
		if (visaoCadastro != null) {
			for (CampoVisaoCadastro campoVisaoCadastro : visaoCadastro.getCampos()) {
				if (campoVisaoCadastro.getIdCampo().equals(idCampo)) {
					return campoVisaoCadastro;
				}
			}
		}
		return null;
	}

	/**
	 * Verifica licenca.
	 */
	protected void verificaLicenca() {
		LicencaView.getInstance().validarDataLicencaContraMaquina();
	}

	/**
	 * Verifica se é tipo TRANSACAO EDITAVEL.
	 *
	 * @return true, if is tipo TRANSACAO EDITAVEL
	 */
	public boolean isTranscaoEditavel() {
		if (getModo() == 0 || getModo() == 1
				|| (getModo() == 7)) {
			return true;
		}
		return false;
	}

	public void setFecharAoGravar(boolean fecharAoGravar) {
		this.fecharAoGravar = fecharAoGravar;
	}

	public boolean isFecharAoGravar() {
		return fecharAoGravar;
	}

	public void setUsarTransacaoAoGravar(boolean usarTransacaoAoGravar) {
		this.usarTransacaoAoGravar = usarTransacaoAoGravar;
	}

	public void setVerificaAlteracoesRegistro(boolean verificaAlteracoesRegistro) {
		this.verificaAlteracoesRegistro = verificaAlteracoesRegistro;
	}

	public void setVerificaTimeMillis(boolean verificaTimeMillis) {
		this.verificaTimeMillis = verificaTimeMillis;
	}

	public void setExecutarDepoisDeGravar(boolean executarDepoisDeGravar) {
		this.executarDepoisDeGravar = executarDepoisDeGravar;
	}

	public void setMillisOriginal(Long millisOriginal) {
		this.millisOriginal = millisOriginal;
	}

	public boolean isGravandoObjeto() {
		return gravandoObjeto;
	}

}
