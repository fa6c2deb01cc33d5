package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ImportacaoXmlNotaFiscal;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.ProdutoDTOWeb;
import br.telnerio.commons.domain.pojo.enuns.AnexoEmailNfe;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.generico.TextoGenerico;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.ImportacaoXmlNotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoItemRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoRateioKitEntradaTerceiros;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GeradorKitVendaNotaFiscal;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import evdemex.servidor.facade.FinalizadorFacade;

/**
 * Classe de negócio para a entidade de domínio {@link NotaFiscal}.
 *
 * @see NotaFiscal
 */
public class NotaFiscalRN extends NotaFiscalCommonRN {

    private Map<String, Long> buscarIdsPorChavesNfe(List<String> chaves, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal) {
        Map<String, Long> mapaChaveId = new HashMap<>();
        Util.particionarLista(chaves, this.getTamanhoLoteChaves())
                .forEach(lote -> this._lambda$buscarIdsPorChavesNfe$0(tipoEmissaoNotaFiscal, mapaChaveId, lote));
        return mapaChaveId;
    }

    public List<MapResultSet> buscarMapPorChaveDeTerceiros(String chaveAcessoNfe) {
        return this.getDao().buscarMapPorChaveDeTerceiros(chaveAcessoNfe);
    }

    public NotaFiscal gerarNotaFiscalImportacaoGestaoNfe(Filial filial, Sessao sessao,
                                                         String chaveAcesso) throws UnicoMensagemUsuarioException {
        NotaFiscal notaFiscal = null;
        ImportacaoXmlNotaFiscal importacaoXmlNotaFiscal = ImportacaoXmlNotaFiscalCommonRN.getInstance().buscarPorChaveAcessoSemUsuario(chaveAcesso);
        if (importacaoXmlNotaFiscal != null) {
            DocumentoNFeImportadoXML nfeImportadoImpostos =
                    (DocumentoNFeImportadoXML) Util.getObjetoSerializadoDeInputStream(importacaoXmlNotaFiscal.getObjetoNfeImportacao());
            notaFiscal = new GeradorXMLParaNotaFiscal2(sessao, importacaoXmlNotaFiscal.getArquivoXml(), nfeImportadoImpostos,
                    TipoImportacaoXML.PADRAO).getNotaFiscal();
            new ValidadorXMLEntradaImpostos(TipoImportacaoXML.PADRAO, notaFiscal, filial);
            new GeradorXMLParaNotaFiscalImpostos(TipoImportacaoXML.PADRAO, filial,
                                                 nfeImportadoImpostos.getListaCriticasImpostos(), notaFiscal, false);
        }
        return notaFiscal;
    }

    public void calcularComponentesKitNotaTerceiros(Sessao sessao, NotaFiscal notaFiscal)
            throws UnicoMensagemUsuarioException {
        // Agrupa os itens de kit da nota
        notaFiscal.setNotaFiscalItens(KitRN.getInstance().agruparItensKit(notaFiscal.getNotaFiscalItens()));

        if (TipoEmissaoNotaFiscal.PROPRIA.equals(notaFiscal.getTipoEmissao())) return;

        GeradorKitVendaNotaFiscal geradorKit = new GeradorKitVendaNotaFiscal(notaFiscal.getTipoDocumento());
        ProdutoItemRN produtoItemRN = new ProdutoItemRN();
        for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
            if (item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) continue;

            for (NotaFiscalItem componenteKit : item.getFilhosKit()) {
                ProdutoDTOWeb produto = ProdutoRN.getInstance().buscarProdutoDTOWeb(sessao, componenteKit.getIdProduto());
                produtoItemRN.atualizarPreco(sessao, null, produto, componenteKit,
                        TipoValorPreco.PRECO, notaFiscal.getIdCondicaoPagto(),
                        notaFiscal.getPautaPreco(), true, true, false, false, null, notaFiscal.getIdEntidade());
                calcularImpostosComponenteKit(sessao, notaFiscal, componenteKit);
            }
            CalculoRateioKitEntradaTerceiros.getInstance().divideImpostosKitNotaTerceiros(item, item.getFilhosKit());
            geradorKit.calcularRateioKit(sessao, item, item.getFilhosKit(), notaFiscal.getIdCondicaoPagto(), null, false);
            CalculoRateioKitEntradaTerceiros.getInstance()
                    .acertaBaseAliquotaItensKitNotaTerceiros(sessao.getFilial(), notaFiscal.getTipoDocumento(),
                                                             item, item.getFilhosKit());
        }
    }

    private void calcularImpostosComponenteKit(Sessao sessao, NotaFiscal notaFiscal,
                                               NotaFiscalItem componenteKit) throws UnicoMensagemUsuarioException {
        ParametrosNotaFiscalInterface parametros;
        if (!Util.longNullOuZero(notaFiscal.getIdOperacaoFiscal())) {
            parametros = CacheSistema.getInstance().getOperacaoFiscal(notaFiscal.getIdOperacaoFiscal());
        } else {
            parametros = CacheSistema.getInstance().getNaturezaOperacao(notaFiscal.getIdCfop());
        }
        if (FinalidadeEmissaoNfeCFOP.TRANSFERENCIA_CREDITO_ICMS.equals(parametros.getFinalidadeEmissaoNfe())
                || FinalidadeEmissaoNfeCFOP.CREDITO_ICMS.equals(parametros.getFinalidadeEmissaoNfe())) {
            return;
        }
        Entidade fornecedor = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade());
        String uf = "";
        Estado estado;
        if (!Util.longNullOuZero(notaFiscal.getIdEstado())) {
            estado = CacheSistema.getInstance().getEstado(notaFiscal.getIdEstado());
            if (estado != null) {
                uf = estado.getCodigo();
            }
        }

        new CalculoImposto().calcularImpostos(componenteKit, fornecedor, TipoCalculoImposto.CST_IPI,
                                              notaFiscal.getTipoDocumento(), notaFiscal.getEmissao(), uf,
                                              notaFiscal.getTipoEmissao(), parametros, sessao.getFilial(), false, 11);
    }

    public boolean isNotaMei(Long idNota) {
        if (!Util.longNullOuZero(idNota) && this.isNotaMei(this.buscarPorId(idNota))) {
            return true;
        }else{
            return false;
        }
    }

    public boolean isNotaMei(NotaFiscal nota) {
        return (nota != null && ModeloNotaFiscal.MEI.getId().equals(nota.getSerie())) ? true : false;
    }

    public String getMensagemCompartilhamentoNFe(Filial filial, NotaFiscal notaFiscal, Long idTextoGenerico){
        return this.getMensagemCompartilhamentoNFe(filial, notaFiscal, idTextoGenerico, TipoNotificacao.EMAIL);
    }

    public String getMensagemCompartilhamentoNFe(Filial filial, NotaFiscal notaFiscal, Long idTextoGenerico,
                                                 TipoNotificacao tipoNotificacao) {
        if (tipoNotificacao == null) tipoNotificacao = TipoNotificacao.EMAIL;
        String corpoMsg = null;
        String filialRazaoSocial = filial.getRazaoSocialCompleta();
        if (!Util.longNullOuZero(idTextoGenerico)) {
            TextoGenerico textoGenerico = TextoGenericoRN.getInstance().buscarPorId(idTextoGenerico);
            if (textoGenerico != null) {
                corpoMsg = this.getMensagemCompartilhamentoNFe(filial, notaFiscal, textoGenerico.getLocalUso(),
                                                               textoGenerico.getTexto());
            }
        } else {
            boolean isNFSe = !ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(notaFiscal.getModeloNotaFiscal());
            boolean isHabilitadoImprimirNumLinkNFSe = isNFSe && !Util.stringNullOrEmpty(notaFiscal.getLinkNfse());
            String labelNumero = isNFSe ? EventoEncerrarMDFE.IiIIiiiiiiIiiI("") :
                    FinalizadorFacade.IiIIiiiiiiIiiI("");
            String msg = new StringBuilder(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(labelNumero)
                    .append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
                    .toString();

            AnexoEmailNfe anexoEmailNfe;
            AnexoEmailNfe anexoEmailNfse;
            if (isNFSe) {
                anexoEmailNfse = filial.getParametroNFSE().getAnexoEmailNfse();
                anexoEmailNfe = anexoEmailNfse;
            } else {
                anexoEmailNfe = filial.getParametroNFE().getAnexoEmailNfe();
                anexoEmailNfse = anexoEmailNfe;
            }

            boolean isAnexoNfseXml = anexoEmailNfse.in(AnexoEmailNfe.XML, AnexoEmailNfe.PDF_XML,
                                                       AnexoEmailNfe.PDF_XML_BOLETO);
            boolean isAnexoNfePdf = anexoEmailNfe.in(AnexoEmailNfe.PDF, AnexoEmailNfe.PDF_XML,
                                                     AnexoEmailNfe.PDF_XML_BOLETO);
            boolean isLinkNFSe = (filial.getParametroNFSE() != null && filial.getParametroNFSE().isImpressaoNfsePrefeitura());
            if (isAnexoNfseXml) {
                String valorNumero = TipoNotificacao.EMAIL.equals(tipoNotificacao)
                        ? msg + Util.newLine() + Util.newLine() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                            (isNFSe ? FinalizadorFacade.IiIIiiiiiiIiiI("") : "") +
                            (isAnexoNfePdf && (!isHabilitadoImprimirNumLinkNFSe || !isLinkNFSe) ?
                             EventoEncerrarMDFE.IiIIiiiiiiIiiI("") : FinalizadorFacade.IiIIiiiiiiIiiI(""))
                        : msg + Util.newLine() + Util.newLine() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                            (isNFSe ? FinalizadorFacade.IiIIiiiiiiIiiI("") : "") +
                            (isAnexoNfePdf && (!isHabilitadoImprimirNumLinkNFSe || !isLinkNFSe) ?
                             (UnicoSistema.isWeb() ? EventoEncerrarMDFE.IiIIiiiiiiIiiI("") :
                              FinalizadorFacade.IiIIiiiiiiIiiI("")) :
                             UnicoSistema.isWeb() ? EventoEncerrarMDFE.IiIIiiiiiiIiiI("") :
                             FinalizadorFacade.IiIIiiiiiiIiiI(""));
                msg = valorNumero + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
            } else if (isAnexoNfePdf && (!isHabilitadoImprimirNumLinkNFSe || !isLinkNFSe)) {
                String valorNumero;
                if (TipoNotificacao.EMAIL.equals(tipoNotificacao)) {
                    valorNumero = msg + Util.newLine() + Util.newLine() + FinalizadorFacade.IiIIiiiiiiIiiI("") +
                            (isNFSe ? EventoEncerrarMDFE.IiIIiiiiiiIiiI("") : "") +
                            FinalizadorFacade.IiIIiiiiiiIiiI("");
                } else {
                    valorNumero = msg + Util.newLine() + Util.newLine() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                            (isNFSe ? FinalizadorFacade.IiIIiiiiiiIiiI("") : "") + (UnicoSistema.isWeb() ?
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI("") :
                            FinalizadorFacade.IiIIiiiiiiIiiI(""));
                }
                msg = valorNumero;
            }
            if (isHabilitadoImprimirNumLinkNFSe && isLinkNFSe) {
                msg = msg + Util.newLine() + Util.newLine() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                        notaFiscal.getLinkNfse();
            }
            corpoMsg = isNFSe ? msg.replace(FinalizadorFacade.IiIIiiiiiiIiiI(""), notaFiscal.getNumeroNfse()) :
                    msg.replace(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), notaFiscal.getNumeroNotaFiscal());
            corpoMsg = corpoMsg.replace(FinalizadorFacade.IiIIiiiiiiIiiI(""), notaFiscal.getSerie());
            corpoMsg = corpoMsg.replace(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), notaFiscal.getModelo());
            corpoMsg = corpoMsg.replace(FinalizadorFacade.IiIIiiiiiiIiiI(""), filialRazaoSocial);
            corpoMsg = corpoMsg.replace(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Util.bigDecimal2String(
                    notaFiscal.getValorTotalNota(), FinalizadorFacade.IiIIiiiiiiIiiI("")));
        }
        return corpoMsg;
    }
}
