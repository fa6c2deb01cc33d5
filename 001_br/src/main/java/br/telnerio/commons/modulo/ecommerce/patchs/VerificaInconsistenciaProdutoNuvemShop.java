/*
 * Builds a report that checks the products in each Nuvemshop e-commerce configuration against the
 * ERP catalogue and against the links stored between them. For every configuration the method
 * fetches the store's products, loads the saved links and fills four lists: store variations whose
 * SKU has no ERP product, SKUs shared by more than one store product, links pointing to no store
 * product, and stock levels that differ. Whatever store products are neither linked nor duplicated
 * stay in a fifth list. Each non-empty list is then written to the same UViewer as its own titled
 * section, and the finished report is returned as a Remessa.
 */
package br.telnerio.commons.modulo.ecommerce.patchs;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.RetornoProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.ValorProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.RetornoVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop.ProcessarEcommerceNuvemShop;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public class VerificaInconsistenciaProdutoNuvemShop {

    /**
     * Opens one UViewer on the given output and fills it with the sections for every configuration
     * in turn. Only uv.getRemessa() is returned; the outcome of each check appears only as report
     * rows. Exceptions raised by the lookups, the store fetch or the number parsing are not caught
     * here and leave the method.
     */
    public Remessa verificaInconsistencia(Sessao sessao, SaidaRelatorio saidaRelComb)
            throws UnicoMensagemUsuarioException {
        final String titulo = ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("");
        // One column of width 100 for the report body; each section later opens its own level with
        // its own widths.
        final int[] largura = new int[]{100};

        UViewer uv = new UViewer(saidaRelComb, titulo, largura);
        uv.inicioRelatorio();
        uv.saltaLinha();
        // Only configurations whose integration type is NUVEMSHOP are checked; on a null or empty
        // result the else branch at the end writes a single line instead.
        List<ConfiguracaoEcommerce> configuracoesNuvemShop = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorTipoIntegracaoEcommerce(TipoIntegracaoEcommerce.NUVEMSHOP);

        if (!Util.listNullOrEmpty(configuracoesNuvemShop)) {
            // One processor instance serves every configuration, for both the product fetch and
            // the stock lookup.
            ProcessarEcommerceNuvemShop ecommerceProcessar = new ProcessarEcommerceNuvemShop();
            StringBuilder strErroEmManutencao = null;
            for (ConfiguracaoEcommerce configecommerce : configuracoesNuvemShop) {
                // The message buffer and the four result lists are recreated for each
                // configuration, so one store's findings never mix into another's sections.
                strErroEmManutencao = new StringBuilder();
                List<RetornoProdutoCommerceNuvemShopEcommerce> produtosSemCadastro = new ArrayList<>();
                List<ProdutoEcommerce> vinculos404 = new ArrayList<>();
                List<RetornoProdutoCommerceNuvemShopEcommerce> skuRepetidos = new ArrayList<>();
                List<DivergenciaEstoqueNuvemShop> divergenciaEstoque = new ArrayList<>();

                // An inactive configuration gets its message appended, then continue moves to the
                // next configuration without running the checks or the section blocks below.
                if (configecommerce.isInativo()) {
                    strErroEmManutencao.append(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).append(configecommerce.getNome()).append(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(Util.newLine());
                    continue;
                }

                // Each returned store product carries its own list of variations, and each
                // variation has a SKU and a stock value used by the checks.
                List<RetornoProdutoCommerceNuvemShopEcommerce> produtoECommerceProdPortal = ecommerceProcessar.buscarProdutosNoEcommerce(sessao, configecommerce);
                if (Util.listNullOrEmpty(produtoECommerceProdPortal)) {
                    strErroEmManutencao.append(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).append(configecommerce.getNome()).append(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(Util.newLine());
                    continue;
                }
                // Starts as every store product and shrinks: duplicates and linked products are
                // removed, so what is left is printed as the first section.
                List<RetornoProdutoCommerceNuvemShopEcommerce> restoNuvemProd = new ArrayList<>(produtoECommerceProdPortal);

                // The stored links for this configuration; with none, the checks are skipped but
                // the section blocks still run.
                List<ProdutoEcommerce> linkedProducts = ProdutoEcommerceCommonRN.getInstance().buscarListaPorIdConfiguracaoEcommerce(configecommerce.getId());
                if (Util.listNullOrEmpty(linkedProducts)) {
                    strErroEmManutencao.append(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).append(configecommerce.getNome()).append(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(Util.newLine());
                } else {
                    // Working copy used only for the duplicate check. Each product is removed
                    // before its SKUs are compared, so a product is compared only with products
                    // that come after it. With A, B and C where B repeats a SKU of A, B is
                    // collected while A is visited, and A is no longer in the copy when B is
                    // visited.
                    List<RetornoProdutoCommerceNuvemShopEcommerce> list = new ArrayList<>(produtoECommerceProdPortal);
                    //1 vamos encontrar cadastro inconcistente 
                    for (RetornoProdutoCommerceNuvemShopEcommerce variationsProdutoNuvemShop : produtoECommerceProdPortal) {
                        for (RetornoVariacaoCommerceNuvemShopEcommerce nuvemProduct : variationsProdutoNuvemShop.getListaVariacao()) {
                            // Variations without a SKU take no part in the duplicate or catalogue
                            // checks.
                            if (Util.stringNullOrEmpty(nuvemProduct.getSku())) {
                                continue;
                            }

                            // Removing the current product by id keeps it from matching its own
                            // SKU; running this again for each variation changes nothing after the
                            // first time.
                            list.removeIf(nuvemShopVariationEcommerce
                                    -> nuvemShopVariationEcommerce.getIdProdutoEcommerce().equals(variationsProdutoNuvemShop.getIdProdutoEcommerce())
                            );

                            // SKUs are compared ignoring case, so "ab1" and "AB1" on two products
                            // count as a repeat.
                            List<RetornoProdutoCommerceNuvemShopEcommerce> lista404NuvemShopEcommerce = list.stream()
                                    .filter(productfilter -> productfilter.getListaVariacao().stream().
                                    anyMatch(variationfilter -> nuvemProduct.getSku().equalsIgnoreCase(variationfilter.getSku()))).
                                    collect(Collectors.toList());

                            if (!Util.listNullOrEmpty(lista404NuvemShopEcommerce)) {
                                // A product that repeats SKUs of several earlier products is added
                                // once for each, so it can appear more than once in this list.
                                skuRepetidos.addAll(lista404NuvemShopEcommerce);

                                // Products already flagged as duplicates leave restoNuvemProd and
                                // are only reported in the duplicate section.
                                restoNuvemProd.removeIf(productRemove
                                        -> skuRepetidos.stream().anyMatch(productfilter
                                        -> productfilter.getIdProdutoEcommerce().equals(productRemove.getIdProdutoEcommerce())));
                            }

                            // The store SKU is looked up as the ERP product code; the whole store
                            // product is added once for each variation that has no match, so a
                            // product with two unknown SKUs is listed twice.
                            Produto produto = ProdutoRN.getInstance().buscarPorCodigo(nuvemProduct.getSku());
                            if (produto == null) {
                                produtosSemCadastro.add(variationsProdutoNuvemShop);
                            }
                        }
                    }

                    //2 vamos encontrar problemas de vinculos inconsistentes
                    for (ProdutoEcommerce vinculoimoprofloow : linkedProducts) {
                        // Links without a store product code cannot be matched and are skipped.
                        if (Util.stringNullOrEmpty(vinculoimoprofloow.getCodigoProdutoEcommerce())) {
                            continue;
                        }

                        // The link code is parsed as a long to compare with the store product id;
                        // a code that is not a decimal number makes Long.parseLong throw
                        // NumberFormatException and ends the whole report.
                        boolean vinculoSemMonitoracao = produtoECommerceProdPortal.stream()
                                .noneMatch(nuvemShopProduct
                                        -> nuvemShopProduct.getIdProdutoEcommerce()
                                        .equals(Long.parseLong(vinculoimoprofloow.getCodigoProdutoEcommerce())));

                        // A link whose code matches no fetched store product goes to the
                        // broken-link section.
                        if (vinculoSemMonitoracao) {
                            vinculos404.add(vinculoimoprofloow);
                        }

                        // Same match as above, this time keeping the first store product found so
                        // it can be checked further.
                        RetornoProdutoCommerceNuvemShopEcommerce produtoMonitorado = produtoECommerceProdPortal.stream()
                                .filter(nuvemShopProduct
                                        -> nuvemShopProduct.getIdProdutoEcommerce()
                                        .equals(Long.parseLong(vinculoimoprofloow.getCodigoProdutoEcommerce())))
                                .findFirst()
                                .orElse(null);

                        if (produtoMonitorado != null) {
                            // A linked store product is not reported as unlinked.
                            restoNuvemProd.removeIf(productRemove
                                    -> productRemove.getIdProdutoEcommerce()
                                    .equals(produtoMonitorado.getIdProdutoEcommerce()));

                            // A linked product with no variations has nothing to compare stock
                            // against.
                            if (Util.listNullOrEmpty(produtoMonitorado.getListaVariacao())) {
                                continue;
                            }

                            Produto produto = ProdutoRN.getInstance().buscarPorId(vinculoimoprofloow.getIdProduto());
                            // ERP stock for the linked product, obtained through the processor
                            // with this configuration and link.
                            BigDecimal stockLevelProdutoErp = ecommerceProcessar.getsaldoEstoqueNuvem(sessao, produto, 0, configecommerce, vinculoimoprofloow);

                            // Only the variation whose SKU equals the ERP product code, ignoring
                            // case, is compared; if none matches, no divergence is recorded.
                            RetornoVariacaoCommerceNuvemShopEcommerce produtoVariacaoMonitorado = produtoMonitorado.getListaVariacao().stream()
                                    .filter(variationsCommerce
                                            -> variationsCommerce.getSku().equalsIgnoreCase(produto.getCodigo()))
                                    .findFirst()
                                    .orElse(null);

                            // Both stocks are cut to int before comparing, so ERP 5.7 against
                            // store 5 counts as equal, while ERP 4.9 against store 5 gives 4 and 5
                            // and is recorded.
                            if (produtoVariacaoMonitorado != null && stockLevelProdutoErp.intValue() != produtoVariacaoMonitorado.getEstoque().intValue()) {
                                DivergenciaEstoqueNuvemShop dados = new DivergenciaEstoqueNuvemShop();
                                dados.setProdutoNuvem(produtoMonitorado);
                                dados.setEstoqueSistema(stockLevelProdutoErp);
                                divergenciaEstoque.add(dados);
                            }
                        }
                    }
                }

                String[] strings = null;
                String msg = null;

                // The buffer is split on the newline text it was built with, giving one report
                // line per appended message.
                if (strErroEmManutencao.length() > 0) {
                    strings = strErroEmManutencao.toString().split(Util.newLine());

                    int tam = strings.length;
                    for (int i = 0; i < tam; i++) {
                        msg = strings[i];
                        uv.inicioLinha();
                        uv.escreveColuna(msg);
                        uv.fimLinha();
                    }
                }
                // Section for store products that are neither linked nor duplicated; a variation
                // is printed only when its SKU exists as an ERP product code, so variations with
                // no ERP product are left out here.
                if (!Util.listNullOrEmpty(restoNuvemProd)) {
                    uv.inicioLinha();
                    // The current font is saved, the heading is written in bold, and the saved
                    // font is restored so the following rows are not bold.
                    Font fonte = uv.getFonte();
                    uv.setFonte(new Font(Font.BOLD, 10, Font.BOLD));
                    uv.escreveColunaComFundo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), false);
                    uv.setFonte(fonte);
                    uv.fimLinha();

                    int[] largDetalhe = new int[]{10, 15, 70};

                    // Each section keeps the same order: open a level with the column widths,
                    // write one title per column between inicioTitulo and fimTitulo, write the
                    // rows, then close with fimNivel.
                    uv.inicioNivel(largDetalhe);
                    uv.inicioTitulo();
                    uv.escreveTitulo(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),false);
                    uv.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
                    uv.escreveTitulo(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),false);
                    uv.fimTitulo();

                    for (RetornoProdutoCommerceNuvemShopEcommerce variation : restoNuvemProd) {
                        ValorProdutoCommerceNuvemShopEcommerce nome = variation.getNome();
                        for (RetornoVariacaoCommerceNuvemShopEcommerce variacoes : variation.getListaVariacao()) {
                            Produto produto = ProdutoRN.getInstance().buscarPorCodigo(variacoes.getSku());
                            if (produto != null) {
                                    uv.inicioLinha();
                                    uv.escreveColuna(variacoes.getSku());
                                    uv.escreveColuna(variation.getIdProdutoEcommerce().longValue());
                                    // The product name is taken from its Portuguese value.
                                    uv.escreveColuna(nome.getValorPt());
                                    uv.fimLinha();
                            }
                        }
                    }
                    uv.fimNivel();
                    // A page break follows this section, so the next one starts on a new page.
                    uv.saltaPagina();
                }

                // Section for store products with an unknown SKU; every variation of such a
                // product is printed, including those whose SKU does exist in the ERP.
                if (!Util.listNullOrEmpty(produtosSemCadastro)) {
                    uv.inicioLinha();
                    Font fonte = uv.getFonte();
                    uv.setFonte(new Font(Font.BOLD, 10, Font.BOLD));
                    uv.escreveColunaComFundo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), false);
                    uv.setFonte(fonte);
                    uv.fimLinha();

                    int[] largDetalhe = new int[]{10, 15, 70};

                    uv.inicioNivel(largDetalhe);
                    uv.inicioTitulo();
                    uv.escreveTitulo(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),false);
                    uv.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
                    uv.escreveTitulo(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),false);
                    uv.fimTitulo();

                    for (RetornoProdutoCommerceNuvemShopEcommerce product : produtosSemCadastro) {
                        for (RetornoVariacaoCommerceNuvemShopEcommerce variacoes : product.getListaVariacao()) {

                            uv.inicioLinha();
                            uv.escreveColuna(variacoes.getSku());
                            uv.escreveColuna(product.getIdProdutoEcommerce().longValue());
                            uv.escreveColuna(product.getNome().getValorPt());
                            uv.fimLinha();
                        }
                    }
                    uv.fimNivel();
                    uv.saltaPagina();
                }

                // Section for repeated SKUs; it prints every variation of each collected product,
                // with a narrower name column of 50.
                if (!Util.listNullOrEmpty(skuRepetidos)) {
                    uv.inicioLinha();
                    Font fonte = uv.getFonte();
                    uv.setFonte(new Font(Font.BOLD, 10, Font.BOLD));
                    uv.escreveColunaComFundo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), false);
                    uv.setFonte(fonte);
                    uv.fimLinha();

                    int[] largDetalhe = new int[]{10, 15, 50};

                    uv.inicioNivel(largDetalhe);
                    uv.inicioTitulo();
                    uv.escreveTitulo(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),false);
                    uv.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
                    uv.escreveTitulo(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),false);
                    uv.fimTitulo();
                    for (RetornoProdutoCommerceNuvemShopEcommerce product : skuRepetidos) {
                        for (RetornoVariacaoCommerceNuvemShopEcommerce variacoes : product.getListaVariacao()) {

                            uv.inicioLinha();
                            uv.escreveColuna(variacoes.getSku());
                            uv.escreveColuna(product.getIdProdutoEcommerce().longValue());
                            uv.escreveColuna(product.getNome().getValorPt());
                            uv.fimLinha();
                        }
                    }
                    uv.fimNivel();
                    uv.saltaPagina();
                }

                // Stock divergence section with five columns: SKU, store id, name, store stock and
                // ERP stock.
                if (!Util.listNullOrEmpty(divergenciaEstoque)) {
                    uv.inicioLinha();
                    Font fonte = uv.getFonte();
                    uv.setFonte(new Font(Font.BOLD, 10, Font.BOLD));
                    uv.escreveTexto(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
                    uv.setFonte(fonte);
                    uv.fimLinha();

                    int[] largDetalhe = new int[]{10, 15, 50, 10, 10};

                    uv.inicioNivel(largDetalhe);
                    uv.inicioTitulo();
                    uv.escreveTitulo(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),false);
                    uv.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
                    uv.escreveTitulo(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),false);
                    uv.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), true);
                    uv.escreveTitulo(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
                    uv.fimTitulo();
                    for (DivergenciaEstoqueNuvemShop divergenciainfo : divergenciaEstoque) {
                        RetornoProdutoCommerceNuvemShopEcommerce product = divergenciainfo.getProdutoNuvem();
                        // Every variation of the product is printed, and each row shows the same
                        // ERP stock value computed for the linked variation.
                        for (RetornoVariacaoCommerceNuvemShopEcommerce variant : product.getListaVariacao()) {
                            uv.inicioLinha();
                            uv.escreveColuna(variant.getSku());
                            uv.escreveColuna(product.getIdProdutoEcommerce().longValue());
                            uv.escreveColuna(product.getNome().getValorPt());
                            uv.escreveColuna(variant.getEstoque().intValue());
                            uv.escreveColuna(divergenciainfo.getEstoqueSistema().intValue());
                            uv.fimLinha();
                        }
                    }

                    uv.fimNivel();
                    uv.saltaPagina();
                }

                // Broken-link section. It is the last section and has no page break after it.
                if (!Util.listNullOrEmpty(vinculos404)) {
                    uv.inicioLinha();
                    Font fonte = uv.getFonte();
                    uv.setFonte(new Font(Font.BOLD, 10, Font.BOLD));
                    uv.escreveTexto(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
                    uv.setFonte(fonte);
                    uv.fimLinha();

                    int[] largDetalhe = new int[]{10, 15, 70};

                    uv.inicioNivel(largDetalhe);
                    uv.inicioTitulo();
                    uv.escreveTitulo(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),false);
                    uv.escreveTitulo(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""),true);
                    uv.escreveTitulo(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),false);
                    uv.fimTitulo();
                    for (ProdutoEcommerce vinculoimoprofloow : vinculos404) {
                        // When the linked ERP product is not found, the code stays empty and the
                        // name falls back to the description stored on the link.
                        String codigoProduto = "";
                        String nomeProduto = vinculoimoprofloow.getDescricaoProdutoEcommerce();
                        Produto produto = ProdutoRN.getInstance().buscarPorId(vinculoimoprofloow.getIdProduto());
                        if (produto != null) {
                            codigoProduto = produto.getCodigo();
                            nomeProduto = produto.getNome();
                        }
                        uv.inicioLinha();
                        uv.escreveColuna(codigoProduto,false);
                        // The printed value is the unparsed code kept on the link.
                        uv.escreveColuna(vinculoimoprofloow.getCodigoProdutoEcommerce(), true);
                        uv.escreveColuna(nomeProduto);
                        uv.fimLinha();
                    }

                    uv.fimNivel();
                }
            }
        } else {
            // Written when no Nuvemshop configuration exists at all.
            uv.inicioLinha();
            uv.escreveColuna(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            uv.fimLinha();
        }
        // The report is closed before its Remessa is taken, so the closing step runs before
        // anything is returned.
        uv.fimRelatorio();
        return (uv.getRemessa());
    }

}
