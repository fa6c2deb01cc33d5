/*
 * Changeset that adds a column in executa and, in adicionarScripts, registers a script only while
 * SGBDManager reports that same argument pair as present.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

@DBChangeset("6.10.38")
public class ChangeSet31446 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts() {
        // existeColuna receives the identical pair used in executa, and when it returns false,
        // addScript is skipped and the hook returns without registering anything or throwing.
        if (SGBDManager.getInstance().existeColuna(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""),
                CardapioDTO.IiIIiiiiiiIiiI(""))) {
            this.addScript(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
        }
    }

}
