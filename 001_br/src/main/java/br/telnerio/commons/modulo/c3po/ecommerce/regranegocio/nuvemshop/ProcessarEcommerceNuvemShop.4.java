package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.CategoriaEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.CategoriaEcommerceRN;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.CategoriaNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.AtualizarVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.RetornoVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.VariacaoEcommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;

import com.google.api.client.util.ArrayMap;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ProcessarEcommerceNuvemShop extends AbstractProcessarEcommerce {

    private final Map<String, CategoriaNuvemShopEcommerce> mapCategoriaPrincipal = new HashMap<>();
    private final Set<Long> idsCategoriaEcommerce = new HashSet<>();

    private void cadastrarVariacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto
            , ProdutoEcommerce produtoEcommerce, VariacaoEcommerceNuvemShopEcommerce variacaoEcommerce, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        if (!configuracaoEcommerce.isCadastraVariacaoEcommerce()) {
            return;
        }

        Map<String, Object> mapParamn = new ArrayMap<>();
        mapParamn.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());

        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), POST_VARIACAO_PRODUTO, mapParamn, variacaoEcommerce);
        if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            throw new UnicoMensagemUsuarioException(
                    Query.IiIIiiiiiiIiiI(""),
                    new StringBuilder()
                            .insert(0, VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))
                            .append(produto).append(Query.IiIIiiiiiiIiiI("")).append(variacaoEcommerce.getSku())
                            .append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(trataRetornoErro(resposta))
                            .toString());
        }
    }

    public void atualizarPrecoEstoque(final Sessao sessao, final ConfiguracaoEcommerce configuracaoEcommerce, final Produto produto
            , final VariacaoEcommerceNuvemShopEcommerce variacaoEcommerce, final Long idVariacaoEcommerce, final BigDecimal quantidade
            , final ProdutoPreco produtoPreco, final ProdutoEcommerce produtoEcommerce, final List<RetornoVariacaoCommerceNuvemShopEcommerce> retornoVariacaoCommerceNuvemShopEcommerces, final boolean atualizadoListaPreco) throws UnicoMensagemUsuarioException {

        AtualizarVariacaoCommerceNuvemShopEcommerce variacaoCommerce = new AtualizarVariacaoCommerceNuvemShopEcommerce();
        if (configuracaoEcommerce.isEnviarImagem()) {
            variacaoCommerce.setIdImagem(variacaoEcommerce.getIdImagem());
        } else if (!Util.listNullOrEmpty(retornoVariacaoCommerceNuvemShopEcommerces)
                && !Util.stringNullOrEmpty(variacaoEcommerce.getCodigoBarras())) {
            RetornoVariacaoCommerceNuvemShopEcommerce retornoVariacaoEcommerce = retornoVariacaoCommerceNuvemShopEcommerces.stream()
                    .filter(p -> !Util.stringNullOrEmpty(p.getCodigoBarras()) && p.getCodigoBarras().equalsIgnoreCase(variacaoEcommerce.getCodigoBarras()))
                    .findFirst()
                    .orElse(null);
            if (retornoVariacaoEcommerce != null && !Util.intNullOuZero(retornoVariacaoEcommerce.getIdImagem())) {
                variacaoCommerce.setIdImagem(retornoVariacaoEcommerce.getIdImagem());
            }
        }

        variacaoCommerce.setEstoque(quantidade.intValue());
        variacaoCommerce.setPreco(produtoPreco.getPreco());

        variacaoCommerce.setPrecoPromocao(BigDecimal.ZERO);
        if (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) {
            variacaoCommerce.setPrecoPromocao(produtoPreco.getPrecoPromocao());
        }
        variacaoCommerce.setEmEstoque(true);

        if (BigDecimal.ZERO.compareTo(quantidade) >= 0) {
            variacaoCommerce.setEmEstoque(false);
            variacaoCommerce.setEstoque(BigDecimal.ZERO.intValue());
        }

        if (atualizadoListaPreco) {
            variacaoCommerce.setListaValor(variacaoEcommerce.getListaValor());
        }

        if (!Util.bigDecimalNullOrZero(produto.getLarguraShop()) && !Util.bigDecimalNullOrZero(produto.getComprimentoShop()) && !Util.bigDecimalNullOrZero(produto.getAlturaShop())) {
            variacaoCommerce.setPreso(variacaoEcommerce.getPreso());
            variacaoCommerce.setAltura(produto.getAlturaShop());
            variacaoCommerce.setLargura(produto.getLarguraShop());
            variacaoCommerce.setComprimento(produto.getComprimentoShop());
            variacaoCommerce.setCodigoBarras(variacaoEcommerce.getCodigoBarras());
        }

        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put(Query.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
        parameters.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), idVariacaoEcommerce);

        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), PUT_VARIACAO_PRODUTO, parameters, variacaoCommerce);
        if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            throw new UnicoMensagemUsuarioException(
                    Query.IiIIiiiiiiIiiI(""),
                    new StringBuilder()
                            .insert(0, VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))
                            .append(produto).append(Query.IiIIiiiiiiIiiI(""))
                            .append(trataRetornoErro(resposta)).toString()
            );
        }
    }

    /**
     * - Busca as categorias do ecommerce página a página
     * - Depois monta a estrutura das categorias com seus filhos no mapCategoriaPrincipal
     */
    private void getCategoriasDoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {

        Integer i = 1;
        Integer tamanho = 50;

        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put("", tamanho);

        List<CategoriaNuvemShopEcommerce> categorias = new ArrayList<>();
        while (true) {
            parameters.put("", i);
            RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), GET_CATEGORIAS, parameters, null);

            if (resposta == null || resposta.getCodigoStatus() == 401) {
                throw new UnicoMensagemUsuarioException(
                        VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
                        Query.IiIIiiiiiiIiiI(""));
            }

            if (resposta.getArrayRetorno() == null || resposta.getArrayRetorno().length() == 0) {
                break;
            }
            List<CategoriaNuvemShopEcommerce> lista = JSONUtil.getObjectCollection(resposta.getArrayRetorno(), CategoriaNuvemShopEcommerce.class);
            if (Util.listNullOrEmpty(lista)) {
                break;
            }
            categorias.addAll(lista);

            i = i + 1;
            if (resposta.getArrayRetorno() != null && resposta.getArrayRetorno().length() > 0) {
                continue;
            } else {
                break;
            }
        }
        montaEstruturaCategorias(categorias);
    }

    /**
     * Monta a estrutura de categoria, colocando seus respectivos filhos
     */
    private void montaEstruturaCategorias(final List<CategoriaNuvemShopEcommerce> categorias) {
        if (Util.listNullOrEmpty(categorias)) {
            return;
        }

        List<CategoriaNuvemShopEcommerce> categoriasFiltradas = categorias.stream()
                .filter(categoria -> _lambda$montaEstruturaCategorias$0(categoria))
                .collect(Collectors.toList());

        categoriasFiltradas.forEach(categoria -> _lambda$montaEstruturaCategorias$1(categoria));

        for (CategoriaNuvemShopEcommerce categoria : categoriasFiltradas.stream().filter(categoria -> Util.longNullOuZero(categoria.getParent())).collect(Collectors.toList())) {
            categoria.setFilhos(buscarFilhosCategoria(categoria, categoriasFiltradas));
            mapCategoriaPrincipal.putIfAbsent(getNomeComparar(getNomeCategoria(categoria)), categoria);
        }
    }

    /**
     * Busca os filhos da categoria
     *
     * @return lista de categorias filha
     */
    private List<CategoriaNuvemShopEcommerce> buscarFilhosCategoria(CategoriaNuvemShopEcommerce categoriaPai, List<CategoriaNuvemShopEcommerce> categorias) {
        List<CategoriaNuvemShopEcommerce> filhos = categorias.stream()
                .filter(categoria -> !Util.longNullOuZero(categoria.getParent()) && categoria.getParent().equals(categoriaPai.getIdCategoria()))
                .collect(Collectors.toList());

        filhos.forEach(filho -> _lambda$buscarFilhosCategoria$1(categorias, filho));

        return filhos;
    }

    private List<Long> getListaIdCategoria(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        List<Long> listaIdCategoria = new ArrayList<>();
        if (produto != null) {
            if (!Util.longNullOuZero(produto.getIdGrupoShop())) {
                listaIdCategoria.add(getIdCategoria(sessao, configuracaoEcommerce, produto.getIdGrupoShop(), resultado));
            }
            List<CategoriaEcommerce> categorias = CategoriaEcommerceRN.getInstance().buscarListaCategoriaPorProduto(produto.getId());
            if (!Util.listNullOrEmpty(categorias)) {
                for (CategoriaEcommerce categoriaEcommerce : categorias) {
                    listaIdCategoria.add(getIdCategoria(sessao, configuracaoEcommerce, categoriaEcommerce.getIdGrupoShop(), resultado));
                }
            }
        }
        listaIdCategoria = listaIdCategoria.stream().filter(id -> !Util.longNullOuZero(id)).distinct().collect(Collectors.toList());
        return listaIdCategoria;
    }

    /**
     * Devolve o idCategoria encontrado na associação ou buscando no ecommerce; quando o encontra no ecommerce gera a associação
     */
    private Long getIdCategoria(Sessao sessao, ConfiguracaoEcommerce configuracao, Long idGrupo, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        Long idCategoria = null;
        if (!Util.longNullOuZero(idGrupo)) {
            AssociacaoEcommerce associacao = getAssociacaoEcommerceNuvemShop(sessao, configuracao, idGrupo);
            if (associacao != null) {
                idCategoria = Long.parseLong(associacao.getIdPara());
            } else {
                idCategoria = getIdCategoriaEcommerce(sessao, configuracao, getGrupoShop(idGrupo), resultado);
                if (!Util.longNullOuZero(idCategoria)) {
                    cadastraAssociacao(sessao, configuracao, TipoAssociacaoEcommerce.CATEGORIA, idGrupo, idCategoria.toString());
                }
            }
        }
        return idCategoria;
    }

    private AssociacaoEcommerce getAssociacaoEcommerceNuvemShop(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Long idGrupo) throws UnicoMensagemUsuarioException {
        AssociacaoEcommerceRN associacaoEcommerceRN = AssociacaoEcommerceRN.getInstance();

        AssociacaoEcommerce associacao = associacaoEcommerceRN.buscarAssociacaoEcommercePorIdDeTipoAssociacao(idGrupo, TipoAssociacaoEcommerce.CATEGORIA, configuracaoEcommerce.getId());
        if (associacao != null) {
            if (Util.mapNullOrEmpty(mapCategoriaPrincipal)) {
                getCategoriasDoEcommerce(sessao, configuracaoEcommerce);
            }

            // Associação cuja categoria não existe mais no ecommerce é excluída
            Long idCategoriaEcommerce = Long.parseLong(associacao.getIdPara());
            if (!idsCategoriaEcommerce.contains(idCategoriaEcommerce)) {
                if (isNaoExisteCategoriaNoEcommerce(sessao, configuracaoEcommerce, associacao.getIdPara())) {
                    associacaoEcommerceRN.excluir(associacao, sessao);
                    return null;
                } else {
                    idsCategoriaEcommerce.add(idCategoriaEcommerce);
                }
            }
        }
        return associacao;
    }
}
