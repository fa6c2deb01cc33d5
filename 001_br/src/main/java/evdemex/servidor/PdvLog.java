/*
 * Formats log lines for the point-of-sale server and writes them to a file logger created through
 * LoggerArquivo. Public methods take mixed arguments or domain objects (operation, payment, item)
 * and join them into one space-separated string through getString. That string goes to one of
 * three protected logger hooks, so a subclass overriding the hooks receives every message. traco
 * writes a header block whose generation and version lines depend on a value read once when the
 * class loads.
 */
package evdemex.servidor;

import br.telnerio.commons.core.sistema.GeracaoUnico;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

import org.slf4j.Logger;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class PdvLog {

  /**
   * Read once when the class loads and shared by all instances; when it is null, traco skips its
   * generation and version lines.
   */
  private final static String GERACAO = GeracaoUnico.get();

  private Logger logger;

  /**
   * Passes a folder value from a helper call instead of one supplied by the caller.
   */
  public PdvLog(String logName, String loggerName) {
    this(logName, loggerName, AdditionalInfo.IiIIiiiiiiIiiI(""));
  }

  public PdvLog(String logName, String loggerName, String pasta) {
    logger = LoggerArquivo.criar(logName, loggerName, pasta, 60);
  }

  /**
   * Every info-level message passes through this hook; the debug and error hooks below play the
   * same role for their levels.
   */
  protected void loggerInfo(String message) {
    logger.info(message);
  }

  protected void loggerDebug(String message) {
    logger.debug(message);
  }

  protected void loggerError(String message) {
    logger.error(message);
  }

  public void info(Object... objetos) {
    loggerInfo(getString(objetos));
  }

  public void debug(Object... objetos) {
    loggerDebug(getString(objetos));
  }

  /**
   * The closing debug line is written whether or not GERACAO is set.
   */
  public void traco() {
    if(GERACAO != null){
      loggerDebug(ParametrosUnirConta.IiIIiiiiiiIiiI(""));
      info(AdditionalInfo.IiIIiiiiiiIiiI(""), GERACAO);
      info(ParametrosUnirConta.IiIIiiiiiiIiiI(""), UnicoSistema.getVersaoComData());
    }
    loggerDebug(AdditionalInfo.IiIIiiiiiiIiiI(""));
  }

  public void erro(String mensagem) {
    loggerError(mensagem);
  }

  public void erro(Throwable throwable) {
    loggerError(Util.getStackTrace(throwable));
  }

  /**
   * Writes the message and the stack trace as two separate error entries, message first.
   */
  public void erro(Throwable throwable, String mensagem) {
    erro(mensagem);
    erro(throwable);
  }

  public void logOperacao(String titulo, Operacao operacao) {
    info(getDetalheOperacao(titulo, operacao));
  }

  public void logPagamento(String titulo, Pagamento pagamento) {
    info(getDetalhePagamento(titulo, pagamento));
  }

  public void logItem(String titulo, Item item) {
    info(getDetalheItem(titulo, item));
  }

  /**
   * Unlike the other log methods, this one logs at error level and adds the throwable's stack
   * trace after the operation details.
   */
  public void logOperacao(Throwable throwable, String titulo, Operacao operacao) {
    erro(throwable, getDetalheOperacao(titulo, operacao));
  }

  private String getDetalhePagamento(String titulo, Pagamento pagamento) {
    return getString(titulo, ParametrosUnirConta.IiIIiiiiiiIiiI(""), pagamento.getId(),
        AdditionalInfo.IiIIiiiiiiIiiI(""), pagamento.getContador(),
        ParametrosUnirConta.IiIIiiiiiiIiiI(""), pagamento.getIdOperacao(),
        AdditionalInfo.IiIIiiiiiiIiiI(""), pagamento.getFinalizador(), "", pagamento.getNomeFinalizador(),
        ParametrosUnirConta.IiIIiiiiiiIiiI(""), pagamento.getNumeroParcela(),
        AdditionalInfo.IiIIiiiiiiIiiI(""), pagamento.getValorParcela());
  }

  private String getDetalheItem(String titulo, Item item) {
    return getString(titulo, ParametrosUnirConta.IiIIiiiiiiIiiI(""), item.getId(),
        AdditionalInfo.IiIIiiiiiiIiiI(""), item.getItemEcf(),
        ParametrosUnirConta.IiIIiiiiiiIiiI(""), item.getIdOperacao(),
        AdditionalInfo.IiIIiiiiiiIiiI(""), item.getProduto(), "", item.getNomeProduto(),
        ParametrosUnirConta.IiIIiiiiiiIiiI(""), item.getUnidadeMedida(),
        AdditionalInfo.IiIIiiiiiiIiiI(""), item.getTributacao(),
        ParametrosUnirConta.IiIIiiiiiiIiiI(""), item.getQuantidade(),
        AdditionalInfo.IiIIiiiiiiIiiI(""), item.getPrecoLiquido());
  }

  /**
   * Builds alternating label and value pairs. The document number depends on isNfce: the NFC-e
   * number follows one label, the COO another. getTipo() must not return null.
   */
  private String getDetalheOperacao(String titulo, Operacao operacao) {
    return getString(titulo, ParametrosUnirConta.IiIIiiiiiiIiiI(""), operacao.getId(),
        AdditionalInfo.IiIIiiiiiiIiiI(""), operacao.getFilial(),
        ParametrosUnirConta.IiIIiiiiiiIiiI(""), operacao.getData(),
        AdditionalInfo.IiIIiiiiiiIiiI(""), operacao.getUsuario(),
        ParametrosUnirConta.IiIIiiiiiiIiiI(""), operacao.getPdv(),
        AdditionalInfo.IiIIiiiiiiIiiI(""), operacao.getSequencia(),
        ParametrosUnirConta.IiIIiiiiiiIiiI(""), operacao.getTipo().getDescricao(),
        operacao.isNfce() ? AdditionalInfo.IiIIiiiiiiIiiI("") + operacao.getNumeroNfce()
            : ParametrosUnirConta.IiIIiiiiiiIiiI("") + operacao.getCoo(),
        AdditionalInfo.IiIIiiiiiiIiiI(""), operacao.getUuid());
  }

  /**
   * A single argument is returned as its own toString with no trailing space, so a lone null
   * throws NullPointerException. With several arguments, each value is followed by one space and a
   * null is written as empty: ("a", null, 3) gives "a  3 ". Ten characters per argument is only
   * the builder's initial capacity.
   */
  private String getString(Object... objetos) {
    if (objetos.length == 1) {
      return objetos[0].toString();
    }
    
    StringBuilder sb = new StringBuilder(objetos.length * 10);
    for (Object obj : objetos) {
      if (obj == null) {
        sb.append("");
      } else {
        sb.append(obj.toString());
      }
      sb.append(" ");
    }
    return sb.toString();
  }
  
}
