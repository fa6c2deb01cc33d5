/*
 * Resolves the loaded import critiques into register changes, one pass per distinct product in
 * them. For each product it rebuilds the critique key, finds the matching critique's item detail,
 * and sends service items and goods to separate handlers. The constructor passes both critique
 * lists to the parent through setCriticas. resolver then reads them back through getListaCriticas,
 * getProdutosCriticados and getServicosCriticados. Goods are updated when a registered product
 * matches the XML; otherwise they are registered or associated according to the critique's chosen
 * action. Services are handled only when no service with the XML code exists yet.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoXml;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.MotivoDesoneracaoIcmsPafRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ApuradorCriticaXMLEntrada extends GeradorXMLParaNotaFiscal {

    /**
     * The lists must be given here because every later lookup in resolver reads the state that
     * setCriticas builds from them.
     */
    public ApuradorCriticaXMLEntrada(final List<ItemCriticaImportacaoXmlNfe> criticas, final List<ItemCriticaImportacaoCfopXmlNfe> criticasCfop) throws UnicoMensagemUsuarioException {
        setCriticas(criticas, criticasCfop);
    }

    public void resolver(final Sessao sessao, final Long idBeneficio) throws UnicoMensagemUsuarioException {
        // distinct relies on ProdutoNFE equality, so an XML item shared by several critiques is
        // resolved only once.
        final List<ProdutoNFE> listaProdutos = getListaCriticas()
                .stream()
                .map(ItemCriticaImportacaoXmlNfe::getProduto)
                .distinct()
                .collect(Collectors.toList());

        for (final ProdutoNFE produto : listaProdutos) {
            final String und = produto.getUnidadeMedida().toUpperCase();
            final StringBuilder chaveBuilder = new StringBuilder(produto.getCodigo());
            final String ean = Util.apenasNumeros(produto.getEan());
            if (!Util.stringNullOrEmpty(ean)) {
                chaveBuilder.append("").append(ean);
            }
            // The price joins the key only when boolean property 421 of the branch is on, so keys
            // must be composed the same way the critique keys were or the exact match below finds
            // nothing.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 421)) {
                chaveBuilder.append("").append(produto.getPreco());
            }

            final String chave = chaveBuilder.toString();

            final Optional<ItemCriticaImportacaoXmlNfe> criticaOpt =
                    getListaCriticas().stream().filter(critica -> critica.getChave().equals(chave)).findFirst();
            DetalheNFE detalheNFE;
            if (criticaOpt.isPresent()) {
                detalheNFE = criticaOpt.get().getDetalheNFE();
            } else {
                // Fallback: a critique whose key is the uppercased unit of measure itself.
                final Optional<ItemCriticaImportacaoXmlNfe> criticaPorUnidadeOpt =
                        getListaCriticas()
                                .stream()
                                .filter(critica -> critica.getChave().equals(produto.getUnidadeMedida().toUpperCase()))
                                .findFirst();
                if (criticaPorUnidadeOpt.isPresent()) {
                    detalheNFE = criticaPorUnidadeOpt.get().getDetalheNFE();
                } else {
                    // With neither match the whole resolution stops with an exception; products
                    // handled earlier in this loop are not undone here.
                    throw new UnicoException(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""));
                }
            }

            final Unidademedida unidadeMedidaItem = getUnidadeMedidaItem(und);

            // A service-list code in the item detail marks the item as a service; an empty or
            // missing one sends it down the goods path.
            if (!Util.stringNullOrEmpty(getCodigoListaServico(detalheNFE))) {
                solucionarCriticasRelacionadasServico(sessao, chave, detalheNFE, unidadeMedidaItem);
            } else {
                solucionarCriticasRelacionadasProduto(sessao, produto, unidadeMedidaItem, idBeneficio, chave);
            }
        }
    }

    private void solucionarCriticasRelacionadasProduto(final Sessao sessao, final ProdutoNFE produto, final Unidademedida unidadeMedidaItem, final Long idBeneficio, final String chave) throws UnicoMensagemUsuarioException {
        // The taxable EAN is passed only when it differs from the commercial EAN, otherwise an
        // empty string is passed.
        final String eanTrib = (!produto.getEan().equals(produto.getEanTrib()) ? produto.getEanTrib() : "");
        Produto produtoCadastrado;
        OrigemProduto origem = null;
        // The critique is found by the same key; when it is absent the origin stays null.
        final ItemCriticaImportacaoXmlNfe critica = getProdutosCriticados().get(chave);
        if (critica != null) {
            // The origin comes from the Simples Nacional ICMS group when it is present, otherwise
            // from the regular ICMS group.
            if (critica.getDetalheNFE().getImposto().getIcms().getIcmsSnNFE() != null) {
                origem = critica.getDetalheNFE().getImposto().getIcms().getIcmsSnNFE().getOrigem();
            } else {
                origem = critica.getDetalheNFE().getImposto().getIcms().getiIcmsNFE().getOrigem();
            }
        }

        final String ean = Util.apenasNumeros(produto.getEan());
        // A product already registered for this branch, digit-only EAN, supplier code and benefit
        // is updated whatever action the critique holds.
        if ((produtoCadastrado = ProdutoRN.getInstance().buscaProdutoXml(
                sessao.getFilial(),
                ean,
                produto.getCodigo(),
                idBeneficio)) != null) {

            atualizarProduto(sessao, produtoCadastrado, produto.getNcm(), produto.getCodigo(),
                    ean, unidadeMedidaItem, chave, produto.getCest(), origem, produto.getEscalaRelevante(), produto.getCnpjFabricante(), produto.getCodigoBeneficio(), eanTrib);
        } else if (critica != null) {
            // Benefits are validated before cadastrarProduto runs, so an invalid benefit throws
            // before any product is created.
            if (critica.getAcaoEscolhida() == TipoAcaoImportacaoXml.CADASTRAR) {

                // The operation benefit is checked against the special NFC-e/SAT taxation when one
                // is set, otherwise against the PAF taxation code.
                if (!Util.longNullOuZero(critica.getIdBeneficioFiscalOperacao())) {
                    if (critica.getTributacaoEspecialNfceSat() != null) {
                        BeneficioFiscalRN.getInstance().validarBeneficioPorCST(sessao.getFilial(), critica.getIdBeneficioFiscalOperacao(), critica.getTributacaoEspecialNfceSat(), null);
                    } else {
                        BeneficioFiscalRN.getInstance().validarBeneficioPorTributacaoPaf(sessao.getFilial(), critica.getIdBeneficioFiscalOperacao(), critica.getTributacao(), null);
                    }
                }
                if (!Util.longNullOuZero(critica.getIdBeneficioFiscalNf())) {
                    BeneficioFiscalRN.getInstance().validarBeneficioPorCST(sessao.getFilial(), critica.getIdBeneficioFiscalNf(), critica.getSituacaoTributaria(), null);
                }

                TributacaoProduto tributacaoProduto = EnumUtils.getPorId(TributacaoProduto.class, critica.getTributacao());
                MotivoDesoneracaoIcmsPafRN.getInstance().validarMotivoDesoneracaoIcms(critica.getTributacaoEspecialNfceSat(), tributacaoProduto, critica.getMotivoDesoneracaoIcms());

                final Produto produtoCadastradoCrit = cadastrarProduto(sessao, idBeneficio, critica,
                        ean, unidadeMedidaItem,
                        produto.getDescricao(), critica.getDetalheNFE(), produto.getCodigo(), produto.getCest(), produto.getEscalaRelevante(), produto.getCnpjFabricante(), produto.getCodigoBeneficio(), eanTrib);
                // When the critique has variations but none were distributed, the user exception
                // is raised after the product has already been registered above.
                if (!Util.listNullOrEmpty(critica.getVariacoes())) {
                    if (Util.mapNullOrEmpty(critica.getVariacoesDistribuidas())) {
                        throw new UnicoMensagemUsuarioException(
                                ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""),
                                PerfilIMendes.IiIIiiiiiiIiiI("") + produtoCadastradoCrit.getNome() + ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
                    } else if (!VariacaoRN.getInstance().isVariacao(produtoCadastradoCrit.getId())) {
                        final List<Variacao> listaVariacoes = critica.getVariacoes();
                        for (final Variacao variacao : listaVariacoes) {
                            variacao.setIdProduto(produtoCadastradoCrit.getId());
                        }
                        VariacaoRN.getInstance().gravarLista(0, listaVariacoes, sessao);
                    }
                }
            } else if (critica.getAcaoEscolhida() == TipoAcaoImportacaoXml.ASSOCIAR) {
                associarProduto(sessao, critica, chave, ean, unidadeMedidaItem, produto.getNcm(), produto.getCest(), produto.getEscalaRelevante(), produto.getCnpjFabricante(), produto.getCodigoBeneficio(), eanTrib);
            }
        }
    }

    private void solucionarCriticasRelacionadasServico(final Sessao sessao, final String chave, final DetalheNFE detalheNFE, final Unidademedida unidadeMedidaItem) throws UnicoMensagemUsuarioException {
        final ProdutoNFE produtoNFE = detalheNFE.getProduto();
        // A null discount counts as zero in the unit value computed for a new service.
        final BigDecimal desconto = (produtoNFE.getDesconto() == null) ? BigDecimal.ZERO : produtoNFE.getDesconto();

        // A service already registered under the XML code is left untouched, and its critique is
        // not read.
        if (ProdutoRN.getInstance().buscarPorCodigoTipo(produtoNFE.getCodigo(), TipoRegistroProduto.SERVICO)
                == null) {
            final ItemCriticaImportacaoXmlNfe critica = getServicosCriticados().get(chave);
            if (critica != null) {
                Long idProdutoAssociado = null;
                // For example, with CADASTRAR the id comes from the newly registered service, and
                // with ASSOCIAR it comes from the critique; otherwise it stays null and nothing is
                // checked.
                if (critica.getAcaoEscolhida() == TipoAcaoImportacaoXml.CADASTRAR) {
                    idProdutoAssociado = ProdutoRN.getInstance().cadastraServicoNaoEncontradoXml(sessao,
                            produtoNFE.getDescricao(),
                            getCodigoListaServico(detalheNFE),
                            unidadeMedidaItem,
                            getValorUnitarioItem(produtoNFE.getQuantidade(), produtoNFE, desconto),
                            getSituacaoTributariaServico(detalheNFE));
                } else if (critica.getAcaoEscolhida() == TipoAcaoImportacaoXml.ASSOCIAR) {
                    idProdutoAssociado = critica.getIdAssociado();
                }

                if (idProdutoAssociado != null) {
                    final Produto produtoAssociado = (Produto) ProdutoRN.getInstance().buscarPorId(idProdutoAssociado);

                    // The chosen id must point to an existing product, or resolution stops with a
                    // user exception.
                    if (produtoAssociado == null) {
                        throw new UnicoMensagemUsuarioException(
                                PerfilIMendes.IiIIiiiiiiIiiI(""),
                                ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")
                        );
                    }
                }
            }
        }
    }
}
