package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

/**
 *  Systax_erpCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResultsystax_erp and receiveErrorsystax_erp
 * methods.
 **/
public abstract class Systax_erpCallbackHandler{



    /**
     * Carried through the call for the subclass; this class never inspects it. Both receive
     * methods are empty, so unoverridden results and errors are dropped.
     */
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public Systax_erpCallbackHandler(Object clientData){
        // Stored as given; null is accepted.
        this.clientData = clientData;
    }

    /**
    * Please use this constructor if you don't want to set any clientData
    */
    public Systax_erpCallbackHandler(){
        // Equivalent to passing null to the other constructor.
        this.clientData = null;
    }

    /**
     * Get the client data
     */

     public Object getClientData() {
        // May return null.
        return clientData;
     }

        
           /**
            * Call back method for systax_erp method
            * override this method for handling normal response from systax_erp operation
            */
           public void receiveResultsystax_erp(
                    Systax_erpStub.Systax_erpResponse result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * systax_erp operation
           */
            public void receiveErrorsystax_erp(java.lang.Exception e) {
            }
        


}
