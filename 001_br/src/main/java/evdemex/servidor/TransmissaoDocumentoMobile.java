/*
 * Transmits a mobile sale (an Operacao) as a fiscal document and returns its authorization result.
 * The entry point first appends component items for each kit parent item, then picks NFC-e or SAT
 * from the branch's NFC-e/SAT parameters. The SAT path builds and sends the electronic document,
 * copies the returned CF-e fields onto the operation, records the payment document number and runs
 * operation processing, registering a pending item if processing fails. A separate NF-e path fills
 * the operation from the NF-e response, or on error returns the stored authorization result with a
 * fallback message.
 */
package evdemex.servidor;

import br.telnerio.commons.core.SAT.CfeXML;
import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoRetornoEventoMDFE;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IntegracaoSatNfce;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.nfe.StatusNfePDV;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoPendencia;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PendenciaProcessamentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.CriarSessao;
import evdemex.dto.pdv.TransmissaoNFeRequest;
import evdemex.dto.pdv.TransmissaoNFeResponse;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.processa.ProcessaOperacao;
import evdemex.servidor.facade.gourmet.ComponenteKitMobile;
import evdemex.servidor.facade.gourmet.ComponenteKitMobileUtil;
import evdemex.servidor.nfce.funcoes.TransmitirNfceMobile;
import evdemex.servidor.sat.RetornoCFE;
import evdemex.servidor.sat.SATFactory;
import evdemex.servidor.sat.funcoes.TransmitirCfeMobile;

public class TransmissaoDocumentoMobile {


    /**
     * Kit expansion runs before the integration check, so the NFC-e and SAT documents both include
     * the added component items; the check throws if the branch has no enabled NFC-e/SAT setup.
     */
    public RetornoAutorizacao transmitir(Operacao operacao) throws UnicoMensagemUsuarioException {
        Sessao sessao = CriarSessao.get(operacao);
        trataKitMobilePdv(operacao, sessao);
        // getTipoIntegracao returns only NFCE or SAT, so every non-NFCE result takes the SAT path.
        if (getTipoIntegracao(sessao.getFilial()).equals(IntegracaoSatNfce.NFCE)) {
            return transmitirNfce(operacao);
        } else {
            return transmitirSat(sessao, operacao);
        }
    }

    public RetornoAutorizacao transmitirNfce(Operacao operacao) throws UnicoMensagemUsuarioException {
        TransmitirNfceMobile transmitirNfceMobile = new TransmitirNfceMobile();
        return transmitirNfceMobile.transmitir(operacao);
    }

    /**
     * transmitir never routes here; this wraps the session and operation into a request for the
     * private overload.
     */
    public RetornoAutorizacao transmitirNfe(Sessao sessao, Operacao operacao) throws UnicoMensagemUsuarioException {
        TransmissaoNFeRequest request = new TransmissaoNFeRequest();
        request.setSessao(sessao);
        request.setOperacao(operacao);
        return transmitirNfe(request);
    }

    private RetornoAutorizacao transmitirNfe(final TransmissaoNFeRequest request) throws UnicoMensagemUsuarioException {
        final TransmissaoNFeResponse response;
        // On ERRO the operation is not updated, and the authorization result stored for it is
        // returned instead.
        if ((response = NotaFiscalRN.getInstance().transmitirNfePDV(request.getSessao(), request.getOperacao())).getStatus() == StatusNfePDV.ERRO) {
            final RetornoAutorizacao retornoAutorizacao;
            if (Util.stringNullOrEmpty((retornoAutorizacao = OperacaoNfceRN.getInstance().getRetornoAutorizacao(request.getOperacao())).getMensagemRetorno())) {
                // Sem mensagem de retorno: usa a do protocolo, depois o complemento, por fim uma mensagem padrão
                String msg;
                if (Util.stringNullOrEmpty(msg = response.getMensagemProtocolo())) {
                    msg = response.getComplemento();
                }
                if (Util.stringNullOrEmpty(msg)) {
                    msg = InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("");
                }
                retornoAutorizacao.setMensagemRetorno(msg);
            }
            // The fallback message is set only on the returned object; the operation itself is
            // left unchanged.
            return retornoAutorizacao;
        }
        final Operacao operacao = request.getOperacao();
        operacao.setModeloNfce(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId());
        operacao.setSerieNfce(response.getSerieNotaFiscal());
        operacao.setNumeroNfce(response.getNumeroNotaFiscal());
        operacao.setChaveAcessoNfce(response.getChaveAcesso());
        operacao.setTipo(TipoOperacao.EMISSAO_NFE);
        // Any status other than ERRO reaches here: only SUCESSO counts as AUTORIZADA, every other
        // status as REJEITADA.
        operacao.setStatusNfce((response.getStatus() == StatusNfePDV.SUCESSO ? StatusNfce.AUTORIZADA : StatusNfce.REJEITADA));
        operacao.setNumeroChaveAcessoNfce(Util.string2int(response.getNumeroNotaFiscal()));
        operacao.setXmlNfceAutorizado(response.getXmlAutorizada());
        // Protocol status and message are kept only for non-success results, so a rejected result
        // carries the protocol's reason.
        if (StatusNfePDV.SUCESSO != response.getStatus()) {
            operacao.setStatusProtocoloNfce(response.getStatusProtocolo());
            operacao.setMensagemProtocoloNfce(response.getMensagemProtocolo());
        }

        // The result is built from the in-memory operation just filled above.
        return OperacaoNfceRN.getInstance().getRetornoAutorizacao(operacao);
    }

    public RetornoAutorizacao transmitirSat(Sessao sessao, Operacao operacao) throws UnicoMensagemUsuarioException {
        // The SAT instance for the branch code is prepared before the CF-e is built from the
        // operation and sent.
        SATFactory.criarInstanciaSat(sessao.getFilial().getCodigo());
        TransmitirCfeMobile transmitirCfe = new TransmitirCfeMobile();
        NfceSatDocumentoEletronico satDocumentoEletronico = new NfceSatDocumentoEletronico();
        trataRetornoCFE(sessao, transmitirCfe.transmitir(satDocumentoEletronico.criarDocumentoEletronicoSatNfce(operacao)), operacao);
        // Looked up by operation id, after trataRetornoCFE has filled and processed the operation.
        return OperacaoNfceRN.getInstance().getRetornoAutorizacao(operacao.getId());
    }

    /**
     * Parses the returned CF-e XML with XStream and copies environment, number, access key number,
     * issue date, series and session number onto the operation, marking it authorized, not
     * cancelled and ready for processing.
     */
    public void trataRetornoCFE(Sessao sessao, RetornoCFE retornoCFE, Operacao operacao) throws UnicoMensagemUsuarioException {
        CfeXML cfeXML = (CfeXML) XStreamUtil.toObject(retornoCFE.getXml(), CfeXML.class);
        IdentificacaoCFE identificacaoCFE = cfeXML.getInformacao().getIdentificacaoCFE();
        Integer id = identificacaoCFE.getTipoAmbiente().getId();
        operacao.setCancelado(false);
        // The environment id from the XML is mapped to a TipoAmbienteNfe through an EnumUtils
        // lookup by id.
        operacao.setTipoAmbienteNfce((TipoAmbienteNfe) EnumUtils.getPorId(TipoAmbienteNfe.class, id));
        operacao.setStatusNfce(StatusNfce.AUTORIZADA);
        operacao.setModeloNfce(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId());
        operacao.setNumeroNfce(identificacaoCFE.getNumero());
        operacao.setNumeroChaveAcessoNfce(Util.string2Integer(identificacaoCFE.getNumeroChaveAcesso()));
        operacao.setData(identificacaoCFE.getDataEmissao());
        operacao.setSatSerie(identificacaoCFE.getSerie());
        // Descarta o prefixo de três caracteres da chave de consulta
        operacao.setChaveAcessoNfce(retornoCFE.getChaveConsulta().substring(3));
        operacao.setHoraTransmissao(retornoCFE.getDataHoraEnvio());
        // The raw returned XML is stored as UTF-8 bytes.
        operacao.setXmlNfceAutorizado(retornoCFE.getXml().getBytes(StandardCharsets.UTF_8));
        operacao.setNumeroSessao(Util.string2Integer(retornoCFE.getNumeroSessao()));
        // PROCESSAR is set before the payment recording and processing below act on the operation.
        operacao.setStatusProcessamento(StatusProcessamento.PROCESSAR);
        PagamentoRN.getInstance().gravarNumeroDocumentoCfe(operacao, sessao);
        // Processing failures of any kind, Errors included, do not fail the transmission: the CF-e
        // is already marked authorized, so the failure becomes a PROCESSAMENTO pending item for
        // the operation id.
        try {
            new ProcessaOperacao().processa(operacao, false);
        } catch (Throwable e) {
            incluirPendenciaProcessamento(operacao.getId(), e);
        }
    }

    /**
     * If registering the pending item also fails, that failure is only written to the system error
     * log with its stack trace, so no exception leaves this method.
     */
    private void incluirPendenciaProcessamento(Long idOperacao, Throwable e) {
        try {
            PendenciaProcessamentoRN.getInstance().incluirPendencia(idOperacao, TipoPendencia.PROCESSAMENTO, e);
        } catch (Throwable erro) {
            LogSistema.escreve(Log.ERRO, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + Util.getStackTrace(erro));
        }
    }

    /**
     * Returns NFCE only when the branch has NFC-e/SAT parameters, an integration type set and
     * NFC-e enabled, and that type is NFCE; with those checks passed any other type yields SAT.
     * Missing parameters, a missing type or a disabled flag throw a user-message exception.
     */
    public static IntegracaoSatNfce getTipoIntegracao(Filial filialSelecionada) throws UnicoMensagemUsuarioException {
        final ParametroNfceSat parametroNfceSat;
        if ((parametroNfceSat = filialSelecionada.getParametroNfceSat()) != null && parametroNfceSat.getIntegracaoNfceSat() != null && parametroNfceSat.isHabilitaNfce()) {
            if (parametroNfceSat.getIntegracaoNfceSat().equals(IntegracaoSatNfce.NFCE)) {
                return IntegracaoSatNfce.NFCE;
            }
            return IntegracaoSatNfce.SAT;
        }
        throw new UnicoMensagemUsuarioException(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
    }

    /**
     * Adiciona à operação os itens componentes de cada item kit pai.
     */
    private void trataKitMobilePdv(Operacao operacao, Sessao sessao) {
        // Parents are collected into a separate list first, so components can be appended to
        // operacao.getItens() without adding to that list while iterating it; new items are
        // KIT_COMPONENTE and are not expanded again.
        final List<Item> itensPai = operacao.getItens()
                .stream()
                .filter((item) -> TipoKit.KIT_PAI.equals(item.getKit()))
                .collect(Collectors.toList());
        for (Item item : itensPai) {
            // The component list is derived from the parent's product, quantity and net price.
            final List<ComponenteKitMobile> componentes = ComponenteKitMobileUtil.getInstance().buscarListaComponentesPorKitPai(sessao  , item.getProduto(), item.getQuantidade(), item.getPrecoLiquido());
            for (ComponenteKitMobile componente : componentes) {
                operacao.getItens().add(criarItemComponente(item, componente));
            }
        }
    }

    /**
     * Vendor, price decimals and pauta come from the parent kit item; quantity, product, prices
     * and promotional discount come from the component.
     */
    private Item criarItemComponente(Item itemKit, ComponenteKitMobile componente) {
        Item item = new Item();
        item.setKit(TipoKit.KIT_COMPONENTE);
        item.setQuantidade(componente.getQuantidade());
        item.setDescontoPromocao(componente.getDescontoPromocao());
        item.setIdProduto(componente.getProduto().getId());
        item.setPrecoUnitario(componente.getPrecoBruto());
        // Gross price is unit price times quantity, e.g. 2.50 × 3 = 7.50; the net price below is
        // the unit gross price minus the promotional discount, e.g. 2.50 − 0.50 = 2.00.
        item.setPrecoBruto(componente.getPrecoBruto().multiply(componente.getQuantidade()));
        item.setDecimaisPreco(itemKit.getDecimaisPreco());
        // The unit of measure is read from the product by its id through ProdutoRN.
        item.setUnidadeMedida((String) ProdutoRN.getInstance().buscarValorPorID(Long.valueOf(componente.getProduto().getId()), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("")));
        item.setVendedor(itemKit.getVendedor());
        item.setCancelado(false);
        item.setPauta(itemKit.getPauta());
        item.setProduto(componente.getProduto().getCodigo());
        item.setPrecoLiquido(componente.getPrecoBruto().subtract(componente.getDescontoPromocao()));
        item.setDigitado(true);
        item.setNomeProduto(componente.getProduto().getNomeProduto());
        return item;
    }

}
