/*
 * Defines an ORDEM_SERVICO-type table with a serial key, a dateTime column, four big-integer
 * columns, a text column and a 50-character varchar, plus four foreign keys. It also attaches a
 * listener to one column. After an action on that column, the listener runs a native SQL command
 * when a column check against the database manager succeeds. Names are obtained from static lookup
 * calls at runtime.
 */
package br.telnerio.commons.domain.dicionario.ordemservico;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;

public class OrdemServicoEventoTB extends Tabela
{
    public OrdemServicoEventoTB()
    {
        super(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),
                TipoTabela.ORDEM_SERVICO);
        setChavePrimaria(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas()
    {
        serial("", "").notNull().notMostrarGrid();
        dateTime("", ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
        bigInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "");
        bigInt(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), "");
        text(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
        bigInt(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "");
        varChar(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), 50);
        bigInt(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaColunaListener()
    {
        // getColuna has to find a column declared in adicionaColunas; if it returned null, the
        // setListener call on the next line would throw a NullPointerException.
        Coluna coluna = getColuna(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
        coluna.setListener(new ColunaListener()
        {
            // Left empty, so nothing happens before the column action. OrdemServicoImagemTB
            // instead extends ColunaAdapter and overrides only afterAction.
            @Override
            public void beforeAction(Coluna col, int tipo) throws UnicoMensagemUsuarioException
            {

            }

            // The tipo argument is never read, so the same check and command run for every kind of
            // action passed in.
            @Override
            public void afterAction(Coluna col, int tipo) throws UnicoMensagemUsuarioException
            {
                // Runs the follow-up command only when the checked column exists in the database
                if (SGBDManager.getInstance().existeColuna(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""),
                        AdditionalInfo.IiIIiiiiiiIiiI("")))
                {
                    // When the existence check fails, afterAction returns without doing anything,
                    // so the command is skipped silently.
                    SqlNativo.executaComandoSql(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
                }
            }
        });
    }

    @Override
    public void adicionaChavesEstrangeiras()
    {
        // The first three foreign keys use a six-argument form. The fourth uses only four
        // arguments and chains a descricao call.
        addChaveEstrangeira(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),
                ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "",
                ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""),
                ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), "",
                ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),
                ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "",
                ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
        // descricao is chained onto the object returned by addChaveEstrangeira, so it sets a
        // description only for this fourth key.
        addChaveEstrangeira(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""),
                ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), "")
                .descricao(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
    }
}
