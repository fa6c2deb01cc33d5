/*
 * Builds a report of grouped record counts within a date range, with rows gathered under date
 * headings, a subtotal per date and a grand total. getRelatorio fills in any missing date bounds,
 * then builds a USelect with a COUNT column, range and code conditions, grouping and ordering. It
 * reads every row into an insertion-ordered map keyed by formatted date. Only after the query is
 * closed does it lay out the UViewer output: parameters, three column titles, each date's heading,
 * rows and subtotal footer, and finally the grand-total footer. It returns the viewer's Remessa.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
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
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RelatorioCombinacoes extends AbstractRelatorio {

    public Remessa getRelatorio(LocalDate dataInicial, LocalDate dataFinal, SaidaRelatorio saida, Long codigo) throws UnicoMensagemUsuarioException {

        // A missing start date becomes the fixed early date 1753-01-01, so the lower-bound
        // condition always receives a value.
        if(dataInicial == null) {
            dataInicial = DataHoraFactory.of(1753, 1, 1);
        }

        // Likewise, a missing end date becomes 9999-12-31, which leaves the upper bound
        // effectively open.
        if(dataFinal == null) {
            dataFinal = DataHoraFactory.of(9999, 12, 31);
        }

        USelect select = new USelect(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(GnreGuiaProcessado.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GnreGuiaProcessado.IiIIiiiiiiIiiI("")));
        // The only aggregate column; its value is read back with getLong as each row's
        // quantidadeVendida.
        select.add(new ColunaSQL(Funcao.COUNT, PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), GnreGuiaProcessado.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        // The code condition is added with IGUAL for whatever value codigo holds, including null.
        select.add(new Condicao(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));

        select.add(new Agrupamento(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(GnreGuiaProcessado.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));

        select.add(new Ordem(GnreGuiaProcessado.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), true));

        // LinkedHashMap keeps the order in which date keys first appear, so groups print in the
        // query's ORDER BY sequence rather than hash order.
        Map<String, List<ComboRelatorioCombinacoes>> combos = new LinkedHashMap<>();
        Sql sql = new Sql(select);
        // The finally block closes the Sql even if executaQuery or reading a row throws.
        try {
        sql.executaQuery();

        while(sql.next()) {
            ComboRelatorioCombinacoes combo = new ComboRelatorioCombinacoes();
            combo.codigo = sql.getString(GnreGuiaProcessado.IiIIiiiiiiIiiI(""));
            combo.descricao = sql.getString(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            combo.quantidadeVendida = sql.getLong(GnreGuiaProcessado.IiIIiiiiiiIiiI(""));

            // Rows are keyed by the formatted date string, so timestamps that format alike share a
            // group. For example, rows on the 3rd, 3rd and 4th give two keys holding two and one
            // items.
            String data = Util.formataDataHora(sql.getDate(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")), "");
            if (!combos.containsKey(data)) {
                combos.put(data, new ArrayList<>());
            }

            combos.get(data).add(combo);
        }
        } finally {
            sql.close();
        }

        String nomeRelatorio = GnreGuiaProcessado.IiIIiiiiiiIiiI("");

        // Three column widths, matching the three titles and the three escreveColuna calls per
        // row.
        UViewer v = new UViewer(saida, nomeRelatorio, new int[]{4, 8, 4});
        v.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        v.inicioRelatorio();

        // 2 & 5 is 0, so the start date is inserted at the beginning of the empty builder,
        // followed by the separator text and then the end date.
        v.escreveParametro(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder()
                .insert(2 & 5, Util.formataDataHora(dataInicial, ""))
                .append(GnreGuiaProcessado.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataFinal, "")).toString());

        v.inicioTitulo();

        // (3 & 4) and (5 >> 3) are both 0, so the first two titles get false; (5 >> 2) is 1, so
        // only the third title gets true.
        v.escreveTitulo(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), ((3 & 4) != 0));
        v.escreveTitulo(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), ((5 >> 3) != 0));
        v.escreveTitulo(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), ((5 >> 2) != 0));

        v.fimTitulo();

        Long qtdTotal = 0L;

        for(Map.Entry<String, List<ComboRelatorioCombinacoes>> entry : combos.entrySet()){

            v.saltaLinha();
            v.inicioLinha();
            v.escreveTexto(new StringBuilder().insert(2 & 5, GnreGuiaProcessado.IiIIiiiiiiIiiI("")).append(entry.getKey()).toString());
            v.fimLinha();

            // Running subtotal for one date; for example, items with 4 and 6 give 10, which is
            // then added into qtdTotal.
            Long qtdVendida = 0L;
            if(!Util.listNullOrEmpty(entry.getValue())) {
                for (ComboRelatorioCombinacoes item : entry.getValue()) {
                    v.inicioLinha();
                    v.escreveColuna(item.codigo);
                    v.escreveColuna(item.descricao);
                    v.escreveColuna(item.quantidadeVendida.longValue());
                    v.fimLinha();

                    qtdVendida += item.quantidadeVendida;
                }
            }

            v.saltaLinha();
            v.inicioRodape();
            // 2 ^ 3 is 1, -(-3) is 3 and 1 ^ 3 is 2. This footer therefore writes empty text at 1,
            // a label at 2 and the subtotal at 3 with a final argument of 2, the same arguments
            // the grand-total footer uses.
            v.escreveRodape(2 ^ 3, "");
            v.escreveRodape(2, PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            v.escreveRodape(-(-3), new BigDecimal(qtdVendida), 1 ^ 3);
            v.fimRodape();

            qtdTotal += qtdVendida;
        }

        v.saltaLinha();
        v.inicioRodape();
        v.escreveRodape(2 ^ 3, "");
        v.escreveRodape(-(-2), GnreGuiaProcessado.IiIIiiiiiiIiiI(""));
        // The grand total is the sum of every group's subtotal, so it equals the sum of all
        // counted rows read from the query.
        v.escreveRodape(-(-3), new BigDecimal(qtdTotal), 2);
        v.fimRodape();

        v.fimRelatorio();
        return v.getRemessa();
    }
}
