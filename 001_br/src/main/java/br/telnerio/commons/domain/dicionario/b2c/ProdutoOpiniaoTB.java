/*
 * Declares a table of kind TipoTabela.OUTRAS through Tabela with seven columns: serial, bigInt, a
 * dominio column typed by Dominio.NOME_ENTIDADE, a varChar of 200, an integer, a text column and a
 * date. A single foreign key is added, and an instance initializer sets the primary key after
 * super(...) returns.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

public class ProdutoOpiniaoTB extends Tabela {

    public ProdutoOpiniaoTB () {
        super(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    }

    @Override
    public void adicionaColunas () {
        serial("", TcDadosServicoTecnos.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Passes Dominio.NOME_ENTIDADE as the domain type, as LocalRetiradaShopTB does for its
        // dominio column.
        dominio(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
        // 0xc8 is a length of 200.
        varChar(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), 0xc8);
        integer(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
        text(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
        date("", OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras () {
        // This table declares only this one foreign key.
        addChaveEstrangeira(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), "");
    }

    {
        String chave = OperacaoFitaCaixa.IiIIiiiiiiIiiI("");

        setChavePrimaria(chave, "");
    }
}
