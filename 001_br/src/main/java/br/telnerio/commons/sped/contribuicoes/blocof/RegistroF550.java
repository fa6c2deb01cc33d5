/*
 * Accumulates the totals of one F550 record for the PIS/COFINS SPED file and renders them as one
 * line. Amount fields start at zero and have no setters: they only grow, through the soma methods,
 * which a caller invokes once per contributing item. CSTs, rates, document model, CFOP, account
 * and complementary information are set directly. getLayout then writes everything in a fixed
 * order, with amounts at two decimal places and rates at four.
 */
package br.telnerio.commons.sped.contribuicoes.blocof;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoFPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

/**
 * Registers the class under code F550; its descricao is left empty.
 */
@RegistroSpedFiscalAnotacao(
        registro = "F550",
        descricao = ""
)
public class RegistroF550 extends RegistroSped implements RegistroBlocoFPisCofins {

    /**
     * Fixed serialization identifier; changing it breaks deserialization of instances serialized
     * under the current value.
     */
    public static final long serialVersionUID = 2790994685179340016L;

    /**
     * Starting at ZERO lets the first soma call add without a null check. For example, summing
     * 100.00 and then 50.50 leaves 150.50.
     */
    private BigDecimal valorReceita = BigDecimal.ZERO;
    private String cstPis;
    private BigDecimal valorDescontoBasePis = BigDecimal.ZERO;
    private BigDecimal valorBasePis = BigDecimal.ZERO;
    /**
     * Rates have no default and stay null until set, unlike the accumulated amounts.
     */
    private BigDecimal aliquotaPis;
    private BigDecimal valorPis = BigDecimal.ZERO;
    private String cstCofins;
    private BigDecimal valorDescontoBaseCofins = BigDecimal.ZERO;
    private BigDecimal valorBaseCofins = BigDecimal.ZERO;
    private BigDecimal aliquotaCofins;
    private BigDecimal valorCofins = BigDecimal.ZERO;
    private String modeloDocumento;
    private String cfop;
    private String conta;
    private String informacaoComplementar;

    public RegistroF550() {

    }

    public BigDecimal getValorReceita() {
        return valorReceita;
    }

    /**
     * BigDecimal is immutable, so the sum is assigned back to the field. A null argument makes add
     * throw a NullPointerException, and the total is left as it was.
     */
    public void somaValorReceita(BigDecimal valor) {
        this.valorReceita = this.valorReceita.add(valor);
    }

    public BigDecimal getValorDescontoBasePis() {
        return valorDescontoBasePis;
    }

    /**
     * Accumulates the PIS base deduction the same way; the method name is used as it stands by
     * callers.
     */
    public void somalorDescontoBasePis(BigDecimal valor) {
        this.valorDescontoBasePis = this.valorDescontoBasePis.add(valor);
    }

    public BigDecimal getAliquotaPis() {
        return aliquotaPis;
    }

    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    /**
     * Adds a PIS amount the caller has already worked out; the rate is never applied here.
     */
    public void somaValorPis(BigDecimal valor) {
        this.valorPis = this.valorPis.add(valor);
    }

    public BigDecimal getValorDescontoBaseCofins() {
        return valorDescontoBaseCofins;
    }

    /**
     * Accumulates the COFINS base deduction, mirroring the PIS one.
     */
    public void somaValorDescontoBaseCofins(BigDecimal valor) {
        this.valorDescontoBaseCofins = this.valorDescontoBaseCofins.add(valor);
    }

    public BigDecimal getAliquotaCofins() {
        return aliquotaCofins;
    }

    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    /**
     * Adds a COFINS amount supplied by the caller, with no link to aliquotaCofins.
     */
    public void somaValorCofins(BigDecimal valor) {
        this.valorCofins = this.valorCofins.add(valor);
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getInformacaoComplementar() {
        return informacaoComplementar;
    }

    public void setInformacaoComplementar(String informacaoComplementar) {
        this.informacaoComplementar = informacaoComplementar;
    }

    public BigDecimal getValorBasePis() {
        return valorBasePis;
    }

    /**
     * The PIS base is summed separately from the deduction; nothing here subtracts one from the
     * other.
     */
    public void somaValorBasePis(BigDecimal valor) {
        this.valorBasePis = this.valorBasePis.add(valor);
    }

    public BigDecimal getValorBaseCofins() {
        return valorBaseCofins;
    }

    /**
     * The COFINS base is likewise summed on its own.
     */
    public void somaValorBaseCofins(BigDecimal valor) {
        this.valorBaseCofins = this.valorBaseCofins.add(valor);
    }

    public String getCstPis() {
        return cstPis;
    }

    public void setCstPis(String cstPis) {
        this.cstPis = cstPis;
    }

    public String getCstCofins() {
        return cstCofins;
    }

    public void setCstCofins(String cstCofins) {
        this.cstCofins = cstCofins;
    }

    public String getModeloDocumento() {
        return modeloDocumento;
    }

    public void setModeloDocumento(String modeloDocumento) {
        this.modeloDocumento = modeloDocumento;
    }

    /**
     * The order of the calls is the order of the fields. PIS fields come before COFINS fields,
     * each group being CST, deduction, base, rate and value, followed by the document fields.
     */
    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        appendNumero(getSb(), getValorReceita(), 2);
        // The CST is a plain String here, written as set, with no enum lookup as in F150.
        appendString(getSb(), getCstPis());
        appendNumero(getSb(), getValorDescontoBasePis(), 2);
        appendNumero(getSb(), getValorBasePis(), 2);
        // Rates pass 4 as the decimal-places argument; amounts pass 2.
        appendNumero(getSb(), getAliquotaPis(), 4);
        appendNumero(getSb(), getValorPis(), 2);
        appendString(getSb(), getCstCofins());
        appendNumero(getSb(), getValorDescontoBaseCofins(), 2);
        appendNumero(getSb(), getValorBaseCofins(), 2);
        appendNumero(getSb(), getAliquotaCofins(), 4);
        appendNumero(getSb(), getValorCofins(), 2);
        // Text fields close the line: document model, CFOP, account and complementary information.
        appendString(getSb(), getModeloDocumento());
        appendString(getSb(), getCfop());
        appendString(getSb(), getConta());
        appendString(getSb(), getInformacaoComplementar());
        // Ends the line, and the accumulated builder content is returned.
        appendFim(getSb());
        return getSb().toString();
    }
}
