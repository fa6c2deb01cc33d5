/*
 * Holds a full CF-e receipt. It adds the subtotal and its discount and surcharge, approximate
 * taxes, change, complementary and fiscal text, an email, the authorized XML bytes, item lines,
 * payments, an Operacao held as rps and a QR lookup app name. The item and payment lists start
 * null and are created on the first add call. The XML array is copied both when stored and when
 * read, so outside code never shares it.
 */
package evdemex.pojo.sat;

import br.telnerio.commons.domain.pojo.Operacao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ExtratoCfe extends AbstractExtratoCfe {

    private BigDecimal valorAroximadoImpostos;
    private BigDecimal valorSubTotal;
    private BigDecimal descontoSubTotal;
    private BigDecimal acrescimoSubTotal;
    private String informacoesComplementares;
    private String informacoesFisco;
    private BigDecimal troco;
    private String email;
    private byte[] xmlAutorizado;
    /**
     * Stays null until setDetalhes or addDetalhe runs, so getDetalhes can return null and callers
     * must check before iterating.
     */
    private List<ExtratoCfeDetalhe> detalhes;
    private List<ExtratoCfePagamento> pagamentos;
    private Operacao rps;
    private String nomeAplicativoConsultaQrCode;

    public BigDecimal getValorAroximadoImpostos() {
        return valorAroximadoImpostos;
    }

    public void setValorAroximadoImpostos(BigDecimal valorAroximadoImpostos) {
        this.valorAroximadoImpostos = valorAroximadoImpostos;
    }

    public BigDecimal getValorSubTotal() {
        return valorSubTotal;
    }

    public void setValorSubTotal(BigDecimal valorSubTotal) {
        this.valorSubTotal = valorSubTotal;
    }

    public BigDecimal getDescontoSubTotal() {
        return descontoSubTotal;
    }

    public void setDescontoSubTotal(BigDecimal descontoSubTotal) {
        this.descontoSubTotal = descontoSubTotal;
    }

    public BigDecimal getAcrescimoSubTotal() {
        return acrescimoSubTotal;
    }

    public void setAcrescimoSubTotal(BigDecimal acrescimoSubTotal) {
        this.acrescimoSubTotal = acrescimoSubTotal;
    }

    public String getInformacoesComplementares() {
        return informacoesComplementares;
    }

    public void setInformacoesComplementares(String informacoesComplementares) {
        this.informacoesComplementares = informacoesComplementares;
    }

    public String getInformacoesFisco() {
        return informacoesFisco;
    }

    public void setInformacoesFisco(String informacoesFisco) {
        this.informacoesFisco = informacoesFisco;
    }

    public BigDecimal getTroco() {
        return troco;
    }

    public void setTroco(BigDecimal troco) {
        this.troco = troco;
    }

    public List<ExtratoCfeDetalhe> getDetalhes() {
        return detalhes;
    }

    public void setDetalhes(List<ExtratoCfeDetalhe> detalhes) {
        this.detalhes = detalhes;
    }

    /**
     * Creates an ArrayList only on the first add. If a list was passed to setDetalhes, the item
     * goes into that same list, which the caller still holds; a list that rejects add, such as an
     * unmodifiable one, throws here. Null and duplicate items are accepted.
     */
    public void addDetalhe(ExtratoCfeDetalhe detalhe) {
        if(getDetalhes() == null)
            setDetalhes(new ArrayList<>());
        getDetalhes().add(detalhe);
    }

    public List<ExtratoCfePagamento> getPagamentos() {
        return pagamentos;
    }

    public void setPagamentos(List<ExtratoCfePagamento> pagamentos) {
        this.pagamentos = pagamentos;
    }

    /**
     * Same lazy creation and shared-list rule as addDetalhe, applied to payments.
     */
    public void addPagamento(ExtratoCfePagamento pagamento) {
        if(getPagamentos() == null)
            setPagamentos(new ArrayList<>());
        getPagamentos().add(pagamento);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns a fresh copy on each call, so editing the returned array leaves the stored XML
     * unchanged. Null stays null.
     */
    public byte[] getXmlAutorizado() {
        return xmlAutorizado != null ? xmlAutorizado.clone() : null;
    }

    /**
     * Keeps its own copy, so later writes to the caller's array do not reach this object. Null
     * clears the field.
     */
    public void setXmlAutorizado(byte[] xml) {
        this.xmlAutorizado = xml != null ? xml.clone() : null;
    }

    public Operacao getRps(){
        return this.rps;
    }

    public void setRps(Operacao rps){
        this.rps = rps;
    }

    public String getNomeAplicativoConsultaQrCode() {
        return nomeAplicativoConsultaQrCode;
    }

    public void setNomeAplicativoConsultaQrCode(String nomeAplicativoConsultaQrCode) {
        this.nomeAplicativoConsultaQrCode = nomeAplicativoConsultaQrCode;
    }

}
