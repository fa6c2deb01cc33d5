/*
 * Returns packagings of types VENDA and COMPRAVENDA for the REST layer, either for all products or
 * only the active ones of one product. Each method closes the SQL connection through ConnectionSql
 * after its lookup and before returning.
 */
package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;

import java.util.List;

public class EmbalagemController {

    public List<Embalagem> getEmbalagemListMobile() {
        List<Embalagem> embalagens = EmbalagemRN.getInstance().buscarListaPorTipo(
                new TipoEmbalagem[]{TipoEmbalagem.VENDA, TipoEmbalagem.COMPRAVENDA});
        ConnectionSql.closeConnection();
        return embalagens;
    }

    public List<Embalagem> getEmbalagemPorProdutoList(Long idProduto) {
        // idProduto is passed on without a null check, and the false flag is forwarded as given.
        List<Embalagem> embalagens = EmbalagemRN.getInstance().buscarListaAtivaPorTipo(
                idProduto, false,
                new TipoEmbalagem[]{TipoEmbalagem.VENDA, TipoEmbalagem.COMPRAVENDA});
        ConnectionSql.closeConnection();
        return embalagens;
    }


    /**
     * Casts the argument to String; a non-String object throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
