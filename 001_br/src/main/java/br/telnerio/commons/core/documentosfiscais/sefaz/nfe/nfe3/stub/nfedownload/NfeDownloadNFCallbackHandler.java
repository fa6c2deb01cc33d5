package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfedownload;

/**
 * Abstract yet with no abstract methods, so it can only be used through a subclass. Both callbacks
 * are empty, so nfeDownloadNF errors are dropped unless receiveErrornfeDownloadNF is overridden.
 */
public abstract class NfeDownloadNFCallbackHandler{



    protected Object clientData;



    /**

    * User can pass in any object that needs to be accessed once the NonBlocking

    * Web service call is finished and appropriate method of this CallBack is called.

    * @param clientData Object mechanism by which the user can pass in user data

    * that will be avilable at the time this callback is called.

    */

    public NfeDownloadNFCallbackHandler(Object clientData){

        this.clientData = clientData;

    }



    /**

    * Please use this constructor if you don't want to set any clientData

    */

    public NfeDownloadNFCallbackHandler(){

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

        * call back method for nfeDownloadNF method

        * override this method for handling normal response from nfeDownloadNF operation

        */

       public void receiveResultnfeDownloadNF(

                br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfedownload.NfeDownloadNFStub.NfeDownloadNFResult result

                    ){

       }



       /**

        * Error handler

        * override this method for handling error response from 

        * nfeDownloadNF operation

        */

        public void receiveErrornfeDownloadNF(java.lang.Exception e) {

        }



}
