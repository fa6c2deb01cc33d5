/*
 * Declares a table in the OUTRAS category. The constructor passes two decoded strings and the
 * category to Tabela and sets a one-column primary key. adicionaColunas adds a serial column, two
 * bigInt columns, a dateTime, an enum-backed smallInt and a 512-character varChar.
 * adicionaChavesEstrangeiras adds two foreign keys. Names come from decodificar on
 * FrancesinhaRemessaRelatorio and FechamentoPdvOrigem.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentacaoLicenca;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem;

public class AjusteLicencaTB extends Tabela
{
    public AjusteLicencaTB() {
        super(FrancesinhaRemessaRelatorio.decodificar(""), FechamentoPdvOrigem.decodificar(""), TipoTabela.OUTRAS);
        setChavePrimaria(FrancesinhaRemessaRelatorio.decodificar(""), new String[] { "" });
    }

    @Override
    public void adicionaColunas() {
        serial("", FechamentoPdvOrigem.decodificar("")).notNull().notMostrarGrid();
        bigInt(FrancesinhaRemessaRelatorio.decodificar(""), FechamentoPdvOrigem.decodificar(""));
        dateTime(FrancesinhaRemessaRelatorio.decodificar(""), FechamentoPdvOrigem.decodificar(""));
        // classeEnum ties this column to TipoMovimentacaoLicenca values.
        smallInt(FrancesinhaRemessaRelatorio.decodificar(""), FechamentoPdvOrigem.decodificar("")).classeEnum(TipoMovimentacaoLicenca.class);
        // Text column limited to 512 characters.
        varChar(FrancesinhaRemessaRelatorio.decodificar(""), FechamentoPdvOrigem.decodificar(""), 512);
        bigInt(FrancesinhaRemessaRelatorio.decodificar(""), FechamentoPdvOrigem.decodificar(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(FrancesinhaRemessaRelatorio.decodificar(""), FechamentoPdvOrigem.decodificar(""), FrancesinhaRemessaRelatorio.decodificar(""), "");
        // Unlike the first foreign key, this one passes a literal rather than a decoded name as
        // its third argument.
        addChaveEstrangeira(FechamentoPdvOrigem.decodificar(""), FrancesinhaRemessaRelatorio.decodificar(""), "", "");
    }
}
