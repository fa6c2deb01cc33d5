/*
 * Version 6.10.9 change adding one column.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;

@DBChangeset("6.10.9")
public class ChangeSet29631 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // FiltroConsultaDocumentoItemVenda.obterTexto supplies the first argument and
        // AdicaoDeclaracaoImportacaoNFE.obterTexto the second. Java evaluates them left to right
        // before the call.
        adicionarColuna(FiltroConsultaDocumentoItemVenda.obterTexto(""), AdicaoDeclaracaoImportacaoNFE.obterTexto(""));
    }

}
