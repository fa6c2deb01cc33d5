package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.ws;

/**
 *  ServicosCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
abstract public class ServicosCallbackHandler{



    protected Object clientData;

    /**
     * User can pass in any object that needs to be accessed once the NonBlocking
     * Web service call is finished and appropriate method of this CallBack is called.
     * @param clientData Object mechanism by which the user can pass in user data
     * that will be avilable at the time this callback is called.
     */
    public ServicosCallbackHandler(Object clientData){
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public ServicosCallbackHandler(){
        this.clientData = null;
    }

    /**
     * Get the client data
     */

    public Object getClientData() {
        return clientData;
    }

        
       /**
        * Call back method for consultarSituacaoLoteRPS method
        * override this method for handling normal response from consultarSituacaoLoteRPS operation
        */
       public void receiveResultconsultarSituacaoLoteRPS(
                ServicosStub.ConsultarSituacaoLoteRPSResponse result
                    ) {
       }

       /**
        * Error handler
        * override this method for handling error response from consultarSituacaoLoteRPS operation
        */
        public void receiveErrorconsultarSituacaoLoteRPS(java.lang.Exception e) {
        }
                
       /**
        * Call back method for consultarNFSePorRPS method
        * override this method for handling normal response from consultarNFSePorRPS operation
        */
       public void receiveResultconsultarNFSePorRPS(
                ServicosStub.ConsultarNFSePorRPSResponse result
                    ) {
       }

       /**
        * Error handler
        * override this method for handling error response from consultarNFSePorRPS operation
        */
        public void receiveErrorconsultarNFSePorRPS(java.lang.Exception e) {
        }
                
       /**
        * Call back method for consultarUrlVisualizacaoNfseSerie method
        * override this method for handling normal response from consultarUrlVisualizacaoNfseSerie operation
        */
       public void receiveResultconsultarUrlVisualizacaoNfseSerie(
                ServicosStub.ConsultarUrlVisualizacaoNfseSerieResponse result
                    ) {
       }

       /**
        * Error handler
        * override this method for handling error response from consultarUrlVisualizacaoNfseSerie operation
        */
        public void receiveErrorconsultarUrlVisualizacaoNfseSerie(java.lang.Exception e) {
        }
                
       /**
        * Call back method for consultaNFSePorRPS method
        * override this method for handling normal response from consultaNFSePorRPS operation
        */
       public void receiveResultconsultaNFSePorRPS(
                ServicosStub.ConsultaNFSePorRPSResponse result
                    ) {
       }

       /**
        * Error handler
        * override this method for handling error response from consultaNFSePorRPS operation
        */
        public void receiveErrorconsultaNFSePorRPS(java.lang.Exception e) {
        }
                
       /**
        * Call back method for consultarLoteRps method
        * override this method for handling normal response from consultarLoteRps operation
        */
       public void receiveResultconsultarLoteRps(
                ServicosStub.ConsultarLoteRpsResponse result
                    ) {
       }

       /**
        * Error handler
        * override this method for handling error response from consultarLoteRps operation
        */
        public void receiveErrorconsultarLoteRps(java.lang.Exception e) {
        }
                
       /**
        * Call back method for cancelarNfse method
        * override this method for handling normal response from cancelarNfse operation
        */
       public void receiveResultcancelarNfse(
                ServicosStub.CancelarNfseResponse result
                    ) {
       }

       /**
        * Error handler
        * override this method for handling error response from cancelarNfse operation
        */
        public void receiveErrorcancelarNfse(java.lang.Exception e) {
        }
                
       /**
        * Call back method for consultarUrlVisualizacaoNfse method
        * override this method for handling normal response from consultarUrlVisualizacaoNfse operation
        */
       public void receiveResultconsultarUrlVisualizacaoNfse(
                ServicosStub.ConsultarUrlVisualizacaoNfseResponse result
                    ) {
       }

       /**
        * Error handler
        * override this method for handling error response from consultarUrlVisualizacaoNfse operation
        */
        public void receiveErrorconsultarUrlVisualizacaoNfse(java.lang.Exception e) {
        }
                
       /**
        * Call back method for consultaSituacaoLoteRPS method
        * override this method for handling normal response from consultaSituacaoLoteRPS operation
        */
       public void receiveResultconsultaSituacaoLoteRPS(
                ServicosStub.ConsultaSituacaoLoteRPSResponse result
                    ) {
       }

       /**
        * Error handler
        * override this method for handling error response from consultaSituacaoLoteRPS operation
        */
        public void receiveErrorconsultaSituacaoLoteRPS(java.lang.Exception e) {
        }
                
       /**
        * Call back method for consultarNfse method
        * override this method for handling normal response from consultarNfse operation
        */
       public void receiveResultconsultarNfse(
                ServicosStub.ConsultarNfseResponse result
                    ) {
       }

       /**
        * Error handler
        * override this method for handling error response from consultarNfse operation
        */
        public void receiveErrorconsultarNfse(java.lang.Exception e) {
        }
                
       /**
        * Call back method for recepcionarLoteRps method
        * override this method for handling normal response from recepcionarLoteRps operation
        */
       public void receiveResultrecepcionarLoteRps(
                ServicosStub.RecepcionarLoteRpsResponse result
                    ) {
       }

       /**
        * Error handler
        * override this method for handling error response from recepcionarLoteRps operation
        */
        public void receiveErrorrecepcionarLoteRps(java.lang.Exception e) {
        }
                


}
