/*
 * Changeset marked 6.12.62, the same version as Changeset414712. Its executa makes one unguarded
 * adicionarIndice call, with the first name from AdicaoDeclaracaoImportacaoNFE's static helper and
 * the second from DotzOptinRequest's.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.12.62")
public class Changeset424668 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarIndice(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""));
    }
}
