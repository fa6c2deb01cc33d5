package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import org.jsoup.Connection;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {
    
    HashMap<String, Long> mapCategorias = new HashMap<String, Long>();
    HashMap<String, Long> mapVariacoes = new HashMap<String, Long>();
    
    private final String SEPARADOR_EAN_VARIACAO_GRADE_NOVA = "";


    //************ ************ ************ *** Clientes *** ************ ************ ************ ************ //
    ServicoEcommerce GET_CLIENTE = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_CLIENTE);

    ServicoEcommerce GET_CLIENTES = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_CLIENTE);
    
    ServicoEcommerce POST_CLIENTE = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_INFORMACOES_CLIENTE);
    
    ServicoEcommerce PUT_CLIENTE = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_INFORMACOES_CLIENTE);
    //************ ************ ************ *** Usuarios *** ************ ************ ************ ************ //

    ServicoEcommerce GET_USUARIO_CLIENTES = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_USUARIO);
    ServicoEcommerce POST_USUARIO_CLIENTES = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_INFORMACOES_USUARIO);
    
    ServicoEcommerce GET_USUARIO_CLIENTES_ID = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_USUARIO);
    
   //************ ************ ************ *** Categorias *** ************ ************ ************ ************ //
    ServicoEcommerce POST_CATEGORIA = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);
    
    ServicoEcommerce GET_CATEGORIA = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
    
    ServicoEcommerce GET_CATEGORIA_DATA  = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
    

 //************ ************ ************ *** Produtos *** ************ ************ ************ ************ //

    ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);
    
    ServicoEcommerce PUT_PRODUTO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);

    ServicoEcommerce GET_PRODUTOS_DATA = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);

    ServicoEcommerce PUT_AJUSTE_ESTOQUE_PRODUTO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_ESTOQUE);

    ServicoEcommerce PUT_AJUSTE_ESTOQUE_PRODUTO_LOTE = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_ESTOQUE);

    ServicoEcommerce POST_IMAGEM_PRODUTO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);
 //************ ************ ************ *** Variações *** ************ ************ ************ ************ //

    /****
     * Consulta de Atributos
     ****/
    ServicoEcommerce GET_VARIACAO = new ServicoEcommerce(Delivery.IiIIiiiiiiIiiI(""),
            Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_VARIACAO);
    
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
    

    DateTimeFormatter formatoData = DateTimeFormatter.ofPattern("");
}
