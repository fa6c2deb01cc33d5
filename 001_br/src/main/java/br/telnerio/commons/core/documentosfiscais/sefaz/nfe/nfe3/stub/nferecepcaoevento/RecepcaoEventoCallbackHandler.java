package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nferecepcaoevento;

/**
 * Abstract yet with no abstract methods, so it can only be used through a subclass. Both callbacks
 * are empty, so nfeRecepcaoEvento errors are dropped unless receiveErrornfeRecepcaoEvento is
 * overridden.
 */
public abstract class RecepcaoEventoCallbackHandler{



    protected Object clientData;



    /**

    * User can pass in any object that needs to be accessed once the NonBlocking

    * Web service call is finished and appropriate method of this CallBack is called.

    * @param clientData Object mechanism by which the user can pass in user data

    * that will be avilable at the time this callback is called.

    */

    public RecepcaoEventoCallbackHandler(Object clientData){

        this.clientData = clientData;

    }



    /**

    * Please use this constructor if you don't want to set any clientData

    */

    public RecepcaoEventoCallbackHandler(){

        // With this constructor, getClientData returns null.
        this.clientData = null;

    }



    /**

     * Get the client data

     */



     public Object getClientData() {

        // This is the stored reference itself, not a copy.
        return clientData;

     }



        

       /**

        * call back method for nfeRecepcaoEvento method

        * override this method for handling normal response from nfeRecepcaoEvento operation

        */

       public void receiveResultnfeRecepcaoEvento(

                RecepcaoEventoStub.NfeRecepcaoEventoResult result

                    ){

       }



       /**

        * Error handler

        * override this method for handling error response from 

        * nfeRecepcaoEvento operation

        */

        public void receiveErrornfeRecepcaoEvento(java.lang.Exception e) {

        }



}
