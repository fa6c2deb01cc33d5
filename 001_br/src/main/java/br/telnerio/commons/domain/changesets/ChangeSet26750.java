/*
 * Change set under version tag 6.9.254 that leaves executa empty. Its only work is in
 * adicionarScripts, which registers one script whose argument comes from EmbalagemController's
 * IiIIiiiiiiIiiI on an empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

/**
 * ChangeSet27000 shares this version string.
 */
@DBChangeset("6.9.254")
public class ChangeSet26750 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {}

    @Override
    public void adicionarScripts() {
        addScript(EmbalagemController.IiIIiiiiiiIiiI(""));
    }

}
