/*
 * Declares a changeset tagged 6.12.16 whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.Agrupamento;

@DBChangeset("6.12.16")
public class ChangeSet379986 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from GrupoIBSMunicipio and the second from Agrupamento, and
        // both are computed each time executa runs.
        adicionarColuna(GrupoIBSMunicipio.decodificar(""), Agrupamento.decodificar(""));
    }
}
