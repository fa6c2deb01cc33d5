/*
 * Declares a CADASTROS table whose API description is set in the constructor. It adds a hidden
 * serial column, a required column of at most 10 characters, two text columns and a yes/no enum
 * column, then a unique key, an index and API publication.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

public class CestTB extends Tabela {

    public CestTB() {
        super(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
                CardapioDTO.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);

        // The API description is set here, so adicionaPublicaApi below only has to switch
        // publishing on.
        setDescricaoTabelaApi(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
        setChavePrimaria(CardapioDTO.IiIIiiiiiiIiiI(""),
                "");
    }

    @Override
    public void adicionaColunas() {
        serial("",
                GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The first argument is empty, and this column is required and capped at 10 characters.
        varChar("",
                CardapioDTO.IiIIiiiiiiIiiI(""), 10).notNull();
        text(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
                CardapioDTO.IiIIiiiiiiIiiI(""));
        text(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
                CardapioDTO.IiIIiiiiiiIiiI(""));
        smallInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
                CardapioDTO.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key and the index below both pass an empty second argument.
        addChaveUnica(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaIndices() {
        addIndice(CardapioDTO.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaPublicaApi() {
        // -(-1) is 1, which is not 0, so publishing is on.
        setPublicaApi(-(-1) != 0);
    }
}
