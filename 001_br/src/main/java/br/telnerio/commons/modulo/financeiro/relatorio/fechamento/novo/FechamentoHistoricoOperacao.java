/*
 * Holds one cash history operation: its TipoOperacao and a running value that starts at zero and
 * grows through addValor.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;

public class FechamentoHistoricoOperacao implements FechamentoTipoOperacao {

    private TipoOperacao tipoOperacao;
    private BigDecimal valor;

    public FechamentoHistoricoOperacao() {
        this.valor = BigDecimal.ZERO;
    }

    public FechamentoHistoricoOperacao(TipoOperacao tipoOperacao) {
        this.valor = BigDecimal.ZERO;
        this.tipoOperacao = tipoOperacao;
    }

    @Override
    public TipoOperacao getTipoOperacao() {
        return tipoOperacao;
    }

    /**
     * The description is the type's report text as is, unlike FechamentoOperacao, which
     * upper-cases it.
     */
    public String getDescricao() {
        return this.tipoOperacao.getDescricaoRelatorio();
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void addValor(BigDecimal valor) {
        // BigDecimal is immutable, so each addition reassigns the field; a null argument throws.
        this.valor = this.valor.add(valor);
    }

}
