/*
 * Recomputes lot balances for stock movements product by product and moves movements that lack a
 * usable lot into a new lot per branch. Products come from idsProdutosPatch, filtered by a lookup,
 * or from all products when that list is null or empty. For each product, a paged query yields its
 * movements. Each amount is added to its lot's total, after relinking through
 * religarMovimentoAoLoteDaFilial when the lot belongs to another branch; movements without a
 * usable lot are summed per branch together with their ids. Lots whose stored saldo differs from
 * the total are then updated, and each branch bucket gets a new lot holding its total and its
 * movements.
 */
package br.telnerio.commons.modulo.estoque.patches;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usado para verificar o saldo de todos os movimentos de estoque para um
 * produto e corrigir os erros.
 */
public class VerificaSaldoEstoqueLote extends AbstractPatch {

    /**
     * Null or empty means every product is processed.
     */
    private List<Long> idsProdutosPatch;

    public VerificaSaldoEstoqueLote(List<Long> idsProdutosPatch) {
        this.idsProdutosPatch = idsProdutosPatch;
    }

    @Override
    public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
        List<Long> idsProdutos;

        if (Util.listNullOrEmpty(idsProdutosPatch)) {
            idsProdutos = ProdutoRN.getInstance().getIdsProdutos(0L, true);
        } else {
            idsProdutos = new ArrayList<>();
            for (Long idProdutoPatch : idsProdutosPatch) {
                // Each requested id is kept only when the lookup returns a non-empty map whose
                // checked value equals the Integer 1; ids with no row are dropped without any
                // message.
                Map<String, Object> consultaProduto = ProdutoRN.getInstance().buscarValoresPorID(idProdutoPatch,
                        new String[] { TcDadosTomador1.IiIIiiiiiiIiiI("") });
                if (!Util.mapNullOrEmpty(consultaProduto)) {
                    if (consultaProduto.get(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")).equals(1)) {
                        idsProdutos.add(idProdutoPatch);
                    }
                }
            }
        }

        for (Long idProduto : idsProdutos) {
            // The query is rebuilt for each product; besides idProduto, two columns are compared
            // with 2 & 5 and 3 & 4, which both evaluate to 0.
            USelect usql = new USelect(TcDadosTomador1.IiIIiiiiiiIiiI(""));
            usql.add(new ColunaSQL(""));
            usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TcDadosTomador1.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(TcDadosTomador1.IiIIiiiiiiIiiI("")));
            usql.add(new ColunaSQL(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            usql.add(new Referencia(TcDadosTomador1.IiIIiiiiiiIiiI("")));
            usql.add(new Referencia(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            usql.add(new Referencia(TcDadosTomador1.IiIIiiiiiiIiiI("")));
            usql.add(new Referencia(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            usql.add(new Condicao(TcDadosTomador1.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    idProduto));
            usql.add(new Condicao(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2 & 5));
            usql.add(new Condicao(TcDadosTomador1.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    3 & 4));
            usql.add(new Ordem(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            usql.add(new Ordem(TcDadosTomador1.IiIIiiiiiiIiiI("")));
            usql.add(new Ordem(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")));
            usql.add(new Ordem(TcDadosTomador1.IiIIiiiiiiIiiI("")));
            usql.add(new Ordem(""));

            // loteSaldo holds the total per lot id, filialSaldo the total per branch for movements
            // without a usable lot, and filialMovimento the movement ids behind each branch total.
            Map<Long, BigDecimal> loteSaldo = new HashMap<>();
            Map<Long, BigDecimal> filialSaldo = new HashMap<>();
            Map<Long, List<Long>> filialMovimento = new HashMap<>();

            Sql sql = new SqlPaginado(usql, 30000);
            sql.executaQuery();

            while (sql.next()) {
                Long idMovimentoEstoque = sql.getLong("");
                Long idLote = sql.getLong(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
                Long idFilial = sql.getLong(TcDadosTomador1.IiIIiiiiiiIiiI(""));
                BigDecimal saldo = sql.getBigDecimal(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
                boolean produtoCerto = false;

                // A zero saldo falls back to the negated entrada, so an entrada of 3 counts as -3
                // toward the total.
                if (saldo.compareTo(BigDecimal.ZERO) == 0) {
                    BigDecimal entrada = sql.getBigDecimal(TcDadosTomador1.IiIIiiiiiiIiiI(""));
                    saldo = entrada.multiply(new BigDecimal(-1));
                }

                // produtoCerto stays false unless the lot exists and belongs to this product, so a
                // missing lot or a lot of another product sends the movement to its branch bucket.
                if (!Util.longNullOuZero(idLote)) {
                    Lote l = LoteRN.getInstance().buscarPorId(idLote);
                    if (l != null) {
                        produtoCerto = l.getIdProduto().equals(idProduto);
                        if (produtoCerto) {
                            // Only a lot tied to a different branch triggers relinking; afterwards
                            // idLote is the branch's matching lot, so the amount is counted there.
                            if (isLoteDeOutraFilial(l, idFilial)) {
                                idLote = religarMovimentoAoLoteDaFilial(sessao, idMovimentoEstoque, l, idFilial,
                                        loteSaldo);
                            }
                        }
                    }
                }

                if (!Util.longNullOuZero(idLote) && produtoCerto) {
                    BigDecimal resultado = loteSaldo.getOrDefault(idLote, BigDecimal.ZERO).add(saldo);
                    loteSaldo.put(idLote, resultado);
                } else {
                    BigDecimal resultado = filialSaldo.getOrDefault(idFilial, BigDecimal.ZERO).add(saldo);
                    filialSaldo.put(idFilial, resultado);
                    // getOrDefault hands back a fresh list for a new branch, and the put stores it
                    // so later movements of that branch append to the same list.
                    List<Long> idsMovimentos = filialMovimento.getOrDefault(idFilial, new ArrayList<>());
                    idsMovimentos.add(idMovimentoEstoque);
                    filialMovimento.put(idFilial, idsMovimentos);
                }
            }
            sql.close();

            // Lots are written only when their stored saldo differs from the recomputed total,
            // which avoids needless updates.
            for (Map.Entry<Long, BigDecimal> lote : loteSaldo.entrySet()) {
                Lote l = LoteRN.getInstance().buscarPorId(lote.getKey());
                if (l.getSaldo().compareTo(lote.getValue()) != 0) {
                    l.setSaldo(lote.getValue());
                    LoteRN.getInstance().alterar(l, sessao);
                }
            }

            // One lot is created per branch bucket, named from the current time in milliseconds
            // with today's date passed twice; its saldo is then set to the bucket total and saved,
            // and every movement in the bucket is relinked to it.
            Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
            for (Map.Entry<Long, BigDecimal> filial : filialSaldo.entrySet()) {
                Long idLote = LoteRN.getInstance().cadastrarLote(sessao, filial.getKey(), produto,
                        Long.toString(System.currentTimeMillis()), DataHoraFactory.getData(), DataHoraFactory.getData(),
                        filial.getValue());
                Lote l = LoteRN.getInstance().buscarPorId(idLote);
                l.setSaldo(filial.getValue());
                LoteRN.getInstance().alterar(l, sessao);

                List<Long> movimentos = filialMovimento.get(filial.getKey());
                for (Long idMovimentoEstoque : movimentos) {
                    MovimentoEstoque mov = MovimentoEstoqueRN.getInstance().buscarPorId(idMovimentoEstoque);
                    mov.setIdLote(idLote);
                    MovimentoEstoqueRN.getInstance().alterar(mov, sessao);
                }

            }
        }
    }

    /**
     * True only when the lot has a non-null, non-zero branch that differs from the movement's
     * branch; a lot without a branch is accepted for any branch.
     */
    private boolean isLoteDeOutraFilial(Lote lote, Long idFilial) {
        if (!Util.longNullOuZero(lote.getIdFilial()) && !lote.getIdFilial().equals(idFilial)) {
            return true;
        }

        return false;
    }

    private Long religarMovimentoAoLoteDaFilial(Sessao sessao, Long idMovimentoEstoque, Lote loteAntigo, Long idFilial,
            Map<Long, BigDecimal> loteSaldo) throws UnicoMensagemUsuarioException {
        // Finds or creates the lot corresponding to loteAntigo in the movement's branch, then
        // points the movement at it and saves the movement.
        Long idLote = LoteRN.getInstance().buscaCadastraLoteCorrespondente(sessao, loteAntigo, idFilial);

        MovimentoEstoque mov = MovimentoEstoqueRN.getInstance().buscarPorIdUsadoPeloCacheSistema(idMovimentoEstoque);
        mov.setIdLote(idLote);

        MovimentoEstoqueRN.getInstance().alterar(mov, sessao);

        // Registering the old lot with zero makes the later pass recompute it even when none of
        // its remaining movements are counted; if all of them moved away, its saldo becomes 0,
        // while putIfAbsent keeps any total already gathered.
        loteSaldo.putIfAbsent(loteAntigo.getId(), BigDecimal.ZERO);

        return idLote;
    }
}
