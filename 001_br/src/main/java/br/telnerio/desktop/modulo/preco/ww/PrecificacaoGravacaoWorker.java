/*
 * Saves a pricing run in the background. The view first prices the selected items, reporting
 * through the listener and collecting errors in a list. Then one transaction writes the
 * packagings, the pricing records with the chosen sale-price calculation mode, and the invoice
 * items, and it updates the global invoice's pending-price state when that invoice is set.
 * Afterwards the view is reset, confirmation messages are shown, collected errors are written to a
 * file, and the filter is reapplied for the items to print.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.preco.regranegocio.PrecificadoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

class PrecificacaoGravacaoWorker extends SwingWorker<Boolean, Void>
{
	final CustoProdutoListener listener;
	final PrecificacaoView view;
	final JanelaProgresso progresso;

	PrecificacaoGravacaoWorker(PrecificacaoView precificacaoView, CustoProdutoListener listener, JanelaProgresso jp)
	{
		this.listener = listener;
		this.progresso = jp;
		this.view = precificacaoView;
	}

	protected Boolean doInBackground() throws UnicoMensagemUsuarioException
	{
		List erros = new ArrayList();

		// Pricing runs before the transaction starts, so the commit and rollback below do not
		// cover its work.
		List imprimir = this.view.precificarItens(this.listener, erros);

		ConnectionSql.inicioTransacao();
		try
		{
			EmbalagemRN.getInstance().gravarEmbalagens(1, this.view.getEmbalagensItensSelecionados(), Contexto.getInstance().getSessao());

			PrecificadoRN.getInstance().incluirPorListaPrecificacao(Contexto.getInstance().getSessao(), this.view.getPrecificacoesItensSelecionados(), this.view.getModoCalculoPrecoVendas());

			this.view.atualizarItensNotasFiscaisPrecificacao();

			// Skipped when idNotaFiscalGlobal is null or 0.
			if (!Util.longNullOuZero(this.view.idNotaFiscalGlobal))
			{
				NotaFiscalRN.getInstance().atualizarNotaFisalPrecoPendente(Contexto.getInstance().getSessao(), this.view.idNotaFiscalGlobal);
			}
		} catch (UnicoMensagemUsuarioException e)
		{
			// A user-message failure in any step inside the try rolls back the transaction and is
			// shown to the user instead of propagating out of doInBackground.
			ConnectionSql.rollback();
			UnicoTratamentoExcecao.tratarErro(e);
		}

		ConnectionSql.commit();

		this.view.limparEstadoReajusteItens();

		// The confirmation text depends on whether price scheduling is enabled.
		MensagemSistema.showMensagemInformacao(UnicoFormItem.IIiiIiiiiIIii(""), this.view.isHabilitaProgramarPreco() ? GoConfigCampo.IIiiIiiiiIIii("") : UnicoFormItem.IIiiIiiiiIIii(""));

		this.view.limpar();

		if ((imprimir != null) && (imprimir.size() > 0))
		{
			MensagemSistema.showMensagemInformacao(GoConfigCampo.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
		}

		// The file is written only when pricing collected at least one error.
		if (erros.size() > 0)
		{
			this.view.imprimirExcecoesArquivo(erros);
		}

		// Runs after the reset and the messages, passing the items to print back to the view's
		// filter action.
		if ((imprimir != null) && (imprimir.size() > 0))
		{
			this.view.acaoBtnAplicarFiltro(imprimir);
		}

		return Boolean.valueOf(true);
	}

	protected void done()
	{
		// done() runs on the event thread after doInBackground ends, whether it finished normally
		// or not.
		this.progresso.setVisible(false);
	}
}
