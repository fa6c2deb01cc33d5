/*
 * Starts a card payment for the amount in the current operation's payment buffer. With a SemTef
 * terminal it shows a message and moves on to FinalizaAcao. Otherwise CriticaFinanciamentoTef
 * checks the context; a null result means no problem. The code then picks a configuration string
 * by operation type and calls inicializaTransacao with the constructor's type, a form code derived
 * from the finalizer, the buffer amount and that string. A non-null result is shown as an error
 * and Enter is awaited.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamento;
import Sistema.RN.CriticaFinanciamentoTef;
import Sistema.RN.EspelhoVendaPOS;
import Sistema.RN.GeraParcela;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Tef.SemTef;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import tellevia.jni.SWIGTYPE_p_int;

public class TefPagamentoAcao
  extends AbstractAcao
{
  /**
   * Initialized before the constructor body, so bufferPagamento holds the buffer of whatever
   * operation is current at construction.
   */
  private final OperacaoContexto contexto = getPC().getOperacaoContexto();
  private final BufferPagamento bufferPagamento;
  private final int tipoTransacao;
  
  public TefPagamentoAcao(int tipoT)
  {
    this.bufferPagamento = this.contexto.getBufferPagamento();
    this.tipoTransacao = tipoT;
  }
  
  public void executa()
  {
    getPC().getLog().escreve(SWIGTYPE_p_int.IIiiIiiIIiIi(""), getClass().getSimpleName());
    if ((getPC().getTef() instanceof SemTef))
    {
      getPC().exibeMensagem(EspelhoVendaPOS.IIiiIiiIIiIi(""), SWIGTYPE_p_int.IIiiIiiIIiIi(""));
      getPC().executaAcao(new FinalizaAcao());
      return;
    }
    String msg = new CriticaFinanciamentoTef().criticar(this.contexto);
    if (msg == null)
    {
      String sesskey = "";
      // Receipts and mobile recharge read their keys with an empty default; the sale path below
      // reads keys without a default.
      if (this.contexto.getOperacao().getTipo() == TipoOperacao.RECEBIMENTO) {
        sesskey = getPC().getConfiguracao().getString(EspelhoVendaPOS.IIiiIiiIIiIi(""), "");
      } else if (this.contexto.getOperacao().getTipo() == TipoOperacao.RECARGA_CELULAR) {
        sesskey = getPC().getConfiguracao().getString(SWIGTYPE_p_int.IIiiIiiIIiIi(""), "");
      } else {
        // Installments are generated before the count is read from the buffer.
        new GeraParcela().getParcelas(this.contexto, 0, false, null);
        sesskey = getPC().getConfiguracao().getString(EspelhoVendaPOS.IIiiIiiIIiIi(""));
        Integer nParcelas = this.bufferPagamento.getNumeroParcelas();
        // A null or zero count keeps the first key; any positive count, such as 3, switches to the
        // second.
        if ((nParcelas != null) && (nParcelas.intValue() > 0)) {
          sesskey = getPC().getConfiguracao().getString(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
        }
      }
      getPC().getTef().inicializaTransacao(this.tipoTransacao, getFormaPagamento(), this.bufferPagamento.getValor(), sesskey);
    }
    else
    {
      getPC().getPainelEntradaSaida().habilitaMensagemErro(msg + EspelhoVendaPOS.IIiiIiiIIiIi(""));
      getPC().getPainelEntradaSaida().esperarENTER();
    }
  }
  
  private int getFormaPagamento()
  {
    // Credit maps to 3, debit to 2 and PIX digital wallet to 6; any other finalizer type gives -1.
    int tipo = this.bufferPagamento.getFinalizador().getTipoDocumento();
    if (tipo == TipoDocumentoFinalizador.TEF_CREDITO.getId().intValue()) {
      return 3;
    }
    if (tipo == TipoDocumentoFinalizador.TEF_DEBITO.getId().intValue()) {
      return 2;
    }
    if (tipo == TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX.getId().intValue()) {
      return 6;
    }
    return -1;
  }
}
