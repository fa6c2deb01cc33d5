/*
 * Declares a database table through the Tabela base class. The constructor fixes its two labels,
 * its table type and its primary key. The overridden hooks then add eleven columns, two foreign
 * keys, two indexes, two column listeners and API publication. Every name and label comes from an
 * IiIIiiiiiiIiiI call on a helper class, so the real identifiers are set there and not in this
 * file. Both listeners act only in afterAction: one resets a named sequence from the highest
 * registered id, and the other runs a SQL command built around this table's own name.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.CepCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;

public class CepTB extends Tabela {

    public CepTB() {
        // This table's type is NAO_UTILIZADO_NO_CONCENTRADOR, while the other tables here use
        // CADASTROS, so code that checks TipoTabela treats it differently.
        super(ServicoSmarapd.IiIIiiiiiiIiiI(""),
                ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
                TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);

        // The primary key is given a name and an empty second argument.
        setChavePrimaria(ServicoSmarapd.IiIIiiiiiiIiiI(""),
                "");
    }

    @Override
    public void adicionaColunas() {

        // The serial column has an empty first argument and is required and hidden from the grid.
        serial("",
                ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        // The two varChar columns are limited to 100 characters each, and the character column
        // that follows is fixed at 8.
        varChar(ServicoSmarapd.IiIIiiiiiiIiiI(""),
                ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
                100);

        varChar(ServicoSmarapd.IiIIiiiiiiIiiI(""),
                ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
                100);

        character(ServicoSmarapd.IiIIiiiiiiIiiI(""),
                ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
                8);

        bigInt(ServicoSmarapd.IiIIiiiiiiIiiI(""),
                ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));

        // The second argument of this smallInt is empty, unlike the other columns, and the column
        // is hidden from the grid.
        smallInt(ServicoSmarapd.IiIIiiiiiiIiiI(""),
                "").notMostrarGrid();

        bigInt(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ServicoSmarapd.IiIIiiiiiiIiiI(""));

        // classeEnum ties the stored small integer to the EnumSimNao values.
        smallInt(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
        ServicoSmarapd.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        bigInt(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ServicoSmarapd.IiIIiiiiiiIiiI(""));

        // The column type comes from Dominio.PRECO_UNITARIO rather than an explicit SQL type, and
        // notConfiguravel keeps it out of user configuration as well as the grid.
        dominio(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
                ServicoSmarapd.IiIIiiiiiiIiiI("")).notMostrarGrid().notConfiguravel();

        smallInt(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ServicoSmarapd.IiIIiiiiiiIiiI("")).notMostrarGrid();

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each foreign key gets three names and an empty fourth argument.
        addChaveEstrangeira(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ServicoSmarapd.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(ServicoSmarapd.IiIIiiiiiiIiiI(""),
                ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), "");

    }

    @Override
    public void adicionaIndices() {
        addIndice(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""));

        addIndice(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""));

    }

    @Override
    protected void adicionaColunaListener() {
        // beforeAction is empty, so changes to this column trigger work only after the action,
        // when the named sequence is updated on the current connection with the value from
        // maiorIdCadastrado.
        addColunaListener(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int operacao) throws UnicoMensagemUsuarioException {

            }

            @Override
            public void afterAction(Coluna coluna, int operacao) throws UnicoMensagemUsuarioException {
                SGBDManager.getInstance().atualizaSequence(ConnectionSql.getConnection(), XStreamUtil.IiIIiiiiiiIiiI(""), CepCommonRN.getInstance().maiorIdCadastrado());
            }
        });

        addColunaListener(ServicoSmarapd.IiIIiiiiiiIiiI(""), new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int operacao) throws UnicoMensagemUsuarioException {

            }

            @Override
            public void afterAction(Coluna coluna, int operacao) throws UnicoMensagemUsuarioException {
                // 5 & 2 is 0 (101 & 010), so the prefix goes at the start of the empty builder,
                // then getNome and a suffix are appended; the outer CepTB.this is needed to reach
                // the table rather than the anonymous listener.
                SqlNativo.executaComandoSql(new StringBuilder()
                        .insert(5 & 2, CancelarNfseResposta1.IiIIiiiiiiIiiI(""))
                        .append(CepTB.this.getNome())
                        .append(Endereco.IiIIiiiiiiIiiI(""))
                        .toString());
            }
        });
    }

    @Override
    protected void adicionaPublicaApi() {
    // 8 ^ 11 is 3 (1000 ^ 1011 = 0011), which is not 0, so publishing is turned on.
    setPublicaApi((8 ^ 11) != 0);
    // The API description is set here, next to the publish flag, from the same helper that
    // supplies the table description.
    setDescricaoTabelaApi(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
  }

}
