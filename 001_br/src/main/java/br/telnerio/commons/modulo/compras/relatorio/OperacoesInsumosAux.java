/*
 * An immutable, package-private value that pairs one operation of a technical sheet with one input
 * product and its unit, packaging and quantity. Every field is final and set only by the
 * constructor, so a changed value needs a new instance.
 */
package br.telnerio.commons.modulo.compras.relatorio;

import java.math.BigDecimal;

class OperacoesInsumosAux {

    private final Long idOperacaoFicha;
    private final Long sequencia;
    private final String codigoOperacao;
    private final String descricaoOperacao;
    private final Long idProduto;
    private final String codigoProduto;
    private final String nomeProduto;
    private final Long idUnidadeMedida;
    private final String unidadeMedida;
    private final Long embalagem;
    private final BigDecimal quantidade;
    
    /**
     * Parameters arrive in field order, two Long ids ahead of several Strings, so swapping
     * neighbouring arguments of the same type compiles without error. Nulls are stored as given,
     * since no argument is checked.
     */
    public OperacoesInsumosAux(
            Long idOperacaoFicha,
            Long sequencia,
            String codigoOperacao,
            String descricaoOperacao,
            Long idProduto,
            String codigoProduto,
            String nomeProduto,
            Long idUnidadeMedida,
            String unidadeMedida,
            Long embalagem,
            BigDecimal quantidade) {
        this.idOperacaoFicha = idOperacaoFicha;
        this.sequencia = sequencia;
        this.codigoOperacao = codigoOperacao;
        this.descricaoOperacao = descricaoOperacao;
        this.idProduto = idProduto;
        this.codigoProduto = codigoProduto;
        this.nomeProduto = nomeProduto;
        this.idUnidadeMedida = idUnidadeMedida;
        this.unidadeMedida = unidadeMedida;
        this.embalagem = embalagem;
        this.quantidade = quantidade;
    }

    public Long getIdOperacaoFicha() {
        return idOperacaoFicha;
    }

    public Long getSequencia() {
        return sequencia;
    }

    public String getCodigoOperacao() {
        return codigoOperacao;
    }

    public String getDescricaoOperacao() {
        return descricaoOperacao;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public Long getEmbalagem() {
        return embalagem;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }
    
    
}
