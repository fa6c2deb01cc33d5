/*
 * Regenerates the NFC-e XML of stored sale operations and saves it back on the operation, keeping
 * the first authorized XML as an original. For each operation id, `recontruir` loads the operation
 * and builds a session. It captures the original before anything is overwritten, then builds a
 * `DocumentoEletronicoRequest`, which also recalculates and saves every item. After that it
 * generates and serializes the new XML and persists the operation and the original. The request is
 * assembled from branch, state, country, city, CFOP, payment-finalizer and additional-message
 * data.
 */
package br.telnerio.commons.modulo.pdv.patches;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.XmlNfceOriginal;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.XmlNfceOriginalRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

import evdemex.CriarSessao;
import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.nfce.GeraXmlNfce;
import evdemex.pojo.CfopDocFiscal;

@SuppressFBWarnings(value="DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ReconstroiXmlNfce {

    /**
     * The steps must keep this order. The original is taken from the stored XML before
     * `setXmlNfceAutorizado` replaces it, and the items are recalculated inside
     * `inicializarDocumentoEletronico` before their IBS/CBS/IS values are accumulated and the XML
     * is generated.
     */
    public void recontruir(Long idOperacao) throws UnicoMensagemUsuarioException {

		        Operacao operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(idOperacao);

        operacao.setVersaoNfce(VersaoLayoutNfe.V4);

        if (Util.stringNullOrEmpty(operacao.getVersaoEvdeMex())) {
            // The version is filled only when it is empty, so a version already stored is kept.
            operacao.setVersaoEvdeMex(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
        }

        Sessao sessao = CriarSessao.get(operacao);

        XmlNfceOriginal original = salvarXmlOriginal(operacao);

        DocumentoEletronicoRequest request = inicializarDocumentoEletronico(sessao, operacao);

        // Numeric codes of up to seven digits are replaced, e.g. 1234567 gets a new generated code
        // while 12345678 is kept.
        if (operacao.getNumeroChaveAcessoNfce().compareTo(Integer.valueOf(9999999)) <= 0) {
            operacao.setNumeroChaveAcessoNfce(Integer.valueOf(Util.gerarCodigoNumericoNfe()));
        }

        operacao.accumulateAllIbsCbsIs(request.getOperacao().getItens());

        GeraXmlNfce geraXmlNfce = new GeraXmlNfce(request);
        NfeXML nfeXML = geraXmlNfce.gerar();
        String xmlNfce = XStreamUtil.toXml(sessao, nfeXML, false, new Class[] { NfeXML.class });

        operacao.setXmlNfceAutorizado(xmlNfce.getBytes(StandardCharsets.UTF_8));
        operacao.setChaveAcessoNfce(geraXmlNfce.getIdChaveAcesso());

        OperacaoRN.getInstance().alterar(operacao, sessao);

        // The original is inserted only after the operation is saved, and only when
        // `salvarXmlOriginal` found none stored.
        if (original != null) {
            XmlNfceOriginalRN.getInstance().incluir(original, sessao);
        }
    }

    public void reconstruir(List<Long> operacoes) throws UnicoMensagemUsuarioException {

		        // Operations are rebuilt one at a time. An exception stops the remaining ids,
		        // while those already processed stay saved.
		        for (Long idOperacao : operacoes) {
				recontruir(idOperacao);
        }
    }

    /**
     * Returns a new, unsaved record holding the XML currently authorized on the operation, or null
     * when one already exists. Repeated rebuilds therefore never replace the first original. The
     * caller is responsible for saving it.
     */
    protected XmlNfceOriginal salvarXmlOriginal(Operacao operacao) {

		        XmlNfceOriginal original = XmlNfceOriginalRN.getInstance().buscarPorIdOperacaoNfce(operacao.getId());
        if (original == null) {
				original = new XmlNfceOriginal();
            original.setIdOperacaoNfce(operacao.getId());
            original.setXml(operacao.getXmlNfceAutorizado());
        } else {
            // Ja existe um xml original salvo, nao deve ser salvo novamente.
            original = null;
        }
        return original;
    }

    public DocumentoEletronicoRequest inicializarDocumentoEletronico(Sessao sessao, Operacao operacao) throws UnicoMensagemUsuarioException {

		        DocumentoEletronicoRequest request = new DocumentoEletronicoRequest();

        Filial filial = sessao.getFilial();
        Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());

        // When the branch state is not found, neither the state nor the country is set on the
        // request.
        if (estado != null) {
            request.setEstadoFilial(estado);

            Pais pais = PaisRN.getInstance().buscarPorId(estado.getIdPais());
            if (pais == null) {
                pais = new Pais();
                pais.setNome("BRASIL");
                // 1058=Brasil
                pais.setCodigoIbge(1058);
            }
            request.setPaisFilial(pais);
        }

        request.setFilial(filial);

        request.setCidadeFilial(CidadeRN.getInstance().buscarPorId(filial.getIdCidade()));

        NaturezaOperacaoRN cfopRN = NaturezaOperacaoRN.getInstance();

        ParametroNfceSat parametro = filial.getParametroNfceSat();

        CfopDocFiscal cfop = new CfopDocFiscal();
        // The five CFOPs come from the branch NFC-e parameters and cover sale, sale under ST, own
        // manufacture with and without ST, and service.
        cfop.setVenda(cfopRN.buscarPorId(parametro.getCfopVendaNfce()));
        cfop.setVendaSt(cfopRN.buscarPorId(parametro.getCfopVendaStNfce()));
        cfop.setFabricacaoPropria(cfopRN.buscarPorId(parametro.getCfopFabricacaoPropriaNfce()));
        cfop.setFabricacaoPropriaSt(cfopRN.buscarPorId(parametro.getCfopFabricacaoPropriaStNfce()));
        cfop.setServico(cfopRN.buscarPorId(parametro.getCfopServico()));
        request.setCfops(cfop);

        request.setOperacao(operacao);

        request.setConsumidorCidade(CidadeRN.getInstance().buscarPorId(operacao.getConsumidorIdCidade()));
        request.setConsumidorEstado(EstadoRN.getInstance().buscarPorId(operacao.getConsumidorIdEstado()));

        request.setFinalizadores(reconstruirFinalizador(operacao));
        // The message is rebuilt from the stored XML here, before `recontruir` overwrites that
        // XML.
        request.setMensagem(recontruirMsgAdicional(operacao));

        // The instance is discarded. Its constructor works only through side effects, saving the
        // items and setting the product map on the request.
        new ReconstroiItensXml(request, sessao);

        return request;
    }

    /**
     * When the operation has no message, it takes the complementary information from the stored
     * authorized XML and keeps it on the operation. An existing message is returned unchanged.
     */
    protected String recontruirMsgAdicional(Operacao operacao) {
        if (Util.stringNullOrEmpty(operacao.getMsgAdicional())) {
            String xml = Util.byteArrayToString(operacao.getXmlNfceAutorizado());
            NfeXML nfce = (NfeXML) XStreamUtil.toObject(xml, new Class[] { NfeXML.class });
            if (nfce != null && nfce.getInformacao().getInformacoesAdicionais() != null) {
                operacao.setMsgAdicional(nfce.getInformacao().getInformacoesAdicionais().getInformacoesComplementares());
            }
        }
        return operacao.getMsgAdicional();
    }

    /**
     * Builds one finalizer per distinct payment finalizer code. Payments that repeat a code reuse
     * the first lookup, and the map is keyed by the finalizer's own code.
     */
    protected Map<Integer, Finalizador> reconstruirFinalizador(Operacao operacao) {

		        Map<Integer, Finalizador> finalizadores = new HashMap<>();

        for (Pagamento recebimento : operacao.getPagamentos()) {
            if (!finalizadores.containsKey(recebimento.getFinalizador())) {
                Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(recebimento.getFinalizador());
                finalizadores.put(finalizador.getCodigo(), finalizador);
            }
        }
        return finalizadores;
    }
}
