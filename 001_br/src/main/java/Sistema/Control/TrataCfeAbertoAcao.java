/*
 * Settles an open operation whose document is a SAT CF-e. A zero net value cancels the operation
 * outright. Otherwise the CF-e is queried by filial and UUID, and the query is retried after each
 * timeout for as long as the operator agrees. trataRetorno maps the answer to authorization,
 * rejection or cancellation, each ending on AutorizacaoDocEletronicoInfoAcao with a message.
 */
package Sistema.Control;

import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.RN.Operacao.ProcessaCfe;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;

import java.math.BigDecimal;

import evdemex.servidor.sat.RetornoCFE;

public class TrataCfeAbertoAcao extends TrataDocumentoEletronicoAbertoAcao {

    @Override
    public void trataDocumento() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve("", "");

        // With nothing to charge, the operation is cancelled and the PDV goes to standby without
        // querying the SAT.
        if (getOperacao().getValorLiquido().compareTo(BigDecimal.ZERO) == 0) {
            CancelaOperacaoAberta cancelaOperacaoAberta = new CancelaOperacaoAberta();
            cancelaOperacaoAberta.cancelar("", getPC().getUsuario());
            getPC().executaAcao(new StandbyAcao());
            return;
        }

        RetornoCFE cfe;
        String msg;
        // The query repeats after each timeout the operator confirms, and declining shows the
        // timeout message instead. Exceptions of other types, including the one trataRetorno
        // throws, leave this method.
        while (true) {
            try {
                cfe = getPC().getSatUtil().consultarCfe(getOperacao().getFilial(), getOperacao().getUuid());
                trataRetorno(cfe);
                break;
            } catch (UnicoTimeOutException e) {
                msg = "" + e.getMensagemSemCodigoDeErro();
                if (!getPC()
                        .confirma("", "", msg + "")) {
                    getPC().executaAcao(new AutorizacaoDocEletronicoInfoAcao(msg));
                    break;
                }
            }
        }
    }

    private void trataRetorno(RetornoCFE cfe) throws UnicoMensagemUsuarioException {
        String msg;

        // A null answer is handled like a missing session: the operation is cancelled.
        if (cfe != null) {
            if (cfe.isSucesso()) {
                ProcessaCfe processaCfe = new ProcessaCfe();
                processaCfe.processarAutorizacao(cfe);
                msg = "" + getOperacao().getNumeroNfce();
            } else if (cfe.isRejeicao()) {
                ProcessaCfe processaCfe = new ProcessaCfe();
                processaCfe.processarRejeicao(cfe);

                msg = ""
                        + getPC().getOperacaoContexto().getMsgRejeicaoTransmissao();
            } else if (cfe.isSessaoInexistente()) {
                CancelaOperacaoAberta cancelaOperacaoAberta = new CancelaOperacaoAberta();
                cancelaOperacaoAberta.cancelar("", getPC().getUsuario());

                msg = "";
            } else {
                throw new UnicoMensagemUsuarioException("",
                        "" + cfe.getCodigoEEEEE() + ""
                                + cfe.getMensagem());
            }
        } else {
            CancelaOperacaoAberta cancelaOperacaoAberta = new CancelaOperacaoAberta();
            cancelaOperacaoAberta.cancelar("", getPC().getUsuario());
            msg = "";
        }

        getPC().executaAcao(new AutorizacaoDocEletronicoInfoAcao(msg));
    }
}
