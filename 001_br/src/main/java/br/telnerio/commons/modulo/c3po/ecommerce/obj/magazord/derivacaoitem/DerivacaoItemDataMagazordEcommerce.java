package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacaoitem;

public class DerivacaoItemDataMagazordEcommerce {
    private String listaDerivacao;
    private boolean maisRegistros;

    public String getListaDerivacao() {
        return listaDerivacao;
    }

    public boolean isMaisRegistros() {
        return maisRegistros;
    }
}
