package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CodigoRejeicaoNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaCorrecao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CartaCorrecaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.DocumentoDestinadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class NfeManagerRN extends AbstractRegraNegocioSimplificada {

    private Sessao sessao;

    public void consultarDocumentosFiscais(Long nsuInicial) throws UnicoMensagemUsuarioException {
        String cnpjSemFormatacao = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj());
        Estado estadoFilial = EstadoRN.getInstance().buscarPorId(sessao.getFilial().getIdEstado());
        boolean deveParar = false;
        List documentos = new ArrayList<>();
        Long ultimoNsuEncontrado = nsuInicial;
        // o retorno só é gravado se ao menos uma consulta trouxe um lote de documentos
        boolean houveRetornoComLote = false;

        if (Util.longNullOuZero(nsuInicial)) {
            mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
        } else {
            mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI("") + nsuInicial);
        }
        mandarMensagem("");

        while (!deveParar) {
            try {

                PendenciaNfeRN.getInstance().validarPorNsuNfe(sessao, sessao.getFilial(), ultimoNsuEncontrado);
                PendenciaNfeRN.getInstance().validarConsultaDocumentosDestinados(sessao, sessao.getFilial());

                RetornoConsultaDFE retorno = getInstanciaNFe().consultarDfe(estadoFilial.getCodigoIbge().toString(), cnpjSemFormatacao, ultimoNsuEncontrado, isValidarSchema());
                PendenciaNfeRN.getInstance().gravarPorPorNsuNfe(sessao, sessao.getFilial(), ultimoNsuEncontrado);
                PendenciaNfeRN.getInstance().gravarConsultaDocumentosDestinados(sessao, sessao.getFilial());
                // status 138: retorno com lote de documentos
                if (retorno.getStatus().equals(138)) {
                    houveRetornoComLote = true;
                    documentos.addAll(retorno.getLote().getDocumentos());
                    ultimoNsuEncontrado = Long.parseLong(retorno.getUltimoNSU());
                    Long maximoNsuFilial = Long.parseLong(retorno.getMaximoNSU());
                    if (ultimoNsuEncontrado.compareTo(maximoNsuFilial) == 0) {
                        mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
                        deveParar = true;
                    } else {
                        mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI("") + ultimoNsuEncontrado + Remessa.IiIIiiiiiiIiiI("") + maximoNsuFilial + ShipayResponse.IiIIiiiiiiIiiI(""));
                        mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
                        Util.espera(15000);
                        mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI("") + ultimoNsuEncontrado);
                    }

                } else {
                    if (retorno.getStatus().equals(CodigoRejeicaoNfe.R_137.getId())
                            || retorno.getStatus().equals(CodigoRejeicaoNfe.R_656.getId())) {

                        PendenciaNfeRN.getInstance().gravarConsultaDocumentosDestinados(sessao, sessao.getFilial(), retorno.getStatus().intValue());
                        mandarMensagem(retorno.getStatus() + Remessa.IiIIiiiiiiIiiI("") + retorno.getMotivo());
                        mandarMensagem("");
                        if (retorno.getStatus().equals(CodigoRejeicaoNfe.R_656.getId())) {
                            if (retorno.getMotivo().contains(ShipayResponse.IiIIiiiiiiIiiI("")) && !Util.stringNullOrEmpty(retorno.getUltimoNSU())) {
                                Long ultimoNSU = Long.valueOf(retorno.getUltimoNSU());
                                sessao.getFilial().setUltimoNsuConsultaNfe(ultimoNSU);
                                Filial f = FilialRN.getInstance().buscarPorId(sessao.getIdFilial());
                                f.setUltimoNsuConsultaNfe(ultimoNSU);
                                FilialRN.getInstance().alterar(f, sessao);
                                mandarMensagem(Remessa.IiIIiiiiiiIiiI("") +
                                        PendenciaNfeRN.getInstance().getMsgNTConsumoIndevidoManifestacao() +
                                        ShipayResponse.IiIIiiiiiiIiiI("") +
                                        ultimoNsuEncontrado +
                                        Remessa.IiIIiiiiiiIiiI("") +
                                        retorno.getUltimoNSU() +
                                        ShipayResponse.IiIIiiiiiiIiiI("")
                                );
                                mandarMensagem("");
                            }

                            mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
                            mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));
                            mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
                            mandarMensagem("");
                        }

                        deveParar = true;
                    } else {
                        mandarMensagem(retorno.getMotivo());
                        deveParar = true;
                    }
                }
            } catch (Throwable e) {
                if (e instanceof UnicoMensagemUsuarioException) {
                    mandarMensagem(e.getMessage());
                } else {
                    LogSistema.escreve(Log.ERRO, Util.getStackTrace(e));
                    mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));
                }
                deveParar = true;
            }
        }
        if (houveRetornoComLote) {
            if (!documentos.isEmpty()) {
                mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
            }
            DocumentoDestinadoRN.getInstance().gravarRetornoConsultaSefaz(sessao, ultimoNsuEncontrado, documentos);
        }
    }

    private void gravarCartaCorrecao(NotaFiscal notaFiscal, EventoNfeDistribuicao eventoNfe) throws UnicoMensagemUsuarioException {
        CartaCorrecao cartaCorrecao = CartaCorrecaoRN.getInstance().buscarPorIdNotaESequenciaCarta(notaFiscal.getId(), eventoNfe.getEvento().getInformacaoEvento().getSequenciaEvento());

        if (cartaCorrecao == null) {
            cartaCorrecao = new CartaCorrecao();
            cartaCorrecao.setIdNotaFiscal(notaFiscal.getId());
            cartaCorrecao.setSequencia(eventoNfe.getEvento().getInformacaoEvento().getSequenciaEvento());
            cartaCorrecao.setDescricao(eventoNfe.getEvento().getInformacaoEvento().getDetalheEventoNFE().getCorrecao());
            cartaCorrecao.setDataHora(eventoNfe.getEvento().getInformacaoEvento().getDataHoraEvento());
        }
        cartaCorrecao.setStatus(StatusCartaCorrecao.AUTORIZADA);
        cartaCorrecao.setCodigoRetorno(eventoNfe.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento());
        cartaCorrecao.setMensagemRetorno(eventoNfe.getRetornoEvento().getInformacaoRetornoEvento().getMotivo());
        cartaCorrecao.setArquivoTransmitido(
                XStreamUtil.toXml(eventoNfe, false, new Class[]{EventoNfeDistribuicao.class}).getBytes(StandardCharsets.UTF_8)
        );

        if (cartaCorrecao.getId() == null) {
            CartaCorrecaoRN.getInstance().incluir(cartaCorrecao, sessao);
        } else {
            CartaCorrecaoRN.getInstance().alterar(cartaCorrecao, sessao);
        }
    }
}
