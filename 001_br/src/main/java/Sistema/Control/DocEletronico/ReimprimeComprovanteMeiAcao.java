/*
 * Reprints a receipt for an operation found through the search flow inherited from
 * BuscaOperacaoAcao, then returns control to the action passed to the constructor.
 */
package Sistema.Control.DocEletronico;

import Sistema.Control.Acao;
import Sistema.Control.BuscaCupomAcao;
import Sistema.Control.BuscaOperacaoAcao;
import Sistema.MEI.ImpressaoComprovanteMei;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;

public class ReimprimeComprovanteMeiAcao extends BuscaOperacaoAcao {

    public ReimprimeComprovanteMeiAcao(Acao acaoRetorno) {
        super(acaoRetorno, BuscaCupomAcao.class);
    }

    @Override
    public void executaProximaAcao(String cpf, String email, Integer codigoOperacao, Integer numeroOperacao) throws UnicoMensagemUsuarioException {
        // The operation is fetched from the search keys before it is printed, and the return
        // action runs only after printing.
        Operacao operacao = getOperacao(cpf, email, codigoOperacao, numeroOperacao);
        new ImpressaoComprovanteMei().imprimir(operacao);
        getPC().executaAcao(getAcaoRetorno());
    }
}
