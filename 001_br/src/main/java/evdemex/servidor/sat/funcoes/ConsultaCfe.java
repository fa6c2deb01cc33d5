/*
 * Fetches the SAT fiscal coupon result (RetornoCFE) for a sale operation. The operation can be
 * looked up by UUID or passed in directly. If the operation is already AUTORIZADA, the result is
 * rebuilt from the stored authorized XML and access key, and the device is not called. Otherwise a
 * session is built from the operation's user and branch, and SatHelper supplies a fresh session
 * number. The SAT is then queried through ISAT.INSTANCE, and SatHelper records either the
 * authorization or a rejection on the operation.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosPrestadorGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import evdemex.CriarSessao;
import evdemex.importacao.ImportaAtoCotepe1704_E15;
import evdemex.servidor.PdvLog;
import evdemex.servidor.TrnSatLog;
import evdemex.servidor.sat.ISAT;
import evdemex.servidor.sat.RetornoCFE;
import evdemex.servidor.sat.SatHelper;

public class ConsultaCfe {

  private final PdvLog LOG = TrnSatLog.TRN_SAT;

  /**
   * Returns null when OperacaoRN finds no operation for the UUID, so callers must handle null.
   */
  public RetornoCFE consultar(UUID idOperacao) throws UnicoMensagemUsuarioException {
    Operacao operacao = null;
    RetornoCFE retorno = null;
    if ((operacao = OperacaoRN.getInstance().buscarPorUUID(idOperacao)) != null) {
      retorno = consultar(operacao);
    }
    return retorno;
  }

  /**
   * Defaults to the per-coupon query (consultarCFE) rather than the last-fiscal-session query.
   */
  public RetornoCFE consultar(Operacao operacao) throws UnicoMensagemUsuarioException {
    return consultar(operacao, false);
  }

  /**
   * Both the query and what is recorded depend on the operation's stored status and session
   * number. ultimaSessao only picks which ISAT call is made.
   */
  public RetornoCFE consultar(Operacao operacao, boolean ultimaSessao) throws UnicoMensagemUsuarioException {
    LOG.traco();
    LOG.debug(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
    LOG.debug(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), operacao.getFilial(),
      ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), operacao.getPdv(),
      TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), operacao.getData(),
      ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), operacao.getSequencia(),
        TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), operacao.getUsuario());

    //Retorna objeto para sucesso
    if (operacao.getStatusNfce() == StatusNfce.AUTORIZADA) {

      LOG.debug(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));

      // Built entirely from stored data. The stored bytes are decoded as UTF-8, and
      // tempoAutorizacao is not touched on this path.
      RetornoCFE retorno = new RetornoCFE();
      retorno.setXml(new String(operacao.getXmlNfceAutorizado(), StandardCharsets.UTF_8));
      // The returned key is the stored access key with a fixed text placed in front.
      retorno.setChaveConsulta(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI("") + operacao.getChaveAcessoNfce());

      retorno.setDataHoraEnvio(operacao.getHoraTransmissao());

      retorno.setSucesso(true);

      return retorno;

    } else {

      //Recupera a sessão do sat
      Sessao sessao = CriarSessao.get(operacao.getUsuario(), operacao.getFilial());

      // This number identifies the new call to the device. The operation's own getNumeroSessao()
      // is what the device is asked about.
      int sessaoSat = SatHelper.getInstance().gerarNumeroSessao(sessao);

      long tempoInicial = System.currentTimeMillis();

      LOG.debug(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), operacao.getNumeroSessao());

      RetornoCFE retorno = null;
      if (ultimaSessao) {
        // With ultimaSessao true the device reports on its last fiscal session, still passing the
        // operation's session number.
        retorno = ISAT.INSTANCE.consultarUltimaSessaoFiscal(sessaoSat, operacao.getNumeroSessao());
      } else {
        retorno = ISAT.INSTANCE.consultarCFE(sessaoSat, operacao.getNumeroSessao());
      }

      // Elapsed wall-clock milliseconds of the device call, cast to int. For example, a start at
      // 1000 and an end at 2500 store 1500.
      operacao.setTempoAutorizacao((int) (System.currentTimeMillis() - tempoInicial)); 

      // Only a successful query persists the authorization. A nonexistent session records a
      // rejection instead. Any other failure is returned without writing to the NFC-e records.
      if (retorno.isSucesso()) {

        //Grava nos registros da NFC-e
        SatHelper.getInstance().gravarAutorizacao(retorno, operacao, sessao);

        LOG.debug(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), operacao.getNumeroNfce());
        LOG.debug(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), operacao.getTipoAmbienteNfce());
        LOG.debug(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), operacao.getChaveAcessoNfce());

      } else if (retorno.isSessaoInexistente()) {
        //Grava uma rejeição na operação
        SatHelper.getInstance().gravarRejeicao(operacao, sessao);
      }

      return retorno;
    }
  }

}
