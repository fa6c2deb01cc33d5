/*
 * Maps the NFS-e event XML element for XStream and exposes it through
 * InterfaceEventoDocumentoFiscalFornecedor. The getters for key, type, description and date all
 * follow one path, from infEvento to pedRegEvento to infPedReg, through the private getInfPedReg.
 * When any link in that path is missing they return null or a fixed fallback instead of throwing a
 * NullPointerException. Only the cancellation block e101101 is inspected for the type and the
 * description.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InterfaceEventoDocumentoFiscalFornecedor;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.time.LocalDateTime;

import evlarix.integracao.anotaai.json.Doc;

@XStreamAlias("evento")
public class Evento implements InterfaceEventoDocumentoFiscalFornecedor {
    /**
     Informações do pedido de registro de evento.
     */
    private InformacaoEvento infEvento;

    @XStreamAlias("Signature")
    private Signature signature;

    /**
     * Starts at a fixed namespace URI and is written as an XML attribute; setXmlns can replace it,
     * but there is no getter.
     */
    @XStreamAsAttribute
    private String xmlns = "http://www.sped.fazenda.gov.br/nfse";

    @XStreamAsAttribute
    private String versao;

    public InformacaoEvento getInfEvento() {
        return infEvento;
    }

    public void setInfEvento(InformacaoEvento infEvento) {
        this.infEvento = infEvento;
    }

    public Signature getSignature() {
        return signature;
    }

    public void setSignature(Signature signature) {
        this.signature = signature;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    /**
     * The single null-safe path shared by the getters: null when either infEvento or pedRegEvento
     * is absent.
     */
    private InformacaoPedido getInfPedReg() {
        if (getInfEvento() != null && getInfEvento().getPedRegEvento() != null) {
            return getInfEvento().getPedRegEvento().getInfPedReg();
        }

        return null;
    }

    @Override
    public String getChaveAcesso() {
        InformacaoPedido infoPed = getInfPedReg();

        if (infoPed != null) {
            return infoPed.getChNFSe();
        }

        return null;
    }

    @Override
    public String getTipoEvento() {
        InformacaoPedido infoPed = getInfPedReg();

        // The type depends only on whether the e101101 block is present, so every other event
        // type, or a missing block, yields "0".
        if (infoPed != null && infoPed.getE101101() != null) {
            return Doc.IiIIiiiiiiIiiI("");
        }

        return "0";
    }

    @Override
    public String getDescricaoEvento() {
        InformacaoPedido infoPed = getInfPedReg();

        if (infoPed != null && infoPed.getE101101() != null) {
            return infoPed.getE101101().getxMotivo();
        }

        return null;
    }

    @Override
    public Integer getSequencia() {
        // The sequence comes from infEvento itself, not from infPedReg; null is returned when it
        // is absent or when the pattern from the BarCodeUtil helper rejects it, so only accepted
        // strings reach Integer.parseInt.
        String sequenciaEvento = getInfEvento() != null ? getInfEvento().getnSeqEvento() : null;

        if (sequenciaEvento != null && sequenciaEvento.matches(BarCodeUtil.IiIIiiiiiiIiiI(""))) {
            return Integer.parseInt(sequenciaEvento);
        }

        return null;
    }

    @Override
    public LocalDateTime getDataEvento() {
        InformacaoPedido infoPed = getInfPedReg();

        return infoPed != null ? infoPed.getDhEvento() : null;
    }

    @Override
    public String getProtocolo() {
        // Always returns an empty string, never null, whatever the event holds.
        return "";
    }
}
