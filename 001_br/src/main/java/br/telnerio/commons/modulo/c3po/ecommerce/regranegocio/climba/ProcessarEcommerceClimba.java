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

/**
 * Synchronises products, orders and invoices with the Climba e-commerce platform.
 */
public class ProcessarEcommerceClimba extends AbstractProcessarEcommerce {

    private final Map<String, MarcaEcommerceClimba> mapMarca        = new ArrayMap();
    private final Map<String, CategoriaEcommerceClimba> mapCategoriaPai = new ArrayMap();
    private final Map<String, AtributoPrincipalEcommerceClimba> mapAtributoPrincipal = new ArrayMap();
    private final Map<String, AtributoEcommerceClimba> mapVariacao           = new ArrayMap();
    public final String SEPARADOR_VARIACAO = "";

    private String idGrupoAtributoCor = null;
    private String idGrupoAtributoTamanho = null;
    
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

    ServicoEcommerce GET_PEDIDOS = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);
    ServicoEcommerce GET_PEDIDO = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);
    ServicoEcommerce PATCH_PEDIDO = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.PATCH, TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);
    ServicoEcommerce PUT_PEDIDO_NOTAFISCAL = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);

    ServicoEcommerce GET_OPERADOR_LOGISTICO = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_OPERADOR_LOGISTICO);

    @Override
    public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav abstractDav, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        CacheSistema.getInstance().limparCache();
        if (abstractDav.getStatus().equals(StatusDAV.NOTAFISCAL_GERADA) && abstractDav.getIdStatusPedidoEcommerce().equals(StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC)) {
            NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(abstractDav.getIdNotaFiscal());
            if (notaFiscal != null && StatusNotaFiscal.NFE_AUTORIZADA.equals(notaFiscal.getStatus())) {
                enviarNotaFiscalEcommerce(sessao, configuracaoEcommerce, abstractDav, notaFiscal, resultado);
                resultado.somatQuantidadeAtualizadoEcommerce();
            }
        }
    }

    @Override
    public ResultadoSincronizarProdutos getProdutos(Sessao sessao, Long idConfiguracaoEcommerce, List<Long> listaIdsProdutos, ListenerAtualizarProgresso listener, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        ResultadoSincronizarProdutos resultado = new ResultadoSincronizarProdutos();
        ConfiguracaoEcommerce configuracaoEcommerce = getConfiguracaoEcommerce(idConfiguracaoEcommerce);

        List<ProdutoEcommerce> listaProdutoEcommerce = buscarListaProdutoEcommerceAtualizar(configuracaoEcommerce, listaIdsProdutos);

        if (listaProdutoEcommerce == null || listaProdutoEcommerce.isEmpty()) {
            return resultado;
        }
        
        idGrupoAtributoCor = getIdAtributoPrincipal(sessao, configuracaoEcommerce, ConsultaContaHelper.IiIIiiiiiiIiiI(""), true);
        idGrupoAtributoTamanho = getIdAtributoPrincipal(sessao, configuracaoEcommerce, GrupoCBS.IiIIiiiiiiIiiI(""), true);

        for (ProdutoEcommerce produtoEcommerce : listaProdutoEcommerce) {
            Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(produtoEcommerce.getIdProduto());
            try {
                if (produtoEcommerce.getStatusSincronizacao() == null) {
                    produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
                }
                alteraProdutoEcommerce(sessao, produtoEcommerce);
                if (produto != null) {
                    if (listener != null) {
                        listener.setLabelAcao(ConsultaContaHelper.IiIIiiiiiiIiiI("") + produto);
                    }
                    if (!isAtualizarProduto(sessao, configuracaoEcommerce, produtoEcommerce, produto)) {
                        resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.IGNORADO);
                        continue;
                    }

                    validaCamposObrigatoriosProduto(produto);
                    if (Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
                        cadastrarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, listener, resultado, conversorImagem);
                    } else {
                        atualizarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, null, listener, resultado, conversorImagem);
                    }
                    atualizarProdutoEcommerceSucesso(sessao, configuracaoEcommerce, produtoEcommerce, produto);
                    resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.SINCRONIZADO);
                }
            } catch (UnicoServicoIndisponivelException e) {
                resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.AGUARDANDO_SINCRONIZACAO);
                atualizarProdutoEcommerceAguardandoSincronizacao(sessao, produtoEcommerce);
                resultado.addErro(e.getMessage());
            } catch (UnicoMensagemUsuarioException e) {
                atualizarProdutoEcommerceInconsistencia(sessao, configuracaoEcommerce, produtoEcommerce, e.getMessage());
                resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.INCONSISTENCIA);
                resultado.addErro(e.getMensagemSemCodigoDeErro());
            }
        }
        return resultado;
    }

    @Override
    public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoConsultaPedidos resultado, List<String> listaErros) throws UnicoMensagemUsuarioException {
        List<StatusPedidoEcommerceClimba> listaStatus = new ArrayList<>();
        listaStatus.add(StatusPedidoEcommerceClimba.PAGAMENTO_CONFIRMADO);
        listaStatus.add(StatusPedidoEcommerceClimba.PAGAMENTO_AUTORIZADO);
        
        for(StatusPedidoEcommerceClimba status : listaStatus){
            List<PedidoEcommerceClimba> listaPedidoEcommerce = getPedidosEcommerce(sessao, configuracaoEcommerce, status);
            gerarPedidosEcommerce(sessao, configuracaoEcommerce, listaPedidoEcommerce, resultado, listaErros);
        }
    }

    private List<PedidoEcommerceClimba> getPedidosEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, StatusPedidoEcommerceClimba statusPedidoEcommerce) throws UnicoMensagemUsuarioException {
        List<PedidoEcommerceClimba> listaRetorno = new ArrayList<>();
        int pagina = 1;
        final StatusPedidoEcommerceClimba statusPedido = statusPedidoEcommerce;
        final int quantidade = 50;
        
        Map<String, Object> parametrosPesquisa = new ArrayMap<>();
        parametrosPesquisa.put(GrupoCBS.IiIIiiiiiiIiiI(""), statusPedido.getId());
        parametrosPesquisa.put("", quantidade);
        
        main_loop:
        while(true){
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

}
