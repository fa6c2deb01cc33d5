package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nferetrecepcao;

/**
 * Abstract yet with no abstract methods, so it can only be used through a subclass. Both callbacks
 * are empty, so nfeRetRecepcao2 errors are dropped unless receiveErrornfeRetRecepcao2 is
 * overridden.
 */
public abstract class NfeRetRecepcao2CallbackHandler{



    /**
     * Not final, so a subclass may replace it after construction.
     */
    protected Object clientData;



    /**

    * User can pass in any object that needs to be accessed once the NonBlocking

    * Web service call is finished and appropriate method of this CallBack is called.

    * @param clientData Object mechanism by which the user can pass in user data

    * that will be avilable at the time this callback is called.

    */

    public NfeRetRecepcao2CallbackHandler(Object clientData){

        this.clientData = clientData;

    }



    /**

    * Please use this constructor if you don't want to set any clientData

    */

    public NfeRetRecepcao2CallbackHandler(){

        // With this constructor, getClientData returns null.
        this.clientData = null;

    }



    /**

     * Get the client data

     */



     public Object getClientData() {

        return clientData;

     }



        

       /**

        * call back method for nfeRetRecepcao2 method

        * override this method for handling normal response from nfeRetRecepcao2 operation

        */

       public void receiveResultnfeRetRecepcao2(

                br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nferetrecepcao.NfeRetRecepcao2Stub.NfeRetRecepcao2Result result

                    ){

       }



       /**

        * Error handler

        * override this method for handling error response from 

        * nfeRetRecepcao2 operation

        */

        public void receiveErrornfeRetRecepcao2(java.lang.Exception e) {

        }



}
