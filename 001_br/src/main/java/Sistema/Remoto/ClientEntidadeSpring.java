/*
 * Remote client for customer and entity data. Each method either builds a request DTO from its
 * arguments or takes one ready-made, hands it to one inherited ClientSpring helper together with a
 * value from a static IIiiIiiIIiIi call, and returns what that helper yields. getObjeto, getList,
 * getBigDecimal and getBoolean cover single objects, lists and scalar answers. Only the three
 * methods using getObjetoEx or consumirEx declare UnicoMensagemUsuarioException, so only they pass
 * that checked exception to callers. The class declares no fields of its own.
 */
package Sistema.Remoto;

import Sistema.RN.ValidaConfiguracoes;
import Sistema.EvdeMexSistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.CartaoCliente;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;

import java.math.BigDecimal;
import java.util.List;

import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.pojo.dto.EvlarixRequests;

import evdemex.dto.pdv.BuscarEntidadeCpfRequest;
import evdemex.dto.pdv.CadastroSenhaRequest;
import evdemex.dto.pdv.ClienteDividaRequest;
import evdemex.dto.pdv.ClienteRequest;
import evdemex.dto.pdv.ClienteResumidoRequest;
import evdemex.dto.pdv.DocumentoPagarRequest;
import evdemex.dto.pdv.GravaEntidadeRequest;
import evdemex.dto.pdv.IECadastradaRequest;
import evdemex.dto.pdv.LimiteCreditoRequest;
import evdemex.dto.pdv.ListaDocumentoReceberRequest;
import evdemex.pojo.Cliente;
import evdemex.pojo.ClienteResumido;
import evdemex.pojo.DocumentoPagar;
import evdemex.pojo.DocumentoPrePago;
import evdemex.pojo.DocumentoReceber;

public class ClientEntidadeSpring extends ClientSpring implements ClientEntidade {

    /**
     * Takes the server configuration from the inherited pc and delegates to the cfg constructor,
     * so pc must be available before this no-argument form is used.
     */
    public ClientEntidadeSpring() {
        this(pc.getConfigServidor());
    }

    /**
     * Passes cfg to ClientSpring together with a fixed value; every request of this instance goes
     * through that superclass setup.
     */
    public ClientEntidadeSpring(ConfiguracaoServidorPdv cfg) {
        super(ValidaConfiguracoes.IIiiIiiIIiIi(""), cfg);
    }

    /**
     * Wraps the entity and the duplicate-document flag in one GravaEntidadeRequest and returns the
     * resulting Entidade. getObjetoEx lets a UnicoMensagemUsuarioException reach the caller,
     * unlike the plain getObjeto calls below.
     */
    @Override
    public Entidade gravarEntidade(Entidade entidade, boolean validarDocumentoDuplicado) throws UnicoMensagemUsuarioException {
        GravaEntidadeRequest req = new GravaEntidadeRequest();
        req.setEntidade(entidade);
        req.setValidarDocumentoDuplicado(validarDocumentoDuplicado);
        return getObjetoEx(EvdeMexSistema.IIiiIiiIIiIi(""), req, Entidade.class);
    }

    /**
     * ClientRequest is shared by several methods, each filling a different field: telefone here,
     * codigo for cards and customer codes, and id for card lists.
     */
    @Override
    public Entidade buscarEntidadePorTelefone(String dataStr) {
        ClienteRequest req = new ClienteRequest();
        req.setTelefone(dataStr);
        return getObjeto(ValidaConfiguracoes.IIiiIiiIIiIi(""), req, Entidade.class);
    }

    /**
     * Sends the CPF text together with tipoEntidade, so the lookup is narrowed to that kind of
     * entity.
     */
    @Override
    public Entidade buscarEntidadePorCpf(String dataStr, TipoEntidade tipoEntidade) {
        BuscarEntidadeCpfRequest req = new BuscarEntidadeCpfRequest();
        req.setCpf(dataStr);
        req.setTipo(tipoEntidade);
        return getObjeto(EvdeMexSistema.IIiiIiiIIiIi(""), req, Entidade.class);
    }

    /**
     * Both ids go into one LimiteCreditoRequest, so the limit returned belongs to that customer
     * paired with that payment form.
     */
    @Override
    public LimiteCreditoEntidade getLimiteCredito(final Long clienteId, final Long formaPagamentoId) {
        final LimiteCreditoRequest req = new LimiteCreditoRequest();
        req.setIdCliente(clienteId);
        req.setIdFormaPagamento(formaPagamentoId);
        return getObjeto(ValidaConfiguracoes.IIiiIiiIIiIi(""), req, LimiteCreditoEntidade.class);
    }

    /**
     * The card number travels in codigo, and the score comes back as a BigDecimal through
     * getBigDecimal.
     */
    @Override
    public BigDecimal getPontosCartaoFidelidade(String cartao) {
        ClienteRequest req = new ClienteRequest();
        req.setCodigo(cartao);
        return getBigDecimal(EvdeMexSistema.IIiiIiiIIiIi(""), req);
    }

    /**
     * The customer id is the only field filled on the request.
     */
    @Override
    public List<CartaoCliente> getListCartaoCliente(Long id) {
        ClienteRequest req = new ClienteRequest();
        req.setId(id);
        return getList(ValidaConfiguracoes.IIiiIiiIIiIi(""), req, CartaoCliente.class);
    }

    /**
     * Only this method sets a read timeout, 60000, on its request; the others leave the request's
     * own value. critica is passed through unchanged alongside the customer code.
     */
    @Override
    public Cliente getCliente(String codigo, boolean critica) {
        ClienteRequest req = new ClienteRequest();
        req.setCodigo(codigo);
        req.setCritica(critica);
        req.setReadTimeout(60000);
        return getObjeto(EvdeMexSistema.IIiiIiiIIiIi(""), req, Cliente.class);
    }

    /**
     * Forwards a caller-built ClienteDividaRequest untouched, so the caller chooses every field.
     */
    @Override
    public Cliente getClienteDivida(ClienteDividaRequest req) {
        return getObjeto(ValidaConfiguracoes.IIiiIiiIIiIi(""), req, Cliente.class);
    }

    /**
     * The ativo argument is stored in validaInativo; pesquisa is the search text.
     */
    @Override
    public List<ClienteResumido> getClientesResumidos(String pesquisa, boolean ativo) {
        ClienteResumidoRequest req = new ClienteResumidoRequest();
        req.setPesquisa(pesquisa);
        req.setValidaInativo(ativo);
        return getList(EvdeMexSistema.IIiiIiiIIiIi(""), req, ClienteResumido.class);
    }

    /**
     * Same request shape as getPontosCartaoFidelidade, with the card in codigo, but with a
     * different first argument, and it returns a BigDecimal balance.
     */
    @Override
    public BigDecimal getSaldoPrePago(String cartao) {
        ClienteRequest req = new ClienteRequest();
        req.setCodigo(cartao);
        return getBigDecimal(ValidaConfiguracoes.IIiiIiiIIiIi(""), req);
    }
    
    /**
     * The card goes in codigo, and the answer comes back through getBoolean.
     */
    @Override
    public boolean isPrePagoSendoProcessado(String cartao) {
        ClienteRequest req = new ClienteRequest();
        req.setCodigo(cartao);
        return getBoolean(EvdeMexSistema.IIiiIiiIIiIi(""), req);
    }

    /**
     * Has no parameters, so it sends an empty StatelessRequest and gets back a list of Entidade.
     */
    @Override
    public List<Entidade> buscarEntregadores() {
        return getList(ValidaConfiguracoes.IIiiIiiIIiIi(""), new StatelessRequest(), Entidade.class);
    }

    /**
     * Uses an EvlarixRequests type rather than a pdv DTO; the integration kind and the external id
     * together identify the entity.
     */
    @Override
    public Entidade buscarEntidadePorIdIntegracao(TipoIntegracaoEvlarix tipoIntegracao, String id) {
        EvlarixRequests.BuscarEntidadePorIdIntegracaoRequest req = new EvlarixRequests.BuscarEntidadePorIdIntegracaoRequest();
        req.setTipoIntegracao(tipoIntegracao);
        req.setId(id);
        return getObjeto(EvdeMexSistema.IIiiIiiIIiIi(""), req, Entidade.class);
    }

    /**
     * Lookup by numeric id, also through an EvlarixRequests request type.
     */
    @Override
    public Entidade buscarEntidadePorId(Long id) {
        EvlarixRequests.BuscarEntidadePorIdRequest req = new EvlarixRequests.BuscarEntidadePorIdRequest();
        req.setId(id);
        return getObjeto(ValidaConfiguracoes.IIiiIiiIIiIi(""), req, Entidade.class);
    }

    /**
     * Returns nothing; consumirEx only sends the request, and any UnicoMensagemUsuarioException it
     * raises reaches the caller.
     */
    @Override
    public void cadastrarSenha(CadastroSenhaRequest req) throws UnicoMensagemUsuarioException {
        consumirEx(EvdeMexSistema.IIiiIiiIIiIi(""), req);
    }

    /**
     * Forwards the caller's ListaDocumentoReceberRequest and returns the DocumentoReceber list.
     */
    @Override
    public List<DocumentoReceber> getDocumentosReceber(ListaDocumentoReceberRequest req) {
        return getList(ValidaConfiguracoes.IIiiIiiIIiIi(""), req, DocumentoReceber.class);
    }

    /**
     * The card code goes in codigo, as in the balance and points calls, and the result is a list
     * of DocumentoPrePago.
     */
    @Override
    public List<DocumentoPrePago> getDocumentosPrePago(final String codigoCartao) {
        final ClienteRequest req = new ClienteRequest();
        req.setCodigo(codigoCartao);
        return getList(EvdeMexSistema.IIiiIiiIIiIi(""), req, DocumentoPrePago.class);
    }

    /**
     * The state registration text is sent in an IECadastradaRequest, and the answer is read
     * through getBoolean.
     */
    @Override
    public boolean isInscricaoEstadualCadastrada(final String inscricaoEstadual) {
        final IECadastradaRequest req = new IECadastradaRequest();
        req.setIe(inscricaoEstadual);
        return getBoolean(ValidaConfiguracoes.IIiiIiiIIiIi(""), req);
    }

    /**
     * Overload taking a full request. It uses getObjetoEx, so unlike the three-argument form it
     * declares UnicoMensagemUsuarioException.
     */
    @Override
    public DocumentoPagar getDocumentoPagar(DocumentoPagarRequest req) throws UnicoMensagemUsuarioException {
        return getObjetoEx(EvdeMexSistema.IIiiIiiIIiIi(""), req, DocumentoPagar.class);
    }

    /**
     * Builds the request itself: hora goes into identificador and st into
     * validarPendenciaProcessamento. It uses a different first argument from the other overload
     * and declares no checked exception.
     */
    @Override
    public DocumentoPagar getDocumentoPagar(String dataStr, String hora, boolean st) {
        DocumentoPagarRequest req = new DocumentoPagarRequest();
        req.setIdentificador(hora);
        req.setValidarPendenciaProcessamento(st);
        return getObjeto(ValidaConfiguracoes.IIiiIiiIIiIi(""), req, DocumentoPagar.class);
    }
}
