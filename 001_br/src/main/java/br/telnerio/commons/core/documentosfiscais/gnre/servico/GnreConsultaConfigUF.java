/*
 * Builds the request for a state's GNRE configuration, sends it through GnreConsultaConfigUFSoap
 * and returns the parsed ConsultaConfigUf. The body is put together from IiIIiiiiiiIiiI fragments
 * placed around three values: the transmitter's environment id, the UF code and, when given, the
 * version. The SOAP client gets the same transmitter and UF code that went into the body.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.gnre.TransmissorGnreLocal;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.ConsultaConfigUf;
import br.telnerio.commons.core.documentosfiscais.gnre.soap.GnreConsultaConfigUFSoap;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

public class GnreConsultaConfigUF extends ServicoBase<TransmissorGnreLocal> {

    public GnreConsultaConfigUF(TransmissorGnreLocal transmissor) {
        super(transmissor);
    }

    public ConsultaConfigUf consultar(String ufCodigo, Integer versao) throws UnicoMensagemUsuarioException {
        try {
            StringBuilder xml = new StringBuilder();
            xml.append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            xml.append(FormaPagamentoIPM.IiIIiiiiiiIiiI("")).append(this.getTransmissor().getAmbiente().getId()).append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            xml.append(FormaPagamentoIPM.IiIIiiiiiiIiiI("")).append(ufCodigo).append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));

            // A null versao leaves out all three version fragments, so the body then carries only
            // the environment and UF parts.
            if (versao != null) {
                xml.append(FormaPagamentoIPM.IiIIiiiiiiIiiI("")).append(versao).append(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            }
            xml.append(FormaPagamentoIPM.IiIIiiiiiiIiiI(""));

            GnreConsultaConfigUFSoap servicoWs = new GnreConsultaConfigUFSoap(this.getTransmissor(), ufCodigo);
            // The XML has to be set before consumir runs, because consumir sends it and maps the
            // reply onto ConsultaConfigUf.
            servicoWs.setXmlEnvio(xml.toString());
            ConsultaConfigUf consultaConfigUf = servicoWs.consumir(ConsultaConfigUf.class);

            return consultaConfigUf;
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(
                    LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""),
                    FormaPagamentoIPM.IiIIiiiiiiIiiI("") + ufCodigo,
                    e);
        }
    }
}
