package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magazord;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.categoria.CategoriaDataEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.categoria.CategoriaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.categoria.ConsultaCategoriaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.categoria.RetornoCadastroCategoriaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacao.DerivacaoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacaoitem.ConsultaDerivacaoItemMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacaoitem.DerivacaoItemDataMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacaoitem.DerivacaoItemMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacaoitem.DerivacaoItemRetornoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;

import com.google.api.client.util.ArrayMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import org.jsoup.Connection;

public class ProcessarEcommerceMagazord extends AbstractProcessarEcommerce {

    private final HashMap<String, DerivacaoMagazordEcommerce> mapDerivacoes = new HashMap<>();
    private final HashMap<Long, List<DerivacaoItemMagazordEcommerce>> mapDerivacaoItem = new HashMap<>();
    private final HashMap<String, CategoriaEcommerceMagazord> mapCategoria = new HashMap<>();

    ServicoEcommerce POST_CATEGORIA = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);
    
    private List<Long> getDerivacaoProduto(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto) throws UnicoMensagemUsuarioException {
        List<Long> retorno = new ArrayList<>();

        if (Util.mapNullOrEmpty(mapDerivacoes)) {
            getDerivacoesNoEcommerce(sessao, configuracao);
        }

        String nomeVariacao = null;

        List<ProdutoEcommerceVariacao> variacoes = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
        variacoes.removeIf((vr) -> {
            return vr.getDescricaoVariacao().isEmpty();
        });
        if (!Util.listNullOrEmpty(variacoes)) {
            String nomeLinha = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA, TomadorIPM.IiIIiiiiiiIiiI(""));
            String nomeColuna = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
            DerivacaoMagazordEcommerce derivacaoLinha = mapDerivacoes.get(nomeLinha.toUpperCase().trim());
            DerivacaoMagazordEcommerce derivacaoColuna = mapDerivacoes.get(nomeColuna.toUpperCase().trim());

            if (derivacaoLinha != null && derivacaoColuna != null) {
                retorno.add(derivacaoLinha.getIdDerivacao());
                retorno.add(derivacaoColuna.getIdDerivacao());
            } else {
                nomeVariacao = nomeLinha + TomadorIPM.IiIIiiiiiiIiiI("") + nomeColuna;
            }
        } else {
            DerivacaoMagazordEcommerce der = mapDerivacoes.get(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("").toUpperCase().trim());
            if (der != null) {
                retorno.add(der.getIdDerivacao());
            } else {
                nomeVariacao = TomadorIPM.IiIIiiiiiiIiiI("");
            }
        }

        if (Util.listNullOrEmpty(retorno)) {
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + nomeVariacao + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
        return retorno;
    }

    private void getDerivacaoItemNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Long idDerivacao) throws UnicoMensagemUsuarioException {
        Map<String, Object> parametros = new ArrayMap<>();
        parametros.put(TomadorIPM.IiIIiiiiiiIiiI(""), idDerivacao);
        parametros.put("", 100);
        int cursor = -(-1);
        DerivacaoItemDataMagazordEcommerce data;
        do {
            parametros.put("", cursor);
            RespostaTransacaoEcommerce enviarGetEcommerce = enviar(sessao, configuracao.getId(), GET_DERIVACOES_ITEM, parametros, null);
            if (enviarGetEcommerce == null) {
                return;
            }
            if (!StatusTransacaoEcommerce.ENVIADO.equals(enviarGetEcommerce.getStatus())) {
                return;
            }
            ConsultaDerivacaoItemMagazordEcommerce consultarRetorno = JSONUtil.getObject(enviarGetEcommerce.getRetorno(), ConsultaDerivacaoItemMagazordEcommerce.class);
            if (consultarRetorno == null || consultarRetorno.getData() == null) {
                return;
            }
            if (Util.listNullOrEmpty(consultarRetorno.getData().getListaDerivacao())) {
                return;
            }
            data = consultarRetorno.getData();
            mapDerivacaoItem.put(idDerivacao, data.getListaDerivacao());
            cursor++;
        } while (!data.isMaisRegistros());
    }

    private List<DerivacaoItemMagazordEcommerce> getListaDerivacaoItemEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Long idDerivacao, boolean atualizarNoEcommerce) throws UnicoMensagemUsuarioException {
        List<DerivacaoItemMagazordEcommerce> retorno = mapDerivacaoItem.get(idDerivacao);
        if (atualizarNoEcommerce) {
            getDerivacaoItemNoEcommerce(sessao, configuracao, idDerivacao);
            return getListaDerivacaoItemEcommerce(sessao, configuracao, idDerivacao, false);
        }
        return retorno;
    }

    private void verificaDerivacaoItemNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Long idDerivacao, String nomeDerivacaoItem) throws UnicoMensagemUsuarioException {
        List<DerivacaoItemMagazordEcommerce> listaDerivacaoItem = getListaDerivacaoItemEcommerce(sessao, configuracao, idDerivacao, true);
        boolean enviarDerivaItem = false;
        if (Util.listNullOrEmpty(listaDerivacaoItem)) {
            enviarDerivaItem = true;
        } else {
            Optional<DerivacaoItemMagazordEcommerce> findFirst = listaDerivacaoItem.stream().filter((t) -> {
                if (t.getNomeDerivacaoItem().toUpperCase().compareTo(nomeDerivacaoItem.toUpperCase()) == 0) {
                    return true;
                }
                return false;
            }).findFirst();
            if (!findFirst.isPresent()) {
                enviarDerivaItem = true;
            }
        }

        if (enviarDerivaItem) {
            enviarDerivacaoitemEcommerce(sessao, configuracao, idDerivacao, nomeDerivacaoItem);
        }
    }

    private void enviarDerivacaoitemEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Long idDerivacao, String nomeDerivacaoItem) throws UnicoMensagemUsuarioException {
        DerivacaoItemMagazordEcommerce derivacaoItemEnvio = new DerivacaoItemMagazordEcommerce();
        derivacaoItemEnvio.setNomeDerivacaoItem(nomeDerivacaoItem);

        Map<String, Object> parametros = new ArrayMap<>();
        parametros.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), idDerivacao);

        RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), POST_DERIVACOES_ITEM, parametros, derivacaoItemEnvio);
        if (respostaTransacaoEcommerce == null || !StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
            String erro = trataErroMagazord(respostaTransacaoEcommerce);
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + nomeDerivacaoItem + TomadorIPM.IiIIiiiiiiIiiI("") + erro);
        }

        DerivacaoItemRetornoMagazordEcommerce retorno = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), DerivacaoItemRetornoMagazordEcommerce.class);
        if (retorno != null) {
            DerivacaoItemMagazordEcommerce derivacaoRetorno = retorno.getDerivacaoItem();
            // a derivação pode ainda não ter itens carregados
            mapDerivacaoItem.computeIfAbsent(idDerivacao, k -> new ArrayList<>()).add(derivacaoRetorno);
        }

    }

    private void getCategoriaNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        Map<String, Object> parametros = new ArrayMap<>();
        parametros.put("", 100);
        int cursor = -(-1);
        CategoriaDataEcommerceMagazord data;
        do {
            parametros.put("", cursor);
            RespostaTransacaoEcommerce enviarGetEcommerce = enviar(sessao, configuracao.getId(), GET_CATEGORIAS, parametros, null);
            if (enviarGetEcommerce == null) {
                return;
            }
            if (!StatusTransacaoEcommerce.ENVIADO.equals(enviarGetEcommerce.getStatus())) {
                return;
            }
            ConsultaCategoriaEcommerceMagazord consultarRetorno = JSONUtil.getObject(enviarGetEcommerce.getRetorno(), ConsultaCategoriaEcommerceMagazord.class);
            if (consultarRetorno == null) {
                return;
            }
            if (consultarRetorno.getData() == null) {
                return;
            }

            data = consultarRetorno.getData();
            if (!Util.listNullOrEmpty(data.getListaCategorias())) {
                for (CategoriaEcommerceMagazord c : data.getListaCategorias()) {
                    mapCategoria.put(c.getNomeCategoria().toUpperCase().trim(), c);
                }
            }
            cursor++;
        } while (data.isMaisRegistros());
    }

    private List<Long> getListaCatogoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        List<Long> listaCategorias = new ArrayList<>();
        GrupoShop grupoShop = GrupoShopRN.getInstance().buscarGrupoShopComPai(produto.getIdGrupoShop());
        if (grupoShop != null) {
            Long categoria = getIdCategoriaEcommerce(sessao, configuracao, grupoShop, true, resultado);
            boolean temCategoria = listaCategorias.stream().noneMatch((t) -> {
                if (t.compareTo(categoria) == 0) {
                    return true;
                }
                return false;
            });

            if (temCategoria) {
                listaCategorias.add(categoria);
            }
        }
        return listaCategorias;
    }

    private Long getIdCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop grupoShop, boolean recursivo, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        if (Util.mapNullOrEmpty(mapCategoria)) {
            getCategoriaNoEcommerce(sessao, configuracao);
        }

        CategoriaEcommerceMagazord categoria = mapCategoria.get(grupoShop.getNome().toUpperCase().trim());

        if (categoria == null) {
            if (recursivo) {
                enviarCategoriaEcommerce(sessao, configuracao, grupoShop, resultado);
                return getIdCategoriaEcommerce(sessao, configuracao, grupoShop, false, resultado);
            }
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""));
        }
        return categoria.getIdCategoria();
    }

    private void enviarCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop grupoShop, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        Long idPai = null;
        if (grupoShop.getGrupoShopPai() != null) {
            idPai = getIdCategoriaEcommerce(sessao, configuracao, grupoShop.getGrupoShopPai(), true, resultado);
        }
        CategoriaEcommerceMagazord categoriaRetorno = null;
        CategoriaEcommerceMagazord categoriaEntrada = new CategoriaEcommerceMagazord();
        categoriaEntrada.setNomeCategoria(grupoShop.getNome());
        categoriaEntrada.setDescricaoCategoria(grupoShop.getNome());
        categoriaEntrada.setIdPaiCategoria(idPai);

        RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), POST_CATEGORIA, null, categoriaEntrada);
        if (respostaTransacaoEcommerce != null && StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
            RetornoCadastroCategoriaEcommerceMagazord retorno = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RetornoCadastroCategoriaEcommerceMagazord.class);
            categoriaRetorno = retorno.getCategoria();
            categoriaEntrada.setIdCategoria(categoriaRetorno.getIdCategoria());
            mapCategoria.put(categoriaEntrada.getNomeCategoria().toUpperCase().trim(), categoriaEntrada);
        } else {
            String erro = trataErroMagazord(respostaTransacaoEcommerce);
            resultado.addErro(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + grupoShop.getNome() + TomadorIPM.IiIIiiiiiiIiiI("") + erro);
        }
    }

}
