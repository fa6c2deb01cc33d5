/*
 * Adds one column to the schema through executa. Through the adicionarScripts override it also
 * registers one script, and that script's string comes from AtmTransferReference.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

@DBChangeset("6.10.29")
public class Changeset28983 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The two strings are built before adicionarColuna is called, so a failure in either
        // static call stops this step before it starts.
        adicionarColuna(AtmTransferReference.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts() {
        // This is the only addScript call in the changeset, so exactly one script string is
        // registered.
        addScript(AtmTransferReference.IiIIiiiiiiIiiI(""));
    }
}
