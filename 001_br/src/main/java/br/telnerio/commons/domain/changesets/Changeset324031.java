/*
 * Database changeset tagged "6.12.10". Its executa calls adicionarTabela with a value from
 * DavUltimaVendaREST, then calls adicionarColuna with values from TcDadosServicoTecnos and
 * DavUltimaVendaREST.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

@DBChangeset("6.12.10")
public class Changeset324031 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarTabela(DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
		// This call is reached only if adicionarTabela returns without throwing.
		adicionarColuna(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
		
	}

}
