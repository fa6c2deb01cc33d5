/*
 * Writes every message both to the file logger set up by PdvLog and to an SLF4J logger named after
 * the runtime class. Debug messages are mirrored to that second logger at info level, and errors
 * at error level.
 */
package evdemex.servidor;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import evlarix.pojo.ContainerContaRest;

public class PdvSrvLogUnificado extends PdvLog {

  private final Logger yodaLogger = LoggerFactory.getLogger(getClass());

  public PdvSrvLogUnificado() {
    super(ValoresCbsIPM.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""));
  }

  @Override
  protected void loggerDebug(String message) {
    super.loggerDebug(message);
    yodaLogger.info(message);
  }

  @Override
  protected void loggerError(String message) {
    super.loggerError(message);
    yodaLogger.error(message);
  }

  @Override
  protected void loggerInfo(String message) {
    super.loggerInfo(message);
    yodaLogger.info(message);
  }
}
