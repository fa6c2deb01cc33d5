/*
 * Changeset tagged "6.11.45" whose executa makes two adicionarColuna calls, each taking both of
 * its texts from obterTexto on two imported types.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

import evdemex.servidor.facade.FinalizadorFacade;

@DBChangeset("6.11.45")
public class Changeset37936 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The calls are sequential, so an exception from this first call means the second never
        // runs.
        adicionarColuna(ConferenciaItemDTO.obterTexto(""), FinalizadorFacade.obterTexto(""));
        adicionarColuna(ConferenciaItemDTO.obterTexto(""), FinalizadorFacade.obterTexto(""));
    }
}
