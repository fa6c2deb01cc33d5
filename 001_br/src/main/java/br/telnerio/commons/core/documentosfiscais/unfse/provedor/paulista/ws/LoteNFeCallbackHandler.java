package br.telnerio.commons.core.documentosfiscais.unfse.provedor.paulista.ws;

public abstract class LoteNFeCallbackHandler {
    

    

    
     protected Object clientData;

    
    /**
     * User can pass in any object that needs to be accessed once the NonBlocking
     * Web service call is finished and appropriate method of this CallBack is called.
     * @param clientData Object mechanism by which the user can pass in user data
     * that will be available at the time this callback is called.
     */
    public LoteNFeCallbackHandler(Object clientData){
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public LoteNFeCallbackHandler(){
        this.clientData = null;
    }

    /**
     * Get the client data
     */

     public Object getClientData() {
        return clientData;
     }

    
        /**
         * Call back method for envioRPS method
         * override this method for handling normal response from envioRPS operation
         */
        public void receiveResultenvioRPS(
                 LoteNFeStub.EnvioRPSResponse result
                 ) {
        }

        /**
          * Error handler
          * override this method for handling error response from envioRPS operation
          */
        public void receiveErrorenvioRPS(java.lang.Exception e) {
        }
                
        /**
         * Call back method for envioLoteRPS method
         * override this method for handling normal response from envioLoteRPS operation
         */
        public void receiveResultenvioLoteRPS(
                 LoteNFeStub.EnvioLoteRPSResponse result
                 ) {
        }

        /**
          * Error handler
          * override this method for handling error response from envioLoteRPS operation
          */
        public void receiveErrorenvioLoteRPS(java.lang.Exception e) {
        }
                
        /**
         * Call back method for testeEnvioLoteRPS method
         * override this method for handling normal response from testeEnvioLoteRPS operation
         */
        public void receiveResulttesteEnvioLoteRPS(
                 LoteNFeStub.TesteEnvioLoteRPSResponse result
                 ) {
        }

        /**
          * Error handler
          * override this method for handling error response from testeEnvioLoteRPS operation
          */
        public void receiveErrortesteEnvioLoteRPS(java.lang.Exception e) {
        }
                
        /**
         * Call back method for consultaNFeRecebidas method
         * override this method for handling normal response from consultaNFeRecebidas operation
         */
        public void receiveResultconsultaNFeRecebidas(
                 LoteNFeStub.ConsultaNFeRecebidasResponse result
                 ) {
        }

        /**
          * Error handler
          * override this method for handling error response from consultaNFeRecebidas operation
          */
        public void receiveErrorconsultaNFeRecebidas(java.lang.Exception e) {
        }
                
        /**
         * Call back method for consultaLote method
         * override this method for handling normal response from consultaLote operation
         */
        public void receiveResultconsultaLote(
                 LoteNFeStub.ConsultaLoteResponse result
                 ) {
        }

        /**
          * Error handler
          * override this method for handling error response from consultaLote operation
          */
        public void receiveErrorconsultaLote(java.lang.Exception e) {
        }
                
        /**
         * Call back method for cancelamentoNFe method
         * override this method for handling normal response from cancelamentoNFe operation
         */
        public void receiveResultcancelamentoNFe(
                 LoteNFeStub.CancelamentoNFeResponse result
                 ) {
        }

        /**
          * Error handler
          * override this method for handling error response from cancelamentoNFe operation
          */
        public void receiveErrorcancelamentoNFe(java.lang.Exception e) {
        }
                
        /**
         * Call back method for consultaNFeEmitidas method
         * override this method for handling normal response from consultaNFeEmitidas operation
         */
        public void receiveResultconsultaNFeEmitidas(
                 LoteNFeStub.ConsultaNFeEmitidasResponse result
                 ) {
        }

        /**
          * Error handler
          * override this method for handling error response from consultaNFeEmitidas operation
          */
        public void receiveErrorconsultaNFeEmitidas(java.lang.Exception e) {
        }
                
        /**
         * Call back method for consultaInformacoesLote method
         * override this method for handling normal response from consultaInformacoesLote operation
         */
        public void receiveResultconsultaInformacoesLote(
                 LoteNFeStub.ConsultaInformacoesLoteResponse result
                 ) {
        }

        /**
          * Error handler
          * override this method for handling error response from consultaInformacoesLote operation
          */
        public void receiveErrorconsultaInformacoesLote(java.lang.Exception e) {
        }
                
        /**
         * Call back method for consultaNFe method
         * override this method for handling normal response from consultaNFe operation
         */
        public void receiveResultconsultaNFe(
                 LoteNFeStub.ConsultaNFeResponse result
                 ) {
        }

        /**
          * Error handler
          * override this method for handling error response from consultaNFe operation
          */
        public void receiveErrorconsultaNFe(java.lang.Exception e) {
        }
                
        /**
         * Call back method for consultaCNPJ method
         * override this method for handling normal response from consultaCNPJ operation
         */
        public void receiveResultconsultaCNPJ(
                 LoteNFeStub.ConsultaCNPJResponse result
                 ) {
        }

        /**
          * Error handler
          * override this method for handling error response from consultaCNPJ operation
          */
        public void receiveErrorconsultaCNPJ(java.lang.Exception e) {
        }
                


}
