/*
 * Declares the operations an e-commerce integration provides: product import and upload, entity
 * exchange, order lookup and conversion into DAV orders, invoices, questions and answers, and
 * shipping labels. JobEcommerce gets an implementation per configuration through the
 * integration-type lookup. It calls getProdutos, enviarEntidades, getEntidades,
 * getSincronizarPedidos and sincronizarEntidades in that order. Errors come back either as
 * UnicoMensagemUsuarioException, which every method except getStatusPadraoPedidoAprovado and
 * isAtualizarPedidoEcommerce declares, or as message text inside returned strings and result
 * objects.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ecommerce.PerguntasRespostasEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Interface para configuração de Integração com Ecommerce
 */
public interface ProcessarEcommerce {

  String getUrlEnvio(ConfiguracaoEcommerce ce, ServicoEcommerce s, Map<String, Object> map) throws UnicoMensagemUsuarioException;

  String importarProdutosEcommerce(Sessao sessao, Long configuracaoId, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException;

  /**
   * The job treats a non-empty return as an error text and logs it. A null or empty return means
   * nothing to report.
   */
  String getEntidades(Sessao sessao, ConfiguracaoEcommerce ce) throws UnicoMensagemUsuarioException;

  /**
   * The job calls this before getEntidades in the same try block, so an exception thrown here also
   * skips that fetch. The return follows the same error-text rule as getEntidades.
   */
  String enviarEntidades(Sessao sessao, ConfiguracaoEcommerce ce) throws UnicoMensagemUsuarioException;

  /**
   * The job passes a null listener, so implementations must accept one, and the job reads the
   * message of the result without a null check.
   */
  ResultadoSincronizarEntidades sincronizarEntidades(Sessao session, ConfiguracaoEcommerce ce, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException;

  void enviarDadosPedidoEcommerce(Sessao session, AbstractDav abstractDav, ConfiguracaoEcommerce ce, ResultadoConsultaPedidos result) throws UnicoMensagemUsuarioException;

  PedidoEcommerce consultarPedidoPorId(Sessao session, ConfiguracaoEcommerce ce, AbstractDav abstractDav, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException;

  void getNovosPedido(Sessao session, ConfiguracaoEcommerce ce, ResultadoConsultaPedidos result, List<String> idPedidosJaCadastrados) throws UnicoMensagemUsuarioException;

  /**
   * The returned PedidoDavEcommerce may hold only an order, only a transaction, or both, since
   * that class accepts null for either part.
   */
  PedidoDavEcommerce getPedido(Sessao session, PedidoEcommerce pedidoEcommerce, Entidade entidade, ConfiguracaoEcommerce ce, ResultadoGerarPedido resultado) throws UnicoMensagemUsuarioException;

  void cadastrarProdutoNoEcommerce(Sessao session, ConfiguracaoEcommerce ce, Produto produtoUnico, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException;

  void atualizarProdutoNoEcommerce(Sessao session, ConfiguracaoEcommerce ce, Produto produtoUnico, ProdutoEcommerce pe, ProdutoObjetoEcommerce poe, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos responseList, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException;

  NotaFiscal gerarNotaEcommerce(Sessao session, Pedido pedido, Long idConfiguracaoEcommerce) throws UnicoMensagemUsuarioException;

  Object getEtiquetaEnvio(Sessao session, Long pedidoUnicoEcommerceId) throws UnicoMensagemUsuarioException;

  /**
   * When called from the job, the id list is null. The job then reads both the message and the
   * error text of the result without first checking the result for null.
   */
  ResultadoConsultaPedidos getSincronizarPedidos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, List<Long> listaId) throws UnicoMensagemUsuarioException;

  void permiteGerarNotaEcommerce(Pedido pedido) throws UnicoMensagemUsuarioException;

  /**
   * When called from the job, the product id list, listener and image converter are all null, and
   * the result's message is read without a null check.
   */
  ResultadoSincronizarProdutos getProdutos(Sessao session, Long configuracao, List<Long> idProdutos, ListenerAtualizarProgresso listenerAtualizarProgresso, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException;

  StatusPedidoEcommerce getStatusPadraoPedidoAprovado();

  void getPerguntasEcommerce(Sessao session, Produto produto, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException;

  void enviarRespostasEcommerce(Sessao session, PerguntasRespostasEcommerce perguntasRespostaEcommerce) throws UnicoMensagemUsuarioException;

  void buscarDadosPerguntaEcommerce(Sessao session, PerguntasRespostasEcommerce pre) throws UnicoMensagemUsuarioException;

  void excluirAssociacao(Sessao session, Long id) throws UnicoMensagemUsuarioException;

  String importarAssociacao(Sessao session, Long configuracaoId, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException;

  GeradorAbstractDav<?, ?, ?> getGeradorPedidoDAV(ConfiguracaoEcommerce configuracaoEcommerce,
                                                  Long idEmpresa, Long idCliente, Long idVendedor, Long idFormaPagamento,
                                                  Long idTabelaPreco, LocalDate dataFornecimento, BigDecimal valorVenda,
                                                  BigDecimal valorTroca, BigDecimal valorCredito, Sessao session, String descricaoPedidoEcommerce, BigDecimal valorTotalPedido, TipoVenda tipoVenda)
      throws UnicoMensagemUsuarioException;

  /**
   * Unlike most methods here, this takes no session and declares no checked exception, so the
   * decision can rest only on the order and the given status.
   */
  boolean isAtualizarPedidoEcommerce(AbstractDav pedido, StatusPedidoEcommerce statusPedidoEcommerceConfiguracao);

  StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao session, ConfiguracaoEcommerce configuracaoEcommerce, AbstractDav pedido, String status, PedidoEcommerce pedidoEcommerce) throws UnicoMensagemUsuarioException;

  void buscarTipoPedidoNoEcommerce(Sessao session, Long idConfiguracaoEcommerce,
                                   ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException;
}
