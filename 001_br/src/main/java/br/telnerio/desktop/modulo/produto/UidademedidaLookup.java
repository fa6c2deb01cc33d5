/*
 * Looks up the Unidademedida for a product's idUnidadeMedida through UnidademedidaRN, returning
 * null when there is no product or no usable id.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

/**
 * Busca a unidade de medida do cadastro do produto.
 */
final class UidademedidaLookup {

    private UidademedidaLookup() {
    }

    static Unidademedida buscar(Produto produto) {
        // A null product, or an id that Util.longNullOuZero flags, returns null without calling
        // the RN.
        if (produto == null || Util.longNullOuZero(produto.getIdUnidadeMedida())) {
            return null;
        }
        return UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
    }
}
