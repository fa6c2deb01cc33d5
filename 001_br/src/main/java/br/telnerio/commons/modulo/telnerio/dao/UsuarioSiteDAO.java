package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.UsuarioSite;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

/**
 *<p>
 * Esta classe representa o dao do UsuarioSite.
 *</p>
 */
public class UsuarioSiteDAO extends AbstractDAO<UsuarioSite> {

    /**
     * Buscar UsuarioSite pelo e-mail.
     *
     * @param email Email.
     * @return Usuario Site.
     */
    public UsuarioSite buscarPorEmail(final String email) {
        return buscarPor(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, email));
    }

    /**
     * Buscar usuario por token.
     *
     * @param token Token
     * @return Usuario site.
     */
    public UsuarioSite buscarPorToken(final String token) {
        return buscarPor(new Condicao("token", Operador.IGUAL, token));
    }
}
