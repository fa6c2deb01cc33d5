/*
 * Checks a per-item discount typed into txtDesconto. The check runs only when the field is not
 * empty. The Desconto rule checks the discount as a percentage against the session, product,
 * client and price list, and returns the user who may grant it. That user's id is recorded on the
 * item being edited. A rejected discount surfaces as the UnicoMensagemUsuarioException thrown to
 * the caller.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

class OrdemServicoViewItem$2 implements UnicoValidadorListener {
    final OrdemServicoViewItem viewItem;

    OrdemServicoViewItem$2(final OrdemServicoViewItem viewItem) {
        Objects.requireNonNull(viewItem);
        this.viewItem = viewItem;
    }

    @Override
    public void validaCampo(final UnicoFormComponent unicoFormComponent, final String s) throws UnicoMensagemUsuarioException {
        if (!Util.stringNullOrEmpty(s)) {
            viewItem.txtDesconto.setValidaComponenteAoGravar(false);
            // When no item is being edited, a null discount-entity id is passed. The item-level
            // price list is used only when item price lists are enabled; otherwise the order's
            // price list is used.
            final Usuario descontoPermitido = Desconto.getInstance().getDescontoPermitido(Contexto.getInstance().getSessao(), this.getPercentualDesconto(), viewItem.getTxtProduto().getValor(), (viewItem.itemOrdem != null) ? viewItem.itemOrdem.getIdEntidadeDesconto() : null, viewItem.ordemServicoView.getTxtCliente().getEntidade(), viewItem.ordemServicoView.isHabilitadoPautaPrecoItem() ? viewItem.getComboPautaPrecoItem().getValor() : viewItem.ordemServicoView.getComboPautaPreco().getValor());
            if (viewItem.itemOrdem != null) {
                viewItem.itemOrdem.setIdUsuarioDesconto(descontoPermitido.getId());
            }
        }
    }
    
    /**
     * Combo index 0 means the field already holds a percentage. Any other index means it holds an
     * amount, which is measured against price times quantity rounded to 2 decimals, HALF_DOWN. For
     * example, 10.00 × 3 gives a base of 30.00, and a typed 3.00 is passed to Util.percentual
     * together with 30.00.
     */
    private BigDecimal getPercentualDesconto() {
        if (viewItem.getComboTipoValorDescontoProduto().getSelectedIndex() == 0) {
            return viewItem.txtDesconto.getValor();
        }
        return Util.percentual(viewItem.txtDesconto.getValor(), viewItem.getTxtPrecoUnit().getValor().multiply(viewItem.getTxtQtde().getValor()).setScale(0x1 ^ 0x3, RoundingMode.HALF_DOWN));
    }
}
