/*
 * Runs the sales queries behind the dashboard widgets, each turning a date range into a two-column
 * Object[][] of a bucket or label and a number. Every query method follows the same steps: add
 * columns, table references, inclusive date bounds, grouping and ordering to a USelect, execute it
 * with Sql, copy each row into an Object[] pair, close the Sql and convert the list. buscarVendas
 * and buscarTicketsMedio first pick the bucket column, and buscarVendas also the aggregate, from
 * enum arguments. buscarProdutosMaisVendidos issues a second lookup for each result row.
 * decodificar applies a keyless XOR transform, and the three methods after it return their
 * argument cast to String unchanged.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.DadoHorizontalTicketMedio;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.DadoHorizontalVendas;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.DadoVerticalVendas;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class VendasDAO {

    /**
     * Groups by product code, orders by one column and limits the result to quantidade rows with
     * setLimit, so which rows come back depends on that ordering.
     */
    public static Object[][] buscarProdutosMaisVendidos(int quantidade, LocalDate dataInicio, LocalDate dataFim) {

        {

            USelect uSelect = new USelect(ChamadaMenu.decodificar(""));
            uSelect.add(new ColunaSQL(GoConfigCampo.decodificar("")));
            uSelect.add(new ColunaSQL(Funcao.SUM, "", ChamadaMenu.decodificar(""), new Object[0]));
            uSelect.add(new Referencia(GoConfigCampo.decodificar("")));
            uSelect.add(new Condicao(ChamadaMenu.decodificar(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
            uSelect.add(new Condicao(GoConfigCampo.decodificar(""), Operador.MENOR_IGUAL_QUE, dataFim));
            uSelect.add(new Agrupamento(ChamadaMenu.decodificar("")));
            uSelect.add(new Ordem(GoConfigCampo.decodificar(""), true));
            uSelect.setLimit(quantidade);



            Sql sql = new Sql(uSelect);
            sql.executaQuery();

            List<Object[]> objetos = new ArrayList<>();
            while (sql.next()) {
                String codigo = sql.getString(ChamadaMenu.decodificar(""));
                // The code doubles as the label, so a product with no matching description row is
                // still listed under its code.
                String descricao = codigo;
                BigDecimal valor = sql.getBigDecimal(GoConfigCampo.decodificar(""));


                {

                    // Runs once per grouped row and keeps only the first match; with a limit of 10
                    // this method can issue up to 11 queries in total.
                    USelect uSelectDescricao = new USelect(ChamadaMenu.decodificar(""));
                    uSelectDescricao.add(new ColunaSQL(GoConfigCampo.decodificar("")));
                    uSelectDescricao.add(new Referencia(ChamadaMenu.decodificar("")));
                    uSelectDescricao.add(new Condicao(GoConfigCampo.decodificar(""), Operador.IGUAL, codigo));

                    Sql sqlDescricao = new Sql(uSelectDescricao);
                    sqlDescricao.executaQuery();

                    if (sqlDescricao.next()) {
                        descricao = sqlDescricao.getString(ChamadaMenu.decodificar(""));
                    }
                    // Closed before the outer loop advances, so at most two Sql objects are open
                    // at once.
                    sqlDescricao.close();
                }


                objetos.add(new Object[]{
                        descricao,
                        valor
                });
            }
            sql.close();

            return objetos.toArray(new Object[objetos.size()][2]);
        }
    }

    /**
     * Returns one {int bucket, BigDecimal sum} row per group, ordered by the bucket column.
     */
    public static Object[][] buscarVendasPorHorario(LocalDate dataInicio, LocalDate dataFim) {

        {

            USelect uSelect = new USelect(GoConfigCampo.decodificar(""));
            uSelect.add(new ColunaSQL(ChamadaMenu.decodificar(""), GoConfigCampo.decodificar("")));
            uSelect.add(new ColunaSQL(Funcao.SUM, ChamadaMenu.decodificar(""), GoConfigCampo.decodificar(""), new Object[0]));
            uSelect.add(new Referencia(ChamadaMenu.decodificar("")));
            uSelect.add(new Condicao(GoConfigCampo.decodificar(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
            uSelect.add(new Condicao(ChamadaMenu.decodificar(""), Operador.MENOR_IGUAL_QUE, dataFim));
            uSelect.add(new Agrupamento(GoConfigCampo.decodificar("")));
            uSelect.add(new Ordem(ChamadaMenu.decodificar("")));



            Sql sql = new Sql(uSelect);
            sql.executaQuery();

            List<Object[]> objetos = new ArrayList<>();
            while (sql.next()) {
                // Reads the grouped column as an int and the summed column as a BigDecimal,
                // matching the two columns added above.
                objetos.add(new Object[]{
                        sql.getInt(GoConfigCampo.decodificar("")),
                        sql.getBigDecimal(ChamadaMenu.decodificar(""))
                });
            }
            sql.close();

            return objetos.toArray(new Object[objetos.size()][2]);
        }
    }

    /**
     * A null enum argument makes its switch throw NullPointerException before any query is built.
     */
    public static Object[][] buscarVendas(LocalDate dataInicio, LocalDate dataFim,
                                          DadoHorizontalVendas dadoHorizontalVendas, DadoVerticalVendas dadoVerticalVendas) {

        ColunaSQL horizontal;
        switch (dadoHorizontalVendas) {
            case DIA:
                horizontal = new ColunaSQL(GoConfigCampo.decodificar(""), ChamadaMenu.decodificar(""));


                break;
            case MES:
                horizontal = new ColunaSQL(GoConfigCampo.decodificar(""), ChamadaMenu.decodificar(""));

                break;
            // Reached by any DadoHorizontalVendas constant other than DIA and MES.
            default:
                horizontal = new ColunaSQL(GoConfigCampo.decodificar(""), ChamadaMenu.decodificar(""));
                break;
        }

        ColunaSQL vertical;
        switch (dadoVerticalVendas) {
            case QUANTIDADE:
                // QUANTIDADE counts rows, while VALOR and every other constant sum a column; both
                // still return the number as a BigDecimal.
                vertical = new ColunaSQL(Funcao.COUNT, "", GoConfigCampo.decodificar(""), new Object[0]);

                break;
            case VALOR:
                vertical = new ColunaSQL(Funcao.SUM, ChamadaMenu.decodificar(""), GoConfigCampo.decodificar(""), new Object[0]);

                break;
            default:
                vertical = new ColunaSQL(Funcao.SUM, ChamadaMenu.decodificar(""), GoConfigCampo.decodificar(""), new Object[0]);
                break;
        }

        {

            // The chosen horizontal column is added first and the aggregate second, which is the
            // order the loop below reads them in.
            USelect uSelect = new USelect(ChamadaMenu.decodificar(""));
            uSelect.add(horizontal);
            uSelect.add(vertical);
            uSelect.add(new Referencia(GoConfigCampo.decodificar("")));
            uSelect.add(new Condicao(ChamadaMenu.decodificar(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
            uSelect.add(new Condicao(GoConfigCampo.decodificar(""), Operador.MENOR_IGUAL_QUE, dataFim));
            uSelect.add(new Agrupamento(ChamadaMenu.decodificar("")));
            uSelect.add(new Ordem(GoConfigCampo.decodificar("")));



            Sql sql = new Sql(uSelect);
            sql.executaQuery();

            List<Object[]> objetos = new ArrayList<>();
            while (sql.next()) {
                objetos.add(new Object[]{
                        sql.getInt(ChamadaMenu.decodificar("")),
                        sql.getBigDecimal(GoConfigCampo.decodificar(""))
                });
            }
            sql.close();

            return objetos.toArray(new Object[objetos.size()][2]);
        }
    }


    /**
     * Returns one {int bucket, average} row per group, where the average is the group's sum
     * divided by its count.
     */
    public static Object[][] buscarTicketsMedio(LocalDate dataInicio, LocalDate dataFim,
                                                DadoHorizontalTicketMedio dadoHorizontalVendas) {

        ColunaSQL horizontal;
        switch (dadoHorizontalVendas) {
            case DIA:
                horizontal = new ColunaSQL(ChamadaMenu.decodificar(""), GoConfigCampo.decodificar(""));

                break;
            case MES:
                horizontal = new ColunaSQL(ChamadaMenu.decodificar(""), GoConfigCampo.decodificar(""));

                break;
            default:
                horizontal = new ColunaSQL(ChamadaMenu.decodificar(""), GoConfigCampo.decodificar(""));
                break;
        }

        {

            USelect uSelect = new USelect(ChamadaMenu.decodificar(""));
            uSelect.add(horizontal);
            // Count and sum are both computed per group so the division below works on matching
            // totals.
            uSelect.add(new ColunaSQL(Funcao.COUNT, "", GoConfigCampo.decodificar(""), new Object[0]));
            uSelect.add(new ColunaSQL(Funcao.SUM, ChamadaMenu.decodificar(""), GoConfigCampo.decodificar(""), new Object[0]));
            uSelect.add(new Referencia(ChamadaMenu.decodificar("")));
            uSelect.add(new Condicao(GoConfigCampo.decodificar(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
            uSelect.add(new Condicao(ChamadaMenu.decodificar(""), Operador.MENOR_IGUAL_QUE, dataFim));
            uSelect.add(new Agrupamento(GoConfigCampo.decodificar("")));
            uSelect.add(new Ordem(ChamadaMenu.decodificar("")));


            Sql sql = new Sql(uSelect);
            sql.executaQuery();

            List<Object[]> objetos = new ArrayList<>();
            while (sql.next()) {
                // Holds the bucket value from the horizontal column chosen by the switch.
                int marca = sql.getInt(GoConfigCampo.decodificar(""));
                BigDecimal contaValores = sql.getBigDecimal(GoConfigCampo.decodificar(""));
                BigDecimal valorContas = sql.getBigDecimal(ChamadaMenu.decodificar(""));

                // divide with only a RoundingMode keeps the dividend's scale: 100.00 / 3 gives
                // 33.33, and 10.05 / 2 gives 5.02 because HALF_EVEN rounds the tie 5.025 to the
                // even digit. A zero count throws ArithmeticException.
                BigDecimal ticketMedio = valorContas.divide(contaValores, RoundingMode.HALF_EVEN);

                objetos.add(new Object[]{
                        marca,
                        ticketMedio
                });
            }
            sql.close();

            return objetos.toArray(new Object[objetos.size()][2]);
        }
    }

    // Decodes a string by applying two alternating XOR masks from the end.
    public static String decodificar(Object texto) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // length().
        String cifrado = (String) texto;
        int tamanho = cifrado.length();
        char[] decodificado = new char[tamanho];
        int mascaraPrimeira = 108;
        int mascaraSegunda = 66;
        int posicao = tamanho - 1;
        // Masks alternate from the last char backwards: in a 3-char text, positions 2 and 0 use
        // 108 and position 1 uses 66. The mask depends only on position, so applying the method
        // twice returns the input.
        while (posicao >= 0) {
            decodificado[posicao] = (char) (cifrado.charAt(posicao) ^ mascaraPrimeira);
            posicao--;
            if (posicao < 0) {
                break;
            }
            decodificado[posicao] = (char) (cifrado.charAt(posicao) ^ mascaraSegunda);
            posicao--;
        }
        return new String(decodificado);
    }

    /**
     * Performs no transform: a String comes back as is, null passes through, and any other type
     * throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    /**
     * Returns its argument cast to String, just like the method above.
     */
    public static String texto(Object texto) {
        return (String) texto;
    }

    /**
     * Returns its argument cast to String, just like the two methods above.
     */
    public static String decodeString(Object texto) {
        return (String) texto;
    }
}
