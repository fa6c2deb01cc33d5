/*
 * Converts an item customization into an ItemCustomizacaoDTO. It copies the customization's id,
 * the ids of its complement and parent complement, its status, and the product id and code, with
 * no lookups.
 */
package br.telnerio.commons.modulo.uniplusgo.mapper.cardapio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.uniplusgo.ItemCustomizacao;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemCustomizacaoDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.Mapper;

public class ItemCustomizacaoMapper extends Mapper<ItemCustomizacao, ItemCustomizacaoDTO> {

    public ItemCustomizacaoMapper(Sessao sessao) {
        super(sessao);
    }

    @Override
    public ItemCustomizacaoDTO toDTO(ItemCustomizacao itemCustomizacao) {
        ItemCustomizacaoDTO dto = new ItemCustomizacaoDTO();
        dto.setId(itemCustomizacao.getId());
        dto.setIdComplemento(itemCustomizacao.getIdComplemento());
        dto.setIdComplementoPai(itemCustomizacao.getIdComplementoPai());
        // The DTO price is the entity's final price, which matches how ComplementoMapper fills its
        // own price field.
        dto.setPreco(itemCustomizacao.getPrecoFinal());
        dto.setStatus(itemCustomizacao.getStatus());
        dto.setCodigoProduto(itemCustomizacao.getCodigoProduto());
        dto.setIdProduto(itemCustomizacao.getIdProduto());
        return dto;
    }
}
