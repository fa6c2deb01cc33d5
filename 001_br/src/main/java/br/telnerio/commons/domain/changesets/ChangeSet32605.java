/*
 * Defines the 6.11.1 change set, whose executa makes a single adicionarColuna call with values
 * from CondicaoPagamentoREST and TransmissorBlocoX.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

@DBChangeset("6.11.1")
public class ChangeSet32605 extends AbstractChangeSet {    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
		// Both arguments are computed each time executa runs, not when the class is loaded.
		adicionarColuna(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
    }
}
