/*
 * Schema update tagged 6.11.39 that makes two inherited adicionarColuna calls, pairing a value
 * from BancoDadosClassPatch with one from ImagemEcommerceTrayEcommerce.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;

import unico.importacao.BancoDadosClassPatch;

@DBChangeset("6.11.39")
public class ChangeSet36074 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The second call runs only after this one returns normally; an
        // UnicoMensagemUsuarioException passes out of executa through its throws clause.
        adicionarColuna(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
    }
}
