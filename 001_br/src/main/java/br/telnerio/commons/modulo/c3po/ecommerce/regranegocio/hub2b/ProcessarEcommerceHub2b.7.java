package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.hub2b;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoClienteCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEnderecoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoPagamentoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoStatusCommerceHub2bCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ProdutoImagemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class ProcessarEcommerceHub2b extends AbstractProcessarEcommerce {

    private Entidade buscarClienteEcommerce(Sessao sessao, PedidoCommerceHub2bEcommerce pedidoCommerce) throws UnicoMensagemUsuarioException {
        PedidoClienteCommerceHub2bEcommerce cliente = pedidoCommerce.getCliente();
        if (cliente == null) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    CancelarArquivoResult.IiIIiiiiiiIiiI("") + pedidoCommerce.getReferencia().getIdPedido());
        }
        String numeroDoc = cliente.getNumeroDocumento();
        if (Util.stringNullOrEmpty(numeroDoc)) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    CancelarArquivoResult.IiIIiiiiiiIiiI(""));
        }

        String cpcnpj = numeroDoc.replace("", "").replace(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), "").replace("", "");
        Entidade entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cpcnpj, new TipoEntidade[0]);

        if (entidade == null) {
            entidade = cadastrarClienteEcommerce(sessao, pedidoCommerce);
        }

        return entidade;
    }

    private DavItem getItemPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, PedidoProdutoCommerceHub2bEcommerce produto) throws UnicoMensagemUsuarioException {
        ProdutoEcommerce prodEcommerce = null;
        String variacao = null;
        if (produto.getSku().contains("")) {
            String[] sku = produto.getSku().split("");
            if (sku.length >= 2) {
                prodEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorCodigoEcommerceConfiguracaoEcommerce(sku[0], configuracaoEcommerce.getId());
                if (prodEcommerce != null) {
                    String ean = sku[1];
                    ProdutoEan produtoEan = ProdutoEanRN.getInstance().buscaPorEanProduto(prodEcommerce.getIdProduto(), ean);
                    if (produtoEan == null) {
                        throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                                CancelarArquivoResult.IiIIiiiiiiIiiI("") + produto.getSku());
                    }
                    variacao = produtoEan.getVariacao() + CancelarArquivoResult.IiIIiiiiiiIiiI("") + produto.getQuantidade().toBigInteger();
                }
            }
        } else {
            prodEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorCodigoEcommerceConfiguracaoEcommerce(produto.getSku(), configuracaoEcommerce.getId());
        }

        if (prodEcommerce == null) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    CancelarArquivoResult.IiIIiiiiiiIiiI("") + produto.getSku());
        }

        Produto p = ProdutoRN.getInstance().buscarPorId(prodEcommerce.getIdProduto());

        if (Util.bigDecimalNullOrZero(produto.getPreco())) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    CancelarArquivoResult.IiIIiiiiiiIiiI("") + produto.getSku() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        }

        BigDecimal total = produto.getPreco().multiply(produto.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
        Long pautaPreco = getPautaPrecoItem(p, configuracaoEcommerce, produto.getPreco(), variacao);
        DavItem item = new DavItem();
        item.setIdproduto(p.getId());
        item.setIdUnidadeMedida(p.getIdUnidadeMedida());
        item.setPreco(produto.getPreco());
        item.setPautaPreco(pautaPreco);
        item.setQuantidade(new BigDecimal(produto.getQuantidade().intValue()));
        item.setVariacoes(variacao);
        item.setTotal(total);
        item.setTipoKit(p.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());

        if (!Util.bigDecimalNullOrZero(produto.getDesconto())) {
            item.setDesconto(produto.getDesconto());
            item.setPercentualDesconto(Util.percentual(produto.getDesconto(), total));
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
            item.setInformacaoAdicional(p.getInformacaoAdicional());
        }

        return item;
    }

    private Entidade cadastrarClienteEcommerce(Sessao sessao, PedidoCommerceHub2bEcommerce pedidoCommerce) throws UnicoMensagemUsuarioException {
        PedidoClienteCommerceHub2bEcommerce cliente = pedidoCommerce.getCliente();
        Entidade entidade = new Entidade();
        entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
        entidade.setNome(Util.substringSePossivel(cliente.getNome(), 50));
        entidade.setInativo(false);
        entidade.setCliente(EnumSimNao.SIM.getId());
        entidade.setCnpjCpf(CPFCNPJ.formataCpfCnpj(cliente.getNumeroDocumento()));

        setTipoPessoaCliente(entidade);

        if (!Util.stringNullOrEmpty(cliente.getNumeroTelefone())) {
            String telefone = Util.zeroEsquerda(Util.apenasNumeros(cliente.getNumeroTelefone()), 11);
            entidade.setTelefone(Util.formatarString(telefone, TipoMascara.TELEFONE.getId()));
        }

        if (!Util.stringNullOrEmpty(cliente.getNumeroCelular())) {
            String celular = Util.zeroEsquerda(Util.apenasNumeros(cliente.getNumeroCelular()), 12);
            entidade.setCelular(Util.formatarString(celular, TipoMascara.TELEFONE_9_DIGITOS.getId()));
        }

        PedidoEntregaCommerceHub2bEcommerce entrega;
        if ((entrega = pedidoCommerce.getEntrega()) != null) {

            PedidoEnderecoCommerceHub2bEcommerce endereco2b = entrega.getEnderecoEnvio();
            Endereco endereco = new Endereco();
            endereco.setEndereco(Util.substringSePossivel(endereco2b.getEndereco(), 60));
            endereco.setBairro(Util.substringSePossivel(endereco2b.getBairro(), 50));
            endereco.setNumero(Util.substringSePossivel(endereco2b.getNumero(), 6));
            endereco.setComplemento(Util.substringSePossivel(endereco2b.getComplemento(), 50));
            endereco.setReferencia(Util.substringSePossivel(endereco2b.getReferencia(), 50));
            endereco.setCep(Util.formatarString(endereco2b.getCep(), ""));

            Estado estado = EstadoRN.getInstance().buscarPorCodigo(endereco2b.getEstado());
            if (estado != null) {
                Cidade cidade = buscarCadastrarCidade(sessao, endereco2b.getCidade(), estado.getId(), endereco2b.getCep());

                if (cidade != null) {
                    endereco.setIdCidade(cidade.getId());
                    endereco.setIdEstado(cidade.getIdEstado());
                }
                endereco.setIdPais(estado.getIdPais());
            }
            entidade.setEmail(cliente.getEmail());
            entidade.setEndereco(endereco);
            entidade.setEnderecoEntrega(endereco);

            PedidoPagamentoCommerceHub2bEcommerce pagamento = pedidoCommerce.getPagamento();

            PedidoEnderecoCommerceHub2bEcommerce enderecoCobranca = pagamento != null ? pagamento.getEnderecoCobranca() : null;
            if (enderecoCobranca != null) {
                Endereco enderecoCobrancaEntidade = new Endereco();
                enderecoCobrancaEntidade.setEndereco(Util.substringSePossivel(enderecoCobranca.getEndereco(), 60));
                enderecoCobrancaEntidade.setBairro(Util.substringSePossivel(enderecoCobranca.getBairro(), 50));
                enderecoCobrancaEntidade.setNumero(Util.substringSePossivel(enderecoCobranca.getNumero(), 6));
                enderecoCobrancaEntidade.setComplemento(Util.substringSePossivel(enderecoCobranca.getComplemento(), 50));
                enderecoCobrancaEntidade.setReferencia(Util.substringSePossivel(enderecoCobranca.getReferencia(), 50));
                enderecoCobrancaEntidade.setCep(Util.formatarString(enderecoCobranca.getCep(), ""));

                if (!Util.stringNullOrEmpty(enderecoCobranca.getEstado())) {

                    Estado estado1 = EstadoRN.getInstance().buscarPorCodigo(enderecoCobranca.getEstado());
                    if (estado1 != null) {
                        Cidade cidade = buscarCadastrarCidade(sessao, enderecoCobranca.getCidade(), estado1.getId(), enderecoCobranca.getCep());

                        if (cidade != null) {
                            enderecoCobrancaEntidade.setIdCidade(cidade.getId());
                            enderecoCobrancaEntidade.setIdEstado(cidade.getIdEstado());
                        }
                        enderecoCobrancaEntidade.setIdPais(estado1.getIdPais());
                    }
                }
                entidade.setEnderecoCobranca(enderecoCobrancaEntidade);
            }
        }

        gravarEntidade(sessao, entidade);
        return entidade;
    }

    private LocalDate getDataCriacaoPedido(PedidoCommerceHub2bEcommerce pedidoCommerce) {

        LocalDate localDate = DataHoraFactory.getData();
        String dataStr = null;

        if (pedidoCommerce != null) {

            if (!Util.stringNullOrEmpty(pedidoCommerce.getDataCriacao())) {
                dataStr = pedidoCommerce.getDataCriacao();
            } else {
                if (pedidoCommerce.getPagamento() != null) {

                    PedidoPagamentoCommerceHub2bEcommerce pagamento = pedidoCommerce.getPagamento();
                    if (!Util.stringNullOrEmpty(pagamento.getDataAprovacao())) {
                        dataStr = pagamento.getDataAprovacao();
                    }

                } else if (pedidoCommerce.getStatus() != null) {

                    PedidoStatusCommerceHub2bCommerce status = pedidoCommerce.getStatus();
                    if (!Util.stringNullOrEmpty(status.getDataAlteracao())) {
                        dataStr = status.getDataAlteracao();
                    }
                }

            }

        }

        if (!Util.stringNullOrEmpty(dataStr)) {
            String[] split = dataStr.split("");

            if (split.length > 0) {
                dataStr = split[0];
            }

            localDate = DataHoraFactory.string2LocalDate(dataStr, "");
        }

        return localDate;
    }

    private List<ProdutoImagemCommerceHub2bEcommerce> getListaImagens(Sessao sessao, Produto p, ConfiguracaoEcommerce configuracaoEcommerce,
            ResultadoSincronizarProdutos result, ConversorImagem conversor) throws UnicoMensagemUsuarioException {

        List<ProdutoImagemCommerceHub2bEcommerce> urlImgs = null;

        if (configuracaoEcommerce.isEnviarImagem()) {

            if (!isImagemEcommerce(p.getId())) {
                result.addAviso(CancelarArquivoResult.IiIIiiiiiiIiiI("") + p + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                return urlImgs;
            }

            urlImgs = upLoadImagens(sessao, p, conversor, result);
        }

        return urlImgs;
    }

}
