/*
 * Runs one order-entry session for a connected micro terminal on its own thread. The session walks
 * an array of input steps (account, people, table, waiter, customer, menu, product, quantity,
 * optionals), prompting on the terminal and checking each reply before moving on. Subclasses
 * supply the screen and input primitives and hand each reply back through trataLeitura. The base
 * class keeps the step index into the current array and moves it with executaProximaLeitura and
 * executaLeituraAnterior. The account lock taken when an account number is accepted is rechecked
 * before every step and released in reinicializaLeitura. A zero slot or the end of the array
 * triggers gravarDados, which opens the account if needed and saves the item.
 */
package evlarix.microterminal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.periferico.balanca.UnicoBalanca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.OpcionalEntry;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusAgrupadorConta;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evlarix.agrupador.AgrupamentoContaHelper;
import evlarix.helper.balanca.EtiquetaBalanca;
import evlarix.helper.balanca.EtiquetaBalancaParams;
import evlarix.helper.balanca.LeitorEtiquetaBalanca;
import evlarix.impressao.ConfiguracaoImpressaoPedido;
import evlarix.impressao.ImpressaoPedidoEvlarixManager;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.TravaConta;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.MesaStatusRN;
import evlarix.regranegocio.TravaContaRN;

import evdemex.helper.EvlarixHelper;
import evdemex.pdvconf.ModoIdentificacaoGarcomGourmet;

/**
 * run performs setup and then the input loop, and its finally block closes the SQL connection and
 * the sockets however the session ends, including after an exception.
 */
public abstract class MicroTerminal extends Thread {


    /**
     * Step codes are all non-zero because executaProximaLeitura treats 0 as "no more steps" and
     * saves instead.
     */
    private static final int LEITURA_CONTA = 1;
    private static final int LEITURA_PESSOAS = 2;
    private static final int LEITURA_MESA = 3;
    private static final int LEITURA_GARCOM = 4;
    private static final int LEITURA_CLIENTE = 5;
    private static final int LEITURA_PRODUTO = 6;
    private static final int LEITURA_QUANTIDADE = 7;
    private static final int LEITURA_MENU = 8;
    private static final int LEITURA_SCROLL_ITENS = 9;
    private static final int LEITURA_MENU_OPCIONAIS = 10;
    private static final int LEITURA_SCROLL_OPCIONAIS = 11;
    // Positions left at zero end the sequence and trigger saving the data
    private static int leiturasAberturaConta[] = new int[56];
    /**
     * Steps for adding items to an account that is already open. Like leiturasAberturaConta it is
     * static, so every instance shares it and each inicializa call writes it again from the
     * branch's settings. It holds at most eight codes, and the zeros after them end the sequence.
     */
    private static int leiturasRegistroConsumo[] = new int[56];
    /**
     * After an item is saved, gravarDados switches to this array so further items skip the account
     * steps. It has no zero slot: running past index 3 makes executaProximaLeitura see 0 through
     * its bounds check, which leads to gravarDados.
     */
    private static int leituraProdutoQuantidade[] = new int[] { LEITURA_PRODUTO, LEITURA_QUANTIDADE, LEITURA_MENU_OPCIONAIS, LEITURA_SCROLL_OPCIONAIS };
    /**
     * 40000 ms of idle time ends the session. TIME_ALIVE is 30000 ms, the point at which isTimeOut
     * sends a single alive() per idle period.
     */
    public static final long TIME_OUT = 40000;
    public static final long TIME_ALIVE = TIME_OUT - 10000;
    /**
     * Time of the last received input. loop resets it whenever the terminal has data, and
     * getPeriodo measures idle time from it.
     */
    private long tempo;
    /**
     * -1 means the next step is index 0, because executaProximaLeitura increments before it reads
     * the array.
     */
    private int indiceLeituraAtual = -1;
    /**
     * The step array currently being walked: one of the opening, consumption or product/quantity
     * arrays.
     */
    private int leitura[] = leiturasAberturaConta;
    /**
     * True when the accepted number had no open account. It makes gravarDados open one before
     * saving, and it picks the screen header.
     */
    private boolean aberturaConta;
    private ContaCliente conta;
    private Long numeroConta;
    private int numeroPessoas;
    private Long numeroMesa;
    private Entidade garcom;
    private Entidade cliente;
    private Produto produto;
    private String codigoProdutoDigitado;
    private List<OpcionalEntry> opcionais;
    private Unidademedida unidadeMedida;
    private Embalagem embalagem;
    /**
     * Written both by the terminal thread and by the scale thread when a weight arrives.
     * zerarVariavies resets it to one.
     */
    BigDecimal quantidade;
    private TerminalListener listener;
    /**
     * Set from outside through setEncerrarConexao. loop returns on it only in a pass with no
     * pending terminal input.
     */
    private boolean encerrarConexao;
    /**
     * Ensures alive() is sent once per idle period; it is cleared when input arrives.
     */
    private boolean envioAlive;
    private ConexaoTerminal socketTerminal;
    private ConexaoTerminal socketSerial;
    private Thread threadPesoBalanca;
    /**
     * enviaPeso marks an automatic weighing in progress. contadorSolicitacaoPeso starts at 1 and
     * counts requests: at 1, 2 and 3 a request is sent, and at 4 the weighing gives up and falls
     * back to typed quantity.
     */
    boolean enviaPeso;
    int contadorSolicitacaoPeso;
    /**
     * Raw scale reply stored by a subclass through setProtocoloBalanca. It is cleared when a
     * weighing starts so an old reply is not parsed.
     */
    private String protocoloBalanca;
    UnicoBalanca balanca;
    private LeitorEtiquetaBalanca leitorEB;
    private ListagemItemConta listagemItem;
    private ListagemOpcionalProduto listagemOpcional;
    /**
     * Chooses COMANDA versus MESA as the order type, and decides which account checks and which
     * opening steps apply.
     */
    private boolean controlePorContaCliente;
    /**
     * Upper bound for table numbers when controlePorContaCliente is false; the configured default
     * is 30.
     */
    private Long numeroMesas;
    private Log log;
    private EtiquetaBalanca etiquetaBalanca;
    private TipoPedidoEvlarix tipoPedido;
    private Filial filial;
    /**
     * Reset on every input. When it expires while an account number is set, loop finishes that
     * account through reinicializaLeitura but keeps the connection.
     */
    private TimeoutContaController timeoutContaController;
    /**
     * When both inicioComandas and fimComandas are zero, validarIntervaloComanda accepts any
     * positive number.
     */
    private int inicioComandas;
    private int fimComandas;
    private ConfiguracaoImpressaoPedido configImpressao;

    public MicroTerminal(TerminalListener l) {
        this.listener = l;
    }

    /**
     * Reads the branch settings, builds both step arrays, the scale label reader, the two listings
     * and the per-terminal log. setSocketTerminal must be called before this, because the log name
     * uses the terminal IP.
     */
    protected void inicializa() {
        filial = Contexto.getInstance().getFilial();
        boolean entradaCliente = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 158);
        boolean entradaNumeroPessoas = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 118);
        boolean entradaNumeroMesa = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 159);
        controlePorContaCliente = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 129);
        numeroMesas = PdvConfGlobalRN.getInstance().getLong("", 30L, filial.getId());
        tipoPedido = controlePorContaCliente ? TipoPedidoEvlarix.COMANDA : TipoPedidoEvlarix.MESA;
        // The setting is read in seconds and converted to milliseconds; for example, 120 becomes
        // 120000.
        int tempoEspera = PropriedadeRN.getInstance().getPropriedadeInt(filial, 976);
        timeoutContaController = new TimeoutContaController((long) tempoEspera * 1000);
        inicioComandas = PdvConfGlobalRN.getInstance().getInt("", 0, filial.getId());
        fimComandas = PdvConfGlobalRN.getInstance().getInt("", 0, filial.getId());

        String modo = PdvConfGlobalRN.getInstance().getString("", ModoIdentificacaoGarcomGourmet.NAO_IDENTIFICAR.getId(), filial.getId());
        ModoIdentificacaoGarcomGourmet modoIdentificacaoGarcomGourmet = EnumUtils.getPorId(ModoIdentificacaoGarcomGourmet.class, modo);
        // Codes are written in prompt order. Example: in account-card mode with table entry,
        // waiter at opening and customer entry, the array is CONTA, MESA, GARCOM, CLIENTE, MENU,
        // SCROLL_ITENS, PRODUTO, QUANTIDADE, MENU_OPCIONAIS, SCROLL_OPCIONAIS, followed by zeros.
        int incremento = 0;
        leiturasAberturaConta[incremento++] = LEITURA_CONTA;
        // Table entry applies only in account-card mode and people count only in table mode, so at
        // most one of these two steps is added.
        if(controlePorContaCliente && entradaNumeroMesa)
        {
            leiturasAberturaConta[incremento++] = LEITURA_MESA;
        }
        if(!controlePorContaCliente && entradaNumeroPessoas)
        {
            leiturasAberturaConta[incremento++] = LEITURA_PESSOAS;
        }
        if (modoIdentificacaoGarcomGourmet == ModoIdentificacaoGarcomGourmet.NA_ABERTURA || modoIdentificacaoGarcomGourmet == ModoIdentificacaoGarcomGourmet.POR_ITEM) {
            leiturasAberturaConta[incremento++] = LEITURA_GARCOM;
        }
        if (entradaCliente && controlePorContaCliente) {
            leiturasAberturaConta[incremento++] = LEITURA_CLIENTE;
        }
        leiturasAberturaConta[incremento++] = LEITURA_MENU;
        leiturasAberturaConta[incremento++] = LEITURA_SCROLL_ITENS;
        leiturasAberturaConta[incremento++] = LEITURA_PRODUTO;
        leiturasAberturaConta[incremento++] = LEITURA_QUANTIDADE;
        leiturasAberturaConta[incremento++] = LEITURA_MENU_OPCIONAIS;
        leiturasAberturaConta[incremento++] = LEITURA_SCROLL_OPCIONAIS;

        incremento = 0;
        leiturasRegistroConsumo[incremento++] = LEITURA_CONTA;
        // For an account that is already open, the waiter is asked only in per-item mode; in
        // opening mode the opening sequence asked for the waiter when the account was opened.
        if (modoIdentificacaoGarcomGourmet == ModoIdentificacaoGarcomGourmet.POR_ITEM) {
            leiturasRegistroConsumo[incremento++] = LEITURA_GARCOM;
        }
        leiturasRegistroConsumo[incremento++] = LEITURA_MENU;
        leiturasRegistroConsumo[incremento++] = LEITURA_SCROLL_ITENS;
        leiturasRegistroConsumo[incremento++] = LEITURA_PRODUTO;
        leiturasRegistroConsumo[incremento++] = LEITURA_QUANTIDADE;
        leiturasRegistroConsumo[incremento++] = LEITURA_MENU_OPCIONAIS;
        leiturasRegistroConsumo[incremento++] = LEITURA_SCROLL_OPCIONAIS;

        // Each numeric label setting goes through Integer.parseInt. A non-numeric value throws
        // NumberFormatException, which reaches run's catch and ends the session.
        EtiquetaBalancaParams etp = new EtiquetaBalancaParams();
        etp.tipo = Integer.parseInt(PdvConfGlobalRN.getInstance().getString(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "", filial.getId()));
        etp.digitoIdentificacao = PdvConfGlobalRN.getInstance().getString(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), "", filial.getId());
        etp.tamanhoCodigo = Integer.parseInt(PdvConfGlobalRN.getInstance().getString(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "", filial.getId()));
        etp.descondideraZerosEsquerda = Integer.parseInt(PdvConfGlobalRN.getInstance().getString(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), "", filial.getId())) > 0;
        etp.tamanhoValor = Integer.parseInt(PdvConfGlobalRN.getInstance().getString(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "", filial.getId()));
        etp.pesquisaProdutoPorReferencia = PdvConfGlobalRN.getInstance().getInt(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), 0, filial.getId()) > 0;

        leitorEB = new LeitorEtiquetaBalanca(etp);

        listagemItem = new ListagemItemConta(this);
        listagemOpcional = new ListagemOpcionalProduto(this);
        opcionais = new ArrayList<OpcionalEntry>();
        
        this.log = new Log(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("") + getSocketTerminal().getIp() + ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getData(), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")) + ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        this.log(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        this.log(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        this.log(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        // Idle time is measured from the end of setup, not from thread creation.
        tempo = System.currentTimeMillis();

        // The polling thread is started only when a serial scale connection exists. Without one,
        // loop requests weight through the terminal using solicitaPeso.
        if (getSocketSerial() != null){
            getThreadPesoBalanca().start();
        } 
    }

    @Override
    public void run() {
        try {
            inicializa();
            loop();
        } catch (Throwable e) {
            erro(e);
        } finally {
            // Closes the SQL connection and the sockets whether loop returned normally or an
            // exception was caught.
            ConnectionSql.closeConnection();
            close();
        }
    }

    /**
     * socketTerminal must be set; the serial connection is optional.
     */
    private void close() {
        socketTerminal.close();
        if (socketSerial != null) {
            socketSerial.close();
        }
        
    }
    
    /**
     * Each pass sleeps 100 ms. Returning from this method is the only way the session ends without
     * an exception.
     */
    private void loop() {
        while (true) {
            // Weighing through the terminal. With the counter at 1, 2 and 3 a request is sent and
            // the pass waits 1 s; at 4 it stops and asks for a typed quantity.
            if (enviaPeso && getSocketSerial() == null) {

                if (contadorSolicitacaoPeso <= 3) {
                    contadorSolicitacaoPeso = contadorSolicitacaoPeso + 1;
                    log(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
                    solicitaPeso();
                    Util.espera(1000);
                } else {
                    enviaPeso = false;
                    leQuantidade(false);

                }
            }

            if (getSocketTerminal().isPronto()) {

                // Any received input counts as activity for both the idle timeout and the account
                // timeout.
                timeoutContaController.reset();
                envioAlive = false;
                tempo = System.currentTimeMillis();
                getSocketTerminal().le();
                trataBuffer();
               

                // trataBuffer may have stored a scale reply through setProtocoloBalanca. The reply
                // is used only if it contains both the start and end markers and the weight is
                // above zero; otherwise the next request is awaited.
                if (enviaPeso && getSocketSerial() == null) {
                    if (!Util.stringNullOrEmpty(protocoloBalanca)) {
                        log(AgrupamentoContaHelper.IiIIiiiiiiIiiI("") + protocoloBalanca);
                        int inicioProtocolo = protocoloBalanca.indexOf(getBalanca().getInicioProtocolo());
                        int fimProtocolo = protocoloBalanca.indexOf(getBalanca().getFimProtocolo());

                        if ((inicioProtocolo > -1) && (fimProtocolo > -1)) {
                            BigDecimal quantidade2 = getBalanca().getPeso(protocoloBalanca).getPeso();
                            if (quantidade2.compareTo(BigDecimal.ZERO) > 0) {
                                this.quantidade = quantidade2;
                                enviaPeso = false;
                                executaProximaLeitura();
                            }
                        }
                    }
                }

            } else {
                // Order of checks: an explicit close first, then the 40 s idle timeout, then
                // account inactivity, which finishes the account and keeps the connection open.
                if (isEncerrarConexao()) {
                    return;
                } else if (isTimeOut()) {
                    log(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
                    return;
                } else if (timeoutContaController.isTimeout() && !Util.longNullOuZero(numeroConta)) {
                    log(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
                    reinicializaLeitura();
                    timeoutContaController.reset();
                }
            }
            Util.espera(100);
        }
    }

    /**
     * Has a side effect. For example, at 35000 ms idle it sends alive once and returns false; at
     * 41000 ms it returns true.
     */
    protected boolean isTimeOut() {
        long periodo = getPeriodo();
        if (periodo > TIME_OUT) {
            return true;
        }
        if (periodo > TIME_ALIVE && !envioAlive) {
            envioAlive = true;
            alive();
        }
        return false;
    }

    /**
     * In this class every connection is reported as not serial.
     */
    public boolean isSocketSerial(ConexaoTerminal socket) {
        return false;
    }

    public ConexaoTerminal getSocketTerminal() {
        return socketTerminal;
    }

    public void setSocketTerminal(ConexaoTerminal socketTerminal) {
        this.socketTerminal = socketTerminal;
    }

    public ConexaoTerminal getSocketSerial() {
        return socketSerial;
    }

    public void setSocketSerial(ConexaoTerminal socketSerial) {
        this.socketSerial = socketSerial;
    }

    protected long getPeriodo() {
        return System.currentTimeMillis() - tempo;
    }

    /**
     * Prompts with backspaceLimpaPrimeiroCaracter false; the subclass implementation decides what
     * that flag does.
     */
    protected void le(String s) {
        le(s, false);
    }

    protected abstract void le(String s, boolean backspaceLimpaPrimeiroCaracter);

    protected void escreveAberturaContaOuRegistroConsumo() {
        if (aberturaConta) {
            escreveAberturaConta();
        } else {
            escreveRegistroConsumo();
        }
    }
    
    /**
     * Product names are cut to 25 characters for the display.
     */
    private void escreveProduto(Produto produto) {
        this.limpaTela();
        this.escreve(Util.left(produto.getNome(), 25));
        this.crlf();
    }

    private void escreveAberturaConta() {
        limpaTela();
        // The header combines a mode-dependent label with the account number.
        escreve(new StringBuilder().append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(controlePorContaCliente ? AgrupamentoContaHelper.IiIIiiiiiiIiiI("") : ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(numeroConta).toString());
        crlf();
    }

    private void escreveRegistroConsumo() {
        limpaTela();
        escreve(new StringBuilder().append(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")).append(controlePorContaCliente ? ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("") : AgrupamentoContaHelper.IiIIiiiiiiIiiI("")).append(numeroConta).toString());
        crlf();
    }

    /**
     * Blocks this thread for 2 s so the warning stays visible before the next prompt clears the
     * screen.
     */
    private void escreveAdvertencia(String advertencia) {
        limpaTela();
        escreve(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        crlf();
        escreve(advertencia);
        Util.espera(2000);
    }

    /**
     * Clears the per-account state at the start of each account step. The quantity defaults to one
     * so products that are not weighed start with a single unit.
     */
    private void zerarVariavies() {
        aberturaConta = false;
        conta = null;
        produto = null;
        codigoProdutoDigitado = null;
        garcom = null;
        unidadeMedida = null;
        embalagem = null;
        numeroConta = 0L;
        numeroPessoas = 0;
        quantidade = BigDecimal.ONE;
        etiquetaBalanca = null;
        opcionais.clear();
    }

    /**
     * First step of every sequence: it resets state and then prompts with a text that depends on
     * the mode.
     */
    protected void leConta() {
        log(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        zerarVariavies();
        limpaTela();
        escreve("");
        crlf();
        if (controlePorContaCliente) {
            le(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        } else {
            le(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * The checks run in order, and the first failure warns and prompts for the account again. Only
     * after all checks pass is the lock taken, and the open account lookup then picks the step
     * array.
     */
    private void trataLeituraConta(String leitura) {
        logValorRecebido(leitura);
        numeroConta = Util.string2Long(leitura);

        // Examples: 0 is rejected in both modes. In table mode with numeroMesas 30, the number 31
        // is rejected, as is a blocked table. In account-card mode, a number outside the
        // configured range is rejected.
        if (numeroConta.compareTo(0L) <= 0) {
            escreveAdvertencia((controlePorContaCliente ? ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("") : "") + AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            leConta();
        } else if (!controlePorContaCliente && numeroConta.compareTo(numeroMesas) > 0) {
            escreveAdvertencia(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            leConta();
        } else if (!controlePorContaCliente && MesaStatusRN.getInstance().isMesaBloqueada(numeroConta, tipoPedido, Contexto.getInstance().getSessao().getIdFilial())) {
            escreveAdvertencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            leConta();
        } else if (controlePorContaCliente && !validarIntervaloComanda(numeroConta)) {
            escreveAdvertencia(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            leConta();
        } else {
            final String ipTerminal = getSocketTerminal().getIp();
            final TipoEstacaoEvlarix tipoEstacao = TipoEstacaoEvlarix.MICRO_TERMINAL;
            log(AgrupamentoContaHelper.IiIIiiiiiiIiiI("") + numeroConta);
            TravaConta trava = null;
            try {
                // The lock is taken inside a persisted transaction. A user-facing refusal is
                // reported, warned about and sends the flow back to the account step.
                trava = UnicoTransacao.persistir(() -> TravaContaRN.getInstance().travarConta(numeroConta, tipoPedido, filial.getCodigo(), ipTerminal, tipoEstacao, Contexto.getInstance().getSessao())
                );
            } catch (UnicoMensagemUsuarioException ex) {
                erro(ex);
                escreveAdvertencia(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
                leConta();
                return;
            }
            // The returned lock counts as this terminal's only when both its station IP and
            // station type match. Otherwise another station holds the account.
            if (trava.getEstacao().equals(ipTerminal) && trava.getTipoEstacao().equals(tipoEstacao)) {
                log(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
                conta = ContaClienteRN.getInstance().buscarContaEmAberto(numeroConta, tipoPedido, Contexto.getInstance().getSessao().getIdFilial());

                // The current index is 0, which is CONTA in both arrays, so after switching arrays
                // executaProximaLeitura moves on to index 1.
                if (conta == null) {
                    aberturaConta = true;
                    this.leitura = this.leiturasAberturaConta;
                } else {
                    aberturaConta = false;
                    this.leitura = this.leiturasRegistroConsumo;
                }
                executaProximaLeitura();
            } else {
                escreveAdvertencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
                leConta();
            }
        }
    }

    /**
     * Example with inicioComandas 100 and fimComandas 199: 150 passes and 250 fails. With both
     * limits at zero, any positive number passes.
     */
    private boolean validarIntervaloComanda(Long numeroComanda) {
        if (numeroComanda <= 0) {
            return false;
        }
        if ((inicioComandas == 0) && (fimComandas == 0)) {
            return true;
        }
        if ((numeroComanda >= inicioComandas) && (numeroComanda <= fimComandas)) {
            return true;
        }
        return false;
    }

    private void leNumeroPessoas() {
        log(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        escreveAberturaConta();
        le(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
    }

    /**
     * A null reply prompts again, and an empty reply means one person. Only counts from 1 to 100
     * are accepted.
     */
    private void trataLeituraNumeroPessoas(String leitura) {
        logValorRecebido(leitura);
        if (leitura == null) {
            leNumeroPessoas();
        } else {
            if (leitura.isEmpty()) {
                numeroPessoas = 1;
            } else {
                numeroPessoas = Util.string2int(leitura);
            }
            if (numeroPessoas <= 0 || numeroPessoas > 100) {
                escreveAdvertencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
                leNumeroPessoas();
            } else {
                executaProximaLeitura();
            }
        }
    }

    private void leNumeroMesa() {
        log(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        escreveAberturaConta();
        le(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
    }

    /**
     * Only zero is rejected here; any other parsed number is kept as the table for the account.
     */
    private void trataLeituraNumeroMesa(String leitura) {
        logValorRecebido(leitura);
        if (leitura == null) {
            leNumeroMesa();
        } else {
            numeroMesa = Util.string2Long(leitura);
            if (numeroMesa.longValue() == 0) {
                escreveAdvertencia(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
                leNumeroMesa();
            } else {
                executaProximaLeitura();
            }
        }
    }

    private void leGarcom() {
        log(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        escreveAberturaContaOuRegistroConsumo();
        le(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
    }

    /**
     * A new account has no items to list, so the MENU and SCROLL_ITENS steps are both skipped: one
     * increment happens here and one in executaProximaLeitura, which lands on PRODUTO.
     */
    private void leMenu() {
        if (conta == null) {
            indiceLeituraAtual++;
            executaProximaLeitura();
            return;
        } else {
            log(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            limpaTela();
            escreve("");
            crlf();
            le(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        }
    }

    private void trataLeituraGarcom(String leitura) {
        logValorRecebido(leitura);
        garcom = EntidadeRN.getInstance().buscarPorCodigo(leitura);
        // The code must match an entity whose getGarcom() equals 1; anything else re-prompts.
        if (garcom == null || !garcom.getGarcom().equals(1)) {
            escreveAdvertencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            leGarcom();
        } else {
            executaProximaLeitura();
        }
    }

    private void leCliente() {
        log(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        escreveAberturaContaOuRegistroConsumo();
        le(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
    }

    private void trataLeituraCliente(String leitura) {
        logValorRecebido(leitura);
        // Any entity found by the code is accepted as the customer, and its category is later
        // passed when pricing items.
        cliente = EntidadeRN.getInstance().buscarPorCodigo(leitura);
        if (cliente == null) {
            escreveAdvertencia(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            leCliente();
        } else {
            executaProximaLeitura();
        }
    }

    private void trataLeituraMenu(String leitura) {
        // A null or empty reply skips the listing: the extra increment plus the one in
        // executaProximaLeitura jumps past SCROLL_ITENS.
        if (Util.stringNullOrEmpty(leitura) || leitura.equals("")) {
            this.indiceLeituraAtual += 1;
            executaProximaLeitura();
        } else if (leitura.equals("")) {
            listarItens();
        } else {
            escreveAdvertencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            leMenu();
        }
    }

    /**
     * Places the index on SCROLL_ITENS without calling executaProximaLeitura, so later replies
     * reach listagemItem.avancarPagina through trataLeitura.
     */
    private void listarItens() {
        indiceLeituraAtual++;
        listagemItem.carregarItens(conta);
        listagemItem.avancarPagina();
    }
    protected void leProduto() {
        log(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        escreveAberturaContaOuRegistroConsumo();
        le(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
    }

    /**
     * Lookup order is scale label, EAN, package barcode, reference (only when that setting is
     * empty) and then code. The first hit wins, and an empty reply or an unsellable product
     * re-prompts.
     */
    private void trataLeituraProduto(String leitura) {
        logValorRecebido(leitura);
        if (Util.stringNullOrEmpty(leitura)) {
            escreveAdvertencia(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            leProduto();
            return;
        }
        embalagem = null;
        produto = null;
        codigoProdutoDigitado = leitura;
        // A scale label supplies both the product and its quantity, and leQuantidade then skips
        // the quantity prompt.
        etiquetaBalanca = leitorEB.lerEtiqueta(Contexto.getInstance().getSessao(), leitura);
        if (etiquetaBalanca != null) {
            produto = etiquetaBalanca.produto;
            quantidade = etiquetaBalanca.quantidade;
        }
        if (produto == null) {
            produto = ProdutoRN.getInstance().buscarPorEan(leitura);
        }
        if (produto == null) {
            // A package barcode also sets embalagem, and the unit of measure is then taken from
            // the package instead of the product.
            produto = ProdutoRN.getInstance().buscarPorCodigoBarrasEmbalagem(leitura);
            embalagem = EmbalagemRN.getInstance().buscarPorCodigoBarras(leitura);
        }
        String idAgrupador = PdvConfGlobalRN.getInstance().getString(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), "", filial.getId());
        if (produto == null && idAgrupador.equals("")) {
            produto = ProdutoRN.getInstance().buscarPorReferencia(leitura);
        }
        if (produto == null) {
            produto = ProdutoRN.getInstance().buscarPorCodigo(leitura);
        }
        if (produto == null) {
            escreveAdvertencia(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            leProduto();
        } else if (!produto.isVenderNoEvlarix()) {
            escreveAdvertencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            leProduto();
        } else {
            if (embalagem == null) {
                unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
            } else {
                unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(embalagem.getIdUnidadeMedida());
            }
            executaProximaLeitura();
        }
    }

    /**
     * There are three paths. A label quantity skips the prompt. A weighable product with a scale
     * starts automatic weighing. Otherwise a typed quantity is requested. loop and the scale
     * thread call this with false to fall back to typing after three failed requests.
     */
    final void leQuantidade(boolean multiplicidade) {
        if (etiquetaBalanca != null) {
            log(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("") + etiquetaBalanca.quantidade + AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            executaProximaLeitura();

        } else if (multiplicidade && getBalanca() != null) {
            enviaPeso = true;
            contadorSolicitacaoPeso = 1;
            protocoloBalanca = null;
            // No prompt is issued here, so the next step comes from an arriving weight or from the
            // fallback after the third request.
            escreveProduto(produto);
            escreve(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        } else {
            log(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            escreveProduto(produto);
            le(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Created lazily and started only by inicializa. It polls every 500 ms while no weighing is
     * pending, and it calls executaProximaLeitura itself when a weight arrives.
     */
    private Thread getThreadPesoBalanca() {
        if (threadPesoBalanca == null) {
            threadPesoBalanca = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        if (!enviaPeso) {
                            Util.espera(500);
                            continue;
                        }
                        
                        if (contadorSolicitacaoPeso > 3) {
                            enviaPeso = false;
                            leQuantidade(false);
                            continue;
                        }
                        contadorSolicitacaoPeso = contadorSolicitacaoPeso + 1;
                        log(DotzOptinRequest.IiIIiiiiiiIiiI(""));
                        // Sends the scale's request bytes, waits 1 s, and reads the reply only if
                        // the serial connection has data. A weight of zero or less keeps the loop
                        // requesting until the counter passes 3.
                        getSocketSerial().grava(balanca.getBytesRequisicao());
                        Util.espera(1000);
                        if (getSocketSerial().isPronto()) {
                            getSocketSerial().le();
                            String protocoloBalanca2 = getSocketSerial().getString();
                            log(CardapioDTO.IiIIiiiiiiIiiI("") + protocoloBalanca2);
                            BigDecimal quantidade2 = balanca.getPeso(protocoloBalanca2).getPeso();
                            if (quantidade2.compareTo(BigDecimal.ZERO) > 0) {
                                limparBufferEdicao();
                                MicroTerminal.this.quantidade = quantidade2;
                                enviaPeso = false;
                                executaProximaLeitura();
                            }
                        }
                    }
                }
            });
        }
        return threadPesoBalanca;
    }

    /**
     * Hook that does nothing here. The scale thread calls it before using a weight so that a
     * subclass can drop partly typed input.
     */
    protected void limparBufferEdicao() {
    }

    /**
     * An empty reply means one. One substring is replaced by another before parsing. The value
     * must be above zero, no larger than Util.CEM, and use no more decimals than the unit allows:
     * a unit with 0 decimals rejects 1.5 because its scale is 1.
     */
    private void trataLeituraQuantidade(String leitura) {
        logValorRecebido(leitura);
        if (leitura.isEmpty()) {
            quantidade = BigDecimal.ONE;
        } else {
            if (leitura.contains(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""))) {
                leitura = leitura.replace(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            }
            quantidade = Util.string2BigDecimal(leitura);
        }
        if (quantidade.compareTo(BigDecimal.ZERO) <= 0 || quantidade.compareTo(Util.CEM) > 0 || quantidade.scale() > unidadeMedida.getCasasdecimais().intValue()) {
            escreveAdvertencia(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            leQuantidade(false);
        } else {
            executaProximaLeitura();
        }
    }

    /**
     * Reached when the step array has no more codes. After a successful save, the index goes to -1
     * on leituraProdutoQuantidade, so the next prompt is PRODUTO with the same account and lock.
     */
    private void gravarDados() {
        if (aberturaConta) {
            aberturaConta = false;
            abrirConta();
        }
        if (conta != null) {
            incluirItem();
            indiceLeituraAtual = -1;
            leitura = leituraProdutoQuantidade;
            executaProximaLeitura();
        }
    }

    /**
     * Builds the item and its optionals in one transaction. Chosen optionals go to the COM or SEM
     * list according to getComSem, and opcionais is emptied so the next item starts with none. A
     * user exception rolls back and shows its message without accents.
     */
    private void incluirItem() {
        try {
            ConnectionSql.inicioTransacao();
            ContaClienteItem oi = new ContaClienteItem();
            Long idCategoria = (cliente != null) ? cliente.getIdCategoriaCliente() : null;
            // The customer's category, or null when no customer is set, is passed to pricing along
            // with the typed code, quantity and package.
            oi.setProduto(Contexto.getInstance().getSessao(), codigoProdutoDigitado, produto, quantidade, embalagem, (long) (0), idCategoria);
            oi.setUnidade(unidadeMedida);
            oi.setGarcom(garcom);
            ContaClienteItemRN.getInstance().calcularValidarPrecoTotal(oi.getPrecoUnitario(), oi.getQuantidade(), oi.getDescontoPromocao(), oi.getTipoRodizio());
            for (OpcionalEntry opcionalEntry : opcionais) {
                ContaClienteItemOpcional oio = new ContaClienteItemOpcional();
                oio.setIdItem(oi.getId());
                oio.setComSem(opcionalEntry.getComSem());
                oio.setIdOpcional(opcionalEntry.getIdOpcional());
                oio.setNome(opcionalEntry.getDescricaoOpcional());
                oio.setValor(opcionalEntry.getValorAdicional());
                oio.setQuantidade(BigDecimal.ONE);

                Produto produtoOpcional = ProdutoRN.getInstance().buscarPorIdLazy(opcionalEntry.getIdOpcional());
                oio.setPorcao(produtoOpcional.getPorcaoOpcional());

                if (opcionalEntry.getComSem() == EnumComSem.COM) {
                    oi.getOpcionaisTipoCom().add(oio);
                } else {
                    oi.getOpcionaisTipoSem().add(oio);
                }
            }
            opcionais.clear();
            
            if(oi.getId() == null)
                ContaClienteRN.getInstance().incluirItemNaConta(Contexto.getInstance().getSessao(), conta, oi);
            else
                ContaClienteRN.getInstance().alterarItemDaConta(Contexto.getInstance().getSessao(), conta, oi);
                
            ConnectionSql.commit();
        } catch (UnicoMensagemUsuarioException ex) {
            ConnectionSql.rollback();
            erro(ex);
            escreveAdvertencia(Util.removerAcentos(ex.getMensagemSemCodigo()));
        }
    }

    /**
     * A missing waiter or customer is stored as id 0. The account is reloaded by its new id after
     * opening so that conta holds the stored record. Returns that id, or null when opening failed.
     */
    private Long abrirConta() {
        Long idConta = null;
        try {
            Long idGarcom = garcom != null ? garcom.getId() : 0L;
            Long idCliente = cliente != null ? cliente.getId() : 0L;
            String nomeCliente = cliente != null ? cliente.getNome() : null;
            String codigoCliente = cliente != null ? cliente.getCodigo() : null;
            conta = new ContaCliente();
            conta.setNumeroConta(numeroConta);
            conta.setIdGarcom(idGarcom);
            conta.setIdCliente(idCliente);
            conta.setNomeCliente(nomeCliente);
            conta.setCodigoCliente(codigoCliente);
            conta.setNumeroPessoas(numeroPessoas);
            conta.setMesaComanda(numeroMesa);
            conta.setStatusAgrupador(StatusAgrupadorConta.CONCLUIDO);
            conta.setAbertaOffline(ControleRN.getInstance().isServidorPdvSecundario());
            conta.setTipoPedido(tipoPedido);
            conta.setHash(null);
            ConnectionSql.inicioTransacao();
            idConta = ContaClienteRN.getInstance().abrirConta(Contexto.getInstance().getSessao(), conta, null);
            conta = ContaClienteRN.getInstance().buscarPorId(idConta);
            ConnectionSql.commit();
        } catch (UnicoMensagemUsuarioException ex) {
            ConnectionSql.rollback();
            erro(ex);
            escreveAdvertencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        }
        return idConta;
    }

    /**
     * Subclasses call this with each reply, and it routes the reply to the handler for the current
     * step. On SCROLL_ITENS the reply content is ignored and the listing pages forward.
     */
    protected void trataLeitura(String leitura) {
        switch (this.leitura[indiceLeituraAtual]) {
            case LEITURA_CONTA:
                trataLeituraConta(leitura);
                break;
            case LEITURA_PESSOAS:
                trataLeituraNumeroPessoas(leitura);
                break;
            case LEITURA_GARCOM:
                trataLeituraGarcom(leitura);
                break;
            case LEITURA_CLIENTE:
                trataLeituraCliente(leitura);
                break;
            case LEITURA_MESA:
                trataLeituraNumeroMesa(leitura);
                break;
            case LEITURA_PRODUTO:
                trataLeituraProduto(leitura);
                break;
            case LEITURA_QUANTIDADE:
                trataLeituraQuantidade(leitura);
                break;
            case LEITURA_MENU:
                trataLeituraMenu(leitura);
                break;
            case LEITURA_SCROLL_ITENS:
                listagemItem.avancarPagina();
                break;
            case LEITURA_SCROLL_OPCIONAIS:
                trataLeituraScrollOpcionais(leitura);
                break;
            case LEITURA_MENU_OPCIONAIS:
                trataLeituraMenuOpcionais(leitura);
                break;
        }
    }

    /**
     * Finishes the current account. It spreads the service charge over the items, generates the
     * production order in its own transaction, prints the order and records the print. The finally
     * block releases the lock even when those steps fail, and the flow then restarts at the
     * account step of the opening array.
     */
    protected void reinicializaLeitura() {
        try {
            if (conta != null) {
                Sessao sessao = Contexto.getInstance().getSessao();
                List<ContaClienteItem> lista = ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());
                ContaClienteItemRN.getInstance().ratearTaxaServico(lista, conta.getValorTaxaServico(), sessao);
                log(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
                ConnectionSql.inicioTransacao();
                EvlarixHelper.gerarOrdemProducao(conta, Contexto.getInstance().getSessao());
                ConnectionSql.commit();
                log(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
                List<ContaClienteItem> itensComOpcionais = ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());
                Entidade cliente = EntidadeRN.getInstance().buscarPorId(conta.getIdCliente());
                ImpressaoPedidoEvlarixManager.imprimir(sessao, ImpressaoPedidoEvlarixManager.imprimirPedido(conta, itensComOpcionais, cliente, this.configImpressao, sessao));
                ImpressaoPedidoEvlarixManager.atualizaInfImpressao(sessao, itensComOpcionais);
            }
        } catch (Throwable ex) {
            ConnectionSql.rollback();
            erro(ex);
        } finally {
            if (!Util.longNullOuZero(numeroConta)) {
                log(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("") + numeroConta);
                try {
                    UnicoTransacao.persistir(() -> TravaContaRN.getInstance().destravarConta(numeroConta, tipoPedido, filial.getCodigo(), Contexto.getInstance().getSessao()));
                } catch (UnicoMensagemUsuarioException e) {
                    erro(e);
                }
            }
        }
        indiceLeituraAtual = -1;
        leitura = leiturasAberturaConta;
        executaProximaLeitura();
    }

    /**
     * Subtracts 2 because executaProximaLeitura adds 1. From index 3 the flow moves to 2; from
     * index 0 it goes to -1 and then back to 0, prompting the first step again.
     */
    protected void executaLeituraAnterior() {
        indiceLeituraAtual = indiceLeituraAtual - 2;
        if (indiceLeituraAtual < 0) {
            indiceLeituraAtual = -1;
        }
        executaProximaLeitura();
    }

    /**
     * Before each step it rechecks the lock when an account number is set. If the lock is missing
     * or held by another station, it warns, clears numeroConta and restarts from index 0 of the
     * current array.
     */
    protected void executaProximaLeitura() {
        if (!Util.longNullOuZero(numeroConta)) {
            log(AgrupamentoContaHelper.IiIIiiiiiiIiiI("") + numeroConta);
            final String ipTerminal = getSocketTerminal().getIp();
            final TipoEstacaoEvlarix tipoEstacao = TipoEstacaoEvlarix.MICRO_TERMINAL;
            TravaConta trava = TravaContaRN.getInstance().buscarPorConta(numeroConta, tipoPedido, filial.getCodigo());
            boolean destravar = false;
            if (trava == null) {
                destravar = true;
                escreveAdvertencia(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            } else if (!trava.getEstacao().equals(ipTerminal) || !trava.getTipoEstacao().equals(tipoEstacao)) {
                destravar = true;
                escreveAdvertencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            }
            if (destravar) {
                indiceLeituraAtual = -1;
                numeroConta = null;
            }
        }
        // Any step change cancels a pending automatic weighing.
        enviaPeso = false;
        indiceLeituraAtual++;
        // Both a zero slot and an index past the end of the array map to 0, which saves the entry.
        int leituraAtual = 0;
        if (indiceLeituraAtual < leitura.length) {
            leituraAtual = leitura[indiceLeituraAtual];
        }
        switch (leituraAtual) {
            case LEITURA_CONTA:
                leConta();
                break;
            case LEITURA_PESSOAS:
                leNumeroPessoas();
                break;
            case LEITURA_GARCOM:
                leGarcom();
                break;
            case LEITURA_CLIENTE:
                leCliente();
                break;
            case LEITURA_MESA:
                leNumeroMesa();
                break;
            case LEITURA_PRODUTO:
                leProduto();
                break;
            case LEITURA_QUANTIDADE:
                leQuantidade(produto.isPesavel());
                break;
            case LEITURA_MENU:
                leMenu();
                break;
            // Forward moves into the listing steps go through listarItens and listarOpcionais,
            // which set the index themselves. This case is entered when executaLeituraAnterior
            // steps back from the following step, and it redisplays the listing.
            case LEITURA_SCROLL_ITENS:
                listagemItem.voltarPagina();
                break;
            case LEITURA_MENU_OPCIONAIS:
                leMenuOpcionais();
                break;
            case LEITURA_SCROLL_OPCIONAIS:
                listagemOpcional.voltarPagina();
                break;
            case 0:
                gravarDados();
                break;
        }
    }

    protected abstract void limpaTela();

    protected abstract void escreve(String texto);

    protected abstract void crlf();

    protected abstract void alive();

    protected abstract void trataBuffer();

    /**
     * Errors are dropped when no listener is set, while mensagem and log call the listener
     * directly.
     */
    protected void erro(Throwable erro) {
        if (listener != null) {
            listener.erro(this, erro);
        }
    }

    protected void mensagem(String msg) {
        listener.mensagem(this, msg);
    }

    protected void log(String msg) {
        listener.log(this, msg);
    }

    /**
     * Null or empty replies are logged as a fixed placeholder text so that they still appear in
     * the log line.
     */
    protected void logValorRecebido(String leitura) {
        if (Util.stringNullOrEmpty(leitura)) {
            leitura = ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("");
        }
        listener.log(this, AgrupamentoContaHelper.IiIIiiiiiiIiiI("") + leitura);
    }

    public void setEncerrarConexao(boolean encerrarConexao) {
        this.encerrarConexao = encerrarConexao;
    }

    public boolean isEncerrarConexao() {
        return encerrarConexao;
    }

    public void setBalanca(UnicoBalanca balanca) {
        this.balanca = balanca;
    }

    public UnicoBalanca getBalanca() {
        return balanca;
    }

    public Log getLog() {
        return log;
    }

    protected abstract void solicitaPeso();

    /**
     * Subclasses store the scale reply received through the terminal here, and loop parses it
     * right after trataBuffer.
     */
    public void setProtocoloBalanca(String protocoloBalanca) {
        this.protocoloBalanca = protocoloBalanca;
    }

    public boolean isEnviaPeso() {
        return enviaPeso;
    }

    public void setConfigImpressao(ConfiguracaoImpressaoPedido config) {
        this.configImpressao = config;
    }



    /**
     * Backspace on empty input: inside a listing it pages back until the first page and then
     * returns to the previous step; on other steps it returns to the previous step.
     */
    protected void backspaceVazio() {
        switch (leitura[indiceLeituraAtual]) {
            case LEITURA_SCROLL_ITENS:
                if (listagemItem.isPrimeiraPagina()) {
                    executaLeituraAnterior();
                } else {
                    listagemItem.voltarPagina();
                }
                break;
            case LEITURA_SCROLL_OPCIONAIS:
                if (listagemOpcional.isPrimeiraPagina()) {
                    executaLeituraAnterior();
                } else {
                    listagemOpcional.voltarPagina();
                }
                break;
            default:
                executaLeituraAnterior();
        }
    }

    /**
     * When the product has no optionals, both MENU_OPCIONAIS and SCROLL_OPCIONAIS are skipped. In
     * leituraProdutoQuantidade, index 2 becomes 3 here and 4 in executaProximaLeitura, which is
     * past the end and triggers gravarDados.
     */
    private void leMenuOpcionais() {
        if (!Util.listNullOrEmpty(EvlarixHelper.getOpcionaisDoProduto(produto))) {
            log(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            limpaTela();
            escreve(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            crlf();
            le(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        } else {
            this.indiceLeituraAtual++;
            executaProximaLeitura();
        }
    }

    private void trataLeituraMenuOpcionais(String leitura) {

        // A null or empty reply finishes the item without further optionals. The next two branches
        // open the listing of COM or SEM optionals, and any other reply warns and shows the menu
        // again.
        if (Util.stringNullOrEmpty(leitura) || leitura.equals("")) {
            indiceLeituraAtual++;
            executaProximaLeitura();
        } else if (leitura.equals("")) {
            listarOpcionais(EnumComSem.COM);
        } else if (leitura.equals("")) {
            listarOpcionais(EnumComSem.SEM);
        } else {
            escreveAdvertencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            leMenuOpcionais();
        }
    }

        /**
         * Places the index on SCROLL_OPCIONAIS, then loads and shows the first page of the
         * product's optionals of the chosen kind.
         */
        private void listarOpcionais(EnumComSem tipo) {
        indiceLeituraAtual += 1;
        listagemOpcional.carregar(produto, tipo);
        listagemOpcional.avancarPagina();
    }

    /**
     * An empty reply pages forward. A number picks a 1-based entry, so "3" reads index 2. The
     * index then drops by 2, and executaProximaLeitura returns to MENU_OPCIONAIS so more optionals
     * can be added. Picking the same entry again adds it again.
     */
    private void trataLeituraScrollOpcionais(String leitura) {
        if (Util.stringNullOrEmpty(leitura)) {
            listagemOpcional.avancarPagina();
        } else {
            try {
                int index = Integer.parseInt(leitura) - 1;
                OpcionalEntry entry = listagemOpcional.getOpcionalPorIndice(index);
                // An index with no entry is ignored and leaves the listing on screen, waiting for
                // another reply; a non-numeric reply is only logged.
                if (entry == null) {
                    return;
                }
                opcionais.add(entry);
                indiceLeituraAtual -= 2;
                executaProximaLeitura();
            } catch (NumberFormatException e) {
                log(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("") + leitura + AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            }
        }
    }
}
