/*
 * Looks up the promotions that apply to one product, as one link in a chain of promotion searches
 * whose next link is handed to the superclass. getUSelect builds the main query, filtered by the
 * product's id, by membership in ResponsavelPromocao.getPromocoesSistema() and by two fields equal
 * to zero. isPromocaoValida judges a row of that query: it applies the superclass rule first and,
 * only if that passes, runs a second query keyed on the same row to reject promotions whose
 * variation list shares no entry with the product's variations.
 */
package Sistema.RN.Promocoes;

import Sistema.Model.ProdutoPdv;
import Sistema.RN.LogaDadosFechamento;
import Sistema.evlarix.selfservice.SelfServiceMain;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;

import java.util.HashSet;
import java.util.Set;

public class BuscaPromocaoProduto extends BuscaPromocaoDetalhe {

    /**
     * The next search in the chain goes straight to the superclass, which owns it.
     */
    public BuscaPromocaoProduto(BuscaPromocaoDetalhe proximaBusca) {
        super(proximaBusca);
    }

    @Override
    protected boolean isIdentificadorNaoNulo(BuscaPromocaoParam parametroBusca) {
        // 3 >> 1 is 1, so this override returns true for every parameter.
        return 3 >> 1 != 0;
    }

    @Override
    protected boolean isPromocaoValida(BuscaPromocaoParam parametroBusca, Sql sqlConsulta) {
        // The && short-circuits, so the extra variation query runs only for rows the superclass
        // already accepts.
        return super.isPromocaoValida(parametroBusca, sqlConsulta) &&
                !isProdutoComVariacaoNaoContempladaPelaPromocao(parametroBusca, sqlConsulta);
    }

    @Override
    protected USelect getUSelect(BuscaPromocaoParam parametroBusca) {
        // The query is assembled in order: plain columns first, then aliased columns, then
        // references, then the filter conditions.
        USelect uconsulta = new USelect(SelfServiceMain.IIiiIiiIIiIi(""));
        uconsulta.add(new ColunaSQL(LogaDadosFechamento.IIiiIiiIIiIi("")));
        uconsulta.add(new ColunaSQL(SelfServiceMain.IIiiIiiIIiIi("")));
        uconsulta.add(new ColunaSQL(LogaDadosFechamento.IIiiIiiIIiIi("")));
        uconsulta.add(new ColunaSQL(SelfServiceMain.IIiiIiiIIiIi("")));
        uconsulta.add(new ColunaSQL(LogaDadosFechamento.IIiiIiiIIiIi("")));
        uconsulta.add(new ColunaSQL(SelfServiceMain.IIiiIiiIIiIi("")));
        uconsulta.add(new Referencia(LogaDadosFechamento.IIiiIiiIIiIi("")));

        String alias1 = SelfServiceMain.IIiiIiiIIiIi("");
        String alias2 = LogaDadosFechamento.IIiiIiiIIiIi("");
        uconsulta.add(new ColunaSQL(alias1, alias2, new String[]{SelfServiceMain.IIiiIiiIIiIi("")}));

        String alias3 = LogaDadosFechamento.IIiiIiiIIiIi("");
        String alias4 = SelfServiceMain.IIiiIiiIIiIi("");
        uconsulta.add(new ColunaSQL(alias3, alias4, new String[]{LogaDadosFechamento.IIiiIiiIIiIi("")}));

        String alias5 = SelfServiceMain.IIiiIiiIIiIi("");
        String alias6 = LogaDadosFechamento.IIiiIiiIIiIi("");
        uconsulta.add(new ColunaSQL(alias5, alias6, new String[]{SelfServiceMain.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi("")}));

        String alias7 = SelfServiceMain.IIiiIiiIIiIi("");
        String alias8 = LogaDadosFechamento.IIiiIiiIIiIi("");
        uconsulta.add(new ColunaSQL(alias7, alias8, new String[]{SelfServiceMain.IIiiIiiIIiIi("")}));

        String alias9 = LogaDadosFechamento.IIiiIiiIIiIi("");
        String alias10 = SelfServiceMain.IIiiIiiIIiIi("");
        uconsulta.add(new ColunaSQL(alias9, alias10, new String[]{LogaDadosFechamento.IIiiIiiIIiIi("")}));

        String alias11 = SelfServiceMain.IIiiIiiIIiIi("");
        String alias12 = LogaDadosFechamento.IIiiIiiIIiIi("");
        uconsulta.add(new ColunaSQL(alias11, alias12, new String[]{SelfServiceMain.IIiiIiiIIiIi("")}));

        String alias13 = LogaDadosFechamento.IIiiIiiIIiIi("");
        String alias14 = SelfServiceMain.IIiiIiiIIiIi("");
        uconsulta.add(new ColunaSQL(alias13, alias14, new String[]{LogaDadosFechamento.IIiiIiiIIiIi("")}));

        String alias15 = SelfServiceMain.IIiiIiiIIiIi("");
        String alias16 = LogaDadosFechamento.IIiiIiiIIiIi("");
        uconsulta.add(new ColunaSQL(alias15, alias16, new String[]{SelfServiceMain.IIiiIiiIIiIi("")}));

        String alias17 = LogaDadosFechamento.IIiiIiiIIiIi("");
        String alias18 = SelfServiceMain.IIiiIiiIIiIi("");
        uconsulta.add(new ColunaSQL(alias17, alias18, new String[]{LogaDadosFechamento.IIiiIiiIIiIi("")}));

        String alias19 = SelfServiceMain.IIiiIiiIIiIi("");
        String alias20 = LogaDadosFechamento.IIiiIiiIIiIi("");
        uconsulta.add(new ColunaSQL(alias19, alias20, new String[]{SelfServiceMain.IIiiIiiIIiIi("")}));

        String campo1 = LogaDadosFechamento.IIiiIiiIIiIi("");
        String campo2 = SelfServiceMain.IIiiIiiIIiIi("");
        String campo3 = LogaDadosFechamento.IIiiIiiIIiIi("");
        String campo4 = SelfServiceMain.IIiiIiiIIiIi("");
        // The first field of this reference is a Coalesce of two fields rather than a single
        // field.
        uconsulta.add(new Referencia(new Coalesce(campo1, campo2), campo3, campo4));

        uconsulta.add(new Referencia(LogaDadosFechamento.IIiiIiiIIiIi(""), SelfServiceMain.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi("")));
        uconsulta.add(new Referencia(SelfServiceMain.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi(""), SelfServiceMain.IIiiIiiIIiIi("")));
        uconsulta.add(new Referencia(LogaDadosFechamento.IIiiIiiIIiIi(""), SelfServiceMain.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi("")));
        uconsulta.add(new Referencia(SelfServiceMain.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi(""), SelfServiceMain.IIiiIiiIIiIi("")));
        uconsulta.add(new Referencia(LogaDadosFechamento.IIiiIiiIIiIi(""), SelfServiceMain.IIiiIiiIIiIi(""), LogaDadosFechamento.IIiiIiiIIiIi("")));

        // getProduto() must not be null here, because its id is boxed into the filter.
        uconsulta.add(new Condicao(SelfServiceMain.IIiiIiiIIiIi(""), Operador.IGUAL, Long.valueOf(parametroBusca.getProduto().getId())));
        // The field must be one of the values ResponsavelPromocao.getPromocoesSistema() returns.
        uconsulta.add(new Condicao(LogaDadosFechamento.IIiiIiiIIiIi(""), Operador.CONTIDO_EM, ResponsavelPromocao.getPromocoesSistema()));
        // Both of the last two conditions compare a field with zero; the int in the second is
        // autoboxed to Integer, just like the explicit Integer.valueOf(0) here.
        uconsulta.add(new Condicao(SelfServiceMain.IIiiIiiIIiIi(""), Operador.IGUAL, Integer.valueOf(0)));
        uconsulta.add(new Condicao(LogaDadosFechamento.IIiiIiiIIiIi(""), Operador.IGUAL, 0));

        return uconsulta;
    }

    /**
     * Returns true only when the product has variations, the promotion row lists at least one
     * variation, and none of the listed ones matches the product's. sqlConsulta must already be
     * positioned on a row, since two values are read from it.
     */
    private boolean isProdutoComVariacaoNaoContempladaPelaPromocao(BuscaPromocaoParam parametroBusca, Sql sqlConsulta) {
        ProdutoPdv produto = parametroBusca.getProduto();
        if (Util.mapNullOrEmpty(produto.getVariacoes())) {
            // 3 ^ 3 is 0, so a product with no variations (or a null map) is never rejected by
            // this check.
            return (3 ^ 3) != 0;
        } else {
            USelect uconsulta = new USelect(SelfServiceMain.IIiiIiiIIiIi(""));
            uconsulta.add(new ColunaSQL(LogaDadosFechamento.IIiiIiiIIiIi("")));
            uconsulta.add(new Referencia(SelfServiceMain.IIiiIiiIIiIi("")));
            uconsulta.add(new Referencia(LogaDadosFechamento.IIiiIiiIIiIi("")));
            uconsulta.add(new Referencia(SelfServiceMain.IIiiIiiIIiIi("")));
            // Together with the condition after the next one, this ties the variation query to the
            // promotion row currently held by sqlConsulta.
            uconsulta.add(new Condicao(LogaDadosFechamento.IIiiIiiIIiIi(""), Operador.IGUAL, sqlConsulta.getLong(SelfServiceMain.IIiiIiiIIiIi(""))));
            uconsulta.add(new Condicao(LogaDadosFechamento.IIiiIiiIIiIi(""), Operador.IGUAL, Long.valueOf(produto.getId())));
            uconsulta.add(new Condicao(SelfServiceMain.IIiiIiiIIiIi(""), Operador.IGUAL, sqlConsulta.getLong(LogaDadosFechamento.IIiiIiiIIiIi(""))));
            Set<Integer> variacoesPromocao = new HashSet<Integer>();
            Sql sqlVariacao = new Sql(uconsulta);
            Sql cursor = sqlVariacao;
            // executaQuery runs once, next() advances on each pass, and the update clause adds
            // each row's int after the empty body. With rows 4, 7 and 4, the set ends as {4, 7}.
            for (sqlVariacao.executaQuery(); cursor.next(); variacoesPromocao.add(sqlVariacao.getInt(SelfServiceMain.IIiiIiiIIiIi("")))) {
                cursor = sqlVariacao;
            }

            // Closed before returning, so the result does not depend on an open cursor.
            sqlVariacao.close();
            if (variacoesPromocao.isEmpty()) {
                // 5 >> 3 is 0, so false: a promotion that lists no variations covers every
                // variation of the product.
                return 5 >> 3 != 0;
            } else {

                for (Integer idVariacao : produto.getVariacoes().keySet()) {
                    if (variacoesPromocao.contains(idVariacao)) {
                        // 3 & 4 is 0 (binary 011 & 100), so the first shared id returns false.
                        // Product variations {2, 7} against {4, 7} return false at 7.
                        return (3 & 4) != 0;
                    }
                }

                // Reached only when no product variation is in the set, e.g. {2, 3} against {4,
                // 7}, so the promotion is dropped.
                return true;
            }
        }
    }
}
