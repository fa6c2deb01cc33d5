package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.stub.mdfeconsnaoenc;

/**
 * Declared abstract only to force subclassing. It has no abstract methods, so any handler method
 * left alone keeps its empty body, and that result or error is dropped without notice.
 */
public abstract class MDFeConsNaoEncCallbackHandler{



    /**
     * Protected so subclasses can read it directly. It stays null when the no-argument constructor
     * is used.
     */
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public MDFeConsNaoEncCallbackHandler(Object clientData){
        this.clientData = clientData;
    }

    /**
    * Please use this constructor if you don't want to set any clientData
    */
    public MDFeConsNaoEncCallbackHandler(){
        this.clientData = null;
    }

    /**
     * Get the client data
     */

     public Object getClientData() {
        return clientData;
     }

        
           /**
            * call back method for mdfeConsNaoEnc method
            * override this method for handling normal response from mdfeConsNaoEnc operation
            */
           public void receiveResultmdfeConsNaoEnc(
                    MDFeConsNaoEncStub.MdfeConsNaoEncResult result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from mdfeConsNaoEnc operation
           */
            public void receiveErrormdfeConsNaoEnc(java.lang.Exception e) {
            }
                


}
