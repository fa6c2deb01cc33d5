/*
 * Eleven document states with ids 0 to 10 and labels. Static lists feed a grid: the pending
 * subset, or every state. Three flags decide whether import, exclusion or ignoring is offered for
 * a state, and getPaleta maps each state to a display colour.
 */
package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.util.Arrays;
import java.util.List;

public enum SituacaoDocumentoFiscalFornecedor implements AbstractEnum<Integer> {

    IMPORTACAO_PENDENTE(0, "Importacao pendente"),
    XML_IMPORTADO(1, "Xml importado"),
    EXCLUSAO_PENDENTE(2, "Exclusao pendente"),
    CANCELADA(3, "Cancelada"),
    IGNORADA(4, "Ignorada"),
    LIBERACAO_PENDENTE(5, "Liberacao pendente"),
    NAO_REALIZADA_DESCONHECIDA(6, "Nao realizada desconhecida"),
    XML_PENDENTE(7, "Xml pendente"),
    SEFAZ_NAO_RETORNOU_XML(8, "Sefaz nao retornou xml"),
    DENEGADA(9, "Denegada"),
    ENTRADA(10, "Entrada");

    private final Integer id;
    private final String descricao;

    SituacaoDocumentoFiscalFornecedor(Integer id, String descricao) {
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

    /**
     * Returns a fixed-size list in this order, not id order. SEFAZ_NAO_RETORNOU_XML is included
     * even though its name has no PENDENTE.
     */
    public static List<SituacaoDocumentoFiscalFornecedor> getListaPendentesGrid() {
        return Arrays.asList(XML_PENDENTE, IMPORTACAO_PENDENTE, LIBERACAO_PENDENTE, EXCLUSAO_PENDENTE, SEFAZ_NAO_RETORNOU_XML);
    }

    public static List<SituacaoDocumentoFiscalFornecedor> getListaTodosGrid() {
        return Arrays.asList(values());
    }

    /**
     * LIBERACAO_PENDENTE can be imported but can be neither excluded nor ignored.
     */
    public boolean isPodeImportar() {
        return this == XML_IMPORTADO || this == IMPORTACAO_PENDENTE || this == LIBERACAO_PENDENTE;
    }

    /**
     * A superset of the ignore states that adds IGNORADA and EXCLUSAO_PENDENTE. CANCELADA,
     * DENEGADA, NAO_REALIZADA_DESCONHECIDA and ENTRADA allow none of the three actions.
     */
    public boolean isPodeExcluir() {
        return this == XML_PENDENTE || this == XML_IMPORTADO || this == IMPORTACAO_PENDENTE || this == IGNORADA || this == SEFAZ_NAO_RETORNOU_XML || this == EXCLUSAO_PENDENTE;
    }

    /**
     * An already ignored document cannot be ignored again, and LIBERACAO_PENDENTE and
     * EXCLUSAO_PENDENTE are left out as well.
     */
    public boolean isPodeIgnorar() {
        return this == XML_PENDENTE || this == XML_IMPORTADO || this == IMPORTACAO_PENDENTE || this == SEFAZ_NAO_RETORNOU_XML;
    }

    /**
     * Every constant has a case, so WHITE is reached only by a constant added without one. Among
     * the five grid-pending states, EXCLUSAO_PENDENTE and SEFAZ_NAO_RETORNOU_XML are orange and
     * the other three are yellow.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case ENTRADA:
                return UnicoPaletaCor.GREEN;
            case CANCELADA:
            case DENEGADA:
            case NAO_REALIZADA_DESCONHECIDA:
                return UnicoPaletaCor.RED;
            case IGNORADA:
                return UnicoPaletaCor.GRAY;
            case XML_IMPORTADO:
                return UnicoPaletaCor.BLUE;
            case XML_PENDENTE:
            case IMPORTACAO_PENDENTE:
            case LIBERACAO_PENDENTE:
                return UnicoPaletaCor.YELLOW;
            case EXCLUSAO_PENDENTE:
            case SEFAZ_NAO_RETORNOU_XML:
                return UnicoPaletaCor.ORANGE;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
