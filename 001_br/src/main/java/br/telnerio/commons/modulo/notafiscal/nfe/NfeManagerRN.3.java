package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocoloNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProtocoloRecebimentoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusRetornoEvento;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.SituacaoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.DocumentoFiscalFornecedorRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class NfeManagerRN extends AbstractRegraNegocioSimplificada {

    private Sessao sessao;

    private void processarProtocoloLote(ProtocoloRecebimentoNFE protocolo, Map<String, NotaFiscal> notasFiscais, Map<String, NfeXML> xmls) throws UnicoMensagemUsuarioException {
        String chave = localizarChaveLote(protocolo, notasFiscais);
        if (chave == null) {
            mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));
            return;
        }
        processarProtocoloRebimentoNFE(protocolo, notasFiscais.get(chave), xmls.get(chave), true);
    }

    private String localizarChaveLote(ProtocoloRecebimentoNFE protocolo, Map<String, NotaFiscal> notasFiscais) {
        InformacaoProtocoloNFE informacaoProtocoloNFE = protocolo.getInformacaoProtocoloNFE();
        String chave = informacaoProtocoloNFE != null ? informacaoProtocoloNFE.getChave() : null;
        if (!Util.stringNullOrEmpty(chave) && notasFiscais.containsKey(chave)) {
            return chave;
        }
        if (notasFiscais.size() == 1) {
            return notasFiscais.keySet().iterator().next();
        }
        return null;
    }

    private void processarProtocoloRebimentoNFE(ProtocoloRecebimentoNFE protocolo, NotaFiscal notaFiscal, NfeXML nfeXml, boolean mostrarMensagem) throws UnicoMensagemUsuarioException {
        NotaFiscal nota = notaFiscal;
        InformacaoProtocoloNFE informacaoProtocoloNFE = protocolo.getInformacaoProtocoloNFE();
        Integer codigoStatus = informacaoProtocoloNFE != null ? informacaoProtocoloNFE.getCodigoStatus() : null;

        if (codigoStatus == null) {
            mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
            return;
        }

        if (mostrarMensagem) {
            mandarMensagem(codigoStatus + ShipayResponse.IiIIiiiiiiIiiI("") + informacaoProtocoloNFE.getDescricaoStatus());
        }

        StatusNotaFiscal statusNotaFiscal;

        if (isStatusAutorizado(codigoStatus)) {
            statusNotaFiscal = StatusNotaFiscal.NFE_AUTORIZADA;
        } else if (isStatusDenegado(codigoStatus)) {
            statusNotaFiscal = StatusNotaFiscal.NFE_NEGADA;
        } else {
            statusNotaFiscal = StatusNotaFiscal.NFE_REJEITADA;
        }

        nota.setCodigoStatusProtocoloNfe(codigoStatus);
        nota.setMensagemProtocoloNfe((StatusNotaFiscal.NFE_REJEITADA.equals(statusNotaFiscal) ? codigoStatus + Remessa.IiIIiiiiiiIiiI("") : "") + informacaoProtocoloNFE.getDescricaoStatus());
        nota.setProtocoloNfe(Util.all2Atring(informacaoProtocoloNFE.getProtocolo()));
        nota.setStatus(statusNotaFiscal);

        if (StatusNotaFiscal.NFE_AUTORIZADA.equals(statusNotaFiscal)) {
            nota.setArquivoXmlAutorizada(gerarXMLDistribuicao(protocolo, nfeXml));
            NotaFiscalRN.getInstance().alterar(nota, sessao);
            GnreRN.getInstance().atualizarGnresAoTransmitirNfe(sessao, nota);
            if (!Util.longNullOuZero(nota.getIdNotaFiscalTransfDestino())) {
                NotaFiscal notaTransferida = NotaFiscalRN.getInstance().buscarPorId(nota.getIdNotaFiscalTransfDestino());
                if (notaTransferida != null) {
                    notaTransferida.setChaveNfe(nota.getChaveNfe());
                    notaTransferida.setArquivoXmlNotaOriginal(nota.getArquivoXmlAutorizada());
                    NotaFiscalRN.getInstance().alterar(notaTransferida, sessao);
                }
            }
        } else if (StatusNotaFiscal.NFE_NEGADA.equals(statusNotaFiscal)) {
            mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));
            nota.setStatus(StatusNotaFiscal.NFE_NEGADA_PENDENTE_ESTORNO);
            nota.setArquivoXmlDenegada(gerarXMLDistribuicao(protocolo, nfeXml));
            NotaFiscalRN.getInstance().alterar(nota, sessao);
            denegarNotaFiscal(nota);
        } else {
            PendenciaNfeRN.getInstance().gravarTransmissaoNfe(sessao, nota.getId(), codigoStatus, protocolo.getInformacaoProtocoloNFE().getDescricaoStatus());
            NotaFiscalRN.getInstance().alterar(nota, sessao);
        }
    }

    public void denegarNotaFiscal(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
        NotaFiscal nota = notaFiscal;
        if (UnicoSistema.isWeb()) {
            NotaFiscalRN.getInstance().cancelaNotaFiscal(sessao, nota.getId(), TipoAcaoExcluir.CANCELAR, false);
            nota.setStatus(StatusNotaFiscal.NFE_NEGADA);
            NotaFiscalRN.getInstance().alterar(nota, sessao);
            return;
        }
        try {
            UnicoTransacao.beginTransaction();
            NotaFiscalRN.getInstance().cancelaNotaFiscal(sessao, nota.getId(), TipoAcaoExcluir.CANCELAR, false);
            nota.setStatus(StatusNotaFiscal.NFE_NEGADA);
            NotaFiscalRN.getInstance().alterar(nota, sessao);
            UnicoTransacao.commit();
            mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
        } catch (Throwable t) {
            mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));
            if (t instanceof UnicoMensagemUsuarioException) {
                mandarMensagem(t.getMessage());
            }
            LogSistema.escreveErroFatal(t);
            UnicoTransacao.rollback();
        }
    }

    public byte[] gerarXMLDistribuicao(ProtocoloRecebimentoNFE protocolo, NfeXML nfeXml) {
        NfeDistribuicao distribuicao = new NfeDistribuicao();
        distribuicao.setVersao(protocolo.getVersao());
        distribuicao.setNfeXML(nfeXml);

        distribuicao.setProtocoloRecebimentoNFE(protocolo);
        return XStreamUtil.toXml(distribuicao, false, new Class[] { NfeDistribuicao.class }).getBytes(StandardCharsets.UTF_8);
    }

    public String manifestacaoDestinatario(Sessao sessao, DocumentoFiscalFornecedor documento, SituacaoManifestacaoDestinatario situacao, String justificativa) throws UnicoMensagemUsuarioException {
        String mensagem;
        DocumentoFiscalFornecedor documentoFiscal = documento;
        if (situacao.equals(documentoFiscal.getSituacaoManifestacao())) {
            throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") + situacao.getDescricao().toLowerCase() + Remessa.IiIIiiiiiiIiiI(""));
        }
        RetornoEnvioEventoNFE retorno = manifestacaoDestinatarioEvento(documentoFiscal.getId().toString(), documentoFiscal.getChaveAcesso(), situacao, justificativa);
        // 128 = lote de evento processado
        if (retorno.getStatusEvento().equals(128)) {
            Integer statusEvento = retorno.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
            String motivo = retorno.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();
            if (retorno.getRetornoEvento().getInformacaoRetornoEvento().isEventoHomologado()) {
                documentoFiscal.setSituacaoManifestacao(situacao);
                if (documentoFiscal.getSituacaoManifestacao().isOperacaoDesconhecidaNaoRealizada()) {
                    if (!Util.longNullOuZero(documentoFiscal.getIdNotaFiscal())) {
                        documentoFiscal.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.EXCLUSAO_PENDENTE);
                    } else {
                        documentoFiscal.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.NAO_REALIZADA_DESCONHECIDA);
                    }
                } else if (documentoFiscal.getSituacaoNfe().equals(SituacaoNfe.AUTORIZADA) && (SituacaoDocumentoFiscalFornecedor.NAO_REALIZADA_DESCONHECIDA.equals(documentoFiscal.getSituacaoDocumentoFiscal()) || SituacaoDocumentoFiscalFornecedor.EXCLUSAO_PENDENTE.equals(documentoFiscal.getSituacaoDocumentoFiscal()))) {
                    if (!Util.longNullOuZero(documentoFiscal.getIdNotaFiscal())) {
                        documentoFiscal.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.XML_IMPORTADO);
                    } else {
                        documentoFiscal.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.IMPORTACAO_PENDENTE);
                    }
                }
                DocumentoFiscalFornecedorRN.getInstance().alterar(documentoFiscal, sessao);
                mensagem = statusEvento + ShipayResponse.IiIIiiiiiiIiiI("") + motivo;
                if (statusEvento.equals(StatusRetornoEvento.DUPLICIDADE.getId())) {
                    mensagem += Remessa.IiIIiiiiiiIiiI("");
                }
                return mensagem;
            }
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), statusEvento + Remessa.IiIIiiiiiiIiiI("") + motivo);
        }
        throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), retorno.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + retorno.getMotivo());
    }

    public RetornoEnvioEventoNFE manifestacaoDestinatarioEvento(String lote, String chave, SituacaoManifestacaoDestinatario situacao, String justificativa) throws UnicoMensagemUsuarioException {
        PendenciaNfeRN.getInstance().validarPorEventoChaveNfe(sessao, chave, situacao.getTipoEventoNFE());
        DetalheEventoNFE detalhe = new DetalheEventoNFE();
        detalhe.setDescricaoEvento(situacao.getTipoEventoNFE().getDescricao());
        if (!Util.stringNullOrEmpty(justificativa)) {
            detalhe.setJustificativa(justificativa);
        }
        EnvioEventoNFE envio = getEnvioEventoNFE(chave, situacao.getTipoEventoNFE(), 1, detalhe);
        envio.setLote(lote);
        envio.getEvento().getInformacaoEvento().setOrgao(ShipayResponse.IiIIiiiiiiIiiI(""));
        RetornoEnvioEventoNFE retorno = getInstanciaNFe().recepcaoEvento(envio, isValidarSchema());
        Integer status;
        String motivo;
        if (retorno.getRetornoEvento() != null) {
            status = retorno.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
            motivo = retorno.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();
        } else {
            status = retorno.getStatusEvento();
            motivo = retorno.getMotivo();
        }
        PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, chave, situacao.getTipoEventoNFE(), status, motivo);
        return retorno;
    }

}
