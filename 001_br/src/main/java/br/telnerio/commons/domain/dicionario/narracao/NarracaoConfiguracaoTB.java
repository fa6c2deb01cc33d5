/*
 * Defines a CADASTROS table by extending Tabela. The constructor sets the table identity and
 * primary key. The overridden hooks then declare the columns, a unique key and a foreign key.
 * Several small-integer columns are not null, carry defaults and map their stored numbers to
 * EnumSimNao or VozNarracao through classeEnum.
 */
package br.telnerio.commons.domain.dicionario.narracao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.VozNarracao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

public class NarracaoConfiguracaoTB extends Tabela {

    public NarracaoConfiguracaoTB() {
        super(ErroRetornoEcommerce.decodifica(""), ContatoClienteREST.decodifica(""), TipoTabela.CADASTROS);
        // The primary key is set here, before any column hook is defined. The unique key declared
        // later is separate from it.
        setChavePrimaria(ErroRetornoEcommerce.decodifica(""), "");
    }

    @Override
    protected void adicionaColunas() {
        serial("", ContatoClienteREST.decodifica("")).notNull();
        // The only bigInt column in the table, and it must be not null.
        bigInt(ErroRetornoEcommerce.decodifica(""), ContatoClienteREST.decodifica("")).notNull();
        smallInt(ErroRetornoEcommerce.decodifica(""), ContatoClienteREST.decodifica("")).notNull();
        varChar(ErroRetornoEcommerce.decodifica(""), ContatoClienteREST.decodifica(""), 500);
        // Not-null small integer with a default value, typed by EnumSimNao. The last column in
        // this method follows the same pattern.
        smallInt(ErroRetornoEcommerce.decodifica(""), ContatoClienteREST.decodifica("")).notNull().valorDefault("").classeEnum(EnumSimNao.class);
        bytea(ErroRetornoEcommerce.decodifica(""), ContatoClienteREST.decodifica(""));
        varChar(ErroRetornoEcommerce.decodifica(""), ContatoClienteREST.decodifica(""), 255);
        // Same default-and-enum pattern as the EnumSimNao columns, but its stored numbers
        // correspond to VozNarracao constants.
        smallInt(ErroRetornoEcommerce.decodifica(""), ContatoClienteREST.decodifica("")).notNull().valorDefault("").classeEnum(VozNarracao.class);
        smallInt(ErroRetornoEcommerce.decodifica(""), ContatoClienteREST.decodifica("")).notNull().valorDefault("").classeEnum(EnumSimNao.class);
    }

    @Override
    protected void adicionaChavesUnicas() {
        // Unique key spanning three columns, separate from the constructor's primary key.
        addChaveUnica(ErroRetornoEcommerce.decodifica(""), ContatoClienteREST.decodifica(""), ErroRetornoEcommerce.decodifica(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This override is public, unlike the other two hooks. It declares a foreign key from two
        // decoded names plus two literal arguments, which links this table to another.
        addChaveEstrangeira(ContatoClienteREST.decodifica(""),
                ErroRetornoEcommerce.decodifica(""),
                "",""
        );
    }
}
