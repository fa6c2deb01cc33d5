/*
 * Declares a PRODUCAO table on Tabela with a required hidden serial, one bigInt column, varChar
 * columns of length 14 and 60, and an EnumSimNao flag that has a grid setting. The constructor
 * fixes the identifiers and the primary key, and the overridden hooks then add the columns and a
 * single foreign key.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.CriarSessao;

public class ProducaoLinhaTB extends Tabela
{
    public ProducaoLinhaTB()
    {
        super(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas()
    {
        serial("", "").notNull().notMostrarGrid();

        // Unlike the bigInt columns in the neighbouring tables, this one is not chained with
        // notMostrarGrid.
        bigInt(CriarSessao.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));

        varChar("", CriarSessao.IiIIiiiiiiIiiI(""), 14);

        varChar(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), 60);
        smallInt(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI("")).grid(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    protected void adicionaChavesEstrangeiras()
    {
        // This single foreign key is built from identifiers looked up on CriarSessao and
        // TcIdentificacaoTomadorGiss.
        addChaveEstrangeira(CriarSessao.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), "", "");
    }
}
