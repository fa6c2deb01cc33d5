/*
 * Declares a registration table as a Tabela subclass. The constructor sets the table's identity,
 * primary key and reset flag. The overridden hooks add nine columns, two foreign keys and a
 * listener on one column. After an action on that column, the listener runs a native SQL command
 * through SqlNativo.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

public class VariacaoTB extends Tabela {

    public VariacaoTB() {
        // (2 ^ 3) is 1, so the boolean argument is true. The table type passed is
        // TipoTabela.CADASTROS.
        super(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), (2 ^ 3) != 0, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), new String[]{""});
        // (4 ^ 5) is 1, so setPodeResetar receives true.
        setPodeResetar((4 ^ 5) != 0);
    }

    @Override
    public void adicionaColunas() {
        // The serial column comes first and is the only column here marked notNull.
        serial("", TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).notNull();
        bigInt(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
        integer(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
        // This integer column is hidden from the grid through notMostrarGrid, unlike the integer
        // column just before it.
        integer(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // 0x7c & 0x3f keeps only the shared bits 0x3c, so the third argument is 60.
        varChar(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x7c & 0x3f);
        bigInt(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
        // Besides the grid setting, classeEnum ties this small integer column to EnumSimNao.
        smallInt(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).grid(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
        // This column takes its definition from Dominio.PRECO6 instead of an explicit type call.
        dominio(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaColunaListener() {
        // The listener watches a single column. beforeAction is empty, so only afterAction has an
        // effect.
        addColunaListener(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), new ColunaListener() {

            @Override
            public void beforeAction(Coluna coluna, int r) throws UnicoMensagemUsuarioException {
            }

            @Override
            public void afterAction(Coluna coluna, int r) throws UnicoMensagemUsuarioException {
                // Nothing here catches what this command throws, so any
                // UnicoMensagemUsuarioException passes out to whoever invokes afterAction.
                SqlNativo.executaComandoSql(ResponseVariacao.IiIIiiiiiiIiiI(""));
            }
        });
    }
    
    @Override
    public void adicionaChavesEstrangeiras() {
        // Two foreign keys are declared, each with four arguments.
        addChaveEstrangeira(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), "");
    }
}
