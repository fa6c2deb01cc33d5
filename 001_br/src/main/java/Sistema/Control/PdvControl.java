/*
 * Central controller of the PDV: a single instance, registered in a static field when constructed,
 * that holds configuration, session, panels, peripherals, fiscal-document helpers, server clients
 * and the current action. inicia brings the system up in a fixed sequence and ends on LoginAcao.
 * After that, teclaPressionada routes keys: function keys to the menu, control keys to the current
 * action, and everything else to the input panel. Typed data and menu choices reach the action
 * through requisitaEntradaDados and requisitaFuncao. Many mode flags are read from the
 * configuration on every call rather than cached.
 */
package Sistema.Control;

import Requisitos.Utils.ImpressoraFiscalControle;

import Sistema.EvdeMexSistema;
import Sistema.ImpressorasFiscais.ImpressoraDocumentoEletronico;
import Sistema.NFCE.NfceLocalUtil;
import Sistema.NFCE.NfceServidorUtil;
import Sistema.Periferico.ImpressorasCheque.ImpressoraChequeFactory;
import Sistema.Periferico.LeitorCMC7.LeitorCMC7Factory;
import Sistema.Periferico.LeitorSenha.LeitorSenhaFactory;
import Sistema.Periferico.Monitoramento.ProvedorMonitoramentoFactory;
import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.RN.InicializaImpressoraNaoFiscal;
import Sistema.RN.Periferico.InicializaBalanca;
import Sistema.SAT.SatUtilFactory;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import evdemex.pdvconf.TipoProvedorMonitoramento;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.ImpressorasFiscais.ImpressoraFiscalFactory;
import Sistema.ImpressorasFiscais.ImpressoraFiscalInterface;
import Sistema.Model.Configuracao;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ImagemPromocional;
import Sistema.Model.UsuarioPdv;
import Sistema.Monitor.PdvMonitorRede;
import Sistema.NFCE.NfceUtil;
import Sistema.Periferico.Balanca.Balanca;
import Sistema.Periferico.ImpressorasCheque.ImpressoraCheque;
import Sistema.Periferico.LeitorCMC7.LeitorCMC7;
import Sistema.Periferico.LeitorCodigoBarrasSerial;
import Sistema.Periferico.LeitorSenha.LeitorSenha;
import Sistema.Periferico.Monitoramento.Monitoramento;
import Sistema.Periferico.Teclado.Teclado;
import Sistema.RN.DocumentoEletronicoUtil;
import Sistema.RN.ImpressoraFiscalUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Remoto.ClientBlocoX;
import Sistema.Remoto.ClientCatraca;
import Sistema.Remoto.ClientDav;
import Sistema.Remoto.ClientEntidade;
import Sistema.Remoto.ClientEvlarix;
import Sistema.Remoto.ClientFechamento;
import Sistema.Remoto.ClientLiberacaoRemota;
import Sistema.Remoto.ClientNfce;
import Sistema.Remoto.ClientNfe;
import Sistema.Remoto.ClientPdv;
import Sistema.Remoto.ClientBlocoXLocal;
import Sistema.Remoto.ClientBlocoXSpring;
import Sistema.Remoto.ClientDavLocal;
import Sistema.Remoto.ClientDavSpring;
import Sistema.Remoto.ClientEntidadeLocal;
import Sistema.Remoto.ClientEntidadeSpring;
import Sistema.Remoto.ClientFechamentoLocal;
import Sistema.Remoto.ClientFechamentoSpring;
import Sistema.Remoto.ClientLiberacaoRemotaSpring;
import Sistema.Remoto.ClientNfceSpring;
import Sistema.Remoto.ClientNfeLocal;
import Sistema.Remoto.ClientNfeSpring;
import Sistema.Remoto.ClientSatSpring;
import Sistema.Remoto.ClientPinbank;
import Sistema.Remoto.ClientPinbankLocal;
import Sistema.Remoto.ClientPinbankSpring;
import Sistema.Remoto.ClientSat;
import Sistema.Remoto.ConfiguracaoServidorPdv;
import Sistema.SAT.SatExtratoUtil;
import Sistema.SAT.SatUtil;
import Sistema.Sql.ConexaoEvdeMex;
import Sistema.Tef.SemTef;
import Sistema.Tef.Tef;
import Sistema.Tef.TefFactory;
import Sistema.Util.Log;
import Sistema.Util.Tradutor;
import Sistema.Util.InterfaceObjectEscolhaItem;
import Sistema.View.DialogEscolhaItem;
import Sistema.View.Mensagem;
import Sistema.View.PainelEntradaSaida;
import Sistema.View.PainelInfo2;
import Sistema.View.PainelMenu;
import Sistema.View.PainelPagamento;
import Sistema.View.PainelProcesso;
import Sistema.View.PainelProdutoVendido;
import Sistema.View.PainelRecebimento;
import Sistema.View.PainelVendaAgregado;
import Sistema.View.Pdv;
import Sistema.evlarix.PainelVendaGourmet;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.leitorbiometrico.LeitorBiometrico;
import br.telnerio.commons.core.licenca.LocacaoPDV;
import br.telnerio.commons.core.periferico.balanca.UnicoBalanca;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.CalculadoraFechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.MaquininhaPagamento;
import br.telnerio.commons.modulo.pdv.ObjectDialogEscolha;
import br.telnerio.commons.modulo.pdv.posintegrado.PosIntegradoConexaoParametros;
import br.telnerio.desktop.util.ExtratorEvdeMexJar;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import evdemex.ModeloEcf;
import evdemex.pojo.CfopDocFiscal;
import evdemex.pojo.DocumentoReceber;

/**
 * Controlador do PDV: executa as acoes, guarda o log, os paineis, os perifericos
 * e a operacao em andamento.
 */
public class PdvControl {

    /**
     * The most recently constructed instance. It is set in the constructor, returned by
     * getPdvControl, and null before any construction.
     */
    private static PdvControl pdvControl;

    private final Pdv pdv;
    private final Log log;
    private Configuracao configuracao;
    private ConfiguracaoServidorPdv configServidor;
    private Sessao sessao;
    private Tradutor tradutor;

    // acoes e operacao
    private Acao acaoAtual;
    /**
     * Set only through setQuantidadeAcao.
     */
    private QuantidadeAcao quantidadeAcao;
    private OperacaoContexto operacaoContexto;
    private UsuarioPdv usuario;
    private UsuarioPdv supervisor;
    /**
     * Flag passed with the last entry to requisitaEntradaDados, exposed through isDigitado.
     */
    private boolean digitado;
    /**
     * While true, teclaPressionada drops every key.
     */
    private boolean tecladoBloqueado;
    /**
     * Key code routed to the action as a control request; it defaults to Delete.
     */
    private int teclaDelete = KeyEvent.VK_DELETE;
    private LocalDate dataMovimento;
    /**
     * For a printer-based PDV, isEcfAptaTrabalho needs this to be true.
     */
    private boolean jornadaFiscalAberta;
    /**
     * Starts as an empty list; the setter can replace the whole list.
     */
    private List<DocumentoReceber> listaTemporariaDocumentosReceber = new ArrayList<>();
    private CalculadoraFechamentoPdv calculadora;

    // paineis
    private PainelMenu painelMenu;
    private PainelEntradaSaida painelEntradaSaida;
    private PainelInfo2 painelInfo;
    private PainelVendaAgregado painelVenda;
    private PainelPagamento painelPagamento;
    private PainelProcesso painelProcesso;
    private PainelProdutoVendido painelProdutoVendido;
    private PainelRecebimento painelRecebimento;
    private PainelVendaGourmet painelVendaGourmet;
    private JPanel areaDisplay;
    /**
     * Panel saved by backupAreaDisplay and put back once by restoreAreaDisplay.
     */
    private JPanel areaDisplayBackup;
    /**
     * Remembered visibility of the sold-product panel, kept even while that panel is null.
     */
    private boolean mostraPainelProdutoVendido = true;

    // perifericos
    private ImpressoraFiscalInterface impressoraFiscal;
    /**
     * Separate from the fiscal printer and assigned only through its setter.
     */
    private ImpressoraFiscalInterface impressoraVendaManual;
    private ImpressoraFiscalControle impressoraFiscalControle;
    /**
     * Holds the ECF helper, or the SAT or NFC-e helper when an electronic document is used,
     * because SatUtil and NfceUtil are both assignable to this type.
     */
    private ImpressoraFiscalUtil impressoraFiscalUtil;
    private ImpressoraNaoFiscal impressoraNaoFiscal;
    private ImpressoraCheque impressoraCheque;
    private Tef tef;
    private Teclado teclado;
    private LeitorCodigoBarrasSerial leitorCodigoBarrasSerial;
    private LeitorBiometrico leitorBiometrico;
    private LeitorSenha leitorSenha;
    private LeitorCMC7 leitorCMC7;
    private Balanca balanca;
    private UnicoBalanca unicoBalanca;
    private Monitoramento monitoramento;
    private MaquininhaPagamento maquininhaPagamento;
    private List<PosIntegrado> listaPosIntegrado = new ArrayList<>();
    private PosIntegradoConexaoParametros posIntegradoConexaoParametros;
    private PosIntegrado ultimoPosIntegradoUtilizado;
    private boolean transacaoEmPosIntegrado;
    private int numeroFactoryEcf;
    private int contadorTefDiscado;
    /**
     * Starts authorized; isEcfAptaTrabalho requires it.
     */
    private boolean impressoraFiscalAutorizada = true;
    private boolean pendenciasBlocoX;

    // dados do ECF
    private String ecfNumeroSerie = "";
    /**
     * The printer text fields start empty and are filled through valor, so their getters never
     * return null.
     */
    private String ecfCnpj = "";
    private String ecfIE = "";
    private String ecfModelo = "";
    private String ecfMarca = "";
    private String ecfTipo = "";
    private String ecfVersaoSB = "";
    private String ecfLetraMFAdicional = "";
    private String ecfCodigoNacional = "";
    /**
     * Unlike the text fields, the installation date and counters stay null or zero until
     * iniciaImpressoraFiscal fills them.
     */
    private LocalDateTime ecfDataHoraInstalacaoSB;
    private int ecfProprietario;
    private int ecfNumeroEquipamento;
    private int ecfCro;
    private int ecfCrz;
    /**
     * MD5 as upper-case hex. It stays empty until geraArquivoTextoComMD5 computes it, and
     * getInformacaoSistema includes it.
     */
    private String md5 = "";

    // documentos eletronicos
    private NfceUtil nfceUtil;
    private SatUtil satUtil;
    private SatExtratoUtil satExtratoUtil;
    private DocumentoEletronicoUtil documentoEletronicoUtil;
    private CfopDocFiscal cfopDocFiscal;

    // clientes do servidor
    private ClientPdv remotoClient;
    private ClientEvlarix clientEvlarix;
    private ClientEvlarix clientEvlarixServidorPrimario;
    private ClientCatraca clientCatraca;
    private ClientEntidade clientEntidade;
    private ClientDav clientDav;
    private ClientNfce clientNfce;
    private ClientNfe clientNfe;
    private ClientSat clientSat;
    private ClientFechamento clientFechamento;
    private ClientLiberacaoRemota clientLiberacaoRemota;
    private ClientBlocoX clientBlocoX;
    private ClientPinbank clientPinbank;
    /**
     * Created and started only in network mode; isModoOnline treats its absence as offline.
     */
    private PdvMonitorRede pdvMonitorRede;

    // modos
    private LocacaoPDV locacaoPdv;
    private boolean restaurante;
    private boolean demonstracaoEvlarix;
    private boolean contaClienteRestaurante;
    /**
     * Loaded in inicia. The card administrators and promotional images start as empty lists.
     */
    private List<FinalizadorPdv> finalizadores = new ArrayList<>();
    private List<AdministradoraCartao> administradorasCartao = new ArrayList<>();
    private List<ImagemPromocional> imagensPromocional = new ArrayList<>();

    /**
     * The static field is set before anything else, so getPdvControl returns this instance from
     * then on. A later construction replaces it.
     */
    public PdvControl(Pdv pdv) {
        pdvControl = this;
        this.pdv = pdv;
        this.log = new Log(IIiiIiiIIiIi(""), this);
    }

    /**
     * Null until the first PdvControl has been constructed.
     */
    public static PdvControl getPdvControl() {
        return pdvControl;
    }

    /**
     * Inicia o PDV: extrai os arquivos, le a configuracao, conecta a base local, prepara o sistema,
     * os perifericos e passa ao login.
     */
    public void inicia() {
        try {
            ExtratorEvdeMexJar.extrair();
            configuracao = Configuracao.getInstance();
            // Built from the configuration instance. isModoOperacaoRede and the server-type checks
            // consult it.
            configServidor = new ConfiguracaoServidorPdv(configuracao);
            ConexaoEvdeMex.conectarBaseLocal();
            configuracao.carregar(true);
            configuracao.logarPropriedades();
            tradutor = new Tradutor(IIiiIiiIIiIi(""));
            painelProcesso = new PainelProcesso();
            // Goes straight to the frame, so the areaDisplay field is not set, and
            // backupAreaDisplay would not capture this panel.
            pdv.setaAreaDisplay(painelProcesso);
            painelMenu = new PainelMenu(this);
            painelEntradaSaida = new PainelEntradaSaida(this);
            painelInfo = new PainelInfo2(this);
            painelVenda = new PainelVendaAgregado();
            painelProdutoVendido = new PainelProdutoVendido(this);
            painelRecebimento = new PainelRecebimento(false);
            pdv.setaAreaEntradaSaida(painelEntradaSaida);

            EvdeMexSistema.configurarSistema();
            EvdeMexSistema.carregarLicencas();
            EvdeMexSistema.iniciarClientes();
            EvdeMexSistema.validarHoraComServidor();
            EvdeMexSistema.cargaBase();
            // Payment methods are loaded only after the system setup and base load calls above.
            finalizadores = FinalizadorPdv.getFinalizadores(this, false);

            // Printer control data is loaded in every mode; iniciaImpressoraFiscal reads its
            // model.
            impressoraFiscalControle = new ImpressoraFiscalControle();
            impressoraFiscalControle.carrega();
            // NFC-e, SAT and MF-e use a document printer. Any other mode starts an ECF, which
            // stops start-up if the model has no implementation or fails to initialize.
            if (isNfceOuSat()) {
                iniciaDocumentoEletronico();
            } else {
                iniciaImpressoraFiscal();
            }
            // The PAF and CNPJ checks run only for a printer-based PDV: no electronic document,
            // not MEI, and a model other than SEM_IMPRESSORA.
            if (isPdvEcf()) {
                EvdeMexSistema.validarArquivoPaf();
                EvdeMexSistema.validarCnpjSistemaComECF();
            }
            // An unsupported TEF setting makes the factory return null. SemTef replaces it, so
            // getTef is non-null once start-up has passed this point.
            tef = TefFactory.getTef(this, configuracao.getInt(IIiiIiiIIiIi(""), 0));
            if (tef == null) {
                tef = new SemTef();
            }
            iniciaPerifericos();
            leitorCodigoBarrasSerial = new LeitorCodigoBarrasSerial(this);


            // The network monitor thread starts only in network mode, and isModoOnline depends on
            // it.
            if (isModoOperacaoRede()) {
                pdvMonitorRede = new PdvMonitorRede();
                pdvMonitorRede.start();
            }
            executaAcao(new LoginAcao());
        } catch (UnicoMensagemUsuarioException e) {
            erroFatal(e);
        }
    }

    private void iniciaImpressoraFiscal() throws UnicoMensagemUsuarioException {
        // The model code in the printer control data is converted with Util.string2int and mapped
        // to a ModeloEcf.
        ModeloEcf modeloEcf = ModeloEcf.get(Util.string2int(impressoraFiscalControle.getModelo()));
        ImpressoraFiscal ecf = ImpressoraFiscalFactory.getImpressoraFiscal(this, modeloEcf);
        // A model with no implementation stops start-up with a user message.
        if (ecf == null) {
            throw new UnicoMensagemUsuarioException(IIiiIiiIIiIi(""), IIiiIiiIIiIi(""));
        }
        // A false result from inicializa stops start-up with the printer's own error message.
        if (!ecf.inicializa(configuracao.getString(IIiiIiiIIiIi("")), true, true, false, true)) {
            throw new UnicoMensagemUsuarioException(IIiiIiiIIiIi(""), ecf.getMensagemErro());
        }
        impressoraFiscal = ecf;
        impressoraFiscalUtil = new ImpressoraFiscalUtil(impressoraFiscal);
        // Printer data is copied once here. valor turns null strings into empty ones.
        ecfNumeroSerie = valor(ecf.getNumeroSerie());
        ecfCnpj = valor(ecf.getCNPJPropriatario());
        ecfIE = valor(ecf.getIEProprietario());
        ecfModelo = valor(ecf.getModelo());
        ecfMarca = valor(ecf.getFabricante());
        ecfVersaoSB = valor(ecf.getVersaoSB());
        ecfLetraMFAdicional = valor(ecf.getLetraMFAdicional());
        ecfCodigoNacional = valor(ecf.getCodigoNacionalEcf());
        ecfDataHoraInstalacaoSB = ecf.getDataHoraInstalacaoSB();
        ecfProprietario = ecf.getNumeroProprietario();
        // A null equipment number is stored as 0.
        ecfNumeroEquipamento = ecf.getNumeroEquipamento() == null ? 0 : ecf.getNumeroEquipamento();
        ecfCro = ecf.getCRO();
        ecfCrz = ecf.getCRZ();
        ecfTipo = IIiiIiiIIiIi("");
    }

    /**
     * Maps null to an empty string and returns any other text unchanged.
     */
    private static String valor(String texto) {
        return texto == null ? "" : texto;
    }

    /**
     * Prepara a emissao de NFC-e ou CF-e: a impressora passa a ser a de documento eletronico e o
     * utilitario da impressora passa a ser o do documento eletronico.
     */
    private void iniciaDocumentoEletronico() throws UnicoMensagemUsuarioException {
        // SAT and MF-e share the factory path. The factory builds the document printer, the
        // extract helper and the SAT helper, and the extract helper is passed into the SAT helper.
        if (isSatOuMfe()) {
            SatUtilFactory fabrica = new SatUtilFactory(this);
            ImpressoraDocumentoEletronico documento = fabrica.buildImpressoraFiscal();
            documento.inicializa(configuracao.getString(IIiiIiiIIiIi("")), true, true, false, true);
            satExtratoUtil = fabrica.buildSatExtratoUtil();
            satUtil = fabrica.buildSatUtil(documento, satExtratoUtil);
            impressoraFiscal = documento;
            // The same SatUtil instance serves as both the printer helper and the
            // electronic-document helper.
            impressoraFiscalUtil = satUtil;
            documentoEletronicoUtil = satUtil;
        } else if (isNfce()) {
            ImpressoraDocumentoEletronico documento = new ImpressoraDocumentoEletronico();
            documento.inicializa(configuracao.getString(IIiiIiiIIiIi("")), true, true, false, true);
            // NfceLocalUtil is chosen when isAutorizarNfceOuCfeLocal is true, which always holds
            // outside network mode; otherwise NfceServidorUtil is chosen.
            nfceUtil = isAutorizarNfceOuCfeLocal() ? new NfceLocalUtil(documento) : new NfceServidorUtil(documento);
            impressoraFiscal = documento;
            impressoraFiscalUtil = nfceUtil;
            documentoEletronicoUtil = nfceUtil;
        }
    }

    /**
     * Inicia os perifericos configurados: teclado, leitores, impressoras auxiliares, balanca e monitoramento.
     */
    private void iniciaPerifericos() throws UnicoMensagemUsuarioException {
        // Each device comes from its factory, given a configuration code that defaults to 0.
        teclado = TecladoFactory.getTeclado(this, configuracao.getInt(IIiiIiiIIiIi(""), 0));
        teclado.inicializa();
        // The virtual keyboard listener is registered only when its flag equals 1.
        if (isTecladoVirtualHabilitado()) {
            TecladoVirtualUnicoManager.getInstance().setListener(new PdvControlTecladoListener(this));
        }
        leitorSenha = LeitorSenhaFactory.getLeitorSenha(this, configuracao.getInt(IIiiIiiIIiIi(""), 0));
        impressoraCheque = ImpressoraChequeFactory.getImpressoraCheque(this, configuracao.getInt(IIiiIiiIIiIi(""), 0));
        leitorCMC7 = LeitorCMC7Factory.getLeitorCMC7(this, configuracao.getInt(IIiiIiiIIiIi(""), 0));
        impressoraNaoFiscal = InicializaImpressoraNaoFiscal.inicializar(this);
        // The scale is not returned here; in this class the balanca fields are filled only through
        // setBalanca and setUnicoBalanca.
        new InicializaBalanca().inicializar();
        // The monitoring provider type is looked up by its configured id, with a default of 0.
        monitoramento = new Monitoramento(ProvedorMonitoramentoFactory.construir(
                EnumUtils.getPorId(TipoProvedorMonitoramento.class, configuracao.getInt(IIiiIiiIIiIi(""), 0))));
        monitoramento.inicializa();
    }

    /***************************
     * ACOES
     ***************************/

    public void executaAcao(Acao acao) {
        // A null action is ignored, and the current action stays.
        if (acao == null) {
            return;
        }
        // Every action run is logged by class name in the ACAO category.
        log.escreve(Log.ACAO, acao.getClass().getSimpleName());
        // The action becomes current before it runs, so keys arriving during executa already reach
        // it. If executa starts another action, that other one ends up current.
        acaoAtual = acao;
        try {
            acao.setaPdvControl(this);
            // Only user-message exceptions are caught; any other exception propagates to the
            // caller.
            acao.executa();
        } catch (UnicoMensagemUsuarioException e) {
            // The error is logged, then shown, and the failing action remains current.
            log.escreveErro(Log.ACAO, e);
            exibeMensagem(e);
        }
    }

    /**
     * Executa a acao pedindo a liberacao do supervisor quando a acao exigir e o usuario nao for supervisor.
     */
    public void executaAcaoVerificaSupervisor(Acao acao, Acao acaoRetorno) {
        // Supervisor release is requested when the action declares a release type and either there
        // is no user, the user is not a supervisor, or isSolicitarOutroSupervisor() is true. For
        // example, a supervisor with that flag at 0 runs the action directly.
        if (acao.getTipoLiberacaoSupervisor() != null && (usuario == null || !usuario.isSupervisor() || isSolicitarOutroSupervisor())) {
            // LoginUtil receives both the target action and the return action.
            Sistema.RN.LoginUtil.executaSupervisorAcao(acao, acaoRetorno, IIiiIiiIIiIi(""));
        } else {
            executaAcao(acao);
        }
    }

    public Acao getAcaoAtual() {
        return acaoAtual;
    }

    /**
     * Changes where keys are routed without running the action.
     */
    public void setAcaoAtual(Acao acaoAtual) {
        this.acaoAtual = acaoAtual;
    }

    public void setQuantidadeAcao(QuantidadeAcao quantidadeAcao) {
        this.quantidadeAcao = quantidadeAcao;
    }

    /**
     * Drops the operation context and the supervisor, then always ends on StandbyAcao.
     */
    public void finalizaOperacao() {
        operacaoContexto = null;
        supervisor = null;
        executaAcao(new StandbyAcao());
    }

    public void cancelaOperacaoAtual(String justificativa) throws UnicoMensagemUsuarioException {
        // Open fiscal documents are cancelled only when an operation exists, and the justification
        // is only logged. If the cancel throws, finalizaOperacao is not reached.
        if (operacaoContexto != null && operacaoContexto.getOperacao() != null) {
            log.escreve(Log.ACAO, IIiiIiiIIiIi(""), justificativa);
            impressoraFiscalUtil.cancelaQualquerDocumentoAberto();
        }
        finalizaOperacao();
    }

    /***************************
     * TECLADO
     ***************************/

    public void teclaPressionada(int tecla) throws UnicoMensagemUsuarioException {
        // Keys are dropped while the keyboard is blocked, or before any action has run.
        if (tecladoBloqueado || acaoAtual == null) {
            return;
        }
        // F1 to F12 become function numbers 1 to 12; for example, F3 becomes 3.
        if (tecla >= KeyEvent.VK_F1 && tecla <= KeyEvent.VK_F12) {
            teclaFuncaoPressionada(tecla - KeyEvent.VK_F1 + 1);
        } else if (tecla == KeyEvent.VK_ESCAPE || tecla == teclaDelete || tecla == KeyEvent.VK_UP
                || tecla == KeyEvent.VK_DOWN || tecla == KeyEvent.VK_PAGE_UP || tecla == KeyEvent.VK_PAGE_DOWN
                || tecla == KeyEvent.VK_HOME || tecla == KeyEvent.VK_END) {
            // ESC, the delete key and the navigation keys go to the action as control requests,
            // logged by key code.
            log.escreve(Log.TECLADO, String.valueOf(tecla));
            acaoAtual.trataRequisicaoControle(tecla);
        } else if (painelEntradaSaida != null) {
            painelEntradaSaida.teclaPressionada(tecla);
        }
    }

    public void teclaFuncaoPressionada(int numero) throws UnicoMensagemUsuarioException {
        // With a menu, the menu decides what the number triggers. Before the panels exist, the
        // number goes straight to the action.
        if (painelMenu != null) {
            painelMenu.teclaPressionada(numero);
        } else {
            requisitaFuncao(numero);
        }
    }

    public void processaTecla(KeyEvent tecla) throws UnicoMensagemUsuarioException {
        // A keyboard driver may remap the key code before routing; without one, the raw code is
        // used.
        int codigo = teclado != null ? teclado.converte(tecla.getKeyCode()) : tecla.getKeyCode();
        teclaPressionada(codigo);
    }

    public void requisitaFuncao(int funcao) throws UnicoMensagemUsuarioException {
        log.escreve(Log.FUNCAO, String.valueOf(funcao));
        // Ignored until there is a current action.
        if (acaoAtual != null) {
            acaoAtual.trataRequisicaoFuncao(funcao);
        }
    }

    public void requisitaEntradaDados(String dados, boolean digitado) throws UnicoMensagemUsuarioException {
        // Stored before the action handles the data, so the action can read isDigitado while
        // handling it.
        this.digitado = digitado;
        if (acaoAtual != null) {
            acaoAtual.trataEntradaDados(dados);
        }
    }

    public void bloqueiaTeclado(boolean limpaVisor) {
        tecladoBloqueado = true;
        // The visor is cleared only when asked.
        if (limpaVisor) {
            limpaVisor();
        }
    }

    public void desbloqueiaTeclado() {
        tecladoBloqueado = false;
    }

    public boolean isTecladoBloqueado() {
        return tecladoBloqueado;
    }

    public boolean isDigitado() {
        return digitado;
    }

    public int getTeclaDelete() {
        return teclaDelete;
    }

    public boolean isTecladoVirtualHabilitado() {
        // A value of 1 enables the virtual keyboard; the default is 0.
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public void limpaVisor() {
        // Does nothing without a keyboard driver.
        if (teclado != null) {
            teclado.limpa();
        }
    }

    /***************************
     * MENSAGENS
     ***************************/

    public void exibeMensagem(String codigo, String mensagem) {
        // The shorter overloads default to showing OK, no cursor move and the default OK text.
        exibeMensagem(codigo, mensagem, true);
    }

    public void exibeMensagem(String codigo, String mensagem, boolean exibeOk) {
        exibeMensagem(codigo, mensagem, exibeOk, false);
    }

    public void exibeMensagem(String codigo, String mensagem, boolean exibeOk, boolean moverCursorCentroTela) {
        exibeMensagem(codigo, mensagem, exibeOk, moverCursorCentroTela, null);
    }

    /**
     * Exibe a mensagem e devolve se o operador a confirmou.
     */
    public boolean exibeMensagem(String codigo, String mensagem, boolean exibeOk, boolean moverCursorCentroTela, String textoOk) {
        // Logged before the dialog opens. Focus goes back to the frame afterwards, so key events
        // reach the PDV again.
        log.escreve(Log.DISPLAY, codigo, mensagem);
        Mensagem dialogo = new Mensagem(this);
        dialogo.setMoverCursorCentroTela(moverCursorCentroTela);
        dialogo.exibe(codigo, mensagem, exibeOk, textoOk);
        retomaFoco();
        // The dialog's answer tells whether the operator confirmed.
        return dialogo.getResposta();
    }

    public void exibeMensagem(UnicoMensagemUsuarioException e) {
        // Shows the error code and the message text without that code.
        exibeMensagem(e.getCodigoErro(), e.getMensagemSemCodigoDeErro());
    }

    public boolean confirma(String codigo, String titulo, String mensagem) {
        return confirma(codigo, titulo, mensagem, true);
    }

    public boolean confirma(String codigo, String titulo, String mensagem, boolean posicaoBotaoSim) {
        // Same pattern as exibeMensagem: log, dialog, refocus, then return the answer.
        log.escreve(Log.DISPLAY, codigo, mensagem);
        Mensagem dialogo = new Mensagem(this);
        dialogo.confirma(titulo, mensagem, posicaoBotaoSim);
        retomaFoco();
        return dialogo.getResposta();
    }

    public boolean confirma(String codigo, String titulo, String mensagem, boolean posicaoBotaoSim, String[] nomesBotoes) {
        log.escreve(Log.DISPLAY, codigo, mensagem);
        Mensagem dialogo = new Mensagem(this);
        dialogo.confirma(titulo, mensagem, posicaoBotaoSim, false, nomesBotoes);
        retomaFoco();
        return dialogo.getResposta();
    }

    /**
     * Pergunta a saida do sistema: 1 sai, 3 bloqueia, 0 cancela.
     */
    public int saida(String titulo, String mensagem) {
        // Blocking takes precedence over the yes/no answer: block gives 3, yes gives 1, anything
        // else gives 0.
        Mensagem dialogo = new Mensagem(this);
        dialogo.saida(titulo, mensagem);
        retomaFoco();
        if (dialogo.isBloquear()) {
            return 3;
        }
        return dialogo.getResposta() ? 1 : 0;
    }

    /**
     * Pergunta se o comprovante TEF deve ser impresso: 1 imprime, 2 reimprime, 0 cancela.
     */
    public int confirmaImpressaoComprovanteTef(boolean cancelarVisivel) {
        Mensagem dialogo = new Mensagem(this);
        dialogo.confirmaImpressaoComprovanteTef(IIiiIiiIIiIi(""), IIiiIiiIIiIi(""), cancelarVisivel);
        retomaFoco();
        // Reprint is checked first: reprint gives 2, yes gives 1, anything else gives 0.
        if (dialogo.getReimprime()) {
            return 2;
        }
        return dialogo.getResposta() ? 1 : 0;
    }

    /**
     * Exibe o erro de impressao com ate tres botoes e devolve o indice do botao escolhido.
     */
    public int escolhaErroImpressao(String codigo, String titulo, String mensagem, int focoBotao, String[] nomesBotoes) {
        log.escreve(Log.DISPLAY, codigo, mensagem);
        Mensagem dialogo = new Mensagem(this);
        dialogo.escolhaErroImpressao(titulo, mensagem, focoBotao, nomesBotoes);
        retomaFoco();
        // A positive answer gives 0, reprint gives 2, and anything else gives 1.
        if (dialogo.getResposta()) {
            return 0;
        }
        return dialogo.isReimprimir() ? 2 : 1;
    }

    public Long escolhaID(String titulo, List<ObjectDialogEscolha> itens, boolean reajustarDialogo, InterfaceObjectEscolhaItem atualizaItens) {
        Object escolha = new DialogEscolhaItem(this, titulo, itens, reajustarDialogo, atualizaItens).escolha(DialogEscolhaItem.RETORNAR_ID);
        retomaFoco();
        // The dialog returns an Object; the cast expects a Long or null.
        return (Long) escolha;
    }

    public void erroFatal(String titulo, String mensagem) {
        log.escreve(Log.ERROFATAL, titulo, mensagem);
        // Logs, shows the message, then calls LogoutAcao.saidaSistema(1).
        new Mensagem(this).exibe(titulo, mensagem, true, null);
        LogoutAcao.saidaSistema(1);
    }

    public void erroFatal(String titulo, String mensagem, Throwable causa) {
        // The cause is logged first, then the two-argument version shows the message and exits.
        log.escreveErro(Log.ERROFATAL, causa);
        erroFatal(titulo, mensagem);
    }

    public void erroFatal(UnicoMensagemUsuarioException e) {
        erroFatal(e.getCodigoErro(), e.getMensagemSemCodigoDeErro(), e);
    }

    /***************************
     * TELA
     ***************************/

    public Pdv getPdv() {
        return pdv;
    }

    /**
     * Returns the same frame as getPdv.
     */
    public Pdv getFrame() {
        return pdv;
    }

    public void retomaFoco() {
        // Skipped when there is no frame.
        if (pdv != null) {
            pdv.requestFocus();
        }
    }

    public void setaAreaDisplay(JPanel painel) {
        // Stored even without a frame, so getAreaDisplay and backupAreaDisplay still see it.
        areaDisplay = painel;
        if (pdv != null) {
            pdv.setaAreaDisplay(painel);
        }
    }

    public JPanel getAreaDisplay() {
        return areaDisplay;
    }

    public void backupAreaDisplay() {
        // Only one level is kept; a second backup overwrites the first.
        areaDisplayBackup = areaDisplay;
    }

    public void restoreAreaDisplay() {
        // Restores once, then clears the backup, so a second call does nothing.
        if (areaDisplayBackup != null) {
            setaAreaDisplay(areaDisplayBackup);
            areaDisplayBackup = null;
        }
    }

    public void setaAreaAuxiliar1(JComponent painel) {
        if (pdv != null) {
            pdv.setaAreaAuxiliar1(painel);
        }
    }

    public void setaAreaAuxiliar1Default() {
        setaAreaAuxiliar1Default(true);
    }

    public void setaAreaAuxiliar1Default(boolean mostraPainelProdutoVendido) {
        // Puts the sold-product panel back in auxiliary area 1 and applies the requested
        // visibility.
        setaAreaAuxiliar1(painelProdutoVendido);
        mostraPainelProdutoVendido(mostraPainelProdutoVendido);
    }

    public void ampliaPainelAreaDisplay() {
        pdv.ampliaPainelAreaDisplay();
    }

    public void restauraPainelAreaDisplay() {
        pdv.restauraPainelAreaDisplay();
    }

    public void retomaPainelCaptura() {
        // Re-enables typing and puts the input panel back before focusing.
        painelEntradaSaida.setaTecladoHabilitado(true);
        pdv.setaAreaEntradaSaida(painelEntradaSaida);
        retomaFoco();
    }

    /**
     * Only widens the display area.
     */
    public void redimencionaPainelRecebimentoRetalhado() {
        ampliaPainelAreaDisplay();
    }

    public void mostraPainelProdutoVendido(boolean mostra) {
        // The flag is kept even when the panel is null.
        mostraPainelProdutoVendido = mostra;
        if (painelProdutoVendido != null) {
            painelProdutoVendido.setVisible(mostra);
        }
    }

    public void mostraPainelProdutoVendido(boolean mostra, boolean limpa) {
        // The reset happens before the visibility change.
        if (limpa && painelProdutoVendido != null) {
            painelProdutoVendido.reset();
        }
        mostraPainelProdutoVendido(mostra);
    }

    public boolean isMostraPainelProdutoVendido() {
        return mostraPainelProdutoVendido;
    }

    public void evlarixLayout() {
        pdv.setModoEvlarix(true);
        ampliaPainelAreaDisplay();
    }

    /**
     * Affects both the frame's menus and the buttons inside the menu panel.
     */
    public void setEnabledComponentsButton(boolean enabled) {
        pdv.habilitaMenus(enabled);
        if (painelMenu != null) {
            setEnabledComponentsButton(enabled, painelMenu);
        }
    }

    /**
     * Habilita ou desabilita os botoes contidos no componente.
     */
    public void setEnabledComponentsButton(boolean enabled, java.awt.Container componente) {
        // Walks the component tree depth-first. Buttons are toggled and other containers are
        // searched, so nested buttons are reached, but a button's own children are not visited.
        for (java.awt.Component filho : componente.getComponents()) {
            if (filho instanceof javax.swing.AbstractButton) {
                filho.setEnabled(enabled);
            } else if (filho instanceof java.awt.Container) {
                setEnabledComponentsButton(enabled, (java.awt.Container) filho);
            }
        }
    }

    public void minimizaTela() {
        pdv.setState(Frame.ICONIFIED);
    }

    public void restauraTela() {
        pdv.setState(Frame.NORMAL);
        retomaFoco();
    }

    public int getResolucaoMonitor() {
        // Returns 0 when there is no frame.
        return pdv == null ? 0 : pdv.getResolucaoMonitor();
    }

    public Dimension getTamanhoTela() {
        return pdv.getSize();
    }

    /***************************
     * CONFIGURACAO E SESSAO
     ***************************/

    public Log getLog() {
        return log;
    }

    public Configuracao getConfiguracao() {
        return configuracao;
    }

    public void setConfiguracao(Configuracao configuracao) {
        this.configuracao = configuracao;
    }

    public void setConfigServidor(ConfiguracaoServidorPdv configServidor) {
        this.configServidor = configServidor;
    }

    public ConfiguracaoServidorPdv getConfigServidor() {
        return configServidor;
    }

    public Sessao getSessao() {
        return sessao;
    }

    public void setSessao(Sessao sessao) {
        this.sessao = sessao;
    }

    public Tradutor getTradutor() {
        return tradutor;
    }

    public String getNumeroPdv() {
        return Util.zeroEsquerda(Integer.toString(getNumeroPdvInt()), 3);
    }

    public int getNumeroPdvInt() {
        // Read from the PDV control record in the configuration.
        return configuracao.getControlePdv().getNumero();
    }

    public int getMinimoCaracteresPesquisar() {
        // Defaults to 3 when unset.
        return configuracao.getInt(IIiiIiiIIiIi(""), 3);
    }

    public String getInformacaoSistema() {
        // Three lines: PDV number, printer serial and MD5. Serial and MD5 are empty until filled.
        return new StringBuilder().append(IIiiIiiIIiIi("")).append(getNumeroPdv()).append('\n')
                .append(IIiiIiiIIiIi("")).append(ecfNumeroSerie).append('\n')
                .append(IIiiIiiIIiIi("")).append(md5).toString();
    }

    public String ocultarCpfCnpj(String cpfCnpj) {
        // Masks the CPF or CNPJ only when the flag is 1; otherwise the input comes back unchanged.
        if (configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1) {
            return CPFCNPJ.mascararCpfCnpj(cpfCnpj);
        }
        return cpfCnpj;
    }

    public boolean existemCamposParaIdentificar() {
        // Any positive value means there are fields to identify.
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) > 0;
    }

    /***************************
     * MODO DE OPERACAO
     ***************************/

    public boolean isModoOperacaoRede() {
        // False until the server configuration exists.
        return configServidor != null && configServidor.isModoOperacaoRede();
    }

    public boolean isModoOnline() {
        // Requires network mode and a monitor that reports online, so outside network mode this is
        // always false.
        return isModoOperacaoRede() && pdvMonitorRede != null && pdvMonitorRede.isOnLine();
    }

    public boolean isVendaOffLine() {
        // An offline sale needs both not online and the flag at 1.
        return !isModoOnline() && configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public boolean isConectadoCloud() {
        return configServidor != null && configServidor.isConectadoCloud();
    }

    public boolean isServidorYoda() {
        return configServidor != null && configServidor.isServidorYoda();
    }

    public boolean isServidorWeb() {
        return configServidor != null && configServidor.isServidorWeb();
    }

    public boolean isServidorSecundario() {
        // A failed check is logged and treated as not secondary. A null remote client also gives
        // false.
        try {
            return remotoClient != null && remotoClient.isServidorSecundario();
        } catch (UnicoMensagemUsuarioException e) {
            log.escreveErro(IIiiIiiIIiIi(""), e);
            return false;
        }
    }

    public String getEnderecoServidor() {
        return configServidor.getEndereco();
    }

    public String getPortaServidor() {
        return configServidor.getPorta();
    }

    public boolean isCaixaReplicador() {
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public boolean isSatServidorSecundario() {
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public boolean isAutorizarNfceOuCfeLocal() {
        // Always true outside network mode; in network mode, only when the flag is 1.
        return !isModoOperacaoRede() || configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public boolean isUnico() {
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    /**
     * Computed once and cached, so later calls return the same object even if the network changes.
     */
    public LocacaoPDV getLocacaoPdv() {
        if (locacaoPdv == null) {
            String ip = "";
            StringBuilder mac = new StringBuilder();
            // IP and MAC stay empty when the lookup fails. The MAC is also empty when the
            // interface or its hardware address is unknown.
            try {
                java.net.InetAddress endereco = java.net.InetAddress.getLocalHost();
                ip = endereco.getHostAddress();
                java.net.NetworkInterface rede = java.net.NetworkInterface.getByInetAddress(endereco);
                byte[] hardware = rede == null ? null : rede.getHardwareAddress();
                if (hardware != null) {
                    for (byte b : hardware) {
                        // Each MAC byte is formatted with a fixed pattern, and the pieces are
                        // concatenated.
                        mac.append(String.format(IIiiIiiIIiIi(""), b));
                    }
                }
            } catch (IOException e) {
                log.escreveErro(Log.CONFIG, e);
            }
            locacaoPdv = new LocacaoPDV(getNumeroPdv(), ip, mac.toString());
        }
        return locacaoPdv;
    }

    public static boolean isExibirValoresContas() {
        // Static: reads the configuration of the registered instance, with a default of 1.
        return pdvControl.configuracao.getInt(IIiiIiiIIiIi(""), 1) == 1;
    }

    public boolean isParametroEvlarix() {
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public boolean isRestaurante() {
        return restaurante;
    }

    public void setRestaurante(boolean restaurante) {
        this.restaurante = restaurante;
    }

    public boolean isDemonstracaoEvlarix() {
        return demonstracaoEvlarix;
    }

    public void setDemonstracaoEvlarix(boolean demonstracaoEvlarix) {
        this.demonstracaoEvlarix = demonstracaoEvlarix;
    }

    public boolean isDemonstracao() {
        // True in either demonstration mode: the flag held here or the licence.
        return demonstracaoEvlarix || Sistema.RN.LicencaEvdeMex.getInstance().isPdvDemonstracao();
    }

    public boolean isContaCliente() {
        return contaClienteRestaurante;
    }

    public void setContaClienteRestaurante(boolean contaClienteRestaurante) {
        this.contaClienteRestaurante = contaClienteRestaurante;
    }

    public boolean isSelfCheckout() {
        // Any positive value enables self-checkout.
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) > 0;
    }

    public boolean isGourmetSelfCheckout() {
        // Additionally needs the value 2 in a second setting; for example, self-checkout at 1 with
        // that setting at 2 gives true.
        return isSelfCheckout() && configuracao.getInt(IIiiIiiIIiIi(""), 0) == 2;
    }

    public boolean isSolicitarOutroSupervisor() {
        // Read by executaAcaoVerificaSupervisor to force release even for a supervisor user.
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public boolean isObrigarLoginTermLancamento() {
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public boolean isImprimirComprovanteCancelamentoVenda() {
        // Defaults to printing when unset.
        return configuracao.getInt(IIiiIiiIIiIi(""), 1) == 1;
    }

    public boolean isRegistraProducaoVenda() {
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public boolean isFilaImpressao() {
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public boolean isLiberacaoRemotaAtiva() {
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public boolean imprimirCestNCM() {
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public boolean fechamentoPdvAtivo() {
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public boolean forcarSuprimento() {
        return configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public boolean isDescontoISSHabilitado() {
        // Delegates to the printer, and gives false without one.
        return impressoraFiscal != null && impressoraFiscal.isDescontoISSHabilitado();
    }

    /***************************
     * DOCUMENTO FISCAL
     ***************************/

    public ModeloEcf getModeloEcf() {
        // Mapped from the configured number, with a default of 0.
        return ModeloEcf.get(configuracao.getInt(IIiiIiiIIiIi(""), 0));
    }

    /**
     * Tipo de emissao configurado: 0 desabilitado (ECF), 1 NFC-e, 2 SAT, 3 MF-e.
     */
    private int getTipoEmissao() {
        return configuracao.getInt(IIiiIiiIIiIi(""), 0);
    }

    public boolean isNfce() {
        return getTipoEmissao() == 1;
    }

    /**
     * For example, emission type 2 makes isSat, isSatOuMfe and isNfceOuSat true and isNfce false.
     */
    public boolean isSat() {
        return getTipoEmissao() == 2;
    }

    public boolean isMfe() {
        return getTipoEmissao() == 3;
    }

    public boolean isSatOuMfe() {
        return isSat() || isMfe();
    }

    public boolean isNfceOuSat() {
        return isNfce() || isSatOuMfe();
    }

    public boolean isMEI() {
        // MEI applies only when no electronic document is configured and its flag is 1.
        return !isNfceOuSat() && configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
    }

    public boolean isPdvEcf() {
        // For example, emission type 0, MEI flag 0 and a configured printer model give true; any
        // emission type from 1 to 3 gives false.
        return !isNfceOuSat() && !isMEI() && getModeloEcf() != ModeloEcf.SEM_IMPRESSORA;
    }

    public ModeloNotaFiscal getModeloNotaFiscal() {
        // Checked in order: NFC-e, then SAT or MF-e, then MEI; anything else is a fiscal coupon.
        if (isNfce()) {
            return ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA;
        } else if (isSatOuMfe()) {
            return ModeloNotaFiscal.CUPOM_FISCAL_SAT;
        } else if (isMEI()) {
            return ModeloNotaFiscal.MEI_PDV;
        }
        return ModeloNotaFiscal.CUPOM_FISCAL;
    }

    public CfopDocFiscal getCfopDocFiscal() {
        return cfopDocFiscal;
    }

    public void setCfopDocFiscal(CfopDocFiscal cfopDocFiscal) {
        this.cfopDocFiscal = cfopDocFiscal;
    }

    public boolean isEcfAptaTrabalho() {
        // Needs a printer object and authorization. An open fiscal day is required only for ECF,
        // since NFC-e, SAT, MF-e and MEI pass without it.
        return impressoraFiscal != null && impressoraFiscalAutorizada && (jornadaFiscalAberta || isNfceOuSat() || isMEI());
    }

    public boolean isImpressoraFiscalPresente() {
        // A printer object is not enough; the configured model must also differ from
        // SEM_IMPRESSORA.
        return impressoraFiscal != null && getModeloEcf() != ModeloEcf.SEM_IMPRESSORA;
    }

    public boolean isImpressoraFiscalAutorizada() {
        return impressoraFiscalAutorizada;
    }

    public void setImpressoraFiscalAutorizada(boolean impressoraFiscalAutorizada) {
        this.impressoraFiscalAutorizada = impressoraFiscalAutorizada;
    }

    public boolean isJornadaFiscalAberta() {
        return jornadaFiscalAberta;
    }

    public void setJornadaFiscalAberta(boolean jornadaFiscalAberta) {
        // Set from outside this class and read by isEcfAptaTrabalho.
        this.jornadaFiscalAberta = jornadaFiscalAberta;
    }

    public LocalDate getDataMovimento() {
        return dataMovimento;
    }

    public void setDataMovimento(LocalDate dataMovimento) {
        this.dataMovimento = dataMovimento;
    }

    public void setPendenciasBlocoX(boolean pendenciasBlocoX) {
        this.pendenciasBlocoX = pendenciasBlocoX;
    }

    public int getNumeroFactoryEcf() {
        return numeroFactoryEcf;
    }

    public void setNumeroFactoryEcf(int numeroFactoryEcf) {
        this.numeroFactoryEcf = numeroFactoryEcf;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Gera o arquivo texto com o MD5 do executavel do PAF e devolve o MD5.
     */
    public String geraArquivoTextoComMD5() {
        File arquivo = new File(IIiiIiiIIiIi(""));
        // Reads the file in 8 KB blocks into the digest, so the whole file is never held in
        // memory.
        try (InputStream in = new FileInputStream(arquivo)) {
            MessageDigest digest = MessageDigest.getInstance(IIiiIiiIIiIi(""));
            byte[] buffer = new byte[8192];
            int lidos;
            // read returns -1 at the end of the file, and the loop stops on any count that is not
            // positive.
            while ((lidos = in.read(buffer)) > 0) {
                digest.update(buffer, 0, lidos);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte is masked to 0–255 before formatting, so negative bytes are not
                // sign-extended; the byte 0xAB is formatted as 171 rather than -85.
                sb.append(String.format(IIiiIiiIIiIi(""), b & 0xff));
            }
            // Stored before the text file is written, so the new value is kept even if the write
            // fails.
            md5 = sb.toString().toUpperCase();
            java.nio.file.Files.write(new File(IIiiIiiIIiIi("")).toPath(), md5.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (IOException | NoSuchAlgorithmException e) {
            // Any read, digest or write failure is logged. The md5 held at that point is returned,
            // which is empty on a first failure.
            log.escreveErro(Log.ERROFATAL, e);
        }
        return md5;
    }

    public String getEcfNumeroSerie() {
        return ecfNumeroSerie;
    }

    public String getEcfCnpj() {
        return ecfCnpj;
    }

    public String getEcfIE() {
        return ecfIE;
    }

    public String getEcfModelo() {
        return ecfModelo;
    }

    public String getEcfMarca() {
        return ecfMarca;
    }

    public String getEcfTipo() {
        return ecfTipo;
    }

    public String getEcfVersaoSB() {
        return ecfVersaoSB;
    }

    public String getEcfLetraMFAdicional() {
        return ecfLetraMFAdicional;
    }

    public String getEcfCodigoNacional() {
        return ecfCodigoNacional;
    }

    public LocalDateTime getEcfDataHoraInstalacaoSB() {
        return ecfDataHoraInstalacaoSB;
    }

    public int getEcfProprietario() {
        return ecfProprietario;
    }

    public int getEcfNumeroEquipamento() {
        return ecfNumeroEquipamento;
    }

    public int getEcfCro() {
        return ecfCro;
    }

    public int getEcfCrz() {
        return ecfCrz;
    }

    public void setEcfCrz(int ecfCrz) {
        this.ecfCrz = ecfCrz;
    }

    /***************************
     * OPERACAO E USUARIO
     ***************************/

    public OperacaoContexto getOperacaoContexto() {
        return operacaoContexto;
    }

    public void setOperacaoContexto(OperacaoContexto operacaoContexto) {
        this.operacaoContexto = operacaoContexto;
    }

    public UsuarioPdv getUsuario() {
        return usuario;
    }

    public void setUsuario(UsuarioPdv usuario) {
        this.usuario = usuario;
    }

    public UsuarioPdv getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(UsuarioPdv supervisor) {
        this.supervisor = supervisor;
    }

    public List<FinalizadorPdv> getFinalizadores() {
        return finalizadores;
    }

    public List<AdministradoraCartao> getAdministradorasCartao() {
        return administradorasCartao;
    }

    public List<ImagemPromocional> getImagensPromocional() {
        return imagensPromocional;
    }

    public List<DocumentoReceber> getListaTemporariaDocumentosReceber() {
        return listaTemporariaDocumentosReceber;
    }

    public void setListaTemporariaDocumentosReceber(List<DocumentoReceber> listaTemporariaDocumentosReceber) {
        this.listaTemporariaDocumentosReceber = listaTemporariaDocumentosReceber;
    }

    public CalculadoraFechamentoPdv getCalculadora() {
        return calculadora;
    }

    public void setCalculadora(CalculadoraFechamentoPdv calculadora) {
        this.calculadora = calculadora;
    }

    /***************************
     * PAINEIS
     ***************************/

    public PainelMenu getPainelMenu() {
        return painelMenu;
    }

    public PainelEntradaSaida getPainelEntradaSaida() {
        return painelEntradaSaida;
    }

    public PainelInfo2 getPainelInfo() {
        return painelInfo;
    }

    public PainelVendaAgregado getPainelVenda() {
        return painelVenda;
    }

    public PainelVendaGourmet getPainelVendaGourmet() {
        // Created on first request, unlike the panels built in inicia.
        if (painelVendaGourmet == null) {
            painelVendaGourmet = new PainelVendaGourmet();
        }
        return painelVendaGourmet;
    }

    public PainelPagamento getPainelPagamento() {
        return painelPagamento;
    }

    public void setPainelPagamento(PainelPagamento painelPagamento) {
        this.painelPagamento = painelPagamento;
    }

    public PainelProcesso getPainelProcesso() {
        return painelProcesso;
    }

    public PainelProdutoVendido getPainelProdutoVendido() {
        return painelProdutoVendido;
    }

    public PainelRecebimento getPainelRecebimento() {
        return painelRecebimento;
    }

    /***************************
     * PERIFERICOS
     ***************************/

    public ImpressoraFiscalInterface getImpressoraFiscal() {
        return impressoraFiscal;
    }

    public void setImpressoraFiscal(ImpressoraFiscalInterface impressoraFiscal) {
        this.impressoraFiscal = impressoraFiscal;
    }

    public ImpressoraFiscalInterface getImpressoraVendaManual() {
        return impressoraVendaManual;
    }

    public void setImpressoraVendaManual(ImpressoraFiscalInterface impressoraVendaManual) {
        this.impressoraVendaManual = impressoraVendaManual;
    }

    public ImpressoraFiscalControle getImpressoraFiscalControle() {
        return impressoraFiscalControle;
    }

    public ImpressoraFiscalUtil getImpressoraFiscalUtil() {
        return impressoraFiscalUtil;
    }

    public NfceUtil getNfceUtil() {
        return nfceUtil;
    }

    public SatUtil getSatUtil() {
        return satUtil;
    }

    public SatExtratoUtil getSatExtratoUtil() {
        return satExtratoUtil;
    }

    public DocumentoEletronicoUtil getDocumentoEletronicoUtil() {
        return documentoEletronicoUtil;
    }

    public ImpressoraNaoFiscal getImpressoraNaoFiscal() {
        return impressoraNaoFiscal;
    }

    public ImpressoraNaoFiscal getImpressoraNaoFiscalConfigurada() {
        // Returns the same instance as getImpressoraNaoFiscal.
        return impressoraNaoFiscal;
    }

    public ImpressoraCheque getImpressoraCheque() {
        return impressoraCheque;
    }

    public Tef getTef() {
        return tef;
    }

    public boolean isTefDedicado() {
        // Decided by runtime type; any other implementation, including SemTef, is not dedicated.
        return tef instanceof Sistema.Tef.Sitef || tef instanceof Sistema.Tef.ScopeTef;
    }

    public boolean isTefDiscado() {
        return tef instanceof Sistema.Tef.TefDiscado;
    }

    public boolean isTefPosIntegrado() {
        return tef instanceof Sistema.Tef.PosIntegradoTef;
    }

    public void setContadorTefDiscado(int contadorTefDiscado) {
        this.contadorTefDiscado = contadorTefDiscado;
    }

    public Teclado getTeclado() {
        return teclado;
    }

    public LeitorCodigoBarrasSerial getLeitorCodigoBarrasSerial() {
        return leitorCodigoBarrasSerial;
    }

    public LeitorBiometrico getLeitorBiometrico() {
        return leitorBiometrico;
    }

    public LeitorSenha getLeitorSenha() {
        return leitorSenha;
    }

    public LeitorCMC7 getLeitorCMC7() {
        return leitorCMC7;
    }

    public Balanca getBalanca() {
        return balanca;
    }

    public void setBalanca(Balanca balanca) {
        this.balanca = balanca;
    }

    public UnicoBalanca getUnicoBalanca() {
        return unicoBalanca;
    }

    public void setUnicoBalanca(UnicoBalanca unicoBalanca) {
        this.unicoBalanca = unicoBalanca;
    }

    public Monitoramento getMonitoramento() {
        return monitoramento;
    }

    public MaquininhaPagamento getMaquininhaPagamento() {
        return maquininhaPagamento;
    }

    public void setMaquininhaPagamento(MaquininhaPagamento maquininhaPagamento) {
        this.maquininhaPagamento = maquininhaPagamento;
    }

    public List<PosIntegrado> getListaPosIntegrado() {
        return listaPosIntegrado;
    }

    public PosIntegradoConexaoParametros getPosIntegradoConexaoParametros() {
        return posIntegradoConexaoParametros;
    }

    public void setUltimoPosIntegradoUtilizado(PosIntegrado ultimoPosIntegradoUtilizado) {
        this.ultimoPosIntegradoUtilizado = ultimoPosIntegradoUtilizado;
    }

    public void setTransacaoEmPosIntegrado(boolean transacaoEmPosIntegrado) {
        this.transacaoEmPosIntegrado = transacaoEmPosIntegrado;
    }

    /***************************
     * CLIENTES DO SERVIDOR
     ***************************/

    /**
     * Cria o cliente do servico conforme o modo de operacao: local sem servidor, Spring no servidor web
     * e REST nos demais servidores.
     */
    public Object inicializarCliente(Class<?> clienteSpring, Class<?> clienteRest, Class<?> clienteLocal) {
        // For example: no network mode gives the local class; network mode with either server-type
        // check true gives the Spring class; otherwise network mode gives the REST class.
        Class<?> classe;
        if (!isModoOperacaoRede()) {
            classe = clienteLocal;
        } else if (isServidorYoda() || isServidorWeb()) {
            classe = clienteSpring;
        } else {
            classe = clienteRest;
        }
        try {
            // The chosen class needs an accessible no-argument constructor. Reflection failures
            // become a UnicoException, which is unchecked since the method declares no throws.
            return classe.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new UnicoException(IIiiIiiIIiIi(""), e);
        }
    }

    public ClientPdv getRemotoClient() {
        return remotoClient;
    }

    public void setRemotoClient(ClientPdv remotoClient) {
        this.remotoClient = remotoClient;
    }

    public ClientEvlarix getClientEvlarix() {
        return clientEvlarix;
    }

    public void setClientEvlarix(ClientEvlarix clientEvlarix) {
        this.clientEvlarix = clientEvlarix;
    }

    public ClientEvlarix getClientEvlarixServidorPrimario() {
        return clientEvlarixServidorPrimario;
    }

    public void setClientEvlarixServidorPrimario(ClientEvlarix clientEvlarixServidorPrimario) {
        this.clientEvlarixServidorPrimario = clientEvlarixServidorPrimario;
    }

    public ClientCatraca getClientCatraca() {
        return clientCatraca;
    }

    public void setClientCatraca(ClientCatraca clientCatraca) {
        this.clientCatraca = clientCatraca;
    }

    public ClientEntidade getClientEntidade() {
        // Created on first call and then cached. Network or local is decided by isModoOperacaoRede
        // at that first call only.
        if (clientEntidade == null) {
            clientEntidade = isModoOperacaoRede() ? new ClientEntidadeSpring() : new ClientEntidadeLocal();
        }
        return clientEntidade;
    }

    public ClientDav getClientDav() {
        if (clientDav == null) {
            // Same lazy, first-call choice as getClientEntidade.
            clientDav = isModoOperacaoRede() ? new ClientDavSpring() : new ClientDavLocal();
        }
        return clientDav;
    }

    public ClientNfce getClientNfce() {
        if (clientNfce == null) {
            // Always the Spring client, whatever the mode.
            clientNfce = new ClientNfceSpring();
        }
        return clientNfce;
    }

    public ClientNfe getClientNfe() {
        if (clientNfe == null) {
            // Same lazy, first-call choice between network and local.
            clientNfe = isModoOperacaoRede() ? new ClientNfeSpring() : new ClientNfeLocal();
        }
        return clientNfe;
    }

    public ClientSat getClientSat() {
        if (clientSat == null) {
            // Always the Spring client, whatever the mode.
            clientSat = new ClientSatSpring();
        }
        return clientSat;
    }

    public ClientFechamento getClientFechamento() {
        if (clientFechamento == null) {
            // Same lazy, first-call choice between network and local.
            clientFechamento = isModoOperacaoRede() ? new ClientFechamentoSpring() : new ClientFechamentoLocal();
        }
        return clientFechamento;
    }

    public ClientLiberacaoRemota getClientLiberacaoRemota() {
        if (clientLiberacaoRemota == null) {
            // Built with the server configuration held at the first call.
            clientLiberacaoRemota = new ClientLiberacaoRemotaSpring(configServidor);
        }
        return clientLiberacaoRemota;
    }

    public ClientBlocoX getClientBlocoX() {
        if (clientBlocoX == null) {
            // Same lazy, first-call choice between network and local.
            clientBlocoX = isModoOperacaoRede() ? new ClientBlocoXSpring() : new ClientBlocoXLocal();
        }
        return clientBlocoX;
    }

    public ClientPinbank getClientPinbank() {
        if (clientPinbank == null) {
            // Same lazy, first-call choice between network and local.
            clientPinbank = isModoOperacaoRede() ? new ClientPinbankSpring() : new ClientPinbankLocal();
        }
        return clientPinbank;
    }

    public PdvMonitorRede getPdvMonitorRede() {
        return pdvMonitorRede;
    }

    /**
     * Returns its argument cast to String; a non-String argument raises ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
