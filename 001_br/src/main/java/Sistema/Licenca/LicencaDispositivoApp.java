package Sistema.Licenca;

import Sistema.Model.VasilhameTotalizacao;
import Sistema.RN.ValidaNumeracaoNfce;

import br.telnerio.commons.core.licenca.ChaveWindowsTpm;
import br.telnerio.commons.core.licenca.GerenteLicenca;
import br.telnerio.commons.core.licenca.LicencaDispositivo;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Liga a licenca de dispositivo ao app: abre o GerenteLicenca, inicia a
 * renovacao automatica, reage a mudancas da licenca e so entrega o app quando
 * liberado. Tambem permite consultar a licenca e enviar o diagnostico.
 */
public final class LicencaDispositivoApp {

    private static final Logger LOG = LoggerFactory.getLogger(LicencaDispositivoApp.class);

    /** App do dispositivo de selfcheckout. */
    public static final String APP_PDV_SELFCHECKOUT = VasilhameTotalizacao.IIiiIiiIIiIi("");

    /** App do dispositivo de pedido gourmet e selfservice. */
    public static final String APP_GOURMET_SELFSERVICE = ValidaNumeracaoNfce.IIiiIiiIIiIi("");

    /** Idade maxima dos logs enviados no diagnostico. */
    private static final Duration LOGS_DO_DIAGNOSTICO = Duration.ofDays(3);

    /** Tamanho maximo somado dos logs enviados no diagnostico. */
    private static final long TETO_LOGS_BYTES = 25L * 1024 * 1024;

    private static LicencaDispositivoApp atual;

    private final String app;
    private final String nomeApp;
    /** CNPJ da filial do caixa. Null no modo consulta. */
    private final String cnpjFilial;
    private final List<String> prefixosLog;
    private final Runnable sair;
    private GerenteLicenca gerente;
    private JanelaLicencaDispositivo janelaAberta;
    /** Verificacao inicial ainda em curso: mudancas aguardam a tela em vez de bloquear. */
    private boolean iniciando = true;

    private LicencaDispositivoApp(String app, String nomeApp, String cnpjFilial,
                                  List<String> prefixosLog, Runnable sair) {
        this.app = app;
        this.nomeApp = nomeApp;
        this.cnpjFilial = cnpjFilial;
        this.prefixosLog = prefixosLog;
        this.sair = sair;
    }

    /**
     * Garante a licenca do selfcheckout, exibindo as telas de licenca quando preciso.
     *
     * @param cnpjFilial CNPJ da filial do caixa
     * @param sair fecha o app
     * @return true se o app pode seguir; false se o caixa deve sair
     */
    public static boolean garantirPdvSelfCheckout(String cnpjFilial, Runnable sair) {
        return garantir(new LicencaDispositivoApp(VasilhameTotalizacao.IIiiIiiIIiIi(""),
                ValidaNumeracaoNfce.IIiiIiiIIiIi(""), cnpjFilial,
                List.of(VasilhameTotalizacao.IIiiIiiIIiIi(""), ValidaNumeracaoNfce.IIiiIiiIIiIi(""),
                        VasilhameTotalizacao.IIiiIiiIIiIi("")),
                sair));
    }

    /** Garante a licenca do gourmet e selfservice, exibindo as telas de licenca quando preciso. */
    public static boolean garantirGourmetSelfService(String cnpjFilial, Runnable sair) {
        return garantir(new LicencaDispositivoApp(ValidaNumeracaoNfce.IIiiIiiIIiIi(""),
                VasilhameTotalizacao.IIiiIiiIIiIi(""), cnpjFilial,
                List.of(ValidaNumeracaoNfce.IIiiIiiIIiIi("")), sair));
    }

    /** Consulta o dispositivo de selfcheckout. */
    public static void consultarPdvSelfCheckout() {
        consultar(new LicencaDispositivoApp(VasilhameTotalizacao.IIiiIiiIIiIi(""),
                ValidaNumeracaoNfce.IIiiIiiIIiIi(""), null,
                List.of(VasilhameTotalizacao.IIiiIiiIIiIi(""), ValidaNumeracaoNfce.IIiiIiiIIiIi(""),
                        VasilhameTotalizacao.IIiiIiiIIiIi("")),
                () -> {}));
    }

    /** Consulta o dispositivo de gourmet. */
    public static void consultarGourmetSelfService() {
        consultar(new LicencaDispositivoApp(ValidaNumeracaoNfce.IIiiIiiIIiIi(""),
                VasilhameTotalizacao.IIiiIiiIIiIi(""), null,
                List.of(ValidaNumeracaoNfce.IIiiIiiIIiIi("")), () -> {}));
    }

    /** App da licenca garantida. Null sem ela. */
    public static LicencaDispositivoApp getAtual() {
        return atual;
    }

    private static boolean garantir(LicencaDispositivoApp licenca) {
        if (!abrirGerente(licenca)) {
            return false;
        }
        atual = licenca;
        licenca.gerente.aoMudar(s -> SwingUtilities.invokeLater(licenca::atualizarTela));
        licenca.gerente.iniciarRenovacaoAutomatica();

        return naTela(licenca::executarVerificacao);
    }

    private static void consultar(LicencaDispositivoApp licenca) {
        if (!abrirGerente(licenca)) {
            return;
        }
        try {
            naTela(() -> {
                new JanelaConsultaLicencaDispositivo(licenca).setVisible(true);
                return true;
            });
        } finally {
            licenca.gerente.close();
        }
    }

    private static boolean abrirGerente(LicencaDispositivoApp licenca) {
        try {
            licenca.gerente = GerenteLicenca.producao(licenca.app, UnicoSistema.getVersao())
                    .nomeApp(licenca.nomeApp).criar();
            return true;
        } catch (ChaveWindowsTpm.TpmIndisponivel ex) {
            LOG.warn(VasilhameTotalizacao.IIiiIiiIIiIi(""), ex.getMessage());
            naTela(() -> mostrarErro(licenca.nomeApp, ex.getMessage()));
        } catch (IOException | GeneralSecurityException | RuntimeException ex) {
            LOG.error(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), ex);
            naTela(() -> mostrarErro(licenca.nomeApp,
                    ValidaNumeracaoNfce.IIiiIiiIIiIi("") + ex.getMessage()));
        }
        return false;
    }

    GerenteLicenca getGerente() {
        return gerente;
    }

    String getNomeApp() {
        return nomeApp;
    }

    /** Liberado de verdade: licenca boa e a filial coberta pelo contrato. */
    boolean isLiberada() {
        return gerente.situacao().liberada() && isFilialNoContrato();
    }

    /** A filial do caixa esta coberta pelo contrato? Sem CNPJ amarrado, sempre. */
    private boolean isFilialNoContrato() {
        return cnpjFilial == null || gerente.contratoIncluiCnpj(cnpjFilial);
    }

    /** Mensagem a exibir: a da filial fora do contrato ou a da situacao da licenca. */
    String getMensagem() {
        GerenteLicenca.Situacao situacao = gerente.situacao();
        if (situacao.liberada() && !isFilialNoContrato()) {
            return VasilhameTotalizacao.IIiiIiiIIiIi("") + cnpjFilial
                    + ValidaNumeracaoNfce.IIiiIiiIIiIi("");
        }
        return situacao.mensagem() != null ? situacao.mensagem() : "";
    }

    private boolean executarVerificacao() {
        try {
            if (isLiberada() && gerente.situacao().mensagem() != null) {
                abrirJanela(JanelaLicencaDispositivo.Modo.AVISO);
            }
            return isLiberada()
                    || abrirJanela(JanelaLicencaDispositivo.Modo.BLOQUEIO) == JanelaLicencaDispositivo.Resultado.CONTINUAR;
        } finally {
            iniciando = false;
        }
    }

    private void atualizarTela() {
        if (janelaAberta != null) {
            janelaAberta.atualizar();
            return;
        }
        // Durante a inicializacao a verificacao abre a tela sozinha ao terminar;
        // abrir o dialogo aqui empilharia dois dialogos modais.
        if (iniciando || isLiberada()) {
            return;
        }
        LOG.warn(VasilhameTotalizacao.IIiiIiiIIiIi(""), gerente.situacao().estado());
        if (abrirJanela(JanelaLicencaDispositivo.Modo.BLOQUEIO) == JanelaLicencaDispositivo.Resultado.SAIR) {
            sair.run();
        }
    }

    private JanelaLicencaDispositivo.Resultado abrirJanela(JanelaLicencaDispositivo.Modo modo) {
        janelaAberta = new JanelaLicencaDispositivo(this, modo);
        try {
            return janelaAberta.exibir();
        } finally {
            janelaAberta = null;
        }
    }

    private static boolean mostrarErro(String nomeApp, String mensagem) {
        JOptionPane.showMessageDialog(null, mensagem,
                ValidaNumeracaoNfce.IIiiIiiIIiIi("") + nomeApp, JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /** Executa na EDT; se ja estiver nela, direto. */
    private static boolean naTela(Supplier<Boolean> operacao) {
        if (SwingUtilities.isEventDispatchThread()) {
            return operacao.get();
        }
        AtomicReference<Boolean> resultado = new AtomicReference<>(Boolean.FALSE);
        try {
            SwingUtilities.invokeAndWait(() -> resultado.set(operacao.get()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            LOG.error(VasilhameTotalizacao.IIiiIiiIIiIi(""), e.getCause());
        }
        return resultado.get();
    }

    /**
     * Envia o diagnostico de suporte com os logs recentes do app.
     *
     * @return a mensagem com o id do chamado, ou o aviso de que nao ha log recente
     */
    String enviarDiagnostico() throws Exception {
        List<LicencaDispositivo.ArquivoDiagnostico> arquivos = logsRecentes();
        if (Util.listNullOrEmpty(arquivos)) {
            return ValidaNumeracaoNfce.IIiiIiiIIiIi("");
        }
        int chamado = gerente.enviarDiagnostico(arquivos,
                VasilhameTotalizacao.IIiiIiiIIiIi(""),
                System.getProperty(ValidaNumeracaoNfce.IIiiIiiIIiIi("")), null);
        return VasilhameTotalizacao.IIiiIiiIIiIi("") + chamado + ValidaNumeracaoNfce.IIiiIiiIIiIi("");
    }

    /**
     * Acha os logs do app: os arquivos do diretorio de logs cujo nome casa com
     * os prefixos do app, dos mais novos aos mais antigos, ate 20 arquivos e o
     * teto de bytes.
     */
    private List<LicencaDispositivo.ArquivoDiagnostico> logsRecentes() throws IOException {
        Path pasta = Paths.get(Util.getDiretorioAplicacao(), VasilhameTotalizacao.IIiiIiiIIiIi(""));
        if (!Files.isDirectory(pasta)) {
            return List.of();
        }
        Instant limite = Instant.now().minus(LOGS_DO_DIAGNOSTICO);
        List<Path> recentes;
        try (Stream<Path> lista = Files.list(pasta)) {
            recentes = lista.filter(Files::isRegularFile)
                    .filter(this::temPrefixoLog)
                    .filter(p -> dataModificacao(p).isAfter(limite))
                    .sorted(Comparator.comparing(LicencaDispositivoApp::dataModificacao).reversed())
                    .toList();
        }
        List<LicencaDispositivo.ArquivoDiagnostico> arquivos = new ArrayList<>();
        long acumulado = 0;
        for (Path arquivo : recentes) {
            long tamanho = Files.size(arquivo);
            if (arquivos.size() >= 20 || acumulado + tamanho > TETO_LOGS_BYTES) {
                break;
            }
            acumulado += tamanho;
            arquivos.add(new LicencaDispositivo.ArquivoDiagnostico(arquivo.getFileName().toString(),
                    Files.readAllBytes(arquivo)));
        }
        return arquivos;
    }

    private static Instant dataModificacao(Path arquivo) {
        try {
            return Files.getLastModifiedTime(arquivo).toInstant();
        } catch (IOException e) {
            return Instant.EPOCH;
        }
    }

    private boolean temPrefixoLog(Path arquivo) {
        return prefixosLog.stream().anyMatch(arquivo.getFileName().toString()::startsWith);
    }

}
