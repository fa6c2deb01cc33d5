/*
 * Maps activation keys to ProdutoLicenca constants and builds the lists of products offered for
 * purchase, using the UnicoSistema variant flags and the LicencaManager license state. getProdutos
 * filters the enum by family, load type and many per-variant exclusions, and consults the
 * segmentation whitelist when segmentation is on. getListaProdutoCombo chooses the family and load
 * type, takes lists from the singleton, removes products the current license already covers and
 * sorts the result by toString. A static helper rebuilds a string by XOR against a key taken from
 * the calling method and class names.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.Teste;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unico.pojo.Licenca;

/**
 * Keeps no state apart from the lazily created singleton, so every answer is recomputed on each
 * call from the UnicoSistema and LicencaManager flags rather than cached.
 */
public class ProdutoLicencaRN {


    private ProdutoLicencaRN() {
        super();
    }

    private static ProdutoLicencaRN instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ProdutoLicencaRN getInstance() {
        if (instance == null) {
            instance = new ProdutoLicencaRN();
        }
        return instance;
    }

    /**
     * Scans the enum constants in declaration order and returns the first one whose equalsPorChave
     * accepts the key, or null when none matches.
     */
    public ProdutoLicenca getProduto(String codigoLicenca) {
        for (ProdutoLicenca produto : ProdutoLicenca.class.getEnumConstants()) {
            if (produto.equalsPorChave(codigoLicenca)) {
                return produto;
            }
        }
        return null;
    }

    /**
     * Delegates on the activation key; a null licenca throws NullPointerException before any
     * search happens.
     */
    public ProdutoLicenca getProduto(Licenca licenca) {
        return getProduto(licenca.getChaveAtivacao());
    }

    /**
     * Same delegation as the Licenca overload, using the test's activation key.
     */
    public ProdutoLicenca getProduto(Teste teste) {
        return getProduto(teste.getChaveAtivacao());
    }

    public List<ProdutoLicenca> getProdutos(Familia familia, TipoCargaListaProdutoLicenca tipoCarga) {
        // Computed once before the loop and read only in the EXCETO_BASE branch, where it decides
        // whether RECLASSIFICACAO is kept on PlusStart.
        boolean temPlusOuMarket = UnicoSistema.isMarketStarter() || UnicoSistema.isMarket() || UnicoSistema.isSuperMarket();
        ProdutoLicenca[] produtos = ProdutoLicenca.class.getEnumConstants();
        List<ProdutoLicenca> result = new ArrayList<>();
        for (ProdutoLicenca produto : produtos) {
            // A product passes only if it belongs to the family, is not an update and is open for
            // purchase. It is then dropped when an exclusion matches: ENTERPRISE under MANAGER,
            // EVDEMEX under PLUS, each P-product without its own flag (PSUPERMARKET needs
            // isMarket), PPLUS under segmentation, a non-base product missing from the
            // segmentation list, or any of the seven listed add-ons on PlusStart without
            // segmentation.
            if (produto.isPertenceNaFamilia(familia) && !produto.isAtualizacao() && produto.isAtivoParaCompra()
                    && !(familia.equals(Familia.MANAGER) && produto.equals(ProdutoLicenca.ENTERPRISE))
                    && !(familia.equals(Familia.PLUS) && produto.equals(ProdutoLicenca.EVDEMEX))
                    && !(produto.equals(ProdutoLicenca.PGOURMET) && !UnicoSistema.isGourmetStarter())
                    && !(produto.equals(ProdutoLicenca.PSERVICE) && !UnicoSistema.isServiceStarter())
                    && !(produto.equals(ProdutoLicenca.PSTORE) && !UnicoSistema.isStoreStarter())
                    && !(produto.equals(ProdutoLicenca.PMARKET) && !UnicoSistema.isMarketStarter())
                    && !(produto.equals(ProdutoLicenca.PSUPERMARKET) && !UnicoSistema.isMarket())
                    && !(produto.equals(ProdutoLicenca.PPLUS) && UnicoSistema.isSegmentacao())
                    && !(UnicoSistema.isSegmentacao() && !produto.isBase() && !getProdutoLicencaSegmentacao().contains(produto))
                    && !(!UnicoSistema.isSegmentacao() && UnicoSistema.isPlusStart() && produto.in(ProdutoLicenca.DASHBOARD, ProdutoLicenca.COMANDA, ProdutoLicenca.UNIMOB, ProdutoLicenca.SPED_CONTRIBUICOES_PLUS, ProdutoLicenca.TABELA_PRECO, ProdutoLicenca.EVLARIX2, ProdutoLicenca.RECLASSIFICACAO))) {

                // TODAS and APENAS_BASE both admit base products, but only the base matching the
                // current variant flag; TODAS additionally keeps every non-base product that
                // passed the filter.
                if (tipoCarga.equals(TipoCargaListaProdutoLicenca.TODAS) || tipoCarga.equals(TipoCargaListaProdutoLicenca.APENAS_BASE)) {
                    if (produto.isBase()) {
                        // Each branch needs both a flag and that exact product, so if two flags
                        // are true together, for example isMarket and isSuperMarket, MARKET and
                        // SUPER_MARKET can both be added on different iterations.
                        if (!UnicoSistema.isSegmentacao()) {
                            if (UnicoSistema.isPlusStart() && produto.equals(ProdutoLicenca.UNIPLUS_START)) {
                                result.add(produto);
                            } else if (UnicoSistema.isPlus() && produto.equals(ProdutoLicenca.UNIPLUS)) {
                                result.add(produto);
                            }
                        } else if (UnicoSistema.isGourmetStarter() && produto.equals(ProdutoLicenca.GOURMET_START)) {
                            result.add(produto);
                        } else if (UnicoSistema.isGourmet() && produto.equals(ProdutoLicenca.GOURMET)) {
                            result.add(produto);
                        } else if (UnicoSistema.isServiceStarter() && produto.equals(ProdutoLicenca.SERVICE_START)) {
                            result.add(produto);
                        } else if (UnicoSistema.isService() && produto.equals(ProdutoLicenca.SERVICE)) {
                            result.add(produto);
                        } else if (UnicoSistema.isStoreStarter() && produto.equals(ProdutoLicenca.STORE_START)) {
                            result.add(produto);
                        } else if (UnicoSistema.isStore() && produto.equals(ProdutoLicenca.STORE)) {
                            result.add(produto);
                        } else if (UnicoSistema.isMarketStarter() && produto.equals(ProdutoLicenca.MARKET_START)) {
                            result.add(produto);
                        } else if (UnicoSistema.isMarket() && produto.equals(ProdutoLicenca.MARKET)) {
                            result.add(produto);
                        } else if (UnicoSistema.isSuperMarket() && produto.equals(ProdutoLicenca.SUPER_MARKET)) {
                            result.add(produto);
                        } else if (UnicoSistema.isGnio() && produto.equals(ProdutoLicenca.GNIO)) {
                            result.add(produto);
                        }
                    } else if (tipoCarga.equals(TipoCargaListaProdutoLicenca.TODAS)) {
                        result.add(produto);
                    }
                } else if (tipoCarga.equals(TipoCargaListaProdutoLicenca.EXCETO_BASE)) {

                        // EXCETO_BASE returns only add-ons and never a base product.
                        if (!produto.isBase()) {
                            // The outer filter already removes RECLASSIFICACAO on PlusStart
                            // without segmentation, so this only acts with segmentation on: with
                            // PlusStart set and no market flag, the product is skipped.
                            if (produto.equals(ProdutoLicenca.RECLASSIFICACAO) && UnicoSistema.isPlusStart() && !temPlusOuMarket){
                                continue;
                            }
                            result.add(produto);
                        }

                }
            }
        }
        // Always a new list in enum declaration order, possibly empty but never null.
        return result;

    }

    /**
     * This list is rebuilt on every call, and the filter above calls it once per non-base product
     * when segmentation is on. COMANDA is added for Market, SuperMarket and both Gourmet flags,
     * and EVLARIX2 for the same flags except Gourmet starter. PlusStart gets TABELA_PRECO and
     * DASHBOARD instead of the management block.
     */
    private List<ProdutoLicenca> getProdutoLicencaSegmentacao() {
        // A fresh list is built per call, so callers may not rely on identity between calls.
        List<ProdutoLicenca> list = new ArrayList<>();
        if (UnicoSistema.isMarket() || UnicoSistema.isSuperMarket() || UnicoSistema.isGourmetStarter() || UnicoSistema.isGourmet()) {
            list.add(ProdutoLicenca.COMANDA);
            if (!UnicoSistema.isGourmetStarter()) {
                list.add(ProdutoLicenca.EVLARIX2);
            }
        }
        // This block is added for every variant, whatever the flags.
        list.add(ProdutoLicenca.UNIMOB);
        list.add(ProdutoLicenca.MOBPDV);
        list.add(ProdutoLicenca.POS_INTEGRADO);
        list.add(ProdutoLicenca.TEF_DISCADO);
        list.add(ProdutoLicenca.TEF_OUTROS);
        list.add(ProdutoLicenca.TEF_UNICO);
        list.add(ProdutoLicenca.MDFE);
        list.add(ProdutoLicenca.MEI);
        list.add(ProdutoLicenca.CTE);
        list.add(ProdutoLicenca.SPED_CONTRIBUICOES_PLUS);
        list.add(ProdutoLicenca.RTC);
        list.add(ProdutoLicenca.RTC_LP);
        list.add(ProdutoLicenca.RTC_SN);
        list.add(ProdutoLicenca.UNIPAFPLUS);
        list.add(ProdutoLicenca.EMULADOR_ECF);
        list.add(ProdutoLicenca.INTEGRACAO_ECOMMERCE);
        list.add(ProdutoLicenca.SHIPAY);
        list.add(ProdutoLicenca.PINBANK);
        list.add(ProdutoLicenca.INCREMENTO_USUARIO_PLUS);
        list.add(ProdutoLicenca.WEB_DESKTOP);
        list.add(ProdutoLicenca.INTEGRACAO_GOOMER);
        list.add(ProdutoLicenca.INTEGRACAO_ABRAHAO);
        list.add(ProdutoLicenca.INTEGRACAO_ANOTA_AI);
        list.add(ProdutoLicenca.GOURMET_SELF_SERVICE);
        list.add(ProdutoLicenca.INTEGRACAO_MERCAFACIL_TEMPO_REAL);
        list.add(ProdutoLicenca.VASILHAME);
        list.add(ProdutoLicenca.SELFCHECKOUT);
        list.add(ProdutoLicenca.GOURMET_SELFCHECKOUT);
        list.add(ProdutoLicenca.UNIPLUS_GO);
        list.add(ProdutoLicenca.GO_WEB);
        list.add(ProdutoLicenca.INTEGRACAO_SELFPARKING);

        if (UnicoSistema.isPlusStart()) {
            list.add(ProdutoLicenca.TABELA_PRECO);
            list.add(ProdutoLicenca.DASHBOARD);
        } else {
            list.add(ProdutoLicenca.BI);
            list.add(ProdutoLicenca.ENTERPRISE_PLUS);
            list.add(ProdutoLicenca.MULTIEMPRESA);
            list.add(ProdutoLicenca.GNRE);
            list.add(ProdutoLicenca.ATIVO_IMOBILIZADO);
            list.add(ProdutoLicenca.NFE_GESTAO);
            list.add(ProdutoLicenca.GESTAO_CUSTO_PRECO);
            list.add(ProdutoLicenca.GESTAO_CUSTO_PRECO_PLUS);
            list.add(ProdutoLicenca.MONITORAMENTO_PDV);
            list.add(ProdutoLicenca.COTACAO);
            list.add(ProdutoLicenca.COTACAO_ONLINE);
            list.add(ProdutoLicenca.GESTAO_COMPRAS);
            list.add(ProdutoLicenca.CONCIFLEX);
            list.add(ProdutoLicenca.DESTAXA);
        }

        // Only the first true flag in this chain adds its P-product, and each pairing matches the
        // exclusions in getProdutos, so a P-product survives the segmentation check only for its
        // own variant.
        if (UnicoSistema.isGourmetStarter()) {
            list.add(ProdutoLicenca.PGOURMET);
        } else if (UnicoSistema.isServiceStarter()) {
            list.add(ProdutoLicenca.PSERVICE);
        } else if (UnicoSistema.isStoreStarter()) {
            list.add(ProdutoLicenca.PSTORE);
        } else if (UnicoSistema.isMarketStarter()) {
            list.add(ProdutoLicenca.PMARKET);
        } else if (UnicoSistema.isMarket()) {
            list.add(ProdutoLicenca.PSUPERMARKET);
        }

        return list;
    }



    /**
     * Returns null when no branch applies, for example on Plus without a demonstration when
     * LicencaManager.isPlus is false, so callers must check for null.
     */
    public List<ProdutoLicenca> getListaProdutoCombo() {

        List<ProdutoLicenca> listaProdutos = null;

        if (UnicoSistema.isPlusStart()) {
            // Demonstration licenses are offered only base products, while licensed installs are
            // offered only add-ons.
            if (LicencaManager.getInstance().isDemonstracao()) {
                listaProdutos = getInstance().getProdutos(Familia.PLUS_START, TipoCargaListaProdutoLicenca.APENAS_BASE);
            } else {
                listaProdutos = getInstance().getProdutos(Familia.PLUS_START, TipoCargaListaProdutoLicenca.EXCETO_BASE);
            }
        } else if (UnicoSistema.isPlus()) {
            if (LicencaManager.getInstance().isDemonstracao()) {
                listaProdutos = getInstance().getProdutos(Familia.PLUS, TipoCargaListaProdutoLicenca.APENAS_BASE);
            } else if (LicencaManager.getInstance().isPlus()) {
                listaProdutos = getInstance().getProdutos(Familia.PLUS, TipoCargaListaProdutoLicenca.EXCETO_BASE);
            }
        } else if (UnicoSistema.isGnio()) {
            TipoCargaListaProdutoLicenca tipoCargaListaProdutoLicenca;
            // Gnio offers add-ons only to a licensed, non-demonstration ERP license; in every
            // other case it offers the base product.
            if (!LicencaManager.getInstance().isDemonstracao() && LicencaManager.getInstance().isErp()) {
                tipoCargaListaProdutoLicenca = TipoCargaListaProdutoLicenca.EXCETO_BASE;
            } else {
                tipoCargaListaProdutoLicenca = TipoCargaListaProdutoLicenca.APENAS_BASE;
            }

            listaProdutos = getInstance().getProdutos(Familia.GNIO, tipoCargaListaProdutoLicenca);

        } else if (LicencaManager.getInstance().isDemonstracao()) {
            listaProdutos = getInstance().getProdutos(Familia.MANAGER, TipoCargaListaProdutoLicenca.APENAS_BASE);
            // Safe to extend because getProdutos returns a new ArrayList; the MANAGER bases come
            // first, but the sort below reorders everything anyway.
            listaProdutos.addAll(getInstance().getProdutos(Familia.START, TipoCargaListaProdutoLicenca.APENAS_BASE));
        } else if (LicencaManager.getInstance().isStart()) {
            listaProdutos = getInstance().getProdutos(Familia.START, TipoCargaListaProdutoLicenca.EXCETO_BASE);
        } else if (LicencaManager.getInstance().isManager() || LicencaManager.getInstance().isGourmetOuStart() || LicencaManager.getInstance().isEnterprise()) {
            listaProdutos = getInstance().getProdutos(Familia.MANAGER, TipoCargaListaProdutoLicenca.EXCETO_BASE);
        }

        // Each remove drops the first occurrence of a product the license already covers and does
        // nothing if that product is absent.
        if (listaProdutos != null) {
            if (LicencaManager.getInstance().isEvdeMex()) {
                listaProdutos.remove(ProdutoLicenca.UNIPAFPLUS);
            }
            if (LicencaManager.getInstance().isUninfce()) {
                listaProdutos.remove(ProdutoLicenca.UNINFCEPLUS);
            }
            if (LicencaManager.getInstance().temLicencaEvdeMexPlus()) {
                listaProdutos.remove(ProdutoLicenca.EVDEMEX);
            }
            if (LicencaManager.getInstance().temLicencaUniNfcePlus()) {
                listaProdutos.remove(ProdutoLicenca.UNINFCE);
            }
            // Sorting by toString orders the combo by display text rather than by enum declaration
            // order.
            listaProdutos.sort(Comparator.comparing(ProdutoLicenca::toString));
        }
        return listaProdutos;
    }

    /**
     * Starter flags are tested before the full flags of the same line, so with both
     * isMarketStarter and isMarket true the result is MARKET_START; MANAGER is returned when no
     * flag is set.
     */
    public ProdutoLicenca getProdutoLicencaBasePorTipoSistema() {
        if (UnicoSistema.isServiceStarter()) {
            return ProdutoLicenca.SERVICE_START;
        } else if (UnicoSistema.isService()) {
            return ProdutoLicenca.SERVICE;
        } else if (UnicoSistema.isStoreStarter()) {
            return ProdutoLicenca.STORE_START;
        } else if (UnicoSistema.isStore()) {
            return ProdutoLicenca.STORE;
        } else if (UnicoSistema.isMarketStarter()) {
            return ProdutoLicenca.MARKET_START;
        } else if (UnicoSistema.isMarket()) {
            return ProdutoLicenca.MARKET;
        } else if (UnicoSistema.isSuperMarket()) {
            return ProdutoLicenca.SUPER_MARKET;
        } else if (UnicoSistema.isGourmetStarter()) {
            return ProdutoLicenca.GOURMET_START;
        } else if (UnicoSistema.isGourmet()) {
            return ProdutoLicenca.GOURMET;
        } else if (UnicoSistema.isPlusStart()) {
            return ProdutoLicenca.UNIPLUS_START;
        } else if (UnicoSistema.isPlus()) {
            return ProdutoLicenca.UNIPLUS;
        } else if (UnicoSistema.isGnio()) {
            return ProdutoLicenca.GNIO;
        }
        return ProdutoLicenca.MANAGER;
    }


    // The key is the calling method's name followed by its class name.
    public static String decodificar(Object value) {
        // Applied to the first character of each pair when walking backward; mascaraPar is applied
        // to the second.
        int mascaraImpar = 67;
        int mascaraPar = 11;
        // Element 0 is this method, so element 1 is the direct caller; renaming or moving the
        // calling method changes the key and therefore the output.
        StackTraceElement elemento = (new LinkageError()).getStackTrace()[1];
        String chave = new StringBuffer(elemento.getMethodName()).append(elemento.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        // A non-String value throws ClassCastException here, and a null value throws
        // NullPointerException on length below.
        String texto = (String) value;
        int tamanho = texto.length();
        char[] caracteres = new char[tamanho];
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        // Walks from the last character down in pairs that share one key character, moving to the
        // previous key character after each pair. Example with length 5 and key length 3: indices
        // 4 and 3 use key[2], indices 2 and 1 use key[1], and index 0 uses key[0].
        while (indice >= 0) {
            caracteres[indice] = (char) (mascaraPar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            // Stops early when the length is odd, so the lowest index gets only the mascaraPar
            // XOR.
            if (indice < 0) {
                break;
            }
            char c = (char) (mascaraImpar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            caracteres[indice] = c;
            indice--;
            indiceChave--;
            // The key is reused cyclically from its last character once it has been used up, so
            // texts longer than twice the key length still decode.
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(caracteres);
    }
}
