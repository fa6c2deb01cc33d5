/*
 * Schema changeset that adds three columns and then a foreign key, and also registers one script.
 * All names and the script text come from Configuracao and GCredPresNFE.IiIIiiiiiiIiiI("").
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.1")
public class ChangeSet17192 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(Configuracao.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(Configuracao.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(Configuracao.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""));
        // The foreign key is declared after the three column additions in the same method.
        adicionarChaveEstrangeira(Configuracao.IiIIiiiiiiIiiI(""),GCredPresNFE.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts() {
        // The script is registered separately from executa through addScript.
        addScript(Configuracao.IiIIiiiiiiIiiI(""));
    }
}
