/*
 * Reads weights from a scale on a background thread and hands each stable reading to the subclass
 * through continuaCapturandoPeso until that returns false or capture is cancelled, then finalizes
 * the scale on the same thread. iniciarThreadCapturaPeso first initializes the scale, letting the
 * operator retry, and starts the thread only if that succeeds. pararThreadCapturaPeso raises the
 * cancel flags and joins the thread. Static helpers write a weight comparison into the footer info
 * panel and manage floating notice windows. A global AWT listener hides those windows while any
 * modal dialog is showing.
 */
package Sistema.Control.Selfcheckout;

import Sistema.RN.TotalizaVasilhame;
import Sistema.Remoto.ConfiguracaoServidorPdv;
import Sistema.View.PanelMensagemComImagem;

import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.periferico.balanca.deluxe.RetornoBalanca;
import br.telnerio.commons.core.periferico.balanca.deluxe.UnicoBalancaDeluxe;
import br.telnerio.commons.core.util.Util;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.Border;

public abstract class SelfCheckoutComunicacaoBalancaAcao extends AbstractSelfCheckoutAcao implements TimeoutAcao {
    
    /**
     * Turns each RetornoBalanca into the text written to the log.
     */
    protected final LogBalanca logBalanca = new LogBalanca();
    protected final UnicoBalancaDeluxe balanca;

    /**
     * These three limits are read from configuration on the first getter call and cached per
     * instance after that.
     */
    private BigDecimal oscilacaoMaxima;
    private BigDecimal percentualTolerancia;
    private BigDecimal toleranciaEntreBalancas;

    private static final String MASCARA_PESO = TotalizaVasilhame.IIiiIiiIIiIi("");

    /**
     * Read once when the class loads; when it is false, every mostraInformacaoPeso overload does
     * nothing.
     */
    private static final boolean exibirInformacoesRodape = 
        getPC().getConfiguracao().getBoolean(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));

    private Thread threadBalanca;
    /**
     * Set to true by pararThreadCapturaPeso to end the capture loop and reset to false on each
     * start.
     */
    protected boolean cancelado;
    /**
     * Shared by all instances. Each waiting message increments it, and showing a weight resets it
     * to 0.
     */
    private static int contadorLoop = 1;


    /**
     * Guarded by synchronizing on the list itself. Entries that are no longer displayable are
     * pruned before each use.
     */
    private static final List<JWindow> avisosDestacados = new ArrayList<>();

    static {
        // Reavalia a visibilidade dos avisos quando um diálogo é exibido, ocultado ou fechado
        Toolkit.getDefaultToolkit().addAWTEventListener(evt -> {
            // Registered once for the whole application. Only show, hide or close events from
            // dialogs trigger a visibility re-check.
            if (evt.getSource() instanceof Dialog && (evt.getID() == ComponentEvent.COMPONENT_SHOWN || evt.getID() == ComponentEvent.COMPONENT_HIDDEN || evt.getID() == WindowEvent.WINDOW_CLOSED)) {
                atualizarAvisosDestacados();
            }
        }, AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK);
    }

    protected SelfCheckoutComunicacaoBalancaAcao(final UnicoBalancaDeluxe balanca) {
        super();
        this.balanca = balanca;
    }

    /**
     * Called by inicializarBalanca when the scale is still not initialized after the operator
     * stops retrying.
     */
    protected abstract void tratarBalancaNaoInicializada();

    /**
     * Receives only readings that are neither errors, unstable nor protocol-invalid. Returning
     * false ends the loop, and the scale is then finalized.
     */
    protected abstract boolean continuaCapturandoPeso(final RetornoBalanca retorno);

    protected void iniciarThreadCapturaPeso() {
        getPC().getLog().escreve(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""));
        // May block on a confirmation dialog. If the scale is still uninitialized, the method
        // returns without a thread, and tratarBalancaNaoInicializada has already run.
        inicializarBalanca();
        if (!balanca.isInicializada()) {
            return;
        }
        cancelado = false;
        threadBalanca = new Thread(() -> {
            // Stays null until the first stable reading, so that reading never resets inactivity.
            BigDecimal pesoAnterior = null;
            while (!cancelado) {
                final RetornoBalanca peso = balanca.getPeso();
                getPC().getLog().escreve(TotalizaVasilhame.IIiiIiiIIiIi(""), logBalanca.getLog(peso));
                // On error the message is shown and polling waits 2000 ms before the next read.
                if (peso.isErro()) {
                    getPC().exibeMensagem("", ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
                    Util.espera(2000);
                } else if (peso.isInstavel() || peso.isProtocoloInvalido()) {
                    if (peso.isInstavel()) {
                        mostraInformacaoPeso(BigDecimal.ZERO, true);
                    }
                } else {
                    // Example: with oscilacaoMaxima 0.005, previous 1.200 and current 1.210, the
                    // change is 0.010 > 0.005, so the inactivity timer is reset. A change exactly
                    // equal to the limit does not reset it.
                    if (pesoAnterior != null &&
                            peso.getPeso().subtract(pesoAnterior).abs().compareTo(getOscilacaoMaxima()) > 0) {
                        DetectorInatividadeWorker.resetarInatividade(TotalizaVasilhame.IIiiIiiIIiIi("") + Util.formataNumero(peso.getPeso(), ConfiguracaoServidorPdv.IIiiIiiIIiIi("")));
                    }
                    pesoAnterior = peso.getPeso();
                    if (!continuaCapturandoPeso(peso)) {
                        break;
                    }
                }
            }
            // Reached both after cancellation and after the subclass breaks the loop.
            finalizarBalanca();
        }, ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + getClass().getSimpleName());
        threadBalanca.start();
    }

    public void inicializarBalanca() {
        boolean tentarNovamente = true;
        // A non-null return from inicializar is logged, and the operator's answer decides whether
        // to retry. A null return ends the loop.
        while (tentarNovamente) {
            RetornoBalanca retorno = balanca.inicializar();
            tentarNovamente = false;
            if (retorno != null) {
                getPC().getLog().escreve(TotalizaVasilhame.IIiiIiiIIiIi(""), logBalanca.getLog(retorno));
                tentarNovamente = getPC().confirma("", "", ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
            }
        }
        if (!balanca.isInicializada()) {
            tratarBalancaNaoInicializada();
        }
    }

    protected void pararThreadCapturaPeso() {
        if (threadBalanca != null) {
            // Both the loop flag and the scale's own cancel flag are set before join. join then
            // waits until the thread has run finalizarBalanca.
            cancelado = true;
            balanca.setCancelado(true);
            try {
                threadBalanca.join();
            } catch (final InterruptedException ex) {
                getPC().getLog().escreveErro(TotalizaVasilhame.IIiiIiiIIiIi(""), ex);
            } finally {
                // Cleared even when join is interrupted, so a later call does nothing until
                // capture is started again.
                threadBalanca = null;
            }
        }
    }

    protected void finalizarBalanca() {
        // Does nothing if the scale was never initialized. A non-null return from finalizar is
        // logged.
        if (balanca != null && balanca.isInicializada()) {
            getPC().getLog().escreve(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""));
            RetornoBalanca retorno;
            if ((retorno = balanca.finalizar()) != null) {
                getPC().getLog().escreve(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), logBalanca.getLog(retorno));
            }
        }
    }

    @Override
    public void interromperAcao() {
        pararThreadCapturaPeso();
    }

    public BigDecimal getOscilacaoMaxima() {
        if (oscilacaoMaxima == null) {
            // The configured value is divided by a configured divisor and kept to 3 decimals with
            // HALF_EVEN rounding. The result is the largest change between readings that does not
            // count as activity.
            oscilacaoMaxima = Util.string2BigDecimal(getPC().getConfiguracao().getString(TotalizaVasilhame.IIiiIiiIIiIi("")))
                    .divide(new BigDecimal(ConfiguracaoServidorPdv.IIiiIiiIIiIi("")), 3, RoundingMode.HALF_EVEN);
        }
        return oscilacaoMaxima;
    }

    public BigDecimal getPercentualTolerancia() {
        if (percentualTolerancia == null) {
            // Unlike the other two limits, this value is used as configured, without division.
            percentualTolerancia = Util.string2BigDecimal(getPC().getConfiguracao().getString(TotalizaVasilhame.IIiiIiiIIiIi("")));
        }
        return percentualTolerancia;
    }

    public BigDecimal getToleranciaEntreBalancas() {
        if (toleranciaEntreBalancas == null) {
            // Scaled the same way as oscilacaoMaxima: divided by a configured divisor, 3 decimals,
            // HALF_EVEN.
            toleranciaEntreBalancas = Util.string2BigDecimal(getPC().getConfiguracao().getString(ConfiguracaoServidorPdv.IIiiIiiIIiIi("")))
                    .divide(new BigDecimal(TotalizaVasilhame.IIiiIiiIIiIi("")), 3, RoundingMode.HALF_EVEN);
        }
        return toleranciaEntreBalancas;
    }

    public static boolean isExibirInformacoesRodape() {
        return exibirInformacoesRodape;
    }

    public static void mostraInformacaoPeso(final BigDecimal peso) {
        mostraInformacaoPeso(peso, null);
    }

    public static void mostraInformacaoPeso(final BigDecimal peso, final boolean aguardando) {
        mostraInformacaoPeso(peso, null, aguardando);
    }

    public static void mostraInformacaoPeso(final BigDecimal peso, final BigDecimal pesoBalanca2) {
        mostraInformacaoPeso(peso, pesoBalanca2, false);
    }

    public static void mostraInformacaoPeso(final BigDecimal peso, final BigDecimal pesoBalanca2, final boolean aguardando) {
        if (isExibirInformacoesRodape()) {
            // The waiting message shows the counter and then increments it, so it counts unstable
            // reads since the last weight was shown.
            if (aguardando) {
                getPC().getPainelInfo().setaMensagem(ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + contadorLoop++ + TotalizaVasilhame.IIiiIiiIIiIi(""));
            } else {
                // With no weight or no operation context, the footer is left unchanged and the
                // counter is not reset.
                if (peso == null || getPC().getOperacaoContexto() == null) {
                    return;
                }
                BigDecimal pesoConferencia = getPC().getOperacaoContexto().getPesoConferencia();
                if (pesoConferencia == null) {
                    pesoConferencia = BigDecimal.ZERO;
                }
                // Example: peso 1.250 against conferência 1.000 gives diferenca 0.250, which is
                // appended. When they are equal, the difference segment is omitted.
                final BigDecimal diferenca = peso.subtract(pesoConferencia);
                final String strPesoConferencia = ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + Util.formataNumero(pesoConferencia, TotalizaVasilhame.IIiiIiiIIiIi(""));
                final String strPesoBalanca1 = ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + Util.formataNumero(peso, TotalizaVasilhame.IIiiIiiIIiIi(""));
                String strDiferenca = "";

                if (!Util.bigDecimalNullOrZero(diferenca)) {
                    strDiferenca = ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + Util.formataNumero(diferenca, TotalizaVasilhame.IIiiIiiIIiIi(""));
                }
                String strPesoBalanca2 = "";
                String strTotal = "";
                if (pesoBalanca2 != null) {
                    strPesoBalanca2 = ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + Util.formataNumero(pesoBalanca2, TotalizaVasilhame.IIiiIiiIIiIi(""));
                    // The total is diferenca minus the second scale's weight, shown only when both
                    // are non-zero. For example, 0.250 − 0.100 = 0.150.
                    if (!Util.bigDecimalNullOrZero(pesoBalanca2) && !Util.bigDecimalNullOrZero(diferenca)) {
                        strTotal = ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + Util.formataNumero(diferenca.subtract(pesoBalanca2), TotalizaVasilhame.IIiiIiiIIiIi(""));
                    }
                }
                getPC().getPainelInfo().setaMensagem(strPesoConferencia + strPesoBalanca1 + strDiferenca + strPesoBalanca2 + strTotal);
                contadorLoop = 0;
            }
        }
    }

    /**
     * Builds a white panel with a dark border holding the component, inside a non-focusable,
     * always-on-top window owned by and centred over the main frame. The window is registered so
     * that dialog events can toggle it. It starts hidden if a modal dialog is already showing.
     */
    public static JWindow mostrarAvisoDestacado(final PanelMensagemComImagem componente) {
        final JPanel painel = new JPanel(new BorderLayout());
        painel.setBackground(Color.WHITE);
        final Border borda = BorderFactory.createLineBorder(Color.DARK_GRAY, 3);
        final int padding = 20;
        painel.setBorder(BorderFactory.createCompoundBorder(borda, BorderFactory.createEmptyBorder(padding, 30, padding, 30)));

        painel.add(componente, ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));

        final JWindow window = new JWindow(getPC().getFrame());
        window.setFocusableWindowState(false);
        window.setAlwaysOnTop(true);
        window.setContentPane(painel);
        window.pack();
        window.setLocationRelativeTo(getPC().getFrame());

        synchronized (avisosDestacados) {
            avisosDestacados.removeIf(aviso -> !aviso.isDisplayable());
            avisosDestacados.add(window);
        }

        window.setVisible(!isDialogoModalAberto());
        return window;
    }

    private static void atualizarAvisosDestacados() {
        // The list is copied under the lock so that setVisible runs outside it. Only windows whose
        // visibility differs from the target are changed.
        final List<JWindow> copia;
        synchronized (avisosDestacados) {
            avisosDestacados.removeIf(aviso -> !aviso.isDisplayable());
            copia = new ArrayList<>(avisosDestacados);
        }
        final boolean deveMostrar = !isDialogoModalAberto();
        copia.stream()
                .filter(window -> window.isVisible() != deveMostrar)
                .forEach(window -> window.setVisible(deveMostrar));
    }

    private static boolean isDialogoModalAberto() {
        // Scans every window in the application. A dialog counts only if it is modal and currently
        // showing.
        return Arrays.stream(Window.getWindows())
                .anyMatch(window -> {
                    if (window instanceof Dialog) {
                        final Dialog dialog = (Dialog) window;
                        return dialog.isModal() && dialog.isShowing();
                    }
                    return false;
                });
    }

}
