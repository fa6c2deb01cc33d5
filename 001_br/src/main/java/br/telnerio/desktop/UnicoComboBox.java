package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Implementação de JComboBox turbinada
 *
 */
public class UnicoComboBox extends JComboBox implements UnicoFormComponent
{
	public static final long serialVersionUID = -4363144514677051413L;

	/**
	 * Dica da combo (eh mostrada quando o foco fica na combo)
	 */
	private String dica;

	private String dicaErro = null;
	
	/**
	 * Nome do campo
	 */
	private String nomeCampo;

	/**
	 * Número de caracteres que deseja guardar no valor
	 */
	private int quantidadeCaracteresValor = 0;

	/**
	 * Mensagem de obrigatorio
	 */
	private String msgObrigatorio;

	/**
	 * Determina se eh obrigatorio
	 */
	private boolean obrigatorio;

	/**
	 * True quando o campo é obrigatório por configurações da tela (visões).
	 */
	private boolean obrigatorioPorVisao;

	/**
	 * Valor default do combo
	 */
	private Object valorDefault = null;

	private boolean showPopupOnFocus;

	/**
	 * Lista de validadores que serão executados na validação
	 */
	private List<UnicoValidadorListener> listaValidadores;

	/**
	 * Flag interno que determina automaticamente o comportamento do componente quando ele enxerga que ele está
	 * em estado inválido
	 */
	private boolean permiteSairCampoQuandoInvalido = true;


	/**
	 * Flag que determina se o componente faz a validação default ao gravar um objeto
	 */
	private boolean validaComponenteAoGravar = true;

	/**
	 * Flag que defini o componente realiza o efeito de cor diferenciada ao esta em foco.
	 */
	private boolean colorirComponenteComFoco = true;


	/**
	 * Flag que indica se o componente é editável.
	 */
	private boolean editavel = true;

	private Set<ValorListener> listenersValor;

	public UnicoComboBox(final String dica)
	{
		super();
		this.dica = dica;
		listenersValor = new HashSet<ValorListener>();
		listaValidadores = new ArrayList<UnicoValidadorListener>();

		setToolTipText(dica);

		addKeyListener(new UnicoComboBoxTeclaListener(this));

		addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(final FocusEvent e)
			{
				if (e.isTemporary())
				{
					return;
				}

				dicaErro = null;
				repaint();

				try
				{
					if (getSelectedIndex() >= 0)
					{
						executaListenersValor();
					}
				}
				catch (final UnicoMensagemUsuarioException ue)
				{
					marcarInvalido(ue.getMessage());
				}

				if (isValidaComponenteAoGravar() && !validar())
				{
					UnicoComboBox.this.requestFocus();
				}
			}

			@Override
			public void focusGained(final FocusEvent arg0)
			{
				UtilDesktop.ajustarCoresCaixaTexto(UnicoComboBox.this);

				showPopupOnFocus = true;
				repaint();

				if (isEnabled() && dicaErro != null && !dica.equals(dicaErro))
				{
					MensagemSistema.showMensagemBalaoAtencao(UnicoComboBox.this, dicaErro);
				}
			}
		});

		setInputVerifier(new InputVerifier()
		{
			@Override
			public boolean verify(final JComponent input)
			{
				return validar() || permiteSairCampoQuandoInvalido;
			}
		});
		addValidador(new UnicoComboBoxObrigatorioValidador(this));

		UtilDesktop.configuraCampo(this);
	}

	public void add(final List opcoes)
	{
		for (final Object string : opcoes)
		{
			addItem(string);
		}
	}

	/**
	 * Retorna o texto do item selecionado, ou null se nada estiver selecionado.
	 */
	public String getTextoSelecionado()
	{
		if (getSelectedIndex() < 0)
		{
			return null;
		}
		return getSelectedItem().toString();
	}

	/**
	 * Seleciona o item pelo indice quando o valor for Integer e os itens da combo nao forem Integer;
	 * caso contrario seleciona o proprio valor.
	 * Se alguém quiser selecionar pelo texto, utilizar o método setValorSelecionadoComecandoCom
	 * @see #setValorSelecionadoComecandoCom(String)
	 */
	protected void setValorSelecionado(final Object valor)
	{
		// Atribui o valor pelo indice
		if (valor instanceof Integer && getItemCount() > 0 && !(getModel().getElementAt(0) instanceof Integer))
		{
			// Se o indice estiver dentro da quantidade de itens da combo, seta o valor da tela no indice correspondente
			if (((Integer) valor).intValue() < getItemCount())
			{
				setSelectedIndex((Integer) valor);
			}
		}
		else
		// atribui o valor do resultado da tela na combo
		{
			setSelectedItem(valor);
		}
	}

	/**
	 * Seleciona o primeiro item cujo texto comeca com o valor informado.
	 * @see #setValorSelecionado(Object)
	 */
	protected void setValorSelecionadoComecandoCom(final String valor)
	{
		// Assume que o valor nao foi encontrado
		boolean simples = false;

		// Atribui o valor pelo texto iniciando do que foi passado
		int i = 0;

		for (i = 0; i < getItemCount(); i++)
		{
			// Retorna o item corrente
			final Object item = getItemAt(i);
			if (item != null)
			{
				// Converte o item corrente pra texto
				final String s = item.toString();

				// Se o texto for diferente de nulo e comeca com o valor que se deseja
				// atualiza o indice corrent e sai do loop
				if ((valor != null) && (s.startsWith(valor)) && (!valor.equalsIgnoreCase("")))
				{
					simples = true;
					setSelectedIndex(i);
					break;
				}
			}
		}

		// Se nao encontrou o valor, limpa a selecao
		if (!simples)
		{
			setSelectedIndex(-1);
		}
	}

	/**
	 * Usar este metodo apenas em comboboxs criadas para receber em seus itens objetos do tipo {@link ItemComboBox}.
	 */
	public void setValorItemComboBox(final Object valor)
	{
		// Assume que o valor nao foi encontrado
		boolean simples = false;

		// Procura o item cujo id corresponde ao valor passado
		int i = 0;

		for (i = 0; i < getItemCount(); i++)
		{
			// Retorna o item corrente
			final Object item = getItemAt(i);
			if (item != null && item instanceof ItemComboBox)
			{
				if (((ItemComboBox) item).getId().toString().equalsIgnoreCase(valor.toString()))
				{
					simples = true;
					setSelectedItem(item);
					break;
				}
			}
		}

		// Se nao encontrou o valor, limpa a selecao
		if (!simples)
		{
			setSelectedIndex(-1);
		}
	}

	public String getDica()
	{
		return dica;
	}

	public void setDica(final String dica)
	{
		this.dica = dica;
		setToolTipText(dica);
	}

	public String getNomeCampo()
	{
		return nomeCampo;
	}

	public void setNomeCampo(final String nomeCampo)
	{
		this.nomeCampo = nomeCampo;
	}

	public int getQuantidadeCaracteresValor()
	{
		return quantidadeCaracteresValor;
	}

	public void setQuantidadeCaracteresValor(final int quantidadeCaracteresValor)
	{
		this.quantidadeCaracteresValor = quantidadeCaracteresValor;
	}

	/**
	 * Transformar o valor para exibir na tela
	 */
	public void setValor(final Object valor)
	{
		try
		{
			// Se o valor for String, seleciona pelo texto inicial
			if (valor instanceof String)
			{
				setValorSelecionadoComecandoCom((String) valor);
			}
			else
			{
				setValorSelecionado(valor);
			}
			executaListenersValor();
		}
		catch (final UnicoMensagemUsuarioException e)
		{
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * Retorna o valor do item selecionado
	 * @return objeto do item selecionado
	 */
	public Object getValor()
	{
		// Quando configurado, retorna apenas os primeiros caracteres do item
		if (quantidadeCaracteresValor > 0)
		{
			// Retorna o item selecionado
			if (getSelectedItem() != null)
			{
				Object codigo = null;

				try
				{
					// Retorna o valor do codigo de acordo com a qtd de caracteres nos codigos
					codigo = ((String) getSelectedItem()).substring(0, quantidadeCaracteresValor);
				}
				catch (final IndexOutOfBoundsException e)
				{
					// Se nao possuir o tamanho solicitado, retorna null
					codigo = null;
				}
				catch (final NullPointerException e)
				{
					codigo = null;
				}

				return codigo;
			}
			else
			{
				return null;
			}
		}
		else
		{
			return getSelectedItem();
		}
	}

	public void setObrigatorio(final String msgObrigatorio)
	{
		this.msgObrigatorio = msgObrigatorio;
		setObrigatorio(true);
		repaint();
	}

	public void setObrigatorio(final boolean obrigatorio)
	{
		if (!obrigatorioPorVisao)
		{
			this.obrigatorio = obrigatorio;
			repaint();
		}
	}

	public boolean isObrigatorio()
	{
		return obrigatorio;
	}

	public String getMsgObrigatorio()
	{
		if (msgObrigatorio != null)
		{
			return msgObrigatorio;
		}
		else
		{
			return dica;
		}
	}

	public void setValorDefault(final Object valorDefault)
	{
		this.valorDefault = valorDefault;
	}

	public Object getValorDefault()
	{
		return valorDefault;
	}

	public void aplicaValorDefault()
	{
		setValor(valorDefault);
	}

	public boolean isShowPopupOnFocus()
	{
		return showPopupOnFocus;
	}

	public void setShowPopupOnFocus(final boolean showPopupOnFocus)
	{
		this.showPopupOnFocus = showPopupOnFocus;
	}

	@Override
	public void paint(final Graphics g)
	{
		super.paint(g);

		final boolean valido = (dicaErro == null) ? true : false;

		// Seta o icone de obrigatorio e invalido
		UtilDesktop.paintStatus(g, this, valido, isObrigatorio());
	}

	/**
	 * Verifica se o valor atual é válido
	 */
	public boolean validar()
	{
		final String valor;
		if (getSelectedIndex() > -1)
		{
			if (getSelectedItem() instanceof String)
			{
				valor = (String) getSelectedItem();
			}
			else
			// itens que nao sao String sao validados pelo toString
			{
				valor = getSelectedItem().toString();
			}
		}
		else
		{
			valor = ((JTextComponent) getEditor().getEditorComponent()).getText();
		}
		return validar(valor);
	}

	final boolean validar(final String valor)
	{
		// Assume que esta validacao e valida
		boolean valido = true;

		for (int i = 0; i < listaValidadores.size(); i++)
		{
			final UnicoValidadorListener validador = listaValidadores.get(i);

			try
			{
				validador.validaCampo(this, valor);

				// Se nao teve excecao de validacao, diz como validado
				dicaErro = null;
			}
			catch (final UnicoMensagemUsuarioException e)
			{
				// Diz como invalido e apresenta a mensagem de excecao
				valido = false;
				dicaErro = e.getMessage();
				break;
			}
		}

		// Atualiza o estado visual
		repaint();

		// Retorna se deu tudo certo
		return valido;
	}

	public void addValidador(final UnicoValidadorListener validador)
	{
		listaValidadores.add(validador);
	}

	public void insereValidador(final int posicao, final UnicoValidadorListener validador)
	{
		listaValidadores.add(posicao, validador);
	}

	public UnicoValidadorListener removeValidador(final int i)
	{
		return listaValidadores.remove(i);
	}

	/**
	 * Método que diz se o conteúdo do texto é válido com base nas validações do componente.
	 * @return boolean indicando se o valor é válido ou não.
	 */
	public boolean isValido()
	{
		if (dicaErro == null)
		{
			return true;
		}

		return false;
	}

	public void marcarInvalido(final String mensagem)
	{
		this.dicaErro = mensagem;
		repaint();
	}

	/**
	 * Método que marcar como válido o componente.
	 */
	public void marcarValido()
	{
		this.dicaErro = null;
		repaint();
	}

	/**
	 * Método que defini o componente sempre permite sair do campos
	 * @param permiteSairCampoQuandoInvalido
	 */
	@Deprecated
	public void setPermiteSairCampoQuandoInvalido(final boolean permiteSairCampoQuandoInvalido)
	{
		this.permiteSairCampoQuandoInvalido = permiteSairCampoQuandoInvalido;
	}

	public void setValidaComponenteAoGravar(final boolean validaComponenteAoGravar)
	{
		this.validaComponenteAoGravar = validaComponenteAoGravar;
	}

	public boolean isValidaComponenteAoGravar()
	{
		return validaComponenteAoGravar;
	}

	public boolean isColorirComponenteComFoco()
	{
		return colorirComponenteComFoco;
	}

	public void setColorirComponenteComFoco(final boolean colorirComponenteComFoco)
	{
		this.colorirComponenteComFoco = colorirComponenteComFoco;
	}

	/**
	 * Método que retorna o erro atual do componente.
	 * @return String
	 */
	public String getErro()
	{
		return dicaErro;
	}

	/**
	 * Método que defini a lista de opções que o usuário poderá selecionar a partir do combo do componente.
	 * A string será dividida usando a expressão informada como separador.
	 * @param valores
	 * @param separador
	 */
	public void setListaValores(final String valores, final String separador)
	{
		final Object[] itens = valores.split(separador);
		setListaValores(itens);
	}

	/**
	 * Método que defini a lista de opções que o usuário poderá selecionar a partir do combo do componente.
	 * @param valores
	 */
	public void setListaValores(final Object[] valores)
	{
		if (valores != null)
		{
			setModel(new DefaultComboBoxModel<Object>(valores));
		}

	}

	/**
	 * Método que defini se o componente é editável.
	 * Caso falso o componente ficará desabilitado.
	 * @param editavel
	 */
	public void setEditavel(final boolean editavel)
	{
		this.editavel = editavel;
	}

	/**
	 * Método que diz se o componente é editável.
	 * @return boolean indicando se o componente é editável ou não.
	 */
	public boolean isEditavel()
	{
		return editavel;
	}

	/**
	 * Método que defini se o status do componente se encontra no estilo habilitado.
	 * Sempre que estiver desabilitado o componente será pintado em cinza.
	 * Permitindo somente visualização.
	 * @param habilitado
	 */
	@Override
	public void setEnabled(final boolean habilitado)
	{
		super.setEnabled(habilitado && editavel ? true : false);
	}

	public void addValorListener(final ValorListener listener)
	{
		listenersValor.add(listener);
	}

	protected void executaListenersValor() throws UnicoMensagemUsuarioException
	{
		final Iterator<ValorListener> iter = listenersValor.iterator();
		while (iter.hasNext())
		{
			iter.next().afterSetValor();
		}
	}

	/**
	 * Guarda o item selecionado antes da troca, para que selectedItemChanged só notifique quando o item mudar de fato.
	 */
	@Override
	public void setSelectedItem(final Object anObject)
	{
		selectedItemReminder = getSelectedItem();
		super.setSelectedItem(anObject);
	}

	@Override
	protected void selectedItemChanged()
	{
		//Só executa se for diferente do valor antigo.
		if (!Util.equals(selectedItemReminder, getSelectedItem()))
		{
			super.selectedItemChanged();
		}

	}

	// O getSize() é alargado para que o popup da lista mostre o texto inteiro dos itens,
	// exceto durante o layout do próprio combo.
	private boolean layingOut;

    /**
     * Marca que o layout está em andamento, para que getSize devolva o tamanho original.
     */
    @Override
    public void doLayout() {
		try {
			layingOut = true;
			super.doLayout();
		}
		finally {
			layingOut = false;
		}
	}

	@Override
	public Dimension getSize()
	{
		Dimension dim = super.getSize();

		// if the layout manager is invoking this, return the unaltered
		// size
		if (!layingOut)
		{
			dim.width = Math.max(dim.width, getPopupWidthForRow());
		}
		return dim;
	}

	private int getPopupWidthForRow()
	{
		// Espaço da barra de rolagem, quando houver mais itens que linhas visíveis
		int scrollWidth = 0;
		if (getModel().getSize() > getMaximumRowCount())
		{
			scrollWidth = 20;
		}
		int maxWidth = super.getSize().width + scrollWidth;
		FontMetrics fm = getFontMetrics(getFont());
		for (int i = 0; i < getModel().getSize(); i++)
		{
			Object o = getModel().getElementAt(i);
			if (o != null)
			{

				String s = o.toString();
				int width = fm.stringWidth(s);
				width += scrollWidth + 20;
				if (width > maxWidth)
				{
					maxWidth = width;
				}
			}
		}
		return maxWidth;
	}

	private boolean campoNaoConfiguravel;

	public boolean isCampoNaoConfiguravel()
	{
		return campoNaoConfiguravel;
	}

	public void setCampoNaoConfiguravel(final boolean campoNaoConfiguravel)
	{
		this.campoNaoConfiguravel = campoNaoConfiguravel;
	}

	public boolean isObrigatorioPorVisao()
	{
		return obrigatorioPorVisao;
	}

	public void setObrigatorioPorVisao(final boolean obrigatorioPorVisao)
	{
		setObrigatorio(obrigatorioPorVisao);
		this.obrigatorioPorVisao = obrigatorioPorVisao;
	}

	@Override
	public Dimension getPreferredSize()
	{
		return UtilDesktop.compensarAlturaComboJava8(this, super.getPreferredSize(), isPreferredSizeSet());
	}

	@Override
	public Dimension getMinimumSize()
	{
		return UtilDesktop.compensarAlturaComboJava8(this, super.getMinimumSize(), isMinimumSizeSet());
	}

	// Restaura a borda do renderer do combo após atualizar a UI
	@Override
    public void updateUI(){
		super.updateUI();

		UtilDesktop.restaurarBordaRendererComboJava8(this);


		if (getUI() != null && ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("").equals(getUI().getClass().getName()))
		{
			setBorder(UIManager.getBorder(SenhaMagicaDialog.IIiiIiiiiIIii("")));
		}
	}
}
