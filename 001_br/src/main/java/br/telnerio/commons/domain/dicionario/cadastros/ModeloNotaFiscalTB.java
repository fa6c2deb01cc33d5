/*
 * Builds a Tabela definition of kind TipoTabela.CADASTROS in the same pattern as its neighbours.
 * The constructor sets the identifying values and the primary key, and adicionaColunas registers
 * nine entries in written order: a serial, then bigInt, varChar, smallInt, text and more.
 * adicionaChavesEstrangeiras adds two foreign keys and passes a setting to the first one through
 * the object it returns. adicionaIndices adds one index.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ModeloNotaFiscalTB extends Tabela {

    public ModeloNotaFiscalTB() {
        super(
            Evento203206.IiIIiiiiiiIiiI(""),
            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
            TipoTabela.CADASTROS);

        setChavePrimaria(
            Evento203206.IiIIiiiiiiIiiI(""),
            ""
        );
    }

    @Override
    public void adicionaColunas() {
        // serial is chained with notNull(), and no other entry in this table gets that call.
        serial(
            "",
            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")
        ).notNull();

        bigInt(
            Evento203206.IiIIiiiiiiIiiI(""),
            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")
        );

        // 50 & 127 evaluates to 50, because 50 fits within the low seven bits.
        varChar(
            "",
            Evento203206.IiIIiiiiiiIiiI(""),
            50 & 127
        );

        smallInt(
            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
            Evento203206.IiIIiiiiiiIiiI("")
        );

        smallInt(
            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
            Evento203206.IiIIiiiiiiIiiI("")
        );

        text(
            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
            Evento203206.IiIIiiiiiiIiiI("")
        );

        // 21708 & 11259 is 0x54CC & 0x2BFB. The high bytes share no bits and the low bytes give
        // 0xC8, so the argument is 200.
        varChar(
            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
            "",
            21708 & 11259
        );

        smallInt(
            Evento203206.IiIIiiiiiiIiiI(""),
            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")
        );

        bigInt(
            Evento203206.IiIIiiiiiiIiiI(""),
            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")
        );
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The returned object is kept in cef so that atributos can be applied to this key alone.
        // The second foreign key is added without that call.
        var cef = addChaveEstrangeira(
            Evento203206.IiIIiiiiiiIiiI(""),
            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
            Evento203206.IiIIiiiiiiIiiI(""),
            ""
        );

        // 5 >> 1 drops the low bit, so atributos receives 2.
        cef.atributos(5 >> 1);

        addChaveEstrangeira(
            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
            Evento203206.IiIIiiiiiiIiiI(""),
            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
            ""
        );
    }

    @Override
    public void adicionaIndices() {
        // addIndice receives two values, both from IiIIiiiiiiIiiI lookups.
        addIndice(
            Evento203206.IiIIiiiiiiIiiI(""),
            TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")
        );
    }
}
