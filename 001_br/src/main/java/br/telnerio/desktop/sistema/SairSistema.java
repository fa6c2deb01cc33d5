/*
 * Handles leaving the desktop session through one shared instance: shutDown either ends the
 * process or, through trocarUsuario, swaps the logged-in user inside the running main window.
 * Before exiting it saves the profile's menu-bar flags, releases the user's pending edits and
 * drops the database connection, in that order, since the later steps discard the session the
 * earlier ones use. shutDown and trocarUsuario call each other: a login that is not confirmed
 * exits through shutDown(false). decodificar is a standalone static helper outside this flow.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Permissoes;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoMenu;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ControleConexoes;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Perfil;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.AlteracaoCadastroCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.PerfilCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

import javax.swing.JOptionPane;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class SairSistema {

	/**
	 * Created on the first getInstance call and reused afterwards; the private constructor leaves
	 * no other way to build one.
	 */
	private static SairSistema instance;

	public static SairSistema getInstance() {

		if (instance == null) {
			instance = new SairSistema();
		}
		return instance;

	}

	private SairSistema() {

	}

	/**
	 * With confirmar false the process always exits. With true the dialog result decides: index 0
	 * exits, index 2 tries a user switch, and any other value returns with nothing done.
	 */
	@SuppressFBWarnings(value = "DM_EXIT", justification = "Usado somente no desktop")
	public void shutDown(boolean confirmar) throws UnicoMensagemUsuarioException {
		boolean sistemaDesligado = false;
		if (confirmar) {
			String titulo = CompatibilidadeMacOs.IIiiIiiiiIIii("");
			String mensagem = ImportarPedidoRN.IIiiIiiiiIIii("");
			String[] opcoes = { CompatibilidadeMacOs.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("") };
			int escolha = MensagemSistema.showMensagemEscolha(titulo, mensagem, JOptionPane.YES_NO_OPTION, opcoes);
			if (escolha == 2) {
				// terceira opção: trocar de usuário
				Boolean trocouUsuario = trocarUsuario();
				// A null result returns without exiting. FALSE means the new login did not grant
				// access, so the method falls through to shut down. TRUE keeps the application
				// running with the new user.
				if (trocouUsuario == null) {
					return;
				}
				sistemaDesligado = !trocouUsuario.booleanValue();
			} else if (escolha == 0) {
				// primeira opção: sair do sistema
				sistemaDesligado = true;
			}
		} else {
			sistemaDesligado = true;
		}

		if (sistemaDesligado) {
			// Saving the profile and releasing edits need a logged-in user and an open main
			// window, because the menu flags are read from its dockable bar manager. Without them
			// the method still disconnects and exits.
			if (Contexto.getInstance().getUsuario() != null && Launcher.getLauncher() != null && Launcher.getLauncher().getJanelaPrincipal() != null) {

				if (ControleRN.getInstance().existeColunaBuildSistema()) {
					// The menu flags are written only when the build column exists and the stored
					// build converts to the same value as the running version. A client whose
					// version differs leaves the profile untouched.
					if (Util.converteVersao(ControleRN.getInstance().buscarBuildSistema()) == Util.converteVersao(UnicoSistema.getVersao())) {
						Perfil perfil = PerfilCommonRN.getInstance().buscarPorId(Contexto.getInstance().getUsuario().getIdPerfil());
						if (perfil != null) {
							perfil.setMenuReorganizavel(Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().isRearrangable());
							perfil.setMenuOcultavel(Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().isHidable());
							perfil.setMenuFlutuavel(Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().isFloatable());
							PerfilCommonRN.getInstance().alterar(perfil, Contexto.getInstance().getSessao());
						}
					}
				}

				// Releases all edits held under this session's user id and the local IP before the
				// session is discarded.
				AlteracaoCadastroCommonRN.getInstance().liberarTodasAlteracoes(Contexto.getInstance().getSessao(), Contexto.getInstance().getSessao().getIdUsuario(),
						Util.getIpLocal());
			}

			// The logged boolean records whether a connection was open at shutdown.
			LogSistema.escreve(Log.INFO, ImportarPedidoRN.IIiiIiiiiIIii(""), ConnectionSql.getConnection() != null);

			if (ConnectionSql.getConnection() != null) {
				// Runs before desconectaBancoDados, so it still receives the connection that
				// getConnection returns at this point.
				ControleConexoes.getInstance().removerRegistroConexaoAtual(ConnectionSql.getConnection());
				// liberar conexão do banco de dados
				ConnectionSql.desconectaBancoDados();
				
				//Desconectar usuario do monitor de usuarios.
				if (Launcher.getLauncher() != null && Launcher.getLauncher().getUnicoMonitorUsuariosClient() != null){
					// Only reached when a database connection existed. With no connection the
					// monitor client is not told.
					Launcher.getLauncher().getUnicoMonitorUsuariosClient().desconecta();
				}

			}

			// Ends the JVM with status 0 on every exiting path, so nothing after shutDown runs
			// once it decides to exit.
			System.exit(0);
		}
	}

	/**
	 * Returns TRUE when the new login grants access and the window has been rebuilt for that user,
	 * and FALSE when access is refused. A login that is not confirmed ends the process through
	 * shutDown(false) before either return.
	 */
	private Boolean trocarUsuario() throws UnicoMensagemUsuarioException {
		Login login = new Login();
		login.setTrocarUsuario(true);
		login.setVisible(true);

		if (!login.isOk()) {
			// shutDown(false) reaches System.exit, so the checks below are not reached in this
			// case.
			shutDown(false);
		}

		if (login.isPermiteAcesso()) {

			TrabalharComFrame.removeTodas();
			// The outgoing user's menu flags are saved and their edits released here, before the
			// new user is installed on the main window below.
			if (Contexto.getInstance().getUsuario() != null) {

				// grava menus personalizados
				Perfil perfil = PerfilCommonRN.getInstance().buscarPorId(Contexto.getInstance().getUsuario().getIdPerfil());
				if (perfil != null) {
					perfil.setMenuReorganizavel(Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().isRearrangable());
					perfil.setMenuOcultavel(Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().isHidable());
					perfil.setMenuFlutuavel(Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().isFloatable());
					PerfilCommonRN.getInstance().alterar(perfil, Contexto.getInstance().getSessao());
				}

				// libera as alterações
				AlteracaoCadastroCommonRN.getInstance().liberarTodasAlteracoes(Contexto.getInstance().getSessao(), Contexto.getInstance().getSessao().getIdUsuario(),
						Util.getIpLocal());
			}

			// Loads the chosen user by the id the login dialog recorded.
			final Usuario usuario = UsuarioCommonRN.getInstance().buscarPorId(login.getIdUsuario());
			Launcher.getLauncher().getJanelaPrincipal().setUsuario(usuario);
			Filial filial = null;
			// Enterprise licences look up the user's own branch. Other licences, and an enterprise
			// user with no branch, fall back to buscarFilial.
			if (LicencaManager.getInstance().isEnterprise()) {
				filial = FilialCommonRN.getInstance().buscarFilialByIdUsuario(usuario.getId());
			} else {
				filial = FilialCommonRN.getInstance().buscarFilial();
			}
			if (filial == null) {
				filial = FilialCommonRN.getInstance().buscarFilial();
			}
			Launcher.getLauncher().getJanelaPrincipal().setFilial(filial);
			// Properties, menus and permissions are reloaded for the session before the bars are
			// rebuilt by criarMenu and criarBarraBotoes, which take that session.
			PropriedadeRN.getInstance().carregaValores(Contexto.getInstance().getSessao());

			UnicoMenu.getInstance().recriarMenus();
			Contexto.getInstance().setPermissoes(Permissoes.getPermissoesUsuario(Contexto.getInstance().getSessao()));
			// Old bars are removed first, so the new menu and button bar replace the previous ones
			// rather than adding to them.
			Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().removeAllDockableBars();
			Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().addDockableBar(Launcher.getLauncher().getJanelaPrincipal().getCommandBar().criarMenu(Contexto.getInstance().getSessao()));
			Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().addDockableBar(Launcher.getLauncher().getJanelaPrincipal().getCommandBar().criarBarraBotoes(Contexto.getInstance().getSessao()));

			Perfil perfil = null;
			// Applies the new user's saved rearrange, hide and float flags. These are the same
			// three flags that shutDown and the block above write back.
			perfil = PerfilCommonRN.getInstance().buscarPorId(Contexto.getInstance().getUsuario().getIdPerfil());
			if (perfil != null) {
				Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().setRearrangable(perfil.isMenuReorganizavel());
				Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().setHidable(perfil.isMenuOcultavel());
				Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager().setFloatable(perfil.isMenuFlutuavel());
			}

			// The cache and the NF-e and NFS-e manager instances are cleared after the switch,
			// leaving no cached state from the previous user.
			CacheSistema.getInstance().limparCache();
			NfeManagerView.getInstance().destroiInstanciaNfe3();
			NfseManagerView.getInstance().destroiInstanciaNfse();
			NfseManagerView.getInstance().destroiInstanciaNfseNacional();
			
			Launcher.getLauncher().verificaPendenciaSistema(false, false); 

			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}
	
	/**
	 * Decodifica uma String cifrada com XOR, usando como chave o nome da classe
	 * e do método que chamou este método.
	 */
	public static String decodificar(Object strParam) {
		// Index 0 of a fresh stack trace is this method, so index 1 is the caller whose class and
		// method name form the key. Calling through another method therefore changes the key.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
		int ultimoIndiceChave = chave.length() - 1;

		// A non-String argument fails this cast with ClassCastException. The output has the
		// input's length.
		String inputString = (String) strParam;
		char[] outputArray = new char[inputString.length()];

		// Within each pair of characters read from the end, the later one is XORed with 47 and the
		// earlier with 18, both together with the same key character.
		int mascaraBaixa = 18;
		int mascaraAlta = 47;

		// Example: a 5-character input with key length k uses key index k-1 for positions 4 and 3,
		// k-2 for positions 2 and 1, and k-3 for position 0 with mask 47.
		int j = ultimoIndiceChave;

		// percorre a string do fim para o início, dois caracteres por posição da chave
		for (int i = outputArray.length - 1; i >= 0; ) {
			outputArray[i] = (char) (mascaraAlta ^ (inputString.charAt(i) ^ chave.charAt(j)));
			i--;

			// An odd length ends here after a single character, so the mask-18 step is skipped for
			// that last position.
			if (i < 0) {
				break;
			}

			outputArray[i] = (char) (mascaraBaixa ^ (inputString.charAt(i) ^ chave.charAt(j)));
			i--;
			j--;

			// recomeça a chave quando ela termina
			if (j < 0) {
				// After index 0 the key wraps back to its last character, so inputs longer than
				// twice the key length reuse it.
				j = ultimoIndiceChave;
			}
		}

		return new String(outputArray);
	}

}
