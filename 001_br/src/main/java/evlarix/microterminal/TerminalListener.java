package evlarix.microterminal;

/**
 * Recebe os eventos dos microterminais: erros, mensagens para o operador e linhas de log.
 * O terminal é null quando o evento vem do servidor e não de um terminal.
 */
public interface TerminalListener {

	void erro(MicroTerminal terminal, Throwable erro);

	void mensagem(MicroTerminal terminal, String mensagem);

	void log(MicroTerminal terminal, String mensagem);
}
