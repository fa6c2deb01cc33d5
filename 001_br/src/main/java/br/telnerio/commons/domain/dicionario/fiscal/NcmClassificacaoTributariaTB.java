/*
 * Builds a table in the OUTRAS category on top of AbstractClassificacaoTributariaTB. Its inherited
 * columns are extended by one notNull bigInt column, and three foreign keys are added, each given
 * atributos(1). The constructor hands the names to the parent before setting the primary key,
 * which has a single entry.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

public class NcmClassificacaoTributariaTB extends AbstractClassificacaoTributariaTB {

    public NcmClassificacaoTributariaTB() {
        
        super
        (
            PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 
            EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), 
            TipoTabela.OUTRAS
        );
        
        setChavePrimaria(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), new String[] { "" });
        
    }
    
    @Override
    public void adicionaColunas() {
        
        // Calling the parent first keeps the inherited columns ahead of the added bigInt in
        // declaration order. Leaving it out would drop those columns from this table.
        super.adicionaColunas();
        
        // notNull makes this bigInt column required in every row.
        bigInt(
            EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), 
            PendenciaSistemaRN.IiIIiiiiiiIiiI("")
        )
        .notNull();
        
    }
    
    @Override
    protected void adicionaChavesEstrangeiras() {
        
        // Keys are added in call order, and each one ends with atributos(1).
        addChaveEstrangeira(
            EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), 
            PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 
            EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), 
            ""
        )
        .atributos(1);

        addChaveEstrangeira(
            PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 
            EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), 
            PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 
            ""
        )
        .atributos(1);

        addChaveEstrangeira(
            EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), 
            PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 
            EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), 
            ""
        )
        .atributos(1);        
        
    }

}
