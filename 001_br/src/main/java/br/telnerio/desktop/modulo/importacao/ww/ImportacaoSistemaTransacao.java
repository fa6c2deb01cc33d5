/*
 * Runs an import from an external database through a transaction window: the constructor sets up
 * the ImportacaoSistemaView form and the save button, and grava is the save action. grava reads
 * two filial properties, overwrites them with 999999999, registers importar as the work of the
 * shared progress manager, starts it, then writes the read values back. importar opens a JDBC
 * connection from the form's database type, address, port, base, user and password and hands it to
 * the ImportacaoSistema chosen in the form. Failures reach the caller as
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.desktop.modulo.importacao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.importacao.sistema.TipoBancoDados;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.importacao.sistema.ImportacaoSistema;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ImportacaoSistemaTransacao extends JanelaTransacao<ImportacaoSistemaView> {
	
	/**
	 * Property ids handled by grava; their values are read, replaced and put back around the
	 * import.
	 */
	private static final int IND_VALIDADEID = 450;
	private static final int IND_CALCULAR_CUSTOID = 315;
	
	private ProcessoManager<String> janelaProgresso = ImportacaoProgresso.getInstance();
	
	public ImportacaoSistemaTransacao() throws UnicoMensagemUsuarioException {
		super(null, TemaFactory.IIiiIiiiiIIii(""));
		
		setFormPanel(new ImportacaoSistemaView());
		
		setIdBinding(null);
		// 2&5 is 0, so saving runs without the window's transaction; likewise 3>>2 is 0, so the
		// window stays open after saving.
		setUsarTransacaoAoGravar((2&5) != 0);
		setFecharAoGravar((3>>2) != 0);
		
		getBtnGravar().setText(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
	}
	
	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		
		final Integer IND_VALIDADE =  PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), IND_VALIDADEID);
		final Integer IND_CALCULAR_CUSTO =  PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), IND_CALCULAR_CUSTOID);
		
		// Both overrides go through the session passed in, while the restore below uses the
		// context session.
		PropriedadeRN.getInstance().setPropriedade(sessao, IND_VALIDADEID, 999999999, false);
		PropriedadeRN.getInstance().setPropriedade(sessao, IND_CALCULAR_CUSTOID, 999999999, false);
		
		janelaProgresso.setProcessarListener(() -> { 
				importar(sessao);
			return null;
		});
		
		janelaProgresso.setProcessadoListener((sucesso) -> {
			MensagemSistema.showMensagemInformacao(TemaFactory.IIiiIiiiiIIii(""), 
					RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
		});
		
		janelaProgresso.iniciar();
		
		// Runs after iniciar returns, putting back the values read at the start of grava.
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), IND_VALIDADEID, IND_VALIDADE, false);
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), IND_CALCULAR_CUSTOID, IND_CALCULAR_CUSTO, false);
	}
	
	private void importar(final Sessao sessao) throws UnicoMensagemUsuarioException {
		final TipoBancoDados tipoBancoDados = (TipoBancoDados) getFormPanel().getComboTipoBancoDados().getValor();
		
		final String endereco = getFormPanel().getTxtEndereco().getValorString();
		final Integer porta = getFormPanel().getTxtPorta().getValor().intValue();
		final String base = getFormPanel().getTxtBase().getValorString();
		final String usuario = getFormPanel().getTxtUsuario().getValorString();
		final String senha = getFormPanel().getTxtSenha().getValorString();
		
		try {
			Class.forName(tipoBancoDados.getDriver()).newInstance();
			// Try-with-resources closes the connection after the import; errors raised while
			// opening it also land in the catch below.
			try(final Connection con = DriverManager.getConnection(tipoBancoDados.getUrl(endereco, porta, base), usuario, senha)) {
				
				final ImportacaoSistema sistema = (ImportacaoSistema) getFormPanel().getComboSistema().getValor();
				
				sistema.importar(sessao, con);
			}
			catch (Throwable e) {
				// User-facing exceptions pass through unchanged; SQL errors and anything else are
				// wrapped with their cause.
				if(e instanceof UnicoMensagemUsuarioException) { throw (UnicoMensagemUsuarioException) e; }
				
				if(e instanceof SQLException) { throw new UnicoMensagemUsuarioException(TemaFactory.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), e); }
				
				throw new UnicoMensagemUsuarioException(TemaFactory.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), e);
			}
		}
		catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
			throw new UnicoMensagemUsuarioException(TemaFactory.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), e);
		}
	}
}
