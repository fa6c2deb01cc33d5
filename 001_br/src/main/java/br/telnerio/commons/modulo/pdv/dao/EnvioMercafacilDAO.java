/*
 * Queries the enviomercafacil table, where each row pairs an operation with an EndPointMercafacil
 * id. Lookups go by operation, either for one endpoint or for all of them. Pending rows are
 * fetched for a set of filiais and one of two endpoint groups.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.EnvioMercafacil;
import br.telnerio.commons.domain.pojo.enuns.pafecf.EndPointMercafacil;

import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;

import java.util.List;

public class EnvioMercafacilDAO extends AbstractDAO<EnvioMercafacil> {

    @Override
    public String getTabela() {
        return "enviomercafacil";
    }

    /**
     * Narrows an operation's rows, which buscarListaPorIdOperacao returns in full, to a single
     * endpoint. endPoint must not be null, since its id is read to build the filter.
     */
    public EnvioMercafacil buscarPorEndPoint(Long idOperacao, EndPointMercafacil endPoint) {
        return buscarPor(new Condicao("idoperacao", Operador.IGUAL, idOperacao),
                new Condicao("endpoint", Operador.IGUAL, endPoint.getId()));
    }

    public List<EnvioMercafacil> buscarListaPorIdOperacao(Long idOperacao) {
        return buscarLista(new Condicao("idoperacao", Operador.IGUAL, idOperacao));
    }

    /**
     * Pending sendings of the filiais. contabil picks the sale sendings (send/cancel sale), the
     * others are the promotion and message ones.
     */
    public List<EnvioMercafacil> buscarListaPendentes(List<Filial> filiais, boolean contabil) {
        // true selects the two sale endpoint ids and false selects the three other ones. The
        // groups share no endpoint, so one call never mixes the two kinds.
        Integer[] endPoints = contabil
                ? new Integer[]{EndPointMercafacil.ENVIAR_VENDA.getId(), EndPointMercafacil.CANCELAR_VENDA.getId()}
                : new Integer[]{EndPointMercafacil.CONFIRMAR_PROMOCAO.getId(), EndPointMercafacil.CANCELAR_PROMOCAO.getId(), EndPointMercafacil.RESPONDER_MENAGEM.getId()};
        return buscarLista(new Ordem(COLUNA_ID),
                new Condicao("pendente", Operador.IGUAL, 1),
                new Condicao("idfilial", Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])),
                new Condicao("endpoint", Operador.CONTIDO_EM, endPoints));
    }
}
