/*
 * Describes a table under TipoTabela.CADASTROS with a serial key, a bigint and two smallint
 * columns bound to the Funcionalidade and Modulo enums, plus two indexes. Its column layout
 * matches ConfiguradorFuncionalidadeTB, but it declares no foreign key.
 */
package br.telnerio.commons.domain.dicionario.configurador;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

import evlarix.helper.RateioItens;

public class ConfiguradorFuncionalidadeBackupTB extends Tabela {

    public ConfiguradorFuncionalidadeBackupTB() {
        super(RateioItens.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(RateioItens.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", VendasPorFilialVenda.IiIIiiiiiiIiiI("")).notNull();
        bigInt(RateioItens.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
        // classeEnum ties the stored smallint to Funcionalidade, and notNull makes this enum
        // mandatory, while the Modulo column below may stay null.
        smallInt(RateioItens.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI("")).notNull().classeEnum(Funcionalidade.class);
        smallInt(RateioItens.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI("")).classeEnum(Modulo.class);
    }

    @Override
    public void adicionaIndices() {
        addIndice(RateioItens.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
        addIndice(RateioItens.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
    }
}
