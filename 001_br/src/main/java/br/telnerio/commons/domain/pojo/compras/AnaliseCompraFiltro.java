/*
 * Holds a user's filter criteria and option flags for a purchase analysis, as an AbstractPojo with
 * its own id. The scalar filters, enums and flags are plain fields with no checks between them.
 * Four lists are marked BDTransient, and four byte-array fields sit beside them. Nothing in this
 * class converts between the lists and the arrays, so code that uses both must keep them
 * consistent itself. Only the branch-id list is created on demand; the others stay null until set.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CampoCurvaABC;
import br.telnerio.commons.domain.pojo.enuns.ClasseABC;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class AnaliseCompraFiltro extends AbstractPojo {

    /**
     * Backs the getId/setId overrides required by AbstractPojo.
     */
    private Long id;
    private Long idUsuario;

    /**
     * Filtros
     **/
    private LocalDate dataInicial;
    /**
     * No check here that dataInicial comes before dataFinal; either may be null.
     */
    private LocalDate dataFinal;
    private Long idFornecedor;
    private Long idRepositor;
    private Long idProduto;
    private Long idGrupoProduto;
    private Long idFamilia;
    /**
     * Primitive int, so it defaults to 0; negative values are accepted unchanged.
     */
    private int diasParaCompra;
    private Long idComprador;
    private Long idFabricante;
    private Long idMarca;
    /**
     * Both enum filters are null until set; nothing here requires one when the other is given.
     */
    private CampoCurvaABC campoCurvaABC;
    private ClasseABC classeABC;
    /**
     * Null until set; no scale or range is imposed.
     */
    private BigDecimal percentualCrescimentoEsperado;

    /**
     * Every option flag is a primitive boolean, so an unset option reads as false.
     */
    private boolean consApenasProdutosPorCotacao;
    private boolean consVendasPromocaoMediaDiaria;
    private boolean considerarPedidoCompra;
    private boolean considerarEstoqueAtual;
    private boolean considerarEstoqueMinimo;
    private boolean considerarEstoqueMaximo;
    private boolean descartarProdutosSazonais;
    private boolean descartarSugestaoCompraZerada;
    private boolean compraCentralizada;

    /**
     * Stored and returned as the same array, with no copy, unlike the PDF in RetornoCiot. Changes
     * a caller makes to the array show up in this object.
     */
    private byte[] bytesFiliaisFiltro;
    private byte[] bytesItensRascunho;
    private byte[] bytesModelos;
    private byte[] bytesRequisicoesSelecionadas;

    /**
     * BDTransient comes from the dao annotations package; these four lists have no byte-array
     * encoding in this class.
     */
    @BDTransient
    private List<RequisicaoCompraItem> requisicoesSelecionadas;
    @BDTransient
    private List<RascunhoCompraItem> itensRascunho;
    @BDTransient
    private List<Long> idsFiliais;
    @BDTransient
    private List<ModeloNotaFiscal> modelosDocumentoFiscal;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    /**
     * Returns null when never set, unlike getIdsFiliais.
     */
    public List<RascunhoCompraItem> getItensRascunho() {
        return itensRascunho;
    }

    public void setItensRascunho(List<RascunhoCompraItem> itensRascunho) {
        this.itensRascunho = itensRascunho;
    }

    public List<Long> getIdsFiliais() {
        // Never returns null: the first call creates and stores an empty list, so items added to
        // the result land in this filter. After setIdsFiliais(null), the next call creates a new
        // empty list.
        if (idsFiliais == null) idsFiliais = new ArrayList<>();
        return idsFiliais;
    }

    public void setIdsFiliais(List<Long> idsFiliais) {
        this.idsFiliais = idsFiliais;
    }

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

    public Long getIdFornecedor() {
        return idFornecedor;
    }

    public void setIdFornecedor(Long idFornecedor) {
        this.idFornecedor = idFornecedor;
    }

    public Long getIdRepositor() {
        return idRepositor;
    }

    public void setIdRepositor(Long idRepositor) {
        this.idRepositor = idRepositor;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    /**
     * May return null; callers must check before iterating.
     */
    public List<ModeloNotaFiscal> getModelosDocumentoFiscal() {
        return modelosDocumentoFiscal;
    }

    public void setModelosDocumentoFiscal(List<ModeloNotaFiscal> modelosDocumentoFiscal) {
        this.modelosDocumentoFiscal = modelosDocumentoFiscal;
    }

    public Long getIdGrupoProduto() {
        return idGrupoProduto;
    }

    public void setIdGrupoProduto(Long idGrupoProduto) {
        this.idGrupoProduto = idGrupoProduto;
    }

    public Long getIdFamilia() {
        return idFamilia;
    }

    public void setIdFamilia(Long idFamilia) {
        this.idFamilia = idFamilia;
    }

    /**
     * Returns 0 when unset, which a caller cannot tell apart from an explicit zero.
     */
    public int getDiasParaCompra() {
        return diasParaCompra;
    }

    public void setDiasParaCompra(int diasParaCompra) {
        this.diasParaCompra = diasParaCompra;
    }

    public Long getIdComprador() {
        return idComprador;
    }

    public void setIdComprador(Long idComprador) {
        this.idComprador = idComprador;
    }

    public Long getIdFabricante() {
        return idFabricante;
    }

    public void setIdFabricante(Long idFabricante) {
        this.idFabricante = idFabricante;
    }

    public Long getIdMarca() {
        return idMarca;
    }

    public void setIdMarca(Long idMarca) {
        this.idMarca = idMarca;
    }

    public CampoCurvaABC getCampoCurvaABC() {
        return campoCurvaABC;
    }

    public void setCampoCurvaABC(CampoCurvaABC campoCurvaABC) {
        this.campoCurvaABC = campoCurvaABC;
    }

    public ClasseABC getClasseABC() {
        return classeABC;
    }

    public void setClasseABC(ClasseABC classeABC) {
        this.classeABC = classeABC;
    }

    public BigDecimal getPercentualCrescimentoEsperado() {
        return percentualCrescimentoEsperado;
    }

    public void setPercentualCrescimentoEsperado(BigDecimal percentualCrescimentoEsperado) {
        this.percentualCrescimentoEsperado = percentualCrescimentoEsperado;
    }

    public boolean isConsApenasProdutosPorCotacao() {
        return consApenasProdutosPorCotacao;
    }

    public void setConsApenasProdutosPorCotacao(boolean consApenasProdutosPorCotacao) {
        this.consApenasProdutosPorCotacao = consApenasProdutosPorCotacao;
    }

    public boolean isConsVendasPromocaoMediaDiaria() {
        return consVendasPromocaoMediaDiaria;
    }

    public void setConsVendasPromocaoMediaDiaria(boolean consVendasPromocaoMediaDiaria) {
        this.consVendasPromocaoMediaDiaria = consVendasPromocaoMediaDiaria;
    }

    public boolean isConsiderarPedidoCompra() {
        return considerarPedidoCompra;
    }

    public void setConsiderarPedidoCompra(boolean considerarPedidoCompra) {
        this.considerarPedidoCompra = considerarPedidoCompra;
    }

    public boolean isConsiderarEstoqueAtual() {
        return considerarEstoqueAtual;
    }

    public void setConsiderarEstoqueAtual(boolean considerarEstoqueAtual) {
        this.considerarEstoqueAtual = considerarEstoqueAtual;
    }

    public boolean isConsiderarEstoqueMinimo() {
        return considerarEstoqueMinimo;
    }

    public void setConsiderarEstoqueMinimo(boolean considerarEstoqueMinimo) {
        this.considerarEstoqueMinimo = considerarEstoqueMinimo;
    }

    public boolean isConsiderarEstoqueMaximo() {
        return considerarEstoqueMaximo;
    }

    public void setConsiderarEstoqueMaximo(boolean considerarEstoqueMaximo) {
        this.considerarEstoqueMaximo = considerarEstoqueMaximo;
    }

    public boolean isDescartarProdutosSazonais() {
        return descartarProdutosSazonais;
    }

    public void setDescartarProdutosSazonais(boolean descartarProdutosSazonais) {
        this.descartarProdutosSazonais = descartarProdutosSazonais;
    }

    public boolean isDescartarSugestaoCompraZerada() {
        return descartarSugestaoCompraZerada;
    }

    public void setDescartarSugestaoCompraZerada(boolean descartarSugestaoCompraZerada) {
        this.descartarSugestaoCompraZerada = descartarSugestaoCompraZerada;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getBytesFiliaisFiltro() {
        return bytesFiliaisFiltro;
    }

    /**
     * Keeps the caller's reference, so later writes to that array change this filter.
     */
    public void setBytesFiliaisFiltro(byte[] bytesFiliaisFiltro) {
        this.bytesFiliaisFiltro = bytesFiliaisFiltro;
    }

    public byte[] getBytesItensRascunho() {
        return bytesItensRascunho;
    }

    public void setBytesItensRascunho(byte[] bytesItensRascunho) {
        this.bytesItensRascunho = bytesItensRascunho;
    }

    public byte[] getBytesModelos() {
        return bytesModelos;
    }

    public void setBytesModelos(byte[] bytesModelos) {
        this.bytesModelos = bytesModelos;
    }

    public byte[] getBytesRequisicoesSelecionadas() {
        return bytesRequisicoesSelecionadas;
    }

    public void setBytesRequisicoesSelecionadas(byte[] bytesRequisicoesSelecionadas) {
        this.bytesRequisicoesSelecionadas = bytesRequisicoesSelecionadas;
    }

    public boolean isCompraCentralizada() {
        return compraCentralizada;
    }

    public void setCompraCentralizada(boolean compraCentralizada) {
        this.compraCentralizada = compraCentralizada;
    }

    /**
     * Null until set, the same as the other lists except idsFiliais.
     */
    public List<RequisicaoCompraItem> getRequisicoesSelecionadas() {
        return requisicoesSelecionadas;
    }

    /**
     * Keeps the given list by reference; no copy is made.
     */
    public void setRequisicoesSelecionadas(List<RequisicaoCompraItem> requisicoesSelecionadas) {
        this.requisicoesSelecionadas = requisicoesSelecionadas;
    }
}
