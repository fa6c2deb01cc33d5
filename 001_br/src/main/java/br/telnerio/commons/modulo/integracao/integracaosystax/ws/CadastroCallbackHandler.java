package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

/**
 *  CadastroCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
public abstract class CadastroCallbackHandler {
    /**
     * Every receiveResult and receiveError method below has an empty body, so a result or error
     * for an operation whose methods a subclass does not override is silently dropped. Override
     * both methods of each operation that is called.
     */
    protected Object clientData;

    /**
     * User can pass in any object that needs to be accessed once the NonBlocking
     * Web service call is finished and appropriate method of this CallBack is called.
     * @param clientData Object mechanism by which the user can pass in user data
     * that will be avilable at the time this callback is called.
     */
    public CadastroCallbackHandler(Object clientData) {
        super();
        // Only the reference is stored. Changes the caller makes to that object after construction
        // are therefore visible when a callback method runs. A null argument is accepted and gives
        // the same result as the no-argument constructor.
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public CadastroCallbackHandler() {
        // Setting null here means getClientData returns null for handlers built this way. Callback
        // code that reads the client data must allow for null.
        this.clientData = null;
    }

    /**
     * Get the client data
     */

    public Object getClientData() {
        // Returns the same reference held in the field, possibly null, not a copy.
        return clientData;
    }

    /**
     * call back method for consultaGrupos method
     * override this method for handling normal response from consultaGrupos operation
     */
    public void receiveResultconsultaGrupos(
        br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposResponse result) {
    }

    /**
     * Error handler
     * override this method for handling error response from consultaGrupos operation
     */
    public void receiveErrorconsultaGrupos(java.lang.Exception e) {
    }

    /**
     * call back method for consultaGruposConfig method
     * override this method for handling normal response from consultaGruposConfig operation
     */
    public void receiveResultconsultaGruposConfig(
        br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposConfigResponse result) {
    }

    /**
     * Error handler
     * override this method for handling error response from consultaGruposConfig operation
     */
    public void receiveErrorconsultaGruposConfig(java.lang.Exception e) {
    }

    /**
     * call back method for incluirProdutos method
     * override this method for handling normal response from incluirProdutos operation
     */
    public void receiveResultincluirProdutos(
        br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.IncluirProdutosResponse result) {
    }

    /**
     * Error handler
     * override this method for handling error response from incluirProdutos operation
     */
    public void receiveErrorincluirProdutos(java.lang.Exception e) {
    }

    /**
     * call back method for desativarProdutos method
     * override this method for handling normal response from desativarProdutos operation
     */
    public void receiveResultdesativarProdutos(
        br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.DesativarProdutosResponse result) {
    }

    /**
     * Error handler
     * override this method for handling error response from desativarProdutos operation
     */
    public void receiveErrordesativarProdutos(java.lang.Exception e) {
    }

    /**
     * call back method for desassociarProdutoGrupo method
     * override this method for handling normal response from desassociarProdutoGrupo operation
     */
    public void receiveResultdesassociarProdutoGrupo(
        br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.DesassociarProdutoGrupoResponse result) {
    }

    /**
     * Error handler
     * override this method for handling error response from desassociarProdutoGrupo operation
     */
    public void receiveErrordesassociarProdutoGrupo(java.lang.Exception e) {
    }

    /**
     * call back method for ativarProdutos method
     * override this method for handling normal response from ativarProdutos operation
     */
    public void receiveResultativarProdutos(
        br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.AtivarProdutosResponse result) {
    }

    /**
     * Error handler
     * override this method for handling error response from ativarProdutos operation
     */
    public void receiveErrorativarProdutos(java.lang.Exception e) {
    }

    /**
     * call back method for associarProdutoGrupo method
     * override this method for handling normal response from associarProdutoGrupo operation
     */
    public void receiveResultassociarProdutoGrupo(
        br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.AssociarProdutoGrupoResponse result) {
    }

    /**
     * Error handler
     * override this method for handling error response from associarProdutoGrupo operation
     */
    public void receiveErrorassociarProdutoGrupo(java.lang.Exception e) {
    }

    /**
     * call back method for consultaGruposProdutos method
     * override this method for handling normal response from consultaGruposProdutos operation
     */
    public void receiveResultconsultaGruposProdutos(
        br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposProdutosResponse result) {
    }

    /**
     * Error handler
     * override this method for handling error response from consultaGruposProdutos operation
     */
    public void receiveErrorconsultaGruposProdutos(java.lang.Exception e) {
    }
}
