/*
 * Holds one item line of the C300 record and turns it into text through the layout helpers
 * inherited from RegistroSef. Setters fill the fields. getLayout then appends them in a fixed
 * order to the shared builder from getSb() and returns that builder's text, so the order of the
 * append calls is the column order. Every monetary field starts at BigDecimal.ZERO, so an amount
 * that was never set still reaches appendNumero as zero rather than null. The three IPI columns
 * depend on the empresaSujeitaIPI flag. An ISS complement of type RegistroEDocC310 can be
 * attached, but it is not part of this record's own line.
 */
package br.telnerio.commons.sped.sef.blococ;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoC;

import java.math.BigDecimal;
import java.util.List;

@RegistroSefAnotacao(registro = "C300", descricao = "ITENS DO DOCUMENTO")
public class RegistroEDocC300 extends RegistroSef implements RegistroSefBlocoC {

    public static final long serialVersionUID = 4478205233839805655L;

    /**
     * Written as NUM_ITEM; because it is an int, an item whose number was never set is written as
     * 0.
     */
    private int numeroItem;
    private String codigoItem;
    private String unidadeMedida;
    /**
     * Like every BigDecimal field here, this starts at zero; calling a setter with null replaces
     * that default, and null then reaches the append helper.
     */
    private BigDecimal valorUnitario = BigDecimal.ZERO;
    private BigDecimal quantidade = BigDecimal.ZERO;
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal valorAcrescimo = BigDecimal.ZERO;
    private BigDecimal valorLiquidoItem = BigDecimal.ZERO;
    private String ncm;
    private String cst;
    private String cfop;
    private BigDecimal valorBaseIcms = BigDecimal.ZERO;
    private BigDecimal aliquotaIcms = BigDecimal.ZERO;
    private BigDecimal valorIcms = BigDecimal.ZERO;
    private BigDecimal baseIcmsST = BigDecimal.ZERO;
    private BigDecimal aliquotaIcmsST = BigDecimal.ZERO;
    private BigDecimal valorIcmsST = BigDecimal.ZERO;
    private BigDecimal baseIPI= BigDecimal.ZERO;
    private BigDecimal aliquotaIPI= BigDecimal.ZERO;
    private BigDecimal valorIPI= BigDecimal.ZERO;
    /**
     * Stored and returned for callers only; getLayout below never writes it, so a C310 line has to
     * come from that object's own getLayout.
     */
    private RegistroEDocC310 registroIss;

    /**
     * Defaults to false, so the IPI columns come out empty unless a caller sets this to true
     * before calling getLayout.
     */
    private boolean empresaSujeitaIPI;


    public int getNumeroItem() {
        return numeroItem;
    }

    public void setNumeroItem(int numeroItem) {
        this.numeroItem = numeroItem;
    }

    public String getCodigoItem() {
        return codigoItem;
    }

    public void setCodigoItem(String codigoItem) {
        this.codigoItem = codigoItem;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public BigDecimal getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(BigDecimal valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public BigDecimal getValorAcrescimo() {
        return valorAcrescimo;
    }

    public void setValorAcrescimo(BigDecimal valorAcrescimo) {
        this.valorAcrescimo = valorAcrescimo;
    }

    public BigDecimal getValorLiquidoItem() {
        return valorLiquidoItem;
    }

    public void setValorLiquidoItem(BigDecimal valorLiquidoItem) {
        this.valorLiquidoItem = valorLiquidoItem;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public BigDecimal getValorBaseIcms() {
        return valorBaseIcms;
    }

    public void setValorBaseIcms(BigDecimal valorBaseIcms) {
        this.valorBaseIcms = valorBaseIcms;
    }

    public BigDecimal getAliquotaIcms() {
        return aliquotaIcms;
    }

    public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.aliquotaIcms = aliquotaIcms;
    }

    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    public BigDecimal getBaseIcmsST() {
        return baseIcmsST;
    }

    public void setBaseIcmsST(BigDecimal baseIcmsST) {
        this.baseIcmsST = baseIcmsST;
    }

    public BigDecimal getAliquotaIcmsST() {
        return aliquotaIcmsST;
    }

    public void setAliquotaIcmsST(BigDecimal aliquotaIcmsST) {
        this.aliquotaIcmsST = aliquotaIcmsST;
    }

    public BigDecimal getValorIcmsST() {
        return valorIcmsST;
    }

    public void setValorIcmsST(BigDecimal valorIcmsST) {
        this.valorIcmsST = valorIcmsST;
    }

    public BigDecimal getBaseIPI() {
        return baseIPI;
    }

    public void setBaseIPI(BigDecimal baseIPI) {
        this.baseIPI = baseIPI;
    }

    public BigDecimal getAliquotaIPI() {
        return aliquotaIPI;
    }

    public void setAliquotaIPI(BigDecimal aliquotaIPI) {
        this.aliquotaIPI = aliquotaIPI;
    }

    public BigDecimal getValorIPI() {
        return valorIPI;
    }

    public void setValorIPI(BigDecimal valorIPI) {
        this.valorIPI = valorIPI;
    }

    public RegistroEDocC310 getRegistroIss() {
        return registroIss;
    }

    public void setRegistroIss(RegistroEDocC310 registroIss) {
        this.registroIss = registroIss;
    }

    public boolean isEmpresaSujeitaIPI() {
        return empresaSujeitaIPI;
    }

    public void setEmpresaSujeitaIPI(boolean empresaSujeitaIPI) {
        this.empresaSujeitaIPI = empresaSujeitaIPI;
    }

    // Leiaute - REGISTRO C300 - ITENS DO DOCUMENTO
    @Override
    public String getLayout() {
        // Each append goes to the same builder from getSb(), and the order of the calls fixes the
        // column order, so moving one of these lines shifts every later field in the output.
        appendString(getSb(), getRegistro()); //C300
        appendString(getSb(), getNumeroItem()); //NUM_ITEM
        appendString(getSb(), getCodigoItem()); //COD_ITEM
        appendString(getSb(), getUnidadeMedida()); //UNID
        appendNumero(getSb(), getValorUnitario(), 2); //VL_UNIT
        appendNumero(getSb(), getQuantidade(), 2); //QUANTIDADE
        appendNumero(getSb(), getValorDesconto(), 2); //VL_DESC
        appendNumero(getSb(), getValorAcrescimo(), 2); //VL_ACRESC
        appendNumero(getSb(), getValorLiquidoItem(), 2); //VL_ITEM

        appendString(getSb(), getNcm()); //NCM
        appendString(getSb(), getCst()); //CST
        appendString(getSb(), getCfop()); //CFOP
        appendNumero(getSb(), getValorBaseIcms(), 2); //BSICMS
        // The rate goes through appendNumeroEmBranco, not appendNumero like the base and value
        // around it, so the rate follows that helper's formatting.
        appendNumeroEmBranco(getSb(), getAliquotaIcms(), 2); //ALQICMS
        appendNumero(getSb(), getValorIcms(), 2); //VL_ICMS

        appendNumero(getSb(), getBaseIcmsST(), 2); //BSICMSST
        // Same split as the plain ICMS columns: base and value use appendNumero, and only the rate
        // uses appendNumeroEmBranco.
        appendNumeroEmBranco(getSb(), getAliquotaIcmsST(), 2); //ALQICMSST
        appendNumero(getSb(), getValorIcmsST(), 2); //VL_ICMSST

        //Se empresa sujeita a IPI
        if (isEmpresaSujeitaIPI()){
        	//BASE IPI 
        	appendNumero(getSb(), getBaseIPI(), 2); //BSIPI
        	//ALIQ IPI
        	appendNumero(getSb(), getAliquotaIPI(), 2); //ALQIPI
        	//VALOR DO IPI
        	appendNumero(getSb(), getValorIPI(), 2); //VL_IPI
        }else{
        	// Both branches write exactly three fields, so the line has the same number of columns
        	// either way; for example, with the flag false and baseIPI set to 100.00, BSIPI,
        	// ALQIPI and VL_IPI are still written as empty strings and the stored IPI amounts are
        	// ignored.
        	appendString(getSb(), ""); //BSIPI
        	appendString(getSb(), ""); //ALQIPI
        	appendString(getSb(), ""); //VL_IPI
        }

        // appendFim closes the line after the last column, and the returned text is whatever the
        // builder holds after all these appends.
        appendFim(getSb());
        return getSb().toString();
    }

    /**
     * Adds no checks of its own; the inherited excecoes list is returned as it stands.
     */
    @Override
    public List<SefException> validarRegistro() throws SefException {
        return excecoes;
    }
}
