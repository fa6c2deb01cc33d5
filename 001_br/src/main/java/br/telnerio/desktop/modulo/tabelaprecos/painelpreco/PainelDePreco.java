/*
 * Starts and drives a full-screen price table panel. The constructor loads system, connection,
 * license and panel settings, builds the view from the colors those settings produce, wires input
 * listeners and starts the timers. Package-visible state (configuracao, view, catalogo, senha,
 * senhaPreferencial) is shared with the listeners and timer tasks, which read it on each event or
 * tick. Every ticket change goes through mudarSenha, which updates the view at once. When the
 * change is spoken, the announcement is queued on a one-thread executor so announcements play in
 * order. Reconfiguring reloads the settings and restarts all timers with a fresh catalog.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoYodaNaoDisponivelException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ControleConexoes;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.sql.ParametroConexao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoPainelDePreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCodigoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacao;
import br.telnerio.commons.domain.pojo.enuns.TipoSenhaPainelPreco;
import br.telnerio.commons.modulo.tabelapreco.regranegocio.ConfiguracaoPainelDePrecoRN;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.util.AtualizadorBuild;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.swing.SwingWorker;

import evdemex.AparenciaEvdeMex;

/**
 * Silences the FindBugs bad-practice warning raised by the System.exit call in the constructor.
 */
@SuppressFBWarnings(value = "BAD_PRACTICE", justification = "Poder dar exit")
public class PainelDePreco {

    // Quantos espaços colocar entre uma mensagem e outra
    private static final String SEPARADOR_FEED = "                                            ";
    private static final String USUARIO_BANCO = "";
    private ParametrosLF parametrosLF;
    private ParametroConexao parametroConexao;
    /**
     * Filled by carregarConfiguracoesDoPainel, which replaces zero intervals and counts with
     * defaults before any timer reads them.
     */
    ConfiguracaoPainelDePreco configuracao;
    private ConfiguracaoPainelPrecoApp configuracaoApp;
    private ConfiguradorPainelPrecoApp configuradorApp;
    PainelDePrecoView view;
    /**
     * Ticket counters kept between 0 and 9999 by incrementarSenha. They are written from the event
     * dispatch thread by the listeners and the key processor.
     */
    int senha;
    int senhaPreferencial;

    private Timer timerImagens;
    private Timer timerProdutos;
    private Timer timerFeed;
    private Timer timerPrecos;
    /**
     * Has a single thread, so a second announcement waits until the first has finished showing and
     * speaking.
     */
    private ExecutorService falaExecutor;

    /**
     * A new instance replaces this one on every iniciarThreads call. The timer tasks read it
     * through the panel on each run, so they pick up the new catalog.
     */
    CatalogoTabelaPrecos catalogo;

    /**
     * The order matters. Settings must load before the view is built, because the view takes
     * parametrosLF. The view must exist before configurarView, registrarEventos and the timers
     * touch it.
     */
    public PainelDePreco(String[] argumentos) {
        try {
            this.carregarConfiguracoes(argumentos);
            // Created before any listener is registered, because the first spoken ticket change
            // uses it.
            this.falaExecutor = Executors.newFixedThreadPool(1);
            this.view = new PainelDePrecoView(this.parametrosLF);
            this.view.setFullscreen(this.configuracaoApp.isIniciarFullscreen());//Coloca o painel em modo fullscreen
            this.view.setSenhaFullscreen(this.configuracaoApp.isSenhaFullscreen());
            this.view.getConfigBtn().addActionListener(event -> this.configurar());
            this.configurarView();
            // Runs only here and not in configurar, so the listeners keep the ticket type that was
            // active at startup.
            this.registrarEventos();
            this.iniciarThreads();
            this.view.exibir();
        } catch (UnicoMensagemUsuarioException e) {
            PainelDePrecoLogger.erro(ParametrosLF.decodificar(""));
            PainelDePrecoLogger.erro(e);
            UnicoTratamentoExcecao.tratarErro(e);
            System.exit(-1);
        }
    }

    /**
     * Rebuilds the panel only when the settings dialog reports that its changes were saved.
     * Otherwise nothing is reloaded.
     */
    private void configurar() {
        if (new ConfiguracaoPainelPrecoView(this.configuracaoApp, this.configuradorApp.getSessao()).isConfiguracoesSalvas()) {
            this.configuradorApp.atualizarConfig();
            this.carregarConfiguracoesDoPainel();
            this.configurarView();
            this.iniciarThreads();
        }
    }

    private void configurarView() {
        this.view.setTitulo(this.configuracao.getTitulo());
        this.view.setLogo(this.configuracao.getLogo());
        this.view.setTipoSenha(this.configuracao.getTipoSenha());
    }

    /**
     * Loads the new catalog on a SwingWorker while a progress window is shown. The four timers are
     * scheduled right after execute, without waiting for done, so the first ticks can run while
     * the tables are still loading.
     */
    private void iniciarThreads() {
        this.catalogo = new CatalogoTabelaPrecos(this.configuradorApp.getSessao(), this.parametroConexao, this.configuracaoApp.getIdTabelaPreco());

        //Carrega o catalogo 
        final JanelaProgresso progressBar = new JanelaProgresso();
        progressBar.setTitle(PendenciaRpsMultiplosVendedores.decodificar(""));
        progressBar.getProgressBar().setIndeterminate(true);
        new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                PainelDePreco.this.catalogo.carregarTabelas();

                return true;
            }

            @Override
            protected void done() {
                // done runs on the event dispatch thread and hides the window whether or not
                // carregarTabelas threw.
                progressBar.setVisible(false);
            }
        }.execute();
        progressBar.setVisible(true);

        this.view.setSegundosSenhaFullscreen(this.configuracaoApp.getTempoSenhaFullscreen());

        this.iniciarThreadDeFeed();
        this.iniciarThreadDeProdutos();
        this.iniciarThreadDeImagens();
        this.iniciarThreadPrecos();
    }

    /**
     * Agenda a tarefa de troca de imagens.
     */
    private void iniciarThreadDeImagens() {
        // Cancelling the previous timer keeps a reconfiguration from leaving two image rotations
        // running.
        if (this.timerImagens != null) {
            this.timerImagens.cancel();
        }
        this.timerImagens = new Timer(ParametrosLF.decodificar(""));
        // The first change happens immediately, then repeats every configured number of seconds
        // converted to milliseconds.
        this.timerImagens.schedule(new TarefaTrocaImagem(this), 0, PainelDePrecoUtil.secToMs(this.configuracao.getImgTempoTrocaEmSegundos()));
    }

    private void iniciarThreadPrecos() {
        if (this.timerPrecos != null) {
            this.timerPrecos.cancel();
        }

        // Five minutes is used as both the delay and the period. The first recalculation therefore
        // waits five minutes instead of running right after the tables are loaded.
        final long periodo = PainelDePrecoUtil.minToMs(5);
        this.timerPrecos = new Timer(PendenciaRpsMultiplosVendedores.decodificar(""));
        this.timerPrecos.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread, not the event dispatch thread.
                PainelDePreco.this.catalogo.recalcularPrecos();
            }
        }, periodo, periodo);
    }

    private void iniciarThreadDeProdutos() {
        if (this.timerProdutos != null) {
            this.timerProdutos.cancel();
        }

        this.timerProdutos = new Timer("");
        // Delay 0, so the first page of products appears as soon as the timer starts.
        this.timerProdutos.schedule(new TarefaTrocaProdutos(this), 0, PainelDePrecoUtil.secToMs(this.configuracao.getProdTempoTrocaPaginaEmSegundos()));
    }

    /**
     * Looks up the settings for the session's branch and falls back to a default object when none
     * is stored. It then rebuilds the look-and-feel parameters from the current theme.
     */
    private void carregarConfiguracoesDoPainel() {
        final Sessao sessao = this.configuradorApp.getSessao();
        this.configuracao = ConfiguracaoPainelDePrecoRN.getInstance().buscarPorIdFilial(sessao.getIdFilial());

        if (this.configuracao == null) {
            this.configuracao = new ConfiguracaoPainelDePreco();
        }

        // A zero period would make Timer.schedule throw IllegalArgumentException, so zeros become
        // 10. For example, a feed interval of 0 becomes 10 minutes.
        if (this.configuracao.getFeedTempoAtualizacaoEmMinutos() == 0) {
            this.configuracao.setFeedTempoAtualizacaoEmMinutos(10);
        }
        if (this.configuracao.getFeedNumeroMaximoDeNoticias() == 0) {
            this.configuracao.setFeedNumeroMaximoDeNoticias(10);
        }
        if (this.configuracao.getImgTempoTrocaEmSegundos() == 0) {
            this.configuracao.setImgTempoTrocaEmSegundos(10);
        }
        if (this.configuracao.getProdTempoTrocaPaginaEmSegundos() == 0) {
            this.configuracao.setProdTempoTrocaPaginaEmSegundos(10);
        }
        // TarefaTrocaProdutos calls equals on this value every run, so it must not stay null.
        if (this.configuracao.getTipoCodigoProduto() == null) {
            this.configuracao.setTipoCodigoProduto(TipoCodigoProduto.CODIGO_INTERNO);
        }
        // Loads the look-and-feel settings before the theme colors below are read.
        AparenciaEvdeMex.get().carregaConfiguracoesLaf();

        //Carrega parametros de aparencia
        this.parametrosLF = new ParametrosLF();
        this.parametrosLF.BackgroundCabecalho = AparenciaEvdeMex.getTema().getCorCabecalhoFundo();
        this.parametrosLF.BackgroundRodape = AparenciaEvdeMex.getTema().getCorCabecalhoFundo();

        this.parametrosLF.ForegroundTitulo = AparenciaEvdeMex.getTema().getCorCabecalhoFrente();
        this.parametrosLF.ForegroundMarquee = AparenciaEvdeMex.getTema().getCorCabecalhoFrente();

        this.parametrosLF.BackgroundTabela = AparenciaEvdeMex.getTema().getCorTabelaFundo();
        this.parametrosLF.ForegroundLinhasTabela = AparenciaEvdeMex.getTema().getCorTabelaFrente();
        this.parametrosLF.BackgroundCentro = AparenciaEvdeMex.getTema().getCorTemaFundo();
        this.parametrosLF.BackgroundLinhaATabela = AparenciaEvdeMex.getTema().getCorTabelaFundo();
        // The alternate table row uses a darker shade of the first row's color so that rows can be
        // told apart.
        this.parametrosLF.BackgroundLinhaBTabela = this.parametrosLF.BackgroundLinhaATabela.darker();
        this.parametrosLF.BackgroundCabecalhoTabela = AparenciaEvdeMex.getTema().getCorMolduraFundo();
        this.parametrosLF.ForegroundCabecalhoTabela = AparenciaEvdeMex.getTema().getCorMolduraFrente();

        this.parametrosLF.ForegroundSenha = AparenciaEvdeMex.getTema().getCorRotuloFrente();
        this.parametrosLF.BordaSenha = AparenciaEvdeMex.getTema().getCorRotuloFrente();

        this.parametrosLF.BackgroundLinhaProdutoPromocao = AparenciaEvdeMex.getTema().getCorJanelaFundo();
        this.parametrosLF.ForegroundLinhaProdutoPromocao = AparenciaEvdeMex.getTema().getCorCabecalhoFrente();

        this.parametrosLF.TamanhoFonteTabelaProdutos = this.configuracao.getTamanhoFonteTabelaProdutos().intValue();
        this.parametrosLF.TamanhoFonteTituloTabela = this.configuracao.getTamanhoFonteTituloTabela().intValue();

        // Configuracoes de imagem de fundo
        if (AparenciaEvdeMex.getTema().getTema() < 7) {
            Image imagem = null;

            try {
                imagem = ImageIO.read(new File(AparenciaEvdeMex.getTema().getArquivoFundo()));

                // ImageIO.read returns null when no reader accepts the file, so scaling is skipped
                // and the null is stored.
                if (imagem != null) {
                    Dimension dimensoes = Toolkit.getDefaultToolkit().getScreenSize();
                    imagem = imagem.getScaledInstance(dimensoes.width, dimensoes.height, Image.SCALE_SMOOTH);
                }
            } catch (IOException e) {
                // A failed read is logged and ImagemCentro stays null, so startup continues
                // without a background.
                PainelDePrecoLogger.erro(ParametrosLF.decodificar(""));
                PainelDePrecoLogger.erro(e);
            }

            this.parametrosLF.ImagemCentro = imagem;
            this.parametrosLF.AlphaCentro = AparenciaEvdeMex.getTema().getOpacidade();
        }
    }

    private void iniciarThreadDeFeed() {
        if (this.timerFeed != null) {
            this.timerFeed.cancel();
        }
        this.timerFeed = new Timer(PendenciaRpsMultiplosVendedores.decodificar(""));
        // The feed refreshes at once, then every configured number of minutes.
        this.timerFeed.schedule(new TarefaFeed(this), 0, PainelDePrecoUtil.minToMs(this.configuracao.getFeedTempoAtualizacaoEmMinutos()));
    }

    /**
     * Steps run in order: system type from the arguments, theme, connection (startup aborts if
     * none is available), app settings, license checks, proxy, build update, and finally panel
     * settings.
     */
    private void carregarConfiguracoes(String[] argumentos) throws UnicoMensagemUsuarioException {
        UnicoSistema.determinaTipoSistema(argumentos);
        AbstractTema.setInstance(TemaFactory.getTema());

        final UnicoProperties propriedades = new UnicoProperties();
        this.parametroConexao = new NovoParametroConexao().getTabelaPreco();
        ConnectionSql.setConfiguraConexao(this.parametroConexao);

        if (ConnectionSql.getConnectionSql() == null) {
            throw new UnicoMensagemUsuarioException(ParametrosLF.decodificar(""),
                    PendenciaRpsMultiplosVendedores.decodificar("") + propriedades.getProperty(ParametrosLF.decodificar("")));
        }
        this.configuradorApp = new ConfiguradorPainelPrecoApp(propriedades);
        this.configuracaoApp = this.configuradorApp.getConfig();

        UtilDesktop.verificarLicenca();
        LicencaManager.getInstance().carregarLicencas();
        verificaSeExisteLicenca();

        Util.configuraProxy();

        try {
            // An unavailable update service is reported to the user but does not stop startup.
            new AtualizadorBuild().atualizar(TipoEstacao.TABELA_PRECOS);
        } catch (UnicoYodaNaoDisponivelException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }

        this.carregarConfiguracoesDoPainel();
    }

    /**
     * Verifica a licença do sistema.
     *
     * @throws UnicoMensagemUsuarioException se não houver licença ou se o limite de usuários for excedido
     */
    private void verificaSeExisteLicenca() throws UnicoMensagemUsuarioException {
        final int usuariosConectados = ControleConexoes.getInstance().getNumeroUsuariosAtivos(ConnectionSql.getConnection(), USUARIO_BANCO);
        // Each licensed seat allows three connections. With 2 licenses the limit is 6, and 7
        // active users raises the exception below.
        final int usuariosLicenciados = LicencaManager.getInstance().getNumeroUsuariosTabelaPreco() * 3;
        // In demonstration mode both checks are skipped, whatever the counts.
        if (!LicencaManager.getInstance().isDemonstracao()) {
            if (usuariosLicenciados == 0) {
                throw new UnicoMensagemUsuarioException(
                        PendenciaRpsMultiplosVendedores.decodificar(""),
                        ParametrosLF.decodificar(""));

            }

            if (usuariosConectados > usuariosLicenciados) {
                throw new UnicoMensagemUsuarioException(
                        PendenciaRpsMultiplosVendedores.decodificar(""),
                        ParametrosLF.decodificar(""));
            }
        }
    }

    /**
     * The spinner listeners and shortcut keys are installed only for the two ticket modes. The
     * mouse listener is always installed but acts only when one of its flags is true.
     */
    private void registrarEventos() {
        final boolean isApenasSenha = this.configuracao.getTipoSenha() == TipoSenhaPainelPreco.APENAS_SENHA;
        final boolean isSenhaESenhaPreferencial = this.configuracao.getTipoSenha() == TipoSenhaPainelPreco.SENHA_E_SENHA_PREFERENCIAL;
        if (isApenasSenha || isSenhaESenhaPreferencial) {
            this.view.getSenhaSpinner().addChangeListener(new ListenerSenha(this));
            // The preferential spinner is wired even in the normal-only mode.
            this.view.getSenhaPreferencialSpinner().addChangeListener(new ListenerSenhaPreferencial(this));

            // Registrando eventos de teclado.
            final KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            // A post-processor sees a key event after the focused component has handled it.
            keyboardFocusManager.addKeyEventPostProcessor(new ProcessadorTeclas(this, isSenhaESenhaPreferencial));
        }

        // Registrando eventos de Mouse.
        final Toolkit toolkit = Toolkit.getDefaultToolkit();
        toolkit.addAWTEventListener(new ListenerMouse(this, isApenasSenha, isSenhaESenhaPreferencial), AWTEvent.MOUSE_EVENT_MASK);
    }

    /**
     * A stored 0 means no shortcut was chosen, so Enter is used.
     */
    final int getKeyCodeSenha() {
        int atalho = this.configuracaoApp.getAtalhoSenha();
        if (atalho == 0) {
            atalho = KeyEvent.VK_ENTER;
        }

        return atalho;
    }

    /**
     * No default is substituted here, unlike for the increment and decrement shortcuts.
     */
    final int getKeyCodeZerarSenha() {
        return this.configuracaoApp.getAtalhoZerarSenha();
    }

    final int getKeyCodeDecrementarSenha() {
        int atalho = this.configuracaoApp.getAtalhoDecrementarSenha();
        if (atalho == 0) {
            // The default is the numeric keypad minus key.
            atalho = KeyEvent.VK_SUBTRACT;
        }
        return atalho;
    }

    final int getKeyCodeSenhaPreferencial() {
        return this.configuracaoApp.getAtalhoSenhaPreferencial();
    }

    final int getKeyCodeDecrementarSenhaPreferencial() {
        return this.configuracaoApp.getAtalhoDecrementarSenhaPreferencial();
    }

    final int getKeyCodeZerarSenhaPreferencial() {
        return this.configuracaoApp.getAtalhoZerarSenhaPreferencial();
    }

    /**
     * Any result outside 0 to 9999 resets to 0. For example, 9999 + 1 gives 0, and 0 - 1 gives 0
     * rather than 9999.
     */
    private static int incrementarSenha(int numero, int incremento) {
        int novoNumero = numero;
        novoNumero += incremento;

        if (novoNumero < 0 || novoNumero > 9999) {
            novoNumero = 0;
        }

        return novoNumero;
    }

    /**
     * Decrement and reset pass false, so only increments are announced.
     */
    final void decrementarSenha() {
        this.senha = incrementarSenha(this.senha, -1);
        this.mudarSenha(this.senha, false);
    }

    final void zerarSenha() {
        this.senha = 0;
        this.mudarSenha(this.senha, false);
    }

    final void incrementarSenha() {
        this.senha = incrementarSenha(this.senha, 1);
        this.mudarSenha(this.senha, true);
    }

    final void incrementarSenhaPreferencial() {
        this.senhaPreferencial = incrementarSenha(this.senhaPreferencial, 1);
        this.mudarSenhaPreferencial(this.senhaPreferencial, true);
    }

    final void decrementarSenhaPreferencial() {
        this.senhaPreferencial = incrementarSenha(this.senhaPreferencial, -1);
        this.mudarSenhaPreferencial(this.senhaPreferencial, false);
    }

    final void zerarSenhaPreferencial() {
        this.senhaPreferencial = 0;
        this.mudarSenhaPreferencial(this.senhaPreferencial, false);
    }

    final void mudarSenhaPreferencial(int numero, boolean faz) {
        this.mudarSenha(numero, faz, true);
    }

    final void mudarSenha(int numero, boolean faz) {
        this.mudarSenha(numero, faz, false);
    }

    /**
     * The view is updated on the caller's thread. The announcement shows the number fullscreen,
     * speaks the word and then the number, and hides the fullscreen view, all on the executor
     * thread.
     */
    private void mudarSenha(int numero, boolean faz, boolean preferencial) {
        this.view.setSenha(numero, preferencial);

        // Fala a senha.
        if (faz) {
            Runnable fala = () -> {
                PainelDePreco.this.view.mostraSenhaFullScreen(numero);
                Fala.senha();
                Fala.numero(numero);
                PainelDePreco.this.view.ocultaSenhaFullScreen();
            };
            this.falaExecutor.execute(fala);
        }
    }

    // Decodifica um texto usando o nome do metodo e da classe chamadores como chave.
    public static String decodificar(Object msgArr) {
        // Frame 1 of a freshly built throwable's stack trace is the caller of this method.
        StackTraceElement registro = new LinkageError().getStackTrace()[1];
        // insert(0, …) puts the method name before the class name, so the key reads method name
        // followed by class name.
        String msg = new StringBuffer(registro.getClassName()).insert(0, registro.getMethodName()).toString();
        int msgLen = msg.length() - 1;
        int msgBase = 10 << 2 >> 2;
        // The cast throws ClassCastException for any non-String argument.
        String codigoOriginal = (String) msgArr;
        int len = codigoOriginal.length();
        char[] codigoDecodificado = new char[len];
        int chaveSecundaria = 1;
        int chave = 63;
        int j = msgLen;
        int base = msgLen;
        int i = len - 1;
        // Walks the input from its last character backwards in pairs. Each character is XORed with
        // the current key character and then with 63 or 1 in turn. After each pair the key index
        // moves back one and wraps to the key's end at -1. An odd-length input ends on a 63 step.
        while (i >= 0) {
            codigoDecodificado[i] = (char) (chave ^ (codigoOriginal.charAt(i) ^ msg.charAt(j)));
            i--;
            if (i < 0) {
                break;
            }
            codigoDecodificado[i] = (char) (chaveSecundaria ^ (codigoOriginal.charAt(i) ^ msg.charAt(j)));
            i--;
            j--;
            if (j < 0) {
                j = base;
            }
        }

        return new String(codigoDecodificado);
    }
}
