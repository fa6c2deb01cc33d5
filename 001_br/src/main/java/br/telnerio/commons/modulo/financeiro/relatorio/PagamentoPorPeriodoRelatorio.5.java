package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PagamentoPorPeriodoRelatorio extends AbstractRelatorio {
    private List<RecebimentoAuxRelatorio> buscarPagamentosNotaFiscalAvista(final LocalDate dataInicial,
                                                                           final LocalDate dataFinal, final Entidade entidade,
                                                                           final List<Filial> filiais, final Long filtroSituacao,
                                                                           final Long idContaCorrente, final List<Long> idsLancamento) {
        try {
            final List<RecebimentoAuxRelatorio> resultado = new ArrayList<>();
            final USelect queryNotas = new USelect(TcItemServico.IiIIiiiiiiIiiI(""));
            queryNotas.add(new ColunaSQL("", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""),
                    new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                    new String[]{TcItemServico.IiIIiiiiiiIiiI("")}));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
                    new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""),
                    new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(""));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
                    new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
                    new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
                    new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));

            if (dataInicial != null)
                queryNotas.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            if (dataFinal != null)
                queryNotas.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

            queryNotas.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
            queryNotas.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));

            if (entidade != null)
                queryNotas.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));

            if (!Util.longNullOuZero(idContaCorrente)) {
                queryNotas.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
            }

            if (!Util.listNullOrEmpty(filiais)) {
                queryNotas.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
            }

            queryNotas.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 0));

            // Filtros negativos restringem a consulta conforme o tipo de pagamento
            if (!Util.longNullOuZero(filtroSituacao)) {
                if (filtroSituacao < 0L) {
                    if (filtroSituacao == -1L) {
                        queryNotas.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
                    } else if (filtroSituacao == -2L) {
                        queryNotas.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
                    } else if (filtroSituacao == -3L) {
                        queryNotas.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
                    } else if (filtroSituacao == -15L) {
                        queryNotas.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
                    } else if (filtroSituacao == -14L) {
                        queryNotas.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
                    } else if (filtroSituacao == -16L) {
                        queryNotas.add(new Condicao("", Operador.MAIOR_QUE, 0));
                    }
                }
            }

            if (!Util.listNullOrEmpty(idsLancamento)) {
                queryNotas.add(new ColunaSQL(subQueryContaCorrenteLancamento(idsLancamento)));
                queryNotas.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
            }

            final Map<Long, RecebimentoAuxRelatorio> mapaIdAuxRelatorioAuxRelatorio = new HashMap<>();
            final Sql sql = new Sql(queryNotas);
            sql.executaQuery();
            while (sql.next()) {
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, "", filtroSituacao,
                        -1L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, TcItemServico.IiIIiiiiiiIiiI(""), filtroSituacao,
                        -2L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), filtroSituacao,
                        -16L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, TcItemServico.IiIIiiiiiiIiiI(""), filtroSituacao,
                        -15L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, "", filtroSituacao,
                        -14L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), filtroSituacao,
                        -3L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, TcItemServico.IiIIiiiiiiIiiI(""), filtroSituacao,
                        0L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, "", filtroSituacao,
                        0L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
            }
            sql.close();

            String condicoes = "";
            if (!Util.listNullOrEmpty(idsLancamento)) {
                condicoes = ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")
                        + idsLancamento.stream().map(String::valueOf).collect(Collectors.joining(TcItemServico.IiIIiiiiiiIiiI("")))
                        + ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("");
            }

            if (!mapaIdAuxRelatorioAuxRelatorio.isEmpty() && (filtroSituacao == null || filtroSituacao.longValue() == -1L))
                try (SqlNativo sqlNativo = new SqlNativo(TcItemServico.IiIIiiiiiiIiiI("")
                        + mapaIdAuxRelatorioAuxRelatorio.keySet().stream().map(String::valueOf)
                        .collect(Collectors.joining(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))) + TcItemServico.IiIIiiiiiiIiiI("")
                        + condicoes)) {
                    sqlNativo.executaQuery();
                    while (sqlNativo.next()) {
                        if (mapaIdAuxRelatorioAuxRelatorio.get(sqlNativo.getLong("")) != null) {
                            mapaIdAuxRelatorioAuxRelatorio.get(sqlNativo.getLong(""))
                                    .addDescricaoContasCorrentes(sqlNativo.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
                            for (final MeioPagtoAuxRelatorio meioPagtoAuxRelatorio : mapaIdAuxRelatorioAuxRelatorio.get(sqlNativo.getLong("")).getRegistrosMeiosPagamento()) {
                                if (meioPagtoAuxRelatorio.getIdTipoDocumento() != null
                                        && meioPagtoAuxRelatorio.getIdTipoDocumento().longValue() == -1L) {
                                    meioPagtoAuxRelatorio
                                            .setDescricaoContaCorrente(sqlNativo.getString(TcItemServico.IiIIiiiiiiIiiI("")));
                                }
                            }
                        }
                    }
                }
            return resultado;
        } catch (Throwable throwable) {
            // Repassa exceções verificadas sem declará-las
            throw rethrow$(throwable);
        }
    }

}
