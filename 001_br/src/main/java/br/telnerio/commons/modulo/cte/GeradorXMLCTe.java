/*
 * Converts one stored ConhecimentoTransporte into the in-memory CT-e tree (CTeXML) that is later
 * serialized. It picks the simplified or the normal layout from the CT-e type. gerarXml stores the
 * conhecimento and the session in fields, then a top-level builder fills each XML group through
 * one private builder per group: identification, emitter, parties, values, ICMS, IBS/CBS, cargo,
 * documents, modal, billing and substitution. Related records such as the branch, its state and
 * city, the parties, notes, components and the access key are fetched on first use and cached in
 * fields, so every builder sees the same values. Missing mandatory data raises
 * UnicoMensagemUsuarioException, and the IBS/CBS group comes from the GeradorXMLIbsCbsIs
 * superclass.
 */
package br.telnerio.commons.modulo.cte;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXMLNormal;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ComponenteCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosCobrancaCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosComplementaresCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosComplementaresCTeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosDuplicata;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosFatura;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DestinatarioCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteComplementado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorEletronico;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EmissorDocumentoAnterior;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EmitenteCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EnderecoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EnderecoEmitenteCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ExpedidorCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.Icms00CTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.Icms20CTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.Icms45CTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.Icms60CTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.Icms90CTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsDesoneradoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsDifalCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsOutraUFCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsSNCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IdentificacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ImpostoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCTeGlobalizado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCTeNormalSubstituto;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCTeSubstituicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCargaCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoDocumentoTransportadoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoModal;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoModalRodoviario;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoNFCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoNFeCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoOutrosDocumentosCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoQuantidadeCargaCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoSuplementarCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ObservacaoContribuinteCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RecebedorCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RemetenteCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.Tomador3CTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.Tomador4CTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.TomadorICMSSubstituicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ValorPrestacaoServicoCte;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.CTeXMLSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DadosComplementaresCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DetalheEntregaCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.EmitenteCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.IdentificacaoCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.InformacaoCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.InformacaoCTeSubstituicaoSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.InformacaoNFeCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.TomadorCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.ValorTotalCteSimplificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopEstado;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoComponente;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoObsContribuinte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoOutrosDocumentos;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteCarga;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteDocumentoAnterior;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteEmissorDocumentoAnterior;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteEntregaSimplificada;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteNota;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.VersaoCte;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoTributavelIbsCbsIs;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.CfopEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoOutrosDocumentosCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteEmissorDocumentoAnteriorCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteNotaCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoComponenteRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoObsContribuinteRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteCargaRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteDocumentoAnteriorSimplificadoRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteEntregaSimplificadaRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteNotaRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.nfe.GeradorXMLIbsCbsIs;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.tools.recursos.RecursoExternoManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Classe usada para geração de xml do cte.
 *
 */
public class GeradorXMLCTe extends GeradorXMLIbsCbsIs {
    /**
     * The document being converted. gerarXml sets it and every builder reads it through
     * getConhecimento, so the other methods fail if called before gerarXml. gerarXml does not
     * clear the cached fields below, so build a fresh instance for each conhecimento.
     */
    private ConhecimentoTransporte conhecimento;
    /**
     * Access key generated once by getChaveAcesso. Both identification builders slice it (indexes
     * 35–42 and 43 onward), and the Id attribute is built from it, so all of them must see the
     * same cached value.
     */
    private String chaveAcesso;
    /**
     * The emitter's state, city, branch and cleaned CNPJ are each loaded once by their getters.
     * The state and the city raise an error when missing. The branch has no such check.
     */
    private Estado estadoEmitente;
    private Cidade cidadeEmitente;
    private Filial emitente;
    private String cnpjEmitente;
    /**
     * Party entities are cached on first lookup. The null test in each getter also retries the
     * lookup on every call when nothing was found. For the expedidor and recebedor that null
     * result means the group is left out of the XML.
     */
    private Entidade tomadorOutraEntidade;
    private Entidade remetente;
    private Entidade expedidor;
    private Entidade recebedor;
    private Entidade destinatario;
    /**
     * The CT-e that this one substitutes, annuls or complements, with its cached access key. Both
     * stay null when the conhecimento has no origin.
     */
    private ConhecimentoTransporte conhecimentoOrigem;
    private String chaveConhecimentoOrigem;
    /**
     * Financial event for this conhecimento. It feeds the billing group, and when it is absent
     * there is no cobrança.
     */
    private EventoFinanceiro eventoFinanceiro;

    /**
     * Child lists are loaded once per instance. Most of them are sorted by id so the XML keeps a
     * stable order. The entregas list is sorted only where the delivery details are built.
     */
    private List<ConhecimentoComponente> componentes;
    private List<ConhecimentoObsContribuinte> observacoes;
    private List<ConhecimentoOutrosDocumentos> outrosDocumentos;
    private List<ConhecimentoTransporteNota> notasFiscais;
    private List<ConhecimentoTransporteEntregaSimplificada> entregas;
    private List<ConhecimentoTransporteCarga> cargas;
    private List<ConhecimentoTransporteEmissorDocumentoAnterior> emissoresAnteriores;
    /**
     * CT-e layout version taken from the emitter's CT-e parameters. It decides the version
     * attributes, the regime tributário field, the homologation company name and the substitution
     * fields.
     */
    private VersaoCte versaoCte;
    /**
     * Session passed to gerarXml. It is used only when buscarCodigoBeneficio writes a changed
     * benefit id back to the conhecimento.
     */
    private Sessao sessao;

    /**
     * Entry point. It stores its arguments, builds the simplified or normal information block from
     * the conhecimento's type, and then may add the supplementary QR-code group. Exceptions from
     * any builder propagate unchanged, and no partial result is returned.
     */
    public CTeXML gerarXml(ConhecimentoTransporte conhecimento, Sessao sessao) throws UnicoMensagemUsuarioException {
        this.conhecimento = conhecimento;
        this.sessao = sessao;
        CTeXML cteXML;
        // Simplified CT-es use a separate root and information type, so the two branches share no
        // information object. Only the supplementary group below is set through the common CTeXML
        // type.
        if(conhecimento.getTipoCte().isSimplificado()) {
            cteXML = new CTeXMLSimplificado();
            ((CTeXMLSimplificado) cteXML).setInformacaoCTeSimplificado(getInformacaoCTeSimplificado());
        } else {
            cteXML = new CTeXMLNormal();
            ((CTeXMLNormal) cteXML).setInformacaoCTe(getInformacaoCTe());
        }

        // The QR-code group is added in the homologation environment, or in any environment once
        // the current date reaches the fixed cut-off. This step runs after the information block
        // is attached, because the QR text is built from cteXML.getChaveAcesso().
        if (TipoAmbiente.HOMOLOGACAO.equals(getEmitente().getParametroCTE().getTipoAmbienteCte())
                || DataHoraFactory.getData().compareTo(DataHoraFactory.of(2019, 10, 7)) >= 0) {
            cteXML.setInformacaoSuplementarCTe(getInformacaoSuplementar(cteXML));
        }
        return cteXML;
    }

    /**
     * Assembles the normal-layout information block in schema order. The order is identification,
     * complementary data, emitter, remetente, expedidor, recebedor, destinatário, values and
     * taxes, then the type-specific group. Optional parties come back null and are simply left
     * out.
     */
    private InformacaoCTe getInformacaoCTe() throws UnicoMensagemUsuarioException {
        InformacaoCTe informacaoCTe = new InformacaoCTe();
        informacaoCTe.setVersao(getVersaoCte().getVersaoXml());
        // The Id attribute is a constant prefix from the lookup helper followed by the cached
        // access key. The responsible-technician group below reads the key back without the prefix
        // through getChaveSemPrefixo.
        informacaoCTe.setChave(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("") + getChaveAcesso());
        informacaoCTe.setIdentificacao(getIdentificacao());
        informacaoCTe.setDadosComplementares((DadosComplementaresCTe) getDadosComplementares(DadosComplementaresCTe.class));
        informacaoCTe.setEmitenteCTe(getEmitenteCTe());
        informacaoCTe.setRemetenteCTe(getRemetenteCTe());
        informacaoCTe.setExpedidorCTe(getExpedidorCTe());
        informacaoCTe.setRecebedorCTe(getRecebedorCTe());
        informacaoCTe.setDestinatarioCTe(getDestinatarioCTe());
        informacaoCTe.setValorPrestacaoServicoCte(getValorPrestacaoServicoCte());
        informacaoCTe.setImposto(getImposto());

        // Only one type-specific group is set. Normal and substitute CT-es get the full cargo and
        // document group. Value annulment and value complement CT-es only reference the original
        // key. Any other TipoCte raises an error instead of producing an incomplete document.
        if (getConhecimento().getTipoCte().equals(TipoCte.NORMAL) || getConhecimento().getTipoCte()
                .equals(TipoCte.SUBSTITUTO)) {
            informacaoCTe.setInformacaoNormalSubstituto(getInformacaoNormalSubstituto());
        } else if (getConhecimento().getTipoCte().equals(TipoCte.ANULACAO_VALORES)) {
            informacaoCTe.setDetalhamentoCteAnulacao(getDetalhamentoCteAnulacao());
        } else if (getConhecimento().getTipoCte().equals(TipoCte.COMPLEMENTO_VALORES)) {
            informacaoCTe.setDetalhamentoCteComplementado(getDetalhamentoCteComplementado());
        } else {
            throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                    RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        }

        // The responsible-technician group is sent only when the emitter has that parameter
        // configured and its flag allows the tag. It is built from the parameter, the environment
        // already set in the identification, and the key without its prefix.
        if (getEmitente().getParametroCTE().getEnviarTagResponsavelTecnicoCte() != null
                && getEmitente().getParametroCTE().getEnviarTagResponsavelTecnicoCte().isEnviarTag()) {
            informacaoCTe.setInformacaoResponsavelTecnicoSEFAZ(new InformacaoResponsavelTecnicoSEFAZ(
                    getEmitente().getParametroCTE().getEnviarTagResponsavelTecnicoCte(),
                    informacaoCTe.getIdentificacao().getTipoAmbiente().getTipoAmbienteNfe(),
                    informacaoCTe.getChaveSemPrefixo()));
        }
        return informacaoCTe;
    }

    /**
     * Assembles the simplified-layout block. Instead of separate remetente, expedidor, recebedor
     * and destinatário groups, it carries one tomador group, the cargo, numbered delivery details,
     * the modal, billing, taxes and totals. The substitution group is added only for substitute
     * CT-es.
     */
    private InformacaoCTeSimplificado getInformacaoCTeSimplificado() throws UnicoMensagemUsuarioException {
        InformacaoCTeSimplificado informacaoCTe = new InformacaoCTeSimplificado();
        informacaoCTe.setVersao(getVersaoCte().getVersaoXml());
        // The same prefix-plus-key Id pattern as the normal layout. For the responsible-technician
        // group below, the key is taken from this Id through Util.limpaChaveAlfaNumerica, not from
        // a separate accessor.
        informacaoCTe.setChave(EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") + getChaveAcesso());
        informacaoCTe.setIdentificacao(getIdentificacaoCteSimplificado());
        informacaoCTe.setDadosComplementares((DadosComplementaresCTeSimplificado) getDadosComplementares(DadosComplementaresCTeSimplificado.class));
        informacaoCTe.setEmitenteCTe(getEmitenteCTeSimplificado());
        informacaoCTe.setTomadorCTeSimplificado(getTomadorCteSimplificado());
        informacaoCTe.setInformacaoCargaCTe(getInformacaoCargaCTe());
        informacaoCTe.setDetalhes(getDetalhesEntregaCteSimplificado());
        informacaoCTe.setModal(getModal());
        informacaoCTe.setCobranca(getCobranca());
        if (getConhecimento().getTipoCte().isSubstituto()) {
            informacaoCTe.setSubstituicao(getInformacaoCTeSubstituicaoSimplificado());
        }
        informacaoCTe.setImposto(getImposto());
        informacaoCTe.setTotal(getTotalCteSimplificado());

        if (getEmitente().getParametroCTE().getEnviarTagResponsavelTecnicoCte() != null
                && getEmitente().getParametroCTE().getEnviarTagResponsavelTecnicoCte().isEnviarTag()) {
            informacaoCTe.setInformacaoResponsavelTecnicoSEFAZ(new InformacaoResponsavelTecnicoSEFAZ(
                    getEmitente().getParametroCTE().getEnviarTagResponsavelTecnicoCte(),
                    informacaoCTe.getIdentificacao().getTipoAmbiente().getTipoAmbienteNfe(),
                    Util.limpaChaveAlfaNumerica(informacaoCTe.getChave())));
        }
        return informacaoCTe;
    }

    /**
     * Builds the normal identification group. It first resolves the destination and origin state
     * and city and the nature of operation, raising an error when any lookup returns null, so no
     * group is built for a conhecimento with an unresolved id.
     */
    private IdentificacaoCTe getIdentificacao() throws UnicoMensagemUsuarioException {
        Estado estadoDestino = EstadoRN.getInstance().buscarPorId(getConhecimento().getIdEstadoDestino());
        Cidade cidadeDestino = CidadeRN.getInstance().buscarPorId(getConhecimento().getIdCidadeDestino());
        if (estadoDestino == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }
        if (cidadeDestino == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        Estado estadoOrigem = EstadoRN.getInstance().buscarPorId(getConhecimento().getIdEstadoOrigem());
        Cidade cidadeOrigem = CidadeRN.getInstance().buscarPorId(getConhecimento().getIdCidadeOrigem());
        if (estadoOrigem == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }
        if (cidadeOrigem == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        NaturezaOperacao operacao = NaturezaOperacaoRN.getInstance().buscarPorId(getConhecimento().getIdNaturezaOperacao());
        if (operacao == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        // CFOP is limited to four characters. For example, a code of "53530" is sent as "5353". A
        // code of four characters or fewer passes unchanged.
        String cfop = operacao.getCodigo();
        if (cfop.length() > 4) {
            cfop = cfop.substring(0, 4);
        }

        // The nature-of-operation description is cut to its first 60 characters. A 75-character
        // description loses its last 15.
        String naturezaOperacao = operacao.getDescricao();
        if (naturezaOperacao.length() > 60) {
            naturezaOperacao = naturezaOperacao.substring(0, 60);
        }
        // A series equal to the constant from the lookup helper becomes an empty string. Any other
        // series then has its leading zeros removed by Util.tiraZerosDaFrente.
        String serie = getConhecimento().getSerie().equals(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")) ? "" : getConhecimento().getSerie();

        IdentificacaoCTe identificacao = new IdentificacaoCTe();
        identificacao.setUfEmitente(getEstadoEmitente().getCodigoIbge().toString());
        // In the standard 44-character access key, indexes 35–42 hold the eight-digit numeric code
        // and index 43 holds the check digit. That is why the key is sliced here and below rather
        // than stored separately.
        identificacao.setIdCte(getChaveAcesso().substring(35, 43));
        identificacao.setCodigoCfop(cfop);
        identificacao.setNaturezaOperacao(naturezaOperacao);
        identificacao.setModelo(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.getId());
        identificacao.setSerie(Util.tiraZerosDaFrente(serie));
        identificacao.setNumeroConhecimento(getConhecimento().getNumeroConhecimento());
        identificacao.setDataHoraEmissao(getConhecimento().getDataHoraEmissao());
        identificacao.setFormatoImpressao(getConhecimento().getFormatoImpressao());
        identificacao.setFormaEmissao(getConhecimento().getFormaEmissao().getIdFormaEmissao());
        identificacao.setDigitoVerificador(getChaveAcesso().substring(43));
        identificacao.setTipoAmbiente(getEmitente().getParametroCTE().getTipoAmbienteCte());
        identificacao.setTipoCte(getConhecimento().getTipoCte());
        identificacao.setProcessoEmissao(0);
        identificacao.setVersaoAplicativo(UnicoSistema.getVersaoParaSefaz());
        // The globalizado indicator is set to 1 only for globalized CT-es. Otherwise it is left
        // unset, so the tag is omitted.
        if(getConhecimento().isGlobalizado()) {
            identificacao.setGlobalizado(1);
        }
        identificacao.setCodigoMunicipioEnvio(getCidadeEmitente().getCodigoIBGE().toString());//código município emissor
        identificacao.setDescricaoMunicipioEnvio(getCidadeEmitente().getNome());//municipio emissor
        identificacao.setUfEnvio(getEstadoEmitente().getCodigo());//codigo UF do emissor
        identificacao.setModal(getConhecimento().getModal());
        identificacao.setTipoServico(getConhecimento().getTipoServico());
        identificacao.setCodigoMunicipioInicio(cidadeOrigem.getCodigoIBGE().toString());
        identificacao.setDescricaoMunicipioInicio(cidadeOrigem.getNome());
        identificacao.setUfInicio(estadoOrigem.getCodigo());
        identificacao.setCodigoMunicipioFim(cidadeDestino.getCodigoIBGE().toString());
        identificacao.setDescricaoMunicipioFim(cidadeDestino.getNome());
        identificacao.setUfFim(estadoDestino.getCodigo());
        // The pickup indicator is 1 or 0. The pickup details are copied only when pickup is
        // flagged and the detail text is not empty.
        identificacao.setRetira(getConhecimento().isRetiradaMercadoria() ? 1 : 0);//tem retirada ou não
        if (getConhecimento().isRetiradaMercadoria() && !Util.stringNullOrEmpty(getConhecimento().getDetalheRetiradaMercadoria())) {
            identificacao.setDetalhesRetira(getConhecimento().getDetalheRetiradaMercadoria());
        }
        // The taker's contributor type is required in the normal layout, and a null value raises
        // an error. The simplified layout requires it in the tomador group instead.
        TipoContribuinte tipoContribuinte = getConhecimento().getTipoContribuinte();
        if (tipoContribuinte == null){
            throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                    RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        }

        identificacao.setTipoContribuinte(tipoContribuinte);
        // Any taker other than OUTROS is sent as a toma3 role code only. OUTROS needs the full
        // toma4 group with identity and address, built from the separate taker entity.
        if (!TomadorServico.OUTROS.equals(getConhecimento().getTomadorServico())) {
            Tomador3CTe tomador3 = new Tomador3CTe();
            tomador3.setTomador(getConhecimento().getTomadorServico());
            identificacao.setTomador3(tomador3);
        } else {
            identificacao.setTomador4(getTomadorOutros());
        }

        // The contingency date and justification are filled only when the emission form is a
        // contingency form. Normal emissions omit both.
        if (getConhecimento().getFormaEmissao().isContingencia()) {
            identificacao.setDataHoraContingencia(getConhecimento().getDataHoraContingencia());
            identificacao.setJustificativaContingencia(getConhecimento().getMotivoContigencia());//mensagem da contigencia
        }
        return identificacao;
    }

    /**
     * Builds the simplified identification group. It resolves only the origin and destination
     * states, not cities, because this layout carries just the start and end UFs. It has no
     * globalizado flag, no contributor type and no tomador role, since those go into the tomador
     * group.
     */
    private IdentificacaoCTeSimplificado getIdentificacaoCteSimplificado() throws UnicoMensagemUsuarioException {
        Estado estadoDestino = EstadoRN.getInstance().buscarPorId(getConhecimento().getIdEstadoDestino());
        if (estadoDestino == null) {
            throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                    RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        }

        Estado estadoOrigem = EstadoRN.getInstance().buscarPorId(getConhecimento().getIdEstadoOrigem());
        if (estadoOrigem == null) {
            throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                    RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        }

        NaturezaOperacao operacao = NaturezaOperacaoRN.getInstance().buscarPorId(getConhecimento().getIdNaturezaOperacao());
        if (operacao == null) {
            throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                    RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        }

        String cfop = operacao.getCodigo();
        if (cfop.length() > 4) {
            cfop = cfop.substring(0, 4);
        }

        String naturezaOperacao = operacao.getDescricao();
        if (naturezaOperacao.length() > 60) {
            naturezaOperacao = naturezaOperacao.substring(0, 60);
        }
        String serie = getConhecimento().getSerie().equals(EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")) ? "" : getConhecimento().getSerie();

        IdentificacaoCTeSimplificado identificacao = new IdentificacaoCTeSimplificado();
        identificacao.setUfEmitente(getEstadoEmitente().getCodigoIbge().toString());
        identificacao.setIdCte(getChaveAcesso().substring(35, 43));
        identificacao.setCodigoCfop(cfop);
        identificacao.setNaturezaOperacao(naturezaOperacao);
        identificacao.setModelo(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.getId());
        identificacao.setSerie(Util.tiraZerosDaFrente(serie));
        identificacao.setNumeroConhecimento(getConhecimento().getNumeroConhecimento());
        identificacao.setDataHoraEmissao(getConhecimento().getDataHoraEmissao());
        identificacao.setFormatoImpressao(getConhecimento().getFormatoImpressao());
        identificacao.setFormaEmissao(getConhecimento().getFormaEmissao().getIdFormaEmissao());
        identificacao.setDigitoVerificador(getChaveAcesso().substring(43));
        identificacao.setTipoAmbiente(getEmitente().getParametroCTE().getTipoAmbienteCte());
        identificacao.setTipoCte(getConhecimento().getTipoCte());
        identificacao.setProcessoEmissao(0);
        identificacao.setVersaoAplicativo(UnicoSistema.getVersaoParaSefaz());
        identificacao.setCodigoMunicipioEnvio(getCidadeEmitente().getCodigoIBGE().toString());//código município emissor
        identificacao.setDescricaoMunicipioEnvio(getCidadeEmitente().getNome());//municipio emissor
        identificacao.setUfEnvio(getEstadoEmitente().getCodigo());//codigo UF do emissor
        identificacao.setModal(getConhecimento().getModal());
        identificacao.setTipoServico(getConhecimento().getTipoServico());
        identificacao.setUfInicio(estadoOrigem.getCodigo());
        identificacao.setUfFim(estadoDestino.getCodigo());
        identificacao.setRetira(getConhecimento().isRetiradaMercadoria() ? 1 : 0);//tem retirada ou não
        if (getConhecimento().isRetiradaMercadoria() && !Util.stringNullOrEmpty(getConhecimento().getDetalheRetiradaMercadoria())) {
            identificacao.setDetalhesRetira(getConhecimento().getDetalheRetiradaMercadoria());
        }

        if (getConhecimento().getFormaEmissao().isContingencia()) {
            identificacao.setDataHoraContingencia(getConhecimento().getDataHoraContingencia());
            identificacao.setJustificativaContingencia(getConhecimento().getMotivoContigencia());//mensagem da contigencia
        }
        return identificacao;
    }

    /**
     * Builds the toma4 group for a taker registered as a separate entity. The entity and its
     * state, city and country must all resolve, or a message exception is thrown before anything
     * is filled.
     */
    private Tomador4CTe getTomadorOutros() throws UnicoMensagemUsuarioException {
        Entidade tomador = getTomadorOutraEntidade();

        if (tomador == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        Estado estado = EstadoRN.getInstance().buscarPorId(tomador.getEndereco().getIdEstado());
        if (estado == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }


        Cidade cidade = CidadeRN.getInstance().buscarPorId(tomador.getEndereco().getIdCidade());
        if (cidade == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        Pais pais = PaisRN.getInstance().buscarPorId(tomador.getEndereco().getIdPais());
        if (pais == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        Tomador4CTe tomador4 = new Tomador4CTe();
        tomador4.setTomador(getConhecimento().getTomadorServico());

        // A null TipoPessoa counts as an individual, so such an entity is sent with a CPF built
        // from getCnpjCpf.
        boolean juridico = tomador.getTipoPessoa() != null && tomador.getTipoPessoa().equals(TipoPessoa.JURIDICA);
        String inscricaoEstadual = Util.apenasNumeros(tomador.getInscricaoEstadual());
        // When the state code equals the constant from the lookup helper, the document becomes
        // fourteen zeros and the state registration is blank. Otherwise the CNPJ or CPF comes from
        // the entity.
        if (!estado.getCodigo().equalsIgnoreCase(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""))) {
            if (juridico) {
                tomador4.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(tomador.getCnpjCpf()));

                // Inscrição estadual for a company taker: an exempt contributor gets an empty
                // string. An ICMS contributor gets the registration digits. A non-contributor gets
                // them only when any exist. Any other type gets no IE element.
                if (TipoContribuinte.CONTRIBUINTE_ISENTO.equals(tomador.getTipoContribuinte())) {
                    tomador4.setInscricaoEstadual("");
                } else if (TipoContribuinte.CONTRIBUINTE_ICMS.equals(tomador.getTipoContribuinte())
                        || (TipoContribuinte.NAO_CONTRIBUINTE.equals(tomador.getTipoContribuinte()) && !Util.stringNullOrEmpty(inscricaoEstadual))) {
                    tomador4.setInscricaoEstadual(inscricaoEstadual);
                }
            } else {
                tomador4.setCpf(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(tomador.getCnpjCpf()));

                // An individual taker gets an IE only when it is an ICMS contributor and has
                // registration digits. Otherwise the element stays unset.
                if (TipoContribuinte.CONTRIBUINTE_ICMS.equals(tomador.getTipoContribuinte()) && !Util.stringNullOrEmpty(inscricaoEstadual)) {
                    tomador4.setInscricaoEstadual(inscricaoEstadual);
                }
            }
        } else {
            tomador4.setCnpj("00000000000000");
            tomador4.setInscricaoEstadual("");
        }


        // In homologation the name is the fixed test text from getRazaoSocialHomologacao whatever
        // the entity holds. In production a company uses its razão social and an individual uses
        // its name. An empty result raises an error whose text depends on the person type.
        String razaoSocial;
        if (TipoAmbiente.HOMOLOGACAO.equals(getEmitente().getParametroCTE().getTipoAmbienteCte())) {
            razaoSocial = getRazaoSocialHomologacao();
        } else if (juridico) {
            razaoSocial = tomador.getRazaoSocial();
        } else {
            razaoSocial = tomador.getNome();
        }

        if (Util.stringNullOrEmpty(razaoSocial)) {
            throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                    juridico ? RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("") : EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }
        tomador4.setRazaoSocial(razaoSocial);

        // The trade name goes into a separate element, and only for companies that have one.
        if (juridico && !Util.stringNullOrEmpty(tomador.getNome())) {
            tomador4.setNome(tomador.getNome());
        }

        // Telephone digits are used first and the mobile number is the fallback. When both have no
        // digits, the phone element is null.
        tomador4.setFone(buscarTelefone(tomador));

        //endereço
        if (Util.stringNullOrEmpty(tomador.getEndereco().getEndereco()))
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        // Street, number and district are required and checked in that order. Only the first
        // missing field is reported, because each check throws.
        if (Util.stringNullOrEmpty(tomador.getEndereco().getNumero())) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        } else if (Util.stringNullOrEmpty(tomador.getEndereco().getBairro())) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        EnderecoCTe endTemp = new EnderecoCTe();
        endTemp.setEndereco(tomador.getEndereco().getEndereco());

        endTemp.setNumero(tomador.getEndereco().getNumero());
        String complementoEndereco = tomador.getEndereco().getComplemento();
        if (!Util.stringNullOrEmpty(complementoEndereco)) {
            endTemp.setComplemento(complementoEndereco);
        }

        endTemp.setBairro(tomador.getEndereco().getBairro());
        endTemp.setCodigoIbgeCidade(cidade.getCodigoIBGE().toString());
        endTemp.setNomeCidade(cidade.getNome());

        // The CEP is reduced to its digits and omitted when none remain. Complemento is likewise
        // optional.
        String cep = Util.apenasNumeros(tomador.getEndereco().getCep());
        if (!Util.stringNullOrEmpty(cep)) {
            endTemp.setCep(cep);
        }
        endTemp.setUf(estado.getCodigo());
        endTemp.setCodigoPais(pais.getCodigoIbge().toString());
        endTemp.setNomePais(pais.getNome());
        tomador4.setEndereco(endTemp);

        // The e-mail is the first address that fits the 60-character limit from
        // getTamanhoMaximoEmail, as picked by Util.primeiroEmailAteTamanho. It is omitted when
        // empty.
        String email = Util.primeiroEmailAteTamanho(tomador.getEmail(), getTamanhoMaximoEmail());
        if (!Util.stringNullOrEmpty(email)) {
            tomador4.setEmail(email);
        }

        return tomador4;
    }

    /**
     * Builds the taker group of the simplified layout from the separate taker entity. The entity,
     * its state, city and country, and the conhecimento's contributor type must all be present, or
     * an exception is thrown.
     */
    private TomadorCTeSimplificado getTomadorCteSimplificado() throws UnicoMensagemUsuarioException {
        Entidade tomador = getTomadorOutraEntidade();

        if (tomador == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        Estado estado = EstadoRN.getInstance().buscarPorId(tomador.getEndereco().getIdEstado());
        if (estado == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }


        Cidade cidade = CidadeRN.getInstance().buscarPorId(tomador.getEndereco().getIdCidade());
        if (cidade == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        Pais pais = PaisRN.getInstance().buscarPorId(tomador.getEndereco().getIdPais());
        if (pais == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        TomadorCTeSimplificado tomadorSimplif = new TomadorCTeSimplificado();
        tomadorSimplif.setTomador(getConhecimento().getTomadorServico());
        TipoContribuinte tipoContribuinte = getConhecimento().getTipoContribuinte();
        if (tipoContribuinte == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }
        tomadorSimplif.setTipoContribuinte(tipoContribuinte);

        boolean juridico = tomador.getTipoPessoa() != null && tomador.getTipoPessoa().equals(TipoPessoa.JURIDICA);
        String inscricaoEstadual = Util.apenasNumeros(tomador.getInscricaoEstadual());
        // Same identity rules as toma4, with one difference. A company that is a non-contributor
        // never gets an IE here, even when it has one, because only ISENTO and CONTRIBUINTE_ICMS
        // set the element.
        if (!estado.getCodigo().equalsIgnoreCase(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""))) {
            if (juridico) {
                tomadorSimplif.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(tomador.getCnpjCpf()));

                if (TipoContribuinte.CONTRIBUINTE_ISENTO.equals(tomador.getTipoContribuinte())) {
                    tomadorSimplif.setInscricaoEstadual("");
                } else if (TipoContribuinte.CONTRIBUINTE_ICMS.equals(tomador.getTipoContribuinte())) {
                    tomadorSimplif.setInscricaoEstadual(inscricaoEstadual);
                }
            } else {
                tomadorSimplif.setCpf(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(tomador.getCnpjCpf()));

                if (TipoContribuinte.CONTRIBUINTE_ICMS.equals(tomador.getTipoContribuinte()) && !Util.stringNullOrEmpty(inscricaoEstadual)) {
                    tomadorSimplif.setInscricaoEstadual(inscricaoEstadual);
                }
            }
        } else {
            tomadorSimplif.setCnpj("00000000000000");
            tomadorSimplif.setInscricaoEstadual("");
        }


        // The name rule matches the other parties, but this group has no trade-name element, so a
        // company's nome is not sent.
        String razaoSocial;
        if (TipoAmbiente.HOMOLOGACAO.equals(getEmitente().getParametroCTE().getTipoAmbienteCte())) {
            razaoSocial = getRazaoSocialHomologacao();
        } else if (juridico) {
            razaoSocial = tomador.getRazaoSocial();
        } else {
            razaoSocial = tomador.getNome();
        }

        if (Util.stringNullOrEmpty(razaoSocial)) {
            throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                    juridico ? RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("") : EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        tomadorSimplif.setRazaoSocial(razaoSocial);

        tomadorSimplif.setFone(buscarTelefone(tomador));

        //endereço
        if (Util.stringNullOrEmpty(tomador.getEndereco().getEndereco()))
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        if (Util.stringNullOrEmpty(tomador.getEndereco().getNumero())) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        } else if (Util.stringNullOrEmpty(tomador.getEndereco().getBairro())) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        EnderecoCTe endTemp = new EnderecoCTe();
        endTemp.setEndereco(tomador.getEndereco().getEndereco());

        endTemp.setNumero(tomador.getEndereco().getNumero());
        String complementoEndereco = tomador.getEndereco().getComplemento();
        if (!Util.stringNullOrEmpty(complementoEndereco)) {
            endTemp.setComplemento(complementoEndereco);
        }

        endTemp.setBairro(tomador.getEndereco().getBairro());
        endTemp.setCodigoIbgeCidade(cidade.getCodigoIBGE().toString());
        endTemp.setNomeCidade(cidade.getNome());

        String cep = Util.apenasNumeros(tomador.getEndereco().getCep());
        if (!Util.stringNullOrEmpty(cep)) {
            endTemp.setCep(cep);
        }
        endTemp.setUf(estado.getCodigo());
        endTemp.setCodigoPais(pais.getCodigoIbge().toString());
        endTemp.setNomePais(pais.getNome());
        tomadorSimplif.setEndereco(endTemp);
        String email = Util.primeiroEmailAteTamanho(tomador.getEmail(), getTamanhoMaximoEmail());
        if (!Util.stringNullOrEmpty(email)) {
            tomadorSimplif.setEmail(email);
        }

        return tomadorSimplif;
    }

    /**
     * Builds the complementary-data group for either layout through reflection on the given class.
     * It returns null when there is no additional text, no issuing user and no contributor
     * observations, or when the class cannot be instantiated, so the caller's cast and setter then
     * receive null.
     */
    private DadosComplementaresCTeInterface getDadosComplementares(Class<?> dadosComplementaresClass) {
        DadosComplementaresCTeInterface dadosComplementares = null;
        boolean possuiDadosComplementares = !Util.stringNullOrEmpty(getConhecimento().getInformacaoAdicionalTransporte())
                || !Util.stringNullOrEmpty(getConhecimento().getInformacaoAdicionalServico())
                || !Util.stringNullOrEmpty(getConhecimento().getObservacaoGeral())
                || !Util.stringNullOrEmpty(getConhecimento().getObservacaoFixa())
                || !Util.longNullOuZero(getConhecimento().getIdUsuarioEmissor());

        boolean possuiObservacoesContribuinte = !Util.listNullOrEmpty(getObservacoes());

        if (possuiDadosComplementares || possuiObservacoesContribuinte) {
            try {
                dadosComplementares = (DadosComplementaresCTeInterface) dadosComplementaresClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                return null;
            }

            if (!Util.stringNullOrEmpty(getConhecimento().getInformacaoAdicionalTransporte())) {
                dadosComplementares.setCaracteristicaAdicionalTransporte(getConhecimento().getInformacaoAdicionalTransporte());
            }

            if (!Util.stringNullOrEmpty(getConhecimento().getInformacaoAdicionalServico())) {
                dadosComplementares.setCaracteristicaAdicionalServico(getConhecimento().getInformacaoAdicionalServico());
            }

            // The issuing user's name is cut to 20 characters. Math.min keeps shorter names
            // intact. When the user id points to no user, the element is left out.
            Usuario usuario = UsuarioRN.getInstance().buscarPorId(getConhecimento().getIdUsuarioEmissor());
            if (usuario != null) {
                dadosComplementares.setFuncionarioEmissor(usuario.getNome().substring(0, Math.min(usuario.getNome().length(), 20)));
            }

            // General and fixed observations are joined with a single space. For example, "A" and
            // "B" give "A B". The result is capped at 2000 characters and set only when not empty.
            String observacoes = ((!Util.stringNullOrEmpty(getConhecimento().getObservacaoGeral()) ? getConhecimento().getObservacaoGeral() : "")
                    + (!Util.stringNullOrEmpty(getConhecimento().getObservacaoFixa()) ? " " + getConhecimento().getObservacaoFixa() : "")
            );

            if (observacoes.length() > 2000) {
                observacoes = observacoes.substring(0, 2000);
            }

            if (!Util.stringNullOrEmpty(observacoes)) {
                dadosComplementares.setObservacoesGerais(observacoes);
            }

            // Contributor observations become name/text pairs in id order, as sorted by
            // getObservacoes. The list object is created on the first entry, so it is never sent
            // empty.
            if (!Util.listNullOrEmpty(getObservacoes())) {
                List<ObservacaoContribuinteCTe> obsContribuinte = null;
                for (ConhecimentoObsContribuinte ob : getObservacoes()) {
                    if (obsContribuinte == null) {
                        obsContribuinte = new ArrayList<>();
                    }

                    ObservacaoContribuinteCTe contribuinte = new ObservacaoContribuinteCTe();
                    contribuinte.setCampo(ob.getNomeCampo());
                    contribuinte.setTexto(ob.getValorCampo());
                    obsContribuinte.add(contribuinte);
                }

                dadosComplementares.setListaObservacoesContribuinte(obsContribuinte);
            }
        }

        return dadosComplementares;
    }

    /**
     * Emitter group for the normal layout, built from the branch. The CNPJ is cleaned of its mask,
     * the IE and CEP are reduced to digits, and the phone comes from the branch's telephone only.
     * The tax regime code is added only for layout version 4 or later.
     */
    private EmitenteCTe getEmitenteCTe() throws UnicoMensagemUsuarioException {
        EmitenteCTe emitenteCTe = new EmitenteCTe();

        emitenteCTe.setCnpj(getCnpjEmitente());
        emitenteCTe.setInscricaoEstadual(Util.apenasNumeros(getEmitente().getInscricaoEstadual()));

        emitenteCTe.setRazaoSocial(getEmitente().getRazaoSocialCompleta());
        emitenteCTe.setNome(getEmitente().getNome());

        EnderecoEmitenteCTe endTemp = new EnderecoEmitenteCTe();
        emitenteCTe.setEndereco(endTemp);
        endTemp.setEndereco(getEmitente().getEndereco());

        //endereço - numero
        endTemp.setNumero(getEmitente().getNumero());
        //endereço - complemento
        if (!Util.stringNullOrEmpty(getEmitente().getComplemento())) {
            endTemp.setComplemento(getEmitente().getComplemento());
        }
        endTemp.setBairro(getEmitente().getBairro());
        endTemp.setCodigoIbgeCidade(getCidadeEmitente().getCodigoIBGE().toString());
        endTemp.setNomeCidade(getCidadeEmitente().getNome());
        endTemp.setCep(Util.apenasNumeros(getEmitente().getCep()));
        endTemp.setUf(getEstadoEmitente().getCodigo());
        endTemp.setTelefone(buscarTelefone(getEmitente().getTelefone()));

        if (VersaoCte.isVersao4OuSuperior(getVersaoCte())) {
            emitenteCTe.setCodigoRegimeTributario(FilialRN.getInstance().buscarRegimeTributarioNFE(getEmitente(), ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO, getConhecimento().getTipoCte()));
        }

        return emitenteCTe;
    }

    /**
     * Same content as the normal emitter group, written to the simplified emitter type. Changes to
     * one usually need the same change in the other.
     */
    private EmitenteCTeSimplificado getEmitenteCTeSimplificado() throws UnicoMensagemUsuarioException {
        EmitenteCTeSimplificado emitenteCTe = new EmitenteCTeSimplificado();

        emitenteCTe.setCnpj(getCnpjEmitente());
        emitenteCTe.setInscricaoEstadual(Util.apenasNumeros(getEmitente().getInscricaoEstadual()));

        emitenteCTe.setRazaoSocial(getEmitente().getRazaoSocialCompleta());
        emitenteCTe.setNome(getEmitente().getNome());

        EnderecoEmitenteCTe endTemp = new EnderecoEmitenteCTe();
        emitenteCTe.setEndereco(endTemp);
        endTemp.setEndereco(getEmitente().getEndereco());

        //endereço - numero
        endTemp.setNumero(getEmitente().getNumero());
        //endereço - complemento
        if (!Util.stringNullOrEmpty(getEmitente().getComplemento())) {
            endTemp.setComplemento(getEmitente().getComplemento());
        }
        endTemp.setBairro(getEmitente().getBairro());
        endTemp.setCodigoIbgeCidade(getCidadeEmitente().getCodigoIBGE().toString());
        endTemp.setNomeCidade(getCidadeEmitente().getNome());
        endTemp.setCep(Util.apenasNumeros(getEmitente().getCep()));
        endTemp.setUf(getEstadoEmitente().getCodigo());
        endTemp.setTelefone(buscarTelefone(getEmitente().getTelefone()));

        if (VersaoCte.isVersao4OuSuperior(getVersaoCte())) {
            emitenteCTe.setCodigoRegimeTributario(FilialRN.getInstance().buscarRegimeTributarioNFE(getEmitente(), ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO, getConhecimento().getTipoCte()));
        }

        return emitenteCTe;
    }

    /**
     * Remetente group. When the CT-e is globalized and has no remetente id, the emitter's CNPJ, IE
     * and address fill the group, with an empty name outside homologation. Otherwise the entity is
     * loaded (a missing one raises an error) and its data is validated and copied.
     */
    private RemetenteCTe getRemetenteCTe() throws UnicoMensagemUsuarioException {
        RemetenteCTe remetenteCTe = new RemetenteCTe();

        boolean globalizado = getConhecimento().isGlobalizado() && Util.longNullOuZero(getConhecimento().getIdRemetente());
        if (globalizado) {
            remetenteCTe.setRazaoSocial(getRazaoSocialGlobalizado());
            remetenteCTe.setCnpj(getCnpjEmitente());
            remetenteCTe.setInscricaoEstadual(Util.apenasNumeros(getEmitente().getInscricaoEstadual()));
            remetenteCTe.setEndereco(getEnderecoGlobalizado());
            return remetenteCTe;

        } else {
            Estado estado = EstadoRN.getInstance().buscarPorId(getRemetente().getEndereco().getIdEstado());
            if (estado == null) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            Cidade cidade = CidadeRN.getInstance().buscarPorId(getRemetente().getEndereco().getIdCidade());
            if (cidade == null) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            boolean juridico = getRemetente().getTipoPessoa() != null && getRemetente().getTipoPessoa().equals(TipoPessoa.JURIDICA);
            String inscricaoEstadual = Util.apenasNumeros(getRemetente().getInscricaoEstadual());

            // Remetente IE rule: a company sends its IE digits unless it is exempt, which sends an
            // empty string. An individual sends its IE only as an ICMS contributor with digits.
            // Every other case sends an empty string, so the element is always set.
            if (!estado.getCodigo().equalsIgnoreCase(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""))) {
                if (juridico) {
                    remetenteCTe.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getRemetente().getCnpjCpf()));

                    if (TipoContribuinte.CONTRIBUINTE_ISENTO.equals(getRemetente().getTipoContribuinte())) {
                        remetenteCTe.setInscricaoEstadual("");
                    } else {
                        remetenteCTe.setInscricaoEstadual(inscricaoEstadual);
                    }
                } else {
                    remetenteCTe.setCpf(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getRemetente().getCnpjCpf()));

                    if (TipoContribuinte.CONTRIBUINTE_ICMS.equals(getRemetente().getTipoContribuinte()) && !Util.stringNullOrEmpty(inscricaoEstadual)) {
                        remetenteCTe.setInscricaoEstadual(inscricaoEstadual);
                    } else {
                        remetenteCTe.setInscricaoEstadual("");
                    }
                }
            } else {
                remetenteCTe.setCnpj("00000000000000");
                remetenteCTe.setInscricaoEstadual("");
            }


            String razaoSocial;
            if (TipoAmbiente.HOMOLOGACAO.equals(getEmitente().getParametroCTE().getTipoAmbienteCte())) {
                razaoSocial = getRazaoSocialHomologacao();
            } else if (juridico) {
                razaoSocial = getRemetente().getRazaoSocial();
            } else {
                razaoSocial = getRemetente().getNome();
            }

            if (Util.stringNullOrEmpty(razaoSocial)) {
                throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                        juridico ? RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("") : EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            remetenteCTe.setRazaoSocial(razaoSocial);

            if (juridico && !Util.stringNullOrEmpty(getRemetente().getNome())) {
                remetenteCTe.setNome(getRemetente().getNome());
            }

            remetenteCTe.setFone(buscarTelefone(getRemetente()));

            String email = Util.primeiroEmailAteTamanho(getRemetente().getEmail(), getTamanhoMaximoEmail());
            if (!Util.stringNullOrEmpty(email)) {
                remetenteCTe.setEmail(email);
            }

            // The country is resolved after name, phone and e-mail are set, but before the address
            // checks. An unresolved country therefore fails before an empty street is reported.
            Pais pais = PaisRN.getInstance().buscarPorId(getRemetente().getEndereco().getIdPais());
            if (pais == null) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            if (Util.stringNullOrEmpty(getRemetente().getEndereco().getEndereco()))
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            if (Util.stringNullOrEmpty(getRemetente().getEndereco().getNumero())) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            } else if (Util.stringNullOrEmpty(getRemetente().getEndereco().getBairro())) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            EnderecoCTe endTemp = new EnderecoCTe();
            endTemp.setEndereco(getRemetente().getEndereco().getEndereco());

            endTemp.setNumero(getRemetente().getEndereco().getNumero());
            //endereço - complemento
            String complementoEndereco = getRemetente().getEndereco().getComplemento();
            if (!Util.stringNullOrEmpty(complementoEndereco)) {
                endTemp.setComplemento(complementoEndereco);
            }

            endTemp.setBairro(getRemetente().getEndereco().getBairro());
            endTemp.setCodigoIbgeCidade(cidade.getCodigoIBGE().toString());
            endTemp.setNomeCidade(cidade.getNome());

            String cep = Util.apenasNumeros(getRemetente().getEndereco().getCep());
            if (!Util.stringNullOrEmpty(cep)) {
                endTemp.setCep(cep);
            }
            endTemp.setUf(estado.getCodigo());
            endTemp.setCodigoPais(pais.getCodigoIbge().toString());
            endTemp.setNomePais(pais.getNome());
            remetenteCTe.setEndereco(endTemp);
            return remetenteCTe;
        }
    }

    /**
     * Expedidor group. It returns null when no expedidor entity is found, which leaves the group
     * out. When one exists, its state, name, city, country and address are mandatory.
     */
    private ExpedidorCTe getExpedidorCTe() throws UnicoMensagemUsuarioException {
        ExpedidorCTe expedidorCTe = null;

        if (getExpedidor() != null) {
            expedidorCTe = new ExpedidorCTe();

            Estado estado = EstadoRN.getInstance().buscarPorId(getExpedidor().getEndereco().getIdEstado());
            if (estado == null) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            boolean juridico = getExpedidor().getTipoPessoa() != null && getExpedidor().getTipoPessoa().equals(TipoPessoa.JURIDICA);
            String inscricaoEstadual = Util.apenasNumeros(getExpedidor().getInscricaoEstadual());

            if (!estado.getCodigo().equalsIgnoreCase(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""))) {
                if (juridico) {
                    expedidorCTe.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getExpedidor().getCnpjCpf()));

                    if (TipoContribuinte.CONTRIBUINTE_ISENTO.equals(getExpedidor().getTipoContribuinte())) {
                        expedidorCTe.setInscricaoEstadual("");
                    } else {
                        expedidorCTe.setInscricaoEstadual(inscricaoEstadual);
                    }
                } else {
                    expedidorCTe.setCpf(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getExpedidor().getCnpjCpf()));

                    if (TipoContribuinte.CONTRIBUINTE_ICMS.equals(getExpedidor().getTipoContribuinte()) && !Util.stringNullOrEmpty(inscricaoEstadual)) {
                        expedidorCTe.setInscricaoEstadual(inscricaoEstadual);
                    } else {
                        expedidorCTe.setInscricaoEstadual("");
                    }
                }
            } else {
                expedidorCTe.setCnpj("00000000000000");
                expedidorCTe.setInscricaoEstadual("");
            }


            // The name is stored before the empty check. This is harmless because the check throws
            // and the partly filled object is discarded.
            String razaoSocial;
            if (TipoAmbiente.HOMOLOGACAO.equals(getEmitente().getParametroCTE().getTipoAmbienteCte())) {
                razaoSocial = getRazaoSocialHomologacao();
            } else if (juridico) {
                razaoSocial = getExpedidor().getRazaoSocial();
            } else {
                razaoSocial = getExpedidor().getNome();
            }
            expedidorCTe.setRazaoSocial(razaoSocial);

            if (Util.stringNullOrEmpty(razaoSocial)) {
                throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                        juridico ? RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("") : EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            expedidorCTe.setFone(buscarTelefone(getExpedidor()));

            String email = Util.primeiroEmailAteTamanho(getExpedidor().getEmail(), getTamanhoMaximoEmail());
            if (!Util.stringNullOrEmpty(email)) {
                expedidorCTe.setEmail(email);
            }

            Cidade cidade = CidadeRN.getInstance().buscarPorId(getExpedidor().getEndereco().getIdCidade());
            if (cidade == null) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            Pais pais = PaisRN.getInstance().buscarPorId(getExpedidor().getEndereco().getIdPais());
            if (pais == null) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            if (Util.stringNullOrEmpty(getExpedidor().getEndereco().getEndereco()))
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            if (Util.stringNullOrEmpty(getExpedidor().getEndereco().getNumero())) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            } else if (Util.stringNullOrEmpty(getExpedidor().getEndereco().getBairro())) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            EnderecoCTe endTemp = new EnderecoCTe();
            endTemp.setEndereco(getExpedidor().getEndereco().getEndereco());

            endTemp.setNumero(getExpedidor().getEndereco().getNumero());
            String complementoEndereco = getExpedidor().getEndereco().getComplemento();
            if (!Util.stringNullOrEmpty(complementoEndereco)) {
                endTemp.setComplemento(complementoEndereco);
            }

            endTemp.setBairro(getExpedidor().getEndereco().getBairro());
            endTemp.setCodigoIbgeCidade(cidade.getCodigoIBGE().toString());
            endTemp.setNomeCidade(cidade.getNome());

            String cep = Util.apenasNumeros(getExpedidor().getEndereco().getCep());
            if (!Util.stringNullOrEmpty(cep)) {
                endTemp.setCep(cep);
            }
            endTemp.setUf(estado.getCodigo());
            endTemp.setCodigoPais(pais.getCodigoIbge().toString());
            endTemp.setNomePais(pais.getNome());
            expedidorCTe.setEndereco(endTemp);
        }

        return expedidorCTe;
    }

    /**
     * Recebedor group, with the same rules as the expedidor: it is absent when no entity exists,
     * and a present entity must have its state, city, country, name, street, number and district.
     */
    private RecebedorCTe getRecebedorCTe() throws UnicoMensagemUsuarioException {
        RecebedorCTe recebedorCTe = null;

        if (getRecebedor() != null) {
            recebedorCTe = new RecebedorCTe();

            Estado estado = EstadoRN.getInstance().buscarPorId(getRecebedor().getEndereco().getIdEstado());
            if (estado == null) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            boolean juridico = getRecebedor().getTipoPessoa() != null && getRecebedor().getTipoPessoa().equals(TipoPessoa.JURIDICA);
            String inscricaoEstadual = Util.apenasNumeros(getRecebedor().getInscricaoEstadual());

            if (!estado.getCodigo().equalsIgnoreCase(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""))) {
                if (juridico) {
                    recebedorCTe.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getRecebedor().getCnpjCpf()));

                    if (TipoContribuinte.CONTRIBUINTE_ISENTO.equals(getRecebedor().getTipoContribuinte())) {
                        recebedorCTe.setInscricaoEstadual("");
                    } else {
                        recebedorCTe.setInscricaoEstadual(inscricaoEstadual);
                    }
                } else {
                    recebedorCTe.setCpf(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getRecebedor().getCnpjCpf()));

                    if (TipoContribuinte.CONTRIBUINTE_ICMS.equals(getRecebedor().getTipoContribuinte()) && !Util.stringNullOrEmpty(inscricaoEstadual)) {
                        recebedorCTe.setInscricaoEstadual(inscricaoEstadual);
                    } else {
                        recebedorCTe.setInscricaoEstadual("");
                    }
                }
            } else {
                recebedorCTe.setCnpj("00000000000000");
                recebedorCTe.setInscricaoEstadual("");
            }


            String razaoSocial;
            if (TipoAmbiente.HOMOLOGACAO.equals(getEmitente().getParametroCTE().getTipoAmbienteCte())) {
                razaoSocial = getRazaoSocialHomologacao();
            } else if (juridico) {
                razaoSocial = getRecebedor().getRazaoSocial();
            } else {
                razaoSocial = getRecebedor().getNome();
            }
            recebedorCTe.setRazaoSocial(razaoSocial);

            if (Util.stringNullOrEmpty(razaoSocial)) {
                throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                        juridico ? RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("") : EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            recebedorCTe.setFone(buscarTelefone(getRecebedor()));

            String email = Util.primeiroEmailAteTamanho(getRecebedor().getEmail(), getTamanhoMaximoEmail());
            if (!Util.stringNullOrEmpty(email)) {
                recebedorCTe.setEmail(email);
            }

            Cidade cidade = CidadeRN.getInstance().buscarPorId(getRecebedor().getEndereco().getIdCidade());
            if (cidade == null) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            Pais pais = PaisRN.getInstance().buscarPorId(getRecebedor().getEndereco().getIdPais());
            if (pais == null) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            if (Util.stringNullOrEmpty(getRecebedor().getEndereco().getEndereco()))
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            if (Util.stringNullOrEmpty(getRecebedor().getEndereco().getNumero())) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            } else if (Util.stringNullOrEmpty(getRecebedor().getEndereco().getBairro())) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            EnderecoCTe endTemp = new EnderecoCTe();
            endTemp.setEndereco(getRecebedor().getEndereco().getEndereco());

            endTemp.setNumero(getRecebedor().getEndereco().getNumero());//endereço - numero
            String complementoEndereco = getRecebedor().getEndereco().getComplemento();//endereço - complemento
            if (!Util.stringNullOrEmpty(complementoEndereco)) {
                endTemp.setComplemento(complementoEndereco);
            }

            endTemp.setBairro(getRecebedor().getEndereco().getBairro());
            endTemp.setCodigoIbgeCidade(cidade.getCodigoIBGE().toString());
            endTemp.setNomeCidade(cidade.getNome());

            String cep = Util.apenasNumeros(getRecebedor().getEndereco().getCep());
            if (!Util.stringNullOrEmpty(cep)) {
                endTemp.setCep(cep);
            }

            endTemp.setUf(estado.getCodigo());
            endTemp.setCodigoPais(pais.getCodigoIbge().toString());
            endTemp.setNomePais(pais.getNome());
            recebedorCTe.setEndereco(endTemp);
        }

        return recebedorCTe;
    }

    /**
     * Destinatário group. A globalized CT-e without a destinatário id repeats the emitter's
     * identity and address, as for the remetente. Otherwise the destinatário entity is mandatory,
     * and getDestinatario raises an error when it is missing.
     */
    private DestinatarioCTe getDestinatarioCTe() throws UnicoMensagemUsuarioException {
        DestinatarioCTe destinatarioCTe = new DestinatarioCTe();

        boolean globalizado = getConhecimento().isGlobalizado() && Util.longNullOuZero(getConhecimento().getIdDestinatario());
        if (globalizado) {
            destinatarioCTe.setRazaoSocial(getRazaoSocialGlobalizado());
            destinatarioCTe.setCnpj(getCnpjEmitente());
            destinatarioCTe.setInscricaoEstadual(Util.apenasNumeros(getEmitente().getInscricaoEstadual()));
            destinatarioCTe.setEndereco(getEnderecoGlobalizado());
            return destinatarioCTe;
        } else {
            Estado estado = EstadoRN.getInstance().buscarPorId(getDestinatario().getEndereco().getIdEstado());
            if (estado == null) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            boolean juridico = getDestinatario().getTipoPessoa() != null && getDestinatario().getTipoPessoa().equals(TipoPessoa.JURIDICA);
            String inscricaoEstadual = Util.apenasNumeros(getDestinatario().getInscricaoEstadual());

            if (!estado.getCodigo().equalsIgnoreCase(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""))) {
                if (juridico) {
                    destinatarioCTe.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getDestinatario().getCnpjCpf()));

                    if (TipoContribuinte.CONTRIBUINTE_ISENTO.equals(getDestinatario().getTipoContribuinte())) {
                        destinatarioCTe.setInscricaoEstadual("");
                    } else {
                        destinatarioCTe.setInscricaoEstadual(inscricaoEstadual);
                    }
                } else {
                    destinatarioCTe.setCpf(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getDestinatario().getCnpjCpf()));

                    if (TipoContribuinte.CONTRIBUINTE_ICMS.equals(getDestinatario().getTipoContribuinte()) && !Util.stringNullOrEmpty(inscricaoEstadual)) {
                        destinatarioCTe.setInscricaoEstadual(inscricaoEstadual);
                    } else {
                        destinatarioCTe.setInscricaoEstadual("");
                    }
                }
            } else {
                destinatarioCTe.setCnpj("00000000000000");
                destinatarioCTe.setInscricaoEstadual("");
            }


            String razaoSocial;
            if (TipoAmbiente.HOMOLOGACAO.equals(getEmitente().getParametroCTE().getTipoAmbienteCte())) {
                razaoSocial = getRazaoSocialHomologacao();
            } else if (juridico) {
                razaoSocial = getDestinatario().getRazaoSocial();
            } else {
                razaoSocial = getDestinatario().getNome();
            }
            destinatarioCTe.setRazaoSocial(razaoSocial);

            if (Util.stringNullOrEmpty(razaoSocial)) {
                throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                        juridico ? RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("") : EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            destinatarioCTe.setFone(buscarTelefone(getDestinatario()));

            String email = Util.primeiroEmailAteTamanho(getDestinatario().getEmail(), getTamanhoMaximoEmail());
            if (!Util.stringNullOrEmpty(email)) {
                destinatarioCTe.setEmail(email);
            }

            Cidade cidade = CidadeRN.getInstance().buscarPorId(getDestinatario().getEndereco().getIdCidade());
            if (cidade == null) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            Pais pais = PaisRN.getInstance().buscarPorId(getDestinatario().getEndereco().getIdPais());
            if (pais == null) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            // The SUFRAMA registration, reduced to digits, is sent only for the destinatário and
            // only when it has any digits.
            String suframa = Util.apenasNumeros(getDestinatario().getInscricaoSuframa());
            if (!Util.stringNullOrEmpty(suframa)) {
                destinatarioCTe.setInscricaoSuframa(suframa);
            }

            if (Util.stringNullOrEmpty(getDestinatario().getEndereco().getEndereco()))
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            if (Util.stringNullOrEmpty(getDestinatario().getEndereco().getNumero())) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            } else if (Util.stringNullOrEmpty(getDestinatario().getEndereco().getBairro())) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                        EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            }

            EnderecoCTe endTemp = new EnderecoCTe();
            endTemp.setEndereco(getDestinatario().getEndereco().getEndereco());

            endTemp.setNumero(getDestinatario().getEndereco().getNumero());
            //endereço - complemento
            String complementoEndereco = getDestinatario().getEndereco().getComplemento();
            if (!Util.stringNullOrEmpty(complementoEndereco)) {
                endTemp.setComplemento(complementoEndereco);
            }

            endTemp.setBairro(getDestinatario().getEndereco().getBairro());
            endTemp.setCodigoIbgeCidade(cidade.getCodigoIBGE().toString());
            endTemp.setNomeCidade(cidade.getNome());

            String cep = Util.apenasNumeros(getDestinatario().getEndereco().getCep());
            if (!Util.stringNullOrEmpty(cep)) {
                endTemp.setCep(cep);
            }
            endTemp.setUf(estado.getCodigo());
            endTemp.setCodigoPais(pais.getCodigoIbge().toString());
            endTemp.setNomePais(pais.getNome());
            destinatarioCTe.setEndereco(endTemp);
            return destinatarioCTe;
        }
    }

    /**
     * Name used for globalized parties: the homologation test text in that environment, otherwise
     * an empty string.
     */
    private String getRazaoSocialGlobalizado() {
        if (TipoAmbiente.HOMOLOGACAO.equals(getEmitente().getParametroCTE().getTipoAmbienteCte())) {
            return getRazaoSocialHomologacao();
        }
        return "";
    }

    /**
     * Address of the emitter reused for globalized parties. The country is looked up through the
     * emitter state's country id, and a missing country raises an error. Unlike the emitter's own
     * address, it carries no phone.
     */
    private EnderecoCTe getEnderecoGlobalizado() throws UnicoMensagemUsuarioException {
        //quando é globalizado, deve ir em destinatario/remetente com os dados do emitente
        EnderecoCTe endTemp = new EnderecoCTe();
        endTemp.setEndereco(getEmitente().getEndereco());
        endTemp.setNumero(getEmitente().getNumero());
        if (!Util.stringNullOrEmpty(getEmitente().getComplemento())) {
            endTemp.setComplemento(getEmitente().getComplemento());
        }
        endTemp.setBairro(getEmitente().getBairro());
        endTemp.setCodigoIbgeCidade(getCidadeEmitente().getCodigoIBGE().toString());
        endTemp.setNomeCidade(getCidadeEmitente().getNome());
        endTemp.setCep(Util.apenasNumeros(getEmitente().getCep()));
        endTemp.setUf(getEstadoEmitente().getCodigo());//pegar o codigo da uf

        Pais pais = PaisRN.getInstance().buscarPorId(getEstadoEmitente().getIdPais());
        if (pais == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }
        endTemp.setCodigoPais(pais.getCodigoIbge().toString());
        endTemp.setNomePais(pais.getNome());
        return endTemp;
    }

    /**
     * Service values are rounded to two decimals with HALF_EVEN. For example, 10.125 becomes 10.12
     * and 10.135 becomes 10.14. Components are added only when any exist, in id order.
     */
    private ValorPrestacaoServicoCte getValorPrestacaoServicoCte() {
        ValorPrestacaoServicoCte valorPrestacaoServicoCte = new ValorPrestacaoServicoCte();
        valorPrestacaoServicoCte.setValorTotalPrestacaoServico(getConhecimento().getValorTotalPrestacaoServicos()
                .setScale(2, RoundingMode.HALF_EVEN));//campo obrigatório
        valorPrestacaoServicoCte.setValorReceber(getConhecimento().getValorReceber()
                .setScale(2, RoundingMode.HALF_EVEN));

        if (!Util.listNullOrEmpty(getComponentes())) {
            List<ComponenteCTe> componentes = new ArrayList<>();
            for (ConhecimentoComponente c : getComponentes()) {
                componentes.add(montarComponente(c));
            }
            valorPrestacaoServicoCte.setComponentes(componentes);
        }

        return valorPrestacaoServicoCte;
    }

    /**
     * Maps one price component. Its description is cut to 15 characters (for example, "FRETE PESO
     * ADICIONAL" becomes "FRETE PESO ADIC") and its value is rounded to two decimals HALF_EVEN. It
     * is also reused for the components of simplified deliveries.
     */
    @NotNull
    private ComponenteCTe montarComponente(ConhecimentoComponente c) {
        String descricaoComponente = c.getDescricaoServico();
        if (descricaoComponente.length() > 15) {
            descricaoComponente = descricaoComponente.substring(0, 15);
        }
        ComponenteCTe componenteCte = new ComponenteCTe();
        componenteCte.setNome(descricaoComponente);
        componenteCte.setValor(c.getValor().setScale(2, RoundingMode.HALF_EVEN));
        return componenteCte;
    }

    /**
     * Tax group for both layouts: the ICMS situation, the approximate total tax when non-zero, the
     * fiscal note when present, the DIFAL split, and the IBS/CBS group from the superclass.
     */
    private ImpostoCTe getImposto() throws UnicoMensagemUsuarioException {
        ImpostoCTe impostoCTe = new ImpostoCTe();
        impostoCTe.setIcms(getIcms());

        if (!Util.bigDecimalNullOrZero(getConhecimento().getImpostoAproximado())) {
            impostoCTe.setValorTotalTributos(getConhecimento().getImpostoAproximado());
        }
        if (!Util.stringNullOrEmpty(getConhecimento().getObservacaoFisco())) {
            impostoCTe.setInformacaoAdicionalFisco(getConhecimento().getObservacaoFisco());
        }

        impostoCTe.setDifal(getDifal());

        // The IBS/CBS group is built from the conhecimento passed explicitly. When it exists, the
        // DF-e total is the unrounded total service value, and otherwise that total is not set.
        impostoCTe.setIbsCbs(getImpostoIbsCbsNFE(this.conhecimento));
         if(impostoCTe.getIbsCbs()!=null) {
            impostoCTe.setValorTotalDFe(this.conhecimento.getValorTotalPrestacaoServicos());
        }

        return impostoCTe;
    }

    /**
     * Returns the interstate DIFAL group, or null when both the origin and destination shares are
     * null or zero. The sharing percentage is copied only while the current date is before the
     * fixed cut-off, so later emissions omit it.
     */
    public IcmsDifalCTe getDifal() {
        if (Util.bigDecimalNullOrZero(getConhecimento().getIcmsOrigem())
                && Util.bigDecimalNullOrZero(getConhecimento().getIcmsDestino())) {
            return null;
        }

        IcmsDifalCTe difal = new IcmsDifalCTe();
        difal.setBaseIcmsUfTermino(getConhecimento().getBaseCalculoIcmsDifal());
        difal.setAliquotaFcpUfTermino(getConhecimento().getPercentualIcmsFundoPobreza());
        difal.setAliquotaIcmsUfTermino(getConhecimento().getPercentualIcmsDestino());
        difal.setAliquotaInterEstadual(getConhecimento().getPercentualIcmsInterestadual());
        difal.setValorFcp(getConhecimento().getIcmsFundoPobreza());
        difal.setValorIcmsPartilhaUfTermino(getConhecimento().getIcmsDestino());
        difal.setValorIcmsPartilhaUfInicio(getConhecimento().getIcmsOrigem());
        if(DataHoraFactory.getData().compareTo(DataHoraFactory.of(2019, 8, 26)) < 0) {
            difal.setAliquotaPartilha(getConhecimento().getPercentualPartilhaIcmsEstados());
        }
        return difal;
    }

    /**
     * Chooses exactly one ICMS group. A Simples Nacional emitter always gets the SN group with
     * indicator 1, whatever the CST. Otherwise the CST picks the 00, 20, 45, 60 or 90/other-UF
     * group. An unsupported CST raises an error.
     */
    private IcmsCTe getIcms() throws UnicoMensagemUsuarioException {
        IcmsCTe icms = new IcmsCTe();
        IcmsDesoneradoCTe icmsDesonerado = null;

        if (getEmitente().isSimplesNacional()) {
            IcmsSNCTe icmsSN = new IcmsSNCTe();
            icmsSN.setCst(getConhecimento().getCstIcms());
            icmsSN.setIndicadorSimplesNacional(1);
            icms.setIcmsSN(icmsSN);
        } else if (getConhecimento().getCstIcms().equals(CstICMS.TRIBUTADO_INTEGRALMENTE)) {
            Icms00CTe icms00 = new Icms00CTe();
            icms00.setBase(getConhecimento().getValorBaseCalculoIcms().setScale(2, RoundingMode.HALF_EVEN));
            icms00.setAliquota(getConhecimento().getAliquotaIcms().setScale(2, RoundingMode.HALF_EVEN));
            icms00.setCst(getConhecimento().getCstIcms());
            icms00.setValor(getConhecimento().getValorIcms().setScale(2, RoundingMode.HALF_EVEN));
            icms.setIcms00(icms00);
        } else if (getConhecimento().getCstIcms().equals(CstICMS.REDUCAO_BASE_CALCULO)) {
            Icms20CTe icms20 = new Icms20CTe();
            icms20.setAliquota(getConhecimento().getAliquotaIcms().setScale(2, RoundingMode.HALF_EVEN));
            icms20.setBase(getConhecimento().getValorBaseCalculoIcms().setScale(2, RoundingMode.HALF_EVEN));
            icms20.setCst(getConhecimento().getCstIcms());
            icms20.setPercentualReducaoBase(getConhecimento().getPercentualReducaoBaseCalculo().setScale(2, RoundingMode.HALF_EVEN));
            icms20.setValor(getConhecimento().getValorIcms().setScale(2, RoundingMode.HALF_EVEN));
            icms.setIcms20(icms20);
            // Every group except 00 and SN is also kept as icmsDesonerado so gerarIcmsDesonerado
            // can add the relief value and benefit code to it.
            icmsDesonerado = icms20;
        } else if (getConhecimento().getCstIcms().equals(CstICMS.ISENTA) ||
                getConhecimento().getCstIcms().equals(CstICMS.NAO_TRIBUTADO) ||
                getConhecimento().getCstIcms().equals(CstICMS.DIFERIMENTO)) {
            Icms45CTe icms45 = new Icms45CTe();
            icms45.setCst(getConhecimento().getCstIcms());
            icms.setIcms45(icms45);
            icmsDesonerado = icms45;
        } else if (getConhecimento().getCstIcms().equals(CstICMS.SUBSTITUICAO_TRIBUTARIA)) {//60 - Substituição Tributária
            Icms60CTe icms60 = new Icms60CTe();
            icms60.setAliquotaSTRetido(getConhecimento().getAliquotaIcms().setScale(2, RoundingMode.HALF_EVEN));
            icms60.setBaseSTRetido(getConhecimento().getValorBaseCalculoIcms().setScale(2, RoundingMode.HALF_EVEN));
            icms60.setCst(getConhecimento().getCstIcms());
            icms60.setValorCreditoOutorgado(getConhecimento().getValorCreditoOutorgadoPresumido().setScale(2, RoundingMode.HALF_EVEN));
            icms60.setValorSTRetido(getConhecimento().getValorIcms().setScale(2, RoundingMode.HALF_EVEN));
            icms.setIcms60(icms60);
            icmsDesonerado = icms60;
        } else if (getConhecimento().getCstIcms().equals(CstICMS.OUTROS)) {
            // For CST OUTROS, ICMS owed to the origin UF uses the other-UF group. Otherwise the 90
            // group is used, which also carries the granted credit. Both send the base-reduction
            // percentage only when it is above zero.
            if (getConhecimento().isIcmsUFOrigem()){
                //ICMS devido à UF de origem da prestação
                IcmsOutraUFCTe icmsOutraUF = new IcmsOutraUFCTe();

                icmsOutraUF.setAliquota(getConhecimento().getAliquotaIcms().setScale(2, RoundingMode.HALF_EVEN));
                icmsOutraUF.setBase(getConhecimento().getValorBaseCalculoIcms().setScale(2, RoundingMode.HALF_EVEN));
                icmsOutraUF.setCst(getConhecimento().getCstIcms());
                if(getConhecimento().getPercentualReducaoBaseCalculo().compareTo(BigDecimal.ZERO) > 0){
                    icmsOutraUF.setPercentualReducaoBase(getConhecimento().getPercentualReducaoBaseCalculo().setScale(2, RoundingMode.HALF_EVEN));
                }
                icmsOutraUF.setValor(getConhecimento().getValorIcms().setScale(2, RoundingMode.HALF_EVEN));

                icms.setIcmsOutraUF(icmsOutraUF);
                icmsDesonerado = icmsOutraUF;
            } else {
                Icms90CTe icms90 = new Icms90CTe();

                icms90.setAliquota(getConhecimento().getAliquotaIcms().setScale(2, RoundingMode.HALF_EVEN));
                icms90.setBase(getConhecimento().getValorBaseCalculoIcms().setScale(2, RoundingMode.HALF_EVEN));
                icms90.setCst(getConhecimento().getCstIcms());
                if(getConhecimento().getPercentualReducaoBaseCalculo().compareTo(BigDecimal.ZERO) > 0){
                    icms90.setPercentualReducaoBase(getConhecimento().getPercentualReducaoBaseCalculo().setScale(2, RoundingMode.HALF_EVEN));
                }
                icms90.setValor(getConhecimento().getValorIcms().setScale(2, RoundingMode.HALF_EVEN));
                icms90.setValorCreditoOutorgado(getConhecimento().getValorCreditoOutorgadoPresumido().setScale(2, RoundingMode.HALF_EVEN));
                icms.setIcms90(icms90);
                icmsDesonerado = icms90;
            }
        } else {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        // Runs after the group is chosen. A null argument, as in the 00 and SN cases, makes it do
        // nothing.
        gerarIcmsDesonerado(icmsDesonerado);
        return icms;
    }

    /**
     * Adds the ICMS relief value and benefit code to the chosen group. This happens only when the
     * group supports it, the emitter's parameter asks for the tag, the relieved value is non-zero,
     * and a benefit code is found. An empty code leaves the group unchanged.
     */
    private void gerarIcmsDesonerado(IcmsDesoneradoCTe icmsDesonerado) throws UnicoMensagemUsuarioException {
        if (icmsDesonerado != null
                && this.emitente.getParametroCTE().isEnviarICMSDesoneSemDescCte()//flag para gerar a tag ou dar desconto
                && !Util.bigDecimalNullOrZero(getConhecimento().getValorIcmsDesonerado())) {
            String codigoBeneficio = buscarCodigoBeneficio();
            if (Util.stringNullOrEmpty(codigoBeneficio)) {
                return;
            }

            icmsDesonerado.setIcmsDesonerado(getConhecimento().getValorIcmsDesonerado());
            icmsDesonerado.setCodigoBeneficio(codigoBeneficio);
        }
    }

    /**
     * Finds the fiscal benefit code for the destination state and the nature of operation. A
     * destination state must resolve, or an error is raised. The code is returned only when the
     * state's CFOP rule has an ST value and a benefit id that points to an existing benefit.
     * Otherwise the result is an empty string.
     */
    private String buscarCodigoBeneficio() throws UnicoMensagemUsuarioException {
        Estado estado = null;
        if (!Util.longNullOuZero(getConhecimento().getIdEstadoDestino())) {
            estado = EstadoRN.getInstance().buscarPorId(getConhecimento().getIdEstadoDestino());
        }

        if (estado == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        String codigoBeneficio = "";
        CfopEstado cfopEstado = CfopEstadoCommonRN.getInstance().buscarCfopEstado(estado.getCodigo(), this.conhecimento.getIdNaturezaOperacao());

        if (cfopEstado != null && !Util.stringNullOrEmpty(cfopEstado.getSt()) && !Util.longNullOuZero(cfopEstado.getIdBeneficioFiscal())) {
            BeneficioFiscal beneficioFiscal = BeneficioFiscalRN.getInstance().buscarPorId(cfopEstado.getIdBeneficioFiscal());
            if (beneficioFiscal != null) {
                codigoBeneficio = beneficioFiscal.getCodigo();

                // Side effect: when the found benefit differs from the one stored on the
                // conhecimento, the conhecimento is updated and saved with the session. XML
                // generation can therefore write to the database, and a failed save propagates as
                // an exception.
                if (!beneficioFiscal.getId().equals(this.conhecimento.getIdBeneficioFiscal())) {
                    this.conhecimento.setIdBeneficioFiscal(beneficioFiscal.getId());
                    ConhecimentoTransporteRN.getInstance().alterar(this.conhecimento, this.sessao);
                }
            }
        }

        return codigoBeneficio;
    }

    /**
     * Normal/substitute group: cargo, transported documents, previous documents, modal and
     * billing. The substitution part is added only for SUBSTITUTO. The globalized observation is
     * null unless it applies.
     */
    private InformacaoCTeNormalSubstituto getInformacaoNormalSubstituto() throws UnicoMensagemUsuarioException {
        InformacaoCTeNormalSubstituto informacaoCTeNormalSubstituto = new InformacaoCTeNormalSubstituto();

        informacaoCTeNormalSubstituto.setInformacaoCargaCTe(getInformacaoCargaCTe());
        informacaoCTeNormalSubstituto.setInformacaoDocumentoTransportado(getInformacaoDocumentoTransportado());
        informacaoCTeNormalSubstituto.setDocumentoAnterior(getDocumentoAnterior());
        informacaoCTeNormalSubstituto.setModal(getModal());
        informacaoCTeNormalSubstituto.setCobranca(getCobranca());

        ConhecimentoTransporte conhecimento = getConhecimento();
        if (conhecimento.getTipoCte().equals(TipoCte.SUBSTITUTO)) {
            informacaoCTeNormalSubstituto.setInformacaoCTeSubstituicao(getInformacaoCTeSubstituicao());
        }

        informacaoCTeNormalSubstituto.setInformacaoCTeGlobalizado(getInformacaoCTeGlobalizado());
        return informacaoCTeNormalSubstituto;
    }

    /**
     * Cargo group shared by both layouts. Its value is the sum of the note values, the
     * other-document values and the note values of every simplified delivery. For example, notes
     * 100 and 50 plus a delivery note of 25.5 give 175.5. Empty lists contribute BigDecimal.ZERO.
     */
    private InformacaoCargaCTe getInformacaoCargaCTe() {
        InformacaoCargaCTe informacaoCargaCTe = new InformacaoCargaCTe();

        Stream<BigDecimal> valorCargaNotas = getNotasFiscais().stream().map(ConhecimentoTransporteNota::getValorNota);
        Stream<BigDecimal> valorOutrosDocumentos = getOutrosDocumentos().stream().map(ConhecimentoOutrosDocumentos::getValorDocumento);
        Stream<BigDecimal> valorEntregas = getEntregas().stream().flatMap(entrega -> entrega.getNotasFiscais().stream())
                .map(ConhecimentoTransporteNota::getValorNota);
        BigDecimal valorCarga = Stream.of(valorCargaNotas, valorOutrosDocumentos, valorEntregas)
                .flatMap(stream->stream)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        informacaoCargaCTe.setValorCarga(valorCarga);//valor total dos documentos

        informacaoCargaCTe.setProdutoPredominante(getConhecimento().getProdutoPredominante());
        String outrasCaracteristicasCte = getConhecimento().getOutrasCaracteristicasCarga();
        if (!Util.stringNullOrEmpty(outrasCaracteristicasCte)) {
            informacaoCargaCTe.setOutrasCaracteristicas(getConhecimento().getOutrasCaracteristicasCarga());
        }

        List<InformacaoQuantidadeCargaCTe> informacoesQuantidadeCarga = null;
        if (getCargas() != null) {
            for (ConhecimentoTransporteCarga c : getCargas()) {
                if (informacoesQuantidadeCarga == null) {
                    informacoesQuantidadeCarga = new ArrayList<>();
                }

                InformacaoQuantidadeCargaCTe quantidade = new InformacaoQuantidadeCargaCTe();
                // The simplified layout sends the simplified measure type's id as the unit
                // description. The normal layout sends the measure type's description.
                if (conhecimento.isSimplificado()) {
                    quantidade.setDescricaoUnidadeMedida(c.getTipoMedidaCargaSimplificada().getId());
                } else {
                    quantidade.setDescricaoUnidadeMedida(c.getTipoMedidaCarga().getDescricao());
                }
                // Quantities use four decimals with HALF_EVEN. For example, 12.34565 becomes
                // 12.3456, because the tie rounds to the even digit 6.
                quantidade.setQuantidadeCarga(c.getQuantidade().setScale(4, RoundingMode.HALF_EVEN));
                quantidade.setUnidadeMedida(c.getUnidadeMedida());

                informacoesQuantidadeCarga.add(quantidade);
            }
            informacaoCargaCTe.setQuantidades(informacoesQuantidadeCarga);
        }

        // The insured (averbação) value is sent only when non-zero.
        if (!Util.bigDecimalNullOrZero(getConhecimento().getValorAverbacao())) {
            informacaoCargaCTe.setValorCargaAverbacao(getConhecimento().getValorAverbacao());
        }

        return informacaoCargaCTe;
    }

    /**
     * Transported-documents group. It returns null unless there is at least one note or other
     * document. Each list inside is created on its first element, so a kind with no entries stays
     * null rather than empty.
     */
    private InformacaoDocumentoTransportadoCTe getInformacaoDocumentoTransportado() {
        InformacaoDocumentoTransportadoCTe informacaoDocumentoTransportadoCTe = null;

        if ((!Util.listNullOrEmpty(getNotasFiscais()) || !Util.listNullOrEmpty(getOutrosDocumentos()))) {
            informacaoDocumentoTransportadoCTe = new InformacaoDocumentoTransportadoCTe();

            List<InformacaoNFeCTe> informacoesNFe = null;
            List<InformacaoNFCTe> informacoesNF = null;
            for (ConhecimentoTransporteNota n : getNotasFiscais()) {
                // NF-e model notes carry only the key and the optional SUFRAMA PIN. Every other
                // model is sent as a paper note with series, number, date, ICMS bases and values,
                // CFOP and optional weight.
                if (ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(n.getModelo())) {
                    if (informacoesNFe == null) {
                        informacoesNFe = new ArrayList<>();
                    }

                    InformacaoNFeCTe informacaoNFe = new InformacaoNFeCTe();
                    informacaoNFe.setChave(n.getChaveAcesso());
                    if (!Util.stringNullOrEmpty(n.getPinSuframa())) {
                        informacaoNFe.setPin(n.getPinSuframa());
                    }
                    informacoesNFe.add(informacaoNFe);
                } else {
                    if (informacoesNF == null) {
                        informacoesNF = new ArrayList<>();
                    }

                    InformacaoNFCTe informacaoNF = new InformacaoNFCTe();
                    if (!Util.stringNullOrEmpty(n.getNumeroRomaneio())) {
                        informacaoNF.setRomaneio(n.getNumeroRomaneio());
                    }
                    if (!Util.stringNullOrEmpty(n.getNumeroPedido())) {
                        informacaoNF.setPedido(n.getNumeroPedido());
                    }
                    informacaoNF.setModelo(n.getModelo().getModeloSpedFiscal());
                    informacaoNF.setSerie(Util.tiraZerosDaFrente(n.getSerie()));
                    informacaoNF.setNumero(n.getNumeroNota());
                    informacaoNF.setEmissao(n.getDataEmissaoNota());
                    informacaoNF.setBaseCalculoIcms(n.getBaseICMS());
                    informacaoNF.setValorIcms(n.getValorICMS());
                    informacaoNF.setBaseCalculoIcmsSt(n.getBaseICMSST());
                    informacaoNF.setValorIcmsSt(n.getValorICMSST());
                    informacaoNF.setValorProdutos(n.getValorTotalProdutos());
                    informacaoNF.setValorNota(n.getValorNota());
                    informacaoNF.setCfop(n.getCfop());
                    if (!Util.bigDecimalNullOrZero(n.getPesoKG())) {
                        informacaoNF.setPeso(n.getPesoKG());
                    }
                    if (!Util.stringNullOrEmpty(n.getPinSuframa())) {
                        informacaoNF.setPin(n.getPinSuframa());
                    }

                    informacoesNF.add(informacaoNF);
                }
            }

            List<InformacaoOutrosDocumentosCTe> informacoesOutrosDocumentos = null;
            // Other documents copy their description, number, date and value only when present. A
            // zero value counts as absent.
            for (ConhecimentoOutrosDocumentos d : getOutrosDocumentos()) {
                if (informacoesOutrosDocumentos == null) {
                    informacoesOutrosDocumentos = new ArrayList<>();
                }

                InformacaoOutrosDocumentosCTe informacaoOutrosDocumentos = new InformacaoOutrosDocumentosCTe();
                informacaoOutrosDocumentos.setTipoDocumento(d.getDocumentoOriginario());
                if (!Util.stringNullOrEmpty(d.getDescricaoDocumento())) {
                    informacaoOutrosDocumentos.setDescricaoDocumento(d.getDescricaoDocumento());
                }
                if (!Util.stringNullOrEmpty(d.getNumero())) {
                    informacaoOutrosDocumentos.setNumeroDocumento(d.getNumero());
                }
                if (d.getDataEmissao() != null) {
                    informacaoOutrosDocumentos.setEmissaoDocumento(d.getDataEmissao());
                }
                if (!Util.bigDecimalNullOrZero(d.getValorDocumento())) {
                    informacaoOutrosDocumentos.setValorDocumento(d.getValorDocumento());
                }

                informacoesOutrosDocumentos.add(informacaoOutrosDocumentos);
            }

            informacaoDocumentoTransportadoCTe.setNfes(informacoesNFe);
            informacaoDocumentoTransportadoCTe.setNotas(informacoesNF);
            informacaoDocumentoTransportadoCTe.setOutrosDocumentos(informacoesOutrosDocumentos);
        }

        return informacaoDocumentoTransportadoCTe;
    }

    /**
     * Previous-documents group. It returns null when there are no previous emitters, and otherwise
     * adds one entry per emitter in id order. Each emitter entity and its state must resolve, or
     * an error naming the emitter is raised.
     */
    private DocumentoTransporteAnterior getDocumentoAnterior() throws UnicoMensagemUsuarioException {
        DocumentoTransporteAnterior documentoTransporteAnterior = null;

        if (!Util.listNullOrEmpty(getEmissoresAnteriores())) {
            documentoTransporteAnterior = new DocumentoTransporteAnterior();

            for (ConhecimentoTransporteEmissorDocumentoAnterior emissorAnterior : getEmissoresAnteriores()) {
                EmissorDocumentoAnterior emissorDocumentoAnterior = new EmissorDocumentoAnterior();
                documentoTransporteAnterior.addEmissor(emissorDocumentoAnterior);

                Entidade emissor = EntidadeCommonRN.getInstance().buscarPorId(emissorAnterior.getIdEmissorAnterior());
                if (emissor == null) {
                    throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                            EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
                }

                boolean juridico = emissor.getTipoPessoa() != null && emissor.getTipoPessoa().equals(TipoPessoa.JURIDICA);
                Estado estado = EstadoRN.getInstance().buscarPorId(emissor.getEndereco().getIdEstado());
                if (estado == null) {
                    throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                            EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") + (juridico ? emissor.getRazaoSocial() : emissor.getNome()) + RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
                }

                // When the state code differs from the constant, a CPF/CNPJ is mandatory. A
                // company also needs IE digits and gets its UF, while an individual sends only the
                // CPF. When the code matches, the document is fourteen zeros, the IE is blank and
                // the UF is set.
                if (!estado.getCodigo().equalsIgnoreCase(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""))) {
                    if (Util.stringNullOrEmpty(emissor.getCnpjCpf())) {
                        throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                                EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") + (juridico ? emissor.getRazaoSocial() : emissor.getNome()) + RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
                    }
                    if (juridico) {
                        String inscricaoEstadual = Util.apenasNumeros(emissor.getInscricaoEstadual());
                        if (Util.stringNullOrEmpty(inscricaoEstadual)) {
                            throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                                    RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("") + emissor.getRazaoSocial() + EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
                        }

                        emissorDocumentoAnterior.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(emissor.getCnpjCpf()));
                        emissorDocumentoAnterior.setInscricaoEstadual(inscricaoEstadual);
                        emissorDocumentoAnterior.setUf(estado.getCodigo());
                    } else {
                        emissorDocumentoAnterior.setCpf(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(emissor.getCnpjCpf()));
                    }
                } else {
                    emissorDocumentoAnterior.setCnpj("00000000000000");
                    emissorDocumentoAnterior.setInscricaoEstadual("");
                    emissorDocumentoAnterior.setUf(estado.getCodigo());
                }

                emissorDocumentoAnterior.setNome(juridico ? emissor.getRazaoSocial() : emissor.getNome());

                // Each emitter must list at least one previous document. Paper documents get their
                // series and number without leading zeros and an optional sub-series. Electronic
                // ones carry only the CT-e key.
                if (Util.listNullOrEmpty(emissorAnterior.getDocumentosAnteriores())) {
                    throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
                            EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") + (juridico ? emissor.getRazaoSocial() : emissor.getNome()) + RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
                }

                List<DocumentoTransporteAnteriorEletronico> docEletronicos= null;
                List<DocumentoTransporteAnteriorPapel> docPapel=null;
                for (ConhecimentoTransporteDocumentoAnterior documentoAnterior : emissorAnterior.getDocumentosAnteriores()) {
                    if (documentoAnterior.getTipoDocumento().isDocumentoEmPapel()) {
                        DocumentoTransporteAnteriorPapel documentoAnteriorPapel = new DocumentoTransporteAnteriorPapel();
                        documentoAnteriorPapel.setTipoDocumento(documentoAnterior.getTipoDocumento());
                        documentoAnteriorPapel.setSerie(Util.tiraZerosDaFrente(documentoAnterior.getSerie()));
                        if (!Util.stringNullOrEmpty(documentoAnterior.getSubserie())) {
                            documentoAnteriorPapel.setSubSerie(documentoAnterior.getSubserie());
                        }
                        documentoAnteriorPapel.setNumero(Util.tiraZerosDaFrente(documentoAnterior.getNumeroDocumento()));
                        documentoAnteriorPapel.setDataEmissao(documentoAnterior.getDataEmissao());

                        if (docPapel == null) {
                            docPapel = new ArrayList<>();
                        }
                        docPapel.add(documentoAnteriorPapel);
                    } else {
                        DocumentoTransporteAnteriorEletronico documentoAnteriorEletronico = new DocumentoTransporteAnteriorEletronico();
                        documentoAnteriorEletronico.setChaveCte(documentoAnterior.getChaveAcesso());

                        if (docEletronicos == null) {
                            docEletronicos = new ArrayList<>();
                        }
                        docEletronicos.add(documentoAnteriorEletronico);
                    }
                }

                // Up to two identification entries per emitter: electronic documents first, then
                // paper. An emitter with both kinds gets two entries, and one with a single kind
                // gets one.
                List<InformacaoIdentificacaoDocumentoTransporteAnterior> identificacoes = new ArrayList<>(2);
                if (docEletronicos != null) {
                    InformacaoIdentificacaoDocumentoTransporteAnterior identificacaoEletronico = new InformacaoIdentificacaoDocumentoTransporteAnterior();
                    identificacaoEletronico.setDocumentosEletronicos(docEletronicos);
                    identificacoes.add(identificacaoEletronico);
                }

                if (docPapel != null) {
                    InformacaoIdentificacaoDocumentoTransporteAnterior identificacaoPapel = new InformacaoIdentificacaoDocumentoTransporteAnterior();
                    identificacaoPapel.setDocumentosPapel(docPapel);
                    identificacoes.add(identificacaoPapel);
                }

                emissorDocumentoAnterior.setIdentificacoes(identificacoes);
            }
        }
        return documentoTransporteAnterior;
    }

    /**
     * Modal group for both layouts. The transporter's RNTRC must be exactly eight characters, so
     * "1234567" or "123456789" raises an error. The road modal group is built in every case.
     */
    private InformacaoModal getModal() throws UnicoMensagemUsuarioException {
        InformacaoModal informacaoModal = new InformacaoModal();
        informacaoModal.setVersao(getVersaoCte().getVersaoXml());

        String nacionalTransportador = getEmitente().getRegistroNacionalTransportador();
        if (nacionalTransportador.length() != 8) {
            throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                    RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        }

        InformacaoModalRodoviario modal = new InformacaoModalRodoviario();
        modal.setRegistroNacionalTransportador(nacionalTransportador);

        informacaoModal.setModal(modal);

        return informacaoModal;
    }

    /**
     * Billing group, built only when a financial event exists with at least one destination. The
     * invoice number is the CT-e number, and the net and original values are both the event's
     * value.
     */
    private DadosCobrancaCTe getCobranca() {
        DadosCobrancaCTe dadosCobrancaCTe = null;
        if (getEventoFinanceiro() != null && !Util.listNullOrEmpty(getEventoFinanceiro().getListaDestinos())) {
            dadosCobrancaCTe = new DadosCobrancaCTe();
            DadosFatura dadosFatura = new DadosFatura();
            dadosFatura.setNumero(getConhecimento().getNumeroConhecimento());
            dadosFatura.setValorLiquido(getEventoFinanceiro().getValor());
            dadosFatura.setValorOriginal(getEventoFinanceiro().getValor());
            dadosCobrancaCTe.setFatura(dadosFatura);

            List<DadosDuplicata> dadosDuplicatas = new ArrayList<>();
            List<FinanceiroDado> listaDestinos = getEventoFinanceiro().getListaDestinos();
            // The event's own destination list is sorted in place by due date, with nulls first.
            // Only installments with no current-account posting become duplicatas. For example,
            // three installments of which one is already posted give two duplicatas.
            listaDestinos.sort(Comparator.comparing(FinanceiroDado::getVencimento, Comparator.nullsFirst(Comparator.naturalOrder())));
                for (FinanceiroDado a : listaDestinos) {
                    //apenas parcelas sem lançamento em conta corrente
                    if (Util.longNullOuZero(a.getIdContaCorrenteLancamento())) {
                        DadosDuplicata dadosDuplicata = new DadosDuplicata();
                        dadosDuplicata.setNumero(a.getDocumento());
                        dadosDuplicata.setValor(a.getValor());
                        dadosDuplicata.setVencimento(a.getVencimento());
                        dadosDuplicatas.add(dadosDuplicata);
                    }
                }
            //valor à vista entra como uma duplicata própria
            if (!Util.bigDecimalNullOrZero(getConhecimento().getValorAVista())) {
                DadosDuplicata dadosDuplicata = new DadosDuplicata();
                dadosDuplicata.setNumero(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
                dadosDuplicata.setValor(getConhecimento().getValorAVista());
                dadosDuplicatas.add(dadosDuplicata);
            }

            dadosCobrancaCTe.setDuplicatas(dadosDuplicatas);
        }

        return dadosCobrancaCTe;
    }

    /**
     * Substitution group: the key of the CT-e being replaced. For layouts before version 4 it also
     * has either the annulment CT-e key or a taker group, which holds the taker's CT-e key or,
     * when that is empty, the NF-e key. The tomador-changed flag is set only when
     * isTomadorAlteradoCteSubstituto finds a change.
     */
    private InformacaoCTeSubstituicao getInformacaoCTeSubstituicao() {
        InformacaoCTeSubstituicao informacaoCTeSubstituicao = new InformacaoCTeSubstituicao();
        informacaoCTeSubstituicao.setChaveCteOriginal(getChaveConhecimentoOrigem());

        if (versaoCte.getNumeroVersao().intValue() < 4) {
            if (!Util.stringNullOrEmpty(getConhecimento().getChaveCTeAnulacao())) {
                informacaoCTeSubstituicao.setChaveCteAnulacao(getConhecimento().getChaveCTeAnulacao());
            } else {
                TomadorICMSSubstituicao tomador = new TomadorICMSSubstituicao();
                if (!Util.stringNullOrEmpty(getConhecimento().getChaveCTeTomador())) {
                    tomador.setChaveCteTomador(getConhecimento().getChaveCTeTomador());
                } else {
                    tomador.setChaveNfe(getConhecimento().getChaveNFeTomador());
                }
                informacaoCTeSubstituicao.setTomadorSubstituicao(tomador);
            }
        }

        if (isTomadorAlteradoCteSubstituto()) {
            informacaoCTeSubstituicao.setTomadorAlterado(true);
        }

        return informacaoCTeSubstituicao;
    }

    /**
     * Simplified substitution: the original key plus a taker-change indicator of 1 when the taker
     * changed. The indicator is otherwise left unset.
     */
    private InformacaoCTeSubstituicaoSimplificado getInformacaoCTeSubstituicaoSimplificado() {
        InformacaoCTeSubstituicaoSimplificado informacaoCTeSubstituicao = new InformacaoCTeSubstituicaoSimplificado();
        informacaoCTeSubstituicao.setChaveCte(getChaveConhecimentoOrigem());

        if (isTomadorAlteradoCteSubstituto()) {
            informacaoCTeSubstituicao.setAlteracaoTomador(1);
        }

        return informacaoCTeSubstituicao;
    }

    /**
     * Globalized observation group, present only for globalized CT-es with a non-empty observation
     * text.
     */
    private InformacaoCTeGlobalizado getInformacaoCTeGlobalizado() {
        InformacaoCTeGlobalizado informacaoCTeGlobalizado = null;
        if (getConhecimento().isGlobalizado() && !Util.stringNullOrEmpty(getConhecimento().getObsGlobalizado())) {
            informacaoCTeGlobalizado = new InformacaoCTeGlobalizado();
            informacaoCTeGlobalizado.setObservacao(getConhecimento().getObsGlobalizado());
        }
        return informacaoCTeGlobalizado;
    }

    /**
     * Annulment detail: the annulled CT-e's key and the date of the declaration.
     */
    private DetalhamentoCteAnulacao getDetalhamentoCteAnulacao() {
        DetalhamentoCteAnulacao detalhamentoCteAnulacao = new DetalhamentoCteAnulacao();
        detalhamentoCteAnulacao.setChaveCte(getChaveConhecimentoOrigem());
        detalhamentoCteAnulacao.setEmissaoDeclaracao(getConhecimento().getDataDeclaracao());
        return detalhamentoCteAnulacao;
    }

    private DetalhamentoCteComplementado getDetalhamentoCteComplementado() {
        DetalhamentoCteComplementado detalhamentoCteComplementado = new DetalhamentoCteComplementado();
        detalhamentoCteComplementado.setChaveCteComplementado(getChaveConhecimentoOrigem());
        return detalhamentoCteComplementado;
    }

    /**
     * QR-code text: the service URL, a constant separator, the key read from cteXML, another
     * constant, then the environment id. The environment comes from the emitter's CT-e parameters.
     */
    private InformacaoSuplementarCTe getInformacaoSuplementar(CTeXML cteXML) throws UnicoMensagemUsuarioException {
        String qrCode = getUrlQrCode() + RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("") +
                cteXML.getChaveAcesso() + EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") +
                getEmitente().getParametroCTE().getTipoAmbienteCte().getId();
        InformacaoSuplementarCTe informacaoSuplementarCTe = new InformacaoSuplementarCTe();
        informacaoSuplementarCTe.setQrCode(qrCode);
        return informacaoSuplementarCTe;
    }

    /**
     * The base QR URL is looked up by service type, environment, emitter UF and a constant
     * argument. A lookup failure surfaces as UnicoMensagemUsuarioException.
     */
    private String getUrlQrCode() throws UnicoMensagemUsuarioException {
        return RecursoExternoManager.getInstance().buscarLink(
                TipoServicoWebService.CTE3,
                getEmitente().getParametroCTE().getTipoAmbienteCte(),
                getEstadoEmitente().getCodigo(),
                RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("")
        );
    }

    /**
     * Delivery details for the simplified layout. Deliveries are sorted by id and numbered from 1,
     * so ids 7, 3 and 9 become items 1 (id 3), 2 (id 7) and 3 (id 9). AtomicInteger holds the
     * counter because the lambda cannot reassign a local int.
     */
    private List<DetalheEntregaCTeSimplificado> getDetalhesEntregaCteSimplificado() {
        CacheLocal cacheLocal = new CacheLocal();
        AtomicInteger atomicInteger = new AtomicInteger(1);
        return getEntregas().stream().sorted(Comparator.comparing(ConhecimentoTransporteEntregaSimplificada::getId))
                .map(entrega->{
                    DetalheEntregaCTeSimplificado detalheEntregaCTeSimplificado = new DetalheEntregaCTeSimplificado();
                    detalheEntregaCTeSimplificado.setNumeroItem(atomicInteger.getAndIncrement());
                    // CacheLocal avoids looking up the same city again across deliveries. A city
                    // that does not resolve leaves that municipality's code and name unset rather
                    // than raising an error.
                    Cidade cidade = cacheLocal.getCidade(entrega.getIdCidadeInicio());
                    if(cidade!=null){
                        detalheEntregaCTeSimplificado.setCodigoMunicipioInicio(cidade.getCodigoIBGE().toString());
                        detalheEntregaCTeSimplificado.setNomeMunicipioInicio(cidade.getNome());
                    }
                    Cidade cidadeFim = cacheLocal.getCidade(entrega.getIdCidadeFim());
                    if(cidadeFim!=null){
                        detalheEntregaCTeSimplificado.setCodigoMunicipioFim(cidadeFim.getCodigoIBGE().toString());
                        detalheEntregaCTeSimplificado.setNomeMunicipioFim(cidadeFim.getNome());
                    }
                    detalheEntregaCTeSimplificado.setValorPrestacao(entrega.getValorPrestacao());
                    detalheEntregaCTeSimplificado.setValorReceber(entrega.getValorReceber());

                    // Each delivery's components, NF-e keys and previous documents are mapped in
                    // the order the lookups return them. Notes and previous documents are queried
                    // per delivery id.
                    detalheEntregaCTeSimplificado.setComponentes(entrega.getComponentes().stream().map(this::montarComponente).collect(Collectors.toList()));

                    detalheEntregaCTeSimplificado.setNfes(ConhecimentoTransporteNotaCommonRN.getInstance().buscarNotasPorEntrega(entrega.getId()).stream()
                            .map(nota-> new InformacaoNFeCTeSimplificado(nota.getChaveAcesso())).collect(Collectors.toList()));

                    detalheEntregaCTeSimplificado.setDocumentosAnteriores(ConhecimentoTransporteDocumentoAnteriorSimplificadoRN
                            .getInstance().buscarDocumentosPorEntrega(entrega.getId()).stream()
                            .map(documento -> new DocumentoAnteriorCTeSimplificado(documento.getChaveAcesso(), documento.getTipoPrestacao(), documento.getChaveAcessoNFes()))
                            .collect(Collectors.toList()));

                    return detalheEntregaCTeSimplificado;
                }).collect(Collectors.toList());
    }

    /**
     * Simplified totals copy the amount to receive and the total service value unrounded, unlike
     * the normal layout, which rounds to two decimals.
     */
    private ValorTotalCteSimplificado getTotalCteSimplificado() {
        ValorTotalCteSimplificado totalCteSimplificado = new ValorTotalCteSimplificado();
        totalCteSimplificado.setValorReceber(getConhecimento().getValorReceber());
        totalCteSimplificado.setValorTotalPrestacaoServico(getConhecimento().getValorTotalPrestacaoServicos());
        return totalCteSimplificado;
    }

    /**
     * The financial event is found by the conhecimento id and a fixed origin-type number. When
     * none is found, the field stays null and the lookup repeats on the next call.
     */
    private EventoFinanceiro getEventoFinanceiro() {
        if (eventoFinanceiro == null)
            eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorIdOrigem(
                    getConhecimento().getId(),
                    -9
            );
        return eventoFinanceiro;
    }

    /**
     * Previous emitters are loaded together with their documents. Both the emitters and each
     * emitter's document list are sorted by id in place, which gives the XML a stable order.
     */
    private List<ConhecimentoTransporteEmissorDocumentoAnterior> getEmissoresAnteriores() {
        if (emissoresAnteriores == null) {
            emissoresAnteriores = ConhecimentoTransporteEmissorDocumentoAnteriorCommonRN.getInstance().buscarListaComDocumentosPorIdConhecimento(getConhecimento().getId());
            emissoresAnteriores.sort((a, b) -> Util.compararObjetos(a.getId(), b.getId()));
            emissoresAnteriores.forEach(e -> e.getDocumentosAnteriores().sort((a, b) -> Util.compararObjetos(a.getId(), b.getId())));
        }
        return emissoresAnteriores;
    }

    /**
     * The cargo, note, other-document, component and observation loaders share one pattern: fetch
     * by conhecimento id on first use, sort in place by id with Util.compararObjetos, then cache.
     */
    private List<ConhecimentoTransporteCarga> getCargas() {
        if (cargas == null) {
            cargas = ConhecimentoTransporteCargaRN.getInstance().buscaListaPorConhecimento(getConhecimento().getId());
            cargas.sort((a, b) -> Util.compararObjetos(a.getId(), b.getId()));
        }
        return cargas;
    }

    private List<ConhecimentoTransporteNota> getNotasFiscais() {
        if (notasFiscais == null) {
            notasFiscais = ConhecimentoTransporteNotaRN.getInstance().buscaListaPorConhecimento(getConhecimento().getId());
            notasFiscais.sort((a, b) -> Util.compararObjetos(a.getId(), b.getId()));
        }
        return notasFiscais;
    }

    /**
     * Deliveries are not sorted here. getDetalhesEntregaCteSimplificado sorts its own stream,
     * while the cargo value sum does not depend on order.
     */
    public List<ConhecimentoTransporteEntregaSimplificada> getEntregas() {
        if (entregas == null) {
            entregas = ConhecimentoTransporteEntregaSimplificadaRN.getInstance().buscarEntregasPorConhecimento(getConhecimento().getId(), false);
        }
        return entregas;
    }

    private List<ConhecimentoOutrosDocumentos> getOutrosDocumentos() {
        if (outrosDocumentos == null) {
            outrosDocumentos = ConhecimentoOutrosDocumentosCommonRN.getInstance().buscaListaPorConhecimento(getConhecimento().getId());
            outrosDocumentos.sort((a, b) -> Util.compararObjetos(a.getId(), b.getId()));
        }
        return outrosDocumentos;
    }

    private List<ConhecimentoComponente> getComponentes() {
        if (componentes == null) {
            componentes = ConhecimentoComponenteRN.getInstance().buscarComponentesPorConhecimento(getConhecimento().getId());
            componentes.sort((a, b) -> Util.compararObjetos(a.getId(), b.getId()));
        }
        return componentes;
    }

    /**
     * The destinatário is mandatory once requested, and a missing entity raises an error. The
     * recebedor, expedidor and other-taker getters below return null instead, and their callers
     * decide.
     */
    private Entidade getDestinatario() throws UnicoMensagemUsuarioException {
        if (destinatario == null) {
            destinatario = EntidadeRN.getInstance().buscarPorId(getConhecimento().getIdDestinatario());
            if (destinatario == null) {
                throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                        RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
            }
        }
        return destinatario;
    }

    private Entidade getRecebedor() {
        if (recebedor == null) {
            recebedor = EntidadeRN.getInstance().buscarPorId(getConhecimento().getIdRecebedor());
        }
        return recebedor;
    }

    private Entidade getExpedidor() {
        if (expedidor == null) {
            expedidor = EntidadeRN.getInstance().buscarPorId(getConhecimento().getIdExpedidor());
        }
        return expedidor;
    }

    private Entidade getRemetente() throws UnicoMensagemUsuarioException {
        if (remetente == null) {
            remetente = EntidadeRN.getInstance().buscarPorId(getConhecimento().getIdRemetente());
            if (remetente == null) {
                throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                        RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
            }
        }
        return remetente;
    }

    private List<ConhecimentoObsContribuinte> getObservacoes() {
        if (observacoes == null) {
            observacoes = ConhecimentoObsContribuinteRN.getInstance().buscaListaPorConhecimento(getConhecimento().getId());
            observacoes.sort((a, b) -> Util.compararObjetos(a.getId(), b.getId()));
        }
        return observacoes;
    }

    /**
     * Generates the access key once from the emitter's UF IBGE code, the emission date, the
     * emitter CNPJ, the series, the number, the emission form and the conhecimento id. Caching
     * keeps the Id, the cCT slice and the check digit consistent within one generation.
     */
    private String getChaveAcesso() throws UnicoMensagemUsuarioException {
        if (chaveAcesso == null) {
            chaveAcesso = ConhecimentoTransporteCommonRN.getInstance().gerarChaveAcesso(getEstadoEmitente().getCodigoIbge().toString(),
                    getConhecimento().getDataHoraEmissao().toLocalDate(), getCnpjEmitente(), getConhecimento().getSerie(),
                    getConhecimento().getNumeroConhecimento(), getConhecimento().getFormaEmissao().getIdFormaEmissao(), getConhecimento().getId());
        }
        return chaveAcesso;
    }

    /**
     * The cleaned CNPJ is cached because the emitter, the globalized parties and the access key
     * all use it.
     */
    private String getCnpjEmitente() {
        if (cnpjEmitente == null) {
            cnpjEmitente = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getEmitente().getCnpj());//campo obrigatório
        }
        return cnpjEmitente;
    }

    /**
     * The branch lookup has no null check. The many getParametroCTE() calls on its result assume
     * the branch exists.
     */
    private Filial getEmitente() {
        if (emitente == null) {
            emitente = FilialCommonRN.getInstance().buscarPorId(getConhecimento().getIdFilial());
        }
        return emitente;
    }

    /**
     * The emitter's state and city are mandatory. A missing one raises an error on first use and
     * is cached once found.
     */
    private Estado getEstadoEmitente() throws UnicoMensagemUsuarioException {
        if (estadoEmitente == null) {
            estadoEmitente = EstadoRN.getInstance().buscarPorId(getEmitente().getIdEstado());
            if (estadoEmitente == null) {
                throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                        RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
            }
        }
        return estadoEmitente;
    }

    private Cidade getCidadeEmitente() throws UnicoMensagemUsuarioException {
        if (cidadeEmitente == null) {
            cidadeEmitente = CidadeRN.getInstance().buscarPorId(getEmitente().getIdCidade());
            if (cidadeEmitente == null) {
                throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),
                        RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
            }
        }
        return cidadeEmitente;
    }

    private Entidade getTomadorOutraEntidade() {
        if (tomadorOutraEntidade == null) {
            tomadorOutraEntidade = EntidadeRN.getInstance().buscarPorId(getConhecimento().getIdTomadorOutros());
        }
        return tomadorOutraEntidade;
    }

    private ConhecimentoTransporte getConhecimentoOrigem() {
        if (conhecimentoOrigem == null) {
            conhecimentoOrigem = ConhecimentoTransporteRN.getInstance().buscarPorId(getConhecimento().getIdConhecimentoOrigem());
        }
        return conhecimentoOrigem;
    }

    /**
     * Returns null when the conhecimento has no origin CT-e or the origin has no key. The
     * anulação, complemento and substitution groups then carry a null key.
     */
    public String getChaveConhecimentoOrigem() {
        if (chaveConhecimentoOrigem == null && getConhecimentoOrigem() != null) {
            chaveConhecimentoOrigem = getConhecimentoOrigem().getChaveAcesso();
        }
        return chaveConhecimentoOrigem;
    }

    private ConhecimentoTransporte getConhecimento() {
        return conhecimento;
    }

    /**
     * Emission year for the superclass, taken from the emission date-time. When that date is null,
     * the current year is used.
     */
    @Override
    protected int getAnoEmissao() {
        LocalDateTime data = conhecimento.getDataHoraEmissao();
        if (data != null) {
            return data.getYear();
        }
        return DataHoraFactory.getData().getYear();
    }

    /**
     * Returns false in every case for this document type.
     */
    @Override
    protected boolean isVersaoNT2025_002_V150OuSuperior() {
        return false;
    }

    /**
     * True when the origin CT-e's taker role differs from this one's. It is also true when the
     * origin used an OUTROS or simplified taker and the other-taker ids differ. For example,
     * origin REMETENTE with current DESTINATARIO gives true. False when there is no origin CT-e.
     */
    private boolean isTomadorAlteradoCteSubstituto() {
        boolean alterado = false;
        ConhecimentoTransporte conhecimentoOrigem = getConhecimentoOrigem();
        if (conhecimentoOrigem != null) {
            ConhecimentoTransporte conhecimento = getConhecimento();
            alterado = !conhecimentoOrigem.getTomadorServico().equals(conhecimento.getTomadorServico())
                    || ((TomadorServico.OUTROS.equals(conhecimentoOrigem.getTomadorServico())
                    || conhecimentoOrigem.isSimplificado())
                    && !conhecimentoOrigem.getIdTomadorOutros().equals(conhecimento.getIdTomadorOutros()));
        }
        return alterado;
    }

    /**
     * Prefers the telephone over the mobile number. For example, a telephone of "(11) 3333-4444"
     * gives "1133334444". A telephone with no digits makes the mobile number be used.
     */
    private String buscarTelefone(Entidade entidade) {
        String telefone = buscarTelefone(entidade.getTelefone());
        if (telefone == null) {
            telefone = buscarTelefone(entidade.getCelular());
        }
        return telefone;
    }

    /**
     * Reduces the text to digits and turns an empty result into null, so callers can test for null
     * alone.
     */
    private String buscarTelefone(String uno) {
        String telefone = Util.apenasNumeros(uno);
        if (Util.stringNullOrEmpty(telefone)) {
            telefone = null;
        }
        return telefone;
    }

    /**
     * The layout version is read from the emitter's CT-e parameters on first use and then cached.
     */
    public VersaoCte getVersaoCte() {
        if (versaoCte == null) {
            versaoCte = getEmitente().getParametroCTE().getVersao();
        }
        return versaoCte;
    }

    /**
     * Fixed name required in homologation. The text comes from one of two lookup helpers, chosen
     * by whether the layout version is 4 or later.
     */
    @NotNull
    private String getRazaoSocialHomologacao() {
        return VersaoCte.isVersao4OuSuperior(getVersaoCte()) ? EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") : RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI("");
    }

    private int getTamanhoMaximoEmail() {
        return 60;
    }

    /**
     * Returns null. getImposto builds the IBS/CBS group by passing the conhecimento to
     * getImpostoIbsCbsNFE directly.
     */
    @Override
    protected DocumentoTributavelIbsCbsIs getDocumento() {
        return null;
    }
}
