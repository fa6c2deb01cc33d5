package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.stub.mdfestatusservico;

  /**
   *  MDFeStatusServicoCallbackHandler Callback class, Users can extend this class and implement
   *  their own receiveResult and receiveError methods.
   */
public abstract class MDFeStatusServicoCallbackHandler{



    /**
     * Holds the caller's object unchanged, or null when the no-argument constructor is used. It is
     * protected, so subclasses may reassign it.
     */
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public MDFeStatusServicoCallbackHandler(Object clientData){
        this.clientData = clientData;
    }

    /**
    * Please use this constructor if you don't want to set any clientData
    */
    public MDFeStatusServicoCallbackHandler(){
        this.clientData = null;
    }

    /**
     * Get the client data
     */

     public Object getClientData() {
        // Callers must allow for null, since nothing here requires clientData to be set.
        return clientData;
     }

        
           /**
            * call back method for mdfeStatusServicoMDF method
            * override this method for handling normal response from mdfeStatusServicoMDF operation
            */
           public void receiveResultmdfeStatusServicoMDF(
                    MDFeStatusServicoStub.MdfeStatusServicoMDFResult result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from mdfeStatusServicoMDF operation
           */
            public void receiveErrormdfeStatusServicoMDF(java.lang.Exception e) {
            }
                


}
