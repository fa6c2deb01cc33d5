/*
 * Changeset tagged 6.9.233 that adds one column, passing adicionarColuna a value from GoWebHelper
 * and one from ImpressaoPedidoEvlarix.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

import evlarix.impressao.ImpressaoPedidoEvlarix;

/**
 * ChangeSet26359 carries the same 6.9.233 tag.
 */
@DBChangeset("6.9.233")
public class ChangeSet26507 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        adicionarColuna(GoWebHelper.IiIIiiiiiiIiiI(""), 
                ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
    }
}
