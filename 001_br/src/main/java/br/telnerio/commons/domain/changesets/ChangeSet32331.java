/*
 * Changeset for version 6.10.58 with one adicionarColuna call in executa, taking its first
 * argument from AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI and its second from
 * ResponseVariacao.IiIIiiiiiiIiiI, both computed when executa is invoked.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

@DBChangeset("6.10.58")
public class ChangeSet32331 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        adicionarColuna(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""));
    }
}
