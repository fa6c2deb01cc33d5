/*
 * Defines the column layout shared by per-state tax tables. Subclasses supply the name, alias,
 * enabled flag, description and category, and inherit every column declared here. The constructor
 * forwards those values to Tabela and marks the table resettable. adicionaColunas declares a
 * required serial column, several bigint and varchar columns, and percentage domain columns. It
 * then adds two groups headed ICMS and Simples Nacional, whose situation-code columns are bound to
 * the CstICMS and CstSNICMS enums. Every column name and label is produced by IiIIiiiiiiIiiI calls
 * on GrupoTotalIbsMunicipio and UnicoIntegracaoFiscal.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

public abstract class AbstractTributacaoEstadoTB extends Tabela {

    public AbstractTributacaoEstadoTB(String nome, String alias, boolean habilitado, String descricao,
            TipoTabela categoria) {
        super(nome, alias, habilitado, descricao, categoria);
        // Every subclass must go through this single constructor, so every subclass table is
        // marked resettable.
        this.setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Each builder call returns the column just declared, so the chained notNull and
        // notMostrarGrid calls apply to this serial column: it is required and hidden from the
        // grid.
        serial("", GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        bigInt(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
        varChar("", UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 4);

        bigInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
        varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 2);

        // 7 & 15 evaluates to 7, so this varchar is declared with length 7.
        varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), 7 & 15);
        // This rate uses the PERCENTUAL4 domain and the next one uses PERCENTUAL, so the two
        // percentages follow different domain definitions.
        dominio(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
        dominio(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));

        bigInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));

        // ICMS
        varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), -(-3))
                .classeEnum(CstICMS.class);

        // This column uses the same PERCENTUAL4 domain as the first rate column above.
        dominio(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));

        bigInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));

        // SIMPLES NACIONAL
        smallInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));

        // -(-3) evaluates to 3, the same length as the ICMS situation column, and classeEnum binds
        // the stored values to CstSNICMS.
        varChar(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), -(-3))
                .classeEnum(CstSNICMS.class);

        smallInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));

        bigInt(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));

        // The Simples Nacional group ends with a third PERCENTUAL4 column.
        dominio(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
    }
}
