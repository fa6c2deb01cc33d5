/*
 * Defines a table of type NAO_UTILIZADO_NO_CONCENTRADOR on Tabela with a primary key. Unlike the
 * other tables here, it sets no reset flag and hides no columns from grids. It declares seven
 * columns, adds a three-column unique key and builds two two-column indexes.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class GridConfiguradaTB extends Tabela {

    public GridConfiguradaTB() {
        super(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        // The serial column must be non-null, but with no notMostrarGrid call it stays visible in
        // grids.
        serial("", "").notNull();
        varChar(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 30);
        varChar(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 50);
        // Only this unbounded text column and the serial column must be non-null. The varchar
        // widths in this table are 30, 50 and 50.
        text(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).notNull();
        bigInt(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        varChar(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 50);
        smallInt(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key spans three columns, so a given combination of their values may appear at
        // most once. Two rows may still share any one or two of those values.
        addChaveUnica(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), new String[]{
                VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
                NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
                VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")});
    }

    @Override
    public void adicionaIndices() {
        // Each index covers a pair of columns in the order listed. In a composite index, that
        // order determines which lookups the index can serve.
        addIndice(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), new String[]{
                VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),
                NfCancelamentoIPM.IiIIiiiiiiIiiI("")});
        addIndice(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), new String[]{
                NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
                VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")});
    }

}
