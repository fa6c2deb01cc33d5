/*
 * Gathers what one provider operation returned: note number and series, status, message and link,
 * the XML sent and received, batch and protocol data, access keys, per-batch results, attached
 * files, and ISS and IBS/CBS figures. It is built fluently: start from novoRetornoProvedor() and
 * chain com... calls, each of which sets one field and returns the same instance. Both lists are
 * created on first access, so their getters never return null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSeRetornoIbsCbs;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetornoProvedor {

    private String numeroNotaFiscal;
    private String serieNotaFiscal;
    private String numero;
    private String mensagem;
    private String linkNFSe;
    private String codigoAutenticidade;
    private StatusNfse statusNfse;
    private HashMap<Long, String> chaveAcessoNfse;
    private List<NFSeRetornoLote> listaRetornoNfseLote;
    private String xmlEnvio;
    private String xmlRetorno;
    private String codigoLote;
    private Integer numeroLoteCancelamento;
    private String protocolo;
    private boolean loteProcessado;
    private DadosISSXml dadosISSXml;
    private NFSeRetornoIbsCbs retornoIbsCbs;

    private List<ArquivoRetornoProvedor> arquivosRetorno;

    /**
     * Does the same as the public no-argument constructor; it lets a chain of com... calls begin
     * with a static call.
     */
    public static RetornoProvedor novoRetornoProvedor() {
        return new RetornoProvedor();
    }

    public String getNumero() {
        return numero;
    }

    /**
     * Like every com... method, it overwrites the field and returns this, so the last value set in
     * a chain wins.
     */
    public RetornoProvedor comNumero(String numero) {
        this.numero = numero;
        return this;
    }

    public String getMensagem() {
        return mensagem;
    }

    public RetornoProvedor comMensagem(String mensagem) {
        this.mensagem = mensagem;
        return this;
    }

    public String getlinkNFSe() {
        return linkNFSe;
    }

    public RetornoProvedor comLinkNFSe(String linkNFSe) {
        this.linkNFSe = linkNFSe;
        return this;
    }

    public String getCodigoAutenticidade() {
        return codigoAutenticidade;
    }

    public RetornoProvedor comCodigoAutenticidade(String codigoAutenticidade) {
        this.codigoAutenticidade = codigoAutenticidade;
        return this;
    }

    public String getNumeroNotaFiscal() {
        return numeroNotaFiscal;
    }

    public RetornoProvedor comNumeroNotaFiscal(String numeroNotaFiscal) {
        this.numeroNotaFiscal = numeroNotaFiscal;
        return this;
    }

    public String getSerieNotaFiscal() {
        return serieNotaFiscal;
    }

    public RetornoProvedor comSerieNotaFiscal(String serieNotaFiscal) {
        this.serieNotaFiscal = serieNotaFiscal;
        return this;
    }

    public StatusNfse getStatusNfse() {
        return statusNfse;
    }

    public RetornoProvedor comStatusNfse(StatusNfse statusNfse) {
        this.statusNfse = statusNfse;
        return this;
    }

    public HashMap<Long, String> getChaveAcessoNfse() {
        return chaveAcessoNfse;
    }

    /**
     * Stores the given map itself, not a copy, so later changes the caller makes to that map show
     * through getChaveAcessoNfse.
     */
    public RetornoProvedor comChaveAcessoNfse(HashMap<Long, String> chaveAcessoNfse) {
        this.chaveAcessoNfse = chaveAcessoNfse;
        return this;
    }

    /**
     * Accepts any Map for the HashMap field. A null map or a HashMap instance is passed through as
     * is; any other map is copied. For example, a TreeMap holding keys 1 and 2 becomes a new
     * HashMap with the same two entries. An argument whose static type is HashMap binds to the
     * overload above at compile time instead.
     */
    public RetornoProvedor comChaveAcessoNfse(Map<Long, String> chaveAcessoNfse) {
        return comChaveAcessoNfse(chaveAcessoNfse == null || chaveAcessoNfse instanceof HashMap ? (HashMap<Long, String>) chaveAcessoNfse : new HashMap<>(chaveAcessoNfse));
    }

    public String getXmlEnvio() {
        return xmlEnvio;
    }

    public RetornoProvedor comXmlEnvio(String xmlEnvio) {
        this.xmlEnvio = xmlEnvio;
        return this;
    }

    public String getXmlRetorno() {
        return xmlRetorno;
    }

    public RetornoProvedor comXmlRetorno(String xmlRetorno) {
        this.xmlRetorno = xmlRetorno;
        return this;
    }

    /**
     * Creates the list on first call and returns the live list, so adding to the returned list
     * changes this object; addNfseRetornoLote relies on that.
     */
    public List<NFSeRetornoLote> getListaRetornoNfseLote() {
        if (listaRetornoNfseLote == null) {
            listaRetornoNfseLote = new ArrayList<>();
        }
        return listaRetornoNfseLote;
    }

    public RetornoProvedor addNfseRetornoLote(NFSeRetornoLote loteRetornoNfse) {
        getListaRetornoNfseLote().add(loteRetornoNfse);
        return this;
    }

    public String getCodigoLote() {
        return codigoLote;
    }

    public RetornoProvedor comCodigoLote(String codigoLote) {
        this.codigoLote = codigoLote;
        return this;
    }

    public Integer getNumeroLoteCancelamento() {
        return numeroLoteCancelamento;
    }

    public RetornoProvedor comNumeroLoteCancelamento(Integer numeroLoteCancelamento) {
        this.numeroLoteCancelamento = numeroLoteCancelamento;
        return this;
    }

    /**
     * @return the arquivosRetorno
     */
    public List<ArquivoRetornoProvedor> getArquivosRetorno() {
        // Created on first call in the same way as the batch-result list; addArquivoRetorno
        // appends through this getter.
        if (arquivosRetorno == null) {
            arquivosRetorno = new ArrayList<>();
        }
        return arquivosRetorno;
    }

    /**
     * Encodes the text with the charset whose name the GuiaResultadoProcessamentoLote call
     * returns, then stores it with its name; the ArquivoRetornoProvedor constructor keeps its own
     * copy of the bytes. A null conteudo throws NullPointerException from getBytes.
     * Charset.forName throws if the name is not a supported charset.
     */
    public RetornoProvedor addArquivoRetorno(String nome, String conteudo) {
        getArquivosRetorno().add(new ArquivoRetornoProvedor(nome,
                conteudo.getBytes(Charset.forName(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")))));
        return this;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public RetornoProvedor comProtocolo(String protocolo) {
        this.protocolo = protocolo;
        return this;
    }

    /**
     * Stays false until comLoteProcessado(true) is called.
     */
    public boolean isLoteProcessado() {
        return loteProcessado;
    }

    public RetornoProvedor comLoteProcessado(boolean loteProcessado) {
        this.loteProcessado = loteProcessado;
        return this;
    }

    public DadosISSXml getDadosISSXml() {
        return dadosISSXml;
    }

    /**
     * Unlike the com... methods, this setter and setRetornoIbsCbs return nothing, so they cannot
     * be chained.
     */
    public void setDadosISSXml(DadosISSXml dadosISSXml) {
        this.dadosISSXml = dadosISSXml;
    }

    public NFSeRetornoIbsCbs getRetornoIbsCbs() {
        return retornoIbsCbs;
    }

    public void setRetornoIbsCbs(NFSeRetornoIbsCbs retornoIbsCbs) {
        this.retornoIbsCbs = retornoIbsCbs;
    }
}
