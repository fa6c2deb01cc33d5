/*
 * Changeset for version 6.11.119 whose executa makes a single adicionarColuna call, its two
 * arguments taken from static IiIIiiiiiiIiiI calls on DeliveryAddress and ConversorProdutoREST,
 * evaluated left to right when executa runs.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

@DBChangeset("6.11.119")
public class ChangeSet321590 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        adicionarColuna(DeliveryAddress.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));
    }
}
