/*
 * Deletes CustoMedioProdutoIncorreto records in a date range and lists them for a branch, product
 * and fiscal month. Both methods build their conditions inline. The column names come from
 * ImportacaoBase.IiIIiiiiiiIiiI and TokenContratoApiCorreios.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioProdutoIncorreto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

import java.time.LocalDate;
import java.util.List;

public class CustoMedioProdutoIncorretoCommonDAO extends AbstractDAO<CustoMedioProdutoIncorreto> {

    /**
     * Both date bounds are inclusive, and the delete runs through the given Sessao.
     */
    public void excluirRegistros(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal) {
        excluirLista(sessao, new Condicao(ImportacaoBase.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial), new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
    }

    public List<CustoMedioProdutoIncorreto> buscaRegistros(Long codigoFilial, String codigoProduto, MesFiscal mesFiscal) {
        // Unlike the other lookups here, the branch condition is always added, with no null or
        // zero check. The results are ordered by a column from ImportacaoBase.
        return buscarLista(new Ordem(ImportacaoBase.IiIIiiiiiiIiiI("")), new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoFilial),
                new Condicao(ImportacaoBase.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoProduto),
                new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, mesFiscal.getId().intValue()));
    }
}
