/*
 * Single-method callback that receives a Sessao and a Usuario; implementers define the reaction,
 * and nothing is returned.
 */
package br.telnerio.commons.eventos;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Usuario;

@FunctionalInterface
public interface AlterouUsuarioInterface {

	void alterouUsuario(Sessao sessao, Usuario usuario);
}
