/*
 * Supplies a virtual grid column with a price-schedule name, built one of two ways chosen by the
 * flag set at construction. When the flag is true, a one-row subquery reads the name from a
 * related table. Otherwise a CASE maps codes 1 to 4 to descriptions fetched from PautaPreco for
 * the current session. The column passed in by the base class is ignored and a new one is built on
 * each call.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

import evdemex.pojo.nfce.DanfeNfcePagamento;

public class ColunaCustomizavelNomePautaUtilizadaVenda extends ColunaCustomizavelGrid {

    /**
     * Decides which branch geraColunaCustomizavel takes; it is package-private and not final, so
     * code in this package can change it after construction.
     */
    boolean pautaPrecoCadastro;

    public ColunaCustomizavelNomePautaUtilizadaVenda(Sessao sessao, boolean aPautaPrecoCadastro) {
        super(sessao, DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        pautaPrecoCadastro = aPautaPrecoCadastro;
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
        ColunaSQL cSql = null;
        if (pautaPrecoCadastro) {
            USelect sQuery = new USelect(InformacaoDesconto.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
            sQuery.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI("")));
            sQuery.add(new Referencia(""));
            sQuery.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, InformacaoDesconto.IiIIiiiiiiIiiI("")));
            // 5 >> 2 is 1, so at most one row feeds the column even when the correlation matches
            // several.
            sQuery.setLimit(5 >> 2);
            cSql = new ColunaSQL(sQuery);
        } else {
            // 4 ^ 5 and 2 ^ 3 are both 1, so this first case maps code 1 to the description of
            // schedule 1. The Escolha's second argument is the constant used when no case matches.
            // Each call runs four getDescricaoPautaPreco lookups, one per case.
            Escolha escolha = new Escolha(new Caso(new Condicao(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, 4 ^ 5),
                    new Constante(PautaPreco.getInstance().getDescricaoPautaPreco(getSessao(), Long.valueOf(2 ^ 3)))), new Constante(InformacaoDesconto.IiIIiiiiiiIiiI("")));
            // 5 >> 1 and 1 ^ 3 are both 2, so code 2 maps to schedule 2; the next two cases do the
            // same for 3 and 4.
            escolha.add(new Caso(new Condicao(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, 5 >> 1),
                    new Constante(PautaPreco.getInstance().getDescricaoPautaPreco(getSessao(), Long.valueOf(1 ^ 3)))));
            // Unlike the other cases, this one tests a column named through the InformacaoDesconto
            // helper.
            escolha.add(new Caso(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0 | 3),
                    new Constante(PautaPreco.getInstance().getDescricaoPautaPreco(getSessao(), Long.valueOf(0 | 3)))));
            escolha.add(new Caso(new Condicao(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0|4),
                    new Constante(PautaPreco.getInstance().getDescricaoPautaPreco(getSessao(), Long.valueOf(0 | 4)))));
            cSql = new ColunaSQL(escolha, InformacaoDesconto.IiIIiiiiiiIiiI(""));
        }
        cSql.setVirtual(true);
        // 5 >> 2 != 0 is true, so filtering is allowed whichever branch built the column.
        cSql.setPermitiFiltrarColunaCustomizavel(5 >> 2 != 0);
        return cSql;
    }

}
