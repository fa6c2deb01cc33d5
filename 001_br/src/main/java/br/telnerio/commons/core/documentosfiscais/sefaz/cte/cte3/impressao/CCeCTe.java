/*
 * Builds a PDF of an authorized correction letter for a transport document from four inputs: the
 * branch image for the session's branch, the branch from the context, the transport document
 * looked up by id, and the event XML stored on the letter. geraCCeCTe first checks the image and
 * the letter's status, then calls buscarDadosCCeCTe to parse the XML into a report parameter map.
 * It adds branch and document fields to that map and turns each correction entry into one row,
 * labelled with descriptions from getMapDescricaoCampos. The report is filled and exported to PDF
 * bytes in memory. readScrambledString builds its key from the stack frame of whoever calls it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.impressao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.ProcessamentoEventoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoImagemParametroFilial;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusCartaCorrecaoConhecimento;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

public class CCeCTe {

    /**
     * Saída gerada em tela
     */
    public static final int SAIDA_TELA = 0;

    /**
     * Saída gerada via arquivo PDF
     */
    public static final int SAIDA_ARQUIVO_PDF = 1;

    /**
     * Created on the first getInstance call and then shared by every caller; the class has no
     * other instance fields, so the shared object carries no per-call state.
     */
    private static CCeCTe instance;

    /**
     * constructor
     */
    private CCeCTe() {
        super();
    }

    /**
     * @return instance of CCeCTe
     */
    public static CCeCTe getInstance() {
        // The object is created lazily: the first call creates it and every later call returns
        // that same object.
        if (instance == null) {
            instance = new CCeCTe();
        }
        return instance;
    }

    /**
     * Método para geração do PDF da carta de correção de CTe
     * 
     * @param sessao
     *            Sessão
     * @param cce
     *            Carta de correção de CTe
     * @return arquivo PDF
     * @throws UnicoMensagemUsuarioException
     */
    public byte[] geraCCeCTe(Sessao sessao, final CartaCorrecaoConhecimentoTransporte cce) throws UnicoMensagemUsuarioException {

        // The image is read for the session's branch id; it is used twice, as a precondition below
        // and, wrapped in a stream, as a report parameter.
        byte[] imagem = FilialRN.getInstance().getImagem(sessao.getIdFilial(), TipoCampoImagemParametroFilial.IMAGEM_DACTE);

        // Both checks run before any lookup or XML parsing. An image that is null or has zero
        // bytes fails first. Then any status other than AUTORIZADA fails; equals is called on the
        // constant, so a null status also ends in the user-message exception rather than a
        // NullPointerException.
        if (imagem == null || imagem.length == 0) {
            String msg1 = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
            String msg2 = Parametros.IiIIiiiiiiIiiI("");

            throw new UnicoMensagemUsuarioException(msg1, msg2);

        } else if (!StatusCartaCorrecaoConhecimento.AUTORIZADA.equals(cce.getStatus())) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    Parametros.IiIIiiiiiiIiiI(""));
        }
        // The stream is handed to the report as a parameter, so the fill must finish inside this
        // block; try-with-resources closes it only after the PDF bytes are produced. Calling reset
        // on a newly built ByteArrayInputStream returns it to position 0, where it already is.
        try (InputStream is = new ByteArrayInputStream(imagem)) {
            is.reset();

            // A new description map is built on every call and is only read in the correction loop
            // below.
            final Map<String, String> mapCampos = getMapDescricaoCampos();

            // Model, series, number, access key and issue date for the header all come from this
            // document, found by the id stored on the letter.
            ConhecimentoTransporte dte = ConhecimentoTransporteCommonRN.getInstance().buscarPorId(cce.getIdConhecimentoTransporte());

            final List<Map<String, ?>> lstSubReport = new ArrayList<>();

            // The branch data comes from Contexto, while the image above was looked up by the
            // session's branch id; the two are read separately.
            Filial filial = Contexto.getInstance().getFilial();

            // The map returned from the event XML is the base, and every put below adds to that
            // same map, so a key written here replaces any value the XML step stored under it.
            Map<String, Object> param = buscarDadosCCeCTe(cce.getArquivoTransmitido());

            // The access key is stored twice: once passed through Util.formatarString with a
            // pattern argument, and once unchanged.
            param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Util.formatarString(dte.getChaveAcesso(),
                    ""));
            param.put(Parametros.IiIIiiiiiiIiiI(""), dte.getChaveAcesso());
            param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), filial.getRazaoSocialCompleta());
            // The branch number, with its separator, is appended only when it is non-empty. For
            // example, with a null number the parameter holds the street address alone.
            param.put(Parametros.IiIIiiiiiiIiiI(""), filial.getEndereco()
                    + (!Util.stringNullOrEmpty(filial.getNumero()) ? PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + filial.getNumero() : ""));
            param.put(Parametros.IiIIiiiiiiIiiI(""), filial.getBairro());
            param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), filial.getCep());
            param.put(Parametros.IiIIiiiiiiIiiI(""), filial.getCidade());
            param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), filial.getEstado());
            param.put(Parametros.IiIIiiiiiiIiiI(""), is);
            param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), filial.getInscricaoEstadual());
            param.put(Parametros.IiIIiiiiiiIiiI(""), filial.getCnpj());
            param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), dte.getModelo());
            param.put(Parametros.IiIIiiiiiiIiiI(""), dte.getSerie());
            param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), dte.getNumeroConhecimento());
            param.put(Parametros.IiIIiiiiiiIiiI(""), Util.formataDataHora(dte.getDataHoraEmissao(),
                    ""));
            // This copies a value already in the map to a second key, so it must run after that
            // key has been filled, either by buscarDadosCCeCTe or by the puts above.
            param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), param.get(Parametros.IiIIiiiiiiIiiI("")));
            param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Util.formataDataHora(cce.getDataHora(),
                    ""));

            // This reads back the correction list that buscarDadosCCeCTe stored. The cast is
            // unchecked, and a ClassCastException here is not caught by the catch below, which
            // handles only IOException and JRException.
            List<InformacaoCorrecaoCTe> lstAlteracoes = (List<InformacaoCorrecaoCTe>) param.get(Parametros.IiIIiiiiiiIiiI(""));

            // With a null or empty list no rows are added, and the report is filled with an empty
            // data source.
            if (!Util.listNullOrEmpty(lstAlteracoes)) {
                String ds1;
                String ds2;
                HashMap<String, String> mapSub;
                String ancoraGrupo;
                String ancoraCampo;
                // Each correction entry becomes exactly one row map, in the list's order.
                for (InformacaoCorrecaoCTe infAlt : lstAlteracoes) {
                    // Group descriptions are looked up by the group code alone. Field descriptions
                    // are looked up by the group code and field code joined with the literal
                    // between them, so the same field code can have a different description in
                    // each group.
                    ds1 = mapCampos.get(infAlt.getGrupoAlterado());
                    ds2 = mapCampos.get(infAlt.getGrupoAlterado() + "" + infAlt.getCampoAlterado());

                    mapSub = new HashMap<>();

                    // When no description is found, the group cell holds just the raw group code.
                    // Otherwise the description is inserted between two literals after the code.
                    ancoraGrupo = infAlt.getGrupoAlterado() 
                            + (Util.stringNullOrEmpty(ds1) ? "" : Parametros.IiIIiiiiiiIiiI("") + ds1 + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                    // The field cell is built in three parts: the field code, then the description
                    // if one was found, then the item number if the correction names one. A
                    // correction with neither shows only its field code.
                    ancoraCampo = infAlt.getCampoAlterado()
                            + (Util.stringNullOrEmpty(ds2) ? "" : PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + ds2 + Parametros.IiIIiiiiiiIiiI(""))
                            + (Util.stringNullOrEmpty(infAlt.getNumeroItemAlterado()) ? "" : PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") 
                                    + infAlt.getNumeroItemAlterado() + Parametros.IiIIiiiiiiIiiI(""));

                    mapSub.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ancoraGrupo);
                    mapSub.put(Parametros.IiIIiiiiiiIiiI(""), ancoraCampo);
                    mapSub.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), infAlt.getValorAlterado());

                    lstSubReport.add(mapSub);
                }
            }

            // Each map in the list is one row, and the report reads its fields by the map keys set
            // above.
            final JRMapCollectionDataSource dtSourceSubReport = new JRMapCollectionDataSource(lstSubReport);

            // The template is loaded from RecursosDocumentosFiscais by key and filled with the
            // header parameters and the correction rows.
            JasperPrint printer = JasperFillManager.fillReport(RecursosDocumentosFiscais.get(Parametros.IiIIiiiiiiIiiI("")), param, dtSourceSubReport);

            // The PDF is exported to a byte array in memory and nothing is written to disk.
            return JasperExportManager.exportReportToPdf(printer);

        } catch (IOException | JRException e) {

            // IOException (which can come from closing the stream) and JRException are both turned
            // into a user-message exception, with the cause's message as the second part; other
            // runtime exceptions propagate unchanged.
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    e.getMessage());
        }
    }

    /**
     * Converts the stored bytes to a string and has XStream map them onto ProcessamentoEventoCTe.
     * Values are then read from two branches of that object: the event as sent and the return from
     * the authority. Each getter chain assumes its nodes are present; a missing node ends in a
     * NullPointerException that geraCCeCTe does not catch.
     */
    private Map<String, Object> buscarDadosCCeCTe(final byte[] blob) {
        String strXml = Util.byteArrayToString(blob);

        final ProcessamentoEventoCTe processamentoEvento = (ProcessamentoEventoCTe) XStreamUtil
                .toObject(strXml, new Class[] { ProcessamentoEventoCTe.class });

        Map<String, Object> param = new HashMap<String, Object>();
        param.put(Parametros.IiIIiiiiiiIiiI(""), 
                processamentoEvento.getEventoCTe().getInformacaoEvento().getTipoAmbiente().getId());
        param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 
                processamentoEvento.getEventoCTe().getInformacaoEvento().getCodigoUf());
        // The status code and status description are joined with a literal into a single parameter
        // value.
        param.put(Parametros.IiIIiiiiiiIiiI(""),
                       processamentoEvento.getRetornoEventoCTe().getInformacaoRetornoEventoCTE().getCodigoStatus()
                       + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")
                       + processamentoEvento.getRetornoEventoCTe().getInformacaoRetornoEventoCTE().getDescricaoStatus());
        param.put(Parametros.IiIIiiiiiiIiiI(""),
                processamentoEvento.getRetornoEventoCTe().getInformacaoRetornoEventoCTE().getChave());
        param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                processamentoEvento.getRetornoEventoCTe().getInformacaoRetornoEventoCTE().getSequenciaEvento());
        param.put(Parametros.IiIIiiiiiiIiiI(""), 
                processamentoEvento.getRetornoEventoCTe().getInformacaoRetornoEventoCTE().getCnpj());
        // The protocol is stored here and again under another key further down, so the report can
        // read it from either key.
        param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 
                processamentoEvento.getRetornoEventoCTe().getInformacaoRetornoEventoCTE().getProtocolo());
        // This is the list of correction entries that geraCCeCTe later casts and turns into report
        // rows.
        param.put(Parametros.IiIIiiiiiiIiiI(""), processamentoEvento.getEventoCTe().getInformacaoEvento().getDetalheEventoCTe()
                .getEventoCCeCTe().getInformacoesCorrecao());
        param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), processamentoEvento.getEventoCTe().getInformacaoEvento()
                .getDetalheEventoCTe().getEventoCCeCTe().getCondicaoUso());
        param.put(Parametros.IiIIiiiiiiIiiI(""), 
                processamentoEvento.getEventoCTe().getInformacaoEvento().getCnpj());
        param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 
                processamentoEvento.getRetornoEventoCTe().getInformacaoRetornoEventoCTE().getDataRecebimento());
        param.put(Parametros.IiIIiiiiiiIiiI(""), 
                processamentoEvento.getRetornoEventoCTe().getInformacaoRetornoEventoCTE().getProtocolo());
        // The system name is added last, after all the values taken from the XML.
        param.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), UnicoSistema.getNomeSistema());

        return param;
    }

    /**
     * Builds a new map from codes to descriptions on each call, using 80 puts. It is keyed both by
     * group codes and by joined group-and-field codes, matching the two lookups in geraCCeCTe. If
     * two keys are equal, the later put replaces the earlier one.
     */
    private HashMap<String, String> getMapDescricaoCampos() {

        HashMap<String, String> map = new HashMap<>();

        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        map.put(Parametros.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));

        return map;
    }

/**
 * Decodes a string XORed with the caller's method and class name.
 */
public static String readScrambledString(Object input) {

    // The input must be a String; anything else throws ClassCastException here.
    final String str = (String) input;
    // Index 1 of a trace created inside this method is the frame of the method that called it. The
    // key is that caller's method name followed by its class name, so moving a call to another
    // method or class changes the result.
    StackTraceElement trace = new LinkageError().getStackTrace()[-(-1)];

    String key = new StringBuffer(trace.getMethodName()).append(trace.getClassName()).toString();

    // The key index starts at the last character of the key and moves toward the start.
    int keyIndex = key.length() - (3>>1);
    int xor = (-(-3) ^ -(-5)) << -(-4) ^ -(-5);

    final int length = str.length();
    char[] buffer = new char[length];
    // Two masks are applied in turn, walking from the end of the input. The last character and
    // every second one to its left use stringXorMask2, and the characters between them use
    // stringXorMask1.
    final int stringXorMask1 = -(-5) << -(-3) ^ -(-3);
    final int stringXorMask2 = -(-5) << -(-4) ^ (1 ^ 3) << (5>>2);
    final int initialKeyIndex = keyIndex;

    // The loop handles two characters per pass, both combined with the same key character, and
    // steps the key index back once per pass. For a length of 5: indexes 4 and 3 use key[k], 2 and
    // 1 use key[k-1], and 0 uses key[k-2], then the loop stops. An empty input skips the loop and
    // returns an empty string.
    for (int i = length - (4 ^ 5); i >= 0; ) {

        buffer[i] = (char) (stringXorMask2 ^ (str.charAt(i) ^ key.charAt(keyIndex)));
        i--;
        // The break is needed for odd lengths, where index 0 is reached by the first half of a
        // pass; without it the next line would read index -1.
        if (i < 0) {
            break;
        }
        buffer[i] = (char) (stringXorMask1 ^ (str.charAt(i) ^ key.charAt(keyIndex)));
        i--;
        keyIndex--;
        // When the key index drops below zero it wraps back to the last key character, so inputs
        // longer than twice the key length reuse the key.
        if (keyIndex < 0) {
            keyIndex = initialKeyIndex;
        }
    }

    // The output has exactly as many characters as the input.
    return new String(buffer);
}

}
