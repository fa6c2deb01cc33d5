/*
 * Carries the parameters of a product price lookup: branch, product id, pauta, a variation map, a
 * packaging id or object, promotion dates, customer category, price value type and three flags.
 * Every constructor sets buscarPrecoPromocao to true, and forcarBuscaPrecoFormacaoPreco starts
 * true through its initializer. impressaoEtiqueta starts true only through the six-argument
 * constructor. setEmbalagem keeps idEmbalagem in step with the object it is given, and
 * getIdEmbalagem turns a null id into 0 on first read.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

public class ConsultaPrecoProduto {

    private Filial filial;

    private Long idProduto;

    private Long pauta;

    /**
     * Null in every constructor that does not take it.
     */
    private Map<Integer, Integer> variacoes;

    private Long idEmbalagem;

    private LocalDate dataPromocao;

    /**
     * Only reachable through its setter; no constructor sets it.
     */
    private LocalDateTime dataValidacaoPromocao;

    private Long idCategoriaCliente;

    private TipoValorPreco tipoValorPreco;

    private boolean buscarPrecoPromocao;

    private boolean impressaoEtiqueta;

    /**
     * 4 ^ 5 is 1, so this is true; the flag starts true whatever constructor is used.
     */
    private boolean forcarBuscaPrecoFormacaoPreco = (4 ^ 5) != 0;

    private Produto produto;

    private Embalagem embalagem;

    public ConsultaPrecoProduto(Filial filial, Long idProduto, Long pauta) {
        // Same expression as above, so buscarPrecoPromocao starts true; impressaoEtiqueta keeps
        // its false default except in the six-argument constructor.
        this.buscarPrecoPromocao = (4 ^ 5) != 0;
        this.filial = filial;
        this.idProduto = idProduto;
        this.pauta = pauta;
    }

    public ConsultaPrecoProduto(Filial filial, Long idProduto, Long pauta, Map<Integer, Integer> variacoes) {
        this.buscarPrecoPromocao = (4 ^ 5) != 0;
        this.filial = filial;
        this.idProduto = idProduto;
        this.pauta = pauta;
        this.variacoes = variacoes;
    }

    public ConsultaPrecoProduto(Filial filial, Long idProduto, Long pauta, Map<Integer, Integer> variacoes, LocalDate dataPromocao) {
        this.buscarPrecoPromocao = (4 ^ 5) != 0;
        this.filial = filial;
        this.idProduto = idProduto;
        this.pauta = pauta;
        this.variacoes = variacoes;
        this.dataPromocao = dataPromocao;
    }

    /**
     * This overload and the Map one below share a parameter count, so passing a bare null as the
     * fourth argument will not compile without a cast.
     */
    public ConsultaPrecoProduto(Filial filial, Long idProduto, Long pauta, Long idEmbalagem) {
        this.buscarPrecoPromocao = (4 ^ 5) != 0;
        this.filial = filial;
        this.idProduto = idProduto;
        this.pauta = pauta;
        this.idEmbalagem = idEmbalagem;
    }

    public ConsultaPrecoProduto(Filial filial, Long idProduto, Long pauta, Map<Integer, Integer> variacoes, Long idEmbalagem) {
        this.buscarPrecoPromocao = (4 ^ 5) != 0;
        this.filial = filial;
        this.idProduto = idProduto;
        this.pauta = pauta;
        this.variacoes = variacoes;
        this.idEmbalagem = idEmbalagem;
    }

    /**
     * The only constructor that sets impressaoEtiqueta.
     */
    public ConsultaPrecoProduto(Filial filial, Long idProduto, Long pauta, Map<Integer, Integer> variacoes, LocalDate dataPromocao, boolean impressao) {
        this.buscarPrecoPromocao = (4 ^ 5) != 0;
        this.filial = filial;
        this.idProduto = idProduto;
        this.pauta = pauta;
        this.variacoes = variacoes;
        this.dataPromocao = dataPromocao;
        this.impressaoEtiqueta = impressao;
    }

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(final Filial filial) {
        this.filial = filial;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(final Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getPauta() {
        return pauta;
    }

    public void setPauta(final Long pauta) {
        this.pauta = pauta;
    }

    public Map<Integer, Integer> getVariacoes() {
        return variacoes;
    }

    public void setVariacoes(final Map<Integer, Integer> variacoes) {
        this.variacoes = variacoes;
    }

    /**
     * 3 & 4 is 0, so a null id becomes 0L and is stored; this getter never returns null.
     * setEmbalagem(null) sets the id to null, and the next read turns it into 0.
     */
    public Long getIdEmbalagem() {
        if (idEmbalagem == null) {
            idEmbalagem = (long) (3 & 4);
        }
        return idEmbalagem;
    }

    public void setIdEmbalagem(final Long idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }

    public LocalDate getDataPromocao() {
        return dataPromocao;
    }

    public void setDataPromocao(final LocalDate dataPromocao) {
        this.dataPromocao = dataPromocao;
    }

    public LocalDateTime getDataValidacaoPromocao() {
        return dataValidacaoPromocao;
    }

    public void setDataValidacaoPromocao(final LocalDateTime dataValidacaoPromocao) {
        this.dataValidacaoPromocao = dataValidacaoPromocao;
    }

    public Long getIdCategoriaCliente() {
        return idCategoriaCliente;
    }

    public void setIdCategoriaCliente(final Long idCategoriaCliente) {
        this.idCategoriaCliente = idCategoriaCliente;
    }

    public TipoValorPreco getTipoValorPreco() {
        return tipoValorPreco;
    }

    public void setTipoValorPreco(final TipoValorPreco tipoValorPreco) {
        this.tipoValorPreco = tipoValorPreco;
    }

    /**
     * True when tipoValorPreco is null or its isCusto() is false; false only for a non-null type
     * whose isCusto() is true.
     */
    public boolean isPrecoVenda() {
        return !(this.tipoValorPreco != null && this.tipoValorPreco.isCusto());
    }

    public boolean isBuscarPrecoPromocao() {
        return buscarPrecoPromocao;
    }

    public void setBuscarPrecoPromocao(final boolean buscarPrecoPromocao) {
        this.buscarPrecoPromocao = buscarPrecoPromocao;
    }

    public boolean isImpressaoEtiqueta() {
        return impressaoEtiqueta;
    }

    public void setImpressaoEtiqueta(final boolean impressaoEtiqueta) {
        this.impressaoEtiqueta = impressaoEtiqueta;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(final Produto produto) {
        this.produto = produto;
    }

    public Embalagem getEmbalagem() {
        return embalagem;
    }

    public void setEmbalagem(final Embalagem embalagem) {
        this.embalagem = embalagem;
        // Overwrites idEmbalagem with the object's id, or null. A later setIdEmbalagem changes
        // only the id, so the id and embalagem can then point to different packagings.
        this.idEmbalagem = embalagem != null ? embalagem.getId() : null;
    }

    public boolean isForcarBuscaPrecoFormacaoPreco() {
        return forcarBuscaPrecoFormacaoPreco;
    }

    public void setForcarBuscaPrecoFormacaoPreco(final boolean forcarBuscaPrecoFormacaoPreco) {
        this.forcarBuscaPrecoFormacaoPreco = forcarBuscaPrecoFormacaoPreco;
    }
}
