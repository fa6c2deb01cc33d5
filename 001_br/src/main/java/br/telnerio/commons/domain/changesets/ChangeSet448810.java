/*
 * Change set for version 6.12.79 whose work is done through a script rather than in executa.
 * executa is left empty, and the adicionarScripts override registers one script with addScript.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;

@DBChangeset("6.12.79")
public class ChangeSet448810 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

    }

    @Override
    public void adicionarScripts() {
        // The script text is the String returned by ResponseErrorUniplusShop.IiIIiiiiiiIiiI,
        // evaluated each time adicionarScripts runs.
        addScript(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
    }
}
