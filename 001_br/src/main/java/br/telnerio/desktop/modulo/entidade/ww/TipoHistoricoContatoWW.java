/*
 * Work-with window for contact-history types. It binds the TipoHistoricoContatoRN singleton,
 * builds the window, and returns a new TipoHistoricoContatoTransacao with this window's id
 * whenever a child transaction is created.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.modulo.entidade.regranegocio.TipoHistoricoContatoRN;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TipoHistoricoContatoWW extends JanelaTrabalharCom<TipoHistoricoContatoRN> {

	public static final long serialVersionUID = 4335307308633979774L;
	
	public TipoHistoricoContatoWW(){
		super(null, TemaFactory.IIiiIiiiiIIii(""));
		
		setRegraNegocio(TipoHistoricoContatoRN.getInstance());
		
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// getId() passes this window's id to the child, so the child transaction is created with
		// the same id.
		return new TipoHistoricoContatoTransacao(getId(),ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
	}
}
