/*
 * Turns stored NF-e XML, either authorized or emitted in contingency, into key/value maps for a
 * simplified DANFE label layout, and builds sample labels for previewing. The constructor
 * registers the layout's fields with the inherited addCampo. getFonteDados then walks the held
 * labels. For each one, getMapDadosEtiqueta parses the note's XML, takes the protocol only for
 * non-contingency notes, and fills one map through the issuer, note, recipient, carrier and volume
 * helpers, in that order. Each filled map is passed to the inherited getMapDetalhe, and what it
 * returns is collected. getPreview feeds this same path by wrapping a bundled XML resource in an
 * authorized NotaFiscal.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DestinatarioNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EmitenteNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnderecoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.IdentificacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocoloNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoTransporteNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Label model over EtiquetaDanfeSimplificada items; the label list it iterates is set through the
 * inherited setEtiquetas and read back through getEtiquetas.
 */
public class ModeloEtiquetaDanfeSimplificada extends ModeloEtiquetaModelDeluxe<EtiquetaDanfeSimplificada> {
    /**
     * Passes the DANFE_SIMPLIFICADA layout to the parent, then registers each field with addCampo,
     * three strings and an int per call; the parent receives the fields in the order of these
     * calls.
     */
    public ModeloEtiquetaDanfeSimplificada() {
        super(LayoutEtiqueta.DANFE_SIMPLIFICADA);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 2 ^ 3);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), "", 0x27 & 0x5f);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 3 ^ 3);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 2 & 5);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 2 & 5);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 2 & 5);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 3 >> 2);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 2 & 5);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 5 >> 3);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 3 & 4);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 3 >> 2);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 2 & 5);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 3 ^ 3);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 3 & 4);
        // Only this field passes a fifth argument: whether the LOGO_IMPRESSAO_ETIQUETA
        // micro-functionality is active, asked of the ModuloManager singleton once, when the model
        // is constructed.
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), "", -(-5), ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.LOGO_IMPRESSAO_ETIQUETA));
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 5 >> 3);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 3 >> 2);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), "", 0x47 & 0x3e);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), -(-2));
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 5 >> 3);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), "", -(-4));
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 3 & 4);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), "", 0x77 & 0xe);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 3 ^ 3);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 2 & 5);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 2 & 5);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 0);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 0);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 0);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 0);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 0);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 0);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 0);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 1 ^ 3);
        addCampo(DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 5 >> 1);
        addCampo(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 1 ^ 3);
    }

    /**
     * Builds a new model, not this instance, holding getQuantidadePreview labels that all share
     * one NotaFiscal made from a bundled XML resource; the given ModeloEtiqueta is attached to the
     * new model.
     */
    @Override
    public ModeloEtiquetaModelDeluxe getPreview(ModeloEtiqueta modeloEtiqueta) {
        // The resource is read fully into memory before any label exists;
        // Class.getResourceAsStream resolves the name relative to this class's package unless it
        // starts with a slash.
        final byte[] bytes = Util.inputStream2ByteArray(this.getClass().getResourceAsStream(DetServicosInfisc.IiIIiiiiiiIiiI("")));
        NotaFiscal notaFiscal = new NotaFiscal();
        // Marking the note NFE_AUTORIZADA sends it down the NfeDistribuicao branch of
        // getMapDadosEtiqueta, so the sample XML has to carry the distribution envelope with its
        // protocol, not a bare NF-e.
        notaFiscal.setStatus(StatusNotaFiscal.NFE_AUTORIZADA);
        notaFiscal.setArquivoXmlAutorizada(bytes);
        ModeloEtiquetaDanfeSimplificada result = new ModeloEtiquetaDanfeSimplificada();
        result.setModeloEtiqueta(modeloEtiqueta);
        // The list's capacity is the preview count, so it does not grow while being filled.
        List<EtiquetaDanfeSimplificada> etiquetas = new ArrayList<EtiquetaDanfeSimplificada>(modeloEtiqueta.getQuantidadePreview());
        // q starts at zero (3 >> 2 is 0), so the loop runs exactly getQuantidadePreview times: a
        // count of 3 gives three labels, and a count of zero or below gives an empty list.
        int q = 3 >> 2;
        while (q < modeloEtiqueta.getQuantidadePreview()) {
            q++;
            etiquetas.add(new EtiquetaDanfeSimplificada(notaFiscal));
        }
        result.setEtiquetas(etiquetas);
        return result;
    }

    /**
     * Produces one map per held label, in the label list's order; for each label the base map goes
     * through getMapDetalhe, and the map that call returns is what lands in the list; no labels
     * give an empty list.
     */
    @Override
    public List<Map<String, Object>> getFonteDados(final Sessao sessao, Map<String, Object> extras) throws UnicoMensagemUsuarioException {
        List<Map<String, Object>> listaFinalMap = new ArrayList<Map<String, Object>>();
        for (EtiquetaDanfeSimplificada etiqueta : this.getEtiquetas()) {
            Map<String, Object> mapBasico = getMapDadosEtiqueta(sessao, etiqueta);
            Map<String, Object> mapDetalhes = getMapDetalhe(mapBasico);
            listaFinalMap.add(mapDetalhes);
        }
        return listaFinalMap;
    }

    /**
     * Builds the flat key/value map for one label from its note's stored XML; the note must carry
     * XML bytes, since the String constructor throws NullPointerException on a null array.
     */
    private Map<String, Object> getMapDadosEtiqueta(Sessao sessao, EtiquetaDanfeSimplificada etiqueta) {
        NotaFiscal notaFiscal = etiqueta.getNotaFiscal();
        // Bytes are decoded as UTF-8 whatever encoding the XML text itself declares.
        final String xml = new String(notaFiscal.getArquivoXmlAutorizada(), StandardCharsets.UTF_8);
        final InformacaoProtocoloNFE protocolo;
        final NfeXML nfeXml;
        // A note emitted in contingency holds a bare NF-e without an authorization protocol, so it
        // is parsed as NfeXML and the protocol stays null; addDadosNota then leaves out the
        // protocol fields.
        if (notaFiscal.getStatus() == StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA) {
            nfeXml = (NfeXML) XStreamUtil.toObject(xml, NfeXML.class);
            protocolo = null;
        } else {
            // Every other status, including the preview's NFE_AUTORIZADA, is parsed as the
            // distribution envelope, from which both the protocol info and the inner NF-e are
            // taken.
            NfeDistribuicao nfeDistribuicao = (NfeDistribuicao) XStreamUtil.toObject(xml, NfeDistribuicao.class);
            protocolo = nfeDistribuicao.getProtocoloRecebimentoNFE().getInformacaoProtocoloNFE();
            nfeXml = nfeDistribuicao.getNfeXML();
        }
        // From here both branches share one path: issuer, identification, recipient and transport
        // all come from this InformacaoNFE.
        InformacaoNFE nfe = nfeXml.getInformacao();
        Map<String, Object> mapStringObject = new HashMap<>(0x7c & 0x67);
        // All helpers write into the same map in this order, so if two of them used the same key,
        // HashMap.put would keep the later value.
        addDadosFilial(nfe.getEmitente(), mapStringObject, sessao);
        addDadosNota(nfe, protocolo, mapStringObject);
        addDadosDestinatario(nfe.getDestinatario(), mapStringObject);
        addDadosTransp(nfe.getInformacaoTransporte(), mapStringObject);
        addDadosVolumes(nfe.getInformacaoTransporte(), mapStringObject);
        return mapStringObject;
    }

    /**
     * Copies issuer names, address parts, CNPJ, state registration and phone from the XML, plus
     * the logo from the inherited getLogo; the emitter and its address must both be present.
     */
    private void addDadosFilial(EmitenteNFE emitente, Map<String, Object> map, Sessao sessao) {
        EnderecoNFE endereco = emitente.getEndereco();
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), emitente.getNomeFantasia());
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), emitente.getRazaoSocial());
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), endereco.getLogradouro());
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), endereco.getNumero());
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), endereco.getComplemento());
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), endereco.getBairro());
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), endereco.getCidade());
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), endereco.getEstado());
        // The CEP passes through Util.formatarString with a mask argument, and CNPJ and phone
        // below use their own formatters; the other address parts are stored as read.
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Util.formatarString(endereco.getCep(), ""));
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), CPFCNPJ.formataCnpj(emitente.getCnpj()));
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), emitente.getInscricaoEstadual());
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), Util.formatarTelefone(endereco.getFone()));
        // The logo is the only value here that comes from the session and not from the XML.
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), getLogo(sessao));
    }

    /**
     * Adds series, number, emission date-time, ICMS total and access key, and, only when a
     * protocol exists, its number and receipt date.
     */
    private void addDadosNota(InformacaoNFE nfe, final InformacaoProtocoloNFE protocolo, Map<String, Object> map) {
        IdentificacaoNFE identificacaoNFE = nfe.getIdentificacaoNFE();
        TotalNFE total = nfe.getTotal();
        // The key without its prefix is stored twice, once raw and once passed through
        // formatarStringComVerificacao with a mask argument.
        String chave = nfe.getChaveSemPrefixo();
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), identificacaoNFE.getSerie());
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), identificacaoNFE.getNumero());
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), identificacaoNFE.getDataHoraEmissao());
        // The amount is the total of the ICMS totals group, so both the total and its ICMS group
        // must be non-null.
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), total.getTotalIcms().getTotal());
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), chave);
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Util.formatarStringComVerificacao(chave, ""));
        // In contingency the protocol is null and neither key is put, so those keys are absent
        // from the map rather than mapped to null; the protocol number is stored as text via
        // toString.
        if (protocolo != null) {
            map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), protocolo.getProtocolo().toString());
            map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), protocolo.getDataRecebimento());
        }
    }

    /**
     * Recipient identity and address; there is no null guard here, so every note on this path must
     * have a recipient with an address.
     */
    private void addDadosDestinatario(DestinatarioNFE destinatario, Map<String, Object> map) {
        EnderecoNFE endereco = destinatario.getEndereco();
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), destinatario.getNome());
        // The document is chosen CPF first: a null or empty CPF formats the CNPJ instead. For
        // example, a blank CPF with a CNPJ set gives the formatted CNPJ, and any non-empty CPF
        // gives the formatted CPF even if a CNPJ is also set.
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Util.stringNullOrEmpty(destinatario.getCpf()) ? CPFCNPJ.formataCnpj(destinatario.getCnpj()) : CPFCNPJ.formataCpf(destinatario.getCpf()));
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), destinatario.getInscricaoEstadual());
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), endereco.getLogradouro());
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), endereco.getNumero());
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), endereco.getComplemento());
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), endereco.getBairro());
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Util.formatarString(endereco.getCep(), ""));
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), Util.formatarTelefone(endereco.getFone()));
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), endereco.getCidade());
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), endereco.getEstado());
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), destinatario.getEmail());
    }

    /**
     * Carrier name, document and state registration are put only when the note has transport info
     * with a carrier inside; otherwise the three keys are simply not put.
     */
    private void addDadosTransp(InformacaoTransporteNFE transp, Map<String, Object> map) {
        if ((transp != null) && (transp.getTransportadora() != null)) {
            TransportadoraNFE transportadora = transp.getTransportadora();
            map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), transportadora.getNome());
            // Same CPF-first choice as for the recipient: a blank CPF falls back to the formatted
            // CNPJ.
            map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Util.stringNullOrEmpty(transportadora.getCpf()) ? CPFCNPJ.formataCnpj(transportadora.getCnpj()) : CPFCNPJ.formataCpf(transportadora.getCpf()));
            map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), transportadora.getInscricaoEstadual());
        }
    }

    /**
     * Sums quantity, net weight and gross weight over all volumes; a null volume list leaves the
     * three keys out of the map, while an empty list puts three zeros.
     */
    private void addDadosVolumes(InformacaoTransporteNFE transp, Map<String, Object> map) {
        if (transp.getVolumesTransportadoraNFE() == null) {
            return;
        }
        // Sums start at BigDecimal.ZERO and are reassigned after each add, since BigDecimal is
        // immutable. For example, quantities 2 and 3 and gross weights 1.5 and 2.25 give a
        // quantity of 5 and a gross weight of 3.75.
        BigDecimal quantidade = BigDecimal.ZERO;
        BigDecimal pesoLiquido = BigDecimal.ZERO;
        BigDecimal pesoBruto = BigDecimal.ZERO;
        for (VolumeTransportadoraNFE volume : transp.getVolumesTransportadoraNFE()) {
            quantidade = quantidade.add(volume.getQuantidade());
            pesoLiquido = pesoLiquido.add(volume.getPesoLiquido());
            pesoBruto = pesoBruto.add(volume.getPesoBruto());
        }
        // Only the totals are stored; no value for a single volume reaches the map.
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), quantidade);
        map.put(DetServicosInfisc.IiIIiiiiiiIiiI(""), pesoLiquido);
        map.put(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), pesoBruto);
    }
}
