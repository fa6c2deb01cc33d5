package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfeconsultacadastro;

/**
 * Abstract yet with no abstract methods, so it can only be used through a subclass. Both callbacks
 * do nothing by default, so a subclass that overrides only the result method drops
 * consultaCadastro2 failures.
 */
public abstract class CadConsultaCadastro2CallbackHandler{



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

    public CadConsultaCadastro2CallbackHandler(Object clientData){

        this.clientData = clientData;

    }



    /**

    * Please use this constructor if you don't want to set any clientData

    */

    public CadConsultaCadastro2CallbackHandler(){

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

        * call back method for consultaCadastro2 method

        * override this method for handling normal response from consultaCadastro2 operation

        */

       public void receiveResultconsultaCadastro2(

                br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfeconsultacadastro.CadConsultaCadastro2Stub.ConsultaCadastro2Result result

                    ){

       }



       /**

        * Error handler

        * override this method for handling error response from 

        * consultaCadastro2 operation

        */

        public void receiveErrorconsultaCadastro2(java.lang.Exception e) {

        }



}
