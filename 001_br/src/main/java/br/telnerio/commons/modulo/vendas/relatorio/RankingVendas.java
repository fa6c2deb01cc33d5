/*
 * Aggregates a sales ranking made of a filter, per-product rows and optional group hierarchies.
 * Each total getter streams the product rows and reduces one RankingVendasProduto value with
 * addition from zero. The filter, the product list and the grouped list are created on first
 * access, so their getters do not return null. grupoProdutosAgrupadores stays null until it is
 * set. Totals are not stored, so each call reflects the product list as it is at that moment.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RankingVendas {
    private RankingVendasFiltro filtro;
    private List<RankingVendasProduto> produtos;
    private List<HierarquiaGrupoProduto> grupoProdutosAgrupadores;

    private List<RankingVendasProdutoAgrupado> listaAgrupadaPorGrupo;


    public RankingVendasFiltro getFiltro() {
        if (this.filtro == null) {
            this.filtro = new RankingVendasFiltro();
        }
        return filtro;
    }

    public List<RankingVendasProduto> getProdutos() {
        if (this.produtos == null) {
            this.produtos = new ArrayList<>();
        }
        return produtos;
    }

    /**
     * Goes through getProdutos so the list exists before the first add.
     */
    public void addProduto(RankingVendasProduto produto) {
        this.getProdutos().add(produto);
    }

    public List<HierarquiaGrupoProduto> getGrupoProdutosAgrupadores() {
        return grupoProdutosAgrupadores;
    }

    public void setGrupoProdutosAgrupadores(List<HierarquiaGrupoProduto> grupoProdutosAgrupadores) {
        this.grupoProdutosAgrupadores = grupoProdutosAgrupadores;
    }

    /**
     * On an empty product list every total is zero, the identity of the reduce. A null value from
     * any product makes BigDecimal::add throw NullPointerException.
     */
    public BigDecimal getQuantidadeBruta() {
        return getProdutos().stream().map(RankingVendasProduto::getQuantidadeBruta).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getQuantidadeDevolvida() {
        return getProdutos().stream().map(RankingVendasProduto::getQuantidadeDevolvida).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getQuantidadeLiquida() {
        return getProdutos().stream().map(RankingVendasProduto::getQuantidadeLiquida).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getValorTotal() {
        return getProdutos().stream().map(RankingVendasProduto::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getValorTotalComDesconto() {
        return getProdutos().stream().map(RankingVendasProduto::getValorTotalComDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getValorComissao() {
        return getProdutos().stream().map(RankingVendasProduto::getComissao).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getValorTotalBruto() {
        return getProdutos().stream().map(RankingVendasProduto::getValorTotalBruto).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getIcms() {
        return getProdutos().stream().map(RankingVendasProduto::getIcms).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getIcmsST() {
        return getProdutos().stream().map(RankingVendasProduto::getIcmsSt).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getIpi() {
        return getProdutos().stream().map(RankingVendasProduto::getIpi).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getCustoAquisicaoTotal() {
        return getProdutos().stream().map(RankingVendasProduto::getCustoAquisicaoTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getPis() {
        return getProdutos().stream().map(RankingVendasProduto::getPis).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getCofins() {
        return getProdutos().stream().map(RankingVendasProduto::getCofins).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getCustoIndireto() {
        return getProdutos().stream().map(RankingVendasProduto::getCustoIndireto).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getOutrasDespesas() {
        return getProdutos().stream().map(RankingVendasProduto::getOutrasDespesas).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getOutrosImpostos() {
        return getProdutos().stream().map(RankingVendasProduto::getOutrosImpostos).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getOutrosValores() {
        return getProdutos().stream().map(RankingVendasProduto::getOutrosValores).reduce(BigDecimal.ZERO, BigDecimal::add);
    }


    public BigDecimal getValorDesconto() {
        return getProdutos().stream().map(RankingVendasProduto::getValorDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);

    }

    public BigDecimal getCmv() {
        return getProdutos().stream().map(RankingVendasProduto::getCmv).reduce(BigDecimal.ZERO, BigDecimal::add);

    }

    public List<RankingVendasProdutoAgrupado> getListaAgrupadaPorGrupo() {
        if (listaAgrupadaPorGrupo == null) {
            listaAgrupadaPorGrupo = new ArrayList<>();
        }
        return listaAgrupadaPorGrupo;
    }

    /**
     * The key comes from a stack frame chosen by a fixed index, so the result depends on which
     * method and class make the call, and the same input gives different text from another caller.
     * The argument is cast to String, so another type throws ClassCastException. Null throws on
     * length(), and an empty string returns an empty string.
     */
    public static String decrypt(Object param) {
        // the key is the calling method's name followed by its class name
        StackTraceElement caller = new LinkageError().getStackTrace()[3 & 5];
        String pseudoKey = new StringBuffer(caller.getClassName()).insert(3 & 4, caller.getMethodName()).toString();
        int lastKeyIndex = pseudoKey.length() - 1;
        String encrypted = (String) param;
        int length = encrypted.length();
        char[] decrypted = new char[length];
        // Both masks are fixed. Counting back from the last character, positions at an even
        // distance use firstMask and those at an odd distance use secondMask.
        int secondMask = (5 << 4) ^ 1;
        int firstMask = ((3 ^ 5) << 4) ^ ((1 ^ 3 ^ 5) << (3 >> 1));
        int keyIndex = lastKeyIndex;
        // walks the text from the end, alternating masks and moving the key back every two chars
        for (int position = length - 1; position >= 0; ) {
            decrypted[position] = (char) (firstMask ^ (encrypted.charAt(position) ^ pseudoKey.charAt(keyIndex)));
            position--;
            // Stops after a leftover odd character, so the second write never reaches index -1.
            if (position < 0) {
                break;
            }
            decrypted[position] = (char) (secondMask ^ (encrypted.charAt(position) ^ pseudoKey.charAt(keyIndex)));
            position--;
            keyIndex--;
            // Wraps to the key's end once twice the key's length in characters has been processed,
            // so longer inputs reuse the key cyclically.
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        // The output has exactly the input's length, because each index is written once.
        return new String(decrypted);
    }
}
