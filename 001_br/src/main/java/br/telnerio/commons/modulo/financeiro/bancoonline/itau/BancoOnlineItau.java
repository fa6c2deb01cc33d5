/*
 * Implements BancoOnline against a bank's REST API. It creates a key pair and a certificate
 * request and packs the returned certificate into keystore bytes. It registers, queries, extends
 * and writes off boletos, and downloads collection movements as ArquivoRetorno records. Each
 * operation first gets an access token from getTokenAutenticacao, then builds a UniRest per
 * endpoint whose addOtherHeaders override adds per-request headers and whose status table and
 * timeout come from configuraChamadaRest. getBoletoParaEnvio shapes outgoing boletos into a plain
 * or QR-code request, and replies come back through getBoletoRetorno and getOcorrenciaCobranca.
 * The key pair is the only field that changes after construction.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.b2c.WebHookNotificacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnline;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoleto;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoletoHistorico;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoDadosCertificado;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoPagamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.ConfigInicialWrapper;
import br.telnerio.commons.modulo.financeiro.bancoonline.KeyPairBancoOnline;
import br.telnerio.commons.modulo.financeiro.bancoonline.SituacaoBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.TipoDataBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.BeneficiarioItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.BolecodeItauRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.BoletoItauRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.BoletoItauResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadosBolecodeItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadosBoletoItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadosIndividuaisBolecodeItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadosIndividuaisBoletoItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadosQrCodeItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DataItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.EnderecoItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.FrancesasItauResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.HistoricoBoletoItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MovimentacaoItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MovimentacoesItauResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MultaItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.NegativacaoItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.OperacaoCobrancaItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.OperacaoCobrancaItauEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.PagadorItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.PessoaItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.RecebimentoDivergenteItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.StatusDocumentoItau;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.TipoPessoaItauFisica;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.TipoPessoaItauJuridica;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.TokenItauResponse;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.bouncycastle.util.io.pem.PemReader;

@SuppressWarnings({"unchecked", "rawtypes"})
public class BancoOnlineItau implements BancoOnline {
    private static final String URL = "";
    private static final String URL_MOVIMENTACOES = "";
    private static final String URL_CONSULTA = "";
    private static final String URL_STS = "";

    // Upper bound on the length of the document number sent as seuNumero; getBoletoParaEnvio cuts
    // the filtered number to this many characters.
    private static final int TAMANHO_MAXIMO_SEU_NUMERO = 10;
    // Handed to every UniRest built in this class, so all HTTP traffic of one instance goes
    // through this single transmitter.
    private final TransmissorUniRest transmissor;
    // envioArquivoCSR replaces this with a freshly generated pair on each call, and setKeyPair
    // with a pair rebuilt from stored strings; every call on the same instance shares it.
    private KeyPairBancoOnline keyPairBancoOnline;
  
    // The transmitter is kept for the life of the instance and is never replaced.
    public BancoOnlineItau(TransmissorUniRest transmissor) {
        this.transmissor = transmissor;
    }

    // @SneakyThrows lets any checked exception raised outside the try block below propagate
    // without being declared, alongside the declared user-message exception.
    @Override
    @SneakyThrows
    public BancoOnlineRetorno envioArquivoCSR(String cnpj, String chaveAPI, String organizacao, String unidadeOrganizacional, String pais, String local) throws UnicoMensagemUsuarioException {
        final BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        // A new pair is generated on every call and stored before the request is built, so the
        // private key placed in the keystore below matches the public key that went into the
        // request.
        this.keyPairBancoOnline = new KeyPairItau();

        // The request text is both posted and returned unchanged to the caller as arquivoCSR.
        String csr = GeradorCSRItau.generateCSR(cnpj, organizacao, unidadeOrganizacional, pais, local, this.keyPairBancoOnline.getPublicKey(), this.keyPairBancoOnline.getPrivateKey());
        
        //	faz a requisicao REST

        UniRest<UniRestResponse> uniRestCSR = new UniRest<UniRestResponse>(null, MensagemBanrisul.IiIIiiiiiiIiiI(""), transmissor);
        // The API key is appended to a fixed prefix to form the authorization value; no token call
        // is made here, because this reply is what supplies the client secret.
        uniRestCSR.setAuthorization(ExecutarBackup.IiIIiiiiiiIiiI("") + chaveAPI);
      
        // The reply is plain text: its first line carries the secret and the remainder is the PEM
        // certificate.
        final String certificadoPKCS7 = uniRestCSR.post(csr);
  
        // Splits at the first line break only (limit 2), on CRLF when the reply contains one and
        // on LF otherwise, so any later line breaks stay inside the PEM part. A reply without a
        // line break yields one element, and the read of index 1 below throws
        // ArrayIndexOutOfBoundsException.
        final String[] certificadoPKCS7Divididos = certificadoPKCS7.split(certificadoPKCS7.contains("\r\n") ? "\r\n" : "\n", 2);
  
        String accessToken = certificadoPKCS7Divididos[0];
        final String certificadoPEM = certificadoPKCS7Divididos[1];

        // The first eight characters of that line are dropped and the rest is trimmed; a first
        // line shorter than eight characters makes substring throw
        // StringIndexOutOfBoundsException.
        accessToken = Util.trim(accessToken.substring(8));
      
        // The string forms of both keys are taken from the same pair that signs the keystore
        // entry, so the caller receives a consistent set.
        String chavePublica = this.keyPairBancoOnline.getStringPublicKey();
        String chavePrivada = this.keyPairBancoOnline.getStringPrivateKey();
        String senha = "";

        byte[] pfxData;

        try {
            CertificateFactory cf = CertificateFactory.getInstance(MensagemBanrisul.IiIIiiiiiiIiiI(""));
          
            X509Certificate certificado;
            
            // PemReader removes the PEM header, footer and Base64 armor and returns the first
            // object's raw bytes; try-with-resources closes the reader before the keystore is
            // built.
            try (PemReader reader = new PemReader(new StringReader(certificadoPEM))) {
                ByteArrayInputStream certificadoIS = new ByteArrayInputStream(reader.readPemObject().getContent());
          
                certificado = (X509Certificate) cf.generateCertificate(certificadoIS);
            }
  
            KeyStore keyStore = KeyStore.getInstance(ExecutarBackup.IiIIiiiiiiIiiI(""));
            // Loading with a null stream initializes an empty keystore; without this call
            // setKeyEntry would throw KeyStoreException because the store would be uninitialized.
            keyStore.load(null, null);
            
            // Pairs the generated private key with the single returned certificate as its whole
            // chain; the same senha protects both this entry and the store when it is written
            // below.
            keyStore.setKeyEntry(MensagemBanrisul.IiIIiiiiiiIiiI(""), this.keyPairBancoOnline.getPrivateKey(), senha.toCharArray(), new Certificate[]{certificado});
            
            try(ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                // Serializes the store into memory only; these bytes are returned as the P12 bytes
                // and no file is written.
                keyStore.store(byteArrayOutputStream, senha.toCharArray());
                pfxData = byteArrayOutputStream.toByteArray();
            }

        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException e) {
            // All four checked failures collapse into one user-facing message; the original
            // exception is not attached as a cause, so its detail is lost at this point.
            throw new UnicoMensagemUsuarioException(ExecutarBackup.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        }

        // Everything the caller needs for later authentication is returned in this one object; the
        // instance keeps only the key pair field.
        final BancoOnlineRetornoDadosCertificado dadosCertificado = new BancoOnlineRetornoDadosCertificado();
        dadosCertificado.setArquivoCSR(csr);
        dadosCertificado.setCertificado(certificadoPEM);
        dadosCertificado.setClientSecret(accessToken);
        dadosCertificado.setChavePublica(chavePublica);
        dadosCertificado.setChavePrivada(chavePrivada);
        dadosCertificado.setP12Bytes(pfxData);
      
        retorno.setDadosCertificado(dadosCertificado);
      
        return retorno;
    }

    // Obtains a fresh access token by posting a three-entry form body with the client id and
    // secret. Each public operation calls it once before its loop, so all requests of one batch
    // share a token.
    private String getTokenAutenticacao(TipoAmbiente tipoAmbiente, String clientId, String clientSecret) throws UnicoMensagemUsuarioException {
        final UniRest<TokenItauResponse> uniRestToken = new UniRest<TokenItauResponse>(TokenItauResponse.class, ExecutarBackup.IiIIiiiiiiIiiI(""), transmissor) {
            @Override
            public void addOtherHeaders(HttpUriRequest request) {
                // Unlike the other anonymous UniRest subclasses in this class, this one keeps the
                // base headers and adds two more.
                super.addOtherHeaders(request);

                // Both headers get a new random UUID each time a request is built, so no two token
                // requests carry the same identifiers.
                request.addHeader(PromptControler.IiIIiiiiiiIiiI(""), UUID.randomUUID().toString());
                request.addHeader(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), UUID.randomUUID().toString());
            }
          
        };

        Map<String, String> body = new HashMap<>();
        // The body holds a fixed value plus the clientId and clientSecret arguments.
        body.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""));
        body.put(MensagemBanrisul.IiIIiiiiiiIiiI(""), clientId);
        body.put(ExecutarBackup.IiIIiiiiiiIiiI(""), clientSecret);

        // The reply is mapped to TokenItauResponse and access_token is the only field read from
        // it.
        String token = uniRestToken.post(body).getAccess_token();
        
        // A missing or empty token becomes a user message here, before any later call could go out
        // with an empty authorization value.
        if (Util.stringNullOrEmpty(token)) {
            throw new UnicoMensagemUsuarioException(MensagemBanrisul.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""));
        }
        
        // Pauses through Util.espera before returning, so every operation waits once after
        // authenticating and before its first real request.
        Util.espera(70);
        return token;
    }

    @Override
    public BancoOnlineRetornoBoleto consultarBoleto(ContaCorrente contaCorrente, String numeroBoleto, String seuNumero, LocalDate dataVencimento) throws UnicoMensagemUsuarioException {
        // The last character of numeroBoleto is dropped, e.g. 123456789 becomes 12345678;
        // numeroBoleto must hold at least one character or substring throws.
        String nossoNumero = numeroBoleto.substring(0, numeroBoleto.length() - 1);

        // The token is requested with the account's API key as client id and its client secret.
        String autenticacao = this.getTokenAutenticacao(contaCorrente.getTipoAmbienteIntegracao(), contaCorrente.getChaveAPI(), contaCorrente.getClientSecret());

        // The agency goes through Util.zeroEsquerda with width 4 (180 - 176) and the account with
        // width 7, followed by the account digit; getIdentificadorBeneficiario uses the same
        // widths for a Boleto.
        String dadosAgenciaConta = Util.zeroEsquerda(contaCorrente.getAgencia(), 180 - 176) + Util.zeroEsquerda(contaCorrente.getNumeroConta(), 7) + contaCorrente.getContaDV();

        // The document number passes through Util.apenasNumeros before it is used as a query
        // value.
        seuNumero = Util.apenasNumeros(seuNumero);

        String url;

        // URIBuilder percent-encodes each value, and setParameter replaces any earlier value under
        // the same name; a malformed base address is turned into a user message by the catch.
        try {
            URIBuilder uriBuilder = new URIBuilder(MensagemBanrisul.IiIIiiiiiiIiiI(""));
            uriBuilder.setParameter(ExecutarBackup.IiIIiiiiiiIiiI(""), dadosAgenciaConta);
            uriBuilder.setParameter(MensagemBanrisul.IiIIiiiiiiIiiI(""), seuNumero);
            uriBuilder.setParameter(ExecutarBackup.IiIIiiiiiiIiiI(""), nossoNumero);
            
            URI uri = uriBuilder.build();
            url = uri.toString();
        } catch (URISyntaxException e) {
            throw new UnicoMensagemUsuarioException(MensagemBanrisul.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""));
        }

        // This override replaces the base headers entirely with those from addHeadersItau, using
        // the account's API key as the first header value.
        final UniRest<BoletoItauResponse> uniRestConsulta = new UniRest<BoletoItauResponse>(BoletoItauResponse.class, url, transmissor) {
            @Override
            public void addOtherHeaders(HttpUriRequest request) {
                addHeadersItau(request, contaCorrente.getChaveAPI());
            }
        };

        // Applies the token and the shared status messages before the GET; the third argument is
        // prefixed only to the 200 and 201 messages.
        this.configuraChamadaRest(uniRestConsulta, autenticacao, MensagemBanrisul.IiIIiiiiiiIiiI(""));
        
        // One reply may hold several data entries; getBoletoRetorno converts all of them.
        BoletoItauResponse boletoConsultado = uniRestConsulta.get();
        List<BancoOnlineRetornoBoleto> boletosRetornados = this.getBoletoRetorno(boletoConsultado);

        // A reply without usable data is reported as null, not as an exception, so callers must
        // handle a null result.
        if (Util.listNullOrEmpty(boletosRetornados)) {
            return null;
        }

        // Only the first converted entry (index 4 - 4 = 0) is returned; any further matches are
        // dropped.
        return boletosRetornados.get(4 - 4);
    }

    // Converts each data entry of a boleto reply into a generic BancoOnlineRetornoBoleto, in reply
    // order; a null reply or an empty data list gives an empty list, never null.
    private List<BancoOnlineRetornoBoleto> getBoletoRetorno(BoletoItauResponse boletoConsultado) {
        List<BancoOnlineRetornoBoleto> boletosRetornados = new ArrayList<>();
        
        if ((Objects.nonNull(boletoConsultado)) && (!Util.listNullOrEmpty(boletoConsultado.getData()))) {
            for (DataItau dataItau : boletoConsultado.getData()) {
                // Each entry must carry dadosBoleto with at least one individual record; only the
                // first record (index 1 - 1 = 0) is read below, and a missing or empty list
                // throws.
                DadosBoletoItau dadosBoletoItau = dataItau.getDadosBoleto();
                //	converte o boleto ITAU no generico a se retornar
                DadosIndividuaisBoletoItau dadosIndividuaisBoleto = dadosBoletoItau.getDadosIndividuaisBoleto().get(1 - 1);

                // The check-digit argument is passed as null; nosso numero and seu numero both
                // come from the individual record.
                BancoOnlineRetornoBoleto boletoRetornado = new BancoOnlineRetornoBoleto(dadosIndividuaisBoleto.getNossoNumero(), null, dadosIndividuaisBoleto.getSeuNumero());
                // textoUsoBeneficiario carries the company's own identification back, the same
                // field that getBoletoParaEnvio fills from getIdentificacaoEmpresa.
                boletoRetornado.setIdentificacaoBoletoEmpresa(dadosIndividuaisBoleto.getTextoUsoBeneficiario());
                boletoRetornado.setEmissao(dadosBoletoItau.getDataEmissao());
                //	status
                StatusDocumentoItau status = EnumUtils.getPorId(StatusDocumentoItau.class, dadosIndividuaisBoleto.getSituacaoGeralBoleto());

                // A situation code with no matching StatusDocumentoItau id leaves the status unset
                // instead of failing.
                if (status != null) {
                    boletoRetornado.setStatus(status.getStatus());
                }

                //	pix?
                if (dadosBoletoItau.getQrCodePix() != null) {
                    // A QR code on dadosBoleto takes precedence; the one on the data entry is used
                    // only when the first is absent.
                    boletoRetornado.setQrCode(dadosBoletoItau.getQrCodePix().getQrCode());
                } else if (dataItau.getQrCodePix() != null) {
                    boletoRetornado.setQrCode(dataItau.getQrCodePix().getQrCode());
                }

                // Due date and payment limit are copied as received, with no conversion.
                boletoRetornado.setVencimento(dadosIndividuaisBoleto.getDataVencimento());
                boletoRetornado.setLimitePagamento(dadosIndividuaisBoleto.getDataLimitePagamento());

                //	histórico
                if (!Util.listNullOrEmpty(dadosBoletoItau.getHistorico())) {
                    for (HistoricoBoletoItau historicoItau : dadosBoletoItau.getHistorico()) {
                        BancoOnlineRetornoBoletoHistorico historico = new BancoOnlineRetornoBoletoHistorico();
                        // The operation text fills both tipo and descricao; the record supplies no
                        // separate description.
                        historico.setData(historicoItau.getData());
                        historico.setTipo(historicoItau.getOperacao());
                        historico.setDescricao(historicoItau.getOperacao());
                        
                        boletoRetornado.addHistorico(historico);
                    }
                }

                // An entry is appended even when its status or QR code stayed unset.
                boletosRetornados.add(boletoRetornado);
            }
        }

        return boletosRetornados;
    }

    @Override
    public BancoOnlineRetorno enviarBoletos(TipoAmbiente tipoAmbiente, String clientSecret, String accessToken, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        // Holds one result for each boleto that got a usable reply. A boleto whose reply is null,
        // or converts to nothing, adds no entry, so the result can be shorter than the input list.
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();

        // One token serves the whole batch; clientSecret and accessToken are passed on as client
        // id and secret, in that order.
        String beta = this.getTokenAutenticacao(tipoAmbiente, clientSecret, accessToken);
        // The QR decision is taken from the first boleto's beneficiary alone and applies to every
        // boleto in the list, choosing both the endpoint and the request shape; an empty list
        // throws IndexOutOfBoundsException here.
        boolean emitirComQR = !Util.stringNullOrEmpty(boletos.get(0).getBeneficiario().getChavePix());
        
        // A single UniRest is reused for every post in the loop, so its header override, token and
        // status table are set once for the batch.
        UniRest<BoletoItauResponse> uniRest = new UniRest<BoletoItauResponse>(BoletoItauResponse.class, (emitirComQR ? ExecutarBackup.IiIIiiiiiiIiiI("") : MensagemBanrisul.IiIIiiiiiiIiiI("")), transmissor) {
            @Override
            public void addOtherHeaders(HttpUriRequest request) {
                // Only this one header, carrying the clientSecret argument, is added per request;
                // the base headers are not kept.
                request.addHeader(ConversorProdutoREST.IiIIiiiiiiIiiI(""), clientSecret);
            }
        };
        //	configura response code

        this.configuraChamadaRest(uniRest, beta, ExecutarBackup.IiIIiiiiiiIiiI(""));
      
        for (Boleto boleto : boletos) {
            // Each boleto is mapped separately with the batch-wide QR flag and posted; replies
            // from both endpoints are read as BoletoItauResponse.
            BoletoItauResponse uniRestResponse = uniRest.post(this.getBoletoParaEnvio(emitirComQR, boleto));
            
            if (uniRestResponse != null) {
                //	mensagem de erro
                if (!Util.listNullOrEmpty(uniRestResponse.getCampos())) {
                    //	cria um boleto de retorno somente com as informações de erro
                    BancoOnlineRetornoBoleto boletoRetornado = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento());
                    // A non-empty campos list counts as a rejection. The result keeps the sent
                    // boleto's own numbers, is marked unsuccessful and PENDENTE, and joins every
                    // field message with a separator.
                    boletoRetornado.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
                    boletoRetornado.setSucesso(false);
                    boletoRetornado.setStatusCobrancaOnline(StatusCobrancaOnline.PENDENTE);
                    boletoRetornado.setMensagem(uniRestResponse.getCampos().stream().map(campo -> campo.getMensagem()).collect(Collectors.joining(MensagemBanrisul.IiIIiiiiiiIiiI(""))));
                    retorno.addBoleto(boletoRetornado);
                } else {
                    //	transforma o boleto criado no generico
                    List<BancoOnlineRetornoBoleto> boletos2 = this.getBoletoRetorno(uniRestResponse);
                    // Only the first converted entry (index 0) is used, as in consultarBoleto.
                    BancoOnlineRetornoBoleto boletoRetornado = Util.listNullOrEmpty(boletos2) ? null : boletos2.get(4 - 4);
                    
                    if (boletoRetornado != null) {
                        // Numbers and status come from the reply; the company identification is
                        // restored from the sent boleto and the entry is marked ENVIADA and
                        // successful.
                        boletoRetornado.setIdentificacaoBoletoEmpresa(boleto.getIdentificacaoEmpresa());
                        boletoRetornado.setStatusCobrancaOnline(StatusCobrancaOnline.ENVIADA);
                        boletoRetornado.setSucesso(true);
                        boletoRetornado.setMensagem(ExecutarBackup.IiIIiiiiiiIiiI(""));
                        retorno.addBoleto(boletoRetornado);
                    }
                }
            }
              
            // Pauses after every boleto, the last one included, so consecutive posts are spaced
            // out.
            Util.espera(70);
        }

        return retorno;
    }

    // Builds both request shapes from one Boleto and returns only the one that emitirComQR
    // selects: a BolecodeItauRequest with QR data, or a BoletoItauRequest wrapping DataItau. Both
    // shapes share the same beneficiary, payer and negativation objects.
    private UniRestRequest getBoletoParaEnvio(boolean emitirComQR, Boleto boleto) throws UnicoMensagemUsuarioException {
        final BeneficiarioItau itauBeneficiario = new BeneficiarioItau();
        
        // The identifier joins agency, account and digit through getIdentificadorBeneficiario.
        itauBeneficiario.setIdBeneficiario(getIdentificadorBeneficiario(boleto));
        
        //	dados do pagador
        EnderecoItau itauEndereco = new EnderecoItau();
        itauEndereco.setLogradouro(boleto.getPagador().getEndereco());
        itauEndereco.setBairro(boleto.getPagador().getBairro());
        itauEndereco.setCep(boleto.getPagador().getCep());
        itauEndereco.setCidade(boleto.getPagador().getCidade());
        itauEndereco.setUf(boleto.getPagador().getUf());
        
        PessoaItau itauPessoa = new PessoaItau();
        itauPessoa.setNome(boleto.getPagador().getNome());

        if (boleto.getPagador().isPessoaJuridica()) {
            // Both branches pass the document as alphanumeric text; only the wrapper type tells a
            // company from an individual.
            itauPessoa.setTipoPessoa(new TipoPessoaItauJuridica(boleto.getPagador().getCpfCnpjAlfaNumerico()));
        } else {
            itauPessoa.setTipoPessoa(new TipoPessoaItauFisica(boleto.getPagador().getCpfCnpjAlfaNumerico()));
        }
        
        PagadorItau itauPagador = new PagadorItau();
        itauPagador.setEndereco(itauEndereco);
        itauPagador.setPessoa(itauPessoa);

        //	dados do protesto
        ProtestoItau protesto = new ProtestoItau();
        // The flag is true exactly when the instruction is one of the ten listed values; only then
        // is diasInstrucaoCobranca sent as the day count, and every other instruction sends 0.
        protesto.setProtesto(boleto.getInstrucaoCobranca().in(InstrucaoCobranca.NAO_PROTESTAR, InstrucaoCobranca.NAO_PROTESTAR_SEM_INSTRUCAO, InstrucaoCobranca.PROTESTAR_X_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS , InstrucaoCobranca.PROTESTAR_3_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_4_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_5_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_10_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_15_DIAS_UTEIS, InstrucaoCobranca.PROTESTAR_20_DIAS_UTEIS));
        protesto.setQuantidadeDiasProtesto(protesto.isProtesto() ? boleto.getDiasInstrucaoCobranca() : 0);

        //	negativacao
        NegativacaoItau negativacao = new NegativacaoItau();
        // Negativation follows the same rule with three values. Its set does not overlap the
        // protest set, so a boleto with a negativation instruction gets the day count here and 0
        // in protesto.
        negativacao.setNegativacao(boleto.getInstrucaoCobranca().in(InstrucaoCobranca.NEGATIVACAO, InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO, InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO_COM_INSTRUCAO));
        negativacao.setQuantidadeDiasNegativacao(negativacao.isNegativacao() ? boleto.getDiasInstrucaoCobranca() : 0);

        //	divergência de pagamento instrução para o pagamento/baixa do boleto
        RecebimentoDivergenteItau recebimentoDivergente = new RecebimentoDivergenteItau();
        recebimentoDivergente.setCodigoTipoAutorizacao(MensagemBanrisul.IiIIiiiiiiIiiI(""));
        
        //	boleto individual
        DadosIndividuaisBoletoItau dadosIndividuaisBoleto = new DadosIndividuaisBoletoItau();
        dadosIndividuaisBoleto.setDataVencimento(boleto.getDataVencimento());
        dadosIndividuaisBoleto.setNossoNumero(boleto.getNossoNumero());
        // The document number is filtered by Util.apenasLetrasENumeros and then passed to
        // Util.substringSePossivel with the TAMANHO_MAXIMO_SEU_NUMERO limit of 10.
        dadosIndividuaisBoleto.setSeuNumero(Util.substringSePossivel(Util.apenasLetrasENumeros(boleto.getNumeroDocumento(), false), TAMANHO_MAXIMO_SEU_NUMERO));
        // The amount includes acrescimo and is sent as the integer that formataValorItau produces.
        dadosIndividuaisBoleto.setValorTitulo(formataValorItau(boleto.getValorBoletoComAcrescimo()));
        dadosIndividuaisBoleto.setTextoUsoBeneficiario(boleto.getIdentificacaoEmpresa());
        // The payment limit is the due date plus the beneficiary's diasLimitePagamento, e.g. due
        // on the 10th with 5 days gives the 15th; a null day count throws NullPointerException at
        // intValue.
        dadosIndividuaisBoleto.setDataLimitePagamento(boleto.getDataVencimento().plusDays(boleto.getBeneficiario().getDiasLimitePagamento().intValue()));

        // The bolecode record repeats the same dates, number, value and text, but has no
        // seuNumero.
        DadosIndividuaisBolecodeItau dadosIndividuaisBolecode = new DadosIndividuaisBolecodeItau();
        dadosIndividuaisBolecode.setDataVencimento(boleto.getDataVencimento());
        dadosIndividuaisBolecode.setNossoNumero(boleto.getNossoNumero());
        dadosIndividuaisBolecode.setValorTitulo(formataValorItau(boleto.getValorBoletoComAcrescimo()));
        dadosIndividuaisBolecode.setTextoUsoBeneficiario(boleto.getIdentificacaoEmpresa());
        dadosIndividuaisBolecode.setDataLimitePagamento(boleto.getDataVencimento().plusDays(boleto.getBeneficiario().getDiasLimitePagamento().intValue()));

        //	dados do boleto
        DadosBoletoItau dadosBoleto = new DadosBoletoItau();
        dadosBoleto.setAssuntoEmail("");
        dadosBoleto.setMensagemEmail("");
        dadosBoleto.setEmail(boleto.getPagador().getEmail());
        
        //	boleto simples
        EspecieItau especiePorId = EnumUtils.getPorId(EspecieItau.class, boleto.getEspecieDocumento().getCodigo());
        // An especie code with no matching EspecieItau id falls back to DM instead of failing.
        dadosBoleto.setCodigoEspecie(especiePorId != null ? especiePorId.getCodigoNoItau() : EspecieItau.DM.getCodigoNoItau());
        dadosBoleto.setCodigoCarteira(boleto.getCarteira().getCarteiraFormatado(boleto));
        dadosBoleto.setDadosIndividuaisBoleto(Collections.singletonList(dadosIndividuaisBoleto));
        dadosBoleto.setDataEmissao(boleto.getDataDocumento());
        // The instrument description is chosen from this boleto's own Pix key, independently of
        // the batch-wide emitirComQR flag passed in.
        dadosBoleto.setDescricaoInstrumentoCobranca(Util.stringNullOrEmpty(boleto.getBeneficiario().getChavePix()) ? ExecutarBackup.IiIIiiiiiiIiiI("") : MensagemBanrisul.IiIIiiiiiiIiiI(""));
        dadosBoleto.setDescontoExpresso(boleto.temDesconto());
        dadosBoleto.setFormaEnvio(ExecutarBackup.IiIIiiiiiiIiiI(""));
        
        //	juros
        if (boleto.temJuros()) {
            // Built only when temJuros; otherwise the request carries no interest block.
            JurosItau juros = new JurosItau();
            juros.setDataJuros(boleto.getDataJurosMora());
            juros.setCodigoTipoJuros(93);	//	paga juros ao dia
            // The daily interest amount is converted the same way as every other amount.
            juros.setValorJuros(formataValorItau(boleto.getValorJurosDiario()));
            
            dadosBoleto.setJuros(juros);
        }

        //	multa depois do vencimento
        if (boleto.temMulta()) {
            // Built only when temMulta, with the penalty date and the converted penalty amount.
            MultaItau multaItau = new MultaItau();
            multaItau.setDataMulta(boleto.getDataMulta());
            multaItau.setCodigoTipoMulta("");
            multaItau.setValorMulta(formataValorItau(boleto.getValorMulta()));
            
            dadosBoleto.setMulta(multaItau);
        }

        //	pagador
        dadosBoleto.setPagador(itauPagador);
        // 4 - 4 != 0 is false, so partial payment is always disabled and the maximum number of
        // parts is sent as null.
        dadosBoleto.setPagamentoParcial(4 - 4 != 0);
        dadosBoleto.setQuantidadeMaximoParcial(null);
        // The protest block is attached every time, even with the flag false and a count of 0,
        // while the negativation block below is attached only when flagged.
        dadosBoleto.setProtesto(protesto);

        //	negativação
        if (negativacao.isNegativacao()) {
            dadosBoleto.setNegativacao(negativacao);
        }

        //	divergência de pagamento - somente instrução
        dadosBoleto.setRecebimentoDivergente(recebimentoDivergente);
        dadosBoleto.setTipoBoleto(MensagemBanrisul.IiIIiiiiiiIiiI(""));
        dadosBoleto.setValorTitulo(formataValorItau(boleto.getValorBoletoComAcrescimo()));
        // The discount amount is sent as abatimento after the same conversion.
        dadosBoleto.setValorAbatimento(formataValorItau(boleto.getValorDesconto()));

        // The bolecode record gets no e-mail, instrument description, express discount, delivery
        // form, protest, divergent-payment or partial-payment fields; it carries only the fields
        // set below.
        DadosBolecodeItau dadosBolecode = new DadosBolecodeItau();
      
        //	boleto qr code
        dadosBolecode.setCodigoEspecie(especiePorId != null ? especiePorId.getCodigoNoItau() : EspecieItau.DM.getCodigoNoItau());
        dadosBolecode.setCodigoCarteira(boleto.getCarteira().getCarteiraFormatado(boleto));
        // Wrapped in a one-element immutable list, like the plain record.
        dadosBolecode.setDadosIndividuaisBoleto(Collections.singletonList(dadosIndividuaisBolecode));
        dadosBolecode.setDataEmissao(boleto.getDataDocumento());
        
        //	juros
        if (boleto.temJuros()) {
            // A separate JurosItau instance from the one in dadosBoleto, holding identical values;
            // the same applies to the penalty below.
            JurosItau juros = new JurosItau();
            juros.setDataJuros(boleto.getDataJurosMora());
            juros.setCodigoTipoJuros(93);	//	paga juros ao dia
            juros.setValorJuros(formataValorItau(boleto.getValorJurosDiario()));
            
            dadosBolecode.setJuros(juros);
        }

        //	multa depois do vencimento
        if (boleto.temMulta()) {
            MultaItau multaItau = new MultaItau();
            multaItau.setDataMulta(boleto.getDataMulta());
            multaItau.setCodigoTipoMulta("");
            multaItau.setValorMulta(formataValorItau(boleto.getValorMulta()));
            
            dadosBolecode.setMulta(multaItau);
        }

        //	pagador
        dadosBolecode.setPagador(itauPagador);

        if (negativacao.isNegativacao()) {
            dadosBolecode.setNegativacao(negativacao);
        }

        dadosBolecode.setTipoBoleto(ExecutarBackup.IiIIiiiiiiIiiI(""));
        // Here the amount goes into valorTotalTitulo rather than valorTitulo.
        dadosBolecode.setValorTotalTitulo(formataValorItau(boleto.getValorBoletoComAcrescimo()));
        dadosBolecode.setValorAbatimento(formataValorItau(boleto.getValorDesconto()));

        // The wrapper carries the plain record together with the process stage, the channel code
        // and the beneficiary, and is what the plain request sends.
        final DataItau dataItau = new DataItau();
        dataItau.setDadosBoleto(dadosBoleto);
        
        dataItau.setEtapaProcessoBoleto(MensagemBanrisul.IiIIiiiiiiIiiI(""));
        dataItau.setCodigoCanalOperacao("API");
        dataItau.setBeneficiario(itauBeneficiario);

        // In the QR branch the process stage and beneficiary are set directly on the bolecode
        // request, and the beneficiary's Pix key goes into the QR data.
        if (emitirComQR) {
            final BolecodeItauRequest bolecodeItauRequest = new BolecodeItauRequest();
            
            bolecodeItauRequest.setBeneficiario(itauBeneficiario);
            bolecodeItauRequest.setEtapaProcessoBoleto(ExecutarBackup.IiIIiiiiiiIiiI(""));
            bolecodeItauRequest.setDadosBoleto(dadosBolecode);
            bolecodeItauRequest.setDadosQrcode(new DadosQrCodeItau(boleto.getBeneficiario().getChavePix()));

            return bolecodeItauRequest;
        }
        
        final BoletoItauRequest boletoItau = new BoletoItauRequest();
        boletoItau.setData(dataItau);

        return boletoItau;
    }

    // Multiplies by Util.CEM and removes every decimal with HALF_EVEN rounding, so a product of
    // 1234.5 becomes 1234 and 1235.5 becomes 1236; the amount must not be null, or multiply throws
    // NullPointerException.
    private BigDecimal formataValorItau(BigDecimal valorBoletoComAcrescimo) {
        return valorBoletoComAcrescimo.multiply(Util.CEM).setScale(0, RoundingMode.HALF_EVEN);
    }

    @Override
    public BancoOnlineRetorno imprimirBoleto(TipoAmbiente tipoAmbiente, String tokenAutenticacao, String token, Boleto boletoSelecionado) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno prorrogarBoletos(TipoAmbiente tipoAmbiente, String token, String tokenAutenticacao, List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        
        // A null or empty list returns an empty result without ever requesting a token.
        if (!Util.listNullOrEmpty(boletos)) {
            // token and tokenAutenticacao are passed as client id and secret for a single token
            // covering all boletos.
            String autenticacao = this.getTokenAutenticacao(tipoAmbiente, token, tokenAutenticacao);
            //	processa as requisicoes
            for (Boleto boleto : boletos) {
                String url;

                try {
                    // The path is a fixed prefix, the identifier from getIdentificadorBoleto and a
                    // fixed suffix; no query parameters are added, so URIBuilder only validates
                    // the result.
                    URIBuilder uriBuilder = new URIBuilder(MensagemBanrisul.IiIIiiiiiiIiiI("") + getIdentificadorBoleto(boleto) + ExecutarBackup.IiIIiiiiiiIiiI(""));
                    
                    URI uri = uriBuilder.build();
                    url = uri.toString();
                } catch (URISyntaxException e) {
                    throw new UnicoMensagemUsuarioException(MensagemBanrisul.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""));
                }

                // A new UniRest is built per boleto because the URL changes, and its headers are
                // keyed by the token argument.
                UniRest<MensagemRetornoItau> uniRestProrrogar = new UniRest<MensagemRetornoItau>(MensagemRetornoItau.class, url, transmissor) {
                    @Override
                    public void addOtherHeaders(HttpUriRequest request) {
                        addHeadersItau(request, token);
                    }
                };
                this.configuraChamadaRest(uniRestProrrogar, autenticacao, MensagemBanrisul.IiIIiiiiiiIiiI(""));

                // The due date sent is the boleto's own current dataVencimento.
                MensagemRetornoItau mensagemItau = uniRestProrrogar.patch(new ProrrogarVencimentoItauRequest(boleto.getDataVencimento()));
                // The third constructor argument here is the due date, where the other operations
                // pass the document number.
                final BancoOnlineRetornoBoleto boletoRetorno = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getDataVencimento());

                // A null reply counts as success, the same as a reply without field messages; only
                // a non-empty campos list marks failure.
                if ((mensagemItau != null) && (!Util.listNullOrEmpty(mensagemItau.getCampos()))) {
                    boletoRetorno.setSucesso(false);
                    boletoRetorno.setMensagem(mensagemItau.getCampos().stream().map(campo -> campo.getMensagem()).collect(Collectors.joining(MensagemBanrisul.IiIIiiiiiiIiiI(""))));
                } else {
                    boletoRetorno.setSucesso(true);
                    boletoRetorno.setMensagem(ExecutarBackup.IiIIiiiiiiIiiI(""));
                }

                // Unlike comandarBaixaBoletos, this loop makes no pause between requests.
                retorno.addBoleto(boletoRetorno);
            }
        }

        return retorno;
    }

    // Adds three headers: the given value under the first name and two fresh random UUIDs, so each
    // request carries unique identifiers. Being final, it cannot be overridden, and the anonymous
    // UniRest subclasses reach it through the enclosing instance.
    final void addHeadersItau(HttpUriRequest request, String autenticacao) {
        request.addHeader(ExecutarBackup.IiIIiiiiiiIiiI(""), autenticacao);
        request.addHeader(MensagemBanrisul.IiIIiiiiiiIiiI(""), UUID.randomUUID().toString());
        request.addHeader(ExecutarBackup.IiIIiiiiiiIiiI(""), UUID.randomUUID().toString());
    }

    @Override
    public BancoOnlineRetorno comandarBaixaBoletos(TipoAmbiente tipoAmbiente, String clientSecret, String token, List<Boleto> boletos) throws UnicoMensagemUsuarioException {
        final BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        // The token is requested before the loop even when boletos is empty; a null list throws
        // NullPointerException when the loop starts.
        String autenticacao = this.getTokenAutenticacao(tipoAmbiente, clientSecret, token);
        
        //	processa as requisicoes
        for (Boleto boleto : boletos) {
            String url;

            try {
                // Built from the same identifier as in prorrogarBoletos, with its own suffix.
                URIBuilder uriBuilder = new URIBuilder(MensagemBanrisul.IiIIiiiiiiIiiI("") + getIdentificadorBoleto(boleto) + ExecutarBackup.IiIIiiiiiiIiiI(""));
                
                URI uri = uriBuilder.build();
                url = uri.toString();
            } catch (URISyntaxException e) {
                throw new UnicoMensagemUsuarioException(MensagemBanrisul.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""));
            }

            UniRest<MensagemRetornoItau> uniRest = new UniRest<MensagemRetornoItau>(MensagemRetornoItau.class, url, transmissor) {
                @Override
                public void addOtherHeaders(HttpUriRequest request) {
                    // Headers here are keyed by the clientSecret argument.
                    addHeadersItau(request, clientSecret);
                }
            };
            this.configuraChamadaRest(uniRest, autenticacao, MensagemBanrisul.IiIIiiiiiiIiiI(""));

            final BancoOnlineRetornoBoleto boletoRetorno = new BancoOnlineRetornoBoleto(boleto.getNossoNumero(), boleto.getDigitoNossoNumero(), boleto.getNumeroDocumento());
            // The PATCH carries no body; the cast fixes which patch overload receives the null.
            final MensagemRetornoItau mensagemItau = uniRest.patch((UniRestRequest)null);

            // Uses the same success rule as prorrogarBoletos: a null reply or one without field
            // messages means success.
            if ((mensagemItau != null) && (!Util.listNullOrEmpty(mensagemItau.getCampos()))) {
                boletoRetorno.setSucesso(false);
                boletoRetorno.setMensagem(mensagemItau.getCampos().stream().map(campo -> campo.getMensagem()).collect(Collectors.joining(MensagemBanrisul.IiIIiiiiiiIiiI(""))));
            } else {
                boletoRetorno.setSucesso(true);
                boletoRetorno.setMensagem(ExecutarBackup.IiIIiiiiiiIiiI(""));
            }
            
            //	retornar em uma fila? // nao ficar amarrado nesta chamada
            Util.espera(100);
            retorno.addBoleto(boletoRetorno);
        }
        
        return retorno;
    }

    @Override
    public BancoOnlineRetorno negativarPagadoresBoletos(TipoAmbiente tipoAmbiente, String token, String tokenAutenticacao, List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno protestarBoletos(TipoAmbiente tipoAmbiente, String token, String tokenAutenticacao, List<Boleto> boletos)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno buscarMovimentacoes(Sessao sessao, TipoAmbiente tipoAmbiente, String token, String tokenAutenticacao, String agencia, String conta, String contaDv, String complemento, LocalDate dataInicial, LocalDate dataFinal, boolean administrador) throws UnicoMensagemUsuarioException {
        BancoOnlineRetorno retorno = new BancoOnlineRetorno();
        
        // token and tokenAutenticacao are passed as client id and secret for a single token
        // covering every month and page.
        String autenticacao = this.getTokenAutenticacao(tipoAmbiente, token, tokenAutenticacao);
        // The account goes through Util.zeroEsquerda with width 7 (103 - 96); the agency is used
        // exactly as given, unlike in consultarBoleto.
        String contaFormatada = Util.zeroEsquerda(conta, 103 - 96);
        String dadosAgenciaConta = agencia + contaFormatada + contaDv;
        
        // Fills in missing bounds. Both missing means today only. Only the end missing means the
        // rest of the start's month, e.g. from the 10th to that month's last day. Only the start
        // missing means from the first day of the end's month.
        if ((dataInicial == null) && (dataFinal == null)) {
            dataInicial = DataHoraFactory.getData();
            dataFinal = DataHoraFactory.getData();
        } else if ((dataInicial != null) && (dataFinal == null)) {
            dataFinal = dataInicial.with(TemporalAdjusters.lastDayOfMonth());
        } else if (dataInicial == null) {
            dataInicial = dataFinal.with(TemporalAdjusters.firstDayOfMonth());
        }

        List<YearMonth> mesesEntreDatas = this.getMesesEntreDatas(dataInicial, dataFinal);

        // More than three months (5 - 2), as counted by getMesesEntreDatas, is refused before any
        // request is sent.
        if (mesesEntreDatas.size() > 5 - 2) {
            throw new UnicoMensagemUsuarioException(ExecutarBackup.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        }

        // For each month, the available position dates are listed first, then movements are
        // fetched for each listed date that falls inside the range.
        for (YearMonth mesAno : mesesEntreDatas) {
            String url;

            try {
                URIBuilder uriBuilder = new URIBuilder(ExecutarBackup.IiIIiiiiiiIiiI(""));
                uriBuilder.setParameter(MensagemBanrisul.IiIIiiiiiiIiiI(""), agencia);
                uriBuilder.setParameter(ExecutarBackup.IiIIiiiiiiIiiI(""), contaFormatada);
                uriBuilder.setParameter(MensagemBanrisul.IiIIiiiiiiIiiI(""), contaDv);
                // The month is formatted and sent as the last query value, after the agency, the
                // padded account and the digit.
                uriBuilder.setParameter(ExecutarBackup.IiIIiiiiiiIiiI(""), Util.formataDataHora(mesAno, MensagemBanrisul.IiIIiiiiiiIiiI("")));
                
                URI uri = uriBuilder.build();
                url = uri.toString();
            } catch (URISyntaxException e) {
                throw new UnicoMensagemUsuarioException(ExecutarBackup.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
            }

            UniRest<FrancesasItauResponse> uniRestFrancesas = new UniRest<FrancesasItauResponse>(FrancesasItauResponse.class, url, transmissor) {
                @Override
                public void addOtherHeaders(HttpUriRequest request) {
                    addHeadersItau(request, token);
                }
            };
            this.configuraChamadaRest(uniRestFrancesas, autenticacao, ExecutarBackup.IiIIiiiiiiIiiI(""));
            FrancesasItauResponse uniRestResponse = uniRestFrancesas.get();

            if ((uniRestResponse != null) && (!Util.listNullOrEmpty(uniRestResponse.getDatasDisponiveis()))) {
                for (DadoFrancesaItau dadoFrancesa : uniRestResponse.getDatasDisponiveis()) {
                    // Both bounds are inclusive: only dates strictly before dataInicial or
                    // strictly after dataFinal are skipped. For a range from the 10th to the 20th,
                    // a month listing the whole month keeps only those eleven days.
                    if (dadoFrancesa.getPosicao().getDataPosicao().isBefore(dataInicial)) {
                        continue;
                    } else if (dadoFrancesa.getPosicao().getDataPosicao().isAfter(dataFinal)) {
                        continue;
                    }

                    // All pages for one position date are gathered into one list before
                    // conversion.
                    int pagina = 0;
                    List<MovimentacaoItau> movimentacoes = new ArrayList<>();
                    
                    while (true) {
                        URI uri;
                        String url2;
                        
                        try {
                            URIBuilder uriBuilder = new URIBuilder(MensagemBanrisul.IiIIiiiiiiIiiI("") + dadosAgenciaConta + ExecutarBackup.IiIIiiiiiiIiiI(""))
                                    .setParameter("", Util.formataDataHora(dadoFrancesa.getPosicao().getDataPosicao(), ""));
                            
                            // The first request carries no page parameter; later ones send 1, 2
                            // and so on, because pagina rises after each accepted page.
                            if (pagina != 0) {
                                uriBuilder.addParameter(MensagemBanrisul.IiIIiiiiiiIiiI(""), String.valueOf(pagina));
                            }

                            uri = uriBuilder.build();
                            url2 = uri.toString();
                        } catch (URISyntaxException e) {
                            throw new UnicoMensagemUsuarioException(ExecutarBackup.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
                        }

                        UniRest<MovimentacoesItauResponse> uniRestMovimentacoes = new UniRest<MovimentacoesItauResponse>(MovimentacoesItauResponse.class, url2, transmissor) {
                            @Override
                            public void addOtherHeaders(HttpUriRequest request) {
                                addHeadersItau(request, token);
                            }
                        };
                        this.configuraChamadaRest(uniRestMovimentacoes, autenticacao, ExecutarBackup.IiIIiiiiiiIiiI(""));

                        MovimentacoesItauResponse uniRestResponseMovimentacoes = uniRestMovimentacoes.get();
                        
                        // Pages keep being requested while both the reply and its movement list
                        // are non-null; a null reply or a null list ends the loop for this date.
                        if ((uniRestResponseMovimentacoes != null) && (uniRestResponseMovimentacoes.getMovimentacoes() != null)) {
                            pagina++;
                            movimentacoes.addAll(uniRestResponseMovimentacoes.getMovimentacoes());
                        } else {
                            break;
                        }
                    }

                    // A date without movements produces no ArquivoRetorno.
                    if (!movimentacoes.isEmpty()) {
                        // One read timestamp per file, taken when its conversion starts.
                        LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();
                        ArquivoRetorno arquivoRetorno = new ArquivoRetorno();
                        
                        arquivoRetorno.setDescricaoContaCorrente(contaFormatada);
                        
                        // The file name is a fixed prefix plus the formatted position date, so
                        // each date gives a distinct name within one call.
                        arquivoRetorno.setNomeArquivo(MensagemBanrisul.IiIIiiiiiiIiiI("") + Util.formataDataHora(dadoFrancesa.getPosicao().getDataPosicao(), ""));
                        arquivoRetorno.setDataLeitura(dataHoraAtual.toLocalDate());
                        arquivoRetorno.setHoraLeitura(Util.formataDataHora(dataHoraAtual, ExecutarBackup.IiIIiiiiiiIiiI("")));
                        
                        for (MovimentacaoItau movimentacao : movimentacoes) {
                            // Movements are converted in page order, and getOcorrenciaCobranca may
                            // change the movement's valorLiquidoLancado.
                            OcorrenciaCobranca ocorrenciaCobranca = this.getOcorrenciaCobranca(movimentacao);

                            arquivoRetorno.addOcorrenciaCobranca(ocorrenciaCobranca);
                        }

                        retorno.addArquivoRetorno(arquivoRetorno);
                    }
                }
            }
        }

        return retorno;
    }

    // Maps one movement to an OcorrenciaCobranca: the status code gives the action and
    // description, and the operation list gives interest, penalty, discount and fee amounts.
    private OcorrenciaCobranca getOcorrenciaCobranca(MovimentacaoItau movimentacao) {
        final OcorrenciaCobranca ocorrenciaCobranca = new OcorrenciaCobranca();
        
        // Unknown status codes fall back to XX, so the action read below always comes from a
        // defined constant.
        TipoOcorrenciaStatusItau tipoOcorrenciaStatusItau = EnumUtils.getPorId(TipoOcorrenciaStatusItau.class, movimentacao.getStatus());
        if(tipoOcorrenciaStatusItau == null) {
            tipoOcorrenciaStatusItau = TipoOcorrenciaStatusItau.XX;
        }
        ocorrenciaCobranca.setAcaoProcessamentoRetorno(tipoOcorrenciaStatusItau.getAcaoProcessamentoRetorno().getDescricao());
        ocorrenciaCobranca.setMotivosOcorrencia(tipoOcorrenciaStatusItau.getDescricao());

        // For BL, the net amount on the passed movement itself is overwritten with the title
        // value, so the later credit-date, valorPago and pagamento checks all see the title value.
        if(TipoOcorrenciaStatusItau.BL.equals(tipoOcorrenciaStatusItau)) {
            movimentacao.setValorLiquidoLancado(movimentacao.getValorTitulo());
        }
        
        ocorrenciaCobranca.setAgencia(Util.trim(movimentacao.getAgencia()));
        ocorrenciaCobranca.setCodigoOcorrencia(Util.trim(movimentacao.getStatus()));
        ocorrenciaCobranca.setCarteira(Util.trim(movimentacao.getCarteira()));
        ocorrenciaCobranca.setDataOcorrencia(movimentacao.getDataMovimentacao());

        // The credit date is set only when the net amount is non-zero.
        if(!Util.bigDecimalNullOrZero(movimentacao.getValorLiquidoLancado())) {
            ocorrenciaCobranca.setDataCredito(movimentacao.getDataMovimentacaoTituloCarteira());
        }
        ocorrenciaCobranca.setDataVencimento(movimentacao.getDataVencimento());
        ocorrenciaCobranca.setNumeroContaCorrente(Util.trim(movimentacao.getConta()));
        
        // The number must be numeric text, or Long.parseLong throws NumberFormatException; leading
        // zeros disappear, e.g. 00012345 becomes 12345, and a value of zero leaves nossoNumero
        // unset.
        Long nossoNumero = Long.parseLong(movimentacao.getNossoNumero());
        if(!Util.longNullOuZero(nossoNumero)) {
            ocorrenciaCobranca.setNossoNumero(nossoNumero.toString());
        }
        
        ocorrenciaCobranca.setNumeroDocumento(Util.trim(movimentacao.getSeuNumero()));
        ocorrenciaCobranca.setValorDocumento(movimentacao.getValorTitulo());
        ocorrenciaCobranca.setValorPago(movimentacao.getValorLiquidoLancado());

        if(!Util.listNullOrEmpty(movimentacao.getOperacoesCobranca())) {
            // Codes are compared with the ids of OperacaoCobrancaItauEnum; a later operation with
            // the same code overwrites an earlier one, and codes matching none are ignored.
            for (OperacaoCobrancaItau operacaoCobrancaItau : movimentacao.getOperacoesCobranca()) {

                if(OperacaoCobrancaItauEnum.JUROS.getId().equals(operacaoCobrancaItau.getCodigo())) { //JUROS
                    ocorrenciaCobranca.setValorJurosPago(operacaoCobrancaItau.getValor());

                } else if(OperacaoCobrancaItauEnum.MULTA.getId().equals(operacaoCobrancaItau.getCodigo())) { //MULTA
                    ocorrenciaCobranca.setValorMultaPaga(operacaoCobrancaItau.getValor());

                } else if(OperacaoCobrancaItauEnum.DESCONTO.getId().equals(operacaoCobrancaItau.getCodigo())) { //DESCONTO
                    // Discounts and fees are stored as absolute values whatever their sign in the
                    // reply.
                    ocorrenciaCobranca.setValorDesconto(operacaoCobrancaItau.getValor().abs());

                } else if(OperacaoCobrancaItauEnum.TARIFA.getId().equals(operacaoCobrancaItau.getCodigo())) { //TARIFA
                    ocorrenciaCobranca.setValorTaxaCobranca(operacaoCobrancaItau.getValor().abs());
                    // The fee is added back to valorPago, e.g. net 98.50 with fee -1.50 stores a
                    // fee of 1.50 and valorPago 100.00; valorPago must already be non-null here.
                    ocorrenciaCobranca.setValorPago(ocorrenciaCobranca.getValorPago().add(operacaoCobrancaItau.getValor().abs()));
                }
            }
        }

        // A movement counts as a payment when net amount plus fee is non-zero, so net 0 with a fee
        // of 2.00 still counts; add requires getValorTaxaCobranca to be non-null.
        if(!Util.bigDecimalNullOrZero(movimentacao.getValorLiquidoLancado().add(ocorrenciaCobranca.getValorTaxaCobranca()))) {
            ocorrenciaCobranca.setPagamento(true);
        } else {
            ocorrenciaCobranca.setPagamento(false);
        }
      
        return ocorrenciaCobranca;
    }

    @Override
    public BancoOnlineRetorno buscarExtratoContaCorrente(TipoAmbiente tipoAmbiente, String token, String tokenAutenticacao, String conta,
            LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno buscarSaldoContaCorrente(TipoAmbiente tipoAmbiente, String token, String tokenAutenticacao, String conta)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetornoPagamento consultarBoletoPagamento(TipoAmbiente tipoAmbiente, String token, String tokenAutenticacao, String conta,
            String numeroBoleto, LocalDate dataPagamento) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno pagarBoletos(TipoAmbiente tipoAmbiente, String clientSecret, String token, String agencia, String conta, List<FinanceiroDado> dadosBoletosParaPagar,
            LocalDate dataPagamento) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno buscarComprovantePagamento(TipoAmbiente tipoAmbiente, String clientSecret, String token, String conta,
            List<FinanceiroDado> dadosPagamentoSolicitados) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno removerPagamentoAgendado(TipoAmbiente tipoAmbiente, String clientSecret, String token, String conta,
            List<FinanceiroDado> dadosCancelamentoSolicitados) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public BancoOnlineRetorno configuracaoInicial(Sessao sessao, ContaCorrente contaCorrente, ConfigInicialWrapper configInicialWrapper)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public void processarNotificacao(List<WebHookNotificacao> webHookNotificacoes) throws UnicoMensagemUsuarioException {
        
    }

    // Reports false, so callers do not expect account statements from this implementation.
    @Override
    public boolean possuiConsultaExtratoOnline() {
        return false;
    }

    // The agency comes from getAgenciaFormatado with width 8 / 2 = 4, the account from
    // zeroEsquerda with width 7, then the account digit: the same layout that consultarBoleto
    // builds from a ContaCorrente.
    private String getIdentificadorBeneficiario(Boleto boleto) throws UnicoMensagemUsuarioException {
        StringBuilder builder = new StringBuilder();

        builder.append(boleto.getBeneficiario().getAgenciaFormatado(8 / 2));
        builder.append(Util.zeroEsquerda(boleto.getBeneficiario().getContaCorrente(), 7));
        builder.append(boleto.getBeneficiario().getDigitoContaCorrente());
        
        return builder.toString();
    }

    // Extends the getIdentificadorBeneficiario layout with the carteira code at width 3 (6 / 2)
    // and nosso numero at width 8. When every part fits its width and the digit is one character,
    // the result has 23 characters. prorrogarBoletos and comandarBaixaBoletos use it as a path
    // segment.
    private String getIdentificadorBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
        StringBuilder builder = new StringBuilder();

        builder.append(boleto.getBeneficiario().getAgenciaFormatado(8 / 2));
        builder.append(Util.zeroEsquerda(boleto.getBeneficiario().getContaCorrente(), 7));
        builder.append(boleto.getBeneficiario().getDigitoContaCorrente());
        builder.append(Util.zeroEsquerda(boleto.getCarteira().getCodigo(), 6 / 2));
        builder.append(Util.zeroEsquerda(boleto.getNossoNumero(), 8));
        
        return builder.toString();
    }

    @Override
    public void setKeyPair(String pPublicKey, String pPrivateKey) throws UnicoMensagemUsuarioException {
        // Rebuilds the pair from stored strings, replacing any pair that envioArquivoCSR generated
        // earlier on this instance.
        this.keyPairBancoOnline = new KeyPairItau(pPublicKey, pPrivateKey);
    }

    // Prepares a UniRest before its first send: it sets the authorization when a token is present
    // and registers a message per HTTP status. Every token-authenticated request in this class
    // goes through it.
    private void configuraChamadaRest(UniRest<?> uniRest, String autenticacao, String finalURL) {
        // An empty token leaves the authorization unset rather than sending only the prefix.
        if (!Util.stringNullOrEmpty(autenticacao)) {
            uniRest.setAuthorization(MensagemBanrisul.IiIIiiiiiiIiiI("") + autenticacao);
        }

        // Only the 200 and 201 messages are prefixed with finalURL; the other codes get the same
        // messages whatever the operation.
        uniRest.addResponseCode(200, finalURL + ExecutarBackup.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(201, finalURL + MensagemBanrisul.IiIIiiiiiiIiiI(""));
        // Statuses not registered in this list get no message from this method.
        uniRest.addResponseCode(207, ExecutarBackup.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(204, MensagemBanrisul.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(400, ExecutarBackup.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(404, MensagemBanrisul.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(401, ExecutarBackup.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(422, MensagemBanrisul.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(500, ExecutarBackup.IiIIiiiiiiIiiI(""));

        // A timeout of 5 is applied to each configured call; UniRest determines its unit.
        uniRest.setTimeOut(5);
    }

    @Override
    public BancoOnlineRetorno buscarBoletosDDA(TipoAmbiente tipoAmbiente, String clientSecret, String token, String conta,
            LocalDate dataInicial, LocalDate dataFinal, SituacaoBoletoDDA situacaoBoletos,
            TipoDataBoletoDDA tipoDataBoletoDDA) throws UnicoMensagemUsuarioException {
        return null;
    }

}
