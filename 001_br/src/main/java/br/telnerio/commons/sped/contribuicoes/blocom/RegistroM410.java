/*
 * Holds one detail line (M410) of exempt or non-taxed receipts: a nature code, an amount, an
 * account and a complement. The amount starts at zero. setValorReceita replaces it and
 * somaValorReceita adds to it, so one instance can collect several source items before getLayout
 * writes the record code and the four fields.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "M410", descricao = "DETALHAMENTO DAS RECEITAS ISENTAS, NÃO ALCANÇADAS PELA INCIDÊNCIA DA CONTRIBUIÇÃO, SUJEITAS A ALÍQUOTA ZERO OU DE VENDAS COM SUSPENSÃO – PIS/PASEP")
public class RegistroM410 extends RegistroSped implements RegistroBlocoMPisCofins {

    public static final long serialVersionUID = -979368302916611574L;

    private String naurezaReceita;

    /**
     * Starting at zero lets somaValorReceita add to a new instance, and keeps the parent's sum
     * from meeting null.
     */
    private BigDecimal valorReceita = BigDecimal.ZERO;

    private String codigoConta;

    private String descricaoComplementar;

    public String getNaurezaReceita() {
        return naurezaReceita;
    }

    public void setNaurezaReceita(String naurezaReceita) {
        this.naurezaReceita = naurezaReceita;
    }

    public BigDecimal getValorReceita() {
        return valorReceita;
    }

    public void setValorReceita(BigDecimal valorReceita) {
        this.valorReceita = valorReceita;
    }

    /**
     * Adds to the running amount: starting at 0, adding 120.00 and then 30.00 leaves 150.00. A
     * null argument, or an earlier setValorReceita(null), makes add throw NullPointerException.
     */
    public void somaValorReceita(BigDecimal valor) {
        this.valorReceita = this.valorReceita.add(valor);
    }

    public String getCodigoConta() {
        return codigoConta;
    }

    public void setCodigoConta(String codigoConta) {
        this.codigoConta = codigoConta;
    }

    public String getDescricaoComplementar() {
        return descricaoComplementar;
    }

    public void setDescricaoComplementar(String descricaoComplementar) {
        this.descricaoComplementar = descricaoComplementar;
    }

    @Override
    public String getLayout() {
        // REG - Texto fixo contendo "M410".
        appendString(this.getSb(), this.getRegistro());
        // NAT_REC - Natureza da receita/receitas isentas, não alcançadas pela
        // incidência ou de vendas com suspensão/alíquota zero da contribuição
        appendString(this.getSb(), this.getNaurezaReceita());
        // VL_REC - Valor da receita
        appendNumero(this.getSb(), this.getValorReceita(), 2);
        // COD_CTA - Código/descrição da conta analítica contábil debitada/creditada
        appendString(this.getSb(), this.getCodigoConta());
        // DESC_COMPL - Descrição complementar e/ou outras informações que o
        // contribuinte julgar necessárias
        appendString(this.getSb(), this.getDescricaoComplementar());

        // appendFim runs after the last field, so the complement is the final value on the line.
        appendFim(this.getSb());

        return this.getSb().toString();
    }

}
