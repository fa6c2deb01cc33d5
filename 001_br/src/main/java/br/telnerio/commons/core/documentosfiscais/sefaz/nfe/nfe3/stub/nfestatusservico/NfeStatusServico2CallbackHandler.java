package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfestatusservico;

/**
 * Abstract yet with no abstract methods, so it can only be used through a subclass. Both callbacks
 * are empty, so nfeStatusServicoNF2 errors are dropped unless the error method is overridden.
 */
public abstract class NfeStatusServico2CallbackHandler{



    protected Object clientData;



    /**

    * User can pass in any object that needs to be accessed once the NonBlocking

    * Web service call is finished and appropriate method of this CallBack is called.

    * @param clientData Object mechanism by which the user can pass in user data

    * that will be avilable at the time this callback is called.

    */

    public NfeStatusServico2CallbackHandler(Object clientData){

        this.clientData = clientData;

    }



    /**

    * Please use this constructor if you don't want to set any clientData

    */

    public NfeStatusServico2CallbackHandler(){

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

        * call back method for nfeStatusServicoNF2 method

        * override this method for handling normal response from nfeStatusServicoNF2 operation

        */

       public void receiveResultnfeStatusServicoNF2(

                NfeStatusServico2Stub.NfeStatusServicoNF2Result result

                    ){

       }



       /**

        * Error handler

        * override this method for handling error response from 

        * nfeStatusServicoNF2 operation

        */

        public void receiveErrornfeStatusServicoNF2(java.lang.Exception e) {

        }



}
