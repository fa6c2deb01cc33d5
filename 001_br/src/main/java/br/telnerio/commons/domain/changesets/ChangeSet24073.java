/*
 * Schema change tagged 6.9.132, the same tag as ChangeSet23823. Its executa makes two
 * adicionarColuna calls, each taking its first argument from TcDadosPrestadorGinfes.IiIIiiiiiiIiiI
 * and its second from ChaveRPS.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosPrestadorGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ChaveRPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.132")
public class ChangeSet24073 extends AbstractChangeSet{
	
	public ChangeSet24073(){
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {		
		adicionarColuna(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""));
	}
}
