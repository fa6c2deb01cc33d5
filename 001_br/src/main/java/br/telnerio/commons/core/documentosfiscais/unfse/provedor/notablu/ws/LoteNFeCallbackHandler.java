package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notablu.ws;

/**
 *  LoteNFeCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
public abstract class LoteNFeCallbackHandler {

    protected Object clientData;

    /**
     * User can pass in any object that needs to be accessed once the
     * appropriate method of this CallBack is called.
     */
    public LoteNFeCallbackHandler(Object clientData) {
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public LoteNFeCallbackHandler() {
        this.clientData = null;
    }

    /**
     * Get the client data
     */
    public Object getClientData() {
        return clientData;
    }

    /**
     * Call back method for envioRPS operation
     * */
    public void receiveResultenvioRPS(LoteNFeStub.EnvioRPSResponse result) {
    }

    public void receiveErrorenvioRPS(Exception e) {
    }

    /**
     * Call back method for envioLoteRPS operation
     * */
    public void receiveResultenvioLoteRPS(LoteNFeStub.EnvioLoteRPSResponse result) {
    }

    public void receiveErrorenvioLoteRPS(Exception e) {
    }

    /**
     * Call back method for testeEnvioLoteRPS operation
     * */
    public void receiveResulttesteEnvioLoteRPS(LoteNFeStub.TesteEnvioLoteRPSResponse result) {
    }

    public void receiveErrortesteEnvioLoteRPS(Exception e) {
    }

    /**
     * Call back method for consultaNFeRecebidas operation
     * */
    public void receiveResultconsultaNFeRecebidas(LoteNFeStub.ConsultaNFeRecebidasResponse result) {
    }

    public void receiveErrorconsultaNFeRecebidas(Exception e) {
    }

    /**
     * Call back method for consultaLote operation
     * */
    public void receiveResultconsultaLote(LoteNFeStub.ConsultaLoteResponse result) {
    }

    public void receiveErrorconsultaLote(Exception e) {
    }

    /**
     * Call back method for consultaNFe operation
     * */
    public void receiveResultconsultaNFe(LoteNFeStub.ConsultaNFeResponse result) {
    }

    public void receiveErrorconsultaNFe(Exception e) {
    }

    /**
     * Call back method for consultaCNPJ operation
     * */
    public void receiveResultconsultaCNPJ(LoteNFeStub.ConsultaCNPJResponse result) {
    }

    public void receiveErrorconsultaCNPJ(Exception e) {
    }

    /**
     * Call back method for cancelamentoNFe operation
     * */
    public void receiveResultcancelamentoNFe(LoteNFeStub.CancelamentoNFeResponse result) {
    }

    public void receiveErrorcancelamentoNFe(Exception e) {
    }

    /**
     * Call back method for consultaNFeEmitidas operation
     * */
    public void receiveResultconsultaNFeEmitidas(LoteNFeStub.ConsultaNFeEmitidasResponse result) {
    }

    public void receiveErrorconsultaNFeEmitidas(Exception e) {
    }

    /**
     * Call back method for consultaInformacoesLote operation
     * */
    public void receiveResultconsultaInformacoesLote(LoteNFeStub.ConsultaInformacoesLoteResponse result) {
    }

    public void receiveErrorconsultaInformacoesLote(Exception e) {
    }

}
