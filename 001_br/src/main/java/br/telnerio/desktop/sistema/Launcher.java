/*
 * Starts the desktop back-office program and runs its whole startup sequence. main prepares the
 * look and feel, the license check, the station type, the connection parameters and the global
 * exception handler. It then creates the single Launcher on the Swing event thread and calls
 * inicializar. inicializar works through context and theme, the common callbacks, the database
 * check, license and base updates, login and per-session loading, and the user-count control, then
 * builds JanelaPrincipal. Side tasks such as pending-item checks, news and MillenniumFalcon
 * processing run on their own threads, each opening and closing its own connection. State is
 * shared through singletons such as Contexto, LicencaManager and PropriedadeRN, and through the
 * static launcher field.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoYodaNaoDisponivelException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.logtracker.MillenniumFalconRNSimplificada;
import br.telnerio.commons.core.periferico.balanca.ModeloBalanca;
import br.telnerio.commons.core.periferico.balanca.UnicoBalanca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Permissoes;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoMenu;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConectaBanco;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ControleConexoes;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.util.BenchmarkUtil;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.ConfiguraJspWin;
import br.telnerio.commons.core.util.ExecutarTarefasAgendadas;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.UnicoBalancaProperties;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Permissao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.regranegocio.CasoCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguradorModuloCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.NovidadeRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.domain.regranegocio.VisaoTabelaCommonRN;
import br.telnerio.commons.eventos.EventosCommons;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaModoAvisoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;
import br.telnerio.commons.modulo.ferramentas.regranegocio.ArtigoWikiRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.domain.ww.AniversariosDoDia;
import br.telnerio.desktop.licenca.JanelaUsuariosAtivos;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.crm.ww.CasoWW;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.ferramentas.ww.MostraEventoSistemaView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.uniconfe2.JanelaEscolherCertificado;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.AtualizadorBuild;
import br.telnerio.desktop.util.JanelaNovidades;
import br.telnerio.desktop.util.JanelaSenhaCertificado;
import br.telnerio.desktop.util.RecursoExternoUtil;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoMonitorUsuariosClient;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.dialog.JideOptionPane;
import com.jidesoft.plaf.LookAndFeelFactory;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Image;
import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

/**
 * Holds the running application instance, its main window, its optional user-monitor client and
 * the logo image used to build the main window.
 */
public class Launcher {
	static {
		// Runs once, when the class is initialized, so the Nimbus block is in place before
		// iniciarLookAndFeel installs a look and feel in main.
		UtilDesktop.bloquearLookAndFeelNimbus();
	}

	public static void main(final String[] argumentos) {
		// Stores this class's loader in the UIManager defaults under a fixed key, before any
		// look-and-feel or window code reads it.
		UIManager.put(LogCampoTab.IIiiIiiiiIIii(""), Launcher.class.getClassLoader());
		UtilDesktop.verificarLicenca();
		Util.criarDiretorio(Util.getArquivo(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")));
		// The station type comes from the command-line arguments, so it is set before the
		// connection parameters and the UI are prepared.
		UnicoSistema.determinaTipoSistema(argumentos);
		// Sets the connection configuration for the main program from NovoParametroConexao; the
		// check at the start of inicializar later asks ConnectionSql whether a connection exists.
		ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusUser(LogCampoTab.IIiiIiiiiIIii("")));
		// Any uncaught exception on a thread with no handler of its own is routed to
		// SwingExceptionHandler from here on.
		Thread.setDefaultUncaughtExceptionHandler(new SwingExceptionHandler());
		UtilDesktop.iniciarLookAndFeel();
		ConfiguraJspWin.configurar();

		// The null check is needed because Arrays.asList on a null array throws
		// NullPointerException when main is called directly with null.
		if (argumentos != null
				&& Arrays.asList(argumentos).contains(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""))) {
			// Benchmarking is switched on only when one specific argument is present among the
			// arguments.
			BenchmarkUtil.adicionarBenchmark();
		}

		// Building the Launcher on the event dispatch thread keeps every dialog and window opened
		// during inicializar on the Swing thread.
		SwingUtilities.invokeLater(() -> {
			try {
				launcher = new Launcher();
				launcher.inicializar(UnicoCommandBar.getInstance());
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
				try {
					SairSistema.getInstance().shutDown(false);
				} catch (UnicoMensagemUsuarioException ex) {
					LogSistema.escreveErroFatal(ex);
				}
			}
		});
	}

	/**
	 * Returns null until the invokeLater task in main has assigned the instance, which is why
	 * callers such as aplicaEstilo's caller and the user-change callback check for null.
	 */
	public static Launcher getLauncher() {
		return launcher;
	}

	private static Launcher launcher;

	/**
	 * Created only when property 215 is true for the session's branch; otherwise it stays null.
	 */
	private UnicoMonitorUsuariosClient unicoMonitorUsuariosClient;

	/**
	 * Stays null when the theme has no background image, and also when a user was already in
	 * Contexto, because the login block that sets it is skipped then.
	 */
	private Image imagemLogo;

	/**
	 * Null until the end of inicializar, so anything that reaches it earlier through
	 * getJanelaPrincipal gets null.
	 */
	private JanelaPrincipal janelaPrincipal;

	/**
	 * Must run on the event dispatch thread. A UnicoMensagemUsuarioException thrown out of it
	 * makes main show the error and shut down.
	 */
	public void inicializar(UnicoCommandBar commandBar) throws UnicoMensagemUsuarioException {
		// The properties must be installed first, because the connection-error message and the
		// pending-item check later read values from Contexto's properties.
		Contexto.getInstance().setProperties(new UnicoProperties());

		// The theme is set before aplicaEstilo and getPanoDeFundo, because both read
		// AbstractTema.getInstance().
		AbstractTema.setInstance(TemaFactory.getTema());

		// The callbacks are registered before any later step that may need a clipboard, a
		// certificate password or a PDF viewer.
		iniciaEventosCommons();

		// Modules and features load on a separate thread that is never joined, so the rest of
		// startup runs at the same time as this loading.
		new Thread(() -> ProgramaDesktop.getInstance().carregarModuloFuncionalidades()).start();

		// Fixed UIManager entries; the numeric ones are stored as strings built with
		// String.valueOf.
		UIManager.put(LogCampoTab.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		UIManager.put(LogCampoTab.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		UIManager.put(LogCampoTab.IIiiIiiiiIIii(""), "");
		UIManager.put(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), Boolean.TRUE);
		UIManager.put(LogCampoTab.IIiiIiiiiIIii(""), String.valueOf(83));
		UIManager.put(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), String.valueOf(78));
		UIManager.put(LogCampoTab.IIiiIiiiiIIii(""), String.valueOf(79));
		UIManager.put(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), String.valueOf(67));

		UIDefaults defaults = UIManager.getDefaults();
		// LazyInputMap builds the InputMap only when it is first requested; its array alternates a
		// key binding and its action name, four pairs here.
		defaults.put(LogCampoTab.IIiiIiiiiIIii(""), new UIDefaults.LazyInputMap(new Object[] {
				ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""),
				ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""),
				ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""),
				ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii("") }));

		LogSistema.iniciaLogErro("");

		// The directory is created only when it is missing, so repeated startups leave an existing
		// folder alone.
		File arquivoExceptions = new File(Util.getArquivo(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")));
		if (!arquivoExceptions.exists()) {
			Util.criarDiretorio(arquivoExceptions);
		}

		// Mac is skipped here and again inside aplicaEstilo; the null check covers an inicializar
		// call on an instance that main has not stored.
		if (!Util.isMac() && getLauncher() != null) {
			getLauncher().aplicaEstilo();
		}

		// With no connection, the message names the configured database and user, the user
		// appearing twice. YES ends the program; any other answer opens ConfiguraConexao, and the
		// method then goes on.
		if (ConnectionSql.getConnectionSql() == null) {
			String banco = Contexto.getInstance().getProperties().getProperty(LogCampoTab.IIiiIiiiiIIii(""));
			String usuario = Contexto.getInstance().getProperties()
					.getProperty(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
			String msg = LogCampoTab.IIiiIiiiiIIii("") + banco
					+ ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("") + usuario
					+ LogCampoTab.IIiiIiiiiIIii("") + usuario
					+ ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("");

			if (JideOptionPane.showOptionDialog(null, msg, LogCampoTab.IIiiIiiiiIIii(""),
					JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null,
					new String[] { ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii("") },
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
				SairSistema.getInstance().shutDown(false);
			} else {
				new ConfiguraConexao().setVisible(true);
			}
		}

		// The check of the expected base license runs only outside combo mode; the other license
		// steps run in both modes.
		if (!UnicoSistema.isCombo()) {
			LicencaView.getInstance().validarLicencaBaseEsperada();
		}
		// Licenses are loaded before the validations below, because the demonstration check, the
		// family's web-service flag and validarLicencas all read from LicencaManager.
		LicencaManager.getInstance().carregarLicencas();
		LicencaView.getInstance().validarLicencaComCNPJDemonstracao();
		// Registers the handler that ConnectionSql uses when it has to reconnect to the database.
		ConnectionSql.setReconectarBancoDadosListener(new ReconectaBancoDadosImpl());

		// Files are updated before the database is updated from the back office. The foreign-key
		// errors collected by SGBDManager are shown before the build update.
		AtualizadorArquivos.atualizaArquivosDoSistema();
		AtualizacaoBase.getInstance().atualizarPeloRetaguarda();
		SGBDManager.getInstance().setProcessoAtualizacaoBaseInterface(null);
		mostrarChavesEstrangeirasComErroCriacao();
		try {
			(new AtualizadorBuild()).atualizar(TipoEstacao.RETAGUARDA);
		} catch (UnicoYodaNaoDisponivelException unicoYodaNaoDisponivelException) {
			UnicoTratamentoExcecao.tratarErro(unicoYodaNaoDisponivelException);
		}

		// The server license check and the background MillenniumFalcon run happen only when the
		// license family uses the web service.
		if (LicencaManager.getInstance().getFamilia().isUtilizarWS()) {
			LicencaView.getInstance().chamarVerificacaoLicencaNoServidor(false);
			processarMillenniumFalcon();
		}

		LicencaView.getInstance().validarLicencas(false);
		FilialCommonRN.getInstance().buscarLista();
		LogManager.getInstance().estouAqui();

		if (FuncionalidadeManager.getInstance()
				.isAtiva(Funcionalidade.AJUDA)) {
			// Wiki articles load on their own thread, and only when the AJUDA feature is active.
			new Thread(() -> ArtigoWikiRN.getInstance().carregarArtigosWiki()).start();
		}

		// The login block runs only when no user is in Contexto. With a user already set, the
		// balance, the logo, the permissions and the one-time fixes below are all skipped.
		if (Contexto.getInstance().getUsuario() == null) {
			Login login = new Login();
			login.setVisible(true);
			// If the login window closes without granting access, the program shuts down and the
			// return stops the rest of startup.
			if (!login.isPermiteAcesso()) {
				SairSistema.getInstance().shutDown(false);
				return;
			}
			Usuario usuario = UsuarioCommonRN.getInstance().buscarPorId(login.getIdUsuario());

			Filial filial = null;
			// Enterprise licenses prefer the branch linked to the user and fall back to the
			// default branch when none is linked; other licenses always use the default branch.
			if (LicencaManager.getInstance().isEnterprise()) {
				filial = FilialCommonRN.getInstance().buscarFilialByIdUsuario(usuario.getId());
				if (filial == null) {
					filial = FilialCommonRN.getInstance().buscarFilial();
				}
			} else {
				filial = FilialCommonRN.getInstance().buscarFilial();
			}

			// User and branch are set before the steps below, because each of them reads the
			// session and its branch through Contexto.getSessao.
			Contexto.getInstance().setUsuario(usuario);
			Contexto.getInstance().setFilial(filial);

			ConfiguradorModuloCommonRN.getInstance()
					.verificarSeExisteModulosNaBase(Contexto.getInstance().getSessao(), false);
			ModuloManager.getInstance().recarregarPreferencias(Contexto.getInstance().getSessao());
			PropriedadeRN.getInstance().carregaValores(Contexto.getInstance().getSessao());

			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
				ProdutoCommonRN.getInstance()
						.verificarPreferenciaModoCalculoPrecoDefault(Contexto.getInstance().getSessao());
			}

			// Whether the system cache is used comes from property 169 of the session's branch.
			CacheSistema.getInstance().setUsaCacheSistema(PropriedadeRN.getInstance()
					.getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), 169));

			// Each notice is shown once per database: after it is shown, a flag is saved through
			// ControleRN, and later startups see it as already shown. The last argument is the
			// display time given to showMensagemInformacaoComTempo.
			if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX) && !ControleRN.getInstance().isExibiuMsgEvlarixVariacao()) {
				MensagemSistema.showMensagemInformacaoComTempo(LogCampoTab.IIiiIiiiiIIii(""),
						ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), 10);
				ControleRN.getInstance()
						.atualizaExibiuMsgEvlarixVariacao(Contexto.getInstance().getSessao(), true);
			}

			if (LicencaManager.getInstance().isNfse() && !ControleRN.getInstance().isExibiuMsgRetencaoPisCofins()) {
				MensagemSistema.showMensagemInformacaoComTempo(
						LogCampoTab.IIiiIiiiiIIii(""),
						ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), 15);
				ControleRN.getInstance()
						.atualizaExibiuMsgRetencaoPisCofins(Contexto.getInstance().getSessao(), true);
			}

			// One-time data corrections. Each is guarded by a ControleRN flag, and the flag is set
			// after the correction so that later startups skip it.
			if (!ControleRN.getInstance().isExecCorrecaoTipoDocumento()) {
				ControleRN.getInstance().atualizarTipoDocumentoInconsistentes();
				ControleRN.getInstance().atualizaExecCorrecaoTipoDocumento(Contexto.getInstance().getSessao(), true);
			}
			if (!ControleRN.getInstance().isExecCorrecaoDocumentoDependente()) {
				ControleRN.getInstance()
						.atualizaExecCorrecaoDocumentoDependente(Contexto.getInstance().getSessao(), true);
			}
			// This step has no flag update of its own here; it runs on every startup where
			// isAtualizouTipoDocumentoCartao returns false.
			if (!ControleRN.getInstance().isAtualizouTipoDocumentoCartao())
				ControleRN.getInstance().atualizaTipoDocumentoCartao(Contexto.getInstance().getSessao());

			if (!ControleRN.getInstance().isExecCorSaldoVariacao()) {
				ControleRN.getInstance().atualizarCorrecaoSaldoVariacao(Contexto.getInstance().getSessao());
				ControleRN.getInstance().atualizaExecCorrecaoSaldoVariacao(Contexto.getInstance().getSessao(), true);
			}

			if (!ControleRN.getInstance().isExecCriptSenhas()) {
				ControleRN.getInstance().atualizarCriptografiaSenhas(Contexto.getInstance().getSessao());
				ControleRN.getInstance().atualizaExecCriptSenhas(Contexto.getInstance().getSessao(), true);
			}

			// Permissions are loaded after the corrections and before the main window is built, so
			// the window is created with this user's permissions in Contexto.
			Contexto.getInstance().setPermissoes(Permissoes.getPermissoesUsuario(Contexto.getInstance().getSessao()));
			UnicoMenu.getInstance().alterarDescricaoObjetoOrdemServico(Contexto.getInstance().getSessao());

			inicializaBalanca();

			// The theme background becomes the logo image handed to JanelaPrincipal; without one,
			// imagemLogo stays null.
			ImageIcon icon = AbstractTema.getInstance().getPanoDeFundo();
			if (icon != null) {
				this.imagemLogo = icon.getImage();
			}
			setLogoTipoUViewer();
			RecursoExternoManagerView.verificarRecursosExternos(true, null);
			// The CTE schema folder is created only when the CTE module is active and the folder
			// does not exist yet.
			if (ModuloManager.getInstance().isAtivo(Modulo.CTE)) {
				File pastaSchemaCTE = new File(Util.getArquivo(LogCampoTab.IIiiIiiiiIIii("")));
				if (!pastaSchemaCTE.exists()) {
					Util.criarDiretorio(pastaSchemaCTE);
				}
			}

		}
		// Property 215 chooses between connecting to the user monitor, with the connection host
		// and an integer from property 216, and counting active database connections directly.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
				215)) {
			this.unicoMonitorUsuariosClient = new UnicoMonitorUsuariosClient(
					ConnectionSql.getConfiguraConexao().getHost(), PropriedadeRN.getInstance()
							.getPropriedadeInt(Contexto.getInstance().getSessao().getFilial(), 216));
			int result = this.unicoMonitorUsuariosClient.conecta();
			// A result of 2 or 1 shows its own error and shuts down; any other result lets startup
			// go on.
			if (result == 2) {
				MensagemSistema.showMensagemErro(
						ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
						LogCampoTab.IIiiIiiiiIIii(""));
				SairSistema.getInstance().shutDown(false);
			} else if (result == 1) {
				MensagemSistema.showMensagemErro(
						ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
						LogCampoTab.IIiiIiiiiIIii(""));

				SairSistema.getInstance().shutDown(false);
			}
		} else {
			// Compares the active connections with the licensed user count. With a limit of 5, six
			// active users trigger the choice and a shutdown, while five continue.
			int numeroAtualUsuariosAtivos = ControleConexoes.getInstance()
					.getNumeroUsuariosAtivos(ConnectionSql.getConnection());
			if (numeroAtualUsuariosAtivos > LicencaManager.getInstance().getNumeroUsuariosSistema()) {

				int opcao = MensagemSistema.showMensagemEscolha(
						ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), null,
						UnicoSistema.getNomeSistema(),
						LogCampoTab.IIiiIiiiiIIii("") + LicencaManager.getInstance()
								.getNumeroTotalUsuariosPermitidos() + ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")
								+ Util.newLine() + LogCampoTab.IIiiIiiiiIIii(""),
						2, 0, new String[] { ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
								LogCampoTab.IIiiIiiiiIIii("") });

				// Option 1 first opens the list of active users. With either option the program
				// then shuts down.
				if (opcao == 1) {
					new JanelaUsuariosAtivos().setVisible(true);
				}

				SairSistema.getInstance().shutDown(false);
			}
		}
		VisaoTabelaCommonRN.getInstance().limparVisoesInvalidas(Contexto.getInstance().getSessao());

		// The main window is built only after login and the user checks, and it receives the
		// command bar and imagemLogo, which may be null.
		this.janelaPrincipal = new JanelaPrincipal(commandBar, this.imagemLogo);

		this.verificaNovidades();

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TAREFAS_AGENDADAS)) {
			GerenciadorTarefas.getInstance().mostraTarefasDoDia(Contexto.getInstance().getSessao());
		}

		if (ModuloManager.getInstance().isAtivo(Modulo.CRM)
				&& CasoCommonRN.getInstance().usuarioPossuiCasos(Contexto.getInstance().getSessao())) {
			TrabalharComFrame.addDocument(new CasoWW());
		}

		RecursoExternoUtil.verificarIBPTTodasFiliais();

		// Scheduled tasks are queued as a later event-thread task, so they run after inicializar
		// returns. Transaction validation in MensagemSistema is turned off while they run.
		SwingUtilities.invokeLater(() -> {
			try {
				MensagemSistema.setNaoValidarTransacao(true);
				ExecutarTarefasAgendadas.getInstance().executarTarefas(Contexto.getInstance().getSessao());
				MensagemSistema.setNaoValidarTransacao(false);
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		});

		// Birthdays are checked only when property 754 is set, and the window opens only when the
		// list of birthday people is not empty.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(),
				754)) {
			AniversariosDoDia aniversariosDoDia = new AniversariosDoDia();
			if (!Util.listNullOrEmpty(aniversariosDoDia.getListaAniversariante())) {
				aniversariosDoDia.setVisible(true);
			}
		}
		// Starts the pending-item check without forcing it and with warnings on, on a background
		// thread.
		verificaPendenciaSistema(false, true);
	}

	/**
	 * Sets up the scale only when the configured value read first is above zero. Model, divisor,
	 * multiplier, serial port and serial parameters come from UnicoBalancaProperties; the port
	 * string is reduced with Util.apenasNumeros and then parsed with Util.string2int.
	 */
	private void inicializaBalanca() {
		if (UnicoBalancaProperties.getInstance().getInt(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")) > 0) {
			ModeloBalanca modeloBalanca = ModeloBalanca
					.getPorId(UnicoBalancaProperties.getInstance().getInt(LogCampoTab.IIiiIiiiiIIii("")));
			BigDecimal dividePor = new BigDecimal(
					UnicoBalancaProperties.getInstance().getInt(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")));
			BigDecimal multiplicaPor = new BigDecimal(UnicoBalancaProperties.getInstance().getInt(LogCampoTab.IIiiIiiiiIIii("")));
			int portaSerial = Util.string2int(Util
					.apenasNumeros(UnicoBalancaProperties.getInstance().getString(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""))));
			UnicoBalanca unicoBalanca = new UnicoBalanca();
			unicoBalanca.setModelo(modeloBalanca);
			unicoBalanca.setBaudRate(UnicoBalancaProperties.getInstance().getInt(LogCampoTab.IIiiIiiiiIIii("")));
			unicoBalanca.setDataBits(UnicoBalancaProperties.getInstance().getInt(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")));
			unicoBalanca.setParidade(UnicoBalancaProperties.getInstance().getInt(LogCampoTab.IIiiIiiiiIIii("")));
			unicoBalanca.setStopBits(UnicoBalancaProperties.getInstance().getInt(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")));
			unicoBalanca.setPortaSerial(portaSerial);
			unicoBalanca.setDividePor(dividePor);
			unicoBalanca.setMultiplicaPor(multiplicaPor);
			// The scale is started before it is stored in Contexto, so code that takes it from
			// Contexto gets a scale that is already running.
			unicoBalanca.start();
			Contexto.getInstance().setBalanca(unicoBalanca);
		}
	}

	/**
	 * The logo path is set only when property 50 is not empty, so otherwise UViewer keeps its
	 * current logo; height and width from properties 100 and 101 are always applied.
	 */
	void setLogoTipoUViewer() {
		String logoTipo = null;

		if (!Util.stringNullOrEmpty(logoTipo
				= (String) PropriedadeRN.getInstance()
				.getPropriedade(Contexto.getInstance().getSessao().getFilial(), 50))) {
			UViewer.setLogoTipo(logoTipo);
		}
		UViewer.setAlturaLogo(PropriedadeRN.getInstance().getPropriedadeInt(
				Contexto.getInstance().getSessao().getFilial(), 100));
		UViewer.setLarguraLogo(PropriedadeRN.getInstance().getPropriedadeInt(
				Contexto.getInstance().getSessao().getFilial(), 101));
	}

	public JanelaPrincipal getJanelaPrincipal() {
		return this.janelaPrincipal;
	}

	public UnicoMonitorUsuariosClient getUnicoMonitorUsuariosClient() {
		return this.unicoMonitorUsuariosClient;
	}

	/**
	 * Maps theme styles 1 to 5 to Jide style numbers; for example, style 2 returns 5. Any other
	 * style falls back to LookAndFeelFactory's default style.
	 */
	private int converteEstiloParaJideStyle() {
		switch (AbstractTema.getInstance().getEstilo()) {
			case 1:
				return 2;
			case 2:
				return 5;
			case 3:
				return 3;
			case 4:
				return 1;
			case 5:
				return 4;
		}
		return LookAndFeelFactory.getDefaultStyle();
	}

	/**
	 * Public so it can be called outside startup. On Mac it does nothing; elsewhere it installs
	 * the Jide extension with the mapped style.
	 */
	public void aplicaEstilo() {
		if (Util.isMac()) {
			return;
		}

		LookAndFeelFactory.installJideExtension(converteEstiloParaJideStyle());
	}

	/**
	 * Returns at once when SGBDManager reports no foreign-key errors. Otherwise it records an
	 * event, then lists each key's table, name and referenced table on its own line.
	 */
	private void mostrarChavesEstrangeirasComErroCriacao() throws UnicoMensagemUsuarioException {
		if (Util.mapNullOrEmpty(SGBDManager.getInstance().getChavesEstrangeirasComErro())) {
			return;
		}

		SGBDManager.getInstance().gravarEventoChavesEstrangeirasComErro();

		StringBuilder builder = new StringBuilder(512);
		for (ChaveEstrangeira ce : SGBDManager.getInstance().getChavesEstrangeirasComErro().keySet()) {
			builder.append(LogCampoTab.IIiiIiiiiIIii(""))
					.append(ce.getNomeTabela())
					.append(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""))
					.append(ce.getNome())
					.append(LogCampoTab.IIiiIiiiiIIii(""))
					.append(ce.getTabelaReferencia())
					.append('\n');
		}

		// The dialog's panel shows the collected text in a read-only text area and hides the
		// cancel button, so the user can only close the dialog.
		UnicoDialog dialog = new UnicoDialog(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")) {
			@Override
			protected JPanel criarContentPanel() {
				JTextArea textArea = new JTextArea();
				textArea.setText(builder.toString());
				textArea.setFocusable(false);

				UnicoPanel panel = new UnicoPanel(new BorderLayout());
				panel.add(textArea, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));

				getBotaoCancelar().setVisible(false);
				return panel;
			}
		};
		// Fixed 600 by 400 size, centred on the screen because the reference component is null.
		dialog.setSize(600, 400);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}

	/**
	 * Registers desktop implementations in EventosCommons for user changes, the clipboard,
	 * certificate password and choice, and opening PDFs, so that common code can reach these UI
	 * actions.
	 */
	private void iniciaEventosCommons() {
		EventosCommons.getInstance().setAlterouUsuarioInterface((sessao, usuario) -> {
			// The main window is updated only when the changed user is the session's own user, and
			// only when a Launcher instance exists.
			if (getLauncher() != null && sessao != null && usuario.equals(sessao.getUsuario())) {
				getLauncher().getJanelaPrincipal().setUsuario(usuario);
			}
		});
		EventosCommons.getInstance().setClipboardInterface(UtilDesktop::setClipboard);
		EventosCommons.getInstance().setSenhaCertificadoInterface(JanelaSenhaCertificado::getSenha);

		EventosCommons.getInstance().setListaCertificadoInterface(certificados -> {
			final JanelaEscolherCertificado janela = new JanelaEscolherCertificado(certificados);
			janela.setVisible(true);

			// Returns whatever the window holds as its result after setVisible returns.
			return janela.getRetorno();
		});

		EventosCommons.getInstance().setAbrirPDFInterface(file -> {
			try {
				// If the system cannot open the file, any exception leads to a yes/no question,
				// and YES opens a fixed URL in the default browser.
				Desktop.getDesktop().open(file);
			} catch (Exception e) {
				int resposta = javax.swing.JOptionPane.showConfirmDialog(
						null,
						LogCampoTab.IIiiIiiiiIIii(""),
						null,
						JOptionPane.YES_NO_OPTION);
				if (resposta == JideOptionPane.YES_OPTION) {
					UtilDesktop.abrirUrlBrowserPadrao(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
				}
			}
		});
	}

	/**
	 * Returns at once; the check runs on a named background thread. forcar is passed on to
	 * PendenciaSistemaRN, and avisar decides whether pending items are announced.
	 */
	public void verificaPendenciaSistema(final boolean forcar, final boolean avisar) {
		new Thread(() -> {
			iniciaVerificacaoPendencias(forcar, avisar);
		}, LogCampoTab.IIiiIiiiiIIii("")).start();
	}

	private void iniciaVerificacaoPendencias(final boolean forcar, final boolean avisar) {
		try {
			// Each background thread registers its own connection and closes it in finally, even
			// when the check fails.
			ConnectionSql.addThread(new ConectaBanco(new NovoParametroConexao()
					.getUniplusTask(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""))).conectar());
			UnicoTransacao.persistir(() -> {
				Long idPerfil = Contexto.getInstance().getUsuario().getIdPerfil();
				Permissao permissao = PermissaoRN.getInstance().buscarPorIdPerfilPrograma(idPerfil, 1000049);
				// Access is granted to administrators, or to profiles whose permission for program
				// 1000049 exists and is not ACESSO_NEGADO; a missing permission means no check.
				boolean possuiPermissao = Contexto.getInstance().getUsuario().isAdministrador()
						|| (permissao != null && permissao.getPermissao() != TipoPermissao.ACESSO_NEGADO);
				if (possuiPermissao) {
					PendenciaSistemaModoAvisoEnum modoAviso = (PendenciaSistemaModoAvisoEnum) PropriedadeRN
							.getInstance().getPropriedadeEnum(Contexto.getInstance().getSessao().getFilial(),
									797);
					// When property 797 is not set, the notice mode defaults to ALERTA;
					// NAO_VERIFICAR_NA_INICIALIZACAO skips the whole check.
					if (modoAviso == null) {
						modoAviso = PendenciaSistemaModoAvisoEnum.ALERTA;
					}
					if (!PendenciaSistemaModoAvisoEnum.NAO_VERIFICAR_NA_INICIALIZACAO.equals(modoAviso)) {
						// The icon is changed with null and true before the check, then set from
						// the outcome afterwards.
						PendenciaSistemaView.alterarIcone(null, true);

						// The count of pending items is shown only when the configured property
						// parses to 0.
						boolean exibirQtdePendencia = Util
								.string2int(Contexto.getInstance().getProperties()
										.getProperty(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""))) == 0;

						PendenciaSistemaRN.getInstance()
								.verificaPendencias(Contexto.getInstance().getSessao(), forcar,
										exibirQtdePendencia, null);

						boolean possuiPendencia = PendenciaSistemaRN.getInstance().isPossuiPendencia();
						PendenciaSistemaView.alterarIcone(possuiPendencia, false);
						if (possuiPendencia && avisar) {
							avisarPendencias(modoAviso, exibirQtdePendencia);
						}
					}
				}
			});
		} catch (final Throwable e) {
			// Any failure, including Errors, is logged with its stack trace, and the icon is reset
			// with null and false.
			LogSistema.escreve(Log.ERRO, LogCampoTab.IIiiIiiiiIIii("") + Util.getStackTrace(e), false);
			PendenciaSistemaView.alterarIcone(null, false);
		} finally {
			ConnectionSql.closeConnection();
		}
	}

	/**
	 * ABRIR_TELA opens the pending-items transaction whether or not there is a message. ALERTA
	 * shows a window only when the message is not empty, and other modes show nothing.
	 */
	private void avisarPendencias(final PendenciaSistemaModoAvisoEnum modoAviso,
			boolean exibirQtdePendencia) throws UnicoMensagemUsuarioException {
		String mensagem = PendenciaSistemaRN.getInstance()
				.getMensagemNotificacao(Contexto.getInstance().getSessao(), exibirQtdePendencia);
		if (modoAviso == PendenciaSistemaModoAvisoEnum.ABRIR_TELA) {
			TrabalharComFrame.addDocument(new PendenciaSistemaTransacao());
		} else if (modoAviso == PendenciaSistemaModoAvisoEnum.ALERTA
				&& !Util.stringNullOrEmpty(mensagem)) {
			new MostraEventoSistemaView(mensagem).setVisible(true);
		}
	}

	/**
	 * Runs MillenniumFalcon processing on a named thread with its own connection. A failure is
	 * logged at INFO with fixed text and no stack trace.
	 */
	private void processarMillenniumFalcon() {
		new Thread(() -> {
			try {
				ConnectionSql.addThread(new ConectaBanco(
						new NovoParametroConexao().getUniplusTask(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""))).conectar());
				MillenniumFalconRNSimplificada.getInstance().processarMillennium();
			} catch (final Throwable e) {
				LogSistema.escreve(Log.INFO, LogCampoTab.IIiiIiiiiIIii(""), false);
			} finally {
				ConnectionSql.closeConnection();
			}
		}, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")).start();
	}

	/**
	 * Looks for news on a named thread with its own connection, and opens JanelaNovidades only
	 * when the list is not empty. Failures are logged at INFO without a stack trace.
	 */
	private void verificaNovidades() {
		new Thread(() -> {
			try {
				ConnectionSql.addThread(new ConectaBanco(
						new NovoParametroConexao().getUniplusTask(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""))).conectar());
				List novidades = NovidadeRN.getInstance().buscarNovidades();
				if (!Util.listNullOrEmpty(novidades)) {
					TrabalharComFrame.addDocument(new JanelaNovidades(novidades, false));
				}
			} catch (final Throwable e) {
				LogSistema.escreve(Log.INFO, LogCampoTab.IIiiIiiiiIIii(""), false);
			} finally {
				ConnectionSql.closeConnection();
			}
		}, LogCampoTab.IIiiIiiiiIIii("")).start();
	}
}
