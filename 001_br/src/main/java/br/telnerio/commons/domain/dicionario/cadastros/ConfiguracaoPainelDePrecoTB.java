/*
 * Defines a CADASTROS-kind table through Tabela and adds behaviour after edits. adicionaColunas
 * declares sixteen columns, and adicionaChavesEstrangeiras adds one foreign key. Two listeners are
 * registered. A column listener calls
 * ConfiguracaoPainelDePrecoCommonRN.popularConfiguracaoPorFilial(null) after an action on that one
 * column. A table listener runs a native SQL update built around the table's own name after a
 * table action. All before-hooks and update hooks have empty bodies, so nothing here runs ahead of
 * an action.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TabelaListener;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoCodigoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoSenhaPainelPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoPainelDePrecoCommonRN;

public class ConfiguracaoPainelDePrecoTB extends Tabela {

    public ConfiguracaoPainelDePrecoTB() {
        super(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), "");
        // setPodeResetar(true) is called here, matching ConfiguracaoCampoExtraTB, the other
        // CADASTROS table.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {

        serial("", PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), 2048);
        integer(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        integer(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        integer(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        integer(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        // This is the only bytea column across these tables.
        bytea(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        varChar(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), 256);
        // The three enum-bound smallInt columns here map to TipoCodigoProduto, EnumSimNao and,
        // further down, TipoSenhaPainelPreco.
        smallInt(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")).classeEnum(TipoCodigoProduto.class);
        integer(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        integer(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        smallInt(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        bigInt(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""),"");
        // From this column on, the argument order flips: PropriedadeEndpointWeb's helper supplies
        // the first argument and ConsultarSituacaoLoteRpsResposta1's the second, the reverse of
        // the columns above.
        smallInt(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("")).classeEnum(TipoSenhaPainelPreco.class);
        // The text column is the only one marked notConfiguravel, and it is also flagged
        // notMostrarGrid.
        text(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("")).notMostrarGrid().notConfiguravel();
    }



    @Override
    protected void adicionaColunaListener() {
        // setListener is called directly on whatever getColuna returns, so a null result here
        // would throw a NullPointerException.
        getColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipoAcao) throws UnicoMensagemUsuarioException {

            }

            @Override
            public void afterAction(Coluna coluna, int tipoAcao) throws UnicoMensagemUsuarioException {
              // This runs after every action on the column, whatever tipoAcao is. It passes null
              // instead of any particular value.
              ConfiguracaoPainelDePrecoCommonRN.getInstance().popularConfiguracaoPorFilial(null);
            }
        });
    }

    @Override
    protected void adicionaTabelaListener() {
        // The table listener replaces any listener set earlier through setTabelaListener. Only its
        // afterAction hook does work.
        setTabelaListener(new TabelaListener() {
            @Override
            public void beforeAction(Tabela tabela, int tipoAcao) throws UnicoMensagemUsuarioException {

            }

            @Override
            public void afterAction(Tabela tabela, int tipoAcao) throws UnicoMensagemUsuarioException {
                // The SQL is the concatenation of a prefix, the table name from getNome() and a
                // suffix. ConfiguracaoPainelDePrecoTB.this is needed because a plain this here
                // would be the anonymous TabelaListener, which has no getNome.
                SqlNativo sqlNativo = new SqlNativo(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("") + ConfiguracaoPainelDePrecoTB.this.getNome() + TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                // The update runs on every table afterAction, whatever tipoAcao is, and its row
                // count is ignored.
                sqlNativo.executaUpdate();
                sqlNativo.close();
            }

            // afterUpdateAction and beforeUpdateAction are both empty, so update actions trigger
            // no extra SQL.
            @Override
            public void afterUpdateAction(Tabela tabela, int tipoAcao) throws UnicoMensagemUsuarioException {

            }

            @Override
            public void beforeUpdateAction(Tabela tabela, int tipoAcao) throws UnicoMensagemUsuarioException {

            }
        });
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This is the only foreign key declared in any of these four tables.
        addChaveEstrangeira(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), "", "");
    }
}
