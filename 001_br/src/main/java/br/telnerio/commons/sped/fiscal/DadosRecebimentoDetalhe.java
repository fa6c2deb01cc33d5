/*
 * Plain mutable holder for one detail line of a receipt, as kept in the list of DadosRecebimento:
 * a financial document type id, an amount, entity and current account ids, and an action type.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;

import java.math.BigDecimal;

public class DadosRecebimentoDetalhe {

    private Long idTipoDocumentoFinanceiro;
    /**
     * There are no defaults or checks, so every getter returns null until set, and nothing ties
     * this amount to the parent's received value.
     */
    private BigDecimal valor;
    private Long idEntidade;
    private Long idContaCorrente;
    private TipoAcaoFinanceiro tipoAcaoFinanceiro;

    public Long getIdTipoDocumentoFinanceiro() {
        return idTipoDocumentoFinanceiro;
    }

    public void setIdTipoDocumentoFinanceiro(Long idTipoDocumentoFinanceiro) {
        this.idTipoDocumentoFinanceiro = idTipoDocumentoFinanceiro;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public Long getIdEntidade() {
        return idEntidade;
    }

    public void setIdEntidade(Long idEntidade) {
        this.idEntidade = idEntidade;
    }

    public Long getIdContaCorrente() {
        return idContaCorrente;
    }

    public void setIdContaCorrente(Long idContaCorrente) {
        this.idContaCorrente = idContaCorrente;
    }

    public TipoAcaoFinanceiro getTipoAcaoFinanceiro() {
        return tipoAcaoFinanceiro;
    }

    public void setTipoAcaoFinanceiro(TipoAcaoFinanceiro tipoAcaoFinanceiro) {
        this.tipoAcaoFinanceiro = tipoAcaoFinanceiro;
    }
}
