package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GrupoProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.regranegocio.GrupoProdutoPautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ProdutoRN extends ProdutoCommonRN {

    // Copies the commission values of the hierarchy group's price tables onto a product,
    // either per product price table or through the four pauta levels, and reports whether
    // anything changed.
    private boolean atualizaPautas(HierarquiaGrupoProduto hierarquia, Produto produtoTela, boolean limparValoresNaoPreenchidos) {
        boolean alteradoPauta = false;

        // The license feature picks where commissions live: with it active they go into per-table
        // ProdutoPautaPreco records, and without it into the sixteen fixed pauta 1 to 4 fields on
        // the product itself.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            List<GrupoProdutoPautaPreco> pautas = GrupoProdutoPautaPrecoRN.getInstance().buscarListaPorIdGrupoProduto(
                    hierarquia.getId());

            // When the group has no price tables, the product's tables are neither read nor
            // replaced, and the method returns false.
            if (!Util.listNullOrEmpty(pautas)) {
                Map<Long, List<ProdutoPautaPreco>> pautasProduto = ProdutoPautaPrecoRN.getInstance()
                        .buscarListaPorIdProduto(produtoTela.getId());

                // When the product has no stored tables, nothing is copied, but the map is still
                // set on the product below.
                if (!Util.mapNullOrEmpty(pautasProduto)) {

                    Set<Map.Entry<Long, List<ProdutoPautaPreco>>> ps = pautasProduto.entrySet();
                    // Every list in the product's map receives the same group values, so each key
                    // ends up with a record for every group pauta.
                    for (Map.Entry<Long, List<ProdutoPautaPreco>> pp : ps) {
                        List<ProdutoPautaPreco> pps = pp.getValue();

                        for (GrupoProdutoPautaPreco pgp : pautas) {
                            ProdutoPautaPreco pop = null;
                            // Records are matched by pauta id. If a list holds two records with
                            // the same id, only the first one is updated.
                            Optional<ProdutoPautaPreco> o = pps.stream()
                                    .filter((p) -> p.getIdPauta().equals(pgp.getIdPauta())).findFirst();

                            if (o.isPresent()) {
                                pop = o.get();
                            } else {
                                // The new record goes into the product's own list, so it is kept
                                // in the map that is set on the product at the end. Adding it does
                                // not set the changed flag by itself; only a commission assignment
                                // below does.
                                pop = new ProdutoPautaPreco();
                                pps.add(pop);
                                pop.setIdPauta(pgp.getIdPauta());
                            }

                            // Each commission follows the same rule. A positive group value counts
                            // as filled and overwrites the product value. Zero or negative counts
                            // as not filled and leaves the product value alone unless clearing was
                            // requested.
                            if (pgp.getComissao().compareTo(BigDecimal.ZERO) > 0) {
                                // compareTo ignores scale, so a group value of 3.50 against a
                                // product value of 3.5 is not a change and does not raise the
                                // flag.
                                if (pgp.getComissao().compareTo(pop.getComissao()) != 0) {
                                    pop.setComissao(pgp.getComissao());
                                    alteradoPauta = true;
                                }
                            } else {
                                // Clearing always raises the flag, even when the product value is
                                // already zero. With clearing requested and any non-positive group
                                // value, the result is true.
                                if (limparValoresNaoPreenchidos) {
                                    pop.setComissao(BigDecimal.ZERO);
                                    alteradoPauta = true;
                                }
                            }

                            if (pgp.getComissaoAPrazo().compareTo(BigDecimal.ZERO) > 0) {
                                if (pgp.getComissaoAPrazo().compareTo(pop.getComissaoAPrazo()) != 0) {
                                    pop.setComissaoAPrazo(pgp.getComissaoAPrazo());
                                    alteradoPauta = true;
                                }
                            } else {
                                if (limparValoresNaoPreenchidos) {
                                    pop.setComissaoAPrazo(BigDecimal.ZERO);
                                    alteradoPauta = true;
                                }
                            }

                            if (pgp.getComissaoAVista().compareTo(BigDecimal.ZERO) > 0) {
                                if (pgp.getComissaoAVista().compareTo(pop.getComissaoAVista()) != 0) {
                                    pop.setComissaoAVista(pgp.getComissaoAVista());
                                    alteradoPauta = true;
                                }
                            } else {

                                if (limparValoresNaoPreenchidos) {
                                    pop.setComissaoAVista(BigDecimal.ZERO);
                                    alteradoPauta = true;
                                }
                            }

                            if (pgp.getComissaoQuitacao().compareTo(BigDecimal.ZERO) > 0) {
                                if (pgp.getComissaoQuitacao().compareTo(pop.getComissaoQuitacao()) != 0) {
                                    pop.setComissaoQuitacao(pgp.getComissaoQuitacao());
                                    alteradoPauta = true;
                                }
                            } else {
                                if (limparValoresNaoPreenchidos) {
                                    pop.setComissaoQuitacao(BigDecimal.ZERO);
                                    alteradoPauta = true;
                                }
                            }
                        }
                    }

                }
                // This runs for every group with tables, even when the map is null or empty, so
                // the product ends up holding exactly what the lookup returned plus any records
                // added above.
                produtoTela.setPautasPreco(pautasProduto);
            }
        } else {
            // This path uses the same positive, overwrite or clear rule as the per-table path,
            // applied field by field: the general, cash, term and settlement commissions for
            // pautas 1 to 4, read from the hierarchy instead of from a table record.
            if (hierarquia.getComissaoPauta1().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoPauta1().compareTo(produtoTela.getComissaoPauta1()) != 0) {
                    produtoTela.setComissaoPauta1(hierarquia.getComissaoPauta1());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoPauta1(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAVistaPauta1().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAVistaPauta1().compareTo(produtoTela.getComissaoAVistaPauta1()) != 0) {
                    produtoTela.setComissaoAVistaPauta1(hierarquia.getComissaoAVistaPauta1());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAVistaPauta1(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAPrazoPauta1().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAPrazoPauta1().compareTo(produtoTela.getComissaoAPrazoPauta1()) != 0) {
                    produtoTela.setComissaoAPrazoPauta1(hierarquia.getComissaoAPrazoPauta1());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAPrazoPauta1(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoQuitacaoPauta1().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoQuitacaoPauta1().compareTo(produtoTela.getComissaoQuitacaoPauta1()) != 0) {
                    produtoTela.setComissaoQuitacaoPauta1(hierarquia.getComissaoQuitacaoPauta1());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoQuitacaoPauta1(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoPauta2().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoPauta2().compareTo(produtoTela.getComissaoPauta2()) != 0) {
                    produtoTela.setComissaoPauta2(hierarquia.getComissaoPauta2());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoPauta2(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAVistaPauta2().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAVistaPauta2().compareTo(produtoTela.getComissaoAVistaPauta2()) != 0) {
                    produtoTela.setComissaoAVistaPauta2(hierarquia.getComissaoAVistaPauta2());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAVistaPauta2(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAPrazoPauta2().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAPrazoPauta2().compareTo(produtoTela.getComissaoAPrazoPauta2()) != 0) {
                    produtoTela.setComissaoAPrazoPauta2(hierarquia.getComissaoAPrazoPauta2());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAPrazoPauta2(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoQuitacaoPauta2().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoQuitacaoPauta2().compareTo(produtoTela.getComissaoQuitacaoPauta2()) != 0) {
                    produtoTela.setComissaoQuitacaoPauta2(hierarquia.getComissaoQuitacaoPauta2());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoQuitacaoPauta2(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoPauta3().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoPauta3().compareTo(produtoTela.getComissaoPauta3()) != 0) {
                    produtoTela.setComissaoPauta3(hierarquia.getComissaoPauta3());
                    alteradoPauta = true;
                }
            } else {

                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoPauta3(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAVistaPauta3().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAVistaPauta3().compareTo(produtoTela.getComissaoAVistaPauta3()) != 0) {
                    produtoTela.setComissaoAVistaPauta3(hierarquia.getComissaoAVistaPauta3());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAVistaPauta3(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAPrazoPauta3().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAPrazoPauta3().compareTo(produtoTela.getComissaoAPrazoPauta3()) != 0) {
                    produtoTela.setComissaoAPrazoPauta3(hierarquia.getComissaoAPrazoPauta3());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAPrazoPauta3(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoQuitacaoPauta3().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoQuitacaoPauta3().compareTo(produtoTela.getComissaoQuitacaoPauta3()) != 0) {
                    produtoTela.setComissaoQuitacaoPauta3(hierarquia.getComissaoQuitacaoPauta3());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoQuitacaoPauta3(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoPauta4().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoPauta4().compareTo(produtoTela.getComissaoPauta4()) != 0) {
                    produtoTela.setComissaoPauta4(hierarquia.getComissaoPauta4());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoPauta4(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAVistaPauta4().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAVistaPauta4().compareTo(produtoTela.getComissaoAVistaPauta4()) != 0) {
                    produtoTela.setComissaoAVistaPauta4(hierarquia.getComissaoAVistaPauta4());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAVistaPauta4(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoAPrazoPauta4().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoAPrazoPauta4().compareTo(produtoTela.getComissaoAPrazoPauta4()) != 0) {
                    produtoTela.setComissaoAPrazoPauta4(hierarquia.getComissaoAPrazoPauta4());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoAPrazoPauta4(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }

            if (hierarquia.getComissaoQuitacaoPauta4().compareTo(BigDecimal.ZERO) > 0) {
                if (hierarquia.getComissaoQuitacaoPauta4().compareTo(produtoTela.getComissaoQuitacaoPauta4()) != 0) {
                    produtoTela.setComissaoQuitacaoPauta4(hierarquia.getComissaoQuitacaoPauta4());
                    alteradoPauta = true;
                }
            } else {
                if (limparValoresNaoPreenchidos) {
                    produtoTela.setComissaoQuitacaoPauta4(BigDecimal.ZERO);
                    alteradoPauta = true;
                }
            }
        }

        // True means at least one commission was assigned, either a differing positive value or a
        // clear. It is false when every positive value already matched and clearing was not
        // requested.
        return alteradoPauta;

    }
}
