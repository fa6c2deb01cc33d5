/*
 * Sends NFS-e operations for one branch to a remote service. Each request-building method creates
 * a request object, stamps it with the id of the inherited branch, copies the caller's arguments
 * into it and passes it to the inherited invocarMetodo together with an operation name and the
 * class the answer is read into. Provider lookup is not sent remotely: it is answered by a local
 * transmitter built on the same branch and file storage. Importing AIDF files and registering a
 * process listener do nothing here.
 */
package br.telnerio.commons.core.documentosfiscais.unfse;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.pojo.CancelarRpsRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.pojo.ConsultarRpsRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.pojo.EnviarRpsRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.pojo.ImpressaoNfseRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.pojo.InutilizarNumeracaoNfseRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.pojo.ProcessarRetornoLoteNfseRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.pojo.ProcessarRetornoLoteNfseReturn;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.IFileStorage;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.time.LocalDate;
import java.util.List;

public class TransmissorNfseRemoto extends TransmissorRemoto implements TransmissorNfse {
    /**
     * Kept only so getProvedor can hand the same storage to the local transmitter it builds.
     */
    private final IFileStorage fileStorage;

    /**
     * Construtor que recebe a filial para realizar a comunicação remota.
     *
     * @param filial Filial.
     */
    TransmissorNfseRemoto(Filial filial, IFileStorage fileStorage) {
        // The base class keeps the branch; every request built below reads its id through
        // getFilial().getId().
        super(filial);
        this.fileStorage = fileStorage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getTimeOut() {
        // Timeout reported to TransmissorRemoto for the calls made through invocarMetodo; the unit
        // is whatever the base class applies.
        return 120;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getServicoRemoto() {
        // Name of the remote service, as returned by RegistroD4PafEcf.IiIIiiiiiiIiiI for an empty
        // argument.
        return RegistroD4PafEcf.IiIIiiiiiiIiiI("");
    }

    /**
     * Single-RPS variant: only setRps is filled, leaving the request's list field unset, while the
     * overload below does the opposite.
     */
    @Override
    public RetornoProvedor enviarRps(Parametros parametrosNfse, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
        EnviarRpsRequest enviarRpsRequest = new EnviarRpsRequest();
        enviarRpsRequest.setIdFilial(this.getFilial().getId());
        enviarRpsRequest.setPrestador(prestador);
        enviarRpsRequest.setParametrosNfse(parametrosNfse);
        enviarRpsRequest.setRps(rps);
        // The operation name comes from FeedGoogle.IiIIiiiiiiIiiI, whereas the list overload takes
        // its name from RegistroD4PafEcf.IiIIiiiiiiIiiI; the answer is read into RetornoProvedor.
        return invocarMetodo(FeedGoogle.IiIIiiiiiiIiiI(""), enviarRpsRequest, RetornoProvedor.class);
    }

    /**
     * Batch variant: the whole list is sent in one request through setListaRps, so the provider
     * answers once for the batch with a single RetornoProvedor.
     */
    @Override
    public RetornoProvedor enviarRps(Parametros parametrosNfse, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException {
        EnviarRpsRequest enviarRpsRequest = new EnviarRpsRequest();
        enviarRpsRequest.setIdFilial(this.getFilial().getId());
        enviarRpsRequest.setPrestador(prestador);
        enviarRpsRequest.setParametrosNfse(parametrosNfse);
        enviarRpsRequest.setListaRps(listaRps);
        return invocarMetodo(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), enviarRpsRequest, RetornoProvedor.class);
    }

    /**
     * The cancellation reason is passed through unchanged alongside the provider data and the RPS
     * being cancelled.
     */
    @Override
    public RetornoProvedor cancelarRps(Prestador prestador, Rps rps, String motivo) throws UnicoMensagemUsuarioException {
        CancelarRpsRequest cancelarRpsRequest = new CancelarRpsRequest();
        cancelarRpsRequest.setIdFilial(this.getFilial().getId());
        cancelarRpsRequest.setPrestador(prestador);
        cancelarRpsRequest.setRps(rps);
        cancelarRpsRequest.setMotivo(motivo);
        return invocarMetodo(FeedGoogle.IiIIiiiiiiIiiI(""), cancelarRpsRequest, RetornoProvedor.class);
    }

    /**
     * Every lookup key is copied as given, without checks, so null or empty keys reach the remote
     * side unchanged and any choice among them is made there.
     */
    @Override
    public RetornoProvedor consultarRps(Prestador prestador, String serie, String modelo, String numeroNfse, String numeroRps, String chaveAcesso, Long idNotaFiscal, String protocolo, String codigoVerificacao, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {
        ConsultarRpsRequest consultarRpsRequest = new ConsultarRpsRequest();
        consultarRpsRequest.setIdFilial(this.getFilial().getId());
        consultarRpsRequest.setPrestador(prestador);
        consultarRpsRequest.setSerie(serie);
        consultarRpsRequest.setModelo(modelo);
        consultarRpsRequest.setNumeroNfse(numeroNfse);
        consultarRpsRequest.setNumeroRps(numeroRps);
        consultarRpsRequest.setChaveAcesso(chaveAcesso);
        consultarRpsRequest.setIdNotaFiscal(idNotaFiscal);
        consultarRpsRequest.setProtocolo(protocolo);
        consultarRpsRequest.setCodigoVerificacao(codigoVerificacao);
        consultarRpsRequest.setDataEmissao(dataEmissao);
        return invocarMetodo(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), consultarRpsRequest, RetornoProvedor.class);

    }

    /**
     * The numbering range and the series are passed as strings exactly as received.
     */
    @Override
    public RetornoProvedor inutilizarNumeracao(final Prestador prestador, final String numeroInicial, final String numeroFinal, final String serie) throws UnicoMensagemUsuarioException {
        final InutilizarNumeracaoNfseRequest inutilizarNumeracaoRequest = new InutilizarNumeracaoNfseRequest();
        inutilizarNumeracaoRequest.setIdFilial(this.getFilial().getId());
        inutilizarNumeracaoRequest.setPrestador(prestador);
        inutilizarNumeracaoRequest.setNumeroInicial(numeroInicial);
        inutilizarNumeracaoRequest.setNumeroFinal(numeroFinal);
        inutilizarNumeracaoRequest.setSerie(serie);
        return invocarMetodo(FeedGoogle.IiIIiiiiiiIiiI(""), inutilizarNumeracaoRequest, RetornoProvedor.class);
    }

    /**
     * The provider's XML text is sent as bytes, and the answer is unwrapped into the list of
     * per-item results it holds.
     */
    @Override
    public List<RetornoProvedor> processarRetornoLote(String xmlProvedor) throws UnicoMensagemUsuarioException {
        final ProcessarRetornoLoteNfseRequest processarRetornoLoteRequest = new ProcessarRetornoLoteNfseRequest();
        processarRetornoLoteRequest.setIdFilial(this.getFilial().getId());
        try {
            // The charset name comes from RegistroD4PafEcf.IiIIiiiiiiIiiI; a null xmlProvedor also
            // fails on this line, inside the try.
            processarRetornoLoteRequest.setArquivoXml(xmlProvedor.getBytes(RegistroD4PafEcf.IiIIiiiiiiIiiI("")));
        }catch (Throwable e){
            // Catching Throwable means an unknown charset, a null XML string or any other failure
            // while encoding all surface as one UnicoException carrying the cause.
            throw new UnicoException(FeedGoogle.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""), e);
        }

        final ProcessarRetornoLoteNfseReturn pretornoNfseProvedor;
        pretornoNfseProvedor = invocarMetodo(FeedGoogle.IiIIiiiiiiIiiI(""), processarRetornoLoteRequest, ProcessarRetornoLoteNfseReturn.class);
        return pretornoNfseProvedor.getListaRetornoProvedor();
    }

    /**
     * Returns null, not an empty list, so callers reaching this through TransmissorNfse must check
     * for null.
     */
    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> tokens) throws UnicoMensagemUsuarioException {
        //Nao se aplica para NFS-e.
        return null;
    }

    /**
     * The answer is read into RetornoImpressaoRpsNfse rather than RetornoProvedor.
     */
    @Override
    public RetornoImpressaoRpsNfse imprimirNFSe(Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
        ImpressaoNfseRequest impressaoNfseRequest = new ImpressaoNfseRequest();
        impressaoNfseRequest.setIdFilial(this.getFilial().getId());
        impressaoNfseRequest.setPrestador(prestador);
        impressaoNfseRequest.setRps(rps);
        return invocarMetodo(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), impressaoNfseRequest, RetornoImpressaoRpsNfse.class);
    }

    @Override
    public Provedor getProvedor() throws UnicoMensagemUsuarioException {
        // A new TransmissorNfseLocal is built on each call for the same branch and storage, with
        // null and false as its second and third arguments, and its provider is returned.
        return new TransmissorNfseLocal(getFilial(), null, false, getFileStorage()).getProvedor();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setListenerProcesso(final ListenerProcessoNfse listenerProcessoNota) {
        //Nao tem aplicacao no remoto.
    }

    /**
     * Read by getProvedor when building the local transmitter.
     */
    public IFileStorage getFileStorage() {
        return fileStorage;
    }
}
