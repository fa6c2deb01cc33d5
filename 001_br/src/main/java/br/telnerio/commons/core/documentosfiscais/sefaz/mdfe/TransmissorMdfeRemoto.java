/*
 * Implements the TransmissorMdfe operations by forwarding each one to a remote service instead of
 * doing the work locally. Every operation builds a request object, stamps it with the id of the
 * Filial the transmitter was created with, and copies its arguments onto it unchanged. It then
 * hands the request to the inherited invocarMetodo, along with an operation name and the response
 * class to decode into, and returns what comes back. The Filial kept by TransmissorRemoto is the
 * state each call reads. Remote failures surface as UnicoMensagemUsuarioException, which every
 * operation declares.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EnvioMDFe;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoPagamentoTransporteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.ManifestoDocumentoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaMDFENaoEncerrado;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaStatusServicoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoDistribuicaoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoEnvioMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoEventoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto.AssinarChaveMdfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto.AssinarMdfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto.CancelarMdfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto.ConsultaDfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto.ConsultaMdfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto.ConsultaNaoEncerradosRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto.ConsultaStatusMdfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto.EncerrarMdfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto.IncluirCondutorMdfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto.PagamentoFreteMdfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto.ProcessarMdfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto.RetornoAssinaturaChaveMDFE;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;

import java.time.LocalDate;
import java.time.LocalDateTime;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

public class TransmissorMdfeRemoto extends TransmissorRemoto implements TransmissorMdfe {

    /**
     * Package-private, so instances are created from within this package. The filial goes to the
     * superclass, and each method later reads its id through getFilial() to tag the request.
     */
    TransmissorMdfeRemoto(Filial filial) {
        super(filial);
    }

    /**
     * Supplies the remote service identifier to the inherited remote-call machinery. The value
     * comes from a static helper call and is not built in this class.
     */
    @Override
    public String getServicoRemoto() {
        return RegistroZ4.IiIIiiiiiiIiiI("");
    }

    @Override
    public RetornoConsultaStatusServicoMDFE getStatusServico() throws UnicoMensagemUsuarioException {
        ConsultaStatusMdfeRequest request = new ConsultaStatusMdfeRequest();
        request.setIdFilial(getFilial().getId());
        return invocarMetodo(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), request, RetornoConsultaStatusServicoMDFE.class);
    }

    @Override
    public RetornoEnvioMDFE processaMdfe(ManifestoDocumentoXML manifestoDocumentoXML) throws UnicoMensagemUsuarioException {
        ProcessarMdfeRequest request = new ProcessarMdfeRequest();
        request.setIdFilial(getFilial().getId());
        request.setManifestoDocumentoXML(manifestoDocumentoXML);
        return invocarMetodo(RegistroZ4.IiIIiiiiiiIiiI(""), request, RetornoEnvioMDFE.class);
    }

    /**
     * Closing an MDF-e needs the issuing organ code, the CNPJ, the access key, the authorization
     * protocol and the place and date of closing. None of these is checked here, so null or
     * malformed values go to the remote side and any rejection comes back through the result or
     * the exception.
     */
    @Override
    public RetornoEventoMDFE encerrarMDFe(Integer cOrgao,
                                          String cnpj,
                                          String chMDFe,
                                          LocalDateTime dataEvento,
                                          String protocolo,
                                          LocalDate dataEncerramento,
                                          Integer codigoUfEncerramento,
                                          Long codigoMunicipioEncerramento) throws UnicoMensagemUsuarioException {
        EncerrarMdfeRequest request = new EncerrarMdfeRequest();
        request.setIdFilial(getFilial().getId());
        request.setcOrgao(cOrgao);
        request.setCnpj(cnpj);
        request.setChMDFe(chMDFe);
        request.setDataEvento(dataEvento);
        request.setProtocolo(protocolo);
        request.setDataEncerramento(dataEncerramento);
        request.setCodigoUfEncerramento(codigoUfEncerramento);
        request.setCodigoMunicipioEncerramento(codigoMunicipioEncerramento);
        return invocarMetodo(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), request, RetornoEventoMDFE.class);
    }

    /**
     * Freight payment is sent as an event with a caller-supplied sequencia. The number is copied
     * unchanged, so the caller must track which sequence numbers have already been used for this
     * chMDFe.
     */
    @Override
    public RetornoEventoMDFE enviarEventoPagamentoFrete(Integer cOrgao,
                                                        String cnpj,
                                                        String chMDFe,
                                                        LocalDateTime dataEvento,
                                                        Integer sequencia,
                                                        EventoPagamentoTransporteMDFE eventoPagamentoTransporteMDFE) throws UnicoMensagemUsuarioException {
        PagamentoFreteMdfeRequest request = new PagamentoFreteMdfeRequest();
        request.setIdFilial(getFilial().getId());
        request.setcOrgao(cOrgao);
        request.setCnpj(cnpj);
        request.setChMDFe(chMDFe);
        request.setDataEvento(dataEvento);
        request.setSequencia(sequencia);
        request.setEventoPagamentoTransporteMDFE(eventoPagamentoTransporteMDFE);
        return invocarMetodo(RegistroZ4.IiIIiiiiiiIiiI(""), request, RetornoEventoMDFE.class);
    }

    /**
     * Cancellation sends the authorization protocol and the justificativa text with no length or
     * content check in this method.
     */
    @Override
    public RetornoEventoMDFE cancelarMDFe(Integer cOrgao, String cnpj, String chMDFe, LocalDateTime dataEvento, String protocolo, String justificativa) throws UnicoMensagemUsuarioException {
        CancelarMdfeRequest request = new CancelarMdfeRequest();
        request.setIdFilial(getFilial().getId());
        request.setcOrgao(cOrgao);
        request.setCnpj(cnpj);
        request.setChMDFe(chMDFe);
        request.setDataEvento(dataEvento);
        request.setProtocolo(protocolo);
        request.setJustificativa(justificativa);
        return invocarMetodo(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), request, RetornoEventoMDFE.class);
    }

    /**
     * Driver inclusion is an event like freight payment and also relies on the caller's sequencia.
     * Only the condutor's name and CPF are sent, both passed through as strings.
     */
    @Override
    public RetornoEventoMDFE inclusaoCondutor(Integer cOrgao, String cnpj, String chMDFe, LocalDateTime dataEvento, Integer sequencia, String nomeCondutor, String cpfCondutor) throws UnicoMensagemUsuarioException {
        IncluirCondutorMdfeRequest request = new IncluirCondutorMdfeRequest();
        request.setIdFilial(getFilial().getId());
        request.setcOrgao(cOrgao);
        request.setCnpj(cnpj);
        request.setChMDFe(chMDFe);
        request.setDataEvento(dataEvento);
        request.setSequencia(sequencia);
        request.setNomeCondutor(nomeCondutor);
        request.setCpfCondutor(cpfCondutor);
        return invocarMetodo(RegistroZ4.IiIIiiiiiiIiiI(""), request, RetornoEventoMDFE.class);
    }

    @Override
    public RetornoConsultaMDFE consultarMDFe(String chaveAcesso) throws UnicoMensagemUsuarioException {
        ConsultaMdfeRequest request = new ConsultaMdfeRequest();
        request.setIdFilial(getFilial().getId());
        request.setChaveAcesso(chaveAcesso);
        return invocarMetodo(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), request, RetornoConsultaMDFE.class);
    }

    @Override
    public RetornoDistribuicaoMDFE consultarDFe(String cpfCnpj, Integer ultimoNSU) throws UnicoMensagemUsuarioException {
        ConsultaDfeRequest request = new ConsultaDfeRequest();
        request.setIdFilial(getFilial().getId());
        request.setCpfCnpj(cpfCnpj);
        request.setUltimoNSU(ultimoNSU);
        return invocarMetodo(RegistroZ4.IiIIiiiiiiIiiI(""), request, RetornoDistribuicaoMDFE.class);
    }

    @Override
    public RetornoConsultaMDFENaoEncerrado consultarNaoEncerrados(String cpfCnpj) throws UnicoMensagemUsuarioException {
        ConsultaNaoEncerradosRequest request = new ConsultaNaoEncerradosRequest();
        request.setIdFilial(getFilial().getId());
        request.setCpfCnpj(cpfCnpj);
        return invocarMetodo(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), request, RetornoConsultaMDFENaoEncerrado.class);
    }

    @Override
    public EnvioMDFe assinar(EnvioMDFe envioMDFe) throws UnicoMensagemUsuarioException {
        AssinarMdfeRequest request = new AssinarMdfeRequest();
        request.setIdFilial(getFilial().getId());
        request.setEnvioMDFe(envioMDFe);
        return invocarMetodo(RegistroZ4.IiIIiiiiiiIiiI(""), request, EnvioMDFe.class);
    }

    @Override
    public String assinarChaveMdfe(String chaveMDFe) throws UnicoMensagemUsuarioException {
        AssinarChaveMdfeRequest request = new AssinarChaveMdfeRequest();
        request.setIdFilial(getFilial().getId());
        request.setChaveMDFe(chaveMDFe);
        return invocarMetodo(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), request, RetornoAssinaturaChaveMDFE.class)
                .getChaveMDFEAssinada();
    }

    @Override
    public LocalDate getDataCertificado() throws UnicoMensagemUsuarioException {
        return super.getDataCertificado();
    }

}
