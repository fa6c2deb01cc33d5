/*
 * Holds the values of an F150 record, annotated as presumed credit on opening stock, and renders
 * it as one line for the PIS/COFINS SPED file. Callers set the stock amounts, a CST, rate and
 * credit for each tax, a description and an account code, and then call getLayout. The credits are
 * not computed from the bases and rates here; each value is written exactly as it was set. PIS and
 * COFINS each keep their own CST, unlike F130, which shares one.
 */
package br.telnerio.commons.sped.contribuicoes.blocof;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoFPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

/**
 * Registers the class under code F130's sibling F150, with a description of the record's purpose.
 */
@RegistroSpedFiscalAnotacao(
        registro = "F150",
        descricao = "Crédito presumido sobre estoque de abertura"
)
public class RegistroF150 extends RegistroSped implements RegistroBlocoFPisCofins {

    /**
     * Fixed serialization identifier. Changing it breaks deserialization of instances serialized
     * under the current value.
     */
    public static final long serialVersionUID = -288120365733374055L;

    /**
     * Stock amounts follow; getLayout writes each with two decimal places requested.
     */
    private BigDecimal valorTotalEstoque;
    private BigDecimal parcelaEstoque;
    private BigDecimal valorBaseEstoque;
    private BigDecimal valorBaseEstoqueMensal;
    /**
     * Only the CST's getId() is written; a null CST becomes an empty field.
     */
    private CstPisCofins cstPis;
    private BigDecimal aliquotaPis;
    private BigDecimal valorCreditoPis;
    private CstPisCofins cstCofins;
    private BigDecimal aliquotaCofins;
    private BigDecimal valorCreditoCofins;
    private String descricao;
    /**
     * Written as the last field of the line, after the description.
     */
    private String codigoConta;

    public RegistroF150() {
    }

    public BigDecimal getValorTotalEstoque() {
        return valorTotalEstoque;
    }

    public void setValorTotalEstoque(BigDecimal valorTotalEstoque) {
        this.valorTotalEstoque = valorTotalEstoque;
    }

    public BigDecimal getParcelaEstoque() {
        return parcelaEstoque;
    }

    public void setParcelaEstoque(BigDecimal parcelaEstoque) {
        this.parcelaEstoque = parcelaEstoque;
    }

    public BigDecimal getValorBaseEstoque() {
        return valorBaseEstoque;
    }

    public void setValorBaseEstoque(BigDecimal valorBaseEstoque) {
        this.valorBaseEstoque = valorBaseEstoque;
    }

    public BigDecimal getValorBaseEstoqueMensal() {
        return valorBaseEstoqueMensal;
    }

    public void setValorBaseEstoqueMensal(BigDecimal valorBaseEstoqueMensal) {
        this.valorBaseEstoqueMensal = valorBaseEstoqueMensal;
    }

    public CstPisCofins getCstPis() {
        return cstPis;
    }

    public void setCstPis(CstPisCofins cstPis) {
        this.cstPis = cstPis;
    }

    public BigDecimal getAliquotaPis() {
        return aliquotaPis;
    }

    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    public BigDecimal getValorCreditoPis() {
        return valorCreditoPis;
    }

    public void setValorCreditoPis(BigDecimal valorCreditoPis) {
        this.valorCreditoPis = valorCreditoPis;
    }

    public CstPisCofins getCstCofins() {
        return cstCofins;
    }

    public void setCstCofins(CstPisCofins cstCofins) {
        this.cstCofins = cstCofins;
    }

    public BigDecimal getAliquotaCofins() {
        return aliquotaCofins;
    }

    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    public BigDecimal getValorCreditoCofins() {
        return valorCreditoCofins;
    }

    public void setValorCreditoCofins(BigDecimal valorCreditoCofins) {
        this.valorCreditoCofins = valorCreditoCofins;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCodigoConta() {
        return codigoConta;
    }

    public void setCodigoConta(String codigoConta) {
        this.codigoConta = codigoConta;
    }

    /**
     * Fields go out in declaration order, so the call order fixes the position of each field.
     * Amounts pass 2 and rates pass 4 as the last argument to appendNumero, keeping their
     * precision apart.
     */
    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        // The second field does not come from any value of this record; it is whatever that static
        // helper returns for an empty string.
        appendString(getSb(), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
        appendNumero(getSb(), getValorTotalEstoque(), 2);
        appendNumero(getSb(), getParcelaEstoque(), 2);
        appendNumero(getSb(), getValorBaseEstoque(), 2);
        appendNumero(getSb(), getValorBaseEstoqueMensal(), 2);
        // The null test avoids a NullPointerException and leaves the PIS CST field empty.
        appendString(getSb(), getCstPis() != null ? getCstPis().getId() : "");
        appendNumero(getSb(), getAliquotaPis(), 4);
        appendNumero(getSb(), getValorCreditoPis(), 2);
        // Same null handling for the COFINS CST.
        appendString(getSb(), getCstCofins() != null ? getCstCofins().getId() : "");
        appendNumero(getSb(), getAliquotaCofins(), 4);
        appendNumero(getSb(), getValorCreditoCofins(), 2);
        appendString(getSb(), getDescricao());
        appendString(getSb(), getCodigoConta());
        // Ends the line before the builder content is returned.
        appendFim(getSb());
        return getSb().toString();
    }
}
