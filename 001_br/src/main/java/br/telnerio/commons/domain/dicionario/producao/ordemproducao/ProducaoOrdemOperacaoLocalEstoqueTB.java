/*
 * Declares a PRODUCAO-type table definition that extends AbstractFilialLocalEstoqueTB. The
 * constructor passes two IiIIiiiiiiIiiI results and TipoTabela.PRODUCAO to the superclass, then
 * sets the primary key and the reset flag. The three overridden hooks add one bigint column, three
 * foreign keys and one index. Every identifier here comes from a static IiIIiiiiiiIiiI call.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;

public class ProducaoOrdemOperacaoLocalEstoqueTB
        extends AbstractFilialLocalEstoqueTB {
    public ProducaoOrdemOperacaoLocalEstoqueTB() {
        super(TipoDocumentoREST.IiIIiiiiiiIiiI(""),
                PdfParaLeitura.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);

        setChavePrimaria(TipoDocumentoREST.IiIIiiiiiiIiiI(""), "");

        // -(-1) is 1, and 1 != 0, so the table is always marked resettable.
        setPodeResetar(-(-1) != 0);
    }

    @Override
    protected void adicionaColunas() {
        // The inherited column setup runs first, so the bigint added below comes after the columns
        // the superclass defines.
        super.adicionaColunas();

        bigInt(PdfParaLeitura.IiIIiiiiiiIiiI(""),
                TipoDocumentoREST.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(PdfParaLeitura.IiIIiiiiiiIiiI(""),
                TipoDocumentoREST.IiIIiiiiiiIiiI(""),
                PdfParaLeitura.IiIIiiiiiiIiiI(""), "");
        // Unlike the other two keys, this one passes empty literals as both trailing arguments.
        addChaveEstrangeira(TipoDocumentoREST.IiIIiiiiiiIiiI(""),
                PdfParaLeitura.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(TipoDocumentoREST.IiIIiiiiiiIiiI(""),
                PdfParaLeitura.IiIIiiiiiiIiiI(""),
                TipoDocumentoREST.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaIndices() {
        addIndice(PdfParaLeitura.IiIIiiiiiiIiiI(""),
                TipoDocumentoREST.IiIIiiiiiiIiiI(""));
    }
}
