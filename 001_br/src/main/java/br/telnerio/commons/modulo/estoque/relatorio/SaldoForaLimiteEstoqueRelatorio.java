/*
 * Builds a stock report of products whose balance lies outside their minimum or maximum limit,
 * across a list of branches. getRelatorio composes one main USelect from several correlated
 * sub-selects and the balance sub-query from querySaldoProduto, then runs it. It classifies and
 * filters each row in Java and sorts the kept items. It then writes parameters, titles, one line
 * per item (plus per-variation lines when the item has variations) and a footer with price and
 * cost totals through a UViewer. The class has no fields, so all state lives in one call, and each
 * Sql cursor is closed after its read loop.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import evlarix.unipluspos.CacheTemporario;

/**
 * imprimirParametroFilias and imprimirParametroGrupoProduto, called below without a definition
 * here, come from AbstractRelatorio.
 */
public class SaldoForaLimiteEstoqueRelatorio extends AbstractRelatorio {

    /**
     * filiais must hold at least one element, because the cost sub-query uses its first entry.
     * tipoFiltro and tipoOrdenacao must be non-null, because their descriptions are printed as
     * parameters. idGrupoProduto, fornecedor, idFamilia and idLocal are optional, and null skips
     * their filter. descricaoFamilia is only printed when idFamilia is given.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida, List<Filial> filiais, Long idGrupoProduto,
                                Entidade fornecedor, Long idFamilia, String descricaoFamilia,
                                TipoOrdenacaoEstoqueLimite tipoOrdenacao, TipoFiltroEstoqueLimite tipoFiltro,
                                Long idLocal)
            throws UnicoMensagemUsuarioException {

        // Stays null when no group is chosen, and the group condition further down is then not
        // added at all.
        List<HierarquiaGrupoProduto> hierarquiaGrupoProdutoList = null;
        if (idGrupoProduto != null) {
            hierarquiaGrupoProdutoList = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idGrupoProduto);
        }

        // Same pattern as the group list: null means the family condition is skipped.
        Long[] familia = null;
        if (idFamilia != null) {
            familia = FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(idFamilia);
        }

        // IGUAL_REFERENCIA_EXTERNA ties this sub-select to the current row of the outer query, and
        // CONTIDO_EM limits it to the chosen branches. It is only used as a column when
        // ESTOQUE_PRODUTO is inactive.
        USelect subSelectFilial = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI(""));
        subSelectFilial.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        subSelectFilial.add(new Referencia(CacheTemporario.IiIIiiiiiiIiiI("")));
        subSelectFilial.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI("")));
        subSelectFilial.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subSelectFilial.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));

        // Built with the same shape as subSelectFilial and fills the second of the two
        // feature-dependent columns.
        USelect subSelectFiliais = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI(""));
        subSelectFiliais.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        subSelectFiliais.add(new Referencia(CacheTemporario.IiIIiiiiiiIiiI("")));
        subSelectFiliais.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI("")));
        subSelectFiliais.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subSelectFiliais.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));

        // Also correlated to the outer row, but restricted to the session's own branch rather than
        // to filiais. Its value therefore reflects the logged-in branch even when other branches
        // are selected.
        USelect subSelectEstoqueFilial = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI(""));
        subSelectEstoqueFilial.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI("")));
        subSelectEstoqueFilial.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                CacheTemporario.IiIIiiiiiiIiiI("")));
        subSelectEstoqueFilial.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        subSelectEstoqueFilial.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subSelectEstoqueFilial.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));

        USelect select = new USelect(CacheTemporario.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CacheTemporario.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CacheTemporario.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(CacheTemporario.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        // With ESTOQUE_PRODUTO active, both columns are read directly from the outer table.
        // Otherwise each comes from its correlated sub-select over filiais.
        select.add(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO) ?
                new ColunaSQL(CacheTemporario.IiIIiiiiiiIiiI("")) : new ColunaSQL(subSelectFilial));
        select.add(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO) ?
                new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")) : new ColunaSQL(subSelectFiliais));
        select.add(new ColunaSQL(CacheTemporario.IiIIiiiiiiIiiI("")));
        // The cost sub-query is added for the first branch in filiais only, whatever other
        // branches are selected.
        ProdutoRN.getInstance().addSubQueryCusto(select, filiais.get(0).getId(), TicketRequestSelfParking.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), "");
        select.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CacheTemporario.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                new String[]{CacheTemporario.IiIIiiiiiiIiiI("")}));
        // Embeds the sub-query from querySaldoProduto as a column. It is not executed separately.
        select.add(new ColunaSQL(querySaldoProduto(idLocal, filiais)));
        select.add(new ColunaSQL(subSelectEstoqueFilial));
        select.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        select.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        // The explicit E plus parentheses keep the OR from loosening the earlier conditions. A row
        // must meet both previous conditions and at least one of the two greater-than-zero
        // comparisons.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // The optional filters are appended only when their input is present. Each one narrows the
        // result further.
        if (hierarquiaGrupoProdutoList != null) {
            select.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, hierarquiaGrupoProdutoList.toArray(new HierarquiaGrupoProduto[0])));
        }
        if (fornecedor != null) {
            select.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, fornecedor.getId()));
        }
        if (familia != null) {
            select.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, familia));
        }

        List<ItensForaLimiteEstoqueAux> lista = new ArrayList<>();
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            // These three values drive both the filter below and the classification. Each is read
            // with the extra argument 3.
            BigDecimal quantidadeMaxima = sql.getBigDecimal(CacheTemporario.IiIIiiiiiiIiiI(""), 3);
            BigDecimal quantidadeMinima = sql.getBigDecimal(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), 3);
            BigDecimal saldo = sql.getBigDecimal(CacheTemporario.IiIIiiiiiiIiiI(""), 3);

            // With QUANTIDADE_MINIMA, min 5 and saldo 5, the row is skipped (5 >= 5), while saldo
            // 4 is kept. With QUANTIDADE_MAXIMA, max 20 and saldo 20, the row is skipped, while 21
            // is kept. Any other filter value skips nothing here.
            if (tipoFiltro == TipoFiltroEstoqueLimite.QUANTIDADE_MINIMA && saldo.compareTo(quantidadeMinima) >= 0) {
                continue;
            } else if (tipoFiltro == TipoFiltroEstoqueLimite.QUANTIDADE_MAXIMA && saldo.compareTo(quantidadeMaxima) <= 0) {
                continue;
            }

            String classificacao = null;
            //acima do maximo
            if (quantidadeMaxima.compareTo(BigDecimal.ZERO) > 0 && saldo.compareTo(quantidadeMaxima) > 0) {
                classificacao = TicketRequestSelfParking.IiIIiiiiiiIiiI("");
            } else { //abaixo do minimo
                if (saldo.compareTo(quantidadeMinima) < 0) {
                    classificacao = CacheTemporario.IiIIiiiiiiIiiI("");
                }
            }

            // Rows left without a classification are dropped, so the list holds only out-of-limit
            // items even when the filter let every row through.
            if (classificacao != null) {
                ItensForaLimiteEstoqueAux itensForaLimiteEstoqueAux = new ItensForaLimiteEstoqueAux();
                itensForaLimiteEstoqueAux.setId(sql.getLong(""));
                itensForaLimiteEstoqueAux.setCodigo(sql.getString(""));
                itensForaLimiteEstoqueAux.setReferencia(sql.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
                itensForaLimiteEstoqueAux.setNome(sql.getString(CacheTemporario.IiIIiiiiiiIiiI("")));
                // Main lines carry an empty variation cell. Per-variation lines fill that column
                // later.
                itensForaLimiteEstoqueAux.setVariacao("");
                itensForaLimiteEstoqueAux.setNomeHierarquia(sql.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
                itensForaLimiteEstoqueAux.setPreco(sql.getBigDecimal(CacheTemporario.IiIIiiiiiiIiiI("")));

                // The first price is replaced only when the flag is on and the alternate value is
                // present and positive. A null or zero alternate keeps the first price.
                if (PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto()) {
                    BigDecimal precoFormacao = sql.getBigDecimal(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
                    if (precoFormacao != null && precoFormacao.compareTo(BigDecimal.ZERO) > 0) {
                        itensForaLimiteEstoqueAux.setPreco(precoFormacao);
                    }
                }

                itensForaLimiteEstoqueAux.setCusto(sql.getBigDecimal(CacheTemporario.IiIIiiiiiiIiiI("")));
                itensForaLimiteEstoqueAux.setClassificacao(classificacao);
                itensForaLimiteEstoqueAux.setQuantidadeMaxima(quantidadeMaxima);
                itensForaLimiteEstoqueAux.setQuantidadeMinima(quantidadeMinima);
                itensForaLimiteEstoqueAux.setSaldo(saldo);
                // This flag decides whether the per-variation query runs for the item when it is
                // printed.
                itensForaLimiteEstoqueAux.setPossuivariacao(sql.getInt(TicketRequestSelfParking.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue());
                lista.add(itensForaLimiteEstoqueAux);
            }
        }
        sql.close();

        // Each branch builds a new sorted list. CLASSIFICACAO and NOME_GRUPO break ties by name,
        // and SALDO_ATUAL sorts by ascending balance. Any other value keeps the order the query
        // returned.
        if (TipoOrdenacaoEstoqueLimite.CLASSIFICACAO.equals(tipoOrdenacao)) {
            lista = lista.stream().sorted(Comparator.comparing(ItensForaLimiteEstoqueAux::getClassificacao).
                    thenComparing(ItensForaLimiteEstoqueAux::getNome)).collect(Collectors.toList());
        } else if (TipoOrdenacaoEstoqueLimite.NOME_PRODUTO.equals(tipoOrdenacao)) {
            lista = lista.stream().sorted(Comparator.comparing(ItensForaLimiteEstoqueAux::getNome)).collect(Collectors.toList());
        } else if (TipoOrdenacaoEstoqueLimite.NOME_GRUPO.equals(tipoOrdenacao)) {
            lista = lista.stream().sorted(Comparator.comparing(ItensForaLimiteEstoqueAux::getNomeHierarquia).
                    thenComparing(ItensForaLimiteEstoqueAux::getNome)).collect(Collectors.toList());
        } else if (TipoOrdenacaoEstoqueLimite.SALDO_ATUAL.equals(tipoOrdenacao)) {
            lista = lista.stream().sorted(Comparator.comparing(ItensForaLimiteEstoqueAux::getSaldo)).collect(Collectors.toList());
        }

        // Eleven widths, summing to 137, one per title and per cell written in every row, in the
        // same order. Adding or removing a column means changing the widths, the titles and the
        // cell calls together.
        int colunas[] = new int[11];
        colunas[0] = 15;
        colunas[1] = 10;
        colunas[2] = 13;
        colunas[3] = 35;
        colunas[4] = 10;
        colunas[5] = 10;
        colunas[6] = 10;
        colunas[7] = 10;
        colunas[8] = 9;
        colunas[9] = 9;
        colunas[10] = 6;

        UViewer viewer = new UViewer(saida, CacheTemporario.IiIIiiiiiiIiiI(""), colunas);
        // Helvetica 7 pt normal applies to the whole report, which keeps eleven columns readable.
        viewer.setFonte(new com.lowagie.text.Font(com.lowagie.text.Font.HELVETICA, (float) 7, com.lowagie.text.Font.NORMAL));
        // The viewer expects this order: start, parameters, title block, lines, footer, end.
        viewer.inicioRelatorio();
        imprimirParametroFilias(viewer, filiais);
        imprimirParametroGrupoProduto(viewer, idGrupoProduto);
        if (idFamilia != null) {
            // Printed as the family id, a separator and descriptionFamilia.
            viewer.escreveParametro(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), idFamilia + CacheTemporario.IiIIiiiiiiIiiI("") + descricaoFamilia);
        }

        if (fornecedor != null) {
            viewer.escreveParametro(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), fornecedor.getCodigo() + CacheTemporario.IiIIiiiiiiIiiI("") + fornecedor.getNome());
        }

        // Both enum arguments are dereferenced here, which is why they must be non-null.
        viewer.escreveParametro(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), tipoFiltro.getDescricao());
        viewer.escreveParametro(CacheTemporario.IiIIiiiiiiIiiI(""), tipoOrdenacao.getDescricao());

        viewer.inicioTitulo();
        viewer.escreveTitulo(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(CacheTemporario.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(CacheTemporario.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), false);
        // The true flag is passed for the five titles whose cells receive numeric values: saldo,
        // price, cost, minimum and maximum.
        viewer.escreveTitulo(CacheTemporario.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(CacheTemporario.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(CacheTemporario.IiIIiiiiiiIiiI(""), false);

        viewer.fimTitulo();

        // Totals accumulate over the sorted main lines only. The amounts on variation lines are
        // never added.
        BigDecimal totalPreco = BigDecimal.ZERO;
        BigDecimal totalCusto = BigDecimal.ZERO;
        for (ItensForaLimiteEstoqueAux item : lista) {
            // These are extended values. Saldo 4 and price 2.50 print 10.00 in the price cell and
            // add 10.00 to totalPreco, and cost works the same way.
            BigDecimal preco = item.getSaldo().multiply(item.getPreco());
            BigDecimal custo = item.getSaldo().multiply(item.getCusto());
            totalPreco = totalPreco.add(preco);
            totalCusto = totalCusto.add(custo);

            viewer.inicioLinha();
            viewer.escreveColuna(item.getNomeHierarquia());
            viewer.escreveColuna(item.getCodigo());
            viewer.escreveColuna(item.getReferencia());
            viewer.escreveColuna(item.getNome());
            viewer.escreveColuna(item.getVariacao());
            viewer.escreveColuna(item.getSaldo(), 2);
            viewer.escreveColuna(preco, 2);
            viewer.escreveColuna(custo, 2);
            viewer.escreveColuna(item.getQuantidadeMinima(), 2);
            viewer.escreveColuna(item.getQuantidadeMaxima(), 2);
            viewer.escreveColuna(item.getClassificacao());
            viewer.fimLinha();

            // Each item with variations triggers its own query, so n such items mean n extra round
            // trips after the main query.
            if (item.isPossuivariacao()) {
                // This sub-select is correlated to the outer variation query, fixed to the item's
                // id, and limited by a condition comparing to 2.
                USelect subSelectVariacao = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""),
                        CacheTemporario.IiIIiiiiiiIiiI(""));
                subSelectVariacao.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
                subSelectVariacao.add(new Referencia(CacheTemporario.IiIIiiiiiiIiiI("")));
                subSelectVariacao.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
                subSelectVariacao.add(new ColunaSQL(CacheTemporario.IiIIiiiiiiIiiI("")));
                subSelectVariacao.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, item.getId()));
                subSelectVariacao.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
                        TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
                subSelectVariacao.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));

                // Groups by one column and sums another per group. It keeps rows for this item
                // where a column is above zero and the branch is in filiais, then orders the
                // groups for printing.
                USelect selectSaldoVariacao = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
                selectSaldoVariacao.add(new Referencia(CacheTemporario.IiIIiiiiiiIiiI("")));
                selectSaldoVariacao.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
                selectSaldoVariacao.add(new Referencia(CacheTemporario.IiIIiiiiiiIiiI("")));
                selectSaldoVariacao.add(new ColunaSQL(Funcao.SUM, "", ""));
                selectSaldoVariacao.add(new ColunaSQL(subSelectVariacao));
                selectSaldoVariacao.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, item.getId()));
                selectSaldoVariacao.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
                selectSaldoVariacao.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
                selectSaldoVariacao.add(new Agrupamento(CacheTemporario.IiIIiiiiiiIiiI("")));
                selectSaldoVariacao.add(new Ordem(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));

                Sql sqlVariacao = new Sql(selectSaldoVariacao);
                sqlVariacao.executaQuery();
                while (sqlVariacao.next()) {
                    // Each variation line still writes eleven cells so columns stay aligned. Only
                    // the fifth (variation text) and sixth (summed amount) are filled, under the
                    // variation and saldo titles.
                    viewer.inicioLinha();
                    viewer.escreveColuna("");
                    viewer.escreveColuna("");
                    viewer.escreveColuna("");
                    viewer.escreveColuna("");
                    viewer.escreveColuna(sqlVariacao.getString(CacheTemporario.IiIIiiiiiiIiiI("")));
                    viewer.escreveColuna(sqlVariacao.getBigDecimal(""), 2);
                    viewer.escreveColuna("");
                    viewer.escreveColuna("");
                    viewer.escreveColuna("");
                    viewer.escreveColuna("");
                    viewer.escreveColuna("");
                    viewer.fimLinha();
                }
                sqlVariacao.close();
            }
        }
        // Skips a line before the footer. Position 6 holds the label, and positions 7 and 8 hold
        // the price and cost totals with 2 decimals.
        viewer.saltaLinha();
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(6, TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(7, totalPreco, 2);
        viewer.escreveRodape(8, totalCusto, 2);
        viewer.fimRodape();
        viewer.fimRelatorio();
        // The Remessa produced by the viewer is the method's whole output. Nothing is kept on the
        // instance.
        return viewer.getRemessa();
    }

    /**
     * Only builds the SUM sub-query. getRelatorio embeds it as a column, so it runs once per outer
     * row through its correlated condition.
     */
    private USelect querySaldoProduto(Long idLocal, List<Filial> filiais) {
        String tabela = TicketRequestSelfParking.IiIIiiiiiiIiiI("");
        // The LOCAL_ESTOQUE feature switches which table the sum is read from.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            tabela = CacheTemporario.IiIIiiiiiiIiiI("");
        }

        USelect select = new USelect(tabela, CacheTemporario.IiIIiiiiiiIiiI(""));

        select.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CacheTemporario.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));

        // The extra reference and the idLocal condition are added only when Util.longNullOuZero
        // returns false for idLocal. Otherwise the sum is not restricted by idLocal.
        if (!Util.longNullOuZero(idLocal)) {
            select.add(new Referencia(CacheTemporario.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocal));
        }

        // Ties the sum to the outer row. The condition against 0 and the branch list narrow which
        // rows are summed.
        select.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        select.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));

        return select;
    }
}
