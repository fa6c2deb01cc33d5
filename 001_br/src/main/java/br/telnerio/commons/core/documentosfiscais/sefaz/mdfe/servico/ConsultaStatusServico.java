/*
 * Checks whether the MDF-e web service is in operation, using the URL and environment held by the
 * transmissor. The method fails early if no URL is configured. It builds a request from just the
 * version and the environment id, and optionally validates it against a schema. It then posts the
 * request through MDFeStatusServicoSoap and returns the parsed RetornoConsultaStatusServicoMDFE.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaStatusServicoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap.MDFeStatusServicoSoap;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

public class ConsultaStatusServico extends ServicoBase<TransmissorMdfeLocal> {

    public ConsultaStatusServico(TransmissorMdfeLocal transmissor) {
        super(transmissor);
    }

    public RetornoConsultaStatusServicoMDFE consultar(boolean boolValidarSchema) throws UnicoMensagemUsuarioException {

        String url = getTransmissor().getUrl(PromocaoREST.IiIIiiiiiiIiiI(""));
        if (Util.stringNullOrEmpty(url)) {
            // The error text includes the transmissor's getUfIBGE value alongside the fixed
            // fragments.
            throw new UnicoMensagemUsuarioException(Turno.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, PromocaoREST.IiIIiiiiiiIiiI("")).append(getTransmissor().getUfIBGE()).append(Turno.IiIIiiiiiiIiiI("")).toString());
        }
        // The only variable parts are the version and the environment id, so the request is the
        // same on every call with the same transmissor.
        String xml = new StringBuilder(PromocaoREST.IiIIiiiiiiIiiI("")).append(getVersao()).append(Turno.IiIIiiiiiiIiiI("")).append(PromocaoREST.IiIIiiiiiiIiiI("")).append(getTransmissor().getAmbiente().getId()).append(Turno.IiIIiiiiiiIiiI("")).append(PromocaoREST.IiIIiiiiiiIiiI("")).append(Turno.IiIIiiiiiiIiiI("")).toString();

        if (boolValidarSchema) {
            // Validation, when asked for, runs before the SOAP client is created, so no request is
            // sent until it has run.
            validarSchema(new StringBuilder().append(PromocaoREST.IiIIiiiiiiIiiI("")).append(getVersao()).append(Turno.IiIIiiiiiiIiiI("")).toString(), xml);
        }

        try {
            MDFeStatusServicoSoap soapStatus = new MDFeStatusServicoSoap(url, getTransmissor());
            soapStatus.setXmlEnvio(xml);

            // The result of consumir is cast to the requested class. Any Throwable from creating
            // the client, sending or casting becomes an UnicoMensagemUsuarioException, with the
            // cause kept.
            RetornoConsultaStatusServicoMDFE retorno = (RetornoConsultaStatusServicoMDFE) soapStatus.consumir(RetornoConsultaStatusServicoMDFE.class);

            return retorno;

        } catch (Throwable err) {
            throw new UnicoMensagemUsuarioException(PromocaoREST.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), err);
        }

    }

    private String getVersao() {
        return "";
    }

}
