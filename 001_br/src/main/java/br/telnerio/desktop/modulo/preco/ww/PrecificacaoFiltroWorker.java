/*
 * Runs the view's filtrar with the list of product ids in error away from the Swing event thread,
 * and returns true once it completes. done() then calls get() to surface any failure: a
 * user-message cause is shown to the user, any other failure is rethrown wrapped in
 * UnicoException, and the progress window is hidden in every case.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class PrecificacaoFiltroWorker extends SwingWorker<Boolean, Void>
{
	final List idsProdutosErro;
	final JanelaProgresso janelaProgresso;
	final PrecificacaoView view;

	PrecificacaoFiltroWorker(PrecificacaoView precificacaoView, List idsProdutosErro,
			JanelaProgresso janelaProgresso)
	{
		this.idsProdutosErro = idsProdutosErro;
		this.janelaProgresso = janelaProgresso;
		this.view = precificacaoView;
	}

	protected Boolean doInBackground() throws UnicoMensagemUsuarioException
	{
		this.view.filtrar(this.idsProdutosErro);

		return Boolean.valueOf(true);
	}

	protected void done()
	{
		try
		{
			get();
		} catch (InterruptedException | ExecutionException e)
		{
			// Whatever doInBackground threw comes back wrapped in ExecutionException, so the check
			// looks at its cause, not at the wrapper itself.
			if ((e.getCause() instanceof UnicoMensagemUsuarioException))
			{
				UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
			} else
				throw new UnicoException(SenhaMagicaDialog.IIiiIiiiiIIii(""), e);
		} finally
		{
			this.janelaProgresso.setVisible(false);
		}
	}
}
