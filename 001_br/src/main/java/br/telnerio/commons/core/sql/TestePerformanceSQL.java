/*
 * Collects per-statement SQL timing records and prints reports about them. Each instance holds one
 * statement's text, an execution count, accumulated milliseconds and a numeric type. The records
 * live in the map returned by Sql.getMapSql(), which inicia empties. imprime groups the records by
 * type and prints each group sorted by time, with totals, then writes the full list to a file.
 * imprimeResumo merges records whose upper-cased text yields the same key and prints the merged
 * totals. Calling inicia before a measured run makes both reports start from an empty map.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.pojo.nfce.DanfeNfcePagamento;

public class TestePerformanceSQL extends AbstractPojoSimplificado {

    /**
     * Type codes compared against getTipo: 3 ^ 3 is 0, -(-1) is 1 and 5 >> 1 is 2, and the next
     * two are 3 and 4. They are public and not final, so any code can reassign them.
     */
    public static int TODOS = 3 ^ 3;
    public static int RECLASSIFICACAO = -(-1);
    public static int CUSTO_ULTIMA_NOTA = 5 >> 1;
    public static int ATUALIZA_REF_PROD_FORN = -(-3);
    public static int ATUALIZA_DADOS_PROD_FORN_EXCLUSAO = -(-4);

    /**
     * Starts at 0 (3 ^ 3). A merged record in imprimeResumo relies on this, so its count equals
     * exactly the sum it adds.
     */
    private Integer contador = 3 ^ 3;
    private String sql;
    private long tempo;
    private int tipo = 5 >> 3;

    public Integer getContador() {
        return contador;
    }

    public void somaContador() {
        // 3 >> 1 is 1, so each call records one more execution.
        this.contador = this.contador + (3 >> 1);
    }

    public void somaContador(int valor) {
        this.contador += valor;
    }

    public String getSql() {
        return sql;
    }

    public String getSqlImpressao() {
        // Caps the text at its first 1000 characters for reports and grouping. A 1000-character
        // statement is returned whole, while a 1500-character one is cut to 1000. This throws if
        // sql was never set.
        return sql.length() > 1000 ? sql.substring(0, 1000) : sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public long getTempo() {
        return tempo;
    }

    /**
     * Adds to the running total rather than replacing it, so repeated executions of one statement
     * accumulate.
     */
    public void ssomaTempo(long milisegundos) {
        this.tempo += milisegundos;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public static void imprime(){
        System.out.println(Amounts.IiIIiiiiiiIiiI(""));
        System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        System.out.println(Amounts.IiIIiiiiiiIiiI(""));
        System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        System.out.println(Amounts.IiIIiiiiiiIiiI(""));
        System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        System.out.println(Amounts.IiIIiiiiiiIiiI(""));
        System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        System.out.println(Amounts.IiIIiiiiiiIiiI(""));
        // Copies the shared map's values, so grouping and sorting do not touch the map itself.
        List<TestePerformanceSQL> lista = new ArrayList<>(Sql.getMapSql().values());

        // groupingBy builds one list per distinct tipo. A type with no records gets no entry and
        // so no section.
        Map<Integer, List<TestePerformanceSQL>> collect = lista.stream()
                .collect(Collectors.groupingBy(TestePerformanceSQL::getTipo));
        for (Map.Entry<Integer, List<TestePerformanceSQL>> sql : collect.entrySet()) {

            String tipo = "";
            // Chooses the heading printed for this group. Keys 1 to 4 each have a case, while 0
            // and any other value go to default.
            switch (sql.getKey()) {
                case 1:
                    tipo = DanfeNfcePagamento.IiIIiiiiiiIiiI("");
                    break;
                case 2:
                    tipo = Amounts.IiIIiiiiiiIiiI("");
                    break;
                case 3:
                    tipo = DanfeNfcePagamento.IiIIiiiiiiIiiI("");
                    break;
                case 4:
                    tipo = Amounts.IiIIiiiiiiIiiI("");
                    break;
                default:
                    tipo = DanfeNfcePagamento.IiIIiiiiiiIiiI("");
            }
            System.out.println("");
            System.out.println("");
            System.out.println("");
            System.out.println("");
            System.out.println("");
            System.out.println("");
            System.out.println(Amounts.IiIIiiiiiiIiiI(""));
            System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
            System.out.println(Amounts.IiIIiiiiiiIiiI(""));
            System.out.println(tipo);
            System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
            System.out.println(Amounts.IiIIiiiiiiIiiI(""));
            System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
            System.out.println(Amounts.IiIIiiiiiiIiiI(""));
            System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));

            // Sorts the group in place, passing b before a, so the order is the reverse of what
            // Util.compararObjetos gives for the two times.
            sql.getValue().sort((a, b) -> Util.compararObjetos(b.getTempo(), a.getTempo()));
            long tempo = 0;
            int quantidade = 0;
            // Prints one line per record and accumulates the group's total time and total
            // execution count for the summary lines after the loop.
            for (TestePerformanceSQL sql1 : sql.getValue()) {
                System.out.println(sql1.getContador() + Amounts.IiIIiiiiiiIiiI("") + sql1.getTempo()
                        + DanfeNfcePagamento.IiIIiiiiiiIiiI("") + sql1.getSqlImpressao());
                tempo += sql1.getTempo();
                quantidade += sql1.getContador();
            }
            System.out.println(Amounts.IiIIiiiiiiIiiI(""));
            System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
            System.out.println(Amounts.IiIIiiiiiiIiiI(""));
            System.out.println(tipo + DanfeNfcePagamento.IiIIiiiiiiIiiI("") + tempo);
            System.out.println(Amounts.IiIIiiiiiiIiiI("") + quantidade);
            System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
            System.out.println(Amounts.IiIIiiiiiiIiiI(""));
            System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
            System.out.println(Amounts.IiIIiiiiiiIiiI(""));

            // Rebuilds the list from the whole map, not just this group, so the file receives
            // every record in the same reversed time order.
            lista = new ArrayList<>(Sql.getMapSql().values());

            lista.sort((a, b) -> Util.compararObjetos(b.getTempo(), a.getTempo()));
            // FileWriter given only a path overwrites the file. This block runs once per group, so
            // the file ends up holding the full list as written by the last pass. An IOException
            // is rethrown unchecked.
            try (BufferedWriter br = new BufferedWriter(new FileWriter(DanfeNfcePagamento.IiIIiiiiiiIiiI("")))) {
                for (TestePerformanceSQL item : lista) {
                    br.write(item.getContador() + Amounts.IiIIiiiiiiIiiI("") + item.getTempo()
                            + DanfeNfcePagamento.IiIIiiiiiiIiiI("") + item.getSqlImpressao());
                    br.newLine();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void imprimeResumo() {

        // Maps a grouping key to a merged record whose count and time are the sums of all records
        // sharing that key.
        Map<String, TestePerformanceSQL> mapa = new HashMap<>();
        for (TestePerformanceSQL sql : Sql.getMapSql().values()) {
            // agrupa os SQLs pelo trecho inicial do texto
            String sqlUnique = "";
            // Each branch tests the upper-cased, truncated text and splits it. The indexes 3 & 4
            // and 3 ^ 3 both evaluate to 0, so every branch keeps the first piece. Text matching
            // no branch keeps the initial key, so all such records merge into one entry.
            if (sql.getSqlImpressao().toUpperCase().contains(Amounts.IiIIiiiiiiIiiI(""))) {
                sqlUnique = sql.getSqlImpressao().toUpperCase().split(DanfeNfcePagamento.IiIIiiiiiiIiiI(""))[3 & 4];
            } else if (sql.getSqlImpressao().toUpperCase().contains(Amounts.IiIIiiiiiiIiiI(""))) {
                sqlUnique = sql.getSqlImpressao().toUpperCase().split(DanfeNfcePagamento.IiIIiiiiiiIiiI(""))[3 ^ 3];
            } else if (sql.getSqlImpressao().toUpperCase().contains(Amounts.IiIIiiiiiiIiiI(""))) {
                sqlUnique = sql.getSqlImpressao().toUpperCase().split(DanfeNfcePagamento.IiIIiiiiiiIiiI(""))[0];
            }

            TestePerformanceSQL mapaSQL = mapa.get(sqlUnique);
            // The first record seen for a key supplies the text shown for the merged entry; the
            // HashMap's value order decides which record that is.
            if (mapaSQL == null) {
                mapaSQL = new TestePerformanceSQL();
                mapaSQL.setSql(sql.getSqlImpressao());
                mapa.put(sqlUnique, mapaSQL);

            }
            mapaSQL.somaContador(sql.getContador());
            mapaSQL.ssomaTempo(sql.getTempo());
        }

        System.out.println(Amounts.IiIIiiiiiiIiiI(""));
        System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        System.out.println(Amounts.IiIIiiiiiiIiiI(""));
        System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        System.out.println(Amounts.IiIIiiiiiiIiiI(""));
        System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        System.out.println(Amounts.IiIIiiiiiiIiiI(""));
        System.out.println(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        System.out.println(Amounts.IiIIiiiiiiIiiI(""));
        List<TestePerformanceSQL> lista = new ArrayList<>(mapa.values());

        // Applies the same reversed comparison as in imprime to the merged totals.
        lista.sort((a, b) -> Util.compararObjetos(b.getTempo(), a.getTempo()));

        for (TestePerformanceSQL sql : lista) {
            System.out.println(sql.getContador() + DanfeNfcePagamento.IiIIiiiiiiIiiI("") + sql.getTempo()
                    + Amounts.IiIIiiiiiiIiiI("") + sql.getSqlImpressao());
        }
    }

    public static void inicia() {
        // Empties the shared map, so later reports see only statements recorded after this call.
        Sql.getMapSql().clear();
    }
}
