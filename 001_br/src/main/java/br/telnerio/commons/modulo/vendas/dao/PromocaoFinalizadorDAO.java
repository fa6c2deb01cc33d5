/*
 * Lists the finalizador rows of one promotion or of several promotions at once, and names each
 * mapped result by looking up its finalizador code through FinalizadorRN.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PromocaoFinalizador;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;

import java.util.List;

public class PromocaoFinalizadorDAO extends AbstractDAO<PromocaoFinalizador> {

    public List<PromocaoFinalizador> buscarListaPorPromocao(final Long idPromocao) {
        return this.buscarLista(
                new Condicao(TcValores1.IiIIiiiiiiIiiI(""),
                        Operador.IGUAL, idPromocao));
    }

    /**
     * The ids are copied into a Long array for a single CONTIDO_EM condition, so one search covers
     * every promotion in the list; a null list throws at toArray.
     */
    public List<PromocaoFinalizador> buscarListaPorPromocoes(
            List<Long> ids) {
        return this.buscarLista(new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM, ids.toArray(new Long[] {})));
    }

    @Override
    protected PromocaoFinalizador getObjeto(Sql sql) {
        // The stored finalizador value is used as a code for buscarPorCodigo rather than as an id;
        // when no finalizador has that code, the name stays unset.
        PromocaoFinalizador pojo = super.getObjeto(sql);
        final Finalizador finalizador = FinalizadorRN.getInstance()
                .buscarPorCodigo(pojo.getFinalizador());
        if (finalizador != null) {
            pojo.setNomeFinalizador(finalizador.getNome());
        }
        return pojo;
    }
}
