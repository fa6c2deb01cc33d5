/*
 * Answers PDV requests in-process against the local database. Each call goes to a helper or
 * business-rule singleton, and several writes run inside UnicoTransacao.persistir.
 * Session-dependent calls mostly take the session from the PdvControl given to the constructor.
 * Calls that need a remote server get fixed answers: ping and ultimaEcfReduzir return true, the
 * replication calls return an empty list, zero or null, and the server-status and secondary-server
 * queries return false or null. Some methods log UnicoMensagemUsuarioException and return an empty
 * or false result instead of throwing, so callers cannot tell a failure from no data.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;
import Sistema.Sql.ConexaoEvdeMex;
import Sistema.Tef.ErroTef;
import Sistema.evlarix.BalcaoCommonAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.AnexoEmail;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.FilaPDV;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.domain.pojo.replicador.ReplicadorLog;
import br.telnerio.commons.domain.regranegocio.CartaoFidelidadeConfiguracaoCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.VasilhameRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PosIntegradoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.PosIntegradoRequest;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import evlarix.pojo.ContaCliente;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.RetornoImpressao;
import evdemex.dto.pdv.AtualizaEstoqueRequest;
import evdemex.dto.pdv.BuscaConfiguracaoPdvRequest;
import evdemex.dto.pdv.BuscaConfiguracaoPdvResponse;
import evdemex.dto.pdv.BuscaOperacaoRequest;
import evdemex.dto.pdv.BuscaVasilhameRequest;
import evdemex.dto.pdv.CorrigeMovimentoRequest;
import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.dto.pdv.ImagemProdutoRequest;
import evdemex.dto.pdv.LogOutRequest;
import evdemex.dto.pdv.OperacaoCreditoRequest;
import evdemex.dto.pdv.OperacaoCreditoResponse;
import evdemex.dto.pdv.OperacaoTrocaRequest;
import evdemex.dto.pdv.OperacaoTrocaResponse;
import evdemex.dto.pdv.PesquisarVendasRequest;
import evdemex.dto.pdv.PromocaoQuotaRequest;
import evdemex.dto.pdv.PromocaoQuotaResponse;
import evdemex.dto.pdv.SaldoEstoqueRequest;
import evdemex.dto.pdv.SaldoEstoqueResponse;
import evdemex.helper.CorrigeMovimentoHelper;
import evdemex.helper.FilaPDVHelper;
import evdemex.helper.FinanceiroHelper;
import evdemex.helper.ImagemProdutoHelper;
import evdemex.helper.OperacaoHelper;
import evdemex.helper.PDVConfHelper;
import evdemex.helper.PesquisaVendaHelper;
import evdemex.helper.PingHelper;
import evdemex.helper.PromocaoQuotaHelper;
import evdemex.helper.SaldoEstoqueHelper;
import evdemex.helper.TicketRefeicaoHelper;
import evdemex.helper.TrocaHelper;
import evdemex.helper.VasilhameHelper;
import evdemex.pojo.DocumentoReceber;
import evdemex.pojo.ParametrosServidorPdv;
import evdemex.servidor.ServidorPdvHelper;
import evdemex.servidor.StatusServidor;

public class ClientPdvLocal implements ClientPdv {
    /**
     * This supplies the session, log, PDV number and user for the methods below. It must be
     * non-null whenever one of those methods runs.
     */
    private PdvControl pdvControl;

    public ClientPdvLocal(PdvControl p) {
        pdvControl = p;
    }

    @Override
    public boolean ping() {
        // Always returns true, because no remote server is contacted.
        return true;
    }

    @Override
    public BigDecimal getSaldoEstoquePrevisto(SaldoEstoqueRequest request) {
        // Differs from getSaldoEstoque only by also passing getHashContaClienteIgnorar to the
        // helper.
        return new SaldoEstoqueHelper().getSaldoPrevistoEstoque(
                request.getCodigoProduto(), request.getVariacao(), request.getIdLote(),
                request.getHashContaClienteIgnorar(), request.getIdFilial(), request.getIdLocalEstoque());
    }

    @Override
    public BigDecimal getSaldoEstoque(SaldoEstoqueRequest request) {
        return new SaldoEstoqueHelper().getSaldoEstoque(request.getCodigoProduto(), request.getVariacao(),
                request.getIdLote(), request.getIdFilial(), request.getIdLocalEstoque());
    }

    @Override
    public List<ReplicadorLog> getReplicadorLog(long idUltimo) {
        // There is no replication log locally. The list returned is the immutable empty list, so
        // callers must not add to it.
        return Collections.emptyList();
    }

    @Override
    public Long getUltimoIdReplicador() {
        // 2 & 5 is 0, so the last replicator id is always zero here.
        return 2 & 5L;
    }

    @Override
    public List<FilaPDV> getListaFilaPDV(String serial) {
        return new FilaPDVHelper().getFilaPendente(serial);
    }

    @Override
    public void atualizaFilaPDV(RetornoImpressao retorno, Long idPedido) throws UnicoMensagemUsuarioException {
        // The update runs inside UnicoTransacao.persistir; any failure reaches the caller as
        // UnicoMensagemUsuarioException.
        UnicoTransacao.persistir(() -> new FilaPDVHelper().atualizaParaAtendido(retorno, idPedido, pdvControl.getSessao()));
    }

    @Override
    public List<ContaCliente> getContasClienteParaCancelar(LocalDate dataDoMovimento) {
        return ContaClienteRN.getInstance().getContasClienteParaCancelar(dataDoMovimento);
    }

    @Override
    public void atualizaSaldoEstoqueInicioOperacoes(AtualizaEstoqueRequest atualizaEstoque) {
        SaldoEstoqueHelper helper = new SaldoEstoqueHelper();
        // The whole load is skipped when isSaldoAtualizado reports it already done, so repeated
        // calls do not write the balances again.
        if (helper.isSaldoAtualizado(atualizaEstoque)) {
            return;
        }

        // The current audit flag is saved so the finally block can put it back after the load.
        Boolean isUtilizaAuditoria = ConnectionSql.isUtilizaAuditoria();
        try (Connection conexaoBaseLocal = ConexaoEvdeMex.getConexaoBaseLocal(ConexaoEvdeMex.getParametroConexao())) {
            // Grava os saldos na base local sem auditoria
            ConnectionSql.setUtilizaAuditoria(false, "");
            // The local-base connection is registered with ConnectionSql before the transaction
            // starts. ConnectionSql.closeConnection in finally runs alongside the
            // try-with-resources close.
            ConnectionSql.addThread(conexaoBaseLocal);
            UnicoTransacao.persistir(() -> {
                helper.atualizaSaldoEstoqueInicioOperacoes(atualizaEstoque);
            });
        } catch (SQLException | UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(BalcaoCommonAcao.IIiiIiiIIiIi(""), e);
        } finally {
            // Runs on every path out of the try, so auditing is not left switched off after a
            // failure.
            ConnectionSql.setUtilizaAuditoria(isUtilizaAuditoria, "");
            ConnectionSql.closeConnection();
        }
    }

    @Override
    public boolean ultimaEcfReduzir() {
        // Always returns true in local mode.
        return true;
    }

    @Override
    public CartaoFidelidadeConfiguracao getCartaoFidelidadeConfiguracao() {
        return CartaoFidelidadeConfiguracaoCommonRN.getInstance().buscar();
    }

    @Override
    public List<String> corrigirMovimento(CorrigeMovimentoRequest request) {
        try {
            // The request receives the PdvControl session before the correction runs. On error,
            // the exception is logged and an immutable empty list is returned.
            request.setSessao(pdvControl.getSessao());
            return new CorrigeMovimentoHelper().corrigir(request);
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(ErroTef.IIiiIiiIIiIi(""), e);
            return Collections.emptyList();
        }
    }

    @Override
    public Map<String, String> getNumeracaoOperacao() throws UnicoMensagemUsuarioException {
        // The numbering map built by ServidorPdvHelper is produced inside a transaction and
        // returned as-is.
        return UnicoTransacao.persistir(() -> ServidorPdvHelper.getInstance().gerarNumeracaoOperacao(pdvControl.getSessao()));
    }

    @Override
    public Map<Integer, Integer> getSaldoVariacoes(Long idCompraItem) {
        try {
            // On error the exception is logged and an immutable empty map is returned.
            return new SaldoEstoqueHelper().getSaldoVariacoes(pdvControl.getSessao(), idCompraItem);
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(BalcaoCommonAcao.IIiiIiiIIiIi(""), e);
            return Collections.emptyMap();
        }
    }

    @Override
    public ClientReplicacao getClientReplicacao() {
        // Returns null because there is no replication client in local mode, so callers must check
        // for null before use.
        return null;
    }

    @Override
    public PromocaoQuotaResponse getPromocaoQuota(PromocaoQuotaRequest promocaoQuotaRequest) throws UnicoMensagemUsuarioException {
        PromocaoQuotaHelper promocaoQuotaHelper = new PromocaoQuotaHelper(promocaoQuotaRequest);
        return promocaoQuotaHelper.getQuantidadeVendidas();
    }

    @Override
    public int getProximoTicketRefeicao() {
        return new TicketRefeicaoHelper().getProximoTicketRefeicao(pdvControl.getSessao());
    }

    @Override
    public DocumentoReceber getDocumentoReceber(String numeroDocumento, LocalDate dataDocumento) throws UnicoMensagemUsuarioException {
        return new FinanceiroHelper().getDocumentoReceberPorNumero(numeroDocumento, dataDocumento);
    }

    @Override
    public boolean enviarEmail(String email, String subject, String text, AnexoEmail[] anexos) {
        boolean email1 = false;
        try {
            // Returns the boolean from Email.enviar, which receives an empty second address and,
            // from (2 ^ 3) != 0, true as its last argument. If it throws, the error is logged and
            // false is returned.
            email1 = Email.enviar(pdvControl.getSessao(), email, "", subject, text,
                    AnexoEmail.criarDataSourceArray(anexos), null, (2 ^ 3) != 0);
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(ErroTef.IIiiIiiIIiIi(""), e);
        }
        return email1;
    }

    @Override
    public boolean isServidorSecundario() {
        // A local PDV is never reported as a secondary server.
        return false;
    }

    @Override
    public boolean isCargaBaseSecundariaFeitaHoje() {
        // 3 ^ 3 is 0, so this always returns false.
        return (3 ^ 3) != 0;
    }

    @Override
    public OperacaoTrocaResponse getOperacaoTroca(OperacaoTrocaRequest request) throws UnicoMensagemUsuarioException {
        TrocaHelper operacaoTrocaHelper = new TrocaHelper();
        return operacaoTrocaHelper.getOperacaoTroca(request);
    }

    @Override
    public OperacaoCreditoResponse getOperacaoDeCredito(OperacaoCreditoRequest request) throws UnicoMensagemUsuarioException {
        OperacaoHelper operacaoHelper = new OperacaoHelper();
        return operacaoHelper.getOperacaoDeCredito(request);
    }

    @Override
    public StatusServidor enviarReceberStatusServidor() {
        // Returns null because no status exchange with a server takes place locally.
        return null;
    }

    @Override
    public void substituirDocumento(UUID idContaReceberAgrupar, String idDocumentoSubstituir) throws UnicoMensagemUsuarioException {
        FinanceiroHelper.substituirDocumento(idContaReceberAgrupar, idDocumentoSubstituir, pdvControl.getSessao());
    }

    @Override
    public String getImagemProduto(ImagemProdutoRequest request) {
        ImagemProdutoHelper helper = new ImagemProdutoHelper();
        return helper.getImagem(request);
    }


    @Override
    public void logOut() {
        try {
            // The logout is built from the PDV number and the user's session UUID. getUsuario()
            // must be non-null, because only UnicoMensagemUsuarioException is caught here.
            LogOutRequest logOut = new LogOutRequest(pdvControl.getNumeroPdvInt(), pdvControl.getUsuario().getUuidSessao());
            logOut.setSessao(pdvControl.getSessao());
            UnicoTransacao.persistir(() -> new PingHelper().logOut(logOut));

        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(BalcaoCommonAcao.IIiiIiiIIiIi(""), e);
        }
    }

    @Override
    public Vasilhame incluirVasilhame(Vasilhame vasilhame) throws UnicoMensagemUsuarioException {
        // The insert runs in a transaction, and the same Vasilhame object passed in is returned
        // afterwards. Any values the insert sets on it therefore reach the caller.
        UnicoTransacao.persistir(() -> {
            VasilhameRN.getInstance().incluirVasilhame(vasilhame, pdvControl.getSessao());
        });
        return vasilhame;
    }

    @Override
    public Vasilhame getVasilhame(BuscaVasilhameRequest request) throws UnicoMensagemUsuarioException {
        VasilhameHelper vasilhameHelper = new VasilhameHelper();
        return vasilhameHelper.buscar(request);
    }

    @Override
    public Operacao getOperacao(BuscaOperacaoRequest request) throws UnicoMensagemUsuarioException {
        OperacaoHelper operacaoHelper = new OperacaoHelper();
        return operacaoHelper.getOperacao(request);
    }

    @Override
    public BuscaConfiguracaoPdvResponse buscarConfiguracoes(BuscaConfiguracaoPdvRequest request) throws UnicoMensagemUsuarioException {
        PDVConfHelper confHelper = new PDVConfHelper();
        return confHelper.buscarConfiguracoes(request);
    }

    @Override
    public void gravarConfiguracoes(GravaConfiguracaoPdvRequest request) throws UnicoMensagemUsuarioException {
        PDVConfHelper confHelper = new PDVConfHelper();
        confHelper.gravarConfiguracao(request);
    }

    @Override
    public List<SaldoEstoqueResponse> getListaSaldoEstoque(SaldoEstoqueRequest request) {
        SaldoEstoqueHelper helper = new SaldoEstoqueHelper();
        return helper.getListaSaldoEstoque(request);
    }

    @Override
    public ParametrosServidorPdv getParametrosServidorPrimario() {
        // Returns null because a local PDV has no primary server parameters.
        return null;
    }

    @Override
    public List<PosIntegrado> getListaPosIntegrado(StatelessRequest request) {
        PosIntegradoRN rn = PosIntegradoRN.getInstance();
        // request.getSessao() must be non-null; the list is filtered by that session's branch id.
        return rn.buscarListaLicenciados(request.getSessao().getIdFilial());
    }

    @Override
    public PosIntegrado getPosIntegrado(PosIntegradoRequest request) {
        try {
            // Any Throwable, errors included, becomes null, so an unknown id and a failure look
            // the same to the caller.
            return PosIntegradoRN.getInstance().buscarPorId(request.getId());
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public List<Operacao> pesquisarVendas(PesquisarVendasRequest request) {
        return new PesquisaVendaHelper().pesquisar(request);
    }
}
