/*
 * An abstract receiver for the outcomes of non-blocking calls to the NFS-e services, typed against
 * NfseServicesStub responses in this package. It covers the same seven operations as a
 * result/error pair per operation, declared in a different order. Every method body is empty, so a
 * subclass overrides only what it needs, and results or exceptions for the other operations are
 * dropped. Arbitrary caller data given at construction stays available to all callbacks through
 * getClientData.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.webIss.ws;

/**
 * Abstract only to force subclassing; no method here is abstract, so an empty anonymous subclass
 * compiles and ignores every outcome.
 */
public abstract class NfseServicesCallbackHandler {

  /**
   * Shared by every callback of one handler instance; protected and non-final, so subclasses may
   * read or replace it directly.
   */
  protected Object clientData;

  /**
   * User can pass in any object that needs to be accessed once the NonBlocking Web service call is
   * finished and appropriate method of this CallBack is called.
   *
   * @param clientData Object mechanism by which the user can pass in user data that will be avilable
   *                   at the time this callback is called.
   */
  public NfseServicesCallbackHandler(Object clientData) {

    // Stores the reference unchanged; null is accepted and is indistinguishable from using the
    // no-argument constructor.
    this.clientData = clientData;
  }

  /**
   * Please use this constructor if you don't want to set any clientData
   */
  public NfseServicesCallbackHandler() {
    // Same effect as the field default, but keeps the null explicit.
    this.clientData = null;
  }

  /**
   * Get the client data
   */

  public Object getClientData() {
    // Returns the field's current reference, which is null unless the object-taking constructor or
    // a subclass set it.
    return clientData;
  }

  /**
   * Call back method for consultarLoteRps method override this method for
   * handling normal response from consultarLoteRps operation
   */
  public void receiveResultconsultarLoteRps(
      br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.webIss.ws.NfseServicesStub.ConsultarLoteRpsResponse result
  ) {
  }

  /**
   * Error handler override this method for handling error response from
   * consultarLoteRps operation
   */
  public void receiveErrorconsultarLoteRps(Exception e) {
  }

  /**
   * Call back method for recepcionarLoteRps method override this method for
   * handling normal response from recepcionarLoteRps operation
   */
  public void receiveResultrecepcionarLoteRps(
      br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.webIss.ws.NfseServicesStub.RecepcionarLoteRpsResponse result
  ) {
  }

  /**
   * Error handler override this method for handling error response from
   * recepcionarLoteRps operation
   */
  public void receiveErrorrecepcionarLoteRps(Exception e) {
  }

  /**
   * Call back method for cancelarNfse method override this method for handling
   * normal response from cancelarNfse operation
   */
  public void receiveResultcancelarNfse(
      br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.webIss.ws.NfseServicesStub.CancelarNfseResponse result
  ) {
  }

  /**
   * Error handler override this method for handling error response from
   * cancelarNfse operation
   */
  public void receiveErrorcancelarNfse(Exception e) {
  }

  /**
   * Call back method for consultarNfsePorRps method override this method for
   * handling normal response from consultarNfsePorRps operation
   */
  public void receiveResultconsultarNfsePorRps(
      br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.webIss.ws.NfseServicesStub.ConsultarNfsePorRpsResponse result
  ) {
  }

  /**
   * Error handler override this method for handling error response from
   * consultarNfsePorRps operation
   */
  public void receiveErrorconsultarNfsePorRps(Exception e) {
  }

  /**
   * Call back method for consultarNfse method override this method for
   * handling normal response from consultarNfse operation
   */
  public void receiveResultconsultarNfse(
      br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.webIss.ws.NfseServicesStub.ConsultarNfseResponse result
  ) {
  }

  /**
   * Error handler override this method for handling error response from
   * consultarNfse operation
   */
  public void receiveErrorconsultarNfse(Exception e) {
  }

  /**
   * Call back method for consultarSituacaoLoteRps method override this method
   * for handling normal response from consultarSituacaoLoteRps operation
   */
  public void receiveResultconsultarSituacaoLoteRps(
      br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.webIss.ws.NfseServicesStub.ConsultarSituacaoLoteRpsResponse result
  ) {
  }

  /**
   * Error handler override this method for handling error response from
   * consultarSituacaoLoteRps operation
   */
  public void receiveErrorconsultarSituacaoLoteRps(Exception e) {
  }
}
