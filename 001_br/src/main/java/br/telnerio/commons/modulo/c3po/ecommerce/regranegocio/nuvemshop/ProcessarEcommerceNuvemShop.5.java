package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.RespostaTransacaoErrorNuvemShopCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.CategoriaNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.RetornoCategoriaCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.RetornoProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.google.api.client.util.ArrayMap;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.jsoup.Connection;

public class ProcessarEcommerceNuvemShop extends AbstractProcessarEcommerce {

    private final Map<String, CategoriaNuvemShopEcommerce> mapCategoriaPrincipal = new HashMap<>();

    private final Set<Long> idsCategoriaEcommerce = new HashSet<>();

    private boolean isNaoExisteCategoriaNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String codigoGrupo) throws UnicoMensagemUsuarioException {
        Map<String, Object> paramQueryStrings = new ArrayMap<String, Object>();
        paramQueryStrings.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), codigoGrupo);
        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), GET_CATEGORIA, paramQueryStrings, null);
        return resposta.getCodigoStatus() == HttpURLConnection.HTTP_NOT_FOUND;
    }

    private Long getIdCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, GrupoShop grupoShop, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        if (grupoShop == null || Util.stringNullOrEmpty(grupoShop.getNome()))
        return null;
        if (Util.mapNullOrEmpty(this.mapCategoriaPrincipal))
        getCategoriasDoEcommerce(sessao, configuracaoEcommerce);
        List<GrupoShop> estruturaGrupo = getEstruturaGrupo(grupoShop);
        Optional<GrupoShop> optionalCodigoNulo = estruturaGrupo.stream().filter(s -> Util.stringNullOrEmpty(s.getNome())).findFirst();
        if (optionalCodigoNulo.isPresent()) {
            resultado.addErro(new StringBuilder().append(Query.IiIIiiiiiiIiiI("")).append(grupoShop.getNome()).append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(optionalCodigoNulo.get().getCodigo().trim()).append(Query.IiIIiiiiiiIiiI("")).toString());
            return null;
        }
        String nomeCategoria = getNomeComparar(estruturaGrupo.get(0).getNome());
        CategoriaNuvemShopEcommerce categoriaPrincipal = this.mapCategoriaPrincipal.get(nomeCategoria);
        if (categoriaPrincipal == null)
        return enviarEstruturaCategoriaEcommerce(sessao, configuracaoEcommerce, estruturaGrupo, resultado);
        if (estruturaGrupo.size() == (1 ^ 0))
        return categoriaPrincipal.getIdCategoria();
        return consisteSubcategoriasEcommerce(sessao, configuracaoEcommerce, estruturaGrupo, categoriaPrincipal, resultado);
    }

    private List<GrupoShop> getEstruturaGrupo(GrupoShop grupoShop) {
        if (Util.listNullOrEmpty(grupoShop.getEstruturaGrupo()))
        return Collections.singletonList(grupoShop);
        return grupoShop.getEstruturaGrupo();
    }

    private Long enviarEstruturaCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, List<GrupoShop> estruturaGrupo, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        Long idCategoria = null;
        CategoriaNuvemShopEcommerce categoriaEcommercePai = null;
        for (GrupoShop grupo : estruturaGrupo) {
            CategoriaNuvemShopEcommerce categoria = enviarCategoriaEcommerce(sessao, configuracaoEcommerce, grupo, categoriaEcommercePai, resultado);
            if (categoria == null)
            return null;
            idCategoria = categoria.getIdCategoria();
            categoriaEcommercePai = categoria;
        }
        return idCategoria;
    }

    private Long consisteSubcategoriasEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, List<GrupoShop> estruturaGrupo, CategoriaNuvemShopEcommerce categoriaEcommercePrincipal, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        Long idCategoria = categoriaEcommercePrincipal.getIdCategoria();
        CategoriaNuvemShopEcommerce categoriaEcommercePai = categoriaEcommercePrincipal;
        List<CategoriaNuvemShopEcommerce> filhos = categoriaEcommercePrincipal.getFilhos();
        List<GrupoShop> grupos = estruturaGrupo.subList(4 >> 2, estruturaGrupo.size());
        for (GrupoShop grupo : grupos) {
            CategoriaNuvemShopEcommerce categoriaEcommerceFilha = getCategoriaFilhaPorNome(filhos, grupo.getNome());
            if (categoriaEcommerceFilha == null) {
                categoriaEcommerceFilha = enviarCategoriaEcommerce(sessao, configuracaoEcommerce, grupo, categoriaEcommercePai, resultado);
                if (categoriaEcommerceFilha == null)
                return null;
            }
            idCategoria = categoriaEcommerceFilha.getIdCategoria();
            filhos = categoriaEcommerceFilha.getFilhos();
            categoriaEcommercePai = categoriaEcommerceFilha;
        }
        return idCategoria;
    }

    private CategoriaNuvemShopEcommerce getCategoriaFilhaPorNome(List<CategoriaNuvemShopEcommerce> filhos, String nome) {
        if (Util.listNullOrEmpty(filhos) || Util.stringNullOrEmpty(nome))
        return null;
        return filhos.stream().filter(c -> _lambda$getCategoriaFilhaPorNome$0(nome, c)).findFirst().orElse(null);
    }

    private CategoriaNuvemShopEcommerce enviarCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, GrupoShop grupo, CategoriaNuvemShopEcommerce categoriaEcommercePai, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        if (grupo == null || Util.stringNullOrEmpty(grupo.getNome()))
        return null;
        ValorCategoriaCommerceNuvemShopEcommerce nomeCategoriaECommerce = new ValorCategoriaCommerceNuvemShopEcommerce();
        nomeCategoriaECommerce.setValorPt(grupo.getNome().trim());
        RetornoCategoriaCommerceNuvemShopEcommerce categoriaEcommerce = new RetornoCategoriaCommerceNuvemShopEcommerce();
        categoriaEcommerce.setNome(nomeCategoriaECommerce);
        categoriaEcommerce.setSeoTitle(nomeCategoriaECommerce);
        categoriaEcommerce.setParent(categoriaEcommercePai != null ? categoriaEcommercePai.getIdCategoria() : null);
        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), POST_CATEGORIA, null, categoriaEcommerce);
        if (resposta.getRetorno() == null) {
            resultado.addErro(new StringBuilder().append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(grupo.getNome()).append(Query.IiIIiiiiiiIiiI("")).toString());
            return null;
        }
        if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            RespostaTransacaoErrorNuvemShopCommerce respostaComErro = JSONUtil.getObject(resposta.getRetorno(), RespostaTransacaoErrorNuvemShopCommerce.class);
            if (respostaComErro != null) {
                resultado.addErro(new StringBuilder().append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(grupo.getNome()).append(Query.IiIIiiiiiiIiiI("")).append(respostaComErro.getCodigo()).append(" ").append(respostaComErro.getDescricao()).toString());
            } else {
                resultado.addErro(new StringBuilder().append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(grupo.getNome()).append(Query.IiIIiiiiiiIiiI("")).toString());
            }
            return null;
        }
        CategoriaNuvemShopEcommerce categoriaRetorno = JSONUtil.getObject(resposta.getRetorno(), CategoriaNuvemShopEcommerce.class);
        if (categoriaRetorno != null && !Util.longNullOuZero(categoriaRetorno.getIdCategoria())) {
            this.idsCategoriaEcommerce.add(categoriaRetorno.getIdCategoria());
            montaCategoriaPrincipalFilho(categoriaEcommercePai, categoriaRetorno, grupo.getNome());
            return categoriaRetorno;
        }
        resultado.addErro(new StringBuilder().append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(grupo.getNome()).append(Query.IiIIiiiiiiIiiI("")).toString());
        return null;
    }

    private void montaCategoriaPrincipalFilho(CategoriaNuvemShopEcommerce categoriaEcommercePai, CategoriaNuvemShopEcommerce categoriaRetorno, String nomeGrupo) {
        if (categoriaEcommercePai == null) {
            this.mapCategoriaPrincipal.put(getNomeComparar(nomeGrupo), categoriaRetorno);
        } else {
            categoriaEcommercePai.getFilhos().add(categoriaRetorno);
        }
    }

    private String getNomeCategoria(RetornoCategoriaCommerceNuvemShopEcommerce categoriaNuvemShopEcommerce) {
        return categoriaNuvemShopEcommerce != null && categoriaNuvemShopEcommerce.getNome() != null ? categoriaNuvemShopEcommerce.getNome().getValorPt() : null;
    }

    @Override
    public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem imagem) throws UnicoMensagemUsuarioException {
        if (listener != null) listener.setLabelAcao(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI(""));
        List produtosEanVariacao = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
        if (configuracaoEcommerce.isCadastraVariacaoEcommerce() && VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId()) && Util.listNullOrEmpty(produtosEanVariacao)) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), new StringBuilder().append(Query.IiIIiiiiiiIiiI("")).append(produto).append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).toString());
        }
        RetornoProdutoCommerceNuvemShopEcommerce produtoEcommerceRetorno = getProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtosEanVariacao);
        if (produtoEcommerceRetorno == null) {
            enviarRelacionaProdutoEcommerceNuvemShop(sessao, configuracaoEcommerce, produto, produtoEcommerce, resultado, imagem);
        } else {
            relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoEcommerce, produtoEcommerceRetorno);
            atualizarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, produtoEcommerceRetorno, listener, resultado, imagem);
        }
    }

    ServicoEcommerce POST_CATEGORIA = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);

}
