package br.telnerio.commons.core.logtracker;

public abstract class LogCallbackHandler {

    protected Object clientData;

    /**
     * User can pass in any object that needs to be accessed once the NonBlocking
     * Web service call is finished and appropriate method of this CallBack is called.
     * @param clientData Object mechanism by which the user can pass in user data
     * that will be available at the time this callback is called.
     */
    public LogCallbackHandler(Object clientData) {
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public LogCallbackHandler() {
        this.clientData = null;
    }

    /**
     * Get the client data
     */

    public Object getClientData() {
        return clientData;
    }

    /**
     * Call back method for pedidoAutorizacaoEcf method
     * override this method for handling normal response from pedidoAutorizacaoEcf operation
     */
    public void receiveResultpedidoAutorizacaoEcf(
            LogStub.PedidoAutorizacaoEcfResponseE result) {
    }

    /**
     * Error handler
     * override this method for handling error response from
     * pedidoAutorizacaoEcf operation
     */
    public void receiveErrorpedidoAutorizacaoEcf(Exception e) {
    }

    /**
     * Call back method for somethingiswrong method
     * override this method for handling normal response from somethingiswrong operation
     */
    public void receiveResultsomethingiswrong(
            LogStub.SomethingiswrongResponseE result) {
    }

    /**
     * Error handler
     * override this method for handling error response from
     * somethingiswrong operation
     */
    public void receiveErrorsomethingiswrong(Exception e) {
    }

    /**
     * Call back method for printerready method
     * override this method for handling normal response from printerready operation
     */
    public void receiveResultprinterready(
            LogStub.PrinterreadyResponseE result) {
    }

    /**
     * Error handler
     * override this method for handling error response from
     * printerready operation
     */
    public void receiveErrorprinterready(Exception e) {
    }

    /**
     * Call back method for mensagem method
     * override this method for handling normal response from mensagem operation
     */
    public void receiveResultmensagem(
            LogStub.MensagemResponseE result) {
    }

    /**
     * Error handler
     * override this method for handling error response from
     * mensagem operation
     */
    public void receiveErrormensagem(Exception e) {
    }

    /**
     * Call back method for iamhere method
     * override this method for handling normal response from iamhere operation
     */
    public void receiveResultiamhere(
            LogStub.IamhereResponseE result) {
    }

    /**
     * Error handler
     * override this method for handling error response from
     * iamhere operation
     */
    public void receiveErroriamhere(Exception e) {
    }

    /**
     * Call back method for isitok method
     * override this method for handling normal response from isitok operation
     */
    public void receiveResultisitok(
            LogStub.IsitokResponseE result) {
    }

    /**
     * Error handler
     * override this method for handling error response from
     * isitok operation
     */
    public void receiveErrorisitok(Exception e) {
    }

    /**
     * Call back method for hello method
     * override this method for handling normal response from hello operation
     */
    public void receiveResulthello(
            LogStub.HelloResponseE result) {
    }

    /**
     * Error handler
     * override this method for handling error response from
     * hello operation
     */
    public void receiveErrorhello(Exception e) {
    }
}
