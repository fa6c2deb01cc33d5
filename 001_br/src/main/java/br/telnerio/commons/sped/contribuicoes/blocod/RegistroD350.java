package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoDPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Resumo diário de cupom fiscal emitido por ECF - (códigos 2E, 13, 14, 15 e 16)
 */
@RegistroSpedFiscalAnotacao(registro = "D350", descricao = "RESUMO DIÁRIO DE CUPOM FISCAL EMITIDO POR ECF - (CÓDIGOS 2E, 13, 14, 15 e 16)")
public class RegistroD350 extends RegistroSped implements RegistroBlocoDPisCofins {

    public static final long serialVersionUID = 1751605233354332880L;

    /**
     * Modelo do documento fiscal
     */
    private ModeloNotaFiscal modeloNotaFiscal;

    /**
     * Modelo do ECF
     */
    private String ecfModelo;

    /**
     * Número de Série de Fabricação do ECF
     */
    private String ecfFabricacao;

    /**
     * Data de Emissão do documento fiscal
     */
    private LocalDate dataDocumento;

    /**
     * Número do contador de reinício de operação.
     */
    private String cro;

    /**
     * Número do contador de redução Z.
     *
     */
    private String crz;

    /**
     * Contador de ordem de operação do último documento emitido
     */
    private String numeroCooFinal;

    /**
     * Valor do Grande Total final(inclusive as operações não fiscais)
     */
    private String grandeTotalFinal;

    /**
     * Valor da venda bruta
     */
    private BigDecimal valorVendaBruta;

    /**
     * Código de Situação Tributária do PIS referente ao documento fiscal
     * Tabela 10.3.4
     */
    private CstPisCofins cstPis;

    /**
     * Valor da base de cálculo das contribuições, apurado conforme o regime de
     * incidência Não Cumulativa
     */
    private BigDecimal baseCalculoPis;

    /**
     * Alíquota do PIS em percentual
     */
    private BigDecimal aliquotaPis;

    /**
     * Quantidade - Base de cálculo -PIS                                              
     */
    private BigDecimal quantidadeBaseCalculoPis;
    
    /**
     * Alíquota -PIS(em reais)                                                        
     */
    private BigDecimal aliquotaPisQuantidade;
    
    /**
     * Valor do PIS                                                                   
     */
    private BigDecimal valorPis;
    
    /**
     * Código de Situação Tributária da COFINS referente ao documento fiscal
     * Tabela 10.3.5
     */ 
    private CstPisCofins cstCofins;
    
    /**
     *  Valor da base de cálculo da COFINS, exceto o valor da base de cálculo do 
     * ICMS sujeito à substituição tributária,apurada conforme o regime de 
     * incidência não cumulativa. A base de cálculo da contribuição para o 
     * Financiamento da Seguridade Social é determinada mediante aplicação da 
     * alíquota respectiva sobre o valor da Receita Bruta
     */
    private BigDecimal baseCalculoCofins;
    
    /**
     * Alíquota da Cofins em percentual
     */
    private BigDecimal aliquotaCofins;
    
    /**
     * Quantidade Base de cálculo -COFINS                                             
     */
    private BigDecimal quantidadeBaseCalculoCofins;
    
    /**
     * Alíquota COFINS(em reais)                                                      
     */
    private BigDecimal aliquotaCofinsQuantidade;
    
    /**
     * Valor da COFINS                                                             
     */
    private BigDecimal valorCofins;  
    
    /**
     * Código da conta cotábil
     */
    private String codigoConta;
    
    private List<RegistroD359> registroD350 = new ArrayList<RegistroD359>();

    public ModeloNotaFiscal getModeloNotaFiscal() {
        return modeloNotaFiscal;
    }

    public void setModeloNotaFiscal(ModeloNotaFiscal modeloNotaFiscal) {
        this.modeloNotaFiscal = modeloNotaFiscal;
    }

    public String getEcfModelo() {
        return ecfModelo;
    }

    public void setEcfModelo(String ecfModelo) {
        this.ecfModelo = ecfModelo;
    }

    public String getEcfFabricacao() {
        return ecfFabricacao;
    }

    public void setEcfFabricacao(String ecfFabricacao) {
        this.ecfFabricacao = ecfFabricacao;
    }

    public LocalDate getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(LocalDate dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    public String getCro() {
        return cro;
    }

    public void setCro(String cro) {
        this.cro = cro;
    }

    public String getCrz() {
        return crz;
    }

    public void setCrz(String crz) {
        this.crz = crz;
    }

    public String getNumeroCooFinal() {
        return numeroCooFinal;
    }

    public void setNumeroCooFinal(String numeroCooFinal) {
        this.numeroCooFinal = numeroCooFinal;
    }

    public String getGrandeTotalFinal() {
        return grandeTotalFinal;
    }

    public void setGrandeTotalFinal(String grandeTotalFinal) {
        this.grandeTotalFinal = grandeTotalFinal;
    }

    public BigDecimal getValorVendaBruta() {
        return valorVendaBruta;
    }

    public void setValorVendaBruta(BigDecimal valorVendaBruta) {
        this.valorVendaBruta = valorVendaBruta;
    }

    public CstPisCofins getCstPis() {
        return cstPis;
    }

    public void setCstPis(CstPisCofins cstPis) {
        this.cstPis = cstPis;
    }

    public BigDecimal getBaseCalculoPis() {
        return baseCalculoPis;
    }

    public void setBaseCalculoPis(BigDecimal baseCalculoPis) {
        this.baseCalculoPis = baseCalculoPis;
    }

    public BigDecimal getAliquotaPis() {
        return aliquotaPis;
    }

    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    public BigDecimal getQuantidadeBaseCalculoPis() {
        return quantidadeBaseCalculoPis;
    }

    public void setQuantidadeBaseCalculoPis(BigDecimal quantidadeBaseCalculoPis) {
        this.quantidadeBaseCalculoPis = quantidadeBaseCalculoPis;
    }

    public BigDecimal getAliquotaPisQuantidade() {
        return aliquotaPisQuantidade;
    }

    public void setAliquotaPisQuantidade(BigDecimal aliquotaPisQuantidade) {
        this.aliquotaPisQuantidade = aliquotaPisQuantidade;
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    public void setValorPis(BigDecimal valorPis) {
        this.valorPis = valorPis;
    }

    public CstPisCofins getCstCofins() {
        return cstCofins;
    }

    public void setCstCofins(CstPisCofins cstCofins) {
        this.cstCofins = cstCofins;
    }

    public BigDecimal getBaseCalculoCofins() {
        return baseCalculoCofins;
    }

    public void setBaseCalculoCofins(BigDecimal baseCalculoCofins) {
        this.baseCalculoCofins = baseCalculoCofins;
    }

    public BigDecimal getAliquotaCofins() {
        return aliquotaCofins;
    }

    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    public BigDecimal getQuantidadeBaseCalculoCofins() {
        return quantidadeBaseCalculoCofins;
    }

    public void setQuantidadeBaseCalculoCofins(BigDecimal quantidadeBaseCalculoCofins) {
        this.quantidadeBaseCalculoCofins = quantidadeBaseCalculoCofins;
    }

    public BigDecimal getAliquotaCofinsQuantidade() {
        return aliquotaCofinsQuantidade;
    }

    public void setAliquotaCofinsQuantidade(BigDecimal aliquotaCofinsQuantidade) {
        this.aliquotaCofinsQuantidade = aliquotaCofinsQuantidade;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        this.valorCofins = valorCofins;
    }

    public String getCodigoConta() {
        return codigoConta;
    }

    public void setCodigoConta(String codigoConta) {
        this.codigoConta = codigoConta;
    }
    
    public List<RegistroD359> getRegistroD350() {
        return registroD350;
    }

    public void setRegistroD350(List<RegistroD359> registroD350) {
        this.registroD350 = registroD350;
    }
    
    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        appendString(getSb(), getModeloNotaFiscal() != null ? getModeloNotaFiscal().getModeloSpedFiscal() : "");
        appendString(getSb(), getEcfModelo());
        appendString(getSb(), getEcfFabricacao());
        appendData(getSb(), getDataDocumento());
        appendString(getSb(), getCro());
        appendString(getSb(), getCrz());
        appendString(getSb(), getNumeroCooFinal());
        appendString(getSb(), getGrandeTotalFinal());
        appendNumero(getSb(), getValorVendaBruta(), 2);
        appendString(getSb(), getCstPis() != null ? getCstPis().getId() : "");
        appendNumero(getSb(), getBaseCalculoPis(), 2);
        appendNumero(getSb(), getAliquotaPis(), 4);
        appendNumero(getSb(), getQuantidadeBaseCalculoPis(), 3);
        appendNumero(getSb(), getAliquotaPisQuantidade(), 4);
        appendNumero(getSb(), getValorPis(), 2);        
        appendString(getSb(), getCstCofins() != null ? getCstCofins().getId() : "");
        appendNumero(getSb(), getBaseCalculoCofins(), 2);
        appendNumero(getSb(), getAliquotaCofins(), 4);
        appendNumero(getSb(), getQuantidadeBaseCalculoCofins(), 3);
        appendNumero(getSb(), getAliquotaCofinsQuantidade(), 4);
        appendNumero(getSb(), getValorCofins(), 2);
        appendString(getSb(), getCodigoConta());
        appendFim(getSb());
        return getSb().toString();
    }
    
}
