/*
 * Main PDV-to-server client. It covers stock balances, replication logs, the print queue, loyalty
 * and server configuration, numbering, promotion quotas, receivables, exchange and credit
 * operations, product images, returnable containers, integrated POS terminals and sales searches.
 * Some members declare UnicoMensagemUsuarioException and others declare no checked exception, so
 * each caller must check the signature to know how failure surfaces.
 */
package Sistema.Remoto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.AnexoEmail;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.FilaPDV;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.domain.pojo.replicador.ReplicadorLog;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.PosIntegradoRequest;
import evdemex.RetornoImpressao;
import evdemex.dto.pdv.AtualizaEstoqueRequest;
import evdemex.dto.pdv.BuscaConfiguracaoPdvRequest;
import evdemex.dto.pdv.BuscaConfiguracaoPdvResponse;
import evdemex.dto.pdv.BuscaOperacaoRequest;
import evdemex.dto.pdv.BuscaVasilhameRequest;
import evdemex.dto.pdv.CorrigeMovimentoRequest;
import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.dto.pdv.ImagemProdutoRequest;
import evdemex.dto.pdv.OperacaoCreditoRequest;
import evdemex.dto.pdv.OperacaoCreditoResponse;
import evdemex.dto.pdv.OperacaoTrocaRequest;
import evdemex.dto.pdv.OperacaoTrocaResponse;
import evdemex.dto.pdv.PesquisarVendasRequest;
import evdemex.dto.pdv.PromocaoQuotaRequest;
import evdemex.dto.pdv.PromocaoQuotaResponse;
import evdemex.dto.pdv.SaldoEstoqueRequest;
import evdemex.dto.pdv.SaldoEstoqueResponse;
import evdemex.pojo.DocumentoReceber;
import evdemex.pojo.ParametrosServidorPdv;
import evdemex.servidor.StatusServidor;
import evlarix.pojo.ContaCliente;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface ClientPdv {

    /**
     * Hands out the replication client from this one.
     */
    ClientReplicacao getClientReplicacao();

    List<ContaCliente> getContasClienteParaCancelar(LocalDate dataReferencia);

    Map<Integer, Integer> getSaldoVariacoes(Long intProduto);

    /**
     * Predicted and current stock balances are both asked through the same SaldoEstoqueRequest
     * type.
     */
    BigDecimal getSaldoEstoquePrevisto(SaldoEstoqueRequest request);

    BigDecimal getSaldoEstoque(SaldoEstoqueRequest request);

    /**
     * Log entries are fetched for one replicator id; getUltimoIdReplicador below gives the latest
     * id.
     */
    List<ReplicadorLog> getReplicadorLog(long idReplicador) throws UnicoMensagemUsuarioException;

    Long getUltimoIdReplicador();

    List<FilaPDV> getListaFilaPDV(String tipoImpressao);

    /**
     * Reports a print result back for an order id taken from the PDV queue listed above.
     */
    void atualizaFilaPDV(RetornoImpressao retorno, Long idPedido) throws UnicoMensagemUsuarioException;

    void atualizaSaldoEstoqueInicioOperacoes(AtualizaEstoqueRequest request);

    boolean ultimaEcfReduzir();

    CartaoFidelidadeConfiguracao getCartaoFidelidadeConfiguracao();

    List<String> corrigirMovimento(CorrigeMovimentoRequest request);

    Map<String, String> getNumeracaoOperacao() throws UnicoMensagemUsuarioException;

    StatusServidor enviarReceberStatusServidor();

    PromocaoQuotaResponse getPromocaoQuota(PromocaoQuotaRequest request) throws UnicoMensagemUsuarioException;

    int getProximoTicketRefeicao();

    DocumentoReceber getDocumentoReceber(String documento, LocalDate dataVencimento) throws UnicoMensagemUsuarioException;

    /**
     * Sending email answers with a boolean instead of a checked exception.
     */
    boolean enviarEmail(String emailDestino, String assunto, String mensagem, AnexoEmail[] anexos);

    /**
     * Tells whether the connected server is a secondary one; getParametrosServidorPrimario below
     * returns the primary's parameters.
     */
    boolean isServidorSecundario() throws UnicoMensagemUsuarioException;

    boolean isCargaBaseSecundariaFeitaHoje();

    OperacaoTrocaResponse getOperacaoTroca(OperacaoTrocaRequest request) throws UnicoMensagemUsuarioException;

    OperacaoCreditoResponse getOperacaoDeCredito(OperacaoCreditoRequest request) throws UnicoMensagemUsuarioException;

    /**
     * A boolean reachability check that declares no checked exception.
     */
    boolean ping();

    void substituirDocumento(UUID uuidPagamento, String novoDocumento) throws UnicoMensagemUsuarioException;

    String getImagemProduto(ImagemProdutoRequest request) throws UnicoMensagemUsuarioException;

    void logOut();

    /**
     * Containers are created with incluirVasilhame and fetched with getVasilhame, both through
     * UnicoMensagemUsuarioException on failure.
     */
    Vasilhame incluirVasilhame(Vasilhame vasilhame) throws UnicoMensagemUsuarioException;

    Vasilhame getVasilhame(BuscaVasilhameRequest request) throws UnicoMensagemUsuarioException;

    Operacao getOperacao(BuscaOperacaoRequest request) throws UnicoMensagemUsuarioException;

    List<SaldoEstoqueResponse> getListaSaldoEstoque(SaldoEstoqueRequest request) throws UnicoMensagemUsuarioException;

    BuscaConfiguracaoPdvResponse buscarConfiguracoes(BuscaConfiguracaoPdvRequest request) throws UnicoMensagemUsuarioException;

    void gravarConfiguracoes(GravaConfiguracaoPdvRequest request) throws UnicoMensagemUsuarioException;

    ParametrosServidorPdv getParametrosServidorPrimario();

    List<PosIntegrado> getListaPosIntegrado(StatelessRequest request);

    PosIntegrado getPosIntegrado(PosIntegradoRequest request);

    /**
     * Sales search returns a list of operations and declares no checked exception.
     */
    List<Operacao> pesquisarVendas(PesquisarVendasRequest request);
}
