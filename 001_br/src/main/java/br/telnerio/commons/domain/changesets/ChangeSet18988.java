/*
 * Declares a changeset tagged 6.9.1 whose executa makes one alterarColuna call. The table name
 * comes from FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI and the column name from
 * ImportadorXmlNfce.IiIIiiiiiiIiiI, each called with an empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import evdemex.nfce.importacao.ImportadorXmlNfce;

@DBChangeset("6.9.1")
public class ChangeSet18988 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        String tabela = FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("");
        String coluna = ImportadorXmlNfce.IiIIiiiiiiIiiI("");
        alterarColuna(tabela, coluna);
    }
}
