/*
 * Schema-only changeset whose executa adds one column through adicionarColuna. Both arguments come
 * from the IiIIiiiiiiIiiI methods of ComposicaoPagamentoCbsJson and
 * ResultadoImportacaoPedidosCotacao.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

/**
 * Tagged with version 6.10.75. There is no executarPatch override, so only the schema step is
 * defined here.
 */
@DBChangeset("6.10.75")
public class ChangeSet32957 extends AbstractChangeSet {



    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
    }

}
