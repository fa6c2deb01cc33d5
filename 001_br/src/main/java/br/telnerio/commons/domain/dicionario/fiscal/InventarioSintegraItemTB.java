/*
 * Defines an item table in the CONTABILIDADE category. The constructor sets the table's
 * identifier, label and category, then its primary key. adicionaColunas adds a serial column,
 * three bigInt columns (the last two notNull), and two columns typed by the CODIGOPRODUTO and
 * NOME_PRODUTO domains. adicionaChavesEstrangeiras then adds three foreign keys. All identifiers
 * are built by IiIIiiiiiiIiiI calls that run when these methods execute.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class InventarioSintegraItemTB extends Tabela
{
    public InventarioSintegraItemTB () {
        super(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), TipoTabela.CONTABILIDADE);
        setChavePrimaria(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        // The first bigInt may be left empty; the next two are marked notNull.
        bigInt(InformacaoSeguro.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
        bigInt(InformacaoSeguro.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")).notNull();
        bigInt(InformacaoSeguro.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")).notNull();
        // dominio passes a shared Dominio constant in the place where other columns give a type
        // and size directly.
        dominio(InformacaoSeguro.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
        dominio(InformacaoSeguro.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each key passes four arguments; the middle call swaps which helper class supplies the
        // first three.
        addChaveEstrangeira(InformacaoSeguro.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(InformacaoSeguro.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), "");
    }
}
