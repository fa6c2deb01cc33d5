/*
 * Completes an administrative TEF transaction. On approval it confirms the transaction by its
 * sequential number, then prints the chosen receipt copy line by line, or shows a message when
 * there is no copy. On failure it shows the result's error message. Both paths end in
 * TefAdministrativaAcao.
 */
package Sistema.Control.ElginTef;

import Sistema.Control.TefAdministrativaAcao;
import Sistema.Tef.Elgin.ElginTefClient;
import Sistema.Tef.Elgin.ElginTefResult;

import br.telnerio.commons.core.util.Util;

import java.util.Arrays;
import java.util.List;

/**
 * Transacao administrativa no TEF Elgin (estorno, reimpressao, extrato): confirma a transacao, imprime o
 * comprovante e volta ao menu administrativo do TEF.
 */
public class ElginTefAdmAcao extends ElginTefAcao {

    public ElginTefAdmAcao(ElginTefClient client, ElginTefTransacao transacao) {
        super(client, transacao);
    }

    @Override
    protected void abortarTransacao(ElginTefResult result) {
        getPC().exibeMensagem(IIiiIiiIIiIi(""), result.getMensagemErro());
        getPC().executaAcao(new TefAdministrativaAcao());
    }

    @Override
    protected void finalizarTransacao(ElginTefResult result) {
        // The confirmation is sent first, whether or not a receipt copy exists.
        client.finalizarTransacao(result.getSequencial(), true);
        String viaComprovante = result.getViaComprovante(viaEstabelecimento);
        if (!Util.stringNullOrEmpty(viaComprovante)) {
            // The receipt text is split on a fixed separator into the lines given to the printer.
            List<String> linhas = Arrays.asList(viaComprovante.split(IIiiIiiIIiIi("")));
            getPC().getImpressoraFiscalUtil().imprimeComprovanteTef(false, null, linhas, null);
        } else {
            getPC().exibeMensagem(IIiiIiiIIiIi(""), IIiiIiiIIiIi(""));
        }
        getPC().executaAcao(new TefAdministrativaAcao());
    }
}
