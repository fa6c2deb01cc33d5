/*
 * Describes a database table to the Tabela base class. The constructor passes two looked-up
 * strings, the CADASTROS category and a primary key. adicionaColunas declares 25 columns in order
 * through inherited helpers named for SQL types, and adicionaPublicaApi opts the table into API
 * publication with a description. Every name and label comes from a static string-returning call
 * rather than being written inline.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.TipoBeneficioFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

/**
 * Declares no fields of its own; all configuration is handed to inherited Tabela methods from the
 * constructor and the two overridden hooks.
 */
public class BeneficioFiscalTB extends Tabela {

    public BeneficioFiscalTB() {
        // Both leading strings come from static lookup calls, and the third argument places the
        // table in the CADASTROS category of TipoTabela.
        super(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        // The key array holds a single entry, the same shape the other table in this package uses.
        setChavePrimaria(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), new String[] { "" });
    }

    @Override
    public void adicionaColunas() {
        // The first column is a serial with the chained modifiers notNull and notMostrarGrid,
        // matching the first column of ClassificacaoTributariaIbsCbsTB.
        serial("", SessaoUtil.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Takes a literal first argument where the other columns use a lookup call, and a size
        // argument of 10.
        varChar("", ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 10);
        text(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
        // Each smallInt bound through classeEnum to EnumSimNao is one flag column, and this method
        // declares 16 of them in three runs.
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // A second run of nine EnumSimNao flags; the blank lines only separate groups and do not
        // change the declaration order.
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // A bigInt and a varChar with a size argument of 2 sit between the second and third flag
        // runs.
        bigInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
        varChar(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 2);

        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        // Unlike the flags before it, this smallInt is bound to TipoBeneficioFiscal, so its values
        // follow that enum rather than EnumSimNao.
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).classeEnum(TipoBeneficioFiscal.class);
        // A varChar with a size argument of 512, the largest size given to any column in this
        // table.
        varChar(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 512);
        // Two date columns close the list, so a column appended after them lands last in
        // declaration order.
        date(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
        date(SessaoUtil.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaPublicaApi() {
        // Opts the table into publication and then sets a description, whereas
        // ClassificacaoTributariaIbsCbsTB sets a field list at this point.
        setPublicaApi(true);
        setDescricaoTabelaApi(SessaoUtil.IiIIiiiiiiIiiI(""));
    }
}
