/*
 * Queries and deletes NotaFiscalVariacao rows, which record a quantity per variation of a
 * fiscal-note item. Lookups filter by item ids, by a web item with a variation, or by a DAV item,
 * skipping cancelled notes in that last case. Deleting by note id first asks
 * NotaFiscalItemCommonRN for the note's item values and then deletes the rows of each item in
 * turn. The summing and grouping methods build a USelect, read the results through Sql and close
 * it afterwards.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class NotaFiscalVariacaoCommonDAO extends AbstractDAO<NotaFiscalVariacao> {

    /**
     * Accepts any number of item ids through varargs and matches them with CONTIDO_EM; a second
     * condition keeps only rows whose other column is greater than zero.
     */
    public List<NotaFiscalVariacao> buscarListaPorIdNotaFiscalItem(Long... idsItens) {
        return buscarLista(
                new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsItens),
                new Condicao(IbsUfIPM.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0)
        );
    }

    public void excluirByIdNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem) {
        excluir(sessao, new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
    }

    public void excluirByIdNotaFiscal(Sessao sessao, Long idNotaFiscal) {
        List mapas;
        // A null result from buscarListaValoresByIdNotaFiscal means nothing is deleted; otherwise
        // each map's value is cast to Long, so a non-Long value would throw ClassCastException.
        if ((mapas = NotaFiscalItemCommonRN.getInstance().buscarListaValoresByIdNotaFiscal(idNotaFiscal, new String[]{""})) != null) {
            mapas.forEach((Consumer<Map>) map -> NotaFiscalVariacaoCommonDAO.this.excluirByIdNotaFiscalItem(sessao, (Long) map.get("")));
        }
    }

    /**
     * Starts at BigDecimal.ZERO, so when the query returns no row the method returns zero.
     */
    public BigDecimal getQuantidadeVendidaPorItemWeb(Long idItemWeb, int variacao) {
        BigDecimal valor = BigDecimal.ZERO;

        USelect select = new USelect(this.getTabela());
        // Sums one column across all rows that match the variation and the web item id, giving a
        // single total row.
        select.add(new ColunaSQL(Funcao.SUM, "", IbsUfIPM.IiIIiiiiiiIiiI(""), new Object[]{}));
        select.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(IbsUfIPM.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, variacao));
        select.add(new Condicao(IbsUfIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemWeb));

        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            valor = sql.getBigDecimal(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        return valor;

    }

    /**
     * Groups the matching rows of a DAV item into one NotaFiscalVariacao per key, adding up the
     * quantities. For example, two rows with key 2 and quantities 3 and 4 leave a single entry
     * whose quantity is 7.
     */
    public Map<Integer, NotaFiscalVariacao> buscarNotafiscalVariacaoPorIdDavItem(Long idDavItem) {
        Map<Integer, NotaFiscalVariacao> mapa = new ArrayMap<>();
        USelect uSelect = new USelect(this.getTabela());
        uSelect.add(new ColunaSQL(IbsUfIPM.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""), new String[]{DadoFrancesaItau.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(IbsUfIPM.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), new String[]{IbsUfIPM.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI("")}));
        // Excludes rows from cancelled notes, so their quantities never enter the totals.
        uSelect.add(new Condicao(IbsUfIPM.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
        uSelect.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDavItem));

        NotaFiscalVariacao notaFiscalVariacao;
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            // Reuses the entry found under the row's integer key; when there is none, a new entry
            // is created with quantity zero, so the addition below always has a starting value.
            if ((notaFiscalVariacao = mapa.get(sql.getInt(IbsUfIPM.IiIIiiiiiiIiiI("")))) == null) {
                notaFiscalVariacao = new NotaFiscalVariacao();
                notaFiscalVariacao.setVariacao(sql.getInt(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
                notaFiscalVariacao.setQuantidade(BigDecimal.ZERO);
                mapa.put(notaFiscalVariacao.getVariacao(), notaFiscalVariacao);
            }
            // Adds this row's quantity to whichever entry was found or just created.
            notaFiscalVariacao.setQuantidade(notaFiscalVariacao.getQuantidade().add(sql.getBigDecimal("")));
        }
        sql.close();
        return mapa;
    }
}
