/*
 * Builds the full-screen, undecorated main window of the PDV and keeps a static reference to it
 * for static lookups. main creates the window and its PdvControl on the Swing event thread and
 * installs a global key dispatcher that sends key presses outside text fields to the controller.
 * It then shows the window, starts the controller, and adds the fiscal menu only afterwards and
 * only for a PDV with an ECF. Callers swap content into four slots (display, auxiliary,
 * entry/output and top) through troca, and show or hide the right column and its panels.
 */
package Sistema.View;

import Requisitos.View.MenuFiscal.AbstractMenuFiscal;

import Sistema.Control.PdvControl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Janela principal do PDV: area de display ao centro, area auxiliar e de entrada/saida a direita,
 * painel superior opcional e menu.
 */
public class Pdv extends JFrame {

    private static final long serialVersionUID = 1L;

    /**
     * Set by each constructor call. getFrame and getPainelAreaDisplayDimension read the last
     * window built.
     */
    private static Pdv frame;
    /**
     * True when main receives any command-line argument.
     */
    private static boolean debug;
    private static boolean pdvDemoJar;

    private final JPanel painelAreaDisplay = new JPanel(new BorderLayout());
    private final JPanel painelSuperior = new JPanel(new BorderLayout());
    private final JPanel painelDireita = new JPanel(new BorderLayout());
    private final JPanel painelAreaAuxiliar = new JPanel(new BorderLayout());
    /**
     * A vertical box stacked above the auxiliary content. setaAreaAuxiliar1 puts it back after
     * each swap.
     */
    private final JPanel painelAreaAuxiliarNorte = new JPanel();
    private final JPanel painelEntrada = new JPanel(new BorderLayout());
    private final JMenuBar barraMenu = new JMenuBar();
    private final JMenu menuSistema = new JMenu();
    private final JMenuItem menuCargaBase = new JMenuItem();
    private final JMenuItem menuDav = new JMenuItem();
    private final JMenuItem menuOutrasFuncoes = new JMenuItem();
    private final JMenuItem menuFechar = new JMenuItem();
    private AbstractMenuFiscal menuFiscal;
    private boolean modoEvlarix;
    /**
     * Set to true the first time setModoEvlarix(true) runs and never cleared, while modoEvlarix
     * follows every call.
     */
    private boolean evlaRix;
    private String cliente = "";

    public Pdv() {
        frame = this;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // No title bar, and bounds equal to the maximum window bounds, which leave out screen
        // insets such as a taskbar.
        setUndecorated(true);
        setBounds(getScreenBounds());

        painelAreaAuxiliarNorte.setLayout(new BoxLayout(painelAreaAuxiliarNorte, BoxLayout.Y_AXIS));
        painelAreaAuxiliar.add(painelAreaAuxiliarNorte, BorderLayout.NORTH);
        painelDireita.add(painelAreaAuxiliar, BorderLayout.CENTER);
        painelDireita.add(painelEntrada, BorderLayout.SOUTH);
        // Hidden until setaPainelSuperiorVisivel shows it with a height.
        painelSuperior.setVisible(false);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(painelSuperior, BorderLayout.NORTH);
        getContentPane().add(painelAreaDisplay, BorderLayout.CENTER);
        getContentPane().add(painelDireita, BorderLayout.EAST);

        menuSistema.add(menuCargaBase);
        menuSistema.add(menuDav);
        menuSistema.add(menuOutrasFuncoes);
        menuSistema.add(menuFechar);
        barraMenu.add(menuSistema);
        setJMenuBar(barraMenu);
    }

    public static void main(String[] args) {
        debug = args != null && args.length > 0;
        SwingUtilities.invokeLater(() -> {
            Pdv pdv = new Pdv();
            PdvControl pdvControl = new PdvControl(pdv);
            // The dispatcher is installed before the window is shown, so key presses reach the
            // controller from the start.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(pdv.new DespachaTecla(pdvControl));
            pdv.setVisible(true);
            pdvControl.inicia();
            // isPdvEcf is asked only after inicia. Without an ECF there is no fiscal menu, and
            // menuFiscal stays null.
            pdv.menuFiscal = pdvControl.isPdvEcf() ? AbstractMenuFiscal.getMenuFiscal(pdv, pdvControl.isParametroEvlarix()) : null;
            if (pdv.menuFiscal != null) {
                pdv.barraMenu.add(pdv.menuFiscal);
            }
        });
    }

    /**
     * Encaminha ao controle as teclas digitadas fora dos campos de texto.
     */
    private class DespachaTecla implements KeyEventDispatcher {

        private final PdvControl pdvControl;

        DespachaTecla(PdvControl pdvControl) {
            this.pdvControl = pdvControl;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent e) {
            // Only key presses handled while this frame is active and outside text components are
            // sent on. Returning false lets normal dispatch continue.
            if (e.getID() != KeyEvent.KEY_PRESSED || !isActive() || e.getComponent() instanceof javax.swing.text.JTextComponent) {
                return false;
            }
            try {
                pdvControl.processaTecla(e);
            } catch (br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException ex) {
                pdvControl.exibeMensagem(ex);
            }
            // Returning true stops further dispatch of the key, even when the controller threw and
            // a message was shown.
            return true;
        }
    }

    private static Rectangle getScreenBounds() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    }

    public static Pdv getFrame() {
        return frame;
    }

    public static JFrame getJFrame() {
        return frame;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isPdvDemoJar() {
        return pdvDemoJar;
    }

    public static void setPdvDemoJar(boolean pdvDemoJar) {
        Pdv.pdvDemoJar = pdvDemoJar;
    }

    public static URL getIcone16(boolean evlarix) {
        return Pdv.class.getResource(evlarix ? PdvControl.IIiiIiiIIiIi("") : PdvControl.IIiiIiiIIiIi(""));
    }

    /**
     * Returns 0x0 before any frame exists.
     */
    public static Dimension getPainelAreaDisplayDimension() {
        if (frame == null) {
            return new Dimension(0, 0);
        }
        return frame.painelAreaDisplay.getSize();
    }

    public Dimension getScreenSize() {
        return getScreenBounds().getSize();
    }

    public boolean isMonitorVertical() {
        Dimension tela = getScreenSize();
        // A square screen counts as horizontal.
        return tela.height > tela.width;
    }

    /**
     * 0 desconhecida, 1 ate 800x600, 2 ate 1024x768, 3 ate 1280x1024, 4 maior, 5 vertical.
     */
    public int getResolucaoMonitor() {
        // A vertical screen is checked first, so 768x1366 gives 5. Otherwise the width alone
        // decides: 1024x768 gives 2 and 1366x768 gives 4.
        Dimension tela = getScreenSize();
        if (isMonitorVertical()) {
            return 5;
        } else if (tela.width <= 800) {
            return 1;
        } else if (tela.width <= 1024) {
            return 2;
        } else if (tela.width <= 1280) {
            return 3;
        } else if (tela.width > 1280) {
            return 4;
        }
        return 0;
    }

    /**
     * Empties the slot, adds the component if it is not null, then revalidates and repaints so the
     * swap shows at once. A null component leaves the slot empty.
     */
    private static void troca(JPanel painel, JComponent componente, String posicao) {
        painel.removeAll();
        if (componente != null) {
            painel.add(componente, posicao);
        }
        painel.revalidate();
        painel.repaint();
    }

    public void setaAreaDisplay(JComponent componente) {
        troca(painelAreaDisplay, componente, BorderLayout.CENTER);
    }

    public void setaAreaAuxiliar1(JComponent componente) {
        troca(painelAreaAuxiliar, componente, BorderLayout.CENTER);
        // troca also removed the north box, so it is added back each time.
        painelAreaAuxiliar.add(painelAreaAuxiliarNorte, BorderLayout.NORTH);
    }

    public void setaAreaEntradaSaida(JComponent componente) {
        troca(painelEntrada, componente, BorderLayout.CENTER);
    }

    public void setaPainelSuperior(JComponent componente) {
        troca(painelSuperior, componente, BorderLayout.CENTER);
    }

    public void setaPainelSuperiorVisivel(boolean visivel, int altura) {
        // BorderLayout uses only the preferred height for the north slot. The width is taken from
        // the frame's current width.
        painelSuperior.setPreferredSize(new Dimension(getWidth(), altura));
        painelSuperior.setVisible(visivel);
        getContentPane().revalidate();
    }

    public JPanel getPainelAreaAuxiliarNorte() {
        return painelAreaAuxiliarNorte;
    }

    public void ampliaPainelAreaDisplay() {
        painelDireita.setVisible(false);
        getContentPane().revalidate();
    }

    /**
     * Besides the right column, this also reshows the auxiliary and entry panels that
     * esconderPainelAuxiliar or esconderPainelEntrada may have hidden.
     */
    public void restauraPainelAreaDisplay() {
        painelDireita.setVisible(true);
        painelAreaAuxiliar.setVisible(true);
        painelEntrada.setVisible(true);
        getContentPane().revalidate();
    }

    public void esconderPainelDireita() {
        painelDireita.setVisible(false);
        getContentPane().revalidate();
    }

    public void mostrarPainelDireita() {
        painelDireita.setVisible(true);
        getContentPane().revalidate();
    }

    public void esconderPainelAuxiliar() {
        painelAreaAuxiliar.setVisible(false);
        // Only the right column is revalidated, since the change stays inside it.
        painelDireita.revalidate();
    }

    public void mostrarPainelAuxiliar() {
        painelAreaAuxiliar.setVisible(true);
        painelDireita.revalidate();
    }

    public void esconderPainelEntrada() {
        painelEntrada.setVisible(false);
        painelDireita.revalidate();
    }

    public void mostrarPainelEntrada() {
        painelEntrada.setVisible(true);
        painelDireita.revalidate();
    }

    public void reconfigurarPaineisSelfCheckOut() {
        esconderPainelAuxiliar();
        // Self-checkout removes the whole menu bar, so neither menuSistema nor menuFiscal can be
        // reached from the window.
        setJMenuBar(null);
        getContentPane().revalidate();
    }

    public JMenuItem getMenuCargaBase() {
        return menuCargaBase;
    }

    public JMenuItem getMenuOutrasFuncoes() {
        return menuOutrasFuncoes;
    }

    public JMenuItem getMenuFechar() {
        return menuFechar;
    }

    public AbstractMenuFiscal getMenuFiscal() {
        return menuFiscal;
    }

    public void habilitaMenus(boolean habilita) {
        menuSistema.setEnabled(habilita);
        // menuFiscal is null without an ECF, and also before main adds it.
        if (menuFiscal != null) {
            menuFiscal.setEnabled(habilita);
        }
    }

    public void habilitaMenuDav(boolean habilita) {
        menuDav.setEnabled(habilita);
    }

    public void setMenuBarEnabled(boolean habilita) {
        // Disables the bar itself and, through habilitaMenus, each menu on it.
        barraMenu.setEnabled(habilita);
        habilitaMenus(habilita);
    }

    public boolean isModoEvlarix() {
        return modoEvlarix;
    }

    public void setModoEvlarix(boolean modoEvlarix) {
        this.modoEvlarix = modoEvlarix;
        if (modoEvlarix) {
            evlaRix = true;
        }
    }

    public boolean isEvlaRix() {
        return evlaRix;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
        // The customer text also becomes the frame title.
        setTitle(cliente);
    }
}
