/*
 * Masked date entry combo box that checks what the user types, shows hints and errors in the
 * status bar and draws a required or invalid marker over itself. Typed text leaves through focus
 * loss or Enter, where DataVerifier calls validar(String). That runs the validators in list order
 * and keeps the first failure message in dicaErro, which paint, isValido, getErro and focusGained
 * all read. The built-in validator parses the text with mascaraAtual and, on success, writes the
 * date back through setValor, which also records ultimoValor. setMascara writes to dateField, so
 * it only works once createTextField has assigned that editor.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.util.CalendarioNomesCapitalizados;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.sistema.UnicoStatusBar;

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

public class UnicoDateField extends DateComboBox implements UnicoFormComponent {
	public static final long serialVersionUID = -7420921678997830591L;
	/**
	 * Pattern for both parsing and display; setMascara falls back to it when given null or an
	 * empty string.
	 */
	private static final String formatoData = "dd/MM/yyyy";
	private static final String mascaraData = "##/##/####";
	String dica;
	/**
	 * Null means the field is currently valid; it is set by validar and marcarInvalido and cleared
	 * by marcarValido or the next validar pass.
	 */
	String dicaErro = null;
	private String nomeCampo;
	private SimpleDateFormat dateFormatter;
	JFormattedTextField dateField;
	private String msgObrigatorio;
	private boolean obrigatorio;
	private boolean obrigatorioPorVisao;
	Object valorDefault = null;
	private List<UnicoValidadorListener> listaValidadores;
	private boolean permiteSairCampoQuandoInvalido = true;
	private boolean validaComponenteAoGravar = true;
	boolean pulaCampoAoCompletarTamanho = true;
	private boolean colorirComponenteComFoco = true;
	boolean limpaValorDefault;
	String mascaraAtual;
	private boolean editavel;
	private boolean campoNaoConfiguravel;
	/**
	 * Date most recently given through setValor, kept apart from whatever the user typed
	 * afterwards.
	 */
	private Date ultimoValor;

	public UnicoDateField(String dica) {
		super();
		mascaraAtual = formatoData;
		editavel = true;
		this.dica = dica;
		listaValidadores = new ArrayList<UnicoValidadorListener>();
		setMascara(formatoData);
		setToolTipText(dica);
		// Added first in the constructor, so it runs before any validator added later with
		// addValidador, but after any inserted at index 0.
		addValidador(new UnicoValidadorListener() {
			@Override
			public void validaCampo(UnicoFormComponent origem, String textoParaValidar) throws UnicoMensagemUsuarioException {
				String valorLimpo;
				valorLimpo = Util.limpaMascara(textoParaValidar, "");

				if (valorLimpo.equalsIgnoreCase("")) { // Valor é vazio
					if (UnicoDateField.this.isObrigatorio()) {
						throw new UnicoMensagemUsuarioException(CondicaoPagamentoComparacao.literal(""),
								NotaFiscalTransmissao.literal("")
										+ UnicoDateField.this.getMsgObrigatorio() + CondicaoPagamentoComparacao.literal(""));
					}
				} else { // Valor não é nulo
					LocalDate dt;
					// A null result means the text could not be read with the current mask, and
					// that is reported as an error rather than left empty.
					dt = DataHoraFactory.formataDataAnoSeculoXX(textoParaValidar, mascaraAtual);
					if (dt == null) {
						throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.literal(""), CondicaoPagamentoComparacao.literal(""));
					} else {
						// Writing the parsed date back normalises the editor text and updates
						// ultimoValor as a side effect of validating.
						setValor(dt);
					}
				}
			}
		});
		UtilDesktop.configuraCampo(this);
	}

	public JFormattedTextField getDateField() {
		return dateField;
	}

	@Override
	protected JTextField createTextField() {
		// Kept in a field because getValor, setValor, setMascara and the listeners below all read
		// this same editor.
		dateField = new JFormattedTextField();
		DataVerifier v = new DataVerifier();
		dateField.setInputVerifier(v);
		// With COMMIT, valid edited text is committed on focus loss and invalid text is left on
		// screen instead of being reverted.
		dateField.setFocusLostBehavior(JFormattedTextField.COMMIT);
		dateField.setToolTipText(dica);
		dateField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
					((JFormattedTextField) evt.getSource()).transferFocus();
				}
			}

			@Override
			public void keyReleased(KeyEvent evt) {
                if (ParametrosLF.literal("").contains("" + evt.getKeyChar())) {
					int tamanhoMascara;
                    if (pulaCampoAoCompletarTamanho) {
                    	tamanhoMascara = "".length();

						String valor = dateField.getText();
						valor = valor.replaceAll(ControleFactory.literal(""), "");
						int tamanhoAtual = valor.length();
						// Pula de campo somente quando o texto atinge o tamanho esperado e o cursor está nessa posição
						int localAtual = dateField.getCaretPosition();
						if (tamanhoAtual >= tamanhoMascara && localAtual == tamanhoMascara) {
							dateField.transferFocus();
						}
					}
				}
			}
		});
		dateField.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				UnicoStatusBar.setDica("");
				UnicoStatusBar.setTamanho("");
				// A default is only filled in when the field is empty and limpaValorDefault is
				// false, and it is then validated straight away so the error marker reflects it.
				if (getValor() == null) {
					// verifica se existe valor padrão
					if (valorDefault != null) {
						// testa se deve resetar o valor ao trocar de campo
						if (!(limpaValorDefault)) {
							aplicaValorDefault();
							validar();
						}
					}
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
				if (getValor() == null) {
					// Putting the caret at the start of an empty mask lets typing fill the mask
					// from its first position.
					getDateField().setCaretPosition(0);
				}
				// A pending error message takes priority over the ordinary hint in the status bar.
				if (dicaErro == null) {
					UnicoStatusBar.setDica(dica);
				} else {
					UnicoStatusBar.setErro(dicaErro);
				}
				UnicoStatusBar.setTamanho(PendenciaRpsMultiplosVendedores.literal(""));
			}
		});
		return dateField;
	}

	public void setMascara(String mascara) {
		if (Util.stringNullOrEmpty(mascara)) {
			mascara = formatoData;
		}

		// A single formatter serves both the combo's display format and getValor's parsing, so
		// both always use the same pattern.
		dateFormatter = new SimpleDateFormat(mascara);
		mascaraAtual = mascara;
		setFormat(null);
		setFormat(dateFormatter);

		try {
			StringBuilder s = new StringBuilder();
			// Builds a MaskFormatter pattern with one character for each character of the date
			// pattern, so both have the same length; "dd/MM/yyyy" gives ten mask characters.
			for (int i = 0; i < mascara.length(); i++) {
				String valor = mascara.charAt(i) + "";
				boolean resultado = valor.equals(ControleLiberacaoPorUsuarioSupervisor.literal(""));
				if (!resultado) {
					s.append(ActionAcertarSaldoEstoqueNFENegada.literal(""));
				} else {
					s.append(ControleLiberacaoPorUsuarioSupervisor.literal(""));
				}
			}
			// The value is cleared before the formatter factory is swapped, so text shaped by the
			// old mask is not carried over to the new one.
			dateField.setValue(null);
			dateField.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter(s.toString())));
		} catch (ParseException e) {
			// MaskFormatter's checked ParseException is rethrown wrapped in UnicoException, so
			// callers of setMascara do not have to catch it.
			throw new UnicoException(ActionAcertarSaldoEstoqueNFENegada.literal(""), e);
		}

	}
	
	public boolean isPulaCampoAoCompletarTamanho() {
		return pulaCampoAoCompletarTamanho;
	}

	public void setPulaCampoAoCompletarTamanho(boolean pulaCampoAoCompletarTamanho) {
		this.pulaCampoAoCompletarTamanho = pulaCampoAoCompletarTamanho;
	}

	public LocalDate getLocalDate() {
		return DataHoraFactory.date2LocalDate(getValor());
	}

	public void setLocalDate(LocalDate dt) {
		setDate(DataHoraFactory.localDate2Date(dt));
	}

	@Override
	public AbstractButton createButtonComponent() {
		JideButton rv = new JideButton(IconesFactory.getImageIcon(IconesFactory.ComponentImages.CALENDARIO));

		rv.setMargin(new Insets(3, 3, 3, 3));
		// Because the button cannot take focus, clicking it does not take focus from the text
		// field and so does not trigger the field's focus-lost handling.
		rv.setRequestFocusEnabled(false);
		rv.setFocusable(false);

		return rv;
	}

	@Override
	public void setSelectedItem(Object anObject) {
		// A string that is empty once mask characters are removed is stored as null, so an
		// unfilled mask counts as no date.
		if (anObject instanceof String) {
			String valorLimpo;
			valorLimpo = Util.limpaMascara((String) anObject, mascaraData);
			if (valorLimpo.equalsIgnoreCase("")) {
				anObject = null;
			}
		}
		super.setSelectedItem(anObject);
	}

	/**
	 * Devolve a data contida no campo. <b>Nunca</b> se deve forçar o cast para (java.sql.date)
	 */
	@Override
	public Date getValor() {
		try {
			String data;
			// Mask characters are removed only to test for emptiness; when something remains, the
			// full original text is parsed instead.
			data = Util.limpaMascara(dateField.getText(), mascaraData);
			data = data.trim();
			if (!data.isEmpty()) {
				data = dateField.getText();
			}

			// For an empty field this parses the cleaned string, throws ParseException and so
			// returns null, e.g. an untouched mask gives null rather than a date.
			return dateFormatter.parse(data);
		} catch (ParseException e) {
			return null;
		}
	}

	@Override
	public void setValor(Object dt) {
		// ultimoValor is recorded before the text changes; a value of any other type leaves the
		// text as it is but still sets ultimoValor to null.
		setValorAtribuido(dt);
		if (dt == null) {
			dateField.setText("");
		} else if (dt instanceof Date) {
			setDate((Date) dt);
		} else {
			if (dt instanceof LocalDate) {
				setLocalDate((LocalDate) dt);
			}
		}
	}

	private void setValorAtribuido(Object dt) {
		if (dt instanceof LocalDate) {
			// A LocalDate is stored as midnight in the system default time zone, e.g. 2020-03-15
			// becomes 15/03/2020 00:00 local time.
			ultimoValor = Date.from(((LocalDate) dt).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant());
		} else {
			ultimoValor = (Date) (dt instanceof Date ? dt : null);
		}
	}

	/**
	 * @return último valor atribuído ao campo pelo sistema
	 */
	public Date getUltimoValor() {
		return ultimoValor;
	}

	/**
	 * @return true se o valor atual é diferente do informado
	 */
	public boolean isAlterado(Date valorAnterior) {
		// Objects.equals treats two nulls as equal, so an empty field compared with null counts as
		// unchanged.
		return !java.util.Objects.equals(valorAnterior, getValor());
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
	public void setNomeCampo(String nomeCampo) {
		this.nomeCampo = nomeCampo;
	}

	@Override
	public void setObrigatorio(String msg) {
		msgObrigatorio = msg;
		// Storing the message before marking the field required means the required-field validator
		// can report it.
		setObrigatorio(true);
		repaint();
	}

	@Override
	public void setObrigatorio(boolean obrigatorio) {
		//se o campo esta como obrigatorio pela visao, sera desconsiderado
		if (!obrigatorioPorVisao) {
			this.obrigatorio = obrigatorio;
			repaint();
		}
	}

	@Override
	public boolean isObrigatorio() {
		return obrigatorio;
	}

	@Override
	public String getMsgObrigatorio() {
		// Without an explicit message, the field hint is used as the required-field text.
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

	@Override
	public boolean validar() {
		// Reads the combo's editor component rather than dateField, so the editor must be a
		// JFormattedTextField.
		String textoParaValidar = ((JFormattedTextField) getEditor().getEditorComponent()).getText();
		return validar(textoParaValidar);
	}

	protected boolean validar(String textoParaValidar) {
		boolean result = true;
		// Cleared first so that an earlier error goes away when every validator now passes.
		dicaErro = null;
		for (int i = 0; i < listaValidadores.size(); i++) {
			UnicoValidadorListener validador = listaValidadores.get(i);
			try {
				validador.validaCampo(this, textoParaValidar);
			} catch (UnicoMensagemUsuarioException e) {
				dicaErro = e.getMessage();
				result = false;
				// Only the first failing validator's message is kept; later validators are not
				// run.
				break;
			}
		}
		repaint();
		return result;
	}

	@Override
	public void addValidador(UnicoValidadorListener uvl) {
		listaValidadores.add(uvl);
	}

	@Override
	public void insereValidador(int indice, UnicoValidadorListener uvl) {
		listaValidadores.add(indice, uvl);
	}

	@Override
	public UnicoValidadorListener removeValidador(int indice) {
		return listaValidadores.remove(indice);
	}

	@Override
	public boolean isValido() {
		return (dicaErro == null);
	}

	@Override
	public void marcarInvalido(String mensagem) {
		dicaErro = mensagem;
		repaint();
	}

	@Override
	public void marcarValido() {
		dicaErro = null;
		repaint();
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

	class DataVerifier extends InputVerifier {

		@Override
		public boolean verify(JComponent input) {
			JFormattedTextField ftf = (JFormattedTextField) input;
			String textoParaValidar = ftf.getText();
			// The text is lower-cased before the validators see it.
			boolean isValido = validar(textoParaValidar.toLowerCase());

			// Focus may only be blocked when leaving an invalid field is not allowed; otherwise
			// the result is only recorded in dicaErro.
			if (!permiteSairCampoQuandoInvalido) {
				return isValido;
			} else {
				return true;
			}
		}
	}

	@Override
	public String getErro() {
		return dicaErro;
	}

	public boolean isLimpaValorDefault() {
		return limpaValorDefault;
	}

	public void setLimpaValorDefault(boolean limpaValorDefault) {
		this.limpaValorDefault = limpaValorDefault;
	}

	public String getMascaraAtual() {
		return mascaraAtual;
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
	public void setEnabled(boolean enabled) {
        // A field marked non-editable stays disabled even when enabled is true; setEditavel does
        // not call this, so the change applies on the next setEnabled.
        super.setEnabled(enabled && editavel);
	}

	@Override
	public boolean isCampoNaoConfiguravel() {
		return this.campoNaoConfiguravel;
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
		// setObrigatorio runs while obrigatorioPorVisao still has its old value, so an earlier
		// true flag makes this call ignore the new value; once true, later setObrigatorio calls
		// are ignored.
		this.setObrigatorio(obrigatorioPorVisao);
		this.obrigatorioPorVisao = obrigatorioPorVisao;
	}

    @Override
    public PopupPanel createPopupComponent() {
        // The standard calendar popup is passed through CalendarioNomesCapitalizados.aplicar
        // before it is returned.
        return CalendarioNomesCapitalizados.aplicar(super.createPopupComponent());
    }

}
