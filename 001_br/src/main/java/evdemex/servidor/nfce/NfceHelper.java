/*
 * Assigns NFC-e series and numbers to sale operations, builds their XML with the QR code tag and
 * saves them, both on first issue and when renumbering or switching to offline contingency. Each
 * public entry point takes the request's Operacao and fixes its number through gerarNumero and/or
 * incrementarNumeroSerie. It then calls gerarXml, which copies series, number and access key onto
 * the items and sets the NFC-e status, saves through the business-rule singletons and commits with
 * ConnectionSql.commitAndContinue. The class is a singleton whose mutating public methods are
 * synchronized on that one instance, so they run one call at a time.
 */
package evdemex.servidor.nfce;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.OrigemRE;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.pafecf.RequisicaoExterna;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceRN;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RequisicaoExternaRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.nfce.GeraUrlQrCodeFactory;
import evdemex.nfce.GeraXmlNfce;
import evdemex.servidor.PdvLog;
import evdemex.servidor.TrnNfceLog;

public class NfceHelper {

    /**
     * Created eagerly; with the private constructor, every caller shares this object and therefore
     * the same lock.
     */
    private static final NfceHelper instance = new NfceHelper();
    /**
     * Records series counter values and contingency decisions on the NFC-e transmission log.
     */
    private PdvLog log = TrnNfceLog.TRN_NFCE;

    public static NfceHelper getInstance() {
        return instance;
    }

    private NfceHelper() {
    }

    /**
     * Issues a new NFC-e: links an optional DAV, stamps the operation, numbers it, builds the XML,
     * saves an optional RPS and the operation, then commits.
     */
    public synchronized void incluir(DocumentoEletronicoRequest doc, TransmissorNfeLocal transmissorNfe, Sessao sessao) throws UnicoMensagemUsuarioException {
        // One timestamp feeds both the final time and the date so they cannot disagree across
        // midnight.
        LocalDateTime dh = DataHoraFactory.getDataHora();
        Operacao op = doc.getOperacao();
        if (doc.getDav() != null) {
            gravarDav(op, doc.getDav(), sessao);
        }
        op.setVersaoNfce(VersaoLayoutNfe.V4);
        op.setStatusNfce(StatusNfce.AUTORIZANDO);
        op.setReplicacao(StatusReplicacao.OPERACAO_EM_ANDAMENTO);
        // The generated numeric code is parsed to Integer before it is stored as the access-key
        // code.
        op.setNumeroChaveAcessoNfce(Util.string2Integer(Util.gerarCodigoNumericoNfe()));
        op.setHoraFinal(dh);
        op.setData(dh.toLocalDate());
        // Must run before gerarXml, because the XML and the item copies read the series, number
        // and emission form set here.
        gerarNumero(op, sessao);
        gerarXml(doc, transmissorNfe);
        // The RPS is stored first so that its generated id can be saved with the operation.
        if (doc.getRps() != null) {
            op.setIdRps(OperacaoRN.getInstance().incluirOperacaoCompleta(doc.getRps(), sessao));
        }
        // Payment document numbers are derived after the NFC-e number has been assigned.
        PagamentoRN.getInstance().gerarNumeroDocumentoNfce(op);
        OperacaoRN.getInstance().incluirOperacaoCompleta(op, sessao);
        ConnectionSql.commitAndContinue();
    }

    private void gravarDav(Operacao op, Dav dav, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Returns unless the branch state matches a fixed value and the DAV is new, meaning its id
        // is null or zero.
        if (!sessao.getFilial().getEstado().equals(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")) || !Util.longNullOuZero(dav.getId())) {
            return;
        }
        DavRN.getInstance().gravar(3 >> 2, dav, sessao);
        RequisicaoExterna re = new RequisicaoExterna();
        re.setDav(dav.getCodigo());
        re.setTipoDav(dav.getTipodocumento());
        re.setIdentificacaoPedido(String.valueOf(dav.getCodigo()));
        re.setOrigem(OrigemRE.MOBILE);
        re.setValorTotal(dav.getValorTotal());
        RequisicaoExternaRN.getInstance().incluir(re, sessao);
        // Links the operation to the external request through the order id, which is the DAV code
        // as text.
        op.setCodigoRequisicaoExterna(re.getIdentificacaoPedido());
        op.setCnpjRequisicaoExterna("");
        // Every item gets the DAV code and type so it can be traced back to the DAV.
        for (Item item : op.getItens()) {
            item.setNumeroDav(dav.getCodigo().toString());
            item.setTipoDav(dav.getTipodocumento().getId());
        }
    }
    
    /**
     * Renumbers an operation that already exists, rebuilds its XML, and rewrites the payments, the
     * operation and each item, whose fiscal fields gerarXml has just refreshed.
     */
    public synchronized void alteraNumero(DocumentoEletronicoRequest doc, TransmissorNfeLocal transmissorNfe, Sessao sessao) throws UnicoMensagemUsuarioException {
        Operacao op = doc.getOperacao();
        gerarNumero(op, sessao);
        gerarXml(doc, transmissorNfe);
        PagamentoRN.getInstance().gravarNumeroDocumentoNfce(op, sessao);
        OperacaoRN.getInstance().alterar(op, sessao);
        gravarItens(op, sessao);
        // Only an offline-contingency document also has its authorization record updated through
        // VendaNfceRN.
        if (op.getFormaEmissaoNfce() == FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE) {
            VendaNfceRN.getInstance().atualizarAutorizacao(op, sessao);
        }
        ConnectionSql.commitAndContinue();
    }
    
    /**
     * Does nothing when the item list is null or empty; otherwise updates each item one by one.
     */
    private void gravarItens(Operacao op, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (Util.collectionNullOrEmpty(op.getItens())) {
            return;
        }
        for (Item i : op.getItens()) {
            ItemRN.getInstance().alterar(i, sessao);
        }
    }
    
    
    /**
     * Reissues a rejected document as offline contingency under the same number, but with a
     * rebuilt XML and key.
     */
    public synchronized void geraContingenciaRejeicao(DocumentoEletronicoRequest doc, TransmissorNfeLocal transmissorNfe, Sessao sessao) throws UnicoMensagemUsuarioException {
        Operacao op = doc.getOperacao();
        op.setTipo(op.getTipo().getTipoConcluido());
        // (2 & 5) is 0, so the operation is marked as not cancelled.
        op.setCancelado((2 & 5) != 0);
        op.setHistorico("");
        op.setFormaEmissaoNfce(FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE);
        // No new number is taken; the series counter is only advanced past the current number so
        // it is not handed out again.
        incrementarNumeroSerie(op, sessao);
        gerarXml(doc, transmissorNfe);
        // Set after gerarXml on purpose, replacing the EMITIDA_EM_CONTIGENCIA status that gerarXml
        // assigns.
        op.setStatusNfce(StatusNfce.CONTIGENCIA_REJEITADA);
        OperacaoRN.getInstance().alterar(op, sessao);
        ConnectionSql.commitAndContinue();
    }

    /**
     * Moves an operation to offline contingency under a new number, keeping its previous fiscal
     * data in the pending fields.
     */
    public synchronized void geraContingencia(DocumentoEletronicoRequest doc, TransmissorNfeLocal transmissorNfe, Sessao sessao) throws UnicoMensagemUsuarioException {
        Operacao op = doc.getOperacao();
        op.setTipo(op.getTipo().getTipoConcluido());
        op.setCancelado(3 >> 2 != 0);
        // The old series, number, key and XML are copied before gerarNumero and gerarXml overwrite
        // them.
        op.setSerieNfcePendente(op.getSerieNfce());
        op.setNumeroNfcePendente(op.getNumeroNfce());
        op.setChaveAcessoNfcePendente(op.getChaveAcessoNfce());
        op.setXmlNfceAutorizadoPendente(op.getXmlNfceAutorizado());
        op.setStatusNfcePendente(StatusNfce.PROBLEMAS_NA_AUTORIZACAO);
        op.setFormaEmissaoNfce(FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE);
        // Advancing the counter first makes the search start past the old number: with old number
        // 41 and counter 41, the counter becomes 42 and gerarNumero starts at 42.
        incrementarNumeroSerie(op, sessao);
        gerarNumero(op, sessao);
        gerarXml(doc, transmissorNfe);
        PagamentoRN.getInstance().gravarNumeroDocumentoNfce(op, sessao);
        OperacaoRN.getInstance().alterar(op, sessao);
        // A replacement record, built from the updated operation, is added unless authorization is
        // local and the operation is not local.
        if (!op.isAutorizacaoLocal() || op.isOperacaoLocal()) {
            Operacao opSubstituida = OperacaoNfceRN.getInstance().criarOperacaoSubstituida(op);
            OperacaoRN.getInstance().incluir(opSubstituida, sessao);
        }
        ConnectionSql.commitAndContinue();
    }

    /**
     * Builds the XML, adds the QR code tag with the generator chosen for the branch, and stores
     * the access key and the UTF-8 bytes on the operation.
     */
    private void gerarXml(DocumentoEletronicoRequest doc, TransmissorNfeLocal transmissorNfe) throws UnicoMensagemUsuarioException {
        Operacao op = doc.getOperacao();
        GeraXmlNfce geraXml = new GeraXmlNfce(doc);
        String xml = GeraUrlQrCodeFactory.getIt(doc.getFilial())
                .adicionarTag(doc.getFilial(), transmissorNfe, geraXml.gerar());
        op.setChaveAcessoNfce(geraXml.getIdChaveAcesso());
        op.setXmlNfceAutorizado(xml.getBytes(StandardCharsets.UTF_8));
        // Each item receives the operation's series, number and key, so these must already be set.
        if (!Util.collectionNullOrEmpty(op.getItens())) {
            for (Item i : op.getItens()) {
                i.setSerieNotaFiscal(op.getSerieNfce());
                i.setNumeroNotaFiscal(op.getNumeroNfce());
                i.setChaveAcesso(op.getChaveAcessoNfce());
            }
        }
        // For offline contingency, a key without the expected digit stops the process with a user
        // message instead of saving a key that does not match.
        if (op.getFormaEmissaoNfce() == FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE) {
            // The emission type digit of the access key must be '9' (offline contingency)
            if (op.getChaveAcessoNfce().charAt(0x77 & 0x2a) != (0x7d & 0x3b)) {
                throw new UnicoMensagemUsuarioException(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""))
                        .append(op.getChaveAcessoNfce())
                        .append(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE).toString());
            }
            op.setStatusNfce(StatusNfce.EMITIDA_EM_CONTIGENCIA);
            // Flags the document so that it is picked up for later transmission.
            op.setStatusProcessamento(StatusProcessamento.PROCESSAR);
        } else {
            // Every other emission form goes back to waiting for authorization.
            op.setStatusNfce(StatusNfce.AUTORIZANDO);
        }
    }

    /**
     * Chooses the first unused number starting from the series counter, then sets the model,
     * series and number and settles the emission form.
     */
    private void gerarNumero(Operacao op, Sessao sessao) throws UnicoMensagemUsuarioException {
        // The series is the PDV identifier as text.
        String serie = op.getPdv().toString();
        boolean numeroEncontrado = false;
        String numero = "";
        String proximoNumero = getProximoNumeroNfce(sessao, serie);
        BigDecimal numeroInicial = new BigDecimal(proximoNumero);
        BigDecimal numeroFinal = numeroInicial.add(new BigDecimal(""));
        TipoAmbienteNfe tpAmb = op.getTipoAmbienteNfce();

        // Looks for the first number in the range that has not been used yet
        for (BigDecimal comp = numeroInicial; !numeroEncontrado && comp.compareTo(numeroFinal) <= 0; comp = comp.add(BigDecimal.ONE)) {
            numero = String.format(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), comp.longValue());
            // A number counts as free when no document exists for this branch, series, number and
            // environment.
            numeroEncontrado = OperacaoNfceRN.getInstance().buscarPorNumeroDocumento(op.getFilial(), serie, numero, tpAmb) == null;
        }

        // If every number in the range is taken, nothing is assigned and the error names the
        // branch, series, starting number and environment.
        if (!numeroEncontrado) {
            throw new UnicoMensagemUsuarioException(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 ^ 3, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""))
                    .append(op.getFilial())
                    .append(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(serie)
                    .append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(proximoNumero)
                    .append(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(tpAmb).toString());
        }

        op.setModeloNfce(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId());
        op.setSerieNfce(serie);
        op.setNumeroNfce(numero);
        // May switch the form back to NORMAL, so the contingency check below sees the final value.
        setEmissaoNormalSeEstadoNaoPermiteContingencia(op, sessao);
        // Offline contingency advances the stored counter right away, past the number just taken.
        if (op.getFormaEmissaoNfce() == FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE) {
            incrementarNumeroSerie(op, sessao);
        }
    }

    /**
     * Forces NORMAL emission when the branch may not use automatic contingency; otherwise the
     * current form is kept.
     */
    private void setEmissaoNormalSeEstadoNaoPermiteContingencia(Operacao op, Sessao sessao) {
        if (!isPermiteContingenciaAutomatica(sessao.getFilial())) {
            op.setFormaEmissaoNfce(FormaEmissaoNfe.NORMAL);
        }
    }

    /**
     * Reads the NFC-e series for this PDV and branch, creating it with counter 1 when it is
     * missing, and returns the counter formatted.
     */
    public String getProximoNumeroNfce(Sessao sessao, String serie) throws UnicoMensagemUsuarioException {
        Serie serieNota = SerieRN.getInstance().buscarPorCodigoIdFilial(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId(), serie, sessao.getIdFilial());
        if (serieNota == null) {
            serieNota = new Serie();
            serieNota.setSequencialnotafiscal(BigDecimal.ONE);
            serieNota.setIdfilial(sessao.getIdFilial());
            serieNota.setModelo(serie);
            serieNota.setCodigo(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId());
            SerieRN.getInstance().incluir(serieNota, sessao);
        }
        long n = serieNota.getSequencialnotafiscal().longValue();
        // 3 & 4 is 0 and 2 ^ 3 is 1, so a stored counter of 0 is read as 1.
        if (n == (3 & 4)) {
            n += 2 ^ 3;
        }
        log.info(new Object[]{ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), serie, ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), sessao.getFilial().getCodigo(), "", n });
        return String.format(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), n);
    }

    /**
     * Raises the stored counter to one past the operation's number and never lowers it; nothing
     * happens if the series does not exist.
     */
    public synchronized void incrementarNumeroSerie(Operacao op, Sessao sessao) throws UnicoMensagemUsuarioException {
        Serie serie = SerieRN.getInstance().buscarPorCodigoIdFilial(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId(), op.getSerieNfce(), sessao.getIdFilial());
        BigDecimal contagem = new BigDecimal(op.getNumeroNfce());
        // Counter 15 with number 15 becomes 16; counter 20 with number 15 stays 20.
        if (serie != null && serie.getSequencialnotafiscal().compareTo(contagem) <= 0) {
            contagem = contagem.add(BigDecimal.ONE);
            log.info(new Object[]{ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), serie.getModelo(), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), sessao.getFilial().getCodigo(), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), serie.getSequencialnotafiscal(), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), contagem});
            serie.setSequencialnotafiscal(contagem);
            SerieRN.getInstance().alterar(serie, sessao);
        }
    }

    /**
     * Branches whose state is found in a fixed list follow their own automatic-contingency
     * parameter; every other state is allowed.
     */
    public boolean isPermiteContingenciaAutomatica(Filial filial) {
        String uf = filial.getEstado();
        // The check is a substring match of the state inside that list string.
        if (ImpostoIcmsNFE.IiIIiiiiiiIiiI("").contains(uf)) {
            boolean permiteContigencia = filial.getParametroNfceSat().isHabilitarContingenciaAutoSp();
            if (permiteContigencia) {
                log.info(new Object[]{ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + uf});
            }
            return permiteContigencia;
        }
        return true;
    }
}
