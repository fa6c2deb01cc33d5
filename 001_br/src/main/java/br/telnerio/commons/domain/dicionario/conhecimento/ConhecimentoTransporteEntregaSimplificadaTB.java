/*
 * Declares one table definition on top of Tabela, grouped under TipoTabela.NOTAS_FISCAIS. The
 * constructor fixes its identifying values and primary key. adicionaColunas lists a serial column
 * followed by twelve typed columns in order, and adicionaChavesEstrangeiras registers five foreign
 * keys. Apart from the empty literals, the table and column names are obtained at run time from
 * the IiIIiiiiiiIiiI helpers of ProductBatch and RetornoConsultaReciboMDFE, so the class keeps no
 * state of its own.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.sped.fiscal.TipoFreteRedespacho;

public class ConhecimentoTransporteEntregaSimplificadaTB extends Tabela {

    public ConhecimentoTransporteEntregaSimplificadaTB() {
        // Two values from the helper calls, plus the table type, are handed to Tabela before any
        // key or flag is set.
        super(ProductBatch.IiIIiiiiiiIiiI(""),
                RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""),
                TipoTabela.NOTAS_FISCAIS);

        setChavePrimaria(ProductBatch.IiIIiiiiiiIiiI(""), "");

        // Enables the Tabela reset flag for this table, as every table class in this group does.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The first column is an auto-incrementing serial marked not null; notNull acts on the
        // column object that serial returns.
        serial("", "").notNull();

        bigInt(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));

        bigInt(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));

        // This is a fixed-length character column of size 2, so shorter values are space-padded,
        // as SQL character types do; the next line is variable length up to 50.
        character(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 2);
        varChar(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 50);

        bigInt(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));

        bigInt(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));

        character(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 2);

        bigInt(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));

        varChar(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 50);

        // numeric(12, 2) keeps 12 digits with 2 after the point, so the largest value is
        // 9999999999.99; the next column has the same shape.
        numeric(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 12, 2);

        numeric(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 12, 2);

        // A single-character column tied to the TipoFreteRedespacho enum through classeEnum, so
        // each stored value fits in one character.
        varChar(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoFreteRedespacho.class);

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Five foreign keys, each given three name values and an empty fourth argument; the helper
        // classes alternate from one call to the next.
        addChaveEstrangeira(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ProductBatch.IiIIiiiiiiIiiI(""), RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ProductBatch.IiIIiiiiiiIiiI(""), RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), "");
    }

}
