package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.DavItemCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("all")
public abstract class AbstractProcessarEcommerce implements ProcessarEcommerce {

    protected void calcularRateioTotalKit(Sessao sessao, AbstractDavItem<?> itemPai, List<AbstractDavItem<?>> itens, boolean recalcularPreco) throws UnicoMensagemUsuarioException {

        //calcula o total geral do kit
        BigDecimal totalPrecoItens = BigDecimal.ZERO;
        for (AbstractDavItem<?> item : itens) {
            item.setDesconto(BigDecimal.ZERO);
            item.setDescontoSubTotal(BigDecimal.ZERO);
            if (recalcularPreco) {
                BigDecimal precoItem = item.getTotal().divide(item.getQuantidade(), 10, RoundingMode.HALF_EVEN);
                precoItem = precoItem.setScale(2, RoundingMode.UP);
                item.setPreco(precoItem);
            }
            item.setTotal(item.getTotalBruto());
            totalPrecoItens = totalPrecoItens.add(item.getTotal());
        }

        //a diferença de desconto a ser rateada de cada produto é = ao preço total -  o total gerado no item pai
        BigDecimal valor = totalPrecoItens.subtract(itemPai.getTotal()).setScale(5 >> 1, RoundingMode.HALF_EVEN);
        BigDecimal totalDescontoGerado = BigDecimal.ZERO;

        //faz o rateio (valor)*(total item1)/total
        AbstractDavItem<?> itemMaiorValor = null;

        for (AbstractDavItem<?> item : itens) {
            AbstractDavItem<?> itemDav = item;
            BigDecimal desconto = item.getTotal().divide(totalPrecoItens, 30, RoundingMode.HALF_EVEN).multiply(valor).setScale(1 ^ 3, RoundingMode.HALF_EVEN);

            if (BigDecimal.ZERO.compareTo(desconto) > 0) {
                Produto produto = ProdutoRN.getInstance().buscarPorIdLazy(itemDav.getIdproduto());
                Produto produtoPai = ProdutoRN.getInstance().buscarPorIdLazy(itemPai.getIdproduto());
                throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + produto + InformacaoProtocolo.IiIIiiiiiiIiiI("") + produtoPai + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
            }

            totalDescontoGerado = totalDescontoGerado.add(desconto);

            itemDav.setDesconto(desconto);
            BigDecimal precoSubTotal = itemDav.getPreco().multiply(itemDav.getQuantidade());
            itemDav.setPercentualdesconto(Util.percentual(desconto, precoSubTotal));

            calculaTotalItem(itemDav);

            if (itemMaiorValor == null || itemDav.getTotal().compareTo(itemMaiorValor.getTotal()) > 0) {
                itemMaiorValor = itemDav;
            }
        }

        BigDecimal totalRestante = valor.subtract(totalDescontoGerado);

        //distribui a diferença de valor gerado em função do arredondamento
        if (itemMaiorValor != null && totalRestante.compareTo(BigDecimal.ZERO)!=0) {
            BigDecimal desconto = itemMaiorValor.getDesconto().add(totalRestante).setScale(2, RoundingMode.HALF_EVEN);
            itemMaiorValor.setDesconto(desconto);
            BigDecimal precoSubTotal = itemMaiorValor.getPreco().multiply(itemMaiorValor.getQuantidade());
            itemMaiorValor.setPercentualdesconto(Util.percentual(desconto, precoSubTotal));

            calculaTotalItem(itemMaiorValor);
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 205)) {
            for (AbstractDavItem<?> item : itens) {
                BigDecimal precoFinal = item.getTotal().divide(item.getQuantidade(), ProdutoRN.getInstance().getCasasDecimais(item.getIdproduto()), RoundingMode.HALF_EVEN);
                BigDecimal totalComArredondamento = precoFinal.multiply(item.getQuantidade());
                totalComArredondamento = totalComArredondamento.setScale(5 >> 1, RoundingMode.HALF_EVEN);
                BigDecimal descontoCalculado = totalComArredondamento.subtract(item.getTotal());

                if (descontoCalculado.compareTo(BigDecimal.ZERO) < 0) {
                    precoFinal = item.getTotal().divide(item.getQuantidade(), ProdutoRN.getInstance().getCasasDecimais(item.getIdproduto()), RoundingMode.UP);
                    totalComArredondamento = precoFinal.multiply(item.getQuantidade());
                    totalComArredondamento = totalComArredondamento.setScale(5 >> 1, RoundingMode.HALF_EVEN);
                    descontoCalculado = totalComArredondamento.subtract(item.getTotal());
                }

                item.setDesconto(descontoCalculado);
                item.setTipoValorDesconto(1);
                item.setPercentualdesconto(Util.percentual(descontoCalculado, totalComArredondamento));

                item.setPreco(precoFinal);
                item.setPrecoComAcrecimo(precoFinal);
            }
        }
    }

    protected void calculaTotalItem(AbstractDavItem<?> itemDav) {
        itemDav.setTotal(itemDav.getTotalBruto().subtract(itemDav.getDescontoSubTotal()));
        itemDav.setTotal(itemDav.getTotal().setScale(2, RoundingMode.HALF_EVEN));
    }

    protected void adicionarItensKitDav(Sessao sessao, GeradorAbstractDav gerador, Produto produto, AbstractDavItem itemPai, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        List<DavItem> itensCalcularRateio = new ArrayList<>();
        List<Kit> kits = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, produto.getId());
        BigDecimal totalGeral = BigDecimal.ZERO;
        Filial filial = FilialRN.getInstance().buscarPorId(configuracao.getIdFilial());

        AbstractProcessarEcommerce.this.carregaDadosKit(configuracao, kits);

        final BigDecimal totalKit = kits.stream().map(Kit::getTotalProduto).reduce(BigDecimal.ZERO, BigDecimal::add);
        boolean aplicarDesconto = itemPai.getPrecoUnitario().compareTo(totalKit) > 0;

        for (Kit itemKit : kits) {

            BigDecimal quantidade = itemKit.getQuantidade().multiply(itemPai.getQuantidade()).setScale(6, RoundingMode.HALF_EVEN);
            Produto produtoComponente = CacheSistema.getInstance().getProduto(itemKit.getIdproduto());

            ConsultaPrecoProduto consultaPrecoProduto = new ConsultaPrecoProduto(filial, produtoComponente.getId(), Long.valueOf(0));

            ProdutoPreco precoVigente = ProdutoRN.getInstance().getPreco(consultaPrecoProduto);

            BigDecimal precoItem = getPrecoUnitarioProdutoKit(totalKit, itemPai, itemKit);

            BigDecimal precoItemAux = aplicarDesconto ? precoItem : itemKit.getPrecoProduto();

            DavItem item = new DavItem();
            item.setIdproduto(produtoComponente.getId());
            item.setTipoKit(produtoComponente.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());
            item.setProduto(produtoComponente.getCodigo());
            item.setNomeProduto(produtoComponente.getNome());
            item.setIdFamilia(produtoComponente.getIdFamilia());

            item.setIdUnidadeMedida(produtoComponente.getIdUnidadeMedida());

            item.setNomeFabricante((String) EntidadeCommonRN.getInstance().buscarValoresPorID(produtoComponente.getIdFabricante(), new String[]{InformacaoProtocolo.IiIIiiiiiiIiiI("")}).getOrDefault(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), ""));
            item.setIatProduto(produtoComponente.getIat());

            item.setQuantidade(quantidade);

            final Ncm ncm = NcmRN.getInstance().buscarPorId(produtoComponente.getIdNcm());
            if (ncm != null) {
                item.setNcm(ncm.getCodigo());
            }

            if(precoVigente.getPrecoPromocao().compareTo(BigDecimal.ZERO)>0){
                item.setDescontoPromocao(precoVigente.getPreco().subtract(precoVigente.getPrecoPromocao()));
            }

            item.setPreco(precoItemAux);
            item.setPrecoOriginal(item.getPreco());
            item.setIdPromocao(precoVigente.getIdPromocao());
            item.setPrecoComAcrecimo(precoVigente.getPreco());
            item.setTipoKit(TipoKit.KIT_COMPONENTE.getId());
            item.setItemKitPai((DavItem) itemPai);
            item.setTotal(precoItem.multiply(item.getQuantidade()).setScale(produtoComponente.getCasasDecimais(), RoundingMode.HALF_EVEN));
            item.setIdProdutoKit(itemPai.getIdproduto());

            item.setIdUnidadeMedida(produtoComponente.getIdUnidadeMedida());
            item.setUnidadeMedida(produtoComponente.getUnidadeMedida());

            item.setDecimaisPreco(produtoComponente.getCasasDecimais());

            totalGeral = totalGeral.add(item.getTotal());

            itensCalcularRateio.add(item);
            gerador.getListaItens().add(item);
        }

        AbstractProcessarEcommerce.this.calcularRateioTotalKitDav(sessao, itemPai, itensCalcularRateio, aplicarDesconto);

    }

    protected void calcularRateioTotalKitDav(Sessao sessao, AbstractDavItem<?> itemPai, List<DavItem> itens, boolean recalcularPreco) throws UnicoMensagemUsuarioException {

        //calcula o total geral do kit
        BigDecimal totalPrecoItens = BigDecimal.ZERO;
        for (DavItem item : itens) {
            item.setDesconto(BigDecimal.ZERO);
            item.setDescontoSubTotal(BigDecimal.ZERO);
            if (recalcularPreco) {
                BigDecimal precoItem = item.getTotal().divide(item.getQuantidade(), 10, RoundingMode.HALF_EVEN);
                precoItem = precoItem.setScale(1 ^ 3, RoundingMode.UP);
                item.setPreco(precoItem);
                item.setPrecoComAcrecimo(precoItem);
                item.setTotal(precoItem.multiply(item.getQuantidade()));
                totalPrecoItens = totalPrecoItens.add(item.getTotal());
            } else {
                item.setPreco(item.getPrecoComAcrecimo());
                DavItemCommonRN.getInstance().calcularTotalItem(item);
                totalPrecoItens = totalPrecoItens.add(item.getTotalSemDecontoSubTotal()).setScale(2, RoundingMode.HALF_EVEN);

            }
        }

        //a diferença de desconto a ser rateada de cada produto é = ao preço total -  o total gerado no item pai
        BigDecimal valor = totalPrecoItens.subtract(itemPai.getTotal()).setScale(5 >> 1, RoundingMode.HALF_EVEN);
        BigDecimal totalDescontoGerado = BigDecimal.ZERO;

        //faz o rateio (valor)*(total item1)/total
        DavItem itemMaiorValor = null;

        for (DavItem item : itens) {
            DavItem itemDav = item;
            BigDecimal desconto = item.getTotal().divide(totalPrecoItens, 30, RoundingMode.HALF_EVEN).multiply(valor).setScale(5 >> 1, RoundingMode.HALF_EVEN);

            if (BigDecimal.ZERO.compareTo(desconto) > 0) {
                Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(itemDav.getIdproduto());
                throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + produto + InformacaoProtocolo.IiIIiiiiiiIiiI(""));
            }

            totalDescontoGerado = totalDescontoGerado.add(desconto);

            itemDav.setDesconto(desconto);
            itemDav.setPercentualDesconto(Util.percentual(desconto, itemDav.getPreco().multiply(itemDav.getQuantidade())));

            DavItemCommonRN.getInstance().calcularTotalItem(itemDav);

            if (itemMaiorValor == null || itemDav.getTotal().compareTo(itemMaiorValor.getTotal()) > 0) {
                itemMaiorValor = itemDav;
            }
        }

        BigDecimal totalRestante = valor.subtract(totalDescontoGerado);

        //distribui a diferença de valor gerado em função do arredondamento
        if (itemMaiorValor != null && totalRestante.compareTo(BigDecimal.ZERO)!=0) {
            BigDecimal desconto = itemMaiorValor.getDesconto().add(totalRestante).setScale(2, RoundingMode.HALF_EVEN);

            itemMaiorValor.setDesconto(desconto);

            DavItemCommonRN.getInstance().calcularTotalItem(itemMaiorValor);
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 205)) {
            for (DavItem item : itens) {
                BigDecimal precoFinal = item.getTotal().divide(item.getQuantidade(), ProdutoRN.getInstance().getCasasDecimais(item.getIdproduto()), RoundingMode.HALF_EVEN);
                BigDecimal totalComArredondamento = precoFinal.multiply(item.getQuantidade());
                totalComArredondamento = totalComArredondamento.setScale(5 >> 1, RoundingMode.HALF_EVEN);
                BigDecimal descontoCalculado = totalComArredondamento.subtract(item.getTotal());

                if (descontoCalculado.compareTo(BigDecimal.ZERO) < 0) {
                    precoFinal = item.getTotalSemDecontoSubTotal().divide(item.getQuantidade(), ProdutoRN.getInstance().getCasasDecimais(item.getIdproduto()), RoundingMode.UP);
                    totalComArredondamento = precoFinal.multiply(item.getQuantidade());
                    totalComArredondamento = totalComArredondamento.setScale(1 ^ 3, RoundingMode.HALF_EVEN);
                    descontoCalculado = totalComArredondamento.subtract(item.getTotalSemDecontoSubTotal());
                }

                item.setDesconto(descontoCalculado);
                item.setPercentualDesconto(Util.percentual(descontoCalculado, item.getTotal()));

                item.setPreco(precoFinal);
                item.setPrecoComAcrecimo(precoFinal);
            }
        }
    }

    protected <T> T getPedidoEcommerce(Long idPedido, Class<T> classe) {
        T obj = null;
        Pedido pedido = PedidoRN.getInstance().buscarPorId(idPedido);
        if (pedido != null && !Util.stringNullOrEmpty(pedido.getJsonPedidoEcommerce())) {
            obj = (T) JSONUtil.getObject(pedido.getJsonPedidoEcommerce(), classe);
        }
        return obj;
    }

    protected Long getIdLocalEstoque(ConfiguracaoEcommerce configuracao) {
        Long idLocalEstoque = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && configuracao != null) {
            return configuracao.getIdLocalEstoque();
        }
        return idLocalEstoque;
    }

    @Override
    public NotaFiscal gerarNotaEcommerce(Sessao sessao, Pedido pedido, Long idFilial) throws UnicoMensagemUsuarioException {
        NotaFiscal nota = null;
        if (pedido != null && !Util.stringNullOrEmpty(pedido.getCodigoECommerce())) {

            permiteGerarNotaEcommerce(pedido);

            if (StatusDAV.PARCIAL.equals(pedido.getStatus())) {
                throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("") + pedido.getCodigo() + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
            }

            if (Util.longNullOuZero(pedido.getIdNotaFiscal())) {
                nota = NotaFiscalRN.getInstance().importarPedidosFaturamento(sessao, Collections.singletonList(pedido.getId()), 18, idFilial, null);
            }
        }
        return nota;
    }

}
