package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.ws;

/**
 * Base for the asynchronous callbacks of the Servicos service. Each operation has two hooks: a
 * receiveResult method that takes the matching ServicosServiceStub response type, and a
 * receiveError method that takes the Exception. Every hook here has an empty body, so a subclass
 * overrides only the operations it calls. A result or error for an operation whose hook is not
 * overridden is dropped without any trace, so a forgotten override loses the outcome silently
 * instead of failing. The class is abstract although no method is, which only forces callers to
 * write a subclass; an anonymous one is enough.
 */
public abstract class ServicosServiceCallbackHandler {

    /**
     * Opaque value owned by the caller. This class only stores it and hands it back, never reading
     * it. The field is protected and not final, so a subclass may read it or replace it directly.
     */
    protected Object clientData;

    /**
     * Constructor that takes in client data
     */
    public ServicosServiceCallbackHandler(Object clientData) {
        // Keeps the reference as given, without copying it. A null argument is accepted and
        // behaves the same as the default constructor. This is the way to carry per-call context
        // into the callbacks.
        this.clientData = clientData;
    }

    /**
     * Default Constructor
     */
    public ServicosServiceCallbackHandler() {
        // Sets clientData to null explicitly; the field would be null anyway, so this only makes
        // the no-data case visible. An instance built this way returns null from getClientData
        // unless a subclass assigns the field itself.
        this.clientData = null;
    }

    /**
     * Get the client data
     * gets a Object that was passed in while creating the instance of the
     * class.
     */
    public Object getClientData() {
        // Returns whatever clientData holds now, which may be null or a value a subclass stored
        // after construction, so callers must handle null.
        return clientData;
    }

    /**
     * callback method for enviarLoteNotas
     * override this method for handling normal response from enviarLoteNotas
     * operation
     */
    public void receiveResultenviarLoteNotas(ServicosServiceStub.EnviarLoteNotasResponse result) {}

    /**
     * A default implementation of the error method for enviarLoteNotas to be overridden
     * by the child binding classes.
     */
    public void receiveErrorenviarLoteNotas(Exception e) {}

    /**
     * callback method for cancelarNotaFiscal
     * override this method for handling normal response from cancelarNotaFiscal
     * operation
     */
    public void receiveResultcancelarNotaFiscal(ServicosServiceStub.CancelarNotaFiscalResponse result) {}

    /**
     * A default implementation of the error method for cancelarNotaFiscal to be overridden
     * by the child binding classes.
     */
    public void receiveErrorcancelarNotaFiscal(Exception e) {}

    /**
     * callback method for consultarSituacaoNotaFiscal
     * override this method for handling normal response from
     * consultarSituacaoNotaFiscal operation
     */
    public void receiveResultconsultarSituacaoNotaFiscal(ServicosServiceStub.ConsultarSituacaoNotaFiscalResponse result) {}

    /**
     * A default implementation of the error method for consultarSituacaoNotaFiscal to be overridden
     * by the child binding classes.
     */
    public void receiveErrorconsultarSituacaoNotaFiscal(Exception e) {}

    /**
     * callback method for cancelarLote
     * override this method for handling normal response from cancelarLote
     * operation
     */
    public void receiveResultcancelarLote(ServicosServiceStub.CancelarLoteResponse result) {}

    /**
     * A default implementation of the error method for cancelarLote to be overridden
     * by the child binding classes.
     */
    public void receiveErrorcancelarLote(Exception e) {}

    /**
     * callback method for ping
     * override this method for handling normal response from ping operation
     */
    public void receiveResultping(ServicosServiceStub.PingResponse result) {}

    /**
     * A default implementation of the error method for ping to be overridden
     * by the child binding classes.
     */
    public void receiveErrorping(Exception e) {}

    /**
     * callback method for obterStatusLoteDms
     * override this method for handling normal response from obterStatusLoteDms
     * operation
     */
    public void receiveResultobterStatusLoteDms(ServicosServiceStub.ObterStatusLoteDmsResponse result) {}

    /**
     * A default implementation of the error method for obterStatusLoteDms to be overridden
     * by the child binding classes.
     */
    public void receiveErrorobterStatusLoteDms(Exception e) {}

    /**
     * callback method for obterNotaFiscal
     * override this method for handling normal response from obterNotaFiscal
     * operation
     */
    public void receiveResultobterNotaFiscal(ServicosServiceStub.ObterNotaFiscalResponse result) {}

    /**
     * A default implementation of the error method for obterNotaFiscal to be overridden
     * by the child binding classes.
     */
    public void receiveErrorobterNotaFiscal(Exception e) {}

    /**
     * callback method for licencaTLS
     * override this method for handling normal response from licencaTLS
     * operation
     */
    public void receiveResultlicencaTLS(ServicosServiceStub.LicencaTLSResponse result) {}

    /**
     * A default implementation of the error method for licencaTLS to be overridden
     * by the child binding classes.
     */
    public void receiveErrorlicencaTLS(Exception e) {}

    /**
     * callback method for obterCriticaLote
     * override this method for handling normal response from obterCriticaLote
     * operation
     */
    public void receiveResultobterCriticaLote(ServicosServiceStub.ObterCriticaLoteResponse result) {}

    /**
     * A default implementation of the error method for obterCriticaLote to be overridden
     * by the child binding classes.
     */
    public void receiveErrorobterCriticaLote(Exception e) {}

    /**
     * callback method for consultarNotaFiscal
     * override this method for handling normal response from consultarNotaFiscal
     * operation
     */
    public void receiveResultconsultarNotaFiscal(ServicosServiceStub.ConsultarNotaFiscalResponse result) {}

    /**
     * A default implementation of the error method for consultarNotaFiscal to be overridden
     * by the child binding classes.
     */
    public void receiveErrorconsultarNotaFiscal(Exception e) {}

    /**
     * callback method for enviarLoteDms
     * override this method for handling normal response from enviarLoteDms
     * operation
     */
    public void receiveResultenviarLoteDms(ServicosServiceStub.EnviarLoteDmsResponse result) {}

    /**
     * A default implementation of the error method for enviarLoteDms to be overridden
     * by the child binding classes.
     */
    public void receiveErrorenviarLoteDms(Exception e) {}

    /**
     * callback method for anularNotaFiscal
     * override this method for handling normal response from anularNotaFiscal
     * operation
     */
    public void receiveResultanularNotaFiscal(ServicosServiceStub.AnularNotaFiscalResponse result) {}

    /**
     * A default implementation of the error method for anularNotaFiscal to be overridden
     * by the child binding classes.
     */
    public void receiveErroranularNotaFiscal(Exception e) {}

    /**
     * callback method for pedidoGuia
     * override this method for handling normal response from pedidoGuia
     * operation
     */
    public void receiveResultpedidoGuia(ServicosServiceStub.PedidoGuiaResponse result) {}

    /**
     * A default implementation of the error method for pedidoGuia to be overridden
     * by the child binding classes.
     */
    public void receiveErrorpedidoGuia(Exception e) {}

    /**
     * callback method for obterNotaFiscalXml
     * override this method for handling normal response from obterNotaFiscalXml
     * operation
     */
    public void receiveResultobterNotaFiscalXml(ServicosServiceStub.ObterNotaFiscalXmlResponse result) {}

    /**
     * A default implementation of the error method for obterNotaFiscalXml to be overridden
     * by the child binding classes.
     */
    public void receiveErrorobterNotaFiscalXml(Exception e) {}

    /**
     * callback method for obterReciboLote
     * override this method for handling normal response from obterReciboLote
     * operation
     */
    public void receiveResultobterReciboLote(ServicosServiceStub.ObterReciboLoteResponse result) {}

    /**
     * A default implementation of the error method for obterReciboLote to be overridden
     * by the child binding classes.
     */
    public void receiveErrorobterReciboLote(Exception e) {}

    /**
     * callback method for inutilizacao
     * override this method for handling normal response from inutilizacao
     * operation
     */
    public void receiveResultinutilizacao(ServicosServiceStub.InutilizacaoResponse result) {}

    /**
     * A default implementation of the error method for inutilizacao to be overridden
     * by the child binding classes.
     */
    public void receiveErrorinutilizacao(Exception e) {}

    /**
     * callback method for obterNotasEmPNG
     * override this method for handling normal response from obterNotasEmPNG
     * operation
     */
    public void receiveResultobterNotasEmPNG(ServicosServiceStub.ObterNotasEmPNGResponse result) {}

    /**
     * A default implementation of the error method for obterNotasEmPNG to be overridden
     * by the child binding classes.
     */
    public void receiveErrorobterNotasEmPNG(Exception e) {}

    /**
     * callback method for obterNotasEmPDF
     * override this method for handling normal response from obterNotasEmPDF
     * operation
     */
    public void receiveResultobterNotasEmPDF(ServicosServiceStub.ObterNotasEmPDFResponse result) {}

    /**
     * A default implementation of the error method for obterNotasEmPDF to be overridden
     * by the child binding classes.
     */
    public void receiveErrorobterNotasEmPDF(Exception e) {}

    /**
     * callback method for obterLoteNotaFiscal
     * override this method for handling normal response from obterLoteNotaFiscal
     * operation
     */
    public void receiveResultobterLoteNotaFiscal(ServicosServiceStub.ObterLoteNotaFiscalResponse result) {}

    /**
     * A default implementation of the error method for obterLoteNotaFiscal to be overridden
     * by the child binding classes.
     */
    public void receiveErrorobterLoteNotaFiscal(Exception e) {}

    /**
     * callback method for obterCriticaLoteDms
     * override this method for handling normal response from obterCriticaLoteDms
     * operation
     */
    public void receiveResultobterCriticaLoteDms(ServicosServiceStub.ObterCriticaLoteDmsResponse result) {}

    /**
     * A default implementation of the error method for obterCriticaLoteDms to be overridden
     * by the child binding classes.
     */
    public void receiveErrorobterCriticaLoteDms(Exception e) {}
}
