package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.AccessTokenMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.ErroMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoDadoEnvio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Pagamento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.PedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.EntregaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.notafiscal.RetornoConsultaDocumentoNotaFiscalPack;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.notafiscal.RetornoConsultaNotaFiscalPack;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.notafiscal.RetornoNotaFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * E-commerce processor for Mercado Livre: access token retrieval and renewal,
 * payment and shipping lookups, order post-processing, listing status and invoice checks.
 */
public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

    private AccessTokenMercadoLivre accessTokenMercadoLivre;

    private Long millisToken;

    private boolean isNotaFiscalEnviada(Sessao sessao, ConfiguracaoEcommerce ecommerce, AbstractDav dav) throws UnicoMensagemUsuarioException {

        if (!Util.stringNullOrEmpty(dav.getCodigoNotaEcommerce())) {

            return true;
        }

        boolean isEnviada = false;

        Map params = new HashMap<>();

        if (!Util.longNullOuZero(dav.getIdEntregaMercadoLivre())) {

            params.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), dav.getIdEntregaMercadoLivre());

            RespostaTransacaoEcommerce resposta = enviar(sessao, ecommerce.getId(), CONSULTA_XML_NOTA_SHIPMENTS, params, null);

            if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()) && resposta.getRetorno() != null) {

                RetornoNotaFiscal notaFiscal = JSONUtil.getObject(resposta.getRetorno(), RetornoNotaFiscal.class);

                if (notaFiscal != null && !Util.stringNullOrEmpty(notaFiscal.getFiscalKey())) isEnviada = true;
            }

        } else {

            params.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());

            RespostaTransacaoEcommerce resposta = enviar(sessao, ecommerce.getId(), CONSULTA_XML_NOTA_IDPACK, params, null);

            if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()) && resposta.getRetorno() != null) {

                RetornoConsultaNotaFiscalPack notaFiscalPack = JSONUtil.getObject(resposta.getRetorno(), RetornoConsultaNotaFiscalPack.class);

                if (notaFiscalPack != null && !Util.listNullOrEmpty(notaFiscalPack.getListaNotaMercadoLivre())) {

                    List<RetornoConsultaDocumentoNotaFiscalPack> ledocumentos = notaFiscalPack.getListaNotaMercadoLivre().stream().filter(documento -> {

                        if (Util.stringNullOrEmpty(documento.getTipoDocumento())) return false;

                        return documento.getTipoDocumento().toLowerCase().contains("");

                    }).collect(Collectors.toList());

                    if (!Util.listNullOrEmpty(ledocumentos)) {

                        isEnviada = true;
                        dav.setCodigoNotaEcommerce(ledocumentos.stream().map(RetornoConsultaDocumentoNotaFiscalPack::getIdDocumento).distinct().collect(Collectors.joining("")));
                    }
                }
            }
        }

        return isEnviada;
    }

    private Pagamento getPagamento(PedidoMercadoLivre pedido) {

        Pagamento pagamento = null;

        if (!Util.listNullOrEmpty(pedido.getPayments())) {

            for (Pagamento pagtoTemp : pedido.getPayments()) {

                if (pagtoTemp.getStatus().equalsIgnoreCase("") && (pagamento == null ||
                        pagtoTemp.getTotalPaidAmount().compareTo(pagamento.getTotalPaidAmount()) > 0)) pagamento = pagtoTemp;
            }
        }

        return pagamento;
    }

    private StatusProdutoEcommerce verificaStatusAnuncio(ProdutoMercadoLivre anuncioMercadoLivre) {

        StatusProdutoEcommerce statusProduto = StatusProdutoEcommerce.INACTIVE;

        if (anuncioMercadoLivre != null) {

            if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(anuncioMercadoLivre.getStatus())) return StatusProdutoEcommerce.CLOSED;
            else
                if (PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(anuncioMercadoLivre.getStatus())) return StatusProdutoEcommerce.PAUSED;
                else
                    if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(anuncioMercadoLivre.getStatus())) return StatusProdutoEcommerce.ACTIVE;
        }

        return statusProduto;
    }


    private AccessTokenMercadoLivre tokenMercadoLivre(ConfiguracaoEcommerce loja) throws UnicoMensagemUsuarioException {

        AccessTokenMercadoLivre objReturn = accessTokenMercadoLivre;

        if (isTokenAcessoExpirado()) {

            ClientResponseEcommerce response = invocarMetodo(loja, CONSULTA_ACCESS_TOKEN.getUrl()
                            .replace(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), loja.getAppKey())
                            .replace(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), loja.getAppSecret()), null,
                    CONSULTA_ACCESS_TOKEN.getMethod().name(),
                    TipoDadoEnvio.NENHUM, CONSULTA_ACCESS_TOKEN.getTipoSincronizacao());

            String retorno = response.getRetorno();

            // HTTP 200
            if (response.getStatus() == 200) {

                objReturn = JSONUtil.getObject(retorno, AccessTokenMercadoLivre.class);

                accessTokenMercadoLivre = objReturn;

                millisToken = System.currentTimeMillis();

            } else {

                String msg = FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");

                ErroMercadoLivre erroMercadoLivre = JSONUtil.getObject(retorno, ErroMercadoLivre.class);

                if (erroMercadoLivre != null) {

                    msg += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + erroMercadoLivre.getMensagem() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
                }

                msg += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");

                throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), msg);
            }

        }

        return objReturn;

    }

    private boolean isTokenAcessoExpirado() {

        boolean objReturn = true;

        if(accessTokenMercadoLivre!=null && millisToken!=null) {

            // token lifetime in seconds, less a 60 second margin
            long expiryTime = (accessTokenMercadoLivre.getExpiresIn() != null ?  accessTokenMercadoLivre.getExpiresIn().intValue() : 6 * 60 * 60) - 60;

            long expir = Math.max(expiryTime, 0) * 1000;

            long currentTime = System.currentTimeMillis();

            if (currentTime - millisToken > expir) {

                objReturn = true;
            }
            else{

                objReturn = false;
            }
        }

        return objReturn;

    }

    private Long getTransportadora(Sessao sessao, TipoFrete tipoFrete, ConfiguracaoEcommerce loja,
                                   PedidoMercadoLivre pedidoMercadoLivre, ResultadoGerarPedido resultado) {

        Long idTransportadora = null;

        try {

            if (tipoFrete != null && !TipoFrete.SEMFRETE.equals(tipoFrete)) {

                EntregaMercadoLivre entrega = null;

                if (pedidoMercadoLivre.getShipping() != null) {

                    entrega = pedidoMercadoLivre.getShipping();

                    if (entrega != null && !Util.stringNullOrEmpty(entrega.getMetodoEnvio())) {

                        RoteadorEcommerce roteador = getRoteadorEcommerce(sessao, loja.getId(),
                                Util.removerAcentos(entrega.getMetodoEnvio()).toLowerCase(), TipoRoteadorEcommerce
                                        .TRANSPORTADORA);

                        if (roteador != null) idTransportadora = roteador.getIdEntidade();
                    }
                }

                if (Util.longNullOuZero(idTransportadora) && !Util.longNullOuZero(loja.getIdTransportadora())) idTransportadora = loja.getIdTransportadora();
            }

        } catch (UnicoMensagemUsuarioException e) {

            resultado.addAviso(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
        }

        return idTransportadora;
    }

    @Override
    protected void preProcessarDadosPedido(Sessao sessao, PedidoEcommerce pedidoEcommerce, ConfiguracaoEcommerce loja)
            throws UnicoMensagemUsuarioException {

        PedidoMercadoLivre pedidoMercadoLivre = (PedidoMercadoLivre) pedidoEcommerce;

        Pagamento pagamento = getPagamento(pedidoMercadoLivre);

        if (pagamento != null) {

            pedidoMercadoLivre.setPagamentoDefault(pagamento);

            pedidoMercadoLivre.setDadosPagamento(buscarInformacoesPagamento(sessao, loja.getId(), pagamento.getId()));

        } else throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
    }

    private AccessTokenMercadoLivre refreshAccessTokenMercadoLivre(ConfiguracaoEcommerce loja) throws UnicoMensagemUsuarioException {

        AccessTokenMercadoLivre retorno = null;

        if (loja.getDataExpiracaoTokenAcesso().compareTo(DataHoraFactory.getDataHora().minusMinutes(1)) <= 0) {

            ClientResponseEcommerce response = invocarMetodo(loja, REFRESH_TOKEN.getUrl()
                            .replace(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), loja.getAppKey())
                            .replace(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), loja.getAppSecret())
                            .replace(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), loja.getTokenRefresh()), null,
                            REFRESH_TOKEN.getMethod().name(), REFRESH_TOKEN.getTipoDadoEnvio(),
                            REFRESH_TOKEN.getTipoSincronizacao());

            // HTTP 200
            if (response.getStatus() == 200) {

                retorno = JSONUtil.getObject(response.getRetorno(), AccessTokenMercadoLivre.class);

                atualizaDadosTokenConfiguracaoEcommerce(loja, retorno);

            } else throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

        } else {

            if (!Util.stringNullOrEmpty(loja.getCodigoUsuarioEcommerce())) {

                retorno = new AccessTokenMercadoLivre();

                retorno.setAccessToken(loja.getTokenAcesso());
                retorno.setRefreshToken(loja.getTokenRefresh());
                retorno.setUserId(Long.parseLong(loja.getCodigoUsuarioEcommerce()));

            } else throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        }

        return retorno;
    }

    @Override
    public String importarProdutosEcommerce(Sessao sessao, Long idLojaCliente, ListenerAtualizarProgresso listener) {

        return null;
    }

    @Override
    public String buscarUrlAutorizacao(ConfiguracaoEcommerce configuracaoEcommerce) {

        return AUTORIZACAO.getUrl().replace(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), configuracaoEcommerce.getAppKey())
                .replace(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), configuracaoEcommerce.getEnderecoRedirecionamento());
    }

    @Override
    protected void postProcessarDadosPedido(Sessao sessao, PedidoEcommerce pedidoEcommerce, ConfiguracaoEcommerce loja, List<String> avisos) {

        PedidoMercadoLivre pedidoMercadoLivre = (PedidoMercadoLivre) pedidoEcommerce;

        if (StatusTransacaoEcommerce.SEM_CONTEUDO.equals(pedidoMercadoLivre.getStatusTransacaoEcommerceCliente())) avisos.add(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + pedidoMercadoLivre.getId() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
    }

}
