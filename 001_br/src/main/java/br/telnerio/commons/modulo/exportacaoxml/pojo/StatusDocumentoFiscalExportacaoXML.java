package br.telnerio.commons.modulo.exportacaoxml.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusDocumentoFiscalExportacaoXML implements AbstractEnum<Integer> {

    AUTORIZADO(0, "Autorizado"),
    CANCELADO(1, "Cancelado"),
    DENEGADO(2, "Denegado"),
    INUTILIZADO(3, "Inutilizado"),
    NFCE_AUTORIZADA_COM_PENDENCIA(4, "Nfce autorizada com pendencia"),
    INVALIDO(5, "Invalido");

    private final Integer id;
    private final String descricao;

    StatusDocumentoFiscalExportacaoXML(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
    private boolean escreveArquivo;
    private String extensaoParaExportacaoXML;
    private String nomeParaExportacaoXML;
    private boolean tributa;

    public boolean isEscreveArquivo() {
        return escreveArquivo;
    }

    public String getExtensaoParaExportacaoXML() {
        return extensaoParaExportacaoXML;
    }

    public String getNomeParaExportacaoXML() {
        return nomeParaExportacaoXML;
    }

    public boolean isTributa() {
        return tributa;
    }
}
