/*
 * Defines a PAF_ECF table schema by extending Tabela. The constructor sets the table names, the
 * primary key and the reset permission. adicionaColunas declares a serial id, four plain bigInt
 * columns and three columns typed by Dominio constants. adicionaChavesEstrangeiras adds a single
 * foreign key. Every column and key name comes from a static IiIIiiiiiiIiiI call rather than a
 * literal.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;

public class TransferenciaContaClienteItemTB extends Tabela {

    public TransferenciaContaClienteItemTB() {
        // Uses the longer super form, with a boolean true and an extra name argument before the
        // table type, as TransferenciaContaClienteTB does.
        super(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""),
                ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), true, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
        setChavePrimaria(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), "");
        // Lets the table be reset; all four tables here set this.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Auto-incrementing serial identifier, explicitly marked not null.
        serial("", ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")).notNull();
        // First of three bigInt columns declared without notNull, unlike the serial column.
        bigInt(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
        bigInt(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
        bigInt(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
        // Quantity, unit price and currency value columns take their type from QUANTIDADE3,
        // PRECO_UNITARIO and VALOR_MOEDA3 instead of an explicit size such as
        // TransferenciaContaClienteTB's numeric(12, 2).
        dominio("", Dominio.QUANTIDADE3, ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
        dominio(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
        dominio(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
        bigInt(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The only foreign key on this table.
        addChaveEstrangeira(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), "");
    }
}
