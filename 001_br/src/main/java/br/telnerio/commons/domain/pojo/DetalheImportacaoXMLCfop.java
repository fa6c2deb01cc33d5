/*
 * Critique detail for a CFOP discrepancy. It holds a code prefix, a state and the replacement
 * NaturezaOperacao. Its critique type is fixed to CFOP, and its description and sort order are
 * read from that enum constant.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaDetalheImportacaoXML;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("serial")
public class DetalheImportacaoXMLCfop extends DetalheImportacaoXML {

    private String prefixoCodigo;
    private String estado;
    private NaturezaOperacao cfopNova;

    public String getPrefixoCodigo() {
        return prefixoCodigo;
    }

    public void setPrefixoCodigo(String prefixoCodigo) {
        this.prefixoCodigo = prefixoCodigo;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public NaturezaOperacao getCfopNova() {
        return cfopNova;
    }

    public void setCfopNova(NaturezaOperacao cfopNova) {
        this.cfopNova = cfopNova;
    }

    @Override
    public TipoCriticaDetalheImportacaoXML getTipoCritica() {
        return TipoCriticaDetalheImportacaoXML.CFOP;
    }

    @Override
    public String getDescricaoDetalhe() {
        return this.getTipoCritica().getDescricao();
    }

    /**
     * Removes only CADASTRAR_COM_GRADE. The singleton list cannot be changed, so callers must copy
     * it before adding or removing anything.
     */
    @Override
    public List<TipoAcaoDetalheImportacaoXML> getAcoesParaRemover() {
        return Collections.singletonList(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE);
    }

    /**
     * Gives the same value for every instance. All CFOP details therefore share one id and compare
     * as equal to each other.
     */
    public Integer getOrdem() {
        return this.getTipoCritica().getOrdem();
    }
}
