/*
 * Implements the NFS-e provider contract for municipalities served by the Governa SOAP service. It
 * builds query, batch-submission and cancellation XML from Rps, Prestador, Tomador and Servico,
 * saves a copy of each request through the transmitter's file storage, posts it with
 * UniSoapNfseGoverna to the municipality's production URL, and maps the typed answer into a
 * RetornoProvedor. Each of the three web-service methods runs in the same order: build the XML,
 * save it, resolve the municipality by IBGE code (failing if unknown), send, and map the answer
 * only when it is non-null. The transmitter given to the constructor is the shared state,
 * supplying both storage and the SSL socket factory. The other overrides report fixed
 * capabilities, tie the two extra configuration slots to FormaRecolhimento and RegimeRecolhimento,
 * parse AIDF files and delegate printing.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.Tomador;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.common.ServicoBaseNFSE;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.enuns.FormaRecolhimento;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.enuns.RegimeRecolhimento;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcConsultaRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcInfConsultaRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcInfNotCan;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcInfRetNotCan;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcInfRetRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcInfRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcItemRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcItensRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcLoteCancelamento;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcLoteRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcNotCan;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoLoteCancelamento;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoLoteRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRps;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

public class ProvedorGoverna extends ServicoBaseNFSE implements Provedor {

    /**
     * The transmitter is kept by ServicoBaseNFSE and read back through getTransmissor() for file
     * storage and for the SSL socket factory in every web-service call.
     */
    public ProvedorGoverna(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    /**
     * Builds a new array of four Parametro definitions on every call, each from three text
     * arguments.
     */
    @Override
    public Parametro[] getParametro() {
        Parametro[] parametro = new Parametro[4];
        parametro[0] = new Parametro(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
        parametro[1] = new Parametro(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        parametro[2] = new Parametro(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "", CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        parametro[3] = new Parametro(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "", CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        return parametro;
    }

    /**
     * Returns the transmitter's SSL socket factory only when the URL starts with the prefix tested
     * here; for any other URL the result is null, and that null is what the web-service methods
     * pass to consumir. The URL must be non-null, or startsWith throws.
     */
    public SSLConnectionSocketFactory getSslConnectionFactory(String url) {
        SSLConnectionSocketFactory sslSocketFactory = null;
        if (url.startsWith(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) {
            sslSocketFactory = getTransmissor().getSslConnectionSocketFactory();
        }
        return sslSocketFactory;
    }

    /**
     * Looks up one RPS by its number and verification code. The answer is mapped into the returned
     * object's link, status, message, RPS number, NFS-e number and authenticity code.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String codigoVerificacao, String usuarioAdmin, String senhaAdmin, String host, String numeroRps, String usuarioPrestador, Long numero, String serie, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor();
        String xmlConsulta = montaXmlConsulta(parametros, prestador, codigoVerificacao, numeroRps);
        String prefixoEndpoint;
        // The request XML is stored before it is sent, under a name built from a prefix, the
        // formatted current date-time and a suffix, so a copy exists even when the call later
        // fails.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + br.telnerio.commons.core.util.Util.formataDataHora(DataHoraFactory.getDataHora(), "") + CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), xmlConsulta);
        // Throws UnicoMensagemUsuarioException when the prestador's IBGE code has no entry in
        // MunicipiosNfseUnico, so no request is sent for an unknown city.
        MunicipiosNfseUnico municipiosNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());

        /* Consumer */
        UniSoapNfseGoverna consumer = new UniSoapNfseGoverna(municipiosNfse.getUrlProducao(), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        consumer.setEnvelope(xmlConsulta);

        //Endpoint e connection para o https
        prefixoEndpoint = municipiosNfse.getUrlProducao();

        TcRetornoConsultaRPS retorno;
        // When consumir yields null, the branch is skipped and the empty RetornoProvedor created
        // at the start is returned with no status, link or message.
        if ((retorno = consumer.consumir(getSslConnectionFactory(prefixoEndpoint), TcRetornoConsultaRPS.class)) != null) {

            // Validando o resultado
            if (!retorno.getTcValidaConsultaRPS().isValidado()) {
                // A response that failed validation ends the query here with an exception whose
                // text includes the service's occurrence description, so nothing is mapped into
                // the result.
                throw new UnicoMensagemUsuarioException(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + retorno.getTcValidaConsultaRPS().getDescricaoOcorrencia());
            }

            //Atribuindo o retorno para o provedor
            retornoProvedor.comLinkNFSe(municipiosNfse.getSitePrefeitura() + TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + prestador.getInscricaoMunicipal() + CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + retorno.getTcRetConsultaRPS().getTcInfRetConsultaRPS().getNumeroNfse() + TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + codigoVerificacao)
                    .comStatusNfse(retorno.getTcRetConsultaRPS().getTcInfRetConsultaRPS().isRetornoImportacao() ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                    .comMensagem(retorno.getTcRetConsultaRPS().getTcInfRetConsultaRPS().getDescricaoOcorrencia())
                    .comNumeroNotaFiscal(retorno.getTcRetConsultaRPS().getTcInfRetConsultaRPS().getNumeroRps())
                    .comNumero(retorno.getTcRetConsultaRPS().getTcInfRetConsultaRPS().getNumeroNfse())
                    .comCodigoAutenticidade(retorno.getTcRetConsultaRPS().getTcInfRetConsultaRPS().getCodigoVerificacao())
                    .comMensagem(retorno.getTcRetConsultaRPS().getTcInfRetConsultaRPS().getDescricaoOcorrencia());
        }

        // When the service answered, the link joins the city's site, the municipal registration,
        // the returned NFS-e number and the verification code received as an argument. Status is
        // AUTORIZADA when the import flag is true and REJEITADA otherwise.
        return retornoProvedor;
    }

    /**
     * Sends every RPS in the list as one batch and returns one RetornoProvedor for the whole
     * batch, with an NFSeRetornoLote entry for each RPS the service reports back.
     */
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException {

        // Despite its name, retornoXml holds the outgoing batch XML; it is both saved and set as
        // the envelope.
        String retornoXml = montaXmlEnvio(parametros, prestador, listaRps);

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + br.telnerio.commons.core.util.Util.formataDataHora(DataHoraFactory.getDataHora(), "") + TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), retornoXml);
        MunicipiosNfseUnico municipiosNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());
        /* Consumer */

        UniSoapNfseGoverna consumer = new UniSoapNfseGoverna(municipiosNfse.getUrlProducao(), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
        consumer.setEnvelope(retornoXml);

        //Endpoint e connection para o https
        String prefixoEndpoint = municipiosNfse.getUrlProducao();

        TcRetornoLoteRps retorno = consumer.consumir(getSslConnectionFactory(prefixoEndpoint), TcRetornoLoteRps.class);
        // The sent XML is attached before the response is checked, so the caller gets it back even
        // when consumir yields null.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comXmlEnvio(retornoXml);

        if (retorno != null) {
            // The batch status comes only from the lot validation flag, while each returned RPS
            // gets its own status from its import flag, so a validated lot can still contain
            // rejected items.
            retornoProvedor.comStatusNfse(retorno.getValidacaoLoteRps().isValidado() ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA);
            retornoProvedor.comMensagem(retorno.getValidacaoLoteRps().getDescricaoOcorrencia());
            for (TcInfRetRps retornoEnvio : retorno.getRetornoRps().getListaRps()) {
                // Same link layout as in consultarRps, but the verification code here comes from
                // the service's answer for this RPS rather than from the caller.
                String urlNfse = municipiosNfse.getSitePrefeitura() + CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + prestador.getInscricaoMunicipal() + TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + retornoEnvio.getNumeroNfse() + CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + retornoEnvio.getCodigoVerificacao();
                NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno();
                nfseRetorno.comCodigoVerificacao(retornoEnvio.getCodigoVerificacao())
                        .comMensagem(retornoEnvio.getDescricaoOcorrencia())
                        .comNumeroNfse(retornoEnvio.getNumeroNfse())
                        .comNumeroRps(retornoEnvio.getNumeroRps())
                        .comLinkNfse(urlNfse)
                        .comStatus(retornoEnvio.isRetornoImportacao() ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA);
                // Entries are added in the order the service lists them, not the order of
                // listaRps.
                retornoProvedor.addNfseRetornoLote(nfseRetorno);
            }
        }
        return retornoProvedor;
    }

    /**
     * Cancels a single RPS, identified by its number and verification code, with the caller's
     * reason. The request built below holds exactly one note.
     */
    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps rps, String motivo) throws UnicoMensagemUsuarioException {
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor();
        String xmlCancelamento = montaXmlCancelamento(parametros, prestador, rps.getNumero(), rps.getCodigoVerificacao(), motivo);

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + br.telnerio.commons.core.util.Util.formataDataHora(DataHoraFactory.getDataHora(), "") + CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), xmlCancelamento);

        // Resolved after the XML is saved, so an unknown city still leaves a stored cancellation
        // file.
        MunicipiosNfseUnico municipiosNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());

        UniSoapNfseGoverna consumer = new UniSoapNfseGoverna(municipiosNfse.getUrlProducao(), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        consumer.setEnvelope(xmlCancelamento);

        //Endpoint e connection para o https
        String prefixoEndpoint = municipiosNfse.getUrlProducao();

        TcRetornoLoteCancelamento retorno;
        if ((retorno = consumer.consumir(getSslConnectionFactory(prefixoEndpoint), TcRetornoLoteCancelamento.class)) != null) {
            // Each note in the answer writes its status and message onto the same RetornoProvedor
            // in turn: CANCELADA when its import flag is true, REJEITADA otherwise.
            for (TcInfRetNotCan notas : retorno.getRetornoCancelamento().getListaNotas()) {
                retornoProvedor.comStatusNfse(notas.isRetornoImportacao() ? StatusNfse.CANCELADA : StatusNfse.REJEITADA)
                        .comMensagem(notas.getDescricaoOcorrencia());
            }
        }
        // A null answer leaves the returned object empty, with no status set.
        return retornoProvedor;
    }

    /**
     * Puts the RPS number and verification code in TcInfConsultaRPS, wraps that in TcConsultaRPS
     * with the access key read from the parameters, the layout version and the municipal
     * registration, then serialises it with XStreamUtil. A missing access-key parameter propagates
     * as UnicoMensagemUsuarioException.
     */
    private String montaXmlConsulta(Parametros parametros, Prestador prestador, String codigoVerificacao, String numeroRps) throws UnicoMensagemUsuarioException {
        TcInfConsultaRPS tcInfConsultaRPS = new TcInfConsultaRPS();
        tcInfConsultaRPS.setCodigoVerificacao(codigoVerificacao);
        tcInfConsultaRPS.setNumeroRps(numeroRps);

        TcConsultaRPS tcConsultaRPS = new TcConsultaRPS();
        tcConsultaRPS.setChaveAcesso(parametros.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        tcConsultaRPS.setVersaoLayoutArquivo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        tcConsultaRPS.setInscricaoCadastral(prestador.getInscricaoMunicipal());
        tcConsultaRPS.setInformacaoRPS(tcInfConsultaRPS);

        return XStreamUtil.toXml(tcConsultaRPS, true, true, TcConsultaRPS.class);
    }

    /**
     * Turns each Rps into a TcInfRps with its service items, collects them in one TcRps, and wraps
     * that in a TcLoteRps carrying the access key, layout version and municipal registration.
     */
    private String montaXmlEnvio(Parametros parametros, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException {

        TcRps tcRps = new TcRps();

        for (Rps rps : listaRps) {
            Tomador tomador = rps.getTomador();
            // Every RPS must have at least one service: the first one supplies the activity code
            // and ISS rate for the whole RPS, and an empty list throws IndexOutOfBoundsException
            // here.
            Servico servico = rps.getServicos().get(0);
            TcInfRps tcInfRps = new TcInfRps();
            tcInfRps.setNumeroRps(rps.getNumeroNotaFiscal());
            tcInfRps.setCodigoVerificacao(rps.getCodigoVerificacao());
            tcInfRps.setVersaoLayoutImpressao(parametros.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
            tcInfRps.setCpfCnpjTomador(tomador.getCpfCnpjAlfaNumerico());
            // A null or empty state or municipal registration of the tomador is sent as an empty
            // string instead of null.
            tcInfRps.setInscricaoEstadualTomador(br.telnerio.commons.core.util.Util.stringNullOrEmpty(tomador.getInscricaoEstadual()) ? "" : tomador.getInscricaoEstadual());
            tcInfRps.setInscricaoMunicipalTomador(br.telnerio.commons.core.util.Util.stringNullOrEmpty(tomador.getInscricaoMunicipal()) ? "" : tomador.getInscricaoMunicipal());
            // Legal entities are named by razão social and everyone else by nome fantasia.
            tcInfRps.setNomeTomador(tomador.isPessoaJuridica() ? tomador.getRazaoSocial() : tomador.getNomeFantasia());
            // The house number, with its separator, is appended only when present; otherwise only
            // the street is sent.
            tcInfRps.setEnderecoTomador(tomador.getLogradouro() + (br.telnerio.commons.core.util.Util.stringNullOrEmpty(tomador.getNumero()) ? "" : CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + tomador.getNumero()));
            tcInfRps.setBairroTomador(tomador.getBairro());
            tcInfRps.setNomeCidadeTomador(tomador.getNomeMunicipio());
            tcInfRps.setUfTomador(tomador.getUf());
            tcInfRps.setCepTomador(tomador.getCep());
            tcInfRps.setEmailTomador(tomador.getEmail());
            // A null or empty phone is sent as null; otherwise the first character is dropped, so
            // a stored value of 12 characters is sent as its last 11.
            tcInfRps.setFoneTomador(br.telnerio.commons.core.util.Util.stringNullOrEmpty(tomador.getTelefone()) ? null : tomador.getTelefone().substring(1));
            tcInfRps.setCodigoAtividade(servico.getCodigoItemListaServico());
            tcInfRps.setAliquotaISS(servico.getAliquotaISS());                              // Alíquota do ISS
            // Slot 2 feeds the collection regime and slot 1 the collection form, matching the enum
            // classes returned by getClasseEnumConfiguracaoAdicional2 and
            // getClasseEnumConfiguracaoAdicional1.
            tcInfRps.setRegimeRecolhimento(rps.getConfiguracaoAdicional2());                // Enumerado
            tcInfRps.setFormaRecolhimento(rps.getConfiguracaoAdicional1());
            // The competence month (1 to 12) and year are taken from the emission date, so it must
            // be non-null.
            tcInfRps.setMesCompetencia(rps.getDataEmissao().getMonthValue());
            tcInfRps.setAnoCompetencia(rps.getDataEmissao().getYear());
            tcInfRps.setEmissaoRps(rps.getDataEmissao());
            // Transfer and deduction values are always sent as zero, and the other-withholdings
            // description below as an empty string.
            tcInfRps.setValorRepasse(BigDecimal.ZERO);
            tcInfRps.setValorDeducao(BigDecimal.ZERO);
            tcInfRps.setValorDesconto(rps.getValorDescontoTotal());
            tcInfRps.setValorPis(rps.getValorRetencaoPIS());
            tcInfRps.setValorCofins(rps.getValorRetencaoCOFINS());
            tcInfRps.setValorInss(rps.getValorRetencaoINSS());
            tcInfRps.setValorIR(rps.getValorRetencaoIR());
            tcInfRps.setValorCsll(rps.getValorRetencaoCSLL());
            tcInfRps.setValorOutrasRetencoes(rps.getValorOutrasRetencoes());
            tcInfRps.setDescricaoOutrasRetencoes("");
            tcInfRps.setUfPrestacaoServico(rps.getSiglaUfPrestacaoServico());
            tcInfRps.setCodigoMunicipioPrestacaoServico(rps.getCodigoIBGEMunicipioPrestacaoServico());
            tcInfRps.setObservacao(rps.getObservacao());

            TcItensRps itensRps = new TcItensRps();
            // Item sequence numbers restart at 1 for each RPS and follow list order: three
            // services give 1, 2 and 3.
            int sequencial = 1;
            for (Servico servico_ : rps.getServicos()) {
                TcItemRps itemRps = new TcItemRps();
                itemRps.setSequencia(sequencial);                      // Numero de sequência dos itens da RPS
                itemRps.setDescricaoServico(servico_.getDescricao());
                sequencial++;
                itemRps.setPrecoUnitario(servico_.getPrecoUnitario());
                itensRps.addItem(itemRps);
            }

            tcInfRps.setItensRps(itensRps);

            tcRps.addRps(tcInfRps);
        }


        // The lot envelope is built after the loop, so an empty listaRps still produces a lot with
        // an empty RPS group.
        TcLoteRps tcLoteRps = new TcLoteRps();
        tcLoteRps.setChaveAcesso(parametros.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        tcLoteRps.setVersaoLayoutArquivo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        tcLoteRps.setInscricaoCadastral(prestador.getInscricaoMunicipal());
        tcLoteRps.setGrupoRps(tcRps);


        return XStreamUtil.toXml(tcLoteRps, true, true, TcLoteRps.class);
    }

    /**
     * Builds one TcInfNotCan with the note number, verification code and reason, adds it to a
     * TcNotCan, and wraps that in a TcLoteCancelamento with the same access key, layout version
     * and registration fields as the other requests.
     */
    private String montaXmlCancelamento(Parametros parametros, Prestador prestador, String numero, String codigoVerificacao, String motivo) throws UnicoMensagemUsuarioException {
        TcInfNotCan notCan = new TcInfNotCan();
        notCan.setNumeroNota(numero);
        notCan.setCodigoVerificacao(codigoVerificacao);
        notCan.setDescricaoMotivoCancelamento(motivo);
        TcNotCan tcNotCan = new TcNotCan();
        tcNotCan.addNota(notCan);

        TcLoteCancelamento tcLoteCancelamento = new TcLoteCancelamento();
        tcLoteCancelamento.setChaveAcesso(parametros.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        tcLoteCancelamento.setVersaoLayoutArquivo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        tcLoteCancelamento.setInscricaoCadastral(prestador.getInscricaoMunicipal());
        tcLoteCancelamento.setGrupoNotasCanceladas(tcNotCan);

        return XStreamUtil.toXml(tcLoteCancelamento, true, true, TcLoteCancelamento.class);
    }

    /**
     * Returns null, not an array, so callers get no natureza options from this provider.
     */
    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        return null;
    }

    /**
     * Labels for the two extra configuration slots; slot 3 has no label and no enum class.
     */
    @Override
    public String getNomeConfiguracaoAdicional1() {
        return TituloRegistroBanrisul.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getNomeConfiguracaoAdicional2() {
        return CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getNomeConfiguracaoAdicional3() {
        return null;
    }

    /**
     * The municipality argument is not consulted; every city gets FormaRecolhimento for slot 1.
     */
    @Override
    public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipiosNfseUnico) {
        return FormaRecolhimento.class;
    }

    @Override
    public Class getClasseEnumConfiguracaoAdicional2() {
        return RegimeRecolhimento.class;
    }

    @Override
    public Class getClasseEnumConfiguracaoAdicional3() {
        return null;
    }

    @Override
    public Class getClasseEnumSituacaoTributariaNFSe() {
        return null;
    }

    /**
     * Both grouping flags are false whatever the parameters, so items are neither grouped by
     * service code when sent nor when printed.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
        return false;
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) {
        return false;
    }

    @Override
    public boolean isUtilizaDadosDaObra() {
        return false;
    }

    /**
     * Returns null, so callers receive no list of results from a batch-return file.
     */
    @Override
    public List<RetornoProvedor> processarRetornoLote(String retornoLote) {
        return null;
    }

    /**
     * Reads an AIDF file line by line and builds one NotaFiscalAIDF per line that starts with the
     * marker tested below; other lines are skipped. A null or empty list gives an empty result.
     */
    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> conteudoArquivo) throws UnicoMensagemUsuarioException {
        List<NotaFiscalAIDF> listaNota = new ArrayList<>();
        NotaFiscalAIDF nota;
        if (!br.telnerio.commons.core.util.Util.listNullOrEmpty(conteudoArquivo)) {
            for (String aConteudoArquivo : conteudoArquivo) {
                if (aConteudoArquivo.startsWith(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""))) {
                    nota = new NotaFiscalAIDF();
                    // Characters 11 to 20 hold the note number; converting through Long drops
                    // leading zeros, so "0000001234" becomes "1234". A matching line must be at
                    // least 21 characters long, and those ten characters must parse as a number,
                    // or an exception is thrown.
                    String numeroNotaFiscal = Long.valueOf(aConteudoArquivo.substring(11, 21)).toString();
                    nota.setNumeroRps(numeroNotaFiscal);
                    //Codigo de autenticidade
                    nota.setCodigoVerificacao(aConteudoArquivo.substring(21));
                    listaNota.add(nota);
                }
            }
        }
        return listaNota;
    }

    @Override
    public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe signature, Parametros parametros) throws UnicoMensagemUsuarioException {
        // An RPS whose status is NORMAL is printed with the RPS layout and any other status with
        // the NFS-e layout; the status must be non-null, since equals is called on it.
        return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros, rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        return false;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        // Zero is returned as the size limit of the service's extra information.
        return 0;
    }

    @Override
    public Class getClasseEnumMotivoCancelamento() {
        return null;
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String numeroInicio, String numeroFinal, String motivo) throws UnicoMensagemUsuarioException {
        // Returns null, so callers get no RetornoProvedor for a numbering-void request.
        return null;
    }

    /**
     * Maps an IBGE code to its MunicipiosNfseUnico entry, which supplies both the production URL
     * and the city's site used for links; an unknown code raises a user-facing exception instead
     * of returning null.
     */
    private MunicipiosNfseUnico getMunicipio(String codigoMunicipio) throws UnicoMensagemUsuarioException {
        MunicipiosNfseUnico municipio = MunicipiosNfseUnico.getPorCodigoIBGE(codigoMunicipio);
        if (municipio == null) {
            throw new UnicoMensagemUsuarioException(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
        }
        return municipio;
    }

    public String getDiretorioXML(Parametros parametros) throws UnicoMensagemUsuarioException {
        String diretorio = "";
        try {
            // A missing parameter is not an error here: the exception is swallowed, the value
            // stays empty and the default directory below is used.
            diretorio = parametros.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            // sem o parâmetro, usa o diretório padrão
        }
        if (br.telnerio.commons.core.util.Util.stringNullOrEmpty(diretorio)) {
            diretorio = CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
        }
        // The platform file separator is always appended, so "xml" becomes "xml/" on a system
        // using "/", and callers can append a file name directly.
        return diretorio + br.telnerio.commons.core.util.Util.fileSeparator;
    }
}
