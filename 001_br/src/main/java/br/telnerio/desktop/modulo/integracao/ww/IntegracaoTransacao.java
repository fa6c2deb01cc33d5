/*
 * Transaction window that, on save, exports the files of an IntegracaoConfiguracao to the path
 * chosen in that configuration's view. The configuration supplies the title, the form panel and a
 * pre-save check. grava then runs the export in one of two ways, depending on a flag that
 * subclasses set. It either runs on the calling thread under a wait cursor, or on a SwingWorker
 * behind a progress window. The window is told not to wrap saving in a transaction.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.integracao.IntegracaoConfiguracao;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class IntegracaoTransacao extends JanelaTransacao {
	IntegracaoConfiguracao integracao;
	/**
	 * False unless a subclass calls setGravarComJanelaPrograsso, so gravarPadrao is the default
	 * path.
	 */
	private boolean gravarComJanelaPrograsso;

	public IntegracaoTransacao(IntegracaoConfiguracao integracao) {
		this(null, integracao);
	}

	public IntegracaoTransacao(String id, IntegracaoConfiguracao integracao) {
		super(id, integracao.getTitulo());
		setFormPanel(integracao.getView());
		this.integracao = integracao;
		getBtnGravar().setText(ExceptionHandler.IIiiIiiiiIIii(""));
		getBtnGravar().setToolTipText(VendasDAO.IIiiIiiiiIIii(""));
		// The expression evaluates to false.
		setUsarTransacaoAoGravar((3 ^ 3) != 0);
	}

	@Override
	protected void setPermiteGravarVisaoTela(boolean permiteAlterar, int modo) {
		// Ignores both arguments and always passes true, with getIdPrograma() as the second value.
		super.setPermiteGravarVisaoTela((3 & 5) != 0, getIdPrograma());
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// The integration's own check runs before the inherited checks; if it throws, the
		// inherited ones are skipped.
		integracao.verificaGeracaoIntegracao();
		super.verificaGravar();
	}

	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		if (gravarComJanelaPrograsso) {
			gravarComJanelaProgresso(sessao);
		} else {
			gravarPadrao(sessao);
		}
	}

	private void gravarPadrao(Sessao sessao) throws UnicoMensagemUsuarioException {
		// The value is 3, which is AWT's wait cursor; the cursor is reset on normal return and
		// before a user-message exception is rethrown.
		this.setCursor(Cursor.getPredefinedCursor(-(-3)));
		try {
			integracao.exportarArquivos(integracao.getView().getPathExportacao());
			setCursor(Cursor.getDefaultCursor());
		} catch (UnicoMensagemUsuarioException e) {
			setCursor(Cursor.getDefaultCursor());
			throw e;
		}
	}

	/**
	 * On this path grava does not see export failures: they are reported from done() instead of
	 * being thrown to the caller.
	 */
	private void gravarComJanelaProgresso(Sessao sessao) {
		final JanelaProgresso progresso = new JanelaProgresso();
		progresso.setTitle(ExceptionHandler.IIiiIiiiiIIii(""));
		new SwingWorker<Boolean, Void>() {

			@Override
			protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
				integracao.exportarArquivos(getIntegracao().getView().getPathExportacao());
				// The returned true is never read; get() in done() is used only to bring
				// exceptions to the surface.
				return (2 ^ 3) != 0;
			}

			@Override
			protected void done() {
				try {
					get();
				} catch (InterruptedException | ExecutionException e) {
					// An ExecutionException that wraps a user-message exception is shown to the
					// user; anything else, including an interruption, is rethrown as
					// UnicoException.
					if (e.getCause() instanceof UnicoMensagemUsuarioException) {
						UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
					} else {
						throw new UnicoException(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), e);
					}
				} finally {
					// Disposing in finally closes the progress window on success and on both error
					// paths.
					progresso.dispose();
				}

			}
		}.execute();

		// Shown after execute(), so the worker has already started when the window appears.
		progresso.setVisible(-(-1) != 0);
	}

	public IntegracaoConfiguracao getIntegracao() {
		return integracao;
	}

	protected void setGravarComJanelaPrograsso(boolean gravarComJanelaPrograsso) {
		this.gravarComJanelaPrograsso = gravarComJanelaPrograsso;
	}

}
