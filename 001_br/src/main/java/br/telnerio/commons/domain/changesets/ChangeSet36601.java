/*
 * Changeset tagged 6.11.27, the same version as ChangeSet36502. Its executa makes one inherited
 * alterarColuna call instead of adding a column, with arguments from the IiIIiiiiiiIiiI calls of
 * ClientMercafacilUrl and TcRetCancelamentoNfse1.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.27")
public class ChangeSet36601 extends AbstractChangeSet {
    public ChangeSet36601() {}

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        alterarColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    }
}
