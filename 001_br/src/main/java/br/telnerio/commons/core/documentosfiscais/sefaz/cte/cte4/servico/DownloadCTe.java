/*
 * Requests CT-e distribution documents after a given NSU for one CNPJ or CPF. It strips the mask
 * from the document number, builds the request from fixed fragments, the environment id, the
 * cleaned number and the NSU, then posts it through DownloadCteSoap with a timeout of 30. When the
 * response status is 138, the first document's NF-e content, if present, is serialized and logged.
 * The response is returned unchanged, and failures become UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.TransmissorCte4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap.DownloadCteSoap;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoZipDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

public class DownloadCTe extends ServicoBase<TransmissorCte4Local> {

    public DownloadCTe(TransmissorCte4Local transmissor) {
        super(transmissor);
    }

    /**
     * Envia um XML de download de CT-e
     * 
     * @param ultimoNSUPesquisado
     *            - valor informado na consulta
     * @param cpfCnpjConsulta
     *            - CNPJ / CPF do interessado
     * @param validar
     *            - não utilizado
     * @return Retorno do serviço WS
     * @throws UnicoMensagemUsuarioException
     *             Exceção
     */
    public RetornoConsultaDFE download(String ultimoNSUPesquisado, String cpfCnpjConsulta, boolean validar) throws UnicoMensagemUsuarioException {
        // The length after cleaning chooses the branch below. A masked number that cleans to 14
        // characters takes the first branch, and an 11-character one falls to the else.
        String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpjConsulta);
        StringBuilder xml = new StringBuilder();

        xml.append(TcFaixa.IiIIiiiiiiIiiI(""));
        xml.append(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")).append(getTransmissor().getAmbiente().getId()).append(TcFaixa.IiIIiiiiiiIiiI(""));

        // 14 digitos: CNPJ; senao: CPF
        if (cpfCnpj.length() == 14) {
            xml.append(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")).append(cpfCnpj).append(TcFaixa.IiIIiiiiiiIiiI(""));
        } else {
            xml.append(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")).append(cpfCnpj).append(TcFaixa.IiIIiiiiiiIiiI(""));
        }
        xml.append(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));

        // ultimoNSUPesquisado is inserted verbatim between fragments, so any padding or format the
        // service expects must already be applied by the caller.
        xml.append(TcFaixa.IiIIiiiiiiIiiI("")).append(ultimoNSUPesquisado).append(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
        xml.append(TcFaixa.IiIIiiiiiiIiiI(""));
        xml.append(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
        String servico = getTransmissor().getUrl(TcFaixa.IiIIiiiiiiIiiI(""));
        try {
            DownloadCteSoap consulta = new DownloadCteSoap(servico, getTransmissor());
            // The timeout is set before the XML is attached and before consumir sends the request.
            consulta.setTimeOut(30);
            consulta.setXmlEnvio(xml.toString());
            RetornoConsultaDFE retorno = (RetornoConsultaDFE) consulta.consumir(RetornoConsultaDFE.class);

            // The status is compared with equals against an autoboxed Integer. A null status
            // throws here, and that failure is then wrapped by the catch.
            if (retorno.getStatus().equals(138)) {
                // Only the first document in the batch is inspected. An empty list throws at this
                // point, and the catch turns that into the user-message exception.
                DocumentoZipDFE documento = retorno.getLote().getDocumentos().get(0);

                // The NF-e content is serialized only for the log. The returned retorno is not
                // altered.
                final NfeDistribuicao nFe = documento.getNFE();
                if (nFe != null) {
                    String xmlNFe = XStreamUtil.toXml(nFe, false, NfeDistribuicao.class);
                    logarXml(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), xmlNFe);
                }
            }
            return retorno;
        } catch (Throwable e) {
            // User-message exceptions pass through unchanged so their text is kept, and anything
            // else is wrapped. Unlike the other services, nothing is logged here.
            if (e instanceof UnicoMensagemUsuarioException) {
                throw (UnicoMensagemUsuarioException) e;
            } else {
                throw new UnicoMensagemUsuarioException(TcFaixa.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), e);
            }
        }
    }
}
