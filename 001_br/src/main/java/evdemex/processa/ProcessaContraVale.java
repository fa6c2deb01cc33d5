/*
 * Records the change given as a credit voucher on a sale as a payable financial document.
 * processar returns early unless a voucher document type is configured, a payment has positive
 * change plus a voucher number, and that payment's finalizer gives change as CONTRA_VALE.
 * criarEventoFinanceiro then builds the FinanceiroDado and its CADASTRO event. The constructor's
 * session and operation are shared by both steps.
 */
package evdemex.processa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTroco;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;

import java.math.BigDecimal;

public class ProcessaContraVale {
  private Sessao sessao;
  private Operacao operacao;

  public ProcessaContraVale(Sessao sessao, Operacao operacao) {
    this.sessao = sessao;
    this.operacao = operacao;
  }

  /**
   * Each failed check returns without error, and only the first matching payment is used. For
   * example, with payments whose troco is 0 and 5.00 (the second carrying a voucher number), the
   * 5.00 payment is processed.
   */
  public void processar() throws UnicoMensagemUsuarioException {
    TipoDocumentoFinanceiro tipoDocumento;
    if ((tipoDocumento = getTipoDocumentoContraVale()) == null) return;
    Pagamento pagamento;
    if ((pagamento = operacao.getPagamentos().stream()
            .filter(pagto -> pagto.getTroco().compareTo(BigDecimal.ZERO) > 0
                    && !Util.stringNullOrEmpty(pagto.getDocumentoContraVale()))
            .findFirst().orElse(null)) == null) return;
    if (FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador()).getTroco()
            != TipoTroco.CONTRA_VALE) return;
    this.criarEventoFinanceiro(tipoDocumento, pagamento);
  }

  private void criarEventoFinanceiro(TipoDocumentoFinanceiro tipoDocumento, Pagamento pagamento)
          throws UnicoMensagemUsuarioException {
    Entidade entidade;
    // The payable needs an entity, so a sale whose customer code has no Entidade stops the voucher
    // with an exception.
    if ((entidade = EntidadeRN.getInstance().buscarPorCodigo(operacao.getCliente())) == null)
      throw new UnicoMensagemUsuarioException("",
              "" + operacao.getCliente() + "");
    // Branch property 885 supplies the accounting code stored on the document.
    Long contaContabil = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 885);
    FinanceiroDado fd = new FinanceiroDado();
    fd.setIdFilial(sessao.getFilial().getId());
    fd.setDocumento(pagamento.getDocumentoContraVale());
    // The document's value is the change amount, and its entry, issue and due dates are all the
    // sale date, so it is due immediately.
    fd.setValor(pagamento.getTroco());
    fd.setTipoDocumento(tipoDocumento);
    fd.setEntrada(operacao.getData());
    fd.setEmissao(operacao.getData());
    fd.setVencimento(operacao.getData());
    fd.setIdEntidade(entidade.getId());
    fd.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
    fd.setTipo(TipoFinanceiro.PAGAR.getId());
    fd.setTipoOrigem(1);
    fd.setIdOrigem(operacao.getId());
    fd.setRegistro(DataHoraFactory.getDataHora());
    fd.setIdCodigoContabil(contaContabil);
    // The event carries the operation's net value and a single destination, the FinanceiroDado
    // above, which carries the change amount. Both are typed PAGAR.
    EventoFinanceiro ef = new EventoFinanceiro(DataHoraFactory.getDataHora(), operacao.getData(), "", 1,
            operacao.getValorLiquido(), entidade.getId(), StatusEvento.NORMAL.getId(),
            operacao.getId(), sessao.getUsuario().getId(), TipoFinanceiro.PAGAR.getId(),
            TipoEventoFinanceiro.CADASTRO.getId());
    ef.addListaDestinos(fd);
    EventoFinanceiroCommonRN.getInstance().grava(ef, true, sessao);
  }

  private TipoDocumentoFinanceiro getTipoDocumentoContraVale() {
    // Branch property 882 holds the voucher document type id. Null or zero disables voucher
    // processing.
    final Long idTipoDocumento = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 882);
    if (Util.longNullOuZero(idTipoDocumento)) return null;
    return TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumento);
  }
}
