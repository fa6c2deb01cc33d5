/*
 * Carries a discount difference between a stored sale item and the matching item read from the
 * file. Its corrigir writes the file item's item discount onto the stored item, clears the
 * promotion discount and saves the item.
 */
package evdemex.importacao.erroanalises;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;

public class DescontoItemAnalise extends ErroItemAnalise {

    public DescontoItemAnalise(Operacao operacao, Item itemBase, Item itemArquivo, Object... strings) {
        super(operacao, itemBase, itemArquivo, strings);
    }

    @Override
    public void corrigir(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Looks up the item by the base item's id and edits that record, not the base item object
        // held by this analysis.
        Item item_salvar = ItemRN.getInstance().buscarPorId(this.getItemBase().getId());

        item_salvar.setDescontoItem(this.getItemArquivo().getDescontoItem());
        // Zeroing the promotion discount leaves the file's item discount as the only discount.
        // Operation totals are not recalculated here, unlike in ItemCanceladoAnalise.
        item_salvar.setDescontoPromocao(BigDecimal.ZERO);

        ItemRN.getInstance().alterar(item_salvar, sessao);
    }
}
