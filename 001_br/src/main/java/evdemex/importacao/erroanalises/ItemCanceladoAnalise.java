/*
 * Reconciles an item's cancelled flag with the file. Its corrigir copies the file item's flag onto
 * the stored item, saves it, and then recalculates the gross and net totals of the item's
 * operation.
 */
package evdemex.importacao.erroanalises;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

public class ItemCanceladoAnalise extends ErroItemAnalise {

    public ItemCanceladoAnalise(Operacao operacao, Item itemBase, Item itemArquivo, Object... strings) {
        super(operacao, itemBase, itemArquivo, strings);
    }

    @Override
    public void corrigir(Sessao sessao) throws UnicoMensagemUsuarioException {
        Item item_salvar = ItemRN.getInstance().buscarPorId(this.getItemBase().getId());

        item_salvar.setCancelado(this.getItemArquivo().isCancelado());

        ItemRN.getInstance().alterar(item_salvar, sessao);

        // Must run after alterar so the recount sees the new flag. Because cancelled items and kit
        // parents are skipped, cancelling an item removes its prices from the operation totals.
        corrirValoresOperacao(sessao);
    }
}
