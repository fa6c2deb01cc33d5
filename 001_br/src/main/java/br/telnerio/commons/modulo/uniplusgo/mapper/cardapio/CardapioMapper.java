/*
 * Converts a menu entity into a CardapioDTO holding just its id, code and name. No related
 * categories or items are copied, so the DTO describes the menu itself and not its contents.
 */
package br.telnerio.commons.modulo.uniplusgo.mapper.cardapio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.uniplusgo.Cardapio;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.Mapper;

public class CardapioMapper extends Mapper<Cardapio, CardapioDTO> {
    public CardapioMapper(Sessao sessao) {
        super(sessao);
    }

    @Override
    public CardapioDTO toDTO(Cardapio cardapio) {
        CardapioDTO dto = new CardapioDTO();
        dto.setId(cardapio.getId());
        dto.setCodigo(cardapio.getCodigo());
        dto.setNome(cardapio.getNome());

        return dto;
    }
}
