/*
 * Data access for CfopEstado records, built on the shared CfopTributacaoDAO operations. Each
 * loaded row gets its state's code filled in through EstadoCommonRN. Lists by nature of operation
 * come back sorted by that state code. A lookup by CFOP code and state id first resolves a
 * matching id with a raw query and then loads the full record through CfopEstadoCommonRN, so the
 * same enrichment applies to it.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopEstado;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.regranegocio.CfopEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.Status;

public class CfopEstadoCommonDAO extends CfopTributacaoDAO<CfopEstado> {

    @Override
	protected CfopEstado getObjeto(Sql sql) {
        CfopEstado obj = super.getObjeto(sql);
        // The state lookup runs only for a nonzero state id; if no state is found, codigoEstado is
        // left unset rather than raising an error.
        if (obj != null && !Util.longNullOuZero(obj.getIdEstado())) {
            Estado estado = EstadoCommonRN.getInstance().buscarPorId(obj.getIdEstado());
            if (estado != null) {
                obj.setCodigoEstado(estado.getCodigo());
            }
        }
        return obj;
    }

    public CfopEstado buscarCfopEstado(String codigoCfop, Long idEstado) {
        CfopEstado obj = null;
        // A null or empty code, or a null or zero state id, returns null without touching the
        // database.
        if (Util.stringNullOrEmpty(codigoCfop) || Util.longNullOuZero(idEstado)) {
            return obj;
        }
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(""));
        usql.add(new Referencia("", TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(Status.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoCfop));
        usql.add(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
        Sql sql = new Sql(usql);
        Long idCfopEstado = null;
        sql.executaQuery();
        // If several rows match, the last id read wins; if none match, idCfopEstado stays null and
        // that null is passed on to buscarPorId.
        while (sql.next()) {
            idCfopEstado = sql.getLong("");
        }
        sql.close();
        return CfopEstadoCommonRN.getInstance().buscarPorId(idCfopEstado);
    }

    @Override
    public List<CfopEstado> buscarPorIdNaturezaOperacao(Long idNaturezaOperacao) {
        List<CfopEstado> cfops = super.buscarPorIdNaturezaOperacao(idNaturezaOperacao);
        // This sorts the list returned by the superclass in place. List.sort is stable, so records
        // with equal state codes keep their loading order.
        cfops.sort((CfopEstado c1, CfopEstado c2) -> Util.compararObjetos(c1.getCodigoEstado(), c2.getCodigoEstado()));
        return cfops;
    }

    public boolean isPossuiCfopPorEstado(Long idNaturezaOperacao) {
        // Only whether the result is empty matters, so one matching row for the nature of
        // operation is enough to return true.
        List<CfopEstado> cfopsEstado = buscarLista(new Ordem(""), 1, new Condicao(Status.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNaturezaOperacao));
        return !cfopsEstado.isEmpty();
    }

}
