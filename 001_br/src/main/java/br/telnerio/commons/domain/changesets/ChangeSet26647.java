/*
 * Changeset tagged 6.9.245 whose executa calls alterarColuna and then adicionarColuna, with
 * arguments from RetornoInutilizacaoNFE and RetornoConsultaCertificado.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.9.245")
public class ChangeSet26647 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // alterarColuna runs before adicionarColuna, so if it throws, the adicionarColuna call is
        // never reached.
        alterarColuna(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
    }

}
