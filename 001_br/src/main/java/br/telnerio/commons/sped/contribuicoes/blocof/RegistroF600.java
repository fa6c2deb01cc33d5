package br.telnerio.commons.sped.contribuicoes.blocof;

import br.telnerio.commons.sped.contribuicoes.IndicadorCondicaoPJDeclarante;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaReceita;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaRetencaoFonte;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoFPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

//-----------------------------------------------------------------------------
@RegistroSpedFiscalAnotacao(registro = "F600",descricao="Contribuição retida na fonte")
public class RegistroF600 
        extends RegistroSped 
        implements RegistroBlocoFPisCofins {    

     
    private IndicadorNaturezaRetencaoFonte indicadorNaturezaRetencaoFonte; //F600 IND_NAT_RET, C, 002,
    private LocalDate dataRetencao;     //F600 DT_RET, N, 008,  
    private BigDecimal baseCalculoRetencao= BigDecimal.ZERO;    //F600 VL_BC_RET, N, -,
    private BigDecimal valorRetencao     = BigDecimal.ZERO;     //F600 VL_RET, N, -,
    private String codigoReceita;      //F600 COD_REC, C, 004,
    private IndicadorNaturezaReceita indicadorNaturezaReceita;      //F600 IND_NAT_REC, C, 004,
    private String cnpj;        //F600 CNPJ, C, 014,
    private BigDecimal valorRetidoPis= BigDecimal.ZERO;         //F600 VL_RET_PIS,  N, -,        
    private BigDecimal valorRetidoCofins= BigDecimal.ZERO;      //F600 VL_RET_COFINS, N, -
    private IndicadorCondicaoPJDeclarante condicaoPJDeclarante; //F600 IND_DEC, C, 001

    /**
     * @return the indicadorNaturezaRetencaoFonte
     */
    public IndicadorNaturezaRetencaoFonte getIndicadorNaturezaRetencaoFonte() {
        return indicadorNaturezaRetencaoFonte;
    }

    /**
     * @param indicadorNaturezaRetencaoFonte the indicadorNaturezaRetencaoFonte to set
     */
    public void setIndicadorNaturezaRetencaoFonte(IndicadorNaturezaRetencaoFonte indicadorNaturezaRetencaoFonte) {
        this.indicadorNaturezaRetencaoFonte = indicadorNaturezaRetencaoFonte;
    }

    /**
     * @return the dataRetencao
     */
    public LocalDate getDataRetencao() {
        return dataRetencao;
    }

    /**
     * @param dataRetencao the dataRetencao to set
     */
    public void setDataRetencao(LocalDate dataRetencao) {
        this.dataRetencao = dataRetencao;
    }

    /**
     * @return the baseCalculoRetencao
     */
    public BigDecimal getBaseCalculoRetencao() {
        return baseCalculoRetencao;
    }

    /**
     * @param baseCalculoRetencao the value to add to baseCalculoRetencao
     */
    public void somaBaseCalculoRetencao(BigDecimal baseCalculoRetencao) {
        this.baseCalculoRetencao = this.baseCalculoRetencao.add(baseCalculoRetencao);
    }

    /**
     * @return the valorRetencao
     */
    public BigDecimal getValorRetencao() {
        return valorRetencao;
    }

    /**
     * @param valorRetencao the value to add to valorRetencao
     */
    public void somaValorRetencao(BigDecimal valorRetencao) {
        this.valorRetencao = this.valorRetencao.add(valorRetencao);
    }

    /**
     * @return the codigoReceita
     */
    public String getCodigoReceita() {
        return codigoReceita;
    }

    /**
     * @param codigoReceita the codigoReceita to set
     */
    public void setCodigoReceita(String codigoReceita) {
        this.codigoReceita = codigoReceita;
    }

    /**
     * @return the indicadorNaturezaReceita
     */
    public IndicadorNaturezaReceita getIndicadorNaturezaReceita() {
        return indicadorNaturezaReceita;
    }

    /**
     * @param indicadorNaturezaReceita the indicadorNaturezaReceita to set
     */
    public void setIndicadorNaturezaReceita(IndicadorNaturezaReceita indicadorNaturezaReceita) {
        this.indicadorNaturezaReceita = indicadorNaturezaReceita;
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
     * @return the valorRetidoPis
     */
    public BigDecimal getValorRetidoPis() {
        return valorRetidoPis;
    }

    /**
     * @param valorRetidoPis the value to add to valorRetidoPis
     */
    public void somaValorRetidoPis(BigDecimal valorRetidoPis) {
        this.valorRetidoPis = this.valorRetidoPis.add(valorRetidoPis);
    }

    /**
     * @return the valorRetidoCofins
     */
    public BigDecimal getValorRetidoCofins() {
        return valorRetidoCofins;
    }

    /**
     * @param valorRetidoCofins the value to add to valorRetidoCofins
     */
    public void somaValorRetidoCofins(BigDecimal valorRetidoCofins) {
        this.valorRetidoCofins = this.valorRetidoCofins.add(valorRetidoCofins);
    }

    /**
     * @return the condicaoPJDeclarante
     */
    public IndicadorCondicaoPJDeclarante getCondicaoPJDeclarante() {
        return condicaoPJDeclarante;
    }

    /**
     * @param condicaoPJDeclarante the condicaoPJDeclarante to set
     */
    public void setCondicaoPJDeclarante(IndicadorCondicaoPJDeclarante condicaoPJDeclarante) {
        this.condicaoPJDeclarante = condicaoPJDeclarante;
    }    
    
    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        appendString(getSb(), getIndicadorNaturezaRetencaoFonte()!=null?getIndicadorNaturezaRetencaoFonte().getId():"");
        appendData(getSb()  , getDataRetencao());
        appendNumero(getSb(), getBaseCalculoRetencao(),4);
        appendNumero(getSb(), getValorRetencao(),2);
        appendString(getSb(), getCodigoReceita()); 
        appendString(getSb(), getIndicadorNaturezaReceita()!=null?getIndicadorNaturezaReceita().getId():"");
        appendCnpj(getSb()  , getCnpj());
        appendNumero(getSb(), getValorRetidoPis(),2);
        appendNumero(getSb(), getValorRetidoCofins(),2);
        appendString(getSb(), getCondicaoPJDeclarante()!=null?getCondicaoPJDeclarante().getId():"");        
        appendFim(getSb());         
        return getSb().toString();
    }
}
//-----------------------------------------------------------------------------
