/*
 * Defines an ORDEM_SERVICO-type table keyed by a serial column. It holds a 100-character varchar,
 * a big-integer, two text columns, a bytea column and a small-integer column bound to
 * TipoArquivoOS. After each action on one chosen column, a listener runs a native SQL command with
 * no precondition. A single foreign key carries a description.
 */
package br.telnerio.commons.domain.dicionario.ordemservico;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaAdapter;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;

public class OrdemServicoImagemTB extends Tabela
{
    public OrdemServicoImagemTB()
    {
        super(TcCompNfse1.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), TipoTabela.ORDEM_SERVICO);
        setChavePrimaria(TcCompNfse1.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas()
    {
        serial("", "").notNull().notMostrarGrid();
        varChar(GrupoIBSUF.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), 100);
        bigInt(GrupoIBSUF.IiIIiiiiiiIiiI(""), "");
        text(TcCompNfse1.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""));
        text(TcCompNfse1.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""));
        // notMostrarGrid is chained here as on the serial key, so this bytea column and the key
        // share that setting.
        bytea(TcCompNfse1.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // classeEnum ties this small-integer column to TipoArquivoOS.
        smallInt(TcCompNfse1.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI("")).classeEnum(TipoArquivoOS.class);
    }

    @Override
    protected void adicionaColunaListener()
    {
        // Only this one column gets a listener; getColuna must find it, or setListener would be
        // called on null.
        Coluna coluna = getColuna(TcCompNfse1.IiIIiiiiiiIiiI(""));
        // Extending ColunaAdapter lets this anonymous class override just afterAction, leaving
        // beforeAction as the adapter defines it.
        coluna.setListener(new ColunaAdapter()
        {
            // Unlike OrdemServicoEventoTB, there is no existence check, so the command runs on
            // every call whatever tipo is.
            @Override
            public void afterAction(Coluna col, int tipo) throws UnicoMensagemUsuarioException
            {
                // Runs a follow-up SQL command after the column action
                SqlNativo.executaComandoSql(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }
        });
    }

    @Override
    public void adicionaChavesEstrangeiras()
    {
        // descricao applies to the object returned by addChaveEstrangeira, so it describes only
        // this key.
        addChaveEstrangeira(GrupoIBSUF.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""),
                GrupoIBSUF.IiIIiiiiiiIiiI(""), "").descricao(TcCompNfse1.IiIIiiiiiiIiiI(""));
    }
}
