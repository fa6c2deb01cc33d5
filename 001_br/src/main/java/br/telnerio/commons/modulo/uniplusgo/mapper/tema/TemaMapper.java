/*
 * Builds a TemaDTO from a Tema entity, copying its id, code, name, brightness and the full set of
 * theme colors; the Sessao is passed on to the Mapper base class.
 */
package br.telnerio.commons.modulo.uniplusgo.mapper.tema;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.uniplusgo.Tema;
import br.telnerio.commons.modulo.uniplusgo.dto.tema.TemaDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.Mapper;

public class TemaMapper extends Mapper<Tema, TemaDTO> {

    public TemaMapper(Sessao sessao) {
        super(sessao);
    }

    @Override
    public TemaDTO toDTO(Tema entity) {
        TemaDTO dto = new TemaDTO();

        dto.setId(entity.getId());
        dto.setCodigo(entity.getCodigo());
        dto.setNome(entity.getNome());
        dto.setBrightness(entity.getBrightness());
        // Each entity color getter carries a Cor prefix that the DTO setter drops, so
        // getCorPrimary feeds setPrimary and so on down the list. The one exception is the start
        // button, where getCorStartButton feeds setStartButtonColor. A new color must be added on
        // both sides and paired here, or the DTO field stays unset.
        dto.setPrimary(entity.getCorPrimary());
        dto.setOnPrimary(entity.getCorOnPrimary());
        dto.setSecondary(entity.getCorSecondary());
        dto.setOnSecondary(entity.getCorOnSecondary());
        dto.setTertiary(entity.getCorTertiary());
        dto.setOnTertiary(entity.getCorOnTertiary());
        dto.setSurface(entity.getCorSurface());
        dto.setOnSurface(entity.getCorOnSurface());
        dto.setOnSurfaceVariant(entity.getCorOnSurfaceVariant());
        dto.setOutline(entity.getCorOutline());
        dto.setOutlineVariant(entity.getCorOutlineVariant());
        dto.setError(entity.getCorError());
        dto.setOnError(entity.getCorOnError());
        dto.setSuccess(entity.getCorSuccess());
        dto.setOnSuccess(entity.getCorOnSuccess());
        dto.setStartButtonColor(entity.getCorStartButton());

        return dto;
    }

}
