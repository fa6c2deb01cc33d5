/*
 * Runs a loop on one worker thread that keeps a KT44Driver connected, turns each byte the keyboard
 * sends into a key press through java.awt.Robot, and writes queued display commands back to the
 * keyboard. Other threads call display to enqueue frames and call iniciar or parar to start and
 * stop the loop; the ConcurrentLinkedQueue lets them add while the loop polls. Any error
 * disconnects the driver, then the loop waits and retries. Errors and unmapped bytes go to an
 * optional LogListener.
 */
package br.telnerio.commons.core.periferico.teclado.kt44;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import evlarix.agrupador.AgrupamentoContaHelper;

public class KT44Runner implements Runnable {

    private Robot robot;
    private KT44Driver driver;
    private ConcurrentLinkedQueue<KT44Driver.DisplayCmd> displayCmdQueue;    //Cola dos comandos display => destino: Display
    private ExecutorService singleExecutor;
    /**
     * Set by iniciar and parar and read by the worker in run; the loop sees a change only at the
     * top of an iteration.
     */
    private boolean executando;
    private LogListener logListener;

    public KT44Runner(String portaLinux) throws UnicoMensagemUsuarioException {
        robot = criarRobot();
        driver = new KT44Driver(portaLinux);
        displayCmdQueue = new ConcurrentLinkedQueue<KT44Driver.DisplayCmd>();
        // A single-thread executor runs one submitted task after another, so calling iniciar again
        // while a loop runs queues a second loop instead of starting a parallel one.
        singleExecutor = Executors.newSingleThreadExecutor();
    }

    public KT44Runner(int numSerial) throws UnicoMensagemUsuarioException {
        robot = criarRobot();
        driver = new KT44Driver(numSerial);
        displayCmdQueue = new ConcurrentLinkedQueue<KT44Driver.DisplayCmd>();
        singleExecutor = Executors.newSingleThreadExecutor();
    }

    private static Robot criarRobot() throws UnicoMensagemUsuarioException {
        try {
            return new Robot();
        } catch (AWTException e) {
            throw new UnicoMensagemUsuarioException(TcValores1.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), e);
        }
    }

    public void setLogListener(LogListener logListener) {
        this.logListener = logListener;
    }

    public void iniciar() {
        this.executando = true;
        this.singleExecutor.submit(this);
    }

    /**
     * Ends the loop at its next check, after which the worker disconnects the driver; the executor
     * itself is not shut down.
     */
    public void parar() {
        this.executando = false;
    }

    public void display(KT44Driver.DisplayCmd cmd) {
        displayCmdQueue.add(cmd);
    }

    @Override
    public void run() {
        // One-byte buffer for the reply read after each display frame; its content is never
        // examined.
        final byte[] ack = new byte[1];

        final byte[] in = new byte[64];
        while (executando) {
            try {
                if (!driver.isConectado()) {
                    driver.conectar();
                }

                int length = 0;
                // Keeps reading while bytes arrive; with the 100 ms timeouts a quiet keyboard
                // returns 0 and control falls through to the display queue.
                while ((length = driver.ler(in)) > 0) {
                    for (int i = 0; i < length; i++) {
                        char c = (char) in[i];

                        int keyCode = ascii2KeyCode(c);
                        if (0 != keyCode) {
                            robot.keyPress(keyCode);
                        } else {
                            log(TcValores1.IiIIiiiiiiIiiI("") + c);
                        }
                    }
                }

                KT44Driver.DisplayCmd cmd;
                // At most one display command is sent per iteration, so key reading gets a turn
                // between frames.
                if ((cmd = displayCmdQueue.poll()) != null) {
                    driver.escrever(cmd);
                    driver.ler(ack);
                }
            } catch (Throwable t) {
                log(t);
                this.desconectarDriver();
                Util.espera(5000);
            }
        }
        this.desconectarDriver();
    }

    private void desconectarDriver() {
        try {
            driver.desconectar();
        } catch (IOException e1) {
            log(e1);
        }
    }

    /**
     * Maps the keyboard's control bytes to AWT key codes: 10 and 13 give VK_ENTER, 27 VK_ESCAPE,
     * 30 VK_CONTROL, 28 VK_ALT, 11 VK_TAB and 8 VK_BACK_SPACE. Bytes 1 to 7 give VK_F1 to VK_F7, 9
     * gives VK_F8, and 12, 14, 15 and 16 give VK_F9 to VK_F12. Any other character goes to
     * getExtendedKeyCodeForChar, which returns VK_UNDEFINED (0) when it has no code.
     */
    private int ascii2KeyCode(char ascii)  {
        switch (ascii) {
            case 10:
                return 10;
            case 27:
                return 27;
            case 30:
                return 17;
            case 28:
                return 18;
            case 11:
                return 9;
            case 1:
                return 112;
            case 2:
                return 113;
            case 3:
                return 114;
            case 4:
                return 115;
            case 5:
                return 116;
            case 6:
                return 117;
            case 7:
                return 118;
            case 12:
                return 120;
            case 14:
                return 121;
            case 15:
                return 122;
            case 16:
                return 123;
            case 13:
                return 10;

            case 8:
                return 8;
            case 9:
                return 119;
        }

        return KeyEvent.getExtendedKeyCodeForChar(ascii);
    }

    /**
     * Log output is dropped when no listener is set.
     */
    private void log(Throwable t) {
        if (logListener != null)
            this.logListener.log(t);
    }

    private void log(String str) {
        if (logListener != null)
            this.logListener.log(str);
    }

    /**
     * Receives errors and unmapped bytes, always called from the worker thread.
     */
    public abstract static class LogListener {
        public abstract void log(Throwable t);

        public abstract void log(String str);
    }
}
