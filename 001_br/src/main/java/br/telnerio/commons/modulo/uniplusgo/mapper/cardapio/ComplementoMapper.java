/*
 * Converts a complement into a ComplementoDTO. Shared fields are always copied: ids, status, final
 * price, piece and flavor counts, and type. The product fields come from one of two sources,
 * chosen by type. A CROSS_SELL complement reads them from its linked Item, and every other type
 * reads them from the complement's own fields.
 */
package br.telnerio.commons.modulo.uniplusgo.mapper.cardapio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ComplementoDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.Mapper;

public class ComplementoMapper extends Mapper<Complemento, ComplementoDTO> {
    public ComplementoMapper(Sessao sessao) {
        super(sessao);
    }

    @Override
    public ComplementoDTO toDTO(Complemento complemento) {
        ComplementoDTO dto = new ComplementoDTO();
        dto.setId(complemento.getId());
        dto.setIdGrupoComplemento(complemento.getIdGrupoComplemento());
        dto.setStatus(complemento.getStatus());
        // The DTO price is the complement's final price; the original price is set separately in
        // each branch below.
        dto.setPreco(complemento.getPrecoFinal());
        dto.setQtdPedacos(complemento.getQtdPedacos());
        dto.setQtdSabores(complemento.getQtdSabores());
        dto.setTipo(complemento.getTipo());

        if (complemento.getTipo() == GrupoComplementoTipo.CROSS_SELL) {
            // cross-sell complements take their product data from the linked item
            Item item = complemento.getItem();
            // idItem is set only on this branch. The linked item is expected to be present, since
            // its getters are called without a null check.
            dto.setIdItem(complemento.getIdItem());
            dto.setIdProduto(item.getIdProduto());
            dto.setCodigoProduto(item.getCodigoProduto());
            dto.setNome(item.getNomeFinal());
            dto.setDescricao(item.getDescricaoFinal());
            dto.setServeAte(item.getServeAte());
            dto.setPrecoOriginal(item.getPrecoOriginal());
            dto.setUnidade(item.getUnidade());
        } else {
            String codigo = complemento.getCodigoProduto();
            // A missing product code becomes an empty string only on this branch; the cross-sell
            // branch passes the item's code through as it is.
            codigo = codigo != null ? codigo : "";
            dto.setIdProduto(complemento.getIdProduto());
            dto.setNome(complemento.getNomeFinal());
            dto.setDescricao(complemento.getDescricaoFinal());
            dto.setCodigoProduto(codigo);
            dto.setServeAte(complemento.getServeAte());
            dto.setPrecoOriginal(complemento.getPrecoOriginal());
            dto.setUnidade(complemento.getUnidade());
        }

        return dto;
    }
}
