/*
 * Models a table with a serial identifier and three bigInt columns. The constructor sets its
 * names, the CADASTROS type and the primary key, and does not call setPodeResetar. A two-column
 * unique key limits which combinations may be stored. Two foreign keys, built with the same call
 * shape, tie its columns to other tables.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;

/**
 * Tabela para relacionar as filiais e as cidades cpom.
 */
public class FilialCidadeCPOMTB extends Tabela {

    public FilialCidadeCPOMTB() {
        super(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

        setChavePrimaria(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        serial("", TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""))
                .notNull();

        // The three bigInt columns are declared one after another without notNull, unlike the
        // serial column.
        bigInt(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));

        bigInt(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));

        bigInt(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key spans two columns, so only the pair must be distinct. For example, (1,7)
        // and (1,8) can both be stored, but a second (1,7) cannot.
        addChaveUnica(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), new String[]{ TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("") });
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Both foreign keys pass three named arguments and leave the fourth empty. A new foreign
        // key written in the same shape stays consistent with these two.
        addChaveEstrangeira(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), "");

    }

}
