/*
 * Groups the exempt, zero-rate or suspended receipts of one CST for an M400 line. Its M410 details
 * are kept in a map with string keys. The total receipt is never stored: getValorTotalReceita adds
 * up the M410 values on every call, so getLayout always reports the sum of whatever children the
 * map holds when it runs. The children's own lines are not written here.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "M400", descricao = "Receitas isentas não alcançadas pela incidência da contribuição sujeitas a aliquota zero ou de vendas com suspensão")
public class RegistroM400 extends RegistroSped implements RegistroBlocoMPisCofins {

    public static final long serialVersionUID = -8545015510847523535L;

    private CstPisCofins cst;

    private String codigoConta;

    private String descricaoComplementar;

    /**
     * A second put with the same key replaces the earlier child, and that child's amount drops out
     * of the total. Calling somaValorReceita on the existing child keeps both amounts.
     */
    private Map<String, RegistroM410> registroM410;

    public RegistroM400() {
        // Starting with an empty map makes the total 0 until a child is added.
        this.registroM410 = new HashMap<>();
    }

    public CstPisCofins getCst() {
        return cst;
    }

    public void setCst(CstPisCofins cst) {
        this.cst = cst;
    }

    /**
     * Starts at zero and adds each child's valorReceita. For example, children of 100.00 and 50.50
     * give 150.50. A null child amount, or a null map set through setRegistroM410, makes this
     * throw NullPointerException.
     */
    public BigDecimal getValorTotalReceita() {
        BigDecimal total = BigDecimal.ZERO;
        for (RegistroM410 registroM410 : this.getRegistroM410().values()) {
            total = total.add(registroM410.getValorReceita());
        }
        return total;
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

    public Map<String, RegistroM410> getRegistroM410() {
        return registroM410;
    }

    public void setRegistroM410(Map<String, RegistroM410> registroM410) {
        this.registroM410 = registroM410;
    }

    @Override
    public String getLayout() {
        // REG - Texto fixo contendo “M400”.
        appendString(this.getSb(), this.getRegistro());
        // CST_PIS - Código da Situação Tributária – CST referente à contribuição para
        // o PIS/Pasep.
        appendString(this.getSb(), this.getCst() != null ? this.getCst().getId() : "");
        // VL_TOT_REC - Valor total da receita, somando as receitas dos registros M410
        appendNumero(this.getSb(), this.getValorTotalReceita(), 2);
        // COD_CTA - Código/descrição da conta analítica contábil debitada/creditada
        appendString(this.getSb(), this.getCodigoConta());
        // DESC_COMPL - Descrição complementar e/ou outras informações que o
        // contribuinte julgar necessárias
        appendString(this.getSb(), this.getDescricaoComplementar());

        appendFim(this.getSb());

        return this.getSb().toString();
    }

}
