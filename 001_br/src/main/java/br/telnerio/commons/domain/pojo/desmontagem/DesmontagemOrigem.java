/*
 * Records one origin item of a desmontagem through its own id, the desmontagem id, the nota fiscal
 * model and the origin item id. Four more fields carry the document, quantity, product and decimal
 * places, and only these four carry the @BDTransient marker. Every field is stored and returned as
 * given, with no derivation between them.
 */
package br.telnerio.commons.domain.pojo.desmontagem;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Produto;

import java.math.BigDecimal;

public class DesmontagemOrigem extends AbstractPojo {

    private Long id;
    private Long idDesmontagem;
    private ModeloNotaFiscal modelo;
    private Long idItemOrigem;
    /**
     * Quantidade holds the raw BigDecimal, and casasDecimaisQuantidade is a separate nullable
     * Integer, so neither rescales the other. A quantity of 2.5 paired with 3 decimal places stays
     * 2.5 here.
     */
    @BDTransient
    private String documentoOrigem;
    @BDTransient
    private BigDecimal quantidade;
    @BDTransient
    private Produto produto;
    @BDTransient
    private Integer casasDecimaisQuantidade;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdDesmontagem() {
        return idDesmontagem;
    }

    public void setIdDesmontagem(Long idDesmontagem) {
        this.idDesmontagem = idDesmontagem;
    }

    public ModeloNotaFiscal getModelo() {
        return modelo;
    }

    public void setModelo(ModeloNotaFiscal modelo) {
        this.modelo = modelo;
    }

    public Long getIdItemOrigem() {
        return idItemOrigem;
    }

    public void setIdItemOrigem(Long idItemOrigem) {
        this.idItemOrigem = idItemOrigem;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public String getDocumentoOrigem() {
        return documentoOrigem;
    }

    public void setDocumentoOrigem(String documentoOrigem) {
        this.documentoOrigem = documentoOrigem;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public Integer getCasasDecimaisQuantidade() {
        return casasDecimaisQuantidade;
    }

    public void setCasasDecimaisQuantidade(Integer casasDecimaisQuantidade) {
        this.casasDecimaisQuantidade = casasDecimaisQuantidade;
    }

}
