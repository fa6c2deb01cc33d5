/*
 * Declares a table of type OUTRAS with a serial column, a bigInt column and an integer column
 * bound to the CanalVendaScanntech enum, all three marked notNull. The class also overrides
 * adicionaChavesUnicas and adicionaChavesEstrangeiras, declaring one unique key and one foreign
 * key from the same kind of helper calls that supply the table and column names.
 */
package br.telnerio.commons.domain.dicionario.scanntechcanaisvenda;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.scanntech.CanalVendaScanntech;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ConciliacaoApuracaoCbsRN;

public class ProdutoCanalVendaScanntechTB extends Tabela {

    public ProdutoCanalVendaScanntechTB() {

        super(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),
                TipoTabela.OUTRAS);

        setChavePrimaria(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), new String[] { "" });
        setPodeResetar(!(false));

    }

    @Override
    public void adicionaColunas() {

        // Unlike the configuration and machine-type tables, this serial column is not hidden with
        // notMostrarGrid.
        super.serial("", ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).notNull();
        super.bigInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""))
                .notNull();
        // classeEnum ties the integer column to CanalVendaScanntech before notNull is applied in
        // the same chain.
        super.integer(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""))
                .classeEnum(CanalVendaScanntech.class).notNull();
    } 

    @Override
    protected void adicionaChavesUnicas() {
        // The strings are passed directly as three arguments, rather than as a name plus an
        // explicit String array as the synchronization tables do.
        super.addChaveUnica(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""),
                ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Only one foreign key is declared here, built from four string arguments in the same
        // order the synchronization tables use.
        addChaveEstrangeira(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""),
                ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "");

    }

}
