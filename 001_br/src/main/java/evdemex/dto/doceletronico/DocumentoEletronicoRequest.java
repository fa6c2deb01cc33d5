/*
 * Mutable holder of the entities needed to issue a document: the filial with its state, city and
 * country, and the consumer's city, state and country. It also holds CFOP data, two Operacao
 * values, products keyed by String, finalizers, a message and a Dav. Every field starts null and
 * is filled through its own setter. Nothing is validated, so each getter returns exactly the
 * reference its setter last received, and consumers must check for null.
 */
package evdemex.dto.doceletronico;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pvdav.Dav;

import java.util.Map;

import evdemex.pojo.CfopDocFiscal;

/**
 * Contêm as entidades necessárias para a emissão dos documentos.
 */
public class DocumentoEletronicoRequest extends StatelessRequest {

    private Filial filial;

    private Estado estadoFilial;

    /**
     * This has the same Cidade type as consumidorCidade, so the compiler cannot catch the two
     * being swapped; only the setter name tells them apart.
     */
    private Cidade cidadeFilial;

    private Pais paisFilial;

    private CfopDocFiscal cfops;

    private Operacao operacao;

    /**
     * This is typed Operacao like operacao, so the two are distinguished only by which setter
     * stored them.
     */
    private Operacao rps;

    private Cidade consumidorCidade;

    private Estado consumidorEstado;

    private Pais consumidorPais;

    /**
     * Lookups for a key the caller did not put in return null from Map.get, not an error.
     */
    private Map<String, Produto> produtos;

    /**
     * Because the key type is a wildcard, code holding this map can read Finalizador values but
     * can add entries only with a null key.
     */
    private Map<?, Finalizador> finalizadores;

    private String mensagem;

    private Dav dav;

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public Estado getEstadoFilial() {
        return estadoFilial;
    }

    public void setEstadoFilial(Estado estadoFilial) {
        this.estadoFilial = estadoFilial;
    }

    public Cidade getCidadeFilial() {
        return cidadeFilial;
    }

    public void setCidadeFilial(Cidade cidadeFilial) {
        this.cidadeFilial = cidadeFilial;
    }

    public Pais getPaisFilial() {
        return paisFilial;
    }

    public void setPaisFilial(Pais paisFilial) {
        this.paisFilial = paisFilial;
    }

    public Operacao getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacao operacao) {
        this.operacao = operacao;
    }

    public Operacao getRps() {
        return rps;
    }

    public void setRps(Operacao rps) {
        this.rps = rps;
    }

    public Cidade getConsumidorCidade() {
        return consumidorCidade;
    }

    public void setConsumidorCidade(Cidade consumidorCidade) {
        this.consumidorCidade = consumidorCidade;
    }

    public Estado getConsumidorEstado() {
        return consumidorEstado;
    }

    public void setConsumidorEstado(Estado consumidorEstado) {
        this.consumidorEstado = consumidorEstado;
    }

    public Pais getConsumidorPais() {
        return consumidorPais;
    }

    public void setConsumidorPais(Pais consumidorPais) {
        this.consumidorPais = consumidorPais;
    }

    public Map<String, Produto> getProdutos() {
        return produtos;
    }

    public void setProdutos(Map<String, Produto> produtos) {
        this.produtos = produtos;
    }

    /**
     * Callers receive the wildcard type, so they can iterate or read values but cannot insert
     * entries with a real key.
     */
    public Map<?, Finalizador> getFinalizadores() {
        return finalizadores;
    }

    public void setFinalizadores(Map<?, Finalizador> finalizadores) {
        this.finalizadores = finalizadores;
    }

    public CfopDocFiscal getCfops() {
        return cfops;
    }

    public void setCfops(CfopDocFiscal cfops) {
        this.cfops = cfops;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public Dav getDav() {
        return dav;
    }

    public void setDav(Dav dav) {
        this.dav = dav;
    }
}
