/*
 * Loads production record items, and for each non-null item that the base row mapping returns,
 * fills its serial-number list through MovimentoNumeroSerieRN.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.modulo.produto.regranegocio.MovimentoNumeroSerieRN;

import java.util.List;

public class RegistroProducaoItemDAO extends AbstractDAO<RegistroProducaoItem> {

    /**
     * Wraps the base mapping: a null from super is passed straight through. Otherwise the item's
     * serial numbers are fetched by its id with the fixed origin type 15, which costs one extra
     * lookup for each item loaded.
     */
    @Override
    protected RegistroProducaoItem getObjeto(Sql sql) {
        RegistroProducaoItem objeto = super.getObjeto(sql);
        if(objeto != null) {
            objeto.setListaNumerosSerie(MovimentoNumeroSerieRN.getInstance().buscarPorIdOrigemTipoOrigem(objeto.getId(), 15));
        }
        return objeto;
    }

    /**
     * Lists the items of one production record with a single equality condition on the record id.
     */
    public List<RegistroProducaoItem> buscaListaItensPorIdRegistroProducao(Long idRegistroProducao) {
        return buscarLista(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducao));
    }

}
