/*
 * Changeset labeled 6.9.281 whose executa computes two strings and passes them to adicionarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.281")
public class ChangeSet27690 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The helper results are held in locals named tabela and coluna and passed in that order,
        // so the first helper's value always becomes the first argument.
        String tabela = WSUtils.IiIIiiiiiiIiiI("");
        String coluna = GenericMercaFacilResponse.IiIIiiiiiiIiiI("");
        adicionarColuna(tabela, coluna);
    }
}
