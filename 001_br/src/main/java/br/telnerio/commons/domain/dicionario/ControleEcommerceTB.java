/*
 * Declares a resettable table of type CADASTROS with five columns: a serial column hidden from the
 * grid, a non-null bigInt, a plain bigInt, a smallInt bound to
 * TipoSincronizacaoIntegracaoEcommerce and a bigInt hidden from the grid. It also declares two
 * foreign keys.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.enuns.TipoSincronizacaoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.PafEcfConfig;

public class ControleEcommerceTB extends Tabela {
    public ControleEcommerceTB() {
        super(VeiculoCiot.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(VeiculoCiot.IiIIiiiiiiIiiI(""), "");
        // 3 != 5 is always true, so reset is allowed.
        setPodeResetar(3 != 5);
    }
    
    @Override
    public void adicionaColunas() {
        serial("", PafEcfConfig.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(VeiculoCiot.IiIIiiiiiiIiiI(""), "").notNull();
        bigInt(PafEcfConfig.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""));
        // classeEnum receives the enum's Class object, which ties this smallInt column to
        // TipoSincronizacaoIntegracaoEcommerce.
        smallInt(PafEcfConfig.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI("")).classeEnum(TipoSincronizacaoIntegracaoEcommerce.class);
        bigInt(PafEcfConfig.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }
    
    @Override
    public void adicionaChavesEstrangeiras() {
        // Each call takes four string arguments and adds its own foreign key, so this table has
        // two separate references.
        addChaveEstrangeira(PafEcfConfig.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(VeiculoCiot.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""), "", "");
    }
 }
