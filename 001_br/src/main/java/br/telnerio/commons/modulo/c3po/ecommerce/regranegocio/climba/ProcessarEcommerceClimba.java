/*
 * Maps local products onto Climba records (brand, category tree, colour and size values, prices,
 * stock, images), imports paid Climba orders as local Pedido documents and reports authorised
 * invoices back to the platform. Remote ids are looked up first in persisted AssociacaoEcommerce
 * rows. On a miss, the instance maps are filled lazily from paged GET calls, and names still
 * missing are POSTed. getProdutos must run before any variation is built, since it stores the
 * colour and size group ids that getAtributoVariacao reads. getUrlEnvio, getTypeInvocarMetodo and
 * tratarRetorno override URL building, request sending and response classification; PATCH requests
 * use enviarPatch with their own HTTP client.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.climba;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.StatusPedidoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.atributo.AtributoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.atributoprincipal.AtributoPrincipalEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.categoria.CategoriaEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.marca.MarcaEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.RetornoPedidoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.TipoResultadoSincronizar;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import com.google.api.client.util.ArrayMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.jsoup.Connection;

import evdemex.helper.ConsultaContaHelper;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.categoria.RetornoCategoriaEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.marca.RetornoMarcaEcommerceClimba;
import java.util.Comparator;
import java.util.stream.Collectors;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.atributo.RetornoAtributoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.atributoprincipal.RetornoAtributoPrincipalEcommerceClimba;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.StatusProdutoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.produto.ProdutoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.produto.ProdutoVariacaoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import java.math.BigDecimal;
import java.util.Collections;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.RetornoRejeicaoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.imagemproduto.ImagemProdutoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.imagemproduto.RetornoImagemProdutoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.produto.ProdutoPrecoEcommerceClimba;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.io.File;
import java.io.IOException;
import org.apache.commons.io.FileUtils;
import org.apache.commons.net.util.Base64;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.GeneroClienteEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.TelefoneClienteEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.TipoDocumentoClienteEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoAtualizarEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteDocumentoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteTelefoneEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoEnderecoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import java.time.LocalDate;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoItemEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoPagamentoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoTransportadoraEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Pattern;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoEnvioEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoDadoEnvio;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Synchronises products, orders and invoices with the Climba e-commerce platform.
 */
public class ProcessarEcommerceClimba extends AbstractProcessarEcommerce {

    /**
     * Brands already on Climba, keyed by trimmed upper-cased name. buscarMarcaEcommerce fills it
     * on the first lookup and enviaMarcaEcommerce extends it, so one instance avoids repeated
     * listing calls. getIdMarca(Marca) also scans its ids to pick the next numeric id.
     */
    private final Map<String, MarcaEcommerceClimba> mapMarca        = new ArrayMap();
    /**
     * Holds root categories only, keyed by getNomeComparar of the name. Each entry carries its
     * subtree in getFilhos, built by buscarCategoriaEcommerce and extended by
     * montaCategoriaPaiFilho when categories are created during the run.
     */
    private final Map<String, CategoriaEcommerceClimba> mapCategoriaPai = new ArrayMap();
    /**
     * Colour and size attribute groups keyed by trimmed upper-cased name;
     * buscarAtributoPrincipalEcommerce fills it only when no persisted association exists for the
     * name asked for.
     */
    private final Map<String, AtributoPrincipalEcommerceClimba> mapAtributoPrincipal = new ArrayMap();
    /**
     * Attribute values from every group share one map. The key is the group id, a fixed separator
     * and the trimmed upper-cased value name, so the same value name under different groups does
     * not collide.
     */
    private final Map<String, AtributoEcommerceClimba> mapVariacao           = new ArrayMap();
    public final String SEPARADOR_VARIACAO = "";

    /**
     * Remote ids of the colour and size attribute groups. They are assigned at the start of
     * getProdutos and read by getAtributoVariacao for every variation, and stay null until
     * getProdutos has run on this instance.
     */
    private String idGrupoAtributoCor = null;
    private String idGrupoAtributoTamanho = null;
    
    /**
     * Each ServicoEcommerce pairs an endpoint path with its HTTP method and a
     * TipoSincronizacaoEcommerce tag. getUrlEnvio appends the path, filled by montaUrl when
     * parameters are given, to the configured base URL, and enviarPatch passes the tag to the
     * communication log.
     */
    ServicoEcommerce POST_MARCA = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_MARCA);
    ServicoEcommerce PUT_MARCAS = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_MARCA);
    ServicoEcommerce GET_MARCAS = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.ATUALIZAR_MARCA);

    ServicoEcommerce POST_CATEGORIA = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);
    ServicoEcommerce GET_CATEGORIA = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
    ServicoEcommerce GET_ATRIBUTO_PRINCIPAL = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);

    ServicoEcommerce POST_ATRIBUTO_VARIACAO = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);
    ServicoEcommerce GET_ATRIBUTO_VARIACAO = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);

    ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);
    ServicoEcommerce PUT_PRODUTO = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);
    ServicoEcommerce GET_PRODUTO = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);
    ServicoEcommerce PATCH_PRODUTO_VARIACAO = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.PATCH, TipoSincronizacaoEcommerce.ATUALIZAR_VARIACAO);

    ServicoEcommerce POST_IMAGEM_PRODUTO_64 = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);
    ServicoEcommerce GET_IMAGEM_PRODUTO = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_IMAGEM);
    ServicoEcommerce DELETE_IMAGEM_PRODUTO = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Connection.Method.DELETE, TipoSincronizacaoEcommerce.EXCLUIR_IMAGEM);

    /**
     * GET_PEDIDOS lists orders by status page by page. GET_PEDIDO, PATCH_PEDIDO and
     * PUT_PEDIDO_NOTAFISCAL act on one order identified by the dav's e-commerce code.
     */
    ServicoEcommerce GET_PEDIDOS = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);
    ServicoEcommerce GET_PEDIDO = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);
    ServicoEcommerce PATCH_PEDIDO = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.PATCH, TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);
    ServicoEcommerce PUT_PEDIDO_NOTAFISCAL = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);

    ServicoEcommerce GET_OPERADOR_LOGISTICO = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_OPERADOR_LOGISTICO);

    @Override
    public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav abstractDav, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        // The system cache is cleared on every call, before anything is checked. Work happens only
        // for a dav whose invoice was generated locally but not yet reported
        // (NF_EMITIDA_NAO_SINC), and the invoice is sent only when it loads and is authorised;
        // otherwise the method returns quietly.
        CacheSistema.getInstance().limparCache();
        if (abstractDav.getStatus().equals(StatusDAV.NOTAFISCAL_GERADA) && abstractDav.getIdStatusPedidoEcommerce().equals(StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC)) {
            NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(abstractDav.getIdNotaFiscal());
            if (notaFiscal != null && StatusNotaFiscal.NFE_AUTORIZADA.equals(notaFiscal.getStatus())) {
                enviarNotaFiscalEcommerce(sessao, configuracaoEcommerce, abstractDav, notaFiscal, resultado);
                // The counter is bumped only when enviarNotaFiscalEcommerce returns normally; a
                // rejected invoice throws out of this method before reaching it.
                resultado.somatQuantidadeAtualizadoEcommerce();
            }
        }
    }

    /**
     * Runs one product sync pass. It loads the links to update, resolves the colour and size group
     * ids, then creates or updates each product remotely and records SINCRONIZADO, IGNORADO,
     * AGUARDANDO_SINCRONIZACAO or INCONSISTENCIA. Errors are caught per product, so one failure
     * does not stop the rest.
     */
    @Override
    public ResultadoSincronizarProdutos getProdutos(Sessao sessao, Long idConfiguracaoEcommerce, List<Long> listaIdsProdutos, ListenerAtualizarProgresso listener, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        ResultadoSincronizarProdutos resultado = new ResultadoSincronizarProdutos();
        ConfiguracaoEcommerce configuracaoEcommerce = getConfiguracaoEcommerce(idConfiguracaoEcommerce);

        List<ProdutoEcommerce> listaProdutoEcommerce = buscarListaProdutoEcommerceAtualizar(configuracaoEcommerce, listaIdsProdutos);

        // Returning here means no attribute-group lookups are made when there is nothing to sync.
        if (listaProdutoEcommerce == null || listaProdutoEcommerce.isEmpty()) {
            return resultado;
        }
        
        // These run outside the per-product try, so a colour or size group missing on Climba
        // throws out of getProdutos and aborts the whole pass instead of marking single products.
        idGrupoAtributoCor = getIdAtributoPrincipal(sessao, configuracaoEcommerce, ConsultaContaHelper.IiIIiiiiiiIiiI(""), true);
        idGrupoAtributoTamanho = getIdAtributoPrincipal(sessao, configuracaoEcommerce, GrupoCBS.IiIIiiiiiiIiiI(""), true);

        for (ProdutoEcommerce produtoEcommerce : listaProdutoEcommerce) {
            // produto may be null. In that case the link's status is still defaulted and saved,
            // but no result entry is recorded for it.
            Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(produtoEcommerce.getIdProduto());
            try {
                // A link without a status is saved as awaiting synchronisation before any remote
                // call, so it is persisted with a defined status from the start.
                if (produtoEcommerce.getStatusSincronizacao() == null) {
                    produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
                }
                alteraProdutoEcommerce(sessao, produtoEcommerce);
                if (produto != null) {
                    if (listener != null) {
                        listener.setLabelAcao(ConsultaContaHelper.IiIIiiiiiiIiiI("") + produto);
                    }
                    // Products rejected by isAtualizarProduto are reported as IGNORADO and skip
                    // validation and all remote calls.
                    if (!isAtualizarProduto(sessao, configuracaoEcommerce, produtoEcommerce, produto)) {
                        resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.IGNORADO);
                        continue;
                    }

                    // Validation runs before any remote call, so a product lacking name, brand,
                    // shop group, EAN or weight is marked inconsistent without touching Climba.
                    validaCamposObrigatoriosProduto(produto);
                    // An empty remote code means the product was never linked, so it goes through
                    // cadastrarProdutoNoEcommerce, which first checks whether Climba already holds
                    // that code. Otherwise the linked remote product is updated by PUT.
                    if (Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
                        cadastrarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, listener, resultado, conversorImagem);
                    } else {
                        atualizarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, null, listener, resultado, conversorImagem);
                    }
                    // Success is persisted only after both the product request and the image step
                    // finished without throwing.
                    atualizarProdutoEcommerceSucesso(sessao, configuracaoEcommerce, produtoEcommerce, produto);
                    resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.SINCRONIZADO);
                }
            } catch (UnicoServicoIndisponivelException e) {
                // Service-unavailable errors leave the product awaiting synchronisation instead of
                // inconsistent, and the raw exception message goes into the error list.
                resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.AGUARDANDO_SINCRONIZACAO);
                atualizarProdutoEcommerceAguardandoSincronizacao(sessao, produtoEcommerce);
                resultado.addErro(e.getMessage());
            } catch (UnicoMensagemUsuarioException e) {
                // Any other business error marks the link inconsistent with the full message,
                // while the user-facing error list receives the text without its error code.
                atualizarProdutoEcommerceInconsistencia(sessao, configuracaoEcommerce, produtoEcommerce, e.getMessage());
                resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.INCONSISTENCIA);
                resultado.addErro(e.getMensagemSemCodigoDeErro());
            }
        }
        return resultado;
    }

    @Override
    public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoConsultaPedidos resultado, List<String> listaErros) throws UnicoMensagemUsuarioException {
        // Only orders in the two paid statuses are imported. Each status is fully paged and its
        // orders processed before the next status is queried, so an order listed under both
        // statuses would be offered twice; getPedido returns null for an id that already has a
        // local Pedido.
        List<StatusPedidoEcommerceClimba> listaStatus = new ArrayList<>();
        listaStatus.add(StatusPedidoEcommerceClimba.PAGAMENTO_CONFIRMADO);
        listaStatus.add(StatusPedidoEcommerceClimba.PAGAMENTO_AUTORIZADO);
        
        for(StatusPedidoEcommerceClimba status : listaStatus){
            List<PedidoEcommerceClimba> listaPedidoEcommerce = getPedidosEcommerce(sessao, configuracaoEcommerce, status);
            gerarPedidosEcommerce(sessao, configuracaoEcommerce, listaPedidoEcommerce, resultado, listaErros);
        }
    }

    private List<PedidoEcommerceClimba> getPedidosEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, StatusPedidoEcommerceClimba statusPedidoEcommerce) throws UnicoMensagemUsuarioException {
        // Collects every order with the given status, 50 per page, starting at page 1. The loop
        // ends on a null or unsuccessful response, an unparsable body, an empty page, or a page
        // without a next-page URL, and orders gathered before a failing page are still returned.
        // Example: 120 matching orders come back as pages of 50, 50 and 20; the third page has no
        // next URL, so three requests return 120 orders.
        List<PedidoEcommerceClimba> listaRetorno = new ArrayList<>();
        int pagina = 1;
        final StatusPedidoEcommerceClimba statusPedido = statusPedidoEcommerce;
        final int quantidade = 50;
        
        Map<String, Object> parametrosPesquisa = new ArrayMap<>();
        // The status filter and page size are set once; only the page entry is replaced on each
        // iteration.
        parametrosPesquisa.put(GrupoCBS.IiIIiiiiiiIiiI(""), statusPedido.getId());
        parametrosPesquisa.put("", quantidade);
        
        main_loop:
        while(true){
            // The current page number is sent, then the counter moves on for the next request.
            parametrosPesquisa.put("", pagina);
            pagina++;
            
            RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), GET_PEDIDOS, parametrosPesquisa, null);
            if(resposta == null) 
                break main_loop;
            if(!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) 
                break main_loop;
            RetornoPedidoEcommerceClimba retornoPedidoEcommerce = JSONUtil.getObject(resposta.getRetorno(), RetornoPedidoEcommerceClimba.class);
            if(retornoPedidoEcommerce == null) 
                break;
            if(Util.listNullOrEmpty(retornoPedidoEcommerce.getListaPedidos())) 
                break;
            
            listaRetorno.addAll(retornoPedidoEcommerce.getListaPedidos());
            if(Util.stringNullOrEmpty(retornoPedidoEcommerce.getNextPageUrl())) break main_loop;
        }
        
        return listaRetorno;
    }

    /**
     * Each order is handled in its own try, so one bad order adds a message carrying its id to
     * listaErros and the loop continues. A null or empty list does nothing.
     */
    private void gerarPedidosEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, List<PedidoEcommerceClimba> listaPedidosEcommerce, ResultadoConsultaPedidos resultado, List<String> listaErros) throws UnicoMensagemUsuarioException{
        if(Util.listNullOrEmpty(listaPedidosEcommerce)) return ;
        
        for(PedidoEcommerceClimba pedido : listaPedidosEcommerce){
            try{
                consisteGravarPedido(sessao, configuracaoEcommerce, pedido, resultado, listaErros);
            }catch(UnicoMensagemUsuarioException e){
                String msg = ConsultaContaHelper.IiIIiiiiiiIiiI("") + pedido.getIdPedido() + GrupoCBS.IiIIiiiiiiIiiI("") + e.getMessage();
                listaErros.add(msg);
            }
        }
    }


    /** Consulta e recebe o id da entidade cadastrada no e-commerce, senão
     * cadastra e recebe o retorno.
     *
     * @param processo
     * @param idMarca
     * @return id da marca no e-commerce
     * @throws UnicoMensagemUsuarioException Excessão
     */
    private String getIdMarca(Sessao processo, ConfiguracaoEcommerce configuracao, Long idMarca)
            throws UnicoMensagemUsuarioException {
        // A null or zero idMarca returns null without any remote call. Otherwise a persisted MARCA
        // association wins. On a miss, the brand is found or created on Climba by description and
        // the association is saved, so later runs skip the remote lookup. When no remote id is
        // obtained, no association is written.
        String idEcommerce = null;
        if (!Util.longNullOuZero(idMarca)) {
            AssociacaoEcommerce entidade =
                    AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdDeTipoAssociacao(idMarca,
                            TipoAssociacaoEcommerce.MARCA, configuracao.getId());

            if (entidade != null) {
                idEcommerce = entidade.getIdPara();
            } else {
                Marca marca = MarcaRN.getInstance().buscarPorId(idMarca);

                idEcommerce = getIdMarcaEcommerce(processo, configuracao, marca, true);

                if (!Util.stringNullOrEmpty(idEcommerce)) {
                    cadastraAssociacao(processo,configuracao, TipoAssociacaoEcommerce.MARCA, marca.getId(), idEcommerce);
                }
            }
        }
        return idEcommerce;
    }

    /**
     * Recupera o id da marca ecommerce.
     *
     * @param processo
     * @param marca
     * @param cadastrar
     * @return id Marca
     * @throws UnicoMensagemUsuarioException Excessão
     */
    private String getIdMarcaEcommerce(Sessao processo, ConfiguracaoEcommerce configuracao, Marca marca,
            boolean cadastrar) throws UnicoMensagemUsuarioException {
        // Returns the remote id, or the initial value when the brand is absent and cadastrar is
        // false. The map is loaded only while it is empty, so an account with no brands at all is
        // listed again on each call. With cadastrar true the brand is POSTed and looked up once
        // more with cadastrar false, so each call attempts at most one creation.
        String idMarca = "";
        if (Util.mapNullOrEmpty(mapMarca)) {
            buscarMarcaEcommerce(processo, configuracao);
        }

        // The lookup key uses the same normalisation as the map: trimmed and upper-cased, so "
        // casa azul" and "CASA AZUL" resolve to the same brand.
        MarcaEcommerceClimba marcaEcommerce = mapMarca.get(marca.getDescricao().trim().toUpperCase());

        if (marcaEcommerce != null) {
            idMarca = marcaEcommerce.getId();
        } else if (cadastrar) {
            enviaMarcaEcommerce(processo, configuracao, marca);
            idMarca = getIdMarcaEcommerce(processo, configuracao, marca, false);
        }

        return idMarca;
    }

    /**
     * Busca do e-commerce as marcas já cadastradas.
     *
     * @param processo
     * @throws UnicoMensagemUsuarioException Excessão
     */
    private void buscarMarcaEcommerce(Sessao processo, ConfiguracaoEcommerce configuracao)
            throws UnicoMensagemUsuarioException {
        // Pages start at 1 with 50 per page. No next-page URL is checked here: the loop ends only
        // when a page comes back empty, unsuccessful or unparsable, so a full listing costs one
        // extra request after the last page. A name seen on a later page replaces the earlier
        // entry with the same key.
        int page = 1;

        Map<String, Object> params = new ArrayMap<>();
        params.put("", 50);
        while (true) {
            params.put("", page);
            page++;
            // busca todas as marca do e-commerce.
            RespostaTransacaoEcommerce ecommerce = enviar(processo, configuracao.getId(), GET_MARCAS, params, null);

            if (ecommerce == null || !StatusTransacaoEcommerce.ENVIADO.equals(ecommerce.getStatus())) {
                break;
            }

            RetornoMarcaEcommerceClimba retorno =
                    JSONUtil.getObject(ecommerce.getRetorno(), RetornoMarcaEcommerceClimba.class);
            if (retorno != null) {
                if (Util.listNullOrEmpty(retorno.getData())) {
                    return;
                }

                for (MarcaEcommerceClimba marcaEcommerce : retorno.getData()) {
                    mapMarca.put(marcaEcommerce.getNome().trim().toUpperCase(), marcaEcommerce);
                }
            } else {
                break;
            }
        }
    }

    /**
     * Faz o envio da marca para o ecommerce.
     *
     * @param processo
     * @param marca
     * @throws UnicoMensagemUsuarioException
     */
    private void enviaMarcaEcommerce(Sessao processo, ConfiguracaoEcommerce configuracao,
            Marca marca) throws UnicoMensagemUsuarioException {
        // Cria o JSON.
        MarcaEcommerceClimba entidadeTs = new MarcaEcommerceClimba();
        // The id is chosen locally from the brands already cached, so the map must be loaded
        // before this call; getIdMarcaEcommerce loads it first.
        entidadeTs.setId(getIdMarca(marca));
        entidadeTs.setNome(marca.getDescricao());
        entidadeTs.setDescricao(marca.getDescricao());

        // Envia para o e-commerce.
        RespostaTransacaoEcommerce ecommerce = enviar(processo, configuracao.getId(), POST_MARCA, null, entidadeTs);
        // Se enviado com sucesso, adiciona o paramentro de retorno ao mapa.
        if (ecommerce != null && StatusTransacaoEcommerce.ENVIADO.equals(ecommerce.getStatus())) {
            // The response brand is cached under its own returned name. The follow-up lookup in
            // getIdMarcaEcommerce finds it only if that name, trimmed and upper-cased, equals the
            // local description treated the same way.
            MarcaEcommerceClimba retornoEcommercetLuna =
                    JSONUtil.getObject(ecommerce.getRetorno(), MarcaEcommerceClimba.class);

            mapMarca.put(retornoEcommercetLuna.getNome().trim().toUpperCase(), retornoEcommercetLuna);
        } else {
            // On failure the raw response body, when present, is appended to the message as text;
            // it is not parsed as a rejection the way trataRejeicaoRetorno does.
            String retorno = "";
            if (ecommerce != null && ecommerce.getRetorno() != null) {
                retorno = ecommerce.getRetorno().toString();
            }

            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                    GrupoCBS.IiIIiiiiiiIiiI("") + marca.getDescricao()
                    + ConsultaContaHelper.IiIIiiiiiiIiiI("") + retorno);
        }
    }

    /**
     * Retorna o id da marca.
     *
     * @param marca
     * @return id marca ecommerce.
     */
    private String getIdMarca(Marca marca) {
        // Por padrão é sempre utilizado o id da marca.
        String result = String.valueOf(marca.getId());

        // Starts from the local brand id. When cached brands have numeric ids, the largest plus
        // one is used instead, and non-numeric ids are ignored. Example: cached ids "3", "10" and
        // "x7" keep 3 and 10, so the result is "11". If the largest value is zero, the local id is
        // kept.
        Integer maiorMapMarca = null;

        // Se mapa já foi preenchido pega o maior id para colocar como id da
        // marca.
        if (!Util.mapNullOrEmpty(mapMarca)) {
            maiorMapMarca = mapMarca.values().stream().filter(s -> !Util.stringNullOrEmpty(s.getId())
                    && Util.isInteger(s.getId())).max(Comparator.comparingInt(s -> Integer.parseInt(s.getId())))
                    .map(c -> Integer.parseInt(c.getId())).orElse(null);

            // Id encontrado adiciona mais 1 para ser o id da marca.
            if (!Util.intNullOuZero(maiorMapMarca)) {
                result = String.valueOf(maiorMapMarca + 1);
            }
        }

        return result;
    }

    /**
     * Consulta e recebe o id da categoria cadastrada no e-commerce, senão
     * cadastra e recebe o retorno.
     *
     * @param processo
     * @param grupoShop
     * @return id da categoria no e-commerce
     * @throws UnicoMensagemUsuarioException Excessão
     */
    private String getIdCategoria(Sessao processo, ConfiguracaoEcommerce configuracao, GrupoShop grupoShop)
            throws UnicoMensagemUsuarioException {
        // Same two-layer resolution as brands, using the CATEGORIA association type; a null group
        // returns null without any lookup.
        String idEcommerce = null;

        if (grupoShop != null) {
            AssociacaoEcommerce entidade =
                    AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdDeTipoAssociacao(grupoShop.getId(),
                            TipoAssociacaoEcommerce.CATEGORIA, configuracao.getId());

            if (entidade != null) {
                idEcommerce = entidade.getIdPara();
            } else {
                idEcommerce = getIdCategoriaEcommerce(processo, configuracao, grupoShop, true);

                if (!Util.stringNullOrEmpty(idEcommerce)) {
                    cadastraAssociacao(processo, configuracao,
                            TipoAssociacaoEcommerce.CATEGORIA, grupoShop.getId(), idEcommerce);
                }
            }
        }

        return idEcommerce;
    }

    /**
     * Busca categoria ecommerce.
     *
     * @param processo
     * @throws UnicoMensagemUsuarioException
     */
    private void buscarCategoriaEcommerce(Sessao processo, ConfiguracaoEcommerce configuracao)
            throws UnicoMensagemUsuarioException {

        // Reads every page (from 1, 50 per page) into a flat list, then rebuilds the tree. Each
        // category with an empty parent id becomes a root in mapCategoriaPai with its descendants
        // attached. A category whose parent id names a category not in the list appears nowhere in
        // the tree. Entries are copied into new objects, so the cached tree is separate from the
        // parsed pages.
        int page = 1;
        Map<String, Object> params = new ArrayMap<>();
        params.put("", 50);
        List<CategoriaEcommerceClimba> listaObjeto = new ArrayList<>();

        while (true) {
            params.put("", page);
            page++;
            // busca todas as categorias do e-commerce.
            RespostaTransacaoEcommerce ecommerce = enviar(processo, configuracao.getId(), GET_CATEGORIA, params, null);

            if (ecommerce == null || !StatusTransacaoEcommerce.ENVIADO.equals(ecommerce.getStatus())) {
                break;
            }

            RetornoCategoriaEcommerceClimba retorno =
                    JSONUtil.getObject(ecommerce.getRetorno(), RetornoCategoriaEcommerceClimba.class);

            if (retorno != null) {
                if (Util.listNullOrEmpty(retorno.getData())) {
                    break;
                }

                for (CategoriaEcommerceClimba categoriaEcommerce : retorno.getData()) {
                    listaObjeto.add(categoriaEcommerce);
                }
                if (Util.stringNullOrEmpty(retorno.getNextPageUrl())) {
                    break;
                }
            } else {
                break;
            }
        }

        if (Util.listNullOrEmpty(listaObjeto)) {
            return;
        }

        //Busca os pais e distribui os filhos
        List<CategoriaEcommerceClimba> listaPai = listaObjeto.stream().filter(categoria -> Util.stringNullOrEmpty(categoria.getIdPai())).collect(Collectors.toList());

        // Roots are keyed with getNomeComparar, the same normalisation getIdCategoriaEcommerce
        // applies to the name it looks up.
        for (CategoriaEcommerceClimba categoria : listaPai){
            CategoriaEcommerceClimba ecommerceClimba = new CategoriaEcommerceClimba();
            ecommerceClimba.setId(categoria.getId());
            ecommerceClimba.setNome(categoria.getNome());
            ecommerceClimba.setDescricao(categoria.getDescricao());
            ecommerceClimba.setIdPai(categoria.getIdPai());

            ecommerceClimba.setFilhos(buscarFilhosCategoria(ecommerceClimba, listaObjeto));
            mapCategoriaPai.put(getNomeComparar(ecommerceClimba.getNome()), ecommerceClimba);
        }
    }

    /**
     * Monta recursivamente a lista de filhos da categoria informada.
     *
     * @param pai
     * @param listaCategorias
     * @return filhos da categoria.
     */
    private List<CategoriaEcommerceClimba> buscarFilhosCategoria(CategoriaEcommerceClimba pai, List<CategoriaEcommerceClimba> listaCategorias){
        // Filters the whole list for entries whose parent id equals the parent's id ignoring case,
        // then recurses on each copy, so every level rescans the full list. Example: entries 1
        // (root), 2 (parent 1) and 3 (parent 2) give root 1 with child 2, which holds child 3.
        List<CategoriaEcommerceClimba> filhos = listaCategorias
                .stream()
                .filter(filho -> !Util.stringNullOrEmpty(filho.getIdPai()) && filho.getIdPai().equalsIgnoreCase(pai.getId()))
                .collect(Collectors.toList());

        List<CategoriaEcommerceClimba> retorno = new ArrayList<>();
        if (!Util.listNullOrEmpty(filhos)){
            for (CategoriaEcommerceClimba filho : filhos){
                CategoriaEcommerceClimba ecommerceClimba = new CategoriaEcommerceClimba();
                ecommerceClimba.setId(filho.getId());
                ecommerceClimba.setIdPai(filho.getIdPai());
                ecommerceClimba.setNome(filho.getNome());
                ecommerceClimba.setDescricao(filho.getDescricao());
                ecommerceClimba.setFilhos(buscarFilhosCategoria(ecommerceClimba, listaCategorias));

                retorno.add(ecommerceClimba);
            }
        }

        return retorno;
    }

    /**
     * Monta a árvore pai / filho.
     *
     * @param categoriaPai
     * @param categoriaFilho
     */
    private void montaCategoriaPaiFilho(CategoriaEcommerceClimba categoriaPai, CategoriaEcommerceClimba categoriaFilho) {
        // Keeps the cached tree in step with categories created during this run, so later products
        // find them without reloading. A created root goes into mapCategoriaPai keyed by its plain
        // name; any other category is appended to the parent's child list, which must be non-null.
        if (categoriaFilho != null && Util.stringNullOrEmpty(categoriaFilho.getIdPai())) {
            mapCategoriaPai.put(categoriaFilho.getNome(), categoriaFilho);
        } else if (categoriaPai != null) {
            categoriaPai.getFilhos().add(categoriaFilho);
        }
    }

    /**
     * Recupera id da categoria ecommerce.
     *
     * @param processo
     * @param grupoShop
     * @param cadastrar
     * @return id categoria ecommerce.
     * @throws UnicoMensagemUsuarioException
     */
    private String getIdCategoriaEcommerce(Sessao processo, ConfiguracaoEcommerce configuracao, GrupoShop grupoShop,
                                           boolean cadastrar) throws UnicoMensagemUsuarioException {
        // The remote tree is loaded only while the root map is empty. The root searched for is the
        // first entry of the group's structure, or the group's own name when the structure is
        // empty.
        if (Util.mapNullOrEmpty(mapCategoriaPai)) {
            buscarCategoriaEcommerce(processo, configuracao);
        }

        String idCategoria = null;

        String categoriaComparar =
                Util.listNullOrEmpty(grupoShop.getEstruturaGrupo()) ? grupoShop.getNome() : grupoShop
                        .getEstruturaGrupo().get(0).getNome();

        CategoriaEcommerceClimba categoriaPai = mapCategoriaPai.get(getNomeComparar(categoriaComparar));

        if (categoriaPai != null) {
            // Se faz parte da estrutura
            List<GrupoShop> listaFilho =
                    grupoShop.getEstruturaGrupo().stream().filter(k -> !k.getCodigo().equalsIgnoreCase(grupoShop.getCodigo()))
                            .collect(Collectors.toList());

            // A structure holding nothing besides the group itself (compared by code) means the
            // group is a root, so the root's id is used directly. Deeper groups are walked level
            // by level by consisteCategoriaSistemaClimba, which creates missing levels.
            if (Util.listNullOrEmpty(grupoShop.getEstruturaGrupo()) || Util.listNullOrEmpty(listaFilho)) {
                idCategoria = categoriaPai.getId();
            } else {
                idCategoria = consisteCategoriaSistemaClimba(processo, configuracao, grupoShop, categoriaPai);
            }
        } else if (cadastrar) {
            // With no matching root and cadastrar set, the whole structure is created in order,
            // each new category becoming the parent of the next, and the last created id is
            // returned. Example: structure [Roupas, Camisas] creates Roupas, then Camisas under
            // it, and returns the id of Camisas. Without cadastrar, or with an empty structure,
            // the result is null.
            CategoriaEcommerceClimba categoriaEcommercePai = null;

            for (GrupoShop grupo : grupoShop.getEstruturaGrupo()) {
                CategoriaEcommerceClimba categoriaEcommerce = enviaCategoriaEcommerce(processo, configuracao, grupo, categoriaEcommercePai);

                // Monta Categoria Pai Filho.
                montaCategoriaPaiFilho(categoriaEcommercePai, categoriaEcommerce);
                categoriaEcommercePai = categoriaEcommerce;
            }
            if (categoriaEcommercePai != null) {
                idCategoria = categoriaEcommercePai.getId();
            }
        }
        return idCategoria;
    }

    /**
     * Envia categoria.
     *
     * @param processo
     * @param grupoShop
     * @param categoriaEcommercePai
     * @return categoria enviada.
     * @throws UnicoMensagemUsuarioException Excessão
     */
    private CategoriaEcommerceClimba enviaCategoriaEcommerce(Sessao processo, ConfiguracaoEcommerce configuracao,
                                                             GrupoShop grupoShop, CategoriaEcommerceClimba categoriaEcommercePai)
            throws UnicoMensagemUsuarioException {
        // A null group or one without a name yields null without any request.
        CategoriaEcommerceClimba result = null;

        if (grupoShop != null && !Util.stringNullOrEmpty(grupoShop.getNome())) {
            String idCategoriaPai = "";

            if (categoriaEcommercePai != null) {
                idCategoriaPai = categoriaEcommercePai.getId();
            }

            // The display order is the last character of the trimmed group code, so code "0103"
            // gives order 3. This step needs a non-empty code that ends in a digit.
            String codigo = grupoShop.getCodigo().trim();
            String numeroCodigo = codigo.substring(codigo.length() - 1);

            // Cria o JSON.
            CategoriaEcommerceClimba entidade = new CategoriaEcommerceClimba();
            // The new id is one more than the highest known category id. After a successful POST,
            // atualizarCodigoCategoriaNaAssciacao stores the returned id.
            entidade.setId(getIdCategoriaClimba(configuracao));
            entidade.setIdPai(idCategoriaPai);
            entidade.setNome(grupoShop.getNome());
            entidade.setOrdem(!Util.stringNullOrEmpty(numeroCodigo) ? Long.parseLong(numeroCodigo) : 0L);

            // Envia para o e-commerce.
            RespostaTransacaoEcommerce ecommerce = enviar(processo, configuracao.getId(), POST_CATEGORIA, null, entidade);

            // Se enviado com sucesso, retorna a categoria cadastrada.
            if (ecommerce != null && StatusTransacaoEcommerce.ENVIADO.equals(ecommerce.getStatus())) {
                // The category returned by Climba, not the one sent, is what callers attach to the
                // tree and use as the next parent.
                result =
                        JSONUtil.getObject(ecommerce.getRetorno(),
                                CategoriaEcommerceClimba.class);
                // Atualiza o código da categoria na associação.
                atualizarCodigoCategoriaNaAssciacao(processo, configuracao, result.getId());
            } else {
                // The failure message carries the group name and the reason extracted by
                // trataRejeicaoRetorno.
                String erro = trataRejeicaoRetorno(ecommerce);

                throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""),
                        ConsultaContaHelper.IiIIiiiiiiIiiI("")
                        + grupoShop.getNome() + GrupoCBS.IiIIiiiiiiIiiI("") + erro);
            }
        }
        return result;
    }


	/**
	 * Matches a remote category to a local group by name, ignoring case; a category without a name
	 * never matches.
	 */
	private static boolean _lambda$consisteCategoriaSistemaClimba$0(GrupoShop grupoShop, CategoriaEcommerceClimba categoria) {
		return categoria.getNome() != null && categoria.getNome().equalsIgnoreCase(grupoShop.getNome());
	}

	private String consisteCategoriaSistemaClimba(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop grupoPai,
									CategoriaEcommerceClimba categoria) throws UnicoMensagemUsuarioException {
		// Walks the local structure below the root alongside the remote tree, starting at the
		// given root. At each level it looks for a child with the same name. A match that is not
		// the last level makes it descend; a match at the last level gives the result; no match
		// creates the category under the current parent, which becomes the new parent and the
		// current result. Example: structure [Roupas, Camisas, Manga longa], with only Roupas >
		// Camisas on Climba, finds Camisas, descends, then creates Manga longa and returns its id.
		String idCategoriaClimba = null;
		CategoriaEcommerceClimba novaCategoria;
		CategoriaEcommerceClimba categoriaSrc = categoria;
		List<CategoriaEcommerceClimba> filhos = categoria.getFilhos();
		int contador = 0;
		// subList is a view that skips the first entry, already matched as the root by the caller;
		// the structure must have at least one entry.
		List<GrupoShop> estruturaGrupo = grupoPai.getEstruturaGrupo().subList(1, grupoPai.getEstruturaGrupo().size());

		for(GrupoShop grupoShop : estruturaGrupo) {
			contador ++;
			boolean isUltimaHierarquiaGrupoCategoriaEcommerce = false;

			CategoriaEcommerceClimba categoriaDest = filhos.stream().filter( c ->
							_lambda$consisteCategoriaSistemaClimba$0(grupoShop, c)
			).findFirst().orElse(null);

			if (categoriaDest == null) {
				// se nao encontrou entao cria categoria nesta plataforma
				novaCategoria = enviaCategoriaEcommerce(sessao, configuracao, grupoShop, categoriaSrc);
				montaCategoriaPaiFilho(categoriaSrc, novaCategoria);
				categoriaSrc = novaCategoria;
				idCategoriaClimba = categoriaSrc.getId();
			} else {

				// contador reaches the list size only on the final level, which is when the found
				// category's id becomes the answer; on earlier levels a match only narrows the
				// search scope.
				if (contador >= estruturaGrupo.size()) {
					isUltimaHierarquiaGrupoCategoriaEcommerce = true;
				}

				if (!isUltimaHierarquiaGrupoCategoriaEcommerce) {
					categoriaSrc = categoriaDest;
					filhos = categoriaDest.getFilhos();
				} else {
					// ultimo nivel da estrutura: usa o id da categoria encontrada
					categoriaSrc = categoriaDest;
					idCategoriaClimba = categoriaSrc.getId();
				}
			}
		}

		return idCategoriaClimba;
	}

	private String getIdCategoriaClimba(ConfiguracaoEcommerce configuracao) {

		// Derives the next category id. When a CODIGO_CATEGORIA association exists for this
		// configuration, its stored id is used directly; otherwise the whole cached tree is
		// scanned for the largest id. Either way the result is that value plus one. Example: roots
		// 5 and 12, with a child 40 under 5, give "41". Ids must parse as Long.
		Long maiorIdCategoria = 0L;

		AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(ConsultaContaHelper.IiIIiiiiiiIiiI(""), TipoAssociacaoEcommerce.CODIGO_CATEGORIA, configuracao.getId());
		if (associacao == null) {
			for (CategoriaEcommerceClimba categoria : this.mapCategoriaPai.values()) {
				if (!Util.stringNullOrEmpty(categoria.getId()) && Long.parseLong(categoria.getId()) > maiorIdCategoria) {
					maiorIdCategoria = Long.parseLong(categoria.getId());
				}

				if (!Util.listNullOrEmpty(categoria.getFilhos())) {
					Long maiorIdFilho = getMaiorIdCategoria(categoria.getFilhos());
					if (maiorIdFilho > maiorIdCategoria) {
						maiorIdCategoria = maiorIdFilho;
					}
				}
			}
		} else {
			maiorIdCategoria = Long.valueOf(associacao.getIdPara());
		}

		// proximo id: maior id conhecido + 1
		return String.valueOf(maiorIdCategoria+1);
	}

	private Long getMaiorIdCategoria(List<CategoriaEcommerceClimba> filhos) {
		// Largest id among the given categories and, recursively, all their descendants; an empty
		// or null list gives 0.
		Long maiorId = 0L;

		if (!Util.listNullOrEmpty(filhos)) {
			maiorId = filhos.stream()
					.map(categoria -> Long.parseLong(categoria.getId()))
					.max(Long::compareTo)
					.orElse(0L);

			for (CategoriaEcommerceClimba categoria : filhos) {
				if (!Util.listNullOrEmpty(categoria.getFilhos())) {
					Long maiorIdFilho = getMaiorIdCategoria(categoria.getFilhos());
					if (maiorIdFilho > maiorId) {
						maiorId = maiorIdFilho;
					}
				}
			}
		}

		return maiorId;
	}



	private void atualizarCodigoCategoriaNaAssciacao(Sessao sessao, ConfiguracaoEcommerce configuracao, String idPara) throws UnicoMensagemUsuarioException {
		// Upserts the CODIGO_CATEGORIA association for this configuration with the given id. A new
		// row is inserted when the loaded or new row has a null or zero id; otherwise the existing
		// row is updated. A null or empty id changes nothing.
		if(!Util.stringNullOrEmpty(idPara)) {
			AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(GrupoCBS.IiIIiiiiiiIiiI(""), TipoAssociacaoEcommerce.CODIGO_CATEGORIA, configuracao.getId());

			if (associacaoEcommerce == null) {
				associacaoEcommerce = new AssociacaoEcommerce();
				associacaoEcommerce.setChaveDe(ConsultaContaHelper.IiIIiiiiiiIiiI(""));
				associacaoEcommerce.setTipoAssociacao(TipoAssociacaoEcommerce.CODIGO_CATEGORIA);
				associacaoEcommerce.setIdConfiguracaoEcommerce(configuracao.getId());
			}

			associacaoEcommerce.setIdPara(idPara);

			if (Util.longNullOuZero(associacaoEcommerce.getId())) {
				AssociacaoEcommerceRN.getInstance().incluir(associacaoEcommerce, sessao);
			} else {
				AssociacaoEcommerceRN.getInstance().alterar(associacaoEcommerce, sessao);
			}
		}
	}

	private String getIdAtributoPrincipal(Sessao sessao, ConfiguracaoEcommerce configuracao, String nomeAtributoPrincipal, boolean consultaBancoDados) throws UnicoMensagemUsuarioException {
		// Resolves an attribute group by name and never creates it. A persisted ATRIBUTO_PRINCIPAL
		// association is returned directly. Otherwise, with consultaBancoDados true, the groups
		// are fetched, an association is saved if the name exists, and the method recurses once
		// with false, which returns that association or throws. So a group absent on Climba ends
		// in the exception.
		String chave = nomeAtributoPrincipal.trim().toUpperCase();

		AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.ATRIBUTO_PRINCIPAL, configuracao.getId());
		if (associacao != null) {
			return associacao.getIdPara();
		}

		if (consultaBancoDados) {
			buscarAtributoPrincipalEcommerce(sessao, configuracao);

			AtributoPrincipalEcommerceClimba atributoPrincipal = this.mapAtributoPrincipal.get(chave);
			if (atributoPrincipal != null) {
				cadastraAssociacao(sessao, configuracao, TipoAssociacaoEcommerce.ATRIBUTO_PRINCIPAL, chave, atributoPrincipal.getId().toString());
			}

			return getIdAtributoPrincipal(sessao, configuracao, nomeAtributoPrincipal, false);
		}

		throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("")+nomeAtributoPrincipal+GrupoCBS.IiIIiiiiiiIiiI(""));
	}

	private void buscarAtributoPrincipalEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		// Pages start at 0 (the value is used, then incremented), 50 per page, and loading stops
		// on a failed or unparsable response, an empty page or a missing next-page URL. The map is
		// never cleared, so repeated calls only add or replace entries.
		int page = 0;
		Map<String, Object> queryParam = new ArrayMap<>();
		queryParam.put("", 50);
		while (true) {
			queryParam.put("", page++);
			RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), GET_ATRIBUTO_PRINCIPAL, queryParam, null);
			if (respostaTransacaoEcommerce == null || !StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
				break;
			}

			RetornoAtributoPrincipalEcommerceClimba retornoAtributoPrincipal = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RetornoAtributoPrincipalEcommerceClimba.class);
			if (retornoAtributoPrincipal == null) {
				break;
			}

			if (Util.listNullOrEmpty(retornoAtributoPrincipal.getData())) {
				break;
			}

			for (AtributoPrincipalEcommerceClimba atributoPrincipal : retornoAtributoPrincipal.getData()) {
				this.mapAtributoPrincipal.put(atributoPrincipal.getNome().trim().toUpperCase(), atributoPrincipal);
			}

			if(Util.stringNullOrEmpty(retornoAtributoPrincipal.getNextPageUrl())) {
				break;
			}
		}


	}

	private String getIdVariacao(Sessao sessao, ConfiguracaoEcommerce configuracao, String idGrupoAtributo, String nomeVariacao) throws UnicoMensagemUsuarioException {
		// The association key joins the group id, a separator and the upper-cased value name. A
		// persisted VARIACAO association wins. Otherwise the value is found or created on Climba,
		// the association is saved and the id returned; a missing id throws.
		String id = idGrupoAtributo.concat(ConsultaContaHelper.IiIIiiiiiiIiiI("")).concat(nomeVariacao.toUpperCase());
		AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(id, TipoAssociacaoEcommerce.VARIACAO, configuracao.getId());
		if (associacao != null) {
			return associacao.getIdPara();
		}

		String idVariacao = getIdVariacaoEcommerce(sessao, configuracao, idGrupoAtributo, nomeVariacao, true);
		if (!Util.stringNullOrEmpty(idVariacao)) {
			cadastraAssociacao(sessao, configuracao, TipoAssociacaoEcommerce.VARIACAO, id, idVariacao);
			return idVariacao;
		} else {
			throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("")+nomeVariacao+GrupoCBS.IiIIiiiiiiIiiI(""));
		}
	}

	private String getIdVariacaoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, String idGrupoAtributo, String nomeVariacao, boolean consultaBancoDados) throws UnicoMensagemUsuarioException {
		// The value map is loaded only while it is empty. A miss with consultaBancoDados true
		// POSTs the value and repeats the lookup with false, so each call creates at most one
		// value. A second miss returns null, which getIdVariacao turns into an exception.
		if (Util.mapNullOrEmpty(this.mapVariacao)) {
			buscarAtributoVariacaoEcommerce(sessao, configuracao);
		}

		String idVariacao = null;
		String chave = idGrupoAtributo.concat(ConsultaContaHelper.IiIIiiiiiiIiiI("")).concat(nomeVariacao.trim().toUpperCase());

		AtributoEcommerceClimba variacao = this.mapVariacao.get(chave);
		if (variacao != null) {
			return variacao.getId();
		}

		if (consultaBancoDados) {
			enviarAtributoVariacaoEcommerce(sessao, configuracao, idGrupoAtributo, nomeVariacao);
			idVariacao = getIdVariacaoEcommerce(sessao, configuracao, idGrupoAtributo, nomeVariacao, !consultaBancoDados);
		}

		return idVariacao;
	}

	private void buscarAtributoVariacaoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		// Uses the same paging as the group loader: page 0 first, 50 per page. Values from every
		// group land in one map, keyed by their own group id, the separator and the trimmed
		// upper-cased name; a value " azul" of group 7 is stored under 7, the separator and AZUL.
		int page = 0;
		Map<String, Object> queryParam = new ArrayMap<>();
		queryParam.put("", 50);
		while (true) {
			queryParam.put("", page++);
			RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), GET_ATRIBUTO_VARIACAO, queryParam, null);
			if (respostaTransacaoEcommerce == null || !StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
				break;
			}

			RetornoAtributoEcommerceClimba retornoAtributoEcommerce = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RetornoAtributoEcommerceClimba.class);
			if (retornoAtributoEcommerce == null) {
				break;
			}

			if (Util.listNullOrEmpty(retornoAtributoEcommerce.getData())) {
				break;
			}

			for (AtributoEcommerceClimba atributoEcommerceClimba : retornoAtributoEcommerce.getData()) {
				String chave = atributoEcommerceClimba.getIdGrupoAtributo().concat(GrupoCBS.IiIIiiiiiiIiiI("")).concat(atributoEcommerceClimba.getNome().trim().toUpperCase());
				this.mapVariacao.put(chave, atributoEcommerceClimba);
			}

			if(Util.stringNullOrEmpty(retornoAtributoEcommerce.getNextPageUrl())) {
				break;
			}
		}
	}

	private void enviarAtributoVariacaoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, String idGrupoAtributo, String nomeVariacao) throws UnicoMensagemUsuarioException {
		// The new value's id is the current server time in milliseconds, as text. On success the
		// response is cached under a key built from the returned group id and name, so the
		// follow-up lookup in getIdVariacaoEcommerce hits only if Climba echoes them back. On
		// failure it throws with the value name.
		AtributoEcommerceClimba atributo = new AtributoEcommerceClimba();
		atributo.setId(DataHoraFactory.getCurrentTimeMillisServidor(true).toString());
		atributo.setNome(nomeVariacao);
		atributo.setIdGrupoAtributo(idGrupoAtributo);

		RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), POST_ATRIBUTO_VARIACAO, null, atributo);
		if (respostaTransacaoEcommerce != null && StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
			AtributoEcommerceClimba atributoRetornoEnvio = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), AtributoEcommerceClimba.class);
			String chave = atributoRetornoEnvio.getIdGrupoAtributo().concat(ConsultaContaHelper.IiIIiiiiiiIiiI("")).concat(atributoRetornoEnvio.getNome().trim().toUpperCase());
			mapVariacao.put(chave, atributoRetornoEnvio);
		} else {
			throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("")+nomeVariacao+GrupoCBS.IiIIiiiiiiIiiI(""));
		}
	}


    @Override
    public void cadastrarProdutoNoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao,
            final Produto produto, final ProdutoEcommerce produtoEcommerce, final ListenerAtualizarProgresso listener,
            final ResultadoSincronizarProdutos resultado, final ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {

        ProdutoEcommerceClimba produtoEcommerceClimba;
        // The price stored on the link is the promotional price when it is non-zero, otherwise the
        // regular one. A regular price of 100 with a promotion of 80 gives 80; a promotion of null
        // or 0 gives 100.
        final ProdutoPreco produtoPreco = this.getProdutoPreco(produto.getId(), configuracao);
        final BigDecimal preco = (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) ? produtoPreco.getPrecoPromocao()
                : produtoPreco.getPreco();

        // Verificando se produto já está cadastrado no e-commerece..
        produtoEcommerceClimba = this.getProdutoClimba(sessao, configuracao, produto);

        // Caso ainda não exista, cadastrar no e-commerce..
        if (produtoEcommerceClimba == null) {

            // Esboçando json a ser enviado..
            produtoEcommerceClimba = this.montaProdutoClimba(sessao, configuracao, produto.getCodigo(), produto, produtoPreco, produtoEcommerce);

            // The local product code becomes the remote product code, which is also the value
            // getProdutoClimba searches by.
            produtoEcommerceClimba.setCodigoProduto(produto.getCodigo());

            // Enviando produto
            final RespostaTransacaoEcommerce respostaTransacao = this.enviar(sessao, configuracao.getId(), POST_PRODUTO, null, produtoEcommerceClimba);

            // On a successful POST the response body replaces the sent object, so the code, name,
            // variations and status linked locally are the ones Climba returned.
            if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
                produtoEcommerceClimba = JSONUtil.getObject(respostaTransacao.getRetorno(), ProdutoEcommerceClimba.class);
            } else {
                throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                        new StringBuilder(GrupoCBS.IiIIiiiiiiIiiI("")).append(produto)
                                .append(ConsultaContaHelper.IiIIiiiiiiIiiI(""))
                                .append(this.trataRejeicaoRetorno(respostaTransacao)).toString());
            }
        }

        // Null here means the POST succeeded but its body did not parse into a product. A remote
        // product found by the initial GET is linked as it is, without sending local changes.
        if (produtoEcommerceClimba == null) {
            throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""),
                    new StringBuilder(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(produto)
                            .append(GrupoCBS.IiIIiiiiiiIiiI("")).toString());
        }
        
        // Linking only sets fields on produtoEcommerce; getProdutos persists them afterwards
        // through atualizarProdutoEcommerceSucesso. Images are handled last, so an image failure
        // throws after the product itself already exists on Climba.
        this.relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoEcommerce, produtoEcommerceClimba, listener, preco);

        this.atualizarImagensProdutoEcommerce(sessao, configuracao, produto, produtoEcommerce, conversorImagem, listener, resultado);
    }

    @Override
    public void atualizarProdutoNoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao,
            final Produto produto, final ProdutoEcommerce produtoEcomerce, final ProdutoObjetoEcommerce produtoObjetoEcommerce,
            final ListenerAtualizarProgresso listener, final ResultadoSincronizarProdutos resultado, final ConversorImagem conversorImagem)
            throws UnicoMensagemUsuarioException {

        // The remote code stored on the link identifies the product in the PUT. The price is
        // chosen as in cadastrarProdutoNoEcommerce.
        final Map<String, Object> queries = new ArrayMap<>();
        queries.put(ConsultaContaHelper.IiIIiiiiiiIiiI(""), produtoEcomerce.getCodigoProdutoEcommerce());

        final ProdutoPreco produtoPreco = this.getProdutoPreco(produto.getId(), configuracao);
        final BigDecimal preco = (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) ? produtoPreco.getPrecoPromocao()
                : produtoPreco.getPreco();

        if (listener != null) {
            listener.setLabelAcao(new StringBuilder(GrupoCBS.IiIIiiiiiiIiiI("")).append(produto)
                    .append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).toString());
        }

        // Esboçando json a ser enviado..
        ProdutoEcommerceClimba produtoEcommerceClimba = this.montaProdutoClimba(sessao, configuracao, produtoEcomerce.getCodigoProdutoEcommerce(), produto,
                produtoPreco, produtoEcomerce);

        // The remote code stays the product code in the payload, so a product is updated under the
        // code it was linked with even if its local code differs.
        produtoEcommerceClimba.setCodigoProduto(produtoEcomerce.getCodigoProdutoEcommerce());
        produtoEcommerceClimba.setNome(this.getNomeEcommerce(produto, configuracao.isEnviarNome()));

        // Enviando produto
        final RespostaTransacaoEcommerce respostaTransacao = this.enviar(sessao, configuracao.getId(), PUT_PRODUTO, queries, produtoEcommerceClimba);

        // A successful PUT replaces the payload with the response, from which stock, price and
        // status are copied back into the link.
        if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
            produtoEcommerceClimba = JSONUtil.getObject(respostaTransacao.getRetorno(), ProdutoEcommerceClimba.class);
        } else {
            throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""),
                    new StringBuilder(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(produto)
                            .append(GrupoCBS.IiIIiiiiiiIiiI(""))
                            .append(this.trataRejeicaoRetorno(respostaTransacao)).toString());
        }

        this.atualizaInformacoesProdutoEcommerce(produtoEcomerce, produtoEcommerceClimba, preco);

        this.atualizarImagensProdutoEcommerce(sessao, configuracao, produto, produtoEcomerce, conversorImagem, listener, resultado);

    }

    private ProdutoEcommerceClimba getProdutoClimba(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final Produto produto)
            throws UnicoMensagemUsuarioException {

        // Looks the product up by its local code. Any failure, including a not-found status, gives
        // null, which cadastrarProdutoNoEcommerce reads as not yet on Climba.
        ProdutoEcommerceClimba produtoEcommerceClimba = null;

        final Map<String, Object> queries = new ArrayMap<>();
        queries.put(ConsultaContaHelper.IiIIiiiiiiIiiI(""), produto.getCodigo());

        final RespostaTransacaoEcommerce respostaTransacao = this.enviar(sessao, configuracao.getId(), GET_PRODUTO, queries, null);

        if (respostaTransacao != null && StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
            produtoEcommerceClimba = JSONUtil.getObject(respostaTransacao.getRetorno(), ProdutoEcommerceClimba.class);
        }

        return produtoEcommerceClimba;
    }

    private ProdutoEcommerceClimba montaProdutoClimba(final Sessao sessao, final ConfiguracaoEcommerce configuracao,
            final String codigo, final Produto produto, final ProdutoPreco produtoPreco, final ProdutoEcommerce produtoEcommerce) throws UnicoMensagemUsuarioException {

        // Builds the full payload. The brand is resolved, and created if needed, before the
        // variations, which may create attribute values, and the category comes last. A throw at
        // any step leaves earlier remote creations in place. The category is sent only when the
        // product has a shop group, as a one-element list.
        final ProdutoEcommerceClimba produtoEcommerceClimba = new ProdutoEcommerceClimba();

        produtoEcommerceClimba.setNome(this.getNomeEcommerce(produto, configuracao.isEnviarNome()));
        produtoEcommerceClimba.setStatus((produto.isInativo()) ? StatusProdutoEcommerceClimba.INATIVO.getId().toString()
                : StatusProdutoEcommerceClimba.ATIVO.getId().toString());
        produtoEcommerceClimba.setDescricao(this.getDescricaoProduto(produto.getDescricaoShop()));
        produtoEcommerceClimba.setIdMarca(this.getIdMarca(sessao, configuracao, produto.getIdMarca()));
        produtoEcommerceClimba.setListaVariacao(
                this.getVariacoesProdutoEcommerce(sessao, configuracao, codigo, produto, produtoPreco, produtoEcommerce));

        if (!Util.longNullOuZero(produto.getIdGrupoShop())) {
            produtoEcommerceClimba.setListaCategoria(Collections.singletonList(this.getIdCategoria(sessao, configuracao, this.getGrupoShop(produto))));
        }

        return produtoEcommerceClimba;
    }

    private void relacionaProdutoEcommerceNoUniplus(final Sessao sessao, final Produto produto, final ProdutoEcommerce produtoEcommerce,
            final ProdutoEcommerceClimba produtoEcommerceClimba, final ListenerAtualizarProgresso listener,
            final BigDecimal precoProduto) throws UnicoMensagemUsuarioException {

        if (listener != null) {
            listener.setLabelAcao(new StringBuilder(GrupoCBS.IiIIiiiiiiIiiI("")).append(produto)
                    .append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).toString());
        }

        // The remote code is stored both as the e-commerce code and as codigoProdutoUniplus on the
        // link.
        produtoEcommerce.setCodigoProdutoEcommerce(produtoEcommerceClimba.getCodigoProduto());
        produtoEcommerce.setDescricaoProdutoEcommerce(produtoEcommerceClimba.getNome());
        produtoEcommerce.setCodigoProdutoUniplus(produtoEcommerceClimba.getCodigoProduto());

        this.atualizaInformacoesProdutoEcommerce(produtoEcommerce, produtoEcommerceClimba, precoProduto);
    }

    private void atualizaInformacoesProdutoEcommerce(final ProdutoEcommerce produtoEcommerce,
            final ProdutoEcommerceClimba produtoEcommerceClimba, final BigDecimal precoProduto) {

        // Obtendo informações de importância para a relação produto x uniplus..
        Integer ultimoEstoqueIntegrado = 0; // Inicialmente zerado...

        // Percorrendo cada variação do produto para somar o estoque...
        for (final ProdutoVariacaoEcommerceClimba produtoVariacaoEcommerceClimba : produtoEcommerceClimba.getListaVariacao()) {
            // The stock reported back is the sum of the returned variations' quantities;
            // variations with 3 and 5 give 8.
            ultimoEstoqueIntegrado = ultimoEstoqueIntegrado + produtoVariacaoEcommerceClimba.getQuantidade();
        }

        produtoEcommerce.setPrecoProdutoEcommerce(precoProduto);
        produtoEcommerce.setUltimoEstoqueInformado(ultimoEstoqueIntegrado.longValue());

        // Status desconhecido deixa o status sem valor
        StatusProdutoEcommerce status = null;
        // A status id other than active or inactive leaves the link's status null.
        if (StatusProdutoEcommerceClimba.ATIVO.getId().toString().equals(produtoEcommerceClimba.getStatus())) {
            status = StatusProdutoEcommerce.ACTIVE;
        } else if (StatusProdutoEcommerceClimba.INATIVO.getId().toString().equals(produtoEcommerceClimba.getStatus())) {
            status = StatusProdutoEcommerce.INACTIVE;
        }
        produtoEcommerce.setStatus(status);
    }

    private List<ProdutoVariacaoEcommerceClimba> getVariacoesProdutoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao,
            final String codigo, final Produto produto, final ProdutoPreco precoProduto, final ProdutoEcommerce produtoEcommerce)
            throws UnicoMensagemUsuarioException {

        // EAN variations are read only when the configuration enables them, and EANs whose
        // variation description is empty are dropped. With at least one EAN left, each gets its
        // own variation, with stock taken from one shared set of apportioned fixed values.
        // Otherwise a single variation carries the whole product stock, with getSaldoEstoque
        // called with 0 in place of an EAN.
        final List<ProdutoVariacaoEcommerceClimba> listaProdutoVariacaoEcommerce = new ArrayList<>();

        List<ProdutoEan> listaProdutoEan = new ArrayList<>();

        if(configuracao.isCadastraVariacaoEcommerce()) {
            listaProdutoEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
            listaProdutoEan.removeIf(produtoEan -> produtoEan.getDescricaoVariacao().isEmpty());
        }

        if (!Util.listNullOrEmpty(listaProdutoEan)) {

            final EstoqueFixoValores valoresFixosEstoqueRateado = this.getValoresFixoRateadoProdutoEan(produtoEcommerce, listaProdutoEan);
            for (final ProdutoEan produtoEan : listaProdutoEan) {
                final BigDecimal retorno = this.getSaldoEstoque(sessao, produto, produtoEan, configuracao, produtoEcommerce, valoresFixosEstoqueRateado);
                listaProdutoVariacaoEcommerce
                        .add(this.montaVariacoesProdutoEcommerce(sessao, configuracao, codigo, produto, produtoEan, precoProduto, retorno));
            }
        } else {

            final BigDecimal retorno = this.getSaldoEstoque(sessao, produto, Integer.valueOf(0), configuracao, produtoEcommerce);
            listaProdutoVariacaoEcommerce
                    .add(this.montaVariacoesProdutoEcommerce(sessao, configuracao, codigo, produto, null, precoProduto, retorno));
        }

        return listaProdutoVariacaoEcommerce;
    }

    private ProdutoVariacaoEcommerceClimba montaVariacoesProdutoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao,
            final String codigo, final Produto produto, final ProdutoEan produtoEan, final ProdutoPreco precoProduto, final BigDecimal saldoEstoque)
            throws UnicoMensagemUsuarioException {

        // The SKU is the code alone, or the code joined to the EAN for an EAN variation.
        // getItemPedidoEcommerce splits order SKUs back into these two parts, so the joining text
        // here and the split pattern there must stay in step. The barcode falls back to the
        // product EAN.
        String sku = codigo;
        String codigoBarras = produto.getEan();

        if (produtoEan != null) {
            codigoBarras = produtoEan.getEan();
            sku = sku.concat("").concat(codigoBarras);
        }

        final ProdutoVariacaoEcommerceClimba produtoVariacaoEcommerceClimba = new ProdutoVariacaoEcommerceClimba();

        produtoVariacaoEcommerceClimba.setSku(sku);
        produtoVariacaoEcommerceClimba.setCodigoBarras(codigoBarras);
        // Stock is truncated to an integer, so a balance of 2.7 is sent as 2.
        produtoVariacaoEcommerceClimba.setQuantidade(saldoEstoque.intValue());
        produtoVariacaoEcommerceClimba.setDescricaoUnidadeMedida(
                UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida()).getNome());
        produtoVariacaoEcommerceClimba.setDescricao("");

        // Dimensions go out only when height, width and length are all non-zero, each truncated to
        // an integer.
        if (!Util.bigDecimalNullOrZero(produto.getAlturaShop()) && !Util.bigDecimalNullOrZero(produto.getLarguraShop())
                && !Util.bigDecimalNullOrZero(produto.getComprimentoShop())) {
            produtoVariacaoEcommerceClimba.setAlturaCm(produto.getAlturaShop().intValue());
            produtoVariacaoEcommerceClimba.setLarguraCm(produto.getLarguraShop().intValue());
            produtoVariacaoEcommerceClimba.setComprimentoCm(produto.getComprimentoShop().intValue());
        }

        // Both weights pass through getCaracteristicaConvertida, scaled by 1000.
        produtoVariacaoEcommerceClimba.setPesoLiquido(this.getCaracteristicaConvertida(produto.getPesoLiquido()));
        produtoVariacaoEcommerceClimba.setPesoBruto(this.getCaracteristicaConvertida(produto.getPeso()));

        // adiciona preço na lista..
        produtoVariacaoEcommerceClimba.setListaPreco(this.getListaProdutoPrecoClimba(configuracao, precoProduto));

        // Every variation carries exactly two attributes, colour first and size second.
        produtoVariacaoEcommerceClimba.setListaAtributo(this.getAtributoVariacao(sessao, configuracao, produtoEan));

        return produtoVariacaoEcommerceClimba;
    }


	private List<AtributoEcommerceClimba> getAtributoVariacao(Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoEan ean) throws UnicoMensagemUsuarioException {
		// Always returns two attributes: the colour value from the variation's row description and
		// the size value from its column description. Without an EAN, fixed default names are used
		// for both. Each value is resolved or created through getIdVariacao under the group ids
		// stored by getProdutos, which must have run first.
		List<AtributoEcommerceClimba> codigoVariacao = new ArrayList<AtributoEcommerceClimba>();
		String linhaVariacao = GrupoCBS.IiIIiiiiiiIiiI("");
		String colunaVariacao = ConsultaContaHelper.IiIIiiiiiiIiiI("");
		if (ean != null) {
			linhaVariacao = VariacaoRN.getInstance().getDescricaoLinhaVariacao(ean.getIdProduto(), ean.getVariacao());
			colunaVariacao = VariacaoRN.getInstance().getDescricaoColunaVariacao(ean.getIdProduto(), ean.getVariacao());
		}
		String idAtributoCor = this.getIdVariacao(sessao, configuracao, this.idGrupoAtributoCor, linhaVariacao);
		AtributoEcommerceClimba atributoCor = new AtributoEcommerceClimba();
		atributoCor.setIdGrupoAtributo(this.idGrupoAtributoCor);
		atributoCor.setId(idAtributoCor);
		atributoCor.setNome(linhaVariacao);
		codigoVariacao.add(atributoCor);
		String idAtributoTamanho = this.getIdVariacao(sessao, configuracao, this.idGrupoAtributoTamanho, colunaVariacao);
		AtributoEcommerceClimba atributoTamanho = new AtributoEcommerceClimba();
		atributoTamanho.setIdGrupoAtributo(this.idGrupoAtributoTamanho);
		atributoTamanho.setId(idAtributoTamanho);
		atributoTamanho.setNome(colunaVariacao);
		codigoVariacao.add(atributoTamanho);
		return codigoVariacao;
	}

	private Integer getCaracteristicaConvertida(BigDecimal valor) {
		// Scales by 1000 and truncates, so 1.2345 becomes 1234 and 0.35 becomes 350. The value
		// must be non-null.
		return valor.multiply(new BigDecimal(1000)).intValue();
	}

	// Prices are sent in cents
	private List<ProdutoPrecoEcommerceClimba> getListaProdutoPrecoClimba(ConfiguracaoEcommerce configuracao, ProdutoPreco produtoPreco) {
		// The price table comes from the configuration. With a promotion, the promotional price
		// goes out as the price and the regular one as priceFrom; without one, priceFrom is 0.
		// Example: regular 99.90 with promotion 79.90 gives 7990 and 9990; regular 99.90 alone
		// gives 9990 and 0. Fractions below a cent are truncated.
		ProdutoPrecoEcommerceClimba produtoPrecoEcommerceClimba = new ProdutoPrecoEcommerceClimba();
		produtoPrecoEcommerceClimba.setIdTabelaPreco(configuracao.getCodigoTabelaPreco());
		if (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) {
			produtoPrecoEcommerceClimba.setPreco(produtoPreco.getPrecoPromocao().multiply(new BigDecimal(100)).intValue());
			produtoPrecoEcommerceClimba.setPriceFrom(produtoPreco.getPreco().multiply(new BigDecimal(100)).intValue());
		} else {
			produtoPrecoEcommerceClimba.setPreco(produtoPreco.getPreco().multiply(new BigDecimal(100)).intValue());
			produtoPrecoEcommerceClimba.setPriceFrom(0);
		}
		List<ProdutoPrecoEcommerceClimba> listaPrecos = new ArrayList<ProdutoPrecoEcommerceClimba>();
		listaPrecos.add(produtoPrecoEcommerceClimba);
		return listaPrecos;
	}

	private void atualizarImagensProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce,
			ConversorImagem conversorImagem, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		// Image sync runs only when the configuration enables it, the product has e-commerce
		// images (otherwise a warning is added) and isEnviarImagens agrees. Every remote image is
		// deleted before uploading, so the upload replaces the whole remote set.
		if (!configuracao.isEnviarImagem()) {
			return;
		}
		if (!this.isImagemEcommerce(produto.getId())) {
			resultado.addAviso(GrupoCBS.IiIIiiiiiiIiiI("") + produto + ConsultaContaHelper.IiIIiiiiiiIiiI(""));
			return;
		}
		if (!this.isEnviarImagens(sessao, configuracao, produto, produtoEcommerce)) {
			return;
		}
		this.deletarImagemProdutoEcommerce(sessao, configuracao, produto, produtoEcommerce, listener, resultado);
		this.cadastrarImagemProdutoEcommerce(sessao, configuracao, produto, produtoEcommerce, conversorImagem, listener, resultado);
	}

	private List<RetornoImagemProdutoEcommerceClimba> buscarImagemProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
			ProdutoEcommerce produtoEcommerce, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		// A failed listing adds an error and returns an empty list, which turns the delete step
		// into a no-op. A successful listing is read from the array body that tratarRetorno fills
		// when the response is a JSON array.
		List<RetornoImagemProdutoEcommerceClimba> retornoProdutoEcommerce = new ArrayList<RetornoImagemProdutoEcommerceClimba>();
		Map<String, Object> variavel = new ArrayMap<String, Object>();
		variavel.put(GrupoCBS.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
		RespostaTransacaoEcommerce retorno = this.enviar(sessao, configuracao.getId(), this.GET_IMAGEM_PRODUTO, variavel, null);
		if ((retorno == null) || (!StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus()))) {
			resultado.addErro(new StringBuilder().insert(0, ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(produto).append(GrupoCBS.IiIIiiiiiiIiiI("")).toString());
			return retornoProdutoEcommerce;
		}
		return JSONUtil.getObjectCollection(retorno.getArrayRetorno(), RetornoImagemProdutoEcommerceClimba.class);
	}

	private void deletarImagemProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce,
			ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		List<RetornoImagemProdutoEcommerceClimba> retornoProdutoEcommerce = this.buscarImagemProdutoEcommerce(sessao, configuracao, produto, produtoEcommerce, resultado);
		if (Util.listNullOrEmpty(retornoProdutoEcommerce)) {
			return;
		}
		// One parameter map is reused: the product code stays, and the image id is overwritten for
		// each delete. A failed delete is recorded as an error and the loop continues, so uploads
		// still follow.
		Map<String, Object> variavel = new ArrayMap<String, Object>();
		variavel.put(ConsultaContaHelper.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
		for (RetornoImagemProdutoEcommerceClimba temp : retornoProdutoEcommerce) {
			if (listener != null) {
				listener.setLabelAcao(GrupoCBS.IiIIiiiiiiIiiI("") + temp.getNomeArquivo() + ConsultaContaHelper.IiIIiiiiiiIiiI("") + produto);
			}
			variavel.put(GrupoCBS.IiIIiiiiiiIiiI(""), temp.getId());
			RespostaTransacaoEcommerce retorno = this.enviar(sessao, configuracao.getId(), this.DELETE_IMAGEM_PRODUTO, variavel, null);
			if (!StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
				resultado.addErro(new StringBuilder().insert(0, ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(produto).append(GrupoCBS.IiIIiiiiiiIiiI("")).append(temp.getNomeArquivo())
						.append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).toString());
			}
		}
	}

	private List<ImagemProdutoEcommerceClimba> getListaImagensClimba(Produto produto, ConversorImagem conversorImagem, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		// Images come from one of two sources. With a converter, each image is read from the file
		// it returns for the stored path; without one, the stored bytes are used. Images lacking
		// the source for the active mode are skipped. Positions count every image that passed that
		// filter, including ones whose file then fails to load, so positions can have gaps: images
		// A, B (unreadable) and C go out at positions 1 and 3.
		List<ImagemProdutoEcommerceClimba> listaImagensClimba = new ArrayList<ImagemProdutoEcommerceClimba>();
		List<ProdutoImagem> listaImagens = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerce(produto.getId());
		if (Util.listNullOrEmpty(listaImagens)) {
			return listaImagensClimba;
		}
		int i = 0;
		for (ProdutoImagem temp : listaImagens) {
			if ((conversorImagem == null) && (temp.getImagem() == null)) {
				continue;
			}
			if ((conversorImagem != null) && (Util.stringNullOrEmpty(temp.getCaminhoImagem()))) {
				continue;
			}
			i++;
			String imagem = null;
			if (conversorImagem != null) {
				File ref = conversorImagem.getImagem(temp.getCaminhoImagem());
				if (ref != null) {
					try {
						byte[] bytes = FileUtils.readFileToByteArray(ref);
						imagem = Base64.encodeBase64String(bytes);
					} catch (IOException e) {
						// A read failure only adds an error; that image is left out and the others
						// continue.
						resultado.addErro(GrupoCBS.IiIIiiiiiiIiiI("") + produto + ConsultaContaHelper.IiIIiiiiiiIiiI(""));
					}
				} else {
					resultado.addErro(new StringBuilder().insert(0, GrupoCBS.IiIIiiiiiiIiiI("")).append(produto).append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).toString());
				}
			} else {
				imagem = Base64.encodeBase64String(temp.getImagem());
			}
			if (imagem != null) {
				// Base64 output from commons-net is chunked with line breaks
				imagem = imagem.replace("\r\n", "");
				ImagemProdutoEcommerceClimba imagemBean = new ImagemProdutoEcommerceClimba();
				imagemBean.setImagem(imagem);
				imagemBean.setPosicao(i);
				listaImagensClimba.add(imagemBean);
			}
		}
		return listaImagensClimba;
	}

	private void cadastrarImagemProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce,
			ConversorImagem conversorImagem, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		// Uploads go out in list order, and the first rejected upload throws, stopping the
		// remaining ones and sending the product to the inconsistency handler in getProdutos. The
		// image timestamp is set only after every upload succeeded, and an empty list leaves it
		// untouched.
		List<ImagemProdutoEcommerceClimba> listaImagensClimba = this.getListaImagensClimba(produto, conversorImagem, resultado);
		if (Util.listNullOrEmpty(listaImagensClimba)) {
			return;
		}
		Map<String, Object> variavel = new ArrayMap<String, Object>();
		variavel.put(GrupoCBS.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
		for (ImagemProdutoEcommerceClimba imagemBean : listaImagensClimba) {
			if (listener != null) {
				listener.setLabelAcao(new StringBuilder().insert(0, ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(produto).append(GrupoCBS.IiIIiiiiiiIiiI("")).append(imagemBean.getPosicao()).toString());
			}
			RespostaTransacaoEcommerce postImagem = this.enviar(sessao, configuracao.getId(), this.POST_IMAGEM_PRODUTO_64, variavel, imagemBean);
			if (!StatusTransacaoEcommerce.ENVIADO.equals(postImagem.getStatus())) {
				throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, GrupoCBS.IiIIiiiiiiIiiI("")).append(produto).append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(imagemBean.getPosicao()).append(GrupoCBS.IiIIiiiiiiIiiI("")).toString());
			}
		}
		produtoEcommerce.setMillisAtualizacaoImagem(DataHoraFactory.getCurrentTimeMillisServidor(true));
	}

	private String trataRejeicaoRetorno(RespostaTransacaoEcommerce resposta) {
		// A null or successful response returns the initial value. A response with a body is read
		// as a rejection and its description used; without a body, the status and the HTTP reason
		// phrase are combined.
		String mensagem = "";
		if ((resposta != null) && (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()))) {
			if (resposta.getRetorno() != null) {
				RetornoRejeicaoEcommerceClimba retorno = JSONUtil.getObject(resposta.getRetorno(), RetornoRejeicaoEcommerceClimba.class);
				if (retorno != null) {
					mensagem = retorno.getDescricao();
				}
			} else {
				mensagem = new StringBuilder().append(resposta.getStatus()).append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(resposta.getMensagem()).toString();
			}
		}
		return mensagem;
	}


    public Entidade buscarClienteEcommerce(Sessao sessao, PedidoEcommerceClimba pedido) throws UnicoMensagemUsuarioException {
        // Finds the local client by CPF or CNPJ and creates one from the order only when none
        // exists; an existing client is returned without any update. Document types are compared
        // upper-cased, and when both CPF and CNPJ are present, the later one in the list wins. The
        // order must carry a client and a CPF or CNPJ, plus, for a new client, an address whose
        // state resolves.
        PedidoClienteEcommerceClimba cliente = pedido.getClienteClimba();
        if (cliente == null) {
            throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("") + pedido.getIdPedido() + GrupoCBS.IiIIiiiiiiIiiI(""));
        }
        String cpfCnpj = null;
        String rg = null;
        String ie = null;
        for (PedidoClienteDocumentoEcommerceClimba clienteDocumentos : cliente.getListaTipoDocumentos()) {
            if (TipoDocumentoClienteEcommerceClimba.CPF.getId().equals(clienteDocumentos.getTipo().toUpperCase())) {
                cpfCnpj = clienteDocumentos.getNumero();
            } else if (TipoDocumentoClienteEcommerceClimba.CNPJ.getId().equals(clienteDocumentos.getTipo().toUpperCase())) {
                cpfCnpj = clienteDocumentos.getNumero();
            } else if (TipoDocumentoClienteEcommerceClimba.RG.getId().equals(clienteDocumentos.getTipo().toUpperCase())) {
                rg = clienteDocumentos.getNumero();
            } else if (TipoDocumentoClienteEcommerceClimba.IE.getId().equals(clienteDocumentos.getTipo().toUpperCase())) {
                ie = clienteDocumentos.getNumero();
            }
        }
        if (Util.stringNullOrEmpty(cpfCnpj)) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("") + pedido.getIdPedido() + ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        }
        // The number is formatted before the lookup, so the search and the stored cnpjCpf use the
        // same form.
        cpfCnpj = CPFCNPJ.formataCpfCnpj(cpfCnpj);
        Entidade cliente1 = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cpfCnpj, new TipoEntidade[0]);
        if (cliente1 == null) {
            PedidoEnderecoEcommerceClimba enderecos = cliente.getEnderecoCliente();
            if (enderecos == null) {
                throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("") + pedido.getIdPedido() + GrupoCBS.IiIIiiiiiiIiiI(""));
            }
            cliente1 = new Entidade();
            // The new client is saved only at the end, after the address state check, although
            // buscarCadastrarCidade may already have run by then.
            cliente1.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
            cliente1.setNome(cliente.getNome());
            cliente1.setCnpjCpf(cpfCnpj);
            if (!Util.stringNullOrEmpty(cliente.getDataNascimento())) {
                // The birth date is parsed with LocalDate.parse, so it must be in ISO yyyy-MM-dd
                // form.
                cliente1.setNascimento(LocalDate.parse(cliente.getDataNascimento()));
            }
            cliente1.setInativo(false);
            cliente1.setCliente(EnumSimNao.SIM.getId());
            cliente1.setRg(rg);
            cliente1.setInscricaoEstadual(ie);
            cliente1.setEmail(cliente.getEmail());
            this.setTipoPessoaCliente(cliente1);
            GeneroClienteEcommerceClimba generoClimba = (GeneroClienteEcommerceClimba) EnumUtils.getPorId(GeneroClienteEcommerceClimba.class, pedido.getClienteClimba().getGenero().toUpperCase());
            if (generoClimba != null) {
                cliente1.setSexo(generoClimba.getSexo());
            }
            // The PRIMARY phone is stored as the landline and the SECUNDARY one as the mobile;
            // with several phones of one type, the last wins.
            if (!Util.listNullOrEmpty(cliente.getListaTelefones())) {
                String numeroFixo = null;
                String numeroCelular = null;
                for (PedidoClienteTelefoneEcommerceClimba telefones : cliente.getListaTelefones()) {
                    if (TelefoneClienteEcommerceClimba.PRIMARY.getId().equals(telefones.getTipo())) {
                        numeroFixo = telefones.getNumero();
                    } else if (TelefoneClienteEcommerceClimba.SECUNDARY.getId().equals(telefones.getTipo())) {
                        numeroCelular = telefones.getNumero();
                    }
                }
                if (!Util.stringNullOrEmpty(numeroFixo)) {
                    cliente1.setTelefone(montaNumeroTelefone(numeroFixo));
                }
                if (!Util.stringNullOrEmpty(numeroCelular)) {
                    cliente1.setCelular(montaNumeroTelefone(numeroCelular));
                }
            }
            Endereco endereco = new Endereco();
            endereco.setBairro(enderecos.getBairro());
            endereco.setEndereco(enderecos.getRua());
            // House numbers longer than six characters are shortened by getNumeroEndereco.
            endereco.setNumero(getNumeroEndereco(enderecos.getNumero()));
            endereco.setComplemento(enderecos.getComplemento());
            endereco.setCep(enderecos.getCep());
            // The state is found by its code, and the city is then resolved within that state and
            // postal code. The state id saved comes from the city, so without a resolved city
            // idEstado stays empty and the exception below is thrown.
            Estado estado = EstadoRN.getInstance().buscarPorCodigo(enderecos.getEstado());
            if (estado != null) {
                Cidade cidade = buscarCadastrarCidade(sessao, enderecos.getCidade(), estado.getId(), endereco.getCep());
                if (cidade != null) {
                    endereco.setIdCidade(cidade.getId());
                    endereco.setIdEstado(cidade.getIdEstado());
                }
                endereco.setIdPais(estado.getIdPais());
            }
            if (Util.longNullOuZero(endereco.getIdEstado())) {
                throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("") + pedido.getIdPedido() + ConsultaContaHelper.IiIIiiiiiiIiiI(""));
            }
            cliente1.setEndereco(endereco);
            this.gravarEntidade(sessao, cliente1);
        }
        return cliente1;
    }

    private String montaNumeroTelefone(String fone) {
        // Normalises a phone number. When it begins with the first prefix tested, its first two
        // characters are dropped, and a second prefix is prepended when missing. Results longer
        // than 11 characters go through Util.zeroEsquerda with width 12 and the 9-digit mask;
        // others use width 11 and the plain phone mask. Null or empty input gives the initial
        // value.
        String numeroTelefone = "";
        if (!Util.stringNullOrEmpty(fone)) {
            if (fone.startsWith("")) {
                fone = fone.substring(2);
            }
            if (!fone.startsWith("")) {
                fone = "" + fone;
            }
            if (fone.length() > 11) {
                numeroTelefone = Util.formatarString(Util.zeroEsquerda(fone, 12), TipoMascara.TELEFONE_9_DIGITOS.getId());
            } else {
                numeroTelefone = Util.formatarString(Util.zeroEsquerda(fone, 11), TipoMascara.TELEFONE.getId());
            }
        }
        return numeroTelefone;
    }

    @Override
    public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
                                                                  AbstractDav dav, String status, PedidoEcommerce pedidoEcommerce) {

        // Decides the local e-commerce status from the dav and the Climba order. Without an
        // invoice, paid orders get the default approved status and others keep the dav's current
        // status. With an invoice, an order Climba shows as invoiced, in separation, shipped or
        // delivered is NF_EMITIDA, and anything else is NF_EMITIDA_NAO_SINC, which
        // enviarDadosPedidoEcommerce picks up. Example: an invoiced dav whose order is still
        // paid-confirmed gets NF_EMITIDA_NAO_SINC.
        PedidoEcommerceClimba pedido = (PedidoEcommerceClimba) pedidoEcommerce;
        // A dav already pending cancellation or cancelled, or an order Climba reports as
        // cancelled, goes to the cancellation branch. It yields CANCELADO only when both sides are
        // cancelled, and CANCELAMENTO_PENDENTE otherwise.
        if (dav.getIdStatusPedidoEcommerce() == null || !dav.getIdStatusPedidoEcommerce().in(new AbstractEnum[]{StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO})) {
            if (!pedido.getStatus().equals(StatusPedidoEcommerceClimba.CANCELADO.getId())) {
                if (Util.longNullOuZero(dav.getIdNotaFiscal())) {
                    if (StatusPedidoEcommerceClimba.PAGAMENTO_CONFIRMADO.getId().equals(pedido.getStatus()) || StatusPedidoEcommerceClimba.PAGAMENTO_AUTORIZADO.getId().equals(pedido.getStatus())) {
                        return getStatusPadraoPedidoAprovado();
                    }
                    return dav.getIdStatusPedidoEcommerce();
                } else {
                    StatusPedidoEcommerce statusPedidoEcommerce = StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
                    if (StatusPedidoEcommerceClimba.FATURADO.getId().equals(pedido.getStatus()) || StatusPedidoEcommerceClimba.EM_SEPARACAO.getId().equals(pedido.getStatus())
                            || StatusPedidoEcommerceClimba.ENVIADO.getId().equals(pedido.getStatus()) || StatusPedidoEcommerceClimba.ENTREGUE.getId().equals(pedido.getStatus())) {
                        return StatusPedidoEcommerce.NF_EMITIDA;
                    }
                    return statusPedidoEcommerce;
                }
            }
        }
        if (StatusDAV.CANCELADO.equals(dav.getStatus()) && StatusPedidoEcommerceClimba.CANCELADO.getId().equals(pedido.getStatus())) {
            return StatusPedidoEcommerce.CANCELADO;
        } else {
            return StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
        }
    }

    @Override
    public void enviarMarcarPedidoImportadoNoEcommerce(ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoGerarPedido resultado) {

        // Sends a PATCH flagging the order as exported to the ERP. A dav without an e-commerce
        // code is skipped, and request or status failures become a warning on the result instead
        // of an exception, so the caller carries on.
        if (dav != null && !Util.stringNullOrEmpty(dav.getCodigoECommerce())) {
            try {
                ArrayMap<String, Object> uriVariables = new ArrayMap<>();
                uriVariables.put(GrupoCBS.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
                PedidoAtualizarEcommerceClimba pedidoAtualizar = new PedidoAtualizarEcommerceClimba();
                pedidoAtualizar.setPedidoExportadoParaErp(true);
                enviarPatch(configuracao, PATCH_PEDIDO, uriVariables, pedidoAtualizar);
            } catch (UnicoServicoIndisponivelException | IOException ex) {
                resultado.setAvisos(ConsultaContaHelper.IiIIiiiiiiIiiI("") + dav.getCodigoECommerce() + GrupoCBS.IiIIiiiiiiIiiI(""));
            }
        }
    }

    public void enviarNotaFiscalEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, NotaFiscal notafiscal, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {


        // Builds the invoice payload: the invoice number parsed as an int, the access key, the
        // authorised XML in Base64 and the volume count truncated to an int. The logistic operator
        // id goes out with its initial value.
        String idOperadorLogistico = "";
        PedidoFaturadoEcommerceClimba pedidoFaturado = new PedidoFaturadoEcommerceClimba();

        pedidoFaturado.setNumero(Integer.parseInt(notafiscal.getNumeroNotaFiscal()));
        pedidoFaturado.setChaveNfe(notafiscal.getChaveNfe());
        pedidoFaturado.setIdOperadorLogistico(idOperadorLogistico);
        pedidoFaturado.setXmlEncode64(Base64.encodeBase64String(notafiscal.getArquivoXmlAutorizada()));
        pedidoFaturado.setQuantidadeVolumes(notafiscal.getQuantidade().intValue());

        ArrayMap<String, Object> uriVariables = new ArrayMap<>();
        uriVariables.put(ConsultaContaHelper.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());

        RespostaTransacaoEcommerce retorno = this.enviar(sessao, configuracao.getId(), PUT_PEDIDO_NOTAFISCAL, uriVariables, pedidoFaturado);

        // On success the sent counter is incremented, and when the response body is not empty, the
        // dav is moved to NF_EMITIDA with that body stored. A rejection throws with the dav's
        // e-commerce code and the parsed reason.
        if (retorno != null && StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
            resultado.somaQuantidadeNfeEnviadas();
            if (!Util.stringNullOrEmpty(retorno.getRetorno().toString())) {
                atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.NF_EMITIDA, retorno.getRetorno().toString(), resultado);
            }
        } else {
            String motivo = trataRejeicaoRetorno(retorno);
            throw new UnicoMensagemUsuarioException(
                    GrupoCBS.IiIIiiiiiiIiiI(""),
                    ConsultaContaHelper.IiIIiiiiiiIiiI("") + dav.getCodigoECommerce() + GrupoCBS.IiIIiiiiiiIiiI("") + motivo);
        }
    }

    @Override
    public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        // Fetches one order by the dav's e-commerce code; any failure throws a fixed message
        // without response details.
        ArrayMap<String, Object> uriVariables = new ArrayMap<>();
        uriVariables.put(ConsultaContaHelper.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
        RespostaTransacaoEcommerce retorno = this.enviar(sessao, configuracao.getId(), GET_PEDIDO, uriVariables, null);
        if (retorno != null && StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
            return JSONUtil.getObject(retorno.getRetorno(), PedidoEcommerceClimba.class);
        } else {
            throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        }
    }


    @Override
    protected void validaCamposObrigatoriosProduto(final Produto produto) throws UnicoMensagemUsuarioException {
        // Collects every missing item (name, brand, shop group, EAN, weight) into one message,
        // joined by a separator and closed by a trailing text, then throws once. Example: a
        // product without brand and EAN produces both texts in a single exception. A null product
        // passes. The name is checked with getNomeEcommerce(produto, true), whatever the
        // configuration uses when sending.
        final StringBuilder msgErro = new StringBuilder();

        if (produto == null) {
            return;
        }

        if (Util.stringNullOrEmpty(getNomeEcommerce(produto, true))) {
            msgErro.append(GrupoCBS.IiIIiiiiiiIiiI(""));
        }
        if (Util.longNullOuZero(produto.getIdMarca())) {
            if (msgErro.length() > 0) {
                msgErro.append(ConsultaContaHelper.IiIIiiiiiiIiiI(""));
            }
            msgErro.append(GrupoCBS.IiIIiiiiiiIiiI(""));
        }
        if (Util.longNullOuZero(produto.getIdGrupoShop())) {
            if (msgErro.length() > 0) {
                msgErro.append(ConsultaContaHelper.IiIIiiiiiiIiiI(""));
            }
            msgErro.append(GrupoCBS.IiIIiiiiiiIiiI(""));
        }
        if (Util.stringNullOrEmpty(produto.getEan())) {
            if (msgErro.length() > 0) {
                msgErro.append(ConsultaContaHelper.IiIIiiiiiiIiiI(""));
            }
            msgErro.append(GrupoCBS.IiIIiiiiiiIiiI(""));
        }
        if (Util.bigDecimalNullOrZero(produto.getPeso())) {
            if (msgErro.length() > 0) {
                msgErro.append(ConsultaContaHelper.IiIIiiiiiiIiiI(""));
            }
            msgErro.append(GrupoCBS.IiIIiiiiiiIiiI(""));
        }

        if (msgErro.length() > 0) {
            msgErro.append(ConsultaContaHelper.IiIIiiiiiiIiiI(""));
            throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""),
                    ConsultaContaHelper.IiIIiiiiiiIiiI("").concat(String.valueOf(produto)).concat(GrupoCBS.IiIIiiiiiiIiiI("")).concat(String.valueOf(msgErro)));
        }

    }

    @Override
    public String getEtiquetaEnvio(final Sessao sessao, final Long idPedido) {

        final PedidoEcommerceClimba pedidoEcommerce = getPedidoEcommerce(idPedido, PedidoEcommerceClimba.class);
        // Returns the label URL of the last transport order that has one, or null when none do.
        String url = null;
        if (!Util.listNullOrEmpty(pedidoEcommerce.getListaOrdemTranpostadora())) {
            for (final PedidoTransportadoraEcommerceClimba ordemTranspostadora : pedidoEcommerce.getListaOrdemTranpostadora()) {
                if (!Util.stringNullOrEmpty(ordemTranspostadora.getUrlEtiqueta())) {
                    url = ordemTranspostadora.getUrlEtiqueta();
                }
            }
        }

        return url;
    }

    @Override
    public PedidoDavEcommerce getPedido(final Sessao sessao, final PedidoEcommerce pedido, final Entidade entidade, final ConfiguracaoEcommerce configuracaoEcommerce, final ResultadoGerarPedido resultado)
            throws UnicoMensagemUsuarioException {
        //Realiza o downcast para o objeto pojo pedido ecommerce climba
        final PedidoEcommerceClimba pedidoClimba = (PedidoEcommerceClimba) pedido;

        // Returns null when a local Pedido with this order id already exists for the
        // configuration, so the same order is never generated twice.
        final Pedido pedidoInserido = PedidoRN.getInstance().buscaPorCodigoECommerce(pedidoClimba.getIdPedido(), configuracaoEcommerce.getId());

        if (pedidoInserido != null) {
            return null;
        }

        // A payment with a description and at least one item are required before any client or
        // order data is created.
        final PedidoPagamentoEcommerceClimba pagamentoPedidoClimba = pedidoClimba.getPagamentoPedidoClimba();
        if (pagamentoPedidoClimba == null || Util.stringNullOrEmpty(pagamentoPedidoClimba.getDescricao())) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                    GrupoCBS.IiIIiiiiiiIiiI("")
                            .concat(String.valueOf(pedidoClimba.getIdPedido()))
                            .concat(ConsultaContaHelper.IiIIiiiiiiIiiI("")));
        }

        final List<PedidoItemEcommerceClimba> listaItensPedidoEcommerce = pedidoClimba.getListaItens();
        if (Util.listNullOrEmpty(listaItensPedidoEcommerce)) {
            throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""),
                    ConsultaContaHelper.IiIIiiiiiiIiiI("")
                            .concat(String.valueOf(pedidoClimba.getIdPedido()))
                            .concat(GrupoCBS.IiIIiiiiiiIiiI("")));
        }

        // The comment starts from fixed text and gains the customer's note on a new line when one
        // is present.
        String comentario = ConsultaContaHelper.IiIIiiiiiiIiiI("");
        if (!Util.stringNullOrEmpty(pedidoClimba.getComentarioCliente())) {
            comentario = comentario.concat(Util.newLine()).concat(pedidoClimba.getComentarioCliente());
        }

        LocalDate dataLancamento;
        // Only the first ten characters, the yyyy-MM-dd part, are parsed, so a date-time value
        // still works; without a date, the current server date is used.
        if (!Util.stringNullOrEmpty(pedidoClimba.getDataPedido())) {
            // Usa apenas a parte da data (10 primeiros caracteres)
            dataLancamento = LocalDate.parse(pedidoClimba.getDataPedido().substring(0, 10).trim());
        } else {
            dataLancamento = DataHoraFactory.getData();
        }
        // The client is found, or created and saved, here, before the items are checked, so a
        // later failure in this method can leave a newly created client behind.
        final Long idCliente = this.buscarClienteEcommerce(sessao, pedidoClimba).getId();

        final int quantidadeParcelas = pedidoClimba.getQuantidadeParcelas();
        final String nomeMetodoPagamentoClimba = pagamentoPedidoClimba.getDescricao();
        final String tipoMetodoPagamento = pagamentoPedidoClimba.getTipoMetodoPagamento();
        // The financial document type uses the payment method's type when present and its
        // description otherwise, while the router and payment condition always use the
        // description. Example: description "Cartão" with type "credit_card" looks up the document
        // type by "credit_card".
        final String tipoPagamentoCalculado = Util.stringNullOrEmpty(tipoMetodoPagamento) ? nomeMetodoPagamentoClimba : tipoMetodoPagamento;
        final RoteadorTransacaoFinanceira roteadorTransacaoFinanceira = getRoteadorTransacaoFinanceira(configuracaoEcommerce, nomeMetodoPagamentoClimba);
        final Long idCondicaoPagamento = this.condicaoPagamento(sessao, quantidadeParcelas, nomeMetodoPagamentoClimba, configuracaoEcommerce, roteadorTransacaoFinanceira);
        final Long idTipoDocumentoFinanceiro = this.buscarTipoDocumentoFinanceiro(sessao, tipoPagamentoCalculado, configuracaoEcommerce, roteadorTransacaoFinanceira);

        // Built with the client, the configuration's default seller, the payment condition and
        // document type, the launch date, the configuration's order status, the Climba order total
        // and the comment, as a direct sale; freight, financial and delivery data are added
        // afterwards.
        final GeradorPedido gerador = new GeradorPedido(idCliente, getVendedorPadrao(configuracaoEcommerce), null, idCondicaoPagamento, 0l, idTipoDocumentoFinanceiro,
                dataLancamento, BigDecimal.ZERO, BigDecimal.ZERO,
                getStatusPedidoGerado(configuracaoEcommerce), pedidoClimba.getValorTotal(),
                sessao, comentario, BigDecimal.ZERO, TipoVenda.DIRETA);

        // Filial da configuracao do ecommerce ou, na falta dela, a da sessao
        final Long idFilialGeracaoPedido = !Util.longNullOuZero(configuracaoEcommerce.getIdFilial()) ? configuracaoEcommerce.getIdFilial() : sessao.getIdFilial();
        // The order is tied to its Climba id and to the configuration's branch, or to the
        // session's branch when the configuration has none.
        gerador.setOutrasInformacoes(pedidoClimba.getIdPedido(), null, idFilialGeracaoPedido);
        // Informações do frete

        final TipoFrete tipoFrete = getTipoFretePedido(configuracaoEcommerce);

        // The freight value comes from the order, and the carrier from getTransportadora, whose
        // lookup failures only add a warning.
        gerador.setDadosFrete(pedidoClimba.getValorFrete(), tipoFrete, getTransportadora(sessao, tipoFrete, configuracaoEcommerce, pedidoClimba, resultado));

        gerador.setDadosFinanceiro(BigDecimal.ZERO, pedidoClimba.getValorTotal(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

        // Delivery-data failures also become warnings, so an order without a usable address is
        // still generated.
        this.gerarDadosEntrega(sessao, gerador, pedidoClimba, resultado);

        for (final PedidoItemEcommerceClimba pedidoItemEcommerce : listaItensPedidoEcommerce) {

            // Each Climba item is mapped to a product and optional variation; a missing product or
            // EAN throws and stops the whole order.
            final DavItem pedidoItem = getItemPedidoEcommerce(sessao, configuracaoEcommerce, pedidoItemEcommerce);

            // The unit price from Climba fills several price positions of the item, and the item
            // total comes from getItemPedidoEcommerce as price times quantity. The Climba item id
            // is kept on the local item.
            final PedidoItem item = gerador.adicionarItem(pedidoItem.getIdProduto(), pedidoItem.getIdUnidadeMedida(), pedidoItem.getPreco(), pedidoItem.getPreco(), pedidoItem.getPreco(), pedidoItem.getQuantidade(), pedidoItem.getDesconto(), BigDecimal.ZERO, BigDecimal.ZERO, pedidoItem.getTotal(), pedidoItem.getVariacoes(), pedidoItem.getInformacaoAdicional(), 0, null, BigDecimal.ZERO, BigDecimal.ONE, null, null, null, null, null, null, pedidoItem.getTipoKit(), null, null, null, pedidoItem.getPautaPreco(), pedidoItem.getPreco(), 1).getItem();
            item.setIdItemEcommerce(pedidoItemEcommerce.getId());

            final Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(pedidoItem.getIdProduto());
            // Kit products also receive their component items through adicionarItensKit.
            if (produto.isKit()) {
                this.adicionarItensKit(sessao, gerador, produto, item, configuracaoEcommerce);
            }
        }

        final Pedido pedidoTmp = (Pedido) gerador.getAbstractDav();

        // The stock location, configuration, status, financial total and the raw order JSON are
        // set on the generated order. The status comes from retornaStatusPedidoParaEcommerce,
        // applied to this newly built order.
        pedidoTmp.setIdLocalEstoque(getIdLocalEstoque(configuracaoEcommerce));
        pedidoTmp.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
        pedidoTmp.setIdStatusPedidoEcommerce(retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, pedidoTmp, null, pedido));
        pedidoTmp.setValorTotalFinanceiro(pedidoClimba.getValorTotal());
        pedidoTmp.setJsonPedidoEcommerce(JSONUtil.getJSONObject(pedido).toString());

        // Atualiza as informacoes de carga
        NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(pedidoTmp, pedidoTmp.getItens());

        // Sums the line totals, and a zero or null sum rejects the order. Example: lines of 2 ×
        // 10.00 and 1 × 0.00 total 20.00 and pass.
        final BigDecimal totalItens = pedidoTmp.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (Util.bigDecimalNullOrZero(totalItens)) {
            throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("").concat(String.valueOf(pedidoClimba.getIdPedido())));

        }

        // Gerar Transacao Financeira
        TransacaoFinanceira transacaoFinanceira = null;
        // A financial transaction is generated only when the order has none yet. The operation
        // time is the payment date parsed with the fixed pattern, or the current server date-time
        // when that date is missing.
        if (Util.longNullOuZero(pedidoTmp.getIdTransacaoFinanceira())) {
            final LocalDateTime dataOperacao = !Util.stringNullOrEmpty(pagamentoPedidoClimba.getDataPagamento()) ? LocalDateTime.parse(pagamentoPedidoClimba.getDataPagamento(), DateTimeFormatter.ofPattern("")) : DataHoraFactory.getDataHora();
            transacaoFinanceira = gerarTransacaoFinanceira(roteadorTransacaoFinanceira, ParceiroIntegracao.CLIMBA, quantidadeParcelas, pedidoTmp.getValor(),
                    dataOperacao, null, null, pedidoClimba.getIdPedido());
        }

        // The caller receives the order together with its transaction, which is null when none was
        // generated.
        return new PedidoDavEcommerce(pedidoTmp, transacaoFinanceira);

    }

    private DavItem getItemPedidoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracaoEcommerce, final PedidoItemEcommerceClimba itemPedidoEcommerce)
            throws UnicoMensagemUsuarioException {
        // Splits the item SKU into the e-commerce product code and an optional EAN, mirroring how
        // montaVariacoesProdutoEcommerce builds it. The link is found by code, the configuration's
        // branch and the configuration; a missing link, product or EAN throws with the code and
        // the item name.
        final String[] arraySku = itemPedidoEcommerce.getSku().split(Pattern.quote(""));

        final String codigoEcommerceProduto = arraySku[0];
        final ProdutoEcommerce produtoEcommerce = ProdutoEcommerceCommonRN.getInstance()
                .buscarPorCodigoEcommerceFilialConfiguracaoEcommerce(codigoEcommerceProduto, configuracaoEcommerce.getIdFilial(), configuracaoEcommerce.getId());
        if (produtoEcommerce == null) {
            throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("").concat(String.valueOf(codigoEcommerceProduto)).concat("")
                    .concat(String.valueOf(itemPedidoEcommerce.getNome())).concat(GrupoCBS.IiIIiiiiiiIiiI("")));

        }

        final Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(produtoEcommerce.getIdProduto());
        if (produto == null) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("")
                    .concat(String.valueOf(codigoEcommerceProduto)).concat("").concat(String.valueOf(itemPedidoEcommerce.getNome())).concat(ConsultaContaHelper.IiIIiiiiiiIiiI("")));
        }

        String variacao = null;

        if (arraySku.length > 1) {
            final ProdutoEan produtoEan = ProdutoEanRN.getInstance().buscaPorEanProduto(produto.getId(), arraySku[1]);
            if (produtoEan == null) {
                throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("").concat(String.valueOf(codigoEcommerceProduto)).concat("")
                        .concat(String.valueOf(itemPedidoEcommerce.getNome())).concat(GrupoCBS.IiIIiiiiiiIiiI("")));

            } else {
                // The variation text is the EAN's variation, a separator and the ordered quantity.
                variacao = String.valueOf(produtoEan.getVariacao()).concat(ConsultaContaHelper.IiIIiiiiiiIiiI("")).concat(String.valueOf(itemPedidoEcommerce.getQuantidade()));
            }
        }
        final Long idPautaPrecoItem = getPautaPrecoItem(produto, configuracaoEcommerce, itemPedidoEcommerce.getPrecoVenda(), variacao);

        final DavItem pedidoItem = new DavItem();
        pedidoItem.setIdproduto(produto.getId());
        pedidoItem.setIdUnidadeMedida(produto.getIdUnidadeMedida());
        pedidoItem.setPreco(itemPedidoEcommerce.getPrecoVenda());
        pedidoItem.setPautaPreco(idPautaPrecoItem);
        // The quantity is truncated to an integer, and the total is price times that quantity,
        // without subtracting the item discount, which is stored separately. Example: price 25.00
        // and quantity 3 give a total of 75.00.
        pedidoItem.setQuantidade(new BigDecimal(itemPedidoEcommerce.getQuantidade().intValue()));
        pedidoItem.setVariacoes(variacao);
        pedidoItem.setTotal(pedidoItem.getPreco().multiply(pedidoItem.getQuantidade()));
        pedidoItem.setDesconto(itemPedidoEcommerce.getDesconto());
        // Kit products are flagged KIT_PAI, and getPedido attaches their components afterwards.
        pedidoItem.setTipoKit(produto.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());

        // Copia a informação adicional do produto para o item quando a propriedade 37 da filial estiver ativa

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
            pedidoItem.setInformacaoAdicional(produto.getInformacaoAdicional());

        }

        return pedidoItem;

    }


	@Override
	public String getUrlEnvio(ConfiguracaoEcommerce pConfiguracaoEcommerce, ServicoEcommerce pServicoEcommerce,
			Map<String, Object> parametros) {

		// The URL is the configured base URL followed by the service path; when parameters are
		// given, montaUrl builds that path from the service and the map instead.
		String url = pServicoEcommerce.getUrl();

		if (parametros != null) {
			url = this.montaUrl(pServicoEcommerce, parametros);
		}

		return pConfiguracaoEcommerce.getUrl().concat(url);
	}

	@Override
	protected ClientResponseEcommerce getTypeInvocarMetodo(WebResource pWebResource, String pMetodo, String pData,
			ConfiguracaoEcommerce pConfiguracaoEcommerce, TipoDadoEnvio pTipoDadoEnvio) {
		// Sends the body with a fixed content type and the configuration's app key in a header,
		// then wraps the response together with the request URI and body.
		ClientResponse response = pWebResource.type(GrupoCBS.IiIIiiiiiiIiiI(""))
				.header(ConsultaContaHelper.IiIIiiiiiiIiiI(""), pConfiguracaoEcommerce.getAppKey())
				.method(pMetodo, ClientResponse.class, pData);
		return new ClientResponseEcommerce(response, String.valueOf(pWebResource.getURI()), pData);
	}

	@SuppressWarnings("deprecation")
	public void enviarPatch(ConfiguracaoEcommerce pConfiguracaoEcommerce, ServicoEcommerce pServicoEcommerce,
			Map<String, Object> parametros, Object data)
			throws IOException, UnicoServicoIndisponivelException {
		CloseableHttpResponse response = null;
		// Sends a PATCH with a fresh Apache HttpClient per call, bypassing the inherited request
		// path. The URL is the base URL plus montaUrl's path, and with a null map only the base
		// URL is used. The JSON body is logged encrypted, with the status code and sync type; any
		// status other than 200 or 201 then throws UnicoServicoIndisponivelException.
		String urlPath = "";

		if (parametros != null) {
			urlPath = this.montaUrl(pServicoEcommerce, parametros);
		}

		String url = pConfiguracaoEcommerce.getUrl().concat(urlPath);
		JSONObject jsonObject = JSONUtil.getJSONObject(data);
		HttpPatch uriRequest = new HttpPatch(url);

		uriRequest.addHeader(GrupoCBS.IiIIiiiiiiIiiI(""), pConfiguracaoEcommerce.getAppKey());
		uriRequest.addHeader(ConsultaContaHelper.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""));

		StringEntity entity = new StringEntity(jsonObject.toString());

		entity.setContentType(ConsultaContaHelper.IiIIiiiiiiIiiI(""));

		uriRequest.setEntity(entity);

		// The client is closed by try-with-resources and the response in finally, including when
		// the status check throws.
		try (CloseableHttpClient httpClient = HttpClientBuilder.create().build()) {
			response = httpClient.execute(uriRequest);
			StatusLine status = response.getStatusLine();

			this.gravaLogComunicacao(pConfiguracaoEcommerce, url, this.getWrapperComunicationService().encryptJson(jsonObject.toString(), false),
					status.getStatusCode(), "", pServicoEcommerce.getTipoSincronizacao());

			if (status.getStatusCode() != 200 && status.getStatusCode() != 201) {
				throw new UnicoServicoIndisponivelException(GrupoCBS.IiIIiiiiiiIiiI(""),
						new StringBuilder().append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(status.getStatusCode()).append(GrupoCBS.IiIIiiiiiiIiiI("")).toString());
			}

		} finally {
			if (response != null) {
				response.close();
			}

		}
	}

	@Override
	public RespostaTransacaoEcommerce tratarRetorno(ClientResponseEcommerce pClientResponse, String pMetodo)
			throws UnicoMensagemUsuarioException {
		try {
			JSONObject retornoJSON = null;
			JSONArray arrayRetorno = null;
			RespostaTransacaoEcommerce resposta = new RespostaTransacaoEcommerce();
			StatusTransacaoEcommerce status = null;

			// Classifies the HTTP status. 200 and 201 are ENVIADO with a parsed body, and 204 is
			// ENVIADO with none. 400, 403, 404, 405, 412 and 429 are ERRO with the body read as an
			// object. 408 and 5xx are PENDENTE, 422 is ERRO_VALIDACAO with the body, and anything
			// else is ERRO.
			if (pClientResponse.getStatus() == 200 || pClientResponse.getStatus() == 201) {
				status = StatusTransacaoEcommerce.ENVIADO;

				// the body may be either a JSON array or a JSON object
				String retorno = pClientResponse.getRetorno();
				if (!Util.stringNullOrEmpty(retorno)) {
					try {
						// The body is tried as an array first and as an object second. A body that
						// parses as an array fills arrayRetorno, which
						// buscarImagemProdutoEcommerce reads; otherwise it fills retornoJSON.
						arrayRetorno = new JSONArray(retorno);
					} catch (JSONException e) {
						retornoJSON = new JSONObject(retorno);
					}
				}
			} else if (pClientResponse.getStatus() == 204) {
				status = StatusTransacaoEcommerce.ENVIADO;

			} else if (pClientResponse.getStatus() == 400 || pClientResponse.getStatus() == 403
					|| pClientResponse.getStatus() == 404 || pClientResponse.getStatus() == 405
					|| pClientResponse.getStatus() == 412 || pClientResponse.getStatus() == 429) {
				status = StatusTransacaoEcommerce.ERRO;

				String retorno = pClientResponse.getRetorno();
				if (!Util.stringNullOrEmpty(retorno)) {
					retornoJSON = new JSONObject(retorno);
				}
			} else if (pClientResponse.getStatus() == 408 || pClientResponse.getStatus() >= 500
					&& pClientResponse.getStatus() <= 599) {
				status = StatusTransacaoEcommerce.PENDENTE;
			} else if (pClientResponse.getStatus() == 404) {
				status = StatusTransacaoEcommerce.ERRO;

			} else if (pClientResponse.getStatus() == 422 || pClientResponse.getStatus() == 500) {
				status = StatusTransacaoEcommerce.ERRO_VALIDACAO;

				String retorno = pClientResponse.getRetorno();
				if (!Util.stringNullOrEmpty(retorno)) {
					retornoJSON = new JSONObject(retorno);
				}
			} else {
				status = StatusTransacaoEcommerce.ERRO;
			}

			resposta.setStatus(status);
			resposta.setRetorno(retornoJSON);
			resposta.setArrayRetorno(arrayRetorno);
			resposta.setCodigoStatus(pClientResponse.getStatus());
			resposta.setMensagem(pClientResponse.getStatusInfo().getReasonPhrase());
			resposta.setInformacoesAdicionaisLog(new StringBuilder().append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(pMetodo).toString());
			return resposta;

		} catch (JSONException e) {
			// A body that cannot be parsed on a branch that parses it becomes a user exception
			// naming the status and the method.
			throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""),
					this.getMensagemTrataRetorno(String.valueOf(pClientResponse.getStatus()), pMetodo));

		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public String importarProdutosEcommerce(Sessao pSession, Long idConfEcommerce,
			ListenerAtualizarProgresso pListener) {

		return null;
	}

	private String getDescricaoProduto(String pDescricao) {
		// Formats the description line by line. It first replaces one fixed text with another,
		// splits on the system newline, wraps each line between fixed texts and follows it with
		// two newlines. A blank line is replaced by fixed filler text. Null or empty input gives
		// an empty string.
		StringBuilder descricao = new StringBuilder();

		if (!Util.stringNullOrEmpty(pDescricao)) {
			List<String> linhas = Util.stringSplit2List(pDescricao.replace(ConsultaContaHelper.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("")), Util.newLine());

			if (!Util.listNullOrEmpty(linhas)) {
				for (String linha : linhas) {
					if (Util.stringNullOrEmpty(linha)) {
						linha = ConsultaContaHelper.IiIIiiiiiiIiiI("");
					}

					descricao.append(GrupoCBS.IiIIiiiiiiIiiI("")).append(linha)
							.append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(Util.newLine())
							.append(Util.newLine());
				}
			}
		}

		return descricao.toString();
	}

	private String getNumeroEndereco(String pNumero) {
		// Trims the number. If it is longer than six characters it goes through
		// Util.apenasNumeros, and if it is still longer than six, only its first five characters
		// are kept. Null or empty input gives the initial value.
		String numero = "";
		if (!Util.stringNullOrEmpty(pNumero)) {
			numero = pNumero.trim();

			if (numero.length() > 6) {
				numero = Util.apenasNumeros(numero);
			}

			if (numero.length() > 6) {
				numero = numero.substring(0, 5);
			}
		}

		return numero;
	}

	private Long getTransportadora(Sessao pSession, TipoFrete pTipoFrete,
			ConfiguracaoEcommerce pConfiguracaoEcommerce, PedidoEcommerceClimba pPedido,
			ResultadoGerarPedido pResultadoGerarPedido) {
		// No carrier is chosen for a missing or SEMFRETE freight type. Otherwise the shipping
		// description and identification, accents removed and joined, are lower-cased and looked
		// up as a TRANSPORTADORA router, and without a match the configuration's carrier is used.
		// A lookup error becomes a warning, and whatever was found so far is returned.
		Long idTransportadora = null;

		try {
			if (pTipoFrete == null || TipoFrete.SEMFRETE.equals(pTipoFrete)) {
				return null;
			}

			PedidoEnvioEcommerceClimba pedidoEnvioEcommerceClimba = pPedido.getEnvio();

			String tipoEnvio = new StringBuilder().append(Util.removerAcentos(pedidoEnvioEcommerceClimba.getDescricaoEnvio())).append(GrupoCBS.IiIIiiiiiiIiiI("")).append(Util.removerAcentos(pedidoEnvioEcommerceClimba.getIdentificacaoEnvio())).toString();
			if (!Util.stringNullOrEmpty(tipoEnvio)) {
				RoteadorEcommerce filtro = this.getRoteadorEcommerce(pSession, pConfiguracaoEcommerce.getId(),
						tipoEnvio.toLowerCase(), TipoRoteadorEcommerce.TRANSPORTADORA);
				if (filtro != null && !Util.longNullOuZero(filtro.getIdEntidade())) {
					idTransportadora = filtro.getIdEntidade();
				}
			}

			// falls back to the carrier configured for the e-commerce
			if (Util.longNullOuZero(idTransportadora) && !Util.longNullOuZero(pConfiguracaoEcommerce.getIdTransportadora())) {
				idTransportadora = pConfiguracaoEcommerce.getIdTransportadora();
			}
		} catch (UnicoMensagemUsuarioException e) {
			pResultadoGerarPedido.setAvisos(new StringBuilder().append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(e.getMessage()).toString());
		}

		return idTransportadora;
	}

	private void gerarDadosEntrega(Sessao pSession, GeradorPedido geradorPedido, PedidoEcommerceClimba pPedido,
			ResultadoGerarPedido pResultadoGerarPedido) {

		try {
			// Fills delivery data from the order's delivery address; a missing address leaves it
			// empty. The state is found by code. The city is sought only when a state is known:
			// through buscarCadastrarCidade when a postal code exists, otherwise by name. An
			// unresolved state or city leaves that id null while the text fields are still set.
			PedidoEnderecoEcommerceClimba pedidoEndereco = pPedido.getEnderecoEntrega();

			if (pedidoEndereco == null) {
				return;
			}
			Long idCidade = null;
			Long idEstado = null;

			if (!Util.stringNullOrEmpty(pedidoEndereco.getEstado())) {
				Estado estado = EstadoRN.getInstance().buscarPorCodigo(pedidoEndereco.getEstado());

				if (estado != null) {
					idEstado = estado.getId();
				}
			}

			if (!Util.stringNullOrEmpty(pedidoEndereco.getCidade()) && !Util.longNullOuZero(idEstado)) {
				Cidade cidade = null;
				if (!Util.stringNullOrEmpty(pedidoEndereco.getCep())) {
					cidade = this.buscarCadastrarCidade(pSession, pedidoEndereco.getCidade(), idEstado, pedidoEndereco.getCep());
				} else {
					cidade = CidadeRN.getInstance().buscarPorNome(pedidoEndereco.getCidade(), idEstado);
				}

				if (cidade != null) {
					idCidade = cidade.getId();
				}
			}

			// Each text field goes through Util.substringInversoSePossivel with its length limit:
			// 9 for postal code, 50 for district and recipient, 60 for street and complement, 6
			// for number and 40 for the recipient's phone.
			geradorPedido.setDadosEntrega(null, Util.substringInversoSePossivel(pedidoEndereco.getCep(), 9), idCidade,
					Util.substringInversoSePossivel(pedidoEndereco.getBairro(), 50),
					idEstado, Util.substringInversoSePossivel(pedidoEndereco.getRua(), 60),
					Util.substringInversoSePossivel(pedidoEndereco.getComplemento(), 60),
					Util.substringInversoSePossivel(pedidoEndereco.getNumero(), 6),
					Util.substringInversoSePossivel(pedidoEndereco.getTelefoneRecebedor(), 40), null,
					Util.substringInversoSePossivel(pedidoEndereco.getReceberdor(), 50), null, null);

		} catch (UnicoMensagemUsuarioException e) {
			// An error raised before setDadosEntrega becomes a warning, and the delivery data are
			// then not set at all.
			pResultadoGerarPedido.addAviso(new StringBuilder().append(GrupoCBS.IiIIiiiiiiIiiI("")).append(e.getMessage()).toString());
		}
	}
}
