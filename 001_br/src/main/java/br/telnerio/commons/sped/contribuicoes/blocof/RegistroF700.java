/*
 * Models one F700 line of block F in the PIS/COFINS report. The constructor fills all seven fields
 * and the setters can replace them later. getLayout writes the register code and then each field
 * in a fixed order through helpers inherited from RegistroSped. The two indicators are written as
 * their getId() text, or as an empty string when null. The two deduction amounts are read through
 * getters that turn null into zero, while the base amount is passed on exactly as stored.
 */
package br.telnerio.commons.sped.contribuicoes.blocof;

import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaDeducao;
import br.telnerio.commons.sped.contribuicoes.IndicadorOrigemDeducao;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoFPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

//-----------------------------------------------------------------------------
@RegistroSpedFiscalAnotacao(registro = "F700",descricao="Deduções diversas")
public class RegistroF700 
        extends RegistroSped 
        implements RegistroBlocoFPisCofins {
    
    private IndicadorOrigemDeducao indicadorOrigemDeducao; //F700 IND_ORI_DED, N, 001,        
    private IndicadorNaturezaDeducao indicadorNaturezaDeducao; //F700 IND_NAT_DED, N, 002,
    private BigDecimal valorDeduzirPis;                 //F700 VL_DED_PIS, N, -,
    private BigDecimal valorDeduzirCofins;              //F700 VL_DED_COFINS, N, -,
    private BigDecimal valorBaseCalculo;                //F700 VL_BC_OPER, N, -,
    private String cnpj;                                //F700 CNPJ, C, 014,
    private String informacaoComplementar;              //F700 INF_COMP, C, -,

    /**
     * There is no no-argument constructor, so every instance starts from these seven values. None
     * of them is checked: nulls are kept as given, and null deduction amounts only become zero
     * when their getters are first called.
     */
    public RegistroF700(IndicadorOrigemDeducao indicadorOrigemDeducao,
			IndicadorNaturezaDeducao indicadorNaturezaDeducao,
			BigDecimal valorDeduzirPis, BigDecimal valorDeduzirCofins,
			BigDecimal valorBaseCalculo, String cnpj, String informacaoComplementar
	) {
		super();
		this.indicadorOrigemDeducao = indicadorOrigemDeducao;
		this.indicadorNaturezaDeducao = indicadorNaturezaDeducao;
		this.valorDeduzirPis = valorDeduzirPis;
		this.valorDeduzirCofins = valorDeduzirCofins;
		this.valorBaseCalculo = valorBaseCalculo;
		this.cnpj = cnpj;
		this.informacaoComplementar = informacaoComplementar;
	}

	/**
     * @return the indicadorOrigemDeducao
     */
    public IndicadorOrigemDeducao getIndicadorOrigemDeducao() {
        return indicadorOrigemDeducao;
    }

    /**
     * @param indicadorOrigemDeducao the indicadorOrigemDeducao to set
     */
    public void setIndicadorOrigemDeducao(IndicadorOrigemDeducao indicadorOrigemDeducao) {
        this.indicadorOrigemDeducao = indicadorOrigemDeducao;
    }

    /**
     * @return the indicadorNaturezaDeducao
     */
    public IndicadorNaturezaDeducao getIndicadorNaturezaDeducao() {
        return indicadorNaturezaDeducao;
    }

    /**
     * @param indicadorNaturezaDeducao the indicadorNaturezaDeducao to set
     */
    public void setIndicadorNaturezaDeducao(IndicadorNaturezaDeducao indicadorNaturezaDeducao) {
        this.indicadorNaturezaDeducao = indicadorNaturezaDeducao;
    }

    /**
     * @return the valorDeduzirPis
     */
    public BigDecimal getValorDeduzirPis() {
    	// The getter writes BigDecimal.ZERO back into the field, so the default sticks. After
    	// setValorDeduzirPis(null), the next call returns 0 and the field stays 0.
    	if (this.valorDeduzirPis==null) {
    		this.valorDeduzirPis=BigDecimal.ZERO;
    	}
        return valorDeduzirPis;
    }

    /**
     * @param valorDeduzirPis the valorDeduzirPis to set
     */
    public void setValorDeduzirPis(BigDecimal valorDeduzirPis) {
        this.valorDeduzirPis = valorDeduzirPis;
    }

    /**
     * @return the valorDeduzirCofins
     */
    public BigDecimal getValorDeduzirCofins() {
    	// Same lazy default as the PIS getter: a null COFINS deduction is replaced by zero and
    	// stored, so this getter never returns null.
    	if (this.valorDeduzirCofins==null) {
    		this.valorDeduzirCofins=BigDecimal.ZERO;
    	}    	
        return valorDeduzirCofins;
    }

    /**
     * @param valorDeduzirCofins the valorDeduzirCofins to set
     */
    public void setValorDeduzirCofins(BigDecimal valorDeduzirCofins) {
        this.valorDeduzirCofins = valorDeduzirCofins;
    }

    /**
     * @return the valorBaseCalculo
     */
    public BigDecimal getValorBaseCalculo() {
        // Unlike the two deduction getters, this one has no null default, so a null base value
        // reaches appendNumero in getLayout unchanged.
        return valorBaseCalculo;
    }

    /**
     * @param valorBaseCalculo the valorBaseCalculo to set
     */
    public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
        this.valorBaseCalculo = valorBaseCalculo;
    }

    /**
     * @return the cnpj
     */
    public String getCnpj() {
        return cnpj;
    }

    /**
     * @param cnpj the cnpj to set
     */
    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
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
     * The comparison is called on the constant, so a null nature indicator gives false instead of
     * throwing. Only CUMULATIVA gives true.
     */
    public boolean isCumulativa() {
    	return IndicadorNaturezaDeducao.CUMULATIVA.equals(this.indicadorNaturezaDeducao);
    }


    @Override
    public String getLayout() {
        // The append order fixes the column order of the output line, so moving a call shifts
        // every later column.
        appendString(getSb(), getRegistro());
        appendString(getSb(), getIndicadorOrigemDeducao()!=null?getIndicadorOrigemDeducao().getId():"");
        appendString(getSb(), getIndicadorNaturezaDeducao()!=null?getIndicadorNaturezaDeducao().getId():"");
        // These values are read through the defaulting getters, so appendNumero receives zero
        // rather than null for an unset deduction.
        appendNumero(getSb(), getValorDeduzirPis(),2);
        appendNumero(getSb(), getValorDeduzirCofins(), 2);        
        appendNumero(getSb(), getValorBaseCalculo(),2);        
        appendCnpj(getSb()  , getCnpj());
        // This is the only field in this layout that is passed with an extra argument, here 90.
        appendString(getSb(), getInformacaoComplementar() ,90);
        // appendFim closes the line before the buffered text is returned.
        appendFim(getSb());        
        return getSb().toString();
    }
}
//-----------------------------------------------------------------------------
