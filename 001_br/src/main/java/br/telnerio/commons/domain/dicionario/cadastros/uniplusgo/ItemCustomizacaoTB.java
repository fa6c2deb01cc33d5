/*
 * Defines an OUTRAS table on the Tabela builder with eight columns and four foreign keys, but no
 * unique keys or indices. The constructor passes two looked-up strings and the table kind, then
 * sets the primary key. The columns are a hidden serial key, four required bigInt columns, one
 * required Status small integer, one optional small integer and one domain-typed column. The
 * foreign key hook then issues four calls in two alternating argument patterns.
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;

public class ItemCustomizacaoTB extends Tabela {

    public ItemCustomizacaoTB() {
        // OUTRAS is the table kind, the same as the queue table and unlike the two CADASTROS
        // tables.
        super(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Four bigInt columns in a row are all notNull and shown in the grid.
        bigInt(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).notNull();
        bigInt(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).notNull();
        bigInt(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).notNull();
        bigInt(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).notNull();
        smallInt(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).classeEnum(Status.class).notNull();
        // This small integer has no enum and no notNull, so it is the one optional numeric column.
        smallInt(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
        // dominio takes its type from Dominio.PRECO_UNITARIO instead of a width or a builder
        // method, and it places the domain between the two strings.
        dominio(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // The four foreign keys alternate between two call shapes, which swap the classes of the
        // first three arguments; the last argument is always a literal.
        addChaveEstrangeira(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), "");
    }
}
