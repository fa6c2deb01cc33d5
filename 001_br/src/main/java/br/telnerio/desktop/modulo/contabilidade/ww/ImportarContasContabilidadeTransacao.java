/*
 * Imports a chart of accounts from a file the user picks, either as a SPED accounting file or for
 * a chosen accounting system. grava checks the file and passes it to importarArquivo, which checks
 * the system choice, sets a wait cursor and starts a background worker. The worker wraps the file
 * in a Remessa and runs the import inside its own ConnectionSql transaction, committing or rolling
 * back. done then hides the progress window, reports the outcome and restores the cursor.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.contabilidade.enums.SistemaContabilEnum;
import br.telnerio.commons.modulo.contabilidade.regranegocio.integracao.UnicoIntegracaoContabilidade;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.io.File;
import java.util.concurrent.ExecutionException;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class ImportarContasContabilidadeTransacao extends JanelaTransacao<ImportarContasContabilidadeView> {

	public static final long serialVersionUID = 1L;
	/**
	 * Set at construction. It picks the SPED import path and skips the accounting-system check,
	 * and it is passed to the view, which then leaves out that combo.
	 */
	boolean isSpedContabil;

	public ImportarContasContabilidadeTransacao(boolean isSpedContabil) {
		super(null, NfseManagerView.IIiiIiiiiIIii(""));
		this.isSpedContabil = isSpedContabil;

		setFormPanel(new ImportarContasContabilidadeView(isSpedContabil));
		// Turned off here because the import opens, commits and rolls back its own transaction
		// through ConnectionSql inside the worker.
		setUsarTransacaoAoGravar(false);
	}

	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		File arquivo = (File) getFormPanel().getComboArquivo().getSelectedItem();

		if (arquivo == null || !arquivo.exists()) {
			throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
		}

		// importarArquivo returns as soon as the worker starts, so grava finishes before the
		// import does.
		importarArquivo(sessao, arquivo);
	}

	public void importarArquivo(final Sessao sessao, final File arquivo) throws UnicoMensagemUsuarioException {

		final SistemaContabilEnum sistemaContabil = (SistemaContabilEnum) getFormPanel().getComboSistemaContabil().getSelectedItem();

		// In SPED mode a null system is accepted and passed on to UnicoIntegracaoContabilidade as
		// is.
		if (!isSpedContabil) {
			if (sistemaContabil == null) {
				throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
			}
		}

		final ImportarContasContabilidadeTransacao transacao = this;
		transacao.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		final JanelaProgresso progresso = new JanelaProgresso();
		progresso.setTitle(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));

		// Importa em segundo plano enquanto a janela de progresso fica aberta
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			@Override
			public Boolean doInBackground() {
				try {
					Remessa r = new Remessa(new Malote());

					r.getMalote().inclui(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), arquivo);

					ConnectionSql.inicioTransacao();
					// The second argument is the inverse of isSpedContabil: true for the
					// system-based import and false for SPED.
					final UnicoIntegracaoContabilidade ICC = new UnicoIntegracaoContabilidade(sistemaContabil, transacao.isSpedContabil ? false : true);

					if (transacao.isSpedContabil) {
						ICC.importarPlanoContasContabilSped(sessao, r);
					} else {
						ICC.importarPlanoContasContabil(sessao, r);
					}

					ConnectionSql.commit();
					return true;

				} catch (final UnicoMensagemUsuarioException e) {
					ConnectionSql.rollback();
					UnicoTratamentoExcecao.tratarErro(e);
					return false;
				}
			}

			@Override
			public void done() {
				progresso.setVisible(false);
				try {
					try {
						Boolean sucesso = get();
						if (sucesso) {
							MensagemSistema.showMensagemInformacao(ComprovanteVasilhame.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
						}
					} catch (ExecutionException | InterruptedException e) {
						if (e instanceof UnicoMensagemUsuarioException) {
							UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e);
						} else {
							// Rolls back only if a transaction is still open, because the failure
							// may have happened before inicioTransacao ran.
							if (ConnectionSql.isTransacaoIniciada()) {
								ConnectionSql.rollback();
							}
							UnicoTratamentoExcecao.logar(e);
							MensagemSistema.showMensagemErro(ComprovanteVasilhame.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
						}
					}

				} finally {
					// Placed in finally so the cursor is restored after success and after every
					// failure path.
					transacao.setCursor(Cursor.getDefaultCursor());
				}
			}
		};
		worker.execute();
		progresso.setVisible(true);
	}
}
