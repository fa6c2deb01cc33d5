/*
 * Creates two tables under version 6.11.97 with two adicionarTabela calls. The first call takes
 * its value from ClienteGfsis.IiIIiiiiiiIiiI and the second from
 * TcDadosServicoTecnos.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;

@DBChangeset("6.11.97")
public class ChangeSet308634 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarTabela(ClienteGfsis.IiIIiiiiiiIiiI(""));
		// Reached only if the first adicionarTabela call returns normally.
		adicionarTabela(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
	}

}
