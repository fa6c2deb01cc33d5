/*
 * Aligns a stored item's partial totalizer code with the file. Its corrigir looks up the item by
 * the base item's id, copies the file item's code onto it and saves it with ItemRN.
 */
package evdemex.importacao.erroanalises;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

public class TotalizadorItemAnalise extends ErroItemAnalise {

    public TotalizadorItemAnalise(Operacao operacao, Item itemBase, Item itemArquivo, Object... strings) {
        super(operacao, itemBase, itemArquivo, strings);
    }

    @Override
    public void corrigir(Sessao sessao) throws UnicoMensagemUsuarioException {
        Item item_salvar = ItemRN.getInstance().buscarPorId(this.getItemBase().getId());

        // Only the totalizer code changes; prices and operation totals are not recalculated.
        item_salvar.setCodigoTotalizadorParcial(this.getItemArquivo().getCodigoTotalizadorParcial());

        ItemRN.getInstance().alterar(item_salvar, sessao);
    }

}
