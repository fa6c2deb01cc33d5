/*
 * Finds one UsuarioReseteSenha by token, keeping only rows whose flag column holds the
 * EnumSimNao.NAO id or whose other checked column is null. The whole filter is a flat sequence of
 * Condicao objects handed to the inherited buscarPor.
 */
package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.UsuarioReseteSenha;

import evdemex.PafEcfConfig;

public class UsuarioReseteSenhaDAO extends AbstractDAO<UsuarioReseteSenha> {

    public UsuarioReseteSenha buscarPorToken(final String token) {
        // The parentheses keep the OR inside the group. Without them, SQL's AND-before-OR
        // precedence would give (token AND flag) OR null-check, matching rows for any token.
        return buscarPor(new Condicao("", Operador.IGUAL, token),
                new Condicao(OperadorLogico.E),
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()),
                new Condicao(OperadorLogico.OU),
                new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(Separador.FECHA_PARENTESIS));
    }
}
