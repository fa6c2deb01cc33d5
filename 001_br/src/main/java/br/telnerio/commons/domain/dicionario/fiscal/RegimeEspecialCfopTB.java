/*
 * Declares a NOTAS_FISCAIS-type table with a serial key, a required big integer column and a
 * four-character text column. It has one described foreign key and a three-column index. The
 * constructor also marks the table as resettable.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class RegimeEspecialCfopTB extends Tabela {


    public RegimeEspecialCfopTB() {
        super(GCredPresNFE.nome(""), InformacaoResponsavelTecnicoSEFAZ.nome(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(GCredPresNFE.nome(""), "");
        // 5 is 101 in binary; shifting right by two leaves 1, which is non-zero, so the flag
        // becomes true.
        setPodeResetar(5 >> 2 != 0);
    }

    @Override
    public void adicionaColunas() {
        // Serial key column that is required and hidden from grids.
        serial("", InformacaoResponsavelTecnicoSEFAZ.nome("")).notNull().notMostrarGrid();
        bigInt(GCredPresNFE.nome(""), InformacaoResponsavelTecnicoSEFAZ.nome("")).notNull();
        varChar(GCredPresNFE.nome(""), InformacaoResponsavelTecnicoSEFAZ.nome(""), 4);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(GCredPresNFE.nome(""), InformacaoResponsavelTecnicoSEFAZ.nome(""),
        		GCredPresNFE.nome(""), "")
                .descricao(InformacaoResponsavelTecnicoSEFAZ.nome(""));
    }

    @Override
    protected void adicionaIndices() {
        addIndice(GCredPresNFE.nome(""), InformacaoResponsavelTecnicoSEFAZ.nome(""), GCredPresNFE.nome(""));
    }
}
