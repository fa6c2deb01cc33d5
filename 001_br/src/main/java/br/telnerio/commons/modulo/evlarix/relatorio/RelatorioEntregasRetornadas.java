/*
 * Builds a tabular report of orders in a date window, optionally limited to one entity. For each
 * order it lists the order value, an agreed value, the amounts received through seven payment
 * means, and the difference between what was received and what was agreed. getRelatorio runs one
 * USelect, turns each row into a Pedido and groups the rows under a key made from two text
 * columns. It then writes the titles, the rows, the per-group footers and a grand-total footer
 * through a UViewer. escreveRodape writes a footer row in the same twelve-column layout that the
 * detail rows use.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Report with a single public entry point; it keeps no state between calls, so each getRelatorio
 * call builds its own query, map and viewer.
 */
public class RelatorioEntregasRetornadas extends AbstractRelatorio {

    /**
     * Null date bounds are widened rather than rejected, so the range conditions are added on
     * every call. The result is the Remessa produced by the viewer once the report has been
     * closed.
     */
    public Remessa getRelatorio(SaidaRelatorio tipoSaida, LocalDateTime dataInicio, LocalDateTime dataFim, Entidade pedidoEntidade, Filial filial) throws UnicoMensagemUsuarioException {
        if (dataInicio == null) {
            // A null start becomes midnight of 1753-01-01, so the greater-or-equal condition below
            // keeps every earlier-dated row it would otherwise exclude.
            dataInicio = DataHoraFactory.of(DataHoraFactory.of(1753, 1, 1), LocalTime.MIN);
        }
        if (dataFim == null) {
            // A null end becomes the last instant of 9999-12-31, so the less-or-equal condition
            // accepts every row up to that limit.
            dataFim = DataHoraFactory.of(DataHoraFactory.of(9999, 12, 31), LocalTime.MAX);
        }
        USelect select = new USelect(ReducaoBeneficioLC_224_2025.decodificarTexto(""));
        select.add(new ColunaSQL(MPConfig.decodificar("")));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.decodificarTexto("")));
        select.add(new ColunaSQL(MPConfig.decodificar(""), ReducaoBeneficioLC_224_2025.decodificarTexto(""), new String[] { MPConfig.decodificar("") }));
        select.add(new ColunaSQL("", ReducaoBeneficioLC_224_2025.decodificarTexto(""), new String[] { MPConfig.decodificar("") }));
        select.add(new ColunaSQL("", ReducaoBeneficioLC_224_2025.decodificarTexto(""), new String[] { MPConfig.decodificar("") }));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.decodificarTexto(""), MPConfig.decodificar(""), new String[] { ReducaoBeneficioLC_224_2025.decodificarTexto("") }));
        select.add(new ColunaSQL(MPConfig.decodificar(""), ReducaoBeneficioLC_224_2025.decodificarTexto(""), new String[] { MPConfig.decodificar("") }));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.decodificarTexto(""), MPConfig.decodificar(""), new String[] { ReducaoBeneficioLC_224_2025.decodificarTexto("") }));
        select.add(new ColunaSQL(MPConfig.decodificar(""), ReducaoBeneficioLC_224_2025.decodificarTexto(""), new String[] { MPConfig.decodificar("") }));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.decodificarTexto(""), MPConfig.decodificar(""), new String[] { ReducaoBeneficioLC_224_2025.decodificarTexto("") }));
        select.add(new ColunaSQL(MPConfig.decodificar(""), ReducaoBeneficioLC_224_2025.decodificarTexto(""), new String[] { MPConfig.decodificar("") }));
        select.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.decodificarTexto(""), MPConfig.decodificar(""), new String[] { ReducaoBeneficioLC_224_2025.decodificarTexto("") }));
        select.add(new ColunaSQL(MPConfig.decodificar(""), ReducaoBeneficioLC_224_2025.decodificarTexto("")));
        select.add(new ColunaSQL(MPConfig.decodificar(""), ReducaoBeneficioLC_224_2025.decodificarTexto("")));
        select.add(new ColunaSQL(MPConfig.decodificar(""), ReducaoBeneficioLC_224_2025.decodificarTexto("")));
        select.add(new ColunaSQL(MPConfig.decodificar(""), ReducaoBeneficioLC_224_2025.decodificarTexto("")));
        select.add(new ColunaSQL(MPConfig.decodificar(""), ReducaoBeneficioLC_224_2025.decodificarTexto("")));
        select.add(new ColunaSQL(MPConfig.decodificar(""), ReducaoBeneficioLC_224_2025.decodificarTexto("")));
        select.add(new ColunaSQL(MPConfig.decodificar(""), ReducaoBeneficioLC_224_2025.decodificarTexto("")));
        select.add(new Referencia(MPConfig.decodificar(""), ReducaoBeneficioLC_224_2025.decodificarTexto("")));
        // Rows are kept only when one column is not null and another lies between dataInicio and
        // dataFim, with both ends inclusive.
        select.add(new Condicao(MPConfig.decodificar(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(ReducaoBeneficioLC_224_2025.decodificarTexto(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        select.add(new Condicao(MPConfig.decodificar(""), Operador.MENOR_IGUAL_QUE, dataFim));
        // With an entity given, the query gains an extra reference and an equality on the entity
        // id; with null, rows from all entities are read.
        if (pedidoEntidade != null) {
            select.add(new Referencia(ReducaoBeneficioLC_224_2025.decodificarTexto(""), MPConfig.decodificar("")));
            select.add(new Condicao(ReducaoBeneficioLC_224_2025.decodificarTexto(""), Operador.IGUAL, pedidoEntidade.getId()));
        }
        // The two sort keys set the order in which groups first appear in the LinkedHashMap and
        // the order of orders within each group.
        select.add(new Ordem(MPConfig.decodificar("")));
        select.add(new Ordem(ReducaoBeneficioLC_224_2025.decodificarTexto("")));
        // LinkedHashMap keeps groups in the order their first row arrives, which is the query
        // order; a HashMap would shuffle the printed groups.
        Map<String, List<Pedido>> pedidos = new LinkedHashMap<>();
        Sql sql = new Sql(select);
        // The finally block closes the Sql even if the query or a row read throws, before any
        // output has been started.
        try {
        sql.executaQuery();

        while (sql.next()) {
            Pedido pedido = new Pedido();
            pedido.dataEntrega = sql.getDate(MPConfig.decodificar(""));
            pedido.numero = sql.getLong(ReducaoBeneficioLC_224_2025.decodificarTexto(""));
            pedido.valorPedido = sql.getBigDecimal(MPConfig.decodificar(""));
            pedido.valorRecebidoDinheiro = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.decodificarTexto(""));
            pedido.valorRecebidoCartao = sql.getBigDecimal(MPConfig.decodificar(""));
            pedido.valorRecebidoCheque = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.decodificarTexto(""));
            pedido.valorRecebidoOutros = sql.getBigDecimal(MPConfig.decodificar(""));
            pedido.valorRecebidoPix = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.decodificarTexto(""));
            pedido.valorRecebidoCarteiraDigital = sql.getBigDecimal(MPConfig.decodificar(""));
            pedido.valorRecebidoCrediario = sql.getBigDecimal(ReducaoBeneficioLC_224_2025.decodificarTexto(""));
            // The agreed value is the sum of seven further numeric columns of the row, which are
            // separate from the received amounts stored on the Pedido.
            BigDecimal valorCombinado = BigDecimal.ZERO.add(sql.getBigDecimal(MPConfig.decodificar("")));
            valorCombinado = valorCombinado.add(sql.getBigDecimal(ReducaoBeneficioLC_224_2025.decodificarTexto("")));
            valorCombinado = valorCombinado.add(sql.getBigDecimal(MPConfig.decodificar("")));
            valorCombinado = valorCombinado.add(sql.getBigDecimal(ReducaoBeneficioLC_224_2025.decodificarTexto("")));
            valorCombinado = valorCombinado.add(sql.getBigDecimal(MPConfig.decodificar("")));
            valorCombinado = valorCombinado.add(sql.getBigDecimal(ReducaoBeneficioLC_224_2025.decodificarTexto("")));
            valorCombinado = valorCombinado.add(sql.getBigDecimal(MPConfig.decodificar("")));
            // The received total is the sum of the seven payment fields just read. Sobra is
            // received minus agreed: for example, cash 100 plus Pix 50 against an agreed 120 gives
            // 150 − 120 = 30, and a shortfall comes out negative.
            BigDecimal valorRecebido = BigDecimal.ZERO.add(pedido.valorRecebidoDinheiro).add(pedido.valorRecebidoCartao).add(pedido.valorRecebidoCheque).add(pedido.valorRecebidoOutros).add(pedido.valorRecebidoPix).add(pedido.valorRecebidoCarteiraDigital).add(pedido.valorRecebidoCrediario);
            pedido.valorCombinado = valorCombinado;
            pedido.valorSobra = valorRecebido.subtract(valorCombinado);
            // The group key joins two text columns with a separator. Rows whose two values match
            // land in the same list, so duplicates merge into one group rather than overwriting
            // it.
            String lojaVendedor = new StringBuilder().insert(0, sql.getString(ReducaoBeneficioLC_224_2025.decodificarTexto("")))
                    .append(MPConfig.decodificar("")).append(sql.getString(ReducaoBeneficioLC_224_2025.decodificarTexto(""))).toString();
            // The first row of a new key creates its list; later rows with that key append to the
            // same list in query order.
            if (!pedidos.containsKey(lojaVendedor)) {
                pedidos.put(lojaVendedor, new ArrayList<>());
            }
            pedidos.get(lojaVendedor).add(pedido);
        }
        } finally {
            sql.close();
        }

        // Twelve equal column weights match the twelve titles, the twelve values per detail row
        // and footer columns 1 to 12; adding or removing a column means changing all four places.
        UViewer uviewer = new UViewer(tipoSaida, MPConfig.decodificar(""), new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 });
        uviewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        // The viewer calls run in a fixed sequence: report start, parameters, titles, the group
        // blocks, the grand-total footer and report end. getRemessa is read only after
        // fimRelatorio.
        uviewer.inicioRelatorio();
        // The period parameter prints only the date parts of the bounds, so when a bound was null
        // it shows the default 1753 or 9999 date.
        uviewer.escreveParametro(ReducaoBeneficioLC_224_2025.decodificarTexto(""), new StringBuilder().insert(0, Util.formataDataHora(dataInicio.toLocalDate(), "")).append(MPConfig.decodificar("")).append(Util.formataDataHora(dataFim.toLocalDate(), "")).toString());
        if (pedidoEntidade != null) {
            uviewer.escreveParametro(ReducaoBeneficioLC_224_2025.decodificarTexto(""), pedidoEntidade.toString());
        }
        uviewer.inicioTitulo();
        // Only the first title passes false as its second argument; the other eleven pass true.
        uviewer.escreveTitulo(MPConfig.decodificar(""), false);
        uviewer.escreveTitulo(ReducaoBeneficioLC_224_2025.decodificarTexto(""), true);
        uviewer.escreveTitulo(MPConfig.decodificar(""), true);
        uviewer.escreveTitulo(ReducaoBeneficioLC_224_2025.decodificarTexto(""), true);
        uviewer.escreveTitulo("", true);
        uviewer.escreveTitulo(MPConfig.decodificar(""), true);
        uviewer.escreveTitulo(ReducaoBeneficioLC_224_2025.decodificarTexto(""), true);
        uviewer.escreveTitulo(MPConfig.decodificar(""), true);
        uviewer.escreveTitulo(ReducaoBeneficioLC_224_2025.decodificarTexto(""), true);
        uviewer.escreveTitulo(MPConfig.decodificar(""), true);
        uviewer.escreveTitulo("", true);
        uviewer.escreveTitulo(ReducaoBeneficioLC_224_2025.decodificarTexto(""), true);
        uviewer.fimTitulo();

        // Grand totals are built by adding each group's subtotals after that group ends, not by
        // adding each order directly. BigDecimal addition is exact, so the two routes give the
        // same sums.
        BigDecimal totalGeralPedido = BigDecimal.ZERO;
        BigDecimal totalGeralCombinado = BigDecimal.ZERO;
        BigDecimal totalGeralRecebidoDinheiro = BigDecimal.ZERO;
        BigDecimal totalGeralRecebidoCartao = BigDecimal.ZERO;
        BigDecimal totalGeralRecebidoCheque = BigDecimal.ZERO;
        BigDecimal totalGeralRecebidoPix = BigDecimal.ZERO;
        BigDecimal totalGeralRecebidoCarteiraDigital = BigDecimal.ZERO;
        BigDecimal totalGeralRecebidoCrediario = BigDecimal.ZERO;
        BigDecimal totalGeralRecebidoOutros = BigDecimal.ZERO;
        BigDecimal totalGeralSobra = BigDecimal.ZERO;

        // With no rows the map is empty, no group block is written, and the grand-total footer
        // still appears with all ten totals at zero.
        for (Map.Entry<String, List<Pedido>> entry : pedidos.entrySet()) {

            uviewer.saltaLinha();
            uviewer.inicioLinha();
            // Each group opens with a single text line made of a prefix followed by the group key.
            uviewer.escreveTexto(new StringBuilder().insert(0, MPConfig.decodificar("")).append(entry.getKey()).toString());
            uviewer.fimLinha();

            BigDecimal totalPedido = BigDecimal.ZERO;
            BigDecimal totalCombinado = BigDecimal.ZERO;
            BigDecimal totalRecebidoDinheiro = BigDecimal.ZERO;
            BigDecimal totalRecebidoCartao = BigDecimal.ZERO;
            BigDecimal totalRecebidoCheque = BigDecimal.ZERO;
            BigDecimal totalRecebidoPix = BigDecimal.ZERO;
            BigDecimal totalRecebidoCarteiraDigital = BigDecimal.ZERO;
            BigDecimal totalRecebidoCrediario = BigDecimal.ZERO;
            BigDecimal totalRecebidoOutros = BigDecimal.ZERO;
            BigDecimal totalSobra = BigDecimal.ZERO;

            for (Pedido pedido : entry.getValue()) {
                uviewer.inicioLinha();
                // Values are written in the same order as the titles and the footer columns: date,
                // number, order value, agreed value, cash, card, cheque, Pix, digital wallet,
                // credit, others, sobra.
                uviewer.escreveColuna(pedido.dataEntrega);
                uviewer.escreveColuna(pedido.numero.longValue());
                // Every monetary column receives 2 as its second argument; 5 >> 1, -(-2) and the
                // plain literal 2 all evaluate to 2.
                uviewer.escreveColuna(pedido.valorPedido, 5 >> 1);

                uviewer.escreveColuna(pedido.valorCombinado, 5 >> 1);

                uviewer.escreveColuna(pedido.valorRecebidoDinheiro, -(-2));
                uviewer.escreveColuna(pedido.valorRecebidoCartao, 5 >> 1);
                uviewer.escreveColuna(pedido.valorRecebidoCheque, 5 >> 1);
                uviewer.escreveColuna(pedido.valorRecebidoPix, -(-2));
                uviewer.escreveColuna(pedido.valorRecebidoCarteiraDigital, 2);
                uviewer.escreveColuna(pedido.valorRecebidoCrediario, 5 >> 1);
                uviewer.escreveColuna(pedido.valorRecebidoOutros, 2);
                uviewer.escreveColuna(pedido.valorSobra, -(-2));

                uviewer.fimLinha();

                totalPedido = totalPedido.add(pedido.valorPedido);
                totalCombinado = totalCombinado.add(pedido.valorCombinado);
                totalRecebidoDinheiro = totalRecebidoDinheiro.add(pedido.valorRecebidoDinheiro);
                totalRecebidoCartao = totalRecebidoCartao.add(pedido.valorRecebidoCartao);
                totalRecebidoCheque = totalRecebidoCheque.add(pedido.valorRecebidoCheque);
                totalRecebidoPix = totalRecebidoPix.add(pedido.valorRecebidoPix);
                totalRecebidoCarteiraDigital = totalRecebidoCarteiraDigital.add(pedido.valorRecebidoCarteiraDigital);
                totalRecebidoCrediario = totalRecebidoCrediario.add(pedido.valorRecebidoCrediario);
                totalRecebidoOutros = totalRecebidoOutros.add(pedido.valorRecebidoOutros);
                totalSobra = totalSobra.add(pedido.valorSobra);
            }
            // -(-1) is 1, so group subtotals are written only when there are at least two groups;
            // with a single group they would just repeat the grand-total footer.
            if (pedidos.size() > (-(-1))) {
                escreveRodape(uviewer, "", totalPedido, totalCombinado, totalRecebidoDinheiro, totalRecebidoCartao, totalRecebidoCheque, totalRecebidoPix, totalRecebidoCarteiraDigital, totalRecebidoCrediario,
                        totalRecebidoOutros, totalSobra);
            }

            // The group subtotals are added into the grand totals whether or not the group footer
            // was printed.
            totalGeralPedido = totalGeralPedido.add(totalPedido);
            totalGeralCombinado = totalGeralCombinado.add(totalCombinado);
            totalGeralRecebidoDinheiro = totalGeralRecebidoDinheiro.add(totalRecebidoDinheiro);
            totalGeralRecebidoCartao = totalGeralRecebidoCartao.add(totalRecebidoCartao);
            totalGeralRecebidoCheque = totalGeralRecebidoCheque.add(totalRecebidoCheque);
            totalGeralRecebidoPix = totalGeralRecebidoPix.add(totalRecebidoPix);
            totalGeralRecebidoCarteiraDigital = totalGeralRecebidoCarteiraDigital.add(totalRecebidoCarteiraDigital);
            totalGeralRecebidoCrediario = totalGeralRecebidoCrediario.add(totalRecebidoCrediario);
            totalGeralRecebidoOutros = totalGeralRecebidoOutros.add(totalRecebidoOutros);
            totalGeralSobra = totalGeralSobra.add(totalSobra);

            uviewer.saltaLinha();
        }
        // The grand-total footer is written once, after all groups, with its own label text in
        // column 1.
        escreveRodape(uviewer, ReducaoBeneficioLC_224_2025.decodificarTexto(""), totalGeralPedido, totalGeralCombinado, totalGeralRecebidoDinheiro, totalGeralRecebidoCartao, totalGeralRecebidoCheque, totalGeralRecebidoPix, totalGeralRecebidoCarteiraDigital,
                totalGeralRecebidoCrediario, totalGeralRecebidoOutros, totalGeralSobra);

        uviewer.fimRelatorio();

        return uviewer.getRemessa();
    }

    /**
     * Writes one footer row: the label goes in column 1, column 2 is left blank under the order
     * number, and columns 3 to 12 take the ten totals with 2 as the last argument each.
     */
    private static void escreveRodape(UViewer uviewer, String texto, BigDecimal totalPedido, BigDecimal totalCombinado, BigDecimal totalRecebidoDinheiro, BigDecimal totalRecebidoCartao, BigDecimal totalRecebidoCheque, BigDecimal totalRecebidoPix,
            BigDecimal totalRecebidoCarteiraDigital, BigDecimal totalRecebidoCrediario, BigDecimal totalRecebidoOutros, BigDecimal totalSobra) {
        uviewer.inicioRodape();
        uviewer.escreveRodape(1, texto);
        uviewer.escreveRodape(2, "");
        uviewer.escreveRodape(3, totalPedido, 5 >> 1);
        uviewer.escreveRodape(4, totalCombinado, 5 >> 1);
        uviewer.escreveRodape(5, totalRecebidoDinheiro, 5 >> 1);
        uviewer.escreveRodape(6, totalRecebidoCartao, -(-2));
        uviewer.escreveRodape(7, totalRecebidoCheque, 5 >> 1);
        uviewer.escreveRodape(8, totalRecebidoPix, 5 >> 1);
        uviewer.escreveRodape(9, totalRecebidoCarteiraDigital, 5 >> 1);
        uviewer.escreveRodape(10, totalRecebidoCrediario, 5 >> 1);
        uviewer.escreveRodape(11, totalRecebidoOutros, 5 >> 1);
        uviewer.escreveRodape(12, totalSobra, 5 >> 1);

        uviewer.fimRodape();
    }

    // Classe para representar um pedido
    private static class Pedido {
        /**
         * Delivery date of the order, printed as the first column.
         */
        LocalDate dataEntrega;
        Long numero;
        BigDecimal valorPedido;
        /**
         * Sum of the seven extra numeric columns read per row; it is what the received amounts are
         * compared against.
         */
        BigDecimal valorCombinado;
        BigDecimal valorRecebidoDinheiro;
        BigDecimal valorRecebidoCartao;
        BigDecimal valorRecebidoCheque;
        BigDecimal valorRecebidoPix;
        BigDecimal valorRecebidoCarteiraDigital;
        BigDecimal valorRecebidoCrediario;
        BigDecimal valorRecebidoOutros;
        /**
         * Received total minus valorCombinado, so a positive value is an excess and a negative
         * value is a shortfall.
         */
        BigDecimal valorSobra;
    }
}
