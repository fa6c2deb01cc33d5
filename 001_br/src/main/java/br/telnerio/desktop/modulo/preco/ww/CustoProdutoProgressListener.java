/*
 * Relays cost-calculation progress to a progress window and a counter shared with the view.
 * setTotalLinhas sets the bar's maximum and resets the view's cont to 1. Each atualizador call
 * shows the current count and then advances it, and setMensagem updates the window's action label.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.desktop.util.JanelaProgresso;

import javax.swing.JProgressBar;

class CustoProdutoProgressListener implements CustoProdutoListener
{
	final JanelaProgresso progresso;
	final PrecificacaoView view;

	CustoProdutoProgressListener(PrecificacaoView precificacaoView, JanelaProgresso progresso)
	{
		this.progresso = progresso;
		this.view = precificacaoView;
	}

	public void setTotalLinhas(int totalLinhas)
	{
		this.progresso.getProgressBar().setMaximum(totalLinhas);

		this.view.cont = 1;
	}

	public void setMensagem(String mensagem)
	{
		this.progresso.atualizaLabelAcao(mensagem);
	}

	public void atualizador()
	{
		JProgressBar progressBar = this.progresso.getProgressBar();

		// Reading cont before the increment makes the first call after setTotalLinhas show 1, the
		// second show 2, and so on.
		int cont = this.view.cont;

		this.view.cont += 1;

		progressBar.setValue(cont);
	}
}
