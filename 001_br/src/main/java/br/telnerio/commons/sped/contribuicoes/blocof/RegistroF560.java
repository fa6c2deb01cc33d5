package br.telnerio.commons.sped.contribuicoes.blocof;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoFPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

//-----------------------------------------------------------------------------
@RegistroSpedFiscalAnotacao (registro="F560", descricao="")
public class RegistroF560 
        extends RegistroSped 
        implements RegistroBlocoFPisCofins {
    
    public static final long serialVersionUID=-8482770912154787115L;

    private BigDecimal valorReceita = BigDecimal.ZERO;           //<VL_REC_CAIXA, number, ->
    private String cstPis;
    private BigDecimal valorDescontoBasePis = BigDecimal.ZERO;//<VL_DESC_BC_PIS, number, ->
    private BigDecimal quantidadeBasePis = BigDecimal.ZERO;     //<QUANT_BC_PIS, number, ->
    private BigDecimal aliquotaPis;             //<ALIQ_PIS, number, ->
    private BigDecimal valorPis= BigDecimal.ZERO;                //<VL_PIS, number, ->
    private String cstCofins;
    private BigDecimal valorDescontoBaseCofins = BigDecimal.ZERO;//<VL_DESC_BC_COFINS, number, ->
    private BigDecimal quantidadeBaseCofins = BigDecimal.ZERO;  //<QUANT_BC_COFINS, number, ->
    private BigDecimal aliquotaCofins;          //<ALIQ_COFINS, number, ->
    private BigDecimal valorCofins= BigDecimal.ZERO;             //<VL_COFINS, number, ->
    private String modeloDocumento;
    private String cfop;
    private String conta;
    private String informacaoComplementar; 

    /**
     * @return the valorReceita
     */
    public BigDecimal getValorReceita() {
        return valorReceita;
    }

    /**
     * @param valorReceita the value to add to valorReceita
     */
    public void somaValorReceita(BigDecimal valorReceita) {
        this.valorReceita = this.valorReceita.add(valorReceita);
    }

    /**
     * @return the valorDescontoBasePis
     */
    public BigDecimal getValorDescontoBasePis() {
        return valorDescontoBasePis;
    }

    /**
     * @param valorDescontoBasePis the value to add to valorDescontoBasePis
     */
    public void somaValorDescontoBasePis(BigDecimal valorDescontoBasePis) {
        this.valorDescontoBasePis = this.valorDescontoBasePis.add(valorDescontoBasePis);
    }

    /**
     * @return the aliquotaPis
     */
    public BigDecimal getAliquotaPis() {
        return aliquotaPis;
    }

    /**
     * @param aliquotaPis the aliquotaPis to set
     */
    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    /**
     * @return the valorPis
     */
    public BigDecimal getValorPis() {
        return valorPis;
    }

    /**
     * @param valorPis the value to add to valorPis
     */
    public void somaValorPis(BigDecimal valorPis) {
        this.valorPis = this.valorPis.add(valorPis);
    }

    /**
     * @return the valorDescontoBaseCofins
     */
    public BigDecimal getValorDescontoBaseCofins() {
        return valorDescontoBaseCofins;
    }

    /**
     * @param valorDescontoBaseCofins the value to add to valorDescontoBaseCofins
     */
    public void somaValorDescontoBaseCofins(BigDecimal valorDescontoBaseCofins) {
        this.valorDescontoBaseCofins = this.valorDescontoBaseCofins.add(valorDescontoBaseCofins);
    }

    /**
     * @return the aliquotaCofins
     */
    public BigDecimal getAliquotaCofins() {
        return aliquotaCofins;
    }

    /**
     * @param aliquotaCofins the aliquotaCofins to set
     */
    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    /**
     * @return the valorCofins
     */
    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    /**
     * @param valorCofins the value to add to valorCofins
     */
    public void somaValorCofins(BigDecimal valorCofins) {
        this.valorCofins = this.valorCofins.add(valorCofins);
    }

    /**
     * @return the cfop
     */
    public String getCfop() {
        return cfop;
    }

    /**
     * @param cfop the cfop to set
     */
    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    /**
     * @return the conta
     */
    public String getConta() {
        return conta;
    }

    /**
     * @param conta the conta to set
     */
    public void setConta(String conta) {
        this.conta = conta;
    }

    /**
     * @return the informacaoComplementar
     */
    public String getInformacaoComplementar() {
        return informacaoComplementar;
    }

    /**
     * @param informacaoComplementar the informacaoComplementar to set
     */
    public void setInformacaoComplementar(String informacaoComplementar) {
        this.informacaoComplementar = informacaoComplementar;
    }

    /**
     * @return the quantidadeBasePis
     */
    public BigDecimal getQuantidadeBasePis() {
        return quantidadeBasePis;
    }

    /**
     * @param quantidadeBasePis the value to add to quantidadeBasePis
     */
    public void somaQuantidadeBasePis(BigDecimal quantidadeBasePis) {
        this.quantidadeBasePis = this.quantidadeBasePis.add(quantidadeBasePis);
    }

    /**
     * @return the quantidadeBaseCofins
     */
    public BigDecimal getQuantidadeBaseCofins() {
        return quantidadeBaseCofins;
    }

    /**
     * @param quantidadeBaseCofins the value to add to quantidadeBaseCofins
     */
    public void somaQuantidadeBaseCofins(BigDecimal quantidadeBaseCofins) {
        this.quantidadeBaseCofins = this.quantidadeBaseCofins.add(quantidadeBaseCofins);
    }

    /**
     * @return the cstPis
     */
    public String getCstPis() {
        return cstPis;
    }

    /**
     * @param cstPis the cstPis to set
     */
    public void setCstPis(String cstPis) {
        this.cstPis = cstPis;
    }

    /**
     * @return the cstCofins
     */
    public String getCstCofins() {
        return cstCofins;
    }

    /**
     * @param cstCofins the cstCofins to set
     */
    public void setCstCofins(String cstCofins) {
        this.cstCofins = cstCofins;
    }

    /**
     * @return the modeloDocumento
     */
    public String getModeloDocumento() {
        return modeloDocumento;
    }

    /**
     * @param modeloDocumento the modeloDocumento to set
     */
    public void setModeloDocumento(String modeloDocumento) {
        this.modeloDocumento = modeloDocumento;
    }

    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        appendNumero(getSb(), getValorReceita(), 2);
        appendString(getSb(), getCstPis());
        appendNumero(getSb(), getValorDescontoBasePis(), 2);
        appendNumero(getSb(), getQuantidadeBasePis(), 3);
        appendNumero(getSb(), getAliquotaPis(), 4);
        appendNumero(getSb(), getValorPis(), 2);
        appendString(getSb(), getCstCofins());
        appendNumero(getSb(), getValorDescontoBaseCofins(), 2);
        appendNumero(getSb(), getQuantidadeBaseCofins(), 3);
        appendNumero(getSb(), getAliquotaCofins(), 4);
        appendNumero(getSb(), getValorCofins(), 2);
        appendString(getSb(), getModeloDocumento());
        appendString(getSb(), getCfop());
        appendString(getSb(), getConta());
        appendString(getSb(), getInformacaoComplementar());
        appendFim(getSb());
        return getSb().toString();
    }
}
//-----------------------------------------------------------------------------
