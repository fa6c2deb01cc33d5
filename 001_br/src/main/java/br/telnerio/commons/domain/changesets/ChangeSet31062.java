/*
 * Declares a change set whose executa performs one adicionarColuna step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;

@DBChangeset(value = "6.10.29")
public class ChangeSet31062 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // SaidasESS supplies the first argument and DetalheEventoCTe the second, each obtained
        // through its own static IiIIiiiiiiIiiI call.
        adicionarColuna(SaidasESS.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""));
    }
}
