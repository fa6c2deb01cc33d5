/*
 * Defines a CADASTROS-type Tabela whose columns mix varChar text, Dominio-typed values and three
 * required bigInt columns. The constructor fixes the name, primary key and podeResetar flag. The
 * overridden hooks add the columns, four foreign keys and a candidate key, with names taken from
 * ImportacaoBase and RegistroTabela lookups.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

public class PromocaoFornecedorHierarquiaTB extends Tabela {

    public PromocaoFornecedorHierarquiaTB() {
        super(ImportacaoBase.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

        setChavePrimaria(ImportacaoBase.IiIIiiiiiiIiiI(""), "");

        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", RegistroTabela.IiIIiiiiiiIiiI("")).notNull();
        // 47 & 89 evaluates to 9, and the next two sizes evaluate to 95 & 46 = 14 and 95 & 62 =
        // 30.
        varChar("", ImportacaoBase.IiIIiiiiiiIiiI(""), 47 & 89);
        varChar(RegistroTabela.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""), 95 & 46);
        varChar(RegistroTabela.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""), 95 & 62);
        // Dominio columns take their type from a Dominio constant instead of a size argument:
        // PRECO6 here and PERCENTUAL on the next line.
        dominio("", Dominio.PRECO6, RegistroTabela.IiIIiiiiiiIiiI(""));
        dominio(ImportacaoBase.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, RegistroTabela.IiIIiiiiiiIiiI(""));
        // Apart from the serial column, these three bigInt columns are the only notNull ones, so
        // every row must supply all three.
        bigInt(ImportacaoBase.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ImportacaoBase.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ImportacaoBase.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")).notNull();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ImportacaoBase.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(RegistroTabela.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ImportacaoBase.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""), "");
        // Only this foreign key chains atributos, and -(-2) evaluates to 2.
        addChaveEstrangeira(RegistroTabela.IiIIiiiiiiIiiI(""), "", ImportacaoBase.IiIIiiiiiiIiiI(""), "").atributos(-(-2));
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(RegistroTabela.IiIIiiiiiiIiiI(""), "");
    }
}
