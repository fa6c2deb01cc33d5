/*
 * Declares a Tabela in the OUTRAS category whose key column is a fixed-length character column
 * rather than a serial. It adds bigInt, varChar and enum-backed smallInt columns, plus one foreign
 * key. Identifiers come from DetalhePromocao and TcInfSubstituicaoNfse. The constructor never
 * calls setPodeResetar.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

public class SessaoWebTB extends Tabela {

    public SessaoWebTB() {
        super(
                DetalhePromocao.IiIIiiiiiiIiiI(""),
                TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                TipoTabela.OUTRAS);
        setChavePrimaria(
                DetalhePromocao.IiIIiiiiiiIiiI(""),
                "");
    }

    @Override
    public void adicionaColunas() {
        // The key column is a 36-length character column marked notNull. Its values are not
        // generated the way the serial keys of the other tables are.
        character("", TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 36).notNull();
        bigInt(DetalhePromocao.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
        // classeEnum binds this column to EnumSimNao, and valorDefault receives a literal empty
        // string.
        smallInt(DetalhePromocao.IiIIiiiiiiIiiI(""),
                TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class).valorDefault("");

        varChar(
                DetalhePromocao.IiIIiiiiiiIiiI(""),
                TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 20);
        bigInt(DetalhePromocao.IiIIiiiiiiIiiI(""),
                TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The last two arguments of this foreign key are both literal empty strings.
        addChaveEstrangeira(DetalhePromocao.IiIIiiiiiiIiiI(""),
                TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                "",
                "");
    }

}
