/*
 * Describes one point-of-sale terminal: owner document, code, name, acquirer, maker, model, serial
 * number, network address, status and SDK. It also builds a single license identifier from five of
 * those fields. getIdentificadorLicenca reads cnpj and the four getters that turn null into an
 * empty string, passes each through getStringTratada, and joins them with separators from external
 * calls. The static decodificarTexto does not touch the fields and derives its key from whichever
 * method calls it.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.domain.pojo.enuns.SmartPosSDK;
import br.telnerio.commons.domain.pojo.enuns.StatusPosIntegrado;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorLimiteCreditoFormaPgmto;

import java.util.Objects;

public class DetalhesEquipamentoPOS {
    private String uuid;
    private String cnpj;
    private String codigo;
    private String nome;
    private String adquirente;
    private String fabricante;
    private String modelo;
    private String numeroSerie;
    private String ip;
    private int porta;
    private StatusPosIntegrado status;
    private SmartPosSDK sdk;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * This getter and the next three return "" instead of null, which keeps
     * getIdentificadorLicenca from failing on those fields.
     */
    public String getAdquirente() {
        return Objects.toString(adquirente, "");
    }

    public void setAdquirente(String adquirente) {
        this.adquirente = adquirente;
    }

    public String getFabricante() {
        return Objects.toString(fabricante, "");
    }

    public void setFabricante(String fabricante) {
        this.fabricante = fabricante;
    }

    public String getModelo() {
        return Objects.toString(modelo, "");
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getNumeroSerie() {
        return Objects.toString(numeroSerie, "");
    }

    public void setNumeroSerie(String numeroSerie) {
        this.numeroSerie = numeroSerie;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPorta() {
        return porta;
    }

    public void setPorta(int porta) {
        this.porta = porta;
    }

    public StatusPosIntegrado getStatus() {
        return status;
    }

    public void setStatus(StatusPosIntegrado status) {
        this.status = status;
    }

    public SmartPosSDK getSdk() {
        return sdk;
    }

    public void setSdk(SmartPosSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * Joins cnpj, adquirente, fabricante, modelo and numeroSerie in that order, with separators
     * alternating between the ConversorLimiteCreditoFormaPgmto and RetencaoInfisc calls. insert(0,
     * …) on an empty builder acts as a plain append. getCnpj can return null, which
     * getStringTratada cannot take, so cnpj must be set before this is called.
     */
    public String getIdentificadorLicenca() {
        return new StringBuilder().insert(0, this.getStringTratada(this.getCnpj())).append(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""))
                .append(this.getStringTratada(this.getAdquirente())).append(RetencaoInfisc.IiIIiiiiiiIiiI(""))
                .append(this.getStringTratada(this.getFabricante())).append(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""))
                .append(this.getStringTratada(this.getModelo())).append(RetencaoInfisc.IiIIiiiiiiIiiI(""))
                .append(this.getStringTratada(this.getNumeroSerie())).toString();
    }

    /**
     * Replaces every regular-expression match of the
     * ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("") pattern with "-". A null item throws
     * NullPointerException at the replaceAll call.
     */
    private String getStringTratada(String item) {
        String amigavel = item;
        amigavel = amigavel.replaceAll(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), "-");
        return amigavel;
    }

    // Decodifica o texto com uma chave formada pelo metodo e pela classe que fizeram a chamada
    public static String decodificarTexto(Object texto) {
        // Element 0 of a freshly created throwable's stack trace is this method, so element 1 is
        // the caller. Moving a call into another method or class changes the key and therefore the
        // result.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // The key is the caller's method name followed by its fully qualified class name, because
        // insert(0, …) puts the method name in front.
        String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String decodeStr = (String) texto;
        int decodeSize = decodeStr.length();
        char[] chars = new char[decodeSize];
        int index = ultimoIndiceChave;
        int posicao = decodeSize - 1;
        // Works from the last character back, using two text characters per key character. The
        // first of each pair is XORed with 99 and the second with 118, both with the same key
        // character; then the key index steps back and wraps to the key's last character. For a
        // 5-character text and a 3-character key, positions 4 and 3 use key[2], 2 and 1 use
        // key[1], and 0 uses key[0]. An empty text gives an empty string, and a non-String
        // argument fails at the cast.
        while (posicao >= 0) {
            chars[posicao] = (char) (99 ^ (decodeStr.charAt(posicao) ^ chave.charAt(index)));
            posicao--;
            // Stops early when the text length is odd, so the second write never reads position
            // -1.
            if (posicao < 0) {
                break;
            }
            chars[posicao] = (char) (118 ^ (decodeStr.charAt(posicao) ^ chave.charAt(index)));
            posicao--;
            index--;
            if (index < 0) {
                index = ultimoIndiceChave;
            }
        }
        return new String(chars);
    }
}
