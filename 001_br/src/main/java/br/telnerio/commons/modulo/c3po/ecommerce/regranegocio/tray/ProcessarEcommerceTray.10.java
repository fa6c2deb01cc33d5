package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.tray;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaTokenChavesDeAcessoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.ClienteEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.EnderecoClienteEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.EnderecoClienteListaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.TipoEnderecoClienteEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.TipoStatusEnderecoClienteEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.ItemPedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.PedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.regex.Pattern;

import evlarix.integracao.goomer.json.Bill;

public class ProcessarEcommerceTray extends AbstractProcessarEcommerce {

    private BigDecimal getDescontoTotalPedido(final PedidoCompletoEcommerceTrayCommerce pedido) {
        BigDecimal desconto = BigDecimal.ZERO;

        if (!Util.bigDecimalNullOrZero(pedido.getValorDesconto())) {
            desconto = pedido.getValorDesconto();
        }

        if (!Util.bigDecimalNullOrZero(pedido.getTaxaMeioPagamento())
                && (BigDecimal.ZERO.compareTo(pedido.getTaxaMeioPagamento()) > 0)) {
            desconto = desconto.add(pedido.getTaxaMeioPagamento().abs());
        }

        if (pedido.getCupom() != null && !Util.bigDecimalNullOrZero(pedido.getCupom().getDesconto())) {
            desconto = desconto.add(pedido.getCupom().getDesconto());
        }

        return desconto;
    }

    private DavItem getItemPedido(final Sessao sessao,
            final ItemPedidoCompletoEcommerceTrayCommerce itemPedido, final ConfiguracaoEcommerce configuracao)
            throws UnicoMensagemUsuarioException {
        String[] codigoBarrasProduto;
        ProdutoEcommerce produtoEcommerce = null;
        String consisteCodigoBarras = null;
        String variacoes = null;
        Embalagem embalagem = null;
        if (!Util.stringNullOrEmpty(itemPedido.getReferencia())) {
            if (itemPedido.getReferencia().contains("")) {
                // Referência composta: posição 0 = código do produto, posição 1 = código de barras
                codigoBarrasProduto = itemPedido.getReferencia().split(Pattern.quote(""));
                if (codigoBarrasProduto.length >= 2) {
                    final String codigoProduto = codigoBarrasProduto[0];
                    consisteCodigoBarras = consisteCodigoBarras(codigoBarrasProduto[1]);
                    final Produto produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
                    if (produto != null) {
                        produtoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorProdutoFilialConfiguracaoEcommerce(produto.getId(),
                                configuracao.getIdFilial(), configuracao.getId());
                        final ProdutoEan ean = ProdutoEanRN.getInstance().buscaPorEanProduto(produto.getId(), consisteCodigoBarras);
                        if (ean != null) {
                            variacoes = ean.getVariacao() + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + itemPedido.getQuantidade().toBigInteger();
                        }

                        embalagem = EmbalagemRN.getInstance().buscarEmbalagemIdProdutoCodigoBarras(produto.getId(), consisteCodigoBarras);
                        if (variacoes == null && embalagem == null && !produto.getEan().equalsIgnoreCase(consisteCodigoBarras)) {
                            throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""),
                                    AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + produto + Bill.IiIIiiiiiiIiiI("") + itemPedido.getReferencia());
                        }
                    }
                }
            } else {
                produtoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorCodigoEcommerceFilialConfiguracaoEcommerce(itemPedido.getIdProdutoEcommerce().toString(),
                        configuracao.getIdFilial(), configuracao.getId());
            }
        }

        if (produtoEcommerce == null) {
            throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("") + itemPedido.getId() + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + itemPedido.getNome()  + Bill.IiIIiiiiiiIiiI("") + itemPedido.getReferencia());
        }

        final Produto produto = ProdutoRN.getInstance().buscarPorId(produtoEcommerce.getIdProduto());

        final Long pautaPrecoItem = super.getPautaPrecoItem(produto, configuracao, itemPedido.getPreco(), variacoes, embalagem);

        final DavItem item = new DavItem();
        item.setIdproduto(produto.getId());
        item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
        item.setTipoKit(produto.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());
        item.setPreco(itemPedido.getPreco());
        item.setQuantidade(itemPedido.getQuantidade());
        item.setTotal(itemPedido.getTotalItem());
        item.setIdItemEcommerce(itemPedido.getId().toString());
        item.setVariacoes(variacoes);
        item.setPautaPreco(pautaPrecoItem);
        item.setFatorConversao(BigDecimal.ONE);
        if (embalagem != null && !Util.bigDecimalNullOrZero(embalagem.getFatorConversao())) {
            item.setFatorConversao(embalagem.getFatorConversao());
            item.setIdUnidadeMedida(embalagem.getIdUnidadeMedida());
            item.setIdEmbalagem(embalagem.getId());
        }
        
        item.setBrinde(EnumSimNao.NAO.getId());
        
        // Item de campanha com preço zero é tratado como brinde
        if(!Util.stringNullOrEmpty(itemPedido.getCodigoCampanha()) && item.getPreco().compareTo(BigDecimal.ZERO) == 0) {
            final ProdutoPreco produtoPrecoPorEmbalagem = getProdutoPrecoPorEmbalagem(produto.getId(), configuracao, embalagem);
            item.setPreco(Util.longNullOuZeroOuNegativo(produtoPrecoPorEmbalagem.getIdPromocao()) ? 
                    produtoPrecoPorEmbalagem.getPreco() : produtoPrecoPorEmbalagem.getPrecoPromocao());
            item.setQuantidade(!Util.bigDecimalNullOrZero(itemPedido.getQuantidade()) ? itemPedido.getQuantidade() : BigDecimal.ONE);
            item.setTotal(item.getQuantidade().multiply(item.getPreco()));
            item.setBrinde(EnumSimNao.SIM.getId());
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
            item.setInformacaoAdicional(produto.getInformacaoAdicional());
        }

        return item;
    }

    private Entidade buscarClienteEcommerce(final Sessao sessao, final PedidoCompletoEcommerceTrayCommerce pedido)
            throws UnicoMensagemUsuarioException {
        final ClienteEcommerceTrayCommerce cliente = pedido.getCliente();
        Entidade entidade;
        if (Util.stringNullOrEmpty(cliente.getCnpjCpf())) {
            throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                    Bill.IiIIiiiiiiIiiI(""));
        }
        entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cliente.getCnpjCpf(), new TipoEntidade[0]);

        if (entidade == null) {
            entidade = cadastrarClienteEcommerce(sessao, cliente);
        }
        return entidade;
    }

    private Entidade cadastrarClienteEcommerce(final Sessao sessao, final ClienteEcommerceTrayCommerce cliente)
            throws UnicoMensagemUsuarioException {

        final Entidade entidade = new Entidade();
        entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
        entidade.setNome(Util.substringSePossivel(cliente.getNome(), 60));
        entidade.setInativo(false);
        entidade.setCliente(EnumSimNao.SIM.getId());
        entidade.setInscricaoEstadual(cliente.getIncricaoEstadual());
        entidade.setCnpjCpf(CPFCNPJ.formataCpfCnpj(cliente.getCnpjCpf()));
        setTipoPessoaCliente(entidade);

        entidade.setTelefone(
            Util.formatarString(Util.zeroEsquerda(cliente.getTelefone(), 11), TipoMascara.TELEFONE.getId()));
        if (!Util.stringNullOrEmpty(cliente.getCelular())) {
            entidade.setCelular(Util.formatarString(Util.zeroEsquerda(cliente.getCelular(), 12), TipoMascara.TELEFONE_9_DIGITOS.getId()));
        }

        final Endereco endereco = new Endereco();
        endereco.setEndereco(Util.substringSePossivel(cliente.getEndereco(), 50));
        endereco.setBairro(Util.substringSePossivel(cliente.getBairro(), 50));
        endereco.setNumero(Util.substringSePossivel(cliente.getNumero(), 6));
        endereco.setComplemento(Util.substringSePossivel(cliente.getComplemento(), 50));
        endereco.setCep(Util.formatarString(cliente.getCep(), ""));

        Cidade cidade;
        final Estado estado = EstadoRN.getInstance().buscarPorCodigo(cliente.getEstado());
        if (estado != null) {
            cidade = buscarCadastrarCidade(sessao, cliente.getCidade(), estado.getId(), cliente.getCep());
            if (cidade != null) {
                endereco.setIdCidade(cidade.getId());
                endereco.setIdEstado(cidade.getIdEstado());
            }
            endereco.setIdPais(estado.getIdPais());
        }
        entidade.setEndereco(endereco);

        entidade.setEmail(cliente.getEmail());

        final List<EnderecoClienteListaEcommerceTrayCommerce> listaEnderecoCliente = cliente.getListaEnderecoCliente();
        if (!Util.listNullOrEmpty(listaEnderecoCliente)) {
            for (final EnderecoClienteListaEcommerceTrayCommerce enderecoClienteLista : listaEnderecoCliente) {
                final EnderecoClienteEcommerceTrayCommerce enderecoCliente = enderecoClienteLista.getEnderecoCliente();
                if (enderecoCliente == null) {
                    continue;
                }
                if (enderecoCliente.getAtivo().equals(TipoStatusEnderecoClienteEcommerceTrayCommerce.INDISPONIVEL.getId())) {
                    continue;
                }
                final Endereco enderecos = new Endereco();
                cidade = null;
                final Estado estadoEntrega = EstadoRN.getInstance().buscarPorCodigo(enderecoCliente.getEstado());
                if (!Util.stringNullOrEmpty(enderecoCliente.getCidade()) && estadoEntrega != null) {
                    cidade = buscarCadastrarCidade(sessao, enderecoCliente.getCidade(), estadoEntrega.getId(), enderecoCliente.getCep());
                }
                enderecos.setEndereco(Util.substringSePossivel(enderecoCliente.getEndereco(), 50));
                enderecos.setCep(Util.formatarString(enderecoCliente.getCep(), ""));
                if (cidade != null) {
                    enderecos.setIdCidade(cidade.getId());
                    enderecos.setIdEstado(cidade.getIdEstado());
                }
                if (estado != null) {
                    enderecos.setIdPais(estado.getIdPais());
                }
                if (enderecoCliente.getTipo().equals(TipoEnderecoClienteEcommerceTrayCommerce.ENTREGA.getId())) {
                    entidade.setEnderecoEntrega(enderecos);
                    final Contato contato = new Contato();
                    contato.setNome(Util.substringSePossivel(enderecoCliente.getRecebedor(), 50));
                    entidade.setContatoEntrega(contato);
                } else if (enderecoCliente.getTipo().equals(TipoEnderecoClienteEcommerceTrayCommerce.COBRANCA.getId())) {
                    entidade.setEnderecoCobranca(enderecos);
                }
            }
        }

        gravarEntidade(sessao, entidade);

        return entidade;
    }

    @Override
    public String getTokenAcesso(final Sessao sessao, final ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {

        final LocalDateTime dataHora = DataHoraFactory.getDataHora();

        final LocalDateTime dataExpiracaoTokenRefresh = configuracao.getDataExpiracaoTokenRefresh();
        final LocalDateTime dataExpiracaoTokenAcesso = configuracao.getDataExpiracaoTokenAcesso();

        // Os tokens são renovados 15 minutos antes de expirarem
        RespostaTransacaoEcommerce resposta = null;
        if (dataExpiracaoTokenAcesso == null
                || dataHora.compareTo(dataExpiracaoTokenAcesso.minusMinutes(15)) >= 0) {
            resposta = criarTokenChavesDeAcesso(configuracao);
        }

        if (resposta == null && dataExpiracaoTokenRefresh != null
                && dataHora.compareTo(dataExpiracaoTokenRefresh.minusMinutes(15)) >= 0) {
            resposta = atualizarTokenChavesDeAcesso(configuracao);
        }

        RespostaTokenChavesDeAcessoEcommerceTrayCommerce respostaTokenChavesDeAcesso;
        if (resposta != null && resposta.getRetorno() != null) {
            respostaTokenChavesDeAcesso = JSONUtil.getObject(resposta.getRetorno(), RespostaTokenChavesDeAcessoEcommerceTrayCommerce.class);
            if (respostaTokenChavesDeAcesso != null) {
                final LocalDateTime dataExpiracaoTokenRefresh1 = respostaTokenChavesDeAcesso.getDataExpiracaoTokenRefresh();
                final LocalDateTime novaExpiracaoRefresh = dataExpiracaoTokenRefresh1.plusHours(2);

                configuracao.setTokenRefresh(respostaTokenChavesDeAcesso.getTokenRefresh());
                configuracao.setTokenAcesso(respostaTokenChavesDeAcesso.getTokenAcesso());
                configuracao.setDataExpiracaoTokenRefresh(novaExpiracaoRefresh);
                configuracao.setDataExpiracaoTokenAcesso(respostaTokenChavesDeAcesso.getDataExpiracaoTokenAcesso());

                ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracao, sessao);
            }

        }

        return configuracao.getTokenAcesso();
    }

    private RespostaTransacaoEcommerce atualizarTokenChavesDeAcesso(final ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        final ConfiguracaoEcommerce config = configuracao;
        RespostaTransacaoEcommerce resposta = null;
        if (config != null && !Util.stringNullOrEmpty(config.getTokenRefresh())) {
            final String urlRefresh = config.getUrlGeracaoToken() + REFRESH_TOKEN.getUrl();
            final String enderecoRequisicao = urlRefresh.replace(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), config.getTokenRefresh());
            resposta = invocarMetodo(config, enderecoRequisicao, null, REFRESH_TOKEN.getMethod().name(), REFRESH_TOKEN.getTipoSincronizacao());
            resposta = tratarRetorno(resposta, enderecoRequisicao);
        }

        return resposta;
    }

}
