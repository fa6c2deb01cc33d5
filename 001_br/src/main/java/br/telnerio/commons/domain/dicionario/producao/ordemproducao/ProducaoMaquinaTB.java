/*
 * Defines the PRODUCAO table with the most references in this group. It has three bigInt columns,
 * each hidden from the grid, and adicionaChavesEstrangeiras declares three foreign keys. Besides
 * the required serial and the varChar columns of length 14 and 60, it has two EnumSimNao flag
 * columns, each with its own grid setting.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ProducaoMaquinaTB extends Tabela
{
    public ProducaoMaquinaTB()
    {
        super(InformacaoSeguro.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(InformacaoSeguro.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas()
    {
        serial("", "").notNull().notMostrarGrid();
        bigInt(ImpostoCFE.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")).notMostrarGrid();

        varChar("", ImpostoCFE.IiIIiiiiiiIiiI(""), 14);

        varChar(InformacaoSeguro.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""), 60);

        bigInt(InformacaoSeguro.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(InformacaoSeguro.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(InformacaoSeguro.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI("")).grid(InformacaoSeguro.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        // The second flag gets its default from EnumSimNao.NAO.getId(), which String.valueOf turns
        // into text because valorDefault takes a string. The first flag declares no default.
        smallInt(ImpostoCFE.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")).grid(ImpostoCFE.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault(String.valueOf(EnumSimNao.NAO.getId()));
    }

    @Override
    protected void adicionaChavesEstrangeiras()
    {
        // Each of the three addChaveEstrangeira calls takes four arguments, drawn from
        // InformacaoSeguro and ImpostoCFE lookups.
        addChaveEstrangeira(InformacaoSeguro.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(InformacaoSeguro.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ImpostoCFE.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""), "");
    }
}
