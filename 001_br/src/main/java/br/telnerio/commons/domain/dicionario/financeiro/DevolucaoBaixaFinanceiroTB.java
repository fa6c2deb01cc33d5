/*
 * Declares a small FINANCEIRO table definition on Tabela with six columns and one foreign key. Its
 * names come from IiIIiiiiiiIiiI calls on TokenContratoApiCorreios and ContainerDav.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;

import evlarix.unimobile.pojo.ContainerDav;

public class DevolucaoBaixaFinanceiroTB extends Tabela {

    public DevolucaoBaixaFinanceiroTB() {
        super(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), new String[] {""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Unlike the two discount tables, the serial column is not hidden from the grid, and the
        // date column after it is required.
        serial("", ContainerDav.IiIIiiiiiiIiiI("")).notNull();
        date(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")).notNull();
        bigInt(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""));
        bigInt(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""));
        // The amount column uses Dominio.VALOR_MOEDA3 instead of an explicit numeric(12,2)
        // declaration.
        dominio(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, ContainerDav.IiIIiiiiiiIiiI(""));
        smallInt(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This table declares a single foreign key.
        addChaveEstrangeira(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""),
                TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), "");
    }

}
