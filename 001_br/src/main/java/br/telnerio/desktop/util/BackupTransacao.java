/*
 * Backs up the configured database into a directory typed in the form, running the dump off the
 * Swing thread while a progress window is shown. The constructor refuses to open unless a Postgres
 * installation or configured path exists. It also captures the database name and Postgres
 * directory that grava later hands to ExecutarBackup. The worker's done callback stores the
 * directory as a property and removes the document on success, or re-enables the form on failure,
 * and mostraMensagemFinalizacao decides whether a final message appears.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.agendador.BackupResultado;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.io.File;
import java.util.concurrent.ExecutionException;

public class BackupTransacao extends JanelaTransacao<BackupView> {
	public static final long serialVersionUID = -6017213554577758173L;
	String diretorioPostgres;
	/**
	 * Holds this window so the anonymous worker can pass it to configuraCampos, where this would
	 * mean the worker itself.
	 */
	BackupTransacao eumesmo;
	String nomeBaseDados;
	private Boolean mostraMensagemFinalizacao;
	
	public BackupTransacao() throws UnicoMensagemUsuarioException{
		super(null, WrapLayout.IIiiIiiiiIIii(""));
		if (!Util.isExisteInstalacaoPostgresOuCaminhoConfigurado()) {
			throw new UnicoMensagemUsuarioException(ComprovanteVasilhame.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""));
		}
		
		
		this.setFormPanel(new BackupView());
		// Saving runs without the framework transaction; the worker opens and commits its own only
		// when a backup file was produced.
		this.setUsarTransacaoAoGravar(false);
		this.getBtnGravar().setText(ComprovanteVasilhame.IIiiIiiiiIIii(""));
		this.eumesmo = this;
		
		this.nomeBaseDados = ConnectionSql.getConfiguraConexao().getBaseDados();
		// On Linux the Postgres directory is left empty instead of being looked up.
		if (Util.isLinux()){
			this.diretorioPostgres = "";
		} else {
			this.diretorioPostgres = Util.getDiretorioPostgres();
		}
	}
	
	@Override
	protected void grava(Sessao sessao) {
		// Fields are switched with false before any check, and every branch that keeps the
		// document open switches them back with true.
		this.configuraCampos(this.eumesmo, false, false);
		
		// val is captured by the worker, so it must stay effectively final.
		String val = this.getFormPanel().getTxtDiretorio().getValorString();
		if (!val.equals("")){
			if (new File(val).isDirectory()) {
				this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				JanelaProgresso janelaProgresso = new JanelaProgresso();
				janelaProgresso.setTitle(WrapLayout.IIiiIiiiiIIii(""));
				SwingWorker<BackupResultado, Void> workerBackup = new SwingWorker<BackupResultado, Void>() {
					
					@Override
					public BackupResultado doInBackground() throws UnicoMensagemUsuarioException {
						ExecutarBackup backup = new ExecutarBackup();
						backup.setDiretorioDestino1(val);
						return backup.executa(nomeBaseDados, diretorioPostgres, false);
					}
					
					@Override
					public void done(){
						try {
							// get rethrows anything thrown in doInBackground wrapped in
							// ExecutionException, which is caught below.
							BackupResultado backupResultado = this.get();
							if (backupResultado.isBackupGerado()){
								ConnectionSql.inicioTransacao();
								// guarda o diretório usado como propriedade 18
								PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 18, val, true);
								ConnectionSql.commit();
								// The document is removed by its id only after the property has
								// been committed.
								TrabalharComFrame.removeDocument(getId());
								setCursor(Cursor.getDefaultCursor());
								if (isMostraMensagemFinalizacao()){
									// A size mismatch still counts as a generated backup, so it is
									// reported as a warning rather than an error.
									if (backupResultado.isTamanhoDiferente()){
										MensagemSistema.showMensagemAtencao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), backupResultado.getMensagemRetorno());	
									}else {
										MensagemSistema.showMensagemInformacao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), backupResultado.getMensagemRetorno());
									}
								}
							}else {
								configuraCampos(eumesmo, true, false);
								setCursor(Cursor.getDefaultCursor());
								if(isMostraMensagemFinalizacao()){
									MensagemSistema.showMensagemErro(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), backupResultado.getMensagemRetorno());
								}
							}
						} catch (InterruptedException | ExecutionException e ) {
							UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), e));
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
						// Reached after success, failure or a caught exception, so the progress
						// window is hidden in each of those cases.
						janelaProgresso.setVisible(false);	
					}};
					// execute runs before the progress window is shown, so the worker is already
					// started when it appears.
					workerBackup.execute();
					janelaProgresso.setVisible(true);
					
					
			}else{
				MensagemSistema.showMensagemErro(ComprovanteVasilhame.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""));
				this.configuraCampos(this.eumesmo, true, false);
				this.setCursor(Cursor.getDefaultCursor());
			}
			
		}else {
			MensagemSistema.showMensagemErro(ComprovanteVasilhame.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""));
			this.configuraCampos(this.eumesmo, true, false);
			this.setCursor(Cursor.getDefaultCursor());
		}
	}

	public void setMostraMensagemFinalizacao(Boolean mostraMensagemFinalizacao) {
		this.mostraMensagemFinalizacao = mostraMensagemFinalizacao;
	}

	/**
	 * A null flag is replaced by true and stored, so messages appear unless a caller set false.
	 */
	public Boolean isMostraMensagemFinalizacao() {
		if (this.mostraMensagemFinalizacao == null){
			this.mostraMensagemFinalizacao = true;
		}
		return mostraMensagemFinalizacao;
	}
}
