/*
 * Defines a changeset class with the @DBChangeset string "6.12.64" whose executa makes one
 * adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.64")
public class Changeset433925 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from ParcelaIPM.IiIIiiiiiiIiiI and the second from
        // XStreamUtil.IiIIiiiiiiIiiI. Any UnicoMensagemUsuarioException from the call propagates
        // out of executa.
        adicionarColuna(ParcelaIPM.IiIIiiiiiiIiiI(""), XStreamUtil.IiIIiiiiiiIiiI(""));
    }
}
