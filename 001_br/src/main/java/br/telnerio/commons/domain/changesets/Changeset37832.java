/*
 * Schema changeset tagged 6.11.45 whose executa makes four adicionarColuna calls, each taking both
 * arguments from IiIIiiiiiiIiiI calls on ParcelaIPM and StatusTransmissaoNfce. The calls run in
 * order and nothing catches their exceptions, so if one fails, the calls after it never run and
 * the earlier ones stay applied.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

@DBChangeset("6.11.45")
public class Changeset37832 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ParcelaIPM.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        adicionarColuna(ParcelaIPM.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        adicionarColuna(ParcelaIPM.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        adicionarColuna(ParcelaIPM.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));

    }
}
