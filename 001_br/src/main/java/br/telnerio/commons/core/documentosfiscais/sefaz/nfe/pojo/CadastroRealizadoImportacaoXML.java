package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import java.io.Serializable;

/**
 * A registration made while importing an XML invoice (a new product, service, CFOP, ...), kept with the XML item it
 * resolved: its item number, the code and the description of what was registered.
 */
public class CadastroRealizadoImportacaoXML implements Serializable {

    public static final long serialVersionUID = 1L;

    private ItemImportadoXML itemXml;
    private int numeroItem;
    private String codigo;
    private String descricao;

    public ItemImportadoXML getItemXml() {
        return itemXml;
    }

    public void setItemXml(ItemImportadoXML itemXml) {
        this.itemXml = itemXml;
    }

    public int getNumeroItem() {
        return numeroItem;
    }

    public void setNumeroItem(int numeroItem) {
        this.numeroItem = numeroItem;
    }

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
}
