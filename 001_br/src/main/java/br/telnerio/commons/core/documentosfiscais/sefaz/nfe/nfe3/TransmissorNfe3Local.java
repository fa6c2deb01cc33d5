/*
 * Carries out version 3 NF-e operations in process. Each overridden operation builds a new service
 * object from the servico package, passes this transmitter to its constructor and returns that
 * service's result unchanged. Connection settings are given once to the superclass constructor,
 * either as explicit values or from a Filial. Signing round-trips a note through XML: it is
 * serialised, signed by the superclass's signer and parsed back. The other overrides supply the
 * web service file names, the XSD lookup prefix and the V3 layout version.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico.AutorizacaoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico.ConsultaCadastro;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico.ConsultaDocumentosFiscais;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico.ConsultaNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico.ConsultaStatusServico;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico.DownloadNF;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico.InutilizaNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico.RecepcaoEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico.RetornoAutorizacaoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaCadastroNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaReciboNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaSituacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaStatusServicoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;

import java.net.URL;
import java.util.List;

import unnamed.iIIiiiiiiIIiiI;

/**
 * Has no fields of its own, and every call gets a fresh service object, so no service state
 * carries over from one call to the next.
 */
public class TransmissorNfe3Local extends TransmissorNfeLocal {

    /**
     * Forwards every argument in the same order, and any UnicoMensagemUsuarioException from the
     * superclass propagates to the caller.
     */
    public TransmissorNfe3Local(String cnpjOuCpf, TipoAmbiente ambiente, TipoCertificado tipoCertificado, String caminhoCertificado, byte[] bytesCertificado, String senhaCertificado, String urlServicoTransmissor, Proxy proxy, boolean contingencia, int timeoutHttpNfce) throws UnicoMensagemUsuarioException {
        super(cnpjOuCpf, ambiente, tipoCertificado, caminhoCertificado, bytesCertificado, senhaCertificado, urlServicoTransmissor, proxy, contingencia, timeoutHttpNfce);
    }

    /**
     * Lets the superclass read its settings from the Filial, and passes contingencia through as
     * given.
     */
    public TransmissorNfe3Local(Filial filial, boolean contingencia) throws UnicoMensagemUsuarioException {
        super(filial, contingencia);
    }


    @Override
    public RetornoConsultaStatusServicoNFE getStatusServico(boolean nfce) throws UnicoMensagemUsuarioException {
        // The nfce flag is only passed along; this class never inspects it, here or in the other
        // operations.
        ConsultaStatusServico consultaStatusNfe = new ConsultaStatusServico(this);
        return consultaStatusNfe.consultar(nfce);
    }

    @Override
    public RetornoEnvioNFE autorizar(String xml, List<NfeXML> listaNfe, boolean nfce) throws UnicoMensagemUsuarioException {
        // The raw xml and the parsed list are handed over together, and nothing here checks that
        // they describe the same notes.
        AutorizacaoNfe autorizacaoNfe = new AutorizacaoNfe(this);
        return autorizacaoNfe.autorizar(xml, listaNfe, nfce);
    }

    @Override
    public RetornoConsultaReciboNFE consultarRecibo(String recibo, boolean nfce) throws UnicoMensagemUsuarioException {
        RetornoAutorizacaoNfe retornoNfe = new RetornoAutorizacaoNfe(this);
        return retornoNfe.consultarRecibo(recibo, nfce);
    }

    @Override
    public RetornoInutilizacaoNFE inutilizaNfe(String cnpj, String ano, String modelo, String serie, String nInicial, String nFinal, String justificativa, String ambiente, boolean nfce) throws UnicoMensagemUsuarioException {
        InutilizaNfe inutilizarNfe = new InutilizaNfe(this);
        return inutilizarNfe.inutilizar(ano, modelo, serie, nInicial, nFinal, justificativa, ambiente, nfce);
    }

    @Override
    public RetornoConsultaSituacaoNFE consultar(String chaveAcesso, boolean nfce) throws UnicoMensagemUsuarioException {
        ConsultaNfe consultaNfe = new ConsultaNfe(this);
        return consultaNfe.consultar(chaveAcesso, nfce);
    }

    @Override
    public RetornoEnvioEventoNFE recepcaoEvento(EnvioEventoNFE envio, boolean nfce) throws UnicoMensagemUsuarioException {
        RecepcaoEventoNFE recepcaoEventoNfe = new RecepcaoEventoNFE(this);
        return recepcaoEventoNfe.recepcaoEvento(envio, nfce);
    }

    @Override
    public RetornoConsultaDFE consultarDfe(String cnpj, String ultimoNSU, long nsu, boolean nfce) throws UnicoMensagemUsuarioException {
        ConsultaDocumentosFiscais consulta = new ConsultaDocumentosFiscais(this);
        // Both the textual ultimoNSU and the numeric nsu are forwarded, leaving the service to
        // decide which one applies.
        return consulta.consultar(cnpj, ultimoNSU, nsu, nfce);
    }

    @Override
    public RetornoConsultaDFE downloadNF(String chaves, String cnpj, boolean nfce) throws UnicoMensagemUsuarioException {
        DownloadNF download = new DownloadNF(this);
        return download.download(chaves, cnpj, nfce);
    }

    @Override
    public RetornoConsultaCadastroNFE consultaCadastro(String uf, String cnpj, boolean nfce) throws UnicoMensagemUsuarioException {
        ConsultaCadastro consulta = new ConsultaCadastro(this);
        // The service receives cnpj before uf, the reverse of this method's parameter order.
        return consulta.consulta(cnpj, uf, nfce);
    }

    @Override
    public NfeXML assinarNfe(NfeXML notaXml) throws UnicoMensagemUsuarioException {
        // Serialises with the flag false and NfeXML as the only registered class, so the signer
        // receives plain XML text.
        String nota = XStreamNfe3Util.toXml(notaXml, false, new Class[]{NfeXML.class});
        // The signer returns a new string, and the result is parsed from that string. This method
        // never writes to notaXml, so callers must use the returned object.
        nota = this.getAssinatura().assinarDocumento(nota);
        return (NfeXML) XStreamNfe3Util.toObject(nota, NfeXML.class);
    }

    @Override
    public String getNomeArquivoWebService() {
        // Supplies the NF-e file name through the helper call. The NFC-e variant below has its own
        // override, so each kind can name its own file.
        return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
    }

    @Override
    public String getNomeArquivoWebServiceNFCe() {
        return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
    }

    @Override
    public URL getXSDResouce(String nomeXsd) {
        // Prepends a fixed string from the helper to nomeXsd before the superclass turns it into a
        // URL. For nomeXsd "x.xsd" the lookup uses that prefix followed directly by "x.xsd", with
        // no separator added here.
        return super.getXSDResouce(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + nomeXsd);
    }

    @Override
    public VersaoLayoutNfe getVersao() {
        // Fixed layout version that matches the nfe3 service classes used above.
        return VersaoLayoutNfe.V3;
    }
}
