/*
 * Describes one cash withdrawal for the report: its reason, note, amount and whether it happened
 * at register closing, and builds the text shown for it.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

public class FechamentoSangria {

    private String motivo;
    private String historico;
    private BigDecimal valor;
    private boolean fechamentoCaixa;

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public String getHistorico() {
        return historico;
    }

    public void setHistorico(String historico) {
        this.historico = historico;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public boolean isFechamentoCaixa() {
        return fechamentoCaixa;
    }

    public void setFechamentoCaixa(boolean fechamentoCaixa) {
        this.fechamentoCaixa = fechamentoCaixa;
    }

    /**
     * When both reason and note pass the Util.stringNullOrEmpty check, joins them with no
     * separator, so motivo "Troco" and historico "Banco" give "TrocoBanco". Otherwise it returns
     * whichever one passes.
     */
    public String getDescricaoRelatorio() {
        if (!Util.stringNullOrEmpty(this.motivo) && !Util.stringNullOrEmpty(this.historico)) {
            return String.join("", this.motivo, this.historico);
        } else if (!Util.stringNullOrEmpty(this.motivo)) {
            return this.motivo;
        } else if (!Util.stringNullOrEmpty(this.historico)) {
            return this.historico;
        }
        // If neither text is usable, the result comes from FechamentoPdvOrigem.decodificar applied
        // to a fixed literal.
        return FechamentoPdvOrigem.decodificar("");
    }
}
