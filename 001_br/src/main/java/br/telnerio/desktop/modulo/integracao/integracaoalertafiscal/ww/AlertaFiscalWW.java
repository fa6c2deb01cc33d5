/*
 * Builds a work-with list window over the records handled by AlertaFiscalRN. It hides the standard
 * include, alter, delete, view and audit buttons and adds four custom actions. Export opens an
 * IntegracaoTransacao document driven by IntegracaoAlertaFiscal. Import opens an
 * ImportacaoAlertaFiscal document and reloads this table when that document closes, and products
 * opens ProdutoAlertaFiscalWW for the selected row. The refresh-products action asks for
 * confirmation, then runs the product update for the selected id on a background worker inside a
 * database transaction while a progress window is shown.
 */
package br.telnerio.desktop.modulo.integracao.integracaoalertafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.integracaoalertafiscal.regranegocio.AlertaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.integracao.ww.IntegracaoTransacao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.utils.SwingWorker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class AlertaFiscalWW extends JanelaTrabalharCom<AlertaFiscalRN> {

	private UnicoButton btnExportarXLS;
	private UnicoButton btnImportar;
	private UnicoButton btnProdutos;
	private UnicoButton btnAtualizarProdutos;

	public AlertaFiscalWW() {
		super(null, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		setRegraNegocio(AlertaFiscalRN.getInstance());
    	// Each of these constant expressions evaluates to false (3 & 4 is 0, 3 >> 2 is 0, 5 >> 3
    	// is 0), so all five standard buttons are hidden before montaJanela is called.
    	getBtnIncluir().setVisible((3 & 4) != 0);
    	getBtnAlterar().setVisible(3 >> 2 != 0);
    	getBtnExcluir().setVisible((3 & 4) != 0);
    	getBtnVisualizar().setVisible(5 >> 3 != 0);
    	getBtnAuditoria().setVisible(5 >> 3 != 0);
		montaJanela();
		// The four custom buttons are added in this order with the values 1 (4 ^ 5), 2 (5 >> 1), 3
		// and 4 (5 & 4); each getter creates its button on first call and returns the same
		// instance afterwards.
		addButtonAcao(getBtnProdutos(), 4 ^ 5);
		addButtonAcao(getBtnExportarXLS(), 5 >> 1);
		addButtonAcao(getBtnImportar(), -(-3));
		addButtonAcao(getBtnAtualizarProdutos(), (5 & 4) | 0);
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return null;
	}  
    
    private UnicoButton getBtnExportarXLS() {
        if (btnExportarXLS == null) {
        	btnExportarXLS = new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXPORTAR);
        	// The listener receives this window so it can pass this window's id as the parent id
        	// of the integration transaction it opens.
        	btnExportarXLS.addActionListener(new ActionButtonExportarXLS(this));
        }
        return btnExportarXLS;
    }
    
    private UnicoButton getBtnImportar() {
        if (btnImportar == null) {
        	btnImportar = new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
        	btnImportar.addActionListener(new ActionButtonImportarXLS(this));
        }
        return btnImportar;
    }
    
    private UnicoButton getBtnProdutos() {
        if (btnProdutos == null) {
        	btnProdutos = new UnicoButton("", ConfiguracaoVendas.IIiiIiiiiIIii(""), IconesFactory.CommandBarMenu.PRODUTO);
        	btnProdutos.addActionListener(new ActionButtonProdutos(this));
        }
        return btnProdutos;
    }
    
	/**
	 * Keeps an explicit reference to the owning window, whose id is handed to the
	 * IntegracaoTransacao document opened on click.
	 */
	private class ActionButtonExportarXLS implements ActionListener {

		private AlertaFiscalWW context;
		
		public ActionButtonExportarXLS(AlertaFiscalWW alertaFiscalWW) {
			this.context = alertaFiscalWW;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				TrabalharComFrame.addDocument(new IntegracaoTransacao(context.getId(), new IntegracaoAlertaFiscal()));
			} catch (UnicoMensagemUsuarioException ex) {
				UnicoTratamentoExcecao.tratarErro(ex);
			}
		}
	}
	
	private class ActionButtonImportarXLS implements ActionListener {

		private AlertaFiscalWW context;
		
		public ActionButtonImportarXLS(AlertaFiscalWW alertaFiscalWW) {
			this.context = alertaFiscalWW;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// ImportacaoAlertaFiscal removes its own document once its import step finishes,
				// and that close event reloads this table so newly imported records appear.
				TrabalharComFrame.addDocument(new ImportacaoAlertaFiscal(context.getId()))
				.addDocumentComponentListener(new DocumentComponentAdapter() {
					
					@Override
					public void documentComponentClosed(	
							DocumentComponentEvent paramDocumentComponentEvent) 
					{
						context.atualizaTabela();
					}
				});
			} catch (UnicoMensagemUsuarioException ex) {
				UnicoTratamentoExcecao.tratarErro(ex);
			}
		}
	}
	
	private class ActionButtonProdutos implements ActionListener {

		private AlertaFiscalWW context;
		
		public ActionButtonProdutos(AlertaFiscalWW alertaFiscalWW) {
			this.context = alertaFiscalWW;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				context.consultarProdutos();
			} catch (UnicoMensagemUsuarioException e1) {
				UnicoTratamentoExcecao.tratarErro(e1);
			}
		}
	}

	/**
	 * Opens the products window only when a row is selected and its id column holds a value that
	 * is neither null nor zero; otherwise the click does nothing.
	 */
	private void consultarProdutos() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			Long idPatch = getValorFromLinhaSelecionadaLong("");
			if (!Util.longNullOuZero(idPatch)) {
				TrabalharComFrame.addDocument(new ProdutoAlertaFiscalWW(getId(), idPatch));
			}
		}
	}
	
	public UnicoButton getBtnAtualizarProdutos() {
		if (btnAtualizarProdutos == null) {
			btnAtualizarProdutos = new UnicoButton(
					ImportarAtivacaoRN.IIiiIiiiiIIii(""),
					ConfiguracaoVendas.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.REFRESH);
			btnAtualizarProdutos.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Unlike consultarProdutos, this reads the id without first checking for a
					// selected row; a null or zero value skips both the confirmation and the
					// update.
					final Long idPatch = getValorFromLinhaSelecionadaLong("");
					if (!Util.longNullOuZero(idPatch)) {
						int res = MensagemSistema.showMensagemPerguntaOKCANCEL(
								ImportarAtivacaoRN.IIiiIiiiiIIii(""),
								ConfiguracaoVendas.IIiiIiiiiIIii(""));
						// Only OK continues; cancel or closing the dialog leaves the data
						// untouched.
						if (res == JOptionPane.OK_OPTION) {
							final JanelaProgresso progresso = new JanelaProgresso();
							progresso.setTitle(
									ImportarAtivacaoRN.IIiiIiiiiIIii(""));
							SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

								@Override
								public Boolean doInBackground() {
									try {
										// The product update and the commit share one transaction
										// opened on the worker thread; if the update throws a
										// UnicoMensagemUsuarioException, commit and the success
										// message are skipped and the error goes to the standard
										// handler.
										ConnectionSql.inicioTransacao();
										ProdutoRN.getInstance()
												.atualizarProdutosAlertaFiscal(
														Contexto.getInstance()
																.getSessao(),
														idPatch,
														Contexto.getInstance()
																.getFilial()
																.getIdEstado());
										ConnectionSql.commit();
										MensagemSistema.showMensagemInformacao(
												AtualizadorArquivos.IIiiIiiiiIIii(""),
												GerenciadorBackup.IIiiIiiiiIIii(""));
									} catch (UnicoMensagemUsuarioException ex) {
										UnicoTratamentoExcecao
												.tratarErro(ex);
									}
									// Always returns true; failures are reported inside the catch,
									// not through the worker's result.
									return true;
								}

								@Override
								protected void done() {
									// Runs after doInBackground returns, whether the update
									// succeeded or its exception was handled, and closes the
									// progress window.
									super.done();
									progresso.dispose();
								}
							};

							worker.execute();
							// The worker is started before the progress window is shown; (2 ^ 3)
							// is 1, so this passes true.
							progresso.setVisible((2 ^ 3) != 0);
						}
					}
					// Runs on every click, including when no id was found or the user cancelled.
					getTablePanel().atualizaTabela();
				}
			});
		}
		return btnAtualizarProdutos;
	}
}
