/*
 * Groups the FichaTecnicaOperacao steps of one parent product with three cost totals for the whole
 * set. The totals start at zero, grow through the soma methods, and are added together by
 * getCustoTotal on every call. Nothing here reads the listed operations' own costs, so the totals
 * reflect only what callers pass to the soma methods.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class FichaTecnicaOperacaoCompleta extends AbstractPojoSimplificado {

    private Long idProdutoPai;
    private List<FichaTecnicaOperacao> listaOperacoes;
    private BigDecimal custoInsumos = BigDecimal.ZERO;
    private BigDecimal custoMaquinas = BigDecimal.ZERO;
    private BigDecimal custoMaosDeObra = BigDecimal.ZERO;


    public Long getIdProdutoPai() {
        return idProdutoPai;
    }

    public void setIdProdutoPai(Long idProdutoPai) {
        this.idProdutoPai = idProdutoPai;
    }

    public List<FichaTecnicaOperacao> getListaOperacoes() {
        // Creates and stores an empty list on first read, so operations added through the returned
        // list remain in this object.
        if (listaOperacoes == null) listaOperacoes = new ArrayList<>();
        return listaOperacoes;
    }

    public void setListaOperacoes(List<FichaTecnicaOperacao> listaOperacoes) {
        this.listaOperacoes = listaOperacoes;
    }

    public BigDecimal getCustoInsumos() {
        return custoInsumos;
    }

    public void somaCustoInsumos(BigDecimal custoInsumos) {
        // A null argument is skipped. A null field can only come from setCustoInsumos(null), and
        // it makes this method and getCustoTotal throw NullPointerException. The other two soma
        // methods follow the same rules.
        if (custoInsumos != null) {
            this.custoInsumos = this.custoInsumos.add(custoInsumos);
        }
    }

    public void setCustoInsumos(BigDecimal custoInsumos) {
        this.custoInsumos = custoInsumos;
    }

    public BigDecimal getCustoMaquinas() {
        return custoMaquinas;
    }

    public void somaCustoMaquinas(BigDecimal custoMaquinas) {
        if (custoMaquinas != null) {
            this.custoMaquinas = this.custoMaquinas.add(custoMaquinas);
        }
    }

    public void setCustoMaquinas(BigDecimal custoMaquinas) {
        this.custoMaquinas = custoMaquinas;
    }

    public BigDecimal getCustoMaosDeObra() {
        return custoMaosDeObra;
    }

    public void somaCustoMaosDeObra(BigDecimal custoMaosDeObra) {
        if (custoMaosDeObra != null) {
            this.custoMaosDeObra = this.custoMaosDeObra.add(custoMaosDeObra);
        }
    }

    public void setCustoMaosDeObra(BigDecimal custoMaosDeObra) {
        this.custoMaosDeObra = custoMaosDeObra;
    }

    public BigDecimal getCustoTotal() {
        // The total is computed on each call, never stored. For example, insumos 100, mao de obra
        // 40 and maquinas 25 give 165.
        return custoInsumos.add(custoMaosDeObra).add(custoMaquinas);
    }
}
