package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTransacaoFinanceiraEcommerceException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.IntermediadorMarketplace;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraStatus;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;
import br.telnerio.commons.domain.regranegocio.b2c.RoteadorTransacaoFinanceiraRN;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.IntermediadorMarketplaceRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class AbstractProcessarEcommerce implements ProcessarEcommerce {

    protected TransacaoFinanceira gerarTransacaoFinanceira(RoteadorTransacaoFinanceira roteadorTransacaoFinanceira,
            ParceiroIntegracao parceiro, Integer parcelas, BigDecimal valorOperacao, LocalDateTime dataHoraAprovacao, String bin, String finalCartao, String autorizacao) throws UnicoMensagemUsuarioException {
        TransacaoFinanceiraEntidade entidade = roteadorTransacaoFinanceira.getEntidade();
        Long idAdministradoraCartao = roteadorTransacaoFinanceira.getIdAdministradoraCartao();
        TransacaoFinanceiraMeioPagamento meioPagamento = roteadorTransacaoFinanceira.getMeioPagamento();
        IntermediadorMarketplace intermediador = IntermediadorMarketplaceRN.getInstance().buscarPorParceiro(parceiro);
        if (intermediador == null) {
            throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""),
                    RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")
                    + parceiro.getDescricao());
        }
        if (!TransacaoFinanceiraEntidade.PROPRIO.equals(entidade) && Util.longNullOuZero(idAdministradoraCartao)) {
            throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""),
                    RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")
                    + meioPagamento.getDescricao());
        }

        if (Util.stringNullOrEmpty(autorizacao)) {
            autorizacao = UUID.randomUUID().toString();
        }
        AdministradoraCartao administradoraCartao = AdministradoraCartaoRN.getInstance().buscarPorId(idAdministradoraCartao);

        TransacaoFinanceira transacaoFinanceira = new TransacaoFinanceira();
        transacaoFinanceira.setValor(valorOperacao);
        transacaoFinanceira.setIdentificador(autorizacao);
        transacaoFinanceira.setMeioPagamento(meioPagamento);
        transacaoFinanceira.setDataHoraAprovacao(dataHoraAprovacao);
        transacaoFinanceira.setIdAdmCarteiraDigital(idAdministradoraCartao);
        if (!TransacaoFinanceiraEntidade.PROPRIO.equals(entidade)
                && (administradoraCartao == null || Util.longNullOuZero(administradoraCartao.getIdEntidade()))) {
            throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""),
                    RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")
                    + entidade.getDescricao()
                    + InformacaoProtocolo.IiIIiiiiiiIiiI(""));
        }
        if (administradoraCartao != null) {
            transacaoFinanceira.setIdEntidade(administradoraCartao.getIdEntidade());
        }
        transacaoFinanceira.setCartaoCreditoBin(bin);
        transacaoFinanceira.setCartaoCredito4(finalCartao);
        transacaoFinanceira.setParcelas(parcelas);
        transacaoFinanceira.setEntidade(entidade);
        transacaoFinanceira.setDataHora(DataHoraFactory.getDataHora());
        transacaoFinanceira.setStatus(TransacaoFinanceiraStatus.APROVADO);
        transacaoFinanceira.setIdIntermediadorMarketplace(intermediador.getId());
        transacaoFinanceira.setTaxa(roteadorTransacaoFinanceira.getTaxa());
        transacaoFinanceira.setParcelado(roteadorTransacaoFinanceira.isParcelado());
        transacaoFinanceira.setPrazoVencimentoFinanceiro(roteadorTransacaoFinanceira.getPrazoVencimentoFinanceiro());
        return transacaoFinanceira;
    }

    public void gravarTransacaoFinanceira(Sessao sessao, TransacaoFinanceira transacaoFinanceira, AbstractDav abstractDav, ConfiguracaoEcommerce configuracao)
            throws UnicoMensagemUsuarioException {
        Long idTransacaoFinanceira = TransacaoFinanceiraRN.getInstance().incluir(transacaoFinanceira, sessao);
        abstractDav.setIdTransacaoFinanceira(idTransacaoFinanceira);

        if (!transacaoFinanceira.isFinanceiroProprio()) {
            Long idFilial = configuracao.getIdFilial() != null ? configuracao.getIdFilial() : sessao.getIdFilial();
            FinanceiroDadoRN.getInstance().geraFinanceiroTransacaoFinanceira(sessao, idFilial, transacaoFinanceira,
                    configuracao.getIdContaCorrente(), transacaoFinanceira.getIdAdmCarteiraDigital(), transacaoFinanceira.getParcelas().intValue(), false);
        }
    }

    protected RoteadorTransacaoFinanceira getRoteadorTransacaoFinanceira(ConfiguracaoEcommerce configuracao, String identificador)
            throws UnicoMensagemUsuarioException {

        if (Util.stringNullOrEmpty(identificador)) {
            throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""),
                    InformacaoProtocolo.IiIIiiiiiiIiiI(""));
        }
        // Identificador normalizado: sem acentos, em minusculas e sem espacos nas bordas.
        RoteadorTransacaoFinanceira resp = RoteadorTransacaoFinanceiraRN.getInstance().buscarPorIdentificador(configuracao.getId(), Util.removerAcentos(identificador).toLowerCase().trim());

        if (resp == null) {
            throw new UnicoTransacaoFinanceiraEcommerceException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""),
                    InformacaoProtocolo.IiIIiiiiiiIiiI("")
                    + identificador
                    + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), Util.removerAcentos(identificador).toLowerCase().trim());
        }
        return resp;
    }

    protected void adicionarItensKit(Sessao sessao, GeradorAbstractDav dav, Produto produtoKit, AbstractDavItem itemOrigem, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        AbstractDav abstractDav = dav.getAbstractDav();
        if (abstractDav instanceof Pedido) {
            adicionarItensKitPedido(sessao, dav, produtoKit, itemOrigem, configuracao);
        } else if (abstractDav instanceof Dav) {
            adicionarItensKitDav(sessao, dav, produtoKit, itemOrigem, configuracao);
        }
    }

    protected void adicionarItensKitPedido(Sessao sessao, GeradorAbstractDav dav, Produto produtoKit, AbstractDavItem itemOrigem, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        List<AbstractDavItem> itensDav = new ArrayList<>();
        List<Kit> kits = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, produtoKit.getId());
        carregaDadosKit(configuracao, kits);

        BigDecimal totalProdutosKit = kits.stream().map(Kit::getTotalProduto).reduce(BigDecimal.ZERO, BigDecimal::add);
        boolean precoItemOrigemMaiorTotalKit = itemOrigem.getPrecoUnitario().compareTo(totalProdutosKit) > 0;
        for (Kit kit : kits) {
            BigDecimal precoUnitarioProdutoKit = getPrecoUnitarioProdutoKit(totalProdutosKit, itemOrigem, kit);
            BigDecimal quantidadeKit = kit.getQuantidade().multiply(itemOrigem.getQuantidade()).setScale(6, RoundingMode.HALF_EVEN);
            BigDecimal valorTotalKit = precoUnitarioProdutoKit.multiply(quantidadeKit);
            BigDecimal preco = precoItemOrigemMaiorTotalKit ? precoUnitarioProdutoKit : kit.getPrecoProduto();
            AbstractDavItem itemKit = dav.adicionarItem(kit.getIdproduto(), kit.getIdUnidadeMedida(),
                    preco, precoUnitarioProdutoKit, precoUnitarioProdutoKit, quantidadeKit, BigDecimal.ZERO,
                    BigDecimal.ZERO, BigDecimal.ZERO, valorTotalKit, null, null, 0, null,
                    BigDecimal.ZERO, BigDecimal.ONE, null, null, null, null, null, produtoKit.getId(),
                    TipoKit.KIT_COMPONENTE.getId().intValue(), null, null, null, Long.valueOf(0),
                    kit.getPrecoProduto(), 1).getItem();
            itensDav.add(itemKit);
        }

        calcularRateioTotalKit(sessao, itemOrigem, itensDav, precoItemOrigemMaiorTotalKit);

    }

    protected void vericarValoresKitPedido(GeradorAbstractDav dav, AbstractDav pedido) throws UnicoMensagemUsuarioException {
        BigDecimal descontoSubTotal = dav.getAbstractDav().getDescontoSubTotal();
        List<AbstractDavItem> listaItens = dav.getListaItens();
        BigDecimal descontoItens = listaItens.stream().map(AbstractDavItem::getDescontoSubTotal).reduce(BigDecimal.ZERO, BigDecimal::add);

        boolean naoPossuiItensRateio = listaItens.stream().noneMatch(item -> item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue());

        if (descontoSubTotal.compareTo(BigDecimal.ZERO) == 0 || descontoSubTotal.compareTo(descontoItens) == 0 || naoPossuiItensRateio) {
            return;
        }

        descontoItens = BigDecimal.ZERO;
        BigDecimal valorFrete = dav.getAbstractDav().getValorFrete();

        BigDecimal subtotalSemKit = listaItens.stream().filter(item -> item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue())
                .map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        AbstractDavItem<?> itemMaior = null;

        // Rateia desconto e frete do pedido proporcionalmente entre os itens que nao sao pai de kit
        for (AbstractDavItem item : listaItens) {
            if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
                continue;
            }
            if (itemMaior == null || item.getTotal().compareTo(itemMaior.getTotal()) > 0) {
                itemMaior = item;
            }
            BigDecimal rateioSubtotal = item.getTotal().divide(subtotalSemKit, 0x5e & 0x3f, RoundingMode.HALF_EVEN);
            if (!Util.bigDecimalNullOrZero(descontoSubTotal)) {
                item.setDescontoSubTotal(rateioSubtotal.multiply(descontoSubTotal).setScale(-(-2), RoundingMode.HALF_EVEN));
            }
            if (!Util.bigDecimalNullOrZero(valorFrete)) {
                item.setFrete(rateioSubtotal.multiply(valorFrete).setScale(5 >> 1, RoundingMode.HALF_EVEN));
            }
            descontoItens = descontoItens.add(item.getDesconto());
        }

        pedido.setDesconto(descontoItens);

        BigDecimal valorTotalPedido = dav.getAbstractDav().getValorTotal();
        BigDecimal totalItens = subtotalSemKit.add(valorFrete).subtract(descontoSubTotal);

        if (valorTotalPedido.compareTo(totalItens) != 0) {
            pedido.setValor(totalItens);
        }

        // Diferencas de arredondamento ficam no item de maior total
        if (!Util.bigDecimalNullOrZero(valorFrete)) {
            BigDecimal totalFreteItens = listaItens.stream().map(AbstractDavItem::getFrete).reduce(BigDecimal.ZERO, BigDecimal::add);
            if (totalFreteItens.compareTo(valorFrete) != 0) {
                BigDecimal diferencaFrete = valorFrete.subtract(totalFreteItens);
                itemMaior.setFrete(itemMaior.getFrete().add(diferencaFrete));
            }
        }

        if (!Util.bigDecimalNullOrZero(descontoSubTotal)) {
            BigDecimal totalDescontoItens = listaItens.stream().map(AbstractDavItem::getDescontoSubTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            if (totalDescontoItens.compareTo(descontoSubTotal) != 0) {
                BigDecimal diferencaDesconto = descontoSubTotal.subtract(totalDescontoItens);
                itemMaior.setDescontoSubTotal(itemMaior.getDescontoSubTotal().add(diferencaDesconto));
            }
        }
    }

    private BigDecimal getPrecoUnitarioProdutoKit(BigDecimal totalProdutosKit, AbstractDavItem<?> itemOrigem, Kit kit) {
        BigDecimal rateioProdutoKit = kit.getTotalProduto().divide(totalProdutosKit, 0x1f & 0x7e, RoundingMode.HALF_EVEN);
        return itemOrigem.getPreco().multiply(rateioProdutoKit).divide(kit.getQuantidade(), 0x5e & 0x3f, RoundingMode.HALF_EVEN);

    }

}
