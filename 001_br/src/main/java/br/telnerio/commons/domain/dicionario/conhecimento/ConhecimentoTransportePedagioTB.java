/*
 * Declares a table definition under TipoTabela.NOTAS_FISCAIS with a serial column, two bigint
 * columns, one varchar of up to 20 characters and one numeric. Two foreign keys link it to other
 * tables. Its names come from the IiIIiiiiiiIiiI helpers of DocumentoAnteriorCTeSimplificado and
 * AdministradoraBandeiraDocumento.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;

public class ConhecimentoTransportePedagioTB extends Tabela {

    public ConhecimentoTransportePedagioTB() {
        super(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
                AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
                TipoTabela.NOTAS_FISCAIS);

        setChavePrimaria(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");

        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();

        bigInt(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        varChar(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 20);

        // numeric(13, 2) is one digit wider than the (12, 2) columns in the other tables, allowing
        // 11 integer digits, so values reach 99999999999.99.
        numeric("", AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), 13, 2);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Two foreign keys; the second swaps which helper class supplies each of the first three
        // arguments.
        addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), "");
    }
}
