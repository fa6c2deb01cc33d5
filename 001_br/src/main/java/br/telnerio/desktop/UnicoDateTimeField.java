/*
 * Provides a Swing date-and-time input built on a JIDE DateComboBox whose editor is a masked
 * JFormattedTextField, along with the UnicoFormComponent contract for hints, required flags,
 * defaults and validation. The value is read back by parsing the editor text with a strict
 * SimpleDateFormat, so getValor reflects what is typed rather than a stored date. Validation runs
 * an ordered list of validators, the first being a built-in one that checks required-ness and
 * parses the text. The first failure's message is kept in dicaErro, which drives painting, the
 * status bar and isValido. Focus listeners move hints into UnicoStatusBar and reapply the default
 * value when the field is left empty.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.CalendarioNomesCapitalizados;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.combobox.DateComboBox;
import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.swing.JideButton;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class UnicoDateTimeField extends DateComboBox implements UnicoFormComponent
{
	/**
	 * Last value handed in through setValor, converted to Date; user typing never changes it, so
	 * getUltimoValor reports what the program last set.
	 */
	private Date ultimoValor;

	public static final long serialVersionUID = 8538910642823704473L;

	/**
	 * The parse pattern and the input mask line up position by position: both are 16 characters,
	 * each pattern letter matches a mask digit slot, and the separators are identical.
	 */
	private static final String					formatoData			= "dd/MM/yyyy HH:mm";
	private static final String					mascaraData			= "##/##/#### ##:##";
	String										dica;
	/**
	 * Null means the field passed its last validation; a non-null message is shown on the status
	 * bar on focus and makes paint and isValido report an error.
	 */
	String										dicaErro			= null;
	private String								nomeCampo;
	SimpleDateFormat							dateFormatter;
	JFormattedTextField							dateField;
	private String								msgObrigatorio;
	private boolean								obrigatorio;
	private boolean								obrigatorioPorVisao;
	Object										valorDefault		= null;
	private List<UnicoValidadorListener>		listaValidadores;
	/**
	 * Evaluates to true, so by default DataVerifier lets focus leave even when validation fails;
	 * the error is still recorded in dicaErro.
	 */
	private boolean								permiteSairCampoQuandoInvalido	= (~4 & 5) != 0;
	private boolean								validaComponenteAoGravar		= true;
	boolean										pulaCampoAoCompletarTamanho		= (4 | 1) != 0;
	private boolean								colorirComponenteComFoco		= (3 & 4 | 4) != 0;
	private boolean								editavel		= (4 | 17) != 0;

	private String mascaraAtual = UnicoDateTimeField.formatoData;

  /**
   * Evaluates to false, so by default conversions to and from LocalDateTime use the
   * DataHoraFactory variants without seconds.
   */
  private boolean isUtilizarSegundos = ! ((~5 & 4) == 0);

  public UnicoDateTimeField(String dica)
	{
		super();
		this.dica = dica;
		listaValidadores = new ArrayList<UnicoValidadorListener>();
		dateFormatter = new SimpleDateFormat(formatoData);
		// The condition is nonzero, so this resolves to false: the formatter is strict, and an
		// impossible date such as 31/02 fails to parse instead of rolling over.
		dateFormatter.setLenient(( 6 & 7 | 1) == 0 ? (5 & 2) != 0 : false);
		setToolTipText(dica);
		// Resolves to true, so the combo shows the time along with the date.
		setTimeDisplayed(( 6 & 7 | 1) == 0 ? (0 & 2) != 0 : (0xD2 & 0xE7) != 0);
		setFormat(dateFormatter);
		addValidador(new UnicoValidadorListener()
		{
			@Override
			public void validaCampo(UnicoFormComponent component, String texto) throws UnicoMensagemUsuarioException {
				// Input that is empty once its mask is stripped counts as no value: it fails only
				// when the field is required, and otherwise passes without parsing.
				String valorSemMascara = Util.limpaMascara(texto, "");
				if (valorSemMascara.equalsIgnoreCase("")) {
					if (UnicoDateTimeField.this.isObrigatorio()) {
						// The message wraps getMsgObrigatorio in helper-supplied text; that getter
						// falls back to the hint when no required message was set.
						throw new UnicoMensagemUsuarioException(TesteImpressao.IIiiIiiiiIIii(""),
								new StringBuilder().insert(0, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("")).append(UnicoDateTimeField.this.getMsgObrigatorio()).append(TesteImpressao.IIiiIiiiiIIii("")).toString());
					}
					return;
				}

                //validar os campos dia mes ano
                Date data = null;
				try {
					// The text is split, and its third element is trimmed and cut in two: the part
					// from one helper-supplied marker onward becomes the time, and the part before
					// another marker becomes the year. Missing elements or markers raise
					// IndexOutOfBoundsException, which is caught below and reported as invalid.
					String[] dateUser = texto.split(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
					dateUser[2] = dateUser[2].trim();
					//obtendo a string Horas,minutos no formato 00:00
					String time = dateUser[2].substring(dateUser[2].indexOf(TesteImpressao.IIiiIiiiiIIii("")), dateUser[2].length()).trim();
					// A time shorter than five characters, the width of HH:mm, is discarded.
					if(time == null || time.isEmpty() || time.equalsIgnoreCase("") || time.length() < 5 ){
						time = "";
					}
					dateUser[2] = dateUser[2].substring(0, dateUser[2].indexOf(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("")));
					// ano informado com ate dois digitos
					if (!dateUser[2].equalsIgnoreCase("") && dateUser[2].length() <= 2) {
						PropriedadeRN propriedadeRN = PropriedadeRN.getInstance();
						// The pivot year comes from property 38 of the current session's branch,
						// with a helper-supplied fallback when it is missing or blank.
						String anoInicialMilhar = (String) propriedadeRN.getPropriedade(Contexto.getInstance().getSessao().getFilial(), 38);
						if (anoInicialMilhar == null || anoInicialMilhar.isEmpty() || anoInicialMilhar.equalsIgnoreCase(TesteImpressao.IIiiIiiiiIIii(""))) {
							anoInicialMilhar = ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("");
						}
						// verifica se o ano e maior ou menor, acrescenta o prefixo conforme a verificacão
						if (Integer.parseInt(dateUser[2]) >= Integer.parseInt(anoInicialMilhar)) {
							dateUser[2] = TesteImpressao.IIiiIiiiiIIii("") + dateUser[2];
						} else {
							dateUser[2] = ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("") + dateUser[2];
						}
						//dia mes e ano formatados normalmente
						texto = dateUser[0] + TesteImpressao.IIiiIiiiiIIii("") + dateUser[1] + ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("") + dateUser[2] + TesteImpressao.IIiiIiiiiIIii("") + time;
					}
					// The formatter is read at validation time, so a pattern installed later by
					// setMascara is honored.
					SimpleDateFormat formato = UnicoDateTimeField.this.dateFormatter;
					data = formato.parse(texto);
					// Validation has a side effect: a successful parse also selects that date in
					// the combo.
					UnicoDateTimeField.this.setDate(data);
				}
				catch (IndexOutOfBoundsException | ParseException ex)
				{
					data = null;
				}
				// Parse and index failures both arrive here as a null date and become a
				// user-facing validation error.
				if (data == null)
				{
					throw new UnicoMensagemUsuarioException(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));
				}
			}
		});

		UtilDesktop.configuraCampo(this);
	}

	@Override
	protected JTextField createTextField()
	{
		dateField = new JFormattedTextField();
		dateField.setToolTipText(dica);

		// Every attempt to move focus out of the editor runs the validators through DataVerifier.
		dateField.setInputVerifier(new DataVerifier());

		MaskFormatter mask = null;
		try
		{
			mask = new MaskFormatter(UnicoDateTimeField.mascaraData);
		}
		catch (ParseException e)
		{
			throw new UnicoException(SpoolerApp.IIiiIiiiiIIii(""), e);
		}

		mask.install(dateField);

		dateField.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(java.awt.event.KeyEvent e)
			{
				// Enter moves to the next component, as Tab would.
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					((JFormattedTextField) e.getSource()).transferFocus();
				}
			}

			@Override
			public void keyReleased(KeyEvent e)
			{
				super.keyReleased(e);
				// Auto-advance applies only to key characters found in a helper-supplied set, and
				// only while pulaCampoAoCompletarTamanho is on. It moves focus once the unmasked
				// text has reached the length limit and the caret sits at that limit.
				if (GeraDocumentacao.IIiiIiiiiIIii("").contains(new StringBuilder().insert(0, "").append(e.getKeyChar()).toString())
						&& pulaCampoAoCompletarTamanho)
				{
					int tamanhoCampo = "".length();
					String stringSemMascara = dateField.getText().replaceAll(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), "");
					int tamanhoAtual = stringSemMascara.length();
					int posCursor = dateField.getCaretPosition();
					if (tamanhoAtual >= tamanhoCampo && posCursor == tamanhoCampo)
					{
						dateField.transferFocus();
					}
				}
			}

		});
		dateField.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				if (getValor() == null)
				{
					// With no parseable value the caret goes to position 0 (5 >> 3), so typing
					// starts at the first mask slot.
					dateField.setCaretPosition(5 >> 3);
				}
				// A pending error is shown on the status bar in preference to the hint.
				if (dicaErro == null)
				{
					UnicoStatusBar.setDica(dica);
				}
				else
				{
					UnicoStatusBar.setErro(dicaErro);
				}
				UnicoStatusBar.setTamanho(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
			}

			@Override
			public void focusLost(FocusEvent e)
			{
				UnicoStatusBar.setDica("");
				UnicoStatusBar.setTamanho("");
				// Leaving the field empty puts the default back unless setLimpaValorDefault(true)
				// was called.
				if (getValor() == null && valorDefault != null && !limpaValorDefault)
				{
					aplicaValorDefault();
				}
			}
		});
		return dateField;
	}

	public boolean isPulaCampoAoCompletarTamanho()
	{
		return pulaCampoAoCompletarTamanho;
	}

	public void setPulaCampoAoCompletarTamanho(boolean pulaCampoAoCompletarTamanho)
	{
		this.pulaCampoAoCompletarTamanho = pulaCampoAoCompletarTamanho;
	}

	/**
	 * Verifier on the editor: it lowercases the text and always runs the validators, so dicaErro
	 * is refreshed on every focus-leave attempt. Only the return value depends on
	 * permiteSairCampoQuandoInvalido.
	 */
	class DataVerifier extends InputVerifier
	{

		@Override
		public boolean verify(JComponent input)
		{
			JFormattedTextField ftf = (JFormattedTextField) input;
			String formattedString = ftf.getText();
			formattedString = formattedString.toLowerCase();
			boolean validado = validar(formattedString);
			if (!permiteSairCampoQuandoInvalido)
			{

				return validado;
			}
			else
			{
				return true;
			}
		}
	}

	@Override
	public AbstractButton createButtonComponent()
	{
		JideButton inspectButton = new JideButton(IconesFactory.getImageIcon(IconesFactory.ComponentImages.CALENDARIO));
		inspectButton.setMargin(new Insets(3, 3, 3, 3));
		// The button neither requests focus on click nor takes part in focus traversal, since the
		// expression below resolves to false. Clicking it therefore does not pull focus from the
		// editor.
		inspectButton.setRequestFocusEnabled(false);
		inspectButton.setFocusable(( 0x30 & 0x76 | 56) == 0 ? (0xE & 4) != 0 : (9 & 2) != 0);

		return inspectButton;
	}

	/**
	 * Determine whether the edit is value or not and then set it to the combo box.
	 *
	 * @see DateComboBox#setSelectedItem(Object)
	 *
	 * @param o the Date object.
	 */
	@Override
	public void setSelectedItem(Object o)
	{
		Object item = o;
		if (item instanceof String)
		{
			String stringDate = (String) item;
			// A string that is empty once the mask is stripped, such as a mask with no digits
			// typed, is passed on as null so the combo clears instead of trying to parse it.
			stringDate = Util.limpaMascara(stringDate, UnicoDateTimeField.mascaraData);
			if (stringDate.equalsIgnoreCase(""))
			{
				item = null;
			}
		}
		super.setSelectedItem(item);
	}

  public LocalDateTime getLocalDateTime()
  {
  	// The seconds variant is chosen by isUtilizarSegundos, which setUtilizarSegundos switches.
  	if(isUtilizarSegundos) return DataHoraFactory.date2LocalDateTimeSegundos(getValor());
  	else return DataHoraFactory.date2LocalDateTime(getValor());
  }

  public LocalDate getLocalDate()
  {
    LocalDateTime localDateTime = getLocalDateTime();
    // Returns null whenever getLocalDateTime does.
    return localDateTime != null ? localDateTime.toLocalDate() : null; 
  }

  public void setLocalDateTime(LocalDateTime value)
  {
  	Date date;
  	// Mirrors getLocalDateTime, so a value written and read back goes through matching
  	// conversions.
  	if(isUtilizarSegundos) date = DataHoraFactory.localDateTime2DateSegundos(value);
  	else date = DataHoraFactory.localDateTime2Date(value);
    setDate(date); 
  }

	@Override
	public Date getValor()
	{
		Date date = null;
		try
		{
			// The value comes from the editor text, not the combo's selection; text holding only
			// the mask becomes "", which the parser rejects, giving null.
			String txtDate = Util.limpaMascara(dateField.getText(), UnicoDateTimeField.mascaraData).trim();
			txtDate = (txtDate.equalsIgnoreCase("")) ? "" : dateField.getText();
			// Uses the current strict formatter, so partial or impossible input also yields null.
			date = dateFormatter.parse(txtDate);
		}
		catch (ParseException ex)
		{
			date = null;
		}
		return date;
	}

	@Override
	public void setValor(Object valor)
	{
		if (valor instanceof LocalDateTime) {
			// ultimoValor is recorded before the field changes. LocalDateTime is converted through
			// the system default zone, and any type other than Date or LocalDateTime leaves it
			// null.
			ultimoValor = Date.from(((LocalDateTime) valor).atZone(java.time.ZoneId.systemDefault()).toInstant());
		} else {
			ultimoValor = (Date) (valor instanceof Date ? valor : null);
		}
		// Null clears the text outright; a non-null value of another type reaches neither branch
		// below and leaves the text unchanged.
		if (valor == null)
		{
			dateField.setText("");
			return;
		}
		if (valor instanceof Date)
		{
			Date data = (Date) valor;
			setDate(data);
		} else if (valor instanceof LocalDateTime) {
			setLocalDateTime((LocalDateTime) valor);
		}
	}

	@Override
	public String getDica()
	{
		return dica;
	}

	@Override
	public void setDica(String dica)
	{
		this.dica = dica;
		setToolTipText(dica);
	}

	@Override
	public String getNomeCampo()
	{
		return nomeCampo;
	}

	@Override
	public void setNomeCampo(String nomeCampo)
	{
		this.nomeCampo = nomeCampo;
	}

	@Override
	public void setObrigatorio(String msgObrigatorio)
	{
		this.msgObrigatorio = msgObrigatorio;
		// Resolves to true, marking the field required; setObrigatorio(boolean) ignores it while
		// the field is required by view.
		setObrigatorio(-(~2 & 5) != 0);
		this.repaint();
	}

	@Override
	public void setObrigatorio(boolean obrigatorio)
	{
		// Once obrigatorioPorVisao is set, this setter has no effect.
		if (!obrigatorioPorVisao)
		{
			this.obrigatorio = obrigatorio;
			this.repaint();
		}
	}

	@Override
	public boolean isObrigatorio()
	{
		return obrigatorio;
	}

	@Override
	public String getMsgObrigatorio()
	{
		// Without an explicit message, the hint doubles as the required-field message.
		if (msgObrigatorio != null)
		{
			return msgObrigatorio;
		}
		else
		{
			return dica;
		}
	}

	@Override
	public void setValorDefault(Object valorDefault)
	{
		this.valorDefault = valorDefault;
	}

	@Override
	public Object getValorDefault()
	{
		return valorDefault;
	}

	@Override
	public void aplicaValorDefault()
	{
		setValor(valorDefault);
	}

	@Override
	public void paint(Graphics g)
	{
		super.paint(g);
		boolean preenchido = false;
		// The status is painted as filled only while there is no validation error.
		if (dicaErro == null)
		{
			preenchido = true;
		}
		UtilDesktop.paintStatus(g, this, preenchido, isObrigatorio());

	}

	@Override
	public boolean validar()
	{
		// Validates the editor's current text, the same text that getValor parses.
		return validar(((JFormattedTextField) getEditor().getEditorComponent()).getText());
	}

	protected boolean validar(String text)
	{
		boolean validou = true;
		dicaErro = null;
		// Validators run in list order and stop at the first failure, whose message becomes
		// dicaErro; with no failure, or an empty list, the result stays true.
		for (int i = 0; i < listaValidadores.size(); i++)
		{
			try
			{
				listaValidadores.get(i).validaCampo(this, text);
			}
			catch (UnicoMensagemUsuarioException e)
			{
				dicaErro = e.getMessage();
				// Resolves to false.
				validou = (1 & 4) != 0;
				break;
			}
		}
		// Repaint always runs, so the status marker follows the new result.
		repaint();
		return validou;
	}

	@Override
	public void addValidador(UnicoValidadorListener validador)
	{
		listaValidadores.add(validador);
	}

	@Override
	public void insereValidador(int i, UnicoValidadorListener validador)
	{
		// Index 0 holds the built-in validator added by the constructor, so inserting at 0 runs a
		// check before it, and removeValidador(0) drops it.
		listaValidadores.add(i, validador);
	}

	@Override
	public UnicoValidadorListener removeValidador(int index)
	{
		return listaValidadores.remove(index);
	}

	@Override
	public boolean isValido()
	{
		// Reflects whichever of validar, marcarInvalido or marcarValido ran last; it does not
		// re-run the validators.
		if (dicaErro == null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void marcarInvalido(String msg)
	{
		this.dicaErro = msg;
		repaint();
	}

	@Override
	public void marcarValido()
	{
		this.dicaErro = null;
		repaint();
	}

	@Override
	@Deprecated
	public void setPermiteSairCampoQuandoInvalido(boolean permiteSairCampoQuandoInvalido)
	{
		this.permiteSairCampoQuandoInvalido = permiteSairCampoQuandoInvalido;
	}

	@Override
	public void setValidaComponenteAoGravar(boolean validaComponenteAoGravar)
	{
		this.validaComponenteAoGravar = validaComponenteAoGravar;
	}

	@Override
	public boolean isValidaComponenteAoGravar()
	{
		return validaComponenteAoGravar;
	}

	@Override
	public boolean isColorirComponenteComFoco()
	{
		return colorirComponenteComFoco;
	}

	@Override
	public void setColorirComponenteComFoco(boolean colorirComponenteComFoco)
	{
		this.colorirComponenteComFoco = colorirComponenteComFoco;
	}

	@Override
	public String getErro() {
		return this.dicaErro;
	}

	@Override
	public void setEditavel(boolean editavel)
	{
		this.editavel = editavel;
	}

	@Override
	public boolean isEditavel()
	{
		return editavel;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// The field is enabled only when editavel is true; setEditavel alone does not change the
		// current state, which takes effect on the next setEnabled call.
		super.setEnabled(enabled && editavel);
	}

	/**
	 * Define uma máscara de formatação para o campo de data e hora. A máscara deve ser composta apenas pelos símbolos disponíveis na
	 * instância de SimpleDateFormat (<i>dateFormatter</i>). Quando a máscara for nula ou vazia, é utilizado o valor padrão
	 * <b>dd/MM/yyyy HH:mm</b>.
	 * 
	 * @param mascara máscara de formatação de data e hora
	 */
	public void setMascara(String mascara) {
		if (Util.stringNullOrEmpty(mascara)) {
			mascara = UnicoDateTimeField.formatoData;
		}
		// The new strict formatter replaces the old one; getValor and the built-in validator read
		// dateFormatter, so both follow the new pattern at once.
		this.dateFormatter = new SimpleDateFormat(mascara);
		this.dateFormatter.setLenient(false);
		this.mascaraAtual = mascara;
		this.setFormat(null);
		this.setFormat(this.dateFormatter);
		StringBuilder builderMascara = new StringBuilder();
		int contadorMascara = 0;
		// Each pattern character becomes one mask character: two helper-supplied pattern letters
		// map to the same mask symbol, a colon stays a colon, and everything else becomes another
		// helper-supplied symbol. The mask therefore keeps the pattern's length.
		while (contadorMascara < mascara.length()) {
			String caractere = mascara.charAt(contadorMascara) + "";
			if (caractere.equals(NotaFiscalTransmissao.IIiiIiiiiIIii(""))) {
				builderMascara.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			}
			else if (caractere.equals(SpoolerApp.IIiiIiiiiIIii(""))) {
				builderMascara.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			}
			else {
				builderMascara.append(caractere.equals(":") ? ":" : SpoolerApp.IIiiIiiiiIIii(""));
			}
			contadorMascara++;
		}
		// The current value is cleared before the new mask is installed, since text shaped for the
		// old mask would not fit it.
		this.dateField.setValue(null);
		try {
			MaskFormatter mask = new MaskFormatter(builderMascara.toString());
			this.dateField.setFormatterFactory(new DefaultFormatterFactory(mask));
			mask.install(this.dateField);
		}
		catch (ParseException e) {
			// A malformed mask is wrapped in UnicoException.
			throw new UnicoException(SpoolerApp.IIiiIiiiiIIii(""), e);
		}
	}

    /**
	 * @return mascara atual da componente
	 */
	public String getMascaraAtual() {
		return this.mascaraAtual;
	}

	public void setUtilizarSegundos(boolean valor){
		isUtilizarSegundos = valor;
	}

	/**
	 * When true, losing focus never reapplies the default to an empty field.
	 */
	boolean limpaValorDefault;
	public void setLimpaValorDefault(boolean limpaValorDefault) {
		this.limpaValorDefault = limpaValorDefault;
	}

	private boolean campoNaoConfiguravel;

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
	public void setObrigatorioPorVisao(boolean obrigatorio)
	{
		// The required flag is applied before obrigatorioPorVisao changes, because
		// setObrigatorio(boolean) is ignored while that flag is true; switching it on thus marks
		// the field required and then locks it.
		setObrigatorio(obrigatorio);
		this.obrigatorioPorVisao = obrigatorio;
	}

  @Override
  public PopupPanel createPopupComponent()
  {
    // The JIDE calendar popup is passed through CalendarioNomesCapitalizados before use.
    return CalendarioNomesCapitalizados.aplicar(super.createPopupComponent());
  }

	/**
	 * @return último valor atribuído ao campo pelo sistema
	 */
	public Date getUltimoValor()
	{
		return ultimoValor;
	}

	/**
	 * @return true se o valor atual é diferente do informado
	 */
	public boolean isAlterado(Date valorAnterior)
	{
		// Compares against the value parsed from the current text; Objects.equals treats two nulls
		// as equal, so an empty field checked against a null previous value is not altered.
		return !java.util.Objects.equals(valorAnterior, getValor());
	}
}
