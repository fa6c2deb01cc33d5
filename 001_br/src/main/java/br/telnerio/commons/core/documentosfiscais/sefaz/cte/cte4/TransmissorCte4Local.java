/*
 * Runs the CT-e 4 operations in-process by delegating each one to a dedicated service object:
 * status query, submission, situation query and a shared event service. Each call builds a fresh
 * service and passes this transmitter in, so the service reuses the branch configuration kept by
 * TransmissorCte and no service object survives between calls. Schema validation is decided on
 * every call by isValidarSchemaXML(), so a change to that setting takes effect on the next
 * operation. The class also reports CTE4 as its web-service type and prefixes XSD names before the
 * inherited lookup.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.common.TransmissorCte;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.servico.ConsultaCte4;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.servico.ConsultaStatusServicoCte4;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.servico.RecepcaoCte4;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.servico.RecepcaoEventoCTe4;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaSituacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEventoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;

import java.math.BigDecimal;
import java.net.URL;
import java.time.LocalDateTime;

public class TransmissorCte4Local extends TransmissorCte implements TransmissorCte4 {

    /**
     * Branch and disagreement event go to TransmissorCte, which holds the state used by every
     * operation below.
     */
    public TransmissorCte4Local(Filial filial, PrestacaoServicoDesacordoCTe evento) throws UnicoMensagemUsuarioException {
        super(filial, evento);
    }

    @Override
    public RetornoConsultaStatusServicoCTE getStatusServico() throws UnicoMensagemUsuarioException {
        // The validation flag is passed to consultar, so the query itself decides whether to check
        // the XML.
        return new ConsultaStatusServicoCte4(this).consultar(isValidarSchemaXML());
    }

    @Override
    public RetornoCTe processar(String versao, CTeXML cte, FormaEmissaoCte formaEmissao) throws UnicoMensagemUsuarioException {
        // RecepcaoCte4 receives emission form, document and validation flag; the versao argument
        // is not forwarded.
        return new RecepcaoCte4(this).envia(formaEmissao, cte, isValidarSchemaXML());
    }

    @Override
    public RetornoEventoCTE cancelar(String versao, String chave, String protocolo, String justificativa) throws UnicoMensagemUsuarioException {
        // The event service is bound to version, key and validation flag at construction, and only
        // protocol and justification go to cancelar.
        return new RecepcaoEventoCTe4(this, versao, chave, isValidarSchemaXML()).cancelar(protocolo, justificativa);
    }

    @Override
    public RetornoEventoCTE transmitirCartaCorrecao(String versao, String chave, LocalDateTime dataEvento, EventoCartaCorrecaoCTe ev, int sequencia) throws UnicoMensagemUsuarioException {
        // Same event service as cancellation; sequence and event date are passed to the
        // correction-letter call.
        return new RecepcaoEventoCTe4(this, versao, chave, isValidarSchemaXML()).transmitirCartaCorrecao(ev, sequencia, dataEvento);
    }

    @Override
    public RetornoConsultaSituacaoCTe consultar(String chave) throws UnicoMensagemUsuarioException {
        // The key is forwarded with the validation flag to a new ConsultaCte4.
        return new ConsultaCte4(this).consultar(chave, isValidarSchemaXML());
    }

    @Override
    public RetornoConsultaDFE downloadCTe(String ultNSU, String cnpjEmpresa) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public RetornoEventoCTE contingenciaEPEC(String versao, String chave, LocalDateTime data, String tipo, BigDecimal valorPrestacao,
                                             BigDecimal valorBaseCalculo, BigDecimal valorICMS,
                                             int indicadorNominal, String cnpjEmitente, String ieEmitente,
                                             String razaoSocialTomador, String cnpjTomador,
                                             String ieTomador, String ufTomador, FormaEmissaoCte enmForma) throws UnicoMensagemUsuarioException {
        // Unlike the other events, this one uses a constructor that takes an explicit URL from
        // getUrl with a fixed service name and enmForma, so the EPEC endpoint depends on the
        // emission form. All the fiscal values are passed unchanged, with the event date last.
        return new RecepcaoEventoCTe4(this, getUrl(ErroAlertaResponse.IiIIiiiiiiIiiI(""), enmForma), versao, chave, isValidarSchemaXML())
                .contingenciaEPEC(tipo, valorPrestacao, valorBaseCalculo, valorICMS, indicadorNominal, cnpjEmitente, ieEmitente, razaoSocialTomador, cnpjTomador, ieTomador, ufTomador, data);
    }

    @Override
    public RetornoEventoCTE transmitirPrestacaoServicoDesacordo(String versao, PrestacaoServicoDesacordoCTe prestacaoServico)
            throws UnicoMensagemUsuarioException {
        // The key is read from the event object, so prestacaoServico must not be null; the
        // cancellation below follows the same pattern.
        return new RecepcaoEventoCTe4(this, versao, prestacaoServico.getChaveCte(), isValidarSchemaXML())
                .transmitirPrestacaoServicoDesacordo(prestacaoServico);
    }

    @Override
    public RetornoEventoCTE cancelarPrestacaoServicoDesacordo(String versao, PrestacaoServicoDesacordoCTe prestacaoServico)
            throws UnicoMensagemUsuarioException {
        return new RecepcaoEventoCTe4(this, versao, prestacaoServico.getChaveCte(), isValidarSchemaXML())
                .cancelarPrestacaoServicoDesacordo(prestacaoServico);
    }

    @Override
    public URL getXSDResouce(String xsd) {
        // Puts a fixed prefix in front of the requested schema name before delegating, so callers
        // pass only the bare XSD file name.
        return super.getXSDResouce(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") + xsd);
    }

    @Override
    protected TipoServicoWebService getTipoServicoWebService() {
        // Reports CTE4 as the web-service type of this transmitter.
        return TipoServicoWebService.CTE4;
    }
}
