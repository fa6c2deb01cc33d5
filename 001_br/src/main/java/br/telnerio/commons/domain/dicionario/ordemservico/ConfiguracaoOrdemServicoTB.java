/*
 * Declares the schema of a database table in the TipoTabela.ORDEM_SERVICO group by overriding the
 * Tabela hooks. The constructor sets the table identity, a one-column primary key and the reset
 * flag. adicionaColunas, adicionaChavesUnicas and adicionaChavesEstrangeiras then register 32
 * columns, one unique key and seven foreign keys through inherited builder calls. The class keeps
 * no state of its own; it only hands definitions to the base class. adicionaColunaListener
 * attaches a callback that runs a native SQL command after an action on one column.
 */
package br.telnerio.commons.domain.dicionario.ordemservico;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaAdapter;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoChaveObjeto;
import br.telnerio.commons.domain.pojo.enuns.TipoConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoFaturamentoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoObjetoConfOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;

import evlarix.unipluspos.CacheTemporario;

/**
 * Has no fields; every schema detail reaches Tabela through the constructor arguments and the
 * overridden hooks.
 */
public class ConfiguracaoOrdemServicoTB extends Tabela {

    public ConfiguracaoOrdemServicoTB() {
        super(ValoresCbsIPM.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), TipoTabela.ORDEM_SERVICO);
        // The key-column array holds exactly one entry, so the primary key spans a single column.
        setChavePrimaria(ValoresCbsIPM.IiIIiiiiiiIiiI(""),new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The first column is a serial column, marked non-null and kept out of grid displays by
        // the chained builder calls.
        serial("", CacheTemporario.IiIIiiiiiiIiiI(""))
                .notNull()
                .notMostrarGrid();
        // The length argument caps this text column at 100 characters; the other two varChar
        // columns use 50 and 30.
        varChar(ValoresCbsIPM.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), 100);
        bigInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""), "");
        
        // Chaining classeEnum ties the stored small integer to an enum type, here
        // TipoConfiguracaoOrdemServico.
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoConfiguracaoOrdemServico.class);
        
        // This begins a run of twelve consecutive smallInt columns that all bind to EnumSimNao.
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);

        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);

        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);

        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);

        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);

        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);

        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        // Unlike the run before it, this smallInt has no classeEnum, so its values are not tied to
        // any enum type.
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        
        // The next two columns bind to TipoObjetoConfOrdemServico and TipoCampoChaveObjeto
        // respectively.
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoObjetoConfOrdemServico.class);

        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoCampoChaveObjeto.class);
        
        varChar(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 50);

        varChar(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 30);
        
        // This column binds to TipoGeracaoFaturamentoOrdemServico, and the column after it goes
        // back to EnumSimNao.
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoGeracaoFaturamentoOrdemServico.class);

        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);

        // Eight bigInt columns follow, each declared with no chained constraint or enum.
        bigInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        bigInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        bigInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        bigInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        bigInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        bigInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        bigInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        bigInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));

        // The last column is another smallInt with no enum binding.
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesUnicas() {
        // Registers the table's only unique key, built over a single column.
        addChaveUnica(CacheTemporario.IiIIiiiiiiIiiI(""), new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")});
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // First of seven foreign keys; it passes literals as its last two arguments and sets no
        // descricao, while each of the six after it takes a computed third argument and a
        // descricao.
        addChaveEstrangeira(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), "", "");

        addChaveEstrangeira(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), "")
                .descricao(ValoresCbsIPM.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), "")
                .descricao(ValoresCbsIPM.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), "")
                .descricao(ValoresCbsIPM.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), "")
                .descricao(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        
        addChaveEstrangeira(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), "")
                .descricao(ValoresCbsIPM.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira(CacheTemporario.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), "")
                .descricao(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaColunaListener() {
        // The listener is attached to one column only, and the anonymous ColunaAdapter overrides
        // just afterAction.
        addColunaListener(CacheTemporario.IiIIiiiiiiIiiI(""), new ColunaAdapter() {
            // Any UnicoMensagemUsuarioException thrown by the SQL call is not caught here and
            // passes to whoever invokes afterAction.
            @Override
            public void afterAction(final Coluna coluna, final int indice) throws UnicoMensagemUsuarioException {
                // Runs a native SQL command after the column action
                SqlNativo.executaComandoSql(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
            }
        });
    }
}
