/*
 * Defines a fiscal-document table with three bigint columns, an enum-backed varchar, a short
 * varchar, two smallints and three foreign keys. Two columns also get listeners whose afterAction
 * runs a native SQL command through SqlNativo. Changing either of those columns therefore sets off
 * a database statement beyond the row's own values.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoImpostoIncentivado;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;
import evdemex.pojo.nfce.DanfeNfcePagamento;

public class NaturezaOperacaoIncentivoImpostoTB extends Tabela {
	public NaturezaOperacaoIncentivoImpostoTB() {
		super(ParametrosUnirConta.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(ParametrosUnirConta.IiIIiiiiiiIiiI(""), new String[] { "" });
	}
	
	@Override
	public void adicionaColunas() {
		this.serial("",DanfeNfcePagamento.IiIIiiiiiiIiiI(""))
			.notNull()
			.notMostrarGrid();
		this.bigInt(ParametrosUnirConta.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
		
		this.bigInt(ParametrosUnirConta.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
		
		this.bigInt(ParametrosUnirConta.IiIIiiiiiiIiiI(""),DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
		
		// -(-2) evaluates to 2, giving this varchar length 2, and classeEnum binds its values to
		// TipoImpostoIncentivado.
		this.varChar(ParametrosUnirConta.IiIIiiiiiiIiiI("")
			,DanfeNfcePagamento.IiIIiiiiiiIiiI(""), -(-2))
			.classeEnum(TipoImpostoIncentivado.class);
		
		// -(-3) evaluates to 3, so this varchar has length 3.
		this.varChar(ParametrosUnirConta.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), -(-3));

		this.smallInt(ParametrosUnirConta.IiIIiiiiiiIiiI(""),DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
		
		this.smallInt(ParametrosUnirConta.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));

	}
	
	@Override
	protected void adicionaColunaListener() {
		addColunaListener(ParametrosUnirConta.IiIIiiiiiiIiiI(""), new ColunaListener() {

			@Override
			public void beforeAction(Coluna coluna, int posicao)
					throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int posicao)
					throws UnicoMensagemUsuarioException {
				// Runs a fixed native SQL statement after the column action. There is no
				// try/catch, so any exception from the SQL call propagates out of afterAction.
				SqlNativo.executaComandoSql(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
			}
		});
		
		addColunaListener(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				
			}
			
			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				// Follows the same pattern as the first listener but runs a different statement,
				// built by InformacaoProtocolo's helper.
				SqlNativo.executaComandoSql(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
			}
		});
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ParametrosUnirConta.IiIIiiiiiiIiiI(""),DanfeNfcePagamento.IiIIiiiiiiIiiI(""),ParametrosUnirConta.IiIIiiiiiiIiiI(""),"");
		addChaveEstrangeira(DanfeNfcePagamento.IiIIiiiiiiIiiI(""),ParametrosUnirConta.IiIIiiiiiiIiiI(""),DanfeNfcePagamento.IiIIiiiiiiIiiI(""),"");
		addChaveEstrangeira(ParametrosUnirConta.IiIIiiiiiiIiiI(""),DanfeNfcePagamento.IiIIiiiiiiIiiI(""),ParametrosUnirConta.IiIIiiiiiiIiiI(""),"");
	}
}
