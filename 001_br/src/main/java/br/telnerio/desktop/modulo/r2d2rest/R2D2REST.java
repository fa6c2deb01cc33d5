/*
 * Starts a desktop process that shows a log window and a tray icon, prepares the database and
 * properties, checks licenses and then serves Jersey resources from an embedded Jetty server over
 * SSL. iniciar fixes the order: libraries are cleaned, the GUI is built, properties and the pool
 * are set up, and the model, Jetty and the log bus subscription start only after the license
 * check. The static R2D2_SERVICES_PACKAGES is filled by checkLicense and read by startJetty, so
 * that order must hold. Every message goes both to the RESTLogger and to a Swing list capped at
 * 100 lines.
 */
package br.telnerio.desktop.modulo.r2d2rest;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.eventBus.R2D2RestEvents;
import br.telnerio.commons.core.eventBus.RxBus;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.rest.PacotesResourceConfig;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.importacao.ImportacaoLeituraArquivo;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.util.RESTLogger;
import br.telnerio.desktop.aparencia.TemaDefault;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoFocusTracker;

import com.sun.jersey.spi.container.servlet.ServletContainer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import io.reactivex.disposables.Disposable;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileDeleteStrategy;
import org.apache.log4j.Priority;
import org.eclipse.jetty.server.DispatcherType;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ssl.SslSocketConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.servlets.GzipFilter;
import org.eclipse.jetty.util.ssl.SslContextFactory;

/**
 * DM_EXIT is suppressed because many startup and shutdown paths end the JVM with System.exit.
 */
@SuppressFBWarnings(value = "DM_EXIT", justification = "Utilizada somente no desktop")
public class R2D2REST{

    /**
     * Subscription handle from RxBus, set once by logRegister; it stays null unless startup passes
     * the license check.
     */
    private Disposable logRegister;

    private JList lista;

    /**
     * Lazily created by getModel and shared with the JList, so adding an element here shows it in
     * the window.
     */
    private DefaultListModel model;
    /**
     * Null until startJetty runs; both exit paths in startGui check for null before stopping it.
     */
    Server server;

    /**
     * checkLicense appends to this value and never resets it, and startJetty passes the result to
     * Jersey as an init parameter.
     */
    private static String R2D2_SERVICES_PACKAGES = "";

    /**
     * Set by startModel and read through getILA and cleanILA; it is null before startModel runs.
     */
    private static ImportacaoLeituraArquivo importacaoLeitura;
    private static final String UUID = "";

    private static R2D2REST restMain;

    /**
     * Not synchronized. iniciar assigns restMain right after construction, so a call made while
     * startup is still running gets the partly started instance and does not start a second one.
     */
    public static R2D2REST getInstance() {
        if (restMain == null) {
            restMain = iniciar();
        }
        return restMain;
    }


    /**
     * The system type is fixed from the arguments before iniciar. The returned instance is dropped
     * here, but it stays reachable through restMain.
     */
    public static void main(final String[] args) {
        UnicoSistema.determinaTipoSistema(args);
        iniciar();
    }

    /**
     * The GUI is built before the other steps so that their log calls have a list to write to.
     * startProps must run before checkLicense, because the license step reads the filial that
     * startProps puts in Contexto. A UnicoMensagemUsuarioException, which startProps declares, is
     * logged and ends the process with status 1.
     */
    private static R2D2REST iniciar() {
        try {
            // cleanLibs is static and runs before any instance exists, so it logs only through
            // RESTLogger.
            cleanLibs();
            Util.configuraProxy();
            AbstractTema.setInstance(TemaFactory.getTema());

            restMain = new R2D2REST();
            restMain.startGui();

            restMain.startProps();
            restMain.startPool();

            // checkLicense either returns true or calls System.exit, so this branch runs whenever
            // the method returns.
            if (restMain.checkLicense()) {
                restMain.startModel();
                restMain.startJetty();
                restMain.logRegister();
            }
        } catch (UnicoMensagemUsuarioException e) {
            RESTLogger.getInstance().getLogger().log(Priority.ERROR,
                    ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), e);
            System.exit(1);
        }
        return restMain;
    }

    /**
     * The null check stops a second subscription. Each LogEvent is sent through getInstance().log,
     * so bus messages reach the same logger and window list as local ones.
     */
    private void logRegister() {
        if (this.logRegister == null) {
            this.logRegister = RxBus.getInstance().register(R2D2RestEvents.LogEvent.class,
                    s -> getInstance().log(s.getInfoInt(), s.getMessage(), s.getException()));
        }
    }


    /**
     * Builds the log window. If the platform supports a system tray, it also adds a tray icon
     * whose popup offers a confirmed exit that first stops Jetty.
     */
    private void startGui() {
        final R2D2REST mainFrame = this;

        final JFrame frame = new JFrame();
        frame.setIconImage(new TemaDefault().getIcone().getImage());
        frame.setTitle(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());

        frame.getContentPane().add(new JScrollPane(mainFrame.getLista()), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // With a tray, the listener only hides the window. Without one, it stops Jetty if
                // it was started and ends with status 0.
                if (SystemTray.isSupported()) {
                    e.getWindow().setVisible(false);
                } else {
                    if(mainFrame.server != null){
                        try {
                            mainFrame.server.stop();
                        } catch (Throwable t) {
                            mainFrame.log(Priority.INFO_INT,  ExceptionHandler.IIiiIiiiiIIii(""));
                            // 5 >> 2 is 1, so a failed stop ends with status 1 and never reaches
                            // the exit(0) below.
                            System.exit(5 >> 2);
                        }
                    }
                    System.exit(0);
                }
            }
        });

        frame.setSize(new Dimension(800, 400));
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

        // Without tray support, a dialog is shown and the tray icon and its exit menu are never
        // created, so the window close handler is the only exit path.
        if (!SystemTray.isSupported()) {
            JOptionPane.showMessageDialog(null,
                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
            return;
        }

        Image image = IconesFactory.getImageIcon(IconesFactory.CommandBarMenu.BACKUP).getImage();
        JMenuItem item = new JMenuItem(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                String titulo = UnicoFocusTracker.IIiiIiiiiIIii("");
                String mensagem = FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("");
                String[] options = new String[]{UnicoFocusTracker.IIiiIiiiiIIii("")};
                // Index 0 is the single option in the array, so only choosing it stops the server
                // and exits.
                if (MensagemSistema.showMensagemEscolha(titulo, mensagem, options) == 0) {
                    if(mainFrame.server != null){
                        try {
                            mainFrame.server.stop();
                        } catch (Throwable t) {
                            mainFrame.log(Priority.INFO_INT, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
                            // 3 & 5 is 1, the same failure status used by the close handler.
                            System.exit(3 & 5);
                        }
                    }
                    System.exit(0);
                }
            }
        });

        final JPopupMenu menu = new JPopupMenu();
        menu.add(item);

        TrayIcon trayIcon = new TrayIcon(image, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), null);
        trayIcon.setImageAutoSize(true);
        trayIcon.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent arg0) {
                // A left click is ignored. A right click shows the popup with the menu as its own
                // invoker, placed above the cursor by subtracting the menu height, which is read
                // after setVisible has given the menu a size.
                if (arg0.getButton() == MouseEvent.BUTTON1) return;
                if (arg0.getButton() == MouseEvent.BUTTON3) {
                    menu.setInvoker(menu);
                    menu.setVisible(true);
                    menu.setLocation(arg0.getX(), arg0.getY() - menu.getHeight());
                }
            }
        });

        final SystemTray tray = SystemTray.getSystemTray();
        try {
            // On failure the user sees the error text, and the exception leaves startGui before
            // startProps runs.
            tray.add(trayIcon);
        } catch (AWTException e1) {
            JOptionPane.showMessageDialog(null, ConfiguracaoRankingProdutos.IIiiIiiiiIIii("") + e1.getMessage());
            throw new UnicoException(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), e1);
        }
    }

    /**
     * Loads the licenses and builds the Jersey package list: the base entries always, plus one
     * extra entry for each license flag that is set. If neither flag is set, or property 712 of
     * the current filial is true, the process exits with status 0, so in the shown code the method
     * only ever returns true.
     */
    private boolean checkLicense() {
        final R2D2REST mainFrame = this;
        mainFrame.log(Priority.INFO_INT, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        LicencaManager.getInstance().carregarLicencas();

        boolean isFranquia = LicencaManager.getInstance().isFranquia();
        boolean isUniMobile = LicencaManager.getInstance().isUniMobileVendas();

        R2D2_SERVICES_PACKAGES = R2D2_SERVICES_PACKAGES + ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("") +
                ConfiguracaoRankingProdutos.IIiiIiiiiIIii("");

        if (isFranquia) {
            R2D2_SERVICES_PACKAGES = R2D2_SERVICES_PACKAGES + ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("");
            mainFrame.log(Priority.INFO_INT, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        }
        if (isUniMobile) {
            R2D2_SERVICES_PACKAGES = R2D2_SERVICES_PACKAGES + ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("");
            mainFrame.log(Priority.INFO_INT, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        }
        if (!isFranquia && !isUniMobile) {
            mainFrame.log(Priority.INFO_INT, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
            System.exit(0);
        }
        // Contexto.getFilial holds the matriz set by startProps here.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 712)) {
            MensagemSistema.showMensagemInformacaoComTempo(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), -(-5));
            System.exit(0);
        }
        mainFrame.log(Priority.INFO_INT, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        return true;
    }

    /**
     * Opens the configured connection, updates the database through SGBDManager, puts a blank
     * Usuario and the matriz filial into Contexto, loads property values for the session, and then
     * disconnects.
     */
    private void startProps() throws UnicoMensagemUsuarioException {
        log(Priority.INFO_INT, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusTask(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")));
        // A missing connection is logged at error level, yet the process still ends with status 0.
        if (ConnectionSql.getConnectionSql() == null) {
            log(Priority.ERROR_INT, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
            System.exit(0);
        }

        int nivelPropriedades = Priority.INFO_INT;
        int nivelBase = Priority.INFO_INT;
        log(nivelBase, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

        SGBDManager.getInstance().atualizarBase();

        log(nivelBase, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        log(nivelPropriedades, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

        Contexto.getInstance().setUsuario(new Usuario());
        Contexto.getInstance().setFilial(FilialRN.getInstance().buscaMatriz());

        PropriedadeRN.getInstance().carregaValores(Contexto.getInstance().getSessao());

        // The connection opened above is released here, and startPool then switches ConnectionSql
        // to pooled connections.
        ConnectionSql.desconectaBancoDados();

        log(nivelPropriedades, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
    }

    /**
     * Deletes seven named files from a subdirectory of the application directory. Entries that are
     * directories or do not exist are skipped, and an IOException on one file is logged while the
     * loop goes on with the next.
     */
    private static void cleanLibs() {
        RESTLogger.getInstance().getLogger().log(Priority.INFO, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

        ArrayList<String> jarToDelete = new ArrayList<String>();
        jarToDelete.add(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        jarToDelete.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        jarToDelete.add(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        jarToDelete.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        jarToDelete.add(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        jarToDelete.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        jarToDelete.add(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));

        final String base = Util.getDiretorioAplicacao() + Util.fileSeparator + ConfiguracaoRankingProdutos.IIiiIiiiiIIii("") + Util.fileSeparator;

        for (String jar : jarToDelete) {
            File arquivo = new File(base + jar);
            if (!arquivo.isDirectory() && arquivo.exists()) {
                try {
                    // A failed plain delete is only logged. FileDeleteStrategy.FORCE then tries
                    // again, and it does nothing if the file is already gone after a successful
                    // delete.
                    if (!arquivo.delete()) {
                        RESTLogger.getInstance().getLogger().log(Priority.INFO, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("") + base + jar + ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
                    }
                    FileDeleteStrategy.FORCE.delete(arquivo);
                    RESTLogger.getInstance().getLogger().log(Priority.INFO, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("") + base + jar);
                } catch (IOException e) {
                    RESTLogger.getInstance().getLogger().log(Priority.ERROR, ConfiguracaoRankingProdutos.IIiiIiiiiIIii("") + base + jar +
                            ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), e);
                }

            }
        }
        RESTLogger.getInstance().getLogger().log(Priority.INFO, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
    }

    /**
     * Turns on pooled connections and installs a fresh UnicoProperties in Contexto. It runs after
     * startProps has closed its connection.
     */
    private void startPool() {
        final R2D2REST mainFrame = this;
        mainFrame.log(Priority.INFO_INT, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));

        UnicoProperties props = new UnicoProperties();
        ConnectionSql.setUtilizaPoolConexao(true);
        Contexto.getInstance().setProperties(props);

        mainFrame.log(Priority.INFO_INT, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
    }

    private void startModel() {
        log(Priority.INFO_INT, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        // Stored in the static field so that getILA and cleanILA can reach it without an instance.
        importacaoLeitura = new ImportacaoLeituraArquivo();
        log(Priority.INFO_INT, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
    }

    /**
     * Wraps a Jersey ServletContainer configured with PacotesResourceConfig and the
     * license-derived package list in a sessions-enabled context behind a gzip filter. The context
     * is served by an SSL connector on port 8443, and any failure while starting is logged and
     * ends the process with status 1.
     */
    private void startJetty() {
        final R2D2REST mainFrame = this;
        final int nivelInfo = Priority.INFO_INT;
        mainFrame.log(nivelInfo, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));

        ServletHolder servlet = new ServletHolder(new ServletContainer());
        servlet.setInitParameter(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), PacotesResourceConfig.class.getName());
        servlet.setInitParameter(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), R2D2_SERVICES_PACKAGES);
        servlet.setInitParameter(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        servlet.setInitParameter(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        servlet.setInitParameter(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        // 5 >> 2 is 1. A non-negative init order makes Jetty create the servlet when the context
        // starts, not on the first request.
        servlet.setInitOrder(5 >> 2);

        SslContextFactory sslContextFactory = new SslContextFactory(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        sslContextFactory.setKeyStorePassword("");
        SslSocketConnector sslWebConnector = new SslSocketConnector(sslContextFactory);
        // Reusing the address lets a restart bind 8443 while the earlier socket is still in
        // TIME_WAIT.
        sslWebConnector.setReuseAddress(true);
        sslWebConnector.setPort(8443);

        final ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setDisplayName(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        context.setContextPath(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

        FilterHolder filter = new FilterHolder(GzipFilter.class);
        servlet.setInitParameter(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        servlet.setInitParameter(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        servlet.setInitParameter(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

        // Only REQUEST dispatches pass through the gzip filter, so forwards and includes bypass
        // it.
        context.addFilter(filter, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), EnumSet.of(DispatcherType.REQUEST));
        context.addServlet(servlet, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

        // The server is stored before start, so the exit handlers can stop it.
        mainFrame.server = new Server();
        mainFrame.server.setHandler(context);
        mainFrame.server.addConnector(sslWebConnector);
        try {
            int nivelInicio = Priority.INFO_INT;
            mainFrame.server.start();
            mainFrame.log(nivelInicio, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
            mainFrame.log(nivelInicio, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        } catch (Throwable e) {
            mainFrame.log(Priority.ERROR_INT, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), e);
            System.exit(1);
        }
    }

    /**
     * Runs the insert only when the product lookup returns null. The bound values are: index 1 is
     * 2 & 5, which is 0; index 2 is 5 >> 1, a string; index 3 is a string; index 4 is 3 >> 1,
     * which is 1. The commit flag -(-1) != 0 is true.
     */
    private void startConfig() {
        // insere o registro inicial quando o produto ainda nao existe
        if (ProdutoRN.getInstance().buscarPorCodigo(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")) == null) {
            final SqlNativo sql = new SqlNativo(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
            sql.setLong(1, 2 & 5);
            sql.setString(5 >> 1, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            sql.setString(-(-3), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
            sql.setInt(-(-4), 3>>1);
            sql.executaUpdate();
            ConnectionSql.commitOrRollBack(-(-1) != 0);
            sql.close();
        }
        // Runs on both branches, so the connection is closed even when no insert happened.
        ConnectionSql.closeConnection();
    }

    /**
     * Priority.toPriority turns the integer level, for example Priority.INFO_INT, into the log4j
     * level. The same text is queued for the window list.
     */
    public void log(final Integer dbLevel, final String msg) {
        RESTLogger.getInstance().getLogger().log(Priority.toPriority(dbLevel), msg);
        appendMessage(msg);
    }

    /**
     * The throwable reaches only the logger; the window list gets just the message text.
     */
    public void log(final Integer dbLevel, final String msg, Throwable e) {
        RESTLogger.getInstance().getLogger().log(Priority.toPriority(dbLevel), msg, e);
        appendMessage(msg);
    }

    /**
     * Callers run on the startup thread or on RxBus threads, so the model change is posted to the
     * Swing event thread with invokeLater. For example, the 101st message makes the size 101, and
     * the oldest entry is then removed to bring it back to 100.
     */
    private void appendMessage(final String m) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                R2D2REST.this.getModel().addElement(m);
                // mantem no maximo 100 mensagens na lista, descartando a mais antiga
                if (R2D2REST.this.getModel().size() > 100) {
                    R2D2REST.this.getModel().remove(0);
                }
            }
        });
    }

    /**
     * Created on first use. getLista calls this getter, so the list and the log share one model.
     */
    private DefaultListModel getModel() {
        if (this.model == null) {
            this.model = new DefaultListModel();
        }
        return this.model;
    }

    private JList getLista() {
        if (this.lista == null) {
            this.lista = new JList(this.getModel());
        }
        return this.lista;
    }

    /**
     * Returns null before startModel has run.
     */
    public static ImportacaoLeituraArquivo getILA() {
        return importacaoLeitura;
    }

    /**
     * Any Throwable is logged at error level and not rethrown. This includes the
     * NullPointerException raised when startModel has not yet run.
     */
    public static void cleanILA() {
        try {
            importacaoLeitura.getModel().clear();
        } catch (Throwable tr) {
            RESTLogger.getInstance().getLogger().log(Priority.ERROR, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), tr);
        }
    }
}
