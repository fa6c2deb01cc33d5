/*
 * Declares a version 6.12.81 changeset whose executa step makes three adicionarColuna calls in
 * order, each with arguments computed by IiIIiiiiiiIiiI on Coordinates and ClientSelfParkingUrl.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

@DBChangeset(value = "6.12.81")
public class Changeset444477 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        // No condition guards these calls, so every run of executa issues all three in sequence.
        adicionarColuna(Coordinates.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
        adicionarColuna(Coordinates.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
        adicionarColuna(Coordinates.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
    }
}
