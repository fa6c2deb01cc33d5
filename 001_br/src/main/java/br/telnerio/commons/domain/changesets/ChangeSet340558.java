/*
 * Change set tagged "6.12.70" that calls adicionarTabela once and then adicionarColuna once, with
 * every argument coming from IiIIiiiiiiIiiI("") calls on OtherFee and ConversorResultSet.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.food99.json.OtherFee;

@DBChangeset("6.12.70")
public class ChangeSet340558 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Keep this above the column call if that column belongs to the table added here.
        adicionarTabela(OtherFee.IiIIiiiiiiIiiI(""));
        adicionarColuna(ConversorResultSet.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""));
    }

}
