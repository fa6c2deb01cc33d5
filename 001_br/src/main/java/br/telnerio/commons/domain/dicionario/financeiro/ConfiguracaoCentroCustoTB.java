/*
 * Declares a financial table with a primary key; the table may be reset. Its first two columns,
 * the serial key and a bigInt, are hidden from the grid. They are followed by ten integer columns,
 * each nullable and visible.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

public class ConfiguracaoCentroCustoTB extends Tabela {

    public ConfiguracaoCentroCustoTB() {
        super(IcmsCTe.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(IcmsCTe.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // notMostrarGrid keeps the auto-numbered key out of the grid while it stays a required
        // column.
        serial("", "").notNull().notMostrarGrid();
        // This bigInt reference is also hidden from the grid but, unlike the key, may be null.
        bigInt(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // The ten integer columns below each use the same pair of lookups for their two arguments,
        // so they differ only in the values those lookups return.
        integer(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        integer(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        integer(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        integer(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        integer(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        integer(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        integer(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        integer(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        integer(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
        integer(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));

    }

}
