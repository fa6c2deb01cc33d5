/*
 * Declares a table in the OUTRAS category with a serial column, two enum-backed smallInt columns
 * and four varChar columns of 256, 50, 1024 and 1024 characters. It overrides only
 * adicionaColunas, so foreign keys are left to whatever Tabela does by default. Names come from
 * decodificar on SituacaoProcessamentoBlocoX and DadosImportadoXML.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoConsultaArtigoWiki;
import br.telnerio.commons.domain.pojo.enuns.TipoSistemaArtigoWiki;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class ArtigoWikiTB extends Tabela
{

    public ArtigoWikiTB()
    {
        super(SituacaoProcessamentoBlocoX.decodificar(""), DadosImportadoXML.decodificar(""), TipoTabela.OUTRAS);
        setChavePrimaria(SituacaoProcessamentoBlocoX.decodificar(""), new String[] { "" });
    }

    @Override
    public void adicionaColunas()
    {

        serial("", DadosImportadoXML.decodificar("")).notNull().notMostrarGrid();
        // The two smallInt columns are bound by classeEnum to TipoSistemaArtigoWiki and
        // TipoConsultaArtigoWiki, in that order.
        smallInt(SituacaoProcessamentoBlocoX.decodificar(""), DadosImportadoXML.decodificar("")).classeEnum(
                TipoSistemaArtigoWiki.class);
        smallInt(SituacaoProcessamentoBlocoX.decodificar(""), DadosImportadoXML.decodificar("")).classeEnum(
                TipoConsultaArtigoWiki.class);
        // Each length caps its own column. A 300-character value fits neither the 256 nor the 50
        // column but fits either of the 1024 columns.
        varChar(SituacaoProcessamentoBlocoX.decodificar(""), DadosImportadoXML.decodificar(""), 256);
        varChar(SituacaoProcessamentoBlocoX.decodificar(""), DadosImportadoXML.decodificar(""), 50);
        varChar(SituacaoProcessamentoBlocoX.decodificar(""), DadosImportadoXML.decodificar(""), 1024);
        varChar(SituacaoProcessamentoBlocoX.decodificar(""), DadosImportadoXML.decodificar(""), 1024);
    }
}
