/*
 * Describes a production-typed table to the Tabela base. The constructor passes two
 * helper-produced strings and TipoTabela.PRODUCAO, names a one-column primary key and turns reset
 * on. adicionaColunas then registers five columns through chained builder calls, starting with a
 * serial column kept out of the grid and ending with a smallInt shown in the grid and bound to
 * EnumSimNao.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

import evdemex.servidor.facade.FinalizadorFacade;

public class ProducaoTipoMaquinaTB extends Tabela {
    
    public ProducaoTipoMaquinaTB() {
        super(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), new String[] { "" });
        // !(false) is the constant true, so reset is always enabled.
        setPodeResetar(!(false));
    }
    
    @Override
    protected void adicionaColunas() {
//@formatter:off
        /* Dados do tipo da máquina*/super.serial("", "").notNull().notMostrarGrid();
        // The third argument, 46 & 95, is a constant expression equal to 14.
        super.varChar("", FinalizadorFacade.IiIIiiiiiiIiiI(""), 46 & 95);
        // 61 & 126 evaluates to 60.
        super.varChar(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 61 & 126);
        // The last two arguments evaluate to 16 (19 & 124) and 2 (1 ^ 3).
        super.numeric(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 19 & 124, 1 ^ 3);
        super.smallInt(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")).grid(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
//@formatter:on
    }
    
}
