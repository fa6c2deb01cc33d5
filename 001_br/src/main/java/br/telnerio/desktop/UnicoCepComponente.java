package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.regranegocio.CepCommonRN;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;

public class UnicoCepComponente extends UnicoPanel implements UnicoFormComponent<String> {

	public static final long serialVersionUID = 1L;

	private UnicoMaskField txtCEP;
	private UnicoButton btnBuscarCEP;
	private UnicoButton btnCadastro;
	
	AcaoSelecaoPromptListener acaoSelecaoPromptListener;
	private AcaoSelecaoCEPListener acaoSelecaoCEPListener;

	
	/**
	 * Construtor
	 */
	public UnicoCepComponente() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		add(getTxtCEP());
		add(getBtnBuscarCEP());
		add(getBtnCadastro());
		
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				getTxtCEP().setBounds(getBounds());
				
				getTxtCEP().setPreferredSize(
						new Dimension(
								getBounds().width - 48,
								getBounds().height));
				getBtnCadastro().setVisible(!isDentroDeDialog());
			}
		});
	}
	
	/**
	 * @return Retorna o campo de CEP.
	 */
	final UnicoMaskField getTxtCEP() {
		if (txtCEP == null) {
			txtCEP = new UnicoMaskField(TipoMascara.CEP.getId(), Intervalo.IIiiIiiiiIIii(""));
			txtCEP.addValidador((comp, valor) -> {
				acionaAcaoSelecionarCEP(valor, false);
			});
		}
		return txtCEP;
	}
	
	/**
	 * @return Retorna o botao que abre o cadastro em modo prompt.
	 */
	final UnicoButton getBtnCadastro() {
		if (btnCadastro == null) {
			btnCadastro = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR_F11);
			btnCadastro.setSize(18, getHeight() - 5);
			btnCadastro.setRequestFocusEnabled(false);
			btnCadastro.setFocusable(false);
			btnCadastro.setEnabled(isEnabled());
			btnCadastro.addActionListener(l -> {
				try {
					chamaTrabalharCom();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return btnCadastro;
	}
	
	/**
	 * @return Retorna o botao que busca o CEP digitado.
	 */
	private UnicoButton getBtnBuscarCEP() {
		if (this.btnBuscarCEP == null) {
			btnBuscarCEP = new UnicoButton(Intervalo.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
			btnBuscarCEP.setFocusable(false);
			btnBuscarCEP.setPreferredSize(new Dimension(22, 20));
			btnBuscarCEP.addActionListener(l -> {
				
				try {
					acionaAcaoSelecionarCEP(txtCEP.getValorString(), true);
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return btnBuscarCEP;
	}

	/**
	 * Abre a janela de cadastro em modo prompt e trata o valor retornado.
	 */
	private void chamaTrabalharCom() throws UnicoMensagemUsuarioException {
		
		final UnicoCepComponente cepComponente = this;
		Janela janelaPai;
		if ((janelaPai = getJanelaPai()) == null) {
			return;
		}
		TrabalharComFrame.getJanelaAtiva().setUltimoComponenteComFoco(cepComponente);
		
		final JanelaTrabalharCom janela = 
				(JanelaTrabalharCom) UnicoCommandBar.getInstance().getPrograma().get(85).getJanela();
		
		janela.setModoPrompt(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
		janela.setIdJanelaPai(janelaPai.getId());
		
		TrabalharComFrame.addDocument(janela).addDocumentComponentListener(
				new DocumentComponentAdapter() {
					
					@Override
					public void documentComponentClosed(
							DocumentComponentEvent event) {
						final Object valorAntesPrompt = getTxtCEP().getValor();
						Object valorRetornoPrompt;
						
						if ((valorRetornoPrompt = janela.getValorRetornoPrompt()) != null) {
							
							getTxtCEP().setValor(valorRetornoPrompt);

							try {
								acionaAcaoSelecionarCEP(valorRetornoPrompt.toString(), false);
							} catch (UnicoMensagemUsuarioException e) {
								UnicoTratamentoExcecao.tratarErro(e);
							}
						}
						
						if (acaoSelecaoPromptListener != null)
							acaoSelecaoPromptListener.aposSelecaoPrompt(valorAntesPrompt, valorRetornoPrompt);
					}

					@Override
					public void documentComponentActivated(DocumentComponentEvent event) {
						janelaPai.setUltimoComponenteComFoco(cepComponente);
					}

					
				});
	}

	/**
	 * @return True caso esteja dentro de um JDialog.
	 */
	final boolean isDentroDeDialog() {
		Component componente = this;
		
		while ((componente = componente.getParent()) != null)
			if (componente instanceof JDialog) return true;
		
		return false;
	}
	
	/**
	 * Retorna a Janela pai.  
	 * @return Janela pai.
	 */
	private Janela getJanelaPai() {
		Component componente = this;
		Janela janelaPai = null;
		
		while ((componente = componente.getParent()) != null && janelaPai == null) {
			if (componente instanceof Janela) janelaPai = (Janela) componente;
		}
		
		return janelaPai;
	}
	
	/**
	 * @param acaoSelecaoPromptListener The acaoSelecaoPromptListener to set.
	 */
	public void setAcaoSelecaoPromptListener(
			AcaoSelecaoPromptListener acaoSelecaoPromptListener) {
		this.acaoSelecaoPromptListener = acaoSelecaoPromptListener;
	}
	
	/**
	 * @param acaoSelecaoCEPListener the acaoSelecaoCEPListener to set
	 */
	public void setAcaoSelecaoCEPListener(
			AcaoSelecaoCEPListener acaoSelecaoCEPListener) {
		this.acaoSelecaoCEPListener = acaoSelecaoCEPListener;
	}
	
	/**
	 * Busca o CEP informado e notifica o listener de selecao quando encontrado.
	 * 
	 * @param numeroCEP CEP a ser buscado
	 * @param informarSeNaoEncontrado valor repassado ao listener de selecao
	 * @throws UnicoMensagemUsuarioException
	 */
	final void acionaAcaoSelecionarCEP(String numeroCEP, boolean informarSeNaoEncontrado) throws UnicoMensagemUsuarioException {
		Cep cep = null;
		if((cep = CepCommonRN.getInstance().buscarPorCep(Contexto.getInstance().getSessao(), numeroCEP)) != null 
				&& cep.getEndereco() != null 
				&& acaoSelecaoCEPListener != null) {
			
			acaoSelecaoCEPListener.aposSelecao(cep, informarSeNaoEncontrado);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#getDica()
	 */
	@Override
	public String getDica() {
		return getTxtCEP().getDica();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#getErro()
	 */
	@Override
	public String getErro() {
		return getTxtCEP().getErro();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#setDica(java.lang.String)
	 */
	@Override
	public void setDica(String dica) {
		getTxtCEP().setDica(dica);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#getNomeCampo()
	 */
	@Override
	public String getNomeCampo() {
		return getTxtCEP().getNomeCampo();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#setNomeCampo(java.lang.String)
	 */
	@Override
	public void setNomeCampo(String nomeCampo) {
		getTxtCEP().setNomeCampo(nomeCampo);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#setValor(java.lang.Object)
	 */
	@Override
	public void setValor(String valor) {
		getTxtCEP().setValor(valor);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#getValor()
	 */
	@Override
	public String getValor() {
		return getTxtCEP().getValorString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#setObrigatorio(java.lang.String)
	 */
	@Override
	public void setObrigatorio(String obrigatorio) {
		getTxtCEP().setObrigatorio(obrigatorio);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#setObrigatorio(boolean)
	 */
	@Override
	public void setObrigatorio(boolean obrigatorio) {
		getTxtCEP().setObrigatorio(obrigatorio);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#isObrigatorio()
	 */
	@Override
	public boolean isObrigatorio() {
		return getTxtCEP().isObrigatorio();
	}

	/**
	 * Retorna a mensagem de erro a ser exibido quando este componente for
	 * considerado obrigatório e não está preenchido.
	 * 
	 * @return mensagem de obrigatoriedade
	 */
	@Override
	public String getMsgObrigatorio() {
		return getTxtCEP().getMsgObrigatorio();
	}
	
	@Override
	public void setValorDefault(String valor) {
		getTxtCEP().setValorDefault(valor);
	}

	@Override
	public String getValorDefault() {
		return (String) getTxtCEP().getValorDefault();
	}
	
	@Override
	public void aplicaValorDefault() {
		getTxtCEP().aplicaValorDefault();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean validar() {
		return getTxtCEP().validar();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#addValidador(UnicoValidadorListener)
	 */
	@Override
	public void addValidador(UnicoValidadorListener validador) {
		getTxtCEP().addValidador(validador);
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#insereValidador(int, UnicoValidadorListener)
	 */
	@Override
	public void insereValidador(int indice, UnicoValidadorListener validador) {
		getTxtCEP().insereValidador(indice, validador);
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#removeValidador(int)
	 */
	@Override
	public UnicoValidadorListener removeValidador(int indice) {
		return getTxtCEP().removeValidador(indice);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#isValido()
	 */
	@Override
	public boolean isValido() {
		return getTxtCEP().isValido();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#marcarInvalido(java.lang.String)
	 */
	@Override
	public void marcarInvalido(String msgErro) {
		getTxtCEP().marcarInvalido(msgErro);
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#marcarValido()
	 */
	@Override
	public void marcarValido() {
		getTxtCEP().marcarValido();
		
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#setPermiteSairCampoQuandoInvalido(boolean)
	 */
	@Override
	@Deprecated
	public void setPermiteSairCampoQuandoInvalido(boolean permitirSairCampoQuandoInvalido) {
		getTxtCEP().setPermiteSairCampoQuandoInvalido(permitirSairCampoQuandoInvalido);
		
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#setValidaComponenteAoGravar(boolean)
	 */
	@Override
	public void setValidaComponenteAoGravar(boolean validaComponenteAoGravar) {
		getTxtCEP().setValidaComponenteAoGravar(validaComponenteAoGravar);
		
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#isValidaComponenteAoGravar()
	 */
	@Override
	public boolean isValidaComponenteAoGravar() {
		return getTxtCEP().isValidaComponenteAoGravar();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#isColorirComponenteComFoco()
	 */
	@Override
	public boolean isColorirComponenteComFoco() {
		return getTxtCEP().isColorirComponenteComFoco();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#setColorirComponenteComFoco(boolean)
	 */
	@Override
	public void setColorirComponenteComFoco(boolean colorirComponenteComFoco) {
		getTxtCEP().setColorirComponenteComFoco(colorirComponenteComFoco);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#isEditavel()
	 */
	@Override
	public boolean isEditavel() {
		return getTxtCEP().isEditavel();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see UnicoFormComponent#setEditavel(boolean)
	 */
	@Override
	public void setEditavel(boolean editavel) {
		getTxtCEP().setEditavel(editavel);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isCampoNaoConfiguravel() {
		return getTxtCEP().isCampoNaoConfiguravel();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setCampoNaoConfiguravel(boolean campoNaoConfiguravel) {
		getTxtCEP().setCampoNaoConfiguravel(campoNaoConfiguravel);
	}
	
	/**
	 * Habilita ou desabilita o componente e seus botoes.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		getBtnBuscarCEP().setEnabled(enabled);
		getBtnCadastro().setEnabled(enabled);
	}
	
	/**
	 * Define a fonte que será utilizada para exibição do texto no TextField
	 * 
	 * @param font Fonte desejada
	 */
	@Override
	public void setFont(Font font) {
		super.setFont(font);
		getTxtCEP().setFont(font);
	}
	
	/**
	 * Valida se o campo é visualmente obrigatório, independente se ele respeita
	 * ou não as configurações de obrigatoriedade via banco.
	 */
	@Override
	public boolean isObrigatorioPorVisao() {
		return getTxtCEP().isObrigatorioPorVisao();
	}
	
	/**
	 * Seta o campo como obrigatório na visão do usuário, independente da configuração via banco. 
	 */
	@Override
	public void setObrigatorioPorVisao(boolean obrigatorioPorVisao) {
		getTxtCEP().setObrigatorioPorVisao(obrigatorioPorVisao);
	}
}
