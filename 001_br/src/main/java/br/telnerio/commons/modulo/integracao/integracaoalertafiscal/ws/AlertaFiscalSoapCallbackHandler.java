package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

/**
 * Callback handler for non-blocking calls to the AlertaFiscal web service.
 */
public abstract class AlertaFiscalSoapCallbackHandler {

    /**
     * Every receiveResult and receiveError method below has an empty body, so a subclass overrides
     * only the operations it calls. Any response or exception for an operation it does not
     * override is dropped without notice. Since the class is abstract but declares no abstract
     * methods, the compiler does not require any override. This field is protected and not final,
     * so a subclass can read it directly or replace it after construction. Any replacement is what
     * getClientData returns from then on.
     */
    protected Object clientData;

    /**
     * User can pass in any object that needs to be accessed once the NonBlocking Web service call
     * is finished and appropriate method of this CallBack is called.
     * @param clientData Object mechanism by which the user can pass in user data that will be
     * available at the time this callback is called.
     */
    public AlertaFiscalSoapCallbackHandler(Object clientData) {
        // This keeps whatever object the caller passes, including null, with no checks or
        // conversion. The handler holds it only so a callback can reach the caller's own context
        // once the non-blocking call finishes. Its type is Object, so a callback must cast it back
        // to the expected type.
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public AlertaFiscalSoapCallbackHandler() {
        // This sets the same null value the field would hold by default. With either constructor
        // the handler behaves the same when no client data is supplied.
        this.clientData = null;
    }

    /**
     * Get the client data
     */
    public Object getClientData() {
        // This returns the stored reference itself, not a copy. Changes made through it by the
        // caller or by a callback act on the same object the handler holds. The result is null
        // when the no-argument constructor was used, when null was passed in, or when a subclass
        // has cleared the field. Callers that may get any of these handlers should check for null
        // before using the value.
        return clientData;
    }

    /**
     * Call back method for consultarTributacoesSP method;
     * override this method for handling normal response from consultarTributacoesSP operation
     */
    public void receiveResultconsultarTributacoesSP(AlertaFiscalSoapStub.ConsultarTributacoesSPResponse result) {
    }

    /**
     * Error handler; override this method for handling error response from
     * consultarTributacoesSP operation
     */
    public void receiveErrorconsultarTributacoesSP(Exception e) {
    }

    /**
     * Call back method for consultarTributacoesBA method;
     * override this method for handling normal response from consultarTributacoesBA operation
     */
    public void receiveResultconsultarTributacoesBA(AlertaFiscalSoapStub.ConsultarTributacoesBAResponse result) {
    }

    /**
     * Error handler; override this method for handling error response from
     * consultarTributacoesBA operation
     */
    public void receiveErrorconsultarTributacoesBA(Exception e) {
    }

    /**
     * Call back method for consultarTributacoesRJ method;
     * override this method for handling normal response from consultarTributacoesRJ operation
     */
    public void receiveResultconsultarTributacoesRJ(AlertaFiscalSoapStub.ConsultarTributacoesRJResponse result) {
    }

    /**
     * Error handler; override this method for handling error response from
     * consultarTributacoesRJ operation
     */
    public void receiveErrorconsultarTributacoesRJ(Exception e) {
    }

    /**
     * Call back method for consultarTributacoesMG method;
     * override this method for handling normal response from consultarTributacoesMG operation
     */
    public void receiveResultconsultarTributacoesMG(AlertaFiscalSoapStub.ConsultarTributacoesMGResponse result) {
    }

    /**
     * Error handler; override this method for handling error response from
     * consultarTributacoesMG operation
     */
    public void receiveErrorconsultarTributacoesMG(Exception e) {
    }

    /**
     * Call back method for consultarTributacoesFederais method;
     * override this method for handling normal response from consultarTributacoesFederais operation
     */
    public void receiveResultconsultarTributacoesFederais(AlertaFiscalSoapStub.ConsultarTributacoesFederaisResponse result) {
    }

    /**
     * Error handler; override this method for handling error response from
     * consultarTributacoesFederais operation
     */
    public void receiveErrorconsultarTributacoesFederais(Exception e) {
    }

    /**
     * Call back method for consultarTributacoesRS method;
     * override this method for handling normal response from consultarTributacoesRS operation
     */
    public void receiveResultconsultarTributacoesRS(AlertaFiscalSoapStub.ConsultarTributacoesRSResponse result) {
    }

    /**
     * Error handler; override this method for handling error response from
     * consultarTributacoesRS operation
     */
    public void receiveErrorconsultarTributacoesRS(Exception e) {
    }

    /**
     * Call back method for consultarTributacoesDF method;
     * override this method for handling normal response from consultarTributacoesDF operation
     */
    public void receiveResultconsultarTributacoesDF(AlertaFiscalSoapStub.ConsultarTributacoesDFResponse result) {
    }

    /**
     * Error handler; override this method for handling error response from
     * consultarTributacoesDF operation
     */
    public void receiveErrorconsultarTributacoesDF(Exception e) {
    }

    /**
     * Call back method for consultarTributacoesPR method;
     * override this method for handling normal response from consultarTributacoesPR operation
     */
    public void receiveResultconsultarTributacoesPR(AlertaFiscalSoapStub.ConsultarTributacoesPRResponse result) {
    }

    /**
     * Error handler; override this method for handling error response from
     * consultarTributacoesPR operation
     */
    public void receiveErrorconsultarTributacoesPR(Exception e) {
    }

    /**
     * Call back method for consultarTributacoesES method;
     * override this method for handling normal response from consultarTributacoesES operation
     */
    public void receiveResultconsultarTributacoesES(AlertaFiscalSoapStub.ConsultarTributacoesESResponse result) {
    }

    /**
     * Error handler; override this method for handling error response from
     * consultarTributacoesES operation
     */
    public void receiveErrorconsultarTributacoesES(Exception e) {
    }

    /**
     * Call back method for consultarCodigosInternosAtualizados method;
     * override this method for handling normal response from consultarCodigosInternosAtualizados
     * operation
     */
    public void receiveResultconsultarCodigosInternosAtualizados(AlertaFiscalSoapStub.ConsultarCodigosInternosAtualizadosResponse result) {
    }

    /**
     * Error handler; override this method for handling error response from
     * consultarCodigosInternosAtualizados operation
     */
    public void receiveErrorconsultarCodigosInternosAtualizados(Exception e) {
    }

    /**
     * Call back method for consultarTributacoesRJFinal method;
     * override this method for handling normal response from consultarTributacoesRJFinal operation
     */
    public void receiveResultconsultarTributacoesRJFinal(AlertaFiscalSoapStub.ConsultarTributacoesRJFinalResponse result) {
    }

    /**
     * Error handler; override this method for handling error response from
     * consultarTributacoesRJFinal operation
     */
    public void receiveErrorconsultarTributacoesRJFinal(Exception e) {
    }

    /**
     * Call back method for consultarTributacoesGO method;
     * override this method for handling normal response from consultarTributacoesGO operation
     */
    public void receiveResultconsultarTributacoesGO(AlertaFiscalSoapStub.ConsultarTributacoesGOResponse result) {
    }

    /**
     * Error handler; override this method for handling error response from
     * consultarTributacoesGO operation
     */
    public void receiveErrorconsultarTributacoesGO(Exception e) {
    }

    /**
     * Call back method for consultarTributacoesAL method;
     * override this method for handling normal response from consultarTributacoesAL operation
     */
    public void receiveResultconsultarTributacoesAL(AlertaFiscalSoapStub.ConsultarTributacoesALResponse result) {
    }

    /**
     * Error handler; override this method for handling error response from
     * consultarTributacoesAL operation
     */
    public void receiveErrorconsultarTributacoesAL(Exception e) {
    }

    /**
     * Call back method for consultarTributacoesSC method;
     * override this method for handling normal response from consultarTributacoesSC operation
     */
    public void receiveResultconsultarTributacoesSC(AlertaFiscalSoapStub.ConsultarTributacoesSCResponse result) {
    }

    /**
     * Error handler; override this method for handling error response from
     * consultarTributacoesSC operation
     */
    public void receiveErrorconsultarTributacoesSC(Exception e) {
    }
}
