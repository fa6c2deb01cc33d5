package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magazord;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoCompletoItemMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoCompletoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoCompletoRastreioMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.jsoup.Connection;

public class ProcessarEcommerceMagazord extends AbstractProcessarEcommerce {

    ServicoEcommerce POST_PRECO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_PRECO);

    @Override
    public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce _pedidoEcommerce,
        Entidade entidade, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoGerarPedido resultadoGerarPedido)
        throws UnicoMensagemUsuarioException {
        PedidoCompletoMagazordEcommerce pedidoEcommerce = (PedidoCompletoMagazordEcommerce) _pedidoEcommerce;

        PedidoRN pedidoRN = PedidoRN.getInstance();

        Pedido davBD = pedidoRN.buscaPorCodigoECommerce(pedidoEcommerce.getCodigoPedido(), configuracaoEcommerce.getId());
        if (davBD != null) {
            return null;
        }

        String codigoFormaPagamento = pedidoEcommerce.getNomeCondicaoPagamentoPedido();
        if (Util.stringNullOrEmpty(codigoFormaPagamento))
            codigoFormaPagamento = pedidoEcommerce.getNomeFormaPagamentoPedido();
        if (Util.stringNullOrEmpty(codigoFormaPagamento))
            codigoFormaPagamento = pedidoEcommerce.getNomeFormaRecibimentoPedido();
        if (Util.stringNullOrEmpty(codigoFormaPagamento)) {
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + pedidoEcommerce.getCodigoPedido()
                + TomadorIPM.IiIIiiiiiiIiiI(""));
        }

        String observacao = RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("");

        Long idCliente = buscarClienteEcommerce(sessao, pedidoEcommerce).getId();
        Long idFrenteLoja = null;
        int condicaoPagamento = 1;

        String nomeFormaPagamento = pedidoEcommerce.getNomeFormaPagamentoPedido();

        RoteadorTransacaoFinanceira roteadorTransacaoFinanceira = getRoteadorTransacaoFinanceira(configuracaoEcommerce, codigoFormaPagamento);

        Long idTipoDocumento = buscarTipoDocumentoFinanceiro(sessao, nomeFormaPagamento, configuracaoEcommerce, roteadorTransacaoFinanceira);
        Long idCondicaoPagamento = condicaoPagamento(sessao, condicaoPagamento, nomeFormaPagamento, configuracaoEcommerce, roteadorTransacaoFinanceira);
        LocalDate dataPedido = LocalDate.parse(Util.subString(pedidoEcommerce.getDataHoraPedido(), 1, 10));

        List<PedidoCompletoItemMagazordEcommerce> listaItens = new ArrayList<>();
        Long idRastreio = null;
        if (!Util.listNullOrEmpty(pedidoEcommerce.getListaRastreio())) {
            PedidoCompletoRastreioMagazordEcommerce rastreioAtual = pedidoEcommerce.getListaRastreio().get(0);
            idRastreio = rastreioAtual.getIdRastreio();
            listaItens = rastreioAtual.getListaItensPedido();
        }

        if (Util.listNullOrEmpty(listaItens)) {
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), pedidoEcommerce.getCodigoPedido() + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        GeradorPedido geradorPedido = new GeradorPedido(idCliente, getVendedorPadrao(configuracaoEcommerce), idFrenteLoja, idCondicaoPagamento, 0L, idTipoDocumento, dataPedido, BigDecimal.ZERO, BigDecimal.ZERO, getStatusPedidoGerado(configuracaoEcommerce), pedidoEcommerce.getValorTotalPedido(), sessao, observacao, BigDecimal.ZERO, TipoVenda.DIRETA);

        Long idFilial = !Util.longNullOuZero(configuracaoEcommerce.getIdFilial()) ? configuracaoEcommerce.getIdFilial() : sessao.getIdFilial();

        geradorPedido.setOutrasInformacoes(pedidoEcommerce.getCodigoPedido(), null, idFilial);

        TipoFrete tipoFrete = getTipoFretePedido(configuracaoEcommerce);
        geradorPedido.setDadosFrete(pedidoEcommerce.getValorFretePedido(), tipoFrete, getTransportadora(sessao, tipoFrete, configuracaoEcommerce, pedidoEcommerce, resultadoGerarPedido));
        geradorPedido.setDadosFinanceiro(BigDecimal.ZERO, pedidoEcommerce.getValorTotalPedido(), BigDecimal.ZERO, BigDecimal.ZERO,
            BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

        gerarDadosEntrega(sessao, geradorPedido, pedidoEcommerce, resultadoGerarPedido);

        for (PedidoCompletoItemMagazordEcommerce itemCompleto : listaItens) {
            DavItem itemEcommerce = getItemPedidoEcommerce(sessao, configuracaoEcommerce, itemCompleto);
            PedidoItem pedidoItem = geradorPedido.adicionarItem(itemEcommerce.getIdProduto(), itemEcommerce.getIdUnidadeMedida(),
                itemEcommerce.getPreco(), itemEcommerce.getPreco(), itemEcommerce.getPreco(), itemEcommerce.getQuantidade(), itemEcommerce.getDesconto(), BigDecimal.ZERO,
                itemEcommerce.getPercentualDesconto(), itemEcommerce.getTotal(), itemEcommerce.getVariacoes(),
                itemEcommerce.getInformacaoAdicional(), 0, null, BigDecimal.ZERO, BigDecimal.ONE,
                null, null, null, null, null, null, itemEcommerce.getTipoKit(), null, null, null,
                itemEcommerce.getPautaPreco(), itemEcommerce.getPreco(), 1).getItem();


            pedidoItem.setIdItemEcommerce(itemCompleto.getIdItem().toString());
            Produto produto;
            if ((produto = ProdutoRN.getInstance().buscarPorId(itemEcommerce.getIdProduto())).isKit()) {
                adicionarItensKit(sessao, geradorPedido, produto, pedidoItem, configuracaoEcommerce);
            }
        }

        Pedido pedido = geradorPedido.getAbstractDav();
        pedido.setIdLocalEstoque(getIdLocalEstoque(configuracaoEcommerce));
        pedido.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
        pedido.setIdRastreioEcommerce(idRastreio);

        pedido.setIdStatusPedidoEcommerce(retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, pedido, null, pedidoEcommerce));
        pedido.setValorTotalFinanceiro(pedidoEcommerce.getValorTotalPedido());

        NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(pedido, pedido.getItens());

        BigDecimal valorTotalTitulos = pedido.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (Util.bigDecimalNullOrZero(valorTotalTitulos)) {
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + pedidoEcommerce.getCodigoPedido());
        }

        TransacaoFinanceira transacaoFinanceira = null;
        if (Util.longNullOuZero(pedido.getIdTransacaoFinanceira())) {
            transacaoFinanceira = gerarTransacaoFinanceira(roteadorTransacaoFinanceira, ParceiroIntegracao.MAGAZORD, condicaoPagamento, pedido.getValor(), DataHoraFactory.getDataHora(), null, null, pedidoEcommerce.getCodigoPedido());
        }
        return new PedidoDavEcommerce(pedido, transacaoFinanceira);
    }

    private DavItem getItemPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, PedidoCompletoItemMagazordEcommerce itemPedido) throws UnicoMensagemUsuarioException {
        String codigoItemPedido = itemPedido.getCodigoDerivacaoProduto();
        String eanProdutoEcommerce = itemPedido.getEanProduto();
        String codigoEcommerce = codigoItemPedido.split("")[0];
        Produto produto;

        if (Util.stringNullOrEmpty(eanProdutoEcommerce))
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + codigoItemPedido + TomadorIPM.IiIIiiiiiiIiiI(""));

        ProdutoEcommerce produtoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorCodigoEcommerceFilialConfiguracaoEcommerce(codigoEcommerce, configuracaoEcommerce.getIdFilial(), configuracaoEcommerce.getId());
        if (produtoEcommerce == null)
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + codigoItemPedido + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        if ((produto = ProdutoRN.getInstance().buscarPorId(produtoEcommerce.getIdProduto())) == null) {
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + codigoItemPedido + TomadorIPM.IiIIiiiiiiIiiI(""));
        }

        String variacao = null;
        if (produto.getEan().compareTo(eanProdutoEcommerce) != 0) {
            ProdutoEan produtoEan;
            if ((produtoEan = ProdutoEanRN.getInstance().buscaPorEanProduto(produto.getId(), eanProdutoEcommerce)) == null)
                throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + codigoItemPedido + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));

            variacao = produtoEan.getVariacao() + TomadorIPM.IiIIiiiiiiIiiI("") + itemPedido.getQuantidadesItens();
        }
        Long pautaPreco = getPautaPrecoItem(produto, configuracaoEcommerce, itemPedido.getValorUnitarioItem(), variacao);

        DavItem itemCriado = new DavItem();
        itemCriado.setIdproduto(produto.getId());
        itemCriado.setIdUnidadeMedida(produto.getIdUnidadeMedida());
        itemCriado.setPreco(itemPedido.getValorUnitarioItem());
        itemCriado.setPautaPreco(pautaPreco);
        itemCriado.setQuantidade(new BigDecimal(itemPedido.getQuantidadesItens().intValue()));
        itemCriado.setVariacoes(variacao);
        itemCriado.setTotal(itemPedido.getValorItem());
        itemCriado.setDesconto(itemPedido.getValorDescontoItem());
        if (!Util.bigDecimalNullOrZero(itemPedido.getValorDescontoItem())) {
            itemCriado.setPercentualDesconto(Util.percentual(itemPedido.getValorDescontoItem(), itemCriado.getPreco().multiply(itemCriado.getQuantidade())));
        }
        itemCriado.setTipoKit(produto.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());

        // propriedade 37 da filial: copia a informação adicional do produto para o item
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37))
            itemCriado.setInformacaoAdicional(produto.getInformacaoAdicional());
        return itemCriado;
    }

    @Override
    protected boolean invocarMetodoIsArray(String url) {
        if (url.contains(POST_PRECO.getUrl()))
            return true;
        else return false;
    }

    @Override
    public String getUrlEnvio(ConfiguracaoEcommerce configuracaoEcommerce, ServicoEcommerce servicoEcommerce, Map<String, Object> atributos) {
        String url = servicoEcommerce.getUrl();
        if (atributos != null) {
            url = montaUrl(servicoEcommerce, atributos);
        }
        return configuracaoEcommerce.getUrl().concat(url);
    }
}
