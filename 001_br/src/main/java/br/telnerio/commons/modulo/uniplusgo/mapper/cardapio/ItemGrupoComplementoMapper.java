/*
 * Maps a record that links a menu item to a complement group into an ItemGrupoComplementoDTO. The
 * DTO holds just the link's own id and the ids of both sides; neither the item nor the group is
 * loaded or converted.
 */
package br.telnerio.commons.modulo.uniplusgo.mapper.cardapio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.uniplusgo.ItemGrupoComplemento;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemGrupoComplementoDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.Mapper;

public class ItemGrupoComplementoMapper extends Mapper<ItemGrupoComplemento, ItemGrupoComplementoDTO> {
    public ItemGrupoComplementoMapper(Sessao sessao) {
        super(sessao);
    }

    @Override
    public ItemGrupoComplementoDTO toDTO(ItemGrupoComplemento itemGrupoComplemento) {
        ItemGrupoComplementoDTO dto = new ItemGrupoComplementoDTO();
        dto.setId(itemGrupoComplemento.getId());
        dto.setIdItem(itemGrupoComplemento.getIdItem());
        dto.setIdGrupoComplemento(itemGrupoComplemento.getIdGrupoComplemento());
        return dto;
    }
}
