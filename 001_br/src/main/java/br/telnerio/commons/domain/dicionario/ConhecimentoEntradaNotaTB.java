/*
 * Describes an invoice-type table (NOTAS_FISCAIS) to the Tabela schema code. It has a serial
 * column, two bigint columns, two foreign keys and one index. A TabelaListener reacts after table
 * actions: when operacao is 0 and SGBDManager reports that a given column exists, it calls
 * ConhecimentoEntradaNotaCommonRN.popularPorNotasRelacionadas. The other three listener callbacks
 * do nothing.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TabelaListener;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.ConhecimentoEntradaNotaCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;

import evlarix.integracao.food99.json.SponsorshipValue;

public class ConhecimentoEntradaNotaTB extends Tabela {

	public ConhecimentoEntradaNotaTB() {
        super(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new String[] { "" });
        setPodeResetar(true);
    }

	@Override
    public void adicionaColunas() {
        // Both arguments to serial here are literals, while every other name in this table comes
        // from an IiIIiiiiiiIiiI call.
        serial("", "").notNull();
        bigInt(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        bigInt(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    }

	@Override
    public void adicionaChavesEstrangeiras() {
		// Two foreign keys are declared, each with four string arguments built the same way as the
		// column names.
		addChaveEstrangeira(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
    
    }

    @Override
	protected void adicionaTabelaListener() {
		// Only afterAction has a body. beforeAction, beforeUpdateAction and afterUpdateAction are
		// empty, so those hooks have no effect on this table.
		setTabelaListener(new TabelaListener() {

			@Override
			public void beforeAction(Tabela tabela, int operacao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void beforeUpdateAction(Tabela tabela, int operacao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Tabela tabela, int operacao) throws UnicoMensagemUsuarioException {
				// The existeColuna check stops popularPorNotasRelacionadas from running when the
				// database lacks that column, and any operacao other than 0 skips the call. A
				// UnicoMensagemUsuarioException from the call is not caught here, so it leaves
				// afterAction.
				if (operacao == 0 && SGBDManager.getInstance().existeColuna(SponsorshipValue.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""))) {
					ConhecimentoEntradaNotaCommonRN.getInstance().popularPorNotasRelacionadas(null);
				}
			}

			@Override
			public void afterUpdateAction(Tabela tabela, int operacao) throws UnicoMensagemUsuarioException {

			}
		});
	}

	@Override
	public void adicionaIndices() {
		// A single index is declared, built from a one-element column array.
		addIndice(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), new String[] { VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("") });
	}

	
}
