/*
 * A technical-sheet operation step that carries three running cost totals and paired lists of
 * child rows on top of the inherited step data. Each cost starts at zero and grows through its
 * soma method, and getCustoPrevisto adds the three together, so callers accumulate first and read
 * the total afterwards. Most kinds of child have both a list and a matching Excluir list, so one
 * object can hold the rows to keep and the rows marked for removal. All of these fields carry
 * @BDTransient.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class FichaTecnicaOperacao extends AbstractProducaoOperacao {

    /**
     * The three cost fields start at BigDecimal.ZERO so the soma methods and getCustoPrevisto can
     * add without a null check. If one is set to null through its setter, those calls throw
     * NullPointerException.
     */
    @BDTransient private BigDecimal custoInsumosPrevisto = BigDecimal.ZERO;
    @BDTransient private BigDecimal custoMaquinasPrevisto = BigDecimal.ZERO;
    @BDTransient private BigDecimal custoMaosDeObraPrevisto = BigDecimal.ZERO;
    @BDTransient private List<FichaTecnicaProduto> listaInsumo;
    @BDTransient private List<FichaTecnicaProduto> listaInsumoExcluir;
    @BDTransient private List<FichaTecnicaMaquina> listaMaquina;
    @BDTransient private List<FichaTecnicaMaquina> listaMaquinaExcluir;
    @BDTransient private List<FichaTecnicaFuncao> listaMaoObra;
    @BDTransient private List<FichaTecnicaFuncao> listaMaoObraExcluir;
    @BDTransient private List<FichaTecnicaIndicador> listaIndicador;
    @BDTransient private List<FichaTecnicaIndicador> listaIndicadorExcluir;
    @BDTransient private List<FichaTecnicaOperacaoAnexos> listaArquivo;
    @BDTransient private List<FichaTecnicaOperacaoAnexos> listaArquivoExcluir;
    @BDTransient private List<FichaTecnicaOperacaoLocalEstoque> listaFilialLocalEstoque;

    /**
     * The total is computed again on every call from the three fields and is never stored. For
     * example, insumos 10.50, maquinas 4.00 and mao de obra 3.25 give 17.75.
     */
    public BigDecimal getCustoPrevisto() {
        return custoInsumosPrevisto.add(custoMaosDeObraPrevisto).add(custoMaquinasPrevisto);
    }

    public BigDecimal getCustoInsumosPrevisto() {
        return custoInsumosPrevisto;
    }

    /**
     * Adds the argument to the running insumos total and skips a null argument. So one call per
     * item sums only the items that have a cost: 2.00, then null, then 3.50 leaves 5.50.
     * BigDecimal.add keeps the larger scale and does not round.
     */
    public void somaCustoInsumosPrevisto(BigDecimal custoInsumosPrevisto) {
        if (custoInsumosPrevisto != null) {
            this.custoInsumosPrevisto = this.custoInsumosPrevisto.add(custoInsumosPrevisto);
        }
    }

    /**
     * Replaces the running total instead of adding to it, so amounts from earlier soma calls are
     * lost.
     */
    public void setCustoInsumosPrevisto(BigDecimal custoInsumosPrevisto) {
        this.custoInsumosPrevisto = custoInsumosPrevisto;
    }

    public BigDecimal getCustoMaquinasPrevisto() {
        return custoMaquinasPrevisto;
    }

    /**
     * Follows the same rules as somaCustoInsumosPrevisto (add, skip null) for the machine total.
     */
    public void somaCustoMaquinasPrevisto(BigDecimal custoMaquinasPrevisto) {
        if (custoMaquinasPrevisto != null) {
            this.custoMaquinasPrevisto = this.custoMaquinasPrevisto.add(custoMaquinasPrevisto);
        }
    }

    public void setCustoMaquinasPrevisto(BigDecimal custoMaquinasPrevisto) {
        this.custoMaquinasPrevisto = custoMaquinasPrevisto;
    }

    public BigDecimal getCustoMaosDeObraPrevisto() {
        return custoMaosDeObraPrevisto;
    }

    /**
     * Follows the same rules for the labour total. The setter is the only way to lower it.
     */
    public void somaCustoMaosDeObraPrevisto(BigDecimal custoMaosDeObraPrevisto) {
        if (custoMaosDeObraPrevisto != null) {
            this.custoMaosDeObraPrevisto = this.custoMaosDeObraPrevisto.add(custoMaosDeObraPrevisto);
        }
    }

    public void setCustoMaosDeObraPrevisto(BigDecimal custoMaosDeObraPrevisto) {
        this.custoMaosDeObraPrevisto = custoMaosDeObraPrevisto;
    }

    public List<FichaTecnicaProduto> getListaInsumo() {
        // Creates and stores an empty list on first read, so items added through the returned list
        // stay in this object. The other list getters that check for null work the same way.
        if (listaInsumo == null) listaInsumo = new ArrayList<>();
        return listaInsumo;
    }

    public void setListaInsumo(List<FichaTecnicaProduto> listaInsumo) {
        this.listaInsumo = listaInsumo;
    }

    public List<FichaTecnicaProduto> getListaInsumoExcluir() {
        // This list is kept separate from listaInsumo. Nothing in this class moves items between
        // the two.
        if (listaInsumoExcluir == null) listaInsumoExcluir = new ArrayList<>();
        return listaInsumoExcluir;
    }

    public void setListaInsumoExcluir(List<FichaTecnicaProduto> listaInsumoExcluir) {
        this.listaInsumoExcluir = listaInsumoExcluir;
    }

    public List<FichaTecnicaMaquina> getListaMaquina() {
        if (listaMaquina == null) listaMaquina = new ArrayList<>();
        return listaMaquina;
    }

    public void setListaMaquina(List<FichaTecnicaMaquina> listaMaquina) {
        this.listaMaquina = listaMaquina;
    }

    public List<FichaTecnicaMaquina> getListaMaquinaExcluir() {
        if (listaMaquinaExcluir == null) listaMaquinaExcluir = new ArrayList<>();
        return listaMaquinaExcluir;
    }

    public void setListaMaquinaExcluir(List<FichaTecnicaMaquina> listaMaquinaExcluir) {
        this.listaMaquinaExcluir = listaMaquinaExcluir;
    }

    public List<FichaTecnicaFuncao> getListaMaoObra() {
        if (listaMaoObra == null) listaMaoObra = new ArrayList<>();
        return listaMaoObra;
    }

    public void setListaMaoObra(List<FichaTecnicaFuncao> listaMaoObra) {
        this.listaMaoObra = listaMaoObra;
    }

    public List<FichaTecnicaFuncao> getListaMaoObraExcluir() {
        if (listaMaoObraExcluir == null) listaMaoObraExcluir = new ArrayList<>();
        return listaMaoObraExcluir;
    }

    public void setListaMaoObraExcluir(List<FichaTecnicaFuncao> listaMaoObraExcluir) {
        this.listaMaoObraExcluir = listaMaoObraExcluir;
    }

    public List<FichaTecnicaIndicador> getListaIndicador() {
        // This getter and getListaArquivo create no list, so both return null until their setter
        // is called. Callers must check for null before iterating or adding.
        return listaIndicador;
    }

    public void setListaIndicador(List<FichaTecnicaIndicador> listaIndicador) {
        this.listaIndicador = listaIndicador;
    }

    public List<FichaTecnicaIndicador> getListaIndicadorExcluir() {
        if (listaIndicadorExcluir == null) listaIndicadorExcluir = new ArrayList<>();
        return listaIndicadorExcluir;
    }

    public void setListaIndicadorExcluir(List<FichaTecnicaIndicador> listaIndicadorExcluir) {
        this.listaIndicadorExcluir = listaIndicadorExcluir;
    }

    public List<FichaTecnicaOperacaoAnexos> getListaArquivo() {
        return listaArquivo;
    }

    public void setListaArquivo(List<FichaTecnicaOperacaoAnexos> listaArquivo) {
        this.listaArquivo = listaArquivo;
    }

    public List<FichaTecnicaOperacaoAnexos> getListaArquivoExcluir() {
        if (listaArquivoExcluir == null) listaArquivoExcluir = new ArrayList<>();
        return listaArquivoExcluir;
    }

    public void setListaArquivoExcluir(List<FichaTecnicaOperacaoAnexos> listaArquivoExcluir) {
        this.listaArquivoExcluir = listaArquivoExcluir;
    }

    public List<FichaTecnicaOperacaoLocalEstoque> getListaFilialLocalEstoque() {
        // listaFilialLocalEstoque has no Excluir counterpart. Its getter builds an empty list on
        // first read.
        if (listaFilialLocalEstoque == null) listaFilialLocalEstoque = new ArrayList<>();
        return listaFilialLocalEstoque;
    }

    public void setListaFilialLocalEstoque(List<FichaTecnicaOperacaoLocalEstoque> listaFilialLocalEstoque) {
        this.listaFilialLocalEstoque = listaFilialLocalEstoque;
    }
}
