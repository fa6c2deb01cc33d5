/*
 * Records an error that has only a description, tied either to an operation or to a Z reduction.
 * Its corrigir makes no change, so the error can only be reported.
 */
package evdemex.importacao.erroanalises;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;

public class ErroGenericoAnalise extends ErroAnalise {

    public ErroGenericoAnalise(Operacao operacaoBase, Object... strings) {
        super(operacaoBase, strings);
    }

    /**
     * Uses the Z-reduction base constructor, which sets only the reduction, so getOperacaoBase
     * returns null for this form.
     */
    public ErroGenericoAnalise(ReducaoZ reducaoBase, Object... strings) {
        super(reducaoBase, strings);
    }

    @Override
    public void corrigir(Sessao sessao) throws UnicoMensagemUsuarioException {
        //NÃO É POSSÍVEL CORRIGIR UM ERRO GENÉRICO!
    }
}
