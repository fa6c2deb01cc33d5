/*
 * Lists the states a fiscal document can have in the XML export, each pairing an id and
 * description with two flags: whether its file is written and whether it is taxed. A third query,
 * isPossuiValor, works from the constant itself rather than from a flag.
 */
package br.telnerio.commons.modulo.exportacaoxml.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusDocumentoFiscalExportacaoXML implements AbstractEnum<Integer> {

    /**
     * Only INVALIDO writes no file, and only AUTORIZADO and NFCE_AUTORIZADA_COM_PENDENCIA are
     * taxed.
     */
    AUTORIZADO(0, "Autorizado", true, true),
    CANCELADO(1, "Cancelado", true, false),
    DENEGADO(2, "Denegado", true, false),
    INUTILIZADO(3, "Inutilizado", true, false),
    NFCE_AUTORIZADA_COM_PENDENCIA(4, "Nfce autorizada com pendencia", true, true),
    INVALIDO(5, "Invalido", false, false);

    private final Integer id;
    private final String descricao;

    StatusDocumentoFiscalExportacaoXML(Integer id, String descricao, boolean escreveArquivo, boolean tributa) {
        this.id = id;
        this.descricao = descricao;
        this.escreveArquivo = escreveArquivo;
        this.tributa = tributa;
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

    /** Whether documents of this status carry an amount (voided numbers and invalid ones do not). */
    public boolean isPossuiValor() {
        // So CANCELADO and DENEGADO count as having a value even though isTributa is false for
        // them.
        return this != INUTILIZADO && this != INVALIDO;
    }
}
