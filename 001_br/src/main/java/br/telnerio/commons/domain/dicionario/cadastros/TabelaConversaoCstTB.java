/*
 * Defines a cadastro table of two three-character columns plus a serial key, with a three-argument
 * unique key. A TabelaListener is attached so that, after every action on the table,
 * TabelaConversaoCstCommonRN rebuilds its default table. The before and update callbacks are
 * empty.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TabelaListener;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.TabelaConversaoCstCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;

public class TabelaConversaoCstTB extends Tabela {

    public TabelaConversaoCstTB() {
        super(LancamentoBB.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(LancamentoBB.IiIIiiiiiiIiiI(""),"");
    }

    @Override
    public void adicionaColunas() {
        serial("",
                TcFaixa.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Both varChars are required and capped at length 3.
        varChar(LancamentoBB.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""), 3).notNull();
        varChar(LancamentoBB.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""), 3).notNull();
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key takes three name arguments, which covers more than the two varChar
        // columns alone.
        addChaveUnica(LancamentoBB.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""), LancamentoBB.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaTabelaListener(){
        // setTabelaListener is given an anonymous listener. Of its four callbacks, only
        // afterAction does any work.
        setTabelaListener(new TabelaListener() {
            @Override
            public void beforeAction(Tabela tabela, int tipoAcao) throws UnicoMensagemUsuarioException {

            }

            @Override
            public void afterAction(Tabela tabela, int tipoAcao) throws UnicoMensagemUsuarioException {
                 // tipoAcao is not checked, so this call runs after every kind of action. It
                 // passes null as its argument.
                 TabelaConversaoCstCommonRN.getInstance().criaTabelaDefault(null);

            }

            @Override
            public void afterUpdateAction(Tabela tabela, int tipoAcao) throws UnicoMensagemUsuarioException {

            }

            @Override
            public void beforeUpdateAction(Tabela tabela, int tipoAcao) throws UnicoMensagemUsuarioException {

            }
        });
    }
}
