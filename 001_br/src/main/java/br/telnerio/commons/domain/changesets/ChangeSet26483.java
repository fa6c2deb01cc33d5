/*
 * Changeset tagged 6.9.236 that adds one column, passing adicionarColuna a value from
 * EmitenteIMendes and one from the iFood order Coordinates class.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

@DBChangeset("6.9.236")
public class ChangeSet26483 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // This is the only schema change, and the class overrides no executarPatch.
        adicionarColuna(EmitenteIMendes.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI(""));
    }
}
