/*
 * Declares the schema of a VENDAS table as a subclass of Tabela. It has a serial primary key, two
 * bigInt columns that the two foreign keys below can point from, and two columns typed through the
 * shared Dominio definitions. It also has a numeric(12,2) column and two varchar(255) columns. It
 * calls setPodeResetar(true), as the other VENDAS tables here do.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;

public class ContratoVendaNotaFiscalDetalheTB extends Tabela {

    public ContratoVendaNotaFiscalDetalheTB() {
        super(NfdEntradaResponse.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);

        setChavePrimaria(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(MensagemBanrisul.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""));
        bigInt(MensagemBanrisul.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""));
        // dominio takes its column type from a predefined Dominio, QUANTIDADE here and
        // PRECO_UNITARIO next, instead of a type and size given inline like the numeric column
        // after it.
        dominio("", Dominio.QUANTIDADE, MensagemBanrisul.IiIIiiiiiiIiiI(""));
        dominio(NfdEntradaResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, MensagemBanrisul.IiIIiiiiiiIiiI(""));
        numeric(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "", 12, 2);
        varChar(MensagemBanrisul.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), 255);
        varChar(MensagemBanrisul.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), 255);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Only the second foreign key is chained with descricao; this one carries none.
        addChaveEstrangeira(MensagemBanrisul.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(NfdEntradaResponse.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), "").descricao(MensagemBanrisul.IiIIiiiiiiIiiI(""));
    }
}
