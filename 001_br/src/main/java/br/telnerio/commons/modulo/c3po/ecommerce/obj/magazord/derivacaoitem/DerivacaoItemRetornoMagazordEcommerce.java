package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacaoitem;

public class DerivacaoItemRetornoMagazordEcommerce {
    private DerivacaoItemMagazordEcommerce derivacaoItem;

    public DerivacaoItemMagazordEcommerce getDerivacaoItem() {
        return derivacaoItem;
    }
}
