/*
 * Contract for an input item used in production. It exposes the input type, product id, quantity,
 * package factor, stock location and a lot list typed by I.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.producao.TipoInsumo;

import java.math.BigDecimal;
import java.util.List;

public interface InterfaceProducaoInsumo<I extends AbstractItemLote> {

    TipoInsumo getTipoInsumo();

    Long getIdProdutoInsumo();

    BigDecimal getQuantidadeInsumo();

    List<I> getListaLoteInsumo();

    BigDecimal getEmbalagem();

    Long getIdLocalEstoqueInsumo();

}
