/*
 * Serves the customer and entity queries of the point-of-sale contract in-process, passing each
 * call to local business-rule singletons or helper objects instead of a remote service. Most
 * methods are one-line delegations that return the callee's result unchanged. Several calls pass
 * the point-of-sale session from the shared controller so the helper works with the current branch
 * and user context. The client save runs inside UnicoTransacao.persistir; the read methods do not
 * open a transaction.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.CartaoCliente;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.CartaoClienteCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.util.List;

import evlarix.integracao.helper.EvlarixIntegracaoHelper;
import evlarix.pojo.TipoIntegracaoEvlarix;

import evdemex.dto.pdv.CadastroSenhaRequest;
import evdemex.dto.pdv.ClienteDividaRequest;
import evdemex.dto.pdv.DocumentoPagarRequest;
import evdemex.dto.pdv.ListaDocumentoReceberRequest;
import evdemex.helper.CadastroSenhaHelper;
import evdemex.helper.ClienteHelper;
import evdemex.helper.DocumentoPagarHelper;
import evdemex.helper.DocumentoReceberPdv;
import evdemex.helper.FinanceiroHelper;
import evdemex.pojo.Cliente;
import evdemex.pojo.ClienteResumido;
import evdemex.pojo.DocumentoPagar;
import evdemex.pojo.DocumentoPrePago;
import evdemex.pojo.DocumentoReceber;

public class ClientEntidadeLocal implements ClientEntidade{

    /**
     * The controller reference is taken once per instance, but getSessao() is called inside each
     * method, so every request uses whatever session the controller holds at that moment.
     */
    private PdvControl pdvControl = PdvControl.getPdvControl();


    @Override
    public Entidade gravarEntidade(Entidade entidade, boolean permitirDuplicidade) throws UnicoMensagemUsuarioException {
        // The save is wrapped in a lambda so persistir can run it within a transaction;
        // permitirDuplicidade and the entity are handed to the helper unchanged together with the
        // current session.
        return UnicoTransacao.persistir(() -> new ClienteHelper().gravarCliente(pdvControl.getSessao(), entidade, permitirDuplicidade));
    }

    @Override
    public Entidade buscarEntidadePorTelefone(String telefone) {
        return new ClienteHelper().buscarEntidadePorTelefone(telefone);
    }

    @Override
    public Entidade buscarEntidadePorCpf(String cpfCnpj, TipoEntidade tipoEntidade) {
        return EntidadeRN.getInstance().buscarPorCpfCnpj(cpfCnpj, tipoEntidade);
    }

    @Override
    public LimiteCreditoEntidade getLimiteCredito(Long idEntidade, Long idFilial) {
        return EntidadeRN.getInstance().buscaLimiteCredito(idEntidade, idFilial);
    }

    @Override
    public BigDecimal getPontosCartaoFidelidade(String codigoApp) {
        // The balance is asked for as of the current date from DataHoraFactory, so the same card
        // code can give different points on different days.
        return OperacaoRN.getInstance().getSaldoCartaoFidelidade(codigoApp, DataHoraFactory.getData());
    }

    @Override
    public List<CartaoCliente> getListCartaoCliente(Long idEntidade) {
        return CartaoClienteCommonRN.getInstance().buscarPorIdEntidade(idEntidade);
    }

    @Override
    public Cliente getCliente(String valor, boolean isCpfCnpj) {
        // The second argument is fixed at false; only the search value, the CPF/CNPJ flag and the
        // session vary between calls.
        return new ClienteHelper().getCliente(valor, false, isCpfCnpj, pdvControl.getSessao());
    }

    @Override
    public Cliente getClienteDivida(ClienteDividaRequest clienteDividaRequest) {
        return new ClienteHelper().getClienteDivida(clienteDividaRequest);
    }

    @Override
    public List<ClienteResumido> getClientesResumidos(String idCliente, boolean naoResgatarEnderecos) {
        return new ClienteHelper().getClientesResumidos(idCliente, naoResgatarEnderecos, pdvControl.getSessao());
    }

    @Override
    public BigDecimal getSaldoPrePago(String codigoCliente) {
        // The customer code is first resolved to an entity because the pre-paid balance is looked
        // up by entity id, not by code.
        Entidade entidade = EntidadeRN.getInstance().buscarPorCodigo(codigoCliente);


        // Starting from zero means an unknown code returns BigDecimal.ZERO instead of null, so
        // callers can add or compare the result without a null check.
        BigDecimal saldo = BigDecimal.ZERO;
        if(entidade != null)
            saldo = EntidadeRN.getInstance().getSaldoPrePago(entidade.getId());
        return saldo;
    }

    @Override
    public List<Entidade> buscarEntregadores() {
       // Only entities of type ENTREGADOR are returned, with the boolean flag passed through as
       // given.
       return EntidadeRN.getInstance().buscarListaPorTipoEntidade(TipoEntidade.ENTREGADOR, true);
    }

    @Override
    public Entidade buscarEntidadePorIdIntegracao(TipoIntegracaoEvlarix tipoIntegracao, String idIntegracao) {
        return EvlarixIntegracaoHelper.buscarEntidadePorIdIntegracao(tipoIntegracao, idIntegracao);
    }

    @Override
    public Entidade buscarEntidadePorId(Long id) {
        return EntidadeRN.getInstance().buscarPorId(id);
    }

    @Override
    public void cadastrarSenha(CadastroSenhaRequest cadastroSenhaRequest) throws UnicoMensagemUsuarioException {
        new CadastroSenhaHelper().cadastrar(cadastroSenhaRequest);
    }

    @Override
    public List<DocumentoReceber> getDocumentosReceber(ListaDocumentoReceberRequest listaDocumentoReceberRequest) {
        return new DocumentoReceberPdv().getLista(listaDocumentoReceberRequest);
    }

    @Override
    public List<DocumentoPrePago> getDocumentosPrePago(String codigo) {
        return EntidadeRN.getInstance().getDocumentosPrePago(codigo);
    }

    @Override
    public boolean isInscricaoEstadualCadastrada( String inscricaoEstadual) {
        return EntidadeRN.getInstance().isInscricaoEstadualCadastrado(inscricaoEstadual, null);
    }

    @Override
    public boolean isPrePagoSendoProcessado(String codigoVenda) {
        return false;
    }

    @Override
    public DocumentoPagar getDocumentoPagar(String codigoDocumento, String cpfCnpj, boolean atualizarContraVale) {
        // The document is resolved from the session's branch code and the given CPF/CNPJ, with
        // false passed as the helper's third argument.
        return new FinanceiroHelper().getDocumentoPagar(pdvControl.getSessao().getCodigoFilial(), cpfCnpj, false);
    }

    @Override
    public DocumentoPagar getDocumentoPagar(DocumentoPagarRequest documentoPagarRequest) throws UnicoMensagemUsuarioException {
        // A new helper is built around each request object and asked for its credit voucher; any
        // UnicoMensagemUsuarioException it throws reaches the caller unchanged.
        return new DocumentoPagarHelper(documentoPagarRequest).getContraVale();
    }
}
