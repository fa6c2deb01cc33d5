/*
 * Carries the cost data for a date range: initial and final stock values, purchase details and a
 * list of cost accounts. Null stock values read as zero and null lists are created on access,
 * which lets DRE2's CMV arithmetic add and subtract without null checks. Static text helpers sit
 * at the end of the class.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class DRECustosOperacionais {

    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private BigDecimal valorEstoqueInicial;
    private List<DREDetalhe> listaEstoqueInicial;
    private List<DREDetalhe> listaCompras;
    private BigDecimal valorEstoqueFinal;
    private List<DRECustoOperacional> listaCustos;

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    /**
     * A null stored through the setter is turned back into zero on the next read.
     */
    public BigDecimal getValorEstoqueInicial() {
        if (this.valorEstoqueInicial == null) {
            this.valorEstoqueInicial = BigDecimal.ZERO;
        }
        return valorEstoqueInicial;
    }

    public void setValorEstoqueInicial(BigDecimal valorEstoqueInicial) {
        this.valorEstoqueInicial = valorEstoqueInicial;
    }

    public List<DREDetalhe> getListaEstoqueInicial() {
        if (this.listaEstoqueInicial == null) {
            this.listaEstoqueInicial = new ArrayList<>();
        }
        return listaEstoqueInicial;
    }

    public void setListaEstoqueInicial(List<DREDetalhe> listaEstoqueInicial) {
        this.listaEstoqueInicial = listaEstoqueInicial;
    }

    /**
     * Recomputed from the purchase list on each call, and used by DRE2 as the purchases term of
     * the CMV formula.
     */
    public BigDecimal getValorCompras() {
        return getListaCompras().stream().map(DREDetalhe::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public List<DREDetalhe> getListaCompras() {
        if (this.listaCompras == null) {
            this.listaCompras = new ArrayList<>();
        }
        return listaCompras;
    }

    public void setListaCompras(List<DREDetalhe> listaCompras) {
        this.listaCompras = listaCompras;
    }

    public void addCompra(DREDetalhe detalheDTO) {
        this.getListaCompras().add(detalheDTO);
    }

    public BigDecimal getValorEstoqueFinal() {
        if (this.valorEstoqueFinal == null) {
            this.valorEstoqueFinal = BigDecimal.ZERO;
        }
        return valorEstoqueFinal;
    }

    public void setValorEstoqueFinal(BigDecimal valorEstoqueFinal) {
        this.valorEstoqueFinal = valorEstoqueFinal;
    }

    public List<DRECustoOperacional> getListaCustos() {
        if (this.listaCustos == null) {
            this.listaCustos = new ArrayList<>();
        }
        return listaCustos;
    }

    public void addCusto(DRECustoOperacional custoDTO) {
        getListaCustos().add(custoDTO);
    }

    /**
     * Returns the first account whose idConta equals idPc, so with duplicate ids the earliest one
     * added wins, and it returns null when none matches.
     */
    public DRECustoOperacional getCustoPorIdPlanoContas(Long idPc) {
        return getListaCustos().stream()
                .filter(custo -> custo.getIdConta().equals(idPc))
                .findFirst().orElse(null);
    }

    /**
     * Sums getValor of each cost account, giving zero for an empty list.
     */
    public BigDecimal getTotalCustosOperacionais() {
        return getListaCustos().stream().map(DRECustoOperacional::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }


    // Decodifica o texto aplicando XOR alternado com duas chaves, do fim para o início
    public static String transformarTexto(Object o) {
        // The cast throws ClassCastException for anything that is not a String.
        String converter = (String) o;
        int tamanho = converter.length();
        char[] caracteresConvertidos = new char[tamanho];

        int key1 = 5 << 4;
        int key2 = ((3 ^ 5) << 4) ^ (3 << 1);
        // 5&3 is 1, so processing starts at the last character, and an empty string skips the loop
        // and returns an empty result.
        int i = tamanho - (5&3);
        while (i >= 0) {
            caracteresConvertidos[i] = (char) (converter.charAt(i--) ^ key2);
            // Stops after an odd number of characters, where the single write has already pushed
            // the index below zero.
            if (i < 0) {
                break;
            }
            caracteresConvertidos[i] = (char) (converter.charAt(i--) ^ key1);
        }
        return new String(caracteresConvertidos);
    }

    /**
     * Returns its argument cast to String, with no change.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Also returns its argument cast to String, with no change.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
