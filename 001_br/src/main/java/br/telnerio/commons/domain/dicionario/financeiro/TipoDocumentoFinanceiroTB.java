/*
 * Declares a table definition in the CADASTROS group through chained builder calls inherited from
 * Tabela. The constructor passes names, a true flag and the group to Tabela and then sets the
 * primary key. adicionaColunas lays out a serial key followed by mostly small-integer columns,
 * many bound to enum classes. adicionaColunaListener hooks two columns so that each action on them
 * triggers recalculations in TipoDocumentoFinanceiroCommonRN. getComandoReset returns the
 * inherited reset command with one extra fragment appended.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.LocalUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoJuros;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.TipoCobranca;

public class TipoDocumentoFinanceiroTB extends Tabela {

    public TipoDocumentoFinanceiroTB() {
        // The third argument evaluates to true, because 3 & 5 is 1 and 1 != 0.
        super(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), (3 & 5) != 0,
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ShipayResponse.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one declared with an empty first argument; notNull and
        // notMostrarGrid apply to the column this call returns.
        serial("", EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The numeric third argument evaluates to 50, since 0x33 & 0x7e is 0x32.
        varChar(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                0x33 & 0x7e);
        // classeEnum binds this small-integer column to TipoAcaoFinanceiro, and notNull makes it
        // the only required column after the key.
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).notNull()
                .classeEnum(TipoAcaoFinanceiro.class);
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Many flag columns from here on bind EnumSimNao, while the plain smallInt and bigInt
        // columns between them carry no enum class.
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        bigInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).classeEnum(TipoUsoTipoDocumentoFinanceiro.class);
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        bigInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).classeEnum(LocalUsoTipoDocumentoFinanceiro.class);
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        // These three columns take their type from Dominio.PERCENTUAL instead of a raw SQL type
        // call.
        dominio(ShipayResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        dominio(ShipayResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        dominio(ShipayResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoCalculoJuros.class);
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        // The last argument evaluates to 2, since 1 ^ 3 is 2. This is the only varChar column
        // bound to an enum class, FormaPagamentoNFE.
        varChar(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 1 ^ 3)
                .classeEnum(FormaPagamentoNFE.class);
        smallInt(ShipayResponse.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).classeEnum(TipoCobranca.class);
    }

    @Override
    protected void adicionaColunaListener() {
        // beforeAction in this listener is empty, so only afterAction reacts to this column.
        getColuna(ShipayResponse.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

        @Override
        public void beforeAction(Coluna paramColuna, int paramInt) throws UnicoMensagemUsuarioException {

        }

        @Override
        public void afterAction(Coluna paramColuna, int paramInt) throws UnicoMensagemUsuarioException {
            // Both rule calls go through the same getInstance object and run in this order after
            // every action on the column.
            TipoDocumentoFinanceiroCommonRN.getInstance().populaLocalUsoFormaUsoTipoDocumento();
            TipoDocumentoFinanceiroCommonRN.getInstance().atualizaTipoDocumentoRestrito();
        }
    });
        // The second listener watches a different column, and its afterAction makes a single call,
        // populaConsideraParaInadimplencia.
        getColuna(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {
            @Override
            public void afterAction(Coluna paramColuna, int paramInt) throws UnicoMensagemUsuarioException {
                TipoDocumentoFinanceiroCommonRN.getInstance().populaConsideraParaInadimplencia();
            }

            @Override
            public void beforeAction(Coluna paramColuna, int paramInt) throws UnicoMensagemUsuarioException {

            }
        });
    }

    @Override
    public String getComandoReset() {

        // 5 >> 3 is 0, so the inherited command is inserted at offset 0 of the empty builder and
        // the extra fragment is appended after it. The result is the parent's command followed by
        // this table's addition.
        return new StringBuilder().insert(5 >> 3, super.getComandoReset()).append(ShipayResponse.IiIIiiiiiiIiiI("")).toString();
    }
}
