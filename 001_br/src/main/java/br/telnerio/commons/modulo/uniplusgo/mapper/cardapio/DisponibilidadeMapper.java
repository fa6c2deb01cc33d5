/*
 * Maps a sale-availability record to a DisponibilidadeDTO with its id, description and days.
 * Unlike the category and item mappers, it never checks the inactive flag, so inactive records are
 * converted like any other.
 */
package br.telnerio.commons.modulo.uniplusgo.mapper.cardapio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.DisponibilidadeVenda;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.DisponibilidadeDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.Mapper;

public class DisponibilidadeMapper extends Mapper<DisponibilidadeVenda, DisponibilidadeDTO> {

    public DisponibilidadeMapper(Sessao sessao) {
        super(sessao);
    }

    @Override
    public DisponibilidadeDTO toDTO(DisponibilidadeVenda disponibilidade) {
        DisponibilidadeDTO dto = new DisponibilidadeDTO();
        dto.setId(disponibilidade.getId());
        dto.setDescricao(disponibilidade.getDescricao());
        dto.setDias(disponibilidade.getDias());

        return dto;
    }
}
