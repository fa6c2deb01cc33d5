/*
 * Maps an ImagemPDV to an ImagemPromocionalDTO; only toDTO is overridden here, and the Sessao is
 * handed to the Mapper base class.
 */
package br.telnerio.commons.modulo.uniplusgo.mapper.imagempromocional;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ImagemPDV;
import br.telnerio.commons.modulo.uniplusgo.dto.imagempromocional.ImagemPromocionalDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.Mapper;

/**
 * Mapper de conversão entre imagem promocional e seu DTO.
 */
public class ImagemPromocionalMapper extends Mapper<ImagemPDV, ImagemPromocionalDTO> {

    public ImagemPromocionalMapper(Sessao sessao) {
        super(sessao);
    }

    @Override
    public ImagemPromocionalDTO toDTO(ImagemPDV ip) {
        // Only the id and name are copied; other ImagemPDV data does not reach the DTO.
        ImagemPromocionalDTO dto = new ImagemPromocionalDTO();
        dto.setId(ip.getId());
        dto.setNome(ip.getNome());
        return dto;
    }
}
