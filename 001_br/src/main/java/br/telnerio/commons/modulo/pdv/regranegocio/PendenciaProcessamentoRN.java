/*
 * Records and resolves processing pendencies for operations. When an operation fails,
 * incluirPendencia stores a PendenciaProcessamento with the error details and marks that
 * operation, and any RPS operation linked to it, with an error status. For fixing receipts,
 * buscarRecebimentosSemDocumento lists the operation's receipts whose financial title is not
 * found. buscarTitulosParaReapontamento offers open receivable titles of the client, and
 * reapontarDocumentosDoRecebimento checks the choices, keyed by receipt id, before saving each
 * receipt. The other lookups pass straight to PendenciaProcessamentoDAO, and the work goes through
 * the shared OperacaoRN, RecebimentoRN, FinanceiroDadoRN and FilialRN instances.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.IUnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.GeracaoUnico;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoPendencia;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.PendenciaProcessamento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.pdv.dao.PendenciaProcessamentoDAO;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import evlarix.integracao.anotaai.json.Response;

import evdemex.CriarSessao;

public class PendenciaProcessamentoRN extends AbstractRegraNegocio<PendenciaProcessamento, PendenciaProcessamentoDAO> {

  /**
   * Taken from PoolRegraNegocio rather than built with new, so callers share whatever instance the
   * pool keeps for this class.
   */
  public static PendenciaProcessamentoRN getInstance() {
    return PoolRegraNegocio.getInstance().getRegraNegocio(PendenciaProcessamentoRN.class);
  }

  /**
   * Construtor
   */
  public PendenciaProcessamentoRN() {
    // The DAO passed here is the one getDao() returns in the delegating lookups at the end of the
    // class.
    super(new PendenciaProcessamentoDAO());
  }

  /**
   * Builds the listing grid: eleven columns with fixed widths from 40 to 200, a checkbox per row
   * and four sort orders, each added with the flag true.
   */
  @Override
  public GridControler<PendenciaProcessamentoRN> getGrid(Sessao sessao) {
    final PendenciaProcessamentoRN this_ = this;

    // Define as colunas
    List<ColunaSQL> colunas = new java.util.ArrayList<ColunaSQL>();
    colunas.add(new ColunaSQL(""));
    colunas.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
    colunas.add(new ColunaSQL("", PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), "", 50, true, new String[] { Response.IiIIiiiiiiIiiI("") }));
    colunas.add(new ColunaSQL("", PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), 50, true, new String[] { PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") }));
    colunas.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), 40, true, new String[] { Response.IiIIiiiiiiIiiI("") }));
    colunas.add(new ColunaSQL(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), "", 40, true, new String[] { PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") }));
    colunas.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), 70, true, new String[] { PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") }));
    colunas.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), 50, true, new String[] { PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") }));
    colunas.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), 50, true, new String[] { PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") }));
    colunas.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), 50, true));
    colunas.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), 200, true));

    // Cria o controlador do grid
    GridControler<PendenciaProcessamentoRN> arm = new GridControler<PendenciaProcessamentoRN>(sessao, this_, colunas);
    // The checkbox column lets several rows be selected at once in the grid.
    arm.setUsarCheckbox(true);

    // Adiciona as ordens
    arm.addOrdem(new Ordem(Response.IiIIiiiiiiIiiI(""), true));
    arm.addOrdem(new Ordem(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), true));
    arm.addOrdem(new Ordem(Response.IiIIiiiiiiIiiI(""), true));
    arm.addOrdem(new Ordem(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), true));

    return arm;
  }

  /**
   * Inclui uma nova pendencia no sistema, e marca a operação com erro
   *
   * @param idOperacao
   * @param tipoPendencia
   * @param e
   */
  public void incluirPendencia(Long idOperacao, TipoPendencia tipoPendencia, Throwable e) throws UnicoMensagemUsuarioException {
    // The status is chosen from the pendency type before anything is loaded, so the operation and
    // its RPS operation get the same value.
    final PendenciaProcessamentoRN this_ = this;

    // Busca o status que deve informar
    StatusProcessamento statusPendencia = (tipoPendencia == TipoPendencia.PROCESSAMENTO ? StatusProcessamento.ERRO_PROCESSAMENTO : StatusProcessamento.ERRO_PROCESSAMENTO_CANCELAMENTO);

    // Atualiza a operação
    Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);
    // Only TipoPendencia.PROCESSAMENTO maps to ERRO_PROCESSAMENTO; any other type, null included,
    // maps to ERRO_PROCESSAMENTO_CANCELAMENTO. The operation is changed only in memory here and is
    // saved after the pendency is inserted.
    operacao.setStatusProcessamento(statusPendencia);
    operacao.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);

    // By default the code stays null and the message is the plain getMessage() of the throwable.
    String codigoErro = null;
    String mensagem = e.getMessage();

    // Testa se a exceção é de usuário
    if (e instanceof IUnicoException) {
      // For an IUnicoException the error code is stored apart and the message is taken without the
      // code, so the two fields do not repeat each other.
      IUnicoException excecaoUsuario = (IUnicoException) e;
      codigoErro = excecaoUsuario.getCodigoErro();
      mensagem = excecaoUsuario.getMensagemSemCodigoDeErro();
    }

    // Instancia o objeto
    PendenciaProcessamento p = new PendenciaProcessamento();
    p.setIdOperacao(operacao.getId());
    // The full stack trace is kept in its own field, next to the shorter message set on the next
    // line.
    p.setExcecao(Util.getStackTrace(e));
    p.setMensagemExcecao(mensagem);
    p.setGeracao(GeracaoUnico.get());
    p.setCodigoErro(codigoErro);
    p.setTipo(tipoPendencia);

    // Cria a sessão
    Sessao sessao = CriarSessao.get(operacao);
    // The same sessao, built from the operation, is reused for the pendency insert, the operation
    // update and the RPS operation update.
    this_.incluir(p, sessao);

    // Atualiza a operação
    OperacaoRN.getInstance().alterar(operacao, sessao);

    // Busca a operação de RPS
    Operacao operacaoRPS = OperacaoRN.getInstance().buscarRps(operacao);
    // When buscarRps finds no RPS operation, only the main operation is changed; when it finds
    // one, that operation receives the same status and replication flag.
    if (operacaoRPS != null) {
      operacaoRPS.setStatusProcessamento(statusPendencia);
      operacaoRPS.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);
      OperacaoRN.getInstance().alterar(operacaoRPS, sessao);
    }
  }

  /**
   * Busca todos os recebimentos da operação que estão sem documento a receber
   * associado
   */
  public List<Recebimento> buscarRecebimentosSemDocumento(Long idOperacao) {
    // --------------------------------------------------
    // Busca todos os recebimentos da operação
    // --------------------------------------------------
    List<Recebimento> recebimentos = RecebimentoRN.getInstance().buscarListaPorOperacao(idOperacao);
    // No receipts at all gives a new empty list rather than null, so callers can always iterate
    // the result.
    if (Util.listNullOrEmpty(recebimentos)) {
      return new ArrayList<>();
    }
    // Coleta os IDs financeiros informados nos recebimentos
    Long idsFinanceiros[] = recebimentos.stream()
            .map(Recebimento::getIdFinanceiro)
            .filter(idFinanceiro -> {
              // Null and zero ids are dropped before the query and duplicates are removed by
              // distinct(); for example ids 5, null, 5, 0, 8 become the array 5, 8.
              return !Util.longNullOuZero(idFinanceiro);
            })
            .distinct()
            .toArray(Long[]::new);
    // Sem IDs, nenhum título existente; senão busca os títulos existentes
    Set<Object> idsOcupados;
    // With no usable id the title query is skipped and the found set stays empty.
    if (idsFinanceiros.length == 0) {
      idsOcupados = new HashSet<>();
    } else {
      // Each row returned by buscarValoresPorIDs is a map, and only the value under the requested
      // key is kept in the set.
      idsOcupados = FinanceiroDadoRN.getInstance()
              .buscarValoresPorIDs(idsFinanceiros, new String[] { "" })
              .stream()
              .map(valores -> {
                return valores.get("");
              })
              .collect(Collectors.toSet());
    }
    // --------------------------------------------------
    // Filtra os recebimentos que estão com o campo ID_FINANCEIRO que
    // não está sendo usado (tem o ID no ID_FINANCEIRO, mas no título
    // está sem recebimento)
    // --------------------------------------------------
    Set<Object> finalIdsOcupados = idsOcupados;
    // The copy into finalIdsOcupados exists because the lambda needs an effectively final
    // variable. A receipt is kept only when its idFinanceiro is not in that set; receipts whose id
    // was null or zero were never part of the query. The result is sorted by contador with nulls
    // last, so counters 3, null, 1 come out as 1, 3, null.
    recebimentos = recebimentos.stream()
            .filter(recebimento -> {
              return !finalIdsOcupados.contains(recebimento.getIdFinanceiro());
            })
            // ----
            // Ordena pelo contador
            // ----
            .sorted(Comparator.comparing(Recebimento::getContador, Comparator.nullsLast(Comparator.naturalOrder())))
            .collect(Collectors.toList());

    return recebimentos;
  }

  /**
   * Busca os títulos possíveis para vínculo no reaponntamento, considerando o
   * mesmo valor do recebimento e também não permitindo selecionar documentos
   * que já estão sendo usados
   */
  public List<FinanceiroDado> buscarTitulosParaReapontamento(Long idOperacao, BigDecimal valor) {
    // Candidates must be open receivable titles of the operation's client, with the given value,
    // in the filials allowed for receiving, and not held by another unprocessed operation of that
    // client.
    final PendenciaProcessamentoRN this_ = this;

    // --------------------------------------------------
    // Busca a operação
    // --------------------------------------------------
    Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);

    // --------------------------------------------------
    // Busca o cliente que está na operação
    // --------------------------------------------------
    Entidade cliente = OperacaoRN.getInstance().buscarCliente(operacao);
    // Só busca as filiais quando houver cliente
    List<Long> idsFilial = cliente != null ? this_.getIdsFilialParaReceber(operacao) : null;

    // --------------------------------------------------
    // Testa se possui um cliente associado na operação e se o valor informado
    // na operação é diferente de vazio
    // --------------------------------------------------
    if (cliente == null || valor == null || Util.listNullOrEmpty(idsFilial)) {
      // An empty list is returned when the operation has no client, no value was given, or no
      // filial id was found.
      return new ArrayList<>();
    }

    // --------------------------------------------------
    // Busca os títulos em aberto da entidade
    // --------------------------------------------------
    List<FinanceiroDado> dados = FinanceiroDadoRN.getInstance().buscarTitulosEmAbertoPorEntidade(cliente.getId(), TipoFinanceiro.RECEBER, valor, idsFilial);

    // --------------------------------------------------
    // Busca todos os IDs financeiros que já estão sendo usados em
    // outras operações não processadas do cliente
    // --------------------------------------------------
    Set<Long> ids = RecebimentoRN.getInstance()
            .buscarIdsFinanceiroEmOperacaoNaoProcessada(operacao.getCliente(), idOperacao);

    // --------------------------------------------------
    // Só pode pegar títulos que não estão comprometidos em outra operação não processada
    // --------------------------------------------------
    dados = dados.stream()
            .filter(dado -> {
              // buscarIdsFinanceiroEmOperacaoNaoProcessada gets idOperacao as well, so titles
              // already tied to this same operation are not removed here.
              return !ids.contains(dado.getId());
            })
            .collect(Collectors.toList());

    return dados;
  }

  /**
   * Picks the filials whose titles can be offered.
   */
  private List<Long> getIdsFilialParaReceber(Operacao operacao) {
    Filial filial = FilialRN.getInstance().buscarPorCodigo(operacao.getFilial());
    // When the operation's filial is found and its property 0x2F1 is true, only that filial is
    // used; otherwise the list from buscarListaIdFiliais(true, null) is returned.
    if (filial != null && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x2F1)) {
      return Collections.singletonList(filial.getId());
    }
    return FilialRN.getInstance().buscarListaIdFiliais(true, null);
  }

  /**
   * Método que realiza a troca do recebimento
   */
  public void reapontarDocumentosDoRecebimento(Sessao sessao, PendenciaProcessamento pendenciaProcessamento, Map<Long, Long> novosIds) throws UnicoMensagemUsuarioException {
    // The receipts to fix come from buscarRecebimentosSemDocumento, and each needs a new title id
    // in novosIds under its own receipt id; entries for any other receipt are ignored.
    final PendenciaProcessamentoRN this_ = this;
    Operacao operacao = OperacaoRN.getInstance().buscarPorId(pendenciaProcessamento.getIdOperacao());
    // Without the operation there is no client or receipt list to check, so the method stops
    // before reading novosIds.
    if (operacao == null) {
      throw new UnicoMensagemUsuarioException(Response.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""));
    }

    // Cria um map novo, caso ele venha nulo para evitar NullPointer
    if (novosIds == null) {
      // With a null map every receipt that needs a title then fails the missing id check below,
      // instead of raising a NullPointerException.
      novosIds = new HashMap<>();
    }
    // ------------------------------------
    // Campos para validar
    // ------------------------------------
    Entidade cliente = OperacaoRN.getInstance().buscarCliente(operacao);
    // Each title may be chosen for only one receipt; add returns false on the second use and
    // triggers the duplicate error.
    Set<Long> idsValidados = new HashSet<>();
    // Titles already held by other unprocessed operations of the same client are loaded once,
    // before the loop, and checked for each receipt.
    Set<Long> idsOcupados = RecebimentoRN.getInstance().buscarIdsFinanceiroEmOperacaoNaoProcessada(operacao.getCliente(), operacao.getId());
    // ------------------------------------
    // Percorre os recebimentos
    // ------------------------------------
    for (Recebimento recebimento : this_.buscarRecebimentosSemDocumento(operacao.getId())) {
      Long idFinanceiroNovo = novosIds.get(recebimento.getId());
      // A missing or zero choice stops the method with a message naming that receipt's documento.
      if (Util.longNullOuZero(idFinanceiroNovo)) {
        throw new UnicoMensagemUsuarioException(Response.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") + recebimento.getDocumento() + Response.IiIIiiiiiiIiiI(""));
      }
      // ------------------------------------
      // Valida os IDs
      // ------------------------------------
      if (!idsValidados.add(idFinanceiroNovo)) {
        // Raised when two receipts point to the same new title, for example receipts 10 and 11
        // both mapped to title 7.
        throw new UnicoMensagemUsuarioException(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""));
      }
      // ------------------------------------
      // Valida se o título não está ocupado
      // ------------------------------------
      if (idsOcupados.contains(idFinanceiroNovo)) {
        // A title held by another unprocessed operation is refused even if it is open and belongs
        // to the client.
        throw new UnicoMensagemUsuarioException(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("") + recebimento.getDocumento() + PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""));
      }
      // ==================================
      // Valida o título
      // ==================================
      this_.validarTituloEscolhido(recebimento, idFinanceiroNovo, cliente);
      // Seta o novo ID e altera
      recebimento.setIdFinanceiro(idFinanceiroNovo);
      // Each receipt is passed to alterar as soon as it passes every check, so when a later
      // receipt throws, the earlier ones have already been altered through sessao.
      RecebimentoRN.getInstance().alterar(recebimento, sessao);
    }
  }

  /**
   * Reads four fields of the chosen title in one call and checks, in order, that it is an open
   * receivable title and then that it belongs to the client.
   */
  private void validarTituloEscolhido(Recebimento recebimento, Long idFinanceiro, Entidade cliente) throws UnicoMensagemUsuarioException {
    final PendenciaProcessamentoRN this_ = this;

    Map<String, Object> valores = FinanceiroDadoRN.getInstance().buscarValoresPorID(idFinanceiro, new String[] { Response.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") });
    // Verifica se é um título a receber em aberto
    boolean tituloAReceberAberto = TipoFinanceiro.RECEBER.getId().equals(valores.get(Response.IiIIiiiiiiIiiI(""))) && StatusDocumentoFinanceiro.ABERTO.getId().equals(valores.get(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("")));
    // Testa se o título não é a receber em aberto
    if (!tituloAReceberAberto) {
      // Both the type and the status must match, compared as ids with equals, so a title that is
      // closed or not a receivable is refused.
      throw new UnicoMensagemUsuarioException(Response.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") + recebimento.getDocumento() + Response.IiIIiiiiiiIiiI(""));
    }
    // Testa se é do cliente
    if (!this_.isTituloDoCliente(valores, cliente != null ? cliente.getId() : null)) {
      // A null cliente always fails here, since isTituloDoCliente returns false for a null id.
      throw new UnicoMensagemUsuarioException(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("") + recebimento.getDocumento() + PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""));
    }
  }

  /**
   * The title counts as the client's when the client id equals either of two fields in the map, so
   * a match on one field is enough.
   */
  private boolean isTituloDoCliente(Map<String, Object> valores, Long idCliente) {
    if (idCliente == null) {
      return false;
    }

    boolean clienteTituloDebitoCredito = idCliente.equals(valores.get(Response.IiIIiiiiiiIiiI("")));
    boolean clienteTituloEntidadeCartao = idCliente.equals(valores.get(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("")));
    return clienteTituloDebitoCredito || clienteTituloEntidadeCartao;
  }

  /**
   * This and the lookups below add no rule of their own and return the DAO result as is.
   */
  public boolean isContaClientePendenteDeProcessamento(UUID idFinanceiroDado) {
    return this.getDao().isContaClientePendenteDeProcessamento(idFinanceiroDado);
  }

  public boolean existePendenciaProcessamento() {
    return this.getDao().existePendenciaProcessamento();
  }

  public boolean existePendenciaProcessamento(Long idOperacao) {
    return this.getDao().existePendenciaProcessamento(idOperacao);
  }

  public List<PendenciaProcessamento> buscarFilialCodigoErro(String codigoFilial, String codigoErro) {
    return this.getDao().buscarFilialCodigoErro(codigoFilial, codigoErro);
  }

  /**
   * Overrides the inherited list lookup so the DAO's own buscarListaPorIds is used.
   */
  @Override
  public List<PendenciaProcessamento> buscarListaPorIds(List<Long> ids) {
    return this.getDao().buscarListaPorIds(ids);
  }

  public PendenciaProcessamento buscarPorIdOperacao(Long idOperacao) {
    return this.getDao().buscarPorIdOperacao(idOperacao);
  }
}
