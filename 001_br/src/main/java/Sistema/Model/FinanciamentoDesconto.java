/*
 * Keeps a running discount total for each financing table, together with an instalment limit. The
 * constructor is private, so entries are created only through incluiLista. That method either
 * merges a value into an existing entry with the same table name or appends a new entry.
 */
package Sistema.Model;

import java.math.BigDecimal;
import java.util.List;

public class FinanciamentoDesconto {

    private String tabela;
    private BigDecimal valor;
    private int maxParcelas;

    private FinanciamentoDesconto(final String tabela, final BigDecimal valor, final int maxParcelas) {
        this.tabela = tabela;
        this.valor = valor;
        this.maxParcelas = maxParcelas;
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    /**
     * Adds valor into every entry whose tabela equals the given one. For example, with an entry
     * (A, 10.00, 3), calling with (A, 5.00, 6) leaves (A, 15.00, 3), because maxParcelas of an
     * existing entry is never changed. A new entry is appended only when no entry matched.
     */
    public static void incluiLista(List<FinanciamentoDesconto> lista, String tabela, BigDecimal valor, int maxParcelas) {
        boolean inclui = true;
        for (FinanciamentoDesconto f : lista) {
            if (f.getTabela().equals(tabela)) {
                f.setValor(f.getValor().add(valor));
                inclui = false;
            }
        }
        if (inclui) {
            lista.add(new FinanciamentoDesconto(tabela, valor, maxParcelas));
        }
    }

    public int getMaxParcelas() {
        return maxParcelas;
    }

    public void setMaxParcelas(int maxParcelas) {
        this.maxParcelas = maxParcelas;
    }

    /**
     * Decodifica uma string ofuscada, alternando duas chaves XOR a partir do
     * fim da string.
     */
    public static String decodificar(Object conteudo) {
        // Uses the same backward, alternating two-key XOR walk as
        // FinalizadorTabelaFinanciamento.decodificar, with this class's own keys. Output length
        // equals input length.
        String str = (String) conteudo;
        int t = str.length();
        char[] c = new char[t];
        int to = t - ((2 ^ 3));
        int k = -(-4);
        int k2 = (k << 3);
        int k4 = (-(-5) << k) ^ (3 << 2);
        while (to >= 0) {
            c[to] = (char) (str.charAt(to--) ^ k2);
            if (to < 0) {
                break;
            }
            c[to] = (char) (str.charAt(to--) ^ k4);
        }
        return new String(c);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decifrar(Object texto) {
        return (String) texto;
    }
}
