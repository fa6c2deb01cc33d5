/*
 * Window that runs a manual promotion action and shows its result. The constructor installs
 * ScanntechAcaoManualView as the form and relabels the save button. Saving runs without a
 * transaction and leaves the window open, so the action can be run again. grava hands the work to
 * a ProcessoManager instead of doing it in place.
 */
package br.telnerio.desktop.modulo.pdv.promocaoscanntech.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoScanntechCommonRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.BuscaPromocaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.RetornoProcessamentoPromocaoScanntech;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ProcessoManager;

import java.awt.Cursor;

@SuppressWarnings("serial")
public class ScanntechAcaoManualTransacao extends JanelaTransacao<ScanntechAcaoManualView> {

	public ScanntechAcaoManualTransacao() {
		super("", ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		setFormPanel(new ScanntechAcaoManualView());
		this.getBtnGravar().setText(VendasDAO.IIiiIiiiiIIii(""));
		setUsarTransacaoAoGravar(false);
		setFecharAoGravar(false);
	}

	// just to show the wait cursor
	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			// Restoring the default cursor in finally stops the wait cursor from sticking when the
			// superclass check throws.
			super.verificaGravar();
		} finally {
			this.setCursor(Cursor.getDefaultCursor());
		}
	}

	@Override
	protected void grava(final Sessao sessao) throws UnicoMensagemUsuarioException {
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ProcessoManager<RetornoProcessamentoPromocaoScanntech> processo = new ProcessoManager<RetornoProcessamentoPromocaoScanntech>(
				ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		// The listener builds a BuscaPromocaoScanntech from the session and the valid
		// configuration, then calls acaoManual. A report window opens only when both the result
		// and its report are non-null, but the information message is shown in every case. The
		// listener returns null, and no processed listener is set, so nothing else reacts to the
		// outcome.
		processo.setProcessarListener(() -> {
			RetornoProcessamentoPromocaoScanntech retorno = new BuscaPromocaoScanntech(sessao,
					ConfiguracaoScanntechCommonRN.getInstance().buscarConfiguracaoValida()).acaoManual();
			if (retorno != null && retorno.getRelatorio() != null) {
				JanelaRelatorio.visualizar((( 20 >> 3) != 0), retorno.getRelatorio().getRemessa(),
						null);
			}
			MensagemSistema.showMensagemInformacao(VendasDAO.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			return null;
		});
		processo.setProcessadoListener(null);
		processo.iniciar();
		this.setCursor(Cursor.getDefaultCursor());
	}

	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		super.depoisGravar();
	}
}
