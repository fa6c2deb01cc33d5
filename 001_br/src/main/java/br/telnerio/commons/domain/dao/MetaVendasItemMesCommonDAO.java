/*
 * Deletes and lists the MetaVendasItemMes rows belonging to one MetaVendasItem id, each through a
 * single equality Condicao passed to the inherited AbstractDAO helpers.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasItemMes;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import java.util.List;

public class MetaVendasItemMesCommonDAO extends AbstractDAO<MetaVendasItemMes> {

    public void excluirListaPorMetaVendasItem(Sessao sessao, Long metaVendaItemID) {
        // Removes every row matching metaVendaItemID within the caller's Sessao, so the deletion
        // runs in that session.
        excluir(sessao, new Condicao(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, metaVendaItemID));
    }

    public List<MetaVendasItemMes> buscatListaPorMetaVendasItemMesPorMetaVendasItem(Long metaVendaItemID) {
        // Returns all rows whose column equals metaVendaItemID, with no ordering or additional
        // condition.
        return buscarLista(new Condicao(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, metaVendaItemID));
    }
}
