/*
 * Loads, finds and deletes grid-view column records by view id, by view and column name, or by
 * table and a set of column names. getObjeto turns empty aliases into null for the rows it builds.
 * buscarListaPorTabelaColuna returns only Long ids, which excluirPorListaId accepts to delete
 * those rows.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ColunaVisaoGrid;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

import java.util.List;

public class ColunaVisaoGridCommonDAO extends AbstractDAO<ColunaVisaoGrid> {

    public List<ColunaVisaoGrid> buscarListaPorIdVisaoGrid(final Long idVisaoGrid) {
        return buscarLista(new Ordem(TributacaoFederal.IiIIiiiiiiIiiI("")), new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVisaoGrid));
    }

    /**
     * Both conditions must hold: the view id and the exact column name.
     */
    public ColunaVisaoGrid buscarColuna(final Long idVisao, final String coluna) {
        return buscarPor(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVisao),
                         new Condicao(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, coluna));
    }

    public void excluirPorIdVisao(final Sessao sessao, final Long idVisao) {
        this.excluir(sessao, new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVisao));
    }

    @Override
    protected ColunaVisaoGrid getObjeto(Sql sql) {
        ColunaVisaoGrid coluna = super.getObjeto(sql);

        // When Util.stringNullOrEmpty reports the alias as null or empty, it is stored as null.
        if (coluna != null && Util.stringNullOrEmpty(coluna.getAlias())) {
            coluna.setAlias(null);
        }

        return coluna;
    }

    /**
     * The varargs colunas feed a CONTIDO_EM condition, which is combined with an equality on
     * tabela, and the lambda maps each result row to its Long id.
     */
    public List<Long> buscarListaPorTabelaColuna(String tabela, String... colunas) {
        USelect select = new USelect(getTabela()).add(new ColunaSQL(""))
                .add(new Referencia(""))
                .add(new Referencia(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""),
                                    TributacaoFederal.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")))
                .add(new Condicao("", Operador.CONTIDO_EM, colunas))
                .add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela));

        Sql sql = new Sql(select);
        return sql.executaQuery(resultado -> resultado.getLong(""));

    }

    /**
     * The list is copied into a Long array for the CONTIDO_EM condition, so listaId must not be
     * null.
     */
    public void excluirPorListaId(Sessao sessao, List<Long> listaId) {
        excluir(sessao, new Condicao("", Operador.CONTIDO_EM, listaId.toArray(new Long[0])));
    }
}
