/*
 * Cancels a whole kit chosen by its item number in the current operation. executa opens a numeric
 * read, and trataItem parses the number and calls cancelaItem. cancelaItem checks the operation id
 * and the item itself. Only an item that is not cancelled, has a kit type other than SEM_KIT or
 * KIT_COMPONENTE, and is not tied to a customer account goes to cancelarItem.
 */
package Sistema.Control;

import Sistema.Model.DetalheItem;
import Sistema.RN.Operacao.ItemUtil;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;

/**
 * Cancelamento de um kit inteiro pelo numero do item do kit na operacao: o kit e seus componentes saem juntos.
 */
public class CancelaKitAcao extends AbstractCancelaItemAcao {

    private int numeroItem;

    public CancelaKitAcao(Acao retorno) {
        super(retorno);
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().leituraNumerica(IIiiIiiIIiIi(""), 4, 0, false, false, false);
    }

    @Override
    protected void trataItem(String item) {
        numeroItem = Util.string2int(item);
        cancelaItem();
    }

    @Override
    protected void cancelaItem() {
        Long idOperacao = getPC().getOperacaoContexto().getOperacao().getId();
        // Without a saved operation (id null or zero) no item can be looked up, so the read
        // resumes with an error.
        if (Util.longNullOuZero(idOperacao)) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(IIiiIiiIIiIi(""), true);
            return;
        }
        DetalheItem detalhe = ItemUtil.getInstance().getItem(numeroItem, idOperacao, true);
        if (detalhe == null) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(IIiiIiiIIiIi(""), true);
            return;
        }
        Item item = detalhe.getItem();
        // Rejects items that are already cancelled, items outside any kit, kit components and
        // items carrying a customer account hash; each case resumes the read with an error.
        if (item.isCancelado() || item.getKit() == TipoKit.SEM_KIT || item.getKit() == TipoKit.KIT_COMPONENTE
                || item.getHashContaClienteItem() != null) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(IIiiIiiIIiIi(""), true);
            return;
        }
        cancelarItem(detalhe);
    }

    /**
     * Returns its argument cast to String; null comes back as null, and a non-String argument
     * throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
