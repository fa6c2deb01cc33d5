/*
 * Drives the point-of-sale prompt panel: it shows a message, collects keystrokes for one value at
 * a time and hands the finished value to PdvControl. A setup call (a leitura... method,
 * esperarENTER or retomaLeituraComErroLiberacao) sets the mode fields, chiefly tipoEntrada,
 * tamanhoMaximo and casasDecimais, clears the buffer and enables the keyboard. teclaPressionada
 * then routes each key to a per-mode handler that appends to bufferTeclado and redraws the entry
 * label through escreveSaida. teclaENTER checks the buffer for the current mode; when it passes,
 * it disables the keyboard and calls requisitaEntradaDados, so the next value needs a new setup
 * call. Messages are wrapped and highlighted by formataString and shown beside a card panel that
 * holds either a scrolling list or an embedded panel.
 */
package Sistema.View;

import Sistema.Componentes.BlinkIcone;
import Sistema.Componentes.EscreveSaidaListener;
import Sistema.Componentes.ListBox;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Control.PdvControl;
import Sistema.Imagens.EvdeMexImagem;
import Sistema.Model.CMC7;
import Sistema.Model.Configuracao;
import Sistema.Model.ControlePdv;
import Sistema.Periferico.Audio.WAVPlayer;
import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.Tef.Sitef;
import Sistema.Util.FontePdv;
import Sistema.View.Tecladonumerico.TecladoNumericoInput;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import tellevia.jni.SWIGTYPE_p_int;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.MaskFormatter;

import evdemex.AparenciaEvdeMex;

@SuppressWarnings("unused")
public class PainelEntradaSaida extends RoundedPanel {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERRO = 1;

    public static final int ENTRADA_ALFANUMERICA = 0;
    public static final int ENTRADA_NUMERICA = 1;
    public static final int ENTRADA_CMC7 = 2;
    public static final int ENTRADA_DATA = 3;
    public static final int ENTRADA_CPF = 4;
    public static final int ENTRADA_CHEQUE = 5;
    public static final int ENTRADA_CODIGO_BARRAS = 6;
    public static final int ENTRADA_LIBERACAO = 7;
    public static final int ENTRADA_TELEFONE = 8;
    public static final int ENTRADA_NUMERO_SERIE = 9;
    public static final int ESPERA_ENTER = 10;
    
    public static final int CODIGO_BARRAS_NAO_DEFINIDO = -1;
    public static final int CODIGO_BARRAS_ARRECADACAO = 0;
    public static final int CODIGO_BARRAS_TITULO = 1;
    
    public static final String INICIO_DESTAQUE = ControlePdv.IIiiIiiIIiIi("");
    public static final String FIM_DESTAQUE = SWIGTYPE_p_int.IIiiIiiIIiIi("");
    public static final String NOVA_LINHA = ControlePdv.IIiiIiiIIiIi("");
    
    public static final int FORMATO_MULTIPLICADOR_PRODUTO_X_QUANTIDADE = 0;
    public static final int FORMATO_MULTIPLICADOR_QUANTIDADE_X_PRODUTO = 1;
    
    private static final String PAINEL_INTERNO = SWIGTYPE_p_int.IIiiIiiIIiIi("");
    private static final String PAINEL_MENSAGEM = ControlePdv.IIiiIiiIIiIi("");
    
    /**
     * Text typed so far for the current read. The key handlers keep tamanhoBufferTeclado equal to
     * its length on each append, insert and delete, and limpaBufferTeclado resets both together.
     */
    private StringBuffer bufferTeclado;
    private int tamanhoBufferTeclado;
    /**
     * Besides the setup methods, teclaCMC7, teclaCheque and teclaCodigoBarras rewrite this limit
     * in the middle of a read, once the first keys show what kind of input is arriving.
     */
    private int tamanhoMaximo;           // Tamanho maximo parametrizado para o usuario
    private int casasDecimais;
    private boolean aceitaNumeroNegativo;
    private boolean aceitaAlfanumericoVazio;
    /**
     * Holds one of the ENTRADA_ constants or ESPERA_ENTER. It picks the key handler in
     * teclaPressionada, the formatting in escreveSaida and the check in teclaENTER.
     */
    private int tipoEntrada;
    /**
     * While false, teclaPressionada drops every key. A successful teclaENTER clears it, and
     * setaTecladoHabilitado also drives the blinking prompt icon.
     */
    private boolean tecladoHabilitado;
    private boolean ehSenha;
    /**
     * True when input is judged to be typed by hand rather than arriving in a fast burst. The
     * CMC7, cheque and alphanumeric handlers set it from the gap between the first and second key;
     * leituraCodigoBarras presets it to true.
     */
    private boolean digitado;
    /**
     * Time in milliseconds of the first key of the current read, taken by the handlers that
     * measure typing speed.
     */
    private long tempoInicial;
    /**
     * For numeric reads, shows the value through the mascaraNumerica mask and stops teclaNumerica
     * from pressing ENTER by itself when the buffer fills.
     */
    private boolean formatar;
    private boolean isTef;                          // Estamos leyendo un campo TEF?
    private boolean isLeitura;                      // Estamos em ciclo de leitura?
    /**
     * Stays CODIGO_BARRAS_NAO_DEFINIDO (-1) until the first barcode digit arrives, and is then
     * used as the index into maskFormatterCodigoBarras.
     */
    private int tipoCodigoBarras;                   //  0 - Arrecadação
                                                    //  1 - Título
    private PdvControl pdvControl;
    /**
     * Scroll pane that rolaBaixo and rolaCima move by incrementoScroll. habilitaPainelInterno sets
     * it with a step of 10, and habilitaMensagemScroll sets it with a step derived from the list
     * size.
     */
    private JScrollPane scrollAtual;
    private int incrementoScroll;
    /**
     * Works as a one-shot switch. Clearing it through setValidaValorMaximoDigitado skips the
     * numeric maximum check, and teclaENTER sets it back to true after any accepted value.
     */
    private boolean validaValorMaximoDigitado = true;
    /**
     * When false, filling the buffer to tamanhoMaximo no longer submits on its own in the numeric,
     * cheque and barcode handlers.
     */
    private boolean enterAutomatico = true;
    /**
     * Seven display masks indexed by casasDecimais, so a formatted numeric read needs
     * casasDecimais from 0 to 6.
     */
    private String[] mascaraNumerica = {SWIGTYPE_p_int.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi(""), 
                                        SWIGTYPE_p_int.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi(""), 
                                        SWIGTYPE_p_int.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi(""), 
                                        SWIGTYPE_p_int.IIiiIiiIIiIi("")};
    private MaskFormatter maskFormatterData;
    private MaskFormatter maskFormatterCpf;
    private MaskFormatter maskFormatterCnpj;
    private MaskFormatter maskFormatterCheque;
    private MaskFormatter maskFormatterTelefone11Digitos;
    private MaskFormatter maskFormatterTelefone12Digitos;
    /**
     * Two masks indexed by CODIGO_BARRAS_ARRECADACAO and CODIGO_BARRAS_TITULO. The constructor
     * only allocates the array, and each leituraCodigoBarras call builds the entries anew.
     */
    private MaskFormatter[] maskFormatterCodigoBarras;

    private boolean forcaTecladoNumerico;
    /**
     * Number of trailing characters the entry label shows. setaTecladoHabilitado sets it to 40 or
     * 18 according to the monitor resolution.
     */
    private int tamanhoMaximoJanela;
    /**
     * Threshold in milliseconds between the first and second alphanumeric key; a longer gap marks
     * the input as typed. It starts at 100 and doAlfanumerica reloads it from configuration.
     */
    private int tempoDetectarDigitado;
    /**
     * Set by doAlfanumerica from a configuration flag equal to 1. Together with a positive
     * tempoDetectarDigitado, it turns on the delayed echo in teclaAlfanumerica.
     */
    private boolean usaTecladoComDisplay;
    
    /**
     * Settings of the last doAlfanumerica call, replayed by teclaLiberacao when ESC leaves the
     * release screen.
     */
    private String bkpMensagem;
    private String bkpMensagemTeclado;
    private int    bkpTamanhoMaximo;
    private boolean bkpForcaTecladoNumerico;
    private String caracterPesquisaPorDescricao;
    
    /**
     * Key code that only beeps during a release read. It is 13 by default and is replaced from
     * configuration by retomaLeituraComErroLiberacao.
     */
    private int caracterFimLeitura;
    private EscreveSaidaListener escreveSaidaListener;
    
    /**
     * In the QUANTIDADE_X_PRODUTO format, this key typed after at least one other character
     * appends itself and submits the buffer at once.
     */
    private int teclaMultiplicador;
    
    private int formatoMultiplicador;
    
    /**
     * Must also be true for a numeric value above the configured maximum to be rejected in
     * teclaENTER.
     */
    private boolean validaQuantidadeCaracterDigitado = true;
    
    private boolean toLowerCase;

    private JPanel painelCentro;
    private JPanel painelMensagem;
    private BlinkIcone labelIcone;
    private JLabel lblEntradaTeclado;
    private JLabel lblMensagem;
    private ListBox listMensagem;
    private Scroll scrollPaneInterno;
    private JScrollPane scrollPanelMensagem;

    public PainelEntradaSaida(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
        // The panel starts with input disabled, so teclaPressionada ignores keys until a setup
        // method enables them.
        this.tecladoHabilitado = false;
        initComponents();
        this.tamanhoMaximoJanela = 40;
        this.tempoDetectarDigitado = 100;
        this.caracterPesquisaPorDescricao = ControlePdv.IIiiIiiIIiIi("");
        this.caracterFimLeitura = 13;
        // The multiplier key is the first character of a configured string, so that setting must
        // be non-empty or charAt(0) throws here.
        this.teclaMultiplicador = Configuracao.getInstance().getString(SWIGTYPE_p_int.IIiiIiiIIiIi(""),
                    ControlePdv.IIiiIiiIIiIi("")).charAt(0);
        // The fallback 1 equals FORMATO_MULTIPLICADOR_QUANTIDADE_X_PRODUTO, the format in which
        // teclaAlfanumerica honours the multiplier key.
        this.formatoMultiplicador = Configuracao.getInstance().getInt(SWIGTYPE_p_int.IIiiIiiIIiIi(""), 1);
        
        // A bad mask pattern raises ParseException, which is wrapped in UnicoException so the
        // panel fails at construction instead of at the first read.
        try {
            this.maskFormatterData = new MaskFormatter(ControlePdv.IIiiIiiIIiIi(""));
            this.maskFormatterCpf = new MaskFormatter(TipoMascara.CPF.getId());
            this.maskFormatterCnpj = new MaskFormatter(TipoMascara.CNPJ.getId());
            this.maskFormatterCheque = new MaskFormatter(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
            // Only the two slots are created here; leituraCodigoBarras fills them at each barcode
            // read.
            this.maskFormatterCodigoBarras = new MaskFormatter[2];
            
            this.maskFormatterTelefone11Digitos =  new MaskFormatter(ControlePdv.IIiiIiiIIiIi(""));
            this.maskFormatterTelefone12Digitos =  new MaskFormatter(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
        } catch (ParseException pe) {
            throw new UnicoException(ControlePdv.IIiiIiiIIiIi(""), pe);
        }
    }

    public int getFormatoMultiplicador() {
    	return formatoMultiplicador;
    }
    
    /**
     * Accepts exactly one character, because teclaAlfanumerica compares keys against charAt(0) of
     * this field. Null, empty or longer input is replaced by a fixed fallback string.
     */
    public void setCaracterPesquisaPorDescricao(String caracterPesquisaPorDescricao) {
        if ((caracterPesquisaPorDescricao == null) || (caracterPesquisaPorDescricao.isEmpty()) || (caracterPesquisaPorDescricao.length() > 1)) {
            this.caracterPesquisaPorDescricao = SWIGTYPE_p_int.IIiiIiiIIiIi("");
        } else {
            this.caracterPesquisaPorDescricao = caracterPesquisaPorDescricao;
        }
    }
    
    /**
     * With isLeitura, the keyboard stays disabled and JanelaCheque is opened to gather the cheque.
     * Otherwise the operator types the cheque line here: 30 digits at first, widened to 40 by
     * teclaCheque if the first two digits come in a fast burst. isTef and isLeitura are kept for
     * teclaENTER, which uses them to prefix or rebuild the value.
     */
    public void leituraCheque(String mensagem, boolean isTef, boolean isLeitura) {
        this.forcaTecladoNumerico = true;
        this.tipoEntrada = ENTRADA_CHEQUE;
        this.tamanhoMaximo = 30;
        this.casasDecimais = 0;
        this.aceitaNumeroNegativo = false;
        this.digitado = false;
        this.formatar = false;
        this.isTef = isTef;
        this.isLeitura = isLeitura;
        if (isLeitura) {
            escreveMensagem("", "");
            limpaBufferTeclado();
            escreveSaida();
            setaTecladoHabilitado(false);
            habilitaSenha(false);
            // This runs only after the message, buffer and display have been cleared and input
            // disabled, so the window opens over an idle panel.
            new JanelaCheque(this.pdvControl).setVisible(true);
        } else {
            escreveMensagem(mensagem, "");
            limpaBufferTeclado();
            escreveSaida();
            setaTecladoHabilitado(true);
            habilitaSenha(false);
            // Makes valueToString take the raw digits without the mask's literal characters;
            // escreveSaida relies on this when drawing the cheque.
            maskFormatterCheque.setValueContainsLiteralCharacters(false);
        }
    }
    
    /**
     * digitado and isTef are preset to true, so an ENTER pressed by hand goes through
     * codigoBarrasValido(true) in teclaENTER. The type, mask and length stay open until the first
     * digit.
     */
    public void leituraCodigoBarras(String mensagem) {
        this.forcaTecladoNumerico = false;
        this.tipoEntrada = ENTRADA_CODIGO_BARRAS;
        this.tamanhoMaximo = 50;
        this.casasDecimais = 0;
        this.aceitaNumeroNegativo = false;
        this.digitado = true;
        this.formatar = false;
        this.isTef = true;
        this.tipoCodigoBarras = CODIGO_BARRAS_NAO_DEFINIDO;
        escreveMensagem(mensagem, "");
        limpaBufferTeclado();
        escreveSaida();
        setaTecladoHabilitado(true);
        habilitaSenha(false);
        // Fresh mask instances are built at every barcode read. A pattern error surfaces as
        // UnicoException, just as in the constructor.
        try {
            maskFormatterCodigoBarras[CODIGO_BARRAS_ARRECADACAO] = new MaskFormatter(ControlePdv.IIiiIiiIIiIi(""));
            maskFormatterCodigoBarras[CODIGO_BARRAS_TITULO] = new MaskFormatter(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
        } catch (ParseException pe) {
            throw new UnicoException(ControlePdv.IIiiIiiIIiIi(""), pe);
        }
        maskFormatterCodigoBarras[CODIGO_BARRAS_ARRECADACAO].setValueContainsLiteralCharacters(false);
        maskFormatterCodigoBarras[CODIGO_BARRAS_TITULO].setValueContainsLiteralCharacters(false);

    }
    
    /**
     * Typing is disabled and the value is expected from the CMC7 reader started as the last step.
     * retomaLeituraCMC7 re-enables the keyboard when typing is needed.
     */
    public void leituraCMC7(String mensagem) {
        this.forcaTecladoNumerico = true;
        this.tipoEntrada = ENTRADA_CMC7;
        this.tamanhoMaximo = 30;
        this.casasDecimais = 0;
        this.aceitaNumeroNegativo = false;
        this.digitado = false;
        this.formatar = false;
        this.isTef = false;
        escreveMensagem(mensagem, "");
        limpaBufferTeclado();
        escreveSaida();
        setaTecladoHabilitado(false);
        habilitaSenha(false);
        this.pdvControl.getLeitorCMC7().iniciaLeitura();
    }
    
    /**
     * Same as the four-argument form, with the numeric keyboard not forced and no separate
     * keyboard message.
     */
    public void leituraAlfanumerica(String mensagem, int tamanhoMaximo) {
        this.forcaTecladoNumerico = false;
        doAlfanumerica(tamanhoMaximo, mensagem, "");
    }

    public void leituraAlfanumerica(String mensagem, int tamanhoMaximo, boolean forcaTecladoNumerico) {
        this.forcaTecladoNumerico = forcaTecladoNumerico;
        doAlfanumerica(tamanhoMaximo, mensagem, "");
    }

    public void leituraAlfanumerica(String mensagem, String mensagemTeclado, int tamanhoMaximo, boolean forcaTecladoNumerico) {
        this.forcaTecladoNumerico = forcaTecladoNumerico;
        doAlfanumerica(tamanhoMaximo, mensagem, mensagemTeclado);
    }

    public void setAceitaAlfanumericoVazio(boolean aceitaAlfanumericoVazio) {
        this.aceitaAlfanumericoVazio = aceitaAlfanumericoVazio;
    }

    /**
     * Only acts when a configuration flag equals 1. It then beeps the external keyboard and plays
     * a WAV file, without waiting for playback (second argument false).
     */
    public void avisoSonoro() {
        if (pdvControl.getConfiguracao().getInt(SWIGTYPE_p_int.IIiiIiiIIiIi("")) == 1) {
            pdvControl.getTeclado().beep();
            WAVPlayer.tocar(ControlePdv.IIiiIiiIIiIi(""), false);
        }
    }
    
    /**
     * Backs up its arguments and the current forcaTecladoNumerico before anything else, so
     * teclaLiberacao can replay the read. It clears aceitaAlfanumericoVazio and toLowerCase, so
     * setAceitaAlfanumericoVazio and setToLowerCase take effect only if called after this.
     */
    private void doAlfanumerica(int tamanhoMaximo, String mensagem, String mensagemTeclado) {
        bkpMensagem = mensagem;
        bkpMensagemTeclado = mensagemTeclado;
        bkpTamanhoMaximo = tamanhoMaximo;
        bkpForcaTecladoNumerico = forcaTecladoNumerico;
        
        this.tipoEntrada = ENTRADA_ALFANUMERICA;
        this.tamanhoMaximo = tamanhoMaximo;
        this.casasDecimais = 0;
        this.aceitaNumeroNegativo = false;
        this.formatar = false;
        this.isTef = false;
        this.aceitaAlfanumericoVazio = false;
        this.toLowerCase = false;

        this.usaTecladoComDisplay = (this.pdvControl.getConfiguracao().getInt(SWIGTYPE_p_int.IIiiIiiIIiIi("")) == 1);

        limpaBufferTeclado();
        escreveMensagem(mensagem, mensagemTeclado);
        escreveSaida();
        setaTecladoHabilitado(true);
        habilitaSenha(false);

        // Reloaded at the end of every alphanumeric read. A value of zero or less turns off
        // typing-speed detection and gives a plain echo of each key.
        this.tempoDetectarDigitado = this.pdvControl.getConfiguracao().getInt(ControlePdv.IIiiIiiIIiIi(""));
    }
    
    /**
     * Keys reach teclaAlfanumerica with the multiplier shortcut off. Unlike doAlfanumerica, this
     * leaves the backup fields and forcaTecladoNumerico unchanged.
     */
    public void leituraNumeroSerie(String mensagem) {
        this.tipoEntrada = ENTRADA_NUMERO_SERIE;
        this.tamanhoMaximo = 40;
        this.casasDecimais = 0;
        this.aceitaNumeroNegativo = false;
        this.formatar = false;
        this.isTef = false;
        this.aceitaAlfanumericoVazio = false;
        limpaBufferTeclado();
        escreveMensagem(mensagem, "");
        escreveSaida();
        setaTecladoHabilitado(true);
        habilitaSenha(false);
    }
    
    public void leituraOpcaoMenu(String tituloMenu, String opcoesMenu) {
        leituraOpcaoMenu(tituloMenu, opcoesMenu, ENTRADA_ALFANUMERICA, 6, false);
    }
    
    /**
     * tipoOpcao picks the key handler and tamanhoOpcao the length limit. The forcaTecladoNumerico
     * argument is passed on as the formatarTexto flag of habilitaMensagemScroll, while the field
     * itself is set to true.
     */
    public void leituraOpcaoMenu(String tituloMenu, String opcoesMenu, int tipoOpcao, int tamanhoOpcao, boolean forcaTecladoNumerico) {
        this.forcaTecladoNumerico = true;
        this.tipoEntrada = tipoOpcao;
        this.tamanhoMaximo = tamanhoOpcao;
        this.casasDecimais = 0;
        this.aceitaNumeroNegativo = false;
        this.formatar = false;
        this.isTef = false;
        limpaBufferTeclado();
        habilitaMensagemScroll(tituloMenu, opcoesMenu, forcaTecladoNumerico);
        escreveSaida();
        setaTecladoHabilitado(true);
        habilitaSenha(false);
    }
    
    /**
     * Preloads the buffer and keeps the counter equal to its length, so typing continues after the
     * preset text and backspace can remove it. Must be called after the setup method, because each
     * setup clears the buffer.
     */
    public void setaDefault(String mensagem) {
        bufferTeclado = new StringBuffer(mensagem);
        tamanhoBufferTeclado = bufferTeclado.length();
        escreveSaida();
    }

    /**
     * This overload always turns the character-count check back on. Use the six-argument form to
     * read a value that may exceed the configured maximum.
     */
    public void leituraNumerica(String mensagem, int tamanhoMaximo, int casasDecimais, boolean formatar, boolean aceitaNumeroNegativo) {
        this.forcaTecladoNumerico = true;
        this.tipoEntrada = ENTRADA_NUMERICA;
        this.tamanhoMaximo = tamanhoMaximo;
        this.casasDecimais = casasDecimais;
        this.aceitaNumeroNegativo = aceitaNumeroNegativo;
        this.formatar = formatar;
        this.isTef = false;
        this.validaQuantidadeCaracterDigitado = true;
        limpaBufferTeclado();
        escreveMensagem(mensagem, "");
        escreveSaida();
        setaTecladoHabilitado(true);
        habilitaSenha(false);
    }

    public void leituraNumerica(String mensagem, int tamanhoMaximo, int casasDecimais, boolean formatar, boolean aceitaNumeroNegativo, boolean validaQuantidadeCaracterDigitado) {
        this.forcaTecladoNumerico = true;
        this.tipoEntrada = ENTRADA_NUMERICA;
        this.tamanhoMaximo = tamanhoMaximo;
        this.casasDecimais = casasDecimais;
        this.aceitaNumeroNegativo = aceitaNumeroNegativo;
        this.formatar = formatar;
        this.isTef = false;
        this.validaQuantidadeCaracterDigitado = validaQuantidadeCaracterDigitado;
        limpaBufferTeclado();
        escreveMensagem(mensagem, "");
        escreveSaida();
        setaTecladoHabilitado(true);
        habilitaSenha(false);
    }
    
    public void esperarENTER(String mensagem) {
        habilitaMensagem(mensagem);
        esperarENTER();
    }

    /**
     * ESPERA_ENTER has no case in the inner switch of teclaPressionada, so every key except Enter
     * and Backspace is dropped. teclaENTER has no case for it either, so Enter submits the empty
     * buffer at once.
     */
    public void esperarENTER() {
        this.forcaTecladoNumerico = true;
        this.tipoEntrada = ESPERA_ENTER;
        this.tamanhoMaximo = 0;
        this.casasDecimais = 0;
        this.aceitaNumeroNegativo = false;
        this.formatar = false;
        this.isTef = false;
        limpaBufferTeclado();
        setaTecladoHabilitado(true);
        habilitaSenha(false);
    }
    
    /**
     * Six digits with formatar off: the sixth digit submits by itself (unless enterAutomatico is
     * off), and teclaENTER then parses the value with a fixed date pattern.
     */
    public void leituraData(String mensagem)  {
        this.forcaTecladoNumerico = true;
        this.tipoEntrada = ENTRADA_DATA;
        this.tamanhoMaximo = 6;
        this.casasDecimais = 0;
        this.aceitaNumeroNegativo = false;
        this.formatar = false;
        this.isTef = false;
        limpaBufferTeclado();
        escreveMensagem(mensagem, "");
        escreveSaida();
        setaTecladoHabilitado(true);
        habilitaSenha(false);
        maskFormatterData.setValueContainsLiteralCharacters(false);
    }
    

    /**
     * formatar is set, so reaching 12 digits does not submit; the operator must press ENTER.
     * preencherDDFilial runs last, after the mode, the cleared buffer and the enabled flag are in
     * place.
     */
    public void leituraTelefone(String mensagem, boolean preencherDDFilial)  {
        this.forcaTecladoNumerico = true;
        this.tipoEntrada = ENTRADA_TELEFONE;
        this.tamanhoMaximo = 12;
        this.casasDecimais = 0;
        this.aceitaNumeroNegativo = false;
        this.formatar = true;
        this.isTef = false;
        limpaBufferTeclado();
        escreveMensagem(mensagem, "");
        escreveSaida();
        setaTecladoHabilitado(true);
        habilitaSenha(false);
        maskFormatterTelefone12Digitos.setValueContainsLiteralCharacters(false);
        maskFormatterTelefone11Digitos.setValueContainsLiteralCharacters(false);
        if (preencherDDFilial) {
            preencherDDFilial();
        }
    }
    
    /**
     * The limit of 14 leaves room for both document kinds. escreveSaida switches from the CPF mask
     * to the CNPJ mask at the twelfth digit, and teclaNumerica never auto-submits in this mode.
     */
    public void leituraCpf(String mensagem) {
        this.forcaTecladoNumerico = true;
        this.tipoEntrada = ENTRADA_CPF;
        this.tamanhoMaximo = 14;
        this.casasDecimais = 0;
        this.aceitaNumeroNegativo = false;
        this.formatar = false;
        this.isTef = false;
        limpaBufferTeclado();
        escreveMensagem(mensagem, "");
        escreveSaida();
        setaTecladoHabilitado(true);
        habilitaSenha(false);
        maskFormatterCpf.setValueContainsLiteralCharacters(false);
        maskFormatterCnpj.setValueContainsLiteralCharacters(false);
    }
    
    /**
     * Used by teclaENTER when input is rejected. It unlocks the PdvControl keyboard and re-enables
     * typing while keeping the current mode settings, and clears the buffer only when asked.
     */
    public void retomaLeituraComErro(String mensagem, boolean limpaTeclado) {
        pdvControl.desbloqueiaTeclado();
        setaTecladoHabilitado(true);
        if (limpaTeclado) {
            limpaBufferTeclado();
        }
        escreveMensagem(mensagem, "");
        escreveSaida();
    }
    
    /**
     * Switches to a release screen where typed keys are not stored and ENTER is refused, with the
     * serial barcode reader disabled. Both backup messages are overwritten with mensagemTeclado,
     * so ESC restores the alphanumeric read showing that text while keeping the backed-up length
     * and keyboard flag.
     */
    public void retomaLeituraComErroLiberacao(String mensagem, String mensagemTeclado) {
        this.pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(false);
        this.pdvControl.desbloqueiaTeclado();
        escreveMensagem(mensagem + SWIGTYPE_p_int.IIiiIiiIIiIi(""), "");
        bkpMensagem = mensagemTeclado;
        bkpMensagemTeclado = mensagemTeclado;
        this.forcaTecladoNumerico = true;
        this.tipoEntrada = ENTRADA_LIBERACAO;
        this.tamanhoMaximo = 0;
        this.casasDecimais = 0;
        this.aceitaNumeroNegativo = false;
        this.digitado = false;
        this.formatar = false;
        this.isTef = false;
        // From here on, the configured key only produces a beep in teclaLiberacao.
        this.caracterFimLeitura = pdvControl.getConfiguracao().getInt(ControlePdv.IIiiIiiIIiIi(""));
        avisoSonoro();
        limpaBufferTeclado();
        escreveSaida();
        setaTecladoHabilitado(true);
        habilitaSenha(false);
    }

    /**
     * While set, the display and the log show '*' per character. Setup methods clear it, so
     * habilitaSenha(true) must follow the setup call.
     */
    public void habilitaSenha(boolean senha) {
        this.ehSenha = senha;
    }

    public boolean isSenha() {
        return this.ehSenha;
    }

    public void habilitaMensagemOperador(String mensagem) {
        this.setaTecladoHabilitado(false);
        this.limpaBufferTeclado();
        this.pdvControl.getTeclado().limpa();
        this.pdvControl.getTeclado().escreve(1, mensagem);
        this.escreveMensagem(mensagem, "");
        this.getLblEntradaTeclado().setText("");
    }

    /**
     * Message-only screen: input is disabled, the buffer is cleared and the entry label is
     * blanked.
     */
    public void habilitaMensagem(String mensagem) {
        this.setaTecladoHabilitado(false);
        this.limpaBufferTeclado();
        this.escreveMensagem(mensagem, "");
        this.getLblEntradaTeclado().setText("");
    }

    public void habilitaMensagem(String mensagem, String mensagemTeclado) {
        this.setaTecladoHabilitado(false);
        this.limpaBufferTeclado();
        this.escreveMensagem(mensagem, mensagemTeclado);
        this.getLblEntradaTeclado().setText("");
    }

    /**
     * Puts the given panel in the inner scroll pane and makes it the target of rolaBaixo and
     * rolaCima, with a step of 10 scroll-bar units.
     */
    public void habilitaPainelInterno(JPanel painel) {
        this.scrollPaneInterno.setViewportView(painel);
        this.scrollPaneInterno.setVisible(true);
        this.incrementoScroll = 10;
        this.scrollAtual = this.scrollPaneInterno;
    }

    /**
     * Removes the embedded panel and hides its scroll pane, then makes the message panel visible
     * again.
     */
    public void desabilitaPainelInterno() {
        this.scrollPaneInterno.setViewportView(null);
        this.scrollPaneInterno.setVisible(false);
        this.getPainelMensagem().setVisible(true);
    }

    public void habilitaMensagemScroll(String mensagem, String mensagemScroll) {
        this.habilitaMensagemScroll(mensagem, mensagemScroll, false);
    }

    /**
     * Shows the title, then splits the scroll text into list items (after formataString when
     * formatarTexto is set) and shows the list card. The step for rolaBaixo and rolaCima is the
     * scroll-bar maximum divided by the item count, using integer division. For example, a maximum
     * of 100 with 3 items gives a step of 33.
     */
    public void habilitaMensagemScroll(String mensagem, String mensagemScroll, boolean formatarTexto) {
        String[] mensagens = null;
        this.escreveMensagem(mensagem, "");
        if (formatarTexto) {
            mensagens = this.formataString(mensagemScroll).split(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
        } else {
            mensagens = mensagemScroll.split(ControlePdv.IIiiIiiIIiIi(""));
        }
        DefaultListModel model = new DefaultListModel();
        for (int i = 0; i < mensagens.length; i++) {
            model.addElement(mensagens[i]);
        }
        this.getListMensagem().setModel(model);
        this.showCard(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
        this.incrementoScroll = this.getScrollPanelMensagem().getVerticalScrollBar().getMaximum() / model.getSize();
        this.scrollAtual = this.getScrollPanelMensagem();
    }

    public void habilitaMensagemErro(String mensagem) {
        this.escreveMensagem(mensagem, "");
        this.getLblEntradaTeclado().setText("");
    }
    
    /**
     * Alphanumeric read limited to 16 characters, with the numeric keyboard not forced.
     */
    public void leituraContaEvlarix(String mensagem) {
        this.forcaTecladoNumerico = false;
        doAlfanumerica(16, mensagem, "");
    }

    /**
     * Backspace and '\n' are handled before the mode switch, so they work in every mode while
     * input is enabled. Other keys go to the handler for tipoEntrada, and modes without a case
     * drop them.
     */
    public void teclaPressionada(int tecla) {
        if (tecladoHabilitado) {         // Se estiver aguardando inserir, trata a tecla
            switch (tecla) {
                case KeyEvent.VK_BACK_SPACE:        // Backspace
                    this.teclaBACKSPACE();
                    break;

                case '\n':                          // Enter
                    this.teclaENTER();
                    break;

                default :
                    switch (tipoEntrada) {
                        case ENTRADA_NUMERICA:
                            teclaNumerica(tecla);
                            break;
                        
                        case ENTRADA_CMC7:
                            teclaCMC7(tecla);
                            break;
                            
                        case ENTRADA_ALFANUMERICA:
                            // The second argument enables the multiplier shortcut in
                            // teclaAlfanumerica; serial-number reads pass false.
                            teclaAlfanumerica(tecla, true);
                            break;
                            
                        case ENTRADA_NUMERO_SERIE:
                            teclaAlfanumerica(tecla, false);
                            break;
                            
                        case ENTRADA_DATA:
                            teclaNumerica(tecla);
                            break;
                            
                        case ENTRADA_CPF:
                            teclaNumerica(tecla);
                            break;
                            
                        case ENTRADA_CHEQUE:
                            teclaCheque(tecla);
                            break;

                        case ENTRADA_CODIGO_BARRAS:
                            teclaCodigoBarras(tecla);
                            break;
                            
                        case ENTRADA_LIBERACAO:
                            teclaLiberacao(tecla);
                            break;
                            
                        case ENTRADA_TELEFONE:
                        	teclaNumerica(tecla);
                        	break;
                    }
            }
        }
    }

    /**
     * A new buffer is created rather than emptied in place, so a StringBuffer handed over earlier
     * through setaBufferTeclado is not changed.
     */
    private void limpaBufferTeclado() {
        this.bufferTeclado = new StringBuffer();  
        this.tamanhoBufferTeclado = 0;
    }
    
    public static boolean isTeclaAlfanumericaValida(char t, boolean isSenha) {
        // Letras, digitos, espaco e alguns simbolos; com isSenha aceita tambem simbolos adicionais
        String simbolos;
        int t2 = (int)t;
        
        if (isSenha) {
            simbolos = ControlePdv.IIiiIiiIIiIi("");
        } else {
            simbolos = "";
        }
        
        // The ranges 65–90, 97–122 and 48–57 are ASCII A–Z, a–z and 0–9. The single codes are
        // space , . - & * + / $ @. A key also passes if it is found in a fixed extra string or,
        // for passwords, in the extra symbol set.
        return ((t2 >= 65 && t2 <= 90) || 
                (t2 >= 97 && t2 <= 122) ||
                (t2 >= 48 && t2 <= 57) ||
                (t2 == 32 || t2 == 44 || t2 == 46 || t2 == 45 ||
                t2 == 38 || t2 == 42 || t2 == 43 || t2 == 47 ||
                t2 == 36 || t2 == 64) ||
                SWIGTYPE_p_int.IIiiIiiIIiIi("").indexOf(t2) > 0 ||
                simbolos.indexOf(t2) >=0);

    }
    
    /**
     * Keys beyond tamanhoMaximo are dropped. The isSenha parameter here only enables the
     * multiplier shortcut; the character check uses the ehSenha field. Example in
     * QUANTIDADE_X_PRODUTO format: with buffer "3", pressing the multiplier key gives "3" followed
     * by that character and submits at once through teclaENTER.
     */
    private void teclaAlfanumerica(int tecla, boolean isSenha) {
        if (tamanhoBufferTeclado < tamanhoMaximo) {
            if (toLowerCase) {
                tecla = Character.toLowerCase(tecla);
            }
            boolean ehMultiplicador = (isSenha &&
                                       (formatoMultiplicador == FORMATO_MULTIPLICADOR_QUANTIDADE_X_PRODUTO) &&
                                       (tecla == teclaMultiplicador) &&
                                       (tamanhoBufferTeclado > 0));
            if (ehMultiplicador) {
                bufferTeclado.append(getCharTecla(tecla));
                tamanhoBufferTeclado++;
                teclaENTER();
            } else if (isTeclaAlfanumericaValida(getCharTecla(tecla), ehSenha) || (tecla == caracterPesquisaPorDescricao.charAt(0))) {
                bufferTeclado.append(getCharTecla(tecla));
                tamanhoBufferTeclado++;
                // Delayed echo: the first key starts the timer and is not shown. At the second
                // key, a gap above tempoDetectarDigitado marks the input as typed, and from then
                // on each key redraws the display. With a threshold of 100 and keys at 0 and 40
                // ms, the burst counts as not typed and is never echoed.
                if (usaTecladoComDisplay && (tempoDetectarDigitado > 0)) {
                    switch (tamanhoBufferTeclado) {
                        case 1:
                            digitado = false;
                            tempoInicial = System.currentTimeMillis();
                            break;

                        case 2:
                            if (System.currentTimeMillis()  - tempoInicial > tempoDetectarDigitado) {
                                digitado = true;
                            }
                            if (digitado) {
                                escreveSaida();
                            }
                            break;
                            
                        default:
                            if (digitado) {
                                escreveSaida();
                            }
                    }
                } else {
                    escreveSaida();
                }
            }
        }
    }
    
    /**
     * ESC re-enables the serial barcode reader and replays the last alphanumeric read from the
     * backup fields. The configured end key only beeps, and all other keys are ignored.
     */
    private void teclaLiberacao(int tecla) {
        if (tecla == KeyEvent.VK_ESCAPE) {                                      // Se for tecla ESCAPE volta para a tela anterior
            pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(true);
            forcaTecladoNumerico = bkpForcaTecladoNumerico;
            doAlfanumerica(bkpTamanhoMaximo,
                            bkpMensagem,
                            bkpMensagemTeclado);
        } else if (tecla == caracterFimLeitura) {
            avisoSonoro();
        }
    }

    /**
     * Keys beyond tamanhoMaximo are dropped, and the minus sign counts toward that limit. A key
     * turned into a space by the checks below fails the digit test and is silently ignored.
     */
    private void teclaNumerica(int tecla) {
        if (tamanhoBufferTeclado < tamanhoMaximo) {
            
            // '.' is treated as the decimal comma. With no decimal places, the comma becomes a
            // space and is discarded.
            if (tecla == '.') {
                tecla = ',';
            }
            if (tecla == ',' && casasDecimais == 0) {
                tecla = ' ';
            }
            // Once the decimal marker searched for here sits at index p and the buffer already
            // holds casasDecimais characters after it (length - p > casasDecimais), every further
            // key is discarded. With two decimals, this happens once two characters follow the
            // marker.
            int posDecimal = bufferTeclado.indexOf(ControlePdv.IIiiIiiIIiIi(""));
            if (posDecimal > -1 && ((bufferTeclado.length() - posDecimal) > casasDecimais)) {
                tecla = ' ';                                                    // Ignora Teclado
            }
            
            // The minus sign toggles at the front of the buffer: it is removed if present and
            // inserted at index 0 otherwise. Because '-' fails the digit test below, it is never
            // appended twice.
            if (tecla == '-' && aceitaNumeroNegativo) {                         // negativo antes de qualquer dígito é permitido
                if (bufferTeclado.length() > 0) {
                    if (bufferTeclado.charAt(0) == '-') {
                        bufferTeclado.deleteCharAt(0);
                        tamanhoBufferTeclado--;
                    } else {
                        bufferTeclado.insert(0, '-');
                        tamanhoBufferTeclado++;
                    }
                } else {
                    bufferTeclado.append('-');
                    tamanhoBufferTeclado++;
                }
                escreveSaida();                                                                
            }
                                                            
            if (((tecla >= '0' && tecla <= '9') || tecla == ',')) {
                bufferTeclado.append(getCharTecla(tecla));
                tamanhoBufferTeclado++;
                escreveSaida();
                
                // Submits by itself when the buffer reaches tamanhoMaximo, except for formatted
                // reads, CPF reads or when enterAutomatico is off. For example, a date read
                // submits on its sixth digit.
                if (!formatar && tamanhoBufferTeclado == tamanhoMaximo && tipoEntrada != ENTRADA_CPF && enterAutomatico) {
                    teclaENTER();
                }
            }
        }
    }
    
    /**
     * Accepts only digits 0–9 up to tamanhoMaximo. The gap between the first two digits decides
     * the mode: above 50 ms the input is typed, with a limit of 30 and a live echo. Otherwise it
     * is a fast burst with a limit of 40 and no echo. Example: digits at 1000 and 1030 ms give 30
     * ≤ 50, so the limit becomes 40. No automatic submit happens here.
     */
    private void teclaCMC7(int tecla) {
        boolean numeroValido = false;
        
        if (tamanhoBufferTeclado < tamanhoMaximo) {
            if ((tecla >= KeyEvent.VK_0 && tecla <= KeyEvent.VK_9)) {
                numeroValido = true;
            }
        }

        if (numeroValido) {
            bufferTeclado.append(getCharTecla(tecla));
            tamanhoBufferTeclado++;
            switch (tamanhoBufferTeclado) {
                case 1:
                    digitado = false;
                    tempoInicial = System.currentTimeMillis();
                    break;
                    
                case 2:
                    if (System.currentTimeMillis()  - tempoInicial > 50) {
                        digitado = true;
                        tamanhoMaximo = 30;
                    } else {
                        tamanhoMaximo = 40;
                    }
            }
            if (digitado) {
                escreveSaida();
            }
        }
    }
    
    /**
     * Same timing rule as teclaCMC7: a gap above 50 ms between the first two digits means typed,
     * with 30 digits, while a faster pair allows 40. Only typed input is echoed and auto-submitted
     * when the buffer reaches the limit, so a fast burst waits for an explicit ENTER.
     */
    private void teclaCheque(int tecla) {
        boolean numeroValido = false;
        
        if (tamanhoBufferTeclado < tamanhoMaximo) {
            if ((tecla >= KeyEvent.VK_0 && tecla <= KeyEvent.VK_9)) {
                numeroValido = true;
            }
        }

        if (numeroValido) {
            bufferTeclado.append(getCharTecla(tecla));
            tamanhoBufferTeclado++;
            switch (tamanhoBufferTeclado) {
                case 1:
                    digitado = false;
                    tempoInicial = System.currentTimeMillis();
                    break;
                    
                case 2:
                    if (System.currentTimeMillis()  - tempoInicial > 50) {
                        digitado = true;
                        tamanhoMaximo = 30;
                    } else {
                        tamanhoMaximo = 40;
                    }
            }
            if (digitado) {
                escreveSaida();
                if (tamanhoBufferTeclado == tamanhoMaximo && enterAutomatico) {
                    teclaENTER();
                }
            }
        }
    }
    
    /**
     * Accepts only digits. The first digit fixes the barcode kind, and the display is redrawn on
     * every digit. At full length the buffer is submitted (when enterAutomatico is on) before the
     * block validation below runs.
     */
    private void teclaCodigoBarras(int tecla) {
        boolean numeroValido = false;
        if (tamanhoBufferTeclado < tamanhoMaximo) {
            if ((tecla >= KeyEvent.VK_0 && tecla <= KeyEvent.VK_9)) {
                numeroValido = true;
            }
        }

        if (numeroValido) {
            bufferTeclado.append(getCharTecla(tecla));
            tamanhoBufferTeclado++;
            if (tamanhoBufferTeclado == 1) {
                // KeyEvent.VK_8 has the same value as the character '8', so a leading 8 selects
                // the collection layout with 48 digits. Any other first digit selects the bill
                // layout with 47 digits.
                if (bufferTeclado.charAt(0) == KeyEvent.VK_8) {
                    tipoCodigoBarras = CODIGO_BARRAS_ARRECADACAO;
                    tamanhoMaximo = 48;
                } else {
                    tipoCodigoBarras = CODIGO_BARRAS_TITULO;
                    tamanhoMaximo = 47;
                }
            }
            
            escreveSaida();
            if (tamanhoBufferTeclado == tamanhoMaximo && enterAutomatico) {
                teclaENTER();
            }
            
            // Called with false, so the external validation runs only when the length reaches a
            // block boundary for the detected kind (see codigoBarrasValido).
            codigoBarrasValido(false);
        }
    }
    
    private void escreveSaida(String texto) {
        int startIndex = 0;
        
        int tamanho = texto.length();
        
        if (tamanho > tamanhoMaximoJanela) {
            startIndex = texto.length() - tamanhoMaximoJanela;
        }

        getLblEntradaTeclado().setText(texto.substring(startIndex));

        pdvControl.getTeclado().escreve(2, texto);
        if (escreveSaidaListener != null) {
            escreveSaidaListener.escreveSaida(texto);
        }
    }
    
    public void setEscreveSaidaListener(EscreveSaidaListener l) {
        escreveSaidaListener = l;
    }
    
    /**
     * Redraws the entry from bufferTeclado according to tipoEntrada. Modes without a case (such as
     * ESPERA_ENTER) leave the label as it was.
     */
    private synchronized void escreveSaida() {
        String display = "";
        BigDecimal valor;
        
        switch (tipoEntrada) {
            case ENTRADA_ALFANUMERICA:
            case ENTRADA_NUMERO_SERIE:
            case ENTRADA_CMC7:
                if (ehSenha) {
                    escreveSaida(Util.replicate('*', tamanhoBufferTeclado));
                } else {
                    escreveSaida(bufferTeclado.toString());
                }
                break;

            case ENTRADA_NUMERICA:
                if (formatar) {
                    // The buffer is parsed to BigDecimal and shown through the mask chosen by
                    // casasDecimais, with the mask length as the field width.
                    valor = Util.string2BigDecimal(bufferTeclado.toString());
                    escreveSaida(Util.formataNumero(valor, mascaraNumerica[casasDecimais], mascaraNumerica[casasDecimais].length()));
                } else {
                    if (ehSenha) {
                        escreveSaida(Util.replicate('*', tamanhoBufferTeclado));
                    } else {
                        escreveSaida(bufferTeclado.toString());
                    }
                }
                break;

            // If the mask rejects the partial value, a fixed text is shown instead of the digits.
            case ENTRADA_DATA:
                try {
                    display = maskFormatterData.valueToString(bufferTeclado.toString());
                } catch (ParseException pe) {
                    display = SWIGTYPE_p_int.IIiiIiiIIiIi("");
                }
                escreveSaida(display);
                break;
                
            case ENTRADA_TELEFONE:
                try {
                    String numero = bufferTeclado.toString();
                    // Up to 11 digits use the shorter phone mask; the twelfth digit switches to
                    // the longer one.
                    if (numero.length() <= 11) {
                        display = maskFormatterTelefone11Digitos.valueToString(numero);
                    } else {
                        display = maskFormatterTelefone12Digitos.valueToString(numero);
                    }
                } catch (ParseException pe) {
                    display = ControlePdv.IIiiIiiIIiIi("");
                }
                escreveSaida(display);
                break;
                
            case ENTRADA_CPF:
                // Up to 11 digits are shown with the CPF mask, and 12 or more with the CNPJ mask.
                if (bufferTeclado.length() <= 11) {
                    try {
                        display = maskFormatterCpf.valueToString(bufferTeclado.toString());
                    } catch (ParseException pe) {
                        display = SWIGTYPE_p_int.IIiiIiiIIiIi("");
                    }
                } else {
                    try {
                        display = maskFormatterCnpj.valueToString(bufferTeclado.toString());
                    } catch (ParseException pe) {
                        display = ControlePdv.IIiiIiiIIiIi("");
                    }
                }
                escreveSaida(display);
                break;

            case ENTRADA_CHEQUE:
                try {
                    display = maskFormatterCheque.valueToString(bufferTeclado.toString());
                } catch (ParseException pe) {
                    display = "";
                }
                // Cuts the masked text just after its last digit, so unfilled placeholders and
                // trailing literals are not shown. If the mask failed, display is empty, endIndex
                // stays 0 and the label is blanked.
                int endIndex = 0;
                int i = display.length();
                while (i > 0) {
                    if (Character.isDigit(display.charAt(i - 1))) {
                        endIndex = i;
                        break;
                    }
                    i--;
                }
                escreveSaida(display.substring(0, endIndex));
                break;
            
            case ENTRADA_CODIGO_BARRAS:
                try {
                    // Before the first digit the kind is undefined, so the raw buffer is shown
                    // without a mask.
                    if (tipoCodigoBarras != CODIGO_BARRAS_NAO_DEFINIDO) {
                        display = maskFormatterCodigoBarras[tipoCodigoBarras].valueToString(bufferTeclado.toString());
                    } else {
                        display = bufferTeclado.toString();
                    }
                } catch (ParseException pe) {
                    display = "";
                }
                endIndex = 0;
                i = display.length();
                while (i > 0) {
                    if (Character.isDigit(display.charAt(i - 1))) {
                        endIndex = i;
                        break;
                    }
                    i--;
                }
                escreveSaida(display.substring(0, endIndex));
                break;
                
            // The release screen never echoes what is typed.
            case ENTRADA_LIBERACAO:
                escreveSaida("");
                break;
        }
    }
    
    /**
     * Removes the last character and lowers the counter first, so both stay equal. The guard makes
     * backspace on an empty buffer a no-op.
     */
    private void teclaBACKSPACE() {
        if (tamanhoBufferTeclado > 0 && bufferTeclado.length() > 0) {
            bufferTeclado.deleteCharAt(--tamanhoBufferTeclado);
            escreveSaida();
        }
    }
    
    /**
     * Checks the buffer for the current mode. On failure it usually calls retomaLeituraComErro,
     * which keeps the read open. On success it disables input, re-arms the maximum check, logs the
     * value (masked for passwords) and passes it to PdvControl. A UnicoMensagemUsuarioException
     * thrown along the way is shown to the user, and the value is not submitted.
     */
    private void teclaENTER() {
        try {
            String buffer = bufferTeclado.toString();
            boolean isEntradaOk = true;
            switch (tipoEntrada) {
                case ENTRADA_ALFANUMERICA:
                case ENTRADA_NUMERO_SERIE:
                    if ((tamanhoBufferTeclado == 0) && !aceitaAlfanumericoVazio) {
                        isEntradaOk = false;
                    }
                    break;

                case ENTRADA_NUMERICA:
                	if (validaValorMaximoDigitado) {
	                	// The value is compared with a configured maximum. It is rejected only
	                	// when it is larger and the character-count check is also on. Rejection
	                	// clears the buffer and keeps reading.
	                	if(Util.string2BigDecimal(buffer).compareTo(new BigDecimal(pdvControl.getConfiguracao().getString(SWIGTYPE_p_int.IIiiIiiIIiIi("")))) > 0
	                			&& validaQuantidadeCaracterDigitado) {
	                		String mensagem = ControlePdv.IIiiIiiIIiIi("");
	                		pdvControl.exibeMensagem(SWIGTYPE_p_int.IIiiIiiIIiIi(""), mensagem, false);
	                		retomaLeituraComErro(mensagem, true);
	                		isEntradaOk = false;
	                	}
                	}
                    break;
                    
                case ENTRADA_CMC7:
                    isEntradaOk = CMC7.isValido(buffer);
                    if (!isEntradaOk) {
                        retomaLeituraComErro(SWIGTYPE_p_int.IIiiIiiIIiIi(""), true);
                    }
                    break;
                    
                case ENTRADA_DATA:
                    try {
                        // Only the parse outcome matters; the parsed date is discarded. Any
                        // Throwable, including an impossible day or month, counts as invalid and
                        // clears the buffer.
                        LocalDate ld = LocalDate.parse(buffer, DateTimeFormatter.ofPattern(ControlePdv.IIiiIiiIIiIi("")));
                    } catch (Throwable e) {
                        isEntradaOk = false;
                        retomaLeituraComErro(SWIGTYPE_p_int.IIiiIiiIIiIi(""), true);
                    }
                    break;
                
                case ENTRADA_TELEFONE:
                	try {
                		String numero = buffer;
                        if (numero.length() <= 11) {
                             // The mask conversion is used purely as a check: a ParseException
                             // rejects the number, and the formatted text is thrown away.
                             maskFormatterTelefone11Digitos.valueToString(numero);
                        } else {
                             maskFormatterTelefone12Digitos.valueToString(numero);
                        }
                    } catch (ParseException pe) {
                    	isEntradaOk = false;
	                    retomaLeituraComErro(ControlePdv.IIiiIiiIIiIi(""), true);
                    }
                	break;
                	
                case ENTRADA_CPF:
                    if (!CPFCNPJ.isCPFCNPJValido(buffer)) {
                        isEntradaOk = false;
                        retomaLeituraComErro(SWIGTYPE_p_int.IIiiIiiIIiIi(""), true);
                    }
                    break;

                    
                case ENTRADA_CHEQUE:
                    // With isLeitura and isTef, a fixed prefix is added and the keyboard is
                    // re-enabled. The value is accepted without the CMC7 check.
                    if (isLeitura) {
                        if (isTef) {
                            bufferTeclado.insert(0, ControlePdv.IIiiIiiIIiIi(""));
                            setaTecladoHabilitado(true);
                        }
                    } else {
                        isEntradaOk = CMC7.isValido(bufferTeclado.toString());
                        if (isEntradaOk) {
                            if (isTef) {
                                if (!digitado) {
                                    bufferTeclado.insert(0, SWIGTYPE_p_int.IIiiIiiIIiIi(""));
                                } else {
                                    // Typed TEF cheques are rebuilt as three slices, characters
                                    // 0–8, 8–18 and 18–30, each wrapped in fixed separators. This
                                    // assumes at least 30 characters in the buffer.
                                    StringBuffer novoBufferTeclado = new StringBuffer(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
                                    novoBufferTeclado.append(bufferTeclado.substring(0, 8));
                                    novoBufferTeclado.append(ControlePdv.IIiiIiiIIiIi(""));
                                    novoBufferTeclado.append(bufferTeclado.substring(8, 18));
                                    novoBufferTeclado.append(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
                                    novoBufferTeclado.append(bufferTeclado.substring(18, 30));
                                    novoBufferTeclado.append(ControlePdv.IIiiIiiIIiIi(""));
                                    bufferTeclado = novoBufferTeclado;
                                }
                            }
                        } else {
                            // An invalid cheque line keeps the typed digits (false) so the
                            // operator can correct them.
                            retomaLeituraComErro(ControlePdv.IIiiIiiIIiIi(""), false);
                        }
                    }
                    break;
                    
                case ENTRADA_CODIGO_BARRAS:
                    // Without isTef the barcode is accepted unchecked. With isTef, a burst gets
                    // one prefix directly, while typed input must pass codigoBarrasValido(true)
                    // before getting another prefix.
                    if (isTef) {
                        if (!digitado) {
                            bufferTeclado.insert(0, ControlePdv.IIiiIiiIIiIi(""));
                            isEntradaOk = true;
                        } else {
                            isEntradaOk = codigoBarrasValido(true);
                            if (isEntradaOk) {
                                bufferTeclado.insert(0, SWIGTYPE_p_int.IIiiIiiIIiIi(""));
                            }
                        }
                    }
                    break;
                    
                case ENTRADA_LIBERACAO:
                    isEntradaOk = false;
                    // Refusing here keeps the operator on the release screen until ESC is pressed.
                    avisoSonoro();                                              // Bloqueia a tecla ENTER até escapar da tela de liberação
                    break;
                    
            }

            if (isEntradaOk) {
                tecladoHabilitado = false;
                validaValorMaximoDigitado = true;
                if (ehSenha) {
                    pdvControl.getLog().escreve(ControlePdv.IIiiIiiIIiIi(""), Util.replicate('*', tamanhoBufferTeclado));
                } else {
                    pdvControl.getLog().escreve(SWIGTYPE_p_int.IIiiIiiIIiIi(""), bufferTeclado.toString());
                }
                // The second argument is passed as true on every submit from this panel.
                pdvControl.requisitaEntradaDados(bufferTeclado.toString(), true);
            }
        } catch (UnicoMensagemUsuarioException ume) {
            pdvControl.exibeMensagem(ume);
        }
    }

    /**
     * Replaces the buffer with external input, marks it as typed and submits it at once through
     * teclaENTER. tamanhoBufferTeclado is not changed here.
     */
    public void setaBufferTeclado(StringBuffer buffer) {
        this.bufferTeclado = buffer;
        this.digitado = true;
        teclaENTER();
    }

    /**
     * Re-enables typing after a CMC7 read started with the keyboard disabled, and shows a fixed
     * prompt.
     */
    public void retomaLeituraCMC7() {
        setaTecladoHabilitado(true);
        escreveMensagem(ControlePdv.IIiiIiiIIiIi(""), "");
    }

    protected void escreveMensagem(String mensagem, String mensagemTeclado) {
        pdvControl.getLog().escreve(SWIGTYPE_p_int.IIiiIiiIIiIi(""), mensagem);
        String [] linhas = mensagem.split(ControlePdv.IIiiIiiIIiIi(""));
        int numeroLinhas = linhas.length;   
        // Resolution codes 1 and 2 use 13-point text and code 3 uses 14-point. Other resolutions
        // use 18-point for fewer than 10 lines and 14-point for longer messages.
        if (pdvControl.getResolucaoMonitor() == 1 ||
            pdvControl.getResolucaoMonitor() == 2) {
             getLblMensagem().setFont(FontePdv.NEGRITO_13);
        } else if (pdvControl.getResolucaoMonitor() == 3) {
             getLblMensagem().setFont(FontePdv.NEGRITO_14);
        } else if (numeroLinhas < 10) {
            getLblMensagem().setFont(FontePdv.NEGRITO_18);
        } else {
            getLblMensagem().setFont(FontePdv.NEGRITO_14);
        }
        getLblMensagem().setText(formataString(mensagem));
        showCard(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
        pdvControl.getTeclado().limpa();
        if (mensagemTeclado.isEmpty()) {
            pdvControl.getTeclado().escreve(1, mensagem);
        } else {
            pdvControl.getTeclado().escreve(1, mensagemTeclado);
        }
    }
    
    /**
     * Enabling also resizes the entry label: resolution 1 gets 18-point text with a 40-character
     * window, others 24-point with 18 characters. Disabling keeps the last font. The prompt icon
     * blinks exactly while input is enabled.
     */
    public void setaTecladoHabilitado(boolean tecladoHabilitado) {
        this.tecladoHabilitado = tecladoHabilitado;
        if (tecladoHabilitado) {
            if (pdvControl.getResolucaoMonitor() == 1) {            
                getLblEntradaTeclado().setFont(FontePdv.NEGRITO_18);
                this.tamanhoMaximoJanela = 40;
            } else {
                getLblEntradaTeclado().setFont(FontePdv.NEGRITO_24);
                this.tamanhoMaximoJanela = 18;
            }
        }
        getLabelIcone().setBlinking(tecladoHabilitado);
    }

    public String getBufferTeclado() {
        return bufferTeclado.toString();
    }

    /**
     * Does nothing until a scroll target has been set. Values past either end are clamped by the
     * scroll bar's model.
     */
    public void rolaBaixo() {
        if (scrollAtual != null) {
            JScrollBar scrollBar = scrollAtual.getVerticalScrollBar();
            scrollBar.setValue(scrollBar.getValue() + incrementoScroll);
        }
    }
    
    public void rolaCima() {
        if (scrollAtual != null) {
            JScrollBar scrollBar = scrollAtual.getVerticalScrollBar();
            scrollBar.setValue(scrollBar.getValue() - incrementoScroll);
        }
    }
    
    /**
     * Runs the external barcode check when asked, or when the length reaches a block boundary: 10,
     * 21 or 32 digits for bills, and 12, 24, 36 or 48 for collection codes. A result above zero
     * rejects the code with an error message; otherwise an OK message is shown. Example: a
     * 21-digit bill code is validated even when called with false, while 15 digits return true
     * without a call.
     */
    private boolean codigoBarrasValido(boolean validar) {
        int length = bufferTeclado.length();
        // Com tamanho esperado para o tipo, valida sempre no SiTef
        if (((tipoCodigoBarras == CODIGO_BARRAS_TITULO) &&
                ((length == 10) || (length == 21) || (length == 32))) ||
                ((tipoCodigoBarras == CODIGO_BARRAS_ARRECADACAO) &&
                ((length == 12) || (length == 24) || (length == 36) ||
                (length == 48)))) {
            validar = true;
        }
        if (validar) {
            short []        codigoBarrasTipo = new short[1];

            if (Sitef.getCliSitef().ValidaCampoCodigoEmBarras(bufferTeclado.toString(), codigoBarrasTipo) > 0) {
                escreveMensagem(ControlePdv.IIiiIiiIIiIi(""), "");
                return false;
            }
            escreveMensagem(SWIGTYPE_p_int.IIiiIiiIIiIi(""), "");
            return true;
        }
        return true;
    }

    public int getTipoEntrada() {
        return tipoEntrada;
    }

    /**
     * Splits the message on a fixed separator and tokenizes each piece. The first special token
     * becomes markup carrying the highlight colour, and the other two add fixed text, the last
     * also starting a new line. Plain text chunks are wrapped at 35 characters. The line length is
     * not reset between split pieces.
     */
    private String formataString(String mensagem) {
        MsgTokenizer tokenizer = new MsgTokenizer();
        String[] mensagens = mensagem.split(ControlePdv.IIiiIiiIIiIi(""));
        StringBuilder texto = new StringBuilder(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
        int tamanhoLinha = 0;

        for (int i = 0; i < mensagens.length; i++) {
            List<String> tokens = tokenizer.getTokens(mensagens[i]);

            for (String t : tokens) {
                if (t.equals(ControlePdv.IIiiIiiIIiIi(""))) {
                    texto.append(SWIGTYPE_p_int.IIiiIiiIIiIi("")).append(getRgbDestaque()).append(ControlePdv.IIiiIiiIIiIi(""));
                } else if (t.equals(SWIGTYPE_p_int.IIiiIiiIIiIi(""))) {
                        texto.append(ControlePdv.IIiiIiiIIiIi(""));
                } else if (t.equals(SWIGTYPE_p_int.IIiiIiiIIiIi(""))) {
                    texto.append(ControlePdv.IIiiIiiIIiIi(""));
                    tamanhoLinha = 0;
                } else {
                    // Wraps before a chunk that would pass 35 characters. Example: a line at 30
                    // plus a 10-character chunk gives 40, so a break is added and the line
                    // restarts at 10. A single chunk longer than 35 is never split.
                    if (tamanhoLinha + t.length() > 35) {
                        texto.append(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
                        tamanhoLinha = 0;
                    }
                    if (tamanhoLinha > 0) {
                        texto.append(ControlePdv.IIiiIiiIIiIi(""));
                    }
                    texto.append(t);
                    tamanhoLinha += t.length();
                }
            }
        }
        return texto.toString();
    }

    /**
     * Formats the red, green and blue components of the theme's highlight colour into a fixed
     * pattern used inside the markup.
     */
    private String getRgbDestaque() {
        Color color = AparenciaEvdeMex.getTema().getCorDestaqueFormaPagamento();
        return String.format(SWIGTYPE_p_int.IIiiIiiIIiIi(""), color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * Splits one message line into plain-text chunks and marker tokens. getTokens rebuilds its
     * lists on each call, so one instance can be reused for every line in formataString.
     */
    private static class MsgTokenizer {
        private List<String> tokens;
        private StringBuilder texto;

        public List<String> getTokens(String mensagem) {
            int i = 0;
            int offset = 0;

            tokens = new ArrayList<String>();
            texto = new StringBuilder();
            // At each offset, a marker string starting there flushes the pending text, adds its
            // token and skips the marker's length. Any other character is copied into the pending
            // text. Remaining text is flushed at the end.
            while (i < mensagem.length()) {
                if (mensagem.startsWith(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), offset)) {
                    pushTexto();
                    tokens.add(TecladoFactory.IIiiIiiIIiIi(""));
                    offset += RegistraPagamentoEstacionamento.IIiiIiiIIiIi("").length();
                    i = offset;
                } else if (mensagem.startsWith(TecladoFactory.IIiiIiiIIiIi(""), offset)) {
                        pushTexto();
                        tokens.add(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
                        offset += TecladoFactory.IIiiIiiIIiIi("").length();
                        i = offset;
                } else if (mensagem.startsWith(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), offset)) {
                        pushTexto();
                        tokens.add(TecladoFactory.IIiiIiiIIiIi(""));
                        offset += RegistraPagamentoEstacionamento.IIiiIiiIIiIi("").length();
                        i = offset;
                } else {
                    texto.append(mensagem.charAt(offset++));
                    i = offset;
                }
            }
            pushTexto();
            return tokens;
        }

        /**
         * Empty text is never added, so markers next to each other produce no empty chunks between
         * them.
         */
        private void pushTexto() {
            if (texto.length() > 0) {
                tokens.add(texto.toString());
                texto = new StringBuilder();
            }
        }
    }

    /**
     * Places the message label, the central card panel and the typing row in the BorderLayout
     * under three fixed constraint names.
     */
    protected void initComponents() {
        setName(ControlePdv.IIiiIiiIIiIi(""));
        setLayout(new BorderLayout());
        add(getPainelMensagem(), SWIGTYPE_p_int.IIiiIiiIIiIi(""));
        add(getPainelCentro(), ControlePdv.IIiiIiiIIiIi(""));
        add(criarPainelDigitacao(), SWIGTYPE_p_int.IIiiIiiIIiIi(""));
    }

    /**
     * Typing row: the blinking arrow in a fixed 20×30 box, followed by the entry label, aligned to
     * the left.
     */
    private JPanel criarPainelDigitacao() {
        JPanel panelIcone = new JPanel();
        panelIcone.setPreferredSize(new Dimension(20, 30));
        panelIcone.setOpaque(false);
        panelIcone.add(getLabelIcone());
        
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(panelIcone);
        panel.add(getLblEntradaTeclado());
        
        return panel;
    }

    /**
     * The lazy getters below create their component on the first call and return the same instance
     * afterwards. initComponents and the display methods share these instances.
     */
    private JScrollPane getScrollPanelMensagem() {
        if (scrollPanelMensagem == null) {
            scrollPanelMensagem = new Scroll(false);
            scrollPanelMensagem.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
            scrollPanelMensagem.setViewportView(getListMensagem());
            scrollPanelMensagem.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        }
        return scrollPanelMensagem;
    }

    private ListBox getListMensagem() {
        if (listMensagem == null) {
            listMensagem = new ListBox();
            listMensagem.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
        }
        return listMensagem;
    }

    private JPanel getPainelMensagem() {
        if (painelMensagem == null) {
            painelMensagem = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
            painelMensagem.setOpaque(false);
            painelMensagem.add(getLblMensagem());
        }
        return painelMensagem;
    }

    protected JLabel getLblMensagem() {
        if (lblMensagem == null) {
            lblMensagem = new JLabel(ControlePdv.IIiiIiiIIiIi(""));
            lblMensagem.setFont(FontePdv.NEGRITO_18);
            lblMensagem.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
            lblMensagem.setName(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
        }
        return lblMensagem;
    }

    /**
     * Card panel holding the embedded-panel scroll and the message list under two fixed names, so
     * that showCard can switch between them.
     */
    private JPanel getPainelCentro() {
        if (painelCentro == null) {
            painelCentro = new JPanel(new CardLayout(10, 10));
            painelCentro.setOpaque(false);
            painelCentro.add(getScrollPanelInterno(), ControlePdv.IIiiIiiIIiIi(""));
            painelCentro.add(getScrollPanelMensagem(), SWIGTYPE_p_int.IIiiIiiIIiIi(""));
        }
        return painelCentro;
    }

    private Scroll getScrollPanelInterno() {
        if (scrollPaneInterno == null) {
            scrollPaneInterno = new Scroll(false);
            scrollPaneInterno.setOpaque(false);
        }
        return scrollPaneInterno;
    }

    private BlinkIcone getLabelIcone() {
        if (labelIcone == null) {
            labelIcone = new BlinkIcone(false);
            labelIcone.setIcon(EvdeMexImagem.SETA_DIRETA.getImgIcon());
        }
        return labelIcone;
    }

    protected JLabel getLblEntradaTeclado() {
        if (lblEntradaTeclado == null) {
            lblEntradaTeclado = new JLabel(ControlePdv.IIiiIiiIIiIi(""));
            lblEntradaTeclado.setFont(FontePdv.NEGRITO_18);
            lblEntradaTeclado.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
        }
        return lblEntradaTeclado;
    }

    /**
     * Switches the central card panel to the named card; the name must match one of the two used
     * in getPainelCentro.
     */
    private void showCard(String nomeCard) {
        CardLayout layout = (CardLayout) getPainelCentro().getLayout();
        layout.show(getPainelCentro(), nomeCard);
    }

    public void pararPonteiro() {
        getLabelIcone().parar();
    }

    public void exibirImagem(ImageIcon icone) {
    }
    
    public void setVisibleImagem(boolean visivel) {
    }
    
    public void setVisibleTeclado(boolean visivel) {
    }
    
    public void setTecladoListener(TecladoNumericoListener listener) {
    }
    
    public void setTecladoInput(TecladoNumericoInput input) {
    }
    
    /**
     * Read by teclaAlfanumerica to lowercase each key; doAlfanumerica clears it, so set it after
     * the read setup.
     */
    public void setToLowerCase(boolean isToLowerCase) {
        this.toLowerCase = isToLowerCase;
    }
    
    /**
     * Looks up the branch's phone number, extracts its area code and replays each digit through
     * pdvControl.teclaPressionada as if it were typed. A null area code leaves the buffer empty. A
     * UnicoMensagemUsuarioException is only logged, and the phone read goes on without the prefix.
     */
    private void preencherDDFilial() {
        try {
            FilialRN filialRN = FilialRN.getInstance();
            Filial filial = filialRN.buscarFilial();
            String ddd = Util.extrairDDDTelefone(filial.getTelefone());
            if (ddd == null) {
                return;
            }
            for (char numero: ddd.toCharArray()) {
                // The key codes VK_0 to VK_9 equal the characters '0' to '9'. Non-digit characters
                // in the area code match no case and are skipped.
                switch (numero) {
                    case '0':
                        pdvControl.teclaPressionada(KeyEvent.VK_0);
                        break;
                    case '1':
                        pdvControl.teclaPressionada(KeyEvent.VK_1);
                        break;
                    case '2':
                        pdvControl.teclaPressionada(KeyEvent.VK_2);
                        break;
                    case '3':
                        pdvControl.teclaPressionada(KeyEvent.VK_3);
                        break;
                    case '4':
                        pdvControl.teclaPressionada(KeyEvent.VK_4);
                        break;
                    case '5':
                        pdvControl.teclaPressionada(KeyEvent.VK_5);
                        break;
                    case '6':
                        pdvControl.teclaPressionada(KeyEvent.VK_6);
                        break;
                    case '7':
                        pdvControl.teclaPressionada(KeyEvent.VK_7);
                        break;
                    case '8':
                        pdvControl.teclaPressionada(KeyEvent.VK_8);
                        break;
                    case '9':
                        pdvControl.teclaPressionada(KeyEvent.VK_9);
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreve(SWIGTYPE_p_int.IIiiIiiIIiIi(""), e);
        }
    }

    // Converte os codigos de tecla VK_PLUS e VK_AT nos caracteres '+' e '@'
    private char getCharTecla(int caractere) {
        if(caractere == KeyEvent.VK_PLUS)
            return '+';
        else if(caractere == KeyEvent.VK_AT)
            return '@';
        else
            return (char) caractere;
    }

    public PdvControl getPdvControl() {
        return pdvControl;
    }


    /**
     * Calling this with false lasts for a single read, because teclaENTER sets the flag back to
     * true after an accepted value.
     */
    public void setValidaValorMaximoDigitado(boolean validaValorMaximoDigitado) {
    	this.validaValorMaximoDigitado = validaValorMaximoDigitado;
    }

	/**
	 * Affects the automatic submit when the buffer is full in teclaNumerica, teclaCheque and
	 * teclaCodigoBarras; the setting persists until it is changed again.
	 */
	public void setEnterAutomatico(boolean enterAutomatico) {
		this.enterAutomatico = enterAutomatico;
	}

}
