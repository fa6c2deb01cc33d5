/*
 * Builds a UsuarioDTO from a user entity by copying the id, code, name and password, and turning
 * the numeric supervisor flag into a boolean.
 */
package br.telnerio.commons.modulo.uniplusgo.mapper;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.uniplusgo.dto.UsuarioDTO;

public class UsuarioMapper extends Mapper<Usuario, UsuarioDTO> {

    public UsuarioMapper(Sessao sessao) {
        super(sessao);
    }

    @Override
    public UsuarioDTO toDTO(Usuario usuario) {
        UsuarioDTO dto = new UsuarioDTO();
        dto.setId(usuario.getId());
        dto.setCodigo(usuario.getCodigo());
        dto.setNome(usuario.getNome());
        dto.setSenha(usuario.getSenha());
        // supervisor flag is stored as 1 = supervisor
        dto.setSupervisor(usuario.getSupervisor().intValue() == 1);
        return dto;
    }
}
