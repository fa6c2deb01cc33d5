/*
 * Creates one table under version 6.11.100 and adds no columns; executa makes a single
 * adicionarTabela call with a value from TransmissorBlocoX.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

@DBChangeset("6.11.100")
public class ChangeSet308751 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {		
		adicionarTabela(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
	}
}
