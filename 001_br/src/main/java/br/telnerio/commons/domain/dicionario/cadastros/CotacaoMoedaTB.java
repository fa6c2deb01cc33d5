/*
 * Table model of type TipoTabela.CADASTROS that, besides declaring columns, attaches column
 * listeners that run native SQL. The constructor uses the five-argument Tabela constructor and
 * enables setPodeResetar; adicionaColunas declares seven columns, the first two marked notNull and
 * notMostrarGrid; adicionaColunaListener registers one listener for each of two columns. Each
 * listener, in afterAction, obtains a SQL command string from a static call and passes it to
 * SqlNativo.executaComandoSql.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.enuns.TipoFatorConversao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

import evdemex.processa.ProcessaSangriaSuprimento;
import evdemex.servidor.service.ServicesPDVREST;

public class CotacaoMoedaTB extends Tabela {

    public CotacaoMoedaTB() {
        // The flag (3 & 5) != 0 is constant true, because 3 & 5 equals 1.
        super(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), (3 & 5) != 0, GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        smallInt(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), 40);
        dateTime(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        // This column takes its type from Dominio.PRECO6 rather than from one of the raw type
        // methods such as smallInt or varChar.
        dominio("", Dominio.PRECO6, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
        // The smallInt column is linked to TipoFatorConversao through classeEnum, so its stored
        // values are tied to that enum's constants.
        smallInt(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).classeEnum(TipoFatorConversao.class);
        integer(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaColunaListener() {
        addColunaListener(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), new ColunaListener() {
            @Override
            public void beforeAction(Coluna col, int acao) throws UnicoMensagemUsuarioException {

            }

            // After the column action, makes a preliminary static call, builds the SQL text from
            // another static call and runs it with SqlNativo.executaComandoSql; neither col nor
            // acao is consulted, so the same statement runs whatever action triggered it.
            @Override
            public void afterAction(Coluna col, int acao) throws UnicoMensagemUsuarioException {
                ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("");
                String comandoSql = ServicesPDVREST.IiIIiiiiiiIiiI("");
                SqlNativo.executaComandoSql(comandoSql);
            }
        });
        addColunaListener(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), new ColunaListener() {
            @Override
            public void beforeAction(Coluna col, int acao) throws UnicoMensagemUsuarioException {

            }

            // Same pattern for the second listened column, with a different source for the SQL
            // command; the preliminary call always runs before the statement is fetched and
            // executed.
            @Override
            public void afterAction(Coluna col, int acao) throws UnicoMensagemUsuarioException {
                ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("");
                String comandoSql = ArquivoRemessa.IiIIiiiiiiIiiI("");
                SqlNativo.executaComandoSql(comandoSql);
            }
        });
    }
}
