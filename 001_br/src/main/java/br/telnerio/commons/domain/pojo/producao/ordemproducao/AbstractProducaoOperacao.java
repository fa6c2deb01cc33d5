/*
 * Shared state for one operation step of a production record, kept as plain bean fields with
 * getters and setters. It holds the step's sequence, the parent and produced product ids, standard
 * time, yield, minimum lot, mask, operation, packaging and unit of measure. Fields marked
 * @BDTransient hold codes, descriptions and decimal-place counts that sit beside the reference
 * ids. The class is abstract, so it is used only through subclasses such as FichaTecnicaOperacao,
 * which adds child lists and cost totals. Only getEmbalagem computes anything; every other getter
 * returns its field as stored, null included.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

@SuppressWarnings("unused")
public abstract class AbstractProducaoOperacao extends AbstractPojo {

    private Long id;
    /**
     * No field is validated here: null, negative or duplicate values pass through the setters
     * unchanged.
     */
    private Integer sequencia;
    private Long idProdutoPai;
    private Long idProdutoProduzido;
    private BigDecimal tempoPadrao;
    private String observacao;
    private BigDecimal quantidadeRendimento;
    private BigDecimal loteMinimoProducao;
    private Long idProducaoMascara;
    private Long idOperacao;
    private Long idEmbalagem;
    /**
     * embalagem is a BigDecimal kept beside the idEmbalagem reference. It is the only field in
     * this class with a default, which its getter supplies.
     */
    private BigDecimal embalagem;
    private Long idUnidadeMedida;
    private String unidadeMedida;
    @BDTransient private String operacaoCodigo;
    @BDTransient private String operacaoDescricao;
    @BDTransient private String codigoProdutoProduzido;
    @BDTransient private String descricaoProdutoProduzido;
    @BDTransient private String descricaoMascara;
    /**
     * casasDecimaisQuantidade and casasDecimaisCusto are only stored here. No method in this class
     * rounds or scales with them, so any use of them is up to the caller.
     */
    @BDTransient private Integer casasDecimaisQuantidade;
    @BDTransient private Integer casasDecimaisCusto;

    /**
     * getId and setId override the AbstractPojo accessors and use the id field declared in this
     * class.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    public Long getIdProdutoPai() {
        return idProdutoPai;
    }

    public void setIdProdutoPai(Long idProdutoPai) {
        this.idProdutoPai = idProdutoPai;
    }

    public Long getIdProdutoProduzido() {
        return idProdutoProduzido;
    }

    public void setIdProdutoProduzido(Long idProdutoProduzido) {
        this.idProdutoProduzido = idProdutoProduzido;
    }

    /**
     * This getter has no default and returns null until the field is set. tempoPadrao in
     * AbstractProducaoMaquina behaves differently and reads as zero.
     */
    public BigDecimal getTempoPadrao() {
        return tempoPadrao;
    }

    public void setTempoPadrao(BigDecimal tempoPadrao) {
        this.tempoPadrao = tempoPadrao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public BigDecimal getQuantidadeRendimento() {
        return quantidadeRendimento;
    }

    public void setQuantidadeRendimento(BigDecimal quantidadeRendimento) {
        this.quantidadeRendimento = quantidadeRendimento;
    }

    public Long getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    public Long getIdEmbalagem() {
        return idEmbalagem;
    }

    public void setIdEmbalagem(Long idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }

    public BigDecimal getEmbalagem() {
        // A null embalagem becomes BigDecimal.ONE and is stored back, so a quantity multiplied by
        // it is unchanged: 12 times 1 stays 12. A value that was explicitly set, zero included, is
        // returned as it is.
        if (embalagem == null) embalagem = BigDecimal.ONE;
        return embalagem;
    }

    public void setEmbalagem(BigDecimal embalagem) {
        this.embalagem = embalagem;
    }

    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public String getOperacaoCodigo() {
        return operacaoCodigo;
    }

    public void setOperacaoCodigo(String operacaoCodigo) {
        this.operacaoCodigo = operacaoCodigo;
    }

    public String getOperacaoDescricao() {
        return operacaoDescricao;
    }

    public String getCodigoProdutoProduzido() {
        return codigoProdutoProduzido;
    }

    public void setCodigoProdutoProduzido(String codigoProdutoProduzido) {
        this.codigoProdutoProduzido = codigoProdutoProduzido;
    }

    public String getDescricaoProdutoProduzido() {
        return descricaoProdutoProduzido;
    }

    public void setDescricaoProdutoProduzido(String descricaoProdutoProduzido) {
        this.descricaoProdutoProduzido = descricaoProdutoProduzido;
    }

    public void setOperacaoDescricao(String operacaoDescricao) {
        this.operacaoDescricao = operacaoDescricao;
    }

    public String getDescricaoMascara() {
        return descricaoMascara;
    }

    public void setDescricaoMascara(String descricaoMascara) {
        this.descricaoMascara = descricaoMascara;
    }

    public BigDecimal getLoteMinimoProducao() {
        return loteMinimoProducao;
    }

    public void setLoteMinimoProducao(BigDecimal loteMinimoProducao) {
        this.loteMinimoProducao = loteMinimoProducao;
    }

    public Long getIdProducaoMascara() {
        return idProducaoMascara;
    }

    public void setIdProducaoMascara(Long idProducaoMascara) {
        this.idProducaoMascara = idProducaoMascara;
    }

    public Integer getCasasDecimaisQuantidade() {
        return casasDecimaisQuantidade;
    }

    public void setCasasDecimaisQuantidade(Integer casasDecimaisQuantidade) {
        this.casasDecimaisQuantidade = casasDecimaisQuantidade;
    }

    public Integer getCasasDecimaisCusto() {
        return casasDecimaisCusto;
    }

    public void setCasasDecimaisCusto(Integer casasDecimaisCusto) {
        this.casasDecimaisCusto = casasDecimaisCusto;
    }
}
