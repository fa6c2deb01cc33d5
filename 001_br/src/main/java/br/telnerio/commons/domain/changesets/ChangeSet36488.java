/*
 * Schema update tagged 6.11.30 whose executa makes a single inherited adicionarColuna call, with
 * arguments from static calls on RetTrib and GoQuiosqueEstoqueHelper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

@DBChangeset("6.11.30")
public class ChangeSet36488 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The RetTrib value is passed first; nothing here catches an exception from the call.
        adicionarColuna(RetTrib.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
    }
}
