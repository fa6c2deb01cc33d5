package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nferetautorizacao;

/**
 * Abstract yet with no abstract methods, so it can only be used through a subclass. Results arrive
 * as NfeRetAutorizacaoPRStub types, and errors are dropped unless the error method is overridden.
 */
public abstract class NfeRetAutorizacaoCallbackHandlerPR{



    protected Object clientData;



    /**

    * User can pass in any object that needs to be accessed once the NonBlocking

    * Web service call is finished and appropriate method of this CallBack is called.

    * @param clientData Object mechanism by which the user can pass in user data

    * that will be avilable at the time this callback is called.

    */

    public NfeRetAutorizacaoCallbackHandlerPR(Object clientData){

        this.clientData = clientData;

    }



    /**

    * Please use this constructor if you don't want to set any clientData

    */

    public NfeRetAutorizacaoCallbackHandlerPR(){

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

        * call back method for nfeRetAutorizacaoLote method

        * override this method for handling normal response from nfeRetAutorizacaoLote operation

        */

       public void receiveResultnfeRetAutorizacaoLote(

                NfeRetAutorizacaoPRStub.NfeRetAutorizacaoLoteResult result

                    ){

       }



       /**

        * Error handler

        * override this method for handling error response from 

        * nfeRetAutorizacaoLote operation

        */

        public void receiveErrornfeRetAutorizacaoLote(java.lang.Exception e) {

        }



}
