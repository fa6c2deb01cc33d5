/*
 * Defines a CADASTROS-type Tabela with PRECO6 and PERCENTUAL Dominio columns and, unlike the other
 * tables here, a unique key. The constructor sets the name, primary key and podeResetar flag. The
 * hooks add the columns, the unique key, two foreign keys and a candidate key, all named through
 * static lookups on two helper classes.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

public class PromocaoFornecedorTB extends Tabela {

    public PromocaoFornecedorTB() {
        super(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

        setChavePrimaria(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");

        // 3 >> 1 is 1 and 1 != 0, so the flag is true, the same value the other tables pass as a
        // literal.
        setPodeResetar(3 >> 1 != 0);
    }

    @Override
    public void adicionaColunas() {
        serial("", DadoFrancesaItau.IiIIiiiiiiIiiI("")).notNull();
        // 107 & 29 evaluates to 9, and the next size, 95 & 46, evaluates to 14.
        varChar("", TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 107 & 29);
        varChar(DadoFrancesaItau.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 95 & 46);
        dominio("", Dominio.PRECO6, DadoFrancesaItau.IiIIiiiiiiIiiI(""));
        dominio(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DadoFrancesaItau.IiIIiiiiiiIiiI(""));
        // Unlike in PromocaoFornecedorHierarquiaTB, these bigInt columns are not marked notNull.
        bigInt(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""));
        bigInt(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key takes three arguments, the same shape as the candidate key below.
        addChaveUnica(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", DadoFrancesaItau.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(DadoFrancesaItau.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        // This candidate key passes three arguments, where the other tables pass two.
        addChaveCandidata(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", DadoFrancesaItau.IiIIiiiiiiIiiI(""));
    }
}
