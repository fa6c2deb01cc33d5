/*
 * Undoes the effects of a cancelled PDV operation. processar builds a session for the cancelling
 * user and takes a SemaforoRN lock. It then links the operation to a closing movement and queues
 * the integration pending record. Next it reverses DAV, stock, rotation, vasilhame, production,
 * serial numbers, daily payment totals, financial events, returns, commissions, promotion
 * processing, exchange returns and the customer account. Finally it saves the operation as
 * CANCELAMENTO_PROCESSADO. The private helpers each handle one of these areas and share the
 * session and operation that processar passes in.
 */
package evdemex.processa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OperacaoVasilhame;
import br.telnerio.commons.domain.pojo.ProcessamentoScanntech;
import br.telnerio.commons.domain.pojo.TrocaPdv;
import br.telnerio.commons.domain.pojo.desmontagem.FormaGeracaoDesmontagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.estoque.StatusVasilhame;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.DesmontagemOrigemRN;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.domain.regranegocio.ProcessamentoScanntechRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.VasilhameRN;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TotalDiarioMeiosPagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import evlarix.regranegocio.ContaClienteRN;

import evdemex.CriarSessao;
import evdemex.servidor.PdvSrvLog;

public class ProcessaCancelamento {

  /**
   * The steps run in sequence and any thrown UnicoMensagemUsuarioException aborts the rest. In
   * that case the final status change at the end is never saved.
   */
  public void processar(Operacao operacao) throws UnicoMensagemUsuarioException {
    if (operacao == null)
      throw new UnicoMensagemUsuarioException("", "");

    // The session is built from the cancelling user rather than the seller, so the reversals below
    // run under that user and branch.
    Sessao sessao = CriarSessao.get(operacao.getCanceladoUsuario(), operacao.getFilial());
    SemaforoRN.getInstance().travarTabela(sessao, "");
    // Any closing id assigned here lives only on the in-memory operation until OperacaoRN.alterar
    // persists it at the end.
    this.atualizaOperacaoComFechamento(sessao, operacao);

    GeraPendenciaEnvioDotz.gerarSeNecessario(sessao, operacao, true);

    new ProcessaDav(operacao, sessao).processar();
    // Cancels the operation's stock movements restricted to document type code 1. The same code
    // selects the financial events in estornarFinanceiro.
    MovimentoEstoqueRN.getInstance().cancela(sessao, operacao.getId(), false, new Integer[] {1});
    new ProcessaRodizio(operacao, sessao).cancelar();
    this.cancelarVasilhame(operacao, sessao);
    RegistroProducaoRN.getInstance().estornaRegistroProducaoOriginadoOperacao(sessao, operacao.getId());
    this.estornarNumerosDeSerie(sessao, operacao.getItens());
    TotalDiarioMeiosPagamentoRN.getInstance().gravarTotalDiaMeiosPagamento(sessao, operacao, true);
    this.estornarFinanceiro(operacao, sessao);
    DevolucaoRN.getInstance().estornarDevolucao(sessao, operacao);

    if (UnicoSistema.isGnioOrPlus()) {
      ComissaoVendedorRN.getInstance().excluirComissoesPorOperacao(sessao, operacao.getId());
    }

    // The promotion record is touched only when the feature is licensed and active for the branch,
    // and only for a VENDA that was not imported.
    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SCANNTECH) && sessao.getFilial().isAtivoScanntech()
                && operacao.getTipo() == TipoOperacao.VENDA && !operacao.isRegistroImportado()) {
      StatusTransacaoScanntech status = StatusTransacaoScanntech.PENDENTE;

      ProcessamentoScanntech processamentoScanntech = ProcessamentoScanntechRN.getInstance()
                    .buscaGeraPorOperacao(sessao, operacao.getId());
      // A sale already ENVIADO must be cancelled remotely, so it becomes PENDENTE_CANCELAMENTO.
      // Any other status is reset to PENDENTE: a sale still PENDENTE stays PENDENTE.
      if (StatusTransacaoScanntech.ENVIADO.equals(processamentoScanntech.getStatus())) {
        status = StatusTransacaoScanntech.PENDENTE_CANCELAMENTO;
      }
      processamentoScanntech.setStatus(status);
      ProcessamentoScanntechRN.getInstance().alterar(processamentoScanntech, sessao);
    }
    this.excluirDevolucaoGeradaPorTrocaPdv(operacao, sessao);
    this.cancelarContaCliente(operacao, sessao);

    // Item reclassification is validated only when that feature is active and the branch property
    // 966 equals the id of FormaGeracaoDesmontagem.VENDAS.
    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RECLASSIFICACAO)
                    && FormaGeracaoDesmontagem.VENDAS.getId()
                    .equals(PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 966))
            ) {
      DesmontagemOrigemRN.getInstance().validaCancelamentoItensVendidos(operacao);
    }

    // Marked last so the status only reflects a cancellation whose earlier steps all completed.
    operacao.setStatusProcessamento(StatusProcessamento.CANCELAMENTO_PROCESSADO);
    OperacaoRN.getInstance().alterar(operacao, sessao);
  }

  private void cancelarContaCliente(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
    UUID hashContaCliente;
    // Operations with no linked customer account hash have nothing to close.
    if ((hashContaCliente = operacao.getHashContaCliente()) == null) return;
    PdvSrvLog.PDV_SRV.info("" + hashContaCliente + "" + operacao.getUuid() + "");
    ContaClienteRN.getInstance().fecharDadosContaSemMovimento(sessao, hashContaCliente, operacao.getCoo(), operacao.getEcfSerie(), false);
  }

  private void estornarNumerosDeSerie(Sessao sessao, List<Item> itens) throws UnicoMensagemUsuarioException {
    // Serial numbers are reversed per item id, so an operation with no items reverses none.
    for (Item item : itens) {
      ProdutoNumeroSerieRN.getInstance().estornarNumeroSeriePDV(sessao, item.getId());
    }
  }

  /**
   * Follows troca, then TrocaPdv, then Devolucao, and stops silently at the first missing link.
   * The return is deleted only while no NotaFiscal exists for it; once invoiced, it is kept.
   */
  private void excluirDevolucaoGeradaPorTrocaPdv(Operacao op, Sessao sessao) throws UnicoMensagemUsuarioException {
    if (op.getTroca() != null) {
      TrocaPdv trocaPdv = TrocaPdvRN.getInstance().buscarPorId(op.getTroca().getId());
      if (trocaPdv != null) {
        Devolucao devolucao = DevolucaoRN.getInstance().buscarPorId(trocaPdv.getIdDevolucao());
        if (devolucao != null) {
          NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(devolucao.getIdNotaFiscal());
          if (notaFiscal == null) {
            DevolucaoRN.getInstance().excluir(devolucao, sessao);
          }
        }
      }
    }
  }

  /**
   * Reverses the operation's financial events. CADASTRO events reverse the whole document through
   * estornaDocumento, and any other type is reloaded by id and reversed as a payment through
   * estornaBaixa.
   */
  public void estornarFinanceiro(Operacao op, Sessao sessao) throws UnicoMensagemUsuarioException {
    List<EventoFinanceiro> eventos = EventoFinanceiroRN.getInstance().buscarListaEventos(op.getId(), 1);
    // estorna dos eventos mais recentes para os mais antigos
    eventos.sort(Comparator.comparing(EventoFinanceiro::getId).reversed());
    // For example, events 10 (CADASTRO) and 12 (payment) are handled 12 first, then 10, so the
    // payment is reversed before the document it settles.
    for (EventoFinanceiro evento : eventos) {
      if (evento.getTipoevento().equals(TipoEventoFinanceiro.CADASTRO.getId())) {
        EventoFinanceiroRN.getInstance().estornaDocumento(evento, sessao);
      } else {
        EventoFinanceiro baixa = EventoFinanceiroRN.getInstance().buscarPorId(evento.getId());
        EventoFinanceiroRN.getInstance().estornaBaixa(baixa, sessao);
      }
    }
  }

  private void cancelarVasilhame(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
    // A null or empty vasilhame list means nothing to reopen.
    if (Util.collectionNullOrEmpty(operacao.getVasilhames())) {
      return;
    }
    for (OperacaoVasilhame operacaoVasilhame: operacao.getVasilhames()) {
      Vasilhame vasilhame = VasilhameRN.getInstance().buscarPorId(operacaoVasilhame.getIdVasilhame());
      // Links whose vasilhame no longer exists are skipped instead of failing the cancellation.
      if (vasilhame == null) {
        continue;
      }
      this.cancelarVasilhame(vasilhame, sessao);
    }
    
  }

  /**
   * Reopens one vasilhame by clearing its baixa date, time, user and origin and setting it back to
   * ABERTO. It then cancels its outgoing stock movements under document type -25 and reverses any
   * vasilhame whose ticket origin is this one.
   */
  private void cancelarVasilhame(Vasilhame vasilhame, Sessao sessao) throws UnicoMensagemUsuarioException {
    vasilhame.setDataBaixa(null);
    vasilhame.setDataHoraBaixa(null);
    vasilhame.setIdUsuarioBaixa(null);
    vasilhame.setStatus(StatusVasilhame.ABERTO);
    vasilhame.setIdOrigem(null);
    vasilhame.setOrigem(0);
    VasilhameRN.getInstance().alterar(vasilhame, sessao);

    List<MovimentoEstoque> movimentos = MovimentoEstoqueRN.getInstance()
            .buscarListaPorTipoDocumentoIdOriginal(vasilhame.getId(), new Integer[] {-25});
    // Only exits are cancelled: a movement with quantidadeSaida 2 is kept, while one with 0 (an
    // entry) is dropped.
    movimentos = movimentos
            .stream()
            .filter(m -> m.getQuantidadeSaida().compareTo(BigDecimal.ZERO) > 0)
            .collect(Collectors.toList());

    // An empty list skips the cancel call entirely.
    if (!movimentos.isEmpty()) {
      MovimentoEstoqueRN.getInstance().cancela(sessao, movimentos, false);
    }
    Vasilhame vasilhameEstornar = VasilhameRN.getInstance().buscarPorTicketOrigem(vasilhame.getId());
    if (vasilhameEstornar != null) {
      VasilhameRN.getInstance().estornarVasilhame(vasilhameEstornar, sessao);
    }
    
  }

  private void atualizaOperacaoComFechamento(Sessao sessao, Operacao operacao) throws UnicoMensagemUsuarioException {
    // Without the PDV closing feature, the operation keeps whatever closing id it already has.
    if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV)) {
      return;
    }
    // A null, zero or negative id counts as "no closing". For example, id 0 gets a new movement
    // created from the operation's PDV and final time under the session user.
    if (operacao.getIdFechamento() == null || operacao.getIdFechamento().compareTo(0L) <= 0) {
      operacao.setIdFechamento(FechamentoPdvCommonRN.getInstance().criarMovimento(sessao, sessao.getIdUsuario(), operacao.getPdv(), operacao.getHoraFinal()).getId());
    }
  }
}
