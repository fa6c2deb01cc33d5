/*
 * Fetches page records. Either one page matched by link, or the list of pages whose flag column
 * holds the id of EnumSimNao.SIM.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.Pagina;

import java.util.List;

import evlarix.unipluspos.CacheTemporario;

public class PaginaDAO extends AbstractDAO<Pagina> {

    public Pagina buscarPorLink(String link) {
        return this.buscarPor(new Condicao(UBoleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, link));
    }

    /**
     * Compares the flag column to SIM's id as an int, so only rows flagged yes are returned.
     */
    public List<Pagina> buscarListaSEO() {
        return this.buscarLista(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
    }

}
