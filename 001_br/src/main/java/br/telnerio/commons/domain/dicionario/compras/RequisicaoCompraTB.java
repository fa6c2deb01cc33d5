/*
 * Declares a COMPRAS table in the Tabela model. One of its smallInt columns is associated through
 * classeEnum with StatusRequisicaoCompra, and the table also has date and text columns. The
 * constructor sets the table's names, primary key and reset flag. adicionaColunas lists nine
 * columns and adicionaChavesEstrangeiras adds four foreign keys. Of the four tables shown, this is
 * the only one that also overrides adicionaChaveCandidata, where it registers a single candidate
 * key.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;

public class RequisicaoCompraTB extends Tabela
{

    /**
     * Same setup as the sibling tables: two name values and TipoTabela.COMPRAS go to Tabela, then
     * the primary key is set and resetting is enabled.
     */
    public RequisicaoCompraTB()
    {
        super( RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS );
        setChavePrimaria( RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "" );

        setPodeResetar( true );
    }

    @Override
    public void adicionaColunas()
    {
        serial( "", "" ).notNull().notMostrarGrid();
        bigInt( "", TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("") );
        bigInt( RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "" );
        // classeEnum associates StatusRequisicaoCompra with this smallInt column; no other column
        // in these four tables is given an enum class.
        smallInt( TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("") )
           .classeEnum( StatusRequisicaoCompra.class );
        date( TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("") );
        text( TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("") );
        bigInt( TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), "" );
        // Apart from the serial column, this is the only column here chained with
        // notMostrarGrid().
        bigInt( RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "" ).notMostrarGrid();
        bigInt( TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), "" );
    }

    @Override
    public void adicionaChavesEstrangeiras()
    {
        // The first two keys use the four-argument form and the last two use the six-argument
        // form; none calls descricao.
        addChaveEstrangeira( RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), "", "" );

        addChaveEstrangeira( RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), "", "" );

        addChaveEstrangeira( RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "", TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("") );

        addChaveEstrangeira( TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), "", RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("") );

    }

    @Override
    public void adicionaChaveCandidata()
    {
        // Registers the table's only candidate key through addChaveCandidata, separate from the
        // primary key set in the constructor.
        addChaveCandidata( RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "" );
    }

}
