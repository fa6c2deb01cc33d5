/*
 * Holds one stock location record: its code, description, type, branch id, item ownership setting,
 * and flags for being inactive and for stock alerts. It is read and written only through plain
 * getters and setters, and toString builds a short label from the code and description.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoLocalEstoque;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;
import br.telnerio.commons.sped.fiscal.PosseItem;

public class LocalEstoque extends AbstractPojo {

    public static final long serialVersionUID = 2047308162761413826L;

    private Long id;

    private String codigo;

    private String descricao;

    private TipoLocalEstoque tipo;

    private Long idFilial;

    private PosseItem posse;

    /**
     * Both flags are primitive booleans, so a new instance starts with inativo and alertarEstoque
     * false and neither can ever be null.
     */
    private boolean inativo;

    private boolean alertarEstoque;

    public LocalEstoque() {
    }

    /**
     * Sets only id, codigo, descricao and inativo; tipo, idFilial and posse stay null and
     * alertarEstoque stays false until their setters are called.
     */
    public LocalEstoque(Long id, String codigo, String descricao, boolean inativo) {
        this.id = id;
        this.codigo = codigo;
        this.descricao = descricao;
        this.inativo = inativo;
    }

    @Override
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public TipoLocalEstoque getTipo() {
        return tipo;
    }

    public void setTipo(TipoLocalEstoque tipo) {
        this.tipo = tipo;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    /**
     * Builds the label as codigo, then the separator returned by
     * ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), then descricao; a null codigo or descricao is
     * written as the text "null" by StringBuilder.append.
     */
    @Override
    public String toString() {
        StringBuilder dados = new StringBuilder();
        dados.append(codigo).append(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).append(descricao);
        return dados.toString();
    }
    public PosseItem getPosse() {
        return posse;
    }

    public void setPosse(PosseItem posse) {
        this.posse = posse;
    }
    
    public boolean isInativo() {
        return inativo;
    }

    public void setInativo(boolean inativo) {
        this.inativo = inativo;
    }

    public boolean isAlertarEstoque() {
        return alertarEstoque;
    }

    public void setAlertarEstoque(boolean alertarEstoque) {
        this.alertarEstoque = alertarEstoque;
    }
}
