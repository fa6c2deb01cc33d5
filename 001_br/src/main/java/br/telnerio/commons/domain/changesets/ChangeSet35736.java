/*
 * Schema change set tagged with version 6.11.21, built on AbstractChangeSet. executa adds three
 * columns and then alters one through the inherited helpers. executarPatch, a separate override,
 * runs four native SQL commands through the static SqlNativo.executaComandoSql. Every argument
 * comes from an IiIIiiiiiiIiiI call on Autorizadora or
 * CobrancaInformacaoEnderecoEstadoMercadoLivre rather than from a literal.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoEnderecoEstadoMercadoLivre;

@DBChangeset("6.11.21")
public class ChangeSet35736 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		// The steps run top to bottom, and if one throws UnicoMensagemUsuarioException, the
		// remaining calls in executa are not reached.
		adicionarColuna(Autorizadora.IiIIiiiiiiIiiI(""), ""); 
		adicionarColuna(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""));
		adicionarColuna(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""));
		// alterarColuna runs last, only after all three adicionarColuna calls above have returned.
		alterarColuna(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""));
	}	
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException
	{
		// The four commands run strictly in this order, alternating between the two source
		// classes, and a throw stops the rest.
		SqlNativo.executaComandoSql(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(Autorizadora.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""));
		SqlNativo.executaComandoSql(Autorizadora.IiIIiiiiiiIiiI(""));
	}
}
