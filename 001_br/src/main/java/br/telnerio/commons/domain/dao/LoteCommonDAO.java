/*
 * Works out which lots (Lote records) of a product in the session's branch a quantity should be
 * taken from, and answers smaller lot queries for that product. buscarLotesBaixaPeps reads the
 * candidate lots in date order, reversed when the product's lot method is UEPS. It spreads the
 * quantity over them in two passes, then hands any rest to the lot picked by
 * buscarLoteMaisRecente. The other methods each run one or two queries, through Sql directly or
 * through the AbstractDAO helpers buscarPor, buscarLista and transformarSqlParaListaMap: existence
 * checks, lookups by code, product and branch, the next free code, data for item-lot registration
 * and a first below-zero match among given lots.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.TipoDataBaixaEstoquePEPS;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.enuns.estoque.MetodoLote;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table name, row mapping (getObjeto) and the list and single-row helpers all come from
 * AbstractDAO<Lote>; this class only builds the USelect conditions and post-processes rows.
 */
public class LoteCommonDAO extends AbstractDAO<Lote> {

    /**
     * Returns the lots to take stock from, each with its saldo overwritten by the amount to take
     * from it, not its stored balance; the Lote instances read from the query are mutated.
     * quantidade must be non-null because compareTo is called on it. The returned saldos add up to
     * the full quantidade only when every unit fits in the lots or buscarLoteMaisRecente finds a
     * lot.
     */
    public List<Lote> buscarLotesBaixaPeps(Sessao sessao, Long idProduto, Long idLocalEstoque, BigDecimal quantidade, LocalDate dataAtual) {
        USelect usQuantidadeEntrada = null;
        // The subquery column is built only when the LOCAL_ESTOQUE feature is active and
        // idLocalEstoque is neither null nor zero; in every other case a plain column takes its
        // place below.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && !Util.longNullOuZero(idLocalEstoque)) {
            usQuantidadeEntrada = new USelect(Vendedor.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
            usQuantidadeEntrada.add(new ColunaSQL(Funcao.SUM,
                new Formula(Vendedor.IiIIiiiiiiIiiI("")).menos(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")), Vendedor.IiIIiiiiiiIiiI("")));
            usQuantidadeEntrada.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usQuantidadeEntrada.add(new Referencia(Vendedor.IiIIiiiiiiIiiI("")));
            usQuantidadeEntrada.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usQuantidadeEntrada.add(new Referencia(Vendedor.IiIIiiiiiiIiiI("")));
            usQuantidadeEntrada.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usQuantidadeEntrada.add(new Referencia(Vendedor.IiIIiiiiiiIiiI("")));
            usQuantidadeEntrada.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            usQuantidadeEntrada.add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            usQuantidadeEntrada.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
            usQuantidadeEntrada.add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
            usQuantidadeEntrada.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
            usQuantidadeEntrada.add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        }
        USelect us = new USelect(getTabela());
        us.add(new ColunaSQL(""));
        us.add(new ColunaSQL(""));
        us.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(""));
        us.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI("")));
        // Exactly one column is added in either branch, so the select list has the same length
        // whether or not the subquery was built.
        if (usQuantidadeEntrada != null) {
            us.add(new ColunaSQL(usQuantidadeEntrada));
        } else {
            us.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        }
        us.add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        us.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        // Lots past the date filter are dropped only when the branch does not allow writing off
        // expired lots; dataAtual is used nowhere else in this method.
        if (!sessao.getFilial().isPermitirBaixarLoteVencido()) {
            us.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataAtual));
        }
        us.add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        // The primary sort column defaults to this one and is replaced only for VENCIMENTO or
        // ENTRADA; a null or any other tipoDataBaixaPEPS keeps the default. buscarLoteMaisRecente
        // repeats the same choice, so both must change together.
        Ordem ordem = new Ordem(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        if (sessao.getFilial().getTipoDataBaixaPEPS() != null) {
            if (sessao.getFilial().getTipoDataBaixaPEPS().equals(TipoDataBaixaEstoquePEPS.VENCIMENTO)) {
                ordem = new Ordem("");
            } else if (sessao.getFilial().getTipoDataBaixaPEPS().equals(TipoDataBaixaEstoquePEPS.ENTRADA)) {
                ordem = new Ordem(Vendedor.IiIIiiiiiiIiiI(""));
            }
        }
        // UEPS flips only this primary order to descending; the second Ordem added after it keeps
        // its own direction.
        if (MetodoLote.UEPS.equals(LoteRN.getInstance().buscarMetodoLote(sessao.getFilial(), idProduto))) {
            ordem.setDescendente(true);
        }
        us.add(ordem);
        us.add(new Ordem(""));
        List<Lote> lotesPeps = new ArrayList<>();
        Sql sql = new Sql(us);
        sql.executaQuery();
        while (sql.next()) {
            Lote lote = getObjeto(sql);
            lotesPeps.add(lote);
        }
        sql.close();

        // First pass: limited by the predicted balance of each lot
        Map<Long, BigDecimal> saldoAReduzir = new HashMap<>();
        // First pass, capped per lot by the smaller of the predicted balance and the lot's saldo.
        // Example: quantidade 10, lot A saldo 6 predicted 4, lot B saldo 8 predicted 8: A gives
        // min(4,6)=4 leaving 6, B gives min(8,6)=6 leaving 0.
        for (Lote lote : lotesPeps) {
            if (quantidade.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
            // getSaldoPrevisto is asked for one lot at a time, restricted to idLocalEstoque, and
            // the result is never allowed above the lot's own saldo.
            BigDecimal saldoFisico = LoteRN.getInstance().getSaldoPrevisto(sessao.getIdFilial(), idProduto, Collections.singletonList(lote.getId()), null, null, idLocalEstoque).min(lote.getSaldo());
            if (saldoFisico.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal saldoDesconta = saldoFisico.min(quantidade);
                saldoAReduzir.put(lote.getId(), saldoDesconta);
                quantidade = quantidade.subtract(saldoDesconta);
            }
        }
        // Second pass: uses whatever is left of each lot's own balance
        for (Lote lote : lotesPeps) {
            if (quantidade.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
            // getOrDefault lets lots skipped in the first pass start from zero instead of failing
            // on a missing key.
            BigDecimal saldoExistente = saldoAReduzir.getOrDefault(lote.getId(), BigDecimal.ZERO);
            BigDecimal saldoAtual = lote.getSaldo().subtract(saldoExistente);
            BigDecimal saldoDesconta = saldoAtual.min(quantidade);
            if (saldoDesconta.compareTo(BigDecimal.ZERO) > 0) {
                saldoAReduzir.put(lote.getId(), saldoExistente.add(saldoDesconta));
                quantidade = quantidade.subtract(saldoDesconta);
            }
        }

        // Keeps the query order and returns only lots that received an amount, with saldo replaced
        // by that amount.
        List<Lote> lotes = new ArrayList<>();
        for (Lote lote : lotesPeps) {
            BigDecimal saldo = saldoAReduzir.get(lote.getId());
            if (saldo != null) {
                lote.setSaldo(saldo);
                lotes.add(lote);
            }
        }

        // Any remaining quantity goes to the lot returned by buscarLoteMaisRecente
        if (quantidade.compareTo(BigDecimal.ZERO) > 0) {
            // Whatever neither pass could place goes to one lot chosen by buscarLoteMaisRecente;
            // if it returns null, the rest stays unassigned.
            Lote lote = buscarLoteMaisRecente(sessao, sessao.getIdFilial(), idProduto);
            if (lote != null) {
                // With nothing allocated yet, the lot's saldo becomes exactly the remaining
                // quantity.
                if (lotes.isEmpty()) {
                    lote.setSaldo(quantidade);
                    lotes.add(lote);
                } else {
                    // When the list already holds a lot equal to it under Lote.equals, that list
                    // instance is updated, so the same lot is not listed twice.
                    if (lotes.contains(lote)) {
                        lote = lotes.get(lotes.indexOf(lote));
                    }
                    // For a lot not yet in the list, the remainder is added to the saldo it was
                    // read with, and the lot is appended.
                    lote.setSaldo(lote.getSaldo().add(quantidade));
                    if (!lotes.contains(lote)) {
                        lotes.add(lote);
                    }
                }
            }
        }
        return lotes;
    }

    /**
     * Returns the first row under the same date ordering as buscarLotesBaixaPeps, or null when no
     * row matches. No UEPS reversal and no greater-than-zero filter are applied. The whole list is
     * read and only its first element is used.
     */
    private Lote buscarLoteMaisRecente(Sessao sessao, Long idFilial, Long idProduto) {
        Ordem ordem = new Ordem(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        if (sessao.getFilial().getTipoDataBaixaPEPS() != null) {
            if (sessao.getFilial().getTipoDataBaixaPEPS().equals(TipoDataBaixaEstoquePEPS.VENCIMENTO)) {
                ordem = new Ordem("");
            } else if (sessao.getFilial().getTipoDataBaixaPEPS().equals(TipoDataBaixaEstoquePEPS.ENTRADA)) {
                ordem = new Ordem(Vendedor.IiIIiiiiiiIiiI(""));
            }
        }
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        condicoes.add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        if (!sessao.getFilial().isPermitirBaixarLoteVencido()) {
            // The expiry filter here uses the current date from DataHoraFactory, not the caller's
            // dataAtual.
            condicoes.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getData()));
        }
        // The date order goes in through the constructor; the Ordem added next sorts second.
        USelect us = new USelect(getTabela(), ordem, condicoes.toArray(new Condicao[0]));
        us.add(new Ordem(""));
        List<Lote> lista = buscarLista(us);
        if (!lista.isEmpty()) {
            return lista.get(0);
        }
        return null;
    }

    /**
     * Reads at most one row (limit 1) and maps it to true when its long column is neither null nor
     * zero; Boolean.FALSE is passed to executaValorQuery along with that mapper. The DIFERENTE
     * condition leaves out the row whose value equals idLote.
     */
    public boolean isLoteExiste(Long id, Long idLote, String codigo, Long idProduto) {
        return new Sql(new USelect(getTabela())
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI("")))
                .add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, id))
                .add(new Condicao("", Operador.DIFERENTE, idLote))
                .add(new Condicao("", Operador.IGUAL, codigo))
                .add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto))
                .setLimit(1)
        ).executaValorQuery(Boolean.FALSE, sql -> !Util.longNullOuZero(sql.getLong("")));
    }

    /**
     * Three equality conditions on code, product and branch; how several matching rows are handled
     * is left to buscarPor.
     */
    public Lote buscarLotePorCodigoIdProduto(String codigo, Long idProduto, Long idFilial) {
        return buscarPor(
            new Condicao("", Operador.IGUAL, codigo),
            new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
            new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial)
        );
    }

    public List<Lote> getPorProdutoFilial(Long idProduto, Long idFilial) {
        return buscarLista(
            new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
            new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial)
        );
    }

    /**
     * Both lists must be non-null, since toArray is called on each; they become CONTIDO_EM
     * conditions.
     */
    public List<Lote> getListPorProdutosFiliais(List<Long> idsProdutos, List<Long> idsFiliais) {
        return buscarLista(
            new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[0])),
            new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiliais.toArray(new Long[0]))
        );
    }

    /**
     * Finds the next unused numeric code for a product. A null ultimoCodigo counts as 0. The first
     * query takes MAXSTR of the column over rows above ultimoCodigo; the candidate is that max
     * plus 1. Example: max 7 gives candidate 8; if code "8" already exists, the method calls
     * itself with 9, and that call repeats both queries from the new floor.
     */
    public Long buscarProximoCodigo(Long idProduto, Long ultimoCodigo) {
        if (ultimoCodigo == null) {
            ultimoCodigo = 0L;
        }
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.MAXSTR, "", ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(Funcao.TRIM, "", "", new Object[0]));
        select.add(new Referencia(Funcao.STR2INT, "", Vendedor.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Condicao("", Operador.DIFERENTE, ""));
        select.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoCodigo));
        select.add(new Referencia(Vendedor.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        boolean existeCodigo = false;
        Sql select3 = new Sql(select);
        select3.executaQuery();
        if (select3.next()) {
            // getLong(1) reads the single aggregate column; a null there means no row passed the
            // filters.
            Long max = select3.getLong(1);
            if (max != null) {
                existeCodigo = true;
                ultimoCodigo = max + 1;
            }
        }
        select3.close();
        // When no code above ultimoCodigo exists, the result is 1 whatever ultimoCodigo was.
        if (!existeCodigo) {
            return 1L;
        }
        USelect usSelect2 = new USelect(getTabela());
        usSelect2.add(new ColunaSQL(""));
        usSelect2.add(new Referencia(Vendedor.IiIIiiiiiiIiiI("")));
        usSelect2.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        // The candidate is converted by Util.all2Atring before comparison, so the code column is
        // matched as text.
        usSelect2.add(new Condicao("", Operador.IGUAL, Util.all2Atring(ultimoCodigo)));
        Sql sql = new Sql(usSelect2);
        sql.executaQuery();
        boolean codigoExiste = sql.next();
        sql.close();
        if (codigoExiste) {
            return buscarProximoCodigo(idProduto, ultimoCodigo + 1);
        }
        return ultimoCodigo;
    }

    /**
     * Builds a list of row maps from the table named by opcaoQuestao, which must be non-null
     * because equals is called on it. The equals flag decides both the extra columns and which
     * filter block is used. A one-row subquery on tabelaQuestaoItem, joined through the codigo
     * column, is added as a further column.
     */
    public List<MapResultSet> buscarDadosParaCadastrarItemLote(String opcaoQuestao, String tabelaQuestaoItem, String tabelaQuestao, String codigo) {
        boolean equals = opcaoQuestao.equals(Vendedor.IiIIiiiiiiIiiI(""));
        USelect usSelect = new USelect(opcaoQuestao);
        usSelect.add(new ColunaSQL("", ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        usSelect.add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        usSelect.add(new ColunaSQL("", ""));
        usSelect.add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), new String[] {tabelaQuestao}));
        usSelect.add(new ColunaSQL("", "", new String[] {tabelaQuestao}));
        usSelect.add(new ColunaSQL("", Vendedor.IiIIiiiiiiIiiI(""), new String[] {tabelaQuestao}));
        if (equals) {
            usSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI("")));
            usSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI("")));
            usSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI("")));
            usSelect.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""), new String[] {ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")}));
        }

        USelect usSqCodigo = new USelect(tabelaQuestaoItem, Vendedor.IiIIiiiiiiIiiI(""));
        usSqCodigo.add(new ColunaSQL("", ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        usSqCodigo.add(new Referencia(codigo, codigo));
        usSqCodigo.add(new Condicao(codigo, Operador.IGUAL_REFERENCIA_EXTERNA, Vendedor.IiIIiiiiiiIiiI("")));
        // setLimit(1) keeps the subquery column to a single value per outer row.
        usSqCodigo.setLimit(1);
        usSelect.add(new ColunaSQL(usSqCodigo));

        // The Separador entries build explicit parentheses, giving: first condition AND ((a not
        // null AND a differs from 0) OR (b not null AND b differs from empty) OR (c not null AND c
        // differs from empty)). Without the outer pair the ORs would not sit under the leading
        // AND.
        if (equals) {
            usSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            usSelect.add(new Condicao(OperadorLogico.E));
            usSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
            usSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
            usSelect.add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            usSelect.add(new Condicao(OperadorLogico.E));
            usSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, Long.valueOf(0)));
            usSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
            usSelect.add(new Condicao(OperadorLogico.OU));
            usSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
            usSelect.add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            usSelect.add(new Condicao(OperadorLogico.E));
            usSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
            usSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
            usSelect.add(new Condicao(OperadorLogico.OU));
            usSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
            usSelect.add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            usSelect.add(new Condicao(OperadorLogico.E));
            usSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
            usSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
            usSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        } else {
            // In this branch the three conditions are added back to back, with no explicit logical
            // operator or grouping.
            usSelect.add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            usSelect.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            usSelect.add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, Long.valueOf(0)));
        }

        return transformarSqlParaListaMap(usSelect);
    }

    /**
     * Looks among the given lot ids for one row (limit 1) whose column is below zero. lotes must
     * be non-null, since toArray is called on it.
     */
    public Lote buscarLoteSaldoNegativo(List<Long> lotes) {
        return new Sql(new USelect(getTabela())
                .add(new ColunaSQL(""))

                .add(new ColunaSQL(""))

                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))

                .add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI("")))

                .add(new Condicao("", Operador.CONTIDO_EM, lotes.toArray(new Long[0])))

                .add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, BigDecimal.ZERO))
                .setLimit(1)).executaValorQuery(sql -> {
            // The mapper builds a fresh Lote with only saldo, codigo, id and idProduto set; every
            // other field keeps its default.
            Lote lote = new Lote();
            lote.setSaldo(sql.getBigDecimal(Vendedor.IiIIiiiiiiIiiI("")));
            lote.setCodigo(sql.getString(""));
            lote.setId(sql.getLong(""));
            lote.setIdProduto(sql.getLong(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            return lote;
        });
    }
}
