/*
 * Runs the life cycle of national NFS-e service invoices for the session's branch: transmitting
 * DPS records, polling their status, cancelling by event, printing, and writing the authorized tax
 * values back to the invoice and its items. Each public entry point loads a NotaFiscal by id,
 * builds or queries through one lazily created TransmissorNFSe, and sends every DPSResponse
 * through processarResponseTransmissao. That method either marks the note rejected or awaiting, or
 * stores the authorized XML, splits ISS and IBS/CBS over the items and, for withheld ISS, rebuilds
 * the financial documents in its own transaction. Cancellations found remotely go through
 * concluirCancelamento. Provider checks decide whether a note is looked up by DPS id, protocol or
 * NFS-e key. After destroiInstanciaNfe3 the session is gone, so methods that read it cannot be
 * used.
 */
package br.telnerio.commons.modulo.notafiscal.nfsenacional;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSeFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.AmbienteGerador;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.JustificativaCancelamento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeNacionalProvedor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento101101;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.InformacaoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.InformacaoPedido;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.DPS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSFedRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSUfRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSValoresRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSTotalRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSeRetornoIbsCbs;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaEventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaLoteEventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.DPSResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.EventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.LoteDFEResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.LoteProvedoresResponse;
import br.telnerio.commons.core.documentosfiscais.util.DanfeseNacional;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.IFileStorage;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.notafiscal.AbstractDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;
import br.telnerio.commons.modulo.notafiscal.nfse.RetornoImpressaoNfse;
import br.telnerio.commons.modulo.notafiscal.nfse.TipoRetornoImpressaoNfse;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NFSeIbsCbsUtil;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.dto.blocox.BlocoXPendenteResponse;

/**
 * Holds per-session state only: the cached transmitter, the optional progress listener and the
 * optional file storage. Every provider decision reads the branch parameters from the session on
 * each call.
 */
public class NFSeManagerRN extends AbstractRegraNegocioSimplificada {
    /**
     * Built on first use by getInstanciaNFSe and reused for every later call, until
     * destroiInstanciaNfe3 sets it back to null.
     */
    private TransmissorNFSe nfse;
    /**
     * Optional. When it is null, mandarMensagem discards all progress and error messages.
     */
    private ListenerProcessoNfse listenerProcesso;
    private Sessao sessao;
    /**
     * Stays null when the one-argument constructor is used. In that case every XML save to storage
     * is skipped, and the transmitter factory receives null.
     */
    private IFileStorage fileStorage;

    /**
     * Without file storage, authorized and cancellation XML are still kept on the note, but no
     * copy is written to storage.
     */
    public NFSeManagerRN(Sessao sessao) {
        super();
        this.sessao = sessao;
    }

    public NFSeManagerRN(Sessao sessao, IFileStorage fileStorage) {
        super();
        this.sessao = sessao;
        this.fileStorage = fileStorage;
    }

    /**
     * The transmitter is tied to the branch the session holds on the first call. A later change of
     * branch in the same session does not rebuild it unless destroiInstanciaNfe3 runs first.
     */
    private TransmissorNFSe getInstanciaNFSe() throws UnicoMensagemUsuarioException {
        if (nfse == null) {
            nfse = TransmissorNFSeFactory.getTransmissorNFSe(sessao.getFilial(), this.fileStorage);
        }
        return this.nfse;
    }

    /**
     * Null text is ignored, so callers can pass response.getMensagemUsuario() straight through
     * without a check. Every message is sent with the flag set to true.
     */
    private void mandarMensagem(String msg) {
        if (msg != null && this.listenerProcesso != null) {
            this.listenerProcesso.mandarMensagem(msg, true);
        }
    }

    public void setListenerProcesso(ListenerProcessoNfse listenerProcesso) {
        this.listenerProcesso = listenerProcesso;
    }

    /**
     * Ids are handled in list order. The first note whose status forbids transmission throws and
     * stops the loop, and notes handled before it keep their changes. For each note a DPS is
     * generated, an earlier authorization or cancellation is looked for, and only then is a new
     * authorization requested.
     */
    public void transmitir(List<Long> idsNotaFiscal) throws UnicoMensagemUsuarioException {
        for (Long idNotaFiscal : idsNotaFiscal) {
            NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);

            // Precondition: the note's status must allow transmission. It is checked before any
            // XML is generated or any remote call is made.
            if (!nf.getStatus().isPermiteTransmitir()) {
                throw new UnicoMensagemUsuarioException(
                        BlocoXPendenteResponse.IiIIiiiiiiIiiI(""),
                        ConversorRecebimento.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal() + BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + nf.getStatus().getDescricao() + ConversorRecebimento.IiIIiiiiiiIiiI("")
                );
            }

            // The DPS is generated before the provider split because both paths need it: its id is
            // the lookup key and it is the payload to authorize.
            GeradorXMLNFSeNacional geradorXML = new GeradorXMLNFSeNacional();
            DPS dps = geradorXML.gerarXml(this.sessao, nf);
            DPSResponse response = null;

            // The providers listed in isConsultarDpsNoProvedor use the protocol lookup path. None
            // of the key-based checks below run for them.
            if (isConsultarDpsNoProvedor()) {
                this.transmitirPeloProvedor(nf, dps);
            } else {
                // When no NFS-e key is stored yet, the DPS id (without its prefix) is queried
                // first, so a DPS that was already accepted is not sent again. A failed lookup is
                // only logged and reported, and the flow goes on to authorize.
                if (Util.stringNullOrEmpty(nf.getChaveNfe())) {
                    try {
                        DPSResponse dpsConsulta = this.getInstanciaNFSe().consultarPorChaveDPS(Util.limpaChaveComPrefixo(dps.getInfDPS().getId(), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
                        nf.setChaveNfe(dpsConsulta.getChaveAcesso());
                    } catch (final Throwable ex) {
                        LogSistema.escreveErroFatal(ex);
                        this.mandarMensagem(montarMensagemErroConsultaDps(dps, ex));
                    }
                }

                // processou becomes true only when a cancellation event was found and recorded for
                // an already authorized note. Nothing else is done for that note then.
                boolean processou = false;
                if (!Util.stringNullOrEmpty(nf.getChaveNfe())) {
                    response = this.getInstanciaNFSe().consultarPorChaveNFSe(nf.getChaveNfe());

                    // An authorized note may have been cancelled outside this system, so
                    // cancellation events are checked before the note is treated as authorized.
                    if (response.isAutorizada()) {
                        processou = this.consultarProcessarCancelamento(nf);
                    }
                }

                if (!processou) {
                    // An authorized consultation response is reused as the result. The note is
                    // updated from it without sending the DPS again.
                    if (response != null && response.isAutorizada()) {
                        this.mandarMensagem(ConversorRecebimento.IiIIiiiiiiIiiI("") + nf.getChaveNfe());
                    } else {
                        NFSe nfSeProvedor = null;
                        // The two providers compared here also need a provider-specific NFSe
                        // document, built from the DPS and the note's items. For every other
                        // provider null is passed.
                        if (NFSeNacionalProvedor.CITTA.equals(this.getProvedorNFSeNacional())
                                || NFSeNacionalProvedor.SIL_TECNOLOGIA_SMARAPD.equals(this.getProvedorNFSeNacional())) {
                            GeradorXMLNFSeNacionalProvedores geradorProvedor = new GeradorXMLNFSeNacionalProvedores();
                            nfSeProvedor = geradorProvedor.gerarXml(sessao.getFilial(), dps, nf,
                                    NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(nf.getId()));
                        }
                        // Whether the XML is validated against the schema comes from the branch's
                        // NFS-e parameters.
                        response = this.getInstanciaNFSe().autorizar(dps, nfSeProvedor, this.isValidarSchema());
                    }
                    // Runs for both the reused consultation response and a fresh authorization
                    // response. It persists the note and sends the progress messages.
                    this.processarResponseTransmissao(nf, response);
                }
            }
        }
    }

    /**
     * The DPS id is sent as the protocol to the provider lookup. An authorized answer is reused;
     * otherwise the DPS is authorized without a provider document. A failed lookup is only logged
     * and reported, so the authorization is still attempted.
     */
    private void transmitirPeloProvedor(NotaFiscal nf, DPS dps) throws UnicoMensagemUsuarioException {
        DPSResponse response = null;

        try {
            response = this.getInstanciaNFSe().consultarChaveNFSePorProtocolo(dps.getInfDPS().getId());
        } catch (final Throwable ex) {
            LogSistema.escreveErroFatal(ex);
            this.mandarMensagem(montarMensagemErroConsultaDps(dps, ex));
        }

        if (response != null && response.isAutorizada()) {
            this.mandarMensagem(BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + response.getChaveAcesso());
        } else {
            response = this.getInstanciaNFSe().autorizar(dps, null, this.isValidarSchema());
        }
        // Persists the note and reports progress, whichever of the two responses was kept.
        this.processarResponseTransmissao(nf, response);

    }

    /**
     * Polls each note in four steps: get the NFS-e key (by protocol, by a provider-side DPS
     * lookup, or by the national DPS lookup), query by key, then check for cancellation. A
     * continue moves on to the next id. The two return statements inside the protocol branch end
     * the whole call, so later ids in the list are not polled.
     */
    public void atualizarStatus(List<Long> idsNotaFiscal) throws UnicoMensagemUsuarioException {

        for (Long idNotaFiscal : idsNotaFiscal) {
            NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);

            String chaveNfse = nf.getChaveNfe();

            // For the provider compared here, a note that has a protocol but no key gets its key
            // from the protocol lookup.
            if (Util.stringNullOrEmpty(chaveNfse)
                    && NFSeNacionalProvedor.BETHA.equals(this.getProvedorNFSeNacional())) {

                if (!Util.stringNullOrEmpty(nf.getProtocoloNfe())) {
                    DPSResponse protocolo = this.getInstanciaNFSe().consultarChaveNFSePorProtocolo(nf.getProtocoloNfe());

                    if (protocolo != null) {
                        if (!Util.stringNullOrEmpty(protocolo.getChaveAcesso())) {
                            chaveNfse = protocolo.getChaveAcesso();
                        } else if (!Util.listNullOrEmpty(protocolo.getErros())) {
                            this.mandarMensagem(ConversorRecebimento.IiIIiiiiiiIiiI("")
                                    + Util.list2String(protocolo.getErros(), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));

                            nf.setProtocoloNfe(null);
                            NotaFiscalRN.getInstance().alterar(nf, this.sessao);
                            return;
                        }

                        // Reached when the protocol answer carried neither a key nor errors. The
                        // note is reported as still pending and the call ends.
                        if (Util.stringNullOrEmpty(chaveNfse)) {
                            this.mandarMensagem(ConversorRecebimento.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal() + BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
                            return;
                        }
                    }
                }
            }

            boolean cancelado = false;

            // The first provider always goes through the provider-side lookup. The other three go
            // through it only while no key is known. cancelado keeps the status from before the
            // lookup, so a cancellation done during the lookup can be told apart.
            if (NFSeNacionalProvedor.ISSNET.equals(this.getProvedorNFSeNacional())
                    || (Util.stringNullOrEmpty(chaveNfse)
                    && this.getProvedorNFSeNacional().in(NFSeNacionalProvedor.ABASE, NFSeNacionalProvedor.EL, NFSeNacionalProvedor.ISSWEB))) {
                cancelado = StatusNotaFiscal.CANCELADA.equals(nf.getStatus());

                // This call may itself authorize, cancel and persist the note. It returns the key
                // known afterwards, or null.
                chaveNfse = this.consultarProcessarNfseDpsProvedor(nf);

                // nota cancelada durante a consulta no provedor: nada mais a processar
                if (cancelado || !StatusNotaFiscal.CANCELADA.equals(nf.getStatus())) {
                    // Only two outcomes go on to the steps below. An empty key for the provider
                    // named in the first test goes on to the national DPS lookup. A found key for
                    // the provider named in the second test skips the key query, which excludes
                    // that provider, and goes to the cancellation check. Every other outcome moves
                    // to the next note.
                    if (Util.stringNullOrEmpty(chaveNfse)
                            && !NFSeNacionalProvedor.ABASE.equals(this.getProvedorNFSeNacional())) {
                        continue;
                    } else if (!Util.stringNullOrEmpty(chaveNfse)
                            && !NFSeNacionalProvedor.ISSNET.equals(this.getProvedorNFSeNacional())) {
                        continue;
                    }
                } else {
                    continue;
                }
            }

            // Fallback: the DPS is regenerated only to get its id, and the national service is
            // asked for the matching NFS-e. The key is set on the note in memory and is only saved
            // if a later step persists the note. A failure is logged and reported.
            if (Util.stringNullOrEmpty(chaveNfse)) {
                GeradorXMLNFSeNacional geradorXML = new GeradorXMLNFSeNacional();
                DPS dps = geradorXML.gerarXml(this.sessao, nf);
                try {
                    DPSResponse dpsConsulta = this.getInstanciaNFSe().consultarPorChaveDPS(Util.limpaChaveComPrefixo(dps.getInfDPS().getId(), ConversorRecebimento.IiIIiiiiiiIiiI("")));
                    chaveNfse = dpsConsulta.getChaveAcesso();
                    nf.setChaveNfe(chaveNfse);
                } catch (final Throwable ex) {
                    LogSistema.escreveErroFatal(ex);
                    this.mandarMensagem(montarMensagemErroConsultaDps(dps, ex));
                }
            }

            // The provider excluded here is not queried by key. Its status comes only from the
            // provider-side lookup above.
            if (!Util.stringNullOrEmpty(chaveNfse)
                    && !NFSeNacionalProvedor.ISSNET.equals(this.getProvedorNFSeNacional())) {
                DPSResponse response = this.getInstanciaNFSe().consultarPorChaveNFSe(chaveNfse);

                // When the response is not applied, the note is left untouched. The response code,
                // its description and the user message are reported instead.
                if (this.isProcessarConsultaPorChave(response)) {
                    this.processarResponseTransmissao(nf, response);
                } else {
                    if (response != null) {
                        this.mandarMensagem(BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal()
                                + ConversorRecebimento.IiIIiiiiiiIiiI("") + response.getResponseCode().getCode()
                                + BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + response.getResponseCode().getDescricao());
                        this.mandarMensagem(response.getMensagemUsuario());
                    }
                }
            }

            // The cancellation check needs a key. For the provider compared here it is skipped
            // when the note is already cancelled locally.
            if (!Util.stringNullOrEmpty(chaveNfse)
                    && (!NFSeNacionalProvedor.ISSNET.equals(this.getProvedorNFSeNacional()) || !StatusNotaFiscal.CANCELADA.equals(nf.getStatus()))) {
                cancelado = this.consultarProcessarCancelamento(nf);

                // A note marked cancelled locally with no cancellation event found remotely
                // throws. This stops the polling of every remaining id.
                if (!cancelado && StatusNotaFiscal.CANCELADA.equals(nf.getStatus())) {
                    throw new UnicoMensagemUsuarioException(
                            ConversorRecebimento.IiIIiiiiiiIiiI(""),
                            BlocoXPendenteResponse.IiIIiiiiiiIiiI("")
                    );
                }
            }
        }
    }

    /**
     * Returns the NFS-e key known after the provider lookup. It is null when the lookup failed,
     * returned nothing, or found no key. The DPS id is the stored DPS key with a prefix added
     * back, because autorizarNFSe stores it without the prefix. When no DPS key is stored, the id
     * of a freshly generated DPS is used.
     */
    private String consultarProcessarNfseDpsProvedor(NotaFiscal nf) throws UnicoMensagemUsuarioException {
        String chaveNfse = null;

        String chaveDps = !Util.stringNullOrEmpty(nf.getChaveDps()) ? ConversorRecebimento.IiIIiiiiiiIiiI("") + nf.getChaveDps()
                : new GeradorXMLNFSeNacional().gerarXml(this.sessao, nf).getInfDPS().getId();

        DPSResponse response;

        // A failed lookup is logged and reported, and null is returned, so the caller moves on to
        // the next note.
        try {
            response = this.getInstanciaNFSe().consultarChaveNFSePorProtocolo(chaveDps);
        } catch (final Throwable ex) {
            LogSistema.escreveErroFatal(ex);
            this.mandarMensagem(montarMensagemErroConsultaDps(chaveDps, ex));
            return chaveNfse;
        }

        if (response == null) {
            this.mandarMensagem(BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + chaveDps);
            return chaveNfse;

        } else if (response.isAutorizada()
                && !Util.stringNullOrEmpty(response.getXmlEventoCancelamento())) {

            if (!StatusNotaFiscal.CANCELADA.equals(nf.getStatus())) {

                if (!StatusNotaFiscal.NFSE_AUTORIZADA.equals(nf.getStatus())) {
                    this.processarResponseTransmissao(nf, response);
                }

                this.concluirCancelamento(nf, response.getXmlEventoCancelamento(), response.getResponseCode().getCode() + ConversorRecebimento.IiIIiiiiiiIiiI("") + response.getResponseCode().getDescricao());
            }
            return nf.getChaveNfe();
        }

        // A note already awaiting a reply that now gets errors is processed as a rejection below,
        // instead of only being reported.
        boolean aguardandoProcessamento = !Util.listNullOrEmpty(response.getErros())
                && StatusNotaFiscal.NFSE_AGUARDANDO_RETORNO.equals(nf.getStatus());

        // Not authorized and not awaiting: only a message is sent and the note is left unchanged.
        // The wording depends on whether errors came back, on a non-200 code for one provider, and
        // on the provider.
        if (!response.isAutorizada() && !aguardandoProcessamento) {

            if (!Util.listNullOrEmpty(response.getErros())) {

                this.mandarMensagem(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")
                        + this.getProvedorNFSeNacional().getDescricao() + ConversorRecebimento.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal()
                        + BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + Util.list2String(response.getErros(), ConversorRecebimento.IiIIiiiiiiIiiI("")));

            } else if (NFSeNacionalProvedor.EL.equals(this.getProvedorNFSeNacional())
                    && response.getResponseCode().getCode() != 200) {

                this.mandarMensagem(BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal()
                        + ConversorRecebimento.IiIIiiiiiiIiiI("") + response.getResponseCode().getCode()
                        + BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + response.getResponseCode().getDescricao()
                        + ConversorRecebimento.IiIIiiiiiiIiiI(""));

            } else if (NFSeNacionalProvedor.ISSWEB.equals(this.getProvedorNFSeNacional())) {
                this.mandarMensagem(BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal()
                        + ConversorRecebimento.IiIIiiiiiiIiiI("") + response.getResponseCode().getDescricao()
                        + BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));

            } else {
                this.mandarMensagem(ConversorRecebimento.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal()
                        + BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + response.getResponseCode().getDescricao()
                        + ConversorRecebimento.IiIIiiiiiiIiiI(""));
            }

        } else {
            // Handles an authorized response without cancellation, or an awaiting note with
            // errors. In the second case rejeitarNFSe sets the new status.
            this.processarResponseTransmissao(nf, response);
        }
        return nf.getChaveNfe();
    }

    /**
     * A response is applied only when it exists and is either authorized or belongs to a provider
     * outside the DPS-on-provider group. For example, a rejection from a group provider is
     * reported but does not change the note.
     */
    private boolean isProcessarConsultaPorChave(DPSResponse response) {
        return response != null
                && (response.isAutorizada() || !this.isConsultarDpsNoProvedor());
    }

    /**
     * The group of three providers whose DPS status is queried at the provider, by protocol.
     * transmitir and atualizarStatus branch on it.
     */
    private boolean isConsultarDpsNoProvedor() {
        return this.getProvedorNFSeNacional().in(
                NFSeNacionalProvedor.EL, NFSeNacionalProvedor.ISSNET, NFSeNacionalProvedor.ISSWEB);
    }

    private String montarMensagemErroConsultaDps(DPS dps, final Throwable ex) {
        return this.montarMensagemErroConsultaDps(dps.getInfDPS().getId(), ex);
    }

    /**
     * The exception text is appended only when it is non-empty, so an exception without a message
     * yields just the fixed text and the DPS id.
     */
    private String montarMensagemErroConsultaDps(String chaveDps, final Throwable ex) {
        return BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + chaveDps
                + (Util.stringNullOrEmpty(ex.getMessage()) ? "" : (ConversorRecebimento.IiIIiiiiiiIiiI("") + ex.getMessage()));
    }

    /**
     * Sends event 101101 for the note's NFS-e key and returns whether it was authorized. The note
     * is changed and saved only in that case, and its status is not set here. Environment, author
     * and saving use the sessao parameter. The provider tests after the first one go through
     * getProvedorNFSeNacional, which reads the session given to the constructor.
     */
    public boolean cancelarNotaFiscal(Sessao sessao, Long idNotaFiscal, String motivo, JustificativaCancelamento justificativa) throws UnicoMensagemUsuarioException {

        TipoAmbiente tipoAmbiente = sessao.getFilial().getParametroNFSE().getTipoAmbienteNFSe();
        // The environment is required and is checked before the note is loaded or any request is
        // built.
        if (tipoAmbiente == null) {
            throw new UnicoMensagemUsuarioException(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""));
        }

        NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
        Evento101101 evCancelamentoNfse = new Evento101101();
        evCancelamentoNfse.setcMotivo(justificativa);
        evCancelamentoNfse.setxMotivo(motivo);

        InformacaoPedido infoPedido = new InformacaoPedido();
        String sequencialEvento = BlocoXPendenteResponse.IiIIiiiiiiIiiI("");

        // The provider compared here uses its own set of request fields. A legal entity gets the
        // CNPJ field; an individual gets the CPF field, filled from the same getCnpj value. Any
        // other person type leaves the author empty.
        if (NFSeNacionalProvedor.BETHA.equals(sessao.getFilial().getParametroNFSE().getNfseNacionalProvedor())) {

            if (TipoPessoa.JURIDICA.equals(sessao.getFilial().getTipoPessoa())) {
                infoPedido.setCnpjAutorBetha(sessao.getFilial().getCnpj());
            } else if (TipoPessoa.FISICA.equals(sessao.getFilial().getTipoPessoa())) {
                infoPedido.setCpfAutorBetha(sessao.getFilial().getCnpj());
            }
            infoPedido.setDhEventoBetha(DataHoraFactory.getDataHora());
            infoPedido.setTpAmbBetha(tipoAmbiente);
            infoPedido.setVerAplicBetha(UnicoSistema.getVersaoParaSefaz());

        } else {
            if (TipoPessoa.JURIDICA.equals(sessao.getFilial().getTipoPessoa())) {
                infoPedido.setCnpjAutor(sessao.getFilial().getCnpj());
            } else if (TipoPessoa.FISICA.equals(sessao.getFilial().getTipoPessoa())) {
                infoPedido.setCpfAutor(sessao.getFilial().getCnpj());
            }
            infoPedido.setDhEvento(DataHoraFactory.getDataHora());
            infoPedido.setTpAmb(tipoAmbiente);
            infoPedido.setVerAplic(UnicoSistema.getVersaoParaSefaz());
        }

        infoPedido.setChNFSe(notaFiscal.getChaveNfe());
        infoPedido.setE101101(evCancelamentoNfse);

        // The event id is the NFS-e key followed by the event type id. A prefix is added when it
        // is set on the request.
        String idEvento = notaFiscal.getChaveNfe() + TipoEvento.E101101.getId();

        infoPedido.setId(ConversorRecebimento.IiIIiiiiiiIiiI("") + idEvento);

        PedidoEvento pedidoEvento = new PedidoEvento(infoPedido);

        // The version stays empty for one provider and takes the fixed value for the rest.
        if (NFSeNacionalProvedor.SIL_TECNOLOGIA_SMARAPD.equals(this.getProvedorNFSeNacional())) {
            pedidoEvento.setVersao("");
        } else {
            pedidoEvento.setVersao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        }

        Evento evento = null;
        // Three layouts are possible. Providers outside both lists send only the request, and
        // evento stays null. The provider tested inside gets a wrapper event with an empty version
        // and null namespaces on both wrapper and request. The three providers listed here get a
        // wrapper carrying the invoice number.
        if (!NFSeNacionalProvedor.CITTA.equals(this.getProvedorNFSeNacional())
                && !NFSeNacionalProvedor.ABASE.equals(this.getProvedorNFSeNacional())
                && !NFSeNacionalProvedor.SIL_TECNOLOGIA_SMARAPD.equals(this.getProvedorNFSeNacional())) {
            if (NFSeNacionalProvedor.BETHA.equals(this.getProvedorNFSeNacional())) {

                InformacaoEvento informacaoEvento = new InformacaoEvento();
                informacaoEvento.setVerAplic(UnicoSistema.getVersaoParaSefaz());
                informacaoEvento.setAmbGer(AmbienteGerador.MUNICIPIO.getId());
                // The sequence number is the same value held in sequencialEvento for every
                // provider.
                informacaoEvento.setnSeqEvento(sequencialEvento);
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern(ConversorRecebimento.IiIIiiiiiiIiiI(
                        ""));
                informacaoEvento.setDhProc(DataHoraFactory.ofZonedDateTime(DataHoraFactory.getDataHora()).format(formatter));
                informacaoEvento.setnDFe(Long.valueOf(notaFiscal.getNumeroNotaFiscal()).toString());
                informacaoEvento.setPedRegEvento(pedidoEvento);
                informacaoEvento.setId(BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + idEvento);

                evento = new Evento();
                evento.setInfEvento(informacaoEvento);
                evento.setVersao("");
                evento.setXmlns(null);
                pedidoEvento.setVersao("");
                pedidoEvento.setXmlns(null);
            }
        } else {
            InformacaoEvento informacaoEvento = new InformacaoEvento();
            informacaoEvento.setVerAplic(UnicoSistema.getVersaoParaSefaz());
            informacaoEvento.setAmbGer(AmbienteGerador.MUNICIPIO.getId());
            informacaoEvento.setnSeqEvento(sequencialEvento);
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(ConversorRecebimento.IiIIiiiiiiIiiI(
                    ""));
            informacaoEvento.setDhProc(DataHoraFactory.ofZonedDateTime(DataHoraFactory.getDataHora()).format(formatter));
            if (NFSeNacionalProvedor.SIL_TECNOLOGIA_SMARAPD.equals(this.getProvedorNFSeNacional())) {
                informacaoEvento.setnDFSeSmarapd(Long.valueOf(notaFiscal.getNumeroNotaFiscal()).toString());
                // For this provider the number goes into its own field, and the event id also ends
                // with the sequence number.
                informacaoEvento.setId(BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + idEvento + sequencialEvento);
            } else {
                informacaoEvento.setnDFe(Long.valueOf(notaFiscal.getNumeroNotaFiscal()).toString());
                informacaoEvento.setId(ConversorRecebimento.IiIIiiiiiiIiiI("") + idEvento);
            }

            informacaoEvento.setPedRegEvento(pedidoEvento);

            evento = new Evento();
            evento.setInfEvento(informacaoEvento);
            evento.setVersao(NFSeNacionalProvedor.SIL_TECNOLOGIA_SMARAPD.equals(this.getProvedorNFSeNacional()) ? "" : BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        }

        // evento is null for the providers that send the request alone.
        EventoResponse response = this.getInstanciaNFSe().transmitirEvento(pedidoEvento, evento, notaFiscal.getChaveNfe());

        // The cancellation XML is chosen in order: the gzip Base64 event, then the plain event
        // XML, then the signed request. The stored PDF is cleared so that buscarDanfe produces a
        // new one.
        if (response.isEventoAutorizado()) {

            notaFiscal.setCancelamento(DataHoraFactory.getData());
            notaFiscal.setJustificativaCancelamentoNfe(motivo);

            String xml = null;
            if (response.getEventoXmlGZipB64() != null) {
                xml = Util.decodeBase64GZip(response.getEventoXmlGZipB64());
            } else if (response.getEventoXml() != null) {
                xml = response.getEventoXml();
            } else {
                xml = response.getXmlAssinado();
            }

            if (xml != null) {
                notaFiscal.setArquivoXmlCancelada(xml.getBytes(StandardCharsets.UTF_8));
            }

            notaFiscal.setMensagemProtocoloNfe(response.getResponseCode().getCode() + ConversorRecebimento.IiIIiiiiiiIiiI("") + response.getResponseCode().getDescricao());
            notaFiscal.setPdfNFSeNacional(null);
            NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
        }
        // The response code and user message are reported whether or not the event was authorized.
        this.mandarMensagem(response.getResponseCode().getCode() + BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + response.getResponseCode().getDescricao());
        this.mandarMensagem(response.getMensagemUsuario());

        return response.isEventoAutorizado();
    }

    /**
     * Looks for a cancellation in two places: first a query for event 101101, then the full event
     * list of the key. The first decoded cancellation XML found is handed to concluirCancelamento.
     * Returns true only when that happened.
     */
    private boolean consultarProcessarCancelamento(NotaFiscal nf) throws UnicoMensagemUsuarioException {
        boolean cancelado = false;
        String xmlEventoCancelamento = null;
        String responseCode = null;

        ConsultaEventoResponse consultaEvento = this.getInstanciaNFSe().consultarEvento(nf.getChaveNfe(), TipoEvento.E101101, ConversorRecebimento.IiIIiiiiiiIiiI(""));

        // From the returned events, only the first entry whose type is 101101 is used. It counts
        // as a cancellation only when its XML decodes to text.
        if (!Util.listNullOrEmpty(consultaEvento.getEventos())) {
            ItemConsultaLoteResponse companheiro = consultaEvento.getEventos().stream()
                    .filter(evento -> TipoEvento.E101101.getId().equals(evento.getTipoEvento()))
                    .findFirst()
                    .orElse(null);

            if (companheiro != null) {
                xmlEventoCancelamento = Util.decodeBase64GZip(new String((companheiro.getArquivoXml().getBytes(StandardCharsets.UTF_8))));

                if (xmlEventoCancelamento != null) {
                    responseCode = consultaEvento.getResponseCode().getCode()
                            + BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + consultaEvento.getResponseCode().getDescricao();

                    cancelado = true;
                }
            }
        } else if (consultaEvento.getResponseCode() != null
                && consultaEvento.getResponseCode().getCode() > 0) {
            this.mandarMensagem(
                    consultaEvento.getResponseCode().getCode() + ConversorRecebimento.IiIIiiiiiiIiiI("")
                            + consultaEvento.getResponseCode().getDescricao()
            );
        }

        if (!cancelado) {
            ConsultaLoteEventoResponse eventos = null;

            // A failure listing the events is reported without logging, and the note counts as not
            // cancelled.
            try {
                eventos = this.getInstanciaNFSe().consultarEventos(nf.getChaveNfe());
            } catch (Throwable ex) {
                this.mandarMensagem(BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + ex.getMessage());
            }

            if (eventos != null && !Util.listNullOrEmpty(eventos.getLoteDFe())) {
                // Only batch entries flagged as events are decoded and parsed, one by one. The
                // loop stops at the first one whose type marks the document as cancelled.
                List<LoteDFEResponse> listaLote = eventos.getLoteDFe().stream()
                        .filter(LoteDFEResponse::isEvento).collect(Collectors.toList());

                for (LoteDFEResponse loteDFEResponse : listaLote) {
                    xmlEventoCancelamento = Util.decodeBase64GZip(loteDFEResponse.getArquivoXml());
                    Evento evento = (Evento) XStreamUtil.toObject(xmlEventoCancelamento, Evento.class);

                    // o tipo do evento fica nas posições 53 a 59 do Id do pedido
                    if (xmlEventoCancelamento != null && EnumUtils.getPorId(TipoEvento.class,
                            evento.getInfEvento().getPedRegEvento().getInfPedReg().getId()
                                    .substring(53, 59)).isDocumentoCancelado()) {

                        cancelado = true;
                        responseCode = eventos.getResponseCode().getCode()
                                + ConversorRecebimento.IiIIiiiiiiIiiI("") + eventos.getResponseCode().getDescricao();
                        break;
                    }
                }
            }
        }

        if (cancelado) {
            this.concluirCancelamento(nf, xmlEventoCancelamento, responseCode);
        }
        return cancelado;
    }

    /**
     * The response code, cancellation date, XML and cleared PDF are saved, and the cancellation
     * runs, inside one transaction. The storage copy is written only after the commit. Callers
     * pass a non-null XML, which getBytes needs.
     */
    private void concluirCancelamento(NotaFiscal nf, String xmlEventoCancelamento, String responseCode) throws UnicoMensagemUsuarioException {
        UnicoTransacao.beginTransaction();

        nf.setMensagemProtocoloNfe(responseCode);
        nf.setCancelamento(DataHoraFactory.getData());
        nf.setArquivoXmlCancelada(xmlEventoCancelamento.getBytes(StandardCharsets.UTF_8));
        nf.setPdfNFSeNacional(null);

        NotaFiscalRN.getInstance().alterar(nf, this.sessao);
        NotaFiscalRN.getInstance().cancelaNotaFiscal(this.sessao, nf.getId(), TipoAcaoExcluir.CANCELAR, true);

        UnicoTransacao.commit();

        // The file name is built from fixed text around the NFS-e key, in a fixed folder under
        // storage.
        if (this.fileStorage != null) {
            this.fileStorage.saveFileXML(
                    BlocoXPendenteResponse.IiIIiiiiiiIiiI(
                            "")
                            + Util.fileSeparator,
                    ConversorRecebimento.IiIIiiiiiiIiiI(
                            "")
                            + nf.getChaveNfe() + BlocoXPendenteResponse.IiIIiiiiiiIiiI(
                            ""),
                    xmlEventoCancelamento);
        }
        this.mandarMensagem(
                ConversorRecebimento.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal() + BlocoXPendenteResponse.IiIIiiiiiiIiiI("")
        );
    }

    /**
     * Wraps buscarDanfe for printing. The type is ARQUIVO when PDF bytes exist and NENHUM
     * otherwise, and the file name embeds the NFS-e key.
     */
    public RetornoImpressaoNfse imprimirDanfe(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
        NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
        RetornoImpressaoNfse retornoImpressaoNfse = new RetornoImpressaoNfse();
        retornoImpressaoNfse.setArquivo(this.buscarDanfe(notaFiscal));
        retornoImpressaoNfse.setDiretorio(ConversorRecebimento.IiIIiiiiiiIiiI(
                ""));
        retornoImpressaoNfse.setNomeArquivo(BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + notaFiscal.getChaveNfe() + ConversorRecebimento.IiIIiiiiiiIiiI(
                ""));
        retornoImpressaoNfse.setTipo(retornoImpressaoNfse.getArquivo() != null ? TipoRetornoImpressaoNfse.ARQUIVO : TipoRetornoImpressaoNfse.NENHUM);
        return retornoImpressaoNfse;
    }

    /**
     * A stored PDF is returned as is. A new one is generated only when there is a key and an
     * authorized XML, and it is not stored on the note. Otherwise null is returned.
     */
    public byte[] buscarDanfe(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
        byte[] pdfBytes = notaFiscal.getPdfNFSeNacional();
        if (pdfBytes == null && !Util.stringNullOrEmpty(notaFiscal.getChaveNfe())
                && notaFiscal.getArquivoXmlAutorizada() != null) {
            pdfBytes = DanfeseNacional.getInstance().geraDanfeseNacional(notaFiscal);
        }
        return pdfBytes;
    }

    /**
     * The note is saved before the financial recalculation, which runs in its own transaction. If
     * the recalculation fails it is rolled back and reported but not rethrown, so the note stays
     * saved as authorized. The three closing messages are always sent.
     */
    private void processarResponseTransmissao(NotaFiscal nf, DPSResponse response) throws UnicoMensagemUsuarioException {
        NFSe nfse = null;

        if (response.isAutorizada()) {
            nfse = this.autorizarNFSe(nf, response);
        } else {
            this.rejeitarNFSe(nf, response);
        }
        NotaFiscalRN.getInstance().alterar(nf, this.sessao);

        // nfse is null when no authorized XML could be parsed, and then no financial recalculation
        // is attempted.
        if (response.isAutorizada() && nfse != null) {
            try {
                UnicoTransacao.beginTransaction();
                this.recalcularFinanceiro(nf, nfse);
                UnicoTransacao.commit();
            } catch (Throwable ex) {
                LogSistema.escreve(Log.ERRO, Util.getStackTrace(ex));
                UnicoTransacao.rollback();

                if (ex instanceof UnicoMensagemUsuarioException) {
                    this.mandarMensagem(ex.getMessage());
                } else {
                    this.mandarMensagem(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
                }
            }
        }
        this.mandarMensagem(ConversorRecebimento.IiIIiiiiiiIiiI("") + nf.getNumeroNotaFiscal());
        this.mandarMensagem(response.getResponseCode().getCode() + BlocoXPendenteResponse.IiIIiiiiiiIiiI("") + response.getResponseCode().getDescricao());
        this.mandarMensagem(response.getMensagemUsuario());
    }

    /**
     * Only changes the note in memory; processarResponseTransmissao saves it. Status becomes
     * awaiting only when there is a protocol, the provider is in the four-provider group, and the
     * batch is not yet processed. Otherwise it becomes rejected.
     */
    private void rejeitarNFSe(NotaFiscal nf, DPSResponse response) {
        if (!Util.stringNullOrEmpty(response.getProtocolo())) {
            nf.setProtocoloNfe(response.getProtocolo());
        }

        boolean consultarPorProtocolo = this.getProvedorNFSeNacional().in(
                NFSeNacionalProvedor.BETHA, NFSeNacionalProvedor.ABASE, NFSeNacionalProvedor.EL, NFSeNacionalProvedor.ISSNET);

        if (!Util.stringNullOrEmpty(response.getProtocolo()) && consultarPorProtocolo
                && !response.isLoteProcessado()) {
            nf.setStatus(StatusNotaFiscal.NFSE_AGUARDANDO_RETORNO);
        } else {
            nf.setStatus(StatusNotaFiscal.NFSE_REJEITADA);
        }
        // The user message is kept on one line by replacing line separators with spaces. Without
        // it, code and description are used. Without either, the previous message stays.
        if (!Util.stringNullOrEmpty(response.getMensagemUsuario())) {
            nf.setMensagemProtocoloNfe(response.getMensagemUsuario().replace(Util.lineSeparator, " "));

        } else if (response.getResponseCode() != null) {
            nf.setMensagemProtocoloNfe(
                    response.getResponseCode().getCode() + ConversorRecebimento.IiIIiiiiiiIiiI("") + response.getResponseCode().getDescricao());
        }
    }

    /**
     * Sources of the authorized XML, in order: gzip Base64, plain XML, the first batch entry for
     * one provider (at least one entry is expected), and the DPS XML for another. Status becomes
     * authorized only when that XML parses. Without it, one provider goes to awaiting and the
     * others keep their status.
     */
    private NFSe autorizarNFSe(NotaFiscal nf, DPSResponse response) throws UnicoMensagemUsuarioException {
        if (response.getXmlDps() != null) {
            nf.setArquivoXmlDps(response.getXmlDps().getBytes(StandardCharsets.UTF_8));
        }

        String xmlNfse = null;

        if (response.getNfseXmlGZipB64() != null) {
            xmlNfse = Util.decodeBase64GZip(response.getNfseXmlGZipB64());

        } else if (!Util.stringNullOrEmpty(response.getXmlNfse())) {
            xmlNfse = response.getXmlNfse();

        } else if (NFSeNacionalProvedor.CIDADE360_ISS_DIGITAL.equals(this.getProvedorNFSeNacional())) {
            xmlNfse = Util.decodeBase64GZip(((LoteProvedoresResponse) response.getLoteProvedores().get(0)).getXmlGZipB64());

        } else if (NFSeNacionalProvedor.CITTA.equals(this.getProvedorNFSeNacional())) {
            xmlNfse = response.getXmlDps();
        }

        NFSe nfse = null;

        if (!Util.stringNullOrEmpty(xmlNfse)) {

            // Storing the XML before parsing means the object built below matches exactly what is
            // saved on the note.
            nf.setArquivoXmlAutorizada(xmlNfse.getBytes(StandardCharsets.UTF_8));

            if (this.fileStorage != null) {
                this.fileStorage.saveFileXML(
                        BlocoXPendenteResponse.IiIIiiiiiiIiiI("")
                                + Util.fileSeparator,
                        ConversorRecebimento.IiIIiiiiiiIiiI(
                                "")
                                + response.getChaveAcesso()
                                + BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), xmlNfse);
            }

            String xmlNfseStr = Util.byteArrayToString(nf.getArquivoXmlAutorizada());
            nfse = (NFSe) XStreamUtil.toObject(xmlNfseStr, NFSe.class);
        }

        // The key, description and national flag are set even when no XML was found, so a later
        // poll can query by key.
        nf.setChaveNfe(Util.limpaChaveAlfaNumerica(response.getChaveAcesso()));
        nf.setMensagemProtocoloNfe(response.getResponseCode().getDescricao());
        nf.setNfseNacional(Boolean.TRUE);

        if (!Util.stringNullOrEmpty(response.getProtocolo())) {
            nf.setProtocoloNfe(response.getProtocolo());
        }

        if (nfse != null) {
            // The DPS id is stored without its prefix. consultarProcessarNfseDpsProvedor adds the
            // prefix back when it queries.
            nf.setChaveDps(Util.limpaChaveComPrefixo(
                    nfse.getInfNFSe().getDps().getInfDPS().getId(), ConversorRecebimento.IiIIiiiiiiIiiI("")));
            nf.setNumeroNfse(nfse.getInfNFSe().getnNFSe());
            nf.setStatus(StatusNotaFiscal.NFSE_AUTORIZADA);
            // ISS is split before IBS/CBS. Both update the items from the authorized document.
            this.ratearISS(nf, nfse);
            this.ratearIBSCBS(nf, nfse);

        } else if (NFSeNacionalProvedor.BETHA.equals(this.getProvedorNFSeNacional())) {
            nf.setStatus(StatusNotaFiscal.NFSE_AGUARDANDO_RETORNO);
        }
        return nfse;
    }

    /**
     * Without an IBS/CBS group, null is passed to NFSeIbsCbsUtil.ratear. Otherwise missing
     * subgroups become empty objects and missing amounts become zero. Rates read from empty
     * objects are passed through unchanged.
     */
    private void ratearIBSCBS(NotaFiscal nf, NFSe nfse) throws UnicoMensagemUsuarioException {
        IBSCBSRetorno ibsCbsRetorno = nfse.getInfNFSe().getIbsCbsRetorno();

        NFSeRetornoIbsCbs nfseRetornoIbsCbs = null;
        if (ibsCbsRetorno != null) {

            IBSCBSValoresRetorno ibsCbsValoresRetorno = this.getValoresRetornoIbsCbs(ibsCbsRetorno);
            IBSCBSUfRetorno ibsCbsUfRetorno = this.getIbsCbsUfRetorno(ibsCbsValoresRetorno);
            IBSCBSMunRetorno ibsCbsMunRetorno = this.getIbsCbsMunRetorno(ibsCbsValoresRetorno);
            IBSCBSFedRetorno cbsFedRetorno = this.getCbsRetorno(ibsCbsValoresRetorno);
            IBSTotalRetorno ibsTotalRetorno = this.getIbsTotalRetorno(ibsCbsRetorno);

            nfseRetornoIbsCbs = new NFSeRetornoIbsCbs(
                    this.getBaseRetornoIbsCbsRetorno(ibsCbsValoresRetorno),
                    this.getIbsRetorno(ibsTotalRetorno),
                    this.getIbsUfRetorno(ibsTotalRetorno),
                    this.getIbsMunRetorno(ibsTotalRetorno),
                    ibsCbsUfRetorno.getpIBSUF(),
                    ibsCbsUfRetorno.getpAliqEfetUF(),
                    ibsCbsMunRetorno.getpIBSMun(),
                    ibsCbsMunRetorno.getpAliqEfetMun(),
                    this.getCbs(ibsCbsRetorno),
                    cbsFedRetorno.getpCBS(),
                    cbsFedRetorno.getpAliqEfetCBS()
            );
        }
        NFSeIbsCbsUtil.ratear(this.sessao, nf, nfseRetornoIbsCbs);
    }

    /**
     * Returns an empty UF group when the response has none, so the rate getters can be called
     * without a null check.
     */
    private IBSCBSUfRetorno getIbsCbsUfRetorno(IBSCBSValoresRetorno ibsCbsValoresRetorno) {
        IBSCBSUfRetorno uf = ibsCbsValoresRetorno.getUf();
        if (uf == null) {
            uf = new IBSCBSUfRetorno();
        }
        return uf;
    }

    /**
     * Returns an empty municipal group when absent, for the same reason as the UF group.
     */
    private IBSCBSMunRetorno getIbsCbsMunRetorno(IBSCBSValoresRetorno ibsCbsValoresRetorno) {
        IBSCBSMunRetorno mun = ibsCbsValoresRetorno.getMun();
        if (mun == null) {
            mun = new IBSCBSMunRetorno();
        }
        return mun;
    }

    /**
     * Returns an empty federal CBS group when absent, so its rates can be read directly.
     */
    private IBSCBSFedRetorno getCbsRetorno(IBSCBSValoresRetorno ibsCbsValoresRetorno) {
        IBSCBSFedRetorno fed = ibsCbsValoresRetorno.getFed();
        if (fed == null) {
            fed = new IBSCBSFedRetorno();
        }
        return fed;
    }

    /**
     * Zero unless both the totals group and its CBS subgroup exist. For example, a null totals
     * group gives 0.
     */
    private BigDecimal getCbs(IBSCBSRetorno ibsCbsRetorno) {
        BigDecimal vCBS = ibsCbsRetorno.getTotCIBS() != null && ibsCbsRetorno.getTotCIBS().getgCBS() != null
                ? ibsCbsRetorno.getTotCIBS().getgCBS().getvCBS() : null;
        if (vCBS == null) {
            vCBS = BigDecimal.ZERO;
        }
        return vCBS;
    }

    /**
     * The municipal IBS total, or zero when its group or value is missing.
     */
    private BigDecimal getIbsMunRetorno(IBSTotalRetorno ibsTotalRetorno) {
        BigDecimal vIBSMun = ibsTotalRetorno.getgIBSMunTot() != null ? ibsTotalRetorno.getgIBSMunTot().getvIBSMun() : null;
        if (vIBSMun == null) {
            vIBSMun = BigDecimal.ZERO;
        }
        return vIBSMun;
    }

    /**
     * The UF IBS total, or zero when its group or value is missing.
     */
    private BigDecimal getIbsUfRetorno(IBSTotalRetorno ibsTotalRetorno) {
        BigDecimal vIBSUF = ibsTotalRetorno.getgIBSUFTot() != null ? ibsTotalRetorno.getgIBSUFTot().getvIBSUF() : null;
        if (vIBSUF == null) {
            vIBSUF = BigDecimal.ZERO;
        }
        return vIBSUF;
    }

    /**
     * The overall IBS total, or zero when missing. The group is never null here because
     * getIbsTotalRetorno replaces it.
     */
    private BigDecimal getIbsRetorno(IBSTotalRetorno ibsTotalRetorno) {
        BigDecimal vIBSTot = ibsTotalRetorno.getvIBSTot();
        if (vIBSTot == null) {
            vIBSTot = BigDecimal.ZERO;
        }
        return vIBSTot;
    }

    /**
     * Returns an empty IBS totals group when the totals or their IBS part are missing, so the
     * three amount getters above only see null values.
     */
    private IBSTotalRetorno getIbsTotalRetorno(IBSCBSRetorno ibsCbsRetorno) {
        IBSTotalRetorno ibsTot = ibsCbsRetorno.getTotCIBS() != null ? ibsCbsRetorno.getTotCIBS().getgIBS() : null;
        if (ibsTot == null) {
            ibsTot = new IBSTotalRetorno();
        }
        return ibsTot;
    }

    /**
     * The IBS/CBS tax base, or zero when missing.
     */
    private BigDecimal getBaseRetornoIbsCbsRetorno(IBSCBSValoresRetorno ibsCbsValoresRetorno) {
        BigDecimal vBC = ibsCbsValoresRetorno.getvBC();
        if (vBC == null) {
            vBC = BigDecimal.ZERO;
        }
        return vBC;
    }

    /**
     * Returns an empty values group when absent, so the base and the three subgroup getters can
     * read it.
     */
    private IBSCBSValoresRetorno getValoresRetornoIbsCbs(IBSCBSRetorno ibsCbsRetorno) {
        IBSCBSValoresRetorno valores = ibsCbsRetorno.getValores();
        if (valores == null) {
            valores = new IBSCBSValoresRetorno();
        }
        return valores;
    }

    /**
     * Runs only when ISS is withheld and the sale total minus the net value equals the authorized
     * ISS. For example, cash 0, installments 1000, net 950 and ISS 50 give a discount of 50, which
     * matches. The existing financial event is reversed, the discount comes off installments, PIX
     * or cash in that order of preference, and the financial documents are regenerated.
     */
    private void recalcularFinanceiro(NotaFiscal nf, NFSe nfseAutorizada) throws UnicoMensagemUsuarioException {

        TipoRetencaoISS tpRetISSQN = nfseAutorizada.getInfNFSe().getDps().getInfDPS().getValores().getTrib().getTribMun().getTpRetISSQN();

        boolean retido = tpRetISSQN != null && tpRetISSQN.isRetido();

        if (retido) {
            BigDecimal vISSQNAutorizado = nfseAutorizada.getInfNFSe().getValores().getvISSQN();

            if (vISSQNAutorizado == null) {
                vISSQNAutorizado = BigDecimal.ZERO;
            }

            BigDecimal vLiq = nfseAutorizada.getInfNFSe().getValores().getvLiq();

            // compareTo ignores scale, so 50.00 and 50 count as equal here.
            BigDecimal descontoTotal = nf.getAVista().add(nf.getAPrazo()).subtract(vLiq);

            // só recalcula quando a diferença para o valor líquido é exatamente o ISS retido
            if (descontoTotal.compareTo(vISSQNAutorizado) == 0) {

                List<NotaFiscalDocumentoFinanceiro> listaDocumentos = NotaFiscalDocumentoFinanceiroRN
                        .getInstance().buscarListaPorIdNotaFiscal(nf.getId());

                // Documents without a POS type are treated as installments.
                List<NotaFiscalDocumentoFinanceiro> listaAPrazo = listaDocumentos.stream()
                        .filter(doc -> doc.getTipoPOS() == null)
                        .collect(Collectors.toList());

                BigDecimal vTotalAPrazo = listaAPrazo.stream().map(AbstractDocumentoFinanceiro::getValor)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);

                // Each payment form qualifies only when its amount is strictly greater than the
                // ISS. When none qualifies, an exception is thrown before anything is reversed.
                boolean descontarAPrazoAutorizado = !Util.bigDecimalNullOrZero(vTotalAPrazo)
                        && vTotalAPrazo.compareTo(vISSQNAutorizado) > 0;

                boolean descontarDinheiroAutorizado = !Util.bigDecimalNullOrZero(nf.getDinheiro())
                        && nf.getDinheiro().compareTo(vISSQNAutorizado) > 0;

                boolean descontarPIXAutorizado = !Util.bigDecimalNullOrZero(nf.getPix())
                        && nf.getPix().compareTo(vISSQNAutorizado) > 0;

                if (!descontarAPrazoAutorizado && !descontarDinheiroAutorizado && !descontarPIXAutorizado) {
                    throw new UnicoMensagemUsuarioException(
                            BlocoXPendenteResponse.IiIIiiiiiiIiiI(""),
                            ConversorRecebimento.IiIIiiiiiiIiiI("")
                    );
                }

                // The financial event is reversed before amounts change, so regeneration below
                // starts from documents that are not yet posted.
                this.estornaEventoFinanceiroPorNotaFiscal(nf.getId());

                if (descontarAPrazoAutorizado) {
                    BigDecimal acumuladorDivisao = BigDecimal.ZERO;

                    for (int i = 0; i < listaAPrazo.size(); i++) {
                        NotaFiscalDocumentoFinanceiro docFinanceiro = listaAPrazo.get(i);

                        // Each installment loses its share of the discount. For example, three
                        // documents of 100 with a discount of 10 give 3.33 each, which adds up to
                        // 9.99. The last one takes the extra 0.01 and loses 3.34 in total.
                        BigDecimal div = docFinanceiro.getValor().divide(vTotalAPrazo, 10, RoundingMode.HALF_EVEN);
                        BigDecimal rateio = descontoTotal.multiply(div).setScale(2, RoundingMode.HALF_EVEN);

                        docFinanceiro.setValor(docFinanceiro.getValor().subtract(rateio));
                        acumuladorDivisao = acumuladorDivisao.add(rateio);

                        // o último documento absorve a diferença de arredondamento
                        if (i == listaAPrazo.size() - 1) {
                            BigDecimal diferenca = descontoTotal.subtract(acumuladorDivisao);
                            docFinanceiro.setValor(docFinanceiro.getValor().subtract(diferenca));
                        }
                    }

                    for (NotaFiscalDocumentoFinanceiro docFinanceiro : listaAPrazo) {
                        NotaFiscalDocumentoFinanceiroRN.getInstance().alterar(docFinanceiro, this.sessao);
                    }
                    // The note's installment total drops by the whole discount, matching the sum
                    // removed from the documents.
                    nf.setAPrazo(nf.getAPrazo().subtract(descontoTotal));

                } else if (descontarPIXAutorizado) {
                    // PIX is chosen over cash when both qualify. The cash total drops by the same
                    // amount.
                    nf.setPix(nf.getPix().subtract(descontoTotal));
                    nf.setAVista(nf.getAVista().subtract(descontoTotal));
                } else {
                    nf.setDinheiro(nf.getDinheiro().subtract(descontoTotal));
                    nf.setAVista(nf.getAVista().subtract(descontoTotal));
                }
                NotaFiscalRN.getInstance().alterar(nf, this.sessao);

                // The updated installments and the untouched documents are attached to the note
                // before the financial documents are generated from it.
                nf.setListaDocumentoFinanceiro(listaDocumentos);

                CacheLocal cache = new CacheLocal();
                ParametrosNotaFiscalInterface p = NotaFiscalRN.getInstance().getParametrosNotaFiscal(nf, cache);

                TipoIntegracaoFinanceiro integracao = p.getIntegracao();

                boolean planoContasAtivo = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS);
                Entidade entidade = EntidadeRN.getInstance().buscarPorId(nf.getId());

                Long idPlanoContas = null;
                if (planoContasAtivo) {
                    // A chart-of-accounts id is looked up only when that feature is active.
                    // Otherwise null is passed.
                    idPlanoContas = NotaFiscalRN.getInstance().buscarIdPlanoContasNotaFiscal(nf, entidade, p);
                }
                FinanceiroDadoRN.getInstance().geraFinanceiroNotaFiscal(this.sessao, nf, idPlanoContas, integracao, cache);
            }
        }
    }

    /**
     * A null or zero id does nothing. Otherwise the event whose origin is this note is reversed,
     * and an exception is thrown when it cannot be reversed, which aborts the recalculation.
     */
    private void estornaEventoFinanceiroPorNotaFiscal(Long idNotaFiscal) throws UnicoMensagemUsuarioException {

        if (!Util.longNullOuZero(idNotaFiscal)) {
            EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorIdOrigem(
                    idNotaFiscal, 2);
            if (EventoFinanceiroRN.getInstance().podeEstornarDocumento(evento)) {

                EventoFinanceiroRN.getInstance().estornaDocumento(evento, this.sessao);

            } else {
                throw new UnicoMensagemUsuarioException(
                        BlocoXPendenteResponse.IiIIiiiiiiIiiI(""),
                        ConversorRecebimento.IiIIiiiiiiIiiI("")
                );
            }
        }
    }

    /**
     * Any withholding type other than NAO, including null, counts as withheld here, which differs
     * from recalcularFinanceiro. The note gets the base and either withheld or regular ISS. The
     * items get shares proportional to their totals, and the rate not in use stays at zero.
     */
    private void ratearISS(final NotaFiscal notaFiscal, final NFSe nfse) throws UnicoMensagemUsuarioException {
        boolean retido = !TipoRetencaoISS.NAO.equals(nfse.getInfNFSe().getDps().getInfDPS()
                .getValores().getTrib().getTribMun().getTpRetISSQN());

        BigDecimal valorBase = nfse.getInfNFSe().getValores().getvBC();

        if (valorBase == null) {
            valorBase = BigDecimal.ZERO;
        }

        BigDecimal valorISS = nfse.getInfNFSe().getValores().getvISSQN();
        if (valorISS == null) {
            valorISS = BigDecimal.ZERO;
        }

        BigDecimal percLiquidoISS = BigDecimal.ZERO;
        BigDecimal percRetidoISS = BigDecimal.ZERO;

        notaFiscal.setBaseIss(valorBase);

        if (retido) {
            percRetidoISS = nfse.getInfNFSe().getValores().getpAliqAplic();
            notaFiscal.setRetencaoISS(valorISS);
        } else {
            percLiquidoISS = nfse.getInfNFSe().getValores().getpAliqAplic();
            notaFiscal.setIss(valorISS);
        }

        List<NotaFiscalItem> listaItem = NotaFiscalItemRN.getInstance()
                .buscarListaByIdNotaFiscal(notaFiscal.getId());

        BigDecimal total = listaItem.stream()
                .reduce(BigDecimal.ZERO, (x, y) -> x.add(y.getTotal()), BigDecimal::add);

        BigDecimal subissRateio = BigDecimal.ZERO;
        BigDecimal subBitbissRatio = BigDecimal.ZERO;

        for (final NotaFiscalItem item : listaItem) {

            // The proportion is kept to 30 decimal places, so each share is rounded only once, to
            // 2 places.
            BigDecimal rateio = item.getTotal().divide(total, 30, RoundingMode.HALF_EVEN);

            BigDecimal issRateio = rateio.multiply(valorISS).setScale(2, RoundingMode.HALF_EVEN);
            subissRateio = subissRateio.add(issRateio);

            BigDecimal biss = rateio.multiply(valorBase).setScale(2, RoundingMode.HALF_EVEN);
            subBitbissRatio = subBitbissRatio.add(biss);

            item.setPercentualIss(percLiquidoISS);
            item.setPercentualRetencaoISS(percRetidoISS);

            item.setBaseIss(biss);

            if (retido) {
                item.setRetencaoISS(issRateio);
            } else {
                item.setIss(issRateio);
            }
        }

        // The rounding remainder goes to an item with the largest total. For example, ISS 10.00
        // over three equal items gives 3.33 each, and that item receives the extra 0.01.
        BigDecimal rateioIssRestante = valorISS.subtract(subissRateio);
        BigDecimal baseIssRestante = valorBase.subtract(subBitbissRatio);

        // a sobra do arredondamento vai para o item de maior valor
        if (!Util.bigDecimalNullOrZero(rateioIssRestante) || !Util.bigDecimalNullOrZero(baseIssRestante)) {

            NotaFiscalItem maiorItem = listaItem.stream()
                    .max((i1, i2) -> Util.compararObjetos(i1.getTotal(), i2.getTotal()))
                    .orElseGet(NotaFiscalItem::new);

            maiorItem.setBaseIss(maiorItem.getBaseIss().add(baseIssRestante));

            if (retido) {
                maiorItem.setRetencaoISS(maiorItem.getRetencaoISS().add(rateioIssRestante));
            } else {
                maiorItem.setIss(maiorItem.getIss().add(rateioIssRestante));
            }
        }
        // Every item is saved, including those whose values did not change.
        for (final NotaFiscalItem item : listaItem) {
            NotaFiscalItemRN.getInstance().alterar(item, this.sessao);
        }
    }

    /**
     * Read from the session on every call, so a change to the branch parameters takes effect at
     * the next check.
     */
    private NFSeNacionalProvedor getProvedorNFSeNacional() {
        return this.sessao.getFilial().getParametroNFSE().getNfseNacionalProvedor();
    }

    /**
     * Read from the branch's NFS-e parameters on each transmission.
     */
    private boolean isValidarSchema() {
        return this.sessao.getFilial().getParametroNFSE().isValidarXmlNFSe();
    }

    /**
     * Creates the transmitter when needed, so it works before any transmission has been made.
     */
    public String getValidadeCertificado() throws UnicoMensagemUsuarioException {
        return this.getInstanciaNFSe().getValidadeCertificado();
    }

    /**
     * Clears the cached transmitter and the session. Methods that read the session cannot be used
     * after this.
     */
    public void destroiInstanciaNfe3() {
        this.nfse = null;
        this.sessao = null;
    }
}
