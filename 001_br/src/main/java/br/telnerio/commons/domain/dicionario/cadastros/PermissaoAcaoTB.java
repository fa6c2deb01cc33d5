/*
 * Defines a SEMPRE_UTILIZADO table through Tabela. The constructor passes identifiers from
 * IiIIiiiiiiIiiI calls and sets the primary key. adicionaColunas registers seven columns, the last
 * one bound to EnumSimNao, and adicionaChavesEstrangeiras adds one foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.unipluspos.ContainerExpContaPos;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class PermissaoAcaoTB extends Tabela {

    public PermissaoAcaoTB() {
        super(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI(""), TipoTabela.SEMPRE_UTILIZADO);
        setChavePrimaria(ParametrosUnirConta.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column and the two columns after it are the only ones declared notNull.
        serial("", ContainerExpContaPos.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI("")).notNull();
        integer(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI("")).notNull();
        // 0x36 & 0x7B yields 0x32 (50) as the third argument.
        varChar(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI(""), (0x36 & 0x7B));
        // 0x77 & 0x6C yields 0x64 (100), so the two varChar columns differ in their third
        // argument.
        varChar(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI(""), (0x77 & 0x6C));
        smallInt(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI(""));
        // Passes EnumSimNao.class to classeEnum, binding this smallInt column to that enum.
        smallInt("", ParametrosUnirConta.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ContainerExpContaPos.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI(""),
                ContainerExpContaPos.IiIIiiiiiiIiiI(""), "");
    }
}
