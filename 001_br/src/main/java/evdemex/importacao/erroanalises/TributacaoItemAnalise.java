/*
 * Aligns a stored item's taxation with the item read from the file. It copies the file item's
 * tributacao onto the record looked up by the base item's id and saves that record.
 */
package evdemex.importacao.erroanalises;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

public class TributacaoItemAnalise extends ErroItemAnalise {

    public TributacaoItemAnalise(Operacao operacao, Item itemBase, Item itemArquivo, Object... strings) {
        super(operacao, itemBase, itemArquivo, strings);
    }

    @Override
    public void corrigir(Sessao sessao) throws UnicoMensagemUsuarioException {
        Item item_salvar = ItemRN.getInstance().buscarPorId(this.getItemBase().getId());

        // Operation totals are not recalculated afterwards, unlike in the cancellation correction.
        item_salvar.setTributacao(this.getItemArquivo().getTributacao());

        ItemRN.getInstance().alterar(item_salvar, sessao);
    }

}
