/*
 * Builds and renders a report of amounts for a date range and an optional branch list, and returns
 * the viewer's Remessa. getRelatorio first assembles a subquery that picks identifiers of sent
 * movement transactions. It then builds an outer aggregated query that keeps only rows whose key
 * is in that subquery, filtered by SCANNTECH as the responsible party, two "no" flags and the
 * inclusive dates. The rows are read once through Sql, skipped when their rounded amount is not
 * positive, placed under a heading line whenever a key changes, and summed into a footer total.
 * The viewer calls follow one fixed sequence: start, parameters, titles, rows, footer, end.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

public class RelatorioScanntech extends AbstractRelatorio {


    /**
     * dataInicial and dataFinal are both inclusive bounds, and filiais may be null or empty to
     * mean no branch restriction.
     */
    public Remessa getRelatorio(SaidaRelatorio saida, LocalDate dataInicial, LocalDate dataFinal, List<Filial> filiais) throws UnicoMensagemUsuarioException {

        // Subquery used later as the value set of a CONTIDO_EM condition; it selects a single
        // column so it can be matched against one outer column.
        USelect movimentosScanntech = new USelect (PedidoEvento.IiIIiiiiiiIiiI(""),
                ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        movimentosScanntech.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI("")));
        movimentosScanntech.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        movimentosScanntech.add(new Referencia(PedidoEvento.IiIIiiiiiiIiiI("")));
        movimentosScanntech.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        movimentosScanntech.add(new Condicao(PedidoEvento.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProcessamentoScanntech.MOVIMIENTOS.getId().intValue()));

        // With a null or empty list the branch condition is left out, so movements of every branch
        // qualify; otherwise the branch ids are passed as a Long array, e.g. branches 3 and 7
        // become {3, 7}.
        if(!Util.listNullOrEmpty(filiais)) {
            movimentosScanntech.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM,filiais.stream().map(Filial::getId).toArray(Long[]::new)));
        }

        movimentosScanntech.add(new Condicao(PedidoEvento.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusTransacaoScanntech.ENVIADO.getId().intValue()));

        // Outer query: the non-aggregated columns are repeated in the Agrupamento entries below,
        // and the two SUM columns aggregate per group.
        USelect usql = new USelect(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL("", "", PedidoEvento.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", "", ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Funcao.SUM, "", ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(Funcao.SUM, PedidoEvento.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(PedidoEvento.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", PedidoEvento.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(PedidoEvento.IiIIiiiiiiIiiI(""), Operador.IGUAL, ResponsavelPromocao.SCANNTECH.getId().intValue()));
        usql.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        usql.add(new Condicao(PedidoEvento.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        // Restricts the outer rows to keys returned by the movement subquery built above.
        usql.add(new Condicao(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, movimentosScanntech));
        // Both date conditions use inclusive operators, so a range with equal start and end dates
        // still covers that single day.
        usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        usql.add(new Agrupamento(""));
        usql.add(new Agrupamento(""));
        usql.add(new Agrupamento(PedidoEvento.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Agrupamento(PedidoEvento.IiIIiiiiiiIiiI("")));
        usql.add(new Ordem(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        usql.add(new Ordem(""));
        usql.add(new Ordem(""));

        // The five numeric arguments match the five titles and the five columns written for each
        // row.
        UViewer viewer = new UViewer(saida, PedidoEvento.IiIIiiiiiiIiiI(""), 10, 15, 50, 7, 10);

        // INICIA RELATORIO
        viewer.inicioRelatorio();

        // IMPRIME PARAMETROS
        imprimirParametroFilias(viewer, filiais);

        viewer.escreveParametro(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicial, ""));
        viewer.escreveParametro(PedidoEvento.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataFinal, ""));

        // Inicio do Título
        viewer.inicioTitulo();

        viewer.escreveTitulo(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(PedidoEvento.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);

        // Final dos Títulos
        viewer.fimTitulo();

        // colunaAtual holds the last heading written; starting it empty makes the first row with a
        // non-empty key print a heading.
        String colunaAtual = "";
        BigDecimal valorAtual = BigDecimal.ZERO;
        BigDecimal valorTotal = BigDecimal.ZERO;
        Sql sql = new Sql(usql);

        // The query runs once in the loop initializer, and next advances the cursor until no rows
        // remain.
        for(sql.executaQuery(); sql.next(); ) {

            // Rounded to two places with banker's rounding, so 2.345 becomes 2.34 and 2.355
            // becomes 2.36.
            valorAtual = sql.getBigDecimal(PedidoEvento.IiIIiiiiiiIiiI("")).setScale(2, RoundingMode.HALF_EVEN);

            // Rows whose rounded amount is zero or negative are left out of both the printed lines
            // and the total; e.g. 0.004 rounds to 0.00 and is skipped.
            if(valorAtual.compareTo(BigDecimal.ZERO) <=  0)
                continue;

            // The comparison ignores case, so keys that differ only in letter case stay under the
            // same heading.
            if(!sql.getString(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).equalsIgnoreCase(colunaAtual)) {
                colunaAtual = sql.getString(PedidoEvento.IiIIiiiiiiIiiI(""));
                viewer.escreveTexto(colunaAtual);
            }

            // The amount added here is read from the row unrounded and is rounded only once in the
            // footer, so two rows of 0.125 total 0.250 and print 0.25, whereas rounding each first
            // would give 0.12 + 0.12 = 0.24.
            valorTotal = valorTotal.add(sql.getBigDecimal(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));

            //<begin-linha>
            viewer.inicioLinha();

            viewer.escreveColuna(Util.formataDataHora(sql.getDate(""), ""));
            viewer.escreveColuna(sql.getString(PedidoEvento.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getInt(PedidoEvento.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(valorAtual);

            //<end-linha>
            viewer.fimLinha();

        }

        // Closed after the loop, before the footer uses the accumulated total.
        sql.close();

        // INICIO DO RODAPÉ:
        viewer.inicioRodape();

        // Footer positions 1 to 5 line up with the five columns: the first three stay blank, the
        // fourth holds a label and the fifth the total.
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, "");
        viewer.escreveRodape(3, "");
        viewer.escreveRodape(4, ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveRodape(5, valorTotal.setScale(2, RoundingMode.HALF_EVEN));

        // FIM DO RODAPÉ:
        viewer.fimRodape();

        // FINALIZA RELATORIO
        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

}
