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

public class ProcessarEcommerceHub2b extends AbstractProcessarEcommerce {

    public final String SEPARADOR_EAN_VARIACAO = "";

    private final Map<String,String> mapCategoriaHub2b = new ArrayMap<>();

    private final String UrlConexaoV2 = "";

    private final String CLIENT_ID = "";
    private final String CLIENT_SECRET = "";

    private final String CLIENT_ID_HOMOLOGACAO = "";
    private final String CLIENT_SECRET_HOMOLOGACAO = "";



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


    ServicoEcommerce GET_LISTA_PRECO_PRODUTO  = new ServicoEcommerce(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.GET,
                                                                                      TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);

    ServicoEcommerce GET_LISTA_ESTOQUE_PRODUTO  = new ServicoEcommerce(CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.GET,
                                                                                      TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);


    ServicoEcommerce POST_STATUS_PRODUTO = new ServicoEcommerce(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.POST,
                                                                                      TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);


    ServicoEcommerce PUT_STATUS_PEDIDO = new ServicoEcommerce(CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.PUT,
                                                                                      TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);


    ServicoEcommerce POST_NOTA_FISCAL = new ServicoEcommerce(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.POST,
                                                                                      TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);


    ServicoEcommerce POST_RASTREIO = new ServicoEcommerce(CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.POST,
                                                                                      TipoSincronizacaoEcommerce.CADASTRAR_RASTREIO);


    ServicoEcommerce POST_CATEGORIA = new ServicoEcommerce(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.POST,
                                                                                      TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);


    ServicoEcommerce GET_CATEGORIAS =new ServicoEcommerce(CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.GET,
                                                                                      TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);


    ServicoEcommerce PUT_PRECO_PRODUTO = new ServicoEcommerce(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.PUT,
                                                                                      TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_PRECO);


    ServicoEcommerce PUT_ESTOQUE_PRODUTO = new ServicoEcommerce(CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                                                                                      Connection.Method.PUT,
                                                                                      TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_ESTOQUE);



    @Override
    public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce configuracao,
                                                AbstractDav dav, ResultadoConsultaPedidos resultadoConsultaPedidos)
                                                throws UnicoMensagemUsuarioException {

        return getPedidoNoEcommerce(sessao,configuracao,dav.getCodigoECommerce());
    }

    @Override
    public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracao,
                                           ResultadoConsultaPedidos resultadoConsultaPedidos) throws UnicoMensagemUsuarioException{
        try {
            NotaFiscal notaFiscalDav =   NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal());
            PedidoCommerceHub2bEcommerce pedido = getPedidoNoEcommerce(sessao, configuracao, dav.getCodigoECommerce());

            if (dav.getStatus().equals(StatusDAV.CANCELADO)) {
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
                    throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                         CancelarArquivoResult.IiIIiiiiiiIiiI(""));
                }

                //envia dados NF_e para ecommerce
               boolean enviou = false;

                if (StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC.equals(dav.getIdStatusPedidoEcommerce())){
                   enviarDadosNfeParaEcommere(sessao, configuracao, dav, notaFiscalDav, pedido, resultadoConsultaPedidos);
                   enviou = true;
                }

                //envia dados rastreio para ecommerce
                if (!Util.stringNullOrEmpty(dav.getCodigoRastreio()) && !Util.stringNullOrEmpty(notaFiscalDav.getNomeTransportadora())) {
                   enviarDadosRastreioParaEcommerce(sessao, configuracao, dav.getCodigoECommerce(), dav, notaFiscalDav,resultadoConsultaPedidos);
                   enviou = true;
                }

                //envia Status Entregue
                if (dav.getStatus().equals(StatusDAV.PEDIDO_ENTREGUE)){
                   enviarStatusPedidoNoEcommerce(sessao, configuracao, dav, StatusPedidoCommerceHub2bEcommerce.ENTREGUE, pedido,resultadoConsultaPedidos);
                   enviou = true;
                }

                if (!enviou){
                    return;
                }

                resultadoConsultaPedidos.somatQuantidadeAtualizadoEcommerce();
                }
            } catch (UnicoMensagemUsuarioException uEx){
                        throw uEx;
            } catch (Throwable e) {
                        throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                                                CancelarArquivoResult.IiIIiiiiiiIiiI(""));
            }
    }

           }
