package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.ws;

/**
 *  NfseServiceCallbackHandler
 */
public abstract class NfseServiceCallbackHandler {
	
    protected Object clientData;

    public NfseServiceCallbackHandler(Object clientData){
        this.clientData = clientData;
    }

    public NfseServiceCallbackHandler(){
        this.clientData = null;
    }

    /**
     * @return the client data
     */
    public Object getClientData() {
        return clientData;
    }

        
       /**
        * call back method for consultarSituacaoLoteRps method
        * override this method for handling normal response from consultarSituacaoLoteRps operation
        */
       public void receiveResultconsultarSituacaoLoteRps(
                NfseServiceStub.ConsultarSituacaoLoteRpsResponse result){
       }

      /**
       * Error handler
       * override this method for handling error response from 
consultarSituacaoLoteRps operation
       */
      public void receiveErrorconsultarSituacaoLoteRps(Exception e) {
      }
                
       /**
        * call back method for consultarNfsePorRps method
        * override this method for handling normal response from consultarNfsePorRps operation
        */
       public void receiveResultconsultarNfsePorRps(
                NfseServiceStub.ConsultarNfsePorRpsResponse result){
       }

      /**
       * Error handler
       * override this method for handling error response from 
consultarNfsePorRps operation
       */
      public void receiveErrorconsultarNfsePorRps(Exception e) {
      }
                
       /**
        * call back method for consultarLoteRps method
        * override this method for handling normal response from consultarLoteRps operation
        */
       public void receiveResultconsultarLoteRps(
                NfseServiceStub.ConsultarLoteRpsResponse result){
       }

      /**
       * Error handler
       * override this method for handling error response from 
consultarLoteRps operation
       */
      public void receiveErrorconsultarLoteRps(Exception e) {
      }
                
       /**
        * call back method for recepcionarLoteRps method
        * override this method for handling normal response from recepcionarLoteRps operation
        */
       public void receiveResultrecepcionarLoteRps(
                NfseServiceStub.RecepcionarLoteRpsResponse result){
       }

      /**
       * Error handler
       * override this method for handling error response from 
recepcionarLoteRps operation
       */
      public void receiveErrorrecepcionarLoteRps(Exception e) {
      }
                
       /**
        * call back method for consultarNfse method
        * override this method for handling normal response from consultarNfse operation
        */
       public void receiveResultconsultarNfse(
                NfseServiceStub.ConsultarNfseResponse result){
       }

      /**
       * Error handler
       * override this method for handling error response from 
consultarNfse operation
       */
      public void receiveErrorconsultarNfse(Exception e) {
      }
                
       /**
        * call back method for gerarNfse method
        * override this method for handling normal response from gerarNfse operation
        */
       public void receiveResultgerarNfse(
                NfseServiceStub.GerarNfseResponse result){
       }

      /**
       * Error handler
       * override this method for handling error response from 
gerarNfse operation
       */
      public void receiveErrorgerarNfse(Exception e) {
      }
                
       /**
        * call back method for cancelarNfse method
        * override this method for handling normal response from cancelarNfse operation
        */
       public void receiveResultcancelarNfse(
                NfseServiceStub.CancelarNfseResponse result){
       }

      /**
       * Error handler
       * override this method for handling error response from 
cancelarNfse operation
       */
      public void receiveErrorcancelarNfse(Exception e) {
      }
                
       /**
        * call back method for versao method
        * override this method for handling normal response from versao operation
        */
       public void receiveResultversao(
                NfseServiceStub.VersaoResponse result){
       }

      /**
       * Error handler
       * override this method for handling error response from 
versao operation
       */
      public void receiveErrorversao(Exception e) {
      }

}
