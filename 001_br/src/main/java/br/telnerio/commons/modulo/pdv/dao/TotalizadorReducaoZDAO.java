/*
 * Deletes the totalizer records tied to one ReducaoZ. It passes the session and three equality
 * conditions, built from that ReducaoZ, to the inherited excluirLista.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.tiquetaque.Link;
import br.telnerio.commons.domain.dao.TotalizadorReducaoZCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;

public class TotalizadorReducaoZDAO extends TotalizadorReducaoZCommonDAO {

    public void excluirListaPorReducaoZ(ReducaoZ reducaoZ, Sessao sessao) {
        // Compares "data" with reducaoZ.getData(), the column named by Link.IiIIiiiiiiIiiI with
        // getNumeroSerie(), and the column named by SGBDManager.IiIIiiiiiiIiiI with getCrz(). A
        // null reducaoZ throws NullPointerException before excluirLista is called.
        excluirLista(sessao,
                new Condicao("data", Operador.IGUAL, reducaoZ.getData()),
                new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, reducaoZ.getNumeroSerie()),
                new Condicao(SGBDManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, reducaoZ.getCrz())
        );
    }

}
