/*
 * Turns the documents returned by the tax authority's distribution query into DocumentoDestinado
 * rows and builds the grid used to browse them. gravarRetornoConsultaSefaz is the entry point: it
 * sends each unpacked object to one of four converters by its runtime type, then, in one
 * transaction, links each row to a local NotaFiscal, inserts only the rows not stored yet, saves
 * the last NSU on the session's filial and marks canceled documents. The converters share
 * getManifestacao and getTipoRegistroConsultaDocumentoDestinatario. getGridConsultaNFe is separate
 * and only reads, picking columns and default filters from the record type.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoZipDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ResumoEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ResumoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusRetornoEvento;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DocumentoDestinado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroConsultaDocumentoDestinatario;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.PendenciaNfe;
import br.telnerio.commons.domain.regranegocio.DocumentoDestinadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.dao.DocumentoDestinadoDAO;

import java.util.ArrayList;
import java.util.List;

/**
 * Business rules for documents addressed to the current filial, with persistence through
 * DocumentoDestinadoDAO.
 */
public class DocumentoDestinadoRN extends DocumentoDestinadoCommonRN {

    public DocumentoDestinadoRN() {
        // getDao below casts to DocumentoDestinadoDAO and relies on this constructor being the one
        // that supplies the DAO.
        super(new DocumentoDestinadoDAO());
    }

    /**
     * ultimoNsu is saved only when at least one object in dfes converts to a document, so an empty
     * batch, or one with no recognized types, leaves the stored NSU unchanged.
     */
    public void gravarRetornoConsultaSefaz(Sessao sessao, Long ultimoNsu,
            List<DocumentoZipDFE> dfes) throws UnicoMensagemUsuarioException {
        List<DocumentoDestinado> novosDocumentos = new ArrayList<DocumentoDestinado>();

        for (DocumentoZipDFE documento : dfes) {
            // Objects of any type other than the four checked below are skipped. Each converter is
            // only reached with a non-null object, so none of them adds null to the list.
            Object objeto = documento.getObjeto();

            if (objeto instanceof ResumoNfe) {
                DocumentoDestinado document = resumoNfe2Documento(sessao,
                        (ResumoNfe) objeto);
                novosDocumentos.add(document);
            } else if (objeto instanceof ResumoEventoNFE) {
                DocumentoDestinado document = resumoEventoNfe2Documento(sessao,
                        (ResumoEventoNFE) objeto);
                novosDocumentos.add(document);
            } else if (objeto instanceof NfeDistribuicao) {
                DocumentoDestinado document = procNfe2Documento(sessao,
                        (NfeDistribuicao) objeto);
                novosDocumentos.add(document);
            } else if (objeto instanceof EventoNfeDistribuicao) {
                DocumentoDestinado document = protocoloEventoNfe2Documento(sessao, (EventoNfeDistribuicao) objeto);
                novosDocumentos.add(document);
            }
        }

        // All database work stays inside this block, so nothing is written or committed for an
        // empty result.
        if (!novosDocumentos.isEmpty()) {
            boolean inicioTransacao = false;
            // If the caller already has a transaction open, this call joins it and leaves the
            // commit to the caller. It commits itself only when it opened the transaction.
            if (!ConnectionSql.isTransacaoIniciada()) {
                ConnectionSql.inicioTransacao();
                inicioTransacao = true;
            }

            for (DocumentoDestinado documentoDestinado : novosDocumentos) {
                // The NotaFiscal lookup uses the access key and the session filial. When a
                // matching note exists locally, its id goes on the row before insertion, so the
                // received document is linked to it.
                NotaFiscal notaFiscal = NotaFiscalRN.getInstance()
                        .buscarPorChaveNFe(documentoDestinado.getChaveAcesso(),
                                sessao.getIdFilial());

                if (notaFiscal != null) {
                    documentoDestinado.setIdNotaFiscal(notaFiscal.getId());
                }
                // The row is inserted only if the DAO finds nothing for the same access key, event
                // type and filial, so receiving the same NSU range twice adds no duplicates. NF-e
                // rows get no event type from their converters, while event rows carry the parsed
                // event code.
                DocumentoDestinado documentoDestinatario = getDao().buscarPorChaveAcesso(documentoDestinado.getChaveAcesso(),
                        documentoDestinado.getTipoEvento(), sessao.getIdFilial());
                if (documentoDestinatario == null) {
                    incluir(documentoDestinado, sessao);
                }
            }

            // salva ultimo nsu
            sessao.getFilial().setUltimoNsuConsultaNfe(ultimoNsu);
            // The NSU is set on the in-memory filial and saved through FilialRN, so later queries
            // in this session and in new sessions both start after it.
            FilialRN.getInstance().atualizarUltimoNsuConsultaNfe(sessao.getIdFilial(), ultimoNsu);

            // atualiza as NFe′s autorizadas que estão canceladas
            List<DocumentoDestinado> canceladas = getDao().buscarPorTipo(
                    TipoRegistroConsultaDocumentoDestinatario.CANCELADO);
            if (!Util.listNullOrEmpty(canceladas)) {
                for (DocumentoDestinado cancelada : canceladas) {
                    // For every row typed CANCELADO, the row with the same key and event type 0 in
                    // this filial is looked up and marked CANCELADA. This runs after the inserts
                    // above, so cancellations in the current batch are included.
                    DocumentoDestinado documentoDestinado = getDao().buscarPorChaveAcesso(cancelada.getChaveAcesso(), 0, sessao.getIdFilial());
                    if (documentoDestinado != null) {
                        documentoDestinado.setSituacaoNfe(SituacaoNfe.CANCELADA);
                        alterar(documentoDestinado, sessao);
                    }
                }
            }
            // commit
            if (inicioTransacao) {
                // Any exception thrown earlier leaves this commit unreached.
                ConnectionSql.commit();
            }
        }
    }

    /**
     * Copies the summary fields as they are and sets the type to NFE. The emitter CNPJ is
     * formatted through CPFCNPJ, and the manifestation state is read from the latest authorized
     * event for the key.
     */
    private DocumentoDestinado resumoNfe2Documento(Sessao sessao,
            ResumoNfe resumo) {
        DocumentoDestinado documentoDestinado = null;
        if (resumo != null) {
            documentoDestinado = new DocumentoDestinado();

            documentoDestinado.setChaveAcesso(resumo.getChaveAcesso());
            documentoDestinado.setTipo(TipoRegistroConsultaDocumentoDestinatario.NFE);
            documentoDestinado.setTipoOperacao(resumo.getTipoOperacao());
            documentoDestinado.setAutorizacao(resumo.getDataAutorizacao());
            documentoDestinado.setCnpj(CPFCNPJ.formataCpfCnpj(resumo.getCNPJ()));
            documentoDestinado.setEmissao(resumo.getDataEmissao());
            documentoDestinado.setInscricaoEstadual(resumo.getIE());
            documentoDestinado.setRazaoSocial(resumo.getRazaoSocial());
            documentoDestinado.setValor(resumo.getValor());
            // The access key must already be set, because getManifestacao looks it up.
            documentoDestinado.setSituacaoManifestacaoDest(getManifestacao(documentoDestinado.getChaveAcesso()));
            documentoDestinado.setSituacaoNfe(resumo.getSituacaoNfe());

            // informacoes aglutinadas
            documentoDestinado.setIdFilial(sessao.getIdFilial());
        }
        return documentoDestinado;
    }

    /**
     * Builds the row from the full NF-e XML and its authorization protocol. Every nested getter
     * chain is followed without null checks, so a missing XML section throws a
     * NullPointerException and stops the whole batch.
     */
    private DocumentoDestinado procNfe2Documento(Sessao sessao,
            NfeDistribuicao nfeDistribuicao) {

        DocumentoDestinado documentoDestinado = null;
        if (nfeDistribuicao != null) {
            documentoDestinado = new DocumentoDestinado();

            documentoDestinado.setChaveAcesso(nfeDistribuicao.getNfeXML().getInformacao().getChaveSemPrefixo());
            documentoDestinado.setTipo(TipoRegistroConsultaDocumentoDestinatario.NFE);
            documentoDestinado.setTipoOperacao(EnumUtils.getPorId(TipoOperacao.class, nfeDistribuicao.getNfeXML().getInformacao().getIdentificacaoNFE().getTipoOperacao().getId()));
            documentoDestinado.setAutorizacao(nfeDistribuicao.getProtocoloRecebimentoNFE().getInformacaoProtocoloNFE().getDataRecebimento());

            // The emitter's CPF takes priority over the CNPJ. If both are null, the CNPJ field on
            // the row stays unset.
            String cpfCnpjEmitente = null;
            if (nfeDistribuicao.getNfeXML().getInformacao().getEmitente().getCpf() != null) {
                cpfCnpjEmitente = nfeDistribuicao.getNfeXML().getInformacao().getEmitente().getCpf();
            } else if (nfeDistribuicao.getNfeXML().getInformacao().getEmitente().getCnpj() != null) {
                cpfCnpjEmitente = nfeDistribuicao.getNfeXML().getInformacao().getEmitente().getCnpj();
            }
            if (cpfCnpjEmitente != null) {
                documentoDestinado.setCnpj(CPFCNPJ.formataCpfCnpj(cpfCnpjEmitente));
            }
            documentoDestinado.setEmissao(nfeDistribuicao.getNfeXML().getInformacao().getIdentificacaoNFE().getDataHoraEmissao());
            documentoDestinado.setInscricaoEstadual(nfeDistribuicao.getNfeXML().getInformacao().getEmitente().getInscricaoEstadual());
            documentoDestinado.setRazaoSocial(nfeDistribuicao.getNfeXML().getInformacao().getEmitente().getRazaoSocial());
            // The value stored is the NF-e's total from its ICMS totals group.
            documentoDestinado.setValor(nfeDistribuicao.getNfeXML().getInformacao().getTotal().getTotalIcms().getTotal());
            documentoDestinado.setSituacaoManifestacaoDest(getManifestacao(documentoDestinado.getChaveAcesso()));

            // Status code mapping: 100 or 150 gives AUTORIZADA; 101, 151 or 155 gives CANCELADA;
            // 110, 301 or 302 gives DENEGADA. Any other code, for example 204, leaves situacaoNfe
            // unset. A null code throws on equals.
            Integer cStat = nfeDistribuicao.getProtocoloRecebimentoNFE().getInformacaoProtocoloNFE().getCodigoStatus();
            if (cStat.equals(100) || cStat.equals(150)) {
                documentoDestinado.setSituacaoNfe(SituacaoNfe.AUTORIZADA);
            } else if (cStat.equals(101) || cStat.equals(151) || cStat.equals(155)) {
                documentoDestinado.setSituacaoNfe(SituacaoNfe.CANCELADA);
            } else if (cStat.equals(110) || cStat.equals(301) || cStat.equals(302)) {
                documentoDestinado.setSituacaoNfe(SituacaoNfe.DENEGADA);
            }
            documentoDestinado.setIdFilial(sessao.getIdFilial());
        }

        return documentoDestinado;

    }

    /**
     * Never returns null. It falls back to SEM_MANIFESTACAO when no pending event exists for the
     * key, or when the latest one's type has no matching manifestation state.
     */
    private SituacaoManifestacaoDestinatario getManifestacao(String chaveAcesso) {
        SituacaoManifestacaoDestinatario manifestacaoDestinatario = null;
        // The search is limited to the event types listed by
        // SituacaoManifestacaoDestinatario.buscarEventos and to return statuses in the authorized
        // list. Events in any other state do not affect the result.
        PendenciaNfe buscarUltimoEventoNfe = PendenciaNfeRN.getInstance().buscarUltimoEventoNfe(chaveAcesso, SituacaoManifestacaoDestinatario.buscarEventos(), StatusRetornoEvento.getListaAutorizada());
        if (buscarUltimoEventoNfe != null) {
            manifestacaoDestinatario = SituacaoManifestacaoDestinatario.buscarPorTipoEvento(buscarUltimoEventoNfe.getTipoEventoNFE());
        }

        if (manifestacaoDestinatario != null) {
            return manifestacaoDestinatario;
        } else {
            return SituacaoManifestacaoDestinatario.SEM_MANIFESTACAO;
        }
    }

    /**
     * Event summaries get their record type from the event code. This method sets no CNPJ, value
     * or NFe situation.
     */
    private DocumentoDestinado resumoEventoNfe2Documento(Sessao sessao,
            ResumoEventoNFE resumo) {
        DocumentoDestinado documentoDestinado = null;
        if (resumo != null) {
            documentoDestinado = new DocumentoDestinado();

            documentoDestinado.setChaveAcesso(resumo.getChaveAcesso());
            // The event type arrives as a string and is parsed twice with Integer.parseInt. A
            // non-numeric value throws NumberFormatException before anything is written for the
            // batch.
            documentoDestinado.setTipo(getTipoRegistroConsultaDocumentoDestinatario(Integer.parseInt(resumo.getTipoEvento())));
            documentoDestinado.setAutorizacao(resumo.getDataRecebimento());
            documentoDestinado.setDataHora(resumo.getDataEvento());
            documentoDestinado.setSequencia(resumo.getSequencia());
            documentoDestinado.setTipoEvento(Integer.parseInt(resumo.getTipoEvento()));
            documentoDestinado.setDescricaoEvento(resumo.getDescricao());

            // informacoes aglutinadas
            documentoDestinado.setIdFilial(sessao.getIdFilial());
        }
        return documentoDestinado;
    }

    /**
     * Builds the row from a full event and its return. The authorization time comes from the
     * return, while the event time, sequence and type come from the event itself.
     */
    private DocumentoDestinado protocoloEventoNfe2Documento(Sessao sessao,
            EventoNfeDistribuicao evento) {
        DocumentoDestinado documentoDestinado = null;
        if (evento != null) {
            documentoDestinado = new DocumentoDestinado();

            documentoDestinado.setChaveAcesso(evento.getEvento().getInformacaoEvento().getChaveAcessoNfe());
            documentoDestinado.setTipo(getTipoRegistroConsultaDocumentoDestinatario(evento.getEvento().getInformacaoEvento().getTipoEvento()));
            documentoDestinado.setAutorizacao(evento.getRetornoEvento().getInformacaoRetornoEvento().getDataHoraEvento());
            documentoDestinado.setDataHora(evento.getEvento().getInformacaoEvento().getDataHoraEvento());
            documentoDestinado.setSequencia(evento.getEvento().getInformacaoEvento().getSequenciaEvento());
            documentoDestinado.setTipoEvento(evento.getEvento().getInformacaoEvento().getTipoEvento());
            documentoDestinado.setDescricaoEvento(evento.getEvento().getInformacaoEvento().getDetalheEventoNFE().getDescricaoEvento());
            // The correction text is copied for every event type. It is not limited to correction
            // letters.
            documentoDestinado.setCorrecao(evento.getEvento().getInformacaoEvento().getDetalheEventoNFE().getCorrecao());

            // informacoes aglutinadas
            documentoDestinado.setIdFilial(sessao.getIdFilial());
        }
        return documentoDestinado;
    }

    /**
     * Maps an event code to a record type: CARTACORRECAO gives CARTA_CORRECAO and CANCELAMENTO
     * gives CANCELADO. Every other known event, and any code EnumUtils.getPorId cannot resolve,
     * gives OUTRO.
     */
    private TipoRegistroConsultaDocumentoDestinatario getTipoRegistroConsultaDocumentoDestinatario(Integer tipoEvento) {
        TipoEventoNFE eventoNFE = EnumUtils.getPorId(TipoEventoNFE.class, tipoEvento);
        if (eventoNFE != null) {
            if (eventoNFE.equals(TipoEventoNFE.CARTACORRECAO)) {
                return TipoRegistroConsultaDocumentoDestinatario.CARTA_CORRECAO;
            } else if (eventoNFE.equals(TipoEventoNFE.CANCELAMENTO)) {
                return TipoRegistroConsultaDocumentoDestinatario.CANCELADO;
            } else {
                return TipoRegistroConsultaDocumentoDestinatario.OUTRO;
            }
        } else {
            return TipoRegistroConsultaDocumentoDestinatario.OUTRO;
        }
    }

    /**
     * Delegates the lookup to the DAO.
     */
    public DocumentoDestinado buscarPorChaveAcesso(String chaveAcesso, Integer tipoEvento, Long idFilial) {
        return getDao().buscarPorChaveAcesso(chaveAcesso, tipoEvento, idFilial);
    }

    /**
     * Does nothing when no row exists for the key in the filial. Otherwise it stores the note id
     * on the row and saves it through gravar. The event type is passed as null.
     */
    void atualizaIdNotaFiscalDocumentoPorChaveAcesso(Sessao sessao, String chaveAcesso, Long id, Long idFilial) throws UnicoMensagemUsuarioException {
        DocumentoDestinado documentoDestinado = buscarPorChaveAcesso(chaveAcesso, null, idFilial);
        if (documentoDestinado != null) {
            documentoDestinado.setIdNotaFiscal(id);
            gravar(1, documentoDestinado, sessao);
        }
    }

    /**
     * Gets the shared instance from PoolRegraNegocio instead of creating a new one.
     */
    public static DocumentoDestinadoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(
                DocumentoDestinadoRN.class);
    }

    /**
     * Column lists differ by record type. Every grid gets the two common columns. NFE adds nine
     * more, one of them with a totalized footer. CARTA_CORRECAO, CANCELADO and OUTRO add three,
     * and OUTRO adds two more, giving seven columns for OUTRO.
     */
    public GridControler<DocumentoDestinadoRN> getGridConsultaNFe(
            Sessao sessao,
            TipoRegistroConsultaDocumentoDestinatario tipoRegistro) {
        List<ColunaSQL> listaColumnSql = new ArrayList<ColunaSQL>();
        // Colunas comuns
        listaColumnSql.add(new ColunaSQL("", IcmsCTe.IiIIiiiiiiIiiI(""), 0, false));
        listaColumnSql.add(new ColunaSQL(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 250, true));

        // Colunas especificas da NF-e
        if (tipoRegistro.equals(TipoRegistroConsultaDocumentoDestinatario.NFE)) {
            listaColumnSql.add(new ColunaSQL(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 250, true));
            listaColumnSql.add(new ColunaSQL(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 80, true));
            listaColumnSql.add(new ColunaSQL(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 50, true));
            listaColumnSql.add(new ColunaSQL(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 80, true));
            listaColumnSql.add(new ColunaSQL(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 80, true));
            // This column is the only one whose footer is totalized.
            ColunaSQL ct = new ColunaSQL("", AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 80, true);
            ct.setTotalizar(true);
            listaColumnSql.add(ct);
            listaColumnSql.add(new ColunaSQL(IcmsCTe.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 100, true));
            listaColumnSql.add(new ColunaSQL(IcmsCTe.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 100, true));
        } else if (tipoRegistro.equals(TipoRegistroConsultaDocumentoDestinatario.CARTA_CORRECAO)
                || tipoRegistro.equals(TipoRegistroConsultaDocumentoDestinatario.CANCELADO)
                || tipoRegistro.equals(TipoRegistroConsultaDocumentoDestinatario.OUTRO)) {
            listaColumnSql.add(new ColunaSQL(IcmsCTe.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 80, true));
            listaColumnSql.add(new ColunaSQL(IcmsCTe.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 50, true));
            listaColumnSql.add(new ColunaSQL(IcmsCTe.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 300, true));
            if (tipoRegistro.equals(TipoRegistroConsultaDocumentoDestinatario.OUTRO)) {
                listaColumnSql.add(new ColunaSQL(IcmsCTe.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 60, true));
                listaColumnSql.add(new ColunaSQL(IcmsCTe.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 300, true));
            }
        }
        GridControler<DocumentoDestinadoRN> grid = new GridControler<DocumentoDestinadoRN>(
                sessao, this, listaColumnSql, IcmsCTe.IiIIiiiiiiIiiI("") + tipoRegistro.getId());

        grid.addReferenciaDefault(new Referencia(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        // Limits the grid to rows of the requested record type.
        grid.addCodicaoDefault(new Condicao(IcmsCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId().intValue()));

        grid.addReferenciaDefault(new Referencia(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(IcmsCTe.IiIIiiiiiiIiiI("")));
        // The conditions are added in sequence and form one expression: type matches AND (first
        // filial column equals the session filial OR the second column is null OR the third equals
        // 0). Moving or dropping a separator or operator changes how the filter groups.
        grid.addCodicaoDefault(new Condicao(OperadorLogico.E));
        grid.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
        grid.addCodicaoDefault(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        grid.addCodicaoDefault(new Condicao(OperadorLogico.OU));
        grid.addCodicaoDefault(new Condicao(IcmsCTe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        grid.addCodicaoDefault(new Condicao(OperadorLogico.OU));
        grid.addCodicaoDefault(new Condicao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
        grid.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));
        grid.addOrdemDefault(new Ordem(IcmsCTe.IiIIiiiiiiIiiI(""), true));
        // Row selection checkboxes appear only while the MANIFESTO module is active.
        grid.setUsarCheckbox(ModuloManager.getInstance().isAtivo(
                Modulo.MANIFESTO));
        return grid;

    }

    /**
     * Narrows the inherited DAO to DocumentoDestinadoDAO so its lookup methods can be called.
     */
    @Override
    public DocumentoDestinadoDAO getDao() {
        return (DocumentoDestinadoDAO) super.getDao();
    }

}
