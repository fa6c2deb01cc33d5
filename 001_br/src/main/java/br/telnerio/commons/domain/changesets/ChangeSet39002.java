/*
 * Subclass of AbstractChangeSet whose executa hook makes two adicionarColuna calls. Their
 * arguments come from static IiIIiiiiiiIiiI calls on Coordinates and AlteraFormaEmissaoRequest.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

@DBChangeset("6.11.73")
public class ChangeSet39002 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The second call runs only if this one returns normally. Both lines have the same
        // argument order.
        this.adicionarColuna(Coordinates.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(Coordinates.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
    }

}
