/*
 * A changeset tagged "6.10.13" that runs one command directly through SqlNativo.executaComandoSql,
 * using the text from ConferenciaItemDTO.obterTexto, and does not go through an inherited helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

@DBChangeset("6.10.13")
public class ChangeSet30021 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // This goes through the static SqlNativo helper and not through a method of
        // AbstractChangeSet.
        SqlNativo.executaComandoSql(ConferenciaItemDTO.obterTexto(""));
    }

}
