/*
 * Shared base for SAT documents that runs the transmit loop and processes its result, while
 * subclasses decide how transmission, queries and cancellation reach the device.
 * transmitirDocumentoEletronico calls the subclass's transmitir with an attempt counter and
 * retries after each timeout the operator confirms. If the operator declines, it cancels the open
 * operation under supervisor release. A successful return is authorized, the drawer is opened, TEF
 * is finished and the extract is printed and optionally e-mailed. A rejection is processed and
 * reported as false.
 */
package Sistema.SAT;

import Sistema.ImpressorasFiscais.ImpressoraDocumentoEletronico;
import Sistema.Model.PagamentoFechamentoCupom;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.DocumentoEletronicoUtil;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.OperacaoUtil;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.Util.PdvConf.PdvConfConectaECF;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.util.UUID;

import evdemex.pojo.sat.ExtratoCfe;
import evdemex.servidor.sat.RetornoCFE;

public abstract class SatUtil extends DocumentoEletronicoUtil {

    /**
     * Prints the authorization extract and sends it by e-mail; supplied through the subclass
     * constructor.
     */
    private final SatExtratoUtil satExtratoUtil;

    public SatUtil(final ImpressoraDocumentoEletronico impressoraDocEletronico,
            final SatExtratoUtil satExtratoUtil) {
        super(impressoraDocEletronico);
        this.satExtratoUtil = satExtratoUtil;
    } // fim método

    /**
     * tentativa starts at 1 and grows by one per timeout; subclasses may use it to query before
     * resending.
     */
    protected abstract RetornoCFE transmitir(final int tentativa) throws UnicoMensagemUsuarioException;

    @Override
    public boolean transmitirDocumentoEletronico(final OperacaoContexto operacaoContexto)
            throws UnicoMensagemUsuarioException {
        RetornoCFE retorno;
        getPdvControl().getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""),
                PagamentoFechamentoCupom.IIiiIiiIIiIi(""));
        // The loop ends only by returning or by an exception other than UnicoTimeOutException,
        // which propagates to the caller.
        int tentativa = 1;
        while (true) {
            try {
                // transmitir
                retorno = transmitir(tentativa);
                // verificar erro de transmissão
                return tratarRetornoTransmissao(retorno, operacaoContexto);
            } catch (final UnicoTimeOutException e) {
                // Incremented before asking, so a confirmed retry calls transmitir with 2, then 3,
                // and so on.
                tentativa++;
                // The prompt joins a prefix, the timeout text without its error code, and a
                // suffix; insert at 3 >> 2, which is 0, just starts the builder.
                if (!getPdvControl().confirma(PdvConfConectaECF.IIiiIiiIIiIi(""),
                        PagamentoFechamentoCupom.IIiiIiiIIiIi(""),
                        new StringBuilder().insert(3 >> 2, PdvConfConectaECF.IIiiIiiIIiIi(""))
                                .append(e.getMensagemSemCodigoDeErro())
                                .append(PagamentoFechamentoCupom.IIiiIiiIIiIi("")).toString())) {
                    // Declining the retry requires supervisor release for CANCELA_OPERACAO; the
                    // second argument 0x04 ^ 0x05 evaluates to 1.
                    final UsuarioPdv supervisor = LoginUtil.supervisorOuAvisa(
                            TipoLiberacaoSupervisorPdv.CANCELA_OPERACAO, 0x04 ^ 0x05,
                            PdvConfConectaECF.IIiiIiiIIiIi(""));
                    new CancelaOperacaoAberta().cancelar(PagamentoFechamentoCupom.IIiiIiiIIiIi(""),
                            supervisor);

                    // False tells the caller the document was not transmitted and the open
                    // operation has been cancelled.
                    return false;
                } // fim if
            } // fim try/catch
        } // fim while
    } // fim método

    public abstract RetornoCFE consultarCfe(final String chave, final UUID uuid)
            throws UnicoMensagemUsuarioException;

    public abstract RetornoCFE consultarCancelamento(final Operacao operacaoCancelamento)
            throws UnicoMensagemUsuarioException;

    public abstract RetornoCFE cancelar(int tentativa, final Operacao operacao, final String codigoMotivo,
            final String observacao) throws UnicoMensagemUsuarioException;

    private boolean tratarRetornoTransmissao(final RetornoCFE retorno, final OperacaoContexto operacaoContexto)
            throws UnicoMensagemUsuarioException {
        // A rejection goes only to ProcessaCfe; no drawer, TEF or printing step runs.
        if (!retorno.isSucesso()) {
            new ProcessaCfe().processarRejeicao(retorno);
            return false;
        } else {
            // After authorization the order is: record, drawer, TEF finish, then printing. The
            // other receipts are read after TEF is finished and passed to both the printed extract
            // and the e-mail.
            new ProcessaCfe().processarAutorizacao(retorno);
            OperacaoUtil.getInstance().abreGaveta();
            finalizaTransacaoTef(operacaoContexto);
            final String outrosComprovantes = getOutrosComprovantes(operacaoContexto);
            final ExtratoCfe extratoCfe = satExtratoUtil.imprimirExtratoAutorizacao(operacaoContexto,
                    outrosComprovantes);
            // The e-mail goes out only when the configured integer equals exactly 1.
            if (getPdvControl().getConfiguracao().getInt(PdvConfConectaECF.IIiiIiiIIiIi(""))
                    == 1) {
                satExtratoUtil.enviarExtratoPorEmail(extratoCfe, outrosComprovantes,
                        getPdvControl().getSessao().getFilial());
            } // fim if
            // exibir mensagem da SEFAZ
            if (!Util.stringNullOrEmpty(retorno.getMensagemSEFAZ())) {
                // A non-empty SEFAZ message is shown after printing, after a fixed prefix (insert
                // at 2 & 5, which is 0).
                getPdvControl().exibeMensagem(PagamentoFechamentoCupom.IIiiIiiIIiIi(""),
                        new StringBuilder().insert(2 & 5, PdvConfConectaECF.IIiiIiiIIiIi(""))
                                .append(retorno.getMensagemSEFAZ()).toString());
            } // fim if
            return true;
        } // fim if
    } // fim método

} // fim classe
