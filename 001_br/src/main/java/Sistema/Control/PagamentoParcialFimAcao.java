/*
 * Ends a partial payment: after logging, it shows the enter-prompt message and then persists the
 * payments held in the operation context, in that order.
 */
package Sistema.Control;

import Sistema.RN.Operacao.TarefaConcluiOperacao;
import Sistema.Remoto.ClientEvlarixRESTProxy;
import Sistema.evlarix.PagamentoParcialHelper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class PagamentoParcialFimAcao extends AbstractAcao {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""), getClass().getSimpleName());
        TarefaConcluiOperacao.exibirMensagemEnter();
        PagamentoParcialHelper.persistirPagamentosContexto();
    }

}
