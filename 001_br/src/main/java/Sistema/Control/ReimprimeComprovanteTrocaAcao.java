/*
 * Reprints an exchange receipt. After preparing the screen it runs the inherited search behaviour.
 * When that search supplies a BuscaOperacaoRequest, the operation is loaded through getOperacao
 * and its receipt is printed by TrocaMercadoria. Control then moves to the other-functions menu.
 */
package Sistema.Control;

import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.RN.TrocaMercadoria;
import Sistema.Remoto.ConfiguracaoServidorPdv;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import evdemex.dto.pdv.BuscaOperacaoRequest;

public class ReimprimeComprovanteTrocaAcao extends BuscaOperacaoAcao {

    public ReimprimeComprovanteTrocaAcao(Acao acaoRetorno) {
        super(acaoRetorno);
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), getClass().getSimpleName());

        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();

        getPC().getPainelMenu().habilitaESC(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
        getPC().setaAreaDisplay(new PainelStandBy(ConfiguracaoServidorPdv.IIiiIiiIIiIi("")));

        super.executa();
    }

    @Override
    public void executaProximaAcao(BuscaOperacaoRequest operacao) throws UnicoMensagemUsuarioException {
        // If loading or printing throws, the exception propagates and the move to
        // OutrasFuncoesAcao does not happen.
        new TrocaMercadoria(getOperacao(operacao)).imprimirComprovante();
        getPC().executaAcao(new OutrasFuncoesAcao());
    }
}
