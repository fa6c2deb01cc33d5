/*
 * Defines a PRODUCAO table on Tabela. The constructor passes two identifiers and
 * TipoTabela.PRODUCAO to the superclass, names the primary key and calls setPodeResetar(true). The
 * two overridden hooks then declare the columns and one foreign key. Each identifier comes from an
 * IiIIiiiiiiIiiI call on DocumentoTransporteAnteriorPapel or DetalhePromocao.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

public class ProducaoFuncionarioTB extends Tabela
{
    public ProducaoFuncionarioTB()
    {
        super(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas()
    {
        // The serial column is the only one in this table chained with notNull, and notMostrarGrid
        // hides it from the grid.
        serial("", "").notNull().notMostrarGrid();
        // This bigInt column is also chained with notMostrarGrid, unlike the bigInt column
        // declared further down.
        bigInt(DetalhePromocao.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).notMostrarGrid();

        varChar("", DetalhePromocao.IiIIiiiiiiIiiI(""), 14);

        varChar(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), 60);

        bigInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""));

        // This flag column is a smallInt whose values map to EnumSimNao, and it is the only column
        // in this table with a grid(...) setting.
        smallInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI("")).grid(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    protected void adicionaChavesEstrangeiras()
    {
        addChaveEstrangeira(DetalhePromocao.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), "");
    }
}
