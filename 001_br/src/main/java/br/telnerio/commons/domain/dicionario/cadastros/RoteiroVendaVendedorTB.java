/*
 * Describes a table in the TipoTabela.OUTRAS category. The constructor passes two names and the
 * category to Tabela and sets a one-column primary key. adicionaColunas declares fourteen columns:
 * one serial, four bigInt, five text, a date, a dateTime and two smallInt.
 * adicionaChavesEstrangeiras then adds four foreign keys. Only the last column carries extra
 * configuration, a grid setting and an association with EnumSimNao.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

public class RoteiroVendaVendedorTB extends Tabela{
    public RoteiroVendaVendedorTB() {
        super(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		String nome = UBoleto.IiIIiiiiiiIiiI("");
		// new String[-(-1)] creates one slot and 3 ^ 3 is 0, so the primary key is built from a
		// single column name.
		String[] strings = new String[-(-1)];
strings[3 ^ 3] = "";
		setChavePrimaria(nome, strings);
    }

    @Override
    public void adicionaColunas() {
         // The serial column is the only one of the fourteen marked notNull().
         serial("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).notNull();
         // Four consecutive bigInt columns built from identical argument expressions; distinct
         // names depend on the values IiIIiiiiiiIiiI returns per call.
         bigInt(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
         bigInt(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
         bigInt(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
         bigInt(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
         text(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
         text(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
         text(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
         text(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
         text(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
         // A date column followed by a dateTime column, declared through separate builders.
         date(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
         dateTime(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
         smallInt(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
         // Unlike the smallInt above it, this one is chained with grid(...) and
         // classeEnum(EnumSimNao.class), linking the column to that enum class.
         smallInt(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).grid(UBoleto.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
         // Four foreign keys; across the calls the two helper classes alternate in the first and
         // third argument positions, and every call ends with a literal.
         addChaveEstrangeira(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "");
         addChaveEstrangeira(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), "");
         addChaveEstrangeira(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "");
         addChaveEstrangeira(UBoleto.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), "");
    }
}
