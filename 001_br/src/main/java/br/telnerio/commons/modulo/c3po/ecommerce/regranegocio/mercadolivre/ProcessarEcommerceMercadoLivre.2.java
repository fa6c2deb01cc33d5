package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;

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
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoDadoEnvio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import org.jsoup.Connection;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

    // Servicos MercadoLivre
    ServicoEcommerce BUSCAR_PERGUNTAS_POR_PRODUTO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PERGUNDAS);
    ServicoEcommerce BUSCAR_PERTUNTA_POR_ID = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PERGUNDAS);
    ServicoEcommerce RESPOSTA_PERGUNTA_PRODUTO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.RESPONDER_PERGUNTAS);
    ServicoEcommerce IMPRIMIR_ETIQUETA = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.IMPRIMIR_ETIQUETA_ENVIO);
    ServicoEcommerce BUSCA_PROMOCAO_VENDEDOR = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PROMOCAO);
    ServicoEcommerce CADASTRAR_PROMOCAO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CADASTRAR_PROMOCAO);
    ServicoEcommerce BUSCAR_PROMOCAO_ANUNCIO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PROMOCAO);
    ServicoEcommerce BUSCA_ITENS_PROMOCAO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PROMOCAO);
    ServicoEcommerce BUSCA_ITEM_PROMOCAO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_PROMOCAO);
    ServicoEcommerce CADASTRA_ITEM_PROMOCAO = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CADASTRAR_PROMOCAO);
    ServicoEcommerce ATUALIZAR_ITEM_PROMOCAO = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.PUT, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.ATUALIZAR_PROMOCAO);
    ServicoEcommerce BUSCAR_TABELA_MEDIDAS = new ServicoEcommerce(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_TABELA_MEDIDAS);
    ServicoEcommerce CONSULTAR_VENDEDOR = new ServicoEcommerce(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Connection.Method.GET, true, TipoDadoEnvio.JSON, TipoSincronizacaoEcommerce.CONSULTAR_VENDEDOR);

    @Override
    public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce,
            Produto produto, ProdutoEcommerce produtoEcommerce,
            ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) {
    }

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

        Long idEntregaMercadoLivre = getIdEntregaMercadoLivre(sessao, configuracao, dav, resultado);

        // Somente os Dav com status Nf Emitida Nao Sincronizado
        if (dav.getIdStatusPedidoEcommerce().in(new AbstractEnum[]{StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC})) {
            if (isNotaFiscalEnviada(sessao, configuracao, dav)) {
                atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.NF_EMITIDA, null, resultado);
                return;
            }
        }

        if (!isEnviaXml(sessao, configuracao, dav, resultado)) {
            return;
        }

        // Com id de entrega envia o Xml pelo envio (shipment); sem ele, pelo pack
        if (Util.longNullOuZeroOuNegativo(idEntregaMercadoLivre)) {
            enviarXmlNotaIdPack(sessao, configuracao, dav, notaFiscal, resultado);
        } else {
            enviarXmlNotaShipments(sessao, configuracao, dav, Util.byteArrayToString(notaFiscal.getArquivoXmlAutorizada()), resultado);
        }
    }
}
