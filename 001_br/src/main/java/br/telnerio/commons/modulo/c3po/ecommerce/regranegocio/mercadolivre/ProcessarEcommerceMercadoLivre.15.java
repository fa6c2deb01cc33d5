package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.AccessTokenMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.StatusPagamentoPedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.PedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.EntregaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.etiquetaenvio.RetornoEtiquetaEnvio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.imagem.ImagemProdutoVariationsMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoImagemRN;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

    private AccessTokenMercadoLivre accessTokenMercadoLivre;

    public Reader buscarTodasCategorias(Long idConfiguracaoECommerce) throws UnicoMensagemUsuarioException {

        InputStreamReader response = null;
        String url = FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");

        try {
            ConfiguracaoEcommerce configuracaoEcommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idConfiguracaoECommerce);
            WebResource.Builder cliente = (WebResource.Builder) getWrapperComunicationService().create(url,
                    (configuracaoEcommerce != null ? configuracaoEcommerce.getTimeOut() : 0)).header(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
            cliente.header(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
            ClientResponse clientResponse = cliente.method(Connection.Method.GET.name(), ClientResponse.class, null);

            if (clientResponse.getStatus() == 200) {
                InputStream stream = clientResponse.getEntityInputStream();
                String encoding = (String) clientResponse.getHeaders().getFirst(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(encoding)) {
                    stream = new GZIPInputStream(stream);
                }
                response = new InputStreamReader(stream, StandardCharsets.UTF_8);

                gravaLogComunicacao(configuracaoEcommerce, url, "", clientResponse.getStatus(), "", TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
            }
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), e);
        }

        return response;
    }

    public List<ProdutoImagem> downloadImagemMercadoLivre(Long idProduto, String refProduto, List<ImagemProdutoVariationsMercadoLivre> listaImagens,
			ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
		List<ProdutoImagem> listaImagensDownload = new ArrayList<>();
		if (!Util.listNullOrEmpty(listaImagens)) {

			List<ProdutoImagem> imagens = ProdutoImagemRN.getInstance().buscarImagensEcommerce(idProduto);

			for (ImagemProdutoVariationsMercadoLivre imagem : listaImagens) {
				// verifica se existe a imagem do produto no ecommerce
				boolean achou = imagens.stream().anyMatch(
						imagemECommerce -> imagemECommerce.getIdControleEcommerce().equalsIgnoreCase(imagem.getId()));
				if (achou) {
					continue;
				}

				// faz o download e salva imagem no mv2.
				if (!Util.stringNullOrEmpty(imagem.getUrl())) {
					byte[] bytes = FileUtilDesktop.bytesFromUrl(imagem.getUrl());
					ProdutoImagem produtoImagem;
					try {
						if (isPodeImportarImagem(bytes)) {
							produtoImagem = new ProdutoImagem();
							produtoImagem.setIdProduto(idProduto);
							produtoImagem.setDescricao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + refProduto);
							produtoImagem.setTipoImagem(TipoProdutoImagem.ECOMMERCE);
							produtoImagem.setIdControleEcommerce(imagem.getId());
							if (conversorImagem != null) {
								String caminhoImagem = conversorImagem.salvarImagem(bytes,
										FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + imagem.getId() + (listaImagensDownload.size() + 1)
												+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
								produtoImagem.setCaminhoImagem(caminhoImagem);
							} else {
								produtoImagem.setImagem(bytes);
							}
							listaImagensDownload.add(produtoImagem);
						} else {
							log.warn(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
									refProduto, imagem.getUrl());
						}
					} catch (UnicoMensagemUsuarioException e) {
						log.error(e.getMessage());
					}

				}
			}
		}
		return listaImagensDownload;
	}

    @Override
    public Object getEtiquetaEnvio(Sessao sessao, Long idPedido) throws UnicoMensagemUsuarioException {
        Object etiqueta = null;
        // Buscar o pedido da base do mv2
        Pedido pedido = PedidoRN.getInstance().buscarPorId(idPedido);

        if (pedido != null && !Util.stringNullOrEmpty(pedido.getCodigoECommerce()) && !Util.longNullOuZero(pedido.getIdConfiguracaoEcommerce())) {
            // Carregar o pedido do ecommerce
            PedidoMercadoLivre pedidoEcommerce = getPedidoEcommerce(idPedido, PedidoMercadoLivre.class);
            // Verificar se contem o ECommerce
            if (pedidoEcommerce != null) {
                if (pedidoEcommerce.getShipping() == null || Util.longNullOuZero(pedidoEcommerce.getShipping().getId())) {
                    throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
                }

                StringBuilder msg = new StringBuilder();

                // Antes de imprimir a etiqueta verifica o tipo logístico e o status da entrega
                EntregaMercadoLivre entrega = buscarShipment(sessao, pedido.getIdConfiguracaoEcommerce(), pedidoEcommerce.getShipping().getId());
                if (entrega != null) {
                    if (entrega.getLogisticType() != null && ((String) entrega.getLogisticType()).equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
                        msg.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
                    }

                    if (msg.length() == 0 && !Util.stringNullOrEmpty(entrega.getStatus())) {
                        if (entrega.getStatus().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
                            msg.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
                        } else if (entrega.getStatus().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
                            msg.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
                        }
                    }

                    if (msg.length() > 0) {
                        throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), msg.toString());
                    }
                }

                // Imprimir a etiqueta
                ConfiguracaoEcommerce configuracaoEcommerce = carregarConfiguracao(pedido.getIdConfiguracaoEcommerce());
                AccessTokenMercadoLivre accessToken = getAccessTokenMercadoLivre(configuracaoEcommerce);
                Map<String, Object> propriedades = new HashMap<>();
                propriedades.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), pedidoEcommerce.getShipping().getId());
                propriedades.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), accessToken.getAccessToken());

                ClientResponseEcommerce clientResponseEcommerce = invocarMetodo(configuracaoEcommerce, montaUrl(IMPRIMIR_ETIQUETA, propriedades), null,
                        IMPRIMIR_ETIQUETA.getMethod().name(), IMPRIMIR_ETIQUETA.getTipoDadoEnvio(), IMPRIMIR_ETIQUETA.getTipoSincronizacao());

                // Se o status não for 200 - Ocorreu um erro que devemos identificar!
                if (clientResponseEcommerce.getStatus() != 200) {
                    String mensagem = "";

                    if (clientResponseEcommerce.getStatus() == 400
                            && !Util.stringNullOrEmpty(clientResponseEcommerce.getRetorno())) {
                        // Tenta obter a mensagem de erro
                        JSONObject response = null;

                        try {
                            response = new JSONObject(clientResponseEcommerce.getRetorno());
                        } catch (JSONException e) {
                            response = null;
                        }

                        RetornoEtiquetaEnvio retornoEtiquetaEnvio;

                        if (response != null) {
                            retornoEtiquetaEnvio = JSONUtil.getObject(response, RetornoEtiquetaEnvio.class);

                            if (!Util.stringNullOrEmpty(retornoEtiquetaEnvio.getMensagem())) {
                                mensagem = retornoEtiquetaEnvio.getMensagem().replace(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), " ").replace(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), " ");
                            }
                        }
                    }

                    throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + mensagem);
                }

                // SUCESSO!!!!!!
                byte[] arquivoEtiqueta = FileUtilDesktop.bytesFromUrl(montaUrl(IMPRIMIR_ETIQUETA, propriedades));
                if (arquivoEtiqueta.length > 0) {
                    // Salvar em um temporário e retornar o arquivo para exibir
                    File arquivo = FileUtilDesktop.criaArquivoNoTemporario(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + pedido.getCodigo(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                    Util.byteArray2File(arquivoEtiqueta, arquivo, true);
                    etiqueta = arquivo;
                }
            }
        }

        return etiqueta;
    }
    @Override
    public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, AbstractDav pedido,
            String statusPagamento, PedidoEcommerce pedidoEcommerce) throws UnicoMensagemUsuarioException {
        StatusPedidoEcommerce statusNoEcommece = pedido.getIdStatusPedidoEcommerce();
        String status = "";
        if (!Util.stringNullOrEmpty(statusPagamento)) {
            status = statusPagamento;
        } else {
            if (pedidoEcommerce != null) {
                status = ((PedidoMercadoLivre) pedidoEcommerce).getStatus();
            }
        }

        if ((statusNoEcommece != null && statusNoEcommece.in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO))
                || isStatusCanceladoMercadoLiver(status)) {
            if (StatusDAV.CANCELADO.equals(pedido.getStatus()) && isStatusCanceladoMercadoLiver(status)) {
                return StatusPedidoEcommerce.CANCELADO;
            }
            return StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
        } else if (!Util.longNullOuZero(pedido.getIdNotaFiscal())) {
            // Tendo uma NF-e emitida para esse pedido é marcado como NF Emitida.
            // No caso se o status já for NF_EMITIDA não atualiza para a nota.
            if (!StatusPedidoEcommerce.NF_EMITIDA.equals(pedido.getIdStatusPedidoEcommerce())) {
                if (isNotaFiscalEnviada(sessao, configuracaoEcommerce, pedido)) {

                    return StatusPedidoEcommerce.NF_EMITIDA;
                }

                return StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
            }
        } else if (StatusPagamentoPedidoMercadoLivre.PAID.getId().equalsIgnoreCase(status)) {
            statusNoEcommece = StatusPedidoEcommerce.PENDENTE_FATURAMENTO;
        }

        return statusNoEcommece;
    }

    private boolean isStatusCanceladoMercadoLiver(String status) {
        if (StatusPagamentoPedidoMercadoLivre.CANCELLED.getId().equalsIgnoreCase(status) || StatusPagamentoPedidoMercadoLivre.INVALID.getId().equalsIgnoreCase(status)
                || StatusPagamentoPedidoMercadoLivre.PENDING_CANCEL.getId().equalsIgnoreCase(status)
                || StatusPagamentoPedidoMercadoLivre.PARTIALLY_PAID.getId().equalsIgnoreCase(status)) {
            return true;
        }

        return false;
    }

}
