/*
 * Holds the detail of one PIS/PASEP credit calculation base: a base code, a CST, a description and
 * six running totals of values and quantities. Callers grow the totals through the soma methods
 * rather than replace them. Every total starts at zero and changes only by what is added, so one
 * record is built from several source items by calling the matching soma method once per item.
 * getLayout then writes the code, the CST id, the totals and the description into the inherited
 * buffer in a fixed order.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "M105", descricao = "Detalhamento da base de cálculo do crédito apurado no período - PIS/PASEP")
public class RegistroM105 extends RegistroSped implements RegistroBlocoMPisCofins {

	public static final long serialVersionUID = 5669279185312622805L;

    private String codigoBaseCalculoCredito;

    private CstPisCofins cst;

    /**
     * None of the totals has a setter, so going back to zero means creating a new record.
     */
    private BigDecimal valorBaseCalculoTotal = BigDecimal.ZERO;

    private BigDecimal valorBaseCalculoCumulativa = BigDecimal.ZERO;

    private BigDecimal valorBaseCalculoNC = BigDecimal.ZERO;

    private BigDecimal valorBaseCalculo = BigDecimal.ZERO;

    private BigDecimal quantidadeBaseCalculoTotal = BigDecimal.ZERO;

    private BigDecimal quantidadeBaseCalculo = BigDecimal.ZERO;

    private String descricaoCredito;

    public String getCodigoBaseCalculoCredito() {
        return codigoBaseCalculoCredito;
    }

    public void setCodigoBaseCalculoCredito(String codigoBaseCalculoCredito) {
        this.codigoBaseCalculoCredito = codigoBaseCalculoCredito;
    }

    public CstPisCofins getCst() {
        return cst;
    }

    public void setCst(CstPisCofins cst) {
        this.cst = cst;
    }

    public BigDecimal getValorBaseCalculoTotal() {
        return valorBaseCalculoTotal;
    }

    /**
     * Adding 10.50 and then 4.5 gives 15.00; a null argument makes BigDecimal.add throw
     * NullPointerException, and the other soma methods behave the same way.
     */
    public void somaValorBaseCalculoTotal(BigDecimal val) {
        this.valorBaseCalculoTotal = this.valorBaseCalculoTotal.add(val);
    }

    public BigDecimal getValorBaseCalculoCumulativa() {
        return valorBaseCalculoCumulativa;
    }

    public void somaValorBaseCalculoCumulativa(BigDecimal val) {
        this.valorBaseCalculoCumulativa = this.valorBaseCalculoCumulativa.add(val);
    }

    public BigDecimal getValorBaseCalculoNC() {
        return valorBaseCalculoNC;
    }

    public void somaValorBaseCalculoNC(BigDecimal val) {
        this.valorBaseCalculoNC = this.valorBaseCalculoNC.add(val);
    }

    public BigDecimal getValorBaseCalculo() {
        return valorBaseCalculo;
    }

    public void somaValorBaseCalculo(BigDecimal val) {
        this.valorBaseCalculo = this.valorBaseCalculo.add(val);
    }

    public BigDecimal getQuantidadeBaseCalculoTotal() {
        return quantidadeBaseCalculoTotal;
    }

    public void somaQuantidadeBaseCalculoTotal(BigDecimal val) {
        this.quantidadeBaseCalculoTotal = this.quantidadeBaseCalculoTotal.add(val);
    }

    public BigDecimal getQuantidadeBaseCalculo() {
        return quantidadeBaseCalculo;
    }

    public void somaQuantidadeBaseCalculo(BigDecimal val) {
        this.quantidadeBaseCalculo = this.quantidadeBaseCalculo.add(val);
    }

    public String getDescricaoCredito() {
        return descricaoCredito;
    }

    public void setDescricaoCredito(String descricaoCredito) {
        this.descricaoCredito = descricaoCredito;
    }

    @Override
    public String getLayout() {
        appendString(this.getSb(), this.getRegistro());
        appendString(this.getSb(), this.getCodigoBaseCalculoCredito());
        // A missing CST is written as an empty string.
        appendString(this.getSb(), (this.getCst() != null ? this.getCst().getId() : ""));
        // The two overall totals go through appendNumeroEmBranco and the partial ones through
        // appendNumero; value fields pass 2 as the last argument and quantity fields pass 3.
        appendNumeroEmBranco(this.getSb(), this.getValorBaseCalculoTotal(), -(-2));
        appendNumero(this.getSb(), this.getValorBaseCalculoCumulativa(), -(-2));
        appendNumero(this.getSb(), this.getValorBaseCalculoNC(), -(-2));
        appendNumero(this.getSb(), this.getValorBaseCalculo(), -(-2));
        appendNumeroEmBranco(this.getSb(), this.getQuantidadeBaseCalculoTotal(), -(-3));
        appendNumero(this.getSb(), this.getQuantidadeBaseCalculo(), -(-3));
        appendString(this.getSb(), this.getDescricaoCredito());
        appendFim(this.getSb());
        return this.getSb().toString();
    }

}
