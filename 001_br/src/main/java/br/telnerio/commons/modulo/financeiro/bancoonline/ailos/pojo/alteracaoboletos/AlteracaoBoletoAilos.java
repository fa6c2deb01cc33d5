/*
 * Holds one boleto change entry: the convenio and boleto numbers that pick which boleto to change,
 * plus a new due-date block and a discount list. The due-date and discount types are the nested
 * types of BoletoAilosRequest, so they have the same shape as in that request. All fields are
 * plain get/set pairs with no checks, so any of them may be null.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.alteracaoboletos;

import br.telnerio.commons.modulo.financeiro.bancoonline.ailos.pojo.boleto.BoletoAilosRequest;

import java.util.List;

public class AlteracaoBoletoAilos {
    private Long numeroConvenio;
    private Long numeroBoleto;
    private BoletoAilosRequest.VencimentoAilos vencimento;
    private List<BoletoAilosRequest.DescontoAilos> descontos;

    public Long getNumeroConvenio() {
        return numeroConvenio;
    }

    public void setNumeroConvenio(Long numeroConvenio) {
        this.numeroConvenio = numeroConvenio;
    }

    public Long getNumeroBoleto() {
        return numeroBoleto;
    }

    public void setNumeroBoleto(Long numeroBoleto) {
        this.numeroBoleto = numeroBoleto;
    }

    public BoletoAilosRequest.VencimentoAilos getVencimento() {
        return vencimento;
    }

    public void setVencimento(BoletoAilosRequest.VencimentoAilos vencimento) {
        this.vencimento = vencimento;
    }

    public List<BoletoAilosRequest.DescontoAilos> getDescontos() {
        return descontos;
    }

    public void setDescontos(List<BoletoAilosRequest.DescontoAilos> descontos) {
        this.descontos = descontos;
    }
}
