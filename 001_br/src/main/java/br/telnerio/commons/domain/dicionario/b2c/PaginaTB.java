/*
 * Declares a table of kind TipoTabela.OUTRAS through Tabela with five columns: a serial column, a
 * fixed-size character column, a varChar, a text column and a small integer bound to EnumSimNao.
 * The primary key is set in an instance initializer that runs after super(...) returns.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class PaginaTB extends Tabela {

    public PaginaTB () {
        super(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    }

    @Override
    public void adicionaColunas () {
        serial("", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // 0x28 is 40, passed to character, while the varChar on the next line takes 0xc8, which is
        // 200.
        character(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 0x28);
        varChar(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 0xc8);
        text(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        // Bound to EnumSimNao, so this small integer maps to that enum's constants.
        smallInt(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    {
        String chave = SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("");

        setChavePrimaria(chave, "");
    }
}
