package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.climba;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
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
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoItemEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoPagamentoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoTransportadoraEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.regex.Pattern;

import evdemex.helper.ConsultaContaHelper;

public class ProcessarEcommerceClimba extends AbstractProcessarEcommerce {

    @Override
    protected void validaCamposObrigatoriosProduto(final Produto produto) throws UnicoMensagemUsuarioException {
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

        final Pedido pedidoInserido = PedidoRN.getInstance().buscaPorCodigoECommerce(pedidoClimba.getIdPedido(), configuracaoEcommerce.getId());

        if (pedidoInserido != null) {
            return null;
        }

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

        String comentario = ConsultaContaHelper.IiIIiiiiiiIiiI("");
        if (!Util.stringNullOrEmpty(pedidoClimba.getComentarioCliente())) {
            comentario = comentario.concat(Util.newLine()).concat(pedidoClimba.getComentarioCliente());
        }

        LocalDate dataLancamento;
        if (!Util.stringNullOrEmpty(pedidoClimba.getDataPedido())) {
            // Usa apenas a parte da data (10 primeiros caracteres)
            dataLancamento = LocalDate.parse(pedidoClimba.getDataPedido().substring(0, 10).trim());
        } else {
            dataLancamento = DataHoraFactory.getData();
        }
        final Long idCliente = this.buscarClienteEcommerce(sessao, pedidoClimba).getId();

        final int quantidadeParcelas = pedidoClimba.getQuantidadeParcelas();
        final String nomeMetodoPagamentoClimba = pagamentoPedidoClimba.getDescricao();
        final String tipoMetodoPagamento = pagamentoPedidoClimba.getTipoMetodoPagamento();
        final String tipoPagamentoCalculado = Util.stringNullOrEmpty(tipoMetodoPagamento) ? nomeMetodoPagamentoClimba : tipoMetodoPagamento;
        final RoteadorTransacaoFinanceira roteadorTransacaoFinanceira = getRoteadorTransacaoFinanceira(configuracaoEcommerce, nomeMetodoPagamentoClimba);
        final Long idCondicaoPagamento = this.condicaoPagamento(sessao, quantidadeParcelas, nomeMetodoPagamentoClimba, configuracaoEcommerce, roteadorTransacaoFinanceira);
        final Long idTipoDocumentoFinanceiro = this.buscarTipoDocumentoFinanceiro(sessao, tipoPagamentoCalculado, configuracaoEcommerce, roteadorTransacaoFinanceira);

        final GeradorPedido gerador = new GeradorPedido(idCliente, getVendedorPadrao(configuracaoEcommerce), null, idCondicaoPagamento, 0l, idTipoDocumentoFinanceiro,
                dataLancamento, BigDecimal.ZERO, BigDecimal.ZERO,
                getStatusPedidoGerado(configuracaoEcommerce), pedidoClimba.getValorTotal(),
                sessao, comentario, BigDecimal.ZERO, TipoVenda.DIRETA);

        // Filial da configuracao do ecommerce ou, na falta dela, a da sessao
        final Long idFilialGeracaoPedido = !Util.longNullOuZero(configuracaoEcommerce.getIdFilial()) ? configuracaoEcommerce.getIdFilial() : sessao.getIdFilial();
        gerador.setOutrasInformacoes(pedidoClimba.getIdPedido(), null, idFilialGeracaoPedido);
        // Informações do frete

        final TipoFrete tipoFrete = getTipoFretePedido(configuracaoEcommerce);

        gerador.setDadosFrete(pedidoClimba.getValorFrete(), tipoFrete, getTransportadora(sessao, tipoFrete, configuracaoEcommerce, pedidoClimba, resultado));

        gerador.setDadosFinanceiro(BigDecimal.ZERO, pedidoClimba.getValorTotal(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

        this.gerarDadosEntrega(sessao, gerador, pedidoClimba, resultado);

        for (final PedidoItemEcommerceClimba pedidoItemEcommerce : listaItensPedidoEcommerce) {

            final DavItem pedidoItem = getItemPedidoEcommerce(sessao, configuracaoEcommerce, pedidoItemEcommerce);

            final PedidoItem item = gerador.adicionarItem(pedidoItem.getIdProduto(), pedidoItem.getIdUnidadeMedida(), pedidoItem.getPreco(), pedidoItem.getPreco(), pedidoItem.getPreco(), pedidoItem.getQuantidade(), pedidoItem.getDesconto(), BigDecimal.ZERO, BigDecimal.ZERO, pedidoItem.getTotal(), pedidoItem.getVariacoes(), pedidoItem.getInformacaoAdicional(), 0, null, BigDecimal.ZERO, BigDecimal.ONE, null, null, null, null, null, null, pedidoItem.getTipoKit(), null, null, null, pedidoItem.getPautaPreco(), pedidoItem.getPreco(), 1).getItem();
            item.setIdItemEcommerce(pedidoItemEcommerce.getId());

            final Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(pedidoItem.getIdProduto());
            if (produto.isKit()) {
                this.adicionarItensKit(sessao, gerador, produto, item, configuracaoEcommerce);
            }
        }

        final Pedido pedidoTmp = (Pedido) gerador.getAbstractDav();

        pedidoTmp.setIdLocalEstoque(getIdLocalEstoque(configuracaoEcommerce));
        pedidoTmp.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
        pedidoTmp.setIdStatusPedidoEcommerce(retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, pedidoTmp, null, pedido));
        pedidoTmp.setValorTotalFinanceiro(pedidoClimba.getValorTotal());
        pedidoTmp.setJsonPedidoEcommerce(JSONUtil.getJSONObject(pedido).toString());

        // Atualiza as informacoes de carga
        NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(pedidoTmp, pedidoTmp.getItens());

        final BigDecimal totalItens = pedidoTmp.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (Util.bigDecimalNullOrZero(totalItens)) {
            throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("").concat(String.valueOf(pedidoClimba.getIdPedido())));

        }

        // Gerar Transacao Financeira
        TransacaoFinanceira transacaoFinanceira = null;
        if (Util.longNullOuZero(pedidoTmp.getIdTransacaoFinanceira())) {
            final LocalDateTime dataOperacao = !Util.stringNullOrEmpty(pagamentoPedidoClimba.getDataPagamento()) ? LocalDateTime.parse(pagamentoPedidoClimba.getDataPagamento(), DateTimeFormatter.ofPattern("")) : DataHoraFactory.getDataHora();
            transacaoFinanceira = gerarTransacaoFinanceira(roteadorTransacaoFinanceira, ParceiroIntegracao.CLIMBA, quantidadeParcelas, pedidoTmp.getValor(),
                    dataOperacao, null, null, pedidoClimba.getIdPedido());
        }

        return new PedidoDavEcommerce(pedidoTmp, transacaoFinanceira);

    }

    private DavItem getItemPedidoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracaoEcommerce, final PedidoItemEcommerceClimba itemPedidoEcommerce)
            throws UnicoMensagemUsuarioException {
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
                variacao = String.valueOf(produtoEan.getVariacao()).concat(ConsultaContaHelper.IiIIiiiiiiIiiI("")).concat(String.valueOf(itemPedidoEcommerce.getQuantidade()));
            }
        }
        final Long idPautaPrecoItem = getPautaPrecoItem(produto, configuracaoEcommerce, itemPedidoEcommerce.getPrecoVenda(), variacao);

        final DavItem pedidoItem = new DavItem();
        pedidoItem.setIdproduto(produto.getId());
        pedidoItem.setIdUnidadeMedida(produto.getIdUnidadeMedida());
        pedidoItem.setPreco(itemPedidoEcommerce.getPrecoVenda());
        pedidoItem.setPautaPreco(idPautaPrecoItem);
        pedidoItem.setQuantidade(new BigDecimal(itemPedidoEcommerce.getQuantidade().intValue()));
        pedidoItem.setVariacoes(variacao);
        pedidoItem.setTotal(pedidoItem.getPreco().multiply(pedidoItem.getQuantidade()));
        pedidoItem.setDesconto(itemPedidoEcommerce.getDesconto());
        pedidoItem.setTipoKit(produto.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());

        // Copia a informação adicional do produto para o item quando a propriedade 37 da filial estiver ativa

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
            pedidoItem.setInformacaoAdicional(produto.getInformacaoAdicional());

        }

        return pedidoItem;

    }

}
