/*
 * Models the information block of a CF-e cancellation for XStream. It has key, version and chCanc
 * attributes, an issue date and time parsed by the project's own converters, and child groups for
 * identification, issuer, recipient, totals and additional information. Unlike InformacaoCFE it
 * has no items, payment or delivery, and it uses IdentificacaoCFECanc and TotalCancelamento where
 * the sale uses its own types. Its getters are named after its fields, such as getEmitenteCFE
 * rather than getEmitente.
 */
package br.telnerio.commons.core.SAT;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class InformacaoCFECanc {
    /**
     * Attribute fields are written on the element itself. The key comes from the attribute named
     * Id.
     */
    @XStreamAsAttribute
    @XStreamAlias("Id")
    private String chave;

    @XStreamAsAttribute
    private String versao;

    /**
     * Read from the chCanc attribute, separate from this document's own Id key.
     */
    @XStreamAsAttribute
    @XStreamAlias("chCanc")
    private String chaveCancelada;

    /**
     * The value 1 is passed to XStreamLocalDateConverter's constructor and selects behaviour
     * defined inside that converter. Changing it changes how the dEmi text is parsed and written.
     */
    @XStreamAlias("dEmi")
    @XStreamConverter(value = XStreamLocalDateConverter.class, ints = 1)
    private LocalDate dataEmissao;

    /**
     * Parsed by XStreamLocalDateTimeConverter configured with 4. Nothing here combines this value
     * with dataEmissao, so each field holds only what its own element and converter produce.
     */
    @XStreamAlias("hEmi")
    @XStreamConverter(value = XStreamLocalDateTimeConverter.class, ints = 4)
    private LocalDateTime horaEmissao;

    /**
     * Uses the cancellation-specific identification type, while emit, dest and infAdic reuse the
     * sale document's types.
     */
    @XStreamAlias("ide")
    private IdentificacaoCFECanc identificacaoCFECanc;

    @XStreamAlias("emit")
    private EmitenteCFE emitenteCFE;

    @XStreamAlias("dest")
    private DestinatarioCFE destinatarioCFE;

    /**
     * Uses TotalCancelamento, not TotalCFE, so code written against sale totals does not apply
     * here.
     */
    @XStreamAlias("total")
    private TotalCancelamento total;

    @XStreamAlias("infAdic")
    private InformacaoAdicionalCFE informacaoAdicionalCFE;

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getChaveCancelada() {
        return chaveCancelada;
    }

    public void setChaveCancelada(String chaveCancelada) {
        this.chaveCancelada = chaveCancelada;
    }

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public LocalDateTime getHoraEmissao() {
        return horaEmissao;
    }

    public void setHoraEmissao(LocalDateTime horaEmissao) {
        this.horaEmissao = horaEmissao;
    }

    public IdentificacaoCFECanc getIdentificacaoCFECanc() {
        return identificacaoCFECanc;
    }

    public void setIdentificacaoCFECanc(IdentificacaoCFECanc identificacaoCFECanc) {
        this.identificacaoCFECanc = identificacaoCFECanc;
    }

    public EmitenteCFE getEmitenteCFE() {
        return emitenteCFE;
    }

    public void setEmitenteCFE(EmitenteCFE emitenteCFE) {
        this.emitenteCFE = emitenteCFE;
    }

    public DestinatarioCFE getDestinatarioCFE() {
        return destinatarioCFE;
    }

    public void setDestinatarioCFE(DestinatarioCFE destinatarioCFE) {
        this.destinatarioCFE = destinatarioCFE;
    }

    public TotalCancelamento getTotal() {
        return total;
    }

    public void setTotal(TotalCancelamento total) {
        this.total = total;
    }

    public InformacaoAdicionalCFE getInformacaoAdicionalCFE() {
        return informacaoAdicionalCFE;
    }

    public void setInformacaoAdicionalCFE(InformacaoAdicionalCFE informacaoAdicionalCFE) {
        this.informacaoAdicionalCFE = informacaoAdicionalCFE;
    }



    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String nomeInformacao(Object texto) {
        return (String) texto;
    }

    public static String transformarTexto(Object texto) {
        return (String) texto;
    }
}
