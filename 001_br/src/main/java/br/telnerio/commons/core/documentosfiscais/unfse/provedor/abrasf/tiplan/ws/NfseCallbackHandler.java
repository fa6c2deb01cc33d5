/*
 * An abstract receiver for the outcomes of non-blocking calls to seven NFS-e operations: lote
 * consultation, cancellation, lote situation, generation, NFS-e consultation, consultation by RPS
 * and lote reception. Each operation has a pair of methods: one takes that operation's NfseStub
 * response type, and one takes the Exception. Every body is empty, so a subclass overrides only
 * the pairs it cares about, and the rest are silently ignored. The clientData value is fixed at
 * construction and can be read back from inside any callback.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tiplan.ws;

/**
 * Declared abstract even though nothing is left unimplemented, so callers must supply a subclass,
 * often an anonymous one, that overrides the callbacks they need.
 */
public abstract class NfseCallbackHandler {

  /**
   * Protected and not final, so subclasses can read it directly instead of through getClientData,
   * and can also reassign it. Nothing here synchronizes access if a callback runs on another
   * thread.
   */
  protected Object clientData;

  /**
   * User can pass in any object that needs to be accessed once the NonBlocking Web service call is
   * finished and appropriate method of this CallBack is called.
   *
   * @param clientData Object mechanism by which the user can pass in user data that will be avilable
   *                   at the time this callback is called.
   */
  public NfseCallbackHandler(Object clientData) {
    // Keeps the reference as given without checking it, so passing null behaves exactly like the
    // no-argument constructor.
    this.clientData = clientData;
  }

  /**
   * Please use this constructor if you don't want to set any clientData
   */
  public NfseCallbackHandler() {
    // Explicitly sets null, which is also the field's default; getClientData then returns null.
    this.clientData = null;
  }

  /**
   * Get the client data
   */

  public Object getClientData() {
    // Returns the stored reference itself rather than a copy, so changes made through it are
    // visible to whoever created the handler.
    return clientData;
  }

  /**
   * Call back method for consultarLoteRps method override this method for
   * handling normal response from consultarLoteRps operation
   */
  public void receiveResultconsultarLoteRps(
      br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tiplan.ws.NfseStub.ConsultarLoteRpsResponse result
  ) {
  }

  /**
   * Error handler override this method for handling error response from
   * consultarLoteRps operation
   */
  public void receiveErrorconsultarLoteRps(Exception e) {
  }

  /**
   * Call back method for cancelarNfse method override this method for handling
   * normal response from cancelarNfse operation
   */
  public void receiveResultcancelarNfse(
      br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tiplan.ws.NfseStub.CancelarNfseResponse result
  ) {
  }

  /**
   * Error handler override this method for handling error response from
   * cancelarNfse operation
   */
  public void receiveErrorcancelarNfse(Exception e) {
  }

  /**
   * Call back method for consultarSituacaoLoteRps method override this method
   * for handling normal response from consultarSituacaoLoteRps operation
   */
  public void receiveResultconsultarSituacaoLoteRps(
      br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tiplan.ws.NfseStub.ConsultarSituacaoLoteRpsResponse result
  ) {
  }

  /**
   * Error handler override this method for handling error response from
   * consultarSituacaoLoteRps operation
   */
  public void receiveErrorconsultarSituacaoLoteRps(Exception e) {
  }

  /**
   * Call back method for gerarNfse method override this method for handling
   * normal response from gerarNfse operation
   */
  public void receiveResultgerarNfse(
      br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tiplan.ws.NfseStub.GerarNfseResponse result
  ) {
  }

  /**
   * Error handler override this method for handling error response from
   * gerarNfse operation
   */
  public void receiveErrorgerarNfse(Exception e) {
  }

  /**
   * Call back method for consultarNfse method override this method for
   * handling normal response from consultarNfse operation
   */
  public void receiveResultconsultarNfse(
      br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tiplan.ws.NfseStub.ConsultarNfseResponse result
  ) {
  }

  /**
   * Error handler override this method for handling error response from
   * consultarNfse operation
   */
  public void receiveErrorconsultarNfse(Exception e) {
  }

  /**
   * Call back method for consultarNfsePorRps method override this method for
   * handling normal response from consultarNfsePorRps operation
   */
  public void receiveResultconsultarNfsePorRps(
      br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tiplan.ws.NfseStub.ConsultarNfsePorRpsResponse result
  ) {
  }

  /**
   * Error handler override this method for handling error response from
   * consultarNfsePorRps operation
   */
  public void receiveErrorconsultarNfsePorRps(Exception e) {
  }

  /**
   * Call back method for recepcionarLoteRps method override this method for
   * handling normal response from recepcionarLoteRps operation
   */
  public void receiveResultrecepcionarLoteRps(
      br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tiplan.ws.NfseStub.RecepcionarLoteRpsResponse result
  ) {
  }

  /**
   * Error handler override this method for handling error response from
   * recepcionarLoteRps operation
   */
  public void receiveErrorrecepcionarLoteRps(Exception e) {
  }
}
