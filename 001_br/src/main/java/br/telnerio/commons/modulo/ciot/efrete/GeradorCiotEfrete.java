/*
 * Generates and cancels CIOT transport operations by calling a remote REST service through
 * UniRest, with the production or test base address picked from the integration's environment.
 * Generation runs in a fixed order. An optional login stores a token in an instance field, and a
 * lookup by the client operation id returns an already registered operation instead of creating a
 * new one. Otherwise the driver, the owner and each vehicle are recorded, and the request built by
 * montarOperacao is posted. Every request copies the stored token, so each public entry point
 * calls login first, and replies to the record, operation, PDF and cancel calls go through
 * validarResposta, which turns a missing or unsuccessful reply into UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.ciot.GeradorCiot;
import br.telnerio.commons.core.ciot.IntegracaoCiot;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.ciot.MotoristaCiot;
import br.telnerio.commons.domain.pojo.ciot.ParticipanteCiot;
import br.telnerio.commons.domain.pojo.ciot.RetornoCiot;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoOperacaoCiot;
import br.telnerio.commons.modulo.ciot.efrete.json.CelularEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.ContratadoEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.EnderecoEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.ImpostosEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.InformacoesBancariasEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.MotoristaOperacaoEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.NotaFiscalEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.PagamentoEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.ParticipanteEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.TelefonesEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.ToleranciaEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.ValoresEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.VeiculoEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.VeiculoPlacaEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.ViagemEfrete;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.helper.ConsultaContaHelper;
import evdemex.pojo.sat.ExtratoCfePagamento;

/**
 * Gerador de CIOT via API eFrete.
 */
public class GeradorCiotEfrete extends GeradorCiot {

    /**
     * Returned by getIntegrador and copied into the integrador field of every request this class
     * builds.
     */
    private static final String INTEGRADOR = "";
    /**
     * The two base addresses chosen by getUrlBase; each call appends its own suffix to the chosen
     * one.
     */
    private static final String URL_HOMOLOGACAO = "https://dev.efrete.com.br/services/";
    private static final String URL_PRODUCAO = "https://sistema.efrete.com.br/services/";
    /**
     * Pattern passed to Util.formataDataHora for every date sent: year-month-day, a literal T,
     * then hour, minute and second, with no zone offset and no fraction of a second.
     */
    private static final String MASCARA_DATA_HORA_ISO = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Used in three places: on the operation request, on its single trip and on its single
     * payment.
     */
    private static final String TIPO_PAGAMENTO_TRANSFERENCIA = "TransferenciaBancaria";
    /**
     * Category set on the one payment built by montarPagamentos.
     */
    private static final String CATEGORIA_SEM_CATEGORIA = "SemCategoria";
    /**
     * Payment indicator set on the one payment built by montarPagamentos.
     */
    private static final String INDICADOR_PAGAMENTO_A_VISTA = "AVista";
    /**
     * PIX key type used by montarPagamentos when no bank account type is set and the data carry no
     * key type of their own.
     */
    private static final String TIPO_CHAVE_PIX_CPF_CNPJ = "";
    /**
     * Loss calculation type set on every invoice in montarViagem, together with TOLERANCIA_NENHUM
     * and a zero tolerance value.
     */
    private static final String TIPO_CALCULO_SEM_QUEBRA = "SemQuebra";
    private static final String TOLERANCIA_NENHUM = "Nenhum";
    /**
     * Unit of measure written on every invoice entry in montarViagem.
     */
    private static final String UNIDADE_MEDIDA_KG = "";

    /**
     * Session token written by login and copied into every later request. When login is skipped it
     * keeps its previous value, which is null on a new instance.
     */
    private String token;

    /**
     * Hands the integration to the superclass; the inherited field integracao supplies the
     * environment and credentials and is passed to every UniRest instance created below.
     */
    public GeradorCiotEfrete(IntegracaoCiot integracao) {
        super(integracao);
    }

    /**
     * Any environment other than PRODUCAO, null included, selects the test address, because equals
     * with a null argument returns false.
     */
    private String getUrlBase() {
        if (TipoAmbiente.PRODUCAO.equals(integracao.getTipoAmbiente())) {
            return URL_PRODUCAO;
        }
        return URL_HOMOLOGACAO;
    }

    private String getIntegrador() {
        return INTEGRADOR;
    }

    /**
     * When the lookup finds an existing operation, it is returned at once and nothing is recorded.
     * Otherwise the driver, owner, vehicles and operation are sent in that order. Any step that
     * throws stops the sequence, so the later steps are not attempted.
     */
    @Override
    public RetornoCiot gerarCiot(DadosOperacaoCiot dados) throws UnicoMensagemUsuarioException {
        login();
        // Se a operacao ja foi enviada anteriormente, retorna o CIOT da operacao existente
        RetornoCiot existente = consultarCiotExistente(dados);
        if (existente != null) {
            return existente;
        }
        // Grava motorista, proprietario e veiculos no eFrete
        gravarMotorista(dados);
        gravarProprietario(dados);
        gravarVeiculos(dados);
        // Adiciona a operacao de transporte e gera o CIOT
        RetornoCiot retorno = adicionarOperacaoTransporte(dados);
        // Uses the operation code returned just above, which adicionarOperacaoTransporte has
        // already checked is not empty.
        retorno.setPdf(obterPdfDeclaracao(retorno.getCiot()));
        return retorno;
    }

    /**
     * Returns without touching token when the integration turns login off. Otherwise it sends the
     * user and password with getComBody and a timeout of 30, against 120 for the record calls. A
     * null reply, a false success flag or an empty token throws; only a reply that passes all
     * three checks replaces token.
     */
    private void login() throws UnicoMensagemUsuarioException {
        if (!integracao.isUsarLoginEfrete()) {
            return;
        }
        LoginEfreteRequest req = new LoginEfreteRequest();
        req.usuario = integracao.getParametroMdfe().getUsuarioEfrete();
        // The stored password is decrypted with UnicoCrypt only at the moment it is placed in the
        // request.
        req.senha = UnicoCrypt.decript(integracao.getParametroMdfe().getSenhaEfrete());
        req.integrador = getIntegrador();
        UniRest<LoginEfreteResponse> uniRest = new UniRest<>(LoginEfreteResponse.class, getUrlBase() + ExtratoCfePagamento.IiIIiiiiiiIiiI(""), integracao);
        uniRest.setTimeOut(30);
        LoginEfreteResponse resposta = uniRest.getComBody(req);
        if (resposta == null || !resposta.sucesso || Util.stringNullOrEmpty(resposta.token)) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
        }
        this.token = resposta.token;
    }

    /**
     * Looks the operation up by the digits of the head-office CNPJ and the client's operation id.
     * A null reply, a false success flag or a missing operation code all mean no operation exists,
     * so the method returns null and generation goes on. A state equal to Cancelado, ignoring
     * case, throws instead, so a cancelled id stops generation rather than producing a new
     * operation.
     */
    private RetornoCiot consultarCiotExistente(DadosOperacaoCiot ciot) throws UnicoMensagemUsuarioException {
        ObterCiotPorIdOperacaoEfreteRequest req = new ObterCiotPorIdOperacaoEfreteRequest();
        req.matrizCNPJ = Util.apenasNumeros(ciot.getCnpjMatriz());
        req.idOperacaoCliente = ciot.getIdOperacaoCliente();
        req.integrador = getIntegrador();
        req.token = token;
        UniRest<ObterCiotPorIdOperacaoEfreteResponse> uniRest = new UniRest<>(ObterCiotPorIdOperacaoEfreteResponse.class, getUrlBase() + ConsultaContaHelper.IiIIiiiiiiIiiI(""), integracao);
        uniRest.setTimeOut(30);
        ObterCiotPorIdOperacaoEfreteResponse resposta = uniRest.getComBody(req);
        if (resposta == null || !resposta.sucesso || Util.stringNullOrEmpty(resposta.codigoIdentificacaoOperacao)) {
            return null;
        }
        if ("Cancelado".equalsIgnoreCase(resposta.estadoCiot)) {
            throw new UnicoMensagemUsuarioException(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("") + resposta.codigoIdentificacaoOperacao + ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
        }
        // The returned object carries the code, the protocol, a message built around the reported
        // state, and the PDF.
        RetornoCiot retorno = new RetornoCiot();
        retorno.setCiot(resposta.codigoIdentificacaoOperacao);
        retorno.setProtocolo(resposta.protocoloServico);
        retorno.setMensagem(ConsultaContaHelper.IiIIiiiiiiIiiI("") + resposta.estadoCiot + ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
        // This download goes through validarResposta, so a failed PDF request throws even though
        // the operation itself was found.
        retorno.setPdf(obterPdfDeclaracao(resposta.codigoIdentificacaoOperacao));
        return retorno;
    }

    /**
     * Strips everything but digits from the CNH and CPF and sends name, address and mobile phone.
     * The driver object is passed to montarEndereco, which takes a ParticipanteCiot, so
     * MotoristaCiot must be assignable to that type. The reply is validated with the driver's name
     * in the error context.
     */
    private void gravarMotorista(DadosOperacaoCiot ciot) throws UnicoMensagemUsuarioException {
        MotoristaCiot motorista = ciot.getMotorista();
        GravarMotoristaEfreteRequest req = new GravarMotoristaEfreteRequest();
        req.integrador = getIntegrador();
        req.token = token;
        req.cnh = Util.apenasNumeros(motorista.getCnh());
        req.cpf = Util.apenasNumeros(motorista.getCpfCnpj());
        req.nome = motorista.getNome();
        // The birth date is turned into the start of that day, so it goes out as that date at
        // 00:00:00 in MASCARA_DATA_HORA_ISO; a missing date is sent as null.
        req.dataNascimento = motorista.getDataNascimento() != null ? Util.formataDataHora(motorista.getDataNascimento().atStartOfDay(), MASCARA_DATA_HORA_ISO) : null;
        req.endereco = montarEndereco(motorista);
        req.telefones = new TelefonesEfrete();
        req.telefones.celular = new CelularEfrete();
        req.telefones.celular.ddd = motorista.getDddCelular();
        req.telefones.celular.numero = motorista.getNumeroCelular();
        UniRest<GravarMotoristaEfreteResponse> uniRest = new UniRest<>(GravarMotoristaEfreteResponse.class, getUrlBase() + ConsultaContaHelper.IiIIiiiiiiIiiI(""), integracao);
        uniRest.setTimeOut(120);
        GravarMotoristaEfreteResponse resposta = uniRest.post(req);
        validarResposta(resposta, ExtratoCfePagamento.IiIIiiiiiiIiiI("") + motorista.getNome() + ConsultaContaHelper.IiIIiiiiiiIiiI(""));
    }

    /**
     * Sends one POST per vehicle in list order, and an empty list sends nothing. The first failing
     * reply throws, so the vehicles after it are not sent. The RNTRC is reduced to digits and
     * converted with Util.string2Long.
     */
    private void gravarVeiculos(DadosOperacaoCiot ciot) throws UnicoMensagemUsuarioException {
        for (VeiculoCiot veiculo : ciot.getVeiculos()) {
            GravarVeiculoEfreteRequest req = new GravarVeiculoEfreteRequest();
            req.integrador = getIntegrador();
            req.token = token;
            req.veiculo = new VeiculoEfrete();
            req.veiculo.placa = getPlaca(veiculo);
            req.veiculo.chassi = veiculo.getChassi();
            req.veiculo.renavam = veiculo.getRenavam();
            req.veiculo.numeroDeEixos = veiculo.getNumeroEixos();
            req.veiculo.rntrc = Util.string2Long(Util.apenasNumeros(veiculo.getRntrcProprietario()));
            UniRest<GravarVeiculoEfreteResponse> uniRest = new UniRest<>(GravarVeiculoEfreteResponse.class, getUrlBase() + ExtratoCfePagamento.IiIIiiiiiiIiiI(""), integracao);
            uniRest.setTimeOut(120);
            GravarVeiculoEfreteResponse resposta = uniRest.post(req);
            // The error context shows the plate as stored, while the request carries the
            // normalised plate from getPlaca.
            validarResposta(resposta, ConsultaContaHelper.IiIIiiiiiiIiiI("") + veiculo.getPlaca() + ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Puts the owner's document digits into the cnpj field whatever kind of document it is. The
     * RNTRC digits are converted to Long, and the address is built by the same montarEndereco used
     * for the driver.
     */
    private void gravarProprietario(DadosOperacaoCiot ciot) throws UnicoMensagemUsuarioException {
        ParticipanteCiot proprietario = ciot.getProprietario();
        GravarProprietarioEfreteRequest req = new GravarProprietarioEfreteRequest();
        req.integrador = getIntegrador();
        req.token = token;
        req.cnpj = Util.apenasNumeros(proprietario.getCpfCnpj());
        req.rntrc = Util.string2Long(Util.apenasNumeros(proprietario.getRntrc()));
        req.razaoSocial = proprietario.getNome();
        req.endereco = montarEndereco(proprietario);
        UniRest<GravarProprietarioEfreteResponse> uniRest = new UniRest<>(GravarProprietarioEfreteResponse.class, getUrlBase() + ConsultaContaHelper.IiIIiiiiiiIiiI(""), integracao);
        uniRest.setTimeOut(120);
        GravarProprietarioEfreteResponse resposta = uniRest.post(req);
        validarResposta(resposta, ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
    }

    /**
     * Posts the request from montarOperacao. Even after validarResposta accepts the reply, an
     * empty operation code throws, so a returned object always carries a code. Only the code and
     * protocol are set here; gerarCiot attaches the PDF afterwards.
     */
    private RetornoCiot adicionarOperacaoTransporte(DadosOperacaoCiot ciot) throws UnicoMensagemUsuarioException {
        AdicionarOperacaoTransporteEfreteRequest req = montarOperacao(ciot);
        UniRest<AdicionarOperacaoTransporteEfreteResponse> uniRest = new UniRest<>(AdicionarOperacaoTransporteEfreteResponse.class, getUrlBase() + ConsultaContaHelper.IiIIiiiiiiIiiI(""), integracao);
        uniRest.setTimeOut(120);
        AdicionarOperacaoTransporteEfreteResponse resposta = uniRest.post(req);
        validarResposta(resposta, ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
        if (Util.stringNullOrEmpty(resposta.codigoIdentificacaoOperacao)) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
        }
        RetornoCiot retorno = new RetornoCiot();
        retorno.setCiot(resposta.codigoIdentificacaoOperacao);
        retorno.setProtocolo(resposta.protocoloServico);
        return retorno;
    }

    /**
     * Logs in, then posts the cancellation with the operation code and the justification as
     * motivo. It returns the same code with the protocol from the reply and does not fetch a PDF.
     */
    @Override
    public RetornoCiot cancelarCiot(String numeroCiot, Long integracaoId, String justificativa) throws UnicoMensagemUsuarioException {
        login();
        CancelarOperacaoTransporteEfreteRequest req = new CancelarOperacaoTransporteEfreteRequest();
        req.codigoIdentificacaoOperacao = numeroCiot;
        req.integrador = getIntegrador();
        req.token = token;
        req.motivo = justificativa;
        UniRest<CancelarOperacaoTransporteEfreteResponse> uniRest = new UniRest<>(CancelarOperacaoTransporteEfreteResponse.class, getUrlBase() + ConsultaContaHelper.IiIIiiiiiiIiiI(""), integracao);
        uniRest.setTimeOut(120);
        CancelarOperacaoTransporteEfreteResponse resposta = uniRest.post(req);
        validarResposta(resposta, ExtratoCfePagamento.IiIIiiiiiiIiiI("") + numeroCiot + ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        RetornoCiot retorno = new RetornoCiot();
        retorno.setCiot(numeroCiot);
        retorno.setProtocolo(resposta.protocolo);
        return retorno;
    }

    /**
     * Fetches the declaration by operation code with getComBody and validates the reply. A reply
     * with no pdf text gives null rather than an error. Otherwise the text is decoded with the
     * basic Base64 decoder, which throws IllegalArgumentException, unwrapped, on characters
     * outside its alphabet, line breaks included.
     */
    private byte[] obterPdfDeclaracao(String numeroCiot) throws UnicoMensagemUsuarioException {
        ObterOperacaoTransportePdfEfreteRequest req = new ObterOperacaoTransportePdfEfreteRequest();
        req.codigoIdentificacaoOperacao = numeroCiot;
        req.integrador = getIntegrador();
        req.token = token;
        UniRest<ObterOperacaoTransportePdfEfreteResponse> uniRest = new UniRest<>(ObterOperacaoTransportePdfEfreteResponse.class, getUrlBase() + ExtratoCfePagamento.IiIIiiiiiiIiiI(""), integracao);
        uniRest.setTimeOut(30);
        ObterOperacaoTransportePdfEfreteResponse resposta = uniRest.getComBody(req);
        validarResposta(resposta, ConsultaContaHelper.IiIIiiiiiiIiiI("") + numeroCiot + ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
        if (Util.stringNullOrEmpty(resposta.pdf)) {
            return null;
        }
        return Base64.getDecoder().decode(resposta.pdf);
    }

    /**
     * A null reply throws at once. Otherwise success comes from the sucesso flag of whichever of
     * the six listed response types the reply is; a type not listed leaves sucesso false. On
     * failure the exception text joins the context with the service message from
     * getMensagemUsuario when that message is not empty.
     */
    private void validarResposta(UniRestResponse resposta, String contexto) throws UnicoMensagemUsuarioException {
        if (resposta == null) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI("") + contexto + ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        }
        boolean sucesso = false;
        if (resposta instanceof GravarVeiculoEfreteResponse) {
            sucesso = ((GravarVeiculoEfreteResponse) resposta).sucesso;
        } else if (resposta instanceof GravarProprietarioEfreteResponse) {
            sucesso = ((GravarProprietarioEfreteResponse) resposta).sucesso;
        } else if (resposta instanceof AdicionarOperacaoTransporteEfreteResponse) {
            sucesso = ((AdicionarOperacaoTransporteEfreteResponse) resposta).sucesso;
        } else if (resposta instanceof ObterOperacaoTransportePdfEfreteResponse) {
            sucesso = ((ObterOperacaoTransportePdfEfreteResponse) resposta).sucesso;
        } else if (resposta instanceof CancelarOperacaoTransporteEfreteResponse) {
            sucesso = ((CancelarOperacaoTransporteEfreteResponse) resposta).sucesso;
        } else if (resposta instanceof GravarMotoristaEfreteResponse) {
            sucesso = ((GravarMotoristaEfreteResponse) resposta).sucesso;
        }
        if (!sucesso) {
            String mensagem = resposta.getMensagemUsuario();
            throw new UnicoMensagemUsuarioException(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("") + contexto + (Util.stringNullOrEmpty(mensagem) ? ExtratoCfePagamento.IiIIiiiiiiIiiI("") : ConsultaContaHelper.IiIIiiiiiiIiiI("") + mensagem));
        }
    }

    /**
     * The TAC_AGREGADO flag drives two choices: no start date is sent, and the whole cargo,
     * destination and trip block is skipped. Every other type fills NCM, weight, cargo type, three
     * flags, the destination and exactly one trip. FRACIONADA also copies the list of fractioned
     * contractors, and LOTACAO adds the packaging code when a packaging type is set.
     */
    private AdicionarOperacaoTransporteEfreteRequest montarOperacao(DadosOperacaoCiot ciot) {
        boolean tacAgregado = TipoOperacaoCiot.TAC_AGREGADO.equals(ciot.getTipoOperacao());
        AdicionarOperacaoTransporteEfreteRequest req = new AdicionarOperacaoTransporteEfreteRequest();
        // The operation type must not be null here, or this dereference throws before anything
        // else is built.
        req.tipoViagem = ciot.getTipoOperacao().getTipoViagemEfrete();
        req.integrador = getIntegrador();
        req.token = token;
        req.matrizCNPJ = Util.apenasNumeros(ciot.getCnpjMatriz());
        req.filialCNPJ = Util.apenasNumeros(ciot.getCnpjFilial());
        req.idOperacaoCliente = ciot.getIdOperacaoCliente();
        req.dataInicioViagem = tacAgregado ? null : Util.formataDataHora(ciot.getDataInicioViagem(), MASCARA_DATA_HORA_ISO);
        // The end date is formatted for every type, and montarPagamentos uses it again as the
        // payment release date.
        req.dataFimViagem = Util.formataDataHora(ciot.getDataFimViagem(), MASCARA_DATA_HORA_ISO);
        req.tipoPagamento = TIPO_PAGAMENTO_TRANSFERENCIA;
        req.contratado = new ContratadoEfrete();
        // The contracted party is the vehicle owner: its document and RNTRC are reduced to digits,
        // as in gravarProprietario.
        req.contratado.cpfOuCnpj = Util.apenasNumeros(ciot.getProprietario().getCpfCnpj());
        req.contratado.rntrc = Util.string2Long(Util.apenasNumeros(ciot.getProprietario().getRntrc()));
        req.motorista = montarMotorista(ciot.getMotorista());
        // The contracting party is marked responsible for payment, while the destination below
        // passes null and leaves that flag unset.
        req.contratante = montarParticipante(ciot.getContratante(), true);
        req.veiculos = ciot.getVeiculos().stream().map(v -> {
            VeiculoPlacaEfrete vp = new VeiculoPlacaEfrete();
            vp.placa = getPlaca(v);
            return vp;
        }).collect(Collectors.toList());
        // Each missing tax becomes zero through valorOuZero instead of being sent as null.
        req.impostos = new ImpostosEfrete();
        req.impostos.irrf = valorOuZero(ciot.getImpostoIrrf());
        req.impostos.inss = valorOuZero(ciot.getImpostoInss());
        req.impostos.sestSenat = valorOuZero(ciot.getImpostoSestSenat());
        req.impostos.issqn = valorOuZero(ciot.getImpostoIssqn());
        req.pagamentos = montarPagamentos(ciot);
        if (!tacAgregado) {
            // Campos de carga (TAC nao informa)
            req.codigoNCMNaturezaCarga = getNcm4Digitos(ciot);
            req.pesoCarga = ciot.getPesoCarga();
            req.codigoTipoCarga = ciot.getCodigoTipoCarga();
            req.altoDesempenho = ciot.isAltoDesempenho();
            req.retornoVazio = ciot.isRetornoVazio();
            req.composicaoVeicular = ciot.isComposicaoVeicular();
            // Destinatario (Lotacao e Fracionada)
            req.destinatario = montarParticipante(ciot.getClienteDestino(), null);
            // Dados da viagem
            req.viagens = Collections.singletonList(montarViagem(ciot));
            if (TipoOperacaoCiot.FRACIONADA.equals(ciot.getTipoOperacao())) {
                req.contratantesCargaFracionada = ciot.getContratantesCargaFracionada();
            }
            if (TipoOperacaoCiot.LOTACAO.equals(ciot.getTipoOperacao()) && ciot.getTipoEmbalagem() != null) {
                req.tipoEmbalagem = ciot.getTipoEmbalagem().getCodigoEfrete();
            }
        }
        return req;
    }

    /**
     * Arredonda a distancia percorrida para KM inteiro, para cima
     */
    private Long getDistanciaKmInteira(BigDecimal distanciaKm) {
        if (distanciaKm == null) {
            return null;
        }
        // CEILING rounds toward positive infinity, so 12.01 becomes 13 and 12.00 stays 12; a null
        // distance stays null instead of becoming 0.
        return distanciaKm.setScale(0, RoundingMode.CEILING).longValue();
    }

    /**
     * Builds the single trip: IBGE municipality codes, a whole-kilometre distance, and values. The
     * four coordinates are copied only when possuiCoordenadasOrigemDestino says they are present.
     * Both totals equal the freight value. The quittance total is freight minus advance: freight
     * 1000 with advance 300 gives 700, both missing gives 0, and the difference is not clamped at
     * zero.
     */
    private ViagemEfrete montarViagem(DadosOperacaoCiot ciot) {
        ViagemEfrete viagem = new ViagemEfrete();
        viagem.documentoViagem = ciot.getDocumentoViagem();
        viagem.codigoMunicipioOrigem = ciot.getCodigoIbgeOrigem();
        viagem.codigoMunicipioDestino = ciot.getCodigoIbgeDestino();
        viagem.distanciaPercorrida = getDistanciaKmInteira(ciot.getDistanciaKm());
        if (ciot.possuiCoordenadasOrigemDestino()) {
            viagem.latitudeOrigem = ciot.getLatitudeOrigem();
            viagem.longitudeOrigem = ciot.getLongitudeOrigem();
            viagem.latitudeDestino = ciot.getLatitudeDestino();
            viagem.longitudeDestino = ciot.getLongitudeDestino();
        }
        viagem.tipoPagamento = TIPO_PAGAMENTO_TRANSFERENCIA;
        viagem.valores = new ValoresEfrete();
        viagem.valores.totalOperacao = valorOuZero(ciot.getValorFrete());
        viagem.valores.totalViagem = valorOuZero(ciot.getValorFrete());
        viagem.valores.totalDeAdiantamento = valorOuZero(ciot.getValorAdiantamento());
        viagem.valores.totalDeQuitacao = valorOuZero(ciot.getValorFrete()).subtract(valorOuZero(ciot.getValorAdiantamento()));
        viagem.valores.combustivel = valorOuZero(ciot.getValorCombustivel());
        viagem.valores.pedagio = valorOuZero(ciot.getValorPedagio());
        viagem.valores.seguro = valorOuZero(ciot.getValorSeguro());
        // Builds one invoice entry per fiscal document, in list order. A missing issue date is
        // sent as null, and the tolerance is always of type none with value zero.
        viagem.notasFiscais = ciot.getDocumentosFiscais().stream().map(d -> {
            NotaFiscalEfrete nf = new NotaFiscalEfrete();
            nf.cnpjEmissor = Util.apenasNumeros(d.getCnpjEmissor());
            nf.numero = d.getNumero();
            nf.serie = d.getSerie();
            nf.data = d.getEmissao() != null ? Util.formataDataHora(d.getEmissao(), MASCARA_DATA_HORA_ISO) : null;
            nf.valorTotal = d.getValor();
            nf.valorDaMercadoriaPorUnidade = BigDecimal.ONE;
            nf.codigoNCMNaturezaCarga = getNcm4Digitos(ciot);
            nf.unidadeDeMedidaDaMercadoria = UNIDADE_MEDIDA_KG;
            nf.tipoDeCalculo = TIPO_CALCULO_SEM_QUEBRA;
            // With the unit value fixed at ONE, the quantity equals the document weight, so a
            // weight of 2500 gives a quantity of 2500; a missing weight gives a quantity of 1.
            nf.quantidadeDaMercadoriaNoEmbarque = d.getPeso() != null ? d.getPeso() : BigDecimal.ONE;
            nf.toleranciaDePerdaDeMercadoria = new ToleranciaEfrete();
            nf.toleranciaDePerdaDeMercadoria.tipo = TOLERANCIA_NENHUM;
            nf.toleranciaDePerdaDeMercadoria.valor = BigDecimal.ZERO;
            return nf;
        }).collect(Collectors.toList());
        return viagem;
    }

    /**
     * Returns a new list holding exactly one payment. It pays the full freight value, is released
     * on the trip end date, and its id is the client's operation id followed by fixed helper text.
     * The credited document is the digits of cpfCnpjCreditado when that is not empty, otherwise
     * the digits of the owner's document.
     */
    private List<PagamentoEfrete> montarPagamentos(DadosOperacaoCiot ciot) {
        PagamentoEfrete pagamento = new PagamentoEfrete();
        pagamento.idPagamentoCliente = ciot.getIdOperacaoCliente() + ExtratoCfePagamento.IiIIiiiiiiIiiI("");
        pagamento.dataDeLiberacao = Util.formataDataHora(ciot.getDataFimViagem(), MASCARA_DATA_HORA_ISO);
        pagamento.valor = valorOuZero(ciot.getValorFrete());
        pagamento.tipoPagamento = TIPO_PAGAMENTO_TRANSFERENCIA;
        pagamento.categoria = CATEGORIA_SEM_CATEGORIA;
        pagamento.documento = ciot.getDocumentoViagem();
        pagamento.cpfCnpjCreditado = !Util.stringNullOrEmpty(ciot.getCpfCnpjCreditado()) ? Util.apenasNumeros(ciot.getCpfCnpjCreditado()) : Util.apenasNumeros(ciot.getProprietario().getCpfCnpj());
        pagamento.indicadorPagamento = INDICADOR_PAGAMENTO_A_VISTA;
        // A non-null account type selects bank details and leaves both PIX fields unset. Otherwise
        // only the PIX fields are filled, with the key type falling back to
        // TIPO_CHAVE_PIX_CPF_CNPJ and the key value to the owner's document digits.
        if (ciot.getTipoContaBancaria() != null) {
            pagamento.informacoesBancarias = montarInformacoesBancarias(ciot);
        } else {
            pagamento.tipoChavePix = !Util.stringNullOrEmpty(ciot.getTipoChavePix()) ? ciot.getTipoChavePix() : TIPO_CHAVE_PIX_CPF_CNPJ;
            pagamento.valorChavePix = !Util.stringNullOrEmpty(ciot.getValorChavePix()) ? ciot.getValorChavePix() : Util.apenasNumeros(ciot.getProprietario().getCpfCnpj());
        }
        List<PagamentoEfrete> lista = new ArrayList<>();
        lista.add(pagamento);
        return lista;
    }

    /**
     * Called only when getTipoContaBancaria is non-null, which the getId call relies on;
     * institution, branch and account are copied as given.
     */
    private InformacoesBancariasEfrete montarInformacoesBancarias(DadosOperacaoCiot ciot) {
        InformacoesBancariasEfrete info = new InformacoesBancariasEfrete();
        info.instituicaoBancaria = ciot.getInstituicaoBancaria();
        info.agencia = ciot.getAgenciaBancaria();
        info.conta = ciot.getContaBancaria();
        info.tipoConta = ciot.getTipoContaBancaria().getId();
        return info;
    }

    /**
     * The driver inside the operation carries only the document, the CNH and the mobile phone. In
     * gerarCiot, gravarMotorista has already sent the name, address and birth date.
     */
    private MotoristaOperacaoEfrete montarMotorista(MotoristaCiot motorista) {
        MotoristaOperacaoEfrete m = new MotoristaOperacaoEfrete();
        m.cpfOuCnpj = Util.apenasNumeros(motorista.getCpfCnpj());
        m.cnh = Util.apenasNumeros(motorista.getCnh());
        m.celular = new CelularEfrete();
        m.celular.ddd = motorista.getDddCelular();
        m.celular.numero = motorista.getNumeroCelular();
        return m;
    }

    /**
     * A null participant gives null. The flag is a Boolean object so that callers can pass null
     * and leave responsibility for payment unset.
     */
    private ParticipanteEfrete montarParticipante(ParticipanteCiot participante, Boolean responsavelPagamento) {
        if (participante == null) {
            return null;
        }
        ParticipanteEfrete p = new ParticipanteEfrete();
        p.nomeOuRazaoSocial = participante.getNome();
        p.cpfOuCnpj = Util.apenasNumeros(participante.getCpfCnpj());
        p.responsavelPeloPagamento = responsavelPagamento;
        p.endereco = montarEndereco(participante);
        return p;
    }

    /**
     * Builds the address from the participant: street, district and complement as given, the CEP
     * reduced to digits, and the IBGE city code.
     */
    private EnderecoEfrete montarEndereco(ParticipanteCiot participante) {
        EnderecoEfrete e = new EnderecoEfrete();
        e.bairro = participante.getBairro();
        e.rua = participante.getLogradouro();
        // Keeps only the digits of the house number. When none are left, for example with S/N, the
        // literal on this line is used instead of null.
        e.numero = Util.stringNullOrEmpty(Util.apenasNumeros(participante.getNumero())) ? "" : Util.apenasNumeros(participante.getNumero());
        e.complemento = participante.getComplemento();
        e.cep = Util.apenasNumeros(participante.getCep());
        e.codigoMunicipio = participante.getCodigoIbgeCidade();
        return e;
    }

    /**
     * Keeps only letters and digits through Util.apenasLetrasENumeros, so a hyphenated plate loses
     * its hyphen; both the vehicle record and the operation use this form.
     */
    private String getPlaca(VeiculoCiot veiculo) {
        return Util.apenasLetrasENumeros(veiculo.getPlaca(), true);
    }

    /**
     * Strips the NCM to digits and then keeps the first four through substringSePossivel, so
     * 8471.30.12 becomes 8471. An empty result becomes null rather than a blank string.
     */
    private String getNcm4Digitos(DadosOperacaoCiot ciot) {
        String ncm = Util.substringSePossivel(Util.apenasNumeros(ciot.getNcmNaturezaCarga()), 4);
        if (Util.stringNullOrEmpty(ncm)) {
            return null;
        }
        return ncm;
    }

    /**
     * Turns a missing amount into zero so that the taxes, the totals and the subtraction in
     * montarViagem never receive null.
     */
    private BigDecimal valorOuZero(BigDecimal valor) {
        if (valor != null) {
            return valor;
        }
        return BigDecimal.ZERO;
    }
}
