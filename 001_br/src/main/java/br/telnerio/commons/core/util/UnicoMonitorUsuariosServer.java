/*
 * Runs a standalone TCP server that tracks concurrent user sessions against the number of users
 * the loaded licenses allow. main reads that limit and the listening port over a short-lived
 * database connection, then accepts sockets forever and gives each one its own thread. Each thread
 * reads one encrypted line and splits it into a command and an optional UUID. A connect command
 * adds or refreshes the UUID in a shared concurrent map and gets an encrypted status reply; a
 * disconnect command removes the UUID. Entries idle for more than 30 seconds are purged only when
 * a new UUID connects.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;
import evlarix.pojo.dto.selfservice.ComandaItem;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class UnicoMonitorUsuariosServer {

	public static final String RESPOSTA_OK = "";
	public static final String RESPOSTA_FALHOU = "";
	public static final String COMANDO_CONEXAO = "";
	public static final String COMANDO_DESCONEXAO = "";
	public static final String FALHA_MENSAGEM_INVALIDA = "";
	public static final String FALHA_EXTRAPOLOU_LICENCA = "";
	private static final String UNICOMONITORLOG = "";

	/**
	 * Loaded once in main; a connect is answered with the OK reply while the map holds at most
	 * this many entries.
	 */
	private static int maximoConexoes;
	private static int porta;
	/**
	 * Milliseconds since a UUID's last connect after which verificaInatividade drops it.
	 */
	private static final int timeout = 30000;
	/**
	 * Shared by all request threads; being a ConcurrentHashMap, the removals inside
	 * verificaInatividade's loop do not throw ConcurrentModificationException.
	 */
	private static Map<UUID, ConexaoUsuario> mapa;

	private static FileWriter log;

	/**
	 * Reopens the file on each call so every message is a single line ending in CRLF; append=false
	 * truncates the file and is used only for the first startup message. An IOException is written
	 * to the system log and not rethrown.
	 */
	private static void log(String mensagem, boolean append){
		try {
			log = new FileWriter(new File(UNICOMONITORLOG), append);
			log.write(mensagem + "\r\n");
			log.close();
		} catch (IOException e) {
			LogSistema.escreve(Log.ERROFATAL, DeliveryAddress.IiIIiiiiiiIiiI(""), false);
		}
	}

	/**
	 * The database must be open while the licenses, branch and properties are read; it is closed
	 * before serving because request handling never touches it.
	 */
	public static void main(String[] args) {
		try {
			UnicoSistema.determinaTipoSistema(args);
			log(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), false);
			ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusTask(""));
			ConnectionSql.getConnectionSql();
			LicencaManager.getInstance().carregarLicencas();
			maximoConexoes = LicencaManager.getInstance().getNumeroUsuariosSistema();
			Filial filial = FilialCommonRN.getInstance().buscarFilial();
			Contexto.getInstance().setFilial(filial);
			Contexto.getInstance().setUsuario(new Usuario());
			PropriedadeRN.getInstance().carregaValores(Contexto.getInstance().getSessao());
			// Property 216 of the current branch is read as the listening port.
			porta = PropriedadeRN.getInstance().getPropriedadeInt(filial, 216);
			ConnectionSql.desconectaBancoDados();
			log(DeliveryAddress.IiIIiiiiiiIiiI("") + maximoConexoes, true);
			log(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("") + porta, true);
			mapa = new ConcurrentHashMap<UUID, ConexaoUsuario>();
			Socket connectionSocket = null;
			ServerSocket welcomeSocket = new ServerSocket(porta);
			// Never ends normally; main stops only when the server socket or accept throws an
			// IOException, which is logged.
			while (true) {
				connectionSocket = welcomeSocket.accept();
				Requisicao r = new Requisicao(connectionSocket);
				r.start();
			}
		} catch (UnicoMensagemUsuarioException | IOException e) {
			log(e.getMessage(), true);
		}
	}

	/**
	 * One thread per accepted socket, which reads and handles exactly one line.
	 */
	private static class Requisicao extends Thread {
		private Socket socket;

		Requisicao(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			try {
				DataOutputStream outToClient = new DataOutputStream(socket.getOutputStream());
				BufferedReader readerIn = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
				String mensagemLida = readerIn.readLine();
				// A null line means the client closed the stream without sending anything, so no
				// reply is written.
				if (mensagemLida == null) {
					return;
				}
				mensagemLida = UnicoCrypt.decript(mensagemLida);
				String[] partes = mensagemLida.split(TcCompNfse1.IiIIiiiiiiIiiI(""));
				String comando = partes[0];
				// A second part that does not parse as a UUID becomes null, and a null UUID gets
				// the failure reply on connect; any parts after the second are ignored.
				UUID uuidUsuario = partes.length > 1 ? converteUuid(partes[1]) : null;

				this.processaComando(comando, uuidUsuario, outToClient);
			} catch (IOException e) {
				log(e.getMessage(), true);
			}
		}

		private UUID converteUuid(String valor) {
			try {
				return UUID.fromString(valor);
			} catch (IllegalArgumentException e) {
				return null;
			}
		}

		private void processaComando(String comando, UUID uuidUsuario, DataOutputStream outToClient) {
			if (comando.equals(COMANDO_CONEXAO)) {
				if (uuidUsuario != null) {
					ConexaoUsuario conexaoUsuario;
					if (mapa.containsKey(uuidUsuario)) {
						conexaoUsuario = mapa.get(uuidUsuario);
						conexaoUsuario.ultimoPing = System.currentTimeMillis();
					} else {
						// Purging runs before the insert, so stale sessions are not counted
						// against the limit.
						verificaInatividade();
						conexaoUsuario = new ConexaoUsuario();
						conexaoUsuario.ultimoPing = System.currentTimeMillis();
						conexaoUsuario.uuid = uuidUsuario;
						mapa.put(uuidUsuario, conexaoUsuario);
						log(ComandaItem.IiIIiiiiiiIiiI("") + uuidUsuario, true);
					}
					// The limit is checked after the insert. With a limit of 5 and 5 entries, a
					// sixth UUID is stored, the size becomes 6 > 5, and it gets the failure reply
					// while staying in the map.
					if (mapa.size() <= maximoConexoes) {
						outToClient(outToClient, RESPOSTA_OK);
					} else {
						outToClient(outToClient, TcCompNfse1.IiIIiiiiiiIiiI(""));
						log(ComandaItem.IiIIiiiiiiIiiI("") + uuidUsuario, true);
					}
				} else {
					outToClient(outToClient, TcCompNfse1.IiIIiiiiiiIiiI(""));
				}
			} else if (comando.equals(COMANDO_DESCONEXAO)) {
				// Disconnect writes no reply, and an unknown UUID is ignored.
				if (uuidUsuario != null && mapa.containsKey(uuidUsuario)) {
					mapa.remove(uuidUsuario);
					log(ComandaItem.IiIIiiiiiiIiiI("") + uuidUsuario, true);
				}
			}
		}

		private void verificaInatividade() {
			long diferenca;
			long ultimoPing;
			// One timestamp serves the whole scan: an entry last pinged 40000 ms earlier is
			// removed (40000 > 30000), while one pinged exactly 30000 ms earlier is kept.
			long agora = System.currentTimeMillis();
			for (ConexaoUsuario conexao : mapa.values()) {
				ultimoPing = conexao.ultimoPing;
				diferenca = agora - ultimoPing;
				if (diferenca > timeout) {
					mapa.remove(conexao.uuid);
					log(TcCompNfse1.IiIIiiiiiiIiiI("") + conexao.uuid, true);
				}
			}
		}

		void outToClient(DataOutputStream outToClient, String resposta) {
			// The current time is appended so that repeated replies encrypt to different text, and
			// the trailing newline ends the line for a reader on the other end.
			String mensagem = resposta + ComandaItem.IiIIiiiiiiIiiI("") + System.currentTimeMillis();
			mensagem = UnicoCrypt.cript(mensagem);
			try {
				outToClient.writeBytes(mensagem + (char) 10);
			} catch (IOException e) {
				// Wrapped in the unchecked UnicoException, which escapes run because run catches
				// only IOException.
				throw new UnicoException(TcCompNfse1.IiIIiiiiiiIiiI(""), e);
			}
		}
	}

	private static class ConexaoUsuario {
		private UUID uuid;
		private long ultimoPing;
	}
}
