/*
 * RegistroEDocC560 is an item record, marked as register "C560", that holds data for one line of a
 * document. RegistroEDocC550 keeps these items in its itens list. getLayout writes the item
 * number, code, unit, amounts, CST, CFOP and ICMS values in a fixed order, through the append
 * helpers inherited from RegistroSef, and returns the finished line. The setters store values
 * without checking them.
 */
package br.telnerio.commons.sped.sef.blococ;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoC;

import java.math.BigDecimal;

@RegistroSefAnotacao(registro = "C560", descricao = "ITENS DO DOCUMENTO - NOTA FISCAL DE VENDA A CONSUMIDOR (CÓDIGO 02)")
public class RegistroEDocC560 extends RegistroSef implements RegistroSefBlocoC {

    public static final long serialVersionUID = 1L;

    /**
     * As an int field, it defaults to 0 until setNumeroItem is called.
     */
    private int numeroItem;
    private String codigoItem;
    private String unidadeMedida;
    /**
     * Every BigDecimal field starts at ZERO, so appendNumero receives zero for any value never
     * set. Passing null to a setter replaces that zero with null.
     */
    private BigDecimal valorUnitario = BigDecimal.ZERO;
    private BigDecimal quantidade = BigDecimal.ZERO;
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal valorAcrescimo = BigDecimal.ZERO;
    private BigDecimal valorLiquidoItem = BigDecimal.ZERO;
    private String cst;
    private String cfop;
    private BigDecimal valorBaseIcms = BigDecimal.ZERO;
    private BigDecimal aliquotaIcms = BigDecimal.ZERO;
    private BigDecimal valorIcms = BigDecimal.ZERO;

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
    /**
     * Column order follows these calls and the field names in the trailing comments. Moving a call
     * moves its column in the returned line.
     */
    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro()); //C560
        // The item number is an int passed to appendString, unlike the other numeric columns,
        // which go through appendNumero.
        appendString(getSb(), getNumeroItem()); //NUM_ITEM
        appendString(getSb(), getCodigoItem()); //COD_ITEM
        appendString(getSb(), getUnidadeMedida()); //UNID
        appendNumero(getSb(), getValorUnitario(), 2); //VL_UNIT
        // Quantity passes the same last argument, 2, to appendNumero as the money columns do.
        appendNumero(getSb(), getQuantidade(), 2); //QTD
        appendNumero(getSb(), getValorDesconto(), 2); //VL_DESC_I
        appendNumero(getSb(), getValorAcrescimo(), 2); //VL_ACMO_I
        appendNumero(getSb(), getValorLiquidoItem(), 2); //VL_ITEM
        appendString(getSb(), getCst()); //CST
        appendString(getSb(), getCfop()); //CFOP
        appendNumero(getSb(), getValorBaseIcms(), 2); //VL_BC_ICMS_I
        // The rate also passes 2 to appendNumero, the same as the amount columns.
        appendNumero(getSb(), getAliquotaIcms(), 2); //ALIQ_ICMS
        appendNumero(getSb(), getValorIcms(), 2); //VL_ICMS_I
        appendFim(getSb());
        return getSb().toString();
    }
}
