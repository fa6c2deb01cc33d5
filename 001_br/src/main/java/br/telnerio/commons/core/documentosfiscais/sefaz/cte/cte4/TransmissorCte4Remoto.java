/*
 * Implements the CT-e 4 transmitter operations by sending each one to a remote service rather than
 * doing the work locally. Each method fills a request object with the caller's arguments and calls
 * the inherited invocarMetodo with three things: an operation name from a string helper, the
 * request, and the class the reply is read into. The one piece of shared state is the Filial given
 * at construction; its id goes on every request except the download. Failures reach the caller as
 * UnicoMensagemUsuarioException, which every public operation declares.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaSituacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEventoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.CancelarCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.CartaCorrecaoCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.ConsultaCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.ConsultaStatusServicoCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.ContingenciaEPECCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.DownloadCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.PrestacaoServicoDesacordoCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.ProcessarCteRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Holds no fields of its own, so each call builds a fresh request and keeps nothing between calls.
 */
public class TransmissorCte4Remoto extends TransmissorRemoto implements TransmissorCte4 {

    /**
     * Package-private, so only code in this package can create the remote transmitter for a given
     * filial.
     */
    TransmissorCte4Remoto(Filial filial) {
        super(filial);
    }

    @Override
    public String getServicoRemoto() {
        // Returns the name of the remote service that the inherited transport sends these calls
        // to.
        return PdfParaLeitura.IiIIiiiiiiIiiI("");
    }

    @Override
    public RetornoConsultaStatusServicoCTE getStatusServico() throws UnicoMensagemUsuarioException {
        // Besides the filial id, the status query carries no other data.
        ConsultaStatusServicoCteRequest consultaStatusServicoRequest = new ConsultaStatusServicoCteRequest();
        consultaStatusServicoRequest.setIdFilial(getFilial().getId());
        // The reply is read into RetornoConsultaStatusServicoCTE.
        return invocarMetodo(Endereco.IiIIiiiiiiIiiI(""), consultaStatusServicoRequest, RetornoConsultaStatusServicoCTE.class);
    }

    @Override
    public RetornoCTe processar(String nroLote, CTeXML cteXML, FormaEmissaoCte formaEmissao) throws UnicoMensagemUsuarioException {
        // Sends the batch number, the CT-e XML and the emission form together in one request, so
        // the remote side processes them as a single submission.
        ProcessarCteRequest processarCteRequest = new ProcessarCteRequest();
        processarCteRequest.setIdFilial(getFilial().getId());
        processarCteRequest.setNroLote(nroLote);
        processarCteRequest.setCteXML(cteXML);
        processarCteRequest.setFormaEmissao(formaEmissao);
        return invocarMetodo(PdfParaLeitura.IiIIiiiiiiIiiI(""), processarCteRequest, RetornoCTe.class);
    }

    @Override
    public RetornoEventoCTE cancelar(String cnpj, String chaveCTe, String protocolo, String justificativa) throws UnicoMensagemUsuarioException {
        // Carries the CNPJ, the CT-e key, the authorization protocol and the justification for the
        // cancellation event. The reply is read into RetornoEventoCTE, which cancellation shares
        // with the other events.
        CancelarCteRequest cancelarCteRequest = new CancelarCteRequest();
        cancelarCteRequest.setIdFilial(getFilial().getId());
        cancelarCteRequest.setCnpj(cnpj);
        cancelarCteRequest.setChaveCTe(chaveCTe);
        cancelarCteRequest.setProtocolo(protocolo);
        cancelarCteRequest.setJustificativa(justificativa);
        return invocarMetodo(Endereco.IiIIiiiiiiIiiI(""), cancelarCteRequest, RetornoEventoCTE.class);
    }

    @Override
    public RetornoEventoCTE transmitirCartaCorrecao(String cnpj, String chaveCTe, LocalDateTime dataEvento, EventoCartaCorrecaoCTe evento, int sequencia) throws UnicoMensagemUsuarioException {
        // The sequence number goes across as given and is not checked here. Repeated corrections
        // on the same CT-e rely on the caller to pass the next sequence each time.
        CartaCorrecaoCteRequest cartaCorrecaoCteRequest = new CartaCorrecaoCteRequest();
        cartaCorrecaoCteRequest.setIdFilial(getFilial().getId());
        cartaCorrecaoCteRequest.setCnpj(cnpj);
        cartaCorrecaoCteRequest.setChaveCTe(chaveCTe);
        cartaCorrecaoCteRequest.setDataEvento(dataEvento);
        cartaCorrecaoCteRequest.setEvento(evento);
        cartaCorrecaoCteRequest.setSequencia(sequencia);
        return invocarMetodo(PdfParaLeitura.IiIIiiiiiiIiiI(""), cartaCorrecaoCteRequest, RetornoEventoCTE.class);
    }

    @Override
    public RetornoConsultaSituacaoCTe consultar(String chave) throws UnicoMensagemUsuarioException {
        // The query sends only the filial id and the access key.
        ConsultaCteRequest consultaCteRequest = new ConsultaCteRequest();
        consultaCteRequest.setIdFilial(getFilial().getId());
        consultaCteRequest.setChave(chave);
        return invocarMetodo(Endereco.IiIIiiiiiiIiiI(""), consultaCteRequest, RetornoConsultaSituacaoCTe.class);
    }

    @Override
    public RetornoConsultaDFE downloadCTe(String chave, String cnpj) throws UnicoMensagemUsuarioException {
        // This request carries only the key and the CNPJ; no filial id is set on it. The reply
        // type RetornoConsultaDFE comes from the NF-e package, not the CT-e one.
        DownloadCteRequest downloadCteRequest = new DownloadCteRequest();
        downloadCteRequest.setChave(chave);
        downloadCteRequest.setCnpj(cnpj);
        return invocarMetodo(PdfParaLeitura.IiIIiiiiiiIiiI(""), downloadCteRequest, RetornoConsultaDFE.class);
    }

    @Override
    public RetornoEventoCTE contingenciaEPEC(String cnpj, String chaveCTe, LocalDateTime dataEvento, String justificativa, BigDecimal icms, BigDecimal valorServico, BigDecimal valorCarga, int tipoTomador, String ufTomador, String cpfCnpjTomador, String ieTomador, String modal, String ufInicio, String ufFim, FormaEmissaoCte formaEmissao) throws UnicoMensagemUsuarioException {
        // Copies all fifteen arguments one by one into a single request. None of the monetary
        // values, UF codes or tomador fields are validated or converted on this side.
        ContingenciaEPECCteRequest contingenciaEPECCteRequest = new ContingenciaEPECCteRequest();
        contingenciaEPECCteRequest.setIdFilial(getFilial().getId());
        contingenciaEPECCteRequest.setCnpj(cnpj);
        contingenciaEPECCteRequest.setChaveCTe(chaveCTe);
        contingenciaEPECCteRequest.setDataEvento(dataEvento);
        contingenciaEPECCteRequest.setJustificativa(justificativa);
        contingenciaEPECCteRequest.setIcms(icms);
        contingenciaEPECCteRequest.setValorServico(valorServico);
        contingenciaEPECCteRequest.setValorCarga(valorCarga);
        contingenciaEPECCteRequest.setTipoTomador(tipoTomador);
        contingenciaEPECCteRequest.setUfTomador(ufTomador);
        contingenciaEPECCteRequest.setCpfCnpjTomador(cpfCnpjTomador);
        contingenciaEPECCteRequest.setIeTomador(ieTomador);
        contingenciaEPECCteRequest.setModal(modal);
        contingenciaEPECCteRequest.setUfInicio(ufInicio);
        contingenciaEPECCteRequest.setUfFim(ufFim);
        contingenciaEPECCteRequest.setFormaEmissao(formaEmissao);

        // The EPEC reply is read into the same RetornoEventoCTE type used by cancellation and
        // correction.
        return invocarMetodo(Endereco.IiIIiiiiiiIiiI(""), contingenciaEPECCteRequest, RetornoEventoCTE.class);
    }

    @Override
    public RetornoEventoCTE transmitirPrestacaoServicoDesacordo(String cnpj, PrestacaoServicoDesacordoCTe prestacaoServicoDesacordo) throws UnicoMensagemUsuarioException {
        // Builds the same request type as cancelarPrestacaoServicoDesacordo with the same fields.
        // Only the operation name passed to invocarMetodo tells the two apart.
        PrestacaoServicoDesacordoCteRequest prestacaoServicoDesacordoCteRequest = new PrestacaoServicoDesacordoCteRequest();
        prestacaoServicoDesacordoCteRequest.setIdFilial(getFilial().getId());
        prestacaoServicoDesacordoCteRequest.setCnpj(cnpj);
        prestacaoServicoDesacordoCteRequest.setPrestacaoServicoDesacordoCTe(prestacaoServicoDesacordo);
        return invocarMetodo(PdfParaLeitura.IiIIiiiiiiIiiI(""), prestacaoServicoDesacordoCteRequest, RetornoEventoCTE.class);
    }

    @Override
    public RetornoEventoCTE cancelarPrestacaoServicoDesacordo(String cnpj, PrestacaoServicoDesacordoCTe prestacaoServicoDesacordo) throws UnicoMensagemUsuarioException {
        // Same request contents as the transmit case. The remote side tells registering from
        // cancelling only by the operation name on the next call.
        PrestacaoServicoDesacordoCteRequest prestacaoServicoDesacordoCteRequest = new PrestacaoServicoDesacordoCteRequest();
        prestacaoServicoDesacordoCteRequest.setIdFilial(getFilial().getId());
        prestacaoServicoDesacordoCteRequest.setCnpj(cnpj);
        prestacaoServicoDesacordoCteRequest.setPrestacaoServicoDesacordoCTe(prestacaoServicoDesacordo);
        return invocarMetodo(Endereco.IiIIiiiiiiIiiI(""), prestacaoServicoDesacordoCteRequest, RetornoEventoCTE.class);
    }

    @Override
    public LocalDate getDataCertificado() throws UnicoMensagemUsuarioException {
        // Delegates straight to TransmissorRemoto, so the certificate date comes from the
        // inherited behaviour.
        return super.getDataCertificado();
    }
}
