/*
 * Declares another FINANCEIRO table definition on Tabela, following the same steps: the
 * constructor sets names, primary key and reset flag, then the overrides add columns and foreign
 * keys. Names come from IiIIiiiiiiIiiI calls on GrupoInformacoesIBSCBS and EmailData. Its columns
 * are mostly numeric, percentage, date and id fields, and one smallint column is bound to the
 * SituacaoDescontoFinanceiro enum.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.domain.pojo.enuns.SituacaoDescontoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class DescontoDocumentoFinanceiroTB extends Tabela {

    public DescontoDocumentoFinanceiroTB() {
        super(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), new String[] {""});
        // !(true & false) is !false, that is true, so this call is the same as
        // setPodeResetar(true) in the sibling tables.
        setPodeResetar(!(true & false));
    }

    @Override
    public void adicionaColunas() {
        serial("", EmailData.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Unlike the item table's leading bigint columns, these two have no notNull call.
        bigInt(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // The size argument 0x7f & 0x32 evaluates to 0x32, which is 50, and this varchar keeps its
        // grid visibility.
        varChar(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""), 0x7f & 0x32);
        date("", GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        // dateTime is used here and near the end, while the column above uses date.
        dateTime(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Two columns use the PERCENTUAL domain; five numeric(12,2) columns follow.
        dominio(EmailData.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        dominio(EmailData.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        numeric(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), 12, 2);
        // classeEnum binds this smallint column's values to SituacaoDescontoFinanceiro.
        smallInt(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")).classeEnum(
                SituacaoDescontoFinanceiro.class);
        bigInt(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        // The trailing smallint, bigint and dateTime columns mix hidden and visible grid settings
        // one by one, so check each chained notMostrarGrid before reordering them.
        smallInt(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        bigInt(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        bigInt(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        dateTime(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        smallInt(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")).notMostrarGrid();

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), "");
        // The last two foreign keys pass empty strings as their final two arguments and set a
        // descricao on the returned key object.
        addChaveEstrangeira(EmailData.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), "", "").descricao(
                EmailData.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""), "", "").descricao(
                GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
    }

}
