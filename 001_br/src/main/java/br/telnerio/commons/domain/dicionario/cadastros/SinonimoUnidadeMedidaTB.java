/*
 * Defines a cadastro table through the Tabela base class. The constructor passes two identifying
 * strings and TipoTabela.CADASTROS, then sets the primary key. The overridden hooks add three
 * columns and one unique key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

public class SinonimoUnidadeMedidaTB extends Tabela {

    public SinonimoUnidadeMedidaTB() {
        super(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""),"");
    }

    @Override
    public void adicionaColunas() {
        // Required and hidden from the grid. It takes no length, unlike the varChar below.
        serial("", FechamentoCancelamento.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""),
                FechamentoCancelamento.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // This is the only column here without notNull, so it may be left empty. Its length is
        // capped at 6.
        varChar(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), 6);
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key is built from two name arguments, in the order given.
        addChaveUnica(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""),FechamentoCancelamento.IiIIiiiiiiIiiI(""));
    }
}
