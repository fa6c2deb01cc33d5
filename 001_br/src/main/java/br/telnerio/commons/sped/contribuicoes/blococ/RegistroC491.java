/*
 * Holds one C491 line, which details the Pis/Pasep part of an ECF consolidation for one item, CST
 * and CFOP. Values build up through the soma methods, and getLayout writes them in a fixed order
 * with the helpers inherited from RegistroSped. Unlike C485, the tax getter returns exactly what
 * was set or summed. Every rate and quantity field here is written with 2 as the last helper
 * argument.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

/**
 * Classe: RegistroC491.
 */
@RegistroSpedFiscalAnotacao(registro = "C491", descricao = "Detalhamento da consolidação de documentos emitidos por ecf "
		+ "cód 02, 2D e 59 - Pis/Pasep")
public class RegistroC491 extends RegistroSped implements RegistroBlocoCPisCofins{
	public static final long serialVersionUID = -1061749669739973711L;

    private String codigoItem;
    private CstPisCofins cst;
    private String cfop;
    /**
     * The summed fields start at ZERO for the soma methods; aliquota and aliquotaQuantidade stay
     * null until set.
     */
    private BigDecimal valorItem = BigDecimal.ZERO;
    private BigDecimal valorBaseCalculo = BigDecimal.ZERO;
    private BigDecimal aliquota;
    private BigDecimal quantidadeBaseCalculo = BigDecimal.ZERO;
    private BigDecimal aliquotaQuantidade;
    private BigDecimal valorImposto = BigDecimal.ZERO;
    private String codigoConta;


    public String getCodigoItem() {
        return codigoItem;
    }


    public void setCodigoItem(String codigoItem) {
        this.codigoItem = codigoItem;
    }


    public CstPisCofins getCst() {
        return cst;
    }


    public void setCst(CstPisCofins cst) {
        this.cst = cst;
    }


    public String getCfop() {
        return cfop;
    }


    public void setCfop(String cfop) {
        this.cfop = cfop;
    }


    public BigDecimal getValorItem() {
        return valorItem;
    }


    public void setValorItem(BigDecimal valorItem) {
        this.valorItem = valorItem;
    }
    /**
     * Adds onto the current total, so a setValorItem call in between resets the base of the sum; a
     * null argument makes BigDecimal.add throw.
     */
    public void somaValorItem(BigDecimal valor){
    	this.valorItem = this.valorItem.add(valor);
    }


    public BigDecimal getValorBaseCalculo() {
        return valorBaseCalculo;
    }


    public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
        this.valorBaseCalculo = valorBaseCalculo;
    }
    public void somaValorBaseCalculo(BigDecimal valor){
    	this.valorBaseCalculo = this.valorBaseCalculo.add(valor);
    }


    public BigDecimal getAliquota() {
        return aliquota;
    }


    public void setAliquota(BigDecimal aliquota) { this.aliquota = aliquota; }


    public BigDecimal getQuantidadeBaseCalculo() {
        return quantidadeBaseCalculo;
    }


    public void setQuantidadeBaseCalculo(BigDecimal quantidadeBaseCalculo) {
        this.quantidadeBaseCalculo = quantidadeBaseCalculo;
    }

    public void somaQuantidadeBaseCalculo(BigDecimal valor){
        this.quantidadeBaseCalculo = this.quantidadeBaseCalculo.add(valor);
    }

    public BigDecimal getAliquotaQuantidade() {
        return aliquotaQuantidade;
    }


    public void setAliquotaQuantidade(BigDecimal aliquotaQuantidade) {
        this.aliquotaQuantidade = aliquotaQuantidade;
    }


    /**
     * Returns the stored or summed tax without recomputing it from base and rate.
     */
    public BigDecimal getValorImposto() {
        return valorImposto;
    }


    public void setValorImposto(BigDecimal valorImposto) {
        this.valorImposto = valorImposto;
    }
    /**
     * This and setValorImposto are the only ways the tax gets a value, since nothing here derives
     * it from base and rate.
     */
    public void somaValorImposto(BigDecimal valor){
    	this.valorImposto = this.valorImposto.add(valor);
    }


    public String getCodigoConta() {
        return codigoConta;
    }


    public void setCodigoConta(String codigoConta) {
        this.codigoConta = codigoConta;
    }


    @Override
    public String getLayout() {
        // C491
        appendString(getSb(), getRegistro());
        appendString(getSb(), getCodigoItem());
        // A null CST writes an empty field rather than failing.
        appendString(getSb(), getCst() != null ? getCst().getId() : "");
        appendString(getSb(), getCfop());
        appendNumero(getSb(), getValorItem(), 2);
        // Base, rates and quantity all go through appendNumeroEmBranco with 2 as the last argument
        // whatever the CST, while valorItem and valorImposto use appendNumero.
        appendNumeroEmBranco(getSb(), getValorBaseCalculo(), 2);
        appendNumeroEmBranco(getSb(), getAliquota(), 2);
        appendNumeroEmBranco(getSb(), getQuantidadeBaseCalculo(), 2);
        appendNumeroEmBranco(getSb(), getAliquotaQuantidade(), 2);
        appendNumero(getSb(), getValorImposto(), 2);
        appendString(getSb(), getCodigoConta());
        appendFim(getSb());
        return getSb().toString();
    }


}
