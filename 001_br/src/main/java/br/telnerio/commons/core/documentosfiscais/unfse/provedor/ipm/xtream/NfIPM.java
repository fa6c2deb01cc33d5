/*
 * Maps an nf XML element to a note's number, situation, observation and a set of BigDecimal
 * amounts, with nested elements for pis_cofins and IBSCBS. On unmarshalling, XStream fills the
 * fields from child elements of the same name, or from the alias where one is declared. The class
 * only holds these values: nothing here checks that the amounts add up to valor_total.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("nf")
public class NfIPM {

    /**
     * numero and situacao are kept as plain Strings, so no number or code check happens on
     * reading.
     */
    private String numero;
    private String situacao;
    /**
     * Each amount uses XStreamBigDecimalComVirgulaConverter, so the text of every monetary element
     * must match that converter's format, not the default BigDecimal form.
     */
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal valor_total;
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal valor_desconto;
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal valor_ir;
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal valor_inss;
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal valor_contribuicao_social;
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal valor_rps;
    /**
     * Nested element named pis_cofins, read into PisCofinsIPM. It stays null when the element is
     * absent.
     */
    private PisCofinsIPM pis_cofins;
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal valor_pis;
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal valor_cofins;
    private String observacao;

    /**
     * The alias matches the class-level alias on NfIbsCbsIPM, so the element is IBSCBS whether the
     * object is reached through this field or mapped on its own.
     */
    @XStreamAlias("IBSCBS")
    private NfIbsCbsIPM ibsCbs;

    public PisCofinsIPM getPis_cofins() {
        return pis_cofins;
    }

    public void setPis_cofins(PisCofinsIPM pis_cofins) {
        this.pis_cofins = pis_cofins;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public BigDecimal getValor_total() {
        return valor_total;
    }

    public void setValor_total(BigDecimal valor_total) {
        this.valor_total = valor_total;
    }

    public BigDecimal getValor_desconto() {
        return valor_desconto;
    }

    public void setValor_desconto(BigDecimal valor_desconto) {
        this.valor_desconto = valor_desconto;
    }

    public BigDecimal getValor_ir() {
        return valor_ir;
    }

    public void setValor_ir(BigDecimal valor_ir) {
        this.valor_ir = valor_ir;
    }

    public BigDecimal getValor_inss() {
        return valor_inss;
    }

    public void setValor_inss(BigDecimal valor_inss) {
        this.valor_inss = valor_inss;
    }

    public BigDecimal getValor_contribuicao_social() {
        return valor_contribuicao_social;
    }

    public void setValor_contribuicao_social(BigDecimal valor_contribuicao_social) {
        this.valor_contribuicao_social = valor_contribuicao_social;
    }

    public BigDecimal getValor_rps() {
        return valor_rps;
    }

    public void setValor_rps(BigDecimal valor_rps) {
        this.valor_rps = valor_rps;
    }

    public BigDecimal getValor_pis() {
        return valor_pis;
    }

    public void setValor_pis(BigDecimal valor_pis) {
        this.valor_pis = valor_pis;
    }

    public BigDecimal getValor_cofins() {
        return valor_cofins;
    }

    public void setValor_cofins(BigDecimal valor_cofins) {
        this.valor_cofins = valor_cofins;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public NfIbsCbsIPM getIbsCbs() {
        return ibsCbs;
    }

    public void setIbsCbs(NfIbsCbsIPM ibsCbs) {
        this.ibsCbs = ibsCbs;
    }
}
