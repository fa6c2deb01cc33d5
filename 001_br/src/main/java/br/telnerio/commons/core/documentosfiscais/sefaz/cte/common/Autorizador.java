/*
 * Describes one authorizing service for transport documents: a name, its environment, the states
 * it serves and a map from service key to endpoint URL. The add methods store a URL under a key
 * returned by a helper call. A later put with the same key replaces the earlier URL, and the
 * LinkedHashMap keeps first-insertion order when iterating.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.common;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Autorização de Transmissão dos XML
 */
class Autorizador {
    /**
     * Final and created in the constructor, so the add methods never see a null map. Its contents
     * still change through the add methods and the map returned by getServicos.
     */
    private final LinkedHashMap<String, String> servicos;
    private String nome;
    private List<String> estados;
    private TipoAmbiente tipoAmbiente;

    public Autorizador(String nome, TipoAmbiente tipoAmbiente, String... estados) {
        this.servicos = new LinkedHashMap<>();
        this.nome = nome;
        this.tipoAmbiente = tipoAmbiente;
        // The varargs states are turned into the list that getEstados returns and setEstados
        // replaces.
        this.estados = Util.array2List(estados);
    }    

    
    public String getNome() {
        return nome;
    }    
    public void setNome(String nome) {
        this.nome = nome;
    }    
    public List<String> getEstados() {
        return estados;
    }    
    public void setEstados(List<String> estados) {
        this.estados = estados;
    }    
    public TipoAmbiente getTipoAmbiente() {
        return tipoAmbiente;
    }    
    public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }    
    /**
     * Returns the internal map itself, not a copy, so callers' changes affect the stored
     * endpoints.
     */
    public Map<String, String> getServicos() {
        return this.servicos;
    }
    
    /**
     * Each add method only puts into the map. When two of them produce the same key, the one
     * called last decides the URL kept.
     */
    public void addCteRecepcao(String url) { getServicos().put(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), url); }
    public void addCteConsulta(String url) { getServicos().put(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), url); }
    public void addCteStatusServico(String url) { getServicos().put(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), url); }
    public void addCteRecepcaoEvento(String url) { getServicos().put(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), url); }
    public void addCteQrCode(String url) { getServicos().put(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), url); }
    public void addCteConsultaPublica(String url) { getServicos().put(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), url); }
    public void addCteRecepcaoSimplificado(String url) { getServicos().put(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), url); }
    public void addCteDistribuicaoDfe(String url) { getServicos().put(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), url); }
    
}
