/*
 * Turns a menu category into a CategoriaDTO, copying its ids, parent link, name, model and status.
 * Its sale-availability code is resolved to an availability id through the DisponibilidadeVendaRN
 * singleton.
 */
package br.telnerio.commons.modulo.uniplusgo.mapper.cardapio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.DisponibilidadeVenda;
import br.telnerio.commons.domain.pojo.uniplusgo.Categoria;
import br.telnerio.commons.modulo.evlarix.regranegocio.DisponibilidadeVendaRN;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CategoriaDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.Mapper;

public class CategoriaMapper extends Mapper<Categoria, CategoriaDTO> {

    public CategoriaMapper(Sessao sessao) {
        super(sessao);
    }

    @Override
    public CategoriaDTO toDTO(Categoria categoria) {
        // This lookup runs on every conversion, so mapping a list through toDTOList makes one
        // lookup per category.
        DisponibilidadeVenda disponibilidade = DisponibilidadeVendaRN
                .getInstance()
                .buscarPorCodigo(categoria.getCodigoDisponibilidade());

        CategoriaDTO dto = new CategoriaDTO();
        dto.setId(categoria.getId());
        dto.setIdCardapio(categoria.getIdCardapio());
        dto.setIdCategoriaPai(categoria.getIdCategoriaPai());
        dto.setNome(categoria.getNome());
        dto.setModelo(categoria.getModelo());
        dto.setStatus(categoria.getStatus());
        // The id is set only when the availability exists and is not inactive; otherwise it is
        // null, so an inactive or unknown code yields no availability id.
        dto.setIdDisponibilidade(isDisponibilidadeAtiva(disponibilidade) ? disponibilidade.getId() : null);

        return dto;
    }
}
