/*
 * Cancels a CF-e through the local SAT path. It logs the operation's branch, date, NFC-e number
 * and access key, then records the cancellation and requests its authorization using the inherited
 * steps.
 */
package Sistema.SAT;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.RN.Mercafacil.LancaCashBackMercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;

import evdemex.servidor.sat.RetornoCFE;
import evdemex.servidor.sat.funcoes.AbstractCancelaCfe;

public class CancelaCfeLocal extends AbstractCancelaCfe {

    @Override
    public RetornoCFE cancelar(Operacao operacao, String chave, String assinatura, String motivo, Sessao sessao) throws UnicoMensagemUsuarioException {
        getLog().traco();
        getLog().debug(ElginTefTransacao.IIiiIiiIIiIi(""));
        getLog().debug(LancaCashBackMercafacil.IIiiIiiIIiIi(""), operacao.getFilial(), ElginTefTransacao.IIiiIiiIIiIi(""), operacao.getData(), LancaCashBackMercafacil.IIiiIiiIIiIi(""), operacao.getNumeroNfce(), ElginTefTransacao.IIiiIiiIIiIi(""), operacao.getChaveAcessoNfce());
        // The cancellation is recorded before authorization is requested. The result of
        // gravarCancelamento is what autorizarCancelamento receives, together with the reason and
        // the session.
        return autorizarCancelamento(gravarCancelamento(operacao, sessao, chave, assinatura), operacao, motivo, sessao);
    }
}
