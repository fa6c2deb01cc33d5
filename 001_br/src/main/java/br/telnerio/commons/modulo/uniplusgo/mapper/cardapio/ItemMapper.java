/*
 * Converts a menu item into an ItemDTO. It resolves the item's sale-availability code through
 * DisponibilidadeVendaRN and copies descriptive fields such as name, description, restrictions,
 * unit and weight. The price fields are filled from combo prices for COMBO items and from final
 * prices for every other type.
 */
package br.telnerio.commons.modulo.uniplusgo.mapper.cardapio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.DisponibilidadeVenda;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.modulo.evlarix.regranegocio.DisponibilidadeVendaRN;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.Mapper;

import java.math.BigDecimal;

public class ItemMapper extends Mapper<Item, ItemDTO> {

    public ItemMapper(Sessao sessao) {
        super(sessao);
    }

    @Override
    public ItemDTO toDTO(Item item) {
        // This runs one lookup per item, and the result is used only for the availability id
        // below.
        DisponibilidadeVenda disponibilidade = DisponibilidadeVendaRN
                .getInstance()
                .buscarPorCodigo(item.getCodigoDisponibilidade());

        ItemDTO dto = new ItemDTO();

        dto.setId(item.getId());
        dto.setIdCategoria(item.getIdCategoria());
        dto.setTipo(item.getTipo());
        dto.setIdProduto(item.getIdProduto());
        dto.setCodigoProduto(item.getCodigoProduto());
        dto.setNome(item.getNomeFinal());
        dto.setDescricao(item.getDescricaoFinal());
        dto.setStatus(item.getStatus());
        // The value is null unless the availability exists and is not inactive.
        dto.setIdDisponibilidade(isDisponibilidadeAtiva(disponibilidade) ? disponibilidade.getId() : null);
        dto.setRestricoes(item.getRestricoes());
        dto.setServeAte(item.getServeAte());
        dto.setUnidade(item.getUnidade());
        dto.setPeso(item.getPeso());

        if (item.getTipo() == ItemTipo.COMBO) {
            // combo discount is the difference between original and combo price
            BigDecimal desconto = item.getPrecoOriginalCombo().subtract(item.getPrecoCombo());
            dto.setPreco(item.getPrecoCombo());
            dto.setPrecoOriginal(item.getPrecoOriginalCombo());
            dto.setDescontoPromocao(desconto);
            // Only combos set the combo price type; other items leave it unset.
            dto.setTipoPrecoCombo(item.getTipoPrecoCombo());
        } else {
            dto.setPreco(item.getPrecoFinal());
            dto.setPrecoOriginal(item.getPrecoOriginal());
            dto.setDescontoPromocao(item.getDescontoPromocaoFinal());
        }

        return dto;
    }
}
