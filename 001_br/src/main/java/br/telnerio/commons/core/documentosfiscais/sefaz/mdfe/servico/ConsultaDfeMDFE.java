/*
 * Asks the MDF-e distribution web service for documents tied to one CPF or CNPJ, starting after a
 * given NSU. The single method checks for a service URL, builds the request XML in a fixed order
 * and optionally validates it against a schema. It then logs the XML and posts it through
 * MDFeDistribuicaoDFeSoap, returning the parsed RetornoDistribuicaoMDFE. The only state kept is
 * the transmissor held by ServicoBase, which supplies the URL, the environment and the SOAP
 * credentials context.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoDistribuicaoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap.MDFeDistribuicaoDFeSoap;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

import evdemex.helper.VariacaoHelper;

public class ConsultaDfeMDFE extends ServicoBase<TransmissorMdfeLocal> {

    public ConsultaDfeMDFE(TransmissorMdfeLocal transmissor) {
        super(transmissor);
    }

    public RetornoDistribuicaoMDFE consultar(String cpfCnpj, Integer ultimoNsu, boolean boolValidarSchema) throws UnicoMensagemUsuarioException {
        // A null or empty URL stops the call here, before any XML is built or anything is sent.
        String url = getTransmissor().getUrl(ResponseVariacao.IiIIiiiiiiIiiI(""));

        if (Util.stringNullOrEmpty(url)) {
            throw new UnicoMensagemUsuarioException(VariacaoHelper.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""));
        }

        StringBuilder xml = new StringBuilder();
        xml.append(VariacaoHelper.IiIIiiiiiiIiiI("")).append(getVersao()).append(ResponseVariacao.IiIIiiiiiiIiiI(""));

        xml.append(VariacaoHelper.IiIIiiiiiiIiiI("")).append(getTransmissor().getAmbiente().getId()).append(ResponseVariacao.IiIIiiiiiiIiiI(""));
        // The mask is removed before the CPF test, so punctuation neither changes which tag is
        // chosen nor reaches the request.
        String cpfCnpjClean = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj);

        // CPF and CNPJ go into different tags
        if (CPFCNPJ.isCPF(cpfCnpjClean)) {
            xml.append(VariacaoHelper.IiIIiiiiiiIiiI("")).append(cpfCnpjClean).append(ResponseVariacao.IiIIiiiiiiIiiI(""));
        } else {
            xml.append(VariacaoHelper.IiIIiiiiiiIiiI("")).append(cpfCnpjClean).append(ResponseVariacao.IiIIiiiiiiIiiI(""));
        }

        // The last NSU goes through Util.zeroEsquerda with a width of 15 before being placed in
        // its tag.
        xml.append(VariacaoHelper.IiIIiiiiiiIiiI("")).append(Util.zeroEsquerda(ultimoNsu, 15)).append(ResponseVariacao.IiIIiiiiiiIiiI(""));

        // The closing fragment must be appended last, after every field above.
        xml.append(VariacaoHelper.IiIIiiiiiiIiiI(""));

        // Validation runs on the finished XML before it is logged or sent. The schema name passed
        // in is built around the version text.
        if (boolValidarSchema) {
            validarSchema(new StringBuilder().append(ResponseVariacao.IiIIiiiiiiIiiI("")).append(getVersao()).append(VariacaoHelper.IiIIiiiiiiIiiI("")).toString(), xml.toString());
        }

        logarXml(ResponseVariacao.IiIIiiiiiiIiiI(""), xml.toString());

        try {
            MDFeDistribuicaoDFeSoap soapConsultaDFeLote = new MDFeDistribuicaoDFeSoap(url, getTransmissor());
            soapConsultaDFeLote.setXmlEnvio(xml.toString());

            // consumir is given the expected return class and its result is cast to that class.
            // Any Throwable from creating the client, sending or casting is rethrown below as
            // UnicoMensagemUsuarioException, with the original kept as the cause.
            RetornoDistribuicaoMDFE retorno = (RetornoDistribuicaoMDFE) soapConsultaDFeLote.consumir(RetornoDistribuicaoMDFE.class);

            return retorno;
        } catch (Throwable err) {
            throw new UnicoMensagemUsuarioException(VariacaoHelper.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""), err);
        }

    }

    private String getVersao() {
        return "";
    }

}
