/*
 * Defines a table in the CADASTROS category. Unlike the other tables here, it also uses the index,
 * unique-key and API-publication hooks of Tabela, and it never calls setPodeResetar. Its columns
 * mix varChar widths from 6 to 512 with two smallInt flags bound to EnumSimNao.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class BancoTB extends Tabela {

    public BancoTB() {
        super(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        // The serial key is both notNull and hidden through notMostrarGrid; no other column in
        // this file carries either setting.
        serial("", ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar("", DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 6);
        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 512);
        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 8);
        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 512);
        smallInt(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 60);
        date(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
        // This is the only column here given a grid setting.
        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 100).grid(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
        // It has the same EnumSimNao binding as the earlier flag, and adds a default value through
        // valorDefault.
        smallInt(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault("");
    }

    @Override
    protected void adicionaIndices() {
        // A single-column index, registered separately from the primary key and the unique key.
        addIndice(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), new String[]{ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")});
    }

    @Override
    public void adicionaChavesUnicas(){
        addChaveUnica(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    protected void adicionaPublicaApi() {
        // setPublicaApi(true) marks the table for API publication, and setDescricaoTabelaApi
        // supplies the description used with it.
        setPublicaApi(true);
        setDescricaoTabelaApi(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
    }

}
