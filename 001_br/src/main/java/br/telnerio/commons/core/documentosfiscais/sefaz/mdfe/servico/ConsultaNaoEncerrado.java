/*
 * Asks the MDF-e service which documents are still not closed for one CPF or CNPJ. The method
 * first resolves the service URL from the transmissor and fails early if there is none. It then
 * builds the request from the version, the environment id and the unmasked document number, and
 * optionally validates it. Finally it logs the request, posts it through MDFeConsNaoEncSoap and
 * returns the parsed RetornoConsultaMDFENaoEncerrado.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaMDFENaoEncerrado;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap.MDFeConsNaoEncSoap;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

public class ConsultaNaoEncerrado extends ServicoBase<TransmissorMdfeLocal> {

    public ConsultaNaoEncerrado(TransmissorMdfeLocal transmissor) {
        super(transmissor);
    }

    public RetornoConsultaMDFENaoEncerrado consultar(String cpfCnpj, boolean boolValidarSchema) throws UnicoMensagemUsuarioException {
        // A null or empty URL ends the call before the request is built.
        String url = getTransmissor().getUrl(PreferenciaController.IiIIiiiiiiIiiI(""));
        if (Util.stringNullOrEmpty(url)) {
            throw new UnicoMensagemUsuarioException(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""));
        }
        StringBuilder xml = new StringBuilder();
        xml.append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).append(getVersao()).append(PreferenciaController.IiIIiiiiiiIiiI(""));

        xml.append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).append(getTransmissor().getAmbiente().getId()).append(PreferenciaController.IiIIiiiiiiIiiI(""));
        xml.append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
        // The number has its mask removed and always goes into one tag. Unlike the distribution
        // query, there is no separate branch for CPF and CNPJ.
        xml.append(PreferenciaController.IiIIiiiiiiIiiI("")).append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj)).append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));

        // Closing fragment; it must follow every field above.
        xml.append(PreferenciaController.IiIIiiiiiiIiiI(""));

        // When requested, validation runs on the complete XML before it is logged or sent.
        if (boolValidarSchema) {
            validarSchema(new StringBuilder().append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).append(getVersao()).append(PreferenciaController.IiIIiiiiiiIiiI("")).toString(), xml.toString());
        }

        // The request is logged before the SOAP call, so it is recorded even if the call fails.
        logarXml(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), xml.toString());

        try {
            MDFeConsNaoEncSoap soapConsNaoEnc = new MDFeConsNaoEncSoap(url, getTransmissor());
            soapConsNaoEnc.setXmlEnvio(xml.toString());

            // The result of consumir is cast to the class passed in. Any Throwable, including a
            // failed cast, is wrapped below with the original as the cause.
            RetornoConsultaMDFENaoEncerrado retorno = (RetornoConsultaMDFENaoEncerrado) soapConsNaoEnc.consumir(RetornoConsultaMDFENaoEncerrado.class);

            return retorno;
        } catch (Throwable err) {
            throw new UnicoMensagemUsuarioException(PreferenciaController.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), err);
        }

    }

    private String getVersao() {
        return "";
    }

}
