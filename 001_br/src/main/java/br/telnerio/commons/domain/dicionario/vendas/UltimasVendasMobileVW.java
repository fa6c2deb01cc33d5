/*
 * Describes a SQL-backed schema object to the Visao base class. The constructor hands it two
 * identifying strings, adicionaColunas declares typed columns, adicionaChavesEstrangeiras declares
 * foreign-key links, and getSQL assembles query text. Nearly every name and SQL fragment comes at
 * run time from ChaveRPS.IiIIiiiiiiIiiI or GrupoIBSUF.IiIIiiiiiiIiiI rather than from a literal.
 * The class keeps no fields of its own, so its three overrides share state only through what Visao
 * stores.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ChaveRPS;
import br.telnerio.commons.core.sql.model.Visao;

/**
 * Subclass of Visao with no state or caching of its own; each override recomputes its strings and
 * numbers on every call.
 */
public class UltimasVendasMobileVW
extends Visao {
    /**
     * Both constructor arguments are helper results, and Java evaluates them before the Visao
     * constructor body runs.
     */
    public UltimasVendasMobileVW() {
        super(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""));
    }

    /**
     * Declares one column per call, each with two helper strings and, for varChar and numeric,
     * extra integer arguments; which inherited helper is called (bigInt, smallInt, varChar,
     * numeric or dateTime) is the only per-column type choice made here.
     */
    @Override
    public void adicionaColunas() {
        this.bigInt(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""));
        this.bigInt(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""));
        this.bigInt(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""));
        this.bigInt(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""));
        // Unlike its neighbours, the first argument here is a literal rather than a helper result.
        this.smallInt("", ChaveRPS.IiIIiiiiiiIiiI(""));
        this.bigInt(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""));
        // The size is written as a bit mask: 126 & 0x1F keeps the low five bits, 11110, giving 30.
        this.varChar(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), 126 & 0x1F);
        // 74 & 0x3F drops the bit of value 64 and leaves 10.
        this.varChar(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), 74 & 0x3F);
        // The trailing integers evaluate to 12 (76 & 0x3F) and 2 (1 ^ 3); most later numeric calls
        // reduce to this same pair through other masks and shifts, such as 110 & 0x1D and 5 >> 1.
        this.numeric(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), 76 & 0x3F, 1 ^ 3);
        this.numeric(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), 110 & 0x1D, 5 >> 1);
        this.numeric(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), 108 & 0x1F, 5 >> 1);
        this.bigInt(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""));
        // 62 & 0x5F gives 30, the same size as the first varChar.
        this.varChar(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), 62 & 0x5F);
        this.dateTime(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""));
        this.bigInt(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""));
        this.varChar(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), 20 & 0x7F);
        // 121 & 0x7E clears bit 0 of 121 and yields 120, the largest varChar size in this method.
        this.varChar(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), 121 & 0x7E);
        // The first argument is a literal; the integers evaluate to 15 (111 & 0x1F) and 6 (102 &
        // 0x1F), the only numeric call here whose pair does not start with 12.
        this.numeric("", GrupoIBSUF.IiIIiiiiiiIiiI(""), 111 & 0x1F, 102 & 0x1F);
        // 78 & 0x3D gives 12 and the last argument is a plain 3, so this column differs from the
        // common 12 and 2 pair only in its second integer.
        this.numeric(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), 78 & 0x3D, 3);
        this.bigInt(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""));
        this.smallInt(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""));
        this.numeric(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), 12 & 0x7F, 1 ^ 3);
        this.numeric(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), 124 & 0xC, 5 >> 1);
        this.numeric(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), 92 & 0x2F, 4 >> 1);
        this.numeric(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), 108 & 0x1D, 4 >> 1);
        this.numeric(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), 92 & 0x2F, 1 ^ 3);
        this.bigInt(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""));
        // A plain 6, the smallest varChar size declared here.
        this.varChar(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), 6);
    }

    /**
     * Registers eight links, each with four string arguments; the object returned by
     * addChaveEstrangeira is chained with descricao only on the first and third calls.
     */
    @Override
    public void adicionaChavesEstrangeiras() {
        // descricao acts on the object this call returns, attaching one more helper string to this
        // link alone.
        this.addChaveEstrangeira(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), "").descricao(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        // The fourth argument is a literal here and in every other call of this method.
        this.addChaveEstrangeira(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), "");
        this.addChaveEstrangeira(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), "").descricao(ChaveRPS.IiIIiiiiiiIiiI(""));
        // The third argument is a literal as well, making this the only link with two literal
        // arguments.
        this.addChaveEstrangeira(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), "", "");
        this.addChaveEstrangeira(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), "");
        this.addChaveEstrangeira(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), "");
        this.addChaveEstrangeira(GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), "");
        this.addChaveEstrangeira(ChaveRPS.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), "");
    }

    /**
     * The returned text is nothing but the concatenation of helper results, so the order of the
     * appends is the order of the SQL pieces, and moving, adding or removing one changes the
     * statement.
     */
    @Override
    public String getSQL() {
        UltimasVendasMobileVW ultimasVendasMobileVW = this;
        // A new builder on each call means nothing carries over between calls.
        StringBuilder stringBuilder = new StringBuilder();
        // The 90 appends strictly alternate GrupoIBSUF then ChaveRPS, 45 from each helper,
        // starting with GrupoIBSUF and ending with ChaveRPS.
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        stringBuilder.append(GrupoIBSUF.IiIIiiiiiiIiiI(""));
        stringBuilder.append(ChaveRPS.IiIIiiiiiiIiiI(""));
        // No separators are inserted between fragments, so any spacing or punctuation the SQL
        // needs must already be inside the returned pieces.
        return stringBuilder.toString();
    }
}
