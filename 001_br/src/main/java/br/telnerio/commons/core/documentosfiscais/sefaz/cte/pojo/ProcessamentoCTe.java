/*
 * Maps a processed CT-e (cteProc) that holds either a normal or a simplified CT-e together with
 * its protocol. It exposes that data through InterfaceDocumentoFiscalFornecedor. Every document
 * getter goes through getCteXML, which prefers the normal CT-e. The situation is derived from the
 * protocol status code. The operation type is fixed as ENTRADA and no authorization date is given.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.CTeXMLSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InterfaceDocumentoFiscalFornecedor;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import evdemex.importacao.GravarImportacaoAtoCotepe;

@XStreamAlias("cteProc")
public class ProcessamentoCTe implements InterfaceDocumentoFiscalFornecedor {

    @XStreamAlias("CTe")
    private CTeXMLNormal cteXMLNormal;

    @XStreamAlias("")
    private CTeXMLSimplificado cteXMLSimplificado;

    @XStreamAlias("")
    private ProtocoloCTe protocoloCTe;

    public CTeXMLNormal getCteXMLNormal() {
        return cteXMLNormal;
    }

    public void setCteXMLNormal(CTeXMLNormal cteXMLNormal) {
        this.cteXMLNormal = cteXMLNormal;
    }

    public CTeXMLSimplificado getCteXMLSimplificado() {
        return cteXMLSimplificado;
    }

    public void setCteXMLSimplificado(CTeXMLSimplificado cteXMLSimplificado) {
        this.cteXMLSimplificado = cteXMLSimplificado;
    }

    /**
     * The normal CT-e wins whenever it is set. Otherwise the simplified one is returned, which may
     * be null, and then the delegating getters below throw NullPointerException.
     */
    public CTeXML getCteXML() {
        if (getCteXMLNormal() != null) {
            return getCteXMLNormal();
        }
        return getCteXMLSimplificado();
    }

    public ProtocoloCTe getProtocoloCTe() {
        return protocoloCTe;
    }

    public void setProtocoloCTe(ProtocoloCTe protocoloCTe) {
        this.protocoloCTe = protocoloCTe;
    }

    @Override
    public String getChaveAcesso() {
        // String.replace removes every occurrence of the helper's returned text from the access
        // key, not only the first.
        return getCteXML().getChaveAcesso().replace(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public String getCNPJ() {
        return getCteXML().getCnpjCpfEmitente();
    }

    /**
     * Returns the same emitter document field as getCNPJ, so both carry whichever of CNPJ or CPF
     * the emitter has.
     */
    @Override
    public String getCPF() {
        return getCteXML().getCnpjCpfEmitente();
    }

    @Override
    public String getRazaoSocial() {
        return getCteXML().getRazaoSocialEmitente();
    }

    @Override
    public String getIE() {
        return getCteXML().getIeEmitente();
    }

    @Override
    public TipoOperacao getTipoOperacao() {
        // Every CT-e handled here is reported as an incoming operation, whatever its contents.
        return TipoOperacao.ENTRADA;
    }

    @Override
    public LocalDateTime getDataAutorizacao() {
        // No authorization date is derived, so callers always get null here.
        return null;
    }

    @Override
    public LocalDateTime getDataEmissao() {
        return getCteXML().getIdentificacao().getDataHoraEmissao();
    }

    @Override
    public SituacaoNfe getSituacaoNfe() {
        // Requires a protocol with protocol info and a non-null status code, otherwise
        // NullPointerException. The code is compared as a String.
        String codigoStatus = getProtocoloCTe().getInformacaoProtocolo().getCodigoStatus();

        // Checks run in order and the first match decides. "100" and one helper-supplied code give
        // AUTORIZADA, and "101" gives CANCELADA.
        if (codigoStatus.equals("100") || codigoStatus.equals(SGBDManager.IiIIiiiiiiIiiI(""))) {
            return SituacaoNfe.AUTORIZADA;
        }

        if (codigoStatus.equals("101")) {
            return SituacaoNfe.CANCELADA;
        }

        if (codigoStatus.equals(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""))) {
            return SituacaoNfe.CANCELADA;
        }

        if (codigoStatus.equals(SGBDManager.IiIIiiiiiiIiiI(""))) {
            return SituacaoNfe.CANCELADA;
        }

        // Any of three helper-supplied codes gives DENEGADA. A code matched by none of the checks
        // yields null, so callers must handle a missing situation.
        if (codigoStatus.equals(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")) ||
                codigoStatus.equals(SGBDManager.IiIIiiiiiiIiiI("")) ||
                codigoStatus.equals(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""))) {
            return SituacaoNfe.DENEGADA;
        }

        return null;
    }

    @Override
    public BigDecimal getValor() {
        return getCteXML().getValorPrestacao().getValorTotalPrestacaoServico();
    }
}
