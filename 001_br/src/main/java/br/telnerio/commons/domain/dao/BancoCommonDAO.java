/*
 * Data access for Banco records. The combo selects are the base queries that the two autocomplete
 * methods extend with a row limit and an optional text filter before running them and mapping the
 * rows to Banco objects. The end-to-end id lookup delegates to the ISPB lookup, which skips rows
 * without a name. atualizarNomesComerciaisPorIspb fills in missing commercial names from an input
 * list keyed by ISPB, with one update per stored row, and passes any failure on unchanged through
 * rethrow.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.pojo.sat.ExtratoCfePagamento;

public class BancoCommonDAO extends AbstractDAO<Banco> {
    /**
     * Each call builds a new USelect, so the limit and filters one caller adds never reach another
     * call.
     */
    public USelect getSelectCombo() {
        return new USelect(getTabela(), new Ordem(ExtratoCfePagamento.IiIIiiiiiiIiiI("")), null,
                new ColunaSQL("", ""),
                new ColunaSQL(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI("")));
    }

    public USelect getSelectComboPorCodigo() {
        return new USelect(getTabela(), new Ordem(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")), null,
                new ColunaSQL("", ""),
                new ColunaSQL("", ""),
                new Referencia(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
    }

    public List<Banco> getSelectAutocompleteWeb(final String textFilter, final int recordLimit) {
        final USelect select = getSelectCombo();
        select.setLimit(recordLimit);

        // With a null or empty filter the query runs unfiltered and returns at most recordLimit
        // rows in the select's order.
        if (!Util.stringNullOrEmpty(textFilter)) {
            select.add(new Referencia(""));
            // The parentheses keep the OU between the two CONTEM tests in one group, so it cannot
            // combine loosely with any other condition on the select.
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao("", Operador.CONTEM, textFilter));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Operador.CONTEM, textFilter));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
    }

    public List<Banco> getSelectAutocompletePorCodigoWeb(final String textFilter, final int recordLimit) {
        final USelect select = getSelectComboPorCodigo();
        select.setLimit(recordLimit);

        if (!Util.stringNullOrEmpty(textFilter)) {
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao("", Operador.CONTEM, textFilter));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.CONTEM, textFilter));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
    }

    /**
     * If the extracted ISPB is null or empty, buscarPorIspb's guard makes the result null.
     */
    public Banco buscarPorEnd2EndId(final String end2EndId) {
        final String ispb = Util.extrairIspb(end2EndId);
        return buscarPorIspb(ispb);
    }

    public int atualizarNomesComerciaisPorIspb(final List<Banco> bancosComNomeCorretoEPriorizarPDV) {
        // When the input repeats an ISPB, the first bank is kept: two entries with the same ISPB
        // give one map entry holding the earlier one.
        final Map<String, Banco> bancosBase = bancosComNomeCorretoEPriorizarPDV.stream()
                .collect(Collectors.toMap(Banco::getIspb, b -> b, (b1, b2) -> b1));
        // An empty input returns 0 without querying, which also avoids a CONTIDO_EM with no
        // values.
        if (bancosBase.isEmpty()) {
            return 0;
        }

        // Compares one column against the input ISPBs with CONTIDO_EM, then keeps only rows whose
        // nomeComercial is null or empty, so names that are already set are never overwritten.
        final List<Banco> bancosParaAtualizar = buscarLista(new Condicao(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, bancosBase.keySet().toArray(new String[0]))).stream()
                .filter(banco -> Util.stringNullOrEmpty(banco.getNomeComercial()))
                .collect(Collectors.toList());

        bancosParaAtualizar.forEach(item -> {
            try {
                final Banco banco = bancosBase.get(item.getIspb());
                // Each row is updated by its id with the input bank's nomeComercial and with
                // priorizarPdv written as 1 or 0, and try-with-resources closes each Sql after its
                // update.
                try (final Sql sql = new Sql(new UUpdate(getTabela(), getClazz(),
                        item.getId(),
                        new ColunaUPD(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), banco.getNomeComercial()),
                        new ColunaUPD(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), banco.isPriorizarPdv() ? 1 : 0)
                ))) {
                    sql.executaUpdate();
                }
            } catch (Throwable e) {
                // A forEach lambda cannot throw checked exceptions, so rethrow passes the original
                // one out unwrapped. The first failure stops the loop, and the remaining rows are
                // not updated.
                throw rethrow(e);
            }
        });

        return bancosParaAtualizar.size();
    }

    public Banco buscarPorIspb(final String ispb) {
        if (Util.stringNullOrEmpty(ispb)) {
            return null;
        }
        final List<Banco> bacos = buscarLista(new Condicao(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ispb));

        // Rows with a null or empty nome are skipped. Any remaining match is returned, or null
        // when no row has a name.
        return bacos.stream().filter(banco -> !Util.stringNullOrEmpty(banco.getNome())).findAny().orElse(null);
    }

    // Rethrows checked exceptions from inside lambdas without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
