/*
 * Implements LogTracker as a client of a remote JSON web service, reached through Jersey
 * WebResource objects made by WrapperComunicationService. Each active call builds a JSON body
 * whose values pass through UnicoCrypt.cript and posts it. On HTTP 200 it unwraps the reply with
 * getJSONObject and passes the wanted field through UnicoCrypt.decript. isItOk, somethingIsWrong
 * and mensagem also send the string from getIdentificador, which is built once from machine,
 * database, branch and license data and then cached. comunicarAtivacao and aceitouContrato set
 * identificadorPersonalizado around an isItOk call; the remaining interface methods are stubs that
 * return null, false or nothing.
 */
package br.telnerio.commons.core.logtracker;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineDTO;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineRequest;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineResponse;
import br.telnerio.commons.core.logtracker.novidade.OportunidadeVendaRequest;
import br.telnerio.commons.core.logtracker.pojo.MillenniumFalconDTO;
import br.telnerio.commons.core.logtracker.retorno.RetornoInstalarLicenca;
import br.telnerio.commons.core.logtracker.retorno.RetornoIsItOk;
import br.telnerio.commons.core.logtracker.retorno.RetornoPedidoInstalacao;
import br.telnerio.commons.core.logtracker.retorno.RetornoReinstalacao;
import br.telnerio.commons.core.logtracker.service.WrapperComunicationService;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ArtigoWiki;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Novidade;
import br.telnerio.commons.domain.pojo.enuns.TipoSistemaArtigoWiki;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.tools.recursos.RecursoExternoRetorno;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import javax.ws.rs.core.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unico.pojo.Licenca;

public class LogRest implements LogTracker {

    public static final String ENDERECO_WS = "";

    /**
     * Separators used by getIdentificador: separadorCampo goes between fields of one record,
     * separadorLista between records of the same kind, and separadorGrupo between whole groups.
     */
    private String separadorLista = "";
    private String separadorGrupo = "";
    /**
     * Lazily built by getIdentificador and never reset in this class, so whatever is built on
     * first use is what every later call sends.
     */
    private String identificador;
    private String separadorCampo = "";
    /**
     * Set only for the span of one isItOk call in comunicarAtivacao and aceitouContrato, and
     * cleared afterwards. It only changes the identifier if identificador has not been built yet
     * when that call runs.
     */
    private String identificadorPersonalizado;

    /**
     * Supplies a new WebResource for each request; the target passed to create comes from the same
     * helper calls that name the JSON keys.
     */
    private WrapperComunicationService wrapperComunicationService = new WrapperComunicationService();

    @Override
    public boolean iamhere() {
        return true;
    }

    @Override
    public RetornoIsItOk isItOk(final String chave, final String complemento) {
        try {
            // The endpoint string comes from a helper call, as do all JSON keys and the media type
            // passed to type().
            WebResource webResource = this.wrapperComunicationService.create(LogManager.IiIIiiiiiiIiiI(""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PedidoShipayResponse.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(getIdentificador()));
            jsonObject.put(LogManager.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(chave));
            ClientResponse response = webResource.type(PedidoShipayResponse.IiIIiiiiiiIiiI("")).post(ClientResponse.class, jsonObject.toString());
            if (!readResponse(response)) {
                return null;
            }
            JSONObject jObject = getJSONObject(response);
            if (jObject == null) {
                return null;
            }
            return new RetornoIsItOk(UnicoCrypt.decript(jObject.getString(LogManager.IiIIiiiiiiIiiI(""))));
        } catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
            return null;
        }
    }

    @Override
    public String somethingIsWrong(final String mensagem) {
        try {
            WebResource webResource = this.wrapperComunicationService.create(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(LogManager.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(getIdentificador()));
            jsonObject.put(PedidoShipayResponse.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(mensagem));
            ClientResponse response = webResource.type(LogManager.IiIIiiiiiiIiiI("")).post(ClientResponse.class, jsonObject.toString());
            if (!readResponse(response)) {
                return null;
            }
            JSONObject jObject = getJSONObject(response);
            if (jObject == null) {
                return null;
            }
            return UnicoCrypt.decript(jObject.getString(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        } catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
            return null;
        }
    }

    private boolean readResponse(final ClientResponse resposta) {
        // Only 200 counts as success. For example, 201 maps to CREATED and 204 to NO_CONTENT, and
        // both give false. A code unknown to Response.Status makes fromStatusCode return null,
        // which also gives false.
        if (Response.Status.fromStatusCode(resposta.getStatus()) == Response.Status.OK) {
            return true;
        }
        return false;
    }

    private JSONObject getJSONObject(final ClientResponse resposta) {
        // The reply is wrapped twice: the body is a JSON object whose inner object holds a string
        // field that is itself JSON text. That text is parsed again into the object returned to
        // callers.
        try {
            // getEntity reads the response body, so every caller reads the body through exactly
            // one of these helpers before deciding.
            JSONObject objetoInterno = new JSONObject(resposta.getEntity(String.class));
            objetoInterno = objetoInterno.getJSONObject(LogManager.IiIIiiiiiiIiiI(""));
            objetoInterno = new JSONObject(objetoInterno.getString(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
            return objetoInterno;
        } catch (ClientHandlerException | UniformInterfaceException | JSONException e) {
            // Failures are logged as fatal and turned into a null return, which every caller
            // checks.
            LogSistema.escreveErroFatal(e);
        }
        return null;
    }

    private String getJSONOException(final ClientResponse resposta) {
        // Follows the same outer path as getJSONObject but returns the inner string as is, without
        // the second parse. It is used to read the server's message from a non-200 reply.
        try {
            JSONObject objetoInterno = new JSONObject(resposta.getEntity(String.class));
            objetoInterno = objetoInterno.getJSONObject(LogManager.IiIIiiiiiiIiiI(""));
            return objetoInterno.getString(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        } catch (ClientHandlerException | UniformInterfaceException | JSONException e) {
            // Unlike getJSONObject this throws, and the callers do not catch UnicoException, so it
            // reaches their own callers.
            throw new UnicoException(LogManager.IiIIiiiiiiIiiI(""), e);
        }
    }

    @Override
    public String mensagem(final String valor) {
        try {
            WebResource webResource = this.wrapperComunicationService.create(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(LogManager.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(getIdentificador()));
            jsonObject.put(PedidoShipayResponse.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(valor));
            ClientResponse response = webResource.type(LogManager.IiIIiiiiiiIiiI("")).post(ClientResponse.class, jsonObject.toString());
            if (!readResponse(response)) {
                return null;
            }
            JSONObject jObject = getJSONObject(response);
            if (jObject == null) {
                return null;
            }
            return UnicoCrypt.decript(jObject.getString(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        } catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
            return null;
        }
    }

    @Override
    public String pedidoAutorizacaoEcf(final String cnpj) throws UnicoMensagemUsuarioException {
        try {
            WebResource webResource = this.wrapperComunicationService.create(LogManager.IiIIiiiiiiIiiI(""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PedidoShipayResponse.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(cnpj));
            ClientResponse response = webResource.type(LogManager.IiIIiiiiiiIiiI("")).post(ClientResponse.class, jsonObject.toString());
            String msg = null;
            if (readResponse(response)) {
                JSONObject jObject = getJSONObject(response);
                if (jObject == null) {
                    // A 200 reply whose body cannot be unwrapped becomes a user-facing exception
                    // here instead of a null.
                    throw new UnicoMensagemUsuarioException(LogManager.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
                }
                msg = jObject.getString(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
                msg = UnicoCrypt.decript(msg);
            } else {
                msg = getJSONOException(response);
            }
            return msg;
        } catch (ClientHandlerException | JSONException e) {
            throw getConectionException();
        }
    }

    @Override
    public String pedidoAutorizacaoEcfArquivo(final String cnpj) throws UnicoMensagemUsuarioException {
        try {
            WebResource webResource = this.wrapperComunicationService.create(LogManager.IiIIiiiiiiIiiI(""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PedidoShipayResponse.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(cnpj));
            ClientResponse response = webResource.type(LogManager.IiIIiiiiiiIiiI("")).post(ClientResponse.class, jsonObject.toString());
            if (!readResponse(response)) {
                throw new UnicoMensagemUsuarioException(LogManager.IiIIiiiiiiIiiI(""), getJSONOException(response));
            }
            JSONObject jObject = getJSONObject(response);
            if (jObject == null) {
                throw new UnicoMensagemUsuarioException(LogManager.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
            }
            return UnicoCrypt.decript(jObject.getString(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        } catch (ClientHandlerException | JSONException e) {
            throw getConectionException();
        }
    }

    /**
     * Builds the single user-facing error used by both ECF authorization calls for
     * ClientHandlerException and JSONException.
     */
    private UnicoMensagemUsuarioException getConectionException() {
        return new UnicoMensagemUsuarioException(PedidoShipayResponse.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
    }

    @Override
    public String versaoPafEcfAutorizada(final String dados) throws UnicoMensagemUsuarioException {
        try {
            WebResource webResource = this.wrapperComunicationService.create(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(LogManager.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(dados));
            ClientResponse response = webResource.type(PedidoShipayResponse.IiIIiiiiiiIiiI("")).post(ClientResponse.class, jsonObject.toString());
            if (!readResponse(response)) {
                return null;
            }
            JSONObject jObject = getJSONObject(response);
            if (jObject == null) {
                return null;
            }
            return UnicoCrypt.decript(jObject.getString(LogManager.IiIIiiiiiiIiiI("")));
        } catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
            return null;
        }
    }

    @Override
    public String enviarAssinaturaACSAT(final String razao, final String cnpj, final String assinatura) {
        try {
            WebResource webResource = this.wrapperComunicationService.create(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(LogManager.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(razao));
            jsonObject.put(PedidoShipayResponse.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(cnpj));
            jsonObject.put(LogManager.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(assinatura));
            ClientResponse response = webResource.type(PedidoShipayResponse.IiIIiiiiiiIiiI("")).post(ClientResponse.class, jsonObject.toString());
            if (readResponse(response)) {
                JSONObject jObject = getJSONObject(response);
                if (jObject != null) {
                    return UnicoCrypt.decript(jObject.getString(LogManager.IiIIiiiiiiIiiI("")));
                }
            }
            // Otherwise falls back to the raw body. It tries to read a message from a nested
            // object, and if the body is not in that JSON shape it returns the body text itself.
            String resultado = response.getEntity(String.class);
            try {
                return new JSONObject(resultado).getJSONObject(PedidoShipayResponse.IiIIiiiiiiIiiI("")).getString(LogManager.IiIIiiiiiiIiiI(""));
            } catch (JSONException e) {
                return resultado;
            }
        } catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
            // Only a Jersey exception, or a JSONException from the outer steps, gives null here;
            // the inner JSONException is handled above.
            return null;
        }
    }

    @Override
    public String gerarAssinaturaACSAT(final String cnpj, final String cert) {
        try {
            WebResource webResource = this.wrapperComunicationService.create(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(LogManager.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(cnpj));
            jsonObject.put(PedidoShipayResponse.IiIIiiiiiiIiiI(""), UnicoCrypt.cript(cert));
            ClientResponse response = webResource.type(LogManager.IiIIiiiiiiIiiI("")).post(ClientResponse.class, jsonObject.toString());
            if (!readResponse(response)) {
                return null;
            }
            JSONObject jObject = getJSONObject(response);
            if (jObject == null) {
                return null;
            }
            return UnicoCrypt.decript(jObject.getString(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        } catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
            return null;
        }
    }

    @Override
    public RetornoIsItOk comunicarAtivacao(final String chaveAtivacao, final String razaoSocial, final String cnpj, final LocalDate validade, final Integer amostras) throws UnicoMensagemUsuarioException {
        // Builds the custom part of the identifier from a prefix, the company name, CNPJ,
        // formatted validity date and sample count, joined by separadorCampo.
        this.identificadorPersonalizado = LogManager.IiIIiiiiiiIiiI("") + razaoSocial + this.separadorCampo + cnpj + this.separadorCampo
                    + Util.formataDataHora(validade, "") + this.separadorCampo + amostras;

        // Goes through LogManager.getInstance() rather than calling isItOk on this object, and
        // passes a null complemento.
        RetornoIsItOk resultado = LogManager.getInstance().isItOk(chaveAtivacao, null);

        // Cleared as soon as the call returns, so later identifier builds fall back to branch and
        // license data.
        this.identificadorPersonalizado = null;

        if (resultado == null) {
            // isItOk reports every failure as null, so this turns that into a user-facing
            // exception.
            throw new UnicoMensagemUsuarioException(PedidoShipayResponse.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""));
        }

        return resultado;
    }

    @Override
    public void aceitouContrato(final String chave, final String arquivo, final LocalDateTime dataAceite) {
        // Custom identifier part: a prefix, the contract file name and the formatted acceptance
        // date-time, joined by separadorCampo.
        this.identificadorPersonalizado = PedidoShipayResponse.IiIIiiiiiiIiiI("")
                + this.separadorCampo + arquivo + this.separadorCampo
                + Util.localDateTime2String(dataAceite, "");

        // The result is ignored, so a failed request goes unreported to the caller.
        isItOk(chave, null);

        this.identificadorPersonalizado = null;
    }

    /**
     * Silences the FindBugs warning about building strings by concatenation in a loop, which the
     * license loop below does.
     */
    @SuppressFBWarnings(value = { "SBSC_USE_STRINGBUFFER_CONCATENATION" })
    private String getIdentificador() {
        // Built only on the first call. Every branch below assigns identificador, so later calls
        // return the cached value, including one built with a custom part.
        if (this.identificador == null) {

            // dados da máquina

            String dadosMaquina = new StringBuilder().append(Util.getNomeMaquina()).append(this.separadorCampo) // 1
                        .append(Util.getIpLocal()).append(this.separadorCampo) // 2
                        .append(Util.getEnderecoMac()).append(this.separadorCampo) // 3
                        .append(UnicoSistema.getVersao()).append(this.separadorCampo) // 4
                        .append(ConnectionSql.getConfiguraConexao().getHost()).append(this.separadorCampo) // 5
                        .append(ConnectionSql.getConfiguraConexao().getBaseDados()) // 6
                        .toString();

            // The machine group ends with separadorGrupo, so the next group follows directly.
            this.identificador = new StringBuilder().append(dadosMaquina).append(this.separadorGrupo).toString();

            // When a custom part is present it replaces the branch, license and user-count groups
            // entirely, and the result is still cached.
            if (!Util.stringNullOrEmpty(this.identificadorPersonalizado)) {
                this.identificador = new StringBuilder().append(this.identificador).append(this.identificadorPersonalizado).toString();
                return this.identificador;
            }

            // dados da(s) filial(ais)

            StringBuilder dadosFilial = new StringBuilder();

            for (Filial filial : FilialCommonRN.getInstance().buscarLista()) {
                // The separator goes before every record except the first. For example, two
                // branches give F1, separadorLista, F2, with nothing trailing.
                if (dadosFilial.length() > 0) {
                    dadosFilial.append(this.separadorLista);
                }

                dadosFilial.append(filial.getRazaoSocialCompleta()).append(this.separadorCampo) // 1
                            .append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj())).append(this.separadorCampo) // 2
                            .append(filial.getCidade()).append(this.separadorCampo) // 3
                            .append(filial.getEstado()).append(this.separadorCampo) // 4
                            .append(filial.getEndereco()).append(this.separadorCampo) // 5
                            .append(filial.getNumero()).append(this.separadorCampo) // 6
                            .append(filial.getCep()).append(this.separadorCampo) // 7
                            .append(filial.getEmail()).append(this.separadorCampo) // 8
                            .append(filial.getTelefone()); // 9
            }

            // The branch group is closed with separadorGrupo even when there are no branches, so
            // an empty group still keeps its place.
            this.identificador = new StringBuilder().append(this.identificador).append(dadosFilial).append(this.separadorGrupo).toString();

            // dados da(s) ativação(ões)

            List<Licenca> licencas = null;
            Licenca licencaPrincipal = LicencaCommonRN.getInstance().buscarLicencaPrincipal();

            // With no main license, licencas stays null and the license group is skipped below.
            if (licencaPrincipal != null) {
                licencas = licencaPrincipal.getLicencasInstaladas();
            }

            if (!Util.listNullOrEmpty(licencas)) {
                String resultado = "";

                for (Licenca licenca : licencas) {
                    // The same leading-separator rule as for branches: records after the first are
                    // preceded by separadorLista.
                    if (!resultado.isEmpty()) {
                        resultado = new StringBuilder().append(resultado).append(this.separadorLista).toString();
                    }

                    resultado = new StringBuilder().append(resultado).append(licenca.getRazaSocial()) // 1
                                .append(this.separadorCampo)
                                .append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(licenca.getCnpj())).append(this.separadorCampo) // 2
                                .append(licenca.getChaveInstalacao()).append(this.separadorCampo) // 3
                                .append(licenca.getChaveAtivacao()).append(this.separadorCampo) // 4
                                .append(Util.formataDataHora(licenca.getDataAtivacao(), "")).append(this.separadorCampo) // 5
                                .append(licenca.getVersaoAtual()).append(this.separadorCampo) // 6
                                .append(licenca.getBuildAtual()).append(this.separadorCampo) // 7
                                .append(Util.formataDataHora(licenca.getDataValidade(), "")) // 8
                                .toString();
                }

                // Appended with no group separator of its own; the separadorGrupo added next
                // closes it. If there are no licenses, that separator follows the branch group's
                // directly.
                this.identificador = new StringBuilder().append(this.identificador).append(resultado).toString();
            }

            // The last group is the licensed user count from LicencaManager, preceded by
            // separadorGrupo.
            this.identificador = new StringBuilder().append(this.identificador)
                        .append(this.separadorGrupo).append(LicencaManager.getInstance().getNumeroUsuariosLicenca())
                        .toString();
        }

        return this.identificador;
    }

    @Override
    public String login(String login, String senha, String keyCert)
            throws UnicoMensagemUsuarioException {
        // Stub: always returns null.
        return null;
    }

    @Override
    public RetornoInstalarLicenca instalarLicenca(String email, String senha, Integer migracao, String chaveProduto, String chaveInstalacao, String cnpj) throws UnicoMensagemUsuarioException {
        // Stub: always returns null without contacting the server.
        return null;
    }

    @Override
    public RetornoPedidoInstalacao pedidoInstalacao(String chaveInstalacao, String cnpj) throws UnicoMensagemUsuarioException {
        // Stub: always returns null.
        return null;
    }

    @Override
    public RetornoReinstalacao reinstalar(String chaveInstalacao, String complemento, boolean reinstalar, Long nLicencas)
            throws UnicoMensagemUsuarioException {
        // Stub: always returns null.
        return null;
    }

    @Override
    public void gravarUsuarioSite(Long idUsuarioNovo, boolean criptografado, String email, String senha, String nome, boolean admin, Long idCidade, boolean doze, boolean libera, boolean total, boolean ecf85, boolean iniciantePRO,
            boolean unicoFacil, boolean bloqueado) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean verificarApenasPedidoInstalacao(String complemento)
            throws UnicoMensagemUsuarioException {
        // Stub: always reports false.
        return false;
    }

    @Override
    public void utilizarPacoteLicenca(String chaveLicenca, Long nLicencas, Long id) throws UnicoMensagemUsuarioException {

    }

    @Override
    public RecursoExternoRetorno buscarRecursosExternos() throws UnicoMensagemUsuarioException {
        // Stub: always returns null.
        return null;
    }

    @Override
    public List<ArtigoWiki> buscarArtigosWiki(final TipoSistemaArtigoWiki tipo) {
        // Stub: returns null rather than an empty list, so callers must check for null.
        return null;
    }

    @Override
    public void limparCacheArtigosWiki() {

    }

    @Override
    public void gravarHistoricoArtigoWiki(final ArtigoWiki artigoWiki) {

    }

    /**
     * Empty entry point with no effect.
     */
    public static void main(String[] args) {

    }

    @Override
    public List<MillenniumFalconDTO> buscaMillenniumFalcon(String senha) {
        // Stub: returns null rather than an empty list.
        return null;
    }

    @Override
    public void enviaRetornoMillenniumFalcon(String senha, List<MillenniumFalconDTO> mfcDtos) {

    }

    @Override
    public List<Novidade> buscarNovidades(String hash) {
        // Stub: returns null.
        return null;
    }

    @Override
    public String processaOportunidadeVenda(final OportunidadeVendaRequest request) {
        // Stub: returns null.
        return null;
    }

    @Override
    public CotacaoOnlineResponse publicarCotacao(final CotacaoOnlineDTO cotacaoOnline) {
        // Stub: returns null, as do the three cotação methods after it.
        return null;
    }

    @Override
    public CotacaoOnlineResponse buscarTomadaPreco(final CotacaoOnlineRequest request) {
        return null;
    }

    @Override
    public CotacaoOnlineResponse cancelarCotacao(final CotacaoOnlineRequest request) {
        return null;
    }

    @Override
    public CotacaoOnlineResponse atualizaAprovacaoCotacaoOnline(final CotacaoOnlineDTO cotacaoOnline) {
        return null;
    }

}
