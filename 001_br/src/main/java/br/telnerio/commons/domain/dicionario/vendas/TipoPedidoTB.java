/*
 * Defines a register-category table with a hidden serial key, a text column of up to 256
 * characters and an enum-backed small integer. The table is also marked for publication through
 * the API, with its own description.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;

public class TipoPedidoTB extends Tabela {

    public TipoPedidoTB() {
        super(SystaxPis.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(SystaxPis.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        varChar(Autorizadora.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), 256);
        // The smallint column stores a TipoValorPreco value, with the mapping declared by
        // classeEnum.
        smallInt(Autorizadora.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI("")).classeEnum(TipoValorPreco.class);
    }

    @Override
    protected void adicionaPublicaApi() {
        // Publication is switched on here, and the API description is set with it.
        setPublicaApi(true);
        setDescricaoTabelaApi(Autorizadora.IiIIiiiiiiIiiI(""));
    }
}
