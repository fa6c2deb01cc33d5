/*
 * Runs the cockpit dashboard: main loads the connection, branch and license, then starts a
 * controller that builds one Controle per enabled widget and shows it in a CockpitSwingView. A
 * background loop ticks once per granularidadeMS. On each tick it hands the current category's
 * widget refreshes to a four-thread pool, and from time to time it rotates the shown category and
 * reloads the news feed marquee. The view calls back through CockpitViewEventListener to persist
 * widget changes, and the controller keeps the controles map and the screen in step with them.
 * iniciar must run before any callback, since it creates both the map and the view.
 */
package br.telnerio.desktop.modulo.cockpit.core.app;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.util.RSS;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.commons.domain.pojo.enuns.CategoriaWidget;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.WidgetRN;
import br.telnerio.desktop.aparencia.TemaDefault;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.plaf.LookAndFeelFactory;

import java.awt.Font;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class CockpitController implements CockpitViewEventListener {

    /**
     * Length of one loop tick in milliseconds; the tick counts 20 and 120 used below are measured
     * in these ticks.
     */
    private static final long granularidadeMS = 1000;
    /**
     * Appended after every feed message, the last one included, to space the messages apart in the
     * marquee text.
     */
    private static final String SEPARADOR_FEED = "                                            ";
    private CockpitSwingView view;
    /**
     * Live controls keyed by widget id. View callbacks write it while the loop iterates it, and a
     * concurrent map lets that iteration proceed without ConcurrentModificationException.
     */
    private ConcurrentHashMap<Long, Controle> controles;
    /**
     * Loop guard: set by iniciar, cleared by parar, checked once per tick.
     */
    private boolean rodando;
    private boolean mostrarFeed;
    /**
     * While true the loop stops advancing categories on its own; manual navigation still works.
     */
    private boolean pausarGaleria;
    private ExecutorService executors;
    /**
     * Zero-based position in CategoriaWidget.values(); category ids are compared against this
     * value plus one.
     */
    private int indexCategoriaAtual;


    /**
     * The view is created before the thread starts because building controls adds widget views to
     * it. rodando must be true before the thread starts, or the loop would exit at once.
     */
    public void iniciar(boolean mostrarFeed) {
        this.mostrarFeed = mostrarFeed;

        view = new CockpitSwingView();
        view.setEventListener(this);

        rodando = true;

        iniciarUpdateThread();
    }

    /**
     * The loop ends after its current tick; shutdown lets tasks already submitted run but accepts
     * no new ones.
     */
    public void parar() {
        rodando = false;
        executors.shutdown();
    }

    public CockpitSwingView getView() {
        return view;
    }

    private void iniciarUpdateThread() {
        // The map is created here, so any callback that touches controles needs iniciar to have
        // run first.
        controles = new ConcurrentHashMap<>();
        List<Widget> widgets = WidgetRN.getInstance().buscarLista();

        // Instancia os controles dos widgets
        for (final Widget w : widgets) {
            // Disabled widgets get no control at startup, so they are neither shown nor refreshed.
            if (w.isHabilitado()) {
                construirControleEAdicionarWidgetNaTela(w);
            }
        }
        // Refreshes and the feed fetch are submitted to these four workers, so the loop itself
        // only schedules work and sleeps.
        executors = Executors.newFixedThreadPool(4);
        final Thread thread = new Thread(() -> {
            // i counts ticks since start; the modulo checks below use it to schedule work.
            long i = 0;
            indexCategoriaAtual = 0;
            // Roda indefinidamente o loop de update
            while (rodando) {
                // Atualiza os widgets da categoria atual
                for (final Controle c : controles.values()) {
                    // Only widgets whose category id equals indexCategoriaAtual + 1 are refreshed;
                    // at index 0 that is id 1. A refresh is submitted every tick, so while all
                    // four workers are busy the extra tasks wait in the pool's queue.
                    if (c.getWidget().getCategoria().getId().equals(indexCategoriaAtual + 1)) {
                        executors.execute(c::atualizar);
                    }
                }
                // Atualiza a galeria de categorias
                if (i == 0 || i % 20 == 19) {
                    if (!pausarGaleria) {
                        avancarCategoria();
                    }
                }
                // A cada 2 minutos
                if (mostrarFeed) {
                    // Fires at tick 0 and then at 119, 239 and so on, once every 120 ticks. The
                    // fetch runs on the pool, so network time does not hold up the tick.
                    if (i == 0 || i % 120 == 119) {
                        executors.execute(() -> {
                            // Atualiza marquee do feed de notícias
                            try {
                                // Property 563 of the current branch holds the feed URL, and
                                // alterarFeedUrl writes the same key. The branch comes from
                                // Contexto, which carregarConfiguracoesUnico sets.
                                String url = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 563);
                                List<String> mensagens = RSS.lerMensagens(url, 32);
                                StringBuilder sb = new StringBuilder();
                                for (String m : mensagens) {
                                    sb.append(m);
                                    sb.append(SEPARADOR_FEED);
                                }
                                view.setTextoMarquee(sb.toString());
                            } catch (UnicoMensagemUsuarioException e) {
                                CockpitLogger.erro(e);
                            }
                        });
                    }
                }
                // Atualiza o tempo discorrido
                view.atualizar(i);
                // Espera 1 segundo
                Util.espera(granularidadeMS);
                // i is a long, so at one tick per second it cannot overflow in any realistic
                // running time.
                i++;
            }
        });
        thread.setName(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        thread.start();
    }

    private void avancarCategoria() {
        CategoriaWidget[] categorias = CategoriaWidget.values();
        // Wraps to zero past the last constant: with 3 constants, index 2 becomes (2 + 1) % 3 = 0.
        indexCategoriaAtual = (indexCategoriaAtual + 1) % categorias.length;
        // The lookup is by id index + 1, so this relies on category ids running 1..n in the same
        // order as values().
        CategoriaWidget categoria = EnumUtils.getPorId(CategoriaWidget.class, indexCategoriaAtual + 1);
        view.exibirCategoria(categoria);
    }

    private void retrocederCategoria() {
        CategoriaWidget[] categorias = CategoriaWidget.values();
        // A Java remainder keeps the sign of the dividend, so from index 0 this gives -1 and the
        // check below wraps it to the last index; with 3 constants, 0 becomes 2.
        indexCategoriaAtual = (indexCategoriaAtual - 1) % categorias.length;
        if (indexCategoriaAtual < 0) {
            indexCategoriaAtual = categorias.length - 1;
        }
        CategoriaWidget categoria = EnumUtils.getPorId(CategoriaWidget.class, indexCategoriaAtual + 1);
        view.exibirCategoria(categoria);
    }

    /**
     * Must run before a controller starts, because it sets up the database connection and the
     * current branch that widget loading and the feed task depend on.
     */
    private static void carregarConfiguracoesUnico(String[] args) throws UnicoMensagemUsuarioException {
        UnicoSistema.determinaTipoSistema(args);

        // Configura o properties
        UnicoProperties properties = new UnicoProperties();

        // Seta a conexão
        ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusTask(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")));

        // Valida a conexão
        if (ConnectionSql.getConnectionSql() == null) {
            // Aborts startup with a user message when no connection could be obtained.
            throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + properties.getProperty(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")));
        }

        // Filial
        String codigoFilial = properties.getProperty(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
        Filial filial = null;
        // A missing or empty branch code, or one that matches no branch, falls back to the first
        // branch in the list.
        if (!Util.stringNullOrEmpty(codigoFilial)) {
            filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
        }
        if (filial == null) {
            filial = FilialRN.getInstance().buscarLista().get(0);
        }

        Contexto.getInstance().setFilial(filial);

        // Carrega as licenças
        LicencaManager.getInstance().carregarLicencas();

        // Verifica se possui licença de uso
        if (!LicencaManager.getInstance().temLicencaCockpit()) {
            // Without a cockpit license the error is shown and the process exits with status 0, so
            // no controller is ever started.
            UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")));
            System.exit(0);
        }

        // Configura o proxy
        Util.configuraProxy();
    }

    /**
     * Order matters: configuration comes first, then the controller, which reads widgets from the
     * database, then the look and feel and the window.
     */
    public static void main(String[] args) throws UnicoMensagemUsuarioException {
        carregarConfiguracoesUnico(args);

        final CockpitController controller = new CockpitController();
        controller.iniciar(true);

        inicializaJide();

        final JFrame frame = new JFrame(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));

        frame.setSize(1024, 720);
        // 3 is WindowConstants.EXIT_ON_CLOSE, so closing the window ends the process.
        frame.setDefaultCloseOperation(3);
        frame.setLocationRelativeTo(null);
        frame.setIconImage(new TemaDefault().getIcone().getImage());
        // This is the same view instance built in iniciar, so the controller must be started
        // before this line.
        frame.getContentPane().add(controller.getView());
        frame.setVisible(true);
    }

    /**
     * Picks a look and feel by platform. Linux and Mac each set a named one, call
     * installJideExtension with argument 4 and override several UIManager fonts; any other system
     * uses the default from UtilDesktop. A failure to load the look and feel is rethrown as an
     * unchecked UnicoException.
     */
    private static void inicializaJide() {
        UtilDesktop.verificarLicenca();
        try {

            if (Util.isLinux()) {
                UIManager.setLookAndFeel(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
                LookAndFeelFactory.installJideExtension(4);

                UIManager.put(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), new Font(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Font.PLAIN, 10));
                UIManager.put(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), new Font(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Font.PLAIN, 10));
                UIManager.put(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), new Font(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Font.PLAIN, 11));
                UIManager.put(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), new Font(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Font.PLAIN, 11));
                UIManager.put(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), new Font(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Font.PLAIN, 11));
                UIManager.put(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), new Font(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Font.PLAIN, 11));
                UIManager.put(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), new Font(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), Font.PLAIN, 11));

            } else if (Util.isMac()){

                UIManager.setLookAndFeel(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
                LookAndFeelFactory.installJideExtension(4);

                UIManager.put(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), new Font(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), Font.PLAIN, 10));
                UIManager.put(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), new Font(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), Font.PLAIN, 10));

                System.setProperty(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));

            } else {

                UtilDesktop.instalarLookAndFeelPadraoComExtensao();
            }

        } catch (UnsupportedLookAndFeelException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new UnicoException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), e);
        }
    }

    // ViewEventListener
    @Override
    public boolean adicionarWidget(Widget w) {
        // Persists first, and builds and shows a control only if that succeeds. Unlike startup
        // there is no isHabilitado check here, so a new widget is shown whether or not it is
        // enabled. On failure nothing changes on screen and false is returned.
        boolean sucesso = true;

        try {
            WidgetRN.getInstance().incluir(w, Contexto.getInstance().getSessao());
            construirControleEAdicionarWidgetNaTela(w);
        } catch (UnicoMensagemUsuarioException e) {
            sucesso = false;
            CockpitLogger.erro(LicencaDispositivoPdvConf.IIiiIiiiiIIii("") + w);
        }

        return sucesso;
    }

    @Override
    public boolean alterarWidget(Widget w) {
        boolean sucesso = true;

        try {
            WidgetRN.getInstance().alterar(w, Contexto.getInstance().getSessao());

            // An existing control is dropped and its view removed from the widget's current
            // category, then rebuilt only if the widget is still enabled. A widget that had no
            // control gets one only if it is enabled.
            if (controles.containsKey(w.getId())) {
                Controle controle = controles.get(w.getId());
                controles.remove(w.getId());
                view.removeWidgetView(w.getCategoria(), controle.getView());
                if (w.isHabilitado()) {
                    // The stored last update time is cleared before the control is rebuilt from
                    // this widget.
                    w.setHoraUltimaAtualizacao(null);
                    construirControleEAdicionarWidgetNaTela(w);
                }
            } else if (w.isHabilitado()) {
                construirControleEAdicionarWidgetNaTela(w);
            }

        } catch (UnicoMensagemUsuarioException e) {
            sucesso = false;
            CockpitLogger.erro(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + w);
        }

        return sucesso;
    }

    /**
     * Shared by startup, add and change. The factory may return null; the widget is then only
     * logged and gets no control, so it is neither shown nor refreshed. A put with an id already
     * in the map replaces the control stored under it.
     */
    private void construirControleEAdicionarWidgetNaTela(Widget w) {
        // Constrói controle novo
        Controle controle = ControleFactory.construirControleViewDekstop(w);
        if (controle != null) {
            controles.put(w.getId(), controle);
            view.addWidgetView(w.getCategoria(), controle.getView());
        } else {
            CockpitLogger.erro(LicencaDispositivoPdvConf.IIiiIiiiiIIii("") + w);
        }
    }

    @Override
    public boolean excluirWidget(Widget w) {
        boolean sucesso = true;

        try {
            // The control is removed only after the delete succeeds; a widget with no control,
            // such as a disabled one, is just deleted.
            WidgetRN.getInstance().excluir(w, Contexto.getInstance().getSessao());

            if (controles.containsKey(w.getId())) {
                Controle controle = controles.get(w.getId());
                controles.remove(w.getId());
                view.removeWidgetView(w.getCategoria(), controle.getView());
            }

        } catch (UnicoMensagemUsuarioException e) {
            sucesso = false;
            CockpitLogger.erro(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + w);
        }

        return sucesso;
    }

    @Override
    public void alterarFeedUrl(String url) {
        // Writes property 563, the key the feed task reads. The new URL is used at the next
        // 120-tick fetch, not at once.
        try {
            Sessao sessao = SessaoUtil.getSessao();
            PropriedadeRN.getInstance().setPropriedade(sessao, 563, url);
        } catch (UnicoMensagemUsuarioException e) {
            CockpitLogger.erro(LicencaDispositivoPdvConf.IIiiIiiiiIIii("") + e.getMessage());
        }
    }

    @Override
    public void pausarGaleria() {
        // Each call flips the flag, so the same call both pauses and resumes.
        pausarGaleria = !pausarGaleria;
    }

    @Override
    public void avancarGaleria() {
        // Manual steps work even while paused, since only the loop checks pausarGaleria.
        avancarCategoria();
    }

    @Override
    public void retrocederGaleria() {
        retrocederCategoria();
    }
}
