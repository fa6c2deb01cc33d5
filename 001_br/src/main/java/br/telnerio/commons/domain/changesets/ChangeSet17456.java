/*
 * Schema changeset that adds one column. It passes the names returned by
 * StatusTransmissaoNfce.IiIIiiiiiiIiiI("") and TcRetornoConsultaRPS.IiIIiiiiiiIiiI("").
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

@DBChangeset("6.9.1")
public class ChangeSet17456 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The StatusTransmissaoNfce string is the first argument and the TcRetornoConsultaRPS
        // string the second.
        adicionarColuna(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""));
    }
}
