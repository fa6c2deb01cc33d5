/*
 * Changeset that adds one column, with a string from ResultadoImportacaoPedidosCotacao first and
 * the literal "origem" second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

@DBChangeset("6.10.39")
public class ChangeSet31490 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Here the literal sits in the second position, the reverse of the "filial" literal in
        // ChangeSet314566.
        this.adicionarColuna(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), "origem");
    }
}
