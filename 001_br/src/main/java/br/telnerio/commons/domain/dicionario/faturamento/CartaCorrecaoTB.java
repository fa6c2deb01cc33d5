/*
 * Describes a database table in the NOTAS_FISCAIS group through the Tabela model. The constructor
 * sets the table's name, label, category, primary key and reset flag. The two overrides then
 * declare its columns and one foreign key. Every name and label comes from a texto call rather
 * than a literal.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaCorrecao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

public class CartaCorrecaoTB extends Tabela {

    /**
     * The name and label are passed first, then the primary key is set, and the reset flag is
     * turned on with setPodeResetar(true).
     */
    public CartaCorrecaoTB() {
        super(CondicaoPagamentoController.texto(""), TituloRegistroBanrisul.texto(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(CondicaoPagamentoController.texto(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial key is not null and is hidden from the grid; the columns after it are
        // declared one by one, each with a name and a label.
        serial("", TituloRegistroBanrisul.texto("")).notNull().notMostrarGrid();
        bigInt(CondicaoPagamentoController.texto(""), TituloRegistroBanrisul.texto(""));
        dateTime(CondicaoPagamentoController.texto(""), TituloRegistroBanrisul.texto(""));
        text(CondicaoPagamentoController.texto(""), TituloRegistroBanrisul.texto(""));
        // classeEnum ties this integer column to the StatusCartaCorrecao enum.
        integer(CondicaoPagamentoController.texto(""), TituloRegistroBanrisul.texto("")).classeEnum(StatusCartaCorrecao.class);
        smallInt(CondicaoPagamentoController.texto(""), TituloRegistroBanrisul.texto(""));
        bytea(CondicaoPagamentoController.texto(""), TituloRegistroBanrisul.texto(""));
        smallInt(CondicaoPagamentoController.texto(""), TituloRegistroBanrisul.texto(""));
        // This is the table's only varChar, capped at 1024 characters.
        varChar(CondicaoPagamentoController.texto(""), TituloRegistroBanrisul.texto(""), 1024);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The single foreign key also gets a descricao label, which none of the other foreign keys
        // in these tables receive.
        addChaveEstrangeira(CondicaoPagamentoController.texto(""), TituloRegistroBanrisul.texto(""), CondicaoPagamentoController.texto(""), "")
                .descricao(TituloRegistroBanrisul.texto(""));
    }
}
