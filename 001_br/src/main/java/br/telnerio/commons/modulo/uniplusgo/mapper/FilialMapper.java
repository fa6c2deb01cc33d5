/*
 * Copies a branch entity's id, code, name and CNPJ into a new FilialDTO with one setter per field,
 * without lookups or conversion; the session is only handed to the base class.
 */
package br.telnerio.commons.modulo.uniplusgo.mapper;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.uniplusgo.dto.FilialDTO;

public class FilialMapper extends Mapper<Filial, FilialDTO> {

    public FilialMapper(Sessao sessao) {
        super(sessao);
    }

    @Override
    public FilialDTO toDTO(Filial filial) {
        FilialDTO dto = new FilialDTO();
        dto.setId(filial.getId());
        dto.setCodigo(filial.getCodigo());
        dto.setNome(filial.getNome());
        dto.setCnpj(filial.getCnpj());
        return dto;
    }
}
