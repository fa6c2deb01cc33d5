/*
 * Builds plain rows describing which payment finalizers a financing table allows, joining each
 * link record from TabelaFinanciamentoFinalizadorRN with the Finalizador that FinalizadorRN finds
 * for its code. The static getFinalizadoresTabelaFinanciamento does the lookups and fills one row
 * per link record through the setters. The rest are accessors, a character-level string transform
 * and two methods that only cast their argument to String.
 */
package Sistema.Model;

import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoFinalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TabelaFinanciamentoFinalizadorRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FinalizadorTabelaFinanciamento {

    private int finalizador;
    private String nome;
    private BigDecimal desconto;
    private boolean entrada;
    private int numeroMaximoParcelas;
    private String tabelaFinanciamentoEspecifica;

    /**
     * Returns an empty list, never null, when the link lookup yields null. Link records keep their
     * returned order, and one row is added for each even when no Finalizador matches its code.
     */
    public static List<FinalizadorTabelaFinanciamento> getFinalizadoresTabelaFinanciamento(String tabela) {
        List<FinalizadorTabelaFinanciamento> lista = new ArrayList<>();
        List<TabelaFinanciamentoFinalizador> finalizadores;

        finalizadores = TabelaFinanciamentoFinalizadorRN.getInstance().buscarFinalizadoresPorFinanciamento(tabela);
        if (finalizadores != null) {
            for (TabelaFinanciamentoFinalizador finalizador : finalizadores) {
                // fan may be null here; the two fields that depend on it fall back below instead
                // of failing.
                Finalizador fan = FinalizadorRN.getInstance().buscarPorCodigo(Integer.valueOf(finalizador.getFinalizador()));
                FinalizadorTabelaFinanciamento ftf = new FinalizadorTabelaFinanciamento();
                ftf.setFinalizador(finalizador.getFinalizador());
                // The name falls back to the empty string when no Finalizador was found.
                ftf.setNome(fan != null ? fan.getAbreviacao() : "");
                ftf.setDesconto(finalizador.getDesconto());
                // Entrada is true only when the Finalizador exists, has an entrada object and that
                // object's id is 1; any other id, or a missing Finalizador or entrada, gives
                // false.
                ftf.setEntrada(fan != null && fan.getEntrada() != null ? fan.getEntrada().getId().intValue() == 1 : false);
                // Discount, instalment limit and specific table all come from the link record, not
                // from the Finalizador.
                ftf.setNumeroMaximoParcelas(finalizador.getMaxParcelas());
                ftf.setTabelaFinanciamentoEspecifica(finalizador.getTabelaFinanciamentoEspecifica());
                lista.add(ftf);
            }
        }
        return lista;
    }

    public int getFinalizador() {
        return finalizador;
    }

    public void setFinalizador(int finalizador) {
        this.finalizador = finalizador;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public boolean isEntrada() {
        return entrada;
    }

    public void setEntrada(boolean entrada) {
        this.entrada = entrada;
    }

    public int getNumeroMaximoParcelas() {
        return numeroMaximoParcelas;
    }

    public void setNumeroMaximoParcelas(int numeroMaximoParcelas) {
        this.numeroMaximoParcelas = numeroMaximoParcelas;
    }

    public String getTabelaFinanciamentoEspecifica() {
        return tabelaFinanciamentoEspecifica;
    }

    public void setTabelaFinanciamentoEspecifica(String tabelaFinanciamentoEspecifica) {
        this.tabelaFinanciamentoEspecifica = tabelaFinanciamentoEspecifica;
    }

    /**
     * Decodifica uma string ofuscada, alternando duas chaves XOR a partir do
     * fim da string.
     */
    public static String decodificar(Object conteudo) {
        // Walks the input from its last character down to index 0, XOR-ing characters with k2 and
        // k4 in turn, so the output has the same length as the input. An empty input skips the
        // loop and returns an empty string.
        String str = (String) conteudo;
        int t = str.length();
        char[] c = new char[t];
        int to = t - ((5 & 3));
        int k = -(-4);
        int k2 = (k << 3) | (1 ^ 3);
        int k4 = (5 >> 2 << 3) | (2);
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

    public static String decodeString(Object texto) {
        return (String) texto;
    }
}
