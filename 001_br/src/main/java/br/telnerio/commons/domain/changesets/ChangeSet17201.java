/*
 * Schema changeset that adds a single column. Its two arguments are the strings returned by
 * PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") and
 * TcInfRps2Tecnos.IiIIiiiiiiIiiI("").
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;

@DBChangeset("6.9.1")
public class ChangeSet17201 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from PromocaoProdutoItemMercadoLivreRetorno and the second from
        // TcInfRps2Tecnos.
        adicionarColuna(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
    }
}
