package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfedistribuicaodfe;

/**
 * Abstract yet with no abstract methods, so it can only be used through a subclass. Both callbacks
 * are empty, so nfeDistDFeInteresse errors are dropped unless receiveErrornfeDistDFeInteresse is
 * overridden.
 */
public abstract class NFeDistribuicaoDFeCallbackHandler{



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

    public NFeDistribuicaoDFeCallbackHandler(Object clientData){

        this.clientData = clientData;

    }



    /**

    * Please use this constructor if you don't want to set any clientData

    */

    public NFeDistribuicaoDFeCallbackHandler(){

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

        * call back method for nfeDistDFeInteresse method

        * override this method for handling normal response from nfeDistDFeInteresse operation

        */

       public void receiveResultnfeDistDFeInteresse(

                br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfedistribuicaodfe.NFeDistribuicaoDFeStub.NfeDistDFeInteresseResponse result

                    ){

       }



       /**

        * Error handler

        * override this method for handling error response from 

        * nfeDistDFeInteresse operation

        */

        public void receiveErrornfeDistDFeInteresse(java.lang.Exception e) {

        }



}
