/*
 * Builds the list of price-tier (pauta) entries that a product label prints. carregarPauta chooses
 * between two sources depending on whether the PAUTA_PRECO_CADASTRO functionality is active. One
 * source is the tiers registered per product and branch, filtered by the pautas map given to the
 * constructor. The other is the four fixed tier fields on the product, each switched on or off by
 * a branch property. Both paths fill PautaPrecoEtiqueta objects with price, quantity, total and
 * reference price, plus the label variable names those values fill. Quantities fall back to the
 * family's when the product itself has none.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.FamiliaProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.regranegocio.FamiliaProdutoPautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class CarregaPautaEtiquetaProduto {

    private final Sessao sessao;
    /**
     * Only the keys (pauta ids) are read. In the registered-tier path, any product price whose
     * pauta id is not a key is dropped.
     */
    private final Map<Long, PautaPreco> mapPautas;


    public CarregaPautaEtiquetaProduto(Sessao sessao, Map<Long, PautaPreco> mapPautas) {
        this.sessao = sessao;
        this.mapPautas = mapPautas;
    }

    /**
     * Checks the functionality on every call, so the source can change between labels. Each call
     * returns a new list.
     */
    public List<PautaPrecoEtiqueta> carregarPauta(Produto produto, FamiliaProduto familia) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO))
            return carregarPautaCadastro(produto, familia);
        else
            return carregarPautaProduto(produto, familia);
    }

    /**
     * One tier's values, plus the variable names the label template uses for them. precoRef stays
     * null when the product's representative quantity is not positive.
     */
    static class PautaPrecoEtiqueta {
        private Long id;
        private BigDecimal preco;
        private BigDecimal quantidade;
        private BigDecimal totalizador;
        private BigDecimal precoRef;

        private String variavelPreco;
        private String variavelQtd;
        private String variavelTot;
        private String variavelUnidadeRef;
        private String variavelPrecoRef;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public BigDecimal getPreco() {
            return preco;
        }

        public void setPreco(BigDecimal preco) {
            this.preco = preco;
        }

        public BigDecimal getQuantidade() {
            return quantidade;
        }

        public void setQuantidade(BigDecimal quantidade) {
            this.quantidade = quantidade;
        }

        public BigDecimal getTotalizador() {
            return totalizador;
        }

        public void setTotalizador(BigDecimal totalizador) {
            this.totalizador = totalizador;
        }

        public BigDecimal getPrecoRef() {
            return precoRef;
        }

        public void setPrecoRef(BigDecimal precoRef) {
            this.precoRef = precoRef;
        }

        public String getVariavelPreco() {
            return variavelPreco;
        }

        public void setVariavelPreco(String variavelPreco) {
            this.variavelPreco = variavelPreco;
        }

        public String getVariavelQtd() {
            return variavelQtd;
        }

        public void setVariavelQtd(String variavelQtd) {
            this.variavelQtd = variavelQtd;
        }

        public String getVariavelTot() {
            return variavelTot;
        }

        public void setVariavelTot(String variavelTot) {
            this.variavelTot = variavelTot;
        }

        public String getVariavelUnidadeRef() {
            return variavelUnidadeRef;
        }

        public void setVariavelUnidadeRef(String variavelUnidadeRef) {
            this.variavelUnidadeRef = variavelUnidadeRef;
        }

        public String getVariavelPrecoRef() {
            return variavelPrecoRef;
        }

        public void setVariavelPrecoRef(String variavelPrecoRef) {
            this.variavelPrecoRef = variavelPrecoRef;
        }
    }

    /**
     * Produces at most four entries, always in tier order 1 to 4. A tier is left out when its
     * branch property is off.
     */
    private List<PautaPrecoEtiqueta> carregarPautaProduto(Produto produto, FamiliaProduto familia) {
        final List<PautaPrecoEtiqueta> etiquetas = new ArrayList<>(4);
        // se o produto tem quantidade em alguma pauta, usa as quantidades do produto; senão as da família
        final boolean temPauta = produto.getQuantidadePauta1()
                .add(produto.getQuantidadePauta2())
                .add(produto.getQuantidadePauta3())
                .add(produto.getQuantidadePauta4())
                .compareTo(BigDecimal.ZERO) > 0;

        // 6, 9, 12 and 15 are the property codes that switch tiers 1 to 4 on. All four tiers share
        // the product's representative quantity.
        addPauta(etiquetas, 1L, 6,
                produto.getPrecoPauta1(), produto.getQuantidadeRepresentativa(),
                getQuantidade(temPauta, produto.getQuantidadePauta1(), familia, FamiliaProduto::getQuantidadePauta1));

        addPauta(etiquetas, 2L, 9,
                produto.getPrecoPauta2(), produto.getQuantidadeRepresentativa(),
                getQuantidade(temPauta, produto.getQuantidadePauta2(), familia, FamiliaProduto::getQuantidadePauta2));

        addPauta(etiquetas, 3L, 12,
                produto.getPrecoPauta3(), produto.getQuantidadeRepresentativa(),
                getQuantidade(temPauta, produto.getQuantidadePauta3(), familia, FamiliaProduto::getQuantidadePauta3));

        addPauta(etiquetas, 4L, 15,
                produto.getPrecoPauta4(), produto.getQuantidadeRepresentativa(),
                getQuantidade(temPauta, produto.getQuantidadePauta4(), familia, FamiliaProduto::getQuantidadePauta4));
        return etiquetas;
    }

    /**
     * temPauta is an all-or-nothing choice across the four tiers. For example, product quantities
     * 0, 5, 0, 0 make it true, so tier 1 uses the product's 0 rather than the family's value. With
     * all zeros and no family, every tier gets ZERO.
     */
    private BigDecimal getQuantidade(boolean temPauta, BigDecimal quantidadePauta, FamiliaProduto familia, Function<FamiliaProduto, BigDecimal> getter) {
        if (temPauta) {
            return quantidadePauta;
        } else if (familia != null) {
            return getter.apply(familia);
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * The preco variable name is a prefix plus the index text. The qtd and tot names each extend
     * the preco name with their own suffix, so all three share the index.
     */
    private void addPauta(List<PautaPrecoEtiqueta> lista, Long idPauta, int codigoPropriedade,
                          BigDecimal preco, BigDecimal quantidadeRepresentativa, BigDecimal quantidade) {
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), codigoPropriedade)) {
            final String indice = Util.zeroEsquerda(idPauta, 2);
            final String variavelPreco = X509Data.IiIIiiiiiiIiiI("").concat(indice);
            final String variavelQtd = variavelPreco.concat(GoWebHelper.IiIIiiiiiiIiiI(""));
            final String variavelTot = variavelPreco.concat(X509Data.IiIIiiiiiiIiiI(""));

            final PautaPrecoEtiqueta etiqueta = new PautaPrecoEtiqueta();
            etiqueta.setId(idPauta);
            etiqueta.setPreco(preco);
            etiqueta.setQuantidade(quantidade);
            // Example: price 10.00 and quantity 3 give a total of 30.00. Rounding to 2 places is
            // HALF_EVEN.
            etiqueta.setTotalizador(preco.multiply(quantidade).setScale(2, RoundingMode.HALF_EVEN));
            etiqueta.setVariavelPreco(variavelPreco);
            etiqueta.setVariavelQtd(variavelQtd);
            etiqueta.setVariavelTot(variavelTot);
            etiqueta.setVariavelUnidadeRef("produto.pautaunreferencial".concat(indice));
            etiqueta.setVariavelPrecoRef("produto.pautaprecoreferencial".concat(indice));

            // Only divides when the representative quantity is positive, which avoids division by
            // zero. Example: 10 divided by 0.5 gives 20.000000 at 6 places.
            if (quantidadeRepresentativa.compareTo(BigDecimal.ZERO) > 0) {
                etiqueta.setPrecoRef(preco.divide(quantidadeRepresentativa, 6, RoundingMode.HALF_EVEN));
            }
            lista.add(etiqueta);
        }
    }

    /**
     * Loads the product's registered prices for the session branch, filters them, and may
     * overwrite their quantities before building one entry per remaining price. Entries keep the
     * order the query returned them in.
     */
    private List<PautaPrecoEtiqueta> carregarPautaCadastro(Produto produto, FamiliaProduto familia) {
        List<ProdutoPautaPreco> produtoPautas = ProdutoPautaPrecoRN
                .getInstance()
                .buscarListaPorIdProdutoFilial(produto.getId(), sessao.getIdFilial());

        // Drops any price whose pauta is not in mapPautas, so tiers unknown to the caller never
        // reach the label.
        produtoPautas.removeIf(preco -> {
            if (!mapPautas.containsKey(preco.getIdPauta())) {
                return true;
            }
            return false;
        });

        // sem pauta de atacarejo no produto, usa as quantidades da família
        if (familia != null && !isProdutoPautaAtacarejo(produtoPautas)) {
            // Loads the family's tier list once for the loop. For each product price, the first
            // family entry with the same pauta id is used. Prices with no matching family entry
            // keep their own quantity.
            List<FamiliaProdutoPautaPreco> familias = FamiliaProdutoPautaPrecoRN.getInstance().buscarListaPorIdFamilia(familia.getId());
            for (ProdutoPautaPreco preco : produtoPautas) {
                FamiliaProdutoPautaPreco familiaPreco = (FamiliaProdutoPautaPreco) familias.stream().filter(pautaFamilia -> pautaFamilia.getIdPauta().equals(preco.getIdPauta()))
                        .findFirst()
                        .orElse(null);
                if (familiaPreco != null) {
                    // Changes the loaded ProdutoPautaPreco object itself. The overwritten quantity
                    // is what the entry-building loop below reads.
                    preco.setQuantidade(familiaPreco.getQuantidade());
                }
            }
        }
        List<PautaPrecoEtiqueta> etiquetas = new ArrayList<>(produtoPautas.size());
        for (ProdutoPautaPreco preco : produtoPautas) {
            PautaPrecoEtiqueta etiqueta = new PautaPrecoEtiqueta();
            etiqueta.setId(preco.getIdPauta());
            etiqueta.setPreco(preco.getPreco());
            etiqueta.setQuantidade(preco.getQuantidade());
            etiqueta.setTotalizador(preco.getPreco().multiply(preco.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN));
            if (produto.getQuantidadeRepresentativa().compareTo(BigDecimal.ZERO) > 0) {
                etiqueta.setPrecoRef(preco.getPreco().divide(produto.getQuantidadeRepresentativa(), 6, RoundingMode.HALF_EVEN));
            }
            // These names append the raw pauta id with no padding, unlike the fixed-tier path,
            // which uses the padded index.
            etiqueta.setVariavelPreco("produtopautapreco_preco-"+ preco.getIdPauta());
            etiqueta.setVariavelQtd("produtopautapreco_qtd-"+ preco.getIdPauta());
            etiqueta.setVariavelTot("produtopautapreco_totalizador-"+ preco.getIdPauta());
            etiqueta.setVariavelUnidadeRef("produto.unreferencial"+ preco.getIdPauta());
            etiqueta.setVariavelPrecoRef("produto.precounidadereferencial"+ preco.getIdPauta());
            etiquetas.add(etiqueta);
        }
        return etiquetas;
    }

    /**
     * Returns true as soon as any entry has a positive quantity. An empty list returns false,
     * which lets the family quantities apply.
     */
    private boolean isProdutoPautaAtacarejo(List<ProdutoPautaPreco> pautas) {
        for (ProdutoPautaPreco preco : pautas) {
            if (preco.getQuantidade().compareTo(BigDecimal.ZERO) > 0) {
                return true;
            }
        }
        return false;
    }

}
