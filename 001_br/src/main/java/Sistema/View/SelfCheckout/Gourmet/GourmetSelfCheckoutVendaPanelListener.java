package Sistema.View.SelfCheckout.Gourmet;

import Sistema.Control.Selfcheckout.Gourmet.Pojo.GrupoVenda;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.ItemVenda;

/**
 * Recebe as escolhas feitas na tela de venda do autoatendimento gourmet.
 */
public interface GourmetSelfCheckoutVendaPanelListener {

    void grupoSelecionado(GrupoVenda grupoVenda);

    void itemSelecionado(ItemVenda itemVenda);

    void irParaSubtotal();

    void addQuantidade(ItemVenda itemVenda, int quantidade);
}
