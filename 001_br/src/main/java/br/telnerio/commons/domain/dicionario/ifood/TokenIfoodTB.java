/*
 * Declares a five-column table as a Tabela subclass and, unlike the other tables in this package,
 * also overrides adicionaChavesEstrangeiras to add one foreign key alongside its one unique key.
 */
package br.telnerio.commons.domain.dicionario.ifood;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;

public class TokenIfoodTB extends Tabela {

    public TokenIfoodTB() {

        super(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", DescontosItau.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        // Every column in this table, the serial one included, is marked notNull.
        bigInt(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI("")).notNull();
        text("", ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")).notNull();
        text(DescontosItau.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")).notNull();
        dateTime(DescontosItau.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")).notNull();
    }

    @Override
    protected void adicionaChavesUnicas() {
        // The unique key and the foreign key both start from the same DescontosItau call, and each
        // takes its second value from ConciliacaoBancariaMovimento.
        addChaveUnica(DescontosItau.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(DescontosItau.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), "", "");
    }

}
