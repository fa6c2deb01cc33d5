/*
 * Connects local products, orders and invoices with Mercado Livre. It pushes listings (price,
 * stock, images, description, seller campaigns), imports orders as sales orders together with
 * their customers, syncs buyer questions, prints shipping labels and uploads authorized invoice
 * XML. Every remote call is described by a ServicoEcommerce field and normally goes through
 * enviar: getUrlEnvio puts the access token into the URL, invocarMetodo sends the request, and
 * tratarRetorno turns the HTTP status into a StatusTransacaoEcommerce that callers branch on.
 * getProdutos drives listing sync, and getNovosPedido pages orders and hands each one to
 * consisteGravarPedido, while salvarPedido, buscarCliente and getPedido turn one order into a
 * customer and a DAV. State shared across calls is the cached token with its fetch time, the
 * seller campaign map and a flag that stops promotion lookups.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;

import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.AccessTokenMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoDadoEnvio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import java.util.HashMap;
import java.util.Map;
import org.jsoup.Connection;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivre;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.City;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.Country;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.State;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.Location;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.regranegocio.TipoAnuncioMercadoLivreCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.atualizacao.AtualizaProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.atualizacao.AtualizarVariacaoProdutoMercadoLivre;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import java.util.ArrayList;
import java.util.Collections;
import br.telnerio.commons.domain.pojo.ProdutoAtributoCategoriaMercadoLivre;
import br.telnerio.commons.domain.pojo.ProdutoFreteMercadoLivre;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.regranegocio.ProdutoAtributoCategoriaMercadoLivreCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoFreteMercadoLivreCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.Atributo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ModoShippingMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.SaleTerms;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.Shipping;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ShippingCosts;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ShippingFreeMethods;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.imagem.ImagemProdutoMercadoLivre;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.AtributoCategoriaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.AttributeCombinations;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoFiltroPedido;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.PedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.TipoResultadoSincronizar;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.time.LocalDate;
import org.json.JSONArray;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioAssociar;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioGrade;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioAssociarRN;
import br.telnerio.commons.domain.regranegocio.ecommerce.ProdutoEcommerceAnuncioGradeRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.buscaanuncios.RetornoAnuncios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.buscaanuncios.RetornoBuscaAnuncios;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import java.util.Comparator;
import java.util.stream.IntStream;
import br.telnerio.commons.domain.pojo.ControleEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoSincronizacaoIntegracaoEcommerce;
import br.telnerio.commons.domain.regranegocio.ControleEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.ErroMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.DadosClienteMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.EntregaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ReceiverAddress;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Payment;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.UsuarioMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoImagemRN;
import java.io.File;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInfomacaoIdentificadorMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoEnderecoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoTaxesMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CompradorCobrancaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Pagamento;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.CompradorPedidoMercadoLivre;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import java.util.Optional;
import br.telnerio.commons.domain.pojo.ecommerce.PerguntasRespostasEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusPerguntaRespostaEcommerce;
import br.telnerio.commons.domain.regranegocio.PerguntasRespostasEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ConsultaImagemProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.imagem.ImagemProdutoVariationsMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.PerguntaAnuncioAnswerMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.PerguntaAnuncioMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.PerguntaAnuncioQuestionsMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.StatusPerguntasRespostaMercadoLivre;
import java.util.Iterator;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.StatusPagamentoPedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.etiquetaenvio.RetornoEtiquetaEnvio;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import org.json.JSONException;
import org.json.JSONObject;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.ErroConsultaOrderMercadoLivre;
import com.sun.jersey.multipart.FormDataMultiPart;
import com.sun.jersey.multipart.file.StreamDataBodyPart;
import java.io.ByteArrayInputStream;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.notafiscal.RetornoConsultaDocumentoNotaFiscalPack;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.notafiscal.RetornoConsultaNotaFiscalPack;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.notafiscal.RetornoNotaFiscal;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.promocao.TipoCamapanhaMercadoLivre;
import java.time.LocalDateTime;
import java.util.Arrays;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoMercadoLivreRetorno;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFilialRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import java.util.regex.Matcher;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.AtualizarPromocaoProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.CadastraPromocaoProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.promocao.PromocaoEcommerceMercadoLivre;
import java.time.format.DateTimeFormatter;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.tabelamedida.TabelaMedidaAtributoML;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.tabelamedida.TabelaMedidaColunaML;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.tabelamedida.TabelaMedidaML;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.vendedor.VendedorMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.domain.pojo.CategoriaMercadoLivre;
import br.telnerio.commons.domain.regranegocio.CategoriaMercadoLivreCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.notafiscal.RetornoIdsNotaFiscal;
import org.apache.commons.lang3.SerializationUtils;

/**
 * The public cadastrarProdutoNoEcommerce and atualizarProdutoNoEcommerce overrides inherited from
 * AbstractProcessarEcommerce have empty bodies here. Listing creation and updates run through
 * private overloads with the same names instead. getProdutos reaches them through
 * processarAnuncio, and verificaErroEnviarProduto reaches them when it retries.
 * importarProdutosEcommerce also does nothing and returns null.
 */
public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

    private final String SEPARADOR_VARIACAO = "";

    /**
     * Token cached by tokenMercadoLivre for configurations that have no refresh token. Together
     * with millisToken it lets isTokenAcessoExpirado decide whether a new request is needed. The
     * field belongs to the instance and not to any configuration, so every configuration handled
     * by the same instance reuses whatever token was stored last.
     */
    private AccessTokenMercadoLivre accessTokenMercadoLivre;

    /**
     * Starts true. enviaPromocaoMercadoLivre clears it when the platform rejects campaign creation
     * with one particular error message. After that, atualizarPrecoQuantidadeProduto and
     * atualizarProdutoCompleto stop calling buscarPromocaoMercadoLivre for the rest of this
     * instance's life, and their urlPromocao stays empty. The creation path in the private
     * cadastrarProdutoNoEcommerce does not check this flag.
     */
    private boolean isPodeCriarPromocao = true;

    private final String SIZE = "";
    private final String COLOR = "";
    private final String ID_GUIA_TAMANHO = "";

    // Service descriptors for the Mercado Livre API; the endpoint strings are stored encoded
    ServicoEcommerce AUTORIZACAO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, false, TipoDadoEnvio.NENHUM, TipoSincronizacaoEcommerce.GERAR_TOKEN);
    /**
     * Constructor arguments are: endpoint template, HTTP method, whether the URL needs the access
     * token, body format and the sync type used when logging. The token services pass false as the
     * third argument because they are the calls that produce the token, so enviar and getUrlEnvio
     * must not try to fetch one for them.
     */
    ServicoEcommerce GET_ACCESS_TOKEN = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.POST, false, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.ATUALIZAR_TOKEN);
    ServicoEcommerce GERA_TOKEN_ACESSO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, false, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.GERAR_TOKEN);
    ServicoEcommerce CONSULTA_ACCESS_TOKEN = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.POST, false, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.GERAR_TOKEN);
    ServicoEcommerce REFRESH_TOKEN = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, false, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.ATUALIZAR_TOKEN);
    /**
     * From here on every descriptor passes true as the third argument. Calling any of them through
     * enviar or getUrlEnvio first runs getAccessTokenMercadoLivre, which may refresh the token and
     * write it back to the configuration row.
     */
    ServicoEcommerce CADASTRAR_PRODUTO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);
    /**
     * Not sent through enviar. uploadImagem reads this URL directly, replaces the token
     * placeholder itself and posts a multipart body with OkHttp.
     */
    ServicoEcommerce UPLOAD_IMAGEM_PRODUTO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.FILE, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);
    /**
     * The single update endpoint, keyed by the listing code. It is shared by the full update, the
     * price and stock update, the family variation update and the attempt to refresh status, so
     * any change to its URL affects all of them.
     */
    ServicoEcommerce ATUALILZAR_PRODUTO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.PUT, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);
    ServicoEcommerce ATUALIZAR_DESCRICAO_PRODUTO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.PUT, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.ATUALIZAR_DESCRICAO_PRODUTO);
    ServicoEcommerce CADASTRAR_DESCRICAO_PRODUTO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CADASTRAR_DESCRICAO_PRODUTO);
    /**
     * Listing lookup by code. buscaProdutoNoEcommerce, consultaAnuncioNoEcommerce,
     * consultaImagensAnuncio and consisteStatusAnuncioIgnorado all use it, and each parses the
     * same response into a different class.
     */
    ServicoEcommerce CONSULTAR_PRODUTO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);
    /**
     * Used by getListaTiposAnuncioMercadoLivre through getUrlEnvio and invocarMetodo, not through
     * enviar. Its result is therefore judged by the raw status code 200 and not by tratarRetorno.
     */
    ServicoEcommerce LISTAR_TIPOS_LISTAGEM = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_TIPO_ANUNCIO);
    /**
     * getNovosPedido picks between this service and BUSCAR_PEDIDOS_POR_DATA according to the
     * configuration's order filter type. Only the date variant receives the start-date parameter.
     */
    ServicoEcommerce BUSCAR_PEDIDOS_RECENTES = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);
    ServicoEcommerce BUSCAR_PEDIDOS_POR_DATA = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);
    ServicoEcommerce BUSCAR_PEDIDO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);

    /**
     * Invoices reach the platform by one of two routes. The shipment route posts the XML text when
     * the order has a delivery id. The pack route, in the next descriptor, uploads the file when
     * there is no delivery id. The two CONSULTA services below are what isNotaFiscalEnviada uses
     * to check whether an invoice already arrived by each route.
     */
    ServicoEcommerce ENVIAR_XML_NOTA_SHIPMENTS = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.XML, TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);
    /**
     * Marked as FILE, but enviarXmlNotaIdPack never passes it to enviar. It builds the URL with
     * getUrlEnvio and sends a multipart form through invocarMetodoArquivoNotaFiscal.
     */
    ServicoEcommerce ENVIAR_XML_NOTA_IDPACK = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.FILE, TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);
    ServicoEcommerce CONSULTA_XML_NOTA_SHIPMENTS = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_DADOS_NOTA);
    ServicoEcommerce CONSULTA_XML_NOTA_IDPACK = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_DADOS_NOTA);

    /**
     * Category attribute lookup by category code, used by getListaAtributosCategoria. It expects a
     * JSON array, which tratarRetorno stores in arrayRetorno.
     */
    ServicoEcommerce BUSCAR_ATRIBUTOS_CATEGORIAS = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);

    /**
     * Shipment details by shipment id. buscarShipment uses it, and so do salvarPedido,
     * getEtiquetaEnvio and isVerificaStatusEntrega indirectly through buscarShipment.
     */
    ServicoEcommerce INFOMACOES_SHIPMENT = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_ENTREGA);
    ServicoEcommerce INFOMACOES_PAGAMENTO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_CONDICAO_PAGAMENTO);
    /**
     * Billing data by billing-info id. buscarDadosCompradorBillingInfo reads it after
     * buscaInformacaoCobrancaComprador has fetched the order to learn that id.
     */
    ServicoEcommerce INFORMACOES_COMPRADOR_BILLING_INFO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_CLIENTE);
    ServicoEcommerce INFORMACOES_USUARIO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_USUARIO);
    /**
     * Listing search for the seller. buscarAnunciosNoMercadoLiver starts with this offset-based
     * service and then switches to BUSCAR_TODOS_ANUNCIOS_SCROLL once the platform returns a scroll
     * id. Details of the collected ids come from BUSCAR_DADOS_ANUNCIOS in batches.
     */
    ServicoEcommerce BUSCAR_TODOS_ANUNCIOS = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_ANUNCIOS);
    ServicoEcommerce BUSCAR_TODOS_ANUNCIOS_SCROLL = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_ANUNCIOS);
    ServicoEcommerce BUSCAR_DADOS_ANUNCIOS = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_ANUNCIOS);

    /**
     * Fallback used by consultarPedidoPorId when the DAV's e-commerce code does not resolve as an
     * order id, so the code is tried as a pack id.
     */
    ServicoEcommerce BUSCAR_PEDIDO_POR_PACK_ID = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);

    /**
     * Seller-wide question search keyed by user id. buscarPerguntasMercadoLivre uses it when no
     * listing code is given and BUSCAR_PERGUNTAS_POR_PRODUTO otherwise.
     */
    ServicoEcommerce BUSCAR_PERGUNTAS_PRODUTOS = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PERGUNDAS);

    /**
     * Wall-clock milliseconds when tokenMercadoLivre stored the current token. It stays null until
     * the first successful fetch, and while it is null isTokenAcessoExpirado reports the token as
     * expired.
     */
    private Long millisToken;
    /**
     * Seller campaigns that are still running, keyed by campaign name as returned by the platform.
     * carregaPromocoesVendedorMercadoLivre fills it only while it is empty, and
     * consistePromocaoMercadoLivre reads it. Nothing removes entries, so for the life of this
     * instance it keeps what the first load saw.
     */
    private final Map<String, PromocaoProdutoMercadoLivre> mapPromocoesML = new HashMap<>();


    // Servicos MercadoLivre
    ServicoEcommerce BUSCAR_PERGUNTAS_POR_PRODUTO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PERGUNDAS);
    /**
     * Fetches one question by its platform id. buscarDadosPerguntaEcommerce uses it to pull an
     * answer that was given on the platform.
     */
    ServicoEcommerce BUSCAR_PERTUNTA_POR_ID = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PERGUNDAS);
    /**
     * POST with no URL parameters. The question id travels inside the RespostaPerguntaMercadoLivre
     * body that enviarRespostasEcommerce builds.
     */
    ServicoEcommerce RESPOSTA_PERGUNTA_PRODUTO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.RESPONDER_PERGUNTAS);
    /**
     * getEtiquetaEnvio fills this template with montaUrl, adding the shipment id and the raw
     * access token as parameters. It calls the URL once through invocarMetodo to detect errors and
     * then downloads the same URL again for the file bytes.
     */
    ServicoEcommerce IMPRIMIR_ETIQUETA = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.IMPRIMIR_ETIQUETA_ENVIO);
    /**
     * Paged list of the seller's campaigns, read by carregaPromocoesVendedorMercadoLivre with an
     * offset and a page size of 50.
     */
    ServicoEcommerce BUSCA_PROMOCAO_VENDEDOR = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PROMOCAO);
    ServicoEcommerce CADASTRAR_PROMOCAO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CADASTRAR_PROMOCAO);
    /**
     * Campaigns attached to one listing, returned as a JSON array. isAnuncioPromocao and
     * buscarPromocaoAnuncioCampanhaVendedor both read it through getArrayRetorno.
     */
    ServicoEcommerce BUSCAR_PROMOCAO_ANUNCIO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PROMOCAO);
    ServicoEcommerce BUSCA_ITENS_PROMOCAO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PROMOCAO);
    /**
     * Status of one listing inside one campaign. It takes the campaign id, the campaign type and
     * the listing id. consultaPromocaoItemEcommerce and verificaAnuncioNaPromocao read it.
     */
    ServicoEcommerce BUSCA_ITEM_PROMOCAO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PROMOCAO);
    /**
     * Adds a listing to a campaign. atualizaPromocaoNoAnuncio uses this POST when
     * verificaAnuncioNaPromocao finds the listing absent, and the PUT in the next descriptor when
     * it finds it present.
     */
    ServicoEcommerce CADASTRA_ITEM_PROMOCAO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CADASTRAR_PROMOCAO);
    ServicoEcommerce ATUALIZAR_ITEM_PROMOCAO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.PUT, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.ATUALIZAR_PROMOCAO);
    /**
     * Size table by id. buscarTabelaMedidasML stores its response as the JSON of an
     * AssociacaoEcommerce record, and getTamanhoMedida later reads that record instead of calling
     * the platform.
     */
    ServicoEcommerce BUSCAR_TABELA_MEDIDAS = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_TABELA_MEDIDAS);
    /**
     * Seller account data, called with no parameters. isUtilizaProdutoPorFamilia scans its tags.
     */
    ServicoEcommerce CONSULTAR_VENDEDOR = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_VENDEDOR);

    /**
     * Empty override. Callers of this public signature get no effect. Creation runs through the
     * private cadastrarProdutoNoEcommerce overload with a ProdutoEcommerceAnuncio and a reenviar
     * flag.
     */
    @Override
    public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce,
            Produto produto, ProdutoEcommerce produtoEcommerce,
            ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) {
    }

    /**
     * Sends an order's authorized invoice to the platform, at most once. A chain of early returns
     * leaves cancelled orders, orders already marked NF_EMITIDA, orders without an invoice, orders
     * whose invoice is not authorized and orders whose invoice has no XML yet untouched. An order
     * in NF_EMITIDA_NAO_SINC whose invoice is already on the platform only has its status
     * promoted. Otherwise isEnviaXml checks the shipment state before the XML goes out by shipment
     * id or by pack id.
     */
    @Override
    public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracao,
            ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        // Quando o status de Dav for cancelado e o status do pedido no e-commerce for cancelado,
        if ((StatusDAV.CANCELADO.equals(dav.getStatus())
                && StatusPedidoEcommerce.CANCELADO.equals(dav.getIdStatusPedidoEcommerce()))
                // ou Quando o status de Dav for Nf emitida e o status do pedido no e-commerce,
                // for Nf emitida nao será necessario executar novamente esse processamento do dav,
                || (StatusDAV.NOTAFISCAL_GERADA.equals(dav.getStatus())
                && StatusPedidoEcommerce.NF_EMITIDA.equals(dav.getIdStatusPedidoEcommerce()))) {
            return; //deixa de executar o processo;
        }

        // Dav Cancelado não executar processo.
        if (StatusDAV.CANCELADO.equals(dav.getStatus())
                || StatusPedidoEcommerce.CANCELADO.equals(dav.getIdStatusPedidoEcommerce())) {
            return; // Se o status do Dav ou do pedido for cancelado, dá um return para não processar mais nada
        }

        if (Util.longNullOuZero(dav.getIdNotaFiscal())) {
            return; // Se ainda não existir uma nota fiscal, não processa:
        }

        // The invoice record is loaded again instead of being taken from the DAV. A missing record
        // ends the run silently, without any warning in resultado.
        NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal());
        if (notaFiscal == null) {
            return;
        }

        // Se o status da NF for diferente de NFE_AUTORIZADA, não processa
        if (!StatusNotaFiscal.NFE_AUTORIZADA.equals(notaFiscal.getStatus())) {
            return;
        }

        // Se o XML da Nf ainda não tiver sido gerado, não envia ainda
        if (notaFiscal.getArquivoXmlAutorizada() == null) {
            return;
        }

        // Resolved before the status checks because getIdEntregaMercadoLivre may store the
        // delivery id on the DAV. isNotaFiscalEnviada then relies on that id to choose between the
        // shipment query and the pack query, and the branch at the end of this method uses the
        // returned value to pick the upload route.
        Long idEntregaMercadoLivre = getIdEntregaMercadoLivre(sessao, configuracao, dav, resultado);

        // Somente os Dav com status Nf Emitida Nao Sincronizado
        if (dav.getIdStatusPedidoEcommerce().in(new AbstractEnum[]{StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC})) {
            // When the platform already holds an invoice for this order, no upload happens and
            // only the local status moves to NF_EMITIDA. isNotaFiscalEnviada may also copy the
            // platform document ids onto the DAV while deciding this.
            if (isNotaFiscalEnviada(sessao, configuracao, dav)) {
                atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.NF_EMITIDA, null, resultado);
                return;
            }
        }

        // isEnviaXml returns false when the DAV already carries a platform invoice code or when
        // the shipment state forbids sending. It returns true when the stored platform order is
        // missing, after adding a warning, so in that case the upload is still attempted.
        if (!isEnviaXml(sessao, configuracao, dav, resultado)) {
            return;
        }

        // Com id de entrega envia o Xml pelo envio (shipment); sem ele, pelo pack
        if (Util.longNullOuZeroOuNegativo(idEntregaMercadoLivre)) {
            // A null, zero or negative id uses the pack route, which uploads the raw XML bytes as
            // a file. A positive id posts the XML converted to text to the shipment.
            enviarXmlNotaIdPack(sessao, configuracao, dav, notaFiscal, resultado);
        } else {
            enviarXmlNotaShipments(sessao, configuracao, dav, Util.byteArrayToString(notaFiscal.getArquivoXmlAutorizada()), resultado);
        }
    }


	/**
	 * Empty override, like the public creation method above. The real update is the private
	 * overload that takes a ProdutoEcommerceAnuncio and an ajustarPreco flag.
	 */
	@Override
	public void atualizarProdutoNoEcommerce(final Sessao sessao,
			ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce,
			ProdutoObjetoEcommerce produtoObjeto,
			final ListenerAtualizarProgresso progresso, ResultadoSincronizarProdutos resultado,
			final ConversorImagem conversorImagem) {
		
	}


	/**
	 * Updates one existing listing. It fetches the listing and maps its remote status onto
	 * anuncio. For states in which the listing must not be touched it throws, so getProdutos
	 * records an inconsistency. It then runs a full update when information, images or image
	 * sending are enabled and isAtualizarProdutoPorAlteracao sees a change, and a price and stock
	 * update otherwise. ajustarPreco is false on the retry made from verificaErroEnviarProduto,
	 * which makes a second failure throw instead of retrying again.
	 */
	private void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce,
			Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoEcommerceAnuncio anuncio,
			ResultadoSincronizarProdutos resultado, boolean ajustarPreco) throws UnicoMensagemUsuarioException {

		// Throws when the lookup fails or parses to null, so every step below can assume
		// produtoNoEcommerce is present.
		ProdutoMercadoLivreRetorno produtoNoEcommerce = buscaProdutoNoEcommerce(sessao, configuracaoEcommerce,
				anuncio.getCodigoProdutoEcommerce());

		// Stock of the product without a variation (variation 0). It is computed before the status
		// checks because the paused-listing rule below compares it with zero.
		BigDecimal saldoEstoqueEmNivelMaximo = getSaldoEstoque(sessao, produto,
				Integer.valueOf(0), configuracaoEcommerce, anuncio);

		// Remote statuses are compared ignoring case. Each branch that throws first records the
		// remote state on anuncio. getProdutos then persists that state through
		// atualizarAnuncioInconsistencia together with the exception message.
		if (PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoNoEcommerce.getStatus())) {
			anuncio.setStatus(StatusProdutoEcommerce.INACTIVE);
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto
							+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + anuncio.getCodigoProdutoEcommerce()
							+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		} else if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoNoEcommerce.getStatus())) {
			anuncio.setStatus(StatusProdutoEcommerce.CLOSED);
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto
							+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + anuncio.getCodigoProdutoEcommerce()
							+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));

		} else if (PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoNoEcommerce.getStatus())) {

			// sem sub status, ou sub status sem o valor esperado e com saldo nao negativo
			if (Util.listNullOrEmpty(produtoNoEcommerce.getSubStatus()) || (!produtoNoEcommerce.getSubStatus()
					.contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
					&& BigDecimal.ZERO.compareTo(saldoEstoqueEmNivelMaximo) <= 0)) {
				// Reached, for example, by a paused listing with no sub status at all whatever the
				// stock, or by one without the expected sub status whose stock is 0 or more. A
				// paused listing whose sub status includes the expected value passes on to the
				// update.
				anuncio.setStatus(StatusProdutoEcommerce.PAUSED);
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
						FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto
								+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
								+ anuncio.getCodigoProdutoEcommerce()
								+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
			}

		} else if (PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoNoEcommerce.getStatus())) {
			anuncio.setStatus(StatusProdutoEcommerce.INACTIVE);
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto
							+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + anuncio.getCodigoProdutoEcommerce()
							+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

		} else if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoNoEcommerce.getStatus())) {
			// The only recognised status that does not throw. An unrecognised status keeps
			// anuncio's previous status and the update goes ahead.
			anuncio.setStatus(StatusProdutoEcommerce.ACTIVE);
		}

		// Set only when the listing has exactly one variation. With several variations it stays
		// null, and the later code works per EAN instead.
		ProdutoVariacaoMercadoLivre variacao = null;
		boolean temVenda = false;
		boolean temVariacao = false;
		boolean isFull = false;

		// verifica se o produto ja possui alguma venda online.
		if (!Util.bigDecimalNullOrZero(produtoNoEcommerce.getQuantidadeVendida())) {
			temVenda = true;
		}

		if (!Util.listNullOrEmpty(produtoNoEcommerce.getVariacoes())) {
			temVariacao = true;

			if (produtoNoEcommerce.getVariacoes().size() == 1) {
				variacao = produtoNoEcommerce.getVariacoes().get(0);
			}
		}

		// A shipping logistic type equal to one configured value marks a full-fulfilment listing.
		// The flag travels into atualizarProdutoCompleto as its naoAtualizarEstoque argument.
		if (produtoNoEcommerce.getShipping() != null && PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
				.equalsIgnoreCase(produtoNoEcommerce.getShipping().getLogisticType())) {
			isFull = true;
		}

		// avisa quando o produto eh FULL e a atualizacao de estoque esta ativa
		if (produtoEcommerce.isAtualizarEstoque() && isFull) {
			resultado.addAviso(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto
					+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}

		// The positional arguments below map temVenda, temVariacao, isFull and ajustarPreco onto
		// parameters named naoAtualizarInfBasicas, naoAtualizarImagem, naoAtualizarEstoque and
		// verificarStatus. Keep that order if either signature changes.
		if ((produtoEcommerce.isAtualizarInformacoes() || produtoEcommerce.isAtualizarImagem()
				|| configuracaoEcommerce.isEnviarImagem())
				&& isAtualizarProdutoPorAlteracao(produto, produtoEcommerce, anuncio)) {
			atualizarProdutoCompleto(sessao, configuracaoEcommerce, produto, produtoEcommerce, anuncio,
					saldoEstoqueEmNivelMaximo, temVenda, temVariacao, isFull, variacao, ajustarPreco,
					produtoNoEcommerce, resultado);
		} else {
			atualizarQuantidadePrecoParcial(sessao, configuracaoEcommerce, produto, produtoEcommerce, anuncio,
					saldoEstoqueEmNivelMaximo, produtoNoEcommerce, variacao, resultado);
		}
	}

	/**
	 * Returns null when the product has no shop description. enviarDescricaoProdutoEcommerce
	 * returns early in that same case, so a null body is never sent from there. The creation paths
	 * store the null directly on the listing body.
	 */
	private DescricaoMercadoLivre getDescricaoMercadoLiver(Produto produto) {
		DescricaoMercadoLivre descricaoMercadoLivre = null;

		// descrição
		if (!Util.stringNullOrEmpty(produto.getDescricaoShop())) {
			descricaoMercadoLivre = new DescricaoMercadoLivre();
			descricaoMercadoLivre.setTexto(produto.getDescricaoShop());
		}

		return descricaoMercadoLivre;
	}

	/**
	 * Turns a lookup error into a fixed user message, but only when the lower-cased message
	 * contains one specific fragment. Any other message, including null or empty, gives an empty
	 * string, so callers then show no detail.
	 */
	private String getErroConsultaProduto(String mensagemErro) {
		String erro = "";

		if (!Util.stringNullOrEmpty(mensagemErro)
				&& mensagemErro.toLowerCase().contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
			erro = PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
		}

		return erro;
	}


	/**
	 * Price and stock update. It loads the EANs flagged for e-commerce variations and lets
	 * consisteVariacao throw when the local and remote variation setups disagree. Only then does
	 * it build and send the request.
	 */
	private void atualizarQuantidadePrecoParcial(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce,
			ProdutoEcommerceAnuncio anuncio, BigDecimal saldoEstoque, ProdutoMercadoLivreRetorno produtoMercadoLivreRetorno,
			ProdutoVariacaoMercadoLivre produtoVariacaoMercadoLivre, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		List<ProdutoEan> listaEans = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
		this.consisteVariacao(produto, configuracao, listaEans, produtoMercadoLivreRetorno.getVariacoes(), produtoVariacaoMercadoLivre);

		this.atualizarPrecoQuantidadeProduto(sessao, configuracao, produto, produtoEcommerce, anuncio, saldoEstoque,
												produtoMercadoLivreRetorno, listaEans, produtoVariacaoMercadoLivre, resultado);
	}

	/**
	 * Sends only price and stock, in one of three shapes. With flagged EANs it sends a list built
	 * per variation. When the listing has exactly one variation it sends a one-element variation
	 * list. Otherwise it sends a plain body. Failures inside this method are added to resultado
	 * instead of thrown, so they never mark the listing inconsistent.
	 */
	private void atualizarPrecoQuantidadeProduto(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce,
			ProdutoEcommerceAnuncio anuncio, BigDecimal saldoEstoque, ProdutoMercadoLivreRetorno produtoMercadoLivreRetorno,
			List<ProdutoEan> listaEans, ProdutoVariacaoMercadoLivre produtoVariacaoMercadoLivre, ResultadoSincronizarProdutos resultado)
			throws UnicoMensagemUsuarioException {
		if (!(produtoEcommerce.isAtualizarEstoque() || produtoEcommerce.isAtualizarPreco())) {
			/* Se quantidade e o preço não são atualizados */
			return;
		}

		// Price row for the product in this configuration and listing. Its promotion id drives the
		// campaign lookup below.
		ProdutoPreco produtoPreco = this.getProdutoPreco(produto.getId(), configuracao, anuncio);
		String urlPromocao = "";

		// The lookup may also create a seller campaign, or link an existing one, and writes the
		// mapping back to the local promotion. It is skipped once isPodeCriarPromocao has been
		// cleared.
		if (this.isPodeCriarPromocao) {
			urlPromocao = this.buscarPromocaoMercadoLivre(sessao, configuracao, produtoPreco, anuncio.getCodigoProdutoEcommerce(), resultado);
		}

		// The promotional price wins whenever it is set and non-zero, even when a campaign id was
		// found. For example, preco 100 and precoPromocao 90 sends 90. atualizarProdutoCompleto
		// and the creation path send the base price instead when a campaign exists.
		BigDecimal preco = Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao()) ? produtoPreco.getPreco() : produtoPreco.getPrecoPromocao();

		TipoAnuncioMercadoLivre tipoAnuncio = TipoAnuncioMercadoLivreCommonRN.getInstance().buscarPorId(anuncio.getIdTipoAnuncioMercadoLivre());

		// Without a listing type nothing is sent, and only an error line is recorded.
		if (tipoAnuncio == null) {
			resultado.addErro(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
					+ anuncio.getCodigoProdutoEcommerce() + Util.newLine());
			return;
		}

		// One listing type always sends an available quantity of 1, whatever the stock.
		if (tipoAnuncio.getCodigo().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
			saldoEstoque = BigDecimal.ONE;
		}

		try {
			Object produtoRequisicao = null;

			// produto com sequencia
			if (!Util.listNullOrEmpty(listaEans)) {
				// montaListaAtualizarPrecoQuantidade returns null when the remote listing has no
				// variations, and in that case the variations field of the request is left null.
				AtualizarVariacaoProdutoMercadoLivre variacoesAtualizar = new AtualizarVariacaoProdutoMercadoLivre();
				variacoesAtualizar.setVariacoes((this.montaListaAtualizarPrecoQuantidade(sessao, configuracao, listaEans, produtoMercadoLivreRetorno, produto,
						produtoEcommerce, anuncio, preco)));
				produtoRequisicao = variacoesAtualizar;

			} else if (produtoVariacaoMercadoLivre != null) {
				AtualizaProdutoMercadoLivre produtoVariacao = new AtualizaProdutoMercadoLivre();

				produtoVariacao.setId(produtoVariacaoMercadoLivre.getId());

				if (produtoEcommerce.isAtualizarEstoque()) {
					produtoVariacao.setQuantidade(saldoEstoque);
					// Stored on anuncio before the request is sent. getProdutos persists anuncio
					// after this method returns, whatever the remote outcome.
					anuncio.setUltimoEstoqueInformado(saldoEstoque);
				}

				if (produtoEcommerce.isAtualizarPreco()) {
					produtoVariacao.setPreco(preco);
					anuncio.setPrecoProdutoEcommerce(preco);
				}

				AtualizarVariacaoProdutoMercadoLivre variacoes = new AtualizarVariacaoProdutoMercadoLivre();
				variacoes.setVariacoes(Collections.singletonList(produtoVariacao));
				produtoRequisicao = variacoes;
			} else {
				AtualizaProdutoMercadoLivre produtoAtualizacao = new AtualizaProdutoMercadoLivre();

				if (produtoEcommerce.isAtualizarEstoque()) {
					produtoAtualizacao.setQuantidade(saldoEstoque);
					anuncio.setUltimoEstoqueInformado(saldoEstoque);
				}
				if (produtoEcommerce.isAtualizarPreco()) {
					// In this branch only stock is copied to anuncio. The price sent is not
					// recorded there.
					produtoAtualizacao.setPreco(preco);
				}

				produtoRequisicao = produtoAtualizacao;
			}

			HashMap<String, Object> parametros = new HashMap<>();
			// Fills the listing code into the URL template through montaUrl inside getUrlEnvio.
			parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), anuncio.getCodigoProdutoEcommerce());
			RespostaTransacaoEcommerce respostaTransacao = this.enviar(sessao, configuracao.getId(), ATUALILZAR_PRODUTO, parametros, produtoRequisicao);

			if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
				ProdutoMercadoLivre produtoMercadoLivre = JSONUtil.getObject(respostaTransacao.getRetorno(), ProdutoMercadoLivre.class);
				// The listing status is taken from the updated listing the platform returns.
				anuncio.setStatus(this.verificaStatusAnuncio(produtoMercadoLivre));
				// Adds the listing to the campaign, or updates it there, at the price just sent.
				// atualizaPromocaoNoAnuncio returns at once when urlPromocao is empty or the price
				// is zero.
				atualizaPromocaoNoAnuncio(sessao, configuracao, anuncio.getCodigoProdutoEcommerce(), urlPromocao, preco, resultado);
			} else {
				resultado.addErro(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto);
			}
		} catch (UnicoMensagemUsuarioException e) {
			resultado.addErro(e.getMessage());
		}
	}

	/**
	 * Builds one ProdutoMercadoLivre that carries only the parts enabled on produtoEcommerce:
	 * title, shipping, sale terms and attributes; images; variations or price and stock. It sends
	 * the PUT only if some property is non-null. Through the flags, a listing with sales keeps its
	 * basic data, a listing with variations gets price and stock only through its single
	 * variation, and a full-fulfilment listing keeps its stock. The description is sent afterwards
	 * in a separate request, even when the main body was empty.
	 */
	private void atualizarProdutoCompleto(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce,
			ProdutoEcommerceAnuncio anuncio, BigDecimal saldoEstoque, boolean naoAtualizarInfBasicas, boolean naoAtualizarImagem, boolean naoAtualizarEstoque,
			ProdutoVariacaoMercadoLivre produtoVariacaoMercadoLivre, boolean verificarStatus, ProdutoMercadoLivreRetorno produtoMercadoLivreRetorno,
			ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		ProdutoPreco produtoPreco = this.getProdutoPreco(produto.getId(), configuracao, anuncio);
		String urlPromocao = "";

		if (this.isPodeCriarPromocao) {
			urlPromocao = this.buscarPromocaoMercadoLivre(sessao, configuracao, produtoPreco, anuncio.getCodigoProdutoEcommerce(), resultado);
		}

		// Unlike the price and stock path, a missing listing type throws here, so getProdutos
		// marks the listing inconsistent.
		TipoAnuncioMercadoLivre tipoAnuncio = TipoAnuncioMercadoLivreCommonRN.getInstance().buscarPorId(anuncio.getIdTipoAnuncioMercadoLivre());

		if (tipoAnuncio == null) {
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")
							+ anuncio.getCodigoProdutoEcommerce());
		}

		if (tipoAnuncio.getCodigo().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
			saldoEstoque = BigDecimal.ONE;
		}

		List listaImagens = null;
		ProdutoMercadoLivre produtoMercadoLivreRequisicao = new ProdutoMercadoLivre();

		if (produtoEcommerce.isAtualizarInformacoes()) {
			// Attributes are loaded whenever informations are enabled, but they are only attached
			// when the listing has no sales.
			List listaAtributos = this.getAtributosProduto(produto, configuracao);

			if (!naoAtualizarInfBasicas) {
				// isEnviaTituloAnuncio is false for catalog listings and for listings that belong
				// to a family. Those keep their remote title.
				if (this.isEnviaTituloAnuncio(produtoMercadoLivreRetorno)) {
					produtoMercadoLivreRequisicao.setTitulo(this.getNomeEcommerce(produto, anuncio, configuracao.isEnviarNome()));
				}
				produtoMercadoLivreRequisicao.setShipping(this.getShipping(produto, anuncio));
				produtoMercadoLivreRequisicao.setSaleTerms(this.getListaSaleTerms(anuncio));

				// With a single remote variation the attributes stay off the body.
				if (listaAtributos.size() > 0 && produtoVariacaoMercadoLivre == null) {
					produtoMercadoLivreRequisicao.setAtributos(listaAtributos);
				}
			}

		}

		// Images are sent only when both the product's flag and the configuration allow it. The
		// list is also reused below as the fallback pictures for each variation.
		if (produtoEcommerce.isAtualizarImagem() && configuracao.isEnviarImagem()) {
			listaImagens = this.getImagensProduto(sessao, produto, 0, configuracao, resultado);
			produtoMercadoLivreRequisicao.setImagens(listaImagens);
		}

		BigDecimal preco;
		// When a campaign id was found the base price goes on the listing and the promotional
		// price is applied through the campaign at the end. For example, price 100, promotion 90
		// and a campaign found sends 100 now and 90 to the campaign.
		if (!Util.stringNullOrEmpty(urlPromocao)) {
			preco = produtoPreco.getPreco();
		} else {
			preco = Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao()) ? produtoPreco.getPreco() : produtoPreco.getPrecoPromocao();
		}

		// With variations enabled and EANs present, price, stock and pictures travel per
		// variation, and the single-listing fields below are skipped.
		if (configuracao.isCadastraVariacaoEcommerce() && !Util.listNullOrEmpty(produto.getCodigosBarra())) {
			produtoMercadoLivreRequisicao.setVariacoes(this.getVariacaoProduto(sessao, produto, produtoEcommerce, anuncio, produtoMercadoLivreRetorno, preco,
					configuracao, listaImagens, resultado, false));
		} else {
			if (produtoEcommerce.isAtualizarEstoque() || produtoEcommerce.isAtualizarPreco()) {

				// Two decimals with HALF_EVEN rounding: 10.125 becomes 10.12 and 10.135 becomes
				// 10.14.
				BigDecimal valorPreco = preco.setScale(2, RoundingMode.HALF_EVEN);

				// naoAtualizarImagem is the caller's temVariacao, so this branch is the listing
				// without remote variations.
				if (!naoAtualizarImagem) {
					// naoAtualizarEstoque is the caller's isFull, so a full-fulfilment listing
					// gets no stock in the body.
					if ((produtoEcommerce.isAtualizarEstoque() && !naoAtualizarEstoque)) {
						produtoMercadoLivreRequisicao.setEstoque(saldoEstoque);
					}

					if (produtoEcommerce.isAtualizarPreco()) {
						produtoMercadoLivreRequisicao.setPreco(valorPreco);
					}
				} else if ((produtoVariacaoMercadoLivre != null)) {
					// The unit's decimal places limit the quantity sent. A missing unit means 0
					// decimals.
					Unidademedida unidadeMercadoLivre = null;
					int numerodeDecimais = 0;
					unidadeMercadoLivre = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
					if (unidadeMercadoLivre != null) {
						numerodeDecimais = unidadeMercadoLivre.getCasasdecimais();
					}

					List<ProdutoVariacaoMercadoLivre> variacoesAtualizaProduto = new ArrayList<>();
					if (produtoEcommerce.isAtualizarPreco()) {
						produtoVariacaoMercadoLivre.setPrice(valorPreco);
						anuncio.setPrecoProdutoEcommerce(valorPreco);
					}

					if (produtoEcommerce.isAtualizarEstoque()) {
						// Truncated and not rounded: 7.9 with 0 decimals sends 7. anuncio still
						// records the untruncated balance.
						produtoVariacaoMercadoLivre.setAvailableQuantity(saldoEstoque.setScale(numerodeDecimais, RoundingMode.DOWN));
						anuncio.setUltimoEstoqueInformado(saldoEstoque);
					}

					variacoesAtualizaProduto.add(produtoVariacaoMercadoLivre);

					produtoMercadoLivreRequisicao.setVariacoes(variacoesAtualizaProduto);
				}

			}
		}

		// Avoids a PUT with an empty body when nothing was enabled.
		if (!BeanUtil.isTodasPropriedadesNulas(produtoMercadoLivreRequisicao)) {
			HashMap<String, Object> parametros = new HashMap<>();
			parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), anuncio.getCodigoProdutoEcommerce());

			RespostaTransacaoEcommerce respostaTransacao = this.enviar(sessao, configuracao.getId(), ATUALILZAR_PRODUTO, parametros, produtoMercadoLivreRequisicao);
			if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
				ProdutoMercadoLivre produtoMercadoLivre = JSONUtil.getObject(respostaTransacao.getRetorno(), ProdutoMercadoLivre.class);
				anuncio.setStatus(this.verificaStatusAnuncio(produtoMercadoLivre));

				// Only for bodies without variations. It copies the body's values, including nulls
				// for parts that were not sent.
				if (Util.listNullOrEmpty(produtoMercadoLivreRequisicao.getVariacoes())) {
					anuncio.setPrecoProdutoEcommerce(produtoMercadoLivreRequisicao.getPreco());
					anuncio.setUltimoEstoqueInformado(produtoMercadoLivreRequisicao.getEstoque());
				}

				// The campaign gets the promotional price, unlike the price and stock path, which
				// passes the price it sent.
				atualizaPromocaoNoAnuncio(sessao, configuracao, anuncio.getCodigoProdutoEcommerce(), urlPromocao, produtoPreco.getPrecoPromocao(), resultado);
			} else if (!verificarStatus) {
				String mensagemCompleta = "";
				if (!Util.stringNullOrEmpty(respostaTransacao.getMensagem())) {
					mensagemCompleta = respostaTransacao.getMensagem();
				}
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
						FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
								+ mensagemCompleta);
			} else {
				// May retry once after re-uploading pictures the platform reported missing.
				// Otherwise it throws.
				this.verificaErroEnviarProduto(sessao, configuracao, produto, produtoEcommerce, anuncio, respostaTransacao, resultado);
			}
		}
		// Always attempted, with the PUT description service. It throws when the platform rejects
		// it.
		this.enviarDescricaoProdutoEcommerce(sessao, produto, anuncio, configuracao, ATUALIZAR_DESCRICAO_PRODUTO, resultado);
	}


    /**
     * Builds one price and stock entry for each remote variation that carries an EAN or seller-SKU
     * attribute. Fixed-stock listings split quantidadeAnuncio evenly in whole units and the last
     * variation takes the remainder. Otherwise each variation gets the balance of the local EAN
     * with the matching code, clamped at zero, and variations with no matching EAN are left out
     * entirely. The total quantity sent becomes anuncio's last informed stock.
     */
    private List<AtualizaProdutoMercadoLivre> montaListaAtualizarPrecoQuantidade(Sessao sessao,
                                                                                 ConfiguracaoEcommerce configuracao,
                                                                                 List<ProdutoEan> eans,
                                                                                 ProdutoMercadoLivreRetorno dados,
                                                                                 Produto produto,
                                                                                 ProdutoEcommerce produtoEcommerce,
                                                                                 ProdutoEcommerceAnuncio anuncio,
                                                                                 BigDecimal precoProdutoEcommerce) throws UnicoMensagemUsuarioException {
        List<AtualizaProdutoMercadoLivre> atualizaProdutoMercadoLivres = new ArrayList<>();

        // Null, not an empty list, when any input is missing. The caller then sends a null
        // variations field.
        if (Util.listNullOrEmpty(eans) || dados == null || Util.listNullOrEmpty(dados.getVariacoes()))
            return null;

        List<ProdutoVariacaoMercadoLivre> variacoes = dados.getVariacoes().stream().filter(this::_lambda$montaListaAtualizarPrecoQuantidade$0).collect(Collectors.toList());

        if (Util.listNullOrEmpty(variacoes))
            return atualizaProdutoMercadoLivres;

        // Fixed stock is split evenly (whole units) among the variations; the last one receives the remainder
        BigDecimal qtdDescontar = anuncio.getQuantidadeAnuncio().divide(BigDecimal.valueOf(variacoes.size()), 10, RoundingMode.UP).setScale(0, RoundingMode.DOWN);
        // Example: 10 units over 3 variations gives 10/3 = 3.33…, rounded up at 10 places and then
        // truncated to 3. The loop assigns 3, 3 and finally 3 + (10 − 9) = 4.
        BigDecimal qtdDescontada = BigDecimal.ZERO;
        int controleVariacoesAtualizadas = 0;
        int nrCasasDecimais = 0;
        Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
        if (unidademedida != null)
            nrCasasDecimais = unidademedida.getCasasdecimais();
        BigDecimal ultimoEstoqueInformado = BigDecimal.ZERO;
        for (ProdutoVariacaoMercadoLivre variacao : variacoes) {
            String codigoEanSkuVaricao = this.getCodigoEanSkuVaricao(variacao.getAttributes());

            AtualizaProdutoMercadoLivre atualizaProdutoMercadoLivre = new AtualizaProdutoMercadoLivre();
            atualizaProdutoMercadoLivre.setId(variacao.getId());

            if (produtoEcommerce.isAtualizarEstoque()) {
                if (anuncio.isEstoqueFixo()) {
                    qtdDescontada = qtdDescontada.add(qtdDescontar);
                    controleVariacoesAtualizadas++;
                    if (controleVariacoesAtualizadas >= variacoes.size()) {
                        qtdDescontar = qtdDescontar.add(anuncio.getQuantidadeAnuncio().subtract(qtdDescontada));
                    }
                    // Fixed quantities are truncated to the unit's decimal places.
                    atualizaProdutoMercadoLivre.setQuantidade(qtdDescontar.setScale(nrCasasDecimais, BigDecimal.ROUND_DOWN));
                } else {
                    // The first local EAN equal to the variation's code, ignoring case, is used.
                    ProdutoEan produtoEan = eans.stream().filter(x -> x.getEan().equalsIgnoreCase(codigoEanSkuVaricao)).findFirst().orElse(null);
                    // Skips the whole entry, so that variation also gets no price update.
                    if (produtoEan == null)
                        continue;
                    BigDecimal saldoEstoque = getSaldoEstoque(sessao, produto, produtoEan.getVariacao(), configuracao, produtoEcommerce);

                    // Negative balances are sent as zero. For example, -2 becomes 0.
                    if (BigDecimal.ZERO.compareTo(saldoEstoque) > 0)
                        saldoEstoque = BigDecimal.ZERO;

                    // The balance is rounded HALF_EVEN, unlike the truncation in the fixed branch:
                    // 2.5 with 0 decimals gives 2 and 3.5 gives 4.
                    atualizaProdutoMercadoLivre.setQuantidade(saldoEstoque.setScale(nrCasasDecimais, BigDecimal.ROUND_HALF_EVEN));
                }
                // Sums only the quantities actually placed in entries. Skipped variations do not
                // count.
                ultimoEstoqueInformado = ultimoEstoqueInformado.add(atualizaProdutoMercadoLivre.getQuantidade());
            }

            if (produtoEcommerce.isAtualizarPreco()) {
                // Every variation gets the same price, and anuncio records it.
                atualizaProdutoMercadoLivre.setPreco(precoProdutoEcommerce);
                anuncio.setPrecoProdutoEcommerce(precoProdutoEcommerce);
            }

            atualizaProdutoMercadoLivres.add(atualizaProdutoMercadoLivre);
        }

        if (produtoEcommerce.isAtualizarEstoque())
            anuncio.setUltimoEstoqueInformado(ultimoEstoqueInformado);
        return atualizaProdutoMercadoLivres;
    }

    /**
     * Reads the value of one preferred attribute id, falling back to a second id. It splits the
     * value on a separator and returns the second part when there are at least two parts,
     * otherwise the whole value. It returns null when neither attribute exists or its value is
     * empty.
     */
    private String getCodigoEanSkuVaricao(List<Atributo> atributos) {
        String codigoAtributo = null;
        if (!Util.listNullOrEmpty(atributos)) {
            Atributo gtinAtributo = atributos.stream().filter(atributo -> atributo.getId().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))).findFirst().orElse(null);
            if (gtinAtributo == null)
                gtinAtributo = atributos.stream().filter(atributo -> atributo.getId().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))).findFirst().orElse(null);

            if (gtinAtributo == null || Util.stringNullOrEmpty(gtinAtributo.getValueName()))
                return codigoAtributo;

            String[] texto = gtinAtributo.getValueName().split(Pattern.quote(""));
            if (texto.length >= 2)
                return texto[1];
            codigoAtributo = texto[0];
        }

        return codigoAtributo;
    }

    /**
     * Builds the shipping block from the listing settings. Mode and logistic type come from the
     * listing's ModoShippingMercadoLivre. In ME2 mode, free shipping adds one empty free method
     * and otherwise an empty methods list is sent. In custom mode the product's freight rows are
     * listed as costs.
     */
    private Shipping getShipping(Produto produto, ProdutoEcommerceAnuncio anuncio) {
        Shipping shipping = new Shipping();
        shipping.setMode(anuncio.getModoShippingMercadoLivre().getValorJSON());
        if (ModoShippingMercadoLivre.ME2.equals(anuncio.getModoShippingMercadoLivre())) {
            if (anuncio.isFreteGratisMercadoLivre())
                shipping.setShippingFreeMethods(Collections.singletonList(new ShippingFreeMethods()));
            else
                shipping.setMethods(new ArrayList<>());
        }

        if (ModoShippingMercadoLivre.CUSTOMIZADO.equals(anuncio.getModoShippingMercadoLivre())) {
            List<ProdutoFreteMercadoLivre> produtoFreteMercadoLivres = ProdutoFreteMercadoLivreCommonRN.getInstance().buscarListaPorIdProduto(produto.getId());
            // Custom mode without configured freight rows sends no costs list at all.
            if (!Util.listNullOrEmpty(produtoFreteMercadoLivres))
                shipping.setCosts(produtoFreteMercadoLivres.stream()
                        .map(freteMercadoLivre -> new ShippingCosts(freteMercadoLivre.getDescricao(), freteMercadoLivre.getValor())).collect(Collectors.toList()));
        }

        shipping.setFreeShipping(anuncio.isFreteGratisMercadoLivre());
        shipping.setLocalPickUp(anuncio.isRetiradaLocalMercadoLivre());
        shipping.setLogisticType(anuncio.getModoShippingMercadoLivre().getLogisticType());

        return shipping;
    }

    /**
     * Always sends the warranty type term. When a warranty exists, a second term holds the
     * duration as a whole number, a space and the unit's platform id. intValue truncates, so a
     * value of 12.7 is sent as 12.
     */
    private List<SaleTerms> getListaSaleTerms(ProdutoEcommerceAnuncio anuncio) {
        List<SaleTerms> saleTerms = new ArrayList<>();
        SaleTerms titulo = new SaleTerms();
        titulo.setId(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        titulo.setValueId(anuncio.getTipoGarantiaMercadoLivre().getId().toString());
        titulo.setValueName(anuncio.getTipoGarantiaMercadoLivre().getDescricao());
        saleTerms.add(titulo);
        if (!TipoGarantiaMercadoLivre.SEM_GARANTIA.equals(anuncio.getTipoGarantiaMercadoLivre())) {
            SaleTerms saleTermsValor = new SaleTerms();
            saleTermsValor.setId(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
            saleTermsValor.setValueName(anuncio.getValorTempoGarantiaMercadoLivre().intValue() + " " + anuncio.getTempoGarantiaMercadoLivre().getIdMercadoLivre());
            saleTerms.add(saleTermsValor);
        }

        return saleTerms;
    }

    /**
     * Converts the stored category attributes into API attributes. It uses the value id when one
     * exists and falls back to the value name. With variations enabled and EANs present,
     * attributes with any of three fixed ids are removed. Otherwise the product's EAN is appended
     * as an attribute. The returned list is mutable, and some callers filter or add to it.
     */
    private List<Atributo> getAtributosProduto(Produto produto, ConfiguracaoEcommerce configuracao) {
        List<Atributo> atributos = new ArrayList<>();
        List<ProdutoAtributoCategoriaMercadoLivre> produtoAtributoCategoriaMercadoLivres = ProdutoAtributoCategoriaMercadoLivreCommonRN.getInstance().buscarListaPorIdProduto(produto.getId());
        if (!Util.listNullOrEmpty(produtoAtributoCategoriaMercadoLivres)) {
            atributos = produtoAtributoCategoriaMercadoLivres.stream().map(prodCat -> {
                Atributo atr = new Atributo();
                atr.setId(prodCat.getAtributo());
                if (!Util.stringNullOrEmpty(prodCat.getAtributoID()))
                    atr.setValueID(prodCat.getAtributoID());
                else
                    atr.setValueName(prodCat.getValorJSON());
                return atr;
            }).collect(Collectors.toList());
        }
        if (configuracao.isCadastraVariacaoEcommerce() && !Util.listNullOrEmpty(produto.getCodigosBarra())) {
            atributos.removeIf(atr -> {
                if (!atr.getId().equalsIgnoreCase("") && !atr.getId().equalsIgnoreCase("")
                        && !atr.getId().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")))
                    return false;
                else
                    return true;
            });
        } else if (!Util.stringNullOrEmpty(produto.getEan())) {
            Atributo atr;
            atr = new Atributo();
            atr.setId(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            atr.setValueName(produto.getEan());
            atributos.add(atr);
        }
        return atributos;
    }

    /**
     * Loads the e-commerce images of one variation (0 means product level) and uploads or reuses
     * them through verificarImagens. It returns null when there are none, and adds a warning only
     * at product level, because variation callers fall back to the product images.
     */
    private List<ImagemProdutoMercadoLivre> getImagensProduto(Sessao sessao, Produto produto, int codigoVariacao, ConfiguracaoEcommerce configuracao, ResultadoSincronizarProdutos resultadoSincronizarProdutos) throws UnicoMensagemUsuarioException {
        List<ProdutoImagem> imagensProduto = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerceCodigoVariacao(produto.getId(), codigoVariacao);
        if (Util.listNullOrEmpty(imagensProduto)) {
            if (Util.intNullOuZero(codigoVariacao))
                resultadoSincronizarProdutos.addAviso(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            return null;
        }

        return verificarImagens(sessao, produto, configuracao, imagensProduto, resultadoSincronizarProdutos);
    }


    /**
     * Builds one variation entry per product EAN, for creation or for the full update.
     * forcarAtualizacao is true on creation and sets price, stock, attributes and pictures
     * regardless of the product's update flags. The remote id comes from matching the EAN against
     * the listing's variation attributes. Combinations, attributes and the seller SKU are only
     * sent for variations not yet on the listing. After the loop, anuncio receives the highest
     * price sent and the summed stock.
     */
    private List<ProdutoVariacaoMercadoLivre> getVariacaoProduto(Sessao sessao,
                                                                 Produto produto,
                                                                 ProdutoEcommerce config,
                                                                 ProdutoEcommerceAnuncio anuncio,
                                                                 ProdutoMercadoLivreRetorno anuncioRetorno,
                                                                 BigDecimal preco,
                                                                 ConfiguracaoEcommerce configEcommerce,
                                                                 List<ImagemProdutoMercadoLivre> imagensSincronizadas,
                                                                 ResultadoSincronizarProdutos resultado,
                                                                 boolean forcarAtualizacao) throws UnicoMensagemUsuarioException {

        List<ProdutoVariacaoMercadoLivre> variacoes = new ArrayList<>();

        // No EANs means no variations. An empty list is returned rather than null.
        if (Util.listNullOrEmpty(produto.getCodigosBarra())) {
            return variacoes;
        }

        BigDecimal totalProduto = BigDecimal.ZERO;
        BigDecimal precoFinal = BigDecimal.ZERO;
        // Maps each value name of the category's SIZE attribute to its value id, taken from the
        // JSON stored on produtoEcommerce.
        HashMap<String, String> mapAtributos = this.getMapAtributos(config.getAtributosMercadoLivre(), "SIZE");
        // Same even split as in montaListaAtualizarPrecoQuantidade, but over every EAN: 10 units
        // over 3 EANs gives 3, 3 and 4.
        BigDecimal quantidadeAnuncioTratada = anuncio.getQuantidadeAnuncio().divide(BigDecimal.valueOf(produto.getCodigosBarra().size()), 10, RoundingMode.UP).setScale(0, RoundingMode.DOWN);
        BigDecimal quantidadePorVariacao = BigDecimal.ZERO;
        int contador = 0;
        int arredondamento = 0;
        // Busco a unidade de medica do produto para enviar a quantidade de estoque respeitando o arredondamento
        Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
        if (unidadeMedida != null) {
            arredondamento = unidadeMedida.getCasasdecimais();
        }
        // Percorro as variações
        for (ProdutoEan ean : produto.getCodigosBarra()) {
            ProdutoVariacaoMercadoLivre variacao = new ProdutoVariacaoMercadoLivre();

            // Always null on creation, since anuncioRetorno is null there, so every variation then
            // sends its attributes.
            Long idVariacao = this.getIdVaricao(ean, anuncioRetorno);
            variacao.setId(idVariacao);
            if (config.isAtualizarPreco() || forcarAtualizacao) {
                variacao.setPrice(preco.setScale(2, RoundingMode.HALF_EVEN));
                // Every variation receives the same price, so precoFinal ends up as that price
                // rounded to two places.
                if (precoFinal.compareTo(variacao.getPrice()) < 0) {
                    precoFinal = variacao.getPrice();
                }
            }

            // Atualizo a quantidade anúncio por variação; a última variação recebe o restante
            if (config.isAtualizarEstoque() || forcarAtualizacao) {
                if (anuncio.isEstoqueFixo()) {
                    quantidadePorVariacao = quantidadePorVariacao.add(quantidadeAnuncioTratada);
                    contador++;
                    if (contador >= produto.getCodigosBarra().size()) {
                        quantidadeAnuncioTratada = quantidadeAnuncioTratada.add(anuncio.getQuantidadeAnuncio().subtract(quantidadePorVariacao));
                    }
                    variacao.setAvailableQuantity(quantidadeAnuncioTratada.setScale(arredondamento, BigDecimal.ROUND_DOWN));
                } else {
                    // Each EAN's own balance, clamped at zero below and truncated to the unit's
                    // decimals.
                    BigDecimal saldoEstoque = this.getSaldoEstoque(sessao, produto, Integer.valueOf(ean.getVariacao()), configEcommerce, config);
                    // Não permito envio de quantidade negativa
                    if (BigDecimal.ZERO.compareTo(saldoEstoque) > 0) {
                        saldoEstoque = BigDecimal.ZERO;
                    }
                    variacao.setAvailableQuantity(saldoEstoque.setScale(arredondamento, BigDecimal.ROUND_DOWN));
                }
                // Summed for anuncio's last informed stock.
                totalProduto = totalProduto.add(variacao.getAvailableQuantity());
            }
            // Somente envio as informações da variação caso não exista uma antes adicionada no ML
            if ((config.isAtualizarInformacoes() || forcarAtualizacao) && Util.longNullOuZero(idVariacao)) {
                List<AttributeCombinations> attributes = new ArrayList<>();
                // Color and size combinations come from the product's grid descriptions for this
                // EAN.
                this.carregaAbributoCorTamanho(produto, ean, attributes, mapAtributos);
                variacao.setAttributeCombinations(attributes);

                List<Atributo> props = new ArrayList<>();

                Atributo atributo = new Atributo();
                atributo.setId(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
                atributo.setValueName(ean.getEan());
                props.add(atributo);

                Atributo atributoSellerId = new Atributo();
                atributoSellerId.setId(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                // The seller SKU is the product code, a pipe and the EAN. For example, product
                // 1234 with EAN 789000 gives 1234|789000.
                atributoSellerId.setValueName(produto.getCodigo() + "|" + ean.getEan());
                props.add(atributoSellerId);
                if (config.isRelacionaVariacaoTabelaMedida()) {
                    // Looks the size value up in the product's size table. When it is found, a
                    // guide attribute is added and the size combination may be renamed to the
                    // table's value.
                    Map<?, ?> attributesTabelaMedida = this.getAtributoLinhaTamanhoMercadoLivre(sessao, configEcommerce, produto, attributes.stream().filter(a -> "SIZE".equals(a.getId())).map(AttributeCombinations::getValueName).findFirst().orElse(null), resultado);
                    if (!Util.mapNullOrEmpty(attributesTabelaMedida)) {
                        String idTabelaMedida = (String) attributesTabelaMedida.get("idGuiaTamanho");
                        if (!Util.stringNullOrEmpty(idTabelaMedida)) {
                            Atributo atributoSize = new Atributo();
                            atributoSize.setId(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
                            atributoSize.setValueName(idTabelaMedida);
                            props.add(atributoSize);
                        }
                        String tamanho = (String) attributesTabelaMedida.get("SIZE");
                        if (!Util.stringNullOrEmpty(tamanho)) {
                            AttributeCombinations attributeSize = attributes.stream().filter(a -> "SIZE".equals(a.getId())).findFirst().orElse(null);
                            if (attributeSize != null) {
                                attributeSize.setValueName(tamanho);
                            }
                        }
                    }
                }
                variacao.setAttributes(props);
            }
            // && binds tighter than ||, so forcarAtualizacao alone is enough to send pictures.
            if (config.isAtualizarImagem() && configEcommerce.isEnviarImagem() || forcarAtualizacao) {
                List<ImagemProdutoMercadoLivre> imagens = this.getImagensProduto(sessao, produto, ean.getVariacao(), configEcommerce, resultado);
                // A variation without its own pictures reuses a copy of the product-level pictures
                // already uploaded.
                if (Util.listNullOrEmpty(imagens)) {
                    if (!Util.listNullOrEmpty(imagensSincronizadas)) {
                        imagens = new ArrayList<>(imagensSincronizadas);
                    }
                }
                if (!Util.listNullOrEmpty(imagens)) {
                    List<String> idImagens = imagens.stream().map(ImagemProdutoMercadoLivre::getId).collect(Collectors.toList());
                    variacao.setPictureIds(idImagens);
                }
            }
            variacoes.add(variacao);
        }

        // Runs once after the loop. anuncio receives the highest price, which equals the shared
        // price.
        if (config.isAtualizarPreco() || forcarAtualizacao) {
            anuncio.setPrecoProdutoEcommerce(precoFinal);
        }

        if (config.isAtualizarEstoque() || forcarAtualizacao) {
            anuncio.setUltimoEstoqueInformado(totalProduto);
        }

        return variacoes;
    }

    /**
     * Adds a COLOR combination and a SIZE combination when montaMapCorTamanho found them. The size
     * combination's value id is read from mapAtributos using the combination id as key, and only
     * when the map is non-empty.
     */
    private void carregaAbributoCorTamanho(Produto produto, ProdutoEan ean, List<AttributeCombinations> attributes, HashMap<String, String> mapAtributos) {
        Map<String, String> map = montaMapCorTamanho(produto, ean);
        String cor = map.get("COLOR");
        if (!Util.stringNullOrEmpty(cor)) {
            AttributeCombinations attCombCor = new AttributeCombinations();
            attCombCor.setId("COLOR");
            attCombCor.setName(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            attCombCor.setValueName(cor);
            attributes.add(attCombCor);
        }
        String tamanho = map.get("SIZE");
        if (!Util.stringNullOrEmpty(tamanho)) {
            AttributeCombinations attCombTamanho = new AttributeCombinations();
            attCombTamanho.setId("SIZE");
            attCombTamanho.setName(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
            attCombTamanho.setValueName(tamanho);
            if (!Util.mapNullOrEmpty(mapAtributos)) {
                attCombTamanho.setValueId(mapAtributos.get(attCombTamanho.getId()));
            }
            attributes.add(attCombTamanho);
        }
    }

    /**
     * Derives the color and size texts of one EAN variation from the product grid. Without a
     * column grid, the row description is the color and the column description the size. When a
     * column grid exists, a row grid must also exist, and each grid's description decides by a
     * fixed fragment which role its value plays. A product with a column grid but no row grid
     * yields an empty map. Empty texts are left out of the map.
     */
    private Map<String, String> montaMapCorTamanho(Produto produto, ProdutoEan ean) {
        String cor = "";
        String tamanho = "";

        if (Util.longNullOuZero(produto.getIdGradeColuna())) {
            cor = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), ean.getVariacao());
            tamanho = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), ean.getVariacao());

        } else if (!Util.longNullOuZero(produto.getIdGradeLinha())) {
            Grade grade = GradeRN.getInstance().buscarPorId(produto.getIdGradeColuna());
            if (grade != null) {
                if (grade.getDescricao().toLowerCase().contains(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
                    cor = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(),
                            ean.getVariacao());

                } else {
                    tamanho = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), ean.getVariacao());
                }
            }

            grade = GradeRN.getInstance().buscarPorId(produto.getIdGradeLinha());
            if (grade != null) {
                if (grade.getDescricao().toLowerCase().contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
                    tamanho = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(),
                            ean.getVariacao());
                } else {
                    cor = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(),
                            ean.getVariacao());
                }
            }
        }

        Map<String, String> map = new HashMap<>();
        if (!Util.stringNullOrEmpty(cor)) {
            map.put("COLOR", cor);
        }
        if (!Util.stringNullOrEmpty(tamanho)) {
            map.put("SIZE", tamanho);
        }

        return map;
    }

    /**
     * Returns the id of the first remote variation whose EAN or SKU code equals the EAN ignoring
     * case, or null when there is no match or no remote variations.
     */
    private Long getIdVaricao(ProdutoEan ean, ProdutoMercadoLivreRetorno anuncio) {
        Long idVariacao = null;
        if (ean == null || anuncio == null || Util.listNullOrEmpty(anuncio.getVariacoes())) {
            return idVariacao;
        }

        for (ProdutoVariacaoMercadoLivre variacao : anuncio.getVariacoes()) {
            String skuVaricao = this.getCodigoEanSkuVaricao(variacao.getAttributes());
            if (!Util.stringNullOrEmpty(skuVaricao)
                    && ean.getEan().equalsIgnoreCase(skuVaricao)) {
                idVariacao = variacao.getId();
                break;
            }
        }
        return idVariacao;
    }

    /**
     * Parses the stored category attributes JSON and takes the first attribute whose id equals
     * nomeAtributo ignoring case and has values. It maps each value name to its id, and a repeated
     * name keeps the last id.
     */
    private HashMap<String, String> getMapAtributos(String AtributosMercadoLivre, String nomeAtributo) {
        HashMap<String, String> mapAtributos = new HashMap<>();
        if (Util.stringNullOrEmpty(AtributosMercadoLivre) || Util.stringNullOrEmpty(nomeAtributo)) {
            return mapAtributos;
        }
        List<AtributoCategoriaMercadoLivre> atributoCategoria = JSONUtil.getObjectCollection(AtributosMercadoLivre, AtributoCategoriaMercadoLivre.class);
        if (!Util.listNullOrEmpty(atributoCategoria)) {
            atributoCategoria.stream()
                    .filter(a -> a.getId().compareToIgnoreCase(nomeAtributo) == 0 && !Util.listNullOrEmpty(a.getValues()))
                    .findFirst()
                    .ifPresent(x ->
                            x.getValues().forEach(v -> {
                                mapAtributos.put(v.getName(), v.getId());
                            })
                    );
        }

        return mapAtributos;
    }

    /**
     * Sends the product's shop description with the given service: POST when the listing was just
     * created, PUT on updates. It returns early when there is no description and throws when the
     * platform rejects it, so the caller's listing is then marked inconsistent.
     */
    private void enviarDescricaoProdutoEcommerce(Sessao sessao, Produto produto, ProdutoEcommerceAnuncio anuncio, ConfiguracaoEcommerce configuracaoEcommerce,
                                                 ServicoEcommerce enviarDescricao, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(produto.getDescricaoShop())) {
            return;
        }
        Map<String, Object> parametro = new HashMap<>();
        parametro.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), anuncio.getCodigoProdutoEcommerce());
        RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracaoEcommerce.getId(), enviarDescricao, parametro,
                this.getDescricaoMercadoLiver(produto));
        if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto.getNome() + Util.newLine()
                    + resposta.getMensagem());
        }
    }


	/**
	 * Entry point of listing sync for one configuration. For each ProdutoEcommerce it defaults and
	 * persists the sync status, loads the product and, when variations are enabled, its flagged
	 * EANs. It then walks the listings: inactive, pending or unchanged ones are skipped after
	 * refreshing their remote status, and the rest are processed per family or one by one. The
	 * product's own status becomes PENDENCIA when every listing is pending,
	 * AGUARDANDO_SINCRONIZACAO when some are, and success otherwise. Questions sync per product,
	 * and at the end the seller's listing index is refreshed.
	 */
	@Override
	public ResultadoSincronizarProdutos getProdutos(final Sessao sessao, final Long idConfiguracao, final List<Long> idsProdutos,
			final ListenerAtualizarProgresso listener, final ConversorImagem imagem) throws UnicoMensagemUsuarioException {

		final ConfiguracaoEcommerce configuracaoEcommerce = getConfiguracaoEcommerce(idConfiguracao);
		final ResultadoSincronizarProdutos resultado = new ResultadoSincronizarProdutos();

		if (listener != null)
			listener.setLabelAcao(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + configuracaoEcommerce.getNome());
		
		final List<ProdutoEcommerce> produtosEcommerce = buscarListaProdutoEcommerceAtualizar(configuracaoEcommerce, idsProdutos);
		for (ProdutoEcommerce produtoEcommerce : produtosEcommerce) {
			
			if(produtoEcommerce.getStatusSincronizacao() == null) {
				produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
			}
			// Persisted before any listing work, so a defaulted status is saved even when the
			// product is later skipped.
			alteraProdutoEcommerce(sessao, produtoEcommerce);

			// Buscar o produto
			Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(produtoEcommerce.getIdProduto());
			// A ProdutoEcommerce whose product no longer loads is skipped without an error line.
			if (produto == null)
				continue;

			// Busca os EANs que possuem variação no ecommerce
			if (configuracaoEcommerce.isCadastraVariacaoEcommerce())
				produto.setCodigosBarra(ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId()));
			
			// Busca a lista de anúncios
			final List<ProdutoEcommerceAnuncio> anuncios = ProdutoEcommerceAnuncioRN.getInstance().buscaListaPorIdProdutoEcommerce(produtoEcommerce.getId());
			
			// Caso não possua anúncio de produto ecommerce para este produto
			if (Util.listNullOrEmpty(anuncios)) {
				String erro = PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
				resultado.addErro(erro);
				atualizarProdutoEcommerceInconsistencia(sessao, configuracaoEcommerce, produtoEcommerce, erro);
				continue;
			}

			// Define se a sincronização é feita por família
			final boolean porFamilia = configuracaoEcommerce.isProdutoPorFamilia()
					   			    && !Util.listNullOrEmpty(produto.getCodigosBarra())
								    && configuracaoEcommerce.isCadastraVariacaoEcommerce();
			
			for (ProdutoEcommerceAnuncio anuncio : anuncios) {

				if(anuncio.getStatusSincronizacao() == null) {
					anuncio.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
					alterarAnuncio(sessao, anuncio);
				}
				
				// Listings in PENDENCIA stay skipped on every run until their status is changed
				// elsewhere. consisteStatusAnuncioIgnorado returns at once for them.
				if(anuncio.isInativo() || anuncio.getStatusSincronizacao().equals(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA)) {
					resultado.addResultadoAnuncio(produto, anuncio.getCodigoProdutoEcommerce(), TipoResultadoSincronizar.IGNORADO);
					consisteStatusAnuncioIgnorado(sessao, configuracaoEcommerce, anuncio, resultado);
					continue;
				}
				
				// isAtualizar is true when no change was detected, so a true result means the
				// listing is ignored.
				if (isAtualizar(porFamilia, sessao, configuracaoEcommerce, produtoEcommerce, produto, anuncio)) {
					resultado.addResultadoAnuncio(produto, anuncio.getCodigoProdutoEcommerce(), TipoResultadoSincronizar.IGNORADO);
					consisteStatusAnuncioIgnorado(sessao, configuracaoEcommerce, anuncio, resultado);
					continue;
				}

				if(listener != null)
					listener.setLabelAcao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto.getNome());
				
				if(porFamilia) {
					// Family processing records per-variation results and saves the parent listing
					// itself. It is never marked SINCRONIZADO here, and an exception escaping it
					// leaves getProdutos.
					processarAnuncioFamilia(sessao, configuracaoEcommerce, produto, produtoEcommerce, anuncio, resultado);
					continue;
				} 
				
				try {
					processarAnuncio(sessao, configuracaoEcommerce, produto, produtoEcommerce, anuncio, resultado);
					// Reached only when processarAnuncio did not throw. The price and stock path
					// reports remote failures as error lines without throwing, so those listings
					// still end up SINCRONIZADO.
					atualizarAnuncioSucesso(sessao, anuncio);
					resultado.addResultadoAnuncio(produto, anuncio.getCodigoProdutoEcommerce(), TipoResultadoSincronizar.SINCRONIZADO);
				} catch (UnicoServicoIndisponivelException e) {
					// A service-unavailable failure leaves the listing waiting instead of pending,
					// so the next run processes it again.
					resultado.addResultadoAnuncio(produto, anuncio.getCodigoProdutoEcommerce(), TipoResultadoSincronizar.AGUARDANDO_SINCRONIZACAO);
					atualizarAnuncioAguardandoSincronizacao(sessao, anuncio);
					resultado.addErro(e.getMessage());
					continue; 
				} catch (UnicoMensagemUsuarioException e) {
					// Marks the listing PENDENCIA with the message, which excludes it from later
					// runs.
					atualizarAnuncioInconsistencia(sessao, anuncio, e.getMessage());
					resultado.addErro(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
					resultado.addResultadoAnuncio(produto, anuncio.getCodigoProdutoEcommerce(), TipoResultadoSincronizar.INCONSISTENCIA);
					continue;
				}
			}

			// AQUI É VALIDADO SE O PRODUTO POSSUI ALGUM PRODUTO NA LISTA DE ANUNCIOS EM PENDENCIA, SE TIVER É ATUALIZADO PARA AGUARDANDO SINCRONIZACAO
			// CASO O STATUS TENHA SIDO ALTERADO TODOS OS ANUNCIOS PARA "PENDENCIA", É ALTERADO A PRINCIPAL TAMBEM PARA "PENDENCIA"
			if(anuncios.stream().allMatch(anuncio -> anuncio.getStatusSincronizacao().equals(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA))) {
				atualizarProdutoEcommercePorStatus(sessao, configuracaoEcommerce, produtoEcommerce, produto, TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA);
			} else if (anuncios.stream().anyMatch(anuncio -> anuncio.getStatusSincronizacao().equals(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA))) {
				atualizarProdutoEcommercePorStatus(sessao, configuracaoEcommerce, produtoEcommerce, produto, TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
			}else {
				// Reached when no listing is pending, including when every listing was ignored.
				atualizarProdutoEcommerceSucesso(sessao, configuracaoEcommerce, produtoEcommerce, produto);
			}
			
			if(listener != null)
				listener.setLabelAcao(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto);
			
			try {
				// Question sync runs per product. Its failure becomes an error line and does not
				// affect the product's status.
				getPerguntasEcommerce(sessao, produto, configuracaoEcommerce);
			} catch (UnicoMensagemUsuarioException e) {
				resultado.addErro(e.getMessage());
			}
		}

		try {
			// Runs once after all products, even when the product list was empty.
			buscarAnunciosNoMercadoLiver(sessao, configuracaoEcommerce);
		} catch (UnicoMensagemUsuarioException e) {
			resultado.addErro(e.getMessage());
		}

		return resultado;
	}
	
	/**
	 * Pages through the seller's orders 50 at a time until an empty page. A failing page is
	 * retried every 5 seconds until the retry counter passes 10. The filter is either recent
	 * orders or orders from a start date. Orders sharing a non-empty pack id are merged into one
	 * before consisteGravarPedido, and the failure of one order goes into erros without stopping
	 * the rest. When any error was collected, a heading line is inserted at position 0.
	 */
	@Override
	public void getNovosPedido(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final ResultadoConsultaPedidos resultado,
			final List<String> erros) throws UnicoMensagemUsuarioException {

		// Loaded first because the seller's user id is a URL parameter of both order searches.
		final AccessTokenMercadoLivre accessTokenMercadoLivre = getAccessTokenMercadoLivre(configuracao);
		final int quantidadeRegistros = 50;
		int offset = 0;
		
		// Parâmetros enviados na consulta
		final Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), accessTokenMercadoLivre.getUserId());
		parametros.put("", quantidadeRegistros);
		
		ServicoEcommerce servico;
		
		if(TipoFiltroPedido.RECENTE.equals(configuracao.getTipoFiltroPedido())) {
			servico = BUSCAR_PEDIDOS_RECENTES;
		} else {
			// Fixed early default start date, so an unconfigured filter asks for all orders.
			LocalDate dataInicio = DataHoraFactory.of(1970, 1, 1);
			servico = BUSCAR_PEDIDOS_POR_DATA;
			
			// A configured start date is used only with the APARTIR_DATA filter type.
			if(TipoFiltroPedido.APARTIR_DATA.equals(configuracao.getTipoFiltroPedido()) && configuracao.getDataInicioFiltroPedido() != null) {
				dataInicio = configuracao.getDataInicioFiltroPedido();
			} else {
				// A day count of 0 starts from today. Negative counts keep the early default.
				if(TipoFiltroPedido.NUMERO_DIAS.equals(configuracao.getTipoFiltroPedido()) && configuracao.getDiasFiltroPedido() > -1) {
					dataInicio = DataHoraFactory.getData().minusDays(configuracao.getDiasFiltroPedido());
				}
			}
			parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicio, "") + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}
		
		String tags = "";
		// The tags parameter is always sent, empty unless the configuration ignores orders already
		// sent.
		if(configuracao.isIgnoraPedidoEnviado())
			tags = FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
		parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), tags);
		
		List<PedidoMercadoLivre> pedidos = new ArrayList<PedidoMercadoLivre>();
		boolean possuiErro = false;
		int quantidadeTentativa = 0;
		
		try {
			while(true) {
				// No offset é atualizado a cada interação a quantidade de registros armazenado e página atual
				parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), offset);
				
				RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), servico, parametros, null);
				if(!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
					// Como é um fluxo de repetição, é alterado a variável possuiErro para não colocar o mesmo erro mais de uma vez
					if(!possuiErro) {
						// The message is added once per run of consecutive failures, and only for
						// ERRO or ERRO_VALIDACAO. PENDENTE failures such as timeouts or 5xx retry
						// silently.
						if (resposta.getStatus().in(new AbstractEnum[] { StatusTransacaoEcommerce.ERRO, StatusTransacaoEcommerce.ERRO_VALIDACAO })) {
							String mensagem = "";
							if (!Util.stringNullOrEmpty(resposta.getMensagem()))
								mensagem = FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + resposta.getCodigoStatus() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + resposta.getMensagem() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");

							erros.add(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + mensagem);
							possuiErro = true;
						}
					}
					// Limite de 10 tentativas com espera de 5 segundos entre elas
					if(quantidadeTentativa > 10) {
						erros.add(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
						break;
					}
					
					Util.espera(5000);
					quantidadeTentativa++;
					continue;
				}
				
				// Aqui é limpado pois caso aconteceu um erro em alguma do transação, no próxima é zerado
				possuiErro = false;
				quantidadeTentativa = 0;
				
				// Novo registros
				JSONArray array = resposta.getRetorno().getJSONArray(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				final List<PedidoMercadoLivre> temp = JSONUtil.getObjectCollection(array, PedidoMercadoLivre.class);
				// An empty page marks the end. A page without the expected array throws and is
				// wrapped below.
				if(Util.listNullOrEmpty(temp))
					break;
				
				pedidos.addAll(temp);
				// Offsets run 0, 50, 100 and so on, and the offset only advances after a
				// successful page.
				offset = offset + quantidadeRegistros;
			}
		} catch (final Throwable e) {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), e);
		}
		
		if(pedidos.isEmpty()) {
			// An empty result is reported as a line in erros, which also triggers the heading at
			// the end.
			erros.add(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}
		
		// Pedidos com o mesmo packId são consolidados em um único pedido, somando itens e frete
		final List<PedidoMercadoLivre> pedidosAgrupados = new ArrayList<PedidoMercadoLivre>();
		final Map<String, List<PedidoMercadoLivre>> pedidosPackId = pedidos.stream().collect(Collectors.groupingBy(PedidoMercadoLivre::getPackId));
		for (Map.Entry<String, List<PedidoMercadoLivre>> entry : pedidosPackId.entrySet()) {
		    if (!entry.getKey().isEmpty()) {
		    	// Example: two orders in pack P with freights 10 and 15 become the first order
		    	// holding both item lists and freight 25. When only the first order lacks shipping
		    	// it takes the second's, and when only the second lacks it nothing is added.
		    	PedidoMercadoLivre pedido = entry.getValue().stream().reduce((base, novo) -> {
		    		base.getOrderItems().addAll(novo.getOrderItems());
		    		if(base.getShipping() != null && novo.getShipping() != null) {
		    			BigDecimal custoFrete = Util.seBigDecimalNullOrZeroEntao(base.getShipping().getCost(), BigDecimal.ZERO);
		    			BigDecimal custoFreteNovo = Util.seBigDecimalNullOrZeroEntao(novo.getShipping().getCost(), BigDecimal.ZERO);
		    			
		    			base.getShipping().setCost(custoFrete.add(custoFreteNovo));
		    		} else if (base.getShipping() == null) {
		    			base.setShipping(novo.getShipping());
		    		}
		    		return base;
		    	}).get();
		    	pedidosAgrupados.add(pedido);
		    } else pedidosAgrupados.addAll(entry.getValue());
		}
		
		for(PedidoMercadoLivre pedido: pedidosAgrupados) {
			try {
				// Errors from one order are recorded with its id and the loop continues with the
				// next.
				consisteGravarPedido(sessao, configuracao, pedido, resultado, erros);
			} catch (UnicoMensagemUsuarioException e) {
				erros.add(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + pedido.getId().toString() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
			}
		}

		if (!erros.isEmpty()) {
			erros.add(0, FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}
	}


	/**
	 * Rebuilds the stored index of the seller's listings. It scrolls through listing ids 100 at a
	 * time, fetches their details in batches of 20 and stores each batch's JSON as one
	 * ProdutoEcommerceAnuncioAssociar row. Inactive configurations are skipped. A failed page
	 * stops the scroll silently with what was collected so far.
	 */
	public void buscarAnunciosNoMercadoLiver(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		if (configuracao.isInativo())
			return;

		AccessTokenMercadoLivre accessTokenMercadoLivre = getAccessTokenMercadoLivre(configuracao);
		List<String> anuncios = new ArrayList<>();
		String codigoScroll = "";

		ServicoEcommerce servicoEcommerce;
		Map<String, Object> parametros;
		RespostaTransacaoEcommerce respostaTransacaoEcommerce;
		RetornoBuscaAnuncios retornoBuscaAnuncios;

		// pagina a busca pelo codigo de scroll ate nao vir mais anuncios
		while (true) {
			parametros = new HashMap<>();
			parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), accessTokenMercadoLivre.getUserId());
			parametros.put("", 100);

			// The first call is offset-based. Every later call passes the scroll id returned by
			// the previous one.
			if (Util.stringNullOrEmpty(codigoScroll)) {
				parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), 0);
				servicoEcommerce = BUSCAR_TODOS_ANUNCIOS;
			} else {
				parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), codigoScroll);
				servicoEcommerce = BUSCAR_TODOS_ANUNCIOS_SCROLL;
			}

			respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), servicoEcommerce, parametros, null);

			if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
				try {
					retornoBuscaAnuncios = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RetornoBuscaAnuncios.class);
					// The loop continues only while both a scroll id and a non-empty list come
					// back. Anything else, including a non-sent status, ends it.
					if (retornoBuscaAnuncios != null && !Util.stringNullOrEmpty(retornoBuscaAnuncios.getCodigoScroll())
							&& !Util.listNullOrEmpty(retornoBuscaAnuncios.getListaAnuncios())) {
						codigoScroll = retornoBuscaAnuncios.getCodigoScroll();
						anuncios.addAll(retornoBuscaAnuncios.getListaAnuncios());

						continue;
					}
				} catch (Throwable e) {
					throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
							PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), e);
				}
			}

			break;
		}

		if (Util.listNullOrEmpty(anuncios))
			return;

		List<String> listaAnuncioConsulta = montarListaAnuncioConsulta(anuncios);

		Map<String, List<RetornoAnuncios>> mapaRetornos = new HashMap<>();
		if (!Util.listNullOrEmpty(listaAnuncioConsulta)) {
			int i = 0;
			parametros = new HashMap<>();
			for (String parametro : listaAnuncioConsulta) {
				parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), parametro);

				respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), BUSCAR_DADOS_ANUNCIOS, parametros, null);

				if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus()))
					mapaRetornos.put(String.valueOf(i++),
							JSONUtil.getObjectCollection(respostaTransacaoEcommerce.getArrayRetorno(), RetornoAnuncios.class));
			}
		}

		List<ProdutoEcommerceAnuncioAssociar> anuncioAssociarList = new ArrayList<>();
		if (!Util.mapNullOrEmpty(mapaRetornos)) {
			ProdutoEcommerceAnuncioAssociar produtoEcommerceAnuncioAssociar;
			for (Map.Entry<String, List<RetornoAnuncios>> entry : mapaRetornos.entrySet()) {
				produtoEcommerceAnuncioAssociar = new ProdutoEcommerceAnuncioAssociar();
				produtoEcommerceAnuncioAssociar.setIdConfiguracaoEcommerce(configuracao.getId());
				produtoEcommerceAnuncioAssociar.setJsonAnuncio(
						JSONUtil.objectToJson(entry.getValue().stream().map(RetornoAnuncios::getAnuncio).collect(Collectors.toList())));
				anuncioAssociarList.add(produtoEcommerceAnuncioAssociar);
			}
		}

		if (!Util.listNullOrEmpty(anuncioAssociarList))
			ProdutoEcommerceAnuncioAssociarRN.getInstance().gravarLista(0, anuncioAssociarList, sessao);
	}

	// agrupa os anuncios em blocos de 20 para a consulta de dados
	private List<String> montarListaAnuncioConsulta(List<String> anuncios) {
		int partitionSize = 20;
		int totalAnuncios = anuncios.size();

		// Example: 45 ids give ceil(45/20.0) = 3 batches of 20, 20 and 5 ids, each joined into one
		// string for the detail request.
		return IntStream.range(0, (int) Math.ceil(totalAnuncios / 20.0)).mapToObj(
				i -> anuncios.subList(i * partitionSize, Math.min((i + 1) * partitionSize, totalAnuncios)))
				.map(sub -> String.join(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), sub))
				.collect(Collectors.toList());
	}

	// essa lista de retorno deverá ser ordenada
	public List<ProdutoMercadoLivre> buscarTodosAnuncios(Sessao sessao, Long idConfiguracao) throws UnicoMensagemUsuarioException {
		// Reads the stored listing index, refreshing it from the platform first when it is empty.
		// Each listing is then labelled with the linked local product's fields, and a
		// variation-level link overrides a listing-level one. The result is sorted by title.
		List<ProdutoMercadoLivre> listaAnunveros = new ArrayList<>();
		List<ProdutoEcommerceAnuncioAssociar> listaAnunciosAssociar = ProdutoEcommerceAnuncioAssociarRN.getInstance()
				.buscaListaPorIdConfiguracaoEcommerce(idConfiguracao);

		if (Util.listNullOrEmpty(listaAnunciosAssociar)) {
			ConfiguracaoEcommerce configuracaoEcommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idConfiguracao);
			// Returns null, not an empty list, when the configuration cannot be loaded.
			if (configuracaoEcommerce == null)
				return null;

			buscarAnunciosNoMercadoLiver(sessao, configuracaoEcommerce);
			listaAnunciosAssociar = ProdutoEcommerceAnuncioAssociarRN.getInstance().buscaListaPorIdConfiguracaoEcommerce(idConfiguracao);
		}

		if (!Util.listNullOrEmpty(listaAnunciosAssociar)) {
			List<ProdutoMercadoLivre> listaAnuncios;
			for (ProdutoEcommerceAnuncioAssociar anuncioAssociar : listaAnunciosAssociar) {
				try {
					listaAnuncios = JSONUtil.getObjectCollection(new JSONArray(anuncioAssociar.getJsonAnuncio()), ProdutoMercadoLivre.class);
					if (!Util.listNullOrEmpty(listaAnuncios)) {
						listaAnunveros.addAll(listaAnuncios);
						continue;
					}
				} catch (Throwable e) {
					throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
							FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), e);
				}

				// para no primeiro registro sem anuncios
				break;
			}
		}

		List<ProdutoEcommerceAnuncio> listaProdutoEcommerceAnuncio;
		for (ProdutoMercadoLivre produtoMercadoLivre : listaAnunveros) {
			// Every local listing with this code overwrites the label in turn, so the last one
			// found wins.
			listaProdutoEcommerceAnuncio = ProdutoEcommerceAnuncioRN.getInstance().buscaListaPorCodigoAnuncio(produtoMercadoLivre.getId());
			if (!Util.listNullOrEmpty(listaProdutoEcommerceAnuncio)) {
				for (ProdutoEcommerceAnuncio anuncio : listaProdutoEcommerceAnuncio) {
					if (anuncio == null)
						continue;

					Map<String, Object> valoresPorID = ProdutoRN.getInstance().buscarValoresPorID(anuncio.getIdProduto(),
							new String[] { "", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") });
					if (valoresPorID != null)
						produtoMercadoLivre.setProduto(String.valueOf(valoresPorID.get(""))
								+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")
								+ valoresPorID.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				}
			}

			ProdutoEcommerceAnuncioGrade produtoEcommerceAnuncioGrade = ProdutoEcommerceAnuncioGradeRN.getInstance()
					.buscarPorCodigoProdutoEcommerce(produtoMercadoLivre.getId());
			// A family variation record linked to this listing code replaces the label, adding the
			// variation description.
			if (produtoEcommerceAnuncioGrade != null) {
				Map<String, Object> valoresAnuncio = ProdutoEcommerceAnuncioRN.getInstance().buscarValoresPorID(
						produtoEcommerceAnuncioGrade.getIdProdutoEcommerceAnuncio(),
						new String[] { FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") });
				if (!Util.mapNullOrEmpty(valoresAnuncio)) {
					Map<String, Object> valoresPorID = ProdutoRN.getInstance().buscarValoresPorID(
							(Long) valoresAnuncio.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")),
							new String[] { "", FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") });
					if (valoresPorID != null)
						produtoMercadoLivre.setProduto(String.valueOf(valoresPorID.get(""))
								+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
								+ valoresPorID.get(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
								+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
								+ produtoEcommerceAnuncioGrade.getDescricaoVariacao()
								+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
				}
			}

			// Each listing is tagged with the configuration so callers can tell where it came
			// from.
			produtoMercadoLivre.setIdConfiguracaoEcommerce(idConfiguracao);
		}

		// Ascending order by title, as the method's note requires.
		listaAnunveros.sort(Comparator.comparing(ProdutoMercadoLivre::getTitulo));

		return listaAnunveros;
	}

	/**
	 * Bypasses enviar. It builds the URL and calls invocarMetodo directly, and only a raw 200
	 * status counts as success; anything else throws a generic message. A null or zero
	 * configuration id throws before any request.
	 */
	public List<TipoAnuncioMercadoLivreJSON> getListaTiposAnuncioMercadoLivre(Long idConfiguracaoEcommerce)
			throws UnicoMensagemUsuarioException {
		if (Util.longNullOuZero(idConfiguracaoEcommerce))
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));

		ConfiguracaoEcommerce configuracaoEcommerce = carregarConfiguracao(idConfiguracaoEcommerce);
		String urlEnvio = getUrlEnvio(configuracaoEcommerce, LISTAR_TIPOS_LISTAGEM, null);

		ClientResponseEcommerce clientResponseEcommerce = invocarMetodo(configuracaoEcommerce, urlEnvio, null,
				LISTAR_TIPOS_LISTAGEM.getMethod().name(), LISTAR_TIPOS_LISTAGEM.getTipoDadoEnvio(),
				LISTAR_TIPOS_LISTAGEM.getTipoSincronizacao());

		if (clientResponseEcommerce.getStatus() == 200)
			return JSONUtil.getObjectCollection(clientResponseEcommerce.getRetorno(), TipoAnuncioMercadoLivreJSON.class);
		else
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Returns the category's attributes, or throws with the category code when the request does
	 * not come back as sent.
	 */
	public List<AtributoCategoriaMercadoLivre> getListaAtributosCategoria(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce,
			String codigoCategoria) throws UnicoMensagemUsuarioException {
		Map<String, Object> parametros = new HashMap<>();
		parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), codigoCategoria);

		RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracaoEcommerce.getId(), BUSCAR_ATRIBUTOS_CATEGORIAS,
				parametros, null);
		if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus()))
			return JSONUtil.getObjectCollection(respostaTransacaoEcommerce.getArrayRetorno(), AtributoCategoriaMercadoLivre.class);
		else
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + codigoCategoria
							+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Atributos da categoria escolhida no cadastro do anuncio (tipo de anuncio selecionado na tela).
	 */
	public List<AtributoCategoriaMercadoLivre> consultarAtributosCategoria(Sessao sessao, Long idCategoria,
			Long idConfiguracaoEcommerce, Integer tipoAnuncio) throws UnicoMensagemUsuarioException {
		// tipoAnuncio and sessao are not used for the lookup beyond passing sessao on.
		// CategoriaMercadoLivreCommonRN reads the attributes for the category with the loaded
		// configuration.
		ConfiguracaoEcommerce configuracaoEcommerce = carregarConfiguracao(idConfiguracaoEcommerce);
		return CategoriaMercadoLivreCommonRN.getInstance().buscarAtributosCategoria(sessao, idCategoria, null, null,
				configuracaoEcommerce);
	}


    /**
     * Turns local images into platform picture ids. An image is uploaded only when it has no
     * platform id yet and changed after the last image sync recorded in ControleEcommerce.
     * Otherwise its stored id is used. A successful upload stores the returned id on the image
     * record, so later runs reuse it. Upload failures are added to retorno and that image is left
     * out of the result.
     */
    private List<ImagemProdutoMercadoLivre> verificarImagens(Sessao sessao, Produto produto, ConfiguracaoEcommerce configuracaoEcommerce, List<ProdutoImagem> imagens, ResultadoSincronizarProdutos retorno) throws UnicoMensagemUsuarioException {

        List<ImagemProdutoMercadoLivre> imagensMercado = new ArrayList<ImagemProdutoMercadoLivre>();

        if (!Util.listNullOrEmpty(imagens)) {

            ControleEcommerce controle = ControleEcommerceCommonRN.getInstance().buscar(sessao, configuracaoEcommerce.getId(), TipoSincronizacaoIntegracaoEcommerce.IMAGENS);
            // Fetched once here. uploadImagem uses it to fill the token into the upload URL.
            AccessTokenMercadoLivre accessToken = getAccessTokenMercadoLivre(configuracaoEcommerce);

            for (ProdutoImagem imagem : imagens) {

                // envia apenas imagens ainda sem id no e-commerce e alteradas desde a ultima sincronizacao
                if (Util.stringNullOrEmpty(imagem.getIdControleEcommerce()) && imagem.getCurrentTimeMillis() > controle.getUltimaSincronizacao()) {
                    File file = null;
                    try {

                        File arquivo = null;
                        if (imagem.getImagem() != null) {
                            // Images held as bytes go to a temporary file, which the finally block
                            // deletes. Images given by path are uploaded in place, and file stays
                            // null for them, so they are not deleted.
                            arquivo = file = File.createTempFile(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + System.currentTimeMillis(), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
                            Util.byteArray2File(imagem.getImagem(), arquivo);
                        } else if (!Util.stringNullOrEmpty(imagem.getCaminhoImagem())) {
                            arquivo = new File(imagem.getCaminhoImagem());
                        }
                        // An image with neither bytes nor a path is skipped without an error line.
                        if (null == arquivo) {
                            continue;
                        }
                        ImagemProdutoMercadoLivre imagemEnviada = uploadImagem(accessToken, arquivo);
                        if (null != imagemEnviada) {
                            imagensMercado.add(imagemEnviada);
                            // Persisted right after the upload, so a later failure in the same run
                            // does not cause a duplicate upload.
                            imagem.setIdControleEcommerce(imagemEnviada.getId());
                            ProdutoImagemRN.getInstance().alterar(imagem, sessao);
                        } else {
                            retorno.addErro(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + imagem.getDescricao() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                        }
                    } catch (Throwable e) {
                        retorno.addErro(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + imagem.getDescricao() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + e.getMessage());
                    } finally {
                        excluirArquivoTemporarioImagem(file);
                    }
                } else {
                    // Reached both for images with a stored id and for images without one whose
                    // timestamp is not newer than the last sync. In the second case the entry
                    // carries that missing id.
                    imagensMercado.add(new ImagemProdutoMercadoLivre(imagem.getIdControleEcommerce()));
                }
            }
        }

        return imagensMercado;
    }

    private void excluirArquivoTemporarioImagem(File arquivo) {
        if (null != arquivo) {
            Util.excluirArquivo(arquivo);
        }
    }

    /**
     * Posts the file as multipart form data with OkHttp, outside enviar and invocarMetodo, so no
     * request-rate wait and no communication log happen here. A 200 or 201 response parses the
     * body into the picture. Any other code throws with the platform's error message, or the raw
     * body when that message cannot be parsed. Every throwable leaves through rethrow$ unchanged.
     */
    private ImagemProdutoMercadoLivre uploadImagem(AccessTokenMercadoLivre accessTokenMercadoLivre, File arquivo) throws UnicoMensagemUsuarioException {
        try {

            String urlUploadImagem = UPLOAD_IMAGEM_PRODUTO.getUrl().replace(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), accessTokenMercadoLivre.getAccessToken());
            String retornoRequisicao = "";
            String retornoErroRequisicao = "";

            OkHttpClient client = new OkHttpClient().newBuilder().build();
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), arquivo.getPath(), RequestBody.create(MediaType.parse(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), arquivo)).build();

            Request request = new Request.Builder().url(urlUploadImagem).method(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), body).addHeader(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).build();
            try (Response response = client.newCall(request).execute()) {
                // The body can be read only once, so it is captured before the status is
                // inspected.
                String resposta = response.body() != null ? response.body().string() : "";
                if (response.code() == 200 || response.code() == 201) {
                    retornoRequisicao = resposta;
                } else {
                    ErroMercadoLivre erro = JSONUtil.getObject(resposta, ErroMercadoLivre.class);
                    if (null != erro) {
                        retornoErroRequisicao = erro.getMensagem();
                    } else {
                        retornoErroRequisicao = resposta;
                    }

                }
            } catch (IOException e) {
                throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), e.getMessage());
            }

            // The error is raised after the response is closed by the try-with-resources block.
            if (!Util.stringNullOrEmpty(retornoErroRequisicao)) {
                throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), retornoErroRequisicao);
            }
            ImagemProdutoMercadoLivre imagemProdutoMercadoLivre = null;
            // A successful but empty body returns null. verificarImagens treats null as a failed
            // upload.
            if (!Util.stringNullOrEmpty(retornoRequisicao)) {
                imagemProdutoMercadoLivre = JSONUtil.getObject(retornoRequisicao, ImagemProdutoMercadoLivre.class);
            }

            return imagemProdutoMercadoLivre;
        } catch (Throwable t) {
            throw rethrow$(t);
        }

    }

    /**
     * Returns the answer for the first ProdutoEcommerce whose configuration is a Mercado Livre
     * integration. Later entries are not examined, even when that first check is false. Entries
     * without an id or configuration are skipped.
     */
    public boolean isAnuncioPossuiVendas(Sessao sessao, List<ProdutoEcommerce> produtos) throws UnicoMensagemUsuarioException {

        if (!Util.listNullOrEmpty(produtos)) {
            for (ProdutoEcommerce produtoEcommerce : produtos) {

                if (Util.longNullOuZero(produtoEcommerce.getId())) {
                    continue;
                }

                ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(produtoEcommerce.getIdConfiguracaoEcommerce());
                if (null == configuracao) {
                    continue;
                }

                if (TipoIntegracaoEcommerce.MERCADO_LIVRE.equals(configuracao.getTipoIntegracao())) {
                    return isAnuncioPossuiVendas(sessao, configuracao, ProdutoEcommerceAnuncioRN.getInstance().buscaListaPorIdProdutoEcommerce(produtoEcommerce.getId()));
                }
            }
        }

        return false;
    }

    /**
     * True as soon as any listing with a code reports sales. Listings without a code are ignored.
     */
    public boolean isAnuncioPossuiVendas(Sessao sessao, ConfiguracaoEcommerce configuracao, List<ProdutoEcommerceAnuncio> anuncios) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(anuncios)) {
            for (ProdutoEcommerceAnuncio anuncio : anuncios) {
                if (Util.stringNullOrEmpty(anuncio.getCodigoProdutoEcommerce())) {
                    continue;
                }

                if (isAnuncioPossuiVendas(sessao, configuracao, anuncio.getCodigoProdutoEcommerce())) {
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Returns the full shipment, or null when the request does not come back as sent. The API call
     * itself can still throw.
     */
    public EntregaMercadoLivre buscarShipment(Sessao sessao, Long idConfiguracao, Long idPedido) throws UnicoMensagemUsuarioException {

        Map<String, Object> parametros = new HashMap<String, Object>();

        parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), idPedido);

        RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracao, INFOMACOES_SHIPMENT, parametros, null);

        EntregaMercadoLivre entrega = null;
        if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            entrega = JSONUtil.getObject(resposta.getRetorno(), EntregaMercadoLivre.class);
        }

        return entrega;
    }

    /**
     * Swallows every failure and returns null, so callers cannot tell a missing address from an
     * error.
     */
    public ReceiverAddress buscarInformacoesEntrega(Sessao sessao, Long idConfiguracao, Long idPedido) {

        try {
            EntregaMercadoLivre entrega = buscarShipment(sessao, idConfiguracao, idPedido);

            if (null == entrega) {
                return null;
            }

            return entrega.getReceiverAddress();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Null for a failed request or a body that does not parse.
     */
    public UsuarioMercadoLivre buscarInformacoesUsuario(Sessao sessao, Long idConfiguracao, Long idUsuario) throws UnicoMensagemUsuarioException {

        Map<String, Object> parametros = new HashMap<String, Object>();

        parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), idUsuario);

        RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracao, INFORMACOES_USUARIO, parametros, null);

        if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            try {
                return JSONUtil.getObject(resposta.getRetorno(), UsuarioMercadoLivre.class);
            } catch (Throwable e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Same contract as buscarInformacoesUsuario: null on failure or parse error.
     * preProcessarDadosPedido stores the result as the order's payment details.
     */
    public Payment buscarInformacoesPagamento(Sessao sessao, Long idConfiguracao, Long idPagamento) throws UnicoMensagemUsuarioException {

        Map<String, Object> parametros = new HashMap<String, Object>();

        parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), idPagamento);

        RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracao, INFOMACOES_PAGAMENTO, parametros, null);

        if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            try {
                return JSONUtil.getObject(resposta.getRetorno(), Payment.class);
            } catch (Throwable e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Fetches the full order again only to learn the buyer's billing-info id, then loads the
     * billing data. Errors become lines in resultado. The method returns an empty
     * DadosClienteMercadoLivre rather than null, so callers can read it safely.
     */
    private DadosClienteMercadoLivre buscaInformacaoCobrancaComprador(Sessao sessao, ConfiguracaoEcommerce configuracao, PedidoMercadoLivre pedidoMercadoLivre, ResultadoGerarPedido resultado) {

        DadosClienteMercadoLivre dadosClienteMercadoLivre = new DadosClienteMercadoLivre();

        try {

            PedidoMercadoLivre pedidoMercado = null;

            Map<String, Object> parametros = new HashMap<String, Object>();

            parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), pedidoMercadoLivre.getId());

            RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), BUSCAR_PEDIDO, parametros, null);
            if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                pedidoMercado = JSONUtil.getObject(resposta.getRetorno(), PedidoMercadoLivre.class);
            }

            if (null != pedidoMercado && null != pedidoMercado.getBuyer() && null != pedidoMercado.getBuyer().getBillingInfo()) {
                dadosClienteMercadoLivre = buscarDadosCompradorBillingInfo(sessao, configuracao, pedidoMercado.getBuyer().getBillingInfo().getId(), resultado);
            }

        } catch (Throwable t) {
            resultado.addErro(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + t.getMessage());
        }

        return dadosClienteMercadoLivre;
    }


	/**
	 * Busca os dados do cliente de cobrança<br/>
	 */
	private DadosClienteMercadoLivre buscarDadosCompradorBillingInfo(Sessao sessao, ConfiguracaoEcommerce configuracao,
			String buyingId, ResultadoGerarPedido resultado) {

		// Stays empty when the request fails or no billing info comes back. A failed request is
		// thrown below, caught at the end and recorded as an error line.
		DadosClienteMercadoLivre dados = new DadosClienteMercadoLivre();

		try {
			Map<String, Object> parametros = new HashMap<>();
			parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), buyingId);

			RespostaTransacaoEcommerce retornoApiECommerce = enviar(sessao, configuracao.getId(),
					INFORMACOES_COMPRADOR_BILLING_INFO, parametros, null);

			// se a transação for enviada sem problema, ele será processado
			if (!StatusTransacaoEcommerce.ENVIADO.equals(retornoApiECommerce.getStatus())) {
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
						FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
			}

			// Extrai o objeto
			CompradorCobrancaMercadoLivre compradorCobranca = JSONUtil.getObject(retornoApiECommerce.getRetorno(),
					CompradorCobrancaMercadoLivre.class);

			if (compradorCobranca != null && compradorCobranca.getCompradorCobranca() != null
					&& compradorCobranca.getCompradorCobranca().getInformacaoCobranca() != null) {
				// The status is recorded only when billing info is present.
				dados.setStatusTransacaoEcommerce(retornoApiECommerce.getStatus());

				// Carrega as informações de cobrança
				CobrancaInformacaoMercadoLivre infoCobranca = compradorCobranca.getCompradorCobranca()
						.getInformacaoCobranca();

				// monta o enderecoMercadoLivre
				if (infoCobranca.getEndereco() != null) {
					CobrancaInformacaoEnderecoMercadoLivre enderecoMercadoLivre = infoCobranca.getEndereco();
					Endereco enderecoCobranca = new Endereco();
					dados.setEnderecoCobranca(enderecoCobranca);

					// Carrega os dados de endereço
					enderecoCobranca.setEndereco(
							Util.substringSePossivel(enderecoMercadoLivre.getRua(), Dominio.LOGRADOURO.getTamanho()));
					enderecoCobranca
							.setNumero(Util.substringInversoSePossivel(enderecoMercadoLivre.getNumero(), 6));
					enderecoCobranca
							.setBairro(Util.substringInversoSePossivel(enderecoMercadoLivre.getBairro(), 50));
					enderecoCobranca.setCep(Util.formatarString(enderecoMercadoLivre.getCep(), ""));

					// City and state are resolved only when a state name exists, since the city
					// lookup is scoped to that state.
					if (enderecoMercadoLivre.getEstado() != null
							&& !Util.stringNullOrEmpty(enderecoMercadoLivre.getEstado().getNomeEstado())) {
						carregaCidadeEstado(enderecoMercadoLivre.getPais(), enderecoMercadoLivre.getEstado().getNomeEstado(),
								enderecoMercadoLivre.getCidade(), enderecoCobranca);
					}
				}

				// monta o contato de cobrança
				if (infoCobranca.getIdentificacao() != null) {
					Contato contatoCobranca = new Contato();
					dados.setContatoCobranca(contatoCobranca);

					CobrancaInfomacaoIdentificadorMercadoLivre identificador = infoCobranca.getIdentificacao();
					if (identificador != null) {
						contatoCobranca.setCnpjCpf(identificador.getNumero());
						if (!Util.stringNullOrEmpty(identificador.getTipo())) {
							// Two identifier types mean a natural person. Any other non-empty type
							// means a legal person, and an empty type leaves the person type
							// unset.
							if (identificador.getTipo()
									.equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
									|| identificador.getTipo().equalsIgnoreCase(
											FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
								contatoCobranca.setTipoPessoa(TipoPessoa.FISICA);
							} else {
								contatoCobranca.setTipoPessoa(TipoPessoa.JURIDICA);
							}
						}

						if (Util.stringNullOrEmpty(dados.getCpfCnpj())) {
							dados.setCpfCnpj(contatoCobranca.getCnpjCpf());
						}

						String nomeCompleto = !Util.stringNullOrEmpty(infoCobranca.getNome()) ? infoCobranca.getNome()
								: "";
						String sobreNome = !Util.stringNullOrEmpty(infoCobranca.getFinalNome())
								? infoCobranca.getFinalNome() : "";

						// A space joins first and last name and trim removes the spare one. For
						// example, "Ana" and no surname gives "Ana".
						nomeCompleto = nomeCompleto.concat(" ").concat(sobreNome);

						nomeCompleto = Util.trim(nomeCompleto);

						// 118 & 0x3B evaluates to 50, so the contact name is cut to at most 50
						// characters, while dados keeps the full name.
						contatoCobranca.setNome(Util.substringSePossivel(nomeCompleto, 118 & 0x3B));

						dados.setNome(nomeCompleto);
					}
				}

				// Pega a inscrição estadual da cobrança
				if (infoCobranca.getTaxes() != null) {
					CobrancaInformacaoTaxesMercadoLivre taxes = infoCobranca.getTaxes();
					if (taxes != null && taxes.getInscriptions() != null) {
						if (taxes.getInscriptions().getValor() != null) {
							dados.setInscricaoEstadual(taxes.getInscriptions().getValor());
						}
					}
				}

			}

		} catch (Throwable ex) {
			resultado.addErro(
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + ex.getMessage());
		}

		return dados;
	}

	/**
	 * Carrega no endereço o país, o estado e a cidade cadastrados que correspondem aos valores informados.
	 */
	private void carregaCidadeEstado(String pais, String estado, String cidade, Endereco enderecoCobranca) {

		Pais paisBanco = null;
		Estado estadoBanco = null;
		Cidade cidadeBanco = null;

		// o país só é buscado pelo código ISO de duas letras
		if (!Util.stringNullOrEmpty(pais) && pais.length() == 2) {
			paisBanco = PaisRN.getInstance().buscarPorIsoAlpha2(pais);
		}
		if (!Util.stringNullOrEmpty(estado)) {
			estadoBanco = EstadoRN.getInstance().buscarPorNome(estado);
		}
		// Without a matching state the city is not looked up at all.
		if (!Util.stringNullOrEmpty(cidade)) {
			if (estadoBanco != null) {
				cidadeBanco = CidadeRN.getInstance().buscarPorNome(cidade, estadoBanco.getId());
			}
		}

		if (enderecoCobranca != null) {
			if (estadoBanco != null) {
				enderecoCobranca.setIdEstado(estadoBanco.getId());
				enderecoCobranca.setEstado(estadoBanco.getNome());
			}
			if (cidadeBanco != null) {
				enderecoCobranca.setIdCidade(cidadeBanco.getId());
				enderecoCobranca.setCidade(cidadeBanco.getNome());
			}
			if (paisBanco != null) {
				enderecoCobranca.setIdPais(paisBanco.getId());
			}
		}
	}

	/**
	 * Loads the platform order behind a DAV. It first treats codigoECommerce as an order id. When
	 * that yields nothing it treats the code as a pack id, lists the pack's orders and fetches
	 * them one by one, keeping the first that parses. It throws when neither works. When the DAV
	 * has no delivery id, the order's shipment id is copied onto it in memory only.
	 */
	@Override
	public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav,
			ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {

		final Map<String, Object> parametros = new HashMap<>();
		parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
		PedidoMercadoLivre pedido = null;

		// Faz a chamada para o e-commerce
		RespostaTransacaoEcommerce retornoEnvio = enviar(sessao, configuracao.getId(), BUSCAR_PEDIDO,
				parametros, null);

		// Only the presence of a JSON object is checked here, not the transaction status.
		if (retornoEnvio.getRetorno() != null) {
			pedido = JSONUtil.getObject(retornoEnvio.getRetorno(), PedidoMercadoLivre.class);
		}
		// The map is reused for the pack query, so the order-id key must not remain.
		parametros.clear();

		// Se não encontrou pelo id, procura pelo pack id
		if (pedido == null) {
			parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					dav.getCodigoECommerce());

			retornoEnvio = enviar(sessao, configuracao.getId(), BUSCAR_PEDIDO_POR_PACK_ID, parametros,
					null);

			if (retornoEnvio.getRetorno() != null) {
				List<PedidoMercadoLivre> lista;

				try {
					// A pack response without the expected array throws with the DAV's code in the
					// message.
					lista = JSONUtil.getObjectCollection(
							retornoEnvio.getRetorno().get(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
									.toString(),
							PedidoMercadoLivre.class);
				} catch (Throwable e) {
					throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
							new StringBuilder(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
									.append(dav.getCodigoECommerce())
									.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).toString());
				}
				if (!Util.listNullOrEmpty(lista)) {

					for (PedidoMercadoLivre ped : lista) {
						parametros.clear();
						parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
								ped.getId().toString());

						// Faz a chamada para o e-commerce
						retornoEnvio = enviar(sessao, configuracao.getId(), BUSCAR_PEDIDO, parametros,
								null);

						if (retornoEnvio.getRetorno() != null) {
							pedido = JSONUtil.getObject(retornoEnvio.getRetorno(), PedidoMercadoLivre.class);
							if (pedido != null)
								break;
						}
					}
				}
			}
		}

		if (pedido == null) {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					new StringBuilder(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
							.append(dav.getCodigoECommerce())
							.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).toString());
		}

		if (Util.longNullOuZeroOuNegativo(dav.getIdEntregaMercadoLivre())) {
			if (pedido.getShipping() != null && !Util.longNullOuZeroOuNegativo(pedido.getShipping().getId())) {
				// Only the in-memory DAV changes. Persisting it is left to the caller.
				dav.setIdEntregaMercadoLivre(pedido.getShipping().getId());
			}
		}

		return pedido;
	}

	/**
	 * Imports one order unless a DAV with the same code (pack id, otherwise order id) already
	 * exists for this configuration, in which case it returns null. It refreshes the shipping
	 * data, stopping with a warning for full-fulfilment orders when the configuration ignores
	 * them. It then checks that every item maps to a local listing, completes the delivery
	 * address, finds or creates the customer, builds the DAV with getPedido, and saves the
	 * financial transaction and the DAV in one database transaction.
	 */
	@Override
	public ResultadoGerarPedido salvarPedido(Sessao sessao, PedidoEcommerce pedido, Entidade modeloPedido,
			Entidade modelo, Entidade matrizPedido, ConfiguracaoEcommerce configuracao)
			throws UnicoMensagemUsuarioException {
		ResultadoGerarPedido resultado;

		PedidoMercadoLivre pedidoMercadoLivre = (PedidoMercadoLivre) pedido;

		// Pack id first, so all orders of a pack map to one DAV code.
		String idPedidoStr = !Util.stringNullOrEmpty(pedidoMercadoLivre.getPackId()) ? pedidoMercadoLivre.getPackId()
				: pedidoMercadoLivre.getId().toString();

		// Se o pedido já existe é ignorado
		if (PedidoRN.getInstance().buscaPorCodigoECommerce(idPedidoStr, configuracao.getId()) == null) {

			resultado = new ResultadoGerarPedido();

			if (pedidoMercadoLivre.getShipping() != null
					&& !Util.longNullOuZero(pedidoMercadoLivre.getShipping().getId())) {
				// Busca a entrega
				pedidoMercadoLivre
						.setShipping(buscarShipment(sessao, configuracao.getId(), pedidoMercadoLivre.getShipping().getId()));

				// Se a configuração ignora pedidos full, o pedido não é importado
				if (configuracao.isIgnoraPedidoFull()) {
					EntregaMercadoLivre entrega = pedidoMercadoLivre.getShipping();
					if (entrega != null) {
						if (entrega.getLogisticType() != null) {
							String logisticType = (String) entrega.getLogisticType();
							if (logisticType.equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
								resultado.addAviso(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
										+ idPedidoStr + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
								return resultado;
							}
						}
					}
				}
			}

			// Valida se o item existe no sistema ou não
			for (OrderItem item : pedidoMercadoLivre.getOrderItems()) {
				try {
					validarSeProdutoEcommerceExistem(item, configuracao);
				} catch (UnicoMensagemUsuarioException e) {
					resultado.addErro(new StringBuilder(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
							.append(idPedidoStr).append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
							.append(e.getMensagemSemCodigoDeErro()).toString());
				}
			}

			if (resultado.isContemErros()) {
				return resultado;
			}

			// Pega as informações de entrega se não houver nenhuma carregada
			if (pedidoMercadoLivre.getShipping() != null
					&& pedidoMercadoLivre.getShipping().getReceiverAddress() == null) {
				// With a shipment id the receiver address is fetched. Without one, only state and
				// city are taken from the buyer's user profile.
				if (pedidoMercadoLivre.getShipping().getId() != null) {
					// Busca o endereço de entrega
					ReceiverAddress entrega = buscarInformacoesEntrega(sessao, configuracao.getId(),
							pedidoMercadoLivre.getShipping().getId());
					pedidoMercadoLivre.getShipping().setReceiverAddress(entrega);
				} else {
					UsuarioMercadoLivre usuarioMercadoLivre = buscarInformacoesUsuario(sessao, configuracao.getId(),
							pedidoMercadoLivre.getBuyer().getId());
					if (usuarioMercadoLivre != null && usuarioMercadoLivre.getEndereco() != null) {
						ReceiverAddress receiverAddress = new ReceiverAddress();
						if (!Util.stringNullOrEmpty(usuarioMercadoLivre.getEndereco().getEstado())) {
							receiverAddress.setState(new State(usuarioMercadoLivre.getEndereco().getEstado(),
									usuarioMercadoLivre.getEndereco().getEstado()));
							if (!Util.stringNullOrEmpty(usuarioMercadoLivre.getEndereco().getCidade())) {
								receiverAddress.setCity(new City(usuarioMercadoLivre.getEndereco().getCidade(), null));
							}

							pedidoMercadoLivre.getShipping().setReceiverAddress(receiverAddress);
						}
					}
				}
			}

			// buscarCliente inserts or updates the customer immediately. A later failure in
			// getPedido leaves that customer saved.
			Entidade entidade = buscarCliente(sessao, pedidoMercadoLivre, configuracao, resultado);

			// cria o pedido
			PedidoDavEcommerce pedidoEcommerce = getPedido(sessao, pedidoMercadoLivre, entidade, configuracao, resultado);

			if (pedidoEcommerce != null && pedidoEcommerce.isPedido()) {

				AbstractDav dav = pedidoEcommerce.getPedido();

				try {
					// Only a UnicoMensagemUsuarioException triggers the rollback here. Other
					// exceptions leave through without it.
					beginTransaction();

					if (pedidoEcommerce.isTransacaoFinanceira()) {
						gravarTransacaoFinanceira(sessao, pedidoEcommerce.getTransacaoFinanceira(), dav, configuracao);
					}

					// The first argument evaluates to 0.
					gravarPedidoDav(3 ^ 3, sessao, dav);

					commit();
				} catch (UnicoMensagemUsuarioException e) {
					rollback();
					throw e;
				}

				resultado.setPedido(dav);
			}
		} else {
			resultado = null;
		}

		return resultado;
	}


	/**
	 * Builds a sales order from a Mercado Livre order: payment data, freight,
	 * delivery address, items and the financial totals.
	 */
	@Override
	public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce pedidoEcommerce, Entidade entidade, ConfiguracaoEcommerce configuracao, ResultadoGerarPedido resultado) throws UnicoMensagemUsuarioException{
		
		PedidoMercadoLivre pedidoMercadoLivre = (PedidoMercadoLivre)pedidoEcommerce;	
		// Starts the additional information with a header line and either the pack id or the order
		// id.
		StringBuilder infoAdicional = new StringBuilder(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
				.append(Util.newLine());
		if (!Util.stringNullOrEmpty(pedidoMercadoLivre.getPackId())) {
			infoAdicional.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
					.append(pedidoMercadoLivre.getPackId())
					.append(Util.newLine());
		} else {
			infoAdicional.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
					.append(pedidoMercadoLivre.getId())
					.append(Util.newLine());
		}
		// Set earlier by preProcessarDadosPedido, which picks the highest accepted payment.
		Pagamento pagamento = pedidoMercadoLivre.getPagamentoDefault();
		
		String tipoPagamentoEcommerce = null;
		String numeroPrimeiros6Digitos = null;
		String numeroUltimos4Digitos = null;
		String descricaoLog = "";
		int quantidadeParcelas = pagamento.getInstallments();
		if( pagamento.getPaymentType() != null ){
			// Card payments take the first six and last four digits from the approved payment's
			// card data for the financial transaction.
			if( pagamento.getPaymentType().equalsIgnoreCase("")){
				descricaoLog += FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + pagamento.getPaymentMethodId();
				tipoPagamentoEcommerce  = PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				Payment paymentJaAprovado = pedidoMercadoLivre.getDadosPagamento();
				if( paymentJaAprovado != null && paymentJaAprovado.getCard() != null ){
					numeroPrimeiros6Digitos = paymentJaAprovado.getCard().getFirstSixDigits();
					numeroUltimos4Digitos = paymentJaAprovado.getCard().getLastFourDigits();		
				}
			} else if( pagamento.getPaymentType().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))  ){
				if( pagamento.getPaymentMethodId().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) ){
					descricaoLog += FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
					tipoPagamentoEcommerce  = PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				} else if( pagamento.getPaymentMethodId().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) ){
					descricaoLog += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				}
			} else if( pagamento.getPaymentType().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) ){
				descricaoLog += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				tipoPagamentoEcommerce = "";
			} else if( pagamento.getPaymentType().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) ){
				descricaoLog += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				tipoPagamentoEcommerce = "";
			} else if( pagamento.getPaymentType().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) ){
				descricaoLog += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				tipoPagamentoEcommerce = "";
			} else {
				// Only one payment method id stops the import. Other unrecognised payment types
				// pass with tipoPagamentoEcommerce null, which later falls back to the raw payment
				// type.
				if( pagamento.getPaymentMethodId().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))  ){
					throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
				}
			}
		}		
		infoAdicional.append(descricaoLog);
		
		BigDecimal valorFrete = getValorFrete(configuracao, pagamento);
		
		// Each line is price × quantity rounded HALF_EVEN to cents, and the lines plus freight
		// form the subtotal. For example, 2 × 19.99 = 39.98 plus freight 15.00 gives 54.98, and an
		// extra of 3.02 makes totalPedido 58.00.
		BigDecimal subTotal = pedidoMercadoLivre.getOrderItems()
				.stream()
				.map(p -> p.getUnitPrice()
						.multiply(p.getQuantity())
						.setScale(2, RoundingMode.HALF_EVEN))
				.reduce(BigDecimal.ZERO, BigDecimal::add)
				.add(valorFrete);
		BigDecimal acrescimoSobrePedido  = getValorAcrescimoPedido(pedidoMercadoLivre);
		BigDecimal totalPedido = subTotal.add(acrescimoSobrePedido);

		// The router chosen by payment type feeds the financial transaction, the payment condition
		// and the financial document type.
		RoteadorTransacaoFinanceira rtf = getRoteadorTransacaoFinanceira(configuracao, pagamento.getPaymentType());
		TransacaoFinanceira transacaoFinanceira = gerarTransacaoFinanceira(rtf, ParceiroIntegracao.MERCADO_LIVRE,
				pagamento.getInstallments(), totalPedido, pagamento.getDateApproved(),
				numeroPrimeiros6Digitos,
				numeroUltimos4Digitos, pagamento.getId().toString());

		if( Util.stringNullOrEmpty(tipoPagamentoEcommerce) ){
			tipoPagamentoEcommerce = pagamento.getPaymentType();
		}
		Long idCondicaoPagamento = condicaoPagamento(sessao, quantidadeParcelas, pagamento.getPaymentType(), configuracao, rtf);
		Long idTipoDocumentoFinanceiro = buscarTipoDocumentoFinanceiro(sessao, tipoPagamentoEcommerce, configuracao, rtf);
		EntregaMercadoLivre entregaMercadoLivre = pedidoMercadoLivre.getShipping();
		if(entregaMercadoLivre != null && PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(entregaMercadoLivre.getStatus())){
			infoAdicional.append(Util.newLine())
					.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}
		// The order date is the platform creation date. Discounts start at zero and the totals are
		// the computed totalPedido.
		GeradorPedido p = new GeradorPedido(entidade.getId(),
				this.getVendedorPadrao(configuracao), null,
				idCondicaoPagamento,
				Long.valueOf(0L),
				idTipoDocumentoFinanceiro,
				pedidoMercadoLivre.getDateCreated().toLocalDate(),
				BigDecimal.ZERO, BigDecimal.ZERO,
				getStatusPedidoGerado(configuracao), totalPedido, sessao,
				infoAdicional.toString(), BigDecimal.ZERO,
				TipoVenda.DIRETA);		
		p.setOutrasInformacoes(
				!Util.stringNullOrEmpty(pedidoMercadoLivre.getPackId()) ?
						pedidoMercadoLivre.getPackId()
						: pedidoMercadoLivre.getId().toString(),
				null,
                (!Util.longNullOuZero(configuracao.getIdFilial()) ?
                        configuracao.getIdFilial() : sessao.getIdFilial())
        );

		TipoFrete tipoFrete = getTipoFretePedido(configuracao);
		p.setDadosFrete(valorFrete,tipoFrete,
				getTransportadora(sessao, tipoFrete, configuracao, pedidoMercadoLivre, resultado)
		);

		// Only a positive extra becomes other expenses. Zero or negative values are ignored.
		if (!Util.bigDecimalNullOrZeroOrMenorZero(acrescimoSobrePedido)) {
			p.setOutrasDespesas(acrescimoSobrePedido);
		}
		p.setDadosFinanceiro(BigDecimal.ZERO, totalPedido, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

        if (entregaMercadoLivre != null && entregaMercadoLivre.getReceiverAddress() != null) {
			Estado estado = null;
			Cidade cidade = null;
			if(entregaMercadoLivre.getReceiverAddress().getState() != null){
                String countryId = "";
                if (entregaMercadoLivre.getReceiverAddress().getCountry() != null) {
                    countryId = entregaMercadoLivre.getReceiverAddress().getCountry().getId();
                }
				if (Util.stringNullOrEmpty(countryId)) {
					countryId = "";
				}
				estado = buscarEstado(entregaMercadoLivre.getReceiverAddress().getState().getId().replace(countryId, "").replace("", ""));
				if (estado != null && entregaMercadoLivre.getReceiverAddress().getCity() != null) {
					String nomeCidade = entregaMercadoLivre.getReceiverAddress().getCity().getName();
					String cep = entregaMercadoLivre.getReceiverAddress().getZipCode();
					cidade = buscarCadastrarCidade(sessao, nomeCidade, estado.getId(), cep );
				}
			}
			// The street and complement are cut to 50 characters and the number to 6. The CEP
			// keeps only its formatted value.
			String rua = Util.substringSePossivel(Util.trim(entregaMercadoLivre.getReceiverAddress().getStreetName()), 50);
			String numero = Util.substringSePossivel(entregaMercadoLivre.getReceiverAddress().getStreetNumber(), 6);
			String cep = Util.formatarString(entregaMercadoLivre.getReceiverAddress().getZipCode(), "");
			String complemento = Util.substringSePossivel(entregaMercadoLivre.getReceiverAddress().getComment(), 50);
			String bairro = null;
			if (entregaMercadoLivre.getReceiverAddress().getNeighborhood() != null) {
				bairro = Util.substringSePossivel(Util.trim(entregaMercadoLivre.getReceiverAddress().getNeighborhood().getName()), 50);
			}
			p.setDadosEntrega(null, cep, (cidade != null ? cidade.getId(): null), bairro, (estado != null ? estado.getId() : null), rua, complemento, numero, null, null, null, null);
		}
			
		BigDecimal valorTarifaItens = BigDecimal.ZERO;
		for (OrderItem orderItem : pedidoMercadoLivre.getOrderItems()) {
			DavItem davItem = getItemPedidoEcommerce(sessao, configuracao, orderItem);
			Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(davItem.getIdProduto());
			TipoKit tipoKit = produto.isKit() ? TipoKit.KIT_PAI : TipoKit.SEM_KIT;
			// The item's price fills the three price positions. The quantity comes from the order
			// line and the price table from getPautaPrecoItem.
			PedidoItem item = (PedidoItem) p.adicionarItem(davItem.getIdProduto(), davItem.getIdUnidadeMedida(),
					davItem.getPreco(),
					davItem.getPreco(),
					davItem.getPreco(),
					orderItem.getQuantity(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
					davItem.getVariacoes(),
					davItem.getInformacaoAdicional(),
					0, null, BigDecimal.ZERO, BigDecimal.ONE, null, null, null, null, null, null,
					tipoKit.getId().intValue(), null, null, null, davItem.getPautaPreco(),
					davItem.getPreco(), 0).getItem();

			item.setIdItemEcommerce(orderItem.getItem().getId());
			item.setValorTarifaVendaEcommerce(davItem.getValorTarifaVendaEcommerce());

			// Sale fees are summed across items onto the DAV.
			if (!Util.bigDecimalNullOrZero(davItem.getValorTarifaVendaEcommerce())) {
				valorTarifaItens = valorTarifaItens.add(davItem.getValorTarifaVendaEcommerce());
			}

			if (produto.isKit()) {
				adicionarItensKit(sessao, p, produto, item, configuracao);
			}
		}
					
		Pedido pedidoD = p.getAbstractDav();
		pedidoD.setValorTarifaVendaEcommerce(valorTarifaItens);
		pedidoD.setIdLocalEstoque(getIdLocalEstoque(configuracao));
		pedidoD.setIdConfiguracaoEcommerce(configuracao.getId());
		// Unlike setOutrasInformacoes above, there is no fallback to the session's branch here.
		pedidoD.setIdFilial(configuracao.getIdFilial());
		pedidoD.setCodigoECommerce((!Util.stringNullOrEmpty(pedidoMercadoLivre.getPackId()) ?
						pedidoMercadoLivre.getPackId() :
						pedidoMercadoLivre.getId().toString()));
		pedidoD.setIdStatusPedidoEcommerce(retornaStatusPedidoParaEcommerce(sessao, configuracao, pedidoD, pedidoMercadoLivre.getStatus(), null));
		pedidoD.setValorTotalFinanceiro(totalPedido);

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO)) {
			if (tipoPagamentoEcommerce != null && tipoPagamentoEcommerce.equalsIgnoreCase("")) {
				pedidoD.setAVista(totalPedido);
				pedidoD.setAPrazo(BigDecimal.ZERO);
			}
		}

		if(entregaMercadoLivre != null && entregaMercadoLivre.getReceiverAddress() != null){
			String phoneNumber = Util.apenasNumeros(entregaMercadoLivre.getReceiverAddress().getReceiverPhone());
			// 11 digits: mobile number with area code
			if(phoneNumber.length() == 11){
				// Padded to 12 digits before the 9-digit mask, for example 11987654321 becomes
				// 011987654321. Other lengths are padded to 11 for the landline mask.
				pedidoD.setCelularEntrega(Util.formatarString(Util.zeroEsquerda(phoneNumber, 12), TipoMascara.TELEFONE_9_DIGITOS.getId()));
			} else {
				pedidoD.setTelefoneEntrega(Util.formatarString(Util.zeroEsquerda(phoneNumber, 11), TipoMascara.TELEFONE.getId()));
			}
		}

		// Null when the order has no shipping. getIdEntregaMercadoLivre later tries to recover the
		// id in that case.
		pedidoD.setIdEntregaMercadoLivre(entregaMercadoLivre != null ? entregaMercadoLivre.getId() : null);
		
		NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(pedidoD, pedidoD.getItens());

		BigDecimal valorTotalItens = pedidoD.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
		// An order whose items total zero is rejected with the order id.
		if (Util.bigDecimalNullOrZero(valorTotalItens)) {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")+pedidoMercadoLivre.getId());
		}

		// The whole platform order is stored on the DAV. getTipoLogisticaMercadoLivre reads it
		// again when invoices are sent.
		pedidoD.setJsonPedidoEcommerce(JSONUtil.getJSONObject(pedidoMercadoLivre).toString());
		return new PedidoDavEcommerce(pedidoD, transacaoFinanceira);
	}


	/**
	 * Finds or creates the local customer for an order. Billing data come from the billing-info
	 * endpoint and the receiver address from the shipment. The customer is looked up by CPF/CNPJ,
	 * then by buyer id when the documents do not diverge. A new or unlinked entity gets the buyer
	 * id, the client flag and a name. The phone comes from the receiver or from the payer, the
	 * addresses are rebuilt, a warning is added when the address is incomplete, and the entity is
	 * inserted or updated.
	 */
	private Entidade buscarCliente(Sessao sessao, PedidoMercadoLivre pedido, ConfiguracaoEcommerce configuracaoEcommerce,
			ResultadoGerarPedido resultadoGerarPedido) throws UnicoMensagemUsuarioException {

		CompradorPedidoMercadoLivre buyer = pedido.getBuyer();

		EntregaMercadoLivre dadosEntrega = pedido.getShipping();

		//Busca as informações de cobrança do comprador.
		DadosClienteMercadoLivre dadosCliente = buscaInformacaoCobrancaComprador(sessao,configuracaoEcommerce, pedido, resultadoGerarPedido);

		
		// Must run before processarEnderecoCliente, which prefers this receiver address for
		// delivery.
		this.montaEnderecoReceiverAddres(sessao, pedido, dadosCliente);

		//Sem dados de cobrança, repassa o status ao pedido.
		if (StatusTransacaoEcommerce.SEM_CONTEUDO.equals(dadosCliente.getStatusTransacaoEcommerce())) {
			pedido.setStatusTransacaoEcommerceCliente(dadosCliente.getStatusTransacaoEcommerce());
		}

		String cpfCnpj = dadosCliente.getCpfCnpj();

		//se Nao encontrar o cpf/cnpj nos dados de cobrança, usa o contato de cobrança.
		if ( Util.stringNullOrEmpty(cpfCnpj) && dadosCliente.getContatoCobranca() != null ) {
			Contato contato = dadosCliente.getContatoCobranca();
			if(contato != null) {
				cpfCnpj = contato.getCnpjCpf();	
			}
			
		}
		//Busca o cliente no sistema.
		Entidade entidade = this.buscarCliente(sessao, cpfCnpj, buyer.getId());

		//Se o cliente não foi localizado ou encontrado, ou se não possuir Id do comprador
		if (entidade == null || Util.longNullOuZero(entidade.getIdMercadoLivre())) {

			if (entidade == null) {
				entidade = new Entidade();
				// A new entity gets a fresh unique code before it is first saved.
				entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
			}

			entidade.setInativo(false);
			//ID do cliente ML
			entidade.setIdMercadoLivre(buyer.getId());
			//Tipo cliente.
			entidade.setCliente(EnumSimNao.SIM.getId());

			String nomeCliente = dadosCliente.getNome();
			if (Util.stringNullOrEmpty(nomeCliente) && dadosCliente.getContatoCobranca() != null) {
				Contato contato = dadosCliente.getContatoCobranca();
				nomeCliente = contato.getNome();
			}

			if (Util.stringNullOrEmpty(nomeCliente)) {
				// The buyer's names are used only when both first and last name exist.
				if (!Util.stringNullOrEmpty(buyer.getFirstName()) && !Util.stringNullOrEmpty(buyer.getLastName())) {
					nomeCliente = buyer.getFirstName() + " " + buyer.getLastName();
				}
			}

			//Define o nome do cliente
			entidade.setNome(Util.substringSePossivel(nomeCliente, Dominio.NOME_ENTIDADE.getTamanho()));
		}

		//Define Inscrição estadual do cliente
		if (!Util.stringNullOrEmpty(dadosCliente.getInscricaoEstadual())) {
			entidade.setInscricaoEstadual(dadosCliente.getInscricaoEstadual());
		}

		//Define o cpf cnpj do cliente.
		if (Util.stringNullOrEmpty(entidade.getCnpjCpf())) {
			entidade.setCnpjCpf(CPFCNPJ.formataCpfCnpj(cpfCnpj));
			
			//Define o tipo de pessoa.
			this.setTipoPessoaCliente(entidade);
		}

		String telefoneCliente = null;
		//Obtem telefone RECEIVER_PHONE do nó shipping.
		if (dadosEntrega != null && dadosEntrega.getReceiverAddress() != null && !Util.stringNullOrEmpty(dadosEntrega.getReceiverAddress().getReceiverPhone())) {
			telefoneCliente = dadosEntrega.getReceiverAddress().getReceiverPhone();
			telefoneCliente = Util.apenasNumeros(telefoneCliente);
		}

		// Obtem um telefone do comprador, somente se ainda nao foi obtido
		if (Util.stringNullOrEmpty(telefoneCliente)) {
			Payment payment = null;
			if (pedido.getPayments() != null) {
				// Only the first payment is consulted for a phone.
				payment = buscarInformacoesPagamento(sessao, configuracaoEcommerce.getId(), pedido.getPayments().get(0).getId());

				if (payment != null && payment.getPayer().getPhone() != null) {
					int areaCode = Util.string2int(payment.getPayer().getPhone().getAreaCode());
					// formata areaCode para ficar sempre com 3 digitos
					String areaCodeFormatado = (areaCode > 0 ? Util.zeroEsquerda(areaCode, 3) : "");
					// Example: area code "11" becomes "011", and with number 987654321 the phone
					// is 011987654321.
					telefoneCliente = Util.apenasNumeros(areaCodeFormatado + payment.getPayer().getPhone().getNumber());
				}
			}
		}

		if (!Util.stringNullOrEmpty(telefoneCliente)) {

			// Eleven digits or more use the mobile mask after padding to 12. Shorter numbers use
			// the landline mask after padding to 11.
			if (telefoneCliente.length() >= 11) {
				entidade.setCelular(Util.formatarString(Util.zeroEsquerda(telefoneCliente, 12), TipoMascara.TELEFONE_9_DIGITOS.getId()));
			} else {
				entidade.setTelefone(Util.formatarString(Util.zeroEsquerda(telefoneCliente, 11), TipoMascara.TELEFONE.getId()));
			}
		}

		if (!Util.stringNullOrEmpty(buyer.getEmail())) {
			entidade.setEmail(buyer.getEmail());
		}

		//Define endereço do cliente.
		this.processarEnderecoCliente(sessao, entidade, dadosCliente);

		// The customer is still saved with an incomplete address. The warning is the only signal.
		if (entidade.getEndereco() == null || Util.longNullOuZero(entidade.getEndereco().getIdEstado()) || Util.longNullOuZero(entidade.getEndereco().getIdCidade())
				|| Util.stringNullOrEmpty(entidade.getEndereco().getEndereco()) || Util.stringNullOrEmpty(entidade.getEndereco().getBairro())) {

			resultadoGerarPedido.addAviso(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + entidade.getNome()
					+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

		}

		try {

			// An entity without an id is inserted and the new id is stored on it.
			if (Util.longNullOuZero(entidade.getId())) {
				Long idCliente = EntidadeRN.getInstance().incluir(entidade, sessao);
				entidade.setId(idCliente);
			} else {
				EntidadeRN.getInstance().alterar(entidade, sessao);
			}

		} catch (Throwable t) {

			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + entidade.getCnpjCpf() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")
					+ entidade.getNome() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + t.getMessage(), t);
		}

		return entidade;
	}

	/**
	 * Resolves an order item to a local product through the listing code, falling back to a family
	 * variation record. It throws when neither exists, when the variation record's parent listing
	 * is missing, or when the product cannot be loaded. On success the product is stored on the
	 * item.
	 */
	private void validarSeProdutoEcommerceExistem(OrderItem item, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
		
		OrderItem itemPedidoMercadoLivre = item;
		
		//Buscando o anúncio para a referência
		ProdutoEcommerceAnuncio produtoEcommerceAnuncio = ProdutoEcommerceAnuncioRN.getInstance().buscarPorCodigoAnuncioConfiguracaoEcommerce(itemPedidoMercadoLivre.getItem().getId(), configuracaoEcommerce.getId());
				
		//Se não existir o anúncio, faz a busca pela variação na grade.
		ProdutoEcommerceAnuncioGrade produtoEcommerceAnuncioGrade = null;
		if(produtoEcommerceAnuncio == null) {		
			produtoEcommerceAnuncioGrade = ProdutoEcommerceAnuncioGradeRN.getInstance().buscarPorCodigoProdutoEcommerce(itemPedidoMercadoLivre.getItem().getId(), configuracaoEcommerce.getId());
		}
		
		if(produtoEcommerceAnuncio == null && produtoEcommerceAnuncioGrade == null) {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getId() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getTitle() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}
		
		if(produtoEcommerceAnuncio == null) {
			//Busca pelo ID do produtoAnuncio
			
			produtoEcommerceAnuncio = ProdutoEcommerceAnuncioRN.getInstance().buscarPorId(produtoEcommerceAnuncioGrade.getIdProdutoEcommerceAnuncio());
			
			if(produtoEcommerceAnuncio == null) {
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produtoEcommerceAnuncioGrade.getDescricaoProdutoEcommerce() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			}
		}
		
		//Buscando o produto com base no ID do produto do anuncio.
		Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(produtoEcommerceAnuncio.getIdProduto());
		if (produto == null) {
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getId() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getTitle() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}
		
		item.setProduto(produto);
	}
	
	
	/**
	 * Builds the DAV item for one order line. It resolves the listing and product the same way as
	 * validarSeProdutoEcommerceExistem. The variation text comes from the seller SKU's EAN part or
	 * from the variation record. getPautaPrecoItem picks the price table, and price, quantity,
	 * total and sale fee are filled in.
	 */
	private DavItem getItemPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, OrderItem itemPedidoMercadoLivre) throws UnicoMensagemUsuarioException {

		
		//Buscamos primeiro pelo Id, no produto anuncio
		ProdutoEcommerceAnuncioGrade produtoEcommerceAnuncioGrade = null;
		ProdutoEcommerceAnuncio produtoEcommerceAnuncio = ProdutoEcommerceAnuncioRN.getInstance().buscarPorCodigoAnuncioConfiguracaoEcommerce(itemPedidoMercadoLivre.getItem().getId(), configuracaoEcommerce.getId());

		// Caso nao encontre o anuncio, faz a busca pela variacao na grade. 
		if(produtoEcommerceAnuncio == null) {
			produtoEcommerceAnuncioGrade = ProdutoEcommerceAnuncioGradeRN.getInstance().buscarPorCodigoProdutoEcommerce(itemPedidoMercadoLivre.getItem().getId(), configuracaoEcommerce.getId());

			if(produtoEcommerceAnuncioGrade != null) {
				//Buscando o produto principal, apenas para obter os dados
				produtoEcommerceAnuncio = ProdutoEcommerceAnuncioRN.getInstance().buscarPorId(produtoEcommerceAnuncioGrade.getIdProdutoEcommerceAnuncio());
			}
		}

		if (produtoEcommerceAnuncio == null) {

			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getId() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}

		//Buscando o produto com base no ID do produto do anuncio.
		Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(produtoEcommerceAnuncio.getIdProduto());

		if (produto == null) {

			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getId() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getTitle()
							+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}

		String variacao = null;
		if (!Util.stringNullOrEmpty(itemPedidoMercadoLivre.getItem().getSellerSku()) && itemPedidoMercadoLivre.getItem().getSellerSku().contains("")) {

			String[] sku = itemPedidoMercadoLivre.getItem().getSellerSku().split(Pattern.quote(""));
			// The part at index 1 of the split SKU is taken as the EAN.
			String ean13 = sku[1];

			List<ProdutoEan> listaEan = ProdutoEanRN.getInstance().buscarListaPorProduto(produtoEcommerceAnuncio.getIdProduto());

			if (Util.listNullOrEmpty(listaEan)) {
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
						FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto);
			}

			Optional<ProdutoEan> produtoEanOpt = listaEan.stream().filter(produtoEan -> {

				// Exact, case-sensitive comparison, unlike the case-insensitive EAN matches used
				// when sending listings.
				if (produtoEan.getEan().compareTo(ean13) == 0) {
					return true;
				}
				return false;

			}).findFirst();

			if (!produtoEanOpt.isPresent()) {
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
						FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + itemPedidoMercadoLivre.getItem().getSellerSku());
			}

			ProdutoEan produtoEan = produtoEanOpt.get();
			// The variation text is the variation number, a separator and the whole quantity.
			// getPautaPrecoItem later reads element 0 of this text back as the variation.
			variacao = produtoEan.getVariacao() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + (itemPedidoMercadoLivre.getQuantity().intValue());

		} else {
			//Caso não tenha a nomenclatura definida no SKU seta a variação da grade se houver
			if(produtoEcommerceAnuncioGrade != null) {
				// Without a SKU, the family variation record supplies the variation. A plain
				// listing with no SKU leaves the item without a variation.
				variacao = produtoEcommerceAnuncioGrade.getVariacao() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + (itemPedidoMercadoLivre.getQuantity().intValue());
			}

		}

		BigDecimal preco = itemPedidoMercadoLivre.getUnitPrice();
		Long pautaPrecoItem = this.getPautaPrecoItem(produtoEcommerceAnuncio, produto, configuracaoEcommerce, preco, variacao);
		DavItem davItem = new DavItem();

		davItem.setIdproduto(produto.getId());
		davItem.setIdUnidadeMedida(produto.getIdUnidadeMedida());
		davItem.setPreco(preco);
		davItem.setPautaPreco(pautaPrecoItem);
		// The quantity is truncated to a whole number.
		davItem.setQuantidade(new BigDecimal(itemPedidoMercadoLivre.getQuantity().intValue()));
		davItem.setVariacoes(variacao);
		davItem.setTotal(davItem.getPreco().multiply(davItem.getQuantidade()));
		davItem.setValorTarifaVendaEcommerce(itemPedidoMercadoLivre.getSaleFee());

		// A branch property read by its number decides whether the product's additional
		// information is copied onto the item.
		boolean exibirInformacoesAdicionaisProduto = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(),
				37);

		if (exibirInformacoesAdicionaisProduto) {
			davItem.setInformacaoAdicional(produto.getInformacaoAdicional());
		}

		return davItem;
	}

	/**
	 * Sums, over payments with one specific status, the amount paid beyond transaction plus
	 * shipping. Null or negative parts count as zero, and a negative difference becomes zero.
	 * Example: paid 110.00, transaction 95.00 and shipping 10.00 give an extra of 5.00.
	 */
	private BigDecimal getValorAcrescimoPedido(PedidoMercadoLivre pedido) {
		ProcessarEcommerceMercadoLivre pem = this;
		BigDecimal acrescimo = BigDecimal.ZERO;

		if (pedido != null && !Util.listNullOrEmpty(pedido.getPayments())) {
			acrescimo = pedido.getPayments().stream().filter(pagamento -> "".equalsIgnoreCase(pagamento.getStatus())).map(pagamento -> {

				BigDecimal valorPagamento = pem.consisteValorBigDecimal(pagamento.getTransactionAmount()).add(pem.consisteValorBigDecimal(pagamento.getShippingCost()));

				return pem.consisteValorBigDecimal(pem.consisteValorBigDecimal(pagamento.getTotalPaidAmount()).subtract(valorPagamento));

			}).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.HALF_EVEN);

		}

		return acrescimo;
	}


    /**
     * Collects buyer questions for every listing and variation listing of one product, or for the
     * whole seller when produto is null. Questions already stored as answered are dropped. Every
     * remaining answered or unanswered question is inserted or updated in
     * PerguntasRespostasEcommerce. Questions whose listing cannot be resolved locally, or whose
     * text is empty, are skipped.
     */
    @Override
    public void getPerguntasEcommerce(Sessao sessao, Produto produto, ConfiguracaoEcommerce ecommerce) throws UnicoMensagemUsuarioException {
        AccessTokenMercadoLivre accessToken = getAccessTokenMercadoLivre(ecommerce);
        List<PerguntaAnuncioQuestionsMercadoLivre> perguntas = new ArrayList<>();

        if(produto != null) {
            List<ProdutoEcommerceAnuncio> anuncios = ProdutoEcommerceAnuncioRN.getInstance().buscaListaPorIdProdutoIdConfiguracaoEcommerce(produto.getId(), ecommerce.getId());
            if(!Util.listNullOrEmpty(anuncios)) {
                for (ProdutoEcommerceAnuncio anuncio : anuncios) {
                    List<ProdutoEcommerceAnuncioGrade> gradeList = ProdutoEcommerceAnuncioGradeRN.getInstance().buscarPorIdAnuncio(anuncio.getId());
                    if(!Util.listNullOrEmpty(gradeList)) {
                        Iterator<ProdutoEcommerceAnuncioGrade> iterator = gradeList.iterator();
                        while (iterator.hasNext()) {
                            ProdutoEcommerceAnuncioGrade grade = iterator.next();
                            if (Util.stringNullOrEmpty(grade.getCodigoProdutoEcommerce())) {
                                continue;
                            }

                            // Variation records with a code replace the parent listing's own code
                            // for the question search.
                            perguntas.addAll(buscarPerguntasMercadoLivre(sessao, grade.getCodigoProdutoEcommerce(), ecommerce.getId(), accessToken));
                        }
                    } else {
                        if(!Util.stringNullOrEmpty(anuncio.getCodigoProdutoEcommerce())) {
                            perguntas.addAll(buscarPerguntasMercadoLivre(sessao, anuncio.getCodigoProdutoEcommerce(), ecommerce.getId(), accessToken));
                        }
                    }
                }
            }
        } else {
            perguntas.addAll(buscarPerguntasMercadoLivre(sessao, null, ecommerce.getId(), accessToken));
        }


        List<PerguntasRespostasEcommerce> listRespostasEcommerce;
        if(produto != null) {
            listRespostasEcommerce = PerguntasRespostasEcommerceRN.getInstance().buscarListaPorIdProdutoIdConfiguracaoEcommerce(produto.getId(), ecommerce.getId());
        } else {
            listRespostasEcommerce = PerguntasRespostasEcommerceRN.getInstance().buscarListaPorIdConfiguracaoEcommerce(ecommerce.getId());
        }

        if(!Util.listNullOrEmpty(listRespostasEcommerce)) {
            // Only questions stored as answered are removed. Stored unanswered ones stay so their
            // status can change.
            perguntas.removeIf(perguntaAnuncio -> listRespostasEcommerce.stream().anyMatch(respostaEcommerce -> {
                if(respostaEcommerce.getCodigoPerguntaEcommerce().compareTo(perguntaAnuncio.getIdPergunta()) == 0) {
                    if(respostaEcommerce.getStatus().equals(StatusPerguntaRespostaEcommerce.RESPONDIDO)) {
                        return true;
                    }
                }

                return false;
            }));
        }

        for(PerguntaAnuncioQuestionsMercadoLivre pergunta : perguntas) {
            // Questions in any other status are ignored.
            if(StatusPerguntasRespostaMercadoLivre.RESPONDIDO.getId().equals(pergunta.getStatus()) ||
                    StatusPerguntasRespostaMercadoLivre.NAO_RESPONDIDO.getId().equals(pergunta.getStatus())) {

                ProdutoEcommerceAnuncio anuncio = ProdutoEcommerceAnuncioRN.getInstance().buscarPorCodigoAnuncioConfiguracaoEcommerce(pergunta.getIdProduto(), ecommerce.getId());
                if(anuncio == null) {
                    ProdutoEcommerceAnuncioGrade grade = ProdutoEcommerceAnuncioGradeRN.getInstance().buscarPorCodigoProdutoEcommerce(pergunta.getIdProduto(), ecommerce.getId());
                    if(grade != null) {
                        anuncio = ProdutoEcommerceAnuncioRN.getInstance().buscarPorId(grade.getIdProdutoEcommerceAnuncio());
                    }
                }

                if(anuncio == null) {
                    continue;
                }

                if(Util.stringNullOrEmpty(pergunta.getTexto())) {
                    continue;
                }

                Optional<PerguntasRespostasEcommerce> optional = listRespostasEcommerce.stream().filter(respostaEcommerce -> {
                    if(respostaEcommerce.getCodigoPerguntaEcommerce().compareToIgnoreCase(pergunta.getIdPergunta()) == 0) {
                        return true;
                    }
                    return false;
                }).findFirst();

                // 1 when the question is already stored, 0 for a new one
                int tipoAcao = 0;
                PerguntasRespostasEcommerce respostaEcommerce;
                if(optional.isPresent()) {
                    respostaEcommerce = optional.get();
                    tipoAcao = 1;
                } else {
                    respostaEcommerce = new PerguntasRespostasEcommerce();
                }

                respostaEcommerce.setCodigoPerguntaEcommerce(pergunta.getIdPergunta());
                respostaEcommerce.setCodigoProdutoEcommerce(pergunta.getIdProduto());
                respostaEcommerce.setDataPergunta(pergunta.getDataCriacao());
                respostaEcommerce.setIdProduto(anuncio.getIdProduto());
                respostaEcommerce.setIdConfiguracaoEcommerce(ecommerce.getId());
                respostaEcommerce.setPergunta(pergunta.getTexto());

                if(StatusPerguntasRespostaMercadoLivre.RESPONDIDO.getId().equals(pergunta.getStatus())) {
                    respostaEcommerce.setStatus(StatusPerguntaRespostaEcommerce.RESPONDIDO);

                    if(pergunta.getResposta() != null) {
                        PerguntaAnuncioAnswerMercadoLivre resposta = pergunta.getResposta();
                        respostaEcommerce.setResposta(resposta.getTexto());
                        respostaEcommerce.setDataResposta(resposta.getDataHoraCriacao());
                        // The stored answering user is the session user, even though the answer
                        // was written on the platform.
                        respostaEcommerce.setIdUsuario(sessao.getIdUsuario());
                    }
                } else {
                    respostaEcommerce.setStatus(StatusPerguntaRespostaEcommerce.NAO_RESPONDIDO);
                }

                // tipoAcao tells gravar whether to update the stored record or insert a new one.
                PerguntasRespostasEcommerceRN.getInstance().gravar(tipoAcao, respostaEcommerce, sessao);
            }
        }
    }

    /**
     * Pages with an offset that grows by the page size: 0, 50, 100 and so on. It stops at a null
     * response, a failed request, an unparsable body or an empty page, and returns what was
     * gathered until then.
     */
    private List<PerguntaAnuncioQuestionsMercadoLivre> buscarPerguntasMercadoLivre(Sessao sessao, String codigoProduto, Long idConfiguracao, AccessTokenMercadoLivre accessToken) throws UnicoMensagemUsuarioException {
        List<PerguntaAnuncioQuestionsMercadoLivre> listPerguntas = new ArrayList<>();
        int page = 0;
        int limit = 50;

        Map<String, Object> param = new HashMap<>();
        ServicoEcommerce servico = BUSCAR_PERGUNTAS_PRODUTOS;

        if (!Util.stringNullOrEmpty(codigoProduto)) {
            servico = BUSCAR_PERGUNTAS_POR_PRODUTO;
            param.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), codigoProduto);
        } else {
            param.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), accessToken.getUserId());
        }

        param.put("", limit);

        // Advances by the page size until a request fails or returns no questions
        do {
            param.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), page);

            RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracao, servico, param, null);

            if (resposta == null) {
                break;
            } else if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                break;
            }

            PerguntaAnuncioMercadoLivre perguntas;

            if ((perguntas = JSONUtil.getObject(resposta.getRetorno(), PerguntaAnuncioMercadoLivre.class)) == null) {
                break;
            } else if (Util.listNullOrEmpty(perguntas.getListaPerguntas())) {
                break;
            }

            listPerguntas.addAll(perguntas.getListaPerguntas());
            page += limit;
        } while (true);

        return listPerguntas;
    }

    @Override
    public void buscarDadosPerguntaEcommerce(Sessao sessao, PerguntasRespostasEcommerce pergunta) throws UnicoMensagemUsuarioException {
        Map<String, Object> param = new HashMap<>();
        param.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), pergunta.getCodigoPerguntaEcommerce());

        RespostaTransacaoEcommerce resposta = enviar(sessao, pergunta.getIdConfiguracaoEcommerce(), BUSCAR_PERTUNTA_POR_ID, param, null);

        // A null response or a failed request throws. A successful response that lacks text,
        // status or answer changes nothing.
        if (resposta != null && StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            PerguntaAnuncioQuestionsMercadoLivre pergunta1;

            if ((pergunta1 = JSONUtil.getObject(resposta.getRetorno(), PerguntaAnuncioQuestionsMercadoLivre.class)) != null) {
                if (!Util.stringNullOrEmpty(pergunta1.getTexto())) {
                    // The stored record is updated only when the platform question has this status
                    // and a non-empty answer.
                    if (pergunta1.getStatus().compareToIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) == 0) {

                        PerguntaAnuncioAnswerMercadoLivre resposta1;

                        if ((resposta1 = pergunta1.getResposta()) != null) {
                            if (!Util.stringNullOrEmpty(resposta1.getTexto())) {
                                pergunta.setResposta(resposta1.getTexto());
                                pergunta.setDataResposta(resposta1.getDataHoraCriacao());
                                pergunta.setIdUsuario(sessao.getIdUsuario());
                                pergunta.setStatus(StatusPerguntaRespostaEcommerce.RESPONDIDO);

                                PerguntasRespostasEcommerceRN.getInstance().alterar(pergunta, sessao);
                            }
                        }
                    }
                }
            }
        } else {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    public void enviarRespostasEcommerce(Sessao sessao, PerguntasRespostasEcommerce respostasEcommerce) throws UnicoMensagemUsuarioException {
        if (respostasEcommerce == null) {
            return;
        }

        // An already answered record is refused before any request.
        if (StatusPerguntaRespostaEcommerce.RESPONDIDO.equals(respostasEcommerce.getStatus())) {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        }

        RespostaPerguntaMercadoLivre resposta = new RespostaPerguntaMercadoLivre();
        resposta.setIdPergunta(respostasEcommerce.getCodigoPerguntaEcommerce());
        resposta.setResposta(respostasEcommerce.getResposta());

        // Success sets RESPONDIDO, the current date and time and the session user, and persists
        // the record. A failed request throws with the platform message.
        RespostaTransacaoEcommerce resposta1 = enviar(sessao, respostasEcommerce.getIdConfiguracaoEcommerce(), RESPOSTA_PERGUNTA_PRODUTO, null, resposta);

        if(resposta1 != null) {
            if (StatusTransacaoEcommerce.ENVIADO.equals(resposta1.getStatus())) {
                respostasEcommerce.setIdUsuario(sessao.getIdUsuario());
                respostasEcommerce.setStatus(StatusPerguntaRespostaEcommerce.RESPONDIDO);
                respostasEcommerce.setDataResposta(DataHoraFactory.getDataHora());

                PerguntasRespostasEcommerceRN.getInstance().alterar(respostasEcommerce, sessao);
            } else {
                throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + resposta1.getMensagem());
            }
        } else {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Null for an empty code or a failed request. Parse errors are not caught.
     */
    public ProdutoMercadoLivre consultaAnuncioNoEcommerce(Sessao sessao, String codigoAnuncio, Long idConfiguracaoEcommerce) throws UnicoMensagemUsuarioException {
        ProdutoMercadoLivre produto = null;
        if (!Util.stringNullOrEmpty(codigoAnuncio)) {
            Map<String, Object> param = new HashMap<>();
            param.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), codigoAnuncio);

            RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracaoEcommerce, CONSULTAR_PRODUTO, param, null);
            if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                produto = JSONUtil.getObject(resposta.getRetorno(), ProdutoMercadoLivre.class);
            }
        }

        return produto;
    }

    /**
     * Returns an empty list for an empty code or a failed request. After a successful response it
     * returns whatever picture list the body held.
     */
    public List<ImagemProdutoVariationsMercadoLivre> consultaImagensAnuncio(Sessao sessao, String codigoAnuncio, Long idConfiguracaoEcommerce) throws UnicoMensagemUsuarioException {
        List<ImagemProdutoVariationsMercadoLivre> imagens = new ArrayList<>();
        if (!Util.stringNullOrEmpty(codigoAnuncio)) {
            Map<String, Object> param = new HashMap<>();
            param.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), codigoAnuncio);

            RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracaoEcommerce, CONSULTAR_PRODUTO, param, null);
            if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                ConsultaImagemProdutoMercadoLivre consultaImagem = JSONUtil.getObject(resposta.getRetorno(), ConsultaImagemProdutoMercadoLivre.class);
                imagens = consultaImagem.getListaImagens();
            }
        }

        return imagens;
    }


    /**
     * Downloads the whole category tree as a character stream, bypassing enviar. The request is
     * built by hand, gzip is unwrapped when the response says so, and a UTF-8 reader is returned
     * that the caller must read and close. A non-200 status returns null and any failure throws.
     * Only the status is logged.
     */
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

    /**
     * Downloads listing pictures that are not yet linked to a local e-commerce image, matched by
     * platform id. Only formats in a fixed list are accepted. With a conversorImagem the pictures
     * are saved as files, otherwise the bytes are kept. The returned images are not persisted
     * here.
     */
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
							// A rejected format is only logged as a warning.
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

    /**
     * Produces a shipping label file for a local order. It requires a stored platform order with a
     * shipment and refuses when the shipment's logistic type or status rules the label out. It
     * calls the label URL once to detect errors, then downloads the same URL and writes the bytes
     * to a temporary file. It returns null when the order, its platform code, its configuration or
     * the stored platform order is missing, or when the download is empty.
     */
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
                    // The logistic type is checked first. The status is checked only when that
                    // check added no message, so at most one reason is reported.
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

                    // A detailed message is parsed only from a 400 response with a body. Other
                    // errors show only the generic text.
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
    /**
     * Derives the order's e-commerce status. The status text comes from statusPagamento, otherwise
     * from the platform order. Cancellation-like states give CANCELADO only when the DAV is
     * cancelled and the platform status is cancellation-like, otherwise CANCELAMENTO_PENDENTE. An
     * invoiced DAV not yet NF_EMITIDA becomes NF_EMITIDA or NF_EMITIDA_NAO_SINC depending on
     * isNotaFiscalEnviada, a paid order becomes PENDENTE_FATURAMENTO, and anything else keeps the
     * current status.
     */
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
            // Example: a DAV already cancelled locally whose platform status is still paid stays
            // CANCELAMENTO_PENDENTE until the platform status changes.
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

    /**
     * Four platform statuses count as cancelled here, partially paid among them.
     */
    private boolean isStatusCanceladoMercadoLiver(String status) {
        if (StatusPagamentoPedidoMercadoLivre.CANCELLED.getId().equalsIgnoreCase(status) || StatusPagamentoPedidoMercadoLivre.INVALID.getId().equalsIgnoreCase(status)
                || StatusPagamentoPedidoMercadoLivre.PENDING_CANCEL.getId().equalsIgnoreCase(status)
                || StatusPagamentoPedidoMercadoLivre.PARTIALLY_PAID.getId().equalsIgnoreCase(status)) {
            return true;
        }

        return false;
    }


    /**
     * Método responsável por enviar a requisição para API e devolver o JSON de retorno
     * @param id identificador da configuração do E-Commerce
     * @param servico serviço a ser utilizado na requisição
     * @param parametros variáveis a serem substituídas na URL do serviço
     * @param objeto JSON a ser enviado na requisição
     * @return JSON de resposta do envio da requisição
     * @throws UnicoMensagemUsuarioException
     */
    @Override
    public RespostaTransacaoEcommerce enviar(Sessao sessao, Long id, ServicoEcommerce servico, Map<String, Object> parametros, Object objeto) throws UnicoMensagemUsuarioException {
        AccessTokenMercadoLivre accessTokenMercadoLivre = null;
        ConfiguracaoEcommerce configuracaoEcommerce = carregarConfiguracao(id);
        String url = getUrlEnvio(configuracaoEcommerce, servico, parametros);
        ClientResponseEcommerce clientResponse;
        // The token is fetched here a second time after getUrlEnvio. It is not sent again and only
        // enables the 403 handling below.
        if (servico.isSolicitaAccessToken()) {
            accessTokenMercadoLivre = getAccessTokenMercadoLivre(configuracaoEcommerce);
        }
        clientResponse = invocarMetodo(configuracaoEcommerce, url, objeto, servico.getMethod().name(), servico.getTipoDadoEnvio(), servico.getTipoSincronizacao());
        // 403: acesso negado pela API
        if (clientResponse.getStatus() == 403 && accessTokenMercadoLivre != null) {
                String json = clientResponse.getRetorno();
                StringBuilder sb = new StringBuilder();
                // Parses only a prefix of the body, up to a marker found by indexOf plus 3
                // characters, with a closing text appended.
                ErroMercadoLivre erroMercadoLivre = JSONUtil.getObject(sb.insert(0, json.substring(0, json.indexOf(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) + -(-3))).append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).toString(), ErroMercadoLivre.class);
                if (erroMercadoLivre != null) {
                    String msgErro = "";
                    if (!Util.stringNullOrEmpty(erroMercadoLivre.getMensagem())) {
                        msgErro = erroMercadoLivre.getMensagem();
                    }
                    // Every branch below throws. They differ only in how much of the platform
                    // error goes into the message.
                    if (!erroMercadoLivre.getMensagem().contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) && !erroMercadoLivre.getErro().contains(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
                        if (!erroMercadoLivre.getMensagem().contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) && !erroMercadoLivre.getErro().contains(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
                            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + erroMercadoLivre.getErro() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + msgErro);
                        }
                        throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + msgErro);
                    }
                    throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + msgErro);
                }
                throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        }
        // Every status other than a tokened 403 goes through tratarRetorno, so callers branch on
        // the resulting StatusTransacaoEcommerce.
        return tratarRetorno(clientResponse);
    }

    /**
     * Define a URL de envio configurada com o Access Token
     * @throws UnicoMensagemUsuarioException
     */
    @Override
    public String getUrlEnvio(ConfiguracaoEcommerce configuracaoEcommerce, ServicoEcommerce servico, Map<String, Object> parametros) throws UnicoMensagemUsuarioException {
        String url;
        url = montaUrl(servico, parametros);
        if (servico.isSolicitaAccessToken()) {
            // The access token replaces a placeholder after the other parameters are filled in.
            url = url.replace(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), getAccessTokenMercadoLivre(configuracaoEcommerce).getAccessToken());
        }
        return url;

    }

    /**
     * Método que realiza o processamento do objeto retorno da requisição
     * @param clientResponse objeto retorno da requisição
     * @return objeto com o JSON extraído do retorno
     * @throws UnicoMensagemUsuarioException
     */
    private RespostaTransacaoEcommerce tratarRetorno(ClientResponseEcommerce clientResponse) throws UnicoMensagemUsuarioException {
        try {
            JSONObject json = null;
            JSONArray jsonArray = null;
            RespostaTransacaoEcommerce retorno = new RespostaTransacaoEcommerce();
            // 204 returns SEM_CONTEUDO with no body or message.
            if (clientResponse.getStatus() == 204) {
                retorno.setStatus(StatusTransacaoEcommerce.SEM_CONTEUDO);
                return retorno;
            }
            String resposta = clientResponse.getRetorno();
            StatusTransacaoEcommerce status;
            // 402 is also treated as sent. The body is parsed as an array first and as an object
            // when that fails.
            if (clientResponse.getStatus() == 200 || clientResponse.getStatus() == 201 || clientResponse.getStatus() == 402) {
                status = StatusTransacaoEcommerce.ENVIADO;
                if (!Util.stringNullOrEmpty(resposta)) {
                    try {
                        jsonArray = new JSONArray(resposta);
                    } catch (JSONException e) {
                        json = new JSONObject(resposta);
                    }
                }
            } else if (clientResponse.getStatus() == 400) {
                status = StatusTransacaoEcommerce.ERRO;
                if (!Util.stringNullOrEmpty(resposta)) {
                    try {
                        // A 400 body that is not JSON is only logged, and the status stays ERRO.
                        json = new JSONObject(resposta);
                    } catch (JSONException e) {
                        LogSistema.escreve(Log.ERRO, e.getMessage());
                    }
                }
            } else if (clientResponse.getStatus() == 408) {
                status = StatusTransacaoEcommerce.PENDENTE;
            } else if (clientResponse.getStatus() >= 500 && clientResponse.getStatus() <= 599) {
                status = StatusTransacaoEcommerce.PENDENTE;
            } else if (clientResponse.getStatus() == 404) {
                status = StatusTransacaoEcommerce.ERRO;
            } else if (clientResponse.getStatus() == 422) {
                status = StatusTransacaoEcommerce.ERRO_VALIDACAO;
                if (!Util.stringNullOrEmpty(resposta)) {
                    // A 422 body that is not JSON escapes to the outer catch and becomes a generic
                    // exception.
                    json = new JSONObject(resposta);
                }
            } else {
                status = StatusTransacaoEcommerce.ERRO;
            }
            retorno.setStatus(status);
            retorno.setRetorno(json);
            retorno.setArrayRetorno(jsonArray);
            retorno.setCodigoStatus(clientResponse.getStatus());
            // The HTTP reason phrase is the default message. The block below replaces it for
            // responses other than 200 and 201 that carry a body.
            retorno.setMensagem(clientResponse.getStatusInfo().getReasonPhrase());

            try {
                // A 402 counts as sent but still runs this block, so its message may become the
                // platform's error text.
                if (clientResponse.getStatus() != 200 && clientResponse.getStatus() != 201 && !Util.stringNullOrEmpty(resposta)) {
                    ErroConsultaOrderMercadoLivre erroConsultaOrderMercadoLivre = JSONUtil.getObject(resposta, ErroConsultaOrderMercadoLivre.class);
                    if (erroConsultaOrderMercadoLivre != null) {
                        String causaGeral = "";
                        if (erroConsultaOrderMercadoLivre.getCausa() != null) {
                            // The platform's cause field may be a string or a list. A non-empty
                            // list is shown through toString.
                            if (erroConsultaOrderMercadoLivre.getCausa() instanceof String) {
                                causaGeral = (String) erroConsultaOrderMercadoLivre.getCausa();
                            } else if (erroConsultaOrderMercadoLivre.getCausa() instanceof List) {
                                List causa = (List) erroConsultaOrderMercadoLivre.getCausa();
                                if (!Util.listNullOrEmpty(causa)) {
                                    causaGeral = causa.toString();
                                }
                            }
                        }
                        if (Util.stringNullOrEmpty(causaGeral)) {
                            // Without a cause, the message and error code are combined.
                            causaGeral = erroConsultaOrderMercadoLivre.getMensagem() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + erroConsultaOrderMercadoLivre.getErro() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
                        }
                        retorno.setMensagem(causaGeral);
                    }
                }
            } catch (Throwable e) {
                LogSistema.escreve(Log.ERRO, e.getMessage());
            }


            return retorno;
        } catch (JSONException e) {
            // A body that does not parse on a sent or 422 response throws a generic error.
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Método responsável por realizar a requisição HTTP
     * @param url URL com os dados a serem preenchidos
     * @param objeto objeto JSON a ser passado na URL
     * @param metodo definição do método HTTP
     * @return objeto de retorno da requisição
     */
    @Override
    public ClientResponseEcommerce invocarMetodo(ConfiguracaoEcommerce configuracao, String url, Object objeto, String metodo, TipoDadoEnvio tipoDadoEnvio, TipoSincronizacaoEcommerce tipoSincronizacao) throws UnicoMensagemUsuarioException {
        ClientResponseEcommerce clientResponse;
        try {
            WebResource webResource = getWrapperComunicationService().create(url, configuracao != null ? configuracao.getTimeOut() : 0);
            String request = "";
            if (objeto != null) {
                if (TipoDadoEnvio.JSON.equals(tipoDadoEnvio) || TipoDadoEnvio.FILE.equals(tipoDadoEnvio)) {
                    // The flag passed to encryptJson evaluates to false, because 3 >> 2 is 0.
                    request = getWrapperComunicationService().encryptJson(JSONUtil.getJSONObject(objeto).toString(), 3 >> 2 != 0);
                } else {
                    request = objeto.toString();
                }
            }

            // Every request made through this method waits for the configuration's rate limit
            // first.
            aguardarLimiteRequisicoes(configuracao);
            clientResponse = getTypeInvocarMetodo(webResource, metodo, request, configuracao, tipoDadoEnvio);

            gravaLogComunicacao(configuracao, clientResponse, request, tipoSincronizacao);
        } catch (Throwable t) {
            // Any failure, network errors included, becomes a UnicoMensagemUsuarioException built
            // from getMensagemErro.
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + getMensagemErro(t), t);
        }
        return clientResponse;
    }

    @Override
    protected ClientResponseEcommerce getTypeInvocarMetodo(WebResource webResource, String metodo, String requestEncrypted, ConfiguracaoEcommerce configuracao, TipoDadoEnvio tipoDadoEnvio) {
        ClientResponse clientResponse;
        WebResource.Builder builder = webResource.header(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        if (TipoDadoEnvio.JSON.equals(tipoDadoEnvio)) {
            builder = builder
                    .header(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                    .header(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        } else if (TipoDadoEnvio.XML.equals(tipoDadoEnvio)) {
            builder = builder.header(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), "");
        }
        clientResponse = builder
                .method(metodo, ClientResponse.class, requestEncrypted);
        return new ClientResponseEcommerce(clientResponse, String.valueOf(webResource.getURI()), requestEncrypted);
    }

    /**
     * Uploads the XML bytes as one multipart part named after serie, which the caller passes as
     * the file name. The form is closed by try-with-resources, and serie also stands in as the
     * logged request.
     */
    private ClientResponseEcommerce invocarMetodoArquivoNotaFiscal(ConfiguracaoEcommerce configuracao, String url, byte[] arquivoXML, String serie, String metodo, TipoSincronizacaoEcommerce tipoSincronizacao) throws UnicoMensagemUsuarioException {
        ClientResponseEcommerce clientResponse;
        try (FormDataMultiPart form = new FormDataMultiPart()) {
            WebResource webResource = getWrapperComunicationService().create(url, configuracao.getTimeOut());
            form.bodyPart(new StreamDataBodyPart(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), new ByteArrayInputStream(arquivoXML), serie, javax.ws.rs.core.MediaType.APPLICATION_XML_TYPE));
            aguardarLimiteRequisicoes(configuracao);
            ClientResponse clientResponseTemp = webResource.type(javax.ws.rs.core.MediaType.MULTIPART_FORM_DATA_TYPE)
                    .header(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                    .header(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                    .method(metodo, ClientResponse.class, form);
            clientResponse = new ClientResponseEcommerce(clientResponseTemp, String.valueOf(webResource.getURI()), serie);

            gravaLogComunicacao(configuracao, clientResponse, serie, tipoSincronizacao);
        } catch (Throwable t) {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + getMensagemErro(t), t);
        }
        return clientResponse;
    }

    /**
     * Obtém o token de acesso do Mercado Livre, renovando-o quando há refresh token configurado
     * @throws UnicoMensagemUsuarioException
     */
    protected AccessTokenMercadoLivre getAccessTokenMercadoLivre(ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        // Two token models. With a stored refresh token, the token lives on the configuration and
        // is refreshed once it has expired. Without one, app key and secret obtain a token that is
        // cached on this instance.
        if (!Util.stringNullOrEmpty(configuracao.getTokenRefresh())) {
            return refreshAccessTokenMercadoLivre(configuracao);
        } else {
            return tokenMercadoLivre(configuracao);
        }
    }


    /**
     * True at once when the DAV already carries a platform invoice code. With a delivery id it
     * asks the shipment endpoint and looks for a fiscal key. Otherwise it asks the pack endpoint
     * and keeps documents whose type text matches, storing their distinct ids on the DAV in
     * memory.
     */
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

    /**
     * Picks the payment with the largest totalPaidAmount among those with one specific status.
     * With equal amounts the first stays. Example: amounts 50 and 80 give the 80 payment, and no
     * matching payment gives null.
     */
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

    /**
     * Null or an unrecognised status gives INACTIVE.
     */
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


    /**
     * When the cached token is missing or expired, it requests one with the configuration's app
     * key and secret and caches the parsed token with the fetch time. A non-200 status throws with
     * the platform message. The cached value is returned whatever configuration is passed, as long
     * as it has not expired.
     */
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

            // Example: expiresIn 21600 gives (21600 − 60) × 1000 = 21,540,000 ms. A token fetched
            // 21,480,000 ms ago is still valid, and one fetched 21,570,000 ms ago is expired.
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

    /**
     * Returns the carrier for the order's freight. A router matches the lower-cased, accent-free
     * shipping method, and the configuration's default carrier is the fallback. Router lookup
     * errors become warnings. A null or SEMFRETE freight type returns null.
     */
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

        // Chooses the payment used by getPedido and loads its details from the platform. An order
        // without a payment in the expected status cannot be imported.
        PedidoMercadoLivre pedidoMercadoLivre = (PedidoMercadoLivre) pedidoEcommerce;

        Pagamento pagamento = getPagamento(pedidoMercadoLivre);

        if (pagamento != null) {

            pedidoMercadoLivre.setPagamentoDefault(pagamento);

            pedidoMercadoLivre.setDadosPagamento(buscarInformacoesPagamento(sessao, loja.getId(), pagamento.getId()));

        } else throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
    }

    /**
     * Refreshes the stored token only when its expiry is at least one minute in the past. For
     * example, a token that expired 30 seconds ago is still returned from the stored values, and
     * one that expired 2 minutes ago is refreshed and written back. Stored values require the
     * platform user id, otherwise the method throws.
     */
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

        // Product import is not supported here. Callers receive null.
        return null;
    }

    @Override
    public String buscarUrlAutorizacao(ConfiguracaoEcommerce configuracaoEcommerce) {

        // The app key and redirect address replace placeholders in the authorization URL.
        return AUTORIZACAO.getUrl().replace(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), configuracaoEcommerce.getAppKey())
                .replace(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), configuracaoEcommerce.getEnderecoRedirecionamento());
    }

    @Override
    protected void postProcessarDadosPedido(Sessao sessao, PedidoEcommerce pedidoEcommerce, ConfiguracaoEcommerce loja, List<String> avisos) {

        PedidoMercadoLivre pedidoMercadoLivre = (PedidoMercadoLivre) pedidoEcommerce;

        // Warns when the order's billing lookup ended with SEM_CONTEUDO.
        if (StatusTransacaoEcommerce.SEM_CONTEUDO.equals(pedidoMercadoLivre.getStatusTransacaoEcommerceCliente())) avisos.add(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + pedidoMercadoLivre.getId() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
    }


	/**
	 * Exchanges an authorization code for tokens. It builds the request body as text from app key,
	 * secret, code and redirect address, posts it with OkHttp and, on success, stores the tokens
	 * through atualizaDadosTokenConfiguracaoEcommerce. The communication log receives the body
	 * with the secret masked. Any failure, including the error raised for a non-2xx code, is
	 * wrapped again into a new exception. A null configuration or empty code throws before any
	 * request.
	 */
	public void gerarTokenAcesso(ConfiguracaoEcommerce con, String token) throws UnicoMensagemUsuarioException {
		if (con != null && !Util.stringNullOrEmpty(token)) {
			StringBuilder bodyToken = new StringBuilder();
			bodyToken.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
			bodyToken.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			bodyToken.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(con.getAppKey().trim());
			bodyToken.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			bodyToken.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(con.getAppSecret().trim());
			bodyToken.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			bodyToken.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(token.trim());
			bodyToken.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			bodyToken.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(con.getEnderecoRedirecionamento());

			// The client secret is masked in the logged request body
			String segredo = con.getAppSecret().trim();
			// An empty secret is not replaced, since replacing an empty string would insert the
			// mask between every character.
			String corpoLog = segredo.isEmpty() ? bodyToken.toString() : bodyToken.toString().replace(segredo, "****");
			
			OkHttpClient client = new OkHttpClient().newBuilder().build();
			
			MediaType mediaType = MediaType.parse("");
			RequestBody body = RequestBody.create(mediaType, bodyToken.toString());
			Request request = new Request.Builder().url(GERA_TOKEN_ACESSO.getUrl())
					.method(GERA_TOKEN_ACESSO.getMethod().toString(), body)
					.addHeader(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
					.addHeader(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), "").build();
			try (Response resposta = client.newCall(request).execute();) {
				String json = "";
				if (resposta.body() != null) {
					json = resposta.body().string();
				}
				int code = resposta.code();
				if (code != 200 && code != 201) {
					// Logged before the error is raised, so failed exchanges also appear in the
					// communication log.
					gravaLogComunicacao(con, GERA_TOKEN_ACESSO.getUrl(), corpoLog, code, json, GERA_TOKEN_ACESSO.getTipoSincronizacao());
					ErroMercadoLivre objErro = JSONUtil.getObject(json, ErroMercadoLivre.class);
					throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), objErro.getMensagem());
				}
				if (!Util.stringNullOrEmpty(json)) {
					AccessTokenMercadoLivre accessToken = JSONUtil.getObject(json, AccessTokenMercadoLivre.class);
					atualizaDadosTokenConfiguracaoEcommerce(con, accessToken);
				}
				gravaLogComunicacao(con, GERA_TOKEN_ACESSO.getUrl(), corpoLog, code, json, GERA_TOKEN_ACESSO.getTipoSincronizacao());
			} catch (Throwable e) {
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
						FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + e.getMessage());
			}
		} else {
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Sets the expiry to now plus expiresIn seconds (21600 gives six hours) and updates the
	 * configuration object and its four token columns directly with UUpdate. Nothing happens for a
	 * null token, and any failure is rethrown unchecked.
	 */
	private void atualizaDadosTokenConfiguracaoEcommerce(ConfiguracaoEcommerce con, AccessTokenMercadoLivre accessToken) {
		try {
			if (accessToken != null) {
				LocalDateTime dataExpiracaoTokenAcesso = DataHoraFactory.getDataHora().plusSeconds(accessToken.getExpiresIn().intValue());
				String tokenAcesso = accessToken.getAccessToken();
				String tokenRefresh = accessToken.getRefreshToken();
				String codigoUsuarioEcommerce = accessToken.getUserId().toString();
				
				con.setDataExpiracaoTokenAcesso(dataExpiracaoTokenAcesso);
				con.setTokenAcesso(tokenAcesso);
				con.setTokenRefresh(tokenRefresh);
				con.setCodigoUsuarioEcommerce(codigoUsuarioEcommerce);
				
				ColunaUPD c1 = new ColunaUPD(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), tokenAcesso);
				ColunaUPD c2 = new ColunaUPD(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), tokenRefresh);
				ColunaUPD c3 = new ColunaUPD(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), dataExpiracaoTokenAcesso);
				ColunaUPD c4 = new ColunaUPD(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), codigoUsuarioEcommerce);
				UUpdate up = new UUpdate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ConfiguracaoEcommerce.class, con.getId(), c1, c2, c3, c4);
				try (Sql opp = new Sql(up)) {
					opp.executaUpdate(false);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Queries the listing's campaigns only when it has an original price or deal ids. Campaigns
	 * without an id are dropped, and the decision is left to consultaPromocaoItemEcommerce.
	 */
	private boolean isAnuncioPromocao(Sessao sessao, ConfiguracaoEcommerce con, ProdutoMercadoLivreRetorno produtoRetorno) throws UnicoMensagemUsuarioException {
		boolean isPromocao = false;
		if (produtoRetorno != null && !(Util.bigDecimalNullOrZero(produtoRetorno.getPrecoOriginal()) && Util.listNullOrEmpty(produtoRetorno.getDealIds()))) {
			Map<String, Object> parametros = new HashMap<>();
			parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), produtoRetorno.getId());
			List<PromocaoProdutoMercadoLivre> listaDeals = null;
			RespostaTransacaoEcommerce resposta = enviar(sessao, con.getId(), BUSCAR_PROMOCAO_ANUNCIO, parametros, null);
			if (resposta != null && StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				if (resposta.getArrayRetorno() != null) {
					listaDeals = JSONUtil.getObjectCollection(resposta.getArrayRetorno(), PromocaoProdutoMercadoLivre.class);
					if (!Util.listNullOrEmpty(listaDeals)) {
						listaDeals.removeIf(objPromocao -> Util.stringNullOrEmpty(objPromocao.getId()));
					}
				}
				isPromocao = consultaPromocaoItemEcommerce(sessao, con, produtoRetorno, listaDeals);
			}
		}
		return isPromocao;
	}

	/**
	 * For each deal of a known campaign type, asks for the listing's status in that campaign. It
	 * stops at the first campaign in which the listing has one of two accepted statuses. Deals
	 * with an unknown type are skipped.
	 */
	private boolean consultaPromocaoItemEcommerce(Sessao sessao, ConfiguracaoEcommerce con, ProdutoMercadoLivreRetorno produtoRetorno, List<PromocaoProdutoMercadoLivre> listaDeals) throws UnicoMensagemUsuarioException {

		if (Util.listNullOrEmpty(listaDeals)) {
			return false;
		}

		boolean isPromocao = false;
		for (PromocaoProdutoMercadoLivre descontoProduto : listaDeals) {
			if (!Util.stringNullOrEmpty(descontoProduto.getTipo())) {
				// The type is upper-cased, trimmed and has its spaces replaced before it is
				// matched against TipoCamapanhaMercadoLivre ids.
				String tipoCampanha = descontoProduto.getTipo().toUpperCase().trim().replace(" ", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				TipoCamapanhaMercadoLivre enumTipoCampanha = EnumUtils.getPorId(TipoCamapanhaMercadoLivre.class,
						tipoCampanha);
				if (enumTipoCampanha != null) {
					Map<String, Object> parametros = new HashMap<>();
					parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), descontoProduto.getId());
					parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), enumTipoCampanha.getId());
					parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), produtoRetorno.getId());

					RespostaTransacaoEcommerce resposta = enviar(sessao, con.getId(), BUSCA_ITEM_PROMOCAO, parametros, null);

					if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
						PromocaoProdutoItemMercadoLivreRetorno pItemPromocao = JSONUtil.getObject(resposta.getRetorno(),
								PromocaoProdutoItemMercadoLivreRetorno.class);

						if (pItemPromocao != null && !(Util.listNullOrEmpty(pItemPromocao.getListaPromocaoProduto()))) {
							// Any item whose status matches one of the two accepted statuses counts as a promotion
							isPromocao = pItemPromocao.getListaPromocaoProduto().stream().anyMatch(promocao -> {
								if (promocao.getStatus().compareToIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) == 0 || promocao.getStatus().compareToIgnoreCase("") == 0) {
									return true;
								} else {
									return false;
								}
							});
						}

						if (isPromocao) {
							break;
						}
					}
				}
			}
		}

		return isPromocao;
	}

	/**
	 * Rejects two mismatches. The first is a product without flagged EANs whose listing has
	 * variations other than exactly one. The second is variations enabled with flagged EANs while
	 * the listing has none. Both throw, so the listing becomes inconsistent.
	 */
	private void consisteVariacao(Produto produto, ConfiguracaoEcommerce con, List<ProdutoEan> listaCodigoBarras, List<ProdutoVariacaoMercadoLivre> variacoes, ProdutoVariacaoMercadoLivre variacaoMercadoLivre) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(listaCodigoBarras) && !Util.listNullOrEmpty(variacoes) && variacaoMercadoLivre == null) {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}
		if (con.isCadastraVariacaoEcommerce() && !Util.listNullOrEmpty(listaCodigoBarras) && Util.listNullOrEmpty(variacoes)) {
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Splits the platform message into lines and lets trataErroMercadoLivre handle each one. When
	 * any line led to pictures being uploaded again, the listing is retried once: creation without
	 * reenviar when it has no code, otherwise the update with ajustarPreco false. Both retry calls
	 * disable further retries. Otherwise it throws with the full message.
	 */
	private void verificaErroEnviarProduto(Sessao sessao, ConfiguracaoEcommerce con, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoEcommerceAnuncio produtoEcommerceAnuncio, RespostaTransacaoEcommerce resposta, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		if (resposta == null || StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()) || Util.stringNullOrEmpty(resposta.getMensagem())) {
			return;
		}
		ArrayList<String> mensagens = new ArrayList<>(Arrays.asList(resposta.getMensagem().split(Util.newLine())));
		if (Util.listNullOrEmpty(mensagens)) {
			return;
		}
		boolean retentarCriarProduto = false;
		for (String mensagem : mensagens) {
			if (trataErroMercadoLivre(sessao, con, produto, mensagem, resultado)) {
				retentarCriarProduto = true;
			}
		}
		if (retentarCriarProduto && produtoEcommerce != null && produtoEcommerceAnuncio != null) {
			if (Util.stringNullOrEmpty(produtoEcommerceAnuncio.getCodigoProdutoEcommerce())) {
				cadastrarProdutoNoEcommerce(sessao, con, produto, produtoEcommerce, produtoEcommerceAnuncio, resultado, false);
			} else {
				atualizarProdutoNoEcommerce(sessao, con, produto, produtoEcommerce, produtoEcommerceAnuncio, resultado, false);
			}
		} else {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + resposta.getMensagem());
		}
	}


    /**
     * Parses one error line into fields. When its situation matches the missing-picture case, the
     * named picture is uploaded again. Another case adds a fixed error line. It returns true only
     * when pictures were uploaded again, and errors from that upload become error lines.
     */
    private boolean trataErroMercadoLivre (Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, String retornoErro, ResultadoSincronizarProdutos resultado) {

        boolean faltaImagem = false;

        final Map<String, String> mapSituacao = getMapSituacaoErro(retornoErro);
        final String situacao = mapSituacao.get("");
        if (!Util.stringNullOrEmpty(situacao)) {

            try {

                if (situacao.contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {

                    faltaImagem = corrigeImagensNaoExisteNoMercadoLivre(sessao, configuracao, produto, mapSituacao.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")),
                            resultado);

                } else if (situacao.contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {

                    String erro = mapSituacao.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                    if (!Util.stringNullOrEmpty(erro) &&
                            erro.trim().toLowerCase().contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").toLowerCase()))
                        resultado.addErro(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

                }

            } catch (UnicoMensagemUsuarioException e) {
                resultado.addErro(e.getMessage());
            }

        }

        return faltaImagem;

    }

    /**
     * Removes one fragment, splits the text into fields and each field into key and value. Fields
     * with fewer than two parts are dropped, and a repeated key keeps its last value.
     */
    private Map<String, String> getMapSituacaoErro (String retornoErro) {

        Map<String, String> mapErro = new HashMap<>();

        String [] vetItem;
        String [] sice = retornoErro.replace(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), "").split(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        for (String campo: sice) {

            vetItem = campo.split(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
            if (vetItem.length >= 2)
                mapErro.put(vetItem[0].trim(), vetItem[1].trim());

        }

        return mapErro;

    }

    /**
     * Extracts the picture id with a pattern whose group 1 holds it and finds the local images
     * carrying that id. The id is cleared in memory so verificarImagens treats them as new. It
     * returns true when verificarImagens returned any entry, which also happens for images not
     * sent again because they did not change since the last sync.
     */
    private boolean corrigeImagensNaoExisteNoMercadoLivre (Sessao sessao, ConfiguracaoEcommerce configuracao,
                                                        Produto produto, String retornoErro, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

        boolean faltaImagem = false;
        if (!Util.stringNullOrEmpty(retornoErro)) {

            List<ProdutoImagem> listaProdutoImagems = null;
            List<ImagemProdutoMercadoLivre> listaRetorno = null;
            Pattern pattern = Pattern.compile(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            Matcher matcher = pattern.matcher(retornoErro);

            if (matcher.find()) {

                listaProdutoImagems = ProdutoImagemCommonRN.getInstance().buscaListaIdProdutoIdControleEcommerce(produto.getId(), matcher.group(1).trim());

                if (!Util.listNullOrEmpty(listaProdutoImagems)) {

                    // Certificar que a imagem vai ser enviada novamente
                    listaProdutoImagems.forEach(imagem -> imagem.setIdControleEcommerce(null));

                    listaRetorno = verificarImagens(sessao, produto, configuracao, listaProdutoImagems, resultado);

                }

            }

            faltaImagem = !Util.listNullOrEmpty(listaRetorno);

        }

        return faltaImagem;

    }

    /**
     * Chooses the price table for an order item. It returns 0 when inputs are missing or the price
     * is zero, and also when the listing's recorded price equals the item price. When they differ,
     * the listing's table is kept if the item price equals the product's normal or promotional
     * price, for the variation read from agrupador. Otherwise the inherited lookup decides.
     * Example: listing 99.90, item 89.90 and promotion 89.90 keep the listing's table, while an
     * item at 79.90 falls back to the inherited lookup.
     */
    private Long getPautaPrecoItem(ProdutoEcommerceAnuncio produtoEcommerceAnuncio, Produto produto,
                                              ConfiguracaoEcommerce configuracao, BigDecimal precoAtual, String agrupador) {

        Long idPauta = (long) 0;

        if (produto != null && configuracao != null && !Util.bigDecimalNullOrZero(precoAtual)) {

            BigDecimal preco = precoAtual.setScale(2, RoundingMode.HALF_EVEN);

            if (produtoEcommerceAnuncio != null &&
                    !produtoEcommerceAnuncio.getPrecoAnuncio().setScale(2, RoundingMode.HALF_EVEN).equals(preco)) {

                idPauta = null;
                final ProdutoPreco produtoPreco = this.getProdutoPreco(produto.getId(), configuracao, produtoEcommerceAnuncio);
                if (produtoPreco != null) {

                    int variacaoSurpresa = 0;
                    if (!Util.stringNullOrEmpty(agrupador)) {

                        String [] vetor = agrupador.split(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
                        // agrupador comes from getItemPedidoEcommerce. Element 0 is read as the
                        // variation only when there are at least two elements and it is an
                        // integer.
                        if (vetor.length >= 2 && Util.isInteger(vetor[0]))
                            variacaoSurpresa = Integer.parseInt(vetor[0]);

                    }

                    ProdutoPreco pPreco = produtoPreco;
                    if (!Util.intNullOuZero(variacaoSurpresa))
                        pPreco = precoPromocaoVariacao(produtoPreco, produto, variacaoSurpresa);

                    // Mantem a pauta do anuncio quando o preco atual corresponde ao preco normal ou promocional
                    if ((!Util.bigDecimalNullOrZero(pPreco.getPreco())
                            && pPreco.getPreco().setScale(2, RoundingMode.HALF_EVEN).equals(preco)) ||
                            (!Util.bigDecimalNullOrZero(pPreco.getPrecoPromocao())
                                    && pPreco.getPrecoPromocao().setScale(2, RoundingMode.HALF_EVEN).equals(preco))) {
                        idPauta = produtoEcommerceAnuncio.getPautaPreco();
                    }

                }
            }

            if (idPauta == null) {
                idPauta = super$getPautaPrecoItem(produto, configuracao, preco, agrupador);
            }

        }

        return idPauta;

    }

    /**
     * Runs only when the price row has a promotion id. Enterprise licences use the branch
     * promotion matching the configuration's branch, and other licences the promotion itself. It
     * returns the platform campaign id, or an empty string when none was resolved.
     */
    private String buscarPromocaoMercadoLivre(Sessao sessao, ConfiguracaoEcommerce configuracao,
                                              ProdutoPreco produtoPreco, String agrupador, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

        String codigoPromocao = "";
        if (!Util.longNullOuZero(produtoPreco.getIdPromocao())) {

            List<PromocaoFilial> listaFiliais = null;
            if (LicencaManager.getInstance().isEnterprise())
                listaFiliais = PromocaoFilialRN.getInstance().buscaFiliaisPromocao(produtoPreco.getIdPromocao());

            if (!Util.listNullOrEmpty(listaFiliais)) {

                codigoPromocao = codigoPromocaoFilialMercadoLivre(sessao, configuracao,
                        listaFiliais.stream().filter(c -> c.getIdFilial().equals(configuracao.getIdFilial())).findFirst().orElse(null), agrupador, resultado);

            } else {

                codigoPromocao = codigoPromocaoMercadoLivre(sessao, configuracao,
                        PromocaoRN.getInstance().buscarPorId(produtoPreco.getIdPromocao()), agrupador, resultado);

            }

        }

        return codigoPromocao;

    }

    /**
     * Parses the stored mapping into configuration id → campaign. Each entry holds the
     * configuration id, the campaign id and the end date at positions 0, 1 and 2. A repeated
     * configuration id keeps the last entry.
     */
    private Map<Long, PromocaoProdutoMercadoLivre> promocoesMercadoLivreEmMap(final String strPromocoes) {

        Map<Long, PromocaoProdutoMercadoLivre> mapPromocoes = new HashMap<>();
        if (!Util.stringNullOrEmpty(strPromocoes)) {

            PromocaoProdutoMercadoLivre promocao;
            Long configuracao;
            String [] lista;
            String [] campos;

            lista = strPromocoes.split("");
            for (String texto : lista) {

                campos = texto.split(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                promocao = new PromocaoProdutoMercadoLivre();
                promocao.setId(campos[1]);
                promocao.setFim(campos[2]);

                configuracao = Long.parseLong(campos[0]);
                mapPromocoes.put(configuracao, promocao);

            }

        }

        return mapPromocoes;
    }

    /**
     * The reverse of promocoesMercadoLivreEmMap. Entries whose end date, read from its first ten
     * characters as an ISO date, is before today are dropped, so ended campaigns disappear on the
     * next write.
     */
    private String mapPromocoesMercadoLivreEmString(final Map<Long, PromocaoProdutoMercadoLivre> mapPromocoes) {

        String strPromocoes = "";
        if (!Util.mapNullOrEmpty(mapPromocoes)) {

            final StringBuilder builder = new StringBuilder();
            PromocaoProdutoMercadoLivre promocao;
            for (Map.Entry<Long, PromocaoProdutoMercadoLivre> entry : mapPromocoes.entrySet()) {

                promocao = entry.getValue();
                // Promocoes ja encerradas nao sao mantidas
                if (LocalDate.parse(promocao.getFim().substring(0, 10)).isBefore(DataHoraFactory.getData())) {
                    continue;
                }

                builder.append(entry.getKey()).append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(promocao.getId()).
                        append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).append(promocao.getFim()).append("");

            }
            strPromocoes = builder.toString();

        }

        return strPromocoes;
    }

    /**
     * Resolves the platform campaign id for a local promotion and this configuration. It uses the
     * stored mapping when present. Otherwise it looks for a matching seller campaign already on
     * the listing, then among the seller's campaigns, creating one when needed. The mapping, minus
     * ended campaigns, is always written back to the promotion, even when nothing changed.
     */
    private String codigoPromocaoMercadoLivre(Sessao sessao, ConfiguracaoEcommerce configuracao,
                                              Promocao promocao, String agrupador, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

        String codigoPromocao = "";
        if (promocao == null) {
            return codigoPromocao;
        }

        PromocaoProdutoMercadoLivre promocaoMercadoLivre;
        Map<Long, PromocaoProdutoMercadoLivre> mapPromocoes = promocoesMercadoLivreEmMap(promocao.getCodigoPromocaoMercadoLivre());
        promocaoMercadoLivre = mapPromocoes.get(configuracao.getId());
        if (promocaoMercadoLivre == null) {

            buscarPromocaoAnuncioCampanhaVendedor(sessao, configuracao, promocao, agrupador, mapPromocoes);

            // A campaign found on the listing is put into the map first. A non-null result here
            // replaces it.
            promocaoMercadoLivre = consistePromocaoMercadoLivre(sessao, configuracao, promocao, resultado);
            if (promocaoMercadoLivre != null) {
                mapPromocoes.put(configuracao.getId(), promocaoMercadoLivre);
            }
        }

        promocao.setCodigoPromocaoMercadoLivre(mapPromocoesMercadoLivreEmString(mapPromocoes));
        PromocaoRN.getInstance().alterar(promocao, sessao);

        if (promocaoMercadoLivre != null)
            codigoPromocao = promocaoMercadoLivre.getId();

        return codigoPromocao;

    }

    /**
     * Same flow as codigoPromocaoMercadoLivre for a branch promotion. The campaign is matched by
     * the parent promotion, and the mapping is saved on the branch record.
     */
    private String codigoPromocaoFilialMercadoLivre(Sessao sessao, ConfiguracaoEcommerce configuracao,
                                                    PromocaoFilial promocao, String agrupador, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

        String codigoPromocao = "";
        if (promocao == null) {
            return codigoPromocao;
        }

        PromocaoProdutoMercadoLivre promocaoMercadoLivre;
        Map<Long, PromocaoProdutoMercadoLivre> mapPromocoes = promocoesMercadoLivreEmMap(promocao.getCodigoPromocaoMercadoLivre());
        promocaoMercadoLivre = mapPromocoes.get(configuracao.getId());
        if (promocaoMercadoLivre == null) {

            final Promocao promoc = PromocaoRN.getInstance().buscarPorId(promocao.getIdPromocao());

            buscarPromocaoAnuncioCampanhaVendedor(sessao, configuracao, promoc, agrupador, mapPromocoes);

            promocaoMercadoLivre = consistePromocaoMercadoLivre(sessao, configuracao, promoc, resultado);
            if (promocaoMercadoLivre != null) {
                mapPromocoes.put(configuracao.getId(), promocaoMercadoLivre);
            }

        }

        promocao.setCodigoPromocaoMercadoLivre(mapPromocoesMercadoLivreEmString(mapPromocoes));
        PromocaoFilialRN.getInstance().alterar(promocao, sessao);

        if (promocaoMercadoLivre != null)
            codigoPromocao = promocaoMercadoLivre.getId();

        return codigoPromocao;

    }

    /**
     * Loads the seller's campaigns once, while the cache is empty, then looks the promotion up by
     * its normalized name. A campaign is created when none matches, and null is returned when
     * creation fails.
     */
    private PromocaoProdutoMercadoLivre consistePromocaoMercadoLivre(Sessao sessao, ConfiguracaoEcommerce configuracao,
                                                                     Promocao promocao, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

        PromocaoProdutoMercadoLivre promocaoML;
        if (Util.mapNullOrEmpty(mapPromocoesML))
            carregaPromocoesVendedorMercadoLivre(sessao, configuracao);

        promocaoML = mapPromocoesML.get(getNomeComparar(promocao.toString()));
        if (promocaoML == null) {
            promocaoML = enviaPromocaoMercadoLivre(sessao, configuracao, promocao, resultado);
        }

        return promocaoML;

    }

    private void carregaPromocoesVendedorMercadoLivre(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {

        // The offset starts at 1 and grows by the number of campaigns returned, so pages are
        // requested as 1, 51, 101 and so on with a page size of 50.
        int iOffSet = 1;
        RespostaTransacaoEcommerce resposta;
        PromocaoProdutoMercadoLivreRetorno promocoes;
        AccessTokenMercadoLivre accessTokenMercadoLivre = getAccessTokenMercadoLivre(configuracao);

        Map<String, Object> mBuscaPromocao = new HashMap<>();
        mBuscaPromocao.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), accessTokenMercadoLivre.getUserId());
        mBuscaPromocao.put("", 50);

        // Busca paginada ate que nao haja mais promocoes retornadas
        do {

            mBuscaPromocao.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), iOffSet);
            resposta = enviar(sessao, configuracao.getId(), BUSCA_PROMOCAO_VENDEDOR, mBuscaPromocao, null);
            // A failed page ends the load silently, keeping what was cached so far.
            if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                return;
            }

            promocoes = JSONUtil.getObject(resposta.getRetorno(), PromocaoProdutoMercadoLivreRetorno.class);
            if (promocoes == null) {
                break;
            }

            if (Util.listNullOrEmpty(promocoes.getListaPromocoes())) {
                break;
            }

            iOffSet = iOffSet + promocoes.getListaPromocoes().size();
            for (PromocaoProdutoMercadoLivre promocao : promocoes.getListaPromocoes()) {

                // Only seller campaigns with an end date not before today are kept. Their end is
                // cut to the date part before caching.
                if (!promocao.getTipo().equalsIgnoreCase(TipoCamapanhaMercadoLivre.SELLER_CAMPAIGN.getId()))
                    continue;

                if (Util.stringNullOrEmpty(promocao.getFim()))
                    continue;
                String strData = promocao.getFim().substring(0, 10);
                if (LocalDate.parse(strData).isBefore(DataHoraFactory.getData()))
                    continue;

                promocao.setFim(strData);
                mapPromocoesML.put(promocao.getNome(), promocao);

            }

        } while (true);

    }


    // Envia promocao
    private PromocaoProdutoMercadoLivre enviaPromocaoMercadoLivre(Sessao sessao,
                                                                  ConfiguracaoEcommerce configuracaoEcommerce, Promocao promocao, ResultadoSincronizarProdutos resultadoSincronizarProdutos)
            throws UnicoMensagemUsuarioException {
        PromocaoProdutoMercadoLivre promocaoProdutoMercadoLivre = null;

        // More than 14 days between start and end, or an end before today, throws before any
        // request.
        if (Util.getDiferencaEmDias(promocao.getDataInicial(), promocao.getDataFinal()) > 14) { // maximo de 14 dias
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        } else if (promocao.getDataFinal().isBefore(DataHoraFactory.getData())) {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        } else {

            LocalDate dataInicial = promocao.getDataInicial();
            // A start in the past is moved to today.
            if (promocao.getDataInicial().isBefore(DataHoraFactory.getData())) {
                dataInicial = DataHoraFactory.getData();
            }

            PromocaoEcommerceMercadoLivre promocaoEcomEnviar = new PromocaoEcommerceMercadoLivre();
            promocaoEcomEnviar.setTipoPromocao(TipoCamapanhaMercadoLivre.SELLER_CAMPAIGN.getId());
            promocaoEcomEnviar.setNome(getNomeComparar(promocao.toString()));
            promocaoEcomEnviar.setSubTipo(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
            promocaoEcomEnviar.setDataInicial(dataInicial.atStartOfDay().format(DateTimeFormatter.ofPattern("")));
            promocaoEcomEnviar.setDataFinal(promocao.getDataFinal().atStartOfDay().format(DateTimeFormatter.ofPattern("")));

            RespostaTransacaoEcommerce retorno = enviar(sessao, configuracaoEcommerce.getId(), CADASTRAR_PROMOCAO, null, promocaoEcomEnviar);

            if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
                PromocaoEcommerceMercadoLivre promocaoRetornadaMercadoLivre = JSONUtil.getObject(retorno.getRetorno(), PromocaoEcommerceMercadoLivre.class);

                promocaoProdutoMercadoLivre = new PromocaoProdutoMercadoLivre();
                promocaoProdutoMercadoLivre.setId(promocaoRetornadaMercadoLivre.getId());
                promocaoProdutoMercadoLivre.setInicio(promocaoRetornadaMercadoLivre.getDataInicial());
                // Only the date part of the returned end is kept, matching the format stored by
                // mapPromocoesMercadoLivreEmString.
                promocaoProdutoMercadoLivre.setFim(promocaoRetornadaMercadoLivre.getDataFinal().substring(0, 10));
            } else {
                String mensagemCompleta = "";
                if (retorno.getRetorno() != null) {
                    ErroMercadoLivre erroMercadoLivre = JSONUtil.getObject(retorno.getRetorno(), ErroMercadoLivre.class);
                    if (erroMercadoLivre != null && !Util.stringNullOrEmpty(erroMercadoLivre.getMensagem())) {
                        // This one message also stops further promotion lookups in this instance.
                        if (erroMercadoLivre.getMensagem().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
                            isPodeCriarPromocao = false;
                            mensagemCompleta = FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
                        } else {
                            mensagemCompleta = erroMercadoLivre.getMensagem();
                        }
                    }
                }

                // On failure the error is recorded and null is returned, so the listing is sent
                // without a campaign.
                resultadoSincronizarProdutos.addErro(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + promocao
                        + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + mensagemCompleta + Util.newLine());
            }
        }

        return promocaoProdutoMercadoLivre;
    }

    /**
     * Keeps only the listing's campaigns that have an id, are seller campaigns, have an end not
     * before today and have one of two statuses. The first whose normalized name matches the
     * promotion goes into the map under the configuration id. An empty listing code skips the
     * lookup.
     */
    private void buscarPromocaoAnuncioCampanhaVendedor(Sessao sessao,
                                                       ConfiguracaoEcommerce configuracaoEcommerce, Promocao promocao, String idMercadoLivre, Map<Long, PromocaoProdutoMercadoLivre> promocoesProdutoMercadoLivreMap)
            throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(idMercadoLivre)) {
            return;
        }

        List<PromocaoProdutoMercadoLivre> listaPromocao = null;
        Map<String, Object> params = new HashMap<>();
        params.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), idMercadoLivre);
        RespostaTransacaoEcommerce retorno = enviar(sessao, configuracaoEcommerce.getId(), BUSCAR_PROMOCAO_ANUNCIO, params, null);

        if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
            listaPromocao = JSONUtil.getObjectCollection(retorno.getArrayRetorno(), PromocaoProdutoMercadoLivre.class);
            if (!Util.listNullOrEmpty(listaPromocao)) {
                listaPromocao.removeIf(promocaoProdutoMercadoLivre -> {
                    if (Util.stringNullOrEmpty(promocaoProdutoMercadoLivre.getId())) {
                        return true;
                    }

                    if (!promocaoProdutoMercadoLivre.getTipo().equalsIgnoreCase(TipoCamapanhaMercadoLivre.SELLER_CAMPAIGN.getId())) {
                        return true;
                    }

                    if (Util.stringNullOrEmpty(promocaoProdutoMercadoLivre.getFim())) {
                        return true;
                    }

                    LocalDate dataFim = LocalDate.parse(promocaoProdutoMercadoLivre.getFim().substring(0, 10));
                    if (dataFim.isBefore(DataHoraFactory.getData())) {
                        return true;
                    }

                    if (!promocaoProdutoMercadoLivre.getStatus().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                            && !promocaoProdutoMercadoLivre.getStatus().equalsIgnoreCase("")) {
                        return true;
                    }

                    return false;
                });
            }

            if (!Util.listNullOrEmpty(listaPromocao)) {
                String nomeComparar = getNomeComparar(promocao.toString());

                PromocaoProdutoMercadoLivre promocaoProdutoMercadoLivre = listaPromocao.stream().filter(promocaoProdutoMercadoLivre1 -> this._lambda$buscarPromocaoAnuncioCampanhaVendedor$1(nomeComparar, promocaoProdutoMercadoLivre1)).findFirst().orElse(null);
                if (promocaoProdutoMercadoLivre != null) {
                    promocoesProdutoMercadoLivreMap.put(configuracaoEcommerce.getId(), promocaoProdutoMercadoLivre);
                }
            }
        }
    }

    /**
     * True when the listing appears in the campaign with one of two accepted statuses. A failed
     * request counts as absent.
     */
    private boolean verificaAnuncioNaPromocao(Sessao sessao,
                                              ConfiguracaoEcommerce configuracaoEcommerce, String idAnuncio, String idPromocao) throws UnicoMensagemUsuarioException {
        boolean possuiPromocaoAnuncio = false;
        Map<String, Object> params = new HashMap<>();
        params.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), idPromocao);
        params.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TipoCamapanhaMercadoLivre.SELLER_CAMPAIGN.getId());
        params.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), idAnuncio);
        RespostaTransacaoEcommerce retorno = enviar(sessao, configuracaoEcommerce.getId(), BUSCA_ITEM_PROMOCAO, params, null);

        if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
            PromocaoProdutoItemMercadoLivreRetorno promocaoProdutoItemMercadoLivreRetorno = JSONUtil.getObject(retorno.getRetorno(), PromocaoProdutoItemMercadoLivreRetorno.class);
            if (promocaoProdutoItemMercadoLivreRetorno != null && !Util.listNullOrEmpty(promocaoProdutoItemMercadoLivreRetorno.getListaPromocaoProduto())) {
                possuiPromocaoAnuncio = promocaoProdutoItemMercadoLivreRetorno.getListaPromocaoProduto().stream().anyMatch(promocaoProdutoItemMercadoLivre ->
                        (promocaoProdutoItemMercadoLivre.getStatus().compareToIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) == 0 || promocaoProdutoItemMercadoLivre.getStatus().compareToIgnoreCase("") == 0));
            }
        }

        return possuiPromocaoAnuncio;
    }

    //atualiza preco promocional do anuncio no mercado livre
    private void atualizaPromocaoNoAnuncio(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String idMercadoLivre, String idPromocao,
                                           BigDecimal precoPromocial, ResultadoSincronizarProdutos resultadoSincronizarProdutos) throws UnicoMensagemUsuarioException {

        // Nothing is sent without a positive promotional price and a campaign id.
        if (Util.bigDecimalNullOrZero(precoPromocial) || Util.stringNullOrEmpty(idPromocao)) {
            return;
        }

        ServicoEcommerce servico;
        boolean forAtualizado = verificaAnuncioNaPromocao(sessao, configuracaoEcommerce, idMercadoLivre, idPromocao);
        CadastraPromocaoProdutoMercadoLivre cdPromocaoProdutoMercadoLivre = null;

        if (forAtualizado) {
            servico = ATUALIZAR_ITEM_PROMOCAO;
            // Updating an item also asks the platform to drop loyalty pricing.
            cdPromocaoProdutoMercadoLivre = new AtualizarPromocaoProdutoMercadoLivre();
            ((AtualizarPromocaoProdutoMercadoLivre) cdPromocaoProdutoMercadoLivre).setRemoveLoyalty(true);
        } else {
            servico = CADASTRA_ITEM_PROMOCAO;
            cdPromocaoProdutoMercadoLivre = new CadastraPromocaoProdutoMercadoLivre();
        }

        cdPromocaoProdutoMercadoLivre.setCodigoPromocao(idPromocao);
        cdPromocaoProdutoMercadoLivre.setTipoPromocao(TipoCamapanhaMercadoLivre.SELLER_CAMPAIGN.getId());
        // The price is sent as a double.
        cdPromocaoProdutoMercadoLivre.setPreco(precoPromocial.doubleValue());

        Map<String, Object> params = new HashMap<>();
        params.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), idMercadoLivre);
        RespostaTransacaoEcommerce retorno = enviar(sessao, configuracaoEcommerce.getId(), servico, params, cdPromocaoProdutoMercadoLivre);

        if (!StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
            String mensagemCompleta = "";
            if (retorno.getRetorno() != null) {
                ErroMercadoLivre erroMercadoLivre = JSONUtil.getObject(retorno.getRetorno(), ErroMercadoLivre.class);
                if (erroMercadoLivre != null && !Util.stringNullOrEmpty(erroMercadoLivre.getMensagem())) {
                    mensagemCompleta = erroMercadoLivre.getMensagem();
                }
            }
            // A rejected request throws, so on the create and full-update paths the listing ends
            // up inconsistent.
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + idMercadoLivre
                            + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + Util.newLine() + mensagemCompleta);
        }
    }

    /**
     * Clears the inconsistency reason and persists the listing as SINCRONIZADO.
     */
    private void atualizarAnuncioSucesso(Sessao sessao, ProdutoEcommerceAnuncio produtoEcommerceAnuncio) throws UnicoMensagemUsuarioException {
        produtoEcommerceAnuncio.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.SINCRONIZADO);
        produtoEcommerceAnuncio.setMotivoInconsistencia("");
        alterarAnuncio(sessao, produtoEcommerceAnuncio);
    }

    /**
     * PENDENCIA with the reason. getProdutos skips the listing on later runs while this status
     * stays.
     */
    private void atualizarAnuncioInconsistencia(Sessao sessao, ProdutoEcommerceAnuncio produtoEcommerceAnuncio, String motivoInconsistencia)
            throws UnicoMensagemUsuarioException {
        produtoEcommerceAnuncio.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA);
        produtoEcommerceAnuncio.setMotivoInconsistencia(motivoInconsistencia);
        alterarAnuncio(sessao, produtoEcommerceAnuncio);
    }

    /**
     * Waiting status with a cleared reason, so the next run processes the listing again.
     */
    private void atualizarAnuncioAguardandoSincronizacao(Sessao sessao, ProdutoEcommerceAnuncio produtoEcommerceAnuncio)
            throws UnicoMensagemUsuarioException {
        produtoEcommerceAnuncio.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
        produtoEcommerceAnuncio.setMotivoInconsistencia("");
        alterarAnuncio(sessao, produtoEcommerceAnuncio);
    }

    private void alterarAnuncio(Sessao sessao, ProdutoEcommerceAnuncio produtoEcommerceAnuncio) throws UnicoMensagemUsuarioException {
        ProdutoEcommerceAnuncioRN.getInstance().alterar(produtoEcommerceAnuncio, sessao);
    }


	/**
	 * When the stored platform order exists and the DAV has no platform invoice code yet, the
	 * shipment state decides. An order that already has a code returns false. A missing stored
	 * order only warns and allows the upload.
	 */
	private boolean isEnviaXml(final Sessao sessao, final ConfiguracaoEcommerce ecommerce, final AbstractDav dav, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		boolean retorno = false;
		PedidoMercadoLivre pedidoEcommerce;
		if ((pedidoEcommerce = getPedidoEcommerce(dav.getId(), PedidoMercadoLivre.class)) != null) {
			if (Util.stringNullOrEmpty(dav.getCodigoNotaEcommerce())) {
				retorno = isVerificaStatusEntrega(sessao, dav, pedidoEcommerce, resultado);
			}
		} else {
			resultado.addAviso(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + dav.getCodigo() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + dav.getCodigoECommerce()
					+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			retorno = true;
		}
		return retorno;
	}

	/**
	 * No shipment allows the upload. With a shipment, one status together with a non-empty
	 * substatus allows it and warns for other substatuses, while that status with an empty
	 * substatus blocks silently. Two statuses warn and block, and any other status blocks
	 * silently. A shipment that could not be loaded warns but allows the upload.
	 */
	private boolean isVerificaStatusEntrega(final Sessao sessao, final AbstractDav dav, final PedidoMercadoLivre pedidoEcommerce, final ResultadoConsultaPedidos resultado)
			throws UnicoMensagemUsuarioException {
		if (pedidoEcommerce.getShipping() == null || Util.longNullOuZero(pedidoEcommerce.getShipping().getId())) return true;

		boolean retorno = true;
		String msg = FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + dav.getCodigo()
				+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + dav.getCodigoECommerce() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");

		EntregaMercadoLivre entregaML = buscarShipment(sessao, dav.getIdConfiguracaoEcommerce(), pedidoEcommerce.getShipping().getId());
		if (entregaML != null) {
			final String status = entregaML.getStatus().trim();
			if (PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(status) && !Util.stringNullOrEmpty((String) entregaML.getSubstatus())) {
				String substatus = (String) entregaML.getSubstatus();
				if (!FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equals(substatus)) {
					msg += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
					resultado.addAviso(msg);
				}
			} else if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(status)) {
				msg += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				resultado.addAviso(msg);
				retorno = false;
			} else if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(status)) {
				msg += PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
				resultado.addAviso(msg);
				retorno = false;
			} else {
				retorno = false;
			}
		} else {
			msg += FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
			resultado.addAviso(msg);
		}

		return retorno;
	}

	/**
	 * Returns the platform message for failed uploads, replaced by a fixed text when it contains
	 * one fragment. It returns an empty string for sent or null responses.
	 */
	private String trataErroEnvioXML(RespostaTransacaoEcommerce retornoEnvio) {
		String retorno = "";
		if (retornoEnvio != null && !StatusTransacaoEcommerce.ENVIADO.equals(retornoEnvio.getStatus())) {
			if (!Util.stringNullOrEmpty(retornoEnvio.getMensagem())) {
				retorno = retornoEnvio.getMensagem();
				if (retornoEnvio.getMensagem().contains(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
					retorno = FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
				}
			}
		}
		return retorno;
	}

	/**
	 * For skipped listings that are not pending, reads the remote status and writes only the
	 * status column with a direct update. A lookup failure becomes an error line with the listing
	 * code, and other throwables are rethrown unchecked.
	 */
	private void consisteStatusAnuncioIgnorado(Sessao sessao, ConfiguracaoEcommerce config, ProdutoEcommerceAnuncio produtoAnuncio, final ResultadoSincronizarProdutos resultado) {
		if (produtoAnuncio.getStatusSincronizacao().equals(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA)) return;

		try {
			Map params = new HashMap<>();
			params.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), produtoAnuncio.getCodigoProdutoEcommerce());
			RespostaTransacaoEcommerce retorno = enviar(sessao, config.getId(), CONSULTAR_PRODUTO, params, null);
			if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
				ProdutoMercadoLivre produtoML = JSONUtil.getObject(retorno.getRetorno(), ProdutoMercadoLivre.class);
				produtoAnuncio.setStatus(verificaStatusAnuncio(produtoML));
				try (Sql sql = new Sql(new UUpdate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ProdutoEcommerceAnuncio.class, produtoAnuncio.getId(),
						new ColunaUPD[] { new ColunaUPD(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), produtoAnuncio.getStatus().getId()) }))) {
					sql.executaUpdate();
				}
			} else {
				throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), getErroConsultaProduto(retorno.getMensagem()));
			}
		} catch (UnicoMensagemUsuarioException e) {
			resultado.addErro(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produtoAnuncio.getCodigoProdutoEcommerce() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + e.getMessage());
		} catch (Throwable e) {
			// Rethrows checked exceptions from the update without declaring them
			throw rethrow$(e);
		}
	}

	private boolean isEnviaTituloAnuncio(ProdutoMercadoLivreRetorno produtoML) {

		// Catalog listings and listings with a family do not get a title
		return !((produtoML.getCatalogo() != null && !produtoML.getCatalogo().equals(Boolean.FALSE)) ||
				(!Util.longNullOuZero(produtoML.getCodigoFamilia()) || !Util.stringNullOrEmpty(produtoML.getNomeFamilia())));
	}

	/**
	 * Returns null for an empty size and an empty map when the product has no size table id.
	 * Otherwise it delegates to buscarTamanhoTabelaMedida, which may call the platform.
	 */
	private Map<String, String> getAtributoLinhaTamanhoMercadoLivre(Sessao sessao, final ConfiguracaoEcommerce config, final Produto produto, final String tamanho,
	                                                                final ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		if (Util.stringNullOrEmpty(tamanho)) {
			return null;
		}

		Map<String, String> mapa = new HashMap<>();
		String idTabelaMedida = getIdTabelaMedida(produto);
		if (!Util.stringNullOrEmpty(idTabelaMedida)) {
			mapa = buscarTamanhoTabelaMedida(sessao, config, idTabelaMedida, tamanho, resultado, true);
		}

		return mapa;
	}

	/**
	 * Returns an empty string when no stored attribute qualifies, and null when the presence check
	 * passes but the second filter finds no value.
	 */
	private String getIdTabelaMedida(Produto produto) {
		String idMedidaCaracteristica = "";
		List<ProdutoAtributoCategoriaMercadoLivre> atributosP = ProdutoAtributoCategoriaMercadoLivreCommonRN.getInstance().buscarListaPorIdProduto(produto.getId());
		if (!Util.listNullOrEmpty(atributosP)) {
			boolean temTabela = atributosP.stream().anyMatch(atributo -> atributo.getAtributo().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) && !Util.stringNullOrEmpty(atributo.getValor()));

			if (temTabela) {
				idMedidaCaracteristica = atributosP.stream().filter(atributo -> atributo.getAtributo().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) && !Util.stringNullOrEmpty(atributo.getValor()))
						.map(ProdutoAtributoCategoriaMercadoLivre::getValor).findFirst().orElse(null);
			}
		}

		return idMedidaCaracteristica;
	}

	private Map<String, String> buscarTamanhoTabelaMedida(Sessao sessao, final ConfiguracaoEcommerce config, final String idTabelaMedida, final String tamanho,
	                                                      final ResultadoSincronizarProdutos resultado, boolean isBuscarML) throws UnicoMensagemUsuarioException {

		Map<String, String> mapa = new HashMap<>();
		if (!Util.stringNullOrEmpty(idTabelaMedida)) {
			// The stored association's JSON holds the table, so the platform is called only when
			// it is missing.
			AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdParaTipoAssociacao(idTabelaMedida, TipoAssociacaoEcommerce.TABELA_MEDIDA, config.getId());
			if (associacao != null) {
				mapa = getTamanhoMedida(sessao, config, associacao, tamanho, resultado, true);
			} else if (isBuscarML) {
				// Loads the size tables from Mercado Livre, then retries once without loading again
				buscarTabelaMedidasML(sessao, config, idTabelaMedida);
				mapa = buscarTamanhoTabelaMedida(sessao, config, idTabelaMedida, tamanho, resultado, false);
			}
		}

		return mapa;
	}



    // If no size guide is found and conculsaoBusca is set, the measurement table is reloaded and the lookup runs once more.
    private Map<String, String> getTamanhoMedida(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, AssociacaoEcommerce associacaoTamanho, String identificadorTamanho, ResultadoSincronizarProdutos resultadoSincronizarProdutos, boolean conculsaoBusca)  throws UnicoMensagemUsuarioException {
        // Uses the manufacturer-size lookup when any column has that attribute, and the guide
        // lookup otherwise. An error line is added only on the second pass, after a reload also
        // found nothing.
        if (associacaoTamanho != null && identificadorTamanho != null) {
            TabelaMedidaML tabelaMedidaML;
            Map<String, String> atributos = new HashMap<>();
            if (!Util.listNullOrEmpty((tabelaMedidaML = JSONUtil.getObject(associacaoTamanho.getJsonPara(), TabelaMedidaML.class)).getColunas())) {
                if (tabelaMedidaML.getColunas().stream().filter(colunas -> !Util.listNullOrEmpty(colunas.getAtributos())).anyMatch(colunas -> colunas.getAtributos().stream().anyMatch(atributoML -> PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(atributoML.getId())))) {
                    atributos = this.buscarIdGuiaManufacturerSize(tabelaMedidaML.getColunas(), identificadorTamanho);
                } else {
                    atributos = this.buscarIdGuiaTamanho(tabelaMedidaML.getColunas(), identificadorTamanho);
                }
            }
            String identificadorGuiaTamanho = atributos.get("");
            if (conculsaoBusca && Util.stringNullOrEmpty(identificadorGuiaTamanho)) {
                this.buscarTabelaMedidasML(sessao, configuracaoEcommerce, tabelaMedidaML.getId());
                AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdParaTipoAssociacao(tabelaMedidaML.getId(), TipoAssociacaoEcommerce.TABELA_MEDIDA, configuracaoEcommerce.getId());
                atributos = this.getTamanhoMedida(sessao, configuracaoEcommerce, associacaoEcommerce, identificadorTamanho, resultadoSincronizarProdutos, false);
            }
            if (!conculsaoBusca && Util.stringNullOrEmpty(identificadorGuiaTamanho)) {
                resultadoSincronizarProdutos.addErro(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + identificadorTamanho + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + tabelaMedidaML.getId() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            }
            return atributos;
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Returns the first column whose manufacturer-size values contain identificadorTamanho as a
     * substring, together with that column's guide value. Because the match is a substring, "4"
     * also matches "14", so column order decides.
     */
    private Map<String, String> buscarIdGuiaManufacturerSize(List<TabelaMedidaColunaML> colunas, String identificadorTamanho) {
        Map<String, String> ids = new HashMap<>();
        if (!Util.listNullOrEmpty(colunas)) {
            for (TabelaMedidaColunaML coluna : colunas) {
                if (Util.listNullOrEmpty(coluna.getAtributos())) continue;
                TabelaMedidaAtributoML manufacturerSize = coluna.getAtributos().stream().filter(atributoML -> FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(atributoML.getId())).findFirst().orElse(null);
                if (manufacturerSize == null) continue;
                if (Util.listNullOrEmpty(manufacturerSize.getValores())) continue;
                if (manufacturerSize.getValores().stream().anyMatch(manufacturerValue -> manufacturerValue.getNome().contains(identificadorTamanho))) {
                    ids.put("", coluna.getId());
                    TabelaMedidaAtributoML guiaTamanhoML = coluna.getAtributos().stream().filter(atributoML -> this._lambda$buscarIdGuiaManufacturerSize$2(atributoML)).findFirst().orElse(null);
                    if (guiaTamanhoML == null) break;
                    ids.put("", guiaTamanhoML.getValores().get(0).getNome());
                    break;
                }
            }
        }
        return ids;
    }

    /**
     * Same substring matching as buscarIdGuiaManufacturerSize, but over the guide attribute's
     * values, and only the column id is returned.
     */
    private Map<String, String> buscarIdGuiaTamanho(List<TabelaMedidaColunaML> colunas, String identificadorTamanho) {
        Map<String, String> ids = new HashMap<>();
        if (!Util.listNullOrEmpty(colunas)) {
            for (TabelaMedidaColunaML coluna : colunas) {
                if (Util.listNullOrEmpty(coluna.getAtributos())) continue;
                TabelaMedidaAtributoML guiaTamanhoML = coluna.getAtributos().stream().filter(atributoML -> atributoML.getId().equalsIgnoreCase("")).findFirst().orElse(null);
                if (guiaTamanhoML == null || !guiaTamanhoML.getValores().stream().anyMatch(guiaValue -> guiaValue.getNome().contains(identificadorTamanho))) continue;
                ids.put("", coluna.getId());
                break;
            }
        }
        return ids;
    }

    /**
     * Fetches the table and stores it only when the returned id equals the requested one. It
     * inserts a new association or updates the existing one's JSON. A failed request changes
     * nothing.
     */
    private void buscarTabelaMedidasML(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String idTabelaMedidasML) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(idTabelaMedidasML)) {
            return;
        }
        HashMap<String, Object> parametros = new HashMap<>();
        parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), idTabelaMedidasML);
        RespostaTransacaoEcommerce respostaConsultaTabela = this.enviar(sessao, configuracaoEcommerce.getId(), this.BUSCAR_TABELA_MEDIDAS, parametros, null);
        if (respostaConsultaTabela.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
            TabelaMedidaML tabelaMedidaML = JSONUtil.getObject(respostaConsultaTabela.getRetorno(), TabelaMedidaML.class);
            if (tabelaMedidaML != null && tabelaMedidaML.getId().equalsIgnoreCase(idTabelaMedidasML)) {
                AssociacaoEcommerce associacaoJSON = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdParaTipoAssociacao(idTabelaMedidasML, TipoAssociacaoEcommerce.TABELA_MEDIDA, configuracaoEcommerce.getId());
                if (associacaoJSON == null) {
                    this.cadastraAssociacaoJson(sessao, configuracaoEcommerce, TipoAssociacaoEcommerce.TABELA_MEDIDA, idTabelaMedidasML, respostaConsultaTabela.getRetorno().toString());
                } else {
                    associacaoJSON.setJsonPara(respostaConsultaTabela.getRetorno().toString());
                    AssociacaoEcommerceRN.getInstance().alterar(associacaoJSON, sessao);
                }
            }
        }
    }

    /**
     * True when the seller's tags include one specific tag. A failed request counts as false.
     */
    public boolean isUtilizaProdutoPorFamilia(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        RespostaTransacaoEcommerce respostaTransacaoEcommerce;
        boolean produtoPorFamilia = false;
        if (StatusTransacaoEcommerce.ENVIADO.equals((respostaTransacaoEcommerce = this.enviar(sessao, configuracaoEcommerce.getId(), this.CONSULTAR_VENDEDOR, null, null)).getStatus())) {
            VendedorMercadoLivre vendedorMercadoLivre = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), VendedorMercadoLivre.class);
            if (vendedorMercadoLivre != null && !Util.listNullOrEmpty(vendedorMercadoLivre.getTags())) {
                produtoPorFamilia = vendedorMercadoLivre.getTags().stream().anyMatch(tag -> tag.equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            }
        }
        return produtoPorFamilia;
    }

    /**
     * Throws for a failed request, with getErroConsultaProduto's text, and for a body that parses
     * to null.
     */
    private ProdutoMercadoLivreRetorno buscaProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String codigoSKU) throws UnicoMensagemUsuarioException {
        HashMap<String, Object> parametros = new HashMap<String, Object>();
        parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), codigoSKU);
        RespostaTransacaoEcommerce respostaConsultaProduto = this.enviar(sessao, configuracaoEcommerce.getId(), this.CONSULTAR_PRODUTO, parametros, null);
        if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaConsultaProduto.getStatus())) {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + codigoSKU + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + this.getErroConsultaProduto(respostaConsultaProduto.getMensagem()));
        }
        ProdutoMercadoLivreRetorno produtoConsultado = JSONUtil.getObject(respostaConsultaProduto.getRetorno(), ProdutoMercadoLivreRetorno.class);
        if (produtoConsultado == null) {
            throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + codigoSKU + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        }
        return produtoConsultado;
    }

    /**
     * A listing without a code is created and one with a code is updated. Both pass true so one
     * retry is allowed after a correctable error.
     */
    private void processarAnuncio(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoEcommerceAnuncio anuncio, ResultadoSincronizarProdutos resultadoSincronizarProdutos) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(anuncio.getCodigoProdutoEcommerce())) {
            this.cadastrarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, anuncio, resultadoSincronizarProdutos, true);
        } else {
            this.atualizarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, anuncio, resultadoSincronizarProdutos, true);
        }
    }


    /**
     * Family mode treats each EAN as its own listing, held as a ProdutoEcommerceAnuncioGrade under
     * the parent anuncio. For each EAN it gathers pictures and stock, finds or creates the
     * variation record, resolves the price with the promotion, then creates or updates the
     * listing. A failure marks that record PENDENCIA and the loop moves on. Records are saved one
     * by one, and the parent then gets the aggregate status, the stock sum and the last price
     * computed.
     */
    private void processarAnuncioFamilia(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoEcommerceAnuncio anuncio, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

        ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracao, anuncio);
        List<ImagemProdutoMercadoLivre> imagens = null;
        BigDecimal somaEstoqueVariacoes = BigDecimal.ZERO;
        BigDecimal preco = BigDecimal.ZERO;

        int casasDecimais = 0;

        Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
        if(unidademedida != null){
            casasDecimais = unidademedida.getCasasdecimais();
        }

        // Computed once for all EANs, so fixed stock is split across every variation.
        EstoqueFixoValores estoqueFixo = getValoresFixoRateadoAnuncio(anuncio, produto.getCodigosBarra());

        for (ProdutoEan ean : produto.getCodigosBarra()) {
            ProdutoEcommerceAnuncioGrade anuncioGrade = null;
            try {
                if (produtoEcommerce.isAtualizarImagem() && configuracao.isEnviarImagem()) {
                    imagens = getImagemVariacaoFamilia(sessao, configuracao, produto, ean, resultado);
                }
                BigDecimal estoque = getSaldoEstoque(sessao, produto, ean, configuracao, produtoEcommerce, anuncio, estoqueFixo);

                BigDecimal estoqueAtualizar = estoque.setScale(casasDecimais, RoundingMode.HALF_EVEN);
                // Added before the inactivity check, so stock of an inactive record still counts
                // in the parent's sum.
                somaEstoqueVariacoes = somaEstoqueVariacoes.add(estoqueAtualizar);

                anuncioGrade = anuncio.getListaVariacoes().stream()
                    .filter((anuncioGradeBuscado) -> {
                        return anuncioGradeBuscado.getVariacao() == ean.getVariacao();
                    })
                    .findFirst()
                    .orElseGet(
                        () -> {
                            // A record created here joins the parent's list in memory and is saved
                            // below.
                            ProdutoEcommerceAnuncioGrade anuncioGradeMontado = montaAnuncioGrade(anuncio, ean);
                            anuncio.addAnuncioGrade(anuncioGradeMontado);
                            return anuncioGradeMontado;
                        }
                    );
                if (anuncioGrade.isInativo()) {
                    // Skips the save below, so an inactive record is never written here.
                    continue;
                }
                // Resolved per EAN. The parent ends with the price of the last record processed.
                preco = buscarPromocaoMercadoLivreFamilia(sessao, configuracao, produtoPreco, anuncioGrade.getCodigoProdutoEcommerce(), resultado);

                if(Util.stringNullOrEmpty(anuncioGrade.getCodigoProdutoEcommerce())) {
                    cadastrarProdutoFamiliaNoEcommerce(sessao, configuracao, produtoEcommerce, produto, ean, anuncio, anuncioGrade, preco, estoqueAtualizar, imagens, resultado);
                }else{
                    atualizarProdutoFamiliaNoEcommerce(sessao, configuracao, produtoEcommerce, produto, anuncio, anuncioGrade, preco, estoqueAtualizar, imagens, resultado);
                }
            } catch (UnicoMensagemUsuarioException e) {
                if(anuncioGrade != null){
                    anuncioGrade.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA);
                    anuncioGrade.setMotivoInconsistencia(e.getMessage());
                    resultado.addResultadoAnuncio(produto, anuncioGrade.getCodigoProdutoEcommerce(), TipoResultadoSincronizar.INCONSISTENCIA);
                }
                resultado.addErro(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
            }

            // Also runs after a caught failure, so the PENDENCIA status and reason are saved.
            ProdutoEcommerceAnuncioGradeRN.getInstance().gravarGrade(sessao, anuncioGrade);

        }

        // Pending only when every record is pending, synced only when every record is synced,
        // waiting otherwise.
        anuncio.setStatusSincronizacao(verificaStatusAnuncioGrade(anuncio.getListaVariacoes()));
        anuncio.setUltimoEstoqueInformado(somaEstoqueVariacoes);
        anuncio.setPrecoProdutoEcommerce(preco);
        anuncio.setMotivoInconsistencia("");
        alterarAnuncio(sessao, anuncio);
    }

    private BigDecimal buscarPromocaoMercadoLivreFamilia(Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoPreco produtoPreco, String codigoProduto, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        //Cópia do produto preço usada na busca da promoção
        ProdutoPreco produtoPrecoAtualizar = new ProdutoPreco();
        produtoPrecoAtualizar.setPreco(produtoPreco.getPreco());
        produtoPrecoAtualizar.setPrecoPromocao(produtoPreco.getPrecoPromocao());
        produtoPrecoAtualizar.setIdPromocao(produtoPreco.getIdPromocao());

        // Works on a copy so the promotion lookup cannot alter the shared price row. A campaign
        // found gives the base price, otherwise the promotional price when set. Example: price 100
        // and promotion 90 give 100 with a campaign and 90 without.
        String valor = buscarPromocaoMercadoLivre(sessao, configuracao, produtoPrecoAtualizar, codigoProduto, resultado);
        if (Util.stringNullOrEmpty(valor)) {
            return !Util.bigDecimalNullOrZero(produtoPrecoAtualizar.getPrecoPromocao()) ? produtoPrecoAtualizar.getPrecoPromocao() : produtoPrecoAtualizar.getPreco();
        } else {
            return produtoPrecoAtualizar.getPreco();
        }
    }

    private ProdutoEcommerceAnuncioGrade montaAnuncioGrade(ProdutoEcommerceAnuncio anuncio, ProdutoEan ean) {
        ProdutoEcommerceAnuncioGrade anuncioGrade = new ProdutoEcommerceAnuncioGrade();
        anuncioGrade.setIdProdutoEcommerceAnuncio(anuncio.getId());
        anuncioGrade.setIdConfiguracaoEcommerce(anuncio.getIdConfiguracaoEcommerce());
        anuncioGrade.setVariacao(ean.getVariacao());
        anuncioGrade.setDescricaoVariacao(ean.getDescricaoVariacao());
        anuncioGrade.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
        return anuncioGrade;
    }

    /**
     * Creates one family listing for one EAN. The family name is sent instead of a title, the
     * location comes from the configuration branch's state and city, and the category and listing
     * type are required. One listing type always sends stock 1. On success the returned id, title,
     * user product, stock, price and family code are stored on the record, and a failure throws
     * with the variation description.
     */
    private void cadastrarProdutoFamiliaNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoEcommerce produtoEcommerce, Produto produto, ProdutoEan ean, ProdutoEcommerceAnuncio anuncio, ProdutoEcommerceAnuncioGrade anuncioGrade, BigDecimal preco, BigDecimal estoqueAtualziar, List<ImagemProdutoMercadoLivre> imagens, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        ProdutoMercadoLivre produtoMercadoLivre = new ProdutoMercadoLivre();
        produtoMercadoLivre.setNomeFamilia(ProdutoEcommerceAnuncioRN.getInstance().normalizarNomeFamilia(anuncio.getNomeFamilia()));
        produtoMercadoLivre.setBuyingMode(produto.getTipoVendaMercadoLivre().getIdMercadoLivre());
        produtoMercadoLivre.setCurrencyId(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        produtoMercadoLivre.setAceitaMercadoPago(configuracao.isUtilizarMercadoPago());
        produtoMercadoLivre.setDescricaoMercadoLivre(getDescricaoMercadoLiver(produto));
        //PAÍS DO PRODUTO
        Country country = new Country("", null);

        Filial filial = FilialRN.getInstance().buscarPorId(configuracao.getIdFilial());

        State state = new State(EstadoRN.getInstance().buscarValoresPorID(filial.getIdEstado(), "").get("").toString(), null);
        City city = new City(CidadeRN.getInstance().buscarValoresPorID(filial.getIdCidade(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).get(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).toString(), null);

        produtoMercadoLivre.setLocation(new Location(country, state, city));
        produtoMercadoLivre.setCategoria(getCategoriaMercadoLivreProduto(produto).getCodigo());
        TipoAnuncioMercadoLivre tipoAnuncioMercadoLivre = getTipoAnuncioMercadoLivre(anuncio, produto);
        if (tipoAnuncioMercadoLivre.getCodigo().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
            estoqueAtualziar = BigDecimal.ONE;
        }
        produtoMercadoLivre.setTipoAnuncio(tipoAnuncioMercadoLivre.getCodigo());
        produtoMercadoLivre.setShipping(getShipping(produto, anuncio));
        produtoMercadoLivre.setSaleTerms(getListaSaleTerms(anuncio));

        // Adds this EAN's color and size, and optionally the size guide, to the product's
        // attributes.
        List atributos = getAtributosProdutoFamilia(sessao, produto, configuracao, produtoEcommerce, ean, resultado);
        if (!Util.listNullOrEmpty(atributos)) {
            produtoMercadoLivre.setAtributos(atributos);
        }
        produtoMercadoLivre.setImagens(imagens);

        produtoMercadoLivre.setEstoque(estoqueAtualziar);
        produtoMercadoLivre.setPreco(preco.setScale(2, RoundingMode.HALF_EVEN));

        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), CADASTRAR_PRODUTO, null, produtoMercadoLivre);

        if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            ProdutoMercadoLivre produtoMercadoLivreRetorno = JSONUtil.getObject(resposta.getRetorno(), ProdutoMercadoLivre.class);
            anuncioGrade.setStatus(verificaStatusAnuncio(produtoMercadoLivreRetorno));
            anuncioGrade.setCodigoProdutoEcommerce(produtoMercadoLivreRetorno.getId());
            anuncioGrade.setDescricaoProdutoEcommerce(produtoMercadoLivreRetorno.getTitulo());
            anuncioGrade.setCodigoUserProduct(produtoMercadoLivreRetorno.getCodigoUserProduct());
            anuncioGrade.setQuantidadeAnuncio(produtoMercadoLivreRetorno.getEstoque());
            anuncioGrade.setPrecoAnuncio(produtoMercadoLivreRetorno.getPreco());
            if(!Util.longNullOuZero(produtoMercadoLivreRetorno.getCodigoFamilia()))
                anuncioGrade.setCodigoFamilia(String.valueOf(produtoMercadoLivreRetorno.getCodigoFamilia()));
            anuncioGrade.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.SINCRONIZADO);
            anuncioGrade.setMotivoInconsistencia("");
        } else {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + anuncioGrade.getDescricaoVariacao() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + resposta.getMensagem());
        }
    }


	/**
	 * Parameter names are swapped relative to their types. anuncio is the ProdutoEcommerce with
	 * the update flags, superproduto is the parent listing and produtoEcommerce is the variation
	 * record. Status checks follow the single-listing rules. The stock used for the paused rule is
	 * this variation's own balance, while the stock sent is the estoque argument.
	 */
	private void atualizarProdutoFamiliaNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoEcommerce anuncio, Produto produto, ProdutoEcommerceAnuncio superproduto,
			ProdutoEcommerceAnuncioGrade produtoEcommerce, BigDecimal preco, BigDecimal estoque, List<ImagemProdutoMercadoLivre> listaImagemProduto, ResultadoSincronizarProdutos resultado)
			throws UnicoMensagemUsuarioException {

		if (Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")
					+ produtoEcommerce.getDescricaoProdutoEcommerce() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}

		ProdutoMercadoLivreRetorno produtoMercado = this.buscaProdutoNoEcommerce(sessao, configuracao, produtoEcommerce.getCodigoProdutoEcommerce());

		BigDecimal quantidade = this.getSaldoEstoque(sessao, produto, Integer.valueOf(produtoEcommerce.getVariacao()), configuracao, superproduto);

		if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoMercado.getStatus())) {
			produtoEcommerce.setStatus(StatusProdutoEcommerce.INACTIVE);
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto
					+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produtoEcommerce.getCodigoProdutoEcommerce() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}

		if (PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoMercado.getStatus())) {
			produtoEcommerce.setStatus(StatusProdutoEcommerce.CLOSED);
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto
					+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produtoEcommerce.getCodigoProdutoEcommerce() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}

		if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoMercado.getStatus())) {
			// Same paused-listing rule as the single-listing update. Without the expected sub
			// status and with stock of 0 or more the update is refused.
			if (Util.listNullOrEmpty(produtoMercado.getSubStatus())
					|| !produtoMercado.getSubStatus().contains(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) && BigDecimal.ZERO.compareTo(quantidade) <= 0) {
				produtoEcommerce.setStatus(StatusProdutoEcommerce.PAUSED);
				throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto
						+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produtoEcommerce.getCodigoProdutoEcommerce() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			}
		} else {
			if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoMercado.getStatus())) {
				produtoEcommerce.setStatus(StatusProdutoEcommerce.INACTIVE);
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto
						+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produtoEcommerce.getCodigoProdutoEcommerce() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
			}
			if (PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoMercado.getStatus())) {
				produtoEcommerce.setStatus(StatusProdutoEcommerce.ACTIVE);
			}
		}

		ProdutoMercadoLivre produtoEnviado = new ProdutoMercadoLivre();

		if (anuncio.isAtualizarPreco()) {
			produtoEnviado.setPreco(preco.setScale(2, RoundingMode.HALF_EVEN));
		}

		if (anuncio.isAtualizarEstoque()) {
			produtoEnviado.setEstoque(estoque);
		}

		if (anuncio.isAtualizarImagem() && configuracao.isEnviarImagem() && !Util.listNullOrEmpty(listaImagemProduto)) {
			produtoEnviado.setImagens(listaImagemProduto);
		}

		if (anuncio.isAtualizarInformacoes()) {
			List<Atributo> listaAtributo = this.getAtributosProduto(produto, configuracao);
			if (!Util.listNullOrEmpty(listaAtributo)) {
				// One attribute id is removed before sending the variation's attributes.
				listaAtributo.removeIf((Atributo predicate) -> predicate.getId().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")));
				produtoEnviado.setAtributos(listaAtributo);
			}
		}

		Map<String, Object> mapCampos = new HashMap<>();
		mapCampos.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
		RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(), ATUALILZAR_PRODUTO, mapCampos, produtoEnviado);

		if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {

			ProdutoMercadoLivre produtoRetorno = JSONUtil.getObject(resposta.getRetorno(), ProdutoMercadoLivre.class);

			produtoEcommerce.setStatus(this.verificaStatusAnuncio(produtoRetorno));

			// Stock and price are stored as the platform returned them.
			produtoEcommerce.setQuantidadeAnuncio(produtoRetorno.getEstoque());
			produtoEcommerce.setPrecoAnuncio(produtoRetorno.getPreco());

			produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.SINCRONIZADO);
			produtoEcommerce.setMotivoInconsistencia("");
		} else {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produtoEcommerce.getDescricaoProdutoEcommerce() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + resposta.getMensagem());
		}

	}

	/**
	 * Keeps product-level pictures (variation null or 0) plus those of this EAN's variation, then
	 * uploads or reuses them through verificarImagens. A product without pictures returns null
	 * with a warning.
	 */
	private List<ImagemProdutoMercadoLivre> getImagemVariacaoFamilia(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEan ean, ResultadoSincronizarProdutos resultado)
			throws UnicoMensagemUsuarioException {

		List<ProdutoImagem> listaImagem = ProdutoImagemRN.getInstance().buscarImagensEcommerce(produto.getId());

		if (Util.listNullOrEmpty(listaImagem)) {
			resultado.addAviso(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			return null;
		}

		// mantém as imagens sem variação ou da mesma variação do EAN
		List<ProdutoImagem> listVariacao = listaImagem.stream().filter(i -> {
			return Util.longNullOuZero(i.getVariacao()) || (i.getVariacao().longValue() == ean.getVariacao());
		}).collect(Collectors.toList());

		return verificarImagens(sessao, produto, configuracao, listVariacao, resultado);

	}

	/**
	 * Throws with the product name when the product has no Mercado Livre category.
	 */
	private CategoriaMercadoLivre getCategoriaMercadoLivreProduto(Produto produto) throws UnicoMensagemUsuarioException {

		CategoriaMercadoLivre categoria = CategoriaMercadoLivreCommonRN.getInstance().buscarPorId(produto.getIdCategoriaMercadoLivre());

		if (categoria == null) {
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto.getNome());
		}

		return categoria;
	}

	/**
	 * Throws with the product name when the listing has no valid listing type.
	 */
	private TipoAnuncioMercadoLivre getTipoAnuncioMercadoLivre(ProdutoEcommerceAnuncio produtoMercado, Produto produto) throws UnicoMensagemUsuarioException {

		TipoAnuncioMercadoLivre tipo = TipoAnuncioMercadoLivreCommonRN.getInstance().buscarPorId(produtoMercado.getIdTipoAnuncioMercadoLivre());

		if (tipo == null) {
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto.getNome() + Util.newLine());
		}
		return tipo;
	}

	/**
	 * Adds color and size attributes for this EAN to the product's attributes. With size-table
	 * linking, a guide attribute is added and the size value may be replaced by the table's value.
	 */
	private List<Atributo> getAtributosProdutoFamilia(Sessao sessao, Produto produto, ConfiguracaoEcommerce configuracao, ProdutoEcommerce produtoEcommerce, ProdutoEan ean,
			ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		List<Atributo> listaAtributo = getAtributosProduto(produto, configuracao);

		Map<String, String> mapAtributos = this.montaMapCorTamanho(produto, ean);

		String cor = mapAtributos.get("");
		if (!Util.stringNullOrEmpty(cor)) {
			Atributo atributoCor = new Atributo();
			atributoCor.setId("");
			atributoCor.setValueName(cor);
			listaAtributo.add(atributoCor);
		}

		String tamanho = mapAtributos.get("");
		if (!Util.stringNullOrEmpty(tamanho)) {

			Atributo atributoTamanho = new Atributo();
			atributoTamanho.setId("");
			atributoTamanho.setValueName(tamanho);
			listaAtributo.add(atributoTamanho);

			if (produtoEcommerce.isRelacionaVariacaoTabelaMedida()) {
				Map<String, String> mapAtributoLinhaTamanho = this.getAtributoLinhaTamanhoMercadoLivre(sessao, configuracao, produto, tamanho, resultado);
				if (!Util.mapNullOrEmpty(mapAtributoLinhaTamanho)) {

					String idTabela = mapAtributoLinhaTamanho.get("");
					if (!Util.stringNullOrEmpty(idTabela)) {
						Atributo atributoTabelaMedida = new Atributo();
						atributoTabelaMedida.setId(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
						atributoTabelaMedida.setValueName(idTabela);
						listaAtributo.add(atributoTabelaMedida);
					}

					String idLinhaTamanho = mapAtributoLinhaTamanho.get("");
					if (!Util.stringNullOrEmpty(idLinhaTamanho)) {
						atributoTamanho.setValueName(idLinhaTamanho);

					}

				}

			}

		}

		return listaAtributo;
	}

	/**
	 * Returns true when nothing needs updating, which makes getProdutos ignore the listing.
	 */
	private boolean isAtualizar(boolean isProdutoFamilia, Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoEcommerce anuncio, Produto produto, ProdutoEcommerceAnuncio superProdutoEcommerce) {
		if (isProdutoFamilia) {
			return !isAtualizarAnuncioGrade(sessao, configuracao, anuncio, produto, superProdutoEcommerce);
		} else {
			return !isAtualizarAnuncio(sessao, configuracao, anuncio, produto, superProdutoEcommerce);
		}

	}


	/**
	 * True when any check sees work: a variation still waiting, kit stock, stock or price changes.
	 */
	private boolean isAtualizarAnuncioGrade(Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoEcommerce pe, Produto produto, 
			ProdutoEcommerceAnuncio produtoEcommerceAnuncio) {

		boolean isAtualizar = false;

		if (isAtualizarAnuncioGradeAlteracao(produto, pe, produtoEcommerceAnuncio) ||

			isAtualizarProdutoKitPorEstoque(sessao, produto, pe, configuracao, produtoEcommerceAnuncio) ||

			isAtualizarProdutoPorEstoque(sessao, produto, pe, configuracao, produtoEcommerceAnuncio) ||

			isAtualizarProdutoPorPreco(produto, pe, configuracao)) {

			isAtualizar = true;
		}

		return isAtualizar;
	}

	/**
	 * True when any variation record is waiting or has no status, the product was never synced,
	 * the product changed after the last sync, or no control value is stored. Example: product
	 * millis 2000 after last sync 1500 gives true.
	 */
	private boolean isAtualizarAnuncioGradeAlteracao(Produto produtoCoporativo, ProdutoEcommerce pe, ProdutoEcommerceAnuncio produtoEcommerceAnuncio) {
		boolean isAnunciosVariacoesPendenteSincronizacao = produtoEcommerceAnuncio != null && 
			produtoEcommerceAnuncio.getListaVariacoes().stream().anyMatch(anuncioGrade -> {
				if (anuncioGrade.getStatusSincronizacao() != null && !anuncioGrade.getStatusSincronizacao().in(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO)) {
					return false;
				}
				return true;
			});
		
		return isAnunciosVariacoesPendenteSincronizacao || Util.longNullOuZero(pe.getMillisAtualizacaoProduto())  
			|| produtoCoporativo.getCurrentTimeMillis().compareTo(pe.getMillisAtualizacaoProduto()) > 0
			|| Util.stringNullOrEmpty(pe.getControleAtualizacao());
	}

	/**
	 * Fills missing statuses on the records with AGUARDANDO_SINCRONIZACAO as a side effect. A
	 * mixed or empty list yields AGUARDANDO_SINCRONIZACAO.
	 */
	private TipoStatusSincronizacaoProdutoEcommerce verificaStatusAnuncioGrade(List<ProdutoEcommerceAnuncioGrade> listaAnuncioGrade) {
		TipoStatusSincronizacaoProdutoEcommerce tipo = TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO;

		if (!Util.listNullOrEmpty(listaAnuncioGrade)) {

			listaAnuncioGrade.forEach(anuncio -> {
				if (anuncio.getStatusSincronizacao() == null) {
					anuncio.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
				}
			});

			if (listaAnuncioGrade.stream().allMatch(gr -> gr.getStatusSincronizacao().equals(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA))) {
				tipo = TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA;
			} else if (listaAnuncioGrade.stream().allMatch(gr -> gr.getStatusSincronizacao().equals(TipoStatusSincronizacaoProdutoEcommerce.SINCRONIZADO))) {
				tipo = TipoStatusSincronizacaoProdutoEcommerce.SINCRONIZADO;
			}

		}

		return tipo;
	}

	/**
	 * Detects the format from the bytes and accepts only the three listed formats. Null or empty
	 * data is rejected.
	 */
	private boolean isPodeImportarImagem(byte[] imgData) throws UnicoMensagemUsuarioException {
		boolean isPodeImportarImagem = false;

		if (imgData != null && imgData.length > 0) {
			String ext = getFormatoImagem(imgData);
			String[] formatosImportar = { PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") };
			isPodeImportarImagem = Arrays.asList(formatosImportar).contains(ext);
		}

		return isPodeImportarImagem;
	}

	/**
	 * Looks first by document, which also reactivates a matching inactive customer, then by buyer
	 * id. A buyer-id match is discarded when its stored document differs from the one received.
	 */
	private Entidade buscarCliente(Sessao sessao, String cpfCnpj, Long idCliente) throws UnicoMensagemUsuarioException {
		Entidade cliente = null;

		if (!Util.stringNullOrEmpty(cpfCnpj)) {
			cliente = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cpfCnpj);
		}

		if (cliente == null) {
			Entidade clientePorId = EntidadeRN.getInstance().buscarPorIdMercadoLivre(idCliente);

			// Masked and unmasked forms of the same number do not count as divergent.
			if (!isDocumentoDiverge(cpfCnpj, clientePorId)) {
				cliente = clientePorId;
			}
		}

		return cliente;
	}

	/**
	 * Runs only with a positive delivery id. A failed upload throws with trataErroEnvioXML's text.
	 * Success marks the order NF_EMITIDA and increments both counters.
	 */
	private void enviarXmlNotaShipments(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, String arquivoXml,
			ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {

		if (!Util.longNullOuZeroOuNegativo(dav.getIdEntregaMercadoLivre())) {
			Map<String, Object> urlParams = new HashMap<>();
			urlParams.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), dav.getIdEntregaMercadoLivre());

			RespostaTransacaoEcommerce respostaEnviarNfXml = enviar(sessao, configuracao.getId(), ENVIAR_XML_NOTA_SHIPMENTS, urlParams,
					arquivoXml);
			if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaEnviarNfXml.getStatus())) {
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), trataErroEnvioXML(respostaEnviarNfXml));
			}

			atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.NF_EMITIDA, null, resultado);

			resultado.somaQuantidadeNfeEnviadas();
			resultado.somatQuantidadeAtualizadoEcommerce();
		}
	}

	/**
	 * Requires the access key and non-empty authorized XML, warning and returning otherwise.
	 * Blocked logistic types are refused with a warning. The file is named after the access key,
	 * and any document ids the platform returns are stored on the DAV.
	 */
	private void enviarXmlNotaIdPack(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, NotaFiscal notaFiscal,
			ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		if (Util.stringNullOrEmpty(notaFiscal.getChaveNfe()) || notaFiscal.getArquivoXmlAutorizada() == null
			|| notaFiscal.getArquivoXmlAutorizada().length == 0) {
			resultado.addAviso(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + dav.getCodigo()
				+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			return;
		}

		if (isPodeEnviarXmlNotaIdPack(dav, resultado)) {
			Map<String, Object> urlParams = new HashMap<>();
			urlParams.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());

			String url = getUrlEnvio(configuracao, ENVIAR_XML_NOTA_IDPACK, urlParams);

			String nomeArquivo = new StringBuilder().insert(0, notaFiscal.getChaveNfe())
				.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).toString();

			RespostaTransacaoEcommerce respostaTransacao = tratarRetorno(invocarMetodoArquivoNotaFiscal(configuracao, url,
				notaFiscal.getArquivoXmlAutorizada(), nomeArquivo, ENVIAR_XML_NOTA_IDPACK.getMethod().name(),
				ENVIAR_XML_NOTA_IDPACK.getTipoSincronizacao()));

			if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
				throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), trataErroEnvioXML(respostaTransacao));
			}

			if (respostaTransacao.getRetorno() != null) {
				RetornoIdsNotaFiscal retornoIds = JSONUtil.getObject(respostaTransacao.getRetorno(), RetornoIdsNotaFiscal.class);
				if (retornoIds != null && !Util.listNullOrEmpty(retornoIds.getListaIds())) {
					dav.setCodigoNotaEcommerce(String.join("", retornoIds.getListaIds()));
				}
			}

			atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.NF_EMITIDA, null, resultado);

			resultado.somaQuantidadeNfeEnviadas();
			resultado.somatQuantidadeAtualizadoEcommerce();

		}
	}

	/**
	 * Uses the DAV's delivery id, then the stored platform order, and queries the platform only
	 * when no stored order exists. A found id is stored on the DAV in memory, and query errors go
	 * into resultado.
	 */
	private Long getIdEntregaMercadoLivre(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoConsultaPedidos resultado) {
		if (dav == null) {
			return null;
		}

		Long idEntrega = dav.getIdEntregaMercadoLivre();
		if (Util.longNullOuZeroOuNegativo(idEntrega)) {
			PedidoMercadoLivre pedidoEcommerce = getPedidoEcommerce(dav.getId(), PedidoMercadoLivre.class);

			idEntrega = getIdEntregaPedidoMercadoLivre(pedidoEcommerce);

			if (Util.longNullOuZeroOuNegativo(idEntrega) && pedidoEcommerce == null) {
				try {
					idEntrega = getIdEntregaPedidoMercadoLivre((PedidoMercadoLivre) consultarPedidoPorId(sessao, configuracao, dav, resultado));
				} catch (UnicoMensagemUsuarioException e) {
					resultado.addErros(e.getMessage());

				}
			}

			if (!Util.longNullOuZeroOuNegativo(idEntrega)) {
				dav.setIdEntregaMercadoLivre(idEntrega);
			}
		}

		return idEntrega;
	}

	private Long getIdEntregaPedidoMercadoLivre(PedidoMercadoLivre pedidoMercadoLivre) {
		Long idEntregaMercadoLivre = null;

		if (pedidoMercadoLivre != null && pedidoMercadoLivre.getShipping() != null &&
				!Util.longNullOuZeroOuNegativo(pedidoMercadoLivre.getShipping().getId())) {
			idEntregaMercadoLivre = pedidoMercadoLivre.getShipping().getId();
		}

		return idEntregaMercadoLivre;
	}

	/**
	 * A non-empty reason from buscaLogisticaBloqueadaIdPack blocks the pack upload and is shown in
	 * the warning.
	 */
	private boolean isPodeEnviarXmlNotaIdPack(AbstractDav dav, ResultadoConsultaPedidos resultado) {
		boolean podeEnviarXmlNotaIdPack = true;
		String tipoLigistica = getTipoLogisticaMercadoLivre(dav);

		String logisticaBloquedaNaoEnviar = buscaLogisticaBloqueadaIdPack(tipoLigistica);

		if (!Util.stringNullOrEmpty(logisticaBloquedaNaoEnviar)) {
			podeEnviarXmlNotaIdPack = false;
			resultado.addAviso(new StringBuilder().append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
				.append(dav.getCodigo())
				.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
				.append(dav.getCodigoECommerce())
				.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
				.append(logisticaBloquedaNaoEnviar)
				.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
				.toString());
		}

		return podeEnviarXmlNotaIdPack;
	}

	// Returns a non-empty text when the logistics type blocks sending the invoice by pack id.
	private String buscaLogisticaBloqueadaIdPack(String tipoLogistica) {
		String tipo = tipoLogistica.toLowerCase();
		if (tipo.equals(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
			return PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
		}
		if (tipo.equals(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
			return FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
		}
		if (tipo.equals(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
				|| tipo.equals(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
			return PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
		}

		return "";
	}

	/**
	 * Reads the logistic type from the platform order JSON stored on the DAV. It is empty when
	 * missing.
	 */
	private String getTipoLogisticaMercadoLivre(AbstractDav dav) {
		String tipoLogistica = "";

		if (!Util.stringNullOrEmpty(dav.getJsonPedidoEcommerce())) {
			PedidoMercadoLivre pedidoMercadoLivre = JSONUtil.getObject(dav.getJsonPedidoEcommerce(), PedidoMercadoLivre.class);
			if (pedidoMercadoLivre != null && pedidoMercadoLivre.getShipping() != null && pedidoMercadoLivre.getShipping().getLogisticType() != null) {
				tipoLogistica = (String) pedidoMercadoLivre.getShipping().getLogisticType();
			}

		}

		return tipoLogistica;
	}

	/**
	 * Divergent only when both documents are known and differ after masks are removed.
	 */
	private boolean isDocumentoDiverge(String cpfCnpj, Entidade cliente) {
		return cliente != null && !Util.stringNullOrEmpty(cpfCnpj) && !Util.stringNullOrEmpty(cliente.getCnpjCpf())
			&& !CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj).equals(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cliente.getCnpjCpf()));
	}


    /**
     * Order matters. Billing may fall back to the delivery address set just before, and the main
     * address copies the billing one.
     */
    private void processarEnderecoCliente(Sessao sessao, Entidade cliente, DadosClienteMercadoLivre dadosCliente) throws UnicoMensagemUsuarioException {
        if (cliente == null) {
            return;
        }

        cliente.setEnderecoEntrega(processarEnderecoEntrega(sessao, cliente, dadosCliente));
        cliente.setEnderecoCobranca(processarEnderecoCobranca(sessao, cliente, dadosCliente));
        cliente.setEndereco(processarEndereco(cliente, dadosCliente));
    }

    /**
     * The main address becomes the billing address when billing or delivery data came from the
     * platform, and the delivery address when only the receiver address did. Otherwise the
     * entity's current address is kept. It is always cloned.
     */
    private Endereco processarEndereco(Entidade cliente, DadosClienteMercadoLivre dadosCliente) {
        Endereco endereco = cliente.getEndereco();

        if ((dadosCliente.getEnderecoCobranca() != null) || (dadosCliente.getEnderecoEntrega() != null)) {
            endereco = cliente.getEnderecoCobranca();
        } else if (dadosCliente.getEnderecoReceiverAddress() != null) {
            endereco = cliente.getEnderecoEntrega();
        }
        return clonarEnderecoEntidade(endereco);
    }

    /**
     * Delivery priority is receiver address, then delivery data, then billing. The matching
     * contact is copied. When a state is set, state, city and country ids are resolved and the
     * city may be registered.
     */
    private Endereco processarEnderecoEntrega(Sessao sessao, Entidade cliente, DadosClienteMercadoLivre dadosCliente) throws UnicoMensagemUsuarioException {
        Endereco endereco = clonarEnderecoEntidade(cliente.getEnderecoEntrega());
        Contato contato = null;

        if (dadosCliente.getEnderecoReceiverAddress() != null) {
            endereco = SerializationUtils.clone(dadosCliente.getEnderecoReceiverAddress());
            contato = dadosCliente.getContatoReceiverAddress();
        } else if (dadosCliente.getEnderecoEntrega() != null) {
            endereco = SerializationUtils.clone(dadosCliente.getEnderecoEntrega());
            contato = dadosCliente.getContatoEntrega();
        } else if (dadosCliente.getEnderecoCobranca() != null) {
            endereco = SerializationUtils.clone(dadosCliente.getEnderecoCobranca());
            contato = dadosCliente.getContatoCobranca();
        }

        if (contato != null) {
            cliente.setContatoEntrega(SerializationUtils.clone(contato));
        }
        if (!Util.stringNullOrEmpty(endereco.getEstado())) {
            Endereco novoEndereco = montarCidadeEstadoPaisEndereco(sessao, endereco.getEstado(), endereco.getCidade(), endereco.getCep());
            endereco.setIdEstado(novoEndereco.getIdEstado());
            endereco.setIdCidade(novoEndereco.getIdCidade());
            endereco.setIdPais(novoEndereco.getIdPais());
        }
        return endereco;
    }

    /**
     * Billing priority is billing data, then delivery data. Otherwise the entity's own delivery
     * address is copied when the billing street is empty. The billing contact also becomes the
     * main contact.
     */
    private Endereco processarEnderecoCobranca(Sessao sessao, Entidade cliente, DadosClienteMercadoLivre dadosCliente) throws UnicoMensagemUsuarioException {
        Endereco endereco = clonarEnderecoEntidade(cliente.getEnderecoCobranca());

        if (dadosCliente.getEnderecoCobranca() != null) {
            endereco = SerializationUtils.clone(dadosCliente.getEnderecoCobranca());
        } else if (dadosCliente.getEnderecoEntrega() != null) {
            endereco = SerializationUtils.clone(dadosCliente.getEnderecoEntrega());
        } else {
            if (Util.stringNullOrEmpty(endereco.getEndereco())
                    && !Util.stringNullOrEmpty(cliente.getEnderecoEntrega().getEndereco())) {
                endereco = SerializationUtils.clone(cliente.getEnderecoEntrega());
            }
        }

        if (dadosCliente.getContatoCobranca() != null) {
            cliente.setContatoCobranca(SerializationUtils.clone(dadosCliente.getContatoCobranca()));
            cliente.setContato(SerializationUtils.clone(dadosCliente.getContatoCobranca()));
        } else if (dadosCliente.getContatoEntrega() != null) {
            cliente.setContatoCobranca(SerializationUtils.clone(dadosCliente.getContatoEntrega()));
            cliente.setContato(SerializationUtils.clone(dadosCliente.getContatoEntrega()));
        }
        if (!Util.stringNullOrEmpty(endereco.getEstado())) {
            Endereco novoEndereco = montarCidadeEstadoPaisEndereco(sessao, endereco.getEstado(), endereco.getCidade(), endereco.getCep());
            endereco.setIdEstado(novoEndereco.getIdEstado());
            endereco.setIdCidade(novoEndereco.getIdCidade());
            endereco.setIdPais(novoEndereco.getIdPais());
        }
        return endereco;
    }

    /**
     * Clones with serialization so later edits do not touch the entity's own object. Null gives a
     * new empty address.
     */
    private Endereco clonarEnderecoEntidade(Endereco enderecoCliente) {
        Endereco clone;
        if (enderecoCliente != null) {
            clone = SerializationUtils.clone(enderecoCliente);
        } else {
            clone = new Endereco();
        }
        return clone;
    }

    /**
     * Looks up the state by abbreviation and takes the country from the state. The city is found
     * or registered. An unknown state leaves every id empty.
     */
    private Endereco montarCidadeEstadoPaisEndereco(Sessao sessao, String siglaEstado, String cidade, String cep) throws UnicoMensagemUsuarioException {
        Endereco endereco = new Endereco();

        if (Util.stringNullOrEmpty(siglaEstado)) {
            return endereco;
        }

        Estado estado = buscarEstado(siglaEstado);
        if (estado != null) {
            endereco.setIdEstado(estado.getId());
            endereco.setIdPais(estado.getIdPais());

            Cidade c = null;
            if (!Util.stringNullOrEmpty(cidade)) {
                c = buscarCadastrarCidade(sessao, cidade, estado.getId(), cep);
            }

            if (c != null) {
                endereco.setIdCidade(c.getId());
            }
        }

        return endereco;
    }

    private void montaEnderecoReceiverAddres(Sessao sessao, PedidoMercadoLivre pedido, DadosClienteMercadoLivre dadosCliente) throws UnicoMensagemUsuarioException {
        EntregaMercadoLivre entrega = pedido.getShipping();
        if ((entrega != null) && (entrega.getReceiverAddress() != null)) {
            Endereco endereco = new Endereco();
            dadosCliente.setEnderecoReceiverAddress(endereco);

            if (entrega.getReceiverAddress().getState() != null) {

                String country = "";
                if (entrega.getReceiverAddress().getCountry() != null) {
                    country = entrega.getReceiverAddress().getCountry().getId();
                }
                if (Util.stringNullOrEmpty(country)) {
                    country = "BR";
                }

                // the state id comes prefixed with the country id, e.g. "BR-SP"
                String siglaEstado = (entrega.getReceiverAddress().getState().getId().replace(country, "")).replace("-", "");
                String cidade = "";
                if (entrega.getReceiverAddress().getCity() != null) {
                    cidade = entrega.getReceiverAddress().getCity().getName();
                }
                // Resolves state, city and country ids from the abbreviation. The texts are also
                // kept on the address.
                Endereco endereco2 = montarCidadeEstadoPaisEndereco(sessao, siglaEstado, cidade, entrega.getReceiverAddress().getZipCode());
                endereco.setIdCidade(endereco2.getIdCidade());
                endereco.setIdEstado(endereco2.getIdEstado());
                endereco.setIdPais(endereco2.getIdPais());
                endereco.setCidade(cidade);
                endereco.setEstado(siglaEstado);
            }

            endereco.setEndereco(Util.substringSePossivel(Util.trim(entrega.getReceiverAddress().getStreetName()), Dominio.LOGRADOURO.getTamanho()));
            endereco.setNumero(Util.substringSePossivel(entrega.getReceiverAddress().getStreetNumber(), 6));
            // Example: 01310100 becomes 01310-100.
            endereco.setCep(Util.formatarString(entrega.getReceiverAddress().getZipCode(), "#####-###"));
            endereco.setComplemento(Util.substringSePossivel(entrega.getReceiverAddress().getComment(), 50));

            String bairro = "";
            if (entrega.getReceiverAddress().getNeighborhood() != null) {
                bairro = entrega.getReceiverAddress().getNeighborhood().getName();
            }
            endereco.setBairro(Util.substringSePossivel(bairro, 50));

            Contato contato = new Contato();
            contato.setNome(Util.substringSePossivel(entrega.getReceiverAddress().getReceiverName(), 50));
            String telefone = Util.apenasNumeros(entrega.getReceiverAddress().getReceiverPhone());
            // 11 digits: area code plus a 9-digit mobile number
            if (telefone.length() == 11) {
                // A leading 0 makes 12 digits for the mask, for example 11987654321 becomes
                // 011987654321. Other lengths are left-padded to 11.
                contato.setCelular(Util.formatarString("0" + telefone, TipoMascara.TELEFONE_9_DIGITOS.getId()));
            } else {
                telefone = Util.zeroEsquerda(telefone, 11);
                contato.setTelefone(Util.formatarString(telefone, TipoMascara.TELEFONE.getId()));
            }
            dadosCliente.setContatoReceiverAddress(contato);
        }
    }

    /**
     * With the ignore option, freight drops to zero when transaction plus shipping equals the
     * total paid, meaning the buyer paid that freight. Example: 100 + 15 with 115 paid gives 0,
     * while 100 paid keeps 15. Null or negative values become zero.
     */
    private BigDecimal getValorFrete(ConfiguracaoEcommerce ecommerce, Pagamento pagamento) {
        BigDecimal valorFrete = consisteValorBigDecimal(pagamento.getShippingCost());

        if (!Util.bigDecimalNullOrZeroOrMenorZero(pagamento.getShippingCost())
                && ecommerce.isIgnorarFreteCobradoPedido()) {

            BigDecimal vlFrete = consisteValorBigDecimal(pagamento.getTransactionAmount())
                    .add(consisteValorBigDecimal(pagamento.getShippingCost()));

            if (vlFrete.compareTo(consisteValorBigDecimal(pagamento.getTotalPaidAmount())) == 0) {
                valorFrete = BigDecimal.ZERO;
            }
        }

        return consisteValorBigDecimal(valorFrete);
    }

    /**
     * Null, zero and negative values all become zero.
     */
    private BigDecimal consisteValorBigDecimal(BigDecimal valor) {
        if (Util.bigDecimalNullOrZeroOrMenorZero(valor)) {
            valor = BigDecimal.ZERO;
        }
        return valor;
    }


    public boolean isAnuncioPossuiVendas(Sessao sessao, ConfiguracaoEcommerce configuracao, String codigoAnuncio) {

        try {
            ProdutoMercadoLivre produtoMercadoLivre = consultaAnuncioNoEcommerce(sessao, codigoAnuncio, configuracao.getId());

            if (null != produtoMercadoLivre && !Util.bigDecimalNullOrZero(produtoMercadoLivre.getQuantidadeVendida())) {
                return true;
            }
        } catch (UnicoMensagemUsuarioException e) {
            // falha na consulta: o anuncio e tratado como sem vendas
        }

        return false;
    }


	/**
	 * Creates one listing. It sends the family name when family mode is on and a name exists, and
	 * a title otherwise, with a warning when family mode lacks a name. Location, category, listing
	 * type, shipping, sale terms, attributes, pictures and price are added, along with either
	 * variations or stock and price. It posts only while the listing has no code. On success it
	 * stores the id and status, sends the description and joins the campaign. On failure it
	 * retries through verificaErroEnviarProduto only when reenviar is true, and otherwise returns
	 * silently.
	 */
	private void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
			ProdutoEcommerce produtoEcommerce, ProdutoEcommerceAnuncio anuncio, ResultadoSincronizarProdutos resultado,
			boolean reenviar)
			throws UnicoMensagemUsuarioException {
		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracao, anuncio);
		// Called even when isPodeCriarPromocao is false. With an empty listing code, the
		// on-listing campaign search inside returns at once.
		final String idPromocao = buscarPromocaoMercadoLivre(sessao, configuracao, produtoPreco,
				anuncio.getCodigoProdutoEcommerce(), resultado);
		final Filial filial = FilialRN.getInstance().buscarPorId(configuracao.getIdFilial());
		BigDecimal saldoEstoque = getSaldoEstoque(sessao, produto, Integer.valueOf(0), configuracao, anuncio);
		ProdutoMercadoLivre produtoMercado = new ProdutoMercadoLivre();
		boolean enviaFamilia = anuncio.isEnviaFamilia() || configuracao.isProdutoPorFamilia();
		if (enviaFamilia && !Util.stringNullOrEmpty(anuncio.getNomeFamilia())) {
			produtoMercado.setNomeFamilia(
					ProdutoEcommerceAnuncioRN.getInstance().normalizarNomeFamilia(anuncio.getNomeFamilia()));
		} else {
			if (enviaFamilia) {
				resultado.addAviso(new StringBuilder()
						.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
						.append(produto)
						.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
						.toString());
			}
			produtoMercado.setTitulo(getNomeEcommerce(produto, anuncio, configuracao.isEnviarNome()));
		}
		produtoMercado.setBuyingMode(produto.getTipoVendaMercadoLivre().getIdMercadoLivre());
		produtoMercado.setCurrencyId(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		produtoMercado.setAceitaMercadoPago(configuracao.isUtilizarMercadoPago());
		produtoMercado.setDescricaoMercadoLivre(getDescricaoMercadoLiver(produto));
		Country country = new Country("", null);
		State state = new State(EstadoRN.getInstance()
				.buscarValoresPorID(filial.getIdEstado(), new String[] { "" }).get("")
				.toString(), null);
		City city = new City(CidadeRN.getInstance()
				.buscarValoresPorID(filial.getIdCidade(),
						new String[] { FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") })
				.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
				.toString(), null);
		produtoMercado.setLocation(new Location(country, state, city));
		produtoMercado.setCategoria(getCategoriaMercadoLivreProduto(produto).getCodigo());
		TipoAnuncioMercadoLivre tipoAnuncioMercadoLivre = getTipoAnuncioMercadoLivre(anuncio, produto);
		// Para este tipo de anuncio o estoque enviado e sempre 1
		if (tipoAnuncioMercadoLivre.getCodigo()
				.equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
			// One listing type always sends stock 1.
			saldoEstoque = BigDecimal.ONE;
		}
		produtoMercado.setTipoAnuncio(tipoAnuncioMercadoLivre.getCodigo());
		produtoMercado.setShipping(getShipping(produto, anuncio));
		produtoMercado.setSaleTerms(getListaSaleTerms(anuncio));
		List listaAtributo = getAtributosProduto(produto, configuracao);
		if (listaAtributo.size() > 0) {
			produtoMercado.setAtributos(listaAtributo);
		}
		List listImagens = getImagensProduto(sessao, produto, 0, configuracao, resultado);
		produtoMercado.setImagens(listImagens);
		BigDecimal preco;
		if (!Util.stringNullOrEmpty(idPromocao)) {
			preco = produtoPreco.getPreco();
		} else {
			preco = !Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao()) ? produtoPreco.getPrecoPromocao()
					: produtoPreco.getPreco();
		}
		if (configuracao.isCadastraVariacaoEcommerce() && !Util.listNullOrEmpty(produto.getCodigosBarra())) {
			produtoMercado.setVariacoes(getVariacaoProduto(sessao, produto, produtoEcommerce, anuncio,
					null, preco, configuracao, listImagens, resultado, true));
		} else {
			produtoMercado.setEstoque(saldoEstoque);
			produtoMercado.setPreco(preco.setScale(2, RoundingMode.HALF_EVEN));
			anuncio.setUltimoEstoqueInformado(produtoMercado.getEstoque());
			anuncio.setPrecoProdutoEcommerce(produtoMercado.getPreco());
		}
		if (!BeanUtil.isTodasPropriedadesNulas(produtoMercado) && Util.stringNullOrEmpty(anuncio.getCodigoProdutoEcommerce())) {
			final RespostaTransacaoEcommerce respostaProduto = enviar(sessao, configuracao.getId(),
					CADASTRAR_PRODUTO, null, produtoMercado);
			if (StatusTransacaoEcommerce.ENVIADO.equals(respostaProduto.getStatus())) {
				anuncio.setCodigoProdutoEcommerce(
						JSONUtil.getObject(respostaProduto.getRetorno(), ProdutoMercadoLivre.class).getId());
				anuncio.setStatus(StatusProdutoEcommerce.ACTIVE);
				// The stored description is the title sent, so it is null for family listings.
				anuncio.setDescricaoProdutoEcommerce(produtoMercado.getTitulo());
				enviarDescricaoProdutoEcommerce(sessao, produto, anuncio, configuracao, CADASTRAR_DESCRICAO_PRODUTO,
						resultado);
				atualizaPromocaoNoAnuncio(sessao, configuracao, anuncio.getCodigoProdutoEcommerce(), idPromocao,
						produtoPreco.getPrecoPromocao(), resultado);
			} else if (reenviar) {
				verificaErroEnviarProduto(sessao, configuracao, produto, produtoEcommerce, anuncio, respostaProduto,
						resultado);
			}
		}
	}

	// Somente as variacoes identificadas por EAN/SKU sao atualizadas
	private boolean _lambda$montaListaAtualizarPrecoQuantidade$0(ProdutoVariacaoMercadoLivre variacao) {
		// Keeps only variations from which an EAN or SKU code can be read.
		return !Util.stringNullOrEmpty(this.getCodigoEanSkuVaricao(variacao.getAttributes()));
	}

	private boolean _lambda$buscarPromocaoAnuncioCampanhaVendedor$1(String nomeComparar, PromocaoProdutoMercadoLivre promocaoProdutoMercadoLivre) {
		// Both names are normalized with getNomeComparar, so differences that normalization
		// removes do not prevent a match.
		return !Util.stringNullOrEmpty(promocaoProdutoMercadoLivre.getNome())
				&& nomeComparar.equals(this.getNomeComparar(promocaoProdutoMercadoLivre.getNome()));
	}

	private boolean _lambda$buscarIdGuiaManufacturerSize$2(TabelaMedidaAtributoML atributoML) {
		// Matches the guide attribute only when it has values, so reading the first value cannot
		// meet an empty list.
		return FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(atributoML.getId())
				&& !Util.listNullOrEmpty(atributoML.getValores());
	}

	private Long super$getPautaPrecoItem(Produto produto, ConfiguracaoEcommerce configuracao, BigDecimal preco, String agrupador) {
		// Calls the inherited four-argument price-table lookup explicitly, next to the private
		// five-argument overload above.
		return super.getPautaPrecoItem(produto, configuracao, preco, agrupador);
	}

	// Rethrows any throwable without declaring it as a checked exception.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The unchecked cast lets the original throwable propagate unchanged. The RuntimeException
		// return type only lets callers write throw rethrow$(t).
		throw (T) thrown;
	}
}
