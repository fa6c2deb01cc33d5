/*
 * Creates, removes and checks a per-user autostart entry file on systems other than Windows.
 * getArquivoAutostart rebuilds the file path on every call, from an environment variable or, when
 * that is absent, from the user directory that Util supplies. Creation first escapes the command
 * with aspasDesktopEntry and then writes the entry as UTF-8. executarIO turns any IOException into
 * a UnicoMensagemUsuarioException that carries a message for that operation.
 */
package evdemex;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class InicializacaoPDVLinuxUtil {

	private InicializacaoPDVLinuxUtil() {
	}

	/**
	 * Lets executarIO take lambdas that throw the checked IOException, which Runnable cannot.
	 */
	@FunctionalInterface
	private interface AcaoComIOException {
		void executar() throws IOException;
	}

	public static void createAutostart(String nome, String comando) throws UnicoMensagemUsuarioException {
		File arquivoAutostart = getArquivoAutostart(nome);
		// The command is escaped before it is concatenated, so only the caller's text is escaped
		// and the surrounding fixed parts are not.
		comando = aspasDesktopEntry(comando);

		String conteudo = "" + PedidoCompraNotificacao.decodificar("") + nome + UsuarioCresceVendas.decodificar("")
				+ comando + PedidoCompraNotificacao.decodificar("");

		executarIO(() -> {
			// Parent directories must exist or writeString fails, and createDirectories does
			// nothing when they are already there.
			Files.createDirectories(arquivoAutostart.getParentFile().toPath());
			// With default options writeString creates or truncates the file, so calling this
			// again replaces the previous entry.
			Files.writeString(arquivoAutostart.toPath(), conteudo, StandardCharsets.UTF_8);
		}, UsuarioCresceVendas.decodificar(""));
	}

	public static void deleteAutostart(String nome) throws UnicoMensagemUsuarioException {
		File arquivoAutostart = getArquivoAutostart(nome);
		// deleteIfExists does not throw when the file is absent, so removing an entry that was
		// never created is not an error.
		executarIO(() -> Files.deleteIfExists(arquivoAutostart.toPath()), PedidoCompraNotificacao.decodificar(""));
	}

	public static boolean isAutostartCriado(String nome) {
		File arquivoAutostart = getArquivoAutostart(nome);
		// Checks only that the file is present, not what it contains.
		return arquivoAutostart.exists();
	}

	private static File getArquivoAutostart(String nome) {
		String env = System.getenv(UsuarioCresceVendas.decodificar(""));
		// sem a variável de ambiente, usa o diretório do usuário como base
		String base = Util.stringNullOrEmpty(env) ? Util.getDiretorioUsuario() + PedidoCompraNotificacao.decodificar("")
				: env;

		return new File(base + UsuarioCresceVendas.decodificar(""), nome + PedidoCompraNotificacao.decodificar(""));
	}

	/**
	 * The original IOException is kept as the cause, and the given message describes the operation
	 * that failed.
	 */
	private static void executarIO(AcaoComIOException acao, String mensagem) throws UnicoMensagemUsuarioException {
		try {
			acao.executar();
		} catch (IOException ex) {
			throw new UnicoMensagemUsuarioException(UsuarioCresceVendas.decodificar(""), mensagem, ex);
		}
	}

	// escapa o comando para uso no arquivo de entrada do desktop
	private static String aspasDesktopEntry(String comando) {
		// The replacements run in sequence, so each one also sees text inserted by the earlier
		// ones, and reordering them changes the result.
		return ("" + comando.replace("", PedidoCompraNotificacao.decodificar(""))
				.replace("", UsuarioCresceVendas.decodificar(""))
				.replace(PedidoCompraNotificacao.decodificar(""), UsuarioCresceVendas.decodificar(""))
				.replace(PedidoCompraNotificacao.decodificar(""), UsuarioCresceVendas.decodificar("")) + "")
				.replace("", PedidoCompraNotificacao.decodificar(""))
				.replace("", UsuarioCresceVendas.decodificar(""));
	}
}
