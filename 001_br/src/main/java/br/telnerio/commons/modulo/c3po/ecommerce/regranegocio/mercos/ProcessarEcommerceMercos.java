/*
 * Links the system's orders, products, stock, prices, customers, sellers and receivables with a
 * remote order-taking service over REST, as the concrete subclass of AbstractProcessarEcommerce.
 * Every remote call goes through enviar, which builds the URL from a ServicoEcommerce field, sends
 * it through invocarMetodo with retries and rate-limit waits, and maps the HTTP answer to a
 * RespostaTransacaoEcommerce in tratarRetorno. Remote lists are read page by page: each loop sends
 * the newest ultimaAlteracao seen so far, pushed one second forward by proximaDataBusca, and stops
 * on an empty or failed page. Links between local and remote ids are stored as AssociacaoEcommerce
 * rows, and the mapCategorias and mapVariacoes fields cache remote ids in memory. getProdutos,
 * getSincronizarPedidos and sincronizarEntidades store their sync timestamp on the configuration
 * only after all of their steps have run.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import org.jsoup.Connection;

import evlarix.integracao.ifood.jsonv2.order.Delivery;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.StatusPedidoEcommerceMercos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoPagamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalOrigemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.StatusFaturamentoPedidoEcommerceMercus;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.ProdutoAjusteEstoqueMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ecommerce.ConfiguracaoEcommerceTabelaPrecoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.TipoResultadoSincronizar;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.ProdutoMercosEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.categorias.CategoriaEcommerceMercos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.ProdutoImagemMercosEcommerce;
import java.io.File;
import java.io.IOException;
import javax.ws.rs.core.MultivaluedMap;
import org.apache.commons.io.FileUtils;
import org.apache.commons.net.util.Base64;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.AmbienteEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.condicaopagamento.CondicaoPagamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.FormaPagamentoMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.promocao.PromocaoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.promocao.PromocaoRegraMercosEcommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import com.google.api.client.util.ArrayMap;
import java.math.RoundingMode;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.regranegocio.CepCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteEmailMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteTelefonesMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoEnderecoEntregaMercosEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedidoItem;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import java.time.LocalDate;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import java.util.Optional;
import java.util.regex.Pattern;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.ThrottlingMercos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.usuario.UsuarioVendedorMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarEntidades;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.MotivoBloqueioCliente;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.vendas.HistoricoBloqueioCliente;
import br.telnerio.commons.domain.regranegocio.MotivoBloqueioClienteRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteUsuarioMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.EnviarClienteMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractResultadoSincronizar;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.HistoricoBloqueioClienteRN;
import java.util.Iterator;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteContatosMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteEnderecoAdicionaisMercosEcommerce;
import java.time.format.DateTimeParseException;
import java.util.TreeMap;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao.ProdutoGradeMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao.ProdutoVariacaoItemMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao.ProdutoVariacaoMercosEcommerce;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ecommerce.FinanceiroExcluidoEcommerce;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.ecommerce.FinanceiroExcluidoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.titulos.TituloMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMotivoBloqueioMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.enums.TipoMotivo;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;
import br.telnerio.commons.domain.pojo.ecommerce.ConfiguracaoEcommerceTipoPedido;
import br.telnerio.commons.domain.regranegocio.ecommerce.ConfiguracaoEcommerceTipoPedidoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.tipopedido.TipoPedidoEcommerceMercos;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.ecommerce.ConfiguracaoEcommerceTabelaPreco;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.tabelapreco.ProdutoTabelaPrecoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.tabelapreco.TabelaPrecoEcommerceMercos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.tabelapreco.TipoTabelaPrecoEcommerceMercos;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

/**
 * The two caches below are instance fields, so ids loaded during one call stay available to later
 * calls on the same object; nothing in this class ever clears them.
 */
public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {
    
    /**
     * Remote category ids keyed by category name in upper case with surrounding spaces trimmed.
     * getCategoriasDoEcommerce fills it only when it is empty, and enviarCategoriaEcommerce adds
     * each newly created category, so lookups in getIdCategoriaEcommerce must use the same
     * normalization.
     */
    HashMap<String, Long> mapCategorias = new HashMap<String, Long>();
    /**
     * Remote variation axis and item ids keyed in getChaveMap form. When this map is empty,
     * cadastrarVariacaoEmbalagemNoMercos first reloads everything through
     * atualizarAssociacoesVariacoes before deciding which items are missing.
     */
    HashMap<String, Long> mapVariacoes = new HashMap<String, Long>();
    
    private final String SEPARADOR_EAN_VARIACAO_GRADE_NOVA = "";


    //************ ************ ************ *** Clientes *** ************ ************ ************ ************ //
    ServicoEcommerce GET_CLIENTE = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_CLIENTE);

    /**
     * Each ServicoEcommerce field pairs a path, an HTTP verb and the TipoSincronizacaoEcommerce
     * passed on to the communication log. getUrlEnvio appends the path to the configured base URL,
     * filling it from the parameter map when one is given.
     */
    ServicoEcommerce GET_CLIENTES = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_CLIENTE);
    
    /**
     * sincronizarCliente picks POST_CLIENTE for entities that have no remote id. It picks
     * PUT_CLIENTE for entities that have one, and sends that id as the path parameter.
     */
    ServicoEcommerce POST_CLIENTE = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_INFORMACOES_CLIENTE);
    
    ServicoEcommerce PUT_CLIENTE = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_INFORMACOES_CLIENTE);
    //************ ************ ************ *** Usuarios *** ************ ************ ************ ************ //

    ServicoEcommerce GET_USUARIO_CLIENTES = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_USUARIO);
    /**
     * Creates a client-to-user link. sincronizarCliente posts it only when
     * getAssociacaoClientePorUsuario shows the pair is not linked yet.
     */
    ServicoEcommerce POST_USUARIO_CLIENTES = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_INFORMACOES_USUARIO);
    
    ServicoEcommerce GET_USUARIO_CLIENTES_ID = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_USUARIO);
    
   //************ ************ ************ *** Categorias *** ************ ************ ************ ************ //
    ServicoEcommerce POST_CATEGORIA = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);
    
    ServicoEcommerce GET_CATEGORIA = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
    
    /**
     * getCategoriasDoEcommerce pages through this service by modification date, always starting
     * from the fixed default date.
     */
    ServicoEcommerce GET_CATEGORIA_DATA  = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
    

 //************ ************ ************ *** Produtos *** ************ ************ ************ ************ //

    ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);
    
    /**
     * Needs the remote product id as path parameter. atualizarDadosProdutoNoMercos takes it from
     * ProdutoEcommerce.getCodigoProdutoEcommerce.
     */
    ServicoEcommerce PUT_PRODUTO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);

    ServicoEcommerce GET_PRODUTOS_DATA = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);

    /**
     * Carries one ProdutoAjusteEstoqueMercosEcommerce. The batch service below carries a list,
     * which invocarMetodo turns into a JSON array because the body is an ArrayList.
     */
    ServicoEcommerce PUT_AJUSTE_ESTOQUE_PRODUTO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_ESTOQUE);

    ServicoEcommerce PUT_AJUSTE_ESTOQUE_PRODUTO_LOTE = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_ESTOQUE);

    /**
     * atualizarImagensProdutoNoMercos sends one request per image, each with its own order number.
     */
    ServicoEcommerce POST_IMAGEM_PRODUTO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);
 //************ ************ ************ *** Variações *** ************ ************ ************ ************ //

    /****
     * Consulta de Atributos
     ****/
    ServicoEcommerce GET_VARIACAO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_VARIACAO);
    
    /**
     * POST creates a new variation axis together with its items. PUT, addressed by the variation
     * id, adds items to an axis the remote side already knows.
     */
    ServicoEcommerce POST_VARIACAO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_VARIACAO);
    
    ServicoEcommerce PUT_VARIACAO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_VARIACAO);
    

 //************ ************ ************ *** Condições de Pagamento *** ************ ************ ************ ************ //
    ServicoEcommerce POST_CONDICAO_PAGAMENTO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_CONDICAO_PAGAMENTO);
    
    ServicoEcommerce PUT_CONDICAO_PAGAMENTO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_CONDICAO_PAGAMENTO);
    
    ServicoEcommerce GET_CONDICAO_PAGAMENTO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_CONDICAO_PAGAMENTO);
    
    ServicoEcommerce GET_CONDICOES_PAGAMENTOS = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_CONDICAO_PAGAMENTO);
    
    //************ ************ ************ *** Formas de Pagamento *** ************ ************ ************ ************ //
    
    ServicoEcommerce POST_FORMA_PAGAMENTO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_FORMA_PAGAMENTO);
    
    ServicoEcommerce PUT_FORMA_PAGAMENTO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_FORMA_PAGAMENTO);
    
    ServicoEcommerce GET_FORMA_PAGAMENTO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_FORMA_PAGAMENTO);
    
    ServicoEcommerce GET_FORMAS_PAGAMENTOS = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_FORMA_PAGAMENTO);
    
    //************ ************ ************ *** Pagamentos *** ************ ************ ************ ************ //
    
    ServicoEcommerce GET_PAGAMENTOS = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_CONDICAO_PAGAMENTO);
    


 //************ ************ ************ *** Promo .. Cupom De Desconto? *** ************ ************ ************ ************ //
    
    ServicoEcommerce POST_PROMOCAO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PROMOCAO);
    
    ServicoEcommerce PUT_PROMOCAO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PROMOCAO);
    
    ServicoEcommerce GET_PROMOCAO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PROMOCAO);
    
//************ ************ ************ *** Metodos de Nota e de Rastreio e cancelamento *** ************ ************ ************ ************ //

    ServicoEcommerce FATURAMENTO_PEDIDO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);

    /**
     * cancelarPedidoEcommerce sends this as a POST with the remote order code in the parameter
     * map.
     */
    ServicoEcommerce CANCELAR_PEDIDO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CANCELAR_PEDIDO);
    

 //************ ************ ************ *** Metodos de Pedidos *** ************ ************ ************ ************ //
    
    ServicoEcommerce GET_PEDIDOS = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);

    ServicoEcommerce GET_PEDIDO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);
    
    ServicoEcommerce PUT_PEDIDO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);
    
    
    //************ ************ ************ *** Representantes *** ************ ************ ************ ************ //
    ServicoEcommerce GET_USUARIO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_USUARIO);
    
    ServicoEcommerce GET_USUARIOS = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_USUARIO);
    
    //************ ************ ************ *** Título Receber (Conta? ou Documento?)*** ************ ************ ************ ************ //
    
    ServicoEcommerce GET_TITULOS = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_TITULO);
    
    /**
     * POST_TITULO is used for receivables with no remote code yet. PUT_TITULO is used for those
     * already sent, and for deleted ones sent with the excluded flag.
     */
    ServicoEcommerce POST_TITULO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_TITULO);
    
    ServicoEcommerce PUT_TITULO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.PUT, TipoSincronizacaoEcommerce.CONSULTAR_TITULO);
    
    //************ ************ ************ *** MOTIVOS DE BLOQUEIO DE CLIENTE *** ************ ************ ************ ************ //
    
    ServicoEcommerce GET_MOTIVO_BLOQUEIO_CLIENTE = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_MOTIVO_BLOQUEIO);
    
    ServicoEcommerce POST_MOTIVO_BLOQUEIO_CLIENTE = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_MOTIVO_BLOQUEIO);
    
    ServicoEcommerce PUT_MOTIVO_BLOQUEIO_CLIENTE = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_MOTIVO_BLOQUEIO);
    

    /**
     * Shared parser for remote ultimaAlteracao timestamps and for the fixed default start dates.
     * Every paging loop relies on it to compare and advance its date cursor.
     */
    DateTimeFormatter formatoData = DateTimeFormatter.ofPattern("");

    
    /**
     * Order types, price tables and per-table product prices. buscarTipoPedidoNaMercos and
     * buscarTabelaPrecoMercos read the first two page by page.
     */
    ServicoEcommerce GET_TIPO_PEDIDO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_TIPO_PEDIDO);
    ServicoEcommerce GET_TABELAS_PRECOS = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_TABELA_PRECO);
    ServicoEcommerce POST_TABELA_PRECO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ENVIAR_TABELA_PRECO);
    
	/**
	 * Pushes local order state to the remote side. A locally cancelled order not yet marked
	 * CANCELADO is cancelled remotely, and nothing else is done for it. An order with a generated
	 * invoice in state NF_EMITIDA_NAO_SINC is reported as invoiced once all its notes allow it.
	 * Any other combination is left as it is.
	 */
	@Override
	public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		if (StatusDAV.CANCELADO.equals(dav.getStatus()) && !StatusPedidoEcommerce.CANCELADO.equals(dav.getIdStatusPedidoEcommerce())) {
			cancelarPedidoEcommerce(sessao, configuracao, dav, resultado);
			return;
		}
		// Billing is reported only for orders that came from the remote side (non-empty remote
		// code) whose invoice was generated locally but not yet reported.
		if (!Util.stringNullOrEmpty(dav.getCodigoECommerce()) && StatusDAV.NOTAFISCAL_GERADA.equals(dav.getStatus()) && dav.getIdStatusPedidoEcommerce().equals(StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC)) {
			List<Map<String, Object>> notas = buscaNotasFiscaisDoPedido(dav);
			if (!Util.listNullOrEmpty(notas)) {
				// Every remaining note must be authorized. If any is still pending or was
				// rejected, a warning is added and the status stays NF_EMITIDA_NAO_SINC, so the
				// next run tries again. Denied notes were already filtered out, so they never
				// block this check.
				if (notas.stream().allMatch(nota -> StatusNotaFiscal.NFE_AUTORIZADA.equals(EnumUtils.getPorId(StatusNotaFiscal.class, nota.get(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")))))) {
					PedidoFaturamentoMercosEcommerce faturamento = new PedidoFaturamentoMercosEcommerce();
					faturamento.setIdPedido(Long.parseLong(dav.getCodigoECommerce()));
					// Sends the String field of the note with the lowest Long field. For notes
					// whose Long values are 9 and 12, the String of the note with 9 becomes the
					// invoice number.
					faturamento.setNumeroNota(notas.stream().
									min(Comparator.comparing(nota -> 
											((Long) nota.get(Delivery.IiIIiiiiiiIiiI(""))))).
									map(nota -> ((String) nota.get(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")))).
									orElse(null));
					// Adds the BigDecimal field of every note, starting from zero. For example,
					// 100.00 and 50.50 give a billed value of 150.50.
					faturamento.setValorFaturado(notas.stream().
										map(nota -> ((BigDecimal) nota.get(Delivery.IiIIiiiiiiIiiI("")))).
										reduce(BigDecimal.ZERO, BigDecimal::add));
					// Takes the latest LocalDateTime among the notes and sends only its date part,
					// in the ISO year-month-day text produced by LocalDate.toString.
					faturamento.setDataFaturamento(notas.stream().
							map(nota -> ((LocalDateTime) nota.get(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")))).
							max(Comparator.naturalOrder()).
							map(data -> data.toLocalDate().toString()).
							orElse(null));
					// faturaPedidoEcommerce throws when the remote side rejects the request, so
					// the local status becomes NF_EMITIDA only after a successful send.
					faturaPedidoEcommerce(sessao, configuracao, dav, faturamento, resultado);
				} else {
					resultado.addAviso(new StringBuilder()
							.insert(0, AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
							.append(dav.getCodigo())
							.append(Delivery.IiIIiiiiiiIiiI("")).toString());
				}
			}
		}
	}

	/**
	 * Looks up the invoices recorded with this DAV as origin under origin type 18. It reads four
	 * columns of each note by id and drops notes whose status is denied or denied pending
	 * reversal.
	 */
	private List<Map<String, Object>> buscaNotasFiscaisDoPedido(AbstractDav dav) {
		Long[] idsNotas = NotaFiscalOrigemRN.getInstance().buscaNotasFiscaisOrigemPorIdOrigem(dav.getId(), 18, true).stream().map(NotaFiscalOrigem::getIdNotaFiscal).toArray(Long[]::new);
		return NotaFiscalRN.getInstance().buscarValoresPorIDs(idsNotas, new String[] { AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("") }).
																			stream().
																			filter(nota -> _lambda$buscaNotasFiscaisDoPedido$1(nota)).
																			collect(Collectors.toList());
	}

	/**
	 * Both denied states count, so a note that is awaiting reversal of a denial is excluded as
	 * well.
	 */
	private boolean isNotaFiscalDenegada(StatusNotaFiscal status) {
		return StatusNotaFiscal.NFE_NEGADA.equals(status) || StatusNotaFiscal.NFE_NEGADA_PENDENTE_ESTORNO.equals(status);
	}

	/**
	 * Filter used by buscaNotasFiscaisDoPedido. It maps the status column back to StatusNotaFiscal
	 * by id and keeps the note unless that status is denied.
	 */
	private boolean _lambda$buscaNotasFiscaisDoPedido$1(Map<String, Object> nota) {
		return !isNotaFiscalDenegada(EnumUtils.getPorId(StatusNotaFiscal.class, nota.get(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))));
	}
		
	/**
	 * Reads new and cancelled remote orders changed since the stored watermark, then saves the
	 * newest change date seen as the next watermark. Example: stored 10:00, newest new order
	 * 10:05, newest cancelled order 10:03, so 10:05 is stored. Both scans start from the same
	 * stored date, so cancellations older than the newest new order are not skipped.
	 */
	@Override
	public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado, final List<String> numerosPedidoConsistindo) throws UnicoMensagemUsuarioException {
		LocalDateTime dataHoraInicial = configuracao.getUltimaSincronizacaoPedido();
		
		// no primeiro acesso usa a data inicial padrão
		if (dataHoraInicial == null) {
			dataHoraInicial = LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), formatoData);
		}
	
		LocalDateTime dataHoraInicialPedidoNovo = getNovosPedidosStatus(sessao, 
																		configuracao, 
																		StatusPedidoEcommerceMercos.PEDIDO, 
																		dataHoraInicial,
																		resultado,
																		numerosPedidoConsistindo);
		
		// The cancellation scan is given the original start date, not the date returned by the
		// first scan.
		LocalDateTime dataHoraInicialPedidoCancelado = getNovosPedidosStatus(sessao, 
																		configuracao, 
																		StatusPedidoEcommerceMercos.CANCELADO, 
																		dataHoraInicial,
																		resultado,
																		numerosPedidoConsistindo);
		
		// define a maior data encontrada
		if (dataHoraInicialPedidoNovo.isAfter(dataHoraInicial)) {
			dataHoraInicial = dataHoraInicialPedidoNovo;
		}
		if (dataHoraInicialPedidoCancelado.isAfter(dataHoraInicial)) {
			dataHoraInicial = dataHoraInicialPedidoCancelado;
		}
		
		// The watermark is saved even when a page failed partway through, because
		// getNovosPedidosStatus returns the latest date it reached before stopping.
		configuracao.setUltimaSincronizacaoPedido(dataHoraInicial);
		ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracao, sessao);
	}

	/**
	 * Pages through remote orders that have one status. Each page is requested from one second
	 * after the newest ultimaAlteracao seen so far, and every order is handed to
	 * consisteGravarPedido. Paging stops on a failed or empty response, an empty list, or a
	 * response without the paging header. Returns the newest change date seen, or the given date
	 * when nothing newer arrived.
	 */
	private LocalDateTime getNovosPedidosStatus(Sessao sessao, ConfiguracaoEcommerce configuracao, StatusPedidoEcommerceMercos statusEcommerce,
												LocalDateTime dataHoraInicial, ResultadoConsultaPedidos resultado, 
												final List<String> numerosPedidoConsistindo) throws UnicoMensagemUsuarioException {
		StringBuilder sb = new StringBuilder();
		Map<String, Object> parametros = new HashMap<>();
		// The status filter is the same on every page; only the date parameter is replaced each
		// round.
		parametros.put(Delivery.IiIIiiiiiiIiiI(""), statusEcommerce.getId());
		
		List<PedidoMercosEcommerce> pedidos;
		do {
			// proximaDataBusca adds one second to the cursor, so an order whose last change equals
			// the cursor is not returned again.
			parametros.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), proximaDataBusca(dataHoraInicial));
			
			RespostaTransacaoEcommerce resposta = enviar(	sessao, 
															configuracao.getId(), 
															GET_PEDIDOS, 
															parametros,
															null);
			
			// A failed request adds a warning with the rejection text and ends paging. Orders
			// already processed keep their effect, and the date reached so far is still returned.
			if (resposta == null || !StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				resultado.addAviso(new StringBuilder()
						.insert(0, Delivery.IiIIiiiiiiIiiI(""))
						.append(getMensagemRejeicao(resposta)).toString());
				break;
			}
			
			if (resposta.getArrayRetorno().length() == 0) {
				break;
			}
			
			// A non-zero wait means a request in this round hit the rate limit. The wait is added
			// to a notice collected for the whole scan.
			if (!Util.intNullOuZero(resposta.getTempoEspera())) {
				sb.append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(resposta.getTempoEspera()).append(Delivery.IiIIiiiiiiIiiI(""));
			}
			// The paging header is read before the orders are processed but checked only after
			// them, so the last page is still handled.
			String paginacao = trataRetornoHeaders(resposta.getMapHeaders(), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("").toLowerCase());
			
			pedidos = JSONUtil.getObjectCollection(resposta.getArrayRetorno(), PedidoMercosEcommerce.class);
			if (Util.listNullOrEmpty(pedidos)) {
				break;
			}
			
			for (PedidoMercosEcommerce pedido : pedidos) {
				try {
					// The cursor moves forward before the order is saved. An order that fails in
					// consisteGravarPedido is therefore not fetched again by later pages or runs;
					// its failure is recorded in numerosPedidoConsistindo instead.
					LocalDateTime dataPedido = LocalDateTime.parse(pedido.getUltimaAlteracao(), formatoData);
					if (dataPedido.compareTo(dataHoraInicial) > 0) {
						dataHoraInicial = dataPedido;
					}
					
					consisteGravarPedido(sessao, configuracao, pedido, resultado, numerosPedidoConsistindo);
					
					// Only the cancellation scan increments the updated-in-system counter here.
					if (StatusPedidoEcommerceMercos.CANCELADO.equals(statusEcommerce)) {
						resultado.somaQuantidadeAtualizadoSistema();
					}
				} catch (UnicoMensagemUsuarioException e) {
					// Builds the failure line from the remote id, the order number and the
					// exception message. getSincronizarPedidos later joins these lines into one
					// error text with new lines.
					numerosPedidoConsistindo.add(new StringBuilder()
												.append(Delivery.IiIIiiiiiiIiiI(""))
												.append(pedido.getIdPedido().toString())
												.append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
												.append(pedido.getNumeroPedido().toString())
												.append(Delivery.IiIIiiiiiiIiiI(""))
												.append(e.getMessage()).toString());
				}
			}
			
			// sem indicação de mais registros no cabeçalho, encerra a busca
			if (Util.stringNullOrEmpty(paginacao)) {
				break;
			}
		} while (!Util.listNullOrEmpty(pedidos));
		// Wait notices gathered across all pages are passed to the result once, at the end.
		if (sb.length() > 0) {
			resultado.setAvisos(sb.toString());
		}
		// Returns the input date unchanged when no page brought a newer change.
		return dataHoraInicial;
	}

	/**
	 * Collects the payments of one remote order by paging the payment list from the order's
	 * emission date. The newest ultimaAlteracao of each page plus one second becomes the next
	 * start. Paging stops on a null response, an empty array or an empty page. Example: emission
	 * at 09:00 and newest payment change at 09:30 make the next request start from 09:30:01.
	 */
	public List<PedidoPagamentoMercosEcommerce> getListaPagamentos(Sessao sessao, ConfiguracaoEcommerce configuracao, PedidoMercosEcommerce pedido) throws UnicoMensagemUsuarioException {
		List<PedidoPagamentoMercosEcommerce> listaRetorno = new ArrayList<PedidoPagamentoMercosEcommerce>();
		LocalDateTime dataHoraInicial = LocalDateTime.parse(pedido.getDataEmissaoPedido(), formatoData);
		Map<String, Object> parametros = new HashMap<>();
		
		List<PedidoPagamentoMercosEcommerce> pagamentos;
		do {
			// The date is sent as LocalDateTime.toString, which is ISO text that omits the seconds
			// when they are zero, with one fixed substring replaced.
			parametros.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), dataHoraInicial.toString().replace("", Delivery.IiIIiiiiiiIiiI("")));
			
			RespostaTransacaoEcommerce resposta = enviar(	sessao, 
															configuracao.getId(), 
															GET_PAGAMENTOS, 
															parametros,
															null);
			if (resposta == null) {
				return listaRetorno;
			}
			
			if (resposta.getArrayRetorno().length() == 0) {
				return listaRetorno;
			}
			
			pagamentos = JSONUtil.getObjectCollection(resposta.getArrayRetorno(), PedidoPagamentoMercosEcommerce.class);
			if (Util.listNullOrEmpty(pagamentos)) {
				// Inside a do-while, continue jumps to the loop test, which is false for an empty
				// list, so this also ends paging.
				continue;
			}
			
			for (PedidoPagamentoMercosEcommerce pagamento : pagamentos) {
				// Payments of other orders are not collected, but they still move the date cursor
				// forward.
				if (pedido.getIdPedido().equals(pagamento.getIdPedido())) {
					listaRetorno.add(pagamento);
				}
				
				LocalDateTime dataPagamento = LocalDateTime.parse(pagamento.getUltimaAlteracao(), formatoData);
				if (dataPagamento.compareTo(dataHoraInicial) > 0) {
					dataHoraInicial = dataPagamento;
				}
			}

			// The date is not passed through proximaDataBusca here, so this extra second is the
			// only thing that keeps the last seen change out of the next page.
			dataHoraInicial = dataHoraInicial.plusSeconds(1);
		} while (!Util.listNullOrEmpty(pagamentos));
		
		return listaRetorno;
	}


	/**
	 * Works out the status to store for a local order from its current status, its invoice and the
	 * remote order. While the local status is neither cancellation pending nor cancelled and the
	 * remote order is not cancelled: an invoice gives NF_EMITIDA_NAO_SINC, or NF_EMITIDA when the
	 * remote billing status is FATURADO; without an invoice, a remote PEDIDO gives the default
	 * approved status; otherwise the current status is kept. Every other case ends in CANCELADO or
	 * CANCELAMENTO_PENDENTE.
	 */
	@Override
	public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
																  AbstractDav pedido, String statusAtualEcommerce, PedidoEcommerce pedidoEcommerce) throws UnicoMensagemUsuarioException {

		var mercos = (PedidoMercosEcommerce) pedidoEcommerce;

		// A missing remote order cannot be judged, so the call fails instead of guessing a status.
		if (mercos == null) {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
		}

		var statusPedidoEcommerce = pedido.getIdStatusPedidoEcommerce();

		if (statusPedidoEcommerce == null || !statusPedidoEcommerce.in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO)) {

			if (!mercos.getStatusPedido().equals(StatusPedidoEcommerceMercos.CANCELADO.getId()) ) {

				// A non-zero invoice id on the local order means an invoice exists. The remote
				// billing status tells whether it was already reported.
				if (!Util.longNullOuZero(pedido.getIdNotaFiscal())) {

					statusPedidoEcommerce = StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;

					if (mercos.getStatusFaturamentoPedido().equals(StatusFaturamentoPedidoEcommerceMercus.FATURADO.getId())) {
						statusPedidoEcommerce = StatusPedidoEcommerce.NF_EMITIDA;
					}
				} else if (mercos.getStatusPedido().equals(StatusPedidoEcommerceMercos.PEDIDO.getId())) {
					statusPedidoEcommerce = getStatusPadraoPedidoAprovado();
				}
				// Returns the stored status unchanged, possibly null, when there is no invoice and
				// the remote status is neither PEDIDO nor cancelled.
				return statusPedidoEcommerce;
			}
		}

		// Examples: remote cancelled and local DAV cancelled gives CANCELADO. Remote cancelled
		// with the local DAV still open gives CANCELAMENTO_PENDENTE, and so does a local
		// cancellation not yet reflected remotely.
		if (StatusDAV.CANCELADO.equals(pedido.getStatus())) {

			if (mercos.getStatusPedido().equals(StatusPedidoEcommerceMercos.CANCELADO.getId())) {
				return StatusPedidoEcommerce.CANCELADO;
			}
		}
		return StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
	}

	/**
	 * Cancels the order remotely using its remote code. On success it counts one remote update and
	 * records CANCELADO locally through atualizaDadosEcommercePedido. On failure it throws, so
	 * getSincronizarPedidos logs the order with its code.
	 */
	public void cancelarPedidoEcommerce(Sessao conexao, ConfiguracaoEcommerce configuracao, AbstractDav pedido,
										ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), pedido.getCodigoECommerce());

		RespostaTransacaoEcommerce resp = enviar(conexao, configuracao.getId(), CANCELAR_PEDIDO, params, null);

		if (resp != null && StatusTransacaoEcommerce.ENVIADO.equals(resp.getStatus())) {
			resultado.somatQuantidadeAtualizadoEcommerce();

			atualizaDadosEcommercePedido(conexao, pedido, StatusPedidoEcommerce.CANCELADO, null, resultado);
		} else {
			throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Fetches one remote order by its code. Returns null when the request is not accepted, and
	 * leaves the decision to the caller.
	 */
	public PedidoMercosEcommerce getPedidoEcommerce(Sessao conexao, ConfiguracaoEcommerce configuracao, String codigoECommerce)
		throws UnicoMensagemUsuarioException {

		Map<String, Object> params = new HashMap<String, Object>();

		params.put(Delivery.IiIIiiiiiiIiiI(""), codigoECommerce);

		PedidoMercosEcommerce pedidoEcommerce = null;

		RespostaTransacaoEcommerce resp = enviar(conexao, configuracao.getId(), GET_PEDIDO, params, null);

		if (resp != null && StatusTransacaoEcommerce.ENVIADO.equals(resp.getStatus())) {
			pedidoEcommerce = JSONUtil.getObject(resp.getRetorno(), PedidoMercosEcommerce.class);
		}
		return pedidoEcommerce;

	}

	/**
	 * Posts the billing data. Only after acceptance is the local order set to NF_EMITIDA and both
	 * the sent-invoice and updated-remote counters incremented. A rejection throws and leaves the
	 * local status as it was.
	 */
	public void faturaPedidoEcommerce(Sessao conexao, ConfiguracaoEcommerce configuracao, AbstractDav pedido,
									  PedidoFaturamentoMercosEcommerce obj, ResultadoConsultaPedidos resultado)
		throws UnicoMensagemUsuarioException {

		RespostaTransacaoEcommerce resp = enviar(conexao, configuracao.getId(), FATURAMENTO_PEDIDO, null, obj);

		if (resp != null && StatusTransacaoEcommerce.ENVIADO.equals(resp.getStatus())) {
			atualizaDadosEcommercePedido(conexao, pedido, StatusPedidoEcommerce.NF_EMITIDA, null, resultado);

			resultado.somaQuantidadeNfeEnviadas();
			resultado.somatQuantidadeAtualizadoEcommerce();
		} else {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
		}

	}

	@Override
	public PedidoEcommerce consultarPedidoPorId(Sessao conexao, ConfiguracaoEcommerce configuracaoEcommerce,
												AbstractDav pedidoDav, ResultadoConsultaPedidos resultadoConsulta)
		throws UnicoMensagemUsuarioException {

		return getPedidoEcommerce(conexao, configuracaoEcommerce, pedidoDav.getCodigoECommerce());
	}

	/**
	 * Sends the stock of a product without variations as one absolute new balance. A send happens
	 * when a kit update is forced, when the product was never updated, when the newest balance
	 * entry with variation 0 is newer than the last product update, or when the computed stock
	 * differs from the last reported value. Example: last reported 10 and computed 8, with nothing
	 * else changed, so 8 is sent and stored as last reported.
	 */
	private void atualizarEstoqueProdutoEcommerce(Sessao conexao, ConfiguracaoEcommerce configuracao, Produto produto,
												  ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener,
												  ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		boolean atualizacaoKitForcada = isAtualizarProdutoKitPorEstoque(conexao, produto, produtoEcommerce, configuracao);

		// Balance rows of this product in the configuration's branch.
		var saldoEstoque = SaldoEstoqueRN.getInstance().getSaldoPorProduto(configuracao.getIdFilial(), produto.getId());

		// Without balance rows, only kits go on to the comparison below.
		if (Util.listNullOrEmpty(saldoEstoque) && !produto.isKit()) {
			return;
		}

		var estoqueProduto = getEstoqueProduto(conexao, configuracao, produto, produtoEcommerce);

		// mais recentes primeiro
		saldoEstoque.sort((estoqueA, estoqueB) -> Util.compararObjetos(estoqueB.getCurrentTimeMillis(), estoqueA.getCurrentTimeMillis()));

		// Because of the newest-first sort, findFirst picks the latest entry whose variation is 0.
		// It is null when every entry belongs to a variation.
		var ultimoEstoqueCentral = saldoEstoque.stream().filter(saldo -> saldo.getVariacao().compareTo(0) == 0).findFirst().orElse(null);

		// A missing or zero last reported value counts as 0, so a computed stock of 0 alone does
		// not trigger a send.
		var ultimoEstoqueEnviado = Util.longNullOuZero(produtoEcommerce.getEstoquePrevistoInformado()) ? BigDecimal.ZERO : new BigDecimal(produtoEcommerce.getEstoquePrevistoInformado());

		var enviarNovoEstoque = atualizacaoKitForcada || Util.longNullOuZero(produtoEcommerce.getMillisAtualizacaoProduto()) ||
			(ultimoEstoqueCentral != null && ultimoEstoqueCentral.getCurrentTimeMillis().compareTo(produtoEcommerce.getMillisAtualizacaoProduto()) > 0) || estoqueProduto.compareTo(ultimoEstoqueEnviado) != 0;

		if (!enviarNovoEstoque) {
			return;
		}

		if (listener != null) {
			listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("").concat(produto.toString()).concat(Delivery.IiIIiiiiiiIiiI("")));
		}

		var ajusteEstoque = new ProdutoAjusteEstoqueMercosEcommerce();

		// The remote product code must be numeric. parseLong throws NumberFormatException
		// otherwise, and nothing here catches it.
		ajusteEstoque.setIdProdutoMercos(Long.parseLong(produtoEcommerce.getCodigoProdutoEcommerce()));
		ajusteEstoque.setNovoSaldo(estoqueProduto);

		var retorno = enviar(conexao, configuracao.getId(), PUT_AJUSTE_ESTOQUE_PRODUTO, null, ajusteEstoque);

		mostraThrotting(retorno, listener);

		// enviar never returns null (it returns a mapped response or throws), so only the status
		// needs checking.
		if (!StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder(Delivery.IiIIiiiiiiIiiI("")).append(produto).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(getMensagemRejeicao(retorno)).toString());
		}
		// Stored as a long, which drops any fraction: a sent 7.9 is recorded as 7.
		produtoEcommerce.setUltimoEstoqueInformado(estoqueProduto.longValue());
	}


    /**
     * Main product sync. It first sends changed variation axes. For each product due for update it
     * then validates the product, creates or updates it remotely and records the outcome. After
     * that it syncs payment forms, payment conditions and promotions, and finally stamps the sync
     * time. A per-product failure never stops the loop: an unavailable service leaves the product
     * awaiting sync, and any other message error marks it inconsistent.
     */
    @Override
    public ResultadoSincronizarProdutos getProdutos(Sessao sessao, Long idConfiguracao, List<Long> idsProduto, ListenerAtualizarProgresso listener, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        final ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idConfiguracao);
        if (configuracao == null) {
            throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""),
                AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        // The price tables are loaded onto the configuration because sincronizaTabelaPreco,
        // reached from both the create and the update path, reads them from there.
        configuracao.setListaTabelaPreco(ConfiguracaoEcommerceTabelaPrecoRN.getInstance()
            .buscarListaPorIdConfiguracaoEcommerce(idConfiguracao));

        final List<ProdutoEcommerce> produtosEcommerce = this.buscarListaProdutoEcommerceAtualizar(configuracao, idsProduto);
        final ResultadoSincronizarProdutos resultado = new ResultadoSincronizarProdutos();

        // Axes and items are sent before any product, so products created below can reference
        // variation ids that are already associated.
        this.enviaVariacaoMercos(sessao, configuracao, resultado);

        if (!Util.listNullOrEmpty(produtosEcommerce)) {
            for (final ProdutoEcommerce produtoEcommerce : produtosEcommerce) {
                final Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(produtoEcommerce.getIdProduto());

                try {
                    // Define o status como aguardando sincronização somente quando não houver marcação prévia de status.
                    if (produtoEcommerce.getStatusSincronizacao() == null) {
                        produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
                    }

                    // The link is saved before any remote call, so the awaiting status is
                    // persisted even if a later step throws.
                    this.alteraProdutoEcommerce(sessao, produtoEcommerce);

                    // A link whose product is not found gets no result entry and no remote call.
                    if (produto != null) {
                        if (listener != null) {
                            listener.setLabelAcao(Delivery.IiIIiiiiiiIiiI("") + produto);
                        }

                        // Both packaging checks throw on failure, which lands in the inconsistency
                        // branch below before anything is sent.
                        this.verificaInconsistenciaEmbalagemVariacao(produto, configuracao);
                        this.inconsistenciaEmbalagemMercos(produto, configuracao);

                        // Produtos que não precisam ser atualizados no ecommerce são ignorados.
                        if (!this.isAtualizarProduto(sessao, configuracao, produtoEcommerce, produto)) {
                            // Products that need no update are reported as ignored and keep the
                            // status set above.
                            resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.IGNORADO);
                            continue;
                        }

                        this.validaCamposObrigatoriosProduto(produto);

                        // An empty remote code means the product was never created remotely.
                        // Otherwise the stored code identifies the product for an update.
                        if (Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce()))
                            this.cadastrarProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, listener, resultado, conversorImagem);
                        else this.atualizarProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, null, listener, resultado, conversorImagem);

                        this.atualizarProdutoEcommerceSucesso(sessao, configuracao, produtoEcommerce, produto);
                        resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.SINCRONIZADO);
                    }
                } catch (UnicoServicoIndisponivelException e) {
                    resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.AGUARDANDO_SINCRONIZACAO);
                    this.atualizarProdutoEcommerceAguardandoSincronizacao(sessao, produtoEcommerce);

                    // Não é inconsistência: o produto fica aguardando sincronização, mas o erro é informado.
                    resultado.addErro(e.getMessage());
                } catch (UnicoMensagemUsuarioException e) {
                    // Any other message error is stored on the link as inconsistency text before
                    // it is reported.
                    this.atualizarProdutoEcommerceInconsistencia(sessao, configuracao, produtoEcommerce, e.getMessage());
                    resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.INCONSISTENCIA);

                    // É uma inconsistência, então o erro é informado.
                    resultado.addErro(e.getMessage());
                }
            }
        }

        // These three steps run after the product loop and compare against ultimaSincronizacao
        // from the previous run, which is replaced only below.
        this.sincronizarFormaPagamentoEcommerce(sessao, configuracao, listener, resultado);

        this.sincronizarCondicaoPagamento(sessao, configuracao, listener, resultado);

        this.sincronizarPromocoes(sessao, configuracao, listener, resultado);

        // Stamped only after every step, so a failure that escapes before this point keeps the
        // previous time, and the next run sends the same changes again.
        configuracao.setUltimaSincronizacao(DataHoraFactory.getDataHora());
        ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracao, sessao);

        return resultado;
    }

    /**
     * Stock update in grade mode. It builds per-EAN adjustments for products with active
     * variations, or per-packaging adjustments otherwise, and sends them in one batch. Outside
     * grade mode it returns false. Otherwise it returns true when something was sent or the
     * product has active variations, so the caller falls back to the single-product update only
     * for products without variations and without packaging adjustments.
     */
    private boolean atualizarEstoqueProdutoVariacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos produtos)
        throws UnicoMensagemUsuarioException {
        if (!configuracao.isGradeNovaEcommerce()) {
            return false;
        }

        final boolean produtoPossuiVariacaoAtiva = VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId());
        final List<ProdutoAjusteEstoqueMercosEcommerce> ajustes;

        if (produtoPossuiVariacaoAtiva) {
            ajustes = this.montarAtualizarEstoqueProdutoEan(sessao, configuracao, produto, produtoEcommerce);
        } else {
            ajustes = this.montarAtualizarEstoqueEmbalagem(sessao, configuracao, produto, produtoEcommerce);
        }

        final boolean atualizouEstoque = !Util.listNullOrEmpty(ajustes);
        if (atualizouEstoque) {
            // The list body is an ArrayList, so invocarMetodo serializes it as a JSON array.
            final RespostaTransacaoEcommerce transacaoEcommerce = this.enviar(sessao, configuracao.getId(), PUT_AJUSTE_ESTOQUE_PRODUTO_LOTE, null, ajustes);
            this.mostraThrotting(transacaoEcommerce, listener);

            if (!StatusTransacaoEcommerce.ENVIADO.equals(transacaoEcommerce.getStatus())) {
                throw new UnicoMensagemUsuarioException(
                    AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                    Delivery.IiIIiiiiiiIiiI("") + produto + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + this.getMensagemRejeicao(transacaoEcommerce));
            }
        }

        // A product with active variations but no associated EAN still returns true, so its main
        // stock is not sent separately.
        return atualizouEstoque || produtoPossuiVariacaoAtiva;
    }

    /**
     * For each EAN flagged for e-commerce, finds the remote grade id through the
     * VARIACAO_ECOMMERCE_EAN association. The key is the remote product code, a separator and the
     * EAN. Each id is paired with that EAN's balance, and EANs without an association are skipped.
     */
    private List<ProdutoAjusteEstoqueMercosEcommerce> montarAtualizarEstoqueProdutoEan(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final Produto produto, final ProdutoEcommerce produtoEcommerce)
        throws UnicoMensagemUsuarioException {
        final List<ProdutoAjusteEstoqueMercosEcommerce> ajustes = new ArrayList<>();
        final List<ProdutoEan> eans = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());

        if (!Util.listNullOrEmpty(eans)) {
            // The rated fixed-stock values are computed once for all EANs and shared by every
            // getSaldoEstoque call below.
            final EstoqueFixoValores valoresFixoRateadoProdutoEan = this.getValoresFixoRateadoProdutoEan(produtoEcommerce, eans);
            for (ProdutoEan ean : eans) {
                // Monta a chave para pegar o id do produto vinculado no ecommerce.
                final String chave = produtoEcommerce.getCodigoProdutoEcommerce() + Delivery.IiIIiiiiiiIiiI("") + ean.getEan();
                final AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance()
                    .buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, configuracao.getId());

                if (associacao != null) {
                    final ProdutoAjusteEstoqueMercosEcommerce ajuste = new ProdutoAjusteEstoqueMercosEcommerce();
                    ajuste.setIdProdutoMercos(Long.parseLong(associacao.getIdPara()));
                    ajuste.setNovoSaldo(this.getSaldoEstoque(sessao, produto, ean, configuracao, produtoEcommerce, valoresFixoRateadoProdutoEan));

                    ajustes.add(ajuste);
                }
            }
        }

        // O último estoque informado é a soma dos saldos enviados às variações.
        if (!Util.listNullOrEmpty(ajustes)) {
            // Example: two variations sent with 3 and 5 give a last reported stock of 8.
            produtoEcommerce.setUltimoEstoqueInformado(ajustes.stream().map(ProdutoAjusteEstoqueMercosEcommerce::getNovoSaldo)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .longValue());
        }

        return ajustes;
    }

    /**
     * For products sold in packagings, builds one adjustment for the base unit, found through the
     * product's own EAN, and one per packaging, found through its barcode, each only when its
     * association exists. The total stock is either the fixed quantity or the computed balance
     * with zero decimals. The base unit's share comes from the rated values.
     */
    private List<ProdutoAjusteEstoqueMercosEcommerce> montarAtualizarEstoqueEmbalagem(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final Produto produto, final ProdutoEcommerce produtoEcommerce)
        throws UnicoMensagemUsuarioException {
        final List<ProdutoAjusteEstoqueMercosEcommerce> ajustes = new ArrayList<>();
        final List<Embalagem> embalagens = EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId());
        if (Util.listNullOrEmpty(embalagens)) {
            return ajustes;
        }

        // Integer 0 asks getSaldoEstoque for a whole-number balance.
        final BigDecimal estoque = produtoEcommerce.isEstoqueFixo()
            ? produtoEcommerce.getQuantidadeFixa()
            : this.getSaldoEstoque(sessao, produto, Integer.valueOf(0), configuracao, produtoEcommerce);

        final EstoqueFixoValores valoresFixoRateadoProdutoEmbalagem = this.getValoresFixoRateadoProdutoEmbalagem(produtoEcommerce, embalagens, estoque);

        // The total, not the sum of the shares, is stored as last reported, and this happens
        // before any request is made.
        produtoEcommerce.setUltimoEstoqueInformado(estoque.longValue());

        // Pega o id da variação do produto principal no ecommerce a partir do EAN do produto.
        String chave = produtoEcommerce.getCodigoProdutoEcommerce() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto.getEan();
        final AssociacaoEcommerce associacaoEmbalagem = AssociacaoEcommerceRN.getInstance()
            .buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, configuracao.getId());

        // The base unit comes first, in line with listaGradeMercosPorEmbalagem, which builds the
        // base-unit grade before the packaging grades.
        if (associacaoEmbalagem != null) {
            final ProdutoAjusteEstoqueMercosEcommerce ajuste = new ProdutoAjusteEstoqueMercosEcommerce();
            ajuste.setIdProdutoMercos(Long.parseLong(associacaoEmbalagem.getIdPara()));
            ajuste.setNovoSaldo(valoresFixoRateadoProdutoEmbalagem.getValorProdutoPrincipalEmbalagem());
            ajustes.add(ajuste);
        }

        for (final Embalagem embalagem : embalagens) {
            // Pega o id do vinculo da embalagem com a variação no ecommerce a partir do código de barras da embalagem.
            chave = produtoEcommerce.getCodigoProdutoEcommerce() + Delivery.IiIIiiiiiiIiiI("") + embalagem.getCodigoBarras();
            final AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance()
                .buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, configuracao.getId());

            if (associacao != null) {
                final ProdutoAjusteEstoqueMercosEcommerce ajuste = new ProdutoAjusteEstoqueMercosEcommerce();
                ajuste.setIdProdutoMercos(Long.parseLong(associacao.getIdPara()));
                final BigDecimal bigDecimal =
                    this.getSaldoEstoque(sessao, produto, embalagem, configuracao, produtoEcommerce, valoresFixoRateadoProdutoEmbalagem);
                ajuste.setNovoSaldo(bigDecimal);

                ajustes.add(ajuste);
            }
        }
        return ajustes;
    }

	
	/**
	 * Creates the product remotely when it has no remote code yet. Inactive products are never
	 * created, only reported in a warning. The payload carries code, name, stock, price,
	 * description, optional category and variations, fixed fields, NCM and dimensions. After
	 * creation the returned id is stored on the link; in grade mode the grade associations and
	 * variation stocks are written; images and price tables follow.
	 */
	@Override
	public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto,
			ProdutoEcommerce produtoRela, ListenerAtualizarProgresso listener,
			ResultadoSincronizarProdutos resultadoSincronizarProdutos, ConversorImagem conversorImagem)
			throws UnicoMensagemUsuarioException {
		
		// The check comes first, so no price or stock query is made for inactive products.
		if (produto.isInativo()) {
			
			resultadoSincronizarProdutos.addAviso(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + Delivery.IiIIiiiiiiIiiI(""));
			return;
		}
		
		if (listener != null) {
			listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + Delivery.IiIIiiiiiiIiiI(""));
		}

		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracaoEcommerce);
		BigDecimal estoqueProduto = getEstoqueProduto(sessao, configuracaoEcommerce, produto, produtoRela);
		ProdutoMercosEcommerce produtoEcommerce = new ProdutoMercosEcommerce();
		produtoEcommerce.setCodigoEcommerce(produto.getCodigo());
		produtoEcommerce.setNomeEcommerce(getNomeEcommerce(produto, configuracaoEcommerce.isEnviarNome()));
		produtoEcommerce.setEstoqueProdutoEcommerce(estoqueProduto);
		produtoEcommerce.setPrecoEcommerce(produtoPreco.getPreco());
		produtoEcommerce.setObservacaoEcommerce(produto.getDescricaoShop());
		
		// The category is resolved, and created remotely together with its parents if needed, only
		// when sending categories is enabled and the product has a shop group.
		if (configuracaoEcommerce.isEnviarCategoria() && !Util.longNullOuZero(produto.getIdGrupoShop())) {
			produtoEcommerce.setIdCategoriaEcommerce(getIdCategoria(sessao, configuracaoEcommerce, produto, resultadoSincronizarProdutos, listener));
		}
		
		// Grade mode sends explicit grades with their own prices. The older mode sends colour and
		// size name lists built from the product's variations.
		if (configuracaoEcommerce.isCadastraVariacaoEcommerce()) {
			if (configuracaoEcommerce.isGradeNovaEcommerce()) {
				produtoEcommerce.setPrecosEspecificos(true);
				produtoEcommerce.setListaVariacoes(listaGradeMercos(sessao, configuracaoEcommerce, produto, produtoRela, produtoPreco));
			} else {
				HashMap<String, String[]> mapVariacoes = getVariacoesProduto(produto, configuracaoEcommerce);
				if (!Util.mapNullOrEmpty(mapVariacoes)) {
					String[] cores = mapVariacoes.get(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
					String[] tamanhos = mapVariacoes.get(Delivery.IiIIiiiiiiIiiI(""));
					produtoEcommerce.setCoresEcommerce(cores);
					produtoEcommerce.setTamanhosEcommerce(tamanhos);
				}
			}
		}
		
		// Commission and IPI are sent empty, and the IPI type and currency go as empty strings.
		produtoEcommerce.setComissaoEcommerce(null);
		produtoEcommerce.setIpiEcommerce(null);
		produtoEcommerce.setTipoIpiEcommerce("");
		produtoEcommerce.setMoedaEcommerce("");
		produtoEcommerce.setUnidadeMedidaEcommerce(produto.getUnidadeMedida());
		if (!Util.longNullOuZero(produto.getIdNcm())) {
			
			Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
			if (ncm != null) {
				produtoEcommerce.setCodigoNcmEcommerce(ncm.getCodigo());
			}
		}
		produtoEcommerce.setPesoBrutoEcommerce(produto.getPeso());
		produtoEcommerce.setLarguraEcommerce(produto.getLarguraShop());
		produtoEcommerce.setAlturaEcommerce(produto.getAlturaShop());
		produtoEcommerce.setComprimentoEcommerce(produto.getComprimentoShop());
		// New products are always created active, so relacionaProdutoEcommerceNoUniplus records
		// them as ACTIVE.
		produtoEcommerce.setAtivoEcommerce(true);
		produtoEcommerce.setPesoDimensoesUnitarioEcommerce(true);
		
		// A rejection or a response without headers goes to the exception branch below.
		RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), POST_PRODUTO, null, produtoEcommerce);
		mostraThrotting(resposta, listener);
		// Without response headers the new product id is unknown, so it is treated as a failure
		if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()) && !Util.mapNullOrEmpty(resposta.getMapHeaders())) {
			
			// The new product id is read from a response header, not from the body.
			String idRetornado = trataRetornoHeaders(resposta.getMapHeaders(), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			if (!Util.stringNullOrEmpty(idRetornado)) {
				produtoEcommerce.setIdProdutoEcommerce(idRetornado);
				// The link must hold the new remote code before the steps below run: image
				// payloads, variation-stock keys and price-table entries are all built from
				// getCodigoProdutoEcommerce.
				relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoRela, produtoEcommerce, estoqueProduto, listener);
				if (configuracaoEcommerce.isGradeNovaEcommerce()) {
					ProdutoMercosEcommerce pEcommerce = JSONUtil.getObject(resposta.getRetorno(), ProdutoMercosEcommerce.class);
					// Associations from the returned grades are written first, because
					// atualizarEstoqueProdutoVariacaoNoEcommerce finds the grade ids through them.
					gravarVariacaoProdutoMercos(sessao, configuracaoEcommerce, pEcommerce);
					atualizarEstoqueProdutoVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoRela, listener, resultadoSincronizarProdutos);
				}
				atualizarImagensProdutoNoMercos(sessao, configuracaoEcommerce, produto, produtoRela, conversorImagem, listener, resultadoSincronizarProdutos);
			}
			// Runs even when the header gave no id. In that case montaListaProdutoTabelaPreco
			// rejects the missing code and records an error instead of sending.
			sincronizaTabelaPreco(sessao, configuracaoEcommerce, produto, produtoRela, resultadoSincronizarProdutos);

		} else {
			// The raw response body, or an empty string when there is none, is put into the
			// message.
			String retornoObject = resposta.getRetorno() != null ? resposta.getRetorno().toString() : "";
			throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), new StringBuilder(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(produto).append(Delivery.IiIIiiiiiiIiiI("")).append(retornoObject).toString());
		}
	}
	
	/**
	 * Copies the remote id, name, price and stock just sent onto the local link, and sets its
	 * status from the active flag. It only changes the object; it saves nothing itself.
	 */
	private void relacionaProdutoEcommerceNoUniplus(Sessao sessao, Produto produto, ProdutoEcommerce produtoRela, ProdutoMercosEcommerce produtoEcommerce, BigDecimal estoqueProduto, ListenerAtualizarProgresso listener) {
		if (listener != null) {
			listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + Delivery.IiIIiiiiiiIiiI(""));
		}
		produtoRela.setCodigoProdutoEcommerce(produtoEcommerce.getIdProdutoEcommerce());
		produtoRela.setDescricaoProdutoEcommerce(produtoEcommerce.getNomeEcommerce());
		produtoRela.setPrecoProdutoEcommerce(produtoEcommerce.getPrecoEcommerce());
		produtoRela.setUltimoEstoqueInformado(estoqueProduto.longValue());
		produtoRela.setStatus(produtoEcommerce.isAtivoEcommerce() ? StatusProdutoEcommerce.ACTIVE : StatusProdutoEcommerce.INACTIVE);
	}
	
	/**
	 * Updates an existing remote product in a fixed order: data first, then stock, images and
	 * price tables. In grade mode the variation stock update is tried first, and the single-value
	 * update runs only when that update reports nothing handled.
	 */
	@Override
	public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoRela, ProdutoObjetoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultadoSincronizarProdutos, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {

		atualizarDadosProdutoNoMercos(sessao, configuracaoEcommerce, produto, produtoRela, listener, resultadoSincronizarProdutos);
		
		if (configuracaoEcommerce.isGradeNovaEcommerce()) {
			if (!atualizarEstoqueProdutoVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoRela, listener, resultadoSincronizarProdutos)) {
				atualizarEstoqueProdutoEcommerce(sessao, configuracaoEcommerce, produto, produtoRela, listener, resultadoSincronizarProdutos);
			}
		} else {
			atualizarEstoqueProdutoEcommerce(sessao, configuracaoEcommerce, produto, produtoRela, listener, resultadoSincronizarProdutos);
		}
		atualizarImagensProdutoNoMercos(sessao, configuracaoEcommerce, produto, produtoRela, conversorImagem, listener, resultadoSincronizarProdutos);
		sincronizaTabelaPreco(sessao, configuracaoEcommerce, produto, produtoRela, resultadoSincronizarProdutos);
	}

	/**
	 * Sends the editable product data with PUT to the remote id. Dimensions and weight are sent
	 * only when height, width and length are all non-zero: height 10, width 0 and length 5 send
	 * none of the four values. On success, grade associations are refreshed in grade mode and the
	 * link's status and price are updated. A rejection throws with the rejection text.
	 */
	private void atualizarDadosProdutoNoMercos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoRela, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultadoSincronizarProdutos) throws UnicoMensagemUsuarioException {
		if (listener != null) {
			listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto);
		}
		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracaoEcommerce);
		ProdutoMercosEcommerce produtoEcommerce = new ProdutoMercosEcommerce();
		
		// Weight goes together with the dimensions, so a product with a weight but missing a
		// dimension sends no weight either.
		if ((!Util.bigDecimalNullOrZero(produto.getAlturaShop()))
				 && (!Util.bigDecimalNullOrZero(produto.getLarguraShop()))
				 && (!Util.bigDecimalNullOrZero(produto.getComprimentoShop()))) {
			produtoEcommerce.setAlturaEcommerce(produto.getAlturaShop());
			produtoEcommerce.setLarguraEcommerce(produto.getLarguraShop());
			produtoEcommerce.setComprimentoEcommerce(produto.getComprimentoShop());
			produtoEcommerce.setPesoBrutoEcommerce(produto.getPeso());
		}
		
		produtoEcommerce.setNomeEcommerce(getNomeEcommerce(produto, configuracaoEcommerce.isEnviarNome()));
		produtoEcommerce.setPrecoEcommerce(produtoPreco.getPreco());
		produtoEcommerce.setAtivoEcommerce((!produto.isInativo()) ? true : false);
		// An empty description is sent as null rather than as an empty string.
		produtoEcommerce.setObservacaoEcommerce((!Util.stringNullOrEmpty(produto.getDescricaoShop())) ? produto.getDescricaoShop() : null);
		if (!Util.longNullOuZero(produto.getIdNcm())) {
			Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
			if (ncm != null) {
				produtoEcommerce.setCodigoNcmEcommerce(ncm.getCodigo());
			}
		}
		
		if (configuracaoEcommerce.isEnviarCategoria() && !Util.longNullOuZero(produto.getIdGrupoShop())) {
			produtoEcommerce.setIdCategoriaEcommerce(getIdCategoria(sessao, configuracaoEcommerce, produto, resultadoSincronizarProdutos, listener));
		}
		
		if (configuracaoEcommerce.isCadastraVariacaoEcommerce()) {
			if (configuracaoEcommerce.isGradeNovaEcommerce()) {
				produtoEcommerce.setPrecosEspecificos(true);
				produtoEcommerce.setListaVariacoes(listaGradeMercos(sessao, configuracaoEcommerce, produto, produtoRela, produtoPreco));
			} else {
				HashMap<String, String[]> mapVariacoes = getVariacoesProduto(produto, configuracaoEcommerce);
				if (!Util.mapNullOrEmpty(mapVariacoes)) {
					String[] cores = mapVariacoes.get(Delivery.IiIIiiiiiiIiiI(""));
					String[] tamanhos = mapVariacoes.get(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
					produtoEcommerce.setCoresEcommerce(cores);
					produtoEcommerce.setTamanhosEcommerce(tamanhos);
				}
			}
		}
		// The remote product code fills the path of PUT_PRODUTO.
		HashMap<String, Object> par = new HashMap<String, Object>();
		par.put(Delivery.IiIIiiiiiiIiiI(""), produtoRela.getCodigoProdutoEcommerce());
		
		RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), PUT_PRODUTO, par, produtoEcommerce);
		mostraThrotting(resposta, listener);
		if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
			if (configuracaoEcommerce.isGradeNovaEcommerce()) {
				// The response body lists the grades with their remote ids, which
				// gravarVariacaoProdutoMercos stores as EAN associations.
				ProdutoMercosEcommerce pEcommerce = JSONUtil.getObject(resposta.getRetorno(), ProdutoMercosEcommerce.class);
				gravarVariacaoProdutoMercos(sessao, configuracaoEcommerce, pEcommerce);
			}
			// The link's status and price change only after the remote side accepted the update.
			produtoRela.setStatus(produtoEcommerce.isAtivoEcommerce() ? StatusProdutoEcommerce.ACTIVE : StatusProdutoEcommerce.INACTIVE);
			produtoRela.setPrecoProdutoEcommerce(produtoPreco.getPreco());
		} else {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder(Delivery.IiIIiiiiiiIiiI("")).append(produto).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(getMensagemRejeicao(resposta)).toString());
		}
	}


	/**
	 * Sends the product's images when image sending is on. A product with no e-commerce image only
	 * gets a warning, and isEnviarImagens decides whether the images need sending. Images go one
	 * request each, in order. The first rejection throws, so the update time is stored only after
	 * all images were accepted.
	 */
	private void atualizarImagensProdutoNoMercos(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto p, ProdutoEcommerce pe, ConversorImagem conversor, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado)
			throws UnicoMensagemUsuarioException {
		if (configuracao == null || !configuracao.isEnviarImagem()) {
			return;
		}

		// The warning is added on every sync for products without e-commerce images.
		if (!isImagemEcommerce(p.getId())) {
			resultado.addAviso(Delivery.IiIIiiiiiiIiiI("") + p + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			return;
		}

		// A false answer skips sending and leaves the stored image time unchanged.
		if (isEnviarImagens(sessao, configuracao, p, pe)) {
			List<ProdutoImagemMercosEcommerce> list = getImagensProduto(p, pe, conversor, resultado);
			if (Util.listNullOrEmpty(list)) {
				return;
			}

			RespostaTransacaoEcommerce resposta;
			for (ProdutoImagemMercosEcommerce imagem : list) {
				if (listener != null) {
					listener.setLabelAcao(new StringBuilder(Delivery.IiIIiiiiiiIiiI("")).append(p).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(imagem.getOrdem()).toString());
				}

				// Envia as imagens do produtos
				resposta = enviar(sessao, configuracao.getId(), POST_IMAGEM_PRODUTO, null, imagem);
				mostraThrotting(resposta, listener);

				if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
					throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""),
							new StringBuilder(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(p).append(Delivery.IiIIiiiiiiIiiI("")).append(imagem.getOrdem()).append(" ").append(getMensagemRejeicao(resposta)).toString());
				}
			}

			// Recorded with the server time from getCurrentTimeMillisServidor.
			pe.setMillisAtualizacaoImagem(getCurrentTimeMillisServidor());
		}
	}

	/**
	 * Recupera a lista de imagens, já convertidas para Base 64, do produto para enviar ao Ecommerce
	 * 
	 * @param p
	 * @param pe
	 * @param conversor
	 * @param resultado
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private List<ProdutoImagemMercosEcommerce> getImagensProduto(Produto p, ProdutoEcommerce pe, ConversorImagem conversor, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		List<ProdutoImagem> imagens = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerce(p.getId());
		List<ProdutoImagemMercosEcommerce> list = new ArrayList<ProdutoImagemMercosEcommerce>();

		if (!Util.listNullOrEmpty(imagens)) {
			int ordem = 0;

			String imagemEncoded;
			for (ProdutoImagem pImagem : imagens) {
				// With a converter, images are read from their stored path; without one, from
				// their stored bytes. Images lacking the source in use are skipped and take no
				// order number.
				if (conversor != null && Util.stringNullOrEmpty(pImagem.getCaminhoImagem())) {
					continue;
				} else if (conversor == null && pImagem.getImagem() == null) {
					continue;
				}
				// The number is taken before encoding, so a failed image still uses its slot:
				// images A ok, B unreadable, C ok are sent as orders 1 and 3.
				ordem += 1;

				imagemEncoded = null;

				if (conversor != null) {
					// Recupera o arquivo da imagem pelo conversor
					File file = conversor.getImagem(pImagem.getCaminhoImagem());

					// A missing or unreadable file adds an error here, and the empty check below
					// adds a second error before skipping the image.
					if (file == null) {
						resultado.addErro(new StringBuilder(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(p).append(Delivery.IiIIiiiiiiIiiI("")).toString());
					} else {
						try {
							imagemEncoded = Base64.encodeBase64String(FileUtils.readFileToByteArray(file));
						} catch (IOException e) {
							resultado.addErro(new StringBuilder(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(p).append(Delivery.IiIIiiiiiiIiiI("")).toString());
						}
					}
				} else {
					imagemEncoded = Base64.encodeBase64String(pImagem.getImagem());
				}

				if (Util.stringNullOrEmpty(imagemEncoded)) {
					resultado.addErro(new StringBuilder(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(p).append(Delivery.IiIIiiiiiiIiiI("")).append(ordem).toString());
					continue;
				}

				ProdutoImagemMercosEcommerce imagem = new ProdutoImagemMercosEcommerce();
				// Each image carries the remote product id, so the link must already hold it.
				imagem.setIdProdutoMerco(pe.getCodigoProdutoEcommerce());
				imagem.setImagemEndoce(imagemEncoded);
				imagem.setOrdem(ordem);

				list.add(imagem);
			}
		}

		return list;
	}

	/**
	 * Recupera todas as categorias do eccomerce para fazer a associação quando enviar para o ecommerce. 
	 * Essa busca está o tempo todo carregando tudo, mas para pegar um filtro precisaria melhorar no sistema
	 * 
	 * @param sessao
	 * @param configuracao
	 * @param listenerProgresso
	 * @throws UnicoMensagemUsuarioException
	 */
	private void getCategoriasDoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, ListenerAtualizarProgresso listenerProgresso) throws UnicoMensagemUsuarioException {
		if (!configuracao.isEnviarCategoria()) {
			return;
		}

		Map<String, Object> parametros = new HashMap<String, Object>();

		RespostaTransacaoEcommerce resposta;

		// Always starts from the fixed default date, so each call reloads the complete category
		// list into mapCategorias.
		LocalDateTime ultimaData = LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), formatoData);
		LocalDateTime dataCategoria;

		List<CategoriaEcommerceMercos> retorno;

		do {
			parametros.put(Delivery.IiIIiiiiiiIiiI(""), proximaDataBusca(ultimaData));

			resposta = enviar(sessao, configuracao.getId(), GET_CATEGORIA_DATA, parametros, null);

			// A null or failed response ends loading silently. Lookups then fall back to creating
			// the category.
			if (resposta == null) {
				break;
			}

			if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				break;
			}

			// Faz o Throtting da Requisição
			mostraThrotting(resposta, listenerProgresso);

			// Converte o retorno na lista de categorias
			retorno = JSONUtil.getObjectCollection(resposta.getArrayRetorno(), CategoriaEcommerceMercos.class);

			if (!Util.listNullOrEmpty(retorno)) {
				for (CategoriaEcommerceMercos categoria : retorno) {
					// Deleted categories stay out of the cache, but their change date still moves
					// the cursor.
					if (!categoria.isExcluido()) {
						mapCategorias.put(categoria.getNome().toUpperCase().trim(), categoria.getIdCategoria());
					}

					dataCategoria = LocalDateTime.parse(categoria.getUltimaAlteracao(), formatoData);

					if (dataCategoria.compareTo(ultimaData) > 0) {
						ultimaData = dataCategoria;
					}
				}
			}
		} while (!Util.listNullOrEmpty(retorno));
	}

	/**
	 * Recupera o id no ecommerce da categoria do grupo do produto, cadastrando a associação quando ainda não existir
	 * 
	 * @param sessao
	 * @param configuracao
	 * @param p
	 * @param resultado
	 * @param listener
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private Long getIdCategoria(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto p, ResultadoSincronizarProdutos resultado, ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
		Long idCategoria = null;

		GrupoShop gruposShop = GrupoShopRN.getInstance().buscarGrupoShopComPai(p.getIdGrupoShop());

		if (gruposShop != null) {

			// A stored CATEGORIA association for the group wins over any name lookup, so renaming
			// a group does not change its remote category.
			AssociacaoEcommerce associacaoEcommerceCategoria = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdDeTipoAssociacao(gruposShop.getId(), TipoAssociacaoEcommerce.CATEGORIA, configuracao.getId());
			if (associacaoEcommerceCategoria != null) {
				return Long.parseLong(associacaoEcommerceCategoria.getIdPara());
			}

			// The first lookup may create the category. A found or created id is saved as an
			// association, so later products of the group skip the name search.
			idCategoria = getIdCategoriaEcommerce(sessao, configuracao, gruposShop, true, resultado, listener);

			if (!Util.longNullOuZero(idCategoria)) {
				cadastraAssociacao(sessao, configuracao, TipoAssociacaoEcommerce.CATEGORIA, gruposShop.getId(), idCategoria.toString());
			}
		}

		return idCategoria;
	}

	private Long getIdCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop grupo, boolean cadastrarCategoria, ResultadoSincronizarProdutos resultados, ListenerAtualizarProgresso listener)
			throws UnicoMensagemUsuarioException {
		// The cache is loaded only when empty and is not reloaded afterwards on this object. New
		// categories are added to it directly.
		if (Util.mapNullOrEmpty(mapCategorias)) {
			getCategoriasDoEcommerce(sessao, configuracao, listener);
		}

		// TODO - ATENÇÃO AO LOWER OU UPPER CASE
		String nome = grupo.getNome().toUpperCase().trim();
		// Example: the group ' Bebidas ' is looked up as 'BEBIDAS'.
		Long id = mapCategorias.get(nome);

		if (Util.longNullOuZero(id)) {
			if (cadastrarCategoria) {
				// After creating, the lookup runs once more with creation off. If the id is still
				// not cached, the call throws instead of creating again, which bounds the
				// recursion.
				enviarCategoriaEcommerce(sessao, configuracao, grupo, resultados, listener);

				id = getIdCategoriaEcommerce(sessao, configuracao, grupo, false, resultados, listener);
			} else {
				throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder(Delivery.IiIIiiiiiiIiiI("")).append(grupo.getNome()).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString());
			}
		}

		return id;
	}

	/**
	 * Envia uma nova categoria para o Mercos
	 * 
	 * @param sessao
	 * @param configuracao
	 * @param grupo
	 * @param resultado
	 * @param listener
	 * @throws UnicoMensagemUsuarioException
	 */
	private void enviarCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop grupo, ResultadoSincronizarProdutos resultado, ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
		Long idCategoriaPai = null;

		// The parent is resolved first and recursively, so a missing chain is created from the top
		// down: for A > B > C, A is created, then B under A, then C under B.
		if (grupo.getGrupoShopPai() != null) {
			idCategoriaPai = getIdCategoriaEcommerce(sessao, configuracao, grupo.getGrupoShopPai(), true, resultado, listener);
		}

		CategoriaEcommerceMercos categoria = new CategoriaEcommerceMercos();
		categoria.setNome(grupo.getNome());
		// A null parent id creates a top-level category.
		categoria.setIdPai(idCategoriaPai);

		RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), POST_CATEGORIA, null, categoria);

		if (resposta != null && StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
			if (!Util.mapNullOrEmpty(resposta.getMapHeaders())) {
				// The new id comes from a response header. If none comes back, the cache stays
				// unchanged and the caller's second lookup throws.
				String idCategoriaRetorno = trataRetornoHeaders(resposta.getMapHeaders(), Delivery.IiIIiiiiiiIiiI(""));

				if (!Util.stringNullOrEmpty(idCategoriaRetorno)) {
					mapCategorias.put(categoria.getNome().toUpperCase().trim(), Long.parseLong(idCategoriaRetorno));
				}
			}
		}
	}

	/**
	 * Reads the first value of a response header, trying the key as given and then in upper case,
	 * e.g. 'abc' and then 'ABC'. Returns an empty string, never null, when the map is empty or
	 * neither key has a value.
	 */
	private String trataRetornoHeaders(MultivaluedMap<String, String> map, String chave) {
		String id = "";

		if (!Util.mapNullOrEmpty(map)) {
			List<String> list = map.get(chave);

			if (Util.listNullOrEmpty(list)) {
				list = map.get(chave.toUpperCase());
			}

			if (!Util.listNullOrEmpty(list)) {
				id = list.get(0);
			}
		}

		return id;
	}


    /**
     * Text for a failed response: the JSON body when present, otherwise the HTTP reason phrase.
     * Returns an empty string for a null or successful response.
     */
    private String getMensagemRejeicao(RespostaTransacaoEcommerce transacao) {
        String mensagem = "";
        if (transacao != null) {
            if (!StatusTransacaoEcommerce.ENVIADO.equals(transacao.getStatus())) {
                if (transacao.getRetorno() != null) {
                    return transacao.getRetorno().toString();
                }
                mensagem = transacao.getMensagem();
            }
        }
        return mensagem;
    }


    /**
     * Turns a date cursor into the next query value: adds one second, drops the fraction, formats
     * the result and replaces one fixed substring. Example: 10:00:00.500 becomes 10:00:01 before
     * formatting.
     */
    private String proximaDataBusca(LocalDateTime ldtUltimaSincronizacao) {
        LocalDateTime datahoraBusca = ldtUltimaSincronizacao.plusSeconds(1);

        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("");
        String dataConvertida =
                datahoraBusca.withNano(0).format(dateTimeFormatter).toString().replace("", Delivery.IiIIiiiiiiIiiI(""));

        return dataConvertida;
    }

    /**
     * Builds the colour and size lists of the older variation mode from the product's variations.
     * Line-type descriptions go to colours, column-type ones to sizes, and blank descriptions are
     * skipped. Both lists must be non-empty, or the map stays empty. Duplicates are removed
     * keeping the first order: lines Blue, Blue, Green and column S give colours Blue, Green and
     * sizes S.
     */
    private HashMap<String, String[]> getVariacoesProduto(Produto produto, ConfiguracaoEcommerce configuracaoEcommerce) {
        HashMap<String, String[]> variacoesMercos = new HashMap<String, String[]>();
        if (configuracaoEcommerce.isCadastraVariacaoEcommerce()) {
            List<String> coresTamanho = new ArrayList<String>();
            List<String> tamanhos = new ArrayList<String>();
            List<Variacao> variacoes =
                    VariacaoRN.getInstance().buscarListaPorIdProduto(produto.getId(), true);
            if (!Util.listNullOrEmpty(variacoes)) {
                for (Variacao variacao : variacoes) {
                    if (Util.stringNullOrEmpty(variacao.getDescricao()))
                        continue;
                    if (variacao.getTipo().equals(TipoVariacao.TIPO_COLUNA))
                        tamanhos.add(variacao.getDescricao());
                    else if (variacao.getTipo().equals(TipoVariacao.TIPO_LINHA))
                        coresTamanho.add(variacao.getDescricao());
                }
                if (!Util.listNullOrEmpty(coresTamanho) && !Util.listNullOrEmpty(tamanhos)) {
                    variacoesMercos
                            .put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), coresTamanho.stream().distinct().toArray(String[]::new));
                    variacoesMercos
                            .put(Delivery.IiIIiiiiiiIiiI(""), tamanhos.stream().distinct().toArray(String[]::new));
                }

            }
        }
        return variacoesMercos;
    }

    /**
     * Stock of the whole product with zero decimal places, through the shared getSaldoEstoque.
     */
    private BigDecimal getEstoqueProduto(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce) throws UnicoMensagemUsuarioException {
        Integer quantidadeDecimais = 0;
        return getSaldoEstoque(sessao, produto, quantidadeDecimais, configuracaoEcommerce, produtoEcommerce);
    }

    /**
     * Sends the financial document types flagged for e-commerce that changed since the last sync,
     * creating or updating each as a payment form. In HOMOLOGACAO the remote forms are first read
     * once and matched by name. The whole method shares one try block, so the first thrown error
     * stops the remaining types.
     */
    private void sincronizarFormaPagamentoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado) {

        try {
            Map<String, FormaPagamentoMercosEcommerce> mapFormasPagamentos = new HashMap<>();
            // Outside HOMOLOGACAO the map stays empty, and types are matched only through their
            // stored remote code.
            if (configuracaoEcommerce.getAmbiente().equals(AmbienteEcommerce.HOMOLOGACAO)) {
                // buscar os dados
                Map<String, Object> parametros = new HashMap<String, Object>();
                // Only one request is made, starting from the fixed default date; no further pages
                // are read.
                LocalDateTime ldtUltimaSincronizacao =
                        LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), formatoData);
                String proximaData = proximaDataBusca(ldtUltimaSincronizacao);
                parametros.put(Delivery.IiIIiiiiiiIiiI(""), proximaData);
                RespostaTransacaoEcommerce transacao = this.enviar(sessao, configuracaoEcommerce.getId(), GET_FORMAS_PAGAMENTOS, parametros, null);
                if (StatusTransacaoEcommerce.ENVIADO.equals(transacao.getStatus())) {
                    List<FormaPagamentoMercosEcommerce> listFormasPagamentoMercos = JSONUtil.getObjectCollection(transacao.getArrayRetorno(), FormaPagamentoMercosEcommerce.class);
                    if (!Util.listNullOrEmpty(listFormasPagamentoMercos)) {
                        listFormasPagamentoMercos.removeIf(forma -> forma.isExcluido());
                        for (FormaPagamentoMercosEcommerce formaPgtoMercos : listFormasPagamentoMercos) {
                            String nomeformaMercos =
                                    Util.removerAcentos(formaPgtoMercos.getNomeFormaPagamento().toUpperCase().trim());
                            formaPgtoMercos.setNomeFormaPagamento(nomeformaMercos);
                            mapFormasPagamentos.putIfAbsent(formaPgtoMercos.getNomeFormaPagamento(),
                                    formaPgtoMercos);
                        }
                    }
                }
            }

            Long millisUltimaSincronizacao = null;
            if (configuracaoEcommerce.getUltimaSincronizacao() != null)
                millisUltimaSincronizacao =
                        DataHoraFactory.localDateTime2Millis(configuracaoEcommerce.getUltimaSincronizacao());

            List<TipoDocumentoFinanceiro> listaFormasPagamento =
                    TipoDocumentoFinanceiroRN.getInstance().buscaListaEnviaEcommerce(millisUltimaSincronizacao);
            if (!Util.listNullOrEmpty(listaFormasPagamento)) {
                for (TipoDocumentoFinanceiro tipodocFinanceiro : listaFormasPagamento) {
                    if (!tipodocFinanceiro.isEnviaEcommerce())
                        continue;
                    if (listener != null) {
                        listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + tipodocFinanceiro.getDescricao() + Delivery.IiIIiiiiiiIiiI(""));
                    }
                    if (!Util.mapNullOrEmpty(mapFormasPagamentos)) {
                        String nomeformaPagamento =
                                tipodocFinanceiro.getDescricao().toUpperCase().trim();
                        FormaPagamentoMercosEcommerce formaMercos = mapFormasPagamentos.get(nomeformaPagamento);
                        if (formaMercos != null && !Util.longNullOuZero(tipodocFinanceiro.getCodigoMercos())) {
                            tipodocFinanceiro.setCodigoMercos(formaMercos.getIdFormaPagamento());
                        }
                    }
                    ServicoEcommerce methodMercos = POST_FORMA_PAGAMENTO;
                    Map<String, Object> parametrosCondicao = null;
                    // A non-zero remote code means the form already exists, and it is updated
                    // through its id in the path.
                    if (!Util.longNullOuZero(tipodocFinanceiro.getCodigoMercos())) {
                        methodMercos = PUT_FORMA_PAGAMENTO;
                        parametrosCondicao = new HashMap<>();
                        parametrosCondicao.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                                tipodocFinanceiro.getCodigoMercos());
                    }
                    FormaPagamentoMercosEcommerce formaPagamentoMercos = new FormaPagamentoMercosEcommerce();
                    formaPagamentoMercos.setNomeFormaPagamento(tipodocFinanceiro.getDescricao());
                    // The expression is false, so forms are always sent as not deleted.
                    formaPagamentoMercos.setExcluido((0b11 & 0b100) != 0);
                    RespostaTransacaoEcommerce transacao = this.enviar(sessao,
                            configuracaoEcommerce.getId(), methodMercos, parametrosCondicao,
                            formaPagamentoMercos);

                    if (transacao != null && StatusTransacaoEcommerce.ENVIADO
                            .equals(transacao.getStatus())) {
                        // The throttling pause happens only after a successful send.
                        mostraThrotting(transacao, listener);
                        String chave = trataRetornoHeaders(
                                transacao.getMapHeaders(), Delivery.IiIIiiiiiiIiiI(""));
                        if (!Util.stringNullOrEmpty(chave)) {
                            Long idCondicao = Long.parseLong(chave);
                            tipodocFinanceiro.setCodigoMercos(idCondicao);
                        }
                    }
                    // The type is saved after every attempt, whether or not a new id came back.
                    TipoDocumentoFinanceiroRN.getInstance().alterar(tipodocFinanceiro, sessao);
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            resultado.addErro(e.getMessage());
        }
    }

    /**
     * Sends the payment conditions flagged for e-commerce that changed since the last sync,
     * creating or updating each by its stored remote code. Each send has its own try, so a failure
     * is recorded and the next condition still goes out. A new id read from the headers is stored
     * and saved; otherwise the condition is not saved here.
     */
    private void sincronizarCondicaoPagamento(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado) {

        Long millisUltimaSincronizacao = null;
        if (configuracaoEcommerce.getUltimaSincronizacao() != null)
            millisUltimaSincronizacao =
                    DataHoraFactory.localDateTime2Millis(configuracaoEcommerce.getUltimaSincronizacao());

        //RecuperCondicaoPagamento
        List<CondicaoPagamento> listaCondicaoPagamentos =
                CondicaoPagamentoRN.getInstance().buscaListaCondicaoPagamentoEnviarEcommerce(millisUltimaSincronizacao);
        if (!Util.listNullOrEmpty(listaCondicaoPagamentos)) {
            for (CondicaoPagamento condicao : listaCondicaoPagamentos) {
                // Conditions returned by the query but not flagged are skipped again here.
                if (!condicao.isEnviaEcommerce())
                    continue;
                if (listener != null) {
                    listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + condicao.getDescricao());
                }
                ServicoEcommerce methodMercos = POST_CONDICAO_PAGAMENTO;
                Map<String, Object> parametrosCondicao = null;
                if (!Util.longNullOuZero(condicao.getCodigoMercos())) {
                    methodMercos = PUT_CONDICAO_PAGAMENTO;
                    parametrosCondicao = new HashMap<>();
                    parametrosCondicao.put(Delivery.IiIIiiiiiiIiiI(""),
                            condicao.getCodigoMercos());
                }
                CondicaoPagamentoMercosEcommerce condicaoMercos = new CondicaoPagamentoMercosEcommerce();
                condicaoMercos.setNome(condicao.getDescricao());
                // The minimum order value is always sent as 0.0.
                condicaoMercos.setValorMinimo(0.0);
                try {
                    RespostaTransacaoEcommerce transacao = this.enviar(sessao,
                            configuracaoEcommerce.getId(), methodMercos, parametrosCondicao,
                            condicaoMercos);

                    // enviar returns a response or throws, so transacao is never null here.
                    if (StatusTransacaoEcommerce.ENVIADO
                            .equals(transacao.getStatus())) {
                        String chave = trataRetornoHeaders(
                                transacao.getMapHeaders(), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                        if (!Util.stringNullOrEmpty(chave)) {
                            Long idCondicao = Long.parseLong(chave);
                            condicao.setCodigoMercos(idCondicao);
                            CondicaoPagamentoRN.getInstance().alterar(condicao, sessao);
                        }
                    } else {
                        // Rejections are reported with the condition code and the HTTP reason
                        // phrase.
                        resultado.addErro(Delivery.IiIIiiiiiiIiiI("")
                                + condicao.getCodigo() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + transacao.getMensagem());
                    }
                } catch (UnicoMensagemUsuarioException e) {
                    resultado.addErro(e.getMessage());
                }
            }
        }
    }



	/**
	 * Enviar ao Mercos as promoções dos produtos do e-commerce que foram alteradas
	 * desde a última sincronização.
	 */
	private void sincronizarPromocoes(Sessao sessao, ConfiguracaoEcommerce configuracao, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado) {
		// Every linked product of the branch and configuration is checked, not only those changed;
		// the change test happens per promotion further down.
		List<ProdutoEcommerce> listaProdutos = ProdutoEcommerceCommonRN.getInstance().buscarListaPorFilialConfiguracaoEcommerce( configuracao.getIdFilial(), configuracao.getId() );
		if (Util.listNullOrEmpty( listaProdutos ))
			return;

		if (listener!=null)
			listener.setLabelAcao( AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") );
		
		Map<Long, List<PromocaoRegraMercosEcommerce>> mapAtualizar = new HashMap<Long, List<PromocaoRegraMercosEcommerce>>();
		for (ProdutoEcommerce prodEX : listaProdutos) {
			// The price is read with the configuration's price rules before the link check.
			ProdutoPreco prodPreco = getProdutoPreco( prodEX.getIdProduto(), configuracao );
			// Products not linked remotely, without a promotion, or with a zero promotional price
			// do not enter any rule.
			if (Util.stringNullOrEmpty( prodEX.getCodigoProdutoEcommerce() ))
				continue;

			if ( prodPreco == null || Util.longNullOuZero( prodPreco.getIdPromocao() ))
				continue;
			
			if ( Util.bigDecimalNullOrZero( prodPreco.getPrecoPromocao() ))
				continue;
			
			// Rules are grouped by local promotion id, one list per promotion.
			List<PromocaoRegraMercosEcommerce> lista = mapAtualizar.get( prodPreco.getIdPromocao() );
			if (Util.listNullOrEmpty( lista )){
				lista = new ArrayList<PromocaoRegraMercosEcommerce>();
				mapAtualizar.put( prodPreco.getIdPromocao(), lista );
			}
						
			// percentual de desconto (ex.: 35 para 35%)
			BigDecimal desc = BigDecimal.ONE.subtract(prodPreco.getPrecoPromocao().divide(prodPreco.getPreco(), 10, RoundingMode.HALF_EVEN));
			desc = desc.multiply( new BigDecimal( 100 ) );
			
			PromocaoRegraMercosEcommerce regraProdMercos = new PromocaoRegraMercosEcommerce();
			regraProdMercos.setIdProdutoEcommerce( Long.parseLong(  prodEX.getCodigoProdutoEcommerce() ));
			// Example: price 80.00 and promotional price 60.00 give 60/80 = 0.75, then 1 - 0.75 =
			// 0.25, times 100 = 25, sent as 25.000.
			regraProdMercos.setDesconto( desc.setScale(3, RoundingMode.HALF_DOWN) );
			regraProdMercos.setIdProduto( prodEX.getIdProduto() );
			
			lista.add( regraProdMercos );
		}
		
		for (Map.Entry<Long, List<PromocaoRegraMercosEcommerce>> entry : mapAtualizar.entrySet()) {
			Long key = entry.getKey();
			List<PromocaoRegraMercosEcommerce> lista = entry.getValue(); 
			
			Promocao promoc = PromocaoRN.getInstance().buscarPorId(key);
			if (promoc==null || Util.listNullOrEmpty( lista ))
				continue;

			// A promotion is sent when it changed after the last sync or when any product in its
			// rules did. With no previous sync, every promotion is sent.
			if (isAtualizar( promoc.getCurrentTimeMillis(), configuracao.getUltimaSincronizacao() )
					|| isVerificaAtualiza( lista, configuracao.getUltimaSincronizacao()) ) {
				if (listener!=null)
					listener.setLabelAcao( Delivery.IiIIiiiiiiIiiI("") + promoc + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") );
				// POST is the default; a stored remote id switches the call to PUT addressed by
				// that id.
				ArrayMap param = null;
				ServicoEcommerce servico = POST_PROMOCAO;
				// promoção já cadastrada no Mercos: atualizar pelo id
				if (!Util.longNullOuZero( promoc.getIdPromocaoMercos() )) {
					servico = PUT_PROMOCAO;
					param = new ArrayMap();
					param.put(Delivery.IiIIiiiiiiIiiI(""), promoc.getIdPromocaoMercos());
				}
			
				// The name may carry a name and a slug separated by a fixed string. With two or
				// more parts, the first is the name and the second, lowercased and without spaces,
				// is the slug. Otherwise the slug is the whole name without spaces.
				String[] arrNome = promoc.getNome().split( "" );
				String mercosNome = promoc.getNome();
				String mercosSlug = "";
				if ( arrNome.length>1){
					mercosNome = arrNome[0];
					mercosSlug = arrNome[1].toLowerCase().replace( " ", "" );
				}
				if (Util.stringNullOrEmpty( mercosSlug ))
					mercosSlug = mercosNome.replace(" ", "");
				
				PromocaoMercosEcommerce mercosEcommerce = new PromocaoMercosEcommerce();
				mercosEcommerce.setDataInicial( promoc.getDataInicial().toString() );
				mercosEcommerce.setDataFinal( promoc.getDataFinal().toString() );
				mercosEcommerce.setNome( Util.removerAcentosSubstituiCaracteresEspeciais( mercosNome ) );
				// Name and slug are stripped of accents and special characters by Util before
				// sending.
				mercosEcommerce.setSlug( Util.removerAcentosSubstituiCaracteresEspeciais( mercosSlug.toLowerCase() ) );
				mercosEcommerce.setExcluido( false );
				mercosEcommerce.setListaRegras( lista );
			
				try {
					RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), servico, param, mercosEcommerce);
					if ( StatusTransacaoEcommerce.ENVIADO.equals( resposta.getStatus() )){
						mostraThrotting( resposta, listener );
						
						// The id returned in the body is stored on the promotion, so the next sync
						// uses PUT.
						PromocaoMercosEcommerce promocaoMercosRetorno = JSONUtil.getObject( resposta.getRetorno(), PromocaoMercosEcommerce.class );
						if (promocaoMercosRetorno!=null){
							promoc.setIdPromocaoMercos( promocaoMercosRetorno.getIdPromocao() );
							
							PromocaoRN.getInstance().alterar( promoc, sessao );
						}
					}else{
						resultado.addErro( AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + promoc + Delivery.IiIIiiiiiiIiiI("") + resposta.getRetorno().toString());
					}
				} catch (UnicoMensagemUsuarioException e) {
					resultado.addErro( e.getMessage() );
				}
			}
		}
		
	}

	/**
	 * Verificar se algum produto da regra foi alterado.
	 */
	private boolean isVerificaAtualiza(List<PromocaoRegraMercosEcommerce> lista, LocalDateTime ultimaSincronizacao) {
		boolean atualizar = false;
		if (!Util.listNullOrEmpty( lista )){
			for (PromocaoRegraMercosEcommerce regra : lista) {
				if (Util.longNullOuZero( regra.getIdProduto() ))
					continue;
				
				Produto prod = ProdutoRN.getInstance().buscarPorId( regra.getIdProduto() );
				// Each product found overwrites the flag, and the loop stops at the first true, so
				// the result is true when any product changed after the last sync.
				if (prod!=null)
					atualizar = isAtualizar( prod.getCurrentTimeMillis(), ultimaSincronizacao );

				if (atualizar)
					break;
			}
		}
		return atualizar;
	}

	/**
	 * Testar a data da ultima sincronização.
	 * @param currentTimeMillis Data a testar se foi alterado.
	 * @param lastTime Ultima data de sincronização.
	 * @return se deve sincronizar novamente.
	 */
	private boolean isAtualizar(long currentTimeMillis, LocalDateTime lastTime ) {
		// Example: a change at 1,000 ms against a last sync at 900 ms gives true; equal values
		// give false.
		return lastTime==null || currentTimeMillis>DataHoraFactory.localDateTime2Millis( lastTime );
	}

	/**
	 * Mostrar o tempo de espera informado pelo Mercos e aguardar.
	 */
	private void mostraThrotting(RespostaTransacaoEcommerce resposta, ListenerAtualizarProgresso listener) {
		// The pause is a fixed 2000 ms whatever wait the server reported, and happens only when a
		// listener is present. For a 429, the server's wait already took place in trataThrotting.
		if ( (listener!=null && resposta!=null) && !Util.intNullOuZero( resposta.getTempoEspera() )){
			listener.setLabelAcao( AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + resposta.getTempoEspera() );
			Util.espera( 2000 );
		}
	}

		
	/**
	 * Recuperar o cliente do portal do Mercos.
	 * 
	 * @param sessao
	 * @param configuracao
	 * @param idCliente
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	public ClienteMercosEcommerce getClienteEcommerce( Sessao sessao, ConfiguracaoEcommerce configuracao, Long idCliente ) throws UnicoMensagemUsuarioException {
		// Returns null when the request is not accepted.
		ClienteMercosEcommerce clienteX = null;
		
		ArrayMap param = new ArrayMap();
		param.put(Delivery.IiIIiiiiiiIiiI(""), idCliente);
		
		RespostaTransacaoEcommerce resposta = enviar( sessao, configuracao.getId(), GET_CLIENTE, param, null);
		if ( resposta!=null && StatusTransacaoEcommerce.ENVIADO.equals( resposta.getStatus() )){
			clienteX = JSONUtil.getObject( resposta.getRetorno(), ClienteMercosEcommerce.class );
		}
		return clienteX;
	}

	/**
	 * Buscar a entidade do cliente informado pelo id do Mercos ou por cpf/cnpj.
	 * Se encontrada e não tiver o idMercos, grava o id do Mercos nela.
	 * @param sessao
	 * @param pedido
	 * @param clienteX
	 * @return
	 * @throws UnicoMensagemUsuarioException 
	 */
	public Entidade buscarClienteSistema( Sessao sessao, PedidoMercosEcommerce pedido, ClienteMercosEcommerce clienteX ) throws UnicoMensagemUsuarioException {
		Entidade entid = null;
		
		Long idClienteMercos = null;
		String cpfCnpj = null;
		// The order's client data takes precedence; clienteX is used only when no order is given.
		if (pedido!=null){
			idClienteMercos = pedido.getIdCliente();
			cpfCnpj = pedido.getCpfCnpjCliente();
		}else if (clienteX!=null){
			idClienteMercos = clienteX.getIdClienteCommerce();
			cpfCnpj = clienteX.getCpfCnpj();
		}
		
		if (!Util.longNullOuZero( idClienteMercos )){
			entid = EntidadeRN.getInstance().buscarPorIdMercos( idClienteMercos );
		}
		
		if (entid==null && !Util.stringNullOrEmpty( cpfCnpj ) ){
			// The CPF/CNPJ search is tried only when the remote id found no entity.
			entid = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando( sessao, cpfCnpj, new TipoEntidade[0] );
		}
		
		// An entity found by document but without a remote id gets that id written and saved, so
		// the next search finds it by id.
		if (entid!=null && Util.longNullOuZero( entid.getIdMercos() )){
			entid.setIdMercos( idClienteMercos );
			
			EntidadeRN.getInstance().alterar( entid, sessao );
		}
		
		return entid;
	}


	/**
	 * Creates or updates the local client entity from remote client data. State and CPF/CNPJ are
	 * required. An existing entity is returned untouched when updating is off. Otherwise it, or a
	 * new entity with a fresh code and the remote id, gets name, document, phone, addresses and
	 * email, and is saved. The main address must end up with a state id, or the call throws.
	 */
	public Entidade cadastrarAtualizarCliente(Sessao sessao, PedidoMercosEcommerce pedido, ClienteMercosEcommerce ecommerce, boolean atualizarCliente) throws UnicoMensagemUsuarioException {
		
		ClienteMercosEcommerce clienteMercos = ecommerce;
		
		if(clienteMercos == null) {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
		}
			
		if(Util.stringNullOrEmpty(clienteMercos.getEstado())) {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, Delivery.IiIIiiiiiiIiiI("")).append(clienteMercos.getIdClienteCommerce()).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(clienteMercos.getNomeFatasia()).toString());
		}
		
		if(Util.stringNullOrEmpty(clienteMercos.getCpfCnpj())) {
			String s = !Util.stringNullOrEmpty(clienteMercos.getRazaoSocial()) ? clienteMercos.getRazaoSocial() : clienteMercos.getNomeFatasia();
			throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 & 4, AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(s).append(Delivery.IiIIiiiiiiIiiI("")).toString());
		}
		
		Entidade cliente = buscarClienteSistema(sessao, pedido, clienteMercos);
		// With updating off, only missing clients are created. getPedido passes false, so
		// importing an order does not overwrite existing client data.
		if(!atualizarCliente && cliente != null ) {
			return cliente;
		}		
		if(cliente == null) {
			cliente = new Entidade();
			// The remote id is set only on new entities; existing ones keep theirs, which
			// buscarClienteSistema may have just filled.
			cliente.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
			cliente.setIdMercos(clienteMercos.getIdClienteCommerce());
		}
				
		// The trade name is preferred over the company name, and passed to
		// substringInversoSePossivel with 60 (0x7e & 0x3d evaluates to 60).
		cliente.setNome(Util.substringInversoSePossivel(!Util.stringNullOrEmpty(clienteMercos.getNomeFatasia()) ? clienteMercos.getNomeFatasia() : clienteMercos.getRazaoSocial(), 0x7e & 0x3d));		
		// The expression is false, so the entity is always stored active.
		cliente.setInativo((3 & 4) != 0);
		cliente.setCliente(EnumSimNao.SIM.getId());
		// The document is stored as formatted by CPFCNPJ.formataCpfCnpj.
		cliente.setCnpjCpf(CPFCNPJ.formataCpfCnpj(clienteMercos.getCpfCnpj()));
		cliente.setInscricaoEstadual(clienteMercos.getIncricaEstadual());
		setTipoPessoaCliente(cliente);
		
		
		List<ClienteTelefonesMercosEcommerce> listaTelefone = clienteMercos.getListaTelefones();
		
		if(!Util.listNullOrEmpty(listaTelefone)) {
			// Only the first phone is used (5 >> 3 is 0).
			ClienteTelefonesMercosEcommerce telefones = listaTelefone.get(5 >> 3);
			String fone = telefones.getNumero().replace(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
			fone = fone.replace(Delivery.IiIIiiiiiiIiiI(""), "");
			fone = fone.replace("", "");
			fone = fone.replace(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
			fone = fone.replace(Delivery.IiIIiiiiiiIiiI(""), "");
			fone = fone.trim();
				
			if (!fone.startsWith("")) {
				fone = "".concat(fone);
			}
			
			// After cleanup, a number longer than 11 characters goes through zeroEsquerda with 12
			// and the 9-digit mask into the mobile field. Anything else goes through zeroEsquerda
			// with 11 and the landline mask into the phone field.
			if(fone.length() > (0x1f & 0x6b)) {
				fone = Util.zeroEsquerda(fone, 0xf & 0x7c);
				cliente.setCelular(Util.formatarString(fone, TipoMascara.TELEFONE_9_DIGITOS.getId()));
			}
			else {
				fone = Util.zeroEsquerda(fone, 0x7f & 0xb);
				cliente.setTelefone(Util.formatarString(fone, TipoMascara.TELEFONE.getId()));
			}
		}
		
		Endereco endereco = new Endereco();
		// Complement, street and district are passed to substringInversoSePossivel with 50, and
		// the number with 6.
		endereco.setComplemento(Util.substringInversoSePossivel(clienteMercos.getComplemento(), 0x3a & 0x77));
		endereco.setEndereco(Util.substringInversoSePossivel(clienteMercos.getRua(), 0x73 & 0x3e));
		endereco.setNumero(Util.substringInversoSePossivel(clienteMercos.getNumero(), 0xf & 0x76));
		endereco.setBairro(Util.substringInversoSePossivel(clienteMercos.getBairro(), 0x3a & 0x77));
		endereco.setCep(clienteMercos.getCep());
		endereco.setCidade(clienteMercos.getCidade());
		
		Estado estado = EstadoRN.getInstance().buscarPorCodigo(clienteMercos.getEstado());
		
		if(estado != null) {
			// The city lookup or creation needs both a city name and a CEP. Without them the
			// address gets the country but no state id, and the check at the end throws.
			if(!Util.stringNullOrEmpty(endereco.getCidade())) {
				
				if (!Util.stringNullOrEmpty(endereco.getCep())) {
					Cidade cidade = buscarCadastrarCidade(sessao, endereco.getCidade(), estado.getId(), endereco.getCep());
					if(cidade != null) {
						endereco.setIdCidade(cidade.getId());
						endereco.setIdEstado(cidade.getIdEstado());						
					}									
				}
			}
			endereco.setIdPais(estado.getIdPais());
		} 
		else if(!Util.stringNullOrEmpty(endereco.getCep())) {
			// Estado não encontrado pelo código: tenta localizar cidade/estado pelo CEP
			Cep cepV = null;
			String cep = endereco.getCep();
			cep = cep.replace("", "");
			
			// When the state code is unknown, the CEP lookup is the fallback: it fills city and
			// state, and the country comes through that state.
			cepV = CepCommonRN.getInstance().buscarPorCep(sessao, cep, (4 ^ 5) != 0);
			if(cepV != null) {
				endereco.setIdCidade(cepV.getIdCidade());
				endereco.setIdEstado(cepV.getIdEstado());
				estado = EstadoRN.getInstance().buscarPorId(cepV.getIdEstado());
				
				if(estado != null) {
					endereco.setIdPais(estado.getIdPais());
				}
				
			}
		}
		
		List<ClienteEmailMercosEcommerce> listaEmail = clienteMercos.getListaEmail();
		
		if(!Util.listNullOrEmpty(listaEmail)) {
			// Only the first email is stored (3 ^ 3 is 0).
			cliente.setEmail(listaEmail.get(3 ^ 3).getEmail());
		}
		
		cliente.setEndereco(endereco);
		
		List<PedidoEnderecoEntregaMercosEcommerce> listaEntrega = null;
		
		// The delivery address comes from the order's first delivery entry, and is stored only
		// when that entry names a state.
		if(pedido != null && !Util.listNullOrEmpty(listaEntrega = pedido.getListaEnderecoEntrega())) {
			
			PedidoEnderecoEntregaMercosEcommerce endEntregaJson = listaEntrega.get(3 & 4);
			
			Endereco enderecoEntrega = new Endereco();
			enderecoEntrega.setEndereco(Util.substringInversoSePossivel(endEntregaJson.getEnderecoEntrega(), 0x3a & 0x77));
			enderecoEntrega.setNumero(Util.substringInversoSePossivel(endEntregaJson.getNumeroEntrega(), 0x1f & 0x66));
			enderecoEntrega.setCep(endEntregaJson.getCepEntrega());
			enderecoEntrega.setCidade(endEntregaJson.getCidadeEntrega());
			
			enderecoEntrega.setComplemento(Util.substringInversoSePossivel(endEntregaJson.getComplementoEntrega(), 0x7f & 0x32));
			
			if(!Util.stringNullOrEmpty(endEntregaJson.getEstadoEntrega())) {
				estado = EstadoRN.getInstance().buscarPorCodigo(endEntregaJson.getEstadoEntrega());
				if(estado != null) {
					
					if(!Util.stringNullOrEmpty(enderecoEntrega.getCidade()) && !Util.stringNullOrEmpty(enderecoEntrega.getCep())) {
						Cidade cid = buscarCadastrarCidade(sessao, enderecoEntrega.getCidade(), estado.getId(), enderecoEntrega.getCep());
						if(cid != null) {
							enderecoEntrega.setIdCidade(cid.getId());
							enderecoEntrega.setIdEstado(estado.getId());
						}
					}
					enderecoEntrega.setIdPais(estado.getIdPais());
				}
				cliente.setEnderecoEntrega(enderecoEntrega);
			}
		}
		
		// Saving requires a state on the main address. The check runs after all fields are filled,
		// so nothing is saved on failure.
		if(Util.longNullOuZero(endereco.getIdEstado())) {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
		}
		
		// gravarEntidade handles both new and existing entities.
		gravarEntidade(sessao, cliente);
		
		return cliente;
	}
	
	/**
	 * Order sync. It first pushes the state of every tracked local order, collecting errors per
	 * order, and then pulls new and cancelled remote orders. Errors from the pull are gathered as
	 * lines and added as one text joined by new lines.
	 */
	@Override
	public ResultadoConsultaPedidos getSincronizarPedidos(Sessao sessao, ConfiguracaoEcommerce configuracao, List<Long> idsPedidosEcommerce) throws UnicoMensagemUsuarioException {
		
		List<String> errosPedido = new ArrayList<>();
		
		ResultadoConsultaPedidos resultadoConsultaPedidos = new ResultadoConsultaPedidos();
		resultadoConsultaPedidos.setTipoDocumentoDAV(configuracao.getTipoDocumentoDav());
		
		List<AbstractDav> listaDav = buscaListaPedidoDavAtualizarEcommerce(configuracao, idsPedidosEcommerce);
		
		if (!Util.listNullOrEmpty(listaDav)) {
			
			// Counts the local orders checked, not the remote orders read.
			resultadoConsultaPedidos.setQuantidadePedidosConsultados(listaDav.size());
			
			for (AbstractDav dav : listaDav) {
				try {
					enviarDadosPedidoEcommerce(sessao, dav, configuracao, resultadoConsultaPedidos);
				} catch (UnicoMensagemUsuarioException e) {
					// A failing order is reported with its local code and does not stop the loop.
					resultadoConsultaPedidos.addErros(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + dav.getCodigo() + Delivery.IiIIiiiiiiIiiI("") + e.getMessage());
				}
			}
		}
		// The pull runs after the push, so orders changed by the push are seen remotely in their
		// new state.
		getNovosPedido(sessao, configuracao, resultadoConsultaPedidos, errosPedido);
		resultadoConsultaPedidos.setDescricaoConfiguracao(new StringBuilder().insert(3 ^ 3, configuracao.getTipoIntegracao().getDescricao()).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(configuracao.getNome()).toString());
		resultadoConsultaPedidos.addErros(errosPedido.stream().collect(Collectors.joining(Util.newLine())));
		
		return resultadoConsultaPedidos;
	}

	@Override
	protected void preProcessarDadosPedido(Sessao sessao, PedidoEcommerce pedidoEcommerce, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		PedidoMercosEcommerce pedidoMercos = (PedidoMercosEcommerce) pedidoEcommerce;
		// Replaces the order's seller id with the local seller entity id resolved by
		// carregaVendedorPedido.
		pedidoMercos.setIdVendedor(carregaVendedorPedido(sessao, configuracao, pedidoMercos));
	}


	/**
	 * Turns one remote order into a new local order plus an optional financial transaction.
	 * Returns null when the order already exists locally (only its status is refreshed) or when
	 * its remote status is not PEDIDO. Otherwise it builds client, payment data, freight, delivery
	 * address and items through GeradorPedido, checks the item total and creates the transaction
	 * when the order has none.
	 */
	@Override
	public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce pedido, Entidade entidadePadrao, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoGerarPedido resultadoImportacao) throws UnicoMensagemUsuarioException {
		ProcessarEcommerceMercos ecommerceMercos = this;
		PedidoMercosEcommerce pedidoMercos = (PedidoMercosEcommerce) pedido;
		Pedido pedidoExistente = PedidoRN.getInstance().buscaPorCodigoECommerce(pedidoMercos.getIdPedido().toString(),
				configuracaoEcommerce.getId());
		if (pedidoExistente != null) {
			StatusPedidoEcommerce status = ecommerceMercos.retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, pedidoExistente, null, pedidoMercos);
			// The status refresh uses a throwaway result object, so its counters are not reported.
			if (isAtualizarPedidoEcommerce(pedidoExistente, status)) {
				ecommerceMercos.atualizaDadosEcommercePedido(sessao, pedidoExistente, status,
						JSONUtil.getJSONObject(pedidoMercos).toString(), new ResultadoConsultaPedidos());
			}
			return null;
		}
		// The status is compared ignoring case.
		if (!StatusPedidoEcommerceMercos.PEDIDO.getId().equalsIgnoreCase(pedidoMercos.getStatusPedido())) {
			return null;
		}
		Long idTipoVenda = null;
		// Bonus orders get the configured bonus order type, items flagged as bonus, and a
		// financial route forced to the company's own default means.
		boolean pedidoBonificacao = verificaPedidoBonificacao(configuracaoEcommerce, pedidoMercos);
		String observacao = Delivery.IiIIiiiiiiIiiI("");
		if (!Util.stringNullOrEmpty(pedidoMercos.getObservacaoPedido())) {
			observacao = observacao.concat(Util.newLine()).concat(pedidoMercos.getObservacaoPedido());
		}

		// A client object is assembled from the order's own fields, since the order carries the
		// client data inline.
		ClienteMercosEcommerce clienteCommerce = new ClienteMercosEcommerce();
		clienteCommerce.setIdClienteCommerce(pedidoMercos.getIdCliente());
		clienteCommerce.setRazaoSocial(pedidoMercos.getRazaoSocialCliente());
		clienteCommerce.setNomeFatasia(pedidoMercos.getNomeFantasiaCliente());
		clienteCommerce.setCpfCnpj(pedidoMercos.getCpfCnpjCliente());
		clienteCommerce.setIncricaEstadual(pedidoMercos.getIncrisaoEstadualCliente());
		clienteCommerce.setRua(pedidoMercos.getRuaCliente());
		clienteCommerce.setNumero(pedidoMercos.getNumeroCliente());
		clienteCommerce.setComplemento(pedidoMercos.getComplementoClente());
		clienteCommerce.setCep(pedidoMercos.getCepCliente());
		clienteCommerce.setBairro(pedidoMercos.getBairroCliente());
		clienteCommerce.setCidade(pedidoMercos.getCidadeCliente());
		clienteCommerce.setEstado(pedidoMercos.getEstadoCliente());
		clienteCommerce.setSuframa(pedidoMercos.getSuframaCliente());

		// Only the first phone and the first email of the order are copied.
		if (pedidoMercos.getTelefoneCliente() != null && pedidoMercos.getTelefoneCliente().length > 0) {
			List<ClienteTelefonesMercosEcommerce> telefones = new ArrayList<>();
			ClienteTelefonesMercosEcommerce cltmc = new ClienteTelefonesMercosEcommerce();
			cltmc.setNumero(pedidoMercos.getTelefoneCliente()[0]);
			telefones.add(cltmc);
			clienteCommerce.setListaTelefones(telefones);
		}

		if (pedidoMercos.getEmailCliente() != null && pedidoMercos.getEmailCliente().length > 0) {
			List<ClienteEmailMercosEcommerce> emails = new ArrayList<>();
			ClienteEmailMercosEcommerce clemc = new ClienteEmailMercosEcommerce();
			clemc.setEmail(pedidoMercos.getEmailCliente()[0]);

			emails.add(clemc);
			clienteCommerce.setListaEmail(emails);
		}

		// false means an existing client is used as found and not updated from the order.
		Entidade entidade = ecommerceMercos.cadastrarAtualizarCliente(sessao, pedidoMercos, clienteCommerce, false);
		Long idEntidade = entidade.getId();
		Long idVendedor = pedidoMercos.getIdVendedor();

		String codigoCondicaoCommerce = pedidoMercos.getCondicaoPagamentoPedido();
		// The same code 1 is passed to condicaoPagamento and gerarTransacaoFinanceira.
		int codigoFinanceiro = 1;

		RoteadorTransacaoFinanceira roteadorTransacaoFinanceira = ecommerceMercos.getRoteadorTransacaoFinanceira(configuracaoEcommerce, codigoCondicaoCommerce);
		Long condicao = condicaoPagamento(sessao, codigoFinanceiro, codigoCondicaoCommerce, configuracaoEcommerce, roteadorTransacaoFinanceira);
		Long idParceiro = 0L;
		Long tipoDocumentoFinanceiro = ecommerceMercos.buscarTipoDocumentoFinanceiro(sessao, codigoCondicaoCommerce, configuracaoEcommerce, roteadorTransacaoFinanceira);
		// LocalDate.parse needs ISO year-month-day text; any other form throws
		// DateTimeParseException, which is not caught here.
		LocalDate dataSugestaoEntrega = LocalDate.parse(pedidoMercos.getDataEmissaoPedido());

		List<PedidoItemMercosEcommerce> itensPedido = pedidoMercos.getListaItens();
		if (Util.listNullOrEmpty(itensPedido)) {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
					Delivery.IiIIiiiiiiIiiI("") + pedidoMercos.getNumeroPedido() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
			);
		}

		BigDecimal valorBaseGeracaoPendencia = BigDecimal.ZERO;
		BigDecimal percentualComissaoVenda = BigDecimal.ZERO;
		TipoVenda tipoVenda = TipoVenda.DIRETA;
		// The order total is passed as the credit limit value of the generated order.
		BigDecimal valorLimiteCredito = pedidoMercos.getValorTotalPedido();
		BigDecimal percentualIpi = BigDecimal.ZERO;
		GeradorPedido geradorPedido = new GeradorPedido(idEntidade, idVendedor, idTipoVenda, condicao, idParceiro,
				tipoDocumentoFinanceiro, dataSugestaoEntrega, valorBaseGeracaoPendencia, percentualComissaoVenda,
				ecommerceMercos.getStatusPedidoGerado(configuracaoEcommerce), valorLimiteCredito, sessao, observacao, percentualIpi, tipoVenda);
		// The bonus type is applied only when one is configured; otherwise the order keeps the
		// default type.
		if (pedidoBonificacao && !Util.longNullOuZero(configuracaoEcommerce.getIdTipoPedidoBonificacao())) {
			geradorPedido.setTipoPedido(configuracaoEcommerce.getIdTipoPedidoBonificacao());
		}
		geradorPedido.setOutrasInformacoes(pedidoMercos.getIdPedido().toString(), null, ecommerceMercos.getIdFilial(sessao, configuracaoEcommerce));
		TipoFrete tipoFrete = ecommerceMercos.getTipoFretePedido(configuracaoEcommerce);
		geradorPedido.setDadosFrete(pedidoMercos.getValorFretePedido(), tipoFrete,
				ecommerceMercos.getTransportadora(sessao, tipoFrete, configuracaoEcommerce, pedidoMercos.getNomeTransportadora(), resultadoImportacao));
		geradorPedido.setDadosFinanceiro(BigDecimal.ZERO, pedidoMercos.getValorTotalPedido(), BigDecimal.ZERO,
				BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
				BigDecimal.ZERO, BigDecimal.ZERO);
		
		List<PedidoEnderecoEntregaMercosEcommerce> listaEndereco = pedidoMercos.getListaEnderecoEntrega();
		if (!Util.listNullOrEmpty(listaEndereco)) {
			// Only the first delivery address is used, and only when its state code resolves.
			// District, street and complement are passed with 50, and the number with 6.
			PedidoEnderecoEntregaMercosEcommerce enderecoPedidoMercos = listaEndereco.get(0);
			
			Long idEstadoEntrega = null;
			Long idCidadeEntrega = null;
			
			Estado enderecoEstadoEntrega = EstadoRN.getInstance().buscarPorCodigo(enderecoPedidoMercos.getEstadoEntrega());
			
			if(enderecoEstadoEntrega != null) {
				idEstadoEntrega = enderecoEstadoEntrega.getId();
				
				Cidade enderecoCidadeEntrega = null;
				enderecoCidadeEntrega = ecommerceMercos.buscarCadastrarCidade(sessao, enderecoPedidoMercos.getCidadeEntrega() , idEstadoEntrega, enderecoPedidoMercos.getCepEntrega());
				
				if(enderecoCidadeEntrega != null) {
					idCidadeEntrega = enderecoCidadeEntrega.getId();
				}

				geradorPedido.setDadosEntrega(null, enderecoPedidoMercos.getCepEntrega(), idCidadeEntrega, 
						Util.substringInversoSePossivel(enderecoPedidoMercos.getBairroEntrega(), 50), idEstadoEntrega, 
						Util.substringInversoSePossivel(enderecoPedidoMercos.getEnderecoEntrega(), 50), 
						Util.substringInversoSePossivel(enderecoPedidoMercos.getComplementoEntrega(), 50), 
						Util.substringInversoSePossivel(enderecoPedidoMercos.getNumeroEntrega(), 6), null, null, null, null);
			}
		}

		for (PedidoItemMercosEcommerce item : itensPedido) {
			// Items deleted remotely are skipped.
			if(item.isExcluido()) {
				continue;
			}
			DavItem avItem = getPedidoItem(sessao, item, configuracaoEcommerce);
			// The item price is passed three times. The bonus flag is 1 for bonus orders and 0
			// otherwise, and the pauta and net price from getPedidoItem go at the end.
			GeradorPedidoItem geradorPedidoItem = geradorPedido.adicionarItem(avItem.getIdProduto(),
					avItem.getIdUnidadeMedida(), avItem.getPreco(), avItem.getPreco(), avItem.getPreco(),
					avItem.getQuantidade(), avItem.getDesconto(), BigDecimal.ZERO, avItem.getPercentualDesconto(),
					avItem.getTotal(), avItem.getVariacoes(), avItem.getInformacaoAdicional(), pedidoBonificacao ? 1 : 0,
					null, BigDecimal.ZERO, avItem.getFatorConversao(), avItem.getIdEmbalagem(), null, null, null,
					null, null, avItem.getTipoKit(),
					null, null, null,
					avItem.getPautaPreco(), item.getPrecoLiquido(), 1);
			// Adds expedition data to the item when isForcaVendas is on and the expedition module
			// is active.
			ecommerceMercos.consisteDadosExpedicaoItem(sessao, configuracaoEcommerce, pedidoMercos, geradorPedidoItem);
			PedidoItem pedidoItem = geradorPedidoItem.getItem();
			pedidoItem.setIdItemEcommerce(avItem.getIdItemEcommerce());
			pedidoItem.setFlexEcommerce(avItem.getFlexEcommerce());
			Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(avItem.getIdProduto());
			// Kit products get their component items added under the parent item.
			if (produto.isKit()) {
				ecommerceMercos.adicionarItensKit(sessao, geradorPedido, produto, pedidoItem, configuracaoEcommerce);
			}
		}

		// The fields below are set on the built order after the items, so the status check sees
		// the complete order.
		Pedido dav = geradorPedido.getAbstractDav();
		dav.setIdLocalEstoque(ecommerceMercos.getIdLocalEstoque(configuracaoEcommerce));
		dav.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
		dav.setCodigoECommerce(pedidoMercos.getIdPedido().toString());
		dav.setCodigoOrigemEcommerce(pedidoMercos.getNumeroPedido().toString());
		// Computed with the same rules used when the order is seen again on later syncs.
		dav.setIdStatusPedidoEcommerce(ecommerceMercos.retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, dav, null, pedidoMercos));
		dav.setValorTotalFinanceiro(pedidoMercos.getValorTotalPedido());

		NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(dav, dav.getItens());

		// Example: items totalling 0.00 are rejected, while 0.00 plus 12.50 passes.
		BigDecimal totalItens = dav.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (Util.bigDecimalNullOrZero(totalItens)) {
			throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
					+ pedidoMercos.getNumeroPedido());
		}
		TransacaoFinanceira transacaoFinanceira = null;
		// A transaction is generated only when the order carries none yet. It is dated at the
		// start of the emission day when that date parses.
		if (Util.longNullOuZero(dav.getIdTransacaoFinanceira())) {
			LocalDateTime dataFinanceiro = null;
			if(!Util.stringNullOrEmpty(pedidoMercos.getDataEmissaoPedido())) {
				LocalDate dataFinanceiroLiberado = DataHoraFactory.string2LocalDate(pedidoMercos.getDataEmissaoPedido(), "");
				if (dataFinanceiroLiberado != null) {
					dataFinanceiro = dataFinanceiroLiberado.atStartOfDay();
				}	
			}
			
			// The router object is changed in place, so the bonus route is used only for this
			// transaction.
			if (pedidoBonificacao) {
				roteadorTransacaoFinanceira.setEntidade(TransacaoFinanceiraEntidade.PROPRIO);
				roteadorTransacaoFinanceira.setMeioPagamento(TransacaoFinanceiraMeioPagamento.DEFAULT);
				roteadorTransacaoFinanceira.setIdAdministradoraCartao(null);
			}
			transacaoFinanceira = ecommerceMercos.gerarTransacaoFinanceira(roteadorTransacaoFinanceira, ParceiroIntegracao.MERCOS, codigoFinanceiro, dav.getValor(), dataFinanceiro, null, null, pedidoMercos.getIdPedido().toString());
		}

		return new PedidoDavEcommerce(dav, transacaoFinanceira);
	}


    /**
     * Maps one remote order item to a DavItem. It finds the local product, works out its variation
     * string or packaging, checks price decimals and computes totals. With grade mode off, or with
     * grade items present, the product is found through the remote product id and its link.
     * Otherwise the item code is split: the first part is the local product code and the second a
     * barcode.
     */
    private DavItem getPedidoItem(Sessao sessao, PedidoItemMercosEcommerce pedidoItem,
                                        ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        boolean contemSeparador = pedidoItem.getCodigoProduto().contains("");
        String[] arrCodigo = pedidoItem.getCodigoProduto().split(Pattern.quote(""));
        Produto produto;
        // Grade items imply the older colour/size mode, which always resolves through the product
        // link.
        if (!configuracaoEcommerce.isGradeNovaEcommerce() || !Util.listNullOrEmpty(pedidoItem.getGradeItens())) {
            ProdutoEcommerce produtoEcommerce = ProdutoEcommerceCommonRN.getInstance()
                    .buscarPorCodigoEcommerceFilialConfiguracaoEcommerce(
                            pedidoItem.getIdProduto().toString(),
                            configuracaoEcommerce.getIdFilial(),
                            configuracaoEcommerce.getId()
                    );
            // A remote product without a local link cannot be imported; the message names the
            // code, the name and the remote id.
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
                // A split code must give at least two parts.
                if (arrCodigo.length < 2) {
                    throw new UnicoMensagemUsuarioException(
                            Delivery.IiIIiiiiiiIiiI(""),
                            AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
                                    + pedidoItem.getCodigoProduto());
                }
                // Without the separator, the whole code is taken as the local product code.
                codigo = arrCodigo[0];
            } else {
                codigo = pedidoItem.getCodigoProduto();
            }
            // Looked up by local product code, not by link.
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
            // The barcode part picks an EAN for products with active variations, giving
            // 'variation, separator, whole quantity': variation 4 with quantity 3.0 gives 4, the
            // separator and 3. For other products it picks a packaging.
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
            // Only variations of type TIPO_VARIACAO are candidates, and the product must have at
            // least one.
            List<Variacao> listaVariacoes = VariacaoCommonRN.getInstance()
                    .buscarListaPorIdProdutoTipo(produto.getId(),
                            TipoVariacao.TIPO_VARIACAO);
            if (Util.listNullOrEmpty(listaVariacoes)) {
                throw new UnicoMensagemUsuarioException(
                        Delivery.IiIIiiiiiiIiiI(""),
                        AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            } else {
                // Each grade entry's colour and size, trimmed and joined, must match a variation
                // description ignoring case. Its order number and quantity are appended to the
                // variation string.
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
                    // Example: a match with order 3 and quantity 2 appends 3, the separator and 2.
                    int ixgrade = variacaoOpt.get().getOrdem();
                    variacoes = variacoes.concat(ixgrade
                            + Delivery.IiIIiiiiiiIiiI("") + pedidoItemGrade.getQuantidade()
                            + "");
                }
            }
        }
        // A product with active variations must end up with a variation string, or the item is
        // rejected.
        if (temVariacoes && Util.stringNullOrEmpty(variacoes)) {
            throw new UnicoMensagemUsuarioException(
                    AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                    Delivery.IiIIiiiiiiIiiI(""));
        }
        int casas = Util.getCasasDecimais(pedidoItem.getPrecoLiquido());
        int casasProdutoIntegracao = produto.getCasasDecimais();
        // The remote net price may not have more decimals than the product allows: 10.125 with 2
        // decimals is rejected.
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
        // Example: 3 x 1.335 = 4.005, rounded HALF_EVEN to 4.00. With table price 1.50 the table
        // total is 4.50, so the flex value is 4.00 - 4.50 = -0.50.
        BigDecimal total = pedidoItem.getQuantidadeProduto().multiply(
                        pedidoItem.getPrecoLiquido())
                .setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal preco_tabela = pedidoItem.getQuantidadeProduto().multiply(
                        pedidoItem.getPrecoTabela())
                .setScale(2, RoundingMode.HALF_EVEN);
        // The pauta is chosen from the net price and the variation string.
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
        // A packaging with a non-zero factor replaces the factor, unit and packaging id. Otherwise
        // factor 1 and the product unit stay.
        if (embalagem != null && !Util.bigDecimalNullOrZero(
                embalagem.getFatorConversao())) {
            item.setFatorConversao(embalagem.getFatorConversao());
            item.setIdUnidadeMedida(embalagem.getIdUnidadeMedida());
            item.setIdEmbalagem(embalagem.getId());
        }
        // Additional product information is copied only when property 37 is on for the session's
        // branch.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
            item.setInformacaoAdicional(produto.getInformacaoAdicional());
        }
        return item;
    }

    /**
     * Sends one request and returns the mapped response, never null. A 429 first waits the
     * server's time in trataThrotting, and every retried status then waits a further 2 s. Any
     * Throwable, including errors from invocarMetodo and interruption of the sleep, is rethrown
     * wrapped in UnicoMensagemUsuarioException.
     */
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
                    // The wait from the latest 429 is kept and copied into the response: the
                    // sequence 429, 429, 200 returns ENVIADO carrying the second wait.
                    esperaThrottling = trataThrotting(clientResponse);
                }
                if (clientResponse.getStatus() == 400 || clientResponse.getStatus() == 500 || clientResponse.getStatus() == 429) {
                    tentativas++;
                    Thread.sleep(2000L);
                    continue;
                }
                break;
            }
            // After four failing attempts the fourth response is still mapped, giving ERRO or
            // PENDENTE rather than an exception.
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
        // Without parameters the path is used as is; with them, montaUrl builds it.
        String endpoint = servico.getUrl();
        if (parametros != null) {
            endpoint = this.montaUrl(servico, parametros);
        }
        return config.getUrl().concat(endpoint);
    }

    @Override
    public String importarProdutosEcommerce(Sessao sessao, Long idConfiguracaoEcommerce,
            ListenerAtualizarProgresso listener) {
        // Always returns null without doing anything.
        return null;
    }

    /**
     * Builds and sends one HTTP call. The body is serialized as a JSON array when it is an
     * ArrayList and as an object otherwise. The app key and an environment-dependent second header
     * go on every call, aguardarLimiteRequisicoes runs right before sending, and each response is
     * logged. Errors are wrapped in UnicoMensagemUsuarioException.
     */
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
                // Only ArrayList counts as an array; another List type would be serialized as an
                // object, so batch bodies must be built as ArrayList.
                if (doc instanceof ArrayList) {
                    json = JSONUtil.getJSONArray(doc).toString();
                } else {
                    json = JSONUtil.getJSONObject(doc).toString();
                }
                // encryptJson gets false as second argument (0 > 5), and its result is what is
                // sent and logged.
                dados = this.getWrapperComunicationService().encryptJson(json, 0 > 5);
            }
            // The second header's value depends only on whether the configuration is in
            // HOMOLOGACAO.
            if (config.getAmbiente().equals(AmbienteEcommerce.HOMOLOGACAO)) {
                appSecretProof = AtributoMagentoEcommerce.IiIIiiiiiiIiiI("");
            } else {
                appSecretProof = Delivery.IiIIiiiiiiIiiI("");
            }
            // Runs before every attempt, including the retries made by enviar.
            this.aguardarLimiteRequisicoes(config);
            ClientResponse clientResponse = resource.type(
                            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                    .header(Delivery.IiIIiiiiiiIiiI(""), config.getAppKey())
                    .header(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                            appSecretProof)
                    .method(method, ClientResponse.class, dados);
            ClientResponseEcommerce response = new ClientResponseEcommerce(clientResponse,
                    String.valueOf(resource.getURI()), dados);
            // The log entry records the service's sync type together with the sent data.
            this.gravaLogComunicacao(config, response, dados, tipoSincronizacao);
            return response;
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(
                    Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                    e);
        }
    }

	
	/**
	 * Reloads the local-to-remote links from fixed default dates: variation associations, client
	 * block reasons, order types and price tables. Always returns an empty string. The last three
	 * steps report into result objects created here, which are not returned.
	 */
	@Override
	public String importarAssociacao(Sessao sessao, Long idConfiguracao, ListenerAtualizarProgresso loadListener) throws UnicoMensagemUsuarioException {
		ConfiguracaoEcommerce configuracaoEcommerce = this.getConfiguracaoEcommerce(idConfiguracao);
		String erro = "";
		atualizarAssociacoesVariacoes(sessao, configuracaoEcommerce, LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),formatoData));
		sincronizaMotivoBloqueioCliente(sessao, configuracaoEcommerce,  LocalDateTime.parse(Delivery.IiIIiiiiiiIiiI(""),formatoData), loadListener, new ResultadoSincronizarEntidades());
		buscarTipoPedidoNaMercos(sessao, idConfiguracao, loadListener, new ResultadoSincronizarProdutos());
		buscarTabelaPrecoMercos(sessao, idConfiguracao, loadListener, new ResultadoSincronizarProdutos());
		return erro;
	}
	/**
	 * Finds the local seller of an order: by the creator's remote id as seller code, or, with
	 * isForcaVendas on, by fetching the remote user and creating or updating the seller. Falls
	 * back to the configured default seller whenever no non-zero id is found. getVendedor returns
	 * 0 on failure, which also triggers the fallback.
	 */
	private Long carregaVendedorPedido(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, PedidoMercosEcommerce pedidoEcommerce) throws UnicoMensagemUsuarioException {
		Long idVendedor = null;
		if (pedidoEcommerce != null && !Util.longNullOuZero(pedidoEcommerce.getIdCriador())) {
			Entidade entidade = EntidadeRN.getInstance().buscarPorCodigoVendedorMercos(pedidoEcommerce.getIdCriador().toString());
			if (entidade != null) {
				idVendedor = entidade.getId();
			}else {
				// Without isForcaVendas an unknown creator goes straight to the default seller.
				if(configuracaoEcommerce.isForcaVendas()) {
					ArrayMap<String, Object> mapParameters = new ArrayMap<String, Object>();
					mapParameters.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), pedidoEcommerce.getIdCriador());
					RespostaTransacaoEcommerce response = enviar(sessao, configuracaoEcommerce.getId(), GET_USUARIO, mapParameters, null);
					if (StatusTransacaoEcommerce.ENVIADO.equals(response.getStatus())) {
						UsuarioVendedorMercosEcommerce usuarioEcommerce = JSONUtil.getObject(response.getRetorno(), UsuarioVendedorMercosEcommerce.class);
						if (usuarioEcommerce != null) {
							idVendedor=getVendedor(sessao,  usuarioEcommerce, null);
						}
					}
				}
			}
		}
		
		// Sem vendedor identificado no pedido: usa o vendedor padrão da configuração
		if(Util.longNullOuZero(idVendedor)) {
			idVendedor = getVendedorPadrao(configuracaoEcommerce);
		}
		return idVendedor;
	}


	/**
	 * Maps an HTTP response to a RespostaTransacaoEcommerce. 200, 201 and 204 are ENVIADO with
	 * body and headers. 401 and unlisted codes are ERRO. 408 and 500 to 599 are PENDENTE. 400,
	 * 404, 412 and 429 are ERRO with headers and, except for 429, the body. 422 is ERRO_VALIDACAO
	 * with the body. Status code, reason phrase, URL and throttling wait are always copied.
	 */
	private RespostaTransacaoEcommerce tratarRetorno(ClientResponseEcommerce response, String url, int tempoAguardar) throws UnicoMensagemUsuarioException {
		JSONObject jsonObject = null;
		JSONArray jsonArrayObject = null;
		MultivaluedMap<String, String>  mapHeaders = null;
		try {
			RespostaTransacaoEcommerce retorno = new RespostaTransacaoEcommerce();
			StatusTransacaoEcommerce status;
			if (response.getStatus() == 200 || response.getStatus() == 201 || response.getStatus() == 204) { // Enviado
				status = StatusTransacaoEcommerce.ENVIADO;
				String result = response.getRetorno();
				mapHeaders =  response.getMapHeaders();
				if (!Util.stringNullOrEmpty(result)) {
					try {	
						// A success body is read as an array first, and as an object when that
						// fails, so list endpoints fill getArrayRetorno and single objects fill
						// getRetorno. A body that is neither throws below with the URL.
						jsonArrayObject = new JSONArray(result);
					} catch (JSONException e) {
						jsonObject = new JSONObject(result) ;
					}
				}
			} else if(response.getStatus() == 401) {
				status = StatusTransacaoEcommerce.ERRO;
			} else if(response.getStatus() == 408 || (response.getStatus() >= 500 && response.getStatus() <= 599)) {
				// A 500 reaching this point was already retried by enviar.
				status = StatusTransacaoEcommerce.PENDENTE;
			} else if (response.getStatus() == 400 || response.getStatus() == 404 
					|| response.getStatus() == 412 || response.getStatus() == 429) {
				status = StatusTransacaoEcommerce.ERRO;
				// The 429 body is not kept; headers are kept for every status in this group.
				if (response.getStatus() != 429) {
					String result = response.getRetorno();
					if (!Util.stringNullOrEmpty(result)) {
						jsonObject = new JSONObject(result) ;
					}
				}
				
				mapHeaders =  response.getMapHeaders();
			} else if (response.getStatus() == 422) {
				status = StatusTransacaoEcommerce.ERRO_VALIDACAO;
				String result = response.getRetorno();
				if (!Util.stringNullOrEmpty(result)) {
					jsonObject = new JSONObject(result);
				}
			} else {
				status = StatusTransacaoEcommerce.ERRO;
			}
			retorno.setStatus(status);
			retorno.setRetorno(jsonObject);
			retorno.setArrayRetorno(jsonArrayObject);
			retorno.setCodigoStatus(response.getStatus());
			retorno.setMensagem(response.getStatusInfo().getReasonPhrase());
			retorno.setInformacoesAdicionaisLog(Delivery.IiIIiiiiiiIiiI("") + url);
			retorno.setMapHeaders(mapHeaders);
			retorno.setTempoEspera(tempoAguardar);
			return retorno;
		} catch (JSONException e) {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("") + url);
		}
	}

	/**
	 * Reads the seconds to wait from a 429 body, sleeps that long and returns the value. Example:
	 * 3 seconds sleeps 3000 ms and returns 3. An empty body returns 0 without waiting, and an
	 * unreadable body throws.
	 */
	private int trataThrotting(ClientResponseEcommerce response) throws UnicoMensagemUsuarioException {
		int tempoAguardar = 0;
		if (response != null && response.getStatus() == 429) {
			try {
				String result = response.getRetorno();
				if (!Util.stringNullOrEmpty(result)) {
					JSONObject jsonObject = new JSONObject(result);
					ThrottlingMercos throttlingMercos = JSONUtil.getObject(jsonObject, ThrottlingMercos.class);
					if (throttlingMercos != null) {
						tempoAguardar = throttlingMercos.getTempo_ate_permitir_novamente().intValue();
						Util.espera(tempoAguardar * 1000);
					}
				}
			} catch (JSONException e) {
				throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
			}
		}
		return tempoAguardar;
	}


	/**
	 * Client sync. Without isForcaVendas it only imports remote clients. With it, remote clients
	 * are imported and updated, each is linked to its representative's remote user when not yet
	 * linked, and then local entities changed since the last sync are sent. Errors per client are
	 * collected; an error thrown outside those loops ends the method with one error entry.
	 */
	private void sincronizarCliente(Sessao sessao, ConfiguracaoEcommerce configuracao, ListenerAtualizarProgresso listenerAtualizarProgresso, ResultadoSincronizarEntidades resultadoSincronizar) {
		try {
			// The import-only path skips user links and sending.
			if (!configuracao.isForcaVendas()) {
				this.importarClientePendentesMercos(sessao, configuracao, resultadoSincronizar);
				return;
			}
			boolean controleBloqueio = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.HISTORICO_BLOQUEIO_CLIENTE);
			// The local ids are read before the import, so entities updated by the import are not
			// sent back in this run unless they had already changed.
			List<Long> listaIdEntidades = this.buscaIdEntidadesSincronizar(configuracao);
			List<ClienteMercosEcommerce> listaClientesMercos = this.getClienteEcommerce(sessao, configuracao, resultadoSincronizar);
			if (!Util.listNullOrEmpty(listaClientesMercos)) {
				List<ClienteUsuarioMercosEcommerce> listaClienteUsuario = this.getAssociacaoClientePorUsuario(configuracao);
				Iterator<ClienteMercosEcommerce> itClienteMercos = listaClientesMercos.iterator();
				while (itClienteMercos.hasNext()) {
					ClienteMercosEcommerce clienteMercos = itClienteMercos.next();
					Entidade entidadeRetorno;
					try {
						// TRUE makes cadastrarAtualizarCliente overwrite an existing entity with
						// the remote data.
						entidadeRetorno = this.cadastrarAtualizarCliente(sessao, null, clienteMercos, Boolean.TRUE);
					} catch (UnicoMensagemUsuarioException e) {
						resultadoSincronizar.addErro(e.getMessage());
						continue;
					}
					// Only entities that have both a remote id and a representative can be linked
					// to a user.
					if (entidadeRetorno == null || Util.longNullOuZero(entidadeRetorno.getIdMercos())) {
						continue;
					}
					if (Util.longNullOuZero(entidadeRetorno.getIdRepresentante())) {
						continue;
					}
					
					// Associa o cliente ao usuario do representante no Mercos, caso ainda nao esteja associado
					Map<?, ?> mapUsuario = EntidadeRN.getInstance().buscarValoresPorID(entidadeRetorno.getIdRepresentante(), new String[] { Delivery.IiIIiiiiiiIiiI(""), "", AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") });
					// The representative's remote user id is stored as text on the representative
					// entity and read by column.
					String idUsuarioStr = (String) mapUsuario.get(Delivery.IiIIiiiiiiIiiI(""));
					if (Util.mapNullOrEmpty(mapUsuario)) {
						continue;
					}
					if (Util.stringNullOrEmpty(idUsuarioStr)) {
						continue;
					}
					Long idUsuario = Long.parseLong(idUsuarioStr);
					// The pair is posted only when no stored link has both the same client id and
					// the same user id.
					if (!listaClienteUsuario.stream().anyMatch(usuarioAssociado -> ((ClienteUsuarioMercosEcommerce)usuarioAssociado).getIdCliente().compareTo(entidadeRetorno.getIdMercos()) == 0 && ((ClienteUsuarioMercosEcommerce)usuarioAssociado).getIdUsuario().compareTo(idUsuario) == 0)) {
						ClienteUsuarioMercosEcommerce clienteUsuario = new ClienteUsuarioMercosEcommerce();
						clienteUsuario.setIdCliente(entidadeRetorno.getIdMercos());
						clienteUsuario.setIdUsuario(idUsuario);
						clienteUsuario.setLiberado(Boolean.TRUE);
						RespostaTransacaoEcommerce respostaTrans = this.enviar(sessao, configuracao.getId(), POST_USUARIO_CLIENTES, null, clienteUsuario);
						// A successful link is stored locally as a CLIENTE_POR_USUARIO
						// association.
						if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTrans.getStatus())) {
							this.gravaAssociacaoClientePorUsuario(sessao, configuracao, clienteUsuario.getIdCliente(), clienteUsuario.getIdUsuario());
						} else {
							String nomeUsuario = mapUsuario.get("") + "" + mapUsuario.get(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
							resultadoSincronizar.addErro(Delivery.IiIIiiiiiiIiiI("") + entidadeRetorno + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + nomeUsuario + Delivery.IiIIiiiiiiIiiI("") + this.getMensagemRejeicao(respostaTrans));
							continue;
						}
					}
				}	
			}
			List<Entidade> listaEntidades = null;
			if (!Util.listNullOrEmpty(listaIdEntidades)) {
				listaEntidades = EntidadeRN.getInstance().buscarListaPorIdsSqlUnico(listaIdEntidades);
			}
			if (!Util.listNullOrEmpty(listaEntidades)) {
				if (listenerAtualizarProgresso != null) {
					listenerAtualizarProgresso.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
				}
				Iterator<Entidade> itEntidades = listaEntidades.iterator();
				while (itEntidades.hasNext()) {
					Entidade entidade = itEntidades.next();
					if (listenerAtualizarProgresso != null) {
						StringBuilder labelAcao = new StringBuilder();
						labelAcao.insert(3 & 4, Delivery.IiIIiiiiiiIiiI(""));
						labelAcao.append(entidade.getNome());
						labelAcao.append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
						listenerAtualizarProgresso.setLabelAcao(labelAcao.toString());
					}
					// Entities missing document, phone or address fields are reported and skipped.
					if (!this.validaCamposObrigatoriosEnvioCliente(entidade, resultadoSincronizar)) {
						continue;
					}
					EnviarClienteMercosEcommerce enviarClienteMercosEcommerce = new EnviarClienteMercosEcommerce();
					enviarClienteMercosEcommerce.setRazaoSocial(entidade.getRazaoSocial());
					enviarClienteMercosEcommerce.setNomeFatasia(entidade.getNome());
					// For individuals, the company name sent is the person's name.
					if (TipoPessoa.FISICA.equals(entidade.getTipoPessoa())) {
						enviarClienteMercosEcommerce.setRazaoSocial(enviarClienteMercosEcommerce.getNomeFatasia());
					}
					enviarClienteMercosEcommerce.setTipoCliente(entidade.getTipoPessoa().getTipoString());
					// The document is sent without its mask.
					enviarClienteMercosEcommerce.setCpfCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(entidade.getCnpjCpf()));
					enviarClienteMercosEcommerce.setIncricaEstadual(this.getInscricaoEstadualEntidade(entidade));
					enviarClienteMercosEcommerce.setSuframa(entidade.getInscricaoSuframa());
					Endereco enderecoUsado = entidade.getEndereco();
					if (enderecoUsado != null) {
						enviarClienteMercosEcommerce.setRua(enderecoUsado.getEndereco());
						enviarClienteMercosEcommerce.setNumero(enderecoUsado.getNumero());
						enviarClienteMercosEcommerce.setComplemento(this.getComplementoEntidade(enderecoUsado.getComplemento()));
						enviarClienteMercosEcommerce.setCep(enderecoUsado.getCep());
						enviarClienteMercosEcommerce.setBairro(enderecoUsado.getBairro());
						// City and state are sent by name and code; when only their ids are
						// stored, they are looked up.
						if (!Util.stringNullOrEmpty(enderecoUsado.getCidade())) {
							enviarClienteMercosEcommerce.setCidade(enderecoUsado.getCidade());
						} else if (!Util.longNullOuZero(enderecoUsado.getIdCidade())) {
							Cidade cidade = CidadeRN.getInstance().buscarPorId(enderecoUsado.getIdCidade());
							if (cidade != null) {
								enviarClienteMercosEcommerce.setCidade(cidade.getNome());
							}
						}
						if (!Util.stringNullOrEmpty(enderecoUsado.getEstado())) {
							enviarClienteMercosEcommerce.setEstado(enderecoUsado.getEstado());
						} else if (!Util.longNullOuZero(enderecoUsado.getIdEstado())) {
							Estado estado = EstadoRN.getInstance().buscarPorId(enderecoUsado.getIdEstado());
							if (estado != null) {
								enviarClienteMercosEcommerce.setEstado(estado.getCodigo());
							}
						}
					}
					enviarClienteMercosEcommerce.setListaEmail(this.getListaEmailClientes(entidade));
					enviarClienteMercosEcommerce.setListaTelefones(this.getListaTelefoneCliente(entidade));
					enviarClienteMercosEcommerce.setListaContados(this.getListaContatoCliente(entidade));
					List listaEnderecoAdicionais = new ArrayList<>();
					// Billing and delivery addresses are added, in that order, only when they have
					// a CEP.
					if (entidade.getEnderecoCobranca() != null && !Util.stringNullOrEmpty(entidade.getEnderecoCobranca().getCep())) {
						enderecoUsado = entidade.getEnderecoCobranca();
						listaEnderecoAdicionais.add(this.getEnderecoAdicional(enderecoUsado));
					}
					if (entidade.getEnderecoEntrega() != null && !Util.stringNullOrEmpty(entidade.getEnderecoEntrega().getCep())) {
						enderecoUsado = entidade.getEnderecoEntrega();
						listaEnderecoAdicionais.add(this.getEnderecoAdicional(enderecoUsado));
					}
					if (!Util.listNullOrEmpty(listaEnderecoAdicionais)) {
						enviarClienteMercosEcommerce.setListaEnderecosAdicionais(listaEnderecoAdicionais);
					}
					LimiteCreditoEntidade limiteCreditoEntidade = this.buscarLimiteCreditoCliente(sessao, entidade.getId());
					if (limiteCreditoEntidade != null) {
						// Example: a total limit of 1234.567 goes as 1234.57. An available limit
						// of -150.00 goes as 0.00, because negatives are replaced by zero. A null
						// or negative total limit is not sent.
						if (limiteCreditoEntidade.getLimiteCredito() != null && limiteCreditoEntidade.getLimiteCredito().compareTo(BigDecimal.ZERO) >= 0) {
							enviarClienteMercosEcommerce.setLimiteCreditoTotal(limiteCreditoEntidade.getLimiteCredito().setScale(2, RoundingMode.HALF_EVEN));
						}
						BigDecimal limiteDisponivel = BigDecimal.ZERO;
						if (limiteCreditoEntidade.getLimiteCreditoDisponivel() != null && limiteCreditoEntidade.getLimiteCreditoDisponivel().compareTo(BigDecimal.ZERO) >= 0) {
							limiteDisponivel = limiteCreditoEntidade.getLimiteCreditoDisponivel().setScale(2, RoundingMode.HALF_EVEN);
						}
						enviarClienteMercosEcommerce.setLimiteCreditoDisponivel(limiteDisponivel);
					}
					// Block data is sent only when the block history feature is on. A blocked
					// client carries the remote code of its latest block reason, and that code
					// must be numeric.
					if (controleBloqueio) {
						enviarClienteMercosEcommerce.setBloqueado(!Util.intNullOuZero(entidade.getCreditoRestrito()));
						if (enviarClienteMercosEcommerce.isBloqueado()) {
							HistoricoBloqueioCliente historicoBloqueio = HistoricoBloqueioClienteRN.getInstance().buscarUltimoHistoricoParaEcommercePorIdCliente(entidade.getId());
							if (historicoBloqueio != null) {
								MotivoBloqueioCliente motivoBloqueioCliente = MotivoBloqueioClienteRN.getInstance().buscarPorId(historicoBloqueio.getIdMotivoBloqueio());
								if (motivoBloqueioCliente != null) {
									enviarClienteMercosEcommerce.setIdMotivoBloqueio(Long.parseLong(motivoBloqueioCliente.getCodigoMercos()));
								}
							}
						}
					}
					Map<String, Object> mapPostCliente = null;
					ServicoEcommerce servicoEcommerce = null;
					// No remote id means a new remote client; otherwise PUT addresses the client
					// by its id.
					if (Util.longNullOuZero(entidade.getIdMercos())) {
						servicoEcommerce = POST_CLIENTE;
					} else {
						servicoEcommerce = PUT_CLIENTE;
						mapPostCliente = new HashMap<String, Object>();
						mapPostCliente.put(Delivery.IiIIiiiiiiIiiI(""), entidade.getIdMercos().toString());
					}
					RespostaTransacaoEcommerce respostaTrans;
					try {
						respostaTrans = this.enviar(sessao, configuracao.getId(), servicoEcommerce, mapPostCliente, enviarClienteMercosEcommerce);
					} catch (UnicoMensagemUsuarioException e) {
						// A failed request is reported, and the next entity is processed.
						resultadoSincronizar.addErro(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + entidade + Delivery.IiIIiiiiiiIiiI("") + e.getMensagemSemCodigo());
						continue;
					}
					if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTrans.getStatus())) {
						// A new id arriving in the headers is stored on the entity and saved.
						String codigoEntidade = this.trataRetornoHeaders(respostaTrans.getMapHeaders(), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
						if (!Util.stringNullOrEmpty(codigoEntidade)) {
							entidade.setIdMercos(Long.parseLong(codigoEntidade));
							EntidadeRN.getInstance().alterar(entidade, sessao);
						}
						
						StringBuilder msgAviso = new StringBuilder();
						msgAviso.insert(3 >> 2, Delivery.IiIIiiiiiiIiiI(""));
						msgAviso.append(entidade);
						msgAviso.append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
						// The notice says whether the client was created or updated, depending on
						// the service used.
						msgAviso.append(POST_CLIENTE.equals(servicoEcommerce) ? Delivery.IiIIiiiiiiIiiI("") : AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
						msgAviso.append(Delivery.IiIIiiiiiiIiiI(""));
						resultadoSincronizar.addAviso(msgAviso.toString());
					} else {
						StringBuilder msgErro = new StringBuilder();
						msgErro.insert(3 ^ 3, AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
						msgErro.append(POST_CLIENTE.equals(servicoEcommerce) ? Delivery.IiIIiiiiiiIiiI("") : AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
						msgErro.append(Delivery.IiIIiiiiiiIiiI(""));
						msgErro.append(entidade);
						msgErro.append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
						msgErro.append(this.getMensagemRejeicao(respostaTrans));
						resultadoSincronizar.addErro(msgErro.toString());
					}
				}
			}
		} catch (UnicoMensagemUsuarioException e) {
			resultadoSincronizar.addErro(e.getMessage());
		}
	}

	/**
	 * Imports remote clients changed since the last entity sync, skipping deleted ones, and
	 * creates or updates each one locally. Failures become warnings without code, so one bad
	 * client does not stop the others.
	 */
	private void importarClientePendentesMercos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, AbstractResultadoSincronizar resultadoSincronizar) throws UnicoMensagemUsuarioException {

		List<ClienteMercosEcommerce> listaClientesMercos = this.getClienteEcommerce(sessao, configuracaoEcommerce, resultadoSincronizar);

		Iterator<ClienteMercosEcommerce> itClienteMercos = listaClientesMercos.iterator();
		while (itClienteMercos.hasNext()) {
			ClienteMercosEcommerce clienteMercos = itClienteMercos.next();
			// Deleted remote clients are neither created nor updated locally.
			if (clienteMercos.isExcluido()) {
				continue;
			}
			try {
				this.cadastrarAtualizarCliente(sessao, null, clienteMercos, Boolean.TRUE);
			} catch (UnicoMensagemUsuarioException e) {
				resultadoSincronizar.addAviso(e.getMensagemSemCodigo());
			}
		}
	}


	/**
	 * Monta uma lista de emails do cliente
	 * 
	 * @param clienteMercos {@link Entidade}
	 * @return {@link List}<{@link ClienteEmailMercosEcommerce}>
	 */
	private List<ClienteEmailMercosEcommerce> getListaEmailClientes(Entidade clienteMercos) {
		List<ClienteEmailMercosEcommerce> lstEmailCliente = new ArrayList<ClienteEmailMercosEcommerce>();
		if (clienteMercos != null) {
			if (!Util.stringNullOrEmpty(clienteMercos.getEmail())) {
				lstEmailCliente.add(getEmailCliente(clienteMercos.getEmail()));
			}
			if (clienteMercos.getContatoCobranca() != null && !Util.stringNullOrEmpty(clienteMercos.getContatoCobranca().getEmail())) {
				lstEmailCliente.add(getEmailCliente(clienteMercos.getContatoCobranca().getEmail()));
			}
			if (clienteMercos.getContatoEntrega() != null && !Util.stringNullOrEmpty(clienteMercos.getContatoEntrega().getEmail())) {
				lstEmailCliente.add(getEmailCliente(clienteMercos.getContatoEntrega().getEmail()));
			}
		}
		return lstEmailCliente;
	}

	/**
	 * Retorna um objeto {@link ClienteEmailMercosEcommerce} com o email preenchido
	 * 
	 * @param email
	 * @return
	 */
	private ClienteEmailMercosEcommerce getEmailCliente(String email) {
		ClienteEmailMercosEcommerce emailCliente = new ClienteEmailMercosEcommerce();
		// Emails are limited to 74 characters by substringSePossivel.
		emailCliente.setEmail(Util.substringSePossivel(email, 74));
		return emailCliente;
	}

	/**
	 * Monta uma lista de telefones do cliente
	 * 
	 * @param clienteMercos {@link Entidade}
	 * @return {@link List}<{@link ClienteTelefonesMercosEcommerce}>
	 */
	private List<ClienteTelefonesMercosEcommerce> getListaTelefoneCliente(Entidade clienteMercos) {
		List<ClienteTelefonesMercosEcommerce> lstTelefoneCliente = new ArrayList<ClienteTelefonesMercosEcommerce>();
		if (!Util.stringNullOrEmpty(clienteMercos.getTelefone())) {
			lstTelefoneCliente.add(getTelefoneCliente(clienteMercos.getTelefone()));
		}
		if (!Util.stringNullOrEmpty(clienteMercos.getCelular())) {
			lstTelefoneCliente.add(getTelefoneCliente(clienteMercos.getCelular()));
		}
		if (!Util.stringNullOrEmpty(clienteMercos.getWhatsapp())) {
			lstTelefoneCliente.add(getTelefoneCliente(clienteMercos.getWhatsapp()));
		}
		if (!Util.stringNullOrEmpty(clienteMercos.getTelefoneTrabalho())) {
			lstTelefoneCliente.add(getTelefoneCliente(clienteMercos.getTelefoneTrabalho()));
		}

		return lstTelefoneCliente;
	}

	/**
	 * Retorna um objeto {@link ClienteTelefonesMercosEcommerce} com o telefone preenchido
	 * 
	 * @param telefone
	 * @return
	 */
	private ClienteTelefonesMercosEcommerce getTelefoneCliente(String telefone) {
		ClienteTelefonesMercosEcommerce telefoneCliente = new ClienteTelefonesMercosEcommerce();
		// One fixed substring is removed, and the result is limited to 30 characters.
		telefone = telefone.replace(Delivery.IiIIiiiiiiIiiI(""), "");
		telefone = Util.substringSePossivel(telefone, 30);
		telefoneCliente.setNumero(telefone);
		return telefoneCliente;
	}

	/**
	 * retorna a lista de contatos do cliente
	 * 
	 * @param clienteMercos {@link Entidade}
	 * @return {@link List}<{@link ClienteContatosMercosEcommerce}>
	 */
	private List<ClienteContatosMercosEcommerce> getListaContatoCliente(Entidade clienteMercos) {
		List<ClienteContatosMercosEcommerce> lstContatos = new ArrayList<>();
		if (!Util.listNullOrEmpty(clienteMercos.getContatos())) {
			for (EntidadeContato c : clienteMercos.getContatos()) {
				// Nameless contacts are skipped, and names are limited to 50 characters.
				if (Util.stringNullOrEmpty(c.getNome())) {
					continue;
				}
				ClienteContatosMercosEcommerce contatos = new ClienteContatosMercosEcommerce();
				contatos.setNome(Util.substringSePossivel(c.getNome(), 50));
				if (!Util.stringNullOrEmpty(c.getEmail())) {
					List<ClienteEmailMercosEcommerce> emails = new ArrayList<>();
					emails.add(getEmailCliente(c.getEmail()));
					contatos.setListaEmails(emails);
				}
				List<ClienteTelefonesMercosEcommerce> telefones = new ArrayList<>();
				if (!Util.stringNullOrEmpty(c.getTelefone())) {
					telefones.add(getTelefoneCliente(c.getTelefone()));
				}
				if (!Util.stringNullOrEmpty(c.getCelular())) {
					telefones.add(getTelefoneCliente(c.getCelular()));
				}

				// Phones are set only when at least one exists, and the email list only when the
				// contact has an email.
				if (!Util.listNullOrEmpty(telefones)) {
					contatos.setListaTelefone(telefones);
				}
				lstContatos.add(contatos);
			}
		}
		return lstContatos;
	}

	/**
	 * Monta um objeto {@link ClienteEnderecoAdicionaisMercosEcommerce} com as informações do endereço do cliente 
	 * 
	 * @param endereco de um {@link Entidade}
	 * @return retorna endereço formatado para ser enviado ao mercos
	 */
	private ClienteEnderecoAdicionaisMercosEcommerce getEnderecoAdicional(Endereco endereco) {
		ClienteEnderecoAdicionaisMercosEcommerce aditional = new ClienteEnderecoAdicionaisMercosEcommerce();
		aditional.setCep(endereco.getCep());
		Estado estado;
		// State code and city name are looked up from the stored ids when these are present.
		if (!Util.longNullOuZero(endereco.getIdEstado())) {
			estado = EstadoRN.getInstance().buscarPorId(endereco.getIdEstado());
			if (estado != null) {
				aditional.setEstado(estado.getCodigo());
			}
		}
		if (!Util.longNullOuZero(endereco.getIdCidade())) {
			aditional.setCidade(CidadeRN.getInstance().buscarPorId(endereco.getIdCidade()).getNome());
		}
		aditional.setEndereco(endereco.getEndereco());
		aditional.setNumero(endereco.getNumero());
		aditional.setComplemento(endereco.getComplemento());
		aditional.setBairro(endereco.getBairro());
		return aditional;
	}

	/**
	 * Retorna uma lista com informações da associaçao cliente/usuario
	 * 
	 * @param configuracaoEcommerce
	 * @return {@link List}<{@link ClienteUsuarioMercosEcommerce}>
	 */
	private List<ClienteUsuarioMercosEcommerce> getAssociacaoClientePorUsuario(ConfiguracaoEcommerce configuracaoEcommerce) {

		List<ClienteUsuarioMercosEcommerce> result = new ArrayList<>();

		List<AssociacaoEcommerce> lstAssociaoes = AssociacaoEcommerceRN.getInstance().buscaListaPorTipoAssociacao(TipoAssociacaoEcommerce.CLIENTE_POR_USUARIO,
				configuracaoEcommerce.getId());

		if (!Util.listNullOrEmpty(lstAssociaoes)) {
			for (AssociacaoEcommerce associacaoEcommerce : lstAssociaoes) {

				if (Util.stringNullOrEmpty(associacaoEcommerce.getChaveDe())) {
					continue;
				}

				// A stored key is split into parts, and each part into label and value. values[2 &
				// 5] is values[0], the label; values[3 & 5] and values[3 >> 1] are values[1], the
				// id. Keys with fewer than two parts are skipped.
				String[] arrayIds = associacaoEcommerce.getChaveDe().split("");
				if (arrayIds.length < 2) {
					continue;
				}

				int pos = 0;
				ClienteUsuarioMercosEcommerce clienteUsuarioMercosEcommerce = new ClienteUsuarioMercosEcommerce();

				while (pos < arrayIds.length) {

					String[] values = arrayIds[pos].split(Delivery.IiIIiiiiiiIiiI(""));

					if (values[2 & 5].compareToIgnoreCase(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")) == 0) {
						clienteUsuarioMercosEcommerce.setIdCliente(Long.parseLong(values[3 & 5]));
					} else {
						if (values[2 & 5].compareToIgnoreCase(Delivery.IiIIiiiiiiIiiI("")) == 0) {
							clienteUsuarioMercosEcommerce.setIdUsuario((Long.parseLong(values[3 >> 1])));
						}
					}
					pos += 1;
				}

				// Both ids must be found, or the entry is ignored.
				if (Util.longNullOuZero(clienteUsuarioMercosEcommerce.getIdCliente()) || Util.longNullOuZero(clienteUsuarioMercosEcommerce.getIdUsuario())) {
					continue;
				}

				result.add(clienteUsuarioMercosEcommerce);
			}
		}

		return result;
	}

	/**
	 * Grava associação cliente/usuario
	 * 
	 * @param sessao
	 * @param configuracaoEcommerce
	 * @param idCliente
	 * @param idUsuario
	 * @throws UnicoMensagemUsuarioException
	 */
	private void gravaAssociacaoClientePorUsuario(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Long idCliente, Long idUsuario)
			throws UnicoMensagemUsuarioException {

		// The key is built from a label, the client id, a separator and the user id.
		String chave = new StringBuilder().insert(3 ^ 3, AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(idCliente.toString()).append(Delivery.IiIIiiiiiiIiiI(""))
				.append(idUsuario.toString()).append("").toString();

		AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave,
				TipoAssociacaoEcommerce.CLIENTE_POR_USUARIO, configuracaoEcommerce.getId());

		// A row is inserted only when no association with the same key exists, so repeated calls
		// do not create duplicates.
		if (associacaoEcommerce == null) {
			AssociacaoEcommerce objNovo = new AssociacaoEcommerce();
			objNovo.setChaveDe(chave);
			objNovo.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
			objNovo.setTipoAssociacao(TipoAssociacaoEcommerce.CLIENTE_POR_USUARIO);
			AssociacaoEcommerceRN.getInstance().incluir(objNovo, sessao);
		}
	}

	/**
	 * Imports remote users as local sellers when isForcaVendas is on. Users are paged from the
	 * last entity sync, and a TreeMap by id keeps one entry per user, the latest copy winning.
	 * Paging ends on an empty page, a page with no newer change date, or an error. Users gathered
	 * before an error are still processed.
	 */
	private void sincronizarVendedores(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ListenerAtualizarProgresso progresso, ResultadoSincronizarEntidades resultado) {


		if (!configuracaoEcommerce.isForcaVendas()) {
			return;
		}

		Map<Long, UsuarioVendedorMercosEcommerce> todosUsuarios = new TreeMap<>();
		// A null date means no entity sync has run yet.
		LocalDateTime dataMinBusca = configuracaoEcommerce.getUltimaSincronizacaoEntidade();
		// se for a primeira vez que buscar, usa a data minima padrão
		if (dataMinBusca == null) {
			dataMinBusca = LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), formatoData);
		}

		try {
			Map<String, Object> mapParametros = new HashMap<>();
			while (true) {
				mapParametros.put(Delivery.IiIIiiiiiiIiiI(""), proximaDataBusca(dataMinBusca));
				RespostaTransacaoEcommerce respostaEnvio = enviar(sessao, configuracaoEcommerce.getId(), GET_USUARIOS, mapParametros, null);
				if (StatusTransacaoEcommerce.ENVIADO.equals(respostaEnvio.getStatus())) {
					List<UsuarioVendedorMercosEcommerce> lista = JSONUtil.getObjectCollection(respostaEnvio.getArrayRetorno(), UsuarioVendedorMercosEcommerce.class);
					if (Util.listNullOrEmpty(lista)) {
						break;
					}
					// If no user on a page moves the cursor, the same page would come back again,
					// so the loop stops.
					boolean naoMudou = true;
					for (UsuarioVendedorMercosEcommerce mercosEcommerce : lista) {
						if (mercosEcommerce == null) {
							continue;
						}
						if (mercosEcommerce.getId() == null) {
							continue;
						}
						// Users without an id cannot be keyed and are skipped.
						todosUsuarios.put(mercosEcommerce.getId(), mercosEcommerce);
						if (!Util.stringNullOrEmpty(mercosEcommerce.getUltimaAlteracao())) {
							LocalDateTime dataAlteracao = LocalDateTime.parse(mercosEcommerce.getUltimaAlteracao(), formatoData);
							if (dataAlteracao.isAfter(dataMinBusca)) {
								dataMinBusca = dataAlteracao;
								naoMudou = false;
							}
						}
					}
					if (naoMudou) {
						break;
					}
				} else {
					resultado.addErro(new StringBuilder().append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(respostaEnvio.getMensagem()).append(Delivery.IiIIiiiiiiIiiI(""))
							.append(respostaEnvio.getCodigoStatus()).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString());
					break;
				}

			}
		} catch (UnicoMensagemUsuarioException | DateTimeParseException e) {
			resultado.addErro(e.getMessage());
		}

		if (!Util.mapNullOrEmpty(todosUsuarios)) {
			for (UsuarioVendedorMercosEcommerce usuarioVendedorMercosEcommerce : todosUsuarios.values()) {
				// Deleted users are not imported.
				if (usuarioVendedorMercosEcommerce.isExcluido()) {
					continue;
				}
				if (progresso != null) {
					progresso.setLabelAcao(new StringBuilder().insert(3 >> 2, Delivery.IiIIiiiiiiIiiI("")).append(usuarioVendedorMercosEcommerce.getNome())
							.append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString());
				}
				getVendedor(sessao, usuarioVendedorMercosEcommerce, resultado);
			}
		}
	}


    /**
     * Creates or updates the local seller entity for a remote user, found by seller code and then
     * by email among representatives. When none is found, property 262 on the branch turns this
     * into a warning only; otherwise a new entity with a fresh code and the branch address is
     * created. Returns the entity id, or 0 when nothing was saved or saving failed.
     */
    private Long getVendedor(Sessao sessao, UsuarioVendedorMercosEcommerce usuario, AbstractResultadoSincronizar resultado) {
        Long idVendedor = 0L;
        try {
            Entidade entidade = null;
            String nameUppercase = Delivery.IiIIiiiiiiIiiI("");
            boolean novoVendedor = false;
            // The email search runs only when the seller code finds nothing.
            if ((entidade = EntidadeRN.getInstance().buscarPorCodigoVendedorMercos(usuario.getId().toString())) == null)
                entidade = EntidadeRN.getInstance().buscarPorEmail(usuario.getEmail(), TipoEntidade.REPRESENTANTE);

            if (entidade == null) {
                // Propriedade 262: quando ativa, vendedor desconhecido gera apenas aviso
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 262)) {
                    resultado.addAviso(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + usuario.getNome()+Delivery.IiIIiiiiiiIiiI("") + usuario.getEmail() +AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
                            + usuario.getTelefone() + Delivery.IiIIiiiiiiIiiI(""));
                } else {
                    entidade = new Entidade();
                    novoVendedor = true;
                    nameUppercase = AtributoMagentoEcommerce.IiIIiiiiiiIiiI("");
                    entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
                    entidade.setEndereco(getEndereco(sessao));
                }
            }
            if (entidade != null) {
                if (!Util.stringNullOrEmpty(usuario.getTelefone())) {
                    String telefone = usuario.getTelefone().replace(Delivery.IiIIiiiiiiIiiI(""), "").replace(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "").replace("", "").replace(Delivery.IiIIiiiiiiIiiI(""), "").replace(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "").trim();
                    telefone = (telefone.startsWith("") ? telefone : "" + telefone);

                    // Example: a cleaned 12-character phone becomes the mobile number through
                    // zeroEsquerda with 12 and the 9-digit mask; 10 characters become the landline
                    // through zeroEsquerda with 11.
                    if (telefone.length() > 11)
                        entidade.setCelular(Util.formatarString(Util.zeroEsquerda(telefone, 12), TipoMascara.TELEFONE_9_DIGITOS.getId()));
                    else
                        entidade.setTelefone(Util.formatarString(Util.zeroEsquerda(telefone, 11), TipoMascara.TELEFONE.getId()));
                }
                // Writing the seller code lets the next lookup find the entity without the email
                // search.
                entidade.setCodigoVendedorMercos(usuario.getId().toString());
                entidade.setNome(usuario.getNome());
                entidade.setEmail(usuario.getEmail());
                entidade.setRepresentante(EnumSimNao.SIM.getId());
                // With a null result, as passed by carregaVendedorPedido, no notice is added in
                // this step.
                if (resultado != null)
                    resultado.addAviso(Delivery.IiIIiiiiiiIiiI("") + usuario.getNome() + nameUppercase);

                // New entities are inserted and their id taken from incluir; existing ones are
                // updated and keep their id.
                if (novoVendedor)
                    idVendedor = EntidadeRN.getInstance().incluir(entidade, sessao);
                else {
                    EntidadeRN.getInstance().alterar(entidade, sessao);
                    idVendedor = entidade.getId();
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            if (resultado != null)
                resultado.addErro(e.getMessage());
        }
        return idVendedor;
    }

    /**
     * Default address for new sellers, copied from the session's branch; the country id is fixed
     * at 31.
     */
    private Endereco getEndereco(Sessao sessao) {
        Filial filial = sessao.getFilial();
        Endereco endereco = new Endereco();
        endereco.setCep(filial.getCep());
        endereco.setIdPais(31L);
        endereco.setIdEstado(filial.getIdEstado());
        endereco.setIdCidade(filial.getIdCidade());
        endereco.setEndereco(filial.getEndereco());
        endereco.setNumero(filial.getNumero());
        endereco.setBairro(filial.getBairro());
        return endereco;
    }

    /**
     * Reads all remote variations and items changed since the given date, and syncs the VARIACAO
     * associations and mapVariacoes with them. Axis names map to their ids, and 'axis, separator,
     * item' to item ids, with the first id seen winning. The highest numeric order is saved as the
     * grade order. Returns the newest change date seen; outside grade mode it returns the input
     * date untouched.
     */
    private LocalDateTime atualizarAssociacoesVariacoes(Sessao sessao, ConfiguracaoEcommerce configuracao, LocalDateTime ultimaDataAlteracaoVariacao) throws UnicoMensagemUsuarioException {
        if (!configuracao.isGradeNovaEcommerce())
            return ultimaDataAlteracaoVariacao;

        Map<String, Object> params = new HashMap<String, Object>();

        // A null date starts from the fixed default, so everything is read.
        LocalDateTime dataUltimaConsulta = (ultimaDataAlteracaoVariacao != null) ? ultimaDataAlteracaoVariacao : LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), formatoData);
        Map<String, String> associacoesEntrada = new HashMap<String, String>();
        Integer ordem = 1;
        do {
            params.put(Delivery.IiIIiiiiiiIiiI(""), proximaDataBusca(dataUltimaConsulta));

            //Enviar consulta (até duas tentativas, aguardando entre elas)
            RespostaTransacaoEcommerce respostaTransacaoEcommerce = null;
            // An empty or missing page is retried once after 3 s before being accepted.
            for (int iterador = 1; iterador <= 2; iterador++) {
                respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), GET_VARIACAO, params, null);
                if (respostaTransacaoEcommerce == null || respostaTransacaoEcommerce.getArrayRetorno() == null || respostaTransacaoEcommerce.getArrayRetorno().length() <= 0)
                    Util.espera(3000);
                else
                    break;
            }
            // Stops on failure; associations collected from earlier pages are still written below.
            if (respostaTransacaoEcommerce == null || !StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus()))
                break;

            List<ProdutoVariacaoMercosEcommerce> variacaoList = JSONUtil.getObjectCollection(respostaTransacaoEcommerce.getArrayRetorno(), ProdutoVariacaoMercosEcommerce.class);
            if (Util.listNullOrEmpty(variacaoList))
                break;

            for (ProdutoVariacaoMercosEcommerce variacaoEm : variacaoList) {
                // Non-numeric orders are ignored, and the saved value is at least 1.
                if(Util.isApenasNumeros(variacaoEm.getOrdem()) && Integer.parseInt(variacaoEm.getOrdem()) > ordem)
                    ordem = Integer.parseInt(variacaoEm.getOrdem());

                // Deleted axes still move the cursor, because their date is read before the
                // deletion check. Deleted items do not, because their check comes first.
                if (dataUltimaConsulta.isBefore(LocalDateTime.parse(variacaoEm.getUltimaAlteracao(), formatoData)))
                    dataUltimaConsulta = LocalDateTime.parse(variacaoEm.getUltimaAlteracao(), formatoData);

                if(variacaoEm.isExcluido())
                    continue;
                associacoesEntrada.putIfAbsent(getChaveMap(variacaoEm.getNomeVariacao()), variacaoEm.getIdVariacao().toString());

                if (!Util.listNullOrEmpty(variacaoEm.getListaItemVariacao())) {
                    for (ProdutoVariacaoItemMercosEcommerce itemEm : variacaoEm.getListaItemVariacao()) {
                        if(itemEm.isExcluido())
                            continue;
                        if (dataUltimaConsulta.isBefore(LocalDateTime.parse(itemEm.getUltimaAlteracao(), formatoData)))
                            dataUltimaConsulta = LocalDateTime.parse(itemEm.getUltimaAlteracao(), formatoData);

                        // Item keys combine the axis name and the item name before normalization.
                        String chaveMontada = variacaoEm.getNomeVariacao()+AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + itemEm.getNome();
                        associacoesEntrada.putIfAbsent(getChaveMap(chaveMontada), itemEm.getIdItem().toString());
                    }
                }
            }
        } while (true);

        // The order is saved even when nothing was read, in which case it is 1.
        gravaOrdenacaoGrade(sessao, configuracao, ordem);

        if (!Util.mapNullOrEmpty(associacoesEntrada)) {
            List<AssociacaoEcommerce> associacaoEcommerceList = AssociacaoEcommerceRN.getInstance().buscaListaPorTipoAssociacao(TipoAssociacaoEcommerce.VARIACAO, configuracao.getId());

            for (Map.Entry<String, String> entry : associacoesEntrada.entrySet()) {
                if (Util.stringNullOrEmpty(entry.getKey()))
                    continue;
                if (Util.stringNullOrEmpty(entry.getValue()))
                    continue;
                // getChaveMap applied to a key it already produced gives the same key, so the map
                // and the stored keys agree.
                mapVariacoes.putIfAbsent(getChaveMap(entry.getKey()), Long.valueOf(entry.getValue()));

                AssociacaoEcommerce associacaoAux = null;
                // Stored keys are compared ignoring case. A missing key is inserted, and an
                // existing one is updated only when its remote id changed.
                if (Util.listNullOrEmpty(associacaoEcommerceList) || associacaoEcommerceList.stream().noneMatch(ase -> ase.getChaveDe().equalsIgnoreCase(entry.getKey()))) {
                    associacaoAux = new AssociacaoEcommerce();
                    associacaoAux.setTipoAssociacao(TipoAssociacaoEcommerce.VARIACAO);
                    associacaoAux.setIdConfiguracaoEcommerce(configuracao.getId());
                    associacaoAux.setIdPara(entry.getValue());
                    associacaoAux.setChaveDe(getChaveMap(entry.getKey()));
                } else {
                    associacaoAux = associacaoEcommerceList.stream().filter(ase -> ase.getChaveDe().equalsIgnoreCase(entry.getKey())).findFirst().orElse(null);
                    if (associacaoAux == null)
                        continue;
                    if (associacaoAux.getIdPara().equalsIgnoreCase(entry.getValue()))
                        continue;
                    associacaoAux.setIdPara(entry.getValue());
                }

                // Insert or update is chosen by whether the association already has an id.
                if (Util.longNullOuZero(associacaoAux.getId()))
                    AssociacaoEcommerceRN.getInstance().incluir(associacaoAux, sessao);
                else
                    AssociacaoEcommerceRN.getInstance().alterar(associacaoAux, sessao);
            }
        }

        return dataUltimaConsulta;
    }

    /**
     * Grade list of a product: one grade per e-commerce EAN for products with active variations;
     * otherwise one for the base unit plus one per packaging.
     */
    private List<ProdutoGradeMercosEcommerce> listaGradeMercos(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce associacaoProdutoEcommerce, ProdutoPreco produtoPreco) throws UnicoMensagemUsuarioException {
        List<ProdutoGradeMercosEcommerce> produtoGradeMercosEcommerceList = new ArrayList<ProdutoGradeMercosEcommerce>();
        if(VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId()))
            produtoGradeMercosEcommerceList.addAll(listaGradeMercosPorVariacao(sessao, configuracao, produto, associacaoProdutoEcommerce, produtoPreco));
        else
            produtoGradeMercosEcommerceList.addAll(listaGradeMercosPorEmbalagem(sessao, configuracao, produto, associacaoProdutoEcommerce));

        return produtoGradeMercosEcommerceList;
    }

    private List<ProdutoGradeMercosEcommerce> listaGradeMercosPorVariacao(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce associacaoProdutoEcommerce, ProdutoPreco produtoPreco) throws UnicoMensagemUsuarioException {
        List<ProdutoGradeMercosEcommerce> produtoGradeMercosEcommerceList = new ArrayList<ProdutoGradeMercosEcommerce>();
        List<ProdutoEan> variacoesList = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
        if (!Util.listNullOrEmpty(variacoesList)) {
            for (ProdutoEan produtoVariacaoEm : variacoesList)
                produtoGradeMercosEcommerceList.add(montaProdutoGradeMercosPorVariacao(sessao, configuracao, produto, associacaoProdutoEcommerce, produtoVariacaoEm, produtoPreco));
        }
        return produtoGradeMercosEcommerceList;
    }

    /**
     * Builds one grade for an EAN. Its code is the product code, a separator and the EAN. A known
     * association gives the grade id; otherwise the line and column variation ids are used,
     * created remotely when missing. The grade is active when the EAN is not inactive, and its
     * price is the variation's promotional price when non-zero, else its regular price.
     */
    private ProdutoGradeMercosEcommerce montaProdutoGradeMercosPorVariacao(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoEan produtoEan, ProdutoPreco produtoPreco) throws UnicoMensagemUsuarioException {
        AssociacaoEcommerce associacaoGrade = associacaoVaricaoEan(configuracao, produtoEcommerce, produtoEan.getEan());
        ProdutoGradeMercosEcommerce produtoGradeMercosEcommerce = new ProdutoGradeMercosEcommerce();
        // gravarVariacaoProdutoMercos later splits this code and takes its second part back as the
        // EAN when storing the returned grade ids.
        produtoGradeMercosEcommerce.setCodigo(produto.getCodigo() + "" + produtoEan.getEan());
        if (associacaoGrade != null)
            produtoGradeMercosEcommerce.setIdGrade(Long.parseLong(associacaoGrade.getIdPara()));
        else
            produtoGradeMercosEcommerce.setListaIdVariacao(getIdVariacaoGradeMercosPorEan(sessao, configuracao, produto, produtoEan));

        // Active when the EAN's inactive flag equals NAO.
        produtoGradeMercosEcommerce.setAtivo(EnumSimNao.NAO.getId().equals(produtoEan.getInativo()));
        produtoGradeMercosEcommerce.setExibeB2b(true);

        // precoPromocaoVariacao replaces the price object with the variation's prices.
        produtoPreco = this.precoPromocaoVariacao(produtoPreco, produto, produtoEan.getVariacao());
        produtoGradeMercosEcommerce.setPreco((!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) ? produtoPreco.getPrecoPromocao() : produtoPreco.getPreco());
        return produtoGradeMercosEcommerce;
    }

    private int[] getIdVariacaoGradeMercosPorEan(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEan produtoEan) throws UnicoMensagemUsuarioException {
        // Index 0 is the line variation item and index 1 the column one.
        int[] retorno = new int[2];
        retorno[0] = getIdVariacaoMercoPorEan(sessao, configuracao, produto, produtoEan, TipoVariacao.TIPO_LINHA);
        retorno[1] = getIdVariacaoMercoPorEan(sessao, configuracao, produto, produtoEan, TipoVariacao.TIPO_COLUNA);
        return retorno;
    }



    /**
     * Finds the remote id of an EAN's value on one axis. The axis key comes from the product's
     * grade description. The EAN's variation description is split and must give at least two
     * parts: the first is the line value and the second the column value. The axis is resolved
     * first, creating it if needed, and then the value, with the axis id as parent.
     */
    private int getIdVariacaoMercoPorEan(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEan produtoEan, TipoVariacao tipoVariacao) throws UnicoMensagemUsuarioException {
        Long resultado = null;
        String chave = getDescricaoVariacaoGrade(produto, tipoVariacao, TipoVariacao.TIPO_LINHA.equals(tipoVariacao) ? Delivery.IiIIiiiiiiIiiI("") : AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        chave = getChaveMap(chave);
        String[] vet = produtoEan.getDescricaoVariacao().split("");
        // -(-2) is 2.
        if(vet.length < -(-2)) {
            throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + Delivery.IiIIiiiiiiIiiI(""));
        }

        // The value key is the normalized axis key, a separator and the normalized value.
        String chave2 = getChaveMap(chave) + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + getChaveMap(vet[TipoVariacao.TIPO_LINHA.equals(tipoVariacao) ? 5 >> 3 : 1]);

        // (2 ^ 3) != 0 is true, so both lookups may create what is missing.
        resultado = buscaIdGradeVariacao(sessao, configuracaoEcommerce, chave, produto, tipoVariacao, null, (2 ^ 3) != 0);

        resultado = buscaIdGradeVariacao(sessao, configuracaoEcommerce, chave2, produto, tipoVariacao, resultado, (2 ^ 3) != 0);

        // The Long id is narrowed to int for the grade payload.
        return resultado.intValue();
    }

    /**
     * Returns the remote id stored for a key. When it is missing and creation is allowed, creates
     * the variation and looks once more with creation off; a still-missing or zero id throws.
     */
    private Long buscaIdGradeVariacao(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String chave, Produto produto, TipoVariacao tipoVariacao,
                                      Long idVariacao, boolean cadastrarSeNaoExistir) throws UnicoMensagemUsuarioException {

        AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance()
                .buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.VARIACAO, configuracaoEcommerce.getId());

        Long idVariacaoEncontrada = null;

        if(associacaoEcommerce != null) {
            idVariacaoEncontrada = Long.parseLong(associacaoEcommerce.getIdPara());
        } else if(cadastrarSeNaoExistir) {

            cadastrarVariacaoEmbalagemNoMercos(sessao, configuracaoEcommerce, chave, produto, tipoVariacao, idVariacao);

            // 5 >> 3 != 0 is false, so this second lookup never creates and the recursion ends
            // here.
            idVariacaoEncontrada = buscaIdGradeVariacao(sessao, configuracaoEcommerce, chave, produto, tipoVariacao, idVariacao, 5 >> 3 != 0);
        }

        if (Util.longNullOuZero(idVariacaoEncontrada)) {
            throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + chave + Delivery.IiIIiiiiiiIiiI(""));
        }

        return idVariacaoEncontrada;
    }

    /**
     * Creates a missing axis remotely, or adds missing items to an existing remote axis. Reloads
     * mapVariacoes first when it is empty, then checks the key again. New axes get the stored
     * grade order plus 1; with a parent id, the axis is updated by PUT. Items are the product's
     * variations of the given type, or, for products without variations, the unit and packaging
     * labels, skipping those already mapped. Afterwards associations are reloaded from the date
     * taken at the start.
     */
    private void cadastrarVariacaoEmbalagemNoMercos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String chave, Produto produto, TipoVariacao tipoVariacao, Long idVariacao) throws UnicoMensagemUsuarioException {

        // Taken before the request, so the reload at the end includes what is created here.
        LocalDateTime ultimaSincronizacao = DataHoraFactory.getDataHora();

        // When the map is empty, the reload date returned replaces the current time as the start
        // of the final reload.
        if (Util.mapNullOrEmpty(mapVariacoes)) {
            ultimaSincronizacao = atualizarAssociacoesVariacoes(sessao, configuracaoEcommerce, configuracaoEcommerce.getUltimaSincronizacao());
        }

        AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance()
                .buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.VARIACAO, configuracaoEcommerce.getId());

        // The reload above may have found the key, in which case nothing is sent.
        if(associacaoEcommerce == null) {

            ServicoEcommerce servicoEcommerce;
            HashMap parametros = null;

            associacaoEcommerce = null;

            ProdutoVariacaoMercosEcommerce produtoVariacaoMercosEcommerce = new ProdutoVariacaoMercosEcommerce();


            if (Util.longNullOuZero(idVariacao)) {
                servicoEcommerce = POST_VARIACAO;
                produtoVariacaoMercosEcommerce.setNomeVariacao(chave);
                // 3 & 5 is 1, so the new axis gets the stored order plus 1: stored 7 gives 8.
                produtoVariacaoMercosEcommerce.setOrdem(Integer.valueOf(getOrdemGrade(configuracaoEcommerce) + (3 & 5)).toString());
            } else {
                // With a parent id, the existing association is loaded, so its key rather than the
                // passed one prefixes the packaging item keys.
                associacaoEcommerce = AssociacaoEcommerceRN.getInstance()
                        .buscarAssociacaoEcommercePorIdParaTipoAssociacao(idVariacao.toString(), TipoAssociacaoEcommerce.VARIACAO, configuracaoEcommerce.getId());
                servicoEcommerce = PUT_VARIACAO;
                produtoVariacaoMercosEcommerce.setIdVariacao(idVariacao);
                parametros = new HashMap();
                parametros.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), idVariacao);
            }

            List<ProdutoVariacaoItemMercosEcommerce> listaItens = new ArrayList<>();

            boolean possuiVariacaoAtiva = VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId());

            if (possuiVariacaoAtiva) {
                // (3 & 5) != 0 is true.
                List<Variacao> lista = VariacaoRN.getInstance().buscarListaPorIdProduto(produto.getId(), tipoVariacao, (3 & 5) != 0);
                if (!Util.listNullOrEmpty(lista)) {
                    for (Variacao variacao : lista) {
                        String chaveBuscaVariacao = new StringBuilder().insert(5 >> 3, getChaveMap(chave)).append(Delivery.IiIIiiiiiiIiiI("")).append(variacao.getDescricao()).toString();
                        // Items already mapped are not sent again.
                        if (Util.longNullOuZero(mapVariacoes.get(chaveBuscaVariacao))) {
                            ProdutoVariacaoItemMercosEcommerce produtoVariacaoItemMercosEcommerce = new ProdutoVariacaoItemMercosEcommerce();
                            produtoVariacaoItemMercosEcommerce.setNome(variacao.getDescricao());
                            listaItens.add(produtoVariacaoItemMercosEcommerce);
                        }
                    }
                }
            } else {
                List<Embalagem> listaEmbalagens = EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId());
                if (!Util.listNullOrEmpty(listaEmbalagens)) {
                    Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
                    // The line axis uses the unit name; the column axis uses a label built around
                    // the unit code.
                    String nomeUnidade = TipoVariacao.TIPO_LINHA.equals(tipoVariacao) ? unidadeMedida.getNome() : new StringBuilder().insert(2 & 5, AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(unidadeMedida.getCodigo()).append(Delivery.IiIIiiiiiiIiiI("")).toString();
                    String chaveDe = associacaoEcommerce != null ? associacaoEcommerce.getChaveDe() : chave;
                    if (Util.longNullOuZero(mapVariacoes.get(getChaveMap(new StringBuilder().append(chaveDe).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(nomeUnidade).toString())))) {
                        ProdutoVariacaoItemMercosEcommerce produtoVariacaoItemMercosEcommerce = new ProdutoVariacaoItemMercosEcommerce();
                        produtoVariacaoItemMercosEcommerce.setNome(nomeUnidade);
                        listaItens.add(produtoVariacaoItemMercosEcommerce);
                    }
                    for (Embalagem embalagem : listaEmbalagens) {
                        // Packaging labels are the unit name on the line axis, and on the column
                        // axis the conversion factor as an integer plus a suffix (12.0 gives 12).
                        // Labels already listed are skipped, ignoring case.
                        String nomeEmbalagem = TipoVariacao.TIPO_LINHA.equals(tipoVariacao) ? embalagem.getNomeUnidadeMedida() : new StringBuilder().append(embalagem.getFatorConversao().intValue()).append(Delivery.IiIIiiiiiiIiiI("")).toString();
                        if (Util.longNullOuZero(mapVariacoes.get(getChaveMap(new StringBuilder().insert(2 & 5, chaveDe).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(nomeEmbalagem).toString()))) &&
                                listaItens.stream().noneMatch(item -> item.getNome().equalsIgnoreCase(nomeEmbalagem))) {
                            ProdutoVariacaoItemMercosEcommerce produtoVariacaoItemMercosEcommerce = new ProdutoVariacaoItemMercosEcommerce();
                            produtoVariacaoItemMercosEcommerce.setNome(nomeEmbalagem);
                            listaItens.add(produtoVariacaoItemMercosEcommerce);
                        }
                    }
                }
            }

            produtoVariacaoMercosEcommerce.setListaItemVariacao(listaItens);

            RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracaoEcommerce.getId(), servicoEcommerce, parametros, produtoVariacaoMercosEcommerce);
            // A rejection throws with the key and the response body, so the caller cannot continue
            // without the id.
            if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
                String retorno = respostaTransacaoEcommerce.getRetorno() != null ? respostaTransacaoEcommerce.getRetorno().toString() : "";
                throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(chave).append(Delivery.IiIIiiiiiiIiiI("")).append(retorno).toString());
            }

            // Reloading picks up the ids created by this request.
            atualizarAssociacoesVariacoes(sessao, configuracaoEcommerce, ultimaSincronizacao);
        }
    }

    /**
     * Normalizes a key: accents removed, upper case, trimmed, and each inner space replaced by a
     * fixed string. Example: ' tamanho ' gives 'TAMANHO'.
     */
    private String getChaveMap(String s) {
        return Util.removerAcentos(s).toUpperCase().trim().replace(" ", AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
    }

    /**
     * Returns the stored grade order, or 0 when none is stored (3 >> 2 is 0) or the stored text is
     * not numeric.
     */
    private Integer getOrdemGrade(ConfiguracaoEcommerce configuracaoEcommerce) {
        Integer ordem = 3 >> 2;
        AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(Delivery.IiIIiiiiiiIiiI(""), TipoAssociacaoEcommerce.GRADE_ORDEM, configuracaoEcommerce.getId());
        if (associacao != null) {
            ordem = Util.isApenasNumeros(associacao.getIdPara()) ? Integer.parseInt(associacao.getIdPara()) : 0;
        }
        return ordem;
    }

    /**
     * Stores the grade order in a single GRADE_ORDEM association, inserted the first time and
     * updated afterwards.
     */
    private void gravaOrdenacaoGrade(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Integer valor) throws UnicoMensagemUsuarioException {
        AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), TipoAssociacaoEcommerce.GRADE_ORDEM, configuracaoEcommerce.getId());
        if(associacao == null) {
            associacao = new AssociacaoEcommerce();
            associacao.setChaveDe(Delivery.IiIIiiiiiiIiiI(""));
            associacao.setTipoAssociacao(TipoAssociacaoEcommerce.GRADE_ORDEM);
            associacao.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
        }
        associacao.setIdPara(valor.toString());
        if(Util.longNullOuZero(associacao.getId())) {
            AssociacaoEcommerceRN.getInstance().incluir(associacao, sessao);
        } else {
            AssociacaoEcommerceRN.getInstance().alterar(associacao, sessao);
        }
    }

    /**
     * Stores VARIACAO_ECOMMERCE_EAN links for the grades returned by the remote side. Grades
     * without an id or code are skipped. The code must split into at least two parts (1 ^ 3 is 2),
     * and its second part (4 ^ 5 is 1) forms the key together with the remote product id. Existing
     * links receive the new grade id.
     */
    private void gravarVariacaoProdutoMercos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoMercosEcommerce produto) throws UnicoMensagemUsuarioException {
        if(produto != null && !Util.listNullOrEmpty(produto.getListaVariacoes())) {
            for (ProdutoGradeMercosEcommerce p : produto.getListaVariacoes()) {
                if(Util.longNullOuZero(p.getIdGrade())){
                    continue;
                }
                if(Util.stringNullOrEmpty(p.getCodigo())){
                    continue;
                }
                String vet[] = p.getCodigo().split(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                if(vet.length < (1 ^ 3)) {
                    continue;
                }
                // Same key shape that montarAtualizarEstoqueProdutoEan and associacaoVaricaoEan
                // look up: remote product id, separator, barcode.
                String chave = new StringBuilder().insert(2 & 5, produto.getIdProdutoEcommerce()).append(Delivery.IiIIiiiiiiIiiI("")).append(vet[4 ^ 5]).toString();

                AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, configuracaoEcommerce.getId());

                if (associacaoEcommerce == null) {
                    associacaoEcommerce = new AssociacaoEcommerce();
                    associacaoEcommerce.setChaveDe(chave);
                    associacaoEcommerce.setTipoAssociacao(TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN);
                    associacaoEcommerce.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
                }

                associacaoEcommerce.setIdPara(p.getIdGrade().toString());

                if (Util.longNullOuZero(associacaoEcommerce.getId())) {
                    AssociacaoEcommerceRN.getInstance().incluir(associacaoEcommerce, sessao);
                } else {
                    AssociacaoEcommerceRN.getInstance().alterar(associacaoEcommerce, sessao);
                }

            }
        }
    }


    /**
     * Rebuilds product links from the remote catalogue. It pages all remote products from the
     * default date and finds each local product by code. When that product has a link for this
     * branch and configuration, it stores the remote id and the grade associations. Deleted,
     * codeless and unknown products are skipped after the cursor has moved.
     */
    private void refazerRelaciomantoProdutos(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        LocalDateTime data = LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), formatoData);

        Map<String, Object> mapRequest = new HashMap<>();

        while (true) {
            mapRequest.put(Delivery.IiIIiiiiiiIiiI(""), proximaDataBusca(data));

            RespostaTransacaoEcommerce respostaTransacao = enviar(sessao, configuracao.getId(), GET_PRODUTOS_DATA, mapRequest, null);

            if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
                break;
            }

            List<ProdutoMercosEcommerce> lista;
            if (Util.listNullOrEmpty(lista = JSONUtil.getObjectCollection(respostaTransacao.getArrayRetorno(), ProdutoMercosEcommerce.class))) {
                break;
            }

            for (ProdutoMercosEcommerce produto : lista) {
                // The cursor is advanced before the skip checks, so skipped products still move
                // paging forward.
                if (data.isBefore(LocalDateTime.parse(produto.getUltimaAlteracao(), formatoData))) {
                    data = LocalDateTime.parse(produto.getUltimaAlteracao(), formatoData);
                }

                if (produto.isExcluidoEcommerce()) {
                    continue;
                }

                if (Util.stringNullOrEmpty(produto.getCodigoEcommerce())) {
                    continue;
                }

                Produto produtoLocal;
                if ((produtoLocal = ProdutoRN.getInstance().buscarPorCodigo(produto.getCodigoEcommerce())) == null) {
                    continue;
                }

                ProdutoEcommerce produtoEcommerce;

                // Products without a link for this branch and configuration are not linked here.
                if ((produtoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorProdutoFilialConfiguracaoEcommerce(
                        produtoLocal.getId(), configuracao.getIdFilial(), configuracao.getId())) != null) {

                    produtoEcommerce.setCodigoProdutoEcommerce(produto.getIdProdutoEcommerce());

                    ProdutoEcommerceCommonRN.getInstance().alterar(produtoEcommerce, sessao);

                    gravarVariacaoProdutoMercos(sessao, configuracao, produto);
                }
            }
        }
    }


    /**
     * Chooses the carrier. There is none without freight. Otherwise a TRANSPORTADORA router is
     * matched by the carrier name without accents, in lower case, and then the configured default
     * carrier is used. A router lookup error becomes a warning, and the id found so far is
     * returned.
     */
    private Long getTransportadora(Sessao s, TipoFrete tipoFrete, ConfiguracaoEcommerce configuracaoEcommerce, String nomeTransportadora, ResultadoGerarPedido resultado) {

        Long idTransportadora = null;
        try {
            if (tipoFrete == null || TipoFrete.SEMFRETE.equals(tipoFrete)) {
                return idTransportadora; //Não tem frete, não tem transportadora
            }
            if (!Util.stringNullOrEmpty(nomeTransportadora)) {
                RoteadorEcommerce re;
                // The name is normalized the same way on every lookup, so routers must be
                // registered in that form.
                if ((re = getRoteadorEcommerce(s, configuracaoEcommerce.getId(), Util.removerAcentos(nomeTransportadora).toLowerCase(), TipoRoteadorEcommerce.TRANSPORTADORA)) != null) {
                    idTransportadora = re.getIdEntidade();
                }
            }
            // The default applies both when no name came and when no router matched.
            if (Util.longNullOuZero(idTransportadora) && !Util.longNullOuZero(configuracaoEcommerce.getIdTransportadora())) {
                idTransportadora = configuracaoEcommerce.getIdTransportadora();
            }
        } catch (UnicoMensagemUsuarioException e) {
            resultado.addAviso(Delivery.IiIIiiiiiiIiiI("") + e.getMessage());
        }
        return idTransportadora;
    }

    /**
     * Units with more than 2 decimals are rejected: a unit with 3 decimals throws before anything
     * is sent.
     */
    @Override
    protected void validaCamposObrigatoriosProduto(Produto produto) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(produto.getIdUnidadeMedida())) {
            Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());

            if (unidademedida != null && unidademedida.getCasasdecimais().intValue() > 2) {
                throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("") + unidademedida.getNome() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Without e-commerce packagings the list is empty, so no grade is sent.
     */
    private List<ProdutoGradeMercosEcommerce> listaGradeMercosPorEmbalagem(Sessao s, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce) throws UnicoMensagemUsuarioException {

        List<ProdutoGradeMercosEcommerce> listaGrade = new ArrayList<>();

        List<Embalagem> listaEmbalagem;
        if (!Util.listNullOrEmpty(listaEmbalagem = EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId()))) {
            // a grade do próprio produto (sem embalagem) vem antes das grades de cada embalagem
            listaGrade.add(montaProdutoGradeMercosPorEmbalagem(s, configuracaoEcommerce, produto, produtoEcommerce, null));
            for (Embalagem embalagem : listaEmbalagem) {
                listaGrade.add(montaProdutoGradeMercosPorEmbalagem(s, configuracaoEcommerce, produto, produtoEcommerce, embalagem));
            }
        }

        return listaGrade;
    }

    private ProdutoGradeMercosEcommerce montaProdutoGradeMercosPorEmbalagem(Sessao s, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, Embalagem embalagem) throws UnicoMensagemUsuarioException {

        // A null packaging stands for the base unit and uses the product's EAN.
        String codigoBarras = (embalagem != null) ? embalagem.getCodigoBarras() : produto.getEan();

        AssociacaoEcommerce associacaoEcommerce = associacaoVaricaoEan(configuracaoEcommerce, produtoEcommerce, codigoBarras);

        ProdutoGradeMercosEcommerce produtoGradeMercosEcommerce = new ProdutoGradeMercosEcommerce();
        produtoGradeMercosEcommerce.setCodigo(produto.getCodigo() + "" + codigoBarras);

        if (associacaoEcommerce != null) {
            produtoGradeMercosEcommerce.setIdGrade(Long.parseLong(associacaoEcommerce.getIdPara()));
        } else {
            produtoGradeMercosEcommerce.setListaIdVariacao(this.listaIdVariacaoGradeMercosPorEmbalagem(s, configuracaoEcommerce, produto, embalagem));
        }

        // Packaging grades are always sent active and shown in B2B.
        produtoGradeMercosEcommerce.setAtivo(true);
        produtoGradeMercosEcommerce.setExibeB2b(true);

        // The price is looked up for the packaging, and the promotional price wins when non-zero.
        ProdutoPreco precoProduto = getProdutoPrecoPorEmbalagem(produto.getId(), configuracaoEcommerce, embalagem);
        produtoGradeMercosEcommerce.setPreco((!Util.bigDecimalNullOrZero(precoProduto.getPrecoPromocao())) ?
                precoProduto.getPrecoPromocao() :
                precoProduto.getPreco());

        return produtoGradeMercosEcommerce;
    }

    private int[] listaIdVariacaoGradeMercosPorEmbalagem(Sessao s, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, Embalagem embalagem) throws UnicoMensagemUsuarioException {

        int[] listaDados = new int[2];

        int idLinha = getIdVariacaoMercoPorEmbalagem(s, configuracaoEcommerce, produto, embalagem, TipoVariacao.TIPO_LINHA);
        int idColuna = getIdVariacaoMercoPorEmbalagem(s, configuracaoEcommerce, produto, embalagem, TipoVariacao.TIPO_COLUNA);

        listaDados[0] = idLinha;
        listaDados[1] = idColuna;

        return listaDados;
    }

    /**
     * Builds the key of a unit on one axis. The line axis pairs the line description with the
     * packaging's or base unit's name. The column axis pairs the column description with the
     * factor label, or with a label around the base unit code. The axis id is found first and
     * passed as parent for the value.
     */
    private int getIdVariacaoMercoPorEmbalagem(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, Embalagem embalagem, TipoVariacao tipoVariacao) throws UnicoMensagemUsuarioException {

        String descricao = TipoVariacao.TIPO_LINHA.equals(tipoVariacao) ? produto.getDescricaoLinhaGrade() : produto.getDescricaoColunaGrade();
        descricao = getChaveMap(descricao);
        Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
        String unidadeMedidaGrade = (embalagem != null) ? embalagem.getNomeUnidadeMedida() : unidademedida.getNome();
        String variacaoDeParaUnidade = (embalagem != null) ? embalagem.getFatorConversao().intValue() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") : Delivery.IiIIiiiiiiIiiI("") + unidademedida.getCodigo() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("");

        String chave = getChaveMap(descricao) + Delivery.IiIIiiiiiiIiiI("") +
                getChaveMap((TipoVariacao.TIPO_LINHA.equals(tipoVariacao) ? unidadeMedidaGrade : variacaoDeParaUnidade));

        // o id da variação da descrição é o pai da variação da unidade
        return buscaIdGradeVariacao(sessao, configuracaoEcommerce, chave, produto, tipoVariacao,
                buscaIdGradeVariacao(sessao, configuracaoEcommerce, descricao, produto, tipoVariacao, null, true), true).intValue();
    }

    /**
     * Returns null when the product has no remote code, since the key starts with that code.
     */
    private AssociacaoEcommerce associacaoVaricaoEan(ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, String codigoBarras) {

        AssociacaoEcommerce associacaoEcommerce = null;
        if (!Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
            String chave = produtoEcommerce.getCodigoProdutoEcommerce() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + codigoBarras;
            associacaoEcommerce = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, configuracaoEcommerce.getId());
        }

        return associacaoEcommerce;
    }

    /**
     * Finds the EAN an order item refers to: the barcode taken from the item code, or failing that
     * the second part of the key of the association whose remote id is the item's product. Throws
     * when no EAN of this product matches.
     */
    private ProdutoEan buscarEanGrandeNova(Produto produto, String codigoEan, PedidoItemMercosEcommerce item, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {

        if (produto == null) {
            return null;
        }

        ProdutoEan produtoEan = null;
        String codigoBarras = null;

        if (!Util.stringNullOrEmpty(codigoEan)) {
            codigoBarras = codigoEan;
        } else {
            //BUSCA EM VARIAÇÕES
            AssociacaoEcommerce associacao;

            // Only associations whose key contains the separator can yield a barcode.
            if ((associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdParaTipoAssociacao(item.getIdProduto().toString(), TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, configuracaoEcommerce.getId())) != null && !Util.stringNullOrEmpty(associacao.getChaveDe()) && associacao.getChaveDe().contains(Delivery.IiIIiiiiiiIiiI(""))) {
                codigoBarras = associacao.getChaveDe().split(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))[1];
            }
        }

        if (!Util.stringNullOrEmpty(codigoBarras)) {
            produtoEan = ProdutoEanRN.getInstance().buscaPorEanProduto(produto.getId(), codigoBarras);
        }

        if (produtoEan == null) {
            throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + item.getCodigoProduto() + Delivery.IiIIiiiiiiIiiI(""));
        }

        return produtoEan;
    }

    /**
     * Finds the packaging an item refers to, with the same barcode lookup as buscarEanGrandeNova.
     * A barcode equal to the product's own EAN means the base unit and returns null. Any other
     * barcode must belong to a packaging of the product, or the item is rejected.
     */
    private Embalagem buscarEmbalagemGradeNova(Produto produto, String codigoEan, PedidoItemMercosEcommerce item, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        Embalagem embalagem = null;
        String codigoBarras = null;

        if (!Util.stringNullOrEmpty(codigoEan)) {
            codigoBarras = codigoEan;
        } else {
            //BUSCA EM VARIAÇÕES
            AssociacaoEcommerce associacao;

            if ((associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdParaTipoAssociacao(item.getIdProduto().toString(), TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, configuracaoEcommerce.getId())) != null && !Util.stringNullOrEmpty(associacao.getChaveDe()) && associacao.getChaveDe().contains(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))) {
                codigoBarras = associacao.getChaveDe().split(Delivery.IiIIiiiiiiIiiI(""))[1];
            }
        }

        // A missing barcode also returns null, so the item is treated as the base unit.
        if (!Util.stringNullOrEmpty(codigoBarras) && !produto.getEan().equalsIgnoreCase(codigoBarras)) {
            if ((embalagem = EmbalagemRN.getInstance().buscarEmbalagemIdProdutoCodigoBarras(produto.getId(), codigoBarras)) == null) {
                throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("") + item.getCodigoProduto() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }
        }

        return embalagem;
    }


    /**
     * Receivables are synced only when isForcaVendas and title sending are both on; active titles
     * go before deleted ones.
     */
    private void sincronizarTitulos(Sessao sessao, ConfiguracaoEcommerce ecommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarEntidades resultado) {
        if (ecommerce.isForcaVendas() && ecommerce.isEnviarTituloFinanceiro()) {
            this.enviarTitulosCliente(sessao, ecommerce, listener, resultado);
            this.enviarTitulosExcluidos(sessao, ecommerce, listener, resultado);
        }
    }

    /**
     * Sends each receivable that needs sync. Orders and clients are cached per run in maps.
     * Receivables of cancelled orders are skipped, and clients without a remote id are reported.
     * An error on one title does not stop the loop.
     */
    private void enviarTitulosCliente(Sessao sessao, ConfiguracaoEcommerce ecommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarEntidades resultado) {
        if (listener != null) {
            listener.setLabelAcao(Delivery.IiIIiiiiiiIiiI(""));
        }
        // These caches live only for this call.
        Map<String, Pedido> pedidos = new ArrayMap<String, Pedido>();
        Map<Long, Entidade> clientes = new ArrayMap<Long, Entidade>();
        List<FinanceiroDado> titulos = this.buscarTitulosSincronizar(ecommerce);
        if (!Util.listNullOrEmpty(titulos)) {
            for (FinanceiroDado titulo : titulos) {
                try {
                    // buscamos o pedido; títulos de pedidos cancelados são ignorados.
                    final Pedido pedido = this.buscarPedido(titulo, pedidos);
                    // Titles of orders cancelled in either way are not sent.
                    if (pedido != null && pedido.getStatus().in(StatusDAV.CANCELADO_PDV, StatusDAV.CANCELADO)) {
                        continue;
                    }
                    // mas precisamos buscar a entidade que comprou ou recebeu, no caso manual.
                    final Entidade cliente = this.buscarEntidade(titulo, pedido, clientes);
                    // A client never sent remotely cannot own a title, so it is reported and
                    // skipped.
                    if (Util.longNullOuZero(cliente.getIdMercos())) {
                        resultado.addErro(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + cliente + Delivery.IiIIiiiiiiIiiI(""));
                        continue;
                    }
                    this.enviarTituloEcommerce(sessao, ecommerce, pedido, cliente, titulo, listener, resultado);
                } catch (UnicoMensagemUsuarioException e) {
                    resultado.addErro(e.getMessage());
                }
            }
        }
        if (listener != null) {
            listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Envia os títulos excluídos pendentes de sincronização, marcando-os como excluídos no envio.
     *
     * @param sessao
     * @param ecommerce
     * @param listener
     * @param resultado
     */
    private void enviarTitulosExcluidos(Sessao sessao, ConfiguracaoEcommerce ecommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarEntidades resultado) {
        List<FinanceiroExcluidoEcommerce> finanExcList = FinanceiroExcluidoEcommerceRN.getInstance().buscarListaFinanceiroExcluidoEcommerceParaSincronizar(ecommerce.getId());

        if (Util.listNullOrEmpty(finanExcList)) {
            return;
        }

        if (listener != null) {
            listener.setLabelAcao(Delivery.IiIIiiiiiiIiiI(""));
        }

        for (FinanceiroExcluidoEcommerce financeiro : finanExcList) {

            // avisamos o usuário que estamos sincronizando.
            if (listener != null) {
                listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + financeiro.getDocumento());
            }

            try {

                // solicitamos o envio do titulo deletado ou excluído.
                if (!Util.stringNullOrEmpty(financeiro.getCodigoClienteEcommerce())) {

                    // criamos o próprio objeto para ser transportado.
                    TituloMercosEcommerce tituloMercos = new TituloMercosEcommerce();
                    // Deleted titles without a client code stay pending without a report. The
                    // document is passed with 18 and trimmed, the same as for active titles.
                    tituloMercos.setNumeroDocumento(Util.substringInversoSePossivel(financeiro.getDocumento(), 18).trim());
                    tituloMercos.setNumeroParcela(financeiro.getParcela());
                    tituloMercos.setValorDocumento(financeiro.getValor());
                    tituloMercos.setDataVencimento(financeiro.getVencimento());
                    tituloMercos.setCodigoClienteMercos(Long.parseLong(financeiro.getCodigoClienteEcommerce()));
                    // Sent with the deleted flag set; no path parameters are passed.
                    tituloMercos.setExcluido(true);

                    if (!Util.stringNullOrEmpty(financeiro.getCodigoPedidoEcommerce())) {
                        tituloMercos.setCodigoPedidoMercos(Long.parseLong(financeiro.getCodigoPedidoEcommerce()));
                    }

                    // enviamos os dados.
                    RespostaTransacaoEcommerce resposta = this.enviar(sessao, ecommerce.getId(), PUT_TITULO, null, tituloMercos);
                    mostraThrotting(resposta, listener);

                    // se enviou marcamos o título excluído como enviado.
                    if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                        // Marked as sent only after acceptance; the others stay pending for the
                        // next run.
                        financeiro.setEnviado(true);
                        FinanceiroExcluidoEcommerceRN.getInstance().alterar(financeiro, sessao);
                    } else {
                        resultado.addErro(Delivery.IiIIiiiiiiIiiI("") + financeiro.getDocumento() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                    }
                }
            } catch (UnicoMensagemUsuarioException e) {
                resultado.addErro(e.getMessage());
            }
        }

        if (listener != null) {
            listener.setLabelAcao(Delivery.IiIIiiiiiiIiiI(""));
        }
    }


    /**
     * Finds the order behind a receivable. Origin 32 uses the financial transaction id. Origin 2
     * goes from the financial event to its invoice and takes the first order of that invoice with
     * a remote code. Results are cached by origin type and id. Any non-zero origin without an
     * order throws, and origin 0 returns null.
     */
    private Pedido buscarPedido(FinanceiroDado titulo, Map<String, Pedido> pedidos) throws UnicoMensagemUsuarioException {
        Pedido pedido = null;
        // buscamos o pedido original que foi faturado.
        if (titulo.getTipoOrigem().intValue() == 32) {
            // Cache key made of origin type, separator and origin id.
            final String cache = new StringBuilder()
                    .append(titulo.getTipoOrigem())
                    .append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                    .append(titulo.getIdOrigem())
                    .toString();
            pedido = pedidos.get(cache);
            if (pedido == null) {
                pedido = PedidoRN.getInstance().buscarPorTransacaoFinanceira(titulo.getIdOrigem());
                pedidos.put(cache, pedido);
            }
            // agora se existe uma nota fiscal pedimos para buscar o pedido original.
        } else if (titulo.getTipoOrigem().intValue() == 2) {
            // A missing event or invoice leaves the order null, which throws below.
            final EventoFinanceiro eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorId(titulo.getEvento());
            if (eventoFinanceiro != null) {

                // buscamos nota fiscal
                final NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(eventoFinanceiro.getIdOrigem());
                if (nf != null) {
                    final String cache = new StringBuilder()
                            .append(titulo.getTipoOrigem())
                            .append(Delivery.IiIIiiiiiiIiiI(""))
                            .append(nf.getId())
                            .toString();
                    pedido = pedidos.get(cache);
                    if (pedido == null) {
                        // Orders of the invoice without a remote code are ignored.
                        final List<Pedido> pedidoList = PedidoRN.getInstance().buscarListaPorIdNotaFiscal(nf.getId());
                        if (!Util.listNullOrEmpty(pedidoList)) {
                            pedido = pedidoList.stream()
                                    .filter(p -> !Util.stringNullOrEmpty(p.getCodigoECommerce()))
                                    .findFirst()
                                    .orElse(null);
                        }
                        if (pedido != null) {
                            pedidos.put(cache, pedido);
                        }
                    }
                }
            }
        }

        // validamos se é obrigatório o pedido.
        if (titulo.getTipoOrigem().intValue() != 0 && pedido == null) {
            // Only origin 0 may go without an order.
            throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("") + titulo.getDocumento() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        return pedido;
    }

    /**
     * Origin 0 uses the receivable's own entity; other origins use the order's client, cached by
     * id. Throws when no client is found.
     */
    private Entidade buscarEntidade(FinanceiroDado titulo, Pedido pedido, Map<Long, Entidade> clientes) throws UnicoMensagemUsuarioException {
        Entidade cliente = null;
        if (titulo.getTipoOrigem().intValue() == 0) {
            cliente = EntidadeRN.getInstance().buscarPorId(titulo.getIdEntidade());
        } else {
            // pedido is non-null here, since buscarPedido throws for non-zero origins without an
            // order.
            cliente = clientes.get(pedido.getIdCliente());
            if (cliente == null) {
                cliente = EntidadeRN.getInstance().buscarPorId(pedido.getIdCliente());
                if (cliente == null) {
                    throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + pedido);
                } else {
                    clientes.put(cliente.getId(), cliente);
                }
            }
        }

        if (cliente == null) {
            throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + titulo.getDocumento() + Delivery.IiIIiiiiiiIiiI(""));
        }

        return cliente;
    }

    /**
     * Collects receivables from orders, invoices and other entries for this configuration. The
     * last sync, or now when there was none, is the change threshold, and that date minus
     * diasAtualizacaoFinanceiro is the start date.
     */
    private List<FinanceiroDado> buscarTitulosSincronizar(ConfiguracaoEcommerce ecommerce) {
        List<FinanceiroDado> result = new ArrayList<FinanceiroDado>();
        final LocalDateTime ultimaSincronizacao = ecommerce.getUltimaSincronizacao() != null ? ecommerce.getUltimaSincronizacao() : DataHoraFactory.getDataHora();
        final Long millis = DataHoraFactory.localDateTime2Millis(ultimaSincronizacao);
        // Example: last sync on day D with 5 days gives D - 5; zero or missing days use D itself.
        final LocalDate diasAtualizacaoFinanceiro = ultimaSincronizacao.minusDays(Util.intNullOuZero(ecommerce.getDiasAtualizacaoFinanceiro()) ? 0 : ecommerce.getDiasAtualizacaoFinanceiro()).toLocalDate();

        // The three queries are concatenated without removing duplicates.
        List<FinanceiroDado> partial = FinanceiroDadoRN.getInstance().buscarFinanceiroPedidoEcommerce(ecommerce.getId(), diasAtualizacaoFinanceiro, millis);
        if (!Util.listNullOrEmpty(partial)) {
            result.addAll(partial);
        }

        partial = FinanceiroDadoRN.getInstance().buscarFinanceiroNotaFiscalEcommerce(ecommerce.getId(), diasAtualizacaoFinanceiro, millis);
        if (!Util.listNullOrEmpty(partial)) {
            result.addAll(partial);
        }

        partial = FinanceiroDadoRN.getInstance().buscarFinanceiroManualEcommerce(ecommerce.getId(), diasAtualizacaoFinanceiro, millis);
        if (!Util.listNullOrEmpty(partial)) {
            result.addAll(partial);
        }

        return result;
    }

	
	/**
	 * Sends one receivable. A zero balance means paid: the payment date and the full value are
	 * sent. Otherwise the open balance is sent without a payment date. Example: value 100 with
	 * balance 40 sends 40; balance 0 sends 100 and the payment date. New titles use POST and known
	 * ones PUT; a new id from the headers is written back with a direct SQL update.
	 */
	private void enviarTituloEcommerce(
			final Sessao sessao,
			final ConfiguracaoEcommerce configuracaoEcommerce,
			final Pedido pedido, 
			final Entidade cliente,
			final FinanceiroDado financeiroDado,
			final ListenerAtualizarProgresso listenerAtualizarProgresso,
			ResultadoSincronizarEntidades resultadosEntidadesECommerce) 
					throws UnicoMensagemUsuarioException {
		
		if(listenerAtualizarProgresso != null) {
			
			String acaoEnviar = AtributoMagentoEcommerce.IiIIiiiiiiIiiI(
				"") + financeiroDado.getDocumento() 
				+ Delivery.IiIIiiiiiiIiiI("");
			
			listenerAtualizarProgresso.setLabelAcao(acaoEnviar);
		}
		
		TituloMercosEcommerce titulo = new TituloMercosEcommerce();
		titulo.setCodigoClienteMercos(cliente.getIdMercos());
		titulo.setNumeroDocumento(Util.substringInversoSePossivel(
				financeiroDado.getDocumento(), 18).trim());
		titulo.setNumeroParcela(financeiroDado.getParcela());
		titulo.setDataVencimento(financeiroDado.getVencimento());
		
		// A null balance counts as zero and is treated as paid.
		if(Util.bigDecimalNullOrZero(financeiroDado.getSaldo())) {
			titulo.setDataPagamento(financeiroDado.getPagamento());
			titulo.setValorDocumento(financeiroDado.getValor());
		} else {
			titulo.setValorDocumento(financeiroDado.getSaldo());
		}
		
		if(pedido != null) {
			
			titulo.setCodigoPedidoMercos(Long.parseLong(
					pedido.getCodigoECommerce()));
			
			// The note names the order's code and document type, or the receivable's document when
			// there is no order.
			titulo.setObservacao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
					+ pedido.getCodigo() + ""
					+ pedido.getTipodocumento().getDescricao()
					+ Delivery.IiIIiiiiiiIiiI(""));
						
		} else {
			titulo.setObservacao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
					+ financeiroDado.getDocumento()
					+ Delivery.IiIIiiiiiiIiiI(""));
		}
		
		ServicoEcommerce servicoEcommerce;
		
		// The stored remote code decides between creating and updating.
		if(Util.stringNullOrEmpty(financeiroDado.getCodigoEcommerce())) {
			servicoEcommerce = POST_TITULO;
		} else {
			servicoEcommerce = PUT_TITULO;
		}
		
		RespostaTransacaoEcommerce respostaTransacao = enviar(sessao, 
				configuracaoEcommerce.getId(), servicoEcommerce, 
				null, titulo);
		
		mostraThrotting(respostaTransacao, listenerAtualizarProgresso);
		
		if(StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
			
			String idTitulo = trataRetornoHeaders(
					respostaTransacao.getMapHeaders(), 
					AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			
			// Only titles sent for the first time store the returned id, the configuration and the
			// remote order code, the last one empty when there is no order.
			if(Util.stringNullOrEmpty(financeiroDado.getCodigoEcommerce())
					&& !Util.stringNullOrEmpty(idTitulo)) {
			
				String numeroPedido = pedido != null ? 
						pedido.getCodigoECommerce() : "";
				
				// A direct update of three columns of this receivable by id.
				Sql sql = new Sql(new UUpdate(Delivery.IiIIiiiiiiIiiI(""), 
						FinanceiroDado.class, financeiroDado.getId(), 
						new ColunaUPD[] {
						new ColunaUPD(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(
							""), idTitulo), 
						new ColunaUPD(Delivery.IiIIiiiiiiIiiI(""), 
								configuracaoEcommerce.getId()), 
						new ColunaUPD(
								AtributoMagentoEcommerce.IiIIiiiiiiIiiI(
										""), numeroPedido)}));
				
				sql.executaUpdate();
				sql.close();	
			}
			
			resultadosEntidadesECommerce.addAviso(
					Delivery.IiIIiiiiiiIiiI("") + 
					financeiroDado.getDocumento() + 
					AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			
		} else {
			
			String retorno = respostaTransacao.getRetorno() != null ?
					respostaTransacao.getRetorno().toString() : "";
			
			resultadosEntidadesECommerce.addErro(
					Delivery.IiIIiiiiiiIiiI("") + 
					financeiroDado.getDocumento() + 
					AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + retorno);
		}
	}
	
	/**
	 * Reads all remote block reasons changed after the given date. Paging continues while a page
	 * moves the cursor, and every returned entry, deleted ones included, is collected. An error
	 * ends paging with an error entry and returns what was gathered.
	 */
	private List<ClienteMotivoBloqueioMercosEcommerce> buscarMotivoBloqueioClienteNoMercos(
			final Sessao sessao, 
			final ConfiguracaoEcommerce configuracaoEcommerce,
			LocalDateTime dataUltimaAlteracao,
			ResultadoSincronizarEntidades resultadoSincronizarECommerce) {
		
		List<ClienteMotivoBloqueioMercosEcommerce> clientesMercos = 
				new ArrayList<ClienteMotivoBloqueioMercosEcommerce>();
		
		try {

			Map<String, Object> mapEnvio = new HashMap<String, Object>();
			
			boolean buscar = true;
			
			// repete a busca enquanto vierem alterações mais recentes
			while(buscar) {
				
				// Reset each round; only a newer date found below starts another page.
				buscar = false;
				mapEnvio.put(Delivery.IiIIiiiiiiIiiI(""), 
						proximaDataBusca(dataUltimaAlteracao));
				
				RespostaTransacaoEcommerce respostaTransacao = enviar(
						sessao, 
						configuracaoEcommerce.getId(), 
						GET_MOTIVO_BLOQUEIO_CLIENTE, 
						mapEnvio, null);
				
				if(!StatusTransacaoEcommerce.ENVIADO.equals(
						respostaTransacao.getStatus())) {
					
					resultadoSincronizarECommerce.addErro(
						 	AtributoMagentoEcommerce.IiIIiiiiiiIiiI(
								"") + 
						 	respostaTransacao.getMensagem() + 
						 	Delivery.IiIIiiiiiiIiiI("") + 
						 	respostaTransacao.getCodigoStatus() + 
						 	AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
					
					break;
				}
				
				List<ClienteMotivoBloqueioMercosEcommerce> motivosBloqueio =
						JSONUtil.getObjectCollection(
								respostaTransacao.getArrayRetorno(), 
								ClienteMotivoBloqueioMercosEcommerce.class);
						
				if(Util.listNullOrEmpty(motivosBloqueio)) {
					break;
				}
					
				for(ClienteMotivoBloqueioMercosEcommerce cliente : motivosBloqueio) {
									
					clientesMercos.add(cliente);
					
					if(Util.stringNullOrEmpty(cliente.getUltimaAlteracao())) {
						continue;
					}
					
					// The fraction is dropped, so the comparison matches the second-precision
					// query value.
					LocalDateTime dataAlteracao = LocalDateTime.parse(
							cliente.getUltimaAlteracao(), formatoData).withNano(
									0);
					
					if(dataAlteracao.isAfter(dataUltimaAlteracao)) {
						dataUltimaAlteracao = dataAlteracao;
						buscar = true;
					}
				}
			}
			
		} catch(UnicoMensagemUsuarioException e) {
			resultadoSincronizarECommerce.addErro(
					Delivery.IiIIiiiiiiIiiI("") + e.getMessage());
		}		
		return clientesMercos;
	}
	
	private void sincronizaMotivoBloqueioCliente(final Sessao sessao, 
			final ConfiguracaoEcommerce configuracaoEcommerce, 
			ListenerAtualizarProgresso listenerLoader, 
			ResultadoSincronizarEntidades resultadosSincronizarECommerce) {
		
		// Without a date, the stored entity sync time is used, or now when there is none.
		sincronizaMotivoBloqueioCliente(sessao, configuracaoEcommerce, null, 
				listenerLoader, resultadosSincronizarECommerce);
	}

	/**
	 * Imports remote block reasons into the local list, then sends local reasons changed since the
	 * same date. Reasons just taken from the remote side are passed along, so the send skips them.
	 * Runs only when the block history feature is on.
	 */
	private void sincronizaMotivoBloqueioCliente(final Sessao sessao, 
			final ConfiguracaoEcommerce configuracaoEcommerce, 
			LocalDateTime ultimaSincronizacao, ListenerAtualizarProgresso listenerLoader, 
			ResultadoSincronizarEntidades resultadosSincronizarECommerce) {
		
		if(!FuncionalidadeManager.getInstance().isAtiva(
				Funcionalidade.HISTORICO_BLOQUEIO_CLIENTE)) {
			return;
		}
		
		if(listenerLoader != null) {
			listenerLoader.setLabelAcao(
					AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}
		
		if(ultimaSincronizacao == null) {
			ultimaSincronizacao = configuracaoEcommerce.getUltimaSincronizacaoEntidade() != null ? 
					configuracaoEcommerce.getUltimaSincronizacaoEntidade() :
					DataHoraFactory.getDataHora().withNano(0);
		}

		// The fetch and the local update run before the send, so codes just received are on the
		// local rows when sending starts.
		List<MotivoBloqueioCliente> motivosBloqueioClienteAtualizados = 
				atualizaMotivoBloqueioClienteNoSistema(sessao, 
						buscarMotivoBloqueioClienteNoMercos(sessao, 
								configuracaoEcommerce, ultimaSincronizacao, 
								resultadosSincronizarECommerce), 
						listenerLoader, resultadosSincronizarECommerce);
		
		// Uses the same date as the fetch.
		enviarMotivoBloqueioClienteMercos(sessao,
				configuracaoEcommerce, ultimaSincronizacao, 
				motivosBloqueioClienteAtualizados, 
				listenerLoader, resultadosSincronizarECommerce);
	}
	
	/**
	 * Matches each remote reason by remote code, then by accent-free description ignoring case.
	 * Unknown ones are created locally and not returned. A deleted remote reason clears the local
	 * code when it matches; the others get the code and are returned as updated. Each save failure
	 * is reported, and the loop continues.
	 */
	private List<MotivoBloqueioCliente> atualizaMotivoBloqueioClienteNoSistema(
			final Sessao sessao, 
			List<ClienteMotivoBloqueioMercosEcommerce> motivosBloqueioCliente, 
			ListenerAtualizarProgresso listenerAtualizarProgresso, 
			ResultadoSincronizarEntidades resultadosEntidadesEcommerce) {
		
		final List<MotivoBloqueioCliente> mbcAtualizados = 
				new ArrayList<MotivoBloqueioCliente>();
		
		if(Util.listNullOrEmpty(motivosBloqueioCliente)) {
			return mbcAtualizados;
		}
		
		List<MotivoBloqueioCliente> motivosBloqueioClienteSistema =
				MotivoBloqueioClienteRN.getInstance().buscarLista();
		
		for(ClienteMotivoBloqueioMercosEcommerce mbcMercos : 
			motivosBloqueioCliente) {
		
			try {
				
				if(Util.stringNullOrEmpty(mbcMercos.getMotivo())) {
					continue;
				}
				
				// The remote code is matched first, so a renamed reason keeps its local row.
				MotivoBloqueioCliente mbcSistema = motivosBloqueioClienteSistema
						.stream()
						.filter(m -> {
							if(!Util.stringNullOrEmpty(m.getCodigoMercos()) 
									&& m.getCodigoMercos().equalsIgnoreCase(
											mbcMercos.getId().toString())) {
								return true;
							}
							return false;
						}).findFirst().orElse(null);
						
				// The description fallback links a local reason that was never sent to an existing
				// remote one.
				if(mbcSistema == null) {
					mbcSistema = motivosBloqueioClienteSistema
							.stream()
							.filter(m -> Util.removerAcentos(
									m.getDescricao().trim()).equalsIgnoreCase(
											mbcMercos.getMotivo().trim()))
							.findFirst().orElse(null);
				}
				
				if(mbcSistema == null) {
					
					mbcSistema = new MotivoBloqueioCliente();
					mbcSistema.setTipo(TipoMotivo.BLOQUEIO);
					mbcSistema.setCodigoMercos(mbcMercos.getId().toString());
					mbcSistema.setDescricao(mbcMercos.getMotivo());
					
					MotivoBloqueioClienteRN.getInstance().incluir(mbcSistema, 
							sessao);
					
					// Newly created reasons are not added to the returned list.
					continue;
				}
				
				if(listenerAtualizarProgresso != null) {
					listenerAtualizarProgresso.setLabelAcao(
							Delivery.IiIIiiiiiiIiiI(""));
				}
				
				// A deleted remote reason is still saved, with its code cleared only when it
				// matched.
				if(mbcMercos.isExcluido()) {
					if(!Util.stringNullOrEmpty(mbcSistema.getCodigoMercos()) &&
							mbcSistema.getCodigoMercos().equalsIgnoreCase(
									mbcMercos.getId().toString())) {
						mbcSistema.setCodigoMercos("");
					}
				} else {
					mbcSistema.setCodigoMercos(mbcMercos.getId().toString());
					mbcAtualizados.add(mbcSistema);
				}
				
				MotivoBloqueioClienteRN.getInstance().alterar(mbcSistema, sessao);
			
			} catch (UnicoMensagemUsuarioException e) {
				resultadosEntidadesEcommerce.addErro(e.getMessage());
			}
		}

		return mbcAtualizados;
	}


	/**
	 * Sends the local reasons changed since the date, except those just imported. Known ones go by
	 * PUT with their code. New inactive ones are not sent, and inactive known ones are sent as
	 * deleted. Descriptions are limited to 50 characters. A successful POST stores the header id
	 * as the reason's remote code.
	 */
	private void enviarMotivoBloqueioClienteMercos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce,
			LocalDateTime dataUltimaSincronizacao, List<MotivoBloqueioCliente> motivosNaoEnvios,
			ListenerAtualizarProgresso listenerAtualizarProgresso, ResultadoSincronizarEntidades resultado) {
		if (dataUltimaSincronizacao == null) {
			// (2 & 9) + 0 is 0, so the fraction is cleared.
			dataUltimaSincronizacao = configuracaoEcommerce.getUltimaSincronizacaoEntidade() != null
					? configuracaoEcommerce.getUltimaSincronizacaoEntidade()
					: DataHoraFactory.getDataHora().withNano((2 & 9) + 0);
		}
		Long millis = DataHoraFactory.localDateTime2Millis(dataUltimaSincronizacao);
		List<MotivoBloqueioCliente> motivosBloqueioCliente = MotivoBloqueioClienteRN.getInstance()
				.buscarMotivoBloqueioClienteSincronizarEcommerce(millis);
		// Reasons just updated from the remote side are removed by id.
		motivosBloqueioCliente.removeIf(
				entidadeTMP -> motivosNaoEnvios.stream().anyMatch(pai -> pai.getId().equals(entidadeTMP.getId())));
		if (Util.listNullOrEmpty(motivosBloqueioCliente))
			return;
		for (MotivoBloqueioCliente motivoBloqueioCliente : motivosBloqueioCliente) {
			try {
				if (Util.stringNullOrEmpty(motivoBloqueioCliente.getDescricao()))
					continue;

				ServicoEcommerce servico = POST_MOTIVO_BLOQUEIO_CLIENTE;
				Map<String, Object> pathParam = null;
				// A stored code means the reason exists remotely and is updated through that code.
				if (!Util.stringNullOrEmpty(motivoBloqueioCliente.getCodigoMercos())) {
					servico = PUT_MOTIVO_BLOQUEIO_CLIENTE;
					pathParam = new HashMap<>();
					pathParam.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
							motivoBloqueioCliente.getCodigoMercos());
				} else if (motivoBloqueioCliente.isInativo()) {
					// An inactive reason that was never sent has nothing to delete remotely, so it
					// is skipped.
					continue;
				}

				if (listenerAtualizarProgresso != null) {
					listenerAtualizarProgresso.setLabelAcao(Delivery.IiIIiiiiiiIiiI("")
							+ motivoBloqueioCliente.getDescricao() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
				}

				ClienteMotivoBloqueioMercosEcommerce clienteMotivoBloqueioMercosEcommerce = new ClienteMotivoBloqueioMercosEcommerce();
				clienteMotivoBloqueioMercosEcommerce.setMotivo(Util.substringSePossivel(
						motivoBloqueioCliente.getDescricao(), 50));
				// Inactive known reasons go as deleted.
				if (motivoBloqueioCliente.isInativo()) {
					clienteMotivoBloqueioMercosEcommerce.setExcluido(motivoBloqueioCliente.isInativo());
				}

				RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), servico, pathParam,
						clienteMotivoBloqueioMercosEcommerce);

				if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
					// Only after a POST is the header id stored and a notice added.
					if (servico.equals(POST_MOTIVO_BLOQUEIO_CLIENTE)) {
						motivoBloqueioCliente.setCodigoMercos(
								trataRetornoHeaders(resposta.getMapHeaders(), Delivery.IiIIiiiiiiIiiI("")));
						MotivoBloqueioClienteRN.getInstance().alterar(motivoBloqueioCliente, sessao);
						resultado.addAviso(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
								.concat(motivoBloqueioCliente.getDescricao()) + Delivery.IiIIiiiiiiIiiI(""));
					}
				} else {
					String msgErro = resposta.getRetorno() != null ? resposta.getRetorno().toString() : "";
					resultado.addErro(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
							.concat(motivoBloqueioCliente.getDescricao()) + Delivery.IiIIiiiiiiIiiI("") + msgErro);
				}
			} catch (UnicoMensagemUsuarioException e) {
				resultado.addErro(e.getMessage());
			}
		}
	}

	/**
	 * Sends local grades changed since the last product sync as remote axes with their values.
	 * Known ones go by PUT with their id, new ones by POST with their name, and the grade code is
	 * used as order. On success the axis association is written, and the returned items are linked
	 * to local values by position. After all grades, the associations are reloaded.
	 */
	private void enviaVariacaoMercos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce,
			ResultadoSincronizarProdutos resultado) {
		if (!configuracaoEcommerce.isGradeNovaEcommerce())
			return;
		LocalDateTime dataUltimaSincronizacao = configuracaoEcommerce.getUltimaSincronizacao() != null
				? configuracaoEcommerce.getUltimaSincronizacao()
				: DataHoraFactory.getDataHora().withNano((3 & 4) + 0);
		// Grades changed since the last product sync, or since now when there was none.
		List<Grade> grades = GradeRN.getInstance()
				.buscarListaEcommerce(DataHoraFactory.localDateTime2Millis(dataUltimaSincronizacao));
		if (!Util.listNullOrEmpty(grades)) {
			for (Grade grade : grades) {
				try {
					String codigoGrade = getChaveMap(grade.getDescricao());
					AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance()
							.buscarAssociacaoEcommercePorChaveDeTipoAssociacao(codigoGrade,
									TipoAssociacaoEcommerce.VARIACAO, configuracaoEcommerce.getId());

					ProdutoVariacaoMercosEcommerce objeto = new ProdutoVariacaoMercosEcommerce();
					ServicoEcommerce servico = POST_VARIACAO;
					Map<String, Object> pathParam = null;
					// A stored association means the axis exists remotely and is updated by id.
					if (associacaoEcommerce != null) {
						servico = PUT_VARIACAO;
						objeto.setIdVariacao(Long.parseLong(associacaoEcommerce.getIdPara()));
						pathParam = new HashMap<>();
						pathParam.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), associacaoEcommerce.getIdPara());
					} else {
						objeto.setNomeVariacao(grade.getDescricao());
					}

					// The grade code is sent as the axis order.
					objeto.setOrdem(grade.getCodigo());

					List<ProdutoVariacaoItemMercosEcommerce> itens = new ArrayList<>();
					List<GradeValor> listaGradeValor = GradeValorRN.getInstance().buscaPorIdGrade(grade.getId());
					for (GradeValor gradeValor : listaGradeValor) {
						String codigoGradeValor = getChaveMap(grade.getDescricao()) + Delivery.IiIIiiiiiiIiiI("")
								+ getChaveMap(gradeValor.getValor());
						AssociacaoEcommerce associacaoEcommerceItem = AssociacaoEcommerceRN.getInstance()
								.buscarAssociacaoEcommercePorChaveDeTipoAssociacao(codigoGradeValor,
										TipoAssociacaoEcommerce.VARIACAO, configuracaoEcommerce.getId());
						ProdutoVariacaoItemMercosEcommerce itemMercosEcommerce = new ProdutoVariacaoItemMercosEcommerce();
						// Values already known carry their remote item id; new ones carry only
						// their name.
						if (associacaoEcommerceItem != null) {
							itemMercosEcommerce.setIdItem(Long.parseLong(associacaoEcommerceItem.getIdPara()));
						}
						itemMercosEcommerce.setNome(gradeValor.getValor());
						itens.add(itemMercosEcommerce);
					}

					objeto.setListaItemVariacao(itens);

					RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), servico,
							pathParam, objeto);

					ProdutoVariacaoMercosEcommerce produtoVariacaoMercosEcommerce;
					if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()) && (produtoVariacaoMercosEcommerce = JSONUtil.getObject(
							resposta.getRetorno(), ProdutoVariacaoMercosEcommerce.class)) != null) {
						// Operation 1 updates an existing association; 3 & 4 is 0 and is used for
						// new ones.
						int tipoOperacao = 1;
						if (associacaoEcommerce == null) {
							associacaoEcommerce = new AssociacaoEcommerce();
							associacaoEcommerce.setTipoAssociacao(TipoAssociacaoEcommerce.VARIACAO);
							associacaoEcommerce.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
							tipoOperacao = 3 & 4;
						}
						associacaoEcommerce.setIdPara(produtoVariacaoMercosEcommerce.getIdVariacao().toString());
						associacaoEcommerce.setChaveDe(codigoGrade);
						AssociacaoEcommerceRN.getInstance().gravar(tipoOperacao, associacaoEcommerce, sessao);

						int i = 3 & 4;
						// Items are paired by position: local values P, M and G with three
						// returned items link in that order, and a fourth returned item has no
						// local value and is skipped.
						for (ProdutoVariacaoItemMercosEcommerce item : produtoVariacaoMercosEcommerce
								.getListaItemVariacao()) {
							if (i <= listaGradeValor.size() - (3 & 1)) {
								GradeValor gradeValor = listaGradeValor.get(i);
								String codigoGradeValor = getChaveMap(grade.getDescricao())
										+ AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
										+ getChaveMap(gradeValor.getValor());
								AssociacaoEcommerce associacaoEcommerceItem = AssociacaoEcommerceRN.getInstance()
										.buscarAssociacaoEcommercePorChaveDeTipoAssociacao(codigoGradeValor,
												TipoAssociacaoEcommerce.VARIACAO, configuracaoEcommerce.getId());
								int tipoOperacaoItem = 1;
								if (associacaoEcommerceItem == null) {
									associacaoEcommerceItem = new AssociacaoEcommerce();
									associacaoEcommerceItem.setTipoAssociacao(TipoAssociacaoEcommerce.VARIACAO);
									associacaoEcommerceItem.setChaveDe(codigoGradeValor);
									tipoOperacaoItem = 3 & 4;
								}
								associacaoEcommerceItem.setIdPara(item.getIdItem().toString());
								AssociacaoEcommerceRN.getInstance().gravar(tipoOperacaoItem, associacaoEcommerceItem,
										sessao);
							}
							i++;
						}
					}
				} catch (UnicoMensagemUsuarioException e) {
					resultado.addErro(e.getMessage());
				}
			}

			try {
				// Reloads all associations from the last sync date after the grades were sent.
				atualizarAssociacoesVariacoes(sessao, configuracaoEcommerce,
						configuracaoEcommerce.getUltimaSincronizacao());
			} catch (UnicoMensagemUsuarioException e) {
				resultado.addErro(e.getMessage());
			}
		}
	}

	/**
	 * Rejects products with e-commerce packagings whose line or column grade description is longer
	 * than 20 characters (0x15 & 0x7e is 20), when the integration syncs packagings. Example: a
	 * 21-character line description throws before anything is sent.
	 */
	private void inconsistenciaEmbalagemMercos(Produto produto, ConfiguracaoEcommerce configuracaoEcommerce)
			throws UnicoMensagemUsuarioException {
		if (!ConfiguracaoEcommerceCommonRN.getInstance().isSincronizaEmbalagem(configuracaoEcommerce.getTipoIntegracao()))
			return;

		StringBuilder validacao = new StringBuilder();

		// Products without e-commerce packagings are not checked.
		if (Util.listNullOrEmpty(EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId())))
			return;

		if (!Util.stringNullOrEmpty(produto.getDescricaoLinhaGrade())) {
			if (produto.getDescricaoLinhaGrade().length() > 20) {
				validacao.append(Delivery.IiIIiiiiiiIiiI(""));
			}
		}
		if (!Util.stringNullOrEmpty(produto.getDescricaoColunaGrade())) {
			if (produto.getDescricaoColunaGrade().length() > (0x15 & 0x7e)) {
				validacao.append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			}
		}

		if (validacao.length() > 0) {
			throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""),
					AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto.getCodigo()
							+ Delivery.IiIIiiiiiiIiiI("") + validacao);
		}
	}


	/**
	 * Imports order types. It pages them from the stored date or a fixed default, removes deleted
	 * ones from the stored list and collects the others by code. The newest change date and the
	 * merged list are saved at the end; a failed page throws and is reported without saving.
	 */
	public void buscarTipoPedidoNaMercos(Sessao pSessaoSistema, Long idConfiguracaoEcommerce, ListenerAtualizarProgresso listenerAtualizarProgresso, ResultadoSincronizarProdutos pResultadoSincronizarProdutos) {

		try {
			Map<String, ConfiguracaoEcommerceTipoPedido> mapTipoPedido = new HashMap<>();
			ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idConfiguracaoEcommerce);
			List<ConfiguracaoEcommerceTipoPedido> listaTipoPedidoConfiguracao = ConfiguracaoEcommerceTipoPedidoRN.getInstance().buscarPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);

			if (listenerAtualizarProgresso != null) {
				listenerAtualizarProgresso.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			}

			// The id is checked after the configuration lookup.
			if (!Util.longNullOuZero(idConfiguracaoEcommerce)) {
				DateTimeFormatter FORMATO_DATA_MULTIPORT = DateTimeFormatter.ofPattern("");
				// Uses its own date pattern for the stored date and the query, separate from
				// formatoData.
				LocalDateTime dataUltimaBuscaTipoPedido = (configuracao.getDataBuscaTipoPedido() != null) ? configuracao.getDataBuscaTipoPedido() : LocalDateTime.parse(Delivery.IiIIiiiiiiIiiI(""), FORMATO_DATA_MULTIPORT);
				RespostaTransacaoEcommerce pRespostaTransacaoEcommerce;
				List<TipoPedidoEcommerceMercos> listaTipoPedido;

				// Busca até a Mercos não devolver mais tipos de pedido
				while (true) {
					Map<String, Object> mapParametros = new HashMap<>();
					// withNano(4 & 3) clears the fraction (4 & 3 is 0) before formatting and
					// replacing one fixed substring; unlike the other loops, no second is added.
					mapParametros.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), dataUltimaBuscaTipoPedido.withNano(4 & 3).format(FORMATO_DATA_MULTIPORT).replace("", Delivery.IiIIiiiiiiIiiI("")));

					pRespostaTransacaoEcommerce = enviar(pSessaoSistema, idConfiguracaoEcommerce, GET_TIPO_PEDIDO, mapParametros, null);

					if(!StatusTransacaoEcommerce.ENVIADO.equals(pRespostaTransacaoEcommerce.getStatus())) {
						throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
					}

					listaTipoPedido = JSONUtil.getObjectCollection(pRespostaTransacaoEcommerce.getArrayRetorno(), TipoPedidoEcommerceMercos.class);

					if (Util.listNullOrEmpty(listaTipoPedido)) break;
					for (TipoPedidoEcommerceMercos tipoPedido : listaTipoPedido) {
						if (!(tipoPedido != null)) continue ;
						if (!(!Util.longNullOuZero(tipoPedido.getCodigoTipoPedido()))) continue;
						// Deleted types are removed from the list that gravaTipoPedido later saves
						// as a whole.
						if (tipoPedido.isExcluido()) {
							this.removeTipoPedido(listaTipoPedidoConfiguracao, tipoPedido);
						} else {
							ConfiguracaoEcommerceTipoPedido configuracaoTipoPedido = new ConfiguracaoEcommerceTipoPedido();
							configuracaoTipoPedido.setIdConfiguracaoEcommerce(configuracao.getId());
							configuracaoTipoPedido.setCodigo(String.valueOf(tipoPedido.getCodigoTipoPedido()));
							configuracaoTipoPedido.setDescricao(tipoPedido.getNomeTipoPedido());
							mapTipoPedido.put(configuracaoTipoPedido.getCodigo(), configuracaoTipoPedido);
						}
						// Change dates are parsed with formatoData, and the cursor keeps whole
						// seconds.
						LocalDateTime dataTipoPedido = LocalDateTime.parse(tipoPedido.getUltimaAlteracao(), formatoData).withNano(0);
						if (dataUltimaBuscaTipoPedido.isBefore(dataTipoPedido)) dataUltimaBuscaTipoPedido = dataTipoPedido;
					}
				}

				// The date is saved before the list is written.
				configuracao.setDataBuscaTipoPedido(dataUltimaBuscaTipoPedido);
				ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracao, pSessaoSistema);
				gravaTipoPedido(pSessaoSistema, listaTipoPedidoConfiguracao, mapTipoPedido, idConfiguracaoEcommerce);
			}
		} catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
			pResultadoSincronizarProdutos.addErro(unicoMensagemUsuarioException.getMessage());
		}
	}

	private void removeTipoPedido(List<ConfiguracaoEcommerceTipoPedido> listaTipoPedidoConfiguracao, TipoPedidoEcommerceMercos tipoPedido) {
		if (!Util.listNullOrEmpty(listaTipoPedidoConfiguracao)) {
			listaTipoPedidoConfiguracao.removeIf(tpc -> tpc.getCodigo().equals(String.valueOf(tipoPedido.getCodigoTipoPedido())));
		}
	}

	/**
	 * Merges the collected types into the stored list: known codes get the new description and new
	 * codes are appended. The full list is then saved for the configuration.
	 */
	private void gravaTipoPedido(Sessao pSessaoSistema, List<ConfiguracaoEcommerceTipoPedido> listaTipoPedidoBanco, Map<String, ConfiguracaoEcommerceTipoPedido> mapTipoPedidoIntegracao, Long idConfiguracao) throws UnicoMensagemUsuarioException {

		if (listaTipoPedidoBanco == null) {
			listaTipoPedidoBanco = new ArrayList<>();
		}

		if (!Util.mapNullOrEmpty(mapTipoPedidoIntegracao)) {
			for (Map.Entry<String, ConfiguracaoEcommerceTipoPedido> entry : mapTipoPedidoIntegracao.entrySet()) {
				ConfiguracaoEcommerceTipoPedido configuracao = listaTipoPedidoBanco.stream().filter(tp -> tp.getCodigo().equals(entry.getKey())).findFirst().orElse(null);

				if (configuracao != null) {
					configuracao.setDescricao(entry.getValue().getDescricao());
				} else {
					listaTipoPedidoBanco.add(entry.getValue());
				}
			}
		}

		ConfiguracaoEcommerceTipoPedidoRN.getInstance().gravarLista(pSessaoSistema, listaTipoPedidoBanco, idConfiguracao);
	}

	/**
	 * Example: configured bonus code '5' and order type 5 make a bonus order; an empty code or a
	 * missing type never does.
	 */
	private boolean verificaPedidoBonificacao(ConfiguracaoEcommerce configuracaoEcommerce, PedidoMercosEcommerce pedido) {
		if (Util.stringNullOrEmpty(configuracaoEcommerce.getCodigoTipoPedidoBonificacao()) || Util.longNullOuZero(pedido.getCodigoTipoPedido())) return false;
		return configuracaoEcommerce.getCodigoTipoPedidoBonificacao().equals(String.valueOf(pedido.getCodigoTipoPedido()));
	}

	/**
	 * Ids of entities to send: through the union query when the credit limit feature is on,
	 * otherwise through the entity query. Both are filtered by the last sync millis when there is
	 * one.
	 */
	private List<Long> buscaIdEntidadesSincronizar(ConfiguracaoEcommerce configuracaoEcommerce) {
		List<Long> pListaId = new ArrayList<>();
		Long millis = null;
		if (configuracaoEcommerce.getUltimaSincronizacao() != null) {
			millis = DataHoraFactory.localDateTime2Millis(configuracaoEcommerce.getUltimaSincronizacao());
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO)){
			pListaId.addAll(buscarListaIdEntidadeLimiteCredito(millis));
		}else {
			List<Entidade> pListaEntidade = EntidadeRN.getInstance().buscarListaEntidadeEnviarMercosPorMillis(millis);
			if (!Util.listNullOrEmpty(pListaEntidade)){
				pListaId.addAll(pListaEntidade.stream().map(Entidade::getId).collect(Collectors.toList()));
			}
		}

		return pListaId;
	}

	private List<Long> buscarListaIdEntidadeLimiteCredito(Long millis) {
		List<Long> lista = new ArrayList<>();
		Sql pSql = new Sql(montaSelectBuscaLimiteCredito(millis));
		pSql.executaQuery();
		while (pSql.next()) {
			Long idEntidade = pSql.getLong(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			// Duplicates across the union parts are dropped, keeping the first order.
			if (!lista.contains(idEntidade)) {
				lista.add(idEntidade);
			}
		}
		pSql.close();
		return lista;
	}


    /**
     * Builds four DISTINCT selects, each with two or four flag conditions equal to SIM and, when a
     * time is given, a filter at or above it. They are chained as unions: the returned select
     * unions with selectLimite, which unions with selectCredito, which unions with
     * selectLimiteTipoPagto.
     */
    private USelect montaSelectBuscaLimiteCredito(Long valorAdesao) {
        USelect selectLimiteTipoPagto = new USelect(Delivery.IiIIiiiiiiIiiI(""));
        selectLimiteTipoPagto.setDistinct((2 ^ 3) != 0);
        selectLimiteTipoPagto.add(new ColunaSQL(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        selectLimiteTipoPagto.add(new Referencia(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        selectLimiteTipoPagto.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[]{Delivery.IiIIiiiiiiIiiI("")}));
        selectLimiteTipoPagto.add(new Referencia(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[]{AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")}));
        selectLimiteTipoPagto.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        selectLimiteTipoPagto.add(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        if (!Util.longNullOuZero(valorAdesao)) {
            selectLimiteTipoPagto.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, valorAdesao));
        }

        USelect selectLimiteEntidade = new USelect(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        selectLimiteEntidade.setDistinct((4 ^ 5) != 0);
        selectLimiteEntidade.add(new ColunaSQL("", Delivery.IiIIiiiiiiIiiI("")));
        selectLimiteEntidade.add(new Referencia(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        selectLimiteEntidade.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        selectLimiteEntidade.add(new Referencia(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        selectLimiteEntidade.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        selectLimiteEntidade.add(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        if (!Util.longNullOuZero(valorAdesao)) {
            selectLimiteEntidade.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, valorAdesao));
        }

        USelect selectLimite = new USelect(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        selectLimite.setDistinct((3 & 5) != 0);
        selectLimite.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        selectLimite.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        selectLimite.add(new Referencia(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[]{AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")}));
        selectLimite.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[]{Delivery.IiIIiiiiiiIiiI("")}));
        selectLimite.add(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        selectLimite.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        if (!Util.longNullOuZero(valorAdesao)) {
            selectLimite.add(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, valorAdesao));
        }

        USelect selectCredito = new USelect(Delivery.IiIIiiiiiiIiiI(""));
        USelect result = selectCredito;
        selectCredito.setDistinct((2 ^ 3) != 0);
        selectCredito.add(new ColunaSQL(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        result.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        result.add(new Referencia(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[]{AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")}));
        result.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[]{Delivery.IiIIiiiiiiIiiI("")}));
        result.add(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        result.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        result.add(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        result.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        if (!Util.longNullOuZero(valorAdesao)) {
            result.add(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, valorAdesao));
        }

        // The union flags passed here all evaluate to false.
        selectCredito.setUniao(selectLimiteTipoPagto, (3 ^ 3) != 0);
        selectLimite.setUniao(result, 3 >> 2 != 0);
        selectLimiteEntidade.setUniao(selectLimite, 5 >> 3 != 0);

        return selectLimiteEntidade;
    }

    /**
     * Expedition data is set only when isForcaVendas is on and the expedition module is active.
     */
    private void consisteDadosExpedicaoItem(Sessao sessao, ConfiguracaoEcommerce configuracoes, PedidoMercosEcommerce pedido, GeradorPedidoItem geradorPedidoItem) {
        if (!configuracoes.isForcaVendas() || !ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
            return;
        }
        geradorPedidoItem.setDadosExpedicao(getIdFilial(sessao, configuracoes), getIdLocalRetirada(sessao, configuracoes), getRetiradaEntrega(sessao, configuracoes, pedido));
    }

    /**
     * Compares the delivery mode, or the carrier name when there is no mode, without accents and
     * trimmed, with two fixed texts ignoring case; no match falls back to the default.
     */
    private TipoRetiradaEntregaItem getRetiradaEntrega(Sessao sessao, ConfiguracaoEcommerce configuracoes, PedidoMercosEcommerce pedido) {
        TipoRetiradaEntregaItem result = null;
        String descricao = "";

        if (!Util.stringNullOrEmpty(pedido.getModalidadeEntrega())) {
            descricao = Util.removerAcentos(pedido.getModalidadeEntrega());
        } else if (!Util.stringNullOrEmpty(pedido.getNomeTransportadora())) {
            descricao = Util.removerAcentos(pedido.getNomeTransportadora());
        }

        // An empty text goes straight to the default.
        if (!Util.stringNullOrEmpty(descricao)) {
            String chave = descricao.trim();
            if (chave.equalsIgnoreCase(Delivery.IiIIiiiiiiIiiI(""))) {
                result = TipoRetiradaEntregaItem.RETIRADA;
            } else if (chave.equalsIgnoreCase(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))) {
                result = TipoRetiradaEntregaItem.ENTREGA;
            }
        }

        if (result == null) {
            result = getTipoRetiradaEntregaItemDefault(sessao, configuracoes);
        }
        return result;
    }

    /**
     * The logged user's preference wins unless the session user is the system default user. Then
     * comes the configuration's default, and finally RETIRADA.
     */
    private TipoRetiradaEntregaItem getTipoRetiradaEntregaItemDefault(Sessao sessao, ConfiguracaoEcommerce configuracoes) {
        TipoRetiradaEntregaItem tipoRetiradaItem = null;

        // The system default user has no personal preference to use.
        if (!isUsuarioSistema(sessao)) {
            tipoRetiradaItem = Optional.ofNullable(sessao.getUsuario()).map(Usuario::getExpedicaoCarga).orElse(null);
        }

        if (tipoRetiradaItem == null) {
            tipoRetiradaItem = configuracoes.getExpedicaoPadrao();
        }
        return Optional.ofNullable(tipoRetiradaItem).orElse(TipoRetiradaEntregaItem.RETIRADA);
    }

    private boolean isUsuarioSistema(Sessao usuario) {
        return Long.valueOf(UsuarioRN.getInstance().getIdUsuarioDefault()).equals(usuario.getIdUsuario());
    }

    /**
     * Returns an empty string when the entity or its state registration is missing.
     */
    private String getInscricaoEstadualEntidade(Entidade entidade) {
        return Optional.ofNullable(entidade)
                .map(Entidade::getInscricaoEstadual)
                .filter(inscricaoEstadual -> !Util.stringNullOrEmpty(inscricaoEstadual))
                .orElse("");
    }

    /**
     * Uses a fixed text when the complement is empty.
     */
    private String getComplementoEntidade(String complemento) {
        return !Util.stringNullOrEmpty(complemento) ? complemento : Delivery.IiIIiiiiiiIiiI("");
    }

    /**
     * Lists the missing required fields and reports them in one error. A null entity returns false
     * without a report (3 >> 2 != 0 is false).
     */
    private boolean validaCamposObrigatoriosEnvioCliente(Entidade entidade, AbstractResultadoSincronizar resultado) {
        if (entidade == null) {
            return 3 >> 2 != 0;
        }
        List<String> campos = new ArrayList<>();

        // cpfCnpj
        if (Util.stringNullOrEmpty(entidade.getCnpjCpf()))
            campos.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));

        // telefone
        if (Util.stringNullOrEmpty(entidade.getTelefone()))
            campos.add(Delivery.IiIIiiiiiiIiiI(""));

        // endereço
        Endereco endereco = entidade.getEndereco();

        if (endereco == null) {
            campos.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        } else {
            // endereco.endereco
            if (Util.stringNullOrEmpty(endereco.getEndereco()))
                campos.add(Delivery.IiIIiiiiiiIiiI(""));
            // endereco.numero
            if (Util.stringNullOrEmpty(endereco.getNumero()))
                campos.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            // endereco.cep
            if (Util.stringNullOrEmpty(endereco.getCep()))
                campos.add(Delivery.IiIIiiiiiiIiiI(""));
            // endereco.bairro
            if (Util.stringNullOrEmpty(endereco.getBairro()))
                campos.add(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        boolean result = Util.listNullOrEmpty(campos);

        if (!result) {
            resultado.addErro(Delivery.IiIIiiiiiiIiiI("") + entidade + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")  + formatarCampos(campos) + Delivery.IiIIiiiiiiIiiI(""));
        }
        return result;
    }

    /**
     * Joins field names. A single name is returned alone. For A, B and C the result is A, the
     * joining text, B, then a connector and C. The indices come from 2 & 5 = 0, 3 >> 1 = 1 and 4 ^
     * 5 = 1.
     */
    private String formatarCampos(List<String> campos) {

        String valorFormatado = "";

        if (!Util.listNullOrEmpty(campos)) {

            if (campos.size() == (4 ^ 5)) {
                return campos.get(2 & 5);
            }

            StringBuilder temp = new StringBuilder();
            String juncao = AtributoMagentoEcommerce.IiIIiiiiiiIiiI("");
            temp.insert(2 & 5, String.join(juncao, campos.subList(2 & 5, campos.size() - (3 >> 1))));
            temp.append(Delivery.IiIIiiiiiiIiiI("")).append(campos.get(campos.size() - (4 ^ 5)));
            valorFormatado = temp.toString();
        }
        return valorFormatado;
    }


    /**
     * Imports remote price tables of type PRECO_LIVRE as TABELA_PRECO associations. Pages from the
     * stored date or a default. Deleted tables remove their association, and others are created or
     * renamed. Other types are skipped but still advance the cursor. The date is saved at the end;
     * a failed page throws, is reported, and nothing is saved.
     */
    public void buscarTabelaPrecoMercos(Sessao sessao, Long idConfiguracao, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado ){
        if (Util.longNullOuZeroOuNegativo(idConfiguracao)) {
            return;
        } else {
            if (listener != null) {
                listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }
        }
        ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idConfiguracao);
        if (configuracao != null) {
            try {
                List<AssociacaoEcommerce> associacoes = AssociacaoEcommerceRN.getInstance().buscaListaPorTipoAssociacao(TipoAssociacaoEcommerce.TABELA_PRECO, configuracao.getId());
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("");
                LocalDateTime dataBuscaTabelaPreco = configuracao.getDataBuscaTabelaPreco();
                if (dataBuscaTabelaPreco == null) {
                    dataBuscaTabelaPreco = LocalDateTime.parse(Delivery.IiIIiiiiiiIiiI(""), formatter);
                }
                // Repete a busca a partir da data da última alteração recebida até não vir mais tabelas
                while (true) {
                    Map<String, Object> dadosRequisicao = new HashMap<>();
                    dadosRequisicao.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), dataBuscaTabelaPreco.withNano(0).format(formatter).replace("", Delivery.IiIIiiiiiiIiiI("")));
                    RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracao, GET_TABELAS_PRECOS, dadosRequisicao, null);
                    if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                        throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
                    }
                    // A body that is not an array ends paging.
                    if(resposta.getArrayRetorno() == null)  {
                        break;
                    }
                    List<TabelaPrecoEcommerceMercos> tabelas = JSONUtil.getObjectCollection(resposta.getArrayRetorno(), TabelaPrecoEcommerceMercos.class);
                    if (Util.listNullOrEmpty(tabelas)) {
                        break;
                    }

                    for(TabelaPrecoEcommerceMercos tabela : tabelas) {
                        if (!Util.stringNullOrEmpty(tabela.getUltimaAlteracao())) {
                            LocalDateTime dataAlteracao = LocalDateTime.parse(tabela.getUltimaAlteracao(), formatoData).withNano(0);
                            if (dataBuscaTabelaPreco.isBefore(dataAlteracao)) {
                                dataBuscaTabelaPreco = dataAlteracao;
                            }
                        }
                        // Only PRECO_LIVRE tables are linked, compared ignoring case.
                        if (Util.stringNullOrEmpty(tabela.getTipo()) ||
                                !tabela.getTipo().equalsIgnoreCase(TipoTabelaPrecoEcommerceMercos.PRECO_LIVRE.getId())) {
                            continue;
                        }
                        AssociacaoEcommerce associacao = buscarAssociacaoTabelaPreco(associacoes, tabela);
                        // Deleting also removes the association from the in-memory list, so later
                        // pages do not find it.
                        if (tabela.isExcluido()) {
                            excluirAssociacaoTabelaPreco(sessao, associacao, associacoes);
                        } else {
                            processarAssociacaoTabelaPreco(sessao, configuracao, associacao, tabela);
                        }

                    }
                }
                // Saved only after paging completed without a thrown error.
                configuracao.setDataBuscaTabelaPreco(dataBuscaTabelaPreco);
                ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracao, sessao);
            } catch (UnicoMensagemUsuarioException e) {
                resultado.addErro(e.getMessage());
            }
        }
    }

    /**
     * Finds the stored association whose remote id equals the table code.
     */
    private AssociacaoEcommerce buscarAssociacaoTabelaPreco(List<AssociacaoEcommerce> associacoes, TabelaPrecoEcommerceMercos tabela){
        AssociacaoEcommerce associacao = null;
        if (! Util.listNullOrEmpty(associacoes)) {
            associacao = associacoes.stream().filter(a -> {
                if (! Util.stringNullOrEmpty(a.getIdPara())&&
                        a.getIdPara().equalsIgnoreCase(String.valueOf(tabela.getCodigoTabelaPreco())) ) {
                    return true;
                }
                return false;
            }).findFirst().orElse(null);
        }
        return associacao;
    }

    /**
     * Removes the association from the in-memory list as well, so later pages do not find it.
     */
    private void excluirAssociacaoTabelaPreco(Sessao sessao, AssociacaoEcommerce associacao, List<AssociacaoEcommerce> associacoes) throws UnicoMensagemUsuarioException {
        if (associacao == null){
            return;
        }
        if (! Util.listNullOrEmpty(associacoes)) {
            associacoes.removeIf((a) -> a.getId().equals(associacao.getId()));
        }
        AssociacaoEcommerceRN.getInstance().excluir(associacao, sessao);

    }

    /**
     * Operation 0 inserts and 1 updates; the table name is kept in jsonPara.
     */
    private void processarAssociacaoTabelaPreco(Sessao sessao, ConfiguracaoEcommerce configuracao, AssociacaoEcommerce associacao, TabelaPrecoEcommerceMercos tabela) throws UnicoMensagemUsuarioException {
        int operacao = 1;
        if (associacao == null) {
            operacao = 0;
            associacao = new AssociacaoEcommerce();
            associacao.setIdPara(String.valueOf(tabela.getCodigoTabelaPreco()));
            associacao.setTipoAssociacao(TipoAssociacaoEcommerce.TABELA_PRECO);
            associacao.setIdConfiguracaoEcommerce(configuracao.getId());
        }
        associacao.setJsonPara(tabela.getNomeTabelaPreco());
        AssociacaoEcommerceRN.getInstance().gravar(operacao, associacao, sessao);
    }

    /**
     * Sends the product's price for each configured table, one request per table. Rejections are
     * reported per table; a thrown error ends the loop with one report.
     */
    private void sincronizaTabelaPreco(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ResultadoSincronizarProdutos resultado ) {
        if (Util.listNullOrEmpty(configuracao.getListaTabelaPreco())) {
            return;
        }

        // The branch decides the price lookup for tables without a stored pauta price.
        Filial filial = FilialRN.getInstance().buscarPorId(configuracao.getIdFilial());
        List<ProdutoTabelaPrecoMercosEcommerce> listaProduto = montaListaProdutoTabelaPreco(sessao, configuracao, produtoEcommerce, produto,filial, resultado );
        if (Util.listNullOrEmpty(listaProduto)){
            return;
        }
        try {
            for (ProdutoTabelaPrecoMercosEcommerce produtoTabela : listaProduto){

                RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), POST_TABELA_PRECO, null, produtoTabela);
                if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                    String respostaObjeto = resposta.getRetorno() != null ? resposta.getRetorno().toString() : "";
                    resultado.addErro(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")+produto+ Delivery.IiIIiiiiiiIiiI("")+respostaObjeto);
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            resultado.addErro(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + Delivery.IiIIiiiiiiIiiI("") + e.getMessage() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

    }


    /**
     * Builds one entry per configured table whose code is numeric. The price is the product's
     * stored price for the table's pauta when there is one. Otherwise it is the computed price for
     * that pauta, promotional when a promotion id is positive, or 0. Returns null when there are
     * no tables or the remote code is not numeric.
     */
    private List<ProdutoTabelaPrecoMercosEcommerce> montaListaProdutoTabelaPreco(Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoEcommerce produtoEcommerce, Produto produto, Filial filial, ResultadoSincronizarProdutos resultado){
        if (Util.listNullOrEmpty(configuracao.getListaTabelaPreco()) || !isCodigoEcommerceValido(produtoEcommerce, produto, resultado)) {
            return null;
        }
        ProdutoPreco produtoPreco = null;
        List<ProdutoPautaPreco> precoPautas = ProdutoPautaPrecoRN.getInstance().buscarListIdProduto(produtoEcommerce.getIdProduto());
        List<ProdutoTabelaPrecoMercosEcommerce> lista = new ArrayList<>();

        Iterator<ConfiguracaoEcommerceTabelaPreco> iterator = configuracao.getListaTabelaPreco().iterator();
        ProdutoPautaPreco produtoPautaPreco = null;
        while (iterator.hasNext()){
            ConfiguracaoEcommerceTabelaPreco tabelaPreco = iterator.next();
            // Tables with an empty or non-numeric code are skipped, since the code is parsed with
            // parseLong.
            if (Util.stringNullOrEmpty(tabelaPreco.getCodigoEcommerce()) ||
                    ! Util.isApenasNumeros(tabelaPreco.getCodigoEcommerce())) {
                continue;
            }
            produtoPautaPreco = null;
            if (!Util.listNullOrEmpty(precoPautas)) {

                produtoPautaPreco = precoPautas.stream().filter(p -> {
                    if (p.getIdPauta() != null &&
                            p.getIdPauta().equals(tabelaPreco.getPautaPreco())) {
                        return true;
                    }
                    return false;
                }).findFirst().orElse(null);
            }
            ProdutoTabelaPrecoMercosEcommerce ecommerce = new ProdutoTabelaPrecoMercosEcommerce();
            ecommerce.setCodigoProdutoMercos(Long.parseLong((produtoEcommerce.getCodigoProdutoEcommerce())));
            ecommerce.setCodigoTabelaPrecoMercos(Long.parseLong(tabelaPreco.getCodigoEcommerce()));
            if (produtoPautaPreco != null){
                ecommerce.setPrecoPauta(produtoPautaPreco.getPreco());
            } else {
                // Example: computed price 50.00 with promotional price 45.00 and a promotion id
                // sends 45.00; when no price is found, 0 is sent.
                produtoPreco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(filial, produtoEcommerce.getIdProduto(), tabelaPreco.getPautaPreco()));
                if (produtoPreco != null) {
                    ecommerce.setPrecoPauta(!Util.longNullOuZeroOuNegativo(produtoPreco.getIdPromocao()) ? produtoPreco.getPrecoPromocao() : produtoPreco.getPreco());
                } else {
                    ecommerce.setPrecoPauta(BigDecimal.ZERO);
                }
            }
            lista.add(ecommerce);
        }
        return lista;
    }

    /**
     * Deletes this configuration's associations except the EAN-grade links and the price tables.
     */
    @Override
    public void excluirAssociacao(Sessao sessao, Long idConfiguracaoEcommerce) throws UnicoMensagemUsuarioException {
        List<AssociacaoEcommerce> associacoes = AssociacaoEcommerceRN.getInstance().buscarPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);
        if (! Util.listNullOrEmpty(associacoes)) {
            for (AssociacaoEcommerce associacao : associacoes){
                if (associacao.getTipoAssociacao().in(TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, TipoAssociacaoEcommerce.TABELA_PRECO)) {
                    continue;
                }
                AssociacaoEcommerceRN.getInstance().excluir(associacao, sessao);
            }
        }
    }

    /**
     * The code must be numeric because montaListaProdutoTabelaPreco parses it with parseLong.
     */
    private boolean isCodigoEcommerceValido(ProdutoEcommerce produtoEcommerce, Produto produto, ResultadoSincronizarProdutos resultado){
        if (produtoEcommerce == null || Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce()) ||
                ! Util.isApenasNumeros(produtoEcommerce.getCodigoProdutoEcommerce())) {
            resultado.addErro(Delivery.IiIIiiiiiiIiiI("")+produto+AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            return false;
        }
        return true;
    }

    /**
     * Entity sync in a fixed order: sellers, block reasons, clients, receivables. Block reasons
     * come before clients because a blocked client is sent with its reason's remote code. The
     * entity sync time is stamped after all steps.
     */
    @Override
    public ResultadoSincronizarEntidades sincronizarEntidades(Sessao sessao, ConfiguracaoEcommerce configuracao, ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
        ResultadoSincronizarEntidades resultado = new ResultadoSincronizarEntidades();
        sincronizarVendedores(sessao, configuracao, listener, resultado);
        sincronizaMotivoBloqueioCliente(sessao, configuracao, listener, resultado);
        sincronizarCliente(sessao, configuracao, listener, resultado);
        sincronizarTitulos(sessao, configuracao, listener, resultado);
        configuracao.setUltimaSincronizacaoEntidade(DataHoraFactory.getDataHora());
        ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracao, sessao);
        return resultado;
    }


	/**
	 * Retorna uma lista de clientes importados mercos 
	 * 
	 * @param sessao
	 * @param configuracaoEcommerce
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	@SuppressWarnings("unchecked")
	private List<ClienteMercosEcommerce> getClienteEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, AbstractResultadoSincronizar resultado)
			throws UnicoMensagemUsuarioException {

		List<ClienteMercosEcommerce> result = new ArrayList<>();
		Map<String, Object> mapParametros = new HashMap<>();

		LocalDateTime dataMinBusca = configuracaoEcommerce.getUltimaSincronizacaoEntidade();
		// se for a primeira vez que buscar, usa a data minima padrão
		if (dataMinBusca == null) {
			dataMinBusca = LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), formatoData);
		}

		boolean erro = false;
		// Keyed by CPF/CNPJ, so the last copy of a client wins and the list comes out sorted by
		// document. Clients without a document are only reported in a warning.
		Map<String, ClienteMercosEcommerce> todosClientes = new TreeMap<>();
		do {
			mapParametros.put(Delivery.IiIIiiiiiiIiiI(""), proximaDataBusca(dataMinBusca));
			RespostaTransacaoEcommerce respostaEnvio = enviar(sessao, configuracaoEcommerce.getId(), GET_CLIENTES, mapParametros, null);
			if (StatusTransacaoEcommerce.ENVIADO.equals(respostaEnvio.getStatus())) {
				List<ClienteMercosEcommerce> lista = JSONUtil.getObjectCollection(respostaEnvio.getArrayRetorno(), ClienteMercosEcommerce.class);
				if (Util.listNullOrEmpty(lista)) {
					break;
				}
				for (ClienteMercosEcommerce c : lista) {
					if (!Util.stringNullOrEmpty(c.getCpfCnpj())) {
						todosClientes.put(c.getCpfCnpj(), c);
					} else {
						String info = !Util.stringNullOrEmpty(c.getRazaoSocial()) ? c.getRazaoSocial() : c.getNomeFatasia();
						resultado.addAviso(new StringBuilder().insert(3 ^ 3, Delivery.IiIIiiiiiiIiiI("")).append(info).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString());
					}
					LocalDateTime dataClienteAlterado = LocalDateTime.parse(c.getUltimaAlteracao(), formatoData);
					if (dataClienteAlterado.isAfter(dataMinBusca)) {
						// The cursor moves one second past the newest change seen.
						dataMinBusca = dataClienteAlterado.plusSeconds(1);
					}
				}
			} else {
				resultado.addErro(new StringBuilder().append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(respostaEnvio.getMensagem()).append(Delivery.IiIIiiiiiiIiiI(""))
						.append(respostaEnvio.getCodigoStatus()).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString());
				erro = true;
			}
		} while (!erro);

		if (!Util.mapNullOrEmpty(todosClientes)) {
			result.addAll(todosClientes.values());
		}

		return result;
	}
}
