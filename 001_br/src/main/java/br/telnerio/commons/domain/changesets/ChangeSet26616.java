/*
 * Changeset tagged 6.9.238 whose executa makes three adicionarColuna calls and then one
 * adicionarTabela call, all with arguments from IiIIiiiiiiIiiI calls on ImpostoIpiNFE and
 * StatusPdvEx.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;

@DBChangeset(value = "6.9.238")
public class ChangeSet26616 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Calls run top to bottom; an exception from any one of them stops the rest.
        adicionarColuna(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
        // adicionarTabela comes last and takes a single argument, which comes from ImpostoIpiNFE
        // only.
        adicionarTabela(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
    }
}
