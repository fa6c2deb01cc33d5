package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.AmbienteEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.DetalhePagamentoPedidoCommerceNuvemShopCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.EnderecoPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.PedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.cliente.ClientePedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.produto.ProdutoPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class ProcessarEcommerceNuvemShop extends AbstractProcessarEcommerce {

    private String trataRetornoErro(RespostaTransacaoEcommerce resposta) {
        String erro = (Query.IiIIiiiiiiIiiI(""));
        if (resposta == null) {
            return erro;
        }
        if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            if (resposta.getRetorno() != null) {
                return resposta.getRetorno().toString();
            } else {
                return resposta.getMensagem();
            }

        }
        return erro;
    }

    @Override
    public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce pedido, Entidade cliente, ConfiguracaoEcommerce configuracao, ResultadoGerarPedido resultado)
            throws UnicoMensagemUsuarioException {

        // objetos de sistema
        Long cdFilial = null;
        int parcelas = 1;

        Long cdTransportadora = null;

        // objetos da nuvem shop
        PedidoCommerceNuvemShopEcommerce pedidoEcommerce = (PedidoCommerceNuvemShopEcommerce) pedido;

        // busca se o pedido já foi cadastrado no sistema
        AbstractDav pedSis = this.buscaPedidoDavPorCodigoECommerce(configuracao, pedidoEcommerce.getIdPedidoNoEcommerce().toString());
        if (pedSis != null) {
            pedSis = null;
            return pedSis;
        }

        StringBuilder mensagem = new StringBuilder((VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
        if (!Util.stringNullOrEmpty(pedidoEcommerce.getAnotacao())) {
            mensagem.append(Util.newLine()).append(pedidoEcommerce.getAnotacao());
        }

        Entidade entidadePedido = this.buscarClienteEcommerce(sessao, configuracao, pedidoEcommerce);
        Long cdEntidade = entidadePedido.getId();

        String meioPagamento = pedidoEcommerce.getMeioPagamento();

        // pega o detalhe do pagamento se houver
        DetalhePagamentoPedidoCommerceNuvemShopCommerce detalhePagamento = pedidoEcommerce.getDetalhePagamento();
        if (detalhePagamento != null && !Util.stringNullOrEmpty(detalhePagamento.getMetodo())) {
            parcelas = detalhePagamento.getParcelas();
            meioPagamento = detalhePagamento.getMetodo();
        }

        // em homologação usa um meio de pagamento fixo
        if (AmbienteEcommerce.HOMOLOGACAO.equals(configuracao.getAmbiente())) {
            meioPagamento = Query.IiIIiiiiiiIiiI("");
        }

        if (Util.stringNullOrEmpty(meioPagamento)) {
            throw new UnicoMensagemUsuarioException((VisualizadorExcelFactory.IiIIiiiiiiIiiI("")),
                    new StringBuilder().insert(0x0, Query.IiIIiiiiiiIiiI(""))
                    .append(pedidoEcommerce.getNumeroPedido())
                    .append((VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))).toString());
        }

        // condição e tipo documento
        RoteadorTransacaoFinanceira rotTransacaoFinan = this.getRoteadorTransacaoFinanceira(configuracao, meioPagamento);
        Long cdcondicaoPagamento = this.condicaoPagamento(sessao, parcelas, meioPagamento, configuracao, rotTransacaoFinan);
        Long cdtipoDocumento = this.buscarTipoDocumentoFinanceiro(sessao, meioPagamento, configuracao, rotTransacaoFinan);

        LocalDate dataPedido = null;
        if (!Util.stringNullOrEmpty(pedidoEcommerce.getDataCriacao())) {
            String dataCriacao = pedidoEcommerce.getDataCriacao();
            int dataTamanho = dataCriacao.length();
            if (dataTamanho > 0xA) {
                dataCriacao = dataCriacao.substring(0x0, 0xA);
            }

            dataPedido = LocalDate.parse(dataCriacao);
        }

        BigDecimal desconto = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(pedidoEcommerce.getDesconto())) {
            desconto = pedidoEcommerce.getDesconto();
        }

        Long cdPedido = 0L;
        GeradorAbstractDav gerador = this.getGeradorPedidoDAV(configuracao, cdEntidade, this.getVendedorPadrao(configuracao), cdcondicaoPagamento,
                cdPedido, cdtipoDocumento, dataPedido, desconto, BigDecimal.ZERO, pedidoEcommerce.getValorTotal(), sessao, mensagem.toString(),
                BigDecimal.ZERO, TipoVenda.DIRETA);

        cdFilial = (Util.longNullOuZero(configuracao.getIdFilial()) ? sessao.getIdFilial() : configuracao.getIdFilial());
        String observacao = null;
        gerador.setOutrasInformacoes(pedidoEcommerce.getIdPedidoNoEcommerce().toString(), observacao, cdFilial);

        BigDecimal valorFrete = pedidoEcommerce.getCustoFreteCliente();
        TipoFrete tipofrete = this.getTipoFretePedido(pedidoEcommerce, configuracao);
        cdTransportadora = this.getTransportadora(sessao, tipofrete, pedidoEcommerce, configuracao, resultado);

        gerador.setDadosFrete(valorFrete, tipofrete, cdTransportadora);
        gerador.setDadosFinanceiro(BigDecimal.ZERO, pedidoEcommerce.getValorTotal(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

        EnderecoPedidoCommerceNuvemShopEcommerce enderecoNvShop = pedidoEcommerce.getEnderecoEntrega();

        if (enderecoNvShop != null && (tipofrete == null || !tipofrete.equals(TipoFrete.SEMFRETE))) {
            Estado estado = this.buscarEstado(enderecoNvShop.getEstado());
            if (estado != null) {
                if (this.isCidadeValida(enderecoNvShop.getCidade())) {
                    Long cdCidade = null;
                    Cidade cidade = this.buscarCadastrarCidade(sessao, enderecoNvShop.getCidade(), estado.getId(), enderecoNvShop.getCep());

                    if (cidade != null) {
                        cdCidade = cidade.getId();
                    }

                    // entrega
                    gerador.setDadosEntrega(null, enderecoNvShop.getCep(), cdCidade,
                            Util.substringInversoSePossivel(enderecoNvShop.getBairro(), 0x32),
                            estado.getId(), Util.substringInversoSePossivel(enderecoNvShop.getEndereco(), 0x32),
                            Util.substringInversoSePossivel(enderecoNvShop.getComplemento(), 0x32),
                            Util.substringInversoSePossivel(enderecoNvShop.getNumero(), 0x6), null, null, null, null);
                }
            }
        }

        List listaProdutos = pedidoEcommerce.getListaProdutos();
        if (!Util.listNullOrEmpty(listaProdutos)) {
            for (ProdutoPedidoCommerceNuvemShopEcommerce itemPedido : (List<ProdutoPedidoCommerceNuvemShopEcommerce>) listaProdutos) {
                if (itemPedido != null) {
                    DavItem itemSistemaEcommerce = this.getItemPedidoEcommerce(sessao, itemPedido, configuracao);

                    Produto produtoSis = ProdutoRN.getInstance().buscarPorId(itemSistemaEcommerce.getIdProduto());

                    boolean isKit = produtoSis.isKit();
                    TipoKit tipoKit = isKit ? TipoKit.KIT_PAI : TipoKit.SEM_KIT;

                    AbstractDavItem itemGerado = gerador.adicionarItem(produtoSis.getId(), itemSistemaEcommerce.getIdUnidadeMedida(),
                            itemSistemaEcommerce.getPreco(), itemSistemaEcommerce.getPreco(), itemSistemaEcommerce.getPreco(),
                            itemSistemaEcommerce.getQuantidade(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                            itemSistemaEcommerce.getTotal(), itemSistemaEcommerce.getVariacoes(), itemSistemaEcommerce.getInformacaoAdicional(),
                            itemSistemaEcommerce.getBrinde(), null, BigDecimal.ZERO, itemSistemaEcommerce.getFatorConversao(),
                            itemSistemaEcommerce.getIdEmbalagem(), null, null, null, null, null, tipoKit.getId().intValue(),
                            null, null, null, itemSistemaEcommerce.getPautaPreco(), itemSistemaEcommerce.getPreco(), 0).getItem();

                    itemGerado.setIdItemEcommerce(itemPedido.getIdItem().toString());
                    if (produtoSis.isKit()) {
                        this.adicionarItensKit(sessao, gerador, produtoSis, itemGerado, configuracao);
                    }
                } else {
                    throw new UnicoMensagemUsuarioException((Query.IiIIiiiiiiIiiI("")), new StringBuilder().insert(0x0, (VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))).append(pedidoEcommerce.getIdPedidoNoEcommerce()).toString());
                }
            }
        }

        AbstractDav pedidoDav = gerador.getAbstractDav();
        pedidoDav.setIdLocalEstoque(this.getIdLocalEstoque(configuracao));
        pedidoDav.setIdConfiguracaoEcommerce(configuracao.getId());
        pedidoDav.setCodigoECommerce(pedidoEcommerce.getIdPedidoNoEcommerce().toString());
        pedidoDav.setCodigoOrigemEcommerce(pedidoEcommerce.getNumeroPedido());
        pedidoDav.setIdStatusPedidoEcommerce(this.retornaStatusPedidoParaEcommerce(sessao, configuracao, pedidoDav, null, pedidoEcommerce));

        this.consisteDadosFinanceiro(pedidoDav, pedidoEcommerce.getValorTotal(), pedidoEcommerce.getNumeroPedido());
        this.vericarValoresKitPedido(gerador, pedidoDav);

        TransacaoFinanceira transacao = null;
        if (Util.longNullOuZero(pedidoDav.getIdTransacaoFinanceira())) {
            LocalDateTime dataPagamento = null;
            if (!Util.stringNullOrEmpty(pedidoEcommerce.getDataPagamento()) && !(pedidoEcommerce.getDataPagamento().equalsIgnoreCase((Query.IiIIiiiiiiIiiI("")))) ) {
                 LocalDate dataTemp = DataHoraFactory.string2LocalDate(pedidoEcommerce.getDataPagamento(), "");
                 if (dataTemp != null) {
                     dataPagamento = dataTemp.atStartOfDay();
                 }
            }

            transacao = this.gerarTransacaoFinanceira(rotTransacaoFinan, ParceiroIntegracao.NUVEM_SHOP, parcelas,
                    pedidoDav.getValor(), dataPagamento, null, null, pedidoEcommerce.getIdPedidoNoEcommerce().toString());
        }
        return new PedidoDavEcommerce(pedidoDav, transacao);
    }

    private Entidade buscarClienteEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, PedidoCommerceNuvemShopEcommerce pedido) throws UnicoMensagemUsuarioException {
        Entidade cliente = this.buscarCliente(sessao, pedido);
        return this.cadastrarAtualizaCliente(sessao, configuracao, cliente, pedido);
    }

    private Entidade buscarCliente(Sessao sessao, PedidoCommerceNuvemShopEcommerce pedido) throws UnicoMensagemUsuarioException {
        String cpfCnpj = "";
        Entidade cliente = null;

        if (pedido.getCliente() != null) {
            ClientePedidoCommerceNuvemShopEcommerce clienteNS = pedido.getCliente();

            // busca pelo código do cliente na nuvem shop
            if (!Util.longNullOuZero(clienteNS.getIdCliente())) {
                cliente = EntidadeRN.getInstance().buscarPorCodigoNuvemShop(clienteNS.getIdCliente());
            }

            cpfCnpj = clienteNS.getIdentificador();
        }

        // utiliza a identificação do contato do pedido
        if (Util.stringNullOrEmpty(cpfCnpj)) {
            cpfCnpj = pedido.getIdentificacaoContato();
        }

        // busca pelo CNPJ ou CPF
        if (cliente == null) {
            cliente = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cpfCnpj, new TipoEntidade[0]);
        }

        if (cliente == null && Util.stringNullOrEmpty(cpfCnpj)) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
        }

        return cliente;
    }

}
