/*
 * Changeset whose executa adds two columns and changes a unique key, and whose executarPatch
 * backfills the product id on PromocaoVariacao and PromocaoEmbalagem records. The patch runs two
 * passes of the same shape. In each, an outer USelect picks rows matching either a null test or an
 * equals-0 test, and for each such row an inner USelect finds rows using two values read from it.
 * For every inner row, the record loaded by an id from the outer row is updated through
 * PromocaoVariacaoRN or PromocaoEmbalagemRN when its product id is still unset. Each inner Sql is
 * closed after its own loop, and each outer Sql after all of its rows.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PromocaoEmbalagem;
import br.telnerio.commons.domain.pojo.PromocaoVariacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoEmbalagemRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoVariacaoRN;

@DBChangeset("6.10.70")
public class ChangeSet32799 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
        adicionarColuna(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
        alterarChaveUnica(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        USelect uSelect = new USelect(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));

        uSelect.add(new ColunaSQL("", ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));

        uSelect.add(new ColunaSQL(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));

        // The OU condition joins the two filters, so a row is returned when it matches either the
        // IS_NULL test or the equals-0 test. For example, a row whose tested value is null passes
        // even if the other tested value is nonzero.
        uSelect.add(new Condicao(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        while (sql.next()) {

            USelect uSelectPromocaoVariacao = new USelect(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
            uSelectPromocaoVariacao.add(new ColunaSQL("", BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
            uSelectPromocaoVariacao.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
            uSelectPromocaoVariacao.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
            // Both filter values are read from the current outer row, so the inner query is
            // rebuilt and run once per outer row.
            uSelectPromocaoVariacao.add(new Condicao(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getLong(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""))));
            uSelectPromocaoVariacao.add(new Condicao(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getLong(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""))));

            Sql sqlPromoVar = new Sql(uSelectPromocaoVariacao);
            sqlPromoVar.executaQuery();

            while (sqlPromoVar.next()) {
                // The id passed to buscarPorId comes from the outer cursor sql, not from
                // sqlPromoVar, so every inner row of one outer row targets the same
                // PromocaoVariacao. Only the product id written below comes from the inner row.
                PromocaoVariacao promocaoVariacao = PromocaoVariacaoRN.getInstance().buscarPorId(sql.getLong(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
                // A null result from buscarPorId is skipped. When Util.longNullOuZero returns
                // false for the current product id, the record is also left as it is and not
                // saved.
                if (promocaoVariacao != null
                        && Util.longNullOuZero(promocaoVariacao.getIdPromocaoProduto())
                ) {
                    promocaoVariacao.setIdPromocaoProduto(sqlPromoVar.getLong(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
                    PromocaoVariacaoRN.getInstance().alterar(promocaoVariacao, Contexto.getInstance().getSessao());
                }
            }
            // The inner Sql is closed inside the outer loop, so at most one inner cursor is open
            // alongside the outer one.
            sqlPromoVar.close();
        }
        sql.close();

        // This second pass mirrors the first for PromocaoEmbalagem, with the two IiIIiiiiiiIiiI
        // sources swapped in the select target, the columns and the filters.
        USelect uSelectEmb = new USelect(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));

        uSelectEmb.add(new ColunaSQL("", BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
        uSelectEmb.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
        uSelectEmb.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));

        uSelectEmb.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));

        // The same either-or filter as the first pass: a row is selected if it is null in one name
        // or equals 0 in the other.
        uSelectEmb.add(new Condicao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        uSelectEmb.add(new Condicao(OperadorLogico.OU));
        uSelectEmb.add(new Condicao(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        Sql sqlEmb = new Sql(uSelectEmb);
        sqlEmb.executaQuery();

        while (sqlEmb.next()) {

            USelect uSelectPromocaoEmb = new USelect(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
            uSelectPromocaoEmb.add(new ColunaSQL("", ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
            uSelectPromocaoEmb.add(new ColunaSQL(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
            uSelectPromocaoEmb.add(new ColunaSQL(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
            uSelectPromocaoEmb.add(new Condicao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, sqlEmb.getLong(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""))));
            uSelectPromocaoEmb.add(new Condicao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, sqlEmb.getLong(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""))));

            Sql sqlPromoEmb = new Sql(uSelectPromocaoEmb);
            sqlPromoEmb.executaQuery();

            while (sqlPromoEmb.next()) {
                // As in the first pass, the id comes from the outer cursor sqlEmb and the product
                // id written below comes from the inner cursor sqlPromoEmb.
                PromocaoEmbalagem promocaoEmbalagem = PromocaoEmbalagemRN.getInstance().buscarPorId(sqlEmb.getLong(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
                if (promocaoEmbalagem != null
                        && Util.longNullOuZero(promocaoEmbalagem.getIdPromocaoProduto())
                ) {
                    promocaoEmbalagem.setIdPromocaoProduto(sqlPromoEmb.getLong(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
                    PromocaoEmbalagemRN.getInstance().alterar(promocaoEmbalagem, Contexto.getInstance().getSessao());
                }
            }
            sqlPromoEmb.close();
        }
        // The outer cursor is closed only after every outer row has been processed and its inner
        // Sql closed.
        sqlEmb.close();
    }
}
