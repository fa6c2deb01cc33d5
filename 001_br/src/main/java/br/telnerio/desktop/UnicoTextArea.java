package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Componente personalizado no padr√£o Unico, implementando validacao de campos
 * 
 */
@SuppressWarnings("serial")
public class UnicoTextArea extends JTextArea implements UnicoFormComponent {

	public static final long serialVersionUID = 8669401863978979570L;

	/** Dica explicativa do campo, tambem utilizado como label */
	private String dica;

	/** Dica do erro do campo, somente deve ser setada, qdo gerada por um erro */
	private String dicaErro = null;

	/** Nome do campo, este eh utilizado no Contexto */
	private String nomeCampo;

	/** Mensagem exibida ao usuario quando obrigatorio */
	private String msgObrigatorio;

	/** Campo de preenchimento obrigatorio */
	private boolean obrigatorio;

	/** <code>true</code> if this is definite the componente obrigatoriness by vision*/
	private boolean obrigatorioPorVisao;

	/** Valor default para o campo */
	private Object valorDefault = null;

	/** Lista de validadores do campo */
	private List<UnicoValidadorListener> listaValidadores;

	/** <code>true</code> se permite sair do campo quando invalido */
	@SuppressWarnings("unused")
	private boolean permiteSairCampoQuandoInvalido = true;

	/**
	 * <code>true</code> if is performed the component validation, <code>false</code>
	 * if not
	 */
	private boolean validaComponenteAoGravar = true;

	/** Tamanho maximo do componente texto */
	private int tamanhoMaximo = 50000;

	/** Se true muda a cor do componente com foco */
	private boolean colorirComponenteComFoco = true;

	/** Numero de linhas do campo de texto */
	private int linhas;

	/** Numero de colunas do campo de texto */
	private int colunas;

	/** <code>true</code> if the component is editable, <code>false</code> if not */
	private boolean editavel = true;

	/** Remove caracteres nao permitidos */
	private boolean removerCaracteresNaoPermitidos = true;

	/** Define o comportamento da digitaÁ„o */
	private int comportamentoDigitacao;

	/** Se <code>true</code> o componente n√£o ser√° edit√°vel e n√£o ser√° mostrado na aba de
	 * manuten√ß√£o do formul√°rio. */
	private boolean campoNaoConfiguravel;	

	/** The text component itself (the area typed in), e.g. to compare with focus owners. */
	public UnicoTextArea getTextArea() {
		return this;
	}

	/**
	 * Construtor
	 * @param dica text
	 */
	public UnicoTextArea(String dica) {
		this.dica = dica;
		initComponent();
	}

	/**
	 * Construtor
	 * @param dica text
	 * @param removerCaracteresNaoPermitidos se <code>true</code> remove caracteres
	 *	           proibidos.
	 */
	public UnicoTextArea(String dica, boolean removerCaracteresNaoPermitidos) {
		this.dica = dica;
		this.removerCaracteresNaoPermitidos = removerCaracteresNaoPermitidos;
		initComponent();
	}

	/**
	 * Construtor
	 * @param text
	 * @param linhas
	 * @param colunas
	 */
	public UnicoTextArea(String text, int linhas, int colunas) {
		this.dica = text;
		this.linhas = linhas;
		this.colunas = colunas;
		initComponent();
	}

	/**
	 * Inicializa o componente
	 */
	private void initComponent() {
		setToolTipText(this.dica);
		listaValidadores = new ArrayList<UnicoValidadorListener>();
		setDocument(new JTextFieldLimit(tamanhoMaximo));
		setWrapStyleWord(true);
		setLineWrap(true);

		if (linhas > 0 && colunas > 0) {
			((AbstractDocument) getDocument())
			.setDocumentFilter(new MaximumSizeFilter(linhas, colunas));
		}

		setColumns(10);
		// Ctrl+Enter insere uma quebra de linha na posicao do cursor
		getKeymap().addActionForKeyStroke(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 2), new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int posicao = ((JTextArea) e.getSource()).getCaretPosition();
						if (posicao > -1) {
							((JTextArea) e.getSource()).insert(Util.newLine(), posicao);
						} else {
							((JTextArea) e.getSource()).append(Util.newLine());
						}
					}
				});

		// Enter sem modificadores passa o foco para o proximo componente
		getKeymap().addActionForKeyStroke(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent ev) {
						((JTextArea) ev.getSource()).transferFocus();
					}
				});

		this.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				try {
					TecladoVirtualUnicoManager.getInstance().fecharTecladoVirtual(
							e.getComponent());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				UtilDesktop.focusLost(e);
			}

			@Override
			public void focusGained(FocusEvent e) {
				UtilDesktop.focusGained(e);
				mostraTamanho();
			}
		});

		if (TecladoVirtualUnicoManager.getInstance().isUltilizaTecladoVirtual()) {
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent me) {
					TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtual(
							me.getComponent());
				}
			});
		}

		setInputVerifier(new InputVerifier() {
			@Override
			public boolean verify(JComponent campo) {
				if (!((UnicoTextArea) campo).validar()) {
					if (((UnicoTextArea) campo).isObrigatorio()) {
						Toolkit.getDefaultToolkit().beep();
						UnicoTextArea temp = (UnicoTextArea) campo;
						temp.select(0, temp.getText().length());
					}
					return false;
				} else {
					return true;
				}
			}
		});

		addValidador(new UnicoValidadorListener() {
			@Override
			public void validaCampo(UnicoFormComponent componente, String valor)
			throws UnicoMensagemUsuarioException {
				if (isObrigatorio() && (valor == null || valor.equalsIgnoreCase(""))) {
					throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
							ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("") + getMsgObrigatorio()
							+ NotaFiscalTransmissao.IIiiIiiiiIIii(""));
				}
			}
		});

		UtilDesktop.configuraCampo(this);
	}

	/**
	 * Retorna o tamanho m√°ximo do texto
	 * 
	 * @return tamanmho maximo
	 */
	public int getTamanhoMaximo() {
		return tamanhoMaximo;
	}

	/**
	 * Seta o valor m√°ximo para o tamanho do texto
	 * 
	 * @param tamanhoMaximo
	 *            valor m√°ximo de caracteres a ser considerado
	 */
	public void setTamanhoMaximo(int tamanhoMaximo) {
		this.tamanhoMaximo = tamanhoMaximo;
		((JTextFieldLimit) this.getDocument()).setLimit(tamanhoMaximo);
	}

	/**
	 * Insere no StatusBar a informa√ß√£o sobre o total de carcateres preenchidos e o
	 * tamanho m√°ximo suportado.
	 */
	final void mostraTamanho() {
		if (tamanhoMaximo > 0) {
			UnicoStatusBar.setTamanho(this.getDocument().getLength()
					+ JanelaTransacaoImpressao.IIiiIiiiiIIii("") + tamanhoMaximo);
		} else {
			UnicoStatusBar.setTamanho("");
		}
	}

	@Override
	public Object getValor() {
		return this.getText();
	}

	public String getValorSring() {
		return (String) getValor();
	}

	@Override
	public void setValor(Object valor) {
		setText((String) valor);
		if (valor != null)
			this.dicaErro = null;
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
	public void setObrigatorio(String msg) {
		this.msgObrigatorio = msg;
		setObrigatorio(true);
	}

	@Override
	public void setObrigatorio(boolean obrigatorio) {
		if(!this.obrigatorioPorVisao) {
			this.obrigatorio = obrigatorio;
			this.repaint();
		}
	}

	@Override
	public boolean isObrigatorio() {
		return this.obrigatorio;
	}

	@Override
	public String getMsgObrigatorio() {
		if (msgObrigatorio != null) {
			return this.msgObrigatorio;
		} else {
			return this.dica;
		}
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
		this.setValor(this.valorDefault);
	}

	@Override
	public boolean validar() {
		return this.validar(getText());
	}

	/**
	 * Executa a validacao do campo
	 * @param value valor do campo
	 * @return se executou com sucesso ou nao
	 */
	final boolean validar(String value) {
		boolean result = true;
		this.dicaErro = null;

		for (int i = 0; i < listaValidadores.size(); i++) {
			UnicoValidadorListener unicoValidador = listaValidadores.get(i);
			try {
				unicoValidador.validaCampo(this, value);
			} catch (UnicoMensagemUsuarioException e) {
				result = false;
				dicaErro = e.getMessage();
				break;
			}
		}

		this.repaint();
		return result;
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		UtilDesktop.paintStatus(g, this, dicaErro == null, isObrigatorio());
	}

	@Override
	public void addValidador(UnicoValidadorListener e) {
		listaValidadores.add(e);

	}

	@Override
	public void insereValidador(int posicao, UnicoValidadorListener e) {
		listaValidadores.add(posicao, e);
	}

	@Override
	public UnicoValidadorListener removeValidador(int i) {
		return listaValidadores.remove(i);
	}

	@Override
	public boolean isValido() {
		return (dicaErro != null ? false : true);
	}

	@Override
	public void marcarInvalido(String msgErro) {
		this.dicaErro = msgErro;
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
	public void setColorirComponenteComFoco(boolean isColorirComponenteComFoco) {
		this.colorirComponenteComFoco = isColorirComponenteComFoco;
	}

	@Override
	public String getErro() {
		return dicaErro;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void setEditavel(boolean editavel) {
		this.editavel = editavel;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public boolean isEditavel() {
		return this.editavel;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled && this.editavel ? true : false);
		if (enabled) {
			setBackground(new Color(255, 255, 255));
			setForeground(new Color(0, 0, 0));
		} else {
			setBackground(new Color(240, 240, 240));
			setForeground(new Color(109, 109, 109));
		}
	}

	/**
	 * Documento que limita a quantidade de caracteres do campo.
	 */
	@SuppressWarnings("serial")
	class JTextFieldLimit extends PlainDocument {

		/** Limite de caracteres do documento */
		private int limit;

		/**
		 * Construtor padrao da classe
		 * @param limit limite de caracteres do documento
		 */
		JTextFieldLimit(int limit) {
			this.limit = limit;
		}

		/**
		 * Modifica o limite de caracteres do documento
		 * @param limit limite de caracteres do documento
		 */
		public void setLimit(int limit) {
			this.limit = limit;
		}

		@Override
		public void insertString(int offs, String str, AttributeSet a)
		throws BadLocationException {
			if (str == null) {
				return;
			}

			if (removerCaracteresNaoPermitidos) {
				if (CPTerminalProtocolo.IIiiIiiiiIIii("").contains(str)) {
					return;
				} else if (str.length() > 1) {
					String nova = str.replaceAll(SwingExceptionHandler.IIiiIiiiiIIii(""), "");
					str = nova;
				}
			}

			if ((limit == 0) || (getLength() + str.length() <= limit)) {
				super.insertString(offs, str, a);
				mostraTamanho();
			}
		}

		@Override
		public void remove(int offs, int len) throws BadLocationException {
			if (len > 0) {
				super.remove(offs, len);
				mostraTamanho();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public boolean isCampoNaoConfiguravel() {
		return campoNaoConfiguravel;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public void setCampoNaoConfiguravel(boolean campoNaoConfiguravel) {
		this.campoNaoConfiguravel = campoNaoConfiguravel;
	}
	
	@Override
	public boolean isObrigatorioPorVisao() {
	    return this.obrigatorioPorVisao;
	}

	@Override
	public void setObrigatorioPorVisao(boolean obrigatorioPorVisao) {
	    this.setObrigatorio(obrigatorioPorVisao);
	    this.obrigatorioPorVisao = obrigatorioPorVisao;
	}
}
