/*
 * Checks an incoming electronic invoice XML against the registered data of the current filial and
 * turns every mismatch into a list of critiques that the import screen can act on. The constructor
 * does all the work: it parses the file, rejects it by throwing when it is a duplicate or is not
 * addressed to this company, and then walks the invoice items once. Each item feeds the CFOP list
 * and the product or service checks. Supplier and unit-of-measure state is shared through fields,
 * so the order of the steps in validarXMLNfe matters. After construction the caller reads the
 * results only through the getters.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EmitenteNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.ItemCriticaUnidadeMedida;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoXml;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCfopXmlCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoFiscalCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.thoughtworks.xstream.mapper.CannotResolveClassException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the outcome of one validation run. The two critique lists and the supplier data are filled
 * in the constructor. The lists of strings are per-run memories, so each product and unit pair
 * produces at most one critique of a given kind.
 */
public class ValidadorXMLEntrada extends AbstractRegraNegocioSimplificada {

    /**
     * Property key read through PropriedadeRN as a boolean per filial. When it is on, the item
     * price also becomes part of the product key for items that are not services.
     */
    private static final int PROPRIEDADEPRODUTO = 421;
    /**
     * Property key checked in verificarDestinatario. When it is on, an invoice whose recipient
     * does not match the filial can still be imported instead of being rejected.
     */
    private static final int PROPRIEDADEIMPORTACAOXML = 613;
    /**
     * Property key that picks between two modes. When it is on, a single fiscal-operation critique
     * is produced and no per-item CFOP critiques are made. When it is off, the reverse happens.
     */
    private static final int USAROPERACAOFISCAL = 747;

    /**
     * Product, unit, supplier, carrier and fiscal-operation critiques, in the order they were
     * found. It is created lazily by getListaCriticas.
     */
    private List<ItemCriticaImportacaoXmlNfe> listaCriticas;
    /**
     * One CFOP critique per invoice item. It is only filled when the fiscal-operation property is
     * off.
     */
    private List<ItemCriticaImportacaoCfopXmlNfe> listaCriticasCfop;
    /**
     * State of the supplier. It first comes from the emitter address in the XML and is replaced by
     * the registered supplier's state when one is found. It is used to compute the CFOP prefix, so
     * it must be set before the item loop.
     */
    private String estadoFornecedor;
    /**
     * Id of the registered supplier, or null when none matched. It is passed to the product lookup
     * so that supplier-specific product codes can be resolved.
     */
    private Long idFornecedor;
    private Entidade fornecedor;
    // Para não gerar crítica redundante de unidade de medida
    private List<String> unidadeMedidaCriticadas;
    /**
     * Each of these lists holds keys built from product code, name and unit. A critique of the
     * matching kind is added only when its key is not yet present, so a product repeated across
     * items is flagged once per kind.
     */
    private List<String> unidadeMedidaDiferentes;
    private List<String> eanDiferentes;
    private List<String> ncmDiferentes;
    private List<String> cestDiferentes;
    private List<String> produtosInativos;
    private List<String> escalaDiferentes;
    private List<String> cnpjFabricanteDiferentes;
    private List<String> codigoBeneficioDiferentes;
    private List<String> codigoEanTributavelDiferentes;
    /**
     * Maps an unregistered unit code to the existing products that arrived with that unit. The
     * final loop of validarXMLNfe attaches each list to the matching unit critique.
     */
    private HashMap<String, List<ItemCriticaUnidadeMedida>> unidadesProduto;
    private EmitenteNFE emitente;
    private String chaveAcesso;

    /**
     * All validation happens here. A blocking problem surfaces as UnicoMensagemUsuarioException,
     * so no instance exists for a rejected file. Otherwise the critiques are ready as soon as the
     * constructor returns.
     */
    public ValidadorXMLEntrada(byte[] xml, Sessao sessao) throws UnicoMensagemUsuarioException {
        super();
        validarXMLNfe(xml, sessao);
    }

    /**
     * Runs the checks in a fixed order. Duplicate and addressee checks can abort before any
     * critique matters. The supplier is resolved before the fiscal operation and before the CFOP
     * prefix, because both read fornecedor and estadoFornecedor. Per item, the unit check runs
     * before the product check so that unidadeMedidaCriticadas already holds the item's unit.
     */
    private void validarXMLNfe(byte[] arquivo, Sessao sessao) throws UnicoMensagemUsuarioException {
        Boolean xmlDistribuicao = false;
        NfeXML xml = null;
        Object obj = null;
        try {
            String conteudo = Util.byteArrayToString(arquivo);
            // XStreamUtil may return either the distribution wrapper or a bare invoice, depending
            // on the root of the document. Both are accepted, and anything else is rejected with a
            // user message.
            obj = XStreamUtil.toObject(conteudo, NfeDistribuicao.class);
            if (obj instanceof NfeDistribuicao){
                xml = ((NfeDistribuicao) obj).getNfeXML();
                // Remembers the wrapped form, because it selects recipient-based checking instead
                // of emitter-based checking below.
                xmlDistribuicao = true;
            } else if (obj instanceof NfeXML) {
                xml = ((NfeXML) obj);
            } else {
                throw new UnicoMensagemUsuarioException(ArquivoRemessa.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
            }
        } catch (CannotResolveClassException e) {
            // XStream raises CannotResolveClassException when the XML root maps to no known class.
            // It is rethrown as a user-facing exception with the cause kept.
            throw new UnicoMensagemUsuarioException(ArquivoRemessa.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), e);
        }

        verificarDuplicidadeNFe(xml, sessao.getFilial());
        // For a distribution file the filial must be the recipient. For a bare invoice the filial
        // must be the emitter. In both cases the supplier is then resolved from the emitter.
        if (xmlDistribuicao) {
            verificarDestinatario(xml, sessao.getFilial());
            verificarFornecedor(xml);
        } else {
            verificarEmitente(xml, sessao.getFilial());
            verificarFornecedor(xml);
        }

        setarOperacaoFiscal(sessao);
        verificarTransportadora(xml);

        // Prefix that replaces the first digit of each item CFOP. It depends on the entry
        // movement, the supplier state and the filial state, so it is computed once after
        // verificarFornecedor has settled estadoFornecedor.
        String codigoCfopPrefixo = NaturezaOperacaoRN.getInstance().getPrefixoCodigoCfop(TipoMovimento.ENTRADA, estadoFornecedor, sessao.getFilial().getEstado());

        // Item position in the invoice, starting at 1. It is stored on every critique so that the
        // screen can map it back to the invoice line.
        int ordem = 1;
        for (DetalheNFE item : xml.getInformacao().getItens()) {
            String codigoProduto = item.getProduto().getCodigo();
            String ean = Util.apenasNumeros(item.getProduto().getEan());
            String nomeProduto = item.getProduto().getDescricao();
            // The unit is upper-cased before any lookup or comparison. As a result "un" and "UN"
            // hit the same registered unit and the same de-duplication entries.
            String unidadeMedida = item.getProduto().getUnidadeMedida().toUpperCase();
            BigDecimal precoProduto = item.getProduto().getPreco();
            // An item with an ISS group that carries a service list item is treated as a service.
            // Without an ISS group the code is empty and the item is checked as a product.
            String codListaServico = item.getImposto().getIss() != null ? item.getImposto().getIss().getItemListaServico() : "";
            // The key identifies the item across critiques. It always starts with the supplier
            // product code. Products then get the digits-only EAN, and get the price when the
            // property allows. For example, code A1, EAN 7891 and price 10.50 with the property on
            // give a key that carries A1, 7891 and 10.50 in that order. A service keeps the bare
            // code.
            StringBuilder chave = new StringBuilder(codigoProduto);
            if (Util.stringNullOrEmpty(codListaServico)) {
                if (!Util.stringNullOrEmpty(ean)) {
                    chave.append("").append(ean);
                }
            }
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), PROPRIEDADEPRODUTO) &&
                    Util.stringNullOrEmpty(codListaServico)) {
                chave.append("").append(precoProduto);
            }
            adicionarDadosNaturezaOperacao(codigoCfopPrefixo, item, ordem, chave.toString(), nomeProduto, sessao);
            Unidademedida unidadeMedidaBanco = verificarUnidadeMedida(item, unidadeMedida, ordem);
            // Services are only checked for existence. All other items go through the full product
            // comparison.
            if (!Util.stringNullOrEmpty(codListaServico)) {
                verificarServico(item, codigoProduto, nomeProduto, chave.toString(), ordem);
            } else {
                verificarProduto(sessao.getFilial(), ean, codigoProduto, item, unidadeMedidaBanco, unidadeMedida, chave.toString(), nomeProduto, ordem);
            }
            ordem++;
        }
        // Runs after every item has been seen, so each unregistered-unit critique receives the
        // complete list of existing products that used that unit.
        for (String key : getUnidadesProduto().keySet()) {
            addCriticaUnidadeMedida(getUnidadesProduto().get(key), key);
        }
    }

    /**
     * Used for a bare invoice, where the filial itself must be the emitter. Both CNPJs are
     * unmasked before the comparison, so punctuation differences do not matter. The mismatch
     * message includes the formatted emitter CNPJ.
     */
    private void verificarEmitente(NfeXML xml, Filial filial) throws UnicoMensagemUsuarioException {
        String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(xml.getInformacao().getEmitente().getCnpj());
        if (!cnpj.equals(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()))) {
            throw new UnicoMensagemUsuarioException(ArquivoRemessa.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")
                    + CPFCNPJ.formataCpfCnpj(cnpj) + ArquivoRemessa.IiIIiiiiiiIiiI(""));
        }

        // Besides the emitter match, the recipient state in the XML must equal a fixed string
        // value. Any other state aborts the import.
        String estadoDestinatario = xml.getInformacao().getDestinatario().getEndereco().getEstado();
        if (!estadoDestinatario.equals(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""))) {
            throw new UnicoMensagemUsuarioException(ArquivoRemessa.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Stores the access key for getChaveAcesso and rejects a file without one. A note with the
     * same key is blocking only when it belongs to this filial, so another filial may import the
     * same invoice. The message carries the number of the existing note.
     */
    private void verificarDuplicidadeNFe(NfeXML xml, Filial filial) throws UnicoMensagemUsuarioException {
        chaveAcesso = xml.getInformacao().getChaveSemPrefixo();
        if (Util.stringNullOrEmpty(chaveAcesso)) {
            throw new UnicoMensagemUsuarioException(ArquivoRemessa.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
        }
        Long idFilial = filial.getId();
        NotaFiscal nfe = NotaFiscalRN.getInstance().buscarPorChaveNFe(chaveAcesso);
        if (nfe != null && nfe.getIdFilial().equals(idFilial)) {
            throw new UnicoMensagemUsuarioException(ArquivoRemessa.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + nfe.getNumeroNotaFiscal());
        }
    }

    /**
     * Used for distribution files. The recipient document is the CNPJ, or the CPF when there is no
     * CNPJ. An empty recipient and a recipient different from the filial go through the same
     * decision. On an enterprise license the import passes when the emitter matches any filial;
     * otherwise it passes only when property 613 is on. A matching recipient passes directly.
     */
    private void verificarDestinatario(NfeXML xml, Filial filial) throws UnicoMensagemUsuarioException {
        String cnpjDestinatario = xml.getInformacao().getDestinatario().getCnpj();
        if (cnpjDestinatario == null) {
            cnpjDestinatario = xml.getInformacao().getDestinatario().getCpf();
        }

        // Only the filial side is unmasked. The XML document is compared as it appears in the
        // file, ignoring case.
        String cnpjfFilial = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj());

        if (Util.stringNullOrEmpty(cnpjDestinatario)) {
            if (LicencaManager.getInstance().isEnterprise()) {
                String cnpjEmitente = xml.getInformacao().getEmitente().getCnpj();
                if (cnpjEmitente == null) {
                    cnpjEmitente = xml.getInformacao().getEmitente().getCpf();
                }
                boolean cnpjEncontrado = false;
                List<Filial> listaFiliais = FilialRN.getInstance().getFiliais();
                // With an enterprise license the loop scans every filial. An emitter without CNPJ
                // or CPF is counted as found on the first iteration, so an empty filial list is
                // the only case where it stays not found.
                for (Filial filialConsultada : listaFiliais) {
                    if (Util.stringNullOrEmpty(cnpjEmitente) || cnpjEmitente.equalsIgnoreCase(filialConsultada.getCnpj())) {
                        cnpjEncontrado = true;
                    }
                }
                // Without a matching filial, the only way through is the import property.
                // Otherwise the whole validation aborts here.
                if (!cnpjEncontrado && !PropriedadeRN.getInstance().getPropriedadeBoolean(filial, PROPRIEDADEIMPORTACAOXML)) {
                    throw new UnicoMensagemUsuarioException(ArquivoRemessa.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
                }
            } else {
                if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial, PROPRIEDADEIMPORTACAOXML)) {
                    throw new UnicoMensagemUsuarioException(ArquivoRemessa.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
                }
            }
        } else {
            if (!cnpjDestinatario.equalsIgnoreCase(cnpjfFilial)) {
                if (LicencaManager.getInstance().isEnterprise()) {
                    String cnpjEmitente = xml.getInformacao().getEmitente().getCnpj();
                    if (cnpjEmitente == null) {
                        cnpjEmitente = xml.getInformacao().getEmitente().getCpf();
                    }
                    boolean cnpjEncontrado = false;
                    List<Filial> listaFiliais = FilialRN.getInstance().getFiliais();
                    for (Filial filialConsultada : listaFiliais) {
                        if (Util.stringNullOrEmpty(cnpjEmitente) || cnpjEmitente.equalsIgnoreCase(filialConsultada.getCnpj())) {
                            cnpjEncontrado = true;
                        }
                    }
                    if (!cnpjEncontrado && !PropriedadeRN.getInstance().getPropriedadeBoolean(filial, PROPRIEDADEIMPORTACAOXML)) {
                        throw new UnicoMensagemUsuarioException(ArquivoRemessa.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
                    }
                } else {
                    if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial, PROPRIEDADEIMPORTACAOXML)) {
                        throw new UnicoMensagemUsuarioException(ArquivoRemessa.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
                    }
                }
            }
        }
    }


    /**
     * Only active when the fiscal-operation property is off. It builds one CFOP critique per item.
     * For example, if the item CFOP is 5102 and the prefix is 1, the entry CFOP becomes 1102. The
     * CFOP must be non-empty, since substring(1) drops its first character.
     */
    private void adicionarDadosNaturezaOperacao(String codigoCfopPrefixo, DetalheNFE item, int ordem, String chave, String nomeProduto, Sessao sessao) {
        if (!usarOperacaoFiscal(sessao)) {
            String codigoCfop = item.getProduto().getCfop();
            codigoCfop = codigoCfopPrefixo + codigoCfop.substring(1);
            ItemCriticaImportacaoCfopXmlNfe critica = new ItemCriticaImportacaoCfopXmlNfe();
            critica.setCodigoCfop(codigoCfop);
            critica.setOrdem(ordem);
            critica.setDescricaoProdutoServico(codigoCfop + ArquivoRemessa.IiIIiiiiiiIiiI("") + nomeProduto);
            critica.setChaveProduto(chave);
            // SEM_ACAO is always offered. CADASTRAR and ASSOCIAR are added when the CFOP is
            // unknown, and only ASSOCIAR is added when a nature of operation was found.
            List<TipoAcaoImportacaoCfopXmlNfe> acoes = new ArrayList<>();
            acoes.add(TipoAcaoImportacaoCfopXmlNfe.SEM_ACAO);
            NaturezaOperacao naturezaOperacao = null;

            // The first choice is the filial-specific mapping from CFOP code to nature of
            // operation. A null or zero id means no mapping exists.
            Long idCfop = NaturezaOperacaoCfopXmlCommonRN.getInstance().buscarIdCfopPorCodigoCfop(codigoCfop, sessao.getIdFilial());
            if (!Util.longNullOuZero(idCfop)) {
                naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idCfop);
            }

            // The mapped nature is discarded when its code does not start with the current prefix.
            // This avoids associating, for example, a same-state nature with an interstate entry.
            // A direct lookup by the rebuilt code is then tried instead.
            if (naturezaOperacao == null || !naturezaOperacao.getCodigo().startsWith(codigoCfopPrefixo)) {
                naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorCodigo(codigoCfop);
            }

            if (naturezaOperacao == null) {
                critica.setTipoCritica(TipoCriticaImportacaoCfopXmlNfe.CFOP_NAO_CADASTRADA);
                acoes.add(TipoAcaoImportacaoCfopXmlNfe.CADASTRAR);
                acoes.add(TipoAcaoImportacaoCfopXmlNfe.ASSOCIAR);
                critica.setAcaoEscolhida(TipoAcaoImportacaoCfopXmlNfe.SEM_ACAO);
            } else {
                // A found nature is preselected as ASSOCIAR with its id. The user only needs to
                // act when the CFOP is missing.
                critica.setAcaoEscolhida(TipoAcaoImportacaoCfopXmlNfe.ASSOCIAR);
                critica.setIdCfopSelecionado(naturezaOperacao.getId());
                critica.setTipoCritica(TipoCriticaImportacaoCfopXmlNfe.CFOP_ASSOCIADA);
                critica.setSolucao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + naturezaOperacao.getCodigo());
                acoes.add(TipoAcaoImportacaoCfopXmlNfe.ASSOCIAR);
            }

            critica.setAcoesDisponiveis(acoes);
            getListaCriticasCfop().add(critica);
        }

    }

    /**
     * Looks the unit up by code and returns it, or null. Only the first item with a given unknown
     * unit creates the UNIDADEMEDIDA_NAO_CADASTRADA critique. Later items with the same unit are
     * recognised through unidadeMedidaCriticadas, which verificarProduto also reads.
     */
    private Unidademedida verificarUnidadeMedida(DetalheNFE item, String unidadeMedida, int ordem) {
        Unidademedida unidadeMedidaBanco = UnidademedidaRN.getInstance().buscarPorCodigo(unidadeMedida);
        if (unidadeMedidaBanco == null && !getUnidadeMedidaCriticadas().contains(unidadeMedida)) {
            ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
            critica.setOrdem(ordem);
            critica.setChave(unidadeMedida);
            critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.UNIDADEMEDIDA_NAO_CADASTRADA);
            critica.setDescricaoDadoXml(unidadeMedida);
            critica.setDetalheNFE(item);
            getListaCriticas().add(critica);
            getUnidadeMedidaCriticadas().add(unidadeMedida);
        }
        return unidadeMedidaBanco;
    }

    /**
     * Finds the registered product by EAN, code and supplier, then compares XML values with it.
     * Differences become flags, and each flag adds one critique kind. A product that is not found
     * only produces the not-registered critique. Serial-number and variation critiques are
     * mutually exclusive, with serial winning.
     */
    private void verificarProduto(Filial filial, String ean, String codigoProduto, DetalheNFE item, Unidademedida unidadeMedidaBanco, String unidadeMedida, String chave, String nomeProduto, int ordem) throws UnicoMensagemUsuarioException {
        BigDecimal qtd = item.getProduto().getQuantidade();
        BigDecimal precoProduto = item.getProduto().getPreco();
        String ncm = item.getProduto().getNcm();
        String cest = item.getProduto().getCest();
        IndicadorEscalaRelevante escalaProducao = item.getProduto().getEscalaRelevante();
        String cnpjFabricante = item.getProduto().getCnpjFabricante();
        String codigoBeneficio = item.getProduto().getCodigoBeneficio();
        String eanTributavel = item.getProduto().getEanTrib();
        String eanComercial = item.getProduto().getEan();

        OrigemProduto origem = null;
        // The product origin comes from getIcmsSnNFE when that group is present, and otherwise
        // from getiIcmsNFE.
        if (item.getImposto().getIcms().getIcmsSnNFE() != null) {
            origem = item.getImposto().getIcms().getIcmsSnNFE().getOrigem();
        } else {
            origem = item.getImposto().getIcms().getiIcmsNFE().getOrigem();
        }

        // Uses the id from verificarFornecedor. With no registered supplier the id is null here.
        Produto produto = ProdutoRN.getInstance().buscaProdutoXml(filial, ean, codigoProduto, getIdFornecedor());

        boolean eanDiferente = false;
        boolean ncmDiferente = false;
        boolean cestDiferente = false;
        boolean unidadeMedidaDiferente = false;
        boolean eanEmbalagemDiferente = false;
        boolean origemDiferente = false;
        boolean atualizarEscalaProducao = false;
        boolean atualizarCnpjFabricante = false;
        boolean atualizarEanTributavel = false;


        if (produto != null) {
            // A different NCM counts only when the XML code exists in the NCM table. An unknown
            // NCM code raises no critique.
            if (!Util.stringNullOrEmpty(ncm)) {
                Ncm ncmBanco = NcmRN.getInstance().buscarNcm(ncm, "");
                if (ncmBanco != null && (!ncmBanco.getId().equals(produto.getIdNcm()))) {
                    ncmDiferente = true;
                }
            }

            // Unlike NCM, a CEST code that is not registered at all is also flagged as different,
            // just like a registered CEST with another id.
            if (!Util.stringNullOrEmpty(cest)) {
                Cest cestNovo = CestRN.getInstance().buscarPorCodigo(cest);
                if ((cestNovo != null && (!cestNovo.getId().equals(produto.getIdCest()))) || cestNovo == null) {
                    cestDiferente = true;
                }
            }

            // The digits-only XML EAN is compared with the product EAN. A product with no EAN and
            // an XML with one counts as a difference.
            if (!Util.stringNullOrEmpty(ean)) {
                if (Util.stringNullOrEmpty(produto.getEan())) {
                    eanDiferente = true;
                } else {
                    if (!produto.getEan().equals(ean)) {
                        eanDiferente = true;
                    }
                }
            }

            if (origem != null) {
                if (!produto.getOrigem().equals(origem)) {
                    origemDiferente = true;
                }
            }

            if (escalaProducao != null) {
                if (!escalaProducao.equals(produto.getEscalaRelevante())) {
                    atualizarEscalaProducao = true;
                }
            }

            if (!Util.stringNullOrEmpty(cnpjFabricante)) {
                if (!cnpjFabricante.equals(produto.getCnpjFabricante())) {
                    atualizarCnpjFabricante = true;
                }
            }

            // The taxable EAN is considered only when it differs from the commercial EAN. If both
            // are equal the product's taxable EAN is left alone.
            if (!Util.stringNullOrEmpty(eanTributavel) && !eanComercial.equals(eanTributavel)) {
                if (!eanTributavel.equals(produto.getEanTributavel())) {
                    atualizarEanTributavel = true;
                }
            }

            // A product must always have a registered unit. A dangling unit id aborts the whole
            // validation with the product code and name in the message.
            Unidademedida unidadeMedidaProduto = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
            if (unidadeMedidaProduto == null) {
                throw new UnicoMensagemUsuarioException(ArquivoRemessa.IiIIiiiiiiIiiI(""),
                        ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + Util.newLine() + produto.getCodigo() + ArquivoRemessa.IiIIiiiiiiIiiI("") + produto.getNome());
            }

            // When the XML unit is registered but is not the product's own unit, the item is
            // treated as arriving in a package. The main EAN comparison is cancelled, since the
            // XML EAN belongs to the package. Packages must be enabled, or the import aborts.
            if (unidadeMedidaBanco != null) {
                if (!unidadeMedidaBanco.getId().equals(unidadeMedidaProduto.getId())) {
                    eanDiferente = false;
                    if (!EmbalagemRN.getInstance().isEmbalagemAtivaSistema()) {
                        throw new UnicoMensagemUsuarioException(ArquivoRemessa.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
                    }

                    // No package of the product for that unit means the unit critique is raised.
                    // When a package exists, only its EAN is compared.
                    unidadeMedidaDiferente = EmbalagemRN.getInstance().isEmbalagemExiste(unidadeMedidaBanco, produto.getId(), unidadeMedida) ? false : true;
                    if (!unidadeMedidaDiferente) {
                        eanEmbalagemDiferente = EmbalagemRN.getInstance().isEanDiferenteEmbalagem(unidadeMedidaBanco, produto.getId(), unidadeMedida, ean) ? true : false;
                    }
                }
            }

            // This list only holds units that are not registered (see verificarUnidadeMedida). It
            // records this existing product under the unknown unit so that the unit critique can
            // show which products use it.
            if (getUnidadeMedidaCriticadas().contains(unidadeMedida)) {
                ItemCriticaUnidadeMedida up = null;
                up = new ItemCriticaUnidadeMedida();
                up.setIdProduto(produto.getId());
                up.setChave(chave);
                up.setDescricaoDadoXml(codigoProduto + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + nomeProduto);
                up.setEan(ean);
                if (getUnidadesProduto().containsKey(unidadeMedida)) {
                    List<ItemCriticaUnidadeMedida> lista = getUnidadesProduto().get(unidadeMedida);
                    // contains relies on ItemCriticaUnidadeMedida equality, which is meant to keep
                    // the same product from being added twice for the same unit.
                    if (!lista.contains(up)) {
                        lista.add(up);
                    }
                } else {
                    List<ItemCriticaUnidadeMedida> lista = new ArrayList<>();
                    lista.add(up);
                    getUnidadesProduto().put(unidadeMedida, lista);
                }
            }
        }

        if (produto == null) {
            // The taxable EAN is passed only when it differs from the commercial EAN, otherwise an
            // empty value is passed. This mirrors the rule used for registered products.
            adicionarCriticaProdutoNaoCadastrado(codigoProduto, nomeProduto, unidadeMedida, chave, qtd, precoProduto, ean, ordem, ncm, cest, item, cnpjFabricante, codigoBeneficio, escalaProducao, !eanComercial.equals(eanTributavel) ? eanTributavel : "");
        } else {
            if (produto.isNumeroSerie()) {
                adicionarCriticaNumeroSerie(codigoProduto, nomeProduto, unidadeMedida, produto, chave, qtd, precoProduto, unidadeMedidaBanco, ordem, item);
            } else {
                // VERIFICAR SE PRODUTO É VARIAÇÃO
                if (VariacaoRN.getInstance().isVariacaoAtiva(produto.getId())) {
                    adicionarCriticaVariacao(codigoProduto, nomeProduto, unidadeMedida, produto, chave, qtd, precoProduto, unidadeMedidaBanco, ordem, item);
                }
            }
            if (produto.isInativo()) {
                adicionarCriticaProdutoInativo(codigoProduto, nomeProduto, unidadeMedida, produto, chave, qtd, precoProduto, ordem, item);
            }

            if (ncmDiferente) {
                adicionarCriticaNcmDiferente(codigoProduto, nomeProduto, unidadeMedida, produto, chave, qtd, precoProduto, ordem, item);
            }

            if (cestDiferente) {
                adicionarCriticaCestDiferente(codigoProduto, nomeProduto, unidadeMedida, produto, chave, qtd, precoProduto, ordem, item);
            }

            if (eanEmbalagemDiferente) {
                adicionarCriticaEanEmbalagemDiferente(codigoProduto, nomeProduto, unidadeMedida, produto, chave, qtd, ean, precoProduto, ordem, item);
            }

            if (eanDiferente) {
                adicionarCriticaEanDiferente(codigoProduto, nomeProduto, unidadeMedida, produto, chave, qtd, ean, precoProduto, ordem, item);
            }


            if (unidadeMedidaDiferente) {
                adicionarCriticaUnidadeMedidaDiferente(codigoProduto, nomeProduto, unidadeMedida, produto, chave, qtd, ean, precoProduto, ordem, item);
            }

            if (origemDiferente) {
                adicionarCriticaOrigemDiferente(codigoProduto, nomeProduto, unidadeMedida, produto, chave, qtd, precoProduto, ordem);
            }

            if (atualizarEscalaProducao) {
                adicionarCriticaAtributoDiferente(codigoProduto, nomeProduto, unidadeMedida, produto, chave, qtd, precoProduto, ordem, item,
                        ArquivoRemessa.IiIIiiiiiiIiiI(""), TipoCriticaImportacaoXmlNfe.ESCALA_PRODUCAO, getEscalaDiferentes());
            }

            if (atualizarCnpjFabricante) {
                adicionarCriticaAtributoDiferente(codigoProduto, nomeProduto, unidadeMedida, produto, chave, qtd, precoProduto, ordem, item,
                        ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), TipoCriticaImportacaoXmlNfe.CNPJ_FABRICANTE, getCnpjFabricanteDiferentes());
            }

            if (atualizarEanTributavel) {
                adicionarCriticaAtributoDiferente(codigoProduto, nomeProduto, unidadeMedida, produto, chave, qtd, precoProduto, ordem, item,
                        ArquivoRemessa.IiIIiiiiiiIiiI(""), TipoCriticaImportacaoXmlNfe.EAN_TRIBUTAVEL, getCodigoEanTributavelDiferentes());
            }
        }
    }

    /**
     * Carries everything read from the XML (quantity, price, EAN, NCM, CEST, manufacturer CNPJ,
     * benefit code, scale) so that the product can be created from the critique. An empty EAN is
     * not set. This critique is added once per item, with no de-duplication.
     */
    private void adicionarCriticaProdutoNaoCadastrado(String codigoProduto, String nomeProduto, String unidadeMedida, String chave, BigDecimal qtd, BigDecimal precoProduto, String ean, int ordem, String ncm, String cest, DetalheNFE item, String cnpjFabricante, String codigoBeneficio, IndicadorEscalaRelevante escalaProducao, String eanTributavel) {
        ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
        critica.setOrdem(ordem);
        critica.setChave(chave);
        critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO);
        critica.setQuantidade(qtd);
        critica.setDescricaoDadoXml(codigoProduto + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + nomeProduto);
        critica.setDescricaoUnidadeMedida(unidadeMedida);
        critica.setPrecoAlterado(precoProduto);
        if (!Util.stringNullOrEmpty(ean)) {
            critica.setEan(ean);
        }
        critica.setNcm(ncm);
        critica.setCest(cest);
        critica.setDetalheNFE(item);
        critica.setCnpjFabricante(cnpjFabricante);
        critica.setCodigoBeneficio(codigoBeneficio);
        critica.setEscalaRelevante(escalaProducao);
        critica.setEanTributavel(eanTributavel);
        getListaCriticas().add(critica);
    }

    /**
     * Added for every item whose product uses serial numbers, with no de-duplication. When the XML
     * unit is registered, the conversion factor of the product's COMPRA package for that unit is
     * copied so that the quantity can be converted.
     */
    public void adicionarCriticaNumeroSerie(String codigoProduto, String nomeProduto, String unidadeMedida, Produto produto, String chave, BigDecimal qtd, BigDecimal precoProduto, Unidademedida unidadeMedidaBanco, int ordem, DetalheNFE item) {
        ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
        critica.setOrdem(ordem);
        critica.setIdOriginal(produto.getId());
        critica.setChave(chave);
        critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.PRODUTO_POSSUI_NUMEROSERIE);
        critica.setQuantidade(qtd);
        critica.setDescricaoDadoXml(codigoProduto + ArquivoRemessa.IiIIiiiiiiIiiI("") + nomeProduto);
        critica.setDescricaoUnidadeMedida(unidadeMedida);
        critica.setPrecoAlterado(precoProduto);
        critica.setDetalheNFE(item);
        if (unidadeMedidaBanco != null) {
            Embalagem embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(produto.getId(), unidadeMedidaBanco.getId(), TipoEmbalagem.COMPRA);
            if (embalagem != null) {
                critica.setFatorConversaoUnidadeMedida(embalagem.getFatorConversao());
            }
        }
        getListaCriticas().add(critica);
    }

    /**
     * Same shape as the serial-number critique, but flags a product with active variations. It is
     * only reached when the product does not use serial numbers.
     */
    public void adicionarCriticaVariacao(String codigoProduto, String nomeProduto, String unidadeMedida, Produto produto, String chave, BigDecimal qtd, BigDecimal precoProduto, Unidademedida unidadeMedidaBanco, int ordem, DetalheNFE item) {
        ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
        critica.setOrdem(ordem);
        critica.setIdOriginal(produto.getId());
        critica.setChave(chave);
        critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.PRODUTO_POSSUI_GRADE);
        critica.setDescricaoDadoXml(codigoProduto + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + nomeProduto);
        critica.setQuantidade(qtd);
        critica.setDescricaoUnidadeMedida(unidadeMedida);
        critica.setPrecoAlterado(precoProduto);
        critica.setDetalheNFE(item);
        if (unidadeMedidaBanco != null) {
            Embalagem embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(produto.getId(), unidadeMedidaBanco.getId(), TipoEmbalagem.COMPRA);
            if (embalagem != null) {
                critica.setFatorConversaoUnidadeMedida(embalagem.getFatorConversao());
            }
        }
        getListaCriticas().add(critica);
    }

    /**
     * One critique per product code, name and unit. It is preselected as ATUALIZAR, so by default
     * the import proposes reactivating the product.
     */
    private void adicionarCriticaProdutoInativo(String codigoProduto, String nomeProduto, String unidadeMedida, Produto produto, String chave, BigDecimal qtd, BigDecimal precoProduto, int ordem, DetalheNFE item) {
        final String chaveProduto = codigoProduto + ArquivoRemessa.IiIIiiiiiiIiiI("") + nomeProduto + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + unidadeMedida;
        if (!getProdutosInativos().contains(chaveProduto)) {
            ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
            critica.setOrdem(ordem);
            critica.setIdOriginal(produto.getId());
            critica.setChave(chave);
            critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.PRODUTO_INATIVO);
            critica.setDescricaoDadoXml(codigoProduto + ArquivoRemessa.IiIIiiiiiiIiiI("") + nomeProduto);
            critica.setQuantidade(qtd);
            critica.setAcaoEscolhida(TipoAcaoImportacaoXml.ATUALIZAR);
            critica.setSolucao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
            critica.setDescricaoUnidadeMedida(unidadeMedida);
            critica.setPrecoAlterado(precoProduto);
            critica.setDetalheNFE(item);
            getListaCriticas().add(critica);
            getProdutosInativos().add(chaveProduto);
        }
    }

    /**
     * One critique per product code, name and unit. NCM updating starts disabled, so the
     * registered NCM is kept unless the user opts in.
     */
    private void adicionarCriticaNcmDiferente(String codigoProduto, String nomeProduto, String unidadeMedida, Produto produto, String chave, BigDecimal qtd, BigDecimal precoProduto, int ordem, DetalheNFE item) {
        final String chaveProduto = codigoProduto + ArquivoRemessa.IiIIiiiiiiIiiI("") + nomeProduto + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + unidadeMedida;
        if (!getNcmDiferentes().contains(chaveProduto)) {
            ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
            critica.setOrdem(ordem);
            critica.setIdOriginal(produto.getId());
            critica.setChave(chave);
            critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.NCM_DIFERENTE);
            critica.setDescricaoDadoXml(codigoProduto + ArquivoRemessa.IiIIiiiiiiIiiI("") + nomeProduto);
            critica.setQuantidade(qtd);
            critica.setAtualizarNCM(false);
            critica.setSolucao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
            critica.setDescricaoUnidadeMedida(unidadeMedida);
            critica.setPrecoAlterado(precoProduto);
            critica.setDetalheNFE(item);
            getListaCriticas().add(critica);
            getNcmDiferentes().add(chaveProduto);
        }
    }

    /**
     * Same rule as the NCM critique. It is de-duplicated per product code, name and unit, and CEST
     * updating starts disabled.
     */
    private void adicionarCriticaCestDiferente(String codigoProduto, String nomeProduto, String unidadeMedida, Produto produto, String chave, BigDecimal qtd, BigDecimal precoProduto, int ordem, DetalheNFE item) {
        final String chaveProduto = codigoProduto + ArquivoRemessa.IiIIiiiiiiIiiI("") + nomeProduto + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + unidadeMedida;
        if (!getCestDiferentes().contains(chaveProduto)) {
            ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
            critica.setOrdem(ordem);
            critica.setIdOriginal(produto.getId());
            critica.setChave(chave);
            critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.CEST_DIFERENTE);
            critica.setDescricaoDadoXml(codigoProduto + ArquivoRemessa.IiIIiiiiiiIiiI("") + nomeProduto);
            critica.setQuantidade(qtd);
            critica.setAtualizarCEST(false);
            critica.setSolucao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
            critica.setDescricaoUnidadeMedida(unidadeMedida);
            critica.setPrecoAlterado(precoProduto);
            critica.setDetalheNFE(item);
            getListaCriticas().add(critica);
            getCestDiferentes().add(chaveProduto);
        }
    }

    /**
     * Shared by the scale, manufacturer CNPJ and taxable EAN checks. Each caller passes its own
     * critique type, its own solution text and its own de-duplication list, so the three kinds are
     * de-duplicated independently.
     */
    private void adicionarCriticaAtributoDiferente(String codigoProduto, String nomeProduto, String unidadeMedida, Produto produto, String chave,
        BigDecimal qtd, BigDecimal precoProduto, int ordem, DetalheNFE item,
        String dsSolucao, TipoCriticaImportacaoXmlNfe tipoCritica, List<String> listaDiferentes ) {
        final String chaveProduto = codigoProduto + ArquivoRemessa.IiIIiiiiiiIiiI("") + nomeProduto + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + unidadeMedida;
        if (!listaDiferentes.contains(chaveProduto)) {
            ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
            critica.setOrdem(ordem);
            critica.setIdOriginal(produto.getId());
            critica.setChave(chave);
            critica.setTipoCriticaImportacaoXmlNfe(tipoCritica);
            critica.setDescricaoDadoXml(codigoProduto + ArquivoRemessa.IiIIiiiiiiIiiI("") + nomeProduto);
            critica.setQuantidade(qtd);
            critica.setSolucao(dsSolucao);
            critica.setDescricaoUnidadeMedida(unidadeMedida);
            critica.setPrecoAlterado(precoProduto);
            critica.setDetalheNFE(item);
            getListaCriticas().add(critica);
            listaDiferentes.add(chaveProduto);
        }
    }

    /**
     * Not de-duplicated and not linked to the invoice item, so each item with a differing origin
     * adds its own critique. Origin updating starts disabled.
     */
    private void adicionarCriticaOrigemDiferente(String codigoProduto, String nomeProduto, String unidadeMedida, Produto produto, String chave, BigDecimal qtd, BigDecimal precoProduto, int ordem) {
        ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
        critica.setOrdem(ordem);
        critica.setIdOriginal(produto.getId());
        critica.setChave(chave);
        critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.ORIGEM_DIFERENTE);
        critica.setDescricaoDadoXml(codigoProduto + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + nomeProduto);
        critica.setQuantidade(qtd);
        critica.setAtualizarOrigem(false);
        critica.setSolucao(ArquivoRemessa.IiIIiiiiiiIiiI(""));
        critica.setDescricaoUnidadeMedida(unidadeMedida);
        critica.setPrecoAlterado(precoProduto);
        getListaCriticas().add(critica);
    }

    /**
     * Sets the product's registered unit as the proposed one. The XML unit stays in the unit
     * description. It is de-duplicated per product code, name and unit.
     */
    private void adicionarCriticaUnidadeMedidaDiferente(String codigoProduto, String nomeProduto, String unidadeMedida, Produto produto, String chave, BigDecimal qtd, String ean, BigDecimal precoProduto, int ordem, DetalheNFE item) {
        final String chaveProduto = codigoProduto + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + nomeProduto + ArquivoRemessa.IiIIiiiiiiIiiI("") + unidadeMedida;
        if (!getUnidadeMedidaDiferentes().contains(chaveProduto)) {
            ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
            critica.setOrdem(ordem);
            critica.setIdOriginal(produto.getId());
            Unidademedida unidadeMedidaProduto = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
            critica.setUnidadeMedidaAlterada(unidadeMedidaProduto);
            critica.setChave(chave);
            critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.UNIDADE_MEDIDA_DIFERENTE);
            critica.setQuantidade(qtd);
            critica.setDescricaoDadoXml(codigoProduto + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + nomeProduto);
            critica.setDescricaoUnidadeMedida(unidadeMedida);
            critica.setPrecoAlterado(precoProduto);
            critica.setDetalheNFE(item);
            if (!Util.stringNullOrEmpty(ean)) {
                critica.setEan(ean);
            }
            getListaCriticas().add(critica);
            getUnidadeMedidaDiferentes().add(chaveProduto);
        }
    }

    /**
     * Raised when a package exists for the XML unit but its EAN differs. It is not de-duplicated,
     * and updating the package EAN starts disabled.
     */
    private void adicionarCriticaEanEmbalagemDiferente(String codigoProduto, String nomeProduto, String unidadeMedida, Produto produto, String chave, BigDecimal qtd, String ean, BigDecimal precoProduto, int ordem, DetalheNFE item) {
        ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
        critica.setOrdem(ordem);
        critica.setIdOriginal(produto.getId());
        critica.setChave(chave);
        critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.EAN_EMBALAGEM_DIFERENTE);
        critica.setDescricaoDadoXml(codigoProduto + ArquivoRemessa.IiIIiiiiiiIiiI("") + nomeProduto);
        critica.setQuantidade(qtd);
        critica.setAtualizarEanEmbalagem(false);
        critica.setSolucao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
        critica.setDescricaoUnidadeMedida(unidadeMedida);
        critica.setPrecoAlterado(precoProduto);
        critica.setDetalheNFE(item);
        if (!Util.stringNullOrEmpty(ean)) {
            critica.setEan(ean);
        }
        getListaCriticas().add(critica);
    }

    /**
     * The solution text depends on whether the multiple-barcode feature is active. Making the XML
     * EAN the main one starts disabled, and the critique is de-duplicated per product code, name
     * and unit.
     */
    private void adicionarCriticaEanDiferente(String codigoProduto, String nomeProduto, String unidadeMedida, Produto produto, String chave, BigDecimal qtd, String ean, BigDecimal precoProduto, int ordem, DetalheNFE item) {
        final String chaveProduto = codigoProduto + ArquivoRemessa.IiIIiiiiiiIiiI("") + nomeProduto + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + unidadeMedida;
        if (!getEanDiferentes().contains(chaveProduto)) {
            ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
            critica.setOrdem(ordem);
            critica.setIdOriginal(produto.getId());
            critica.setChave(chave);
            critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.EAN_DIFERENTE);
            critica.setDescricaoDadoXml(codigoProduto + ArquivoRemessa.IiIIiiiiiiIiiI("") + nomeProduto);
            critica.setQuantidade(qtd);
            critica.setTornarEanPrincipal(false);

            String solucaoEan = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS) ? ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") :
                    ArquivoRemessa.IiIIiiiiiiIiiI("");
            critica.setSolucao(solucaoEan);
            critica.setDescricaoUnidadeMedida(unidadeMedida);
            critica.setPrecoAlterado(precoProduto);
            critica.setDetalheNFE(item);
            if (!Util.stringNullOrEmpty(ean)) {
                critica.setEan(ean);
            }
            getListaCriticas().add(critica);
            getEanDiferentes().add(chaveProduto);
        }
    }

    /**
     * Services are looked up by the supplier code alone, restricted to the SERVICO type. EAN and
     * supplier play no part, and only a missing service is reported.
     */
    private void verificarServico(DetalheNFE item, String codigoProduto, String nomeProduto, String chave, int ordem) {
        Produto servico = ProdutoRN.getInstance().buscarPorCodigoTipo(codigoProduto, TipoRegistroProduto.SERVICO);
        if (servico == null) {
            ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
            critica.setOrdem(ordem);
            critica.setChave(chave);
            critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.SERVICO_NAO_CADASTRADO);
            critica.setDescricaoDadoXml(codigoProduto + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + nomeProduto);
            critica.setDetalheNFE(item);
            getListaCriticas().add(critica);
        }
    }


    /**
     * Keeps the emitter for getEmitente and takes its state as the first guess for
     * estadoFornecedor. A registered active supplier, looked up by CNPJ or else CPF, overrides the
     * state with the one in its address when that state is found. An unknown supplier becomes a
     * CADASTRAR critique keyed by the document.
     */
    private void verificarFornecedor(NfeXML xml) {
        emitente = xml.getInformacao().getEmitente();
        String codigo = emitente.getCnpj() != null ? emitente.getCnpj() : emitente.getCpf();
        estadoFornecedor = emitente.getEndereco().getEstado();
        idFornecedor = null;
        if (codigo != null) {
            fornecedor = EntidadeRN.getInstance().buscarPorCpfCnpjAtivo(codigo, TipoEntidade.FORNECEDOR);
            if (fornecedor == null) {
                ItemCriticaImportacaoXmlNfe critica;
                critica = new ItemCriticaImportacaoXmlNfe();
                critica.setChave(codigo);
                critica.setAcaoEscolhida(TipoAcaoImportacaoXml.CADASTRAR);
                critica.setSolucao(ArquivoRemessa.IiIIiiiiiiIiiI(""));
                critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.FORNECEDOR_NAO_CADASTRADO);
                critica.setDescricaoDadoXml(codigo + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + emitente.getRazaoSocial());
                getListaCriticas().add(critica);
            } else {
                idFornecedor = fornecedor.getId();
                Estado estado = EstadoRN.getInstance().buscarPorId(fornecedor.getEndereco().getIdEstado());
                if (estado != null) {
                    estadoFornecedor = estado.getCodigo();
                }
            }
        }
    }

    /**
     * Must run after verificarFornecedor. When the property is on, it adds exactly one OP_FISCAL
     * critique, preselected as ASSOCIAR with the supplier's default operation. With no supplier or
     * no default it is preselected as SEM_ACAO.
     */
    private void setarOperacaoFiscal(Sessao sessao) {
        if (usarOperacaoFiscal(sessao)) {
            Long idOperacaoFiscal = getFornecedor() != null ? getFornecedor().getIdOperacaoFiscal() : null;

            ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
            critica.setChave(ArquivoRemessa.IiIIiiiiiiIiiI(""));
            critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.OP_FISCAL);
            critica.setIdOperacaoFiscal(idOperacaoFiscal);
            // The operation id is preselected even when it no longer resolves. In that case only
            // the solution text is missing.
            if (!Util.longNullOuZero(idOperacaoFiscal)) {
                OperacaoFiscal operacaoFiscal = OperacaoFiscalCommonRN.getInstance().buscarPorId(idOperacaoFiscal);
                if (operacaoFiscal != null) {
                    critica.setSolucao(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + operacaoFiscal.getNome());
                }
                critica.setAcaoEscolhida(TipoAcaoImportacaoXml.ASSOCIAR);
            } else {
                critica.setAcaoEscolhida(TipoAcaoImportacaoXml.SEM_ACAO);
            }
            getListaCriticas().add(critica);
        }
    }

    /**
     * Read again on every call instead of being cached, so the per-item CFOP check and
     * setarOperacaoFiscal each query the property.
     */
    private boolean usarOperacaoFiscal(Sessao sessao) {
        return PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), USAROPERACAOFISCAL);
    }

    /**
     * Skipped when the freight type is SEMFRETE or there is no carrier group. A carrier is only
     * checked when it has a CNPJ or CPF and a name.
     */
    private void verificarTransportadora(NfeXML xml) {
        TransportadoraNFE transportadoraNFE = xml.getInformacao().getInformacaoTransporte().getTransportadora();
        TipoFrete tipoFrete = xml.getInformacao().getInformacaoTransporte().getTipoFrete();
        if (!TipoFrete.SEMFRETE.equals(tipoFrete) && transportadoraNFE != null) {
            String codigo = transportadoraNFE.getCnpj();
            String estado = transportadoraNFE.getEstado();
            if (codigo == null) {
                codigo = transportadoraNFE.getCpf();
            }
            Entidade transportadora = null;
            if (codigo != null && !Util.stringNullOrEmpty(transportadoraNFE.getNome())) {
                transportadora = EntidadeRN.getInstance().buscarPorCpfCnpjAtivo(codigo, TipoEntidade.TRANSPORTADORA);
                if (transportadora == null) {
                    ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
                    critica.setChave(codigo);
                    critica.setAcaoEscolhida(TipoAcaoImportacaoXml.CADASTRAR);
                    critica.setSolucao(ArquivoRemessa.IiIIiiiiiiIiiI(""));
                    critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.TRANSPORTADORA_NAO_CADASTRADA);
                    critica.setDescricaoDadoXml(codigo + ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + transportadoraNFE.getNome());
                    getListaCriticas().add(critica);
                }
                // The state critique is raised when the XML gives no state and no registered
                // carrier supplies one. This covers an unregistered carrier, a missing address and
                // a null or zero state id.
                if (Util.stringNullOrEmpty(estado) && (transportadora == null || transportadora.getEndereco() == null || Util.longNullOuZero(transportadora.getEndereco().getIdEstado()))) {
                    ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
                    critica.setChave(ArquivoRemessa.IiIIiiiiiiIiiI(""));
                    critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.ESTADO_TRANSPORTADORA);
                    critica.setDescricaoDadoXml(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
                    getListaCriticas().add(critica);
                }

            }
        }
    }

    /**
     * Attaches the collected product list to the unit critique whose key equals the unit code.
     * Only UNIDADEMEDIDA_NAO_CADASTRADA critiques match. Each unit has at most one, because
     * verificarUnidadeMedida de-duplicates them.
     */
    private void addCriticaUnidadeMedida(List<ItemCriticaUnidadeMedida> pups, String chave) {
        for (ItemCriticaImportacaoXmlNfe critica : getListaCriticas()) {
            if (critica.getChave().equals(chave) && critica.getTipoCriticaImportacaoXmlNfe() == TipoCriticaImportacaoXmlNfe.UNIDADEMEDIDA_NAO_CADASTRADA) {
                critica.setProdutosUnidadeMedida(pups);
            }
        }
    }

    /**
     * Like the other list getters below, it creates its collection on first access. Callers
     * therefore never receive null, and internal code always goes through the getter rather than
     * the field.
     */
    public List<ItemCriticaImportacaoXmlNfe> getListaCriticas() {
        if (listaCriticas == null) {
            listaCriticas = new ArrayList<ItemCriticaImportacaoXmlNfe>();
        }
        return listaCriticas;
    }

    public List<ItemCriticaImportacaoCfopXmlNfe> getListaCriticasCfop() {
        if (listaCriticasCfop == null) {
            listaCriticasCfop = new ArrayList<ItemCriticaImportacaoCfopXmlNfe>();
        }
        return listaCriticasCfop;
    }

    public String getEstadoFornecedor() {
        return estadoFornecedor;
    }

    public Long getIdFornecedor() {
        return idFornecedor;
    }

    public EmitenteNFE getEmitente() {
        return emitente;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public List<String> getUnidadeMedidaCriticadas() {
        if (unidadeMedidaCriticadas == null) {
            unidadeMedidaCriticadas = new ArrayList<>();
        }
        return unidadeMedidaCriticadas;
    }

    public List<String> getUnidadeMedidaDiferentes() {
        if (unidadeMedidaDiferentes == null) {
            unidadeMedidaDiferentes = new ArrayList<>();
        }
        return unidadeMedidaDiferentes;
    }

    public List<String> getEanDiferentes() {
        if (eanDiferentes == null) {
            eanDiferentes = new ArrayList<>();
        }
        return eanDiferentes;
    }

    public List<String> getCestDiferentes() {
        if (cestDiferentes == null) {
            cestDiferentes = new ArrayList<>();
        }
        return cestDiferentes;
    }

    public List<String> getCnpjFabricanteDiferentes() {
        if (cnpjFabricanteDiferentes == null) {
            cnpjFabricanteDiferentes = new ArrayList<>();
        }
        return cnpjFabricanteDiferentes;
    }

    public List<String> getCodigoBeneficioDiferentes() {
        if (codigoBeneficioDiferentes == null) {
            codigoBeneficioDiferentes = new ArrayList<>();
        }
        return codigoBeneficioDiferentes;
    }

    public List<String> getCodigoEanTributavelDiferentes() {
        if (codigoEanTributavelDiferentes == null) {
            codigoEanTributavelDiferentes = new ArrayList<>();
        }
        return codigoEanTributavelDiferentes;
    }

    public List<String> getEscalaDiferentes() {
        if (escalaDiferentes == null) {
            escalaDiferentes = new ArrayList<>();
        }
        return escalaDiferentes;
    }

    public List<String> getNcmDiferentes() {
        if (ncmDiferentes == null) {
            ncmDiferentes = new ArrayList<>();
        }
        return ncmDiferentes;
    }

    public List<String> getProdutosInativos() {
        if (produtosInativos == null) {
            produtosInativos = new ArrayList<>();
        }
        return produtosInativos;
    }

    public HashMap<String, List<ItemCriticaUnidadeMedida>> getUnidadesProduto() {
        if (unidadesProduto == null) {
            unidadesProduto = new HashMap<>();
        }
        return unidadesProduto;
    }

    /**
     * Null when the emitter has no document or no active supplier matched it. It is read by
     * setarOperacaoFiscal for the default fiscal operation.
     */
    public Entidade getFornecedor() {
        return fornecedor;
    }

    /**
     * Replaces the supplier reference only. idFornecedor and estadoFornecedor keep the values
     * computed during validation.
     */
    public void setFornecedor(Entidade fornecedor) {
        this.fornecedor = fornecedor;
    }

}
