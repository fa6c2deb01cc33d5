/*
 * Callback through which list windows report that a category, an item, or an item's complement
 * group was selected.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.domain.pojo.uniplusgo.Categoria;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;

public interface CardapioListener {

    void categoriaSelecionada(Categoria categoria);

    void itemSelecionado(Item item);

    void grupoComplementoSelecionado(Long idItem, Long idGrupoComplemento);

}
