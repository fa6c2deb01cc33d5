package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.AmbienteEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

    private DavItem getPedidoItem(Sessao sessao, PedidoItemMercosEcommerce pedidoItem,
                                        ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        boolean contemSeparador = pedidoItem.getCodigoProduto().contains("");
        String[] arrCodigo = pedidoItem.getCodigoProduto().split(Pattern.quote(""));
        Produto produto;
        if (!configuracaoEcommerce.isGradeNovaEcommerce() || !Util.listNullOrEmpty(pedidoItem.getGradeItens())) {
            ProdutoEcommerce produtoEcommerce = ProdutoEcommerceCommonRN.getInstance()
                    .buscarPorCodigoEcommerceFilialConfiguracaoEcommerce(
                            pedidoItem.getIdProduto().toString(),
                            configuracaoEcommerce.getIdFilial(),
                            configuracaoEcommerce.getId()
                    );
            if (produtoEcommerce == null) {
                throw new UnicoMensagemUsuarioException(
                        Delivery.IiIIiiiiiiIiiI(""),
                        AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
                                + pedidoItem.getCodigoProduto() + ""
                                + pedidoItem.getNomeProduto()
                                + Delivery.IiIIiiiiiiIiiI("")
                                + pedidoItem.getIdProduto()
                                + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
                );
            }
            produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(
                    produtoEcommerce.getIdProduto());
        } else {
            String codigo = "";
            if (contemSeparador) {
                if (arrCodigo.length < 2) {
                    throw new UnicoMensagemUsuarioException(
                            Delivery.IiIIiiiiiiIiiI(""),
                            AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
                                    + pedidoItem.getCodigoProduto());
                }
                codigo = arrCodigo[0];
            } else {
                codigo = pedidoItem.getCodigoProduto();
            }
            produto = ProdutoRN.getInstance().buscarPorCodigo(codigo);
        }
        if (produto == null) {
            throw new UnicoMensagemUsuarioException(
                    Delivery.IiIIiiiiiiIiiI(""),
                    AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
                            + pedidoItem.getCodigoProduto() + ""
                            + pedidoItem.getNomeProduto()
                            + Delivery.IiIIiiiiiiIiiI(""));
        }
        boolean temVariacoes = VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(
                produto.getId());
        String variacoes = "";
        Embalagem embalagem = null;
        if (configuracaoEcommerce.isGradeNovaEcommerce() && Util.listNullOrEmpty(
                pedidoItem.getGradeItens())) {
            String codigo = "";
            if (contemSeparador && arrCodigo.length >= 2) {
                codigo = arrCodigo[1];
                if (temVariacoes) {
                    ProdutoEan ean = buscarEanGrandeNova(produto, codigo, pedidoItem,
                            configuracaoEcommerce);
                    variacoes =
                            ean.getVariacao() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
                                    + pedidoItem.getQuantidadeProduto().intValue();
                } else {
                    embalagem = buscarEmbalagemGradeNova(produto, codigo, pedidoItem,
                            configuracaoEcommerce);
                    if (embalagem != null
                            && TipoEmbalagem.COMPRA.equals(embalagem.getTipoEmbalagem())) {
                        throw new UnicoMensagemUsuarioException(
                                Delivery.IiIIiiiiiiIiiI(""),
                                AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                    }
                }
            }
        } else if (!Util.listNullOrEmpty(pedidoItem.getGradeItens())) {
            List<Variacao> listaVariacoes = VariacaoCommonRN.getInstance()
                    .buscarListaPorIdProdutoTipo(produto.getId(),
                            TipoVariacao.TIPO_VARIACAO);
            if (Util.listNullOrEmpty(listaVariacoes)) {
                throw new UnicoMensagemUsuarioException(
                        Delivery.IiIIiiiiiiIiiI(""),
                        AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            } else {
                for (PedidoItemGradeMercosEcommece pedidoItemGrade : pedidoItem.getGradeItens()) {
                    String dscVariacao =
                            pedidoItemGrade.getCor().trim() + ""
                                    + pedidoItemGrade.getTamanho().trim();
                    Optional<Variacao> variacaoOpt = listaVariacoes.stream().filter(
                                    var -> var.getDescricao().equalsIgnoreCase(dscVariacao))
                            .findFirst();
                    if (!variacaoOpt.isPresent()) {
                        throw new UnicoMensagemUsuarioException(
                                Delivery.IiIIiiiiiiIiiI(""),
                                AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
                                        + dscVariacao
                                        + Delivery.IiIIiiiiiiIiiI("")
                                        + produto + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                    }
                    int ixgrade = variacaoOpt.get().getOrdem();
                    variacoes = variacoes.concat(ixgrade
                            + Delivery.IiIIiiiiiiIiiI("") + pedidoItemGrade.getQuantidade()
                            + "");
                }
            }
        }
        if (temVariacoes && Util.stringNullOrEmpty(variacoes)) {
            throw new UnicoMensagemUsuarioException(
                    AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                    Delivery.IiIIiiiiiiIiiI(""));
        }
        int casas = Util.getCasasDecimais(pedidoItem.getPrecoLiquido());
        int casasProdutoIntegracao = produto.getCasasDecimais();
        if (casas > casasProdutoIntegracao) {
            throw new UnicoMensagemUsuarioException(
                    AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                    Delivery.IiIIiiiiiiIiiI("")
                            + pedidoItem.getCodigoProduto() + ""
                            + pedidoItem.getNomeProduto()
                            + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
                            + casasProdutoIntegracao
                            + Delivery.IiIIiiiiiiIiiI("")
                            + pedidoItem.getPrecoLiquido()
                            + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
                            + casas
                            + Delivery.IiIIiiiiiiIiiI("")
            );
        }
        BigDecimal total = pedidoItem.getQuantidadeProduto().multiply(
                        pedidoItem.getPrecoLiquido())
                .setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal preco_tabela = pedidoItem.getQuantidadeProduto().multiply(
                        pedidoItem.getPrecoTabela())
                .setScale(2, RoundingMode.HALF_EVEN);
        Long idPautaPreco = this.getPautaPrecoItem(produto, configuracaoEcommerce,
                pedidoItem.getPrecoLiquido(), variacoes);
        DavItem item = new DavItem();
        item.setIdproduto(produto.getId());
        item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
        item.setIdItemEcommerce(pedidoItem.getIdItem().toString());
        item.setPreco(pedidoItem.getPrecoLiquido());
        item.setQuantidade(pedidoItem.getQuantidadeProduto());
        item.setTotal(total);
        item.setVariacoes(variacoes);
        item.setPautaPreco(idPautaPreco);
        item.setFlexEcommerce(total.subtract(preco_tabela));
        item.setTipoKit(
                produto.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());
        item.setFatorConversao(BigDecimal.ONE);
        if (embalagem != null && !Util.bigDecimalNullOrZero(
                embalagem.getFatorConversao())) {
            item.setFatorConversao(embalagem.getFatorConversao());
            item.setIdUnidadeMedida(embalagem.getIdUnidadeMedida());
            item.setIdEmbalagem(embalagem.getId());
        }
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
            item.setInformacaoAdicional(produto.getInformacaoAdicional());
        }
        return item;
    }

    @Override
    public RespostaTransacaoEcommerce enviar(Sessao sessao,
            Long idConfiguracaoEcommerce, ServicoEcommerce servico,
            Map<String, Object> parametros, Object dados)
            throws UnicoMensagemUsuarioException {
        try {
            ConfiguracaoEcommerce configuracao = carregarConfiguracao(idConfiguracaoEcommerce);
            String url = getUrlEnvio(configuracao, servico, parametros);
            int tentativas = 1;
            ClientResponseEcommerce clientResponse = null;
            int esperaThrottling = 0;
            // retries on 400, 500 and 429 responses, up to four attempts
            while (tentativas <= 4) {
                clientResponse = invocarMetodo(configuracao, url, dados,
                        servico.getMethod().name(), servico.getTipoSincronizacao());
                if (clientResponse.getStatus() == 429) {
                    esperaThrottling = trataThrotting(clientResponse);
                }
                if (clientResponse.getStatus() == 400 || clientResponse.getStatus() == 500 || clientResponse.getStatus() == 429) {
                    tentativas++;
                    Thread.sleep(2000L);
                    continue;
                }
                break;
            }
            return this.tratarRetorno(clientResponse, url, esperaThrottling);
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(
                    AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
                    e);
        }
    }

    @Override
    public String getUrlEnvio(ConfiguracaoEcommerce config, ServicoEcommerce servico,
                                        Map<String, Object> parametros) {
        String endpoint = servico.getUrl();
        if (parametros != null) {
            endpoint = this.montaUrl(servico, parametros);
        }
        return config.getUrl().concat(endpoint);
    }

    @Override
    public String importarProdutosEcommerce(Sessao sessao, Long idConfiguracaoEcommerce,
            ListenerAtualizarProgresso listener) {
        return null;
    }

    @Override
    public ClientResponseEcommerce invocarMetodo(ConfiguracaoEcommerce config, String url,
            Object doc, String method, TipoSincronizacaoEcommerce tipoSincronizacao)
            throws UnicoMensagemUsuarioException {
        String dados = null;
        try {
            WebResource resource = this.getWrapperComunicationService().create(url,
                    config.getTimeOut());
            String json = null;
            String appSecretProof = null;
            if (doc != null) {
                if (doc instanceof ArrayList) {
                    json = JSONUtil.getJSONArray(doc).toString();
                } else {
                    json = JSONUtil.getJSONObject(doc).toString();
                }
                dados = this.getWrapperComunicationService().encryptJson(json, 0 > 5);
            }
            if (config.getAmbiente().equals(AmbienteEcommerce.HOMOLOGACAO)) {
                appSecretProof = AtributoMagentoEcommerce.IiIIiiiiiiIiiI("");
            } else {
                appSecretProof = Delivery.IiIIiiiiiiIiiI("");
            }
            this.aguardarLimiteRequisicoes(config);
            ClientResponse clientResponse = resource.type(
                            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                    .header(Delivery.IiIIiiiiiiIiiI(""), config.getAppKey())
                    .header(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                            appSecretProof)
                    .method(method, ClientResponse.class, dados);
            ClientResponseEcommerce response = new ClientResponseEcommerce(clientResponse,
                    String.valueOf(resource.getURI()), dados);
            this.gravaLogComunicacao(config, response, dados, tipoSincronizacao);
            return response;
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(
                    Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                    e);
        }
    }
}
