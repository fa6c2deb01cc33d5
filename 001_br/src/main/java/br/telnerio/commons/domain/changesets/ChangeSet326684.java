/*
 * Defines the 6.11.127 change set, whose executa makes three adicionarColuna calls. Each call
 * takes one value from Bill and one from RegistroFCompetenciaConsolidado, both through
 * IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;

import evlarix.integracao.goomer.json.Bill;

@DBChangeset("6.11.127")
public class ChangeSet326684 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The three calls run in order, each with freshly computed arguments, and an exception
        // from one skips the calls after it.
        adicionarColuna(Bill.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));
        adicionarColuna(Bill.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));
        adicionarColuna(Bill.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""));
    }
}
