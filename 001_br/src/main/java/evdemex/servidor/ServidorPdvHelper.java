/*
 * Prepares the data that electronic fiscal documents of a PDV session need: an operation number
 * with a timestamp, and request objects filled with the session's branch, city, state, country and
 * CFOP natures of operation. One eagerly created instance is shared through getInstance. novoDocE
 * creates a request and passes it to carregarDadosFilial. For NFC-e, carregarDadosFilial first
 * runs validarParametrosNfce, so a misconfigured branch fails with a user-facing exception before
 * any lookup or request field is touched. Apart from that instance the class keeps no state.
 */
package evdemex.servidor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.modulo.cadastros.regranegocio.CertificadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.NumeracaoOperacaoRN;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;

import java.util.HashMap;
import java.util.Map;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;
import evdemex.pojo.CfopDocFiscal;

public class ServidorPdvHelper {
    /**
     * Created when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final ServidorPdvHelper instance = new ServidorPdvHelper();

    public static ServidorPdvHelper getInstance() {
        return instance;
    }

    private ServidorPdvHelper() {
    }


    /**
     * Synchronized on the shared instance, so threads going through this helper never fetch a
     * number at the same moment. The map holds the number as text and the current date-time,
     * formatted with a pattern obtained the same way as the first key.
     */
    public synchronized Map<String, String> gerarNumeracaoOperacao(Sessao sessao) throws UnicoMensagemUsuarioException {
        // The result is turned into text with toString, so a null number here would end in a
        // NullPointerException.
        Integer numeroOperacao = NumeracaoOperacaoRN.getInstance().getProximoNumero(sessao);
        Map<String, String> mapa = new HashMap<>();
        mapa.put(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), numeroOperacao.toString());
        mapa.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), Util.formataDataHora(DataHoraFactory.getDataHora(), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
        return mapa;
    }

    public DocumentoEletronicoRequest novoDocE(Sessao sessao, boolean nfce) throws UnicoMensagemUsuarioException {
        DocumentoEletronicoRequest doc = new DocumentoEletronicoRequest();
        carregarDadosFilial(doc, sessao, nfce);
        return doc;
    }

    public void carregarDadosFilial(DocumentoEletronicoRequest doc, Sessao sessao, boolean nfce) throws UnicoMensagemUsuarioException {
        Filial filial = sessao.getFilial();
        // Validation runs only for NFC-e. Other callers skip it, yet the CFOPs below are still
        // read from the NFC-e/SAT parameters of the branch.
        if (nfce) {
            validarParametrosNfce(filial);
        }
        NaturezaOperacaoRN naturezaOperacaoRN = NaturezaOperacaoRN.getInstance();
        ParametroNfceSat configuracao = filial.getParametroNfceSat();

        CfopDocFiscal cfops = new CfopDocFiscal();
        // Each of the five CFOP ids in the branch configuration is resolved to its nature of
        // operation with one lookup per id.
        cfops.setVenda(naturezaOperacaoRN.buscarPorId(configuracao.getCfopVendaNfce()));
        cfops.setVendaSt(naturezaOperacaoRN.buscarPorId(configuracao.getCfopVendaStNfce()));
        cfops.setFabricacaoPropria(naturezaOperacaoRN.buscarPorId(configuracao.getCfopFabricacaoPropriaNfce()));
        cfops.setFabricacaoPropriaSt(naturezaOperacaoRN.buscarPorId(configuracao.getCfopFabricacaoPropriaStNfce()));
        cfops.setServico(naturezaOperacaoRN.buscarPorId(configuracao.getCfopServico()));
        
        // The state is loaded before the country because the country id comes from the state, not
        // from the branch.
        Estado estadoFilial = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
        Cidade cidadeFilial = CidadeRN.getInstance().buscarPorId(filial.getIdCidade());
        Pais paisFilial = PaisRN.getInstance().buscarPorId(estadoFilial.getIdPais());

        // The request is filled only after every lookup has run, so if a lookup throws, none of
        // these fields is set on doc.
        doc.setCfops(cfops);
        doc.setFilial(filial);
        doc.setCidadeFilial(cidadeFilial);
        doc.setEstadoFilial(estadoFilial);
        doc.setPaisFilial(paisFilial);
    }
    
    /**
     * The checks run in a fixed order and the first failure throws with the branch code appended,
     * so one call reports only one problem.
     */
    private void validarParametrosNfce(Filial filial) throws UnicoMensagemUsuarioException {
        if (CertificadoRN.getInstance().getCertificadoFilialOuNull(filial) == null) {
            throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") + filial.getCodigo());
        }
        // A filled municipal registration with an empty CNAE fails. Without a municipal
        // registration, CNAE is not required.
        if (!Util.stringNullOrEmpty(filial.getInscricaoMunicipal()) && Util.stringNullOrEmpty(filial.getCnae())) {
            throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") + filial.getCodigo());
        }
        // The token number is converted with Util.string2int and must be positive: "0" fails, "1"
        // passes.
        if (Util.string2int(filial.getParametroNfceSat().getNumeroTokenNfce()) <= 0) {
            throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") + filial.getCodigo());
        }
        // The token value is required only in the production environment. Other environments
        // accept it empty.
        if (filial.getParametroNfceSat().getTipoAmbienteNfce() == TipoAmbienteNfe.PRODUCAO && Util.stringNullOrEmpty(filial.getParametroNfceSat().getValorTokenNfce())) {
            throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") + filial.getCodigo());
        }
    }
}
