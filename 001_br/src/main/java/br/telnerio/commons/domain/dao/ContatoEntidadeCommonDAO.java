/*
 * Loads ContatoEntidade rows and adds the name of the linked user to each one.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.domain.pojo.ContatoEntidade;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;

public class ContatoEntidadeCommonDAO extends AbstractDAO<ContatoEntidade> {

    @Override
    protected ContatoEntidade getObjeto(Sql sql) {

        ContatoEntidade contatoEntidade = super.getObjeto(sql);

        Usuario usuario;
        // One user lookup per loaded contact, by idUsuario; when no user is found the name is left
        // unset.
        usuario = UsuarioCommonRN.getInstance().buscarPorId(contatoEntidade.getIdUsuario());
        if (usuario != null) {
            contatoEntidade.setNomeUsuario(usuario.getNome());
        }

        return contatoEntidade;
    }

}
