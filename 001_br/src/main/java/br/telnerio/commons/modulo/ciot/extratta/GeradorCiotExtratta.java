/*
 * Registers road-freight trips with an external CIOT provider's REST API and turns its replies
 * into RetornoCiot results. gerarCiot first queries the provider for trips under the operation's
 * control number and its suffixed variants. The first non-cancelled trip found is either returned
 * as is, if it already holds a CIOT, or resent with a PUT. When no such trip exists, a free
 * control number is chosen and a new trip is posted. Both send paths build their body through
 * montarRequest and check the reply through interpretarResposta, which also sets and clears the
 * pending trip id kept on the shared DadosOperacaoCiot. cancelarCiot stands apart and sends a
 * cancellation for a known trip id.
 */
package br.telnerio.commons.modulo.ciot.extratta;

import br.telnerio.commons.core.ciot.GeradorCiot;
import br.telnerio.commons.core.ciot.IntegracaoCiot;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.ciot.MotoristaCiot;
import br.telnerio.commons.domain.pojo.ciot.ParticipanteCiot;
import br.telnerio.commons.domain.pojo.ciot.RetornoCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoOperacaoCiot;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.ciot.extratta.json.CadastrosPreViagemExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.CarretaExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.ClienteExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.ContatoExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.DadosAnttExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.DadosIniciaisExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.DadosPagamentoExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.DadosViagemExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.DatasExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.DocumentoFiscalExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.DocumentosExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.EnderecoExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.EnderecosViagemExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.IntegracaoPreViagemRetornoExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.LocalizacaoExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.MotoristaExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.ProprietarioExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.ValoresExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.VeiculoCadastroExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.VeiculoViagemExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.ViagemConsultadaExtratta;
import br.telnerio.commons.modulo.ciot.extratta.json.ViagemEventoExtratta;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Reads its environment, CIOT token, branch and user name through the inherited integracao field.
 * It also writes back into the DadosOperacaoCiot it receives: the chosen control number and the
 * pending trip id.
 */
public class GeradorCiotExtratta extends GeradorCiot {

    /**
     * Base addresses chosen by getUrlBase; every request appends its own endpoint path to one of
     * them.
     */
    private static final String URL_HOMOLOGACAO = "";
    private static final String URL_PRODUCAO = "";

    /**
     * Status code of a consulted trip that getViagemAproveitavel skips. A trip with any other
     * status, or with no status, counts as reusable.
     */
    private static final int STATUS_VIAGEM_CANCELADA = 3;
    /**
     * Highest suffix tried for control numbers. The base number plus suffixes 2 to 9 gives nine
     * candidates, for example base 123 gives 123, 1232, 1233 … 1239.
     */
    private static final int MAXIMO_TENTATIVAS_NUMERO_CONTROLE = 9;

    /**
     * Date-time mask for the collection, delivery and fiscal-document dates; the date-only mask
     * below is used for the owner's birth date and the CNH validity.
     */
    private static final String MASCARA_DATA_HORA = "";
    private static final String MASCARA_DATA = "";

    /**
     * Country code put in every client, owner and driver address block.
     */
    private static final int BACEN_BRASIL = 1058;
    private static final int UNIDADE_MEDIDA_PESO = 0;
    /**
     * Fixed codes for the single event built by montarEventos (balance, open), plus the payment
     * form sent when no bank account type is known.
     */
    private static final int TIPO_EVENTO_SALDO = 1;
    private static final int STATUS_EVENTO_ABERTO = 0;
    private static final int FORMA_PAGAMENTO_OUTROS = 5;

    /**
     * Contract type codes. Fleet is used whenever the vehicle is marked own. Otherwise the owner
     * gets the aggregated/third-party code, while the driver, the main vehicle and each trailer
     * get the third-party code.
     */
    private static final int TIPO_CONTRATO_FROTA = 1;
    private static final int TIPO_CONTRATO_AGREGADO_TERCEIRO = 3;
    private static final int TIPO_CONTRATO_TERCEIRO = 4;

    /**
     * Fiscal document type: the CT-e code when isConhecimento is true, the nota fiscal code
     * otherwise.
     */
    private static final int TIPO_DOCUMENTO_CTE = 1;
    private static final int TIPO_DOCUMENTO_NOTA_FISCAL = 4;

    public GeradorCiotExtratta(IntegracaoCiot ciot) {
        super(ciot);
    }

    /**
     * Production is chosen only when the environment equals PRODUCAO. Because equals is called on
     * the enum constant, a null environment falls through to homologation instead of throwing.
     */
    private String getUrlBase() {
        if (TipoAmbiente.PRODUCAO.equals(this.integracao.getTipoAmbiente())) {
            return URL_PRODUCAO;
        }
        return URL_HOMOLOGACAO;
    }

    /**
     * Decides between returning, updating or creating a trip. Consultation comes first, so
     * repeating a generation for the same operation reuses the provider's existing trip rather
     * than registering a duplicate.
     */
    @Override
    public RetornoCiot gerarCiot(DadosOperacaoCiot ciot) throws UnicoMensagemUsuarioException {
        var dados = ciot;
        // consultarViagens never throws. A failed query yields an empty list, and the flow then
        // goes on to create a new trip.
        var viagens = this.consultarViagens(dados);
        var viagemAproveitavel = this.getViagemAproveitavel(viagens);
        if (viagemAproveitavel != null) {
            // A reusable trip that already carries a CIOT number is returned without any further
            // request.
            var retornoCiotDeclarado = this.getRetornoCiotDeclarado(viagemAproveitavel, dados);
            if (retornoCiotDeclarado != null) {
                return retornoCiotDeclarado;
            }
            // A reusable trip without a CIOT is resent through a PUT with the current data.
            return alterarViagemPendente(dados, viagemAproveitavel);
        }
        // Overwrites the operation id on dados with the first free candidate. montarDadosIniciais
        // and montarEventos then read this value, so the new trip and its event carry the chosen
        // number. The caller's object keeps it afterwards.
        dados.setIdOperacaoCliente(this.getNumeroControleLivre(dados, viagens));
        var request = this.montarRequest(new IntegrarViagemExtrattaRequest(), dados);
        // Creation is a POST to the integration endpoint. All four calls in this class set the
        // same timeout value.
        var rest = new UniRest<>(
            IntegrarViagemExtrattaResponse.class,
            this.getUrlBase() + VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
            this.integracao
        );
        rest.setTimeOut(120);
        return this.interpretarResposta(dados, (IntegrarViagemExtrattaResponse) rest.post(request));
    }

    /**
     * Cancels a provider trip by its id. The CNPJ comes from the configured branch and fills the
     * application, company and audit-document fields alike, whereas the trip requests take it from
     * dados. numeroCiot is not sent; it only appears in messages and in the result.
     */
    @Override
    public RetornoCiot cancelarCiot(String numeroCiot, Long idViagem, String motivo) throws UnicoMensagemUsuarioException {
        var request = new CancelarViagemExtrattaRequest();
        request.token = this.integracao.getParametroMdfe().getTokenCiot();
        request.cnpjAplicacao = Util.apenasNumeros(this.integracao.getFilial().getCnpj());
        request.cnpjEmpresa = request.cnpjAplicacao;
        request.documentoUsuarioAudit = request.cnpjAplicacao;
        request.nomeUsuarioAudit = this.integracao.getNomeUsuario();
        request.viagemId = idViagem;
        request.motivoCancelamento = motivo;
        var rest = new UniRest<>(
            CancelarViagemExtrattaResponse.class,
            this.getUrlBase() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
            this.integracao
        );
        rest.setTimeOut(120);
        // Cancellation is sent as a PUT.
        var response = (CancelarViagemExtrattaResponse) rest.put(request);
        // No response at all is reported as an error that names the CIOT number.
        if (response == null) {
            throw new UnicoMensagemUsuarioException(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + numeroCiot
                + VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }
        // A failed reply is also reported as an error. The provider's user message is added when
        // it has text; otherwise a fixed text is used in its place.
        if (!response.sucesso) {
            var mensagemUsuario = response.getMensagemUsuario();
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + numeroCiot
                + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")
                + (Util.stringNullOrEmpty(mensagemUsuario) ? VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                    : DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + mensagemUsuario));
        }
        // The result echoes the given CIOT and trip id plus the provider's message. No verifier or
        // contingency data is filled.
        var ciot = new RetornoCiot();
        ciot.setCiot(numeroCiot);
        ciot.setIdViagem(idViagem);
        ciot.setMensagem(response.mensagem);
        return ciot;
    }

    /**
     * Shared reply check for creation and update. It throws on a null reply, on an unsuccessful
     * reply or a missing object, and on a missing or non-zero CIOT result. Only a reply that
     * passes all three checks becomes a RetornoCiot.
     */
    private RetornoCiot interpretarResposta(DadosOperacaoCiot dados, IntegrarViagemExtrattaResponse response) throws UnicoMensagemUsuarioException {
        var resposta = response;
        if (resposta == null) {
            throw new UnicoMensagemUsuarioException(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }
        if (!resposta.sucesso || resposta.objeto == null) {
            throw new UnicoMensagemUsuarioException(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                this.montarMensagemErro(resposta));
        }
        // The trip id is stored as pending before the CIOT is checked. When the check below
        // throws, dados still holds the id that alterarViagemPendente can fall back on.
        dados.setIdViagemPendente(resposta.objeto.idViagem);
        // The CIOT counts as issued only when resultado is exactly 0 and a non-empty CIOT number
        // is present.
        if (resposta.objeto.ciot == null || resposta.objeto.ciot.resultado == null
                || resposta.objeto.ciot.resultado.intValue() != 0 || resposta.objeto.ciot.dados == null
                || Util.stringNullOrEmpty(resposta.objeto.ciot.dados.ciot)) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                this.montarMensagemErro(resposta));
        }
        var ciot = new RetornoCiot();
        ciot.setCiot(resposta.objeto.ciot.dados.ciot);
        ciot.setVerificador(resposta.objeto.ciot.dados.verificador);
        ciot.setIdViagem(resposta.objeto.idViagem);
        ciot.setEmContingencia(resposta.objeto.ciot.dados.emContigencia);
        ciot.setAvisoTransportador(resposta.objeto.ciot.dados.avisoTransportador);
        ciot.setMensagem(resposta.mensagem);
        // The pending id is cleared only once a CIOT has been obtained.
        dados.setIdViagemPendente(null);
        return ciot;
    }

    /**
     * Builds one error text from the provider's user message and the failed pre-trip
     * registrations. For example, user message A and pre-trip error B give A, a newline, then B.
     * If both are empty, a fixed default text is used. A non-zero trip id is appended so the user
     * can find the trip. The whole text gets a fixed prefix.
     */
    private String montarMensagemErro(IntegrarViagemExtrattaResponse resposta) {
        var mensagemUsuario = resposta.getMensagemUsuario();
        var mensagemPreViagem = this.montarMensagemErroPreViagem(resposta);
        if (!Util.stringNullOrEmpty(mensagemPreViagem)) {
            mensagemUsuario = Util.stringNullOrEmpty(mensagemUsuario) ? mensagemPreViagem
                : mensagemUsuario + "\n" + mensagemPreViagem;
        }
        if (Util.stringNullOrEmpty(mensagemUsuario)) {
            mensagemUsuario = VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
        }
        if (resposta.objeto != null && !Util.longNullOuZero(resposta.objeto.idViagem)) {
            mensagemUsuario += DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + resposta.objeto.idViagem
                + VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
        }
        return DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + mensagemUsuario;
    }

    /**
     * Returns null when the reply has no pre-trip results. Otherwise it returns the labelled
     * failures in a fixed order: origin client, destination client, owner, driver, vehicle. They
     * are joined by newlines. When all succeeded the result is an empty string, which
     * montarMensagemErro treats like null.
     */
    private String montarMensagemErroPreViagem(IntegrarViagemExtrattaResponse response) {
        var resposta = response;
        if (resposta.objeto == null || resposta.objeto.integracoesPreViagem == null) {
            return null;
        }
        var erros = new ArrayList<String>();
        this.adicionarErroPreViagem(erros, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
            resposta.objeto.integracoesPreViagem.clienteOrigem);
        this.adicionarErroPreViagem(erros, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
            resposta.objeto.integracoesPreViagem.clienteDestino);
        this.adicionarErroPreViagem(erros, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
            resposta.objeto.integracoesPreViagem.proprietario);
        this.adicionarErroPreViagem(erros, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
            resposta.objeto.integracoesPreViagem.motorista);
        this.adicionarErroPreViagem(erros, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
            resposta.objeto.integracoesPreViagem.veiculo);
        return String.join("\n", erros);
    }

    /**
     * Adds a line only for an entry that exists, failed, and carries a message. Failures without
     * text are silently dropped.
     */
    private void adicionarErroPreViagem(List<String> erros, String rotulo, IntegracaoPreViagemRetornoExtratta retorno) {
        var retornoPreViagem = retorno;
        if (retornoPreViagem != null && !retornoPreViagem.sucesso && !Util.stringNullOrEmpty(retornoPreViagem.mensagem)) {
            erros.add(rotulo + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + retornoPreViagem.mensagem);
        }
    }

    /**
     * Resends the full trip body built for creation, as a PUT on an existing trip. The target id
     * comes from the consulted trip when it is non-zero, otherwise from the pending id left on
     * dados by an earlier interpretarResposta.
     */
    private RetornoCiot alterarViagemPendente(DadosOperacaoCiot dados, ViagemConsultadaExtratta viagem) throws UnicoMensagemUsuarioException {
        var viagemConsultada = viagem;
        var request = this.montarRequest(new AlterarViagemExtrattaRequest(), dados);
        request.viagemId = viagemConsultada != null  && !Util.longNullOuZero(viagemConsultada.idViagem)
            ? viagemConsultada.idViagem : dados.getIdViagemPendente();
        // Gives each rebuilt event the id of the matching event already on the consulted trip.
        this.aproveitarEventosDaViagem(request, viagemConsultada);
        var rest = new UniRest<>(
            IntegrarViagemExtrattaResponse.class,
            this.getUrlBase() + VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
            this.integracao
        );
        rest.setTimeOut(120);
        return this.interpretarResposta(dados, (IntegrarViagemExtrattaResponse) rest.put(request));
    }

    /**
     * Asks the provider for trips under all nine candidate control numbers in one call. A null
     * reply, an empty list, or any Throwable (which is logged) yields a new empty list. Callers
     * can therefore rely on a non-null list.
     */
    private List<ViagemConsultadaExtratta> consultarViagens(DadosOperacaoCiot ciot) {
        var dados = ciot;
        try {
            var request = new ConsultarViagemExtrattaRequest();
            request.token = this.integracao.getParametroMdfe().getTokenCiot();
            request.cnpjAplicacao = Util.apenasNumeros(dados.getCnpjFilial());
            request.cnpjEmpresa = Util.apenasNumeros(dados.getCnpjFilial());
            request.documentoUsuarioAudit = dados.getDocumentoUsuarioAudit();
            request.nomeUsuarioAudit = dados.getNomeUsuarioAudit();
            request.numerosControle = this.getNumerosControleCandidatos(dados);
            var rest = new UniRest<>(
                ConsultarViagemExtrattaResponse.class,
                this.getUrlBase() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                this.integracao
            );
            rest.setTimeOut(120);
            var response = (ConsultarViagemExtrattaResponse) rest.post(request);
            if (response == null || Util.listNullOrEmpty(response.objeto)) {
                return new ArrayList<>();
            }
            return response.objeto;
        } catch (Throwable e) {
            LogSistema.escreveErroFatal(e);
            return new ArrayList<>();
        }
    }

    /**
     * Builds the candidates in a fixed order, base first. getNumeroControleLivre depends on this
     * order to pick the lowest free number.
     */
    private List<String> getNumerosControleCandidatos(DadosOperacaoCiot dados) {
        var numeros = new ArrayList<String>();
        numeros.add(dados.getIdOperacaoCliente());
        // o número base, seguido das variações com sufixo de 2 até o máximo de tentativas
        for (int sequencia = 2; sequencia <= MAXIMO_TENTATIVAS_NUMERO_CONTROLE; sequencia++) {
            numeros.add(dados.getIdOperacaoCliente() + "" + sequencia);
        }
        return numeros;
    }

    /**
     * Takes the first trip, in the provider's order, whose status is null or not the cancelled
     * code. Returns null when every trip is cancelled or the list is empty.
     */
    private ViagemConsultadaExtratta getViagemAproveitavel(List<ViagemConsultadaExtratta> viagens) {
        return viagens.stream()
            .filter(viagem -> viagem.statusViagem == null || viagem.statusViagem.intValue() != STATUS_VIAGEM_CANCELADA)
            .findFirst()
            .orElse(null);
    }

    /**
     * Reached only when no reusable trip exists, so every consulted trip here is cancelled.
     * Numbers held by cancelled trips are skipped. For example, if 123 and 1232 are taken, it
     * returns 1233. When all nine are taken, it throws with the base number and the limit in the
     * message.
     */
    private String getNumeroControleLivre(DadosOperacaoCiot dados, List<ViagemConsultadaExtratta> viagens) throws UnicoMensagemUsuarioException {
        for (var numeroControle : this.getNumerosControleCandidatos(dados)) {
            var ocupado = viagens.stream()
                .anyMatch(viagem -> numeroControle.equals(viagem.numeroControle));
            if (!ocupado) {
                return numeroControle;
            }
        }
        throw new UnicoMensagemUsuarioException(
            VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
            DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + dados.getIdOperacaoCliente()
                + VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + MAXIMO_TENTATIVAS_NUMERO_CONTROLE
                + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")
        );
    }

    /**
     * Returns null when the consulted trip has no CIOT number, which sends gerarCiot to the update
     * path. Otherwise it builds the result from the consulted data. A null trip id falls back to
     * the pending id on dados, and the pending id is then cleared as on a successful reply.
     */
    private RetornoCiot getRetornoCiotDeclarado(ViagemConsultadaExtratta viagem, DadosOperacaoCiot dados) {
        var viagemConsultada = viagem;
        if (viagemConsultada == null || viagemConsultada.ciot == null || viagemConsultada.ciot.dados == null
                || Util.stringNullOrEmpty(viagemConsultada.ciot.dados.ciot)) {
            return null;
        }
        var ciot = new RetornoCiot();
        ciot.setCiot(viagemConsultada.ciot.dados.ciot);
        ciot.setVerificador(viagemConsultada.ciot.dados.verificador);
        ciot.setIdViagem(viagemConsultada.idViagem != null ? viagemConsultada.idViagem : dados.getIdViagemPendente());
        ciot.setEmContingencia(viagemConsultada.ciot.dados.emContigencia);
        ciot.setAvisoTransportador(viagemConsultada.ciot.dados.avisoTransportador);
        dados.setIdViagemPendente(null);
        return ciot;
    }

    /**
     * For each outgoing event, copies the id of the first consulted event that has a non-zero id
     * and the same control number. Events with no match keep a null id. Nothing happens when
     * either side has no events.
     */
    private void aproveitarEventosDaViagem(AlterarViagemExtrattaRequest request, ViagemConsultadaExtratta viagem) {
        var requisicao = request;
        if (viagem == null || Util.listNullOrEmpty(viagem.viagemEventos)
                || requisicao.dadosViagem == null || Util.listNullOrEmpty(requisicao.dadosViagem.viagemEventos)) {
            return;
        }
        for (var eventoRequisicao : requisicao.dadosViagem.viagemEventos) {
            viagem.viagemEventos.stream()
                .filter(eventoConsultado -> !Util.longNullOuZero(eventoConsultado.idViagemEvento)
                    && eventoRequisicao.numeroControle != null
                    && eventoRequisicao.numeroControle.equals(eventoConsultado.numeroControle))
                .findFirst()
                .ifPresent(encontrado -> eventoRequisicao.idViagemEvento = encontrado.idViagemEvento);
        }
    }

    /**
     * Generic so the creation request and its update subclass share one builder. The given
     * instance is filled in place and returned, keeping its concrete type for the caller.
     */
    private <T extends IntegrarViagemExtrattaRequest> T montarRequest(T request, DadosOperacaoCiot dados) {
        var requisicao = request;
        // Authentication and audit fields. Both CNPJ fields use the digits of the branch CNPJ
        // taken from dados.
        requisicao.token = this.integracao.getParametroMdfe().getTokenCiot();
        requisicao.cnpjAplicacao = Util.apenasNumeros(dados.getCnpjFilial());
        requisicao.cnpjEmpresa = Util.apenasNumeros(dados.getCnpjFilial());
        requisicao.documentoUsuarioAudit = dados.getDocumentoUsuarioAudit();
        requisicao.nomeUsuarioAudit = dados.getNomeUsuarioAudit();
        var dadosViagem = new DadosViagemExtratta();
        dadosViagem.dadosIniciais = this.montarDadosIniciais(dados);
        dadosViagem.dadosAntt = this.montarDadosAntt(dados);
        dadosViagem.documentos = this.montarDocumentos(dados);
        dadosViagem.valores = this.montarValores(dados);
        dadosViagem.enderecos = this.montarEnderecos(dados);
        dadosViagem.dadosPagamento = this.montarDadosPagamento(dados);
        dadosViagem.veiculo = this.montarVeiculoViagem(dados);
        dadosViagem.datas = this.montarDatas(dados);
        dadosViagem.viagemEventos = this.montarEventos(dados);
        dadosViagem.documentosFiscais = this.montarDocumentosFiscais(dados);
        dadosViagem.cadastrosPreViagem = this.montarCadastrosPreViagem(dados);
        requisicao.dadosViagem = dadosViagem;
        return requisicao;
    }

    /**
     * The control number is whatever idOperacaoCliente holds at this moment, so gerarCiot must
     * choose the free number before building. The cargo nature is the digits of the NCM parsed to
     * an integer.
     */
    private DadosIniciaisExtratta montarDadosIniciais(DadosOperacaoCiot dados) {
        var dadosIniciais = new DadosIniciaisExtratta();
        dadosIniciais.numeroControle = dados.getIdOperacaoCliente();
        dadosIniciais.produto = dados.getDescricaoProduto();
        dadosIniciais.unidadeMedidaProduto = UNIDADE_MEDIDA_PESO;
        dadosIniciais.naturezaCarga = Util.string2Integer(Util.apenasNumeros(dados.getNcmNaturezaCarga()));
        // Asks the provider to run the pre-trip registrations assembled by
        // montarCadastrosPreViagem; their per-item results are what montarMensagemErroPreViagem
        // reads.
        dadosIniciais.realizarIntegracoesPreViagem = Boolean.TRUE;
        dadosIniciais.distanciaViagem = this.getDistanciaViagem(dados.getDistanciaKm());
        return dadosIniciais;
    }

    /**
     * Rounds the distance up to two decimals: 123.451 becomes 123.46, and 123.4 becomes 123.40. A
     * null distance stays null.
     */
    private BigDecimal getDistanciaViagem(BigDecimal distanciaKm) {
        if (distanciaKm != null) {
            return distanciaKm.setScale(2, RoundingMode.CEILING);
        }
        return null;
    }

    /**
     * The tipoOperacao id is null when no operation type is set. The list of fractional-cargo
     * contracting parties is sent only for FRACIONADA operations.
     */
    private DadosAnttExtratta montarDadosAntt(DadosOperacaoCiot ciot) {
        var dados = ciot;
        var dadosAntt = new DadosAnttExtratta();
        dadosAntt.altoDesempenho = dados.isAltoDesempenho();
        dadosAntt.tipoOperacao = dados.getTipoOperacao() != null ? dados.getTipoOperacao().getId() : null;
        dadosAntt.tipoCarga = dados.getCodigoTipoCarga();
        dadosAntt.composicaoVeicular = dados.isComposicaoVeicular();
        dadosAntt.retornoVazio = dados.isRetornoVazio();
        if (TipoOperacaoCiot.FRACIONADA.equals(dados.getTipoOperacao())) {
            dadosAntt.contratantesCargaFrac = dados.getContratantesCargaFracionada();
        }
        dadosAntt.origem = new LocalizacaoExtratta();
        dadosAntt.origem.codIbge = dados.getCodigoIbgeOrigem();
        dadosAntt.destino = new LocalizacaoExtratta();
        dadosAntt.destino.codIbge = dados.getCodigoIbgeDestino();
        return dadosAntt;
    }

    /**
     * Participant documents are reduced to digits, with null for a missing participant. Only the
     * first fiscal document's number is sent, and it is null when the list is null or empty.
     */
    private DocumentosExtratta montarDocumentos(DadosOperacaoCiot dados) {
        var documentos = new DocumentosExtratta();
        documentos.clienteOrigemDocumento = this.getCpfCnpj(dados.getClienteOrigem());
        documentos.clienteDestinoDocumento = this.getCpfCnpj(dados.getClienteDestino());
        documentos.motoristaDocumento = this.getCpfCnpj(dados.getMotorista());
        documentos.proprietarioDocumento = this.getCpfCnpj(dados.getProprietario());
        documentos.filialDocumento = Util.apenasNumeros(dados.getCnpjFilial());
        var documentoFiscal = Util.listNullOrEmpty(dados.getDocumentosFiscais())
            ? null : dados.getDocumentosFiscais().get(0);
        documentos.numeroDocumentoFiscal = documentoFiscal != null ? documentoFiscal.getNumero() : null;
        return documentos;
    }

    private EnderecosViagemExtratta montarEnderecos(DadosOperacaoCiot dados) {
        var enderecos = new EnderecosViagemExtratta();
        enderecos.enderecoColeta = this.montarEnderecoLinha(dados.getClienteOrigem());
        enderecos.enderecoEntrega = this.montarEnderecoLinha(dados.getClienteDestino());
        return enderecos;
    }

    /**
     * Joins street, number and neighbourhood with fixed separators, skipping empty parts, then
     * cuts the line to 100 characters. Returns null when there is no participant or no street,
     * even if other parts exist.
     */
    private String montarEnderecoLinha(ParticipanteCiot ciot) {
        var participante = ciot;
        if (participante == null || Util.stringNullOrEmpty(participante.getLogradouro())) {
            return null;
        }
        var builder = new StringBuilder(participante.getLogradouro());
        if (!Util.stringNullOrEmpty(participante.getNumero())) {
            builder.append(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(participante.getNumero());
        }
        if (!Util.stringNullOrEmpty(participante.getBairro())) {
            builder.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(participante.getBairro());
        }
        return Util.left(builder.toString(), 100);
    }

    /**
     * Missing tax values are sent as zero rather than null. The cargo weight fills both the
     * departure weight and the quantity.
     */
    private ValoresExtratta montarValores(DadosOperacaoCiot dados) {
        var valores = new ValoresExtratta();
        valores.irrpf = this.valorOuZero(dados.getImpostoIrrf());
        valores.inss = this.valorOuZero(dados.getImpostoInss());
        valores.sestSenat = this.valorOuZero(dados.getImpostoSestSenat());
        valores.pesoSaida = dados.getPesoCarga();
        valores.valorMercadoria = dados.getValorMercadoria();
        valores.quantidade = dados.getPesoCarga();
        return valores;
    }

    /**
     * Without an account type, only the fallback payment form is sent and no bank data at all.
     * Otherwise the account-type enum supplies both the payment form and the account-type code,
     * and the agency digits are parsed to an integer.
     */
    private DadosPagamentoExtratta montarDadosPagamento(DadosOperacaoCiot dados) {
        var dadosPagamento = new DadosPagamentoExtratta();
        if (dados.getTipoContaBancaria() == null) {
            dadosPagamento.formaPagamento = FORMA_PAGAMENTO_OUTROS;
            return dadosPagamento;
        }
        dadosPagamento.formaPagamento = dados.getTipoContaBancaria().getFormaPagamentoExtratta();
        dadosPagamento.codigoBacen = dados.getInstituicaoBancaria();
        dadosPagamento.agencia = Util.string2Integer(Util.apenasNumeros(dados.getAgenciaBancaria()));
        dadosPagamento.conta = dados.getContaBancaria();
        dadosPagamento.tipoConta = dados.getTipoContaBancaria().getTipoContaExtratta();
        return dadosPagamento;
    }

    /**
     * Plate and RNTRC come from the main vehicle. The RNTRC is the digits of its owner's RNTRC
     * parsed to a long. With no main vehicle, an empty object is still sent.
     */
    private VeiculoViagemExtratta montarVeiculoViagem(DadosOperacaoCiot ciot) {
        var dados = ciot;
        var veiculoViagem = new VeiculoViagemExtratta();
        var veiculoPrincipal = dados.getVeiculoPrincipal();
        if (veiculoPrincipal != null) {
            veiculoViagem.placa = veiculoPrincipal.getPlaca();
            veiculoViagem.rntrc = Util.string2Long(Util.apenasNumeros(veiculoPrincipal.getRntrcProprietario()));
        }
        return veiculoViagem;
    }

    /**
     * The fiscal-document issue date comes from the first document when it has one. Otherwise it
     * reuses the already formatted collection date.
     */
    private DatasExtratta montarDatas(DadosOperacaoCiot dados) {
        var datas = new DatasExtratta();
        datas.dataColeta = Util.formataDataHora(dados.getDataInicioViagem(), MASCARA_DATA_HORA);
        datas.dataPrevisaoEntrega = Util.formataDataHora(dados.getDataFimViagem(), MASCARA_DATA_HORA);
        var documentoFiscal = Util.listNullOrEmpty(dados.getDocumentosFiscais())
            ? null : dados.getDocumentosFiscais().get(0);
        datas.dataEmissaoDocumentosFiscal = documentoFiscal != null && documentoFiscal.getEmissao() != null
            ? Util.formataDataHora(documentoFiscal.getEmissao(), MASCARA_DATA_HORA) : datas.dataColeta;
        return datas;
    }

    /**
     * Always a single open balance event that carries the whole freight value. Its control number
     * is the operation's control number plus a fixed suffix, which is the key
     * aproveitarEventosDaViagem uses to match events on update.
     */
    private List<ViagemEventoExtratta> montarEventos(DadosOperacaoCiot dados) {
        var evento = new ViagemEventoExtratta();
        evento.habilitarPagamentoCartao = Boolean.FALSE;
        evento.numeroControle = dados.getIdOperacaoCliente() + VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
        evento.tipoEvento = TIPO_EVENTO_SALDO;
        evento.valorPagamento = dados.getValorFrete();
        evento.status = STATUS_EVENTO_ABERTO;
        List<ViagemEventoExtratta> eventos = new ArrayList<>();
        eventos.add(evento);
        return eventos;
    }

    /**
     * Requires a non-null document list, since the stream is opened directly. Each document number
     * is reduced to digits and parsed to a long.
     */
    private List<DocumentoFiscalExtratta> montarDocumentosFiscais(DadosOperacaoCiot ciot) {
        var dados = ciot;
        return dados.getDocumentosFiscais().stream().map(documento -> {
            var documentoFiscal = documento;
            var documentoExtratta = new DocumentoFiscalExtratta();
            documentoExtratta.numeroDocumento = Util.string2Long(Util.apenasNumeros(documentoFiscal.getNumero()));
            documentoExtratta.serie = documentoFiscal.getSerie();
            documentoExtratta.pesoSaida = documentoFiscal.getPeso();
            documentoExtratta.valor = documentoFiscal.getValor();
            documentoExtratta.tipoDocumento = documentoFiscal.isConhecimento()
                ? TIPO_DOCUMENTO_CTE : TIPO_DOCUMENTO_NOTA_FISCAL;
            return documentoExtratta;
        }).collect(Collectors.toList());
    }

    /**
     * Whether the main vehicle is own decides the contract type of both the owner and the driver.
     * A missing main vehicle counts as not own.
     */
    private CadastrosPreViagemExtratta montarCadastrosPreViagem(DadosOperacaoCiot ciot) {
        var dados = ciot;
        var cadastros = new CadastrosPreViagemExtratta();
        var veiculoProprio = dados.getVeiculoPrincipal() != null && dados.getVeiculoPrincipal().isProprio();
        cadastros.clienteOrigem = this.montarCliente(dados.getClienteOrigem());
        cadastros.clienteDestino = this.montarCliente(dados.getClienteDestino());
        cadastros.proprietario = this.montarProprietario(dados.getProprietario(), veiculoProprio);
        cadastros.motorista = this.montarMotorista(dados.getMotorista(), veiculoProprio);
        cadastros.veiculo = this.montarVeiculoCadastro(dados);
        cadastros.carretas = this.montarCarretas(dados);
        return cadastros;
    }

    /**
     * Returns null for a missing participant. The trade name falls back to the legal name, the
     * person type is derived from the digit count of the document, and a missing or non-numeric
     * house number becomes 0.
     */
    private ClienteExtratta montarCliente(ParticipanteCiot ciot) {
        var participante = ciot;
        if (participante == null) {
            return null;
        }
        var cliente = new ClienteExtratta();
        cliente.bacenPais = BACEN_BRASIL;
        cliente.ibgeEstado = participante.getCodigoIbgeEstado();
        cliente.ibgeCidade = participante.getCodigoIbgeCidade();
        cliente.razaoSocial = participante.getNome();
        cliente.nomeFantasia = Util.stringNullOrEmpty(participante.getNomeFantasia())
            ? participante.getNome() : participante.getNomeFantasia();
        cliente.cnpjCpf = this.getCpfCnpj(participante);
        cliente.tipoPessoa = this.getTipoPessoa(cliente.cnpjCpf);
        cliente.email = participante.getEmail();
        cliente.celular = this.getCelular(participante);
        cliente.cep = Util.apenasNumeros(participante.getCep());
        cliente.endereco = participante.getLogradouro();
        cliente.complemento = participante.getComplemento();
        cliente.numero = Util.string2Integer(Util.apenasNumeros(participante.getNumero()), 0);
        cliente.bairro = participante.getBairro();
        return cliente;
    }

    /**
     * The birth date is sent only for a document of at most 11 digits, i.e. a CPF, and only when
     * the date is known. The single contact uses the same mobile number for both telephone and
     * mobile.
     */
    private ProprietarioExtratta montarProprietario(ParticipanteCiot ciot, boolean proprio) {
        var participante = ciot;
        if (participante == null) {
            return null;
        }
        var proprietario = new ProprietarioExtratta();
        proprietario.cnpjCpf = this.getCpfCnpj(participante);
        proprietario.razaoSocial = participante.getNome();
        proprietario.nomeFantasia = Util.stringNullOrEmpty(participante.getNomeFantasia())
            ? participante.getNome() : participante.getNomeFantasia();
        proprietario.rntrc = Util.string2Long(Util.apenasNumeros(participante.getRntrc()));
        proprietario.tipoContrato = proprio ? TIPO_CONTRATO_FROTA : TIPO_CONTRATO_AGREGADO_TERCEIRO;
        if (proprietario.cnpjCpf != null && proprietario.cnpjCpf.length() <= 11
                && participante.getDataNascimento() != null) {
            proprietario.dataNascimento = Util.formataDataHora(participante.getDataNascimento(), MASCARA_DATA);
        }
        var contato = new ContatoExtratta();
        contato.telefone = this.getCelular(participante);
        contato.celular = this.getCelular(participante);
        contato.email = participante.getEmail();
        var contatos = new ArrayList<ContatoExtratta>();
        contatos.add(contato);
        proprietario.contatos = contatos;
        var endereco = new EnderecoExtratta();
        endereco.cep = Util.apenasNumeros(participante.getCep());
        endereco.endereco = participante.getLogradouro();
        endereco.complemento = participante.getComplemento();
        endereco.numero = Util.string2Integer(Util.apenasNumeros(participante.getNumero()), 0);
        endereco.bairro = participante.getBairro();
        endereco.ibgeCidade = participante.getCodigoIbgeCidade();
        endereco.ibgeEstado = participante.getCodigoIbgeEstado();
        endereco.bacenPais = BACEN_BRASIL;
        var enderecos = new ArrayList<EnderecoExtratta>();
        enderecos.add(endereco);
        proprietario.enderecos = enderecos;
        return proprietario;
    }

    /**
     * The mobile number is set only when both the area code and the number exist. For example,
     * area code 11 and number 987654321 give 11987654321. The house number defaults to 0 as in
     * montarCliente.
     */
    private MotoristaExtratta montarMotorista(MotoristaCiot ciot, boolean proprio) {
        var motoristaCiot = ciot;
        if (motoristaCiot == null) {
            return null;
        }
        var motorista = new MotoristaExtratta();
        motorista.nome = motoristaCiot.getNome();
        motorista.cpf = this.getCpfCnpj(motoristaCiot);
        motorista.cnh = motoristaCiot.getCnh();
        motorista.cnhCategoria = motoristaCiot.getCategoriaCnh();
        motorista.validadeCnh = motoristaCiot.getValidadeCnh() != null
            ? Util.formataDataHora(motoristaCiot.getValidadeCnh(), MASCARA_DATA) : null;
        motorista.rg = motoristaCiot.getRg();
        motorista.rgOrgaoExpedidor = motoristaCiot.getRgOrgaoExpedidor();
        motorista.sexo = motoristaCiot.getSexo();
        motorista.tipoContrato = proprio ? TIPO_CONTRATO_FROTA : TIPO_CONTRATO_TERCEIRO;
        if (motoristaCiot.getDddCelular() != null && motoristaCiot.getNumeroCelular() != null) {
            motorista.celular = motoristaCiot.getDddCelular() + String.valueOf(motoristaCiot.getNumeroCelular());
        }
        motorista.email = motoristaCiot.getEmail();
        motorista.ibgeCidade = motoristaCiot.getCodigoIbgeCidade();
        motorista.ibgeEstado = motoristaCiot.getCodigoIbgeEstado();
        motorista.bacenPais = BACEN_BRASIL;
        motorista.cep = Util.apenasNumeros(motoristaCiot.getCep());
        motorista.endereco = motoristaCiot.getLogradouro();
        motorista.complemento = motoristaCiot.getComplemento();
        motorista.numero = Util.string2Integer(Util.apenasNumeros(motoristaCiot.getNumero()), 0);
        motorista.bairro = motoristaCiot.getBairro();
        return motorista;
    }

    /**
     * Returns null without a main vehicle. This registration marks the vehicle as having traction,
     * unlike the trailers. Its contract type depends only on its own isProprio flag.
     */
    private VeiculoCadastroExtratta montarVeiculoCadastro(DadosOperacaoCiot dados) {
        var veiculoPrincipal = dados.getVeiculoPrincipal();
        if (veiculoPrincipal == null) {
            return null;
        }
        var veiculoCadastro = new VeiculoCadastroExtratta();
        veiculoCadastro.cpfCnpjProprietario = Util.apenasNumeros(veiculoPrincipal.getCpfCnpjProprietario());
        veiculoCadastro.cpfMotorista = this.getCpfCnpj(dados.getMotorista());
        veiculoCadastro.placa = veiculoPrincipal.getPlaca();
        veiculoCadastro.chassi = veiculoPrincipal.getChassi();
        veiculoCadastro.renavam = veiculoPrincipal.getRenavam();
        veiculoCadastro.marca = veiculoPrincipal.getMarca();
        veiculoCadastro.modelo = veiculoPrincipal.getModelo();
        veiculoCadastro.comTracao = Boolean.TRUE;
        veiculoCadastro.tipoRodagem = veiculoPrincipal.getTipoRodagem();
        veiculoCadastro.tipoContrato = veiculoPrincipal.isProprio()
            ? TIPO_CONTRATO_FROTA : TIPO_CONTRATO_TERCEIRO;
        veiculoCadastro.quantidadeEixos = veiculoPrincipal.getNumeroEixos();
        veiculoCadastro.ibgeCidade = veiculoPrincipal.getCodigoIbgeCidade();
        return veiculoCadastro;
    }

    /**
     * Every vehicle other than the main one becomes a trailer. The main one is excluded by
     * reference identity, not equals, so an equal but distinct object would be kept. Requires a
     * non-null vehicle list, and returns null instead of an empty list.
     */
    private List<CarretaExtratta> montarCarretas(DadosOperacaoCiot ciot) {
        var dados = ciot;
        var veiculoPrincipal = dados.getVeiculoPrincipal();
        var carretas = dados.getVeiculos().stream()
            .filter(veiculo -> veiculo != veiculoPrincipal)
            .map(veiculo -> {
                var veiculoCiot = veiculo;
                var carreta = new CarretaExtratta();
                carreta.cpfCnpjProprietario = Util.apenasNumeros(veiculoCiot.getCpfCnpjProprietario());
                carreta.placa = veiculoCiot.getPlaca();
                carreta.rntrc = Util.string2Long(Util.apenasNumeros(veiculoCiot.getRntrcProprietario()));
                carreta.chassi = veiculoCiot.getChassi();
                carreta.renavam = veiculoCiot.getRenavam();
                carreta.marca = veiculoCiot.getMarca();
                carreta.modelo = veiculoCiot.getModelo();
                carreta.comTracao = Boolean.FALSE;
                carreta.tipoRodagem = veiculoCiot.getTipoRodagem();
                carreta.tipoContrato = veiculoCiot.isProprio()
                    ? TIPO_CONTRATO_FROTA : TIPO_CONTRATO_TERCEIRO;
                carreta.municipio = veiculoCiot.getMunicipioEmplacamento();
                carreta.corVeiculo = veiculoCiot.getCor();
                carreta.quantidadeEixos = veiculoCiot.getNumeroEixos();
                carreta.ibgeCidade = veiculoCiot.getCodigoIbgeCidade();
                return carreta;
            })
            .collect(Collectors.toList());
        return carretas.isEmpty() ? null : carretas;
    }

    /**
     * Accepts drivers as well, since MotoristaCiot is passed here. The result is the digits of the
     * CPF/CNPJ, or null for a missing participant.
     */
    private String getCpfCnpj(ParticipanteCiot ciot) {
        var participante = ciot;
        if (participante != null) {
            return Util.apenasNumeros(participante.getCpfCnpj());
        }
        return null;
    }

    /**
     * Concatenates area code and number only when both exist; otherwise the result is null.
     */
    private String getCelular(ParticipanteCiot ciot) {
        var participante = ciot;
        if (participante == null || participante.getDddCelular() == null || participante.getNumeroCelular() == null) {
            return null;
        }
        return participante.getDddCelular() + String.valueOf(participante.getNumeroCelular());
    }

    /**
     * A document longer than 11 digits, such as a 14-digit CNPJ, gives 2. An 11-digit CPF or
     * anything shorter gives 1. An empty or null document gives null.
     */
    private Integer getTipoPessoa(String cnpjCpf) {
        var documento = cnpjCpf;
        if (Util.stringNullOrEmpty(documento)) {
            return null;
        }
        return documento.length() > 11 ? 2 : 1;
    }

    /**
     * Used so the tax fields are never sent as null.
     */
    private BigDecimal valorOuZero(BigDecimal valor) {
        if (valor != null) {
            return valor;
        }
        return BigDecimal.ZERO;
    }
}
