/*
 * Starts a standalone product lookup window and prepares the shared Contexto it needs. main sets
 * the system type, checks the license, loads properties, theme, error log and SQL connection.
 * preparaContexto then checks the build, validates licenses and resolves user, filial and display
 * settings in that order. Only after that does main create the frame on the Swing event thread;
 * the frame reads the two static fields that carregaPropriedades sets. Every message shown through
 * exibeMensagem ends the process, so any missing connection, user or filial, or a pending base
 * update, stops startup.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoYodaNaoDisponivelException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.util.AtualizadorBuild;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.List;
import java.util.Optional;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Private constructor, so the frame is only created from main once the static context is ready.
 */
public class ConsultaProdutosView extends JFrame {

	/**
	 * Set by carregaPropriedades and passed to whichever panel initComponents builds.
	 */
	private static boolean mostraSaldoEstoque;
	/**
	 * Read-only after carregaPropriedades; initComponents uses it to choose between the two
	 * panels.
	 */
	private static String tipoConsulta;

	public static void main(String[] args) {
		try {
			// Runs first, before licensing and properties, since the later steps run after it.
			UnicoSistema.determinaTipoSistema(args);
			UtilDesktop.verificarLicenca();
			// Properties must be in Contexto before any step below reads them through
			// getProperties.
			Contexto.getInstance().setProperties(new UnicoProperties());
			AbstractTema.setInstance(TemaFactory.getTema());

			LogSistema.iniciaLogErro(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("") + Util.formataDataHora(DataHoraFactory.getData(), UnicoTratamentoExcecao.IIiiIiiiiIIii("")) + ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));

			// If no connection results, the warning below exits the process before preparaContexto
			// touches the database.
			ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusTask(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
			if (ConnectionSql.getConnectionSql() == null)
				exibeMensagem(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), JOptionPane.WARNING_MESSAGE);

			preparaContexto();

			// Deferred to the event thread, so exceptions from the constructor are not caught by
			// this method's catch block.
			EventQueue.invokeLater(() -> new ConsultaProdutosView().setVisible(true));

		} catch (Throwable e) {
			// exibeMensagem exits the process after the dialog is closed.
			exibeMensagem(UnicoTratamentoExcecao.IIiiIiiiiIIii("") + e.getMessage() + ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), JOptionPane.ERROR_MESSAGE);
			LogSistema.escreveStackTrace(Log.ERROFATAL, e);
		}

	}

	private ConsultaProdutosView() {
		
		// Closing the window ends the whole JVM, as this frame is the application's only window.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		initComponents();
		setTitle(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		// Relies on the theme instance that main set before the frame was created.
		setIconImage(AbstractTema.getInstance().getIcone().getImage());
	}

	private void initComponents() {
		boolean tela = false;
		JPanel content = null;
		
		// One consulta type builds the grid panel from the session; any other builds
		// ConsultaProdutoNovo from the current filial id, with this frame as owner.
		if(this.tipoConsulta.equals("")) {
			content = new ConsultaProdutosViewGrid(Contexto.getInstance().getSessao(), this.mostraSaldoEstoque, null);
		}else {
			tela = ((String) Optional.ofNullable(Contexto.getInstance().getProperties().getProperty(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""))).orElse("")).equalsIgnoreCase(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			// The height and width properties fall back to defaults when absent; a value that is
			// not numeric makes parseInt throw here.
			int altura = Integer.parseInt((String) Optional.ofNullable(Contexto.getInstance().getProperties().getProperty(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""))).orElse(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
			int largura = Integer.parseInt((String) Optional.ofNullable(Contexto.getInstance().getProperties().getProperty(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""))).orElse(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
			
			// Full-screen mode wins over any size. Otherwise both sizes must be positive; for
			// example altura 600 and largura 800 give Dimension(800, 600), with width first.
			if(tela)
				setUndecorated(true);
			else if(altura > 0 && largura > 0)
				setPreferredSize(new Dimension(largura, altura));
			
			content = new ConsultaProdutoNovo(Contexto.getInstance().getFilial().getId(), this.mostraSaldoEstoque, this);
			
		}
		
		// setUndecorated above must come before pack, because pack makes the frame displayable and
		// Swing then refuses decoration changes.
		setContentPane(content);
		pack();
		setLocationRelativeTo(null);
		// Maximizing comes after pack and centering, so the undecorated frame ends up filling the
		// screen.
		if(tela)
			this.setExtendedState(this.MAXIMIZED_BOTH);
	}

	/**
	 * Order matters: carregaFilial can use the user's work filial, and carregaPropriedades reads a
	 * property of the filial set just before it.
	 */
	private static void preparaContexto() throws UnicoMensagemUsuarioException {
		verificaVersaoBuild();
		LicencaView.getInstance().validarLicencas(false);
		carregaUsuario();
		carregaFilial();
		carregaPropriedades();
	}

	private static void verificaVersaoBuild() throws UnicoMensagemUsuarioException {
		
		try {
			// Runs the build update for the product lookup station type; afterwards, a base that
			// still needs updating stops startup with the build and version in the message.
			new AtualizadorBuild().atualizar(TipoEstacao.CONSULTA_PRODUTOS);
			if (AtualizacaoBase.getInstance().isAtualizarBase()) {
				exibeMensagem(
						ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("") + AtualizacaoBase.getInstance().getBuildSistema()
								+ UnicoTratamentoExcecao.IIiiIiiiiIIii("")
								+ UnicoSistema.getVersao()
								+ ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
						JOptionPane.WARNING_MESSAGE);
			}
		} catch (UnicoYodaNaoDisponivelException e) {
			// An unavailable update service is handed to tratarErro rather than propagated, so
			// startup then continues with the remaining steps.
			UnicoTratamentoExcecao.tratarErro( e);
		}
	}

	private static void carregaUsuario() {
		// The log text differs depending on whether a user code is configured.
		String textoLogConfig = Util.stringNullOrEmpty(Contexto.getInstance().getProperties().getProperty(UnicoTratamentoExcecao.IIiiIiiiiIIii("")))
				? ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")
				: UnicoTratamentoExcecao.IIiiIiiiiIIii("")
				+ Contexto.getInstance().getProperties().getProperty(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		logar(textoLogConfig);
		Usuario usuario = null;
		String codigoUsuario = Contexto.getInstance().getProperties().getProperty(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));

		if (!Util.stringNullOrEmpty(codigoUsuario)) {
			// A configured code that matches no user is logged, and the fallback search below
			// runs.
			usuario = new UsuarioRN().buscarPorCodigo(codigoUsuario);
			if (usuario == null)
				logar(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("") + codigoUsuario + UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		}

		if (usuario == null) {
			logar(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
			List<Usuario> listaUsuarios = UsuarioRN.getInstance().buscarLista();
			// Fallback: the first administrator that is not the default user and has a nonzero
			// profile id.
			final Optional<Usuario> usuarioConfig = listaUsuarios.stream()
					.filter(u -> u.getId().compareTo(UsuarioRN.getInstance().getIdUsuarioDefault()) != 0 && u.isAdministrador() && !Util.longNullOuZero(u.getIdPerfil()))
					.findFirst();
			if (usuarioConfig.isPresent())
				usuario = usuarioConfig.get();

			if (usuario == null) {
				// Second fallback: the first user with any nonzero profile, administrator or not.
				Optional<Usuario> usuarioPerfil = listaUsuarios.stream().filter(u -> !Util.longNullOuZero(u.getIdPerfil())).findFirst();
				logar(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));

				if (usuarioPerfil.isPresent())
					usuario = usuarioPerfil.get();

			}
		}

		// No user found by any route ends the process, so setUsuario is only reached with a user.
		if (usuario == null) {
			exibeMensagem(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), JOptionPane.WARNING_MESSAGE);
		} else {
			logar(UnicoTratamentoExcecao.IIiiIiiiiIIii("") + usuario.getCodigo() + ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")
					+ usuario.getNome());

		}
		Contexto.getInstance().setUsuario(usuario);
	}

	private static void carregaFilial() {
		String textoLogConfig = Util.stringNullOrEmpty(Contexto.getInstance().getProperties().getProperty(UnicoTratamentoExcecao.IIiiIiiiiIIii("")))
				? ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")
				: UnicoTratamentoExcecao.IIiiIiiiiIIii("")
				+ Contexto.getInstance().getProperties().getProperty(UnicoTratamentoExcecao.IIiiIiiiiIIii(""))
				+ ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("");
		logar(textoLogConfig);
		Filial filial = null;
		String codigoFilial = Contexto.getInstance().getProperties().getProperty(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));

		if (!Util.stringNullOrEmpty(codigoFilial)) {
			logar(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));

			// A configured code that matches no filial is logged, and the fallbacks below run.
			filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
			if (filial == null)
				logar(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("") + codigoFilial + UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		}

		if (filial == null) {
			// Enterprise licenses use the user's work filial when one is set; this needs
			// carregaUsuario to have run, or getUsuario would be null.
			if (LicencaManager.getInstance().isEnterprise()
					&& !Util.longNullOuZero(Contexto.getInstance().getUsuario()
					.getIdFilialTrabalho())) {
				logar(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
				filial = FilialRN.getInstance().buscarPorId(Contexto.getInstance().getUsuario().getIdFilialTrabalho());

			} else {
				logar(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
				// Otherwise the first filial whose inativo flag is NAO is taken, in the order
				// buscarLista returns.
				Optional<Filial> filialModa = FilialRN.getInstance().buscarLista().stream()
						.filter(f -> f.getInativo() == InativoFilial.NAO).findFirst();
				if (filialModa.isPresent())
					filial = filialModa.get();
			}
		}

		// Also covers a work filial id that buscarPorId cannot find.
		if (filial == null) {
			exibeMensagem(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), JOptionPane.WARNING_MESSAGE);
		} else {
			logar(UnicoTratamentoExcecao.IIiiIiiiiIIii("") + filial.getCodigo() + ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")
					+ filial.getRazaoSocialCompleta());
		}
		Contexto.getInstance().setFilial(filial);
	}

	private static void carregaPropriedades() throws UnicoMensagemUsuarioException {
		// Absent property falls back to a default, so initComponents never calls equals on null.
		tipoConsulta = (String) Optional.ofNullable(Contexto.getInstance().getProperties().getProperty(UnicoTratamentoExcecao.IIiiIiiiiIIii(""))).orElse("");
		String mostraSaldoEstoqueConfigurado = (String) Optional.ofNullable(Contexto.getInstance().getProperties().getProperty(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""))).orElse("");
		// Boolean property 93 of the filial just stored in Contexto.
		boolean usar_saldo_estoque = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 93);
		mostraSaldoEstoque = mostraSaldoEstoqueConfigurado.equals("") || (mostraSaldoEstoqueConfigurado.equals("") && usar_saldo_estoque);

		// Loads property values for the session after the filial is set.
		PropriedadeRN.getInstance().carregaValores(Contexto.getInstance().getSessao());
	}

	private static void exibeMensagem(final String mensagem, final int tipo) {
		// Every message is logged as ERROFATAL whatever its dialog type, since each one ends the
		// process.
		LogSistema.escreve(Log.ERROFATAL, mensagem, false);
		// Modal dialog with no parent, so it blocks until the user closes it and then the exit
		// follows.
		JOptionPane.showMessageDialog(null, mensagem, UnicoTratamentoExcecao.IIiiIiiiiIIii(""), tipo);
		encerra();
	}

	private static void logar(final String mensagem) {
		// Informational startup trace only; unlike exibeMensagem it never stops the process.
		LogSistema.escreve(Log.INFO, mensagem, false);
	}

	private static void encerra() {
		// Exits with status 0 even when startup failed.
		System.exit(0);
	}

}
