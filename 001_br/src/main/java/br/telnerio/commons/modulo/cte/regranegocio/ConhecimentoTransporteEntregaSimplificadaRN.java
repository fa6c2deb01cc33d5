/*
 * Business rules for ConhecimentoTransporteEntregaSimplificada records under a conhecimento. Each
 * entrega owns components, notes and previous documents, and three other RN classes hold those.
 * Deletion clears the children for the conhecimento's entrega ids before the entregas go. Saving
 * syncs the entregas and then each one's children by entrega id. Reading loads the children onto
 * each entrega and can null every id and parent link to give an unsaved copy.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteEntregaSimplificada;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ConhecimentoComponenteCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteNotaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;
import br.telnerio.commons.modulo.cte.dao.ConhecimentoTransporteEntregaSimplificadaDAO;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ConhecimentoTransporteEntregaSimplificadaRN
        extends AbstractRegraNegocio<ConhecimentoTransporteEntregaSimplificada, ConhecimentoTransporteEntregaSimplificadaDAO> {

    public ConhecimentoTransporteEntregaSimplificadaRN() {
        super(new ConhecimentoTransporteEntregaSimplificadaDAO());
    }

    public ConhecimentoTransporteEntregaSimplificadaRN(ConhecimentoTransporteEntregaSimplificadaDAO dao) {
        super(dao);
    }

    public static ConhecimentoTransporteEntregaSimplificadaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteEntregaSimplificadaRN.class);
    }

    /**
     * The query reads one long column from rows matching idConhecimento, and those values serve as
     * the entrega ids. When any are found, components, notes and previous documents are deleted
     * for all of them in one call per child kind.
     */
    public void excluirListaPorConhecimento(Sessao sessao, Long idConhecimento) {

        final List<Long> id;

        if (!Util.listNullOrEmpty(id = new Sql(new USelect(getTabela())
                .add(new ColunaSQL(""))
                .add(new Referencia(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")))
                .add(new Condicao(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento))
        ).executaQuery((rs) -> rs.getLong("")))) {
            ConhecimentoComponenteCommonRN.getInstance().excluirComponentesPorEntrega(sessao, id);
            ConhecimentoTransporteNotaCommonRN.getInstance().excluirNotasPorEntrega(sessao, id);
            ConhecimentoTransporteDocumentoAnteriorSimplificadoRN.getInstance().excluirDocumentosPorEntrega(sessao, id);

            getDao().excluirListaPorConhecimento(sessao, idConhecimento);

        }

        // Runs whether or not the query found ids, so a conhecimento whose query returned nothing
        // still reaches the DAO delete.
        getDao().excluirListaPorConhecimento(sessao, idConhecimento);
    }

    /**
     * Stored entregas are indexed by id, and a duplicate id makes Collectors.toMap throw
     * IllegalStateException. Each incoming entrega is included or altered, and then its three
     * child lists are saved under its id. Entregas left in the map were not sent, so they are
     * deleted together with their children.
     */
    public void gravarListaPorConhecimento(Sessao sessao, Long idConhecimento, List<ConhecimentoTransporteEntregaSimplificada> entregas) throws UnicoMensagemUsuarioException {
        Map<Long, ConhecimentoTransporteEntregaSimplificada> map = getDao().buscarEntregasPorConhecimento(idConhecimento).stream()
                .collect(Collectors.toMap(ConhecimentoTransporteEntregaSimplificada::getId, Function.identity()));

        for (ConhecimentoTransporteEntregaSimplificada p : entregas) {
            Long id;
            if (Util.longNullOuZeroOuNegativo(p.getId())) {
                p.setIdConhecimentoTransporte(idConhecimento);
                // The value incluir returns becomes the id, so the children of a new entrega are
                // saved under the key just created.
                id = incluir(p, sessao);
            } else {
                id = p.getId();
                // Removing the entry keeps this entrega out of the delete pass at the end.
                map.remove(p.getId());
                alterar(p, sessao);
            }
            // Runs for new and existing entregas alike. Each child list goes, with this entrega
            // id, to its own RN's gravarListaPorEntrega.
            ConhecimentoComponenteCommonRN.getInstance().gravarListaPorEntrega(sessao, id, p.getComponentes());
            ConhecimentoTransporteNotaCommonRN.getInstance().gravarListaPorEntrega(sessao, id, p.getNotasFiscais());
            ConhecimentoTransporteDocumentoAnteriorSimplificadoRN.getInstance().gravarListaPorEntrega(sessao, id, p.getDocumentosAnteriores());
        }

        for (ConhecimentoTransporteEntregaSimplificada e : map.values()) {
            // Children are deleted one entrega at a time through single-element id lists, and only
            // after that is the entrega row itself deleted.
            ConhecimentoComponenteCommonRN.getInstance().excluirComponentesPorEntrega(sessao, Collections.singletonList(e.getId()));
            ConhecimentoTransporteNotaCommonRN.getInstance().excluirNotasPorEntrega(sessao, Collections.singletonList(e.getId()));
            ConhecimentoTransporteDocumentoAnteriorSimplificadoRN.getInstance().excluirDocumentosPorEntrega(sessao, Collections.singletonList(e.getId()));

            getDao().excluir(sessao, e);
        }

    }

    /**
     * Each entrega triggers three more queries, one per child kind. With copiar true, the id and
     * parent links of the entrega and of all its children are set to null before the list is
     * returned.
     */
    public List<ConhecimentoTransporteEntregaSimplificada> buscarEntregasPorConhecimento(Long idConhecimento, boolean copiar) {
        List<ConhecimentoTransporteEntregaSimplificada> entregas = getDao().buscarEntregasPorConhecimento(idConhecimento);
        for (ConhecimentoTransporteEntregaSimplificada e : entregas) {
            e.setNotasFiscais(ConhecimentoTransporteNotaCommonRN.getInstance().buscarNotasPorEntrega(e.getId()));
            e.setComponentes(ConhecimentoComponenteCommonRN.getInstance().buscarComponentesPorEntrega(e.getId()));
            e.setDocumentosAnteriores(ConhecimentoTransporteDocumentoAnteriorSimplificadoRN.getInstance().buscarDocumentosPorEntrega(e.getId()));

            if (copiar) {
                e.setId(null);
                e.setIdConhecimentoTransporte(null);
                // Notes lose their id, their entrega link and their conhecimento link. Components
                // and documents lose only their id and idEntrega.
                e.getNotasFiscais().forEach(n -> {
                    n.setId(null);
                    n.setIdEntrega(null);
                    n.setIdConhecimentoTransporte(null);
                });
                e.getComponentes().forEach(c -> {
                    c.setId(null);
                    c.setIdEntrega(null);
                });
                e.getDocumentosAnteriores().forEach(d -> {
                    d.setId(null);
                    d.setIdEntrega(null);
                });
            }
        }

        return entregas;
    }
}
