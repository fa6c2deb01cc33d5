/*
 * Defines a table of kind CADASTROS through Tabela. The constructor sets its identifying values,
 * its primary key and the podeResetar flag. adicionaColunas then declares eleven columns in order:
 * a serial, seven smallInt, two varChar and one bigInt. Three of the smallInt columns are bound
 * through classeEnum, to TipoCampoExtra, EnumSimNao and TipoCampo. The class adds no unique keys,
 * foreign keys or listeners.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoCampo;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoExtra;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

import evdemex.helper.ConsultaContaHelper;

public class ConfiguracaoCampoExtraTB extends Tabela {

    public ConfiguracaoCampoExtraTB() {
        super(ConsultaContaHelper.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

        setChavePrimaria(ConsultaContaHelper.IiIIiiiiiiIiiI(""), "");
        // Like ConfiguracaoPainelDePrecoTB, and unlike the two OUTRAS tables, this one calls
        // setPodeResetar(true).
        setPodeResetar(true);

    }


    @Override
    public void adicionaColunas() {
        // The serial column is notNull but, unlike its counterparts in ConfiguracaoCamposTB and
        // ConfiguracaoPainelDePrecoTB, it is not flagged notMostrarGrid.
        serial("", CargaFilialHelper.IiIIiiiiiiIiiI("")).notNull();
        smallInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""));
        smallInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""));
        // There are two varChar columns here: this one is limited to 20 characters and the later
        // one to 1024.
        varChar(ConsultaContaHelper.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), 20);
        smallInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI("")).classeEnum(TipoCampoExtra.class);
        varChar(ConsultaContaHelper.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), 1024);
        smallInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""));
        smallInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""));
        // This bigInt is the only column in the table flagged notMostrarGrid.
        bigInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI("")).classeEnum(TipoCampo.class);


    }

}
