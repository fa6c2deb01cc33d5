/*
 * Declares an accounting table with a serial primary key, a date column, two text columns, an
 * integer column bound to CampoContaContabilAlteracao and a required bigint. It also declares one
 * foreign key.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.contabil.CampoContaContabilAlteracao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

public class ContaContabilAlteracaoTB extends Tabela {

    public ContaContabilAlteracaoTB() {
        super(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""), TipoTabela.CONTABILIDADE);
        this.setChavePrimaria(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        date("", ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
        text(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
        text(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
        integer(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI("")).classeEnum(CampoContaContabilAlteracao.class);
        // Of the five columns after the serial one, only this final bigint is notNull; the date,
        // text and enum-bound columns may be left null.
        bigInt(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI("")).notNull();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The foreign key is the only constraint hook overridden in this table; no unique or
        // candidate key is declared.
        this.addChaveEstrangeira(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "");
    }
}
