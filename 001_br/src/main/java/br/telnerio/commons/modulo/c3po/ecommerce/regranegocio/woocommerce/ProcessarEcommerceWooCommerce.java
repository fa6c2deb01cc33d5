/*
 * Connects the local system to a WooCommerce store over its REST services. Every call goes through
 * the inherited enviar, using one of the ServicoEcommerce descriptors held in fields and a
 * parameter map; getUrlEnvio adds the store key and secret to that map, and JSON replies are
 * mapped onto the WooCommerce objects. Orders come in through getNovosPedido, which pages through
 * processed orders and passes each to consisteGravarPedido; getPedido is the override that turns
 * one WooCommerce order into a DAV with its customer, items, freight and payment transaction.
 * Products go out through cadastrarProdutoNoEcommerce and atualizarProdutoNoEcommerce, which
 * create any missing attributes, categories, variations and images. Attribute and category lookups
 * are cached in two instance maps that fill on first use and are reused for as long as this
 * processor instance lives. Order status travels back through enviarDadosPedidoEcommerce, driven
 * by the value that retornaStatusPedidoParaEcommerce computes.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.woocommerce;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.CategoriaEcommerce;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.CategoriaEcommerceRN;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;
import br.telnerio.commons.domain.regranegocio.ProdutoEanCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.MenssageErroEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoDadoEnvio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaEstoqueEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastrarCategoriaProdutoEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastrarProdutoEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoVariacaoEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CategoriaEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CategoriaProdutoEcommerceWoocommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ClienteEcommerceWooComerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.PedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.PedidoItemEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.PedidoShippingLinesWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoImagemEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoObjetoEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.StatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.produto.AtualizarProdutoWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.variacao.AtualizarListaVariacaoProdutoWooCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.variacao.AtualizarVariacaoProdutoWoocommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoImagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.jsoup.Connection;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

/**
 * Leaves transport, price and stock calculation, payment routing and DAV generation to
 * AbstractProcessarEcommerce, and supplies the WooCommerce payloads, URL building and the mapping
 * between store and local records.
 */
public class ProcessarEcommerceWooCommerce extends AbstractProcessarEcommerce {

    /**
     * Cache of store product attributes keyed by upper-cased name, so "Cor" and "COR" resolve to
     * the same attribute. buscaAtributoVariacaoNoEcommerce fills it in bulk only while it is
     * empty, and envairAtributoNoEcommerce adds one entry for each attribute it creates. Nothing
     * in this class clears it, so once filled it is reused across every product this instance
     * processes.
     */
    private final Map<String, AtributoEcommerceWooCommerce> mapVariacao = new HashMap<>();
    /**
     * Cache of store categories keyed by upper-cased name. getCategoriasDoEcommerce fills it only
     * while it is empty, and enviarCategoriaNoEcommerce adds each category it creates, so a parent
     * category made earlier in the same run is found without another request.
     */
    private final HashMap<String, CategoriaEcommerceWooCommerce> mapCategoria = new HashMap<>();
    /**
     * Parameter keys under which atualizaPaginacao stores the page size and the page number for
     * the order listing.
     */
    private String LIMIT_TAG = "";
    private String PAGE_TAG = "";
    /**
     * Each descriptor below pairs a store endpoint with its HTTP method and with the
     * synchronization type handed to enviar. The map passed with each call supplies the ids and
     * query values that endpoint needs, and the POST descriptors also carry a JSON body.
     */
    ServicoEcommerce GET_ORDENS = new ServicoEcommerce(NotasConsultadas.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);
    ServicoEcommerce GET_ORDEN_BY_ID = new ServicoEcommerce(CatalogItem.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);
    ServicoEcommerce ATUALIZAR_ORDEN_BY_ID = new ServicoEcommerce(NotasConsultadas.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);
    ServicoEcommerce GET_PRODUTOS = new ServicoEcommerce(CatalogItem.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);
    ServicoEcommerce GET_PRODUTO = new ServicoEcommerce(NotasConsultadas.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);
    ServicoEcommerce GET_PRODUTO_SKU = new ServicoEcommerce(CatalogItem.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);
    ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(NotasConsultadas.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);
    ServicoEcommerce ATUALIZA_PRODUTO = new ServicoEcommerce(CatalogItem.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);
    ServicoEcommerce POST_VARIACAO = new ServicoEcommerce(NotasConsultadas.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_VARIACAO);
    ServicoEcommerce GET_VARIACAO = new ServicoEcommerce(CatalogItem.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_VARIACAO);
    ServicoEcommerce GET_PRODUTO_VARIACOES = new ServicoEcommerce(NotasConsultadas.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_VARIACAO);
    ServicoEcommerce ATUALIZA_VARIACAO = new ServicoEcommerce(CatalogItem.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_VARIACAO);
    ServicoEcommerce ATUALIZA_VARIACOES = new ServicoEcommerce(NotasConsultadas.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_VARIACAO);
    ServicoEcommerce GET_CADASTRO = new ServicoEcommerce(CatalogItem.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_USUARIO);
    ServicoEcommerce POST_ATRIBUTOS_PRODUTOS = new ServicoEcommerce(NotasConsultadas.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);
    ServicoEcommerce GET_ATRIBUTOS_PRODUTOS = new ServicoEcommerce(CatalogItem.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
    ServicoEcommerce GET_ATRIBUTO_PRODUTO = new ServicoEcommerce(NotasConsultadas.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
    ServicoEcommerce GET_CATEGORIAS_PRODUTOS = new ServicoEcommerce(CatalogItem.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
    ServicoEcommerce POST_CATEGORIA_PRODUTO = new ServicoEcommerce(NotasConsultadas.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);

    /**
     * Pushes a local status change back to the store: either a cancellation or an order marked
     * complete once its fiscal document is authorized. Nothing is sent unless one of the branches
     * below chooses a status. A successful push is counted in resultado, a validation error
     * becomes a user exception carrying the store's messages, and any other failed status is
     * ignored without notice.
     */
    @Override
    public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav pedido, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;
        // Builds the parameter map for the order's WooCommerce code; the update call below reuses
        // the same map.
        Map map = sincronizador.retornaAtributoCodigo(pedido.getCodigoECommerce());

        // The payload starts without a status; only the branches below set one.
        AtualizaStatusPedidoEcommerceWooCommerce enviar = new AtualizaStatusPedidoEcommerceWooCommerce();

        // A DAV cancelled locally, whose store status is still CANCELAMENTO_PENDENTE (the value
        // retornaStatusPedidoParaEcommerce gives in that case), is sent to the store as cancelled.
        if (pedido.getStatus().in(StatusDAV.CANCELADO, StatusDAV.CANCELADO_PDV) && pedido.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE)) {
            enviar.setStatus(StatusPedidoEcommerceWooCommerce.CANCELADO.getId());

        } else if (!Util.stringNullOrEmpty(pedido.getCodigoECommerce()) && StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC.equals(pedido.getIdStatusPedidoEcommerce())) {
            // For a Pedido, the order is completed only when its NF-e is found, the DAV is in
            // NOTAFISCAL_GERADA and the note is authorized. Any other combination leaves the
            // status empty, and nothing is sent.
            if (pedido instanceof Pedido) {
                NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(pedido.getIdNotaFiscal());

                if (nota != null && StatusDAV.NOTAFISCAL_GERADA.equals(pedido.getStatus()) && StatusNotaFiscal.NFE_AUTORIZADA.equals(nota.getStatus())) {
                    enviar.setStatus(StatusPedidoEcommerceWooCommerce.COMPLETO.getId());
                }
            } else if (pedido instanceof Dav) {
                // For a Dav, completion needs a sale that went through the PDV and an operation
                // whose NFC-e is authorized.
                Operacao operacao = sincronizador.getOperacao(pedido);

                if (operacao != null && StatusDAV.PDV.in(pedido.getStatus())) {
                    if (operacao.getStatusNfce().in(StatusNfce.AUTORIZADA)) {
                        enviar.setStatus(StatusPedidoEcommerceWooCommerce.COMPLETO.getId());
                    }
                }
            }
        }
        // With no status chosen, the order is left untouched and the counter is not increased.
        if (!Util.stringNullOrEmpty(enviar.getStatus())) {
            RespostaTransacaoEcommerce enviado = sincronizador.enviar(sessao, configuracao.getId(), sincronizador.ATUALIZAR_ORDEN_BY_ID, map, enviar);
            if (StatusTransacaoEcommerce.ENVIADO.equals(enviado.getStatus())) {
                resultado.somatQuantidadeAtualizadoEcommerce();

            } else if (StatusTransacaoEcommerce.ERRO_VALIDACAO.equals(enviado.getStatus())) {
                // Only a validation error ends in an exception; other failures (for example a
                // plain ERRO) fall through and the caller sees no error.
                String erro = "";
                try {
                    // The store's error object is read from one field of the JSON reply, and its
                    // messages are joined one per line. insert(0, msg) on an empty builder just
                    // starts the text with msg.
                    ErroRetornoEcommerce erroRetornoEcommerce = JSONUtil.getObject(enviado.getRetorno().getJSONObject(CatalogItem.IiIIiiiiiiIiiI("")), ErroRetornoEcommerce.class);
                    String msg = erroRetornoEcommerce.getListMensage().stream().map(MenssageErroEcommerce::getMensagem).collect(Collectors.joining(Util.newLine()));
                    erro = new StringBuilder().insert(3 & 4, msg).append(NotasConsultadas.IiIIiiiiiiIiiI("")).toString();
                } catch (JSONException e) {
                    // When the reply does not have the expected shape, the parser's message is
                    // used as the error text instead.
                    erro = new StringBuilder().insert(3 ^ 3, CatalogItem.IiIIiiiiiiIiiI("")).append(e.getMessage()).toString();
                }
                if (!Util.stringNullOrEmpty(erro)) {
                    throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), erro);
                }
            }
        }
    }

    /**
     * Fetches a single order by the DAV's WooCommerce code and maps the reply onto
     * PedidoEcommerceWooCommerce. It returns null when enviar returns null or the call is not
     * ENVIADO, so callers must handle a missing order.
     */
    @Override
    public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav davAtual, ResultadoConsultaPedidos resultadoConsultaPedidos) throws UnicoMensagemUsuarioException {
        Sessao sessao1 = sessao;
        ProcessarEcommerceWooCommerce sincronizador = this;
        PedidoEcommerceWooCommerce pedidoWoo = null;
        Map map = sincronizador.retornaAtributoCodigo(davAtual.getCodigoECommerce());

        RespostaTransacaoEcommerce pedidoWooRsc = null;
        if ((pedidoWooRsc = sincronizador.enviar(sessao1, configuracao.getId(), sincronizador.GET_ORDEN_BY_ID, map, null)) != null) {
            if (StatusTransacaoEcommerce.ENVIADO.equals(pedidoWooRsc.getStatus())) {
                pedidoWoo = JSONUtil.getObject(pedidoWooRsc.getRetorno(), PedidoEcommerceWooCommerce.class);

            }
        }
        return pedidoWoo;
    }

    /**
     * Updates an already linked product in the store. It loads the store's current view, refreshes
     * images, registers missing variations and updates existing ones, then sends name,
     * description, status, stock, prices, dimensions, weight, categories and images in one product
     * update. On success the image ids and URLs from the reply are saved, and the link record gets
     * the new status, price and stock. Any failed call throws, so the link is only updated after
     * the store accepted the change.
     */
    @Override
    public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoObjetoEcommerce produtoObjetoEcommerce, ListenerAtualizarProgresso listenerAtualizarProgresso, ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        Produto p = produto;
        ProcessarEcommerceWooCommerce sincronizador = this;
        // Reuses the store object the caller already holds. Only when it is null is the product
        // fetched by its stored WooCommerce code, and that fetch also yields null on a failed
        // call.
        ProdutoObjetoEcommerceWooCommerce pWoo = produtoObjetoEcommerce != null ? (ProdutoObjetoEcommerceWooCommerce) produtoObjetoEcommerce :
                sincronizador.getProdutoNoEcommerce(sessao, configuracao.getId(), produtoEcommerce.getCodigoProdutoEcommerce());
        // With no store product at all, the update cannot proceed and the user gets a message
        // naming the product.
        if (pWoo == null) {
            throw new UnicoMensagemUsuarioException(CatalogItem.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, NotasConsultadas.IiIIiiiiiiIiiI("")).append(p)
                    .append(CatalogItem.IiIIiiiiiiIiiI("")).toString());
        }
        // Both a store id and a local product are needed; otherwise the method returns quietly,
        // without changes or errors.
        if (!Util.stringNullOrEmpty(pWoo.getIdProduto()) && p != null) {
            // Stock management is copied from the store first, because it decides below whether a
            // real quantity or zero is sent.
            produtoEcommerce.setGerenciaEstoque(pWoo.isGerenciaEstoque());
            if (listenerAtualizarProgresso != null) {
                listenerAtualizarProgresso.setLabelAcao(new StringBuilder().append(NotasConsultadas.IiIIiiiiiiIiiI("")).append(produto)
                        .append(CatalogItem.IiIIiiiiiiIiiI("")).toString());
            }
            List<ProdutoImagem> imagens = new ArrayList<>();
            if (configuracao.isEnviarImagem()) {
                // A product with no image marked for e-commerce only produces a warning; the
                // update still goes ahead.
                if (!sincronizador.isImagemEcommerce(produto.getId())) {
                    resultado.addAviso(new StringBuilder().insert(5 >> 3, NotasConsultadas.IiIIiiiiiiIiiI("")).append(produto)
                            .append(CatalogItem.IiIIiiiiiiIiiI("")).toString());
                } else if (sincronizador.isEnviarImagens(sessao, configuracao, produto, produtoEcommerce)) {
                    // This list is also what gets matched against the reply and saved at the end.
                    // When this branch does not run, the list stays empty and no image record is
                    // updated.
                    imagens = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerce(produto.getId());
                    if (!Util.listNullOrEmpty(imagens)) {
                        // Matching the local images by generated name against the images already
                        // in the store copies their WooCommerce id and URL, so verificarImagens
                        // reuses them instead of uploading them again.
                        sincronizador.atualizaProdutoImagem(produto, imagens, pWoo.getListaImagens());
                    }
                }
            }
            ProdutoPreco preco = null;

            // Stock of the parent product. It is replaced below when the variations report a
            // positive total.
            BigDecimal saldo = sincronizador.getSaldoEstoque(sessao, p, Integer.valueOf(0), configuracao, produtoEcommerce);
            preco = sincronizador.getProdutoPreco(p.getId(), configuracao);

            BigDecimal novoSaldo = BigDecimal.ZERO;
            List<CadastroProdutoVariacaoEcommerceWooCommerce> variacoesEcommerce = null;

            // Existing variations are fetched whenever the product has active variations, even
            // when registering new ones is disabled, because the batch update below still needs
            // them.
            if (VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(p.getId())) {
                variacoesEcommerce = sincronizador.getListaVariacoesDoEcommerce(sessao, configuracao, pWoo);
                if (configuracao.isCadastraVariacaoEcommerce()) {
                    // Registers the variations whose EAN is not yet in the store and returns the
                    // sum of the stock sent for them.
                    novoSaldo = sincronizador.atualizarVariacaoProduto(sessao, p, configuracao, preco, pWoo, produtoEcommerce, variacoesEcommerce, conversorImagem, listenerAtualizarProgresso, resultado);
                }
            }
            // Updates the variations already in the store in one batch and returns the stock sent
            // for them. When there are none (null if the product has no active variation), it
            // returns zero.
            BigDecimal aux = sincronizador.atualizarVariacoesNoEcommerce(sessao, configuracao, p, produtoEcommerce, preco, variacoesEcommerce, imagens, resultado, conversorImagem);
            novoSaldo = novoSaldo.add(aux);
            // The variation total replaces the parent stock only when it is positive. For example,
            // parent stock 10 with new variations adding 3 and existing ones 5 sends 8; if every
            // variation totals zero, the parent's own 10 is kept.
            if (BigDecimal.ZERO.compareTo(novoSaldo) < 0) {
                saldo = novoSaldo;
            }

            // Tracks the price actually charged: the base price, or the promotional price when one
            // is set below. This is what gets stored on the link record.
            BigDecimal precoInformado = preco.getPreco();
            AtualizarProdutoWooCommerce produtoAtualizado = new AtualizarProdutoWooCommerce();
            String descricao = sincronizador.getNomeEcommerce(p, configuracao.isEnviarNome());
            produtoAtualizado.setNome(descricao);

            produtoAtualizado.setDescricao(!Util.stringNullOrEmpty(p.getDescricaoShop()) ? p.getDescricaoShop() : null);
            // An inactive product is sent with a fixed status value. An active one keeps whatever
            // status the store object already has, so an active product's store status is not
            // changed here.
            if (p.isInativo()) {
                produtoAtualizado.setStatus(NotasConsultadas.IiIIiiiiiiIiiI(""));
            } else {
                produtoAtualizado.setStatus(pWoo.getStatusObj().getId());
            }
            // setScale(0, ROUND_DOWN) drops the fraction, so 7.9 units go out as 7. When stock is
            // not managed or nothing is positive, zero is sent and the in-stock flag is false.
            if (produtoEcommerce.isGerenciaEstoque() && BigDecimal.ZERO.compareTo(saldo) < 0) {
                produtoAtualizado.setQuantidade(saldo.setScale(5 >> 3, 2 ^ 3));
                produtoAtualizado.setPossuiEstoque(-(-1) != 0);
            } else {
                produtoAtualizado.setQuantidade(BigDecimal.ZERO.setScale(3 >> 2, 4 ^ 5));
                produtoAtualizado.setPossuiEstoque((0x1 & 0x2) != 0);
            }
            // Price and regular price both carry the base price. The sale price is set only for a
            // non-zero promotion, which leaves any sale price already in the store unchanged
            // otherwise.
            produtoAtualizado.setPrice(preco.getPreco());
            produtoAtualizado.setRegularPrice(preco.getPreco());
            if (!Util.bigDecimalNullOrZero(preco.getPrecoPromocao())) {
                produtoAtualizado.setSalePrice(preco.getPrecoPromocao());
                precoInformado = preco.getPrecoPromocao();
            }
            // Dimensions are sent only when width, height and length are all non-zero, and weight
            // only when it is positive. Otherwise the store keeps its current values.
            ProdutoDimensionsEcommerceWooCommerce dimensoe = sincronizador.getDimensoesProduto(p);
            if (dimensoe != null) {
                produtoAtualizado.setDimensoes(dimensoe);
            }
            if (!Util.bigDecimalNullOrZeroOrMenorZero(p.getPeso())) {
                produtoAtualizado.setPeso(p.getPeso().toString());
            }

            List<CategoriaProdutoEcommerceWoocommerce> categoriaProdutoEcommerce;
            // Categories are resolved and, where missing, created in the store before the product
            // is sent. An empty result leaves the product's store categories as they are.
            if (configuracao.isEnviarCategoria()) {
                categoriaProdutoEcommerce = sincronizador.mostaListaCategoriaProduto(sessao, configuracao, p);

                if (!Util.listNullOrEmpty(categoriaProdutoEcommerce)) {
                    produtoAtualizado.setListaCategoria(categoriaProdutoEcommerce);
                }
            }

            // verificarImagens uploads any image not yet in the store and throws if any upload
            // fails, which stops the whole update before the product is sent.
            if (configuracao.isEnviarImagem()) {
                List<ProdutoImagemEcommerceWooCommerce> imgs = sincronizador.verificarImagens(p, imagens, configuracao, conversorImagem, null, resultado);
                produtoAtualizado.setListaImagem(imgs);
            }

            Map<String, Object> path = new HashMap<>();
            // The product's WooCommerce code is the value that identifies it in the update
            // endpoint.
            path.put(CatalogItem.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());

            RespostaTransacaoEcommerce enviado = sincronizador.enviar(sessao, configuracao.getId(), sincronizador.ATUALIZA_PRODUTO, path, produtoAtualizado);

            // Any status other than ENVIADO stops the method here, before the reply is read or the
            // link record changes.
            if (!StatusTransacaoEcommerce.ENVIADO.equals(enviado.getStatus())) {
                throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), new StringBuilder().insert(2 & 5, CatalogItem.IiIIiiiiiiIiiI("")).append(p)
                        .append(NotasConsultadas.IiIIiiiiiiIiiI("")).toString());
            }
            // The reply lists the product's current images. Matching them by name puts the
            // WooCommerce ids and URLs on the local images, and only images that hold both are
            // written back.
            ProdutoObjetoEcommerceWooCommerce pnovoWoo = JSONUtil.getObject(enviado.getRetorno(), ProdutoObjetoEcommerceWooCommerce.class);
            sincronizador.atualizaProdutoImagem(p, imagens, pnovoWoo.getListaImagens());
            sincronizador.gravaProdutoImagem(sessao, imagens);
            // The status is derived from the product object read before the update, not from the
            // reply.
            produtoEcommerce.setStatus(sincronizador.getStatusProdutoEcommerce(p, pWoo));
            produtoEcommerce.setPrecoProdutoEcommerce(precoInformado);
            // longValue drops any fraction, which matches the whole-unit quantity that was sent.
            produtoEcommerce.setUltimoEstoqueInformado(saldo.longValue());
        }
    }

    /**
     * Builds one batch update for every variation already in the store: stock per EAN, price,
     * dimensions, weight and image. It returns the total quantity sent, or zero when there is
     * nothing to update. Variations with no matching local EAN are reported and skipped, but a
     * failed batch call throws.
     */
    private BigDecimal atualizarVariacoesNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto p, ProdutoEcommerce produtoEcommerce, ProdutoPreco preco, List<CadastroProdutoVariacaoEcommerceWooCommerce> variacoesEcommerce, List<ProdutoImagem> imagens, ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;
        if (Util.listNullOrEmpty(variacoesEcommerce)) {
            return BigDecimal.ZERO;
        }
        BigDecimal novoSaldo = BigDecimal.ZERO;
        List<AtualizarVariacaoProdutoWoocommerce> listaVariacoesAtualizar = new ArrayList<>();
        ProdutoDimensionsEcommerceWooCommerce dimensoe = sincronizador.getDimensoesProduto(p);
        // Fixed stock values set on the link record are split across the product's EANs with
        // variations, and each EAN's stock below is read using that share.
        List<ProdutoEan> eans = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(p.getId());
        EstoqueFixoValores estoqueFixoValores = sincronizador.getValoresFixoRateadoProdutoEan(produtoEcommerce, eans);
        for (CadastroProdutoVariacaoEcommerceWooCommerce variacao : variacoesEcommerce) {
            // The store SKU is matched to the local EAN ignoring case. A variation with no match
            // is reported in the result and left out of the batch instead of stopping the update.
            ProdutoEan produtoEan = eans.stream().filter(x -> x.getEan().equalsIgnoreCase(variacao.getSku())).findFirst().orElse(null);
            if (produtoEan == null) {
                resultado.addErro(new StringBuilder().append(CatalogItem.IiIIiiiiiiIiiI("")).append(variacao.getSku()).append(NotasConsultadas.IiIIiiiiiiIiiI(""))
                        .append(produtoEcommerce.getDescricaoProdutoEcommerce()).toString());
                continue;
            }
            BigDecimal saldo = sincronizador.getSaldoEstoque(sessao, p, produtoEan, configuracao, produtoEcommerce, estoqueFixoValores);
            ProdutoPreco valoresVariacoes = preco;
            // When the product has no e-commerce price percentage, each variation gets its own
            // price from precoPromocaoVariacao; otherwise every variation uses the parent's price.
            if (Util.bigDecimalNullOrZero(p.getPercentualPrecoEcommerce())) {
                valoresVariacoes = sincronizador.precoPromocaoVariacao(preco, p, produtoEan.getVariacao());
            }
            AtualizarVariacaoProdutoWoocommerce variacaoWoocommerce = new AtualizarVariacaoProdutoWoocommerce();
            variacaoWoocommerce.setIdVariacaoEcommerce(variacao.getIdVariacaoEcommerce());
            String descricao = sincronizador.getNomeEcommerce(p, configuracao.isEnviarNome());
            variacaoWoocommerce.setDescricao(descricao);
            // Negative stock is sent as zero, and the fraction is then dropped, so -2 becomes 0
            // and 4.6 becomes 4.
            if (BigDecimal.ZERO.compareTo(saldo) > 0) {
                saldo = BigDecimal.ZERO;
            }
            variacaoWoocommerce.setQuantidade(saldo.setScale(2 & 5, 3 >> 1));
            if (dimensoe != null) {
                variacaoWoocommerce.setDimensoes(dimensoe);
            }
            if (!Util.bigDecimalNullOrZeroOrMenorZero(p.getPeso())) {
                variacaoWoocommerce.setPeso(p.getPeso().toString());
            }
            variacaoWoocommerce.setPrice(valoresVariacoes.getPreco());
            variacaoWoocommerce.setRegularPrice(valoresVariacoes.getPreco());
            if (!Util.bigDecimalNullOrZero(valoresVariacoes.getPrecoPromocao())) {
                variacaoWoocommerce.setSalePrice(valoresVariacoes.getPrecoPromocao());
            }

            List<ProdutoImagemEcommerceWooCommerce> imgs;
            // Images are filtered for this EAN's variation, falling back to all product images.
            // Only the first result is attached, because a variation carries a single image.
            if (configuracao.isEnviarImagem() && !Util.listNullOrEmpty(imagens)) {
                imgs = sincronizador.verificarImagens(p, imagens, configuracao, conversorImagem, produtoEan, resultado);
                if (!Util.listNullOrEmpty(imgs)) {
                    variacaoWoocommerce.setImagem(imgs.get(2 & 5));
                }
            }
            listaVariacoesAtualizar.add(variacaoWoocommerce);
        }
        if (!Util.listNullOrEmpty(listaVariacoesAtualizar)) {
            // The returned total adds the quantities actually placed in the batch, already clamped
            // and truncated: variations at 4.6 and -1 give 4.
            novoSaldo = listaVariacoesAtualizar.stream().map(AtualizarVariacaoProdutoWoocommerce::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
            Map<String, Object> map = new HashMap<>();

            map.put(CatalogItem.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
            AtualizarListaVariacaoProdutoWooCommerce variacoesAtualizar = new AtualizarListaVariacaoProdutoWooCommerce();
            variacoesAtualizar.setListaVariacaoUpDate(listaVariacoesAtualizar);
            // All variations go in a single request keyed by the parent product's WooCommerce
            // code. If it fails, nothing is recorded locally and the exception stops the product
            // update.
            RespostaTransacaoEcommerce enviado = sincronizador.enviar(sessao, configuracao.getId(), sincronizador.ATUALIZA_VARIACOES, map, variacoesAtualizar);
            if (!StatusTransacaoEcommerce.ENVIADO.equals(enviado.getStatus())) {
                throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, CatalogItem.IiIIiiiiiiIiiI("")).append(p)
                        .append(NotasConsultadas.IiIIiiiiiiIiiI("")).toString());
            }
            variacoesAtualizar = JSONUtil.getObject(enviado.getRetorno(), AtualizarListaVariacaoProdutoWooCommerce.class);
            if (!Util.listNullOrEmpty(variacoesAtualizar.getListaVariacaoUpDate())) {
                // Each returned variation's image is matched against the local images by name, so
                // its id and URL end up on the local record that the caller saves.
                for (AtualizarVariacaoProdutoWoocommerce vawoo : variacoesAtualizar.getListaVariacaoUpDate()) {
                    sincronizador.atualizaProdutoImagem(p, imagens, Collections.singletonList(vawoo.getImagem()));
                }
            }
        }
        return novoSaldo;
    }


    /**
     * Fetches one store product by its WooCommerce id and maps the reply. It returns null when the
     * call is not ENVIADO, so callers have to check for null.
     */
    public ProdutoObjetoEcommerceWooCommerce getProdutoNoEcommerce(Sessao sessao, Long idConfiguracao, String idProduto) throws UnicoMensagemUsuarioException {
        Sessao sessao1 = sessao;
        ProcessarEcommerceWooCommerce sincronizador = this;
        Map<String, Object> map = new HashMap<>();
        map.put(CatalogItem.IiIIiiiiiiIiiI(""), idProduto);
        RespostaTransacaoEcommerce enviarProduto = sincronizador.enviar(sessao1, idConfiguracao, sincronizador.GET_PRODUTO, map, null);
        ProdutoObjetoEcommerceWooCommerce produto = null;
        if (StatusTransacaoEcommerce.ENVIADO.equals(enviarProduto.getStatus())) {
            produto = JSONUtil.getObject(enviarProduto.getRetorno(), ProdutoObjetoEcommerceWooCommerce.class);
        }
        return produto;
    }

    /**
     * Sends stock, price, promotional price and the stock-management flag either to a product or,
     * when a variation id is given, to that single variation. A failure throws with the store id,
     * the local product code, the status code, the message and the extra log details.
     */
    public void atualizarPrecoEstoque(Sessao sessao, Long idConfiguracao, String idProduto, String variacao, BigDecimal novoLimite, ProdutoPreco produtoPreco, ProdutoEcommerce produtoEcommerce) throws UnicoMensagemUsuarioException {

        Sessao sessao1 = sessao;
        ProcessarEcommerceWooCommerce sincronizador = this;
        Map<String, Object> map = new HashMap<>();
        AtualizaEstoqueEcommerceWooCommerce estoqueEcommerce = new AtualizaEstoqueEcommerceWooCommerce(novoLimite, produtoPreco.getPreco(), produtoPreco.getPrecoPromocao(), produtoEcommerce.isGerenciaEstoque());

        // The product endpoint is the default. A non-empty variation id adds the variation key and
        // switches to the single-variation endpoint, so the same payload updates either level.
        ServicoEcommerce ecommerce = sincronizador.ATUALIZA_PRODUTO;
        map.put(NotasConsultadas.IiIIiiiiiiIiiI(""), idProduto);

        if (!Util.stringNullOrEmpty(variacao)) {
            map.put(CatalogItem.IiIIiiiiiiIiiI(""), variacao);
            ecommerce = sincronizador.ATUALIZA_VARIACAO;
        }

        RespostaTransacaoEcommerce enviado = sincronizador.enviar(sessao1, idConfiguracao, ecommerce, map, estoqueEcommerce);
        if (!StatusTransacaoEcommerce.ENVIADO.equals(enviado.getStatus())) {
            throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), new StringBuilder().insert(2 & 5, CatalogItem.IiIIiiiiiiIiiI(""))
                    .append(idProduto).append(NotasConsultadas.IiIIiiiiiiIiiI("")).append(produtoEcommerce.getCodigoProdutoUniplus())
                    .append(CatalogItem.IiIIiiiiiiIiiI("")).append(enviado.getCodigoStatus()).append(NotasConsultadas.IiIIiiiiiiIiiI("")).append(enviado.getMensagem())
                    .append("\n").append(enviado.getInformacoesAdicionaisLog()).toString());
        }
    }


    /**
     * Reads the store's processed orders page by page and passes each one to consisteGravarPedido.
     * Failures on single orders become warnings, and a failed page request adds a warning and ends
     * the loop. The loop stops when a page comes back empty or a request fails.
     */
    @Override
    public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado, List<String> avisos) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;
        RespostaTransacaoEcommerce respostaPedido;
        List<PedidoEcommerceWooCommerce> listaPedidos;

        // Pages are numbered from 1, and the limit expression evaluates to 25 orders per page.
        int paginaAtual = 1;
        int limite = 0173 & 0035;

        Map<String, Object> map = new HashMap<>();
        // Limits the listing to orders in the store's PROCESSADO status.
        map.put(CatalogItem.IiIIiiiiiiIiiI(""), StatusPedidoEcommerceWooCommerce.PROCESSADO.getId());
        do {
            // The post-increment sends the current page number and moves on to the next one for
            // the following pass.
            sincronizador.atualizaPaginacao(paginaAtual++, limite, map);
            respostaPedido = sincronizador.enviar(sessao, configuracao.getId(), sincronizador.GET_ORDENS, map, null);
            if (StatusTransacaoEcommerce.ENVIADO.equals(respostaPedido.getStatus())) {
                listaPedidos = JSONUtil.getObjectCollection(respostaPedido.getArrayRetorno(), PedidoEcommerceWooCommerce.class);
                // An empty page is the normal way out once every page has been read.
                if (Util.listNullOrEmpty(listaPedidos)) {
                    break;
                }
                for (PedidoEcommerceWooCommerce pedidoWoo : listaPedidos) {
                    // A failure on one order is logged with that order's id, so the remaining
                    // orders and pages are still processed.
                    try {
                        sincronizador.consisteGravarPedido(sessao, configuracao, pedidoWoo, resultado, avisos);
                    } catch (UnicoMensagemUsuarioException e) {
                        avisos.add(new StringBuilder().append(NotasConsultadas.IiIIiiiiiiIiiI("")).append(pedidoWoo.getIdPedidoEcommerce()).append(CatalogItem.IiIIiiiiiiIiiI("")).append(e.getMessage()).toString());
                    }
                }

            } else if (respostaPedido.getStatus().in(StatusTransacaoEcommerce.ERRO, StatusTransacaoEcommerce.ERRO_VALIDACAO)) {
                String msg = "";
                if (!Util.stringNullOrEmpty(respostaPedido.getMensagem())) {
                    msg = new StringBuilder().insert(5 >> 3, NotasConsultadas.IiIIiiiiiiIiiI("")).append(respostaPedido.getCodigoStatus())
                            .append(CatalogItem.IiIIiiiiiiIiiI("")).append(respostaPedido.getMensagem()).append(NotasConsultadas.IiIIiiiiiiIiiI("")).toString();
                }
                avisos.add(new StringBuilder().insert(3 >> 2, CatalogItem.IiIIiiiiiiIiiI("")).append(msg).toString());
            }
        } while (StatusTransacaoEcommerce.ENVIADO.equals(respostaPedido.getStatus()));
    }

    /**
     * Writes the page size and page number into the caller's map, replacing the previous page's
     * values, so one map serves every request of the loop.
     */
    private void atualizaPaginacao(int paginaAtual, int limite, Map<String, Object> map) {
        Map<String, Object> mapa = map;
        ProcessarEcommerceWooCommerce sincronizador = this;
        mapa.put(sincronizador.LIMIT_TAG, limite);
        mapa.put(sincronizador.PAGE_TAG, paginaAtual);
    }

    /**
     * Copies the store product's identity onto the local link record: WooCommerce id, name, last
     * stock reported (fraction dropped by longValue), derived status, stock management and local
     * product code. It changes the object in memory only and does not persist it.
     */
    private void relacionaProdutoEcommerceNoUniplus(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoObjetoEcommerceWooCommerce pWoo, BigDecimal novoLimite, ListenerAtualizarProgresso progresso) {
        ProdutoEcommerce prodEcommerce = produtoEcommerce;
        ProcessarEcommerceWooCommerce sincronizador = this;
        if (progresso != null) {
            progresso.setLabelAcao(new StringBuilder().append(NotasConsultadas.IiIIiiiiiiIiiI("")).append(produto).toString());
        }
        prodEcommerce.setCodigoProdutoEcommerce(pWoo.getIdProdutoMM());
        prodEcommerce.setDescricaoProdutoEcommerce(pWoo.getNome());
        prodEcommerce.setUltimoEstoqueInformado(novoLimite.longValue());
        prodEcommerce.setStatus(sincronizador.getStatusProdutoEcommerce(produto, pWoo));
        prodEcommerce.setGerenciaEstoque(pWoo.isGerenciaEstoque());
        prodEcommerce.setCodigoProdutoUniplus(produto.getCodigo());
    }

    /**
     * Publishes a local product. It first looks for a store product whose SKU is the product code
     * and creates one if none is found. It then registers variations, reads the store product
     * again, links it to the local record and pushes the final price and stock. The steps must run
     * in this order, because the last push uses the WooCommerce id that only the linking step
     * stores.
     */
    @Override
    public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listenerAtualizarProgresso, ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;
        ProdutoObjetoEcommerceWooCommerce pNoEcommerce = null;
        Map<String, Object> map = new HashMap<>();
        map.put(CatalogItem.IiIIiiiiiiIiiI(""), produto.getCodigo());


        // The product code is used as the SKU, so a product created by an earlier run is found and
        // reused instead of being duplicated.
        RespostaTransacaoEcommerce enviarProduto = sincronizador.enviar(sessao, configuracao.getId(), sincronizador.GET_PRODUTO_SKU, map, null);

        List<ProdutoObjetoEcommerceWooCommerce> pEcommerces = null;

        // If several products share the SKU, the first one returned is taken.
        if (enviarProduto.getArrayRetorno() != null && !Util.intNullOuZero(enviarProduto.getArrayRetorno().length())) {
            pEcommerces = JSONUtil.getObjectCollection(enviarProduto.getArrayRetorno(), ProdutoObjetoEcommerceWooCommerce.class);
            if (!Util.listNullOrEmpty(pEcommerces)) {
                pNoEcommerce = pEcommerces.get(2 & 5);
            }

        }
        ProdutoPreco preco = sincronizador.getProdutoPreco(produto.getId(), configuracao);
        // Parent-level stock, used for creation and kept unless the variations report a positive
        // total.
        BigDecimal novoLimite = sincronizador.getSaldoEstoque(sessao, produto, Integer.valueOf(0), configuracao, produtoEcommerce);
        // Only a product missing from the store is created; an existing one goes straight on to
        // variation registration.
        if (pNoEcommerce == null) {
            if (listenerAtualizarProgresso != null) {
                listenerAtualizarProgresso.setLabelAcao(new StringBuilder().append(NotasConsultadas.IiIIiiiiiiIiiI("")).append(produto).append(CatalogItem.IiIIiiiiiiIiiI("")).toString());
            }
            pNoEcommerce = sincronizador.enviarCadastraProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, resultado, conversorImagem, preco, novoLimite);
        }
        // No list of existing store variations is passed here, so every EAN with a variation goes
        // through registration.
        BigDecimal novoSaldo = sincronizador.cadastrarVariacaoEanNoEcommerce(sessao, produto, configuracao, preco, pNoEcommerce, produtoEcommerce, null, conversorImagem, listenerAtualizarProgresso, resultado);
        // A positive variation total replaces the parent stock, as in the update path.
        if (BigDecimal.ZERO.compareTo(novoSaldo) < 0) {
            novoLimite = novoSaldo;
        }
        // The promotional price counts as the price reported when it is non-zero; otherwise the
        // base price does.
        BigDecimal precoInformado = !Util.bigDecimalNullOrZero(preco.getPrecoPromocao()) ? preco.getPrecoPromocao() : preco.getPreco();
        produtoEcommerce.setPrecoProdutoEcommerce(precoInformado);
        // The product is read again by id, so the link reflects the store's state after the
        // variations were added.
        pNoEcommerce = sincronizador.getProdutoNoEcommerce(sessao, configuracao.getId(), pNoEcommerce.getIdProdutoMM());
        sincronizador.relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoEcommerce, pNoEcommerce, novoLimite, listenerAtualizarProgresso);
        // The final push uses the WooCommerce id that relacionaProdutoEcommerceNoUniplus just
        // stored on the link record, so it must come after that call.
        sincronizador.atualizarPrecoEstoque(sessao, configuracao.getId(), produtoEcommerce.getCodigoProdutoEcommerce(), null, novoLimite, preco, produtoEcommerce);

    }

    /**
     * Builds and posts the creation payload for a product that is not yet in the store. It returns
     * the created product parsed from the reply, after matching and saving its image ids. Any
     * failure throws with the store's status code and message.
     */
    private ProdutoObjetoEcommerceWooCommerce enviarCadastraProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem, ProdutoPreco preco, BigDecimal limite) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;
        CadastrarProdutoEcommerceWooCommerce produtoCadastrar = new CadastrarProdutoEcommerceWooCommerce();
        String descricao = sincronizador.getNomeEcommerce(produto, configuracao.isEnviarNome());
        produtoCadastrar.setNome(descricao);
        produtoCadastrar.setDescricao(produto.getDescricaoShop());
        produtoCadastrar.setSku(produto.getCodigo());
        produtoCadastrar.setRegularPreco(preco.getPreco());
        if (!Util.bigDecimalNullOrZero(preco.getPrecoPromocao())) {
            produtoCadastrar.setPrecoVenda(preco.getPrecoPromocao());
        }

        // New products always have stock management on, and the quantity is cut to whole units
        // (3.7 goes out as 3).
        produtoCadastrar.setControlaEstoque(-(-1) != 0);
        produtoCadastrar.setQuantidadeEstoque(limite.setScale(3 ^ 3, -(-1)));

        if (!Util.bigDecimalNullOrZeroOrMenorZero(produto.getPeso())) {
            produtoCadastrar.setPeso(produto.getPeso().toString());
        }
        // Dimensions are always sent here and read from the three shop measures without the
        // non-zero check that getDimensoesProduto applies in the update path.
        ProdutoDimensionsEcommerceWooCommerce dimensao = new ProdutoDimensionsEcommerceWooCommerce();
        dimensao.setAltura(produto.getAlturaShop().toString());
        dimensao.setLargura(produto.getLarguraShop().toString());
        dimensao.setComprimento(produto.getComprimentoShop().toString());
        produtoCadastrar.setDimensao(dimensao);
        // Categories are attached only when sending them is enabled and the product's shop group
        // is set and can be loaded.
        if (configuracao.isEnviarCategoria() && !Util.longNullOuZero(produto.getIdGrupoShop())) {
            GrupoShop grupo = GrupoShopRN.getInstance().buscarGrupoShopComPai(produto.getIdGrupoShop());
            if (grupo != null) {
                produtoCadastrar.setListaCategoria(sincronizador.mostaListaCategoriaProduto(sessao, configuracao, produto));
            }
        }
        // Images are loaded whatever the configuration says; verificarImagens returns null when
        // image sending is off, and the list is then left null on the payload.
        List<ProdutoImagem> imagens = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerce(produto.getId());
        if (!Util.listNullOrEmpty(imagens)) {
            produtoCadastrar.setListaImageEcommerceWooCommerce(sincronizador.verificarImagens(produto, imagens, configuracao, conversorImagem, null, resultado));
        }
        ProdutoObjetoEcommerceWooCommerce pNovoNoEcommerce;
        // One of two fixed product types is used. The variation type applies only when registering
        // variations is enabled and the product has active variations, and only then is the
        // attribute list attached.
        if (configuracao.isCadastraVariacaoEcommerce() && VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId())) {
            produtoCadastrar.setTipo(NotasConsultadas.IiIIiiiiiiIiiI(""));
            List<CadastroProdutoAtributoEcommerceWooCommerce> cadastroAtributos = sincronizador.buscaListaAtributosProdutoEan(sessao, configuracao, produto);
            if (!Util.listNullOrEmpty(cadastroAtributos)) {
                produtoCadastrar.setListaAtributosEcommerceWooCommerce(cadastroAtributos);
            }
        } else {
            produtoCadastrar.setTipo(CatalogItem.IiIIiiiiiiIiiI(""));
        }
        produtoCadastrar.setStatus(NotasConsultadas.IiIIiiiiiiIiiI(""));

        // Creation needs no identifier, so the parameter map stays empty.
        Map<String, Object> map = new HashMap<>();
        RespostaTransacaoEcommerce enviarProduto = sincronizador.enviar(sessao, configuracao.getId(), sincronizador.POST_PRODUTO, map, produtoCadastrar);

        if (StatusTransacaoEcommerce.ENVIADO.equals(enviarProduto.getStatus())) {
            pNovoNoEcommerce = JSONUtil.getObject(enviarProduto.getRetorno(), ProdutoObjetoEcommerceWooCommerce.class);
            // Matching the reply's images by name gives the local images their WooCommerce ids,
            // and those are saved right away.
            sincronizador.atualizaProdutoImagem(produto, imagens, pNovoNoEcommerce.getListaImagens());
            sincronizador.gravaProdutoImagem(sessao, imagens);
        } else {
            throw new UnicoMensagemUsuarioException(CatalogItem.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, NotasConsultadas.IiIIiiiiiiIiiI("")).append(produto)
                    .append(CatalogItem.IiIIiiiiiiIiiI("")).append(enviarProduto.getCodigoStatus()).append(" ").append(enviarProduto.getMensagem()).toString());
        }
        return pNovoNoEcommerce;

    }

    /**
     * Builds the attribute list (row and column of the variation grid) that a variable product
     * needs before its variations can refer to them. Each attribute is looked up or created in the
     * store and lists every distinct value the product's EANs use. It returns null when no EAN has
     * a variation description, and throws when neither the row nor the column has a name.
     */
    private List<CadastroProdutoAtributoEcommerceWooCommerce> buscaListaAtributosProdutoEan(Sessao sessao, ConfiguracaoEcommerce config, Produto produto) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;
        List<ProdutoEan> eans = ProdutoEanCommonRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
        // EANs without a variation description are left out before anything else.
        eans.removeIf(e -> e.getDescricaoVariacao().isEmpty());

        if (Util.listNullOrEmpty(eans)) {
            return null;
        }
        // Each grid side gets a name from the grid or the product, with a fixed fallback text when
        // none is set.
        String nomeVariacaoLinha = sincronizador.getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA, NotasConsultadas.IiIIiiiiiiIiiI(""));
        String nomeVariacaoColuna = sincronizador.getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, CatalogItem.IiIIiiiiiiIiiI(""));
        // With no name for either side, no attribute can be created, so the user is told which
        // product needs fixing.
        if (Util.stringNullOrEmpty(nomeVariacaoLinha) && Util.stringNullOrEmpty(nomeVariacaoColuna)) {
            throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), new StringBuilder().insert(2 & 5, CatalogItem.IiIIiiiiiiIiiI("")).append(produto)
                    .append(NotasConsultadas.IiIIiiiiiiIiiI("")).toString());
        }
        List<String> listaDescricaoLinhaVariacao = new ArrayList<>();
        List<String> listaDescricaoColunaVariacao = new ArrayList<>();

        if (!Util.listNullOrEmpty(eans)) {
            for (ProdutoEan produtoEan : eans) {
                if (Util.stringNullOrEmpty(produtoEan.getDescricaoVariacao())) {
                    continue;
                }
                // Each EAN adds its row and column values; one side may produce empty text and is
                // filtered out just below.
                listaDescricaoLinhaVariacao.add(VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), produtoEan.getVariacao()));
                listaDescricaoColunaVariacao.add(VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), produtoEan.getVariacao()));
            }
        }

        List<CadastroProdutoAtributoEcommerceWooCommerce> atributos = new ArrayList<>();
        if (!Util.listNullOrEmpty(listaDescricaoLinhaVariacao)) {
            listaDescricaoLinhaVariacao.removeIf(Util::stringNullOrEmpty);
        }
        // The row attribute is looked up, or created, in the store; 5 >> 2 is 1, so creation is
        // allowed.
        if (!Util.listNullOrEmpty(listaDescricaoLinhaVariacao)) {
            CadastroProdutoAtributoEcommerceWooCommerce atributoTipoVariacao = new CadastroProdutoAtributoEcommerceWooCommerce();
            atributoTipoVariacao.setId(sincronizador.getIdAtributo(sessao, config, nomeVariacaoLinha, 5 >> 2 != 0).toString());
            atributoTipoVariacao.setNome(nomeVariacaoLinha);
            atributoTipoVariacao.setPosicao("");
            // The row attribute is sent as not visible (3 >> 2 is 0) but usable for variations ((3
            // & 5) is 1).
            atributoTipoVariacao.setVisivel(3 >> 2 != 0);
            atributoTipoVariacao.setVariacao((3 & 5) != 0);
            // Duplicates are removed and first-seen order is kept: rows P, P, M give the options
            // [P, M].
            atributoTipoVariacao.setOpcoes(listaDescricaoLinhaVariacao.stream()
                    .distinct()
                    .toArray(String[]::new));
            atributos.add(atributoTipoVariacao);
        }

        if (!Util.listNullOrEmpty(listaDescricaoColunaVariacao)) {
            listaDescricaoColunaVariacao.removeIf(Util::stringNullOrEmpty);
        }
        // The column attribute is both visible and usable for variations, because 3 >> 1 is 1.
        if (!Util.listNullOrEmpty(listaDescricaoColunaVariacao)) {
            CadastroProdutoAtributoEcommerceWooCommerce atributoModeloEcommerce = new CadastroProdutoAtributoEcommerceWooCommerce();
            Long idAtributo = sincronizador.getIdAtributo(sessao, config, nomeVariacaoColuna, (4 ^ 5) != 0);
            int atributoVisivelEVariavel = 3 >> 1;
            atributoModeloEcommerce.setId(idAtributo.toString());
            atributoModeloEcommerce.setNome(nomeVariacaoColuna);
            atributoModeloEcommerce.setPosicao("");
            atributoModeloEcommerce.setVisivel(atributoVisivelEVariavel != 0);
            atributoModeloEcommerce.setVariacao(atributoVisivelEVariavel != 0);

            atributoModeloEcommerce.setOpcoes(listaDescricaoColunaVariacao.stream()
                    .distinct()
                    .toArray(String[]::new));
            atributos.add(atributoModeloEcommerce);

        }

        return atributos;
    }

    /**
     * Posts one store variation per EAN that has a variation and is not already in the store, and
     * returns the summed stock sent. It returns zero when the configuration is null or disables
     * variations, when there is no store product, when the product has no active variation or when
     * no EAN qualifies. A failed post throws; variations posted before it stay in the store.
     */
    private BigDecimal cadastrarVariacaoEanNoEcommerce(Sessao sessao, Produto produto, ConfiguracaoEcommerce configuracao, ProdutoPreco preco, ProdutoObjetoEcommerceWooCommerce pWoo, ProdutoEcommerce produtoEcommerce, List<CadastroProdutoVariacaoEcommerceWooCommerce> variacoesNoEcommerce, ConversorImagem conversor, ListenerAtualizarProgresso progresso, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        Produto p = produto;
        ProcessarEcommerceWooCommerce sincronizador = this;
        if (configuracao == null || !configuracao.isCadastraVariacaoEcommerce() || pWoo == null || !VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(p.getId())) {
            return BigDecimal.ZERO;
        }
        List<ProdutoEan> eans = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(p.getId());
        if (Util.listNullOrEmpty(eans)) {
            return BigDecimal.ZERO;
        }
        BigDecimal saldo = null;
        // variações que já existem no e-commerce não são cadastradas de novo
        if (!Util.listNullOrEmpty(variacoesNoEcommerce)) {
            // Here an existing variation is recognised by an exact, case-sensitive SKU match,
            // whereas the update path ignores case.
            eans.removeIf(ean -> variacoesNoEcommerce.stream().anyMatch(v -> v.getSku().equals(ean.getEan())));
        }
        // The fixed-stock split is computed after filtering, so it is shared only among the EANs
        // posted here.
        EstoqueFixoValores estoqueFixoValores = sincronizador.getValoresFixoRateadoProdutoEan(produtoEcommerce, eans);
        BigDecimal novoSaldo = BigDecimal.ZERO;
        // Images are loaded once for the product and filtered per EAN inside the loop.
        List<ProdutoImagem> imagens = ProdutoImagemRN.getInstance().buscarImagensEcommerceCodigoVariacao(p.getId(), 3 ^ 3);
        for (ProdutoEan ean : eans) {
            if (progresso != null) {
                progresso.setLabelAcao(new StringBuilder().append(CatalogItem.IiIIiiiiiiIiiI(""))
                        .append(ean.getDescricaoVariacao()).append(NotasConsultadas.IiIIiiiiiiIiiI(""))
                        .append(p).append(CatalogItem.IiIIiiiiiiIiiI("")).toString());
            }
            // Stock for this EAN, using the split computed above.
            saldo = sincronizador.getSaldoEstoque(sessao, p, ean, configuracao, produtoEcommerce, estoqueFixoValores);

            List<VariacaoAtributoEcommerceWooCommerce> atributos = new ArrayList<>();
            CadastroProdutoVariacaoEcommerceWooCommerce variacao = new CadastroProdutoVariacaoEcommerceWooCommerce();
            variacao.setSku(ean.getEan());
            variacao.setControlaEstoque(NotasConsultadas.IiIIiiiiiiIiiI(""));
            variacao.setPrecoRegular(preco.getPreco());
            if (!Util.bigDecimalNullOrZero(preco.getPrecoPromocao())) {
                variacao.setPrevoVenda(preco.getPrecoPromocao());
            }
            variacao.setStatus(CatalogItem.IiIIiiiiiiIiiI(""));
            // The quantity is cut to whole units, so 2.9 goes out as 2. The unrounded saldo is
            // what gets added to the total returned.
            variacao.setQuantidade(saldo.setScale(2 & 5, RoundingMode.DOWN));
            // The grid names are recomputed for every EAN, even though they depend only on the
            // product.
            String nomeVariacaoLinha = sincronizador.getDescricaoVariacaoGrade(p, TipoVariacao.TIPO_LINHA, NotasConsultadas.IiIIiiiiiiIiiI(""));
            String nomeVariacaoColuna = sincronizador.getDescricaoVariacaoGrade(p, TipoVariacao.TIPO_COLUNA, CatalogItem.IiIIiiiiiiIiiI(""));

            if (!Util.stringNullOrEmpty(nomeVariacaoLinha)) {
                // Each attribute id is looked up and, if missing, created ((3 & 5) is 1). The
                // option value for this EAN comes from VariacaoRN.
                Long idAtributo = sincronizador.getIdAtributo(sessao, configuracao, nomeVariacaoLinha, (3 & 5) != 0);
                VariacaoAtributoEcommerceWooCommerce atributoVariacao = new VariacaoAtributoEcommerceWooCommerce();
                atributoVariacao.setId(idAtributo.toString());
                atributoVariacao.setNome(nomeVariacaoLinha);
                atributoVariacao.setDescricaoVariacao(VariacaoRN.getInstance().getDescricaoLinhaVariacao(p.getId(), ean.getVariacao()));
                atributos.add(atributoVariacao);

            }
            if (!Util.stringNullOrEmpty(nomeVariacaoColuna)) {
                Long idAtributo = sincronizador.getIdAtributo(sessao, configuracao, nomeVariacaoColuna, 3 >> 1 != 0);
                VariacaoAtributoEcommerceWooCommerce atributoVariacao = new VariacaoAtributoEcommerceWooCommerce();
                atributoVariacao.setId(idAtributo.toString());
                atributoVariacao.setNome(nomeVariacaoColuna);
                atributoVariacao.setDescricaoVariacao(VariacaoRN.getInstance().getDescricaoColunaVariacao(p.getId(), ean.getVariacao()));
                atributos.add(atributoVariacao);

            }
            variacao.setAtributo(atributos);
            List<ProdutoImagemEcommerceWooCommerce> imgs;

            // Images for this variation are sorted by store id and the first one is attached,
            // which makes the choice stable across runs.
            if (!Util.listNullOrEmpty(imagens)) {
                imgs = sincronizador.verificarImagens(p, imagens, configuracao, conversor, ean, resultado);
                if (!Util.listNullOrEmpty(imgs)) {
                    imgs.sort((imagemA, imagemB) -> Util.compararObjetos(imagemA.getId(), imagemB.getId()));
                    variacao.setImagem(imgs.get(5 >> 3));
                }
            }
            Map<String, Object> map = new HashMap<>();
            // The variation is posted under the parent product's WooCommerce id.
            map.put(NotasConsultadas.IiIIiiiiiiIiiI(""), pWoo.getIdProdutoMM());

            RespostaTransacaoEcommerce enviarProduto = sincronizador.enviar(sessao, configuracao.getId(), sincronizador.POST_VARIACAO, map, variacao);

            if (!StatusTransacaoEcommerce.ENVIADO.equals(enviarProduto.getStatus())) {
                // The raw reply is added to the error text to help locate the failing variation.
                String err = Util.stringNullOrEmpty(enviarProduto.getRetorno().toString()) ? "" : enviarProduto.getRetorno().toString();
                throw new UnicoMensagemUsuarioException(CatalogItem.IiIIiiiiiiIiiI(""), new StringBuilder().insert(2 & 5, NotasConsultadas.IiIIiiiiiiIiiI("")).append(p)
                        .append(CatalogItem.IiIIiiiiiiIiiI("")).append(err).toString());
            }
            novoSaldo = novoSaldo.add(saldo);
        }
        return novoSaldo;
    }

    /**
     * Loads the store's product attributes into mapVariacao, keyed by upper-cased name. It runs
     * only when registering variations is enabled and makes a single request with no paging; a
     * failed or empty reply leaves the cache unchanged.
     */
    private void buscaAtributoVariacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        Sessao sessao1 = sessao;
        ProcessarEcommerceWooCommerce sincronizador = this;
        if (!configuracao.isCadastraVariacaoEcommerce()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();

        RespostaTransacaoEcommerce respostaTransacaoEcommerce = sincronizador.enviar(sessao1, configuracao.getId(), sincronizador.GET_ATRIBUTOS_PRODUTOS, map, null);
        List<AtributoEcommerceWooCommerce> atributos;
        if (respostaTransacaoEcommerce.getArrayRetorno() != null && StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus()) && !Util.listNullOrEmpty(atributos = JSONUtil.getObjectCollection(respostaTransacaoEcommerce.getArrayRetorno(), AtributoEcommerceWooCommerce.class))) {
            for (AtributoEcommerceWooCommerce atributo : atributos) {
                sincronizador.mapVariacao.put(atributo.getNome().toUpperCase(), atributo);
            }
        }
    }

    /**
     * Resolves an attribute's store id by name, loading the cache on first use. When the name is
     * missing and enviarNovo is true, it creates the attribute once and retries with enviarNovo
     * false, so the recursion stops after at most one creation. A name still missing after that,
     * or missing with enviarNovo false, throws. Long.parseLong throws NumberFormatException if the
     * stored id is not numeric.
     */
    private Long getIdAtributo(Sessao sessao, ConfiguracaoEcommerce configuracao, String nomeVariacao, boolean enviarNovo) throws UnicoMensagemUsuarioException {
        String s1 = nomeVariacao;
        ProcessarEcommerceWooCommerce sincronizador = this;
        // The cache is loaded only while empty. After the first attribute is created, a later miss
        // no longer triggers a full reload.
        if (Util.mapNullOrEmpty(sincronizador.mapVariacao)) {
            sincronizador.buscaAtributoVariacaoNoEcommerce(sessao, configuracao);
        }
        String key = s1.toUpperCase();
        AtributoEcommerceWooCommerce ecommerce = sincronizador.mapVariacao.get(key);
        if (ecommerce == null) {
            if (enviarNovo) {
                sincronizador.envairAtributoNoEcommerce(sessao, configuracao, key);
                return sincronizador.getIdAtributo(sessao, configuracao, key, (2 & 5) != 0);
            } else {
                throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, CatalogItem.IiIIiiiiiiIiiI("")).append(key).append(NotasConsultadas.IiIIiiiiiiIiiI(""))
                        .toString());
            }
        }
        return Long.parseLong(ecommerce.getId());
    }


    /**
     * Creates a product attribute in the store and adds it to mapVariacao. The slug is the
     * lower-cased name with accents and special characters removed, spaces replaced and a fixed
     * prefix added. A failed call throws with the attribute name.
     */
    private void envairAtributoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, String nomeVariacao) throws UnicoMensagemUsuarioException {
        Sessao sessao1 = sessao;
        ProcessarEcommerceWooCommerce sincronizador = this;
        Map<String, Object> map = new HashMap<>();
        String slug = Util.removerAcentosSubstituiCaracteresEspeciais(nomeVariacao.toLowerCase()).replace(" ", CatalogItem.IiIIiiiiiiIiiI(""));
        AtributoEcommerceWooCommerce ecommerceWooCommerce = new AtributoEcommerceWooCommerce();
        ecommerceWooCommerce.setNome(nomeVariacao);
        ecommerceWooCommerce.setSlug(new StringBuilder().append(NotasConsultadas.IiIIiiiiiiIiiI("")).append(slug.trim()).toString());
        ecommerceWooCommerce.setTipo(CatalogItem.IiIIiiiiiiIiiI(""));
        ecommerceWooCommerce.setTemArquivo((2 ^ 3) != 0);
        ecommerceWooCommerce.setOrdem(NotasConsultadas.IiIIiiiiiiIiiI(""));
        RespostaTransacaoEcommerce enviado = sincronizador.enviar(sessao1, configuracao.getId(), sincronizador.POST_ATRIBUTOS_PRODUTOS, map, ecommerceWooCommerce);

        // The cache key comes from the name in the reply, so the retry in getIdAtributo finds the
        // attribute only when that name upper-cases to the requested key.
        if (enviado.getRetorno() != null && StatusTransacaoEcommerce.ENVIADO.equals(enviado.getStatus())) {
            AtributoEcommerceWooCommerce atributo = JSONUtil.getObject(enviado.getRetorno(), AtributoEcommerceWooCommerce.class);
            if (atributo != null) {
                sincronizador.mapVariacao.put(atributo.getNome().toUpperCase(), atributo);
            }
        } else {
            throw new UnicoMensagemUsuarioException(CatalogItem.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 ^ 3, NotasConsultadas.IiIIiiiiiiIiiI("")).append(nomeVariacao)
                    .append(CatalogItem.IiIIiiiiiiIiiI("")).toString());
        }
    }

    /**
     * Turns local images into the store's image entries. Images already in the store are reused by
     * id and URL, and new ones are uploaded over FTP to get a URL. Each entry is named with
     * getNomeImagemWooCommerce so later replies can be matched back. It returns null when image
     * sending is disabled, and throws once, after the loop, listing every image that failed.
     */
    private List<ProdutoImagemEcommerceWooCommerce> verificarImagens(Produto produto, List<ProdutoImagem> imagens, ConfiguracaoEcommerce configuracao, ConversorImagem conversor, ProdutoEan ean, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;

        if (!configuracao.isEnviarImagem()) {
            return null;
        }
        List<ProdutoImagem> filterImagens = null;

        // With an EAN that has a non-zero variation, only images recorded for that variation are
        // kept.
        if (ean != null && !Util.intNullOuZero(ean.getVariacao())) {
            filterImagens = imagens.stream()
                    .filter(x -> {
                        if (x.getCodigoVariacao() == ean.getVariacao()) {
                            return -(-1) != 0;
                        }
                        return false;
                    })
                    .collect(Collectors.toList());

        }

        // sem imagens da variação, usa todas as imagens do produto
        if (Util.listNullOrEmpty(filterImagens)) {
            // When the variation has no images of its own, or no EAN is given, every image of the
            // product is used.
            filterImagens = new ArrayList<>(imagens);
        }
        StringBuilder builder = new StringBuilder();
        List<ProdutoImagemEcommerceWooCommerce> imagemEcommercesWoo = new ArrayList<>();

        for (ProdutoImagem imagem : filterImagens) {
            try {
                ProdutoImagemEcommerceWooCommerce img = new ProdutoImagemEcommerceWooCommerce();
                // An image that already has both a WooCommerce id and URL is referenced rather
                // than sent again.
                if (!Util.stringNullOrEmpty(imagem.getCaminhoWooCommerce()) && !Util.stringNullOrEmpty(imagem.getCodigoWooCommerce())) {
                    img.setId(imagem.getCodigoWooCommerce());
                    img.setSrc(imagem.getCaminhoWooCommerce());
                } else {
                    // Only an image without a recorded send path is uploaded. One that has a send
                    // path but no id and URL gets no src and is left out of the result.
                    if (Util.stringNullOrEmpty(imagem.getCaminhoEnvioWooCommerce())) {
                        img.setSrc(sincronizador.enviaArquivoFTP(produto, sincronizador.getArquivoImagem(imagem, conversor), imagem, resultado));
                    }
                }
                if (!Util.stringNullOrEmpty(img.getSrc())) {
                    // The send path is recorded on the local image object, so within the same run
                    // the image is not uploaded a second time.
                    imagem.setCaminhoEnvioWooCommerce(img.getSrc());
                    img.setNome(sincronizador.getNomeImagemWooCommerce(produto, imagem));
                    imagemEcommercesWoo.add(img);
                }

            } catch (UnicoMensagemUsuarioException e) {
                // Upload errors are collected, so every image is attempted before the method
                // fails.
                builder.append(NotasConsultadas.IiIIiiiiiiIiiI("")).append(produto).append(CatalogItem.IiIIiiiiiiIiiI("")).append(imagem.getDescricao()).append(Util.newLine());
            }
        }

        if (!Util.stringNullOrEmpty(builder.toString())) {
            throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), builder.toString());
        }
        return imagemEcommercesWoo;
    }

    /**
     * Copies the store id and URL onto local images that lack either one, matching by the
     * generated image name, and then builds the image entries through verificarImagens. It returns
     * null for an empty image list.
     */
    private List<ProdutoImagemEcommerceWooCommerce> atualizaImagensProduto(Sessao sessao, Produto produto, List<ProdutoImagem> imagens, List<ProdutoImagemEcommerceWooCommerce> imagemEcommerceWooCommerces, ConversorImagem conversor, ConfiguracaoEcommerce configuracao, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;

        if (Util.listNullOrEmpty(imagens)) {
            return null;
        }
        if (!Util.listNullOrEmpty(imagemEcommerceWooCommerces)) {
            for (ProdutoImagem pi : imagens) {
                ProdutoImagemEcommerceWooCommerce imagemEcommerceWooCommerce = null;

                // Only images missing their id or URL are looked up; a match found this way means
                // the image will not be uploaded again.
                if (Util.stringNullOrEmpty(pi.getCodigoWooCommerce()) || Util.stringNullOrEmpty(pi.getCaminhoWooCommerce())) {
                    String nomeImagemWooCommerce = sincronizador.getNomeImagemWooCommerce(produto, pi);
                    imagemEcommerceWooCommerce = imagemEcommerceWooCommerces.stream()
                            .filter((x) -> {
                                if (!Util.stringNullOrEmpty(x.getNome()) && x.getNome().equalsIgnoreCase(nomeImagemWooCommerce)) {
                                    return (0175 & 0072) != 0;
                                }

                                return 5 >= 7;
                            }).findFirst().orElse(null);
                }
                if (imagemEcommerceWooCommerce != null) {
                    pi.setCodigoWooCommerce(imagemEcommerceWooCommerce.getId());
                    pi.setCaminhoWooCommerce(imagemEcommerceWooCommerce.getSrc());

                }
            }
        }
        return sincronizador.verificarImagens(produto, imagens, configuracao, conversor, null, resultado);
    }

    /**
     * Updates the parent product's attribute list first, so every option value exists in the
     * store, and then registers the missing variations that refer to those values. A failed
     * attribute update throws before any variation is posted.
     */
    private BigDecimal atualizarVariacaoProduto(Sessao sessao, Produto p, ConfiguracaoEcommerce config, ProdutoPreco preco, ProdutoObjetoEcommerceWooCommerce pNoEcommerce, ProdutoEcommerce produtoEcommerce, List<CadastroProdutoVariacaoEcommerceWooCommerce> variacoesEcommerce, ConversorImagem conversorImagem, ListenerAtualizarProgresso producaoItem, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;
        List<CadastroProdutoAtributoEcommerceWooCommerce> cadastroAtributos = sincronizador.buscaListaAtributosProdutoEan(sessao, config, p);
        if (!Util.listNullOrEmpty(cadastroAtributos)) {
            AtualizaProdutoAtributoEcommerceWooCommerce produtoAtributos = new AtualizaProdutoAtributoEcommerceWooCommerce();
            produtoAtributos.setListaAtributosEcommerceWooCommerce(cadastroAtributos);

            Map<String, Object> map = new HashMap<>();
            map.put(CatalogItem.IiIIiiiiiiIiiI(""), pNoEcommerce.getIdProdutoMM());
            RespostaTransacaoEcommerce enviado = sincronizador.enviar(sessao, config.getId(), sincronizador.ATUALIZA_PRODUTO, map, produtoAtributos);
            if (!StatusTransacaoEcommerce.ENVIADO.equals(enviado.getStatus())) {
                throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, CatalogItem.IiIIiiiiiiIiiI("")).append(p)
                        .append(NotasConsultadas.IiIIiiiiiiIiiI("")).append(enviado.getStringRetorno()).toString());
            }
        }
        return sincronizador.cadastrarVariacaoEanNoEcommerce(sessao, p, config, preco, pNoEcommerce, produtoEcommerce, variacoesEcommerce, conversorImagem, producaoItem, resultado);
    }

    /**
     * Collects every variation of a store product, page by page, until a page comes back empty or
     * the request fails. It never returns null; the list may be empty.
     */
    private List<CadastroProdutoVariacaoEcommerceWooCommerce> getListaVariacoesDoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoObjetoEcommerceWooCommerce pNoEcommerce) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;
        List<CadastroProdutoVariacaoEcommerceWooCommerce> listaVariacoes = new ArrayList<>();

        // The counter starts at 0 and is increased before each request, so the first page asked
        // for is 1.
        int paginaAtual = 5 >> 3;
        List<CadastroProdutoVariacaoEcommerceWooCommerce> variacoesRetorno = null;
        do {
            paginaAtual++;
            Map<String, Object> path = new HashMap<>();
            path.put(CatalogItem.IiIIiiiiiiIiiI(""), pNoEcommerce.getIdProdutoMM());
            path.put("", paginaAtual);
            // Reset on every pass, so a failed request leaves it null and ends the loop instead of
            // repeating the last page.
            variacoesRetorno = null;
            RespostaTransacaoEcommerce variacoesRst = sincronizador.enviar(sessao, configuracao.getId(), sincronizador.GET_PRODUTO_VARIACOES, path, null);
            if (variacoesRst.getArrayRetorno() != null && StatusTransacaoEcommerce.ENVIADO.equals(variacoesRst.getStatus())) {
                variacoesRetorno = JSONUtil.getObjectCollection(variacoesRst.getArrayRetorno(), CadastroProdutoVariacaoEcommerceWooCommerce.class);
                if (!Util.listNullOrEmpty(variacoesRetorno)) {
                    listaVariacoes.addAll(variacoesRetorno);
                }
            }
        } while (!Util.listNullOrEmpty(variacoesRetorno));

        return listaVariacoes;
    }

    /**
     * Resolves the store category for a local shop group. A stored association is used first.
     * Otherwise the category is looked up by name or created, and the new association is saved, so
     * later calls skip the store lookup. It returns null for a null or zero group id or a group
     * that cannot be loaded.
     */
    private Long getIdCategoria(Sessao sessao, ConfiguracaoEcommerce configuracao, Long idGrupo) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;
        Long idCategoriaEcommerce = null;
        GrupoShop grupo = null;
        if (!Util.longNullOuZero(idGrupo)) {
            grupo = GrupoShopRN.getInstance().buscarGrupoShopComPai(idGrupo);
            if (grupo != null) {
                // Associations are looked up per group, per association type and per
                // configuration, so each store keeps its own mapping.
                AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdDeTipoAssociacao(grupo.getId(), TipoAssociacaoEcommerce.CATEGORIA, configuracao.getId());
                if (associacao != null) {
                    return Long.parseLong(associacao.getIdPara());
                }
                idCategoriaEcommerce = sincronizador.getIdCategoriaEcommerce(sessao, configuracao, grupo, -(-1) != 0);
                if (!Util.longNullOuZero(idCategoriaEcommerce)) {
                    // The association is stored under the requested group id, with the category id
                    // kept as text.
                    sincronizador.cadastraAssociacao(sessao, configuracao, TipoAssociacaoEcommerce.CATEGORIA, idGrupo, idCategoriaEcommerce.toString());
                }
            }
        }
        return idCategoriaEcommerce;
    }


    /**
     * Resolves a category id by the group's upper-cased, trimmed name. On a miss with enviarNovo
     * true, it creates the category once and retries with enviarNovo false. A miss after that
     * throws with the name.
     */
    private Long getIdCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop grupo, boolean enviarNovo) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;
        // Upper-casing the name makes the lookup ignore case.
        String key = grupo.getNome().toUpperCase().trim();
        CategoriaEcommerceWooCommerce categoria;
        if (Util.mapNullOrEmpty(sincronizador.mapCategoria)) {
            sincronizador.getCategoriasDoEcommerce(sessao, configuracao);
        }
        if ((categoria = sincronizador.mapCategoria.get(key)) == null) {
            if (enviarNovo) {
                sincronizador.enviarCategoriaNoEcommerce(sessao, configuracao, grupo);
                return sincronizador.getIdCategoriaEcommerce(sessao, configuracao, grupo, (3 ^ 3) != 0);
            } else {
                throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, CatalogItem.IiIIiiiiiiIiiI("")).append(key)
                        .append(NotasConsultadas.IiIIiiiiiiIiiI("")).toString());
            }
        }
        return categoria.getIdCategoria();
    }


    /**
     * Reads every store category, page by page, into mapCategoria, keyed by upper-cased name. It
     * does nothing when the configuration is null or category sending is off. It stops at the
     * first empty page or failed request.
     */
    private void getCategoriasDoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;

        if (configuracao == null || !configuracao.isEnviarCategoria()) {
            return;
        }
        RespostaTransacaoEcommerce respostaCategoria;
        List<CategoriaEcommerceWooCommerce> categorias = null;
        int paginaAtual = 0;
        // busca página a página até vir uma página vazia
        do {
            categorias = null;
            Map<String, Object> path = new HashMap<>();
            // The page number is increased before use, so the first request asks for page 1.
            path.put("", ++paginaAtual);
            respostaCategoria = sincronizador.enviar(sessao, configuracao.getId(), sincronizador.GET_CATEGORIAS_PRODUTOS, path, null);
            if (respostaCategoria.getArrayRetorno() != null && StatusTransacaoEcommerce.ENVIADO.equals(respostaCategoria.getStatus())) {
                categorias = JSONUtil.getObjectCollection(respostaCategoria.getArrayRetorno(), CategoriaEcommerceWooCommerce.class);
                for (CategoriaEcommerceWooCommerce categoria : categorias) {
                    if (categoria != null) {
                        // Null entries are skipped. A later category with the same upper-cased
                        // name replaces an earlier one in the cache.
                        sincronizador.mapCategoria.put(categoria.getNome().toUpperCase(), categoria);
                    }
                }
            }
        } while (!Util.listNullOrEmpty(categorias));

    }

    /**
     * Creates a store category for a shop group, first resolving or creating its parent so the
     * whole chain exists. The category is created with the upper-cased, trimmed group name and
     * cached under that same key. It does nothing for a null configuration or group, and throws
     * when the store rejects the creation.
     */
    private void enviarCategoriaNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop grupo) throws UnicoMensagemUsuarioException {
        Sessao sessao1 = sessao;
        ProcessarEcommerceWooCommerce sincronizador = this;

        if (configuracao == null || grupo == null) {
            return;
        }
        Long idPai = null;
        if (grupo.getGrupoShopPai() != null) {
            // The recursion climbs one parent per level, so a three-level group creates the top
            // category first and then each child in turn.
            idPai = sincronizador.getIdCategoriaEcommerce(sessao1, configuracao, grupo.getGrupoShopPai(), (4 ^ 5) != 0);
        }
        CadastrarCategoriaProdutoEcommerceWooCommerce cadastro = new CadastrarCategoriaProdutoEcommerceWooCommerce();
        cadastro.setNome(grupo.getNome().toUpperCase().trim());
        cadastro.setIdPai(idPai);
        CategoriaEcommerceWooCommerce categoria;
        RespostaTransacaoEcommerce salvaCategoria = sincronizador.enviar(sessao1, configuracao.getId(), sincronizador.POST_CATEGORIA_PRODUTO, null, cadastro);
        if (salvaCategoria.getRetorno() == null || !StatusTransacaoEcommerce.ENVIADO.equals(salvaCategoria.getStatus())) {
            throw new UnicoMensagemUsuarioException(CatalogItem.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, NotasConsultadas.IiIIiiiiiiIiiI("")).append(grupo.getNome())
                    .toString());

        }
        categoria = JSONUtil.getObject(salvaCategoria.getRetorno(), CategoriaEcommerceWooCommerce.class);
        // A reply without a usable id is not cached, so the retry in getIdCategoriaEcommerce then
        // throws.
        if (categoria != null && !Util.longNullOuZero(categoria.getIdCategoria())) {
            sincronizador.mapCategoria.put(grupo.getNome().toUpperCase().trim(), categoria);
        }
    }

    /**
     * Lists the store category ids for a product: its main shop group first, then each extra
     * e-commerce category linked to it. Categories are created where missing, and duplicates are
     * dropped. The result is never null but may be empty.
     */
    private List<CategoriaProdutoEcommerceWoocommerce> mostaListaCategoriaProduto(Sessao sessao, ConfiguracaoEcommerce config, Produto produto) throws UnicoMensagemUsuarioException {
        Produto p = produto;
        ProcessarEcommerceWooCommerce sincronizador = this;
        List<CategoriaProdutoEcommerceWoocommerce> categoriaProdutoEcommerces = new ArrayList<>();

        Long idCategoriaPrincipal;
        List<Long> ids = new ArrayList<>();
        if (!Util.longNullOuZero(p.getIdGrupoShop())) {
            idCategoriaPrincipal = sincronizador.getIdCategoria(sessao, config, p.getIdGrupoShop());
            if (!Util.longNullOuZero(idCategoriaPrincipal)) {
                ids.add(idCategoriaPrincipal);
            }
        }
        List<CategoriaEcommerce> listaCat = CategoriaEcommerceRN.getInstance().buscarListaCategoriaPorProduto(p.getId());
        if (!Util.listNullOrEmpty(listaCat)) {
            for (CategoriaEcommerce categoriaEcommerce : listaCat) {
                idCategoriaPrincipal = sincronizador.getIdCategoria(sessao, config, categoriaEcommerce.getIdGrupoShop());
                if (!Util.longNullOuZero(idCategoriaPrincipal)) {
                    ids.add(idCategoriaPrincipal);
                }
            }
        }
        if (!Util.listNullOrEmpty(ids)) {
            // distinct keeps first-seen order, so the main category stays first.
            ids = ids.stream().distinct().collect(Collectors.toList());
            for (Long id : ids) {
                CategoriaProdutoEcommerceWoocommerce categoriaProdutoEcommerce = new CategoriaProdutoEcommerceWoocommerce();
                categoriaProdutoEcommerce.setIdCategoria(id);
                categoriaProdutoEcommerces.add(categoriaProdutoEcommerce);
            }
        }

        return categoriaProdutoEcommerces;
    }


    /**
     * A product counts as ACTIVE only when the local product is active and the store reports an
     * active status; every other case, null inputs included, gives INACTIVE.
     */
    private StatusProdutoEcommerce getStatusProdutoEcommerce(Produto produto, ProdutoObjetoEcommerceWooCommerce pWoo) {
        ProcessarEcommerceWooCommerce sincronizador = this;
        StatusProdutoEcommerce status = StatusProdutoEcommerce.INACTIVE;
        if (produto != null && !produto.isInativo() && pWoo != null && pWoo.getStatusObj().getAtivo()) {
            status = StatusProdutoEcommerce.ACTIVE;
        }
        return status;
    }

    /**
     * Turns one store order into a DAV plus an optional payment transaction. It returns null when
     * a DAV already exists for the order's WooCommerce id, so an order is never imported twice.
     * Payment data comes from the order's metadata; the customer is saved first, then freight,
     * delivery address and items (kits included) are added to the generator. It throws when an
     * item's product link, product or EAN cannot be found.
     */
    @Override
    public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce pedidoEcommerce, Entidade entidadePadrao, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoGerarPedido resultadoPedido) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;
        PedidoDavEcommerce retorno;
        PedidoEcommerceWooCommerce pedidoWoo = (PedidoEcommerceWooCommerce) pedidoEcommerce;
        TransacaoFinanceira financeiro;

        // The duplicate check looks only at the current configuration.
        AbstractDav davAtual = sincronizador.buscaPedidoDavPorCodigoECommerce(configuracaoEcommerce, pedidoWoo.getIdPedidoEcommerce());
        if (davAtual != null) {
            return null;
        }


        int qtdParcelas = 1;
        String idTransacao = null;
        String link = null;

        if (!Util.listNullOrEmpty(pedidoWoo.getListaMetaData())) {
            for (MetaDataPedidoEcommerceWooCommerce meta : pedidoWoo.getListaMetaData()) {
                // Metadata keys are compared without accents and in lower case, so differences in
                // case and accents do not matter.
                String chave = Util.removerAcentos(meta.getChave()).toLowerCase();
                if (chave.contains(CatalogItem.IiIIiiiiiiIiiI(""))) {
                    // Each metadata entry takes only the first branch that matches, so the order
                    // of these tests decides which key wins. For example, a key that matches both
                    // the installment test and a later one only sets the installment count.
                    qtdParcelas = Util.string2int(meta.getValor());
                } else if (chave.contains(NotasConsultadas.IiIIiiiiiiIiiI(""))) {
                    idTransacao = meta.getValor();
                } else if (chave.contains(CatalogItem.IiIIiiiiiiIiiI("")) && idTransacao == null) {
                    idTransacao = meta.getValor();
                } else if (chave.contains(NotasConsultadas.IiIIiiiiiiIiiI("")))  {
                    idTransacao = meta.getValor();
                } else if (chave.contains(CatalogItem.IiIIiiiiiiIiiI(""))) {
                    link = meta.getValor();
                } else if (chave.contains(NotasConsultadas.IiIIiiiiiiIiiI(""))) {
                    idTransacao = CatalogItem.IiIIiiiiiiIiiI("");
                }
            }
        }
        if (idTransacao == null) {
            // With no transaction key in the metadata, the payment method reported by the store is
            // used to route the payment.
            idTransacao = pedidoWoo.getMethodoPagamento();
        }

        // The payment router, payment condition and financial document type are all derived from
        // the same transaction id and installment count.
        RoteadorTransacaoFinanceira tipoRecebimento = sincronizador.getRoteadorTransacaoFinanceira(configuracaoEcommerce, idTransacao);

        Long condParcelamento = sincronizador.condicaoPagamento(sessao, qtdParcelas, idTransacao, configuracaoEcommerce, tipoRecebimento);
        Long tipoDocumentoFinanceiro = sincronizador.buscarTipoDocumentoFinanceiro(sessao, idTransacao, configuracaoEcommerce, tipoRecebimento);

        String anotacao = new StringBuilder().insert(3 ^ 3, NotasConsultadas.IiIIiiiiiiIiiI("")).append(pedidoWoo.getIdPedidoEcommerce()).append(CatalogItem.IiIIiiiiiiIiiI("")).toString();
        // The customer's note, when present, is added on its own line below the order reference.
        if (!Util.stringNullOrEmpty(pedidoWoo.getAnotacao())) {
            anotacao = new StringBuilder().insert(3 >> 2, anotacao).append(Util.newLine()).append(NotasConsultadas.IiIIiiiiiiIiiI("")).append(pedidoWoo.getAnotacao())
                    .append(CatalogItem.IiIIiiiiiiIiiI("")).toString();
        }

        // The customer is created or updated before the DAV, because the generator needs its id.
        Entidade entidade = sincronizador.gravaClienteDireto(sessao, pedidoWoo);
        Long idEntidade = entidade.getId();
        BigDecimal desconto = sincronizador.getDescontoPedido(pedidoWoo);

        GeradorAbstractDav geradorDavPedido = sincronizador.getGeradorPedidoDAV(configuracaoEcommerce, idEntidade, sincronizador.getVendedorPadrao(configuracaoEcommerce), condParcelamento, (long) (3 >> 2), tipoDocumentoFinanceiro, pedidoWoo.getDataCriacao().toLocalDate(), desconto, BigDecimal.ZERO, pedidoWoo.getTotalPedido(), sessao, anotacao, BigDecimal.ZERO, TipoVenda.DIRETA);
        // The configuration's branch is used when set, and the session's branch otherwise.
        Long idFilial = !Util.longNullOuZero(configuracaoEcommerce.getIdFilial()) ? configuracaoEcommerce.getIdFilial() : sessao.getIdFilial();
        geradorDavPedido.setOutrasInformacoes(pedidoWoo.getIdPedidoEcommerce(), null, idFilial);
        TipoFrete tipoFrete = sincronizador.getTipoFretePedido(pedidoWoo, configuracaoEcommerce);
        Long idTransportadora = sincronizador.getTransportadora(sessao, tipoFrete, configuracaoEcommerce, pedidoWoo, resultadoPedido);
        // Freight value, freight type and carrier are set together. The carrier stays null for
        // SEMFRETE or when no route or default exists.
        geradorDavPedido.setDadosFrete(pedidoWoo.getFreteTotal(), tipoFrete, idTransportadora);

        geradorDavPedido.setDadosFinanceiro(BigDecimal.ZERO, pedidoWoo.getTotalPedido(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        if (pedidoWoo.getDadosEntrega() != null && pedidoWoo.getDadosEntrega().isValido()) {
            ClienteEcommerceWooComerce clienteEcEntrega = pedidoWoo.getDadosEntrega();
            Estado estado = sincronizador.buscarEstado(clienteEcEntrega.getUf());
            // The delivery address is copied only when the order has a valid shipping address and
            // the freight type is unknown, or is not SEMFRETE and the state calls for delivery
            // data.
            if (tipoFrete == null || (!tipoFrete.equals(TipoFrete.SEMFRETE) && sincronizador.isInformarDadosEntregaRetirada(estado))) {
                Long idCidade = null;
                Long idEstado = null;
                if (estado != null) {
                    idEstado = estado.getId();
                    Cidade cidade = sincronizador.buscarCadastrarCidade(sessao, clienteEcEntrega.getCidade(), estado.getId(), clienteEcEntrega.getCep());
                    if (cidade != null) {
                        idCidade = cidade.getId();
                    }
                }
                // Text fields are cut to the column sizes: 50 characters for district, street and
                // complement, 6 for the number.
                geradorDavPedido.setDadosEntrega(null,
                        clienteEcEntrega.getCep(),
                        idCidade,
                        Util.substringSePossivel(clienteEcEntrega.getBairro(), 50),
                        idEstado,
                        Util.substringSePossivel(clienteEcEntrega.getEndereco(), 50),
                        Util.substringSePossivel(clienteEcEntrega.getComplemento(), 50),
                        Util.substringSePossivel(clienteEcEntrega.getNumero(), 6),
                        null,
                        null,
                        null,
                        null
                );
            }
        }
        // Items with a null or zero total, such as free gifts, are dropped from the order object
        // itself before the items are added.
        pedidoWoo.getItems().removeIf(item -> Util.bigDecimalNullOrZero(item.getPrecoTotal()));
        for (PedidoItemEcommerceWooCommerce item : pedidoWoo.getItems()) {
            // The store product id is resolved through the link record of this configuration and
            // branch; an item sold in the store but never linked stops the import.
            ProdutoEcommerce ecommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorCodigoEcommerceFilialConfiguracaoEcommerce(item.getIdProdutoEcommerce(), configuracaoEcommerce.getIdFilial(), configuracaoEcommerce.getId());

            if (ecommerce == null) {
                throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 & 4, CatalogItem.IiIIiiiiiiIiiI("")).append(item.getIdProdutoEcommerce())
                        .append(NotasConsultadas.IiIIiiiiiiIiiI("")).toString());
            }
            Produto produto = ProdutoRN.getInstance().buscarPorId(ecommerce.getIdProduto());

            if (produto == null) {
                throw new UnicoMensagemUsuarioException(CatalogItem.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, NotasConsultadas.IiIIiiiiiiIiiI("")).append(item.getIdProduto())
                        .append(CatalogItem.IiIIiiiiiiIiiI("")).append(item.getDescricao()).append(NotasConsultadas.IiIIiiiiiiIiiI("")).toString());
            }

            String medidas = null;
            // A variation item is resolved to its EAN only when the multiple-barcode feature is
            // active. Otherwise it is imported as the plain product, with no measures.
            if (!Util.stringNullOrEmpty(item.getIdVariacaoProdutoEcommerce()) && !item.getIdVariacaoProdutoEcommerce().equalsIgnoreCase("") && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
                ProdutoEan produtoEan = ProdutoEanRN.getInstance().buscaPorEanProduto(produto.getId(), item.getIdProduto());

                if (produtoEan == null) {
                    throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), new StringBuilder().insert(2 & 5, CatalogItem.IiIIiiiiiiIiiI("")).append(item.getIdProduto())
                            .append(NotasConsultadas.IiIIiiiiiiIiiI("")).append(item.getDescricao()).append(CatalogItem.IiIIiiiiiiIiiI("")).toString());
                }

                // The measures text joins the variation code and the quantity around fixed
                // separators.
                medidas = new StringBuilder().append(produtoEan.getVariacao()).append(CatalogItem.IiIIiiiiiiIiiI("")).append(item.getQuantidade()).append("").toString();
            }
            String informacoesAdicionais = null;
            // A boolean branch property decides whether the product's additional information is
            // copied onto the item.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
                informacoesAdicionais = produto.getInformacaoAdicional();
            }
            TipoKit tipoKit = produto.isKit() ? TipoKit.KIT_PAI : TipoKit.SEM_KIT;
            // The unit price is rounded to two decimals with HALF_EVEN: 10.005 becomes 10.00 and
            // 10.015 becomes 10.02.
            BigDecimal precoBase = item.getPrecoUnitario().setScale(5 >> 1, RoundingMode.HALF_EVEN);
            Long idPauta = super.getPautaPrecoItem(produto, configuracaoEcommerce, precoBase, medidas);
            // The rounded price fills all three price slots, the store's item total is kept as the
            // item total and the unrounded unit price is passed at the end.
            AbstractDavItem davItem = geradorDavPedido.adicionarItem(
                    produto.getId(),
                    produto.getIdUnidadeMedida(),
                    precoBase,
                    precoBase,
                    precoBase,
                    item.getQuantidade(),
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    item.getPrecoTotal(),
                    medidas,
                    informacoesAdicionais,
                    2 & 5,
                    null,
                    BigDecimal.ZERO,
                    BigDecimal.ONE,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    tipoKit.getId().intValue(),
                    null,
                    null,
                    null,
                    idPauta,
                    item.getPrecoUnitario(),
                    5 >> 3
            ).getItem();
            // Keeps the store's line id on the item, so the line can be traced back to the order.
            davItem.setIdItemEcommerce(item.getIdItem());
            if (produto.isKit()) {
                // For a kit, the component items are added under the parent item.
                sincronizador.adicionarItensKit(sessao, geradorDavPedido, produto, davItem, configuracaoEcommerce);
            }
        }
        AbstractDav pedidoGerado = geradorDavPedido.getAbstractDav();
        pedidoGerado.setIdLocalEstoque(sincronizador.getIdLocalEstoque(configuracaoEcommerce));
        pedidoGerado.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
        // The initial e-commerce status comes from the store status through the same rules used
        // when syncing later.
        pedidoGerado.setIdStatusPedidoEcommerce(sincronizador.retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, pedidoGerado, pedidoWoo.getStatus(), null));
        // The financial data is checked against the store total, and the kit item values are
        // checked, before the transaction is created.
        sincronizador.consisteDadosFinanceiro(pedidoGerado, pedidoWoo.getTotalPedido(), pedidoWoo.getIdPedidoEcommerce());
        sincronizador.vericarValoresKitPedido(geradorDavPedido, pedidoGerado);
        // A payment transaction is created only when the DAV has none yet, using the DAV's final
        // value and the store's payment date.
        if (Util.longNullOuZero(pedidoGerado.getIdTransacaoFinanceira())) {
            financeiro = sincronizador.gerarTransacaoFinanceira(tipoRecebimento, ParceiroIntegracao.WOOCOMMERCE, qtdParcelas, pedidoGerado.getValor(), pedidoWoo.getDataPagamento(), null, null, pedidoWoo.getIdPedidoEcommerce());
            financeiro.setLink(link);
        } else {
            financeiro = null;
        }
        retorno = new PedidoDavEcommerce(pedidoGerado, financeiro);
        return retorno;
    }

    /**
     * Finds or creates the customer and fills it from the order. CPF, CNPJ and RG are taken from
     * metadata when the order has no document. The lookup goes by WooCommerce customer id when
     * there is still no document, and by CPF/CNPJ otherwise. Then the name, documents, phones,
     * e-mail and main and delivery addresses are set, and the entity is inserted or updated. Any
     * error while saving becomes a user exception naming the document and name.
     */
    private Entidade gravaClienteDireto(Sessao sessao, PedidoEcommerceWooCommerce pedidoWoo) throws UnicoMensagemUsuarioException {
        ProcessarEcommerceWooCommerce sincronizador = this;
        ClienteEcommerceWooComerce clienteEcommerce = pedidoWoo.getClienteEcommerce();
        ClienteEcommerceWooComerce clienteEcEntrega = pedidoWoo.getDadosEntrega();

        if (Util.stringNullOrEmpty(clienteEcommerce.getCnpj()) && Util.stringNullOrEmpty(clienteEcommerce.getCpf())) {
            // Later metadata entries overwrite earlier ones of the same kind.
            for (MetaDataPedidoEcommerceWooCommerce meta : pedidoWoo.getListaMetaData()) {
                if (meta.getChave().toLowerCase().contains(NotasConsultadas.IiIIiiiiiiIiiI("")) && !Util.stringNullOrEmpty(meta.getValor())) {
                    clienteEcommerce.setCpf(meta.getValor());
                } else if (meta.getChave().toLowerCase().contains(CatalogItem.IiIIiiiiiiIiiI("")) && !Util.stringNullOrEmpty(meta.getValor())) {
                    clienteEcommerce.setCnpj(meta.getValor());
                } else if (meta.getChave().toLowerCase().contains(NotasConsultadas.IiIIiiiiiiIiiI("")) && !Util.stringNullOrEmpty(meta.getValor())) {
                    clienteEcommerce.setRg(meta.getValor());
                }
            }
        }
        Entidade entidade = null;
        // The lookup by WooCommerce customer id is used only when no document could be found.
        if (!Util.longNullOuZero(pedidoWoo.getIdCliente()) && Util.stringNullOrEmpty(clienteEcommerce.getCnpj()) && Util.stringNullOrEmpty(clienteEcommerce.getCpf())) {
            entidade = EntidadeRN.getInstance().buscarPorCodigoWooCommerce(pedidoWoo.getIdCliente());
        }

        Estado estado = sincronizador.buscarEstado(clienteEcommerce.getUf());
        // An order with no known customer and no document is rejected unless its state has one
        // specific code. Orders from that state may go on without a document.
        if (entidade == null && (Util.stringNullOrEmpty(clienteEcommerce.getCnpj())
                && Util.stringNullOrEmpty(clienteEcommerce.getCpf())
                && (estado == null || !estado.getCodigo().equalsIgnoreCase(CatalogItem.IiIIiiiiiiIiiI(""))))) {
            throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), CatalogItem.IiIIiiiiiiIiiI(""));
        }
        // When the store does not give a customer type, it is set from the document, testing CPF
        // before CNPJ.
        if (Util.stringNullOrEmpty(clienteEcommerce.getTipoCliente())) {
            String strDocumento = clienteEcommerce.getCpf();
            if (Util.stringNullOrEmpty(strDocumento)) {
                strDocumento = clienteEcommerce.getCnpj();
            }
            if (!Util.stringNullOrEmpty(strDocumento)) {
                strDocumento = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(strDocumento);
                if (CPFCNPJ.isCPF(strDocumento)) {
                    clienteEcommerce.setTipoCliente("");
                } else if (CPFCNPJ.isCNPJ(strDocumento)) {
                    clienteEcommerce.setTipoCliente("");
                }
            }
        }

        // Any customer type other than the individual one is treated as a legal entity, and the
        // document is picked to match.
        TipoPessoa tipoPessoa = TipoPessoa.FISICA.getTipoString().equalsIgnoreCase(clienteEcommerce.getTipoCliente()) ? TipoPessoa.FISICA : TipoPessoa.JURIDICA;

        String numeroDocumento = TipoPessoa.FISICA.equals(tipoPessoa) ? clienteEcommerce.getCpf() : clienteEcommerce.getCnpj();
        if (entidade == null) {
            if (!Util.stringNullOrEmpty(numeroDocumento)) {
                entidade = EntidadeRN.getInstance().buscarPorCpfCnpj(numeroDocumento);
            }
        }
        if (entidade == null) {
            entidade = new Entidade();
            // A new customer gets a unique code from EntidadeRN before it is saved.
            entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
        }
        // The WooCommerce customer id is recorded only when the entity has none, so an existing
        // link is never replaced.
        if (!Util.longNullOuZero(pedidoWoo.getIdCliente()) && Util.longNullOuZero(entidade.getCodigoWooCommerce())) {
            entidade.setCodigoWooCommerce(pedidoWoo.getIdCliente());
        }
        // The customer is always made active and flagged as a client, even if it was inactive
        // before.
        entidade.setInativo((3 ^ 3) != 0);
        entidade.setCliente(EnumSimNao.SIM.getId());

        entidade.setCnpjCpf(CPFCNPJ.formataCpfCnpj(numeroDocumento));
        entidade.setNome(Util.substringSePossivel(clienteEcommerce.getNome(), 60));
        entidade.setTipoPessoa(tipoPessoa);
        if (TipoPessoa.JURIDICA.equals(tipoPessoa)) {
            // For a legal entity, the company name is cut to 60 characters and the state
            // registration decides the taxpayer type; an individual is always a non-taxpayer.
            entidade.setRazaoSocial(Util.substringSePossivel(clienteEcommerce.getRasaoSocial(), 60));
            entidade.setInscricaoEstadual(clienteEcommerce.getIncricaoEstadual());

            entidade.setTipoContribuinte("".equals(clienteEcommerce.getIncricaoEstadual()) ? TipoContribuinte.CONTRIBUINTE_ISENTO : TipoContribuinte.CONTRIBUINTE_ICMS);
        } else {
            entidade.setTipoContribuinte(TipoContribuinte.NAO_CONTRIBUINTE);
        }
        // Only digits are kept, padded on the left to 11 digits and then masked; the mobile number
        // is padded to 12 for the nine-digit mask.
        String telefone = Util.apenasNumeros(clienteEcommerce.getTelefone());

        if (!Util.stringNullOrEmpty(telefone)) {
            entidade.setTelefone(Util.formatarString(Util.zeroEsquerda(telefone, 11), TipoMascara.TELEFONE.getId()));
        }

        String celular = Util.apenasNumeros(clienteEcommerce.getCelular());
        if (!Util.stringNullOrEmpty(celular)) {
            entidade.setCelular(Util.formatarString(Util.zeroEsquerda(celular, 12), TipoMascara.TELEFONE_9_DIGITOS.getId()));
        }
        entidade.setEmail(clienteEcommerce.getEmail());

        Endereco enderecoPrincipal = new Endereco();
        Cidade cidade;
        // The city is found or registered by name, state and CEP. When that fails, only the state
        // is set.
        if (estado != null) {
            cidade = sincronizador.buscarCadastrarCidade(sessao, clienteEcommerce.getCidade(), estado.getId(), clienteEcommerce.getCep());
            if (cidade != null) {
                enderecoPrincipal.setIdCidade(cidade.getId());
                enderecoPrincipal.setIdEstado(cidade.getIdEstado());
            } else {
                enderecoPrincipal.setIdEstado(estado.getId());
            }
        }
        enderecoPrincipal.setEndereco(Util.substringSePossivel(Util.trim(clienteEcommerce.getEndereco()), 50));
        // Only digits of the street number are kept, limited to 6.
        enderecoPrincipal.setNumero(Util.substringInversoSePossivel(Util.apenasNumeros(clienteEcommerce.getNumero()), 6));
        enderecoPrincipal.setCep(Util.formatarString(Util.apenasNumeros(clienteEcommerce.getCep()), ""));
        enderecoPrincipal.setBairro(Util.substringSePossivel(Util.trim(clienteEcommerce.getBairro()), 50));
        enderecoPrincipal.setComplemento(Util.substringSePossivel(clienteEcommerce.getComplemento(), 50));
        // The country is looked up by name when the state is unknown or has one specific code;
        // otherwise it comes from the state.
        if (estado == null || estado.getCodigo().equalsIgnoreCase(NotasConsultadas.IiIIiiiiiiIiiI(""))) {
            enderecoPrincipal.setIdPais(sincronizador.buscaPaisPorNome(clienteEcommerce.getPais(), estado));
        } else {
            enderecoPrincipal.setIdPais(estado.getIdPais());
        }
        entidade.setEndereco(enderecoPrincipal);
        // A valid delivery address replaces the customer's stored delivery address and contact,
        // using the same city, state and country rules as the main address.
        if (clienteEcEntrega != null && clienteEcEntrega.isValido()) {
            Endereco enderecoEntrega = new Endereco();
            Estado estadoEntrega = sincronizador.buscarEstado(clienteEcEntrega.getUf());
            if (estadoEntrega != null) {
                cidade = sincronizador.buscarCadastrarCidade(sessao, clienteEcEntrega.getCidade(), estadoEntrega.getId(), clienteEcEntrega.getCep());
                if (cidade != null) {
                    enderecoEntrega.setIdCidade(cidade.getId());
                    enderecoEntrega.setIdEstado(cidade.getIdEstado());
                } else {
                    enderecoEntrega.setIdEstado(estadoEntrega.getId());
                }
            }
            enderecoEntrega.setEndereco(Util.substringSePossivel(Util.trim(clienteEcEntrega.getEndereco()), 50));
            enderecoEntrega.setNumero(Util.substringInversoSePossivel(Util.apenasNumeros(Util.trim(clienteEcEntrega.getNumero())), 6));
            enderecoEntrega.setCep(Util.formatarString(clienteEcEntrega.getCep(), ""));
            enderecoEntrega.setBairro(Util.substringSePossivel(Util.trim(clienteEcEntrega.getBairro()), 50));
            enderecoEntrega.setComplemento(Util.substringSePossivel(clienteEcEntrega.getComplemento(), Dominio.COMPLEMENTO_ENTREGA.getTamanho()));

            if (estadoEntrega == null || estadoEntrega.getCodigo().equalsIgnoreCase(CatalogItem.IiIIiiiiiiIiiI(""))) {
                enderecoEntrega.setIdPais(sincronizador.buscaPaisPorNome(clienteEcEntrega.getPais(), estadoEntrega));
            } else {
                enderecoEntrega.setIdPais(estadoEntrega.getIdPais());
            }
            entidade.setEnderecoEntrega(enderecoEntrega);

            Contato contatoEntrega = new Contato();
            // The contact name joins the first and last names and is cut to 50 characters.
            contatoEntrega.setNome(Util.substringSePossivel(clienteEcEntrega.getNomeInicial() + " " + clienteEcEntrega.getNomeFinal(), 50));
            entidade.setContatoEntrega(contatoEntrega);
        }
        try {
            // An entity without an id is inserted and gets its new id; one with an id is updated.
            if (Util.longNullOuZero(entidade.getId())) {
                Long id = EntidadeRN.getInstance().incluir(entidade, sessao);
                entidade.setId(id);
            } else {
                EntidadeRN.getInstance().alterar(entidade, sessao);
            }
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(NotasConsultadas.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, CatalogItem.IiIIiiiiiiIiiI(""))
                    .append(entidade.getCnpjCpf()).append(NotasConsultadas.IiIIiiiiiiIiiI(""))
                    .append(entidade.getNome()).append(CatalogItem.IiIIiiiiiiIiiI("")).append(e.getMessage()).append(NotasConsultadas.IiIIiiiiiiIiiI("")).toString(), e);
        }
        return entidade;
    }

    /**
     * Works out the order discount as the sum of unit price times quantity, plus freight, minus
     * the store total. For example, items of 100 and freight of 20 against a total of 110 give 10.
     * A total above that sum gives a negative value, and a null order gives zero.
     */
    private BigDecimal getDescontoPedido(PedidoEcommerceWooCommerce pedidoWoo) {
        ProcessarEcommerceWooCommerce sincronizador = this;
        BigDecimal descontoItens = BigDecimal.ZERO;
        if (pedidoWoo != null) {
            BigDecimal totalItens = pedidoWoo.getItems().stream().reduce(BigDecimal.ZERO, (subtotal, item) -> subtotal
                    .add(item.getPrecoUnitario().multiply(item.getQuantidade())), BigDecimal::add);
            BigDecimal total = pedidoWoo.getTotalPedido();
            if (!Util.bigDecimalNullOrZero(pedidoWoo.getFreteTotal())) {
                totalItens = totalItens.add(pedidoWoo.getFreteTotal());
            }
            int desconto = totalItens.compareTo(total);
            if (desconto != 0) {
                descontoItens = totalItens.subtract(total);
            }
        }
        return descontoItens;
    }


    /**
     * Maps a store status onto the local e-commerce status. A cancel-type store status, or a DAV
     * already pending cancellation or cancelled, gives CANCELADO when both sides are cancelled and
     * CANCELAMENTO_PENDENTE otherwise. Without a fiscal document (no NF, not PDV, no NFC-e sent),
     * a PROCESSADO order gets the default approved status and any other keeps its current one.
     * With a document, it gives NF_EMITIDA if the store already shows the order as complete and
     * NF_EMITIDA_NAO_SINC if not, which enviarDadosPedidoEcommerce then pushes.
     */
    @Override
    public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, AbstractDav d, String statusEcommerce, PedidoEcommerce p) {
        Sessao sessao1 = sessao;
        ProcessarEcommerceWooCommerce sincronizador = this;
        StatusPedidoEcommerce retono = d.getIdStatusPedidoEcommerce();
        // The explicit status argument wins over the status in the order object; with neither, an
        // empty status is used.
        String status = "";
        if (!Util.stringNullOrEmpty(statusEcommerce)) {
            status = statusEcommerce;
        } else if (p != null) {
            status = ((PedidoEcommerceWooCommerce) p).getStatus();
        }
        if (retono == null || !retono.in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO)) {
            if (!sincronizador.isStatusPedidoEcommerceCancelado(status)) {
                if (Util.longNullOuZero(d.getIdNotaFiscal()) && !d.getStatus().in(StatusDAV.PDV) && !sincronizador.isNFCeEnviada(d)) {
                    if (status.equals(StatusPedidoEcommerceWooCommerce.PROCESSADO.getId())) {
                        retono = sincronizador.getStatusPadraoPedidoAprovado();
                    }
                    return retono;
                }
                return status.equals(StatusPedidoEcommerceWooCommerce.COMPLETO.getId()) ? StatusPedidoEcommerce.NF_EMITIDA : StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
            }
        }
        // Example: a DAV cancelled locally while the store still shows the order as processing
        // gives CANCELAMENTO_PENDENTE, which enviarDadosPedidoEcommerce sends as a cancellation.
        return (d.getStatus().in(StatusDAV.CANCELADO, StatusDAV.CANCELADO_PDV) && (sincronizador.isStatusPedidoEcommerceCancelado(status))) ?
                StatusPedidoEcommerce.CANCELADO : StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
    }

    /**
     * Four store statuses count as cancelled: cancelled, refunded, failed and trash.
     */
    private boolean isStatusPedidoEcommerceCancelado(String status) {
        String status1 = status;
        ProcessarEcommerceWooCommerce sincronizador = this;
        if (status1.equals(StatusPedidoEcommerceWooCommerce.CANCELADO.getId()) ||
                status1.equals(StatusPedidoEcommerceWooCommerce.DEVOLVIDO.getId()) ||
                status1.equals(StatusPedidoEcommerceWooCommerce.FRACASSADO.getId()) ||
                status1.equals(StatusPedidoEcommerceWooCommerce.LIXO.getId())) {
            return true;
        }
        return false;
    }

    /**
     * Builds the full request URL by appending, to the configured store URL, the endpoint and
     * parameters built by getAuthenticacao.
     */
    @Override
    public String getUrlEnvio(ConfiguracaoEcommerce configuracaoEcommerce, ServicoEcommerce servicoEcommerce,
                              Map<String, Object> parans) {
        return new StringBuilder().insert(3 & 4, configuracaoEcommerce.getUrl()).append(getAuthenticacao(configuracaoEcommerce, servicoEcommerce, parans)).toString();
    }

    /**
     * Adds the store key and secret to the request parameters and lets montaUrl build the endpoint
     * from them. A non-empty map passed in is changed in place, so the caller's map then also
     * holds the credentials.
     */
    private String getAuthenticacao(ConfiguracaoEcommerce configuracao, ServicoEcommerce servico, Map<String, Object> parans) {
        Map<String, Object> params = parans;
        ProcessarEcommerceWooCommerce sincronizador = this;
        if (Util.mapNullOrEmpty(params)) {
            params = new HashMap<>();
        }
        params.put(CatalogItem.IiIIiiiiiiIiiI(""), configuracao.getAppKey());
        params.put(NotasConsultadas.IiIIiiiiiiIiiI(""), configuracao.getAppSecret());
        return sincronizador.montaUrl(servico, params);
    }

    /**
     * Sends the request with fixed accept, header and content-type values and the given HTTP
     * method and body. The response is wrapped with the request URI and body so failures can be
     * logged with what was sent.
     */
    @Override
    protected ClientResponseEcommerce getTypeInvocarMetodo(WebResource service, String metodo, String dados, ConfiguracaoEcommerce configuracao, TipoDadoEnvio tipoDadoEnvio) {
        String string = metodo;
        ProcessarEcommerceWooCommerce sincronizador = this;
        String s1 = NotasConsultadas.IiIIiiiiiiIiiI("");
        String[] home = {CatalogItem.IiIIiiiiiiIiiI("")};
        ClientResponse response = service.accept(home)
                .header(NotasConsultadas.IiIIiiiiiiIiiI(""), CatalogItem.IiIIiiiiiiIiiI("")).type(s1)
                .method(string, ClientResponse.class, dados);

        ClientResponseEcommerce clientResponse = new ClientResponseEcommerce(response, String.valueOf(service.getURI()), dados);
        return clientResponse;
    }

    @Override
    public String importarProdutosEcommerce(Sessao sessao, Long idConfig, ListenerAtualizarProgresso progresso) {
        ListenerAtualizarProgresso progresso1 = progresso;
        ProcessarEcommerceWooCommerce processador = this;
        return null;
    }


    /**
     * Starts from the configuration's default freight type and switches to SEMFRETE when any
     * shipping line uses one specific method id.
     */
    private TipoFrete getTipoFretePedido(PedidoEcommerceWooCommerce pedidoWoo, ConfiguracaoEcommerce configuracao) {
        TipoFrete tipoFrete = super.getTipoFretePedido(configuracao);
        if (!Util.listNullOrEmpty(pedidoWoo.getListaShippingLines())
                && pedidoWoo.getListaShippingLines().stream().anyMatch(x -> x.getMetodoId().equalsIgnoreCase(NotasConsultadas.IiIIiiiiiiIiiI("")))) {
            tipoFrete = TipoFrete.SEMFRETE;
        }
        return tipoFrete;

    }

    /**
     * Chooses the carrier for a freight order. It takes the first shipping line whose method id is
     * not the excluded one, looks up a carrier route by that method name without accents and in
     * lower case, and falls back to the configuration's default carrier. Lookup errors are
     * recorded as warnings and a null carrier is returned, so they never stop the import.
     */
    private Long getTransportadora(Sessao sessao, TipoFrete tipoFrete, ConfiguracaoEcommerce configuracao, PedidoEcommerceWooCommerce pedidoWoo, ResultadoGerarPedido resultado) {
        TipoFrete tipoFrete1 = tipoFrete;
        ProcessarEcommerceWooCommerce sincronizador = this;
        Long idTransportadora = null;
        try {
            if (tipoFrete1 != null && !TipoFrete.SEMFRETE.equals(tipoFrete1)) {
                PedidoShippingLinesWooCommerce shippingLines = pedidoWoo.getListaShippingLines().stream()
                        .filter(x -> x.getMetodoId().equalsIgnoreCase(CatalogItem.IiIIiiiiiiIiiI("")) ? 5 >= 7 : (0x7 ^ 0x2) != 0).findFirst()
                        .orElse(null);

                if (shippingLines != null && !Util.stringNullOrEmpty(shippingLines.getMetodoId())) {
                    String nomeTransportadora = Util.removerAcentos(shippingLines.getMetodoId()).toLowerCase();
                    RoteadorEcommerce roteador = sincronizador.getRoteadorEcommerce(sessao, configuracao.getId(), nomeTransportadora, TipoRoteadorEcommerce.TRANSPORTADORA);
                    if (roteador != null) {
                        idTransportadora = roteador.getIdEntidade();
                    }
                }
                if (Util.longNullOuZero(idTransportadora) && !Util.longNullOuZero(configuracao.getIdTransportadora())) {
                    idTransportadora = configuracao.getIdTransportadora();
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            resultado.setAvisos(new StringBuilder().append(CatalogItem.IiIIiiiiiiIiiI("")).append(e.getMessage()).toString());
        }
        return idTransportadora;
    }


    /**
     * Returns the shop dimensions only when width, height and length are all non-zero, and null
     * otherwise, so callers can leave dimensions out.
     */
    private ProdutoDimensionsEcommerceWooCommerce getDimensoesProduto(Produto produto) {
        ProcessarEcommerceWooCommerce sincronizador = this;
        ProdutoDimensionsEcommerceWooCommerce dimensoes = null;
        if (!Util.bigDecimalNullOrZero(produto.getLarguraShop()) && !Util.bigDecimalNullOrZero(produto.getAlturaShop()) && !Util.bigDecimalNullOrZero(produto.getComprimentoShop())) {
            dimensoes = new ProdutoDimensionsEcommerceWooCommerce();
            dimensoes.setAltura(produto.getAlturaShop().toString());
            dimensoes.setLargura(produto.getLarguraShop().toString());
            dimensoes.setComprimento(produto.getComprimentoShop().toString());
        }
        return dimensoes;
    }

    /**
     * Names a grid side. For a product on the default grid, the name comes from the row or column
     * grid record and is empty if that record is missing. Otherwise the product's own row or
     * column label is used, falling back to valor when it is blank.
     */
    @Override
    protected String getDescricaoVariacaoGrade(Produto produto, TipoVariacao tipoVariacao, String valor) {
        ProcessarEcommerceWooCommerce sincronizador = this;
        String formatado = valor;
        if (sincronizador.isProdutoGradePadrao(produto)) {
            formatado = "";
            if (TipoVariacao.TIPO_LINHA.equals(tipoVariacao)) {
                Grade grade = GradeRN.getInstance().buscarPorId(produto.getIdGradeLinha());
                if (grade != null) {
                    formatado = grade.getDescricao();
                }
            } else if (TipoVariacao.TIPO_COLUNA.equals(tipoVariacao)) {
                Grade grade = GradeRN.getInstance().buscarPorId(produto.getIdGradeColuna());
                if (grade != null) {
                    formatado = grade.getDescricao();
                }
            }
        } else {
            formatado = valor;
            if (TipoVariacao.TIPO_LINHA.equals(tipoVariacao)) {
                formatado = produto.getDescricaoLinhaGrade();
            } else if (TipoVariacao.TIPO_COLUNA.equals(tipoVariacao)) {
                formatado = produto.getDescricaoColunaGrade();
            }
            if (Util.stringNullOrEmpty(formatado)) {
                formatado = valor;
            }
        }
        return formatado;
    }

    /**
     * Copies the WooCommerce id and URL from the store's image list onto each local image whose
     * generated name matches. Entries without a name match or without an id are skipped. It does
     * nothing when either list is empty.
     */
    private void atualizaProdutoImagem(Produto produto, List<ProdutoImagem> imagens, List<ProdutoImagemEcommerceWooCommerce> listaImagens) {
        List<ProdutoImagem> imagens1 = imagens;
        ProcessarEcommerceWooCommerce sincronizador = this;
        if (Util.listNullOrEmpty(imagens1)) {
            return;
        }
        if (Util.listNullOrEmpty(listaImagens)) {
            return;
        }
        for (ProdutoImagem imagem : imagens1) {
            String nome = sincronizador.getNomeImagemWooCommerce(produto, imagem);

            ProdutoImagemEcommerceWooCommerce ecommerceWooCommerce = listaImagens.stream()
                    .filter((x) -> {
                        if (!Util.stringNullOrEmpty(x.getNome())
                                && x.getNome().equalsIgnoreCase(nome)) {
                            return -(-1) != 0;
                        }
                        return false;
                    })
                    .findFirst().orElse(null);
            if (ecommerceWooCommerce == null) {
                continue;
            }
            if (Util.stringNullOrEmpty(ecommerceWooCommerce.getId())) {
                continue;
            }
            if (!Util.stringNullOrEmpty(ecommerceWooCommerce.getNome())) {
                imagem.setCodigoWooCommerce(ecommerceWooCommerce.getId());
                imagem.setCaminhoWooCommerce(ecommerceWooCommerce.getSrc());

            }
        }
    }

    /**
     * Saves only the images that hold both a WooCommerce id and a URL, so partly matched images
     * are never written.
     */
    private void gravaProdutoImagem(Sessao sessao, List<ProdutoImagem> imagens) throws UnicoMensagemUsuarioException {
        List<ProdutoImagem> imagens1 = imagens;
        ProcessarEcommerceWooCommerce sincronizador = this;
        if (Util.listNullOrEmpty(imagens1)) {
            return;
        }
        for (ProdutoImagem imagem : imagens1) {
            if (Util.stringNullOrEmpty(imagem.getCodigoWooCommerce())) {
                continue;
            }

            if (Util.stringNullOrEmpty(imagem.getCaminhoWooCommerce())) {
                continue;
            }
            ProdutoImagemRN.getInstance().alterar(imagem, sessao);
        }
    }

    /**
     * Builds the image name from the product id, a fixed separator and the image id. Matching
     * store replies back to local images depends on this name, so changing it breaks the link to
     * images already uploaded.
     */
    private String getNomeImagemWooCommerce(Produto produto, ProdutoImagem imagem) {
        ProdutoImagem imagem1 = imagem;
        ProcessarEcommerceWooCommerce sincronizador = this;
        return String.valueOf(produto.getId()).concat(NotasConsultadas.IiIIiiiiiiIiiI("")).concat(String.valueOf(imagem1.getId()));
    }

}
