/*
 * Copies a complement group's id, name, association type, type, min and max limits, sequence and
 * status into a new GrupoComplementoDTO. This is done in one pass with a single setter per field,
 * and no other entity is looked up.
 */
package br.telnerio.commons.modulo.uniplusgo.mapper.cardapio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.GrupoComplementoDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.Mapper;

public class GrupoComplementoMapper extends Mapper<GrupoComplemento, GrupoComplementoDTO> {

    public GrupoComplementoMapper(Sessao sessao) {
        super(sessao);
    }

    @Override
    public GrupoComplementoDTO toDTO(GrupoComplemento grupoComplemento) {
        GrupoComplementoDTO dto = new GrupoComplementoDTO();
        dto.setId(grupoComplemento.getId());
        dto.setNome(grupoComplemento.getNome());
        dto.setTipoAssociacao(grupoComplemento.getTipoAssociacao());
        dto.setTipo(grupoComplemento.getTipo());
        // The limits are taken straight from the entity's getters, with no checks or defaults
        // applied here.
        dto.setMax(grupoComplemento.getMax());
        dto.setMin(grupoComplemento.getMin());
        dto.setSequencia(grupoComplemento.getSequencia());
        dto.setStatus(grupoComplemento.getStatus());
        return dto;
    }
}
