/*
 * Queries CustoMedioMensal records by product, fiscal month, stock type and, optionally, branch.
 * Each method fills a list of Condicao objects and passes it as an array to the inherited
 * buscarPor or buscarLista. The column names come from IiIIiiiiiiIiiI calls on
 * RetornoConsultaReciboMDFE and TcInfSubstituicaoNfse. The methods keep no state between calls, so
 * they can be called in any order.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.SituacaoCustoMedio;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioMensal;

import java.util.ArrayList;
import java.util.List;

public class CustoMedioMensalCommonDAO extends AbstractDAO<CustoMedioMensal> {

    /**
     * Matches one fiscal month exactly and returns the single record that buscarPor yields for
     * these conditions.
     */
    public CustoMedioMensal buscaPorAnoMes(Long codigoFilial, String codigoProduto, MesFiscal mesFiscal, TipoEstoque tipoEstoque) {
        List<Condicao> condicoes = new ArrayList();
        condicoes.add(new Condicao(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoProduto));
        // The enum ids are unboxed with intValue(), so a null mesFiscal or tipoEstoque fails here
        // before any query runs.
        condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, mesFiscal.getId().intValue()));
        condicoes.add(new Condicao(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEstoque.getId().intValue()));
        // The branch condition is skipped when Util.longNullOuZero reports the code as absent, so
        // the query then matches every branch.
        if (!Util.longNullOuZero(codigoFilial)) {
            condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoFilial));
        }

        // The list is copied into an array of exactly its size to fit the varargs parameter of
        // buscarPor.
        return this.buscarPor((Condicao[])condicoes.toArray(new Condicao[condicoes.size()]));
    }

    /**
     * Returns the records of the months after the given one, ordered by a column. For example,
     * with a fiscal month id of 3, records whose month column is 4 or more match, and 3 does not.
     */
    public List<CustoMedioMensal> getRegistros(Long codigoFilial, String codigoProduto, MesFiscal mesFiscal, TipoEstoque tipoEstoque) {
        List<Condicao> condicoes = new ArrayList();
        condicoes.add(new Condicao(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoProduto));
        // MAIOR_QUE is strict, so the given month itself is left out.
        condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, mesFiscal.getId().intValue()));
        condicoes.add(new Condicao(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEstoque.getId().intValue()));
        if (!Util.longNullOuZero(codigoFilial)) {
            condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoFilial));
        }

        return this.buscarLista(new Ordem(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")), (Condicao[])condicoes.toArray(new Condicao[condicoes.size()]));
    }

    /**
     * Lists records marked PENDENTE up to and including the given fiscal month, with no stock type
     * filter, ordered by a column.
     */
    public List<CustoMedioMensal> getRegistrosPendentes(Long codigoFilial, String codigoProduto, MesFiscal mesFiscal) {
        List<Condicao> condicoes = new ArrayList();
        condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoProduto));
        // MENOR_IGUAL_QUE is inclusive: for a month id of 5, months 1 through 5 match.
        condicoes.add(new Condicao(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, mesFiscal.getId().intValue()));
        condicoes.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoCustoMedio.PENDENTE.getId().intValue()));
        if (!Util.longNullOuZero(codigoFilial)) {
            condicoes.add(new Condicao(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoFilial));
        }

        return this.buscarLista(new Ordem(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")), (Condicao[])condicoes.toArray(new Condicao[condicoes.size()]));
    }
}
