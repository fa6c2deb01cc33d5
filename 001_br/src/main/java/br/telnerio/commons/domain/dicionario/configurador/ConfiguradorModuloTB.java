/*
 * Declares a CADASTROS table with a serial key, one required and one optional Modulo smallint
 * column, and one index. setPodeResetar(true) marks the table as resettable.
 */
package br.telnerio.commons.domain.dicionario.configurador;

import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ConciliacaoApuracaoCbsRN;

public class ConfiguradorModuloTB extends Tabela {

    public ConfiguradorModuloTB(){
        super(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // notNull is chained on the builder that serial returns, so the key column rejects nulls.
        serial("", ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")).notNull();
        smallInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")).notNull().classeEnum(Modulo.class);
        smallInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")).classeEnum(Modulo.class);
    }

    @Override
    public void adicionaIndices() {
        // One index only, built from two arguments like most indexes in these tables.
        addIndice(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
    }
}
