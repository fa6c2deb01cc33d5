/*
 * Declares a sales table schema on Tabela with a serial column, two bigint columns and two foreign
 * keys. The constructor passes TipoTabela.VENDAS to the base, sets the primary key and calls
 * setPodeResetar(true). adicionaColunas and adicionaChavesEstrangeiras supply the columns and the
 * keys.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

public class MetaVendasVendedorTB extends Tabela {

    public MetaVendasVendedorTB() {
        super(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        setChavePrimaria(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", HibridoBanrisul.IiIIiiiiiiIiiI("")).notNull();
        // Neither bigint column calls notNull, so a row may leave either one null.
        bigInt(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""));
        bigInt(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Two foreign keys, each built from four arguments, with descricao chained on the returned
        // object.
        addChaveEstrangeira(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), "").descricao(HibridoBanrisul.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), "").descricao(HibridoBanrisul.IiIIiiiiiiIiiI(""));
    }
}
