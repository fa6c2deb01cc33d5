/*
 * Starts the PDV server process and keeps it running with its background monitors and window.
 * Loading the class creates working directories and deletes a fixed list of files. The constructor
 * then runs a fixed chain of startup steps: a single-instance file lock, an optional properties
 * file, the database pool, branch parameters, the NFCe and SAT devices, and an HTTPS REST server.
 * The per-branch parameters go into the static ParametrosNfceSatServidor registry, and the later
 * steps and main read them from there, so the order of the steps matters. Every step reports
 * failure as UnicoMensagemUsuarioException, which main turns into a dialog and exit code 1.
 */
package evdemex.view.servidor;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.MonitorDotz;
import br.telnerio.commons.core.integracaomercafacil.MonitorMercafacil;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.periferico.MarcaSat;
import br.telnerio.commons.core.rest.PacotesResourceConfig;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConectaBanco;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.sql.ParametroConexao;
import br.telnerio.commons.core.sql.PostgreSQLManager;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CertificadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.tools.recursos.RecursoExternoManager;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import com.sun.jersey.spi.container.servlet.ServletContainer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.nio.channels.FileLock;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import lombok.SneakyThrows;

import org.eclipse.jetty.server.DispatcherType;
import org.eclipse.jetty.server.NCSARequestLog;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.server.handler.RequestLogHandler;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.server.ssl.SslSocketConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.servlets.GzipFilter;
import org.eclipse.jetty.util.ssl.SslContextFactory;

import evlarix.catraca.MonitorCatracaServidorPdv;
import evlarix.catraca.MonitorContaIntegracaoServidorPdv;

import evdemex.helper.ProcessadorTransacoes;
import evdemex.servidor.ParametrosNfceSatServidor;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;
import evdemex.servidor.ValidarParametrosServidor;
import evdemex.servidor.nfce.ConsultaStatusServico;
import evdemex.servidor.nfce.MonitorNfce;
import evdemex.servidor.nfce.TransmissorNfceUtil;
import evdemex.servidor.sat.ISAT;
import evdemex.servidor.sat.RetornoCFE;
import evdemex.servidor.sat.SATFactory;
import evdemex.servidor.sat.SatHelper;

/**
 * All startup work is in instance methods called from the constructor; main only parses arguments,
 * builds one instance and starts the monitors and the view.
 */
public class ServidorPdvMain {

    /**
     * One shared logger for both the static and the instance code, so messages from the static
     * block and from every startup step go to the same log.
     */
    private static final PdvLog LOG = PdvSrvLog.PDV_SRV;
    /**
     * The stream and its lock are static, so they stay referenced and the lock stays held for as
     * long as the process runs; the operating system drops it when the process exits.
     */
    private static FileOutputStream arqLock;
    private static FileLock lock;

    /**
     * Filled by conectaBancoDados from ControleRN and read by main: a secondary server skips
     * MonitorNfce but still runs the Sefaz status query and the other monitors.
     */
    private boolean secundario;
    /** porta onde sera executado o servidor de servicos REST */
    private int porta;
    /** grava os logs das requisicoes no servidor web */
    private boolean logarRequisicoes;

    static {
        /* cria os diretorios utilizados pelo servidor */
        Util.criarDiretorio(new File(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        // Runs once when the class loads, before main does anything, so these directories exist
        // and the files in excluirLibs are gone before any startup step.
        Util.criarDiretorio(new File(ConsultaPreco.IIiiIiiiiIIii("")));
        Util.criarDiretorio(new File(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        excluirLibs();
    }

    /**
     * The whole startup runs here, one step after another; if any step throws, no instance is
     * returned and main goes straight to finalizar.
     */
    public ServidorPdvMain() throws UnicoMensagemUsuarioException {
        inicializa();
    }

    public static void main(String[] args) {
        try {

            /* Define o tipo de sistema a partir dos argumentos */
            UnicoSistema.determinaTipoSistema(args);

            /* Cache do sistema desativado */
            CacheSistema.getInstance().setUsaCacheSistema(false);
            // The theme is set before the instance is built because the startup steps, and
            // finalizar, can show MensagemSistema dialogs.
            AbstractTema.setInstance(TemaFactory.getTema());

            String parametro;
            // The window is shown by default; any argument equal to the token below turns it off,
            // and null arguments leave it on.
            boolean exibirTela = true;

            if (args != null) {
                for (String arg : args) {
                    parametro = arg;
                    if (parametro.equals(ConsultaPreco.IIiiIiiiiIIii(""))) {
                        exibirTela = false;
                    }
                }
            }

            // Must run before the monitors start, because inicializa fills the NFCe/SAT parameter
            // registry that isParametroNfceVazio checks below.
            ServidorPdvMain servidor = new ServidorPdvMain();

            /* Monitor de emissao das notas; nao deve ser iniciado em servidor secundario.
             * A consulta de status do servico da Sefaz e iniciada em ambos. */
            if (!ParametrosNfceSatServidor.isParametroNfceVazio()) {
                if (!servidor.isSecundario()) {
                    new MonitorNfce().iniciar();
                }
                new ConsultaStatusServico().iniciar();
            }

            // These four monitors start on every server, primary or secondary, whether or not NFCe
            // parameters exist.
            new MonitorDotz().iniciar();
            new MonitorMercafacil().iniciar();
            new MonitorCatracaServidorPdv().iniciar();
            new MonitorContaIntegracaoServidorPdv().iniciar();
            new ServidorPdvView(exibirTela, servidor.isSecundario());

        } catch (UnicoMensagemUsuarioException e) {
            // Only UnicoMensagemUsuarioException is handled here; any other exception thrown
            // during startup leaves main without a dialog.
            finalizar(e);
        }
    }

    /**
     * Logs the error, closes the C3P0 connection pool, shows the message with no parent window,
     * then ends the JVM with status 1, which also releases the single-instance file lock.
     */
    private static void finalizar(UnicoMensagemUsuarioException erro) {
        LOG.erro(erro);
        ConnectionSql.fecharConexaoC3po();
        MensagemSistema.showMensagemAtencao(null, erro.getMessage());
        System.exit(1);
    }

    /**
     * Each path in the list is passed to Util.excluirArquivo, one after another.
     */
    private static void excluirLibs() {
        List<String> libs = new ArrayList<>();
        libs.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        libs.add(ConsultaPreco.IIiiIiiiiIIii(""));
        libs.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        libs.add(ConsultaPreco.IIiiIiiiiIIii(""));
        libs.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        libs.add(ConsultaPreco.IIiiIiiiiIIii(""));
        libs.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        for (String lib : libs) {
            Util.excluirArquivo(lib);
        }
    }

    public boolean isSecundario() {
        return secundario;
    }

    /**
     * The order matters. The lock comes first so a second copy fails before touching the database.
     * The configuration supplies porta and logarRequisicoes for criarServicoREST. The database
     * must be up before any RN lookup. The yoda check may end the process before any device or
     * port is opened. Both device steps read the registry that carregarParametrosServidor fills.
     * closeConnection is reached only when every step succeeds.
     */
    private void inicializa() throws UnicoMensagemUsuarioException {
        verificaSeAplicacaoEstaRodando();
        carregarConfiguracao();
        conectaBancoDados();
        carregarParametrosServidor();
        verificaPropriedadeServidorYoda();
        criarInstanciasUnicoNfe();
        criarInstanciasSAT();
        criarServicoREST();
        ConnectionSql.closeConnection();
    }

    private void verificaSeAplicacaoEstaRodando() throws UnicoMensagemUsuarioException {
        try {
            // The lock file path is a system property value joined with a fixed suffix, so every
            // copy started with the same property competes for the same file.
            arqLock = new FileOutputStream(System.getProperty(ConsultaPreco.IIiiIiiiiIIii("")) + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            // tryLock does not block: it returns null at once when another process already holds
            // the lock, which is treated as "already running".
            lock = arqLock.getChannel().tryLock();
            if (lock == null) {
                throw new UnicoMensagemUsuarioException(ConsultaPreco.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            }

            // Both values are in megabytes, from bytes divided by 1024 twice; for example,
            // 268435456 bytes / 1024 / 1024 = 256.
            Long totalMem = Runtime.getRuntime().totalMemory() / (int) 1024 / (int) 1024;
            Long maxMem = Runtime.getRuntime().maxMemory() / 1024 / 1024;

            LOG.traco();
            LOG.info(ConsultaPreco.IIiiIiiiiIIii(""));
            LOG.info(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), totalMem, ConsultaPreco.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), maxMem, ConsultaPreco.IIiiIiiiiIIii(""));
        } catch (IOException e) {
            // Opening the lock file or locking its channel failed, so the single-instance check
            // cannot be done and startup stops.
            throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), e);
        }
    }

    /**
     * Runs once for each registered NFCe parameter set. It records the certificate's validity
     * date, warns without stopping when the certificate has already expired, and sets the
     * contingency flag from the configured emission form.
     */
    private void criarInstanciasUnicoNfe() throws UnicoMensagemUsuarioException {
        LOG.info(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        for (ParametrosNfceSatServidor servidor : ParametrosNfceSatServidor.getParametrosNfce()) {
            TransmissorNfeLocal local = TransmissorNfceUtil.get(servidor.getFilial());

            if (local.getAssinatura().getDataCertificado() != null) {

                LocalDate dataCertificado = local.getAssinatura().getDataCertificado();
                LocalDate dataHoje = DataHoraFactory.getData();

                // Strictly before today counts as expired: a certificate dated yesterday compares
                // below today and shows the warning, but one dated today does not. Either way the
                // date is stored and startup goes on.
                if (dataCertificado.compareTo(dataHoje) < 0) {
                    MensagemSistema.showMensagemAtencao(ConsultaPreco.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + servidor.getFilial() + ConsultaPreco.IIiiIiiiiIIii("") + Util.formataDataHora(dataHoje, "") + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + Util
                            .formataDataHora(dataCertificado, ""));
                }
                servidor.setValidadeCertificado(dataCertificado);
            }

            Certificado certificado = CertificadoRN.getInstance().getCertificadoFilialOuNull(servidor.getFilial());

            // Only certificates of type MSCAPI have a document signed here during startup; other
            // types, or a branch with no certificate, skip this.
            if (certificado != null && TipoCertificado.MSCAPI.equals(certificado.getTipoCertificado())) {
                local.getAssinatura().assinarDocumento(ConsultaPreco.IIiiIiiiiIIii(""));
            }

            /* define se a contingencia esta habilitada entre as formas de emissao */
            servidor.setContigenciaHabilitadaPeloUsuario(servidor.getParametroNfceSat().getFormaEmissaoNfce() == FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE);
        }
    }

    /**
     * Sets up one SAT/MFE device for the whole process from the first SAT parameter set found,
     * stores it in ISAT.INSTANCE, and checks that it is operational. It returns at once when no
     * SAT parameters are registered.
     */
    private void criarInstanciasSAT() throws UnicoMensagemUsuarioException {

        if (ParametrosNfceSatServidor.getParametrosSat().isEmpty()) {
            return;
        }

        // findFirst().get() cannot fail here because the empty case returned above; any further
        // SAT parameter sets are not used by this method.
        Filial filial = ParametrosNfceSatServidor.getParametrosSat().stream()
                .findFirst().get().getFilial();
        MarcaSat marcaSat = filial.getParametroNfceSat().getMarcaSat();

        LOG.info(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), filial);
        LOG.info(ConsultaPreco.IIiiIiiiiIIii(""), marcaSat);

        String codigoAtivacao = filial.getParametroNfceSat().getCodigoAtivacaoSat();

        ISAT sat;
        /* Ceara utiliza MFE */
        if (FilialRN.getInstance().isUFCeara(filial)) {
            // For Ceará the library path always comes from the branch parameters, whatever the SAT
            // brand is.
            sat = SATFactory.construirMfe(filial.getParametroNfceSat().getCaminhoDllSat(), codigoAtivacao);
        } else {
            String nomeArquivoDll;
            // With brand OUTROS the library path comes from the branch configuration; any other
            // brand uses the library name its enum supplies, resolved by Util.getArquivo.
            if (marcaSat == MarcaSat.OUTROS) {
                nomeArquivoDll = filial.getParametroNfceSat().getCaminhoDllSat();
            } else {
                nomeArquivoDll = Util.getArquivo(marcaSat.getDll());
            }
            sat = SATFactory.construirSat(nomeArquivoDll, codigoAtivacao);
        }
        // Set before the status query, so the global instance is already assigned even when the
        // check below throws and startup aborts.
        ISAT.INSTANCE = sat;

        Sessao sessao = Sessao.createSessao(filial.getId());
        // The session number is made inside a UnicoTransacao.persistir transaction, and the same
        // number is passed to the status query below.
        int numeroSessao = (Integer) UnicoTransacao.persistir(() -> SatHelper.getInstance().gerarNumeroSessao(sessao));
        LOG.info(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), numeroSessao);

        RetornoCFE retorno = sat.getStatusOperacional(numeroSessao, codigoAtivacao);
        // A failed status reply stops startup, and the message carries the branch and the reply
        // text; only a successful reply goes on to verificarStatusOperacional.
        if (!retorno.isSucesso()) {
            throw new UnicoMensagemUsuarioException(ConsultaPreco.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + filial + ConsultaPreco.IIiiIiiiiIIii("") + retorno.toString());
        }

        sat.verificarStatusOperacional(retorno);
    }

    /**
     * Builds and starts an embedded Jetty HTTPS server. It has a Jersey servlet set up by
     * PacotesResourceConfig, a gzip filter for every dispatcher type, two static resource folders
     * and optional NCSA request logging. It runs on the configured port, or on 1099 when none was
     * set.
     */
    private void criarServicoREST() throws UnicoMensagemUsuarioException {
        LOG.info(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

        /* Config do servlet  */
        ServletHolder servlet = new ServletHolder(new ServletContainer());
        // Init parameters are read only when the servlet starts, so the ones added further down,
        // before the server starts, still take effect.
        servlet.setInitParameter(ConsultaPreco.IIiiIiiiiIIii(""), PacotesResourceConfig.class.getName());
        servlet.setInitParameter(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
        servlet.setInitParameter(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
        servlet.setInitParameter(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
        servlet.setInitParameter(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
        /* carregar o servlet ao iniciar o servidor */
        servlet.setInitOrder(1);

        /* Config SSL context */
        SslContextFactory sslContextFactory = new SslContextFactory(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        sslContextFactory.setKeyStorePassword("");

        // A missing or unreadable port is left at 0 by carregarConfiguracao, and any value of zero
        // or below falls back to 1099.
        porta = porta > 0 ? porta : 1099;

        /* Cria uma instancia de servidor HTTPS, usando o SSL context */
        SslSocketConnector http_connector = new SslSocketConnector(sslContextFactory);
        // Reuse of the address lets a restarted server bind the port again while old sockets are
        // still in TIME_WAIT.
        http_connector.setReuseAddress(true);
        http_connector.setPort(porta);

        /* Config servlet context */
        ServletContextHandler servletContext = new ServletContextHandler(ServletContextHandler.SESSIONS);
        servletContext.setDisplayName(ConsultaPreco.IIiiIiiiiIIii(""));
        servletContext.setContextPath(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        /* Habilitar Gzip no servidor */
        FilterHolder gzip = new FilterHolder(GzipFilter.class);

        servlet.setInitParameter(ConsultaPreco.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        servlet.setInitParameter(ConsultaPreco.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        servlet.setInitParameter(ConsultaPreco.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        // The gzip filter covers every dispatcher type, so forwarded, included, async and error
        // dispatches are compressed as well as plain requests.
        EnumSet<DispatcherType> all = EnumSet.of(DispatcherType.ASYNC, DispatcherType.ERROR, DispatcherType.FORWARD, DispatcherType.INCLUDE, DispatcherType.REQUEST);
        servletContext.addFilter(gzip, ConsultaPreco.IIiiIiiiiIIii(""), all);

        servletContext.addServlet(servlet, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

        // A HandlerCollection passes each request to every handler in turn, not only until one
        // handles it. That is why the request log handler added last still sees requests already
        // answered by the servlet context or a resource handler.
        HandlerCollection handlers = new HandlerCollection();
        handlers.addHandler(servletContext);
        handlers.addHandler(getResouceHandler(ConsultaPreco.IIiiIiiiiIIii("")));
        handlers.addHandler(getResouceHandler(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));

        /* Para poder registrar os logs das requisicoes no servidor REST, deve-se adicionar este novo handle */
        if (logarRequisicoes) {
            NCSARequestLog requestLog = new NCSARequestLog(ConsultaPreco.IIiiIiiiiIIii(""));
            requestLog.setRetainDays(90); // manter os logs por 90 dias
            // New lines are appended to the existing file, in the common (not extended) NCSA
            // format, in the time zone given below.
            requestLog.setAppend(true);
            requestLog.setExtended(false);
            requestLog.setLogTimeZone(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

            RequestLogHandler requestLogHandler = new RequestLogHandler();
            requestLogHandler.setRequestLog(requestLog);

            handlers.addHandler(requestLogHandler);
        }

        Server server = new Server();
        server.setHandler(handlers);
        server.addConnector(http_connector);

        try {
            // Until start returns, the port is not open; start failing aborts the whole startup
            // through the exceptions below.
            server.start();
            LOG.info(ConsultaPreco.IIiiIiiiiIIii(""));

        } catch (BindException e) {
            throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii("") + porta + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), e);
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(ConsultaPreco.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), e);
        }
    }

    /**
     * Each call makes its own handler for one folder, with folder listings turned on, so a request
     * for a folder with no index file returns its file list.
     */
    private ResourceHandler getResouceHandler(String diretorio) {
        ResourceHandler resourceHandler = new ResourceHandler();
        resourceHandler.setDirectoriesListed(true);
        resourceHandler.setResourceBase(diretorio);
        return resourceHandler;
    }

    @SneakyThrows
    private void carregarConfiguracao() throws UnicoMensagemUsuarioException {
        LOG.info(ConsultaPreco.IIiiIiiiiIIii(""));

        File fileConfig = new File(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

        if (!fileConfig.exists()) {
            return;
        }

        Properties properties = new Properties();
        try (InputStream input = new FileInputStream(fileConfig)) {
            properties.load(input);

            // The port text goes through Util.string2int; a zero or negative result is replaced by
            // 1099 in criarServicoREST.
            porta = Util.string2int(properties.getProperty(ConsultaPreco.IIiiIiiiiIIii("")));
            String logar = properties.getProperty(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            logarRequisicoes = logar != null && logar.equals("");
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ConsultaPreco.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + fileConfig, e);
        }

    }

    @SneakyThrows
    private void conectaBancoDados() throws UnicoMensagemUsuarioException {

        ParametroConexao parametroConexao = new NovoParametroConexao().getUniplusTask(ConsultaPreco.IIiiIiiiiIIii(""));
        ConectaBanco conecta = new ConectaBanco(parametroConexao);

        /* Primeiramente verifica se consegue conectar no banco; uma falha apenas e registrada no log */
        LOG.info(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        LOG.info(ConsultaPreco.IIiiIiiiiIIii(""), conecta.getUrl());

        // The test connection is closed by try-with-resources. An SQLException is only logged, so
        // startup goes on to set up the pool, and a real outage shows up at the first query after
        // that.
        try (Connection con = conecta.conectar()) {
            LOG.info(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        } catch (SQLException e) {
            LOG.erro(e);
        }

        ConnectionSql.setConfiguraConexao(parametroConexao);
        ConnectionSql.setUtilizaPoolConexao(true);

//		inicializa instancia de SGBDManager
        SGBDManager.setInstance(new PostgreSQLManager());
        LOG.info(ConsultaPreco.IIiiIiiiiIIii(""));

        // A pending database update stops startup. Its own UnicoMensagemUsuarioException is
        // rethrown unchanged, and any other Throwable from the update check is wrapped in a
        // general message.
        try {
            if (AtualizacaoBase.getInstance().isAtualizarBase()) {
                throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
            }
        } catch (UnicoMensagemUsuarioException e) {
            throw e;
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), e);
        }

        Controle controle = ControleRN.getInstance().buscar();
        if (controle != null) {
            LocalDate ultimaDataAcesso = controle.getUltimaDataAcessoServidorPdv();
            // Guards against the system clock going back: if the stored last access is day D and
            // the clock now reads D-1, compareTo is below zero and startup needs SenhaMagicaDialog
            // to pass. When no last access is stored, no check is made.
            if (ultimaDataAcesso != null && DataHoraFactory.getData().compareTo(ultimaDataAcesso) < 0) {
                MensagemSistema.showMensagemAtencao(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
                if (!SenhaMagicaDialog.isSenhaOK()) {
                    throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
                }
            }
            // Today's date is stored on every start that gets this far, so the next start compares
            // against it; with no Controle row, both the check and the update are skipped.
            controle.setUltimaDataAcessoServidorPdv(DataHoraFactory.getData());
            UnicoTransacao.persistir(() -> {
                ControleRN.getInstance().alterar(controle, null);
            });
        }

        /* Carregando as licencas de uso */
        LicencaManager.getInstance().carregarLicencas();
        // Read only after the licences load; main uses this value, and ProcessadorTransacoes
        // receives it below.
        secundario = ControleRN.getInstance().isServidorPdvSecundario();

        File tabelas = new File(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        // ProcessadorTransacoes is started only while the given file does not exist; when the file
        // is present, the step is skipped.
        if (!tabelas.exists()) {
            LOG.info(ConsultaPreco.IIiiIiiiiIIii(""));
            ProcessadorTransacoes transacoes = new ProcessadorTransacoes();
            transacoes.iniciar(secundario);
        }

        Usuario usuario = UsuarioRN.getInstance().buscarPorCodigo("");
        Contexto.getInstance().setUsuario(usuario);
    }

    /**
     * For each branch with NFCe enabled, it loads the state, city, country, four CFOP natures and
     * the certificate. It validates them, checks web service URLs and loads proxy settings when
     * integration is on, and adds the result to the static registry. Disabled branches are never
     * registered.
     */
    private void carregarParametrosServidor() throws UnicoMensagemUsuarioException {
        List<Filial> lista = FilialRN.getInstance().buscarLista();

        Estado estado;
        Cidade cidade;
        Pais pais;

        NaturezaOperacao cfopVenda, cfopVendaST, cfopVendaFabricacaoPropria, cfopServico;
        Certificado certificado;
        for (Filial filial : lista) {

            /* Habilita somente para filial que estiver marcado como NFCe */
            if (!filial.getParametroNfceSat().isHabilitaNfce()) {
                continue;
            }

            estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
            cidade = CidadeRN.getInstance().buscarPorId(filial.getIdCidade());
            // The country is looked up through the state, so a branch whose state is not found
            // gets a null country and no error here.
            pais = (estado != null) ? PaisRN.getInstance().buscarPorId(estado.getIdPais()) : null;

            cfopVenda = NaturezaOperacaoRN.getInstance().buscarPorId(filial.getParametroNfceSat().getCfopVendaNfce());
            cfopVendaST = NaturezaOperacaoRN.getInstance().buscarPorId(filial.getParametroNfceSat().getCfopVendaStNfce());
            cfopVendaFabricacaoPropria = NaturezaOperacaoRN.getInstance().buscarPorId(filial.getParametroNfceSat().getCfopFabricacaoPropriaNfce());
            cfopServico = NaturezaOperacaoRN.getInstance().buscarPorId(filial.getParametroNfceSat().getCfopServico());

            // A null or zero CFOP id is allowed and leaves the nature null. A non-zero id that
            // finds no row, for example 7, stops startup; the same rule applies to the next two
            // CFOPs.
            if (cfopVendaST == null && !Util.longNullOuZero(filial.getParametroNfceSat().getCfopVendaStNfce())) {
                throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
            }
            if (cfopVendaFabricacaoPropria == null && !Util.longNullOuZero(filial.getParametroNfceSat().getCfopFabricacaoPropriaNfce())) {
                throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
            }
            if (cfopServico == null && !Util.longNullOuZero(filial.getParametroNfceSat().getCfopServico())) {
                throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
            }

            certificado = CertificadoRN.getInstance().getCertificadoFilialOuNull(filial);
            // The certificate password is decrypted in place with UnicoCrypt on the loaded object,
            // so this parameter set holds the decrypted password from here on.
            if (certificado != null && !Util.stringNullOrEmpty(certificado.getSenha())) {
                certificado.setSenha(UnicoCrypt.decript(certificado.getSenha()));
            }

            ParametrosNfceSatServidor parametro = new ParametrosNfceSatServidor();
            parametro.setFilial(filial);
            parametro.setEstado(estado);
            parametro.setCidade(cidade);
            parametro.setPais(pais);
            parametro.setCfopVenda(cfopVenda);
            parametro.setCfopVendaST(cfopVendaST);
            parametro.setCfopFabricacaoPropria(cfopVendaFabricacaoPropria);
            parametro.setCfopServico(cfopServico);
            parametro.setCertificado(certificado);

            new ValidarParametrosServidor().validar(parametro);

            // URL checks and proxy loading happen only for branches with NFCe integration switched
            // on.
            if (parametro.getParametroNfceSat().isIntegracaoNfce()) {
                validarUrlsWebService(filial);
                carregarConfiguracoesProxy(filial, parametro);
            }
            ParametrosNfceSatServidor.addParametro(parametro);
        }
    }

    /**
     * Reads this branch's proxy rows for the six type codes into a map keyed by type; when a type
     * repeats, the row read last wins. A Proxy is built and set only when type 51 holds the
     * expected value. Otherwise the parameters keep whatever proxy they already had.
     */
    private void carregarConfiguracoesProxy(Filial filial, ParametrosNfceSatServidor params) {
        /* tipos de configuracao do proxy: 54 dominio, 52 host, 53 porta, 56 senha, 55 usuario, 51 autenticar */
        Integer[] tiposProxy = {
                54,
                52,
                53,
                56,
                55,
                51
        };

        Map<Integer, String> valores = new HashMap<>();

        USelect select = new USelect(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        select.add(new ColunaSQL(ConsultaPreco.IIiiIiiiiIIii("")));
        select.add(new ColunaSQL(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        select.add(new Referencia(ConsultaPreco.IIiiIiiiiIIii("")));
        select.add(new Condicao(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), Operador.IGUAL, filial.getId()));
        select.add(new Condicao(ConsultaPreco.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, tiposProxy));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            Integer tipo = sql.getInt(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            String valor = sql.getString(ConsultaPreco.IIiiIiiiiIIii(""));
            valores.put(tipo, valor);
        }
        sql.close();

        String auth = valores.get(51);
        if (auth != null && auth.equals(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""))) {
            Proxy proxy = new Proxy();
            proxy.setHost(valores.get(52));
            proxy.setDomain(valores.get(54));
            // The port is passed on as the stored text, with no numeric check here.
            proxy.setPort(valores.get(53));
            proxy.setPassword(valores.get(56));
            proxy.setUser(valores.get(55));
            params.setProxy(proxy);
        }
    }

    /**
     * The environment comes from the id of the branch's NFCe environment. The first link must
     * exist for every state except Ceará, while the next two links are required for every state,
     * Ceará included. Any missing link stops startup with its own message.
     */
    private void validarUrlsWebService(Filial filial) throws UnicoMensagemUsuarioException {
        String uf = filial.getEstado();
        TipoAmbiente tipoAmbiente = EnumUtils.getPorId(TipoAmbiente.class, filial.getParametroNfceSat().getTipoAmbienteNfce().getId());

        String urlExigida = RecursoExternoManager.getInstance().buscarLink(TipoServicoWebService.NFCE4, tipoAmbiente, uf, ConsultaPreco.IIiiIiiiiIIii(""));
        if (Util.stringNullOrEmpty(urlExigida)
                && !FilialRN.getInstance().isUFCeara(filial)) {
            throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
        }

        String url1 = RecursoExternoManager.getInstance().buscarLink(
                TipoServicoWebService.NFCE4, tipoAmbiente, uf, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        String url2 = RecursoExternoManager.getInstance().buscarLink(
                TipoServicoWebService.NFCE4, tipoAmbiente, uf, ConsultaPreco.IIiiIiiiiIIii(""));

        if (Util.stringNullOrEmpty(url1)) {
            throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
        }
        if (Util.stringNullOrEmpty(url2)) {
            throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Encerra o servidor caso alguma filial possua a propriedade yoda habilitada.
     */
    @SuppressFBWarnings(value = "BAD_PRACTICE", justification = "Poder dar exit")
    public void verificaPropriedadeServidorYoda() {
        // Every branch is checked, whether or not NFCe is enabled. When property 712 is true for
        // any branch, a timed message is shown with the value 5 and the JVM exits with status 0.
        // This happens before any NFCe or SAT device is set up or the REST port is opened.
        List<Filial> lista = FilialRN.getInstance().buscarLista();
        for (Filial filial : lista) {
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 712)) {
                MensagemSistema.showMensagemInformacaoComTempo(
                        PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                        ConsultaPreco.IIiiIiiiiIIii(""), 5);
                System.exit(0);
            }
        }
    }

}
