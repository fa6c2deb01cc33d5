package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DREReceitaOperacionalBruta extends AbstractDRE {

    private List<DREDetalhe> listaVendaMercadorias;
    private List<DREDetalhe> listaPrestacaoServico;
    private List<DREDetalhe> listaMeiopagamento;

    private List<DREPeriodo> listaPeriodoTotal;
    private List<DREPeriodo> listaPeriodoVendaMercadoria;
    private List<DREPeriodo> listaPeriodoPrestacaoServico;

    // Para cálculo de cmv
    private BigDecimal valorCMV;
    private HashMap<Long, HashMap<String, BigDecimal>> mapQuantidadeProduto;
    private HashMap<String, BigDecimal> mapQuantidadeServico;
    private List<DREPeriodo> listaPeriodoCMV;

    public List<DREDetalhe> getListaVendaMercadorias() {
        if ( this.listaVendaMercadorias == null ) {
            this.listaVendaMercadorias = new ArrayList<>();
        }
        return listaVendaMercadorias;
    }

    public void addVendaMercadoriasDetalhe(DREDetalhe detalhe) {
        getListaVendaMercadorias().add(detalhe);
    }

    public BigDecimal getVendaMercadoriasTotal() {
        return getListaVendaMercadorias().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getPrestacaoServicoTotal() {
        return getListaPrestacaoServico().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public HashMap<Long, HashMap<String, BigDecimal>> getMapQuantidadeProdutoPorFilial() {
        if ( this.mapQuantidadeProduto == null ) {
            this.mapQuantidadeProduto = new HashMap<>();
        }

        return this.mapQuantidadeProduto;
    }

    public HashMap<String, BigDecimal> getMapQuantidadeServico() {
        if ( this.mapQuantidadeServico == null ) {
            this.mapQuantidadeServico = new HashMap<>();
        }

        return this.mapQuantidadeServico;
    }

    /**
     * Método para adicionar uma quantidade de um produto a lista de produtos;
     * Caso o produto exista na lista, a quantidade será acrescida;
     * Caso contrário, será adicionado o produto na lista com a quantidade passado;
     *
     * @param codigoProduto Chave do map
     * @param quantidade Quantidade a ser acrescida a determinado produto
     * @param filial Filial à qual o produto pertence
     */
    public void addQuantidadeProduto(String codigoProduto, BigDecimal quantidade, Long filial) {
        HashMap<String, BigDecimal> mapaProduto;
        if ( (mapaProduto = getMapQuantidadeProdutoPorFilial().getOrDefault(filial, null)) != null ) {
            BigDecimal quantidadeAtual = mapaProduto.getOrDefault(codigoProduto, BigDecimal.ZERO);
            mapaProduto.put(codigoProduto, quantidadeAtual.add(quantidade));
        } else {
            mapaProduto = new HashMap<>();
            mapaProduto.put(codigoProduto, quantidade);
        }
        getMapQuantidadeProdutoPorFilial().put(filial, mapaProduto);
    }

    /**
     * Método para adicionar uma quantidade de um serviço a lista de serviços;
     * Caso o serviço exista na lista, a quantidade será acrescida;
     * Caso contrário, será adicionado o serviço na lista com a quantidade passada;
     *
     * @param codigoServico Chave do map
     * @param quantidade Quantidade a ser acrescida a determinado serviço
     */
    public void addQuantidadeServico(String codigoServico, BigDecimal quantidade) {
        BigDecimal quantidadeAtual = getMapQuantidadeServico().getOrDefault(codigoServico, BigDecimal.ZERO);
        getMapQuantidadeServico().put(codigoServico, quantidadeAtual.add(quantidade));
    }

    public BigDecimal getValorCMV() {
        if ( this.valorCMV == null ) {
            this.valorCMV = BigDecimal.ZERO;
        }
        return valorCMV;
    }

    public void setValorCMV(BigDecimal valorCMV) {
        this.valorCMV = valorCMV;
    }

    public List<DREDetalhe> getListaPrestacaoServico() {
        if ( this.listaPrestacaoServico == null ) {
            this.listaPrestacaoServico = new ArrayList<>();
        }
        return listaPrestacaoServico;
    }

    public void addPrestacaoServicoDetalhe(DREDetalhe detalhe) {
        getListaPrestacaoServico().add(detalhe);
    }

    public BigDecimal getValorTotal() {
        BigDecimal totalVendaMercadoria = getVendaMercadoriasTotal();
        BigDecimal totalPrestacaoServico = getPrestacaoServicoTotal();

        if ( totalVendaMercadoria == null ) {
            totalVendaMercadoria = BigDecimal.ZERO;
        }
        if ( totalPrestacaoServico == null ) {
            totalPrestacaoServico = BigDecimal.ZERO;
        }

        return totalVendaMercadoria.add(totalPrestacaoServico);
    }

    public List<DREPeriodo> getListaPeriodoVendaMercadoria() {
        return listaPeriodoVendaMercadoria;
    }

    public List<DREPeriodo> getListaPeriodoPrestacaoServico() {
        return listaPeriodoPrestacaoServico;
    }

    public List<DREPeriodo> getListaPeriodoTotal() {
        return listaPeriodoTotal;
    }

    public List<DREPeriodo> getListaPeriodoCMV() {
        return listaPeriodoCMV;
    }

    public void setListaPeriodoTotal(List<DREPeriodo> listaPeriodoTotal) {
        this.listaPeriodoTotal = listaPeriodoTotal;
    }

    public void setListaPeriodoVendaMercadoria(List<DREPeriodo> listaPeriodoVendaMercadoria) {
        this.listaPeriodoVendaMercadoria = listaPeriodoVendaMercadoria;
    }

    public void setListaPeriodoPrestacaoServico(List<DREPeriodo> listaPeriodoPrestacaoServico) {
        this.listaPeriodoPrestacaoServico = listaPeriodoPrestacaoServico;
    }

    public void setListaPeriodoCMV(List<DREPeriodo> listaPeriodoCMV) {
        this.listaPeriodoCMV = listaPeriodoCMV;
    }

    /**
     * Essa lista só tem preenchimento, não cálculo de totais.
     *
     * <p> TODO: Verificar se é necessário listar os tipos de recebimentos individuais
     *
     * @return Lista com as formas de recebimentos dos tipos especificados
     */
    public List<DREDetalhe> getListaMeiopagamento() {
        return listaMeiopagamento;
    }

    public void setListaMeiopagamento(List<DREDetalhe> listaMeiopagamento) {
        this.listaMeiopagamento = listaMeiopagamento;
    }

    public void carregarPeriodos(List<DREPeriodo> listaPeriodo) {
        setListaPeriodo(listaPeriodo);
        carregarPeriodoVendaMercadoria();
        carregarPeriodoPrestacaoServico();
        carregarPeriodoTotal();
    }

    private void carregarPeriodoTotal() {
        List<DREPeriodo> listaRetorno = new ArrayList<>();
        if ( !Util.listNullOrEmpty(getNovaListaPeriodo()) ) {
            listaRetorno = getNovaListaPeriodo();
            super.somaListaDREPeriodo(listaRetorno, getListaPeriodoVendaMercadoria());
            super.somaListaDREPeriodo(listaRetorno, getListaPeriodoPrestacaoServico());
        }
        setListaPeriodoTotal(listaRetorno);
    }

    private void carregarPeriodoVendaMercadoria() {
        setListaPeriodoVendaMercadoria(super.carregaListaPeriodo(this.listaVendaMercadorias));
    }

    private void carregarPeriodoPrestacaoServico() {
        this.listaPeriodoPrestacaoServico = super.carregaListaPeriodo(this.listaPrestacaoServico);
        setListaPeriodoPrestacaoServico(this.listaPeriodoPrestacaoServico);
    }
}
