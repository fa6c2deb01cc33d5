/*
 * Order item that extends AbstractFaturamentoItem with chaveNfeRecebidaExportacao, a
 * descricaoEmbalagem and a list of serial numbers. Serial numbers are held as PedidoItemSerie
 * objects. setNumerosSerie wraps each string and replaces the list, and getItensNumeroSerie
 * creates an empty list on first access. isPossuiNumeroSerie reads through that getter.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.util.ArrayList;
import java.util.List;

public class PedidoItem extends AbstractFaturamentoItem<PedidoItem> {

    private String chaveNfeRecebidaExportacao;

    @BDTransient
    private List<PedidoItemSerie> itensNumeroSerie;

    @BDTransient
    private String descricaoEmbalagem;

    public String getChaveNfeRecebidaExportacao() {
        return chaveNfeRecebidaExportacao;
    }

    public void setChaveNfeRecebidaExportacao(String chaveNfeRecebidaExportacao) {
        this.chaveNfeRecebidaExportacao = chaveNfeRecebidaExportacao;
    }

    public String getDescricaoEmbalagem() {
        return descricaoEmbalagem;
    }

    public void setDescricaoEmbalagem(String descricaoEmbalagem) {
        this.descricaoEmbalagem = descricaoEmbalagem;
    }

    @Override
    public List<PedidoItemSerie> getItensNumeroSerie() {
        // The new list is stored in the field, not just returned, so entries a caller adds to it
        // are kept and the getter never returns null.
        if(itensNumeroSerie == null){
            itensNumeroSerie = new ArrayList<>();
        }
        return itensNumeroSerie;
    }

    @Override
    public void setNumerosSerie(List<String> numerosSerie) {
        // Builds a fresh list and replaces the current one, so earlier entries are dropped; only
        // numeroSerie is set on each. For example, ["A","B"] gives two entries, and an empty list
        // gives an empty list. A null argument throws NullPointerException in the loop.
        List<PedidoItemSerie> itens = new ArrayList<>();
        for(String numeroSerie : numerosSerie){
            PedidoItemSerie serie = new PedidoItemSerie();
            serie.setNumeroSerie(numeroSerie);
            itens.add(serie);
        }

        this.setItensNumeroSerie(itens);

    }

    public void setItensNumeroSerie(List<PedidoItemSerie> itensNumeroSerie) {
        this.itensNumeroSerie = itensNumeroSerie;
    }

    @Override
    public boolean isPossuiNumeroSerie() {
        // Goes through the getter rather than the field, so the list handed to
        // Util.listNullOrEmpty is never null.
        return !Util.listNullOrEmpty(getItensNumeroSerie());
    }

    @Override
    public void setDescricaoPauta(String descricaoPauta) {
        super.setDescricaoPauta(descricaoPauta);
    }
}
