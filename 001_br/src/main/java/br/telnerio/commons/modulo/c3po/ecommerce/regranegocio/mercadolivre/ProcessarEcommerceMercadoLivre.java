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

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

    private final String SEPARADOR_VARIACAO = "";

    private AccessTokenMercadoLivre accessTokenMercadoLivre;

    private boolean isPodeCriarPromocao = true;

    private final String SIZE = "";
    private final String COLOR = "";
    private final String ID_GUIA_TAMANHO = "";

    // Service descriptors for the Mercado Livre API; the endpoint strings are stored encoded
    ServicoEcommerce AUTORIZACAO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, false, TipoDadoEnvio.NENHUM, TipoSincronizacaoEcommerce.GERAR_TOKEN);
    ServicoEcommerce GET_ACCESS_TOKEN = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.POST, false, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.ATUALIZAR_TOKEN);
    ServicoEcommerce GERA_TOKEN_ACESSO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, false, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.GERAR_TOKEN);
    ServicoEcommerce CONSULTA_ACCESS_TOKEN = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.POST, false, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.GERAR_TOKEN);
    ServicoEcommerce REFRESH_TOKEN = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, false, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.ATUALIZAR_TOKEN);
    ServicoEcommerce CADASTRAR_PRODUTO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);
    ServicoEcommerce UPLOAD_IMAGEM_PRODUTO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.FILE, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);
    ServicoEcommerce ATUALILZAR_PRODUTO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.PUT, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);
    ServicoEcommerce ATUALIZAR_DESCRICAO_PRODUTO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.PUT, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.ATUALIZAR_DESCRICAO_PRODUTO);
    ServicoEcommerce CADASTRAR_DESCRICAO_PRODUTO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CADASTRAR_DESCRICAO_PRODUTO);
    ServicoEcommerce CONSULTAR_PRODUTO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);
    ServicoEcommerce LISTAR_TIPOS_LISTAGEM = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_TIPO_ANUNCIO);
    ServicoEcommerce BUSCAR_PEDIDOS_RECENTES = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);
    ServicoEcommerce BUSCAR_PEDIDOS_POR_DATA = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);
    ServicoEcommerce BUSCAR_PEDIDO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);

    ServicoEcommerce ENVIAR_XML_NOTA_SHIPMENTS = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.XML, TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);
    ServicoEcommerce ENVIAR_XML_NOTA_IDPACK = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.FILE, TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);
    ServicoEcommerce CONSULTA_XML_NOTA_SHIPMENTS = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_DADOS_NOTA);
    ServicoEcommerce CONSULTA_XML_NOTA_IDPACK = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_DADOS_NOTA);

    ServicoEcommerce BUSCAR_ATRIBUTOS_CATEGORIAS = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);

    ServicoEcommerce INFOMACOES_SHIPMENT = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_ENTREGA);
    ServicoEcommerce INFOMACOES_PAGAMENTO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_CONDICAO_PAGAMENTO);
    ServicoEcommerce INFORMACOES_COMPRADOR_BILLING_INFO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_CLIENTE);
    ServicoEcommerce INFORMACOES_USUARIO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_USUARIO);
    ServicoEcommerce BUSCAR_TODOS_ANUNCIOS = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_ANUNCIOS);
    ServicoEcommerce BUSCAR_TODOS_ANUNCIOS_SCROLL = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_ANUNCIOS);
    ServicoEcommerce BUSCAR_DADOS_ANUNCIOS = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_ANUNCIOS);

    ServicoEcommerce BUSCAR_PEDIDO_POR_PACK_ID = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);

    ServicoEcommerce BUSCAR_PERGUNTAS_PRODUTOS = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PERGUNDAS);

    private Long millisToken;
    private final Map<String, PromocaoProdutoMercadoLivre> mapPromocoesML = new HashMap<>();

}
