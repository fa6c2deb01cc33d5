/*
 * Turns NFC-e XML documents into sales operations, and records cancellations and number-range
 * disablements of existing ones. The public importar picks a path by XML type. An authorized note
 * is parsed, checked against its protocol, the issuing branch and earlier imports, then turned
 * into an Operacao with one Item per detail line and saved in one call. A cancellation event
 * updates the operation found by access key, and a disablement record is handed to OperacaoNfceRN.
 * Item lookups read the ValidadorItensXmlNfce catalogues before the database; resolverCriticas
 * fills those catalogues from the user's chosen actions, and gravarAcoesDasCriticas saves the
 * entries that have no id yet.
 */
package evdemex.nfce.importacao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DestinatarioNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnderecoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoTransporteNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InutilizacaoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProtocoloRecebimentoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RastreabilidadeProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIssNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.cofins.DetalheImpostoCofinsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms00NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms20NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms40NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms60NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms90NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsFcpInterno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn500NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn900NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoCadastroUnidadeMedidaProdutoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoTributacaoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TributacaoServico;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CfopPadraoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.ImportadorIbsCbsXml;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import com.thoughtworks.xstream.XStreamException;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

/**
 * Stateless holder of static import routines; every piece of state the steps share travels through
 * the ValidadorItensXmlNfce and Sessao arguments.
 */
public class ImportadorXmlNfce {

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private ImportadorXmlNfce() {
    }

    /**
     * Returns the saved operation for authorized and cancelled XML and null for a disablement,
     * which covers a number range rather than one operation; a null tipoXml fails on the first
     * equals call.
     */
    public static Operacao importar(ImportadorXmlNfceCommon.TipoXML tipoXml, String xml, ValidadorItensXmlNfce validadorItemXmlNfce, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Each branch returns at once, so at most one handler runs per call.
        if (tipoXml.equals(ImportadorXmlNfceCommon.TipoXML.AUTORIZADO)) {
            return autorizado(xml, validadorItemXmlNfce, sessao);
        } else if (tipoXml.equals(ImportadorXmlNfceCommon.TipoXML.CANCELADO)) {
            return cancelado(xml, sessao);
        } else if (tipoXml.equals(ImportadorXmlNfceCommon.TipoXML.INUTILIZADO)) {
            return inutilizado(xml, sessao);
        }

        // Reached only when tipoXml matches none of the three handled types.
        throw new UnicoMensagemUsuarioException("", "");
    }

    /**
     * Every wrapper level the later reads use is null-checked in order, so a missing section ends
     * the import with a user message instead of a NullPointerException further down.
     */
    private static Operacao inutilizado(String xml, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Starts as null so the check below also catches the case where the malformed-XML helper
        // returns without throwing.
        InutilizacaoNfeDistribuicao distribuicao = null;

        try {
            // XStream maps the whole document onto the distribution wrapper; a parse failure goes
            // to the shared malformed-XML handler.
            distribuicao = (InutilizacaoNfeDistribuicao) XStreamUtil.toObject(xml, InutilizacaoNfeDistribuicao.class);
        } catch (XStreamException e) {
            ImportadorXmlNfceCommon.throwExXmlMalFormado(e);
        }

        if (distribuicao == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        if (distribuicao.getEnvioInutilizacaoNFE() == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        if (distribuicao.getRetornoInutilizacaoNFE() == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        if (distribuicao.getEnvioInutilizacaoNFE().getInutilizacaoNfe() == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        if (distribuicao.getRetornoInutilizacaoNFE().getInformacaoInutilizacao() == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        Integer statusInutilizacao = distribuicao.getRetornoInutilizacaoNFE().getInformacaoInutilizacao().getCodigoStatus();
        // Only return status 102 goes on to record the range; any other code stops the import.
        if (statusInutilizacao != 102) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        String serie = distribuicao.getEnvioInutilizacaoNFE().getInutilizacaoNfe().getSerie();
        // Start and end numbers arrive as text and are parsed as integers, so "000123" becomes 123
        // and non-numeric text throws NumberFormatException.
        Integer numeroNfceInicial = Integer.valueOf(distribuicao.getEnvioInutilizacaoNFE().getInutilizacaoNfe().getNumeroInicial());
        Integer numeroNfceFinal = Integer.valueOf(distribuicao.getEnvioInutilizacaoNFE().getInutilizacaoNfe().getNumeroFinal());
        String justificativa = distribuicao.getEnvioInutilizacaoNFE().getInutilizacaoNfe().getJustificativa();
        // The raw XML text is kept as bytes and stored together with the range and the parsed
        // wrapper.
        byte[] xmlProcessado = string2BytesXML(xml);
        // Validation of the series and range against existing numbering, and the writing itself,
        // belong to OperacaoNfceRN.
        OperacaoNfceRN.getInstance().inutilizarNumeracoes(sessao, serie, numeroNfceInicial, numeroNfceFinal, justificativa, distribuicao, xmlProcessado);

        return null;
    }

    /**
     * Accepts only a cancellation event whose return status is 135, and needs the target operation
     * to have been imported already.
     */
    private static Operacao cancelado(String xml, Sessao sessao) throws UnicoMensagemUsuarioException {
        EventoNfeDistribuicao distribuicao = null;

        try {
            // On a parse failure the shared handler is called; if it returns, distribuicao stays
            // null and the next check rejects the input.
            distribuicao = (EventoNfeDistribuicao) XStreamUtil.toObject(xml, EventoNfeDistribuicao.class);
        } catch (XStreamException e) {
            ImportadorXmlNfceCommon.throwExXmlMalFormado(e);
        }

        if (distribuicao == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        if (distribuicao.getEvento() == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        if (distribuicao.getEvento().getInformacaoEvento() == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        if (distribuicao.getEvento().getInformacaoEvento().getDetalheEventoNFE() == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        // The request event parts are checked one level at a time, and the return part is read
        // through getRetornoEvento here.
        if (distribuicao.getRetornoEvento().getInformacaoRetornoEvento() == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        Integer statusNfce = distribuicao.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
        // A missing status is rejected along with any code other than 135.
        if (statusNfce == null || !statusNfce.equals(135)) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        String chaveAcesso = distribuicao.getEvento().getInformacaoEvento().getChaveAcessoNfe();
        // The access key in the event is the link to the operation; cancelling something never
        // imported is refused.
        Operacao operacao = OperacaoRN.getInstance().buscarPorChaveAcesso(chaveAcesso);
        if (operacao == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        // The cancelling user is the session's user, not anything in the XML.
        String usuario = sessao.getUsuario().getCodigo();
        String justificativa = distribuicao.getEvento().getInformacaoEvento().getDetalheEventoNFE().getJustificativa();
        LocalDateTime dataCancelamento = distribuicao.getRetornoEvento().getInformacaoRetornoEvento().getDataHoraEvento();
        String protocoloCancelamento = distribuicao.getRetornoEvento().getInformacaoRetornoEvento().getProtocolo();
        byte[] xmlProcessado = string2BytesXML(xml);

        // All cancellation fields are set before the single alterar call, so the stored row
        // changes in one update.
        operacao.setCancelado(true);
        operacao.setNumeroProtocoloCancelamento(protocoloCancelamento);
        // The same timestamp is stored twice: as LocalDateTime.toString text here and as a
        // LocalDateTime in canceladoData.
        operacao.setDataHoraCancelamentoNfce(dataCancelamento.toString());
        operacao.setXmlNfceCancelamento(xmlProcessado);
        operacao.setCanceladoData(dataCancelamento);
        operacao.setCanceladoUsuario(usuario);
        // The cancellation reason from the event replaces the operation's history text.
        operacao.setHistorico(justificativa);
        operacao.setStatusNfce(StatusNfce.CANCELADA);
        operacao.setStatusProcessamento(StatusProcessamento.CANCELAMENTO_PROCESSADO);

        // Persisted through the generic operation rules; the returned object is the updated
        // in-memory instance.
        OperacaoRN.getInstance().alterar(operacao, sessao);

        return operacao;
    }

    @SuppressWarnings("rawtypes")
    private static Operacao autorizado(String xmlOriginal, ValidadorItensXmlNfce validadorItemXmlNfce, Sessao sessao) throws UnicoMensagemUsuarioException {
        NfeDistribuicao distribuicao = null;
        NfeXML nfeXML = null;
        // The XML is preprocessed first, and the processed text, not xmlOriginal, is what gets
        // stored as the authorized XML.
        String xml = ImportadorXmlNfceCommon.tratarXmlAutorizado(xmlOriginal);
        // The document may be either a wrapper carrying the note and its protocol or a bare note;
        // anything else leaves nfeXML null and is rejected.
        Object obj = ImportadorXmlNfceCommon.xmlToObject(xml);
        if (obj instanceof NfeDistribuicao) {
            distribuicao = (NfeDistribuicao) obj;
            nfeXML = distribuicao.getNfeXML();
        } else if (obj instanceof NfeXML) {
            nfeXML = (NfeXML) obj;
        }

        if (nfeXML == null) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        /* ******************************** *
         * Faz as validacoes de protocolo   *
         * ******************************** */
        int statusProtocolo = 0;
        String mensagemProtocolo = "";
        Long numeroProtocolo = 0L;
        LocalDateTime dataRecebimento = null;
        // Only the wrapper form carries a protocol, so for a bare note the status stays 0, the
        // protocol number 0 and the receipt time null when passed to isAutorizado.
        if (distribuicao != null) {
            ProtocoloRecebimentoNFE protocoloNfe = distribuicao.getProtocoloRecebimentoNFE();
            if (protocoloNfe == null) {
                throw new UnicoMensagemUsuarioException("", "");
            }
            // The protocol info block is read without a null check, so a wrapper must hold it once
            // the protocol itself is present.
            statusProtocolo = protocoloNfe.getInformacaoProtocoloNFE().getCodigoStatus();
            mensagemProtocolo = protocoloNfe.getInformacaoProtocoloNFE().getDescricaoStatus();
            numeroProtocolo = protocoloNfe.getInformacaoProtocoloNFE().getProtocolo();
            dataRecebimento = protocoloNfe.getInformacaoProtocoloNFE().getDataRecebimento();
        }

        // The rejection message includes the status code that failed.
        if (!StatusTransmissaoNfce.isAutorizado(statusProtocolo)) {
            throw new UnicoMensagemUsuarioException("", "" + statusProtocolo);
        }

        FilialRN filialRn = FilialRN.getInstance();
        // The emitter CNPJ is formatted before lookup because the branch search takes the
        // formatted form; an unknown branch stops the import.
        String cnpj = CPFCNPJ.formataCpfCnpj(nfeXML.getInformacao().getEmitente().getCnpj());
        Filial filial = filialRn.buscarFilialPorCnpj(cnpj, null);
        if (filial == null) {
            throw new UnicoMensagemUsuarioException("", "" + cnpj + "");
        }

        // First duplicate guard: an operation with the same access key already exists.
        String chave = nfeXML.getInformacao().getChaveSemPrefixo();
        Operacao operacao = OperacaoRN.getInstance().buscarPorChaveAcesso(chave);
        if (operacao != null) {
            throw new UnicoMensagemUsuarioException("", "" + operacao.getNumeroNfce());
        }

        // Series and environment come from the same identification block used for the second
        // duplicate search.
        String numeroNfce = Util.zeroEsquerda(nfeXML.getInformacao().getIdentificacaoNFE().getNumero(), 8);
        String serie = nfeXML.getInformacao().getIdentificacaoNFE().getSerie();
        TipoAmbienteNfe tipoAmbienteNfe = nfeXML.getInformacao().getIdentificacaoNFE().getTipoAmbiente();
        // Second duplicate guard: same branch, series, padded number and environment, which
        // catches a note stored under a different key.
        operacao = OperacaoNfceRN.getInstance().buscarPorNumeroDocumento(filial.getCodigo(), serie, numeroNfce, tipoAmbienteNfe);
        if (operacao != null) {
            throw new UnicoMensagemUsuarioException("", "" + numeroNfce + "" + serie + "");
        }

        String versaoNfce = nfeXML.getInformacao().getVersao();
        if (!"".equals(versaoNfce)) {
            throw new UnicoMensagemUsuarioException("", "" + versaoNfce);
        }

        String modeloNfce = nfeXML.getInformacao().getIdentificacaoNFE().getModelo();
        if (!"".equals(modeloNfce)) {
            throw new UnicoMensagemUsuarioException("", "");
        }

        /* ******************************* *
         * Preenche os dados do protocolo  *
         * ******************************* */
        operacao = new Operacao();
        operacao.setHoraTransmissao(dataRecebimento);
        operacao.setNumeroProtocoloNfce(String.valueOf(numeroProtocolo));
        operacao.setStatusProtocoloNfce(statusProtocolo);
        operacao.setMensagemProtocoloNfce(mensagemProtocolo);
        // The stored bytes are those of the preprocessed XML from the start of the method.
        operacao.setXmlNfceAutorizado(string2BytesXML(xml));

        /* ******************************* *
         * Monta a operacao da nfce        *
         * ******************************* */
        LocalDateTime dataHoraEmissaoNFE = nfeXML.getInformacao().getIdentificacaoNFE().getDataHoraEmissao();
        // The operation date is the emission date without time; start and end hour both take the
        // full emission timestamp.
        LocalDate dataEmissaoNfe = dataHoraEmissaoNFE.toLocalDate();
        // The ICMS total's other-expenses value is stored as rounding and added into the net
        // value.
        BigDecimal arredondamento = nfeXML.getInformacao().getTotal().getTotalIcms().getOutrasDespesas();
        BigDecimal descontoSubtotal = nfeXML.getInformacao().getTotal().getTotalIcms().getDescontos();
        BigDecimal totalProdutos = nfeXML.getInformacao().getTotal().getTotalIcms().getProdutos();
        BigDecimal valorFrete = nfeXML.getInformacao().getTotal().getTotalIcms().getFrete();
        // Services count only when the XML has an ISS total group; otherwise they stay zero.
        BigDecimal totalServicos = BigDecimal.ZERO;
        if (nfeXML.getInformacao().getTotal().getTotalIss() != null) {
            totalServicos = nfeXML.getInformacao().getTotal().getTotalIss().getServicos();
        }
        // Gross value adds products and services, skipping either when null.
        BigDecimal valorBruto = BigDecimal.ZERO;
        if (totalProdutos != null) {
            valorBruto = valorBruto.add(totalProdutos);
        }
        if (totalServicos != null) {
            valorBruto = valorBruto.add(totalServicos);
        }
        // Net = gross + other expenses + freight − discount; e.g. products 100.00, no ISS, other
        // 0.50, freight 10.00, discount 5.00 gives gross 100.00 and net 105.50. These three are
        // used unchecked, so the XML must carry them.
        BigDecimal valorLiquido = valorBruto.add(arredondamento).add(valorFrete).subtract(descontoSubtotal);
        // Consumer fields default to empty text and the city and state ids to 0, which is what an
        // anonymous sale keeps.
        String consumidorNome = "";
        String consumidorCpfCnpj = "";
        String consumidorEndereco = "";
        String consumidorComplemento = "";
        String consumidorNumero = "";
        String consumidorBairro = "";
        String consumidorCep = "";
        String consumidorTelefone = "";
        Long consumidorIdCidade = 0L;
        Long consumidorIdEstado = 0L;

        DestinatarioNFE dest = nfeXML.getInformacao().getDestinatario();
        if (dest != null) {
            consumidorNome = dest.getNome();
            // A CNPJ wins over a CPF when both are filled; with neither, the document field stays
            // empty.
            if (!Util.stringNullOrEmpty(dest.getCnpj())) {
                consumidorCpfCnpj = dest.getCnpj();
            } else if (!Util.stringNullOrEmpty(dest.getCpf())) {
                consumidorCpfCnpj = dest.getCpf();
            }
            // Address fields are copied only when the recipient has an address block; the city and
            // state ids are never filled from the XML.
            if (dest.getEndereco() != null) {
                EnderecoNFE end = dest.getEndereco();
                consumidorEndereco = end.getLogradouro();
                consumidorComplemento = end.getComplemento();
                consumidorNumero = end.getNumero();
                consumidorBairro = end.getBairro();
                consumidorCep = end.getCep();
                consumidorTelefone = end.getFone();
            }
        }

        // Fixed values for every imported note: till 1, return status 104, status AUTORIZADA,
        // update flag 1 and layout V4.
        String cliente = "";
        int caixa = 1;
        String mensagemRetornoNfce = "";
        int statusRetornoNfce = 104;
        StatusNfce status = StatusNfce.AUTORIZADA;
        // Always 0 here, so setRpsAvulso below always receives false.
        int indImportacao = 0;
        Long idRps = null;
        int atualizacao = 1;
        VersaoLayoutNfe versao = VersaoLayoutNfe.V4;
        // The numeric code in the access key is parsed with parseInt, so text that is not a number
        // throws NumberFormatException.
        int numeroNFE = Integer.parseInt(nfeXML.getInformacao().getIdentificacaoNFE().getNumeroChaveAcesso());
        FormaEmissaoNfe formaEmissaoNfe = nfeXML.getInformacao().getIdentificacaoNFE().getFormaEmissao();
        String mensagemAdicional = "";
        // The complementary info text is copied only when the additional-info group exists;
        // otherwise the message stays empty.
        if (nfeXML.getInformacao().getInformacoesAdicionais() != null) {
            mensagemAdicional = nfeXML.getInformacao().getInformacoesAdicionais().getInformacoesComplementares();
        }
        TipoFrete tipoFrete = null;
        // The freight type stays null when the note has no transport group.
        InformacaoTransporteNFE infoTranspote = nfeXML.getInformacao().getInformacaoTransporte();
        if (infoTranspote != null) {
            tipoFrete = infoTranspote.getTipoFrete();
        }
        String usuario = sessao.getUsuario().getCodigo();
        operacao.setChaveAcessoNfce(chave);
        operacao.setNumeroChaveAcessoNfce(numeroNFE);
        operacao.setNumeroNfce(numeroNfce);
        operacao.setVersaoNfce(versao);
        operacao.setEcfTipo("");
        operacao.setStatusNfce(status);
        operacao.setNfce(true);
        // Document type 3 is also written on every item below, so operation and items agree.
        operacao.setTipoDocumento(3);
        operacao.setIdRps(idRps);
        operacao.setRpsAvulso(indImportacao != 0);
        operacao.setIdDependente(0L);
        operacao.setIdRota(0L);
        operacao.setEntregaIdCidade(0L);
        operacao.setEntregaIdEstado(0L);
        operacao.setTipoAmbienteNfce(tipoAmbienteNfe);
        operacao.setFormaEmissaoNfce(formaEmissaoNfe);
        operacao.setSerieNfce(serie);
        operacao.setModeloNfce(modeloNfce);
        operacao.setOperacaoLocal(false);
        // The stored system version comes from the running application, not from the XML.
        operacao.setVersaoEvdeMex(UnicoSistema.getVersaoParaSefaz());
        operacao.setBuild(0L);
        operacao.setCliente(cliente);
        operacao.setConsumidorCpfCnpj(consumidorCpfCnpj);
        operacao.setConsumidorNome(consumidorNome);
        operacao.setConsumidorEndereco(consumidorEndereco);
        operacao.setConsumidorComplemento(consumidorComplemento);
        operacao.setConsumidorNumero(Util.substringSePossivel(consumidorNumero, 6));
        operacao.setConsumidorBairro(consumidorBairro);
        operacao.setConsumidorCep(consumidorCep);
        operacao.setConsumidorIdCidade(consumidorIdCidade);
        operacao.setConsumidorIdEstado(consumidorIdEstado);
        operacao.setConsumidorTelefone(consumidorTelefone);
        operacao.setUsuario(usuario);
        operacao.setLocalhost("");
        // Company and branch both take the branch code found by CNPJ.
        operacao.setEmpresa(filial.getCodigo());
        operacao.setFilial(filial.getCodigo());
        operacao.setTipo(TipoOperacao.VENDA);
        operacao.setData(dataEmissaoNfe);
        operacao.setHoraInicial(dataHoraEmissaoNFE);
        operacao.setHoraFinal(dataHoraEmissaoNFE);
        operacao.setAtualizacao(atualizacao);
        operacao.setValorBruto(valorBruto);
        operacao.setCancelado(false);
        operacao.setArredondamento(arredondamento);
        operacao.setDescontoItem(BigDecimal.ZERO);
        operacao.setDescontoSubtotal(descontoSubtotal);
        operacao.setValorLiquido(valorLiquido);
        operacao.setTotalProdutos(totalProdutos);
        operacao.setTotalServicos(totalServicos);
        // Marked as already replicated and as an imported record, so it is stored as a finished
        // operation.
        operacao.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);
        operacao.setPdv(caixa);
        operacao.setRegistroImportado(true);
        operacao.setMensagemRetornoNfce(mensagemRetornoNfce);
        operacao.setStatusRetornoNfce(statusRetornoNfce);
        operacao.setMd5("");
        operacao.setHistorico("");
        // The emitter CNPJ is taken from the branch record, with its mask removed.
        operacao.setCnpjEmissor(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()));
        // The effective ICMS totals start at zero because the item loop adds into them.
        operacao.setBaseIcmsEfetivo(BigDecimal.ZERO);
        operacao.setValorIcmsEfetivo(BigDecimal.ZERO);
        operacao.setFrete(valorFrete);
        operacao.setTipoFrete(tipoFrete);
        operacao.setMsgAdicional(mensagemAdicional);

        // Items are gathered here and attached to the operation only after the loop, so a failure
        // on any line leaves nothing saved.
        List<Item> itemList = new ArrayList<>();
        int contador = 0;
        for (DetalheNFE det : nfeXML.getInformacao().getItens()) {
            ProdutoNFE prod = det.getProduto();
            // Counter is 1-based and is used both as the item's fiscal position and as its
            // sequence number.
            contador++;
            // This key is how catalogue entries for products, CFOPs and packaging are matched to
            // the detail line.
            String chaveProduto = ImportadorXmlNfceCommon.getChaveProduto(det, sessao);
            // The unit code is upper-cased so catalogue keys and database searches see one form.
            String codUnidadeMedida = prod.getUnidadeMedida().toUpperCase();
            BigDecimal quantidade = prod.getQuantidade();
            // The number of decimals is the XML quantity's scale; e.g. 2.500 gives 3 and 2 gives
            // 0.
            int decimaisQuantidade = quantidade.scale();

            Unidademedida unidadeMedida = getUnidadeMedida(codUnidadeMedida, validadorItemXmlNfce);

            /* ******************************* *
             * Busca o produto                 *
             * ******************************* */
            String eanProduto = Util.apenasNumeros(prod.getEan());
            String descricaoProduto = prod.getDescricao();
            String codigoProduto = prod.getCodigo();
            Produto produto;
            // A line carrying a service list code is treated as a service and searched by product
            // code; any other line goes through the goods search using the key, EAN and code.
            if (!Util.stringNullOrEmpty(ImportadorXmlNfceCommon.getCodigoListaServico(det))) {
                produto = getServicoItem(codigoProduto, descricaoProduto, validadorItemXmlNfce);
            } else {
                produto = getProdutoItem(chaveProduto, eanProduto, codigoProduto, descricaoProduto, validadorItemXmlNfce);
            }
            /* **************************************** *
             * Valida o CFOP                            *
             * **************************************** */
            NaturezaOperacao naturezaOperacao = getNaturezaOperacao(chaveProduto, prod.getCfop(), validadorItemXmlNfce);

            /* **************************************** *
             * Valida a embalagem do produto            *
             * **************************************** */
            Embalagem embalagem = getEmbalagem(chaveProduto, produto.getId(), unidadeMedida, validadorItemXmlNfce);

            /* **************************************** *
             * Valida os valores do produto             *
             * **************************************** */
            BigDecimal descontoItem = prod.getDesconto() == null ? BigDecimal.ZERO : prod.getDesconto();
            BigDecimal acrescimoItem = prod.getValorDespesaAcessorios();
            BigDecimal precoUnitario = ImportadorXmlNfceCommon.getValorUnitarioItem(quantidade, descontoItem, prod);
            BigDecimal precoBruto = prod.getValorBruto();
            BigDecimal precoLiquido = det.getValorLiquido();

            // The unit price is rounded to the product's cost-price decimals with HALF_EVEN; with
            // 2 decimals, 2.125 becomes 2.12 and 2.135 becomes 2.14.
            BigDecimal precoUnitarioFormatado = precoUnitario.setScale(produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);

            String nomeProduto = produto.getNome();
            // The product name is cut to 50 characters, so the 120-character limit applied later
            // for the receipt text never shortens it further.
            if (nomeProduto.length() > 50) {
                nomeProduto = nomeProduto.substring(0, 50);
            }

            Item item = new Item();
            item.setChaveAcesso(chave);
            item.setTipo(produto.getTipo());
            item.setProduto(produto.getCodigo());
            item.setQuantidade(quantidade);
            item.setDecimaisQuantidade(decimaisQuantidade);
            item.setDescontoItem(descontoItem);
            item.setDescontoSubtotal(BigDecimal.ZERO);
            item.setAcrescimoItem(acrescimoItem);
            item.setPrecoUnitario(precoUnitarioFormatado);
            item.setPrecoBruto(precoBruto);
            item.setPrecoLiquido(precoLiquido);
            item.setNomeProduto(nomeProduto);
            item.setDecimaisPreco(produto.getCasasDecimais());
            // The product's factor is overwritten a few lines below in both branches, so the
            // stored factor is always the packaging's or 1.
            item.setFatorConversao(produto.getFatorConversao());
            item.setTributacao(produto.getTributacao());
            item.setOrigem(produto.getOrigem());
            // Kit products are marked as the parent of a kit; every other product is SEM_KIT.
            item.setKit(produto.isKit() ? TipoKit.KIT_PAI : TipoKit.SEM_KIT);
            item.setHierarquia(produto.getHierarquia());
            item.setIat(produto.getIat());
            item.setIppt(produto.getIppt());
            // The fiscal benefit code comes from the XML line, not from the product record.
            item.setCodigoBeneficioFiscal(prod.getCodigoBeneficio());

            if (embalagem != null) {
                item.setFatorConversao(embalagem.getFatorConversao());
                item.setIdEmbalagem(embalagem.getId());
            } else {
                item.setFatorConversao(BigDecimal.ONE);
            }
            // The item keeps the unit code that was resolved, not the raw XML text.
            item.setUnidadeMedida(unidadeMedida.getCodigo());

            /* ******************************* *
             * Informacoes de ISS / ICMS       *
             * ******************************* */
            if (item.getTipo() == TipoRegistroProduto.SERVICO) {
                setIssItem(item, det, produto);
            } else {
                setIcmsItem(item, det, filial);
            }

            // PIS runs before COFINS, and both write the shared PIS/COFINS CST and base, so when
            // both groups exist the COFINS values are the ones kept.
            setImpostoPisItem(item, det);
            setImpostoCofinsItem(item, det);
            // IBS/CBS values are copied per item here and added onto the operation after the loop
            // by accumulateAllIbsCbsIs.
            ImportadorIbsCbsXml.getInstance()
                .importar(item , det) ;
            
            item.setIdCfop(naturezaOperacao.getId());
            item.setCfop(naturezaOperacao.getCodigo());
            // Pauta -1 is a fixed value written on every imported item.
            item.setPauta(-1L);
            item.setImpressaoCupom(Util.left(nomeProduto, 120));
            item.setSinonimo(codigoProduto);
            item.setItemEcf(contador);
            item.setContador(contador);
            item.setCancelado(false);
            // Copies whatever hash the new operation holds, since this method never sets one.
            item.setHash2(operacao.getHash2());
            item.setTipoDocumento(3);
            item.setCnpjEmissor(operacao.getCnpjEmissor());
            // Date, number and series are copied from the operation, which was filled earlier, so
            // every item matches its header.
            item.setData(operacao.getData());
            item.setNumeroNotaFiscal(operacao.getNumeroNfce());
            item.setSerieNotaFiscal(operacao.getSerieNfce());
            item.setFrete(prod.getValorFrete());
            // The batch link is optional; only a quantity mismatch or an unknown batch number
            // stops the import.
            setLoteItem(item, produto, prod);

            // Only items whose ICMS step filled an effective base or value add to the operation
            // totals.
            if (item.getBaseIcmsEfetivo() != null) {
                operacao.setBaseIcmsEfetivo(operacao.getBaseIcmsEfetivo().add(item.getBaseIcmsEfetivo()));
            }
            if (item.getValorIcmsEfetivo() != null) {
                operacao.setValorIcmsEfetivo(operacao.getValorIcmsEfetivo().add(item.getValorIcmsEfetivo()));
            }
            itemList.add(item);
        }
        operacao.setItens(itemList);
        // Must follow setItens with the same list so the header IBS/CBS totals match the stored
        // items.
        operacao.accumulateAllIbsCbsIs(itemList);

        // The single write of the authorized path: header and items are saved together.
        OperacaoRN.getInstance().incluirOperacaoCompleta(operacao, sessao);

        return operacao;
    }

    /**
     * Returns early, leaving the batch id empty, unless the line has traceability data, the system
     * controls batches and the product both uses batches and traceability.
     */
    private static void setLoteItem(Item item, Produto produto, ProdutoNFE prod) throws UnicoMensagemUsuarioException {

        if (Util.listNullOrEmpty(prod.getRastreabilidades())) {
            return;
        }

        if (!LoteRN.getInstance().isSistemaControlaLote()) {
            return;
        }

        if (!produto.isPossuiLote()) {
            return;
        }

        if (!produto.isRastreabilidade()) {
            return;
        }

        // Only the first traceability entry is used, even when the XML lists several.
        RastreabilidadeProdutoNFE lote = prod.getRastreabilidades().get(0);

        // compareTo ignores scale, so a batch quantity of 2.0 matches an item quantity of 2.000,
        // but any other difference stops the import.
        if (lote.getQuantidadeLote().compareTo(item.getQuantidade()) != 0) {
            throw new UnicoMensagemUsuarioException("", "" + prod.getCodigo() + "");

        }

        // The batch is searched by the number written in the XML; an unknown number stops the
        // import.
        Lote loteProd = LoteRN.getInstance().buscarPorCodigo(lote.getNumeroLote());
        if (loteProd == null) {
            throw new UnicoMensagemUsuarioException("", ""
                    + lote.getNumeroLote() + "" + prod.getCodigo() + "");
        }

        item.setIdLote(loteProd.getId());
    }

    /**
     * A unit resolved by the user through the catalogue takes precedence; otherwise the registered
     * unit with that code is used, and none at all stops the import.
     */
    private static Unidademedida getUnidadeMedida(String codUnidadeMedida, ValidadorItensXmlNfce validadorItemXmlNfce) throws UnicoMensagemUsuarioException {
        Unidademedida unidadeMedida = null;
        if (validadorItemXmlNfce.getUnidadesCatalogo().containsKey(codUnidadeMedida)) {
            unidadeMedida = (Unidademedida) validadorItemXmlNfce.getUnidadesCatalogo().get(codUnidadeMedida);
        } else {
            unidadeMedida = UnidademedidaRN.getInstance().buscarPorCodigo(codUnidadeMedida);
            if (unidadeMedida == null) {
                throw new UnicoMensagemUsuarioException("", "" + codUnidadeMedida + "");
            }
        }

        return unidadeMedida;
    }

    /**
     * The catalogue key combines the product key with the CFOP, so one CFOP can map to different
     * natures for different products.
     */
    private static NaturezaOperacao getNaturezaOperacao(String chaveProduto, String cfopNFE, ValidadorItensXmlNfce validadorItemXmlNfce) throws UnicoMensagemUsuarioException {
        String chave = "" + chaveProduto + "" + cfopNFE;
        NaturezaOperacao naturezaOperacao = null;
        if (validadorItemXmlNfce.getCfopCatalogo().containsKey(chave)) {
            naturezaOperacao = (NaturezaOperacao) validadorItemXmlNfce.getCfopCatalogo().get(chave);
        } else {
            // Without a catalogue entry the registered nature whose code equals the XML CFOP is
            // used.
            naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorCodigo(cfopNFE);
            if (naturezaOperacao == null) {
                throw new UnicoMensagemUsuarioException("", "" + cfopNFE + "");
            }
        }
        return naturezaOperacao;
    }

    /**
     * The catalogue is keyed by product key alone; without an entry, the database is searched for
     * a purchase-type packaging of that product in that unit, and the result may be null.
     */
    private static Embalagem getEmbalagem(String chaveProduto, Long idProduto, Unidademedida unidadeMedida, ValidadorItensXmlNfce validadorItemXmlNfce) {
        Embalagem embalagem = null;
        String chave = chaveProduto;
        if (validadorItemXmlNfce.getEmbalagemCatalogo().containsKey(chave)) {
            embalagem = (Embalagem) validadorItemXmlNfce.getEmbalagemCatalogo().get(chave);
        } else {
            embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(idProduto, unidadeMedida.getId(), TipoEmbalagem.COMPRA);
        }
        return embalagem;
    }

    /**
     * Services are matched in the catalogue by product code rather than by the product key used
     * for goods; an unmatched code must be registered as a service or the import stops.
     */
    private static Produto getServicoItem(String codProduto, String descricao, ValidadorItensXmlNfce validadorItemXmlNfce) throws UnicoMensagemUsuarioException {
        String chave = codProduto;
        Produto produto = null;
        if (validadorItemXmlNfce.getProdutosCatalogo().containsKey(chave)) {
            produto = (Produto) validadorItemXmlNfce.getProdutosCatalogo().get(chave);
        } else {
            produto = ProdutoRN.getInstance().buscarPorCodigoTipo(codProduto, TipoRegistroProduto.SERVICO);
            if (produto == null) {
                throw new UnicoMensagemUsuarioException("", "" + descricao + "");
            }
        }
        return produto;
    }

    /**
     * Order of search: catalogue by product key, then EAN when ProdutoRN accepts it as a valid
     * barcode, then product code; the description appears in the error when all fail.
     */
    private static Produto getProdutoItem(String chaveProduto, String eanProduto, String codProduto, String descricao, ValidadorItensXmlNfce validadorItemXmlNfce) throws UnicoMensagemUsuarioException {
        String chave = chaveProduto;
        Produto produto = null;
        if (validadorItemXmlNfce.getProdutosCatalogo().containsKey(chave)) {
            produto = (Produto) validadorItemXmlNfce.getProdutosCatalogo().get(chave);
        } else {
            // An invalid or empty EAN skips the barcode search so the code search below decides.
            if (ProdutoRN.getInstance().isCodigoBarrasValido(eanProduto)) {
                produto = ProdutoRN.getInstance().buscarPorEan(eanProduto);
            }
            if (produto == null) {
                produto = ProdutoRN.getInstance().buscarPorCodigo(codProduto);
            }
            if (produto == null) {
                throw new UnicoMensagemUsuarioException("", "" + descricao + "");
            }
        }

        return produto;
    }

    private static void setIssItem(
            Item item,
            DetalheNFE det,
            Produto p) {
        // When the line has no ISS group, the item's ISS fields stay unset.
        ImpostoIssNFE iss = det.getImposto().getIss();
        if (iss != null) {
            item.setBaseIss(iss.getValorBase());
            item.setPercentualIss(iss.getAliquota());
            item.setIss(iss.getValor());
        }
    }

    /**
     * A missing COFINS group leaves the item's COFINS fields untouched; otherwise the CST is
     * always copied and the values depend on its taxation type.
     */
    private static void setImpostoCofinsItem(Item item, DetalheNFE det) {
        if (det.getImposto().getCofins() == null) {
            return;
        }
        DetalheImpostoCofinsNFE imp = det.getImposto().getCofins().getImpostocoCofinsNFE();
        CstPisCofins cstCofins = imp.getCstCofins();
        item.setCstPisCofins(cstCofins);
        // Percentage taxation: the base is a monetary value.
        if (cstCofins.getTipoTributacao().equals(TipoTributacaoPisCofins.ALIQUOTA)) {
            item.setBasePisCofins(imp.getValorBase());
            item.setPercentualCofins(imp.getValorAliquota());
            item.setCofins(imp.getValor());
        } else if (cstCofins.getTipoTributacao().equals(TipoTributacaoPisCofins.QUANTIDADE)) {
            item.setBasePisCofins(imp.getQuantidadeBase());
            item.setPercentualCofins(imp.getValorAliquota());
            item.setCofins(imp.getValor());
        } else if (cstCofins.getTipoTributacao().equals(TipoTributacaoPisCofins.OUTROS)) {
            item.setBasePisCofins(imp.getValorBase());
            item.setPercentualCofins(imp.getAliquota());
            item.setCofins(imp.getValor());
        }
    }

    /**
     * Same structure as the COFINS copy; it writes the shared CST and base first, and the COFINS
     * step may overwrite them.
     */
    private static void setImpostoPisItem(
            Item item,
            DetalheNFE det) {
        // A missing PIS group leaves the item's PIS fields untouched.
        if (det.getImposto().getPis() == null) {
            return;
        }
        DetalheImpostoPisNFE imp = det.getImposto().getPis().getImpostoPisNFE();
        CstPisCofins cstPisCofins = imp.getCstPis();
        item.setCstPisCofins(cstPisCofins);
        if (cstPisCofins.getTipoTributacao().equals(TipoTributacaoPisCofins.ALIQUOTA)) {
            item.setBasePisCofins(imp.getValorBase());
            item.setPercentualPis(imp.getAliquota());
            item.setPis(imp.getValor());
        } else if (cstPisCofins.getTipoTributacao().equals(TipoTributacaoPisCofins.QUANTIDADE)) {
            item.setBasePisCofins(imp.getQuantidadeBase());
            item.setPercentualPis(imp.getValorAliquota());
            item.setPis(imp.getValor());
        } else if (cstPisCofins.getTipoTributacao().equals(TipoTributacaoPisCofins.OUTROS)) {
            item.setBasePisCofins(imp.getValorBase());
            item.setPercentualPis(imp.getAliquota());
            item.setPis(imp.getValor());
        }
    }

    /**
     * Reads both the normal CST and the Simples Nacional CSOSN; a CSOSN present selects the
     * Simples branch even when a normal CST was also read.
     */
    private static void setIcmsItem(
            Item item,
            DetalheNFE det,
            Filial filial) {

        CstICMS cst = null;
        if (det.getImposto().getIcms().getiIcmsNFE() != null) {
            cst = det.getImposto().getIcms().getiIcmsNFE().getSituacaoTributaria();
        }

        CstSNICMS cstSN = null;

        if (det.getImposto().getIcms().getIcmsSnNFE() != null) {
            cstSN = det.getImposto().getIcms().getIcmsSnNFE().getSituacaoTributariaSN();
        }

        // Both codes are stored on the item before the branch, so the one not used stays recorded
        // as read.
        item.setCstIcms(cst);
        item.setCstSNIcms(cstSN);

        // Simples Nacional quando o XML traz o CSOSN
        int indSN = cstSN != null ? 1 : 0;

        ImpostoIcmsNFE icms = det.getImposto().getIcms();
        if (indSN == 0) {
            // Each CST reads its own XML group; origin is always copied, and base, rate and value
            // only where that group carries them.
            switch (item.getCstIcms()) {
                // Full taxation copies base, rate, value and the internal poverty fund.
                case TRIBUTADO_INTEGRALMENTE:
                    Icms00NFE cst00 = icms.getIcms00();
                    item.setOrigem(cst00.getOrigem());
                    item.setBaseIcms(cst00.getValorBase());
                    item.setPercentualIcms(cst00.getAliquota());
                    item.setIcms(cst00.getValor());
                    setFundoCombateProbrezaItem(cst00, item);
                    break;
                // Reduced base adds the reduction percentage to the same fields as full taxation.
                case REDUCAO_BASE_CALCULO:
                    Icms20NFE cst20 = icms.getIcms20();
                    item.setOrigem(cst20.getOrigem());
                    item.setBaseIcms(cst20.getValorBase());
                    item.setAliquotaReducaoIcmsNfceSat(cst20.getPercentualReducaoBase());
                    item.setPercentualIcms(cst20.getAliquota());
                    item.setIcms(cst20.getValor());
                    setFundoCombateProbrezaItem(cst20, item);
                    break;
                // Exempt and non-taxed share one group; its own CST replaces the one set above,
                // and no values are copied.
                case ISENTA:
                case NAO_TRIBUTADO:
                    Icms40NFE cst40 = icms.getIcms40();
                    item.setOrigem(cst40.getOrigem());
                    item.setCstIcms(cst40.getSituacaoTributaria());
                    break;
                // Tax already collected by substitution copies only origin and, when present, the
                // effective ICMS.
                case SUBSTITUICAO_TRIBUTARIA:
                    Icms60NFE cst60 = icms.getIcms60();
                    item.setOrigem(cst60.getOrigem());
                    setIcmsEfetivo(item, cst60);
                    break;
                // OUTROS copies the same fields as reduced base, FCP included.
                case OUTROS:
                    Icms90NFE cst90 = icms.getIcms90();
                    item.setOrigem(cst90.getOrigem());
                    item.setBaseIcms(cst90.getValorBase());
                    item.setAliquotaReducaoIcmsNfceSat(cst90.getPercentualReducaoBase());
                    item.setPercentualIcms(cst90.getAliquota());
                    item.setIcms(cst90.getValor());
                    setFundoCombateProbrezaItem(cst90, item);
                    break;
                // Any other CST copies no values, not even origin, so the item keeps the product's
                // origin.
                default:
                    break;
            }
        } else {
            // Four CSOSN codes without a credit share the 102 group and copy only origin.
            switch (item.getCstSNIcms()) {
                case TRIBUTADO_SEM_PERMISSAO_CREDITO:
                case ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA:
                case IMUNE:
                case NAO_TRIBUTADO_SIMPLES:
                    item.setOrigem(icms.getIcmsSn102().getOrigem());
                    break;
                // Simples 500 mirrors the normal CST 60 path: origin plus effective ICMS.
                case ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA:
                    IcmsSn500NFE icmsSn500 = icms.getIcmsSn500();
                    item.setOrigem(icmsSn500.getOrigem());
                    setIcmsEfetivo(item, icmsSn500);
                    break;
                // Simples 900 copies base, rate, value and reduction but no poverty fund.
                case OUTROS:
                    IcmsSn900NFE cst900 = icms.getIcmsSn900();
                    item.setOrigem(cst900.getOrigem());
                    item.setPercentualIcms(cst900.getAliquota());
                    item.setBaseIcms(cst900.getValorBase());
                    item.setIcms(cst900.getValor());
                    item.setAliquotaReducaoIcmsNfceSat(cst900.getPercentualReducaoBase());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the internal poverty fund base, rate and value from any ICMS group that has them.
     */
    private static void setFundoCombateProbrezaItem(IcmsFcpInterno icmsFCPInterno, Item item) {
        item.setBaseFcpInterno(icmsFCPInterno.getBaseFCPInterno());
        item.setAliquotaFcpInterno(icmsFCPInterno.getAliquotaFCPInterno());
        item.setValorFcpInterno(icmsFCPInterno.getValorFCPInterno());
    }

    /**
     * Nothing is copied when the group is absent or its effective base is null or zero, so the
     * item adds nothing to the operation's effective totals.
     */
    private static void setIcmsEfetivo(Item item, IcmsSn500NFE icmsSn500) {
        if (icmsSn500 == null || Util.bigDecimalNullOrZero(icmsSn500.getBaseIcmsEfetivo())) {
            return;
        }

        item.setBaseIcmsEfetivo(icmsSn500.getBaseIcmsEfetivo());
        item.setAliquotaIcmsEfetivo(icmsSn500.getAliquotaIcmsEfetivo());
        item.setValorIcmsEfetivo(icmsSn500.getValorIcmsEfetivo());
        item.setPercentualRedBaseIcmsEfetivo(icmsSn500.getPercentualRedBaseIcmsEfetivo());
    }

    /**
     * Same rule as the Simples 500 overload, for the normal CST 60 group.
     */
    private static void setIcmsEfetivo(Item item, Icms60NFE icms60) {
        if (icms60 == null || Util.bigDecimalNullOrZero(icms60.getBaseIcmsEfetivo())) {
            return;
        }

        item.setBaseIcmsEfetivo(icms60.getBaseIcmsEfetivo());
        item.setAliquotaIcmsEfetivo(icms60.getAliquotaIcmsEfetivo());
        item.setValorIcmsEfetivo(icms60.getValorIcmsEfetivo());
        item.setPercentualRedBaseIcmsEfetivo(icms60.getPercentualRedBaseIcmsEfetivo());
    }

    /**
     * Encodes the XML with the named charset, and falls back to the platform default charset only
     * when that name is unsupported.
     */
    private static byte[] string2BytesXML(String xml) {
        try {
            return xml.getBytes("");
        } catch (UnsupportedEncodingException e) {
            return xml.getBytes(Charset.defaultCharset());
        }
    }

    /**
     * Product and unit issues are handled first, then CFOP issues; a single SEM_ACAO throws at
     * once and leaves whatever earlier issues had already put in the catalogues.
     */
    public static void resolverCriticas(Sessao sessao, ValidadorItensXmlNfce validadorItemXmlNfce) throws UnicoMensagemUsuarioException {
        for (ItemCriticaImportacaoXmlNfe critica : validadorItemXmlNfce.getCriticas()) {
            // ASSOCIAR links to an existing record and CADASTRAR builds a new unsaved one; any
            // other action is skipped.
            switch (critica.getAcaoEscolhida()) {
                case ASSOCIAR:
                    associar(validadorItemXmlNfce, critica);
                    break;
                case CADASTRAR:
                    cadastrar(sessao, validadorItemXmlNfce, critica);
                    break;
                case SEM_ACAO:
                    throw new UnicoMensagemUsuarioException("", "");
                default:
                    break;
            }
        }
        for (ItemCriticaImportacaoCfopXmlNfe critica : validadorItemXmlNfce.getCriticasCfop()) {
            switch (critica.getAcaoEscolhida()) {
                case ASSOCIAR:
                    associar(validadorItemXmlNfce, critica);
                    break;
                case CADASTRAR:
                    cadastrar(validadorItemXmlNfce, critica);
                    break;
                case SEM_ACAO:
                    throw new UnicoMensagemUsuarioException("", "");
                default:
                    break;
            }
        }

    }

    /**
     * Loads the chosen existing nature by id and stores it under the issue's product key.
     */
    private static void associar(ValidadorItensXmlNfce validadorItemXmlNfce, ItemCriticaImportacaoCfopXmlNfe critica) {

        switch (critica.getTipoCritica()) {
            case CFOP_NAO_CADASTRADA:
                NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(critica.getIdCfopSelecionado());
                validadorItemXmlNfce.getCfopCatalogo().put(critica.getChaveProduto(), naturezaOperacao);
                break;
            default:
                break;
        }
    }

    /**
     * Builds an unsaved nature with no id; gravarAcoesDasCriticas later saves it because its id is
     * empty.
     */
    private static void cadastrar(ValidadorItensXmlNfce validadorItemXmlNfce, ItemCriticaImportacaoCfopXmlNfe critica) {

        switch (critica.getTipoCritica()) {
            case CFOP_NAO_CADASTRADA:
                NaturezaOperacao naturezaOperacao = new NaturezaOperacao();
                naturezaOperacao.setConsideracustomedio(true);
                naturezaOperacao.setIntegracao(TipoIntegracaoFinanceiro.RECEBER);
                naturezaOperacao.setCodigo(critica.getCodigoCfop());

                // The description comes from the default CFOP table, looked up by the same code.
                naturezaOperacao.setDescricao(CfopPadraoRN.getInstance().buscarDescricao(critica.getCodigoCfop()));

                naturezaOperacao.setConsiderarProduto(true);
                naturezaOperacao.setConsiderarServico(true);
                validadorItemXmlNfce.getCfopCatalogo().put(critica.getChaveProduto(), naturezaOperacao);
                break;
            default:
                break;
        }
    }

    /**
     * For missing products or services, the chosen existing product is stored under the issue key;
     * for a missing unit, the chosen unit.
     */
    private static void associar(ValidadorItensXmlNfce validadorItemXmlNfce, ItemCriticaImportacaoXmlNfe critica) {
        switch (critica.getTipoCriticaImportacaoXmlNfe()) {
            case PRODUTO_INEXISTENTE:
            case SERVICO_INEXISTENTE:
                Produto produtoAssociado = ProdutoRN.getInstance().buscarPorId(critica.getIdAssociado());
                validadorItemXmlNfce.getProdutosCatalogo().put(critica.getChave(), produtoAssociado);
                break;
            case UNIDADE_MEDIDA_INEXISTENTE:
                Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(critica.getIdAssociado());
                validadorItemXmlNfce.getUnidadesCatalogo().put(critica.getChave(), unidadeMedida);
            default:
                break;
        }
    }

    /**
     * Every branch only fills a catalogue with objects that have no id yet; nothing reaches the
     * database until gravarAcoesDasCriticas.
     */
    private static void cadastrar(Sessao sessao, ValidadorItensXmlNfce validadorItemXmlNfce, ItemCriticaImportacaoXmlNfe critica) throws UnicoMensagemUsuarioException {
        Produto produtoCadastrado;
        switch (critica.getTipoCriticaImportacaoXmlNfe()) {
            case UNIDADE_MEDIDA_INEXISTENTE:
                // A new unit uses the XML unit text as both code and name.
                Unidademedida un = new Unidademedida();
                un.setCodigo(critica.getDescricaoUnidadeMedida());
                un.setNome(critica.getDescricaoUnidadeMedida());
                un.setCasasdecimais(critica.getCasasDecimaisUnidadeMedida());
                validadorItemXmlNfce.getUnidadesCatalogo().put(critica.getChave(), un);
                break;
            case PRODUTO_INEXISTENTE:
                ProdutoNFE prod = critica.getProduto();
                String eanProduto = Util.apenasNumeros(prod.getEan());
                // The registered unit with the XML unit text is looked up; it may be replaced
                // later by the user's chosen unit.
                Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorCodigo(critica.getDescricaoUnidadeMedida());

                String eanTributado = "";
                // A separate taxable EAN is kept only when it differs from the commercial EAN;
                // when equal it stays empty.
                if (!prod.getEan().equals(prod.getEanTrib())) {
                    eanTributado = prod.getEanTrib();
                }

                produtoCadastrado = montarProdutoParaCadastrar(sessao, critica, eanProduto, unidadeMedida, prod.getDescricao(), prod.getCodigo(), prod.getCest(), prod.getEscalaRelevante(), prod.getCnpjFabricante(), prod.getCodigoBeneficio(), eanTributado, critica.getDetalheNFE());
                validadorItemXmlNfce.getProdutosCatalogo().put(critica.getChave(), produtoCadastrado);
                break;
            case SERVICO_INEXISTENTE:
                prod = critica.getProduto();
                DetalheNFE detalheNFE = critica.getDetalheNFE();
                unidadeMedida = UnidademedidaRN.getInstance().buscarPorCodigo(prod.getUnidadeMedida());
                // The unit price is worked out the same way as during import, with a missing
                // discount as zero.
                BigDecimal descontoItem = prod.getDesconto() == null ? BigDecimal.ZERO : prod.getDesconto();
                BigDecimal precoUnitario = ImportadorXmlNfceCommon.getValorUnitarioItem(prod.getQuantidade(), descontoItem, prod);

                produtoCadastrado = montarServicoParaCadastrar(
                        sessao,
                        prod.getDescricao(),
                        ImportadorXmlNfceCommon.getCodigoListaServico(detalheNFE),
                        unidadeMedida,
                        precoUnitario,
                        ImportadorXmlNfceCommon.getSituacaoTributariaServico(detalheNFE));

                validadorItemXmlNfce.getProdutosCatalogo().put(critica.getChave(), produtoCadastrado);
                break;
            case UNIDADE_MEDIDA_NAO_COMPATIVEL_EMBALAGEM_PRODUTO:
                // The product id on the issue wins when set; otherwise the id of the product the
                // user linked is used.
                Long idProduto = !Util.longNullOuZero(critica.getIdOriginal()) ? critica.getIdOriginal() : critica.getIdAssociado();
                Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
                Embalagem embalagem = new Embalagem();
                embalagem.setIdProduto(idProduto);
                embalagem.setCodigoProduto(produto.getCodigo());
                embalagem.setCodigoBarras("");
                embalagem.setFatorConversao(critica.getFatorConversaoUnidadeMedida());
                embalagem.setIdUnidadeMedida(critica.getUnidadeMedidaAlterada().getId());
                // The new packaging is marked for both purchase and sale and has an empty barcode.
                embalagem.setTipoEmbalagem(TipoEmbalagem.COMPRAVENDA);
                validadorItemXmlNfce.getEmbalagemCatalogo().put(critica.getChave(), embalagem);
                break;
            default:
                break;
        }
    }

    /**
     * Builds an unsaved service with no code, so gravarAcoesDasCriticas assigns one; prices are
     * set only when cost-and-price management is off.
     */
    private static Produto montarServicoParaCadastrar(
            Sessao sessao,
            String descricaoProduto,
            String codigoListaServico,
            Unidademedida unidadeMedida,
            BigDecimal precoUnitario,
            String situacaoTributaria) {
        String descricaoTruncada;
        Produto produtoCadastro = new Produto();
        produtoCadastro.setTipo(TipoRegistroProduto.SERVICO);
        produtoCadastro.setCodigo(null);

        int caracteres = Dominio.NOME_PRODUTO.getTamanho();
        // The name is cut to the length configured for product names.
        descricaoTruncada = descricaoProduto.length() > caracteres ? descricaoProduto.substring(0, caracteres) : descricaoProduto;
        produtoCadastro.setNome(descricaoTruncada);
        produtoCadastro.setIdUnidadeMedida(unidadeMedida.getId());
        produtoCadastro.setUnidadeMedida(unidadeMedida.getCodigo());
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            produtoCadastro.setPrecoCusto(precoUnitario);
            produtoCadastro.setPreco(precoUnitario);
        }

        // The service code is first searched as written and then with only its digits; when both
        // fail, no legal reference is set.
        Ncm ncm = NcmRN.getInstance().buscarNcm(codigoListaServico, "");
        if (ncm == null) {
            ncm = NcmRN.getInstance().buscarNcm(Util.apenasNumeros(codigoListaServico), "");
        }

        if (ncm != null) {
            produtoCadastro.setIdLeiComplementar(ncm.getId());
        }

        // Non-taxed is the default and stays when the XML gives no tax situation or one that
        // matches no branch.
        TributacaoServico tributacaoServico = TributacaoServico.NAO_TRIBUTADO;
        if (!Util.stringNullOrEmpty(situacaoTributaria)) {
            if (situacaoTributaria.equalsIgnoreCase("")) {
                tributacaoServico = TributacaoServico.ISENTO;
            } else if (situacaoTributaria.equalsIgnoreCase("")) {
                tributacaoServico = TributacaoServico.SUBSTITUICAO_TRIBUTARIA;
            } else if (situacaoTributaria.equalsIgnoreCase("")) {
                tributacaoServico = TributacaoServico.TRIBUTADO;
            }
        }
        produtoCadastro.setTributacao(tributacaoServico.getId());

        // Sale and cost prices both use 2 decimals.
        produtoCadastro.setCasasDecimais(2);
        produtoCadastro.setCasasDecimaisPrecoCusto(2);
        return produtoCadastro;
    }

    /**
     * Applies the user's edits from the issue to the XML line and then asks ProdutoRN to turn that
     * line into a product; the edits change det's product in place, so later reads of the same
     * line see them.
     */
    private static Produto montarProdutoParaCadastrar(
            Sessao sessao,
            ItemCriticaImportacaoXmlNfe critica,
            String eanProduto,
            Unidademedida unidadeMedidaPadrao,
            String descricaoProduto,
            String codigoProduto,
            String cestProduto,
            IndicadorEscalaRelevante escalaRelevante,
            String cnpjFabricante,
            String codigoBeneficio,
            String eanTributado,
            DetalheNFE det) throws UnicoMensagemUsuarioException {

        ModoCalculoIPI tipoCalculoIPI;
        // A serial-number list on the issue sets the weighable-item flag, and a variation list
        // sets the variation flag.
        boolean isGeraItemPesavel = !Util.listNullOrEmpty(critica.getNumerosSerie());
        boolean isPossuiVariacao = !Util.listNullOrEmpty(critica.getVariacoes());

        if (!Util.stringNullOrEmpty(critica.getDescricaoProdutoAlterada())) {
            descricaoProduto = critica.getDescricaoProdutoAlterada();
            // Character 124 (vertical bar) becomes 32 (space) in an edited description.
            descricaoProduto = descricaoProduto.replace((char) 124, (char) 32);
            det.getProduto().setDescricao(descricaoProduto);
        }

        // The EAN always takes the edited value, even when the issue leaves it empty.
        eanProduto = critica.getEanAlterado();
        det.getProduto().setEan(eanProduto);

        // The EAN is dropped when product-data editing is on and the user picked another unit and
        // asked for the EAN to go with that unit.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ALTERAR_DADOS_PRODUTO_IMPORTADO)
                && critica.getUnidadeMedidaAlterada() != null
                && critica.isCadastrarEANUnidadeMedidaAlterada()) {
            det.getProduto().setEan(null);
        }

        // The unit on the issue replaces the default only when the user chose to register the unit
        // and create packaging.
        Unidademedida unidadeMedida = unidadeMedidaPadrao;
        if (critica.getUnidadeMedidaAlterada() != null
                && TipoCadastroUnidadeMedidaProdutoXML.CADASTRAR_UNIDADE_E_CRIAR_EMBALAGEM.equals(critica.getTipoCadastroUnidadeMedidaProdutoXML())) {
            unidadeMedida = critica.getUnidadeMedidaAlterada();
        }

        // IPI is calculated by rate unless the taxed IPI group has a nonzero value per unit.
        tipoCalculoIPI = ModoCalculoIPI.ALIQUOTA;
        if (det.getImposto().getIpi() != null && det.getImposto().getIpi().getDetalheIpiTributado() != null
                && !Util.bigDecimalNullOrZero(det.getImposto().getIpi().getDetalheIpiTributado().getValorUnidade())) {
            // quantidade * valor unitario
            tipoCalculoIPI = ModoCalculoIPI.UNIDADE;
        }

        // Most fields come straight from the user's edits on the issue; ProdutoRN turns them into
        // the product together with the XML line.
        Produto produtoNovoCadastro = ProdutoRN.getInstance().produtoNMLNFE2Produto(
                sessao,
                null,
                critica.getIdGrupo(),
                det,
                unidadeMedida,
                critica.getPrecoAlterado(),
                isGeraItemPesavel,
                tipoCalculoIPI,
                critica.getCstIPIEntradaProduto(),
                critica.getCasasDecimaisPreco(),
                critica.getCstPisCofinsEntrada(),
                critica.getAliquotaPisEntrada(),
                critica.getAliquotaCofinsEntrada(),
                critica.getIdTipoCredito(),
                critica.getIdReceitaSemContribuicao(),
                critica.getIdGradeColuna(),
                critica.getIdGradeLinha(),
                isPossuiVariacao,
                critica.getIdFamilia(),
                cestProduto,
                critica.getIdCest(),
                critica.getIdFabricante(),
                critica.getIdNCM(),
                critica.getTributacao(),
                critica.getTributacaoSN(),
                critica.getAliquotaIcmsInterna(),
                critica.getTributacaoEspecialNfceSat(),
                critica.getSituacaoTributaria(),
                critica.getSituacaoTributariaSN(),
                critica.getCstIPISaidaProduto(),
                critica.getCstPisCofinsSaida(),
                critica.getAliquotaPisSaida(),
                critica.getAliquotaCofinSaida(),
                critica.isPesavel(),
                critica.getDiasVencimento(),
                critica.getDepartamento(),
                critica.getPorcao(),
                critica.getTipoPorcao(),
                critica.isImprimeDataValidade(),
                critica.isImprimeDataValidade(),
                critica.getLucroBruto(),
                critica.isEnviaMobile(),
                critica.getPrecoPauta1(),
                critica.getPrecoPauta2(),
                critica.getPrecoPauta3(),
                critica.getPrecoPauta4(),
                escalaRelevante,
                cnpjFabricante,
                codigoBeneficio,
                eanTributado,
                critica.getAliquotaFcp(),
                critica.getAliquotaReducaoIcmsNfceSat(),
                critica.isPossuiLote(),
                critica.getPrazoVencimentoLote(),
                critica.getTipoDataControleLote(),
                critica.getIdBeneficioFiscalNf(),
                critica.getIdBeneficioFiscalOperacao(),
                null, null, null, null, null, false);
        // The code is cleared so the save step assigns a unique one.
        produtoNovoCadastro.setCodigo(null);
        return produtoNovoCadastro;
    }

    /**
     * Saves only catalogue entries whose id is null or zero, in this order: natures, packaging,
     * products, units; entries linked to existing records already have ids and are skipped.
     */
    public static void gravarAcoesDasCriticas(
            Sessao sessao,
            ValidadorItensXmlNfce validadorItemXmlNfce)
            throws UnicoMensagemUsuarioException {
        for (NaturezaOperacao naturezaOperacao : validadorItemXmlNfce.getCfopCatalogo().values()) {
            if (Util.longNullOuZero(naturezaOperacao.getId())) {
                NaturezaOperacaoRN.getInstance().incluir(naturezaOperacao, sessao);
            }
        }

        for (Embalagem embalagem : validadorItemXmlNfce.getEmbalagemCatalogo().values()) {
            if (Util.longNullOuZero(embalagem.getId())) {
                EmbalagemRN.getInstance().incluir(embalagem, sessao);
            }
        }

        for (Produto produto : validadorItemXmlNfce.getProdutosCatalogo().values()) {
            if (Util.longNullOuZero(produto.getId())) {
                // A product without a code gets a unique one from ProdutoRN just before it is
                // saved.
                if (Util.stringNullOrEmpty(produto.getCodigo())) {
                    String novoCodigo = ProdutoRN.getInstance().getCodigoUnico(sessao);
                    produto.setCodigo(novoCodigo);
                }
                ProdutoRN.getInstance().incluir(produto, sessao);
            }
        }

        for (Unidademedida unidadeMedida : validadorItemXmlNfce.getUnidadesCatalogo().values()) {
            if (Util.longNullOuZero(unidadeMedida.getId())) {
                UnidademedidaRN.getInstance().incluir(unidadeMedida, sessao);
            }
        }
    }

    // Aplica XOR em cada caractere, do ultimo para o primeiro, alternando duas chaves
    public static String transformarTexto(Object value) {
        // A non-String argument throws ClassCastException here.
        String valor = (String) value;
        int tamanho = valor.length();
        char[] ofuscado = new char[tamanho];
        int chave1 = 104;
        int key = tamanho - 1;
        int chave2 = 102;
        while (key >= 0) {
            ofuscado[key] = (char) (valor.charAt(key) ^ chave2);
            key--;
            // Stops here for odd lengths, where the first character was the last one processed.
            if (key < 0) {
                break;
            }
            ofuscado[key] = (char) (valor.charAt(key) ^ chave1);
            key--;
        }

        return new String(ofuscado);
    }

    /**
     * Casts the argument to String and returns it; null stays null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-and-return as the method above.
     */
    public static String valor(Object texto) {
        return (String) texto;
    }
}
