/*
 * Declares a resettable NOTAS_FISCAIS-type table with a serial key, a required big integer and two
 * short text columns. It has one described foreign key and a three-column index over the same
 * names.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;

public class RegimeEspecialNcmTB extends Tabela {


    public RegimeEspecialNcmTB() {
        super(Autorizadora.nome(""), NCMTIPI.nome(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(Autorizadora.nome(""), "");
        // 5 >> 2 equals 1, so the reset flag is set to true.
        setPodeResetar(5 >> 2 != 0);
    }

    @Override
    public void adicionaColunas() {
        serial("", NCMTIPI.nome("")).notNull().notMostrarGrid();
        bigInt(Autorizadora.nome(""), NCMTIPI.nome("")).notNull();
        // The text columns are limited to 8 and 3 characters.
        varChar(Autorizadora.nome(""), NCMTIPI.nome(""), 8);
        varChar(Autorizadora.nome(""), NCMTIPI.nome(""), 3);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(Autorizadora.nome(""), NCMTIPI.nome(""),
        		Autorizadora.nome(""), "")
                .descricao(NCMTIPI.nome(""));
    }

    @Override
    protected void adicionaIndices() {
        addIndice(Autorizadora.nome(""), NCMTIPI.nome(""), Autorizadora.nome(""));
    }
}
