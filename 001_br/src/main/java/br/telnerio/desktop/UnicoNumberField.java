/*
 * A Swing formatted text field that edits a decimal number, or an hour:minute quantity, and checks
 * its input against an ordered list of validators. Digit count and decimal places come from a
 * constructor or setFormato, and setMascara turns them into a BigDecimal NumberFormatter. Hours
 * mode swaps in a MaskFormatter or the nested HoraDireitaFormatter. Validation runs on Enter, on
 * focus loss and through the InputVerifier. The first failing validator's message is kept in
 * dicaErro, which drives isValido, getErro and the status drawn by paint. getValor parses the text
 * into a BigDecimal, and setValor feeds values back, converting between hours and decimals in
 * hours mode.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;
import javax.swing.text.PlainDocument;

public class UnicoNumberField extends JFormattedTextField implements UnicoFormComponent {

	public static final long serialVersionUID = -3362445624626122510L;
	
	/**
	 * Format names accepted by setFormato(String), each mapped there to a tamanho/casasDecimais
	 * pair; for example PRECO gives 11 digits with 2 decimals.
	 */
	public static final String PRECO = "PRECO";
	public static final String MOEDA = "MOEDA";
	public static final String MOEDA_16 = "MOEDA 16";
	public static final String PERCENTUAL = "PERCENTUAL";
	public static final String QUANTIDADE = "QUANTIDADE";
	public static final String FATOR = "FATOR";
	public static final String LONGO = "LONGO";
	public static final String INTEIRO = "INTEIRO";
	public static final String SMALINT = "SMALINT";
	public static final String PESO = "PESO";
	
	/**
	 * Codes for comportamentoAtual, read by the second built-in validator: 0 accepts any sign, 1
	 * refuses zero and negatives, and 2 (the default) accepts zero but refuses negatives.
	 */
	public static final int COMPORTAMENTO_PERMITEZERO_E_NEGATIVO = 0;
	public static final int COMPORTAMENTO_NAO_PERMITEZERO_E_NEGATIVO = 1;
	public static final int COMPORTAMENTO_PERMITEZERO_E_NAOPERMITE_NEGATIVO = 2;
	
	private static final int MAX_HORAS_QUANTIDADE = 3;

	/**
	 * Tooltip text; getMsgObrigatorio also falls back to it when no required-field message was
	 * given.
	 */
	private String dica;
	protected String dicaErro;	// Mensagem de erro a ser exibida na dica
	private String nomeCampo;
	
	private String msgObrigatorio;
	/**
	 * Drives both the required check and the painted marker; while obrigatorioPorVisao is true,
	 * setObrigatorio(boolean) leaves it unchanged.
	 */
	private boolean obrigatorio;
	private boolean obrigatorioPorVisao;
	/**
	 * Passed unchanged to setValor by aplicaValorDefault, so it may be any type that setValor
	 * accepts.
	 */
	private Object valorDefault = BigDecimal.ZERO;
	
	private int comportamentoAtual = COMPORTAMENTO_PERMITEZERO_E_NAOPERMITE_NEGATIVO;
	
	private boolean proximoFocoComEnter = true;
	
	private List<UnicoValidadorListener> listaValidadores;
	private boolean permiteSairCampoQuandoInvalido = true ;
	private boolean validaComponenteAoGravar = true;
	private boolean selecionaTudoAoReceberFoco = true;
	/**
	 * The size check allows tamanho minus casasDecimais digits before the decimal point;
	 * casasDecimais also picks the mask and the scale used by getValor.
	 */
	private int casasDecimais ;
	private int tamanho;
	private boolean colorirComponenteComFoco = true;
	private BigDecimal valorMaximoPermitido;
	private BigDecimal valorMinimoPermitido;
	/**
	 * When true, setValor ignores calls while the field has focus, so code does not overwrite text
	 * the user is typing.
	 */
	private boolean naoReceberValorQuandoPossuirFoco ;
	private boolean editavel = true;
	private boolean formatarNumero  = true;
	/**
	 * Hours mode: setMascara does nothing, and the sign and size checks are skipped.
	 */
	private boolean quantidadeEmHoras;
	private boolean permiteQuantidadeHorasMaiorQue24;
	private boolean campoNaoConfiguravel;
	/**
	 * When true, blank text yields a null value instead of being parsed.
	 */
	private boolean retornarNullSeBranco;
		
	private String msgComportamento;
	
	public UnicoNumberField(int tamanho, int casasDecimais, String dica) {
		this.casasDecimais = casasDecimais;
		this.tamanho = tamanho;
		this.dica = dica;
		configura();
	}
	
	/**
	 * tamanho and casasDecimais stay 0 here, so the mask has no decimal places until setFormato or
	 * setCasasDecimais changes them.
	 */
	public UnicoNumberField(String dica) {
		this.dica  = dica;
		configura();
	}
	
	/**
	 * Starts from 4 digits with 2 decimals, which an unrecognised tipo leaves in place.
	 */
	public UnicoNumberField(String tipo, String dica) {
		this.dica  = dica;
		this.tamanho = 4;
		this.casasDecimais = 2;
		setFormato(tipo);
		configura();
	}
	
	/**
	 * Shared constructor setup. It creates listaValidadores, so no validator can be added before
	 * it runs. The two validators it registers sit at positions 0 and 1 unless others are inserted
	 * ahead of them.
	 */
	private void configura(){
		setToolTipText(dica);
		setHorizontalAlignment(JTextField.RIGHT);
		UtilDesktop.restaurarGeometriaCaretJava8(this);
		setMascara(getMascara());
		// With the default traversal keys disabled, Tab and Shift+Tab reach the key listener below
		// instead of being consumed for focus traversal.
		setFocusTraversalKeysEnabled(false);
		// The verifier decides whether focus may leave the field; see NumberVerifier.
		setInputVerifier(new NumberVerifier());
		listaValidadores = new ArrayList<UnicoValidadorListener>();                                              
		addKeyListener(new KeyAdapter() {
	        public void keyPressed(KeyEvent evt) {
	        	// Enter moves focus on only when proximoFocoComEnter is set, and then only if the
	        	// text validates or permiteSairCampoQuandoInvalido allows leaving an invalid
	        	// field; otherwise the event is not consumed.
	        	if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
	        		if (proximoFocoComEnter && validar()) {
	        			UtilDesktop.executarProximoFoco(UnicoNumberField.this);
	        			evt.consume();
	        		}else if (proximoFocoComEnter && !validar()){
	        			if(permiteSairCampoQuandoInvalido) {
		        			UtilDesktop.executarProximoFoco(UnicoNumberField.this);
		        			evt.consume();
	        			}
	        		}
	        	} else {
	        		// Any other key clears the error mark while the user edits; the field is
	        		// checked again on Enter or focus loss.
	        		marcarValido ();
				}
	        }

	    });
		
		addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				UtilDesktop.marcarFundoCampoQuandoFocoGained(UnicoNumberField.this);	
				marcarValido();
			}
			// Validation runs before the focus background is reset, so the repaint shows the new
			// status.
			public void focusLost(FocusEvent e) {
				validar();
				UtilDesktop.desmarcarFundoCampoQuandoFocoLost(UnicoNumberField.this);
			}
		});
		
		// Checked once, at construction; a later change in the manager does not add or remove this
		// mouse listener.
		if (TecladoVirtualUnicoManager.getInstance().isUltilizaTecladoVirtual()) {
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtual(e.getComponent());
				}
			});
		}
		
		addValidador(new UnicoValidadorListener() {
			@Override
			public void validaCampo(UnicoFormComponent componenteForm, String conteudo) throws UnicoMensagemUsuarioException {
				// Range check. A text that parses to null skips both bounds. Both bounds are
				// inclusive: with a maximum of 100, text 150 gives compareTo > 0 and throws, while
				// 100 passes.
				BigDecimal valorAux = Util.string2BigDecimal(conteudo, getCasasDecimais());
				
				if (valorAux != null) {
					String msg ;
					if (valorMaximoPermitido != null && valorAux.compareTo(valorMaximoPermitido) > 0) {
						msg = MessageFormat.format(UtilDesktop.getProperties("erro.preco.acima.do.permitido"), valorAux, Util.bigDecimal2String(valorMaximoPermitido, getMascara()));
						throw new UnicoMensagemUsuarioException(componenteForm.getNomeCampo(), msg);
					}
					
					if (valorMinimoPermitido != null && valorAux.compareTo(valorMinimoPermitido) < 0) {
						msg = MessageFormat.format(UtilDesktop.getProperties("erro.preco.abaixo.do.permitido"), valorAux, Util.bigDecimal2String(valorMinimoPermitido, getMascara()));
						throw new UnicoMensagemUsuarioException(componenteForm.getNomeCampo(), msg);
					}
				}
			}
			
		});
		
		addValidador(new UnicoValidadorListener() {
			@Override
			public void validaCampo(UnicoFormComponent componenteForm, String conteudo) throws UnicoMensagemUsuarioException {
				UnicoNumberField campo = UnicoNumberField.this;
				// Only null or empty text counts as missing; text with spaces goes on to the later
				// checks.
				if (campo.isObrigatorio() && (conteudo == null || conteudo.equalsIgnoreCase(""))) {
        			throw new UnicoMensagemUsuarioException(SwingExceptionHandler.IIiiIiiiiIIii(""),
							ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("") + campo.getMsgObrigatorio()
									+ SwingExceptionHandler.IIiiIiiiiIIii(""));
        		} 
				// In hours mode the text is hh:mm, so the sign and size checks are skipped.
				if (!campo.quantidadeEmHoras) {
					BigDecimal valor = Util.string2BigDecimal(conteudo, campo.getCasasDecimais());
					switch (campo.getComportamentoAtual()) {
					case COMPORTAMENTO_NAO_PERMITEZERO_E_NEGATIVO:
						// Both 0 and -1 are refused here; when msgComportamento is set, it is
						// placed inside the message.
						if (valor.compareTo(BigDecimal.ZERO) <= 0) {
							String msg = campo.msgComportamento == null
									? ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")
									: SwingExceptionHandler.IIiiIiiiiIIii("") + campo.msgComportamento
											+ ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("");
							throw new UnicoMensagemUsuarioException(SwingExceptionHandler.IIiiIiiiiIIii(""), msg);
						}
						break;
					case COMPORTAMENTO_PERMITEZERO_E_NAOPERMITE_NEGATIVO:
						if (valor.compareTo(BigDecimal.ZERO) < 0) {
							throw new UnicoMensagemUsuarioException(
									ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
									SwingExceptionHandler.IIiiIiiiiIIii(""));
						}
						break;
					case COMPORTAMENTO_PERMITEZERO_E_NEGATIVO :
						// não faz nada
						break;
					
					}
	
					// se o maior valor deste numberfield exceder o limite, informar erro
					int maxPreIntegral = campo.getTamanho() - campo.getCasasDecimais();
					// Example for PRECO (11, 2): 9 integer digits are allowed. The value
					// 1234567890.00 has precision 12 and scale 2, giving 10 digits, so it throws.
					// The value 0.05 gives 1 - 2 = -1 and passes.
					if (valor.precision() - valor.scale() > maxPreIntegral) {
						String msg = ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("") + maxPreIntegral
								+ SwingExceptionHandler.IIiiIiiiiIIii("");
						if (campo.getCasasDecimais() > 0) {
							msg += ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("") + campo.getCasasDecimais()
									+ SwingExceptionHandler.IIiiIiiiiIIii("");
						}
						throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), msg);
					}
				}
			}
		});
		
	    UtilDesktop.configuraCampo(this);
	}
	
	/**
	 * Before the standard commit, the value is rounded down to casasDecimais places, or cleared
	 * when blank text should mean null; hours text is left as it is.
	 */
	public void commitEdit() {
		if (retornarNullSeBranco && Util.stringNullOrEmpty(getText())) {
			this.setValue(null);
		} else {
			if (!quantidadeEmHoras) {
				// ROUND_FLOOR rounds toward negative infinity: with 2 places, 1.239 becomes 1.23
				// and -1.231 becomes -1.24.
				setValor(getValor().setScale(casasDecimais, BigDecimal.ROUND_FLOOR));	
			}
		}
		try {
			super.commitEdit();
		} catch (ParseException e) {
			// A parse failure goes to invalidEdit instead of being thrown to the caller.
			invalidEdit();
		}
    }
	
	public boolean isSelecionaTudoAoReceberFoco() {
		return selecionaTudoAoReceberFoco;
	}


	public void setSelecionaTudoAoReceberFoco(boolean selecionaTudoAoReceberFoco) {
		this.selecionaTudoAoReceberFoco = selecionaTudoAoReceberFoco;
	}


	public boolean isProximoFocoComEnter() {
		return proximoFocoComEnter;
	}


	public void setProximoFocoComEnter(boolean proximoFocoComEnter) {
		this.proximoFocoComEnter = proximoFocoComEnter;
	}


	public void setTamanho(int tamanho) {
		this.tamanho = tamanho;
	}

	public int getTamanho() {
		return tamanho;
	}

	/**
	 * The mask depends only on casasDecimais, so only this setter, and not setTamanho, rebuilds
	 * the formatter.
	 */
	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
		setMascara(getMascara());
	}
	
	public int getCasasDecimais() {
		return casasDecimais;
	}
	
	/**
	 * Uses Util.getMascaraPreco when formatarNumero is set, and a fixed pattern from a helper
	 * otherwise.
	 */
	private String getMascara() {
		String mascara = ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("");
		if(isFormatarNumero()){
			mascara = Util.getMascaraPreco(casasDecimais);
		}
		return mascara;
	}
	
	public void setFormato(int tamanho, int casasDecimais) {
		this.tamanho = tamanho;
		this.casasDecimais = casasDecimais;
		setMascara(getMascara());
	}
	
	public void setFormato(String formato) {
		// formatos desconhecidos mantêm o tamanho e as casas atuais
		int tamanho = this.tamanho;
		int casas = this.casasDecimais;
        // Picks the case by String.hashCode, then confirms with equals, so a different string with
        // the same hash keeps the current values.
        switch(formato.hashCode()) {
        case -1748777404:
            if (formato.equals(QUANTIDADE)) {
            	tamanho = 12; casas = 3;
            }
            break;
        case -1618930128:
            if (formato.equals(INTEIRO)) {
            	tamanho = 9; casas = 0;
            }
            break;
        case -1379795542:
            if (formato.equals(SMALINT)) {
            	tamanho = 4; casas = 0;
            }
            break;
        case -436721413:
            if (formato.equals(PERCENTUAL)) {
            	tamanho = 4; casas = 2;
            }
            break;
        case 2452241:
            if (formato.equals(PESO)) {
            	tamanho = 12; casas = 3;
            }
            break;
        case 66666140:
            if (formato.equals(FATOR)) {
            	tamanho = 5; casas = 3;
            }
            break;
        case 72618323:
            if (formato.equals(LONGO)) {
            	tamanho = 18; casas = 0;
            }
            break;
        case 73533088:
            if (formato.equals(MOEDA)) {
            	tamanho = 12; casas = 2;
            }
            break;
        case 76393007:
            if (formato.equals(PRECO)) {
            	tamanho = 11; casas = 2;
            }
            break;
        case 190935973:
            if (formato.equals(MOEDA_16)) {
            	tamanho = 16; casas = 2;
            }
            break;
        default:
        	break;
        }
		// The chosen sizes are stored before the mask is rebuilt, because getMascara reads
		// casasDecimais.
		this.tamanho = tamanho;
		this.casasDecimais = casas;
		
		setMascara(getMascara());
	}
	
	/**
	 * Ignored in hours mode, so the hour formatter stays in place. The same formatter serves the
	 * default, display and edit states.
	 */
	public void setMascara(String mascara){
		if(!this.quantidadeEmHoras){
			NumberFormatter numberFormatter = new NumberFormatter(new DecimalFormat(mascara));
			// Makes committed values BigDecimal rather than the Long or Double that DecimalFormat
			// parsing would otherwise give.
			numberFormatter.setValueClass(BigDecimal.class);
			DefaultFormatterFactory factory = new DefaultFormatterFactory(numberFormatter, numberFormatter, numberFormatter);
			setFormatterFactory(factory);
		}
	}
	
	/**
	 * Parses the visible text rather than getValue(), so it reflects uncommitted edits, at
	 * casasDecimais scale.
	 */
	public BigDecimal getValor() {
		if (retornarNullSeBranco) {
			// Strips a helper-supplied string and maps commas to dots; if nothing remains, the
			// text counts as blank.
			String valorEmBranco = getText().replace(SwingExceptionHandler.IIiiIiiiiIIii(""), "");
			valorEmBranco = valorEmBranco.replace(',', '.');
			if (Util.stringNullOrEmpty(valorEmBranco)) {
				return null;
			}
		}
		if(quantidadeEmHoras){
			return time2BigDecimal(getText(), this.casasDecimais);
		}
		return Util.string2BigDecimal(getText(), this.casasDecimais);
	}	
	
	/**
	 * Soma uma unidade ao valor do campo.
	 */
	public void increment() {
		// A null value counts as missing, so incrementing an empty field gives 1.
		BigDecimal valor = getValor();
		setValor(valor == null ? BigDecimal.ONE : valor.add(BigDecimal.ONE));
	}

	/**
	 * Subtrai uma unidade do valor do campo.
	 */
	public void decrement() {
		BigDecimal valor = getValor();
		// An empty field gives -1.
		setValor(valor == null ? BigDecimal.ONE.negate() : valor.subtract(BigDecimal.ONE));
	}

	/**
	 * Set permiteQuantidadeHorasMaiorQue24 before calling this; the formatter is chosen from it
	 * only here.
	 */
	public void setQuantidadeEmHoras(boolean quantidadeEmHoras) {
		this.quantidadeEmHoras = quantidadeEmHoras;
		// The flag is stored first, so in hours mode setValor(null) matches neither branch and
		// leaves the text; in number mode it clears the value.
		setValor(null);
		if(quantidadeEmHoras){
			this.setHorizontalAlignment(JTextField.LEFT);
			if(permiteQuantidadeHorasMaiorQue24){
				this.setFormatterFactory(new DefaultFormatterFactory(new HoraDireitaFormatter(this, 3)));
			} else {
				try {
					// Fixed mask from a helper; if it fails to parse, the error is logged and the
					// previous formatter factory stays.
					MaskFormatter numberFormatter = new MaskFormatter(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
					DefaultFormatterFactory factory = new DefaultFormatterFactory(numberFormatter);
					this.setFormatterFactory(factory);
				} catch (ParseException e) {
					UnicoTratamentoExcecao.logar(e);
				}
			}
		}else{
			this.setHorizontalAlignment(JTextField.RIGHT);
			// Restores the numeric formatter that setMascara skipped while in hours mode.
			setMascara(getMascara());
		} 
	}
	public boolean isQuantidadeEmHoras(){
		return this.quantidadeEmHoras;
	}
	public String getDica() {
		return dica;
	}
	
	public void setDica(String dica) {
		this.dica = dica;
		this.setToolTipText(dica);
	}


	public String getNomeCampo() {
		return nomeCampo;
	}


	public void setNomeCampo(String nomeCampo) {
		this.nomeCampo = nomeCampo;
	}
	
	/**
	 * In hours mode only a String (set as text) or a BigDecimal (converted with
	 * Util.bigDecimal2Hora) is applied; other types, including null, are ignored.
	 */
	public void setValor(Object valor) {
		if(naoReceberValorQuandoPossuirFoco && hasFocus()){
			return;
		}
		if(quantidadeEmHoras){
			if(valor instanceof String ){
				setText(Util.all2Atring(valor));
			}else if(valor instanceof BigDecimal){
				setValue(Util.bigDecimal2Hora((BigDecimal)valor));
			}	
		}else{
			setValue(valor);
		}
	}
	
	/**
	 * The message is stored even when obrigatorioPorVisao blocks the flag change.
	 */
	public void setObrigatorio(String msgObrigatorio) {
		this.msgObrigatorio = msgObrigatorio;
		setObrigatorio(true);
		repaint();
	} 
	
	public void setObrigatorio(boolean obrigatorio) {
		if(!obrigatorioPorVisao) {
			this.obrigatorio = obrigatorio;
			repaint();
		}
	}
	
	public boolean isObrigatorio() {
		return obrigatorio;
	}

	/**
	 * Falls back to the tooltip text when no explicit message was given.
	 */
	public String getMsgObrigatorio() {
		if (msgObrigatorio != null) {
			return msgObrigatorio;
		} else {
			return dica;
		}
	}
	
	/**
	 * Null becomes zero here and in the Long overload; the Object overload stores null as given.
	 */
	public void setValorDefault(Integer valorDefault){
		if (valorDefault == null) {
			this.valorDefault = BigDecimal.ZERO;
		} else {
			this.valorDefault = new BigDecimal(valorDefault);
		}
	}
	
	public void setValorDefault(Long valorDefault){
		if (valorDefault == null) {
			this.valorDefault = BigDecimal.ZERO;
		} else {
			this.valorDefault = new BigDecimal(valorDefault);
		}
	}
	
	
	public void setValorDefault(Object valorDefault){
		this.valorDefault = valorDefault;
	}

	public Object getValorDefault() {
		return valorDefault;
	}

	/**
	 * Goes through setValor, so the focus guard and the hours conversion apply.
	 */
	public void aplicaValorDefault() {
		setValor(valorDefault);
	}
	
	public int getComportamentoAtual() {
		return comportamentoAtual;
	}
	
	public void setComportamentoAtual(int comportamentoAtual) {
		this.comportamentoAtual = comportamentoAtual;
	}
	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		UtilDesktop.paintStatus(g, this,dicaErro == null, isObrigatorio());
	}

	public boolean validar() {
		return validar(getText());
	}
	
	/**
	 * Runs validators in list order and stops at the first failure, whose message becomes
	 * dicaErro. With an empty list it returns true and leaves dicaErro as it was.
	 */
	protected boolean validar(String texto){
		boolean success = true;
		for (int i = 0; i < listaValidadores.size(); i++) {
			UnicoValidadorListener vl = listaValidadores.get(i);
			try {
				vl.validaCampo(this, texto);
				// Reset after each passing validator, so only a failing validator's message can
				// remain.
				dicaErro = null;
			} catch (UnicoMensagemUsuarioException e) {
				dicaErro = e.getMessage();
				success = false;
				break;
			}
		}
		repaint();
		return success;
	}
	
	public void addValidador(UnicoValidadorListener vl) {
		listaValidadores.add(vl);
	}
	
	/**
	 * Inserting at 0 makes a validator run before both built-in ones.
	 */
	public void insereValidador(int posicao, UnicoValidadorListener vl){
		listaValidadores.add(posicao, vl);
	}
	
	public UnicoValidadorListener removeValidador(int posicao) {
		return listaValidadores.remove(posicao);
	}

	/* (non-Javadoc)
	 * @see br.telnerio.desktop.UnicoFormComponent#isValido()
	 */
	public boolean isValido() {
		return dicaErro == null;
	}
	
	public void marcarInvalido(String mensagemErro){
		dicaErro = mensagemErro;
		repaint();
	}
	
	public void marcarValido() {
		dicaErro = null;
		repaint();
	}

	/* (non-Javadoc)
	 * @see br.telnerio.desktop.UnicoFormComponent#setPermiteSairCampoQuandoInvalido(boolean)
	 */
	@Override
	@Deprecated
	public void setPermiteSairCampoQuandoInvalido(boolean permiteSairCampoQuandoInvalido) {
		this.permiteSairCampoQuandoInvalido = permiteSairCampoQuandoInvalido;
	}

	/* (non-Javadoc)
	 * @see br.telnerio.desktop.UnicoFormComponent#setValidaComponenteAoGravar(boolean)
	 */
	@Override
	public void setValidaComponenteAoGravar(boolean validaComponenteAoGravar) {
		this.validaComponenteAoGravar = validaComponenteAoGravar;
	}

	/* (non-Javadoc)
	 * @see br.telnerio.desktop.UnicoFormComponent#isValidaComponenteAoGravar()
	 */
	@Override
	public boolean isValidaComponenteAoGravar() {
		return validaComponenteAoGravar;
	}

	public boolean isColorirComponenteComFoco() {
		return colorirComponenteComFoco;
	}

	public void setColorirComponenteComFoco(boolean colorirComponenteComFoco) {
		this.colorirComponenteComFoco = colorirComponenteComFoco;
	}
	/**
	 * Returning false from verify keeps focus in the field, which happens only when
	 * permiteSairCampoQuandoInvalido is false.
	 */
	private class NumberVerifier extends InputVerifier{
		@Override
		public boolean verify(JComponent input) {
			UnicoNumberField campo = ((UnicoNumberField)input);
			// Checks the parsed value reformatted with the mask, not the raw text the key and
			// focus listeners use.
			boolean valido = validar( Util.bigDecimal2String(campo.getValor(), campo.getMascara()));
			if (permiteSairCampoQuandoInvalido) {
				return true;
			} else {
				return valido;
			}
			
		}
	}
	/* (non-Javadoc)
	 * @see br.telnerio.desktop.UnicoFormComponent#getErro()
	 */
	@Override
	public String getErro() {
		return dicaErro;
	}

	public BigDecimal getValorMaximoPermitido() {
		return valorMaximoPermitido;
	}

	public void setValorMaximoPermitido(BigDecimal valorMaximoPermitido) {
		this.valorMaximoPermitido = valorMaximoPermitido;
	}

	public BigDecimal getValorMinimoPermitido() {
		return valorMinimoPermitido;
	}

	public void setValorMinimoPermitido(BigDecimal valorMinimoPermitido) {
		this.valorMinimoPermitido = valorMinimoPermitido;
	}

	public boolean isNaoReceberValorQuandoPossuirFoco() {
		return naoReceberValorQuandoPossuirFoco;
	}

	public void setNaoReceberValorQuandoPossuirFoco(
			boolean naoReceberValorQuandoPossuirFoco) {
		this.naoReceberValorQuandoPossuirFoco = naoReceberValorQuandoPossuirFoco;
	}
	/* (non-Javadoc)
	 * @see br.telnerio.desktop.UnicoFormComponent#setEditavel(boolean)
	 */
	@Override
	public void setEditavel(boolean editavel) {
		this.editavel = editavel;
	}

	/* (non-Javadoc)
	 * @see br.telnerio.desktop.UnicoFormComponent#isEditavel()
	 */
	@Override
	public boolean isEditavel() {
		return editavel;
	}
	
	@Override
	public void setEnabled(boolean b) {
		// setEditavel only stores its flag; it takes effect at the next setEnabled call, which is
		// then ANDed with it.
		super.setEnabled(b && editavel);
	}

	/**
	 * @return the formatarNumero
	 */
	public boolean isFormatarNumero() {
		return formatarNumero;
	}

	/**
	 * @param formatarNumero the formatarNumero to set
	 */
	public void setFormatarNumero(boolean formatarNumero) {
		// Only stored; the mask changes at the next setMascara call, such as from setCasasDecimais
		// or setFormato.
		this.formatarNumero = formatarNumero;
	}

	/* (non-Javadoc)
	 * @see br.telnerio.desktop.UnicoFormComponent#isCampoNaoConfiguravel()
	 */
	@Override
	public boolean isCampoNaoConfiguravel() {
		return campoNaoConfiguravel;
	}

	/* (non-Javadoc)
	 * @see br.telnerio.desktop.UnicoFormComponent#setCampoNaoConfiguravel(boolean)
	 */
	@Override
	public void setCampoNaoConfiguravel(boolean campoNaoConfiguravel) {
		this.campoNaoConfiguravel = campoNaoConfiguravel;
	}
	
	/**
	 * Converts hh:mm to decimal hours: "01:30" gives (1*60 + 30) / 60.0 = 1.5, which becomes 1.50
	 * at scale 2 with half-even rounding.
	 */
	public BigDecimal time2BigDecimal(String time, int scale) {
		try {
			String horas = time.split(":")[0];
			if(Util.stringNullOrEmpty(horas)){
				// An empty hour or minute part is replaced by a helper-supplied text before
				// parsing.
				horas = SwingExceptionHandler.IIiiIiiiiIIii("");
			}
			String minutos = time.split(":")[1];
			if(Util.stringNullOrEmpty(minutos)){
				minutos = ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("");
			}
			
			double d = (Integer.parseInt(horas) * 60 + Integer.parseInt(minutos)) / 60.0;
			return new BigDecimal(d).setScale(scale, BigDecimal.ROUND_HALF_EVEN);      
		} catch (Throwable e) {
			return BigDecimal.ZERO;	
		}
	}
	public void setRetornarNullSeBranco(boolean retornarNullSeBranco) {
		this.retornarNullSeBranco = retornarNullSeBranco;
	}
	public boolean isRetornarNullSeBranco() {
		return retornarNullSeBranco;
	}

	/* (non-Javadoc)
	 * @see br.telnerio.desktop.UnicoFormComponent#isObrigatorioPorVisao()
	 */
	@Override
	public boolean isObrigatorioPorVisao() {
		return obrigatorioPorVisao;
	}

	/* (non-Javadoc)
	 * @see br.telnerio.desktop.UnicoFormComponent#setObrigatorioPorVisao(boolean)
	 */
	@Override
	public void setObrigatorioPorVisao(boolean obrigatorioPorVisao) {
		// setObrigatorio runs before the flag is stored, so it changes obrigatorio only if the
		// flag was false beforehand.
		setObrigatorio(obrigatorioPorVisao);
		this.obrigatorioPorVisao = obrigatorioPorVisao;
	}

	public boolean isPermiteQuantidadeHorasMaiorQue24() {
		return permiteQuantidadeHorasMaiorQue24;
	}

	public void setPermiteQuantidadeHorasMaiorQue24(boolean permiteQuantidadeHorasMaiorQue24) {
		this.permiteQuantidadeHorasMaiorQue24 = permiteQuantidadeHorasMaiorQue24;
	}

	public String getMsgComportamento() {
		return msgComportamento;
	}

	public void setMsgComportamento(String msgComportamento) {
		this.msgComportamento = msgComportamento;
	}
	
	/**
	 * Formatter for hour quantities beyond 24. Digits fill in from the right, with the last two as
	 * minutes. The value kept is the text itself, not a number.
	 */
	private static class HoraDireitaFormatter extends DefaultFormatter {
		private static final long serialVersionUID = 1L;
		final transient JFormattedTextField campo;
		final int maxDigitos;

		HoraDireitaFormatter(JFormattedTextField campo, int ehoras) {
			this.campo = campo;
			// Allows ehoras hour digits plus two minute digits; the field passes 3, so 5 digits in
			// all.
			this.maxDigitos = ehoras + 2;
			setAllowsInvalid(true);
			setOverwriteMode(false);
			// Commits happen only on an explicit commit, not after each keystroke.
			setCommitsOnValidEdit(false);
		}

		@Override
		public Object stringToValue(String str) {
			// Keeps the text unchanged as the value; getValor does its own hh:mm conversion.
			return str == null ? "" : str;
		}

		@Override
		public String valueToString(Object value) {
			String txt = soDigitos(value == null ? "" : value.toString());
			return formatar(txt, maxDigitos);
		}

		@Override
		protected DocumentFilter getDocumentFilter() {
			// insertString and remove both go through replace, so every edit rebuilds the whole
			// text.
			return new DocumentFilter() {
				@Override
				public void insertString(FilterBypass fb, int offs, String str, AttributeSet a)
						throws BadLocationException {
					replace(fb, offs, 0, str, a);
				}

				@Override
				public void remove(FilterBypass fb, int offs, int length) throws BadLocationException {
					replace(fb, offs, length, "", null);
				}

				@Override
				public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet a)
						throws BadLocationException
				{
					// Only a PlainDocument is handled; any other document type gets no edit at
					// all.
					if (fb.getDocument() instanceof PlainDocument) {
						PlainDocument plainDoc = (PlainDocument) fb.getDocument();
						Document doc = plainDoc;
						String digits;
						try {
							digits = doc.getText(0, doc.getLength());
						} catch (BadLocationException bl) {
							return;
						}
						int offs = offset;

						StringBuilder novoTxt = new StringBuilder(digits);
						// The edit is applied to the current text, then non-digits are removed and
						// the result is reformatted. Typing 4 after "1:23" gives digits 1234,
						// which becomes "12:34".
						novoTxt.delete(offs, offs + length);
						if (text != null && !text.isEmpty()) {
							novoTxt.insert(offs, text);
						}
						String s = novoTxt.toString();
						s = soDigitos(s);
						s = formatar(s, maxDigitos);
						// Skipping an unchanged result avoids a needless remove-and-insert on the
						// document.
						if (s.equals(digits)) {
							return;
						}

						// The whole document is replaced, because reformatting can move the colon.
						fb.remove(0, doc.getLength());
						fb.insertString(0, s, null);
					}
				}

			};
		}

		static String soDigitos(String txt) {
			StringBuilder dig = new StringBuilder();
			for (int i = 0; i < txt.length(); i++) {
				if (Character.isDigit(txt.charAt(i))) {
					dig.append(txt.charAt(i));
				}
			}
			return dig.toString();
		}

		/**
		 * Keeps the last maxDigitos digits, takes the last two as minutes and the rest as hours.
		 * For example, "123456" with 5 keeps "23456" and gives "234:56".
		 */
		static String formatar(String txt, int maxDigitos) {
			if (txt.isEmpty()) {
				return "";
			}
			if (txt.length() > maxDigitos) {
				txt = txt.substring(txt.length() - maxDigitos);
			}
			String minutos;
			if (txt.length() < 2) {
				// A single digit goes to Util.zeroEsquerda with width 2 to make the minutes.
				minutos = Util.zeroEsquerda(txt, 2);
			} else {
				minutos = txt.substring(txt.length() - 2);
			}
			// With two digits or fewer, the hours come from a helper-supplied text.
			// Integer.parseInt drops leading zeros, so "00130" gives "1:30".
			String horas = txt.length() > 2 ? txt.substring(0, txt.length() - 2) : MetaVendasPainelItemView.IIiiIiiiiIIii("");
			return Integer.parseInt(horas) + ":" + minutos;
		}
	}
}
