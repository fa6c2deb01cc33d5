/*
 * Describes a FINANCEIRO-type table to Tabela. The constructor sets its identity, a one-column
 * primary key and the resettable flag. Its overrides then add three columns, one foreign key and
 * two indexes. Each override works only through Tabela's registration methods and keeps no state
 * of its own.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;

import evlarix.integracao.ifood.jsonv2.order.Customer;

public class IdentificadorConciliacaoTB extends Tabela {

    public IdentificadorConciliacaoTB() {
        super(Customer.IiIIiiiiiiIiiI(""),
                TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""),
                TipoTabela.FINANCEIRO);
        String nomeChave = Customer.IiIIiiiiiiIiiI("");
        String[] colunas = new String[1];
        colunas[0] = "";
        setChavePrimaria(nomeChave, colunas);
        // Unlike GrupoDRETB, this table calls setPodeResetar(true), so it is marked as resettable.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")).notNull();
        // The bigInt is chained with notNull, so every row needs a value for it, while the varChar
        // of up to 256 characters that follows stays optional.
        bigInt(Customer.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")).notNull();
        varChar(Customer.IiIIiiiiiiIiiI(""), "", 256);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The foreign key is registered from four string arguments in one call.
        addChaveEstrangeira(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""),
                TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaIndices() {
        // The result is two separate single-column indexes rather than one composite index, and
        // each has its own name and column array.
        String nomeIndice = Customer.IiIIiiiiiiIiiI("");
        String[] colunasIndice = new String[1];
        colunasIndice[0] = TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("");
        addIndice(nomeIndice, colunasIndice);
        String nomeSegundoIndice = Customer.IiIIiiiiiiIiiI("");
        String[] colunasSegundoIndice = new String[1];
        colunasSegundoIndice[0] = TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("");
        addIndice(nomeSegundoIndice, colunasSegundoIndice);
    }
}
