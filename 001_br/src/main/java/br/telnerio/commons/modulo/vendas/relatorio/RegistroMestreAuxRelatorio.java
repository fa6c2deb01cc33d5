/*
 * Accumulates per-seller report totals: sales, products, gross value, returns, exchanges and
 * point-of-sale exchanges. It also holds a map of detail rows keyed either by issue date or by
 * payment condition. The overloaded getDetalhe and addDetalhe methods read and write that one map,
 * and getDetalhesOrdenado returns a sorted copy of it. The net value is computed on the first read
 * and cached, so all somar calls must come before getValorVendaLiquida is called.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.VendasPorVendedorExibicao;
import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RegistroMestreAuxRelatorio extends RegistroAuxRelatorio {

    private String codigoVendedor;
    private String nomeVendedor;
    private String condicaopagamento;

    private BigDecimal qtdVendas = BigDecimal.ZERO;
    private BigDecimal qtdProdutos = BigDecimal.ZERO;
    private BigDecimal valorVGendaBruta = BigDecimal.ZERO;

    private HashSet<Long> idsDevolucoes = new HashSet<>();
    private BigDecimal qtdProdutosDevolvidos = BigDecimal.ZERO;
    private BigDecimal valorDevolvido = BigDecimal.ZERO;

    /**
     * Is accumulated and exposed, but is not subtracted in getValorVendaLiquida; only
     * valorTrocaPDV is.
     */
    private BigDecimal valorTrocado = BigDecimal.ZERO;
    private BigDecimal valorTrocaPDV = BigDecimal.ZERO;

    //Evitar somar valor de trocas já contabilizadas
    private HashSet<Long> idsDocumentosTroca = new HashSet<>();

    /**
     * Stays null until getValorVendaLiquida first computes it. Later somar calls do not update it.
     */
    private BigDecimal valorVendaLiquida;

    private boolean isSegundoComissionado = false;

    /**
     * Keys are LocalDate or String, depending on which addDetalhe overload is used. A date key
     * never equals a String key, so mixing the two kinds creates separate rows.
     */
    private Map<Object, RegistroDetalheAuxRelatorio> detalhes = new HashMap();


    public void somarValorVendaBruta(BigDecimal valorVendaBruta) {
        this.valorVGendaBruta = this.valorVGendaBruta.add(valorVendaBruta);
    }

    public void somarValorDevolvido(BigDecimal valorDevolvido) {
        this.valorDevolvido = this.valorDevolvido.add(valorDevolvido);
    }

    public void somarValorTrocado(BigDecimal valorTrocado) {
        this.valorTrocado = this.valorTrocado.add(valorTrocado);
    }

    /**
     * Returns true only when the document id is new and its value was added. For example, id 7
     * with 10 and then id 7 with 10 leaves 10, and the second call returns false.
     */
    public boolean somarValorTrocaPDV(Long idDocumento, BigDecimal valorTrocaPDV) {
        boolean add = idsDocumentosTroca.add(idDocumento);
        if(add) {
            this.valorTrocaPDV = this.valorTrocaPDV.add(valorTrocaPDV);
        }
        return add;
    }

    public void somarQtdVendas(BigDecimal qtdVendas) {
        this.qtdVendas = this.qtdVendas.add(qtdVendas);
    }

    public void somarQtdProdutos(BigDecimal qtdProdutos) {
        this.qtdProdutos = this.qtdProdutos.add(qtdProdutos);
    }


    public void somarQtdProdutosDevolvidos(BigDecimal qtdProdutos) {
        this.qtdProdutosDevolvidos = this.qtdProdutosDevolvidos.add(qtdProdutos);
    }

    /**
     * Distinct ids only; repeats do not raise getQtdDevolucoes.
     */
    public void addIdDevolucao(Long idDevolucao) {
        idsDevolucoes.add(idDevolucao);
    }

    /**
     * Returns the stored map itself, so changes made by the caller affect this record.
     */
    public Map<Object, RegistroDetalheAuxRelatorio> getDetalhes() {
        return detalhes;
    }

    /**
     * Example: gross 200, returned 30, point-of-sale exchange 20 gives a net value of 150.
     * valorTrocado is not included.
     */
    public BigDecimal getValorVendaLiquida() {
        if(valorVendaLiquida == null)
            valorVendaLiquida = valorVGendaBruta.subtract(valorDevolvido).subtract(valorTrocaPDV);
        return valorVendaLiquida;
    }

    /**
     * TOTAL_POR_VENDEDOR_A_CADA_DIA sorts by issue date. Any other value, including null, sorts by
     * payment condition. Only a copy of the values is sorted.
     */
    public List<RegistroDetalheAuxRelatorio> getDetalhesOrdenado(VendasPorVendedorExibicao exibicao) {
        List<RegistroDetalheAuxRelatorio> lista = new ArrayList<>(this.getDetalhes().values());

        if(VendasPorVendedorExibicao.TOTAL_POR_VENDEDOR_A_CADA_DIA.equals(exibicao))
            lista.sort((o, o1) -> Util.compararObjetos(o.getDataEmissao(), o1.getDataEmissao()));
        else lista.sort((o, o1) -> Util.compararObjetos(o.getCondicaoPagamento(), o1.getCondicaoPagamento()));

        return lista;

    }

    /**
     * Returns null when no row is stored under that date.
     */
    public RegistroDetalheAuxRelatorio getDetalhe(LocalDate date) {
        return (RegistroDetalheAuxRelatorio) getDetalhes().get(date);
    }

    /**
     * Overwrites any row already stored under this date.
     */
    public void addDetalhe(LocalDate dataEmissao, RegistroDetalheAuxRelatorio detalhe) {
        getDetalhes().put(dataEmissao,detalhe);
    }

    /**
     * Returns null when no row is stored under that condition.
     */
    public RegistroDetalheAuxRelatorio getDetalhe(String condicao) {
        return (RegistroDetalheAuxRelatorio) getDetalhes().get(condicao);
    }

    /**
     * Overwrites any row already stored under this condition.
     */
    public void addDetalhe(String condicao, RegistroDetalheAuxRelatorio detalhe) {
        getDetalhes().put(condicao,detalhe);
    }


    public String getCodigoVendedor() {
        return codigoVendedor;
    }

    public void setCodigoVendedor(String codigoVendedor) {
        this.codigoVendedor = codigoVendedor;
    }

    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public void setNomeVendedor(String nomeVendedor) {
        this.nomeVendedor = nomeVendedor;
    }

    public BigDecimal getValorVGendaBruta() {
        return valorVGendaBruta;
    }

    public BigDecimal getValorDevolvido() {
        return valorDevolvido;
    }

    public BigDecimal getValorTrocado() {
        return valorTrocado;
    }

    public BigDecimal getValorTrocaPDV() {
        return valorTrocaPDV;
    }

    public BigDecimal getQtdVendas() {
        return qtdVendas;
    }

    /**
     * Replaces the accumulated count instead of adding to it.
     */
    public void setQtdVendas(BigDecimal qtdVendas) {
        this.qtdVendas = qtdVendas;
    }

    public BigDecimal getQtdProdutos() {
        return qtdProdutos;
    }

    public void setQtdProdutos(BigDecimal qtdProdutos) {
        this.qtdProdutos = qtdProdutos;
    }

    public BigDecimal getQtdDevolucoes() {
        // The count of distinct return ids, not a summed quantity.
        return new BigDecimal(idsDevolucoes.size());
    }


    public BigDecimal getQtdProdutosDevolvidos() {
        return qtdProdutosDevolvidos;
    }

    public void setQtdProdutosDevolvidos(BigDecimal qtdProdutosDevolvidos) {
        this.qtdProdutosDevolvidos = qtdProdutosDevolvidos;
    }

    public String getCondicaopagamento() {
        return condicaopagamento;
    }

    public void setCondicaopagamento(String condicaopagamento) {
        this.condicaopagamento = condicaopagamento;
    }

    public boolean isSegundoComissionado() {
        return isSegundoComissionado;
    }

    /**
     * The flag is only stored and returned here; no calculation in this class reads it.
     */
    public void setSegundoComissionado(boolean segundoComissionado) {
        isSegundoComissionado = segundoComissionado;
    }
}
