package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerceFilialEstoque;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoLocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractProcessarEcommerce implements ProcessarEcommerce {

    protected BigDecimal getSaldoEstoque(Sessao sessao, Produto produto, ProdutoEan produtoEan, Embalagem embalagem, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce productEcommerce, EstoqueFixoValores estoqueFixoValores) throws UnicoMensagemUsuarioException {
        BigDecimal saldo;
        if (estoqueFixoValores != null && productEcommerce != null && productEcommerce.isEstoqueFixo() && produtoEan != null) {
            saldo = estoqueFixoValores.getValorBigDecimal(produtoEan);
        } else if (embalagem != null && estoqueFixoValores != null) {
            saldo = estoqueFixoValores.getValorBigDecimal(embalagem);
        } else {
            Integer variacao = produtoEan != null ? produtoEan.getVariacao() : 0;
            saldo = getSaldoEstoque(sessao, produto, variacao, configuracaoEcommerce, productEcommerce);
        }

        if (BigDecimal.ZERO.compareTo(saldo) > 0) {
            saldo = BigDecimal.ZERO;
        }

        return saldo;
    }

    protected BigDecimal getSaldoEstoque(Sessao sessao, Produto produto, ProdutoEan produtoEan, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, ProdutoEcommerceAnuncio anuncio, EstoqueFixoValores estoqueFixoValores) throws UnicoMensagemUsuarioException {
        if (estoqueFixoValores != null && anuncio != null && anuncio.isEstoqueFixo() && produtoEan != null) {
            return estoqueFixoValores.getValorBigDecimal(produtoEan);
        }
        Integer variacao = produtoEan != null ? produtoEan.getVariacao() : 0;
        return getSaldoEstoque(sessao, produto, variacao, configuracaoEcommerce, produtoEcommerce);
    }

    protected BigDecimal getSaldoEstoque(Sessao sessao, Produto produto, ProdutoEan produtoEan, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, EstoqueFixoValores estoqueFixoValores) throws UnicoMensagemUsuarioException {
        return this.getSaldoEstoque(sessao, produto, produtoEan, null, configuracaoEcommerce, produtoEcommerce, estoqueFixoValores);
    }

    protected BigDecimal getSaldoEstoque(Sessao sessao, Produto produto, Embalagem embalagem, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, EstoqueFixoValores estoqueFixoValores) throws UnicoMensagemUsuarioException {
        return this.getSaldoEstoque(sessao, produto, null, embalagem, configuracaoEcommerce, produtoEcommerce, estoqueFixoValores);
    }

    protected BigDecimal getSaldoEstoque(Sessao sessao, Produto produto, Integer variacao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce productEcommerce) throws UnicoMensagemUsuarioException {
        return this.getSaldoEstoque(sessao, produto, variacao, configuracaoEcommerce, null, productEcommerce);
    }

    protected BigDecimal getSaldoEstoque(Sessao sessao, Produto produto, Integer variacao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerceAnuncio anuncio) throws UnicoMensagemUsuarioException {
        return this.getSaldoEstoque(sessao, produto, variacao, configuracaoEcommerce, anuncio, null);
    }


    protected BigDecimal getSaldoEstoque(Sessao sessao, Produto produto, Integer variacao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerceAnuncio anuncio, ProdutoEcommerce productEcommerce) throws UnicoMensagemUsuarioException {
        BigDecimal quantidade;
        if (configuracaoEcommerce == null) {
            throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("") + produto + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
        }
        if (variacao == null) {
            variacao = 0;
        }
        if (anuncio != null && anuncio.isEstoqueFixo()) {
            quantidade = anuncio.getQuantidadeAnuncio();
        } else if (Util.intNullOuZero(variacao) && productEcommerce != null && productEcommerce.isEstoqueFixo()) {
            quantidade = productEcommerce.getQuantidadeFixa();
        } else if (produto.isKit()) {
            quantidade = getQuantidadeDisponivelKit(sessao, produto, configuracaoEcommerce);
        } else if (!Util.listNullOrEmpty(configuracaoEcommerce.getListaConfiguracaoEcommerceFilialEstoque())) {
            quantidade = getSaldoProdutoTodasFiliais(produto, variacao, configuracaoEcommerce);
        } else {
            quantidade = getSaldoProdutoPorFilial(sessao, produto, variacao, configuracaoEcommerce);
        }

        if (BigDecimal.ZERO.compareTo(quantidade) > 0) {
            quantidade = BigDecimal.ZERO;
        }

        return quantidade;
    }

    protected BigDecimal getSaldoProdutoPorFilial(Sessao sessao, Produto produto, Integer variacao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        Long idLocalEstoque = getIdLocalEstoque(configuracaoEcommerce);
        if (configuracaoEcommerce.isEnviarSaldoPrevisto()) {

            return ProdutoRN.getInstance().getSaldoPrevistoEstoque(configuracaoEcommerce.getIdFilial(), idLocalEstoque, produto.getId(), variacao.intValue(), null, (Long) null);

        } else if (!Util.longNullOuZero(idLocalEstoque)) {
            return SaldoLocalEstoqueRN.getInstance().getQuantidade(idLocalEstoque, variacao, produto.getId());
        } else {

            return ProdutoRN.getInstance().getSaldoEstoque(sessao, configuracaoEcommerce.getIdFilial(), produto.getId(), variacao.intValue());
        }
    }

    protected BigDecimal getSaldoProdutoTodasFiliais(Produto produto, int variacao, ConfiguracaoEcommerce configuracaoEcommerce) {
        BigDecimal quantidade = BigDecimal.ZERO;
        if (!Util.listNullOrEmpty(configuracaoEcommerce.getListaConfiguracaoEcommerceFilialEstoque())) {
            for (ConfiguracaoEcommerceFilialEstoque configuracaoEcommerceFilialEstoque : configuracaoEcommerce.getListaConfiguracaoEcommerceFilialEstoque()) {
                if (configuracaoEcommerce.isEnviarSaldoPrevisto()) {
                    quantidade = quantidade.add(ProdutoRN.getInstance().getSaldoPrevistoEstoque(configuracaoEcommerceFilialEstoque.getIdFilial(), configuracaoEcommerceFilialEstoque.getIdLocalEstoque(), produto.getId(), variacao, (Long) null, null, null));
                } else {
                    quantidade = quantidade.add(ProdutoRN.getInstance().getSaldoEstoque(configuracaoEcommerceFilialEstoque.getIdFilial(), configuracaoEcommerceFilialEstoque.getIdLocalEstoque(), variacao, produto.getId()));
                }
            }
        }

        return quantidade;
    }



    protected BigDecimal getQuantidadeDisponivelKit(Sessao sessao, Produto produto, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        BigDecimal quantidadeDisponivelKit = BigDecimal.ZERO;
        List<Kit> listaKit = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, produto.getId());
        if (!Util.listNullOrEmpty(listaKit)) {
            quantidadeDisponivelKit = new BigDecimal(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
            // The kit quantity is limited by the component with the lowest available balance
            for (Kit kit : listaKit) {
                if (Util.bigDecimalNullOrZero(kit.getQuantidade()))
                    continue;
                BigDecimal saldo = getSaldoEstoque(sessao, ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(kit.getIdproduto()), Integer.valueOf(0), configuracaoEcommerce, null, null);
                BigDecimal quantidadeDisponivelKitTemp = saldo.divide(kit.getQuantidade(), 100, BigDecimal.ROUND_HALF_EVEN);
                quantidadeDisponivelKitTemp = quantidadeDisponivelKitTemp.setScale(0, BigDecimal.ROUND_DOWN);
                if (quantidadeDisponivelKit.compareTo(quantidadeDisponivelKitTemp) > 0) {
                    quantidadeDisponivelKit = quantidadeDisponivelKitTemp;
                }
                if (BigDecimal.ZERO.compareTo(quantidadeDisponivelKit) == 0) {

                    break;
                }
            }
        }
        return quantidadeDisponivelKit;
    }

    protected EstoqueFixoValores getValoresFixoRateadoProdutoEan(ProdutoEcommerce produtoEcommerce, List<ProdutoEan> productEan) {
        EstoqueFixoValores estoqueFixoValores = null;
        if (produtoEcommerce != null && produtoEcommerce.isEstoqueFixo() && !Util.listNullOrEmpty(productEan)) {
            estoqueFixoValores = new EstoqueFixoValores(productEan, new ArrayList<>());
            int valorRateado = produtoEcommerce.getQuantidadeFixa().divide(BigDecimal.valueOf(estoqueFixoValores.getFatorRateio().intValue()), 1, RoundingMode.UP).intValue();
            int sobraDivisao = produtoEcommerce.getQuantidadeFixa().subtract(BigDecimal.valueOf(valorRateado * estoqueFixoValores.getFatorRateio().intValue())).intValue();

            estoqueFixoValores.setValorRateio(valorRateado);
            estoqueFixoValores.setSobraVariacao(valorRateado + sobraDivisao);
        }

        return estoqueFixoValores;
    }

    protected EstoqueFixoValores getValoresFixoRateadoAnuncio(ProdutoEcommerceAnuncio anuncio, List<ProdutoEan> productEan) {
        EstoqueFixoValores estoqueFixoValores = null;
        if (anuncio != null && anuncio.isEstoqueFixo() && !Util.listNullOrEmpty(productEan)) {
            estoqueFixoValores = new EstoqueFixoValores(productEan, new ArrayList<>());
            int valorRateado = anuncio.getQuantidadeAnuncio().divide(BigDecimal.valueOf(estoqueFixoValores.getFatorRateio().intValue()), 1, RoundingMode.UP).intValue();
            int sobraDivisao = anuncio.getQuantidadeAnuncio().subtract(BigDecimal.valueOf(valorRateado * estoqueFixoValores.getFatorRateio().intValue())).intValue();

            estoqueFixoValores.setValorRateio(valorRateado);
            estoqueFixoValores.setSobraVariacao(valorRateado + sobraDivisao);
        }

        return estoqueFixoValores;
    }

    protected EstoqueFixoValores getValoresFixoRateadoProdutoEmbalagem(ProdutoEcommerce productEcommerce, List<Embalagem> embalagens, BigDecimal quantidade) {
        EstoqueFixoValores estoqueFixoValores = null;
        if (productEcommerce != null && !Util.listNullOrEmpty(embalagens)) {
            estoqueFixoValores = new EstoqueFixoValores(new ArrayList<>(), embalagens);

            if (productEcommerce.isEstoqueFixo()) {
                int valorRateado = productEcommerce.getQuantidadeFixa().divide(BigDecimal.valueOf(estoqueFixoValores.getFatorRateio().intValue()), 1, RoundingMode.UP).intValue();
                int sobraDivisao = productEcommerce.getQuantidadeFixa().subtract(BigDecimal.valueOf(valorRateado * estoqueFixoValores.getFatorRateio().intValue())).intValue();

                estoqueFixoValores.setValorRateio(valorRateado);
                estoqueFixoValores.setSobraVariacao(valorRateado + sobraDivisao);
                estoqueFixoValores.setQuantidade(productEcommerce.getQuantidadeFixa());
            } else {
                estoqueFixoValores.setQuantidade(quantidade);
            }
        }

        return estoqueFixoValores;
    }

    protected void setTipoPessoaCliente(Entidade cliente) {
        if (cliente == null) {
            return;
        }

        if (CPFCNPJ.isCNPJ(cliente.getCnpjCpf())) {
            cliente.setTipoPessoa(TipoPessoa.JURIDICA);

            if (Util.stringNullOrEmpty(cliente.getRazaoSocial())) {
                cliente.setRazaoSocial(Util.substringSePossivel(cliente.getNome(), 60));
            }

            if (Util.stringNullOrEmpty(cliente.getInscricaoEstadual())) {
                cliente.setTipoContribuinte(TipoContribuinte.NAO_CONTRIBUINTE);
            } else {
                String ie = Util.limpaMascara(cliente.getInscricaoEstadual(), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")).trim();
                if ("".equalsIgnoreCase(ie)) {
                    cliente.setTipoContribuinte(TipoContribuinte.CONTRIBUINTE_ISENTO);
                } else if (Util.isApenasNumeros(ie)) {
                    cliente.setTipoContribuinte(TipoContribuinte.CONTRIBUINTE_ICMS);
                }
            }
        } else {
            cliente.setTipoPessoa(TipoPessoa.FISICA);
            cliente.setTipoContribuinte(TipoContribuinte.NAO_CONTRIBUINTE);
        }
    }

}
