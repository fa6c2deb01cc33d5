/*
 * Provides a transaction window that lists sales contracts and issues invoices for the selected
 * ones. The constructor installs a ProcessaContratoVendaView and relabels the save button. grava
 * gathers the selected rows and runs ContratoVendaRN.gerarNotasFiscais on a SwingWorker while a
 * progress window shows. A user-message failure is stored in the exception field, and depoisGravar
 * reloads the list and rethrows it as a new user message.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ProcessaContratoVendaTransacao
		extends JanelaTransacao<ProcessaContratoVendaView> {

	public static final long serialVersionUID = 1088662320853866389L;
	/**
	 * Written by the background worker and read by depoisGravar. It is reset at the start of each
	 * grava run so an earlier failure does not resurface.
	 */
	Exception exception;

	public ProcessaContratoVendaTransacao(List<ContratoVenda> lstContratoVenda) {
		super(null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		this.setFormPanel(new ProcessaContratoVendaView(lstContratoVenda));
		this.getBtnGravar()
				.setText(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		// (2 & 5) != 0 is false, so saving does not use a transaction.
		this.setUsarTransacaoAoGravar((2 & 5) != 0);
	}

	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		final ProcessaContratoVendaTransacao transacao = this;
		transacao.exception = null;
		final List<ContratoVenda> list = new ArrayList<>();
		List<ContratoVenda> fonteDados;
		// A null data source leaves the list empty, and the empty list is still passed to
		// gerarNotasFiscais.
		if ((fonteDados = this.getFormPanel().getTableContratos()
				.getFonteDados()) != null) {

			for (ContratoVenda contratoVenda : fonteDados) {
				ContratoVenda vendaAtual;
				if ((vendaAtual = contratoVenda).isSelecionado()) {

					list.add(vendaAtual);
				}
			}

		}
		
		final JanelaProgresso progresso = new JanelaProgresso();
		progresso.setTitle(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		progresso.getProgressBar().setIndeterminate(-(-1) != 0);

		new SwingWorker<Boolean, Void>() {
			@Override
			public Boolean doInBackground() {
				try {
					// Uses the session from Contexto rather than the sessao parameter that grava
					// receives.
					ContratoVendaRN.getInstance().gerarNotasFiscais(
							Contexto.getInstance().getSessao(), list);
					return (4 ^ 5) != 0;
				} catch (final UnicoMensagemUsuarioException e) {
					transacao.exception = e;
					return (3 & 4) != 0;
				}
			}

			@Override
			public void done() {
				try {
					this.get();
					transacao.setCursor(Cursor.getDefaultCursor());
				} catch (ExecutionException | InterruptedException e) {
					// Only ExecutionException and InterruptedException are logged. User-message
					// failures were already captured in doInBackground.
					UnicoTratamentoExcecao.logar(e);
				}
				progresso.setVisible((3 ^ 3) != 0);
			}
		}.execute();
		progresso.setVisible(3 >> 1 != 0);
	}

	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		super.depoisGravar();
		// When an error was recorded, clicks the view's load button to refresh the list, then
		// throws. The error text comes from getMensagemSemCodigoDeErro if the cause is a
		// UnicoMensagemUsuarioException, and from getMessage otherwise.
		if (this.exception != null) {
			((ProcessaContratoVendaView) this.getFormPanel()).getBotaoCarregar()
					.doClick();
			throw new UnicoMensagemUsuarioException(
					ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					this.exception instanceof UnicoMensagemUsuarioException
							? ((UnicoMensagemUsuarioException) this.exception)
									.getMensagemSemCodigoDeErro()
							: this.exception.getMessage(),
					this.exception);
		}
	}
}
