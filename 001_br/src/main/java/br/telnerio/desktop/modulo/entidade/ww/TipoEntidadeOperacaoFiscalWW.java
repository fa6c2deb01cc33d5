/*
 * Work-with window for fiscal-operation entity types. It binds the TipoEntidadeOperacaoFiscalRN
 * singleton, builds the window, and creates a new TipoEntidadeOperacaoFiscalTransacao with this
 * window's id for each child transaction.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.modulo.entidade.regranegocio.TipoEntidadeOperacaoFiscalRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TipoEntidadeOperacaoFiscalWW extends JanelaTrabalharCom<TipoEntidadeOperacaoFiscalRN>{
	
	public TipoEntidadeOperacaoFiscalWW() {
		super(null, DicaDoDia.IIiiIiiiiIIii(""));
		
		setRegraNegocio(TipoEntidadeOperacaoFiscalRN.getInstance());
		
		// This runs after the business rule is set. No description column is configured here.
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new TipoEntidadeOperacaoFiscalTransacao(getId(), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
	}
}
