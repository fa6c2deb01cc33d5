package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.tray;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.LogSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.CadastraTrokenChaveDeAcessoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaEnvioEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.MarketPlaceOrderPedidoCompletoTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.PedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jsoup.Connection;

import evlarix.integracao.goomer.json.Bill;

public class ProcessarEcommerceTray extends AbstractProcessarEcommerce {

    ServicoEcommerce AUTH = new ServicoEcommerce(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.GERAR_TOKEN);


    private RespostaTransacaoEcommerce criarTokenChavesDeAcesso(ConfiguracaoEcommerce config) throws UnicoMensagemUsuarioException {
        RespostaTransacaoEcommerce r = null;
        if (config != null) {
            if (Util.stringNullOrEmpty(config.getUrlGeracaoToken())) {
                throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""),
                        AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            }
            String AUTH_URL = String.format("%s%s", config.getUrlGeracaoToken(), AUTH.getUrl());
            String code = config.getCode();
            CadastraTrokenChaveDeAcessoEcommerceTrayCommerce trokenChave = new CadastraTrokenChaveDeAcessoEcommerceTrayCommerce();
            trokenChave.setConsumer_key(Bill.IiIIiiiiiiIiiI(""));
            trokenChave.setConsumer_secret(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            trokenChave.setCode(code);

            ClientResponseEcommerce cres;
            if ((cres = invocarMetodo(config, AUTH_URL, trokenChave, AUTH.getMethod().name(), AUTH.getTipoSincronizacao())) != null) {
                if (cres.getStatus() == 200 || cres.getStatus() == 201) {
                    r = tratarRetorno(cres, AUTH_URL);
                } else {
                    throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""),
                            AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                }
            }
        }
        return r;
    }

    @Override
    public String getUrlEnvio(ConfiguracaoEcommerce config, ServicoEcommerce servico, Map<String, Object> params) {
        return String.format("%s%s", config.getUrl(), montaUrl(servico, params));
    }

    private ImagemEcommerceTrayEcommerce montarImagemProduto(Map<String, List<String>> mapImagens, int idVariationDe) {
        ImagemEcommerceTrayEcommerce imagemProdutoEcommerceTrayEcommerce = new ImagemEcommerceTrayEcommerce();

        if (!Util.mapNullOrEmpty(mapImagens)) {
            List<String> imagens = new ArrayList<>();
            int index = 0;
            //Se o idVariation de vier zero não tem imagens da variação para colocar, caso contrário pegar imagens pelo idVariation de
            if (!Util.intNullOuZero(idVariationDe)) {
                imagens = mapImagens.get(String.valueOf(idVariationDe));
            }
            //lista de imagens idVariationDe está nula ou vazia, mandar todas as imagens de todas as variações
            if (Util.listNullOrEmpty(imagens)) {
                Collection<List<String>> listaDeListas = mapImagens.values();

                imagens = listaDeListas.stream()
                        .flatMap(List::stream)
                        .collect(Collectors.toList());

            }
            if (!Util.listNullOrEmpty(imagens)) {
                for (String imagem : imagens) {
                    index++;
                    if (index <= 15 && !Util.stringNullOrEmpty(imagem)) {
                        BeanUtil.set(imagemProdutoEcommerceTrayEcommerce, Bill.IiIIiiiiiiIiiI("") + index, imagem);
                    }
                }
            }
        }
        return imagemProdutoEcommerceTrayEcommerce;
    }

    @Override
    protected int getMaxImagemSize(Sessao sessao) {
        // limite de imagens da Tray, restrito ao limite geral
        int result = 350;
        int maxImagemSize = super.getMaxImagemSize(sessao);
        if (result > maxImagemSize) {
            result = maxImagemSize;
        }
        return result;
    }

    @Override
    public String importarProdutosEcommerce(Sessao sessao, Long idConfiguracaoEcommerce, ListenerAtualizarProgresso pListener) {
        return null;
    }

    private Long getTransportadora(Sessao sessao, TipoFrete tipoFrete, ConfiguracaoEcommerce config, String shippingMethodName, ResultadoGerarPedido resultado) {
        Long idTransportadora = null;
        try {

            if (!TipoFrete.SEMFRETE.equals(tipoFrete)) {
                RoteadorEcommerce rotTransportadora;
                if (!Util.stringNullOrEmpty(shippingMethodName)) {
                    if ((rotTransportadora = getRoteadorEcommerce(sessao, config.getId(), Util.removerAcentos(shippingMethodName).toLowerCase(), TipoRoteadorEcommerce.TRANSPORTADORA)) != null) {
                        idTransportadora = rotTransportadora.getIdEntidade();
                    }
                }
                if (Util.longNullOuZero(idTransportadora) && !Util.longNullOuZero(config.getIdTransportadora())) {
                    idTransportadora = config.getIdTransportadora();
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            resultado.setAvisos(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + e.getMessage());
        }
        return idTransportadora;
    }

    private String tratarMensagemError(RespostaEnvioEcommerceTrayCommerce erroTray) {
        final StringBuilder messageError = new StringBuilder();
        try {
            if (erroTray != null && !Util.listNullOrEmpty(erroTray.getCausa())) {
                for (String cause : erroTray.getCausa()) {
                    if (messageError.length() > 0) {
                        messageError.append(Util.newLine());
                    }
                    if (cause.equalsIgnoreCase(Bill.IiIIiiiiiiIiiI(""))) {
                        messageError.append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                    } else {
                        messageError.append(cause);
                    }
                }
            } else {
                messageError.append(erroTray != null ? erroTray.toString() : Bill.IiIIiiiiiiIiiI(""));
            }
        } catch (Throwable t) {
            messageError.append(erroTray != null ? erroTray.toString()
                    : AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        }
        return messageError.toString();
    }

    private void gravaInconsistenciaNoLog(ConfiguracaoEcommerce config,
                                          Produto produto,
                                          ProdutoEan produtoEan,
                                          Map<String, Long> mosOpcoesInconsistentes) {

        LogSincronizacaoEcommerce log = new LogSincronizacaoEcommerce();
        String retorno = "";

        log.setEcommerce(config.getTipoIntegracao().toString());
        log.setConfiguracaoEcommerceNome(config.getNome());
        log.setIdConfiguracaoEcommerce(config.getId());
        String inicioMens = Bill.IiIIiiiiiiIiiI("") + produto
                + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + produtoEan.getDescricaoVariacao()
                + Bill.IiIIiiiiiiIiiI("") + produtoEan.getEan()
                + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");

        if (Util.mapNullOrEmpty(mosOpcoesInconsistentes)) {
            retorno = inicioMens + Bill.IiIIiiiiiiIiiI("");
        } else {
            String opcoes = String.join(Bill.IiIIiiiiiiIiiI(""), mosOpcoesInconsistentes.keySet());
            retorno = inicioMens + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + opcoes;
        }
        log.setRetornoRequisicao(retorno);

        //Grava no sistema
        escreveLogSistema(TipoSincronizacaoEcommerce.CONSULTAR_VARIACAO, log);
    }


    private String consisteCodigoBarras(String codigoBarras) {
        String codigoBarrasConsistido = codigoBarras;

        //se não for nulo remover acentos substituir caracteres especiais e remover espaços
        if (!Util.stringNullOrEmpty(codigoBarras)) {
            codigoBarrasConsistido = Util.removerAcentosSubstituiCaracteresEspeciais(codigoBarras.trim()).replace(" ", "");
        }
        return codigoBarrasConsistido;
    }


    private String montaPontoVenda(PedidoCompletoEcommerceTrayCommerce pedido) {
        String pontoVenda = "";

        if (pedido != null) {


            if (!Util.listNullOrEmpty(pedido.getListaMarketPlaceOrder())) {
                MarketPlaceOrderPedidoCompletoTrayEcommerce marketPlaceOrder = pedido.getListaMarketPlaceOrder().get(0).getMarketPlaceOrder();
                if (marketPlaceOrder != null) {
                    pontoVenda = Stream.of(marketPlaceOrder.getNome(), marketPlaceOrder.getNomeVendedor())
                            .filter(s -> !Util.stringNullOrEmpty(s))
                            .collect(Collectors.joining(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
                }
            }
            if (Util.stringNullOrEmpty(pontoVenda) &&
                    !Util.stringNullOrEmpty(pedido.getPontoVenda())) {
                pontoVenda = pedido.getPontoVenda();
            }
        }

        return pontoVenda;
    }

}
