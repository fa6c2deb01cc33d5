package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.CepCommonRN;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractProcessarEcommerce implements ProcessarEcommerce {

    /*
     * ######## Regras de atualização ########
     *
     */

    protected boolean isAtualizarProdutoKitPorEstoque(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerceAnuncio produtoEcommerceAnuncio) {
        if (produto.isKit()) {
            final List<Kit> listaKit = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, produto.getId());
            if (!Util.listNullOrEmpty(listaKit)) {
                for (final Kit kit : listaKit) {
                    final boolean atualiza = isAtualizarProdutoPorEstoque(sessao, ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(kit.getIdproduto()), produtoEcommerce, configuracaoEcommerce, produtoEcommerceAnuncio);
                    if (atualiza) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    protected boolean isAtualizarProdutoPorPreco(Produto produto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracaoEcommerce) {
        final String controle = this.getControleAtualizacao(produto, configuracaoEcommerce);
        final String controleAnterior = produtoEcommerce.getControleAtualizacao();
        if (controleAnterior.compareTo(controle) != 0) {
            return true;
        } else {
            return false;
        }
    }

    protected String getControleAtualizacao(Produto produto, ConfiguracaoEcommerce configuracaoEcommerce) {
        final StringBuilder resultado = new StringBuilder();
        final ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracaoEcommerce);
        if (produtoPreco != null) {
            resultado.append(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""))
                    .append(produtoPreco.getPreco())
                    .append("");

            if (Util.longNullOuZero(produtoPreco.getIdPromocao())) {
                return resultado.toString();
            } else {
                resultado.append(InformacaoProtocolo.IiIIiiiiiiIiiI(""))
                        .append(produtoPreco.getIdPromocao().toString().trim())
                        .append("");

                final Promocao promocao = PromocaoCommonRN.getInstance().buscarPorId(produtoPreco.getIdPromocao());
                if (promocao != null) {
                    if (promocao.getDataInicial() != null) {
                        resultado.append(Util.formataDataHora(promocao.getDataInicial(), ""))
                                .append("");
                    }
                    if (promocao.getDataFinal() != null) {
                        resultado.append(Util.formataDataHora(promocao.getDataFinal(), ""))
                                .append("");
                    }
                }
            }

            final List<ProdutoEan> eans = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
            if (Util.listNullOrEmpty(eans)) {
                resultado.append(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""))
                        .append(produtoPreco.getPrecoPromocao().setScale(2, RoundingMode.HALF_EVEN))
                        .append("");
            } else {
                eans.sort(Comparator.comparing(ProdutoEan::getVariacao));
                for (final ProdutoEan ean : eans) {
                    final ProdutoPreco precoVar = this.precoPromocaoVariacao(produtoPreco, produto, ean.getVariacao());
                    if (precoVar == null || Util.bigDecimalNullOrZero(precoVar.getPrecoPromocao())) {
                        continue;
                    }
                    resultado.append(InformacaoProtocolo.IiIIiiiiiiIiiI(""))
                            .append(ean.getVariacao())
                            .append(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""))
                            .append(precoVar.getPrecoPromocao().setScale(2, RoundingMode.HALF_EVEN))
                            .append("");
                }
            }
        }
        return resultado.toString();
    }
    /*
     *
     * ########## Buscas ##########
     *
     */

    /**
     * Método responsável por buscar um tipo de documento financeiro baseado no código de pagamento.
     */
    protected Long buscarTipoDocumentoFinanceiro(Sessao sessao, String codigoPagamento, ConfiguracaoEcommerce configuracaoEcommerce, RoteadorTransacaoFinanceira roteadorTransacaoFinanceira) {
        // 1 - Verificar se tem roteador e se tem um tipo financeiro cadastrado.
        if (roteadorTransacaoFinanceira != null && !Util.longNullOuZero(roteadorTransacaoFinanceira.getIdTipoDocumentoFinanceiro())) {
            return roteadorTransacaoFinanceira.getIdTipoDocumentoFinanceiro();
        }

        // 2 - Verificar se a forma de pagamento esta devidamente cadastrado no sistema.
        Long idTipoDocumentoFinanceiro = null;
        if (!Util.stringNullOrEmpty(codigoPagamento)) {
            final String codigoPagtoSemAcento = Util.removerAcentos(codigoPagamento).toUpperCase();
            final List<TipoDocumentoFinanceiro> tiposFiltrados = TipoDocumentoFinanceiroRN.getInstance().getTiposDocumentosFinanceirosPorTipo(sessao, TipoFinanceiro.RECEBER);

            final Optional<TipoDocumentoFinanceiro> achou = tiposFiltrados.stream().filter(
                    financeiro -> {
                        if (Util.removerAcentos(financeiro.getDescricao().toUpperCase()).compareToIgnoreCase(codigoPagtoSemAcento) == 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }).findFirst();

            if (achou.isPresent()) {
                return achou.get().getId();
            }

            // 3 - Verificar se tem um tipo padrão cadastrado no sistema.
            if (!Util.longNullOuZero(configuracaoEcommerce.getIdTipoDocumentoFinanceiro())) {
                return configuracaoEcommerce.getIdTipoDocumentoFinanceiro();
            }

            // 4 - Tentar localizar por semelhança
            int leven = Integer.MAX_VALUE;
            for (final TipoDocumentoFinanceiro financeiro : tiposFiltrados) {
                final int dist = StringUtils.getLevenshteinDistance(Util.removerAcentos(financeiro.getDescricao()).toUpperCase(), codigoPagamento);
                if (dist < leven) {
                    leven = dist;
                    idTipoDocumentoFinanceiro = financeiro.getId();
                }
            }
        }

        return idTipoDocumentoFinanceiro;
    }

    protected boolean isInformarDadosEntregaRetirada(Estado estado) {
        boolean entregaRetirada = true;
        if (estado != null && estado.getCodigo().equalsIgnoreCase(InformacaoProtocolo.IiIIiiiiiiIiiI(""))) {
            entregaRetirada = false;
        }
        return entregaRetirada;
    }

    /**
     * Método responsável por buscar um país
     */
    protected Long buscaPaisPorNome(String nomePais, Estado estado) throws UnicoMensagemUsuarioException {
        Long idPais = 0L;
        if (!Util.stringNullOrEmpty(nomePais)) {
            String livre = Util.removerAcentos(nomePais.toUpperCase().trim());

            Pais pais = PaisRN.getInstance().buscarPorNome(livre);

            if (pais == null) {
                if (livre.length() == 2) {
                    pais = PaisRN.getInstance().buscarPorIsoAlpha2(livre);
                } else if (livre.length() == 3) {
                    pais = PaisRN.getInstance().buscarPorIsoAlpha3(livre);
                }
            }

            if (pais != null) {
                idPais = pais.getId();
            }

            if (Util.longNullOuZero(idPais) && estado != null && estado.getCodigo().equalsIgnoreCase(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""))) {
                idPais = estado.getIdPais();
            }

            if (Util.longNullOuZero(idPais)) {
                throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + livre + InformacaoProtocolo.IiIIiiiiiiIiiI(""));
            }
        }

        return idPais;
    }

    protected Estado buscarEstado(String estado) {
        Estado uf = null;
        if (!Util.stringNullOrEmpty(estado)) {
            if (estado.length() == 2) {
                uf = EstadoRN.getInstance().buscarPorCodigo(estado);
            } else {
                uf = EstadoRN.getInstance().buscarPorNome(estado);
            }

            if (uf == null) {
                uf = EstadoRN.getInstance().buscarPorCodigo(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
            }
        }
        return uf;
    }

    protected Cidade buscarCadastrarCidade(Sessao sessao, String cidade, Long idEstado, boolean cadastrar) throws UnicoMensagemUsuarioException {
        Cidade oCidade = CidadeRN.getInstance().buscarPorNome(cidade, idEstado);
        if (oCidade == null && cadastrar) {
            oCidade = new Cidade();
            oCidade.setNome(cidade);
            oCidade.setIdEstado(idEstado);
            CidadeRN.getInstance().gravar(0, oCidade, sessao);
        }
        return oCidade;
    }

    protected Cidade buscarCadastrarCidade(Sessao sessao, String cidade, Long idEstado, String cep) throws UnicoMensagemUsuarioException {
        Cidade oCidade = null;
        Estado estado;

        if (!Util.longNullOuZero(idEstado) && (estado = EstadoRN.getInstance().buscarPorId(idEstado)) != null) {
            if (estado.getCodigo().equalsIgnoreCase(InformacaoProtocolo.IiIIiiiiiiIiiI(""))) {
                return CidadeRN.getInstance().buscarPorNomeSemAcento(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), idEstado);
            }
        }

        if (!Util.stringNullOrEmpty(cidade) && !Util.longNullOuZero(idEstado)) {
            cidade = cidade.toUpperCase().trim();
            //1 - buscar pelo nome sem acento
            oCidade = CidadeRN.getInstance().buscarPorNomeSemAcento(cidade, idEstado);
            if (oCidade == null) {
                //2 - Buscar pelo nome igual, sem acento
                oCidade = CidadeCommonRN.getInstance().buscarPorNomeIgual(Util.removerAcentos(cidade), idEstado);
            }
            if (oCidade == null) {
                //3 - Buscar pelo nome
                oCidade = CidadeCommonRN.getInstance().buscarPorNome(cidade, idEstado);
            }

            //4 - buscar pelo CEP
            if (oCidade == null && !Util.stringNullOrEmpty(cep)) {
                final Cep oCep = CepCommonRN.getInstance().buscarPorCep(sessao, cep, true);
                if (oCep == null) {
                    throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + cep);
                } else if (!Util.longNullOuZero(oCep.getIdCidade())) {
                    oCidade = CidadeCommonRN.getInstance().buscarPorId(oCep.getIdCidade());
                }
            }
        }

        if (oCidade == null) {
            throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + cidade);
        }
        return oCidade;
    }

}
