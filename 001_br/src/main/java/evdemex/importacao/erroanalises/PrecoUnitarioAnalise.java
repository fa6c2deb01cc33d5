/*
 * Describes a unit price difference between a stored item and its counterpart in the file. Its
 * corrigir changes nothing, so the analysis only reports the difference through its description.
 */
package evdemex.importacao.erroanalises;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;

public class PrecoUnitarioAnalise extends ErroItemAnalise {

    public PrecoUnitarioAnalise(Operacao operacao, Item itemBase, Item itemArquivo, Object... strings) {
        super(operacao, itemBase, itemArquivo, strings);
    }

    /**
     * Leaves the item and the operation totals untouched.
     */
    @Override
    public void corrigir(Sessao sessao) throws UnicoMensagemUsuarioException {
        //CASO SEJA NECESSÁRIO, IMPLEMENTAR AQUI A CORREÇÃO
    }

}
