/*
 * Implements the Provedor contract for a municipal NFS-e service that is reached over HTTP with
 * JSON bodies. enviarRps builds an NfseEnvioModernaRequest from the first RPS in the list, POSTs
 * it through transmite, and then calls consultarRps, so the caller gets the status that the lookup
 * reports. cancelarRps sends a smaller request holding only the note number, the provider
 * registration and the reason. All traffic goes through transmite, which resolves the URL, timeout
 * and authorization from Parametros and uses GET when no body is given. When a response carries
 * compressed XML, transmite unpacks it, saves a copy and attaches it to the response.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.AtividadeModerna;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.CancelamentoModerna;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.Contato;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.DadosNota;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.Endereco;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.NfseEnvioModernaRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.NfseRetornoModerna;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.PrestadorModerna;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.RpsModerna;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.ServicoModerna;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.ValoresModerna;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends ServicoBaseNFSE, whose getTransmissor supplies the file storage that transmite uses to
 * save returned XML. Several interface methods return fixed flags or null, so those features
 * report nothing for this provider.
 */
public class ProvedorPrefeituraModerna extends ServicoBaseNFSE implements Provedor {


    /**
     * Fallback base URLs, used by getUrlTransmissao only when the URL parameter cannot be read.
     * isProducao picks one of them, and the municipality and state are then substituted into it.
     */
    private static String URL_HOMOLOGACAO = "";
    private static String URL_PRODUCAO = "";

    /**
     * Created on the first call to getTransmissorRest and reused by every later transmission of
     * this instance.
     */
    private ProvedorPrefeituraModernaTransmissorUniRest transmissor;

    public ProvedorPrefeituraModerna(TransmissorNfseLocal transmissorNFSELocal) {
        super(transmissorNFSELocal);
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        return true;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        return 0;
    }

    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        return null;
    }

    /**
     * Returns NaturezaOperacao.class for every municipality. montaRequestEnvio reads the matching
     * configuracaoAdicional1 value as a long for the note's naturezaOperacao.
     */
    @Override
    public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipioNfseUnico){
        return NaturezaOperacao.class;
    }

    @Override
    public Class getClasseEnumConfiguracaoAdicional2() {
        return null;
    }

    @Override
    public Class getClasseEnumConfiguracaoAdicional3() {
        return null;
    }

    /**
     * Only prestador, parametros and numeroRps are used; the other arguments are ignored. The
     * status starts as REJEITADA and changes only when the response carries note data whose
     * situation code is 1 or 2.
     */
    @Override
    public RetornoProvedor consultarRps( Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String cnpjResponsavel, String senhaResponsavel, String versaoSchema, String numeroNfse, String numeroRps, String tipoRps, Long lote, String situacaoLote, LocalDate data) throws UnicoMensagemUsuarioException {
        RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor();
        // A null request body makes transmite issue a GET. The lookup key is numeroRps appended to
        // a fixed path suffix.
        NfseRetornoModerna response = transmite( prestador, parametros, ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + numeroRps, null);

        StatusNfse statusNfse = StatusNfse.REJEITADA;
        StringBuilder mensagemErro = new StringBuilder();

        // Joins the provider error into one text: the message, the detail, then each detailed
        // error on its own line. For example, message "A", detail "B" and errors ["c","d"] give
        // "A⏎B⏎c⏎d".
        if (response.getMessage() != null) {
            mensagemErro.append(response.getMessage().getMessage())
                    .append(Util.lineSeparator)
                    .append(response.getMessage().getDetail());
            for(String erro : response.getMessage().getDetailError()) {
                mensagemErro.append(Util.lineSeparator).append(erro);
            }

            // Any error response other than 404 aborts with an exception. A 404 falls through, so
            // a not-found RPS comes back as a normal result.
            if (response.getResponseCode().getCode() != 404)
                throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Util.lineSeparator + mensagemErro);
        }

        // For a not-found RPS, returns the queried RPS number with REJEITADA and the collected
        // error text.
        if (response.getResponseCode().getCode() == 404) {
            retorno.comNumero(numeroRps)
                    .comStatusNfse(statusNfse)
                    .comMensagem(mensagemErro.toString());
        }

        // Situation 1 maps to AUTORIZADA and 2 to CANCELADA; any other code keeps REJEITADA. The
        // number set here is the NFS-e number from the response, which replaces the RPS number set
        // in the 404 branch.
        if (response.getDadosNfse() != null) {
            if (response.getDadosNfse().getSituacaoNfse().equals(1L))
                statusNfse = StatusNfse.AUTORIZADA;
            else if (response.getDadosNfse().getSituacaoNfse().equals(2L))
                statusNfse = StatusNfse.CANCELADA;

            // The XML is attached only when transmite filled xmlAutorizado from a compressed
            // payload. The status description doubles as the message.
            retorno
                    .comNumero(response.getDadosNfse().getNumeroNfse().toString())
                    .comLinkNFSe(response.getDadosNfse().getLinkNfse())
                    .comCodigoAutenticidade(response.getDadosNfse().getCodigoValidacao())
                    .comStatusNfse(statusNfse)
                    .comMensagem(statusNfse.getDescricao())
                    .comXmlRetorno(!Util.stringNullOrEmpty(response.getXmlAutorizado()) ? response.getXmlAutorizado() : null);
        }


        return retorno;
    }

    /**
     * Sends only lista.get(0); any further elements are not transmitted. Any error message in the
     * response throws, so a normal return means the provider accepted the note.
     */
    @Override
    public RetornoProvedor enviarRps( ListenerProcessoNfse listenerProcesso, Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, List<Rps> lista) throws UnicoMensagemUsuarioException {
        Rps rps = lista.get(0);
        NfseEnvioModernaRequest request = montaRequestEnvio(parametros, prestador, rps);

        NfseRetornoModerna response = transmite( prestador, parametros, ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), request);

        if (response.getMessage() != null) {
            StringBuilder mensagemErro = new StringBuilder();
            mensagemErro.append(response.getMessage().getMessage())
                    .append(Util.lineSeparator)
                    .append(response.getMessage().getDetail());
            for(String erro : response.getMessage().getDetailError()) {
                mensagemErro.append(Util.lineSeparator).append(erro);
            }

            throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Util.lineSeparator + mensagemErro);
        }

        // consultarRps keys its GET on numeroRps, which here is the RPS's getNumeroNotaFiscal. The
        // returned note number goes into numeroNfse, which the lookup does not use.
        return consultarRps(proxy, signature, parametros, prestador, null, null, null, response.getDadosNfse().getNumero().toString(), lista.get(0).getNumeroNotaFiscal(), null, null, null, null);

    }

    /**
     * POSTs the cancellation request. Any error message throws; otherwise the result carries the
     * returned number, the provider's message and CANCELADA, with no follow-up lookup.
     */
    @Override
    public RetornoProvedor cancelarRps( Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps rps, String motivo ) throws UnicoMensagemUsuarioException {
        RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor();
        NfseEnvioModernaRequest request = montaRequestCancelamento(rps, motivo, prestador);

        NfseRetornoModerna response = transmite( prestador, parametros, ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), request);

        if (response.getMessage() != null) {
            StringBuilder mensagemErro = new StringBuilder();
            mensagemErro.append(response.getMessage().getMessage())
                    .append(Util.lineSeparator)
                    .append(response.getMessage().getDetail());
            for(String erro : response.getMessage().getDetailError()) {
                mensagemErro.append(Util.lineSeparator).append(erro);
            }

            throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Util.lineSeparator + mensagemErro);
        }

        retorno.comNumero(response.getDadosNfse().getNumero().toString())
                .comMensagem(response.getDadosNfse().getMensagem())
                .comStatusNfse(StatusNfse.CANCELADA);

        return retorno;
    }

    /**
     * Numbering invalidation is not implemented for this provider; callers receive null.
     */
    @Override
    public RetornoProvedor inutilizarNumeracao( Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String numeroInicial, String numeroFinal, String motivo) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Maps the internal RPS into the provider JSON tree: the taker with its address and contact,
     * the provider registration, the RPS identification, one entry per service, the summed values
     * and the activity codes.
     */
    private NfseEnvioModernaRequest montaRequestEnvio(Parametros parametros, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
        TomadorModerna tomador = new TomadorModerna();
        tomador.setTipoPessoa((!rps.getTomador().getPais().equalsIgnoreCase("") ? ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") : (rps.getTomador().isPessoaJuridica() ? "" : "")));
        tomador.setNrDocumento(rps.getTomador().getCpfCnpjAlfaNumerico());
        tomador.setRazaoSocial(rps.getTomador().getRazaoSocial());

        PrestadorModerna prestadorModerna = new PrestadorModerna();
        // Long.valueOf requires a purely numeric registration and raises NumberFormatException
        // otherwise. The cancellation path uses Util.string2long instead.
        prestadorModerna.setInscricaoMunicipal(Long.valueOf(prestador.getInscricaoMunicipal()));

        Endereco endereco = new Endereco();
        endereco.setLogradouro(rps.getTomador().getLogradouro());
        endereco.setNumero(rps.getTomador().getNumero());
        endereco.setComplemento(rps.getTomador().getComplemento());
        endereco.setBairro(rps.getTomador().getBairro());
        // The IBGE code and the postal code are converted with Util.string2long, so the JSON
        // carries them as numbers rather than text.
        endereco.setMunicipio(Util.string2long(rps.getTomador().getCodigoIBGEMunicipio()));
        endereco.setCep(Util.string2long(rps.getTomador().getCep()));
        tomador.setEndereco(endereco);

        Contato contato = new Contato();
        contato.setTelefone(rps.getTomador().getTelefoneComercial());
        contato.setEmail(rps.getTomador().getEmail());
        contato.setInscricaoEstadual(rps.getTomador().getInscricaoEstadual());
        contato.setInscricaoMunicipal(rps.getTomador().getInscricaoMunicipal());
        tomador.setContato(contato);

        RpsModerna rpsModerna = new RpsModerna();
        rpsModerna.setNumero(Util.string2long(rps.getNumeroNotaFiscal()));
        rpsModerna.setSerie(Util.string2long(rps.getSerie()));
        // The RPS type is always sent as 1.
        rpsModerna.setTipo(1L);
        rpsModerna.setDataEmissao(rps.getDataEmissao().toString());

        BigDecimal valorServicos = BigDecimal.ZERO;
        BigDecimal valorPis = BigDecimal.ZERO;
        BigDecimal valorCofins = BigDecimal.ZERO;
        BigDecimal valorInss = BigDecimal.ZERO;
        BigDecimal valorIr = BigDecimal.ZERO;
        BigDecimal valorCsll = BigDecimal.ZERO;
        BigDecimal valorDescontoIncondicionado = BigDecimal.ZERO;
        BigDecimal valorDescontoCondicionado = BigDecimal.ZERO;
        BigDecimal valorBaseCalculo = BigDecimal.ZERO;
        BigDecimal valorAliquota = BigDecimal.ZERO;
        BigDecimal valorIss = BigDecimal.ZERO;
        String codigoLc116 = "";
        String codigoCnae = "";
        String codigoTributacao = "";

        // Monetary fields are summed across all services. The rate, tributação code, CNAE and
        // LC116 code are overwritten on each pass, so the last service's values are sent. For
        // example, two services grossing 100.00 and 50.00 give valorServicos 150.00.
        List<ServicoModerna> servicosModerna = new ArrayList<>();
        for(Servico servico: rps.getServicos()) {
            ServicoModerna servicoModerna = new ServicoModerna();
            servicoModerna.setUnidade(servico.getUnidadeMedida());
            servicoModerna.setQuantidade(servico.getQuantidade());
            servicoModerna.setDescricao(servico.getDescricao());
            // Unit value is gross divided by quantity at scale 10 with HALF_EVEN, then rounded to
            // 6 places. For example, 100.00 over quantity 3 gives 33.3333333333 and then
            // 33.333333. A zero quantity makes divide throw ArithmeticException.
            servicoModerna.setValorUnitario(servico.getValorBruto().divide(servico.getQuantidade(), 10, RoundingMode.HALF_EVEN).setScale(6, RoundingMode.HALF_EVEN));
            servicosModerna.add(servicoModerna);

            valorServicos = valorServicos.add(servico.getValorBruto());
            valorIr = valorIr.add(servico.getValorRetencaoIR());
            valorInss = valorInss.add(servico.getValorRetencaoINSS());
            valorCsll = valorCsll.add(servico.getValorRetencaoCSLL());
            valorPis = valorPis.add(servico.getValorRetencaoPIS());
            valorCofins = valorCofins.add(servico.getValorRetencaoCOFINS());
            valorDescontoIncondicionado = valorDescontoIncondicionado.add(servico.getValorDescontoIncondicionado());
            valorDescontoCondicionado = valorDescontoCondicionado.add(servico.getValorDescontoCondicionado());
            valorBaseCalculo = valorBaseCalculo.add(servico.getValorBaseCalculoISS());
            valorAliquota = servico.getAliquotaISS();
            valorIss = valorIss.add(servico.getValorIss());

            codigoTributacao = servico.getCodigoTributacaoMunicipio();
            codigoCnae = servico.getCodigoCNAE();
            // The service list item code passes through Util.tiraZerosDaFrente before it is stored
            // as the LC116 code.
            codigoLc116 = Util.tiraZerosDaFrente(servico.getCodigoItemListaServico());
        }

        // Deductions come from the RPS total discount, not from the per-service discount sums,
        // which go to the two discount fields. Credit is always zero. The note total equals the
        // gross service sum, with no discounts or retentions subtracted.
        ValoresModerna valoresModerna = new ValoresModerna();
        valoresModerna.setValorServicos(valorServicos);
        valoresModerna.setValorDeducoes(rps.getValorDescontoTotal());
        valoresModerna.setValorPis(valorPis);
        valoresModerna.setValorCofins(valorCofins);
        valoresModerna.setValorInss(valorInss);
        valoresModerna.setValorIr(valorIr);
        valoresModerna.setValorCsll(valorCsll);
        valoresModerna.setOutrasRetencoes(rps.getValorOutrasRetencoes());
        valoresModerna.setDescontoIncondicionado(valorDescontoIncondicionado);
        valoresModerna.setDescontoCondicionado(valorDescontoCondicionado);
        valoresModerna.setBaseCalculo(valorBaseCalculo);
        valoresModerna.setAliquota(valorAliquota);
        valoresModerna.setValorIss(valorIss);
        valoresModerna.setValorCredito(BigDecimal.ZERO);
        valoresModerna.setValorTotalNota(valorServicos);

        DadosNota dadosNota = new DadosNota();
        // The place of service defaults to the provider's own IBGE municipality when the RPS
        // leaves it null or empty.
        dadosNota.setMunicipioPrestacao(Util.string2long(!Util.stringNullOrEmpty(rps.getCodigoIBGEMunicipioPrestacaoServico()) ? rps.getCodigoIBGEMunicipioPrestacaoServico() : prestador.getCodigoIBGEMunicipio()));
        dadosNota.setNaturezaOperacao(Util.string2long(rps.getConfiguracaoAdicional1()));
        // Only the first service's retained ISS is examined for this flag.
        dadosNota.setIssRetido(Util.bigDecimalNullOrZero(rps.getServicos().get(0).getValorIssRetido()) ? "" : "");
        dadosNota.setObservacoes(rps.getObservacao());

        AtividadeModerna atividadeModerna = new AtividadeModerna();
        atividadeModerna.setCodigo(Util.string2long(codigoTributacao));
        atividadeModerna.setCodigoCnae(codigoCnae);
        atividadeModerna.setCodigoLc116(codigoLc116);
        dadosNota.setAtividade(atividadeModerna);

        // The nested objects are attached to dadosNota after it is placed in the request. This
        // works because the request holds a reference to the same DadosNota.
        NfseEnvioModernaRequest request = new NfseEnvioModernaRequest();
        request.setDadosNota(dadosNota);
        dadosNota.setPrestador(prestadorModerna);
        dadosNota.setTomador(tomador);
        dadosNota.setRps(rpsModerna);
        dadosNota.setServicos(servicosModerna);
        dadosNota.setValores(valoresModerna);

        return request;
    }

    /**
     * Cancellation identifies the note by rps.getNumero(), while sending uses getNumeroNotaFiscal.
     * Registration parsing here goes through Util.string2long.
     */
    private NfseEnvioModernaRequest montaRequestCancelamento(Rps rps, String motivo, Prestador prestador) throws UnicoMensagemUsuarioException {
        NfseEnvioModernaRequest request = new NfseEnvioModernaRequest();

        PrestadorModerna prestadorModerna = new PrestadorModerna();
        prestadorModerna.setInscricaoMunicipal(Util.string2long(prestador.getInscricaoMunicipal()));

        CancelamentoModerna cancelamentoModerna = new CancelamentoModerna();
        cancelamentoModerna.setMotivo(motivo);

        DadosNota dadosNota = new DadosNota();
        dadosNota.setNumero(Util.string2long(rps.getNumero()));
        dadosNota.setPrestador(prestadorModerna);
        dadosNota.setCancelamento(cancelamentoModerna);

        request.setDadosNota(dadosNota);

        return request;
    }

    /**
     * The only HTTP path. The full URL is the resolved base URL followed by the ambiente suffix
     * given by the caller, so consultarRps can pass the RPS number inside that suffix.
     */
    private NfseRetornoModerna transmite( Prestador prestador, Parametros parametros, String ambiente, NfseEnvioModernaRequest request) throws UnicoMensagemUsuarioException {
        UniRest<NfseRetornoModerna> unirest = new UniRest<NfseRetornoModerna>( NfseRetornoModerna.class, this.getUrlTransmissao( prestador, parametros ) + ambiente, getTransmissorRest() ) ;
        // Registers a message with UniRest for each HTTP status this service is expected to
        // return: 200, 201, 400, 404 and 500.
        unirest.addResponseCode(200, ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        unirest.addResponseCode(201, ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        unirest.addResponseCode(400, ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        unirest.addResponseCode(404, ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        unirest.addResponseCode(500, ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        // Timeout comes from getTempoEspera, which defaults to 5. Authorization comes from
        // getAutorizacao, which depends on isProducao.
        unirest.setTimeOut( getTempoEspera( parametros ) );
        unirest.setAuthorization( getAutorizacao( parametros ) );

        // sem corpo de requisição a chamada é uma consulta (GET)
        NfseRetornoModerna retorno;
        // A null body means a lookup (GET); enviarRps and cancelarRps always pass a body and get a
        // POST.
        if (request == null)
            retorno = unirest.get();
        else
            retorno = unirest.post( request );


        // A null response is turned into a user-facing exception, so every caller can read the
        // returned object without a null check.
        if (retorno == null)
            throw new UnicoMensagemUsuarioException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Util.lineSeparator + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        // When the note data holds compressed XML, it is decoded and saved in the getDiretorioXML
        // folder. The file name is built from the ambiente suffix with one fragment removed and
        // the current date-time. The decoded XML is then stored in xmlAutorizado for consultarRps
        // to return.
        if (retorno.getDadosNfse() != null && retorno.getDadosNfse().getXmlCompactado() != null) {
            String xmlDesCompactado = Util.decodeBase64Zip(retorno.getDadosNfse().getXmlCompactado());

            this.getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + ambiente.replace(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "") + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), xmlDesCompactado);
            retorno.setXmlAutorizado(xmlDesCompactado);
        }

        return retorno;
    }

    @Override
    public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe signature, Parametros parametros) throws UnicoMensagemUsuarioException {
        // While the RPS status is NORMAL the RPS layout is printed; any other status prints the
        // NFS-e layout.
        return ImpressaoRpsNfse.getInstance().imprimir( rps, prestador, parametros, rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE );
    }

    @Override
    public List<RetornoProvedor> processarRetornoLote(String parametro) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> parametro) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Declares the five configuration entries this provider exposes, each built from a name, a
     * value and a text.
     */
    @Override
    public Parametro[] getParametro() {
        Parametro [] parametros = new Parametro[5];

        parametros[0] = new Parametro( ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), "", ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        parametros[1] = new Parametro( ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
                "",
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        parametros[2] = new Parametro( ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
                "",
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        parametros[3] = new Parametro( ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
                "",
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        parametros[4] = new Parametro( ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
                "",
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        return parametros;
    }

    @Override
    public Class getClasseEnumMotivoCancelamento() {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional1() {
        return ResponseErrorUniplusShop.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getNomeConfiguracaoAdicional2() {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional3() {
        return null;
    }

    @Override
    public Class getClasseEnumSituacaoTributariaNFSe() {
        return null;
    }

    /**
     * A missing parameter makes getString throw; the catch treats it like an empty value, so
     * grouping is decided without failing.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
        String agruparCodServicos = "";

        try{
            agruparCodServicos = parametros.getString(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }catch(UnicoMensagemUsuarioException ex) {
            agruparCodServicos = "";
        }

        return agruparCodServicos.equals("");
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    public boolean isUtilizaDadosDaObra() {
        return false;
    }

    /**
     * Reads the XML folder from the parameters. A missing or empty value falls back to a fixed
     * default, and a file separator is always appended so callers can concatenate a file name.
     */
    public String getDiretorioXML(Parametros parametros) throws UnicoMensagemUsuarioException {
        String pasta;
        try{
            pasta = parametros.getString( ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        }catch(UnicoMensagemUsuarioException e){
            pasta = "";
        }

        if (Util.stringNullOrEmpty( pasta ))
            pasta = ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("");

        pasta += Util.fileSeparator;
        return pasta;
    }

    /**
     * Unlike the other parameter readers, a missing parameter is not caught here: the exception
     * reaches getUrlTransmissao and getAutorizacao.
     */
    protected boolean isProducao( Parametros parametros ) throws UnicoMensagemUsuarioException {
        return parametros.getString( ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") ).equals( "" );
    }

    /**
     * An explicitly configured URL takes priority. Only if reading it throws is the base chosen by
     * environment and filled in.
     */
    public String getUrlTransmissao( Prestador prestador, Parametros parametros ) throws UnicoMensagemUsuarioException {
        try {
            return parametros.getString(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }
        catch (UnicoMensagemUsuarioException e) {
            String url = (isProducao( parametros ) ? URL_PRODUCAO : URL_HOMOLOGACAO);

            // replaceAll treats its first argument as a regular expression. The municipality has
            // its spaces removed, is lowercased and goes through Util.removerAcentos; for example,
            // "Rio Claro" becomes "rioclaro" before that call. The state is lowercased the same
            // way.
            url = url.replaceAll( ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), Util.removerAcentos(prestador.getMunicipio().replaceAll(" ", "").toLowerCase()));
            url = url.replaceAll(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Util.removerAcentos(prestador.getUf().toLowerCase()));

            return url;
        }
    }

    /**
     * In production the credential is read from the parameters, and a missing one throws. Outside
     * production a fixed value is returned.
     */
    public String getAutorizacao ( Parametros parametros ) throws UnicoMensagemUsuarioException {
        if ( isProducao( parametros ) )
            return parametros.getString(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));

        return ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("");
    }

    /**
     * Lazily creates the transmitter on the first request; later calls on this instance return the
     * same object.
     */
    public ProvedorPrefeituraModernaTransmissorUniRest getTransmissorRest() {
        if (this.transmissor == null)
            this.transmissor = new ProvedorPrefeituraModernaTransmissorUniRest();

        return this.transmissor;
    }

    /**
     * Starts at 5 and keeps it when the parameter is missing or not an integer. For example, "30"
     * gives 30 and "abc" gives 5.
     */
    public Integer getTempoEspera ( Parametros parametros ) {
        Integer tempo = 5;

        try {
            tempo = Integer.valueOf(parametros.getString(ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")));
        } catch (NumberFormatException | UnicoMensagemUsuarioException ignored) { }

        return tempo;
    }
}
