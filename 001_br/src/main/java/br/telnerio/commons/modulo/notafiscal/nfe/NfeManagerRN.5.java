package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.econf.DetalhePagamentoEconf;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusConciliacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorPagamentoNFE;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceira;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceiraDetalhe;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.fiscal.ConciliacaoFinanceiraDetalheRN;
import br.telnerio.commons.domain.regranegocio.fiscal.ConciliacaoFinanceiraRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalComprovanteEntregaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.servidor.nfce.TransmissorNfceUtil;

public class NfeManagerRN extends AbstractRegraNegocioSimplificada {

    private Sessao sessao;

    public void cancelarNFe(NotaFiscal notaFiscal, String justificativa, boolean cancelar) throws UnicoMensagemUsuarioException {

        if (permiteConsultarStatusServidor() && !verificaServicoEmOperacao()) {
            return;
        }

        if (NotaFiscalComprovanteEntregaRN.getInstance().possuiComprovanteAutorizado(notaFiscal.getId())) {
            throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
                    ShipayResponse.IiIIiiiiiiIiiI(""));
        }

        //validando pendencias
        PendenciaNfeRN.getInstance().validarPorEventoChaveNfe(sessao, notaFiscal.getChaveNfe(), TipoEventoNFE.CANCELAMENTO);

        UnicoTransacao.beginTransaction();
        if (cancelar) {
            // grava o cancelamento no sistema antes de enviar o evento
            mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
            NotaFiscalRN.getInstance().cancelaNotaFiscal(sessao, notaFiscal.getId(), TipoAcaoExcluir.CANCELAR, true);
            notaFiscal = NotaFiscalRN.getInstance().buscarPorIdUsadoPeloCacheSistema(notaFiscal.getId());
        }
        //irá montar o objeto para passar para a classe que irá realizar o envio do evento
        mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));

        DetalheEventoNFE nfe = new DetalheEventoNFE();
        nfe.setDescricaoEvento(TipoEventoNFE.CANCELAMENTO.getDescricao());
        nfe.setProtocolo(notaFiscal.getProtocoloNfe());
        nfe.setJustificativa(justificativa);

        EnvioEventoNFE envioEventoNFE = getEnvioEventoNFE(notaFiscal.getChaveNfe(),
                TipoEventoNFE.CANCELAMENTO, 1, nfe);

        RetornoEnvioEventoNFE retornoEnvio = getInstanciaNFe().recepcaoEvento(envioEventoNFE, isValidarSchema());
        RetornoEnvioEventoNFE retorno = retornoEnvio;
        Integer statusEvento = retornoEnvio.getStatusEvento();
        String motivo = retornoEnvio.getMotivo();
        mandarMensagem(retorno.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + retorno.getMotivo());

        try {
            //checando o retorno 128 do envio do lote de eventos
            if (retorno.getStatusEvento().equals(128)) {
                statusEvento = retorno.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
                motivo = retorno.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();

                // Status homologado para o cancelamento realizado.
                if (isCancelamentoHomologado(statusEvento)) {

                    mandarMensagem(statusEvento + ShipayResponse.IiIIiiiiiiIiiI("") + motivo);

                    EventoNfeDistribuicao distribuicao = new EventoNfeDistribuicao();
                    distribuicao.setEvento(retorno.getEnvioEventoAssinado().getEvento());
                    distribuicao.setRetornoEvento(retorno.getRetornoEvento());

                    notaFiscal.setCanceladoPorEvento(true);
                    notaFiscal.setStatus(StatusNotaFiscal.CANCELADA);
                    notaFiscal.setCodigoStatusProtocoloNfe(statusEvento);
                    notaFiscal.setMensagemProtocoloNfe(motivo);
                    notaFiscal.setJustificativaCancelamentoNfe(justificativa);
                    String xml = XStreamUtil.toXml(distribuicao, false, new Class[]{EventoNfeDistribuicao.class});
                    notaFiscal.setArquivoXmlCancelada(xml.getBytes(StandardCharsets.UTF_8));
                    NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
                    UnicoTransacao.commit();
                } else {
                    throw new UnicoMensagemUsuarioException(
                            Remessa.IiIIiiiiiiIiiI(""),
                            statusEvento + ShipayResponse.IiIIiiiiiiIiiI("") + motivo);
                }
            } else {
                throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
                        retorno.getStatusEvento() + ShipayResponse.IiIIiiiiiiIiiI("") + retorno.getMotivo());
            }
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTransacao.rollback();
            UnicoTransacao.beginTransaction();
            PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, notaFiscal.getChaveNfe(), TipoEventoNFE.CANCELAMENTO, statusEvento, motivo);
            UnicoTransacao.commit();
            throw e;
        }
    }

    private boolean isCancelamentoHomologado(Integer codigo) {
        return Integer.valueOf(135).equals(codigo) || Integer.valueOf(155).equals(codigo);
    }

    @SuppressWarnings("unchecked")
    public void enviarConciliacaoFinanceira(Long idConciliacao) throws UnicoMensagemUsuarioException {
        EnvioEventoNFE envio;

        ConciliacaoFinanceira financeira = ConciliacaoFinanceiraRN.getInstance().buscarPorId(idConciliacao);
        if (!financeira.getStatus().isPodeTransmitir()) {
            throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
                    ShipayResponse.IiIIiiiiiiIiiI("") + financeira.getStatus().getDescricao() + Remessa.IiIIiiiiiiIiiI(""));
        }
        financeira.setTransmissao(true);
        Filial filial = FilialRN.getInstance().buscarPorId(financeira.getIdFilial());

        //validando pendencias
        PendenciaNfeRN.getInstance().validarPorEventoChaveNfe(sessao, financeira.getChaveAcesso(), TipoEventoNFE.ECONF);

        List<ConciliacaoFinanceiraDetalhe> byConciliacao = ConciliacaoFinanceiraDetalheRN.getInstance().buscarListaPorConciliacao(idConciliacao);
        if (byConciliacao.stream().anyMatch(detalhe -> detalhe.getIndicadorPagamento() != null && !detalhe.getIndicadorPagamento().isPermitidoEconf())) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
                    Remessa.IiIIiiiiiiIiiI("") + IndicadorPagamentoNFE.OUTROS.getDescricao() + ShipayResponse.IiIIiiiiiiIiiI(""));
        }

        DetalheEventoNFE nfe = new DetalheEventoNFE();
        nfe.setDescricaoEvento(TipoEventoNFE.ECONF.getDescricao());
        nfe.setVersaoAplicativo(UnicoSistema.getVersaoParaSefaz());

        nfe.setPagamentos(byConciliacao.stream()
                .peek(detalhe -> {
                    if (Util.stringNullOrEmpty(detalhe.getCnpjEstabelecimento())) {
                        detalhe.setCnpjEstabelecimento(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()));
                        detalhe.setUfEstabelecimento(filial.getEstado());
                    }
                })
                .map(DetalhePagamentoEconf::new)
                .collect(Collectors.toList()));

        envio = getEnvioEventoNFE(financeira.getChaveAcesso(),
                TipoEventoNFE.ECONF, ConciliacaoFinanceiraRN.getInstance().buscarSequencia(financeira.getChaveAcesso()), nfe);

        envio.getEvento().getInformacaoEvento().setDataHoraEvento(financeira.getData());
        envio.getEvento().getInformacaoEvento().setModeloNotaFiscal(financeira.getModelo());

        RetornoEnvioEventoNFE retorno;
        RetornoEnvioEventoNFE retornoEnvio;

        if (ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.equals(financeira.getModelo())) {
            retornoEnvio = getTransmissorNfceLocal(filial).recepcaoEvento(envio, isValidarSchema());
            retorno = retornoEnvio;
        } else {
            retornoEnvio = getInstanciaNFe().recepcaoEvento(envio, isValidarSchema());
            retorno = retornoEnvio;
        }

        //checando o retorno 128 do envio do lote de eventos
        if (retornoEnvio.getStatusEvento().equals(128)) {

            Integer statusEvento = retorno.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
            String motivo = retorno.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();

            financeira.setCodigoRetorno(statusEvento);
            financeira.setMensagemRetorno(motivo);

            if (statusEvento.equals(135) || statusEvento.equals(136)) {
                EventoNfeDistribuicao distribuicao = new EventoNfeDistribuicao();
                distribuicao.setEvento(retorno.getEnvioEventoAssinado().getEvento());
                distribuicao.setRetornoEvento(retorno.getRetornoEvento());
                financeira.setXmlAutorizacao(
                        XStreamUtil.toXml(distribuicao, false, new Class[]{EventoNfeDistribuicao.class})
                                .replace(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")).getBytes(StandardCharsets.UTF_8));
                financeira.setStatus(StatusConciliacaoFinanceira.AUTORIZADA);
                financeira.setAmbiente(envio.getEvento().getInformacaoEvento().getTipoAmbiente());
                financeira.setNumeroProtocolo(retorno.getRetornoEvento().getInformacaoRetornoEvento().getProtocolo());
                financeira.setSequencia(envio.getEvento().getInformacaoEvento().getSequenciaEvento());
                ConciliacaoFinanceiraRN.getInstance().alterar(financeira, sessao);
                mandarMensagem(statusEvento + Remessa.IiIIiiiiiiIiiI("") + motivo);
            } else {
                financeira.setStatus(StatusConciliacaoFinanceira.REJEITADA);
                ConciliacaoFinanceiraRN.getInstance().alterar(financeira, sessao);
                PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, financeira.getChaveAcesso(), TipoEventoNFE.ECONF, statusEvento, motivo);
                throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
                        statusEvento + Remessa.IiIIiiiiiiIiiI("") + motivo);
            }

        } else {
            financeira.setStatus(StatusConciliacaoFinanceira.REJEITADA);
            financeira.setCodigoRetorno(retorno.getStatusEvento());
            financeira.setMensagemRetorno(retorno.getMotivo());
            ConciliacaoFinanceiraRN.getInstance().alterar(financeira, sessao);
            PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, financeira.getChaveAcesso(), TipoEventoNFE.ECONF, retorno.getStatusEvento(), retorno.getMotivo());
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
                    retorno.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + retorno.getMotivo());
        }
    }

    private TransmissorNfeLocal getTransmissorNfceLocal(Filial filial) throws UnicoMensagemUsuarioException {
        return TransmissorNfceUtil.get(filial);
    }
}
