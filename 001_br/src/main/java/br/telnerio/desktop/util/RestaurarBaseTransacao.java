/*
 * Restores the database from a file the user picks in RestaurarBaseView. grava refuses to start
 * while other users are active, offers to close the other open windows, then disables the fields
 * and runs restore in a background worker while a progress window is shown. restore runs
 * statements on the current connection and switches to another base through conectaBase. It then
 * runs an external program from diretorioPostgres with the chosen file, runs more statements and
 * reconnects to the base named in nomeBaseDados. On success the window is closed and the system
 * shuts down.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ControleConexoes;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.SairSistema;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import com.jidesoft.utils.SwingWorker;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.concurrent.ExecutionException;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class RestaurarBaseTransacao extends JanelaTransacao<RestaurarBaseView> {

	public static final long serialVersionUID = -1962640894795057362L;
	/**
	 * Put in front of the executable name given to ProcessBuilder; on Linux it is empty, so the
	 * bare name is handed to the process launcher.
	 */
	private String diretorioPostgres;
	/**
	 * Read once from the connection configuration here, because conectaBase overwrites that
	 * configuration during restore; it is used to reconnect at the end.
	 */
	private String nomeBaseDados;
	/**
	 * Refers to this window, so the anonymous worker can pass it to configuraCampos, where `this`
	 * would mean the worker.
	 */
	RestaurarBaseTransacao eumesmo;

	public RestaurarBaseTransacao() throws UnicoMensagemUsuarioException {

		super(null, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));

		setUsarTransacaoAoGravar(false);

		// Failing here means the constructor throws, so the window is never built.
		if (!Util.isExisteInstalacaoPostgresOuCaminhoConfigurado()) {

			throw new UnicoMensagemUsuarioException(AgendamentoUtil.IIiiIiiiiIIii(""),
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
		}

		setFormPanel(new RestaurarBaseView());

		this.eumesmo = this;

		this.nomeBaseDados = ConnectionSql.getConfiguraConexao().getBaseDados();

		if (Util.isLinux()) {

			this.diretorioPostgres = "";

		} else {

			this.diretorioPostgres = Util.getDiretorioPostgres();
		}
	}

	/**
	 * Overridden with an empty body, so no license check runs for this window.
	 */
	@Override
	protected void verificaLicenca() {

	}

	@Override
	protected void grava(Sessao sessao) {

		// The count includes the current session, so a value of 2 means one other user is active
		// and the restore stops before anything is touched.
		if (ControleConexoes.getInstance()
				.getNumeroTodosUsuariosAtivos(ConnectionSql.getConnection()) > 1) {

			MensagemSistema.showMensagemErro(AgendamentoUtil.IIiiIiiiiIIii(""),
					LicencaDispositivoPdvConf.IIiiIiiiiIIii("") + Util.newLine() + AgendamentoUtil.IIiiIiiiiIIii(""));
			return;

		}

		if (TrabalharComFrame.getQuantidadeJanelasAbertas() > 1) {

			// An answer of 0 closes every other window but this one (by getId) and continues; any
			// other answer leaves everything as it was and returns.
			if (MensagemSistema.showMensagemPerguntaYESNO(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
					AgendamentoUtil.IIiiIiiiiIIii("") + Util.newLine() + LicencaDispositivoPdvConf.IIiiIiiiiIIii("")) == 0) {

				TrabalharComFrame.removeTodasExceto(getId());

			} else {

				return;

			}
		}

		// Fields are disabled for the whole run; each failure path below re-enables them with
		// configuraCampos(..., true, false).
		configuraCampos(this.eumesmo, false, false);

		final String valorString = getFormPanel().getTxtDiretorio().getValorString();

		if (!Util.stringNullOrEmpty(valorString)) {

			// isFile is false for a directory or a missing path, and both end in the error branch.
			if (new File(valorString).isFile()) {

				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				final JanelaProgresso progresso = new JanelaProgresso();
				progresso.setTitle(AgendamentoUtil.IIiiIiiiiIIii(""));

				// The restore runs off the event thread; done() runs back on it, so the dialogs
				// and cursor changes there are made from the event thread.
				SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

					@Override
					public Boolean doInBackground() {

						return restore(valorString);
					}

					@Override
					public void done() {

						try {

							// get() rethrows anything restore threw, wrapped in
							// ExecutionException, which is handled by the first catch.
							if (get()) {
								MensagemSistema.showMensagemInformacao(
										RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
								TrabalharComFrame.removeDocument(getId());
								setCursor(Cursor.getDefaultCursor());
								// Shut down only after this window is removed and the cursor
								// reset.
								SairSistema.getInstance().shutDown(false);

							} else {
								MensagemSistema.showMensagemErro(
										RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
								configuraCampos(eumesmo, true, false);
								setCursor(Cursor.getDefaultCursor());
							}

						} catch (InterruptedException | ExecutionException e) {

							UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(
									RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), e));

						} catch (UnicoMensagemUsuarioException e) {

							UnicoTratamentoExcecao.tratarErro(e);
						}

						// Reached after the success branch, the failure branch and either catch,
						// so the progress window is hidden whatever the outcome.
						progresso.setVisible(false);
					}
				};

				worker.execute();

				progresso.setVisible(true);

			} else {

				MensagemSistema.showMensagemErro(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
						AgendamentoUtil.IIiiIiiiiIIii(""));
				configuraCampos(this.eumesmo, true, false);
				setCursor(Cursor.getDefaultCursor());
			}

		} else {

			MensagemSistema.showMensagemErro(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
					AgendamentoUtil.IIiiIiiiiIIii(""));
			configuraCampos(this.eumesmo, true, false);
			setCursor(Cursor.getDefaultCursor());
		}
	}

	@SuppressFBWarnings(
			value = "ODR_OPEN_DATABASE_RESOURCE",
			justification = "O usu\u00e1rio ir\u00e1 sair do sistema")
	final boolean restore(final String arquivoOrigem) {

		try {

			// Both properties are read before the connection changes and passed as arguments to
			// the external program.
			String valorPropriedade1 = Contexto.getInstance().getProperties().getProperty(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			String valorPropriedade2 = Contexto.getInstance().getProperties().getProperty(AgendamentoUtil.IIiiIiiiiIIii(""));

			// Pending work is rolled back first; auto-commit then makes each following statement
			// take effect as soon as it executes.
			ConnectionSql.rollback();
			ConnectionSql.getConnection().setAutoCommit(true);

			PreparedStatement pstm = ConnectionSql.getConnection()
					.prepareStatement(LicencaDispositivoPdvConf.IIiiIiiiiIIii("") + this.nomeBaseDados + AgendamentoUtil.IIiiIiiiiIIii(""));
			pstm.execute();
			pstm.close();

			pstm = ConnectionSql.getConnection().prepareStatement(LicencaDispositivoPdvConf.IIiiIiiiiIIii("") + this.nomeBaseDados
					+ AgendamentoUtil.IIiiIiiiiIIii(""));
			pstm.execute();
			pstm.close();

			// From here until conectaBase(this.nomeBaseDados) the configured base name points at
			// another base, not the one being restored.
			ConnectionSql.desconectaBancoDados();

			conectaBase(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));

			// The executable path is diretorioPostgres plus a fixed name, one argument is the base
			// name with a suffix, and the chosen file is the last argument.
			ProcessBuilder pb = new ProcessBuilder(this.diretorioPostgres + AgendamentoUtil.IIiiIiiiiIIii(""),
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), valorPropriedade1, AgendamentoUtil.IIiiIiiiiIIii(""),
					valorPropriedade2, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), this.nomeBaseDados + AgendamentoUtil.IIiiIiiiiIIii(""),
					arquivoOrigem);
			// The variable is set only in the child process environment, not in this JVM.
			pb.environment().put(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));

			Process process = pb.start();
			// waitFor blocks the worker thread until the program exits; its return value is not
			// read, so the statements below run whatever the exit status.
			process.waitFor();

			pstm = ConnectionSql.getConnection()
					.prepareStatement(LicencaDispositivoPdvConf.IIiiIiiiiIIii("") + this.nomeBaseDados + AgendamentoUtil.IIiiIiiiiIIii(""));
			pstm.execute();
			pstm.close();

			pstm = ConnectionSql.getConnection().prepareStatement(
							LicencaDispositivoPdvConf.IIiiIiiiiIIii("") + this.nomeBaseDados + AgendamentoUtil.IIiiIiiiiIIii("")
							+ this.nomeBaseDados + LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			pstm.execute();
			pstm.close();

			ConnectionSql.desconectaBancoDados();

			// Reconnecting with the saved name also puts the connection configuration back to the
			// original base.
			conectaBase(this.nomeBaseDados);

			pstm =  ConnectionSql.getConnection().prepareStatement(AgendamentoUtil.IIiiIiiiiIIii(""));
			pstm.execute();
			pstm.close();
	

			return true;

		} catch (SQLException | InterruptedException | IOException e) {

			// Any SQL, interrupt or I/O failure is wrapped here and reaches done() through get()
			// as an ExecutionException.
			throw new UnicoException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), e);
		}
	}

	/**
	 * The base name is written to the configuration before connecting, so the configuration stays
	 * changed even when the connection fails and the exception is thrown.
	 */
	private void conectaBase(final String nomeBase) {

		ConnectionSql.getConfiguraConexao().setBaseDados(nomeBase);

		if (!ConnectionSql.conectaBancoDados()) {

			throw new UnicoException(AgendamentoUtil.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii("") + nomeBase);

		} else {

			try {

				// Each new connection is set to auto-commit, matching the mode restore set on the
				// first one.
				ConnectionSql.getConnection().setAutoCommit(true);

			} catch (SQLException e) {

				throw new UnicoException(AgendamentoUtil.IIiiIiiiiIIii(""), e);
			}
		}
	}
}
