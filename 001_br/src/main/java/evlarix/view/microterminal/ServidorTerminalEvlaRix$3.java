/*
 * Routes a terminal's errors, messages and log lines to the server. Errors and log lines are
 * written to the server's log, prefixed with the current thread's info. Every screen update is
 * posted to the Swing event thread.
 */
package evlarix.view.microterminal;

import br.telnerio.commons.core.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.SwingUtilities;

import evlarix.microterminal.MicroTerminal;
import evlarix.microterminal.TerminalListener;

class ServidorTerminalEvlaRix$3 implements TerminalListener {
        final ServidorTerminalEvlaRix servidor;
        ServidorTerminalEvlaRix$3(ServidorTerminalEvlaRix servidor1) {
            this.servidor = servidor1;
        }
        @Override
        public void erro(MicroTerminal terminal, Throwable erro) {
            StringWriter pilha = new StringWriter();
            erro.printStackTrace(new PrintWriter(pilha));
            final String texto = ServidorTerminalEvlaRix.getThreadInfo(Thread.currentThread()) + pilha;
            servidor.log.escreve(Log.ERROFATAL, texto);
            // Appended through invokeLater because Swing components are changed on the event
            // thread. The trailing newline keeps each error on its own line.
            SwingUtilities.invokeLater(() -> servidor.getTextErros().append(texto + "\n"));
        }
        @Override
        public void mensagem(MicroTerminal terminal, String mensagem) {
            // Plain messages skip the log and the thread prefix. Log lines get both, then reach
            // the screen the same way.
            SwingUtilities.invokeLater(new ServidorTerminalEvlaRix$3$1(this, mensagem));
        }
        @Override
        public void log(MicroTerminal terminal, String mensagem) {
            String texto = ServidorTerminalEvlaRix.getThreadInfo(Thread.currentThread()) + mensagem;
            servidor.log.escreve(Log.INFO, texto);
            SwingUtilities.invokeLater(new ServidorTerminalEvlaRix$3$1(this, texto));
        }
    }
