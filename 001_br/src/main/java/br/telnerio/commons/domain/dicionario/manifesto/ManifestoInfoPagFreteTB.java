/*
 * Declares another NOTAS_FISCAIS table schema with the same three-step shape. The constructor sets
 * identity, primary key and reset flag, and adicionaColunas declares eleven columns after the
 * serial key. adicionaChavesEstrangeiras declares three foreign keys. Names and labels come from
 * IiIIiiiiiiIiiI calls on RegistroD4PafEcf and ConversorProdutoREST.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.manifesto.IndicadorFormaPagamento;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

public class ManifestoInfoPagFreteTB extends Tabela {
    public ManifestoInfoPagFreteTB() {
        super(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        // Three bigInt columns come one after another, before the numeric columns.
        bigInt(ConversorProdutoREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
        bigInt(ConversorProdutoREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
        bigInt(ConversorProdutoREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
        // Both numeric columns use precision 13 and scale 2. Under SQL NUMERIC rules they hold up
        // to 11 digits before the decimal point and 2 after, so 99999999999.99 is the largest
        // value.
        numeric(ConversorProdutoREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""), 13,
                2);
        numeric(ConversorProdutoREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""), 13, 2);
        // This smallInt is linked by classeEnum to IndicadorFormaPagamento; the last smallInt in
        // the method has no such link.
        smallInt(ConversorProdutoREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""))
                .classeEnum(IndicadorFormaPagamento.class);
        // The four varChar columns grow in limit: 5, 10, 20 and then 60 characters.
        varChar(ConversorProdutoREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""),
                5);
        varChar(ConversorProdutoREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""),
                10);
        varChar(ConversorProdutoREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""),
                20);
        varChar(ConversorProdutoREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""),
                60);
        smallInt(ConversorProdutoREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ConversorProdutoREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""),
                ConversorProdutoREST.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""),
                RegistroD4PafEcf.IiIIiiiiiiIiiI(""), "");

        // Only this third foreign key calls descricao, attaching an extra label obtained the same
        // way as the names.
        addChaveEstrangeira(ConversorProdutoREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""),
                ConversorProdutoREST.IiIIiiiiiiIiiI(""), "")
                .descricao(RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
    }
}
