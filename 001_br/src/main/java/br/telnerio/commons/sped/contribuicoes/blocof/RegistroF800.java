package br.telnerio.commons.sped.contribuicoes.blocof;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.contribuicoes.NaturezaEventoSucessao;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoFPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 *  REG - F800 - C N 004 0
	NAT_EVEN	- F800 - C N 003 0
	DT_EVEN	- F800 - N N 008 0
	CNPJ_SUCED	- F800 - N N 014 0
	PA_CONT_CRED	- F800 - N N 006 0
	COD_CRED	- F800 - N N 008 0
	VL_CRED_PIS	- F800 - N N - 0
	VL_CRED_COFINS	- F800 - N N - 0
	PERC_CRED	- F800 - N N - 0
 */
//-----------------------------------------------------------------------------
@RegistroSpedFiscalAnotacao(
registro="F800", 
descricao="")
public class RegistroF800 
    extends RegistroSped 
    implements RegistroBlocoFPisCofins {
    
    public static final long serialVersionUID = -6465414235314391691L;
    
    //REG - F800 - C N 004 0
    private NaturezaEventoSucessao naturezaEventoSucessao;      //NAT_EVEN	- F800 - C N 003 0
    private LocalDate dataEvento;                                //DT_EVEN	- F800 - N N 008 0
    private String cnpjSucedido;                                    //CNPJ_SUCED	- F800 - N N 014 0
    private LocalDate periodoApuracao;                           //PA_CONT_CRED	- F800 - N N 006 0
    private String codigoCreditoTransferido;                        //COD_CRED	- F800 - N N 008 0
    private BigDecimal valorCreditoPis;                             //VL_CRED_PIS	- F800 - N N - 0
    private BigDecimal valorCreditoCofins;                          //VL_CRED_COFINS	- F800 - N N - 0
    private BigDecimal percentualCreditoCisao;                      //PERC_CRED	- F800 - N N - 0

    /**
     * @return the naturezaEventoSucessao
     */
    public NaturezaEventoSucessao getNaturezaEventoSucessao() {
        return naturezaEventoSucessao;
    }

    /**
     * @param naturezaEventoSucessao the naturezaEventoSucessao to set
     */
    public void setNaturezaEventoSucessao(NaturezaEventoSucessao naturezaEventoSucessao) {
        this.naturezaEventoSucessao = naturezaEventoSucessao;
    }

    /**
     * @return the dataEvento
     */
    public LocalDate getDataEvento() {
        return dataEvento;
    }

    /**
     * @param dataEvento the dataEvento to set
     */
    public void setDataEvento(LocalDate dataEvento) {
        this.dataEvento = dataEvento;
    }

    /**
     * @return the cnpjSucedido
     */
    public String getCnpjSucedido() {
        return cnpjSucedido;
    }

    /**
     * @param cnpjSucedido the cnpjSucedido to set
     */
    public void setCnpjSucedido(String cnpjSucedido) {
        this.cnpjSucedido = cnpjSucedido;
    }

    /**
     * @return the periodoApuracao
     */
    public LocalDate getPeriodoApuracao() {
        return periodoApuracao;
    }

    /**
     * @param periodoApuracao the periodoApuracao to set
     */
    public void setPeriodoApuracao(LocalDate periodoApuracao) {
        this.periodoApuracao = periodoApuracao;
    }

    /**
     * @return the codigoCreditoTransferido
     */
    public String getCodigoCreditoTransferido() {
        return codigoCreditoTransferido;
    }

    /**
     * @param codigoCreditoTransferido the codigoCreditoTransferido to set
     */
    public void setCodigoCreditoTransferido(String codigoCreditoTransferido) {
        this.codigoCreditoTransferido = codigoCreditoTransferido;
    }

    /**
     * @return the valorCreditoPis
     */
    public BigDecimal getValorCreditoPis() {
        return valorCreditoPis;
    }

    /**
     * @param valorCreditoPis the valorCreditoPis to set
     */
    public void setValorCreditoPis(BigDecimal valorCreditoPis) {
        this.valorCreditoPis = valorCreditoPis;
    }

    /**
     * @return the valorCreditoCofins
     */
    public BigDecimal getValorCreditoCofins() {
        return valorCreditoCofins;
    }

    /**
     * @param valorCreditoCofins the valorCreditoCofins to set
     */
    public void setValorCreditoCofins(BigDecimal valorCreditoCofins) {
        this.valorCreditoCofins = valorCreditoCofins;
    }

    /**
     * @return the percentualCreditoCisao
     */
    public BigDecimal getPercentualCreditoCisao() {
        return percentualCreditoCisao;
    }

    /**
     * @param percentualCreditoCisao the percentualCreditoCisao to set
     */
    public void setPercentualCreditoCisao(BigDecimal percentualCreditoCisao) {
        this.percentualCreditoCisao = percentualCreditoCisao;
    }

    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        appendString(getSb(), getNaturezaEventoSucessao()!=null?getNaturezaEventoSucessao().getId():"");
        appendData(getSb() , getDataEvento());
        appendCnpj(getSb()  , getCnpjSucedido());
        appendString(getSb(), getPeriodoApuracao()!=null?Util.formataDataHora(getPeriodoApuracao(), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")):"");
        appendString(getSb(), getCodigoCreditoTransferido());
        appendNumero(getSb(), getValorCreditoPis(),2);
        appendNumero(getSb(), getValorCreditoCofins(),2);
        appendNumero(getSb(), getPercentualCreditoCisao(),2);        
        appendFim(getSb());
        return getSb().toString();
    }
    
}
//-----------------------------------------------------------------------------
