/*
 * Queries the bank's online integration in the background for the boleto of the entry shown in
 * FinanceiroView, then copies the reply into that view's fields. doInBackground works out the
 * wallet code from the entry's stored wallet id, stores the bank reply in the view's shared
 * boletoBanco field and queues the field updates on the event thread. done then restores the
 * cursor and hides the progress window given at construction. The queued update reads boletoBanco
 * again when it runs, so it uses whatever value the field holds at that moment.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteCarteiraRN;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

class BoletoConsultaWorker extends SwingWorker<Boolean, Void> {

	@Override
	public Boolean doInBackground() throws UnicoMensagemUsuarioException {

		// The cast assumes the view's original object is a FinanceiroDado.
		FinanceiroDado financeiro = (FinanceiroDado) financeiroView.getObjetoOriginal();

		// The wallet code stays null when the stored wallet id is null or zero, or when no
		// ContaCorrenteCarteira is found for it. The query is then sent with a null wallet.
		String idContaCorrenteCarteira = null;
		if (Util.longNullOuZero(financeiro.getIdCarteiraGeradaUBoleto()) == false) {
			ContaCorrenteCarteira contaCorrenteCarteira = ContaCorrenteCarteiraRN.getInstance()
					.buscarPorId(financeiro.getIdCarteiraGeradaUBoleto());
			if (contaCorrenteCarteira != null) {
				idContaCorrenteCarteira = contaCorrenteCarteira.getCarteira();
			}
		}

		try {
			// The key is the nosso número with its check digit appended, and the "" forces string
			// concatenation: 12345 and 6 give "123456". If consultarBoleto throws, boletoBanco
			// keeps its previous value.
			this.financeiroView.boletoBanco = new IntegracaoBancoOnline(Contexto.getInstance().getSessao(),
				financeiroView.contaCorrenteAPI).consultarBoleto(financeiro.getNossoNumero() + "" + financeiro.getDvNossoNumero(),
					idContaCorrenteCarteira, financeiro.getEmissao());

		} catch (UnicoServicoIndisponivelException e) {
			// Only the unavailable-service case is caught and shown here. Other exceptions end the
			// task and reach get() in done.
			MensagemSistema.showMensagemErro(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), e.getMessage());
		}

		// Swing components are updated through invokeLater so the changes run on the event
		// dispatch thread, not on this worker thread.
		if (this.financeiroView.boletoBanco != null) {
			SwingUtilities.invokeLater(() -> {

				financeiroView.getEditNossoNumero().setValor(this.financeiroView.boletoBanco.getNossoNumero());
				financeiroView.getComboStatus().setValor(this.financeiroView.boletoBanco.getStatus());
				financeiroView.getEditDataLimitePagamento().setValor(this.financeiroView.boletoBanco.getLimitePagamento());

				// The bank's QR code takes priority and the entry's stored URL is the fallback. If
				// both are empty, the QR field is left unchanged.
				if (Util.stringNullOrEmpty(this.financeiroView.boletoBanco.getQrCode()) == false) {
					financeiroView.getEditQrCode().setValor(this.financeiroView.boletoBanco.getQrCode());

				} else if (Util.stringNullOrEmpty(financeiro.getUrlQrCode()) == false) {
					financeiroView.getEditQrCode().setValor(financeiro.getUrlQrCode());

				}

				financeiroView.getTableHistorico().setFonteDados(this.financeiroView.boletoBanco.getHistoricos());
				financeiroView.getTableHistorico().fireTableDataChanged();

			});
		}

		// Every path that reaches this line returns true, whether or not the bank returned a
		// boleto.
		return true;

	}

	@Override
	public void done() {


		// get() rethrows a failure from doInBackground wrapped in ExecutionException, and that
		// exception is only logged. The cursor reset comes after get(), so it runs only when the
		// background work finished normally.
		try {
			get();
			financeiroView.setCursor(Cursor.getDefaultCursor());
		} catch (ExecutionException | InterruptedException e) {
			UnicoTratamentoExcecao.logar(e);
		}


		// The progress window is hidden on every outcome.
		janelaProgresso.setVisible(false);
	}

	private final FinanceiroView financeiroView;

	private final JanelaProgresso janelaProgresso;

	/**
	 * Only the view is checked for null; the progress window is stored as given.
	 */
	BoletoConsultaWorker(FinanceiroView view, JanelaProgresso janelaProgresso) {
		super();
		this.janelaProgresso = janelaProgresso;
		this.financeiroView = Objects.requireNonNull(view);
	}
}
