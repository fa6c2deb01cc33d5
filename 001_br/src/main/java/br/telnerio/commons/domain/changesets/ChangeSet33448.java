/*
 * Schema change tagged 6.10.85 that adds one column, with arguments from static calls on
 * InutilizarInfisc and ImpostoIcmsNFE.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.10.85")
public class ChangeSet33448 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // There is no executarPatch override, so only the inherited behaviour runs for that step.
        adicionarColuna(InutilizarInfisc.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));    
    }
}
