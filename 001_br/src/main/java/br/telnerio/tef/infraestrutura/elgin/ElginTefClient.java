package br.telnerio.tef.infraestrutura.elgin;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.utils.EnchantedMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

/**
 * The type Elgin tef client.
 */
class ElginTefClient {

    private static final Logger log = LoggerFactory.getLogger(ElginTefClient.class);

    private int sequencial;

    private ElginTefJNA jna;

    /**
     * Metodo construtor da classe.
     *
     * @param jna the jna
     */
    public ElginTefClient(ElginTefJNA jna) {
        this.jna = jna;
    }

    /**
     * conectar com o servidor TEF Metodo chamado na inicializacao
     *
     * @param config the config
     * @return the elgin tef result
     * @throws UniTefException the uni tef exception
     */
    public ElginTefResult setClientTCP(TefConfig config) throws UniTefException {
        int porta = config.getPortaServidor() > 0 ? config.getPortaServidor() : 60906;
        log.info(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""), porta);
        String result = this.jna.SetClientTCP(IIIiIiiiIi.iiIIIIIIii(""), porta);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
        return toResult(result);
    }

    /**
     * Configurar dados pdv. Metodo chamada na inicializacao
     *
     * @param config the config
     * @return the elgin tef result
     * @throws UniTefException the uni tef exception
     */
    public ElginTefResult configurarDadosPdv(TefConfig config) throws UniTefException {
        String strPdv = Integer.toString(config.getNumeroPdv());
        log.info(IIIiIiiiIi.iiIIIIIIii(""), config.getMensagemPinpad(), config.getVersaoAplicacao(),
                 config.getNomeFilial(), config.getCodigoFilial(), strPdv);
        String result = this.jna.ConfigurarDadosPDV(config.getMensagemPinpad(), config.getVersaoAplicacao(),
                                                    config.getNomeFilial(), config.getCodigoFilial(), strPdv);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
        return toResult(result);
    }

    /**
     * Iniciar operacao. Metodo chamada na inicializacao
     *
     * @return the elgin tef result
     * @throws UniTefException the uni tef exception
     */
    public ElginTefResult iniciarOperacao() throws UniTefException {
        log.info(IIIiIiiiIi.iiIIIIIIii(""));
        String result = this.jna.IniciarOperacaoTEF(IIIiIiiiIi.iiIIIIIIii(""));
        log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
        return toResult(result);
    }

    /**
     * Realizar pagamento.
     *
     * @param valor     the valor
     * @param documento the documento
     * @param debit     the debito
     * @return the elgin tef result
     * @throws UniTefException the uni tef exception
     */
    public ElginTefResult realizarPagamento(int valor, String documento, boolean debit) throws UniTefException {
        log.info(IIIiIiiiIi.iiIIIIIIii(""), valor, documento, debit);
        String result = this.jna.RealizarPagamentoTEF(valor, documento, debit);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
        return toResult(result);
    }

    /**
     * Realizar pagamento Pix.
     *
     * @param documento the documento
     * @param debit     the debito
     * @return the elgin tef result
     * @throws UniTefException the uni tef exception
     */
    public ElginTefResult realizarPix(String documento, boolean debit) throws UniTefException {
        log.info(IIIiIiiiIi.iiIIIIIIii(""), documento, debit);
        String result = this.jna.RealizarPixTEF(documento, debit);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
        return toResult(result);
    }

    /**
     * Realizar funcao administrativa.
     *
     * @param funcao    the funcao
     * @param documento the documento
     * @param debit     the debito
     * @return the elgin tef result
     * @throws UniTefException the uni tef exception
     */
    public ElginTefResult realizarAdm(int funcao, String documento, boolean debit) throws UniTefException {
        log.info(IIIiIiiiIi.iiIIIIIIii(""), funcao, documento, debit);
        String result = this.jna.RealizarAdmTEF(funcao, documento, debit);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
        return toResult(result);
    }

    /**
     * Realizar coleta pin pad.
     *
     * @param opc   the opcao
     * @param debit the debito
     * @return the elgin tef result
     * @throws UniTefException the uni tef exception
     */
    public ElginTefResult realizarColetaPinPad(int opc, boolean debit) throws UniTefException {
        log.info(IIIiIiiiIi.iiIIIIIIii(""), opc, debit);
        String result = this.jna.RealizarColetaPinPad(opc, debit);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
        return toResult(result);
    }

    /**
     * Confirmar operacao.
     *
     * @param sequencial the sequencial
     * @param confirmar  the confirmar
     * @return result
     * @throws UniTefException exception
     */
    public ElginTefResult confirmarOperacao(int sequencial, boolean confirmar) throws UniTefException {
        log.info(IIIiIiiiIi.iiIIIIIIii(""), sequencial, confirmar);
        String result = this.jna.ConfirmarOperacaoTEF(sequencial, confirmar ? 1 : 0);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), result);
        return toResult(result);
    }

    private ElginTefResult toResult(String result) throws UniTefException {
        ElginTefResult elginTefResult = new ElginTefResult();
        try {
            JSONObject objJson = new JSONObject(result);
            elginTefResult.setCodigo(objJson.getInt(IIIiIiiiIi.iiIIIIIIii("")));
            elginTefResult.setMensagem(objJson.getString(IIIiIiiiIi.iiIIIIIIii("")));
            elginTefResult.setTef(getMapTef(objJson));
        } catch (JSONException exc) {
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""), exc);
        }
        return elginTefResult;
    }

    private EnchantedMap<String> getMapTef(JSONObject objJson) throws JSONException {
        Map<String, String> map = new HashMap<>();

        if (objJson.has(IIIiIiiiIi.iiIIIIIIii(""))) {
            JSONObject objJsonOem = objJson.getJSONObject(IIIiIiiiIi.iiIIIIIIii(""));
            for (Iterator<String> it = objJsonOem.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, objJsonOem.getString(key));
            }
        }

        return new EnchantedMap<>(map);
    }

    /**
     * Sets sequencial.
     *
     * @param sequencial the sequencial
     */
    public void setSequencial(int sequencial) {
        this.sequencial = sequencial;
    }

    /**
     * Add sequencial.
     *
     * @return sequencial
     */
    public int addSequencial() {
        return ++sequencial;
    }

}
