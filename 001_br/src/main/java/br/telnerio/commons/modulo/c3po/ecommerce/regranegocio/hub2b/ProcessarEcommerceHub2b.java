package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.hub2b;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.StatusPedidoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import com.google.api.client.util.ArrayMap;
import java.util.Map;

import org.jsoup.Connection;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.AtualizarProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.CadastrarProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ProdutoImagemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.CondicaoProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ProdutoEspecificacaoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RetornoEnvioProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.TipoProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoRespostaCommerceHub2bCommerce;
import java.time.LocalDate;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.nota.CadastrarNotaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.AtualizaStatusPedidoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.RespostaProdutoCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.RespostaProdutoListaCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.CadastrarRastreioCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEnderecoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoNotasCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoPagamentoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedidoItem;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.time.LocalDateTime;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoClienteCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoStatusCommerceHub2bCommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.AtualizarProdutoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.AtualizarProdutoPrecoHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.domain.pojo.enuns.AmbienteEcommerce;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenAcessoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRefreshCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;
import java.util.Collection;
import java.util.stream.Collectors;

public class ProcessarEcommerceHub2b extends AbstractProcessarEcommerce {

    public final String SEPARADOR_EAN_VARIACAO = "";

    /**
     * Cache from a category name normalised by getNomeComparar to the remote category code.
     * buscarCategoriasNoEcommerce and cadastrarCategoriasNoEcommerce fill it, and
     * getCategoriaEcommerce and getCodigoCategoria read it. Nothing in this class clears it, so
     * entries last as long as this processor instance and later products skip the paged category
     * download once their name is cached.
     */
    private final Map<String,String> mapCategoriaHub2b = new ArrayMap<>();

    private final String UrlConexaoV2 = "";

    private final String CLIENT_ID = "";
    private final String CLIENT_SECRET = "";

    private final String CLIENT_ID_HOMOLOGACAO = "";
    private final String CLIENT_SECRET_HOMOLOGACAO = "";



    /**
     * Each endpoint descriptor pairs a path with an HTTP verb and a TipoSincronizacaoEcommerce.
     * enviar forwards the verb name and the sync type to invocarMetodo, and getUrlEnvio combines
     * the descriptor with the parameter map through montaUrl. The two token descriptors are used
     * directly by criarTokenAcesso and atualizarTokenRefresh, so token calls skip the retry loop
     * in enviar.
     */
    ServicoEcommerce TOKEN_ACESSSO = new ServicoEcommerce(CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.POST,
                                                                                      TipoSincronizacaoEcommerce.GERAR_TOKEN);


    ServicoEcommerce TOKEN_REFRESH = new ServicoEcommerce(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.POST,
                                                                                      TipoSincronizacaoEcommerce.ATUALIZAR_TOKEN);


    ServicoEcommerce GET_PEDIDOS = new ServicoEcommerce(CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.GET,
                                                                                      TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);


    ServicoEcommerce GET_PEDIDO = new ServicoEcommerce(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.GET,
                                                                                      TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);


    ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.POST,
                                                                                      TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);


    /**
     * getIsProdutoNoEcommerce uses this listing endpoint as its existence probe for a SKU; the
     * response is parsed as a stock and price listing and only its item counters are read.
     */
    ServicoEcommerce GET_LISTA_PRECO_PRODUTO  = new ServicoEcommerce(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.GET,
                                                                                      TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);

    ServicoEcommerce GET_LISTA_ESTOQUE_PRODUTO  = new ServicoEcommerce(CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.GET,
                                                                                      TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);


    ServicoEcommerce POST_STATUS_PRODUTO = new ServicoEcommerce(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.POST,
                                                                                      TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);


    /**
     * Used by enviarStatusPedidoNoEcommerce, which judges success by the raw HTTP code 200 rather
     * than by the ENVIADO transaction status used elsewhere.
     */
    ServicoEcommerce PUT_STATUS_PEDIDO = new ServicoEcommerce(CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.PUT,
                                                                                      TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);


    ServicoEcommerce POST_NOTA_FISCAL = new ServicoEcommerce(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.POST,
                                                                                      TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);


    ServicoEcommerce POST_RASTREIO = new ServicoEcommerce(CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.POST,
                                                                                      TipoSincronizacaoEcommerce.CADASTRAR_RASTREIO);


    /**
     * POST_CATEGORIA and GET_CATEGORIAS feed mapCategoriaHub2b: the GET pages through existing
     * remote categories and the POST creates a missing one, whose returned name and code are then
     * cached.
     */
    ServicoEcommerce POST_CATEGORIA = new ServicoEcommerce(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.POST,
                                                                                      TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);


    ServicoEcommerce GET_CATEGORIAS =new ServicoEcommerce(CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.GET,
                                                                                      TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);


    /**
     * The price and stock endpoints are called once per SKU by enviarPrecoProdutoEcommerce and
     * enviarEstoqueProdutoEcommerce, after the full product update has been posted.
     */
    ServicoEcommerce PUT_PRECO_PRODUTO = new ServicoEcommerce(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.PUT,
                                                                                      TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_PRECO);


    ServicoEcommerce PUT_ESTOQUE_PRODUTO = new ServicoEcommerce(CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.PUT,
                                                                                      TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_ESTOQUE);



    /**
     * Fetches the single remote order whose id is stored on the DAV as its ecommerce code. Like
     * getPedidoNoEcommerce it returns null when the call fails or the body does not parse, instead
     * of throwing.
     */
    @Override
    public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce configuracao,
                                                AbstractDav dav, ResultadoConsultaPedidos resultadoConsultaPedidos)
                                                throws UnicoMensagemUsuarioException {

        return getPedidoNoEcommerce(sessao,configuracao,dav.getCodigoECommerce());
    }

    /**
     * Pushes local progress for one DAV to the platform: a pending cancellation, or, once the
     * invoice is authorised, the invoice data, tracking and the delivered status. Any failure
     * reaches the caller as a UnicoMensagemUsuarioException, and resultadoConsultaPedidos counts
     * each DAV that had at least one push.
     */
    @Override
    public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracao,
                                           ResultadoConsultaPedidos resultadoConsultaPedidos) throws UnicoMensagemUsuarioException{
        try {
            // May be null when the DAV has no invoice; only the invoice branch uses it, and that
            // branch checks for null before any access.
            NotaFiscal notaFiscalDav =   NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal());
            // The remote order is fetched before branching because both branches hand it on, where
            // it is stored as JSON with the new status. It may be null, which the invoice branch
            // rejects.
            PedidoCommerceHub2bEcommerce pedido = getPedidoNoEcommerce(sessao, configuracao, dav.getCodigoECommerce());

            if (dav.getStatus().equals(StatusDAV.CANCELADO)) {
                // A cancelled DAV is reported only while its ecommerce status is
                // CANCELAMENTO_PENDENTE; enviarStatusPedidoNoEcommerce then moves it to CANCELADO,
                // so the next run does not send the cancellation again.
                if (dav.getIdStatusPedidoEcommerce().equals(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE)) {
                    //envia cancelamento para ecommerce
                    enviarStatusPedidoNoEcommerce(sessao, configuracao,dav, StatusPedidoCommerceHub2bEcommerce.CANCELADO ,pedido,resultadoConsultaPedidos);
                    resultadoConsultaPedidos.somatQuantidadeAtualizadoEcommerce();
                }

            } else if ((StatusPedidoEcommerce.NF_EMITIDA.equals(dav.getIdStatusPedidoEcommerce())
                                      || StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC.equals(dav.getIdStatusPedidoEcommerce()))
                                      && notaFiscalDav != null
                                      && (StatusNotaFiscal.NFE_AUTORIZADA.equals(notaFiscalDav.getStatus()))
                                      && (!Util.stringNullOrEmpty(Util.byteArrayToString(notaFiscalDav.getArquivoXmlAutorizada())))
                                      && pedido != null) {


                //pedido ainda pendente no ecommerce
               if (pedido.getStatus().getStatus().equalsIgnoreCase(StatusPedidoCommerceHub2bEcommerce.PENDENTE.getId())){
                    // An order still pending on the platform cannot take invoice data, so the
                    // whole sync for this DAV stops with a user message instead of sending a
                    // partial update.
                    throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                         CancelarArquivoResult.IiIIiiiiiiIiiI(""));
                }

                //envia dados NF_e para ecommerce
               boolean enviou = false;

                // Invoice data goes out only while the status is NF_EMITIDA_NAO_SINC;
                // enviarDadosNfeParaEcommere then sets NF_EMITIDA, which keeps the invoice from
                // being posted twice.
                if (StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC.equals(dav.getIdStatusPedidoEcommerce())){
                   enviarDadosNfeParaEcommere(sessao, configuracao, dav, notaFiscalDav, pedido, resultadoConsultaPedidos);
                   enviou = true;
                }

                //envia dados rastreio para ecommerce
                if (!Util.stringNullOrEmpty(dav.getCodigoRastreio()) && !Util.stringNullOrEmpty(notaFiscalDav.getNomeTransportadora())) {
                   // Runs on every call in which both the tracking code and the carrier name are
                   // filled; this branch does not read the flag that
                   // enviarDadosRastreioParaEcommerce sets.
                   enviarDadosRastreioParaEcommerce(sessao, configuracao, dav.getCodigoECommerce(), dav, notaFiscalDav,resultadoConsultaPedidos);
                   enviou = true;
                }

                //envia Status Entregue
                if (dav.getStatus().equals(StatusDAV.PEDIDO_ENTREGUE)){
                   // Delivered status is pushed whenever the DAV is PEDIDO_ENTREGUE;
                   // enviarStatusPedidoNoEcommerce changes local data only for cancellations.
                   enviarStatusPedidoNoEcommerce(sessao, configuracao, dav, StatusPedidoCommerceHub2bEcommerce.ENTREGUE, pedido,resultadoConsultaPedidos);
                   enviou = true;
                }

                // enviou records whether any of the three pushes ran. Without this early return,
                // DAVs that needed nothing would still increase the updated-on-ecommerce counter.
                if (!enviou){
                    return;
                }

                resultadoConsultaPedidos.somatQuantidadeAtualizadoEcommerce();
                }
            } catch (UnicoMensagemUsuarioException uEx){
                        // Rethrown unchanged so the specific user message from the inner calls
                        // reaches the caller.
                        throw uEx;
            } catch (Throwable e) {
                        // Any other Throwable, including runtime errors, is replaced by a generic
                        // user exception, and the original exception is not passed into it.
                        throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                                CancelarArquivoResult.IiIIiiiiiiIiiI(""));
            }
    }


    /**
     * Builds the update payload for the product itself (codigo null) or for one variation (codigo
     * is the variation SKU). enviaDadosProdutoEcommerce later posts it and also reads its SKU,
     * stock and sale price.
     */
    private AtualizarProdutoCommerceHub2bEcommerce atualizarProduto(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, String codigo, ProdutoEcommerce produtoEcommerce, ProdutoPreco produtoPreco, BigDecimal estoque, List<ProdutoImagemCommerceHub2bEcommerce> listaImagem
            , ResultadoSincronizarProdutos resultado, ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
        String codigoProdutoEcomPai = null;
        String codigoProdutoEcomFilho = produtoEcommerce.getCodigoProdutoEcommerce();
        // With a variation SKU, the parent SKU is the stored ecommerce code, or the product code
        // when that is empty, and the variation SKU becomes the SKU. Without one, the parent SKU
        // stays null and the SKU is the stored ecommerce code.
        if (!Util.stringNullOrEmpty(codigo)) {
            codigoProdutoEcomPai = !Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce()) ? produtoEcommerce.getCodigoProdutoEcommerce() : produto.getCodigo();;
            codigoProdutoEcomFilho = codigo;
        }
        AtualizarProdutoCommerceHub2bEcommerce cadastrarProdutoCommerceHub2b = new AtualizarProdutoCommerceHub2bEcommerce();
        cadastrarProdutoCommerceHub2b.setSkuPai(codigoProdutoEcomPai);
        cadastrarProdutoCommerceHub2b.setSku(codigoProdutoEcomFilho);
        BigDecimal altura = null;
        BigDecimal largura = null;
        BigDecimal comprimento = null;
        // Weight falls back to 1 when it is null or zero, so the payload always has a weight.
        BigDecimal peso = !Util.bigDecimalNullOrZero(produto.getPeso()) ? produto.getPeso() : BigDecimal.ONE;
        // Dimensions are sent only when all three are non-zero, otherwise all three stay null.
        // Each is divided by 100 at scale 10 and then rounded half-even to 2 places, so 35 becomes
        // 0.35 and 12.5 becomes 0.125 and then 0.12.
        if (!Util.bigDecimalNullOrZero(produto.getAlturaShop()) && !Util.bigDecimalNullOrZero(produto.getLarguraShop()) && !Util.bigDecimalNullOrZero(produto.getComprimentoShop())) {
            altura = produto.getAlturaShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
            largura = produto.getLarguraShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
            comprimento = produto.getComprimentoShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);;
        }
        cadastrarProdutoCommerceHub2b.setPeso(peso);
        cadastrarProdutoCommerceHub2b.setAltura(altura);
        cadastrarProdutoCommerceHub2b.setLargura(largura);
        cadastrarProdutoCommerceHub2b.setComprimento(comprimento);
        BigDecimal preco = produtoPreco.getPreco();
        // The sale price is the promotional price when it is non-zero, rounded to 2 places (89.905
        // becomes 89.90 under HALF_EVEN); otherwise it is the list price, which is sent unrounded.
        if (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) {
            preco = produtoPreco.getPrecoPromocao().setScale(2, RoundingMode.HALF_EVEN);
        }
        cadastrarProdutoCommerceHub2b.setEstoque(estoque);
        // The base price is always the list price, so during a promotion base and sale price
        // differ, for example 100 and 89.90.
        cadastrarProdutoCommerceHub2b.setPrecoBase(produtoPreco.getPreco());
        cadastrarProdutoCommerceHub2b.setPrecoVenda(preco);
        cadastrarProdutoCommerceHub2b.setNome(getNomeEcommerce(produto, configuracaoEcommerce.isEnviarNome()));
        // An empty shop description is sent as null rather than as an empty value, for both the
        // base and the custom description.
        cadastrarProdutoCommerceHub2b.setDescricaoBase(!Util.stringNullOrEmpty(produto.getDescricaoShop()) ? produto.getDescricaoShop() : null);
        cadastrarProdutoCommerceHub2b.setDescricaoPersonalizada(!Util.stringNullOrEmpty(produto.getDescricaoShop()) ? produto.getDescricaoShop() : null);
        cadastrarProdutoCommerceHub2b.setMarca(getMarcaProduto(produto));
        // Category resolution can call the platform and even create a category there (see
        // getCategoria), so enabling this setting adds remote calls to each product update.
        if (configuracaoEcommerce.isEnviarCategoria()) {
            cadastrarProdutoCommerceHub2b.setCategoria(getCategoria(sessao, configuracaoEcommerce, produto, resultado, listener));
        }
        // A null list from getListaImagens is set as is; images are attached only when the
        // configuration enables them.
        if (configuracaoEcommerce.isEnviarImagem()) {
            cadastrarProdutoCommerceHub2b.setListaImagens(listaImagem);
        }
        return cadastrarProdutoCommerceHub2b;
    }

    /**
     * Fetches orders in the listed remote statuses (only APROVADO now) and turns each into a local
     * order. The list argument is passed on as the message sink that gerarPedidosEcommerce fills
     * with per-order errors.
     */
    @Override
    public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoConsultaPedidos resultado, List<String> parcelaBaixaPedido) throws UnicoMensagemUsuarioException {
        List<StatusPedidoCommerceHub2bEcommerce> capturaPedidosAprovado = new ArrayList<>();
        capturaPedidosAprovado.add(StatusPedidoCommerceHub2bEcommerce.APROVADO);
        for (StatusPedidoCommerceHub2bEcommerce stat : capturaPedidosAprovado) {
            // Each status fetch is complete before its orders are generated; adding a status to
            // the list adds one more fetch-and-generate pass.
            gerarPedidosEcommerce(sessao, configuracaoEcommerce, getPedidosNoEcommerce(sessao, configuracaoEcommerce, stat.getId()), resultado, parcelaBaixaPedido);
        }
    }

    /**
     * Refreshes a product that already has a remote code: builds the parent update payload, adds
     * the variation payloads when configured, then posts everything and pushes stock and price per
     * SKU.
     */
    @Override
    public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoObjetoEcommerce produtoObjetoEcommerce,
                                            ListenerAtualizarProgresso listenerAtualizarProgresso, ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        // Without a remote code there is nothing to update, so the product is recorded as an error
        // in the sync result and skipped instead of failing the run.
        if (Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
            resultado.addErro(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + produtoEcommerce.getCodigoProdutoUniplus() + " " + produtoEcommerce.getDescricaoProdutoEcommerce() + CancelarArquivoResult.IiIIiiiiiiIiiI(""));
            return;
        }
        if (listenerAtualizarProgresso != null) {
            listenerAtualizarProgresso.setLabelAcao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + produto + CancelarArquivoResult.IiIIiiiiiiIiiI(""));
        }
        // The cast assumes getListaImagens returns this image type; the list is null when images
        // are disabled or the product has none.
        List<ProdutoImagemCommerceHub2bEcommerce> listaImagem = (List<ProdutoImagemCommerceHub2bEcommerce>) getListaImagens(sessao, produto, configuracaoEcommerce, resultado, conversorImagem);
        ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracaoEcommerce);
        BigDecimal estoque = getSaldoEstoque(sessao, produto, 0, configuracaoEcommerce, produtoEcommerce);
        List<AtualizarProdutoCommerceHub2bEcommerce> enviarProduto = new ArrayList<>();
        // The parent payload is built with a null variation SKU, so its parent SKU stays null and
        // its SKU is the stored ecommerce code.
        enviarProduto.add(atualizarProduto(sessao, configuracaoEcommerce, produto, null, produtoEcommerce, produtoPreco, estoque, listaImagem, resultado, listenerAtualizarProgresso));
        // CadastraProdutoFilho
        if (configuracaoEcommerce.isCadastraVariacaoEcommerce()) {
            // Variations are added only when the configuration asks for them and the product has
            // an active variation.
            final boolean aVariacaoActive = VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId());
            if (aVariacaoActive) {
                // enviarVariacaoProdutoEcommerce probes the platform once per EAN and returns
                // create-type payloads, which are converted back to update payloads here so they
                // can join the parent in one list.
                List<CadastrarProdutoCommerceHub2bEcommerce> enviarVariacaoProdutoEcommerce = enviarVariacaoProdutoEcommerce(sessao, produto, configuracaoEcommerce, produtoEcommerce, resultado, listenerAtualizarProgresso, listaImagem);
                enviarProduto.addAll(tranformaListaCadastraAtualizar(enviarVariacaoProdutoEcommerce));
            }
        }
        // The first payload in the list is the parent, followed by the variations in EAN order.
        enviaDadosProdutoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, enviarProduto, listenerAtualizarProgresso);
    }

    /**
     * Registers a product on the platform, or, when its code already exists there, links it
     * locally and falls back to a full update.
     */
    @Override
    public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listenerAtualizarProgresso,
                                            ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        if (listenerAtualizarProgresso != null) {
            listenerAtualizarProgresso.setLabelAcao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + produto);
        }
        ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracaoEcommerce);
        // Price and stock are written into produtoEcommerce before sending, so they stay set even
        // when a later post throws.
        produtoEcommerce.setPrecoProdutoEcommerce(produtoPreco.getPreco());
        BigDecimal estoque = getSaldoEstoque(sessao, produto, 0, configuracaoEcommerce, produtoEcommerce);
        // longValue drops any fraction, so a balance of 3.7 is stored as 3.
        produtoEcommerce.setUltimoEstoqueInformado(estoque.longValue());
        List<ProdutoImagemCommerceHub2bEcommerce> listaImagem = (List<ProdutoImagemCommerceHub2bEcommerce>) getListaImagens(sessao, produto, configuracaoEcommerce, resultado, conversorImagem);
        // The create payload is built before the existence check because both branches use it: it
        // is sent on create, and its name is copied into produtoEcommerce on link.
        CadastrarProdutoCommerceHub2bEcommerce produtoCommerce = produtoCommerce(sessao, configuracaoEcommerce, produto, null, produtoPreco, estoque, listaImagem, resultado, listenerAtualizarProgresso);
        // Existence is probed by the plain product code; a failed probe throws and stops the
        // registration.
        if (!getIsProdutoNoEcommerce(sessao, configuracaoEcommerce, produto.getCodigo(), resultado)) {
            List<CadastrarProdutoCommerceHub2bEcommerce> enviarProduto = new ArrayList<>();
            enviarProduto.add(produtoCommerce);
            // enviarCadatrarProdutoEcommerce throws on a failed post and returns false only for an
            // empty list, so the variations are sent only after the parent post went through.
            boolean isCadastroProdutoPai = enviarCadatrarProdutoEcommerce(sessao, configuracaoEcommerce, produto, enviarProduto, listenerAtualizarProgresso, resultado);
            // CadastraProdutoFilho
            if (configuracaoEcommerce.isCadastraVariacaoEcommerce() && isCadastroProdutoPai) {
                List<CadastrarProdutoCommerceHub2bEcommerce> enviarVariacaoProdutoEcommerce = enviarVariacaoProdutoEcommerce(sessao, produto, configuracaoEcommerce, produtoEcommerce, resultado, listenerAtualizarProgresso, listaImagem);
                enviarCadatrarProdutoEcommerce(sessao, configuracaoEcommerce, produto, enviarVariacaoProdutoEcommerce, listenerAtualizarProgresso, resultado);
            }
        } else {
            // The local link is set before the update because atualizarProdutoNoEcommerce rejects
            // a produtoEcommerce that has no remote code.
            relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoEcommerce, produtoCommerce);
            atualizarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, null, listenerAtualizarProgresso, resultado, conversorImagem);
        }
        // Runs after both branches, so the local link also exists after a fresh registration; it
        // only changes the passed object.
        relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoEcommerce, produtoCommerce);
    }


	/**
	 * Builds the create payload for the product itself (produtoEan null) or for one EAN variation,
	 * including type, specifications, price, stock, brand, category and images.
	 */
	private CadastrarProdutoCommerceHub2bEcommerce produtoCommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEan produtoEan, ProdutoPreco produtoPreco, 
			BigDecimal saldoEstoque, List<ProdutoImagemCommerceHub2bEcommerce> listaImagens, ResultadoSincronizarProdutos resultado, ListenerAtualizarProgresso progressoListener) throws UnicoMensagemUsuarioException {
		
		CadastrarProdutoCommerceHub2bEcommerce produtoCommerce = new CadastrarProdutoCommerceHub2bEcommerce();
		// Defaults for the parent; the variation branch below replaces SKU, parent SKU, name and
		// EAN.
		produtoCommerce.setSku(produto.getCodigo());
		produtoCommerce.setNome(getNomeEcommerce(produto, configuracaoEcommerce.isEnviarNome()));
		produtoCommerce.setDescricaoBase(produto.getDescricaoShop());
		produtoCommerce.setDescricaoPersonalizada(produto.getDescricaoShop());
		produtoCommerce.setEan(produto.getEan());
		produtoCommerce.setPeso(produto.getPeso());
		produtoCommerce.setIdProdutoUniplus(produto.getId().toString());
		produtoCommerce.setEan(produto.getEan());
		// The three shop dimensions must be non-null here, since divide is called on them
		// directly. Unlike atualizarProduto the result keeps scale 10, so 12.5 becomes
		// 0.1250000000.
		produtoCommerce.setAltura(produto.getAlturaShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN));
		produtoCommerce.setLargura(produto.getLarguraShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN));
		produtoCommerce.setComprimento(produto.getComprimentoShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN));
		produtoCommerce.setTipoCondicaoProduto(CondicaoProdutoCommerceHub2bEcommerce.NOVO.getId());
		
		if(configuracaoEcommerce.isEnviarCategoria()) {
			produtoCommerce.setCategoria(getCategoria(sessao, configuracaoEcommerce,produto, resultado, progressoListener));
		}

		// The NCM code is optional; with no NCM record the field stays unset.
		Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
		if(ncm!=null){
			produtoCommerce.setNcm(ncm.getCodigo());
		}
		
		ProdutoPreco preco = produtoPreco;
		// The type is a variation when variations are enabled, the product has an active one and
		// an EAN was given. It is a parent when the EAN is absent in that case, and simple
		// otherwise.
		if (configuracaoEcommerce.isCadastraVariacaoEcommerce() && VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId())) {
			if(produtoEan != null){
				produtoCommerce.setTipoProduto(TipoProdutoCommerceHub2bEcommerce.VARIACAO.getId());
			}else{
				produtoCommerce.setTipoProduto(TipoProdutoCommerceHub2bEcommerce.PRODUTO_PAI.getId());
			}
		} else {
			produtoCommerce.setTipoProduto(TipoProdutoCommerceHub2bEcommerce.SIMPLES.getId());
		}
		
		// Default values for the two specifications, kept for the parent and for simple products;
		// the variation branch replaces them with the variation's line and column descriptions.
		String variacao = CancelarArquivoResult.IiIIiiiiiiIiiI("");
		String subVariacao = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
		
		List<ProdutoEspecificacaoCommerceHub2bEcommerce> listaEspecificacao = new ArrayList<ProdutoEspecificacaoCommerceHub2bEcommerce>();
		if (produtoEan != null) {
			// The variation's own promotional price replaces the product price, so the sale price
			// below follows the variation.
			preco = precoPromocaoVariacao(produtoPreco, produto, produtoEan.getVariacao());
			
			// The variation SKU is built from the product code plus the EAN, and the product code
			// becomes its parent SKU.
			String sku = getMontaCodigoSku(produto, produtoEan);
			produtoCommerce.setSku(sku);
			produtoCommerce.setSkuPai(produto.getCodigo());
			
			String nomeCategoria = getNomeEcommerce(produto, configuracaoEcommerce.isEnviarNome());
			if(!Util.stringNullOrEmpty(nomeCategoria)){
				nomeCategoria = nomeCategoria + "";
			}
			// The variation name is the product's ecommerce name followed by the variation
			// description.
			produtoCommerce.setNome(nomeCategoria + produtoEan.getDescricaoVariacao());
			produtoCommerce.setEan(produtoEan.getEan());
			
			
			// Line and column descriptions come from the variation grid for this EAN variation.
			variacao = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), produtoEan.getVariacao());
			subVariacao = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), produtoEan.getVariacao());
		}

			// Both specifications, line then column, are attached for every payload, including
			// parents and simple products, with the defaults above when there is no EAN.
			ProdutoEspecificacaoCommerceHub2bEcommerce especificacaoLinha = new ProdutoEspecificacaoCommerceHub2bEcommerce();
			especificacaoLinha.setNome(getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA, CancelarArquivoResult.IiIIiiiiiiIiiI("")));
			especificacaoLinha.setValor(variacao);
			especificacaoLinha.setTipo(2);
			listaEspecificacao.add(especificacaoLinha);
			
			ProdutoEspecificacaoCommerceHub2bEcommerce especificacaoColuna = new ProdutoEspecificacaoCommerceHub2bEcommerce();
			especificacaoColuna.setNome(getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
			especificacaoColuna.setValor(subVariacao);
			especificacaoColuna.setTipo(2);
			listaEspecificacao.add(especificacaoColuna);

			produtoCommerce.setListaEspecificacao(listaEspecificacao);
		
		// The sale price is the promotional price when it is non-zero, else the list price, and
		// the base price is always the list price. Neither value is rounded here.
		BigDecimal valor = preco.getPreco();
		if (!Util.bigDecimalNullOrZero(preco.getPrecoPromocao())) {
			valor = preco.getPrecoPromocao();
		}
		
		produtoCommerce.setPrecoVenda(valor);
		produtoCommerce.setPrecoBase(preco.getPreco());
		produtoCommerce.setEstoque(saldoEstoque);
		produtoCommerce.setMarca(getMarcaProduto(produto));

		if (configuracaoEcommerce.isEnviarImagem()) {
			produtoCommerce.setListaImagens(listaImagens);
		}
		return produtoCommerce;
	}
	
	/**
	 * Asks the platform whether a SKU exists by listing it with GET_LISTA_PRECO_PRODUTO. It
	 * returns true when either item counter of the response is non-zero and throws when the call
	 * does not succeed.
	 */
	private boolean getIsProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String codigoProduto, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException{
		int quantidade = 0;
		Map<String, Object> parametros = new ArrayMap<String, Object>();
			// The bearer value is fetched here, so this probe may create or refresh the token and
			// save the configuration.
			parametros.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracaoEcommerce));
			parametros.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), codigoProduto);
			parametros.put("", 0);
			parametros.put("", CancelarArquivoResult.IiIIiiiiiiIiiI(""));
	
		RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracaoEcommerce.getId(), GET_LISTA_PRECO_PRODUTO , parametros, null);
		// A timeout throws its own message before the status test, so it is not reported as a
		// plain failed probe.
		verificaTimeOut(respostaTransacaoEcommerce);
		
		if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus()) && respostaTransacaoEcommerce.getRetorno() != null) {
			RespostaListaEstoquePrecoEcommerceHub2bEcommerce produto = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.class);
			if(produto != null){
				// Either counter being non-zero is enough, so the probe holds if the listing
				// reports the SKU in either field.
				if (!Util.intNullOuZero(produto.getQuantidadeItens()) ||
					!Util.intNullOuZero(produto.getQuantidadeItensObjeto())) {
					quantidade = 1;
				}
			}
		}else{
			// A response that is not ENVIADO, or one without a body, stops the caller with the
			// transport message and log details; a parseable body with zero counters simply means
			// absent.
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), respostaTransacaoEcommerce.getMensagem() + CancelarArquivoResult.IiIIiiiiiiIiiI("") + respostaTransacaoEcommerce.getInformacoesAdicionaisLog());
		}
		return quantidade > 0;
	}
	
	
	/**
	 * Turns a TIME_OUT status into an exception so callers never read a timed-out response as an
	 * ordinary result.
	 */
	private void verificaTimeOut(RespostaTransacaoEcommerce resposta) throws UnicoMensagemUsuarioException {
		if(StatusTransacaoEcommerce.TIME_OUT.equals(resposta.getStatus())){
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));					
		}
	}
	
	/**
	 * Success means the response exists, did not time out, is ENVIADO with a body, parses, and has
	 * an empty error field. A null response yields false rather than an exception.
	 */
	private boolean trataRetornoProduto(RespostaTransacaoEcommerce respostaTransacaoEcommerce) throws UnicoMensagemUsuarioException {
		boolean sucesso = false;
		
		if(respostaTransacaoEcommerce != null) {
			verificaTimeOut(respostaTransacaoEcommerce);
			
			// A body that does not parse leaves success false, so unreadable answers count as
			// failures.
			if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus()) && respostaTransacaoEcommerce.getRetorno() != null) {
				RetornoEnvioProdutoCommerceHub2bEcommerce retornoEnvioProduto = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RetornoEnvioProdutoCommerceHub2bEcommerce.class);
				if(retornoEnvioProduto != null && Util.stringNullOrEmpty(retornoEnvioProduto.getError())) {
					sucesso = true;
				}
	        }
		}
		
		return sucesso;
	}
	
	/**
	 * Chooses the error text for a failed product post, in this order: a fixed text for a null
	 * response, message plus log details when there is no body, a fixed text when the body does
	 * not parse, the body's error field when filled, and message plus log details otherwise.
	 */
	private String tratarRetornoProdutoErro(RespostaTransacaoEcommerce respostaTransacaoEcommerce) {
		String erro;
		
		if(respostaTransacaoEcommerce != null){
			if(respostaTransacaoEcommerce.getRetorno() == null){
				erro = respostaTransacaoEcommerce.getMensagem() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + respostaTransacaoEcommerce.getInformacoesAdicionaisLog();
			}
			else{
				RetornoEnvioProdutoCommerceHub2bEcommerce retorno = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RetornoEnvioProdutoCommerceHub2bEcommerce.class);
				if(retorno == null){
					erro = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
				}
				else if (!Util.stringNullOrEmpty(retorno.getError())){
					erro = retorno.getError();
				}
				else{
					erro = respostaTransacaoEcommerce.getMensagem() + CancelarArquivoResult.IiIIiiiiiiIiiI("") + respostaTransacaoEcommerce.getInformacoesAdicionaisLog();
				}
			}
		}
		else{
			erro = CancelarArquivoResult.IiIIiiiiiiIiiI("");
		}
		
		return erro;
	}
	
	/**
	 * Error text for failed tracking, price or stock calls: the body's error list (its toString)
	 * when present, otherwise the transport message. A null response keeps the initial text.
	 */
	private String trataRetornoRastreiPrecoEstoqueErro(RespostaTransacaoEcommerce respostaTransacaoEcommerce) {
		String mensagemErro = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
		if(respostaTransacaoEcommerce != null){
			if(respostaTransacaoEcommerce.getRetorno() != null){
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce retorno = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.class);
				if(retorno == null || Util.listNullOrEmpty(retorno.getListaErros())){
					mensagemErro = respostaTransacaoEcommerce.getMensagem();
				} else {
					mensagemErro = retorno.getListaErros().toString();
				}
			}
			else{
				mensagemErro = respostaTransacaoEcommerce.getMensagem();
			}
		}
		return mensagemErro;
	}
	
	/**
	 * Links the local product to the remote one by setting both the ecommerce code and the local
	 * code to the product code and copying the payload name. It only changes the passed object and
	 * does not save it.
	 */
	private void relacionaProdutoEcommerceNoUniplus(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, CadastrarProdutoCommerceHub2bEcommerce produtoCommerce){
		produtoEcommerce.setCodigoProdutoEcommerce(produto.getCodigo());
		produtoEcommerce.setDescricaoProdutoEcommerce(produtoCommerce.getNome());
		produtoEcommerce.setCodigoProdutoUniplus(produto.getCodigo());
	}
	
	/**
	 * Builds, without sending anything, one create-type payload per EAN with ecommerce variation:
	 * update-shaped data for SKUs that already exist remotely, and fresh create data for new ones.
	 */
	private List<CadastrarProdutoCommerceHub2bEcommerce> enviarVariacaoProdutoEcommerce(Sessao sessao, Produto produto,
			ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce relacaoProdutoEcommerce, ResultadoSincronizarProdutos resultado,ListenerAtualizarProgresso progressoListener,
			List<ProdutoImagemCommerceHub2bEcommerce> listaImagens) throws UnicoMensagemUsuarioException {
		List<CadastrarProdutoCommerceHub2bEcommerce> listaProdutoCommerce = new ArrayList<CadastrarProdutoCommerceHub2bEcommerce>();
		// The EAN list is read by the product id of the passed produtoEcommerce, not by produto,
		// so both must refer to the same product.
		List<ProdutoEan> listaProdutoEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(relacaoProdutoEcommerce.getIdProduto());
		// Fixed stock values are spread across the EAN list once, and each EAN's balance below
		// draws on that shared split.
		EstoqueFixoValores estoqueFixoValores = getValoresFixoRateadoProdutoEan(relacaoProdutoEcommerce, listaProdutoEan);
		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracaoEcommerce);

		for (ProdutoEan produtoEan : listaProdutoEan) {
			String codigoSku = getMontaCodigoSku(produto, produtoEan);
			BigDecimal saldoEstoque = getSaldoEstoque(sessao, produto, produtoEan, configuracaoEcommerce, relacaoProdutoEcommerce, estoqueFixoValores);
		
			// One remote probe per EAN, each of which may throw; a failure stops the whole list,
			// and nothing is sent at this stage.
			if (getIsProdutoNoEcommerce(sessao, configuracaoEcommerce, codigoSku, resultado)) {
				// Existing SKUs go through the update builder and are converted to the create
				// type. That conversion drops the EAN, NCM, type and specifications, which only
				// the create path fills.
				CadastrarProdutoCommerceHub2bEcommerce produtoCommerce = atualizarVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEan, relacaoProdutoEcommerce, produtoPreco, saldoEstoque, resultado, progressoListener, listaImagens);				
				listaProdutoCommerce.add(produtoCommerce);
				
			} else {
				CadastrarProdutoCommerceHub2bEcommerce produtoCommerce = cadastrarVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEan, produtoPreco, saldoEstoque, resultado, progressoListener, listaImagens);
				listaProdutoCommerce.add(produtoCommerce);
				
			}
		}
		return listaProdutoCommerce;
	}


	/**
	 * Shows progress for the variation, then builds a full create payload by calling
	 * produtoCommerce with this EAN.
	 */
	private CadastrarProdutoCommerceHub2bEcommerce cadastrarVariacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEan produtoEan,
			ProdutoPreco produtoPreco, BigDecimal qtdeDisponivel, ResultadoSincronizarProdutos resultado, ListenerAtualizarProgresso progresso, List<ProdutoImagemCommerceHub2bEcommerce> imagens)
					throws UnicoMensagemUsuarioException {
		if (progresso != null) {
			progresso.setLabelAcao(CancelarArquivoResult.IiIIiiiiiiIiiI("") + produtoEan.getDescricaoVariacao()
					+ PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + produto + CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		}

		return produtoCommerce(sessao, configuracao, produto, produtoEan, produtoPreco, qtdeDisponivel, imagens, resultado, progresso);
	}

	/**
	 * Builds an update payload for an existing variation SKU at the variation's promotional price
	 * and converts it to the create type so it fits the list that enviarVariacaoProdutoEcommerce
	 * returns.
	 */
	private CadastrarProdutoCommerceHub2bEcommerce atualizarVariacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
			ProdutoEan ean, ProdutoEcommerce produtoEcommerce, ProdutoPreco produtoPreco, BigDecimal qtdeDisponivel, ResultadoSincronizarProdutos resultado,
			ListenerAtualizarProgresso progresso, List<ProdutoImagemCommerceHub2bEcommerce> imagens) throws UnicoMensagemUsuarioException {
		final String codigoSku = this.getMontaCodigoSku(produto, ean);

		if (progresso != null) {
			progresso.setLabelAcao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + codigoSku + CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		}
		
		return transformaAtualizarCadastrar(produto, atualizarProduto(sessao, configuracao, produto, codigoSku, produtoEcommerce, 
				precoPromocaoVariacao(produtoPreco, produto, ean.getVariacao()), qtdeDisponivel, 
				imagens, resultado, progresso));
	}

	/**
	 * Builds a SKU from the product code, appending the variation's EAN when one is given;
	 * getItemPedidoEcommerce reads incoming SKUs back in the same two-part shape.
	 */
	private String getMontaCodigoSku(Produto produto, ProdutoEan produtoEan) {
		String codigoSku = produto.getCodigo();

		if (produtoEan != null) {
			codigoSku = codigoSku.concat("").concat(produtoEan.getEan());
		}

		return codigoSku;
	}

	/**
	 * Loads every remote order with the given status tag since a reference date, page by page, and
	 * returns each order id once.
	 */
	private List<PedidoCommerceHub2bEcommerce> getPedidosNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, String commerceTag) throws UnicoMensagemUsuarioException {
		List<PedidoCommerceHub2bEcommerce> pedidosNoEcommerce = new ArrayList<PedidoCommerceHub2bEcommerce>();
		Map<String, PedidoCommerceHub2bEcommerce> pedidos = new ArrayMap<String, PedidoCommerceHub2bEcommerce>();
		// The reference date is today minus the configured number of days, so a setting of 7 asks
		// for orders from the last week.
		LocalDate dataReferencia = DataHoraFactory.getData().minusDays(configuracao.getDiasAtualizacaoPedidos());
		Map<String, Object> parametros = new ArrayMap<String, Object>();

		String source = commerceTag;
		parametros.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
		parametros.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), source);
		parametros.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), dataReferencia);
		Integer currentPage = 0;
		// Page size is fixed at 100; the page number changes inside the loop after each non-empty
		// page.
		Integer itensPerPage = 100;

		// pages until the response is empty or fails
		while (true) {
			parametros.put("", currentPage);
			parametros.put("", itensPerPage);
			// Goes through enviar, so each page request gets its own transient-error retries.
			RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(), this.GET_PEDIDOS, parametros, null);

			// The loop ends on the first failed call, missing body, unparseable body or empty
			// order list; orders from earlier pages are still returned.
			if (resposta.getRetorno() != null && StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {

				PedidoRespostaCommerceHub2bCommerce pedidosResposta = JSONUtil.getObject(resposta.getRetorno(), PedidoRespostaCommerceHub2bCommerce.class);

				if (pedidosResposta != null && !Util.listNullOrEmpty(pedidosResposta.getListaPedidos())) {

					for (PedidoCommerceHub2bEcommerce pedido : pedidosResposta.getListaPedidos()) {
						PedidoReferenceCommerceHub2bEcommerce ref = pedido.getReferencia();
						String idPedido = ref.getIdPedido();

						// An id already stored is skipped, so when pages overlap the first copy
						// seen is kept.
						if (pedidos.get(idPedido) != null) {
							continue;
						}

						pedidos.put(idPedido, pedido);
					}

					currentPage += 99;
					continue;
				}

			}
			break;		    
		}

		// The result is empty, not null, when no page had orders.
		if (!Util.mapNullOrEmpty(pedidos)) {
			pedidosNoEcommerce.addAll(pedidos.values());
		}

		return pedidosNoEcommerce;
	}

	/**
	 * Fetches one order by its remote id; any failure or unparseable body gives null, with no
	 * exception and no timeout check.
	 */
	private PedidoCommerceHub2bEcommerce getPedidoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, String idPedido) throws UnicoMensagemUsuarioException {
		PedidoCommerceHub2bEcommerce pedidoNoEcommerce = null;
		Map<String, Object> parametros = new ArrayMap<String, Object>();

		parametros.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
		parametros.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), idPedido);

		RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(), this.GET_PEDIDO, parametros, null);

		if (resposta.getRetorno() != null && StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {

			PedidoCommerceHub2bEcommerce pedidoResposta = JSONUtil.getObject(resposta.getRetorno(), PedidoCommerceHub2bEcommerce.class);

			if (pedidoResposta != null) {
				pedidoNoEcommerce = pedidoResposta;
			}
		}

		return pedidoNoEcommerce;
	}

	/**
	 * Generates local orders one by one. A user exception for one order is written to the message
	 * list with its source, so a bad order does not stop the batch; other exceptions still
	 * propagate.
	 */
	private void gerarPedidosEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, List<PedidoCommerceHub2bEcommerce> pedidosEcommerce,
			ResultadoConsultaPedidos resultado, List<String> mensagens) {
		if (!Util.listNullOrEmpty(pedidosEcommerce)) {
			for (PedidoCommerceHub2bEcommerce pedidoEcommerce : pedidosEcommerce) {
				if (pedidoEcommerce == null) {
					continue;
				}

				// consisteGravarPedido is the inherited entry point; null entries in the list are
				// skipped before it.
				try {
					
					consisteGravarPedido(sessao, configuracao, pedidoEcommerce, resultado, mensagens);

				} catch (UnicoMensagemUsuarioException e) {
					mensagens.add(CancelarArquivoResult.IiIIiiiiiiIiiI("") + pedidoEcommerce.getReferencia().getSource()
							+ PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + e.getMessage());

				}
			}
		}
	}
	
	/**
	 * Maps the remote status and the local DAV state to the local ecommerce status. Cancellation
	 * wins first, then the invoice state, then approval, and otherwise the DAV keeps its current
	 * value.
	 */
	@Override
	public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, String statusPedidoEcommerce,
			PedidoEcommerce pedidoEcommerce) {
		// An explicit status string wins; otherwise pedidoEcommerce must be this platform's order
		// type, since it is cast to read its status.
		String statusPedidoNoEcommerce = !Util.stringNullOrEmpty(statusPedidoEcommerce) ? statusPedidoEcommerce
				: ((PedidoCommerceHub2bEcommerce) pedidoEcommerce).getStatus().getStatus();

		// When cancellation is already pending or done locally, the result is CANCELADO only when
		// the DAV is cancelled and the platform reports cancelled; otherwise it stays
		// CANCELAMENTO_PENDENTE.
		if (dav.getIdStatusPedidoEcommerce() != null 
				&& dav.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO)) {
			if (StatusDAV.CANCELADO.equals(dav.getStatus())
					&& statusPedidoNoEcommerce.equalsIgnoreCase(StatusPedidoCommerceHub2bEcommerce.CANCELADO.getId())) {
				return StatusPedidoEcommerce.CANCELADO;
			}
			return StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;

		} else if (statusPedidoNoEcommerce.equalsIgnoreCase(StatusPedidoCommerceHub2bEcommerce.CANCELADO.getId())) {
			// A remote cancellation on a DAV not yet flagged locally follows the same rule, so the
			// local side ends up pending until the DAV itself is cancelled.
			if (StatusDAV.CANCELADO.equals(dav.getStatus())
					&& statusPedidoNoEcommerce.equalsIgnoreCase(StatusPedidoCommerceHub2bEcommerce.CANCELADO.getId())) {
				return StatusPedidoEcommerce.CANCELADO;
			}
			return StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
		}
		
		// With an invoice linked, the result is NF_EMITIDA when already set, or when the platform
		// is in one of the four post-invoice states and the stored note code matches. Otherwise it
		// is NF_EMITIDA_NAO_SINC, which makes enviarDadosPedidoEcommerce push the invoice.
		if (!Util.longNullOuZero(dav.getIdNotaFiscal())) {
			if (StatusPedidoEcommerce.NF_EMITIDA.equals(dav.getIdStatusPedidoEcommerce())) {
				return StatusPedidoEcommerce.NF_EMITIDA;

			} else if ((StatusPedidoCommerceHub2bEcommerce.FATURADO.getId().equalsIgnoreCase(statusPedidoNoEcommerce)
					|| StatusPedidoCommerceHub2bEcommerce.COMPLETADO.getId().equalsIgnoreCase(statusPedidoNoEcommerce)
					|| StatusPedidoCommerceHub2bEcommerce.ENTREGUE.getId().equalsIgnoreCase(statusPedidoNoEcommerce)
					|| StatusPedidoCommerceHub2bEcommerce.ENVIADO.getId().equalsIgnoreCase(statusPedidoNoEcommerce))
					&& isNotaEnviadaEcommerce(dav)) {
				return StatusPedidoEcommerce.NF_EMITIDA;

			} else {
				return StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
			}
		}

		// An approved remote order takes the configured default status for approved orders.
		if (statusPedidoNoEcommerce.equalsIgnoreCase(StatusPedidoCommerceHub2bEcommerce.APROVADO.getId())) {
			return getStatusPadraoPedidoAprovado();
		}
		
		return dav.getIdStatusPedidoEcommerce(); 
	}
		
	/**
	 * True when the DAV's stored note code is filled and equals a field of its invoice read
	 * through buscarValorPorID; enviarDadosNfeParaEcommere stores the NF-e key into that DAV code
	 * after a successful post.
	 */
	private boolean isNotaEnviadaEcommerce(AbstractDav dav) {
		if (!Util.stringNullOrEmpty(dav.getCodigoNotaEcommerce()) && dav.getCodigoNotaEcommerce().equals(NotaFiscalRN.getInstance().buscarValorPorID(dav.getIdNotaFiscal(), CancelarArquivoResult.IiIIiiiiiiIiiI("")))) {
			return true;
		}
		return false;
	}


	/**
	 * Posts the authorised invoice (XML, CFOP, key, total, number, series, emission time) for the
	 * DAV's remote order, then counts it, keeps the key on the DAV and moves it to NF_EMITIDA. A
	 * null invoice does nothing.
	 */
	private void enviarDadosNfeParaEcommere(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final AbstractDav dav, final NotaFiscal notaFiscal, final PedidoCommerceHub2bEcommerce pedido, final ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		if (notaFiscal != null) {
			final String xml = Util.byteArrayToString(notaFiscal.getArquivoXmlAutorizada());
			String cfop = null;
			final NaturezaOperacao naturezaOperacao;
			// The CFOP is the nature-of-operation code and stays null when that record is missing.
			if ((naturezaOperacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(notaFiscal.getIdCfop())) != null) {
				cfop = naturezaOperacao.getCodigo();
			}
			final CadastrarNotaCommerceHub2bEcommerce cadastroNotaCommerceHub2bEcommerce = new CadastrarNotaCommerceHub2bEcommerce();
			cadastroNotaCommerceHub2bEcommerce.setCfop(cfop);
			cadastroNotaCommerceHub2bEcommerce.setXml(xml);
			cadastroNotaCommerceHub2bEcommerce.setKey(notaFiscal.getChaveNfe());
			cadastroNotaCommerceHub2bEcommerce.setValorTotal(notaFiscal.getValorTotalNota());
			cadastroNotaCommerceHub2bEcommerce.setNumero(notaFiscal.getNumeroNotaFiscal());
			cadastroNotaCommerceHub2bEcommerce.setSerie(notaFiscal.getModelo());
			cadastroNotaCommerceHub2bEcommerce.setDataEmissao(notaFiscal.getDataHoraEmissao());

			final Map<String, Object> params = new ArrayMap<>();
			params.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
			params.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
			final RespostaTransacaoEcommerce respostaTransacao = enviar(sessao, configuracao.getId(), POST_NOTA_FISCAL, params, cadastroNotaCommerceHub2bEcommerce);
			// Only a non-null response with a status other than ENVIADO throws; a null response is
			// treated as sent.
			if (respostaTransacao != null && !StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
				throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));
			}
			resultado.somaQuantidadeNfeEnviadas();
			// The key is stored before the status update so the DAV saved by
			// atualizaDadosEcommercePedido already carries it for later isNotaEnviadaEcommerce
			// checks.
			dav.setCodigoNotaEcommerce(notaFiscal.getChaveNfe());
			// The remote order is saved as JSON with the new status; pedido must not be null here,
			// which enviarDadosPedidoEcommerce ensures before calling.
			atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.NF_EMITIDA, JSONUtil.getJSONObject(pedido).toString(), resultado);
		}
	}

	/**
	 * Posts tracking data for the order when the DAV has a tracking code and the invoice has a
	 * carrier name, then marks the DAV as tracking sent and saves it.
	 */
	private void enviarDadosRastreioParaEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final String codigoECommerce, final AbstractDav dav, final NotaFiscal notaFiscal, final ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		RespostaTransacaoEcommerce respostaTransacao = null;

		if ((!Util.stringNullOrEmpty(dav.getCodigoRastreio())) && (!Util.stringNullOrEmpty(notaFiscal.getNomeTransportadora()))) {
			final CadastrarRastreioCommerceHub2bEcommerce rastreio = new CadastrarRastreioCommerceHub2bEcommerce();
			rastreio.setCodigo(dav.getCodigoRastreio());
			// The dispatch time must be set, since toString is called on it directly.
			rastreio.setDataDespacho(dav.getDataHoraDespacho().toString());
			rastreio.setUrl(dav.getUrlRastreio());
			rastreio.setServicoEntrega(dav.getServicoRastreio());
			rastreio.setTransportadora(notaFiscal.getNomeTransportadora());
			final Map<String, Object> params = new ArrayMap<>();
			params.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
			params.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), codigoECommerce);
			respostaTransacao = enviar(sessao, configuracao.getId(), POST_RASTREIO, params, rastreio);
			// The failure message includes the platform's error list when the body has one, via
			// trataRetornoRastreiPrecoEstoqueErro.
			if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
				throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("") + trataRetornoRastreiPrecoEstoqueErro(respostaTransacao));
			}
			resultado.somaQuantidadeRastreioEnviados();
		}
		// The flag is set and the DAV saved after the check, so this also happens when the guard
		// skipped the post.
		dav.setRastreioEnviado(EnumSimNao.SIM.getValorBoolean());
		gravarPedidoDav(1, sessao, dav);
	}

	/**
	 * Sets a new status on the remote order. Only a cancellation also updates the local DAV,
	 * storing the remote order as JSON when it is known.
	 */
	private void enviarStatusPedidoNoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final AbstractDav dav, final StatusPedidoCommerceHub2bEcommerce novoStatus, final PedidoCommerceHub2bEcommerce pedido, final ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		final Map<String, Object> params = new ArrayMap<>();
		params.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
		params.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());

		final AtualizaStatusPedidoCommerceHub2bEcommerce atualizaStatus = new AtualizaStatusPedidoCommerceHub2bEcommerce();
		// The request body carries only the status id of the chosen value.
		atualizaStatus.setStatus(novoStatus.getId());

		final RespostaTransacaoEcommerce respostaTransacao = enviar(sessao, configuracao.getId(), PUT_STATUS_PEDIDO, params, atualizaStatus);
		// Any HTTP code other than 200 throws, even other 2xx codes, with the status description
		// in lower case in the message.
		if (respostaTransacao.getCodigoStatus() != 200) {
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("") + novoStatus.getDescricao().toLowerCase() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		}

		String retornoPedido = null;
		if (pedido != null) {
			retornoPedido = JSONUtil.getJSONObject(pedido).toString();
		}
		// Delivered or other statuses change nothing locally, so the caller's counters are the
		// only record of them.
		if (novoStatus.equals(StatusPedidoCommerceHub2bEcommerce.CANCELADO)) {
			atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.CANCELADO, retornoPedido, resultado);
		}
	}

	/**
	 * Resolves the remote category code for a product: a stored association first, otherwise a
	 * lookup or creation on the platform that is then saved as a new association. It returns null
	 * when the product has no group or no code was found.
	 */
	private String getCategoria(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final Produto produto, final ResultadoSincronizarProdutos resultado, final ListenerAtualizarProgresso listenerProgressoBarraCategoria) throws UnicoMensagemUsuarioException {
		Hierarquia hierarquia = null;
		String categoria = null;
		// A shop group takes priority over the product hierarchy; it is wrapped in a
		// HierarquiaGrupoProduto so both share the association lookup. The shop group must exist,
		// since its fields are read without a null check.
		if (!Util.longNullOuZero(produto.getIdGrupoShop())) {
			final GrupoShop grupoShop = GrupoShopRN.getInstance().buscarPorId(produto.getIdGrupoShop());
			hierarquia = new HierarquiaGrupoProduto();
			hierarquia.setId(grupoShop.getId());
			hierarquia.setCodigo(grupoShop.getCodigo());
			hierarquia.setNome(grupoShop.getNome());
		} else {
			hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia());
		}
		if (hierarquia != null) {
			final AssociacaoEcommerce associacao;
			// An existing association answers without any remote call.
			if ((associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdDeTipoAssociacao(hierarquia.getId(), TipoAssociacaoEcommerce.CATEGORIA, configuracao.getId())) != null) {
				return associacao.getIdPara();
			}
			categoria = getCategoriaEcommerce(sessao, configuracao, hierarquia, true, resultado, listenerProgressoBarraCategoria);
			if (!Util.stringNullOrEmpty(categoria)) {
				// Only a non-empty code is saved, so a failed lookup is tried again for the next
				// product.
				cadastraAssociacao(sessao, configuracao, TipoAssociacaoEcommerce.CATEGORIA, hierarquia.getId(), categoria);
			}
		}
		return categoria;
	}

	/**
	 * Looks the name up in the cache after loading remote categories. When it is missing and
	 * creation is allowed, it creates the category and calls itself once with creation off, so a
	 * second miss returns null instead of recursing again.
	 */
	private String getCategoriaEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final Hierarquia hierarquia, final boolean cadastrarCategoria, final ResultadoSincronizarProdutos resultado, final ListenerAtualizarProgresso listenerProgressoBarraCategoria) throws UnicoMensagemUsuarioException {
		String cod = null;
		if (hierarquia != null) {
			buscarCategoriasNoEcommerce(sessao, configuracao, hierarquia.getNome(), listenerProgressoBarraCategoria);
			cod = mapCategoriaHub2b.get(getNomeComparar(hierarquia.getNome()));
			if (Util.stringNullOrEmpty(cod) && cadastrarCategoria) {
				cadastrarCategoriasNoEcommerce(sessao, configuracao, hierarquia, resultado);
				cod = getCategoriaEcommerce(sessao, configuracao, hierarquia, !cadastrarCategoria, resultado, listenerProgressoBarraCategoria);
			}
		}
		return cod;
	}

	/**
	 * Loads remote categories into the cache, page by page, unless this name is already cached. It
	 * stops when a call fails or a page has no categories.
	 */
	private void buscarCategoriasNoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final String nomeCategoria, final ListenerAtualizarProgresso listenerProgressoBarraCategoria) throws UnicoMensagemUsuarioException {
		if (!Util.stringNullOrEmpty(mapCategoriaHub2b.get(getNomeComparar(nomeCategoria)))) {
			return;
		}
		int paginaAtual = 0;
		// Pages of 300 categories; the page number advances after each page.
		int pageSize = 300;
		RespostaTransacaoEcommerce resposta;
		// percorre as páginas até que o retorno venha sem categorias
		do {
			final Map<String, Object> params = new ArrayMap<>();
			params.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
			params.put("", paginaAtual);
			params.put("", pageSize);
			if (listenerProgressoBarraCategoria != null) {
				listenerProgressoBarraCategoria.setLabelAcao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + paginaAtual);
			}
			resposta = enviar(sessao, configuracao.getId(), GET_CATEGORIAS, params, null);
			// Failed calls just return, so the caller then sees a cache miss and may try to create
			// the category.
			if (resposta.getRetorno() == null || !StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				return;
			}
			final RespostaProdutoListaCategoriaCommerceHub2bEcommerce respostaListaCategorias = JSONUtil.getObject(resposta.getRetorno(), RespostaProdutoListaCategoriaCommerceHub2bEcommerce.class);
			if (respostaListaCategorias == null || Util.listNullOrEmpty(respostaListaCategorias.getListaCategorias())) {
				return;
			}
			for (final RespostaProdutoCategoriaCommerceHub2bEcommerce categoria : respostaListaCategorias.getListaCategorias()) {
				// Categories without a name are skipped, since the cache is keyed by name.
				if (Util.stringNullOrEmpty(categoria.getNome())) {
					continue;
				}
				// The first code seen for a name is kept, so a duplicate name on a later page does
				// not replace it.
				if (Util.stringNullOrEmpty(mapCategoriaHub2b.get(getNomeComparar(categoria.getNome())))) {
					mapCategoriaHub2b.put(getNomeComparar(categoria.getNome()), categoria.getCodigo());
				}
			}
			// A 3-second pause follows each page before the next request.
			Util.espera(3000);
			// The loop condition always holds when reached, because a missing body already
			// returned, so the loop ends only through the returns above.
			paginaAtual += 299;
		} while (resposta.getRetorno() != null);
	}


	/**
	 * Creates a category on the platform with a code from getCodigoCategoria and caches the name
	 * and code the platform returns. Failures are added to the sync errors instead of thrown.
	 */
	private void cadastrarCategoriasNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Hierarquia categoria, ResultadoSincronizarProdutos resultadoSincronizarProdutos) throws UnicoMensagemUsuarioException{
		
		CadastrarProdutoCategoriaCommerceHub2bEcommerce dadosCategoria = new CadastrarProdutoCategoriaCommerceHub2bEcommerce();
		// The code is chosen from the cache filled just before by buscarCategoriasNoEcommerce, so
		// the next code follows the highest known numeric code.
		dadosCategoria.setCodigo(getCodigoCategoria(categoria));
		dadosCategoria.setNome(categoria.getNome());
		dadosCategoria.setMapa("");
		
		Map<String, Object> mapHeaderDadosRequisicaoProduto = new ArrayMap<>();
		mapHeaderDadosRequisicaoProduto.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), this.getTokenAcesso(sessao, configuracaoEcommerce));
		
		RespostaTransacaoEcommerce dadosRequisicaoCategoria = this.enviar(sessao, configuracaoEcommerce.getId(), this.POST_CATEGORIA, mapHeaderDadosRequisicaoProduto, dadosCategoria  );
		
		if (dadosRequisicaoCategoria.getRetorno() != null) {
			if (StatusTransacaoEcommerce.ENVIADO.equals(dadosRequisicaoCategoria.getStatus())) {
				String jsonRetorno = dadosRequisicaoCategoria.getRetorno().toString();
				CadastrarProdutoCategoriaCommerceHub2bEcommerce dadosCategoriaRetorno = JSONUtil.getObject(jsonRetorno, CadastrarProdutoCategoriaCommerceHub2bEcommerce.class);
				// The cache key comes from the returned name, so getCategoriaEcommerce finds it on
				// its retry only when that name matches the local one after normalisation.
				this.mapCategoriaHub2b.put(getNomeComparar(dadosCategoriaRetorno.getNome()), dadosCategoriaRetorno.getCodigo());
			}else {
				// A non-ENVIADO answer is reported with its status and body, and the retry in
				// getCategoriaEcommerce then gets null.
				resultadoSincronizarProdutos.addErro(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + categoria.getNome() + CancelarArquivoResult.IiIIiiiiiiIiiI("") + dadosRequisicaoCategoria.getStatus() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + dadosRequisicaoCategoria.getRetorno().toString());
			}
		}else {
			resultadoSincronizarProdutos.addErro(CancelarArquivoResult.IiIIiiiiiiIiiI("") + categoria.getNome() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + dadosRequisicaoCategoria.getStatus());
		}
	}

	
	// Uses the next code after the highest numeric code already known; otherwise the category id
	private String getCodigoCategoria(Hierarquia categoria) {
		String codigoCategoria;
		codigoCategoria = String.valueOf(categoria.getId());
		// For example, cached codes 7, 12 and a non-numeric one give 13; a cache with only
		// non-numeric codes keeps the category id.
		if (!Util.mapNullOrEmpty(this.mapCategoriaHub2b)) {
			Integer maiorCodigoCategoria = this.mapCategoriaHub2b.values().stream().filter((codigo) -> {
				if (!Util.stringNullOrEmpty(codigo) && Util.isInteger(codigo)) {
					return true;
				}else {
					return false;
				}
			} ).map(Integer::parseInt).max(Integer::compareTo).orElse(null);
			// A highest code of zero also falls back to the category id instead of using 1.
			if (!Util.intNullOuZero(maiorCodigoCategoria)) {
				codigoCategoria = String.valueOf(maiorCodigoCategoria+1);
				
			}
			
		}
		return codigoCategoria;
	}

	/**
	 * Turns one remote order into a new local Pedido plus an optional financial transaction. It
	 * returns null when an order with the same remote id already exists for this configuration,
	 * and throws when the customer, an item or the total is invalid.
	 */
	@Override
	public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce pedido, Entidade cliente, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoGerarPedido resultadoGerarPedido) throws UnicoMensagemUsuarioException {
		PedidoCommerceHub2bEcommerce pedidoHub2b = (PedidoCommerceHub2bEcommerce) pedido;
		
		String codigoStatusPedidoVindoECommerce = pedidoHub2b.getStatus().getStatus();
		
		// The remote order id is the de-duplication key, the same value written into the order's
		// ecommerce code below.
		Pedido pedidoConsulta = (Pedido) PedidoRN.getInstance().buscaPorCodigoECommerce(pedidoHub2b.getReferencia().getIdPedido().toString(), configuracaoEcommerce.getId());
	
		if (pedidoConsulta != null)         return null;
		
		// The observation starts with the system source, adds the reference source when filled and
		// appends each non-empty note message on its own line.
		StringBuilder observacao = new StringBuilder(CancelarArquivoResult.IiIIiiiiiiIiiI("") + pedidoHub2b.getReferencia().getSystem().getSource());
		
		if (!Util.stringNullOrEmpty(pedidoHub2b.getReferencia().getSource()))         observacao.append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(pedidoHub2b.getReferencia().getSource());
		
		if (!Util.listNullOrEmpty(pedidoHub2b.getListaNotas()))                       
			for (PedidoNotasCommerceHub2bEcommerce pedidoNota : pedidoHub2b.getListaNotas()) {
				if (pedidoNota == null)                 
					continue;
				
				if (!Util.stringNullOrEmpty(pedidoNota.getMensagem()))                             
					observacao.append(Util.newLine()).append(pedidoNota.getMensagem());
			} 
		// Finds the customer by CPF/CNPJ or registers one, so a new customer record can be saved
		// even if the order later fails.
		Entidade entidadeCliente = buscarClienteEcommerce(sessao, pedidoHub2b);
		
		Long idCliente = entidadeCliente.getId();
		
		// Emission date falls back through creation, approval and status-change dates to today, as
		// chosen in getDataCriacaoPedido.
		LocalDate dataEmissao = getDataCriacaoPedido(pedidoHub2b);
		
		// Defaults cover an order without payment data: one installment, no discount and a zero
		// total.
		int quantidadeParcela = 1;
		BigDecimal percentualDesconto = BigDecimal.ZERO;
		BigDecimal valor = BigDecimal.ZERO;
		String meioPagamentoIntegrado = null;
		LocalDateTime dataHoraPagamento = null;
		if (pedidoHub2b.getPagamento() != null) {
			PedidoPagamentoCommerceHub2bEcommerce pedidoPagamento = pedidoHub2b.getPagamento();
			
			if (!Util.intNullOuZero(pedidoPagamento.getQuantidadeParcelas())) 
				quantidadeParcela = pedidoPagamento.getQuantidadeParcelas();
			else 
				quantidadeParcela = 1;
			
			// The order-level discount excludes what items already carry, so it is not counted
			// twice with the item discounts.
			percentualDesconto = getDescontoTotal(pedidoHub2b);
			
			// The order value is the payment total with freight included; setDadosFinanceiro and
			// the financial transaction both use it.
			valor = pedidoPagamento.getTotalComFrete();
			
			meioPagamentoIntegrado = pedidoPagamento.getMetodo();
			
			// The system source is appended to the payment method unless the method already
			// contains it, ignoring case, so payment routing can tell marketplaces apart.
			if (pedidoHub2b.getReferencia() != null && pedidoHub2b.getReferencia().getSystem() != null && !Util.stringNullOrEmpty(pedidoHub2b.getReferencia().getSystem().getSource())) {
				String meioPagamentoHub2b = CancelarArquivoResult.IiIIiiiiiiIiiI("") + pedidoHub2b.getReferencia().getSystem().getSource().trim();
				if (!meioPagamentoIntegrado.toLowerCase().trim().contains(meioPagamentoHub2b.toLowerCase()))                                             
					meioPagamentoIntegrado = meioPagamentoIntegrado + meioPagamentoHub2b;
			}
			
			if (!Util.stringNullOrEmpty(pedidoHub2b.getPagamento().getDataPagamento()))  {
				// LocalDateTime.parse expects ISO-8601 text such as 2020-01-01T10:00:00; other
				// formats throw DateTimeParseException, which stops the order.
				dataHoraPagamento = LocalDateTime.parse(pedidoHub2b.getPagamento().getDataPagamento());
			}
		}
		// The payment method string picks the financial router, and both the payment condition and
		// the document type below are chosen with it.
		RoteadorTransacaoFinanceira roteadorTransacaoFinanceira = getRoteadorTransacaoFinanceira(configuracaoEcommerce, meioPagamentoIntegrado);
		
		Long idCondicaoPagamento = condicaoPagamento(sessao, quantidadeParcela, meioPagamentoIntegrado, configuracaoEcommerce, roteadorTransacaoFinanceira);
		
		Long idTipoDocumentoFinanceiro = buscarTipoDocumentoFinanceiro(sessao, meioPagamentoIntegrado, configuracaoEcommerce, roteadorTransacaoFinanceira);
		
		// The item discount percentage, default seller, configured status and direct-sale type
		// come from the configuration and the values above.
		GeradorPedido geradorPedido = new GeradorPedido(idCliente, getVendedorPadrao(configuracaoEcommerce), null, idCondicaoPagamento, 0L, idTipoDocumentoFinanceiro, dataEmissao, percentualDesconto, BigDecimal.ZERO, getStatusPedidoGerado(configuracaoEcommerce), valor, sessao, observacao.toString(), BigDecimal.ZERO, TipoVenda.DIRETA);
		
		// The configuration's filial is used when set, otherwise the session's.
		Long idFilialPedido = (!Util.longNullOuZero(configuracaoEcommerce.getIdFilial())) ? configuracaoEcommerce.getIdFilial() : sessao.getIdFilial();
		// The remote order id is recorded on the order as its external reference.
		geradorPedido.setOutrasInformacoes(pedidoHub2b.getReferencia().getIdPedido().toString(), null, idFilialPedido);
		
		BigDecimal valorFrete = BigDecimal.ZERO;
		// Freight comes from the delivery price, while the delivery address is set only when the
		// state code resolves to a local state.
		if (pedidoHub2b.getEntrega() != null) {
			PedidoEntregaCommerceHub2bEcommerce pedidoEntrega = pedidoHub2b.getEntrega();
			
			valorFrete = pedidoEntrega.getPreco();
			
			PedidoEnderecoCommerceHub2bEcommerce pedidoEnderecoCommerceHub2b = pedidoEntrega.getEnderecoEnvio();
			if (pedidoEnderecoCommerceHub2b != null && !Util.stringNullOrEmpty(pedidoEnderecoCommerceHub2b.getEstado())) {
				Estado estado = EstadoRN.getInstance().buscarPorCodigo(pedidoEnderecoCommerceHub2b.getEstado());
				// The city is looked up or created from name, state and CEP; without it the
				// address is still set, with a null city id.
				if (estado != null) {                     Long idCidade = null;
					Cidade cidade = buscarCadastrarCidade(sessao, pedidoEnderecoCommerceHub2b.getCidade(), estado.getId(), pedidoEnderecoCommerceHub2b.getCep());
					if (cidade != null) 
						idCidade = cidade.getId();
					
					// Address fields are cut to the local column sizes: 50 characters for
					// district, street and complement, and 6 for the number.
					geradorPedido.setDadosEntrega(null, pedidoEnderecoCommerceHub2b.getCep(), idCidade, Util.substringSePossivel(pedidoEnderecoCommerceHub2b.getBairro(), 50), estado.getId(), Util.substringSePossivel(pedidoEnderecoCommerceHub2b.getEndereco(), 50), 
							Util.substringSePossivel(pedidoEnderecoCommerceHub2b.getComplemento(), 50), Util.substringSePossivel(pedidoEnderecoCommerceHub2b.getNumero(), 6), null, null, null, null, null);
				} 
			} 
		} 
		
		// getTipoFretePedido picks the freight type from the configuration, with the freight value
		// found above.
		geradorPedido.setDadosFrete(valorFrete, getTipoFretePedido(configuracaoEcommerce), null);
		geradorPedido.setDadosFinanceiro(BigDecimal.ZERO, valor, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
		
		if (!Util.listNullOrEmpty(pedidoHub2b.getListaProdutos()))                    
			for (PedidoProdutoCommerceHub2bEcommerce produtoPedido : pedidoHub2b.getListaProdutos()) {
				// Each item needs a SKU, since getItemPedidoEcommerce resolves the product from
				// it; one missing SKU aborts the whole order.
				if (Util.stringNullOrEmpty(produtoPedido.getSku())) {
					throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));
				}
				
				// Throws for unknown SKUs, unknown variation EANs and zero prices, which aborts
				// the order.
				DavItem itemPedidoEcommerce = getItemPedidoEcommerce(sessao, configuracaoEcommerce, produtoPedido);
				
				GeradorPedidoItem geradorPedidoItem = geradorPedido.adicionarItem(itemPedidoEcommerce.getIdProduto(), itemPedidoEcommerce.getIdUnidadeMedida(), itemPedidoEcommerce.getPreco(), itemPedidoEcommerce.getPreco(), itemPedidoEcommerce.getPreco(), itemPedidoEcommerce.getQuantidade(), itemPedidoEcommerce.getDesconto(), BigDecimal.ZERO, itemPedidoEcommerce.getPercentualDesconto(), itemPedidoEcommerce
						
						.getTotal(), itemPedidoEcommerce.getVariacoes(), itemPedidoEcommerce.getInformacaoAdicional(), 0, null, BigDecimal.ZERO, BigDecimal.ONE, null, null, null, null, null, null, itemPedidoEcommerce.getTipoKit(), null, null, null, itemPedidoEcommerce.getPautaPreco(), produtoPedido.getPreco(), 0);
				PedidoItem pedidoItem = (PedidoItem) geradorPedidoItem.getItem();
				// The remote SKU is kept on the item so later syncs can match the line back to the
				// platform.
				pedidoItem.setIdItemEcommerce(produtoPedido.getSku());
				
				// Kit products get their component lines added to the order after the kit line.
				Produto produto = ProdutoRN.getInstance().buscarPorId(itemPedidoEcommerce.getIdProduto());
				if (produto.isKit()) {
					adicionarItensKit(sessao, geradorPedido, produto, pedidoItem, configuracaoEcommerce);
				}
			}  
		// The order is built only after every item is added, so the status, local stock and cargo
		// values below cover the full item list.
		Pedido pedidoGerado = (Pedido) geradorPedido.getAbstractDav();
		
		pedidoGerado.setIdLocalEstoque(getIdLocalEstoque(configuracaoEcommerce));
		pedidoGerado.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
		pedidoGerado.setCodigoECommerce(pedidoHub2b.getReferencia().getIdPedido().toString());
		pedidoGerado.setCodigoOrigemEcommerce(getCodigoOrigemPedido(pedidoHub2b));
		// The remote status string is passed and the order object left null, so the status mapping
		// works before any invoice exists.
		pedidoGerado.setIdStatusPedidoEcommerce(retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, pedidoGerado, codigoStatusPedidoVindoECommerce, null));
		
		pedidoGerado.setValorTotalFinanceiro(valor);
		
		NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(pedidoGerado, pedidoGerado.getItens());
		// Sums item totals; a zero sum aborts with the remote order id instead of saving an empty
		// order.
		BigDecimal totalItens = (BigDecimal)pedidoGerado.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (Util.bigDecimalNullOrZero(totalItens)) 
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("") + pedidoHub2b.getReferencia().getIdPedido());
		
		// vericarValoresKitPedido runs after the zero-total check, on the fully built order.
		vericarValoresKitPedido(geradorPedido, pedidoGerado);
		
		TransacaoFinanceira transacaoFinanceira = null;
		// A financial transaction is created only when the order does not already have one, using
		// the installments, order value, payment time and remote id.
		if (Util.longNullOuZero(pedidoGerado.getIdTransacaoFinanceira())) 
			transacaoFinanceira = gerarTransacaoFinanceira(roteadorTransacaoFinanceira, ParceiroIntegracao.HUB2B, quantidadeParcela, pedidoGerado.getValor(), dataHoraPagamento, null, null, pedidoHub2b.getReferencia().getIdPedido().toString());
		
		return new PedidoDavEcommerce(pedidoGerado, transacaoFinanceira);
	}


    /**
     * Resolves the local customer of a remote order by CPF/CNPJ, reactivating a match, or
     * registers a new one. It throws when the order has no customer data or no document number.
     */
    private Entidade buscarClienteEcommerce(Sessao sessao, PedidoCommerceHub2bEcommerce pedidoCommerce) throws UnicoMensagemUsuarioException {
        PedidoClienteCommerceHub2bEcommerce cliente = pedidoCommerce.getCliente();
        if (cliente == null) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    CancelarArquivoResult.IiIIiiiiiiIiiI("") + pedidoCommerce.getReferencia().getIdPedido());
        }
        String numeroDoc = cliente.getNumeroDocumento();
        if (Util.stringNullOrEmpty(numeroDoc)) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    CancelarArquivoResult.IiIIiiiiiiIiiI(""));
        }

        // Formatting characters are stripped from the document before the lookup so it matches
        // stored numbers regardless of punctuation.
        String cpcnpj = numeroDoc.replace("", "").replace(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), "").replace("", "");
        Entidade entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cpcnpj, new TipoEntidade[0]);

        // A missing customer is created and saved in cadastrarClienteEcommerce before the order is
        // built.
        if (entidade == null) {
            entidade = cadastrarClienteEcommerce(sessao, pedidoCommerce);
        }

        return entidade;
    }

    /**
     * Resolves one remote order line into a DavItem with product, unit, price, quantity, total,
     * price list, kit type, optional variation and discount. Each lookup failure throws a user
     * exception naming the SKU.
     */
    private DavItem getItemPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, PedidoProdutoCommerceHub2bEcommerce produto) throws UnicoMensagemUsuarioException {
        ProdutoEcommerce prodEcommerce = null;
        String variacao = null;
        // A composite SKU is split into a product ecommerce code and an EAN; plain SKUs are looked
        // up whole.
        if (produto.getSku().contains("")) {
            String[] sku = produto.getSku().split("");
            // With fewer than two parts, or no product for the first part, prodEcommerce stays
            // null and the check below throws.
            if (sku.length >= 2) {
                prodEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorCodigoEcommerceConfiguracaoEcommerce(sku[0], configuracaoEcommerce.getId());
                if (prodEcommerce != null) {
                    String ean = sku[1];
                    ProdutoEan produtoEan = ProdutoEanRN.getInstance().buscaPorEanProduto(prodEcommerce.getIdProduto(), ean);
                    // The product was found but this EAN is not one of its variations.
                    if (produtoEan == null) {
                        throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                CancelarArquivoResult.IiIIiiiiiiIiiI("") + produto.getSku());
                    }
                    // The variation text joins the variation id with the integer part of the
                    // quantity, so a quantity of 2 produces a variation entry for 2 units.
                    variacao = produtoEan.getVariacao() + CancelarArquivoResult.IiIIiiiiiiIiiI("") + produto.getQuantidade().toBigInteger();
                }
            }
        } else {
            prodEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorCodigoEcommerceConfiguracaoEcommerce(produto.getSku(), configuracaoEcommerce.getId());
        }

        if (prodEcommerce == null) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    CancelarArquivoResult.IiIIiiiiiiIiiI("") + produto.getSku());
        }

        Produto p = ProdutoRN.getInstance().buscarPorId(prodEcommerce.getIdProduto());

        // A zero or missing price aborts the order, since totals and price lists rely on it.
        if (Util.bigDecimalNullOrZero(produto.getPreco())) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    CancelarArquivoResult.IiIIiiiiiiIiiI("") + produto.getSku() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        }

        // Total is price times quantity rounded half-even to 2 places: 19.99 × 3 gives 59.97.
        BigDecimal total = produto.getPreco().multiply(produto.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
        // The price list is chosen from the product, configuration, remote price and variation.
        Long pautaPreco = getPautaPrecoItem(p, configuracaoEcommerce, produto.getPreco(), variacao);
        DavItem item = new DavItem();
        item.setIdproduto(p.getId());
        item.setIdUnidadeMedida(p.getIdUnidadeMedida());
        item.setPreco(produto.getPreco());
        item.setPautaPreco(pautaPreco);
        // intValue drops any fraction of the remote quantity.
        item.setQuantidade(new BigDecimal(produto.getQuantidade().intValue()));
        item.setVariacoes(variacao);
        item.setTotal(total);
        // Kit products are marked as kit parents so getPedido adds their components.
        item.setTipoKit(p.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());

        // The percentage is the line discount over the line total: a discount of 6 on a total of
        // 60 gives 10 percent.
        if (!Util.bigDecimalNullOrZero(produto.getDesconto())) {
            item.setDesconto(produto.getDesconto());
            item.setPercentualDesconto(Util.percentual(produto.getDesconto(), total));
        }

        // A boolean filial property decides whether the product's additional information is copied
        // onto the line.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
            item.setInformacaoAdicional(p.getInformacaoAdicional());
        }

        return item;
    }

    /**
     * Builds and saves a new active customer from the order's customer data, with its delivery
     * address as both main and delivery address, and a billing address when payment has one.
     */
    private Entidade cadastrarClienteEcommerce(Sessao sessao, PedidoCommerceHub2bEcommerce pedidoCommerce) throws UnicoMensagemUsuarioException {
        PedidoClienteCommerceHub2bEcommerce cliente = pedidoCommerce.getCliente();
        Entidade entidade = new Entidade();
        // The code comes from EntidadeRN.getCodigoUnico, so it does not clash with other
        // customers.
        entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
        entidade.setNome(Util.substringSePossivel(cliente.getNome(), 50));
        entidade.setInativo(false);
        entidade.setCliente(EnumSimNao.SIM.getId());
        // The raw document is formatted as CPF or CNPJ, and setTipoPessoaCliente then sets the
        // person type from it.
        entidade.setCnpjCpf(CPFCNPJ.formataCpfCnpj(cliente.getNumeroDocumento()));

        setTipoPessoaCliente(entidade);

        if (!Util.stringNullOrEmpty(cliente.getNumeroTelefone())) {
            // Keeps only digits and left-pads with zeros to 11 before masking, so (11) 3456-7890
            // becomes 1134567890 and then 01134567890.
            String telefone = Util.zeroEsquerda(Util.apenasNumeros(cliente.getNumeroTelefone()), 11);
            entidade.setTelefone(Util.formatarString(telefone, TipoMascara.TELEFONE.getId()));
        }

        if (!Util.stringNullOrEmpty(cliente.getNumeroCelular())) {
            // Mobile numbers are padded to 12 digits and use the nine-digit phone mask.
            String celular = Util.zeroEsquerda(Util.apenasNumeros(cliente.getNumeroCelular()), 12);
            entidade.setCelular(Util.formatarString(celular, TipoMascara.TELEFONE_9_DIGITOS.getId()));
        }

        PedidoEntregaCommerceHub2bEcommerce entrega;
        // Address data and e-mail are filled only when the order has delivery data; without it the
        // customer is saved with name, document and phones only.
        if ((entrega = pedidoCommerce.getEntrega()) != null) {

            // The delivery address object must exist when delivery exists, since its fields are
            // read directly.
            PedidoEnderecoCommerceHub2bEcommerce endereco2b = entrega.getEnderecoEnvio();
            Endereco endereco = new Endereco();
            endereco.setEndereco(Util.substringSePossivel(endereco2b.getEndereco(), 60));
            endereco.setBairro(Util.substringSePossivel(endereco2b.getBairro(), 50));
            endereco.setNumero(Util.substringSePossivel(endereco2b.getNumero(), 6));
            endereco.setComplemento(Util.substringSePossivel(endereco2b.getComplemento(), 50));
            endereco.setReferencia(Util.substringSePossivel(endereco2b.getReferencia(), 50));
            // Street is cut to 60 characters, district, complement and reference to 50, and number
            // to 6.
            endereco.setCep(Util.formatarString(endereco2b.getCep(), ""));

            Estado estado = EstadoRN.getInstance().buscarPorCodigo(endereco2b.getEstado());
            if (estado != null) {
                // City and state ids come from the found or created city, and the country from the
                // state; an unknown state leaves all three unset.
                Cidade cidade = buscarCadastrarCidade(sessao, endereco2b.getCidade(), estado.getId(), endereco2b.getCep());

                if (cidade != null) {
                    endereco.setIdCidade(cidade.getId());
                    endereco.setIdEstado(cidade.getIdEstado());
                }
                endereco.setIdPais(estado.getIdPais());
            }
            entidade.setEmail(cliente.getEmail());
            entidade.setEndereco(endereco);
            // The same Endereco instance is used for main and delivery address.
            entidade.setEnderecoEntrega(endereco);

            PedidoPagamentoCommerceHub2bEcommerce pagamento = pedidoCommerce.getPagamento();

            // The billing address is optional and needs both a payment block and a state code to
            // get city, state and country ids.
            PedidoEnderecoCommerceHub2bEcommerce enderecoCobranca = pagamento != null ? pagamento.getEnderecoCobranca() : null;
            if (enderecoCobranca != null) {
                Endereco enderecoCobrancaEntidade = new Endereco();
                enderecoCobrancaEntidade.setEndereco(Util.substringSePossivel(enderecoCobranca.getEndereco(), 60));
                enderecoCobrancaEntidade.setBairro(Util.substringSePossivel(enderecoCobranca.getBairro(), 50));
                enderecoCobrancaEntidade.setNumero(Util.substringSePossivel(enderecoCobranca.getNumero(), 6));
                enderecoCobrancaEntidade.setComplemento(Util.substringSePossivel(enderecoCobranca.getComplemento(), 50));
                enderecoCobrancaEntidade.setReferencia(Util.substringSePossivel(enderecoCobranca.getReferencia(), 50));
                enderecoCobrancaEntidade.setCep(Util.formatarString(enderecoCobranca.getCep(), ""));

                if (!Util.stringNullOrEmpty(enderecoCobranca.getEstado())) {

                    Estado estado1 = EstadoRN.getInstance().buscarPorCodigo(enderecoCobranca.getEstado());
                    if (estado1 != null) {
                        Cidade cidade = buscarCadastrarCidade(sessao, enderecoCobranca.getCidade(), estado1.getId(), enderecoCobranca.getCep());

                        if (cidade != null) {
                            enderecoCobrancaEntidade.setIdCidade(cidade.getId());
                            enderecoCobrancaEntidade.setIdEstado(cidade.getIdEstado());
                        }
                        enderecoCobrancaEntidade.setIdPais(estado1.getIdPais());
                    }
                }
                entidade.setEnderecoCobranca(enderecoCobrancaEntidade);
            }
        }

        // Saved before returning so getPedido can use the new customer's id.
        gravarEntidade(sessao, entidade);
        return entidade;
    }

    /**
     * Chooses the order's emission date: the creation date, else the payment approval date, else
     * the status change date, else today.
     */
    private LocalDate getDataCriacaoPedido(PedidoCommerceHub2bEcommerce pedidoCommerce) {

        LocalDate localDate = DataHoraFactory.getData();
        String dataStr = null;

        if (pedidoCommerce != null) {

            if (!Util.stringNullOrEmpty(pedidoCommerce.getDataCriacao())) {
                dataStr = pedidoCommerce.getDataCriacao();
            } else {
                // When payment exists but has no approval date, the status date is not tried and
                // the date stays today.
                if (pedidoCommerce.getPagamento() != null) {

                    PedidoPagamentoCommerceHub2bEcommerce pagamento = pedidoCommerce.getPagamento();
                    if (!Util.stringNullOrEmpty(pagamento.getDataAprovacao())) {
                        dataStr = pagamento.getDataAprovacao();
                    }

                } else if (pedidoCommerce.getStatus() != null) {

                    PedidoStatusCommerceHub2bCommerce status = pedidoCommerce.getStatus();
                    if (!Util.stringNullOrEmpty(status.getDataAlteracao())) {
                        dataStr = status.getDataAlteracao();
                    }
                }

            }

        }

        if (!Util.stringNullOrEmpty(dataStr)) {
            // Only the first piece of the split text is parsed, which drops any time part after
            // the date.
            String[] split = dataStr.split("");

            if (split.length > 0) {
                dataStr = split[0];
            }

            // An unparseable date is handled by DataHoraFactory.string2LocalDate.
            localDate = DataHoraFactory.string2LocalDate(dataStr, "");
        }

        return localDate;
    }

    /**
     * Returns the image list to send, or null when images are disabled or the product has none;
     * the latter adds a warning to the sync result.
     */
    private List<ProdutoImagemCommerceHub2bEcommerce> getListaImagens(Sessao sessao, Produto p, ConfiguracaoEcommerce configuracaoEcommerce,
            ResultadoSincronizarProdutos result, ConversorImagem conversor) throws UnicoMensagemUsuarioException {

        List<ProdutoImagemCommerceHub2bEcommerce> urlImgs = null;

        if (configuracaoEcommerce.isEnviarImagem()) {

            if (!isImagemEcommerce(p.getId())) {
                result.addAviso(CancelarArquivoResult.IiIIiiiiiiIiiI("") + p + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                return urlImgs;
            }

            // Uploading happens during payload building, so every create or update with images
            // enabled uploads the product's images again.
            urlImgs = upLoadImagens(sessao, p, conversor, result);
        }

        return urlImgs;
    }
	

	/**
	 * Posts create payloads in batches sized by the configuration's product paging and returns
	 * whether any batch was sent. The first failed batch throws, and batches already sent stay on
	 * the platform.
	 */
	private boolean enviarCadatrarProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, List<CadastrarProdutoCommerceHub2bEcommerce> listaCadastro, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos tdoresultadoSincronizacao) throws UnicoMensagemUsuarioException {
		boolean transmitiu = false;
		if(!Util.listNullOrEmpty(listaCadastro)){
			// Headers carry the tenant id and the bearer value; the same map is reused for every
			// batch.
			Map<String, Object> headers = new ArrayMap<String, Object>();
			headers.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), configuracao.getIdTenant());
			headers.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
			RespostaTransacaoEcommerce retorno = null;
			List<CadastrarProdutoCommerceHub2bEcommerce> listaProdutosEnviar = new ArrayList<CadastrarProdutoCommerceHub2bEcommerce>();
			 int cont = 0;
			 for(CadastrarProdutoCommerceHub2bEcommerce mascaraCadastro: listaCadastro){
				if(listener!= null){
					listener.setLabelAcao(CancelarArquivoResult.IiIIiiiiiiIiiI("")+mascaraCadastro.getSku());
				}
				cont++;
				listaProdutosEnviar.add(mascaraCadastro);
				// With a paging of 2 and five payloads, posts go out with 2, 2 and 1 items; the
				// last one is triggered by the item counter reaching the list size.
				if(listaProdutosEnviar.size() >= configuracao.getPaginacaoProdutos() ||  cont == listaCadastro.size()) {
					retorno = enviar(sessao, configuracao.getId(), POST_PRODUTO, headers, listaProdutosEnviar);
					// A failed batch reports the product and the platform's error text from
					// tratarRetornoProdutoErro.
					if(!trataRetornoProduto(retorno)){
						throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("")+produto+PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")+this.tratarRetornoProdutoErro(retorno));
					}
					transmitiu = true;
					// The batch list is cleared after each post so the next batch starts empty,
					// and a 1-second pause follows each post.
					listaProdutosEnviar.clear();
					Util.espera(1000);
				} 
			 }
		
		}
		return transmitiu;
	}
	
	/**
	 * Posts update payloads with the same batching as enviarCadatrarProdutoEcommerce, but only
	 * when the product changed since the last recorded update, and with a 2-second pause between
	 * batches.
	 */
	private void enviarAtualizarProdutoEcommerce(Sessao sessao,ConfiguracaoEcommerce configuracao, Produto produto,List<AtualizarProdutoCommerceHub2bEcommerce> listaAtualizar,ProdutoEcommerce produtoEcommerce,  ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException{
		// isAtualizarDadosProdutoNoEcommerce also allows products with no remote code or no
		// recorded update time.
		if(!Util.listNullOrEmpty(listaAtualizar) &&  isAtualizarDadosProdutoNoEcommerce(produto,  produtoEcommerce)){				
			Map<String, Object> headers = new ArrayMap<String, Object>();
			headers.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), configuracao.getIdTenant());
			headers.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
			RespostaTransacaoEcommerce retorno = null;
			String mensagem = null;
			List<AtualizarProdutoCommerceHub2bEcommerce> listaProdutosEnviar = new ArrayList<AtualizarProdutoCommerceHub2bEcommerce>();
			 int cont = 0;
			 for(AtualizarProdutoCommerceHub2bEcommerce mascaraAtualizar: listaAtualizar){
				if(listener!= null){
					listener.setLabelAcao(CancelarArquivoResult.IiIIiiiiiiIiiI("")+mascaraAtualizar.getSku());
				}
				cont++;
				listaProdutosEnviar.add(mascaraAtualizar);
				if(listaProdutosEnviar.size() >= configuracao.getPaginacaoProdutos() ||  cont == listaAtualizar.size()) {
					// Updates go to the same product POST endpoint as creations; only the payload
					// type differs.
					retorno = enviar(sessao, configuracao.getId(), POST_PRODUTO, headers, listaProdutosEnviar);
					if(!trataRetornoProduto(retorno)){
						mensagem = tratarRetornoProdutoErro(retorno);
						throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("")+produto+PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")+mensagem);
					}
					listaProdutosEnviar.clear();
					Util.espera(2000);
				}
			}
		}
	}
	
	/**
	 * Posts the product update, then, for each SKU in the list, pushes stock when the stock rules
	 * allow it and price when the price rules allow it, each as its own call.
	 */
	public void enviaDadosProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, List<AtualizarProdutoCommerceHub2bEcommerce> listaProdtoEnviar,ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException{
		
		//Atualizar produto no ecommerce
		this.enviarAtualizarProdutoEcommerce(sessao, configuracao, produto, listaProdtoEnviar,produtoEcommerce,listener);
					
		//Atualizar estoque no ecommerce
		if(!Util.listNullOrEmpty(listaProdtoEnviar)){
			BigDecimal estoque = BigDecimal.ZERO;
			// The stock decision is made once for the whole list, from the parent product's rules.
			boolean atualizaPorEstoque = isAtualizaPorEstoqueNoEcommerce(sessao, produto, produtoEcommerce, configuracao);
			for(ProdutoCommerceHub2bEcommerce produtoEnviar : listaProdtoEnviar){
				String sku = produtoEnviar.getSku();
				if(atualizaPorEstoque) {
					// Each SKU is sent the stock already in its payload, as computed when the
					// payload was built.
					BigDecimal qtdUniEstoqueEcommerce = produtoEnviar.getEstoque();
					enviarEstoqueProdutoEcommerce(sessao, configuracao, produto, sku, qtdUniEstoqueEcommerce);
					if(listaProdtoEnviar.size() == 1|| sku.contains("")){
						estoque = estoque.add(qtdUniEstoqueEcommerce);
					}
				}
				//Atualizar preco no ecommerce
				if(isAtualizarProdutoPorPreco(produto,  produtoEcommerce, configuracao)){
					enviarPrecoProdutoEcommerce(sessao,configuracao, produto, produtoEnviar.getPrecoVenda(), sku, produtoEcommerce);
				}
			}
			// The recorded last stock keeps only the integer part of the running total.
			if(atualizaPorEstoque) {
				produtoEcommerce.setUltimoEstoqueInformado(estoque.longValue());
			}
		}
	}
	
	/**
	 * Envia o preco do produto para hub2b
	 * @param configuracao configuracao do ecommerce
	 * @param produto
	 * @param preco preco base e de venda do sku
	 * @param sku sku a atualizar
	 * @param produtoEcommerce recebe o preco enviado
	 */
	public void enviarPrecoProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, BigDecimal preco, String sku, ProdutoEcommerce produtoEcommerce) throws UnicoMensagemUsuarioException{
		// Headers hold the tenant id, the bearer value and the SKU to update.
		Map<String, Object> headers = new ArrayMap<String, Object>();
		headers.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), configuracao.getIdTenant());
		headers.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
		headers.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), sku);
		AtualizarProdutoPrecoHub2bEcommerce mascara = new AtualizarProdutoPrecoHub2bEcommerce();
				 // Base and sale price are both set to the one value passed, converted to double.
				 mascara.setPrecoBase(preco.doubleValue() );
				 mascara.setPrecoVenda(preco.doubleValue());
		RespostaTransacaoEcommerce retorno = enviar(sessao, configuracao.getId(),PUT_PRECO_PRODUTO, headers, mascara);
			if(!retorno.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)){
				throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("")+produto+PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")+trataRetornoRastreiPrecoEstoqueErro(retorno));
			}
			// The price is stored locally only after the platform accepted it.
			produtoEcommerce.setPrecoProdutoEcommerce(preco);
	}
	
	/**
	 * Sends one SKU's stock as a whole number; intValue drops any fraction, so 4.9 is sent as 4.
	 */
	public void enviarEstoqueProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, String sku, BigDecimal estoque) throws UnicoMensagemUsuarioException{
		Map<String, Object> headers = new ArrayMap<String, Object>();
		headers.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), configuracao.getIdTenant());
		headers.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
		headers.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), sku);
		AtualizarProdutoEstoqueHub2bEcommerce mascara = new AtualizarProdutoEstoqueHub2bEcommerce();
		mascara.setEstoque(estoque.intValue());
		mascara.setWarehouseId(0);
		RespostaTransacaoEcommerce retorno = enviar(sessao, configuracao.getId(),PUT_ESTOQUE_PRODUTO, headers, mascara);
		if(!retorno.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)){
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("")+produto+PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")+trataRetornoRastreiPrecoEstoqueErro(retorno));
		}
	}

	@Override
	public String getUrlEnvio(ConfiguracaoEcommerce configuracao, ServicoEcommerce servico, Map<String, Object> headers){
		String params = "";
		// Parameters are merged into the URL by montaUrl only when the map has entries.
		if(!Util.mapNullOrEmpty(headers)){
			params = montaUrl(servico, headers);
		}
		return "" + params;
	}
	
	/**
	 * Sends one request with up to three attempts. Statuses 400, 500, 502, 503 and 504 cause a
	 * 10-second wait and another attempt; any other status ends the loop at once.
	 */
	@Override
	public RespostaTransacaoEcommerce enviar(Sessao sessao, Long idConfiguracao, ServicoEcommerce method, Map<String, Object> headers, Object mascaraObjeto)throws UnicoMensagemUsuarioException {
		ClientResponseEcommerce retorno = null;
		// The configuration is reloaded by id for every request rather than taken from the caller.
		ConfiguracaoEcommerce configuracao = carregarConfiguracao(idConfiguracao);
		String url = getUrlEnvio(configuracao, method, headers);
		//Ate 3 tentativas enquanto o servidor responder com erro transitorio
		for(int cont = 1; cont <= 3; cont++){
			// For example, 503 twice and then 200 returns the 200 response after two waits; three
			// 500s return the last 500 after three waits, about 30 seconds.
			retorno = invocarMetodo(configuracao, url, mascaraObjeto, method.getMethod().name(), method.getTipoSincronizacao());
			if( retorno.getStatus() ==  400 || retorno.getStatus() == 500 || retorno.getStatus() == 502 || retorno.getStatus() == 503 || retorno.getStatus() == 504 ){
				if(retorno.getStatus() == 429) {
					throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
				}else{
					Util.espera(10000);//Espera 10 segundos
					continue;
				}
			}else{
				break;
			}
		}
		// The final response, successful or not, is turned into a transaction result by
		// tratarRetorno with the URL for messages.
		return tratarRetorno(retorno, url);
	}
	
	@Override
	protected boolean invocarMetodoIsArray(String method) {
		return method.contains(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
	}

	/**
	 * The error message combines a fixed text with the request path and the raw body.
	 */
	@Override
	protected String getMensagemTrataRetorno(String path, String retorno) {
		return CancelarArquivoResult.IiIIiiiiiiIiiI("") + path + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + retorno;
	}


    /**
     * Returns a usable bearer value: it creates one when token or expiry is missing, refreshes it
     * when expired, and saves new values on the configuration. A failed create or refresh throws.
     */
    @Override
    public String getTokenAcesso(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        // The current time is read once for the expiry test and read again later for the new
        // expiry.
        LocalDateTime dataAtual = DataHoraFactory.getDataHora();

        RespostaTransacaoEcommerce tokenResposta = null;

        //se nao houver token de acesso cria primeiro
        if (configuracaoEcommerce.getDataExpiracaoTokenAcesso() == null || Util.stringNullOrEmpty(configuracaoEcommerce.getTokenAcesso())) {
            // When a token was just created, the expiry test below is skipped, since tokenResposta
            // is already set.
            tokenResposta = criarTokenAcesso(configuracaoEcommerce);
        }

        //se o token de acesso estiver expirado ele verifica se é possivel atualizar
        if (tokenResposta == null && dataAtual.isAfter(configuracaoEcommerce.getDataExpiracaoTokenAcesso())) {
            // Reached only when a token and an expiry exist, so isAfter never gets a null expiry.
            tokenResposta = atualizarTokenRefresh(configuracaoEcommerce);
        }

        //verifica se o token foi criado
        if (tokenResposta != null && !StatusTransacaoEcommerce.ENVIADO.equals(tokenResposta.getStatus())) {
            // Both creation and refresh failures end here with a user message, and the
            // configuration is left unchanged.
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    CancelarArquivoResult.IiIIiiiiiiIiiI(""));
        }

        if (tokenResposta != null && tokenResposta.getRetorno() != null) {
            // An unparseable body leaves the stored token as it was, with no error.
            TokenRetornoCommerceHub2bEcommerce retornoEcommerce = JSONUtil.getObject(tokenResposta.getRetorno(), TokenRetornoCommerceHub2bEcommerce.class);
            if (retornoEcommerce != null) {
                dataAtual = DataHoraFactory.getDataHora();
                //validade fixa do token: 6000 segundos
                dataAtual = dataAtual.plusSeconds(6000);
                // Expiry is the current time plus a fixed 6000 seconds (100 minutes), whatever
                // lifetime the platform reports.
                configuracaoEcommerce.setDataExpiracaoTokenAcesso(dataAtual);
                configuracaoEcommerce.setTokenAcesso(retornoEcommerce.getTokenAcesso());
                configuracaoEcommerce.setTokenRefresh(retornoEcommerce.getTokenRefresh());
                // The new token, refresh token and expiry are saved at once, so other calls and
                // later sessions reuse them instead of logging in again.
                ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracaoEcommerce, sessao);
            }
        }
        // When no call was needed, the stored token is returned as is.
        return configuracaoEcommerce.getTokenAcesso();
    }

    /**
     * Requests a new token with the configured user and password; the client credentials sent
     * depend on whether the configuration's environment is production.
     */
    private RespostaTransacaoEcommerce criarTokenAcesso(ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        String url = "" + TOKEN_ACESSSO.getUrl();
        TokenAcessoCommerceHub2bEcommerce requisicao = new TokenAcessoCommerceHub2bEcommerce();
        if (configuracaoEcommerce.getAmbiente().equals(AmbienteEcommerce.PRODUCAO)) {
            requisicao.setIdCliente("");
            requisicao.setSecretClinete("");
        } else {
            requisicao.setIdCliente("");
            requisicao.setSecretClinete("");
        }
        requisicao.setUsuario(configuracaoEcommerce.getUsuario());
        requisicao.setSenha(configuracaoEcommerce.getSenha());
        requisicao.setScopo(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        requisicao.setTipo(CancelarArquivoResult.IiIIiiiiiiIiiI(""));

        // Called directly through invocarMetodo, so there are no retries, and the result goes
        // through tratarRetorno like other calls.
        return tratarRetorno(invocarMetodo(configuracaoEcommerce, url, requisicao, TOKEN_ACESSSO.getMethod().name(), TOKEN_ACESSSO.getTipoSincronizacao()), url);
    }

    /**
     * Exchanges the stored refresh token for a new token, using the same environment-dependent
     * client credentials as creation.
     */
    private RespostaTransacaoEcommerce atualizarTokenRefresh(ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        String url = "" + TOKEN_REFRESH.getUrl();
        TokenRefreshCommerceHub2bEcommerce requisicao = new TokenRefreshCommerceHub2bEcommerce();
        if (configuracaoEcommerce.getAmbiente().equals(AmbienteEcommerce.PRODUCAO)) {
            requisicao.setIdCliente("");
            requisicao.setSecretClinete("");
        } else {
            requisicao.setIdCliente("");
            requisicao.setSecretClinete("");
        }
        requisicao.setTokenRefresh(configuracaoEcommerce.getTokenRefresh());
        requisicao.setTipo(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        RespostaTransacaoEcommerce retorno;
        try {
            retorno = tratarRetorno(invocarMetodo(configuracaoEcommerce, url, requisicao, TOKEN_REFRESH.getMethod().name(), TOKEN_REFRESH.getTipoSincronizacao()), url);
            // A non-ENVIADO refresh falls back to creating a new token with user and password.
            if (!StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
                retorno = criarTokenAcesso(configuracaoEcommerce);
            }
        } catch (UnicoMensagemUsuarioException exception) {
            // A refresh that throws also falls back to full creation, so an expired refresh token
            // does not block the sync.
            retorno = criarTokenAcesso(configuracaoEcommerce);
        }
        return retorno;
    }

    /**
     * Uploads the product's images through the inherited public uploader and wraps every returned
     * URL as an image entry. The result is empty, never null, when nothing was uploaded.
     */
    public List<ProdutoImagemCommerceHub2bEcommerce> upLoadImagens(Sessao sessao, Produto produto, ConversorImagem conversorImagem, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        List<ProdutoImagemCommerceHub2bEcommerce> listaImagens = new ArrayList<>();
        Map<String, List<String>> listaPublica = upLoadImagensPublico(sessao, produto, conversorImagem, resultado);
        if (!Util.mapNullOrEmpty(listaPublica)) {
            // All URL lists are flattened into one list; their order follows the map's iteration
            // order.
            List<String> listaTmp = listaPublica.values().stream().flatMap(Collection::stream).collect(Collectors.toList());
            for (String url : listaTmp) {
                ProdutoImagemCommerceHub2bEcommerce novaImagem = new ProdutoImagemCommerceHub2bEcommerce();
                novaImagem.setUrlImagem(url);
                listaImagens.add(novaImagem);
            }
        }
        return listaImagens;
    }

    /**
     * Order-level discount is the payment's total discount minus the sum of item discounts, never
     * below zero: a total of 30 with items of 10 and 5 gives 15, and items of 35 give 0.
     */
    private BigDecimal getDescontoTotal(PedidoCommerceHub2bEcommerce pedido) {
        BigDecimal desconto = BigDecimal.ZERO;
        PedidoPagamentoCommerceHub2bEcommerce pagamento = pedido.getPagamento();
        if (pagamento != null) {
            BigDecimal totalDesconto = pagamento.getTotalDesconto();
            // The payment's total discount must be non-null for compareTo, and each item discount
            // must be non-null for the sum.
            if (BigDecimal.ZERO.compareTo(totalDesconto) < 0 && !Util.listNullOrEmpty(pedido.getListaProdutos())) {
                BigDecimal descontoProduto = pedido.getListaProdutos().stream()
                        .map(PedidoProdutoCommerceHub2bEcommerce::getDesconto)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                desconto = totalDesconto.subtract(descontoProduto);
            }
        }
        if (BigDecimal.ZERO.compareTo(desconto) > 0) {
            desconto = BigDecimal.ZERO;
        }
        return desconto;
    }

    @Override
    public String importarProdutosEcommerce(Sessao sessao, Long start, ListenerAtualizarProgresso listener) {
        return null;
    }

    /**
     * True when the product has no remote code, no recorded update time, or changed after it: a
     * product time of 2000 ms against a recorded 1500 ms allows the update.
     */
    private boolean isAtualizarDadosProdutoNoEcommerce(Produto produto, ProdutoEcommerce pee) {
        return (Util.stringNullOrEmpty(pee.getCodigoProdutoEcommerce()) ||
                (Util.longNullOuZero(pee.getMillisAtualizacaoProduto()) ||
                        produto.getCurrentTimeMillis().compareTo(Long.valueOf(pee.getMillisAtualizacaoProduto())) > 0));
    }

    /**
     * Fixed stock is always pushed; kits and ordinary products each follow their own inherited
     * stock-change test.
     */
    private boolean isAtualizaPorEstoqueNoEcommerce(Sessao sessao, Produto produto, ProdutoEcommerce pee, ConfiguracaoEcommerce configuracaoEcommerce) {
        if (pee.isEstoqueFixo()) {
            return true;
        } else if (produto.isKit()) {
            return isAtualizarProdutoKitPorEstoque(sessao, produto, pee, configuracaoEcommerce);
        } else {
            return isAtualizarProdutoPorEstoque(sessao, produto, pee, configuracaoEcommerce);
        }
    }

    /**
     * Copies a create payload into an update payload. Dimensions are copied only when all three
     * are non-zero, weight only when non-zero, and images only when the list has entries; EAN,
     * NCM, type and specifications are not carried over.
     */
    private AtualizarProdutoCommerceHub2bEcommerce tranformaCadastraAtualiza(CadastrarProdutoCommerceHub2bEcommerce cadastrarProduto) {
        AtualizarProdutoCommerceHub2bEcommerce produtoAtualizar = new AtualizarProdutoCommerceHub2bEcommerce();
        produtoAtualizar.setSkuPai(cadastrarProduto.getSkuPai());
        produtoAtualizar.setSku(cadastrarProduto.getSku());
        produtoAtualizar.setCategoria(cadastrarProduto.getCategoria());
        if (!Util.bigDecimalNullOrZero(cadastrarProduto.getAltura()) && !Util.bigDecimalNullOrZero(cadastrarProduto.getComprimento()) && !Util.bigDecimalNullOrZero(cadastrarProduto.getLargura())) {
            produtoAtualizar.setAltura(cadastrarProduto.getAltura());
            produtoAtualizar.setComprimento(cadastrarProduto.getComprimento());
            produtoAtualizar.setLargura(cadastrarProduto.getLargura());
        }
        if (!Util.bigDecimalNullOrZero(cadastrarProduto.getPeso())) {
            produtoAtualizar.setPeso(cadastrarProduto.getPeso());
        }
        produtoAtualizar.setNome(cadastrarProduto.getNome());
        produtoAtualizar.setDescricaoBase(cadastrarProduto.getDescricaoBase());
        produtoAtualizar.setDescricaoPersonalizada(cadastrarProduto.getDescricaoPersonalizada());
        produtoAtualizar.setMarca(cadastrarProduto.getMarca());
        produtoAtualizar.setEstoque(cadastrarProduto.getEstoque());
        produtoAtualizar.setPrecoBase(cadastrarProduto.getPrecoBase());
        produtoAtualizar.setPrecoVenda(cadastrarProduto.getPrecoVenda());
        if (!Util.listNullOrEmpty(cadastrarProduto.getListaImagens())) {
            produtoAtualizar.setListaImagens(cadastrarProduto.getListaImagens());
        }
        return produtoAtualizar;
    }

    /**
     * A null or empty input gives an empty list, keeping the input order.
     */
    private List<AtualizarProdutoCommerceHub2bEcommerce> tranformaListaCadastraAtualizar(List<CadastrarProdutoCommerceHub2bEcommerce> listaCadastrarProdutoHub2b) {
        List<AtualizarProdutoCommerceHub2bEcommerce> listaAtualizarProdutoHub2b = new ArrayList<>();
        if (!Util.listNullOrEmpty(listaCadastrarProdutoHub2b)) {
            for (CadastrarProdutoCommerceHub2bEcommerce cadastrarProduto : listaCadastrarProdutoHub2b) {
                listaAtualizarProdutoHub2b.add(tranformaCadastraAtualiza(cadastrarProduto));
            }
        }
        return listaAtualizarProdutoHub2b;
    }

    /**
     * Converts an update payload back into a create payload, but recomputes weight and dimensions
     * from the Produto rather than copying them: weight falls back to 1, and a height of 250
     * becomes 2.50.
     */
    private CadastrarProdutoCommerceHub2bEcommerce transformaAtualizarCadastrar(Produto produto, AtualizarProdutoCommerceHub2bEcommerce atualizarProduto) {
        CadastrarProdutoCommerceHub2bEcommerce cadastrarProdutoCommerceHub2bEcommerce = new CadastrarProdutoCommerceHub2bEcommerce();
        BigDecimal alturaShop = null;
        BigDecimal larguraShop = null;
        BigDecimal comprimento = null;
        BigDecimal peso = !Util.bigDecimalNullOrZero(produto.getPeso()) ? produto.getPeso() : BigDecimal.ONE;
        if (!Util.bigDecimalNullOrZero(produto.getAlturaShop()) && !Util.bigDecimalNullOrZero(produto.getLarguraShop()) && !Util.bigDecimalNullOrZero(produto.getComprimentoShop())) {
            //medidas divididas por 100
            alturaShop = produto.getAlturaShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
            larguraShop = produto.getLarguraShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
            comprimento = produto.getComprimentoShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
        }
        // SKU, parent SKU, texts, brand, category, images, stock and prices are copied unchanged
        // from the update payload.
        cadastrarProdutoCommerceHub2bEcommerce.setSkuPai(atualizarProduto.getSkuPai());
        cadastrarProdutoCommerceHub2bEcommerce.setSku(atualizarProduto.getSku());
        cadastrarProdutoCommerceHub2bEcommerce.setPeso(peso);
        cadastrarProdutoCommerceHub2bEcommerce.setAltura(alturaShop);
        cadastrarProdutoCommerceHub2bEcommerce.setLargura(larguraShop);
        cadastrarProdutoCommerceHub2bEcommerce.setComprimento(comprimento);
        cadastrarProdutoCommerceHub2bEcommerce.setNome(atualizarProduto.getNome());
        cadastrarProdutoCommerceHub2bEcommerce.setMarca(atualizarProduto.getMarca());
        cadastrarProdutoCommerceHub2bEcommerce.setCategoria(atualizarProduto.getCategoria());
        cadastrarProdutoCommerceHub2bEcommerce.setDescricaoBase(atualizarProduto.getDescricaoBase());
        cadastrarProdutoCommerceHub2bEcommerce.setDescricaoPersonalizada(atualizarProduto.getDescricaoPersonalizada());
        cadastrarProdutoCommerceHub2bEcommerce.setListaImagens(atualizarProduto.getListaImagens());
        cadastrarProdutoCommerceHub2bEcommerce.setEstoque(atualizarProduto.getEstoque());
        cadastrarProdutoCommerceHub2bEcommerce.setPrecoBase(atualizarProduto.getPrecoBase());
        cadastrarProdutoCommerceHub2bEcommerce.setPrecoVenda(atualizarProduto.getPrecoVenda());
        return cadastrarProdutoCommerceHub2bEcommerce;
    }

    /**
     * The order's origin is the reference source cut to 50 characters, and null when the order has
     * no reference.
     */
    private String getCodigoOrigemPedido(PedidoCommerceHub2bEcommerce pedido) {
        String origem = null;
        if (pedido.getReferencia() != null) {
            origem = Util.substringSePossivel(pedido.getReferencia().getSource(), 50);
        }
        return origem;
    }
}
