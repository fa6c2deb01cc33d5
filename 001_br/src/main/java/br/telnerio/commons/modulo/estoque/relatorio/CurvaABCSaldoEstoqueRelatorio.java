/*
 * Produces an ABC-curve listing of current stock for the session's branch and returns it as a
 * Remessa rendered through UViewer. getRelatorio builds an aggregate query with getQuery and reads
 * one RegistroProduto per row whose first tested quantity is positive. It sums each product's
 * getValorSaldo into a grand total and sorts the products by that value. It then prints parameter
 * lines, an 11-column header and one line per product, ranking each positive-value product against
 * thresholds at 20% and 50% of the positive-value count. The LOCAL_ESTOQUE, GESTAO_CUSTO_PRECO and
 * PRECO_POR_FILIAL features choose the query's base table and cost source, and the row reader
 * mirrors those same choices.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.custo.regranegocio.CustoRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @purpose: Representa Curva ABC do estoque atual.
 */
public class CurvaABCSaldoEstoqueRelatorio extends AbstractRelatorio {

    /**
     * Obtém a remessa referente ao relatório de curva ABC do estoque
     *
     * @param sessao          sessão do usuário
     * @param saidaRelatorio  enum de tipo de saída do relatório
     * @param idGrupoProduto  id do grupo de produto
     * @param entidadeRelat   entidade do relatório
     * @param idLocal         id do local
     * @param nomeLocal       nome do local
     * @param idParametro     id do parâmetro
     * @return                remessa referente ao relatório de curva ABC do estoque
     * @throws UnicoMensagemUsuarioException
     */
    public Remessa getRelatorio(final Sessao sessao, final SaidaRelatorio saidaRelatorio, final Long idGrupoProduto,
            final Entidade entidadeRelat, final Long idLocal, final String nomeLocal, final Long idParametro)
            throws UnicoMensagemUsuarioException {

        // Only the session's branch goes into the list, so every filiais.get(0) here and in
        // getQuery refers to it; the query's branch filter passes the whole list as an array to
        // CONTIDO_EM.
        List<Filial> filiais = new ArrayList<>();
        filiais.add(sessao.getFilial());

        // Stays null when no product group is chosen, and getQuery then adds no group condition;
        // otherwise it holds the list buscarHierarquiasFilhas returns for idGrupoProduto.
        List<HierarquiaGrupoProduto> hierarquias = null;

        if (idGrupoProduto != null) {
            hierarquias = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idGrupoProduto);
        }

        // Runs the select built by getQuery with the same filters; the result is read row by row
        // below and closed once the loop ends.
        Sql sql = new Sql(getQuery(filiais, hierarquias, entidadeRelat, idLocal, idParametro));
        sql.executaQuery();

        List<RegistroProduto> produtos = new ArrayList<>();
        BigDecimal saldoTotal = BigDecimal.ZERO;
        int quantidadePositivos = 0;

        while (sql.next()) {
            // Rows whose tested quantity is zero or negative are dropped before they reach the
            // list, the grand total or the positive count.
            if (sql.getBigDecimal(PerfilIMendes.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0) {

                RegistroProduto registro = new RegistroProduto();
                registro.setCodigo(sql.getString(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
                registro.setNome(sql.getString(PerfilIMendes.IiIIiiiiiiIiiI("")));
                registro.setUnidadeMedida(sql.getString(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));

                // The three branches follow the same feature checks as getQuery. With cost
                // management on, or per-branch pricing off, the query carries a cost column, read
                // here at scale 3. With per-branch pricing on and cost management off, that column
                // is left out of the select, so the cost is looked up per product through CustoRN
                // for the single branch in filiais.
                if (isGestaoCustoPreco()) {
                    registro.setCustoMedio(sql.getBigDecimal(PerfilIMendes.IiIIiiiiiiIiiI(""), 3));
                } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                    registro.setCustoMedio(
                            CustoRN.getInstance().getCustoAtualProdutoFilial(filiais.get(0), sql.getLong(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")))
                                    .getCustoMedio()
                    );
                } else {
                    registro.setCustoMedio(sql.getBigDecimal(PerfilIMendes.IiIIiiiiiiIiiI(""), 3));
                }

                // Balance is read at scale 3 like the cost, and getValorSaldo on the following
                // lines is called only after both setters have run for this row.
                registro.setSaldo(sql.getBigDecimal(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 3));
                produtos.add(registro);

                BigDecimal valorSaldo = registro.getValorSaldo();
                saldoTotal = saldoTotal.add(valorSaldo);

                // The positive count sizes the band thresholds later; a product with a
                // non-positive value still enters the list and the grand total but is not counted.
                if (valorSaldo.compareTo(BigDecimal.ZERO) > 0) {
                    quantidadePositivos++;
                }
            }
        }
        sql.close();

        // Ordena por valor do saldo decrescente e, em seguida, pelo nome
        Collections.sort(produtos, new Comparator<RegistroProduto>() {
            // Scratch arrays owned by the comparator and overwritten on every compare call, so
            // each call works only with its own pair.
            Comparable[] objs1 = new Comparable[2];
            Comparable[] objs2 = new Comparable[2];

            @Override
            public int compare(RegistroProduto o1, RegistroProduto o2) {

                // Putting o2's value on the left and o1's on the right inverts the value order,
                // while the names keep o1-then-o2 order; this pairing gives descending value with
                // ascending name.
                objs1[0] = o2.getValorSaldo();
                objs1[1] = o1.getNome();

                objs2[0] = o1.getValorSaldo();
                objs2[1] = o2.getNome();

                return Util.compararObjetos(objs1, objs2);
            }
        });

        // Cria objeto Viewer
        String titulo = PerfilIMendes.IiIIiiiiiiIiiI("");
        // One width per column; the header writes eleven titles and each product line writes
        // eleven columns, so a column added or removed must change widths, titles and lines
        // together.
        int[] larguras = new int[11];
        larguras[0] = 8;
        larguras[1] = 13;
        larguras[2] = 30;
        larguras[3] = 8;
        larguras[4] = 10;
        larguras[5] = 10;
        larguras[6] = 10;
        larguras[7] = 11;
        larguras[8] = 8;
        larguras[9] = 11;
        larguras[10] = 8;

        UViewer relator = new UViewer(saidaRelatorio, titulo, larguras);

        relator.inicioRelatorio();
        // Parâmetros
        imprimirParametroFilias(relator, filiais);
        imprimirParametroGrupoProduto(relator, idGrupoProduto);

        // Local and entity lines are printed only when those filters were passed, matching the
        // conditions getQuery adds for the same arguments.
        if (idLocal != null) {
            relator.escreveParametro("", ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
                    + idLocal + PerfilIMendes.IiIIiiiiiiIiiI("") + nomeLocal);
        }

        if (entidadeRelat != null) {
            relator.escreveParametro("", ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
                    + entidadeRelat.getCodigo() + PerfilIMendes.IiIIiiiiiiIiiI("") + entidadeRelat.getNome());
        }

        // Títulos
        relator.inicioTitulo();
        // Title order must match the column order written for each product line below, from the
        // sequence number through the band.
        relator.escreveTitulo(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), true);
        relator.escreveTitulo(PerfilIMendes.IiIIiiiiiiIiiI(""), false);
        relator.escreveTitulo(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), false, 12);
        relator.escreveTitulo(PerfilIMendes.IiIIiiiiiiIiiI(""), false);
        relator.escreveTitulo(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), true);
        relator.escreveTitulo(PerfilIMendes.IiIIiiiiiiIiiI(""), true);
        relator.escreveTitulo(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), true);
        relator.escreveTitulo(PerfilIMendes.IiIIiiiiiiIiiI(""), true);
        relator.escreveTitulo("", true);
        relator.escreveTitulo(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), true);
        relator.escreveTitulo(PerfilIMendes.IiIIiiiiiiIiiI(""), false);
        relator.fimTitulo();

        // The integer product is divided by 100.0 so the threshold keeps its fraction. With 12
        // positive products, faixaA is 2.4 and faixaB is 6.0, so ranks 1 and 2 fall in the first
        // band, 3 to 6 in the second and 7 to 12 in the third.
        double faixaA = quantidadePositivos * 20 / 100.0;
        double faixaB = quantidadePositivos * 50 / 100.0;

        BigDecimal saldoAcumulado = BigDecimal.ZERO;
        BigDecimal percentualAcumulado = BigDecimal.ZERO;

        int numero = 1;

        // Because the list is sorted by value descending, positive-value products come first and
        // receive numbers 1 to quantidadePositivos, which is the range the band thresholds compare
        // against.
        for (RegistroProduto registro : produtos) {
            BigDecimal valorSaldo = registro.getValorSaldo();
            BigDecimal saldo = valorSaldo;
            BigDecimal percentual = valorSaldo.multiply(Util.CEM);

            // Only positive values are divided by the total, at six decimals with HALF_DOWN. For
            // example, a value of 250 with a total of 1000 gives 25000 / 1000 = 25.000000, printed
            // as 25.00. A non-positive value keeps its undivided value times one hundred, and that
            // figure is never printed.
            if (valorSaldo.compareTo(BigDecimal.ZERO) > 0) {
                percentual = percentual.divide(saldoTotal, 6, RoundingMode.HALF_DOWN);
            }

            // Non-positive products are also added to both accumulators, but they sort after every
            // positive one, so no printed accumulation of a positive product includes them.
            saldoAcumulado = saldoAcumulado.add(saldo);
            percentualAcumulado = percentualAcumulado.add(percentual);

            relator.inicioLinha();
            relator.escreveColuna(numero);
            relator.escreveColuna(registro.getCodigo());
            relator.escreveColuna(registro.getNome());
            relator.escreveColuna(registro.getUnidadeMedida());
            relator.escreveColuna(registro.getCustoMedio());
            relator.escreveColuna(registro.getSaldo());

            // Value, accumulations, percentages and band are printed only for positive values; any
            // other product gets four zeros and an empty band, which still fills all eleven
            // columns.
            if (saldo.compareTo(BigDecimal.ZERO) > 0) {
                Long idFaixa = null;
                String faixa;

                // When fewer than five products are positive, faixaA is below 1 and every positive
                // product takes the first branch; for example, with 4 products faixaA is 0.8.
                if ((faixaA < 1.0) || (numero <= faixaA)) {
                    faixa = "";
                } else if (numero <= faixaB) {
                    faixa = "";
                } else {
                    faixa = "";
                }

                relator.escreveColuna(saldo);
                relator.escreveColuna(saldoAcumulado);
                relator.escreveColuna(percentual.setScale(2, RoundingMode.HALF_DOWN));
                relator.escreveColuna(percentualAcumulado.setScale(2, RoundingMode.HALF_DOWN));
                relator.escreveColuna(faixa);
            } else {
                relator.escreveColuna(BigDecimal.ZERO, false);
                relator.escreveColuna(BigDecimal.ZERO, false);
                relator.escreveColuna(BigDecimal.ZERO, false);
                relator.escreveColuna(BigDecimal.ZERO, false);
                relator.escreveColuna("");
            }

            relator.fimLinha();
            numero++;
        }

        // Adds a blank line after the last product before closing; the Remessa is read only after
        // fimRelatorio.
        relator.saltaLinha();
        relator.fimRelatorio();

        return relator.getRemessa();
    }

    /**
     * Verifica se a funcionalidade Gestão de Custo e Preço está ativa
     * @return true caso a funcionalidade Gestão de Custo e Preço esteja ativa ou false caso contrário
     */
    private boolean isGestaoCustoPreco() {
        // Queried on every call; getRelatorio and getQuery both consult it to pick the cost
        // source, so the column they expect and the column the query selects agree.
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
    }

    /**
     * Always adds the product type condition, the NAO flag condition and the branch condition.
     * Group, entity, local and parameter conditions are added only when their arguments are set.
     * Each LOCAL_ESTOQUE state has its own variant with a different base table and references, but
     * both follow the same pattern of columns, optional cost column, sum and groupings.
     */
    private USelect getQuery(final List<Filial> filiais, final List<HierarquiaGrupoProduto> gruposProduto,
            final Entidade entidadeRelat, final Long idLocal, final Long idParametro) {

        // The base table depends on LOCAL_ESTOQUE, and the same check on the next line picks the
        // matching columns, references and conditions.
        USelect select = new USelect(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)
                ? ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") : PerfilIMendes.IiIIiiiiiiIiiI(""));

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            select.add(new ColunaSQL(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL("", ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), new String[]{PerfilIMendes.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), new String[]{
                    ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
            }));

            // Cost column source: a ProdutoRN cost subquery for the first branch when cost
            // management is on, or a plain column when per-branch pricing is off. Otherwise no
            // cost column is added, and getRelatorio fetches the cost through CustoRN instead.
            if (isGestaoCustoPreco()) {
                ProdutoRN.getInstance().addSubQueryCustoMedio(select, filiais.get(0).getId(), PerfilIMendes.IiIIiiiiiiIiiI(""),
                        ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""));
            } else if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                select.add(new ColunaSQL(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""),
                        new String[]{ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")}));
            }

            select.add(new ColunaSQL("", PerfilIMendes.IiIIiiiiiiIiiI(""), new String[]{
                    ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")
            }));

            // The only aggregate; the other selected columns appear as groupings below, so the sum
            // is taken per combination of those grouped columns.
            select.add(new ColunaSQL(Funcao.SUM, "", ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), new Object[0]));
            select.add(new Referencia(PerfilIMendes.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                    new String[]{PerfilIMendes.IiIIiiiiiiIiiI("")}));
            select.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""),
                    new String[]{ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")}));
            select.add(new Referencia(PerfilIMendes.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), new String[]{
                    PerfilIMendes.IiIIiiiiiiIiiI("")
            }));
            // These three conditions are added on every call: product type PRODUTO, the flag equal
            // to NAO, and the branch list through CONTIDO_EM.
            select.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
            select.add(new Condicao(PerfilIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
            select.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));

            // The whole hierarchy array is passed to CONTIDO_EM; when no group was chosen the list
            // is null and no condition is added.
            if (gruposProduto != null) {
                select.add(new Condicao(PerfilIMendes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, gruposProduto
                        .toArray(new HierarquiaGrupoProduto[0])));
            }

            if (entidadeRelat != null) {
                select.add(new Condicao(
                        ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidadeRelat.getId()));
            }

            // Filtering by local first adds an extra reference and then the equality on idLocal,
            // so that reference exists only when idLocal is given.
            if (idLocal != null) {
                select.add(new Referencia(PerfilIMendes.IiIIiiiiiiIiiI(""),
                        ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), new String[]{
                        PerfilIMendes.IiIIiiiiiiIiiI("")
                }));
                select.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocal));
            }

            // The parameter filter exists only in this LOCAL_ESTOQUE variant; an idParametro that
            // Util.longNullOuZero rejects adds neither the reference nor the condition, and
            // getRelatorio prints no parameter line for it.
            if (!Util.longNullOuZero(idParametro)) {
                select.add(new Referencia(PerfilIMendes.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
                select.add(new Condicao(PerfilIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idParametro));
            }

            select.add(new Agrupamento(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Agrupamento(PerfilIMendes.IiIIiiiiiiIiiI("")));
            // The cost column is grouped only under the same condition that added it to the
            // select: cost management on, or per-branch pricing off.
            if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) || isGestaoCustoPreco()) {
                select.add(new Agrupamento(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            }
            select.add(new Agrupamento(PerfilIMendes.IiIIiiiiiiIiiI("")));
            select.add(new Agrupamento(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        } else {
            // Variant without LOCAL_ESTOQUE: the same sequence of columns, references, conditions
            // and groupings against the other base table, without the idParametro filter.
            select.add(new ColunaSQL(PerfilIMendes.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL("", PerfilIMendes.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PerfilIMendes.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                    PerfilIMendes.IiIIiiiiiiIiiI("")));

            // Same three-way cost choice as the other variant, with the subquery again tied to the
            // first branch.
            if (isGestaoCustoPreco()) {
                ProdutoRN.getInstance().addSubQueryCustoMedio(select, filiais.get(0).getId(), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                        PerfilIMendes.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
            } else if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                select.add(
                        new ColunaSQL(PerfilIMendes.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                                PerfilIMendes.IiIIiiiiiiIiiI("")));
            }

            select.add(new ColunaSQL("", ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                    new String[]{
                            PerfilIMendes.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
                    }));

            select.add(new ColunaSQL(Funcao.SUM, "", PerfilIMendes.IiIIiiiiiiIiiI("")));

            select.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""),
                    ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PerfilIMendes.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PerfilIMendes.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            select.add(
                    new Referencia(PerfilIMendes.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                            PerfilIMendes.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""),
                    ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(PerfilIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
            select.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
            select.add(new Condicao(PerfilIMendes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));

            if (gruposProduto != null) {
                select.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, gruposProduto
                        .toArray(new HierarquiaGrupoProduto[0])));
            }

            if (entidadeRelat != null) {
                select.add(new Condicao(PerfilIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidadeRelat.getId()));
            }

            // As in the other variant, the local filter adds its reference before the equality on
            // idLocal.
            if (idLocal != null) {
                select.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""),
                        ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
                select.add(new Condicao(PerfilIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocal));
            }

            select.add(new Agrupamento(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Agrupamento(PerfilIMendes.IiIIiiiiiiIiiI("")));
            // Mirrors the cost-column grouping condition of the other variant, so grouping follows
            // whether the cost column was selected.
            if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) || isGestaoCustoPreco()) {
                select.add(new Agrupamento(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            }
            select.add(new Agrupamento(PerfilIMendes.IiIIiiiiiiIiiI("")));
            select.add(new Agrupamento(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        }

        return select;
    }
}
