package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.tray;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.PromocaoVariacao;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;
import br.telnerio.commons.domain.regranegocio.PromocaoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.PromocaoVariacaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.EnderecoClienteEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.EnderecoClienteListaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.TipoEnderecoClienteEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.TipoStatusEnderecoClienteEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.ItemListaPedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.PagamentoListaPedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.PagamentoPedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.PedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.UrlsPedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import evlarix.integracao.goomer.json.Bill;

public class ProcessarEcommerceTray extends AbstractProcessarEcommerce {

    private Integer getPesoProduto(BigDecimal pesoBruto) {

        Integer desconto = 1;

        if (!Util.bigDecimalNullOrZero(pesoBruto)) {
            desconto = pesoBruto.multiply(new BigDecimal(1000)).intValue();
        }

        return desconto;
    }

    private BigDecimal buscaPromocaoMenorPreco(ProdutoPreco produtoPreco, Produto produto) {
        BigDecimal valorPromocao = produtoPreco.getPrecoPromocao();
        List<ProdutoEan> listaEan;
        if (!Util.listNullOrEmpty(listaEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId()))) {

            List<PromocaoProduto> promocoesProduto = PromocaoProdutoCommonRN.getInstance().buscaListaPorProdutoPromocao(produto.getId(), produtoPreco.getIdPromocao());
            List<PromocaoVariacao> promocoesVariacao = PromocaoVariacaoCommonRN.getInstance().buscarListPorPromocaoProduto(produtoPreco.getIdPromocao(), produto.getId());

            if (!Util.listNullOrEmpty(promocoesProduto) && !Util.listNullOrEmpty(promocoesVariacao) && promocoesProduto.size() > 1) {
                promocoesVariacao.removeIf(promocaoVariacao -> listaEan.stream().noneMatch(ean -> promocaoVariacao.getVariacao().equals(ean.getVariacao())));

                PromocaoProduto promocaoBase = promocoesProduto.get(0);

                for (PromocaoVariacao variacao : promocoesVariacao) {
                    PromocaoProduto promocaoVariacao;
                    if ((promocaoVariacao = promocoesProduto.stream().filter(promocao -> {
                        if (variacao.getIdPromocaoProduto().compareTo(promocao.getId()) == 0) {
                            return true;
                        }
                        return false;
                    }).findFirst().orElse(null)) != null) {

                        BigDecimal valorBase = promocaoBase.getValor();
                        if (promocaoBase.getPercentual().compareTo(BigDecimal.ZERO) > 0) {
                            valorBase = Util.valorComDesconto(produtoPreco.getPreco(), promocaoBase.getPercentual(), 2);
                        }

                        BigDecimal valorPromocaoVariacao = promocaoVariacao.getValor();
                        if (promocaoVariacao.getPercentual().compareTo(BigDecimal.ZERO) > 0) {
                            valorPromocaoVariacao = Util.valorComDesconto(produtoPreco.getPreco(), promocaoVariacao.getPercentual(), 2);
                        }

                        if (valorBase.compareTo(valorPromocaoVariacao) > 0) {
                            valorPromocao = valorPromocaoVariacao;
                        }
                    }
                }
            }
        }

        return valorPromocao;
    }

    @Override
    public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce pedido, Entidade venda, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoGerarPedido resultadoGerarPedido) throws UnicoMensagemUsuarioException {
        PedidoCompletoEcommerceTrayCommerce pedidoTray = (PedidoCompletoEcommerceTrayCommerce) pedido;

        AbstractDav abstractDav;
        if ((abstractDav = this.buscaPedidoDavPorCodigoECommerce(configuracaoEcommerce, pedidoTray.getIdPedidoEcommerce().toString())) != null) {
            return null;
        }
        String status = pedidoTray.getStatus();

        String meioPagamento = "";
        if (!Util.stringNullOrEmpty(pedidoTray.getMeioPagamento())) meioPagamento = pedidoTray.getMeioPagamento();

        List<PagamentoListaPedidoCompletoEcommerceTrayCommerce> listaPagamentos;
        if (!Util.listNullOrEmpty(listaPagamentos = pedidoTray.getListaPagamentos())) {
            PagamentoListaPedidoCompletoEcommerceTrayCommerce primeiroPagamento = listaPagamentos.get(3 & 4);
            PagamentoPedidoCompletoEcommerceTrayCommerce pagamentoPedido = primeiroPagamento.getPagamentoPedido();
            meioPagamento = pagamentoPedido.getMetodoPagamento();
        }

        if (Util.stringNullOrEmpty(meioPagamento)) {
            throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, Bill.IiIIiiiiiiIiiI("")).append(pedidoTray.getIdPedidoEcommerce()).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).toString());
        }

        String observacao = Bill.IiIIiiiiiiIiiI("");
        if (!Util.stringNullOrEmpty(pedidoTray.getAnotacao())) {
            observacao = observacao.concat(new StringBuilder().append(Util.newLine()).append(pedidoTray.getAnotacao()).toString());
        }

        Entidade cliente = this.buscarClienteEcommerce(sessao, pedidoTray);
        Long idCliente;
        idCliente = cliente.getId();

        int quantidadeParcelas = 3 & 5;
        if (!Util.intNullOuZero(pedidoTray.getQuantidadeParcelas())) {
            quantidadeParcelas = pedidoTray.getQuantidadeParcelas();
        }

        RoteadorTransacaoFinanceira routFinanceiro = this.getRoteadorTransacaoFinanceira(configuracaoEcommerce, meioPagamento);
        Long idCondicaoPagamento = this.condicaoPagamento(sessao, quantidadeParcelas, pedidoTray.getMeioPagamento(), configuracaoEcommerce, routFinanceiro);
        Long idTipoDocumentoFinanceiro = this.buscarTipoDocumentoFinanceiro(sessao, pedidoTray.getMeioPagamento(), configuracaoEcommerce, routFinanceiro);

        LocalDate hoje = LocalDate.parse(pedidoTray.getDataCriacao());
        Long idVendedor = this.getVendedorPadrao(configuracaoEcommerce);
        GeradorAbstractDav davBuilder = this.getGeradorPedidoDAV(configuracaoEcommerce, idCliente, idVendedor, idCondicaoPagamento, 0L, idTipoDocumentoFinanceiro, hoje, BigDecimal.ZERO, BigDecimal.ZERO, pedidoTray.getValorTotal(), sessao, observacao, BigDecimal.ZERO, TipoVenda.DIRETA);
        Long idFilialGerador = !Util.longNullOuZero(configuracaoEcommerce.getIdFilial()) ? configuracaoEcommerce.getIdFilial() : sessao.getIdFilial();
        davBuilder.setOutrasInformacoes(pedidoTray.getIdPedidoEcommerce().toString(), null, idFilialGerador);

        TipoFrete tipoFrete = this.getTipoFretePedido(configuracaoEcommerce);
        davBuilder.setDadosFrete(pedidoTray.getValorEnvio(), tipoFrete, this.getTransportadora(sessao, tipoFrete, configuracaoEcommerce, pedidoTray.getEnvio(), resultadoGerarPedido));

        davBuilder.setDadosFinanceiro(BigDecimal.ZERO, pedidoTray.getValorTotal(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

        if (!Util.bigDecimalNullOrZero(pedidoTray.getTaxaMeioPagamento()) && pedidoTray.getTaxaMeioPagamento().compareTo(BigDecimal.ZERO) > 0) {
            davBuilder.setOutrasDespesas(pedidoTray.getTaxaMeioPagamento());
        }

        // Primeiro endereço de entrega ativo do cliente
        EnderecoClienteEcommerceTrayCommerce enderecoEntrega = null;
        for (EnderecoClienteListaEcommerceTrayCommerce enderecoTray : pedidoTray.getCliente().getListaEnderecoCliente()) {
            EnderecoClienteEcommerceTrayCommerce enderecoClienteTray = enderecoTray.getEnderecoCliente();

            if (enderecoClienteTray.getAtivo().equals(TipoStatusEnderecoClienteEcommerceTrayCommerce.INDISPONIVEL.getId())) {
                continue;
            }

            if (enderecoClienteTray.getTipo().equals(TipoEnderecoClienteEcommerceTrayCommerce.ENTREGA.getId())) {
                enderecoEntrega = enderecoClienteTray;
                break;
            }
        }

        if (enderecoEntrega != null) {

            Estado estado;
            if ((estado = EstadoRN.getInstance().buscarPorCodigo(enderecoEntrega.getEstado())) != null) {
                Cidade cidade = this.buscarCadastrarCidade(sessao, enderecoEntrega.getCidade(), estado.getId(), enderecoEntrega.getCep());
                Long idCidade = null;
                if (cidade != null) {
                    idCidade = cidade.getId();
                }
                davBuilder.setDadosEntrega(null, enderecoEntrega.getCep(), idCidade, Util.substringInversoSePossivel(enderecoEntrega.getBairro(), 40), estado.getId(), Util.substringInversoSePossivel(enderecoEntrega.getEndereco(), 50), Util.substringInversoSePossivel(enderecoEntrega.getComplemento(), 40), Util.substringInversoSePossivel(enderecoEntrega.getNumero(), 6), null, null, null, null, null);
            }
        }

        List<ItemListaPedidoCompletoEcommerceTrayCommerce> listaItens;
        if (!Util.listNullOrEmpty(listaItens = pedidoTray.getListaItens())) {

            BigDecimal descontoTotalItensPedido = this.getDescontoTotalPedido(pedidoTray);
            BigDecimal descontoTotalItensCalculado = BigDecimal.ZERO;

            for (ItemListaPedidoCompletoEcommerceTrayCommerce itemListaTray : listaItens) {

                DavItem davItem = this.getItemPedido(sessao, itemListaTray.getItemPedido(), configuracaoEcommerce);

                if (Util.bigDecimalNullOrZero(davItem.getPreco())) {
                    throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 ^ 3, Bill.IiIIiiiiiiIiiI("")).append(davItem.getIdItemEcommerce()).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).toString());
                }

                BigDecimal valorDescontoItem = this.getDescontoItem(descontoTotalItensPedido, pedidoTray.getValorParcial(), davItem);
                descontoTotalItensCalculado = descontoTotalItensCalculado.add(valorDescontoItem);

                AbstractDavItem item = davBuilder.adicionarItem(davItem.getIdProduto(), davItem.getIdUnidadeMedida(), davItem.getPreco(), davItem.getPreco(), davItem.getPreco(), davItem.getQuantidade(), valorDescontoItem, BigDecimal.ZERO, BigDecimal.ZERO, davItem.getTotal().subtract(valorDescontoItem), davItem.getVariacoes(), davItem.getInformacaoAdicional(), davItem.getBrinde(), null, BigDecimal.ZERO, davItem.getFatorConversao(), davItem.getIdEmbalagem(), null, null, null, null, null, davItem.getTipoKit(), null, null, null, davItem.getPautaPreco(), davItem.getPreco(), 3 & 5).getItem();
                item.setIdItemEcommerce(davItem.getIdItemEcommerce());

                Produto produto = ProdutoRN.getInstance().buscarPorId(davItem.getIdProduto());

                if (produto.isKit()) {
                    this.adicionarItensKit(sessao, davBuilder, produto, item, configuracaoEcommerce);
                }

            }

            this.consisteDescontoItemPedido(davBuilder, descontoTotalItensPedido.subtract(descontoTotalItensCalculado));

        }

        AbstractDav pedidoDav = davBuilder.getAbstractDav();
        pedidoDav.setIdLocalEstoque(this.getIdLocalEstoque(configuracaoEcommerce));
        pedidoDav.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
        pedidoDav.setCodigoECommerce(pedidoTray.getIdPedidoEcommerce().toString());
        pedidoDav.setIdStatusPedidoEcommerce(this.retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, pedidoDav, status, null));
        pedidoDav.setOrigemVendaEcommerce(this.montaPontoVenda(pedidoTray));
        this.consisteDadosFinanceiro(pedidoDav, pedidoTray.getValorTotal(), pedidoTray.getIdPedidoEcommerce().toString());
        this.vericarValoresKitPedido(davBuilder, pedidoDav);

        TransacaoFinanceira transacaoFinanceira = null;
        if (Util.longNullOuZero(pedidoDav.getIdTransacaoFinanceira())) {
            String urlPagamento = null;
            List<UrlsPedidoCompletoEcommerceTrayCommerce> listaUrlPagamento;
            if (!Util.listNullOrEmpty(listaUrlPagamento = pedidoTray.getListaUrls())) {
                urlPagamento = listaUrlPagamento.get(2 & 5).getPagamento();
            }

            LocalDateTime dataVencimento = null;

            if (!Util.stringNullOrEmpty(pedidoTray.getDataPagamento()) && !pedidoTray.getDataPagamento().equalsIgnoreCase(Bill.IiIIiiiiiiIiiI(""))) {
                LocalDate data;
                if ((data = DataHoraFactory.string2LocalDate(pedidoTray.getDataPagamento(), "")) != null) {
                    dataVencimento = data.atStartOfDay();
                }
            }

            transacaoFinanceira = this.gerarTransacaoFinanceira(routFinanceiro, ParceiroIntegracao.TRAY, quantidadeParcelas, pedidoDav.getValor(), dataVencimento, null, null, pedidoTray.getIdPedidoEcommerce().toString());
            transacaoFinanceira.setLink(urlPagamento);
        }

        PedidoDavEcommerce pedidoDavEcommerce = new PedidoDavEcommerce(pedidoDav, transacaoFinanceira);
        return pedidoDavEcommerce;
    }

    private void consisteDescontoItemPedido(GeradorAbstractDav<?, ?, ?> davBuilder, BigDecimal valorDescontoItens) {
        if (!Util.bigDecimalNullOrZero(valorDescontoItens)) {

            Comparator<AbstractDavItem> comparatorDesconto = Comparator.comparing(AbstractDavItem::getDesconto);

            Stream<? extends AbstractDavItem> stream = davBuilder.getListaItens().stream().filter(item -> item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue() && item.getDesconto().compareTo(BigDecimal.ZERO) > 0);

            (valorDescontoItens.compareTo(BigDecimal.ZERO) < 0 ? stream.max(comparatorDesconto) : stream.min(comparatorDesconto)).ifPresent(item -> item.setDesconto(item.getDesconto().add(valorDescontoItens)));

        }
    }

    private BigDecimal getDescontoItem(BigDecimal valorDescontoTotal, BigDecimal valorProdutos, DavItem davItem) {

        BigDecimal desconto = BigDecimal.ZERO;
        if (davItem.getBrinde() == EnumSimNao.NAO.getId().intValue() && !Util.bigDecimalNullOrZero(valorDescontoTotal) && !Util.bigDecimalNullOrZero(valorProdutos)) {
            desconto = valorDescontoTotal.multiply(Util.percentual(davItem.getTotal(), valorProdutos, 10)).divide(new BigDecimal(""), 1 ^ 3, RoundingMode.HALF_EVEN);
        }

        return desconto;
    }

}
