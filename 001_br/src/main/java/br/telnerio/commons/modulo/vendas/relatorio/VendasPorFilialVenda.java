/*
 * Holds one sale row for the per-filial sales report, including the filial's name, with items in a
 * list and finalizadores in a TreeMap keyed by Integer. valorVenda is computed lazily from líquido
 * minus devolução, so devoluções must be summed first. The class also carries static string
 * helpers: one reverses a two-key XOR over a string's characters, and three simply cast their
 * argument to String.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VendasPorFilialVenda {

    private int tipo;
    private String filial;
    private String filialNome;
    private String codigoUsuario;
    private String nomeUsuario;
    private String consumidorNome;
    private String consumidorCnpjCpf;
    private LocalDate data;
    private LocalDateTime hora;
    private String documento;
    private Integer ccfGNF;
    private Integer pdv;
    private BigDecimal valorLiquido;
    private BigDecimal valorBruto;
    private BigDecimal valorVenda;
    /**
     * Defaults to zero so somarValorDevolucao and getValorVenda can use it without a prior setter
     * call.
     */
    private BigDecimal valorDevolucao = BigDecimal.ZERO;

    // Itens dessa venda
    private List<VendasPorECFItemVenda> itens = new ArrayList<>();

    // Finalizadores dessa venda
    private Map<Integer, VendasPorECFFinalizadorVenda> finalizadores = new TreeMap<>();

    public BigDecimal getValorBruto() {
        return valorBruto;
    }

    /**
     * Adds to the running devolução total. After getValorVenda has cached its result, later calls
     * no longer affect that value.
     */
    public void somarValorDevolucao(BigDecimal valorDevolucao) {
        this.valorDevolucao = this.valorDevolucao.add(valorDevolucao);
    }

    /**
     * On first call with valorVenda null, stores valorLiquido minus valorDevolucao, for example
     * 250 − 40 = 210, and returns it. Later calls return the cached 210.
     */
    public BigDecimal getValorVenda() {
        if (valorVenda == null) {
            valorVenda = valorLiquido.subtract(valorDevolucao);
        }
        return valorVenda;
    }

    /**
     * Sorts the internal list itself by contador via Util.compararObjetos and returns that same
     * list. Callers of getItens then see the sorted order too.
     */
    public List<VendasPorECFItemVenda> getItensOrdenado() {
        Collections.sort(itens, new Comparator<VendasPorECFItemVenda>() {
            @Override
            public int compare(VendasPorECFItemVenda o1, VendasPorECFItemVenda o2) {
                return Util.compararObjetos(o1.getContador(), o2.getContador());
            }
        });
        return itens;
    }

    public void addItem(VendasPorECFItemVenda item) {
        itens.add(item);
    }

    public String getFilial() {
        return filial;
    }

    public void setFilial(String filial) {
        this.filial = filial;
    }

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(String codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public void setNomeUsuario(String nomeUsuario) {
        this.nomeUsuario = nomeUsuario;
    }

    public String getConsumidorNome() {
        return consumidorNome;
    }

    public void setConsumidorNome(String consumidorNome) {
        this.consumidorNome = consumidorNome;
    }

    public String getConsumidorCnpjCpf() {
        return consumidorCnpjCpf;
    }

    public void setConsumidorCnpjCpf(String consumidorCnpjCpf) {
        this.consumidorCnpjCpf = consumidorCnpjCpf;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public LocalDateTime getHora() {
        return hora;
    }

    public void setHora(LocalDateTime hora) {
        this.hora = hora;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public Integer getCcfGNF() {
        return ccfGNF;
    }

    public void setCcfGNF(Integer ccfGNF) {
        this.ccfGNF = ccfGNF;
    }

    public Integer getPdv() {
        return pdv;
    }

    public void setPdv(Integer pdv) {
        this.pdv = pdv;
    }

    public BigDecimal getValorLiquido() {
        return valorLiquido;
    }

    public void setValorLiquido(BigDecimal valorLiquido) {
        this.valorLiquido = valorLiquido;
    }

    public BigDecimal getValorDevolucao() {
        return valorDevolucao;
    }

    public void setValorDevolucao(BigDecimal valorDevolucao) {
        this.valorDevolucao = valorDevolucao;
    }

    public List<VendasPorECFItemVenda> getItens() {
        return itens;
    }

    public void setItens(List<VendasPorECFItemVenda> itens) {
        this.itens = itens;
    }

    public Map<Integer, VendasPorECFFinalizadorVenda> getFinalizadores() {
        return finalizadores;
    }

    /**
     * Replaces the default TreeMap, so the finalizadores' iteration order becomes whatever the
     * supplied map provides.
     */
    public void setFinalizadores(Map<Integer, VendasPorECFFinalizadorVenda> finalizadores) {
        this.finalizadores = finalizadores;
    }

    public void setValorBruto(BigDecimal valorBruto) {
        this.valorBruto = valorBruto;
    }

    /**
     * A non-null value overrides the lazy calculation, and null makes the next getValorVenda
     * recompute it.
     */
    public void setValorVenda(BigDecimal valorVenda) {
        this.valorVenda = valorVenda;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getFilialNome() {
        return filialNome;
    }

    public void setFilialNome(String filialNome) {
        this.filialNome = filialNome;
    }
    
    // Decodifica o texto aplicando XOR com duas chaves alternadas, do último caractere para o primeiro
    public static String decodificar(Object o) {

        // The argument must be a String: any other type throws ClassCastException, and null throws
        // NullPointerException at length().
        String s = (String) o;
        int l = s.length();
        char[] c = new char[l];
        // Both keys come from constant integer expressions and so are the same on every call. Each
        // output character is the input character XORed with one of them and cast back to char.
        int k1 = 3 >> 1 << -(-3) ^ (1 ^ 3 ^ -(-5));
        int k2 = (-(-5) << -(-3) ^ (-(-3)));

        // Handles two characters per pass: the current index uses k2, and after the inner
        // decrement the preceding index uses k1. For a length of 3, index 2 gets k2, index 1 gets
        // k1 and index 0 gets k2.
        for (int i = l - (5 >> 2); i >= 0; i--) {
            c[i] = (char) (s.charAt(i) ^ k2);
            // When the length is odd, index 0 is handled by the k2 step, and this check stops the
            // pass before it reads index -1.
            if (--i < 0) {
                break;
            }
            c[i] = (char) (s.charAt(i) ^ k1);
        }
        return new String(c);
    }


    /**
     * These three helpers only cast their argument to String and return it. A null argument comes
     * back as null, and a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String campo(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
